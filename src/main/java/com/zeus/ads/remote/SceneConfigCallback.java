/*
 * Parses the scene-config GET response into AdSceneConfig and forwards it to the wrapped
 * LoadCallback. It uses the same codes as the placement-parameter callback: 2001 for an empty
 * body, 2002 when parsing yields null or isSuccess is false, 2003 when parsing throws.
 */
package com.zeus.ads.remote;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.ads.api.entity.AdSceneConfig;
import com.zeus.core.callback.RequestCallback;

/**
 * 广告场景配置请求回调类
 */
final class SceneConfigCallback implements RequestCallback {

    final LoadCallback listener;

    SceneConfigCallback(LoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                AdSceneConfig config = JSON.parseObject(response, AdSceneConfig.class);
                if (config != null && config.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess(config);
                    }
                } else {
                    if (listener != null) {
                        // The message appends the parsed object by string concatenation, so it
                        // reads "null" when parsing produced nothing.
                        listener.onFailed(2002, "load ad scene config error,request failed:" + config);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailed(2003, "load ad scene config error,json format error:" + e.getMessage());
                }
            }
        } else {
            if (listener != null) {
                listener.onFailed(2001, "load ad scene config error,response is null.");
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
