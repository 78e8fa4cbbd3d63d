/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

/**
 * Stand-in for the vivo ad SDK (not available).
 */
public class CommonHelper {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isViewVisible(Context context, View view) {
        return view != null && view.isShown();
    }
}
