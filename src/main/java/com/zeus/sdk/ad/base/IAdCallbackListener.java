package com.zeus.sdk.ad.base;

/**
 * 游戏侧广告回调
 */
public interface IAdCallbackListener {

    void onAdCallback(AdType adType, AdCallbackType callbackType, String eventType);
}
