/*
 * Shows the details of one fund transaction passed in through the intent, and from there lets the
 * user pay a pending order or cancel an order. setContentView sends a detail query. onReceiveData
 * parses the first returned record into dInfo and hands it to one renderer per business code (buy,
 * buy1, sell, fixbuy, bonus, trusteen, other), which relabel and fill a shared set of views.
 * Paying runs applyDeal, then the unpaid-order query, then GetMyActiveBankListnew, then
 * getReadPay, which either polls getHfQuery or posts GET_BANKPAYTWO. Cancelling runs
 * applyCancellation, and its answer is handled in the GET_CANCELLATIONTWO branch of onReceiveData.
 * The flows share res, results, results1, dInfo, PassWord and msg, so the detail query must have
 * answered before either action can work.
 */
package com.telratro.myfund.myfund.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.PayLoadResultActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseWhiteHeaderActivity;
import com.telratro.myfund.beans.BankList;
import com.telratro.myfund.beans.DealMeassageInfo;
import com.telratro.myfund.beans.UnpaidInfo;
import com.telratro.myfund.beans.dealMessage;
import com.telratro.myfund.myfund.ui_new.HuiKuanActivity;
import com.telratro.myfund.myfund.ui_new.MrxqActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.CustomDialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.ReboundScrollView;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;

public class FundBuyInfoActivity extends BaseWhiteHeaderActivity {

    /**
     * Image next to the status header; some status branches swap it between the shuangyuan and
     * danyuan drawables.
     */
    private ImageView yuan;
    /**
     * Text views shared by every transaction type: each renderer rewrites both the caption views
     * and the value views, so the same view can carry different meanings. For example, pay reads
     * "付款方式" for buys but holds the dividend share caption in bonus.
     */
    private TextView fundname, querendate, moneydate, money, apply, product, productname,
            pay, paytype, paydate, date, order, tvcon, moneypur, purmoney,
            conmoeny, fundstatus, conworth, sharemoeny, charge, condate, date1,
            renmoney, couponname, couponmoney, acmoneyname, acmoney, fhTishi1, fhTishi2, fundCode;
    /**
     * Row containers whose visibility each renderer toggles. Rows that no branch touches keep the
     * visibility set in the layout.
     */
    private LinearLayout llfenhong1, llfenhong2, rengou;
    private LinearLayout lycoupon, lymoney, lycon, lyconmoeny, lysharemoeny, lyconworth, lycharge;
    private LinearLayout llDingdan, ll_paymentdate, lv_pay;
    private String tv_aftertomorrow, tv_tomorrow;
    /**
     * Filled in initViews from Url.getDeviceUuid and sent as groupId with every GET_FUND_JYDX
     * message request.
     */
    private UUID deviceUuid;
    /**
     * Filled once in initViews by getLocalHostIp; it holds an empty string when no non-loopback
     * IPv4 address was found, and is sent as the address parameter.
     */
    private String localHostIp;
    /**
     * Records parsed from the GET_CHAXUNINFO response; only element 0 is read. applyDeal,
     * getReadPay and getHfQuery index it directly, so they depend on that response having arrived.
     */
    private List<DealMeassageInfo> results;
    /**
     * Starts as an empty bean and is replaced by results.get(0) when the detail query answers;
     * every renderer and the cancellation notification read from it.
     */
    private DealMeassageInfo dInfo = new DealMeassageInfo();
    /**
     * Intent extras read in setContentView; they must carry a serializable "dealMessage" entry.
     */
    Bundle bundle;
    ByteArrayInputStream tInputStringStream = null;
    /**
     * Formats with at least one integer digit and exactly two decimals, for example 12 becomes
     * "12.00" and 0.5 becomes "0.50".
     */
    final DecimalFormat dft = new DecimalFormat("######0.00");
    MyDES desEpt;
    private TextView sj, shouxufei, sxf;
    /**
     * Records parsed from the GET_UNPAIN response; getReadPay takes amount, channel, fund and
     * account values from element 0.
     */
    private List<UnpaidInfo> results1;
    private LinearLayout lvapply;
    private BiometricPromptManager manager;
    private ReboundScrollView scroll;
    private Button bt_applydeal;
    private View header;
    private TextView paymentdate;
    /**
     * Display label derived from dInfo's pay method code in onReceiveData; the renderers receive
     * it as an argument.
     */
    private String paymethod;

    /**
     * Transaction summary from the intent. It supplies the business code, status code, serial
     * numbers, fund code and amount type used to build the query and to choose the renderer.
     */
    private dealMessage res;
    /**
     * Message shared between the response handlers and dialogfh, which shows whatever was last
     * stored here.
     */
    private String msg;
    /**
     * Password in the same encrypted, URL-encoded form as App's stored value. Either it is
     * computed from typed input, or it is copied from App after a fingerprint match.
     */
    private String PassWord;
    private Button btn;

    /**
     * Recreated on every password prompt, together with its listener, so each prompt gets a fresh
     * dialog.
     */
    private CustomDialog customDialog;
    private CustomDialog.InputDialogListener inputDialogListener;

    /**
     * Text for the local notification sent after a successful cancellation; set only for the pay
     * method codes the switch handles.
     */
    private String pushMessage;

