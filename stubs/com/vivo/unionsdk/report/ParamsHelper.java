/**
 * Stand-in for the vivo union SDK's common request parameters (not available): app version and OS version.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

public final class ParamsHelper {
    private ParamsHelper() {
    }

    public static void addBaseParams(HashMap<String, String> params, Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        params.put("appVersion", versionName == null ? "" : versionName);
        params.put("androidVersion", Build.VERSION.RELEASE);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
    }
}
