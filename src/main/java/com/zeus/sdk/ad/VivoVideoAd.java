/*
 * Loads, caches and shows vivo video ads for one slot, and reports reward outcomes. loadAd returns
 * early when the object is destroyed, already ready or already loading. Otherwise it creates a
 * fresh SDK video object and arms an 8-second handler message that clears mLoading if no result
 * arrives. mCache decides whether a successful load only marks the ad ready (a preload) or shows
 * it at once (because show ran before it was ready). The listener callbacks reset the flags and
 * report to ChannelCallbackHelper and analytics. They also settle reward versus reward-failed, and
 * after a close they schedule a new preload 5 seconds later. Events carry whatever setParams last
 * stored, which is null and false before any call.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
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
 * vivo 激励视频广告
 */
public class VivoVideoAd {

    private static final String TAG = VivoVideoAd.class.getName();

    /**
     * Toast text shown at video start for rewarded plays, but only when
     * PluginTools.adGuideSwitch() is true.
     */
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "观看完整视频获得奖励！";

    private Activity mActivity;

    private String mPosId;
    /**
     * True from onAdLoad until that ad starts, closes or fails. show and hasVideoAd both require
     * it.
     */
    private boolean mReady;
    /**
     * False means the pending load was started by show, so onAdLoad displays the ad at once. True
     * means the load is a preload only.
     */
    private boolean mCache = false;
    private String mEventType;
    private boolean mIsReward;

    private String mRewardTips = REWARD_SCENE_PLAY_COMPLETE_TIPS;
    /**
     * Ensures each show produces at most one ON_REWARD or ON_REWARD_FAILED event. show resets it
     * to false just before showAd.
     */
    private boolean mOnReward = false;
    private com.vivo.mobilead.video.VivoVideoAd mRewardVideoAd;
    /**
     * Marks a request in flight. It is cleared by result callbacks or by the LOADING_TIMEOUT
     * message, so a callback that never arrives does not block new loads for longer than the
     * timeout.
     */
    private boolean mLoading = false;
    private Handler mHandler;
    /**
     * Set only by destroyAd and never reset, so every later load and show returns early.
     */
    private boolean mDestroy;

