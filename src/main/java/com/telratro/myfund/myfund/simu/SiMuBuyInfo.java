/*
 * Shows the detail of one private-fund transaction handed over in Intent extras, and lets the user
 * cancel an order that is still awaiting confirmation. setContentView copies every extra into
 * fields. initViews then binds the views and runs setViewHide before setValue, so the flag-1
 * layout changes come first and setValue may overwrite them. setValue branches on CUSTNO: offline
 * records decode a numeric cancelStatus plus businessType and status codes, while online records
 * decode a letter cancel flag and text status codes. onViewClick opens the contract or transfer
 * screens, or calls GETSMZCDG, which posts the order number on a worker thread and handles the
 * reply on the UI thread.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.privatefund.PrivateFundWebViewActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 私募交易记录详情，可对待确认的订单发起撤单
 */
public class SiMuBuyInfo extends BaseActivity {

    /**
     * Points to the most recently created screen; it is assigned at the end of setContentView.
     */
    public static SiMuBuyInfo instance;
    private TextView  tv1,tv2,tv3,tv4,tv5,fundname;
    /**
     * Raw string extras. setValue calls length or equals on addDate, cancelStatus, CUSTNO,
     * businessType and status, and in some branches on ManagerConfirm, ClientVisit and
     * DEFDIVIDENDMETHOD, so these extras must be present for the branches that reach them.
     */
    private String depositacct, name, time, amount, charge, buyAmount, status, businessType, addDate, orderNum,
            dealNetValue, dealPortion, cancelStatus, CUSTNO,ManagerConfirm,ClientVisit,DEFDIVIDENDMETHOD,appsheetserialno;
    private TextView buy_time,buy_status2,buy_time2, buy_name, buy_payinfo, buy_bank, buy_money, buy_number, buy_money2, buy_money3, buy_status;
    private TextView why_buy;
    private RelativeLayout linear1,linear2;
    private ImageView buy_look1, buy_look2;
    /**
     * Read from the int extra "flag" with default 0. Value 1 hides the purchase rows, shows the
     * dividend method, and is the only case in which the cancel button is made visible.
     */
    private int flag;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_si_mu_buy_info);
        Intent intent = getIntent();
        depositacct = intent.getStringExtra("depositacct");
        name = intent.getStringExtra("name");
        time = intent.getStringExtra("time");
        amount = intent.getStringExtra("Amount");
        charge = intent.getStringExtra("Charge");
        buyAmount = intent.getStringExtra("buyAmount");
        status = intent.getStringExtra("status");
        businessType = intent.getStringExtra("businessType");
        addDate = intent.getStringExtra("addDate");
        orderNum = intent.getStringExtra("orderNum");
        dealNetValue = intent.getStringExtra("dealNetValue");
        dealPortion = intent.getStringExtra("dealPortion");
        cancelStatus = intent.getStringExtra("cancelStatus");
        CUSTNO=intent.getStringExtra("CUSTNO");
        ManagerConfirm=intent.getStringExtra("ManagerConfirm");
        ClientVisit=intent.getStringExtra("ClientVisit");
        DEFDIVIDENDMETHOD=intent.getStringExtra("DEFDIVIDENDMETHOD");
        appsheetserialno = intent.getStringExtra("appsheetserialno");
        // A missing extra yields 0, so the cancel button stays hidden unless the caller passes 1.
        flag = getIntent().getIntExtra("flag", 0);
        instance = this;
    }

    @Override
    protected void initViews() {
        setTitle("记录详情");
        buy_time = (TextView) findViewById(R.id.buy_time);
        fundname=(TextView)findViewById(R.id.fundname);
        buy_time2 = (TextView) findViewById(R.id.buy_time2);
        buy_status = (TextView) findViewById(R.id.buy_status);
        buy_name = (TextView) findViewById(R.id.buy_name);
        buy_payinfo = (TextView) findViewById(R.id.buy_payinfo);
        buy_bank = (TextView) findViewById(R.id.buy_bank);
        buy_money = (TextView) findViewById(R.id.buy_money);
        buy_number = (TextView) findViewById(R.id.buy_number);
        buy_money2 = (TextView) findViewById(R.id.buy_money2);
        buy_money3 = (TextView) findViewById(R.id.buy_money3);
        buy_status2 = (TextView) findViewById(R.id.buy_status2);

        buy_look1 = (ImageView) findViewById(R.id.buy_look1);
        buy_look2 = (ImageView) findViewById(R.id.buy_look2);

        why_buy=(TextView)findViewById(R.id.why_buy);

        tv1=(TextView)findViewById(R.id.tv1);
        tv2=(TextView)findViewById(R.id.tv2);
        tv3=(TextView)findViewById(R.id.tv3);
        tv4=(TextView)findViewById(R.id.tv4);
        tv5=(TextView)findViewById(R.id.tv5);
        linear1=(RelativeLayout) findViewById(R.id.linear1);
        linear2=(RelativeLayout) findViewById(R.id.linear2);

        // Runs before setValue, so the dividend text it puts in buy_status survives only where
        // setValue leaves buy_status alone, for example offline businessType 29 or an online code
        // outside the mapped list.
        setViewHide();

        setValue();
        // The cancel button is not registered here; setValue registers it only in the cases where
        // it becomes visible.
        findViewAddListener(R.id.buy_look1);
        findViewAddListener(R.id.buy_look2);
    }


    private void setViewHide(){
        if(flag == 1){
            findViewById(R.id.hide_flag_linear1).setVisibility(View.GONE);
            findViewById(R.id.hide_flag_text_type).setVisibility(View.GONE);

            // "0" shows 红利再投 and any other value shows 现金分红; callers passing flag 1 must also
            // supply DEFDIVIDENDMETHOD.
            buy_status.setText(DEFDIVIDENDMETHOD.equals("0")?"红利再投":"现金分红");

            findViewById(R.id.hide_flag_linear2).setVisibility(View.GONE);
            findViewById(R.id.hide_flag_linear3).setVisibility(View.GONE);
            findViewById(R.id.hide_flag_linear4).setVisibility(View.GONE);
            findViewById(R.id.hide_flag_linear5).setVisibility(View.GONE);
            findViewById(R.id.hide_flag_linear6).setVisibility(View.GONE);
            findViewById(R.id.hide_flag_linear7).setVisibility(View.GONE);

            ((TextView)findViewById(R.id.hide_flag_text_status)).setText("状态");

            // These two rows are hidden again by setValue in the cancelled branches, so hiding
            // them here matters for the other statuses.
            linear1.setVisibility(View.GONE);
            linear2.setVisibility(View.GONE);
        }
    }

    private void setValue() {

        // Caps the displayed date at 21 characters: a 25-character addDate shows its first 21,
        // while one of 21 or fewer characters is shown whole.
        if(addDate.length()>20){
            buy_time.setText(addDate.substring(0,21));
        }else{
            buy_time.setText(addDate);
        }

        buy_number.setText(dealPortion + "份");
        buy_time2.setText(time);
        buy_name.setText(name);
        fundname.setText(name);
        buy_money.setText(buyAmount + "元");
        buy_bank.setText(depositacct);
        buy_money2.setText(charge + "元");
        buy_money3.setText(dealNetValue);
        Log.e("是否是撤单SiMuBuyInfo", cancelStatus);
        Log.e("是否是撤单SiMuBuyInfo", CUSTNO);
        Log.e("是否是撤单SiMuBuyInfo", businessType);
        Log.e("是否是撤单SiMuBuyInfo", status);
        // Only the exact literal "线下" selects the offline branch; any other value, including an
        // empty string, takes the online branch.
        if(CUSTNO.equals("线下")){//线下
            // Here cancelStatus must parse as an int. Any nonzero value, e.g. "1", counts as
            // cancelled, and the net value, share and fee fields are replaced with "--".
            if(Integer.parseInt(cancelStatus)!=0){
                buy_status.setText(businessType.equals("3")?"赎回":"申购");
                buy_status2.setText("已撤单");

                linear1.setVisibility(View.GONE);
                linear2.setVisibility(View.GONE);
                buy_money3.setText("--");
                buy_number.setText("--份");
                buy_money2.setText("--");
                why_buy.setVisibility(View.GONE);
            }else{
                // Types 1 and 2 run the same logic, except that type 2 also hides linear1. The
                // last setText wins: status "4" with ManagerConfirm "1" ends as 确认成功, and
                // ManagerConfirm "2" turns 买入成功 into 确认失败.
                if(businessType.equals("1")){
                    buy_status.setText("申购");
                    if(status.equals("4")){
                        buy_status2.setText("买入成功");
                        why_buy.setVisibility(View.GONE);
                    }else if(status.equals("5")){
                        buy_status2.setText("买入失败");
                        why_buy.setVisibility(View.GONE);
                    }

                    // Placed after the status check so that a confirmation result takes precedence
                    // over the buy result.
                    if(ManagerConfirm.equals("2")||ClientVisit.equals("2")){
                        buy_status2.setText("确认失败");
                    }

                    if(ManagerConfirm.equals("1")){
                        buy_status2.setText("确认成功");
                        buy_number.setText(dealPortion + "份");
                    }
                }else if(businessType.equals("2")){
                    linear1.setVisibility(View.GONE);
                    buy_status.setText("申购");
                    if(status.equals("4")){
                        buy_status2.setText("买入成功");
                        why_buy.setVisibility(View.GONE);
                    }else if(status.equals("5")){
                        buy_status2.setText("买入失败");
                        why_buy.setVisibility(View.GONE);
                    }

                    if(ManagerConfirm.equals("2")||ClientVisit.equals("2")){
                        buy_status2.setText("确认失败");
                    }

                    if(ManagerConfirm.equals("1")){
                        buy_status2.setText("确认成功");
                        buy_number.setText(dealPortion + "份");
                    }
                }else if(businessType.equals("3")){
                    buy_status.setText("赎回");
                    tv1.setText("确认金额：");
                    tv2.setText("确认份额：");
                    tv3.setText("确认净值：");
                    tv4.setText("赎回费：");
                    tv5.setText("赎回申请：");
                    if(status.equals("4")){
                        buy_status2.setText("卖出成功");
                        buy_status2.setTextColor(getResources().getColor(R.color.blue));
                        why_buy.setVisibility(View.GONE);
                        buy_number.setText(dealPortion + "份");
                    }
                    if(status.equals("5")){
                        buy_status2.setText("卖出失败");
                        why_buy.setVisibility(View.VISIBLE);
                    }
                }else if(businessType.equals("29")){
                    buy_status2.setText("确认中");
                    if (flag == 1) {
                        //撤单
                        findViewById(R.id.re_cance_llation_button).setVisibility(View.VISIBLE);
                        findViewAddListener(R.id.re_cance_llation_button);
                    }
                }
            }
        }else{//线上

            // Unmapped business codes leave buy_status as it was before setValue ran.
            if(businessType.equals("20")||businessType.equals("22")){
                buy_status.setText("申购");
            }
            if(businessType.equals("24")||businessType.equals("25")){
                buy_status.setText("卖出");
            }
            if(businessType.equals("29")){
                buy_status.setText("设置分红");
            }
            if(businessType.equals("43")){
                buy_status.setText("分红");
            }


            // Online records mark cancellation with the letter "T", unlike the numeric offline
            // cancelStatus.
            if (cancelStatus.equals("T")) {
                //撤单
                buy_status2.setText("已撤单");

                linear1.setVisibility(View.GONE);
                linear2.setVisibility(View.GONE);
                buy_money3.setText("--");
                buy_number.setText("--份");
                buy_money2.setText("--");
                why_buy.setVisibility(View.GONE);
            } else {
                //未撤单

                switch (status) {
                    case "01":
                        buy_status2.setText("打款待确认");
                        break;
                    case "02":
                        buy_status2.setText("交易待报送");
                        break;
                    case "04":
                        buy_status2.setText("交易已置废");
                        break;
                    case "05":
                        buy_status2.setText("交易已撤单");
                        break;
                    // "2222" and "06" show the same text, and both reveal and register the cancel
                    // button when flag is 1; any unlisted code falls to 交易异常.
                    case "2222":
                        buy_status2.setText("交易待确认");
                        if (flag == 1) {
//撤单
                            findViewById(R.id.re_cance_llation_button).setVisibility(View.VISIBLE);
                            findViewAddListener(R.id.re_cance_llation_button);
                        }
                        break;
                    case "06":
                        buy_status2.setText("交易待确认");

                        if (flag == 1) {
                            findViewById(R.id.re_cance_llation_button).setVisibility(View.VISIBLE);
                            findViewAddListener(R.id.re_cance_llation_button);
                        }
                        break;
                    case "07":
                        buy_status2.setText("交易成功");
                        break;
                    case "08":
                        buy_status2.setText("交易成功");
                        break;

                    default:
                        buy_status2.setText("交易异常");
                        break;
                }

            }

        }


    }

    @Override
    protected void onViewClick(View view) {
        // Handles the ids registered in initViews and setValue.
        switch (view.getId()) {
            case R.id.buy_look1:
                // An empty or missing appsheetserialno opens ContractActivity with the name, the
                // order number and the Fundcode extra read straight from this screen's intent.
                // Otherwise the web view opens with the serial number and the String flag "2".
                if (TextUtils.isEmpty(appsheetserialno)) {
                    Intent intent = new Intent(SiMuBuyInfo.this, ContractActivity.class);
                    intent.putExtra("names", name);
                    intent.putExtra("OrderNum", orderNum);
                    intent.putExtra("Fundcode", getIntent().getStringExtra("Fundcode"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SiMuBuyInfo.this, PrivateFundWebViewActivity.class);
                    intent.putExtra("appsheetserialno", appsheetserialno);
                    intent.putExtra("flag", "2");
                    startActivity(intent);
                }
                break;
            case R.id.buy_look2:
                Intent intent = new Intent(SiMuBuyInfo.this, SiMuTransfer2.class);
                // Here flag is sent as an int 2, whereas the web view branch sends a String, so
                // each extra's type has to match how its target reads it.
                intent.putExtra("dingdnahao", orderNum);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            // Reachable only after setValue has made the button visible and registered it.
            case R.id.re_cance_llation_button:
                //单个撤单接口
                GETSMZCDG();
                break;
        }
    }


    /**
     * 单个私募基金撤单
     */
    private void GETSMZCDG() {
        // 新建线程
        new Thread() {
            @Override
            public void run() {
                try {
                    // The request body carries only orderNum.
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("orderNum", orderNum);
                    // postJson delivers its callbacks off the UI thread. Exceptions raised while
                    // building the JSON or issuing the call are caught below and reported with the
                    // tag "error".
                    OkHttp3Util.postJson(Url.GETSMZCDG, jsonObject1, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            // View work and the error report are moved to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    //发送错误消息
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETSMZCDG", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {

                            // The body is read here, on the callback thread, because OkHttp's
                            // string() performs I/O and a body can be consumed only once; the
                            // final copy is then handed to the UI runnable.
                            final String json = response.body().string();
                            Log.e("==私募单个撤单成功返回==：", json);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // Non-2xx replies skip parsing, but the dialog is still
                                    // dismissed below.
                                    if (response.isSuccessful()) {
                                        try {
                                            // The raw body passes through XMLUtils.xmlReturn
                                            // before fastjson parses it. The code expects a
                                            // boolean success, data.msg and a top-level message.
                                            com.alibaba.fastjson.JSONObject json2 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, SiMuBuyInfo.this, "2"));
                                            boolean success = json2.getBoolean("success");
                                            if (success) {
                                                String data = json2.getJSONObject("data").getString("msg");

                                                Log.e("撤单返回数据  ",data);

                                                // msg "0000" shows a toast and opens
                                                // SiMuCancelSuccess, and "1111" shows the server
                                                // message. For these and any other msg, the screen
                                                // finishes whenever success is true, while success
                                                // false keeps it open.
                                                if (data.equals("0000")) {
                                                    showToastCenter("撤单成功");
                                                    startActivity(new Intent(SiMuBuyInfo.this, SiMuCancelSuccess.class));
                                                } else if (data.equals("1111")) {
                                                    showToastCenter(json2.getString("message"));

                                                }
                                                finish();
                                            } else {
                                                showToastCenter(json2.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            //发送错误消息
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETSMZCDG", "onResponse");
                                        }
                                    }
                                    // Runs for every response, including non-2xx replies and parse
                                    // failures caught above.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    //发送错误消息
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETSMZCDG", "error");
                }
            }
        }.start();
    }

}
