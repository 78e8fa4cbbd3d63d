/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.ad.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.VADLog;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK (not available): base of the banner implementation (in-tree BannerAd).
 * fetchAd answers on the main looper by RequestTaskUtil.checkRequest(posId): one ad derived from the position id,
 * or fetchADFailure with the rule's error code. The callback gets ready after the material is loaded, show once
 * per ad when its view is on screen, click on a widget click, closed on close/detach, failed on errors.
 */
public abstract class BaseAd {

    private static final String TAG = "BaseAd";

    /**
     * callback of the public VivoBannerAd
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

    protected Context mContext;
    protected boolean windowFocused = true;
    protected ExtendCallback extendCallback;
    protected AdCallback adListener;
    protected int mReqType;

    private final BannerAdParams adParams;
    private int requestCount;
    private ADItemData readyAd;
    private ADItemData exposedAd;

    public BaseAd(Activity context, BannerAdParams adParams, AdCallback callback) {
        this.mContext = context;
        this.adParams = adParams;
        this.adListener = callback;
    }

    public abstract View getView();

    public abstract void setRefreshInterval(int timeInSeconds);

    public abstract void showMaterial();

    public abstract void destroy();

    protected abstract void fetchADSuccess(List<ADItemData> adList);

    protected abstract void fetchADFailure(AdError adError);

    protected abstract int getAdType();

    protected void resetState() {
        mReqType = 0;
    }

    protected void fetchAd(final int reqType) {
        mReqType = reqType;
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

    protected void fetchADMaterial(ADItemData adItemData, final RequestTaskUtil.ADMaterialsLoadListener listener) {
        RequestTaskUtil.loadMaterials(adItemData, new RequestTaskUtil.ADMaterialsLoadListener() {
            @Override
            public void onSuccess(ADItemData itemData) {
                readyAd = itemData;
                listener.onSuccess(itemData);
            }

            @Override
            public void onFail(AdError adError, long loadTime) {
                listener.onFail(adError, loadTime);
            }
        });
    }

    protected void fetchADMarkLogo(ADItemData adItemData, RequestTaskUtil.ADMarkLogoLoadListener listener) {
        RequestTaskUtil.loadMarkLogo(adItemData, listener);
    }

    /**
     * material loaded: ready, render, and show if the view is already on screen
     */
    protected void onMaterialReady() {
        if (adListener != null) {
            adListener.onAdReady();
        }
        showMaterial();
        View view = getView();
        if (view != null && view.isShown()) {
            reportAdExposure(readyAd, 0, 0, view.getWidth(), view.getHeight());
        }
    }

    protected void reportAdExposure(ADItemData adItemData, int left, int top, int right, int bottom) {
        if (adItemData == null || adItemData == exposedAd) {
            return;
        }
        exposedAd = adItemData;
        VADLog.d(TAG, "ad exposure " + adItemData.getAdId() + " [" + left + "," + top + "," + right + "," + bottom + "]");
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    protected void reportAdClosed(ADItemData adItemData, int reason) {
        VADLog.d(TAG, "ad closed " + (adItemData != null ? adItemData.getAdId() : null) + " reason=" + reason);
    }

    protected void reportBannerError(ADItemData adItemData, int errorCode) {
        VADLog.d(TAG, "banner error " + (adItemData != null ? adItemData.getAdId() : null) + " code=" + errorCode);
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

    protected void notifyAdClosed(ADItemData adItemData) {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    protected void notifyAdFailed(AdError adError) {
        if (adListener != null) {
            adListener.onAdFailed(adError);
        }
    }

    protected void handleAdClick(ADItemData adItemData, int downX, int downY, int upX, int upY, boolean isButton) {
        if (adItemData != null && adListener != null) {
            adListener.onAdClick();
        }
    }

    protected AdError translateMDLoadAdError(ADItemData adItemData, AdError adError) {
        return carryADInfoToADError(adItemData, adError);
    }

    protected AdError carryADInfoToADError(ADItemData adItemData, AdError adError) {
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
