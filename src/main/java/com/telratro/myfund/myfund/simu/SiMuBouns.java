/*
 * Lets the user pick how dividends of one fund holding are paid and submits that choice to the
 * server. initViews reads the current method, fund code, order number and name from the Intent and
 * marks the matching button; the two buttons then rewrite dividendmethod, and the confirm view
 * sends it through GET_SET_FUNDTWO. On success the screen hands over to ChangeFinalActivity and
 * closes itself.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui_new.ChangeFinalActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私募基金分红界面
 */
public class SiMuBouns extends BaseActivity {
    private TextView fundname, si_mu_bouns_info_text, sure;

    private Button radio1, radio2;
    private String title;
    private View header;
    /**
     * Holds 0 (dividends buy more of the fund), 1 (paid to the bank card) or the marker 666 for no
     * choice yet; once initViews has run it is never null.
     */
    private String dividendmethod;
    private String dingdnahao;
    private String Fundcode;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_si_mu_bouns);
    }

    @Override
    protected void initViews() {
        setTitle("分红方式");
        radio1 = (Button) findViewById(R.id.radio1);
        radio2 = (Button) findViewById(R.id.radio2);
        header = findViewById(R.id.header);
        fundname = (TextView) findViewById(R.id.fundname);
        ImmersionBar.with(this)
                .titleBar(header)
                .init();
        si_mu_bouns_info_text = (TextView) findViewById(R.id.si_mu_bouns_info_text);
        sure = (TextView) findViewById(R.id.sure);
        dividendmethod = getIntent().getStringExtra("dividendmethod");
        dingdnahao = getIntent().getStringExtra("dingdnahao");
        // The keys are Fundcode with a capital F and names for the title; the caller must use
        // exactly these.
        Fundcode = getIntent().getStringExtra("Fundcode");
        title = getIntent().getStringExtra("names");
        fundname.setText(title);
        // radio2 stands for 0 and radio1 for 1, so each branch checks the button opposite to its
        // number.
        if (dividendmethod != null && dividendmethod.equals("0")) {
            radio2.setBackgroundResource(R.drawable.radio_checked);
            radio1.setBackgroundResource(R.drawable.radio_unchecked);
            si_mu_bouns_info_text.setText("分红所得资金直接用于购买该基金");
        } else if (dividendmethod != null && dividendmethod.equals("1")) {
            radio1.setBackgroundResource(R.drawable.radio_checked);
            radio2.setBackgroundResource(R.drawable.radio_unchecked);
            dividendmethod = "1";
            si_mu_bouns_info_text.setText("分红金额直接兑付至份额相关银行卡");
        } else {
            radio1.setBackgroundResource(R.drawable.radio_unchecked);
            radio2.setBackgroundResource(R.drawable.radio_unchecked);
            // Any other value, including null or an empty string, becomes 666 so the confirm check
            // refuses to submit until a button is pressed.
            dividendmethod = "666";
        }

        findViewAddListener(R.id.radio1);
        findViewAddListener(R.id.radio2);
        findViewAddListener(R.id.sure);

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.radio1:
                radio1.setBackgroundResource(R.drawable.radio_checked);
                radio2.setBackgroundResource(R.drawable.radio_unchecked);
                dividendmethod = "1";
                si_mu_bouns_info_text.setText("分红金额直接兑付至份额相关银行卡");
                break;

            case R.id.radio2:
                radio1.setBackgroundResource(R.drawable.radio_unchecked);
                radio2.setBackgroundResource(R.drawable.radio_checked);
                dividendmethod = "0";
                si_mu_bouns_info_text.setText("分红所得资金直接用于购买该基金");
                break;

            case R.id.sure:
                // 666 means neither button has been chosen; nothing is sent in that case.
                if (dividendmethod.contains("666")) {
                    showToast("请选择分红方式！");
                    return;
                }
                // The progress dialog opened here is closed by disMissDialog in both callbacks.
                showProgressDialog();
                GET_SET_FUNDTWO();
                break;

            // Closes the screen when the left header view's click is routed here.
            case R.id.ll_top_layout_left_view:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the change as a GET with the session id, fund code, order number and chosen method;
     * ratio is fixed at 1 and branchcode at 308, and the transactor fields go out empty.
     */
    private void GET_SET_FUNDTWO() {
        // Stays disabled until a callback re-enables it, so repeated taps cannot send a second
        // request while one is in flight.
        sure.setEnabled(false);
        Map<String, String> data = new HashMap<String, String>();
        data.put("sessionId", App.getContext().getSessionid());
        data.put("transactorcerttype", "");
        data.put("fundcode", Fundcode);
        data.put("transactionaccountid", dingdnahao);
        data.put("ratio", "1");//份额百分比
        data.put("branchcode", "308");//分行
        data.put("dividendmethod", dividendmethod);//红利发放方式
        data.put("transactorname", "");//委托人姓名
        data.put("transactorcertno", "");//证件号码
        data.put("deviceId", "android");//用于表明是安卓端的接口请求
        OkHttp3Util.doGet2(Url.GET_SET_FUNDTWO2, data, new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // OkHttp calls back on a background thread, so view changes are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sure.setEnabled(true);
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_SET_FUNDTWO", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, because reading it can block.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sure.setEnabled(true);
                        // A non-2xx response only re-enables the button and closes the progress
                        // dialog, with no message.
                        if (response.isSuccessful()) {
                            // The body goes through XMLUtils.xmlReturn and the result is parsed as
                            // JSON with a boolean success field.
                            String str = XMLUtils.xmlReturn(json, SiMuBouns.this, "2");
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                if (jsonObject.getBoolean("success")) {
                                    Intent intent = new Intent(SiMuBouns.this, ChangeFinalActivity.class);

                                    // When the reply has no usable appsheetserialno, the order
                                    // number from the Intent is passed on instead.
                                    if (!jsonObject.isNull("appsheetserialno")) {
                                        intent.putExtra("appsheetserialno", jsonObject.getString("appsheetserialno"));
                                    } else {
                                        intent.putExtra("appsheetserialno", dingdnahao);
                                    }
                                    intent.putExtra("biaozhi", dividendmethod);
                                    intent.putExtra("fundName", title);
                                    startActivity(intent);
                                    // finish removes this form so going back from the result page
                                    // does not return to it.
                                    finish();
                                } else {
                                    String message = jsonObject.getString("message");
                                    showToastLong(message);
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only reported through SimpleUtil; the user
                                // sees no message.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_SET_FUNDTWO", "onResponse");
                            }
                        }
                        disMissDialog();
                    }
                });

            }
        });
    }

}
