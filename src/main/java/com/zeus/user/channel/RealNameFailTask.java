/*
 * Main-thread step for a failed certification: the caller's listener, if any, is notified first,
 * and the failure toast is shown even when no listener was given.
 */
package com.zeus.user.channel;

import android.widget.Toast;

import com.zeus.core.ZeusSDK;
import com.zeus.user.api.OnRealNameCertificationListener;

class RealNameFailTask implements Runnable {

    final RealNameCallback wrapper;

    RealNameFailTask(RealNameCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        OnRealNameCertificationListener listener = this.wrapper.callback;
        if (null != listener) {
            listener.onCertificationFailed();
        }
        Toast.makeText(ZeusSDK.getInstance().getContext(), "实名认证失败", Toast.LENGTH_SHORT).show();
    }

}
