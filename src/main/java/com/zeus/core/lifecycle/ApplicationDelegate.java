/*
 * Relays the host Application's lifecycle to the SDK and to IApplicationProxy objects named in
 * manifest meta-data. dispatchAttachBaseContext must run first: it loads the native library,
 * installs MultiDex, starts the OAID helper, stores the application, initialises ZeusConfigLoader
 * and rebuilds the proxy list. dispatchCreate then initialises ZeusSDK, PluginManager and activity
 * tracking only in the main process, while proxies are notified in every process. The other
 * dispatch methods forward to each proxy in list order, and destroy2 stops the SDK and ends the
 * process.
 */
package com.zeus.core.lifecycle;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.base.IApplicationProxy;
import com.zeus.core.device.oaid.OaidHelper;
import com.zeus.core.config.ZeusConfigLoader;
import com.zeus.core.exit2.ExitTimer;
import com.zeus.core.http.NetworkMonitor;
import com.zeus.core.http.ZeusHttp;
import com.zeus.core.plugin.PluginManager;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplicationDelegate {
    private static final String TAG = "com.zeus.core.b.a.d";
    /**
     * Shared by every dispatch method and filled only by dispatchAttachBaseContext, so an event
     * before that call reaches no proxy.
     */
    private static List<IApplicationProxy> proxies = new ArrayList<>();
    private static Application application;
    private static Context appContext;

    public static Application getApplication() {
        return application;
    }

    /**
     * Builds an instance through the class's public no-argument constructor. A blank name, a
     * missing class or a failed instantiation prints the stack trace and returns null; a class
     * that is not an IApplicationProxy throws ClassCastException to the caller.
     */
    private static IApplicationProxy createProxy(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            return (IApplicationProxy) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SDK services are stopped first, then the tracked activities are finished, and System.exit is
     * posted 800 ms later on the main thread, so the finish calls are issued before the process
     * ends.
     */
    public static void destroy2() {
        NetworkMonitor.unregister();
        ZeusHttp.clearCache();
        PluginManager.getInstance().destroy();
        ExitTimer.stopTimer();
        ZeusSDK.getInstance().destroy();
        ActivityTracker.exitApp(); // 退出其他Activity
        // 延迟结束进程
        ZeusSDK.getInstance().runOnMainThread(new ExitRunnable(), 800);
    }

    public static void dispatchTrimMemory(int level) {
        for (IApplicationProxy proxy : proxies) {
            proxy.onProxyTrimMemory(level);
        }
    }

    public static void dispatchCreate(Application application) {
        String processName = AppUtils.getProcessName(application);
        LogUtils.d(TAG, "[Application onCreate] processName:" + processName);

        ApplicationDelegate.application = application;
        ApplicationDelegate.appContext = application.getApplicationContext();

        // Runs in every process, before the main-process check below.
        OaidHelper.initMdidSdk(ApplicationDelegate.appContext);
        // 仅在主进程中初始化SDK
        if (!TextUtils.isEmpty(processName) && processName.equals(application.getPackageName())) {
            ZeusSDK.getInstance().init(appContext);
            PluginManager.getInstance().init(appContext);
            ActivityTracker.registerCallbacks(application);
        }

        for (IApplicationProxy proxy : proxies) {
            proxy.onProxyCreate(application);
        }
    }

    public static void dispatchAttachBaseContext(Application application, Context appContext) {
        // MultiDex is installed before the other SDK classes below are used, since on older
        // Android versions classes in secondary dex files cannot load until it has run.
        System.loadLibrary("ares");
        MultiDex.install(application);

        OaidHelper.setEnabled(true);
        OaidHelper.initJLibrary(appContext);

        // Set here as well because attachBaseContext runs before onCreate, and the config loader
        // reads the stored application just below.
        ApplicationDelegate.application = application;
        ApplicationDelegate.appContext = application.getApplicationContext();

        String processName = AppUtils.getProcessName(application);
        LogUtils.i(TAG, "[attachBaseContext] processName:" + processName);

        ZeusConfigLoader.init(ApplicationDelegate.application);

        // Cleared first so a repeated call does not add the same proxies twice. Manifest proxies
        // are added before the game application, so the game application receives each event last.
        proxies.clear();
        loadApplicationProxies();
        loadGameApplication();

        for (IApplicationProxy proxy : proxies) {
            proxy.onProxyAttachBaseContext(application, appContext);
        }
    }

    public static void dispatchConfigurationChanged(Configuration newConfig) {
        for (IApplicationProxy proxy : proxies) {
            proxy.onProxyConfigurationChanged(newConfig);
        }
    }

    public static void dispatchLowMemory() {
        for (IApplicationProxy proxy : proxies) {
            proxy.onProxyLowMemory();
        }
    }

    public static void dispatchTerminate() {
        for (IApplicationProxy proxy : proxies) {
            proxy.onProxyTerminate();
        }
    }

    /**
     * Adds at most one proxy, named by ZEUS_GAME_APPLICATION; a missing key or a class that cannot
     * be created adds nothing.
     */
    private static void loadGameApplication() {
        Bundle bundle = ZeusConfigLoader.getMetaDataBundle();
        if (bundle.containsKey("ZEUS_GAME_APPLICATION")) {
            String gameApplication = bundle.getString("ZEUS_GAME_APPLICATION");
            IApplicationProxy proxy = createProxy(gameApplication);
            if (proxy != null) {
                LogUtils.d(TAG, "[add a new application proxy] " + gameApplication);
                proxies.add(proxy);
            }
        }
    }

    /**
     * Splits the ZEUS_APPLICATION_PROXY_NAME value on commas and adds each class that can be
     * created. For example "a.B,,c.D" yields a.B, an empty name that is skipped, and c.D. Names
     * are not trimmed, so " c.D" is looked up exactly as written.
     */
    private static void loadApplicationProxies() {
        Bundle bundle = ZeusConfigLoader.getMetaDataBundle();
        if (bundle.containsKey("ZEUS_APPLICATION_PROXY_NAME")) {
            String proxyNames = bundle.getString("ZEUS_APPLICATION_PROXY_NAME");
            if (TextUtils.isEmpty(proxyNames)) {
                return;
            }
            String[] names = proxyNames.split(",");
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    LogUtils.d(TAG, "[add a new application proxy] " + name);
                    IApplicationProxy proxy = createProxy(name);
                    if (proxy != null) {
                        proxies.add(proxy);
                    }
                }
            }
        }
    }
}
