/*
 * Turns a tap on the native ad layout into onAdClick on the owner's current listener, with
 * AdPlatform.NONE and the owner's current scene; the tap is ignored when no listener is set.
 */
package com.zeus.ads.defaultad;

import android.view.View;

import com.zeus.ads.api.plugin.AdPlatform;

class NativeAdClickForwarder implements View.OnClickListener {

    final DefaultNativeAd owner;

    NativeAdClickForwarder(DefaultNativeAd receiver) {
        owner = receiver;
    }

    @Override
    public void onClick(View v) {
        if (null != owner.listener) {
            owner.listener.onAdClick(AdPlatform.NONE, owner.adScene);
        }
    }
}
