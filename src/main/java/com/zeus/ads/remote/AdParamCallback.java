/*
 * Parses a GET response into AdParam and reports the result to the wrapped LoadCallback. An empty
 * body gives 2001, and a null parse result or an isSuccess of false gives 2002. A parse exception
 * gives 2003, and transport failures pass through with their own code.
 */
package com.zeus.ads.remote;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.ads.api.entity.AdParam;
import com.zeus.core.callback.RequestCallback;

final class AdParamCallback implements RequestCallback {

    final LoadCallback listener;

    AdParamCallback(LoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            // The listener's own onSuccess runs inside this try, so an exception it throws is also
            // reported as 2003.
            try {
                AdParam param = JSON.parseObject(response, AdParam.class);
                if (param != null && param.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(param);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed(2002, "load ad posId params error,request failed:" + param);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailed(2003, "load ad posId params error,json format error:" + e.getMessage());
                }
            }
        } else {
            if (listener != null) {
                listener.onFailed(2001, "load ad posId params error,response is null.");
            }
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (listener != null) {
            listener.onFailed(code, msg);
        }
    }
}
