/*
 * Listens to the plain interstitial ads that InterstitialVideoAdManager shows as a fallback, logs
 * each callback under the manager's tag, and forwards it to the manager's video listener. Errors
 * trigger showNextInterstitial while plain plugins remain queued, and reward events are dropped.
 */
package com.zeus.ads.interstitialvideo;

import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.core.utils.LogUtils;

class InterstitialFallbackRelay implements IInterstitialAdListener {
    /**
     * Uses the manager's package-private adListener, scene, randomOrder, activityRef and
     * hasPendingPlugins.
     */
    final InterstitialVideoAdManager manager;

    InterstitialFallbackRelay(InterstitialVideoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClick(AdPlatform adPlatform, String scene) {
        LogUtils.d(InterstitialVideoAdManager.logTag, "[on interstitial ad click] adPlatform=" + adPlatform + ",scene=" + scene);
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClick(adPlatform, scene);
        }
    }

    @Override
    public void onAdClose(AdPlatform adPlatform, String scene) {
        LogUtils.d(InterstitialVideoAdManager.logTag, "[on interstitial ad close] adPlatform=" + adPlatform + ",scene=" + scene);
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClose(adPlatform, scene);
        }
    }

    /**
     * Retries only while hasPendingPlugins is set and the weakly held activity still exists;
     * otherwise the interstitial ad's own code and message reach the caller's video listener
     * unchanged.
     */
    @Override
    public void onAdError(int errorCode, String errorMsg) {
        LogUtils.w(InterstitialVideoAdManager.logTag, "[on interstitial ad error] code=" + errorCode + ",msg=" + errorMsg);
        if (this.manager.hasPendingPlugins && this.manager.activityRef != null && this.manager.activityRef.get() != null) {
            this.manager.showNextInterstitial(this.manager.activityRef.get(), this.manager.scene, this.manager.randomOrder);
        } else if (this.manager.adListener != null) {
            this.manager.adListener.onAdError(errorCode, errorMsg);
        }
    }

    /**
     * The caller sees this load event on its video listener just as it would for a video ad.
     */
    @Override
    public void onAdLoaded() {
        LogUtils.d(InterstitialVideoAdManager.logTag, "[on interstitial ad loaded] ");
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdLoaded();
        }
    }

    /**
     * Reward events from the fallback ad are not passed on to the video listener.
     */
    @Override
    public void onAdReward() {
    }

    @Override
    public void onAdRewardFailed() {
    }

    /**
     * The platform reported is the fallback plugin's, so the caller can tell a plain interstitial
     * from a video.
     */
    @Override
    public void onAdShow(AdPlatform adPlatform, String scene) {
        LogUtils.d(InterstitialVideoAdManager.logTag, "[on interstitial ad show] adPlatform=" + adPlatform + ",scene=" + scene);
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdShow(adPlatform, scene);
        }
    }
}
