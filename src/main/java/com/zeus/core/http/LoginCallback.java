/*
 * Turns a login response into a LoginInfo for the wrapped Callback. When success is true, data
 * goes through LoginInfo.parse; otherwise the server message is reported with code 205. A null
 * body also gives 205, any exception during parsing gives 202 with the exception text, and
 * transport failures are forwarded unchanged.
 */
package com.zeus.core.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.cash.model.LoginInfo;
import com.zeus.core.utils.LogUtils;

final class LoginCallback implements RequestCallback {
    final Callback callback;

    LoginCallback(Callback callback2) {
        this.callback = callback2;
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            try {
                JSONObject json = JSON.parseObject(result);
                Boolean success = json.getBoolean("success");
                // The whole raw response is logged at debug level before success is checked.
                LogUtils.d(CashOutApi.TAG, "[login response] " + result);
                if (success != null && success.booleanValue()) {
                    // If data is absent, getJSONObject yields null and that null goes to
                    // LoginInfo.parse; whether it returns or throws decides between onSuccess and
                    // the 202 path.
                    LoginInfo loginInfo = LoginInfo.parse(json.getJSONObject("data"));
                    if (this.callback != null) {
                        this.callback.onSuccess(loginInfo);
                    }
                } else {
                    String message = json.getString("message");
                    LogUtils.e(CashOutApi.TAG, "[login failed] " + message);
                    if (this.callback != null) {
                        this.callback.onFailed(205, message);
                    }
                }
            } catch (Exception e) {
                if (this.callback != null) {
                    this.callback.onFailed(202, e.getMessage());
                }
            }
        } else if (this.callback != null) {
            this.callback.onFailed(205, "response is null.");
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (this.callback != null) {
            this.callback.onFailed(code, message);
        }
    }
}
