/*
 * Wraps MyDES with a fixed key per instance and turns its null results into a checked Exception.
 */
package com.telratro.myfund.utils;

/**
 * 大赛（模拟交易）密码的 DES 加密：与 MyDES.encrypt 相同的算法，密钥固定为本类的默认密钥，
 * 也可以在构造时指定。
 */
public class DESEncrypt {

    private static final String DEFAULT_KEY = "CHANGEME";

    private final String key;

    public DESEncrypt() {
        this(DEFAULT_KEY);
    }

    public DESEncrypt(String key) {
        this.key = key;
    }

    public String encrypt(String message) throws Exception {
        // Only a null from MyDES counts as failure here; any other returned string is passed back
        // as is.
        String result = MyDES.encrypt(message, key);
        if (result == null) {
            throw new Exception("DES encrypt failed");
        }
        return result;
    }

    public String decrypt(String message) throws Exception {
        String result = MyDES.decrypt(message, key);
        if (result == null) {
            throw new Exception("DES decrypt failed");
        }
        return result;
    }
}
