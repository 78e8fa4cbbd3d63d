/*
 * Final static facade with no state of its own that forwards listener setup, showing and
 * destroying of the splash ad to the SplashAdManager singleton.
 */
package com.zeus.ads.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.ads.splash.impl.SplashAdManager;

public final class SplashAd {

    /**
     * 设置Splash广告回调
     */
    public static void setAdListener(ISplashAdListener listener) {
        SplashAdManager.getInstance().setAdListener(listener);
    }

    /**
     * 展示开屏广告
     */
    public static void show(Activity context, ViewGroup bottomContainer, int timeMills, String scene) {
        // Arguments reach the manager unchanged and in the same order.
        SplashAdManager.getInstance().show(context, bottomContainer, timeMills, scene);
    }

    /**
     * 销毁开屏广告
     */
    public static void destroy() {
        SplashAdManager.getInstance().destroy();
    }
}
