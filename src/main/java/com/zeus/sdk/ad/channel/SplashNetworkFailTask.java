/*
 * Runnable that tells its listener the splash ad failed because the network is unavailable; with a
 * null listener it does nothing.
 */
package com.zeus.sdk.ad.channel;

import com.zeus.sdk.ad.base.ISplashAdListener;

class SplashNetworkFailTask implements Runnable {

    final AdController owner;
    final ISplashAdListener listener;

    SplashNetworkFailTask(AdController controller, ISplashAdListener listener) {
        this.owner = controller;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdFailed("network is unavailable,can't show splash ad.");
        }
    }
}
