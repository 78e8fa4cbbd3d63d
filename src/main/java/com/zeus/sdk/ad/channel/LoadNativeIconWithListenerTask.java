/*
 * Runnable queued on the UI thread by the AdController.loadNativeIconAd overload without int
 * values. It passes the event, the caller's isVideoScene flag and the listener to the manager's
 * four-argument showNativeIcon, and does nothing after destroy has nulled the manager.
 */
package com.zeus.sdk.ad.channel;

import android.app.Activity;

import com.zeus.sdk.ad.base.INativeIconAdListener;

class LoadNativeIconWithListenerTask implements Runnable {
    final AdController controller;
    final Activity activity;
    final String eventType;
    final boolean rewarded;
    final INativeIconAdListener listener;

    LoadNativeIconWithListenerTask(AdController controller, Activity activity, String eventType, boolean rewarded, INativeIconAdListener listener) {
        this.controller = controller;
        this.activity = activity;
        this.eventType = eventType;
        this.rewarded = rewarded;
        this.listener = listener;
    }

    public void run() {
        if (this.controller.adManager != null) {
            this.controller.adManager.showNativeIcon(this.activity, this.eventType, this.rewarded, this.listener);
        }

    }
}
