/*
 * Mutable record of one reservation entry in a month schedule: agent and entry ids, date, status,
 * time count as text, and teacher id.
 */
package com.brilarel.dingdang.bean;

import java.util.Date;

/**
 * 按月查询课表
 */
public class CoursesOfMonth {

    private int agentId;
    private long id;
    /**
     * Holds the same Date object that was passed in, so later changes to that object show here.
     */
    private Date resvDate;
    private String resvStatus;
    private String resvTimeCount;
    private long teacherId;

    /**
     * teacherId arrives as a Long and is unboxed into the long field, so passing null throws
     * NullPointerException.
     */
    public CoursesOfMonth(int agentId, long id, Date resvDate, String resvStatus, String resvTimeCount, Long teacherId) {
        this.agentId = agentId;
        this.id = id;
        this.resvDate = resvDate;
        this.resvStatus = resvStatus;
        this.resvTimeCount = resvTimeCount;
        this.teacherId = teacherId;
    }

    public CoursesOfMonth() {
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getResvDate() {
        return resvDate;
    }

    public void setResvDate(Date resvDate) {
        this.resvDate = resvDate;
    }

    public String getResvStatus() {
        return resvStatus;
    }

    public void setResvStatus(String resvStatus) {
        this.resvStatus = resvStatus;
    }

    public String getResvTimeCount() {
        return resvTimeCount;
    }

    public void setResvTimeCount(String resvTimeCount) {
        this.resvTimeCount = resvTimeCount;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }
}
