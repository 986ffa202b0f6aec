/*
 * Shows the detail of one fund trade record passed in from a list screen, and lets the user cancel
 * the order or pay an unpaid subscription after entering the trade password. setContentView takes
 * the record from the intent into res and a DealMeassageInfo copy. initViews then fills the labels
 * through selectView, which dispatches on business code and status to buy, buy1, sell or other.
 * For some code and status pairs a confirmed-trade history query runs, and its response writes
 * confirmed shares, NAV and fee into dInfo before the view is drawn again, while a separate date
 * request decides whether the cancel button appears. Payment is a chain of calls: unpaid-order
 * lookup, then the active bank list, then either a GET_BANKPAYTWO request or a ready-pay call that
 * may poll every three seconds until it gets a final answer.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.PayLoadResultActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.BankList;
import com.telratro.myfund.beans.Competition.GET_CHAXUNDS;
import com.telratro.myfund.beans.Competition.SureOK;
import com.telratro.myfund.beans.DealMeassageInfo;
import com.telratro.myfund.beans.UnpaidInfo;
import com.telratro.myfund.myfund.ui_new.MrxqActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.CustomDialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.ReboundScrollView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views and callbacks share state through fields: res stays the record from the list, dInfo
 * gathers confirmed values from the history query, results and results1 feed the payment requests,
 * and msg carries text to the dialogs.
 */
public class CompetitionRecordXqActivity extends BaseActivity {

    /**
     * Label views reused by every business code: each render method writes its own captions into
     * the same views, so any view a branch leaves untouched keeps its layout default or whatever
     * an earlier render put there.
     */
    private TextView fundname, money, fundstatus, querendate, moneydate, apply, product, productname, moneypur, purmoney;
    private TextView paydate, date, tvcon, conmoeny, sharemoeny, conworth, charge, condate, renmoney, order;
    private ImageView yuan;
    /**
     * Containers whose visibility the render branches toggle; lycon wraps the confirmation block,
     * and rengou is made visible only by the subscription branches for statuses 1 and 2.
     */
    private LinearLayout lvapply, lycon, lyconmoeny, lysharemoeny, lyconworth, lycharge, rengou;
    private ReboundScrollView scroll;
    /**
     * btn is the title-bar button relabelled as the cancel action; it stays as the layout sets it
     * until the date check or a withdrawn-status branch changes its visibility.
     */
    private Button btn, bt_applydeal;
    Bundle bundle;
    /**
     * Copy of the list record that the history response later overwrites with confirmed shares,
     * amount, NAV, fee, confirm date and return message, so renders run after that response show
     * the confirmed values.
     */
    private DealMeassageInfo dInfo = new DealMeassageInfo();
    /**
     * The record exactly as passed in; render code reads application data, dates and status codes
     * from it and never changes it.
     */
    private GET_CHAXUNDS res;
    private SharedPreferences preferences;
    private String sessionid, fundname1;
    /**
     * Single-element list holding the same object as dInfo; payment code reads serial number, fund
     * name, channel and card fields from its first entry.
     */
    private List<DealMeassageInfo> results;
    ByteArrayInputStream tInputStringStream = null;
    /**
     * Encrypted and URL-encoded form of the password most recently typed into a dialog; later
     * steps compare it or reuse it.
     */
    private String PassWord;
    /**
     * Stored password value from the "Setting2" preferences; typed input is compared against it,
     * and the cancel request sends it as tpasswd.
     */
    private String EncodePassWord;
    /**
     * Created in each password dialog's OK handler; later payment steps reuse the same instance to
     * encrypt the mobile number, so they rely on a dialog having run first.
     */
    MyDES desEpt;
    private CustomDialog customDialog;
    private CustomDialog.InputDialogListener inputDialogListener;
    /**
     * Unpaid-order records parsed from the GET_UNPAIN response; only the first entry is read, and
     * it supplies amount, channel, TA number, money account and fund code for payment.
     */
    private List<UnpaidInfo> results1;
    /**
     * Message shown by dialogfh and dialogfh2; those methods read it when called, so it must be
     * set before they are invoked.
     */
    private String msg;
    /**
     * Amount sent with a cancellation; only buy() assigns it, for statuses "00" to "03", so on
     * other paths it keeps whatever value it already holds.
     */
    private String Money;
    private String sessionId;
    private String charge1, nav;
    private String confirmedvol;
    /**
     * Formats with at least one integer digit and exactly two decimals: 1233 becomes "1233.00" and
     * 0.5 becomes "0.50".
     */
    final DecimalFormat dft = new DecimalFormat("######0.00");
    /**
     * Confirmed-trade records from the history query; each response is appended to this list
     * rather than replacing it.
     */
    private List<SureOK> resultss = new ArrayList<SureOK>();//      已确认交易的查询结果
    /**
     * Strings from the date service; the cancel check reads them as "MM-dd" in their first five
     * characters.
     */
    private String tv_tomorrow, tv_aftertomorrow;//              明天后天日期
    /**
     * Device UUID and local IPv4 address captured once in initViews and sent as groupId and
     * address with the post-payment notification request.
     */
    private UUID deviceUuid;
    private String localHostIp;

    @Override
    protected void setContentView() {
        // Runs before initViews, which depends on res, dInfo, sessionId and EncodePassWord being
        // set here.
        setContentView(R.layout.activity_competition_record_xq);
        bundle = getIntent().getExtras();

        // The intent must carry a serializable "dealMessage" extra of type GET_CHAXUNDS; without
        // it the methods that read res fail.
        res = (GET_CHAXUNDS) bundle.getSerializable("dealMessage");
        // Serialising res to JSON and parsing it back as DealMeassageInfo copies every field whose
        // name matches, giving a separate object that the history response can update without
        // touching res.
        results = Arrays.asList(JSON.parseObject(JSON.toJSONString(res), DealMeassageInfo.class));// 订单详情：列表传来的这一笔（同名字段），显示和支付都用它
        dInfo = results.get(0);
        Log.e("订单号", "setContentView: " + res.getAppsheetserialno());
        // Both values come from the "Setting2" preferences and are null if they were never saved.
        sessionId = getSharedPreferences("Setting2", MODE_PRIVATE).getString("sessionid", null);
        EncodePassWord = getSharedPreferences("Setting2", MODE_PRIVATE).getString("EncodePassWord", null);
    }

    /**
     * Despite the name, returns the date seven days after now as yyyyMMdd; the history query uses
     * it as its end date.
     */
    private String today() {
        // 七天后的日期，格式 yyyyMMdd
        Calendar c = Calendar.getInstance();
        // Calendar is lenient by default, so a day past the month end rolls over: on the 28th of
        // January, day 35 becomes the 4th of February.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 7);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // Month and day are padded to two digits: month index 1 and day 4 produce the year
        // followed by "0204"; month 11 and day 15 give the year followed by "1215".
        String aftertomorrow1 = mMonth + 1 < 10 ? "" + mYear + (0 + "" + (mMonth + 1)) + (mDay < 10 ? "0" + mDay : mDay) : "" + mYear + (mMonth + 1) + (mDay < 10 ? "0" + mDay : mDay);
        return aftertomorrow1;
    }

    @Override
    protected void onStop() {
        super.onStop();
        OkHttp3Util.cancel();
    }

