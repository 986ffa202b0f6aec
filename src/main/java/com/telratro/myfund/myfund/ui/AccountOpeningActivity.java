/*
 * BaseActivity screen that supplies only the account-opening layout; its view setup and click
 * handling are empty.
 */
package com.telratro.myfund.myfund.ui;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 开通账户
 */

public class AccountOpeningActivity extends BaseActivity {


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_account_opening);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onViewClick(View v) {

    }
}
