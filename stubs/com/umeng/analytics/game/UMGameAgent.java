package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for the UMeng game analytics SDK (not available): only the members that
 * com.zeus.analytics.umeng.UMengAnalytics calls. Level events go to the same in-memory
 * list as {@link MobclickAgent#getEvents()}.
 */
public class UMGameAgent extends MobclickAgent {

    private static final String TAG = "UMGameAgent";

    public static void init(Context context) {
        Log.d(TAG, "[init]");
    }

    public static void startLevel(String level) {
        record("startLevel", level, null, 0);
    }

    public static void finishLevel(String level) {
        record("finishLevel", level, null, 0);
    }

    public static void failLevel(String level) {
        record("failLevel", level, null, 0);
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel", String.valueOf(level), null, level);
    }
}
