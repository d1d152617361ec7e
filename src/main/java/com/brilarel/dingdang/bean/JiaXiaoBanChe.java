/*
 * Holds one school shuttle bus as a string ID and route name, both plain values set through
 * setters.
 */
package com.brilarel.dingdang.bean;

/**
 * 驾校班车
 */
public class JiaXiaoBanChe {

    private String id;//班车ID
    private String routeName;//线路名字

    public JiaXiaoBanChe() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }
}
