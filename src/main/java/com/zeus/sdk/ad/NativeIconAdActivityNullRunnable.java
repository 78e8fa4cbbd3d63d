/*
 * Passes code 1701 and a message that the activity was null to the native icon ad listener,
 * skipping the call entirely if no listener was given.
 */
package com.zeus.sdk.ad;

import com.zeus.sdk.ad.base.INativeIconAdListener;

/**
 * 原生Icon广告<br/>
 * 广告加载activity不能为null
 */
class NativeIconAdActivityNullRunnable implements Runnable {
    final AresAdSdk sdk;
    final INativeIconAdListener listener;

    NativeIconAdActivityNullRunnable(AresAdSdk sdk, INativeIconAdListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdError(1701, "activity can't be null.");
        }
    }
}
