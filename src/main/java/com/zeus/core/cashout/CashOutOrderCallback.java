/*
 * Turns the response of a single cash-out order query into a CashOutOrderInfo and reports the
 * outcome to the listener on the main thread. An order is built only when the JSON has cpBizNo,
 * amount and date, with cpBizNo non-empty and amount positive. Empty data, missing keys or failed
 * checks lead to OrderFailureRunnable. Request errors go to OrderErrorRunnable with their code and
 * message.
 */
package com.zeus.core.cashout;

import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.RequestCallback;
import com.zeus.pay.api.OnQueryCashOutOrderListener;
import com.zeus.pay.api.entity.CashOutOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class CashOutOrderCallback implements RequestCallback {
    final OnQueryCashOutOrderListener listener;
    final String orderId;

    CashOutOrderCallback(OnQueryCashOutOrderListener listener, String orderId) {
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(String data) {
        if(!TextUtils.isEmpty(data)) {
            try {
                JSONObject result = new JSONObject(data);
                // getString and getInt throw JSONException when a key is missing; the catch then
                // falls through to the failure runnable.
                String cpBizNo = result.getString("cpBizNo");
                int cash = result.getInt("amount");
                String dateStr = result.getString("date");
                if(!TextUtils.isEmpty(cpBizNo) && cash > 0) {
                    CashOutOrderInfo orderInfo = new CashOutOrderInfo();
                    orderInfo.setOrderId(cpBizNo);
                    orderInfo.setCash(cash);
                    orderInfo.setDate(dateStr);
                    ZeusSDK.getInstance().runOnMainThread(new OrderSuccessRunnable(this, orderInfo));
                    // Returning here keeps the failure runnable below from also being scheduled.
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ZeusSDK.getInstance().runOnMainThread(new OrderFailureRunnable(this));
    }

    @Override
    public void onFailed(int code, String err) {
        ZeusSDK.getInstance().runOnMainThread(new OrderErrorRunnable(this, code, err));
    }
}
