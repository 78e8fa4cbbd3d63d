/*
 * Sends one payment event to five analytics back ends in a fixed order. When the event is a
 * channel success, it first has the manager record the event's price.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.csj.CsjAnalytics;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.es.EsAnalyticsManager;
import com.zeus.analytics.event.AnalyticsReporter;
import com.zeus.analytics.gdt.GdtAnalytics;
import com.zeus.analytics.reyun.ReyunAnalytics;

class PayEventTask implements Runnable {
    final AnalyticsManager manager;
    final PayEvent event;

    PayEventTask(AnalyticsManager manager, PayEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        // Only CHANNEL_SUCCESS reaches recordPayment; every other pay stage is reported without
        // being recorded by the manager.
        if (event.getPayEvent() == PayEvent.PayEventType.CHANNEL_SUCCESS) {
            manager.recordPayment(event.getPrice());
        }
        EsAnalyticsManager.getInstance().onPayEvent(event);
        AnalyticsReporter.getInstance().reportPay(event);
        GdtAnalytics.getInstance().trackPurchase(event);
        ReyunAnalytics.getInstance().trackPay(event);
        CsjAnalytics.getInstance().onPay(event);
    }
}
