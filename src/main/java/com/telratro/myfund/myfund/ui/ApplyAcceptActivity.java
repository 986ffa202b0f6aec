/*
 * Screen shown after an application is accepted: it reads the sign result, channel and bank-card
 * extras, hides the left top-bar view, and closes when its button or the back key is pressed.
 */
package com.telratro.myfund.myfund.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 申请受理
 */

public class ApplyAcceptActivity extends BaseActivity {
    private String hfsignresult,channelid,channelname,bankcard;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_applyaccept);
        // Only this extra is turned from null into ""; the channel and bank-card extras stay null
        // when absent.
        hfsignresult=getIntent().getStringExtra("hfsignresult");
        if (hfsignresult==null){
            hfsignresult="";
        }


        channelid=getIntent().getStringExtra("channelid");
        channelname=getIntent().getStringExtra("channelname");
        bankcard=getIntent().getStringExtra("bankcard");
    }

    @Override
    protected void initViews() {
        setTitle("申请受理");
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);
        // With the left top-bar view hidden, the button and the back key are the ways off this
        // screen.
        layout.setVisibility(View.GONE);

        findViewAddListener(R.id.bt_applyaccept);

    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() ==(R.id.bt_applyaccept))
        {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // finish() is called here, and the key event is still passed to super, whose
                // default back handling also ends the activity.
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
