package com.zeus.config.api;

import com.zeus.core.api.ZeusConfig;

/**
 * 远程配置对外接口，与 ZeusConfig 共用同一份数据
 */
public class ZeusRemoteConfig {
    private static volatile ZeusRemoteConfig instance;

    private ZeusRemoteConfig() {
    }

    public static ZeusRemoteConfig getInstance() {
        if (instance == null) {
            synchronized (ZeusRemoteConfig.class) {
                if (instance == null) {
                    instance = new ZeusRemoteConfig();
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return ZeusConfig.getInstance().getBoolean(key);
    }

    public int getInt(String key) {
        return ZeusConfig.getInstance().getInt(key);
    }

    public float getFloat(String key) {
        return ZeusConfig.getInstance().getFloat(key);
    }

    public String getString(String key) {
        return ZeusConfig.getInstance().getString(key);
    }
}
