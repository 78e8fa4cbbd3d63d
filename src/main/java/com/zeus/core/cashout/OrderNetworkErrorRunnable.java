/*
 * Reports a network error for an order-status query with code -4, a fixed message and the queried
 * order id. Nothing is reported when no listener was supplied.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnQueryCashOutOrderListener;

final class OrderNetworkErrorRunnable implements Runnable {

    final OnQueryCashOutOrderListener listener;
    final String orderId;

    OrderNetworkErrorRunnable(OnQueryCashOutOrderListener listener, String orderId) {
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFailed(-4, "网络异常", orderId);
        }
    }

}
