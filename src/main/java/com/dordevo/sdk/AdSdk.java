/*
 * Bridges a Cocos2d-x game to an ad SDK singleton and a platform switch store through static
 * methods. Each show, hide or close method forwards a placement string or ad type to the SDK, with
 * AppActivity.getApp() as the host activity where one is needed. initAdSDK has to run first so the
 * shared listener receives SDK events. Reward and close events come back asynchronously as
 * JavaScript calls evaluated on the GL thread. Native-ad placement converts the height from dip to
 * pixels and treats y as the bottom edge.
 */
package com.dordevo.sdk;

import android.app.Activity;
import android.util.Log;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.tool.DimensUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdSdk {

    private static final String TAG = AdSdk.class.getName();
    /**
     * Only ON_REWARD and CLOSE_AD are forwarded to script; every other callback type is only
     * logged. The SDK's string goes between double quotes as is, so s = abc becomes
     * dordevo_callBack.videoCallBack("abc").
     */
    private static IAdCallbackListener adCallbackListener = new IAdCallbackListener() {
        @Override
        public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String s) {
            Log.d(TAG, "onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType + ",eventType=" + s);
            if (adCallbackType == AdCallbackType.ON_REWARD) {
                final String callBackRoute = "dordevo_callBack.videoCallBack(" + "\"" + s + "\"" + ")";
                // evalString has to run on the Cocos2d-x GL thread, where the JavaScript engine
                // lives, so the call is posted there from whatever thread the SDK calls back on.
                AppActivity.getApp().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(callBackRoute);
                    }
                });
            } else if (adCallbackType == AdCallbackType.CLOSE_AD) {
                final String callBackRouter = "dordevo_callBack.closeADCallBack" + "(" + "\"" + s + "\"" + ")";
                AppActivity.getApp().runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(callBackRouter);
                    }
                });
            }
        }
    };

    public static void closeAd(String type) {
        AdType adType;
        try {
            // valueOf needs the exact, case-sensitive enum constant name. An unknown name is
            // logged and ignored, while a null name makes valueOf throw NullPointerException,
            // which is not caught here.
            adType = AdType.valueOf(type);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "closeAd: unknown ad type " + type);
            return;
        }
        AresAdSdk.getInstance().closeAd(adType);
        return;
    }

    public static void closeBanner() {
        Log.d("closeBanner", "+++");
        AresAdSdk.getInstance().closeAd(AdType.BANNER);
        return;
    }

    public static boolean hasAwardAd(String location) {
        // Any result other than AdType.NONE counts as a reward ad being available for this
        // location.
        AdType adType = AresAdSdk.getInstance().hasRewardAd(AppActivity.getApp(), location);
        boolean flag = adType != AdType.NONE;
        Log.d(TAG, "hasAwardAd:" + location + ":" + flag);
        return flag;
    }

    public static void hiddenNativeAds() {
        AresAdSdk.getInstance().hideNativeAd();
        return;
    }

    public static void initAdSDK(Activity activity) {
        AresAdSdk.getInstance().setAdCallbackListener(adCallbackListener);
        return;
    }

    public static boolean isIncludeAd() {
        boolean includeAd = AresAdSdk.getInstance().isIncludeAd();
        Log.d(TAG, "isIncludeAd:" + includeAd);
        return includeAd;
    }

    public static void showBanner(String location) {
        Log.d("showBanner", "+++" + location);
        AresAdSdk.getInstance().showBannerAd(AppActivity.getApp(), 80, location);
        return;
    }

    public static void showInterstitial(String location) {
        AresAdSdk.getInstance().showInterstitialAd(AppActivity.getApp(), location);
        return;
    }

    public static void showInterstitialVideo(String location) {
        AresAdSdk.getInstance().showInterstitialVideoAd(AppActivity.getApp(), location);
        return;
    }

    public static void showNativeAds(String location, int x, int y, int width, int height) {
        // Only the height is converted; x, y and width go to the SDK unchanged. The top edge
        // becomes y minus the converted height: if dip2px yields 200 for the given height and y is
        // 1000, the ad is placed at 800.
        height = DimensUtils.dip2px(AppActivity.getApp(), height);
        Log.d(TAG, "showNativeAds:" + location + " " + height);
        AresAdSdk.getInstance().showNativeAd(AppActivity.getApp(), location, x, y - height, width, height);
        return;
    }

    public static void showRedBagNativeAds(String location, int x, int y, int width, int height) {
        height = DimensUtils.dip2px(AppActivity.getApp(), height);
        Log.d(TAG, "showNativeAds:" + location + " " + height);
        // Same placement as showNativeAds, but the top edge is raised a further 115: with y 1000
        // and a converted height of 200, the ad is placed at 685.
        AresAdSdk.getInstance().showNativeAd(AppActivity.getApp(), location, x, y - height - 115, width, height);
        return;
    }

    public static void showVideo(String location, boolean flag) {
        // The reward outcome comes later, through the listener's ON_REWARD branch, as a
        // videoCallBack call into script.
        AresAdSdk.getInstance().showRewardAd(AppActivity.getApp(), location);
        return;
    }

    public static boolean swichState(String key) {
        boolean switchState = ZeusPlatform.getInstance().getSwitchState(key);
        Log.d(TAG, "swichState:" + key + switchState);
        return switchState;
    }

}
