/*
 * Serializable record of one comment in an evaluation list: time, text, id, author nickname,
 * source device, avatar and attached photos.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 评价列表返回的评价列表Bean
 */
public class EvaluateBean implements Serializable {

    private Date addTime; //	评价时间	datetime
    private String conent; //评论内容	string
    private String id; //	评论的ID	string
    private String nickName;//		用户昵称	string
    private String appSource;//	评论来自设备	string
    private String userAvator;// 用户的图片	string
    /**
     * Serializing the bean also writes this list, so it succeeds only if the list and each element
     * are serializable.
     */
    private List<EvaluateImgBean> appPhotos;

    /**
     * Leaves every field null.
     */
    public EvaluateBean() {
    }

    /**
     * Stores the given Date and list as passed, so later changes to them are visible through the
     * bean.
     */
    public EvaluateBean(Date addTime, String conent, String id, String nickName, String appSource, String userAvator, List<EvaluateImgBean> appPhotos) {
        this.addTime = addTime;
        this.conent = conent;
        this.id = id;
        this.nickName = nickName;
        this.appSource = appSource;
        this.userAvator = userAvator;
        this.appPhotos = appPhotos;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public String getConent() {
        return conent;
    }

    public void setConent(String conent) {
        this.conent = conent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAppSource() {
        return appSource;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public String getUserAvator() {
        return userAvator;
    }

    public void setUserAvator(String userAvator) {
        this.userAvator = userAvator;
    }

    public List<EvaluateImgBean> getAppPhotos() {
        return appPhotos;
    }

    public void setAppPhotos(List<EvaluateImgBean> appPhotos) {
        this.appPhotos = appPhotos;
    }
}
