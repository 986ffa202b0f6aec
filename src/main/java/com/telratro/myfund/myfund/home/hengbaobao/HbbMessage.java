/*
 * Static help screen that shows the hbb_message_activity layout under a fixed title and ignores
 * clicks.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class HbbMessage extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.hbb_message_activity);
    }

    @Override
    protected void initViews() {
        setTitle("常见问题");
    }

    @Override
    protected void onViewClick(View v) {

    }

}
