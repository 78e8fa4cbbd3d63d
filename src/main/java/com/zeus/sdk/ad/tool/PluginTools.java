package com.zeus.sdk.ad.tool;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.config.ZeusConfigLoader;
import com.zeus.core.lifecycle.ApplicationDelegate;
import com.zeus.core.plugin.PluginRegistry;
import com.zeus.core.utils.NetworkUtils;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.channel2.AdParamManager;

import java.util.Map;

/**
 * 广告插件工具: 核心模块的配置、插件表、主线程等
 */
public final class PluginTools {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Application getApplication() {
        return ApplicationDelegate.getApplication();
    }

    /**
     * ares_plugin_config.xml 中注册的插件: type -> 类名
     */
    public static Map<Integer, String> getPlugins() {
        return PluginRegistry.getInstance().getPlugins();
    }

    public static Object initPlugin(int pluginType) {
        return PluginRegistry.getInstance().createPlugin(pluginType);
    }

    /**
     * 在主线程执行
     */
    public static void post(Runnable runnable) {
        if (runnable != null) {
            mainHandler.post(runnable);
        }
    }

    public static void post(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    public static boolean isNetworkAvailable() {
        Application application = getApplication();
        return application != null && NetworkUtils.isNetworkAvailable(application);
    }

    /**
     * 未接入开发者配置(未经渠道打包)
     */
    public static boolean isNeedPackage() {
        return ZeusSDK.getInstance().isNeedPackage();
    }

    /**
     * 开发者配置 ZEUS_SDK_ADD_AD
     */
    public static boolean isIncludeAd() {
        return ZeusConfigLoader.isAdEnabled();
    }

    /**
     * 游戏是否横屏: 开发者配置 GAME_ORIENTATION, 未配置时取当前屏幕方向
     */
    public static boolean isLandscape() {
        String orientation = ZeusConfigLoader.getGameOrientation();
        if (!TextUtils.isEmpty(orientation)) {
            return "landscape".equalsIgnoreCase(orientation.trim());
        }
        Application application = getApplication();
        return application != null
                && application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 是否提示玩家如何获得奖励(远程开关 ad_guide_switch)
     */
    public static boolean adGuideSwitch() {
        return ZeusConfig.getInstance().getBoolean("ad_guide_switch");
    }

    public static String getChannel() {
        return ZeusSDK.getInstance().getChannelName();
    }

    public static String getAresAppKey() {
        return ZeusSDK.getInstance().getAppKey();
    }

    /**
     * ares_ad_config.properties 中该广告平台的默认参数
     */
    public static Map<String, String> getDefaultAdParams(AdChannel adChannel) {
        if (adChannel == null) {
            return null;
        }
        Map<String, Map<String, String>> adParams = ZeusSDK.getInstance().getAdSDKParams();
        return adParams != null ? adParams.get(adChannel.getValue()) : null;
    }

    /**
     * 先取服务端下发(缓存)的参数, 没有时取 ares_ad_config.properties 的默认值
     */
    private static String getAdParam(AdChannel adChannel, String key) {
        String value = null;
        Map<String, String> params = AdParamManager.getAdParams(adChannel);
        if (params != null) {
            value = params.get(key);
        }
        if (TextUtils.isEmpty(value)) {
            Map<String, String> defaults = getDefaultAdParams(adChannel);
            if (defaults != null) {
                value = defaults.get(key);
            }
        }
        return value;
    }

    public static String getAppId(AdChannel adChannel) {
        return getAdParam(adChannel, "adAppId");
    }

    public static String getSplashId(AdChannel adChannel) {
        return getAdParam(adChannel, "splashPosId");
    }

    public static String getSplashTitle(AdChannel adChannel) {
        return getAdParam(adChannel, "splashAdTitle");
    }

    public static String getSplashDesc(AdChannel adChannel) {
        return getAdParam(adChannel, "splashAdDesc");
    }

    public static String getBannerId(AdChannel adChannel) {
        return getAdParam(adChannel, "bannerPosId");
    }

    public static String getInterstitialId(AdChannel adChannel) {
        return getAdParam(adChannel, "interstitialPosId");
    }

    public static String getNativeId(AdChannel adChannel) {
        return getAdParam(adChannel, "nativePosId");
    }

    public static String getVideoId(AdChannel adChannel) {
        return getAdParam(adChannel, "videoPosId");
    }

    public static String getAdSdkVersion(AdChannel adChannel) {
        return getAdParam(adChannel, "adSdkVersion");
    }
}
