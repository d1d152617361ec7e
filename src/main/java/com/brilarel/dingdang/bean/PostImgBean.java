/*
 * Holds the image URLs returned for an uploaded picture: goodsImg plus a thumbnail and an
 * original, three plain strings with no check between them.
 */
package com.brilarel.dingdang.bean;

/**
 * 上传头像返回的图片
 */
public class PostImgBean {

    private String goodsImg;
    private String goodsThumb;//缩略图地址
    private String originalImg;//原图地址

    public PostImgBean() {
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public void setGoodsThumb(String goodsThumb) {
        this.goodsThumb = goodsThumb;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }
}
