/*
 * Sends a notification mail by posting title, name and content as a JSON body through
 * OkHttp3Util.postJson. The outcome is only written to the log, and the caller gets no result or
 * callback.
 */
package com.telratro.myfund.api;

import android.util.Log;

import com.telratro.myfund.myfund.url.Url;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 几个页面共用的请求。
 */
public class SameRequest {

    private SameRequest() {
    }

    /**
     * 给客服发通知邮件（标题为手机号，附姓名与内容），结果只记日志。
     */
    public static void sendEmail(String title, String name, String content) {
        JSONObject body = new JSONObject();
        try {
            body.put("title", title);
            body.put("name", name);
            body.put("content", content);
        } catch (JSONException e) {
            Log.e("SameRequest", "sendEmail", e);
            return;
        }
        OkHttp3Util.postJson(Url.sendMail, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("SameRequest", "sendEmail failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i("SameRequest", "sendEmail: " + response.code());
                // Closing the response releases its connection; the body is never read.
                response.close();
            }
        });
    }
}
