/*
 * Logs a failed order-status query and reports it to the callback's listener along with the order
 * id. Server code -2 becomes 13005 with an order-not-found text; any other code, such as 500,
 * becomes 13008 with a generic text.
 */
package com.zeus.core.cashout;

import com.zeus.core.utils.LogUtils;

class OrderErrorRunnable implements Runnable {

    final CashOutOrderCallback request;
    final int code;
    final String message;

    OrderErrorRunnable(CashOutOrderCallback request,
                       int code,
                       String message) {
        this.request = request;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        LogUtils.w(CashOutManager.TAG, "[query cash order result failed] " +
                "code=" + code + ",msg=" + message);
        if (request.listener != null) {
            request.listener.onFailed(
                    (code == -2 ? 13005 : 13008),
                    (code == -2 ?
                            "query failed,order not found." : "query failed."),
                    request.orderId);
        }
    }

}
