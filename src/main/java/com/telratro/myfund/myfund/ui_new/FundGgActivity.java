/*
 * Shows a fund announcement as a PDF, taking its address from the "Url" intent extra and passing
 * it to the PDFView.
 */
package com.telratro.myfund.myfund.ui_new;

import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class FundGgActivity extends BaseActivity {
    private PDFView pdfView;
    private String url;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fund_pdf);
        // Must be read before initViews passes url to the viewer. A missing extra leaves url null.
        url = getIntent().getStringExtra("Url");
    }

    @Override
    protected void initViews() {
        setTitle("基金公告");
        pdfView = (PDFView) findViewById(R.id.pdfView);
        pdfView.fromUrl(url);
    }


    @Override
    protected void onViewClick(View v) {

    }
}
