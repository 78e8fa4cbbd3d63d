package com.zeus.ads.api.banner;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Per-platform banner contract. Unlike the BannerAd facade, show takes a container to place the
 * view in instead of a gravity value.
 */
public interface INativeBannerAd {
    /**
     * 销毁
     */
    void destroy();

    /**
     * 隐藏
     */
    void hide();

    /**
     * 平台资源是否准备就绪
     *
     * @return true：就绪
     */
    boolean isReady();

    /**
     * 加载
     */
    void load();

    /**
     * 设置Banner广告监听器
     *
     * @param listener 监听器
     */
    void setAdListener(IBannerAdListener listener);

    /**
     * Banner广告
     *
     * @param activity  上下文
     * @param container 容器
     * @param scene     场景
     */
    void show(Activity activity, ViewGroup container, String scene);
}
