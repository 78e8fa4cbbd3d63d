/*
 * Extends IAdListener with two callbacks for interstitial video playback: onVideoPlayStart and
 * onVideoPlayFinish.
 */
package com.zeus.ads.api.fullscreenvideo;

import com.zeus.ads.api.plugin.IAdListener;

public interface IInterstitialVideoAdListener extends IAdListener {

    /**
     * 广告播放完毕
     */
    void onVideoPlayFinish();

    /**
     * 广告开始播放
     */
    void onVideoPlayStart();
}
