/*
 * Retries an interstitial on the next queued channel when the current one fails. It reacts only to
 * INTERSTITIAL and NATIVE_INTERSTITIAL events, and it reads and writes the controller's isShowing,
 * currentAd, channelAdMap and pending queue directly. On ERROR_AD while isShowing is set, it polls
 * a PluginState, skips a HERMES_AD entry when replaceable ads are off, and shows the next plugin
 * on the SDK's current activity. On SHOW_AD it clears isShowing and the queue, ending the chain.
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

class InterstitialCallbackListener implements AdCallbackListener {

    /**
     * Controller whose package-private state this listener drives; fixed at construction.
     */
    final InterstitialAdController manager;

    InterstitialCallbackListener(InterstitialAdController manager) {
        this.manager = manager;
    }

    @Override
    public void onAdCallback(AdChannel adChannel,AdType adType,AdCallbackType type,String position,boolean isCacheable) {
        if (adType == AdType.INTERSTITIAL || adType == AdType.NATIVE_INTERSTITIAL) {
            if (type == AdCallbackType.ERROR_AD) {
                if (manager.isShowing) {
                    PluginState pendingAdRequest = manager.pollPendingRequest();
                    if (null != pendingAdRequest) {
                        // A HERMES_AD entry is kept only while replaceable ads are on. Otherwise
                        // the following entry is polled instead, which may be null.
                        if (pendingAdRequest.getChannel() == AdChannel.HERMES_AD) {
                            boolean isShowReplace = AdChannelSelector.isShowReplaceableAd();
                            LogUtils.d(InterstitialAdController.TAG,
                                    "[request " + adChannel + " channel " + adType
                                            + " ad failed,replaceable switch] " + isShowReplace);
                            CPDebugLogUtils
                                    .d("[request " + adChannel + " channel " + adType
                                            + " ad failed,replaceable switch] " + isShowReplace);
                            if (!isShowReplace) {
                                pendingAdRequest = manager.pollPendingRequest();
                            }
                        }
                        if (null != pendingAdRequest) {
                            IAd plugin = manager.channelAdMap.get(pendingAdRequest.getChannel());
                            // With no plugin or no current activity, the polled entry stays
                            // consumed and nothing is shown.
                            if (plugin != null
                                    && AresAdSdk.getInstance().getActivity() != null) {
                                manager.currentAd = plugin;
                                LogUtils.d(InterstitialAdController.TAG, "[use next "
                                        + pendingAdRequest.getChannel()
                                        + " channel to request interstitial ad] "
                                        + pendingAdRequest.getName());
                                CPDebugLogUtils.d("[use next " + pendingAdRequest.getChannel()
                                        + " channel to request interstitial ad] "
                                        + pendingAdRequest.getName());
                                // getName is passed as the position argument and isEnabled as the
                                // final flag.
                                manager.currentAd.showInterstitialAd(
                                        AresAdSdk.getInstance().getActivity(),
                                        pendingAdRequest.getName(), pendingAdRequest.isEnabled());
                                if (plugin.getAdChannel() == AdChannel.HERMES_AD) {
                                } else {
                                }
                            }
                        }
                    }
                }
            } else if (type == AdCallbackType.SHOW_AD) {
                // Once isShowing is cleared, a later ERROR_AD no longer starts a retry.
                manager.isShowing = false;
                manager.clearPendingRequests();
            }
        }
    }
}
