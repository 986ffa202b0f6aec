/*
 * Reads a whole file into memory and returns it Base64-encoded on one line. Returns null when the
 * path is null, the file is missing, or an IOException occurs; the stream is closed in every case.
 */
package com.telratro.myfund.tool;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片转Base64
 */
public class Base64Utils {

    /**
     * 把图片文件读成Base64字符串（无换行）；读不到时返回null
     */
    public static String imageToBase64(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // available() is taken as the file length here. The loop then reads until the buffer
            // is full or the stream ends, because a single read may return fewer bytes.
            byte[] data = new byte[in.available()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
