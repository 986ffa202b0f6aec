// Plain stand-in for the Fuiou payment SDK's toast helper: shows a short toast through the
// running application, on the main thread.
package com.fuiou.pay.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(final String msg) {
        Log.i("ToastUtils", msg);
        try {
            final Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app == null) return;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (ReflectiveOperationException ignored) {
            // no application to show it in: logged only
        }
    }
}