    @Override
    protected void initViews() {
        setTitle("记录详情");
        scroll = (ReboundScrollView) findViewById(R.id.scroll);
        btn = (Button) findViewById(R.id.tv_text_main_publish);
        btn.setText("撤销");
        btn.setBackground(null);
        // Click events from these ids reach onViewClick through the base class helper; the pay
        // button's listener is added further down.
        findViewAddListener(R.id.tv_text_main_publish);

        yuan = (ImageView) findViewById(R.id.yuan);
        fundname = (TextView) findViewById(R.id.fundname);
        money = (TextView) findViewById(R.id.money);
        fundstatus = (TextView) findViewById(R.id.fundstatus);
        querendate = (TextView) findViewById(R.id.querendate);
        lvapply = (LinearLayout) findViewById(R.id.lvapply);
        moneydate = (TextView) findViewById(R.id.moneydate);
        apply = (TextView) findViewById(R.id.apply);
        product = (TextView) findViewById(R.id.product);
        productname = (TextView) findViewById(R.id.productname);

        moneypur = (TextView) findViewById(R.id.moneypur);
        purmoney = (TextView) findViewById(R.id.purmoney);
        paydate = (TextView) findViewById(R.id.paydate);
        date = (TextView) findViewById(R.id.date);

        tvcon = (TextView) findViewById(R.id.tvcon);
        lycon = (LinearLayout) findViewById(R.id.lycon);
        lyconmoeny = (LinearLayout) findViewById(R.id.lyconmoeny);
        conmoeny = (TextView) findViewById(R.id.conmoeny);
        lysharemoeny = (LinearLayout) findViewById(R.id.lysharemoeny);
        sharemoeny = (TextView) findViewById(R.id.sharemoeny);
        lyconworth = (LinearLayout) findViewById(R.id.lyconworth);
        conworth = (TextView) findViewById(R.id.conworth);
        lycharge = (LinearLayout) findViewById(R.id.lycharge);
        charge = (TextView) findViewById(R.id.charge);
        condate = (TextView) findViewById(R.id.condate);
        order = (TextView) findViewById(R.id.order);
        rengou = (LinearLayout) findViewById(R.id.rengou);

        bt_applydeal = (Button) findViewById(R.id.bt_applydeal);
        renmoney = (TextView) findViewById(R.id.renmoney);
        findViewAddListener(R.id.bt_applydeal);
        // Read once here so that the payment callbacks, which run later and possibly more than
        // once, reuse the same values.
        deviceUuid = Url.getDeviceUuid();
        localHostIp = getLocalHostIp();

        scroll.scrollTo(0, 0);
        // The first draw uses only list data; confirmed values arrive later from the history
        // response, which calls selectView again for some codes.
        selectView();//                   判断各种状态对应各种控件的view显示
        String code = res.getBusinesscode();
        // && binds tighter than ||, so codes 42, 44 and 45 always query, 24 queries only with
        // status "00", and 20 only with status 1 or 2; status is parsed only when the code is 20,
        // thanks to short-circuiting.
        if (code.equals("42") || code.equals("44") || code.equals("45") || code.equals("24") && res.getStatus().equals("00")
                || code.equals("20") && (Integer.parseInt(res.getStatus()) == 1 || Integer.parseInt(res.getStatus()) == 2)) {//  认购确认、卖出失败、强制调整：确认的份额、净值、手续费同买入卖出成功一样取自已确认交易
            RequestParams params = new RequestParams(CompetitionRecordXqActivity.this);
            params.put("sessionId", sessionId);
            // The query spans from a fixed begin date to seven days ahead, and it is filtered by
            // this record's business code and fund code, with a fixed paycenterid.
            params.put("begindate", "20180801");
            params.put("enddate", today());
            params.put("businesscode", code);
            params.put("paycenterid", "2000");
            params.put("fundcode", res.getFundcode());
            execApi(ApiType.GET_DSgetSearchHistoryTrades, params);
        }
        // transactiondate must be at least eight characters in yyyyMMdd form; a value like
        // "yyyy0315" is sent as year, "03" and "15".
        GET_SHOUYIDATE("" + res.getTransactiondate().substring(0, 4), "" + res.getTransactiondate().substring(4, 6), "" + res.getTransactiondate().substring(6, 8));//    判断系统时间和到账时间
        // Shown after the asynchronous requests have been started; the first response callback to
        // finish closes it.
        showProgressDialog("正在加载");
    }

    /**
     * Posts the year, month and day to the date service, then decides from the returned tomoData
     * and the current time whether the cancel button becomes visible; the button is never hidden
     * here, only shown.
     */
    private void GET_SHOUYIDATE(final String year, final String month, final String day) {

        // The request is built and posted from a new thread; its callbacks run on OkHttp's thread
        // and switch to the UI thread before touching views.
        new Thread() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("year", year);
                    jsonObject.put("month", month);
                    jsonObject.put("day", day);
                    OkHttp3Util.postJson(Url.GET_SHOUYIDATE, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure is reported and the progress dialog closed; the
                            // cancel button then keeps its current visibility.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_SHOUYIDATE", "onFailure");
                            CompetitionRecordXqActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                            // The body is read on the callback thread because it can be read only
                            // once and should not be read on the UI thread.
                            final String json = response.body().string();
                            CompetitionRecordXqActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog is closed for any response, before success or
                                    // parsing is checked.
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==获取收益的日期成功返回==：", json);

                                            // The raw response goes through XMLUtils.xmlReturn
                                            // with mode "2" before being parsed as fastjson; it
                                            // must carry "success" and, when true, a "data"
                                            // object.
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, CompetitionRecordXqActivity.this, "2"));

