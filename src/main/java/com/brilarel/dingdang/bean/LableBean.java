/*
 * Holds one impression label and how many times it was given, as a name string and an int count
 * that starts at 0.
 */
package com.brilarel.dingdang.bean;

/**
 * 印象标签
 */
public class LableBean {

    private String labelName;//标签名字
    private int cnt;//次数

    public LableBean() {
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}
