package com.zeus.sdk.ad.app.lifecycle;

/**
 * 横屏游戏: 切回 1 秒后仍未收到横屏的配置变化时展示切入开屏
 */
class LandscapeSplashTask implements Runnable {
    final AdLifecycleListener listener;

    LandscapeSplashTask(AdLifecycleListener adLifecycleListener) {
        this.listener = adLifecycleListener;
    }

    @Override
    public void run() {
        if (listener.manager.landscapePending) {
            listener.manager.landscapePending = false;
            listener.manager.showSplashAd();
        }
    }
}
