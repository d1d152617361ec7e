/*
 * Holds one popular driving school in a city as a string ID and name, with plain getters and
 * setters.
 */
package com.brilarel.dingdang.bean;

/**
 * 城市中的热门驾校
 */
public class HotCityBean {

    private String id;//驾校ID
    private String name;//驾校名字

    public HotCityBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
