package com.zeus.sdk.ad.app.lifecycle;

import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

/**
 * 切入开屏未展示时, 清除本次切回的状态
 */
class SplashCheckTask implements Runnable {
    final SplashAdManager manager;

    SplashCheckTask(SplashAdManager splashAdManager) {
        this.manager = splashAdManager;
    }

    @Override
    public void run() {
        SplashAdManager.fromBackground = false;
        ChannelCallbackHelper.skipSplashOnResume = false;
    }
}
