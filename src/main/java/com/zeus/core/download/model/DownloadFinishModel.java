/*
 * Row model for a finished download: app name, package, download URL, icon URL, notification ID,
 * file path, file size and creation timestamp, with taskId as the index ID. Setters fill the
 * fields, and toContentValues turns them into a column map for a database write. Getters exist
 * only for the task ID, notification ID, file path and size.
 */
package com.zeus.core.download.model;

import android.content.ContentValues;

public class DownloadFinishModel {
    /*
     * 数据库索引ID
     */
    private int taskId;

    /*
     * 应用名称
     */
    private String appName;

    /*
     * 包名
     */
    private String packageName;

    /*
     * 下载地址
     */
    private String downloadUrl;

    /*
     * 应用图标
     */
    private String iconUrl;

    /*
     * 通知栏ID
     */
    private int notificationId;

    /*
     * 文件路径
     */
    private String filePath;

    /*
     * 文件大小
     */
    private long fileSize;

    /*
     * 创建时间，戳
     */
    private long timestamp;

    public String getFilePath() {
        return filePath;
    }

    public void setTaskId(int id) {
        this.taskId = id;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Each key is used as a column name, so renaming a key here also needs the same change where
     * the table is defined. taskId is not put into the values.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("appName", this.appName);
        values.put("packageName", this.packageName);
        values.put("downloadUrl", this.downloadUrl);
        values.put("iconUrl", this.iconUrl);
        values.put("notificationId", this.notificationId);
        values.put("filePath", this.filePath);
        values.put("fileSize", this.fileSize);
        // A timestamp of 0 counts as unset. It is replaced by the current time in milliseconds and
        // saved back on the object, so a second call reuses that same time. A caller who sets 0 on
        // purpose gets the current time instead.
        if (timestamp == 0L) {
            timestamp = System.currentTimeMillis();
        }
        values.put("timestamp", this.timestamp);
        return values;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * taskId is printed under the label id.
     */
    @Override
    public String toString() {
        return "DownloadFinishModel{" +
                "id=" + taskId +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", notificationId=" + notificationId +
                ", filePath='" + filePath + '\'' +
                ", fileSize=" + fileSize +
                ", timestamp=" + timestamp +
                '}';
    }
}
