// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: form POSTs and downloads handed on to OkHttp 2, callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
    private final OkHttpClient client = new OkHttpClient();

    public HttpUtils() {
        this(15 * 1000);
    }

    public HttpUtils(int connTimeout) {
        client.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL));   // as xUtils' HttpClient, the instance keeps its cookies (session)
        client.setConnectTimeout(connTimeout, TimeUnit.MILLISECONDS);
        client.setReadTimeout(connTimeout, TimeUnit.MILLISECONDS);
    }

    public HttpUtils configSoTimeout(int timeout) {
        client.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        // xUtils caches GET answers only; the requests here are POSTs and downloads, so nothing is cached
        return this;
    }

    /**
     * Returns nothing, where xUtils' send returns an HttpHandler that can cancel the request.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callBack) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callBack, new HttpException("bad url: " + url, null));
            return;
        }
        RequestBody body;
        if (params == null) {
            body = RequestBody.create(null, new byte[0]);
        } else {
            HttpUrl.Builder ub = httpUrl.newBuilder();
            for (String[] q : params.queryParams) ub.addQueryParameter(q[0], q[1]);
            httpUrl = ub.build();
            if (params.fileParams.isEmpty()) {
                FormEncodingBuilder fb = new FormEncodingBuilder();
                for (String[] p : params.bodyParams) fb.add(p[0], p[1] == null ? "" : p[1]);
                body = fb.build();
            } else {
                MultipartBuilder mb = new MultipartBuilder().type(MultipartBuilder.FORM);
                for (String[] p : params.bodyParams) mb.addFormDataPart(p[0], p[1] == null ? "" : p[1]);
                for (Object[] f : params.fileParams) {
                    File file = (File) f[1];
                    mb.addFormDataPart((String) f[0], file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
                body = mb.build();
            }
        }
        // Every request is sent as a POST, whatever method is passed, unlike xUtils, which sends
        // the method it is given; uploads never report progress through onLoading either.
        client.newCall(new Request.Builder().url(httpUrl).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                fail(callBack, new HttpException(e.getMessage(), e));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    fail(callBack, new HttpException(e.getMessage(), e));
                    return;
                }
                if (!response.isSuccessful()) {
                    fail(callBack, new HttpException(response.code() + " " + response.message(), null));
                    return;
                }
                final ResponseInfo<String> info = new ResponseInfo<String>(text);
                post(new Runnable() {
                    public void run() {
                        callBack.onSuccess(info);
                    }
                });
            }
        });
    }

    /**
     * There is no resume of a partial file and no HttpHandler to cancel with, both of which
     * xUtils' download offers; the target file is always written from the start.
     */
    public void download(String url, final String target, final RequestCallBack<File> callBack) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callBack, new HttpException("bad url: " + url, null));
            return;
        }
        client.newCall(new Request.Builder().url(httpUrl).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                fail(callBack, new HttpException(e.getMessage(), e));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.body().close();
                    fail(callBack, new HttpException(response.code() + " " + response.message(), null));
                    return;
                }
                final File file = new File(target);
                final long total = response.body().contentLength();
                try {
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long current = 0, last = 0;
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            if (total > 0 && (now - last >= 100 || current == total)) {
                                last = now;
                                final long c = current;
                                post(new Runnable() {
                                    public void run() {
                                        callBack.onLoading(total, c, false);
                                    }
                                });
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                } catch (IOException e) {
                    file.delete();
                    fail(callBack, new HttpException(e.getMessage(), e));
                    return;
                }
                post(new Runnable() {
                    public void run() {
                        callBack.onSuccess(new ResponseInfo<File>(file));
                    }
                });
            }
        });
    }

    private static void fail(final RequestCallBack<?> callBack, final HttpException e) {
        post(new Runnable() {
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
