/*
 * Turns a Volley error into the caller's RequestCallback.onFailed, passing the HTTP status and a
 * message that names the URL.
 */
package com.zeus.analytics.network.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zeus.core.callback.RequestCallback;

class FailureListener implements Response.ErrorListener {

    final VolleyManager manager;
    final RequestCallback callback;
    final String url;

    FailureListener(VolleyManager manager, RequestCallback callback, String url) {
        this.manager = manager;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        if (callback != null) {
            // The status is -1 when the error carries no HTTP response, for example after a
            // timeout or a lost connection.
            callback.onFailed(e.networkResponse != null ? e.networkResponse.statusCode : -1,
                    "onErrorResponse,url=" + url + ",msg=" + e.getMessage());
        }
    }
}
