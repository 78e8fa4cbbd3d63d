package com.zeus.sdk.ad.plugin;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IExitAdListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;

/**
 * IAd 的默认实现: 渠道不支持的广告类型回调错误, 让上层换下一个渠道
 */
public abstract class IAdAdapter implements IAd {

    private static final String TAG = IAdAdapter.class.getName();

    @Override
    public AdChannel getAdChannel() {
        return AdChannel.NONE;
    }

    @Override
    public void init() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void closeAd(AdType adType) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public boolean isSupport(AdType adType) {
        return true;
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
    }

    @Override
    public void showSplashAd(Activity activity, Class<Activity> mainActClass, ViewGroup container, int splashImageResId, String eventType, ISplashAdListener listener) {
        if (listener != null) {
            listener.onAdFailed(getAdChannel() + " don't support splash ad.");
        }
    }

    /**
     * 渠道没有原生开屏时使用普通开屏
     */
    @Override
    public void showNativeSplashAd(Activity activity, Class<Activity> mainActClass, ViewGroup container, int splashImageResId, String eventType, ISplashAdListener listener) {
        showSplashAd(activity, mainActClass, container, splashImageResId, eventType, listener);
    }

    @Override
    public void showBannerAd(Activity activity, ViewGroup container, String eventType, boolean isReward) {
        ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1308, "don't support banner ad.", AdType.BANNER, eventType, isReward);
    }

    @Override
    public boolean hasInterstitialAd(Activity activity, String eventType) {
        return false;
    }

    @Override
    public void showInterstitialAd(Activity activity, String eventType, boolean isReward) {
        ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1408, "don't support interstitial ad.", AdType.INTERSTITIAL, eventType, isReward);
    }

    @Override
    public void showInterstitialVideoAd(Activity activity, String eventType, boolean isReward) {
        ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1408, "don't support interstitial video ad.", AdType.INTERSTITIAL_VIDEO, eventType, isReward);
    }

    @Override
    public boolean hasVideoAd(Activity activity, String eventType) {
        return false;
    }

    @Override
    public void showVideoAd(Activity activity, ViewGroup container, String eventType, boolean isReward) {
        ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1608, "don't support video ad.", AdType.VIDEO, eventType, isReward);
    }

    @Override
    public void setNativeAdSize(int width, int height) {
    }

    @Override
    public boolean hasNativeAd(Activity activity, String eventType) {
        return false;
    }

    @Override
    public void showNativeAd(Activity activity, ViewGroup container, String eventType, boolean isReward, INativeAdListener listener) {
        ChannelCallbackHelper.getInstance().onAdCallback(getAdChannel(), AdCallbackType.ERROR_AD, 1508, "don't support native ad.", AdType.NATIVE, eventType, isReward);
        if (listener != null) {
            listener.onAdError(1508, "don't support native ad.");
        }
    }

    @Override
    public void hideNativeAd() {
    }

    @Override
    public void showExitAd(Activity activity, String eventType, IExitAdListener listener) {
        LogUtils.w(TAG, "[" + getAdChannel() + " don't support exit ad] " + eventType);
    }

    @Override
    public void showNativeIconAd(Activity activity, ViewGroup container, String eventType, boolean isReward, INativeIconAdListener listener) {
        if (listener != null) {
            listener.onAdError(1708, "can't show or don't support.");
        }
    }

    @Override
    public void hideNativeIconAd() {
    }
}
