/*
 * Receives ad callbacks for a VideoAdController and acts only on video. On an error while the
 * owner's videoShowing flag is set, it takes the next queued channel state and asks that channel's
 * plugin to show the video in the current activity's container. A SHOW_AD callback clears the flag
 * and calls clearPending on the owner. Other ad and callback types are ignored.
 */
package com.zeus.sdk.ad.banner;

import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.channel2.AdChannelSelector;
import com.zeus.sdk.ad.plugin.AdCallbackListener;
import com.zeus.sdk.ad.plugin.IAd;
import com.zeus.sdk.ad.plugin.model.PluginState;

class VideoAdCallbackListener implements AdCallbackListener {
    final VideoAdController owner;

    VideoAdCallbackListener(VideoAdController controller) {
        owner = controller;
    }

    @Override
    public void onAdCallback(AdChannel adChannel, AdType adType, AdCallbackType adCallbackType, String position, boolean hasConfig) {
        IAd ad;
        if (adType == AdType.VIDEO) {
            if (adCallbackType == AdCallbackType.ERROR_AD) {
                // A failed video is retried with the next queued fallback channel.
                if (owner.videoShowing) {
                    // Each state is removed as it is taken, so each fallback channel is tried at
                    // most once; null means none is left and nothing more happens.
                    PluginState pluginState = owner.pollState();
                    if (pluginState != null) {
                        // A HERMES_AD fallback is used only while replaceable ads are on;
                        // otherwise the next state is taken instead, without checking its channel,
                        // and the retry stops if none remains.
                        if (pluginState.getChannel() == AdChannel.HERMES_AD) {
                            boolean isShow = AdChannelSelector.isShowReplaceableAd();
                            LogUtils.d(VideoAdController.TAG, "[request " + adChannel +
                                    " channel " + adType + " ad failed,replaceable switch] " + isShow);
                            CPDebugLogUtils.d("[request " + adChannel +
                                    " channel " + adType + " ad failed,replaceable switch] " + isShow);
                            if (!isShow && (pluginState = owner.pollState()) == null) {
                                return;
                            }
                        }
                        // If the channel has no plugin, or there is no current activity, the retry
                        // stops silently.
                        ad = owner.channelAds.get(pluginState.getChannel());
                        if (ad != null) {
                            if (AresAdSdk.getInstance().getActivity() == null) {
                                return;
                            }
                            // currentAd is switched to the retrying plugin before it is asked to
                            // show.
                            owner.currentAd = ad;
                            LogUtils.d(VideoAdController.TAG, "[use next " + pluginState.getChannel() + " channel to request video ad] " + pluginState.getName());
                            CPDebugLogUtils.d("[use next " + pluginState.getChannel() + " channel to request video ad] " + pluginState.getName());
                            owner.currentAd.showVideoAd(AresAdSdk.getInstance().getActivity(),
                                    owner.getContainer(AresAdSdk.getInstance().getActivity()),
                                    pluginState.getName(),
                                    pluginState.isEnabled());
                            ad.getAdChannel();
                        }
                    }
                }
            } else if (adCallbackType == AdCallbackType.SHOW_AD) {
                owner.videoShowing = false;
                owner.clearPending();
            }
        }
    }
}
