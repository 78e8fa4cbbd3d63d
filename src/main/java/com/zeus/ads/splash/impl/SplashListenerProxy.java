package com.zeus.ads.splash.impl;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.splash.ISplashAdListener;

/**
 * Forwards each of the five splash events unchanged to the manager's listener, looked up at event
 * time rather than captured, so events after destroy or before setAdListener are dropped.
 */
class SplashListenerProxy implements ISplashAdListener {
    final SplashAdManager manager;

    SplashListenerProxy(SplashAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded() {
        // Each method repeats the null check because the listener can be replaced or cleared
        // between any two events.
        if (manager.listener != null) {
            manager.listener.onAdLoaded();
        }
    }

    @Override
    public void onAdError(int code, String message) {
        if (manager.listener != null) {
            manager.listener.onAdError(code, message);
        }
    }

    @Override
    public void onAdShow(AdPlatform platform, String slotId) {
        if (manager.listener != null) {
            manager.listener.onAdShow(platform, slotId);
        }
    }

    @Override
    public void onAdClose(AdPlatform platform, String slotId) {
        if (manager.listener != null) {
            manager.listener.onAdClose(platform, slotId);
        }
    }

    @Override
    public void onAdClick(AdPlatform platform, String slotId) {
        if (manager.listener != null) {
            manager.listener.onAdClick(platform, slotId);
        }
    }
}
