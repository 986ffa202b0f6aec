/*
 * Shows the details of one fund transaction record and lets the user withdraw it when the timing
 * rules allow. The record arrives as a serialized dealMessage extra and is kept in res. initViews
 * sends a detail query. onReceiveData parses the first returned record into dInfo, starts
 * GET_SHOUYIDATE on a background thread, and fills the screen through bouns (business code 29) or
 * change (business code 36). Pressing the header button runs initDialog, which uses either
 * biometric prompt (touchIds) or a local password check (inputPassword) before applyCancellation
 * posts the withdrawal. onReceiveData then handles that response too. res, dInfo, results,
 * isfenhong and tv_tomorrow are shared between these steps, so the query response must arrive
 * before any withdrawal is attempted.
 */
package com.telratro.myfund.myfund.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseWhiteHeaderActivity;
import com.telratro.myfund.beans.DealMeassageInfo;
import com.telratro.myfund.beans.dealMessage;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.ReboundScrollView;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Extends BaseWhiteHeaderActivity, which drives the lifecycle through the setContentView,
 * initViews, onViewClick and onReceiveData overrides below and supplies execApi, the dialogs and
 * the toasts.
 */
public class ChangeActivity extends BaseWhiteHeaderActivity {
    /**
     * The record passed in by the caller. Its business code, transaction status, serial numbers,
     * fund fields and operation date and time feed every request and every button-visibility
     * decision.
     */
    private dealMessage res;
    private TextView fundname;
    private TextView oldfundname;
    private TextView newfundname;
    private TextView fundstatus;
    private TextView querendate;
    private LinearLayout lvapply;
    private TextView moneydate;
    private TextView apply;
    private TextView product;
    private TextView productname;
    private TextView moneypur;
    private TextView purmoney;
    private TextView couponname;
    private LinearLayout lycoupon;
    private TextView couponmoney;
    private LinearLayout lymoney;
    private TextView acmoneyname;
    private TextView acmoney;
    private TextView pay;
    private TextView paytype;
    private TextView paydate;
    private TextView date;
    private TextView tvcon;
    private LinearLayout lycon;
    private TextView invol;
    private LinearLayout lyconmoeny;
    private TextView conmoeny;
    private LinearLayout lysharemoeny;
    private TextView sharemoeny;
    private LinearLayout lyconworth;
    private TextView conworth;
    private TextView renmoney;
    private LinearLayout rengou;
    private LinearLayout lycharge;
    private TextView charge;
    private TextView condate;
    private TextView order;
    private TextView tv_type;
    private LinearLayout ly1;
    private LinearLayout ly2;
    private LinearLayout lv_zuan;
    private ReboundScrollView scroll;
    private Button btn;
    private View header;


    /**
     * Set to true only by bouns for status 3. applyCancellation reads it to add isDividends=1,
     * then clears it, so only the next withdrawal request carries the flag.
     */
    private Boolean isfenhong=false;
    /**
     * Starts as an empty instance so the field is never null. The first element of results
     * replaces it once the query response is parsed.
     */
    private DealMeassageInfo dInfo = new DealMeassageInfo();
    /**
     * The full list parsed from the detail query. Only index 0 is used, and it is read again in
     * change case 3 and in the withdrawal success path.
     */
    private List<DealMeassageInfo> results;

    private BiometricPromptManager manager;

