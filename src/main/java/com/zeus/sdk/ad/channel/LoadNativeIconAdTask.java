/*
 * Runnable queued on the UI thread by the AdController.loadNativeIconAd overload with four int
 * values. It forwards the event, the caller's isVideoScene flag, those four values and the
 * listener to the manager's showNativeIcon. When destroy has nulled the manager, nothing happens
 * and the listener hears nothing.
 */
package com.zeus.sdk.ad.channel;

import android.app.Activity;

import com.zeus.sdk.ad.base.INativeIconAdListener;

class LoadNativeIconAdTask implements Runnable {
    final AdController controller;
    final Activity activity;
    final String eventType;
    /**
     * Receives the isVideoScene argument of loadNativeIconAd.
     */
    final boolean rewarded;
    final int adWidth;
    final int adHeight;
    final int adX;
    final int adY;
    final INativeIconAdListener listener;

    LoadNativeIconAdTask(AdController controller, Activity activity, String eventType, boolean rewarded, int adWidth, int adHeight, int adX, int adY, INativeIconAdListener listener) {
        this.controller = controller;
        this.activity = activity;
        this.eventType = eventType;
        this.rewarded = rewarded;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.adX = adX;
        this.adY = adY;
        this.listener = listener;
    }

    public void run() {
        if (this.controller.adManager != null) {
            this.controller.adManager.showNativeIcon(this.activity, this.eventType, this.rewarded,
                    this.adWidth, this.adHeight, this.adX, this.adY, this.listener);
        }

    }
}
