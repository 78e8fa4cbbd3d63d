/*
 * Runnable that sends a named event with its property map to Adjust, Gdt and UMeng in that order.
 * Unlike the send task, it reaches Adjust and Gdt but not Csj, and it uses UMeng's plain event
 * call.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.adjust.impl.AdjustAnalyticsManager;
import com.zeus.analytics.gdt.GdtAnalytics;
import com.zeus.analytics.umeng.UMengAnalyticsManager;

import java.util.Map;

class MapEventTask implements Runnable {
    final AnalyticsManager manager;
    final String eventName;
    final Map props;

    MapEventTask(AnalyticsManager manager, String eventName, Map props) {
        this.manager = manager;
        this.eventName = eventName;
        this.props = props;
    }

    @Override
    public void run() {
        AdjustAnalyticsManager.getInstance().trackEvent(eventName, props);
        GdtAnalytics.getInstance().trackEvent(eventName, props);
        UMengAnalyticsManager.getInstance().onEvent(eventName, props);
    }
}
