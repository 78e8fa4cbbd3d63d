/*
 * Passes the data field of a JSON response as a string when success is true, and reports a failure
 * to the delegate otherwise. data is forwarded as it is, so a missing field arrives as null.
 * Unsuccessful responses and parse exceptions give -3 (the exception path uses the exception
 * text), and a null body gives -2.
 */
package com.zeus.core.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

final class ParsedStringCallback implements RequestCallback {
    final RequestCallback delegate;

    ParsedStringCallback(RequestCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            try {
                JSONObject json = JSON.parseObject(result);
                Boolean success = json.getBoolean("success");
                if (success == null || !success.booleanValue()) {
                    if (this.delegate != null) {
                        // message is read only on this branch and may be null if the server leaves
                        // it out.
                        this.delegate.onFailed(-3, json.getString("message"));
                        return;
                    }
                    return;
                }
                String data = json.getString("data");
                if (this.delegate != null) {
                    this.delegate.onSuccess(data);
                }
            } catch (Exception e) {
                if (this.delegate != null) {
                    this.delegate.onFailed(-3, e.getMessage());
                }
                LogUtils.e(CashOutApi.TAG, "JSONException", e);
            }
        } else if (this.delegate != null) {
            this.delegate.onFailed(-2, "response is null.");
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (this.delegate != null) {
            this.delegate.onFailed(code, message);
        }
    }
}
