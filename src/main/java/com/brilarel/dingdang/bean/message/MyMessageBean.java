/*
 * One message category as the message list returns it: its id, display name and message count;
 * MessageServer.MyMessage builds a list of these from the reply's list array.
 */
package com.brilarel.dingdang.bean.message;

/**
 * 消息分类
 */
public class MyMessageBean {

    private String id;//消息类型ID
    private String name;//类型名字
    /**
     * A primitive int, so a count missing from the reply leaves 0.
     */
    private int count;//消息数量

    public MyMessageBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
