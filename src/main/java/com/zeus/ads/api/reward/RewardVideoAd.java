/*
 * Static facade over the RewardVideoAdManager singleton: set a listener, check readiness for an
 * activity and scene, show, and destroy through the manager's reset.
 */
package com.zeus.ads.api.reward;

import android.app.Activity;

import com.zeus.ads.reward.manager.RewardVideoAdManager;

public class RewardVideoAd {

    /**
     * 设置视频广告回调
     */
    public static void setAdListener(IRewardVideoAdListener listener) {
        RewardVideoAdManager.getInstance().setAdListener(listener);
    }

    public boolean isReady(Activity activity, String scene) {
        return RewardVideoAdManager.getInstance().isRewardVideoReady(activity, scene);
    }

    /**
     * 展示视频广告
     */
    public static void show(Activity context, String scene) {
        // Always passes true as the manager's third argument, so callers cannot choose it.
        RewardVideoAdManager.getInstance().showRewardVideoAd(context, scene, true);
    }

    /**
     * 释放广告
     */
    public static void destroy() {
        RewardVideoAdManager.getInstance().reset();
    }
}
