package com.telratro.myfund.utils;

import android.util.Log;

/**
 * 零散的公共方法：异常记录、地址参数的读取与去除、银行卡号校验。
 */
public class SimpleUtil {

    private static final String TAG = "SimpleUtil";
    private static volatile SimpleUtil instance;

    private SimpleUtil() {
    }

    public static SimpleUtil getInstance() {
        if (instance == null) {
            synchronized (SimpleUtil.class) {
                if (instance == null) {
                    instance = new SimpleUtil();
                }
            }
        }
        return instance;
    }

    /** 记录异常：类名、方法名和出错位置 */
    public void sendErrorMessageInfo(Throwable e, String className, String method, String where) {
        Log.e(TAG, className + "." + method + " [" + where + "]", e);
    }

    /** 读取地址里某个参数的值，没有时返回 null */
    public String readValueFromUrlStrByParamName(String url, String name) {
        if (url == null || name == null) {
            return null;
        }
        int q = url.indexOf('?');
        String query = q >= 0 ? url.substring(q + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (key.equals(name)) {
                return eq >= 0 ? pair.substring(eq + 1) : "";
            }
        }
        return null;
    }

    /** 去掉地址里的指定参数（分享前去掉手机号、证件号、姓名等个人信息） */
    public String spitValueFromUrlStrByParamName(String url, String... names) {
        if (url == null) {
            return null;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        for (String pair : url.substring(q + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            boolean drop = false;
            for (String name : names) {
                if (key.equals(name)) {
                    drop = true;
                    break;
                }
            }
            if (!drop) {
                sb.append(sb.length() == 0 ? "" : "&").append(pair);
            }
        }
        String base = url.substring(0, q);
        return sb.length() == 0 ? base : base + "?" + sb;
    }

    /** 银行卡号校验（Luhn） */
    public boolean checkBankCard(String cardId) {
        if (cardId == null) {
            return false;
        }
        String card = cardId.replace(" ", "");
        if (card.length() < 15 || card.length() > 19 || !card.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        boolean dbl = false;
        for (int i = card.length() - 1; i >= 0; i--) {
            int d = card.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }
}
