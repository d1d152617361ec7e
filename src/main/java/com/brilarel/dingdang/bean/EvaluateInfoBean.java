/*
 * Serializable payload for posting or editing a comment on a coach: user, teacher and order ids,
 * text, two scores, optional car type, optional appraise id and attached images. All scalar values
 * are Strings, and nothing here checks that scores are numeric or that ids are present.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 对教练进行评论
 */
public class EvaluateInfoBean implements Serializable {

    private String userId; //用户的ID
    private String teacherId; //	陪练的ID
    private String content; //	评论的内容
    private String teachingAttitude; //	教学态度评分
    private String orderId; //orderId	string	订单的ID
    private String teachingAbility; //	teachingAbility	string	教学能力评分
    private String carField; //	carField	string	车型 （可选参数--不选默认教练的车型）

    /**
     * Nothing in this class requires it to be set for an edit, so leaving it null is allowed at
     * this level.
     */
    private String appraiseId; // 选填，评价ID,修改时不能为空

    /**
     * Serialized with the bean, so the list and its elements must be serializable for that to
     * succeed.
     */
    private List<EvaluateImgGlary> appraiseGalleryPackages;    //评论图片

    /**
     * Leaves every field null.
     */
    public EvaluateInfoBean() {
    }

    /**
     * The parameter order differs from the field order: the image list comes before appraiseId at
     * the end, and the seven leading Strings can be swapped without a compile error.
     */
    public EvaluateInfoBean(String userId, String teacherId, String content, String teachingAttitude, String orderId, String teachingAbility, String carField, List<EvaluateImgGlary> appraiseGalleryPackages, String appraiseId) {
        this.userId = userId;
        this.teacherId = teacherId;
        this.content = content;
        this.teachingAttitude = teachingAttitude;
        this.orderId = orderId;
        this.teachingAbility = teachingAbility;
        this.carField = carField;
        this.appraiseGalleryPackages = appraiseGalleryPackages;
        this.appraiseId = appraiseId;
    }

    public String getAppraiseId() {
        return appraiseId;
    }

    public void setAppraiseId(String appraiseId) {
        this.appraiseId = appraiseId;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTeachingAttitude() {
        return teachingAttitude;
    }

    public void setTeachingAttitude(String teachingAttitude) {
        this.teachingAttitude = teachingAttitude;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTeachingAbility() {
        return teachingAbility;
    }

    public void setTeachingAbility(String teachingAbility) {
        this.teachingAbility = teachingAbility;
    }

    public String getCarField() {
        return carField;
    }

    public void setCarField(String carField) {
        this.carField = carField;
    }

    public List<EvaluateImgGlary> getAppraiseGalleryPackages() {
        return appraiseGalleryPackages;
    }

    public void setAppraiseGalleryPackages(List<EvaluateImgGlary> appraiseGalleryPackages) {
        this.appraiseGalleryPackages = appraiseGalleryPackages;
    }


}
