package com.umeng.commonsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the UMeng common SDK (not available): only the members that
 * com.zeus.analytics.umeng.UMengAnalytics calls. It checks and logs the configuration.
 */
public class UMConfigure {

    private static final String TAG = "UMConfigure";

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (context == null || TextUtils.isEmpty(appKey)) {
            Log.e(TAG, "[init failed] context or appKey is empty.");
            return;
        }
        Log.d(TAG, "[init] appKey=" + appKey + ",channel=" + channel + ",deviceType=" + deviceType);
    }
}
