/*
 * Shows a rewarded video and falls back to interstitial ads when no video plugin succeeds.
 * showRewardVideoAd checks the activity and network. It then either uses the AdPlatform.NONE
 * plugin when ZeusSDK needs package, or sorts the selected plugins into a video queue and an
 * interstitial queue by the position ids in their cached params. Plugins are tried one at a time:
 * each failure comes back through RewardVideoAdForwarder or InterstitialAdForwarder, which call
 * the fallback methods again according to rewardPending and interstitialPending. The flags,
 * queues, activityRef, scene and shuffle all live in one shared instance.
 */
package com.zeus.ads.reward.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.ads.config.AdPlatformSelector;
import com.zeus.ads.config.AdSceneChecker;
import com.zeus.ads.config.cache.AdParamCache;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.plugin.AdPluginRegistry;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.tool.PluginTools;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RewardVideoAdManager {

    private RewardVideoAdManager() {
        rewardVideoListener = new RewardVideoAdForwarder(this);
        interstitialListener = new InterstitialAdForwarder(this);
        videoPluginQueue = new ConcurrentLinkedQueue<>();
        interstitialPluginQueue = new ConcurrentLinkedQueue<>();
    }

    private static final class SingletonHolder {
        /**
         * The holder class loads on the first getInstance call, and JVM class initialisation
         * creates the instance once.
         */
        static RewardVideoAdManager instance = new RewardVideoAdManager();
    }

    public static RewardVideoAdManager getInstance() {
        return SingletonHolder.instance;
    }

    private static final String TAG = "com.zeus.ads.a.d.f.c";
    //内部使用的激励视频监听
    private IRewardVideoAdListener rewardVideoListener;
    //内部使用的插屏广告监听
    private IInterstitialAdListener interstitialListener;
    //对外的激励视频广告监听
    IRewardVideoAdListener listener;

    private IAdPlugin adPlugin;
    private IRewardVideoAd rewardVideoAd;
    private IInterstitialAd interstitialAd;
    //广告平台激励视频队列
    private ConcurrentLinkedQueue<IAdPlugin> videoPluginQueue;
    //广告平台插屏队列
    private ConcurrentLinkedQueue<IAdPlugin> interstitialPluginQueue;
    /**
     * True while video plugins remain behind the current one; the video forwarder then retries
     * video instead of switching to interstitials.
     */
    boolean rewardPending;
    /**
     * True while interstitial plugins remain behind the current one. The video forwarder also
     * forces it on when it switches from video to interstitials.
     */
    boolean interstitialPending;
    //当前show的激励视频的Activity
    WeakReference<Activity> activityRef;
    String scene;
    /**
     * When true, plugins come from selectPluginsWithoutLimits instead of selectPlugins; the value
     * is also passed to every ad's show call.
     */
    boolean shuffle;

    public void showRewardVideoAd(Activity activity, String scene, boolean shuffle) {
        LogUtils.d(TAG, "[call show reward video ad] " + scene);
        if (activity == null) {
            if (listener != null)
                listener.onAdError(1601, "activity is null.");
            LogUtils.e(TAG, "[reward video ad error] activity is null.");
            return;
        }

        activityRef = new WeakReference<>(activity);
        this.scene = scene;
        this.shuffle = shuffle;

        if (!PluginTools.isNetworkAvailable()) {
            if (listener != null)
                listener.onAdError(2004, "the network is unavailable.");
            LogUtils.e(TAG, "[reward video ad error] the network is unavailable.");
            return;
        }

        if (ZeusSDK.getInstance().isNeedPackage()) {
            if (adPlugin == null)//当前无插件时初始化默认插件
                adPlugin = AdPluginRegistry.getInstance().getPlugins().get(AdPlatform.NONE);
            // This path uses position id "default" instead of one from cached params and builds no
            // queues.
            rewardVideoAd = adPlugin.getRewardVideoAd(activity, "default", scene);
            rewardVideoAd.setAdListener(rewardVideoListener);
            rewardVideoAd.show(activity, scene, shuffle);
        } else {
            // Both queues are emptied first, so entries from an earlier show or readiness check
            // are not reused.
            videoPluginQueue.clear();
            interstitialPluginQueue.clear();
            if (AdSceneChecker.shouldLoadAd(AdType.VIDEO, scene)) {
                List<IAdPlugin> adPlugins;
                if (shuffle) {
                    adPlugins = AdPlatformSelector.selectPluginsWithoutLimits(AdType.VIDEO, AdPluginRegistry.getInstance().getPlugins());
                } else {
                    adPlugins = AdPlatformSelector.selectPlugins(AdType.VIDEO, AdPluginRegistry.getInstance().getPlugins());
                }
                if (adPlugins != null && adPlugins.size() > 0) {
                    for (IAdPlugin adPlugin : adPlugins) {
                        if (adPlugin != null) {
                            Map<String, String> params = AdParamCache.getPlatformParams(adPlugin.getAdPlatform());
                            if (params != null) {
                                // A plugin joins both queues when its params hold both ids,
                                // keeping the selector's order. Example: if A has only videoPosId
                                // and B has both, the video queue is [A, B] and the interstitial
                                // queue is [B].
                                if (!TextUtils.isEmpty(params.get("videoPosId")))
                                    videoPluginQueue.offer(adPlugin);
                                if (!TextUtils.isEmpty(params.get("interstitialPosId")))
                                    interstitialPluginQueue.offer(adPlugin);
                            }
                        }
                    }
                    // Video is tried first; interstitials start directly only when no plugin has a
                    // video id.
                    if (videoPluginQueue.size() > 0) {
                        rewardPending = true;
                        showRewardVideoFallback(activity, scene, shuffle);
                    } else if (interstitialPluginQueue.size() > 0) {
                        interstitialPending = true;
                        showInterstitialFallback(activity, scene, shuffle);
                    } else {
                        if (listener != null)
                            listener.onAdError(1602, "selected ad plugin params is null.");
                    }
                } else {
                    if (listener != null)
                        listener.onAdError(1602, "selected ad plugin list is null.");
                }
            } else {
                if (listener != null)
                    listener.onAdError(1602, "reward video ad can not show " + scene + " scene.");
            }
        }
    }

    /*内部使用，显示下一个插件的插屏广告*/
    void showInterstitialFallback(Activity activity, String scene, boolean shuffle) {
        // Polls the next interstitial plugin and clears interstitialPending when none remain
        // behind it, so that plugin's error goes to the app. An empty queue reports the error
        // immediately.
        adPlugin = interstitialPluginQueue.poll();
        if (interstitialPluginQueue.size() <= 0)
            interstitialPending = false;
        if (adPlugin != null) {
            // Unhooking the previous interstitial stops its late callbacks from driving the chain.
            if (interstitialAd != null)
                interstitialAd.setAdListener(null);
            Map<String, String> params = AdParamCache.getPlatformParams(adPlugin.getAdPlatform());
            interstitialAd = adPlugin.getInterstitialAd(activity, params.get("interstitialPosId"), scene);
            // A null ad ends the chain without any callback, so the remaining plugins are not
            // tried.
            if (interstitialAd != null) {
                interstitialAd.setAdListener(interstitialListener);
                interstitialAd.show(activity, scene, shuffle);
            }
        } else {
            if (listener != null)
                listener.onAdError(1402, "all interstitial ad plugin is no ad.");
        }
    }

    /*内部使用，显示下一个插件的激励视频广告*/
    void showRewardVideoFallback(Activity activity, String scene, boolean shuffle) {
        // Works like showInterstitialFallback on the video queue. After the last video plugin
        // fails, the forwarder sees rewardPending false and switches to interstitials instead of
        // calling back here.
        adPlugin = videoPluginQueue.poll();
        if (videoPluginQueue.size() <= 0)
            rewardPending = false;
        if (adPlugin != null) {
            if (rewardVideoAd != null)
                rewardVideoAd.setAdListener(null);
            Map<String, String> params = AdParamCache.getPlatformParams(adPlugin.getAdPlatform());
            rewardVideoAd = adPlugin.getRewardVideoAd(activity, params.get("videoPosId"), scene);
            // As with interstitials, a null ad ends the chain with no callback.
            if (rewardVideoAd != null) {
                rewardVideoAd.setAdListener(rewardVideoListener);
                rewardVideoAd.show(activity, scene, shuffle);
            }
        } else {
            if (listener != null)
                listener.onAdError(1602, "all reward video ad plugin is no ad.");
        }
    }

    public void setAdListener(IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always selects plugins without limits, whatever shuffle the next show uses. It rebuilds both
     * shared queues and returns true at the first video ad, and then the first interstitial ad,
     * that reports ready. The filled queues stay in place until the next show clears them.
     */
    public boolean isRewardVideoReady(Activity activity, String positionId) {
        if (ZeusSDK.getInstance().isNeedPackage()) {
            return true;
        } else {
            if (AdSceneChecker.shouldLoadAd(AdType.VIDEO, positionId)) {
                videoPluginQueue.clear();
                interstitialPluginQueue.clear();
                List<IAdPlugin> adPlugins = AdPlatformSelector.selectPluginsWithoutLimits(AdType.VIDEO, AdPluginRegistry.getInstance().getPlugins());
                if (adPlugins != null && adPlugins.size() > 0) {
                    for (IAdPlugin adPlugin : adPlugins) {
                        if (adPlugin != null) {
                            Map<String, String> params = AdParamCache.getPlatformParams(adPlugin.getAdPlatform());
                            if (params != null) {
                                if (!TextUtils.isEmpty(params.get("videoPosId")))
                                    videoPluginQueue.offer(adPlugin);
                                if (!TextUtils.isEmpty(params.get("interstitialPosId")))
                                    interstitialPluginQueue.offer(adPlugin);
                            }
                        }
                    }
                    if (videoPluginQueue.size() > 0) {
                        for (IAdPlugin adPlugin : videoPluginQueue) {
                            if (adPlugin != null) {
                                Map<String, String> params = AdParamCache.getPlatformParams(adPlugin.getAdPlatform());
                                IRewardVideoAd videoAd = adPlugin.getRewardVideoAd(activity, params.get("videoPosId"), positionId);
                                if (videoAd != null && videoAd.isReady(activity, positionId))
                                    return true;
                            }
                        }
                    }
                    if (interstitialPluginQueue.size() > 0) {
                        for (IAdPlugin adPlugin : interstitialPluginQueue) {
                            if (adPlugin != null) {
                                Map<String, String> params = AdParamCache.getPlatformParams(adPlugin.getAdPlatform());
                                IInterstitialAd insertAd = adPlugin.getInterstitialAd(activity, params.get("interstitialPosId"), positionId);
                                if (insertAd != null && insertAd.isReady(activity, positionId))
                                    return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Removes the listener, unhooks both current ads, and resets the flags and queues. A forwarder
     * callback arriving later then has nothing to retry and no listener to call. scene, shuffle
     * and adPlugin keep their values.
     */
    public void reset() {
        listener = null;
        if (rewardVideoAd != null) {
            rewardVideoAd.setAdListener(null);
            rewardVideoAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        rewardPending = false;
        interstitialPending = false;
        videoPluginQueue.clear();
        interstitialPluginQueue.clear();
    }
}
