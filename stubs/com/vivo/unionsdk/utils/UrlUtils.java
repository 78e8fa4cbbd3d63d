/**
 * Stand-in for the vivo union SDK's URL helper (not available).
 */
package com.vivo.unionsdk.utils;

import android.net.Uri;

import java.util.Map;

public final class UrlUtils {
    private UrlUtils() {
    }

    /** "scheme://host/" of the given page, used as the Referer header. */
    public static String buildReferer(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost() + "/";
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
