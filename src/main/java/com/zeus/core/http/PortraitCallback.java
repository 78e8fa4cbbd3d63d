/*
 * Parses a user portrait response and passes its data object to the wrapped Callback as a
 * JSONObject, not as text. A success that is not true gives -2; a null body, missing data or a
 * parse exception gives -3; transport failures are forwarded with their own code.
 */
package com.zeus.core.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

final class PortraitCallback implements RequestCallback {
    final Callback callback;

    PortraitCallback(Callback callback2) {
        this.callback = callback2;
    }

    @Override
    public void onSuccess(String result) {
        try {
            if (result != null) {
                LogUtils.d(CashOutApi.TAG, "[load user portrait result] " + result);
                JSONObject object = JSON.parseObject(result);
                Boolean success = object.getBoolean("success");
                // An absent success field counts as false. The server's message is not passed on;
                // only a fixed text is.
                if (success == null || !success.booleanValue()) {
                    if (this.callback != null) {
                        this.callback.onFailed(-2, "request failed.");
                        return;
                    }
                    return;
                }
                JSONObject data = object.getJSONObject("data");
                // getJSONObject returns null when data is absent, and that case is reported as -3
                // instead of reaching onSuccess.
                if (data == null) {
                    if (this.callback != null) {
                        this.callback.onFailed(-3, "data is null.");
                        return;
                    }
                    return;
                } else if (this.callback != null) {
                    this.callback.onSuccess(data);
                    return;
                } else {
                    return;
                }
            }
            // This is reached only when result is null, because every branch above it returns.
            if (this.callback != null) {
                this.callback.onFailed(-3, "response is null.");
            }
        } catch (Exception e) {
            LogUtils.e(CashOutApi.TAG, "JSONException", e);
            if (this.callback != null) {
                this.callback.onFailed(-3, e.getMessage());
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
