/*
 * Confirmation screen shown after a successful request: it sets its layout and title and reacts to
 * no clicks.
 */
package com.telratro.myfund.myfund.mine.risktest;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class ApplyProSuccessActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_apply_pro_success);

    }

    @Override
    protected void initViews() {
        setTitle("普通转专业");
    }

    @Override
    protected void onViewClick(View v) {

    }
}
