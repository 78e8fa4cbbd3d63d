/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.util;

import android.util.Log;

/**
 * Stand-in for the vivo ad SDK (not available): the SDK's log switch.
 */
public class VOpenLog {

    static volatile boolean enableLog = false;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
