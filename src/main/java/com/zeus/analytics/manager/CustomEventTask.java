/*
 * Runnable that hands a named event and its property map to the reporter's game-center report.
 * Only the map reference is stored, so changes made to the map before the task runs are what get
 * sent.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.event.AnalyticsReporter;

import java.util.Map;

class CustomEventTask implements Runnable {
    final AnalyticsManager manager;
    final String eventName;
    final Map props;

    CustomEventTask(AnalyticsManager manager, String eventName, Map props) {
        this.manager = manager;
        this.eventName = eventName;
        this.props = props;
    }

    @Override
    public void run() {
        AnalyticsReporter.getInstance().reportGamecenter(eventName, props);
    }
}
