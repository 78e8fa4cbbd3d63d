/*
 * Runs on the main thread and passes the auth failure code and message unchanged to the listener
 * held by the owning LoginCallback.
 */
package com.zeus.user.login;

class LoginFailedTask implements Runnable {
    final LoginCallback owner;
    final int code;
    final String message;

    LoginFailedTask(LoginCallback owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onLoginFailed(code, message);
        }
    }
}
