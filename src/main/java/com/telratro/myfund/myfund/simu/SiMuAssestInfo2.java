/*
 * Shows one private-fund holding from values passed in the launching Intent, and offers top-up,
 * redemption and detail actions. setContentView copies every extra into fields first, and
 * initViews then formats them into the text views, so the two must run in that order. Clicks come
 * back through onViewClick, which either starts another activity or opens a centered contact sheet
 * built by sellOut.
 */
package com.telratro.myfund.myfund.simu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.view.CustomDialog;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

/**
 * 私募基金我的资产界面
 */

public class SiMuAssestInfo2 extends BaseActivity {
    private String title;
    private String floatprofit;//浮动盈亏
    private String fundcode;
    private String nav;
    private String busidate;
    private String confirmedvol;
    private String confirmedvol2;
    private String dividendmethod;//分红方式
    private String innerCode;
    private TextView tv_text_main_publish;
    private String dingdnahao;
    /**
     * Holds the latest contact sheet from sellOut; each call replaces it with a new Dialog, and
     * inflate1 keeps that sheet's content view.
     */
    private Dialog dialog;
    private View inflate1;
    private LinearLayout jyjl_linear;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_si_mu_assest_info2);
        // Every value arrives as a String extra; these keys must match what the launching screen
        // puts, and a missing key leaves the field null.
        title = getIntent().getStringExtra("name");
        floatprofit = getIntent().getStringExtra("floatprofit");
        fundcode = getIntent().getStringExtra("fundCode");
        innerCode = getIntent().getStringExtra("innerCode");
        confirmedvol = getIntent().getStringExtra("confirmedvol");
        nav = getIntent().getStringExtra("nav");
        busidate = getIntent().getStringExtra("busidate");
        confirmedvol2 = getIntent().getStringExtra("confirmedvol2");
        dividendmethod = getIntent().getStringExtra("dividendmethod");
        dingdnahao = getIntent().getStringExtra("dingdnahao");
    }

    @Override
    protected void initViews() {
        setTitle(title);
        one_fixed_zc = (TextView) findViewById(R.id.one_fixed_zc);
        zr_ss = (TextView) findViewById(R.id.zr_ss);
        cy_ss = (TextView) findViewById(R.id.cy_ss);
        one_zhuijia = (TextView) findViewById(R.id.one_zhuijia);
        one_maichu = (TextView) findViewById(R.id.one_maichu);
        zxjzs = (TextView) findViewById(R.id.zxjzs);
        jjfe = (TextView) findViewById(R.id.jjfe);
        tv_text_main_publish = (TextView) findViewById(R.id.tv_text_main_publish);
        tv_text_main_publish.setText("详情");
        tv_text_main_publish.setVisibility(View.VISIBLE);
        one_fixed_zc.setText(confirmedvol);
        // 只显示日期部分
        if (busidate.length() > 10) {
            // A longer value, such as a 19-character date-time, is cut to its first 10 characters;
            // busidate must not be null here.
            zr_ss.setText(busidate.substring(0, 10));
        } else {
            zr_ss.setText(busidate);
        }
        // The pattern keeps at most two decimals and drops trailing zeros: 12.0 shows as 12, 0.5
        // as 0.5 and 1.256 as 1.26. floatprofit must hold a parseable number or parseDouble
        // throws.
        DecimalFormat decimalFormat = new DecimalFormat("#0.##");
        cy_ss.setText(decimalFormat.format(Double.parseDouble(floatprofit)));
        zxjzs.setText(nav);
        jjfe.setText(confirmedvol2);
        // These three ids are the ones onViewClick handles.
        findViewAddListener(R.id.one_zhuijia);
        findViewAddListener(R.id.one_maichu);
        findViewAddListener(R.id.tv_text_main_publish);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.one_zhuijia:
                // The display extra defaults to true when absent, so only an explicit false swaps
                // the top-up flow for the contact sheet.
                boolean aBoolean1 = getIntent().getBooleanExtra("display", true);
                if (aBoolean1) {
                    // An empty or missing sessionid in the Setting preferences counts as logged
                    // out and sends the user to LoginActivity instead of the purchase screen.
                    if (getSharedPreferences("Setting", MODE_PRIVATE).getString("sessionid", "").isEmpty()) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // SiMuAddBuy receives the fund name under names and the code under
                        // fundcode.
                        Intent intent = new Intent(this, SiMuAddBuy.class);
                        intent.putExtra("names", title);
                        intent.putExtra("fundcode", fundcode);
                        startActivity(intent);
                    }
                } else {
                    sellOut("扫码添加示例财富顾问获取追加申请书", "或拨打400-555-0100了解追加详情");

                }
                break;
            case R.id.one_maichu:
                // Redemption always goes through the contact sheet, whatever the display extra
                // says.
                sellOut("扫码添加示例财富顾问获取赎回委托书", "或拨打400-555-0100了解赎回详情");
                break;
            case R.id.tv_text_main_publish:
                // The detail screen is keyed by innerCode rather than fundcode, and its session id
                // comes from App's Smsessionid, not from the Setting preferences.
                Intent intent4 = new Intent(this, PrivateFundNewActivity.class);
                intent4.putExtra("fundCode", innerCode);
                intent4.putExtra("fundName", title);
                intent4.putExtra("sessionId", App.getContext().getSmsessionid());
                startActivity(intent4);
                break;

        }
    }

    private TextView one_fixed_zc;
    private TextView zr_ss;
    private TextView cy_ss;
    private TextView zxjzs;
    private TextView jjfe;
    private TextView one_zhuijia;
    private TextView one_maichu;

    /**
     * Builds a fresh ActionSheetDialogStyle dialog from the sell_out layout, fills its two lines
     * with name and tele, centers it and stretches it to the display width before showing it.
     */
    private void sellOut(String name, String tele) {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.sell_out, null);
        TextView smtj = (TextView) inflate1.findViewById(R.id.smtj);
        TextView bd = (TextView) inflate1.findViewById(R.id.bd);
        dialog.setContentView(inflate1);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = display.getWidth(); //宽度为屏幕宽度
        dialog.getWindow().setAttributes(p);
        smtj.setText(name);
        bd.setText(tele);
        dialog.show();
    }

    /**
     * Shows a risk notice whose positive button only dismisses it, while the negative button opens
     * PersonalRiskTestFirstActivity with an empty name extra and then dismisses.
     */
    private void showWarningDialog(String name) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(name);
        builder.setTitle("风险提示");
        builder.setPositiveButton("继续购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent riskIntoIntent = new Intent(SiMuAssestInfo2.this, PersonalRiskTestFirstActivity.class);
                riskIntoIntent.putExtra("name", "");
                startActivity(riskIntoIntent);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
