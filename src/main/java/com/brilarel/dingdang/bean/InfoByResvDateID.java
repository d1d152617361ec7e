package com.brilarel.dingdang.bean;

/**
 * 按预约日期ID查询的信息
 */
public class InfoByResvDateID {

    private String id;
    private String name;

    public InfoByResvDateID() {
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
}
