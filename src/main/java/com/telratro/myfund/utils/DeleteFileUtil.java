/*
 * Recursively deletes a directory tree, depth first.
 */
package com.telratro.myfund.utils;

import java.io.File;

/**
 * 删除目录及其中全部文件
 */
public class DeleteFileUtil {

    public static boolean deleteDirectory(String dir) {
        File dirFile = new File(dir);
        // A missing path or a plain file returns false without deleting anything.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        return delete(dirFile);
    }

    private static boolean delete(File file) {
        File[] files = file.isDirectory() ? file.listFiles() : null;
        if (files != null) {
            for (File f : files) {
                // Each child's result is ignored. One failure leaves its parent non-empty, which
                // makes the final delete return false.
                delete(f);
            }
        }
        // A directory can be deleted only once it is empty, so children must go first.
        return file.delete();
    }
}
