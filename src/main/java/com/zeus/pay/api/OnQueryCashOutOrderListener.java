/*
 * Callback for a single cash-out order query; failure returns the queried order id with the code.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.CashOutOrderInfo;

public interface OnQueryCashOutOrderListener {

    void onSuccess(CashOutOrderInfo cashOutInfo);

    void onFailed(int code, String message, String orderId);
}
