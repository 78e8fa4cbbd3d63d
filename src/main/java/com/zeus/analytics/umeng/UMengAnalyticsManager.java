/*
 * Lazily created singleton in front of the UMeng analytics plugin. init loads settings through
 * UMengParamsHolder and asks PluginRegistry for a plugin of IUMengAnalytics.ANALYTICS_PLUGIN_TYPE.
 * It then initialises that plugin and registers a UMengLifecycleBridge so activity callbacks reach
 * it. Each reporting method forwards to the plugin only when one exists, so calls made before a
 * successful init are dropped without being queued. Event calls take their Context from ZeusSDK at
 * call time, not from init.
 */
package com.zeus.analytics.umeng;

import android.content.Context;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.umeng.api.plugin.IUMengAnalytics;
import com.zeus.analytics.umeng.params.UMengParamsHolder;
import com.zeus.core.ActivityLifecycleManager;
import com.zeus.core.ZeusSDK;
import com.zeus.core.plugin.PluginRegistry;
import com.zeus.core.utils.LogUtils;

import java.util.Map;

public class UMengAnalyticsManager {
    private static final String TAG = "com.zeus.analytics.h.a.b";

    private static UMengAnalyticsManager instance;
    private static final Object lock = new Object();
    /**
     * Package-private so UMengLifecycleBridge can read it. It stays null until createPlugin
     * returns a plugin.
     */
    IUMengAnalytics umengPlugin;
    /**
     * Set only after the plugin is created and initialised, so a failed init can be retried by a
     * later call.
     */
    private boolean initialized;

    private UMengAnalyticsManager() {

    }

    /**
     * Checks instance once without the lock and again inside it, so concurrent first callers build
     * only one manager.
     */
    public static UMengAnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UMengAnalyticsManager();
                }
            }
        }
        return instance;
    }

    public void startLevel(String level) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng startLevel] " + level);
            umengPlugin.startLevel(level);
        }
    }

    /**
     * Does nothing when no plugin was created.
     */
    private void killProcess(Context context) {
        if (umengPlugin != null) {
            umengPlugin.onKillProcess(context);
        }
    }

    /**
     * Uses the SDK-wide context, because callers pass none.
     */
    public void onKillProcess() {
        killProcess(ZeusSDK.getInstance().getContext());
    }

    public void onPlayerLevel(int level) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng onPlayerLevel] " + level);
            umengPlugin.onPlayerLevel(level);
        }
    }

    /**
     * Each retry reloads the settings before reading them. Because initialized guards the whole
     * body, a successful init runs once and the lifecycle listener is added at most once.
     */
    public void init(Context context) {
        LogUtils.d(TAG, "[zeus umeng analytics init] ");
        if (!initialized) {
            UMengParamsHolder.init(context);
            AnalyticsParams params = UMengParamsHolder.getParams();
            if (params != null) {
                // The registry result is cast directly, so it must be an IUMengAnalytics or the
                // cast throws.
                umengPlugin = (IUMengAnalytics)PluginRegistry.getInstance().createPlugin(IUMengAnalytics.ANALYTICS_PLUGIN_TYPE);
                if (umengPlugin != null) {
                    umengPlugin.init(context, params);
                    LogUtils.d(TAG, "[zeus umeng analytics init finish] " + umengPlugin.getAnalyticsChannel());
                    initialized = true;

                    // Registered only on success, after the plugin's own init has returned.
                    ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new UMengLifecycleBridge(this));
                } else {
                    LogUtils.w(TAG, "[zeus umeng analytics init failed] umeng plugin init failed.");
                }
            } else {
                LogUtils.w(TAG, "[zeus umeng analytics init failed] params is null.");
            }
        }
    }

    public void failLevel(String level) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng failLevel] " + level);
            umengPlugin.failLevel(level);
        }
    }

    public void onEvent(String eventId, Map<String, String> params) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng onEvent] " + eventId);
            umengPlugin.onEvent(ZeusSDK.getInstance().getContext(), eventId, params);
        }
    }

    /**
     * The value is passed to the plugin unchanged, alongside the event id and params.
     */
    public void onEventValue(String eventId, Map<String, String> params, int value) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng onEventValue] " + eventId);
            umengPlugin.onEventValue(ZeusSDK.getInstance().getContext(), eventId, params, value);
        }
    }

    public void finishLevel(String level) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng finishLevel] " + level);
            umengPlugin.finishLevel(level);
        }
    }

    /**
     * Same as onEvent, but the param values may be any Object, not just strings.
     */
    public void onEventObject(String eventId, Map<String, Object> params) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng onEventObject] " + eventId);
            umengPlugin.onEventObject(ZeusSDK.getInstance().getContext(), eventId, params);
        }
    }

    public void onEvent(String eventId) {
        if (umengPlugin != null) {
            LogUtils.d(TAG, "[zeus umeng onEvent] " + eventId);
            umengPlugin.onEvent(ZeusSDK.getInstance().getContext(), eventId);
        }
    }
}
