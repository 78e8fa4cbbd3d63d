/*
 * Holds one user's profile, lifetime totals and app version, and converts them into a
 * ContentValues row for storage. Most string fields start empty and userSource starts as "0", so
 * an unset string column is written as that default, not as null. toContentValues replaces a zero
 * timestamp with the current time and keeps that value on the object.
 */
package com.zeus.analytics.storage.stats;

import android.content.ContentValues;

public class UserRecord {
    /**
     * Has accessors, but toContentValues writes no column for it, so it lives only on the object.
     */
    private int sequence;
    private String userId = "";
    private long userCreateTime;
    /**
     * Defaults to the text "0", unlike the other string fields, which default to an empty string.
     */
    private String userSource = "0";
    private String userTag = "";
    private int userLv;
    private String userStage = "";
    private String userMaxRound = "";
    private int userVip;
    private int totalRechargeCount;
    /**
     * A plain int, so a running total held here wraps to a negative number once it passes
     * Integer.MAX_VALUE (2147483647).
     */
    private int totalRechargeMoney;
    private int totalLaunchCount;
    private int totalShowRewardAdCount;
    /**
     * A long, so version codes beyond the int range are kept whole, and it is written as a long
     * column.
     */
    private long appVersionCode;
    private String appVersionName = "";
    private long timestamp;

    public long getAppVersionCode() {
        return appVersionCode;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setAppVersionCode(long appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setTotalLaunchCount(int totalLaunchCount) {
        this.totalLaunchCount = totalLaunchCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTotalLaunchCount() {
        return totalLaunchCount;
    }

    public void setTotalRechargeCount(int totalRechargeCount) {
        this.totalRechargeCount = totalRechargeCount;
    }

    public void setUserCreateTime(long userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    public void setUserMaxRound(String userMaxRound) {
        this.userMaxRound = userMaxRound;
    }

    public int getTotalRechargeCount() {
        return totalRechargeCount;
    }

    public void setTotalRechargeMoney(int totalRechargeMoney) {
        this.totalRechargeMoney = totalRechargeMoney;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }

    public int getTotalRechargeMoney() {
        return totalRechargeMoney;
    }

    public void setTotalShowRewardAdCount(int totalShowRewardAdCount) {
        this.totalShowRewardAdCount = totalShowRewardAdCount;
    }

    public void setUserStage(String userStage) {
        this.userStage = userStage;
    }

    public int getTotalShowRewardAdCount() {
        return totalShowRewardAdCount;
    }

    public void setUserLv(int userLv) {
        this.userLv = userLv;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public long getUserCreateTime() {
        return userCreateTime;
    }

    public void setUserVip(int userVip) {
        this.userVip = userVip;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserLv() {
        return userLv;
    }

    public String getUserMaxRound() {
        return userMaxRound;
    }

    public String getUserSource() {
        return userSource;
    }

    public String getUserStage() {
        return userStage;
    }

    /**
     * Writes every field except sequence under snake_case column names, with numbers as Integer or
     * Long values and strings as given, so a setter called with null puts null into that column.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", this.userId);
        contentValues.put("user_create_time", this.userCreateTime);
        contentValues.put("user_source", this.userSource);
        contentValues.put("user_tag", this.userTag);
        contentValues.put("user_lv", this.userLv);
        contentValues.put("user_stage", this.userStage);
        contentValues.put("user_max_round", this.userMaxRound);
        contentValues.put("user_vip", this.userVip);
        contentValues.put("total_recharge_count", this.totalRechargeCount);
        contentValues.put("total_recharge_money", this.totalRechargeMoney);
        contentValues.put("total_launch_count", this.totalLaunchCount);
        contentValues.put("total_show_reward_ad_count", this.totalShowRewardAdCount);
        contentValues.put("app_version_code", this.appVersionCode);
        contentValues.put("app_version_name", this.appVersionName);
        // Reassigns the field, so calling toContentValues twice gives the same timestamp, while a
        // later setTimestamp(0) makes the next call take a fresh one.
        if(this.timestamp == 0){
            this.timestamp = System.currentTimeMillis();
        }
        contentValues.put("timestamp", this.timestamp);
        return contentValues;
    }
}
