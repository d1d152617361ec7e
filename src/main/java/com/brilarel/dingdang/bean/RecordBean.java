/*
 * Holds one record's status, content, subject name, agent and teacher ids and two integer counters
 * as a mutable Serializable holder; three of the fields are public, so they can be read or changed
 * directly as well as through the accessors.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;

public class RecordBean implements Serializable {

    private String courseStatus;
    private String content;
    /**
     * These three fields are public while the rest are private, so other code may assign them
     * without the setters, which hold no checks anyway.
     */
    public String subjectName;
    public String agentId;
    public String teacherId;
    /**
     * Primitive ints default to 0, so a bean from the no-argument constructor reports 0 for both
     * counters rather than null.
     */
    private int dicIds;
    private int mySubjectCount;

    public RecordBean() {
    }

    public RecordBean(String courseStatus, String content, String subjectName, String agentId, String teacherId, int dicIds, int mySubjectCount) {
        this.courseStatus = courseStatus;
        this.content = content;
        this.subjectName = subjectName;
        this.agentId = agentId;
        this.teacherId = teacherId;
        this.dicIds = dicIds;
        this.mySubjectCount = mySubjectCount;
    }

    public int getMySubjectCount() {
        return mySubjectCount;
    }

    public void setMySubjectCount(int mySubjectCount) {
        this.mySubjectCount = mySubjectCount;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setDicIds(int dicIds) {
        this.dicIds = dicIds;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public String getContent() {
        return content;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public int getDicIds() {
        return dicIds;
    }
}
