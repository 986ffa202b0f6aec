/*
 * Displays a PDF whose path arrives in the "filePath" intent extra: initView stores the path and
 * initPresenter loads that file into the bound PDFView, so initView has to run first. A missing
 * extra leaves filePath null, and new File then throws.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import butterknife.BindView;

import com.joanzapata.pdfview.PDFView;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.opt.myfound.base.BaseMvpActivity;

import java.io.File;

/**
 * 查看PDF
 */

public class ReadPdfActivity extends BaseMvpActivity{

    @BindView(R.id.activity_read_pdf_view)
    PDFView pdfView;

    private String filePath;

    @Override
    public int getContentResId() {
        return R.layout.activity_read_pdf;
    }

    @Override
    public void initView() {
        filePath = getIntent().getStringExtra("filePath");
    }

    @Override
    public void initPresenter() {
        pdfView.fromFile(new File(filePath))
                .defaultPage(1)
                .onPageChange((page, pageCount) ->{

                })
                .load();

    }


}
