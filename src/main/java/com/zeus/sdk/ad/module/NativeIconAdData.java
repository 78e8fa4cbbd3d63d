package com.zeus.sdk.ad.module;

/**
 * 原生Icon广告素材
 */
public class NativeIconAdData {

    private String adIconUrl;
    private String adTitle;
    private String adDesc;

    public String getAdIconUrl() {
        return adIconUrl;
    }

    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    @Override
    public String toString() {
        return "NativeIconAdData{" +
                "adIconUrl='" + adIconUrl + '\'' +
                ", adTitle='" + adTitle + '\'' +
                ", adDesc='" + adDesc + '\'' +
                '}';
    }
}
