/*
 * Logs a resolved order-status result and passes the CashOutOrderInfo to the listener held by the
 * CashOutOrderCallback that created it. When that listener is null, the result is only logged.
 */
package com.zeus.core.cashout;

import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.entity.CashOutOrderInfo;

class OrderSuccessRunnable implements Runnable {

    final CashOutOrderCallback request;
    final CashOutOrderInfo orderInfo;

    OrderSuccessRunnable(CashOutOrderCallback request,
                         CashOutOrderInfo orderInfo) {
        this.request = request;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        LogUtils.d(CashOutManager.TAG, "[query cash order result success] "
                + orderInfo);
        if (request.listener != null) {
            request.listener.onSuccess(orderInfo);
        }
    }

}
