/*
 * Builds Aliyun analytics event parameter maps and sends them through a single shared reporter.
 * Every builder starts from buildCommonParams, which gathers timestamps, app and channel info,
 * network and device data, the latest stored user record and Adjust attribution. It then adds its
 * category, such as pay, play, ad, download, user or gamecenter, plus fields specific to that
 * event. init must run first: it stores the context and cache DAO that the builders read, takes
 * the trace id, and creates the Aliyun plugin. Ad, login, pay and download reports are posted as
 * tasks to ZeusSDK, while launch, duration and gamecenter reports are built and sent on the
 * caller's thread.
 */
package com.zeus.analytics.event;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.adjust.api.entity.AttributionInfo;
import com.zeus.analytics.aliyun.api.plugin.IAliyunAnalytics;
import com.zeus.analytics.api.LaunchType;
import com.zeus.analytics.api.entity.AnalyticsParams;
import com.zeus.analytics.adjust.impl.AdjustAnalyticsManager;
import com.zeus.analytics.entity.AdEvent;
import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.analytics.params.AnalyticsParamsProvider;
import com.zeus.analytics.cache.AnalyticsCacheDao;
import com.zeus.analytics.storage.stats.LegacyRecord;
import com.zeus.analytics.storage.stats.UserRecord;
import com.zeus.analytics.trace.TraceIdProvider;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.login.LoginManager;
import com.zeus.core.userportrait.UserPortraitManager;
import com.zeus.core.plugin.PluginRegistry;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.DeviceUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.NetworkUtils;
import com.zeus.core.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

/**
 * 统计上报实现类
 */
public class AnalyticsReporter {

    /**
     * Log tag used for every warning and debug line from this reporter.
     */
    static final String TAG = "com.zeus.analytics.b.a.f";
    private static final Object lock = new Object();
    /**
     * Set true in init only when the running channel name appears inside the configured ad-log
     * channel list.
     */
    boolean adUploadEnabled;
    /**
     * Lazily created by getInstance; the constructor is private, so this is the only instance.
     */
    private static AnalyticsReporter instance;
    private TraceIdProvider sessionConfig;
    private AnalyticsCacheDao userStore;
    private Context context;
    private IAliyunAnalytics aliyunAnalytics;
    private boolean initialized;
    /**
     * Taken from the TraceIdProvider in init and sent as trace_id in every event, so all events
     * from one session share it.
     */
    private String traceId;


    private AnalyticsReporter() {
    }


