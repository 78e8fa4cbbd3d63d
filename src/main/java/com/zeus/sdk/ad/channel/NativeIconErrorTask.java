/*
 * Runnable posted via PluginTools when a native icon load finds no network. It reports error code
 * 1701 to the listener and skips a null listener.
 */
package com.zeus.sdk.ad.channel;

import com.zeus.sdk.ad.base.INativeIconAdListener;

class NativeIconErrorTask implements Runnable {
    final AdController controller;
    final INativeIconAdListener listener;

    NativeIconErrorTask(AdController controller, INativeIconAdListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    public void run() {
        if (this.listener != null) {
            this.listener.onAdError(1701, "network is unavailable.");
        }
    }
}
