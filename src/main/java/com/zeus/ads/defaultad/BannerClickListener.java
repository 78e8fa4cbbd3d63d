/*
 * Reports a click on a default banner's layout to the banner's listener as an ad click, tagged
 * with no platform and the banner's current scene.
 */
package com.zeus.ads.defaultad;

import android.view.View;

import com.zeus.ads.api.plugin.AdPlatform;

/**
 * 横幅点击监听器
 */
class BannerClickListener implements View.OnClickListener {

    final DefaultBannerAd owner;

    BannerClickListener(DefaultBannerAd ownerReference) {
        owner = ownerReference;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after construction still receives clicks.
        if (owner.listener != null) {
            owner.listener.onAdClick(AdPlatform.NONE, owner.scene);
        }
    }

}
