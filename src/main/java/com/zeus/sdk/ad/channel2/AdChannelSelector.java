/*
 * Chooses the ad source and the order of ad platforms for each request. selectAdSource picks
 * between Hermes ads and channel ads from remote switches, two static flags and a recommend-ratio
 * draw. selectAdChannelsBy filters candidate AdChannels in several steps: by loaded IAd plugins,
 * by the splash config in AdChannelConfigLoader, and by the remote show, pay and play-time rules.
 * When several candidates remain, it orders them by a weighted draw from ratioConfigs. That shared
 * static map is rebuilt only by cacheAdPlatConfigs, which loadAdAggreFromCache feeds from
 * ZeusCache, while loadAdAggre requests a platform list through AdConfigRequester.
 */
package com.zeus.sdk.ad.channel2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.ads.api.entity.AdPlatConfig;
import com.zeus.ads.channel.ChannelUtil;
import com.zeus.ads.remote.AdConfigRequester;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.proxy.RequestProxy;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.channel.AdStrategy;
import com.zeus.sdk.ad.plugin.IAd;
import com.zeus.sdk.ad.tool.PluginTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AdChannelSelector {

    static final String TAG = "com.zeus.sdk.ad.a.a.a.k";

    /**
     * Both flags are read only by selectAdSource. When both are set, or both are clear, the choice
     * falls back to the recommend-ratio draw.
     */
    private static boolean channelOnly = false;
    private static boolean hermesOnly = false;

    // channel name -> ad type -> ad platform -> ratio
    private static Map<String , Map<String , Map<String , Integer>>> ratioConfigs;

    /**
     * 设置只显示渠道广告
     */
    public static void setChannelOnly(boolean channelOnly) {
        AdChannelSelector.channelOnly = channelOnly;
    }

    /**
     * 设置只显示天启广告
     */
    public static void setHermesOnly(boolean hermesOnly) {
        AdChannelSelector.hermesOnly = hermesOnly;
    }

    /**
     * 获取渠道广告平台
     */
    public static List<AdChannel> selectAdChannels(AdType adType, List<AdChannel> adChannels, Map<AdChannel, IAd> adChannelMap) {
        // With channelProvider false, candidates go through isChannelAdAllowed, which adds the pay
        // and play-time limits to the show_ad switch.
        return selectAdChannelsBy(false, adType, adChannels, adChannelMap);
    }

    /**
     * 获取渠道代理广告平台
     */
    public static List<AdChannel> selectChannelAds(AdType adType, List<AdChannel> adChannels, Map<AdChannel, IAd> adChannelMap) {
        // With channelProvider true, only the show_ad remote switch and plugin inclusion are
        // checked, with no pay or play-time limits.
        return selectAdChannelsBy(true, adType, adChannels, adChannelMap);
    }

    private static List<AdChannel> selectAdChannelsBy(boolean channelProvider, AdType adType, List<AdChannel> adChannels, Map<AdChannel, IAd> adChannelMap) {
        // Invalid or empty input returns null. Candidates that all fail the filters give an empty
        // list instead.
        if (adType == null || adChannels == null|| adChannels.size() <= 0 || adChannelMap == null || adChannelMap.size() <= 0) {
            return null;
        }
        List<AdChannel> result = new ArrayList<>(2);
        for (AdChannel adChannel : adChannels) {
            IAd ad = adChannelMap.get(adChannel);
            if (ad == null) {
                continue;
            }
            // M233_AD is the only channel checked for support of the requested type; other
            // channels skip this check.
            if (adChannel == AdChannel.M233_AD && !ad.isSupport(adType)) {
                continue;
            }
            // The channel's value is written to ZeusConfig before the checks below read
            // ZeusConfig. It is not restored, so after the loop the value of the last channel
            // examined stays applied.
            applyAdPlatform(adChannel);
            // For splash requests, a loaded config whose draw succeeds admits the channel without
            // the remote switch or the pay and play-time rules. Otherwise the channel falls to the
            // normal checks.
            if (adType == AdType.SPLASH && !AdChannelConfigLoader.isConfigMissing() && AdChannelConfigLoader.shouldUseChannel(adChannel)) {
                result.add(adChannel);
            } else {
                if (channelProvider && isShowAdEnabled()) {
                    result.add(adChannel);
                } else if (!channelProvider && isChannelAdAllowed()) {
                    result.add(adChannel);
                }
            }
        }
        // Zero or one candidate, or ratios not yet built, needs no weighting, so the filtered list
        // is returned in input order.
        if (result.size() == 0) {
            return result;
        } else if (result.size() == 1) {
            return result;
        } else if (ratioConfigs == null || ratioConfigs.size() == 0) {
            return result;
        }
        String channelName2 = ChannelUtil.getChannelName2();
        if (TextUtils.isEmpty(channelName2)) {
            return result;
        }
        // Ratios are keyed first by the current channel name from ChannelUtil.getChannelName2(),
        // then by an ad type key chosen below.
        Map<String, Map<String, Integer>> channelNameConfigs = ratioConfigs.get(channelName2);
        if (channelNameConfigs == null || channelNameConfigs.size() == 0) {
            return result;
        }
        Map<String, Integer> targetConfig = null;
        // Native variants share the key of their base type. Any other AdType leaves targetConfig
        // null, and the list is returned unweighted.
        switch (adType) {
            case SPLASH:
            case NATIVE_SPLASH:
                targetConfig = channelNameConfigs.get("splash");
                break;
            case BANNER:
            case NATIVE_BANNER:
                targetConfig = channelNameConfigs.get("banner");
                break;
            case INTERSTITIAL:
            case NATIVE_INTERSTITIAL:
                targetConfig = channelNameConfigs.get("interstitial");
                break;
            case VIDEO:
                targetConfig = channelNameConfigs.get("video");
                break;
            case NATIVE:
                targetConfig = channelNameConfigs.get("native");
                break;
            case INTERSTITIAL_VIDEO:
                targetConfig = channelNameConfigs.get("interstitialVideo");
                break;
        }
        if (targetConfig == null) {
            return result;
        }
        List<AdChannel> adChannelList = new ArrayList<>(2);
        // Only candidates named in the ratio map take part. If none are named, the whole filtered
        // list is returned; if exactly one is, only that one is returned and the rest are dropped.
        for (AdChannel adChannel : result) {
            if (targetConfig.containsKey(adChannel.getValue())) {
                adChannelList.add(adChannel);
            }
        }
        if (adChannelList.size() == 0) {
            return result;
        } else if (adChannelList.size() == 1) {
            return adChannelList;
        }
        // each channel gets the range [rangeStart, rangeEnd] sized by its weight
        List<ChannelWeight> weightList = new ArrayList<>(2);
        // Worked example: weights A=3, B=0, C=5 give A the range [1,3], B [4,3], which is empty,
        // and C [4,8], with sum 8. A draw of 6 moves C to the front, giving C, A, B. Null or
        // negative weights are left out of the list entirely.
        int start = 1;
        int sum = 0;
        for (AdChannel adChannel : adChannelList) {
            Integer weight = targetConfig.get(adChannel.getValue());
            if (weight != null && weight >= 0) {
                ChannelWeight weight1 = new ChannelWeight();
                weight1.channel = adChannel;
                sum = sum + weight;
                weight1.rangeStart = start;
                weight1.rangeEnd = start + weight - 1;
                start = start + weight;
                weightList.add(weight1);
            }
        }

        // All-zero weights give no range to draw from, so the filtered list is returned
        // unweighted; this also avoids calling nextInt with 0, which throws.
        if (sum == 0) {
            return result;
        }
        // The draw runs from 1 to sum inclusive, matching the 1-based ranges built above.
        int random = new Random().nextInt(sum) + 1;
        LogUtils.d(TAG, "[ad channel random] " + random);
        List<AdChannel> adChannelList1 = new ArrayList<>(1);
        for (ChannelWeight weight : weightList) {
            LogUtils.d(TAG, "[ad channel] " + weight.channel + ",[" + weight.rangeStart + "," + weight.rangeEnd + "]");
            if (random >= weight.rangeStart && random <= weight.rangeEnd) {
                LogUtils.d(TAG, "[select's ad channel] " + weight.channel);
                // The drawn channel is inserted at index 0. Every other weighted channel is
                // appended in its original order.
                adChannelList1.add(0, weight.channel);
            } else {
                adChannelList1.add(weight.channel);
            }
        }

        return adChannelList1;
    }


    public static void applyAdPlatform(AdChannel channel) {
        if (channel != null) {
            ZeusConfig.getInstance().setAdPlatform(channel.getValue());
        }
    }

    private static class ChannelWeight {
        AdChannel channel;
        int rangeStart;
        int rangeEnd;
    }

    /**
     * Both the plugin's ad inclusion and the named ZeusConfig boolean must be true. An empty key
     * gives false.
     */
    private static boolean isRemoteConfigEnabled(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        LogUtils.d(TAG, "[get remote config] " + key);
        CPDebugLogUtils.d("[get remote config] " + key );

        boolean isAd = PluginTools.isIncludeAd();
        boolean showAd = ZeusConfig.getInstance().getBoolean(key);
        return isAd && showAd;
    }

    /**
     * 业务说是否允许展示广告
     * 计费点: 广告配置是否打开(远程配置), 累计充值金额, 在线时长
     */
    public static boolean isChannelAdAllowed() {
        // The no-ad flag is sticky in ZeusCache: once set, it blocks ads on every later call, even
        // if the pay threshold later changes.
        boolean isNoAd = ZeusCache.getInstance().getBoolean("ads_is_no_ad");
        if (isNoAd) {
            LogUtils.d(TAG, "[this user already no ad] ");
            return false;
        }
        float payThreshold = getShowAdPayThreshold();
        float totalPayAmount = AresAdSdk.getInstance().getPayAmount();
        // A threshold of 0 or less turns the pay limit off. With threshold 50 and total pay of 50,
        // the flag is saved and ads stop.
        if (payThreshold > 0 && totalPayAmount >= payThreshold) {
            ZeusCache.getInstance().saveBoolean("ads_is_no_ad", true);
            LogUtils.d(TAG, "[pay amount] >= " + payThreshold + ", no ad");
            return false;
        }
        int lowestPlayMinutes = getShowAdDuration();
        long totalPlayMillis = ZeusSDK.getInstance().getPlayDuration();
        // Play time is floored to whole minutes, so 119999 ms counts as 1 minute, which is below a
        // 2-minute setting and blocks ads. A setting of 0 or less turns this check off.
        int totalPlayMinutes = (int) (totalPlayMillis / 1000 / 60);
        if (lowestPlayMinutes > 0 && totalPlayMinutes < lowestPlayMinutes) {
            LogUtils.d(TAG, "[play duration] < " + lowestPlayMinutes + ", no ad");
            return false;
        }

        // Once the pay and play checks pass, the show_ad switch and plugin inclusion decide.
        return isShowAdEnabled();
    }

    /**
     * 是否开启展示天启广告
     */
    public static boolean isHermesAdShown() {
        return ZeusConfig.getInstance().getBoolean("show_hermes_ad");
    }

    /**
     * 是否开启展示广告,如果关闭,即使接了广告平台,也不展示
     */
    public static boolean isShowAdEnabled() {
        return isRemoteConfigEnabled("show_ad");
    }

    public static AdStrategy selectAdSource() {
        // Hermes can be chosen only when the SDK includes it and show_hermes_ad is on; otherwise
        // PROFITABILITY (channel ads) is returned.
        if (ZeusSDK.getInstance().isAddHermesAd() && isHermesAdShown()) {
            if (channelOnly && !hermesOnly) {
                CPDebugLogUtils.d("[select channel ad] ");
                return AdStrategy.PROFITABILITY;
            } else if (!channelOnly && hermesOnly) {
                CPDebugLogUtils.d("[select hermes ad] ");
                return AdStrategy.NON_PROFITABILITY;
            } else {
                // recommend_ratio is the Hermes percentage. The draw runs from 1 to 100, and
                // Hermes wins when the draw is at or below the ratio. So 30 gives Hermes about 30
                // times in 100, 100 or more gives it every time, and 0 or a negative ratio never
                // does.
                int ratio = getRecommendRatio();
                LogUtils.d(TAG, "[recommend ratio] " + ratio);
                CPDebugLogUtils.d("[recommend ratio] " + ratio);
                if (ratio == 0) {
                    CPDebugLogUtils.d("[select channel ad] ");
                    return AdStrategy.PROFITABILITY;
                } else {
                    int random = new Random().nextInt(100) + 1;
                    if (random <= ratio) {
                        CPDebugLogUtils.d("[select hermes ad] ");
                        return AdStrategy.NON_PROFITABILITY;
                    } else {
                        CPDebugLogUtils.d("[select channel ad] ");
                        return AdStrategy.PROFITABILITY;
                    }
                }
            }
        } else {
            CPDebugLogUtils.d("[select channel ad] ");
            return AdStrategy.PROFITABILITY;
        }
    }
    /**
     * 显示广告充值额度[超过充值额度,不再显示广告]
     */
    public static float getShowAdPayThreshold() {
        return ZeusConfig.getInstance().getFloat("show_ad_pay");
    }

    /**
     * 显示广告时长[低于时长,不显示广告]
     */
    public static int getShowAdDuration() {
        return ZeusConfig.getInstance().getInt("show_ad_duration");
    }

    /**
     * 无视频时是否显示插屏
     */
    public static boolean isNoVideoShowInterstitial() {
        return ZeusConfig.getInstance().getBoolean("no_video_show_interstitial");
    }

    /**
     * 是否允许展示可替换广告
     */
    public static boolean isShowReplaceableAd() {
        return ZeusConfig.getInstance().getBoolean("show_replaceable_ad");
    }

    /**
     * 加载聚合广告平台
     */
    public static void loadAdAggre() {
        // Nothing is requested when PluginTools.isNeedPackage() is true or no network is
        // available.
        if (PluginTools.isNeedPackage() || !PluginTools.isNetworkAvailable()) {
            return;
        }
        LogUtils.d(TAG, "[start load ad aggre] " + PluginTools.getChannel());
        // The endpoint comes from RequestProxy under the key load_ad_aggre. An empty URL only logs
        // an error.
        String url = RequestProxy.getUrlByKey("load_ad_aggre");
        if (!TextUtils.isEmpty(url)) {
            try {
                // appKey and channel are URL-encoded as UTF-8. If encoding throws, url keeps its
                // value without the query string.
                url = url + "?appKey=" + URLEncoder.encode(PluginTools.getAresAppKey(), "UTF-8") + "&channel=" + URLEncoder.encode(PluginTools.getChannel(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            AdConfigRequester.requestAdPlatList(url, new AdConfigLoadCallback());
        } else {
            LogUtils.e(TAG, "[load ad aggre failed] url is null");
        }
    }

    public static void loadAdAggreFromCache() {
        // Rebuilds ratios from the JSON list saved under ads_aggre_config. An empty string, an
        // empty list or a parse failure leaves ratioConfigs unchanged.
        String adAggreConfig = ZeusCache.getInstance().getString("ads_aggre_config");
        if (!TextUtils.isEmpty(adAggreConfig)) {
            try {
                List<AdPlatConfig> adPlatConfigs = JSON.parseArray(adAggreConfig, AdPlatConfig.class);
                if (adPlatConfigs != null && adPlatConfigs.size() > 0) {
                    cacheAdPlatConfigs(adPlatConfigs);
                    LogUtils.d(TAG, "[load ad aggre success from cache] " + adPlatConfigs);
                }
            } catch (Exception e) {
                LogUtils.w(TAG, "[load ad aggre failed from cache,parse json exception] " + adAggreConfig);
            }
        }
    }

    static void cacheAdPlatConfigs(List<AdPlatConfig> adPlatConfigs) {
        // Builds a fresh map and assigns it to ratioConfigs only at the end, so the previous
        // ratios are replaced as a whole rather than merged.
        Map<String , Map<String , Map<String , Integer>>> ratios = new HashMap<>();

        for (AdPlatConfig config : adPlatConfigs) {
            String adPlatChannelName = config.getChannel();
            List<AdPlatConfig.AdType> adTypes = config.getTypes();
            if (TextUtils.isEmpty(adPlatChannelName)) {
                // An entry without a channel applies to the current channel name.
                adPlatChannelName = ChannelUtil.getChannelName2();
            }
            if (TextUtils.isEmpty(adPlatChannelName) || adTypes == null) {
                continue;
            }

            Map<String , Map<String , Integer>> ratioConfigsItem = new HashMap<>();
            for (AdPlatConfig.AdType adType : adTypes) {
                String adTypeValue = adType.getAdtype();
                List<AdPlatConfig.AdType.AdPlat> adPlats = adType.getPlats();
                if (TextUtils.isEmpty(adTypeValue) || adPlats == null) {
                    continue;
                }

                Map<String , Integer> ratioConfigsItemItem = new HashMap<>(2);
                for (AdPlatConfig.AdType.AdPlat plat : adPlats) {
                    String strategyChannel = plat.getAdplat();
                    int ratio = plat.getRatio();
                    // Empty platform names and negative ratios are skipped. A repeated platform,
                    // ad type or channel overwrites the earlier one, so the last in the list wins.
                    if (TextUtils.isEmpty(strategyChannel) || ratio < 0) {
                        continue;
                    }
                    ratioConfigsItemItem.put(strategyChannel, ratio);
                }
                // The type string is stored as given. selectAdChannelsBy looks up only splash,
                // banner, interstitial, video, native and interstitialVideo.
                ratioConfigsItem.put(adTypeValue, ratioConfigsItemItem);
            }

            ratios.put(adPlatChannelName, ratioConfigsItem);
        }

        ratioConfigs = ratios;
    }

    private static int getRecommendRatio() {
        // Read by selectAdSource as the Hermes percentage for the recommend-ratio draw.
        return ZeusConfig.getInstance().getInt("recommend_ratio");
    }

}
