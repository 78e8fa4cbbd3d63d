/*
 * Runnable that, when run, asks the LogUploader singleton to upload its logs.
 */
package com.zeus.core.login;

import com.zeus.analytics.upload.LogUploader;

final class AnalyticsFlushTask implements Runnable {

    @Override
    public void run() {
        LogUploader.getInstance().upload();
    }
}
