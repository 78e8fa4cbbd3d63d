/*
 * Runnable that passes a named event, its property map and the integer flag to UMeng's value-event
 * call, the only back end it reaches.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.umeng.UMengAnalyticsManager;

import java.util.Map;

class MapIntEventTask implements Runnable {
    final AnalyticsManager manager;
    final String eventName;
    final Map props;
    final int flag;

    MapIntEventTask(AnalyticsManager manager, String eventName, Map props, int flag) {
        this.manager = manager;
        this.eventName = eventName;
        this.props = props;
        this.flag = flag;
    }

    @Override
    public void run() {
        UMengAnalyticsManager.getInstance().onEventValue(eventName, props, flag);
    }
}
