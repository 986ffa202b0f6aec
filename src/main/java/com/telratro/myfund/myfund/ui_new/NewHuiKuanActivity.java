/*
 * Shows a fund purchase screen paid by bank remittance, filled from Intent extras, where the user
 * can copy the amount and fixed payee details and then submit the order after confirming the
 * trading password. Tapping submit runs initDialog, which chooses fingerprint or a password
 * dialog. Both paths set PassWord and nPassWord and then call goPay, which runs purchase. purchase
 * opens a countdown dialog and posts GET_ORDERTWODES4. onReceiveData closes that dialog and either
 * shows a failure toast or shows a popup with the remittance deadline, locks the button and posts
 * a local notification. The popup's confirm button finishes the buy screen named by the "flag"
 * extra.
 */
package com.telratro.myfund.myfund.ui_new;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.buys.NewActivityHbbRecharge;
import com.telratro.myfund.myfund.precisefinace.Jzlc_buyActivity;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.popwindow.CommonPopupWindow;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;

/**
 * As a DynamicLinkUtil listener, its success and error callbacks can resend the order request.
 */
public class NewHuiKuanActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener{
    private TextView fundname;
    private TextView money;
    private TextView moneyAccount;
    private TextView shoukuan;
    private TextView bt_applydeal;
    private TextView kaihu;
    private TextView zhanghao;
    private ImageView bankImage;
    private String bankCard;
    private String channelid;
    private TextView getName1;
    private TextView getName2;
    private TextView getName3;
    private TextView getName4;
    private String msg;
    private int version = 0;
    private String liqDate;
    private String vaild;
    private View header;
    private EditText mPassWord;
    private String PassWord;
    private String nPassWord;
    /**
     * Popup shown after an order is accepted; getChildView and its click handlers dismiss it
     * through this field.
     */
    private CommonPopupWindow popupWindow;
    private String str;
    private String flag;
    private View inflate;
    /**
     * Root view of the most recently inflated dialog layout; inputPassword and showDialog both
     * overwrite it, so KeyClose uses the window token of whichever of them ran last.
     */
    private View inflate1;
    /**
     * Created anew on every initDialog call.
     */
    private BiometricPromptManager manager;
    private String appsheetserialno;
    /**
     * Countdown dialog opened by purchase; the success, failure, null-data and
     * NullPointerException branches of onReceiveData dismiss it.
     */
    private Dialog dialog2;
    /**
     * 1 allows the fingerprint path; a fingerprint failure, error or cancel sets it to 2, so later
     * taps on submit go straight to the password dialog for the life of this activity.
     */
    private int flagss = 1;
    /**
     * Read from the order response in onReceiveData before the popup is built, because
     * getChildView slices it for the deadline text.
     */
    private String transactiondate;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_new_hui_kuan);
    }

    @Override
    protected void initViews() {
        setTitle("基金买入");
        fundname = (TextView) findViewById(R.id.fundname);
        money = (TextView) findViewById(R.id.zzValue);
        header = findViewById(R.id.header);
        ImmersionBar.with(this)
                .titleBar(header)
                .init();
        moneyAccount = (TextView) findViewById(R.id.moneyAccount);
        shoukuan = (TextView) findViewById(R.id.skValue);
        bt_applydeal = (TextView) findViewById(R.id.bt_applydeal);
        kaihu = (TextView) findViewById(R.id.khValue);
        zhanghao = (TextView) findViewById(R.id.zhValue);
        bankImage = (ImageView) findViewById(R.id.bankImage);
        getName1 = (TextView) findViewById(R.id.Name1);
        getName2 = (TextView) findViewById(R.id.Name2);
        getName3 = (TextView) findViewById(R.id.getName3);
        getName4 = (TextView) findViewById(R.id.getName4);
        findViewAddListener(R.id.getName4);
        findViewAddListener(R.id.Name1);
        findViewAddListener(R.id.Name2);
        findViewAddListener(R.id.getName3);
        findViewAddListener(R.id.bt_applydeal);
        // Only display values are cached here; fundcode, tano and the other order fields are read
        // again from the Intent in purchase.
        fundname.setText(getIntent().getStringExtra("fundname"));
        channelid = getIntent().getStringExtra("channelid");
        bankCard = getIntent().getStringExtra("bankCard");
        // The "元" suffix becomes part of the TextView text, so copying through Name1 copies e.g.
        // "1000元" rather than "1000".
        money.setText(getIntent().getStringExtra("applicationamount") + "元");//买入金额
        moneyAccount.setText(bankCard);
        // channelid picks the bank icon and is also sent as the order's channelid.
        bankImage.setBackgroundResource(BankInformation.getBankIcon2(channelid));
    }

    /*复制到粘贴板*/
    public void onClickCopy(String text) {
        // Copies the given text and confirms with a long toast; used by each copy target in
        // onViewClick.
        ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cmb.setText(text);
        Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onViewClick(View v) {
        // Dispatches taps for the views registered through findViewAddListener in initViews;
        // submit starts authentication, the others copy a value.
        switch (v.getId()) {
            case R.id.bt_applydeal:
                initDialog();
                break;
            case R.id.Name1://买入金额
                onClickCopy(money.getText().toString());
                break;
            case R.id.Name2://户名
                // Payee name, bank branch and account number are fixed strings, not values from
                // the Intent or the server.
                onClickCopy("样例理财服务商");
                break;
            case R.id.getName3://开户银行部
                onClickCopy("中国民生银行北京木樨地支行");
                break;
            case R.id.getName4://银行账号
                onClickCopy("0000000000000000");
                break;
            case R.id.getName://基金名称
                onClickCopy(fundname.getText().toString());
                break;
            default:
                break;
        }
    }

    private void initDialog() {
        manager = BiometricPromptManager.from(NewHuiKuanActivity.this, "输入交易密码进行交易");
        // Fingerprint is tried only when the stored "pay" touch-id setting contains "true" and
        // flagss is still 1; otherwise the password dialog opens.
        if (TouchId.getTouchId(NewHuiKuanActivity.this, "pay").contains("true")
                && flagss == 1) {
            touchId();
        } else {
            inputPassword();
        }
    }


    private void touchId() {
        // Without fingerprint hardware this only shows a toast; with hardware but no enrolled
        // fingerprint it falls back to the password dialog.
        if (manager.isHardwareDetected()) {
            if (manager.hasEnrolledFingerprints()) {
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        // Choosing the password option opens the password dialog without changing
                        // flagss.
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: " + "");
                    }

                    @Override
                    public void onSucceeded() {
                        //指纹验证成功，使用存储的加密密码
                        PassWord = App.getContext().getEncodePassWord();
                        // The stored password is kept URL-encoded; decoding gives the
                        // DES-encrypted form, the same form nPassWord holds after a typed
                        // password, which purchase then sends.
                        nPassWord = URLDecoder.decode(PassWord);
                        Log.e("指纹验证", "onSucceeded: ");
                        goPay();
                    }

                    @Override
                    public void onFailed() {
                        Log.e("指纹验证", "onFailed: " + "");
                        // Failure and error only set flagss to 2 and open no dialog here, so the
                        // next tap on submit goes to the password dialog.
                        flagss = 2;
                    }

                    @Override
                    public void onError(int code, String error) {
                        Log.e("指纹错误", "onError: " + error);
                        flagss = 2;
                    }

                    //取消了指纹验证
                    @Override
                    public void onCancel() {
                        // Cancelling opens the password dialog at once and also sets flagss so
                        // later taps skip fingerprint.
                        inputPassword();
                        Log.e("指纹错误", "onCancel: " + "");
                        flagss = 2;
                    }
                });
            } else {
                inputPassword();
            }
        } else {
            showToast("您的手机不支持指纹识别");
        }
    }

    /**
     * 输入支付密码
     */
    private void inputPassword() {
        // Builds a centered password dialog from new_pay_password_edit; it stays open on a wrong
        // password and closes through the close icon, forgot-password or a correct entry.
        final Dialog dialog = new Dialog(NewHuiKuanActivity.this, R.style.ActionSheetDialogStyle);
        // 获取自定义Dialog布局中的控件
        inflate1 = LayoutInflater.from(this).inflate(R.layout.new_pay_password_edit, null);
        ImageView mClose = (ImageView) inflate1.findViewById(R.id.close);
        TextView forget = (TextView) inflate1.findViewById(R.id.forget);
        mPassWord = (EditText) inflate1.findViewById(R.id.mPassWord);
        TextView sure = (TextView) inflate1.findViewById(R.id.sure);
        dialog.setContentView(inflate1);
        // 获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//设置弹出框再界面内呈现的位置
        Display d = getWindowManager().getDefaultDisplay();
        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 将属性设置给窗体
        dialog.getWindow().setAttributes(lp);
        //允许弹框内的输入框弹出软键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyClose();
                dialog.dismiss();
            }
        });
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记密码
                dialog.dismiss();
                // Forgot password leaves the purchase flow: ConfirmInformationActivity starts with
                // "tar" set to "true" and this activity finishes.
                Intent intent = new Intent(NewHuiKuanActivity.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
                finish();
            }
        });
        // All three callbacks apply one rule: confirm button blue #0071DA while the field holds
        // text, grey #D6D6D6 when it is empty.
        mPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyClose();
                // With an empty field the tap only hides the keyboard.
                if (mPassWord.getText().toString().length() > 0) {
                    try {
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // nPassWord keeps the encrypted, unencoded string that purchase sends, while
                    // PassWord is URL-encoded to match the stored form returned by
                    // getEncodePassWord.
                    nPassWord = PassWord;
                    PassWord = URLEncoder.encode(PassWord);
                    // Verification happens locally: the encoded ciphertext must equal the stored
                    // encoded password, otherwise a centered toast asks again and the dialog stays
                    // open.
                    if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                        showToastCenter("密码不正确，请重新输入");
                    } else {
                        dialog.dismiss();
                        goPay();
                    }
                }
            }
        });
        dialog.show();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }

    /**
     * 收回输入键盘
     */
    private void KeyClose() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inflate1.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * Focuses the password field and asks the input method to show; does nothing before
     * inputPassword has created mPassWord.
     */
    public void showKeyboard() {
        if (mPassWord != null) {
            mPassWord.setFocusable(true);
            mPassWord.setFocusableInTouchMode(true);
            mPassWord.requestFocus();
            InputMethodManager imm = (InputMethodManager) mPassWord.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mPassWord, 0);
        }
    }

    /**付款*/
    private void goPay() {
        // Common entry into the order request for both the fingerprint and password paths.
        purchase();
    }

    /**
     * Both this and error resend GET_ORDERTWODES4 as POST with the params they receive, and only
     * for the api name "NewOrderSwicth"; other names are ignored.
     */
    @Override
    public void success(String apiName, RequestParams params) {
        if (apiName.equals("NewOrderSwicth")) {
            execApi(ApiType.GET_ORDERTWODES4.setMethod(ApiType.RequestMethod.POST), params);
        }
    }

    @Override
    public void error(String apiName, RequestParams params) {
        if (apiName.equals("NewOrderSwicth")) {
            execApi(ApiType.GET_ORDERTWODES4.setMethod(ApiType.RequestMethod.POST), params);
        }
    }

    /**
     * 购买
     */
    private void purchase() {
        // The countdown dialog is shown before the request is sent, and onReceiveData dismisses it
        // when the response arrives.
        showDialog();

        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        // passwd is the encrypted password with each lowercase "%2b" turned back into "+" and
        // surrounding whitespace trimmed; a password or fingerprint path must have set nPassWord
        // before this runs.
        params.put("passwd", nPassWord.replace("%2b", "+").trim());
        params.put("fundcode", getIntent().getStringExtra("fundcode"));
        params.put("applicationamount", getIntent().getStringExtra("applicationamount"));
        params.put("fundtype", getIntent().getStringExtra("fundtype"));
        params.put("fundstatus", getIntent().getStringExtra("fundstatus"));
        params.put("tano", getIntent().getStringExtra("tano"));
        params.put("sharetype", getIntent().getStringExtra("sharetype"));
        params.put("channelid", channelid);
        params.put("moneyaccount", getIntent().getStringExtra("moneyaccount"));
        // buyflag "1" and paytype "2" are fixed for every order from this screen.
        params.put("buyflag", "1");
        params.put("paytype", "2");
        params.put("loginip", Url.getDeviceUuid().toString());
        // The operation path is set on the shared ApiType constant, so it stays set for later uses
        // of GET_ORDERTWODES4, including the resends in success and error.
        ApiType.GET_ORDERTWODES4.setOpt("/appnew/trade/buyFundStepnewDES");
        execApi(ApiType.GET_ORDERTWODES4.setMethod(ApiType.RequestMethod.POST), params);
    }

    public void showDialog() {
        // Also reassigns inflate1 to the countdown layout.
        dialog2 = new Dialog(NewHuiKuanActivity.this, R.style.ActionSheetDialogStyle);
        // 获取自定义Dialog布局中的控件
        inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_dialog2, null);
        dialog2.setContentView(inflate1);
        // 获取Dialog所在的窗体
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//设置弹出框再界面内呈现的位置
        // 获得窗体的属性
        Display displays = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
        // Width is set to the full display width; height comes from the dialog style.
        lp.width = displays.getWidth(); //宽度为屏幕宽度
        // 将属性设置给窗体
        dialog2.getWindow().setAttributes(lp);
        dialog2.show();
        TextView custom_message = (TextView) inflate1.findViewById(R.id.custom_message);
        TextView custom_title = (TextView) inflate1.findViewById(R.id.custom_title);
        // Counts 13000 ms down in 1300 ms steps, so each displayed "second" lasts 1.3 s.
        CountDownTimer countDownTimer = new CountDownTimer(13000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division: with 6500 ms left, 6500 / 1300 shows 5s; the first tick shows
                // about 10s.
                long second = millisUntilFinished / 1300;
                Log.e("倒计时为", "还剩" + second + "秒");
                custom_message.setText("倒计时(" + second + "s)");
            }

            @Override
            public void onFinish() {
                Log.e("倒计时为", "倒计时完毕了");
                // At the end the text switches to a completion notice and the title is hidden; the
                // timer never dismisses the dialog, which is left to onReceiveData.
                custom_message.setText("交易即将完成");
                custom_title.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }


    /**
     * Handles only GET_ORDERTWODES4, after the base class has processed the response; an
     * empty-string response does nothing here, and null only dismisses the countdown dialog.
     */
    @Override
    public void onReceiveData(ApiType type, String data) {
        super.onReceiveData(type, data);
        if (type == ApiType.GET_ORDERTWODES4) {
            if (data != null && !data.equals("")) {
                // The raw response goes through XMLUtils.xmlReturn with mode "2", and the result
                // is parsed with fastjson; its "data" object decides the outcome.
                String s0 = XMLUtils.xmlReturn(data, this, "2");
                com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(s0);
                com.alibaba.fastjson.JSONObject data1 = jsonObject.getJSONObject("data");
                try {
                    try {
                        // A "data" object without "appsheetserialno" counts as failure, with the
                        // server "message" appended to the toast when it is not blank.
                        if (data1.containsKey("appsheetserialno")) {
                            // The fastjson object is a Map, so org.json builds a copy from it to
                            // read appsheetserialno and transactiondate; a JSONException from this
                            // block is only printed.
                            org.json.JSONObject jsonObject1 = new org.json.JSONObject(data1);
                            String appsheetserialno = jsonObject1.getString("appsheetserialno");
                            transactiondate = jsonObject1.getString("transactiondate");
                            if (appsheetserialno == null) {
                                dialog2.dismiss();
                                disMissDialog();
                                if (!StringUtils.isTrimEmpty(jsonObject.getString("message"))) {
                                    showToast("购买失败！！" + jsonObject.getString("message"));
                                } else {
                                    showToast("购买失败！");
                                }
                            } else {
                                dialog2.dismiss();
                                disMissDialog();
                                // On success the popup uses wrap-content size, cannot be dismissed
                                // by an outside touch and dims the background to 0.2; getChildView
                                // then fills its message.
                                popupWindow = new CommonPopupWindow.Builder(this)
                                        .setView(R.layout.pop_remit)
                                        .setBackGroundLevel(0.2f)
                                        .setOutsideTouchable(false)
                                        .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                        .create();
                                this.popupWindow.showAtLocation(bt_applydeal, Gravity.CENTER,0,0);
                                getChildView(this.popupWindow.getContentView(), R.layout.pop_remit);//初始化pop里的控件
                                // The submit button is locked here so the same order cannot be
                                // sent again from this screen.
                                bt_applydeal.setText("已提交");
                                bt_applydeal.setBackgroundColor(Color.parseColor("#cccccc"));
                                bt_applydeal.setEnabled(false);
                                // Posts a local notification built from today's date, the fund
                                // name and the amount.
                                SimulateRequest.sendLocalNotification(this, SimulateRequest.getContext(20, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4),
                                        getIntent().getStringExtra("fundname"), getIntent().getStringExtra("applicationamount"), null, null));

                            }
                        } else {
                            if (!StringUtils.isTrimEmpty(jsonObject.getString("message"))) {
                                showToast("2购买失败！！" + jsonObject.getString("message"));
                            } else {
                                showToast("购买失败！！");
                            }
                            dialog2.dismiss();
                            disMissDialog();
                        }
                    } catch (NullPointerException e) {
                        // A null "data" object makes containsKey throw; this catch treats that as
                        // a failure and shows the server message.
                        dialog2.dismiss();
                        showToast(jsonObject.getString("message"));
                        disMissDialog();
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (data == null) {
                dialog2.dismiss();
            }
        }
    }

    /**
     * Fills the popup's views for the pop_remit layout; other layout ids are ignored.
     */
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case  R.layout.pop_remit:
                TextView msg = (TextView) view.findViewById(R.id.message);
                // transactiondate needs at least eight characters in yyyyMMdd order: indices 4-5
                // give the month and 6-7 the day, so "YYYYMMDD" becomes "MM月DD日" in the deadline
                // text.
                msg.setText("请您于"+transactiondate.substring(4,6)+"月"+transactiondate.substring(6,8)+"日15：00前登陆网银或手机银行APP，将申请金额汇至样例理财募集账户，以保证您的申购正常进行");
                TextView confirm = (TextView) view.findViewById(R.id.confirm);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("点击事件","111111111111");
                        NewHuiKuanActivity.this.popupWindow.dismiss();
                        bt_applydeal.setText("已提交");
                        bt_applydeal.setBackgroundColor(Color.parseColor("#cccccc"));
                        bt_applydeal.setEnabled(false);
                        // The "flag" extra picks the buy screen to close: "fund" closes
                        // NewFundBuyActivity, then "hbb" closes NewActivityHbbRecharge, and
                        // anything else closes Jzlc_buyActivity, each through its static instance
                        // field; this activity stays open.
                        if(getIntent().getStringExtra("flag").contains("fund")){
                            NewFundBuyActivity.instance.finish();
                        }else if(getIntent().getStringExtra("flag").contains("hbb")){
                            NewActivityHbbRecharge.instance.finish();
                        }else{
                            Jzlc_buyActivity.instance.finish();
                        }
                    }
                });
                // A touch on the popup body that the confirm button does not take dismisses only
                // the popup, so the buy screen stays open.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        NewHuiKuanActivity.this.popupWindow.dismiss();
                        return true;
                    }
                });
                break;
            default:
                break;
        }
    }



}
