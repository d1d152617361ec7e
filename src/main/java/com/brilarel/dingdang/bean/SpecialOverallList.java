/*
 * Wraps one long value as a Serializable holder; the no-argument constructor leaves it at 0, which
 * callers cannot tell apart from an explicit 0.
 */
package com.brilarel.dingdang.bean;

import java.io.Serializable;

public class SpecialOverallList implements Serializable{
    private long resvTimeId;

    public SpecialOverallList() {
    }

    public SpecialOverallList(long resvTimeId) {
        this.resvTimeId = resvTimeId;
    }

    public long getResvTimeId() {
        return resvTimeId;
    }

    public void setResvTimeId(long resvTimeId) {
        this.resvTimeId = resvTimeId;
    }
}
