/*
 * Calls the owning interstitial's close method whenever the view it is attached to is clicked.
 */
package com.zeus.ads.defaultad;

import android.view.View;

/**
 * 插屏关闭监听
 */
class InterstitialCloseListener implements View.OnClickListener {

    final DefaultInterstitialAd owner;

    InterstitialCloseListener(DefaultInterstitialAd ownerReference) {
        owner = ownerReference;
    }

    @Override
    public void onClick(View view) {
        owner.close();
    }
}
