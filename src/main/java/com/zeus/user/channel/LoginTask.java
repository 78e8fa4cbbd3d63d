/*
 * Deferred login step posted by UserManager.login. It reads manager.userPlugin when it runs, not
 * when it is built, and if the plugin is null at that moment the listener receives no callback.
 */
package com.zeus.user.channel;

import com.zeus.user.api.OnChannelLoginListener;

class LoginTask implements Runnable {

    final UserManager manager;
    final OnChannelLoginListener listener;

    LoginTask(UserManager manager, OnChannelLoginListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (null != this.manager.userPlugin) {
            this.manager.userPlugin.login(this.listener);
        }
    }

}
