/*
 * Shows the activity_group_pagin layout under the title 基金组合; it sends no request and does nothing
 * on clicks.
 */
package com.telratro.myfund.myfund.ui_new;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class GroupPaginActivity extends BaseActivity {



    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_group_pagin);
    }

    @Override
    protected void initViews() {
        setTitle("基金组合");
    }

    @Override
    protected void onViewClick(View v) {

    }


}
