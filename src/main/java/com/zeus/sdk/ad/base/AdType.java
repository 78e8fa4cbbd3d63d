package com.zeus.sdk.ad.base;

/**
 * 广告类型
 */
public enum AdType {
    NONE,
    SPLASH,
    NATIVE_SPLASH,
    BANNER,
    NATIVE_BANNER,
    INTERSTITIAL,
    NATIVE_INTERSTITIAL,
    INTERSTITIAL_VIDEO,
    VIDEO,
    NATIVE,
    NATIVE_ICON,
    EXIT
}
