// Stands in for xUtils 2.x (com.lidroid.xutils.HttpUtils): sends the request on a background
// thread with HttpURLConnection and hands the body as a String to the callback on the main thread.
package com.lidroid.xutils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {
    private final Handler main = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public <T> void send(final HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        Uri.Builder b = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getQueryStringParams().entrySet()) b.appendQueryParameter(e.getKey(), e.getValue());
        }
        final String full = b.build().toString();
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(full).openConnection();
                    c.setRequestMethod(method.name());
                    c.setConnectTimeout(15000);
                    c.setReadTimeout(15000);
                    int code = c.getResponseCode();
                    if (code >= 300) throw new HttpException(code + " " + c.getResponseMessage(), null);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = c.getInputStream()) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                    final ResponseInfo<T> info = new ResponseInfo<>((T) out.toString("UTF-8"));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (final Exception e) {
                    final HttpException he = e instanceof HttpException ? (HttpException) e : new HttpException(e.getMessage(), e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(he, he.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
