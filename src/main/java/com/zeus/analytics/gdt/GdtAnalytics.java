/*
 * Lazily created singleton that forwards login, purchase and custom events to a plugin that the
 * plugin registry creates on demand. init must run first: it loads the GDT parameter map, checks
 * the current channel against the optional PublishChannelList, then creates and initialises the
 * plugin. The track methods act only once the plugin field is set, and otherwise log a warning. A
 * successful init sets a flag so later calls return early, while any failed path leaves it false
 * so init can be tried again.
 */
package com.zeus.analytics.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.gdt.api.plugin.IGdtActionAnalytics;
import com.zeus.analytics.gdt.params.GdtParams;
import com.zeus.core.ZeusSDK;
import com.zeus.core.plugin.PluginRegistry;
import com.zeus.core.utils.LogUtils;

import java.util.Map;

public class GdtAnalytics {
    private static final String TAG = "com.zeus.analytics.f.a.a";

    private static GdtAnalytics instance;
    private static final Object lock = new Object();
    /**
     * Set only after the plugin is created and initialised; it keeps init from running twice.
     */
    private boolean initialized;

    private IGdtActionAnalytics plugin;

    private GdtAnalytics() {

    }

    /**
     * Double-checked locking: the unlocked null test avoids taking the lock on every call, and the
     * second test inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static GdtAnalytics getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new GdtAnalytics();
                }
            }
        }
        return instance;
    }

    public void destroy() {
        if (plugin != null) {
            plugin.destroy();
        }
    }

    public void init(Context context) {
        LogUtils.d(TAG, "[zeus gdt action analytics init] ");
        if (initialized) {
            return;
        }
        GdtParams.load(context);
        AnalyticsParams params = GdtParams.getParams();
        if (params != null) {
            String channel = ZeusSDK.getInstance().getChannelName();
            String publishChannelList = params.getString("PublishChannelList");
            // An empty or missing list enables every channel; otherwise contains is a plain
            // substring test on the raw list text, so channel "a1" passes for the list "a1,b2".
            if (TextUtils.isEmpty(publishChannelList) || publishChannelList.contains(channel)) {
                // plugin type 8: gdt action analytics
                plugin = (IGdtActionAnalytics) PluginRegistry.getInstance().createPlugin(8);
                if (plugin != null) {
                    plugin.init(context, params);
                    LogUtils.d(TAG, "[zeus gdt action analytics init finish] " + plugin.getAnalyticsChannel());
                    initialized = true;
                    return;
                } else {
                    LogUtils.w(TAG, "[zeus gdt action analytics init failed] gdt action plugin init failed.");
                }
            } else {
                LogUtils.w(TAG, "[zeus gdt action analytics init failed] current channel close gdt action.");
            }
        } else {
            LogUtils.w(TAG, "[zeus gdt action analytics init failed] params is null.");
        }
    }

    public void trackLogin(LoginEventInfo eventInfo) {
        // Only LOGIN_SUCCESS is forwarded; other login events are dropped without logging.
        if (eventInfo.getLoginEvent() == LoginEventInfo.LoginEvent.LOGIN_SUCCESS) {
            // track login
            if (plugin != null) {
                plugin.onLogin("zeus", true);
            } else {
                LogUtils.w(TAG, "[zeus gdt analytics failed] gdt plugin is null.");
            }
        }
    }

    public void trackPurchase(PayEvent payEvent) {
        // Only CHANNEL_SUCCESS payments are reported; the price goes through unchanged, with the
        // currency fixed to CNY.
        if (payEvent != null && payEvent.getPayEvent() == PayEvent.PayEventType.CHANNEL_SUCCESS) {
            // track purchase
            if (plugin != null) {
                plugin.onPurchase(payEvent.getProductCategory(), payEvent.getProductName(), payEvent.getProductId(),
                        payEvent.getBuyNum(), payEvent.getPayPlatform(), "CNY", payEvent.getPrice(), true);
            } else {
                LogUtils.w(TAG, "[zeus gdt analytics failed] gdt plugin is null.");
            }
        }
    }

    public void trackEvent(String eventId) {
        if (plugin != null) {
            plugin.event(eventId);
        } else {
            LogUtils.w(TAG, "[zeus gdt analytics failed] gdt plugin is null.");
        }
    }

    public void trackEvent(String eventId, Map<String, String> props) {
        if (plugin != null) {
            plugin.event(eventId, props);
        } else {
            LogUtils.w(TAG, "[zeus gdt analytics failed] gdt plugin is null.");
        }
    }
}
