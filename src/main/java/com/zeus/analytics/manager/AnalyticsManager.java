/*
 * Validates analytics calls and forwards them to reporting backends, and keeps user and per-day
 * counters in a local cache. init runs once: it opens the cache store, shares it and a trace id
 * provider with two reporters, starts the other backends and queues a session-start task. Most
 * public report methods check their arguments, log an error on bad input, and otherwise wrap the
 * arguments and this manager in a task posted through ZeusSDK. The package-private record methods
 * read and update the latest user row and today's row in the store. They return at once while
 * dataStore is null, which is before init and after release.
 */
package com.zeus.analytics.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.adjust.impl.AdjustAnalyticsManager;
import com.zeus.analytics.cache.AnalyticsCacheDao;
import com.zeus.analytics.csj.CsjAnalytics;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.es.EsAnalyticsManager;
import com.zeus.analytics.event.AnalyticsReporter;
import com.zeus.analytics.gdt.GdtAnalytics;
import com.zeus.analytics.reyun.ReyunAnalytics;
import com.zeus.analytics.storage.stats.DailyStats;
import com.zeus.analytics.storage.stats.UserRecord;
import com.zeus.analytics.trace.TraceIdGenerator;
import com.zeus.analytics.trace.TraceIdProvider;
import com.zeus.analytics.umeng.UMengAnalyticsManager;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class AnalyticsManager {

    static final String TAG = "com.zeus.analytics.c.v";

    /**
     * Lazily created singleton, built under instanceLock with a second null check so two racing
     * callers cannot both create one.
     */
    private static AnalyticsManager instance = null;
    private static final Object instanceLock = new Object();
    /**
     * Created once in init and handed to both AnalyticsReporter and EsAnalyticsManager, so both
     * draw trace ids from the same source.
     */
    private TraceIdProvider eventListener;
    /**
     * Null until init opens it and again after release. The record methods and saveChannel check
     * for null before each use.
     */
    AnalyticsCacheDao dataStore;
    private Context context;
    /**
     * Set only after every backend has been started, so a second init call logs a warning instead
     * of opening another store.
     */
    private boolean initialized;
    boolean enabled;

    private AnalyticsManager() {

    }

    /**
     * Runs asynchronously: the flag and duration travel in a StateChangeTask posted to the SDK.
     */
    void postLaunchEvent(final boolean isInitialize, final int duration) {
        LogUtils.d(TAG, "[launch event] " + isInitialize);
        ZeusSDK.getInstance().post(new StateChangeTask(this, isInitialize, duration));
    }

    /**
     * The user row's count goes up by one, but its money is set to ZeusSDK's current pay amount
     * rather than increased by rechargeMoneyCent. Today's row adds rechargeMoneyCent. For example,
     * a day at count 2 and money 600 becomes count 3 and money 900 after a payment of 300.
     */
    void recordPayment(final int rechargeMoneyCent) {
        if (dataStore == null) {
            return;
        }
        // If no user row exists yet, a new one is inserted with a recharge count of 1.
        UserRecord user = dataStore.queryLatestUser();
        if (null == user) {
            user = new UserRecord();
            user.setTotalRechargeCount(1);
            user.setTotalRechargeMoney(ZeusSDK.getInstance().getPayAmount());
            dataStore.insertUserInfo(user);
        } else {
            user.setTotalRechargeCount(user.getTotalRechargeCount() + 1);
            user.setTotalRechargeMoney(ZeusSDK.getInstance().getPayAmount());
            dataStore.updateUserInfo(user);
        }
        // Falls back to the device clock when no standard time is known yet.
        long startup = DateUtils.getStandardTime();
        long timeMillis = startup <= 0 ? System.currentTimeMillis() : startup;
        String dateString = DateUtils.getDateStringOfYearMonthDay(timeMillis);
        // An empty date skips only the daily update, because the user row was already written
        // above.
        if (TextUtils.isEmpty(dateString)) {
            return;
        }
        DailyStats todayStats = dataStore.queryEverydayInfo(dateString);
        // The first event of a day creates that day's row keyed by the year-month-day string.
        // Later events update it.
        if (todayStats == null) {
            todayStats = new DailyStats();
            todayStats.setDate(dateString);
            todayStats.setRechargeCount(1);
            todayStats.setRechargeMoney(rechargeMoneyCent);
            dataStore.insertEverydayInfo(todayStats);
        } else {
            int rewardCount = todayStats.getRechargeCount();
            int rewardMoney = todayStats.getRechargeMoney();
            todayStats.setRechargeCount(rewardCount + 1);
            todayStats.setRechargeMoney(rewardMoney + rechargeMoneyCent);
            dataStore.updateEverydayInfo(todayStats);
        }

    }

    public static AnalyticsManager getInstance() {

        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;

    }

    /**
     * Increments the show-reward-ad total on the user row and the reward-ad count on today's row.
     * It uses the same create-or-update pattern and clock fallback as recordPayment.
     */
    final void recordLaunch() {
        if (dataStore == null) {
            return;
        }
        UserRecord user = dataStore.queryLatestUser();
        if (null == user) {
            user = new UserRecord();
            user.setTotalShowRewardAdCount(1);
            dataStore.insertUserInfo(user);
        } else {
            user.setTotalShowRewardAdCount(user.getTotalShowRewardAdCount() + 1);
            dataStore.updateUserInfo(user);
        }
        long todayStartup = DateUtils.getStandardTime();
        // A standard time of zero or less means none is known yet, so the device clock is used.
        long timeMillis = todayStartup <= 0 ? System.currentTimeMillis() : todayStartup;
        String dateString = DateUtils.getDateStringOfYearMonthDay(timeMillis);
        if (TextUtils.isEmpty(dateString)) {
            return;
        }
        DailyStats todayStats = dataStore.queryEverydayInfo(dateString);
        if (null == todayStats) {
            todayStats = new DailyStats();
            todayStats.setDate(dateString);
            todayStats.setRewardAdCount(1);
            dataStore.insertEverydayInfo(todayStats);
        } else {
            int rewardCount = todayStats.getRewardAdCount();
            todayStats.setRewardAdCount(rewardCount + 1);
            dataStore.updateEverydayInfo(todayStats);
        }
    }

    /**
     * Called from init before initialized is set, so the session-start task is queued once per
     * successful init.
     */
    private void scheduleStartup() {
        ZeusSDK.getInstance().post(new SessionStartTask(this));
    }

    /**
     * Stores the channel as the user id on the latest user row. An empty channel is ignored, and a
     * value equal to the stored id causes no write.
     */
    final void saveChannel(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            if (dataStore == null) {
                return;
            }
            UserRecord user = dataStore.queryLatestUser();
            if (user == null) {
                user = new UserRecord();
                user.setUserId(channel);
                dataStore.insertUserInfo(user);
            } else if (!channel.equals(user.getUserId())) {
                user.setUserId(channel);
                dataStore.updateUserInfo(user);
            }
        }
    }

    /**
     * A duration of zero or less is dropped silently, without an error log.
     */
    public void reportDuration(final int duration) {

        if (duration > 0) {
            ZeusSDK.getInstance().post(new ReportDurationTask(this, duration));
        }

    }

    /**
     * The context is stored on every call, including repeated ones. The store is opened before the
     * reporters receive it, so they get a ready store.
     */
    public void init(Context context) {
        LogUtils.d(TAG, "[zeus analytics init] ");
        this.context = context;
        if (!initialized) {
            eventListener = new TraceIdGenerator();
            dataStore = new AnalyticsCacheDao();
            dataStore.open(context);
            AnalyticsReporter.getInstance().init(context, eventListener, dataStore);
            EsAnalyticsManager.getInstance().init(context, eventListener, dataStore);
            AdjustAnalyticsManager.getInstance().init(context);
            UMengAnalyticsManager.getInstance().init(context);
            GdtAnalytics.getInstance().init(context);
            ReyunAnalytics.getInstance().init(context);
            CsjAnalytics.getInstance().start(context);
            scheduleStartup();
            initialized = true;
            LogUtils.d(TAG, "[zeus analytics init finish] ");
        } else {
            LogUtils.w(TAG, "[zeus analytics init failed] already init.");
        }
    }

    /**
     * Requires a non-null event with a non-empty platform and ad type and a non-null event value.
     * Any failure logs the whole object.
     */
    public void reportAdEvent(final AdEvent adEvent) {

        if (adEvent != null && !TextUtils.isEmpty(adEvent.getAdPlatform())
                && !TextUtils.isEmpty(adEvent.getAdType())
                && adEvent.getAdEvent() != null) {
            ZeusSDK.getInstance().post(new AdEventTask(this, adEvent));
        } else {
            LogUtils.e(TAG, "[invalid ad event] " + adEvent);
        }

    }

    public void reportLoginEvent(final LoginEventInfo loginEventInfo) {

        if (loginEventInfo != null) {
            ZeusSDK.getInstance().post(new LoginEventTask(this, loginEventInfo));
        } else {
            LogUtils.e(TAG, "[invalid login event] " + loginEventInfo);
        }

    }

    public void reportPayEvent(final PayEvent payEvent) {

        if (payEvent != null) {
            ZeusSDK.getInstance().post(new PayEventTask(this, payEvent));
        } else {
            LogUtils.e(TAG, "[invalid pay event] " + payEvent);
        }

    }

    /**
     * Event names must be non-empty and pass StringUtils.isNormalStr. The same check guards the
     * map, value and object variants below.
     */
    public void reportCustomEvent(final String eventName) {

        if (!TextUtils.isEmpty(eventName) && StringUtils.isNormalStr(eventName)) {
            ZeusSDK.getInstance().post(new ReportTask(this, eventName));
        } else {
            LogUtils.e(TAG, "[invalid custom event] " + eventName);
        }

    }

    /**
     * Only levelId is checked. fail_time is passed through unchanged.
     */
    public void reportLevelFailedEvent(final String levelId, final int fail_time) {

        if (!TextUtils.isEmpty(levelId)) {
            ZeusSDK.getInstance().post(new LevelFailedTask(this, levelId, fail_time));
        } else {
            LogUtils.e(TAG, "[invalid level failed event] " + levelId);
        }

    }

    public void reportLevelStartEvent(final String levelId, final String scene) {

        if (!TextUtils.isEmpty(levelId)) {
            ZeusSDK.getInstance().post(new LevelStartTask(this, levelId, scene));
        } else {
            LogUtils.e(TAG, "[invalid level start event] " + levelId);
        }

    }

    /**
     * Requires a non-empty props list. event and propsName are passed through unchecked.
     */
    public void reportPropsConsumeEvent(final String event, final String propsName, final List<PropsInfo> propsConsumes) {

        if (propsConsumes != null && propsConsumes.size() > 0) {
            ZeusSDK.getInstance().post(new ListEventTrackTask(this, event, propsName, propsConsumes));
        } else {
            LogUtils.e(TAG, "[invalid props consume event] " + propsConsumes);
        }

    }

    public void reportCustomEvent(final String eventName, final Map<String, String> params) {

        if (!TextUtils.isEmpty(eventName) && StringUtils.isNormalStr(eventName)) {
            ZeusSDK.getInstance().post(new MapEventTask(this, eventName, params));
        } else {
            LogUtils.e(TAG, "[invalid custom event] " + eventName);
        }

    }

    public void reportCustomEventWithValue(final String eventName, final Map<String, String> params, final int value) {

        if (!TextUtils.isEmpty(eventName) && StringUtils.isNormalStr(eventName)) {
            ZeusSDK.getInstance().post(new MapIntEventTask(this, eventName, params, value));
        } else {
            LogUtils.e(TAG, "[invalid custom event] " + eventName);
        }

    }

    /**
     * Only forwards to EsAnalyticsManager and does not change the enabled field here.
     */
    public void setReportEnabled(final boolean enabled) {
        EsAnalyticsManager.getInstance().setEnabled(enabled);
    }

    /**
     * Closing and nulling the store first makes the record methods no-ops from here on.
     * EsAnalyticsManager is flushed rather than destroyed, while the other backends are destroyed
     * or, for UMeng, told the process is ending.
     */
    public void release() {
        if (dataStore != null) {
            dataStore.close();
            dataStore = null;
        }
        AnalyticsReporter.getInstance().destroy();
        EsAnalyticsManager.getInstance().flush();
        AdjustAnalyticsManager.getInstance().destroy();
        UMengAnalyticsManager.getInstance().onKillProcess();
        GdtAnalytics.getInstance().destroy();
        ReyunAnalytics.getInstance().destroy();
        CsjAnalytics.getInstance().destroy();
    }

    /**
     * Posts without checking the account, so null or empty values reach the task.
     */
    public void reportAccount(String account) {
        ZeusSDK.getInstance().post(new DownloadFinishTask(this, account));
    }

    public void reportLevelFinishEvent(final String name, final int score) {

        if (!TextUtils.isEmpty(name)) {
            ZeusSDK.getInstance().post(new LevelFinishTask(this, name, score));
        } else {
            LogUtils.e(TAG, "[invalid level finish event] " + name);
        }

    }

    /**
     * Uses the same non-empty list rule as reportPropsConsumeEvent, but posts a
     * ListEventUploadTask instead.
     */
    public void reportPropsGetEvent(final String event, final String propsName, final List<PropsInfo> propsGets) {

        if (propsGets != null && propsGets.size() > 0) {
            ZeusSDK.getInstance().post(new ListEventUploadTask(this, event, propsName, propsGets));
        } else {
            LogUtils.e(TAG, "[invalid props get event] " + propsGets);
        }

    }

    public void reportObjectEvent(final String eventName, final Map<String, Object> params) {

        if (!TextUtils.isEmpty(eventName) && StringUtils.isNormalStr(eventName)) {
            ZeusSDK.getInstance().post(new MapEventSendTask(this, eventName, params));
        } else {
            LogUtils.e(TAG, "[invalid custom event] " + eventName);
        }

    }

    /**
     * An empty account is dropped without a log. Otherwise a SetChannelTask is posted.
     */
    public void reportTaskEvent(String account) {
        if (!TextUtils.isEmpty(account)) {
            ZeusSDK.getInstance().post(new SetChannelTask(this, account));
        }
    }

    /**
     * Only the name is checked. fail_time is passed through unchanged.
     */
    public void reportLevelGiveUpEvent(final String name, final int fail_time) {

        if (!TextUtils.isEmpty(name)) {
            ZeusSDK.getInstance().post(new LevelGiveUpTask(this, name, fail_time));
        } else {
            LogUtils.e(TAG, "[invalid level give up event] " + name);
        }

    }

    /**
     * Unlike reportCustomEvent, the name and map are not validated before posting.
     */
    public void reportEvent(String eventName, Map<String, String> eventMap) {
        ZeusSDK.getInstance().post(new CustomEventTask(this, eventName, eventMap));
    }

    /**
     * Any int level is posted as is.
     */
    public void reportSceneEvent(int level) {
        ZeusSDK.getInstance().post(new SetStatusTask(this, level));
    }

    /**
     * The name is posted without an empty check.
     */
    public void reportScreen(String name) {
        ZeusSDK.getInstance().post(new DownloadStartTask(this, name));
    }

}
