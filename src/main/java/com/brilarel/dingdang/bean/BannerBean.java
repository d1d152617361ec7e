/*
 * Holds one home-page carousel slide: the picture URL and the title, both plain strings with no
 * checks.
 */
package com.brilarel.dingdang.bean;

/**
 * 首页轮播图
 */
public class BannerBean {

    private String picPath;//图片地址
    private String title;//标题

    public BannerBean() {
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
