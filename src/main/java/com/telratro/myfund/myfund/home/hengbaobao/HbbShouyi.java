/*
 * Displays three amounts passed in by the caller, so the screen makes no request of its own.
 * setContentView reads the moneyout, moneyin and tv_mktvalue intent extras into string fields, and
 * initViews copies them into the matching text views.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class HbbShouyi extends BaseActivity {
    private TextView tv_mktvalue, moneyin, moneyout;
    /**
     * These strings hold the extras between reading them and filling the views; a missing extra
     * leaves its field null.
     */
    private String moneyout1,moneyin1,tv_mktvalue1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_hbb_shouyi);
        moneyout1 = getIntent().getStringExtra("moneyout");
        moneyin1 = getIntent().getStringExtra("moneyin");
        tv_mktvalue1 = getIntent().getStringExtra("tv_mktvalue");
    }

    @Override
    protected void initViews() {
        setTitle("金额明细");
        tv_mktvalue = (TextView) findViewById(R.id.tv_mktvalue);
        moneyin = (TextView) findViewById(R.id.moneyin);
        moneyout = (TextView) findViewById(R.id.moneyout);
        tv_mktvalue.setText(tv_mktvalue1);
        moneyin.setText(moneyin1);
        moneyout.setText(moneyout1);
    }

    @Override
    protected void onViewClick(View v) {
    }
}
