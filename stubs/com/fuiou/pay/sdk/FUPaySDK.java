// Plain stand-in for the Fuiou payment SDK (com.fuiou.pay.sdk.FUPaySDK). No payment is made: every
// payment answers unpaid, unless a test has called setTestAnswer() for the next one.
package com.fuiou.pay.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class FUPaySDK {
    private static final String UNPAID_CODE = "0001";
    private static String[] testAnswer;

    public static void setPayEnvType(EnvType envType) {
    }

    public static void setShowFUResultView(boolean show) {
    }

    /** For tests only: the answer the next payment gives (success flag, message, code). */
    public static void setTestAnswer(boolean isSuc, String msg, String code) {
        testAnswer = new String[]{String.valueOf(isSuc), msg, code};
    }

    public static void startPayType(Activity activity, FUPayType type, FUPayParamModel model, final FUPayCallBack callBack) {
        final String[] a = testAnswer != null ? testAnswer : new String[]{"false", "未支付", UNPAID_CODE};
        testAnswer = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.payResultCallBack(Boolean.parseBoolean(a[0]), a[1], a[2]);
            }
        });
    }
}
