package com.zeus.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Zeus server's ad entries (the game's server; not available here): load_ad_config (the scene ratios),
 * load_ad_param2 (an ad platform's app and position ids) and load_ad_aggre (the platform weights per ad type).
 * It answers from what the operators configured for an app on a channel (seeded by a test through the put* methods)
 * and from the request's own appKey, channel and adChannel; an app, channel or ad platform without a configuration is
 * refused with success=false.
 */
public final class AdEndpoints implements ZeusServerStandIn.Endpoints {

    /** appKey|channel -> {banner, interstitial, interstitialVideo, splash, video, stream: [{sence, ratio}]}. */
    private static final Map<String, JSONObject> sceneConfigs = new ConcurrentHashMap<>();
    /** appKey|channel|adChannel -> {cpAppId, splashId, bannerId, ...}. */
    private static final Map<String, JSONObject> adParams = new ConcurrentHashMap<>();
    /** appKey|channel -> [{adtype, plats: [{adplat, ratio}]}]. */
    private static final Map<String, JSONArray> aggregations = new ConcurrentHashMap<>();
    private static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    /** The scene ratios of an app on a channel: a JSON object {banner: [{sence, ratio}], ..., stream: [...]}. */
    public static void putSceneConfig(String appKey, String channel, String configJson) {
        sceneConfigs.put(appKey + "|" + channel, JSON.parseObject(configJson));
    }

    /** An ad platform's ids for an app on a channel: a JSON object {cpAppId, splashId, bannerId, videoId, ...}. */
    public static void putAdParams(String appKey, String channel, String adChannel, String paramsJson) {
        adParams.put(appKey + "|" + channel + "|" + adChannel, JSON.parseObject(paramsJson));
    }

    /** The ad platform weights of an app on a channel: a JSON array [{adtype, plats: [{adplat, ratio}]}]. */
    public static void putAdAggregation(String appKey, String channel, String typesJson) {
        aggregations.put(appKey + "|" + channel, JSON.parseArray(typesJson));
    }

    /** The ad entries received, as "entry?appKey=..&channel=..[&adChannel=..]", oldest first. */
    public static List<String> received() {
        return new ArrayList<>(received);
    }

    @Override
    public String[] answer(String entry, Map<String, String> query, String body, Map<String, String> headers) {
        if (!"load_ad_config".equals(entry) && !"load_ad_param2".equals(entry) && !"load_ad_aggre".equals(entry)) {
            return null;
        }
        String appKey = query.get("appKey");
        String channel = query.get("channel");
        String adChannel = query.get("adChannel");
        received.add(entry + "?appKey=" + appKey + "&channel=" + channel + (adChannel != null ? "&adChannel=" + adChannel : ""));
        String app = appKey + "|" + channel;
        switch (entry) {
            case "load_ad_config": {
                JSONObject config = sceneConfigs.get(app);
                return config == null ? ZeusServerStandIn.envelope(false, "no ad config for " + app, null)
                        : ZeusServerStandIn.envelope(true, "ok", config);
            }
            case "load_ad_param2": {
                JSONObject params = adParams.get(app + "|" + adChannel);
                String platVersion = query.get("platVersion");
                if (params == null || platVersion == null || platVersion.isEmpty()) {
                    return ZeusServerStandIn.envelope(false, "no " + adChannel + " ad params (" + platVersion + ") for " + app, null);
                }
                JSONObject data = new JSONObject(new HashMap<String, Object>(params));
                data.put("appKey", appKey);
                data.put("adChannel", adChannel);
                data.put("platVersion", platVersion);
                return ZeusServerStandIn.envelope(true, "ok", data);
            }
            default: {
                JSONArray types = aggregations.get(app);
                if (types == null) {
                    return ZeusServerStandIn.envelope(false, "no ad aggregation for " + app, null);
                }
                JSONObject config = new JSONObject();
                config.put("channel", channel);
                config.put("types", types);
                JSONArray list = new JSONArray();
                list.add(config);
                // the data is the list's JSON text, as AdPlatListCallback parses it
                return ZeusServerStandIn.envelope(true, "ok", list.toJSONString());
            }
        }
    }
}
