/*
 * Runs a fund redemption screen: it reads the holding passed in the launching intent, asks the
 * server for the fund's per-transaction share limits and shows the allowed range, then checks the
 * entered share count as it is typed and again on submit. The user picks a payout path (pay "1"
 * redeems and switches into fund 162206 through hbbRedeem, pay "2" redeems to the linked bank card
 * through applyRedeem) and a large-redemption flag from a popup. Submitting authenticates by
 * fingerprint or by a DES-encrypted trade password, opens a countdown dialog and routes the
 * request through DynamicLinkUtil, whose callbacks send the API call. onReceiveData handles the
 * limit lookup and both redemption replies, and shared fields such as pay, flagss, vastredeemflag
 * and the two password forms carry state between these steps.
 */
package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui_new.MrxqActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SoftKeyBoardListener;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.CustomDialog;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.ByteArrayInputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFundRedeemActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener {

    /**
     * Registers as the DynamicLinkUtil listener so that success and error receive the redemption
     * requests built in applyRedeem and hbbRedeem.
     */
    private WindowManager wm;
    private LinearLayout lv_select1;
    private EditText ed_deal_jine;
    private TextView all_redeem;
    private TextView fundname;
    private TextView popup_deferred;
    private TextView popup_cancel;
    private PopupWindow window;
    private View mView;
    private TextView huge_select;
    private TextView show;
    private TextView hbb;
    private ImageView yuan;
    private TextView tv_moneyin;
    private LinearLayout lv_hbb;
    private TextView hbb_replace;
    private TextView tv_hbbmoney;
    private LinearLayout ly_hbb;
    private TextView bank;
    private ImageView quan;
    private LinearLayout lv_select;
    private TextView tv_xiee;
    private TextView tv_xiee1;
    private TextView yhk_replace;
    private LinearLayout ly_yhk;
    private LinearLayout lv_yhk;
    private TextView time;
    private Button bt_applydeal;
    private DecimalFormat dft;
    /**
     * Minimum shares per redemption, read from the GET_DEALSEARCHONETWO reply; it stays null until
     * that reply arrives, and the text watcher skips its minimum check while it is null.
     */
    private String per_min_24;
    private String sessionId;
    private String fundCode;
    private String fundName;
    /**
     * Holds the URL-encoded encrypted password after either authentication path; applyRedeem and
     * hbbRedeem refuse to send when it equals the encryption of an empty input.
     */
    private String PassWord;
    private MyDES desEpt;
    private String encodePassWord;
    /**
     * Large-redemption flag sent with both requests: "1" after the user picks the defer option in
     * the popup, "0" (the default) after the cancel option.
     */
    private String vastredeemflag = "0";
    /**
     * Share balance passed in the intent extra "Availbal"; it is kept as a string and parsed on
     * each use, often with a "0" prefix.
     */
    private String availbal;
    private String minFundvol;
    private Bundle bundle;
    private String moneyaccount;
    private String channelid;
    private String tano;
    private String per_max_24;
    private RedeemSearchResult res;
    private String fundType;
    private String applicationamount;
    private String biaoshi;
    private View inflate1;
    /**
     * Chosen payout path: "1" (the default) sends hbbRedeem and "2" sends applyRedeem; the radio
     * images yuan and quan mirror the value.
     */
    private String pay = "1";
    private String jinzhi;
    /**
     * Last server error text; diadefh reads it to pick the dialog message and to decide whether
     * its button reopens authentication.
     */
    private String msg;
    private CustomDialog.Builder builder;
    /**
     * Countdown dialog created in showDialog; the reply handlers dismiss it, and inputPassword's
     * local dialog of the same name does not touch it.
     */
    private Dialog dialog;
    private UUID deviceUuid;
    private String localHostIp;
    private com.telratro.myfund.utils.CustomDialog customDialog;
    private com.telratro.myfund.utils.CustomDialog.InputDialogListener inputDialogListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_new_fund_redeem);
        // Publishes this activity through the static instance field as soon as the layout is set,
        // before initViews runs.
        instance = this;
        // Formats amounts to exactly two decimals with at least one integer digit, e.g. 1234.5
        // becomes "1234.50" and 0.456 becomes "0.46"; used for payAmount in the message request.
        dft = new DecimalFormat("######0.00");
    }

    public static NewFundRedeemActivity instance;
    /**
     * Live validation of the share field; it only sets the hint text in show and never blocks
     * input or submission.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty input first hides the previous hint, so only the first matching rule
            // below shows text.
            if (ed_deal_jine.getText().toString().length() > 0) {
                show.setVisibility(View.GONE);
                // 等于可用份额时不提示
                try {
                // Prefixing "0" lets a value such as ".5" or an empty availbal parse (as 0.5 or
                // 0); an entry equal to the whole balance shows no warning even when it is below
                // the minimum, since a full redemption is allowed. Unparseable input is ignored by
                // the catch below.
                if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) == Double.parseDouble("0" + availbal)) {

                } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble("0" + availbal)) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("输入金额大于持有份额，请重新输入");

                } else if (per_min_24 != null && Double.parseDouble(ed_deal_jine.getText().toString().trim()) < Double.parseDouble(per_min_24)) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("输入金额小于可赎回份额，请重新输入,或联系客服");
                }
                } catch (NumberFormatException e) {
                }
            }
            // With the field cleared and the limits loaded, the hint falls back to the fund's
            // minimum redemption, e.g. "...100份" when per_min_24 is "100".
            if (ed_deal_jine.getText().toString().length() == 0 && per_min_24 != null) {

                show.setVisibility(View.VISIBLE);
                show.setText("本基金最低赎回份额为" + per_min_24.toString().trim() + "份");

            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Password field of the current inputPassword sheet; replaced each time that sheet is built.
     */
    EditText mPassWord;
    private String PassWord2;
    /**
     * Encrypted password without URL encoding; sent as passwd by hbbRedeem and by applyRedeem when
     * the API opt contains "7103".
     */
    private String nPassWord;
    private com.telratro.myfund.utils.CustomDialog customDialogDialog2;
    private com.telratro.myfund.utils.CustomDialog.InputDialogListener inputDialogListener2;
    private ByteArrayInputStream tInputStringStream;
    private BiometricPromptManager manager;
    /**
     * Fingerprint gate: 1 lets initDialog try fingerprint, 2 forces the password sheet. The shown
     * code only sets it to 1 in this initializer, so after any fingerprint failure, cancel or
     * server error the screen stays on password entry.
     */
    private int flagss = 1;

    /**
     * Loads the intent data and starts the limit request through setdata before looking up views,
     * then fills the hint and the bank labels, wires click targets and adds the keyboard-hide
     * check for large amounts.
     */
    @Override
    protected void initViews() {
        setTitle("基金卖出");
        setdata();

        ed_deal_jine = (EditText) findViewById(R.id.ed_deal_jine);
        all_redeem = (TextView) findViewById(R.id.all_redeem);
        fundname = (TextView) findViewById(R.id.name);
        fundname.setText(fundName + "(" + fundCode + ")");

        show = (TextView) findViewById(R.id.show);
        hbb = (TextView) findViewById(R.id.hbb);
        yuan = (ImageView) findViewById(R.id.yuan);
        tv_moneyin = (TextView) findViewById(R.id.tv_moneyin);
        tv_hbbmoney = (TextView) findViewById(R.id.tv_hbbmoney);
        hbb_replace = (TextView) findViewById(R.id.hbb_replace);
        lv_hbb = (LinearLayout) findViewById(R.id.lv_hbb);
        lv_select1 = (LinearLayout) findViewById(R.id.lv_select1);
        ly_hbb = (LinearLayout) findViewById(R.id.ly_hbb);
        bank = (TextView) findViewById(R.id.bank);
        quan = (ImageView) findViewById(R.id.quan);
        tv_xiee = (TextView) findViewById(R.id.tv_xiee);
        tv_xiee1 = (TextView) findViewById(R.id.tv_xiee1);
        yhk_replace = (TextView) findViewById(R.id.yhk_replace);
        lv_yhk = (LinearLayout) findViewById(R.id.lv_yhk);
        lv_select = (LinearLayout) findViewById(R.id.lv_select);
        ly_yhk = (LinearLayout) findViewById(R.id.ly_yhk);
        huge_select = (TextView) findViewById(R.id.huge_select);
        time = (TextView) findViewById(R.id.time);

        bt_applydeal = (Button) findViewById(R.id.bt_applydeal);

        ed_deal_jine.addTextChangedListener(textWatcher);

        // Both branches format the balance to two decimals; the first adds a leading zero for a
        // value that starts with ".", so ".5" shows as "可用份额0.50份".
        if (availbal.substring(0, 1).equals(".")) {
            System.out.println("111111111");
            ed_deal_jine.setHint("可用份额" + String.format("%.2f", Double.parseDouble("0" + availbal)) + "份");
        } else {
            System.out.println("2222222222");
            ed_deal_jine.setHint("可用份额" + String.format("%.2f", Double.parseDouble(availbal)) + "份");
        }
        // The bank label uses the bank name for channelid and the last four characters of the
        // deposit account; the account must be at least four characters long or substring throws.
        tv_moneyin.setText(BankInformation.getBankName(channelid) + "(尾号" + res.getDepositaccount().substring(res.getDepositaccount().length() - 4, res.getDepositaccount().length()) + ")");
        tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + res.getDepositaccount().substring(res.getDepositaccount().length() - 4, res.getDepositaccount().length()) + ")");
        findViewAddListener(R.id.all_redeem);
        findViewAddListener(R.id.huge_select);
        findViewAddListener(R.id.bt_applydeal);
        bt_applydeal.setEnabled(true);
        findViewAddListener(R.id.yuan);
        findViewAddListener(R.id.quan);
        findViewAddListener(R.id.lv_select1);
        findViewAddListener(R.id.lv_select);
        // When the soft keyboard closes, a large amount prompts the user to confirm the payout
        // path.
        SoftKeyBoardListener.setListener(NewFundRedeemActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {


            }

            @Override
            public void keyBoardHide(int height) {


                // The check needs both the jinzhi extra and a non-empty amount; jinzhi times the
                // entered shares must reach 100000, e.g. 1.25 × 80000 = 100000 shows the dialog
                // while 1.25 × 79999 does not.
                if (jinzhi != null) {

                    if (!ed_deal_jine.getText().toString().equals("")) {
                        // The amount is parsed without a guard here, so non-numeric text in the
                        // field throws from this callback.
                        if (Double.parseDouble(jinzhi)*Double.parseDouble(ed_deal_jine.getText().toString())>=100000){

                            com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(NewFundRedeemActivity.this, R.style.mystyle, R.layout.customdialog5);
                            dialog.setMessage("请确认赎回到账方式");
                            //设置按钮
                            dialog.setNoOnclickListener("恒宝宝", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    pay = "1";
                                    yuan.setImageResource(R.drawable.queren1);
                                    quan.setImageResource(R.drawable.circular);
                                    dialog.dismiss();

                                }
                            });
                            dialog.setYesOnclickListener("银行卡", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    pay = "2";
                                    quan.setImageResource(R.drawable.queren1);
                                    yuan.setImageResource(R.drawable.circular);
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();

                        }

                    }

                }
            }
        });

        // Registers this activity for DynamicLinkUtil callbacks; success and error below depend on
        // this registration.
        DynamicLinkUtil.getInstance().setDynamicLinkListener(this);
    }

    /**
     * Reads the launch extras, copies fund identifiers out of the RedeemSearchResult and fires the
     * limit lookup whose reply onReceiveData handles under GET_DEALSEARCHONETWO.
     */
    private void setdata() {
        bundle = getIntent().getExtras();
        sessionId = App.getContext().getSessionid();


        // A missing bundle only shows a toast; res then stays null and the getters below need it.
        if (bundle == null) {
            showToast("数值为空");
        } else {
            biaoshi = bundle.getString("biaoshi");
            jinzhi = bundle.getString("jinzhi");
            // biaoshi "2" reads the holding from key "RedeemSearchResult", any other value from
            // "RedeemSearchResultv"; biaoshi must be present or equals throws.
            if (biaoshi.equals("2")) {

                res = (RedeemSearchResult) bundle.getSerializable("RedeemSearchResult");

            } else {
                res = (RedeemSearchResult) bundle.getSerializable("RedeemSearchResultv");
            }

            availbal = bundle.getString("Availbal");
        }
        // channelid set here is overwritten by the value in the limit lookup reply, which is what
        // the result screen receives.
        fundCode = res.getFundcode();
        fundName = res.getFundcodename();
        fundType = res.getFundtype();
        channelid = res.getChannelid();
        tano = res.getTano();
        // The device id and local IPv4 address are captured once here and sent later as groupId
        // and address in the message request.
        deviceUuid = Url.getDeviceUuid();
        localHostIp = getLocalHostIp();
        // Queries the fund by code; fundType and company are sent as null, and the progress dialog
        // stays up until onReceiveData dismisses it.
        RequestParams params = new RequestParams(this);
        params.put("sessionId", sessionId);
        params.put("condition", fundCode);
        params.put("fundType", null);
        params.put("company", null);
        execApi(ApiType.GET_DEALSEARCHONETWO, params);
        System.out.println("***********************");
        showProgressDialog("正在加载");
    }

    /**
     * Dispatches taps for the full-redemption shortcut, submit, the large-redemption popup and the
     * two payout selectors.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.all_redeem:    //全部卖出
                try {
                    // Fills the field with the whole balance to two decimals; setText triggers the
                    // text watcher, which shows no warning because the value equals the balance. A
                    // parse failure clears the field instead.
                    if (availbal.substring(0, 1).equals(".")) {
                        System.out.println("333333333");
                        ed_deal_jine.setText(String.format("%.2f", Double.parseDouble("0" + availbal)));
                    } else {
                        System.out.println("4444444444");
                        ed_deal_jine.setText(String.format("%.2f", Double.parseDouble(availbal)));
                    }

                } catch (NumberFormatException e) {
                    ed_deal_jine.setText("");

                }
                break;
            case R.id.bt_applydeal:  //确定赎回
                // Submit order: a value equal to the balance passes at once, larger values are
                // rejected, then values below per_min_24 are rejected, and anything else passes.
                // Example with balance 50 and minimum 100: entering 50 proceeds as a full
                // redemption, entering 40 shows the minimum warning.
                if (ed_deal_jine.getText().toString().length() > 0) {
                    // 份额全部转出
                    if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) == Double.parseDouble("0" + availbal)) {

                        // A pay value of "5" stops here with a prompt to choose a payout path
                        // instead of opening authentication.
                        if (pay.equals("5")) {
                            showToast("请选择赎回方式");
                        } else {
                            initDialog();//弹出dialog
                        }

                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble("0" + availbal)) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("输入金额大于持有份额，请重新输入");

                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < Double.parseDouble(per_min_24)) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("输入金额小于最低可赎回份额，请重新输入");

                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble(availbal)) {
                        show.setVisibility(View.VISIBLE);

                        show.setText("大于该基金可用份额，请重新输入");

                    } else {
                        if (pay.equals("5")) {
                            showToast("请选择赎回方式");
                        } else {
                            initDialog();//弹出dialog
                        }
                    }
                }
                // An empty field is reported separately after the checks above, which all require
                // input.
                if (ed_deal_jine.getText().toString().length() == 0) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("赎回份额为空，请输入赎回份额");

                }
                break;
            case R.id.huge_select:


                if (huge_select.equals("顺延")) {
                    popup_deferred.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    popup_cancel.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else if (huge_select.equals("取消")) {

                    popup_cancel.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    popup_deferred.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                // A new popup is built on each tap; setBackgroundDrawable together with
                // setOutsideTouchable lets a tap outside close it, and focusable routes back
                // presses to it.
                View popupView = View.inflate(this, R.layout.redeem_popup, null);

                window = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,

                        ViewGroup.LayoutParams.WRAP_CONTENT, false);

                window.setBackgroundDrawable(new BitmapDrawable());

                window.setOutsideTouchable(true);              //点击popupwindow外部可关闭

                window.setFocusable(true);

                // The option views are looked up only now, so popup_deferred and popup_cancel are
                // null until the popup has been opened once.
                popup_deferred = (TextView) popupView.findViewById(R.id.popup_deferred);
                popup_cancel = (TextView) popupView.findViewById(R.id.popup_cancel);
                window.showAsDropDown(huge_select);

                popup_deferred.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        popup_deferred.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        popup_cancel.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        // Choosing defer stores "1" and relabels the trigger; the cancel option
                        // below stores "0". The stored flag is what applyRedeem and hbbRedeem
                        // send.
                        vastredeemflag = "1";
                        huge_select.setText("顺延");
                        window.dismiss();

                    }
                });
                popup_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        popup_cancel.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        popup_deferred.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        vastredeemflag = "0";
                        huge_select.setText("取消");
                        window.dismiss();

                    }
                });
                break;
            case R.id.yuan:
            case R.id.lv_select1:
                // Selects payout path "1" (switch into fund 162206) and swaps the radio images;
                // path "2" below does the reverse.
                pay = "1";
                yuan.setImageResource(R.drawable.queren1);
                quan.setImageResource(R.drawable.circular);

                break;
            case R.id.quan:
            case R.id.lv_select: //银行卡
                pay = "2";
                quan.setImageResource(R.drawable.queren1);
                yuan.setImageResource(R.drawable.circular);


                break;

            default:
                break;
        }


    }

    /**
     * Handles three replies in turn: the limit lookup, the bank-card redemption and the
     * redeem-and-switch redemption. A null response for any of them only closes the progress and
     * countdown dialogs.
     */
    @Override
    public void onReceiveData(ApiType opt, String response) {
        super.onReceiveData(opt, response);

        if (response == null) {
            disMissDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            if (opt == ApiType.GET_DEALSEARCHONETWO) {

                System.out.println("***********************2");
                // XMLUtils.xmlReturn unwraps the XML reply into JSON text; the first element of
                // the resulting array carries the limits and account fields.
                response = XMLUtils.xmlReturn(response, NewFundRedeemActivity.this);
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    per_min_24 = jsonObject.getString("per_min_24");

                    per_max_24 = jsonObject.getString("per_max_24");
                    moneyaccount = jsonObject.getString("moneyaccount");
                    channelid = jsonObject.getString("channelid");


                    System.out.println("***********************" + moneyaccount);
                    all_redeem.setVisibility(View.VISIBLE);
                    // Picks the range hint. Example with minimum 100: balance 50 and holding 80
                    // gives "minimum 100"; balance 50 and holding 150 gives "100~150.00"; balance
                    // 5000 with maximum 1000 gives "100~1000"; balance 500 with maximum 1000 gives
                    // "100~500.00".
                    if (Double.parseDouble(availbal) < Double.parseDouble(per_min_24.toString().trim())) {
                        // When the balance is below the minimum, the total holding from res
                        // decides between the minimum-only hint and a range capped by the holding.
                        if (Double.parseDouble(res.getFundvol()) < Double.parseDouble(per_min_24.toString().trim())) {
                            minFundvol = res.getFundvol();
                            show.setVisibility(View.VISIBLE);
                            show.setText("本基金最低赎回份额为" + per_min_24.toString().trim() + "份");
                        } else {
                            String mrzd = String.format("%.2f", Double.parseDouble(res.getFundvol()));
                            String mzdz = per_min_24.toString().trim();
                            show.setVisibility(View.VISIBLE);
                            show.setText("本基金赎回范围（" + mzdz + "~" + mrzd + "）份");
                        }
                    } else {
                        if (Double.parseDouble(availbal) > Double.parseDouble(per_max_24.toString().trim())) {
                            String mrzd = per_max_24.toString().trim();
                            String mzdz = per_min_24.toString().trim();
                            show.setVisibility(View.VISIBLE);
                            show.setText("本基金赎回范围（" + mzdz + "~" + mrzd + "）份");
                        } else {
                            String mrzd = String.format("%.2f", Double.parseDouble(availbal));
                            String mzdz = per_min_24.toString().trim();
                            show.setVisibility(View.VISIBLE);
                            show.setText("本基金赎回范围（" + mzdz + "~" + mrzd + "）份");

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The progress dialog is closed after parsing even when parsing threw, since the
                // catch above only prints.
                disMissDialog();
            } else if (opt == ApiType.GET_DEALREDEEMTWODES) { // 实际赎回卖出


                // Bank-card redemption reply: a body containing appsheetserialno counts as an
                // accepted order, any other body is read as an error with msg or message.
                if (response != null && !response.equals("")) {
                    response = XMLUtils.xmlReturn(response, NewFundRedeemActivity.this);

                    org.json.JSONObject object = null;
                    String serialno = null;

                    try {

                        if (response.contains("appsheetserialno")) {
                            object = new org.json.JSONObject(response);
                            serialno = object.getString("appsheetserialno");
                            System.out.println("appsheetserialno" + serialno);

                            if (serialno == null) {
                                flagss = 2;
                                dialog.dismiss();
                                disMissDialog();
                                showToast("赎回失败！！请稍后再次尝试");
                            } else {

                                disMissDialog();
                                dialog.dismiss();
                                showToast("赎回成功！！");
                                RequestParams params = new RequestParams(this);

                                try {
                                    // The phone number is DES-encrypted and URL-encoded before
                                    // sending; if encryption throws, the message request is still
                                    // sent without a phone parameter.
                                    params.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "CHANGEME")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                params.put("tempid", "sellFundToBankCard_msg");
                                params.put("source", "Android基金赎回");
                                params.put("groupId", deviceUuid.toString());
                                params.put("address", localHostIp.toString());
                                params.put("step", "4");
                                params.put("fundcode", res.getFundcode());
                                params.put("fundname", res.getFundcodename());
                                // payAmount reuses the entered share count, reformatted by dft to
                                // two decimals, e.g. "12.3" becomes "12.30"; the field must still
                                // hold a number here.
                                params.put("payAmount", dft.format(Double.parseDouble(ed_deal_jine.getText().toString().trim())));//交易金额
                                execApi(ApiType.GET_FUND_JYDX, params);


                                // Opens the result screen with the serial number, bank name and
                                // card; the request code is recomputed in onActivityResult so this
                                // screen can finish when the result screen returns OK.
                                Intent intent = new Intent(NewFundRedeemActivity.this, MrxqActivity.class);
                                intent.putExtra("status", "sell");
                                intent.putExtra("fundname", res.getFundcodename());
                                intent.putExtra("ishbb", "nohbb");
                                intent.putExtra("className", this.getClass().getName());
                                intent.putExtra("appsheetserialno", serialno);
                                intent.putExtra("channelid", channelid);
                                intent.putExtra("channelname", BankInformation.getBankName(channelid));
                                intent.putExtra("bankcard", res.getDepositaccount());

                                // Masking the class hash with 0xffff keeps the request code in
                                // 0..65535, e.g. a hash of 0x12345678 gives 0x5678.
                                startActivityForResult(intent, this.getClass().hashCode() & 0xffff);
                                // Posts a local notification built from template 3, today's date,
                                // the fund name and the entered amount; the redeem-and-switch
                                // branch uses template 7.
                                SimulateRequest.sendLocalNotification(NewFundRedeemActivity.this,
                                        SimulateRequest.getContext(3, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), fundName, ed_deal_jine.getText().toString(), null, null));
                            }


                        } else {
                            // On an error reply the fingerprint gate closes and the countdown
                            // dialog is dismissed before diadefh shows the mapped message; the
                            // early return skips nothing further.
                            flagss = 2;
                            dialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);


                            // Errors may carry their text under msg or message; msg is preferred
                            // when both exist, and a reply with neither throws into the catch
                            // below.
                            if(jsonObject.has("msg")){
                                msg = jsonObject.getString("msg");
                            }else {
                                msg = jsonObject.getString("message");
                            }

                            diadefh();
                            disMissDialog();

                            return;
                        }

                    } catch (Exception e) {
                        showToast("赎回失败！！原因-->" + e.getMessage() + "请稍后再次尝试");
                    }
                } else {
                    showToast("赎回失败！！请稍后再次尝试");
                }


            } else if (opt == ApiType.GET_SELLCHANGEBUY) { // 赎回到恒宝宝
                // Redeem-and-switch reply: parsed with fastjson, where success decides the outcome
                // and data must contain appsheetserialno for an accepted order.
                if (response != null && !response.equals("")) {
                    response = XMLUtils.xmlReturn(response, NewFundRedeemActivity.this, "2");

                    // The extra "2" argument selects another unwrapping mode in XMLUtils.xmlReturn
                    // for this reply.
                    com.alibaba.fastjson.JSONObject object1 = com.alibaba.fastjson.JSONObject.parseObject(response);
                    com.alibaba.fastjson.JSONObject data = object1.getJSONObject("data");

                    String serialno = null;
                    Log.d("ServerAsyncRequester", "onReceiveData: " + response);

                    if (object1.getBoolean("success")) {
                        try {

                            if (data.containsKey("appsheetserialno")) {
                                // The fastjson data object is a Map, so org.json copies its
                                // entries into a new JSONObject to read the serial number.
                                JSONObject jsonObject = new JSONObject(data);
                                serialno = jsonObject.getString("appsheetserialno");
                                System.out.println("appsheetserialno" + serialno);

                                if (serialno == null) {
                                    flagss = 2;
                                    dialog.dismiss();
                                    disMissDialog();
                                    showToast("赎回失败！！,请稍后再次尝试");
                                } else {
                                    disMissDialog();
                                    dialog.dismiss();
                                    showToast("赎回成功！！");

                                    RequestParams params = new RequestParams(this);
                                    try {
                                        params.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "CHANGEME")));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Same message request as the bank-card branch, differing only
                                    // in the template id and source label.
                                    params.put("tempid", "sellFundToHengbb_msg");
                                    params.put("source", "Android赎回到恒宝宝");
                                    params.put("groupId", deviceUuid.toString());
                                    params.put("address", localHostIp.toString());
                                    params.put("step", "4");
                                    params.put("fundcode", res.getFundcode());
                                    params.put("fundname", res.getFundcodename());
                                    params.put("payAmount", dft.format(Double.parseDouble(ed_deal_jine.getText().toString().trim())));//交易金额
                                    execApi(ApiType.GET_FUND_JYDX, params);

                                    Intent intent = new Intent(NewFundRedeemActivity.this, MrxqActivity.class);
                                    intent.putExtra("status", "sell");
                                    // Unlike the bank-card branch, the result screen also receives
                                    // the entered amount as buymoney and ishbb "hbb".
                                    intent.putExtra("buymoney", ed_deal_jine.getText().toString().trim());
                                    intent.putExtra("fundname", res.getFundcodename());
                                    intent.putExtra("className", NewFundRedeemActivity.this.getClass().getName());
                                    intent.putExtra("ishbb", "hbb");
                                    intent.putExtra("appsheetserialno", serialno);
                                    intent.putExtra("channelid", channelid);
                                    intent.putExtra("channelname", BankInformation.getBankName(channelid));
                                    intent.putExtra("bankcard", res.getDepositaccount());
                                    startActivityForResult(intent, NewFundRedeemActivity.this.getClass().hashCode() & 0xffff);
                                    SimulateRequest.sendLocalNotification(NewFundRedeemActivity.this,
                                            SimulateRequest.getContext(7, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), fundName, ed_deal_jine.getText().toString(), null, null));
                                }
                            } else {
                                // A successful envelope without a serial number is treated as a
                                // rejected order: the message from data is shown through diadefh
                                // and the fingerprint gate closes.
                                flagss = 2;
                                dialog.dismiss();
                                msg = data.getString("msg");
                                diadefh();
                                disMissDialog();
                                return;
                            }

                        } catch (JSONException e) {
                            dialog.dismiss();
                            showToast("赎回失败!" + e.getMessage() + ",请稍后再次尝试");
                        }
                    } else {

                        // A failed envelope shows message and code joined without a separator,
                        // e.g. "余额不足" and "E01" become "余额不足E01".
                        dialog.dismiss();
                        msg = object1.getString("message") + object1.getString("code");
                        showToast(msg);
                    }
                } else {
                    showToast("赎回失败!,请稍后再次尝试");
                }
            }
        }
    }


    /**
     * Closes this screen only when the result screen opened after a successful redemption returns
     * RESULT_OK with the matching masked request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == (getClass().hashCode() & 0xffff)) {
            finish();
        }
    }

    /**
     * Chooses the authentication path: fingerprint when the stored "pay" preference contains
     * "true" and flagss is still 1, otherwise the password sheet.
     */
    private void initDialog() {

        // The biometric manager is rebuilt on each attempt with the password prompt title.
        manager = BiometricPromptManager.from(
                NewFundRedeemActivity.this,
                "输入交易密码进行交易");

        if (TouchId.getTouchId(NewFundRedeemActivity.this, "pay").contains("true") && flagss ==1){
            touchId();
        }else {
            inputPassword();
        }
    }

    /**
     * Falls back to the password sheet when the device lacks fingerprint hardware or has no
     * enrolled prints; otherwise it starts biometric authentication.
     */
    private void touchId() {
        if (!manager.isHardwareDetected()) {
            showToast("您的手机不支持指纹识别");
            inputPassword();
        } else {
            if (manager.hasEnrolledFingerprints()) {
                // Every non-success outcome sets flagss to 2, so the next initDialog call goes
                // straight to the password sheet.
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                        flagss = 2;
                    }

                    @Override
                    public void onSucceeded() {
                        Log.e("指纹验证", "onSucceeded: ");
                        // A recognised fingerprint reuses the stored URL-encoded password as
                        // PassWord and its decoded form as nPassWord, matching what the password
                        // sheet produces, then sends the request for the chosen path.
                        PassWord = App.getContext().getEncodePassWord();
                        nPassWord = URLDecoder.decode(App.getContext().getEncodePassWord());

                        if (pay.equals("1")) {
                            hbbRedeem();
                        } else {
                            applyRedeem();
                        }

                    }

                    @Override
                    public void onFailed() {
                        Log.e("指纹验证", "onFailed: ");
                        flagss = 2;
                    }

                    @Override
                    public void onError(int code, String reason) {
                        Log.e("指纹错误", "onError: " + reason);
                        flagss = 2;
                    }

                    @Override
                    public void onCancel() {
                        Log.e("指纹错误", "onCancel: ");
                        flagss = 2;
                    }
                });
            } else {
                inputPassword();
            }
        }
    }

    /**
     * Builds a bottom sheet for the trade password; only a match with the stored encoded password
     * closes it and sends the request.
     */
    private void inputPassword() {
        // This local dialog shadows the field of the same name, so the countdown dialog stored in
        // the field is unaffected.
        Dialog dialog = new Dialog(NewFundRedeemActivity.this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(NewFundRedeemActivity.this).inflate(R.layout.pay_edit_password, null);
        ImageView close = inflate1.findViewById(R.id.close);
        TextView forget = inflate1.findViewById(R.id.forget);
        mPassWord = inflate1.findViewById(R.id.mPassWord);
        TextView sure = inflate1.findViewById(R.id.sure);


        dialog.setContentView(inflate1);

        // The sheet is anchored to the bottom and its width set to the full display width from the
        // default display.
        dialog.getWindow().setGravity(Gravity.BOTTOM);  //dialog显示在底部

        Display d = getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参

        p.width = d.getWidth(); //宽度设置为屏幕

        dialog.getWindow().setAttributes(p);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Keyclose();
                dialog.dismiss();

            }
        });
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent mIntent = new Intent(NewFundRedeemActivity.this, ConfirmInformationActivity.class);
                mIntent.putExtra("tar", "true");
                startActivity(mIntent);
                finish();
            }
        });

        // All three callbacks recolour the confirm button from the current length, blue when the
        // field has text and grey when empty; the colour is visual only.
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


        // Confirming hides the keyboard, then ignores empty input; a wrong password keeps the
        // sheet open with a centred toast.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Keyclose();

                if (mPassWord.getText().toString().length() > 0) {
                    // The password is DES-encrypted with the shared key; if encryption throws,
                    // PassWord keeps its previous value and URLEncoder.encode below may fail on
                    // null.
                    desEpt = new MyDES();
                    try {
                        PassWord = desEpt.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The raw ciphertext goes to nPassWord and the URL-encoded form to PassWord,
                    // which is compared with the stored encoded password.
                    nPassWord = PassWord;
                    PassWord = URLEncoder.encode(PassWord);
                    if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                        showToastCenter("密码不正确，请重新输入");
                        return;
                    } else {
                        dialog.dismiss();

                        // After a match the sheet closes and pay picks hbbRedeem for "1" and
                        // applyRedeem for any other value.
                        if (pay.equals("1")) {
                            hbbRedeem();
                        } else {
                            applyRedeem();
                        }

                    }
                }
            }
        });


        dialog.show();

        // Focusing the field and opening the keyboard is posted to the UI thread so it runs after
        // dialog.show has been processed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /******3、显示键盘******/
                showKeyboard(mPassWord);
            }
        });
    }

    /**
     * Showing and then hiding the soft input on inflate1's window token closes the keyboard opened
     * for the password field.
     */
    private void Keyclose() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(inflate1.getWindowToken(), 0); //强制隐藏键盘

    }

    /**
     * Makes the field focusable in touch mode and focused before asking the input method to show,
     * since showSoftInput acts on the focused view.
     */
    public void showKeyboard(EditText editText) {
        //其中editText为dialog中的输入框的 EditText
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    /**
     * Shows the centred countdown dialog while a redemption is in flight; the reply handlers in
     * onReceiveData dismiss it through the dialog field.
     */
    public void showDialog() {
        dialog = new Dialog(NewFundRedeemActivity.this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(NewFundRedeemActivity.this).inflate(R.layout.pay_dialog2, null);

        dialog.setContentView(inflate1);
        dialog.getWindow().setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置为居中
        Display d = getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参

        p.width = d.getWidth(); //宽度设置为屏幕
        dialog.getWindow().setAttributes(p);
        dialog.show();


        final TextView message = inflate1.findViewById(R.id.custom_message);
        final TextView title = inflate1.findViewById(R.id.custom_title);

        // Counts down 13000 ms with a tick every 1300 ms, giving about ten ticks before onFinish
        // swaps the text.
        CountDownTimer countDownTimer = new CountDownTimer(13000, 1300) {


            @Override
            public void onTick(long millisUntilFinished) {//每次减1300ms

                // Integer division by the tick interval gives the displayed count: 12990 ms shows
                // 9, 2600 ms shows 2.
                long second = millisUntilFinished / 1300;

                Log.e("倒计时为", "还剩" + second + "秒");
                message.setText("倒计时(" + second + "s)");
            }

            @Override
            public void onFinish() {//倒计时结束
                Log.e("倒计时为", "倒计时完毕了");
                // At the end the title is hidden and the message changes; the dialog itself stays
                // open until a reply dismisses it.
                message.setText("交易即将完成");
                title.setVisibility(View.GONE);
            }
        }.start();

    }


    /**
     * Sends the bank-card redemption: after the empty-password check it shows the countdown, fills
     * the parameters and hands them to DynamicLinkUtil under "NewSellFundSiwtch".
     */
    void applyRedeem() { // 赎回到银行卡
        try {
            // Rejects a password equal to the encryption of an empty string; this relies on desEpt
            // having been created by an earlier password entry.
            if (PassWord.equals(desEpt.encrypt("", MyDES.PASSWORD_KEY))
                    || PassWord == desEpt.encrypt("", MyDES.PASSWORD_KEY)) {
                showToast("密码不能为空，请输入密码！");
            }else {
                showDialog();


                System.out.println("加密以后的账号和密码" + encodePassWord);

                RequestParams params = new RequestParams(this);
                params.put("sessionId", sessionId);
                // The password format depends on the API: an opt containing "7103" gets nPassWord
                // with "%2b" turned back into "+", others get PassWord with "+" written as "%2b".
                if (ApiType.GET_DEALREDEEMTWODES.getOpt().contains("7103")) {
                    // 7103 接口密码参数为 nPassWord
                    params.put("passwd", nPassWord.replace("%2b","+").trim());
                }else {
                    params.put("passwd", PassWord.replace("+","%2b").trim());
                }

                params.put("fundcode", res.getFundcode());
                params.put("applicationamount", ed_deal_jine.getText().toString().trim());
                params.put("fundtype", res.getFundtype());
                params.put("fundstatus", res.getStatus());
                params.put("tano", res.getTano());
                params.put("transactionaccountid", res.getTransactionaccountid());
                params.put("vastredeemflag", vastredeemflag);

                // The request is not sent directly; success or error receives it back under this
                // type name. Any exception above is only printed, so the sync call is skipped.
                DynamicLinkUtil.getInstance().sync(true, "NewSellFundSiwtch", params);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Sends the redeem-and-switch request into fund 162206 with share class A, using the same
     * empty-password check and countdown as applyRedeem.
     */
    void hbbRedeem() { // 恒宝宝赎回买入
        try {
            if (PassWord.equals(desEpt.encrypt("", MyDES.PASSWORD_KEY))
                    || PassWord == desEpt.encrypt("", MyDES.PASSWORD_KEY)) {
                showToast("密码不能为空，请输入密码！");
            }else {
                showDialog();


                System.out.println("加密以后的账号和密码" + encodePassWord);

                RequestParams params = new RequestParams(this);
                params.put("sessionId", sessionId);
                // This request always uses nPassWord with "%2b" turned back into "+", regardless
                // of the API opt.
                params.put("passwd", nPassWord.replace("%2b","+").trim());
                params.put("fundcode", res.getFundcode());

                params.put("applicationamount", ed_deal_jine.getText().toString().trim());
                params.put("sharetype", "A");
                params.put("moneyaccount", res.getMoneyaccount());
                params.put("tano", res.getTano());
                params.put("transactionaccountid", res.getTransactionaccountid());
                params.put("vastredeemflag", vastredeemflag); // 是否巨额赎回转下期，1.转下期  0.不转期
                params.put("channelid", res.getChannelid());
                params.put("targetfundcode", "162206");         // 目标基金 默认为恒宝宝 162206
                params.put("targetsharetype", "A");          // 目标份额类别

                // Passed under "NewSellChangeBuySiwtch", which success and error turn into a POST
                // of GET_SELLCHANGEBUY.
                DynamicLinkUtil.getInstance().sync(true, "NewSellChangeBuySiwtch", params);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Password dialog variant: a wrong value rebuilds and reopens it by recursion, a match sends
     * the request for pay "1" or "2" and then dismisses it.
     */
    private void initDialog2() {
        customDialogDialog2 = new com.telratro.myfund.utils.CustomDialog(this, R.style.mystyle, R.layout.customdialog4);
        inputDialogListener2 = new com.telratro.myfund.utils.CustomDialog.InputDialogListener() {
            @Override
            public void onOK(String value) {
                desEpt = new MyDES();
                try {
                    PassWord2 = desEpt.encrypt(value, MyDES.PASSWORD_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The stored password is kept URL-encoded, so the ciphertext is encoded before the
                // comparison below.
                PassWord2 = URLEncoder.encode(PassWord2);

                if (!PassWord2.equals(App.getContext().getEncodePassWord())) {
                    initDialog2();
                } else {

                    if (pay.equals("1")) {
                        hbbRedeem();
                    } else {
                        if (pay.equals("2")) {
                            applyRedeem();
                        }
                    }
                    customDialogDialog2.dismiss();
                }
            }
        };
        customDialogDialog2.setListener(inputDialogListener2);
        customDialogDialog2.show();

    }


    /**
     * Returns the first non-loopback IPv4 address found across all network interfaces, or "" when
     * none exists or listing them throws SocketException.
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
                    // IPv6 and loopback addresses are skipped, so a device with only IPv6
                    // connectivity yields "".
                    if (!ip.isLoopbackAddress()
                            && ip instanceof Inet4Address) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("netinfo", "获取本地ip地址失败");
            e.printStackTrace();
        }
        return ipaddress;
    }

    /**
     * Shows the last error in a dialog, rewording three known server messages by substring; other
     * text is shown unchanged.
     */
    protected void diadefh() {
        builder = new CustomDialog.Builder(this);
        // Any message containing "密码" is treated as a password error, and its confirm button
        // reopens authentication.
        if (msg.contains("密码")) {
            builder.setMessage("密码错误，请重新输入。");
        } else if (msg.contains("产品状态为[停止申购]，禁止操作该业务[22]，请检查!")) {
            builder.setMessage("赎回至恒宝宝业务暂停交易，您可将份额赎回至银行卡！");
        } else if (msg.contains("不支持赎回转认申购业务")) {
            builder.setMessage("该基金暂不支持赎回到恒宝宝业务，请选择赎回到银行卡");
        }else {
            builder.setMessage(msg);
        }


        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For password errors the button calls initDialog, which uses the password sheet
                // because flagss was set to 2 before this dialog opened.
                if(msg.contains("密码")){
                    initDialog();
                }else {
                    dialog.dismiss();
                }
            }
        });

        builder.create().show();
    }

    /**
     * DynamicLinkUtil callback: maps the type name set in applyRedeem or hbbRedeem to the API call
     * that carries the redemption.
     */
    @Override
    public void success(String type, RequestParams params) {
        if (type.equals("NewSellFundSiwtch")){
            execApi(ApiType.GET_DEALREDEEMTWODES, params);
        }

        if (type.equals("NewSellChangeBuySiwtch")){
            // The request method is set to POST on the ApiType before it is sent.
            execApi(ApiType.GET_SELLCHANGEBUY.setMethod(ApiType.RequestMethod.POST), params);
        }
    }

    /**
     * Mirrors success exactly, so the redemption request is sent whichever callback
     * DynamicLinkUtil invokes.
     */
    @Override
    public void error(String type, RequestParams params) {
        if (type.equals("NewSellFundSiwtch")){
            execApi(ApiType.GET_DEALREDEEMTWODES, params);
        }

        if (type.equals("NewSellChangeBuySiwtch")){
            execApi(ApiType.GET_SELLCHANGEBUY.setMethod(ApiType.RequestMethod.POST), params);
        }
    }
}
