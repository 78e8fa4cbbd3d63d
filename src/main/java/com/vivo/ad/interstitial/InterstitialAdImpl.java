/*
 * Loads and shows a single interstitial ad in a dialog, on top of InterstitialAdBase's request,
 * report and notify helpers. A fetch keeps only the first returned item, downloads its material
 * and, on success, queues it in adList before signalling ready. showAd takes the head of that
 * queue, copies its fields into an AdDisplayData and opens an InterstitialDialog. The dialog calls
 * back here for clicks, for show bounds (which drive the show report) and for dismissal (which
 * drives the close notice). Both load failure and missing material go through handleAdError, which
 * reports ready instead of failed while any ad is still queued.
 */
package com.vivo.ad.interstitial;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.ActionButton;
import com.vivo.ad.view.AdWidgetClickListener;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.listener.DismissListenerProxy;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterstitialAdImpl extends InterstitialAdBase implements DialogInterface.OnDismissListener {
    /**
     * Queue of ads whose material has loaded: fetchADSuccess appends to it and showAd removes from
     * the front. The synchronized wrapper makes each single add, remove, get or size call atomic.
     */
    protected List<ADItemData> adList = Collections.synchronizedList(new ArrayList<ADItemData>());
    private Activity activity;
    /**
     * Last dialog created by showAd; showAd checks it to refuse a second show while it is on
     * screen.
     */
    private InterstitialDialog dialog;

    public InterstitialAdImpl(Activity activity, InterstitialAdParams params, AdCallback callback) {
        super(activity, params, callback);
        this.activity = activity;
    }

    @Override
    public void requestAd() {
        // Passes the same ad type value that getAdType returns.
        fetchAd(4);
    }

    @Override
    public void showAd() {
        // Refuses to open another dialog while the current one is visible, so the queued ad is not
        // used up.
        if (this.dialog != null && this.dialog.isShowing()) {
            VOpenLog.e("InterstitialAdImp", "InterstitialAd is showing");
            return;
        }

        // An empty queue means no material has finished loading, so there is nothing to show;
        // nothing is removed or reported.
        if (this.adList.size() == 0) {
            VADLog.e("InterstitialAdImp", "showAd must be in onADReceive");
            return;
        }

        // Removing the head uses up the ad, so it is shown at most once even if the material check
        // below fails.
        this.currentAd = this.adList.remove(0);
        AdMaterial adMaterial = currentAd.getAdMaterial();
        final AdDisplayData adData = new AdDisplayData();
        // Title and description are passed through getFitString with limits of 8 and 15.
        adData.setTitle(getFitString(adMaterial.getTitle(), 8));//限制长度
        adData.setDesc(getFitString(adMaterial.getSummary(), 15));//限制长度
        adData.setAppAd(currentAd.isAppAd());
        adData.setRpkAd(currentAd.isRpkAd());
        adData.setAdStyle(currentAd.getAdStyle());
        adData.setTag(currentAd.getTag());
        adData.setAdLogo(currentAd.getAdLogo());
        adData.setAdText(currentAd.getAdText());

        Deeplink deeplink = currentAd.getNormalDeeplink();
        Deeplink rpkDeeplink = currentAd.getRpkDeeplink();
        // A deeplink counts as valid only when it exists and its status is 1; the dialog uses
        // these flags to choose the action button image.
        adData.setDeeplinkValid(deeplink != null && 1 == deeplink.getStatus());
        adData.setRpkDeeplinkValid(rpkDeeplink != null && 1 == rpkDeeplink.getStatus());
        final int materialType = currentAd.getMaterialType();
        adData.setMaterialType(materialType);
        // Only the first image URL is used; MaterialHelper supplies the bitmap fetched during
        // loading.
        Bitmap playBtnBitmap = MaterialHelper.from().getBitmap(adMaterial.getImageUrls().get(0));

        if (playBtnBitmap == null) {
            // Uses error code 105. The ad is already removed at this point, so handleAdError
            // reports failure only if no other ad is queued.
            handleAdError(new AdError(105, "the ad material is null", currentAd.getRequestID(), currentAd.getToken(), currentAd.getShowPriority()));
        } else {
            if (currentAd.isAppAd() || currentAd.isRpkAd()) {
                // For an app or rpk ad of material type 20 the bitmap is shown as the small icon
                // beside the text. Every other case shows it as the main image.
                if (materialType == 20) {

                    adData.setIcon(playBtnBitmap);
                } else {

                    adData.setImage(playBtnBitmap);
                }
            } else {
                adData.setImage(playBtnBitmap);
            }

            final NormalAppInfo normalAppInfo = this.currentAd.getNormalAppInfo();
            this.dialog = new InterstitialDialog(InterstitialAdImpl.this.mContext, normalAppInfo, adData, new AdWidgetClickListener() {
                @Override
                public void onWidgetClick(View clickView, int xDownDis, int yDownDis, int xUpDis, int yUpDis, boolean actionButtonPress) {
                    VADLog.d("InterstitialAdImp", "ad click:" + xUpDis + " " + yUpDis + " " + xDownDis + " " + yDownDis);
                    // Click coordinates are passed down-then-up. Whether the press counts as an
                    // action-button press is decided by the type of the clicked view.
                    InterstitialAdImpl.this.reportAdClick(InterstitialAdImpl.this.currentAd, xDownDis, yDownDis, xUpDis, yUpDis, clickView instanceof ActionButton);
                }
            });
            // Dismissal reaches onDismiss below through DismissListenerProxy, which in turn sends
            // notifyAdClose.
            this.dialog.setOnDismissListener(new DismissListenerProxy<InterstitialAdImpl>(this));
            this.dialog.setShowBoundsListener(new InterstitialDialog.ShowBoundsListener() {
                @Override
                public void onShowBounds(DialogInterface dialog, int left, int top, int right, int bottom) {
                    // The show report and notifyAdShow run from the dialog's show callback, once
                    // on-screen bounds can be measured, not when show() is called.
                    InterstitialAdImpl.this.reportAdShow(InterstitialAdImpl.this.currentAd, left, top, right, bottom);
                    InterstitialAdImpl.this.notifyAdShow();
                }
            });
            AdConfig adConfig = currentAd.getAdConfig();
            if (adConfig != null && this.dialog != null) {
                // Applied after construction, so the close-button layout is redone for the
                // configured style. Without a config the dialog keeps style 0.
                this.dialog.setDisplayStyle(adConfig.getInterstitialStyle());
            }
            // The dialog is built even when the activity is finishing, but it is not shown; no
            // error is reported in that case.
            if (this.activity != null && !this.activity.isFinishing()) {
                this.dialog.show();
            }
        }
    }

    @Override
    protected void fetchADSuccess(List<ADItemData> adItemDataList) {
        VADLog.i("InterstitialAdImp", "===fetchADSuccess===");
        // A null list, an empty list or a null first item are all turned into failure 108 through
        // fetchADFailure.
        if (adItemDataList == null || adItemDataList.size() == 0 || adItemDataList.get(0) == null) {
            fetchADFailure(new AdError(108, "result ad list is null", null, null));
            return;
        }
        // Only the first item is used; any further items in the list are ignored.
        final ADItemData adItemData = adItemDataList.get(0);
        reportAdRequestSuccess(adItemData, 1);
        fetchADMaterial(adItemData, new RequestTaskUtil.ADMaterialsLoadListener() {
            @Override
            public void onSuccess(ADItemData data) {
                InterstitialAdImpl.this.adList.add(data);
                InterstitialAdImpl.this.reportAdThirdPartyEvent(data, Constants.AdEventType.LOADED);
                ReportUtil.reportMaterialRequest("1", adItemData, 1);
                InterstitialAdImpl.this.notifyAdReady();
                // The success callback describes the head of the queue, which is the ad just added
                // only if the queue was empty before.
                if (InterstitialAdImpl.this.extendCallback != null && InterstitialAdImpl.this.adList.size() > 0) {
                    ADItemData itemData = InterstitialAdImpl.this.adList.get(0);
                    InterstitialAdImpl.this.extendCallback.onAdLoad(new ResponseBean()
                            .setMediaSource(ParserField.MediaSource.VIVO)
                            .setSuccess(true)
                            .setId(itemData.getAdId())
                            .setReqId(itemData.getRequestID())
                            .setToken(itemData.getToken())
                            .setShowPriority(itemData.getShowPriority()));
                }
            }

            @Override
            public void onFail(AdError error, long loadDuration) {
                ReportUtil.reportMaterialRequest("1", adItemData, 0);
                // The material error is translated against the requested item before the shared
                // error path decides between ready and failed.
                AdError newError = InterstitialAdImpl.this.translateMDLoadAdError(adItemData, error);
                InterstitialAdImpl.this.handleAdError(newError);
            }
        });
        VADLog.i("InterstitialAdImp", "is need fetch ad mark logo " + !TextUtils.isEmpty(adItemData.getAdLogo()));
        // The mark logo is fetched only when the ad names one. Its result is only logged and does
        // not hold back the ready signal.
        if (!TextUtils.isEmpty(adItemData.getAdLogo())) {
            fetchADMarkLogo(adItemData, new RequestTaskUtil.ADMarkLogoLoadListener() {
                @Override
                public void onSuccess() {
                    VADLog.i("InterstitialAdImp", "interstitial ad download ad mark logo success");
                }

                @Override
                public void onFail(AdError error) {
                    VADLog.i("InterstitialAdImp", "interstitial ad download ad mark logo failed error code : " + error.getErrorCode());
                    VADLog.i("InterstitialAdImp", "interstitial ad download ad mark logo failed error msg : " + error.getErrorMsg());
                }
            });
        }
    }

    /**
     * Shared failure path. If ads are still queued (for example, one item is queued and a later
     * material load fails), it reports ready rather than failed.
     */
    private void handleAdError(AdError error) {
        if (adList != null && adList.size() > 0) {
            notifyAdReady();
        } else {
            notifyAdFailed(error);
            if (extendCallback != null) {
                // Defaults used when error is null: message "unknown reason", code -1, and no
                // request id, token or priority.
                String msg = "unknown reason";
                int code = -1;
                String reqId = null;
                String token = null;
                int[] showPriority = null;
                if (error != null) {
                    token = error.getToken();
                    msg = error.getErrorMsg();
                    code = error.getErrorCode();
                    showPriority = error.getShowPriority();
                    reqId = error.getRequestId();
                }
                extendCallback.onAdLoad(new ResponseBean()
                        .setMediaSource(ParserField.MediaSource.VIVO)
                        .setToken(token)
                        .setReqId(reqId)
                        .setShowPriority(showPriority)
                        .setSuccess(false)
                        .setCode(code)
                        .setError(msg));
            }
        }
    }

    @Override
    protected void fetchADFailure(AdError error) {
        // The request failure is reported first, then the same ready-or-failed decision as
        // material errors is applied.
        reportAdRequestFailed(error, 1);
        handleAdError(error);
    }

    @Override
    protected int getAdType() {
        return 4;
    }

    // DialogInterface.OnDismissListener
    @Override
    public void onDismiss(DialogInterface dialog) {
        VADLog.d("InterstitialAdImp", "AD Dialog Dismiss");
        // Fires on every dismissal, whether from either close button or any other dismiss of the
        // dialog.
        this.notifyAdClose();
    }
}
