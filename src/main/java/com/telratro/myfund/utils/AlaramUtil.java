/*
 * Schedules a one-off local notification with a main-thread Handler delay rather than a system
 * alarm, so it fires only while the app process stays alive.
 */
package com.telratro.myfund.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

/**
 * 定时本地通知
 */
public class AlaramUtil {

    public static class AlarmTool {

        private static final String CHANNEL_ID = "timed_local_push";

        /**
         * seconds 秒后发出一条本地通知（应用在运行时有效）
         */
        public void SetAlarmNotification(int id, int seconds, String title, String content, Context context) {
            // The application context is captured so that the delayed task does not hold on to an
            // Activity.
            final Context app = context.getApplicationContext();
            // The delay is clamped to at least 0 and computed in long milliseconds. 90 seconds
            // gives 90000 ms, and a negative value posts the task at once.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Channels are required from Android 8.0. Creating a channel that already
                    // exists with the same ID leaves it as it was, so repeating this each time is
                    // harmless.
                    nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "定时提醒",
                            NotificationManager.IMPORTANCE_DEFAULT));
                }
                // Posting with an id already in use replaces the earlier notification.
                // setAutoCancel removes it when tapped, and the small icon reuses the app's
                // launcher icon.
                nm.notify(id, new NotificationCompat.Builder(app, CHANNEL_ID)
                        .setSmallIcon(app.getApplicationInfo().icon)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .build());
            }, Math.max(0, seconds) * 1000L);
        }
    }
}
