package com.brilarel.dingdang.bean;

/**
 * 教练等级
 */
public class LevelListBean {

    private String id;
    private String name;

    public LevelListBean() {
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
