/*
 * Public entry for gold features. getGiveGoldNum reads the amount for each activity from the
 * remote "give_gold" config, which is parsed once into a static map. giveGold and queryGold only
 * wrap their arguments in a GiveGoldTask or QueryGoldTask and run it on the main thread, where
 * validation and the UserManager call happen.
 */
package com.zeus.user.gold;

import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.utils.LogUtils;
import com.zeus.user.api.activities.OnGiveGoldListener;
import com.zeus.user.api.activities.OnQueryGoldListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldManager {
    static final String TAG = "com.zeus.user.a.b.i";

    static class GoldConfig {
        int giveGoldNum;
        int usedCount;
    }

    /**
     * Built on first use. It stays null while the config is missing or unparsable, so each later
     * call tries parsing again.
     */
    private static Map<String, GoldConfig> giveGoldConfig;

    public static int getGiveGoldNum(String aid) {
        if (!TextUtils.isEmpty(aid)) {
            // When isNeedPackage is set, every non-empty aid gets 100 and the remote config is not
            // read.
            if (ZeusSDK.getInstance().isNeedPackage()) {
                return 100;
            }
            if (giveGoldConfig == null) {
                giveGoldConfig = parseGiveGoldConfig(ZeusConfig.getInstance().getString("give_gold"));
            }
            if (giveGoldConfig != null) {
                // Keys were trimmed when parsed, but aid is looked up as given, so an aid with
                // surrounding spaces misses its entry and gets 0.
                GoldConfig config = giveGoldConfig.get(aid);
                if (config != null) {
                    return config.giveGoldNum;
                } else {
                    LogUtils.w(TAG, "[getGiveGoldNum] remote config is not config aid " + aid);
                }
            } else {
                LogUtils.w(TAG, "[getGiveGoldNum] remote config is null");
            }
        } else {
            LogUtils.w(TAG, "[getGiveGoldNum] aid is null");
        }
        return 0;
    }

    public static void giveGold(String aid, int num, final OnGiveGoldListener listener) {
        ZeusSDK.getInstance().runOnMainThread(new GiveGoldTask(aid, num, listener));
    }

    public static void queryGold(String aid, String type, OnQueryGoldListener listener) {
        ZeusSDK.getInstance().runOnMainThread(new QueryGoldTask(aid, type, listener));
    }

    /**
     * Parses a JSON array such as [{"aid":" a1 ","giveGoldNumEveryTime":50}] into {a1 → 50}. An
     * empty string or an empty array gives null, and an item with an empty aid is skipped. A
     * missing key or a wrong type throws JSONException, which discards the whole config.
     */
    private static Map<String, GoldConfig> parseGiveGoldConfig(String testStr) {
        if (!TextUtils.isEmpty(testStr)) {
            try {
                JSONArray testJson = new JSONArray(testStr);
                if (testJson.length() > 0) {
                    Map<String, GoldConfig> goldConfig = new HashMap<>();
                    for (int i = 0; i < testJson.length(); i++) {
                        JSONObject itemJson = testJson.getJSONObject(i);
                        if (itemJson != null) {
                            String aid = itemJson.getString("aid");
                            int giveGoldNumEveryTime = itemJson.getInt("giveGoldNumEveryTime");
                            if (!TextUtils.isEmpty(aid)) {
                                GoldConfig itemGoldConfig = new GoldConfig();
                                itemGoldConfig.giveGoldNum = giveGoldNumEveryTime;
                                itemGoldConfig.usedCount = 0;
                                goldConfig.put(aid.trim(), itemGoldConfig);
                            }
                        }
                    }
                    return goldConfig;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
