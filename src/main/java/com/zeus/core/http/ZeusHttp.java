/*
 * Sends the SDK's HTTP requests and resolves its service URLs. init() records app and device
 * identity, builds two agent strings and resets the caches. Every request then goes through doPost
 * or doGet, which add those agents and a token before handing off to ImageLoader. All state is
 * static, so init must run before any request, or the agent headers are null.
 */
package com.zeus.core.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zeus.core.ZeusSDK;
import com.zeus.core.cache.ZeusCache;
import com.zeus.core.callback.Callback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.core.config.ZeusConfigLoader;
import com.zeus.core.crypto.SecureStringUtils;
import com.zeus.core.internal.http.entry.EntryConfig;
import com.zeus.core.internal.http.image.ImageLoader;
import com.zeus.core.login.LoginManager;
import com.zeus.core.storage.DeviceUuid;
import com.zeus.core.utils.AppUtils;
import com.zeus.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public final class ZeusHttp {
    private static final String TAG = "com.zeus.core.b.j.f";
    /**
     * Keyed by name, underscore and version, for example "pay_v2"; an empty map means nothing has
     * been loaded yet.
     */
    private static Map<String, EntryConfig> entryCache = new HashMap();
    private static Context appContext;
    private static String appIdentifier;
    private static String packageName;
    private static String selfAgent;
    private static String userAgent;
    private static String versionName;

    public static String resolveUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                String host = ZeusConfigLoader.getHost();
                url = "https://" + (TextUtils.isEmpty(host) ? "z.sdk-host.example" : host) + url;
            }
        }
        return url;
    }

    public static void clearCache() {
        ImageLoader.getInstance().clearCache();
    }

    /**
     * Order matters: packageName, appIdentifier and versionName must be set before buildUserAgent
     * reads them. The entry map is cleared so that the next getEntryUrl reloads it from the cache.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        appIdentifier = DeviceUuid.getUuid(context);
        packageName = context.getPackageName();
        versionName = AppUtils.handleVersionName(AppUtils.getAppVersionName(context));
        selfAgent = buildSelfAgent();
        userAgent = buildUserAgent();
        LoginManager.setAgentInfo(selfAgent, userAgent);
        ImageLoader.getInstance().clearCache();
        ImageLoader.getInstance().init(context);
        clearEntries();
    }

    /**
     * The load starts on the main thread through ImageLoadTask, and results come back on the main
     * thread through BitmapLoadListener.
     */
    public static void loadBitmap(String url, Callback<Bitmap> callback) {
        ZeusSDK.getInstance().runOnMainThread(new ImageLoadTask(url, callback));
    }

    public static void post(String url, RequestCallback callback) {
        post(url, (Map) null, callback);
    }

    public static void post(String url, String body, RequestCallback callback) {
        post(url, body, (Map) null, callback);
    }

    public static void post(String url, String body, Map<String, String> headers, RequestCallback callback) {
        doPost(url, body, headers, callback);
    }

    /**
     * This overload takes no body and goes to doGet, whose map receives the agent and token
     * entries.
     */
    public static void post(String url, Map<String, String> headers, RequestCallback callback) {
        doGet(url, headers, callback);
    }

    private static String buildUserAgent() {
        StringBuilder sb = new StringBuilder();
        // Slash-separated fields in a fixed order. replace("v", "") removes every lowercase v, so
        // "v2.1" becomes "2.1".
        sb.append("AresSDK").append("/").append(ZeusConfigLoader.getAppKey()).append("/").append(packageName).append("/").append(appIdentifier).append("/").append(ZeusSDK.getInstance().getZeusSdkVersionName().replace("v", "")).append("/").append(ZeusConfigLoader.getPayPlatform()).append("/").append(ZeusConfigLoader.getChannel()).append("/").append(versionName).append("/").append(ZeusConfigLoader.getPublishChannel());
        LogUtils.d(TAG, "[Custom-UA] " + sb.toString());
        return sb.toString();
    }

    public static String getEntryUrl(String name) {
        if (!TextUtils.isEmpty(name)) {
            // While the map stays empty, each call reads the cached JSON again, so a missing cache
            // entry is read on every call.
            if (entryCache.size() == 0) {
                String jsonData = ZeusCache.getInstance().getString("core_entry_data");
                if (!TextUtils.isEmpty(jsonData)) {
                    loadEntries(jsonData);
                }
            }
            if (entryCache.size() != 0) {
                // prefer the v2 entry, fall back to v1
                EntryConfig entryConfig = entryCache.get(name + "_v2");
                if (entryConfig == null) {
                    entryConfig = entryCache.get(name + "_v1");
                }
                if (entryConfig != null) {
                    String url = entryConfig.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        return resolveUrl(url);
                    }
                }
            }
            // Reached when the map is still empty, holds neither version of the name, or has an
            // entry whose URL is empty.
            return fallbackUrl(name);
        }
        return "";
    }

    private static void doPost(String url, String params, Map<String, String> headers, RequestCallback callback) {
        if (headers == null) {
            headers = new HashMap();
        }
        // A map supplied by the caller is changed in place by these puts.
        headers.put("Self-Agent", selfAgent);
        headers.put("Custom-UA", userAgent);
        // Requests to the login path carry no token; every other non-null URL gets the value of
        // LoginManager.getThirdToken.
        if (url != null && !url.contains("/yunsdk/client/user/login")) {
            headers.put("token", LoginManager.getThirdToken(appContext));
        }
        ImageLoader.getInstance().post(url, params, headers, callback);
    }

    private static void doGet(String url, Map<String, String> params, RequestCallback callback) {
        if (params == null) {
            params = new HashMap();
        }
        params.put("Self-Agent", selfAgent);
        params.put("Custom-UA", userAgent);
        if (url != null && !url.contains("/yunsdk/client/user/login")) {
            params.put("token", LoginManager.getThirdToken(appContext));
        }
        ImageLoader.getInstance().post(url, params, callback);
    }

    private static String buildSelfAgent() {
        StringBuilder sb = new StringBuilder();
        // There is no separator between "Android" and the release number; the remaining fields are
        // joined with slashes.
        sb.append("Android").append(Build.VERSION.RELEASE).append("/").append("AresSDK").append("/").append(Build.MANUFACTURER).append("/").append(Build.MODEL);
        LogUtils.d(TAG, "[Self-Agent] " + sb.toString());
        return sb.toString();
    }

    private static String fallbackUrl(String name) {
        // Used when the entry map gives no URL. The configured path is resolved the same way, and
        // an empty one yields "".
        String url = ZeusConfigLoader.getEntry(name);
        if (!TextUtils.isEmpty(url)) {
            return resolveUrl(url);
        }
        return "";
    }

    private static void clearEntries() {
        entryCache.clear();
    }

    private static void loadEntries(String jsonData) {
        if (!TextUtils.isEmpty(jsonData)) {
            // The cached text goes through SecureStringUtils.encryptLevel0 before it is parsed as
            // a JSON array.
            JSONArray array = JSON.parseArray(SecureStringUtils.encryptLevel0(jsonData));
            if (array != null) {
                int i = 0;
                while (i < array.size()) {
                    EntryConfig entryConfig = EntryConfig.parse(array.getJSONObject(i));
                    if (entryConfig != null) {
                        // A later element with the same name and version overwrites an earlier
                        // one, and elements for which EntryConfig.parse returns null are skipped.
                        entryCache.put(entryConfig.getName() + "_" + entryConfig.getVersion(), entryConfig);
                    }
                    i++;
                }
            }
        }
    }
}
