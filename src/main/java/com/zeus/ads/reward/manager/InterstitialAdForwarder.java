/*
 * Relays interstitial callbacks to the reward video listener in RewardVideoAdManager. An
 * interstitial used as a fallback therefore reports through that same listener, including reward
 * events. On error it tries the next queued interstitial plugin while interstitialPending is set
 * and the weakly held activity still exists. Otherwise it reports the error.
 */
package com.zeus.ads.reward.manager;

import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;

class InterstitialAdForwarder implements IInterstitialAdListener {

    final RewardVideoAdManager manager;

    InterstitialAdForwarder(RewardVideoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdError(int i, String s) {
        if (manager.interstitialPending && manager.activityRef != null && manager.activityRef.get() != null) {
            // scene and shuffle are the values saved by the last showRewardVideoAd call. This path
            // skips the app listener, so the error it received is not passed on.
            manager.showInterstitialFallback(manager.activityRef.get(), manager.scene, manager.shuffle);
        } else if (manager.listener != null)
            manager.listener.onAdError(i, s);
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
    public void onAdClose(AdPlatform platform, String s) {
        if (manager.listener != null)
            manager.listener.onAdClose(platform, s);
    }

    @Override
    public void onAdClick(AdPlatform platform, String s) {
        if (manager.listener != null)
            manager.listener.onAdClick(platform, s);
    }

    @Override
    public void onAdReward() {
        if (manager.listener != null)
            manager.listener.onAdReward();
    }

    @Override
    public void onAdRewardFailed() {
        if (manager.listener != null)
            manager.listener.onAdRewardFailed();
    }
}
