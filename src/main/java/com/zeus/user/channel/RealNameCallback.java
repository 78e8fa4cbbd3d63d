/*
 * Wraps the caller's real-name listener before it is handed to the plugin. Whatever thread the
 * plugin reports on, the result is reposted to the main thread through ZeusSDK.runOnMainThread.
 * There, RealNameFailTask or RealNameSuccessTask notifies the caller and shows a toast.
 */
package com.zeus.user.channel;

import com.zeus.core.ZeusSDK;
import com.zeus.user.api.OnRealNameCertificationListener;

class RealNameCallback implements OnRealNameCertificationListener {

    final UserManager manager;
    final OnRealNameCertificationListener callback;

    RealNameCallback(UserManager manager, OnRealNameCertificationListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onCertificationFailed() {
        ZeusSDK.getInstance().runOnMainThread(new RealNameFailTask(this));
    }

    @Override
    public void onCertificationSuccess(int min) {
        ZeusSDK.getInstance().runOnMainThread(new RealNameSuccessTask(this, min));
    }

}
