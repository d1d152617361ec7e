/*
 * Carries one coach in a school's coach list: a string ID, name, avatar URL and score, exposed
 * through plain getters and setters.
 */
package com.brilarel.dingdang.bean;

/**
 * 驾校的教练（驾校详情的教练列表项）
 */
public class AgentCoachBean {

    private String id;//教练ID
    private String teacherName;//教练名字
    private String avator;//头像地址
    /**
     * A primitive float, so an unset score reads as 0.0 rather than null.
     */
    private float score;//评分

    public AgentCoachBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
