/*
 * Shows the confirmation step of a private-fund purchase (flags 1) or top-up (flags 2), fills it
 * from Intent extras, and submits the order once the user enters the trade password. initViews
 * reads the extras and saved notice strings, stamps the order time and wires the watchers that
 * enable the confirm button. onViewClick sends an immediate order or a reserved one, depending on
 * whether today matches a date held in a static field of the screen that opened this one. Both
 * order paths check the password locally before posting. onReceiveData then stores the serial
 * number, uploads an order record on a background thread and shows a closing dialog.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.simu.SiMuAddBuy;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.NumberToCNUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Utils;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.TimeCountButton;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order state lives in instance fields set once in initViews and read later by the order builders
 * and reply handlers, so a field added to the request must also be read from the Intent there.
 */
public class ConfirmApplyActivity extends BaseActivity {
    /**
     * Found with findViewById in initViews rather than bound, so it is null until initViews runs.
     */
    TextView tv_zhuijia;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.forgetSercet)
    TextView forgetSercet;
    @BindView(R.id.getCode)
    TimeCountButton getCode;
    @BindView(R.id.mPhoneEditText)
    TextView mPhoneEditText;
    @BindView(R.id.mCodeEditText)
    EditText mCodeEditText;
    @BindView(R.id.mPassWord)
    EditText mPassWord;
    @BindView(R.id.payFee)
    TextView payFee;
    @BindView(R.id.CNPayFee)
    TextView CNPayFee;
    @BindView(R.id.buyFee)
    TextView buyFee;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.fundName)
    TextView fundName;
    @BindView(R.id.bankName)
    TextView bankName;
    @BindView(R.id.bankNo)
    TextView bankNo;
    @BindView(R.id.payType)
    TextView payType;
    @BindView(R.id.subscriptionFee)
    TextView subscriptionFee;
    /**
     * Amount strings arrive in units of ten thousand yuan: the labels append 万元, and every amount
     * sent to a server is multiplied by 10000.
     */
    private String fundNameStr, payFeeNum, buyFeeStr, bankNameStr;
    /**
     * Parsed from the strings through Double, so "10" becomes 10.0; buyFeeAmount is the value
     * scaled into the applicationamount parameter.
     */
    private BigDecimal payFeeAmount, buyFeeAmount;
    /**
     * Set from a verification-code reply whose msg is "OK"; it is left unchanged when the reply
     * reports failure.
     */
    private String noteCode;
    private String msg;
    /**
     * Serial number of the accepted order, copied from the order reply and also handed to App.
     */
    private String appsheetserialno;
    private String fundcode;
    private String fundCodeNum;
    private String fundstatus;
    private String fundtype;
    private String tano;
    private String sharetype;
    /**
     * Defaults to 3 when the extra is missing; only 1 and 2 change the label and make confirm send
     * anything.
     */
    private int flags;
    private String moneyaccount;
    /**
     * date is the full timestamp shown as the order time and sent as AddDate; date2 keeps only the
     * day.
     */
    private String date, date2;
    private String certificateno;
    private String bankId;
    private String channelid, transactionaccountid, depositacct;
    private String fundrisklevel;
    private String userNameTxt;
    /**
     * Sent as loginip in orders and as groupId in the code request, so requests carry the device
     * UUID and not an address.
     */
    private UUID deviceUuid;
    private String localHostIp;
    private String userrisklevel;
    private ByteArrayInputStream tInputStringStream;
    /**
     * Public static flag on the class, so its value outlives any single instance of this screen.
     */
    public static boolean confirmApply = false;

    @Override
    @Subscribe
    public void setContentView() {
        // The layout must be set before ButterKnife.bind, because binding looks the annotated ids
        // up in the inflated views.
        setContentView(R.layout.activity_confirm_apply);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitle("确认申请");
        tv_zhuijia = (TextView) findViewById(R.id.tv_zhuijia);
        // Strings saved under "TIME" come back null when absent; todaty2 and todaty3 later become
        // notice fields of a purchase record.
        SharedPreferences todaty = getSharedPreferences("TIME", MODE_PRIVATE);
        todaty1 = todaty.getString("todaty1", null);
        todaty2 = todaty.getString("todaty2", null);
        todaty3 = todaty.getString("todaty3", null);
        todaty4 = todaty.getString("todaty4", null);
        // Every order field is filled only inside this block, so with no Intent they all stay null
        // and the later parsing throws.
        if (getIntent() != null) {
            fundNameStr = getIntent().getStringExtra("fundName");
            payFeeNum = getIntent().getStringExtra("payFeeNum");
            buyFeeStr = getIntent().getStringExtra("buyFee");
            bankNameStr = getIntent().getStringExtra("bankName");
            bankId = getIntent().getStringExtra("bankId");
            certificateno = getIntent().getStringExtra("certificateno");
            userNameTxt = getIntent().getStringExtra("userNameTxt");
            userrisklevel = getIntent().getStringExtra("userrisklevel");
            fundrisklevel = getIntent().getStringExtra("fundrisklevel");
            fundName.setText(fundNameStr);
            // Amounts are shown as the raw extra text plus the unit, with no formatting or
            // rounding.
            payFee.setText(payFeeNum + "万元");
            buyFee.setText(buyFeeStr + "万元");
            mPhoneEditText.setText(App.getContext().getMobile());
            // new BigDecimal throws if payFeeNum is null or not numeric, so a bad extra stops
            // initViews at this line.
            CNPayFee.setText(NumberToCNUtils.number2CNMontrayUnit(new BigDecimal(payFeeNum)));
            // The Double round trip turns "10" into 10.0. stripTrailingZeros later drops the scale
            // again, so the sent amount has no trailing ".0".
            payFeeAmount = new BigDecimal(Double.toString(Double.parseDouble(payFeeNum)));
            buyFeeAmount = new BigDecimal(Double.toString(Double.parseDouble(buyFeeStr)));
            subscriptionFee.setText(getIntent().getStringExtra("subscriptionFee") + "万元");
            bankName.setText(bankNameStr);
            bankNo.setText(bankId);
            fundcode = getIntent().getStringExtra("fundcode");
            fundCodeNum = getIntent().getStringExtra("fundCodeNum");
            fundstatus = getIntent().getStringExtra("fundstatus");
            fundtype = getIntent().getStringExtra("fundtype");
            tano = getIntent().getStringExtra("tano");
            sharetype = getIntent().getStringExtra("sharetype");
            // flags picks both the amount label and which static date source onViewClick compares
            // against.
            flags = getIntent().getIntExtra("flags", 3);
            moneyaccount = getIntent().getStringExtra("moneyaccount");
            channelid = getIntent().getStringExtra("channelid");
            transactionaccountid = getIntent().getStringExtra("transactionaccountid");
            depositacct = getIntent().getStringExtra("depositacct");
        }
        // Any flags other than 1 or 2 keeps the label text from the layout.
        if (flags == 1) {
            tv_zhuijia.setText("购买金额：");
        } else if (flags == 2) {
            tv_zhuijia.setText("追加金额：");
        }

        // Both formats use the device's default time zone, so the shown order time is local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        date = sdf.format(new Date());
        date2 = sdf2.format(new Date());
        orderTime.setText(date);
        // The activity itself is the listener; onViewClick switches on these view ids.
        forgetSercet.setOnClickListener(this);
        getCode.setOnClickListener(this);
        //初始化设备uuid
        deviceUuid = Url.getDeviceUuid();
        // Captured once here and sent as address when a verification code is requested.
        localHostIp = Utils.getLocalHostIp();
        // Attached to the password field only, so typing in the code field does not re-run this
        // check.
        mPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mPhoneEditText.getText() == null||mPassWord.getText() == null||mCodeEditText.getText() == null||mPhoneEditText.getText().toString().isEmpty()||mPassWord.getText().toString().isEmpty()||mCodeEditText.getText().toString().isEmpty()) {
                    confirm.setBackgroundColor(getResources().getColor(R.color.buttonGrey));
                    // Removing the listener, rather than only greying the button, is what stops
                    // taps from submitting.
                    confirm.setOnClickListener(null);
                } else {
                    confirm.setBackgroundColor(getResources().getColor(R.color.text_blue));
                    confirm.setOnClickListener(ConfirmApplyActivity.this);
                }
            }
        });
        // Watchers run in the order they were added, so this one runs after the first and its
        // result decides: the button is enabled whenever the password is non-empty.
        mPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mPassWord.getText() == null || mPassWord.getText().toString().isEmpty()) {
                    confirm.setBackgroundColor(getResources().getColor(R.color.buttonGrey));
                    confirm.setOnClickListener(null);
                } else {
                    confirm.setBackgroundColor(getResources().getColor(R.color.text_blue));
                    confirm.setOnClickListener(ConfirmApplyActivity.this);
                }
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                //提交确认申请

                if (flags == 1) {
                    // For a purchase, the reference date is PrivateFundNewActivity.result; when it
                    // is null, the tap does nothing and no dialog appears.
                    Log.e("+++++++&&&&&&&&&&&&+++1", "" + PrivateFundNewActivity.result);
                    if (PrivateFundNewActivity.result != null) {
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // Besides logging, this stores today's date as yyyyMMdd in replace,
                        // matching the dash-free form of result.
                        Log.e("replace时间是", replace = sdf.format(date).replace("-", ""));
                        // Today is formatted as yyyy-MM-dd and its dashes are removed, giving
                        // eight digits. Equal to result means an immediate order; any other value
                        // means a reserved order for that day.
                        if (sdf.format(date).replace("-", "").equals(PrivateFundNewActivity.result)) {
                            Log.e("++++++++++++++++", sdf.format(date).replace("-", ""));
                            applyDeal();
                        } else {
                            Log.e("++***********++++", sdf.format(date).replace("-", ""));
                            applyDeal1();
                        }
                    }
                } else if (flags == 2) {
                    // A top-up takes its reference date from SiMuAddBuy.result and follows the
                    // same rule.
                    Log.e("私募开放日", "" + SiMuAddBuy.result);
                    if (SiMuAddBuy.result != null) {
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Log.e("replace时间是", sdf.format(date).replace("-", ""));
                        if (sdf.format(date).replace("-", "").equals(SiMuAddBuy.result)) {
                            Log.e("++++++++++++++++", sdf.format(date).replace("-", ""));
                            applyDeal();
                        } else {
                            Log.e("++***********++++", sdf.format(date).replace("-", ""));
                            applyDeal1();
                        }
                    }
                }

                break;
            case R.id.forgetSercet:
                Intent intents = new Intent(ConfirmApplyActivity.this, ConfirmInformationActivity.class);
                // The "tar" extra tells the next screen which flow it was opened from.
                intents.putExtra("tar", "true");
                startActivity(intents);
                break;
            case R.id.getCode:
                // Only an eleven-digit number starting with 1 and a digit from the class passes;
                // otherwise a toast is shown and no request is made.
                if (mPhoneEditText.getText() == null || !mPhoneEditText.getText().toString().matches("^1[3|4|5|7|8][0-9]{9}$")) {
                    showToast("手机号码格式不正确！");
                } else {
                    getCheckNum();
                }
                break;

            default:
                break;
        }
    }


    /**
     * 下单
     */
    private void applyDeal() {
        // Returns through a toast without any request when the password is wrong, so a bad
        // password never reaches the order service.
        MyDES des = new MyDES();
        try {
            // The typed password is DES-encrypted and URL-encoded, and the result is compared with
            // the encoded password App holds, so both must be produced the same way.
            String passWordStr = URLEncoder.encode(des.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY));
            if (passWordStr.equals(App.getContext().getEncodePassWord())) {

                showProgressDialog("正在确认...");
                RequestParams params = new RequestParams(this);
                params.put("sessionId", App.getContext().getSmsessionid());
                // Any '+' left after encoding is sent as %2b, so it cannot be read back as a space
                // in form data.
                params.put("passwd", passWordStr.replace("+", "%2b").trim());
                params.put("fundcode", fundcode);
                // Scales to yuan: buyFee "100" gives 100.0 × 10000 = 1000000.0, stripTrailingZeros
                // gives 1E+6, and toPlainString sends "1000000".
                params.put("applicationamount", buyFeeAmount.multiply(new BigDecimal(10000)).stripTrailingZeros().toPlainString());
                params.put("fundtype", fundtype);
                params.put("fundstatus", fundstatus);
                params.put("tano", tano);
                params.put("sharetype", sharetype);
                params.put("channelid", channelid);
                params.put("moneyaccount", moneyaccount);
                // buyflag, paytype and ticketamount are fixed here and in applyDeal1, so both
                // order kinds differ only in their endpoint and appointbuydate.
                params.put("buyflag", "1");
                params.put("paytype", "2");
                params.put("loginip", deviceUuid.toString());
                params.put("ticketamount", "0");
                params.put("depositacct", depositacct);
                params.put("transactionaccountidccountid", transactionaccountid);
                // The reply comes back through onReceiveData as CREATE_SIMU.
                execApiPost(ApiType.CREATE_SIMU, params);
            } else {
                showToast("密码不正确，请重新输入");
            }
        } catch (Exception e) {
            // Any failure here, such as a null field or an encryption error, is only reported and
            // no request is sent.
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "applyDeal", "error");
        }
    }

    /**
     * 预约下单
     */
    private void applyDeal1() {
        // Builds the same parameters as applyDeal and adds the reservation date, posting to the
        // reserved-order endpoint.
        MyDES des = new MyDES();
        try {
            String passWordStr = URLEncoder.encode(des.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY));
            if (passWordStr.equals(App.getContext().getEncodePassWord())) {

                showProgressDialog("正在确认...");
                RequestParams params = new RequestParams(this);
                params.put("sessionId", App.getContext().getSmsessionid());
                params.put("passwd", passWordStr.replace("+", "%2b").trim());
                params.put("fundcode", fundcode);
                params.put("applicationamount", buyFeeAmount.multiply(new BigDecimal(10000)).stripTrailingZeros().toPlainString());
                params.put("fundtype", fundtype);
                params.put("fundstatus", fundstatus);
                params.put("tano", tano);
                params.put("sharetype", sharetype);
                params.put("channelid", channelid);
                params.put("moneyaccount", moneyaccount);
                params.put("buyflag", "1");
                params.put("paytype", "2");
                params.put("loginip", deviceUuid.toString());
                params.put("ticketamount", "0");
                params.put("depositacct", depositacct);
                params.put("transactionaccountidccountid", transactionaccountid);
                // Sends the same static date that onViewClick compared with today, so the
                // reservation targets that open day.
                if (flags == 1) {
                    params.put("appointbuydate", PrivateFundNewActivity.result);
                    Log.e("appointbuydate1", PrivateFundNewActivity.result);
                } else if (flags == 2) {
                    params.put("appointbuydate", SiMuAddBuy.result);
                    Log.e("appointbuydate2", SiMuAddBuy.result);
                }
                // Logs the request with the session id and password masked.
                Log.e("下单地址：", "http://apptrade.invest-app.example:8080/appwebsimu/ws/webapp-cxf/buyFundStepnewDES3?sessionId=***" +
                        "&passwd=***" +
                        "&fundcode=" + fundcode +
                        "&applicationamount=" + buyFeeAmount.multiply(new BigDecimal(10000)).stripTrailingZeros().toPlainString() +
                        "&fundtype=" + fundtype +
                        "&fundstatus=" + fundstatus +
                        "&tano=" + tano +
                        "&sharetype=" + sharetype +
                        "&channelid=" + channelid +
                        "&moneyaccount=" + moneyaccount +
                        "&buyflag=" + 1 +
                        "&paytype=" + 2 +
                        "&loginip=" + deviceUuid.toString() +
                        "&ticketamount=" + 0 +
                        "&depositacct=" + depositacct +
                        "&transactionaccountidccountid=" + transactionaccountid +
                        "&appointbuydate=" + PrivateFundNewActivity.result);
                // The reply comes back through onReceiveData as GET_YUYUEBUY.
                execApiPost(ApiType.GET_YUYUEBUY, params);
            } else {
                showToast("密码不正确，请重新输入");
            }
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "applyDeal1", "error");
        }
    }


    /**
     * 获取验证码
     */
    private void getCheckNum() {
        // The countdown starts before the request; onReceiveData stops it only when the reply's
        // msg is not "OK".
        getCode.TimeStart();
        RequestParams params = new RequestParams(this);
        try {
            // The phone number is encrypted with the static MyDES.encrypt and URL-encoded before
            // it is sent.
            String encryData = URLEncoder.encode(MyDES.encrypt(mPhoneEditText.getText().toString(), "YOUR_KEY"));
            params.put("tempid", "rset_pass");
            params.put("source", "Android购买私募");
            params.put("groupId", deviceUuid.toString());
            params.put("address", localHostIp.toString());
            params.put("step", "忘记密码");
            params.put("phone", encryData);
            // Sent with execApi, unlike the orders, which use execApiPost; the reply arrives as
            // GET_YANZHENGMA.
            execApi(ApiType.GET_YANZHENGMA, params);
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getCheckNum", "error");
        }
    }


    @Override
    public void onReceiveData(ApiType type, String responseXml) {
        // The base handler runs first for every reply type before the branches below.
        super.onReceiveData(type, responseXml);
        //如果是获取验证码的返回
        if (type == ApiType.GET_YANZHENGMA) {
            // A null or empty reply skips parsing, but the dialog is still dismissed below.
            if (responseXml != null && !responseXml.equals("")) {
                // xmlReturn yields the JSON text that is parsed on the next line.
                String json = XMLUtils.xmlReturn(responseXml, ConfirmApplyActivity.this);
                try {
                    JSONObject object = new JSONObject(json);
                    // A missing msg key throws JSONException, which lands in the catch and leaves
                    // the countdown running.
                    if (object.getString("msg").equals("OK")) {
                        noteCode = object.getString("noteCode");
                    } else {
                        getCode.TimeStop();
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_YANZHENGMA.error");
                }
            }
            disMissDialog();
        } else if (type == ApiType.CREATE_SIMU) {
            //提交确认信息的返回
            if (responseXml != null && !responseXml.equals("")) {
                String json = XMLUtils.xmlReturn(responseXml, ConfirmApplyActivity.this);
                try {

                    // Success is read as the substring "appsheetserialno" appearing anywhere in
                    // the reply. Otherwise the server's msg is shown and the method returns before
                    // any record is built.
                    if (!json.contains("appsheetserialno")) {
                        disMissDialog();
                        showToast(new JSONObject(json).getString("msg"));
                        return;
                    }
                    //非预约下单走这里
                    final JSONObject jsonObjectStr = new JSONObject(json);
                    disMissDialog();
                    showToast("下单成功！！");
                    Log.e("返回的订单号", jsonObjectStr.getString("appsheetserialno"));
                    // Marking App as bought and storing the serial number makes them available to
                    // the rest of the app after this screen closes.
                    App.getContext().setIsbuy(true);
                    appsheetserialno = jsonObjectStr.getString("appsheetserialno");
                    App.getContext().setAppsheetserialno(jsonObjectStr.getString("appsheetserialno"));
                    //组装订单数据
                    JSONObject jsonObjectStr1 = new JSONObject();
                    jsonObjectStr1.put("mobile", App.getContext().getMobile());
                    jsonObjectStr1.put("orderNum", jsonObjectStr.getString("appsheetserialno"));
                    String encodedDate = URLEncoder.encode(date, "utf-8");
                    final String codeStr = encodedDate.replaceAll("\\+", "%20");
                    // AddDate is the time stamped in initViews, not the time of the reply.
                    jsonObjectStr1.put("AddDate", date);

                    jsonObjectStr1.put("name", new String(userNameTxt.getBytes(), "UTF-8"));
                    jsonObjectStr1.put("certificateno", App.getContext().getIdCard());
                    jsonObjectStr1.put("fundName", fundNameStr);
                    // Amounts go to the record as double strings in yuan: "50" becomes 500000.0.
                    jsonObjectStr1.put("buyAmount", Double.parseDouble(payFeeNum) * 10000 + "");
                    jsonObjectStr1.put("businessType", flags);
                    jsonObjectStr1.put("Amount", Double.parseDouble(buyFeeStr) * 10000 + "");
                    // The fee extra is read again and its commas are removed before parsing, so
                    // "1,5" turns into 15 × 10000 = 150000.0. A missing extra throws, and the
                    // record is then skipped by the catch.
                    jsonObjectStr1.put("Charge", Double.parseDouble(getIntent().getStringExtra("subscriptionFee").replace(",", "")) * 10000 + "");
                    jsonObjectStr1.put("BankName", bankNameStr);
                    jsonObjectStr1.put("BankID", bankId);
                    jsonObjectStr1.put("Fundcode", fundCodeNum);
                    jsonObjectStr1.put("userrisklevel", userrisklevel);
                    jsonObjectStr1.put("fundrisklevel", fundrisklevel);

                    // A purchase record carries the saved notice strings and two App addresses; a
                    // top-up fills every notice field with "--".
                    if (flags == 1) {
                        jsonObjectStr1.put("noticeBook1", "--");
                        jsonObjectStr1.put("noticeBook2", todaty2);
                        jsonObjectStr1.put("noticeBook3", todaty3);
                        jsonObjectStr1.put("noticeBook4", "--");
                        jsonObjectStr1.put("noticeBook5", App.getContext().getFxppaddress());
                        // Drops a fixed prefix and turns every "pdf" in the rest into "png",
                        // leaving the image file name.
                        jsonObjectStr1.put("noticeBook6", App.getContext().getFxcpaddress().replace("https://apptrade.invest-app.example:9091/appwebnew/pdf/", "").replace("pdf", "png"));
                    } else if (flags == 2) {
                        jsonObjectStr1.put("noticeBook1", "--");
                        jsonObjectStr1.put("noticeBook2", "--");
                        jsonObjectStr1.put("noticeBook3", "--");
                        jsonObjectStr1.put("noticeBook4", "--");
                        jsonObjectStr1.put("noticeBook5", "--");
                        jsonObjectStr1.put("noticeBook6", "--");
                    }
                    //购买私募成功存订单
                    SHANGCHUANSHUJU(jsonObjectStr1);
                    disMissDialog();
                    // The success dialog is the only way out of this screen after an accepted
                    // order; its button finishes the activity.
                    initDatas();
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_ORDERTWODES3.error");
                }
            }
            // Dismissing again here covers the empty-reply and exception paths that skip the
            // earlier calls.
            disMissDialog();
        } else if (type == ApiType.GET_YUYUEBUY) {
            //预约下单确认
            if (responseXml != null && !responseXml.equals("")) {
                // This reserved-order branch mirrors CREATE_SIMU; the record differs only in how
                // the bank name is encoded.
                String json = XMLUtils.xmlReturn(responseXml, ConfirmApplyActivity.this);
                try {
                    if (!json.contains("appsheetserialno")) {
                        disMissDialog();
                        showToast(new JSONObject(json).getString("msg"));
                        return;
                    }
                    //预约下单走这里
                    final JSONObject orderReply = new JSONObject(json);
                    // Serial number of the reserved order, stored like the immediate one.
                    Log.e("赎回申请单编号", orderReply.getString("appsheetserialno"));
                    appsheetserialno = orderReply.getString("appsheetserialno");
                    App.getContext().setIsbuy(true);
                    App.getContext().setAppsheetserialno(appsheetserialno);
                    showToast("预约下单成功！！");
                    //组装订单数据
                    JSONObject jsonObjectStr1 = new JSONObject();
                    jsonObjectStr1.put("mobile", App.getContext().getMobile());
                    jsonObjectStr1.put("orderNum", orderReply.getString("appsheetserialno"));
                    String encodedDate = URLEncoder.encode(date, "utf-8");
                    final String codeStr = encodedDate.replaceAll("\\+", "%20");
                    jsonObjectStr1.put("AddDate", date);
                    jsonObjectStr1.put("name", new String(userNameTxt.getBytes(), "UTF-8"));
                    jsonObjectStr1.put("certificateno", App.getContext().getIdCard());
                    jsonObjectStr1.put("fundName", fundNameStr);
                    jsonObjectStr1.put("buyAmount", Double.parseDouble(payFeeNum) * 10000 + "");
                    jsonObjectStr1.put("businessType", flags);
                    jsonObjectStr1.put("Amount", Double.parseDouble(buyFeeStr) * 10000 + "");
                    jsonObjectStr1.put("Charge", Double.parseDouble("" + getIntent().getStringExtra("subscriptionFee").replace(",", "")) * 10000 + "");
                    // The round trip through getBytes and UTF-8 re-decodes the bank name before it
                    // is put in the record.
                    jsonObjectStr1.put("BankName", new String(bankNameStr.getBytes(), "UTF-8"));
                    jsonObjectStr1.put("BankID", bankId);
                    jsonObjectStr1.put("Fundcode", fundCodeNum);
                    jsonObjectStr1.put("userrisklevel", userrisklevel);
                    jsonObjectStr1.put("fundrisklevel", fundrisklevel);

                    if (flags == 1) {
                        jsonObjectStr1.put("noticeBook1", "--");
                        jsonObjectStr1.put("noticeBook2", todaty2);
                        jsonObjectStr1.put("noticeBook3", todaty3);
                        jsonObjectStr1.put("noticeBook4", "--");
                        jsonObjectStr1.put("noticeBook5", App.getContext().getFxppaddress());
                        jsonObjectStr1.put("noticeBook6", App.getContext().getFxcpaddress().replace("https://apptrade.invest-app.example:9091/appwebnew/pdf/", "").replace("pdf", "png"));
                    } else if (flags == 2) {
                        jsonObjectStr1.put("noticeBook1", "--");
                        jsonObjectStr1.put("noticeBook2", "--");
                        jsonObjectStr1.put("noticeBook3", "--");
                        jsonObjectStr1.put("noticeBook4", "--");
                        jsonObjectStr1.put("noticeBook5", "--");
                        jsonObjectStr1.put("noticeBook6", "--");
                    }

                    //购买私募成功存订单
                    SHANGCHUANSHUJU(jsonObjectStr1);
                    // Same closing order as the immediate path: upload the record, dismiss the
                    // progress dialog, show the success dialog.
                    disMissDialog();
                    initDatas();
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_YUYUEBUY.error");
                }
            }
            disMissDialog();
        } else if (type == ApiType.getUserManager1 || type == ApiType.getUserManager) {
            try {
                disMissDialog();
                // responseXml is not checked for null in this branch; a parse failure is caught
                // and reported below.
                String json = XMLUtils.xmlReturn(responseXml, ConfirmApplyActivity.this);
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObjectStr = jsonArray.getJSONObject(i);
                    String msg = jsonObjectStr.getString("ReturnResult");
                }
            } catch (JSONException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "getUserManager1|getUserManager.error");
            }
        }
    }

    //提交数据至服务器
    private void SHANGCHUANSHUJU(final JSONObject jsonObjectStr1) {
        // The post starts on a new thread, and both callback branches switch back with
        // runOnUiThread before touching dialogs or toasts.
        new Thread() {
            @Override
            public void run() {
                try {
                    OkHttp3Util.postJson(Url.SHANGCHUANSHUJU, jsonObjectStr1, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "SHANGCHUANSHUJU", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read on the callback thread before switching threads,
                            // because a response body can be consumed only once.
                            final String json = response.body().string();
                            Log.e("==私募下单成功后存订单到服务器成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    // A non-2xx response is dropped silently; only a successful
                                    // one is parsed.
                                    if (response.isSuccessful()) {
                                        try {
                                            // The "2" variant of xmlReturn yields text that
                                            // fastjson parses; a false success shows the server's
                                            // message centred.
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, ConfirmApplyActivity.this,"2"));
                                            if (jsonObject.getBoolean("success")) {
                                                jsonObject.getJSONObject("data");
                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "SHANGCHUANSHUJU", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "SHANGCHUANSHUJU", "error");
                }
            }
        }.start();
    }

    private void initDatas() {
        // Builds a dialog with the ActionSheetDialogStyle theme, centred and as wide as the
        // screen.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The confirm control is looked up inside the inflated layout, not in the activity, so its
        // id must exist in sm_buy2.
        View contentView = inflater.inflate(R.layout.sm_buy2, null);
        TextView sure = (TextView) contentView.findViewById(R.id.sureaaaa);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Sets only the width, so the dialog's height comes from its layout.
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);     //设置生效
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishing right after dismissing closes this screen, so the completed order
                // cannot be submitted twice from it.
                finish();
            }
        });
        dialog.show();
    }

    /**
     * This initial value is replaced by each upload method before it connects.
     */
    private String requestURL = "http://api.invest-app.example:8090/CailifangAPI/uploadnew";

    /**
     * Local file paths read by uploadPhotoFile and uploadPhotoFile2 as the bytes of their upload
     * part.
     */
    private String image1;
    private String todaty1;
    private String todaty2;
    private String todaty3;
    private String todaty4;
    private String image2;
    /**
     * Holds today's yyyyMMdd from the last purchase tap on confirm.
     */
    private String replace;

    /**
     * Sends image1 as a single multipart part and then calls uploadService. All network I/O runs
     * blocking on the calling thread.
     */
    private void uploadPhotoFile() {
        try {
            // Url.setting resolves the endpoint under this key, with the literal as its fallback.
            requestURL = Url.setting("ConfirmApplyActivity.requestURL", "http://203.0.113.10:8585/CailifangAPI/uploadnew");
            URL url = new URL(requestURL);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            /* 允许Input、Output，不使用Cache */
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            /* 设置传送的method=POST */
            con.setRequestMethod("POST");
            /* setRequestProperty */
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            // The boundary must match between the Content-Type header and every delimiter written
            // below.
            String BOUNDARY = "*****";
            /* 设置DataOutputStream */
            con.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + BOUNDARY);
            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
            // Multipart framing: a boundary line, the part header, a blank line, the raw bytes, a
            // CRLF, then the closing boundary ending in "--".
            ds.writeBytes("--" + BOUNDARY + "\r\n");
            // The part is named after the user's mobile number with a .jpg suffix, the same name
            // uploadService reports to the server.
            ds.writeBytes("Content-Disposition: form-data; " +
                    "name=\"file1\";filename=\"" +
                    App.getContext().getMobile() + ".jpg" + "\"\r\n");
            ds.writeBytes("\r\n");
            FileInputStream fStream = new FileInputStream(image1);
            /* 设置每次写入1024bytes */
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            /* 从文件读取数据至缓冲区 */
            while ((length = fStream.read(buffer)) != -1) {
                /* 将资料写入DataOutputStream中 */
                ds.write(buffer, 0, length);
            }
            ds.writeBytes("\r\n");
            // The closing delimiter needs the trailing "--" or the server cannot tell where the
            // body ends.
            ds.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            fStream.close();
            ds.flush();
            /* 取得Response内容 */
            InputStream is = con.getInputStream();
            // The response is drained to its end before the follow-up request is made.
            int ch;
            StringBuffer b = new StringBuffer();
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            // Reached only when the whole exchange succeeded; any exception skips it and shows the
            // failure toast instead.
            uploadService();
            /* 关闭DataOutputStream */
            ds.close();
        } catch (Exception e) {
            Log.e("上传图片返回参数", e.toString());
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "uploadPhotoFile", "error");
            Toast.makeText(this, "上传资产证明失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same multipart upload as uploadPhotoFile, but it reads image2, uses the requestURL2 key and
     * then calls uploadService2.
     */
    private void uploadPhotoFile2() {
        try {
            requestURL = Url.setting("ConfirmApplyActivity.requestURL2", "http://203.0.113.10:8585/CailifangAPI/uploadnew2");
            URL url = new URL(requestURL);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            /* 允许Input、Output，不使用Cache */
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            /* 设置传送的method=POST */
            con.setRequestMethod("POST");
            /* setRequestProperty */
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            // Same boundary rule: the header and every delimiter must use this one value.
            String BOUNDARY = "*****";
            /* 设置DataOutputStream */
            con.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + BOUNDARY);
            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
            ds.writeBytes("--" + BOUNDARY + "\r\n");
            ds.writeBytes("Content-Disposition: form-data; " +
                    "name=\"file1\";filename=\"" +
                    App.getContext().getMobile() + ".jpg" + "\"\r\n");
            ds.writeBytes("\r\n");
            FileInputStream fStream = new FileInputStream(image2);
            /* 设置每次写入1024bytes */
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            /* 从文件读取数据至缓冲区 */
            while ((length = fStream.read(buffer)) != -1) {
                /* 将资料写入DataOutputStream中 */
                ds.write(buffer, 0, length);
            }
            ds.writeBytes("\r\n");
            ds.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            fStream.close();
            ds.flush();
            /* 取得Response内容 */
            InputStream is = con.getInputStream();
            int ch;
            StringBuffer b = new StringBuffer();
            while ((ch = is.read()) != -1) {
                b.append((char) ch);
            }
            // Reached only after a complete exchange, as in uploadPhotoFile.
            uploadService2();
            /* 关闭DataOutputStream */
            ds.close();
        } catch (Exception e) {
            Log.e("上传图片返回参数", e.toString());
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "uploadPhotoFile2", "error");
            Toast.makeText(this, "上传资产证明失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存数据至服务器
     */
    private void uploadService() {
        // The image paths are built from the mobile number, so they point at the names the uploads
        // just sent. The reply arrives as getUserManager1.
        RequestParams params = new RequestParams(this);
        params.put("mobile", App.getContext().getMobile());
        params.put("name", App.getContext().getDepositacctName());
        params.put("idcard", App.getContext().getIdCard());
        params.put("serviceType", "0");
        params.put("AssetProve", "@/simu/images/" + App.getContext().getMobile() + ".jpg");
        params.put("expProve", "@/upload/images/" + App.getContext().getMobile() + ".jpg");
        execApi(ApiType.getUserManager1, params);
    }

    /**
     * Sends the same parameters as uploadService; only the ApiType differs, so the reply arrives
     * as getUserManager.
     */
    private void uploadService2() {
        RequestParams params = new RequestParams(this);
        params.put("mobile", App.getContext().getMobile());
        params.put("name", App.getContext().getDepositacctName());
        params.put("idcard", App.getContext().getIdCard());
        params.put("serviceType", "0");
        params.put("AssetProve", "@/simu/images/" + App.getContext().getMobile() + ".jpg");
        params.put("expProve", "@/upload/images/" + App.getContext().getMobile() + ".jpg");
        execApi(ApiType.getUserManager, params);
    }

    /**
     * 获取当前时间，精确到秒，时间戳
     *
     * @return
     */
    public String getTime() {
        // Seconds since the epoch, left-padded to ten digits: 123456789 becomes "0123456789".
        long currentTimeMillis = System.currentTimeMillis()
                / 1000;
        return String.format("%010d", currentTimeMillis);
    }
}
