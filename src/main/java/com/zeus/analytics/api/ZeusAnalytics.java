package com.zeus.analytics.api;

import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.manager.AnalyticsManager;

import java.util.Map;

/**
 * 数据统计入口, forwards to {@link AnalyticsManager}.
 */
public class ZeusAnalytics {

    private static ZeusAnalytics instance;
    private static final Object lock = new Object();

    private ZeusAnalytics() {
    }

    public static ZeusAnalytics getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ZeusAnalytics();
                }
            }
        }
        return instance;
    }

    public void customEvent(String eventId) {
        AnalyticsManager.getInstance().reportCustomEvent(eventId);
    }

    public void customEventValue(String eventId, Map<String, String> params, int value) {
        AnalyticsManager.getInstance().reportCustomEventWithValue(eventId, params, value);
    }

    public void customEventObject(String eventId, Map<String, Object> params) {
        AnalyticsManager.getInstance().reportObjectEvent(eventId, params);
    }

    public void loginEvent(LoginEventInfo info) {
        AnalyticsManager.getInstance().reportLoginEvent(info);
    }

    public void payEvent(PayEvent event) {
        AnalyticsManager.getInstance().reportPayEvent(event);
    }

    public void adEvent(AdEvent event) {
        AnalyticsManager.getInstance().reportAdEvent(event);
    }
}
