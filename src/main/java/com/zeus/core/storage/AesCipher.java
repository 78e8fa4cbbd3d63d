package com.zeus.core.storage;

import com.zeus.core.utils.HexUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密，密文以十六进制字符串表示
 */
public class AesCipher {

    /**
     * AES decrypt
     *
     * @param hex_secret 十六进制密文
     * @param hex_key    密钥
     * @return 明文
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String decrypt(String hex_secret, String hex_key) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        SecretKeySpec secretKey = new SecretKeySpec(hex_key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);

        byte[] secretByte = cipher.doFinal(HexUtils.hex2byte(hex_secret));

        return new String(secretByte);
    }

    /**
     * AES encrypt
     *
     * @param source        the origin context string
     * @param encryptSecret the secret key
     * @return 十六进制密文
     * @throws NoSuchPaddingException
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     */
    public static String encrypt(String source, String encryptSecret) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKey = new SecretKeySpec(encryptSecret.getBytes(), "AES");

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        byte[] secretByte = cipher.doFinal(source.getBytes());

        return HexUtils.byte2hex(secretByte);
    }

}
