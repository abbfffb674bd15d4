/*
 * Static read and write helpers over one private SharedPreferences file, taking the Context last.
 * Each call looks the file up again by name, and writes use apply, which returns before the disk
 * write finishes while later reads in this process already see the new value.
 */
package cn.jalvefen.dslc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 旧版SharedPreferences存储工具（Context在最后一个参数），与新版ShareUtils同一文件，登录状态两版共用
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "dslc_share";

    /**
     * The fixed name makes every helper read and write the same file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue, Context context) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue, Context context) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(String key, int value, Context context) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value, Context context) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
