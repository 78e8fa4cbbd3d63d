/*
 * Holds one day's counters for recharges, recharge money and reward ad shows, and turns them into
 * a ContentValues row keyed by date for an insert or update.
 */
package com.zeus.analytics.storage.stats;

import android.content.ContentValues;

public class DailyStats {

    private String date;
    private int rechargeCount;
    private int rechargeMoney;
    private int rewardAdCount;
    /**
     * Lives only on the object: the row built by toContentValues has no launch count column.
     */
    private int launchCount;
    private long timestamp;

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRechargeCount() {
        return rechargeCount;
    }

    public void setRechargeCount(int rechargeCount) {
        this.rechargeCount = rechargeCount;
    }

    public int getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(int rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public int getRewardAdCount() {
        return rewardAdCount;
    }

    public void setRewardAdCount(int rewardAdCount) {
        this.rewardAdCount = rewardAdCount;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", this.date);
        contentValues.put("today_recharge_count", this.rechargeCount);
        contentValues.put("today_recharge_money", this.rechargeMoney);
        contentValues.put("today_show_reward_ad_count", this.rewardAdCount);
        // A timestamp of 0 means unset. It is replaced by the current time and stored back in the
        // field, so later calls on the same object reuse that first value instead of taking a new
        // one.
        if(this.timestamp == 0){
            this.timestamp = System.currentTimeMillis();
        }
        contentValues.put("timestamp", this.timestamp);
        return contentValues;
    }
}
