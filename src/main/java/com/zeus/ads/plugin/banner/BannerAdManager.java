/*
 * Shows banners for an activity, trying candidate ad plugins in order until one works. show checks
 * the activity and network, then either uses the NONE placeholder plugin directly or queues the
 * selected plugins that have a banner position id, and showNextPlugin takes the head of that
 * queue. Errors from the current banner return through BannerListenerAdapter, which calls
 * showNextPlugin again while fallbackPending is set and the activity is still reachable. Each
 * banner goes into a per-activity container, either added to the content view or attached as a
 * separate window.
 */
package com.zeus.ads.plugin.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zeus.ads.config.AdPlatformSelector;
import com.zeus.ads.config.AdSceneChecker;
import com.zeus.ads.config.cache.AdParamCache;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.ads.plugin.AdPluginRegistry;
import com.zeus.sdk.ad.tool.PluginTools;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 横幅广告管理
 */
public class BannerAdManager {

    static final String tag = "com.zeus.ads.a.d.a.b";
    private static BannerAdManager instance;
    private static final Object lock = new Object();
    /**
     * Caller's listener; package-visible so the adapter can forward events and errors to it.
     */
    IBannerAdListener listener;
    private IAdPlugin plugin;
    private IBannerAd bannerAd;
    private ViewGroup previousContainer;
    private ViewGroup currentContainer;
    /**
     * Attached to each banner shown here, so events pass through the adapter before reaching the
     * caller.
     */
    private IBannerAdListener innerListener = new BannerListenerAdapter(this);//回调转发
    /**
     * Containers cached by container kind, then by activity hash code, so each activity reuses one
     * FrameLayout and one RelativeLayout.
     */
    private Map<String, Map<Integer, ViewGroup>> containersByType = new HashMap<>(2);
    private ConcurrentLinkedQueue<IAdPlugin> pluginQueue;
    /**
     * True while candidates may remain; once showNextPlugin empties the queue it is cleared and
     * the next error goes to the caller.
     */
    boolean fallbackPending;
    /**
     * Weak so this singleton does not keep a finished activity alive; the adapter stops falling
     * back once it reads null.
     */
    WeakReference<Activity> activityRef;
    int gravity;
    String scene;

    private BannerAdManager() {
        containersByType.put("FrameLayout", new HashMap<>(1));
        containersByType.put("RelativeLayout", new HashMap<>(1));
        pluginQueue = new ConcurrentLinkedQueue<>();
    }

