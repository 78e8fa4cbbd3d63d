/*
 * Runnable posted by AdController.hideNativeIconAd that tells the manager to hide the native icon;
 * it does nothing once destroy has nulled it.
 */
package com.zeus.sdk.ad.channel;

class HideNativeIconAdTask implements Runnable {
    final AdController controller;

    HideNativeIconAdTask(AdController controller) {
        this.controller = controller;
    }

    public void run() {
        if (controller.adManager != null) {
            controller.adManager.hideNativeIcon();
        }
    }
}
