/*
 * Relays reward video callbacks to the app listener in RewardVideoAdManager and drives the
 * fallback chain on errors. While rewardPending is set, the next video plugin is tried. Once no
 * video plugins remain and the activity is alive, the chain switches to the interstitial queue.
 * The error reaches the app only when the activity is gone.
 */
package com.zeus.ads.reward.manager;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.reward.IRewardVideoAdListener;

class RewardVideoAdForwarder implements IRewardVideoAdListener {

    final RewardVideoAdManager manager;

    RewardVideoAdForwarder(RewardVideoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdError(int i, String s) {
        // activityRef is weak, so the activity may have been collected before the error arrives.
        // Both retry branches need it because each fallback shows into that activity.
        if (manager.rewardPending && manager.activityRef != null && manager.activityRef.get() != null) {
            manager.showRewardVideoFallback(manager.activityRef.get(), manager.scene, manager.shuffle);
        } else if (manager.activityRef != null && manager.activityRef.get() != null) {
            // Set unconditionally so the interstitial forwarder keeps retrying.
            // showInterstitialFallback clears it when it polls the last plugin, and reports its
            // own error straight away if the interstitial queue is empty.
            manager.interstitialPending = true;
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
    public void onVideoPlayStart() {
        if (manager.listener != null)
            manager.listener.onVideoPlayStart();
    }

    @Override
    public void onVideoPlayFinish() {
        if (manager.listener != null)
            manager.listener.onVideoPlayFinish();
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
