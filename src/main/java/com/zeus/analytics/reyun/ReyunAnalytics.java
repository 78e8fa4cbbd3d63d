/*
 * Lazily created singleton that forwards ad, login, payment and custom events to a Reyun plugin
 * from the plugin registry. init loads parameters through ReyunParamsHolder, checks the current
 * channel against the optional PublishChannelList, creates and initialises the plugin, then
 * reports a registration with a null argument. Each track method filters for the event kinds it
 * handles and acts only once the plugin field is set, logging a warning otherwise. A successful
 * init sets a flag so repeated calls return early; failed paths leave it false so init can run
 * again.
 */
package com.zeus.analytics.reyun;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.reyun.api.plugin.IReyunAnalytics;
import com.zeus.analytics.reyun.params.ReyunParamsHolder;
import com.zeus.core.ZeusSDK;
import com.zeus.core.plugin.PluginRegistry;
import com.zeus.core.utils.LogUtils;

public class ReyunAnalytics {
    private static final String TAG = "com.zeus.analytics.g.a.a";

    private static ReyunAnalytics instance;
    private static final Object lock = new Object();

    /**
     * Set only on the successful init path, just before registration.
     */
    private boolean initialized;
    private IReyunAnalytics plugin;

    private ReyunAnalytics() {

    }

    /**
     * Double-checked locking keeps creation to one instance while skipping the lock once that
     * instance exists.
     */
    public static ReyunAnalytics getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ReyunAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * The null check makes this a no-op before a plugin exists.
     */
    private void registerPlugin() {
        if (plugin != null) {
            LogUtils.d(TAG, "[zeus reyun analytics onRegister] ");
            plugin.onRegister(null);
        }
    }

    public void destroy() {
        if (plugin != null) {
            plugin.destroy();
        }
    }

    public void init(Context context) {
        LogUtils.d(TAG, "[zeus reyun analytics init] ");
        if (initialized) {
            return;
        }
        ReyunParamsHolder.init(context);
        AnalyticsParams params = ReyunParamsHolder.getParams();
        if (params != null) {
            String channel = ZeusSDK.getInstance().getChannelName();
            String publishChannelList = params.getString("PublishChannelList");
            // An empty list means all channels are enabled; otherwise contains is a substring test
            // on the raw list text, with no splitting by separator.
            if (TextUtils.isEmpty(publishChannelList) || publishChannelList.contains(channel)) {
                // plugin type 9: reyun analytics
                plugin = (IReyunAnalytics) PluginRegistry.getInstance().createPlugin(9);
                if (plugin != null) {
                    plugin.init(context, params);
                    LogUtils.d(TAG, "[zeus reyun analytics init finish] " + plugin.getAnalyticsChannel());
                    initialized = true;
                    // Registration follows plugin.init so the plugin already has its parameters
                    // when onRegister runs.
                    registerPlugin();
                    return;
                } else {
                    LogUtils.w(TAG, "[zeus reyun analytics init failed] reyun plugin init failed.");
                }
            } else {
                LogUtils.w(TAG, "[zeus reyun analytics init failed] current channel close reyun.");
            }
        } else {
            LogUtils.w(TAG, "[zeus reyun analytics init failed] params is null.");
        }
    }

