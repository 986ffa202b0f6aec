/*
 * Shows the activity rules screen: setContentView inflates activity_rules, and initViews sets the
 * title and wires the wenhao view so that a tap starts ZuanJiFenActivity on top of this screen.
 * onViewClick is empty, so clicks routed through it do nothing here.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.content.Intent;
import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.fundmember.ZuanJiFenActivity;

import java.io.UnsupportedEncodingException;

/*
 * 活动规则
 * */
public class RulesActivity extends BaseActivity {
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_rules);
    }

    @Override
    protected void initViews() {
        setTitle("活动规则");

        findViewById(R.id.wenhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RulesActivity.this, ZuanJiFenActivity.class));

            }
        });

    }

    @Override
    protected void onViewClick(View v) {

    }
}
