/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.VADLog;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK (not available): base of the interstitial implementation (in-tree InterstitialAdImpl).
 * fetchAd answers on the main looper by RequestTaskUtil.checkRequest(posId). The callback gets ready when the
 * material is loaded, show when the dialog is shown, click on a widget click, close on dismiss, failed on errors.
 */
public abstract class InterstitialAdBase {

    private static final String TAG = "InterstitialAdBase";

    /**
     * callback of the public VivoInterstitialAd
     */
    public interface AdCallback {

        void onAdReady();

        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdFailed(AdError adError);
    }

    /**
     * callback of SDK-internal load results (bidding); not set by the stand-in's public API
     */
    public interface ExtendCallback {

        void onAdLoad(ResponseBean responseBean);
    }

    protected ADItemData currentAd;
    protected Context mContext;
    protected ExtendCallback extendCallback;
    protected AdCallback adListener;

    private final InterstitialAdParams adParams;
    private int requestCount;

    public InterstitialAdBase(Activity activity, InterstitialAdParams adParams, AdCallback callback) {
        this.mContext = activity;
        this.adParams = adParams;
        this.adListener = callback;
    }

    public abstract void requestAd();

    public abstract void showAd();

    protected abstract void fetchADSuccess(List<ADItemData> adList);

    protected abstract void fetchADFailure(AdError adError);

    protected abstract int getAdType();

    protected void fetchAd(final int reqType) {
        final String posId = adParams.getPosId();
        MainHandlerManager.getInstance().getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                int code = RequestTaskUtil.checkRequest(posId);
                if (code == RequestTaskUtil.CODE_OK) {
                    requestCount++;
                    fetchADSuccess(Collections.singletonList(new ADItemData(posId, getAdType(), requestCount)));
                } else {
                    fetchADFailure(new AdError(code, RequestTaskUtil.getErrorMsg(code), null, null));
                }
            }
        });
    }

    protected void fetchADMaterial(ADItemData adItemData, RequestTaskUtil.ADMaterialsLoadListener listener) {
        RequestTaskUtil.loadMaterials(adItemData, listener);
    }

    protected void fetchADMarkLogo(ADItemData adItemData, RequestTaskUtil.ADMarkLogoLoadListener listener) {
        RequestTaskUtil.loadMarkLogo(adItemData, listener);
    }

    protected void reportAdClick(ADItemData adItemData, int downX, int downY, int upX, int upY, boolean isButton) {
        VADLog.d(TAG, "ad click " + (adItemData != null ? adItemData.getAdId() : null) + " button=" + isButton);
        if (adItemData != null && adListener != null) {
            adListener.onAdClick();
        }
    }

    protected void reportAdShow(ADItemData adItemData, int left, int top, int right, int bottom) {
        VADLog.d(TAG, "ad show " + (adItemData != null ? adItemData.getAdId() : null) + " [" + left + "," + top + "," + right + "," + bottom + "]");
    }

    protected void reportAdRequestSuccess(ADItemData adItemData, int reqType) {
        VADLog.d(TAG, "request success " + adItemData.getAdId() + " reqType=" + reqType);
    }

    protected void reportAdRequestFailed(AdError adError, int reqType) {
        VADLog.d(TAG, "request failed " + adError + " reqType=" + reqType);
    }

    protected void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType eventType) {
        VADLog.d(TAG, "third party event " + eventType + " " + adItemData.getAdId());
    }

    protected void notifyAdShow() {
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    protected void notifyAdReady() {
        if (adListener != null) {
            adListener.onAdReady();
        }
    }

    protected void notifyAdClose() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    protected void notifyAdFailed(AdError adError) {
        if (adListener != null) {
            adListener.onAdFailed(adError);
        }
    }

    protected AdError translateMDLoadAdError(ADItemData adItemData, AdError adError) {
        if (adItemData == null || adError == null) {
            return adError;
        }
        return new AdError(adError.getErrorCode(), adError.getErrorMsg(), adItemData.getRequestID(),
                adItemData.getToken(), adItemData.getShowPriority());
    }

    protected String getFitString(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }
}
