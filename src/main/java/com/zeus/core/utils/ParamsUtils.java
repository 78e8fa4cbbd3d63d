/*
 * Static, read-only accessors for the app configuration ParamMap returned by
 * ZeusConfigLoader.getAppConfig(). Each call fetches the map again. When no config is loaded, each
 * accessor returns a fixed default (false, 0 or null) instead of failing. When a map exists, both
 * the value and the handling of a missing key come from ParamMap, not from these fallbacks.
 */
package com.zeus.core.utils;

import com.zeus.core.config.ParamMap;
import com.zeus.core.config.ZeusConfigLoader;

public final class ParamsUtils {
    /**
     * 获取指定key值是否存在  key->value结构的MAP中
     *
     * @param key 键
     * @return 对应key的值存在返回true,反之false
     */
    public static boolean contains(String key) {
        // Fetched on every call rather than cached, so config loaded later is seen by later calls.
        ParamMap appConfigs = ZeusConfigLoader.getAppConfig();
        if (appConfigs != null) {
            return appConfigs.hasKey(key);
        }
        return false;
    }
    
    /**
     * 获取指定key对应的boolean值，配置不存在时返回false
     *
     * @param key 键
     * @return 对应key的值
     */
    public static boolean getBoolean(String key) {
        ParamMap appConfigs = ZeusConfigLoader.getAppConfig();
        if (appConfigs != null) {
            // A key missing from a loaded map is handled by ParamMap.getBoolean; the false below
            // covers only the case with no config at all.
            return appConfigs.getBoolean(key);
        }
        return false;
    }
    
    /**
     * 获取指定key对应的byte值，配置不存在时返回0
     *
     * @param key 键
     * @return 对应key的值
     */
    public static byte getByte(String key) {
        ParamMap appConfigs = ZeusConfigLoader.getAppConfig();
        if (appConfigs != null) {
            return appConfigs.getByte(key);
        }
        // Zero here means no config was loaded; it cannot be told apart from a configured value of
        // 0.
        return 0;
    }
    
    /**
     * 获取指定key对应的double值，配置不存在时返回0D
     *
     * @param key 键
     * @return 对应key的值
     */
    public static double getDouble(String key) {
        ParamMap appConfigs = ZeusConfigLoader.getAppConfig();
        if (appConfigs != null) {
            return appConfigs.getDouble(key);
        }
        // Same fallback pattern as the other numeric getters: the zero applies only when the whole
        // config is null.
        return 0D;
    }
    
    
    /**
     * 获取指定key对应的float值，配置不存在时返回0F
     *
     * @param key 键
     * @return 对应key的值
     */
    public static float getFloat(String key) {
        ParamMap appConfigs = ZeusConfigLoader.getAppConfig();
        if (appConfigs != null) {
            return appConfigs.getFloat(key);
        }
        return 0F;
    }
    
    
    /**
     * 获取指定key对应的int值，配置不存在时返回0
     *
     * @param key 键
     * @return 对应key的值
     */
    public static int getInt(String key) {
        ParamMap appConfigs = ZeusConfigLoader.getAppConfig();
        if (appConfigs != null) {
            return appConfigs.getInt(key);
        }
        return 0;
    }
    
    /**
     * 获取指定key对应的long值，配置不存在时返回0L
     *
     * @param key 键
     * @return 对应key的值
     */
    public static long getLong(String key) {
        ParamMap appConfigs = ZeusConfigLoader.getAppConfig();
        if (appConfigs != null) {
            return appConfigs.getLong(key);
        }
        return 0L;
    }
    
    /**
     * 获取指定key对应的short值，配置不存在时返回0
     *
     * @param key 键
     * @return 对应key的值
     */
    public static short getShort(String key) {
        ParamMap appConfigs = ZeusConfigLoader.getAppConfig();
        if (appConfigs != null) {
            return appConfigs.getShort(key);
        }
        return 0;
    }
    
    /**
     * 获取指定key对应的String，配置不存在时返回null
     *
     * @param key 键
     * @return 对应key的值
     */
    public static String getString(String key) {
        ParamMap appConfigs = ZeusConfigLoader.getAppConfig();
        if (appConfigs != null) {
            return appConfigs.getString(key);
        }
        // Null is returned when there is no config, so callers must check before using the string.
        return null;
    }
}
