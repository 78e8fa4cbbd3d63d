package com.zeus.config.condition.model;

/**
 * 条件配置中可用的条件名。
 * <p>
 * 条件字符串的形式（见 DefaultConditionParser）："key symbol value"，多个条件以 " && " 连接，例如
 * {@code channel in vivo,oppo && play_duration >= 30}。服务端数据没有留在工程中，这里的 key 字符串是自定的
 * 小写下划线形式；取值来源见 com.zeus.config.ConditionEvaluator：
 * user_list / user_id = 用户ID，position = 地区（AppStatsTracker.setArea），channel = 渠道名，
 * pay_amount = 累计充值（分），play_duration = 累计游戏时长（分钟），app_version = 应用 versionCode，
 * ad_platform = 当前广告平台（ZeusConfig.setAdPlatform），game_name = 游戏名，app_publisher = 发行商，
 * date_year / date_month(1-12) / date_day / date_hour(0-23) / date_minute / date_week(1=周一 ... 7=周日)。
 */
public enum ConditionKey {
    USER_LIST("user_list"),
    USER_ID("user_id"),
    POSITION("position"),
    CHANNEL("channel"),
    PAY_AMOUNT("pay_amount"),
    PLAY_DURATION("play_duration"),
    APP_VERSION("app_version"),
    AD_PLATFORM("ad_platform"),
    GAME_NAME("game_name"),
    DATE_YEAR("date_year"),
    DATE_MONTH("date_month"),
    DATE_DAY("date_day"),
    DATE_HOUR("date_hour"),
    DATE_MINUTE("date_minute"),
    DATE_WEEK("date_week"),
    APP_PUBLISHER("app_publisher");

    private final String key;

    ConditionKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
