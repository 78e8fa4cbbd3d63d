/*
 * Static entry point that posts JSON text through the shared VolleyManager queue, always with a
 * JSON Content-Type header. initialize has to run first, because before it creates the queue,
 * sends are never queued.
 */
package com.zeus.analytics.network;

import android.content.Context;

import com.zeus.analytics.network.volley.VolleyManager;
import com.zeus.core.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class RequestSender {

    /**
     * Cancels requests still pending on any earlier queue, then replaces that queue with a new one
     * built from this context.
     */
    public static void initialize(Context context) {
        VolleyManager.getInstance().cancelAll();
        VolleyManager.getInstance().init(context);
    }

    public static void postJson(String url, String json, RequestCallback callback) {
        postJsonWithHeaders(url, json, null, callback);
    }

    /**
     * post json
     */
    private static void postJsonWithHeaders(String url, String json, Map<String, String> headers, RequestCallback callback) {
        if (headers == null) {
            headers = new HashMap<>();
        }

        // Overwrites any Content-Type already in a caller's map. GzipJsonRequest then uses this
        // map as its complete header set.
        headers.put("Content-Type", "application/json");
        VolleyManager.getInstance().send(url, json, headers, callback);
    }
}
