/*
 * Shows the accepted dividend-method change from the launching extras and closes on the finish
 * button.
 */
package com.telratro.myfund.myfund.ui_new;

import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 分红方式变更已受理：显示基金、新分红方式（"biaozhi"：0 红利再投资，1 现金分红）与申请单号。
 */
public class ChangeFinalActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change_final);
    }

    @Override
    protected void initViews() {
        setTitle("变更结果");
        // "0" and "1" map to labels; any other value is shown as raw text, and null is shown as
        // "null" through string concatenation.
        String b = getIntent().getStringExtra("biaozhi");
        ((TextView) findViewById(R.id.tv_fundname)).setText(getIntent().getStringExtra("fundName"));
        ((TextView) findViewById(R.id.tv_method)).setText("分红方式：" + ("0".equals(b) ? "红利再投资" : "1".equals(b) ? "现金分红" : b));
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
