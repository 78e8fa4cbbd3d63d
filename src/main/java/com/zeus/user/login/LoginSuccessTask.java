/*
 * Runs on the main thread and hands the UserInfo from auth unchanged to the listener of the owning
 * LoginCallback, if one is set.
 */
package com.zeus.user.login;

import com.zeus.user.api.entity.UserInfo;

class LoginSuccessTask implements Runnable {
    final LoginCallback owner;
    final UserInfo info;

    LoginSuccessTask(LoginCallback owner, UserInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onLoginSuccess(info);
        }
    }
}
