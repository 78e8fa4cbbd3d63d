package com.zeus.ads.api.plugin;

/**
 * 广告通用回调
 */
public interface IAdListener {

    void onAdShow(AdPlatform adPlatform, String scene);

    void onAdClose(AdPlatform adPlatform, String scene);

    void onAdClick(AdPlatform adPlatform, String scene);

    void onAdError(int code, String msg);

    void onAdLoaded();
}
