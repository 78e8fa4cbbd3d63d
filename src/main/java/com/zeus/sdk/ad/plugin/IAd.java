package com.zeus.sdk.ad.plugin;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IExitAdListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;

/**
 * 渠道广告插件接口(由 ares_plugin_config.xml 注册, 如 com.zeus.sdk.VivoAd)
 */
public interface IAd {

    AdChannel getAdChannel();

    void init();

    void exit();

    void closeAd(AdType adType);

    void onActivityDestroy(Activity activity);

    boolean isSupport(AdType adType);

    void dispatchTouchEvent(MotionEvent event);

    void showSplashAd(Activity activity, Class<Activity> mainActClass, ViewGroup container, int splashImageResId, String eventType, ISplashAdListener listener);

    void showNativeSplashAd(Activity activity, Class<Activity> mainActClass, ViewGroup container, int splashImageResId, String eventType, ISplashAdListener listener);

    void showBannerAd(Activity activity, ViewGroup container, String eventType, boolean isReward);

    boolean hasInterstitialAd(Activity activity, String eventType);

    void showInterstitialAd(Activity activity, String eventType, boolean isReward);

    void showInterstitialVideoAd(Activity activity, String eventType, boolean isReward);

    boolean hasVideoAd(Activity activity, String eventType);

    void showVideoAd(Activity activity, ViewGroup container, String eventType, boolean isReward);

    void setNativeAdSize(int width, int height);

    boolean hasNativeAd(Activity activity, String eventType);

    void showNativeAd(Activity activity, ViewGroup container, String eventType, boolean isReward, INativeAdListener listener);

    void hideNativeAd();

    void showExitAd(Activity activity, String eventType, IExitAdListener listener);

    void showNativeIconAd(Activity activity, ViewGroup container, String eventType, boolean isReward, INativeIconAdListener listener);

    void hideNativeIconAd();
}
