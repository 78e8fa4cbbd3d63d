/*
 * Builds one login record holding the shared public fields, the application's package name and the
 * caller's session id as its event name. It serializes the record to JSON and, when
 * owner.analyticsInfo exists and the JSON text is non-empty, inserts it into the local event cache
 * under category login_log.
 */
package com.zeus.analytics.es;

import android.text.TextUtils;

import com.zeus.analytics.es.cache.EsEventCacheModel;
import com.zeus.analytics.es.event.LoginPackageEventInfo;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.DateUtils;

import org.json.JSONObject;

class LoginLogTask implements Runnable {
    final EsAnalyticsManager owner;
    final String sessionId;

    LoginLogTask(EsAnalyticsManager manager, String sessionId) {
        owner = manager;
        this.sessionId = sessionId;
    }

    public void run() {
        LoginPackageEventInfo eventInfo = new LoginPackageEventInfo();
        EsAnalyticsManager.generatePublicInfo(this.owner, eventInfo);
        eventInfo.setPackageName(ZeusSDK.getInstance().getApplication().getPackageName());
        eventInfo.setEventName(this.sessionId);
        JSONObject object = eventInfo.toJson();
        // Storage is checked only after the record is built, so with no storage the record is
        // discarded.
        if (object != null && owner.analyticsInfo != null) {
            String info = object.toString();
            if (!TextUtils.isEmpty(info)) {
                EsEventCacheModel cache = new EsEventCacheModel();
                cache.setEventCategory("login_log");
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
