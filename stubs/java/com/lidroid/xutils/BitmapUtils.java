// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: loads an image URL into an ImageView through OkHttp 2.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Unlike xUtils' BitmapUtils, this one keeps no memory or disk cache, so every display call
 * fetches the image over the network again.
 */
public class BitmapUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    // the last URL asked for each view, so a recycled list row shows only its newest image
    private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    private int loadingImage, failedImage;

    public BitmapUtils(Context context) {
        // images are fetched by URL and held by the views, so no cache is made from the context
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        failedImage = resId;
        return this;
    }

    public void display(final ImageView view, final String uri) {
        if (loadingImage != 0) view.setImageResource(loadingImage);
        HttpUrl url = uri == null ? null : HttpUrl.parse(uri);
        synchronized (PENDING) {
            PENDING.put(view, uri);
        }
        // Only http and https URLs load here; a local file path or an assets path fails to parse
        // and shows the failed image at once, where xUtils loads those too.
        if (url == null) {
            show(view, uri, null);
            return;
        }
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                show(view, uri, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Bitmap bitmap = null;
                if (response.isSuccessful()) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = bitmapConfig;
                    byte[] data = response.body().bytes();
                    // The image is decoded at full size, with no scaling down to the view or
                    // screen as xUtils does.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                } else {
                    response.body().close();
                }
                show(view, uri, bitmap);
            }
        });
    }

    private void show(final ImageView view, final String uri, final Bitmap bitmap) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                synchronized (PENDING) {
                    String want = PENDING.get(view);
                    if (want == null ? uri != null : !want.equals(uri)) return;
                    PENDING.remove(view);
                }
                if (bitmap != null) view.setImageBitmap(bitmap);
                else if (failedImage != 0) view.setImageResource(failedImage);
            }
        });
    }
}
