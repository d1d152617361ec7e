/*
 * Mutable row for one course in a daily schedule, holding ids, name and reservation status, plus
 * an IsCheck selection flag that the full constructor leaves unset. toString prints every field,
 * including the flag.
 */
package com.brilarel.dingdang.bean;

/**
 * 按日查询课表
 */
public class CoursesOfDay {

    private long agentId;
    private long id;
    private String name;
    private long resvDateId;
    private String resvStatus;
    private long teacherId;
    /**
     * A Boolean wrapper, so it is null until setIsCheck is called; unboxing it to boolean while
     * null throws NullPointerException.
     */
    private Boolean IsCheck;//是否选中

    public Boolean getIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(Boolean isCheck) {
        // The parameter differs from the field only by case, so the bare name already refers to
        // the field.
        IsCheck = isCheck;
    }

    public CoursesOfDay() {
    }

    /**
     * Sets every field except IsCheck, which stays null.
     */
    public CoursesOfDay(long agentId, long id, String name, long resvDateId, String resvStatus, long teacherId) {
        this.agentId = agentId;
        this.id = id;
        this.name = name;
        this.resvDateId = resvDateId;
        this.resvStatus = resvStatus;
        this.teacherId = teacherId;
    }

    public long getAgentId() {
        return agentId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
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

    public long getResvDateId() {
        return resvDateId;
    }

    public void setResvDateId(long resvDateId) {
        this.resvDateId = resvDateId;
    }

    public String getResvStatus() {
        return resvStatus;
    }

    public void setResvStatus(String resvStatus) {
        this.resvStatus = resvStatus;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    public String toString() {
        return "CoursesOfDay{" +
                "agentId=" + agentId +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", resvDateId=" + resvDateId +
                ", resvStatus='" + resvStatus + '\'' +
                ", teacherId=" + teacherId +
                ", IsCheck=" + IsCheck +
                '}';
    }

}
