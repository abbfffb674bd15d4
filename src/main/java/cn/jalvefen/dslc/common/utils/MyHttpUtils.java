/*
 * Hands out one lazily created HttpUtils client that every caller shares.
 */
package cn.jalvefen.dslc.common.utils;

import com.lidroid.xutils.HttpUtils;

public class MyHttpUtils {
    private MyHttpUtils() {
    }
    private static HttpUtils utils;

    public static HttpUtils getUtils() {
        if (MyHttpUtils.utils == null) {
            // Values are in milliseconds: 10 s connect and read timeouts, and cached responses
            // expire after 5 s.
            utils = new HttpUtils(10 * 1000);
            utils.configSoTimeout(10 * 1000);
            utils.configCurrentHttpCacheExpiry(5 * 1000);
        }
        return utils;
    }
}
