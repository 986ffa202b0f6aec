/*
 * Static page that shows the card usage instructions; its single button opens ZuanJiFenActivity.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.fundmember.ZuanJiFenActivity;

/*
 * 卡券使用说明页面
 *
 */
public class CardinstrucActivity extends BaseActivity {
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cardinstruc);
    }

    @Override
    protected void initViews() {
        setTitle("卡券使用说明");
        // Registers the button that is handled in onViewClick below.
        findViewAddListener(R.id.zuan);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.zuan:
                startActivity(new Intent(CardinstrucActivity.this, ZuanJiFenActivity.class));
                break;
        }
    }
}
