/*
 * Shows the result of a risk questionnaire. It reads a risk-level code from the launching Intent
 * and fills in a level label, an icon and two lines listing suitable product risk levels and fund
 * types. setContentView stores the Intent in a field that initViews reads later, so initViews
 * depends on setContentView having run first. Two views are wired for clicks and onViewClick
 * routes them: one goes back to CompetitionMineActivity and closes this screen, the other opens
 * PingJiaActiity.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui_new.PingJiaActiity;

public class TestResultActivity2 extends BaseActivity {
    TextView top_result;
    TextView bottom_result;
    TextView tv_testresult_risklevel;
    TextView tv_testresult_risktype;
    TextView tv_testresult_accept;
    TextView tv_testresult_return;
    private ImageView img_type_fx;
    /**
     * Captured in setContentView; initViews reads the CustomRiskLevel extra from it.
     */
    private Intent intent;
    private Button apply_pro_investor;

   @Override
    protected void setContentView() {
        setContentView(R.layout.activity_testresult);
        intent = getIntent();
    }

    @Override
    protected void initViews() {
        setTitle("测试结果");
        findViewAddListener(R.id.tishibb);
        top_result = (TextView) findViewById(R.id.top_result);
        bottom_result = (TextView) findViewById(R.id.bottom_result);
        img_type_fx = (ImageView) findViewById(R.id.img_type_fx);
        tv_testresult_risklevel = (TextView) findViewById(R.id.tv_testresult_risklevel);
        tv_testresult_risktype = (TextView) findViewById(R.id.tv_testresult_risktype);
        tv_testresult_accept = (TextView) findViewById(R.id.tv_testresult_accept);
        tv_testresult_return = (TextView) findViewById(R.id.tv_testresult_return);
        apply_pro_investor = (Button) findViewById(R.id.apply_pro_investor);
        findViewAddListener(R.id.bt_testresult_back);

        // The professional-investor button is hidden for every risk level, and no click handling
        // is set up for it here.
        apply_pro_investor.setVisibility(View.GONE);
        // The Intent must carry a CustomRiskLevel string. Each code from 01 to 05 sets the label,
        // the icon and both result lines together. For example, "03" picks the phx_new icon and
        // lists three fund types. A code outside that range matches no branch and leaves the views
        // as laid out.
        if (intent.getStringExtra("CustomRiskLevel").equals("05")) {
            tv_testresult_risklevel.setText("进取型");
            img_type_fx.setBackgroundResource(R.drawable.jqx_new);
            top_result.setText("适合购买的产品风险等级为：中高风险、高风险");
            bottom_result.setText("适合购买的投资基金类型有：混合型、股票型");
        } else if (intent.getStringExtra("CustomRiskLevel").equals("04")) {
            tv_testresult_risklevel.setText("成长型");
            img_type_fx.setBackgroundResource(R.drawable.cz_new);
            top_result.setText("适合购买的产品风险等级为：中风险、中高风险");
            bottom_result.setText("适合购买的投资基金类型有：混合型、股票型");
        } else if (intent.getStringExtra("CustomRiskLevel").equals("03")) {
            tv_testresult_risklevel.setText("平衡型");
            img_type_fx.setBackgroundResource(R.drawable.phx_new);
            top_result.setText("适合购买的产品风险等级为：中低风险、中风险");
            bottom_result.setText("适合购买的投资基金类型有：债券型、混合型、股票型 ");
        } else if (intent.getStringExtra("CustomRiskLevel").equals("02")) {
            tv_testresult_risklevel.setText("稳健型");
            img_type_fx.setBackgroundResource(R.drawable.wjx_new);
            top_result.setText("适合购买的产品风险等级为：低风险、中低风险");
            bottom_result.setText("适合购买的投资基金类型有：债券型、混合型 ");
        } else if (intent.getStringExtra("CustomRiskLevel").equals("01")) {
            tv_testresult_risklevel.setText("保守型");
            img_type_fx.setBackgroundResource(R.drawable.bsx_new);
            top_result.setText("适合购买的产品风险等级为：低风险");
            bottom_result.setText("适合购买的投资基金类型有：货币型、保本型");
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_testresult_back:
                // Back starts CompetitionMineActivity as a new screen and then finishes this one,
                // so leaving that screen does not come back here.
                startActivity(new Intent(TestResultActivity2.this, CompetitionMineActivity.class));
                finish();
                break;
            case R.id.tishibb:
                // This screen is not finished here, so returning from PingJiaActiity lands back on
                // this result.
                Intent intent2 = new Intent(TestResultActivity2.this, PingJiaActiity.class);
                startActivity(intent2);
                break;
        }
    }
}
