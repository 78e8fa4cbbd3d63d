package com.zeus.core.utils;

import android.util.Log;

/**
 * 给游戏开发者（CP）看的调试日志，使用固定TAG
 */
public final class CPDebugLogUtils {
    private static final String TAG = "ZeusCPDebug";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
