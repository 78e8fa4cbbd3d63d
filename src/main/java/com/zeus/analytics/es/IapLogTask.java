/*
 * Builds one purchase record and stores it in the local event cache under category iap_log.
 * Lifetime recharge count and money come from the latest user record, and today's count and money
 * come from the daily stats for the current date; with no storage or no rows they stay 0. Order
 * ids, pay platform and scene are normalized to empty strings before the IapEventInfo is
 * serialized to JSON and inserted with a timestamp.
 */
package com.zeus.analytics.es;

import android.text.TextUtils;

import com.zeus.analytics.storage.stats.DailyStats;
import com.zeus.analytics.storage.stats.UserRecord;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.es.cache.EsEventCacheModel;
import com.zeus.analytics.es.event.IapEventInfo;
import com.zeus.core.utils.DateUtils;

import org.json.JSONObject;

class IapLogTask implements Runnable {
    final EsAnalyticsManager owner;
    final PayEvent payEvent;
    final String sessionId;

    IapLogTask(EsAnalyticsManager manager, PayEvent event, String sessionId) {
        owner = manager;
        payEvent = event;
        this.sessionId = sessionId;
    }

    public void run() {
        int totalCount = 0;
        int totalSize = 0;
        int everydayCount = 0;
        int everydaySize = 0;
        if (owner.analyticsInfo != null) {
            UserRecord userRecord = owner.analyticsInfo.queryLatestUser();
            if (userRecord != null) {
                totalCount = userRecord.getTotalRechargeCount();
                totalSize = userRecord.getTotalRechargeMoney();
            }
            // A standard time of zero or less falls back to the device clock when choosing today's
            // date key.
            long curTime = DateUtils.getStandardTime();
            if (curTime <= 0) {
                curTime = System.currentTimeMillis();
            }
            String dateStr = DateUtils.getDateStringOfYearMonthDay(curTime);
            if (!TextUtils.isEmpty(dateStr)) {
                DailyStats dailyStats = owner.analyticsInfo.queryEverydayInfo(dateStr);
                if (dailyStats != null) {
                    everydayCount = dailyStats.getRechargeCount();
                    everydaySize = dailyStats.getRechargeMoney();
                }
            }
        }
        String orderId = payEvent.getZeusOrderId();
        String cpOrderId = payEvent.getGameOrderId();
        String payPlat = payEvent.getPayPlatform();
        String scene = payEvent.getPayScene();
        IapEventInfo iapEvent = new IapEventInfo();
        EsAnalyticsManager.generatePublicInfo(owner, iapEvent);
        iapEvent.setEventName(sessionId);
        // TextUtils.isEmpty is true for null as well as for "", so a null pay platform, scene or
        // order id is sent as an empty string; product id and name are passed as they come.
        if (TextUtils.isEmpty(payPlat)) {
            payPlat = "";
        }
        iapEvent.setPayPlat(payPlat);
        if (TextUtils.isEmpty(scene)) {
            scene = "";
        }
        iapEvent.setScene(scene);
        if (TextUtils.isEmpty(orderId)) {
            orderId = "";
        }
        iapEvent.setOrderId(orderId);
        if (TextUtils.isEmpty(cpOrderId)) {
            cpOrderId = "";
        }
        iapEvent.setCpOrderId(cpOrderId);
        // The PayEvent carries no third-party order id, so this field is always empty.
        iapEvent.setTpOrderId("");
        // The price goes in as the PayEvent gives it, with no division; quantity is fixed at 1 and
        // currency at CNY.
        iapEvent.setMoney(payEvent.getPrice());
        iapEvent.setCurrency("CNY");
        iapEvent.setProductId(payEvent.getProductId());
        iapEvent.setProductName(payEvent.getProductName());
        iapEvent.setProductNum(1);
        iapEvent.setLtPayCount(totalCount);
        iapEvent.setLtPayMoney(totalSize);
        iapEvent.setTodayPayCount(everydayCount);
        iapEvent.setTodayPayMoney(everydaySize);
        JSONObject object = iapEvent.toJson();
        if (object != null && owner.analyticsInfo != null) {
            String info = object.toString();
            if (!TextUtils.isEmpty(info)) {
                EsEventCacheModel cache = new EsEventCacheModel();
                cache.setEventCategory("iap_log");
                cache.setEventInfo(info);
                // The timestamp is read again at insert time, with the same clock fallback.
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
