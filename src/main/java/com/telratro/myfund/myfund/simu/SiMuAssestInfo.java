/*
 * Shows the details of one held private-fund position and leads the user to related screens.
 * setContentView copies every value from the launching Intent into fields, and initViews then
 * writes them into the views, so those extras must be supplied. onViewClick starts a separate
 * screen for each control and forwards the fund code and other extras. The add-purchase control
 * checks the display extra and a stored session before choosing between login, purchase and an
 * info dialog. The sell control always opens the info dialog built by sellOut.
 */
package com.telratro.myfund.myfund.simu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.view.CustomDialog;

import java.text.DecimalFormat;

public class SiMuAssestInfo extends BaseActivity {
    private String busidate;
    /**
     * Shown in one_fixed_zc, while confirmedvol2 fills jjfe. Both are passed in by the caller.
     */
    private String confirmedvol;
    private String floatprofit;
    private String nav;
    private View header;
    private String title;
    private TextView jjfe;
    private TextView zxjzs;
    private TextView cy_ss;
    private TextView zr_ss;
    private TextView one_fixed_zc;
    private CardView hetong;
    private CardView liner2;
    private String custNo;
    /**
     * Forwarded only to NewSiMuRedeemActivity; the details screen uses App's session id instead.
     */
    private String sessionid;
    private String fundcode;
    private TextView one_zhuijia;
    private TextView one_maichu;
    private TextView details;
    private TextView fundCode;
    private TextView fundName;
    private TextView bt_applydeal;
    private String innerCode;
    private String confirmedvol2;
    private LinearLayout fund_one_jyjl;

    private LinearLayout fund_one_fhfs;
    private LinearLayout fund_one_jjzhaa;

    private LinearLayout fund_one_dtjh;

    /**
     * Forwarded to both SiMuBouns and SiMuTransfer2 together with the fund code or flag.
     */
    private String dingdnahao;
    private String dividendmethod;

    /**
     * Replaced by a new Dialog on every sellOut call.
     */
    private Dialog dialog;
    private View inflate1;
    private TextView tv_text_main_publish;


    @Override
    protected void setContentView() {
        // The extras are read here, before initViews runs, so the fields are ready when the views
        // are filled. Any extra that was not supplied is null.
        setContentView(R.layout.activity_si_mu_assest_info);
        title = getIntent().getStringExtra("name");
        custNo = getIntent().getStringExtra("custNo");
        sessionid = getIntent().getStringExtra("sessionid");
        floatprofit = getIntent().getStringExtra("floatprofit");
        confirmedvol = getIntent().getStringExtra("confirmedvol");
        nav = getIntent().getStringExtra("nav");
        busidate = getIntent().getStringExtra("busidate");
        fundcode = getIntent().getStringExtra("fundcode");
        innerCode = getIntent().getStringExtra("innerCode");

        confirmedvol2 = getIntent().getStringExtra("confirmedvol2");
        dividendmethod = getIntent().getStringExtra("dividendmethod");
        dingdnahao = getIntent().getStringExtra("dingdnahao");

    }

