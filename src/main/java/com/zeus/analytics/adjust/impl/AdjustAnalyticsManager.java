/*
 * Lazily created singleton that wires the Adjust analytics plugin into the SDK. Init loads the
 * params, reads the ad event ids, checks the publish channel, then creates the plugin from the
 * registry and registers itself for attribution callbacks. Ad show events and the next-day launch
 * are mapped to those configured event ids and sent to the plugin. Attribution results are kept in
 * memory and cached as JSON, so getAttributionInfo can answer without the plugin. Every tracking
 * method does nothing when the plugin is null, so init must succeed before anything is sent.
 */
package com.zeus.analytics.adjust.impl;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.adjust.api.entity.AttributionInfo;
import com.zeus.analytics.adjust.api.plugin.IAdjustAnalytics;
import com.zeus.analytics.adjust.api.plugin.OnAttributionListener;
import com.zeus.analytics.adjust.impl.params.AdjustParamsHolder;
import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.plugin.PluginRegistry;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.LogUtils;

import java.util.Map;

public class AdjustAnalyticsManager implements OnAttributionListener {

    private static final String TAG = "com.zeus.analytics.a.a.a";

    private static AdjustAnalyticsManager instance;
    private static final Object LOCK = new Object();

    private IAdjustAnalytics adjustPlugin;
    /**
     * Set only after the plugin is created and initialised, so after a failed init the whole of
     * init runs again on the next call.
     */
    private boolean initialized;

    /**
     * Last attribution seen, filled by onAttribution or lazily by getAttributionInfo from the
     * plugin or the cache.
     */
    private AttributionInfo attributionInfo;

    /**
     * These ids come from the params; an empty id turns off tracking for that event.
     */
    private String nextDayEventId; // 次留
    private String splashAdEventId; // 开屏广告事件
    private String bannerAdEventId; // banner广告事件
    private String nativeAdEventId; // 信息流广告事件
    private String interstitialAdEventId; // 插屏广告事件
    private String videoAdEventId; // 视频广告事件
    private String interstitialVideoAdEventId; // 插全屏广告事件

    private AdjustAnalyticsManager() {

    }

