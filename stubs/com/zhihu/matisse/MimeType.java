// Stands in for Matisse (com.zhihu.matisse.MimeType): the media types a pick may return.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), MP4("video/mp4");

    final String mimeTypeName;

    MimeType(String name) {
        mimeTypeName = name;
    }

    /**
     * This stub has only four types. The library's MimeType, and so its ofAll(), covers many more
     * image and video formats.
     */
    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
