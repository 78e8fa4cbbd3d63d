package com.zeus.ads.plugin;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.IAdPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广告组件注册中心
 */
public class AdPluginRegistry {

    private static List<Integer> platformIds = new ArrayList<>();
    private static AdPluginRegistry instance;
    private static final Object lock = new Object();
    private Map<AdPlatform, IAdPlugin> plugins;//插件集合

    static {
        platformIds.add(3);
        platformIds.add(10);
        platformIds.add(11);
        platformIds.add(12);
        platformIds.add(13);
        platformIds.add(14);
        platformIds.add(15);
        platformIds.add(16);
        platformIds.add(17);
        platformIds.add(18);
        platformIds.add(19);
        platformIds.add(20);
        platformIds.add(21);
        platformIds.add(22);
        platformIds.add(23);
        platformIds.add(24);
    }

    private AdPluginRegistry() {

    }

    public static AdPluginRegistry getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AdPluginRegistry();
                }
            }
        }
        return instance;
    }

    public Map<AdPlatform, IAdPlugin> getPlugins() {
        return plugins;
    }

}