    /**
     * 获取单例
     *
     * @return 单例
     */
    public static AnalyticsReporter getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two reporters.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AnalyticsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 构造公用部分的上报参数
     *
     * @return 公用部分上报参数
     */
    private Map<String, String> buildCommonParams() {
        // Defaults used when userStore is null or has no user record: empty user id, level 0,
        // empty stage (later reported as "-1") and new_user "0".
        String zeusUserId = "";
        String cpUserId = String.valueOf(LoginManager.getChannelUserIdValue(context));
        String channelUserId = LoginManager.getChannelUserName(context);

        int level = 0;
        String stageId = "";
        String newUser = "0";
        if (userStore != null) {
            UserRecord userRecord = userStore.queryLatestUser();
            if (userRecord != null) {
                zeusUserId = userRecord.getUserId();
                level = userRecord.getUserLv();
                stageId = userRecord.getUserStage();
                long userCreateTime = userRecord.getUserCreateTime(); // 用户创建时间
                // A create time of 0 or less means it is unknown, so the user stays "0" (not new).
                if (userCreateTime > 0) {
                    long gameGiveTimeStamp = DateUtils.getStandardTime();
                    if (gameGiveTimeStamp <= 0) {
                        gameGiveTimeStamp = System.currentTimeMillis();
                    }
                    // The user counts as new when the server-standard time and the create time
                    // fall on the same calendar day. The local clock is used only when no standard
                    // time is available.
                    if (DateUtils.getDateOfYearMonthDay(gameGiveTimeStamp) == DateUtils.getDateOfYearMonthDay(userCreateTime)) {
                        newUser = "1"; // 创建时间为今天，新用户
                    }
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        // session
        params.put("trace_id", traceId);
        //当前时间距1970-1-1的秒数
        long gameGiveTimeStamp = DateUtils.getStandardTime();
        // getStandardTime returns 0 or less before a server time is known, so the device clock is
        // used instead.
        if (gameGiveTimeStamp <= 0) {
            gameGiveTimeStamp = System.currentTimeMillis();
        }

        // Sent in whole seconds: 1234567 ms becomes "1234", and the remainder is dropped by
        // integer division.
        params.put("occur_time", String.valueOf(gameGiveTimeStamp / 1000));
        // mix
        params.put("app_key", ZeusSDK.getInstance().getAppKey());
        String channel = ZeusSDK.getInstance().getChannelName();
        String channelTag = ZeusSDK.getInstance().getChannelNameTag();
        // An empty channel is reported as "unknown". channel_tag, by contrast, is passed through
        // unchanged.
        if (TextUtils.isEmpty(channel)) channel = "unknown";
        params.put("channel", channel);
        params.put("channel_tag", channelTag);
        params.put("version", ZeusSDK.getInstance().getAppVersionName());
        params.put("zeus_sdk_version", ZeusSDK.getInstance().getZeusSdkVersionName());
        // network
        params.put("network_type", NetworkUtils.getNetworkType(context)); // 网络类型
        params.put("operator", NetworkUtils.getOperatorType(context));
        // device
        String androidId = DeviceUtils.getAndroidId(context);
        // When no Android id is available, a new random UUID is generated on each call. Events
        // sent without an id therefore carry different device_id values. The same value fills both
        // device_id and android_id.
        if (TextUtils.isEmpty(androidId)) {
            androidId = "unknown_" + UUID.randomUUID().toString();
        }
        params.put("device_id", androidId);
        params.put("android_id", androidId);
        params.put("oaid", DeviceUtils.getOaid());
        params.put("imei", DeviceUtils.getIMEI(context));
        String manufacture = DeviceUtils.getManufacture();
        if (TextUtils.isEmpty(manufacture)) manufacture = "unknown";
        params.put("manufacture", manufacture);
        String model = DeviceUtils.getModel();
        if (TextUtils.isEmpty(model)) model = "unknown";
        params.put("model", model);
        params.put("os", DeviceUtils.getOSVersion());
        // user
        params.put("user_id", zeusUserId);
        params.put("cp_user_id", cpUserId);
        params.put("channel_user_id", channelUserId);
        params.put("new_user", newUser);
        params.put("level", String.valueOf(level));
        params.put("vip", String.valueOf(0));
        params.put("stage_segment", "0");
        // An empty stage id is sent as "-1". vip and stage_segment above are always fixed at 0.
        params.put("stage_id", TextUtils.isEmpty(stageId) ? "-1" : stageId);
        params.put("pay_amount", String.valueOf(ZeusSDK.getInstance().getPayAmount()));  //累计付费金额
        params.put("user_source", String.valueOf(UserPortraitManager.getUserSource()));

        //adjust
        String userAdId = ZeusCache.getInstance().getString("analytics_user_adid");
        if (!TextUtils.isEmpty(userAdId)) {
            params.put("user_adId", userAdId);
        }
        AttributionInfo attributionInfo = AdjustAnalyticsManager.getInstance().getAttributionInfo();
        String network = "";
        String campaign = "";
        String campaignId = "";
        String creative = "";
        String creativeId = "";
        if (attributionInfo != null) {
            String tmpNetwork = attributionInfo.network;
            String tmpCampaign = attributionInfo.campaign;
            String tmpCreative = attributionInfo.creative;

            if (!TextUtils.isEmpty(tmpNetwork)) {
                network = tmpNetwork;
            }

            if (!TextUtils.isEmpty(tmpCampaign)) {
                // Splits "name(id)" into its two parts. For example, "promo(42)" gives campaign
                // "promo" and id "42". If the string has no "(", or its ")" does not come after
                // the first "(", the whole string is kept as the name and the id stays empty.
                if (tmpCampaign.contains("(") && tmpCampaign.indexOf(")") > tmpCampaign.indexOf("(")) {
                    campaign = tmpCampaign.substring(0, tmpCampaign.indexOf("("));
                    campaignId = tmpCampaign.substring(tmpCampaign.indexOf("(") + 1, tmpCampaign.indexOf(")"));
                } else {
                    campaign = tmpCampaign;
                }
            }

            if (!TextUtils.isEmpty(tmpCreative)) {
                if (tmpCreative.contains("(") && tmpCreative.indexOf(")") > tmpCreative.indexOf("(")) {
                    creative = tmpCreative.substring(0, tmpCreative.indexOf("("));
                    creativeId = tmpCreative.substring(tmpCreative.indexOf("(") + 1, tmpCreative.indexOf(")"));
                } else {
                    creative = tmpCreative;
                }
            }
        }
        // Without attribution info, all five adjust_* keys are sent as empty strings.
        params.put("adjust_network", network);
        params.put("adjust_campaign_name", campaign);
        params.put("adjust_campaign_id", campaignId);
        params.put("adjust_creative_name", creative);
        params.put("adjust_creative_id", creativeId);
        return params;
    }

    /**
     * 构造pay分类上报参数
     *
     * @param event    事件名
     * @param payEvent 支付事件
     * @return pay分类参数
     */
    Map<String, String> buildPayParams(String event, PayEvent payEvent) {
        // The map returned by buildCommonParams is extended here, so any common key written again
        // below would be overwritten.
        Map<String, String> params = buildCommonParams();
        // event
        params.put("category", "pay");
        params.put("event_name", event);

        // 服务器订单号
        params.put("order_id", payEvent.getZeusOrderId());

        // 商品参数
        // 充值类型
        String category = payEvent.getProductCategory();
        // An empty category, or one that StringUtils.isNormalStr rejects, is reported as
        // "unknown".
        if (TextUtils.isEmpty(category) || !StringUtils.isNormalStr(category)) {
            category = "unknown";
        }
        params.put("recharge_category", category);
        // 商品id
        params.put("recharge_point", payEvent.getProductId());
        // 商品金额
        params.put("recharge_amount", String.valueOf(payEvent.getPrice() * payEvent.getBuyNum()));
        // 用户数据
        // 登录次数
        int loginCount = 0;
        // This fallback create time is replaced below by the stored user's create time when a user
        // record exists. In that case event_times is that user's total launch count, otherwise 0.
        long createTime = DateUtils.getStandardTime();
        if (createTime <= 0) {
            createTime = System.currentTimeMillis();
        }
        if (userStore != null) {
            UserRecord userRecord = userStore.queryLatestUser();
            if (userRecord != null) {
                loginCount = userRecord.getTotalLaunchCount();
                createTime = userRecord.getUserCreateTime();
            }
        }
        params.put("event_times", String.valueOf(loginCount));
        // 游戏首日
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        long gameFirstDayLong = ZeusSDK.getInstance().getFirstLaunchedTime();
        //若是客户端缓存的首次启动时间不早于用户创建时间，那么就用创建时间
        if (gameFirstDayLong <= 0 || gameFirstDayLong >= createTime) {
            // Uses the earlier of the cached first-launch time and the create time. A missing
            // first launch (0 or less) falls back to the create time. For example, a first launch
            // at 500 and a create time at 800 keeps 500.
            gameFirstDayLong = createTime;
        }
        // Both days are formatted as yyyyMMdd in the default locale. recharge_first_day is "1"
        // only when the payment happens on that first day. Note that the pay day comes from the
        // device clock through new Date().
        String gameFirstDay = simpleDateFormat.format(gameFirstDayLong);
        String payDay = simpleDateFormat.format(new Date());
        params.put("recharge_first_day", payDay.equals(gameFirstDay) ? "1" : "0");
        // 关卡
        if (userStore != null) {
            LegacyRecord legacyRecord = userStore.queryLatestStage();
            if (legacyRecord != null) {
                String stageType = legacyRecord.getLabel();
                int stageLastNo = legacyRecord.getCount();
                // The stage is written as label_count, so label "main" with count 12 gives
                // "main_12". It is skipped when the label is empty or the count is negative.
                if (!TextUtils.isEmpty(stageType) && stageLastNo >= 0) {
                    params.put("recharge_stage", stageType + "_" + stageLastNo);
                }
            }
        }

        //支付失败时的详细信息
        if ("pay_failed".equals(event) && !TextUtils.isEmpty(payEvent.getDetail())) {
            // The failure detail is attached only for the "pay_failed" event, and only when it is
            // non-empty.
            params.put("detail", payEvent.getDetail());
        }

        return params;
    }


    /**
     * 构造play分类上报参数
     *
     * @param event       事件名
     * @param isUpgrade   是否更新
     * @param startReason 启动渠道或者启动原因
     * @param launchCount 累计启动次数
     * @return play分类参数
     */
    private Map<String, String> buildPlayParams(String event, String startReason,
                                                boolean isUpgrade, int launchCount) {
        // Every play event carries the common fields plus category and event_name.
        Map<String, String> params = buildCommonParams();
        // event
        params.put("category", "play");
        params.put("event_name", event);

        // Only the launch event sends the launch count, the start source and the 1/0 upgrade flag.
        // For other events, such as duration, these arguments are ignored.
        if ("launch".equals(event)) {
            params.put("event_times", String.valueOf(launchCount));
            // 记录游戏从哪里过来的
            params.put("start_from", startReason);
            // 是否是升级到本游戏
            params.put("is_upgrade", String.valueOf(isUpgrade ? 1 : 0));
        }
        return params;
    }

    /**
     * 构造ad分类上报参数
     *
     * @param adEvent 广告事件
     * @return ad分类参数
     */
    Map<String, String> buildAdParams(AdEvent adEvent) {
        Map<String, String> params = buildCommonParams();
        // event
        params.put("category", "ad");
        String adEventStr = "unknown";
        // The AdEvent type is mapped to the reported name. Any type without a case here is
        // reported as "unknown".
        switch (adEvent.getAdEvent()) {
            case CHANNEL_REQUEST:
                adEventStr = "ad_get";
                break;
            case CHANNEL_RETURN:
                adEventStr = "ad_get_success";
                break;
            case CHANNEL_RETURN_FAILED:
                adEventStr = "ad_get_failed";
                break;
            case SHOW:
                adEventStr = "ad_show";
                break;
            case CLICK:
                adEventStr = "ad_click";
                break;
            case SUCCESS:
                adEventStr = "ad_success";
                break;
        }
        params.put("event_name", adEventStr);
        // ad_plat: 广告平台
        params.put("ad_plat", adEvent.getAdPlatform());
        // ad_type: 广告类型
        params.put("ad_type", adEvent.getAdType());
        // ad_pos_id: 广告位
        String posId = adEvent.getPosId() == null ? "" : adEvent.getPosId();
        // A null position id or scene is sent as an empty string, whereas target and detail below
        // are omitted entirely when empty.
        params.put("ad_pos_id", posId);

        String adScene = adEvent.getScene() == null ? "" : adEvent.getScene();
        params.put("ad_scene", adScene);

        String target = adEvent.getTarget();
        if (!TextUtils.isEmpty(target)) {
            params.put("event_target", target);
        }
        String detail = adEvent.getDetail();
        if (!TextUtils.isEmpty(detail)) {
            params.put("detail", detail);
        }

        AdEvent.AdCloseBtnPos pos = adEvent.getCloseBtnPos();
        // The close-button fields are reported as a group, and only when a close-button position
        // is set. The boolean flags are sent as "1" or "0".
        if (pos != null) {
            params.put("ad_close_pos", pos.getValue());
            params.put("ad_close_delayed", String.valueOf(adEvent.getCloseBtnDelayed()));
            params.put("ad_close_click", adEvent.isCloseBtnClick() ? "1" : "0");
            params.put("ad_special_close", adEvent.isSpecialCloseBtn() ? "1" : "0");
            params.put("ad_screen_click", adEvent.isFullScreenClick() ? "1" : "0");
        }

        return params;
    }

    /**
     * 构造下载分类上报参数
     *
     * @param event       事件名
     * @param downloadUrl 下载地址
     * @return download分类参数
     */
    Map<String, String> buildDownloadParams(String event, String downloadUrl) {
        // The download URL is sent as event_target alongside the common fields.
        Map<String, String> params = buildCommonParams();
        // event
        params.put("category", "download");
        params.put("event_name", event);
        params.put("event_target", downloadUrl);

        return params;
    }

    /**
     * 构造用户分类上报参数
     *
     * @param event 事件名
     * @return user分类参数
     */
    Map<String, String> buildUserParams(String event) {
        // User events carry only the common fields plus category and event_name.
        Map<String, String> params = buildCommonParams();
        // event
        params.put("category", "user");
        params.put("event_name", event);

        return params;
    }

    /**
     * Hands the login event to ZeusSDK.post inside a task that holds this reporter, the mapped
     * event name and the original info.
     */
    private void postLoginEvent(final String event, final LoginEventInfo loginEvent) {
        ZeusSDK.getInstance().post(new LoginEventTask(this, event, loginEvent));
    }

    /**
     * 构造更多游戏分类上报参数
     *
     * @param eventKey 事件名
     * @param args     其他附加参数
     * @return gamecenter分类参数
     */
    private Map<String, String> buildGamecenterParams(String eventKey, Map<String, String> args) {
        Map<String, String> params = buildCommonParams();
        params.put("category", "gamecenter");
        params.put("event_name", eventKey);
        // Extra arguments are copied after category and event_name, so an argument key can replace
        // any earlier value, including those two. Entries with an empty key or empty value are
        // skipped.
        if (args != null && args.size() > 0) {
            Iterator<Entry<String, String>> iterator = args.entrySet().iterator();
            Entry<String, String> entry = null;
            String key = null;
            String value = null;
            while (iterator.hasNext()) {
                entry = iterator.next();
                key = entry.getKey();
                value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        }
        return params;
    }

    /**
     * 发送统计数据到阿里云
     *
     * @param params 上报数据
     */
    void sendToAliyun(Map<String, String> params, String label) {
        // A null plugin means init has not succeeded yet, so the event is dropped with a warning.
        if (aliyunAnalytics != null) {
            String logStore = ZeusConfig.getInstance().getString("aliyun_log_store");
            // When aliyun_log_store is not configured, every label is sent. Otherwise the label
            // must appear as a substring of the configured value; for example,
            // "dordevo_user_event,dordevo_recommend" lets both labels through.
            if (TextUtils.isEmpty(logStore) || logStore.contains(label)) {
                aliyunAnalytics.event(params, label);
            } else {
                LogUtils.w(TAG, "[zeus aliyun analytics failed,not found logStore] " + label);
            }
        } else {
            LogUtils.w(TAG, "[zeus aliyun analytics failed] aliyun plugin is null.");
        }
    }

    /**
     * 初始化统计插件
     *
     * @param context    上下文
     * @param sessionCfg 会话配置
     */
    public void init(Context context, TraceIdProvider sessionCfg, AnalyticsCacheDao userStore) {
        // The context, trace provider and DAO are replaced on every call. The plugin setup below
        // runs only until one call succeeds.
        LogUtils.d(TAG, "[zeus aliyun analytics init] ");
        this.context = context;
        this.sessionConfig = sessionCfg;
        this.userStore = userStore;

        if (!initialized) {
            // sessionConfig must be non-null on the first call, or on any call made before
            // initialization succeeds, because getTraceId is called on it here.
            traceId = sessionConfig.getTraceId();

            AnalyticsParamsProvider.init(context);
            AnalyticsParams params = AnalyticsParamsProvider.buildParams();
            if (params != null) {
                String runningChannel = ZeusSDK.getInstance().getChannelName();
                String adLogChannelList = params.getString("aliyun_ad_log_upload_channel_list");
                // Substring check: the running channel name only needs to appear somewhere in the
                // configured list.
                if (!TextUtils.isEmpty(adLogChannelList) && adLogChannelList.contains(runningChannel)) {
                    adUploadEnabled = true;
                }
                // The plugin comes from the registry, and initialized becomes true only once it
                // exists and has been initialized with the built params. After a null plugin or
                // null params, a later init call retries.
                aliyunAnalytics = (IAliyunAnalytics) PluginRegistry.getInstance().createPlugin(6);
                if (aliyunAnalytics != null) {
                    aliyunAnalytics.init(context, params);
                    initialized = true;
                    LogUtils.d(TAG, "[zeus aliyun analytics init finish] " + aliyunAnalytics.getAnalyticsChannel());
                } else {
                    LogUtils.w(TAG, "[zeus aliyun analytics init failed] aliyun plugin init failed.");
                }
            } else {
                LogUtils.w(TAG, "[zeus aliyun analytics init failed] params is null.");
            }
        }
    }

    /**
     * 上报广告事件
     *
     * @param adEvent 广告事件
     */
    public void reportAd(AdEvent adEvent) {
        // Events missing a platform, an ad type or an event type are dropped before any task is
        // posted.
        if (adEvent == null || TextUtils.isEmpty(adEvent.getAdPlatform())
                || TextUtils.isEmpty(adEvent.getAdType()) || adEvent.getAdEvent() == null) {
            return;
        }
        ZeusSDK.getInstance().post(new AdEventTask(this, adEvent));
    }

    /**
     * 上报登录事件
     *
     * @param loginEvent 登录事件
     */
    public void reportLogin(LoginEventInfo loginEvent) {
        if (loginEvent == null) {
            return;
        }
        String event;
        // Each login type maps to a fixed event name, and any other type returns without
        // reporting.
        switch (loginEvent.getLoginEvent()) {
            case LOGIN:
                event = "login";
                break;
            case LOGIN_CHANNEL_SUCCESS:
                event = "login_channel_success";
                break;
            case LOGIN_CHANNEL_FAILED:
                event = "login_channel_failed";
                break;
            case LOGIN_SUCCESS:
                event = "login_success";
                break;
            case LOGIN_FAILED:
                event = "login_failed";
                break;
            case LOGOUT:
                event = "logout";
                break;
            default:
                return;
        }
        postLoginEvent(event, loginEvent);
    }

    /**
     * 上报支付事件
     *
     * @param payEvent 支付事件
     */
    public void reportPay(PayEvent payEvent) {
        // Posted without a null check on payEvent, so the task receives the argument exactly as
        // passed.
        ZeusSDK.getInstance().post(new PayEventTask(this, payEvent));
    }

    /**
     * 上报下载事件
     *
     * @param event       事件名
     * @param downloadUrl 下载地址
     */
    public void reportDownload(String event, String downloadUrl) {
        // Both the event name and the URL must be non-empty, or nothing is posted.
        if (TextUtils.isEmpty(event) || TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        ZeusSDK.getInstance().post(new DownloadEventTask(this, event, downloadUrl));
    }

    /**
     * 上报更多游戏事件
     *
     * @param eventType 事件类型
     * @param intent    附加参数
     */
    public void reportGamecenter(String eventType, Map<String, String> intent) {
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        // Unlike the posted reports, this builds and sends on the caller's thread, using the
        // "dordevo_recommend" label.
        Map<String, String> map = buildGamecenterParams(eventType, intent);//构造请求参数
        if (map != null) {
            sendToAliyun(map, "dordevo_recommend");
        }
    }

    /**
     * 上报启动事件，用于统计用户启动
     *
     * @param isUpgrade   是否更新
     * @param launchCount 累计启动次数
     */
    public void reportLaunch(boolean isUpgrade, int launchCount) {
        // Launches are always reported with the DESKTOP start type and the "dordevo_user_event"
        // label, synchronously.
        Map<String, String> params = buildPlayParams("launch",
                LaunchType.DESKTOP.getType(),
                isUpgrade, launchCount);//构造请求参数
        sendToAliyun(params, "dordevo_user_event");
    }

    /**
     * 上报游戏时长
     *
     * @param duration 时长
     */
    public void reportDuration(int duration) {
        // The duration value is added after the play params are built, and it goes out under the
        // same label as launch.
        Map<String, String> params = buildPlayParams("duration", "", false, 0);
        params.put("duration", String.valueOf(duration));
        sendToAliyun(params, "dordevo_user_event");
    }

    /**
     * 销毁逻辑
     */
    public void destroy() {
        // Only the plugin is destroyed. initialized stays true and the plugin field is kept, so a
        // later init call will not create a new plugin.
        if (aliyunAnalytics != null) {
            aliyunAnalytics.destroy();
        }
    }

}
