/*
 * Static facade over the InterstitialAdManager singleton; every call ends in the manager, and this
 * class does no work of its own.
 */
package com.zeus.ads.api.interstitial;

import android.app.Activity;

import com.zeus.ads.interstitial.InterstitialAdManager;

/**
 * 插屏式广告
 */
public class InterstitialAd {

    /**
     * 显示插屏广告
     *
     * @param activity 上下文
     */
    public static void show(Activity activity, String scene) {
        // The two-argument form supplies isAuto as false, then takes the three-argument path
        // below.
        show(activity, scene, false);
    }

    public static void show(Activity activity, String scene, boolean isAuto) {
        InterstitialAdManager.getInstance().show(activity, scene, isAuto);
    }

    /**
     * 设置插屏广告监听器
     *
     * @param listener 监听器
     */
    public static void setAdListener(IInterstitialAdListener listener) {
        InterstitialAdManager.getInstance().setAdListener(listener);
    }

    /**
     * 销毁
     */
    public static void destroy() {
        InterstitialAdManager.getInstance().release();
    }

    /**
     * 是否准备完毕
     */
    public boolean isReady(Activity activity, String scene) {
        // Instance method, so callers need an InterstitialAd object even though it only queries
        // the singleton.
        return InterstitialAdManager.getInstance().isReady(activity, scene);
    }

}
