/*
 * Sends form-encoded or multipart POST requests through one lazily created OkHttp client with
 * 10-second connect, read and write timeouts, and delivers each result to a ResultCallback on the
 * Android main thread. post and postFileAndParams build the body from a list of Param pairs, then
 * both hand the request to enqueue, which runs the call asynchronously. The response body is read
 * on the network thread. A 2xx status goes to onSuccess with that body, any other status to
 * onServiceError, and a network or body-read IOException to onFailure.
 */
package cn.jalvefen.dslc.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求工具，表单POST，回调在主线程
 */
public class OkHttpUtils {
    private static final String TAG = "OkHttpUtils";
    private static OkHttpClient mClient;

    /**
     * Synchronized so that concurrent first calls build only one client; later calls reuse that
     * instance and its timeouts.
     */
    private static synchronized OkHttpClient getClient() {
        if (mClient == null) {
            mClient = new OkHttpClient();
            mClient.setConnectTimeout(10, TimeUnit.SECONDS);
            mClient.setReadTimeout(10, TimeUnit.SECONDS);
            mClient.setWriteTimeout(10, TimeUnit.SECONDS);
        }
        return mClient;
    }

    /**
     * 表单提交
     */
    public static void post(String url, ResultCallback<String> callback, List<Param> params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Param param : params) {
                // A null value is sent as an empty string rather than skipped, so the key still
                // appears in the form.
                builder.add(param.key, param.value == null ? "" : param.value);
            }
        }
        // Only the URL is logged, not the parameters.
        LogUtils.d(TAG, url);
        enqueue(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    /**
     * 上传文件和参数
     */
    public static void postFileAndParams(String url, ResultCallback<String> callback, File file, String fileKey, List<Param> params) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Param param : params) {
                builder.addFormDataPart(param.key, param.value == null ? "" : param.value);
            }
        }
        // The file part goes after all the params and is typed as generic binary data; file must
        // be non-null because its name is read here.
        builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        enqueue(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    private static void enqueue(Request request, final ResultCallback<String> callback) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(final Response response) {
                try {
                    // string() does blocking I/O, so the body is read here, off the main thread.
                    // It is read even for non-2xx responses, but only a success passes it on.
                    final String body = response.body().string();
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // isSuccessful is true for status codes 200 to 299.
                            if (response.isSuccessful()) {
                                callback.onSuccess(body);
                            } else {
                                //服务器异常
                                callback.onServiceError();
                            }
                        }
                    });
                } catch (final IOException e) {
                    // A failed body read goes through onFailure, so the caller still hears about
                    // it on the main thread.
                    onFailure(response.request(), e);
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Posting to a Handler on the main Looper queues the runnable behind any work already
        // waiting on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * 请求参数
     */
    public static class Param {
        /**
         * Package-private fields, read directly by the request builders above.
         */
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * 请求回调
     */
    public static abstract class ResultCallback<T> {

        public abstract void onSuccess(T response);

        public abstract void onFailure(Request request, Exception e);

        /**
         * 服务器返回非2xx
         */
        public void onServiceError() {
            // The default only logs; subclasses override this to react to non-2xx responses.
            LogUtils.d(TAG, "onServiceError");
        }
    }
}
