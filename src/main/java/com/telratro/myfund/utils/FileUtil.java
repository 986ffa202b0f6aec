package com.telratro.myfund.utils;

import android.content.Context;

import java.io.File;

/**
 * 身份证拍照的保存文件（正面、反面）
 */
public class FileUtil {

    public static File getSaveFile(Context context) {
        // Fixed file names in the private files directory, so each save overwrites the previous
        // picture.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    public static File getSaveFile2(Context context) {
        return new File(context.getFilesDir(), "pic2.jpg");
    }
}
