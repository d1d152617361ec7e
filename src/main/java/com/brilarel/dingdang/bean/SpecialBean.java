/*
 * Holds one special training item of a school and implements Parcelable, so it can be passed to
 * other Android components. The parcel carries all four fields, including the locally chosen
 * number.
 */
package com.brilarel.dingdang.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 驾校的专项训练项目
 */
public class SpecialBean implements Parcelable {

    private long id;//项目ID
    private String name;//项目名字
    private float subjectTwoPrice;//价格
    private int number;//选择的数量（本地）

    public SpecialBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: long, String, float, int. A field added to
     * one method must be added at the same place in the other.
     */
    protected SpecialBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        subjectTwoPrice = in.readFloat();
        number = in.readInt();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild single instances and arrays from
     * a Parcel.
     */
    public static final Creator<SpecialBean> CREATOR = new Creator<SpecialBean>() {
        @Override
        public SpecialBean createFromParcel(Parcel in) {
            return new SpecialBean(in);
        }

        @Override
        public SpecialBean[] newArray(int size) {
            return new SpecialBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeFloat(subjectTwoPrice);
        dest.writeInt(number);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getSubjectTwoPrice() {
        return subjectTwoPrice;
    }

    public void setSubjectTwoPrice(float subjectTwoPrice) {
        this.subjectTwoPrice = subjectTwoPrice;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
