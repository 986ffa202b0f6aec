/*
 * Lets the user pick a start date and an end date on two DatePickers. On confirm it checks that
 * the start is not after the end, then returns both as yyyyMMdd extras with result code 2 and
 * finishes.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.util.Locale;

/**
 * 选择起止日期，以结果码 2 返回 "startdate" / "enddate"（yyyyMMdd）。
 */
public class DateSelectActivity extends BaseActivity {

    private DatePicker dp_start, dp_end;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_date_select);
    }

    @Override
    protected void initViews() {
        setTitle("选择时间");
        dp_start = (DatePicker) findViewById(R.id.dp_start);
        dp_end = (DatePicker) findViewById(R.id.dp_end);
        findViewAddListener(R.id.bt_confirm);
    }

    private static String day(DatePicker dp) {
        // DatePicker months start at 0, hence the +1. For example, 5 March 2024 gives "20240305".
        return String.format(Locale.CHINA, "%04d%02d%02d", dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth());
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() != R.id.bt_confirm) {
            return;
        }
        String start = day(dp_start), end = day(dp_end);
        // Zero-padded yyyyMMdd strings sort in date order, so a string comparison is enough.
        // "20240105" against "20231231" is positive, so that pair is rejected. Equal dates pass.
        if (start.compareTo(end) > 0) {
            showToast("开始日期不能晚于结束日期");
            return;
        }
        Intent data = new Intent();
        data.putExtra("startdate", start);
        data.putExtra("enddate", end);
        setResult(2, data);
        finish();
    }
}
