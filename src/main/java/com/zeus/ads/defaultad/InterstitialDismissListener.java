/*
 * Dialog dismiss listener bound to one default interstitial, which it keeps in a final field set
 * at construction.
 */
package com.zeus.ads.defaultad;

import android.content.DialogInterface;

/**
 * 插屏消失监听器
 */
class InterstitialDismissListener implements DialogInterface.OnDismissListener {

    final DefaultInterstitialAd owner;

    InterstitialDismissListener(DefaultInterstitialAd ownerReference) {
        owner = ownerReference;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
