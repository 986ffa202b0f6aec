/*
 * Shows a static page titled as the rebalancing explanation, with all content coming from its
 * layout.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class SiloActivity extends BaseActivity {

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_silo);
    }
    @Override
    protected void initViews() {
        setTitle("调仓说明");
    }
    @Override
    protected void onViewClick(View v) {

    }
}
