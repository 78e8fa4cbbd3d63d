package com.zeus.sdk.ad.module;

import android.graphics.Bitmap;
import android.view.View;

import com.zeus.sdk.ad.base.NativeType;

/**
 * 原生广告素材，交给游戏自行渲染
 */
public class NativeAdData {

    private String adIconUrl;
    private Bitmap adLogoBitmap;
    private String adLogoUrl;
    private String adLogoText;
    private String adImgUrl;
    private String adTitle;
    private String adDesc;
    private String adClickBtnText;
    private NativeType adType = NativeType.NONE;
    private OnNativeAdListener onNativeAdListener;

    public String getAdIconUrl() {
        return adIconUrl;
    }

    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    public Bitmap getAdLogoBitmap() {
        return adLogoBitmap;
    }

    public void setAdLogoBitmap(Bitmap adLogoBitmap) {
        this.adLogoBitmap = adLogoBitmap;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public String getAdLogoText() {
        return adLogoText;
    }

    public void setAdLogoText(String adLogoText) {
        this.adLogoText = adLogoText;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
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

    public String getAdClickBtnText() {
        return adClickBtnText;
    }

    public void setAdClickBtnText(String adClickBtnText) {
        this.adClickBtnText = adClickBtnText;
    }

    public NativeType getAdType() {
        return adType;
    }

    public void setAdType(NativeType adType) {
        this.adType = adType;
    }

    public OnNativeAdListener getOnNativeAdListener() {
        return onNativeAdListener;
    }

    public void setOnNativeAdListener(OnNativeAdListener onNativeAdListener) {
        this.onNativeAdListener = onNativeAdListener;
    }

    @Override
    public String toString() {
        return "NativeAdData{" +
                "adIconUrl='" + adIconUrl + '\'' +
                ", adLogoUrl='" + adLogoUrl + '\'' +
                ", adLogoText='" + adLogoText + '\'' +
                ", adImgUrl='" + adImgUrl + '\'' +
                ", adTitle='" + adTitle + '\'' +
                ", adDesc='" + adDesc + '\'' +
                ", adClickBtnText='" + adClickBtnText + '\'' +
                ", adType=" + adType +
                '}';
    }

    /**
     * 游戏渲染原生广告后回调，用于上报展示和点击
     */
    public interface OnNativeAdListener {

        void onAdClick(View view);

        void onAdShow(View view);
    }
}
