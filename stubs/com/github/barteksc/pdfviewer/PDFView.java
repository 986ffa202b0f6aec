// Stands in for AndroidPdfViewer (com.github.barteksc.pdfviewer.PDFView), as the app calls it:
// fromUrl() downloads the PDF into the cache on a background thread, then shows it with the
// android-pdfview stand-in's PdfRenderer page list.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class PDFView extends com.joanzapata.pdfview.PDFView {
    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fromUrl(final String url) {
        final File file = new File(getContext().getCacheDir(), "pdf_" + Integer.toHexString(String.valueOf(url).hashCode()) + ".pdf");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                } catch (Exception e) {
                    Log.e("PDFView", "cannot download " + url, e);
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        open(file, 1);
                    }
                });
            }
        }).start();
    }
}
