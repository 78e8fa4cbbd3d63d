/*
 * Forwards game analytics (ad shows and clicks, logins, purchases and custom events) to a CSJ
 * analytics plugin created through PluginRegistry. start must be called first. It runs init at
 * once when the phone-state permission is available, or schedules CsjInitTask, while CsjLoginTask
 * may run init sooner; the shared delayedInit flag makes the first of these do the work. init
 * loads params, checks whether the current channel is enabled, then creates and initializes the
 * plugin. Until plugin is set, events that reach the plugin check are logged as warnings and
 * dropped; onLogin instead defers its report through CsjLoginTask.
 */
package com.zeus.analytics.csj;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.csj.api.plugin.ICsjActionAnalytics;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.AdEvent.AdEventType;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.LoginEventInfo.LoginEvent;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.entity.PayEvent.PayEventType;
import com.zeus.analytics.csj.params.CsjParamsStore;
import com.zeus.core.ZeusSDK;
import com.zeus.core.plugin.PluginRegistry;
import com.zeus.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class CsjAnalytics {
    static final String TAG = "com.zeus.analytics.d.a.c";
    private static final Object LOCK = new Object();
    private static CsjAnalytics instance = null;
    /**
     * Set only once the plugin is created and initialized; a failed attempt leaves it false, so a
     * later init call retries from loading params.
     */
    private boolean initialized;
    /**
     * Null until init succeeds; CsjLoginTask reads it directly.
     */
    ICsjActionAnalytics plugin;
    /**
     * Kept by start so the delayed tasks can pass it to init.
     */
    Context context;
    /**
     * True while an init is scheduled but not yet run; init clears it first, so whichever of
     * CsjInitTask or CsjLoginTask runs second skips init.
     */
    boolean delayedInit;

    private CsjAnalytics() {
    }

    /**
     * Called only after a successful init, with the SDK's channel tag and true.
     */
    private void notifyRegister(String channelTag, boolean success) {
        if (plugin != null) {
            LogUtils.d(TAG, "[zeus csj analytics onRegister] ");
            plugin.onRegister(channelTag, success);
        }
    }

    final void init(Context context) {
        delayedInit = false;
        LogUtils.d(TAG, "[zeus csj analytics init] ");
        if (!initialized) {
            CsjParamsStore.loadParams(context);
            AnalyticsParams params = CsjParamsStore.getParams();
            if (params == null) {
                LogUtils.w(TAG, "[zeus csj analytics init failed] params is null.");
                return;
            }
            String curChannel = ZeusSDK.getInstance().getChannelName();
            String publishChannelList = params.getString("PublishChannelList");
            // An empty or missing PublishChannelList enables every channel; otherwise the test is
            // a substring match, so a list "a,b" enables channel "b".
            if (TextUtils.isEmpty(publishChannelList) || publishChannelList.contains(curChannel)) {
                // 100 is the id of the CSJ analytics plugin
                plugin = (ICsjActionAnalytics) PluginRegistry.getInstance().createPlugin(100);
                if (plugin != null) {
                    plugin.init(context, params);
                    LogUtils.d(TAG, "[zeus csj analytics init finish] " + plugin.getAnalyticsChannel());
                    initialized = true;
                    notifyRegister(ZeusSDK.getInstance().getChannelNameTag(), true);
                    return;
                }
                LogUtils.w(TAG, "[zeus csj analytics init failed] csj plugin init failed.");
                return;
            }
            LogUtils.w(TAG, "[zeus csj analytics init failed] current channel close csj.");
        }
    }

    /**
     * Lazily creates the single instance, checking again under LOCK so two threads racing on first
     * use create only one.
     */
    public static CsjAnalytics getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new CsjAnalytics();
                }
            }
        }
        return instance;
    }

    public void start(Context context) {
        this.context = context;
        // Below API 23 permissions are granted at install time, so init runs at once.
        if (Build.VERSION.SDK_INT < 23 || context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            init(context);
            return;
        }
        // without the phone state permission, init is postponed by 30 seconds
        delayedInit = true;
        ZeusSDK.getInstance().runOnMainThread(new CsjInitTask(this), 30000);
    }

    public void onAdEvent(AdEvent event) {
        // Only SHOW and CLICK are reported, as ad_show or ad_click; a null event or any other type
        // is ignored.
        if (event != null && (event.getAdEvent() == AdEventType.SHOW || event.getAdEvent() == AdEventType.CLICK)) {
            AdEventType type = event.getAdEvent();
            String adType = event.getAdType();
            // Platform falls back from the extra platform to the ad platform, then to "unknown".
            String platform = event.getExtraAdPlat();
            if (TextUtils.isEmpty(platform)) {
                platform = event.getAdPlatform();
            }
            if (TextUtils.isEmpty(platform)) {
                platform = "unknown";
            }
            String eventName = "ad_" + (type == AdEventType.SHOW ? "show" : "click");
            Map<String, Object> params = new HashMap();
            params.put("ad_platform", platform);
            // ad_type keeps the raw value, while the chain below sets real_ad_type to a coarse
            // group: "rewardVideo" becomes "video" and "nativeBanner" becomes "native", while an
            // unlisted type or null passes through unchanged.
            params.put("ad_type", adType);
            if ("banner".equals(adType)) {
                adType = "banner";
            } else if ("video".equals(adType) || "rewardVideo".equals(adType)) {
                adType = "video";
            } else if ("splash".equals(adType)) {
                adType = "splash";
            } else if ("native".equals(adType) || "nativeInterstitial".equals(adType) || "rewardNativeInterstitial".equals(adType) || "nativeBanner".equals(adType)) {
                adType = "native";
            } else if ("interstitial".equals(adType) || "rewardInterstitial".equals(adType)) {
                adType = "interstitial";
            } else if ("interstitialVideo".equals(adType)) {
                adType = "interstitialVideo";
            }
            params.put("real_ad_type", adType);
            sendEvent(eventName, params);
        }
    }

    public void onLogin(LoginEventInfo info) {
        // Only a successful login is reported, 8000 ms later on the main thread, through
        // CsjLoginTask, which also runs a still-pending delayed init.
        if (info.getLoginEvent() == LoginEvent.LOGIN_SUCCESS) {
            ZeusSDK.getInstance().runOnMainThread(new CsjLoginTask(this, info), 8000);
        }
    }

    public void onPay(PayEvent event) {
        if (event != null && event.getPayEvent() == PayEventType.CHANNEL_SUCCESS) {
            if (plugin != null) {
                String category = event.getProductCategory();
                String productName = event.getProductName();
                String productId = event.getProductId();
                String payPlat = event.getPayPlatform();
                String currency = "CNY";
                // Integer division by 100 drops the remainder, so a price of 1999 reports 19 and
                // anything below 100 reports 0.
                int money = event.getPrice() / 100;
                if (TextUtils.isEmpty(category)) {
                    category = productName;
                }
                LogUtils.d(TAG, "[zeus csj analytics onPurchase] productCategory=" + category + ",productName=" + productName + ",productId=" + productId + ",payPlat=" + payPlat + ",currency=" + currency + ",money=" + money);
                // Quantity is fixed at 1, currency at CNY and the success flag at true.
                plugin.onPurchase(category, productName, productId, 1, payPlat, currency, true, money);
                return;
            }
            LogUtils.w(TAG, "[zeus csj analytics failed] csj plugin is null.");
        }
    }

    public void onEvent(String eventName) {
        sendEvent(eventName, null);
    }

    /**
     * Events sent before the plugin exists are not queued; they are only logged and lost.
     */
    public void sendEvent(String eventName, Map<String, Object> params) {
        LogUtils.d(TAG, "[zeus csj analytics onEvent] " + eventName);
        if (plugin != null) {
            plugin.onEvent(eventName, params);
        } else {
            LogUtils.w(TAG, "[zeus csj analytics failed] csj plugin is null.");
        }
    }

    public void destroy() {
        if (plugin != null) {
            plugin.destroy();
        }
    }
}
