/*
 * Receives callbacks from the interstitial video ads that InterstitialVideoAdManager shows, logs
 * each under the manager's tag, and forwards it to the caller's listener. Its error handler drives
 * the fallback: first the next video plugin, then the plain interstitial queue. A video error
 * reaches the caller only when the activity is gone.
 */
package com.zeus.ads.interstitialvideo;

import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.core.utils.LogUtils;

class InterstitialVideoRelay implements IInterstitialVideoAdListener {
    /**
     * Uses the manager's package-private listener, saved show arguments and both queue flags.
     */
    final InterstitialVideoAdManager manager;

    InterstitialVideoRelay(InterstitialVideoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdClick(AdPlatform adPlatform, String scene) {
        LogUtils.d(InterstitialVideoAdManager.logTag, "[on interstitial video ad click] adPlatform=" + adPlatform + ",scene=" + scene);
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClick(adPlatform, scene);
        }
    }

    @Override
    public void onAdClose(AdPlatform adPlatform, String scene) {
        LogUtils.d(InterstitialVideoAdManager.logTag, "[on interstitial video ad close] adPlatform=" + adPlatform + ",scene=" + scene);
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdClose(adPlatform, scene);
        }
    }

    /**
     * Once the video queue is spent, the switch to plain interstitials happens whenever the
     * activity is alive, even if no plain plugin was queued. Example: video queue [A], empty plain
     * queue; A fails, showNextInterstitial polls nothing, and the caller gets 1402 rather than A's
     * code.
     */
    @Override
    public void onAdError(int errorCode, String errorMsg) {
        LogUtils.w(InterstitialVideoAdManager.logTag, "[on interstitial video ad error] code=" + errorCode + ",msg=" + errorMsg);
        // Try the next video plugin, then fall back to plain interstitial plugins
        if (this.manager.hasPendingVideoPlugins && this.manager.activityRef != null && this.manager.activityRef.get() != null) {
            this.manager.showNextVideo(this.manager.activityRef.get(), this.manager.scene, this.manager.randomOrder);
        } else if (this.manager.activityRef != null && this.manager.activityRef.get() != null) {
            this.manager.hasPendingPlugins = true;
            this.manager.showNextInterstitial(this.manager.activityRef.get(), this.manager.scene, this.manager.randomOrder);
        } else if (this.manager.adListener != null) {
            this.manager.adListener.onAdError(errorCode, errorMsg);
        }
    }

    /**
     * Loaded events from a video ad pass straight through; the retry logic applies only to errors.
     */
    @Override
    public void onAdLoaded() {
        LogUtils.d(InterstitialVideoAdManager.logTag, "[on interstitial video loaded] ");
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdLoaded();
        }
    }

    @Override
    public void onAdShow(AdPlatform adPlatform, String scene) {
        LogUtils.d(InterstitialVideoAdManager.logTag, "[on interstitial video ad show] adPlatform=" + adPlatform + ",scene=" + scene);
        if (this.manager.adListener != null) {
            this.manager.adListener.onAdShow(adPlatform, scene);
        }
    }

    /**
     * Play start and finish come only through this relay, so a plain interstitial fallback
     * produces neither.
     */
    @Override
    public void onVideoPlayFinish() {
        LogUtils.d(InterstitialVideoAdManager.logTag, "[on interstitial video ad play finish] ");
        if (this.manager.adListener != null) {
            this.manager.adListener.onVideoPlayFinish();
        }
    }

    @Override
    public void onVideoPlayStart() {
        LogUtils.d(InterstitialVideoAdManager.logTag, "[on interstitial video ad play start] ");
        if (this.manager.adListener != null) {
            this.manager.adListener.onVideoPlayStart();
        }
    }
}
