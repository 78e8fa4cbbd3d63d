/*
 * Reacts to ad events of the three interstitial types for an InterstitialVideoAdController. A
 * failure during a show first retries the same plugin as a plain interstitial when the failed type
 * was video. Any other failure moves to the next queued channel. A SHOW_AD event ends the show and
 * empties the queue.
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

class InterstitialVideoCallback implements AdCallbackListener {
    /**
     * Controller whose isShowing, currentAd and channelAdMap fields this callback reads and
     * overwrites.
     */
    final InterstitialVideoAdController manager;

    InterstitialVideoCallback(InterstitialVideoAdController manager) {
        this.manager = manager;
    }

    @Override
    public void onAdCallback(AdChannel channel, AdType type, AdCallbackType action, String desc, boolean isChannel) {
        // Events of any other ad type are ignored.
        if (type == AdType.INTERSTITIAL ||
                type == AdType.NATIVE_INTERSTITIAL ||
                type == AdType.INTERSTITIAL_VIDEO) {
            // Errors that arrive before showVideoAd, or after SHOW_AD has reset isShowing, are
            // ignored.
            if (action == AdCallbackType.ERROR_AD && manager.isShowing) {
                // A failed video is retried once on the same plugin as a plain interstitial; the
                // queue is left untouched for a later failure.
                if (AdType.INTERSTITIAL_VIDEO == type && manager.currentAd != null) {

                    LogUtils.d(InterstitialVideoAdController.TAG, "[request interstitial video ad error,request interstitial ad] " + desc);
                    CPDebugLogUtils.d("[request interstitial video ad error,request interstitial ad] " + desc);
                    manager.currentAd.showInterstitialAd(AresAdSdk.getInstance().getActivity(), desc, isChannel);

                } else {
                    // Interstitial and native-interstitial failures, or a video failure with no
                    // current plugin, advance to the next queued channel.
                    PluginState pluginInfo = manager.pollPendingRequest();
                    if (pluginInfo != null) {
                        // A queued Hermes entry is skipped when replaceable mode is off by polling
                        // once more; that poll returns null if Hermes was the last entry.
                        if (pluginInfo.getChannel() == AdChannel.HERMES_AD) {
                            boolean showReplaceableAd = AdChannelSelector.isShowReplaceableAd();
                            LogUtils.d(InterstitialVideoAdController.TAG, "[request " + channel + " channel " + type + " ad failed,replaceable switch] " + showReplaceableAd);
                            CPDebugLogUtils.d("[request " + channel + " channel " + type + " ad failed,replaceable switch] " + showReplaceableAd);
                            if (!showReplaceableAd) {
                                pluginInfo = manager.pollPendingRequest();
                            }
                        }

                        if (pluginInfo != null) {
                            // If the plugin is missing or no activity is available, the polled
                            // entry is dropped and nothing is shown.
                            IAd ad = manager.channelAdMap.get(pluginInfo.getChannel());
                            if (ad != null && AresAdSdk.getInstance().getActivity() != null) {
                                manager.currentAd = ad;
                                // Only four channels get a video request here, so a queued TTM_AD
                                // or HUAWEI_AD plugin is asked for a plain interstitial.
                                if (AdChannel.TT_AD == manager.currentAd.getAdChannel() || AdChannel.OPPO_AD == manager.currentAd.getAdChannel() ||
                                        AdChannel.TOPON_AD == manager.currentAd.getAdChannel() || AdChannel.GDT_AD == manager.currentAd.getAdChannel()) {
                                    LogUtils.d(InterstitialVideoAdController.TAG, "[use next " + pluginInfo.getChannel() + " channel to request interstitial video ad] " + pluginInfo.getName());
                                    CPDebugLogUtils.d("[use next " + pluginInfo.getChannel() + " channel to request interstitial video ad] " + pluginInfo.getName());

                                    // isEnabled() carries the isChannel flag stored when the entry
                                    // was queued.
                                    manager.currentAd.showInterstitialVideoAd(AresAdSdk.getInstance().getActivity(), pluginInfo.getName(), pluginInfo.isEnabled());
                                } else {
                                    LogUtils.d(InterstitialVideoAdController.TAG, "[use next " + pluginInfo.getChannel() + " channel to request interstitial ad] " + pluginInfo.getName());
                                    CPDebugLogUtils.d("[use next " + pluginInfo.getChannel() + " channel to request interstitial ad] " + pluginInfo.getName());

                                    manager.currentAd.showInterstitialAd(AresAdSdk.getInstance().getActivity(), pluginInfo.getName(), pluginInfo.isEnabled());
                                }
                                if (ad.getAdChannel() == AdChannel.HERMES_AD) {
                                }
                            }
                        }
                    }
                }
            } else if (action == AdCallbackType.SHOW_AD) {
                // A successful show ends the fallback chain: later errors are ignored, and no
                // queued channel remains.
                manager.isShowing = false;
                manager.clearPendingRequests();
            }
        }
    }
}
