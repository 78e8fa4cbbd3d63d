/*
 * Handles NATIVE ad events for a NativeAdManager. On a failure while nativeShown is set, it takes
 * the next cached channel and shows that plugin's native ad into the manager's container, using
 * the saved size and listener. On SHOW_AD it lowers nativeShown and clears the cache, so later
 * errors do nothing.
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
import com.zeus.sdk.ad.plugin.model.PluginInfo;

/**
 * 原生广告事件回调类.
 */
class NativeAdCallback implements AdCallbackListener {
    /**
     * Manager whose cache, size, container, listener and currentAd this callback uses and updates.
     */
    final NativeAdManager manager;

    NativeAdCallback(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdCallback(AdChannel channel, AdType type, AdCallbackType action, String desc, boolean isChannel) {
        // Only NATIVE events are handled.
        if (type == AdType.NATIVE) {
            // Failures are acted on only while a native show is in progress.
            if (action == AdCallbackType.ERROR_AD && manager.nativeShown) {
                PluginInfo pluginInfo = manager.pollCache();
                if (pluginInfo != null) {
                    // With replaceable mode off, a cached Hermes entry is skipped by polling
                    // again; this may leave no entry.
                    if (pluginInfo.getChannel() == AdChannel.HERMES_AD) {
                        boolean showReplaceableAd = AdChannelSelector.isShowReplaceableAd();
                        LogUtils.d(NativeAdManager.logTag, "[request " + channel + " channel " + type + " ad failed,replaceable switch] " + showReplaceableAd);
                        CPDebugLogUtils.d("[request " + channel + " channel " + type + " ad failed,replaceable switch] " + showReplaceableAd);
                        if (!showReplaceableAd) {
                            pluginInfo = manager.pollCache();
                        }
                    }

                    if (pluginInfo != null) {
                        IAd ad = manager.channelAdMap.get(pluginInfo.getChannel());
                        // Without a plugin or a current activity, the polled entry is consumed and
                        // nothing is shown.
                        if (ad != null && AresAdSdk.getInstance().getActivity() != null) {
                            manager.currentAd = ad;
                            // The size is applied before showNativeAd so the next plugin renders
                            // at the dimensions stored on the manager.
                            manager.currentAd.setNativeAdSize(manager.adWidth, manager.adHeight);

                            LogUtils.d(NativeAdManager.logTag, "[use next " + pluginInfo.getChannel() + " channel to request native ad] " + pluginInfo.getName());
                            CPDebugLogUtils.d("[use next " + pluginInfo.getChannel() + " channel to request native ad] " + pluginInfo.getName());

                            manager.currentAd.showNativeAd(AresAdSdk.getInstance().getActivity(), manager.adContainer, pluginInfo.getName(), pluginInfo.isEnabled(), manager.adListener);
                            if (ad.getAdChannel() == AdChannel.HERMES_AD) {
                            }
                        }
                    }
                }
            } else if (action == AdCallbackType.SHOW_AD) {
                // A successful show stops further fallback attempts.
                manager.nativeShown = false;
                manager.clearCache();
            }
        }
    }
}
