/*
 * Static explanation screen: it inflates activity_photo2 and sets a title, but reads no extras,
 * sends no requests and ignores clicks.
 */
package com.telratro.myfund.myfund.simu;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class PhotoActivity2 extends BaseActivity {

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_photo2);
    }

    @Override
    protected void initViews() {
        setTitle("资产/收入证明或投资经验证明解释");

    }


    @Override
    protected void onViewClick(View view) {

    }
}
