package com.zeus.analytics;

import android.content.Context;

import com.zeus.analytics.manager.AnalyticsManager;
import com.zeus.core.api.plugin.IPlugin;
import com.zeus.core.utils.LogUtils;

/**
 * 统计模块入口, loaded by name by com.zeus.core.plugin.PluginManager.
 */
public class Impl implements IPlugin {

    private static final String TAG = Impl.class.getName();

    public Impl() {
    }

    @Override
    public void init(Context context) {
        LogUtils.d(TAG, "[analytics plugin init] ");
        AnalyticsManager.getInstance().init(context);
    }

    @Override
    public void destroy() {
        LogUtils.d(TAG, "[analytics plugin destroy] ");
        AnalyticsManager.getInstance().release();
    }
}
