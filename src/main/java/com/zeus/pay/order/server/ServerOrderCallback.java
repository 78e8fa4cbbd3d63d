/*
 * Adapts the raw server response for an order into the typed callback. On success the whole
 * response text becomes the extension of an OrderInfo paired with the requested order id; on
 * failure the server's code and message are kept. Both outcomes are logged, and a null callback
 * receives nothing.
 */
package com.zeus.pay.order.server;

import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

final class ServerOrderCallback implements RequestCallback {

    final String orderId;
    final Callback callback;

    ServerOrderCallback(String orderId, Callback callback) {
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String data) {
        OrderInfo orderInfo = new OrderInfo(orderId, data);

        LogUtils.d(ServerOrderClient.TAG, "[order to server success] " + orderInfo);
        if (callback != null) {
            callback.onSuccess(orderInfo);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(ServerOrderClient.TAG, "[order to server failed] code=" + code + ",msg=" + msg);

        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }
}
