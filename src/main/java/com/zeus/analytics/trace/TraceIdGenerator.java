/*
 * Builds one trace id per instance on the first request by MD5-hashing the app key, channel id,
 * Android id, the current time to the second and a random UUID, then returns that cached id on
 * later calls. Because getTraceId is synchronized, concurrent first callers share one id.
 */
package com.zeus.analytics.trace;

import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.DeviceUtils;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class TraceIdGenerator implements TraceIdProvider {

    private String traceId;

    /**
     * Returns null when hashing throws, and getTraceId treats that as a failed hash.
     */
    private static String md5(String str) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            md.reset();
            md.update(str.getBytes("UTF-8"));
            digest = md.digest();
            return toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String toHex(byte[] bytes) {

        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF makes a negative byte such as -1 read as 255, giving "ff". A
            // single digit such as "a" is padded to "0a", so the 16 digest bytes always give 32
            // characters.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                ret.append("0");
            }
            ret.append(hex);
        }
        return ret.toString().toLowerCase();
    }

    @Override
    public synchronized String getTraceId() {
        if (TextUtils.isEmpty(traceId)) {
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyyMMddHHmmss", Locale.getDefault());
            String time = format.format(new Date());
            traceId =
                    md5("traceId" + ZeusSDK.getInstance().getAppKey() +
                            ZeusSDK.getInstance().getChannelId() + DeviceUtils.getAndroidId(
                            ZeusSDK.getInstance().getContext()) + time + UUID.randomUUID().toString());
        }
        // Fall back to a random id when hashing failed
        if (TextUtils.isEmpty(traceId)) {
            traceId = UUID.randomUUID().toString();
        }
        return traceId.toLowerCase();
    }
}
