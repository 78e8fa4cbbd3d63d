/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.interstitial;

import android.graphics.Bitmap;

/**
 * Stand-in for the vivo ad SDK (not available): what the interstitial dialog shows.
 */
public class AdDisplayData {

    private String title;
    private String desc;
    private String adLogo;
    private String adText;
    private String tag;
    private int adStyle;
    private int materialType;
    private Bitmap icon;
    private Bitmap image;
    private boolean appAd;
    private boolean rpkAd;
    private boolean deeplinkValid;
    private boolean rpkDeeplinkValid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public String getAdText() {
        return adText;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public void setAppAd(boolean appAd) {
        this.appAd = appAd;
    }

    public boolean isRpkAd() {
        return rpkAd;
    }

    public void setRpkAd(boolean rpkAd) {
        this.rpkAd = rpkAd;
    }

    public boolean isDeeplinkValid() {
        return deeplinkValid;
    }

    public void setDeeplinkValid(boolean deeplinkValid) {
        this.deeplinkValid = deeplinkValid;
    }

    public boolean isRpkDeeplinkValid() {
        return rpkDeeplinkValid;
    }

    public void setRpkDeeplinkValid(boolean rpkDeeplinkValid) {
        this.rpkDeeplinkValid = rpkDeeplinkValid;
    }
}
