package com.zeus.core.api.plugin;

import android.content.Context;

/**
 * 功能模块插件（如 com.zeus.config.Impl），由 PluginManager 反射创建
 */
public interface IPlugin {
    void init(Context context);

    void destroy();
}
