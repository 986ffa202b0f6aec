/*
 * Shows the activity_si_mu_sell_info layout under the title "交易记录" (transaction records), with no
 * click handling.
 */
package com.telratro.myfund.myfund.simu;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class SiMuSellInfo extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_si_mu_sell_info);
    }

    @Override
    protected void initViews() {
        setTitle("交易记录");
    }

    /**
     * Clicks are ignored because this screen only displays the layout.
     */
    @Override
    protected void onViewClick(View view) {

    }
}