    /**
     * Java代码获取手机IP
     */
    public String getLocalHostIp() {
        // Walks every network interface and every address bound to it, and returns the first
        // address that is not loopback and is IPv4. IPv6 addresses are skipped by the
        // isIPv4Address check. With several active interfaces, the result depends on the order the
        // system enumerates them.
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
                    // 排除loopback类型地址
                    if (!ip.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ip.getHostAddress())) {
                        ipaddress = ip.getHostAddress();
                        return ipaddress;
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException while listing interfaces is only logged, and the method falls
            // through to return the empty string.
            Log.e("feige", "获取本地ip地址失败");
            e.printStackTrace();
        }
        return ipaddress;
    }


    /**
     * Runs the detail query as soon as the layout is set; the screen is filled later, when
     * onReceiveData gets the GET_CHAXUNINFO answer.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fund_buy_info);

        bundle = getIntent().getExtras();
        // Every later request depends on this object, so the activity must be started with a
        // "dealMessage" extra.
        res = (dealMessage) bundle.getSerializable("dealMessage");

        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        params.put("businesscode", res.getBusinesscode());
        // If the TA serial number is null, trim throws and the catch sends an empty value instead.
        try {
            params.put("taserialno", res.getTaserialno().trim());
        } catch (Exception e) {
            params.put("taserialno", "");
        }
        // Business code "43" sends the application serial under the taserialno key together with
        // the fund code. Every other code sends it as appsheetserialno.
        if (res.getBusinesscode().equals("43")) {
            params.put("taserialno", res.getAppsheetserialno().trim());
            params.put("fundcode", res.getFundcode().trim());
        } else {
            params.put("appsheetserialno", res.getAppsheetserialno().trim());
        }

        Log.d("AAABBBCCC", "setContentView: " + params.toString());

        // The answer arrives asynchronously in onReceiveData with type GET_CHAXUNINFO, which also
        // dismisses the progress dialog shown below.
        execApi(ApiType.GET_CHAXUNINFO, params);

        showProgressDialog();
    }

    @Override
    protected void initViews() {
        setTitle("记录详情");

        scroll = (ReboundScrollView) findViewById(R.id.scroll);
        // The header's publish button is reused as the cancel-order button; onReceiveData later
        // decides whether it is visible from the status and the time of day.
        btn = (Button) findViewById(R.id.tv_text_main_publish);
        btn.setText("撤销");
        btn.setTextColor(Color.parseColor("#FFFFFF"));
        btn.setBackground(null);
        // Clicks on this button reach onViewClick, which starts the verification flow that ends in
        // applyCancellation.
        findViewAddListener(R.id.tv_text_main_publish);

        //  设置沉浸状态栏
        header = findViewById(R.id.head);
        // Applies the immersive status bar, with the head view as the title bar so its content
        // sits below the status bar.
        ImmersionBar.with(this).titleBar(header).init();

        yuan = (ImageView) findViewById(R.id.yuan);
        llDingdan = (LinearLayout) findViewById(R.id.lldingdan);
        fundname = (TextView) findViewById(R.id.fundname);
        paymentdate = (TextView) findViewById(R.id.tv_paymentdate);
        ll_paymentdate = (LinearLayout) findViewById(R.id.ll_paymentdate);
        money = (TextView) findViewById(R.id.money);
        llfenhong1 = (LinearLayout) findViewById(R.id.llfenhong1);
        llfenhong2 = (LinearLayout) findViewById(R.id.llfenhong2);
        fundCode = (TextView) findViewById(R.id.fundCode);
        fundstatus = (TextView) findViewById(R.id.fundstatus);
        querendate = (TextView) findViewById(R.id.querendate);
        lvapply = (LinearLayout) findViewById(R.id.lvapply);
        moneydate = (TextView) findViewById(R.id.moneydate);
        apply = (TextView) findViewById(R.id.apply);
        product = (TextView) findViewById(R.id.product);
        productname = (TextView) findViewById(R.id.productname);
        moneypur = (TextView) findViewById(R.id.moneypur);
        purmoney = (TextView) findViewById(R.id.purmoney);
        couponname = (TextView) findViewById(R.id.couponname);
        lycoupon = (LinearLayout) findViewById(R.id.lycoupon);
        couponmoney = (TextView) findViewById(R.id.couponmoney);
        lymoney = (LinearLayout) findViewById(R.id.lymoney);
        acmoneyname = (TextView) findViewById(R.id.acmoneyname);
        acmoney = (TextView) findViewById(R.id.acmoney);
        pay = (TextView) findViewById(R.id.pay);
        paytype = (TextView) findViewById(R.id.paytype);
        paydate = (TextView) findViewById(R.id.paydate);
        date = (TextView) findViewById(R.id.date);
        tvcon = (TextView) findViewById(R.id.tvcon);
        fhTishi1 = (TextView) findViewById(R.id.fhTishi1);
        fhTishi2 = (TextView) findViewById(R.id.fhTishi2);
        lycon = (LinearLayout) findViewById(R.id.lycon);
        lyconmoeny = (LinearLayout) findViewById(R.id.lyconmoeny);
        conmoeny = (TextView) findViewById(R.id.conmoeny);
        shouxufei = (TextView) findViewById(R.id.shouxufei);
        sxf = (TextView) findViewById(R.id.sxf);
        sj = (TextView) findViewById(R.id.sj);

        date1 = (TextView) findViewById(R.id.date1);
        lysharemoeny = (LinearLayout) findViewById(R.id.lysharemoeny);
        sharemoeny = (TextView) findViewById(R.id.sharemoeny);
        lyconworth = (LinearLayout) findViewById(R.id.lyconworth);
        conworth = (TextView) findViewById(R.id.conworth);
        lycharge = (LinearLayout) findViewById(R.id.lycharge);
        charge = (TextView) findViewById(R.id.charge);
        condate = (TextView) findViewById(R.id.condate);
        order = (TextView) findViewById(R.id.order);
        rengou = (LinearLayout) findViewById(R.id.rengou);

        lv_pay = (LinearLayout) findViewById(R.id.lv_pay);

        bt_applydeal = (Button) findViewById(R.id.bt_applydeal);
        renmoney = (TextView) findViewById(R.id.renmoney);

        findViewAddListener(R.id.bt_applydeal);
        // Device identifier and local IP are captured once here and reused in the message requests
        // sent after a cancellation or payment.
        deviceUuid = Url.getDeviceUuid();// uuid编号
        localHostIp = getLocalHostIp();

        // Resets the rebound scroll view to the top; it stays hidden until the detail query has
        // been rendered.
        scroll.scrollTo(0, 0);


    }

    @Override
    protected void onViewClick(View pView) {
        switch (pView.getId()) {
            case R.id.bt_applydeal:

                // Pay type "2" does not charge online: the dialog only forwards to HuiKuanActivity
                // with the fund name and amount. Every other pay type goes through password or
                // fingerprint checks to applyDeal.
                if (dInfo.getPaytype().equals("2")) {
                    com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(FundBuyInfoActivity.this);
                    builder.setMessage("\n" + "该订单是汇款订单，点击确定查看汇款信息和交易说明，请尽快完成支付" + "\n");
                    builder.setTitle("");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener()

                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // HuiKuanActivity gets only the fund name and the application amount
                            // from dInfo.
                            Intent intent = new Intent(FundBuyInfoActivity.this, HuiKuanActivity.class);
                            intent.putExtra("fundname", dInfo.getFundname());
                            intent.putExtra("money", dInfo.getApplicationamount());
                            startActivity(intent);
                            dialog.dismiss();

                        }
                    });
                    builder.create().show();
                } else {
                    // Starts verification for payment; the cancel button instead goes through
                    // initDialog1, which ends in applyCancellation.
                    initDialog();
                }
                break;
            case R.id.iv_mainactivity_top_left:
                finish();
                break;
            case R.id.tv_text_main_publish:
                initDialog1();
                break;
        }
    }

    /**
     * Picks fingerprint or password entry for the payment flow, based on the stored "pay" flag
     * from TouchId; any value containing "true" selects fingerprint.
     */
    private void initDialog() {
        // A new prompt manager is built on every attempt so the prompt belongs to the current
        // screen.
        manager = BiometricPromptManager.from(this, "输入交易密码进行交易");
        if (TouchId.getTouchId(this, "pay").contains("true")) {
            touchId();
        } else {
            inputPassword();
        }
    }

    /**
     * Fingerprint path for payment. Without fingerprint hardware it only shows a toast and does
     * not open the password dialog. Without enrolled fingerprints it falls back to password entry;
     * touchId1 shows a toast in that case instead.
     */
    private void touchId() {
        if (manager.isHardwareDetected()) {
            //判断是否已录入指纹
            if (manager.hasEnrolledFingerprints()) {
                //检测指纹
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    //启动识别
                    @Override
                    public void onUsePassword() {
                        //点击了使用密码登录
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                    }

                    @Override
                    public void onSucceeded() {
                        //识别成功
                        Log.e("指纹验证", "onSucceeded: ");
                        // A successful match substitutes App's stored encoded password, so
                        // applyDeal receives a value in the same form as one typed and encrypted
                        // by inputPassword.
                        PassWord = App.getContext().getEncodePassWord();
                        applyDeal();
                    }

                    // Failed matches, errors and cancellation are only logged; none of them
                    // continues the payment.
                    @Override
                    public void onFailed() {
                        //识别失败
                        Log.e("指纹验证", "onFailed: ");
                    }

                    @Override
                    public void onError(int code, String reason) {
                        //出现错误可以帮用户把错误原因展示出来，比如说是用户取消指纹获取错误...根据自己要求展示，一般来说SDK内部没有做toast提示
                        Log.e("指纹错误", "onError: " + reason);
                    }

                    @Override
                    public void onCancel() {
                        //指纹验证被取消，这个时候应该把指纹验证的页面关闭掉
                        Log.e("指纹错误", "onCancel: ");
                    }
                });
            } else {
                inputPassword();
            }
        } else {
            showToast("您的手机不支持指纹识别");
        }
    }

    private void inputPassword() {

        // The dialog and its listener are rebuilt each time, so the listener always closes over
        // this activity's current state.
        customDialog = new CustomDialog(FundBuyInfoActivity.this, R.style.mystyle, R.layout.customdialog);

        inputDialogListener = new CustomDialog.InputDialogListener() {

            @Override
            public void onOK(String str) {
                // The typed text is encrypted with MyDES.PASSWORD_KEY and then URL-encoded, the
                // same form App keeps. Comparing the encoded strings checks the password locally,
                // before any request is sent.
                desEpt = new MyDES();
                try {
                    PassWord = MyDES.encrypt(str, MyDES.PASSWORD_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PassWord = URLEncoder.encode(PassWord);

                // On a mismatch the method returns without calling applyDeal, so the user can type
                // again.
                if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                    showToast("密码不正确，请重新输入");
                    return;
                }

                applyDeal();

            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    /**
     * Same selection as initDialog, but every route ends in applyCancellation instead of
     * applyDeal.
     */
    private void initDialog1() {
        manager = BiometricPromptManager.from(this, "输入交易密码进行交易");
        if (TouchId.getTouchId(this, "pay").contains("true")) {
            touchId1();
        } else {
            inputPassword1();
        }
    }

    /**
     * Fingerprint path for cancellation. Unlike touchId, missing enrolled fingerprints produce a
     * toast rather than a switch to password entry.
     */
    private void touchId1() {
        if (manager.isHardwareDetected()) {
            //判断是否已录入指纹
            if (manager.hasEnrolledFingerprints()) {
                //检测指纹
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    //启动识别
                    @Override
                    public void onUsePassword() {
                        //点击了使用密码登录
                        inputPassword1();
                        Log.e("指纹验证", "onUsePassword: ");
                    }

                    @Override
                    public void onSucceeded() {
                        //识别成功
                        Log.e("指纹验证", "onSucceeded: ");
                        // As in touchId, a successful match uses the stored encoded password
                        // before the cancel request is sent.
                        PassWord = App.getContext().getEncodePassWord();
                        applyCancellation();
                    }

                    @Override
                    public void onFailed() {
                        //识别失败
                        Log.e("指纹验证", "onFailed: ");
                    }

                    @Override
                    public void onError(int code, String reason) {
                        //出现错误可以帮用户把错误原因展示出来，比如说是用户取消指纹获取错误...根据自己要求展示，一般来说SDK内部没有做toast提示
                        Log.e("指纹错误", "onError: " + reason);
                    }

                    @Override
                    public void onCancel() {
                        //指纹验证被取消，这个时候应该把指纹验证的页面关闭掉
                        Log.e("指纹错误", "onCancel: ");
                    }
                });
            } else {
                showToast("您的手机暂未设置指纹，请前去设置");
            }
        } else {
            showToast("您的手机不支持指纹识别");
        }
    }

    /**
     * Password dialog for cancellation. It runs the same encrypt, encode and compare steps as
     * inputPassword, and calls applyCancellation only when the value matches.
     */
    private void inputPassword1() {
        customDialog = new CustomDialog(FundBuyInfoActivity.this, R.style.mystyle, R.layout.customdialog);

        inputDialogListener = new CustomDialog.InputDialogListener() {

            @Override
            public void onOK(String str) {
                desEpt = new MyDES();
                try {
                    PassWord = MyDES.encrypt(str, MyDES.PASSWORD_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PassWord = URLEncoder.encode(PassWord);

                if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                    showToast("密码不正确，请重新输入");
                    return;
                }

                applyCancellation();

            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    //支付前校验密码并查询未支付订单
    void applyDeal() {
        try {
            // Rejects a password whose encryption equals the encryption of an empty string, so an
            // empty entry never reaches the unpaid-order query.
            if (PassWord.equals(MyDES.encrypt("", MyDES.PASSWORD_KEY))
                    || PassWord == MyDES.encrypt("", MyDES.PASSWORD_KEY)) {
                showToast("密码不能为空，请输入密码！");
                return;
            }

            showProgressDialog("正在确认...");

            RequestParams params = new RequestParams(this);
            params.put("sessionId", App.getContext().getSessionid());
            // The application serial comes from the detail query's first record, so this needs
            // results to be filled; an exception here is caught and only logged.
            params.put("appsheetserialno", results.get(0).getAppsheetserialno());

            // The answer is handled by the GET_UNPAIN branch of onReceiveData, which continues
            // with the bank list lookup.
            execApi(ApiType.GET_UNPAIN, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //撤销订单
    void applyCancellation() {
        showProgressDialog("正在确认...");
        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        // The cancel request names the original application serial from the intent's record.
        params.put("originalappsheetno", res.getAppsheetserialno());

        // Sent as POST; the response lands in the GET_CANCELLATIONTWO branch of onReceiveData.
        execApi(ApiType.GET_CANCELLATIONTWO.setMethod(ApiType.RequestMethod.POST), params);

    }


    /**
     * Handles all responses started through execApi without a listener of their own: the detail
     * query, the cancellation and the unpaid-order query. GET_FUND_JYDX answers also arrive here
     * but match no branch.
     */
    @Override
    public void onReceiveData(ApiType type, String json) {

        Log.d("AAABBBCCC", "json: " + json);
        super.onReceiveData(type, json);
        // A null body is treated as a failed lookup: the user gets a toast and the progress dialog
        // is closed.
        if (json == null) {
            showToast("请核对申请单号！");
            disMissDialog();
            return;
        }
        if (json != null) {
            // An empty body stops processing for every request type.
            if (json.equals("")) return;

            //订单查询
            if (type == ApiType.GET_CHAXUNINFO) {
                String xml = XMLUtils.xmlReturn(json, FundBuyInfoActivity.this);
                try {
                    // Parsed as an array of DealMeassageInfo; an empty array shows a toast and
                    // leaves the screen unfilled.
                    results = JSON.parseArray(xml, DealMeassageInfo.class);
                    if (results.size() == 0) {
                        showToast("没有符合条件的基金！");
                        disMissDialog();
                        return;
                    }
                    // Both sides of the time comparison are zero-padded strings of one fixed
                    // layout, yyyy-MM-dd HH:mm:ss, so comparing them as strings orders them the
                    // same way as comparing the times.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    Date date = new Date();
                    //当前时间 yyyy-MM-dd HH:mm:ss
                    String date1 = sdf.format(date);


                    // The transaction date is expected as eight digits, yyyyMMdd, and is rewritten
                    // as yyyy-MM-dd. A shorter string throws, and the silent catch below then
                    // leaves the screen hidden.
                    String str = results.get(0).getTransactiondate();
                    //合法化时间
                    String date2 = str.substring(0, 4) + "-" + str.substring(4, 6) + "-" + str.substring(6, 8);


                    //时间加15点
                    String date3 = date2 + " 15:00:00";

                    Log.d("AAABBBCCC", "xmlReturn: " + xml);
                    Log.d("我的世界", "系统时间: " + date1 + "----获取到的时间：" + date3);

                    // The cancel button is shown only for status "03", and only until 15:00:00 on
                    // the transaction date. From that moment on, and for every other status, it is
                    // hidden.
                    if (res.getTransstatus().equals("03")) {
                        Log.d("我的世界", "系统时间: " + date1 + "----获取到的时间：" + date3);
                        if (date1.compareTo(date3) > 0) {
                            btn.setVisibility(View.GONE);
                        } else {
                            btn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        btn.setVisibility(View.GONE);
                    }

                    // From here on every renderer reads this record. The order number prefers its
                    // application serial, then falls back to the intent's TA serial, and shows an
                    // empty string if that is null.
                    dInfo = results.get(0);
                    //申请单号
                    if (dInfo.getAppsheetserialno().trim() != null && !dInfo.getAppsheetserialno().trim().equals("")) {
                        order.setText(dInfo.getAppsheetserialno());
                    } else {
                        try {
                            order.setText(res.getTaserialno().trim());
                        } catch (Exception e) {
                            order.setText("");
                        }
                    }

                    /*
                    得到支付方式
                    */
                    switch (Integer.parseInt(dInfo.getPaymethod())) {
                        // Turns pay method codes 1 to 5 into display labels. An unknown code
                        // leaves paymethod with its previous value.
                        case 1:
                            paymethod = "恒宝宝";
                            break;
                        case 2:
                            paymethod = "优惠券";
                            break;
                        case 3:
                            paymethod = "银行卡+优惠券";
                            break;
                        case 4:
                            paymethod = "银行卡";
                            break;
                        case 5:
                            paymethod = "恒宝宝+优惠券";
                            break;
                        default:
                            break;
                    }

                    // For pay method 5 the progress dialog stays open, because setPayMethod then
                    // starts getTongJi, whose callback dismisses it. Every other method dismisses
                    // it here.
                    if (!paymethod.contains("恒宝宝+优惠券")) {
                        disMissDialog();
                    }
                    // Dispatches on the business code. Most branches pass the status code parsed
                    // as an integer. Code 43 picks bonus variant 1 for amount type "S" and 2
                    // otherwise. Codes 44, 42 and 45 pass the business code itself to other. An
                    // unlisted code renders nothing, but the scroll view is still shown.
                    switch (Integer.parseInt(res.getBusinesscode())) {
                        //认购
                        case 20:
                            buy1(Integer.parseInt(res.getTransstatus()), paymethod);
                            break;
                        //申购
                        case 22:
                            buy(Integer.parseInt(res.getTransstatus()), paymethod);
                            break;
                        case 24:
                            Log.e("当前状态", "setContentView: " + res.getTransstatus());
                            sell(Integer.parseInt(res.getTransstatus()), paymethod);
                            break;
                        //分红
                        case 43:
                            if (res.getAmounttype().equals("S")) {
                                bonus(1, paymethod);
                            } else {
                                bonus(2, paymethod);
                            }
                            break;
                        //转托管转入
                        case 27:
                            trusteen(Integer.parseInt(res.getTransstatus()), "转托管转入", paymethod);
                            break;
                        //转托管转出
                        case 28:
                            trusteen(Integer.parseInt(res.getTransstatus()), "转托管转出", paymethod);
                            break;

                        //定时定额
                        case 39:
                            fixbuy(Integer.parseInt(res.getTransstatus()), "定时定额申购", paymethod);
                            break;
                        case 44:
                            other(Integer.parseInt(res.getBusinesscode()), paymethod);
                            break;
                        case 42:
                            other(Integer.parseInt(res.getBusinesscode()), paymethod);
                            break;
                        case 45:
                            other(Integer.parseInt(res.getBusinesscode()), paymethod);
                            break;

                        case 59:
                            fixbuy(Integer.parseInt(res.getTransstatus()), "定期申购协议", paymethod);
                            break;

                        case 60:
                            fixbuy(Integer.parseInt(res.getTransstatus()), "定期申购撤销", paymethod);
                            break;

                        case 61:
                            fixbuy(Integer.parseInt(res.getTransstatus()), "定期申购修改", paymethod);
                            break;

                        default:

                            break;
                    }

                    // The scroll view becomes visible only after rendering succeeds. Any exception
                    // in parsing or rendering lands in the empty catch and leaves it hidden.
                    scroll.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            }
            //撤单
            else if (type == ApiType.GET_CANCELLATIONTWO) {
                if (json != null) {
                    if (json.equals("")) return;
                    try {

                        // The cancellation answer is converted with mode "2" and read as an object
                        // whose "data" child carries the result.
                        JSONObject jobjxml = JSONObject.parseObject(XMLUtils.xmlReturn(json, FundBuyInfoActivity.this, "2"));
                        JSONObject jobj = jobjxml.getJSONObject("data");

                        try {
                            // Without an appsheetserialno in data the cancellation is treated as
                            // finished: the dialog closes and the screen ends without a message.
                            if (!jobj.containsKey("appsheetserialno")) {
                                disMissDialog();
                                finish();
                            } else {
                                try {
                                    // The fastjson object is wrapped in an org.json object so
                                    // getString can be used. A JSONException from that wrapper is
                                    // only logged.
                                    org.json.JSONObject jsonC = new org.json.JSONObject(jobj);
                                    //判断是否获取到返回参数
                                    if (jsonC.getString("appsheetserialno") != null) {
                                        disMissDialog();
                                        showToast("撤单成功！！");
                                        // Only business code "22" also sends a message request.
                                        // The phone is encrypted with a fixed key and URL-encoded,
                                        // and the amount is reformatted to two decimals, for
                                        // example "1000" becomes "1000.00".
                                        if (res.getBusinesscode().equals("22")) {
                                            RequestParams params = new RequestParams(getApplicationContext());

                                            RequestParams params1 = new RequestParams(this);
                                            try {
                                                params1.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "MyFund0k")));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            params1.put("tempid", "cancelBuyFund_msg");
                                            params1.put("source", "Android撤单");
                                            params1.put("groupId", deviceUuid.toString());
                                            params1.put("address", localHostIp.toString());
                                            params1.put("step", "4");
                                            params1.put("fundcode", res.getFundcode());
                                            params1.put("fundname", res.getFundname());
                                            params1.put("payAmount", String.format("%.2f", Double.parseDouble(results.get(0).getApplicationamount())));

                                            // The answer comes back through onReceiveData, where
                                            // no branch handles GET_FUND_JYDX, so it is not
                                            // processed further.
                                            execApi(ApiType.GET_FUND_JYDX, params1);
                                        }
                                        // finish is requested before the notification is built;
                                        // the remaining code still runs because finish only
                                        // schedules the activity's end.
                                        finish();
                                        int businessCode = Integer.parseInt(res.getBusinesscode());

                                        // Codes 20 and 22 build the notification from the
                                        // application amount; code 24 uses the application volume.
                                        // The pay method code picks the first argument of
                                        // SimulateRequest.getContext. Operdate's first eight
                                        // characters are rewritten as year, month and day with the
                                        // 年, 月, 日 markers.
                                        if (businessCode == 20 || businessCode == 22) {

                                            int payMethodCode = Integer.parseInt(dInfo.getPaymethod());

                                            switch (payMethodCode) {
                                                case 1:
                                                case 5:
                                                    pushMessage = SimulateRequest.getContext(6, dInfo.getOperdate().substring(0, 4) + "年"
                                                            + dInfo.getOperdate().substring(4, 6) + "月" + dInfo.getOperdate().substring(6, 8) + "日",
                                                            dInfo.getFundname(), dInfo.getApplicationamount(), null, null);
                                                    break;
                                                case 2:
                                                case 3:
                                                case 4:
                                                    pushMessage = SimulateRequest.getContext(2, dInfo.getOperdate().substring(0, 4) + "年"
                                                            + dInfo.getOperdate().substring(4, 6) + "月" + dInfo.getOperdate().substring(6, 8) + "日",
                                                            dInfo.getFundname(), dInfo.getApplicationamount(), null, null);
                                                    break;
                                            }

                                            // Sent even when the pay method matched no case, in
                                            // which case pushMessage still holds its earlier
                                            // value, null on first use.
                                            SimulateRequest.sendLocalNotification(FundBuyInfoActivity.this, pushMessage);
                                        } else if (businessCode == 24) {

                                            // For code 24 only pay methods 1 and 4 set a message;
                                            // 2, 3 and 5 leave pushMessage unchanged.
                                            int payMethodCode = Integer.parseInt(dInfo.getPaymethod());

                                            switch (payMethodCode) {
                                                case 1:
                                                    pushMessage = SimulateRequest.getContext(8, dInfo.getOperdate().substring(0, 4) + "年"
                                                            + dInfo.getOperdate().substring(4, 6) + "月" + dInfo.getOperdate().substring(6, 8) + "日",
                                                            dInfo.getFundname(), dInfo.getApplicationvol(), null, null);


                                                    break;
                                                case 4:
                                                    pushMessage = SimulateRequest.getContext(4, dInfo.getOperdate().substring(0, 4) + "年"
                                                            + dInfo.getOperdate().substring(4, 6) + "月" + dInfo.getOperdate().substring(6, 8) + "日",
                                                            dInfo.getFundname(), dInfo.getApplicationvol(), null, null);
                                                    break;
                                            }

                                            SimulateRequest.sendLocalNotification(FundBuyInfoActivity.this, pushMessage);
                                        }

                                    } else {
                                        disMissDialog();
                                        showToast("撤单失败！！");
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (NullPointerException e) {
                            // A NullPointerException, for example when data is missing and jobj is
                            // null, shows the top-level message field from the converted response
                            // instead.
                            disMissDialog();
                            showToast(jobjxml.getString("message"));
                            e.printStackTrace();
                        }
                    } catch (NumberFormatException e) {
                        // A NumberFormatException from parsing the business code, pay method or
                        // amount is only logged; the dismiss below still runs.
                        e.printStackTrace();
                    }

                    // Closes the progress dialog on every path that gets past the empty-body
                    // check.
                    disMissDialog();


                }
            }
            //查询未支付的订单
            else if (type == ApiType.GET_UNPAIN) {
                String xml = XMLUtils.xmlReturn(json, FundBuyInfoActivity.this);

                try {
                    // Only the first unpaid record is used; its money account selects the bank
                    // card whose sign result chooses the payment channel. An empty list throws
                    // inside the try and is only logged.
                    results1 = JSON.parseArray(xml, UnpaidInfo.class);

                    GetMyActiveBankListnew(results1.get(0).getMoneyaccount());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog closes here while the bank list request continues in the background;
                // its callback handles its own dialog and errors.
                disMissDialog();
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when a result comes back with RESULT_OK and a request code equal
        // to this class's hash code.
        if (resultCode == RESULT_OK
                && requestCode == this.getClass().hashCode()) {

            finish();
        }
    }

    /**
     * Renderer for business code 22. The transaction status code selects the texts, and the row
     * showing confirmed values (lycon) is visible only for status 1 and status 2. setInfo and
     * setPayMethod fill the parts shared with other renderers, and pay method "2" also hides
     * lv_pay.
     */
    private void buy(int type, String payMethod) {

        switch (type) {
            //交易撤单
            case 0:

                // Status 0 hides the cancel button again, whatever onReceiveData decided from the
                // time of day.
                setInfo();
                fundstatus.setText("交易已撤单");
                btn.setVisibility(View.GONE);
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("买入申请");
                product.setText("基金名称");
                moneypur.setText("买入金额");
                setInformation("买入时间");
                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                lycon.setVisibility(View.GONE);
                break;
            //交易成功
            case 1:
                setInfo();
                fundstatus.setText("买入成功");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("买入申请");
                product.setText("基金名称");
                moneypur.setText("买入金额");
                setInformation("买入时间");
                // Confirmed amount, shares, NAV, fee and confirmation date are shown as delivered,
                // with only the unit suffixes appended.
                conmoeny.setText(dInfo.getConfirmedamount() + "元");
                sharemoeny.setText(dInfo.getConfirmedvol() + "份");
                conworth.setText(dInfo.getNav());
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText("买入确认");
                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                lycon.setVisibility(View.VISIBLE);
                break;
            //交易失败
            case 2:
                setInfo();
                fundstatus.setText("买入失败");
                // For failed statuses, querendate holds the server's return message instead of a
                // date.
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                apply.setText("买入申请");
                product.setText("基金名称");
                moneypur.setText("买入金额");
                setInformation("买入时间");
                conmoeny.setText(dInfo.getConfirmedamount() + "元");
                sharemoeny.setText(dInfo.getConfirmedvol() + "份");
                conworth.setText(dInfo.getNav());
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText("买入确认");

                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }

                lycon.setVisibility(View.VISIBLE);
                break;
            //在途
            case 3:
                setInfo();
                fundstatus.setText("份额待确认");
                // Expected confirmation and profit dates are joined directly to their workday
                // texts, with no separator.
                querendate.setText(dInfo.getExpectcfmdate() + dInfo.getExpectcfmworkday() + "份额确认,开始计算收益");
                moneydate.setText(dInfo.getExpectpftdate() + dInfo.getExpectpftworkday() + "查看收益");
                yuan.setImageResource(R.drawable.shuangyuan);
                apply.setText("买入申请");
                product.setText("基金名称");
                moneypur.setText("买入金额");
                setInformation("买入时间");
                setPayMethod();

                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                lycon.setVisibility(View.GONE);
                break;
            //受理失败
            case 4:

                setInfo();
                fundstatus.setText("      受理失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                apply.setText("买入申请");
                product.setText("基金名称");
                moneypur.setText("买入金额");
                setInformation("买入时间");
                conmoeny.setText(dInfo.getConfirmedamount() + "元");
                sharemoeny.setText(dInfo.getConfirmedvol() + "份");
                conworth.setText(dInfo.getNav());
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText("买入确认");
                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                lycon.setVisibility(View.GONE);
                break;
            //待支付
            case 5:
                setInfo();
                fundstatus.setText("待支付");
                // Payment deadline text built from characters 5–6 and 7–8 of the eight-digit
                // transaction date, shown as MM-dd; the 15:00 cut-off matches the one used for the
                // cancel button.
                querendate.setText("请于" + dInfo.getTransactiondate().substring(4, 6) + "-" + dInfo.getTransactiondate().substring(6, 8) + " 15点前完成支付，15点以后交易将关闭");
                moneydate.setVisibility(View.GONE);
                apply.setText("买入申请");
                product.setText("基金名称");
                moneypur.setText("买入金额");
                setInformation("买入时间");
                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                // Only the pending-payment status shows the pay button, which leads through
                // onViewClick to applyDeal.
                bt_applydeal.setVisibility(View.VISIBLE);
                lycon.setVisibility(View.GONE);
                break;
            //交易关闭
            case 6:
                setInfo();
                fundstatus.setText("交易关闭");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                apply.setText("买入申请");
                product.setText("基金名称");
                moneypur.setText("买入金额");
                setInformation("买入时间");
                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                lycon.setVisibility(View.GONE);
                break;
            // Status 7 sets only the status and deadline texts; setPayMethod is not called, so the
            // payment rows keep their layout values.
            case 7:
                setInfo();
                lycon.setVisibility(View.GONE);
                fundstatus.setText("汇款金额待确认");
                querendate.setText("请于" + dInfo.getTransactiondate().substring(4, 6) + "-" + dInfo.getTransactiondate().substring(6, 8) + " 15点前完成支付，15点以后交易将关闭");
                break;
            default:
                // Unknown statuses get only the common fields and have the confirmation row
                // hidden.
                setInfo();
                lycon.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * Fills the fields that most renderers share. money shows shares ("份") only when the amount
     * string is exactly "0.00", so "0" or "0.0" still show as money. The coupon amount is the
     * application amount minus moneyasset, for example 1000.00 − 950.50 gives "50.50元"; a
     * non-numeric value throws to onReceiveData's catch.
     */
    private void setInfo() {
        fundname.setText(dInfo.getFundname());
        if (dInfo.getApplicationamount().equals("0.00")) {
            money.setText(dInfo.getApplicationvol() + "份");
        } else {
            money.setText(dInfo.getApplicationamount() + "元");
        }
        productname.setText(dInfo.getFundname());
        purmoney.setText(dInfo.getApplicationamount() + "元");
        couponmoney.setText(dft.format(Double.parseDouble(dInfo.getApplicationamount()) - Double.parseDouble(dInfo.getMoneyasset())) + "元");
    }

    /**
     * Sets the payment caption and coupon rows from the pay method code. Coupon and actual-paid
     * rows are visible for codes 2 and 3 and hidden for 1 and 4. Codes 3 and 4 show the bank name
     * with the last four characters of the deposit account, so "12345678" gives "(5678)"; an
     * account shorter than four characters throws.
     */
    private void setPayMethod() {
        if (dInfo.getPaymethod().equals("1")) {
            lycoupon.setVisibility(View.GONE);
            lymoney.setVisibility(View.GONE);
            paytype.setText("恒宝宝");
        } else if (dInfo.getPaymethod().equals("2")) {
            lycoupon.setVisibility(View.VISIBLE);
            lymoney.setVisibility(View.VISIBLE);
            paytype.setText("优惠券");
        } else if (dInfo.getPaymethod().equals("3")) {
            lycoupon.setVisibility(View.VISIBLE);
            lymoney.setVisibility(View.VISIBLE);
            paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")" + "-优惠券");
        } else if (dInfo.getPaymethod().equals("4")) {
            lycoupon.setVisibility(View.GONE);
            lymoney.setVisibility(View.GONE);
            paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
        } else if (dInfo.getPaymethod().equals("5")) {
            // Code 5 leaves the row visibility alone and fetches the actual split between cash and
            // coupon from the server.
            paytype.setText("恒宝宝-优惠券");
            getTongJi();
        }
    }

    private void getTongJi() {
        // The statistics lookup needs the order number, so it depends on onReceiveData having set
        // the order view before dispatching to a renderer.
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        params.put("appsheetserialno", order.getText().toString().trim());

        // The OkHttp callbacks run off the main thread, so every view update and dialog dismissal
        // is posted through runOnUiThread.
        OkHttp3Util.doGet2(Url.getTongJi, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                // The error report names the anonymous callback's class, because this inside it
                // refers to the callback.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getTongJi", "onFailure.");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // Status code and body are read on the network thread before posting to the main
                // thread, because the body can only be consumed once and the read should not block
                // the UI.
                final int code = response.code();
                final String json = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("是否可赎回", "run: " + json);

                        if (code == 200) {
                            String xml = XMLUtils.xmlReturn(json, FundBuyInfoActivity.this);
                            // Values are applied only when the converted text contains a "tongji"
                            // object. Any other answer or a non-200 status just closes the dialog.
                            if (xml.contains("tongji")) {
                                disMissDialog();
                                try {
                                    org.json.JSONObject jsontongji = new org.json.JSONObject(xml).getJSONObject("tongji");

                                    // moneyasset2 overwrites the actual-paid amount and
                                    // ticketamount overwrites the coupon amount set earlier by
                                    // setInfo or buy1, both with two decimals.
                                    acmoney.setText(dft.format(Double.parseDouble(jsontongji.getString("moneyasset2"))));
                                    couponmoney.setText(dft.format(Double.parseDouble(jsontongji.getString("ticketamount"))));
                                } catch (JSONException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getTongJi", "onResponse.");
                                }

                            } else {
                                disMissDialog();
                            }

                        } else {
                            disMissDialog();
                        }
                    }
                });

            }
        });
    }

    /**
     * Renderer for business code 20. It fills the fields inline rather than through setInfo,
     * except for unknown statuses. The row labelled by rengou is shown for statuses 1, 2 and 4.
     */
    private void buy1(int type, String payMethod) {
        switch (type) {
            //交易撤单
            case 0:

                // Statuses 0, 5 and 6 always show money in 元, even when the amount is "0.00"; the
                // other statuses switch to shares for that case.
                fundname.setText(dInfo.getFundname());
                money.setText(dInfo.getApplicationamount() + "元");

                fundstatus.setText("交易已撤单");
                btn.setVisibility(View.GONE);
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("认购申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("认购金额");
                purmoney.setText(dInfo.getApplicationamount() + "元");
                couponmoney.setText(dft.format(Double.parseDouble(dInfo.getApplicationamount()) - Double.parseDouble(dInfo.getMoneyasset())) + "元");
                setInformation("认购时间");

                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                lycon.setVisibility(View.GONE);
                break;
            //交易成功
            case 1:
                fundname.setText(dInfo.getFundname());
                if (dInfo.getApplicationamount().equals("0.00")) {
                    money.setText(dInfo.getApplicationvol() + "份");
                } else {
                    money.setText(dInfo.getApplicationamount() + "元");
                }

                fundstatus.setText("认购成功");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("认购申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("认购金额");
                purmoney.setText(dInfo.getApplicationamount() + "元");
                couponmoney.setText(dft.format(Double.parseDouble(dInfo.getApplicationamount()) - Double.parseDouble(dInfo.getMoneyasset())) + "元");
                setInformation("认购时间");

                conmoeny.setText(dInfo.getConfirmedamount() + "元");
                sharemoeny.setText(dInfo.getConfirmedvol() + "份");
                conworth.setText(dInfo.getNav());
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                // Only the successful status fills this amount; statuses 2 and 4 clear it.
                renmoney.setText(dInfo.getVolumebyinterest());
                tvcon.setText("认购确认");
                rengou.setVisibility(View.VISIBLE);

                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                lycon.setVisibility(View.VISIBLE);
                break;
            //交易失败
            case 2:

                fundname.setText(dInfo.getFundname());
                if (dInfo.getApplicationamount().equals("0.00")) {
                    money.setText(dInfo.getApplicationvol() + "份");
                } else {
                    money.setText(dInfo.getApplicationamount() + "元");
                }

                fundstatus.setText("认购失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                apply.setText("认购申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("认购金额");
                purmoney.setText(dInfo.getApplicationamount() + "元");
                couponmoney.setText(dft.format(Double.parseDouble(dInfo.getApplicationamount()) - Double.parseDouble(dInfo.getMoneyasset())) + "元");
                setInformation("认购时间");

                conmoeny.setText(dInfo.getConfirmedamount() + "元");
                sharemoeny.setText(dInfo.getConfirmedvol() + "份");
                conworth.setText(dInfo.getNav());
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText("认购确认");
                renmoney.setText("");
                rengou.setVisibility(View.VISIBLE);
                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                lycon.setVisibility(View.VISIBLE);
                break;
            //在途
            case 3:

                fundname.setText(dInfo.getFundname());
                if (dInfo.getApplicationamount().equals("0.00")) {
                    money.setText(dInfo.getApplicationvol() + "份");
                } else {
                    money.setText(dInfo.getApplicationamount() + "元");
                }

                fundstatus.setText("份额待确认");
                // Status 3 shows fixed texts instead of the expected dates that buy uses for the
                // same status.
                querendate.setText("以基金公司公告为准，基金成立之前享受活期收益");
                moneydate.setText("基金成立次日可查看收益");
                apply.setText("认购申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("认购金额");
                purmoney.setText(dInfo.getApplicationamount() + "元");
                couponmoney.setText(dft.format(Double.parseDouble(dInfo.getApplicationamount()) - Double.parseDouble(dInfo.getMoneyasset())) + "元");
                setInformation("认购时间");

                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                lycon.setVisibility(View.GONE);
                break;
            //受理失败
            case 4:

                fundname.setText(dInfo.getFundname());
                if (dInfo.getApplicationamount().equals("0.00")) {
                    money.setText(dInfo.getApplicationvol() + "份");
                } else {
                    money.setText(dInfo.getApplicationamount() + "元");
                }

                fundstatus.setText("受理失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                apply.setText("认购申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("认购金额");
                purmoney.setText(dInfo.getApplicationamount() + "元");
                couponmoney.setText(dft.format(Double.parseDouble(dInfo.getApplicationamount()) - Double.parseDouble(dInfo.getMoneyasset())) + "元");
                setInformation("认购时间");

                conmoeny.setText(dInfo.getConfirmedamount() + "元");
                sharemoeny.setText(dInfo.getConfirmedvol() + "份");
                conworth.setText(dInfo.getNav());
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText("认购确认");
                renmoney.setText("");
                rengou.setVisibility(View.VISIBLE);

                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                lycon.setVisibility(View.GONE);
                break;
            //待支付
            case 5:

                fundname.setText(dInfo.getFundname());
                money.setText(dInfo.getApplicationamount() + "元");

                fundstatus.setText("待支付");
                // This branch puts the confirmation date into the deadline text as delivered,
                // while buy builds MM-dd from the transaction date.
                querendate.setText("请于" + dInfo.getTransactioncfmdate() + "15点前完成支付，15点以后交易将关闭");

                moneydate.setVisibility(View.GONE);
                apply.setText("认购申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("认购金额");
                purmoney.setText(dInfo.getApplicationamount() + "元");
                couponmoney.setText(dft.format(Double.parseDouble(dInfo.getApplicationamount()) - Double.parseDouble(dInfo.getMoneyasset())) + "元");
                setInformation("认购时间");

                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                // As in buy, only the pending-payment status offers the pay button.
                bt_applydeal.setVisibility(View.VISIBLE);
                lycon.setVisibility(View.GONE);
                break;
            //交易关闭
            case 6:

                fundname.setText(dInfo.getFundname());
                money.setText(dInfo.getApplicationamount() + "元");

                fundstatus.setText("交易关闭");
                querendate.setText("订单超时未支付");
                moneydate.setVisibility(View.GONE);
                apply.setText("认购申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("认购金额");
                purmoney.setText(dInfo.getApplicationamount() + "元");
                couponmoney.setText(dft.format(Double.parseDouble(dInfo.getApplicationamount()) - Double.parseDouble(dInfo.getMoneyasset())) + "元");
                setInformation("认购时间");

                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                lycon.setVisibility(View.GONE);
                break;
            default:
                setInfo();
                lycon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the amount, payment caption and time rows used by buy and buy1. Operdate must have at
     * least eight characters; they are shown as yyyy-MM-dd, followed by two spaces and opertime as
     * delivered.
     */
    private void setInformation(String str) {
        acmoney.setText(dft.format(Double.parseDouble(dInfo.getMoneyasset())) + "元");
        pay.setText("付款方式");
        paydate.setText(str);
        date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());
    }

    /**
     * Renderer for business code 24. Money is always shown in shares, and the payment row is
     * relabelled to show where proceeds are paid. Coupon rows are hidden in every handled status
     * because setPayMethod is not used here.
     */
    private void sell(int type, String payMethod) {
        switch (type) {
            //交易撤单
            case 0:
                fundname.setText(dInfo.getFundname());
                money.setText(dInfo.getApplicationvol() + "份");

                fundstatus.setText("交易已撤单");
                btn.setVisibility(View.GONE);
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("卖出申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("卖出份额");
                purmoney.setText(dInfo.getApplicationvol() + "份");

                pay.setText("到账方式");
                // Pay method "1" shows a fixed label. Any other code shows the bank name and the
                // account's last four characters, which needs a deposit account of at least four
                // characters.
                if (dInfo.getPaymethod().equals("1")) {
                    paytype.setText("恒宝宝");
                } else {
                    paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                }
                paydate.setText("卖出时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());

                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                break;
            //交易成功
            case 1:
                fundname.setText(dInfo.getFundname());
                money.setText(dInfo.getApplicationvol() + "份");

                fundstatus.setText("卖出成功");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("卖出申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("卖出份额");
                purmoney.setText(dInfo.getApplicationvol() + "份");
                pay.setText("到账方式");
                if (dInfo.getPaymethod().equals("1")) {
                    paytype.setText("恒宝宝");
                } else {

                    paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                }
                paydate.setText("卖出时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());
                conmoeny.setText(dInfo.getConfirmedamount() + "元");
                sharemoeny.setText(dInfo.getConfirmedvol() + "份");
                conworth.setText(dInfo.getNav());
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText("卖出确认");

                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.VISIBLE);

                break;
            //交易失败
            case 2:

                fundname.setText(dInfo.getFundname());
                money.setText(dInfo.getApplicationvol() + "份");

                fundstatus.setText("卖出失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                // Failed, pending and rejected statuses switch the header image to the danyuan
                // drawable.
                yuan.setImageResource(R.drawable.danyuan);
                apply.setText("卖出申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("卖出份额");
                purmoney.setText(dInfo.getApplicationvol() + "份");
                pay.setText("到账方式");
                if (dInfo.getPaymethod().equals("1")) {
                    paytype.setText("恒宝宝");
                } else {

                    paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                }
                paydate.setText("卖出时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());
                conmoeny.setText(dInfo.getConfirmedamount() + "元");
                sharemoeny.setText(dInfo.getConfirmedvol() + "份");
                conworth.setText(dInfo.getNav());
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText("卖出确认");

                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.VISIBLE);
                break;
            //在途
            case 3:

                fundname.setText(dInfo.getFundname());
                money.setText(dInfo.getApplicationvol() + "份");

                fundstatus.setText("金额待确认");
                // The pending text joins the expected confirmation date and its workday text
                // directly, followed by a fixed suffix.
                querendate.setText(dInfo.getExpectcfmdate() + dInfo.getExpectcfmworkday() + "金额确认");
                yuan.setImageResource(R.drawable.danyuan);
                moneydate.setVisibility(View.GONE);
                apply.setText("卖出申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("卖出份额");
                purmoney.setText(dInfo.getApplicationvol() + "份");
                pay.setText("到账方式");
                if (dInfo.getPaymethod().equals("1")) {
                    paytype.setText("恒宝宝");
                } else {

                    paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                }
                paydate.setText("卖出时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());

                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                break;
            //受理失败
            case 4:
            // Statuses 4 and 7 share one rendering.
            case 7:
                fundname.setText(dInfo.getFundname());
                money.setText(dInfo.getApplicationvol() + "份");

                fundstatus.setText("受理失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                yuan.setImageResource(R.drawable.danyuan);
                apply.setText("卖出申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("卖出份额");
                purmoney.setText(dInfo.getApplicationvol() + "份");
                pay.setText("到账方式");
                if (dInfo.getPaymethod().equals("1")) {
                    paytype.setText("恒宝宝");
                } else {

                    paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                }
                paydate.setText("卖出时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());
                conmoeny.setText(dInfo.getConfirmedamount() + "元");
                sharemoeny.setText(dInfo.getConfirmedvol() + "份");
                conworth.setText(dInfo.getNav());
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText("卖出确认");

                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Renderer for the scheduled-purchase business codes 39, 59, 60 and 61; str carries the label
     * chosen in onReceiveData and is used in captions. All statuses show the bank and the
     * account's last four characters, so a deposit account is required.
     */
    private void fixbuy(int type, String str, String payMethod) {
        switch (type) {
            //交易撤单
            case 0:

                // Statuses 0 and 8 first run the full buy-style rendering and then overwrite most
                // of the same views. The later values win, but side effects such as setPayMethod
                // starting getTongJi for code 5 still happen.
                setInfo();
                fundstatus.setText("交易已撤单");
                btn.setVisibility(View.GONE);
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("买入申请");
                product.setText("基金名称");
                moneypur.setText("买入金额");
                setInformation("买入时间");
                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                lycon.setVisibility(View.GONE);

                fundname.setText(dInfo.getFundname());
                money.setText(dInfo.getApplicationamount() + "元");

                fundstatus.setText("已撤单");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                // The header image is hidden entirely for the cancelled statuses.
                yuan.setVisibility(View.GONE);
                apply.setText(str + "申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("定投金额");
                purmoney.setText(dInfo.getApplicationamount() + "元");
                pay.setText("付款方式");
                paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                break;
            //交易成功
            case 1:
                fundname.setText(dInfo.getFundname());
                // Both branches of the "0.00" check produce the same text; only str decides
                // between the amount and the fixed agreement text.
                if (dInfo.getApplicationamount().equals("0.00")) {
                    if (str.equals("定时定额申购")) {
                        money.setText(dInfo.getApplicationamount() + "元");
                    } else {
                        money.setText("定投协议开通");
                    }
                } else {
                    if (str.equals("定时定额申购")) {
                        money.setText(dInfo.getApplicationamount() + "元");
                    } else {
                        money.setText("定投协议开通");
                    }
                }
                fundstatus.setText("确认成功");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                // On success the application caption is fixed text rather than derived from str,
                // unlike the other statuses.
                apply.setText("定时定额申购扣款");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("定投金额");
                purmoney.setText(dInfo.getApplicationamount() + "元");
                pay.setText("付款方式");
                paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());

                conmoeny.setText(dInfo.getConfirmedamount() + "元");
                // Share, NAV and fee rows are hidden so only the confirmed amount and date remain
                // in the confirmation block.
                lysharemoeny.setVisibility(View.GONE);
                lyconworth.setVisibility(View.GONE);
                lycharge.setVisibility(View.GONE);
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText(str + "确认");
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.VISIBLE);
                break;
            //交易失败
            case 2:
                fundname.setText(dInfo.getFundname());
                if (dInfo.getApplicationamount().equals("0.00")) {
                    if (str.equals("定时定额申购")) {
                        money.setText(dInfo.getApplicationamount() + "元");
                    } else {
                        money.setText("定投协议开通");
                    }
                } else {
                    if (str.equals("定时定额申购")) {
                        money.setText(dInfo.getApplicationamount() + "元");
                    } else {
                        money.setText("定投协议开通");
                    }
                }
                fundstatus.setText("确认失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                yuan.setImageResource(R.drawable.danyuan);
                apply.setText(str + "申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("定投金额");
                purmoney.setText(dInfo.getApplicationamount() + "元");
                pay.setText("付款方式");
                paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());

                conmoeny.setText(dInfo.getConfirmedamount() + "元");
                lysharemoeny.setVisibility(View.GONE);
                lyconworth.setVisibility(View.GONE);
                lycharge.setVisibility(View.GONE);
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText(str + "确认");
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.VISIBLE);
                break;
            //在途
            case 3:
                fundname.setText(dInfo.getFundname());

                fundstatus.setText("确认中");
                // Only the scheduled purchase itself (str equal to "定时定额申购") gets amount and
                // expected-date texts; the agreement variants show fixed text and hide both date
                // lines.
                if (str.equals("定时定额申购")) {
                    money.setText(dInfo.getApplicationamount() + "元");
                    querendate.setText(dInfo.getExpectcfmdate() + dInfo.getExpectcfmworkday() + "份额确认,开始计算收益");
                    moneydate.setText(dInfo.getExpectpftdate() + dInfo.getExpectpftworkday() + "查看收益");
                    yuan.setImageResource(R.drawable.shuangyuan);
                } else {
                    money.setText("定投协议开通");
                    querendate.setVisibility(View.GONE);
                    moneydate.setVisibility(View.GONE);
                }
                apply.setText(str + "申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("定投金额");
                purmoney.setText(dInfo.getApplicationamount() + "元");


                pay.setText("付款方式");
                paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                break;
            //受理失败
            case 4:
                fundname.setText(dInfo.getFundname());
                // The rejected status uses the same shares-or-money rule as setInfo rather than
                // the str-based text.
                if (dInfo.getApplicationamount().equals("0.00")) {
                    money.setText(dInfo.getApplicationvol() + "份");
                } else {
                    money.setText(dInfo.getApplicationamount() + "元");
                }
                fundstatus.setText("受理失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                yuan.setImageResource(R.drawable.danyuan);
                apply.setText(str + "申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("定投金额");
                purmoney.setText(dInfo.getApplicationamount() + "元");
                pay.setText("付款方式");
                paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());

                conmoeny.setText(dInfo.getConfirmedamount() + "元");
                lysharemoeny.setVisibility(View.GONE);
                lyconworth.setVisibility(View.GONE);
                lycharge.setVisibility(View.GONE);
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText(str + "确认");
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                break;
            // Status 8 renders exactly like status 0.
            case 8:
                setInfo();
                fundstatus.setText("交易已撤单");
                btn.setVisibility(View.GONE);
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("买入申请");
                product.setText("基金名称");
                moneypur.setText("买入金额");
                setInformation("买入时间");
                setPayMethod();
                if (dInfo.getPaymethod().equals("2")) {
                    lv_pay.setVisibility(View.GONE);
                }
                lycon.setVisibility(View.GONE);

                fundname.setText(dInfo.getFundname());
                money.setText(dInfo.getApplicationamount() + "元");

                fundstatus.setText("已撤单");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                yuan.setVisibility(View.GONE);
                apply.setText(str + "申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("定投金额");
                purmoney.setText(dInfo.getApplicationamount() + "元");
                pay.setText("付款方式");
                paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Renderer for dividend records (business code 43). Variant 1 is chosen when the amount type
     * is "S", variant 2 otherwise; the two differ only in productname. Money, status and both date
     * lines are hidden, and the order row is removed.
     */
    private void bonus(int type, String payMethod) {
        switch (type) {
            //红利再投
            case 1:
                fundname.setText(dInfo.getFundname());
                fhTishi1.setVisibility(View.VISIBLE);
                fhTishi2.setVisibility(View.VISIBLE);
                fundCode.setVisibility(View.VISIBLE);
                fundCode.setText(dInfo.getFundcode());
                llfenhong1.setVisibility(View.VISIBLE);
                llfenhong2.setVisibility(View.VISIBLE);
                // The header amount and status are hidden, and the fund code and the two hint
                // texts are shown in their place.
                money.setVisibility(View.GONE);
                fundstatus.setVisibility(View.GONE);
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("分红详情");
                product.setText("分红方式");
                productname.setText("红利再投");
                moneypur.setText("关联账号");
                // The linked account row needs a deposit account of at least four characters, as
                // everywhere getBank is combined with the last four digits.
                purmoney.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                couponname.setText("分红金额");
                couponmoney.setText(dInfo.getConfirmedamount() + "元");
                // Rows are reused under new captions: pay holds the dividend shares, and
                // paydate/date hold the confirmed NAV, which is shown with a "份" suffix as written
                // here.
                pay.setText("分红份额");
                paytype.setText(dInfo.getConfirmedvol());
                paydate.setText("确认净值");
                date.setText(dInfo.getNav() + "份");

                // The fee and dividend time use the extra rows sxf and sj/date1, which only the
                // dividend layout shows through llfenhong1 and llfenhong2.
                shouxufei.setText("手续费");
                sxf.setText(dInfo.getCharge() + "元");
                sj.setText("分红时间");
                date1.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());

                lycoupon.setVisibility(View.VISIBLE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                llDingdan.setVisibility(View.GONE);
                break;

            //现金分红
            case 2:
                fundname.setText(dInfo.getFundname());
                fhTishi1.setVisibility(View.VISIBLE);
                fhTishi2.setVisibility(View.VISIBLE);
                fundCode.setVisibility(View.VISIBLE);
                fundCode.setText(dInfo.getFundcode());
                llfenhong1.setVisibility(View.VISIBLE);
                llfenhong2.setVisibility(View.VISIBLE);
                money.setVisibility(View.GONE);
                fundstatus.setVisibility(View.GONE);
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("分红详情");
                product.setText("分红方式");
                productname.setText("现金分红");
                moneypur.setText("关联账号");
                purmoney.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                couponname.setText("分红金额");
                couponmoney.setText(dInfo.getConfirmedamount() + "元");
                pay.setText("分红份额");
                paytype.setText(dInfo.getConfirmedvol());
                paydate.setText("确认净值");
                date.setText(dInfo.getNav() + "份");

                shouxufei.setText("手续费");
                sxf.setText(dInfo.getCharge() + "元");
                sj.setText("分红时间");
                date1.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());

                lycoupon.setVisibility(View.VISIBLE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                llDingdan.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Renderer for custody transfer in (27) and out (28); str is the direction label. The
     * requested share row is left blank, and the payment row shows the bank and the account's last
     * four characters under an original-seller caption.
     */
    private void trusteen(int type, String str, String payMethod) {
        switch (type) {
            //交易成功
            case 1:

                fundname.setText(dInfo.getFundname());
                if (dInfo.getApplicationamount().equals("0.00")) {
                    money.setText(dInfo.getApplicationvol() + "份");
                } else {
                    money.setText(dInfo.getApplicationamount() + "元");
                }
                fundstatus.setText("交易成功");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText(str + "申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("申请份额");
                purmoney.setText("");
                pay.setText("原销售商代码");
                paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());

                sharemoeny.setText(dInfo.getConfirmedvol() + "份");
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText(str + "确认");
                // On success and failure the confirmation block keeps only shares, fee and date;
                // the amount and NAV rows are hidden.
                lyconmoeny.setVisibility(View.GONE);
                lyconworth.setVisibility(View.GONE);
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.VISIBLE);
                break;
            //交易失败
            case 2:

                fundname.setText(dInfo.getFundname());
                if (dInfo.getApplicationamount().equals("0.00")) {
                    money.setText(dInfo.getApplicationvol() + "份");
                } else {
                    money.setText(dInfo.getApplicationamount() + "元");
                }
                fundstatus.setText("交易失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                yuan.setImageResource(R.drawable.danyuan);
                apply.setText(str + "申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("申请份额");
                purmoney.setText("");
                pay.setText("原销售商代码");
                paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());

                sharemoeny.setText(dInfo.getConfirmedvol() + "份");
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText(str + "确认");
                lyconmoeny.setVisibility(View.GONE);
                lyconworth.setVisibility(View.GONE);
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.VISIBLE);
                break;
            //确认中
            case 3:

                fundname.setText(dInfo.getFundname());
                if (dInfo.getApplicationamount().equals("0.00")) {
                    money.setText(dInfo.getApplicationvol() + "份");
                } else {
                    money.setText(dInfo.getApplicationamount() + "元");
                }
                fundstatus.setText("确认中");

                // The pending status hides both date lines and the confirmation block.
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText(str + "申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("申请份额");
                purmoney.setText("");
                pay.setText("原销售商代码");
                paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());

                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                break;
            //受理失败
            case 4:

                fundname.setText(dInfo.getFundname());
                if (dInfo.getApplicationamount().equals("0.00")) {
                    money.setText(dInfo.getApplicationvol() + "份");
                } else {
                    money.setText(dInfo.getApplicationamount() + "元");
                }
                fundstatus.setText("受理失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                yuan.setImageResource(R.drawable.danyuan);
                apply.setText(str + "申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("申请份额");
                purmoney.setText("");
                pay.setText("原销售商代码");
                paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());

                sharemoeny.setText(dInfo.getConfirmedvol() + "份");
                charge.setText(dInfo.getCharge());
                condate.setText(dInfo.getTransactioncfmdate());
                tvcon.setText(str + "确认");
                lyconmoeny.setVisibility(View.GONE);
                lyconworth.setVisibility(View.GONE);
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Renderer for business codes 44, 42 and 45; type is the business code itself, not a status.
     * All three show confirmed shares; 44 and 45 put the confirmed amount and date into the
     * payment rows.
     */
    private void other(int type, String str) {
        switch (type) {
            //强制调增
            case 44:

                fundname.setText(dInfo.getFundname());
                if (dInfo.getApplicationamount().equals("0.00")) {
                    money.setText(dInfo.getApplicationvol() + "份");
                } else {
                    money.setText(dInfo.getApplicationamount() + "元");
                }
                fundstatus.setText("份额确认");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("强制调增信息");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("确认份额");
                purmoney.setText(dInfo.getConfirmedvol() + "份");
                pay.setText("确认金额");

                paytype.setText(dInfo.getConfirmedamount() + "元");
                paydate.setText("确认日期");
                date.setText(dInfo.getTransactioncfmdate());
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                break;
            //强制赎回
            case 42:

                fundname.setText(dInfo.getFundname());
                if (dInfo.getApplicationamount().equals("0.00")) {
                    money.setText(dInfo.getApplicationvol() + "份");
                } else {
                    money.setText(dInfo.getApplicationamount() + "元");
                }
                fundstatus.setText("份额确认");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("强制赎回信息");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("确认份额");
                purmoney.setText(dInfo.getConfirmedvol() + "份");
                // Code 42 shows the coupon and actual-paid rows but relabels them for the
                // confirmed amount and date, and moves the fee into the time row.
                couponname.setText("确认金额");
                couponmoney.setText(dInfo.getConfirmedamount() + "元");
                acmoneyname.setText("确认日期");
                acmoney.setText(dInfo.getTransactioncfmdate());
                pay.setText("到账方式");
                paytype.setText(getBank(dInfo.getChannelid()) + "(" + dInfo.getDepositacct().substring(dInfo.getDepositacct().length() - 4, dInfo.getDepositacct().length()) + ")");
                paydate.setText("手续费");
                date.setText(dInfo.getCharge());

                lycoupon.setVisibility(View.VISIBLE);
                lymoney.setVisibility(View.VISIBLE);
                lycon.setVisibility(View.GONE);
                break;
            //强制调减
            case 45:

                fundname.setText(dInfo.getFundname());
                if (dInfo.getApplicationamount().equals("0.00")) {
                    money.setText(dInfo.getApplicationvol() + "份");
                } else {
                    money.setText(dInfo.getApplicationamount() + "元");
                }
                fundstatus.setText("份额确认");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("强制调减信息");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("确认份额");
                purmoney.setText(dInfo.getConfirmedvol() + "份");
                pay.setText("确认金额");
                paytype.setText(dInfo.getConfirmedamount() + "元");
                paydate.setText("确认日期");
                date.setText(dInfo.getTransactioncfmdate());

                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /************************* Get本地系统时间 *****************************************/
    private String getTodayData() {
        //判定大小月及平月用
        String[] big = {"1", "3", "5", "7", "8", "10", "12"};// 月大
        String[] little = {"2", "4", "6", "9", "11"};// 月小
        List<String> bigs = Arrays.asList(big);
        List<String> littles = Arrays.asList(little);

        // Calendar months are zero-based, so one is added before formatting.
        Calendar cd = Calendar.getInstance();
        int year = cd.get(Calendar.YEAR);
        int month = cd.get(Calendar.MONTH) + 1;
        int day = cd.get(Calendar.DAY_OF_MONTH);

        // Single-digit months and days get a leading "0", so the result is always an
        // eight-character yyyyMMdd string.
        if (month < 10) {
            if (day < 10) {
                return year + "0" + month + "0" + day;
            } else {
                return year + "0" + month + day;
            }
        } else {
            if (day < 10) {
                return year + "" + month + "0" + day;
            } else {
                return year + "" + month + day;
            }
        }
    }

    /**
     * Maps a channel code to a bank display name. Branches are tested in order and the first match
     * wins. Most codes must match exactly, but the contains checks also accept longer codes
     * holding that fragment. Any code matching no branch returns null.
     */
    private String getBank(String code) {
        if (code.equals("0103") || code.equals("7002") || code.equals("7102") || code.equals("8403") || code.equals("9005") || code.contains("7202")) {
            return "农业银行";
        } else if (code.equals("0104") || code.equals("7004") || code.equals("7104") || code.equals("8404") || code.equals("9011") || code.contains("7203")) {
            return "中国银行";
        } else if (code.equals("0105") || code.equals("7003") || code.equals("7103") || code.equals("8402") || code.equals("9012") || code.contains("7204")) {
            return "建设银行";
        } else if (code.equals("0120") || code.equals("7001") || code.equals("7101") || code.equals("8406") || code.equals("8882") || code.equals("9004") || code.contains("7201")) {
            return "工商银行";
        } else if (code.equals("0301") || code.equals("1301") || code.equals("7008") || code.equals("7108") || code.equals("8410") || code.equals("9009") || code.contains("7205")) {
            return "交通银行";
        } else if (code.equals("0303") || code.equals("1303") || code.equals("7011") || code.equals("7111") || code.equals("8401") || code.equals("9001") || code.contains("7207")) {
            return "光大银行";
        } else if (code.equals("0307")) {
            return "深圳发展银行";
        } else if (code.equals("0308") || code.equals("7012") || code.equals("7112") || code.contains("7211") || code.contains("7211")) {
            return "招商银行";
        } else if (code.equals("0309") || code.equals("7006") || code.equals("7106") || code.equals("8409") || code.equals("9017") || code.contains("7212")) {
            return "兴业银行";
        } else if (code.equals("3010") || code.equals("1310") || code.equals("7007") || code.equals("7107") || code.equals("9003") || code.contains("7213")) {
            return "浦发银行";
        } else if (code.equals("0311") || code.equals("1311") || code.equals("7109") || code.equals("9007") || code.contains("0100") || code.contains("7216")) {
            return "邮储银行";
        } else if (code.equals("0410") || code.equals("7005") || code.equals("7105") || code.equals("8408") || code.equals("9002") || code.contains("7214")) {
            return "平安银行";
        } else if (code.equals("1318") || code.equals("7010") || code.equals("7110") || code.equals("8411") || code.contains("0302") || code.contains("7206")) {
            return "中信银行";
        } else if (code.equals("1403")) {
            return "北京银行";
        } else if (code.equals("7009") || code.equals("7114") || code.contains("0304") || code.contains("7208")) {
            return "华夏银行";
        } else if (code.equals("7113") || code.equals("9016") || code.equals("0306") || code.contains("7210")) {
            return "广发银行";
        } else if (code.equals("7115") || code.equals("8866") || code.equals("9010") || code.equals("0305") || code.contains("7209")) {
            return "民生银行";
        } else if (code.equals("8405") || code.equals("8405")) {
            return "温州银行";
        } else if (code.equals("9006") || code.contains("0401") || code.contains("7217")) {
            return "上海银行";
        } else if (code.equals("9013") || code.contains("2102")) {
            return "大连银行";
        } else if (code.equals("9014") || code.contains("0414")) {
            return "汉口银行";
        } else if (code.equals("9015") || code.contains("0441")) {
            return "重庆银行";
        } else {
            return null;
        }
    }

    /**
     * Compares two yyyy-MM-dd dates and returns "1" if the first is later, "2" if it is earlier
     * and "3" if they are equal.
     */
    public static String isDateOneBigger(String str1, String str2) {
        String result = "1";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(str1);
            dt2 = sdf.parse(str2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dt1.getTime() > dt2.getTime()) {
            result = "1";
        } else if (dt1.getTime() < dt2.getTime()) {
            result = "2";
        } else if (dt1.getTime() == dt2.getTime()) {
            result = "3";
        }
        return result;

    }


    /*************************************判断渠道**************************************************/
    //判断渠道模式
    private void GetMyActiveBankListnew(final String moneyaccount) {

        // Only the customer number is sent; the matching card is picked locally from the full
        // list.
        Map<String, String> params = new HashMap<String, String>();
        params.put("custno", App.getContext().getCustno());

        OkHttp3Util.doPost(Url.GetMyActiveBankListnew, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("请求失败");
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GetMyActiveBankListnew", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String json = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The answer is converted with mode "2" and must carry a code field; a
                        // missing code raises the NullPointerException handled below.
                        JSONObject jsonobj = JSONObject.parseObject(XMLUtils.xmlReturn(json, FundBuyInfoActivity.this, "2"));
                        try {
                            if (jsonobj.getString("code").equals("200")) {
                                Log.e("银行卡信息", "run: 4, length=" + json.length());
                                try {
                                    // The bank list is stored both in App and in the "Setting"
                                    // preferences under "banklistnew", and is then read back from
                                    // App for parsing.
                                    App.getContext().setBanklistnew(jsonobj.getJSONObject("data").getString("banklist"));

                                    SharedPreferences settings = getSharedPreferences("Setting", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("banklistnew", jsonobj.getJSONObject("data").getString("banklist"));
                                    editor.apply();

                                    List<BankList> results = JSON.parseArray(App.getContext().getBanklistnew(), BankList.class);
                                    for (BankList results_credit : results) {
                                        // Stops at the first card whose money account equals the
                                        // unpaid order's account. If none matches, getReadPay is
                                        // never called and only the dialog is closed.
                                        if (results_credit.getMoneyaccount().equals(moneyaccount)) {
                                            getReadPay(results_credit.getHfsignresult());
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GetMyActiveBankListnew", "onResponse");
                                }
                            } else {
                                // For a non-200 code the dialog is dismissed twice, here and after
                                // the branch, which has no further effect.
                                showToast("请求失败");
                                disMissDialog();
                            }

                            disMissDialog();
                        } catch (NullPointerException e) {
                            // A NullPointerException from the response, such as a missing code, is
                            // reported and shown as a network error.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GetMyActiveBankListnew", "error");
                            showToast("请求失败,网络错误");
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Asks OkHttp3Util to cancel its requests whenever the screen stops, including when a
        // result screen started by this activity comes to the front.
        OkHttp3Util.cancel();
    }

    //支付未付款的订单
    private void getReadPay(final String hfsignresult) {
        // Builds the pay request from the unpaid order (results1) and the detail record (results);
        // both lists must already be filled, or indexing element 0 throws.
        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        // Sends only the length of the stored ID card number, not the number itself.
        params.put("certIdLength", App.getContext().getIdCard().length());
        params.put("applicationamount", results1.get(0).getApplicationamount());
        params.put("channelid", results1.get(0).getChannelid());
        params.put("fundtype", results1.get(0).getFundtype());
        params.put("fundstatus", results1.get(0).getStatus());
        params.put("tano", results1.get(0).getTano());
        params.put("moneyaccount", results1.get(0).getMoneyaccount());
        params.put("liqdate", results1.get(0).getTransactiondate());
        params.put("fundcode", results1.get(0).getFundcode());
        // The application serial is sent under two keys, appsheetserialno and appsheetserialno2.
        params.put("appsheetserialno", results.get(0).getAppsheetserialno());
        params.put("fundname", results.get(0).getFundname());
        params.put("appsheetserialno2", results.get(0).getAppsheetserialno());
        params.put("token", "");

        //判断渠道类型
        if (!StringUtils.isTrimEmpty(hfsignresult) && !hfsignresult.equals("0")) {
            // A sign result that is non-blank and not "0" routes through
            // NewChannelTransformationUtil. A blank or "0" result uses the GET_BANKPAYTWO request
            // instead.
            try {
                NewChannelTransformationUtil.getInstance().getHfReadyPay(params, new NewChannelTransformationUtil.NewChannelTransformationListener() {

                    @Override
                    public void success(final String json) {
                        // The channel answer is converted with mode "2". Code FS9 or the
                        // in-progress message starts polling; code "200" is success; anything else
                        // shows the server message.
                        JSONObject jsonobj = JSONObject.parseObject(XMLUtils.xmlReturn(json, FundBuyInfoActivity.this, "2"));

                        //第三方支付未返回，进入查询状态
                        if ((jsonobj.containsKey("code") && jsonobj.getString("code").equals("FS9")) || (jsonobj.containsKey("message") && jsonobj.getString("message").equals("交易处理中"))) {
                            try {
                                getHfQuery(hfsignresult);
                            } catch (Exception e) {

                            }

                        } else if (jsonobj.getString("code").equals("200")) {
                            // success may be delivered off the main thread, so the UI work is
                            // posted.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // PayLoadResultActivity.install is a static reference that may
                                    // be null. When present, its text and image are switched to
                                    // success before MrxqActivity opens, and it is finished right
                                    // after.
                                    if (PayLoadResultActivity.install != null) {
                                        PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
                                        PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
                                    }
                                    showToast("支付成功！！");
                                    Log.e("银行卡支付结果", json);
                                    disMissDialog();
                                    showToast("支付成功！！");
                                    // MrxqActivity receives the fund, serial, channel and card
                                    // details from the detail record, plus the sign result that
                                    // chose this path.
                                    Intent intent = new Intent(FundBuyInfoActivity.this, MrxqActivity.class);
                                    intent.putExtra("status", "buy");
                                    intent.putExtra("fundname", results.get(0).getFundname());
                                    intent.putExtra("hfsignresult", hfsignresult);
                                    intent.putExtra("ishbb", "nohbb");
                                    intent.putExtra("className", this.getClass().getName());
                                    intent.putExtra("appsheetserialno", results.get(0).getAppsheetserialno());
                                    intent.putExtra("channelid", results.get(0).getChannelid());//原单的
                                    intent.putExtra("channelname", results.get(0).getBankname());//原单
                                    intent.putExtra("bankcard", dInfo.getDepositacct());
                                    // The request code is masked to the low 16 bits.
                                    startActivityForResult(intent, this.getClass().hashCode() & 0xffff);
                                    if (PayLoadResultActivity.install != null) {
                                        PayLoadResultActivity.install.finish();
                                    }
                                    // After a successful payment a message request is sent. The
                                    // phone is encrypted with a fixed key and URL-encoded, and the
                                    // fund code and amount come from the unpaid order.
                                    RequestParams params = new RequestParams(FundBuyInfoActivity.this);
                                    String phone = null;
                                    try {
                                        phone = MyDES.encrypt(App.getContext().getMobile(), "MyFund0k");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    params.put("phone", URLEncoder.encode(phone));
                                    params.put("tempid", "buyFundByBankCard_msg");
                                    params.put("source", "Android基金申购");
                                    params.put("groupId", deviceUuid.toString());
                                    params.put("address", localHostIp.toString());
                                    params.put("step", "4");
                                    params.put("fundcode", results1.get(0).getFundcode());
                                    params.put("fundname", results.get(0).getFundname());
                                    params.put("payAmount", results1.get(0).getApplicationamount());

                                    execApi(ApiType.GET_FUND_JYDX, params);
                                }
                            });
                        } else {
                            // msg is assigned here and read inside the posted Runnable.
                            msg = jsonobj.getString("message");
                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  disMissDialog();
                                                  showToast(msg);
                                              }
                                          }
                            );

                        }

                    }

                    @Override
                    public void error(final String json) {
                        runOnUiThread(new Runnable() {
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
        } else {
            // Bank-card path: the result arrives in this listener instead of onReceiveData, so the
            // activity-wide handler does not see it.
            execApi(ApiType.GET_BANKPAYTWO.setMethod(ApiType.RequestMethod.POST), params, new OnDataReceivedListener() {
                @Override
                public void onReceiveData(ApiType apiType, String s) {

                    if (s != null) {
                        if (s.equals("")) return;

                        try {

                            JSONObject jsonobj = JSONObject.parseObject(XMLUtils.xmlReturn(s, FundBuyInfoActivity.this, "2"));
                            // The converted answer's "data" child is used from here on.
                            jsonobj = jsonobj.getJSONObject("data");
                            org.json.JSONObject jsonChild;
                            try {
                                jsonChild = new org.json.JSONObject(jsonobj);
                                // forward "socketPay" with code "0000" is success and repeats the
                                // same follow-up as the channel path; any other code shows the msg
                                // field.
                                if (jsonChild.getString("forward").equals("socketPay")) {
                                    if (jsonChild.getString("code").equals("0000")) {
                                        disMissDialog();
                                        showToast("支付成功！！");
                                        Intent intent = new Intent(FundBuyInfoActivity.this, MrxqActivity.class);
                                        intent.putExtra("status", "buy");
                                        intent.putExtra("fundname", results.get(0).getFundname());
                                        intent.putExtra("ishbb", "nohbb");
                                        intent.putExtra("className", this.getClass().getName());
                                        intent.putExtra("hfsignresult", hfsignresult);
                                        intent.putExtra("appsheetserialno", results.get(0).getAppsheetserialno());
                                        intent.putExtra("channelid", results.get(0).getChannelid());//原单的
                                        intent.putExtra("channelname", results.get(0).getBankname());//原单
                                        intent.putExtra("bankcard", dInfo.getDepositacct());
                                        startActivityForResult(intent, this.getClass().hashCode() & 0xffff);
                                        RequestParams params = new RequestParams(FundBuyInfoActivity.this);
                                        String phone = null;
                                        try {
                                            phone = MyDES.encrypt(App.getContext().getMobile(), "MyFund0k");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        params.put("phone", URLEncoder.encode(phone));
                                        params.put("tempid", "buyFundByBankCard_msg");
                                        params.put("source", "Android基金申购");
                                        params.put("groupId", deviceUuid.toString());
                                        params.put("address", localHostIp.toString());
                                        params.put("step", "4");
                                        params.put("fundcode", results1.get(0).getFundcode());
                                        params.put("fundname", results.get(0).getFundname());
                                        params.put("payAmount", results1.get(0).getApplicationamount());

                                        execApi(ApiType.GET_FUND_JYDX, params);
                                        return;
                                    }
                                    msg = jsonChild.getString("msg");
                                    disMissDialog();
                                    showToast(msg);
                                    return;
                                }
                            } catch (JSONException e) {
                                // A missing forward field ends handling without a message, leaving
                                // the progress dialog open.
                                return;
                            }
                            // 非socketPay时，读取预支付返回的提示
                            try {
                                // For forwards other than socketPay, readyPayMsg holds a nested
                                // JSON string whose msg is shown. If it cannot be parsed, data's
                                // message is shown, and if that is missing too, nothing is shown.
                                org.json.JSONObject jSon = new org.json.JSONObject(jsonChild.getString("readyPayMsg"));
                                msg = jSon.getString("msg");
                                disMissDialog();
                                showToast(msg);
                            } catch (JSONException e) {
                                try {
                                    showToast(jsonChild.getString("message"));
                                } catch (JSONException e1) {
                                    // 无可提示的信息
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    //查询支付结果，处理中时3秒后再次查询
    private void getHfQuery(final String hfsignresult) {
        // Asks the channel for the payment state by application serial. Success repeats the
        // follow-up used in getReadPay, a processing answer schedules another query, and any other
        // answer shows the failure in dialogfh.
        try {
            NewChannelTransformationUtil.getInstance().getHfQuery(results.get(0).getAppsheetserialno(), new NewChannelTransformationUtil.NewChannelTransformationListener() {

                @Override
                public void success(final String json) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disMissDialog();
                            JSONObject jsonobj = JSONObject.parseObject(XMLUtils.xmlReturn(json, FundBuyInfoActivity.this, "2"));
                            // Success is either code "200" or a success flag of true.
                            if ((jsonobj.containsKey("code") && jsonobj.getString("code").equals("200")) || Boolean.TRUE.equals(jsonobj.getBoolean("success"))) {
                                if (PayLoadResultActivity.install != null) {
                                    PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
                                    PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
                                }
                                showToast("支付成功！！");
                                Log.e("银行卡支付结果", json);
                                disMissDialog();
                                showToast("支付成功！！");
                                Intent intent = new Intent(FundBuyInfoActivity.this, MrxqActivity.class);
                                intent.putExtra("status", "buy");
                                intent.putExtra("fundname", results.get(0).getFundname());
                                intent.putExtra("hfsignresult", hfsignresult);
                                intent.putExtra("ishbb", "nohbb");
                                intent.putExtra("className", this.getClass().getName());
                                intent.putExtra("appsheetserialno", results.get(0).getAppsheetserialno());
                                intent.putExtra("channelid", results.get(0).getChannelid());//原单的
                                intent.putExtra("channelname", results.get(0).getBankname());//原单
                                intent.putExtra("bankcard", dInfo.getDepositacct());
                                startActivityForResult(intent, this.getClass().hashCode() & 0xffff);
                                if (PayLoadResultActivity.install != null) {
                                    PayLoadResultActivity.install.finish();
                                }
                                RequestParams params = new RequestParams(FundBuyInfoActivity.this);
                                String phone = null;
                                try {
                                    phone = MyDES.encrypt(App.getContext().getMobile(), "MyFund0k");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                params.put("phone", URLEncoder.encode(phone));
                                params.put("tempid", "buyFundByBankCard_msg");
                                params.put("source", "Android基金申购");
                                params.put("groupId", deviceUuid.toString());
                                params.put("address", localHostIp.toString());
                                params.put("step", "4");
                                params.put("fundcode", results1.get(0).getFundcode());
                                params.put("fundname", results.get(0).getFundname());
                                params.put("payAmount", results1.get(0).getApplicationamount());


                                execApi(ApiType.GET_FUND_JYDX, params);

                            } else if ((jsonobj.containsKey("code") && jsonobj.getString("code").equals("FS9")) || (jsonobj.getString("message").equals("交易处理中"))) {

                                try {
                                    if (PayLoadResultActivity.install != null) {
                                        //追加三个.
                                        PayLoadResultActivity.install.activity_applyaccept_result_text.append(".");
                                        // While waiting, each poll appends a dot to the result
                                        // screen's text so it visibly advances.
                                        if (PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().contains("...")) {
                                            //替换.
                                            PayLoadResultActivity.install.activity_applyaccept_result_text.setText(PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().replaceAll("...", ""));
                                        }
                                    }
                                    disMissDialog();

                                    // Polls again after 3000 ms on a new Timer thread. getHfQuery
                                    // therefore also runs from that thread, and its results are
                                    // posted back through runOnUiThread. Polling repeats for as
                                    // long as the answer stays in processing.
                                    TimerTask task = new TimerTask() {
                                        public void run() {
                                            getHfQuery(hfsignresult);
                                        }
                                    };
                                    Timer timer = new Timer();
                                    long delay = 3 * 1000;
                                    timer.schedule(task, delay);

                                    // Each processing answer also starts PayLoadResultActivity.
                                    // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP return to
                                    // an existing instance in the task rather than stacking a new
                                    // one, and NEW_TASK is part of that flag set.
                                    Intent intent = new Intent(FundBuyInfoActivity.this, PayLoadResultActivity.class);
                                    intent.putExtra("appsheetserialno", results.get(0).getAppsheetserialno());
                                    intent.putExtra("className", this.getClass().getName());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);


                                } catch (Exception e) {
                                }
                            } else {
                                try {
                                    // On failure the result screen shows the server message with
                                    // the error image, and dialogfh offers to close this screen.
                                    // If that throws, the message is read again and a shorter
                                    // toast is shown.
                                    if (PayLoadResultActivity.install != null) {
                                        PayLoadResultActivity.install.activity_applyaccept_result_text.setText(jsonobj.getString("message"));
                                        PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_error);
                                    }
                                    msg = jsonobj.getString("message");
                                    dialogfh();
                                    showToast("支付失败！" + jsonobj.getString("message"));
                                } catch (Exception e) {
                                    msg = jsonobj.getString("message");
                                    dialogfh();
                                    showToast("支付失败！");
                                }
                            }
                        }
                    });
                }

                @Override
                public void error(final String json) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A query error stores the raw error text in msg and shows it through
                            // dialogfh.
                            msg = json;
                            dialogfh();
                        }
                    });
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows whatever msg currently holds; confirming dismisses the dialog and closes this screen.
     */
    private void dialogfh() {
        com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(FundBuyInfoActivity.this);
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
}
