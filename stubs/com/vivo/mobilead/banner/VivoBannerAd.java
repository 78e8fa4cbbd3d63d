/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.banner.BannerAd;
import com.vivo.ad.banner.BaseAd;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK (not available): banner ad, built on the in-tree BannerAd.
 * The banner requests when its view (getAdView) is attached to a window: onAdReady, then onAdShow once the view is
 * on screen; onAdClick on a click on it; onAdClosed on its close button or when it is detached.
 * After destroy() there are no more callbacks. No fill / errors: onAdFailed (see RequestTaskUtil.checkRequest).
 */
public class VivoBannerAd {

    private BannerAd bannerAd;

    public VivoBannerAd(Activity activity, BannerAdParams params, final IAdListener listener) {
        bannerAd = new BannerAd(activity, params, new BaseAd.AdCallback() {
            @Override
            public void onAdReady() {
                listener.onAdReady();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }

            @Override
            public void onAdFailed(AdError adError) {
                listener.onAdFailed(new VivoAdError(adError.getErrorCode(), adError.getErrorMsg()));
            }
        });
    }

    public View getAdView() {
        return bannerAd != null ? bannerAd.getView() : null;
    }

    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }
}
