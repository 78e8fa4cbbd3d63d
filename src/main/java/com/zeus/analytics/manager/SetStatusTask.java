/*
 * Stores the status as the user level on the latest user record, inserting a record with only that
 * level when none exists. It then reports the same status to UMeng as the player level.
 * manager.dataStore is dereferenced unchecked, so it must be set.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.storage.stats.UserRecord;
import com.zeus.analytics.umeng.UMengAnalyticsManager;

class SetStatusTask implements Runnable {
    final AnalyticsManager manager;
    final int status;

    SetStatusTask(AnalyticsManager manager, int status) {
        this.manager = manager;
        this.status = status;
    }

    @Override
    public void run() {
        final UserRecord userInfo = manager.dataStore.queryLatestUser();
        if (userInfo == null) {
            UserRecord recordInfo = new UserRecord();
            recordInfo.setUserLv(status);
            manager.dataStore.insertUserInfo(recordInfo);
        } else {
            userInfo.setUserLv(status);
            manager.dataStore.updateUserInfo(userInfo);
        }
        UMengAnalyticsManager.getInstance().onPlayerLevel(status);
    }
}
