/*
 * Runnable queued on the UI thread by the listener overload of AdController.loadNativeAd. It asks
 * the manager to show a native ad inside the given container and to report through the listener.
 * If destroy has already nulled the manager, the listener is never called.
 */
package com.zeus.sdk.ad.channel;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.INativeAdListener;

class LoadNativeAdWithListenerTask implements Runnable {
    final AdController controller;
    final Activity activity;
    final ViewGroup container;
    final String eventType;
    final INativeAdListener listener;

    LoadNativeAdWithListenerTask(AdController controller, Activity activity, ViewGroup container, String eventType, INativeAdListener listener) {
        this.controller = controller;
        this.activity = activity;
        this.container = container;
        this.eventType = eventType;
        this.listener = listener;
    }

    public void run() {
        if (controller.adManager != null) {
            controller.adManager.showNative(activity, container, eventType, listener);
        }
    }
}
