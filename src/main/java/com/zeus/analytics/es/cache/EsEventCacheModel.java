/*
 * Holds one cached analytics event row, made of a category, the serialized event text and a time.
 * toContentValues turns it into ContentValues under the event_category, event_info and timestamp
 * columns.
 */
package com.zeus.analytics.es.cache;

import android.content.ContentValues;

public class EsEventCacheModel {
    private int cacheId;
    private String eventCategory;
    private String eventInfo;
    private long timestamp;

    public String getEventInfo() {
        return eventInfo;
    }

    public void setCacheId(int cacheId) {
        this.cacheId = cacheId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public int getCacheId() {
        return cacheId;
    }

    public void setEventInfo(String eventInfo) {
        this.eventInfo = eventInfo;
    }

    /**
     * cacheId is not put into the values; it is only set and read through its accessors.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_category", eventCategory);
        contentValues.put("event_info", eventInfo);
        // A zero timestamp is replaced by the current time in milliseconds and written back to the
        // field, so repeated calls give the same value.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        contentValues.put("timestamp", timestamp);
        return contentValues;
    }

    @Override
    public String toString() {
        return "EsEventCacheModel{" +
                "id=" + cacheId +
                ", eventCategory='" + eventCategory + '\'' +
                ", eventInfo='" + eventInfo + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
