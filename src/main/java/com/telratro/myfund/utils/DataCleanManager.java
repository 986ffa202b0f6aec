/*
 * Deletes the files directly inside the internal and external cache directories, plus any extra
 * directories given by path. Subdirectories and failed deletions are skipped silently.
 */
package com.telratro.myfund.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存：应用内/外部缓存目录，以及给定目录下的文件
 */
public class DataCleanManager {

    /** 清除内部缓存 /data/data/包名/cache */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /** 清除外部缓存 /mnt/sdcard/android/data/包名/cache */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The external cache is used only when storage is mounted. getExternalCacheDir may
            // still return null, which the helper ignores.
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /** 清除缓存和给定目录下的文件 */
    public static void cleanApplicationData(Context context, String... filepath) {
        cleanInternalCache(context);
        cleanExternalCache(context);
        if (filepath != null) {
            for (String path : filepath) {
                if (path != null) {
                    deleteFilesByDirectory(new File(path));
                }
            }
        }
    }

    /** 删除目录下直接存放的文件（子目录不动） */
    private static void deleteFilesByDirectory(File directory) {
        // Null, missing and non-directory paths are ignored. listFiles returns null on an I/O
        // error, which is checked next.
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Only plain files are deleted; the result of each delete is discarded.
        for (File item : files) {
            if (item.isFile()) {
                item.delete();
            }
        }
    }
}
