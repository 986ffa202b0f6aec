/*
 * Shows the activity_simu_redeem_result layout. initViews looks up the ljmoeny TextView, and
 * onViewClick handles no clicks.
 */
package com.telratro.myfund;

import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.security.Provider;

public class NewCludActivity extends BaseActivity {
    private String VersionCode="5.7.8";
    private Provider Cloud;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_simu_redeem_result);
    }



    @Override
    protected void initViews() {
        TextView tv = ((TextView) findViewById(R.id.ljmoeny));
    }

    private void getVersionCode() {
        VersionCode.equals("5.7.8");
    }

    @Override
    protected void onViewClick(View view) {

    }
}
