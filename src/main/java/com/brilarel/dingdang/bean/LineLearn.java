/*
 * Holds one route-learning item as a title string and a time string, built empty and filled by the
 * setters, or filled at once by the two-argument constructor.
 */
package com.brilarel.dingdang.bean;

/**
 * 线路学习的一项
 */
public class LineLearn {

    private String title;//名字
    private String time;//时间

    public LineLearn() {
    }

    public LineLearn(String title, String time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
