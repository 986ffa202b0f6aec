/*
 * Shows a fixed dividend-result page: it loads its layout, sets the title and ignores clicks.
 */
package com.telratro.myfund.myfund.simu;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 分红详情界面
 */
public class SiMuBounsResult extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_si_mu_bouns_result);
    }

    @Override
    protected void initViews() {
        setTitle("分红结果详情");

    }

    /**
     * No click is handled, so nothing on this screen reacts here.
     */
    @Override
    protected void onViewClick(View v) {
    }

}
