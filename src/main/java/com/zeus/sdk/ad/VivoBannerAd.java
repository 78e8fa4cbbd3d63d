/*
 * Wraps one vivo banner ad slot. The constructor builds the SDK banner with a 20-second refresh
 * and a listener. show() reports a request and puts the SDK ad view into the container, and
 * destroyAd() tears both down. Each SDK event that reaches the listener is forwarded to
 * ChannelCallbackHelper, and show, ready and click are also recorded through ChannelAdAnalytics.
 * The event type and reward flag from setParams go with every callback, so set them before show()
 * if the request report should carry them.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

/**
 * Vivo 广告：Banner
 */
public class VivoBannerAd {

    private static final String TAG = VivoBannerAd.class.getName();
    /**
     * SDK banner, created once at construction; destroyAd sets it to null and nothing in this
     * class creates it again.
     */
    private com.vivo.mobilead.banner.VivoBannerAd mBannerAd;
    private String mPosId;
    /**
     * Container that receives the ad view; when it is null, show() only reports the request.
     */
    private ViewGroup mContainer;
    /**
     * Event label and reward flag sent with each callback; they are null and false until setParams
     * is called.
     */
    private String mEventType;
    private boolean mIsReward;

    public VivoBannerAd(Activity activity, String posId, ViewGroup container) {
        this.init(activity, posId, container);
    }

    /**
     * banner事件标识(用于运营统计)
     *
     * @param eventType 广告事件类型
     */
    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    private void init(Activity activity, String posId, ViewGroup container) {
        mPosId = posId;
        mContainer = container;
        BannerAdParams.Builder builder = new BannerAdParams.Builder(posId);
        // The SDK rotates creatives in this slot every 20 seconds.
        builder.setRefreshIntervalSeconds(20); //设置广告轮播时间
        // mBannerAdListener has a field initialiser, which Java runs before the constructor body,
        // so it is already non-null here even though it is declared further down.
        mBannerAd = new com.vivo.mobilead.banner.VivoBannerAd(activity, builder.build(), mBannerAdListener);
    }

    /**
     * 展示banner广告
     */
    public void show() {
        // Reports the request with code 0 before touching the view hierarchy.
        ChannelCallbackHelper.getInstance().onAdCallback(
                AdChannel.VIVO_AD
                , AdCallbackType.REQUEST_AD
                , 0
                , "banner ad request."
                , AdType.BANNER
                , mEventType
                , mIsReward
        );
        LogUtils.d(TAG, "[vivo ad current banner id] " + mPosId);
        // The request's analytics record always passes false as the reward flag, unlike the show
        // and click records, which pass mIsReward.
        analytics(
                AdChannel.VIVO_AD
                , AdCallbackType.REQUEST_AD
                , AdType.BANNER
                , mEventType
                , false
                , mPosId
        );
        // Clearing the container first stops repeated show() calls from stacking several ad views.
        // It is made visible because destroyAd leaves it GONE.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.VISIBLE);
            // If the SDK has no view yet, nothing is added and the container stays empty but
            // visible.
            View adView = mBannerAd.getAdView();
            if (adView != null) {
                mContainer.addView(adView);
            }
        }
    }

    /**
     * 移除banner广告
     */
    public void destroyAd() {
        // Detaches the ad view before destroying the SDK banner, then drops the reference so a
        // second destroyAd call skips this block.
        if (mBannerAd != null) {
            View adView = mBannerAd.getAdView();
            if (adView != null && mContainer != null) {
                mContainer.removeView(adView);
            }
            mBannerAd.destroy();
            mBannerAd = null;
        }
        // Runs even when the banner was already destroyed, so the container is always emptied and
        // hidden.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Listener passed to the SDK banner; it reads mEventType and mIsReward when each event
     * arrives, not when the listener is created.
     */
    private IAdListener mBannerAdListener = new IAdListener() {

        @Override
        public void onAdShow() {
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.VIVO_AD
                    , AdCallbackType.SHOW_AD
                    , 0
                    , "banner ad show."
                    , AdType.BANNER
                    , mEventType
                    , mIsReward
            );
            analytics(
                    AdChannel.VIVO_AD
                    , AdCallbackType.SHOW_AD
                    , AdType.BANNER
                    , mEventType
                    , mIsReward
                    , mPosId
            );
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            // Failures use error code 1302 with the SDK error text and produce no analytics
            // record.
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.VIVO_AD
                    , AdCallbackType.ERROR_AD
                    , 1302
                    , "banner ad error," + vivoAdError.toString()
                    , AdType.BANNER
                    , mEventType
                    , mIsReward
            );
        }

        @Override
        public void onAdReady() {
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.VIVO_AD
                    , AdCallbackType.READY_AD
                    , 0
                    , "banner ad ready."
                    , AdType.BANNER
                    , mEventType
                    , mIsReward
            );
            // Like the request record, the ready record carries a false reward flag.
            analytics(
                    AdChannel.VIVO_AD
                    , AdCallbackType.READY_AD
                    , AdType.BANNER
                    , mEventType
                    , false
                    , mPosId
            );
        }

        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.VIVO_AD
                    , AdCallbackType.CLICK_AD
                    , 0
                    , "banner ad click."
                    , AdType.BANNER
                    , mEventType
                    , mIsReward
            );
            analytics(
                    AdChannel.VIVO_AD
                    , AdCallbackType.CLICK_AD
                    , AdType.BANNER
                    , mEventType
                    , mIsReward
                    , mPosId
            );
        }

        @Override
        public void onAdClosed() {
            // Close is forwarded only as a callback, without an analytics record.
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.VIVO_AD
                    , AdCallbackType.CLOSE_AD
                    , 0
                    , "banner ad close."
                    , AdType.BANNER
                    , mEventType
                    , mIsReward
            );
        }
    };

    /**
     * Copies all six values into a new AdAnalyticsInfo and hands it to ChannelAdAnalytics, so no
     * field is left at its default.
     */
    private void analytics(final AdChannel adChannel
            , final AdCallbackType callbackType
            , final AdType adType
            , final String eventType
            , final boolean isReward
            , final String posId
    ) {
        AdAnalyticsInfo analyticsInfo = new AdAnalyticsInfo();
        analyticsInfo.adChannel = adChannel;
        analyticsInfo.callbackType = callbackType;
        analyticsInfo.adType = adType;
        analyticsInfo.eventType = eventType;
        analyticsInfo.isReward = isReward;
        analyticsInfo.posId = posId;
        ChannelAdAnalytics.analytics(analyticsInfo);
    }
}
