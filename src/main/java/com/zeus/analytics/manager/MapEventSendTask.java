/*
 * Runnable that sends a named event with its property map first to UMeng's object-event call, then
 * to the Csj send call. Both receive the same map reference.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.csj.CsjAnalytics;
import com.zeus.analytics.umeng.UMengAnalyticsManager;

import java.util.Map;

class MapEventSendTask implements Runnable {
    final AnalyticsManager manager;
    final String eventName;
    final Map props;

    MapEventSendTask(AnalyticsManager manager, String eventName, Map props) {
        this.manager = manager;
        this.eventName = eventName;
        this.props = props;
    }

    @Override
    public void run() {
        UMengAnalyticsManager.getInstance().onEventObject(eventName, props);
        CsjAnalytics.getInstance().sendEvent(eventName, props);
    }
}
