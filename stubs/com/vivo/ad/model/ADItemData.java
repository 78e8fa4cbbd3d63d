/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.model;

import java.util.Collections;

/**
 * Stand-in for the vivo ad SDK (not available): one ad returned by a request.
 * There is no ad server: the content is derived from the position id (seed = |posId.hashCode()|):
 * an even seed gives an app ad (icon + title + description, material type 20), an odd seed an image ad (material type 2).
 */
public class ADItemData {

    private final String adId;
    private final String requestId;
    private final String token;
    private final boolean appAd;
    private final int materialType;
    private final int adStyle;
    private final AdConfig adConfig;
    private final AdMaterial adMaterial;
    private final NormalAppInfo normalAppInfo;

    /**
     * @param posId  the requested position id
     * @param adType ad type of the request (3 banner, 4 interstitial)
     * @param seq    sequence number of the request
     */
    public ADItemData(String posId, int adType, int seq) {
        int seed = Math.abs(posId.hashCode());
        String suffix = posId.length() > 4 ? posId.substring(posId.length() - 4) : posId;
        this.adId = posId + "-" + adType + "-" + seq;
        this.requestId = "req-" + suffix + "-" + seq;
        this.token = "token-" + Integer.toHexString(seed) + "-" + seq;
        this.appAd = seed % 2 == 0;
        this.materialType = appAd ? 20 : 2;
        this.adStyle = appAd ? 2 : 1;
        this.adConfig = new AdConfig(0, seed % 2);
        this.adMaterial = new AdMaterial(
                Collections.singletonList("https://ad.stand-in.invalid/material/" + posId + "/" + seq + ".png"),
                "vivo ad " + suffix,
                "stand-in ad for position " + suffix,
                "stand-in ad " + suffix);
        this.normalAppInfo = appAd ? new NormalAppInfo("com.vivo.standin.app" + suffix.toLowerCase(), String.valueOf(1000 + seed % 9000), 3.5f + seed % 3 * 0.5f) : null;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AdMaterial getAdMaterial() {
        return adMaterial;
    }

    public String getAdId() {
        return adId;
    }

    public String getToken() {
        return token;
    }

    public int[] getShowPriority() {
        return new int[]{1};
    }

    public String getRequestID() {
        return requestId;
    }

    public String getAdLogo() {
        return "";
    }

    public String getAdText() {
        return "广告";
    }

    public String getTag() {
        return "";
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getMaterialType() {
        return materialType;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public boolean isRpkAd() {
        return false;
    }

    public NormalAppInfo getNormalAppInfo() {
        return normalAppInfo;
    }

    public Deeplink getNormalDeeplink() {
        return null;
    }

    public Deeplink getRpkDeeplink() {
        return null;
    }
}