    public static AdjustAnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AdjustAnalyticsManager();
                }
            }
        }
        return instance;
    }

    public void destroy() {
        if (adjustPlugin != null) {
            adjustPlugin.destroy();
        }
    }

    /**
     * Sends the next-day event when lastThirdDayTime falls on yesterday's calendar date; once the
     * cache flag is saved, no later call sends it again.
     */
    public void trackNextDayLaunch(long lastThirdDayTime) {
        if (adjustPlugin == null || lastThirdDayTime <= 0 || TextUtils.isEmpty(nextDayEventId)) {
            return;
        }
        // The flag is saved only after a date match, so earlier calls that miss the date do not
        // use it up.
        if (ZeusCache.getInstance().getBoolean("ADJUST_NEXT_DAY_LAUNCH")) {
            return;
        }

        int nextDayLaunchDate = DateUtils.getDateOfYearMonthDay(lastThirdDayTime);
        // Yesterday is now minus 86,400,000 ms. For example, a timestamp from 09:00 on the 4th
        // matches a call made any time on the 5th, because both map to the same date value.
        long yesterday = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        int yesterdayLaunchDate = DateUtils.getDateOfYearMonthDay(yesterday);
        // Non-positive dates from DateUtils count as invalid and never match.
        if (nextDayLaunchDate > 0 && yesterdayLaunchDate > 0 && nextDayLaunchDate == yesterdayLaunchDate) {
            trackEvent(nextDayEventId);
            ZeusCache.getInstance().saveBoolean("ADJUST_NEXT_DAY_LAUNCH", true);
        }
    }

    /**
     *  init analytics
     */
    public void init(Context context) {
        LogUtils.d(TAG, "[zeus adjust analytics init] ");
        // A second call after success only logs.
        if (initialized) return;

        AdjustParamsHolder.loadParams(context);
        AnalyticsParams params = AdjustParamsHolder.getParams();
        if (params == null) {
            LogUtils.w(TAG, "[zeus adjust analytics init failed] params is null.");
            return;
        }
        String channelName = ZeusSDK.getInstance().getChannelName();
        String publishChannels = params.getString("PublishChannelList");
        nextDayEventId = params.getString("NextDayEventId");
        splashAdEventId = params.getString("SplashAdEventId");
        bannerAdEventId = params.getString("BannerAdEventId");
        nativeAdEventId = params.getString("NativeAdEventId");
        interstitialAdEventId = params.getString("InterstitialAdEventId");
        videoAdEventId = params.getString("VideoAdEventId");
        interstitialVideoAdEventId = params.getString("InterstitialVideoAdEventId");
        // The event ids are already stored even when this check stops init, but with no plugin
        // nothing is sent. An empty list allows every channel; otherwise a substring test is used,
        // so channel "abc" passes the list "abc,xyz".
        if (!TextUtils.isEmpty(publishChannels) && !publishChannels.contains(channelName)) {
            LogUtils.w(TAG, "[zeus adjust analytics init failed] current channel close adjust.");
            return;
        }

        adjustPlugin = (IAdjustAnalytics) PluginRegistry.getInstance().createPlugin(IAdjustAnalytics.ANALYTICS_PLUGIN_TYPE);
        if (adjustPlugin == null) {
            LogUtils.w(TAG, "[zeus adjust analytics init failed] adjust plugin init failed.");
            return;
        }
        // Registering first means the plugin already holds the listener while it initialises.
        adjustPlugin.setOnAttributionListener(this);
        adjustPlugin.init(context, params);

        LogUtils.d(TAG, "[zeus adjust analytics init finish] " + adjustPlugin.getAnalyticsChannel());
        initialized = true;
    }

    /**
     * Maps a SHOW event's ad type to its configured id. banner and nativeBanner share one id, the
     * four interstitial variants share another, video and rewardVideo share one, and
     * interstitialVideo and rewardInterstitialVideo share one. Other event kinds, unknown types or
     * an empty id send nothing.
     */
    public void trackAdShow(AdEvent event) {
        if (adjustPlugin == null || event == null) return;
        if (event.getAdEvent() != AdEvent.AdEventType.SHOW) {
            return;
        }
        String eventId = null;
        if ("splash".equals(event.getAdType())) {
            if (TextUtils.isEmpty(splashAdEventId)) {
                return;
            }
            eventId = splashAdEventId;
        } else if ("banner".equals(event.getAdType()) || "nativeBanner".equals(event.getAdType())) {
            if (TextUtils.isEmpty(bannerAdEventId)) {
                return;
            }
            eventId = bannerAdEventId;
        } else if ("native".equals(event.getAdType())) {
           if (TextUtils.isEmpty(nativeAdEventId)) {
               return;
           }
           eventId = nativeAdEventId;
        } else if ("interstitial".equals(event.getAdType()) || "nativeInterstitial".equals(event.getAdType())
            || "rewardInterstitial".equals(event.getAdType()) || "rewardNativeInterstitial".equals(event.getAdType())) {
            if (TextUtils.isEmpty(interstitialAdEventId)) {
                return;
            }
            eventId = interstitialAdEventId;
        } else if ("video".equals(event.getAdType()) || "rewardVideo".equals(event.getAdType())) {
            if (TextUtils.isEmpty(videoAdEventId)) {
                return;
            }
            eventId = videoAdEventId;
        } else if ("interstitialVideo".equals(event.getAdType()) || "rewardInterstitialVideo".equals(event.getAdType())) {
            if (TextUtils.isEmpty(interstitialVideoAdEventId)) {
                return;
            }
            eventId = interstitialVideoAdEventId;
        } else {
            return;
        }

        trackEvent(eventId);
    }

    /**
     * Logs a warning instead of throwing when init has not produced a plugin.
     */
    public void trackEvent(String eventName) {
        if(adjustPlugin != null) {
            adjustPlugin.event(eventName);
            LogUtils.d(TAG, "[zeus adjust event] " + eventName);
        } else {
            LogUtils.w(TAG, "[zeus adjust analytics failed] adjust plugin is null.");
        }
    }

    public void  trackEvent(String eventName, Map<String, String> eventMap) {
        if(adjustPlugin != null) {
            adjustPlugin.event(eventName, eventMap);
            LogUtils.d(TAG, "[zeus adjust event] " + eventName);
        } else {
            LogUtils.w(TAG, "[zeus adjust analytics failed] adjust plugin is null.");
        }
    }

    /**
     *  get AttributionInfo
     */
    public AttributionInfo getAttributionInfo() {
        // Lookup order is memory, then the plugin, then the cached JSON. A non-null result is
        // kept, so later calls skip the plugin and the cache, while a null result is looked up
        // again on the next call.
        if (attributionInfo == null) {
            // from plugin
            if (null != adjustPlugin) {
                attributionInfo = adjustPlugin.getAttribution();
            }
            // from cache
            if (null == attributionInfo) {
                String cacheAttributionStr = ZeusCache.getInstance().getString("ANALYTICS_ADJUST_ATTRIBUTION_INFO");
                LogUtils.d(TAG, "[zeus adjust analytics getAttributionInfo from cache] " + cacheAttributionStr);
                if (!TextUtils.isEmpty(cacheAttributionStr)) {
                    // fromJsonString returns null on bad JSON, which leaves the field null for
                    // another try.
                    attributionInfo = AttributionInfo.fromJsonString(cacheAttributionStr);
                }
            }
        }
        LogUtils.d(TAG, "[zeus adjust analytics getAttributionInfo] " + attributionInfo);
        return attributionInfo;
    }

    @Override
    public void onAttribution(AttributionInfo attributionInfo) {
        LogUtils.d(TAG, "[zeus adjust analytics onAttribution] " + attributionInfo);
        // Null callbacks are ignored, so an earlier result stays in memory and in the cache.
        if (null != attributionInfo) {
            this.attributionInfo = attributionInfo;
            // cache
            String jsonString = attributionInfo.toJsonString();
            // toJsonString returns null on a JSON error, and then the cache keeps its old value
            // while memory already holds the new one.
            if (!TextUtils.isEmpty(jsonString)) {
                ZeusCache.getInstance().saveString("ANALYTICS_ADJUST_ATTRIBUTION_INFO", jsonString);
                LogUtils.d(TAG, "[zeus adjust analytics attribution info cache success] " + jsonString);
            }
        }
    }
}
