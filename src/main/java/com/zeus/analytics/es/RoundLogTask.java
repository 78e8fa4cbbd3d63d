/*
 * Builds one round record and stores it in the local event cache under category round_log. It
 * looks up the level record keyed by sessionId to get the challenge count and scene. It then fills
 * a RoundEventInfo with roundId as the event name and sessionId as the current round, converts the
 * duration to seconds, serializes it to JSON and inserts it with a timestamp.
 */
package com.zeus.analytics.es;

import android.text.TextUtils;

import com.zeus.analytics.storage.stats.LevelRecord;
import com.zeus.analytics.es.cache.EsEventCacheModel;
import com.zeus.analytics.es.event.RoundEventInfo;
import com.zeus.core.utils.DateUtils;

import org.json.JSONObject;

class RoundLogTask implements Runnable {
    final EsAnalyticsManager owner;
    final String sessionId;
    final String roundId;
    final long durationMillis;

    RoundLogTask(EsAnalyticsManager manager, String sessionId, String roundId, long durationMillis) {
        owner = manager;
        this.sessionId = sessionId;
        this.roundId = roundId;
        this.durationMillis = durationMillis;
    }

    public void run() {
        int levelCount = 0;
        LevelRecord levelRecord;
        // Scene starts empty and the level count at 0, and both stay so when storage or the level
        // record is missing; a record whose scene is null is set back to empty below.
        String scene = "";
        if (owner.analyticsInfo != null) {
            levelRecord = owner.analyticsInfo.queryLevelInfo(sessionId);
            if (levelRecord != null) {
                levelCount = levelRecord.getLevelCount();
                scene = levelRecord.getScene();
            }
        }
        RoundEventInfo roundEvent = new RoundEventInfo();
        EsAnalyticsManager.generatePublicInfo(owner, roundEvent);
        roundEvent.setEventName(this.roundId);
        if (TextUtils.isEmpty(scene)) {
            scene = "";
        }
        roundEvent.setScene(scene);
        roundEvent.setCurrRound(this.sessionId);
        roundEvent.setClgCount(levelCount);
        // Integer division gives whole seconds, so 2500 ms becomes 2 and anything under 1000 ms
        // becomes 0.
        roundEvent.setDuration(this.durationMillis / 1000);
        JSONObject object = roundEvent.toJson();
        if (object != null && owner.analyticsInfo != null) {
            String info = object.toString();
            if (!TextUtils.isEmpty(info)) {
                EsEventCacheModel cache = new EsEventCacheModel();
                cache.setEventCategory("round_log");
                cache.setEventInfo(info);
                // Uses the standard time when it is positive, and the device clock otherwise.
                long curTime = DateUtils.getStandardTime();
                if (curTime <= 0) {
                    curTime = System.currentTimeMillis();
                }
                cache.setTimestamp(curTime);
                owner.analyticsInfo.insertCachedEvent(cache);
            }
        }
    }
}
