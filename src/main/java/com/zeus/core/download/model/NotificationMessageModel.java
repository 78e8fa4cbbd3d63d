/*
 * Row model for a notification message record: message number, type, last shown time, show count
 * and creation timestamp, with recordId as the index ID. toContentValues maps every field except
 * the record ID to a column for a database write. The getters return the record ID, type, last
 * shown time and show count.
 */
package com.zeus.core.download.model;

import android.content.ContentValues;

public class NotificationMessageModel {

    /*
     * 数据库索引ID
     */
    private int recordId;

    /*
     * 通知消息编号
     */
    private int messageId;

    /*
     * 通知消息类型
     */
    private int messageType;

    /*
     * 通知消息最后展示的时间
     */
    private long messageShowTime;

    /*
     * 通知消息展示的次数
     */
    private int messageShowCount;

    /*
     * 创建时间，戳
     */
    private long timestamp;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setMessageShowTime(long messageShowTime) {
        this.messageShowTime = messageShowTime;
    }

    public int getMessageShowCount() {
        return messageShowCount;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getMessageShowTime() {
        return messageShowTime;
    }

    public void setMessageShowCount(int messageShowCount) {
        this.messageShowCount = messageShowCount;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * recordId is left out. Each other field is written under its own field name as the column
     * key.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("messageId", messageId);
        values.put("messageType", messageType);
        values.put("messageShowTime", messageShowTime);
        values.put("messageShowCount", messageShowCount);
        // A zero timestamp is treated as unset; it becomes the current time and is written back to
        // the field. messageShowTime has no such default, so a 0 there is stored as 0.
        if (timestamp == 0L) {
            timestamp = System.currentTimeMillis();
        }
        values.put("timestamp", timestamp);
        return values;
    }

    @Override
    public String toString() {
        // messageId, messageType, messageShowTime and messageShowCount are wrapped in quotes in
        // this text even though they are numbers.
        return "NotificationMessageModel{" +
                "id=" + recordId +
                ", messageId='" + messageId + '\'' +
                ", messageType='" + messageType + '\'' +
                ", messageShowTime='" + messageShowTime + '\'' +
                ", messageShowCount='" + messageShowCount + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

}
