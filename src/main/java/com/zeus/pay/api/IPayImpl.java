/*
 * Base for `IPay` implementations with defaults: an empty platform name, every method reported as
 * supported, order queries that fail at once and an order-complete report that does nothing.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

public abstract class IPayImpl implements IPay {

    @Override
    public String getPayPlatform() {
        return "";
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        if (listener == null) {
            return;
        }
        // Fails synchronously with code 12001; a null listener is ignored.
        listener.onQueryFailed(12001, "query failed.");
    }

    @Override
    public void reportOrderComplete(PayOrderInfo result, boolean isSendToServer) {

    }
}
