/*
 * Static entry points that forward destroy, show and listener registration to the
 * InterstitialVideoAdManager singleton.
 */
package com.zeus.ads.api.fullscreenvideo;

import android.app.Activity;

import com.zeus.ads.interstitialvideo.InterstitialVideoAdManager;

/**
 * 插屏视频广告
 */
public class InterstitialVideoAd {

    /**
     * 销毁
     */
    public static void destroy() {
        InterstitialVideoAdManager.getInstance().release();
    }

    /**
     * 显示广告
     *
     * @param activity 上下文
     */
    public static void show(Activity activity, String scene) {
        // Always passes false as the manager's third argument, so callers here cannot choose it.
        InterstitialVideoAdManager.getInstance().show(activity, scene, false);
    }

    /**
     * 设置广告监听器
     *
     * @param listener 监听器
     */
    public static void setAdListener(IInterstitialVideoAdListener listener) {
        InterstitialVideoAdManager.getInstance().setAdListener(listener);
    }

    /**
     * 是否准备完毕
     */
    public boolean isReady(Activity activity, String scene) {
        // An instance method, unlike the rest, so callers need an InterstitialVideoAd object; it
        // returns the manager's answer unchanged.
        return InterstitialVideoAdManager.getInstance().isReady(activity, scene);
    }
}