    public VivoVideoAd(Activity activity, String videoPosId) {
        init(activity, videoPosId);
        // Runs on the main looper. Its only message, LOADING_TIMEOUT, clears mLoading so that the
        // next loadAd may issue a new request; it leaves mReady and mRewardVideoAd alone.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case LOADING_TIMEOUT:
                        mLoading = false;
                        break;
                }
            }
        };
    }

    private void init(Activity activity, String videoPosId) {
        this.mActivity = activity;
        this.mPosId = videoPosId;
    }

    /**
     * The values are read when each callback fires, so changing them between load and show tags
     * the later events with the new values.
     */
    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    /**
     * Besides answering, this starts a preload whenever the ad is not ready, so polling it also
     * drives loading. It still returns false immediately.
     */
    public boolean hasVideoAd() {
        boolean hasVideoAd;
        if (mRewardVideoAd != null && mReady) {
            LogUtils.d(TAG, "[hasVideoAd] true");
            hasVideoAd = true;
        } else {
            LogUtils.d(TAG, "[hasVideoAd] false");
            loadAd();
            hasVideoAd = false;
        }
        return hasVideoAd;
    }

    public void loadAd() {
        loadAd(true);
    }

    /**
     * A non-cache call always sets mCache, but a cache call sets it only when nothing is loading.
     * Example: show calls loadAd(false) during a preload, setting mCache to false, and a later
     * hasVideoAd call to loadAd(true) leaves it false. The in-flight ad is therefore still shown
     * on load.
     */
    private void loadAd(boolean cache) {
        if (!cache || !mLoading) {
            mCache = cache;
        }
        LogUtils.d(TAG, "cache=" + cache + ",ready=" + mReady + ",loading=" + mLoading);
        // mCache is updated before these early returns, so a request already in flight honours the
        // latest show request.
        if (mDestroy || mActivity == null) {
            return;
        }
        if (mReady) {
            return;
        }
        if (mLoading) {
            LogUtils.w(TAG, "[vivo video ad is loading] " + mPosId);
            return;
        }
        // The request analytics record uses a null event type and false for reward, while the
        // callback carries mEventType and mIsReward.
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                AdCallbackType.REQUEST_AD, 0, "video ad request.", AdType.VIDEO, mEventType, mIsReward);
        LogUtils.d(TAG, "[vivo ad current video id] " + mPosId);
        analytics(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, AdType.VIDEO,
                null, false, mPosId);

        VideoAdParams.Builder builder = new VideoAdParams.Builder(mPosId);
        // Each request builds a new SDK object, and the new reference replaces any earlier one.
        mRewardVideoAd = new com.vivo.mobilead.video.VivoVideoAd(mActivity, builder.build(),
                mRewardVideoAdListener);
        mRewardVideoAd.loadAd();
        if (mHandler != null) {
            // The timeout is 8000. onAdLoad, onAdFailed and onVideoStart remove it with
            // removeCallbacksAndMessages(null), which clears everything pending on this handler.
            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8 * 1000);
        }
        mLoading = true;
    }

    private static final int LOADING_TIMEOUT = 1;
    private VideoAdListener mRewardVideoAdListener =
            new VideoAdListener() {

                @Override
                public void onAdLoad() {
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    mLoading = false;
                    mReady = true;
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                            AdCallbackType.READY_AD, 0, "video ad ready.", AdType.VIDEO, mEventType, mIsReward);
                    analytics(AdChannel.VIVO_AD, AdCallbackType.READY_AD, AdType.VIDEO,
                            null, false, mPosId);
                    if (!mCache) {
                        show(mActivity);
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    mLoading = false;
                    mReady = false;
                    mRewardVideoAd = null;
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                            AdCallbackType.ERROR_AD, 0, "video ad error." + msg, AdType.VIDEO, mEventType, mIsReward);
                }

                @Override
                public void onVideoStart() {
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    mLoading = false;
                    mReady = false;
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                            AdCallbackType.SHOW_AD, 0, "video ad show.", AdType.VIDEO, mEventType, mIsReward);
                    analytics(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, AdType.VIDEO,
                            mEventType, mIsReward, mPosId);
                    if (mIsReward && PluginTools.adGuideSwitch()) {
                        ToastUtils.showToast(mRewardTips);
                    }
                }

                @Override
                public void onVideoCompletion() {
                    mLoading = false;
                    mReady = false;
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                            AdCallbackType.PLAY_FINISH, 0, "video ad finish.", AdType.VIDEO, mEventType, mIsReward);
                    analytics(AdChannel.VIVO_AD, AdCallbackType.PLAY_FINISH, AdType.VIDEO,
                            mEventType, mIsReward, mPosId);
                    if (mIsReward && !mOnReward) {
                        mOnReward = true;
                        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                                AdCallbackType.ON_REWARD, 0, "on video ad reward.", AdType.VIDEO, mEventType, mIsReward);
                    }
                    mRewardVideoAd = null;
                }

                @Override
                public void onVideoClose(int position) {
                    mLoading = false;
                    mReady = false;
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                            AdCallbackType.CLOSE_AD, 0, "video ad close.", AdType.VIDEO, mEventType, mIsReward);
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsReward && !mOnReward) {
                                mOnReward = true;
                                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                                        AdCallbackType.ON_REWARD_FAILED, 0, "on video ad reward failed.", AdType.VIDEO, mEventType, mIsReward);
                            }
                        }
                    }, 500);
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            loadAd();
                        }
                    }, 5000);
                    mRewardVideoAd = null;
                }

                @Override
                public void onVideoCloseAfterComplete() {
                    mLoading = false;
                    mReady = false;
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                            AdCallbackType.CLOSE_AD, 0, "video ad close.", AdType.VIDEO, mEventType, mIsReward);
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsReward && !mOnReward) {
                                mOnReward = true;
                                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                                        AdCallbackType.ON_REWARD_FAILED, 0, "on video ad reward failed.", AdType.VIDEO, mEventType, mIsReward);
                            }
                        }
                    }, 500);
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            loadAd();
                        }
                    }, 5000);
                    mRewardVideoAd = null;
                }

                @Override
                public void onVideoError(String msg) {
                    mLoading = false;
                    mReady = false;
                    mRewardVideoAd = null;
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                            AdCallbackType.ERROR_AD, 0, "video ad play error." + msg, AdType.VIDEO, mEventType, mIsReward);
                }

                @Override
                public void onFrequency() {
                    mLoading = false;
                    mRewardVideoAd = null;
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                            AdCallbackType.ERROR_AD, 0, "video ad load too frequency.", AdType.VIDEO, mEventType, mIsReward);
                }

                @Override
                public void onNetError(String msg) {
                    mReady = false;
                    mLoading = false;
                    mRewardVideoAd = null;
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                            AdCallbackType.ERROR_AD, 0, "video ad load net error." + msg, AdType.VIDEO, mEventType, mIsReward);
                }

                @Override
                public void onRequestLimit() {
                    mRewardVideoAd = null;
                }
            };

    /**
     * The activity is stored even when destroyed. When the ad is ready, it resets mOnReward and
     * shows it; otherwise loadAd(false) makes onAdLoad show it as soon as it arrives.
     */
    public void show(Activity activity) {
        this.mActivity = activity;
        if (mDestroy) {
            return;
        }
        if (mRewardVideoAd != null && mActivity != null && mReady) {
            mOnReward = false;
            mRewardVideoAd.showAd(mActivity);
        } else {
            loadAd(false);
        }
    }

    /**
     * Cancels any pending timeout and sets mDestroy. Reload runnables already posted still call
     * loadAd, but they return at the mDestroy check.
     */
    public void destroyAd() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mDestroy = true;
        mReady = false;
        mActivity = null;
    }

    /**
     * Copies the arguments into a new AdAnalyticsInfo for each event and hands it to
     * ChannelAdAnalytics.
     */
    private void analytics(AdChannel adChannel, AdCallbackType callbackType,
                           AdType adType, String eventType,
                           boolean isReward, String posId) {
        AdAnalyticsInfo adAnalyticsInfo = new AdAnalyticsInfo();
        adAnalyticsInfo.adChannel = adChannel;
        adAnalyticsInfo.callbackType = callbackType;
        adAnalyticsInfo.adType = adType;
        adAnalyticsInfo.eventType = eventType;
        adAnalyticsInfo.isReward = isReward;
        adAnalyticsInfo.posId = posId;
        ChannelAdAnalytics.analytics(adAnalyticsInfo);
    }
}
