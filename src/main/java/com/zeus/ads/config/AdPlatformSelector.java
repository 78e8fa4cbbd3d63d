package com.zeus.ads.config;

import android.text.TextUtils;

import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.channel.ChannelUtil;
import com.zeus.ads.remote.AdConfigRequester;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.proxy.RequestProxy;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.channel2.AdChannelConfigLoader;
import com.zeus.sdk.ad.tool.PluginTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * ad platform determine how to display in some case.
 */
public class AdPlatformSelector {
    private final static String TAG = "com.zeus.ads.a.a.c";
    /**
     * Null until a load succeeds. Selection then keeps the support-filtered order with no
     * weighting.
     */
    static Map<String, Map<String, Map<String, Integer>>> remoteConfigs;

    public static List<IAdPlugin> selectPlugins(AdType adType, Map<AdPlatform, IAdPlugin> pluginMap) {
        return selectPluginsByMode(false, adType, pluginMap);
    }

    /**
     * Returns null when no plugin qualifies. Otherwise it returns the candidates with the randomly
     * weighted pick first, or the unweighted list when no usable weights apply.
     */
    private static List<IAdPlugin> selectPluginsByMode(boolean withoutLimits, AdType adType, Map<AdPlatform, IAdPlugin> pluginMap) {
        if (pluginMap == null || pluginMap.size() <= 0) {
            return null;
        }
        List<IAdPlugin> plugins = new ArrayList<>();
        for (Map.Entry<AdPlatform, IAdPlugin> item : pluginMap.entrySet()) {
            AdPlatform adPlatform = item.getKey();
            IAdPlugin plugin = item.getValue();

            if (plugin == null) {
                continue;
            }

            if (!plugin.isSupport(adType)) {
                // A plugin that supports INTERSTITIAL also qualifies for INTERSTITIAL_VIDEO and
                // VIDEO requests.
                if (adType != AdType.INTERSTITIAL_VIDEO || !plugin.isSupport(AdType.INTERSTITIAL)) {
                    if (adType != AdType.VIDEO || !plugin.isSupport(AdType.INTERSTITIAL)) {
                        continue;
                    }
                }
            }

            //每次都设置一次当前最新的广告对象
            setAdPlatform2(adPlatform);

            // A splash with no scene config on a channel-enabled platform skips the show checks.
            // AdChannel.valueOf throws if no constant has the platform's name.
            if (adType == AdType.SPLASH && !AdSceneChecker.hasAdConfig() && AdChannelConfigLoader.shouldUseChannel(AdChannel.valueOf(adPlatform.name()))) {
                // do nothing
            } else if (!(withoutLimits ? isShowAdEnabled() : shouldShowAd())) {
                continue;
            }

            plugins.add(plugin);
        }

        int size = plugins.size();
        if (size == 0) {
            LogUtils.w(TAG, "[the ad plat list is null] ");
            return null;
        } else if (size == 1) {
            return plugins;
        }

        if (remoteConfigs == null || remoteConfigs.size() == 0) {
            return plugins;
        }

        String channel = ChannelUtil.getChannelName2();
        if (TextUtils.isEmpty(channel)) {
            return plugins;
        }

        Map<String, Map<String, Integer>> configs = remoteConfigs.get(channel);
        if (configs == null || configs.size() == 0) {
            return plugins;
        }

        Map<String, Integer> adConfig = null;
        // Types not listed leave adConfig null, and the unweighted list is returned.
        switch (adType) {
            case BANNER:
            case NATIVE_BANNER: {
                adConfig = configs.get("banner");
                break;
            }
            case INTERSTITIAL:
            case NATIVE_INTERSTITIAL: {
                adConfig = configs.get("interstitial");
                break;
            }
            case SPLASH:
            case NATIVE_SPLASH: {
                adConfig = configs.get("splash");
                break;
            }
            case VIDEO: {
                adConfig = configs.get("video");
                break;
            }
            case INTERSTITIAL_VIDEO: {
                adConfig = configs.get("interstitialVideo");
                break;
            }
            case NATIVE: {
                adConfig = configs.get("native");
                break;
            }
        }

        if (adConfig == null) {
            return plugins;
        }

        List<IAdPlugin> adPlugins = new ArrayList<>();
        for (IAdPlugin plugin : plugins) {
            String adPlat = plugin.getAdPlatform().getValue();
            // Only plugins named in the config take part in weighting. If none are named, the full
            // list is returned.
            if (adConfig.containsKey(adPlat)) {
                adPlugins.add(plugin);
            }
        }

        size = adPlugins.size();
        if (size == 0) {
            return plugins;
        } else if (size == 1) {
            return adPlugins;
        }

        // Weights become consecutive inclusive ranges starting at 1. With weights 3, 0, 2 the
        // ranges are [1,3], [4,3] (empty) and [4,5], maxValue is 5, and random falls in 1..5.
        List<WeightedPlugin> weightedPlugins = new ArrayList<>(2);
        Integer weight;
        int maxValue = 0;
        int index = 1;
        for (IAdPlugin plugin : adPlugins) {
            String adPlat = plugin.getAdPlatform().getValue();
            weight = adConfig.get(adPlat);
            if (weight == null || weight < 0) {
                continue;
            }

            WeightedPlugin weightedPlugin = new WeightedPlugin();
            weightedPlugin.plugin = plugin;
            maxValue += weight;
            weightedPlugin.rangeStart = index;
            index += weight;
            weightedPlugin.rangeEnd = index - 1;
            weightedPlugins.add(weightedPlugin);
        }

        // If every weight is zero, nextInt would reject 0, so the unweighted list is returned.
        if (maxValue == 0) { //权重值总和为0
            return plugins;
        }

        int random = new Random().nextInt(maxValue) + 1;

        LogUtils.d(TAG, "[ad plat random] " + random);

        List<IAdPlugin> newPlugins = new ArrayList<>(2);
        for (WeightedPlugin weightedPlugin : weightedPlugins) {
            LogUtils.d(TAG, "[ad plat] " + weightedPlugin.plugin.getAdPlatform() + ",[" + weightedPlugin.rangeStart + "," + weightedPlugin.rangeEnd + "]");
            if (random >= weightedPlugin.rangeStart && random <= weightedPlugin.rangeEnd) {
                LogUtils.d(TAG, "[select's ad plat] " + weightedPlugin.plugin.getAdPlatform());
                // The pick moves to the front and the others keep their order. Plugins not named
                // in the config are left out of the result.
                newPlugins.add(0, weightedPlugin.plugin);
            } else {
                newPlugins.add(weightedPlugin.plugin);
            }
        }

        return newPlugins;
    }

