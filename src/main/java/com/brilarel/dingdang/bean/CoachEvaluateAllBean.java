/*
 * Serializable holder for a coach's overall rating: car type, ability and attitude scores,
 * average, user count, and total rating count and sum. Only userCount and id are numeric; the
 * scores and totals are kept as text, so callers must parse them before any arithmetic.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;

public class CoachEvaluateAllBean implements Serializable {
    private long id;
    private String carField;//	车型
    private String teachIngAbility;//	教学能力评分
    private String teachingAttitude;//	教学态度评分
    private String score;//平均分
    private int userCount; //用户数量
    private String ttAprsNum;//	总评分次数
    private String ttAprsScore;//	总评分


    /**
     * Leaves id and userCount at 0 and every string null.
     */
    public CoachEvaluateAllBean() {
    }

    /**
     * Six of the eight parameters are Strings in a fixed order, so swapping the ability and
     * attitude scores, for example, compiles and silently stores the wrong values.
     */
    public CoachEvaluateAllBean(long id, String carField, String teachIngAbility, String teachingAttitude, String score, int userCount, String ttAprsNum, String ttAprsScore) {
        this.id = id;
        this.carField = carField;
        this.teachIngAbility = teachIngAbility;
        this.teachingAttitude = teachingAttitude;
        this.score = score;
        this.userCount = userCount;
        this.ttAprsNum = ttAprsNum;
        this.ttAprsScore = ttAprsScore;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCarField() {
        return carField;
    }

    public void setCarField(String carField) {
        this.carField = carField;
    }

    /**
     * The accessor names keep the field's spelling, teachIngAbility, which differs from
     * teachingAttitude; renaming them breaks callers that use the present names.
     */
    public String getTeachIngAbility() {
        return teachIngAbility;
    }

    public void setTeachIngAbility(String teachIngAbility) {
        this.teachIngAbility = teachIngAbility;
    }

    public String getTeachingAttitude() {
        return teachingAttitude;
    }

    public void setTeachingAttitude(String teachingAttitude) {
        this.teachingAttitude = teachingAttitude;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getTtAprsNum() {
        return ttAprsNum;
    }

    public void setTtAprsNum(String ttAprsNum) {
        this.ttAprsNum = ttAprsNum;
    }

    public String getTtAprsScore() {
        return ttAprsScore;
    }

    public void setTtAprsScore(String ttAprsScore) {
        this.ttAprsScore = ttAprsScore;
    }
}
