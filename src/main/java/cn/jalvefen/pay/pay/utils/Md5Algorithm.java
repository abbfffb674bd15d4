/*
 * Computes the MD5 signature through one shared instance.
 */
package cn.jalvefen.pay.pay.utils;

import java.security.MessageDigest;

/**
 * 连连支付MD5签名：md5(待签名串 + "&key=" + 商户密钥)，小写十六进制
 */
public class Md5Algorithm {
    private static final Md5Algorithm instance = new Md5Algorithm();

    public static Md5Algorithm getInstance() {
        return instance;
    }

    public String sign(String content, String key) {
        try {
            // Example: content a=1 and key k digest the UTF-8 bytes of a=1&key=k.
            byte[] digest = MessageDigest.getInstance("MD5").digest((content + "&key=" + key).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes each byte unsigned so it prints as two digits, e.g. -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from the MD5 lookup or UTF-8 encoding are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
