/*
 * Starts the ViVoSDK singleton when the application is created, but only in the main process, so
 * secondary processes skip SDK initialisation.
 */
package com.zeus.sdk;

import android.app.Application;

import com.zeus.core.api.base.ApplicationProxyAdapter;
import com.zeus.core.utils.AppUtils;

/**
 * Vivo 应用初始化类
 */
public class ViVoProxyApplication extends ApplicationProxyAdapter {
    @Override
    public void onProxyCreate(Application application) {
        if (AppUtils.isMainProcess(application)) {
            ViVoSDK.getInstance().initSDK(application);
        }
    }
}
