package com.zeus.config;

import android.app.Activity;
import android.content.Context;

import com.zeus.config.entity.ConfigInfo;
import com.zeus.config.remote.ConfigListCallback;
import com.zeus.config.remote.ConfigMapCallback;
import com.zeus.config.remote.RemoteConfigCache;
import com.zeus.config.remote2.RemoteConfigFetcher;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.api.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.api.plugin.AuthCallback;
import com.zeus.core.api.plugin.IPlugin;
import com.zeus.core.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 远程配置模块入口（PluginManager 按类名加载）：先用缓存的配置，再向服务端拉取最新配置
 * (at the game activity's creation, which ZeusPlatform.init passes on once the HTTP layer is up, and after each login)
 */
public class Impl extends ActivityLifecycleAdapter implements IPlugin, AuthCallback {
    private static final String TAG = "com.zeus.config.Impl";

    private final ConfigListCallback conditionCallback = new ConfigListCallback() {
        @Override
        public void onSuccess(List<ConfigInfo> list) {
            ConditionEvaluator.apply(list);
        }

        @Override
        public void onFailed(int code, String msg) {
            LogUtils.w(TAG, "[condition config failed] code=" + code + ", msg=" + msg);
        }
    };

    private final ConfigMapCallback keyValueCallback = new ConfigMapCallback() {
        @Override
        public void onSuccess(HashMap<String, String> map) {
            ZeusConfig.getInstance().putValues(map);
        }

        @Override
        public void onFailed(int code, String msg) {
            LogUtils.w(TAG, "[key-value config failed] code=" + code + ", msg=" + msg);
        }
    };

    @Override
    public void init(Context context) {
        RemoteConfigCache.loadKeyValueConfig(keyValueCallback);
        RemoteConfigCache.loadConditionConfig(conditionCallback);
    }

    @Override
    public void onCreate(Activity activity) {
        fetch();
    }

    @Override
    public void onAuthSuccess() {
        fetch();
    }

    private void fetch() {
        RemoteConfigFetcher.fetchKeyValues(keyValueCallback);
        RemoteConfigFetcher.fetchConditions(conditionCallback);
    }

    @Override
    public void destroy() {
    }
}
