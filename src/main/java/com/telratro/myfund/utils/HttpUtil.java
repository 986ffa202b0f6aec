package com.telratro.myfund.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步 HTTP 请求（须在后台线程调用）。
 */
public class HttpUtil {

    private HttpUtil() {
    }

    /** GET 请求，返回响应文本；失败返回 null */
    public static String sendGet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            // 30 s to connect and 30 s for each read.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // Any non-2xx status returns null without reading the body, the same as a network
            // error.
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("HttpUtil", "sendGet " + url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                // The finally block also runs on the early return for a bad status.
                conn.disconnect();
            }
        }
    }
}
