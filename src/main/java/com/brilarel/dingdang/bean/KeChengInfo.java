/*
 * Holds one bookable lesson slot of a coach, pairing the date, time range and status strings with
 * a local checked flag used for selection.
 */
package com.brilarel.dingdang.bean;

/**
 * 教练可预约的一个课时
 */
public class KeChengInfo {

    private String id;//课时ID
    private String resvDate;//日期 yyyy-MM-dd
    private String name;//时段 HH:mm-HH:mm
    private String resvTimeStatus;//状态 "0" 可预约 "1" 没有课 "2" 约满
    /**
     * A primitive boolean, so each slot starts unchecked until setIsChecked(true) is called.
     */
    private boolean isChecked;//是否选中（本地）

    public KeChengInfo() {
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

    public String getResvTimeStatus() {
        return resvTimeStatus;
    }

    /**
     * Stored as given; codes outside "0" to "2" are not rejected.
     */
    public void setResvTimeStatus(String resvTimeStatus) {
        this.resvTimeStatus = resvTimeStatus;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
