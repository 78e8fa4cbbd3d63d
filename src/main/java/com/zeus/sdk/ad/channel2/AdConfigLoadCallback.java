/*
 * Persists and applies an ad platform configuration list once it has loaded. On success the list
 * is serialized to JSON, logged, saved in ZeusCache and handed to AdChannelSelector, while a
 * failure is only logged as a warning.
 */
package com.zeus.sdk.ad.channel2;

import com.alibaba.fastjson.JSON;
import com.zeus.ads.api.entity.AdPlatConfig;
import com.zeus.ads.remote.LoadCallback;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.LogUtils;

import java.util.List;

final class AdConfigLoadCallback implements LoadCallback<List<AdPlatConfig>> {

    @Override
    public void onSuccess(List<AdPlatConfig> adPlatConfigs) {

        // A null list is ignored silently, so neither the cache nor the selector changes and
        // earlier saved values stay in place.
        if (adPlatConfigs != null) {
            final String str = JSON.toJSONString(adPlatConfigs);
            LogUtils.d(AdChannelSelector.TAG, "[load ad aggre success] " + str);

            ZeusCache.getInstance().saveString("ads_aggre_config", str);
            AdChannelSelector.cacheAdPlatConfigs(adPlatConfigs);
        }
    }

    @Override
    public void onFailed(int i, String s) {
        LogUtils.w(AdChannelSelector.TAG, "[load ad aggre failed] code=" + i + " ,msg=" + s);
    }
}
