/*
 * Groups an agent id, a user id, an amount string and a list of SpecialOverallList entries into
 * one mutable Serializable holder with plain accessors.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecialOverallBean implements Serializable {
    private String agentId;
    private String userId;
    private String courseAmount;
    /**
     * Null until set, and stored and returned by reference, so changes made through getCoureList
     * show up in this bean; serializing the bean also writes each list element.
     */
    private ArrayList<SpecialOverallList> coureList;

    public SpecialOverallBean() {
    }

    public SpecialOverallBean(String agentId, String userId, String courseAmount, ArrayList<SpecialOverallList> coureList) {
        this.agentId = agentId;
        this.userId = userId;
        this.courseAmount = courseAmount;
        this.coureList = coureList;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseAmount() {
        return courseAmount;
    }

    public void setCourseAmount(String courseAmount) {
        this.courseAmount = courseAmount;
    }

    public ArrayList<SpecialOverallList> getCoureList() {
        return coureList;
    }

    public void setCoureList(ArrayList<SpecialOverallList> coureList) {
        this.coureList = coureList;
    }
}
