/*
 * Receives the remotely loaded list of ad-platform configs, caches it as JSON, and rebuilds a
 * nested lookup from channel to ad type to ad platform to ratio. AdPlatformSelector reads that
 * lookup through its remoteConfigs field. A null list or a failed load leaves the cache and the
 * previous lookup untouched, and a failure is only logged.
 */
package com.zeus.ads.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.ads.api.entity.AdPlatConfig;
import com.zeus.ads.channel.ChannelUtil;
import com.zeus.ads.remote.LoadCallback;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ad config call back
 */
final class AdPlatConfigListCallback implements LoadCallback<List<AdPlatConfig>> {

    private static final String TAG = "com.zeus.ads.config.AdPlatConfigListCallback";

    @Override
    public void onSuccess(List<AdPlatConfig> adPlatConfigs) {
        if (adPlatConfigs != null) {
            String str = JSON.toJSONString(adPlatConfigs);
            LogUtils.d(TAG, "[load ad aggre success] " + str);
            // The whole list is cached before filtering, including entries that are skipped below.
            ZeusCache.getInstance().saveString("ads_aggre_config", str);

            // channel -> adtype -> adplat -> ratio
            Map<String, Map<String, Map<String, Integer>>> configs = new HashMap<>();
            for (AdPlatConfig config : adPlatConfigs) {
                String channel = config.getChannel();
                if (TextUtils.isEmpty(channel)) {
                    // An entry without a channel falls back to ChannelUtil.getChannelName2(). It
                    // is skipped if the channel is still empty or the entry has no types.
                    channel = ChannelUtil.getChannelName2();
                }
                if (TextUtils.isEmpty(channel) || config.getTypes() == null) {
                    continue;
                }
                Map<String, Map<String, Integer>> typeConfigs = new HashMap<>();
                for (AdPlatConfig.AdType adType : config.getTypes()) {
                    if (TextUtils.isEmpty(adType.getAdtype()) || adType.getPlats() == null) {
                        continue;
                    }
                    Map<String, Integer> ratios = new HashMap<>(2);
                    for (AdPlatConfig.AdType.AdPlat plat : adType.getPlats()) {
                        // Platforms with an empty name or a negative ratio are dropped, while a
                        // ratio of 0 is kept. Ratios of -1, 0 and 5 keep only 0 and 5.
                        if (TextUtils.isEmpty(plat.getAdplat()) || plat.getRatio() < 0) {
                            continue;
                        }
                        ratios.put(plat.getAdplat(), plat.getRatio());
                    }
                    // A type whose platforms were all dropped still maps to an empty map. A
                    // repeated type name in one config keeps the later one.
                    typeConfigs.put(adType.getAdtype(), ratios);
                }
                // A repeated channel, including two entries that fall back to the same name,
                // replaces the earlier map instead of merging with it.
                configs.put(channel, typeConfigs);
            }
            // The finished map replaces the previous one as a whole, so readers never see a partly
            // built lookup.
            AdPlatformSelector.remoteConfigs = configs;
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(TAG, "[load ad aggre failed] code=" + code + " ,msg=" + msg);
    }
}
