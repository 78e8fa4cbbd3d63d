/*
 * Shows an interstitial ad by trying the selected ad plugins one after another until one works or
 * all fail. show checks the activity and the network, queues the plugins whose platform params
 * hold a non-empty interstitialPosId, and hands the first one to showNextPlugin.
 * InterstitialAdRelay receives each ad's callbacks and, on an error, calls showNextPlugin again
 * with the activity, scene and randomOrder that show saved. The caller's listener gets either the
 * forwarded callbacks or one final error. isReady rebuilds the same queue to ask each plugin's ad
 * whether it is ready, and release detaches everything.
 */
package com.zeus.ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;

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

public class InterstitialAdManager {
    /**
     * Every LogUtils call in this class uses this tag.
     */
    private static final String logTag = "com.zeus.ads.a.d.c.b";
    /**
     * Created lazily by getInstance, which checks for null a second time under lock so that
     * concurrent first calls share one object.
     */
    private static InterstitialAdManager instance;
    private static final Object lock = new Object();
    /**
     * Caller's listener, package-private so InterstitialAdRelay can forward to it; it may be null,
     * and each use checks for that.
     */
    IInterstitialAdListener adListener;
    /**
     * Set on each plugin's ad so that errors come back through the relay for a retry instead of
     * going straight to the caller.
     */
    private IInterstitialAdListener innerListener = new InterstitialAdRelay(this);
    private IAdPlugin currentPlugin;
    private IInterstitialAd interstitialAd;
    /**
     * Plugins still to try for the current show, in selection order; showNextPlugin polls from the
     * head.
     */
    private ConcurrentLinkedQueue<IAdPlugin> pluginQueue = new ConcurrentLinkedQueue<>();
    /**
     * scene, randomOrder and activityRef are saved by show so the relay can retry the next plugin
     * with the same arguments; the activity is held weakly, so a retry is only attempted while it
     * has not been collected.
     */
    String scene;
    boolean randomOrder;
    WeakReference<Activity> activityRef;
    /**
     * True while the queue still held plugins after the last poll; the relay retries only while
     * this is set.
     */
    boolean hasPendingPlugins;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    private InterstitialAdManager() {
    }

    public void init() {
    }

    /**
     * Example: with queue [A, B], the first call polls A, one plugin remains and the flag stays
     * true; when A fails the relay calls again, B is polled, the queue is empty and the flag is
     * cleared, so a further error goes to the caller.
     */
    final void showNextPlugin(Activity activity, String scene, boolean randomOrder) {
        this.currentPlugin = this.pluginQueue.poll();
        if (this.pluginQueue.size() <= 0) {
            this.hasPendingPlugins = false;
        }
        if (this.currentPlugin != null) {
            // Detaches the previous plugin's ad so its callbacks no longer reach the relay.
            if (this.interstitialAd != null) {
                this.interstitialAd.setAdListener(null);
            }
            // Plugins enter the queue only when this key is non-empty, so the lookup finds a
            // position id.
            String posId = AdParamCache.getPlatformParams(this.currentPlugin.getAdPlatform()).get("interstitialPosId");
            this.interstitialAd = this.currentPlugin.getInterstitialAd(activity, posId, scene);
            if (this.interstitialAd != null) {
                this.interstitialAd.setAdListener(this.innerListener);
                this.interstitialAd.show(activity, scene, randomOrder);
            }
        } else if (this.adListener != null) {
            this.adListener.onAdError(1402, "all interstitial ad plugin is no ad.");
        }
    }

