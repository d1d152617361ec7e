/*
 * Serializable value holder for a route's id, name and time; being Serializable, it can be put
 * into an Intent extra or a Bundle.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;

/**
 * 班车线路实体
 */
public class BanCheXianLu implements Serializable {

    private long id;
    private String wayName;
    private String wayTime;

    /**
     * Leaves id at 0 and both strings null.
     */
    public BanCheXianLu() {
    }

    public BanCheXianLu(long id, String wayName, String wayTime) {
        this.id = id;
        this.wayName = wayName;
        this.wayTime = wayTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWayName() {
        return wayName;
    }

    public void setWayName(String wayName) {
        this.wayName = wayName;
    }

    public String getWayTime() {
        return wayTime;
    }

    public void setWayTime(String wayTime) {
        this.wayTime = wayTime;
    }
}
