/*
 * Toasts the current user id on the main thread, but only while logged in; otherwise nothing is
 * shown.
 */
package com.zeus.pay.order.cdkey;

import android.widget.Toast;

import com.zeus.core.ZeusSDK;
import com.zeus.core.login.LoginManager;

final class ShowUserIdTask implements Runnable {
    @Override
    public void run() {
        long userId = ZeusSDK.getInstance().getUserId();
        if (LoginManager.isLoggedIn()) {
            Toast.makeText(ZeusSDK.getInstance().getContext(), String.valueOf(userId), Toast.LENGTH_LONG).show();
        }
    }
}
