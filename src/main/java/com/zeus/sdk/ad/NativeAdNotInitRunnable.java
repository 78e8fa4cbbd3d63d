/*
 * Reports error 1502 to a native ad listener, if present, meaning initialization had not happened
 * before a native ad was shown; with a null listener nothing happens.
 */
package com.zeus.sdk.ad;

import com.zeus.sdk.ad.base.INativeAdListener;

/**
 * 原生广告<br/>
 * 未初始化
 */
class NativeAdNotInitRunnable implements Runnable {
    final AresAdSdk sdk;
    final INativeAdListener listener;

    NativeAdNotInitRunnable(AresAdSdk sdk, INativeAdListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdError(1502, "no init,must init before show native ad.");
        }
    }
}
