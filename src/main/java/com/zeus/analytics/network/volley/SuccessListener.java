/*
 * Passes a response body on to the caller's RequestCallback, turning an empty body into a failure.
 */
package com.zeus.analytics.network.volley;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zeus.core.callback.RequestCallback;

class SuccessListener implements Response.Listener<String> {

    final VolleyManager manager;
    final RequestCallback callback;

    SuccessListener(VolleyManager manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(String s) {
        // An empty or null body is reported as failure code -1, and onSuccess is never called.
        if (TextUtils.isEmpty(s)) {
            if (callback != null) {
                callback.onFailed(-1, "response is null.");
            }
            return;
        }

        try {
            if (callback != null) {
                callback.onSuccess(s);
            }
        } catch (Exception e) {
            // An exception thrown by the callback's own onSuccess becomes failure code -2, so one
            // response can reach both onSuccess and onFailed.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed(-2, "request failed:" + e.getMessage());
            }
        }
    }
}
