/*
 * Relays playback callbacks from the video player to the current listener of the owning
 * DefaultInterstitialVideoAd, adding AdPlatform.NONE and the owner's scene to close and click
 * events. The listener and scene are read at call time. Events that arrive after destroy() cleared
 * the listener are dropped. The scene reported is whatever the latest show() or setAdScene() set.
 */
package com.zeus.ads.defaultad;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.video.callback.VideoPlayCallback;

class InterstitialVideoEventForwarder implements VideoPlayCallback {

    final DefaultInterstitialVideoAd owner;

    InterstitialVideoEventForwarder(DefaultInterstitialVideoAd receiver) {
        owner = receiver;
    }

    @Override
    public void onVideoClose() {
        if (null != owner.listener) {
            owner.listener.onAdClose(AdPlatform.NONE, owner.adScene);
        }
    }

    @Override
    public void onPlayError(int error, String msg) {
        if (null != owner.listener) {
            owner.listener.onAdError(error, msg);
        }
    }

    @Override
    public void onVideoClick() {
        if (null != owner.listener) {
            owner.listener.onAdClick(AdPlatform.NONE, owner.adScene);
        }
    }

    @Override
    public void onPlayFinish() {
        if (null != owner.listener) {
            owner.listener.onVideoPlayFinish();
        }
    }

    @Override
    public void onPlayStart() {
        if (null != owner.listener) {
            owner.listener.onVideoPlayStart();
        }
    }
}