    public void show(Activity activity, String scene, boolean randomOrder) {
        LogUtils.d(logTag, "[call show interstitial ad] " + scene);
        // A null activity is reported with code 1401 and nothing is attempted.
        if (activity == null) {
            if (this.adListener != null) {
                this.adListener.onAdError(1401, "activity is null.");
            }
            LogUtils.e(logTag, "[interstitial ad error] activity is null.");
        } else {
            this.activityRef = new WeakReference<>(activity);
            this.scene = scene;
            this.randomOrder = randomOrder;
            // Without a network the branches below are skipped and code 2004 is reported at the
            // end.
            boolean networkAvailable = PluginTools.isNetworkAvailable();
            String msg = "the network is unavailable.";
            int code = 2004;
            if (networkAvailable) {
                // When ZeusSDK reports isNeedPackage, selection is skipped: the ad comes from the
                // plugin registered under AdPlatform.NONE with position id default, and that
                // plugin stays in currentPlugin for later calls.
                if (ZeusSDK.getInstance().isNeedPackage()) {
                    if (this.currentPlugin == null) {
                        this.currentPlugin = AdPluginRegistry.getInstance().getPlugins().get(AdPlatform.NONE);
                    }
                    this.interstitialAd = this.currentPlugin.getInterstitialAd(activity, "default", scene);
                    this.interstitialAd.setAdListener(this.innerListener);
                    this.interstitialAd.show(activity, scene, randomOrder);
                    return;
                }
                // Clears plugins left by an earlier show or isReady before refilling.
                this.pluginQueue.clear();
                // If AdSceneChecker refuses this scene, the caller gets 1402 with the scene in the
                // message.
                if (AdSceneChecker.shouldLoadAd(AdType.INTERSTITIAL, scene)) {
                    List<IAdPlugin> plugins;
                    // randomOrder picks selectPluginsWithoutLimits over selectPlugins and is also
                    // passed on to each ad's show.
                    if (randomOrder) {
                        plugins = AdPlatformSelector.selectPluginsWithoutLimits(AdType.INTERSTITIAL, AdPluginRegistry.getInstance().getPlugins());
                    } else {
                        plugins = AdPlatformSelector.selectPlugins(AdType.INTERSTITIAL, AdPluginRegistry.getInstance().getPlugins());
                    }
                    if (plugins != null && plugins.size() > 0) {
                        // Null plugins and plugins with no params or an empty interstitialPosId
                        // are skipped, keeping the selector's order; for example, a selection [A,
                        // B, C] where B lacks the id gives the queue [A, C].
                        for (IAdPlugin plugin : plugins) {
                            if (plugin != null) {
                                Map<String, String> adParams = AdParamCache.getPlatformParams(plugin.getAdPlatform());
                                if (!(adParams == null || TextUtils.isEmpty(adParams.get("interstitialPosId")))) {
                                    this.pluginQueue.offer(plugin);
                                }
                            }
                        }
                        // The three 1402 messages tell apart an empty queue after filtering, an
                        // empty selection and a refused scene.
                        if (this.pluginQueue.size() > 0) {
                            this.hasPendingPlugins = true;
                            showNextPlugin(activity, scene, randomOrder);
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
                    IInterstitialAdListener iInterstitialAdListener = this.adListener;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("interstitial ad can not show ");
                    stringBuilder.append(scene);
                    stringBuilder.append(" scene.");
                    iInterstitialAdListener.onAdError(1402, stringBuilder.toString());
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
            LogUtils.e(logTag, "[interstitial ad error] the network is unavailable.");
        }
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.adListener = listener;
    }

    /**
     * Returns true at once under isNeedPackage; otherwise it fills the queue as show does, but
     * always with selectPlugins, and returns true at the first ad whose isReady is true. It
     * returns false for a refused scene, an empty selection, an empty filtered queue or no ready
     * ad.
     */
    public boolean isReady(Activity activity, String scene) {
        if (ZeusSDK.getInstance().isNeedPackage()) {
            return true;
        }
        if (AdSceneChecker.shouldLoadAd(AdType.INTERSTITIAL, scene)) {
            // This clears and refills the same queue that show and the relay use, so calling it
            // during a show changes which plugins a retry will find.
            this.pluginQueue.clear();
            List<IAdPlugin> plugins = AdPlatformSelector.selectPlugins(AdType.INTERSTITIAL, AdPluginRegistry.getInstance().getPlugins());
            if (plugins != null && plugins.size() > 0) {
                for (IAdPlugin plugin : plugins) {
                    if (plugin != null) {
                        Map<String, String> adParams = AdParamCache.getPlatformParams(plugin.getAdPlatform());
                        if (!(adParams == null || TextUtils.isEmpty(adParams.get("interstitialPosId")))) {
                            this.pluginQueue.offer(plugin);
                        }
                    }
                }
                if (this.pluginQueue.size() > 0) {
                    for (IAdPlugin plugin : this.pluginQueue) {
                        // Each ad is fetched only to ask whether it is ready and is not stored.
                        IInterstitialAd readyAd = plugin != null ? plugin.getInterstitialAd(activity, AdParamCache.getPlatformParams(plugin.getAdPlatform()).get("interstitialPosId"), scene) : null;
                        if (readyAd != null && readyAd.isReady(activity, scene)) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Drops the caller's listener, detaches and forgets the current ad, and clears the activity
     * reference and the queue; currentPlugin is kept, so the isNeedPackage path reuses it
     * afterwards.
     */
    public void release() {
        this.adListener = null;
        if (this.interstitialAd != null) {
            this.interstitialAd.setAdListener(null);
            this.interstitialAd = null;
        }
        if (this.activityRef != null) {
            this.activityRef.clear();
            this.activityRef = null;
        }
        if (this.pluginQueue != null) {
            this.pluginQueue.clear();
        }
    }
}
