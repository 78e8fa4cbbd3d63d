/*
 * Sends a GET request through RequestProxy.sendGetRequest2, passing the URL, parameters and
 * callback unchanged.
 */
package com.zeus.config.remote2;

import com.zeus.core.callback.RequestCallback;
import com.zeus.core.proxy.RequestProxy;

import java.util.Map;

public final class RemoteRequest {

    public static void get(String url, Map<String, String> params, RequestCallback requestCallback) {
        RequestProxy.sendGetRequest2(url, params, requestCallback);
    }
}
