/**
 * Stand-in for the vivo union SDK's web-page cookie helpers (not available). Cookie syncing is the in-tree
 * com.vivo.unionsdk.account.CookieShareManager; the JS login result is a JSON object
 * {openid, username, authtoken, nickname, signature}.
 */
package com.vivo.unionsdk.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.model.AccountInfo;
import com.vivo.unionsdk.Urls;
import com.vivo.unionsdk.account.SyncCallback;
import com.vivo.unionsdk.utils.LogUtils;

import org.json.JSONObject;

public final class CookieShareManager {
    private static final String TAG = "CookieShareManager";

    private CookieShareManager() {
    }

    public static void syncCookies(Activity activity, final String url) {
        com.vivo.unionsdk.account.CookieShareManager.getInstance().syncShareCookie(new SyncCallback() {
            @Override
            public void onSyncComplete() {
                LogUtils.debug(TAG, "cookies synced for " + url);
            }
        });
    }

    public static String getSignature(String result) {
        JSONObject json = parse(result);
        return json != null ? json.optString("signature") : null;
    }

    public static AccountInfo parseAccountInfo(String result) {
        JSONObject json = parse(result);
        if (json == null || TextUtils.isEmpty(json.optString("openid"))) {
            return null;
        }
        AccountInfo info = new AccountInfo();
        info.setOpenId(json.optString("openid"));
        info.setUserName(json.optString("username"));
        info.setAccessToken(json.optString("authtoken"));
        info.setNickName(json.optString("nickname"));
        return info;
    }

    /** params = "name=value;name=value", set as cookies of the vivo account domain. */
    public static void addSecretParam(Activity activity, String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        for (String pair : params.split(";")) {
            if (pair.contains("=")) {
                manager.setCookie(Urls.COOKIE_DOMAIN, pair.trim());
            }
        }
        manager.flush();
    }

    public static void clearAllCookie() {
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookies(null);
        manager.flush();
    }

    private static JSONObject parse(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            return new JSONObject(result);
        } catch (Exception e) {
            LogUtils.error(TAG, "bad login result: " + e.getMessage());
            return null;
        }
    }
}
