/*
 * Logs an order-status query that produced no usable result and reports it as code 13005 with a
 * generic message and the queried order id.
 */
package com.zeus.core.cashout;

import com.zeus.core.utils.LogUtils;

class OrderFailureRunnable implements Runnable {

    final CashOutOrderCallback request;

    OrderFailureRunnable(CashOutOrderCallback request) {
        this.request = request;
    }

    @Override
    public void run() {
        LogUtils.w(CashOutManager.TAG, "[query cash order result failed] ");
        if (request.listener != null) {
            request.listener.onFailed(13005,
                    "query failed.", request.orderId);
        }
    }

}
