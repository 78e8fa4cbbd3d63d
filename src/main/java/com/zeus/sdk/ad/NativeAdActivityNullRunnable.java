/*
 * Reports to a native ad listener, when one is given, that loading failed with code 1501 because
 * no activity was supplied; a null listener makes run do nothing.
 */
package com.zeus.sdk.ad;

import com.zeus.sdk.ad.base.INativeAdListener;

/**
 * 原生广告<br/>
 * 广告加载activity不能为null
 */
class NativeAdActivityNullRunnable implements Runnable {
    final AresAdSdk sdk;
    final INativeAdListener listener;

    NativeAdActivityNullRunnable(AresAdSdk sdk, INativeAdListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdError(1501, "activity can't be null.");
        }
    }
}
