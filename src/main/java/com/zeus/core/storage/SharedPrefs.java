/*
 * Reads and writes string values in the private "simple_pref" preferences file, ignoring calls
 * with a null context or an empty key.
 */
package com.zeus.core.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPrefs {

    public static String getPref(Context context, String key) {
        if (null == context || TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("simple_pref", Context.MODE_PRIVATE);
        // Gives "" for a missing key, but null for rejected arguments.
        return prefs.getString(key, "");
    }

    public static void putPref(Context context, String key, String value) {
        if (null == context || TextUtils.isEmpty(key)) {
            return;
        }
      SharedPreferences prefs = context.getSharedPreferences("simple_pref", Context.MODE_PRIVATE);
      // apply updates the in-memory values at once and writes to disk asynchronously.
      prefs.edit().putString(key, value).apply();
    }

}
