/*
 * Logs the server's reply to a gift-bag receipt confirmation. Success and failure each only write
 * a debug line, so neither the cache nor the caller's listener is touched.
 */
package com.zeus.user.gift;

import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

class GiftBagConfirmCallback implements RequestCallback {
    final GiftBagListCallback owner;

    GiftBagConfirmCallback(GiftBagListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String data) {
        LogUtils.d(GiftBagManager.TAG, "[giftBagConfirm success] " + data);
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.d(GiftBagManager.TAG, "[giftBagConfirm failed] code=" + code + ",msg=" + msg);
    }
}
