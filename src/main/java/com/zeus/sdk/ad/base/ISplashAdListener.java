package com.zeus.sdk.ad.base;

/**
 * 开屏广告回调
 */
public interface ISplashAdListener {

    void onAdFailed(String msg);

    void onAdClose();

    void onAdShow(AdChannel adChannel);

    void onAdClick();
}
