/**
 * Stand-in for the vivo union SDK's after-login page task (not available): shares the signed-in account's cookies
 * and drops the login page from the page history.
 */
package com.vivo.unionsdk.web;

import android.webkit.CookieManager;

import com.vivo.sdkplugin.model.AccountInfo;
import com.vivo.unionsdk.Urls;

class LoginReloadTask implements Runnable {
    final WebActivity.JsBridge bridge;
    final AccountInfo info;
    final String result;

    LoginReloadTask(WebActivity.JsBridge bridge, AccountInfo info, String result) {
        this.bridge = bridge;
        this.info = info;
        this.result = result;
    }

    @Override
    public void run() {
        if (info != null) {
            com.vivo.unionsdk.account.CookieShareManager.getInstance()
                    .updateShareCookie(info, CookieManager.getInstance().getCookie(Urls.COOKIE_URL));
        }
        bridge.clearHistory(1);
    }
}
