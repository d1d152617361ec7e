/*
 * Describes one per-teacher entry as a mutable holder with text fields for ids, amount, card and
 * coupons plus a list of ResvTimeId values; it has no logic beyond storing and returning them.
 */
package com.brilarel.dingdang.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderList {
    private String teacherId;
    private String courseAmount;
    private String agentId;
    private String payCard;
    private String coupons;
    /**
     * Starts as an empty list, so a bean made with the no-argument constructor can be appended to
     * at once; the full constructor replaces it with whatever is passed, null included.
     */
    private List<ResvTimeId> coureList = new ArrayList<ResvTimeId>();

    public OrderList() {
    }

    public OrderList(String teacherId, String courseAmount, String agentId, String payCard, String coupons, List<ResvTimeId> coureList) {
        this.teacherId = teacherId;
        this.courseAmount = courseAmount;
        this.agentId = agentId;
        this.payCard = payCard;
        this.coupons = coupons;
        this.coureList = coureList;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getCourseAmount() {
        return courseAmount;
    }

    public void setCourseAmount(String courseAmount) {
        this.courseAmount = courseAmount;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getPayCard() {
        return payCard;
    }

    public void setPayCard(String payCard) {
        this.payCard = payCard;
    }

    public String getCoupons() {
        return coupons;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    /**
     * Returns the live list, so adding ResvTimeId objects to the result grows this entry's list.
     */
    public List<ResvTimeId> getCoureList() {
        return coureList;
    }

    public void setCoureList(List<ResvTimeId> coureList) {
        this.coureList = coureList;
    }
}
