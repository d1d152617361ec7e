/*
 * Holds one class package offered by a driving school or coach as plain fields: string ids, names
 * and prices, plus a numeric school id, each with a getter and setter. Being Serializable, a whole
 * instance can be passed as a Serializable extra.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;

/**
 * 驾校、教练的班型（整套课程）
 */
public class WholeClassBean implements Serializable {

    private String id;//班型ID
    /**
     * A long, unlike the String id of the class itself, so a value that was never set reads as 0
     * rather than null.
     */
    private long agentId;//驾校ID
    private String agentName;//驾校名字
    private String name;//班型名字
    private String keyName;//车型
    private String car;//车辆
    /**
     * Both prices are kept as the text received, so nothing here parses or rounds them; comparing
     * or adding them needs conversion first.
     */
    private String price;//价格
    private String originPrice;//原价

    public WholeClassBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getAgentId() {
        return agentId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and agentId is not, so an unset name prints
        // as name='null' and an unset agentId as agentId=0.
        return "WholeClassBean{" +
                "id='" + id + '\'' +
                ", agentId=" + agentId +
                ", agentName='" + agentName + '\'' +
                ", name='" + name + '\'' +
                ", keyName='" + keyName + '\'' +
                ", car='" + car + '\'' +
                ", price='" + price + '\'' +
                ", originPrice='" + originPrice + '\'' +
                '}';
    }
}
