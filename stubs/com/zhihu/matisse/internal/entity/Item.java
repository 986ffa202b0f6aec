// Stands in for Matisse: one picked media item.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {
    private final Uri uri;

    /**
     * Only the Uri is kept here. The library's Item also carries the MIME type, size and duration.
     */
    public Item(Uri uri) {
        this.uri = uri;
    }

    public Uri getContentUri() {
        return uri;
    }
}
