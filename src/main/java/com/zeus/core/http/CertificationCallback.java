/*
 * Reads a {success, message, data} JSON response in which data holds a JSON object with isok and
 * age fields, and ends in onSuccess(age) or onFailed on the wrapped Callback. Server rejections
 * and a failed check use -2, parse exceptions use -1 with fixed text, and transport failures pass
 * through with their own code.
 */
package com.zeus.core.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

final class CertificationCallback implements RequestCallback {
    final Callback callback;

    CertificationCallback(Callback callback2) {
        this.callback = callback2;
    }

    @Override
    public void onSuccess(String result) {
        try {
            if (result == null) {
                if (this.callback != null) {
                    this.callback.onFailed(-2, "response is null.");
                }
                return;
            }
            JSONObject json = JSON.parseObject(result);
            Boolean success = json.getBoolean("success");
            String message = json.getString("message");
            String data = json.getString("data");
            // A missing success field counts as failure, and the server's message is passed on
            // even when it is null.
            if (success == null || !success.booleanValue()) {
                if (this.callback != null) {
                    this.callback.onFailed(-2, message);
                }
                return;
            }
            if (!TextUtils.isEmpty(data)) {
                JSONObject certJson = JSON.parseObject(data);
                // getBooleanValue and getIntValue give false and 0 for absent keys, so data
                // without isok fails and data without age reports an age of 0.
                boolean isOk = certJson.getBooleanValue("isok");
                int age = certJson.getIntValue("age");
                // Example: {"isok":true,"age":20} reaches onSuccess(20), while
                // {"isok":true,"age":-1} or any isok of false gives onFailed(-2, "certification
                // failed").
                if (!isOk || age < 0) {
                    if (this.callback != null) {
                        this.callback.onFailed(-2, "certification failed");
                    }
                } else if (this.callback != null) {
                    this.callback.onSuccess(Integer.valueOf(age));
                }
            } else if (this.callback != null) {
                this.callback.onFailed(-2, "data is null");
            }
        } catch (Exception e) {
            LogUtils.e(CashOutApi.TAG, "JSONException", e);
            if (this.callback != null) {
                this.callback.onFailed(-1, "data error.");
            }
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (this.callback != null) {
            this.callback.onFailed(code, message);
        }
    }
}
