/*
 * Logs the user in. With a cached login, it builds a UserInfo right away and calls the listener on
 * the caller's thread. Otherwise it starts LoginManager.auth, whose result reaches the listener on
 * the main thread through LoginCallback.
 */
package com.zeus.user.login;

import android.text.TextUtils;

import com.zeus.core.login.LoginManager;
import com.zeus.core.cash.model.LoginInfo;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

public class LoginHelper {
    public static void login(OnLoginListener listener) {
        if (LoginManager.isLoggedIn() && LoginManager.getCachedLoginInfo() != null) {
            LoginInfo loginInfo = LoginManager.getCachedLoginInfo();
            UserInfo info = new UserInfo();
            // The nickname is preferred; an empty one falls back to the user name.
            String userName = loginInfo.getNickName();
            String userId;
            if (TextUtils.isEmpty(userName)) {
                userName = loginInfo.getUserName();
            }
            info.setUserName(userName);
            // The user id comes from the account's id when an account is attached, and otherwise
            // from the login's own user id.
            if (loginInfo.getAccount() != null) {
                userId = String.valueOf(loginInfo.getAccount().getId());
            } else {
                userId = String.valueOf(loginInfo.getUserId());
            }
            info.setUserId(userId);
            info.setToken(loginInfo.getToken());
            info.setDependableUserId(LoginManager.isThirdLogin());
            if (listener != null) {
                listener.onLoginSuccess(info);
            }
        } else {
            LoginManager.auth(false, new LoginCallback(listener));
        }
    }
}
