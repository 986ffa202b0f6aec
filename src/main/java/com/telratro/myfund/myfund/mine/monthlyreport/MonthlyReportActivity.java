/*
 * Shows the current month under a fixed report screen; no report data is loaded and clicks do
 * nothing.
 */
package com.telratro.myfund.myfund.mine.monthlyreport;

import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 月度财报：收益记录页点“月度财报”进入。
 * 收益记录页目前也只有示例数据，没有月报接口，这里只显示本月和暂无月报提示。
 */
public class MonthlyReportActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_monthly_report);
    }

    @Override
    protected void initViews() {
        setTitle("月度财报");
        ((TextView) findViewById(R.id.month)).setText(new SimpleDateFormat("yyyy年MM月").format(new Date()));
    }

    @Override
    protected void onViewClick(View v) {

    }
}
