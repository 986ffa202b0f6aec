package com.telratro.myfund.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 按扩展名判断文件类型
 */
public class MediaFile {

    private static final List<String> VIDEO = Arrays.asList(
            "mp4", "m4v", "3gp", "3gpp", "3g2", "wmv", "asf", "mkv", "webm", "ts", "avi", "flv", "mov", "mpg", "mpeg");

    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // Matches the text after the last dot, ignoring case: "a.MP4" matches, while "mp4" with no
        // dot or a trailing "." does not.
        return dot >= 0 && VIDEO.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
