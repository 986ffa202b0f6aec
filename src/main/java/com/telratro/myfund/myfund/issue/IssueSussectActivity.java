/*
 * Confirmation screen shown after an expert diagnosis payment. Its back bar returns to
 * IssuenewActivity and its text link opens MyIssueActivity. Both routes go through
 * setIntentActivity.
 */
package com.telratro.myfund.myfund.issue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 单个诊断支持  自己进入 界面
 */

public class IssueSussectActivity extends BaseActivity {
    private LinearLayout ll_top_layout_left_view;
    private TextView activity_sussect_text_my_lssue;
    @Override
    protected void setContentView() {

        setContentView(R.layout.activity_issue_sussect);
        // Views are looked up right after setContentView here rather than in initViews. The text
        // link uses the activity itself as its click listener.
        ll_top_layout_left_view = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);
        activity_sussect_text_my_lssue = (TextView) findViewById(R.id.activity_sussect_text_my_lssue);
        activity_sussect_text_my_lssue.setOnClickListener(this);
//点击返回按钮跳走
        ll_top_layout_left_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIntentActivity(IssuenewActivity.class);
            }
        });

    }

    @Override
    protected void initViews() {
        setTitle("专家诊断支付");

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.activity_sussect_text_my_lssue:
                setIntentActivity(MyIssueActivity.class);
                break;

        }
    }

    /**
     * Every exit adds flag="flag" and calls finish, so this screen does not stay beneath the
     * screen it opens.
     */
    private void setIntentActivity(Class<?> cls) {
        Intent intent = new Intent(IssueSussectActivity.this, cls);
        intent.putExtra("flag", "flag");
        startActivity(intent);
        finish();
    }
}
