/*
 * Shows the advisory service agreement with its own layout and title, coloring the parenthetical
 * part of the party header #333333 while the rest keeps the TextView's color.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class ServiceAgreement1 extends BaseActivity {
    String tv1="甲方：甲方\n乙方：示例基金销售股份有限公司";
    String tv2="（以下简称“示例基金”或“本公司”）";
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_service_agreement1);
    }

    @Override
    protected void initViews() {
        setTitle("示例智能投顾服务协议");

        TextView tv = findViewById(R.id.tv);
        SpannableStringBuilder span = new SpannableStringBuilder(tv1 + tv2);
        // The range is exactly tv2: tv1 has 21 characters including the newline and tv2 has 18, so
        // characters 21 to 39 get the color and text added at either boundary would not.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), tv1.length(), tv1.length()
                + tv2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(span);

    }

    @Override
    protected void onViewClick(View v) {

    }
}
