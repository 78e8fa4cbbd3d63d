/**
 * Stand-in for the vivo union SDK's shared cookie store (not available; the real one shares cookies between
 * vivo apps): an in-process map from vivo openId to its cookie string, plus the last saved openId.
 */
package com.vivo.unionsdk.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class CookieUtils {
    private static final Map<String, String> COOKIES = new HashMap<>();
    private static String savedOpenId;

    private CookieUtils() {
    }

    public static synchronized boolean updateCookie(String openId, String cookie) {
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(cookie)) {
            return false;
        }
        COOKIES.put(openId, cookie);
        return true;
    }

    public static synchronized void saveOpenId(String openId) {
        savedOpenId = openId;
    }

    /** The openId saved by the last account that shared its cookie. */
    public static synchronized String getOtherOpenId() {
        return savedOpenId;
    }

    public static synchronized String getCookie(String openId) {
        return COOKIES.get(openId);
    }
}
