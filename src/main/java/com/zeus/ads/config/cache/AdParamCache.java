/*
 * Resolves the key/value ad parameters for one ad platform, trying an in-memory map first, then
 * JSON persisted through AdParamStorage, then the parameters held by ZeusSDK. Stored JSON is
 * parsed as AdParam and flattened by buildParamMap into fixed keys such as "bannerPosId" and
 * "videoPosId". Only maps built from storage are memoized, so the SDK fallback is looked up afresh
 * on each call.
 */
package com.zeus.ads.config.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.ads.api.entity.AdParam;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.core.ZeusSDK;
import com.zeus.sdk.ad.tool.AdParamStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告参数缓存类
 */
public final class AdParamCache {

    /**
     * Keyed by platform; entries are added but never removed here, so once a platform's stored
     * parameters are found, storage is not read for that platform again.
     */
    private static Map<AdPlatform, Map<String, String>> paramCache = new HashMap<>(2);

    /**
     * Returns null for a null config; getter values are stored as they are, so any key may map to
     * null.
     */
    private static Map<String, String> buildParamMap(AdParam.Param config) {
        if (config != null) {
            Map<String, String> params = new HashMap<>();
            params.put("adSdkVersion", config.getPlatVersion());
            params.put("adAppId", config.getCpAppId());
            params.put("splashPosId", config.getSplashId());
            params.put("splashAdTitle", config.getSplashTitle());
            params.put("splashAdDesc", config.getSplashDesc());
            params.put("bannerPosId", config.getBannerId());
            params.put("interstitialPosId", config.getInterstitialId());
            params.put("interstitialVideoPosId", config.getInterstitialVideoId());
            params.put("videoPosId", config.getVideoId());
            params.put("nativePosId", config.getNativeId());
            return params;
        }
        return null;
    }

    /**
     * 获取广告平台渠道参数
     *
     * @param adPlatform 广告平台
     * @return 参数表，没有时为null
     */
    public static Map<String, String> getPlatformParams(AdPlatform adPlatform) {
        // NONE and null both yield null without consulting any source.
        if (adPlatform != null && adPlatform != AdPlatform.NONE) {
            Map<String, String> params = null;
            if (paramCache != null) {
                params = paramCache.get(adPlatform);
            }
            if (params == null) {
                // The storage key is "ad_param_" followed by the platform value.
                String json = AdParamStorage.read("ad_param_" + adPlatform.getValue());
                if (!TextUtils.isEmpty(json)) {
                    AdParam adParam = JSON.parseObject(json, AdParam.class);
                    if (adParam != null) {
                        params = buildParamMap(adParam.getData());
                    }
                }
                if (paramCache != null && params != null) {
                    paramCache.put(adPlatform, params);
                }
            }
            if (params == null) {
                params = getSdkParams(adPlatform);
            }
            return params;
        }
        return null;
    }

    private static Map<String, String> getSdkParams(AdPlatform adPlatform) {
        if (adPlatform != null) {
            Map<String, Map<String, String>> map = ZeusSDK.getInstance().getAdSDKParams();
            if (map != null) {
                return map.get(adPlatform.getValue());
            }
        }
        return null;
    }
}
