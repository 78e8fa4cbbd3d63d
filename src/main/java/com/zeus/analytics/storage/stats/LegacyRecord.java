/*
 * Deprecated plain holder of a code, label, count and update time, with no behaviour beyond its
 * accessors.
 */
package com.zeus.analytics.storage.stats;

@Deprecated
public class LegacyRecord {

    private int code;
    /**
     * Null until setLabel is called, unlike the session record's label, which starts as an empty
     * string.
     */
    private String label;
    private int count;
    private long updateTime;

    public int getCount() {
        return count;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
