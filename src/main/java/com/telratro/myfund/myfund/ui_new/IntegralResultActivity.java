/*
 * Shows one of three result panels, chosen by the launching intent's "flag" extra, with links
 * onward. initViews makes the matching panel visible and registers the back icon and two buttons.
 * onViewClick closes on the back icon, or opens the fund market or the card screen and finishes
 * this activity so it leaves the back stack.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 积分结果详情
 */
public class IntegralResultActivity extends BaseActivity {
    private LinearLayout sussce,fail,dct;
    private TextView enddate;

    @SuppressWarnings("Duplicates")
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_integral_result);
    }

    @SuppressWarnings("Duplicates")
    @Override
    protected void initViews() {
        setTitle("结果详情");
        sussce= (LinearLayout) findViewById(R.id.sussce);
        fail= (LinearLayout) findViewById(R.id.fail);
        dct= (LinearLayout) findViewById(R.id.dct);
        enddate= (TextView) findViewById(R.id.enddate);
        findViewAddListener(R.id.iv_mainactivity_top_left);
        // The "flag" extra is required: getStringExtra returns null when it is absent and contains
        // would then throw. Checks run in order, so "13" shows only sussce, and a value with none
        // of the three digits makes no panel visible here.
        if(getIntent().getStringExtra("flag").contains("1")){

            sussce.setVisibility(View.VISIBLE);
        }else if(getIntent().getStringExtra("flag").contains("2")){
            fail.setVisibility(View.VISIBLE);
        }else if(getIntent().getStringExtra("flag").contains("3")){
            dct.setVisibility(View.VISIBLE);
            // The "dbend" extra is read only in the third case.
            enddate.setText(getIntent().getStringExtra("dbend"));
        }
        findViewAddListener(R.id.shiyong);
        findViewAddListener(R.id.youhui);
    }

    @SuppressWarnings("Duplicates")
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.iv_mainactivity_top_left:
                finish();
                break;
            case R.id.shiyong:
                Intent intent=new Intent(this,FundSuperMarket.class);
                // Passes the session id held by App plus fixed "index" and "postion" strings as
                // extras.
                intent.putExtra("sessionId",App.getContext().getSessionid());
                intent.putExtra("index","1");
                intent.putExtra("postion","0");
                startActivity(intent);
                // Finishing here means back from the next screen skips this result page.
                finish();
                break;
            case R.id.youhui:
                startActivity(new Intent(this,MyCardActivity.class));
                finish();
                break;
        }
    }
}
