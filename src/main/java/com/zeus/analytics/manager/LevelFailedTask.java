/*
 * Closes a started level as failed. It loads the stored record, accepts it only in state 0,
 * derives the time elapsed since the stored start, saves state -1, then reports score and
 * duration.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.storage.stats.LevelRecord;
import com.zeus.analytics.es.EsAnalyticsManager;
import com.zeus.analytics.umeng.UMengAnalyticsManager;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.LogUtils;

class LevelFailedTask implements Runnable {
    final AnalyticsManager manager;
    final String levelId;
    final int score;

    LevelFailedTask(AnalyticsManager manager, String levelId, int score) {
        this.manager = manager;
        this.levelId = levelId;
        this.score = score;
    }

    @Override
    public void run() {
        // With no data store there is no start record to check, so the event is dropped without
        // logging.
        if (manager.dataStore == null)
            return;
        LevelRecord levelInfo = manager.dataStore.queryLevelInfo(levelId);
        // A missing record or a state other than 0 means the level was never started or is already
        // closed, so repeats are logged and dropped.
        if (levelInfo == null || levelInfo.getLevelState() != 0) {
            LogUtils.w(AnalyticsManager.TAG, "[invalid level failed event] " + levelId);
            LogUtils.w(AnalyticsManager.TAG, "[please start the level first] " + levelId);
            return;
        }
        long startTime = levelInfo.getTimestamp();
        long endTime = DateUtils.getStandardTime();
        if (endTime <= 0)
            endTime = System.currentTimeMillis();
        // Example: start 10000 and end 13500 give 3500; an end clock behind the start gives 0.
        long duration = endTime - startTime;
        if (duration < 0)
            duration = 0;

        // level set state
        levelInfo.setLevelState(-1);
        manager.dataStore.updateLevelInfo(levelInfo);

        // submit data
        EsAnalyticsManager.getInstance().onRoundFail(levelId, score, duration);
        UMengAnalyticsManager.getInstance().failLevel(levelId);
    }
}
