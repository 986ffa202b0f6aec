/*
 * Registration success screen whose home button and top-bar left view both lead back to
 * MyActivityGroup, passing a Flag extra.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.content.Intent;
import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;

import java.io.UnsupportedEncodingException;

public class RegisterSuccessActivity extends BaseActivity {
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_register_success);
    }

    @Override
    protected void initViews() {
        setTitle("注册成功");
        findViewAddListener(R.id.go_to_home);
        findViewAddListener(R.id.ll_top_layout_left_view);
    }

    @Override
    protected void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.go_to_home:
            // Both view IDs fall through to the same navigation. Here the Flag extra is the int 0,
            // whereas PerfectSuccessActivity sends the String "0", so the receiver reads a
            // different extra type depending on the sender.
            case R.id.ll_top_layout_left_view:
                Intent mIntent = new Intent(this, MyActivityGroup.class);
                mIntent.putExtra("Flag", 0);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                break;
        }
    }
}
