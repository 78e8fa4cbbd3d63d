package com.zeus.sdk.ad.base;

import com.zeus.sdk.ad.module.NativeIconAdData;

/**
 * 原生Icon广告回调
 */
public interface INativeIconAdListener {

    void onAdError(int code, String msg);

    void onAdShow(NativeIconAdData iconAdData);
}
