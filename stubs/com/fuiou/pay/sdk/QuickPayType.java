// Plain stand-in for the Fuiou payment SDK: quick-pay card kinds.
package com.fuiou.pay.sdk;

public enum QuickPayType { DEBIT }