    /**
     * The device id and local IP are captured once in initViews. They are sent later as groupId
     * and address in the GET_FUND_JYDX request that follows a successful withdrawal of business
     * code 22.
     */
    private UUID deviceUuid;
    private String localHostIp;
    ByteArrayInputStream tInputStringStream = null;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change);
        // initViews dereferences res without a check, so callers must put a dealMessage under the
        // "dealMessage" key.
        bundle = getIntent().getExtras();
        res = (dealMessage)bundle.getSerializable("dealMessage");
    }

    /**
     * Binds all views and turns the header publish button into the withdraw button with no
     * background. Then it sends the detail query. The progress dialog shown here is dismissed at
     * the end of onReceiveData.
     */
    @Override
    protected void initViews() {
        setTitle("记录详情");
        scroll=findViewById(R.id.scroll);
        btn = (Button) findViewById(R.id.tv_text_main_publish);
        btn.setText("撤销");
        btn.setBackground(null);
        header=findViewById(R.id.header);
        ImmersionBar.with(this).titleBar(header).init();
        findViewAddListener(R.id.tv_text_main_publish);
        fundname = (TextView) findViewById(R.id.fundname);
        oldfundname = (TextView) findViewById(R.id.oldfundname);
        newfundname = (TextView) findViewById(R.id.newfundname);
        tv_type = (TextView) findViewById(R.id.tv_type);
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
        invol = (TextView) findViewById(R.id.invol);
        rengou = (LinearLayout) findViewById(R.id.rengou);
        renmoney = (TextView) findViewById(R.id.renmoney);
        ly1 = (LinearLayout) findViewById(R.id.ly1);
        ly2 = (LinearLayout) findViewById(R.id.ly2);
        lv_zuan = (LinearLayout) findViewById(R.id.lv_zuan);

        deviceUuid = Url.getDeviceUuid();
       localHostIp = getLocalHostIp();
       scroll.scrollTo(0,0);
        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        params.put("businesscode", res.getBusinesscode());
        // If getTaserialno returns null, trim throws and the catch sends an empty taserialno
        // instead. The appsheetserialno on the next line has no such fallback.
        try {
            params.put("taserialno", res.getTaserialno().trim());
        }catch (Exception e){
            params.put("taserialno", "");
        }
        params.put("appsheetserialno", res.getAppsheetserialno().trim());
        // The query is asynchronous. Its result comes back through onReceiveData with type
        // GET_CHAXUNINFO.
        execApi(ApiType.GET_CHAXUNINFO, params);
        showProgressDialog();

    }
    /**
     * The pattern always keeps at least one integer digit and exactly two decimals, so 0.5 formats
     * as "0.50" and 3.456 as "3.46".
     */
    final DecimalFormat dft = new DecimalFormat("######0.00");
    /**
     * The left header icon closes the screen. The publish button, relabelled as withdraw, starts
     * the verification flow.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mainactivity_top_left:
                finish();
                break;
            case R.id.tv_text_main_publish:
                initDialog();
                break;

        }

    }
    /**
     * These hold the views of the most recently built password dialog. KeyClose and showKeyboard
     * work on these references, so they always act on the latest dialog.
     */
    private View inflate1;
    private EditText mPassWord;
    /**
     * A new BiometricPromptManager is built on every press, before touchIds runs, because touchIds
     * uses manager without creating it. The stored "pay" setting picks the route: any value
     * containing "true" goes biometric, anything else goes to the password dialog.
     */
    private void initDialog() {
        manager = BiometricPromptManager.from(this,
                "输入交易密码进行交易");

        String touchId = TouchId.getTouchId(this, "pay");

        if (touchId.contains("true")) {
           touchIds();
        } else {
            inputPassword();
        }
    }
        /**
         * Builds a bottom-anchored, full-width password sheet. Closing it only hides the keyboard.
         * "Forget" leaves this screen for ConfirmInformationActivity. Confirming checks the
         * password locally and, on a match, calls applyCancellation. The password itself is never
         * added to the withdrawal request.
         */
        private void inputPassword() {
            //1.创建一个dialog的弹出框
            final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            //2.加载密码输入布局
            inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_edit_password,
                    null);
            //3.获取布局中的控件
            ImageView close = inflate1.findViewById(R.id.close);
            // The forget handler dismisses the sheet, opens ConfirmInformationActivity with
            // tar="true", and finishes this activity, so going back does not return here.
            TextView forget = inflate1.findViewById(R.id.forget);
            mPassWord = inflate1.findViewById(R.id.mPassWord);
            final TextView sure = inflate1.findViewById(R.id.sure);
            //4.将布局添加给dialog
            dialog.setContentView(inflate1);
            //5.属性设置：显示在底部
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            //获取当前Activity所在的窗体
            Display d = getWindowManager().getDefaultDisplay();
            //获取dialog对于的参数值
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // Display.getWidth gives the full screen width in pixels, which makes the sheet span
            // edge to edge.
            p.width = d.getWidth(); // 宽度设置为屏幕宽度
            dialog.getWindow().setAttributes(p);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the dialog window receive
            // the soft keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            //6.设置各个控件的点击事件
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyClose();
                    dialog.dismiss();
                }
            });
            forget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent intent = new Intent(ChangeActivity.this, ConfirmInformationActivity.class);
                    intent.putExtra("tar", "true");
                    startActivity(intent);
                    finish();
                }
            });
            // All three callbacks apply the same rule: the confirm view is blue while the field
            // has text and grey when it is empty. This only changes the colour; the click handler
            // repeats the length check itself.
            mPassWord.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (mPassWord.getText().toString().length() > 0) {
                        sure.setBackgroundColor(Color.parseColor("#0071DA"));
                    } else {
                        sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                    }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (mPassWord.getText().toString().length() > 0) {
                        sure.setBackgroundColor(Color.parseColor("#0071DA"));
                    } else {
                        sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mPassWord.getText().toString().length() > 0) {
                        sure.setBackgroundColor(Color.parseColor("#0071DA"));
                    } else {
                        sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                    }

                }
            });
            // Hides the keyboard first. An empty field does nothing. Otherwise the text is
            // DES-encrypted with MyDES.PASSWORD_KEY, URL-encoded, and compared by string equality
            // with App's stored encoded password. The stored value must therefore be in the same
            // encrypted, URL-encoded form.
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyClose();
                    if (mPassWord.getText().toString().length() > 0) {
                        try {
                            // If encryption throws, the error is reported and PassWord keeps
                            // whatever value it held from before.
                            PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(), "inputPassword", "PassWord.error");
                        }

                        // Uses the single-argument URLEncoder.encode, which encodes with the
                        // platform default charset.
                        PassWord = URLEncoder.encode(PassWord);
                        if (PassWord.equals(App.getContext().getEncodePassWord())) {
                            dialog.dismiss();
                            applyCancellation();
                        } else {
                            showToastCenter("密码不正确，请重新输入");
                        }

                    }

                }
            });
            // show() must come first, because showKeyboard needs the dialog window to exist.
            // runOnUiThread executes the runnable immediately when called on the main thread, so
            // the keyboard request follows show() directly.
            dialog.show();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            });

        }
    /**
     * dialog显示完后 获取焦点
     * 需要在dialog.show()方法后执行
     */
    public void showKeyboard() {
        // mPassWord is null until inputPassword has built a dialog. In that case nothing happens.
        if (mPassWord != null) {
            //设置可获得焦点
            mPassWord.setFocusable(true);
            mPassWord.setFocusableInTouchMode(true);
            //请求获得焦点
            mPassWord.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mPassWord.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            // Focus is requested first because showSoftInput targets the view that currently holds
            // focus.
            inputManager.showSoftInput(mPassWord, 0);
        }
    }

    /**
     * Forces the input method shown and then hides it using the dialog content's window token.
     * inflate1 must already be set, so this is called only from the password dialog's own click
     * handlers.
     */
    private void KeyClose() {
        final InputMethodManager inputMethodManager = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //强制显示或者关闭
        inputMethodManager.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED)
        ;
        inputMethodManager.hideSoftInputFromWindow(inflate1.getWindowToken(),
                0); //强制隐藏键盘
    }

    /**
     * Holds the encrypted, URL-encoded form of the last password entered. It carries over between
     * attempts in the same dialog.
     */
    private String PassWord;

    /**
     * Checks hardware first, then enrolled fingerprints, and shows a toast if either is missing.
     * Success goes straight to applyCancellation. Choosing "use password" opens the password
     * sheet. Failure, error and cancel only log, so the user can press the button again.
     */
    private void touchIds() {
        if (manager.isHardwareDetected()) {
            if (manager.hasEnrolledFingerprints()) {
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                    }

                    @Override
                    public void onSucceeded() {
                        Log.e("指纹验证", "onSucceeded: ");
                        applyCancellation();
                    }

                    @Override
                    public void onFailed() {
                        Log.e("指纹验证", "onFailed: ");
                    }

                    @Override
                    public void onError(int code, String reason) {
                        Log.e("指纹错误", "onError: " + reason);
                    }

                    @Override
                    public void onCancel() {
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
     * Posts the withdrawal with the session id and the record's application serial number. That
     * serial number is sent untrimmed, unlike in initViews. setMethod asks for POST on this call.
     * The response is handled in onReceiveData under GET_CANCELLATIONTWO.
     */
    void applyCancellation() {
        showProgressDialog("正在确认...");
        RequestParams params = new RequestParams(this);
        // isfenhong is true only when bouns saw status 3, so only dividend-method changes still in
        // progress add isDividends=1.
        if(isfenhong){
            params.put("isDividends", "1");
            isfenhong=false;
        }
        params.put("sessionId",App.getContext().getSessionid());
        params.put("originalappsheetno",res.getAppsheetserialno());
        execApi(ApiType.GET_CANCELLATIONTWO.setMethod(ApiType.RequestMethod.POST), params);
    }
    /**
     * Walks the network interfaces and their addresses in enumeration order and returns the first
     * non-loopback IPv4 address as a dotted string. It returns an empty string when no such
     * address exists or when listing the interfaces throws SocketException.
     */
    public String getLocalHostIp() {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    //返回第一个非回环的IPv4地址
                    if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                        return ia.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("feige", "获取本地ip地址失败");
            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(), "getLocalHostIp", "error");
        }

       return "";

    }

      /**
       * Filled in setContentView from the launching intent's extras.
       */
      Bundle  bundle;
    /**
     * Handles both the detail query and the withdrawal response. A null result shows a failure
     * toast and returns early. Every other path reaches the disMissDialog call at the end,
     * including responses of other types such as GET_FUND_JYDX.
     */
    @Override
    public void onReceiveData(ApiType type, String result) {
        super.onReceiveData(type, result);
        if(result==null){
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (result != null && !result.equals("")) {
            if (type == ApiType.GET_CHAXUNINFO) {
                // xmlReturn extracts the JSON payload from the server reply. The query reply is
                // parsed as an array of DealMeassageInfo.
                String returnJSONstr = XMLUtils.xmlReturn(result, this);
                try {
                    results = JSON.parseArray(returnJSONstr, DealMeassageInfo.class);
                    // With no records, the details are never filled and scroll is never made
                    // visible.
                    if(results.size()==0){disMissDialog();return;}
                    // transactiondate is expected as yyyyMMdd. Characters 0–3 become the year, 4–5
                    // the month and 6–7 the day. A shorter string throws, which the catch below
                    // reports. This network call runs asynchronously, and its callback may change
                    // the button's visibility after bouns or change has already set it.
                    GET_SHOUYIDATE      (results.get(0).getTransactiondate().substring(0,4),results.get(0).getTransactiondate().substring(4,6),results.get(0).getTransactiondate().substring(6,8));
                    dInfo=results.get(0);
                    // Only business codes 29 and 36 fill the layout. Other codes still reveal
                    // scroll with the layout's default contents.
                    switch (Integer.parseInt(res.getBusinesscode())) {
                        case 29://分红
                               int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        // The whole time clause is wrapped in parentheses, so the date equality
                        // applies to both branches. Today must equal expectcfmdate, and the
                        // order's hour (the first two characters of opertime) and the current hour
                        // must fall on the same side of 15:00. For example, an order at hour 14
                        // viewed at hour 16 fails both branches and the button stays hidden.
                        if((getTodayData()).equals(dInfo.getExpectcfmdate())&&(Integer.parseInt(dInfo.getOpertime().substring(0, 2))<15&&hour<15
                                ||(Integer.parseInt(dInfo.getOpertime().substring(0, 2))>=15&&hour>=15))
                                ){
                            btn.setVisibility(View.VISIBLE);
                        }
                            // A defdividendmethod of "0" means the current method is shown as cash
                            // dividend and the new one as reinvestment. Any other value swaps the
                            // two labels.
                            if (dInfo.getDefdividendmethod().equals("0")){
                                bouns(Integer.parseInt(res.getTransstatus()),"现金分红","红利再投");
                            }else {
                                bouns(Integer.parseInt(res.getTransstatus()),"红利再投","现金分红");
                            }
                            break;
                        case 36://转换
                            change(Integer.parseInt(res.getTransstatus()));
                            break;
                    }
                    // The details become visible only after the status-specific filling has
                    // succeeded.
                    scroll.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // Catches parse errors, short substrings and non-numeric codes. The error is
                    // reported, scroll stays hidden, and the dialog is dismissed at the end of the
                    // method.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(), "onReceiveData", "GET_CHAXUNINFO.error");
                }
            }else if(type == ApiType.GET_CANCELLATIONTWO){

                if (result!=null&&!result.equals("")) {

                    try {
                        try {
                            // The extra "2" argument selects a different extraction mode in
                            // xmlReturn. The result is parsed as one object, and its data member
                            // carries the outcome.
                            String returnJSONstr = XMLUtils.xmlReturn(result, ChangeActivity.this,"2");
                            JSONObject json = JSONObject.parseObject(returnJSONstr);
                            JSONObject jsonObjects = json.getJSONObject("data");


                            // A data object without appsheetserialno is treated as a rejected
                            // withdrawal across trading days. A toast is shown and the screen
                            // closes.
                            if (!(jsonObjects.containsKey("appsheetserialno"))) {
                                disMissDialog();
                                showToast("撤单失败：不允许跨基金交易日撤单");
                                finish();
                                return;
                            }

                            try {
                                // Wraps the fastjson object, which is a Map, in an org.json
                                // object. Its getString throws JSONException, which the matching
                                // catch below reports.
                                org.json.JSONObject jsonObject=new org.json.JSONObject(jsonObjects);

                                String appsheetserialno = jsonObject.getString("appsheetserialno");

                                if (appsheetserialno == null) {
                                    disMissDialog();
                                    showToast("撤单失败！！");
                                    finish();
                                } else {

                                    disMissDialog();
                                    showToast("撤单成功！！");

                                    // Only for business code 22, a follow-up GET_FUND_JYDX request
                                    // is sent after success. It carries the encrypted, URL-encoded
                                    // mobile number, a template id, the device id, the local IP,
                                    // the fund fields and the amount.
                                    if(res.getBusinesscode().equals("22")){
                                        RequestParams params = new RequestParams(this);
                                        try {
                                            params.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "MyFund0k")));
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(), "onReceiveData", "GET_CANCELLATIONTWO.RequestParams.error");
                                        }
                                        params.put("tempid",  "cancelBuyFund_msg");
                                        params.put("source",  "Android撤单");
                                        params.put("groupId",  deviceUuid.toString());
                                        params.put("address",  localHostIp.toString());
                                        params.put("step",  "4");
                                        params.put("fundcode", res.getFundcode());
                                        params.put("fundname",res.getFundname());
                                        // The applicationamount of the first record is parsed as a
                                        // double and formatted with two decimals, so "1000"
                                        // becomes "1000.00". A non-numeric value throws, and the
                                        // outer catch reports it.
                                        params.put("payAmount",  String.format("%.2f",Double.parseDouble(results.get(0).getApplicationamount())));
                                        execApi(ApiType.GET_FUND_JYDX, params);
                                    }
                                    // finish() only schedules the close. The code after it still
                                    // runs, so the local notification below is still sent for
                                    // conversions.
                                    finish();

                                    // For conversions, the operdate yyyyMMdd is rewritten with
                                    // Chinese year, month and day markers. It is passed with the
                                    // fund name, the volume and the target fund name to
                                    // SimulateRequest.getContext.
                                    if (Integer.parseInt(res.getBusinesscode())==36) {
                                        SimulateRequest.sendLocalNotification(this, SimulateRequest.getContext(13,
                                                dInfo.getOperdate().substring(0,4)+"年"+dInfo.getOperdate().substring(4,6)+"月"+dInfo.getOperdate().substring(6,8)+"日",
                                                dInfo.getFundname(),
                                                dInfo.getApplicationvol(),
                                                null,
                                                dInfo.getTargetfundname()

                                        ));
                                    }
                                }
                            } catch (JSONException e) {
                                // Each nested catch reports under its own tag. In these paths the
                                // screen stays open, and the progress dialog is dismissed at the
                                // end of the method.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(), "onReceiveData", "GET_CANCELLATIONTWO.JSONObject.error");
                            }
                        } catch (NumberFormatException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(), "onReceiveData", "GET_CANCELLATIONTWO.xmlReturn.error");
                        }
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_CANCELLATIONTWO.error");
                    }
                }
            }


        }
        // The shared exit point that dismisses the progress dialog for every non-null response.
        disMissDialog();
    }





    /**
     * Posts {year, month, day} as JSON from a new thread. The callback runs off the main thread:
     * it reads the body there, then moves to the UI thread to parse it. On success it stores
     * tomoData and afterData and decides whether the withdraw button is shown for business codes
     * 20, 22, 24 and 36 with status "03".
     */
    private void GET_SHOUYIDATE(final String year, final String month, final String day) {
        new Thread(){

            @Override
            public void run() {

                try {

                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("year",year);
                    jsonObject.put("month",month);
                    jsonObject.put("day",day);
                    OkHttp3Util.postJson(Url.GET_SHOUYIDATE, jsonObject, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_SHOUYIDATE", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read before switching threads because reading it is
                            // network I/O. The final string is what the UI-thread runnable uses.
                            final String result = response.body().string();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Unsuccessful HTTP responses are ignored silently. Only a
                                    // successful response with success=false shows the server's
                                    // message.
                                    if (response.isSuccessful()) {
                                        try {

                                            Log.e("==获取收益的日期成功返回==：",result);
                                            JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(result,ChangeActivity.this,"2"));

                                            if (jsonObject.getBoolean("success")) {

                                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                                // Only tomoData is used in the checks below. Its
                                                // first five characters are compared as MM-dd, and
                                                // characters 0–1 and 3–4 as month and day.
                                                if (!StringUtils.isTrimEmpty(jsonObject1.toJSONString())) {
                                                    tv_tomorrow = jsonObject1.getString("tomoData");
                                                    tv_aftertomorrow = jsonObject1.getString("afterData");

                                                    Calendar instance = Calendar.getInstance();
                                                    int i1 = instance.get(Calendar.YEAR);
                                                    int i2 = instance.get(Calendar.MONTH);//月份0-11，需要+1
                                                    int i3 = instance.get(Calendar.DATE);
                                                    int hour = instance.get(Calendar.HOUR_OF_DAY);///24小时
                                                    // The three checks are tried in order, and any match
                                                    // shows the button. The first is the same day with
                                                    // the order hour and the current hour on the same
                                                    // side of 15:00. The second is an order at or after
                                                    // 15:00, with tomoData matching today's MM-dd and
                                                    // the current time before 15:00. The third is an
                                                    // order date before today, with today's MMdd below
                                                    // tomoData's MMdd.
                                                    if ((res.getBusinesscode().equals("20") ||res.getBusinesscode().equals("22")||res.getBusinesscode().equals("24") ||res.getBusinesscode().equals("36") ) && res.getTransstatus().equals("03")) {
                                                        Log.d("wdnmd", "run: begin2 "+getTodayData());
                                                        Log.d("wdnmd", "run: getOperdate "+res.getOperdate());
                                                        Log.d("wdnmd", "run: getOpertime "+res.getOpertime());
                                                        if (getTodayData().equals(res.getOperdate())) {


                                                            // The hour comes from the first two characters of
                                                            // res's opertime, not dInfo's. For example, hour 09
                                                            // parses as 9, which counts as before 15.
                                                            if ((Integer.parseInt(res.getOpertime().substring(0, 2)) < 15&&hour<15)||
                                                                    (Integer.parseInt(res.getOpertime().substring(0, 2)) >= 15&&hour>=15)) {
                                                                btn.setVisibility(View.VISIBLE);
                                                            }

                                                        }else if(Integer.parseInt(res.getOpertime().substring(0, 2))>=15&&tv_tomorrow.substring(0,5).equals(getTodayData().substring(4,6)+"-"+getTodayData().substring(6,8))&&hour<15){

                                                            btn.setVisibility(View.VISIBLE);
                                                        }else if (Integer.parseInt(res.getOperdate())<Integer.parseInt(getTodayData())&&Integer.parseInt(getTodayData().substring(4,8))<Integer.parseInt(tv_tomorrow.substring(0,2)+tv_tomorrow.substring(3,5))) {
                                                            btn.setVisibility(View.VISIBLE);
                                                        }
                                                    }

                                                }
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }


                                        } catch (Exception e) {
                                            // Any parse or substring failure is reported, and the
                                            // button keeps whatever visibility it already had.
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_SHOUYIDATE", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_SHOUYIDATE", "error");
                }

            }
        }.start();

    }
    /**
     * i is the parsed transaction status, so "03" becomes 3. type is the current dividend method
     * label and resttype the new one. Status 0 means withdrawn, 1 succeeded, 2 failed with the
     * server message, 3 in progress, and 4 acceptance failed. Any other status leaves the layout
     * defaults. The withdraw button is not touched here.
     */
    private void bouns(int i,String type,String resttype) {
        switch (i) {

            case 0:
                fundname.setText(dInfo.getFundname());
                oldfundname.setText(type);
                newfundname.setText(resttype);
                tv_type.setText("修改为");
                fundstatus.setText("已撤单");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("设置分红方式申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("修改时间");
                // operdate yyyyMMdd is shown as yyyy-MM-dd followed by two spaces and opertime as
                // delivered.
                purmoney.setText(dInfo.getOperdate().substring(0,4)+"-"+dInfo.getOperdate().substring(4,6)+"-"+dInfo.getOperdate().substring(6,8)+"  "+dInfo.getOpertime());
                condate.setText(dInfo.getTransactioncfmdate());
                order.setText(dInfo.getAppsheetserialno());
                ly1.setVisibility(View.GONE);
                ly2.setVisibility(View.GONE);
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.VISIBLE);
                lv_zuan.setVisibility(View.GONE);
                break;

            case 1:
                fundname.setText(dInfo.getFundname());
                oldfundname.setText(type);
                newfundname.setText(resttype);
                tv_type.setText("修改为");
                fundstatus.setText("分红方式修改成功");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("设置分红方式申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("修改时间");
                purmoney.setText(dInfo.getOperdate().substring(0,4)+"-"+dInfo.getOperdate().substring(4,6)+"-"+dInfo.getOperdate().substring(6,8)+"  "+dInfo.getOpertime());
                condate.setText(dInfo.getTransactioncfmdate());
                order.setText(dInfo.getAppsheetserialno());
                ly1.setVisibility(View.GONE);
                ly2.setVisibility(View.GONE);
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.VISIBLE);
                lv_zuan.setVisibility(View.GONE);
                break;
            // Failure statuses reuse querendate to show the server's return message instead of
            // hiding it.
            case 2:
                fundname.setText(dInfo.getFundname());
                oldfundname.setText(type);
                newfundname.setText(resttype);
                tv_type.setText("修改为");
                fundstatus.setText("分红方式修改失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                apply.setText("设置分红方式申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("修改时间");
                purmoney.setText(dInfo.getOperdate().substring(0,4)+"-"+dInfo.getOperdate().substring(4,6)+"-"+dInfo.getOperdate().substring(6,8)+"  "+dInfo.getOpertime());
                condate.setText(dInfo.getTransactioncfmdate());
                order.setText(dInfo.getAppsheetserialno());
                ly1.setVisibility(View.GONE);
                ly2.setVisibility(View.GONE);
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.VISIBLE);
                lv_zuan.setVisibility(View.GONE);
                break;
            // Status 3 leaves condate and lv_zuan untouched.
            case 3:
                fundname.setText(dInfo.getFundname());
                oldfundname.setText(type);
                newfundname.setText(resttype);
                tv_type.setText("修改为");
                fundstatus.setText("分红方式修改中");
                // Marks this record so the next applyCancellation call sends isDividends=1.
                isfenhong=true;
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("设置分红方式申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("修改时间");
                purmoney.setText(dInfo.getOperdate().substring(0,4)+"-"+dInfo.getOperdate().substring(4,6)+"-"+dInfo.getOperdate().substring(6,8)+"  "+dInfo.getOpertime());
                order.setText(dInfo.getAppsheetserialno());
                ly1.setVisibility(View.GONE);
                ly2.setVisibility(View.GONE);
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                break;
            case 4:
                fundname.setText(dInfo.getFundname());
                oldfundname.setText(type);
                newfundname.setText(resttype);
                tv_type.setText("修改为");
                fundstatus.setText("受理失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                apply.setText("设置分红方式申请");
                product.setText("基金名称");
                productname.setText(dInfo.getFundname());
                moneypur.setText("修改时间");
                purmoney.setText(dInfo.getOperdate().substring(0,4)+"-"+dInfo.getOperdate().substring(4,6)+"-"+dInfo.getOperdate().substring(6,8)+"  "+dInfo.getOpertime());
                condate.setText(dInfo.getTransactioncfmdate());
                order.setText(dInfo.getAppsheetserialno());
                ly1.setVisibility(View.GONE);
                ly2.setVisibility(View.GONE);
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                lv_zuan.setVisibility(View.GONE);
                break;
        }

    }
    /**
     * Fills the layout for a fund conversion. The source fund goes in oldfundname and the target
     * fund in newfundname. Statuses 1 and 2 also show the confirmed volume, the amount, the target
     * volume, both NAVs and the fee. The button is hidden for every status except 3, where a 15:00
     * check decides. The GET_SHOUYIDATE callback can still show the button afterwards.
     */
    private void change(int i) {
        switch (i) {
            case 0:
                fundname.setVisibility(View.GONE);
                oldfundname.setText(dInfo.getFundname());
                newfundname.setText(dInfo.getTargetfundname());
                tv_type.setText("转换为");
                fundstatus.setText("已撤单");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("转换申请");
                product.setText("转出基金");
                productname.setText(dInfo.getFundname());
                moneypur.setText("转入基金");
                purmoney.setText(dInfo.getTargetfundname());
                pay.setText("转出份额");
                paytype.setText(dInfo.getApplicationvol() + "份");
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0,4)+"-"+dInfo.getOperdate().substring(4,6)+"-"+dInfo.getOperdate().substring(6,8)+"  "+dInfo.getOpertime());
                order.setText(dInfo.getAppsheetserialno());
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);//转换已撤单
                break;
            case 1:
                fundname.setVisibility(View.GONE);
                oldfundname.setText(dInfo.getFundname());
                newfundname.setText(dInfo.getTargetfundname());
                tv_type.setText("转换为");
                fundstatus.setText("交易成功");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("转换申请");
                product.setText("转出基金");
                productname.setText(dInfo.getFundname());
                moneypur.setText("转入基金");
                purmoney.setText(dInfo.getTargetfundname());
                pay.setText("转出份额");
                paytype.setText(dInfo.getApplicationvol() + "份");
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0,4)+"-"+dInfo.getOperdate().substring(4,6)+"-"+dInfo.getOperdate().substring(6,8)+"  "+dInfo.getOpertime());
                conmoeny.setText(dInfo.getConfirmedvol() + "份");
                sharemoeny.setText(dInfo.getConfirmedamount() + "元");//转入金额
                conworth.setText(dInfo.getCfmvoloftargetfund() + "份");//转入份额
                renmoney.setText(dInfo.getNav());
                invol.setText(dInfo.getTargetnav());
                charge.setText(dInfo.getCharge() + "元");
                condate.setText(dInfo.getTransactioncfmdate());
                order.setText(dInfo.getAppsheetserialno());
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.VISIBLE);
                btn.setVisibility(View.GONE);//转换已完成
                break;
            case 2:
                fundname.setVisibility(View.GONE);
                oldfundname.setText(dInfo.getFundname());
                newfundname.setText(dInfo.getTargetfundname());
                tv_type.setText("转换为");
                fundstatus.setText("交易失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                apply.setText("转换申请");
                product.setText("转出基金");
                productname.setText(dInfo.getFundname());
                moneypur.setText("转入基金");
                purmoney.setText(dInfo.getTargetfundname());
                pay.setText("转出份额");
                paytype.setText(dInfo.getApplicationvol());
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0,4)+"-"+dInfo.getOperdate().substring(4,6)+"-"+dInfo.getOperdate().substring(6,8)+"  "+dInfo.getOpertime());
                conmoeny.setText(dInfo.getConfirmedvol() + "份");
                sharemoeny.setText(dInfo.getConfirmedamount() + "元");//转入金额
                conworth.setText(dInfo.getCfmvoloftargetfund() + "份");//转入份额
                renmoney.setText(dInfo.getNav());
                invol.setText(dInfo.getTargetnav());
                charge.setText(dInfo.getCharge() + "元");
                condate.setText(dInfo.getTransactioncfmdate());
                order.setText(dInfo.getAppsheetserialno());
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.VISIBLE);
                btn.setVisibility(View.GONE);//转换交易失败
                break;
            // Status 3 means still being confirmed, the only state where the button can become
            // visible here.
            case 3:
                fundname.setVisibility(View.GONE);
                oldfundname.setText(dInfo.getFundname());
                newfundname.setText(dInfo.getTargetfundname());
                tv_type.setText("转换为");
                fundstatus.setText("确认中");
                querendate.setVisibility(View.GONE);
                moneydate.setVisibility(View.GONE);
                apply.setText("转换申请");
                product.setText("转出基金");
                productname.setText(dInfo.getFundname());
                moneypur.setText("转入基金");
                purmoney.setText(dInfo.getTargetfundname());
                pay.setText("转出份额");
                paytype.setText(dInfo.getApplicationvol() + "份");
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0, 4) + "-" + dInfo.getOperdate().substring(4, 6) + "-" + dInfo.getOperdate().substring(6, 8) + "  " + dInfo.getOpertime());
                order.setText(dInfo.getAppsheetserialno());
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                //当前系统时间
                String systemTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                // transactiondate yyyyMMdd is rebuilt as yyyy-MM-dd 15:00:00. This matches the
                // format of systemTime, so comparing the two strings gives the same order as
                // comparing the times.
                String strDate = results.get(0).getTransactiondate();// yyyyMMdd

                //拼接 指定时间  15:00
                String timeTargetDatas = strDate.substring(0, 4) + "-" + strDate.substring(4, 6) + "-" + strDate.substring(6, 8) + " " + "15:00:00";

                //拿到 系统时间 和 定制时间 进行对比
                Log.d("我的世界", "系统时间: " + systemTime + "----获取到的时间：" + timeTargetDatas);
                int compareResult = systemTime.compareTo(timeTargetDatas);
                // A result of zero, meaning exactly 15:00:00 on the transaction date, falls into
                // the else branch and still shows the button. Any later moment, including any
                // later day, hides it.
                if (compareResult > 0) {//系统时间 大于 设定时间
                    btn.setVisibility(View.GONE);
                } else {//系统时间 小于 设定时间
                    btn.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                fundname.setVisibility(View.GONE);
                oldfundname.setText(dInfo.getFundname());
                newfundname.setText(dInfo.getTargetfundname());
                tv_type.setText("转换为");
                fundstatus.setText("受理失败");
                querendate.setText(dInfo.getReturnmsg());
                moneydate.setVisibility(View.GONE);
                apply.setText("转换申请");
                product.setText("转出基金");
                productname.setText(dInfo.getFundname());
                moneypur.setText("转入基金");
                purmoney.setText(dInfo.getTargetfundname());
                pay.setText("转出份额");
                paytype.setText(dInfo.getApplicationvol());
                paydate.setText("申请时间");
                date.setText(dInfo.getOperdate().substring(0,4)+"-"+dInfo.getOperdate().substring(4,6)+"-"+dInfo.getOperdate().substring(6,8)+"  "+dInfo.getOpertime());
                conmoeny.setText(dInfo.getConfirmedvol() + "份");
                sharemoeny.setText(dInfo.getConfirmedamount() + "元");//转入金额
                conworth.setText(dInfo.getCfmvoloftargetfund() + "份");//转入份额
                renmoney.setText(dInfo.getNav());
                invol.setText(dInfo.getTargetnav());
                charge.setText(dInfo.getCharge() + "元");
                condate.setText(dInfo.getTransactioncfmdate());
                order.setText(dInfo.getAppsheetserialno());
                lycoupon.setVisibility(View.GONE);
                lymoney.setVisibility(View.GONE);
                lycon.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);//转换受理失败
                break;


        }

    }

    /**
     * Set only by the GET_SHOUYIDATE callback and null until it arrives. Only that callback reads
     * it, after assigning it.
     */
    private String tv_tomorrow;
    private String tv_aftertomorrow;
    /**
     * Builds today's date as yyyyMMdd from the local calendar, zero-padding the month and day. For
     * example, month 9 and day 5 give the year followed by 0905. Callers compare the result
     * against operdate and expectcfmdate, so those must use the same format.
     */
    private String getTodayData() {
        String month_big_str[] = {"1", "3", "5", "7", "8", "10", "12"};
        String month_small_str[] = {"2", "4", "6", "9", "11"};
        List<String> month_big = Arrays.asList(month_big_str);
        List<String> month_small = Arrays.asList(month_small_str);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        if (month < 10) {
            if (day < 10) {
                return (year + "0" + month + "0" + day);
            } else {
                return (year + "0" + month + day);
            }
        } else {
            if (day < 10) {
                // The leading empty string makes the expression string concatenation. Without it,
                // year + month would be added as integers.
                return ("" + year + month + "0" + day);
            } else {
                return ("" + year + month + day);
            }
        }
    }

}
