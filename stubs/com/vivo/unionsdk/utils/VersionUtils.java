/**
 * Stand-in for the vivo union SDK's version helper (not available): reports the stand-in's own version.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

public final class VersionUtils {
    public static final String SDK_VERSION = "standin-1";

    private VersionUtils() {
    }

    public static String getSdkVersion(Context context) {
        return SDK_VERSION;
    }
}
