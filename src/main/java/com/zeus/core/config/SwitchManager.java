/*
 * Decides whether a named feature switch is on. A non-empty key is on when the SDK reports
 * isNeedPackage, when the persisted "open all" flag is set, or else when ZeusConfig holds true for
 * it. enableAllSwitches persists that flag for isOpenAll to read.
 */
package com.zeus.core.config;

import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.api.ZeusConfig;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.utils.LogUtils;

/**
 * 开关状态查询
 */
public class SwitchManager {

    private static final String TAG = "com.zeus.core.b.d.c";

    public static boolean isSwitchOn(String switchKey) {
        boolean isOn = false;
        if (!TextUtils.isEmpty(switchKey)) {
            // Short-circuits: if isNeedPackage is true, neither the cache nor ZeusConfig is read.
            isOn = ZeusSDK.getInstance().isNeedPackage() || isOpenAll() ?
                    true : ZeusConfig.getInstance().getBoolean(switchKey);
        }
        LogUtils.d(TAG, "[call switch] name=" + switchKey + ", state=" + isOn);
        return isOn;
    }

    private static boolean openAllCached;

    public static void enableAllSwitches() {
        ZeusCache.getInstance().saveBoolean("core_open_all_switch", true);
        LogUtils.d(TAG, "[set open all] ");
    }

    private static boolean isOpenAll() {
        // The cache is re-read only while the field is false, so once true it stays true for the
        // process.
        if (!openAllCached) {
            openAllCached = ZeusCache.getInstance().getBoolean("core_open_all_switch");
        }
        LogUtils.d(TAG, "[is open all] " + openAllCached);
        return openAllCached;
    }

}
