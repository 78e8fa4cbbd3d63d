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
    final NativeAdManager manager;

    NativeAdCallback(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInnerAdCallback(AdChannel channel, AdType type, AdCallbackType action, String desc, boolean isChannel) {
        if (type == AdType.NATIVE) {
            if (action == AdCallbackType.ERROR_AD && manager.nativeShown) {
                PluginInfo pluginInfo = manager.pollCache();
                if (pluginInfo != null) {
                    if (pluginInfo.getAdChannel() == AdChannel.HERMES_AD) {
                        boolean showReplaceableAd = AdChannelSelector.isShowReplaceableAd();
                        LogUtils.d(NativeAdManager.logTag, "[request " + channel + " channel " + type + " ad failed,replaceable switch] " + showReplaceableAd);
                        CPDebugLogUtils.d("[request " + channel + " channel " + type + " ad failed,replaceable switch] " + showReplaceableAd);
                        if (!showReplaceableAd) {
                            pluginInfo = manager.pollCache();
                        }
                    }

                    if (pluginInfo != null) {
                        IAd ad = manager.channelAdMap.get(pluginInfo.getAdChannel());
                        if (ad != null && AresAdSdk.getInstance().getActivity() != null) {
                            manager.currentAd = ad;
                            manager.currentAd.setNativeAdSize(manager.adWidth, manager.adHeight);

                            LogUtils.d(NativeAdManager.logTag, "[use next " + pluginInfo.getAdChannel() + " channel to request native ad] " + pluginInfo.getPlacementId());
                            CPDebugLogUtils.d("[use next " + pluginInfo.getAdChannel() + " channel to request native ad] " + pluginInfo.getPlacementId());

                            manager.currentAd.showNativeAd(AresAdSdk.getInstance().getActivity(), manager.adContainer, pluginInfo.getPlacementId(), pluginInfo.isChannel(), manager.adListener);
                            if (ad.getAdChannel() == AdChannel.HERMES_AD) {
                            }
                        }
                    }
                }
            } else if (action == AdCallbackType.SHOW_AD) {
                manager.nativeShown = false;
                manager.clearCache();
            }
        }
    }
}
