/*
 * Runnable that writes the given channel into the max-round field of the latest stored user
 * record. When none exists, it inserts a new record with just that field. manager.dataStore is
 * used unchecked and must already be set.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.storage.stats.UserRecord;

class SetChannelTask implements Runnable {
    final AnalyticsManager manager;
    final String channel;

    SetChannelTask(AnalyticsManager manager, String channel) {
        this.manager = manager;
        this.channel = channel;
    }

    @Override
    public void run() {
        UserRecord userInfo = manager.dataStore.queryLatestUser();
        if (userInfo == null) {
            UserRecord recordInfo = new UserRecord();
            recordInfo.setUserMaxRound(channel);
            manager.dataStore.insertUserInfo(recordInfo);
        } else {
            userInfo.setUserMaxRound(channel);
            manager.dataStore.updateUserInfo(userInfo);
        }
    }
}
