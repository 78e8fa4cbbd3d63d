/*
 * Scrambles a string in one direction only. The string's UTF-8 bytes are Base64-encoded, the
 * Base64 text is XORed byte by byte, and the result is Base64-encoded again. No decoding method is
 * provided.
 */
package com.zeus.core.crypto;

import com.zeus.core.utils.Base64Utils;
import com.zeus.core.utils.LogUtils;

import java.io.UnsupportedEncodingException;

public class Base64XorCodec {

    private static final String TAG = "com.zeus.core.b.g.b";

    private static final byte[] key = "Orbit123".getBytes();

    public static String encode(String data) {
        String enText = "";
        try {
            // A null data throws NullPointerException here, and it is not caught; only an encoding
            // failure is caught, which leaves the empty result.
            byte[] b64Bytes = Base64Utils.encode(data.getBytes("UTF-8")).getBytes("UTF-8");
            enText = Base64Utils.encode(xorWithKey(b64Bytes));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtils.w(TAG, e.getMessage());
        }
        return enText;
    }

    private static byte[] xorWithKey(byte[] bytes) {
        // Null and empty input are returned as the same reference.
        if (bytes == null || bytes.length == 0) {
            return bytes;
        }
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            byte k = key[i % key.length];
            // Each byte is XORed with the key byte at i modulo the key length and with the low
            // eight bits of its index; for i = 300, the index term is 300 & 0xFF = 44.
            out[i] = (byte) (bytes[i] ^ k ^ (i & 0xFF));
        }
        return out;
    }

}
