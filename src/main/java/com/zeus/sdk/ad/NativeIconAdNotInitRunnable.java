/*
 * Sends error 1702 to the native icon ad listener saying initialization must come before showing a
 * native icon ad; a null listener means no call.
 */
package com.zeus.sdk.ad;

import com.zeus.sdk.ad.base.INativeIconAdListener;

/**
 * 原生Icon广告<br/>
 * 未初始化
 */
class NativeIconAdNotInitRunnable implements Runnable {
    final AresAdSdk sdk;
    final INativeIconAdListener listener;

    NativeIconAdNotInitRunnable(AresAdSdk sdk, INativeIconAdListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdError(1702, "no init,must init before show native icon ad.");
        }
    }
}
