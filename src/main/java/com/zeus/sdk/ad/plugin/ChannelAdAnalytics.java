package com.zeus.sdk.ad.plugin;

import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;

/**
 * 渠道广告事件统计: AdAnalyticsInfo -> AdEvent
 */
public class ChannelAdAnalytics {

    private static final String TAG = ChannelAdAnalytics.class.getName();

    public static void analytics(AdAnalyticsInfo info) {
        if (info == null || info.adChannel == null || info.adType == null) {
            return;
        }
        AdEvent.AdEventType eventType = toEventType(info.callbackType);
        if (eventType == null) {
            return;
        }
        AdEvent adEvent = new AdEvent();
        adEvent.setAdPlatform(info.adChannel.getValue());
        adEvent.setAdType(toAdTypeName(info.adType, info.isReward));
        adEvent.setAdEvent(eventType);
        adEvent.setPosId(info.posId);
        adEvent.setScene(info.eventType);
        if (info.extraInfo != null) {
            adEvent.setCloseBtnPos(toCloseBtnPos(info.extraInfo.closeBtnPos));
            adEvent.setCloseBtnDelayed(info.extraInfo.closeBtnDelayed);
            adEvent.setCloseBtnClick(info.extraInfo.closeBtnClick);
            adEvent.setSpecialCloseBtn(info.extraInfo.specialCloseBtn);
        }
        LogUtils.d(TAG, "[ad analytics] " + info);
        ZeusAnalytics.getInstance().adEvent(adEvent);
    }

    private static AdEvent.AdEventType toEventType(AdCallbackType callbackType) {
        if (callbackType == null) {
            return null;
        }
        switch (callbackType) {
            case REQUEST_AD:
                return AdEvent.AdEventType.CHANNEL_REQUEST;
            case READY_AD:
                return AdEvent.AdEventType.CHANNEL_RETURN;
            case ERROR_AD:
                return AdEvent.AdEventType.CHANNEL_RETURN_FAILED;
            case SHOW_AD:
                return AdEvent.AdEventType.SHOW;
            case CLICK_AD:
                return AdEvent.AdEventType.CLICK;
            case PLAY_FINISH:
            case ON_REWARD:
                return AdEvent.AdEventType.SUCCESS;
            default:
                return null;
        }
    }

    private static String toAdTypeName(AdType adType, boolean isReward) {
        switch (adType) {
            case SPLASH:
            case NATIVE_SPLASH:
                return "splash";
            case BANNER:
                return "banner";
            case NATIVE_BANNER:
                return "nativeBanner";
            case NATIVE:
                return "native";
            case INTERSTITIAL:
                return isReward ? "rewardInterstitial" : "interstitial";
            case NATIVE_INTERSTITIAL:
                return isReward ? "rewardNativeInterstitial" : "nativeInterstitial";
            case INTERSTITIAL_VIDEO:
                return isReward ? "rewardInterstitialVideo" : "interstitialVideo";
            case VIDEO:
                return isReward ? "rewardVideo" : "video";
            case NATIVE_ICON:
                return "nativeIcon";
            case EXIT:
                return "exit";
            default:
                return "none";
        }
    }

    private static AdEvent.AdCloseBtnPos toCloseBtnPos(int position) {
        switch (position) {
            case -1:
                return AdEvent.AdCloseBtnPos.HIDE;
            case 2:
                return AdEvent.AdCloseBtnPos.LEFT_TOP;
            case 0:
                return AdEvent.AdCloseBtnPos.OUT_RIGHT_TOP;
            default:
                return AdEvent.AdCloseBtnPos.RIGHT_TOP;
        }
    }
}
