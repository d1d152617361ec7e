/*
 * Holds one image attached to a review under three URL strings, a general URL, the original and
 * the thumbnail, with no link enforced between them. Because it implements Serializable, whole
 * lists can go through Java serialization such as an Intent extra.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;

/**
 * 评价时上传的图片
 */
public class EvaluateImgGlary implements Serializable {

    private String url;//图片地址
    private String imgUrl;//原图地址
    private String thumbUrl;//缩略图地址

    public EvaluateImgGlary() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
