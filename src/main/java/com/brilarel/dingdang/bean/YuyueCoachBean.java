/*
 * A serializable data holder for one booking record: its start and end times, a status name,
 * teacher and subject names and ids, and an appraisal id and status. Values go in through the full
 * constructor or the setters and come out through the getters. No step checks or changes them, so
 * nulls and zeros pass through as given.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field is stored and returned by reference. A Date passed to the constructor or a setter is
 * the same object the getter hands back later, so changing it outside the bean also changes the
 * bean's times.
 */
public class YuyueCoachBean implements Serializable {
    private Date startTime;
    private Date endTime;
    private String resvStatusName;
    private String teacherName;
    private String subjectsName;
    /**
     * A primitive, so a bean built with the no-argument constructor reports 0 here rather than
     * null.
     */
    private int subjectsId;
    /**
     * Both ids are boxed Longs, so they can be null when no value was set, unlike subjectsId.
     * Unboxing them into a long while they are null throws a NullPointerException.
     */
    private Long teacherId;
    private Long appraiseId;
    private String appraiseStatus;

    public YuyueCoachBean() {
    }

    /**
     * The arguments are assigned one to one in field order. A bean built this way holds exactly
     * the references it was given.
     */
    public YuyueCoachBean(Date startTime, Date endTime, String resvStatusName, String teacherName, String subjectsName, int subjectsId, Long teacherId, Long appraiseId, String appraiseStatus) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.resvStatusName = resvStatusName;
        this.teacherName = teacherName;
        this.subjectsName = subjectsName;
        this.subjectsId = subjectsId;
        this.teacherId = teacherId;
        this.appraiseId = appraiseId;
        this.appraiseStatus = appraiseStatus;
    }

    public Long getAppraiseId() {
        return appraiseId;
    }

    public void setAppraiseId(Long appraiseId) {
        this.appraiseId = appraiseId;
    }

    public String getAppraiseStatus() {
        return appraiseStatus;
    }

    public void setAppraiseStatus(String appraiseStatus) {
        this.appraiseStatus = appraiseStatus;
    }

    public Long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Long teacherId) {
        this.teacherId = teacherId;
    }

    public int getSubjectsId() {
        return subjectsId;
    }

    public void setSubjectsId(int subjectsId) {
        this.subjectsId = subjectsId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getResvStatusName() {
        return resvStatusName;
    }

    public void setResvStatusName(String resvStatusName) {
        this.resvStatusName = resvStatusName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSubjectsName() {
        return subjectsName;
    }

    public void setSubjectsName(String subjectsName) {
        this.subjectsName = subjectsName;
    }
}
