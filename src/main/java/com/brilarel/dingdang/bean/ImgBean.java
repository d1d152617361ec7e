/*
 * Holds one album picture as two URL strings, the original and the thumbnail, stored as given and
 * not checked against each other.
 */
package com.brilarel.dingdang.bean;

/**
 * 相册图片
 */
public class ImgBean {

    private String imgOriginal;//原图地址
    private String thumbUrl;//缩略图地址

    public ImgBean() {
    }

    public String getImgOriginal() {
        return imgOriginal;
    }

    public void setImgOriginal(String imgOriginal) {
        this.imgOriginal = imgOriginal;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
