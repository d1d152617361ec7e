/*
 * Holds one lesson slot in the user's timetable, with the date, the time range and the status all
 * kept as strings in the formats noted beside them.
 */
package com.brilarel.dingdang.bean;

/**
 * 我的课表中的一个课时
 */
public class KeBiaoBean {

    private String id;//课时ID
    private String resvDate;//日期 yyyy-MM-dd
    private String name;//时段 HH:mm-HH:mm
    /**
     * Mixes server codes with the local code "4", so one field carries both the stored state and a
     * selection made on screen.
     */
    private String resvStatus;//状态 "0" 未学 "1" 已学 "2" 已取消 "3" 没有课 "4" 选中要取消（本地）

    public KeBiaoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResvDate() {
        return resvDate;
    }

    public void setResvDate(String resvDate) {
        this.resvDate = resvDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResvStatus() {
        return resvStatus;
    }

    public void setResvStatus(String resvStatus) {
        this.resvStatus = resvStatus;
    }

    /**
     * Prints all four fields in quotes; a null field shows as the text null, e.g. id='null'.
     */
    @Override
    public String toString() {
        return "KeBiaoBean{" +
                "id='" + id + '\'' +
                ", resvDate='" + resvDate + '\'' +
                ", name='" + name + '\'' +
                ", resvStatus='" + resvStatus + '\'' +
                '}';
    }
}
