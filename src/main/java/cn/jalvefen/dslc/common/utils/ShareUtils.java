/*
 * Static wrapper around one private SharedPreferences file named dslc_share. init must run before
 * any other method, because every accessor uses the static sp field and throws
 * NullPointerException while it is unset. Writes use apply, so memory is updated at once and the
 * change reaches disk asynchronously.
 */
package cn.jalvefen.dslc.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存储工具，由DaShengApplication初始化
 */
public class ShareUtils {
    private static final String FILE_NAME = "dslc_share";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, so an unset value and a saved empty string look
        // the same.
        return sp.getString(key, "");
    }

    public static void saveInteger(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static int getInteger(String key) {
        return getInteger(key, 0);
    }

    public static int getInteger(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** 未保存过时为true（如首次启动的is_first_in） */
    public static boolean getBoolean(String key) {
        return getBoolean(key, true);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
