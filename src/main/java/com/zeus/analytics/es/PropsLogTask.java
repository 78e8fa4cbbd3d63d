/*
 * Turns a list of props changes into one cached props_log record per entry. Each PropsInfo whose
 * id is non-empty and passes StringUtils.isNormalStr gets its own PropsEventInfo with the shared
 * public fields, the session id as event name, the id, the amount and the before and after counts.
 * extra1 is sent as the scene and extra2 as the reason. Entries that fail the id check are skipped
 * without any log, and an empty list stores nothing.
 */
package com.zeus.analytics.es;

import android.text.TextUtils;

import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.es.cache.EsEventCacheModel;
import com.zeus.analytics.es.event.PropsEventInfo;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.StringUtils;

import java.util.List;

import org.json.JSONObject;

class PropsLogTask implements Runnable {
    final EsAnalyticsManager owner;
    /**
     * Raw list whose elements run reads as PropsInfo.
     */
    final List propsList;
    final String sessionId;
    final String extra1;
    final String extra2;

    PropsLogTask(EsAnalyticsManager manager, List propsList, String sessionId, String extra1, String extra2) {
        owner = manager;
        this.propsList = propsList;
        this.sessionId = sessionId;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    public void run() {
        for (PropsInfo info : (List<PropsInfo>) propsList) {
            String propsId = info.getPropsId();
            int propsNum = info.getPropsNum();
            int beforeNum = info.getBeforeNum();
            int afterNum = info.getAfterNum();
            if (!TextUtils.isEmpty(propsId) && StringUtils.isNormalStr(propsId)) {
                PropsEventInfo propsEvent = new PropsEventInfo();
                EsAnalyticsManager.generatePublicInfo(owner, propsEvent);
                propsEvent.setEventName(sessionId);
                // A null or empty extra1 or extra2 is sent as an empty string.
                propsEvent.setScene(!TextUtils.isEmpty(extra1) ? extra1 : "");
                propsEvent.setPropsId(propsId);
                propsEvent.setPropsNum(propsNum);
                propsEvent.setBeforeNum(beforeNum);
                propsEvent.setAfterNum(afterNum);
                propsEvent.setReason(!TextUtils.isEmpty(extra2) ? extra2 : "");
                JSONObject object = propsEvent.toJson();
                if (object != null && owner.analyticsInfo != null) {
                    String str = object.toString();
                    if (!TextUtils.isEmpty(str)) {
                        EsEventCacheModel cache = new EsEventCacheModel();
                        cache.setEventCategory("props_log");
                        cache.setEventInfo(str);
                        // Time is read per entry, so entries from one list can get different
                        // timestamps; a standard time of zero or less falls back to the device
                        // clock.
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
    }
}
