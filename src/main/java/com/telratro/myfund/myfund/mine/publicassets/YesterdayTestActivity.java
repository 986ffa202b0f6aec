/*
 * Shows a static explanation page: it sets the layout and the title and registers no click
 * handlers, so onViewClick stays empty.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 昨日收益说明：单只基金持仓页点“昨日收益”旁的问号进入，只显示说明文字。
 */
public class YesterdayTestActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_yesterday_test);
    }

    @Override
    protected void initViews() {
        setTitle("收益说明");
    }

    @Override
    protected void onViewClick(View v) {

    }
}
