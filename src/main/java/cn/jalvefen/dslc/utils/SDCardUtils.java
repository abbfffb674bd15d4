/*
 * Reports whether external storage is mounted with read-write access.
 */
package cn.jalvefen.dslc.utils;

import android.os.Environment;

/**
 * SD卡工具
 */
public class SDCardUtils {

    /** SD卡是否可用 */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
