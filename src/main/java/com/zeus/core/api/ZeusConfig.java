package com.zeus.core.api;

import com.zeus.config.ConditionEvaluator;
import com.zeus.core.utils.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 远程开关/参数存储。值由远程配置模块（com.zeus.config）通过 putValues 填入，
 * 类型保持 JSON 解析出的类型（Boolean、Number、String）。
 * com.zeus.config.api.ZeusRemoteConfig 读取的是同一份数据。
 */
public class ZeusConfig {
    private static final String TAG = "com.zeus.core.api.ZeusConfig";

    private static volatile ZeusConfig instance;

    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private volatile String adPlatform;

    private ZeusConfig() {
    }

    public static ZeusConfig getInstance() {
        if (instance == null) {
            synchronized (ZeusConfig.class) {
                if (instance == null) {
                    instance = new ZeusConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 写入一批配置值；值为 null 的 key 会被移除
     */
    public void putValues(Map<String, ?> newValues) {
        if (newValues == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : newValues.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (entry.getValue() == null) {
                values.remove(entry.getKey());
            } else {
                values.put(entry.getKey(), entry.getValue());
            }
        }
        LogUtils.d(TAG, "[config values] " + values);
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String str = ((String) value).trim();
            return "true".equalsIgnoreCase(str) || "1".equals(str);
        }
        return false;
    }

    public int getInt(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public float getFloat(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof String) {
            try {
                return Float.parseFloat(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
        return 0f;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * 设置当前广告平台（条件配置中的 ad_platform），并按新平台重新计算条件配置
     */
    public void setAdPlatform(String adPlatformValue) {
        LogUtils.d(TAG, "[set ad platform] " + adPlatformValue);
        this.adPlatform = adPlatformValue;
        ConditionEvaluator.reapply();
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    private Object get(String key) {
        return key == null ? null : values.get(key);
    }
}
