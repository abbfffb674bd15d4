/*
 * Turns a picked file's Uri into a filesystem path: file Uris give their path directly, content
 * Uris are queried for their MediaStore DATA column, and when that yields no existing file the
 * content is copied by CropImageUtils.
 */
package cn.jalvefen.dslc.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import cn.jalvefen.dslc.common.utils.CropImageUtils;

/**
 * 选取文件返回的Uri转成文件路径（4.4起相册返回content Uri）
 */
public class GetPathUri4kitk {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        // Any query error, e.g. a provider without a DATA column, is swallowed and falls through
        // to the copy.
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The column may name a file that isn't there, so it is used only if it exists.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // 没有文件路径时复制到缓存目录
        return CropImageUtils.copy(context, uri, "pick_" + Math.abs(uri.hashCode()));
    }
}
