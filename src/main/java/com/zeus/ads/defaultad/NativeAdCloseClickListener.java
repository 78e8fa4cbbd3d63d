/*
 * Closes the owning DefaultNativeAd when its close button is tapped, which also reports onAdClose
 * if the ad was shown.
 */
package com.zeus.ads.defaultad;

import android.view.View;

class NativeAdCloseClickListener implements View.OnClickListener {

    final DefaultNativeAd owner;

    NativeAdCloseClickListener(DefaultNativeAd receiver) {
        owner = receiver;
    }

    @Override
    public void onClick(View v) {
        owner.close();
    }
}
