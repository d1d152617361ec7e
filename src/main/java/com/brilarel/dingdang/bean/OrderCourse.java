/*
 * Pairs one user id with a list of OrderList entries as a plain mutable holder; the no-argument
 * constructor leaves both null, and the getter hands back the same list it was given.
 */
package com.brilarel.dingdang.bean;

import java.util.ArrayList;

public class OrderCourse {
    private String userId;
    private ArrayList<OrderList> teacherList;

    public OrderCourse() {
    }

    public OrderCourse(String userId, ArrayList<OrderList> teacherList) {
        this.userId = userId;
        this.teacherList = teacherList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<OrderList> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(ArrayList<OrderList> teacherList) {
        this.teacherList = teacherList;
    }
}
