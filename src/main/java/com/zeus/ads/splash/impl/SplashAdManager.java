/*
 * Singleton that picks one platform plugin to show a splash ad and relays that ad's events to one
 * app listener. show checks the arguments, then the network, then the scene config, and reports
 * each failure through onAdError with a numeric code. It then walks the plugins selected for the
 * splash type and uses the first one whose cached platform params hold a non-empty splashPosId and
 * which returns an ad. That ad gets a SplashListenerProxy, which reads the listener field at each
 * event, so setAdListener and destroy also affect an ad already showing.
 */
package com.zeus.ads.splash.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zeus.ads.config.AdPlatformSelector;
import com.zeus.ads.config.AdSceneChecker;
import com.zeus.ads.config.cache.AdParamCache;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.core.utils.LogUtils;
import com.zeus.ads.plugin.AdPluginRegistry;
import com.zeus.sdk.ad.tool.PluginTools;

import java.util.List;
import java.util.Map;

public class SplashAdManager implements ISplashAd {

    private static final String TAG = "com.zeus.ads.a.d.g.b";
    private static SplashAdManager instance;
    private static final Object LOCK = new Object();
    /**
     * Package-private so SplashListenerProxy can read it on each event; while it is null, events
     * are dropped.
     */
    ISplashAdListener listener;
    private ISplashAd splashAd;


    private SplashAdManager() {

    }

    public static SplashAdManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new SplashAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void destroy() {
        // Clearing the listener before destroying the ad means any event the ad raises during its
        // own destroy is not delivered.
        this.listener = null;
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public void setAdListener(ISplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(Activity activity, ViewGroup container, int skipTime, String scene) {

        LogUtils.d(TAG, "[call show splash ad] " + scene);
        if (activity == null || container == null) {

            if (listener != null) {
                listener.onAdError(1201,
                        "activity or container is null.");
            }
            LogUtils.e(TAG, "[splash ad error] activity or container is null.");
            return;
        }

        boolean isNetworkAvailable = PluginTools.isNetworkAvailable();
        if (!isNetworkAvailable) {
            if (listener != null) {
                listener.onAdError(2004,
                        "the network is unavailable.");
            }
            LogUtils.e(TAG, "[splash ad error] the network is unavailable.");
            return;
        }

        // enable scene config or not
        boolean hasAdConfig = AdSceneChecker.hasAdConfig();

        // With no scene config at all, every scene is allowed, and the per-scene check runs only
        // when config exists.
        if (hasAdConfig) {
            // get the config if the ad scene need to load ad.
            boolean isNeedLoadAd = AdSceneChecker.shouldLoadAd(AdType.SPLASH, scene);

            // if can't load ad in the scenes, end the logic
            if (!isNeedLoadAd) {
                if (listener != null) {
                    listener.onAdError(1202, "splash ad can not show "
                            + scene + " scene.");
                }
                return;
            }
        }


        // get the plugin list the scene can call ad, no limits.
        Map<AdPlatform, IAdPlugin> plugins = AdPluginRegistry.getInstance().getPlugins();
        List<IAdPlugin> selectPlugins = AdPlatformSelector.selectPluginsWithoutLimits(
                AdType.SPLASH, plugins);

        // A null or empty selection ends with code 1202, the same code used for a blocked scene
        // and for no available ad.
        if (selectPlugins == null || selectPlugins.size() <= 0) {
            if (listener != null) {
                listener.onAdError(1202,
                        "selected ad plugin list is null.");
            }
            return;
        }

        // show the first plugin's splash ad that has a splash slot id.
        for (IAdPlugin plugin : selectPlugins) {

            if (plugin == null) {
                continue;
            }

            Map<String, String> platform = AdParamCache.getPlatformParams(plugin.getAdPlatform());
            if (platform == null) {
                continue;
            }

            String slotId = platform.get("splashPosId");
            if (TextUtils.isEmpty(slotId)) {
                continue;
            }

            // splashAd is overwritten on each attempt, so a null result leaves it null and the
            // loop moves on; for example, with plugin A lacking splashPosId and plugin B returning
            // an ad, A is skipped and B's ad is shown.
            splashAd = plugin.getSplashAd(activity, slotId, scene);

            if (splashAd != null) {
                splashAd.setAdListener(new SplashListenerProxy(this));
                splashAd.show(activity, container, skipTime, scene);
                return;
            }
        }

        // Reached only when every selected plugin was null, had no params or slot id, or returned
        // no ad.
        if (listener != null) {
            listener.onAdError(1202,
                    "no splash ad is available.");
        }
    }
}
