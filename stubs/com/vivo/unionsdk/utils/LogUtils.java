/**
 * Stand-in for the vivo union SDK's log helper (not available): writes to android.util.Log.
 * Carries both name sets the in-tree vivo files use (i/w/d/e and info/error/debug).
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

public final class LogUtils {
    private static final String PREFIX = "VivoUnion.";

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(PREFIX + tag, String.valueOf(msg), tr);
    }
}
