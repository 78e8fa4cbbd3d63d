/*
 * Main-thread step for a successful certification: it passes the plugin's int result unchanged to
 * the caller's listener, if any. It then shows the success toast whether or not a listener exists.
 */
package com.zeus.user.channel;

import android.widget.Toast;

import com.zeus.core.ZeusSDK;
import com.zeus.user.api.OnRealNameCertificationListener;

class RealNameSuccessTask implements Runnable {

    final RealNameCallback wrapper;
    final int result;

    RealNameSuccessTask(RealNameCallback wrapper, int result) {
        this.wrapper = wrapper;
        this.result = result;
    }

    @Override
    public void run() {
        OnRealNameCertificationListener listener = wrapper.callback;
        if (null != listener) {
            listener.onCertificationSuccess(result);
        }
        Toast.makeText(ZeusSDK.getInstance().getContext(), "实名认证成功", Toast.LENGTH_SHORT).show();
    }

}
