/*
 * Round-trips text through MyDES and DESEncrypt, and pins the output of MyDES.encrypt and encrypt2
 * to what the JDK's DES ciphers produce for the same key, Base64-encoded.
 */
package com.telratro.myfund.utils;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyDESTest {

    /**
     * DES takes an eight-byte key; these eight ASCII characters give exactly eight UTF-8 bytes,
     * which serve as both the key and the CBC IV.
     */
    private static final String KEY = "k3y!8byt";
    private static final String ID = "110101199001011234";

    @Test
    public void encryptThenDecryptGivesTheText() throws Exception {
        assertEquals(ID, MyDES.decrypt(MyDES.encrypt(ID, KEY), KEY));
        DESEncrypt des = new DESEncrypt();
        // A multi-byte character is included so the round trip covers non-ASCII text.
        assertEquals("Pass-w0rd中", des.decrypt(des.encrypt("Pass-w0rd中")));
    }

    /** Same bytes as the JDK's DES/CBC/PKCS5Padding (IV = key) and DES/ECB/PKCS5Padding, in Base64. */
    @Test
    public void matchesJdkDes() throws Exception {
        byte[] k = KEY.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec key = new SecretKeySpec(k, "DES");

        Cipher cbc = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The key bytes double as the IV, which is the setup encrypt has to match.
        cbc.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(k));
        assertEquals(Base64.getEncoder().encodeToString(cbc.doFinal(ID.getBytes(StandardCharsets.UTF_8))),
                MyDES.encrypt(ID, KEY));

        Cipher ecb = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // ECB takes no IV; this cipher is the reference for encrypt2.
        ecb.init(Cipher.ENCRYPT_MODE, key);
        assertEquals(Base64.getEncoder().encodeToString(ecb.doFinal("123456".getBytes(StandardCharsets.UTF_8))),
                MyDES.encrypt2("123456", KEY));
    }
}
