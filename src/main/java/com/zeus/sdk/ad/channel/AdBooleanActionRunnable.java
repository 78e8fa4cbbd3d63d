/*
 * When run, passes the stored activity, placeId and flag to owner.adManager.showInterstitial;
 * adManager is checked at run time rather than construction, so a manager still null then means no
 * interstitial.
 */
package com.zeus.sdk.ad.channel;

import android.app.Activity;

/**
 * 广告管理对象存在时加载广告
 */
class AdBooleanActionRunnable implements Runnable {

    final AdController owner;

    final Activity activity;

    final String placeId;

    final boolean flag;

    AdBooleanActionRunnable(AdController owner, Activity activity, String placeId, boolean flag) {
        this.owner = owner;
        this.activity = activity;
        this.placeId = placeId;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (null != owner.adManager) {
            owner.adManager.showInterstitial(activity, placeId, flag);
        }
    }
}
