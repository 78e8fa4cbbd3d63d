/*
 * Handles the scene-config response: success makes it the live config, saves its JSON to ZeusCache
 * for later reads, marks that a config exists, and on the first success asks the SDK once whether
 * a reward ad is available for defaultCache. Failure is only logged.
 */
package com.zeus.sdk.ad.channel2;

import com.alibaba.fastjson.JSON;
import com.zeus.ads.api.entity.AdSceneConfig;
import com.zeus.ads.remote.LoadCallback;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;

/**
 * 广告展示场景配置回调
 *
 */
final class SceneConfigCallback implements LoadCallback<AdSceneConfig> {
    @Override
    public void onSuccess(AdSceneConfig config) {
        AdSceneConfigManager.sceneConfig = config;
        String sceneConfigJson = JSON.toJSON(config).toString();

        LogUtils.d(AdSceneConfigManager.TAG, "[load ad scene config success] " + sceneConfigJson);

        ZeusCache.getInstance().saveString("ads_scene_config", sceneConfigJson);// 存储广告的配置数据
        ZeusCache.getInstance().saveBoolean("ads_has_ad_config", true);// 标记已有广告配置

        // 首次加载成功后以defaultCache查询一次激励广告
        if (!AdSceneConfigManager.rewardAdRequested) {
            // Set before the query, so later successes skip it.
            AdSceneConfigManager.rewardAdRequested = true;
            AresAdSdk.getInstance().hasRewardAd(AresAdSdk.getInstance().getActivity(), "defaultCache");
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(AdSceneConfigManager.TAG, "[load ad scene config failed] code=" + code + ",msg=" + msg);
    }
}
