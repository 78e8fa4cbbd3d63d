/*
 * Reports a failed cd key redemption on the main thread. The wrapped callback, if any, gets code
 * 1104 with the server message in its text; the productId field holds that message as passed by
 * CdKeyCallback. When the SDK needs a package, a toast also shows the server's original code, and
 * the failure is always logged.
 */
package com.zeus.pay.order.cdkey;

import android.widget.Toast;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;

class CdKeyFailedTask implements Runnable {

    final CdKeyCallback owner;
    final String productId;
    final int code;

    CdKeyFailedTask(CdKeyCallback owner, String productId, int code) {
        this.owner = owner;
        this.productId = productId;
        this.code = code;

    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onFailed(1104, "[use cd key failed] msg=" + productId);
        }
        // 测试工具提示
        if (ZeusSDK.getInstance().isNeedPackage()) {
            Toast.makeText(ZeusSDK.getInstance().getContext(),
                    "兑换码使用失败，code=" + code + ",msg=" + productId,
                    Toast.LENGTH_LONG).show();
        }
        LogUtils.e(CdKeyManager.TAG, "[use cd key failed] code=" + code + ",msg=" + productId);
    }
}
