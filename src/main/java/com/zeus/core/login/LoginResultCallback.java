/*
 * Sits between UserApi.login and the caller's callback for both server login kinds and stores the
 * outcome before passing it on. On success it caches and saves the token, then adjusts or clears
 * the stored data according to the login type. It saves the request data under that type's key and
 * then forwards the result. Failures are forwarded unchanged.
 */
package com.zeus.core.login;

import android.content.Context;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.core.cash.model.ChannelAccount;
import com.zeus.core.cash.model.LoginInfo;
import com.zeus.core.cash.model.UserCashInfo;
import com.zeus.core.utils.LogUtils;

final class LoginResultCallback implements Callback<LoginInfo> {

    final UserCashInfo loginData;
    final Context context;
    final Callback callback;

    LoginResultCallback(Context context, UserCashInfo loginData, Callback callback) {
        this.context = context;
        this.loginData = loginData;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginInfo loginInfo) {
        LoginHelper.cachedToken = loginInfo.getToken();
        LoginPreferences.saveToken(context, loginInfo.getToken());
        if (loginData.getType() == UserCashInfo.AccountType.AUTO) {
            LoginInfo saved = LoginPreferences.getThirdLoginResult(context);
            // For one specific package and channel name, an auto login takes its channel user id
            // from the stored third-login result, when both results carry a channel account.
            if (saved != null && saved.getChannelAccount() != null &&
                    "com.example.demogame.paysdk".equals(context.getPackageName()) &&
                    "alipay".equals(ZeusSDK.getInstance().getChannelName())) {
                LogUtils.d(LoginHelper.TAG, "[compat old third login info] " + saved.toJson());
                Long channelUserId = saved.getChannelAccount().getChannelUserId();
                ChannelAccount account = loginInfo.getChannelAccount();
                if (account != null) {
                    account.setChannelUserId(channelUserId);
                }
            }
        } else {
            // A third login blanks the default login data and result, so a later auto login starts
            // from new data instead of the stored auto request.
            LoginPreferences.clearLoginCache(context);
        }

        if (loginData.getType() == UserCashInfo.AccountType.AUTO) {
            LoginPreferences.saveDefaultLoginData(context, loginData);
        } else {
            LoginPreferences.saveThirdLoginData(context, loginData);
        }
        if (callback != null) {
            callback.onSuccess(loginInfo);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }
}
