/*
 * Process-wide registry that maps each ad platform to its plugin, created lazily as a singleton.
 * init rebuilds the map and, only when ZeusSDK reports isNeedPackage, registers a freshly
 * initialised DefaultAdPlugin under NONE; otherwise the map stays empty here. getPlugins returns
 * the live map, so callers see later changes, and it is null until init runs. release destroys
 * each plugin and empties the map but keeps the map object.
 */
package com.zeus.ads.plugin;

import android.content.Context;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.defaultad.DefaultAdPlugin;
import com.zeus.core.ZeusSDK;

import java.util.ArrayList;
import java.util.HashMap;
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

    /**
     * Creates the instance on the first call under the lock; later calls return the same object.
     */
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

    /**
     * 注册广告插件：未打包的母包（ZeusSDK.isNeedPackage()）使用默认占位广告插件
     */
    public void init(Context context) {
        // Each call replaces the map, dropping plugins registered earlier without destroying them.
        plugins = new HashMap<>(2);
        if (ZeusSDK.getInstance().isNeedPackage()) {
            IAdPlugin plugin = new DefaultAdPlugin();
            plugin.init(context);
            plugins.put(plugin.getAdPlatform(), plugin);
        }
    }

    /**
     * 销毁并移除全部插件
     */
    public void release() {
        if (plugins != null) {
            for (IAdPlugin plugin : plugins.values()) {
                plugin.destroy();
            }
            plugins.clear();
        }
    }

}
