/*
 * Wraps a single long value; the no-argument constructor leaves it at 0, and the other sets it
 * directly.
 */
package com.brilarel.dingdang.bean;

public class ResvTimeId {
    private long resvTimeId;

    public ResvTimeId(long resvTimeId) {
        this.resvTimeId = resvTimeId;
    }

    public long getResvTimeId() {
        return resvTimeId;
    }

    public void setResvTimeId(long resvTimeId) {
        this.resvTimeId = resvTimeId;
    }

    public ResvTimeId() {
    }
}
