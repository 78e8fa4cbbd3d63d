/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.model;

/**
 * Stand-in for the vivo ad SDK (not available): display styles of one ad.
 */
public class AdConfig {

    private final int bannerStyle;
    private final int interstitialStyle;

    AdConfig(int bannerStyle, int interstitialStyle) {
        this.bannerStyle = bannerStyle;
        this.interstitialStyle = interstitialStyle;
    }

    public int getBannerStyle() {
        return bannerStyle;
    }

    public int getInterstitialStyle() {
        return interstitialStyle;
    }
}
