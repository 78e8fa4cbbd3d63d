package com.zeus.ads.api.plugin;

import android.app.Activity;
import android.content.Context;

import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.INativeBannerAd;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.INativeInterstitialAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAd;

/**
 * 广告平台插件
 */
public interface IAdPlugin {

    void init(Context context);

    void destroy();

    AdPlatform getAdPlatform();

    boolean isSupport(AdType adType);

    void onActivityDestroy(Activity activity);

    IBannerAd getBannerAd(Activity activity, String adPosId, String scene);

    IInterstitialAd getInterstitialAd(Activity activity, String adPosId, String scene);

    IInterstitialVideoAd getInterstitialVideoAd(Activity activity, String adPosId, String scene);

    INativeAd getNativeAd(Activity activity, String adPosId, String scene);

    INativeBannerAd getNativeBannerAd(Activity activity, String adPosId, String scene);

    INativeInterstitialAd getNativeInterstitialAd(Activity activity, String adPosId, String scene);

    IRewardVideoAd getRewardVideoAd(Activity activity, String adPosId, String scene);

    ISplashAd getSplashAd(Activity activity, String adPosId, String scene);
}
