package com.zeus.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.core.ZeusSDK;
import com.zeus.core.crypto.SecureStringUtils;

/**
 * 基于 SharedPreferences 的键值缓存
 */
public final class ZeusCache {
    private static final String PREF_NAME = "zeus_cache";
    private static volatile ZeusCache instance;
    private SharedPreferences preferences;

    private ZeusCache() {
    }

    public static ZeusCache getInstance() {
        if (instance == null) {
            synchronized (ZeusCache.class) {
                if (instance == null) {
                    instance = new ZeusCache();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        if (preferences == null) {
            Context context = ZeusSDK.getInstance().getContext();
            if (context != null) {
                preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            }
        }
        return preferences;
    }

    private SharedPreferences.Editor editor() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.edit();
    }

    public String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public boolean getBoolean(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(key, false);
    }

    public int getInt(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0L : prefs.getLong(key, 0L);
    }

    public float getFloat(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0f : prefs.getFloat(key, 0f);
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.putString(key, value).apply();
        }
    }

    public void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.putBoolean(key, value).apply();
        }
    }

    public void saveInt(String key, int value) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.putInt(key, value).apply();
        }
    }

    public void saveLong(String key, long value) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.putLong(key, value).apply();
        }
    }

    public void saveFloat(String key, float value) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.putFloat(key, value).apply();
        }
    }

    public void delete(String key) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.remove(key).apply();
        }
    }

    /**
     * 读取加密保存的字符串（二级密钥；encryptLevel2 为解密方向）
     */
    public String getStringEncryption(String key) {
        return SecureStringUtils.encryptLevel2(getString(key));
    }

    /**
     * 加密保存字符串（二级密钥；decryptLevel2 为加密方向）
     */
    public void saveStringEncryption(String key, String value) {
        saveString(key, SecureStringUtils.decryptLevel2(value));
    }
}
