// Stands in for Matisse (com.zhihu.matisse.Matisse): picks images/videos through the system's
// picker (see SelectionCreator) and hands back the picked Uris, less those a filter turns down.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class Matisse {
    static List<Filter> filters = Collections.emptyList();
    private static Context context;
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        context = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(activity, mimeTypes);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) add(uris, clip.getItemAt(i).getUri());
        } else {
            add(uris, data.getData());
        }
        return uris;
    }

    private static void add(List<Uri> uris, Uri uri) {
        if (uri == null) return;
        // Turned-down items are silently dropped here after the pick, whereas Matisse itself runs
        // its filters while the user selects and shows the cause.
        for (Filter f : filters) {
            if (f.filter(context, new Item(uri)) != null) return;
        }
        uris.add(uri);
    }
}
