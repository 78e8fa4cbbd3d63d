package com.zeus.sdk.ad;

/**
 * Vivo 广告：插屏基础接口
 */
public interface VivoBaseInterstitialAd {

    /**
     * 插屏事件标识(用于运营统计)
     *
     * @param eventType 广告事件类型
     */
    void setParams(String eventType, boolean isReward);

    /**
     * 判断当前是否有可以展示的插屏广告
     *
     * @return true, 表示准备就绪；false，表示没有准备好。
     */
    boolean hasInterstitialAd();

    /**
     * 加载插屏广告
     */
    void loadAd();

    /**
     * In the implementation, true only preloads, while false also shows an ad that is already
     * ready.
     */
    void loadAd(boolean cache);

    /**
     * 销毁插屏广告
     */
    void destroyAd();
}
