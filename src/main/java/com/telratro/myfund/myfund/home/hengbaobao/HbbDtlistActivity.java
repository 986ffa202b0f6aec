/*
 * Sets the activity_hbb_dtlist layout and the page title only; it loads no data, and onViewClick
 * ignores every click.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class HbbDtlistActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_hbb_dtlist);
    }

    @Override
    protected void initViews() {
        setTitle("定期定额充值");
    }

    @Override
    protected void onViewClick(View id) {
    }

}
