/*
 * Writes debug and info log lines, turning a null message into the text null instead of failing.
 */
package cn.jalvefen.dslc.common.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
