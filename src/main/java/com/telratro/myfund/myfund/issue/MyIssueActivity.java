/*
 * Hosts two tabs inside an ActivityGroup. Tapping the fund or group header sets flag to 0 or 1 and
 * calls showView. showView restyles both headers and embeds the matching child activity's window
 * in the body layout. Children are started through the LocalActivityManager under the ids "one"
 * and "more", and each one's decor view replaces whatever the body held before. The finish view
 * closes the whole group.
 */
package com.telratro.myfund.myfund.issue;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.myfund.mine.mineNew.MyIssueActivity2;

/**
 * 我的问题诊断
 */
public class MyIssueActivity extends ActivityGroup implements View.OnClickListener {

    private LinearLayout bodyView;
    private LinearLayout finish;
    private LinearLayout fund_diagnose_txt;
    private LinearLayout group_diagnose_txt;
    private TextView text_ziss, text_diss, img_diss, img_ziss;
    /**
     * Selected tab: 0 embeds SingleDiagnosisActivity and 1 embeds MyIssueActivity2, while any
     * other value makes showView do nothing. It starts at 0, so the first tab shows on create.
     */
    private int flag=0;
    /**
     * Holds the instance most recently created; it is assigned in onCreate.
     */
    public static  MyIssueActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_issue);
        activity=this;
        // Must run after setContentView, because it looks up views in that layout and ends by
        // calling showView.
        initMainView();
    }

    private void initMainView(){
        bodyView = (LinearLayout) findViewById(R.id.body);
        finish = (LinearLayout) findViewById(R.id.finish);
        fund_diagnose_txt=(LinearLayout) findViewById(R.id.fund_diagnose_txt);
        group_diagnose_txt=(LinearLayout) findViewById(R.id.group_diagnose_txt);
        img_diss= (TextView) findViewById(R.id.img_diss);
        img_ziss= (TextView) findViewById(R.id.img_ziss);
        text_diss= (TextView) findViewById(R.id.text_diss);
        text_ziss= (TextView) findViewById(R.id.text_ziss);

        finish.setOnClickListener(this);
        fund_diagnose_txt.setOnClickListener(this);
        group_diagnose_txt.setOnClickListener(this);

        showView();
    }
    /**
     * 显示图标和颜色切换
     */
    public void showView(){
        // Both branches clear the body first, so only one embedded window is shown at a time. The
        // selected header gets blue text on white and the other gets grey text on light grey.
        switch (flag){
            case 0:
                bodyView.removeAllViews();
                text_diss.setTextColor(Color.parseColor("#0071DA"));
                text_ziss.setTextColor(Color.parseColor("#888888"));
                img_diss.setBackgroundResource(R.drawable.ziss1);
                img_ziss.setBackgroundResource(R.drawable.diss2);
                fund_diagnose_txt.setBackgroundColor(Color.parseColor("#FFFFFF"));
                group_diagnose_txt.setBackgroundColor(Color.parseColor("#EEEEEE"));


                Intent intent = new Intent(MyIssueActivity.this, SingleDiagnosisActivity.class);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                Window window = getLocalActivityManager().startActivity("one",
                        intent);
                // The child's UI appears here only because its decor view is taken from the
                // returned Window and added to the body.
                View view = window.getDecorView();
                bodyView.addView(view);
                break;
            case 1:
                bodyView.removeAllViews();
                text_ziss.setTextColor(Color.parseColor("#0071DA"));
                text_diss.setTextColor(Color.parseColor("#888888"));
                img_diss.setBackgroundResource(R.drawable.ziss2);
                img_ziss.setBackgroundResource(R.drawable.diss1);
                fund_diagnose_txt.setBackgroundColor(Color.parseColor("#EEEEEE"));
                group_diagnose_txt.setBackgroundColor(Color.parseColor("#FFFFFF"));
                Intent intent2 = new Intent(MyIssueActivity.this, MyIssueActivity2.class);
                Window window2 = getLocalActivityManager().startActivity("more",
                        intent2);
                View view2 = window2.getDecorView();
                bodyView.addView(view2);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // Handles clicks from the three listeners set in initMainView. A header click re-runs
        // showView even when that tab is already selected.
        switch (v.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.fund_diagnose_txt:
                flag=0;
                showView();
                break;
            case R.id.group_diagnose_txt:
                flag=1;
                showView();
                break;
        }
    }
}
