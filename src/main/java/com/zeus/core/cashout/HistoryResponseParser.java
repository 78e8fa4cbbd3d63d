/*
 * Parses the raw history response, a JSON array of order objects, into CashOutOrderInfo entries
 * and reports them to the listener on the thread that delivers the response. An empty body, a
 * parse error, an empty array or an array with no usable entry all end in the same failure with
 * code 13006.
 */
package com.zeus.core.cashout;

import android.text.TextUtils;

import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.api.OnQueryCashOutHistoryListener;
import com.zeus.pay.api.entity.CashOutOrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HistoryResponseParser implements RequestCallback {

    final OnQueryCashOutHistoryListener listener;

    HistoryResponseParser(OnQueryCashOutHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        // Every path that does not return early below falls through to the shared failure report
        // at the end of the method.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                if (array.length() > 0) {
                    List<CashOutOrderInfo> orders = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // getString and getInt throw JSONException when a key is missing or cannot
                        // be converted, which abandons the whole list rather than skipping one
                        // entry.
                        String orderId = obj.getString("cpBizNo");
                        int cash = obj.getInt("amount");
                        String date = obj.getString("date");
                        // Entries with an empty order id or a non-positive amount are dropped; for
                        // example, amounts 100, 0 and 50 keep two orders.
                        if (!TextUtils.isEmpty(orderId) && cash > 0) {
                            CashOutOrderInfo order = new CashOutOrderInfo();
                            order.setOrderId(orderId);
                            order.setCash(cash);
                            order.setDate(date);
                            orders.add(order);
                        }
                    }
                    // When every entry was dropped, the method reports failure instead of an empty
                    // success.
                    if (orders.size() > 0) {
                        LogUtils.d(CashOutManager.TAG, "[query cash history success] " + orders);
                        if (listener != null) {
                            listener.onSuccess(orders);
                        }
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtils.w(CashOutManager.TAG, "[query cash history failed] ");
        if (listener != null) {
            listener.onFailed(13006, "query failed.");
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(CashOutManager.TAG,
                "[query cash history failed] code=" + code + ",msg=" + msg);
        if (listener != null) {
            listener.onFailed(13006, "query failed.");
        }
    }

}
