/*
 * Requests one splash ad from the vivo SDK for a single ad slot and relays its events. The
 * constructor stores the event type and the caller's listener, then schedules the real request 800
 * later through PluginTools.post. That runnable reports the request, builds parameters (a trimmed
 * title and description, plus an orientation chosen from the channel defaults) and loads the ad.
 * SDK events arrive in mSplashAdListener, which passes each one to ChannelCallbackHelper, to
 * analytics where needed and to the caller's ISplashAdListener. mPosId is stored before the
 * delayed request so that listener callbacks can tag their analytics with it.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.Map;

/**
 * vivo 开屏广告页
 */
public class VivoSplashAd {

    private static final String TAG = VivoSplashAd.class.getName();

    /**
     * Passed unchanged to SplashAdParams.Builder.setFetchTimeout.
     */
    private static final int FETCH_TIME_OUT = 3000;

    /**
     * SDK splash instance. It is created only inside the delayed runnable, so it stays null until
     * that runs.
     */
    private com.vivo.mobilead.splash.VivoSplashAd mSplashAd;

    /**
     * Slot id kept so that listener callbacks, which receive no id of their own, can tag their
     * analytics records.
     */
    private String mPosId;

    private ISplashAdListener mListener;
    private String mEventType;

    /**
     * mEventType and mListener are assigned before init, so the delayed runnable and every later
     * callback see them.
     */
    public VivoSplashAd(Activity activity, final ViewGroup container,
                        final String splashPosId, String splashAdTitle,
                        String splashAdDesc, String eventType, ISplashAdListener listener) {
        this.mEventType = eventType;
        this.mListener = listener;
        init(activity, splashPosId, splashAdTitle, splashAdDesc);
    }

    private void init(final Activity activity,
                      final String splashPosId, String splashAdTitle, String splashAdDesc) {
        mPosId = splashPosId;
        // The constructor returns before any request is made, so a load failure always reaches
        // mListener asynchronously.
        PluginTools.post(new Runnable() {
            @Override
            public void run() {
                // Splash events always pass isReward false and code 0.
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                        AdCallbackType.REQUEST_AD, 0, "splash ad request.", AdType.SPLASH, mEventType, false);
                LogUtils.d(TAG, "[vivo ad current splash id] " + splashPosId);
                analytics(AdChannel.VIVO_AD, AdCallbackType.REQUEST_AD, AdType.SPLASH,
                        mEventType, false, splashPosId);

                // The title is capped at 5 characters and the description at 8. For example, the
                // title "MyGreatGame" becomes "MyGre", and shorter strings pass through unchanged.
                String title = splashAdTitle;
                if (title.length() > 5) {
                    title = title.substring(0, 5);
                }
                String desc = splashAdDesc;
                if (desc.length() > 8) {
                    desc = desc.substring(0, 8);
                }
                SplashAdParams.Builder builder = new SplashAdParams.Builder(splashPosId);
                builder.setFetchTimeout(FETCH_TIME_OUT);
                builder.setAppTitle(title);
                builder.setAppDesc(desc);

                // Orientation stays 1 unless the channel defaults hold splashAd exactly "1", which
                // selects 2. A null map, a missing key or any other value keeps 1.
                int splashOrientation;
                splashOrientation = 1;
                Map<String, String> param = PluginTools.getDefaultAdParams(AdChannel.VIVO_AD);
                if (param != null) {
                    String splashAd = param.get("splashAd");
                    if ("1".equals(splashAd)) {
                        splashOrientation = 2;
                    }
                }
                LogUtils.d(TAG, "[vivo splash ad orientation] " + splashOrientation);
                builder.setSplashOrientation(splashOrientation);
                // Construction or loading may throw. The catch sends ERROR_AD and passes the
                // exception message to onAdFailed, so the caller still hears of the failure when
                // no SDK callback fires.
                try {
                    mSplashAd = new com.vivo.mobilead.splash.VivoSplashAd(activity, mSplashAdListener, builder.build());
                    mSplashAd.loadAd();
                } catch (Exception e) {
                    LogUtils.w(TAG, "", e);
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                            AdCallbackType.ERROR_AD, 0, "splash ad error.", AdType.SPLASH, mEventType, false);
                    if (mListener != null) {
                        mListener.onAdFailed(e.getMessage());
                    }
                }
            }
        }, 800);
    }

    /**
     * Only the reference is dropped; the SDK object itself receives no call.
     */
    public void destroyAd() {
        if (mSplashAd != null) {
            mSplashAd = null;
        }
    }

    /**
     * The SDK reports to this listener. Each method sends the ChannelCallbackHelper event first
     * and then notifies mListener when it is non-null.
     */
    private SplashAdListener mSplashAdListener = new SplashAdListener() {

        // 广告消失时调用的方法
        @Override
        public void onADDismissed() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.CLOSE_AD, 0, "splash ad close.", AdType.SPLASH, mEventType, false);
            if (mListener != null) {
                mListener.onAdClose();
            }
        }

        // 广告加载失败时的方法
        @Override
        public void onNoAD(AdError adError) {
            // The SDK's error message is forwarded to the caller. No analytics record is written
            // for a failure.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.ERROR_AD, 0, "splash ad error.", AdType.SPLASH, mEventType, false);
            if (mListener != null) {
                mListener.onAdFailed(adError.getErrorMsg());
            }
        }

        // 广告显示的时的方法
        @Override
        public void onADPresent() {
            // Two analytics records are written, READY_AD and then SHOW_AD, so the stream gets a
            // ready entry even though this listener has no separate load event.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.SHOW_AD, 0, "splash ad show.", AdType.SPLASH, mEventType, false);
            analytics(AdChannel.VIVO_AD, AdCallbackType.READY_AD, AdType.SPLASH,
                    mEventType, false, mPosId);
            analytics(AdChannel.VIVO_AD, AdCallbackType.SHOW_AD, AdType.SPLASH,
                    mEventType, false, mPosId);
            if (mListener != null) {
                mListener.onAdShow(AdChannel.VIVO_AD);
            }
        }

        // 广告被点击时的方法
        @Override
        public void onADClicked() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.VIVO_AD,
                    AdCallbackType.CLICK_AD, 0, "splash ad click.", AdType.SPLASH, mEventType, false);
            analytics(AdChannel.VIVO_AD, AdCallbackType.CLICK_AD, AdType.SPLASH,
                    mEventType, false, mPosId);
            if (mListener != null) {
                mListener.onAdClick();
            }
        }
    };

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
