/*
 * Shows a static screen titled 基金讲堂 from the activity_forum_pagin layout; it registers no click
 * targets, and onViewClick handles none.
 */
package com.telratro.myfund.myfund.ui_new;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class ForumPaginActivity extends BaseActivity {
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_forum_pagin);
    }

    @Override
    protected void initViews() {
        setTitle("基金讲堂");
    }

    @Override
    protected void onViewClick(View view) {

    }
}
