/*
 * Holds one coach in the nearby, search or followed lists, with fields of mixed types. The score
 * is a float and the start price an int, while pass rate and distance are strings. The name of the
 * coach's school is carried inline as agentName.
 */
package com.brilarel.dingdang.bean;

/**
 * 教练列表项（附近、搜索、关注的教练）
 */
public class NearbyCoach {

    private String id;//教练ID
    private String teacherName;//教练名字
    private String avator;//头像地址
    /**
     * A float here but a string in CoachInfoBean, so code that moves a score between the two must
     * convert it.
     */
    private float score;//评分
    /**
     * An int, so it holds whole amounts only and reads 0 if never set.
     */
    private int startPrice;//起步价
    private String licenseName;//驾照类型
    private String subjectsName;//科目
    private String passrate;//学员通过率
    private String agentName;//所属驾校名字
    /**
     * Distance in metres as text, e.g. "1500"; it must be parsed before any conversion such as
     * dividing by 1000 for kilometres.
     */
    private String distance;//距离（米）

    public NearbyCoach() {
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

    public int getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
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

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
