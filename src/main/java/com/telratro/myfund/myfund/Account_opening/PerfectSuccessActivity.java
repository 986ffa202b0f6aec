/*
 * Success screen shown after the user completes their details. One button returns to
 * MyActivityGroup, clearing the activities above it. The other button simply closes this screen so
 * the previous one in the back stack resumes.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.content.Intent;
import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;

import java.io.UnsupportedEncodingException;

public class PerfectSuccessActivity extends BaseActivity {
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_perfect_success);
    }

    @Override
    protected void initViews() {
        setTitle("完善信息");
        findViewAddListener(R.id.go_to_home);
        findViewAddListener(R.id.go_to_binding);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.go_to_home:
                Intent intent = new Intent(this, MyActivityGroup.class);
                // With CLEAR_TOP plus SINGLE_TOP, an existing MyActivityGroup instance in the task
                // is reused and receives this intent, rather than a new copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Flag", "0");
                startActivity(intent);
                finish();
                break;
            case R.id.go_to_binding:
                finish();
                break;
        }

    }
}
