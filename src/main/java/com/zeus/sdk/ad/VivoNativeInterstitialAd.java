package com.zeus.sdk.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.plugin.NativeAdStrategyHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.List;

/**
 * Vivo 广告：原生插屏(原生广告素材在 VivoNativeInterstitialAdDialog 中展示)
 */
public class VivoNativeInterstitialAd implements VivoBaseInterstitialAd {

    private static final String TAG = VivoNativeInterstitialAd.class.getName();

    private Activity mActivity;
    private String mPosId;
    private String mEventType;
    private boolean mIsReward;
    private com.vivo.mobilead.nativead.VivoNativeAd mNativeAd;
    private NativeResponse mNativeResponse;
    private VivoNativeInterstitialAdDialog mDialog;
    /**
     * When true, a finished load keeps the response for later instead of showing it at once.
     */
    private boolean mCache = false;
    private boolean mLoading = false;
    private boolean mShowing = false;
    private boolean mOnReward = false;
    private boolean mDestroy;

    public VivoNativeInterstitialAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    @Override
    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    @Override
    public boolean hasInterstitialAd() {
        // While an ad is on screen this reports none, so a second show cannot start. Otherwise a
        // missing ad triggers a background cache load.
        if (mShowing) {
            return false;
        }
        boolean ret = mNativeResponse != null;
        LogUtils.d(TAG, "[hasInterstitialAd] " + ret);
        if (!ret) {
            // The load is posted rather than run in place, so this query returns before any load
            // begins.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            });
        }
        return ret;
    }

    @Override
    public void loadAd() {
        loadAd(false);
    }

