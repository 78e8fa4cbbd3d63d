/*
 * Keeps one process-wide set of feature plugins, creates them from a fixed list of class names,
 * and passes Android activity and auth events on to them. init(Context) must run first. It clears
 * the map, then creates each known class, initialises it with the application context and stores
 * it under its class name. The lifecycle and auth methods walk that same map and forward each call
 * only to plugins that also implement the matching interface. destroy tears every plugin down and
 * empties the map, and getPlugin reads from it by class-name key.
 */
package com.zeus.core.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.zeus.core.api.lifecycle.IActivityLifecycle;
import com.zeus.core.api.plugin.AuthCallback;
import com.zeus.core.api.plugin.IPlugin;

import java.util.HashMap;
import java.util.Map;

public class PluginManager implements IActivityLifecycle, IPlugin, AuthCallback {

    /**
     * Plugins keyed by fully qualified class name. Because this is a HashMap, forwarding follows
     * hash order, not the load order in init.
     */
    private Map<String, IPlugin> plugins = new HashMap<>();
    /**
     * Created lazily by getInstance, which guards creation with lock.
     */
    private static PluginManager instance;

    private static final Object lock = new Object();

    /**
     * Private so that callers go through getInstance.
     */
    private PluginManager() {

    }

    /**
     * 创建插件
     *
     * @param classPath 插件路径
     * @param loader    类加载器
     */
    private IPlugin loadPlugin(String classPath, ClassLoader loader) {
        // A null or empty class name returns null without touching the loader.
        if (TextUtils.isEmpty(classPath)) {
            return null;
        }

        IPlugin plugin = null;

        /**
         * 如果loader可以加载类，则通过loader获取，否则尝试使用Class.forName()获取，失败视为插件不存在
         */
        Class clazz;
        // Tries the supplied loader first. A null loader, or a class that loader cannot find,
        // leaves clazz null so that the next step falls back to Class.forName.
        try {
            clazz = null != loader ? loader.loadClass(classPath) : null;
        } catch (ClassNotFoundException e) {
            clazz = null;
        }

        try {
            // newInstance needs an accessible no-argument constructor. Any failure is caught and
            // reported as a null plugin: the class missing on both paths, the constructor
            // throwing, or the class not implementing IPlugin (ClassCastException).
            plugin = (IPlugin) (null == clazz ? Class.forName(classPath).newInstance() : clazz.newInstance());
        } catch (Exception exception) {
            plugin = null;
        }

        return plugin;
    }


