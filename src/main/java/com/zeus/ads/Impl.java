package com.zeus.ads;

import android.app.Activity;
import android.content.Context;

import com.zeus.sdk.ad.AresAdSdk;

import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.config.AdPlatformSelector;
import com.zeus.ads.plugin.AdPluginRegistry;
import com.zeus.ads.video.callback.VideoCallbackBroadcaster;
import com.zeus.ads.worker.ThreadManager;
import com.zeus.core.api.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.api.plugin.AuthCallback;
import com.zeus.core.api.plugin.IPlugin;
import com.zeus.core.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 广告模块入口, loaded by name by com.zeus.core.plugin.PluginManager.
 */
public class Impl extends ActivityLifecycleAdapter implements IPlugin, AuthCallback {

    private static final String TAG = Impl.class.getName();

    private WeakReference<Activity> activityRef;

    public Impl() {
    }

    @Override
    public void init(Context context) {
        LogUtils.d(TAG, "[ads plugin init] ");
        Context appContext = context.getApplicationContext();
        // 广告模块工作线程（旧模块 AdChannelConfigLoader.loadChannelConfigAsync 使用）
        ThreadManager.getInstance().init();
        // 视频广告页（ZeusRewardVideoActivity）的回调广播
        VideoCallbackBroadcaster.register(appContext);
        // 新广告模块 com.zeus.ads：注册广告插件
        AdPluginRegistry.getInstance().init(appContext);
        initOldAdModule(appContext);
    }

    /**
     * 旧广告模块 com.zeus.sdk.ad 的启动点（AdController / AdInitializer ...）；ThreadManager 已在上面启动。
     */
    private void initOldAdModule(Context context) {
        AresAdSdk.getInstance().init(context);
    }

    /**
     * 旧广告模块 com.zeus.sdk.ad 的销毁点。
     */
    private void destroyOldAdModule() {
        AresAdSdk.getInstance().destroy();
    }

    /**
     * 登录认证成功（HTTP 已可用）：新广告模块向服务端加载聚合广告平台权重
     */
    @Override
    public void onAuthSuccess() {
        AdPlatformSelector.loadAdAggre();
    }

    @Override
    public void destroy() {
        LogUtils.d(TAG, "[ads plugin destroy] ");
        destroyOldAdModule();
        AdPluginRegistry.getInstance().release();
        VideoCallbackBroadcaster.unregister();
        ThreadManager.getInstance().stop();
    }

    @Override
    public void onCreate(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDestroy() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null) {
            return;
        }
        Map<?, IAdPlugin> plugins = AdPluginRegistry.getInstance().getPlugins();
        if (plugins != null) {
            for (IAdPlugin plugin : plugins.values()) {
                plugin.onActivityDestroy(activity);
            }
        }
        activityRef = null;
    }
}
