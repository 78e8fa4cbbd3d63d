/*
 * Runnable that reports the start of a download under the fixed event name "start_download". The
 * finish task reports the same id under a different name.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.event.AnalyticsReporter;

class DownloadStartTask implements Runnable {
    final AnalyticsManager manager;
    final String downloadId;

    DownloadStartTask(AnalyticsManager manager, String downloadId) {
        this.manager = manager;
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
        AnalyticsReporter.getInstance().reportDownload("start_download", downloadId);
    }
}
