/*
 * Builds the text of a local notification for a submitted trade and posts it. getContext picks a
 * sentence by trade type and fills in the date, fund name, amount and, for conversions, the target
 * fund; sendLocalNotification then shows any text in the trade channel, each time under a fresh
 * notification id.
 */
package com.telratro.myfund.utils.req;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telratro.myfund.R;

/**
 * 交易提交后的本地通知：按交易类型拼出通知文字，并在通知栏显示。
 */
public class SimulateRequest {

    private static final String CHANNEL_ID = "trade";
    /**
     * Shared by all calls and bumped after every notify, so each notification gets its own id and
     * is added rather than replacing the last.
     */
    private static int notificationId = 1;

    private SimulateRequest() {
    }

    /**
     * 通知文字。type：1 买入（银行卡）、2 撤销买入（银行卡）、3 赎回、4 撤销赎回（到银行卡）、
     * 5 恒宝宝买入、6 撤销买入（恒宝宝）、7 赎回到恒宝宝、8 撤销赎回（到恒宝宝）、11 定投终止、
     * 12 转换、13 撤销转换、14 恒宝宝充值、15 撤销充值、16 恒宝宝取现、17 撤销取现、18 定投暂停、
     * 19 定投恢复、20 汇款支付、21 精准理财买入、23 组合买入。
     */
    public static String getContext(int type, String date, String fundName, String amount,
                                    String other, String targetFund) {
        // A null date, name or amount becomes empty text; a fund name that is present is wrapped
        // in 【 】, so type 1 with amount "100" and no name reads the purchase sentence with no fund
        // shown.
        String d = date == null ? "" : date;
        String f = fundName == null ? "" : "【" + fundName + "】";
        String a = amount == null ? "" : amount;
        switch (type) {
            case 1:
                return "您于" + d + "提交的" + f + "买入申请（" + a + "元）已受理，请留意确认结果。";
            case 2:
                return "您于" + d + "提交的" + f + "买入申请（" + a + "元）已撤销，款项将退回银行卡。";
            case 3:
                return "您于" + d + "提交的" + f + "赎回申请（" + a + "份）已受理，请留意到账情况。";
            case 4:
                return "您于" + d + "提交的" + f + "赎回申请（" + a + "份）已撤销。";
            case 5:
                return "您于" + d + "使用恒宝宝支付的" + f + "买入申请（" + a + "元）已受理。";
            case 6:
                return "您于" + d + "提交的" + f + "买入申请（" + a + "元）已撤销，款项将退回恒宝宝。";
            case 7:
                return "您于" + d + "提交的" + f + "赎回到恒宝宝申请（" + a + "份）已受理。";
            case 8:
                return "您于" + d + "提交的" + f + "赎回到恒宝宝申请（" + a + "份）已撤销。";
            // Plan status messages (11, 18 and 19) use only the fund name and date; the amount is
            // ignored.
            case 11:
                return "您的" + f + "定投计划已于" + d + "终止。";
            case 12:
                // Unlike the fund name, a null target fund still leaves empty brackets in the
                // text.
                return "您于" + d + "提交的" + f + "转换为【" + (targetFund == null ? "" : targetFund)
                        + "】申请（" + a + "份）已受理。";
            case 13:
                return "您于" + d + "提交的" + f + "转换为【" + (targetFund == null ? "" : targetFund)
                        + "】申请（" + a + "份）已撤销。";
            case 14:
                return "您于" + d + "提交的恒宝宝充值申请（" + a + "元）已受理。";
            case 15:
                return "您于" + d + "提交的恒宝宝充值申请（" + a + "元）已撤销。";
            case 16:
                return "您于" + d + "提交的恒宝宝取现申请（" + a + "元）已受理。";
            case 17:
                return "您于" + d + "提交的恒宝宝取现申请（" + a + "元）已撤销。";
            case 18:
                return "您的" + f + "定投计划已于" + d + "暂停。";
            case 19:
                return "您的" + f + "定投计划已于" + d + "恢复。";
            case 20:
                return "您于" + d + "提交的" + f + "汇款支付申请（" + a + "元）已提交，请尽快完成汇款。";
            case 21:
                return "您于" + d + "提交的" + f + "买入申请（" + a + "元）已受理。";
            case 23:
                return "您于" + d + "提交的组合" + f + "买入申请（" + a + "元）已受理。";
            // Types with no case, such as 9, 10 or 22, get a generic accepted message.
            default:
                return "您于" + d + "提交的" + f + "交易申请已受理。";
        }
    }

    /** 在通知栏显示一条通知 */
    public static void sendLocalNotification(Context context, String content) {
        if (context == null || content == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only from Android O on; calling this on each post is allowed, since an
        // existing channel with this id is kept rather than duplicated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "交易提醒",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Big text style lets long messages expand past one line, and auto-cancel removes the
        // notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("交易提醒")
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setAutoCancel(true);
        manager.notify(notificationId++, builder.build());
    }
}
