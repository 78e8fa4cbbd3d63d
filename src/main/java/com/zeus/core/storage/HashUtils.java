/*
 * Produces lowercase hex digests of text or bytes, defaulting to MD5 because the public methods
 * pass an empty algorithm name. Text is encoded as UTF-8 before hashing. toHex renders each digest
 * byte as exactly two characters, so an MD5 result is 32 characters long.
 */
package com.zeus.core.storage;

import com.zeus.core.utils.LogUtils;

import java.security.MessageDigest;

/**
 * 字符串Hash类
 */
public class HashUtils {
    private static final String TAG = "";

    /**
     * 计算字符串的摘要，返回十六进制字符串
     */
    public static String digestString(String text) {
        return digestString(text, "");
    }

    private static String digestString(String text, String algorithm) {
        // Null or blank text gives null instead of a digest.
        if (text == null || text.trim().length() == 0) {
            return null;
        }

        if (algorithm == null || algorithm.trim().length() == 0) {
            algorithm = "MD5";
        }

        String ret = null;

        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.reset();
            md.update(text.getBytes("UTF-8"));
            ret = toHex(md.digest());
        } catch (Exception ex) {
            // Any failure, such as an unknown algorithm name, is logged and leaves ret null.
            LogUtils.e(TAG, "Exception:", ex);
        }

        return ret;
    }

    public static String digestBytes(byte[] buffer) {
        return digestBytes(buffer, "");
    }

    private static String digestBytes(byte[] buffer, String algorithm) {
        if (algorithm == null || algorithm.trim().length() == 0) {
            algorithm = "MD5";
        }
        String ret = null;

        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.reset();
            md.update(buffer);
            byte[] rawDigest = md.digest();
            ret = toHex(rawDigest);
        } catch (Exception ex) {
            // A null buffer or an unknown algorithm ends here, so the caller gets null.
            LogUtils.e(TAG, "Exception", ex);
        }

        return ret;
    }

    /**
     * Gives the same result as digestString for the same text.
     */
    public static String digestText(String text) {
        return digestString(text, "");
    }

    private static String toHex(byte[] buffer) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < buffer.length; ++i) {
            int k = buffer[i] & 0xff;
            // Setting bit 8 forces three hex digits so substring(1, 3) keeps a leading zero: byte
            // 0x0a gives 0x10a, "10a", then "0a"; byte -1 masks to 0xff, giving "1ff" and then
            // "ff".
            k |= 0x100;
            String s = Integer.toHexString(k);
            builder.append(s.substring(1, 3));
        }

        return builder.toString();
    }
}
