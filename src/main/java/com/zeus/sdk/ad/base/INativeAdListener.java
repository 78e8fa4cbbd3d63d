package com.zeus.sdk.ad.base;

import com.zeus.sdk.ad.module.NativeAdData;

/**
 * 原生广告回调
 */
public interface INativeAdListener {

    void onAdError(int code, String msg);

    void onAdShow(NativeAdData nativeAdData);
}
