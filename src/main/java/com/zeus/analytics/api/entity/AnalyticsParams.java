/*
 * Copies a string map once at construction, then serves typed reads from that copy. Each typed
 * getter reads through getString, checks the text with a Validators test, and only then parses it.
 * A missing key, a null value or text that fails the check gives false or zero. toString lists the
 * stored pairs for logging.
 */
package com.zeus.analytics.api.entity;

import com.zeus.config.validation.Validators;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 数据分析参数.
 *
 */
public class AnalyticsParams {

    /**
     * Owned copy of the entries, so later changes to the map passed to the constructor do not
     * reach it.
     */
    private Map<String, String> mParams = new HashMap<>();

    public AnalyticsParams(Map<String, String> params) {

        // A null map leaves mParams empty, so every getter then returns its default.
        if (params == null) {
            return;
        }

        Set<Map.Entry<String, String>> paramsEntry = params.entrySet();
        Iterator<Map.Entry<String, String>> iterator = paramsEntry.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            // Entries are copied as they are, including any null key or value the source map
            // allows.
            mParams.put(next.getKey(), next.getValue());
        }

    }


    /**
     * 是否包含指定的参数.
     *
     * @param key 参数key.
     * @return true表示包含，false表示不包含.
     */
    public boolean contains(String key) {
        return mParams.containsKey(key);
    }

    public boolean getBoolean(String key) {
        String string = getString(key);
        if (string == null) {
            return false;
        }
        // Text that fails isBooleanString gives false, the same as a missing key, so callers
        // cannot tell the two apart.
        if (!Validators.isBooleanString(string)) {
            return false;
        }
        return Boolean.parseBoolean(string);
    }

    public byte getByte(String key) {
        String string = getString(key);
        if (string == null) {
            return 0;
        }
        // Non-digit text gives 0 before parsing is tried, so a value such as "abc" reads as 0
        // rather than raising an exception here.
        if (!Validators.isDigits(string)) {
            return 0;
        }
        return Byte.parseByte(string);
    }

    public double getDouble(String key) {
        String string = getString(key);
        if (string == null) {
            return 0.0;
        }
        // getFloat uses the same isDecimal gate, so both decimal getters accept and reject the
        // same text.
        if (!Validators.isDecimal(string)) {
            return 0.0;
        }
        return Double.parseDouble(string);
    }


    public float getFloat(String key) {
        String string = getString(key);
        if (string == null) {
            return 0.0f;
        }
        if (!Validators.isDecimal(string)) {
            return 0.0f;
        }
        return Float.parseFloat(string);
    }


    public int getInt(String key) {
        String string = getString(key);
        if (string == null) {
            return 0;
        }
        if (!Validators.isDigits(string)) {
            return 0;
        }
        return Integer.parseInt(string);
    }

    public long getLong(String key) {
        String string = getString(key);
        if (string == null) {
            return 0;
        }
        if (!Validators.isDigits(string)) {
            return 0;
        }
        return Long.parseLong(string);
    }

    public short getShort(String key) {
        String string = getString(key);
        if (string == null) {
            return 0;
        }
        if (!Validators.isDigits(string)) {
            return 0;
        }
        return Short.parseShort(string);
    }


    public String getString(String key) {
        // A key mapped to null also returns null, which every typed getter treats like a missing
        // key.
        if (mParams.containsKey(key)) {
            return mParams.get(key);
        }
        return null;
    }

    /**
     * 以 key=value 每行一条的形式列出所有参数.
     *
     * @return 返回这些参数的字符串
     */
    @Override
    public String toString() {
        // Order follows HashMap iteration, not the constructor map's order; for example one pair
        // a=1 gives "a=1\n", and an empty map gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        Set<Map.Entry<String, String>> entries = mParams.entrySet();
        for (Map.Entry<String, String> next : entries) {
            String key = next.getKey();
            String value = next.getValue();
            stringBuilder.append(key).append("=").append(value).append("\n");
        }
        return stringBuilder.toString();
    }

}
