package com.brilarel.dingdang.bean;

/**
 * 我的优惠券
 */
public class MyCoupons {

    private String id;
    private String name;

    public MyCoupons() {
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
