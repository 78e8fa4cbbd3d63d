package com.zeus.core.internal.http.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.utils.LogUtils;

import java.util.Map;

/**
 * 基于 Volley 的网络请求与图片加载（图片带内存缓存）
 */
public final class ImageLoader {
    private static final String TAG = "com.zeus.core.internal.http.image.ImageLoader";
    private static volatile ImageLoader instance;

    private RequestQueue queue;
    private final LruCache<String, Bitmap> bitmapCache;

    private ImageLoader() {
        int cacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    /**
     * 清空图片内存缓存和 Volley 磁盘缓存
     */
    public void clearCache() {
        bitmapCache.evictAll();
        if (queue != null) {
            queue.getCache().clear();
        }
    }

    /**
     * 加载图片
     */
    public void load(final String url, final ImageLoadListener listener) {
        Bitmap cached = url == null ? null : bitmapCache.get(url);
        if (cached != null) {
            listener.onSuccess(cached);
            return;
        }
        if (queue == null) {
            LogUtils.w(TAG, "[load image failed] not initialized, url=" + url);
            listener.onFailure();
            return;
        }
        queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (bitmap != null) {
                    bitmapCache.put(url, bitmap);
                    listener.onSuccess(bitmap);
                } else {
                    listener.onFailure();
                }
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.w(TAG, "[load image failed] url=" + url + ",msg=" + error.getMessage());
                listener.onFailure();
            }
        }));
    }

    /**
     * POST 请求，body 为请求体
     */
    public void post(String url, String body, Map<String, String> headers, RequestCallback callback) {
        send(Request.Method.POST, url, body, headers, callback);
    }

    /**
     * GET 请求
     */
    public void post(String url, Map<String, String> headers, RequestCallback callback) {
        send(Request.Method.GET, url, null, headers, callback);
    }

    private void send(int method, final String url, String body, Map<String, String> headers, final RequestCallback callback) {
        if (queue == null) {
            LogUtils.w(TAG, "[request failed] not initialized, url=" + url);
            if (callback != null) {
                callback.onFailed(-1, "request queue not initialized");
            }
            return;
        }
        queue.add(new TextRequest(method, url, body, headers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (callback == null) {
                    return;
                }
                if (response == null || response.length() == 0) {
                    callback.onFailed(-1, "response is null.");
                } else {
                    callback.onSuccess(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailed(error.networkResponse != null ? error.networkResponse.statusCode : -1,
                            "onErrorResponse,url=" + url + ",msg=" + error.getMessage());
                }
            }
        }));
    }
}
