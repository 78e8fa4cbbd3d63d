/*
 * Bridges LoginManager.auth results to an OnLoginListener. It posts a LoginSuccessTask or
 * LoginFailedTask to the main thread, so the listener, if set, is called there.
 */
package com.zeus.user.login;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.Callback;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.entity.UserInfo;

final class LoginCallback implements Callback<UserInfo> {
    final OnLoginListener listener;

    LoginCallback(OnLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(UserInfo data) {
        ZeusSDK.getInstance().runOnMainThread(new LoginSuccessTask(this, data));
    }

    @Override
    public void onFailed(int code, String msg) {
        ZeusSDK.getInstance().runOnMainThread(new LoginFailedTask(this, code, msg));
    }
}
