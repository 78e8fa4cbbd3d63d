/*
 * Static facade that hands each native-ad call to the shared NativeAdManager singleton: register a
 * listener, check readiness per scene, show, hide, and finally destroy through the manager's
 * reset.
 */
package com.zeus.ads.api.nativead;

import android.app.Activity;

import com.zeus.ads.nativead.manager.NativeAdManager;

public class NativeAd {

    /**
     * 设置原生广告回调
     */
    public static void setAdListener(INativeAdListener listener) {
        NativeAdManager.getInstance().setAdListener(listener);
    }

    public boolean isReady(Activity activity, String scene) {
        return NativeAdManager.getInstance().isNativeAdReady(activity, scene);
    }

    /**
     * 展示原生广告
     */
    public static void show(Activity context, String scene, int width, int height, int disX, int disY ){
        // The manager takes the offsets before the size, so disX and disY move ahead of width and
        // height here.
        NativeAdManager.getInstance().showNativeAd(context, scene, disX, disY, width, height);
    }

    /**
     * 隐藏原生广告
     */
    public static void hide() {
        NativeAdManager.getInstance().hideNativeAd();
    }

    /**
     * 释放广告
     */
    public static void destroy() {
        NativeAdManager.getInstance().reset();
    }
}
