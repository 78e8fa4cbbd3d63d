/*
 * Starts the two remote config requests, one for conditions and one for key-value pairs. Each
 * request gets its own response handler, which wraps the caller's callback. Both build the request
 * URL in the same way, from a base URL looked up by key, the SDK app key, the channel name and a
 * stored etag.
 */
package com.zeus.config.remote2;

import android.text.TextUtils;

import com.zeus.config.remote.ConfigListCallback;
import com.zeus.config.remote.ConfigMapCallback;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.proxy.RequestProxy;
import com.zeus.core.utils.LogUtils;

import java.util.HashMap;

public final class RemoteConfigFetcher {

    static final String TAG = "com.zeus.config.c.d";

    public static void fetchConditions(ConfigListCallback callback) {
        LogUtils.d(TAG, "[fetch remote config condition] ");
        String baseUrl = RequestProxy.getUrlByKey("load_remote_config_condition_params");
        // When no base URL is configured, nothing is sent and the callback is never called, either
        // for success or for failure.
        if (!TextUtils.isEmpty(baseUrl)) {
            //请求获取远程条件配置
            String etag = ZeusCache.getInstance().getString(String.valueOf(baseUrl.hashCode()));
            if (TextUtils.isEmpty(etag)) {
                etag = "";
            }
            String url = baseUrl + "?appKey=" + ZeusSDK.getInstance().getAppKey() + "&channel=" + ZeusSDK.getInstance().getChannelName() + "&etag=" + etag;
            RemoteRequest.get(url, new HashMap<String, String>(), new ConditionResponseHandler(callback));
        }
    }

    public static void fetchKeyValues(ConfigMapCallback callback) {
        LogUtils.d(TAG, "[fetch remote config key-value] ");
        String baseUrl = RequestProxy.getUrlByKey("load_remote_config_final_params");
        if (!TextUtils.isEmpty(baseUrl)) {
            //请求获取远程键值配置
            String etag = ZeusCache.getInstance().getString(String.valueOf(baseUrl.hashCode()));
            if (TextUtils.isEmpty(etag)) {
                etag = "";
            }
            String url = baseUrl + "?appKey=" + ZeusSDK.getInstance().getAppKey() + "&channel=" + ZeusSDK.getInstance().getChannelName() + "&etag=" + etag;
            RemoteRequest.get(url, new HashMap<String, String>(), new KeyValueResponseHandler(callback));
        }
    }
}
