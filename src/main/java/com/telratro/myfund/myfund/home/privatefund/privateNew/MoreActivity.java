/*
 * Sets up a screen that inflates the activity_more layout and titles it 历史净值 (history of net
 * value); it adds no views, data or click handling of its own.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class MoreActivity extends BaseActivity {
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_more);
    }

    @Override
    protected void initViews() {
        setTitle("历史净值");

    }

    @Override
    protected void onViewClick(View v) {

    }
}
