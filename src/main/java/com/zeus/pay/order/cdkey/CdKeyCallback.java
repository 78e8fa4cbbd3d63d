/*
 * Wraps the caller's callback for a server cd key request and moves both outcomes onto the main
 * thread, where CdKeySuccessTask or CdKeyFailedTask does the work.
 */
package com.zeus.pay.order.cdkey;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.RequestCallback;

final class CdKeyCallback implements RequestCallback {

    final RequestCallback callback;

    CdKeyCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String productId) {
        //成功
        ZeusSDK.getInstance().runOnMainThread(new CdKeySuccessTask(this, productId));
    }

    @Override
    public void onFailed(int code, String msg) {
        //失败
        ZeusSDK.getInstance().runOnMainThread(new CdKeyFailedTask(this, msg, code));
    }
}
