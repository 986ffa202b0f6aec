/*
 * Wraps OkHttp3Util.doGet2 for the trade screens: get sends the request, and its callback moves to
 * the activity's UI thread before calling Reply. ok and message interpret the reply text the
 * screens receive, and rows renders a JSON reply into a LinearLayout as one row per object. Reply
 * gets null for a network failure or a non-2xx status, so every caller must handle null.
 */
package com.telratro.myfund.myfund.ui;

import android.app.Activity;

import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 交易页面共用的一次 GET 请求：应答在主线程交回，已用 XMLUtils.xmlReturn 解出 return 里的 JSON；
 * 网络失败或非 2xx 时交回 null。
 */
public final class TradeCall {

    /**
     * Called on the main thread with the unwrapped reply text, or null when there was no usable
     * response.
     */
    public interface Reply {
        void on(String data);
    }

    private TradeCall() {
    }

    public static void get(final Activity activity, String url, Map<String, String> params, final Reply reply) {
        OkHttp3Util.doGet2(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reply.on(null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread because reading it is blocking I/O;
                // only the resulting string is passed to the UI thread.
                final String json = response.isSuccessful() ? response.body().string() : null;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the response path checks isFinishing; onFailure delivers null
                        // regardless.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // xmlReturn unwraps the JSON carried inside the XML return before the
                        // caller sees it.
                        reply.on(json == null ? null : XMLUtils.xmlReturn(json, activity));
                    }
                });
            }
        });
    }

    /** 应答里没有 msg 且 code 不是失败码时算成功 */
    public static boolean ok(String data) {
        // A null or blank reply is never a success.
        if (data == null || data.trim().length() == 0) {
            return false;
        }
        try {
            org.json.JSONObject jo = new org.json.JSONObject(data);
            // An explicit success field overrides both msg and code.
            if (jo.has("success")) {
                return jo.getBoolean("success");
            }
            // Otherwise success requires no msg key and either no code or a code containing
            // "0000"; for example {"code":"0000"} is true and {"code":"E001"} is false.
            return !jo.has("msg") && (!jo.has("code") || jo.getString("code").contains("0000"));
        } catch (Exception e) {
            // Text that is not a JSON object, a bare array included, counts as success unless it
            // contains "msg" anywhere.
            return !data.contains("msg");
        }
    }

    /**
     * Tries msg, then message, then def; null or non-object data falls through to def.
     */
    public static String message(String data, String def) {
        try {
            org.json.JSONObject jo = new org.json.JSONObject(data);
            return jo.optString("msg", jo.optString("message", def));
        } catch (Exception e) {
            return def;
        }
    }
    /**
     * 把应答（JSON 数组或单个对象）逐条铺成行：每个对象一行，各字段值依次排开。返回行数。
     */
    public static int rows(android.widget.LinearLayout box, String data) {
        box.removeAllViews();
        com.alibaba.fastjson.JSONArray array;
        try {
            // A single object is wrapped in an array so both shapes go through the same loop.
            Object o = com.alibaba.fastjson.JSON.parse(data);
            if (o instanceof com.alibaba.fastjson.JSONArray) {
                array = (com.alibaba.fastjson.JSONArray) o;
            } else {
                array = new com.alibaba.fastjson.JSONArray();
                array.add(o);
            }
        } catch (Exception e) {
            // On a parse failure the box is already cleared and 0 rows are reported.
            return 0;
        }
        int n = 0;
        for (Object item : array) {
            // Non-object elements are skipped and not counted.
            if (!(item instanceof com.alibaba.fastjson.JSONObject)) {
                continue;
            }
            android.widget.LinearLayout row = new android.widget.LinearLayout(box.getContext());
            row.setPadding(24, 20, 24, 20);
            // Columns follow the map's iteration order; keys are never shown, only values.
            for (Object value : ((com.alibaba.fastjson.JSONObject) item).values()) {
                android.widget.TextView tv = new android.widget.TextView(box.getContext());
                tv.setText(value == null ? "--" : String.valueOf(value));
                tv.setTextSize(13);
                // Width 0 with weight 1 splits the row evenly among the values; -2 is WRAP_CONTENT
                // height.
                row.addView(tv, new android.widget.LinearLayout.LayoutParams(0, -2, 1));
            }
            box.addView(row);
            n++;
        }
        return n;
    }
}
