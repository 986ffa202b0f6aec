/*
 * Confirms a cancelled order; SiMuBuyInfo2 opens it after code 0000, and its only handled click is
 * the ckqt view.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.privatefund.Ruixuan100Activity;

/**
 * 撤销成功
 */

public class SiMuCancelSuccess extends BaseActivity {

    private TextView ckqt;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_si_mu_cancel_success);
    }

    @Override
    protected void initViews() {
        setTitle("撤单");
        ckqt = (TextView) findViewById(R.id.ckqt);
        ckqt.setOnClickListener(this);

    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()){
            case R.id.ckqt:{
                Intent intent = new Intent(this,Ruixuan100Activity.class);
                intent.putExtra("Flag",1);
                startActivity(intent);
                // Finishing after opening Ruixuan100Activity with Flag 1 removes this confirmation
                // from the back stack.
                finish();
                break;
            }
        }
    }
}