    @Override
    protected void initViews() {
        setTitle("资产详情");
        one_fixed_zc = (TextView) findViewById(R.id.one_fixed_zc);

        zr_ss = (TextView) findViewById(R.id.zr_ss);

        header = findViewById(R.id.header);
        details=(TextView)findViewById ( R.id.details );

        // ImmersionBar treats the header view as the title bar, padding it so it sits below the
        // status bar.
        ImmersionBar.with(this)
                .titleBar(header)
                .init();

        cy_ss = (TextView) findViewById(R.id.cy_ss);
        one_zhuijia = (TextView) findViewById(R.id.one_zhuijia);
        one_maichu = (TextView) findViewById(R.id.one_maichu);
        zxjzs = (TextView) findViewById(R.id.zxjzs);
        jjfe = (TextView) findViewById(R.id.jjfe);
        fundName = (TextView) findViewById(R.id.fundname);
        fundCode = (TextView) findViewById(R.id.fundcode);
        hetong = (CardView) findViewById(R.id.card_youhui);
        liner2 = (CardView) findViewById(R.id.linear3);
        tv_text_main_publish=findViewById(R.id.tv_text_main_publish);
        // The title-area publish control is made visible and labelled as details.
        tv_text_main_publish.setText("详情");
        tv_text_main_publish.setVisibility(View.VISIBLE);
        bt_applydeal = (TextView) findViewById(R.id.bt_applydeal);
        one_fixed_zc.setText(confirmedvol);
        fundCode.setText(innerCode);
        fundName.setText(title);
        Time t = new Time();
        t.setToNow();

        int year = t.year;

        int month = t.month;

        int day = t.monthDay;


        // busidate must be supplied, because a null value throws here. A value longer than 8
        // characters is cut to its first 10, e.g. a 19-character value shows 10 characters.
        // Shorter values are shown as given.
        if (busidate.length()>8) {
            zr_ss.setText(busidate.substring(0, 10));
        }else{
            zr_ss.setText(busidate);
        }

        // Uses the same #0.## pattern, e.g. a floatprofit of 1234.5 shows as 1234.5 and 3.14159 as
        // 3.14. floatprofit must parse as a double.
        DecimalFormat df=new DecimalFormat("#0.##");

        cy_ss.setText(df.format(Double.parseDouble(floatprofit)));

        zxjzs.setText(nav);

        jjfe.setText(confirmedvol2);

        fund_one_jyjl = (LinearLayout) findViewById(R.id.fund_one_jyjl);
        fund_one_fhfs = (LinearLayout) findViewById(R.id.fund_one_fhfs);
        fund_one_jjzhaa = (LinearLayout) findViewById(R.id.fund_one_jjzhaa);
        fund_one_dtjh = (LinearLayout) findViewById(R.id.fund_one_dtjh);


        findViewAddListener ( R.id.fund_one_jyjl );
        findViewAddListener ( R.id.bt_applydeal );
        findViewAddListener ( R.id.fund_one_fhfs);
        findViewAddListener ( R.id.fund_one_jjzhaa);
        findViewAddListener ( R.id.fund_one_dtjh);
        findViewAddListener ( R.id.one_zhuijia);
        findViewAddListener ( R.id.one_maichu);
        findViewAddListener ( R.id.tv_text_main_publish);
        findViewAddListener ( R.id.details);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.fund_one_jyjl:

                Intent intent2 = new Intent(SiMuAssestInfo.this, SiMuDealMessage2.class);
                intent2.putExtra("fundcode", fundcode);
                startActivity(intent2);

                break;

            // Redemption opens NewSiMuRedeemActivity with the fund code, the customer number and
            // the session id received in the Intent.
            case R.id.bt_applydeal:

                Intent intent3 = new Intent(SiMuAssestInfo.this, NewSiMuRedeemActivity.class);
                intent3.putExtra("fundcode", fundcode);
                intent3.putExtra("custNo", custNo);
                intent3.putExtra("sessionid", sessionid);
                startActivity(intent3);

                break;

            case R.id.fund_one_fhfs:
                Intent intent5 = new Intent(SiMuAssestInfo.this, SiMuBouns.class);
                intent5.putExtra("dividendmethod", dividendmethod);
                intent5.putExtra("dingdnahao", dingdnahao);
                intent5.putExtra("Fundcode",fundcode);
                intent5.putExtra("names",title);
                startActivity(intent5);
                break;
            case R.id.fund_one_jjzhaa:

                Intent intent6 = new Intent(SiMuAssestInfo.this, SiMuHeTongListActivity.class);
                intent6.putExtra("fundcode", fundcode);
                startActivity(intent6);

                break;
            case R.id.fund_one_dtjh:
                Intent intent7 = new Intent(SiMuAssestInfo.this, SiMuTransfer2.class);
                intent7.putExtra("dingdnahao", dingdnahao);
                // The flag is sent as an int extra, so the receiving screen must read it with
                // getIntExtra.
                intent7.putExtra("flag",2 );
                startActivity(intent7);
                break;
            case R.id.one_zhuijia:

                // display defaults to true when absent. If it is true and the sessionid stored in
                // the Setting preferences is empty, the user is sent to LoginActivity; otherwise
                // SiMuAddBuy opens. If display is false, only the info dialog is shown.
                if (getIntent().getBooleanExtra("display",true)){
                    SharedPreferences share = getSharedPreferences("Setting", MODE_PRIVATE);
                    String sessionId = share.getString("sessionid", "");
                    if(sessionId.isEmpty()) {
                        startActivity(new Intent(SiMuAssestInfo.this,LoginActivity.class));
                    }else{
                        Intent intent = new Intent(SiMuAssestInfo.this,SiMuAddBuy.class);
                        intent.putExtra("names",title);
                        intent.putExtra("fundcode",fundcode);
                        startActivity(intent);
                    }
                }else {

                    sellOut("扫码添加示例财富顾问获取追加申请书","或拨打400-000-0000了解追加详情");
                }

                break;
            case R.id.one_maichu:
                // Selling always shows the info dialog rather than opening a screen inside the
                // app.
                sellOut("扫码添加示例财富顾问获取赎回委托书","或拨打400-000-0000了解赎回详情");
                break;
            case R.id.details:
                //详情
                Intent intent=new Intent(SiMuAssestInfo.this,PrivateFundNewActivity.class);
                // Sends innerCode, the code shown in fundCode, and App's stored session id rather
                // than the sessionid extra.
                intent.putExtra("fundCode",innerCode);
                intent.putExtra("fundName",title);
                intent.putExtra("sessionId", App.getContext().getSmsessionid());
                startActivity(intent);
                break;
        }
        
        
        
    }

    /**
     * Builds a centred dialog from the sell_out layout and puts the two given messages into its
     * text lines. Each call creates and shows a new Dialog, overwriting the dialog and inflate1
     * fields.
     */
    private void sellOut(String scan, String other) {
        dialog = new Dialog(SiMuAssestInfo.this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(SiMuAssestInfo.this).inflate(R.layout.sell_out, null);

        TextView smtj=inflate1.findViewById(R.id.smtj);
        TextView bd=inflate1.findViewById(R.id.bd);
        dialog.setContentView(inflate1);

        //将布局设置给Dialog

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//可以设置显示的位置
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Display.getWidth returns the screen width in pixels, so the dialog spans the whole
        // screen width.
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);

        smtj.setText(scan);
        bd.setText(other);
        dialog.show();

    }

    /**
     * 风险测评提示框
     */
    private void showWarningDialog(String name) {
        // The positive button only closes the dialog. The negative button opens
        // PersonalRiskTestFirstActivity with an empty name extra and then closes it.
        CustomDialog.Builder builder = new CustomDialog.Builder(SiMuAssestInfo.this);
        builder.setMessage(name);
        builder.setTitle("风险提示");
        builder.setPositiveButton("继续购买", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("重新测评", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(SiMuAssestInfo.this, PersonalRiskTestFirstActivity.class);
                intent.putExtra("name", "");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
