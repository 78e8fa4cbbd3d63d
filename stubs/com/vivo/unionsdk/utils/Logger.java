/**
 * Stand-in for the vivo union SDK's second log facade (not available): forwards to LogUtils.
 */
package com.vivo.unionsdk.utils;

public final class Logger {
    private Logger() {
    }

    public static void e(String tag, String msg) {
        LogUtils.e(tag, msg);
    }
}
