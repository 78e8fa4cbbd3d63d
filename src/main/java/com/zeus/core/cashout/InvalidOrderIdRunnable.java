/*
 * Tells an order-query listener that its order id was rejected, using code 13002 and passing the
 * same id back.
 */
package com.zeus.core.cashout;

import com.zeus.pay.api.OnQueryCashOutOrderListener;

final class InvalidOrderIdRunnable implements Runnable {

    final OnQueryCashOutOrderListener listener;
    final String orderId;

    InvalidOrderIdRunnable(OnQueryCashOutOrderListener listener, String orderId) {
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFailed(13002,
                    "订单id错误", orderId);
        }
    }

}
