/*
 * Binds ReadPdfActivity's pdfView field to the view with id activity_read_pdf_view, looked up from
 * the window's decor view unless another root is passed; findRequiredViewAsType fails when that
 * view is absent. unbind clears the field and the target, and a second call throws
 * IllegalStateException.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joanzapata.pdfview.PDFView;
import com.telratro.myfund.R;

public class ReadPdfActivity_ViewBinding implements Unbinder {
    private ReadPdfActivity target;

    @UiThread
    public ReadPdfActivity_ViewBinding(ReadPdfActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadPdfActivity_ViewBinding(ReadPdfActivity target, View source) {
        this.target = target;
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.activity_read_pdf_view, "field 'pdfView'", PDFView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadPdfActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfView = null;
    }
}
