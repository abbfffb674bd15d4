/*
 * Loads images from URLs into ImageViews. A cache hit is shown at once; a miss is downloaded on a
 * three-thread pool and posted back to the main thread, where it is cached and shown only if the
 * view still wants that URL. TARGETS records each view's latest pending URL, and every path that
 * sets an image directly clears the view's entry, so a late download cannot overwrite a newer
 * image.
 */
package cn.jalvefen.dslc.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：后台线程下载，主线程显示，内存缓存
 */
public class ImageLoaderUtils {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    /**
     * The cache limit is 8 MB counted in bitmap bytes, so large images push out the least recently
     * used ones sooner.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** 每个ImageView最后一次请求的地址，防止列表复用时显示错图（只在主线程访问） */
    private static final Map<ImageView, String> TARGETS = new WeakHashMap<ImageView, String>();

    public static void display(Context context, int resId, ImageView imageView) {
        // Clearing the pending URL stops an older download from replacing this resource image.
        TARGETS.remove(imageView);
        imageView.setImageResource(resId);
    }

    public static void display(Context context, String url, ImageView imageView) {
        display(context, url, 0, imageView);
    }

    public static void display(Context context, final String url, int defaultResId, final ImageView imageView) {
        // A resource id of 0 means no placeholder; the view keeps whatever it was showing.
        if (defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
        if (TextUtils.isEmpty(url)) {
            TARGETS.remove(imageView);
            return;
        }
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            TARGETS.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        // Registering before the task starts means a later display call for this view replaces
        // this URL, and this download's result is then only cached.
        TARGETS.put(imageView, url);
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                // Views may only be touched on the main thread, and TARGETS is read there too.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed download leaves the placeholder and the pending entry in place.
                        if (bitmap != null) {
                            CACHE.put(url, bitmap);
                            if (url.equals(TARGETS.get(imageView))) {
                                TARGETS.remove(imageView);
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            // Any status other than 200 gives null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.d("ImageLoaderUtils", url + " " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
