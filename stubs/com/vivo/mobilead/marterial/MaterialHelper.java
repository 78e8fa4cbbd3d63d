/* Stand-in for the vivo ad SDK (not available); written from the calls in this project. */
package com.vivo.mobilead.marterial;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vivo ad SDK (not available): material images. Nothing is downloaded: the bitmap of a url is a
 * plain image whose colour is derived from the url.
 */
public class MaterialHelper {

    private static final MaterialHelper instance = new MaterialHelper();
    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    public static MaterialHelper from() {
        return instance;
    }

    public synchronized Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = bitmaps.get(url);
        if (bitmap == null) {
            int hash = url.hashCode();
            bitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb((hash >> 16) & 0xff, (hash >> 8) & 0xff, hash & 0xff));
            bitmaps.put(url, bitmap);
        }
        return bitmap;
    }
}
