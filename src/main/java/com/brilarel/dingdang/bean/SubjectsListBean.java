package com.brilarel.dingdang.bean;

/**
 * 科目
 */
public class SubjectsListBean {

    private String id;
    private String name;

    public SubjectsListBean() {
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
