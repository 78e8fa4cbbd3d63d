/*
 * Shows a long toast on the main thread confirming that the stats area was changed, with the new
 * area appended.
 */
package com.zeus.pay.order.cdkey;

import android.widget.Toast;

import com.zeus.core.ZeusSDK;

final class AreaChangedTask implements Runnable {
    final String message;

    AreaChangedTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(ZeusSDK.getInstance().getContext(), "修改成功：" + message,
                Toast.LENGTH_LONG).show();
    }
}
