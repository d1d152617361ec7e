/*
 * One entry of a province, city or district list; the same type serves all three levels, so
 * nothing in it records which level it belongs to.
 */
package com.brilarel.dingdang.bean;

/**
 * 省、市、区
 */
public class SelectCityBean {

    private String id;
    private String keyName;//名字

    public SelectCityBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }
}
