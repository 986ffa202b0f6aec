// Stands in for CompressHelper (com.nanchen.compresshelper): scales an image down to fit the
// maximum size and writes it in the given format and quality into the destination folder.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressHelper {
    private final Context context;
    private float maxWidth = 720, maxHeight = 960;
    private int quality = 80;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private String destinationDirectoryPath, fileName;

    private CompressHelper(Context context) {
        this.context = context;
    }

    /** Returns the compressed copy, or the source file when it cannot be read or written. */
    public File compressToFile(File file) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        if (o.outWidth <= 0 || o.outHeight <= 0) return file;
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= maxWidth || o.outHeight / (o.inSampleSize * 2) >= maxHeight) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        if (bm == null) return file;
        float scale = Math.min(1f, Math.min(maxWidth / bm.getWidth(), maxHeight / bm.getHeight()));
        if (scale < 1f) {
            bm = Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(bm.getWidth() * scale)), Math.max(1, Math.round(bm.getHeight() * scale)), true);
        }
        File dir = new File(destinationDirectoryPath != null ? destinationDirectoryPath : context.getCacheDir().getAbsolutePath());
        dir.mkdirs();
        File out = new File(dir, fileName != null ? fileName : file.getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bm.compress(format, quality, fos);
            return out;
        } catch (IOException e) {
            return file;
        }
    }

    public static class Builder {
        private final CompressHelper helper;

        public Builder(Context context) {
            helper = new CompressHelper(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            helper.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            helper.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            helper.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            helper.format = format;
            return this;
        }

        public Builder setFileName(String fileName) {
            helper.fileName = fileName;
            return this;
        }

        public Builder setDestinationDirectoryPath(String path) {
            helper.destinationDirectoryPath = path;
            return this;
        }

        public CompressHelper build() {
            return helper;
        }
    }
}
