package com.zeus.core.api.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * IApplicationProxy 的空实现，子类只需覆盖关心的方法
 */
public abstract class ApplicationProxyAdapter implements IApplicationProxy {

    public ApplicationProxyAdapter() {
    }

    @Override
    public void onProxyAttachBaseContext(Application application, Context context) {
    }

    @Override
    public void onProxyCreate(Application application) {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onProxyLowMemory() {
    }

    @Override
    public void onProxyTerminate() {
    }

    @Override
    public void onProxyTrimMemory(int level) {
    }
}
