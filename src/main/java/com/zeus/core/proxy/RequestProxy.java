package com.zeus.core.proxy;

import com.zeus.core.callback.RequestCallback;
import com.zeus.core.http.ZeusHttp;

import java.util.Map;

/**
 * 请求代理，转给 ZeusHttp
 */
public final class RequestProxy {

    /**
     * 按入口名取请求地址
     */
    public static String getUrlByKey(String key) {
        return ZeusHttp.getEntryUrl(key);
    }

    /**
     * GET 请求
     */
    public static void sendGetRequest(String url, RequestCallback callback) {
        ZeusHttp.post(url, callback);
    }

    /**
     * GET 请求，map 作为附加请求头
     */
    public static void sendGetRequest2(String url, Map<String, String> params, RequestCallback callback) {
        ZeusHttp.post(url, params, callback);
    }
}
