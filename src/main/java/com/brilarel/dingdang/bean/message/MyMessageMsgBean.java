/*
 * A single message inside one category, built by MessageServer.MyMessageMsg from the reply's list
 * array; Serializable, so it can be handed on whole.
 */
package com.brilarel.dingdang.bean.message;

import java.io.Serializable;

/**
 * 一条消息
 */
public class MyMessageMsgBean implements Serializable {

    private String remark;//标题
    private String content;//内容
    /**
     * Kept as the text the server sent; no date parsing happens here.
     */
    private String addTime;//时间

    public MyMessageMsgBean() {
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
