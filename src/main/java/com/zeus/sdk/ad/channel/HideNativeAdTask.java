/*
 * Runnable posted by AdController.hideNativeAd; while the manager has not been nulled by destroy,
 * it calls resumeNative on it.
 */
package com.zeus.sdk.ad.channel;

class HideNativeAdTask implements Runnable {

    final AdController controller;

    HideNativeAdTask(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.adManager != null) {
            controller.adManager.resumeNative();
        }
    }
}
