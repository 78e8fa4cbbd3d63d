/*
 * Runnable that reports a single event key, with no properties, to five back ends in order:
 * Adjust, Gdt, UMeng, Reyun and Csj. The map task reaches only Adjust, Gdt and UMeng.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.adjust.impl.AdjustAnalyticsManager;
import com.zeus.analytics.csj.CsjAnalytics;
import com.zeus.analytics.gdt.GdtAnalytics;
import com.zeus.analytics.reyun.ReyunAnalytics;
import com.zeus.analytics.umeng.UMengAnalyticsManager;

class ReportTask implements Runnable {
    final AnalyticsManager manager;
    final String key;

    ReportTask(AnalyticsManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        AdjustAnalyticsManager.getInstance().trackEvent(key);
        GdtAnalytics.getInstance().trackEvent(key);
        UMengAnalyticsManager.getInstance().onEvent(key);
        ReyunAnalytics.getInstance().trackEvent(key);
        CsjAnalytics.getInstance().onEvent(key);
    }
}
