package com.zeus.config.entity;

/**
 * 条件配置项，由 fastjson 从服务端条件配置（JSON 数组）解析：
 * {@code [{"key":"show_ad","value":true,"condition":"channel in vivo && play_duration >= 10"}, {"key":"show_ad","value":false}]}
 * <p>
 * 同一个 key 可有多项；value 保持 JSON 中的类型；condition 为空表示默认值。
 */
public class ConfigInfo {
    private String key;
    private Object value;
    private String condition;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    @Override
    public String toString() {
        return "ConfigInfo{key=" + key + ", value=" + value + ", condition=" + condition + "}";
    }
}
