/**
 * Stand-in for the vivo union SDK's login notification task (not available): a signed login result signs the
 * account in (callbacks get result 0), anything else is a cancelled login (result 1).
 */
package com.vivo.unionsdk.web;

import android.text.TextUtils;

import com.vivo.sdkplugin.model.AccountInfo;
import com.vivo.unionsdk.Urls;
import com.vivo.unionsdk.account.WebManager;

class LoginNotifyTask implements Runnable {
    final WebActivity.JsBridge bridge;
    final AccountInfo info;
    final String signature;

    LoginNotifyTask(WebActivity.JsBridge bridge, AccountInfo info, String signature) {
        this.bridge = bridge;
        this.info = info;
        this.signature = signature;
    }

    @Override
    public void run() {
        if (info != null && !TextUtils.isEmpty(signature)) {
            AccountStore.putAccount(Urls.COOKIE_DOMAIN, info);
            WebHelper.cacheAccountInfo(Urls.ACCOUNT_INFO_KEY, info);
            WebManager.getInstance().notifyAccountCallbacks(0, info, 0);
        } else {
            WebManager.getInstance().notifyAccountCallbacks(1, null, -1);
        }
    }
}
