/*
 * Screen with one registered view, demo, whose click opens IssueReportDemoActivity; onViewClick
 * ignores every other id through its default branch.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class IssuePaginActivity extends BaseActivity {
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_issue_pagin);
    }

    @Override
    protected void initViews() {
        setTitle("诊断特权");
        findViewAddListener(R.id.demo);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.demo: {
                // Uses the activity itself as context and puts nothing into the intent.
                Intent intent3 = new Intent(IssuePaginActivity.this, IssueReportDemoActivity.class);
                startActivity(intent3);
                break;
            }
            default:
                break;
        }
    }
}
