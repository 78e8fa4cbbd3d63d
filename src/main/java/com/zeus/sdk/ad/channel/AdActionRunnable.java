/*
 * When run, shows a banner through owner.adManager with the stored activity, code and placeId. The
 * manager is read at run time, so if it is still null nothing happens.
 */
package com.zeus.sdk.ad.channel;

import android.app.Activity;

/**
 * 广告管理对象存在时加载广告
 */
class AdActionRunnable implements Runnable {

    final AdController owner;

    final Activity activity;

    final int code;

    final String placeId;

    AdActionRunnable(AdController owner, Activity activity, int code, String placeId) {
        this.owner = owner;
        this.activity = activity;
        this.code = code;
        this.placeId = placeId;
    }

    @Override
    public void run() {
        if (null != owner.adManager) {
            owner.adManager.showBanner(activity, code, placeId);
        }
    }
}