                                            if (object.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject obj = object.getJSONObject("data");
                                                // An empty data object leaves the button unchanged;
                                                // otherwise both date strings are stored before the
                                                // checks below.
                                                if (StringUtils.isTrimEmpty(obj.toJSONString())) {
                                                } else {
                                                    tv_tomorrow = obj.getString("tomoData");
                                                    tv_aftertomorrow = obj.getString("afterData");
                                                    Calendar c = Calendar.getInstance();
                                                    int mYear = c.get(Calendar.YEAR); // 获取当前年份
                                                    int mMonth = c.get(Calendar.MONTH) + 1; // 获取当前月份
                                                    int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
                                                    int mHour = c.get(Calendar.HOUR_OF_DAY);//小时

                                                    // The button can appear only for codes 20, 22 or 24
                                                    // with status and paystatus each in "00" to "03";
                                                    // every other combination leaves it as it is.
                                                    if ((res.getBusinesscode().equals("20") || res.getBusinesscode().equals("22") || res.getBusinesscode().equals("24")) && (res.getStatus().equals("00") || res.getStatus().equals("01") || res.getStatus().equals("02") || res.getStatus().equals("03")) && (res.getPaystatus().equals("03") || res.getPaystatus().equals("00") || res.getPaystatus().equals("02") || res.getPaystatus().equals("01"))) {
                                                        // Same-day order: visible when the order hour and
                                                        // the current hour fall on the same side of 15:00,
                                                        // e.g. order at 14:xx and now 10:00 shows it, order
                                                        // at 14:xx and now 16:00 does not.
                                                        if (getTodayData().equals(res.getOperdate())) {
                                                            if ((Integer.parseInt(res.getOpertime().substring(0, 2)) < 15 && mHour < 15) || ((Integer.parseInt(res.getOpertime().substring(0, 2)) >= 15) && mHour >= 15)) {
                                                                btn.setVisibility(View.VISIBLE);
                                                            }
                                                        } else if (Integer.parseInt(res.getOpertime().substring(0, 2)) >= 15 && tv_tomorrow.substring(0, 5).equals(getTodayData().substring(4, 6) + "-" + getTodayData().substring(6, 8)) && mHour < 15) {
                                                            // Reached for an order from another day placed at
                                                            // 15:00 or later, when tomoData's "MM-dd" equals
                                                            // today's month and day and the current hour is
                                                            // before 15.
                                                            btn.setVisibility(View.VISIBLE);
                                                        } else {
                                                            // Otherwise visible when the order date is before
                                                            // today and today's MMdd is below tomoData's MMdd;
                                                            // for example today "0305" and tomoData "03-06"
                                                            // gives 305 < 306, so it shows.
                                                            if (Integer.parseInt(res.getOperdate()) < Integer.parseInt(getTodayData()) && Integer.parseInt(getTodayData().substring(4, 8)) < Integer.parseInt(tv_tomorrow.substring(0, 2) + tv_tomorrow.substring(3, 5))) {
                                                                btn.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                // When success is false the server's message is
                                                // shown and the button is left alone.
                                                showToastCenter(object.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            // Any parse or substring failure, for example short
                                            // date strings or a null tomoData, is reported and
                                            // leaves the button as it was.
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_SHOUYIDATE", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Failures while building the JSON body or posting are reported; the callbacks
                    // never run and the progress dialog is closed only by another callback.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_SHOUYIDATE", "error");
                }

            }
        }.start();
    }


    /**
     * Writes the serial number, then routes by business code to the renderer for that trade type;
     * it is called once from initViews and again from the history response for some codes.
     */
    private void selectView() {
        order.setText(res.getAppsheetserialno());

        // businesscode must be numeric or parseInt throws; codes with no case leave every label as
        // the layout defines it.
        switch (Integer.parseInt(res.getBusinesscode())) {
            case 20://认购
                buy1(Integer.parseInt(res.getStatus()));
                break;

            case 24://卖出
                sell(res.getStatus());
                break;
            case 22://买入
                buy(res.getStatus());
                break;
            case 42://强制赎回
            case 44://强制调增
            case 45://强制调减
                // The three codes share one renderer that switches on the code itself.
                other(Integer.parseInt(res.getBusinesscode()));
                break;


        }
    }

    /**
     * Walks every network interface in enumeration order and returns the first address that is
     * IPv4 and not loopback; it returns an empty string if none matches or the interface list
     * cannot be read.
     */
    public String getLocalHostIp() {


        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {

                // 得到每一个网络接口绑定的所有ip
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口绑定的所有ip

                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // The host address string is tested as IPv4, so IPv6 and loopback addresses
                    // are skipped and later interfaces are tried.
                    if (!ip.isLoopbackAddress()
                            && InetAddressUtils.isIPv4Address(ip
                            .getHostAddress())) {
                        return ip.getHostAddress();

                    }
                }
            }
        } catch (SocketException e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getLocalHostIp", "error");
        }

        // Empty string rather than null, so later code can call toString() on the stored result.
        return ipaddress;
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mainactivity_top_left:
                finish();
                break;
            case R.id.tv_text_main_publish:
                initDialog1();
                break;
            case R.id.bt_applydeal://申请处理
                initDialog();
                break;
        }
    }

    /**
     * Password dialog for payment: on OK the input is encrypted, URL-encoded and compared with the
     * stored value, and only a match reaches applyDeal.
     */
    private void initDialog() {
        customDialog = new CustomDialog(CompetitionRecordXqActivity.this, R.style.mystyle, R.layout.customdialog);
        inputDialogListener = new CustomDialog.InputDialogListener() {
            @Override
            public void onOK(String txt) {
                desEpt = new MyDES();
                try {

                    // PASSWORD_KEY is the same key the stored value is compared under, so
                    // identical input gives identical ciphertext.
                    PassWord = desEpt.encrypt(txt, MyDES.PASSWORD_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The comparison is between URL-encoded strings, so the stored preference must be
                // kept in that same encoded form.
                PassWord = URLEncoder.encode(PassWord);
                // A mismatch only shows a toast; the dialog's own code decides whether it stays
                // open for another try.
                if (!PassWord.equals(EncodePassWord)) {
                    showToast("密码不正确，请重新输入");
                } else {
                    showToast("密码正确");
                    applyDeal();
                }
            }
        };

        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    /**
     * Same check as initDialog, but a match goes straight to applyCancellation without a toast,
     * and an encryption error is reported instead of printed.
     */
    private void initDialog1() {
        customDialog = new CustomDialog(CompetitionRecordXqActivity.this, R.style.mystyle, R.layout.customdialog);
        inputDialogListener = new CustomDialog.InputDialogListener() {
            @Override
            public void onOK(String txt) {
                desEpt = new MyDES();
                try {

                    PassWord = desEpt.encrypt(txt, MyDES.PASSWORD_KEY);
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initDialog1", "error");
                }
                PassWord = URLEncoder.encode(PassWord);
                if (!PassWord.equals(EncodePassWord)) {
                    showToast("密码不正确，请重新输入");
                } else {
                    applyCancellation();
                }
            }
        };

        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    /**
     * Starts the payment chain: asks GET_UNPAIN for this order's unpaid record, whose response in
     * onReceiveData leads to the bank list and then payment.
     */
    void applyDeal() {//     执行补款
        try {
            // Input whose ciphertext equals that of an empty entry is rejected before any request
            // is sent.
            if (PassWord.equals(desEpt.encrypt("", MyDES.PASSWORD_KEY))) {

                showToast("密码不能为空，请输入密码！");
            } else {
                showProgressDialog("正在确认...");
                RequestParams requestParams = new RequestParams(CompetitionRecordXqActivity.this);
                requestParams.put("sessionId", App.getContext().getSessionid());

                // The serial number comes from the record passed in, so the unpaid lookup targets
                // the same order shown on screen.
                requestParams.put("appsheetserialno", results.get(0).getAppsheetserialno());
                execApi(ApiType.GET_UNPAIN, requestParams);

            }

        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "applyDeal", "error");
        }


    }

    /**
     * Sends a cancel request for the shown order, using the session id read fresh from
     * preferences; the reply is handled in the GET_DSdeleteMyTradesxn1 branch of onReceiveData.
     */
    void applyCancellation() {//       撤销
        preferences = getSharedPreferences("Setting2", MODE_PRIVATE);
        sessionid = preferences.getString("sessionid", null);
        showProgressDialog("正在确认...");
        RequestParams params = new RequestParams(CompetitionRecordXqActivity.this);
        params.put("sessionId", sessionid);
        // The stored password value is sent, not the text just typed; both are equal here because
        // the dialog has already checked them.
        params.put("tpasswd", EncodePassWord);

        params.put("originalappsheetno", res.getAppsheetserialno());
        // Money is set only when buy() rendered status "00" to "03"; for other records this
        // parameter carries the field's current value.
        params.put("applicationamount", Money);

        // Agent fields are sent empty, so the request always names no agent.
        params.put("transactorname", "");
        params.put("transactorcerttype", "");
        params.put("transactorcertno", "");
        execApi(ApiType.GET_DSdeleteMyTradesxn1, params);

    }

    @Override
    public void onReceiveData(ApiType apiType, String response) {
        super.onReceiveData(apiType, response);
        // A null response only closes the dialog, so no branch below has to guard against null.
        if (response == null) {
            disMissDialog();
            return;
        }


        // Cancel reply: the XML wrapper is stripped and the JSON inspected; which dialog appears
        // depends on whether a serial number is present.
        if (apiType == ApiType.GET_DSdeleteMyTradesxn1 && response != null && !response.equals("")) {
            String json = XMLUtils.xmlReturn(response, CompetitionRecordXqActivity.this);
            try {
                System.out.println("<><><><><><><><><>" + json);
                // A reply without "appsheetserialno" is treated as a refusal, and infoMap.msg is
                // shown in the dialog that closes the screen on OK.
                if (!json.contains("appsheetserialno")) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject jsonObject2 = jsonObject.getJSONObject("infoMap");

                        msg = jsonObject2.getString("msg");
                        // dialogfh finishes the activity when its button is pressed, so after this
                        // message the user goes back to the list.
                        dialogfh();
                        disMissDialog();


                    } catch (JSONException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_DSdeleteMyTradesxn1.infoMap.error");
                    }
                    return;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject jsonObject1 = jsonObject.getJSONObject("requestMap");
                        // With a serial number present, requestMap.appno must be an array whose
                        // first element holds appsheetserialno; a different shape throws
                        // JSONException and is reported.
                        JSONArray jsonArray = jsonObject1.getJSONArray("appno");
                        if (jsonObject.length() > 0) {
                            if (jsonArray.getJSONObject(0).getString("appsheetserialno") == null) {
                                disMissDialog();
                                JSONObject jsonObject2 = jsonObject.getJSONObject("infoMap");
                                msg = jsonObject2.getString("msg");
                                // dialogfh2 only closes itself, so the user stays on the detail
                                // screen after a failed cancel.
                                dialogfh2();
                                showToast("撤单失败！！");
                                return;
                            } else {
                                disMissDialog();
                                msg = "撤单成功！！";
                                dialogfh();
                                showToast("撤单成功！！");
                            }
                        }
                    } catch (JSONException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_DSdeleteMyTradesxn1.appsheetserialno.error");
                    }
                }
            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_DSdeleteMyTradesxn1.error");
            }
        }


        //银行卡购买
        if (apiType == ApiType.GET_UNPAIN) {
            // Unpaid-order reply: parsed as a list of UnpaidInfo, and the first record's money
            // account selects the bank card for payment.
            String json = XMLUtils.xmlReturn(response, CompetitionRecordXqActivity.this);

            try {
                results1 = JSON.parseArray(json, UnpaidInfo.class);
                // An empty list or a parse error throws, is reported, and the chain stops there;
                // the dialog is closed at the end of this method.
                GetMyActiveBankListnew(results1.get(0).getMoneyaccount());
            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_BANKPAYTWO.error");
            }


        } else if (apiType == ApiType.GET_DSgetSearchHistoryTrades) {//      已确认交易的详情
            // Confirmed-history reply: copies the confirmed values of the matching record into
            // fields and dInfo, then redraws according to business code.
            String json = XMLUtils.xmlReturn(response, CompetitionRecordXqActivity.this);
            try {
                // Appending means records from an earlier reply stay in the list; the loop scans
                // them too.
                resultss.addAll(JSON.parseArray(json, SureOK.class));
                for (int i = 0; i < resultss.size(); i++) {
                    // Matching is by serial number against res; when several records match, the
                    // last one wins because each match overwrites the same fields.
                    if (resultss.get(i).getAppsheetserialno().equals(res.getAppsheetserialno())) {
                        confirmedvol = resultss.get(i).getConfirmedvol();
                        fundname1 = resultss.get(i).getFundname();
                        charge1 = resultss.get(i).getCharge();
                        nav = resultss.get(i).getNav();
                        // Writing into dInfo is what lets buy1, sell("00") and other show
                        // confirmed values when selectView runs again below.
                        dInfo.setConfirmedvol(confirmedvol);
                        dInfo.setConfirmedamount(resultss.get(i).getConfirmedamount());
                        dInfo.setNav(nav);
                        dInfo.setCharge(charge1);
                        dInfo.setTransactioncfmdate(resultss.get(i).getTransactioncfmdate());
                        dInfo.setReturnmsg(resultss.get(i).getReturnmsg());
                    }
                }
                Log.e("<><>_交易记录详情", confirmedvol + "-----" + fundname1 + "-----" + charge1 + "-----" + nav + "-----");

                // Code 22 and code 24 with a status other than "00" are filled directly, because
                // selectView for those statuses ("07"/"08") would send this same query again.
                switch (res.getBusinesscode()) {

                    case "22"://买入
                        tvcon.setText("买入确认");
                        lycon.setVisibility(View.VISIBLE);
                        fundname.setText(fundname1);
                        money.setText(res.getApplicationamount() + "元");
                        fundstatus.setText("买入成功");
                        querendate.setVisibility(View.GONE);
                        moneydate.setVisibility(View.GONE);

                        apply.setText("买入申请");
                        product.setText("基金名称");
                        productname.setText(fundname1);
                        moneypur.setText("买入金额");
                        purmoney.setText(res.getApplicationamount() + "元");

                        paydate.setText("买入时间");//下单时间
                        date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());

                        // Confirmed value is shares times NAV minus fee: 1000 shares at NAV 1.2345
                        // with fee 1.50 gives 1234.5 − 1.5 = "1233.00元"; a missing match leaves
                        // these null, parseDouble throws, and the error is reported.
                        conmoeny.setText(dft.format((Double.parseDouble(confirmedvol) * Double.parseDouble(nav)) - Double.parseDouble(charge1)) + "元");//实际
                        sharemoeny.setText(confirmedvol + "份");
                        conworth.setText(nav);
                        charge.setText(charge1);

                        condate.setText(res.getTransactiondate());
                        break;
                    case "24"://卖出
                        // For a failed sale the renderer is run again, so sell("00") now picks up
                        // the NAV and fee that were just written to dInfo.
                        if (res.getStatus().equals("00")) {//卖出失败：带上确认的净值、手续费重新显示
                            selectView();
                            break;
                        }
                        // Statuses "07"/"08" arrive here after sell() has already set name, amount
                        // and status text, so only the application and confirmation rows are
                        // written.
                        apply.setText("卖出申请");
                        product.setText("基金名称");
                        productname.setText(res.getFundname());
                        moneypur.setText("卖出份额");
                        purmoney.setText(res.getApplicationvol() + "份");
                        paydate.setText("卖出时间");//下单时间
                        date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());

                        conmoeny.setText(dft.format((Double.parseDouble(confirmedvol) * Double.parseDouble(nav)) - Double.parseDouble(charge1)) + "元");//实际
                        sharemoeny.setText(confirmedvol + "份");
                        conworth.setText(nav);
                        charge.setText(charge1);

                        condate.setText(res.getTransactiondate());
                        tvcon.setText("卖出确认");
                        lycon.setVisibility(View.VISIBLE);

                        break;
                    default://认购、强制调整：带上确认的份额、净值、手续费重新显示
                        // Codes 20, 42, 44 and 45 are redrawn through selectView; none of their
                        // renderers sends this query, so there is no loop.
                        selectView();
                        break;
                }
            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_DSgetSearchHistoryTrades.error");
            }
            // Closed here as well as at the end of the method; closing twice is expected by this
            // flow.
            disMissDialog();
        }


        // Runs for every response type, including GET_UNPAIN, whose follow-up bank-list and
        // payment calls then continue with the dialog already closed.
        disMissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.getClass().hashCode() && requestCode == this.getClass().hashCode()) {
            this.finish();
        }
    }

    /**
     * Posts a coupon status for the given serial number, "已使用" when isUseStatus is true and "未使用"
     * otherwise; the reply is only logged.
     */
    private void setCouponStatus(final boolean isUseStatus, final String appsheetserialno) {
        new Thread() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    if (isUseStatus) {
                        // The status is sent as this literal text, so the server must accept these
                        // exact strings.
                        jsonObject.put("status", "已使用");
                    } else {
                        jsonObject.put("status", "未使用");
                    }
                    jsonObject.put("applyno", appsheetserialno);
                    OkHttp3Util.postJson(Url.UPDATECOUPONSTATUS, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "setCouponStatus", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                            // The body is read on the OkHttp thread; only the logging runs on the
                            // UI thread.
                            final String json = response.body().string();
                            CompetitionRecordXqActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("==更改优惠券状态成功返回==：", json);


                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "setCouponStatus", "error");
                }

            }
        }.start();

    }

    /**
     * Shows msg with one button that dismisses the dialog and finishes the activity.
     */
    private void dialogfh() {
        com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.create().show();
    }

    /**
     * Shows msg with one button that only dismisses, leaving the activity open.
     */
    private void dialogfh2() {
        com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    /**
     * Renders a purchase (code 22) by string status; statuses "07"/"08" only start the history
     * query, and its response fills in the rest.
     */
    private void buy(String status2) {
        switch (status2) {

            // "00"/"02" and "01"/"03" render the same pending view and set Money, the amount a
            // later cancellation sends.
            case "02":
            case "00":
                fundname.setText(res.getFundname());
                Money = res.getApplicationamount();
                money.setText(res.getApplicationamount() + "元");
                fundstatus.setText("份额待确认");

                // Shows month and day of the transaction date: a value like "yyyy0315" becomes
                // "03-15金额确认"; it needs at least eight characters.
                querendate.setText(res.getTransactiondate().substring(4, 6) + "-" + res.getTransactiondate().substring(6, 8) + "金额确认");
                yuan.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);

                yuan.setImageResource(R.drawable.shuangyuan);
                apply.setText("买入申请");
                product.setText("基金名称");
                productname.setText(res.getFundname());
                moneypur.setText("买入金额");
                purmoney.setText(res.getApplicationamount() + "元");

                paydate.setText("买入时间");//下单时间
                // operdate is turned from yyyyMMdd into yyyy-MM-dd, and opertime is appended
                // exactly as it came.
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + " " + res.getOpertime());
                lycon.setVisibility(View.GONE);
                break;
            case "01":
            case "03":
                fundname.setText(res.getFundname());
                Money = res.getApplicationamount();
                money.setText(res.getApplicationamount() + "元");
                fundstatus.setText("份额待确认");

                querendate.setText(res.getTransactiondate().substring(4, 6) + "-" + res.getTransactiondate().substring(6, 8) + "金额确认");
                moneydate.setVisibility(View.GONE);
                yuan.setVisibility(View.GONE);
                yuan.setImageResource(R.drawable.shuangyuan);
                apply.setText("买入申请");
                product.setText("基金名称");
                productname.setText(res.getFundname());
                moneypur.setText("买入金额");
                purmoney.setText(res.getApplicationamount() + "元");

                paydate.setText("买入时间");//下单时间
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + " " + res.getOpertime());
                lycon.setVisibility(View.GONE);
                break;
            // Status "04" shows the return message from the list copy as the reason and the
            // money-in amount rather than the application amount.
            case "04":
                fundname.setText(res.getFundname());
                money.setText(res.getMoneyin() + "元");
                fundstatus.setText("      受理失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                apply.setText("买入申请");
                product.setText("基金名称");
                productname.setText(res.getFundname());
                moneypur.setText("买入金额");
                purmoney.setText(res.getApplicationamount() + "元");
                paydate.setText("买入时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
                lycon.setVisibility(View.GONE);


                break;
            // Status "05" hides the cancel button, so the date check, which only ever shows it,
            // cannot matter for withdrawn orders.
            case "05":
                fundname.setText(res.getFundname());
                money.setText(res.getApplicationamount() + "元");
                fundstatus.setText("交易已撤单");
                btn.setVisibility(View.GONE);
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("买入申请");
                product.setText("基金名称");
                productname.setText(res.getFundname());
                moneypur.setText("买入金额");
                purmoney.setText(res.getApplicationamount() + "元");
                paydate.setText("买入时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
                lycon.setVisibility(View.GONE);

                break;
            // No labels are set here; name, amounts and confirmation rows are written by the "22"
            // branch of the history response.
            case "07":
            case "08":
                RequestParams params = new RequestParams(CompetitionRecordXqActivity.this);
                params.put("sessionId", sessionId);
                params.put("begindate", "20180801");
                params.put("enddate", today());
                params.put("businesscode", res.getBusinesscode());
                params.put("paycenterid", "2000");
                params.put("fundcode", res.getFundcode());
                execApi(ApiType.GET_DSgetSearchHistoryTrades, params);
                break;
            // Status "06" shows the pending text together with the return message from the list
            // copy.
            case "06":
                fundname.setText(res.getFundname());
                money.setText(res.getApplicationamount() + "元");
                fundstatus.setText("份额待确认");
                querendate.setText(dInfo.getReturnmsg());

                moneydate.setVisibility(View.GONE);
                apply.setText("买入申请");
                product.setText("基金名称");
                productname.setText(res.getFundname());
                moneypur.setText("买入金额");
                purmoney.setText(res.getApplicationamount() + "元");
                paydate.setText("买入时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
                lycon.setVisibility(View.GONE);

                break;
        }
    }//申购

    /**
     * Renders a subscription (code 20) by numeric status; statuses 1 and 2 also get a history
     * query from initViews and are drawn again with confirmed values.
     */
    private void buy1(int status1) {
        switch (status1) {
            // Status 3 shows fixed text saying confirmation follows the fund company's
            // announcement and that earnings can be viewed after the fund is set up.
            case 3://公告净值前
                fundname.setText(dInfo.getFundname());
                money.setText(res.getApplicationamount() + "元");
                fundstatus.setText("份额待确认");
                querendate.setText("以基金公司公告为准，基金成立之前享受活期收益");
                moneydate.setText("基金成立次日可查看收益");

                apply.setText("认购申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("认购金额");
                purmoney.setText(res.getApplicationamount() + "元");
                paydate.setText("认购时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
                lycon.setVisibility(View.GONE);
                break;
            // Status 5 is the only branch that reveals the pay button, which leads to initDialog
            // and the payment chain.
            case 5://          判断"去支付"按钮的显示与隐藏
                fundname.setText(dInfo.getFundname());
                money.setText(dInfo.getApplicationamount() + "元");
                fundstatus.setText("待支付");
                // operdate is shown unformatted inside the deadline text, e.g.
                // "请于yyyyMMdd15点前完成支付…".
                querendate.setText("请于" + res.getOperdate() + "15点前完成支付，15点以后交易将关闭");
                moneydate.setVisibility(View.GONE);
                apply.setText("认购申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("认购金额");
                purmoney.setText(res.getApplicationamount() + "元");
                paydate.setText("认购时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());

                bt_applydeal.setVisibility(View.VISIBLE);
                lycon.setVisibility(View.GONE);

                break;
            // Status 1 fills the confirmation block from dInfo; on the first draw these are the
            // list values, after the history reply the confirmed ones.
            case 1:
                fundname.setText(dInfo.getFundname());
                money.setText(res.getMoneyin() + "元");
                fundstatus.setText("认购成功");

                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("认购申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("认购金额");
                purmoney.setText(res.getMoneyin() + "元");
                paydate.setText("认购时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());

                conmoeny.setText(res.getMoneyin() + "元");//实际
                sharemoeny.setText(dInfo.getConfirmedvol() + "份");
                conworth.setText(dInfo.getNav());
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                // Shows the volume earned from interest, a value only this status displays.
                renmoney.setText(dInfo.getVolumebyinterest());
                tvcon.setText("认购确认");


                rengou.setVisibility(View.VISIBLE);
                lycon.setVisibility(View.VISIBLE);


                break;
            // Status 2 shows the failure reason and the confirmed amount from dInfo, and clears
            // the interest-volume field.
            case 2://认购


                fundname.setText(dInfo.getFundname());
                money.setText(res.getApplicationamount() + "元");
                fundstatus.setText("认购失败");

                querendate.setText(dInfo.getReturnmsg());

                moneydate.setVisibility(View.GONE);
                apply.setText("认购申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("认购金额");
                purmoney.setText(res.getApplicationamount() + "元");
                paydate.setText("认购时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());


                conmoeny.setText(dInfo.getConfirmedamount() + "元");//实际
                sharemoeny.setText(dInfo.getConfirmedvol() + "份");
                conworth.setText(dInfo.getNav());
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                renmoney.setText("");
                tvcon.setText("认购确认");


                rengou.setVisibility(View.VISIBLE);
                lycon.setVisibility(View.VISIBLE);


                break;
            // Status 4 shows the return message as the reason and hides the confirmation block.
            case 4:
                fundname.setText(dInfo.getFundname());
                money.setText(res.getMoneyin() + "元");
                fundstatus.setText("受理失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                apply.setText("认购申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("认购金额");
                purmoney.setText(res.getMoneyin() + "元");
                paydate.setText("认购时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());

                lycon.setVisibility(View.GONE);

                break;
            // Status 0 hides the cancel button and shows the withdrawn text.
            case 0:
                fundname.setText(dInfo.getFundname());
                money.setText(res.getMoneyin() + "元");
                fundstatus.setText("交易已撤单");

                btn.setVisibility(View.GONE);
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("认购申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("认购金额");
                purmoney.setText(res.getMoneyin() + "元");
                paydate.setText("认购时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());

                lycon.setVisibility(View.GONE);

                break;
            // Status 6 shows the closed-for-non-payment text with no action buttons.
            case 6:
                fundname.setText(dInfo.getFundname());
                money.setText(res.getMoneyin() + "元");
                fundstatus.setText("交易关闭");

                querendate.setText("订单超时未支付");
                moneydate.setVisibility(View.GONE);
                apply.setText("认购申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("认购金额");
                purmoney.setText(res.getMoneyin() + "元");
                paydate.setText("认购时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());

                lycon.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Renders a sale (code 24) by string status; amounts are shown in shares ("份") from
     * applicationvol instead of yuan.
     */
    private void sell(String status3) {
        switch (status3) {
            // Status "04" fills the confirmation rows but keeps lycon hidden, so only the reason
            // text is seen.
            case "04":


                fundname.setText(dInfo.getFundname());
                money.setText(res.getApplicationvol() + "份");
                fundstatus.setText("受理失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                yuan.setImageResource(R.drawable.danyuan);
                apply.setText("卖出申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("卖出份额");
                purmoney.setText(res.getApplicationvol() + "份");
                paydate.setText("卖出时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());

                conmoeny.setText(res.getMoneyout() + "元");//实际
                sharemoeny.setText(res.getApplicationvol() + "份");
                conworth.setText(dInfo.getNav());
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText("卖出确认");
                lycon.setVisibility(View.GONE);
                break;
            // "01", "02", "03" and "06" share the pending view with the "MM-dd金额确认" date text.
            case "03":
            case "02":
            case "06":
            case "01":
                fundname.setText(res.getFundname());
                money.setText(res.getApplicationvol() + "份");
                fundstatus.setText("份额待确认");
                querendate.setText(res.getTransactiondate().substring(4, 6) + "-" + res.getTransactiondate().substring(6, 8) + "金额确认");
                yuan.setImageResource(R.drawable.danyuan);
                yuan.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("卖出申请");
                product.setText("基金名称");
                productname.setText(res.getFundname());
                moneypur.setText("卖出份额");
                purmoney.setText(res.getApplicationvol() + "份");
                paydate.setText("卖出时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
                lycon.setVisibility(View.GONE);
                break;
            // Status "00" shows the failure view with the confirmation block; on the redraw after
            // the history reply, NAV and fee come from the confirmed record.
            case "00":
                fundname.setText(res.getFundname());
                money.setText(res.getApplicationvol() + "份");
                fundstatus.setText("卖出失败");
                querendate.setText(res.getTransactiondate().substring(4, 6) + "-" + res.getTransactiondate().substring(6, 8));
                moneydate.setVisibility(View.GONE);
                yuan.setImageResource(R.drawable.danyuan);
                apply.setText("卖出申请");
                product.setText("基金名称");
                productname.setText(res.getFundname());
                moneypur.setText("卖出份额");
                purmoney.setText(res.getApplicationvol() + "份");
                paydate.setText("卖出时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
                conmoeny.setText(res.getMoneyout() + "元");//实际
                sharemoeny.setText(res.getApplicationvol() + "份");
                conworth.setText(dInfo.getNav());
                charge.setText(dInfo.getCharge());
                condate.setText(res.getTransactiondate());
                tvcon.setText("卖出确认");
                lycon.setVisibility(View.VISIBLE);

                break;
            // Status "05" hides the cancel button, as buy() does for its withdrawn status.
            case "05":
                fundname.setText(res.getFundname());
                money.setText(res.getApplicationvol() + "份");
                fundstatus.setText("交易已撤单");
                btn.setVisibility(View.GONE);
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("卖出申请");
                product.setText("基金名称");
                productname.setText(res.getFundname());
                moneypur.setText("卖出份额");
                purmoney.setText(res.getApplicationvol() + "份");
                paydate.setText("卖出时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
                lycon.setVisibility(View.GONE);
                break;
            // Sets the header, then queries history; the "24" branch of the response fills the
            // application and confirmation rows.
            case "07":
            case "08":
                fundname.setText(res.getFundname());
                money.setText(res.getApplicationvol() + "份");
                fundstatus.setText("卖出成功");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                RequestParams params = new RequestParams(CompetitionRecordXqActivity.this);
                params.put("sessionId", sessionId);
                params.put("begindate", "20180801");
                params.put("enddate", today());
                params.put("businesscode", res.getBusinesscode());
                params.put("paycenterid", "2000");
                params.put("fundcode", res.getFundcode());
                execApi(ApiType.GET_DSgetSearchHistoryTrades, params);
                break;
        }
    }//赎回


    /**
     * Renders a dividend record: value 1 shows the dividend as shares from applicationvol, value 2
     * as cash from moneyout.
     */
    private void bonus(int value) {
        switch (value) {//分红
            case 1:
                fundname.setText(dInfo.getFundname());
                money.setText(res.getApplicationvol() + "份");
                fundstatus.setText("份额确认");

                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("分红信息");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("分红所得");
                purmoney.setText(res.getApplicationvol() + "份");
                paydate.setText("分红日期");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
                lycon.setVisibility(View.GONE);
                break;
            case 2:
                fundname.setText(dInfo.getFundname());
                money.setText(res.getMoneyout() + "元");
                fundstatus.setText("金额确认");

                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("分红信息");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("分红所得");
                purmoney.setText(res.getMoneyout() + "元");
                paydate.setText("分红日期");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
                lycon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Renders a generic request whose type label ops is put in front of "申请" and "确认"; value picks
     * success, failure, in-progress or rejected, and the success and failure cases hide the amount
     * and NAV rows.
     */
    private void trusteen(int value, String ops) {
        switch (value) {
            case 1:
                fundname.setText(dInfo.getFundname());
                money.setText(res.getApplicationamount() + "元");

                fundstatus.setText("交易成功");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                // The application amount row is blanked in every branch, so only shares and fee
                // describe the request.
                apply.setText(ops + "申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("申请份额");
                purmoney.setText("");
                paydate.setText("申请时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
                sharemoeny.setText(res.getApplicationvol() + "份");
                charge.setText(dInfo.getCharge());
                condate.setText(res.getTransactiondate());
                tvcon.setText(ops + "确认");
                lyconmoeny.setVisibility(View.GONE);
                lyconworth.setVisibility(View.GONE);
                lycon.setVisibility(View.VISIBLE);
                break;
            case 2:
                fundname.setText(dInfo.getFundname());
                money.setText(res.getApplicationamount() + "元");
                fundstatus.setText("交易失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                yuan.setImageResource(R.drawable.danyuan);
                apply.setText(ops + "申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("申请份额");
                purmoney.setText("");
                paydate.setText("申请时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
                sharemoeny.setText(res.getApplicationvol() + "份");
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText(ops + "确认");
                lyconmoeny.setVisibility(View.GONE);
                lyconworth.setVisibility(View.GONE);
                lycon.setVisibility(View.VISIBLE);
                break;
            case 3:
                fundname.setText(dInfo.getFundname());
                money.setText(dInfo.getApplicationamount() + "元");
                fundstatus.setText("确认中");

                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText(ops + "申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("申请份额");
                purmoney.setText("");
                paydate.setText("申请时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
                lycon.setVisibility(View.GONE);
                break;
            case 4:
                fundname.setText(dInfo.getFundname());
                money.setText(res.getApplicationamount() + "元");
                fundstatus.setText("受理失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                yuan.setImageResource(R.drawable.danyuan);
                apply.setText(ops + "申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("申请份额");
                purmoney.setText("");
                paydate.setText("申请时间");
                date.setText(res.getOperdate().substring(0, 4) + "-" + res.getOperdate().substring(4, 6) + "-" + res.getOperdate().substring(6, 8) + "  " + res.getOpertime());
                sharemoeny.setText(res.getApplicationvol() + "份");
                charge.setText(dInfo.getCharge());
                condate.setText(res.getTransactiondate());
                tvcon.setText(ops + "确认");
                lyconmoeny.setVisibility(View.GONE);
                lyconworth.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Renders forced adjustments; code 42 uses list values, while 44 and 45 show confirmed shares
     * and confirm date that the history reply writes into dInfo.
     */
    private void other(int value) {
        switch (value) {
            case 42://强制赎回
                fundname.setText(dInfo.getFundname());
                money.setText(res.getApplicationamount() + "元");

                fundstatus.setText("份额确认");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("强制赎回信息");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("确认份额");
                purmoney.setText(res.getApplicationvol() + "份");
                conmoeny.setText(res.getMoneyout() + "元");

                // For code 42 the date row is relabelled and shows the fee instead of a date.
                paydate.setText("手续费");
                date.setText(dInfo.getCharge());
                lycon.setVisibility(View.GONE);
                break;
            case 45:
                fundname.setText(dInfo.getFundname());
                money.setText(dInfo.getApplicationamount() + "元");

                fundstatus.setText("份额确认");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("强制调减信息");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("确认份额");
                purmoney.setText(dInfo.getConfirmedvol() + "份");
                paydate.setText("确认日期");
                date.setText(dInfo.getTransactioncfmdate());
                lycon.setVisibility(View.GONE);
                break;
            case 44:
                fundname.setText(dInfo.getFundname());
                money.setText(dInfo.getApplicationamount() + "元");

                fundstatus.setText("份额确认");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("强制调增信息");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("确认份额");
                purmoney.setText(dInfo.getConfirmedvol() + "份");
                paydate.setText("确认日期");
                date.setText(dInfo.getTransactioncfmdate());
                lycon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Today's date as yyyyMMdd with zero-padded month and day, compared with operdate and tomoData
     * in the cancel check.
     */
    private String getTodayData() {/**获取今天的日期**/
        String[] array = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] array2 = new String[]{"2", "4", "6", "9", "11"};
        List<String> list = Arrays.asList(array);
        List<String> list2 = Arrays.asList(array2);
        Calendar calendar =
                Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        // Padding by hand: month 3, day 5 gives the year + "0" + "3" + "0" + "5" = yyyy0305; month
        // 11, day 7 gives yyyy1107.
        if (month < 10) {
            if (date < 10) {
                return year + "0" + month + "0" + date;
            }
            return year + "0" + month + date;
        } else {
            if (date < 10) {
                return "" + year + month + 0 + date;
            }
            return "" + year + month + date;
        }

    }

    /**
     * Loads the customer's active bank cards, saves them, and continues payment with the card
     * whose money account matches the unpaid order.
     */
    private void GetMyActiveBankListnew(final String moneyaccount) {

        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        // Only custno is sent; the callbacks switch to the UI thread before showing toasts or
        // closing the dialog.
        OkHttp3Util.doPost(Url.GetMyActiveBankListnew, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                CompetitionRecordXqActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("请求失败");
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GetMyActiveBankListnew", "onFailure");
                    }
                });

            }


            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final String json = response.body().string();
                CompetitionRecordXqActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is unwrapped with mode "2"; it needs a "code" field, and
                        // success is the string "200".
                        com.alibaba.fastjson.JSONObject object1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, CompetitionRecordXqActivity.this, "2"));
                        try {
                            if (object1.getString("code").equals("200")) {
                                Log.e("银行卡信息", "run: 2" + json);
                                try {
                                    // The card list is kept both in the App object and in the
                                    // "Setting" preferences under "banklistnew", then parsed back
                                    // from the App copy.
                                    App.getContext().setBanklistnew(object1.getJSONObject("data").getString("banklist"));
                                    SharedPreferences.Editor edi = getSharedPreferences("Setting", MODE_PRIVATE).edit();
                                    edi.putString("banklistnew", object1.getJSONObject("data").getString("banklist"));
                                    edi.apply();
                                    List<BankList> banks = JSON.parseArray(App.getContext().getBanklistnew(), BankList.class);
                                    // Only the first card with the same money account is used; if
                                    // none matches, payment stops without a message.
                                    for (BankList s : banks) {
                                        if (s.getMoneyaccount().equals(moneyaccount)) {
                                            getReadPay(s.getHfsignresult());
                                            break;
                                        }
                                    }
                                } catch (Exception e1) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e1, this.getClass().toString(), "GetMyActiveBankListnew", "onResponse");
                                }
                            } else {
                                showToast("请求失败");
                                disMissDialog();
                            }
                            // The dialog is closed even on the success path, while the payment
                            // request started by getReadPay is still running.
                            disMissDialog();
                        } catch (NullPointerException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GetMyActiveBankListnew", "error");
                            showToast("请求失败,网络错误");
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the payment request from the unpaid record (amount, channel, fund type, TA number,
     * account, liquidation date, fund code) and the shown record (serial number, name), then picks
     * the payment route from hfsignresult.
     */
    private void getReadPay(final String hfsignresult) {
        {
            RequestParams requestParams = new RequestParams(CompetitionRecordXqActivity.this);
            requestParams.put("sessionId", App.getContext().getSessionid());
            // Sends only the length of the stored ID-card number, not the number itself.
            requestParams.put("certIdLength", App.getContext().getIdCard().length());
            requestParams.put("applicationamount", results1.get(0).getApplicationamount());
            requestParams.put("channelid", results1.get(0).getChannelid());
            requestParams.put("fundtype", results1.get(0).getFundtype());
            requestParams.put("fundstatus", results1.get(0).getStatus());
            requestParams.put("tano", results1.get(0).getTano());
            requestParams.put("moneyaccount", results1.get(0).getMoneyaccount());
            requestParams.put("liqdate", results1.get(0).getTransactiondate());
            requestParams.put("fundcode", results1.get(0).getFundcode());
            // The same serial number is sent under both keys, and the token is always empty.
            requestParams.put("appsheetserialno", results.get(0).getAppsheetserialno());
            requestParams.put("fundname", results.get(0).getFundname());
            requestParams.put("appsheetserialno2", results.get(0).getAppsheetserialno());
            requestParams.put("token", "");
            // A card whose sign result is empty or "0" pays through GET_BANKPAYTWO; any other
            // value goes through the ready-pay route, which may poll.
            if (StringUtils.isTrimEmpty(hfsignresult) || hfsignresult.equals("0")) {
                // Requested as POST, with its own listener, so the reply does not pass through
                // onReceiveData.
                execApi(ApiType.GET_BANKPAYTWO.setMethod(ApiType.RequestMethod.POST), requestParams, new OnDataReceivedListener() {

                    @Override
                    public void onReceiveData(ApiType apiType, String data3) {

                        if (data3 != null && !data3.equals("")) {

                            try {
                                com.alibaba.fastjson.JSONObject object2 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(data3, CompetitionRecordXqActivity.this, "2"));


                                com.alibaba.fastjson.JSONObject orderBody = object2.getJSONObject("data");
                                // fastjson's JSONObject is a Map, so org.json copies it here, and
                                // getString then throws JSONException for missing keys, which is
                                // caught below.
                                JSONObject orderBody2 = new JSONObject(orderBody);
                                // A "socketPay" forward carries a result code, where "0000" means
                                // success; any other forward carries its message inside
                                // readyPayMsg.
                                if (orderBody2.getString("forward").equals("socketPay")) {
                                    if (orderBody2.getString("code").equals("0000")) {
                                        disMissDialog();
                                        showToast("支付成功！！");
                                        Intent intent = new Intent(CompetitionRecordXqActivity.this, MrxqActivity.class);
                                        intent.putExtra("status", "buy");
                                        intent.putExtra("fundname", results.get(0).getFundname());
                                        intent.putExtra("ishbb", "nohbb");
                                        intent.putExtra("className", this.getClass().getName());
                                        intent.putExtra("hfsignresult", hfsignresult);
                                        intent.putExtra("appsheetserialno", results.get(0).getAppsheetserialno());
                                        intent.putExtra("channelid", results.get(0).getChannelid());
                                        intent.putExtra("channelname", results.get(0).getBankname());
                                        intent.putExtra("bankcard", results.get(0).getDepositacct());
                                        // The request code is the hash masked to its low 16 bits;
                                        // onActivityResult compares the unmasked hash, so it only
                                        // matches when the hash fits in 16 bits.
                                        startActivityForResult(intent, this.getClass().hashCode() & 0xffff);
                                        RequestParams requestParams = new RequestParams(CompetitionRecordXqActivity.this);
                                        String encrypt = null;
                                        try {
                                            // The mobile number is encrypted with a fixed key
                                            // string through the desEpt created in the password
                                            // dialog, then URL-encoded for the phone parameter.
                                            encrypt = desEpt.encrypt(App.getContext().getMobile(), "YOUR_KEY");
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_BANKPAYTWO.GET_BANKPAYTWO.mobile.error");
                                        }
                                        requestParams.put("phone", URLEncoder.encode(encrypt));
                                        requestParams.put("tempid", "buyFundByBankCard_msg");
                                        requestParams.put("source", "Android基金申购");
                                        // Device UUID and local IP captured in initViews are sent
                                        // as groupId and address; step "4" and the template id
                                        // name this notification.
                                        requestParams.put("groupId", deviceUuid.toString());
                                        requestParams.put("address", localHostIp.toString());
                                        requestParams.put("step", "4");
                                        requestParams.put("fundcode", results1.get(0).getFundcode());
                                        requestParams.put("fundname", results.get(0).getFundname());
                                        requestParams.put("payAmount", results1.get(0).getApplicationamount());
                                        // Sent after the result screen has been started; its reply
                                        // reaches onReceiveData, which has no branch for it and
                                        // only closes the dialog.
                                        execApi(ApiType.GET_FUND_JYDX, requestParams);

                                    } else {
                                        msg = orderBody2.getString("message");
                                        disMissDialog();
                                        showToast(msg);
                                    }
                                } else {
                                    // readyPayMsg is itself a JSON string, parsed again to get the
                                    // message shown in the toast.
                                    String str = orderBody2.getString("readyPayMsg");
                                    JSONObject object3 = new JSONObject(str);
                                    msg = object3.getString("message");
                                    disMissDialog();
                                    showToast(msg);
                                }
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_BANKPAYTWO.GET_BANKPAYTWO.error");
                            }

                        }
                    }

                });
            } else {

                try {
                    // The ready-pay callbacks run off the UI thread, which is why each view update
                    // below is wrapped in runOnUiThread.
                    NewChannelTransformationUtil.getInstance().getHfReadyPay(requestParams, new NewChannelTransformationUtil.NewChannelTransformationListener() {
                        @Override
                        public void success(String json) {
                            com.alibaba.fastjson.JSONObject object2 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, CompetitionRecordXqActivity.this, "2"));
                            // Code "FS9" or the message "交易处理中" means the result is still pending,
                            // so polling starts through getHfQuery.
                            if ((object2.containsKey("code") && object2.getString("code").equals("FS9")) || (object2.containsKey("message") && object2.getString("message").equals("交易处理中"))) {
                                try {
                                    getHfQuery(hfsignresult);

                                } catch (Exception e) {

                                }
                            } else {
                                // Code "200" is final success; any other code shows the server
                                // message and stops.
                                if (object2.getString("code").equals("200")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // PayLoadResultActivity exposes its running instance
                                            // statically; when one exists its text and image are
                                            // switched to success before it is closed.
                                            if (PayLoadResultActivity.install != null) {
                                                PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
                                                PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
                                            }
                                            showToast("支付成功！！");
                                            Log.e("银行卡支付结果", json);
                                            disMissDialog();
                                            showToast("支付成功！！");
                                            Intent intent = new Intent(CompetitionRecordXqActivity.this, MrxqActivity.class);
                                            intent.putExtra("status", "buy");
                                            intent.putExtra("fundname", results.get(0).getFundname());
                                            intent.putExtra("ishbb", "nohbb");
                                            intent.putExtra("className", this.getClass().getName());
                                            intent.putExtra("appsheetserialno", results.get(0).getAppsheetserialno());
                                            intent.putExtra("hfsignresult", hfsignresult);

                                            intent.putExtra("channelid", results.get(0).getChannelid());
                                            intent.putExtra("channelname", results.get(0).getBankname());
                                            intent.putExtra("bankcard", results.get(0).getDepositacct());
                                            startActivityForResult(intent, this.getClass().hashCode() & 0xffff);
                                            if (PayLoadResultActivity.install != null) {
                                                PayLoadResultActivity.install.finish();
                                            }
                                            RequestParams requestParams = new RequestParams(CompetitionRecordXqActivity.this);
                                            String encrypt = null;
                                            try {
                                                encrypt = desEpt.encrypt(App.getContext().getMobile(), "YOUR_KEY");
                                            } catch (Exception e) {
                                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_BANKPAYTWO.GET_BANKPAYTWO.mobile.error");
                                            }
                                            requestParams.put("phone", URLEncoder.encode(encrypt));
                                            requestParams.put("tempid", "buyFundByBankCard_msg");
                                            requestParams.put("source", "Android基金申购");
                                            requestParams.put("groupId", deviceUuid.toString());
                                            requestParams.put("address", localHostIp.toString());
                                            requestParams.put("step", "4");
                                            requestParams.put("fundcode", results1.get(0).getFundcode());
                                            requestParams.put("fundname", results.get(0).getFundname());
                                            requestParams.put("payAmount", results1.get(0).getApplicationamount());
                                            execApi(ApiType.GET_FUND_JYDX, requestParams);
                                        }
                                    });
                                } else {
                                    // msg is assigned on this thread and read inside the posted
                                    // runnable, which therefore shows this message.
                                    msg = object2.getString("message");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disMissDialog();
                                            showToast(msg);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void error(final String json) {
                            CompetitionRecordXqActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(new Exception(json), this.getClass().toString(), "bankPay", "onFailure");
                                }
                            });

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }

    }

    /**
     * Asks for the ready-pay result of the shown order; a pending reply schedules the same query
     * again three seconds later, so it repeats until a final success or failure arrives.
     */
    private void getHfQuery(final String hfsignresult) {
        try {
            NewChannelTransformationUtil.getInstance().getHfQuery(results.get(0).getAppsheetserialno(), new NewChannelTransformationUtil.NewChannelTransformationListener() {
                @Override
                public void success(final String json) {
                    CompetitionRecordXqActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            com.alibaba.fastjson.JSONObject object2;
                            disMissDialog();
                            object2 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json,CompetitionRecordXqActivity.this,"2"));
                            // Success is code "200" or success true; getBoolean on a missing
                            // "success" key would fail here when code is absent or different.
                            if ((object2.containsKey("code") && object2.getString("code").equals("200"))||object2.getBoolean("success")) {
                                if (PayLoadResultActivity.install != null) {
                                    PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
                                    PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
                                }
                                showToast("支付成功！！");
                                Log.e("银行卡支付结果", json);
                                disMissDialog();
                                showToast("支付成功！！");
                                Intent intent = new Intent(CompetitionRecordXqActivity.this, MrxqActivity.class);
                                intent.putExtra("status", "buy");
                                intent.putExtra("fundname", results.get(0).getFundname());
                                intent.putExtra("ishbb", "nohbb");
                                intent.putExtra("className", this.getClass().getName());
                                intent.putExtra("appsheetserialno", results.get(0).getAppsheetserialno());
                                intent.putExtra("hfsignresult", hfsignresult);

                                intent.putExtra("channelid", results.get(0).getChannelid());
                                intent.putExtra("channelname", results.get(0).getBankname());
                                intent.putExtra("bankcard", results.get(0).getDepositacct());
                                startActivityForResult(intent, this.getClass().hashCode() & 0xffff);
                                if (PayLoadResultActivity.install != null) {
                                    PayLoadResultActivity.install.finish();
                                }
                                RequestParams requestParams = new RequestParams(CompetitionRecordXqActivity.this);
                                String encrypt = null;
                                try {
                                    encrypt = desEpt.encrypt(App.getContext().getMobile(), "YOUR_KEY");
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_BANKPAYTWO.GET_BANKPAYTWO.mobile.error");
                                }
                                requestParams.put("phone", URLEncoder.encode(encrypt));
                                requestParams.put("tempid", "buyFundByBankCard_msg");
                                requestParams.put("source", "Android基金申购");
                                requestParams.put("groupId", deviceUuid.toString());
                                requestParams.put("address", localHostIp.toString());
                                requestParams.put("step", "4");
                                requestParams.put("fundcode", results1.get(0).getFundcode());
                                requestParams.put("fundname", results.get(0).getFundname());
                                requestParams.put("payAmount", results1.get(0).getApplicationamount());
                                execApi(ApiType.GET_FUND_JYDX, requestParams);
                            } else if ((object2.containsKey("code") && object2.getString("code").equals("FS9"))|| object2.getString("message").equals("交易处理中")) {
                                // Pending: the result screen's dots are advanced, a single delayed
                                // retry is scheduled, and the result screen is started again.
                                try {
                                    if (PayLoadResultActivity.install != null) {
                                        // Cycles zero to two dots: "X.." plus "." gives "X...",
                                        // which contains "..." and is reset to "X".
                                        PayLoadResultActivity.install.activity_applyaccept_result_text.append(".");
                                        if (PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().contains("...")) {
                                            PayLoadResultActivity.install.activity_applyaccept_result_text.setText(PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().replace("...", ""));
                                        }
                                    }
                                    disMissDialog();

                                    // Each pending reply schedules one new Timer task, so there is
                                    // at most one retry per reply, and the retry runs on the Timer
                                    // thread.
                                    TimerTask task = new TimerTask() {
                                        public void run() {
                                            getHfQuery(hfsignresult);
                                        }
                                    };
                                    Timer timer = new Timer();
                                    timer.schedule(task, 3000);
                                    // Started on every pending reply with NEW_TASK and CLEAR_TOP
                                    // flags, passing the serial number so the result screen refers
                                    // to the same order.
                                    Intent intent = new Intent(CompetitionRecordXqActivity.this, PayLoadResultActivity.class);
                                    intent.putExtra("appsheetserialno", results.get(0).getAppsheetserialno());
                                    intent.putExtra("className", this.getClass().getName());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            } else {
                                // Any other reply is a failure: the result screen shows the
                                // message with the error image, and the dialog shown next closes
                                // this activity when confirmed.
                                try {
                                    if (PayLoadResultActivity.install != null) {
                                        PayLoadResultActivity.install.activity_applyaccept_result_text.setText(object2.getString("message"));
                                        PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_error);
                                    }
                                    msg = object2.getString("message");
                                    // dialogfh finishes this activity on OK, so after a failed
                                    // payment the user goes back to the list.
                                    dialogfh();
                                    showToast("支付失败！" + object2.getString("message"));
                                } catch (Exception e) {
                                    showToast("支付失败！");
                                }
                            }
                        }
                    });
                }

                @Override
                public void error(final String message) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
