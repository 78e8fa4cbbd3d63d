/*
 * Relays native ad callbacks from the plugin ad on screen to the app listener in NativeAdManager,
 * reading the manager's package-private fields directly. An error becomes a retry with the next
 * queued plugin while retries are allowed. Otherwise the error, like every other event, goes to
 * the app listener when one is set.
 */
package com.zeus.ads.nativead.manager;

import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;

class NativeAdForwarder implements INativeAdListener {

    final NativeAdManager manager;

    NativeAdForwarder(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdError(int i, String s) {
        // All four checks are needed because showNextPlugin shows into the stored container for
        // the stored activity. That activity is held weakly and may be gone by the time an error
        // arrives.
        if (manager.retryOnError && manager.activityRef != null && manager.activityRef.get() != null && manager.adContainer != null) {
            manager.showNextPlugin(manager.activityRef.get(), manager.adContainer, manager.scene);
        } else {
            if (manager.listener != null)
                manager.listener.onAdError(i, s);
        }
    }

    @Override
    public void onAdLoaded() {
        if (manager.listener != null)
            manager.listener.onAdLoaded();
    }

    @Override
    public void onAdShow(AdPlatform platform, String s) {
        if (manager.listener != null)
            manager.listener.onAdShow(platform, s);
    }

    @Override
    public void onAdClick(AdPlatform platform, String s) {
        if (manager.listener != null)
            manager.listener.onAdClick(platform, s);
    }

    @Override
    public void onAdClose(AdPlatform platform, String s) {
        if (manager.listener != null)
            manager.listener.onAdClose(platform, s);
    }
}
