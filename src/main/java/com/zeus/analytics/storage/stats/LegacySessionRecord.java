/*
 * Deprecated plain holder for one session's timing, counters, foreground flag and app version,
 * with no behaviour beyond its accessors. No value is checked, so an end time earlier than the
 * start time is stored exactly as given.
 */
package com.zeus.analytics.storage.stats;

@Deprecated
public class LegacySessionRecord {

    private long startTime;
    private long endTime;
    /**
     * Starts as an empty string rather than null, so getLabel returns "" until setLabel is called;
     * setLabel(null) still stores null.
     */
    private String label = "";
    private int eventCount;
    private int pageCount;
    /**
     * False until setForeground(true) is called, and every other unset primitive field likewise
     * holds 0.
     */
    private boolean foreground;
    private int launchCount;
    private int index;
    /**
     * Holds the text "0" until setAppVersion is called.
     */
    private String appVersion = "0";
    private int batchSize;
    private int retryCount;
    private int flags;

    public long getStartTime() {
        return startTime;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getEventCount() {
        return eventCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getLabel() {
        return label;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