    /**
     * 获取插件管理单例
     */
    public static PluginManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new PluginManager();
            }
        }
        return instance;
    }

    /**
     * 获取子模块
     */
    public IPlugin getPlugin(String key) {
        // Returns null for an empty map or an empty key without calling get. It also returns null
        // when nothing was stored under key, for example when init could not load that class.
        if (plugins != null && plugins.size() > 0 && !TextUtils.isEmpty(key))
            return plugins.get(key);
        return null;
    }


    @Override
    public void destroy() {
        // Each plugin's destroy runs before the map is cleared, so getPlugin returns null
        // afterwards until init runs again.
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {
            entry.getValue().destroy();
        }
        plugins.clear();
    }

    @Override
    public void init(Context context) {
        // Clearing first means a repeat call replaces the previous set instead of adding to it.
        // With a null context the map simply stays empty.
        plugins.clear();
        if (context != null) {
            // Every plugin receives the application context rather than the context passed in, and
            // its class loader is used for lookup.
            Context applicationContext = context.getApplicationContext();
            IPlugin iPlugin;

            // Each block loads one optional plugin. A class that cannot be created is skipped, and
            // a plugin is stored only after its own init returns. An exception thrown by a
            // plugin's init is not caught here.
            iPlugin = loadPlugin("com.zeus.config.Impl", applicationContext.getClassLoader());
            if (iPlugin != null) {
                iPlugin.init(applicationContext);
                plugins.put("com.zeus.config.Impl", iPlugin);
            }

            iPlugin = loadPlugin("com.zeus.message.Impl", applicationContext.getClassLoader());
            if (iPlugin != null) {
                iPlugin.init(applicationContext);
                plugins.put("com.zeus.message.Impl", iPlugin);
            }
            iPlugin = loadPlugin("com.zeus.analytics.Impl", applicationContext.getClassLoader());
            if (iPlugin != null) {
                iPlugin.init(applicationContext);
                plugins.put("com.zeus.analytics.Impl", iPlugin);
            }

            iPlugin = loadPlugin("com.magic.pay.Impl", applicationContext.getClassLoader());
            if (iPlugin != null) {
                iPlugin.init(applicationContext);
                plugins.put("com.magic.pay.Impl", iPlugin);
            }

            iPlugin = loadPlugin("com.zeus.ads.Impl", applicationContext.getClassLoader());
            if (iPlugin != null) {
                iPlugin.init(applicationContext);
                plugins.put("com.zeus.ads.Impl", iPlugin);
            }


            iPlugin = loadPlugin("com.zeus.gamecenter.Impl", applicationContext.getClassLoader());
            if (iPlugin != null) {
                iPlugin.init(applicationContext);
                plugins.put("com.zeus.gamecenter.Impl", iPlugin);
            }

        }
    }

    /**
     * 全局方法-activity 返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded only to plugins that also implement IActivityLifecycle; other plugins are
        // skipped.
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {
            IPlugin value = entry.getValue();
            if (value instanceof IActivityLifecycle) {
                ((IActivityLifecycle) value).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 全局方法-认证回调
     */
    @Override
    public void onAuthSuccess() {
        // Auth success reaches only plugins that implement AuthCallback, whether or not they also
        // handle lifecycle events.
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {
            IPlugin value = entry.getValue();
            if (value instanceof AuthCallback) {
                ((AuthCallback) value).onAuthSuccess();
            }
        }
    }

    /**
     * 全局方法-监听back事件回调
     */
    @Override
    public boolean onBackPressed() {
        // The first plugin that returns true consumes the back press, and the rest are not asked.
        // Because the map is a HashMap, which plugin is asked first is not tied to load order.
        // Returns false when no plugin consumes it or none are loaded.
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {
            IPlugin value = entry.getValue();
            if (value instanceof IActivityLifecycle) {
                if (((IActivityLifecycle) value).onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Every lifecycle plugin gets the same Configuration object.
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {
            IPlugin value = entry.getValue();
            if (value instanceof IActivityLifecycle) {
                ((IActivityLifecycle) value).onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * 全局方法-创建回调
     */
    @Override
    public void onCreate(Activity activity) {
        // Passes the Activity to each lifecycle plugin; the manager itself keeps no reference to
        // it.
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {
            IPlugin value = entry.getValue();
            if (value instanceof IActivityLifecycle) {
                ((IActivityLifecycle) value).onCreate(activity);
            }
        }
    }


    /**
     * 全局方法-销毁回调
     */
    @Override
    public void onDestroy() {
        // Forwards activity destruction only. Plugins stay in the map, and destroy() is what
        // releases them.
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {
            IPlugin value = entry.getValue();
            if (value instanceof IActivityLifecycle) {
                ((IActivityLifecycle) value).onDestroy();
            }
        }
    }

    /**
     * 全局方法-activity 接受到新intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {
            IPlugin value = entry.getValue();
            if (value instanceof IActivityLifecycle) {
                ((IActivityLifecycle) value).onNewIntent(intent);
            }
        }
    }

    /**
     * 全局方法-暂停回调
     */
    @Override
    public void onPause() {
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {
            IPlugin value = entry.getValue();
            if (value instanceof IActivityLifecycle) {
                ((IActivityLifecycle) value).onPause();
            }
        }
    }

    /**
     * 全局方法-权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every lifecycle plugin sees every permission result, including request codes it did not
        // issue.
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {
            IPlugin value = entry.getValue();
            if (value instanceof IActivityLifecycle) {
                ((IActivityLifecycle) value).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * 全局方法-重新启动
     */
    @Override
    public void onRestart() {
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {
            IPlugin value = entry.getValue();
            if (value instanceof IActivityLifecycle) {
                ((IActivityLifecycle) value).onRestart();
            }
        }
    }

    /**
     * 全局方法-恢复回调
     */
    @Override
    public void onResume() {
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {
            IPlugin value = entry.getValue();
            if (value instanceof IActivityLifecycle) {
                ((IActivityLifecycle) value).onResume();
            }
        }
    }

    /**
     * 全局方法-启动回调
     */
    @Override
    public void onStart() {
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {
            IPlugin value = entry.getValue();
            if (value instanceof IActivityLifecycle) {
                ((IActivityLifecycle) value).onStart();
            }
        }
    }

    /**
     * 全局方法-停止回调
     */
    @Override
    public void onStop() {
        for (Map.Entry<String, IPlugin> entry : plugins.entrySet()) {
            IPlugin value = entry.getValue();
            if (value instanceof IActivityLifecycle) {
                ((IActivityLifecycle) value).onStop();
            }
        }
    }
}
