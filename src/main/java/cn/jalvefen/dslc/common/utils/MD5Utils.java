/*
 * Hashes the text's UTF-8 bytes with MD5 and returns 32 lowercase hex characters; any exception,
 * including a null text, gives an empty string.
 */
package cn.jalvefen.dslc.common.utils;

import java.security.MessageDigest;

/**
 * MD5工具
 */
public class MD5Utils {
    /** 小写32位MD5 */
    public static String encode(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte becomes
                // exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
