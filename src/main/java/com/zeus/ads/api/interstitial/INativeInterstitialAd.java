/*
 * Declares what a native interstitial ad implementation provides: loading, a listener, a readiness
 * check, showing for a scene, and destroying.
 */
package com.zeus.ads.api.interstitial;

import android.app.Activity;

public interface INativeInterstitialAd {

    /**
     * 加载数据
     */
    void load();

    /**
     * 设置广告监听器
     *
     * @param listener 监听器
     */
    void setAdListener(IInterstitialAdListener listener);

    /**
     * 是否准备就绪
     */
    boolean isReady();

    /**
     * 显示插屏
     */
    void show(Activity activity, String scene, boolean needManager);

    /**
     * 销毁
     */
    void destroy();
}
