/*
 * Displays a fixed agreement page by loading its layout and setting the title. It registers no
 * views with findViewAddListener, so onViewClick has nothing to handle.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class AgreementActivity extends BaseActivity {
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_agreement2);
    }

    @Override
    protected void initViews() {
        setTitle("\u7528\u6237\u751f\u7269\u7279\u5f81\u8bc6\u522b\u670d\u52a1\u534f\u8bae");
    }

    @Override
    protected void onViewClick(View v) {

    }
}
