/*
 * When run, calls owner.adManager.showInterstitialVideo with the stored activity, placeId and
 * flag. Because adManager is read only inside run, the call is skipped if the manager is still
 * null when the task executes.
 */
package com.zeus.sdk.ad.channel;

import android.app.Activity;

/**
 * 广告管理对象存在时加载广告
 */
class AdFlagActionRunnable implements Runnable {

    final AdController owner;

    final Activity activity;

    final String placeId;

    final boolean flag;

    AdFlagActionRunnable(AdController adController, Activity activity, String placeId, boolean flag) {
        this.owner = adController;
        this.activity = activity;
        this.placeId = placeId;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (null != owner.adManager) {
            owner.adManager.showInterstitialVideo(activity, placeId, flag);
        }
    }
}
