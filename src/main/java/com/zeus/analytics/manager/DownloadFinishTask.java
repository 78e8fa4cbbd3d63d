/*
 * Runnable that reports the end of a download under the fixed event name "download_finish",
 * carrying only the download id it was built with.
 */
package com.zeus.analytics.manager;

import com.zeus.analytics.event.AnalyticsReporter;

class DownloadFinishTask implements Runnable {
    final AnalyticsManager manager;
    final String downloadId;

    DownloadFinishTask(AnalyticsManager manager, String downloadId) {
        this.manager = manager;
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
        AnalyticsReporter.getInstance().reportDownload("download_finish", downloadId);
    }
}
