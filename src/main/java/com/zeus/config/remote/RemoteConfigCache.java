/*
 * Persists two remote config payloads in ZeusCache under fixed keys and reads them back for
 * callers. Condition config is decrypted with KeyType.TYPE_A and parsed into ConfigInfo objects,
 * while key-value config is parsed straight from JSON into a map. Saves write the given string
 * unchanged through a SaveStringTask handed to ZeusSDK.post. When a callback is given, each load
 * reports either onSuccess with the parsed result or onFailed with code -100.
 */
package com.zeus.config.remote;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.config.entity.ConfigInfo;
import com.zeus.core.KeyType;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;

import java.util.HashMap;
import java.util.List;

public class RemoteConfigCache {
    private static final String KEY_REMOTE_CONDITION_CONFIG = "KEY_REMOTE_CONDITION_CONFIG";
    private static final String REMOTE_KEY_VALUE_CONFIG = "REMOTE_KEY_VALUE_CONFIG";

    /**
     * An empty cache entry, an empty decryption result, a null parse or any exception all end in
     * onFailed. onSuccess runs inside the try, so an exception it throws is printed and then
     * followed by onFailed.
     */
    public static void loadConditionConfig(ConfigListCallback callback) {
        String content = ZeusCache.getInstance().getString(KEY_REMOTE_CONDITION_CONFIG);
        if (!TextUtils.isEmpty(content)) {
            try {
                String contentDecrypt = ZeusSDK.getInstance().decryption(content, KeyType.TYPE_A);
                if (!TextUtils.isEmpty(contentDecrypt)) {
                    List<ConfigInfo> list = JSON.parseArray(contentDecrypt, ConfigInfo.class);
                    if (list != null) {
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onFailed(-100, "No cache.");
        }
    }

    public static void loadKeyValueConfig(ConfigMapCallback callback) {
        String content = ZeusCache.getInstance().getString(REMOTE_KEY_VALUE_CONFIG);
        if (!TextUtils.isEmpty(content)) {
            try {
                // No decryption step here, unlike the condition config.
                HashMap<String, String> map = JSON.parseObject(content, HashMap.class);
                if (map != null) {
                    if (callback != null) {
                        callback.onSuccess(map);
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onFailed(-100, "No cache.");
        }
    }

    /**
     * Stored as given, so the string must already be in the form loadConditionConfig can decrypt.
     */
    public static void saveConditionConfig(String configString) {
        saveString(KEY_REMOTE_CONDITION_CONFIG, configString);
    }

    private static void saveString(String key, String value) {
        ZeusSDK.getInstance().post(new SaveStringTask(key, value));
    }

    public static void saveKeyValueConfig(String configString) {
        saveString(REMOTE_KEY_VALUE_CONFIG, configString);
    }
}
