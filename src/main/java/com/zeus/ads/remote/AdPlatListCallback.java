/*
 * Handles the platform-list response, a JSON object with a boolean "success" and a "data" field
 * holding an array of AdPlatConfig. Each failing step (empty body, unparsable root, success
 * missing or false, empty data, unparsable array) ends in one onFailed call. An empty body maps to
 * 2001, the structural failures to 2002 and thrown exceptions to 2003. Only a non-null parsed list
 * reaches onSuccess.
 */
package com.zeus.ads.remote;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.ads.api.entity.AdPlatConfig;
import com.zeus.core.callback.RequestCallback;

import java.util.List;

final class AdPlatListCallback implements RequestCallback {

    final LoadCallback listener;

    AdPlatListCallback(LoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject rootObj = JSON.parseObject(response);
                if (rootObj != null) {
                    // Boolean rather than boolean because getBoolean returns null when the key is
                    // absent; the check treats an absent key like false.
                    Boolean isSuccess = rootObj.getBoolean("success");
                    if (isSuccess != null && isSuccess) {
                        // The data field is taken as its JSON text and re-parsed with parseArray
                        // into the typed list.
                        String data = rootObj.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            List<AdPlatConfig> configs = JSON.parseArray(data, AdPlatConfig.class);
                            if (configs != null) {
                                // 成功解析回调
                                if (listener != null) {
                                    listener.onSuccess(configs);
                                }
                            } else {
                                // 解析失败回调错误
                                if (listener != null) {
                                    listener.onFailed(2002, "load ad plat list config error," +
                                            "data parse error:" + data);
                                }
                            }
                        } else {
                            // 获取data数据失败
                            if (listener != null) {
                                listener.onFailed(2002, "load ad plat list config error," +
                                        "data is null:" + data);
                            }
                        }
                    } else {
                        // 请求失败回调错误
                        if (listener != null) {
                            listener.onFailed(2002, "load ad plat list config error," +
                                    "request failed:" + response);
                        }
                    }
                } else {
                    // JSON解析失败回调错误
                    if (listener != null) {
                        listener.onFailed(2002, "load ad plat list config error," +
                                "response parse error:" + response);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailed(2003, "load ad plat list config error," +
                            "json format error:" + e.getMessage());
                }
            }
        } else {
            if (listener != null) {
                listener.onFailed(2001, "load ad plat list config error,response is null.");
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
