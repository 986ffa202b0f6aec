/*
 * Restarts the push service when the matching broadcast arrives, and offers static helpers that
 * open TransparentActivity with the push text packed into intent extras. showDialog passes a
 * caller-chosen className, while showDialogs fixes it and adds a fund code.
 */
package com.telratro.myfund;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 推送相关的广播与提示：收到 "myfund.MyService" 广播时重新启动推送服务 MyService；
 * showDialog / showDialogs 以透明页面 TransparentActivity 显示推送内容。
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "myfund.MyService".equals(intent.getAction())) {
            try {
                // startService can throw, for example when the app is in the background on newer
                // Android versions. The error is logged and the broadcast is otherwise ignored.
                context.startService(new Intent(context, MyService.class));
            } catch (Exception e) {
                Log.e("MyReceiver", "cannot start MyService", e);
            }
        }
    }

    /** 文字通知：标题与内容，className 决定透明页面的样式（"文字通知"） */
    public static void showDialog(String title, String message, Context context, String className) {
        Intent intent = new Intent(context, TransparentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("className", className);
        // NEW_TASK is needed because the context may be a service or receiver rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 单只基金通知：点击按钮进入该基金的详情页 */
    public static void showDialogs(Context context, String message, String fundCode, String fundName) {
        Intent intent = new Intent(context, TransparentActivity.class);
        intent.putExtra("title", fundName);
        intent.putExtra("message", message);
        intent.putExtra("fundCode", fundCode);
        // className is fixed here, so this path always uses the page style keyed by that value,
        // with fundCode carrying the fund to open.
        intent.putExtra("className", "单页");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
