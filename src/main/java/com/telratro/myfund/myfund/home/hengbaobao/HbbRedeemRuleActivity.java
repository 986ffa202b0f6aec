/*
 * Static rules screen that inflates activity_hbb_redeem_rule, sets a fixed title and ignores
 * clicks, so all of its content comes from the layout.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class HbbRedeemRuleActivity extends BaseActivity {



    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_hbb_redeem_rule);
    }

    @Override
    protected void initViews() {
        setTitle("提现规则");

    }

    @Override
    protected void onViewClick(View v) {
    }

}
