package com.zeus.core.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zeus.core.lifecycle.ApplicationDelegate;

public class ZeusApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ApplicationDelegate.dispatchAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationDelegate.dispatchCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ApplicationDelegate.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ApplicationDelegate.dispatchLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ApplicationDelegate.dispatchTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ApplicationDelegate.dispatchTrimMemory(level);
    }
}
