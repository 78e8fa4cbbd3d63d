/*
 * Takes the data field of a {success, message, data} JSON response and passes it as a string to
 * another RequestCallback; every other outcome becomes onFailed. A null response, a success that
 * is not true, and empty data give -2, a parse exception gives -1, and transport failures pass
 * through with their own code.
 */
package com.zeus.core.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

final class DataCallback implements RequestCallback {
    final RequestCallback delegate;

    DataCallback(RequestCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            if (result == null) {
                if (this.delegate != null) {
                    this.delegate.onFailed(-2, "response is null.");
                }
                return;
            }
            JSONObject json = JSON.parseObject(result);
            Boolean success = json.getBoolean("success");
            String message = json.getString("message");
            // success must be present and true; a missing field is treated like false, and the
            // server's message is forwarded.
            if (success == null || !success.booleanValue()) {
                if (this.delegate != null) {
                    this.delegate.onFailed(-2, message);
                }
                return;
            }
            String data = json.getString("data");
            // TextUtils.isEmpty catches both an absent data field and an empty string, so the
            // delegate only ever receives a non-empty payload.
            if (TextUtils.isEmpty(data)) {
                if (this.delegate != null) {
                    this.delegate.onFailed(-2, "data is null.");
                }
            } else if (this.delegate != null) {
                this.delegate.onSuccess(data);
            }
        } catch (Exception e) {
            LogUtils.e(CashOutApi.TAG, "JSONException", e);
            if (this.delegate != null) {
                this.delegate.onFailed(-1, "data error.");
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
