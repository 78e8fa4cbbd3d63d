/*
 * Wraps AesCipher with three key levels, 0, 1 and 2, each taken from ZeusCore.getSecretKey. Every
 * method returns an empty string for null or empty input. Otherwise it runs the data through
 * AesCipher with that level's key. On any exception it falls back to ZeusCore.encryptionData with
 * the same level, passing false from the encrypt-named methods and true from the decrypt-named
 * ones.
 */
package com.zeus.core.crypto;

import android.text.TextUtils;

import com.zeus.core.ZeusCore;
import com.zeus.core.storage.AesCipher;

public final class SecureStringUtils {

    /**
     * 二级加密
     *
     * @param data 待加密数据
     */
    public static String encryptLevel2(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // Calls AesCipher.decrypt with the level-2 key.
                return AesCipher.decrypt(data, ZeusCore.getSecretKey(2));
            } catch (Exception e) {
                e.printStackTrace();
                return ZeusCore.encryptionData(data, 2, false);
            }
        }
        return "";
    }

    /**
     * 二级解密
     *
     * @param data 待解密数据
     */
    public static String decryptLevel2(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // Calls AesCipher.encrypt with the level-2 key; the fallback passes true.
                return AesCipher.encrypt(data, ZeusCore.getSecretKey(2));
            } catch (Exception e) {
                e.printStackTrace();
                return ZeusCore.encryptionData(data, 2, true);
            }
        }
        return "";
    }

    /**
     * 一级加密
     *
     * @param data 待加密数据
     */
    public static String encryptLevel1(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // Calls AesCipher.decrypt with the level-1 key; the fallback passes false.
                return AesCipher.decrypt(data, ZeusCore.getSecretKey(1));
            } catch (Exception e) {
                e.printStackTrace();
                return ZeusCore.encryptionData(data, 1, false);
            }
        }
        return "";
    }

    /**
     * 一级解密
     *
     * @param data 待解密数据
     */
    public static String decryptLevel1(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // Calls AesCipher.encrypt with the level-1 key; the fallback passes true.
                return AesCipher.encrypt(data, ZeusCore.getSecretKey(1));
            } catch (Exception e) {
                e.printStackTrace();
                return ZeusCore.encryptionData(data, 1, true);
            }
        }
        return "";
    }

    /**
     * 零级加密
     *
     * @param data 待加密数据
     */
    public static String encryptLevel0(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // Calls AesCipher.decrypt with the level-0 key; the fallback passes false.
                return AesCipher.decrypt(data, ZeusCore.getSecretKey(0));
            } catch (Exception e) {
                e.printStackTrace();
                return ZeusCore.encryptionData(data, 0, false);
            }
        }
        return "";
    }

    /**
     * 零级解密
     *
     * @param data 待解密数据
     */
    public static String decryptLevel0(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // Calls AesCipher.encrypt with the level-0 key; the fallback passes true.
                return AesCipher.encrypt(data, ZeusCore.getSecretKey(0));
            } catch (Exception e) {
                e.printStackTrace();
                return ZeusCore.encryptionData(data, 0, true);
            }
        }
        return "";
    }

}