    @Override
    public void loadAd(boolean cache) {
        // A cache request that arrives during a load must not overwrite a pending show request.
        // Otherwise the response loaded for that show would only be stored.
        if (!cache || !mLoading) {
            mCache = cache;
        }
        if (mShowing) {
            LogUtils.w(TAG, "[vivo native interstitial ad is showing] ");
            return;
        }
        if (mDestroy || mActivity == null) {
            return;
        }
        // A response that is already loaded is shown at once for a show request. A cache request
        // leaves it in place.
        if (mNativeResponse != null) {
            if (!cache) {
                show();
            }
            return;
        }
        // Only one load runs at a time. A later show request still shows the result, because
        // mCache was left false above.
        if (mLoading) {
            LogUtils.w(TAG, "[vivo native interstitial ad is loading] " + mPosId);
            return;
        }
        mLoading = true;
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, 0,
                "native interstitial ad request.", AdType.NATIVE_INTERSTITIAL, mEventType, mIsReward);
        LogUtils.d(TAG, "[vivo ad current native interstitial id] " + mPosId);
        analytics(AdCallbackType.REQUEST_AD, null, false, null);
        NativeAdParams.Builder builder = new NativeAdParams.Builder(mPosId);
        mNativeAd = new com.vivo.mobilead.nativead.VivoNativeAd(mActivity, builder.build(), new NativeAdListener());
        mNativeAd.loadAd();
    }

    private void show() {
        if (mDestroy || mActivity == null || mActivity.isFinishing() || mNativeResponse == null) {
            return;
        }
        // The response is taken and cleared before the dialog opens. Each response is therefore
        // shown at most once, and hasInterstitialAd reports none until the next load.
        final NativeResponse response = mNativeResponse;
        mNativeResponse = null;

        View content = LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier(
                "ares_vivo_layout_native_interstitial", "layout", mActivity.getPackageName()), null, false);
        ImageView adImg = content.findViewById(getId("ares_vivo_iv_native_interstitial_ad_img"));
        TextView adTitle = content.findViewById(getId("ares_vivo_tv_native_interstitial_ad_title"));
        TextView adDesc = content.findViewById(getId("ares_vivo_tv_native_interstitial_ad_desc"));
        TextView adLogo = content.findViewById(getId("ares_vivo_tv_native_interstitial_ad_logo"));
        final ImageView closeBtn = content.findViewById(getId("ares_vivo_iv_native_interstitial_ad_close"));

        String imgUrl = null;
        // The first material image is used, with the icon as the fallback when there is no image.
        if (response.getImgUrl() != null && response.getImgUrl().size() > 0) {
            imgUrl = response.getImgUrl().get(0);
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = response.getIconUrl();
        }
        try {
            // Glide is not handed a destroyed activity. isDestroyed only exists from API 17, so
            // older devices skip that check.
            if (!TextUtils.isEmpty(imgUrl) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !mActivity.isDestroyed())) {
                Glide.with(mActivity).load(imgUrl).into(adImg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adTitle.setText(response.getTitle());
        adDesc.setText(response.getDesc());
        // This is the default tag text when the response gives none.
        adLogo.setText(TextUtils.isEmpty(response.getAdTag()) ? "广告" : response.getAdTag());

        final AdAnalyticsInfo.ExtraInfo extraInfo = new AdAnalyticsInfo.ExtraInfo();
        extraInfo.closeBtnPos = 1;
        extraInfo.closeBtnDelayed = NativeAdStrategyHelper.getCloseBtnDelayed(AdType.NATIVE_INTERSTITIAL);
        // The close button starts hidden and appears after closeBtnDelayed seconds. For example, a
        // value of 3 gives a 3000 ms delay.
        closeBtn.setVisibility(View.GONE);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        mDialog = new VivoNativeInterstitialAdDialog(mActivity);
        mDialog.setContentView(content);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogDismiss();
            }
        });
        // The view is registered with the response before the dialog is shown.
        response.registerView(content, adImg);
        mDialog.show();
        mShowing = true;
        // The reward flag is reset for each showing, so each showing pays out or fails at most
        // once.
        mOnReward = false;
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                closeBtn.setVisibility(View.VISIBLE);
            }
        }, 1000L * extraInfo.closeBtnDelayed);

        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, 0,
                "native interstitial ad show.", AdType.NATIVE_INTERSTITIAL, mEventType, mIsReward);
        analytics(AdCallbackType.SHOW_AD, mEventType, mIsReward, extraInfo);
    }

    private int getId(String name) {
        return mActivity.getResources().getIdentifier(name, "id", mActivity.getPackageName());
    }

    /**
     * mShowing makes the close callback fire only once per showing. destroyAd clears it before
     * dismissing, so no close is reported after destroy.
     */
    private void onDialogDismiss() {
        mDialog = null;
        if (!mShowing) {
            return;
        }
        mShowing = false;
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLOSE_AD, 0,
                "native interstitial ad close.", AdType.NATIVE_INTERSTITIAL, mEventType, mIsReward);
        // After 500 ms, a reward showing that had no click reward reports failure. mOnReward keeps
        // reward and failure exclusive.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                //如果奖励未下发，回调奖励失败
                if (mIsReward && !mOnReward) {
                    mOnReward = true;
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ON_REWARD_FAILED, 0,
                            "on native interstitial ad click reward failed.", AdType.NATIVE_INTERSTITIAL, mEventType, mIsReward);
                }
            }
        }, 500);
        // The cache is refilled 2 s after the close.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                loadAd(true);
            }
        }, 2000);
    }

    @Override
    public void destroyAd() {
        mDestroy = true;
        // This is cleared before dismiss so onDialogDismiss returns early and reports no close.
        mShowing = false;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mNativeAd = null;
        mNativeResponse = null;
        mActivity = null;
    }

    private void analytics(AdCallbackType callbackType, String eventType, boolean isReward, AdAnalyticsInfo.ExtraInfo extraInfo) {
        AdAnalyticsInfo analyticsInfo = new AdAnalyticsInfo();
        analyticsInfo.adChannel = AdChannel.VIVO_AD;
        analyticsInfo.callbackType = callbackType;
        analyticsInfo.adType = AdType.NATIVE_INTERSTITIAL;
        analyticsInfo.eventType = eventType;
        analyticsInfo.isReward = isReward;
        analyticsInfo.posId = mPosId;
        analyticsInfo.extraInfo = extraInfo;
        ChannelAdAnalytics.analytics(analyticsInfo);
    }

    private class NativeAdListener implements com.vivo.ad.nativead.NativeAdListener {

        @Override
        public void onADLoaded(List<NativeResponse> list) {
            // The loading flag is cleared on every outcome, including an empty list or a destroyed
            // ad, so later loads are not blocked.
            mLoading = false;
            if (mDestroy || list == null || list.size() == 0) {
                return;
            }
            mNativeResponse = list.get(0);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.READY_AD, 0,
                    "native interstitial ad ready.", AdType.NATIVE_INTERSTITIAL, mEventType, mIsReward);
            analytics(AdCallbackType.READY_AD, null, false, null);
            // The ad is shown only when the latest request was not a cache request.
            if (!mCache) {
                show();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            mLoading = false;
            // The ad object is dropped so the next loadAd builds a new one.
            mNativeAd = null;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ERROR_AD, 1402,
                    "native interstitial ad error:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg(),
                    AdType.NATIVE_INTERSTITIAL, mEventType, mIsReward);
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, 0,
                    "native interstitial ad click.", AdType.NATIVE_INTERSTITIAL, mEventType, mIsReward);
            analytics(AdCallbackType.CLICK_AD, mEventType, mIsReward, null);
            //回调，奖励发放
            if (mIsReward && !mOnReward) {
                // A reward is paid on the first click only, and never after the failure was
                // reported.
                mOnReward = true;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD, AdCallbackType.ON_REWARD, 0,
                        "on native interstitial ad click reward.", AdType.NATIVE_INTERSTITIAL, mEventType, mIsReward);
            }
        }
    }
}
