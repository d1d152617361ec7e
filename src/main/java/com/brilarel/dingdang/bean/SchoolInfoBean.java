/*
 * Holds the detail of one driving school. The rating is a float, while the counts and the follower
 * number are strings, and the follow state is the string flag isAttention, as in CoachInfoBean.
 */
package com.brilarel.dingdang.bean;

/**
 * 驾校详情
 */
public class SchoolInfoBean {

    private String id;//驾校ID
    private String name;//驾校名字
    private String address;//地址
    private String phone;//电话
    private String thumbUrl;//图片地址
    /**
     * Carries HTML, so if it were shown as plain text its tags would appear literally; it needs an
     * HTML-aware renderer.
     */
    private String remark;//简介（HTML）
    /**
     * A float that reads 0.0 when never set, unlike CoachInfoBean, which keeps its score as a
     * string.
     */
    private float star;//评分
    private String teacherCount;//教练数量
    private String studentCount;//学员数量
    /**
     * A string count, so arithmetic on it needs parsing, e.g. "12" becomes 12 before adding 1.
     */
    private String favoriteNum;//关注人数
    /**
     * A text flag; "1".equals(isAttention) tests it without failing on null.
     */
    private String isAttention;//是否已关注 "0" 否 "1" 是

    public SchoolInfoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getTeacherCount() {
        return teacherCount;
    }

    public void setTeacherCount(String teacherCount) {
        this.teacherCount = teacherCount;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public String getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(String favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }
}
