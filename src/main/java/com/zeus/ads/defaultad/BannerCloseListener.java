/*
 * Closes the owning default banner when its close icon is clicked, by calling its dismiss step.
 */
package com.zeus.ads.defaultad;

import android.view.View;

/**
 * 横幅关闭监听器
 */
class BannerCloseListener implements View.OnClickListener {

    final DefaultBannerAd owner;

    BannerCloseListener(DefaultBannerAd ownerReference) {
        owner = ownerReference;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
