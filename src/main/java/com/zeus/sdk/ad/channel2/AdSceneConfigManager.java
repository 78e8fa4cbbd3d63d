/*
 * Decides whether an ad of a given type may be shown for a named scene, using a scene config
 * fetched from the server. loadSceneConfig requests the config, and SceneConfigCallback stores it
 * both in the static sceneConfig and in ZeusCache. canShowAd uses the static copy, or on first use
 * parses the cached JSON. A matching scene carries a percentage that canShowAd rolls a random
 * number against, so the same call can return different answers.
 */
package com.zeus.sdk.ad.channel2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.ads.api.entity.AdSceneConfig;
import com.zeus.ads.remote.AdConfigRequester;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.proxy.RequestProxy;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.tool.PluginTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

/**
 * 广告场景配置管理
 *
 */
public final class AdSceneConfigManager {

    static final String TAG = "com.zeus.sdk.ad.a.a.a.c";

    /**
     * Shared with SceneConfigCallback, which replaces it on each successful load.
     */
    static AdSceneConfig sceneConfig;
    /**
     * Set by SceneConfigCallback so its defaultCache reward-ad query runs only once.
     */
    static boolean rewardAdRequested;

    /**
     * 能否展示广告
     *
     * @param adEvent 广告展示场景
     * @return true 配置允许,false 配置不允许
     */
    public static boolean canShowAd(AdType adType, String adEvent) {
        // Stays false unless a config entry allows the ad, so every error path returns false.
        boolean can = false;
        String errorMsg = null;

        if (adType == null) {
            errorMsg = "[load ad failed] ad type is null.";
            LogUtils.e(TAG, errorMsg);
        } else if (TextUtils.isEmpty(adEvent)) {
            errorMsg = "[load " + adType + " ad failed] ad event is null.";
            LogUtils.e(TAG, errorMsg);
        } else {
            // The cached JSON is parsed only while nothing is in memory; a later server load
            // replaces the result.
            if (sceneConfig == null) {
                String json = ZeusCache.getInstance().getString("ads_scene_config");
                if (!TextUtils.isEmpty(json)) {
                    sceneConfig = JSON.parseObject(json, AdSceneConfig.class);
                }
            }

            if (sceneConfig != null) {
                if (sceneConfig.getData() != null) {
                    AdSceneConfig.Config config = sceneConfig.getData();

                    List<AdSceneConfig.Config.EventType> eventTypes = null;
                    // Native variants share the list of their base type, and NATIVE and
                    // NATIVE_ICON use the stream list; any other type leaves the list null and
                    // counts as unconfigured.
                    switch (adType) {
                        case SPLASH:
                        case NATIVE_SPLASH: eventTypes = config.getSplash(); break;
                        case BANNER:
                        case NATIVE_BANNER: eventTypes = config.getBanner(); break;
                        case INTERSTITIAL:
                        case NATIVE_INTERSTITIAL: eventTypes = config.getInterstitial(); break;
                        case INTERSTITIAL_VIDEO: eventTypes = config.getInterstitialVideo(); break;
                        case VIDEO: eventTypes = config.getVideo(); break;
                        case NATIVE:
                        case NATIVE_ICON: eventTypes = config.getStream(); break;
                        default: break;
                    }

                    boolean hasConfig = false;
                    int percent = 0;
                    if (eventTypes != null && eventTypes.size() > 0) {
                        // defaultCache passes whenever the type has a non-empty list, with no
                        // scene match and no roll.
                        if ("defaultCache".equals(adEvent)) {
                            hasConfig = true;
                            can = true;
                        } else {
                            // 只有找到对应场景时才算有配置
                            for (AdSceneConfig.Config.EventType eventType : eventTypes) {
                                // Only the first entry with a matching scene is used; later
                                // duplicates are ignored.
                                if (adEvent.equals(eventType.getSence())) {
                                    hasConfig = true;
                                    percent = eventType.getRatio();
                                    // nextInt(100) gives 0 to 99, so a ratio of 30 passes for 30
                                    // of 100 values: a roll of 29 passes, 30 fails; a ratio of 0
                                    // or below never passes and 100 or above always does.
                                    int result = new Random().nextInt(100);// 0~99
                                    can = result < percent;
                                    break;
                                }
                            }
                        }
                    }

                    // A missing or empty list, or no matching scene, counts as no server config.
                    if (!hasConfig) {
                        errorMsg = "[load " + adType + " ad failed] " + adEvent + " no config in server.";
                        LogUtils.e(TAG, errorMsg);
                    }

                    if (hasConfig && !can) {
                        String warnMsg = "[load " + adType + " ad failed] " + percent + "% can show ad adEvent " + adEvent;
                        LogUtils.w(TAG, warnMsg);
                        CPDebugLogUtils.w(warnMsg);
                    }
                } else {
                    errorMsg = "[load " + adType + " ad failed] ad config is null.";
                    LogUtils.d(TAG, errorMsg);
                }
            } else {
                errorMsg = "[load " + adType + " ad failed] ad config is null.";
                LogUtils.d(TAG, errorMsg);
            }
        }

        // Every error also goes to the CP debug log; a rejected roll was already logged there as a
        // warning.
        if (!TextUtils.isEmpty(errorMsg)) {
            CPDebugLogUtils.e(errorMsg);
        }

        return can;
    }

    /**
     * 广告配置数据(包括广告事件配置的展示概率)
     */
    public static void loadSceneConfig() {
        // Same preconditions as ad parameter loading: no request while packaging is needed or
        // while offline.
        if (PluginTools.isNeedPackage() || !PluginTools.isNetworkAvailable()) {
            // 需要打包或者没有网络时不请求
            return;
        }

        LogUtils.d(TAG, "[start load ad scene config] " + PluginTools.getChannel());

        String path = RequestProxy.getUrlByKey("load_ad_config");
        if (!TextUtils.isEmpty(path)) {
            String appKey;
            String channel;
            try {
                appKey = URLEncoder.encode(PluginTools.getAresAppKey(), "UTF-8");
                channel = URLEncoder.encode(PluginTools.getChannel(), "UTF-8");
                path += ("?appKey=" + appKey + "&channel=" + channel);
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the request goes out without appKey and channel.
                e.printStackTrace();
            }

            // The result is delivered to SceneConfigCallback, which updates sceneConfig.
            AdConfigRequester.requestSceneConfig(path, new SceneConfigCallback());
        } else {
            LogUtils.e(TAG, "[load ad scene config failed] url is null");
        }
    }
}
