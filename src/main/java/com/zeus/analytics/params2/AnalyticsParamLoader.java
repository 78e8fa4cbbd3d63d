/*
 * Reads a named asset file, decrypts its text through ZeusSDK, Base64-decodes the result and
 * flattens the top-level JSON object into a string-to-string map. The one static method keeps no
 * state. Every failure, from a missing asset to unparsable JSON, is logged as a warning and ends
 * in a null return.
 */
package com.zeus.analytics.params2;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.KeyType;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.Base64Utils;
import com.zeus.core.utils.IoUtils;
import com.zeus.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class AnalyticsParamLoader {

    private static final String TAG =
            "com.zeus.analytics.c.c.a";

    /**
     * Returns null for a null context or an empty name, for an empty asset or decoded text, or on
     * any exception; an asset that decodes to {} gives an empty map rather than null.
     */
    public static Map<String, String> loadParams(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        String content;
        byte[] strbyte = null;
        Map<String, String> params = null;
        try {
            inputStream = context.getAssets().open(fileName);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int len;
            // Copies the stream in 1024-byte chunks until read returns -1, so an asset of any
            // length is read whole before decoding.
            while ((len = inputStream.read(bytes)) != -1) {
                byteArrayOutputStream.write(bytes, 0, len);
            }
            byteArrayOutputStream.flush();
            content = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
            if (!TextUtils.isEmpty(content)) {
                // The asset holds encrypted Base64 text of a JSON object
                strbyte = Base64Utils.decode(ZeusSDK.getInstance().decryption(content, KeyType.TYPE_B));
                String str = new String(strbyte, "UTF-8");
                if (!TextUtils.isEmpty(str)) {
                    JSONObject jsonObject = JSON.parseObject(str);
                    if (jsonObject != null) {
                        params = new HashMap<String, String>();
                        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                            // getString turns non-string values into text, so a value of 3 is
                            // stored as "3".
                            params.put(entry.getKey(), jsonObject.getString(entry.getKey()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Drops any map that was partly filled before the failure, so callers never receive
            // partial params.
            params = null;
            LogUtils.w(TAG, "[load analytics param exception] " + e.getMessage());
        } finally {
            // Runs on both the success and the failure path, so neither stream is left open.
            IoUtils.close(byteArrayOutputStream);
            IoUtils.close(inputStream);
        }
        return params;
    }
}
