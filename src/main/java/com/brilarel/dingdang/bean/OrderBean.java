/*
 * Holds the fields of one order as a mutable Serializable value object: text fields for names,
 * ids, amounts, statuses and image references, one Date, a list of LearnRecordTimeBean entries and
 * a boolean selection flag. It has no logic. The no-argument constructor leaves every reference
 * null and the flag false, and the full constructor fills all twenty-three fields in parameter
 * order. Each getter returns the stored object as is, so a caller that changes the returned Date
 * or list changes this bean too.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Java serialization writes every field, including the Date and the course list, so a non-null
 * list with elements must hold serializable objects or writing the bean throws
 * NotSerializableException.
 */
public class OrderBean implements Serializable {
    private String agentName;
    private String agentId;
    private String teacherId;
    private String carName;
    private String goodsName;
    private String id;
    private String agentSub;
    /**
     * Amounts, counts and prices are kept as strings, so any arithmetic needs parsing first, and a
     * value that is not numeric fails only at that point.
     */
    private String goodsAmount;
    private String virtualSn;
    private String payStatus;
    private String orderStatus;
    private String count;
    private Date couseDate;
    private String licenseName;
    private String subjectName;
    private String teacherName;
    private String orderType;
    private String teacherAvator;
    private String agentAvator;
    private String teacherPrice;
    private String CourseIntroduction;
    private ArrayList<LearnRecordTimeBean> course;
    /**
     * The initializer runs before either constructor body, so a bean from the no-argument
     * constructor starts false and only the full constructor can start it true; nothing in this
     * class reads it except isCheck.
     */
    private boolean isCheck=false;

    public OrderBean() {

    }

    /**
     * Arguments map to fields by position, and most neighbouring parameters are Strings, so
     * swapping two of them still compiles; the list and the Date are stored by reference, not
     * copied.
     */
    public OrderBean(String agentName, String agentId, String teacherId, String carName, String goodsName, String id, String agentSub, String goodsAmount, String virtualSn, String payStatus, String orderStatus, String count, Date couseDate, String licenseName, String subjectName, String teacherName, String orderType, String teacherAvator, String agentAvator, String teacherPrice, String courseIntroduction, ArrayList<LearnRecordTimeBean> course, boolean isCheck) {
        this.agentName = agentName;
        this.agentId = agentId;
        this.teacherId = teacherId;
        this.carName = carName;
        this.goodsName = goodsName;
        this.id = id;
        this.agentSub = agentSub;
        this.goodsAmount = goodsAmount;
        this.virtualSn = virtualSn;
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
        // No this. prefix is needed because the parameter courseIntroduction differs in case from
        // the field CourseIntroduction.
        CourseIntroduction = courseIntroduction;
        this.course = course;
        this.isCheck = isCheck;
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

    public String getAgentSub() {
        return agentSub;
    }

    public void setAgentSub(String agentSub) {
        this.agentSub = agentSub;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getVirtualSn() {
        return virtualSn;
    }

    public void setVirtualSn(String virtualSn) {
        this.virtualSn = virtualSn;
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
     * Returns the stored Date itself, so calling setTime on the result changes this order's date.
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

    public String getCourseIntroduction() {
        return CourseIntroduction;
    }

    public void setCourseIntroduction(String courseIntroduction) {
        CourseIntroduction = courseIntroduction;
    }

    /**
     * Returns the stored list itself, which is null after the no-argument constructor until
     * setCourse is called.
     */
    public ArrayList<LearnRecordTimeBean> getCourse() {
        return course;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through getCourse.
     */
    public void setCourse(ArrayList<LearnRecordTimeBean> course) {
        this.course = course;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
