package com.zeus.config;

import android.text.TextUtils;

import com.zeus.config.condition.ConditionParser;
import com.zeus.config.condition.DefaultConditionParser;
import com.zeus.config.condition.model.Condition;
import com.zeus.config.condition.model.ConditionKey;
import com.zeus.config.condition.symbol.Operator;
import com.zeus.config.entity.ConfigInfo;
import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.config.ZeusConfigLoader;
import com.zeus.core.stats.app.AppStatsTracker;
import com.zeus.core.utils.DateUtils;
import com.zeus.core.utils.LogUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 条件配置计算：对每个 key 选出条件全部成立的值（按列表顺序取第一个），
 * 没有成立的条件值时取该 key 无条件的默认值，结果写入 ZeusConfig。
 */
public final class ConditionEvaluator {
    private static final String TAG = "com.zeus.config.ConditionEvaluator";

    private static final ConditionParser<Condition> parser = new DefaultConditionParser();

    private static volatile List<ConfigInfo> configInfos;

    /**
     * 计算条件配置并写入 ZeusConfig，同时保留配置以便条件变化时重新计算
     */
    public static void apply(List<ConfigInfo> list) {
        configInfos = list;
        reapply();
    }

    /**
     * 用最近一次的条件配置重新计算（如广告平台变化后）
     */
    public static void reapply() {
        List<ConfigInfo> list = configInfos;
        if (list != null) {
            ZeusConfig.getInstance().putValues(evaluate(list));
        }
    }

    /**
     * @return key -> 选中的值；没有可用值的 key 对应 null
     */
    public static Map<String, Object> evaluate(List<ConfigInfo> list) {
        Map<String, Object> result = new HashMap<>();
        Map<String, Object> defaults = new HashMap<>();
        Map<String, Boolean> matched = new HashMap<>();
        if (list == null) {
            return result;
        }
        for (ConfigInfo info : list) {
            if (info == null || TextUtils.isEmpty(info.getKey())) {
                continue;
            }
            String key = info.getKey();
            if (!result.containsKey(key)) {
                result.put(key, null);
            }
            if (TextUtils.isEmpty(info.getCondition())) {
                if (!defaults.containsKey(key)) {
                    defaults.put(key, info.getValue());
                }
            } else if (!matched.containsKey(key) && matches(info.getCondition())) {
                matched.put(key, true);
                result.put(key, info.getValue());
            }
        }
        for (Map.Entry<String, Object> entry : result.entrySet()) {
            if (!matched.containsKey(entry.getKey())) {
                entry.setValue(defaults.get(entry.getKey()));
            }
        }
        LogUtils.d(TAG, "[evaluate condition config] " + result);
        return result;
    }

    /**
     * 条件字符串中的所有条件都成立
     */
    static boolean matches(String conditionString) {
        List<Condition> conditions = parser.parse(conditionString);
        if (conditions == null || conditions.isEmpty()) {
            return false;
        }
        for (Condition condition : conditions) {
            if (!holds(condition)) {
                return false;
            }
        }
        return true;
    }

    private static boolean holds(Condition condition) {
        Condition.ConditionValue conditionValue = condition.getConditionValue();
        if (condition.getKey() == null || conditionValue == null || conditionValue.getOperator() == null) {
            return false;
        }
        String actual = actualValue(condition.getKey());
        String expected = conditionValue.getValue() == null ? "" : conditionValue.getValue();
        Operator operator = conditionValue.getOperator();
        switch (operator) {
            case INCLUDE:
                return actual != null && actual.contains(expected);
            case EXCLUDE:
                return actual == null || !actual.contains(expected);
            case IN:
                return inList(actual, expected);
            case NIN:
                return !inList(actual, expected);
            case EQUAL:
                return valueEquals(actual, expected);
            case UNEQUAL:
                return !valueEquals(actual, expected);
            default:
                break;
        }
        // 大小比较：任一方不是数字时条件不成立
        Double a = toNumber(actual);
        Double b = toNumber(expected);
        if (a == null || b == null) {
            return false;
        }
        int result = Double.compare(a, b);
        switch (operator) {
            case GREATER_THAN:
                return result > 0;
            case LESS_THAN:
                return result < 0;
            case GREATER_THAN_EQUAL:
                return result >= 0;
            case LESS_THAN_EQUAL:
                return result <= 0;
            default:
                return false;
        }
    }

    private static boolean inList(String actual, String list) {
        for (String item : list.split(",")) {
            if (valueEquals(actual, item.trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean valueEquals(String actual, String expected) {
        if (actual == null) {
            return false;
        }
        Double a = toNumber(actual);
        Double b = toNumber(expected);
        if (a != null && b != null) {
            return a.doubleValue() == b.doubleValue();
        }
        return actual.trim().equals(expected.trim());
    }

    private static Double toNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String actualValue(ConditionKey key) {
        ZeusSDK sdk = ZeusSDK.getInstance();
        switch (key) {
            case USER_LIST:
            case USER_ID:
                return String.valueOf(sdk.getUserId());
            case POSITION:
                return AppStatsTracker.getArea();
            case CHANNEL:
                return sdk.getChannelName();
            case PAY_AMOUNT:
                return String.valueOf(sdk.getPayAmount());
            case PLAY_DURATION:
                return String.valueOf(sdk.getPlayDuration() / 1000 / 60);
            case APP_VERSION:
                return String.valueOf(sdk.getAppVersionCode());
            case AD_PLATFORM:
                return ZeusConfig.getInstance().getAdPlatform();
            case GAME_NAME:
                return ZeusConfigLoader.getGameName();
            case APP_PUBLISHER:
                return ZeusConfigLoader.getGamePublisher();
            default:
                return dateValue(key);
        }
    }

    private static String dateValue(ConditionKey key) {
        long time = DateUtils.getStandardTime();
        if (time <= 0) {
            time = System.currentTimeMillis();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        switch (key) {
            case DATE_YEAR:
                return String.valueOf(calendar.get(Calendar.YEAR));
            case DATE_MONTH:
                return String.valueOf(calendar.get(Calendar.MONTH) + 1);
            case DATE_DAY:
                return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            case DATE_HOUR:
                return String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            case DATE_MINUTE:
                return String.valueOf(calendar.get(Calendar.MINUTE));
            case DATE_WEEK:
                // Calendar: 周日=1 ... 周六=7，转换为 周一=1 ... 周日=7
                int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                return String.valueOf(week == 0 ? 7 : week);
            default:
                return null;
        }
    }
}
