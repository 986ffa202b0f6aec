/*
 * Reuses TestResultActivity2's result screen, but the back button simply finishes this activity
 * and every other click goes to the parent.
 */
package com.telratro.myfund.myfund.ui;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.myfund.Competition.TestResultActivity2;

/**
 * 风险测评结果（按 "CustomRiskLevel" 显示，页面与基金大赛的测评结果页相同）。
 * 只是“返回”回到测评前的页面，而不是大赛的“我的”页。
 */
public class TestResultActivity extends TestResultActivity2 {

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.bt_testresult_back) {
            finish();
        } else {
            super.onViewClick(view);
        }
    }
}
