/*
 * Handles avatar images. takePhoto and openAlbum launch the system camera or gallery with fixed
 * request codes; the caller forwards its onActivityResult here, and each result is written to a
 * file in the cache directory whose path goes to the matching listener method. cropPicture cuts a
 * centered square from a file, scales it to 300 by 300 and saves it. The listener is held only
 * while onActivityResult runs, so cropPicture reports completion only when called from inside
 * takePhotoFinish or selectPictureFinish.
 */
package cn.jalvefen.dslc.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照/相册选图（系统Intent）和裁剪头像，结果文件路径通过OnResultListener返回
 */
public class CropImageUtils {

    private static final int REQUEST_TAKE_PHOTO = 2001;
    private static final int REQUEST_OPEN_ALBUM = 2002;
    private static final int CROP_SIZE = 300;
    /**
     * Lazily created shared instance; its only changing state is the listener held during
     * onActivityResult.
     */
    private static CropImageUtils instance;
    private OnResultListener mListener;

    public static synchronized CropImageUtils getInstance() {
        if (instance == null) {
            instance = new CropImageUtils();
        }
        return instance;
    }

    public void takePhoto(Activity activity) {
        // The request code lets onActivityResult tell this result apart from an album pick.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_OPEN_ALBUM);
    }

    /**
     * 居中裁成正方形并缩放，完成后回调cropPictureFinish（在onActivityResult的回调中调用）
     */
    public void cropPicture(Activity activity, String path) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return;
        }
        int size = Math.min(src.getWidth(), src.getHeight());
        // The offsets center the square. For example, a 400x300 image gives size 300 and a crop
        // starting at x 50, y 0.
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
        // Every call overwrites the same cache file, so the returned path always points at the
        // latest crop.
        String cropPath = save(activity, Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true), "crop_head.jpg");
        // Completion is reported only through the listener that onActivityResult holds; at any
        // other time the file is still written, but no one is told.
        if (cropPath != null && mListener != null) {
            mListener.cropPictureFinish(cropPath);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultListener listener) {
        // Cancelled or empty results are ignored, and no listener method runs.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        mListener = listener;
        try {
            if (requestCode == REQUEST_TAKE_PHOTO && data.getExtras() != null) {
                // 未指定输出文件时相机返回缩略图
                String path = save(activity, (Bitmap) data.getExtras().get("data"), "take_photo.jpg");
                if (path != null) {
                    listener.takePhotoFinish(path);
                }
            } else if (requestCode == REQUEST_OPEN_ALBUM && data.getData() != null) {
                String path = copy(activity, data.getData(), "select_photo.jpg");
                if (path != null) {
                    listener.selectPictureFinish(path);
                }
            }
        } finally {
            // Clearing in finally drops the listener even when a save or a callback throws, so the
            // singleton does not keep the caller referenced.
            mListener = null;
        }
    }

    /** 把Uri指向的内容复制到缓存目录，返回文件路径，失败返回null */
    public static String copy(Context context, Uri uri, String name) {
        File file = new File(context.getCacheDir(), name);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.d("CropImageUtils", e.toString());
            return null;
        }
    }

    private String save(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Saves as JPEG at quality 90; the file name decides which earlier file is replaced.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.d("CropImageUtils", e.toString());
            return null;
        }
    }

    public interface OnResultListener {
        void takePhotoFinish(String path);

        void selectPictureFinish(String path);

        void cropPictureFinish(String path);
    }
}
