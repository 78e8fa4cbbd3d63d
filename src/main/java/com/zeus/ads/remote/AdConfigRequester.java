/*
 * Starts the three remote configuration fetches (platform list, placement parameters, scene
 * config) as GET requests through RequestProxy. Each wraps the caller's LoadCallback in a response
 * parser that turns the body into the typed result. An empty or null URL goes straight to onFailed
 * with code 2005 on the calling thread and sends nothing, and a null listener is tolerated.
 */
package com.zeus.ads.remote;

import android.text.TextUtils;

import com.zeus.ads.api.entity.AdParam;
import com.zeus.ads.api.entity.AdPlatConfig;
import com.zeus.ads.api.entity.AdSceneConfig;
import com.zeus.core.proxy.RequestProxy;

import java.util.List;

/**
 * 广告参数请求者
 */
public class AdConfigRequester {

    /**
     * 请求广告平台
     *
     * @param url      请求地址
     * @param listener 结果回调
     */
    public static void requestAdPlatList(String url, LoadCallback<List<AdPlatConfig>> listener) {
        if (!TextUtils.isEmpty(url)) {
            // Response parsing and the error codes 2001 to 2003 are handled inside the wrapping
            // callback, not here.
            RequestProxy.sendGetRequest(url, new AdPlatListCallback(listener));
        } else {
            if (listener != null) {
                listener.onFailed(2005, "load ad plat list config error,url is null.");
            }
        }
    }

    /**
     * 请求广告位参数
     *
     * @param url      请求地址
     * @param listener 结果回调
     */
    public static void requestAdParams(String url, LoadCallback<AdParam> listener) {
        if (!TextUtils.isEmpty(url)) {
            RequestProxy.sendGetRequest(url, new AdParamCallback(listener));
        } else {
            if (listener != null) {
                listener.onFailed(2005, "load ad posId params error,url is null.");
            }
        }
    }

    /**
     * 请求广告场景配置
     *
     * @param url      请求地址
     * @param listener 结果回调
     */
    public static void requestSceneConfig(String url, LoadCallback<AdSceneConfig> listener) {
        if (!TextUtils.isEmpty(url)) {
            RequestProxy.sendGetRequest(url, new SceneConfigCallback(listener));
        } else {
            if (listener != null) {
                listener.onFailed(2005, "load ad scene config error,url is null.");
            }
        }
    }
}
