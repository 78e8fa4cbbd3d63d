/*
 * Picks one channel plugin for a splash ad and asks it to show either a regular or a native
 * splash. The kind is chosen from the channel's default splashAd parameter and the native scene
 * rule for the position. Selection follows the global strategy: under PROFITABILITY the selector's
 * first channel, under NON_PROFITABILITY the first non-profit channel. init must supply the map
 * and lists before showSplashAd, and the chosen ad is kept so closeAd can reach it until reset
 * clears it.
 */
package com.zeus.sdk.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.channel.AdStrategy;
import com.zeus.sdk.ad.channel2.AdChannelConfigLoader;
import com.zeus.sdk.ad.channel2.AdChannelSelector;
import com.zeus.sdk.ad.channel2.AdSceneConfigManager;
import com.zeus.sdk.ad.plugin.IAd;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.List;
import java.util.Map;

public class SplashAdManager {
    private static final String logTag = "com.zeus.sdk.ad.a.a.c.q";

    private IAd currentAd;
    private Map<AdChannel, IAd> channelAds;
    private List<AdChannel> profitChannels;
    private List<AdChannel> nonProfitChannels;

    /**
     * Returns null when no strategy matches, the map is null or empty, or the chosen channel has
     * no plugin. Under NON_PROFITABILITY the non-profit list must be non-null.
     */
    private IAd selectAd() {
        AdChannel channel = null;
        AdStrategy adStrategy = AdChannelSelector.selectAdSource();
        List<AdChannel> channels = null;
        switch (adStrategy) {
            case PROFITABILITY:
                channels = AdChannelSelector.selectChannelAds(AdType.SPLASH, profitChannels, channelAds);
                if (channels != null && channels.size() > 0) {
                    channel = channels.get(0);
                }
                break;
            case NON_PROFITABILITY:
                if (nonProfitChannels.size() > 0) {
                    channel = nonProfitChannels.get(0);
                }
                break;
            default:
        }
        IAd ad = null;
        if (channelAds != null && channelAds.size() > 0) {
            ad = channelAds.get(channel);
        }
        if (ad != null) {
            LogUtils.d(logTag, "[splash select's channel ad sdk] " + channel);
            CPDebugLogUtils.d("[splash select's channel ad sdk] " + channel);
            ad.getAdChannel();
        }
        return ad;
    }

    public void closeAd() {
        if (currentAd != null) {
            currentAd.closeAd(AdType.SPLASH);
        }
    }

    public void showSplashAd(Activity currentActivity, Class<Activity> mainClass, ViewGroup splashContainer,
                             int showCount, String position, ISplashAdListener splashAdListener) {
        IAd ad = selectAd();
        if (ad != null) {
            AdChannel adChannel = ad.getAdChannel();
            // When a channel config is loaded and excludes this channel, the splash fails without
            // reaching the plugin, and currentAd keeps its previous value because the method
            // returns early.
            if (!AdChannelConfigLoader.isConfigMissing() && !AdChannelConfigLoader.shouldUseChannel(adChannel)) {
                if (splashAdListener != null) {
                    splashAdListener.onAdFailed("no ad config,can't show splash ad.");
                }
                return;
            }
            // Without default params, or with any splashAd value other than "3" or "4", the
            // regular splash is shown.
            Map<String, String> adConfig = PluginTools.getDefaultAdParams(adChannel);
            if (adConfig != null) {
                String adType = adConfig.get("splashAd");
                // Patterns "3" and "4" request a native splash when native ads are allowed for the position.
                if ("3".equals(adType) || "4".equals(adType)) {
                    // If the scene rule forbids native ads at this position, the regular splash is
                    // used instead.
                    if (AdSceneConfigManager.canShowAd(AdType.NATIVE, position)) {
                        LogUtils.d(logTag, "[request " + adChannel + " channel native splash ad] " + position);
                        CPDebugLogUtils.d("[request " + adChannel + " channel native splash ad] " + position);
                        ad.showNativeSplashAd(currentActivity, mainClass, splashContainer, showCount, position, splashAdListener);
                    } else {
                        LogUtils.d(logTag, "[request " + adChannel + " channel splash ad] " + position);
                        CPDebugLogUtils.d("[request " + adChannel + " channel splash ad] " + position);
                        ad.showSplashAd(currentActivity, mainClass, splashContainer, showCount, position, splashAdListener);
                    }
                } else {
                    LogUtils.d(logTag, "[request " + adChannel + " channel splash ad] " + position);
                    CPDebugLogUtils.d("[request " + adChannel + " channel splash ad] " + position);
                    ad.showSplashAd(currentActivity, mainClass, splashContainer, showCount, position, splashAdListener);
                }
            } else {
                LogUtils.d(logTag, "[request " + adChannel + " channel splash ad] " + position);
                CPDebugLogUtils.d("[request " + adChannel + " channel splash ad] " + position);
                ad.showSplashAd(currentActivity, mainClass, splashContainer, showCount, position, splashAdListener);
            }
        } else {
            // With no plugin, the failure is logged and reported only when a listener is given.
            if (splashAdListener != null) {
                String message = "[request channel splash ad error] channel ad plugin is null.";
                CPDebugLogUtils.e(message);
                splashAdListener.onAdFailed(message);
            }
        }
        // Stored even when null, in which case closeAd does nothing.
        currentAd = ad;
    }

    public void init(Map<AdChannel, IAd> channelAds, List<AdChannel> profitChannels, List<AdChannel> nonProfitChannels) {
        this.channelAds = channelAds;
        this.profitChannels = profitChannels;
        this.nonProfitChannels = nonProfitChannels;
    }

    /**
     * After this, closeAd has nothing to close until the next showSplashAd.
     */
    public void reset() {
        currentAd = null;
    }
}
