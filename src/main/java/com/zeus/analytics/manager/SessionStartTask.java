/*
 * Keeps one stored user record current at session start, then posts the launch event. It seeds a
 * first user record from the latest legacy session record when one exists. Otherwise it increments
 * the stored launch count, repairs a missing create time and flags a version upgrade in
 * manager.enabled. The count and flag go to the manager's launch event, and the create time goes
 * to Adjust's next-day tracking.
 */
package com.zeus.analytics.manager;

import android.text.TextUtils;

import com.zeus.analytics.adjust.impl.AdjustAnalyticsManager;
import com.zeus.analytics.storage.stats.LegacySessionRecord;
import com.zeus.analytics.storage.stats.UserRecord;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.DateUtils;

class SessionStartTask implements Runnable {
    final AnalyticsManager manager;

    SessionStartTask(AnalyticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        final LegacySessionRecord lastSession;
        String userId = "";
        long createTime = 0;
        int lastLaunchCount = 1; // 第一次打开游戏
        int totalPurchaseCount = 0;
        // Reset on every run so that only an upgrade detected below sets it. With no data store,
        // the launch event carries false and count 1.
        manager.enabled = false;
        if (manager.dataStore != null) {
            lastSession = manager.dataStore.queryLatestUserProfile();
            if (lastSession != null) {
                userId = lastSession.getLabel();
                createTime = lastSession.getStartTime();
                lastLaunchCount = lastSession.getPageCount();
                totalPurchaseCount = lastSession.getEventCount();
            }
            final int versionCode = ZeusSDK.getInstance().getAppVersionCode();
            final String versionName = ZeusSDK.getInstance().getAppVersionName();
            UserRecord userInfo = manager.dataStore.queryLatestUser();
            // With no user record yet, the legacy values or the defaults become the first record.
            // A create time of 0 or less is replaced by the standard time, or by the system clock
            // when that is not positive.
            if (userInfo == null) {
                userInfo = new UserRecord();
                userInfo.setTotalLaunchCount(lastLaunchCount);
                long time = DateUtils.getStandardTime();
                if (createTime <= 0) {
                    if (time > 0) {
                        createTime = time;
                    } else {
                        createTime = System.currentTimeMillis();
                    }
                }
                userInfo.setUserCreateTime(createTime);
                userInfo.setAppVersionCode(versionCode);
                userInfo.setAppVersionName(versionName);
                userInfo.setUserId(TextUtils.isEmpty(userId) ? "" : userId);
                userInfo.setTotalRechargeCount(totalPurchaseCount);
                userInfo.setTotalRechargeMoney(ZeusSDK.getInstance().getPayAmount());

                manager.dataStore.insertUserInfo(userInfo);
            } else {
                // For an existing user, a stored count of 7 becomes 8, and that value is what the
                // launch event reports.
                lastLaunchCount = userInfo.getTotalLaunchCount() + 1;
                userInfo.setTotalLaunchCount(lastLaunchCount);
                if (userInfo.getUserCreateTime() == 0) {
                    long time = DateUtils.getStandardTime();
                    if (time <= 0) {
                        time = System.currentTimeMillis();
                    }
                    userInfo.setUserCreateTime(time);
                }
                long lastVersionCode = userInfo.getAppVersionCode();
                // An upgrade counts only when both codes are known and the new one is higher.
                // Stored 5 with current 6 sets it; stored 0 or a downgrade leaves it false.
                if (versionCode != 0 && lastVersionCode != 0 && versionCode > lastVersionCode) {
                    manager.enabled = true;
                }
                userInfo.setAppVersionCode(versionCode);
                userInfo.setAppVersionName(versionName);
                manager.dataStore.updateUserInfo(userInfo);
            }

            AdjustAnalyticsManager.getInstance().trackNextDayLaunch(userInfo.getUserCreateTime());
        }
        manager.postLaunchEvent(manager.enabled, lastLaunchCount);
    }
}
