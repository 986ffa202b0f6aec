/*
 * Shows a confirmation screen with one button that opens CompetitionLoginActivity and closes this
 * screen. The layout is set in setContentView, the button is wired up in initViews, and its click
 * is handled in onViewClick.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class DealResetSuccessActivity2 extends BaseActivity {

    private Button bt_dealaccountlogin;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_deal_reset_success2);
    }

    @Override
    protected void initViews() {
        setTitle("修改成功");
        bt_dealaccountlogin = (Button) findViewById(R.id.bt_dealaccountlogin);
        // Passes this activity as the click listener, and onViewClick matches the button by its
        // id.
        bt_dealaccountlogin.setOnClickListener(this);

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_dealaccountlogin:
                Intent intent = new Intent(DealResetSuccessActivity2.this, CompetitionLoginActivity.class);
                // Sends the string "1" under the key "flags" for the login screen to read.
                intent.putExtra("flags","1");
                startActivity(intent);
                // Finishing here removes this screen from the back stack, so pressing back on the
                // login screen does not return to it.
                finish();
                break;
        }
    }

}
