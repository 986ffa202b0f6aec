/*
 * Shows a web page in a WebView with JavaScript on and a JavaScriptInterface exposed as "Android",
 * above two buttons. The reserve button opens the phone dialer with a service number. The buy
 * button routes by login state: with no session id the user goes to LoginActivity and this screen
 * closes. With a session, an account whose id card equals a fixed marker gets a dialog offering
 * OpenBankActivity, and any other account opens NewMemberBuyActivity with tag "0".
 */
package com.telratro.myfund.myfund.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.telratro.myfund.App;
import com.telratro.myfund.JavaScriptInterface;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.buys.NewMemberBuyActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.OpenBankActivity;
import com.telratro.myfund.view.CustomDialog;

public class SinglePageActivity extends BaseActivity {
    /**
     * Static reference set on creation; each new instance replaces it.
     */
    public static SinglePageActivity instance;
    /**
     * Set only when the buy branch opens NewMemberBuyActivity.
     */
    Intent intent2;

    private WebView web_siglepage;

    @Override
    protected void setContentView() {
        instance = this;
        setContentView(R.layout.activity_single_page);
    }

    @Override
    protected void initViews() {
        setTitle("点财通购买");
        // Both button ids are handled by the switch in onViewClick.
        findViewAddListener(R.id.tv_bespeak);
        findViewAddListener(R.id.tv_buy_sigle);
        web_siglepage = findViewById(R.id.web_siglepage);

        web_siglepage.getSettings().setJavaScriptEnabled(true);

        // Page scripts reach the JavaScriptInterface methods through the global name "Android",
        // which needs the JavaScript setting enabled just above.
        web_siglepage.addJavascriptInterface(new JavaScriptInterface(this), "Android");

        web_siglepage.loadUrl("https://m.portal.example/dct/index.html");

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bespeak://预约
                //联系客服电话
                Intent intent = new Intent();
                // ACTION_DIAL only pre-fills the dialer; the user still places the call.
                intent.setAction("android.intent.action.DIAL");
                Uri data = Uri.parse("tel:" + "400-000-0000");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_buy_sigle://购买
                // A null session id counts as not logged in.
                if (App.getContext().getSessionid() == null) {
                    showToast("您未登录，请先登录");
                    startActivity(new Intent(SinglePageActivity.this, LoginActivity.class));
                    // finish() removes this screen, so leaving the login screen does not return
                    // here.
                    finish();
                } else {
                    //判断是否绑卡
                    if (App.getContext().getIdCard().equals("123456")) {
                        // The id-card value compared just above marks an account with no bound
                        // card, which gets this prompt instead of the purchase screen.
                        CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setMessage("\n\n请先绑定银行卡，再继续操作。\n");
                        builder.setTitle("");
                        builder.setPositiveButton("绑卡", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //绑卡
                                Intent it = new Intent(SinglePageActivity.this, OpenBankActivity.class);
                                // OpenBankActivity receives "sj" as the string "true" and the
                                // user's mobile number as "Phone".
                                it.putExtra("sj", "true");
                                it.putExtra("Phone", App.getContext().getMobile());
                                startActivity(it);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        });
                        builder.create().show();
                    } else {
                        //购买
                        intent2 = new Intent(this, NewMemberBuyActivity.class);
                        // Tag "0" is passed as a string extra to NewMemberBuyActivity.
                        intent2.putExtra("tag", "0");
                        startActivity(intent2);
                    }

                }

                break;
        }
    }

}
