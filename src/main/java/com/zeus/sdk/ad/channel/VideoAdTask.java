/*
 * Runnable queued on the UI thread by AdController.loadVideoAd. It passes the caller's
 * cacheIfNotReady value, stored in the field named rewarded, as showVideo's third argument, and
 * does nothing after destroy.
 */
package com.zeus.sdk.ad.channel;

import android.app.Activity;

class VideoAdTask implements Runnable {
    final AdController controller;
    final Activity activity;
    final String eventType;
    final boolean rewarded;

    VideoAdTask(AdController controller, Activity activity, String eventType, boolean rewarded) {
        this.controller = controller;
        this.activity = activity;
        this.eventType = eventType;
        this.rewarded = rewarded;
    }

    public void run() {
        if (controller.adManager != null) {
            controller.adManager.showVideo(this.activity, this.eventType, this.rewarded);
        }

    }
}
