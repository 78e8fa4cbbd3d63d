/*
 * Turns ad, login, pay, round and props callbacks into named analytics events. Each event is
 * handed to ZeusSDK.getInstance().post as a task object that carries this manager and the event
 * name. The process-wide instance from getInstance must go through init first: until init sets
 * initialized, every on* method returns at once, and init sets it only when isNeedPackage is
 * false. That first effective init also copies the trace id into channel and starts RequestSender
 * and LogUploader. fillBaseInfo, reached through the static generatePublicInfo, stamps each
 * event's shared fields from the latest cached user, the clock and the network type.
 */
package com.zeus.analytics.es;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.cache.AnalyticsCacheDao;
import com.zeus.analytics.storage.stats.UserRecord;
import com.zeus.analytics.trace.TraceIdProvider;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.es.event.BaseEventInfo;
import com.zeus.analytics.network.RequestSender;
import com.zeus.analytics.upload.LogUploader;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;

import java.util.List;

public class EsAnalyticsManager {
    private static final String TAG = "com.zeus.analytics.e.a.g";
    /**
     * Created lazily by getInstance, with LOCK guarding the creation.
     */
    private static EsAnalyticsManager instance;

    private static final Object LOCK = new Object();
    private Context context;
    /**
     * Read only inside init, to copy the trace id into channel.
     */
    private TraceIdProvider config;
    /**
     * Package-visible. fillBaseInfo reads the latest user from it, and LogUploader receives it
     * during the first effective init. It is replaced on every init call, even after setup has
     * already run.
     */
    AnalyticsCacheDao analyticsInfo;
    /**
     * Trace id captured once during the first effective init and written as traceId into every
     * event filled here.
     */
    private String channel;
    /**
     * Gate for every on* method; it is set once in init and never reset.
     */
    private boolean initialized;

    private EsAnalyticsManager() {
    }

    /**
     * Without a cache or a stored user, level stays 0 and stage and round stay empty. Null or
     * empty values from the user record are also turned into empty strings, so those fields are
     * never null.
     */
    private void fillBaseInfo(BaseEventInfo baseEventInfo) {
        UserRecord user;
        int lv = 0;
        String stage = "";
        String round = "";
        if (analyticsInfo != null && (user = analyticsInfo.queryLatestUser()) != null) {
            lv = user.getUserLv();
            stage = user.getUserStage();
            round = user.getUserMaxRound();
        }
        // timestamp in seconds, server time when known
        long standardTime = DateUtils.getStandardTime();
        // Integer division truncates, so 12,345 ms becomes 12 seconds. A result of 0 or less from
        // getStandardTime falls back to the device clock.
        baseEventInfo.setTimestamp(standardTime > 0 ? standardTime / 1000 : System.currentTimeMillis() / 1000);
        // Comes from channel, so it is null if this runs before the first effective init.
        baseEventInfo.setTraceId(this.channel);
        // The config tag is always sent empty and the API version is forced to 2.2, overriding
        // whatever the event held.
        baseEventInfo.setConfigTag("");
        baseEventInfo.setLv(lv);
        baseEventInfo.setStage(TextUtils.isEmpty(stage) ? "" : stage);
        baseEventInfo.setRound(TextUtils.isEmpty(round) ? "" : round);
        baseEventInfo.setNetwork(NetworkUtils.getNetworkType(context));
        baseEventInfo.setAnalyticsApiVersion("2.2");
    }

    /**
     * Static bridge that lets other classes in this package fill an event's shared fields through
     * a given manager.
     */
    static void generatePublicInfo(EsAnalyticsManager owner, BaseEventInfo baseEventInfo) {
        owner.fillBaseInfo(baseEventInfo);
    }

