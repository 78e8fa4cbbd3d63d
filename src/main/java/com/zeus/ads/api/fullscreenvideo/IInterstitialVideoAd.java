package com.zeus.ads.api.fullscreenvideo;

import android.app.Activity;

/**
 * Per-platform interstitial video contract. isReady takes the activity and scene, unlike
 * INativeInterstitialAd.isReady.
 */
public interface IInterstitialVideoAd {

    /**
     * 设置广告监听器
     *
     * @param listener 监听器
     */
    void setAdListener(IInterstitialVideoAdListener listener);

    /**
     * 销毁
     */
    void destroy();

    /**
     * 是否准备完毕
     */
    boolean isReady(Activity activity, String scene);

    /**
     * 加载广告
     */
    void load();

    /**
     * 显示广告
     *
     * @param activity 上下文
     */
    void show(Activity activity, String scene, boolean needManager);

    /**
     * Sets the scene on the ad apart from the scene passed to show and isReady.
     */
    void setAdScene(String adScene);
}
