/*
 * Runnable that turns one AdEvent into parameters through the reporter and sends them under
 * dordevo_ad_event. It does nothing when the reporter's adUploadEnabled flag is off.
 */
package com.zeus.analytics.event;

import com.zeus.analytics.entity.AdEvent;

import java.util.Map;

/**
 * 广告事件上报任务
 */
class AdEventTask implements Runnable {

    final AnalyticsReporter reporter;
    final AdEvent adEvent;

    AdEventTask(AnalyticsReporter reporter, AdEvent adEvent) {
        this.reporter = reporter;
        this.adEvent = adEvent;
    }

    @Override
    public void run() {
        // The flag is read when the task runs, not when it is built.
        if (!reporter.adUploadEnabled) {
            return;
        }
        Map<String, String> params = reporter.buildAdParams(adEvent);
        reporter.sendToAliyun(params, "dordevo_ad_event");
    }
}
