// Plain stand-in for the Fuiou payment SDK: the payment outcome.
package com.fuiou.pay.sdk;

public interface FUPayCallBack {
    void payResultCallBack(boolean isSuc, String msg, String code);
}
