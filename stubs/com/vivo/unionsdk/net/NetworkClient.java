/**
 * Stand-in for the vivo union SDK's HTTP client (not available): a form-encoded POST on a worker thread,
 * answers delivered on the main thread.
 */
package com.vivo.unionsdk.net;

import com.vivo.unionsdk.TaskRunner;
import com.vivo.unionsdk.utils.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class NetworkClient {
    private static final String TAG = "NetworkClient";

    private NetworkClient() {
    }

    public static void post(final String url, final HashMap<String, String> params,
                            final ResponseListener listener, final ErrorListener errorListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = execute(url, params);
                    TaskRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResponse(body);
                            }
                        }
                    });
                } catch (final Exception e) {
                    LogUtils.w(TAG, "post " + url + " failed: " + e);
                    TaskRunner.post(new Runnable() {
                        @Override
                        public void run() {
                            if (errorListener != null) {
                                errorListener.onError(-1, String.valueOf(e.getMessage()));
                            }
                        }
                    });
                }
            }
        }, TAG).start();
    }

    /** The response JSON goes to the parser first, then the body to the listener. */
    public static void post(final String url, final HashMap<String, String> params,
                            final ResponseListener listener, final BaseCallback parser) {
        post(url, params, new ResponseListener() {
            @Override
            public void onResponse(String response) {
                try {
                    if (parser != null) {
                        parser.onResponse(new JSONObject(response));
                    }
                } catch (Exception e) {
                    LogUtils.w(TAG, "parse " + url + " failed: " + e);
                    return;
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, (ErrorListener) null);
    }

    private static String execute(String url, HashMap<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("http " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int read;
            while ((read = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