    /**
     * Each post* method drops the event when its name is empty; otherwise it wraps the arguments
     * in a task and hands that to ZeusSDK.
     */
    private void postAdEvent(String eventName, AdEvent adEvent) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        ZeusSDK.getInstance().post(new IaaLogTask(this, eventName, adEvent));
    }

    private void postPayEvent(String eventName, PayEvent payEvent) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // Argument order differs from IaaLogTask: the event object comes before the name.
        ZeusSDK.getInstance().post(new IapLogTask(this, payEvent, eventName));
    }

    private void postRoundEvent(String eventName, String round, long duration) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (TextUtils.isEmpty(round)) {
            return;
        }
        // RoundLogTask takes the round before the name, then the duration.
        ZeusSDK.getInstance().post(new RoundLogTask(this, round, eventName, duration));
    }

    private void postPropsEvent(String eventName, String scene, String reason, List<PropsInfo> propsInfoList) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // Null and empty lists are both skipped, so a props event is posted only with at least one
        // item.
        if (propsInfoList == null || propsInfoList.size() <= 0) {
            return;
        }
        ZeusSDK.getInstance().post(new PropsLogTask(this, propsInfoList, eventName, scene, reason));
    }

    /**
     * Double-checked creation: the outer test avoids locking once the instance exists, and the
     * inner test stops two threads that both saw null from building two managers.
     */
    public static EsAnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new EsAnalyticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike the other post methods, an empty name is logged as an error before being dropped.
     */
    private void postLoginEvent(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            LogUtils.e(TAG, "[zeus es login event invalid] " + eventName);
            return;
        }
        ZeusSDK.getInstance().post(new LoginLogTask(this, eventName));
    }

    public void flush() {
        LogUploader.getInstance().stop();
    }

    /**
     * Context, provider and cache are stored on every call. The one-time setup runs only while not
     * yet initialized and only when isNeedPackage is false; otherwise the manager stays
     * uninitialized and all on* methods keep returning early. traceIdProvider must be non-null
     * when the setup runs, because getTraceId is called on it.
     */
    public void init(Context context, TraceIdProvider traceIdProvider, AnalyticsCacheDao analyticsInfo) {
        LogUtils.d(TAG, "[zeus es analytics init] ");
        this.context = context;
        this.config = traceIdProvider;
        this.analyticsInfo = analyticsInfo;
        if (!initialized && !ZeusSDK.getInstance().isNeedPackage()) {
            this.channel = this.config.getTraceId();
            RequestSender.initialize(context);
            LogUploader.getInstance().init(context, this.analyticsInfo);
            initialized = true;
            LogUtils.d(TAG, "[zeus es analytics init finish] ");
        }
    }

    /**
     * None of the on* methods in this class check this flag before posting.
     */
    public boolean isAnalyticsSwitchOn() {
        return ZeusConfig.getInstance().getBoolean("es_analytics_switch");
    }

    public void onAdEvent(AdEvent adEvent) {
        if (!initialized) {
            return;
        }
        if (adEvent != null) {
            String eventName;
            // Only five ad phases produce an event, for example SHOW posts "ad_watch". Any other
            // value returns without posting.
            switch (adEvent.getAdEvent()) {
                case CHANNEL_REQUEST:
                    eventName = "ad_get";
                    break;
                case CHANNEL_RETURN:
                    eventName = "ad_get_success";
                    break;
                case SHOW:
                    eventName = "ad_watch";
                    break;
                case CLICK:
                    eventName = "ad_click";
                    break;
                case SUCCESS:
                    eventName = "ad_success";
                    break;
                default:
                    return;
            }
            postAdEvent(eventName, adEvent);
        }
    }

    public void onLoginEvent(LoginEventInfo loginEventInfo) {
        if (!initialized) {
            return;
        }
        if (loginEventInfo != null) {
            String eventName;
            // Three login states map to names; any other state is dropped without logging.
            switch (loginEventInfo.getLoginEvent()) {
                case LOGIN:
                    eventName = "login";
                    break;
                case LOGIN_SUCCESS:
                    eventName = "login_success";
                    break;
                case LOGIN_FAILED:
                    eventName = "login_failed";
                    break;
                default:
                    return;
            }
            postLoginEvent(eventName);
        }
    }

    public void onPayEvent(PayEvent payEvent) {
        if (!initialized) {
            return;
        }
        if (payEvent != null) {
            String eventName;
            // Eleven pay states each map to the lowercase form of their own name, so
            // ORDER_ZEUS_FAILED becomes "order_zeus_failed". Any other state is dropped.
            switch (payEvent.getPayEvent()) {
                case CHECKOUT_ZEUS:
                    eventName = "checkout_zeus";
                    break;
                case CHECKOUT_ZEUS_FAILED:
                    eventName = "checkout_zeus_failed";
                    break;
                case ORDER_ZEUS:
                    eventName = "order_zeus";
                    break;
                case ORDER_ZEUS_FAILED:
                    eventName = "order_zeus_failed";
                    break;
                case ORDER_ZEUS_SUCCESS:
                    eventName = "order_zeus_success";
                    break;
                case CHECKOUT_CHANNEL:
                    eventName = "checkout_channel";
                    break;
                case PAY_CANCEL:
                    eventName = "pay_cancel";
                    break;
                case PAY_FAILED:
                    eventName = "pay_failed";
                    break;
                case CHANNEL_SUCCESS:
                    eventName = "channel_success";
                    break;
                case ZEUS_SUCCESS:
                    eventName = "zeus_success";
                    break;
                case CP_SUCCESS:
                    eventName = "cp_success";
                    break;
                default:
                    return;
            }
            postPayEvent(eventName, payEvent);
        }
    }

    public void onRoundStart(String round) {
        if (!initialized) {
            return;
        }
        if (!TextUtils.isEmpty(round)) {
            // Start events always carry a duration of 0.
            postRoundEvent("round_start", round, 0);
        }
    }

    /**
     * The round id arrives as countLongType. An empty one posts nothing; otherwise it goes out as
     * round_fail with durationTime.
     */
    public void onRoundFail(String countLongType, int modeType, long durationTime) {
        if (!initialized) {
            return;
        }
        if (!TextUtils.isEmpty(countLongType)) {
            postRoundEvent("round_fail", countLongType, durationTime);
        }
    }

    /**
     * One consume event carries the whole list. scene and reason may be null, since only the list
     * is checked.
     */
    public void onConsume(String scene, String reason, List<PropsInfo> propsInfos) {
        if (!initialized) {
            return;
        }
        if (propsInfos != null && propsInfos.size() > 0) {
            postPropsEvent("consume", scene, reason, propsInfos);
        }
    }

    /**
     * Toggles the uploader's debug mode only; initialized is not touched.
     */
    public void setEnabled(boolean enabled) {
        LogUploader.getInstance().setDebugMode(enabled);
    }

    /**
     * Same path as onRoundFail, posted under round_win.
     */
    public void onRoundWin(String countLongType, int modeType, long durationTime) {
        if (!initialized) {
            return;
        }
        if (!TextUtils.isEmpty(countLongType)) {
            postRoundEvent("round_win", countLongType, durationTime);
        }
    }

    /**
     * Same path as onConsume, posted under get.
     */
    public void onGet(String scene, String reason, List<PropsInfo> propsInfos) {
        if (!initialized) {
            return;
        }
        if (propsInfos != null && propsInfos.size() > 0) {
            postPropsEvent("get", scene, reason, propsInfos);
        }
    }

    /**
     * Same path as onRoundFail, posted under round_giveup.
     */
    public void onRoundGiveup(String countLongType, int modeType, long durationTime) {
        if (!initialized) {
            return;
        }
        if (!TextUtils.isEmpty(countLongType)) {
            postRoundEvent("round_giveup", countLongType, durationTime);
        }
    }
}
