/*
 * Runnable queued on the UI thread by the AdController.loadNativeAd overload that takes four int
 * values. It hands the event, the flag and those values to the manager's showNative, passing a
 * null listener because that overload offers none. It does nothing after destroy.
 */
package com.zeus.sdk.ad.channel;

import android.app.Activity;

import com.zeus.sdk.ad.base.INativeAdListener;

class LoadNativeAdTask implements Runnable {
    final AdController controller;
    final Activity activity;
    final String eventType;
    /**
     * Holds the caller's isVideoScene argument.
     */
    final boolean rewarded;
    final int adWidth;
    final int adHeight;
    final int adX;
    final int adY;

    LoadNativeAdTask(AdController controller, Activity activity, String eventType, boolean rewarded, int adWidth, int adHeight, int adX, int adY) {
        this.controller = controller;
        this.activity = activity;
        this.eventType = eventType;
        this.rewarded = rewarded;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.adX = adX;
        this.adY = adY;
    }

    public void run() {
        if (controller.adManager != null) {
            // The cast fixes which showNative overload the null argument selects.
            controller.adManager.showNative(activity, eventType, rewarded, adWidth,
                    adHeight, adX, adY, (INativeAdListener) null);
        }

    }
}
