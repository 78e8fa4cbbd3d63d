/*
 * Handles the response to a key-value config request. The body is parsed directly from JSON into a
 * map, with no decryption, handed to the callback, and then cached as the raw text. An empty body,
 * a null parse result, or an exception thrown before the callback runs each lead to onFailed with
 * code -1.
 */
package com.zeus.config.remote2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.config.remote.ConfigMapCallback;
import com.zeus.config.remote.RemoteConfigCache;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

import java.util.HashMap;

final class KeyValueResponseHandler implements RequestCallback {

    final ConfigMapCallback callback;

    KeyValueResponseHandler(ConfigMapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        boolean handled = false;
        if (!TextUtils.isEmpty(result)) {
            LogUtils.d(RemoteConfigFetcher.TAG, "[fetch remote config key-value success] " + result);
            try {
                HashMap keyValueMap = JSON.parseObject(result, HashMap.class);
                if (keyValueMap != null) {
                    // This is set before the callback runs. If the callback throws, the catch
                    // takes the exception with no failure report and no caching.
                    handled = true;
                    if (callback != null) {
                        callback.onSuccess(keyValueMap);
                    }
                    // 缓存
                    RemoteConfigCache.saveKeyValueConfig(result);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (!handled) {
            onFailed(-1, "invalid key-value config response");
        }
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        if (callback != null) {
            callback.onFailed(errCode, errMsg);
        }
    }
}
