package com.zeus.ads.api.banner;

import android.app.Activity;

import com.zeus.ads.plugin.banner.BannerAdManager;

/**
 * Static entry point for banner ads. It holds no state, and every call goes to the BannerAdManager
 * singleton, so all callers share one banner.
 */
public class BannerAd {

    /**
     * 销毁
     */
    public static void destroy() {
        // Goes to the manager's release(), not a separate destroy, so it acts on the shared
        // instance for every caller.
        BannerAdManager.getInstance().release();
    }

    /**
     * 隐藏
     */
    public static void hide() {
        BannerAdManager.getInstance().hide();
    }

    /**
     * 设置Banner广告监听器
     *
     * @param listener 监听器
     */
    public static void setAdListener(IBannerAdListener listener) {
        BannerAdManager.getInstance().setListener(listener);
    }

    /**
     * Banner广告
     *
     * @param activity 上下文
     * @param gravity  方向
     * @param scene    场景
     */
    public static void show(Activity activity, int gravity, String scene) {
        BannerAdManager.getInstance().show(activity, gravity, scene);
    }
}
