/*
 * Shows the outcome of a private-fund redemption from three string extras. setContentView inflates
 * the layout and reads fundName, appsheetserialno and applicationvol into fields. initViews then
 * binds the views and picks success or failure only by whether the order number is non-empty, so
 * the other two extras are only displayed and never decide the outcome. Clicks are not handled.
 */
package com.telratro.myfund.myfund.simu;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 赎回结果
 */
public class SiMuRedeemResultActivity extends BaseActivity {
    private TextView activity_hbbbug_successa_image,activity_hbbbug_successa_text;
    private TextView fundname;//赎回产品
    private TextView moeny;//赎回份额
    private TextView order;//订单号
    private TextView activity_shibai;//失败原因
    private String fundName;//赎回产品
    private String applicationvol;//赎回份额
    private String appsheetserialno;//订单号
    private View header;
    private LinearLayout lv_shibai;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_simu_redeem_result);
        // Extras are read here because initViews uses these fields, so they must be filled before
        // it runs; any missing extra leaves its field null.
        fundName=getIntent().getStringExtra("fundName");
        appsheetserialno=getIntent().getStringExtra("appsheetserialno");
        applicationvol=getIntent().getStringExtra("applicationvol");
    }

    @Override
    protected void initViews() {
        setTitle("赎回结果");
        header=findViewById(R.id.header);
        //初始化状态高度，背景色为透明色
        ImmersionBar.with(this).titleBar(header).init();
        activity_hbbbug_successa_image=(TextView)findViewById(R.id.activity_hbbbug_successa_image);
        activity_hbbbug_successa_text=(TextView)findViewById(R.id.activity_hbbbug_successa_text);
        fundname=(TextView)findViewById(R.id.fundname);
        moeny=(TextView)findViewById(R.id.moeny);
        order=(TextView)findViewById(R.id.order);
        activity_shibai=(TextView)findViewById(R.id.activity_shibai);
        lv_shibai=(LinearLayout)findViewById(R.id.lv_sibai);
        // A null or empty order number means failure, even when fundName and applicationvol are
        // present.
        if (!TextUtils.isEmpty(appsheetserialno)){//成功
            activity_hbbbug_successa_image.setBackgroundResource(R.drawable.icon_shouli);
            activity_hbbbug_successa_text.setText("申请已受理");
            lv_shibai.setVisibility(View.VISIBLE);
            fundname.setText(fundName);
            // The share amount is shown exactly as passed, with 份 appended: 100.5 becomes 100.5份.
            moeny.setText(applicationvol+"份");
            order.setText(appsheetserialno);
            activity_shibai.setVisibility(View.GONE);
        }else {
            // The failure branch hides the detail row lv_sibai and shows activity_shibai, whose
            // text comes from the layout because nothing sets it here.
            activity_hbbbug_successa_image.setBackgroundResource(R.drawable.icon_shibai);
            activity_hbbbug_successa_text.setText("赎回失败");
            activity_shibai.setVisibility(View.VISIBLE);
            lv_shibai.setVisibility(View.GONE);
        }
    }



    @Override
    protected void onViewClick(View view) {

    }
}
