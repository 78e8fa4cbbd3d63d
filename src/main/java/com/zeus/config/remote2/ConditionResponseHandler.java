/*
 * Handles the response to a condition-config request. A non-empty body is decrypted, parsed as a
 * JSON array of ConfigInfo, passed to the callback and then cached. An empty body, a null parse
 * result or an exception before the callback runs all end in onFailed with code -1. The callback
 * learns of these failures the same way it learns of a transport error.
 */
package com.zeus.config.remote2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.config.entity.ConfigInfo;
import com.zeus.config.remote.ConfigListCallback;
import com.zeus.config.remote.RemoteConfigCache;
import com.zeus.core.KeyType;
import com.zeus.core.ZeusSDK;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

import java.util.List;

final class ConditionResponseHandler implements RequestCallback {

    final ConfigListCallback callback;

    ConditionResponseHandler(ConfigListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        boolean handled = false;
        if (!TextUtils.isEmpty(result)) {
            try {
                // Decryption uses KeyType.TYPE_A. The cache below stores the body as it was
                // received, not this decrypted text.
                String decryptResult = ZeusSDK.getInstance().decryption(result, KeyType.TYPE_A);
                LogUtils.d(RemoteConfigFetcher.TAG, "[fetch remote config condition success] " + decryptResult);
                List<ConfigInfo> configInfoList = JSON.parseArray(decryptResult, ConfigInfo.class);
                if (configInfoList != null) {
                    // handled is set before the callback runs. If the callback throws, the catch
                    // takes the exception, onFailed is not called, and the cache save is skipped.
                    handled = true;
                    if (callback != null) {
                        callback.onSuccess(configInfoList);
                    }
                    // 缓存
                    RemoteConfigCache.saveConditionConfig(result);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (!handled) {
            onFailed(-1, "invalid condition config response");
        }
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        if (callback != null) {
            callback.onFailed(errCode, errMsg);
        }
    }
}
