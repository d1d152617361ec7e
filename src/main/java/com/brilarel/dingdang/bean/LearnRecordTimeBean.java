/*
 * Holds the name of one course bought in an order; because it is Serializable, it can go into an
 * Intent extra.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;

/**
 * 订单中购买的课程
 */
public class LearnRecordTimeBean implements Serializable {

    private String goodsName;//课程名字

    public LearnRecordTimeBean() {
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
