/*
 * Holds a named priced item: a long id, a name, four per-subject prices, a package price, a
 * pre-discount price and a description, as a mutable Serializable holder. The prices are boxed
 * Doubles, so any of them may be null, and toString renders every field on one line.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;

public class SelectSubjectsBean implements Serializable {
    private long id;            //精品班id
    private String name;
    /**
     * Boxed Double fields start as null; unboxing one into a double, for example in a sum of the
     * four prices, throws NullPointerException while it is unset.
     */
    private Double subjectOnePrice;//科目一价格
    private Double subjectTwoPrice;//科目二价格
    private Double subjectThreePrice;//科目三价格
    private Double subjectFourPrice;//科目四价格
    /**
     * Nothing here ties price to originPrice or to the four subject prices; any relation between
     * them must be kept by whoever sets them.
     */
    private Double price; //套餐价格
    private Double originPrice;//套餐优惠前原价
    private String description;

    public SelectSubjectsBean() {
    }

    public SelectSubjectsBean(long id, String name, Double subjectOnePrice, Double subjectTwoPrice, Double subjectThreePrice, Double subjectFourPrice, Double price, Double originPrice, String description) {
        this.id = id;
        this.name = name;
        this.subjectOnePrice = subjectOnePrice;
        this.subjectTwoPrice = subjectTwoPrice;
        this.subjectThreePrice = subjectThreePrice;
        this.subjectFourPrice = subjectFourPrice;
        this.price = price;
        this.originPrice = originPrice;
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getSubjectOnePrice() {
        return subjectOnePrice;
    }

    public void setSubjectOnePrice(Double subjectOnePrice) {
        this.subjectOnePrice = subjectOnePrice;
    }

    public Double getSubjectTwoPrice() {
        return subjectTwoPrice;
    }

    public void setSubjectTwoPrice(Double subjectTwoPrice) {
        this.subjectTwoPrice = subjectTwoPrice;
    }

    public Double getSubjectThreePrice() {
        return subjectThreePrice;
    }

    public void setSubjectThreePrice(Double subjectThreePrice) {
        this.subjectThreePrice = subjectThreePrice;
    }

    public Double getSubjectFourPrice() {
        return subjectFourPrice;
    }

    public void setSubjectFourPrice(Double subjectFourPrice) {
        this.subjectFourPrice = subjectFourPrice;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(Double originPrice) {
        this.originPrice = originPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Builds one line with name and description in single quotes and the numbers as Java prints
     * them; for example id 3, name A and subjectOnePrice 120.0 give SelectSubjectsBean{id=3,
     * name='A', subjectOnePrice=120.0, ...}, and null fields appear as the text null.
     */
    @Override
    public String toString() {
        return "SelectSubjectsBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", subjectOnePrice=" + subjectOnePrice +
                ", subjectTwoPrice=" + subjectTwoPrice +
                ", subjectThreePrice=" + subjectThreePrice +
                ", subjectFourPrice=" + subjectFourPrice +
                ", price=" + price +
                ", originPrice=" + originPrice +
                ", description='" + description + '\'' +
                '}';
    }
}
