/*
 * Carries five text values, user, agent and course ids plus an amount and a flag, as a mutable
 * Serializable holder; nothing is validated, so empty or non-numeric strings are stored as given.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;

public class OrderOverall implements Serializable {
    private String userId;
    private String agentId;
    /**
     * Kept as text like the other fields, so a caller needing a number must parse it and handle a
     * format failure.
     */
    private String courseAmount;
    private String courseFlag;
    private String courseId;

    public OrderOverall() {
    }

    /**
     * All five parameters are Strings, so the compiler cannot catch two of them passed in the
     * wrong order.
     */
    public OrderOverall(String userId, String agentId, String courseAmount, String courseFlag, String courseId) {
        this.userId = userId;
        this.agentId = agentId;
        this.courseAmount = courseAmount;
        this.courseFlag = courseFlag;
        this.courseId = courseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getCourseAmount() {
        return courseAmount;
    }

    public void setCourseAmount(String courseAmount) {
        this.courseAmount = courseAmount;
    }

    public String getCourseFlag() {
        return courseFlag;
    }

    public void setCourseFlag(String courseFlag) {
        this.courseFlag = courseFlag;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
