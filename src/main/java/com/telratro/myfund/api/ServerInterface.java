/*
 * Builds and executes one blocking HTTP request for an ApiType and returns the body text.
 * getLinkUrl picks a base address from the prefix of the type's opt path, and getUrl appends the
 * path to it. call turns the params into a JSON body for POST, or into query parameters for any
 * other method. It runs the request on one lazily created OkHttpClient that all instances share.
 * Because call blocks, it has to run off the main thread, as RndDataApi does.
 */
package com.telratro.myfund.api;

import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 按 ApiType 调用服务器：地址 = getLinkUrl(type) + type.getOpt()。
 * GET 把参数拼在地址后（值按调用方给的原样放入，页面自己已做 URL 编码，如 "+" 写成 "%2b"）；
 * POST 把参数作为 JSON 请求体。
 */
public class ServerInterface {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");

    /**
     * Static, so every ServerInterface instance reuses the same client and its connection pool;
     * client() builds it on first use.
     */
    private static OkHttpClient client;

    /**
     * synchronized so that two threads racing on the first call cannot each build their own
     * client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * 接口地址的前缀：opt 已是完整地址时为空串；以 /appnew 开头的路径属于 App 服务，
     * 以 /appwebnew 开头的属于线上交易服务，其余属于 8484 服务。
     */
    public String getLinkUrl(ApiType type) {
        String opt = type.getOpt();
        if (opt == null || opt.startsWith("http")) {
            return "";
        }
        // The two app prefixes diverge at the fifth character ("n" vs "w"), so neither check
        // shadows the other; for example, "/appwebnew/x" reaches the second branch.
        if (opt.startsWith("/appnew")) {
            return Url.JAVA_PUBLIC_INTERFACE_NEW;
        }
        if (opt.startsWith("/appwebnew")) {
            return Url.GET_XS;
        }
        // Any other path, e.g. "/query", gets the 8484 service prefix.
        return Url_8484.GET_SMSUREINFO2;
    }

    /** 完整的请求地址 */
    public String getUrl(ApiType type) {
        return getLinkUrl(type) + type.getOpt();
    }

    /** 同步调用，返回响应文本；网络错误或非 2xx 状态抛出 IOException */
    public String call(ApiType type, Map<String, String> params, ApiType.RequestMethod method)
            throws IOException {
        String url = getUrl(type);
        Request request;
        // Only POST carries a body; every other RequestMethod value is sent as a GET with query
        // parameters.
        if (method == ApiType.RequestMethod.POST) {
            org.json.JSONObject body = new org.json.JSONObject();
            if (params != null) {
                try {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // On Android a null value removes that key rather than storing it, and a
                        // null key throws JSONException, which is rethrown below as IOException so
                        // that callers handle a single failure type.
                        body.put(e.getKey(), e.getValue());
                    }
                } catch (org.json.JSONException e) {
                    throw new IOException(e);
                }
            }
            request = new Request.Builder().url(url)
                    .post(RequestBody.create(JSON_TYPE, body.toString())).build();
        } else {
            // parse returns null when the string is not an http or https URL, for instance when
            // the prefix is empty and opt is a bare path.
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) {
                throw new IOException("bad url: " + url);
            }
            HttpUrl.Builder builder = parsed.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // The encoded variant keeps the value exactly as given, so "%2b" reaches the
                    // server as "%2b" and not "%252b".
                    builder.addEncodedQueryParameter(e.getKey(), e.getValue());
                }
            }
            request = new Request.Builder().url(builder.build()).get().build();
        }
        // try-with-resources closes the response on both the return path and the throw path.
        try (Response response = client().newCall(request).execute()) {
            // A non-2xx status, e.g. 404, becomes an IOException carrying the code and URL, which
            // RndDataApi then turns into null.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            // string() reads the whole body into memory at once.
            return response.body().string();
        }
    }
}
