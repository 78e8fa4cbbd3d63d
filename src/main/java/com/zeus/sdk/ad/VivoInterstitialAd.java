/*
 * Manages one vivo interstitial slot as a state machine kept in boolean flags. loadAd requests an
 * SDK ad, InterstitialAdListener moves the flags on ready, show, close or failure, and a ready ad
 * is shown by the next loadAd(false) call. Calls with cache=true only preload, and
 * hasInterstitialAd both answers whether an ad is ready and starts such a preload. A main-looper
 * Handler clears the loading flag after 8 seconds so a stalled request cannot block later loads.
 * For reward slots, the first click during a showing grants the reward, and closing without a
 * click reports reward failure.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.core.utils.ToastUtils;

/**
 * Vivo 广告：插屏
 */
public class VivoInterstitialAd implements VivoBaseInterstitialAd {

    private static final String TAG = VivoInterstitialAd.class.getName();
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";
    /**
     * Message code for the load timeout, handled only by mHandler.
     */
    private static final int LOADING_TIMEOUT = 1;
    private Activity mActivity;
    private com.vivo.mobilead.interstitial.VivoInterstitialAd mInterstitialAd;
    /**
     * True between the SDK ready and show events; together with a non-null mInterstitialAd, it
     * lets loadAd(false) show at once.
     */
    private boolean mReady = false;
    /**
     * Allows one automatic show on ready for a non-cache load; it is cleared after that show and
     * set again only by a failure.
     */
    private boolean mNowShow = true;
    /**
     * Whether the current load is a preload; a ready preload waits for an explicit loadAd(false)
     * instead of showing.
     */
    private boolean mCache = false;
    /**
     * True from show to close; while it is set, loadAd does nothing and hasInterstitialAd reports
     * false.
     */
    private boolean mShowing = false;
    /**
     * Reset just before each showAd, so the guide toast appears at most once per showing.
     */
    private boolean mShowTips = false;
    /**
     * Set only by destroyAd and never cleared, so this object cannot load again afterwards.
     */
    private boolean mDestroy;
    private String mPosId;
    private String mEventType;
    private boolean mIsReward;
    /**
     * Reset before each showAd and set by the first click or by the close handler, so at most one
     * of ON_REWARD or ON_REWARD_FAILED is sent per rewarded showing.
     */
    private boolean mOnReward = false;
    /**
     * True while an SDK request is outstanding; cleared by ready, show, failure or the 8-second
     * timeout.
     */
    private boolean mLoading = false;
    private Handler mHandler;

