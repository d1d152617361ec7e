/*
 * Holds one practice ground as name, address and distance strings, with the distance in metres
 * kept as text that needs parsing before any arithmetic.
 */
package com.brilarel.dingdang.bean;

/**
 * 练车场地
 */
public class SiteBean {

    private String name;//场地名字
    private String address;//地址
    private String distance;//距离（米）

    public SiteBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
