/*
 * Builds the 撤单 screen: setContentView inflates the layout and looks up its ListView, initViews
 * only sets the title, and onViewClick ignores every click.
 */
package com.telratro.myfund.myfund.simu;

import android.view.View;
import android.widget.ListView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class SiMuCancelorder extends BaseActivity {
    private ListView listview;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_si_mu_cancelorder);
        listview = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initViews() {
        setTitle("撤单");

    }

    @Override
    protected void onViewClick(View view) {

    }
}
