/*
 * Wraps an analytics SDK singleton in static calls for game events. Level progress goes under the
 * single event name levelAnalysis, with one key for the outcome (enter, win or failed) and a value
 * prefixed with level_. Other events are sent as a bare ID, with up to two key-value pairs, or as
 * a JSON object parsed with fastjson.
 */
package com.dordevo.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.api.ZeusAnalytics;

import java.util.HashMap;
import java.util.Map;

public class Analysis {

    public static void countEvent(String eventID) {
        ZeusAnalytics.getInstance().customEvent(eventID);
        return;
    }

    public static void customEventAnalytics(final String eventID, final String key1, final String value1, final String key2, final String value2) {
        // The first pair is always added, even when its key or value is empty. The second pair is
        // added only when both parts are non-empty, so ("buy", "item", "sword", "", "x") sends
        // {item=sword}.
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(key1, value1);
        if (!TextUtils.isEmpty(key2) && !TextUtils.isEmpty(value2) ){
            paramsMap.put(key2, value2);
        }
        ZeusAnalytics.getInstance().customEventValue(eventID, paramsMap, 120);
        return;
    }

    public static void failLevel(String levelID){
        Map<String, String> paramsMap = new HashMap<>();
        // A levelID of 3 is sent as {failed=level_3}; startLevel and finishLevel build the same
        // shape under enter and win.
        paramsMap.put("failed", "level_" + levelID);
        Log.d("levelAnalysis", paramsMap.toString());
        ZeusAnalytics.getInstance().customEventValue("levelAnalysis", paramsMap, 1);
        return;
    }

    public static void finishLevel(String levelID){
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("win",  "level_" + levelID);
        Log.d("levelAnalysis", paramsMap.toString());
        ZeusAnalytics.getInstance().customEventValue("levelAnalysis", paramsMap, 1);
        return;
    }

    public static void onAccountSignIn() {
    }

    public static void packageEventAnalytics(final String eventID, final String json) {
        // A null or empty JSON string sends nothing.
        if (TextUtils.isEmpty(json) || json.equals("")) {
            return;
        }
        // The input must be a JSON object. Malformed text throws from the parser, and a JSON array
        // or scalar fails the Map cast with ClassCastException.
        Map<String, Object> paramsMap = (Map<String, Object>) JSONObject.parse(json);
        Log.d("packageEventAnalytics", paramsMap.toString());
        ZeusAnalytics.getInstance().customEventObject(eventID, paramsMap);
        return;
    }

    public static void startLevel(String levelID){
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("enter", "level_" + levelID);
        Log.d("levelAnalysis", paramsMap.toString());
        ZeusAnalytics.getInstance().customEventValue("levelAnalysis", paramsMap, 1);
        return;
    }

}
