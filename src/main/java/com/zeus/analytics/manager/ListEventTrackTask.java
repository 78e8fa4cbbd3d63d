/*
 * Runnable that forwards an event name, category and property list unchanged to the Es manager's
 * consume handler. Only the list reference is stored, so changes made before the task runs are
 * included.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.es.EsAnalyticsManager;

import java.util.List;

class ListEventTrackTask implements Runnable {
    final AnalyticsManager manager;
    final String eventName;
    final String category;
    final List props;

    ListEventTrackTask(AnalyticsManager manager, String eventName, String category, List props) {
        this.manager = manager;
        this.eventName = eventName;
        this.category = category;
        this.props = props;
    }

    @Override
    public void run() {
        EsAnalyticsManager.getInstance().onConsume(eventName, category, props);
    }
}
