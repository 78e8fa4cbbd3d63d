package com.zeus.sdk.ad.plugin;

import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 渠道广告回调的统一出口: 转给各广告类型的管理类(内部监听)和游戏(IAdCallbackListener)
 */
public class ChannelCallbackHelper {

    private static final String TAG = ChannelCallbackHelper.class.getName();

    /**
     * 广告点击或全屏广告展示引起的 onStop 不算切到后台, 回来时不展示切入开屏
     */
    public static boolean skipSplashOnResume = false;

    private static volatile ChannelCallbackHelper instance;

    private final List<AdCallbackListener> innerListeners = new CopyOnWriteArrayList<>();
    private final Map<AdType, AdCallbackType> currentCallbackTypes = new ConcurrentHashMap<>();

    private ChannelCallbackHelper() {
    }

    public static ChannelCallbackHelper getInstance() {
        if (instance == null) {
            synchronized (ChannelCallbackHelper.class) {
                if (instance == null) {
                    instance = new ChannelCallbackHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 添加内部监听(banner、插屏、插屏视频、视频、原生各注册一个)
     */
    public void setAdInnerCallbackListener(AdCallbackListener listener) {
        if (listener != null && !innerListeners.contains(listener)) {
            innerListeners.add(listener);
        }
    }

    public AdCallbackType getCurrentCallbackType(AdType adType) {
        return adType != null ? currentCallbackTypes.get(adType) : null;
    }

    public void setCurrentCallbackType(AdType adType, AdCallbackType callbackType) {
        if (adType != null && callbackType != null) {
            currentCallbackTypes.put(adType, callbackType);
        }
    }

    /**
     * 设置所有广告类型的当前回调类型
     */
    public void setCurrentCallbackType(AdCallbackType callbackType) {
        if (callbackType != null) {
            for (AdType adType : AdType.values()) {
                currentCallbackTypes.put(adType, callbackType);
            }
        }
    }

    public void onAdCallback(AdChannel adChannel, AdCallbackType callbackType, int code, String msg,
                             AdType adType, String eventType, boolean isReward) {
        String log = "[" + adChannel + " " + adType + " ad callback] " + callbackType
                + ",code=" + code + ",msg=" + msg + ",eventType=" + eventType + ",isReward=" + isReward;
        if (callbackType == AdCallbackType.ERROR_AD) {
            LogUtils.e(TAG, log);
            CPDebugLogUtils.e(log);
        } else {
            LogUtils.d(TAG, log);
            CPDebugLogUtils.d(log);
        }

        setCurrentCallbackType(adType, callbackType);

        if (callbackType == AdCallbackType.CLICK_AD) {
            skipSplashOnResume = true;
        } else if (callbackType == AdCallbackType.SHOW_AD
                && (adType == AdType.VIDEO || adType == AdType.INTERSTITIAL_VIDEO
                || adType == AdType.SPLASH || adType == AdType.NATIVE_SPLASH)) {
            skipSplashOnResume = true;
        }

        for (AdCallbackListener listener : innerListeners) {
            listener.onAdCallback(adChannel, adType, callbackType, eventType, isReward);
        }

        IAdCallbackListener adCallbackListener = AresAdSdk.getInstance().getAdCallbackListener();
        if (adCallbackListener != null) {
            adCallbackListener.onAdCallback(adType, callbackType, eventType);
        }
    }
}
