/*
 * Holds one review image's thumbnail URL; because it is Serializable, it can travel through Java
 * serialization such as an Intent extra.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;

/**
 * 评价列表中评价的图片
 */
public class EvaluateImgBean implements Serializable {

    private String thumbUrl;//缩略图地址

    public EvaluateImgBean() {
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
