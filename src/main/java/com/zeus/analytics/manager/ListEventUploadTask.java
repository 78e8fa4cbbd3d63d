/*
 * Runnable that forwards an event name, category and property list to the Es manager's get
 * handler. The track task sends the same fields to the consume handler instead.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.es.EsAnalyticsManager;

import java.util.List;

class ListEventUploadTask implements Runnable {
    final AnalyticsManager manager;
    final String eventName;
    final String category;
    final List props;

    ListEventUploadTask(AnalyticsManager manager, String eventName, String category, List props) {
        this.manager = manager;
        this.eventName = eventName;
        this.category = category;
        this.props = props;
    }

    @Override
    public void run() {
        EsAnalyticsManager.getInstance().onGet(eventName, category, props);
    }
}
