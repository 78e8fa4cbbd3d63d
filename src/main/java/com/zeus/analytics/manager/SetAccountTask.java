/*
 * Runnable that writes the given account into the user-stage field of the latest stored user
 * record. When no record exists, it inserts one holding only that value. manager.dataStore is used
 * without a null check, so it must be set first.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.storage.stats.UserRecord;

class SetAccountTask implements Runnable {
    final AnalyticsManager manager;
    final String account;

    SetAccountTask(AnalyticsManager manager, String account) {
        this.manager = manager;
        this.account = account;
    }

    @Override
    public void run() {
        UserRecord userInfo = manager.dataStore.queryLatestUser();
        if (userInfo == null) {
            UserRecord recordInfo = new UserRecord();
            recordInfo.setUserStage(account);
            manager.dataStore.insertUserInfo(recordInfo);
        } else {
            userInfo.setUserStage(account);
            manager.dataStore.updateUserInfo(userInfo);
        }
    }
}
