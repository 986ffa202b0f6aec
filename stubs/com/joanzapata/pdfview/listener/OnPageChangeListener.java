// Stands in for android-pdfview (com.joanzapata.pdfview): told the shown page (1-based) and count.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
