/*
 * Holds one driving school in the nearby, search or followed lists. It mixes numeric fields, a
 * float overall score and an int start price, with counts, distance and address kept as strings.
 */
package com.brilarel.dingdang.bean;

/**
 * 驾校列表项（附近、搜索、关注的驾校）
 */
public class NearbySchool {

    private String id;//驾校ID
    private String name;//驾校名字
    private String thumbUrl;//图片地址
    /**
     * A float that reads 0.0 when never set, the same type as SchoolInfoBean.star.
     */
    private float appraiseScore;//总评
    /**
     * Whole amounts only, and 0 when never set.
     */
    private int startPrice;//起步价
    /**
     * Student and teacher counts are strings, so sorting by them needs parsing first, or "9" would
     * sort after "10".
     */
    private String studentCount;//学员数量
    private String teacherCount;//教练数量
    /**
     * Metres as text, like NearbyCoach.distance and SiteBean.distance.
     */
    private String distance;//距离（米）
    private String address;//地址

    public NearbySchool() {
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

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public float getAppraiseScore() {
        return appraiseScore;
    }

    public void setAppraiseScore(float appraiseScore) {
        this.appraiseScore = appraiseScore;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public String getTeacherCount() {
        return teacherCount;
    }

    public void setTeacherCount(String teacherCount) {
        this.teacherCount = teacherCount;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
