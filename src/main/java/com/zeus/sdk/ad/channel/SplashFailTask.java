/*
 * Runnable that reports a generic "can't show splash ad" failure to its listener, and does nothing
 * when that listener is null.
 */
package com.zeus.sdk.ad.channel;

import com.zeus.sdk.ad.base.ISplashAdListener;

class SplashFailTask implements Runnable {

    final AdController owner;
    final ISplashAdListener listener;

    SplashFailTask(AdController controller, ISplashAdListener listener) {
        this.owner = controller;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdFailed("can't show splash ad.");
        }
    }
}