    /**
     * 加载服务端的聚合广告平台权重（load_ad_aggre），由 AdPlatConfigListCallback 存入 remoteConfigs
     */
    public static void loadAdAggre() {
        // No request is made in packaging mode or without a network.
        if (ZeusSDK.getInstance().isNeedPackage() || !PluginTools.isNetworkAvailable()) {
            return;
        }
        String url = RequestProxy.getUrlByKey("load_ad_aggre");
        if (!TextUtils.isEmpty(url)) {
            try {
                // If encoding fails, the URL is used without its query string.
                url = url + "?appKey=" + URLEncoder.encode(ZeusSDK.getInstance().getAppKey(), "UTF-8")
                        + "&channel=" + URLEncoder.encode(ChannelUtil.getChannelName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        LogUtils.d(TAG, "[load ad aggre] " + url);
        AdConfigRequester.requestAdPlatList(url, new AdPlatConfigListCallback());
    }

    public static void setAdPlatform2(AdPlatform adPlatform) {
        if (adPlatform != null) {
            ZeusConfig.getInstance().setAdPlatform(adPlatform.getValue());
        }
    }

    /**
     * Ads need the remote flag, no earlier no-ad mark, a payment below the threshold and enough
     * play time.
     */
    public static boolean shouldShowAd() {
        // 如果曾经记录过不显示广告，那么直接返回不显示广告
        boolean isNoAd = ZeusCache.getInstance().getBoolean("ads_is_no_ad");
        if (isNoAd) {
            LogUtils.d(TAG, "[this user already no ad] ");
            return false;
        }

        float payThreshold = getShowAdPayThreshold();
        float payAmount = ZeusAds.getInstance().getPayAmount();
        // A threshold of 0 or less turns the payment check off. Once it is reached, the no-ad mark
        // is saved, and later calls return false at the first check.
        if (payThreshold > 0 && payAmount >= payThreshold) {
            ZeusCache.getInstance().saveBoolean("ads_is_no_ad", true);
            LogUtils.d(TAG, "[pay amount] >= " + payThreshold + ", no ad");
            return false;
        }

        int duration = getShowAdDuration();
        // Milliseconds are cut to whole minutes, so 150000 gives 2. A duration of 0 or less turns
        // this check off.
        int playMinutes = (int) (ZeusSDK.getInstance().getPlayDuration() / 1000 / 60);
        if (duration > 0 && playMinutes < duration) {
            LogUtils.d(TAG, "[play duration] < " + duration + ", no ad");
            return false;
        }

        return isRemoteFlagOn("show_ad");
    }

    /**
     * Only the remote flag is checked, without the payment and play-time limits.
     */
    public static boolean isShowAdEnabled() {
        return isRemoteFlagOn("show_ad");
    }

    private static boolean isRemoteFlagOn(String remoteKey) {
        if (TextUtils.isEmpty(remoteKey)) {
            return false;
        }
        LogUtils.d(TAG, "[get remote config] " + remoteKey);
        boolean includeAd = PluginTools.isIncludeAd();
        boolean flagOn = ZeusConfig.getInstance().getBoolean(remoteKey);
        // Both the build's ad inclusion and the remote flag must be on.
        return includeAd && flagOn;
    }

    public static float getShowAdPayThreshold() {
        return ZeusConfig.getInstance().getFloat("show_ad_pay");
    }

    public static int getShowAdDuration() {
        return ZeusConfig.getInstance().getInt("show_ad_duration");
    }

    public static List<IAdPlugin> selectPluginsWithoutLimits(AdType adType, Map<AdPlatform, IAdPlugin> pluginMap) {
        return selectPluginsByMode(true, adType, pluginMap);
    }

    /**
     * A plugin is picked when the random value lies within rangeStart..rangeEnd, inclusive.
     */
    private static class WeightedPlugin {
        IAdPlugin plugin;
        int rangeStart;
        int rangeEnd;
    }
}
