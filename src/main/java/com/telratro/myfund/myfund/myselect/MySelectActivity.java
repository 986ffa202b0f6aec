/*
 * Switches between two tabs that share one container. Each tab's fragment is created on first use
 * and kept. The chosen label turns blue, the other turns grey, and the container content is
 * replaced. initViews opens tab 0.
 */
package com.telratro.myfund.myfund.myselect;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 自选：公募自选（PublicfundFragment）与私募自选（SimuFragment）两个分栏
 */
public class MySelectActivity extends BaseActivity {
    private TextView tv_gongmu, tv_simu;
    private PublicfundFragment publicfundFragment;
    private SimuFragment simuFragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_select);
    }

    @Override
    protected void initViews() {
        setTitle("我的自选");
        tv_gongmu = (TextView) findViewAddListener(R.id.tv_gongmu);
        tv_simu = (TextView) findViewAddListener(R.id.tv_simu);
        showTab(0);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gongmu:
                showTab(0);
                break;
            case R.id.tv_simu:
                showTab(1);
                break;
        }
    }

    /**
     * Only 0 and 1 are passed; 0 selects the public fund fragment and any other value selects the
     * second one.
     */
    private void showTab(int index) {
        Fragment fragment;
        if (index == 0) {
            if (publicfundFragment == null) publicfundFragment = new PublicfundFragment();
            fragment = publicfundFragment;
        } else {
            if (simuFragment == null) simuFragment = new SimuFragment();
            fragment = simuFragment;
        }
        tv_gongmu.setTextColor(Color.parseColor(index == 0 ? "#0071DA" : "#333333"));
        tv_simu.setTextColor(Color.parseColor(index == 1 ? "#0071DA" : "#333333"));
        // replace removes the fragment shown before, so a tab's views are rebuilt each time it is
        // selected, even though its fragment object is reused.
        getSupportFragmentManager().beginTransaction().replace(R.id.select_content, fragment).commit();
    }
}
