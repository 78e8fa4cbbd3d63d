/*
 * Forwards one ad event to five analytics back ends in a fixed order. Before that, it has the
 * manager count a launch when the event is a show of a video or reward ad.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.adjust.impl.AdjustAnalyticsManager;
import com.zeus.analytics.csj.CsjAnalytics;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.es.EsAnalyticsManager;
import com.zeus.analytics.event.AnalyticsReporter;
import com.zeus.analytics.reyun.ReyunAnalytics;

class AdEventTask implements Runnable {
    final AnalyticsManager manager;
    final AdEvent event;

    AdEventTask(AnalyticsManager manager, AdEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        if (event.getAdEvent() == AdEvent.AdEventType.SHOW) {
            // Matches the exact type "video" or any type containing "reward", such as
            // "reward_video". A null ad type fails on the contains call.
            if ("video".equals(event.getAdType()) || event.getAdType().contains("reward")) {
                manager.recordLaunch();
            }
        }
        EsAnalyticsManager.getInstance().onAdEvent(event);
        AnalyticsReporter.getInstance().reportAd(event);
        ReyunAnalytics.getInstance().trackAd(event);
        AdjustAnalyticsManager.getInstance().trackAdShow(event);
        CsjAnalytics.getInstance().onAdEvent(event);
    }
}
