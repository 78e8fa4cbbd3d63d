/*
 * Initialises the vivo ad SDK when the application is created, only in the main process. It uses
 * the app id that PluginTools reports for the vivo ad channel and then turns vivo SDK logging off.
 */
package com.zeus.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;
import com.zeus.core.api.base.ApplicationProxyAdapter;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.tool.PluginTools;

/**
 * Vivo 广告平台初始化
 */
public class VivoAdApplication extends ApplicationProxyAdapter {

    private static final String TAG = VivoAdApplication.class.getName();
    /**
     * Public and static so other code can read the id used for init; it stays null until
     * onProxyCreate runs in the main process.
     */
    public static String sInitAppId;

    @Override
    public void onProxyCreate(Application application) {
        if (AppUtils.isMainProcess(application)) {
            sInitAppId = PluginTools.getAppId(AdChannel.VIVO_AD);
            // With no id configured, the ad manager is not initialised at all, but SDK logging is
            // still switched off below.
            if (!TextUtils.isEmpty(sInitAppId)) {
                LogUtils.d(TAG, "[vivo ad current app id] " + sInitAppId);
                VivoAdManager.getInstance().init(application, sInitAppId);
            }
            //vivo Sdk Log关闭，true表示开启
            VOpenLog.setEnableLog(false);
        }
    }
}
