/*
 * Shows the result of a fund conversion request. It fills three labels from the launching Intent's
 * extras: the old fund name, the new fund name and the application serial number. The activity
 * closes when the finish button is tapped.
 */
package com.telratro.myfund.myfund.ui_new;

import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 基金转换申请已受理：显示申请单号与转出/转入基金，“完成”返回。
 */
public class ConversionActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_conversion);
    }

    @Override
    protected void initViews() {
        setTitle("转换结果");
        // A missing old fund name leaves the old-fund label completely blank, rather than showing
        // its prefix with nothing after it.
        String old = getIntent().getStringExtra("oldfundname");
        ((TextView) findViewById(R.id.tv_oldfund)).setText(old == null ? "" : "转出基金：" + old);
        ((TextView) findViewById(R.id.tv_newfund)).setText("转入基金：" + getIntent().getStringExtra("newfundname"));
        ((TextView) findViewById(R.id.tv_serialno)).setText("申请单号：" + getIntent().getStringExtra("appsheetserialno"));
        findViewAddListener(R.id.bt_finish);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.bt_finish) {
            finish();
        }
    }
}
