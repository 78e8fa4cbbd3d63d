/**
 * Stand-in for the vivo union SDK's deep-link helper (not available): opens the vivo client's deep link with the
 * params as query parameters; without the vivo client nothing opens.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public final class JumpUtils {
    private JumpUtils() {
    }

    public static void jumpToClientInstallActivity(Activity activity, String uri, String packageName, HashMap params) {
        Uri.Builder builder = Uri.parse(uri).buildUpon();
        builder.appendQueryParameter("pkgName", packageName);
        if (params != null) {
            for (Object item : params.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.w("JumpUtils", "vivo client not available: " + e.getMessage());
        }
    }
}
