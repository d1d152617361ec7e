/*
 * Holds the full details of one order as a mutable Serializable value object, with the same kinds
 * of fields as OrderBean plus orderSn, the realName, uaddress and uphone text fields and a second
 * Date, but without a selection flag or course introduction. There is no logic: the no-argument
 * constructor leaves every field null and the full constructor fills all twenty-five fields. Each
 * getter returns the stored reference unchanged, so the Date and list objects are shared with
 * whoever set or reads them.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Java serialization writes every field here, including the course list, so a non-empty list must
 * hold serializable elements or writing the bean throws NotSerializableException.
 */
public class OrderDetailsBean implements Serializable{
    private String agentName;
    private String agentId;
    private String teacherId;
    private String carName;
    private String goodsName;
    private String id;
    /**
     * Amounts, counts and prices are strings, so a caller must parse them before arithmetic and
     * handle text that is not a number.
     */
    private String goodsAmount;
    private String orderSn;
    private String payStatus;
    private String orderStatus;
    private String count;
    /**
     * couseDate and addTime are set independently; neither is derived from the other in this
     * class.
     */
    private Date couseDate;
    private String licenseName;
    private String subjectName;
    private String teacherName;
    private String orderType;
    private String teacherAvator;
    private String agentAvator;
    private String teacherPrice;
    private String realName;
    private String uaddress;
    private String uphone;
    private Date addTime;
    /**
     * Defaults to null rather than an empty list, so code iterating it must check for null when
     * the bean came from the no-argument constructor.
     */
    private ArrayList<LearnRecordTimeBean> course;
    private String agentSub;

    public OrderDetailsBean() {
    }

    /**
     * The parameter order differs from the field order: course comes before realName, uaddress,
     * uphone and addTime, and agentSub is last, so positional calls must follow this signature
     * rather than the field list.
     */
    public OrderDetailsBean(String agentName, String agentId, String teacherId, String carName, String goodsName, String id, String goodsAmount, String orderSn, String payStatus, String orderStatus, String count, Date couseDate, String licenseName, String subjectName, String teacherName, String orderType, String teacherAvator, String agentAvator, String teacherPrice, ArrayList<LearnRecordTimeBean> course, String realName, String uaddress, String uphone, Date addTime, String agentSub) {
        this.agentName = agentName;
        this.agentId = agentId;
        this.teacherId = teacherId;
        this.carName = carName;
        this.goodsName = goodsName;
        this.id = id;
        this.goodsAmount = goodsAmount;
        this.orderSn = orderSn;
        this.payStatus = payStatus;
        this.orderStatus = orderStatus;
        this.count = count;
        this.couseDate = couseDate;
        this.licenseName = licenseName;
        this.subjectName = subjectName;
        this.teacherName = teacherName;
        this.orderType = orderType;
        this.teacherAvator = teacherAvator;
        this.agentAvator = agentAvator;
        this.teacherPrice = teacherPrice;
        this.course = course;
        this.realName = realName;
        this.uaddress = uaddress;
        this.uphone = uphone;
        this.addTime = addTime;
        this.agentSub = agentSub;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getAgentSub() {
        return agentSub;
    }

    public void setAgentSub(String agentSub) {
        this.agentSub = agentSub;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns the stored Date itself, so setTime on the result alters this bean.
     */
    public Date getCouseDate() {
        return couseDate;
    }

    public void setCouseDate(Date couseDate) {
        this.couseDate = couseDate;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getTeacherAvator() {
        return teacherAvator;
    }

    public void setTeacherAvator(String teacherAvator) {
        this.teacherAvator = teacherAvator;
    }

    public String getAgentAvator() {
        return agentAvator;
    }

    public void setAgentAvator(String agentAvator) {
        this.agentAvator = agentAvator;
    }

    public String getTeacherPrice() {
        return teacherPrice;
    }

    public void setTeacherPrice(String teacherPrice) {
        this.teacherPrice = teacherPrice;
    }

    /**
     * Returns the stored list reference, so adding to it changes this bean's course list directly.
     */
    public ArrayList<LearnRecordTimeBean> getCourse() {
        return course;
    }

    /**
     * Replaces the reference, so the list held before is no longer reachable through this bean.
     */
    public void setCourse(ArrayList<LearnRecordTimeBean> course) {
        this.course = course;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUaddress() {
        return uaddress;
    }

    public void setUaddress(String uaddress) {
        this.uaddress = uaddress;
    }

    public String getUphone() {
        return uphone;
    }

    public void setUphone(String uphone) {
        this.uphone = uphone;
    }

    /**
     * Like getCouseDate, hands out the live Date object rather than a copy.
     */
    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }
}
