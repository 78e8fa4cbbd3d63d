/*
 * Reports a click on the owning interstitial to its listener as an ad click with no platform and
 * the ad's stored scene; with no listener set, nothing happens.
 */
package com.zeus.ads.defaultad;

import android.view.View;

import com.zeus.ads.api.plugin.AdPlatform;

/**
 * 插屏点击监听器
 */
class InterstitialClickListener implements View.OnClickListener {

    final DefaultInterstitialAd owner;

    InterstitialClickListener(DefaultInterstitialAd ownerReference) {
        owner = ownerReference;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onAdClick(AdPlatform.NONE, owner.adScene);
        }
    }
}
