package com.telratro.myfund.utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加密（证件号、手机号、密码上送前的编码）。密钥取调用方传入字符串的前 8 个字节，
 * 结果为 Base64 文本（调用方把其中的 "+" 转成 "%2b" 后放进地址）。
 */
public class MyDES {

    /** 登录密码、交易密码的密钥：存下的密码与各交易页的校验都用它 */
    public static final String PASSWORD_KEY = "YOUR_KEY";

    /** DES/CBC/PKCS5Padding，向量与密钥相同 */
    public static String encrypt(String message, String key) {
        // The IV equals the key bytes, so the same message and key always give the same output.
        return run("DES/CBC/PKCS5Padding", message, key);
    }

    /** DES/ECB/PKCS5Padding（游客登录用） */
    public static String encrypt2(String message, String key) {
        return run("DES/ECB/PKCS5Padding", message, key);
    }

    /** 解密 encrypt 的结果 */
    public static String decrypt(String message, String key) {
        try {
            byte[] k = key8(key);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(k), new IvParameterSpec(k));
            // Returns null on bad Base64, a wrong key or bad padding.
            byte[] out = cipher.doFinal(Base64.decode(message, Base64.DEFAULT));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("MyDES", "decrypt", e);
            return null;
        }
    }

    private static String run(String transformation, String message, String key) {
        if (message == null) {
            // A null message is encrypted as the empty string. Any failure, including a null key,
            // returns null rather than throwing.
            message = "";
        }
        try {
            byte[] k = key8(key);
            Cipher cipher = Cipher.getInstance(transformation);
            // ECB takes no IV, so it is initialised with the key alone.
            if (transformation.contains("CBC")) {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey(k), new IvParameterSpec(k));
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey(k));
            }
            byte[] out = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the output on one line. decrypt uses DEFAULT, which also accepts line
            // breaks.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("MyDES", "encrypt", e);
            return null;
        }
    }

    private static byte[] key8(String key) {
        byte[] src = key.getBytes(StandardCharsets.UTF_8);
        byte[] k = new byte[8];
        // Keys shorter than 8 bytes are padded with zero bytes and longer ones are cut: "abc"
        // gives a, b, c and five zeros.
        System.arraycopy(src, 0, k, 0, Math.min(8, src.length));
        return k;
    }

    private static SecretKey secretKey(byte[] k) throws Exception {
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k));
    }
}
