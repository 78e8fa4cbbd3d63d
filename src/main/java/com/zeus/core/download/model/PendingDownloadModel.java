/*
 * Row model for a download put off from the mobile-network prompt, which SaveDownloadRecordTask
 * fills and stores. It holds app key, name, package, download URL, icon URL, APK MD5 and creation
 * timestamp, with recordId as the index ID. Getters and setters let a stored row be read, changed
 * and written back. toContentValues builds the column map for that write.
 */
package com.zeus.core.download.model;

import android.content.ContentValues;

public class PendingDownloadModel {

    /*
     * 数据库索引ID
     */
    private int recordId;

    /*
     * 产品ID
     */
    private String appKey;

    /*
     * 应用名称
     */
    private String appName;

    /*
     * 应用包名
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
     * APK文件的md5
     */
    private String apkMd5;

    /*
     * 创建时间，戳
     */
    private long timestamp;

    public String getApkMd5() {
        return apkMd5;
    }

    public void setRecordId(int id) {
        this.recordId = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns 0 until a timestamp is set or toContentValues fills one in.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * recordId is not included, so these values never carry the index ID. An existing row is found
     * by package and URL instead, as in SaveDownloadRecordTask.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("appKey", this.appKey);
        values.put("appName", this.appName);
        values.put("packageName", this.packageName);
        values.put("downloadUrl", this.downloadUrl);
        values.put("iconUrl", this.iconUrl);
        values.put("apkMd5", this.apkMd5);
        // A 0 timestamp means unset and is replaced by the current time, which stays on the
        // object. SaveDownloadRecordTask copies a fresh model's 0 timestamp onto a matched row. If
        // that row is written through this method, it gets the current time rather than keeping
        // its old one.
        if (this.timestamp == 0L) {
            this.timestamp = System.currentTimeMillis();
        }
        values.put("timestamp", this.timestamp);
        return values;
    }

    @Override
    public String toString() {
        return "PendingDownloadModel{" +
                "id=" + recordId +
                ", appKey='" + appKey + '\'' +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", apkMd5='" + apkMd5 + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

}
