/*
 * Forwards the callbacks of whichever plugin ad InterstitialAdManager is showing to the manager's
 * caller listener, and turns each error into a retry with the next queued plugin while any remain.
 */
package com.zeus.ads.interstitial;

import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;

class InterstitialAdRelay implements IInterstitialAdListener {
    /**
     * Reads the manager's listener and retry state fresh on every callback, so a listener set with
     * setAdListener during a show receives the later events.
     */
    final InterstitialAdManager manager;

    InterstitialAdRelay(InterstitialAdManager manager) {
        this.manager = manager;
    }

    /**
     * Like every callback here except onAdError, this passes the event through unchanged when a
     * listener is set.
     */
    @Override
    public void onAdClick(AdPlatform adPlatform, String scene) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClick(adPlatform, scene);
        }
    }

    @Override
    public void onAdClose(AdPlatform adPlatform, String scene) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClose(adPlatform, scene);
        }
    }

    /**
     * With hasPendingPlugins set and the activity still reachable, the error is swallowed and the
     * next plugin is shown; once the flag is cleared or the activity has been collected, this
     * plugin's own code and message reach the caller.
     */
    @Override
    public void onAdError(int errorCode, String errorMsg) {
        // Try the next queued plugin before reporting the error
        if (this.manager.hasPendingPlugins && this.manager.activityRef != null && this.manager.activityRef.get() != null) {
            this.manager.showNextPlugin(this.manager.activityRef.get(), this.manager.scene, this.manager.randomOrder);
        } else if (this.manager.adListener != null) {
            this.manager.adListener.onAdError(errorCode, errorMsg);
        }
    }

    @Override
    public void onAdLoaded() {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdLoaded();
        }
    }

    @Override
    public void onAdReward() {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdReward();
        }
    }

    @Override
    public void onAdRewardFailed() {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdRewardFailed();
        }
    }

    @Override
    public void onAdShow(AdPlatform adPlatform, String scene) {
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdShow(adPlatform, scene);
        }
    }
}
