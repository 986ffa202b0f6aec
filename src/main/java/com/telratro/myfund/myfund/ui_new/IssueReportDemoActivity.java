/*
 * Static screen that only inflates activity_issue_report_demo and sets its title; onViewClick is
 * empty, so clicks do nothing here.
 */
package com.telratro.myfund.myfund.ui_new;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class IssueReportDemoActivity extends BaseActivity {
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_issue_report_demo);
    }

    @Override
    protected void initViews() {
        setTitle("诊断报告");
    }

    @Override
    protected void onViewClick(View v) {

    }

}
