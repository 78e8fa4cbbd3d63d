/*
 * Runnable that tells a native-ad listener, on the UI thread, that loading failed for lack of
 * network, using error code 2004; a null listener is skipped.
 */
package com.zeus.sdk.ad.channel;

import com.zeus.sdk.ad.base.INativeAdListener;

class NativeAdErrorTask implements Runnable {
    final AdController controller;
    final INativeAdListener listener;

    NativeAdErrorTask(AdController controller, INativeAdListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    public void run() {
        if (this.listener != null) {
            this.listener.onAdError(2004, "network is unavailable,can't show native ad.");
        }

    }
}
