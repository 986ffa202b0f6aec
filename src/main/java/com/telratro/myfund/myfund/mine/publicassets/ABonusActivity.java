/*
 * Lets the user switch a fund's dividend handling between cash payout and reinvestment for the
 * transaction accounts passed in the launching Intent's extras. setContentView reads those extras,
 * initViews marks the current choice on two radio-style buttons, and onClick keeps the new choice
 * in dividendmethod. On confirm, onClick calls GET_SET_FUNDTWO once for each account that needs
 * changing. Each response is handled on the UI thread, and the first one that returns an
 * application serial number opens ChangeFinalActivity and closes this screen; the flag field stops
 * later responses from doing the same.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui_new.ChangeFinalActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
更改基金分红方式
 */
public class ABonusActivity extends BaseActivity implements View.OnClickListener {


    /**
     * dividendmethod holds the selection as a string: "1" for cash payout, "0" for reinvestment,
     * or "666" while nothing is selected. It is sent unchanged in every request.
     */
    private String fundcode, dividendmethod;
    private Bundle bundle;
    private TextView fundname;
    /**
     * Index i here is paired with index i of the split dividendmethods list on confirm.
     */
    private String[] transactionaccountid;
    /**
     * dividendmethods is the comma-joined list of each account's current method. It sets the
     * initial selection and decides which accounts are skipped on confirm.
     */
    private String dividendmethods, fundName, sessionId;
    private Button bt_1, bt_2;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_abonus2);
        // dividendmethod and dividendmethods must both be present: initViews switches on the first
        // and calls contains on the second, so a missing value throws there.
        bundle = getIntent().getExtras();
        fundcode = bundle.getString("fundcode");
        dividendmethod = bundle.getString("dividendmethod");
        transactionaccountid = bundle.getStringArray("transactionaccountids");
        dividendmethods = bundle.getString("dividendmethods");
        fundName = bundle.getString("fundName");
        sessionId = App.getContext().getSessionid();
    }

    @Override
    protected void initViews() {
        setTitle("分红方式");
        Log.e("交易账户", "initViews: "+ transactionaccountid );
         bt_1 = findViewById(R.id.bt_1);
         bt_2 = findViewById(R.id.bt_2);
         fundname = findViewById(R.id.fundname);
        bt_1.setOnClickListener(this);
        bt_2.setOnClickListener(this);

        findViewAddListener(R.id.xjfh_lin);
        findViewAddListener(R.id.hlzt_lin);
        findViewAddListener(R.id.sure);

        // "0" checks the reinvestment button (bt_2) and "1" checks the cash button (bt_1); any
        // other value leaves both buttons as the layout drew them.
        switch (dividendmethod){
            case "0":
                bt_1.setBackgroundResource(R.drawable.radio_unchecked);
                bt_2.setBackgroundResource(R.drawable.radio_checked);
                break;
            case "1":
                bt_1.setBackgroundResource(R.drawable.radio_checked);
                bt_2.setBackgroundResource(R.drawable.radio_unchecked);
                break;
        }
        // A "666" entry anywhere in the per-account list overrides the switch above: both buttons
        // are cleared and the selection becomes "666", so confirm refuses until the user taps an
        // option.
        if(dividendmethods.contains("666")){
            bt_1.setBackgroundResource(R.drawable.radio_unchecked);
            bt_2.setBackgroundResource(R.drawable.radio_unchecked);
            dividendmethod = "666";
        }

        fundname.setText(fundName);
    }
    @Override
    protected void onViewClick(View view) {
    }
    /**
     * flag changes from 1 to 2 once a response has navigated away. flags counts, per confirm, the
     * accounts whose current method already equals the chosen one.
     */
    private int flag = 1, flags = 0;/*标识更改后*/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_top_layout_left_view:
                this.finish();
                break;
            case R.id.bt_1:
            case R.id.xjfh_lin:/*现金分红*/
                bt_1.setBackgroundResource(R.drawable.radio_checked);
                bt_2.setBackgroundResource(R.drawable.radio_unchecked);
                dividendmethod = "1";
                break;

            case R.id.bt_2:
            case R.id.hlzt_lin:/*红利再投*/
                bt_1.setBackgroundResource(R.drawable.radio_unchecked);
                bt_2.setBackgroundResource(R.drawable.radio_checked);
                dividendmethod = "0";
                break;
            case R.id.sure:
                //确认接口
                if(dividendmethod.contains("666")){
                    showToast("请选择分红方式！");
                }else {
                    // On this path no account is compared and no progress dialog is shown, but
                    // each response still calls disMissDialog.
                    if (dividendmethods.contains("666")){
                        // In the "666" case every transaction account is submitted.
                        for (int i = 0; i < transactionaccountid.length; i++) {
                            GET_SET_FUNDTWO(transactionaccountid[i]);
                        }
                    }else {
                        flags = 0;
                        showProgressDialog();
                        // Drops the first character, then splits on commas. For example, ",1,0"
                        // gives ["1","0"], meaning account 0 is on cash and account 1 on
                        // reinvestment. split is indexed by account position, so it needs at least
                        // as many entries as transactionaccountid.
                        String[] split = dividendmethods.substring(1, dividendmethods.length()).split(",");
                        for (int i = 0; i < split.length; i++) {
                            Log.e("分红方式",split[i]+"");
                        }
                        for (int i = 0; i < transactionaccountid.length; i++) {

                            // An account whose entry already contains the chosen method is not
                            // sent and produces a toast. Every other account gets its own request.
                            if(split[i].contains(dividendmethod)){
                                Log.e("选择的是2222",dividendmethod + "----" + transactionaccountid[i]);
                                flags++;
                                if(Integer.parseInt(dividendmethod) == 0){
                                    showToast("您当前已经是红利再投，无需更改");
                                    disMissDialog();
                                }else {
                                    showToast("您当前已经是现金分红，无需更改");
                                    disMissDialog();
                                }
                            }else{
                                GET_SET_FUNDTWO(transactionaccountid[i]);
                                Log.e("选择的是",dividendmethod + "----" + transactionaccountid[i]);
                            }
                        }

                        // When every entry matched, flags equals split.length and no request was
                        // sent. For example, two accounts both at "1" with "1" chosen give flags
                        // 2, so this branch shows the current method.
                        if(Integer.parseInt(dividendmethod) == 1 && flags == split.length){
                            showToast("您当前是现金分红");
                            disMissDialog();
                        }
                        if(Integer.parseInt(dividendmethod) == 0 && flags == split.length){
                            showToast("您当前是红利再投");
                            disMissDialog();
                        }
                    }
                }
                break;
        }
    }

    /* 公募基金（分红方式设置 ）*/
    private void GET_SET_FUNDTWO(String transactionAccountId) {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("transactorcerttype", "");
        map.put("fundcode", fundcode);
        map.put("transactionaccountid", transactionAccountId);
        map.put("ratio", "1");
        map.put("branchcode", "308");
        map.put("dividendmethod", dividendmethod);
        map.put("transactorname", "");
        map.put("transactorcertno", "");


        OkHttp3Util.doGet2(Url.GET_SET_FUNDTWO, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_SET_FUNDTWO", "onFailure");
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                Log.e("请求数据为", "onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            String xmlReturn = XMLUtils.xmlReturn(json, ABonusActivity.this);
                            try {
                                // A reply containing appsheetserialno counts as success. Any other
                                // reply is parsed as JSON, and its msg field is shown.
                                if (xmlReturn.contains("appsheetserialno")){
                                    JSONObject jsonObject = new JSONObject(xmlReturn);
                                    String success = jsonObject.getString("appsheetserialno");
                                    if(success!=null){
                                        if (flag == 1) {/*防止重复跳转*/
                                            // When several accounts are submitted in one confirm,
                                            // several responses can arrive, but only the first
                                            // gets past the flag check. It passes on the serial
                                            // number, the chosen method as biaozhi, and the fund
                                            // name.
                                            Intent intent2 = new Intent(ABonusActivity.this, ChangeFinalActivity.class);
                                            intent2.putExtra("appsheetserialno", jsonObject.getString("appsheetserialno"));
                                            intent2.putExtra("biaozhi", dividendmethod);
                                            intent2.putExtra("fundName", fundName);
                                            startActivity(intent2);
                                            finish();
                                            flag = 2;
                                        }
                                    }else {
                                        String loginflag = jsonObject.getString("loginflag");
                                        showToast("对不起，方式变更失败！");
                                    }
                                }else {
                                    JSONObject jsonObject = new JSONObject(xmlReturn);
                                    String msg = jsonObject.getString("msg");
                                    showToastLong(msg);
                                }
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_SET_FUNDTWO", "onResponse");
                            }
                        }
                        // Runs for every response, including unsuccessful ones and ones that fail
                        // JSON parsing, so the dialog is always closed.
                        disMissDialog();
                    }
                });
            }

        });
    }
}
