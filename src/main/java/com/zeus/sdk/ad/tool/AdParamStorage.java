package com.zeus.sdk.ad.tool;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.core.api.ZeusConfig;

/**
 * 广告参数的本地存储(键 ad_param_&lt;平台&gt;)及屏幕尺寸
 */
public final class AdParamStorage {

    private static final String PREF_NAME = "zeus_ads_params";

    private static SharedPreferences getPreferences() {
        Application application = PluginTools.getApplication();
        return application != null ? application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE) : null;
    }

    public static String read(String key) {
        SharedPreferences preferences = getPreferences();
        return preferences != null ? preferences.getString(key, null) : null;
    }

    public static void save(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 横屏游戏切入开屏的方式: 1 等转为横屏后再展示(远程配置 landscape_splash_mode)
     */
    public static int getLandscapeSplashMode() {
        return ZeusConfig.getInstance().getInt("landscape_splash_mode");
    }
}
