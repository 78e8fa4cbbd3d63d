/*
 * Runnable queued by AdController.loadRewardAd when no video is ready yet but the scene allows
 * VIDEO. It calls showVideo with true, the same call ShowVideoAdTask makes.
 */
package com.zeus.sdk.ad.channel;

import android.app.Activity;

class LoadVideoAdTask implements Runnable {
    final AdController controller;
    final Activity activity;
    final String eventType;

    LoadVideoAdTask(AdController controller, Activity activity, String eventType) {
        this.controller = controller;
        this.activity = activity;
        this.eventType = eventType;
    }

    public void run() {
        if (controller.adManager != null) {
            controller.adManager.showVideo(this.activity, this.eventType, true);
        }

    }
}
