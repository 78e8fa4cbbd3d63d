/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.util;

import android.util.Log;

/**
 * Stand-in for the vivo ad SDK (not available): internal log; d/i only when VOpenLog.setEnableLog(true).
 */
public class VADLog {

    public static void d(String tag, String msg) {
        if (VOpenLog.enableLog) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (VOpenLog.enableLog) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
