/*
 * Holds the detail of one coach as plain strings, including figures such as pass rate, score,
 * price, years of driving and follower count, so the caller must parse every number before
 * arithmetic or comparison. agentId links the coach to a school, and isAttention carries the
 * follow state as a string flag rather than a boolean.
 */
package com.brilarel.dingdang.bean;

/**
 * 教练详情
 */
public class CoachInfoBean {

    private String id;//教练ID
    /**
     * Holds a school ID of the same string form as CoachAgentBean.id.
     */
    private String agentId;//所属驾校ID
    private String teacherName;//教练名字
    private String avator;//头像地址
    private String phone;//电话
    private String title;//称号
    private String levelName;//教练等级
    private String licenseName;//驾照类型
    private String subjectsName;//科目
    private String passrate;//学员通过率
    /**
     * Unlike AgentCoachBean and NearbyCoach, which keep the score as a float, this class keeps it
     * as a string, so a value such as "4.5" must go through Float.parseFloat before it can be used
     * as a number.
     */
    private String score;//评分
    /**
     * Kept as text, so a price given as "120" stays "120" and is never rounded or reformatted
     * here.
     */
    private String price;//价格（元/课时）
    private String driveAge;//驾龄（年）
    private String followNum;//关注人数
    /**
     * Being a string, the flag has to be compared as text, for example "1".equals(isAttention),
     * which also returns false without failing when the field is null.
     */
    private String isAttention;//是否已关注 "0" 否 "1" 是
    private String remark;//简介

    public CoachInfoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public String getSubjectsName() {
        return subjectsName;
    }

    public void setSubjectsName(String subjectsName) {
        this.subjectsName = subjectsName;
    }

    public String getPassrate() {
        return passrate;
    }

    public void setPassrate(String passrate) {
        this.passrate = passrate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDriveAge() {
        return driveAge;
    }

    public void setDriveAge(String driveAge) {
        this.driveAge = driveAge;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
