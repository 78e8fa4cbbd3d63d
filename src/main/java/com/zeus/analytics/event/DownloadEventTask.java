/*
 * Runnable that builds download parameters from an event name and extra text through the reporter,
 * sends them under dordevo_user_event, then logs the name.
 */
package com.zeus.analytics.event;

import com.zeus.core.utils.LogUtils;

import java.util.Map;

/**
 * 下载事件上报任务
 */
class DownloadEventTask implements Runnable {

    final AnalyticsReporter reporter;
    final String eventName;
    final String extra;

    DownloadEventTask(AnalyticsReporter reporter, String eventName, String extra) {
        this.reporter = reporter;
        this.eventName = eventName;
        this.extra = extra;
    }

    @Override
    public void run() {
        Map<String, String> params = reporter.buildDownloadParams(eventName, extra);
        reporter.sendToAliyun(params, "dordevo_user_event");
        // The log line is written after sendToAliyun returns.
        LogUtils.d(AnalyticsReporter.TAG, "[Download Event] " + eventName);
    }
}
