/*
 * Decides on a pay order upload response by its numeric code field, not a success flag, and on
 * acceptance forwards the whole raw response text to the delegate instead of a nested field.
 */
package com.zeus.core.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

final class PayOrderUploadCallback implements RequestCallback {
    final RequestCallback delegate;

    PayOrderUploadCallback(RequestCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            if (result != null) {
                LogUtils.d(CashOutApi.TAG, "[upload pay order info result] " + result);
                JSONObject object = JSON.parseObject(result);
                // getIntValue gives 0 for a missing code, so only an explicit 1 counts as
                // accepted; any other value becomes onFailed(-2, "request failed.").
                if (object.getIntValue("code") == 1) {
                    if (this.delegate != null) {
                        this.delegate.onSuccess(result);
                    }
                } else if (this.delegate != null) {
                    this.delegate.onFailed(-2, "request failed.");
                }
            } else if (this.delegate != null) {
                // A null body and a parse exception both use -3; the exception path passes the
                // exception message.
                this.delegate.onFailed(-3, "response is null.");
            }
        } catch (Exception e) {
            LogUtils.e(CashOutApi.TAG, "JSONException", e);
            if (this.delegate != null) {
                this.delegate.onFailed(-3, e.getMessage());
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
