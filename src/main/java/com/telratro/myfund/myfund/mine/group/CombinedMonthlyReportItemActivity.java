/*
 * Shows one monthly report, passed in as a Serializable extra by the report list. setContentView
 * takes the bean out of the intent and initViews reads it, so initViews depends on setContentView
 * having run first. The screen fills in the name and type, the month, two text sections and an
 * optional image. The standard and base views are bound but not written.
 */
package com.telratro.myfund.myfund.mine.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.AppJingZhunMonthReport;

import java.io.UnsupportedEncodingException;

/**
 * 组合月报
 */
public class CombinedMonthlyReportItemActivity extends BaseActivity {


    private TextView fund_name;
    private TextView fund_time;
    private TextView review;
    private ImageView achievement;
    private TextView standard;
    private TextView base;
    private TextView hszw;
    private AppJingZhunMonthReport report;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_combined_monthly_report_item);
        report= (AppJingZhunMonthReport) getIntent().getExtras().getSerializable("AppJingZhunMonthReport");
    }

    @Override
    protected void initViews() {
        setTitle("组合月报");

        fund_name = (TextView) findViewById(R.id.fund_name);
        fund_time = (TextView) findViewById(R.id.fund_time);
        review = (TextView) findViewById(R.id.review);
        achievement = (ImageView) findViewById(R.id.achievement);
        standard = (TextView) findViewById(R.id.standard);
        base = (TextView) findViewById(R.id.base);
        hszw = (TextView) findViewById(R.id.hszw);
        // Built as the name followed by the type in parentheses: name "A" and type "B" give
        // "A(B)".
        fund_name.setText(report.getCombineName()+"("+report.getCombineType()+")");
        fund_time.setText(report.getReportMonthName());
        review.setText(report.getHistoryMarket());
        hszw.setText(report.getFutureMarket());
        // An empty picture string skips loading and leaves the image view as the layout defines
        // it. Otherwise Glide shows banner_default until the image loads.
        if (report.getYieldPicture().length()>0){
            Glide.with(this).load(report.getYieldPicture()).placeholder(R.drawable.banner_default).into(achievement);
        }

    }

    @Override
    protected void onViewClick(View view) {

    }
}
