/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.ad.interstitial.InterstitialAdBase;
import com.vivo.ad.interstitial.InterstitialAdImpl;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for the vivo ad SDK (not available): interstitial ad, built on the in-tree InterstitialAdImpl.
 * load(): onAdReady or onAdFailed on the main looper (see RequestTaskUtil.checkRequest).
 * showAd() before onAdReady does nothing; after it the ad dialog shows (onAdShow); a click on the ad gives onAdClick,
 * closing the dialog onAdClosed.
 */
public class VivoInterstitialAd {

    private final InterstitialAdImpl interstitialAd;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, final IAdListener listener) {
        interstitialAd = new InterstitialAdImpl(activity, params, new InterstitialAdBase.AdCallback() {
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

    public void load() {
        interstitialAd.requestAd();
    }

    public void showAd() {
        interstitialAd.showAd();
    }
}