    public void trackAd(AdEvent adEvent) {
        // Only SHOW and CLICK are handled; other ad event types and a null event are ignored
        // without logging.
        if (adEvent != null
                && (adEvent.getAdEvent() == AdEvent.AdEventType.SHOW || adEvent.getAdEvent() == AdEvent.AdEventType.CLICK)) {
            // Platform and position id each fall back from the extra value to the main one, then
            // to "unknown"; e.g. an empty extra platform with main platform "p1" reports "p1", and
            // when both are empty it reports "unknown".
            String adPlatform = adEvent.getExtraAdPlat();
            if (TextUtils.isEmpty(adPlatform)) {
                adPlatform = adEvent.getAdPlatform();
            }
            if (TextUtils.isEmpty(adPlatform)) {
                adPlatform = "unknown";
            }
            String posId = adEvent.getExtraAdPosId();
            if (TextUtils.isEmpty(posId)) {
                posId = adEvent.getPosId();
            }
            if (TextUtils.isEmpty(posId)) {
                posId = "unknown";
            }

            if (plugin != null) {
                if (adEvent.getAdEvent() == AdEvent.AdEventType.SHOW) {
                    // track show
                    LogUtils.d(TAG, "[zeus reyun analytics onAdShow] adPlatform=" + adPlatform + ",posId=" + posId);
                    plugin.onAdShow(adPlatform, posId);
                } else if (adEvent.getAdEvent() == AdEvent.AdEventType.CLICK) {
                    // track click
                    LogUtils.d(TAG, "[zeus reyun analytics onAdClick] adPlatform=" + adPlatform + ",posId=" + posId);
                    plugin.onAdClick(adPlatform, posId);
                }
            } else {
                LogUtils.w(TAG, "[zeus reyun analytics failed] reyun plugin is null.");
            }
        }
    }

    public void trackLogin(LoginEventInfo eventInfo) {
        // Only LOGIN_SUCCESS is forwarded, with the event's user id; other login events are
        // dropped silently.
        if (eventInfo.getLoginEvent() == LoginEventInfo.LoginEvent.LOGIN_SUCCESS) {
            // track login
            if (plugin != null) {
                LogUtils.d(TAG, "[zeus reyun analytics onLogin] userId=" + eventInfo.getUserId());
                plugin.onLogin(eventInfo.getUserId());
            } else {
                LogUtils.w(TAG, "[zeus reyun analytics failed] reyun plugin is null.");
            }
        }
    }

    public void trackPay(PayEvent payEvent) {
        if (payEvent != null) {
            // CHANNEL_SUCCESS is reported as a purchase and CHECKOUT_ZEUS as a started payment;
            // other pay event types are ignored.
            if (payEvent.getPayEvent() == PayEvent.PayEventType.CHANNEL_SUCCESS) {
                // track purchase
                if (plugin != null) {
                    String orderId = payEvent.getZeusOrderId();
                    String payType = payEvent.getPayPlatform();
                    String currency = "CNY";
                    // Dividing by 100.0F gives a float amount, e.g. a price of 600 is reported as
                    // 6.0 in CNY.
                    float transactionAmount = payEvent.getPrice() / 100.0F;
                    LogUtils.d(TAG, "[zeus reyun analytics onPurchase] orderId=" + orderId
                            + ",payPlat=" + payType + ",currency=" + currency + ",money=" + transactionAmount);
                    plugin.onPurchase(orderId, payType, currency, transactionAmount);
                } else {
                    LogUtils.w(TAG, "[zeus reyun analytics failed] reyun plugin is null.");
                }
            } else if (payEvent.getPayEvent() == PayEvent.PayEventType.CHECKOUT_ZEUS) {
                // track start pay
                if (plugin != null) {
                    String orderId = payEvent.getZeusOrderId();
                    String payType = payEvent.getPayPlatform();
                    String currency = "CNY";
                    // Uses the same price-over-100 conversion as the purchase branch, so both
                    // reports share one scale.
                    float transactionAmount = payEvent.getPrice() / 100.0F;
                    LogUtils.d(TAG, "[zeus reyun analytics onStartPay] orderId=" + orderId
                            + ",payPlat=" + payType + ",currency=" + currency + ",money=" + transactionAmount);
                    plugin.onStartPay(orderId, payType, currency, transactionAmount);
                } else {
                    LogUtils.w(TAG, "[zeus reyun analytics failed] reyun plugin is null.");
                }
            }
        }
    }

    /**
     * Custom events pass through without filtering; the id is logged before forwarding.
     */
    public void trackEvent(String eventId) {
        if (plugin != null) {
            LogUtils.d(TAG, "[zeus reyun analytics event] eventId=" + eventId);
            plugin.event(eventId);
        } else {
            LogUtils.w(TAG, "[zeus reyun analytics failed] reyun plugin is null.");
        }
    }
}
