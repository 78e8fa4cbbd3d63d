/*
 * Opens a level attempt. It creates or updates the stored level record with state 0, a fresh start
 * timestamp and an attempt count, then reports the start. The finish, fail and give-up tasks
 * accept only records in state 0 and measure duration from this timestamp, so this task must run
 * first.
 */
package com.zeus.analytics.manager;

import android.text.TextUtils;

import com.zeus.analytics.es.EsAnalyticsManager;
import com.zeus.analytics.storage.stats.LevelRecord;
import com.zeus.analytics.umeng.UMengAnalyticsManager;
import com.zeus.core.utils.DateUtils;

class LevelStartTask implements Runnable {
    final AnalyticsManager manager;
    final String levelId;
    final String levelName;

    LevelStartTask(AnalyticsManager manager, String levelId, String levelName) {
        this.manager = manager;
        this.levelId = levelId;
        this.levelName = levelName;
    }

    @Override
    public void run() {
        if (manager.dataStore == null)
            return;
        LevelRecord levelInfo = manager.dataStore.queryLevelInfo(levelId);
        // The first start of this id creates the record with count 1. An empty or null level name
        // is stored as "".
        if (levelInfo == null) {
            levelInfo = new LevelRecord();
            levelInfo.setLevelId(levelId);
            levelInfo.setScene(TextUtils.isEmpty(levelName) ? "" : levelName);
            levelInfo.setLevelCount(1);
            levelInfo.setLevelState(0);

            long time = DateUtils.getStandardTime();
            if (time <= 0)
                time = System.currentTimeMillis();
            levelInfo.setTimestamp(time);
            manager.dataStore.insertLevelInfo(levelInfo);
        } else {
            int count = levelInfo.getLevelCount();
            levelInfo.setLevelId(levelId);
            levelInfo.setScene(TextUtils.isEmpty(levelName) ? "" : levelName);
            // Each restart adds one, so count 3 becomes 4. It also resets the state and timestamp,
            // even when the previous attempt was never closed.
            levelInfo.setLevelCount(count + 1);
            levelInfo.setLevelState(0);

            long time = DateUtils.getStandardTime();
            if (time <= 0)
                time = System.currentTimeMillis();
            levelInfo.setTimestamp(time);
            manager.dataStore.updateLevelInfo(levelInfo);
        }
        EsAnalyticsManager.getInstance().onRoundStart(levelId);
        UMengAnalyticsManager.getInstance().startLevel(levelId);
    }
}
