/*
 * Holds the school a coach belongs to as three plain strings, ID, name and address, read and
 * written through getters and setters with no checks.
 */
package com.brilarel.dingdang.bean;

/**
 * 教练所属的驾校
 */
public class CoachAgentBean {

    private String id;//驾校ID
    private String name;//驾校名字
    private String address;//驾校地址

    public CoachAgentBean() {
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
