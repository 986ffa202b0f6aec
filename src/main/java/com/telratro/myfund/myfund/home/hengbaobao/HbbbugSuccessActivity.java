/*
 * Shows the result screen for a request identified by the appsheetserialno intent extra, together
 * with that request's details fetched from the server. setContentView reads the intent extras.
 * initViews then picks the failure or accepted layout from the Msg extra and calls initData, which
 * queries GET_CHAXUNINFOFINAL over OkHttp with the session id and serial number. If the reply
 * parses to at least one DealMeassageInfo, the first entry fills the date, fund, amount and serial
 * number views. An empty body, an empty list or a parse error sends the same query again through
 * execApi, whose reply arrives in onReceiveData. There, an empty or unparsable list makes
 * sendBugly hide the detail views and report the case.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telratro.myfund.myfund.buys.NewActivityHbbRecharge;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HbbbugSuccessActivity extends BaseActivity {
    TextView fundname,moeny;
    /**
     * Assigned to the current activity in setContentView, so it points at the most recently
     * created instance of this type.
     */
    public static HbbbugSuccessActivity instance;
    Date datet, datet1;
    private View header;
    TextView shouyidate, chakandate,order;
    ImageView yuan;
    private Button btn;
    ByteArrayInputStream tInputStringStream = null;
    String t1date, t2date, tdate1, ttdate;
    private TextView tv_aftertomorrow, tv_jine, tv_today, tv_tomorrow;

    /**
     * Entries parsed from either reply path; only the first entry is displayed.
     */
    private List<DealMeassageInfo> results;
    String T2="",T1 ="";
    ///银行卡，渠道等信息
    private String hfsignresult;
    private String bankcard;
    private String channelid;
    private String channelname;
    private String buymoney;
    private String transactiondate;

    LinearLayout activity_hbbbug_successa_result_linear;
    TextView  activity_hbbbug_successa_image,activity_hbbbug_successa_text,activity_shibai;
    /**
     * A Msg with text marks the failure state; initViews then shows this text in place of the
     * accepted state.
     */
    String Msg;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_hbbbug_success);
        instance = HbbbugSuccessActivity.this;

        buymoney = getIntent().getStringExtra("buymoney");
        hfsignresult = getIntent().getStringExtra("hfsignresult");
        transactiondate = getIntent().getStringExtra("transactiondate");
        channelid = getIntent().getStringExtra("channelid");
        channelname = getIntent().getStringExtra("channelname");
        bankcard = getIntent().getStringExtra("bankcard");
        Msg = getIntent().getStringExtra("Msg");
        System.out.println("^^^^^^^^^^^^^^^^%%%%%%%%%%%%%%%%%%%%%%%%%$$$$$$$$$$$$$$$$"+transactiondate);
    }

    @Override
    protected void initViews() {
        setTitle("结果详情");

        // The left header view is hidden, and the header's publish button is reused as a done
        // button whose clicks reach onViewClick.
        ll_top_layout_left_view.setVisibility(View.GONE);

        btn = (Button) findViewById(R.id.tv_text_main_publish);
        btn.setVisibility(View.VISIBLE);
        btn.setText("完成");
        btn.setBackground(null);
        findViewAddListener(R.id.tv_text_main_publish);
        header = findViewById(R.id.header);
        // ImmersionBar treats the header view as the title bar, so it fits under the immersive
        // status bar.
        ImmersionBar.with(this).titleBar(header).init();

        yuan = (ImageView) findViewById(R.id.yuan);
        shouyidate = (TextView) findViewById(R.id.shouyidate);
        chakandate = (TextView) findViewById(R.id.chakandate);
        fundname = (TextView) findViewById(R.id.fundname);
        moeny = (TextView) findViewById(R.id.moeny);
        order = (TextView) findViewById(R.id.order);
        activity_shibai = (TextView) findViewById(R.id.activity_shibai);
        //申请受理
        activity_hbbbug_successa_result_linear = (LinearLayout) findViewById(R.id.activity_hbbbug_successa_result_linear);
        activity_hbbbug_successa_image = (TextView) findViewById(R.id.activity_hbbbug_successa_image);
        activity_hbbbug_successa_text = (TextView) findViewById(R.id.activity_hbbbug_successa_text);

        // TextUtils.isEmpty counts both null and an empty string as empty, so only a Msg that has
        // text selects the failure icon, text and message.
        if(!TextUtils.isEmpty(Msg)){
            activity_hbbbug_successa_image.setBackgroundResource(R.drawable.icon_shibai);
            activity_hbbbug_successa_text.setText("支付失败");
            activity_hbbbug_successa_result_linear.setVisibility(View.GONE);
            activity_shibai.setVisibility(View.VISIBLE);
            activity_shibai.setText(Msg);
        }else {
            activity_hbbbug_successa_image.setBackgroundResource(R.drawable.icon_shouli);
            activity_hbbbug_successa_text.setText("申请已受理");
            activity_hbbbug_successa_result_linear.setVisibility(View.VISIBLE);
            activity_shibai.setVisibility(View.GONE);
        }

        // initData runs in both states, and only after every view it fills has been found above.
        initData();
    }

    private void initData() {
        try {
            showProgressDialog();
            Map<String,String>params=new HashMap<>();
            params.put("sessionId",App.getContext().getSessionid());
            params.put("appsheetserialno",getIntent().getStringExtra("appsheetserialno"));
            // The callbacks run on an OkHttp worker thread, so each one switches to the UI thread
            // with runOnUiThread before touching views or the dialog.
            OkHttp3Util.doGet2(Url.GET_CHAXUNINFOFINAL, params,new Callback(){

                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disMissDialog();
                            // A network failure only closes the dialog and reports the error; this
                            // path makes no second query, and the views keep their layout
                            // defaults.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData","onFailure");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read on the worker thread before switching threads, because
                    // OkHttp's string() does blocking I/O and the body can be consumed only once.
                    final String json=response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(json==null||json.equals("")){
                                // An empty body falls back to execApi; the progress dialog is
                                // closed when that reply is handled in onReceiveData.
                                RequestParams requestParams=new RequestParams(HbbbugSuccessActivity.this);
                                requestParams.put("sessionId",App.getContext().getSessionid());
                                requestParams.put("appsheetserialno",getIntent().getStringExtra("appsheetserialno"));
                                execApi(ApiType.GET_CHAXUNINFOFINAL,requestParams);
                                return;
                            }
                            // Extracts the list text from the reply, which parseArray below reads
                            // as a JSON array of DealMeassageInfo objects.
                            String xmlReturn=XMLUtils.xmlReturn(json,HbbbugSuccessActivity.this,"2");

                            try {

                                System.out.println("<><><><><><><><><>"+xmlReturn);
                                results = com.alibaba.fastjson.JSON.parseArray(xmlReturn, DealMeassageInfo.class);
                                // A null or empty list falls back to the execApi query rather than
                                // reporting it, so sendBugly is reached only after that second
                                // attempt.
                                if(results!=null&&results.size()>0) {
                                    // Each line joins the expected date and weekday with fixed
                                    // labels, separated by three spaces; date D and weekday W give
                                    // "   D   W   " followed by the labels.
                                    shouyidate.setText("   " + results.get(0).getExpectcfmdate() + "   " + results.get(0).getExpectcfmworkday() + "   确认份额" + "   " + "开始计算收益");
                                    chakandate.setText("   " + results.get(0).getExpectpftdate() + "   " + results.get(0).getExpectpftworkday() + "   " + "查看收益");
                                    yuan.setImageResource(R.drawable.shuangyuan);
                                    fundname.setText(results.get(0).getFundname());
                                    // The amount gets a yuan suffix, so an amount of 1000 shows as
                                    // 1000元.
                                    moeny.setText(results.get(0).getApplicationamount() + "元");
                                    order.setText(results.get(0).getAppsheetserialno());
                                    disMissDialog();
                                }else {
                                    RequestParams requestParams=new RequestParams(HbbbugSuccessActivity.this);
                                    requestParams.put("sessionId",App.getContext().getSessionid());
                                    requestParams.put("appsheetserialno",getIntent().getStringExtra("appsheetserialno"));
                                    execApi(ApiType.GET_CHAXUNINFOFINAL,requestParams);
                                }
                            }catch (Exception e){
                                // Any parse or view error also sends the execApi query and reports
                                // the exception.
                                RequestParams requestParams=new RequestParams(HbbbugSuccessActivity.this);
                                requestParams.put("sessionId",App.getContext().getSessionid());
                                requestParams.put("appsheetserialno",getIntent().getStringExtra("appsheetserialno"));
                                execApi(ApiType.GET_CHAXUNINFOFINAL,requestParams);
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initDate,onResponse","error");
                            }
                        }
                    });
                }
            });
        }catch (Exception e){
            // Catches only errors thrown while building or sending the request; errors raised
            // inside the callbacks are handled there.
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData","error");
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_text_main_publish:
                // Done closes the recharge screen through its static instance, then this activity.
                NewActivityHbbRecharge.instance.finish();
                finish();

                break;

            default:
                break;
        }

    }

    private String getTodayData() {
        String month[] = {"1", "3", "5", "7", "8", "10", "12"};
        String month2[] = {"4", "6", "9", "11"};
        List<String> list = Arrays.asList(month);
        List<String> list2 = Arrays.asList(month2);
        // 当前系统时间
        Calendar c = Calendar.getInstance();
        // 年份
        int year = c.get(Calendar.YEAR);
        // 月份
        int month_ = c.get(Calendar.MONTH) + 1;
        // 日期
        int date = c.get(Calendar.DATE);
        String t = "";
        if (month_ < 10) {
            if (date < 10) {
                t = "0" + month_ + "-0" + date;
            } else {
                t = "0" + month_ + "-" + date;
            }
        } else {
            if (date < 10) {
                t = month_ + "-0" + date;
            } else {
                t = month_ + "-" + date;
            }
        }
        return t;
    }

    @Override
    public void onReceiveData(ApiType requestApi, String result) {
        super.onReceiveData(requestApi, result);
        // A null reply for any request type shows a failure toast and closes the dialog.
        if (result == null) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (requestApi == ApiType.GET_CHAXUNINFOFINAL) {
            // An empty reply only closes the dialog; the detail views keep whatever they already
            // showed.
            if(result==null||result.equals("")){
                disMissDialog();
                return;
            }
            String xmlReturn=XMLUtils.xmlReturn(result,this);
            try {

                results = com.alibaba.fastjson.JSON.parseArray(xmlReturn, DealMeassageInfo.class);
                // If parseArray returns null, size() throws and the catch calls sendBugly, the
                // same outcome as an empty list.
                if(results.size()>0) {
                    shouyidate.setText("   " + results.get(0).getExpectcfmdate() + "   " + results.get(0).getExpectcfmworkday() + "   确认份额" + "   " + "开始计算收益");
                    chakandate.setText("   " + results.get(0).getExpectpftdate() + "   " + results.get(0).getExpectpftworkday() + "   " + "查看收益");
                    yuan.setImageResource(R.drawable.shuangyuan);
                    fundname.setText(results.get(0).getFundname());
                    moeny.setText(results.get(0).getApplicationamount() + "元");
                    order.setText(results.get(0).getAppsheetserialno());
                    disMissDialog();
                }else {
                    sendBugly();
                }
            }catch (Exception e){
                sendBugly();
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveDate","error");
            }
            // Closes the dialog whatever the outcome, including both sendBugly paths.
            disMissDialog();
        }
    }
    /**
     * Hides the six detail views, where yuan is removed from the layout while the text views keep
     * their space. It then files a caught exception through CrashReport, tagged with the session
     * id, serial number and class name.
     */
    private void sendBugly(){
        shouyidate.setVisibility(View.INVISIBLE);
        chakandate.setVisibility(View.INVISIBLE);
        yuan.setVisibility(View.GONE);
        fundname.setVisibility(View.INVISIBLE);
        moeny.setVisibility(View.INVISIBLE);
        order.setVisibility(View.INVISIBLE);
        CrashReport.putUserData(this,"sessionId", App.getContext().getSessionid());
        CrashReport.putUserData(this,"appsheetserialno",getIntent().getStringExtra("appsheetserialno"));
        CrashReport.putUserData(this,"class", this.getClass().toString());
        CrashReport.postCatchedException(new Throwable("MrxqActivity-data-hide"));
    }
}
