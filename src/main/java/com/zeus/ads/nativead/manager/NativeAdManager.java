/*
 * Places a native ad in the current activity's content frame and works through ad plugins until
 * one shows. showNativeAd checks the activity and network, then positions a reused FrameLayout
 * with margins. When ZeusSDK needs package, it uses the plugin under AdPlatform.NONE. Otherwise it
 * queues the plugins that have a native position id and calls showNextPlugin. A plugin's failure
 * returns through NativeAdForwarder, which calls showNextPlugin again while retryOnError is set,
 * so plugins are tried in queue order. All of this state sits in one shared instance, so a new
 * show replaces the queue, activity and container of the previous one.
 */
package com.zeus.ads.nativead.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.ads.config.AdPlatformSelector;
import com.zeus.ads.config.AdSceneChecker;
import com.zeus.ads.config.cache.AdParamCache;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.plugin.AdPluginRegistry;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.tool.AdParamStorage;
import com.zeus.sdk.ad.tool.PluginTools;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NativeAdManager {

    private NativeAdManager() {
        innerListener = new NativeAdForwarder(this);
        activityContainers = new HashMap<>(1);
        pluginQueue = new ConcurrentLinkedQueue<>();
    }

    private static final class SingletonHolder {
        /**
         * The holder class loads only on the first getInstance call, so the instance is created
         * then, and JVM class initialisation runs that creation once.
         */
        static NativeAdManager instance = new NativeAdManager();
    }

    public static NativeAdManager getInstance() {
        return SingletonHolder.instance;
    }

    private static final String TAG = "com.zeus.ads.a.d.e.b";
    //内部使用的原生广告监听
    private INativeAdListener innerListener;
    //对外的原生广告监听
    INativeAdListener listener;
    //按Activity的hashCode存储广告容器
    private Map<Integer, ViewGroup> activityContainers;

    private IAdPlugin adPlugin;
    private INativeAd nativeAd;
    //广告平台队列
    private ConcurrentLinkedQueue<IAdPlugin> pluginQueue;
    /**
     * True while plugins remain queued behind the current one. showNextPlugin clears it when it
     * polls the last one, so that plugin's error reaches the app listener.
     */
    boolean retryOnError;
    //当前show的原生广告的Activity
    WeakReference<Activity> activityRef;
    /**
     * Last scene shown; the forwarder passes it back as positionId when it retries.
     */
    String scene;
    /**
     * Frame set by showNativeAd that every retry in the chain shows into.
     */
    ViewGroup adContainer;

    public void showNativeAd(Activity activity, String scene, int x, int y, int width, int height) {
        LogUtils.d(TAG, "[call show native ad] " + scene + ",x=" + x + ",y=" + y + ",width=" + width + ",height=" + height);
        if (activity == null) {
            if (listener != null)
                listener.onAdError(1501, "activity is null.");
            LogUtils.e(TAG, "[naive ad error] activity is null.");
            return;
        }

        activityRef = new WeakReference<>(activity);
        this.scene = scene;

        if (!PluginTools.isNetworkAvailable()) {
            if (listener != null)
                listener.onAdError(2004, "the network is unavailable.");
            LogUtils.e(TAG, "[native ad error] the network is unavailable.");
            return;
        }

        FrameLayout container = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Containers are keyed by activity hashCode. Clearing before the put keeps at most one
        // entry, so a show in a different activity drops the earlier frame.
        FrameLayout adContainer = (FrameLayout) activityContainers.get(activity.hashCode());
        if (adContainer == null) {
            adContainer = new FrameLayout(activity);
            activityContainers.clear();
            activityContainers.put(activity.hashCode(), adContainer);
        }
        // The frame is detached before it is added again, because adding a view that already has a
        // parent throws in Android.
        adContainer.setVisibility(View.GONE);
        container.removeView(adContainer);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // The right and bottom margins take up the rest of the screen. Example: on a 1080-wide
        // screen with x=100 and width=500, the right margin is 1080-100-500 = 480.
        params.setMargins(x, y, AdParamStorage.getScreenWidth(activity) - x - width, AdParamStorage.getScreenHeight(activity) - y - height);
        container.addView(adContainer, params);
        this.adContainer = adContainer;

        // On this path the plugin under AdPlatform.NONE is fetched into adPlugin only when that
        // field is unset, and it uses position id "default". No queue is built and retryOnError is
        // not set here.
        if (ZeusSDK.getInstance().isNeedPackage()) {
            if (adPlugin == null)
                adPlugin = AdPluginRegistry.getInstance().getPlugins().get(AdPlatform.NONE);
            nativeAd = adPlugin.getNativeAd(activity, "default", scene);
            nativeAd.setAdListener(innerListener);
            nativeAd.show(activity, adContainer, scene);
        } else {
            // The queue is rebuilt on every show, so plugins left over from an earlier show or
            // readiness check are dropped.
            pluginQueue.clear();
            if (AdSceneChecker.shouldLoadAd(AdType.NATIVE, scene)) {
                List<IAdPlugin> adPlugins = AdPlatformSelector.selectPlugins(AdType.NATIVE, AdPluginRegistry.getInstance().getPlugins());
                if (adPlugins != null && adPlugins.size() > 0) {
                    for (IAdPlugin adPlugin : adPlugins) {
                        if (adPlugin != null) {
                            Map<String, String> params_ = AdParamCache.getPlatformParams(adPlugin.getAdPlatform());
                            if (params_ != null) {
                                // Only plugins whose cached params hold a non-empty nativePosId
                                // are queued, in the order selectPlugins returned them.
                                if (!TextUtils.isEmpty(params_.get("nativePosId")))
                                    pluginQueue.offer(adPlugin);
                            }
                        }
                    }
                    if (pluginQueue.size() > 0) {
                        // Set before the first attempt so a failure there moves on to the next
                        // plugin. showNextPlugin clears it right away when only one plugin was
                        // queued.
                        retryOnError = true;
                        showNextPlugin(activity, adContainer, scene);
                    } else {
                        if (listener != null)
                            listener.onAdError(1502, "selected ad plugin params is null.");
                    }
                } else {
                    if (listener != null)
                        listener.onAdError(1502, "selected ad plugin list is null.");
                }
            } else {
                if (listener != null)
                    listener.onAdError(1502, "native ad can not show " + scene + " scene.");
            }
        }
    }

    /**
     * 内部使用，显示下一个插件的广告
     */
    void showNextPlugin(Activity activity, ViewGroup container, String positionId) {
        // Takes the head of the queue and turns off retry once nothing is left behind it. Example:
        // with A and B queued, polling A leaves B and keeps retry on. Polling B empties the queue,
        // so B's error goes to the app. Polling an empty queue reports the error at once.
        adPlugin = pluginQueue.poll();
        if (pluginQueue.size() <= 0)
            retryOnError = false;
        if (adPlugin != null) {
            // The previous ad is hidden and unhooked from innerListener, so its late callbacks
            // cannot start another retry or reach the app.
            if (nativeAd != null) {
                nativeAd.hide();
                nativeAd.setAdListener(null);
            }
            Map<String, String> params = AdParamCache.getPlatformParams(adPlugin.getAdPlatform());
            // positionId is the scene string passed on from showNativeAd or the forwarder.
            nativeAd = adPlugin.getNativeAd(activity, params.get("nativePosId"), positionId);
            // If the plugin returns no ad, no callback follows, so the remaining queued plugins
            // are not tried.
            if (nativeAd != null) {
                nativeAd.setAdListener(innerListener);
                nativeAd.show(activity, container, positionId);
            }
        } else {
            if (listener != null)
                listener.onAdError(1502, "all native ad plugin is no ad.");
        }
    }

    public void setAdListener(INativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the shared pluginQueue the same way showNativeAd does. It then asks each queued
     * plugin for an ad and returns true at the first one that reports ready. The ads it obtains
     * are not kept.
     */
    public boolean isNativeAdReady(Activity activity, String positionId) {
        if (ZeusSDK.getInstance().isNeedPackage()) {
            return true;
        } else {
            if (AdSceneChecker.shouldLoadAd(AdType.NATIVE, positionId)) {
                pluginQueue.clear();
                List<IAdPlugin> adPlugins = AdPlatformSelector.selectPlugins(AdType.NATIVE, AdPluginRegistry.getInstance().getPlugins());
                if (adPlugins != null && adPlugins.size() > 0) {
                    for (IAdPlugin adPlugin : adPlugins) {
                        if (adPlugin != null) {
                            Map<String, String> params_ = AdParamCache.getPlatformParams(adPlugin.getAdPlatform());
                            if (params_ != null) {
                                if (!TextUtils.isEmpty(params_.get("nativePosId")))
                                    pluginQueue.offer(adPlugin);
                            }
                        }
                    }
                    if (pluginQueue.size() > 0) {
                        for (IAdPlugin adPlugin : pluginQueue) {
                            if (adPlugin != null) {
                                Map<String, String> params = AdParamCache.getPlatformParams(adPlugin.getAdPlatform());
                                INativeAd readyAd = adPlugin.getNativeAd(activity, params.get("nativePosId"), positionId);
                                if (readyAd != null && readyAd.isReady(activity, positionId))
                                    return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    public void hideNativeAd() {
        if (nativeAd != null)
            nativeAd.hide();
    }

    /**
     * Removes the app listener, hides and unhooks the current ad, and clears the activity and
     * queue. adContainer, scene and adPlugin keep their values.
     */
    public void reset() {
        listener = null;
        if (nativeAd != null) {
            nativeAd.hide();
            nativeAd.setAdListener(null);
            nativeAd = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        pluginQueue.clear();
    }
}
