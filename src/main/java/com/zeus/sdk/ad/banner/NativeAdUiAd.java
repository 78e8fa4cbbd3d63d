/*
 * Exposes NativeAdManager as a CashUIAd. Showing sets a 350 by 251 dp size, converted to pixels
 * for the given activity, before delegating; closing delegates directly.
 */
package com.zeus.sdk.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.core.common.cash.ad.CashUIAd;
import com.zeus.sdk.ad.tool.DimensUtils;

class NativeAdUiAd implements CashUIAd {
    final NativeAdManager manager;

    NativeAdUiAd(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void closeAd() {
        manager.closeAd();
    }

    @Override
    public void showAd(Activity activity, ViewGroup adContainer, String placementId) {

        // Converted per activity, so the pixel size follows that screen's density.
        int width = DimensUtils.dip2px(activity, 350);
        int height = DimensUtils.dip2px(activity, 251);

        manager.setAdSize(width, height);
        manager.showAd(activity, adContainer, placementId, null);
    }
}
