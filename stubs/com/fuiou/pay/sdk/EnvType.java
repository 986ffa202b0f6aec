// Plain stand-in for the Fuiou payment SDK: payment environments.
package com.fuiou.pay.sdk;

public enum EnvType { DEV, PRO }
