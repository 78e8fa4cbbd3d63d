/**
 * Stand-in for the vivo union SDK's event reporter (not available): there is no vivo report server, events are logged.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

public final class ReportUtils {
    private ReportUtils() {
    }

    public static void report(HashMap params, Context context, int appType, String packageName,
                              String openId, String accessToken) {
        LogUtils.d("ReportUtils", "report " + params + " appType=" + appType + " pkg=" + packageName
                + " openId=" + openId);
    }

    public static void report(Context context, String key, String value) {
        LogUtils.d("ReportUtils", "report key=" + key + " value=" + value);
    }
}
