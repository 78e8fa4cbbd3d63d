/*
 * A lazily created singleton that owns one Volley RequestQueue and turns each send into a POST
 * GzipJsonRequest wired to SuccessListener and FailureListener. init builds the queue. Every
 * request carries the same tag, so cancelAll cancels every request sent through this manager.
 */
package com.zeus.analytics.network.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zeus.core.callback.RequestCallback;

import java.util.Map;

public class VolleyManager {

    private static final String TAG = "com.zeus.analytics.e.a.c.a.d";

    private RequestQueue queue = null;

    private VolleyManager() {
    }

    private <T> void addRequest(Request<T> request) {
        request.setTag(TAG);
        // Before init there is no queue, so the request is dropped and neither listener is ever
        // called.
        if (queue != null) {
            queue.add(request);
        }
    }

    private void cancelByTag(Object tag) {
        if (queue != null) {
            queue.cancelAll(tag);
        }
    }

    private void sendRequest(int method, String url, String data, Map<String, String> headers, RequestCallback callback) {
        addRequest(
                new GzipJsonRequest(method, url, data, headers, new SuccessListener(this, callback),
        new FailureListener(this, callback, url)));
    }

    private static final Object LOCK = new Object();

    private static VolleyManager instance = null;

    public static VolleyManager getInstance() {
        // Double-checked locking: only the first caller that finds no instance creates one, under
        // LOCK.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new VolleyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 取消现有请求
     */
    public void cancelAll() {
        cancelByTag(TAG);
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // A later call replaces the queue without cancelling requests on the old one, which is why
        // RequestSender.initialize calls cancelAll first.
        queue = Volley.newRequestQueue(context, null);
    }

    public void send(String url, String data, Map<String, String> headers, RequestCallback callback) {
        sendRequest(Request.Method.POST, url, data, headers, callback);
    }
}
