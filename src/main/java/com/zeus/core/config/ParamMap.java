package com.zeus.core.config;

import java.util.HashMap;
import java.util.Map;

/**
 * String parameters with typed getters that parse on each read.
 */
public class ParamMap {

    private Map<String, String> params;

    ParamMap(Map<String, String> params) {
        // Copies the entries, so later changes to the caller's map are not seen here. A null map
        // gives an empty map.
        this.params = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                this.params.put(key, params.get(key));
            }
        }
    }

    /**
     * 是否包含对应key
     *
     * @param key 获取参数对应的key
     * @return true表示包含，false表示不包含
     */
    public boolean hasKey(String key) {
        return params.containsKey(key);
    }

    /**
     * 获取boolean值
     *
     * @param key 参数对应的key
     * @return 对应Boolean
     */
    public Boolean getBoolean(String key) {
        String valueStr = getString(key);
        // parseBoolean is true only for "true", ignoring case. Any other text gives false and
        // never throws.
        return valueStr == null ? null : Boolean.parseBoolean(valueStr);
    }

    /**
     * 获取byte值
     *
     * @param key 参数对应的key
     * @return 对应Byte
     */
    public Byte getByte(String key) {
        String valueStr = getString(key);
        // Non-numeric or out-of-range text throws NumberFormatException. For example, "200" fails
        // because a byte's maximum is 127.
        return valueStr == null ? null : Byte.parseByte(valueStr);
    }

    /**
     * 获取double值
     *
     * @param key 参数对应的key
     * @return 对应Double
     */
    public Double getDouble(String key) {
        String valueStr = getString(key);
        return valueStr == null ? null : Double.parseDouble(valueStr);
    }

    /**
     * 获取float值
     *
     * @param key 参数对应的key
     * @return 对应Float
     */
    public Float getFloat(String key) {
        String valueStr = getString(key);
        return valueStr == null ? null : Float.parseFloat(valueStr);
    }

    /**
     * 获取int值
     *
     * @param key 参数对应的key
     * @return 对应int，不存在时返回0
     */
    public int getInt(String key) {
        String valueStr = getString(key);
        // Unlike the other getters, an absent key returns 0, not null. Use hasKey to tell absent
        // from "0".
        return valueStr == null ? 0 : Integer.parseInt(valueStr);
    }

    /**
     * 获取long值
     *
     * @param key 参数对应的key
     * @return 对应Long
     */
    public Long getLong(String key) {
        String valueStr = getString(key);
        return valueStr == null ? null : Long.parseLong(valueStr);
    }

    /**
     * 获取short值
     *
     * @param key 参数对应的key
     * @return 对应Short
     */
    public Short getShort(String key) {
        String valueStr = getString(key);
        return valueStr == null ? null : Short.parseShort(valueStr);
    }

    /**
     * 获取String值
     *
     * @param key 参数对应的key
     * @return 对应String
     */
    public String getString(String key) {
        // A key mapped to null also returns null, the same as an absent key.
        return params.containsKey(key) ? params.get(key) : null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Lines follow HashMap iteration order, not insertion order.
        for (String key : params.keySet()) {
            sb.append(key).append("=").append(params.get(key)).append("\n");
        }
        return sb.toString();
    }
}
