/*
 * Holds one int per subject, numbered one to four, and renders them as text for logging. The
 * values are set through the constructor or setters and read back unchanged.
 */
package com.brilarel.dingdang.bean.my;

public class OrderSubjectStateBean {
    private int subjectFour;
    private int subjectOne;
    private int subjectThree;
    private int subjectTwo;

    public OrderSubjectStateBean() {
    }

    /**
     * The arguments run four, one, three, two, not 1 to 4. Calling new OrderSubjectStateBean(1, 2,
     * 3, 4) therefore gives subjectFour=1, subjectOne=2, subjectThree=3 and subjectTwo=4.
     */
    public OrderSubjectStateBean(int subjectFour, int subjectOne, int subjectThree, int subjectTwo) {
        this.subjectFour = subjectFour;
        this.subjectOne = subjectOne;
        this.subjectThree = subjectThree;
        this.subjectTwo = subjectTwo;
    }

    public int getSubjectFour() {
        return subjectFour;
    }

    public void setSubjectFour(int subjectFour) {
        this.subjectFour = subjectFour;
    }

    public int getSubjectOne() {
        return subjectOne;
    }

    public void setSubjectOne(int subjectOne) {
        this.subjectOne = subjectOne;
    }

    public int getSubjectThree() {
        return subjectThree;
    }

    public void setSubjectThree(int subjectThree) {
        this.subjectThree = subjectThree;
    }

    public int getSubjectTwo() {
        return subjectTwo;
    }

    public void setSubjectTwo(int subjectTwo) {
        this.subjectTwo = subjectTwo;
    }


    @Override
    public String toString() {
        // Fields appear in declaration order and each int is wrapped in single quotes. For
        // example, the bean built from (1, 0, 2, 3) prints OrderSubjectStateBean{subjectFour='1',
        // subjectOne='0', subjectThree='2', subjectTwo='3'}.
        return "OrderSubjectStateBean{" +
                "subjectFour='" + subjectFour + '\'' +
                ", subjectOne='" + subjectOne + '\'' +
                ", subjectThree='" + subjectThree + '\'' +
                ", subjectTwo='" + subjectTwo + '\'' +
                '}';
    }
}