    public VivoInterstitialAd(Activity activity, String posId) {
        this.init(activity, posId);
        this.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only clears the flag; the SDK request is not cancelled, so its ready or failure
                // callback may still arrive later.
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    private void init(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    /**
     * 插屏事件标识(用于运营统计)
     *
     * @param eventType 广告事件类型
     */
    @Override
    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    @Override
    public boolean hasInterstitialAd() {
        boolean ret = false;
        // An ad on screen counts as unavailable, and no preload is started while it is showing.
        if (mShowing) {
            return false;
        }
        if (mInterstitialAd != null && mReady) {
            ret = true;
            LogUtils.d(TAG, "[hasInterstitialAd] " + ret);
        } else {
            LogUtils.d(TAG, "[hasInterstitialAd] " + ret);
            // The preload is posted through PluginTools rather than run inside this query, and the
            // caller gets false at once.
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
        this.loadAd(false);
    }

    @Override
    public void loadAd(boolean cache) {
        // A preload that arrives during a load must not overwrite mCache, or an explicit show
        // request already in flight would become a preload. Example: loadAd(false) starts a load
        // with mCache false, then hasInterstitialAd posts loadAd(true); that call leaves mCache
        // false and returns at the loading check.
        if (!cache || !mLoading) {
            mCache = cache;
        }
        // These guards come after the mCache update, so even a rejected call can change mCache.
        if (mShowing) {
            LogUtils.w(TAG, "[vivo interstitial ad is showing] ");
            return;
        }
        if (mDestroy) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        // Only a non-cache call shows a ready ad; a preload finding a ready ad returns without
        // doing anything.
        if (mInterstitialAd != null && mReady) {
            if (!cache) {
                mShowTips = false;
                mOnReward = false;
                mInterstitialAd.showAd();
            }
            return;
        }
        // Blocks a second SDK request while one is outstanding, until the timeout or a callback
        // clears mLoading.
        if (mLoading) {
            LogUtils.w(TAG, "[vivo interstitial ad is loading] " + mPosId);
            return;
        }
        ChannelCallbackHelper.getInstance().onAdCallback(
                AdChannel.VIVO_AD
                , AdCallbackType.REQUEST_AD
                , 0
                , "interstitial ad request."
                , AdType.INTERSTITIAL
                , mEventType
                , mIsReward
        );
        LogUtils.d(TAG, "[vivo ad current interstitial id] " + mPosId);
        analytics(
                AdChannel.VIVO_AD
                , AdCallbackType.REQUEST_AD
                , AdType.INTERSTITIAL
                , null
                , false
                , mPosId
        );
        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(mPosId);
        // Each load builds a fresh SDK ad object and listener, replacing any previous reference.
        mInterstitialAd = new com.vivo.mobilead.interstitial.VivoInterstitialAd(
                mActivity
                , builder.build()
                , new InterstitialAdListener()
        );
        mInterstitialAd.load();
        if (mHandler != null) {
            // Timeout of 8000 ms; onAdReady and onAdFailed cancel it by clearing all handler
            // messages.
            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 1000 * 8);
        }
        mLoading = true;
    }

    @Override
    public void destroyAd() {
        // Cancels the pending timeout, drops the ad and activity references, and marks the object
        // destroyed so loadAd returns early from now on.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mInterstitialAd = null;
        mActivity = null;
        mDestroy = true;
    }

    /**
     * 插屏广告回调
     */
    private class InterstitialAdListener implements IAdListener {

        @Override
        public void onAdShow() {
            // Showing uses up the ready ad, so showing again needs a new load.
            mLoading = false;
            mReady = false;
            mShowing = true;
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.VIVO_AD
                    , AdCallbackType.SHOW_AD
                    , 0
                    , "interstitial ad show."
                    , AdType.INTERSTITIAL
                    , mEventType
                    , mIsReward
            );
            analytics(
                    AdChannel.VIVO_AD
                    , AdCallbackType.SHOW_AD
                    , AdType.INTERSTITIAL
                    , mEventType
                    , mIsReward
                    , mPosId
            );
            // The guide toast appears only for reward slots when PluginTools enables the guide,
            // and only once per showing.
            if (mIsReward && PluginTools.adGuideSwitch() && !mShowTips) {
                mShowTips = true;
                ToastUtils.showToast(INTERSTITIAL_GUIDE_HINT);
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            // Dropping the ad and clearing mLoading lets the next loadAd start a new request.
            // mNowShow is set again so a later successful non-cache load shows on its own.
            mInterstitialAd = null;
            mLoading = false;
            mNowShow = true;
            // Failure is reported with code 1402 and the SDK error text, without an analytics
            // record.
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.VIVO_AD
                    , AdCallbackType.ERROR_AD
                    , 1402
                    , "interstitial ad error," + vivoAdError.toString()
                    , AdType.INTERSTITIAL
                    , mEventType
                    , mIsReward
            );
        }

        @Override
        public void onAdReady() {
            // The request has finished, so the pending load timeout is cancelled.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = true;
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.VIVO_AD
                    , AdCallbackType.READY_AD
                    , 0
                    , "interstitial ad ready."
                    , AdType.INTERSTITIAL
                    , mEventType
                    , mIsReward
            );
            analytics(
                    AdChannel.VIVO_AD
                    , AdCallbackType.READY_AD
                    , AdType.INTERSTITIAL
                    , null
                    , false
                    , mPosId
            );
            // Example: the first loadAd(false) loads with mCache false and mNowShow true, so this
            // calls loadAd(false), which finds the ready ad, shows it, and then mNowShow is
            // cleared. A later loadAd(false) that has to load leaves its ad ready until
            // loadAd(false) is called again.
            if (mNowShow && !mCache) {
                loadAd();
                mNowShow = false;
            }
        }

        @Override
        public void onAdClick() {
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.VIVO_AD
                    , AdCallbackType.CLICK_AD
                    , 0
                    , "interstitial ad click."
                    , AdType.INTERSTITIAL
                    , mEventType
                    , mIsReward
            );
            analytics(
                    AdChannel.VIVO_AD
                    , AdCallbackType.CLICK_AD
                    , AdType.INTERSTITIAL
                    , mEventType
                    , mIsReward
                    , mPosId
            );
            //回调，奖励发放
            if (mIsReward && !mOnReward) {
                // The flag is set before the callback, so further clicks in the same showing do
                // not grant the reward again.
                mOnReward = true;
                ChannelCallbackHelper.getInstance().onAdCallback(
                        AdChannel.VIVO_AD
                        , AdCallbackType.ON_REWARD
                        , 0
                        , "on interstitial ad click reward."
                        , AdType.INTERSTITIAL
                        , mEventType
                        , mIsReward
                );
            }
        }

        @Override
        public void onAdClosed() {
            // mShowing is cleared first so the delayed preload below can pass the showing check.
            mShowing = false;
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.VIVO_AD
                    , AdCallbackType.CLOSE_AD
                    , 0
                    , "interstitial ad close."
                    , AdType.INTERSTITIAL
                    , mEventType
                    , mIsReward
            );
            // After 500 ms, a rewarded showing with no click gets ON_REWARD_FAILED; setting
            // mOnReward stops any further reward callback for that showing.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    //如果奖励未下发，回调奖励失败
                    if (mIsReward && !mOnReward) {
                        mOnReward = true;
                        ChannelCallbackHelper.getInstance().onAdCallback(
                                AdChannel.VIVO_AD
                                , AdCallbackType.ON_REWARD_FAILED
                                , 0
                                , "on interstitial ad click reward failed."
                                , AdType.INTERSTITIAL
                                , mEventType
                                , mIsReward
                        );
                    }
                }
            }, 500);
            // Starts a background preload 2 s after close so an ad may be ready for the next
            // request; after destroyAd that call returns early.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            }, 2000);
            // The closed ad object is dropped, and mReady is already false from onAdShow, so the
            // next loadAd must request a new ad.
            mInterstitialAd = null;
        }
    }

    /**
     * Builds an AdAnalyticsInfo from the six values and passes it to ChannelAdAnalytics; request
     * and ready records here pass a null event type and a false reward flag.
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
