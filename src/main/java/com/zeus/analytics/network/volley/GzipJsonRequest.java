/*
 * A JSON request that gzips its body when the URL query asks for it and sends the caller's header
 * map unchanged. Its first timeout is 8 seconds, and it hands back the body as a string only for
 * status 200. Any other status becomes an error for the error listener.
 */
package com.zeus.analytics.network.volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.zeus.core.utils.LogUtils;
import com.zeus.core.utils.ZipUtils;

import java.util.Map;

public class GzipJsonRequest extends JsonRequest<String> {

    private static final String TAG = "com.zeus.analytics.e.a.c.a.a";

    private Map<String, String> headers;

    private String mUrl;

    GzipJsonRequest(int method, String url, String requestBody, Map<String, String> headers,
                    Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);

        this.mUrl = url;
        this.headers = headers;
        // The timeout starts at 8000 ms, while the retry count and backoff multiplier stay at
        // Volley's defaults.
        setRetryPolicy(new DefaultRetryPolicy(
                8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    @Override
    public byte[] getBody() {
        if (!TextUtils.isEmpty(mUrl)) {
            try {
                // Compression is chosen by a substring test on the query. For ".../log?gzip=1" the
                // query is "gzip=1", so the body is gzipped. With no '?' in the URL, the plain
                // body is sent.
                if (mUrl.contains("?")) {
                    String queryStr = mUrl.substring(mUrl.indexOf("?") + 1);

                    if (!TextUtils.isEmpty(queryStr) && queryStr.contains("gzip=1")) {
                        LogUtils.d(TAG, "[es analytics zip data] ");
                        return ZipUtils.gzip(super.getBody());
                    }
                }
            } catch (Exception e) {
                // If compression throws, the message is logged and the uncompressed body from the
                // last line is sent instead.
                try {
                    LogUtils.d(TAG, e.getMessage());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return super.getBody();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (headers != null) {
            return headers;
        }
        return super.getHeaders();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The body is decoded with the platform default charset. Any other status becomes a
        // ParseError that holds the response, so FailureListener can still report its status code.
        if (response.statusCode == 200) {
            return Response.success(new String(response.data), HttpHeaderParser.parseCacheHeaders(response));
        } else {
            return Response.error(new ParseError(response));
        }
    }
}
