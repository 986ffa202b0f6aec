/*
 * Shows the result of paying for a single-fund diagnosis. If the "status" extra is "true", the
 * layout's default image and text stay. Any other value shows the failure image and a message
 * about insufficient points. Both back controls open DiagnosisResultActivity, pass on the incoming
 * "fundcode" extra and finish this screen.
 */
package com.telratro.myfund.myfund.issue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 单个诊断 支付成功
 */

public class IssueOneSussActivity extends BaseActivity {
    private ImageView iv_mainactivity_top_left;
    private LinearLayout ll_top_layout_left_view;
    private TextView img,tv;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_issue_one_suss);

    }

    @Override
    protected void initViews() {
        setTitle("单只诊断支付");
        img = (TextView) findViewById(R.id.img);
        tv = (TextView) findViewById(R.id.tv);
        ll_top_layout_left_view = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);
        iv_mainactivity_top_left = findViewById(R.id.iv_mainactivity_top_left);
        // The icon and the bar around it do the same thing, so a tap on either returns to the
        // result screen.
        iv_mainactivity_top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IssueOneSussActivity.this, DiagnosisResultActivity.class);
                intent.putExtra("fundcode",getIntent().getStringExtra("fundcode"));
                startActivity(intent);
                finish();
            }
        });
        ll_top_layout_left_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IssueOneSussActivity.this, DiagnosisResultActivity.class);
                intent.putExtra("fundcode",getIntent().getStringExtra("fundcode"));
                startActivity(intent);
                finish();
            }
        });
//获取返回状态
        String status = getIntent().getStringExtra("status");
        //设置图片
        if (!status.equals("true")) {
            // The status extra must be present, because equals is called on it directly.
            img.setBackgroundResource(R.drawable.payfail);
            tv.setText("积分不足，请使用银行卡进行支付");
        }

    }

    /**
     * Left empty; clicks are handled by the listeners set in initViews.
     */
    @Override
    protected void onViewClick(View v) {

    }
}
