/*
 * Shows the result of a redemption order identified by the appsheetserialno extra. initViews sets
 * up the header and a Done button, then GET_DATA queries GET_CHAXUNINFOFINAL over OkHttp. A usable
 * reply fills the date, fund name, share amount and order number from the first DealMeassageInfo
 * record. An empty body, an empty list or a parse error repeats the query through execApi, whose
 * reply lands in onReceiveData; a failure there hides the detail views and reports through
 * sendBugly.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DealMeassageInfo;
import com.telratro.myfund.myfund.buys.NewHbbRedeemActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HbbRedommSucessActivity extends BaseActivity {

    private List<DealMeassageInfo> results;
    TextView order, moeny, fundname, shouyidate, chakandate;
    ImageView yuan;
    ByteArrayInputStream tInputStringStream = null;
    private Button btn;
    private View header;
    /**
     * Serial number of the order to look up, taken from the launching intent; both queries send it
     * together with the session id.
     */
    private String appsheetserialno;
    private String flag;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_hbb_redomm_sucess);
        flag = getIntent().getStringExtra("flag");
        appsheetserialno = getIntent().getStringExtra("appsheetserialno");
    }

    /**
     * Runs the first of up to two attempts. It must run after initViews has found the text views,
     * since both success paths write to them.
     */
    private void GET_DATA() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("appsheetserialno", appsheetserialno);
        OkHttp3Util.doGet2(Url.GET_CHAXUNINFOFINAL, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                HbbRedommSucessActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure closes the dialog and reports the error, but does not
                        // retry through execApi the way a bad body does.
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread, and only the finished string is
                // passed to the UI thread, where the views may be touched.
                final String json = response.body().string();
                HbbRedommSucessActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body falls back to execApi for the same query.
                        if (json != null && !json.equals("")) {
                            // This call passes the extra "2" argument, unlike the two-argument
                            // form that onReceiveData uses for the execApi reply.
                            String s = XMLUtils.xmlReturn(json, HbbRedommSucessActivity.this, "2");
                            try {
                                System.out.println("<><><><><><><><><>" + s);
                                results = JSON.parseArray(s, DealMeassageInfo.class);
                                // Only the first record is shown even when the list holds more. In
                                // the retry branches the dialog stays open until onReceiveData
                                // closes it.
                                if (results != null && results.size() > 0) {
                                    // The expected confirmation date and its workday label are
                                    // each padded with three spaces before a fixed suffix.
                                    shouyidate.setText("   " + results.get(0).getExpectcfmdate() + "   " + results.get(0).getExpectcfmworkday() + "   24：00前确认金额");
                                    chakandate.setVisibility(View.GONE);
                                    yuan.setImageResource(R.drawable.danyuan);
                                    fundname.setText(results.get(0).getFundname());
                                    moeny.setText(results.get(0).getApplicationvol() + "份");
                                    order.setText(results.get(0).getAppsheetserialno());
                                    disMissDialog();
                                } else {
                                    RequestParams params = new RequestParams(HbbRedommSucessActivity.this);
                                    params.put("sessionId", App.getContext().getSessionid());
                                    params.put("appsheetserialno",appsheetserialno);
                                    execApi(ApiType.GET_CHAXUNINFOFINAL, params);
                                }
                            } catch (Exception e) {
                                RequestParams params = new RequestParams(HbbRedommSucessActivity.this);
                                params.put("sessionId", App.getContext().getSessionid());
                                params.put("appsheetserialno",appsheetserialno);
                                execApi(ApiType.GET_CHAXUNINFOFINAL, params);
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initDate,onResponse", "error");
                            }
                        } else {
                            RequestParams params = new RequestParams(HbbRedommSucessActivity.this);
                            params.put("sessionId", App.getContext().getSessionid());
                            params.put("appsheetserialno",appsheetserialno);
                            execApi(ApiType.GET_CHAXUNINFOFINAL, params);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initViews() {
        setTitle("结果详情");
        // The left header view is hidden and onKeyDown consumes the back key, so the Done button
        // is the way off this screen.
        ll_top_layout_left_view.setVisibility(View.GONE);
        btn = (Button) findViewById(R.id.tv_text_main_publish);
        btn.setVisibility(View.VISIBLE);
        btn.setText("完成");
        btn.setBackground(null);
        findViewAddListener(R.id.tv_text_main_publish);
        header = findViewById(R.id.header);
        // ImmersionBar fits the header view under the status bar.
        ImmersionBar.with(this).titleBar(header).init();
        yuan = (ImageView) findViewById(R.id.yuan);
        shouyidate = (TextView) findViewById(R.id.shouyidate);
        chakandate = (TextView) findViewById(R.id.chakandate);
        fundname = (TextView) findViewById(R.id.fundname);
        moeny = (TextView) findViewById(R.id.moeny);
        order = (TextView) findViewById(R.id.order);
        GET_DATA();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_text_main_publish:
                Intent intent = new Intent(this, NewHbbActivity.class);
                // The static instances of NewHbbRedeemActivity and NewHbbActivity are finished
                // before a new NewHbbActivity starts, which leaves a single fresh copy of it in
                // the stack.
                NewHbbRedeemActivity.instance.finish();
                NewHbbActivity.instance.finish();
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onReceiveData(ApiType apiType, String response) {
        super.onReceiveData(apiType, response);
        if (response == null) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (apiType == ApiType.GET_CHAXUNINFOFINAL) {
            if (response != null && !response.equals("")) {
                String s = XMLUtils.xmlReturn(response, HbbRedommSucessActivity.this);
                try {
                    results = JSON.parseArray(s, DealMeassageInfo.class);
                    // On this second attempt an empty list is final: there is no further retry,
                    // and sendBugly hides the details and reports the case.
                    if (results.size() > 0) {
                        shouyidate.setText("   " + results.get(0).getExpectcfmdate() + "   " + results.get(0).getExpectcfmworkday() + "   24：00前确认金额");
                        chakandate.setVisibility(View.GONE);
                        yuan.setImageResource(R.drawable.danyuan);
                        fundname.setText(results.get(0).getFundname());
                        moeny.setText(results.get(0).getApplicationvol() + "份");
                        order.setText(results.get(0).getAppsheetserialno());
                        disMissDialog();
                    } else {
                        sendBugly();
                    }
                } catch (Exception e) {
                    sendBugly();
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveDate", "error");
                }
            }
            // Reached on every outcome for this API type, so the dialog closes even after
            // sendBugly.
            disMissDialog();
        }
    }

    /**
     * Hides every detail view so no partial data stays visible. It then attaches the session id,
     * order number and class name as Bugly user data and posts a caught exception so the empty
     * result can be traced.
     */
    private void sendBugly() {
        shouyidate.setVisibility(View.INVISIBLE);
        chakandate.setVisibility(View.INVISIBLE);
        yuan.setVisibility(View.GONE);
        fundname.setVisibility(View.INVISIBLE);
        moeny.setVisibility(View.INVISIBLE);
        order.setVisibility(View.INVISIBLE);
        CrashReport.putUserData(this, "sessionId", App.getContext().getSessionid());
        CrashReport.putUserData(this, "appsheetserialno", getIntent().getStringExtra("appsheetserialno"));
        CrashReport.putUserData(this, "class", getClass().toString());
        CrashReport.postCatchedException(new Throwable("MrxqActivity-data-hide"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes it, so pressing back does not close this
        // screen; every other key returns false without calling the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
