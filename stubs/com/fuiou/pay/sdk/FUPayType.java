// Plain stand-in for the Fuiou payment SDK: payment kinds.
package com.fuiou.pay.sdk;

public enum FUPayType { QUICK_PAY }
