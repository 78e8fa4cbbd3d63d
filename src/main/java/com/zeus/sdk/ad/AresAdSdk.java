package com.zeus.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.userportrait.UserPortraitManager;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.app.lifecycle.AdInitializer;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IExitAdListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.channel.AdController;
import com.zeus.sdk.ad.channel2.AdChannelSelector;
import com.zeus.sdk.ad.tool.PluginTools;

/**
 * 广告对外接口, 逻辑在 AdController
 */
public class AresAdSdk {

    private static final String TAG = AresAdSdk.class.getName();

    private static volatile AresAdSdk instance;

    private Context context;
    private AdController adController;
    private AdInitializer adInitializer;
    private IAdCallbackListener adCallbackListener;

    private AresAdSdk() {
    }

    public static AresAdSdk getInstance() {
        if (instance == null) {
            synchronized (AresAdSdk.class) {
                if (instance == null) {
                    instance = new AresAdSdk();
                }
            }
        }
        return instance;
    }

    /**
     * 启动广告模块(加载渠道广告插件、配置、生命周期监听)
     */
    public void init(Context context) {
        if (adController != null || context == null) {
            return;
        }
        LogUtils.d(TAG, "[ares ad sdk init] ");
        this.context = context.getApplicationContext();
        AdChannelSelector.loadAdAggreFromCache();
        adController = new AdController();
        adController.init(this.context);
        adInitializer = new AdInitializer();
        adInitializer.init(this.context, adController);
    }

    public void destroy() {
        if (adInitializer != null) {
            adInitializer.stop();
            adInitializer = null;
        }
        if (adController != null) {
            adController.destroy();
            adController = null;
        }
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        this.adCallbackListener = listener;
    }

    public IAdCallbackListener getAdCallbackListener() {
        return adCallbackListener;
    }

    public boolean isIncludeAd() {
        return PluginTools.isIncludeAd();
    }

    public Activity getActivity() {
        return ZeusPlatform.getInstance().getActivity();
    }

    public Context getContext() {
        return context != null ? context : PluginTools.getApplication();
    }

    /**
     * 累计充值金额(元)
     */
    public float getPayAmount() {
        return UserPortraitManager.getPayAmount() / 100f;
    }

    private boolean canCall(Activity activity, AdType adType, String eventType) {
        if (PluginTools.isNeedPackage()) {
            PluginTools.post(new ShowAdToastRunnable(this, adType, eventType));
            return false;
        }
        if (activity == null) {
            LogUtils.e(TAG, "[show " + adType + " ad failed] activity is null. " + eventType);
            CPDebugLogUtils.e("[show " + adType + " ad failed] activity is null. " + eventType);
            return false;
        }
        if (adController == null) {
            LogUtils.e(TAG, "[show " + adType + " ad failed] ad sdk is not init. " + eventType);
            CPDebugLogUtils.e("[show " + adType + " ad failed] ad sdk is not init. " + eventType);
            return false;
        }
        return true;
    }

    /**
     * @param gravity Gravity.TOP 或 Gravity.BOTTOM
     */
    public void showBannerAd(Activity activity, int gravity, String eventType) {
        if (canCall(activity, AdType.BANNER, eventType)) {
            adController.loadBannerAd(activity, gravity, eventType);
        }
    }

    /**
     * @param adType AdType.NONE 关闭全部广告
     */
    public void closeAd(AdType adType) {
        if (PluginTools.isNeedPackage()) {
            PluginTools.post(new CloseAdToastRunnable(this, adType));
            return;
        }
        if (adController != null) {
            adController.closeAd(adType);
        }
    }

    public void showInterstitialAd(Activity activity, String eventType) {
        if (canCall(activity, AdType.INTERSTITIAL, eventType)) {
            adController.loadInterstitialAd(activity, eventType, false);
        }
    }

    public void showInterstitialVideoAd(Activity activity, String eventType) {
        if (canCall(activity, AdType.INTERSTITIAL_VIDEO, eventType)) {
            adController.loadInterstitialVideoAd(activity, eventType, false);
        }
    }

    public void showRewardAd(Activity activity, String eventType) {
        if (canCall(activity, AdType.VIDEO, eventType)) {
            adController.loadRewardAd(activity, eventType);
        }
    }

    /**
     * 可用的激励广告类型: NONE 无, VIDEO 激励视频, INTERSTITIAL 用插屏代替
     */
    public AdType hasRewardAd(Activity activity, String eventType) {
        if (PluginTools.isNeedPackage() || activity == null || adController == null) {
            return AdType.NONE;
        }
        return adController.getRewardAdType(activity, eventType);
    }

    public void showNativeAd(Activity activity, String eventType, int x, int y, int width, int height) {
        if (canCall(activity, AdType.NATIVE, eventType)) {
            adController.setNativeAdSize(width, height);
            adController.loadNativeAd(activity, eventType, false, x, y, width, height);
        }
    }

    public void hideNativeAd() {
        if (adController != null) {
            adController.hideNativeAd();
        }
    }

    public void showNativeIconAd(Activity activity, String eventType, int x, int y, int width, int height, INativeIconAdListener listener) {
        if (activity == null) {
            PluginTools.post(new NativeIconAdActivityNullRunnable(this, listener));
            return;
        }
        if (PluginTools.isNeedPackage()) {
            PluginTools.post(new ShowAdToastRunnable(this, AdType.NATIVE_ICON, eventType));
            return;
        }
        if (adController == null) {
            PluginTools.post(new NativeIconAdNotInitRunnable(this, listener));
            return;
        }
        adController.loadNativeIconAd(activity, eventType, false, x, y, width, height, listener);
    }

    public void hideNativeIconAd() {
        if (adController != null) {
            adController.hideNativeIconAd();
        }
    }

    /**
     * 返回键: 有退出广告时展示并返回 true
     */
    public boolean onBackPressed() {
        Activity activity = getActivity();
        if (hasExitAd(activity, "exit")) {
            showExitAd(activity, "exit", new IExitAdListener() {
                @Override
                public void onExit() {
                    AppUtils.exitApp();
                }
            });
            return true;
        }
        return false;
    }

    public boolean hasExitAd(Activity activity, String eventType) {
        return activity != null && adController != null && adController.hasExitAd(activity, eventType);
    }

    public void showExitAd(Activity activity, String eventType, IExitAdListener listener) {
        if (activity != null && adController != null) {
            adController.loadExitAd(activity, eventType, listener);
        }
    }

    public boolean canShowAd(AdType adType, String eventType) {
        return adController != null && adController.canShowAd(adType, eventType);
    }

    /**
     * 在 container 中展示开屏(切入开屏页使用)
     */
    public void showSplashAd(Activity activity, ViewGroup container, String eventType, ISplashAdListener listener) {
        if (activity == null || adController == null) {
            if (listener != null) {
                listener.onAdFailed("ad sdk is not init or activity is null.");
            }
            return;
        }
        adController.loadSplashAd(activity, null, container, 0, eventType, listener);
    }
}
