/*
 * Shows an interstitial video ad and falls back to plain interstitial ads when no video plugin
 * succeeds. show sorts the selected plugins into two queues by which position id their params
 * carry, so one plugin can enter both, and tries the video queue first through showNextVideo.
 * InterstitialVideoRelay moves through the video queue on errors and then switches to
 * showNextInterstitial, whose errors InterstitialFallbackRelay handles the same way. Both paths
 * report to the one caller listener and share the scene, randomOrder and weak activity reference
 * saved by show. isReady checks readiness across both queues.
 */
package com.zeus.ads.interstitialvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAd;
import com.zeus.ads.api.fullscreenvideo.IInterstitialVideoAdListener;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.config.AdPlatformSelector;
import com.zeus.ads.config.AdSceneChecker;
import com.zeus.ads.config.cache.AdParamCache;
import com.zeus.ads.plugin.AdPluginRegistry;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.tool.PluginTools;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class InterstitialVideoAdManager {
    /**
     * Package-private so both relays log under the same tag.
     */
    static final String logTag = "com.zeus.ads.a.d.d.c";
    private static InterstitialVideoAdManager instance;
    private static final Object lock = new Object();
    /**
     * Caller's listener; it receives events from video ads and from fallback interstitials alike.
     */
    IInterstitialVideoAdListener adListener;
    /**
     * Set on video ads; their errors come back here to try the next video plugin or start the
     * fallback.
     */
    private IInterstitialVideoAdListener videoListener = new InterstitialVideoRelay(this);
    private IInterstitialVideoAd interstitialVideoAd;
    /**
     * Set on plain interstitial ads shown as the fallback.
     */
    private IInterstitialAdListener interstitialListener = new InterstitialFallbackRelay(this);
    private IInterstitialAd interstitialAd;
    /**
     * Last plugin polled from either queue; the isNeedPackage path also stores and reuses it.
     */
    private IAdPlugin currentPlugin;
    /**
     * Holds plugins with a non-empty interstitialVideoPosId, while pluginQueue holds those with a
     * non-empty interstitialPosId, each in selection order.
     */
    private ConcurrentLinkedQueue<IAdPlugin> videoPluginQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<IAdPlugin> pluginQueue = new ConcurrentLinkedQueue<>();
    String scene;
    boolean randomOrder;
    WeakReference<Activity> activityRef;
    /**
     * Each flag is cleared by the matching showNext method when its queue is empty after a poll;
     * the relays retry a queue only while its flag is set.
     */
    boolean hasPendingVideoPlugins;
    boolean hasPendingPlugins;

    public static InterstitialVideoAdManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new InterstitialVideoAdManager();
                }
            }
        }
        return instance;
    }

    private InterstitialVideoAdManager() {
    }

    /**
     * Polls the next video plugin and shows its ad under videoListener, first detaching the
     * previous video ad so its callbacks stop reaching the relay; an empty queue reports 1902 to
     * the caller.
     */
    final void showNextVideo(Activity activity, String scene, boolean randomOrder) {
        this.currentPlugin = this.videoPluginQueue.poll();
        if (this.videoPluginQueue.size() <= 0) {
            this.hasPendingVideoPlugins = false;
        }
        if (this.currentPlugin != null) {
            if (this.interstitialVideoAd != null) {
                this.interstitialVideoAd.setAdListener(null);
            }
            String posId = AdParamCache.getPlatformParams(this.currentPlugin.getAdPlatform()).get("interstitialVideoPosId");
            this.interstitialVideoAd = this.currentPlugin.getInterstitialVideoAd(activity, posId, scene);
            if (this.interstitialVideoAd != null) {
                this.interstitialVideoAd.setAdListener(this.videoListener);
                this.interstitialVideoAd.show(activity, scene, randomOrder);
            }
        } else if (this.adListener != null) {
            this.adListener.onAdError(1902, "all interstitial video ad plugin is no ad.");
        }
    }

    /**
     * Same steps for the plain queue, using interstitialPosId, interstitialListener and code 1402;
     * InterstitialVideoRelay also enters here after setting hasPendingPlugins once the video queue
     * is spent.
     */
    final void showNextInterstitial(Activity activity, String scene, boolean randomOrder) {
        this.currentPlugin = this.pluginQueue.poll();
        if (this.pluginQueue.size() <= 0) {
            this.hasPendingPlugins = false;
        }
        if (this.currentPlugin != null) {
            if (this.interstitialAd != null) {
                this.interstitialAd.setAdListener(null);
            }
            String posId = AdParamCache.getPlatformParams(this.currentPlugin.getAdPlatform()).get("interstitialPosId");
            this.interstitialAd = this.currentPlugin.getInterstitialAd(activity, posId, scene);
            if (this.interstitialAd != null) {
                this.interstitialAd.setAdListener(this.interstitialListener);
                this.interstitialAd.show(activity, scene, randomOrder);
            }
        } else if (this.adListener != null) {
            this.adListener.onAdError(1402, "all interstitial ad plugin is no ad.");
        }
    }

    public void show(Activity activity, String scene, boolean randomOrder) {
        LogUtils.d(logTag, "[call show interstitial video ad] " + scene);
        if (activity == null) {
            if (this.adListener != null) {
                this.adListener.onAdError(1901, "activity is null.");
            }
            LogUtils.e(logTag, "[interstitial video ad error] activity is null.");
        } else {
            this.activityRef = new WeakReference<>(activity);
            this.scene = scene;
            this.randomOrder = randomOrder;
            boolean networkAvailable = PluginTools.isNetworkAvailable();
            String msg = "the network is unavailable.";
            int code = 2004;
            if (networkAvailable) {
                // Only the video ad of the AdPlatform.NONE plugin is used here, with position id
                // default, and no fallback queue is built.
                if (ZeusSDK.getInstance().isNeedPackage()) {
                    if (this.currentPlugin == null) {
                        this.currentPlugin = AdPluginRegistry.getInstance().getPlugins().get(AdPlatform.NONE);
                    }
                    this.interstitialVideoAd = this.currentPlugin.getInterstitialVideoAd(activity, "default", scene);
                    this.interstitialVideoAd.setAdListener(this.videoListener);
                    this.interstitialVideoAd.show(activity, scene, randomOrder);
                    return;
                }
                // Both queues are cleared before refilling so that leftovers from an earlier show
                // or isReady are not retried.
                this.videoPluginQueue.clear();
                this.pluginQueue.clear();
                if (AdSceneChecker.shouldLoadAd(AdType.INTERSTITIAL_VIDEO, scene)) {
                    List<IAdPlugin> plugins;
                    // randomOrder picks selectPluginsWithoutLimits over selectPlugins and is also
                    // passed on to each ad's show.
                    if (randomOrder) {
                        plugins = AdPlatformSelector.selectPluginsWithoutLimits(AdType.INTERSTITIAL_VIDEO, AdPluginRegistry.getInstance().getPlugins());
                    } else {
                        plugins = AdPlatformSelector.selectPlugins(AdType.INTERSTITIAL_VIDEO, AdPluginRegistry.getInstance().getPlugins());
                    }
                    if (plugins != null && plugins.size() > 0) {
                        // Example: A with both ids and B with only interstitialPosId give the
                        // video queue [A] and the plain queue [A, B]; A's video is tried first,
                        // and if it fails the relay tries A's interstitial, then B's.
                        for (IAdPlugin plugin : plugins) {
                            if (plugin != null) {
                                Map<String, String> adParams = AdParamCache.getPlatformParams(plugin.getAdPlatform());
                                if (adParams != null) {
                                    if (!TextUtils.isEmpty(adParams.get("interstitialVideoPosId"))) {
                                        this.videoPluginQueue.offer(plugin);
                                    }
                                    if (!TextUtils.isEmpty(adParams.get("interstitialPosId"))) {
                                        this.pluginQueue.offer(plugin);
                                    }
                                }
                            }
                        }
                        // Video plugins take priority; the plain queue is started directly only
                        // when no plugin had a video position id.
                        if (this.videoPluginQueue.size() > 0) {
                            this.hasPendingVideoPlugins = true;
                            showNextVideo(activity, scene, randomOrder);
                            return;
                        } else if (this.pluginQueue.size() > 0) {
                            this.hasPendingPlugins = true;
                            showNextInterstitial(activity, scene, randomOrder);
                            return;
                        } else if (this.adListener != null) {
                            this.adListener.onAdError(1402, "selected ad plugin params is null.");
                            return;
                        } else {
                            return;
                        }
                    } else if (this.adListener != null) {
                        this.adListener.onAdError(1402, "selected ad plugin list is null.");
                        return;
                    } else {
                        return;
                    }
                } else if (this.adListener != null) {
                    IInterstitialVideoAdListener iInterstitialVideoAdListener = this.adListener;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("interstitial video ad can not show [");
                    stringBuilder.append(scene);
                    stringBuilder.append("] scene.");
                    iInterstitialVideoAdListener.onAdError(1402, stringBuilder.toString());
                    return;
                } else {
                    return;
                }
            }
            // Reached only when the network check failed.
            IAdListener iAdListener = this.adListener;
            if (iAdListener != null) {
                iAdListener.onAdError(code, msg);
            }
            LogUtils.e(logTag, "[interstitial video ad error] the network is unavailable.");
        }
    }

    public void setAdListener(IInterstitialVideoAdListener listener) {
        this.adListener = listener;
    }

    /**
     * Returns true at once under isNeedPackage; otherwise it refills both shared queues using
     * selectPlugins and returns true at the first ready video ad, then at the first ready plain
     * interstitial. Refilling also changes what a pending relay retry would find.
     */
    public boolean isReady(Activity activity, String scene) {
        if (ZeusSDK.getInstance().isNeedPackage()) {
            return true;
        }
        if (AdSceneChecker.shouldLoadAd(AdType.INTERSTITIAL_VIDEO, scene)) {
            this.videoPluginQueue.clear();
            this.pluginQueue.clear();
            List<IAdPlugin> plugins = AdPlatformSelector.selectPlugins(AdType.INTERSTITIAL_VIDEO, AdPluginRegistry.getInstance().getPlugins());
            if (plugins == null || plugins.size() <= 0) {
                return false;
            }
            for (IAdPlugin plugin : plugins) {
                if (plugin != null) {
                    Map<String, String> adParams = AdParamCache.getPlatformParams(plugin.getAdPlatform());
                    if (adParams != null) {
                        if (!TextUtils.isEmpty(adParams.get("interstitialVideoPosId"))) {
                            this.videoPluginQueue.offer(plugin);
                        }
                        if (!TextUtils.isEmpty(adParams.get("interstitialPosId"))) {
                            this.pluginQueue.offer(plugin);
                        }
                    }
                }
            }
            if (this.videoPluginQueue.size() > 0) {
                for (IAdPlugin plugin : this.videoPluginQueue) {
                    // Ads are fetched only to ask whether they are ready and are not kept.
                    IInterstitialVideoAd videoAd = plugin != null ? plugin.getInterstitialVideoAd(activity, AdParamCache.getPlatformParams(plugin.getAdPlatform()).get("interstitialVideoPosId"), scene) : null;
                    if (videoAd != null && videoAd.isReady(activity, scene)) {
                        return true;
                    }
                }
            }
            if (this.pluginQueue.size() > 0) {
                for (IAdPlugin plugin : this.pluginQueue) {
                    IInterstitialAd insertAd = plugin != null ? plugin.getInterstitialAd(activity, AdParamCache.getPlatformParams(plugin.getAdPlatform()).get("interstitialPosId"), scene) : null;
                    if (insertAd != null && insertAd.isReady(activity, scene)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Detaches and forgets both current ads, clears the activity reference and both queues, and
     * drops the caller's listener; currentPlugin survives, so the isNeedPackage path reuses it.
     */
    public void release() {
        this.adListener = null;
        if (this.interstitialVideoAd != null) {
            this.interstitialVideoAd.setAdListener(null);
            this.interstitialVideoAd = null;
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.setAdListener(null);
            this.interstitialAd = null;
        }
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
        if (this.videoPluginQueue != null) {
            this.videoPluginQueue.clear();
        }
        if (this.pluginQueue != null) {
            this.pluginQueue.clear();
        }
    }
}
