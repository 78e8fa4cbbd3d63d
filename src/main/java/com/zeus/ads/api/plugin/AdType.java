package com.zeus.ads.api.plugin;

/**
 * 广告类型（与 com.zeus.sdk.ad.base.AdType 同名）
 */
public enum AdType {
    SPLASH,
    NATIVE_SPLASH,
    BANNER,
    NATIVE_BANNER,
    INTERSTITIAL,
    NATIVE_INTERSTITIAL,
    INTERSTITIAL_VIDEO,
    VIDEO,
    NATIVE,
    NATIVE_ICON
}
