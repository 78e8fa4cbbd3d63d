/*
 * Builds one ad record and stores it in the local event cache under category iaa_log. It first
 * reads the lifetime rewarded-ad show count from the latest user record, and today's rewarded-ad
 * count from the daily stats keyed by the current date string. It then fills an AdEventInfo with
 * the shared public fields, the ad's identifiers and those counts, serializes it to JSON and
 * inserts it with a timestamp. When owner.analyticsInfo is null both counts stay 0 and no record
 * is inserted.
 */
package com.zeus.analytics.es;

import android.text.TextUtils;

import com.zeus.analytics.storage.stats.DailyStats;
import com.zeus.analytics.storage.stats.UserRecord;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.es.cache.EsEventCacheModel;
import com.zeus.analytics.es.event.AdEventInfo;
import com.zeus.core.utils.DateUtils;

import org.json.JSONObject;

class IaaLogTask implements Runnable {
    final EsAnalyticsManager owner;
    final String sessionId;
    final AdEvent adEvent;

    IaaLogTask(EsAnalyticsManager manager, String sessionId, AdEvent event) {
        owner = manager;
        this.sessionId = sessionId;
        adEvent = event;
    }

    public void run() {
        // Both counts stay 0 when there is no storage, no user record or no stats row for today.
        int totalCount = 0;
        int everydayCount = 0;
        if (owner.analyticsInfo != null) {
            UserRecord userRecord = owner.analyticsInfo.queryLatestUser();
            if (userRecord != null) {
                totalCount = userRecord.getTotalShowRewardAdCount();
            }
            // A standard time of zero or less is treated as unavailable, so the device clock picks
            // the day key instead.
            long curTime = DateUtils.getStandardTime();
            if (curTime <= 0) {
                curTime = System.currentTimeMillis();
            }
            String dateStr = DateUtils.getDateStringOfYearMonthDay(curTime);
            if (!TextUtils.isEmpty(dateStr)) {
                DailyStats dailyStats = owner.analyticsInfo.queryEverydayInfo(dateStr);
                if (dailyStats != null) {
                    everydayCount = dailyStats.getRewardAdCount();
                }
            }
        }
        AdEventInfo eventInfo = new AdEventInfo();
        EsAnalyticsManager.generatePublicInfo(owner, eventInfo);
        // The caller's session id becomes the record's event name.
        eventInfo.setEventName(sessionId);
        eventInfo.setScene(adEvent.getScene());
        eventInfo.setAdPlat(adEvent.getAdPlatform());
        // adSource prefers the extra platform and falls back to the ad platform, while adPlat
        // always holds the ad platform; the source id falls back to the position id the same way.
        String extraAdPlat = adEvent.getExtraAdPlat();
        if (TextUtils.isEmpty(extraAdPlat)) {
            extraAdPlat = adEvent.getAdPlatform();
        }
        eventInfo.setAdSource(extraAdPlat);
        String extraAdSourceId = adEvent.getExtraAdSourceId();
        if (TextUtils.isEmpty(extraAdSourceId)) {
            extraAdSourceId = adEvent.getPosId();
        }
        eventInfo.setAdSourceId(extraAdSourceId);
        eventInfo.setAdType(adEvent.getAdType());
        eventInfo.setAdPosId(adEvent.getPosId());
        // An AdEvent supplies no show position, close-button position, reward product, reward
        // count or play duration here, so these are sent as empty strings or zero.
        eventInfo.setAdShowPos("");
        eventInfo.setAdCloseBtnPos("");
        eventInfo.setRewardProductId("");
        eventInfo.setRewardProductNum(0);
        eventInfo.setAdPlayDuration(0L);
        eventInfo.setTotalPlayCount(totalCount);
        eventInfo.setTodayPlayCount(everydayCount);
        JSONObject object = eventInfo.toJson();
        if (object != null && owner.analyticsInfo != null) {
            String info = object.toString();
            if (!TextUtils.isEmpty(info)) {
                EsEventCacheModel cache = new EsEventCacheModel();
                cache.setEventCategory("iaa_log");
                cache.setEventInfo(info);
                // Time is read again, so the timestamp reflects insert time rather than the moment
                // the day key was chosen; the same clock fallback applies.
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
