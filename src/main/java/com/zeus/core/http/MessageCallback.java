/*
 * Checks the success flag of a JSON response and forwards only the server's message text:
 * onSuccess(message) when success is true, onFailed(-2, message) otherwise. A null body and a
 * parse exception both give -3, and transport errors keep their own code.
 */
package com.zeus.core.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

final class MessageCallback implements RequestCallback {
    final RequestCallback delegate;

    MessageCallback(RequestCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            if (result != null) {
                JSONObject json = JSON.parseObject(result);
                Boolean success = json.getBoolean("success");
                String message = json.getString("message");
                // An absent success field is treated as false. The data field is never read, and
                // the message passed on may be null.
                if (success == null || !success.booleanValue()) {
                    if (this.delegate != null) {
                        this.delegate.onFailed(-2, message);
                    }
                } else if (this.delegate != null) {
                    this.delegate.onSuccess(message);
                }
            } else if (this.delegate != null) {
                this.delegate.onFailed(-3, "response is null.");
            }
        } catch (Exception e) {
            LogUtils.e(CashOutApi.TAG, "JSONException", e);
            if (this.delegate != null) {
                this.delegate.onFailed(-3, "data error.");
            }
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (this.delegate != null) {
            this.delegate.onFailed(code, message);
        }
    }
}
