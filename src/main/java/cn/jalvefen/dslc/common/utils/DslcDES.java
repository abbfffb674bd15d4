/*
 * Encrypts and decrypts strings with a fixed DES key for exchange with the server, Base64-encoding
 * the ciphertext without line breaks; on any error, both directions return the input unchanged.
 */
package cn.jalvefen.dslc.common.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 与服务器约定的加解密：DES（ECB/PKCS5Padding），密文为Base64文本
 */
public class DslcDES {
    private static final String KEY = "JfDs2016";

    private static byte[] doFinal(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec takes the first 8 bytes of the key bytes; a new cipher is built for each
        // call, so calls share no state.
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
        return cipher.doFinal(data);
    }

    /** 加密，失败时返回原文 */
    public static String encode(String text) {
        try {
            return Base64.encodeToString(doFinal(Cipher.ENCRYPT_MODE, text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return text;
        }
    }

    /** 解密，失败时返回原文 */
    public static String decode(String text) {
        try {
            return new String(doFinal(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
