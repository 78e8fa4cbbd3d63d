/*
 * Receives the callbacks of the banners the manager shows, logs each one, and forwards it to the
 * caller's listener when one is set. Errors are handled apart: while the manager still has queued
 * plugins and its activity is reachable, an error starts the next plugin instead of reaching the
 * caller.
 */
package com.zeus.ads.plugin.banner;

import android.app.Activity;

import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.core.utils.LogUtils;

/**
 * banner回调转发
 */
class BannerListenerAdapter implements IBannerAdListener {

    final BannerAdManager owner;

    BannerListenerAdapter(BannerAdManager ownerReference) {
        owner = ownerReference;
    }

    @Override
    public void onAdClick(AdPlatform adPlatform, String scene) {
        LogUtils.d(BannerAdManager.tag, "[on banner ad click] adPlatform=" + adPlatform + ",scene=" + scene);
        // Click, close, loaded and show events are forwarded unchanged, keeping the platform and
        // scene the banner reported.
        if (owner.listener != null) {
            owner.listener.onAdClick(adPlatform, scene);
        }
    }

    @Override
    public void onAdClose(AdPlatform adPlatform, String scene) {
        LogUtils.d(BannerAdManager.tag, "[on banner ad close] adPlatform=" + adPlatform + ",scene=" + scene);
        if (owner.listener != null) {
            owner.listener.onAdClose(adPlatform, scene);
        }
    }

    @Override
    public void onAdError(int errorCode, String errorMsg) {
        LogUtils.w(BannerAdManager.tag, "[on banner ad error] code=" + errorCode + ",msg=" + errorMsg);
        // 还有候选渠道时切换到下一个渠道
        if ((owner.fallbackPending) && (owner.activityRef != null) && ((Activity) owner.activityRef.get() != null)) {
            // With two plugins queued, the first error retries with the second, which empties the
            // queue and clears the flag; the second error is then passed to the caller.
            owner.showNextPlugin((Activity) owner.activityRef.get(), owner.gravity, owner.scene);
        } else if (owner.listener != null) {
            owner.listener.onAdError(errorCode, errorMsg);
        }
    }

    @Override
    public void onAdLoaded() {
        LogUtils.d(BannerAdManager.tag, "[on banner ad loaded] ");
        if (owner.listener != null) {
            owner.listener.onAdLoaded();
        }
    }

    @Override
    public void onAdShow(AdPlatform adPlatform, String scene) {
        LogUtils.d(BannerAdManager.tag, "[on banner ad show] adPlatform=" + adPlatform + ",scene=" + scene);
        if (owner.listener != null) {
            owner.listener.onAdShow(adPlatform, scene);
        }
    }
}
