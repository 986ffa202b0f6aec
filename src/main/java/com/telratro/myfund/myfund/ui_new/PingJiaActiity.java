/*
 * Static screen that shows the pingjia layout, titled as the personal investor risk-evaluation
 * method, and ignores every click.
 */
package com.telratro.myfund.myfund.ui_new;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class PingJiaActiity extends BaseActivity {
    public PingJiaActiity() {
    }

    protected void setContentView() {
        this.setContentView(R.layout.pingjia);
    }

    protected void initViews() {
        this.setTitle("个人投资者风险评价方法");
    }

    protected void onViewClick(View view) {
    }
}
