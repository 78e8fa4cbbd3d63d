/*
 * Shows a long toast on the main thread saying that all switches were opened.
 */
package com.zeus.pay.order.cdkey;

import android.widget.Toast;

import com.zeus.core.ZeusSDK;

final class OpenAllSwitchesTask implements Runnable {

    @Override
    public void run() {
        Toast.makeText(ZeusSDK.getInstance().getContext(), "打开所有开关", Toast.LENGTH_LONG).show();
    }
}
