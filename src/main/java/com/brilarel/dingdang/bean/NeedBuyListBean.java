/*
 * Holds one purchasable course, either the package or a single subject, as an ID code, a name and
 * a price; it is Serializable.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;

/**
 * 要购买的科目课程
 */
public class NeedBuyListBean implements Serializable {

    private String id;//"0" 套餐 "1"-"4" 科目一到科目四
    private String subjestName;//名字
    /**
     * A boxed Double, so an unset price is null, and unboxing it to double then throws
     * NullPointerException.
     */
    private Double price;//价格

    public NeedBuyListBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubjestName() {
        return subjestName;
    }

    public void setSubjestName(String subjestName) {
        this.subjestName = subjestName;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
