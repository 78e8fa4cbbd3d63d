/*
 * Gates ad loading by ad type and scene, using a scene configuration stored in ZeusCache.
 * shouldLoadAd validates its inputs, parses the JSON stored under "ads_scene_config" into a static
 * AdSceneConfig on first use, and picks the event list for the ad type's slot. It then finds the
 * first entry whose scene matches and rolls that entry's ratio as a percentage. hasAdConfig only
 * reads a cached boolean flag and never touches the scene config.
 */
package com.zeus.ads.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.ads.api.entity.AdSceneConfig;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.LogUtils;

import java.util.List;
import java.util.Random;

public final class AdSceneChecker {

    private static final String TAG = "com.zeus.ads.a.a.e";

    /**
     * Parsed once and kept for the process; once it is non-null, shouldLoadAd does not re-read
     * later changes to the stored JSON.
     */
    private static AdSceneConfig sceneConfig;

    public static boolean hasAdConfig() {
        return ZeusCache.getInstance().getBoolean("ads_has_ad_config");
    }

    /**
     * 判断广告场景是否应该显示
     *
     * @param adType 广告类型
     * @param scene  场景ID
     * @return 按场景配置的比例随机判断是否可以加载
     */
    public static boolean shouldLoadAd(AdType adType, String scene) {
        // 参数合法性判断
        if (adType == null) {
            LogUtils.e(TAG, "[load ad failed] ad type is null.");
            return false;
        }
        if (TextUtils.isEmpty(scene)) {
            LogUtils.e(TAG, "[load " + adType + " ad failed] ad scene is null.");
            return false;
        }

        // 获取广告场景配置
        if (sceneConfig == null) {
            String json = ZeusCache.getInstance().getString("ads_scene_config");
            if (!TextUtils.isEmpty(json)) {
                sceneConfig = JSON.parseObject(json, AdSceneConfig.class);
            }
        }
        if (sceneConfig == null) {
            LogUtils.d(TAG, "[load " + adType + " ad failed] ad scene config is null.");
            return false;
        }

        if (sceneConfig.getData() == null) {
            LogUtils.d(TAG, "[load " + adType + " ad failed] ad scene config is null.");
            return false;
        }

        AdSceneConfig.Config config = sceneConfig.getData();
        List<AdSceneConfig.Config.EventType> eventTypeList = null;
        // Several ad types share one slot list, for example NATIVE_BANNER uses the banner list;
        // any type not listed here keeps a null list and ends in the not-found log below.
        switch (adType) {
            case BANNER:
            case NATIVE_BANNER:
                // Banner广告位
                eventTypeList = config.getBanner();
                break;
            case SPLASH:
            case NATIVE_SPLASH:
                // 开屏广告位
                eventTypeList = config.getSplash();
                break;
            case INTERSTITIAL:
            case NATIVE_INTERSTITIAL:
                // 插屏广告位
                eventTypeList = config.getInterstitial();
                break;
            case INTERSTITIAL_VIDEO:
                // 插屏视频广告位
                eventTypeList = config.getInterstitialVideo();
                break;
            case VIDEO:
                // 视频广告位
                eventTypeList = config.getVideo();
                break;
            case NATIVE:
            case NATIVE_ICON:
                // 原生信息流广告位
                eventTypeList = config.getStream();
                break;
            default:
                break;
        }

        int ratio = 0;
        boolean hasScene = false;
        boolean canShow = false;
        if (eventTypeList != null && eventTypeList.size() > 0) {
            for (AdSceneConfig.Config.EventType eventType : eventTypeList) {
                if (scene.equals(eventType.getSence())) {
                    hasScene = true;
                    ratio = eventType.getRatio();
                    // A ratio of 40 passes when nextInt(100) returns 0..39, roughly a 40% chance;
                    // the loop stops at the first matching scene, so duplicate scene entries are
                    // ignored.
                    canShow = (new Random().nextInt(100) < ratio);
                    break;
                }
            }
        }
        if (!hasScene) {
            LogUtils.e(TAG, "[load " + adType + " ad failed] Not found " + scene + " ad scene in server.");
        }
        if (hasScene && !canShow) {
            LogUtils.w(TAG, "[load " + adType + " ad failed] " + ratio + "% can show ad scene " + scene);
        }
        return canShow;
    }
}