    private ViewGroup createContainer(AdPlatform platform, Activity activity, int gravity) {
        ViewGroup layout;
        FrameLayout rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // All platforms except the two named here use a FrameLayout added to the activity's
        // content view.
        if (platform != AdPlatform.UC_AD && platform != AdPlatform.GDT_AD) {
            FrameLayout frameLayout = (FrameLayout) containersByType.get("FrameLayout").get(activity.hashCode());
            if (frameLayout == null) {
                frameLayout = new FrameLayout(activity);
                containersByType.get("FrameLayout").put(activity.hashCode(), frameLayout);
            }
            layout = frameLayout;
            // Only Gravity.TOP selects the top; any other value, such as Gravity.CENTER, puts the
            // banner at the bottom, centred horizontally in both cases.
            int realGravity = gravity == Gravity.TOP ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // Removing first lets the cached container be added again with the new gravity;
            // removing a view that is not a child has no effect.
            rootView.removeView(layout);
            rootView.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, realGravity));
        } else {
            // UC、GDT 的横幅放在独立窗口中
            RelativeLayout relativeLayout = (RelativeLayout) containersByType.get("RelativeLayout").get(activity.hashCode());
            if (relativeLayout == null) {
                relativeLayout = new RelativeLayout(activity);
                containersByType.get("RelativeLayout").put(activity.hashCode(), relativeLayout);
            }
            layout = relativeLayout;
            int realGravity = gravity == Gravity.TOP ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = realGravity;
            // The window does not take focus, so key input stays with the activity.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN;
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                try {
                    // A container still attached from an earlier call is taken out of the window
                    // manager before it is added again.
                    if (relativeLayout.getParent() != null) {
                        wm.removeView(layout);
                    }
                    wm.addView(layout, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure this method returns null, and show passes that null container on
                    // to the ad.
                    layout = null;
                }
            } else {
                layout = null;
            }
        }
        // Switching containers hides the old one and keeps it in previousContainer; reusing the
        // same container leaves previousContainer null.
        previousContainer = null;
        if (currentContainer != null && !currentContainer.equals(layout)) {
            currentContainer.setVisibility(ViewGroup.GONE);
            previousContainer = currentContainer;
        }
        currentContainer = layout;
        if (currentContainer != null) {
            currentContainer.setVisibility(ViewGroup.VISIBLE);
        }
        return layout;
    }

    /**
     * 展示下一渠道
     *
     * @param activity activity
     * @param gravity  广告位置
     * @param scene    广告场景
     */
    final void showNextPlugin(Activity activity, int gravity, String scene) {
        // Polls rather than peeks, so each queued plugin is tried at most once per show call.
        plugin = pluginQueue.poll();
        // With the queue now empty, an error from this last plugin reaches the caller instead of
        // triggering another retry.
        if (pluginQueue.size() <= 0) {
            fallbackPending = false;
        }
        if (plugin != null) {
            if (bannerAd != null) {
                // The previous banner is hidden and unhooked first, so its late callbacks no
                // longer reach the adapter.
                bannerAd.hide();
                bannerAd.setAdListener(null);
            }
            String posId = AdParamCache.getPlatformParams(plugin.getAdPlatform()).get("bannerPosId");
            bannerAd = plugin.getBannerAd(activity, posId, scene);
            // If the plugin returns no banner, nothing is shown and no further plugin is tried
            // from here.
            if (bannerAd != null) {
                bannerAd.setAdListener(innerListener);
                bannerAd.show(activity, createContainer(plugin.getAdPlatform(), activity, gravity), scene);
            }
        } else if (listener != null) {
            listener.onAdError(1302, "all banner ad plugin is no ad.");
        }
    }

    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    public void show(Activity activity, int gravity, String scene) {
        LogUtils.d(tag, "[call show banner ad] " + scene);
        if (activity == null) {
            if (listener != null) {
                listener.onAdError(1301, "activity is null.");
            }
            LogUtils.e(tag, "[banner ad error] activity is null.");
            return;
        }
        // Activity, gravity and scene are kept so the adapter can retry the next plugin with the
        // same arguments after an error.
        activityRef = new WeakReference<>(activity);
        this.gravity = gravity;
        this.scene = scene;
        if (!PluginTools.isNetworkAvailable()) {
            if (listener != null) {
                listener.onAdError(2004, "the network is unavailable.");
            }
            LogUtils.e(tag, "[banner ad error] the network is unavailable.");
            return;
        }
        // Unpackaged build: uses the placeholder plugin registered under NONE with position id
        // default, skipping the scene check and the queue.
        if (ZeusSDK.getInstance().isNeedPackage()) {
            if (plugin == null) {
                plugin = AdPluginRegistry.getInstance().getPlugins().get(AdPlatform.NONE);
            }
            bannerAd = plugin.getBannerAd(activity, "default", scene);
            bannerAd.setAdListener(innerListener);
            bannerAd.show(activity, createContainer(plugin.getAdPlatform(), activity, gravity), scene);
            return;
        }

        // Cleared before the scene check, so a refused scene also discards candidates left from an
        // earlier call.
        pluginQueue.clear();
        boolean b = AdSceneChecker.shouldLoadAd(AdType.BANNER, scene);
        if (!b) {
            if (listener != null) {
                listener.onAdError(1302, "banner ad can not show [" + scene + "] scene.");
            }
            return;
        }
        List<IAdPlugin> list = AdPlatformSelector.selectPlugins(AdType.BANNER, AdPluginRegistry.getInstance().getPlugins());
        if ((list == null) || (list.size() <= 0)) {
            if (listener != null) {
                listener.onAdError(1302, "selected ad plugin list is null.");
            }
            return;
        }
        // Only plugins with a non-empty bannerPosId are queued, in the order the selector returned
        // them.
        for (IAdPlugin plugin : list) {
            if (plugin == null) {
                continue;
            }

            Map<String, String> param = AdParamCache.getPlatformParams(plugin.getAdPlatform());
            if ((param != null) && (!TextUtils.isEmpty(param.get("bannerPosId")))) {
                pluginQueue.offer(plugin);
            }
        }
        if (pluginQueue.size() > 0) {
            // Set before showing; showNextPlugin clears it at once if only one plugin was queued.
            fallbackPending = true;
            showNextPlugin(activity, gravity, scene);
        } else if (listener != null) {
            listener.onAdError(1302, "selected ad plugin params is null.");
        }
    }

    public void setListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Containers and the current plugin stay in place, and a later show reports to no listener
     * until setListener is called again.
     */
    public void release() {
        listener = null;
        if (bannerAd != null) {
            bannerAd.hide();
            bannerAd.setAdListener(null);
            bannerAd = null;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (pluginQueue != null) {
            pluginQueue.clear();
        }
    }

    public void hide() {
        if (bannerAd != null) {
            bannerAd.hide();
        }
    }
}
