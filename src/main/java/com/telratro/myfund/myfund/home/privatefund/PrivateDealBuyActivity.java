/*
 * Runs the purchase-amount screen for a private fund: the user enters an amount, picks one of
 * their bound bank cards, and sees the subscription fee, the total to pay and the amount in
 * Chinese capital numerals, then confirms. The launching intent supplies the fund's limits, its
 * fee rate, a flags value for first purchase (1) or additional purchase (2), and a JSON array of
 * cards, which initViews parses into parallel lists. initVips fetches the user's membership tier
 * into vipStatus in the background. Text and radio listeners call setFee or setFee2, and both hand
 * off to dcthy, which prices the fee by vipStatus. onViewClick checks the amount against the
 * limits and either opens ConfirmApplyActivity or returns a result. The fields account, vipStatus
 * and the selected-card fields are shared by all of these steps.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.simu.SiMuAddBuy;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.NumberToCNUtils;
import com.telratro.myfund.utils.NumericUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivateDealBuyActivity extends BaseActivity {


    /**
     * Raw limit strings from the intent, in yuan. Every use divides them by 10000 so they match
     * the amount the user types, which is in units of ten thousand yuan (万元).
     */
    private String first_per_min_22;
    private String first_per_max_22;
    private String con_per_min_22;
    private String con_per_max_22;
    /**
     * Selects the purchase mode. A value of 1 is a first purchase and 2 is an additional purchase.
     * Any other value leaves the minimum and step views empty, and confirm then does nothing
     * beyond the bank-card check.
     */
    private int flags;//默认是0

    @BindView(R.id.headerFundName)
    TextView headerFundName;   //基金名称
    /**
     * Fee rate as a percentage string, multiplied by 0.01 wherever it is used. It is read only
     * when the intent carries fundName, and every fee calculation parses it.
     */
    private String fundRate;
    private DecimalFormat decimalFormat;

    @BindView(R.id.mEditText)
    EditText mEditText;         //输入的认购金额

    /**
     * Holds each card's depositacctByConfusion value. Its size sets the row count in the card
     * picker and decides whether the picker gets an adapter at all.
     */
    List<String> list = new ArrayList<>();
    List<String> channelnameList = new ArrayList<>();
    List<String> channelidList = new ArrayList<>();
    List<String> depositacctList = new ArrayList<>();
    List<String> transactionaccountidList = new ArrayList<>();
    List<String> moneyaccountList = new ArrayList<>();
    private String userNameTxt;

    @BindView(R.id.xzyhk)
    TextView xzyhk;             //选择的银行卡名称

    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.mRadioGroup2)
    RadioGroup mRadioGroup2;


    @BindView(R.id.radio1)
    RadioButton radio1;         //标准
    @BindView(R.id.radio2)
    RadioButton radio2;         //优惠
    @BindView(R.id.radio3)
    RadioButton radio3;         //免申购

    @BindView(R.id.bs)
    RadioButton bs;
    @BindView(R.id.yin)
    RadioButton yin;
    @BindView(R.id.jin)
    RadioButton jin;
    @BindView(R.id.baijin)
    RadioButton baijin;


    @BindView(R.id.subscriptionFee)
    TextView subscriptionFee;   //认购费

    @BindView(R.id.payFee)
    TextView payFee;            //支付费用

    @BindView(R.id.wordsAmountFee)
    TextView wordsAmountFee;    //大写金额

    @BindView(R.id.disCount)
    LinearLayout disCount;      //优惠布局

    @BindView(R.id.disCountType)
    TextView disCountType;      //优惠类型

    @BindView(R.id.disCountNum)
    TextView disCountNum;       //优惠金额

    @BindView(R.id.minimumFee)
    TextView minimumFee;        //起购金额

    @BindView(R.id.additionalFee)
    TextView additionalFee;     //递加金额

    @BindView(R.id.fundName)
    TextView fundName;          //基金名称

    @BindView(R.id.unit)
    TextView unit;              //单位

    @BindView(R.id.confirm)
    TextView confirm;           //确认购买
    /**
     * JSON array text of the user's bound cards, taken from the intent. A missing extra becomes an
     * empty string.
     */
    private String xmlReturn;   //用户信息
    private String channelid;
    private String depositacct;
    private String certificateno;//证件号
    private String transactionaccountid;
    private String moneyaccount;
    private Dialog dialog;
    private LinearLayout selectbank;
    private ListView banklist;
    private String channelname;
    private String depositacctByConfusion;
    private View inflate;
    /**
     * Purchase amount in units of ten thousand yuan. setFee or setFee2 parse it from mEditText
     * before each fee calculation, and dcthy and updateJoinVipFee read it.
     */
    private int account;

    private EditText hiddenEditText;


    @BindView(R.id.vip_status)
    TextView vip_status;
    /**
     * Membership tier used as the switch key in dcthy and updateJoinVipFee. Only the four labels
     * "不是", "银卡", "金卡" and "白金卡" produce a result. It starts at "不是", so fees priced before
     * initVips answers use the full rate.
     */
    private String vipStatus = "不是";

    @Override
    protected void setContentView() {
        // ButterKnife.bind must run after the layout is set, because it looks up the @BindView
        // fields in the inflated view tree.
        setContentView(R.layout.activity_private_deal_buy);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitle("确认购买金额");

        // All fund data, including fundRate, is loaded only when fundName is present. Fee
        // calculation depends on fundRate being set here.
        if (getIntent() != null && getIntent().getStringExtra("fundName") != null) {
            fundName.setText(getIntent().getStringExtra("fundName"));
            fundRate = getIntent().getStringExtra("fundRate");
            first_per_min_22 = getIntent().getStringExtra("first_per_min_22");
            first_per_max_22 = getIntent().getStringExtra("first_per_max_22");
            con_per_min_22 = getIntent().getStringExtra("con_per_min_22");
            con_per_max_22 = getIntent().getStringExtra("con_per_max_22");
            flags = getIntent().getIntExtra("flags", 0);
            // The minimum and step are shown in ten-thousand-yuan units with two decimals. For
            // example, a first_per_min_22 of "1000000" shows as "100.00". onViewClick later parses
            // these texts back.
            decimalFormat = new DecimalFormat("0.00");
            if (flags == 1) {
                minimumFee.setText(String.valueOf(decimalFormat.format(Double.parseDouble(first_per_min_22) / 10000)));
                additionalFee.setText(String.valueOf(decimalFormat.format(Double.parseDouble(con_per_min_22) / 10000)));
            } else if (flags == 2) {
                // For an additional purchase, both the minimum and the step text come from
                // con_per_min_22, so they show the same value.
                minimumFee.setText(String.valueOf(decimalFormat.format(Double.parseDouble(con_per_min_22) / 10000)));
                additionalFee.setText(String.valueOf(decimalFormat.format(Double.parseDouble(con_per_min_22) / 10000)));
            }

            // A null extra becomes "". Parsing "" as a JSONArray throws JSONException, which the
            // catch below absorbs, so no cards are loaded in that case.
            xmlReturn = getIntent().getStringExtra("xmlReturn") == null ? "" : getIntent().getStringExtra("xmlReturn");
            try {
                // Each element is one bound bank card. Its fields are stored at the same index in
                // list and the other card lists, so index i in every list refers to the same card.
                JSONArray jsonArray = new JSONArray(xmlReturn);

                if (xmlReturn.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        //传输账号
                        depositacctByConfusion = jsonObject.getString("depositacctByConfusion");
                        //帐号
                        depositacct = jsonObject.getString("depositacct");
                        //开户银行
                        channelname = jsonObject.getString("channelname");
                        //持卡人姓名
                        userNameTxt = jsonObject.getString("depositacctname");
                        //银行id
                        channelid = jsonObject.getString("channelid");
                        //证件代码
                        jsonObject.getString("certId18vByConfusion");

                        // getString throws JSONException when a key is missing. The first card
                        // without one of these keys ends the loop, but cards already added stay in
                        // the lists.
                        certificateno = jsonObject.getString("certificateno");//证件号明文
                        channelid = jsonObject.getString("channelid");//开户银行ID
                        depositacct = jsonObject.getString("depositacct");   //银行卡号明文
                        transactionaccountid = jsonObject.getString("transactionaccountid");//交易账号
                        moneyaccount = jsonObject.getString("moneyaccount");//资金账号


                        list.add(depositacctByConfusion);
                        channelnameList.add(channelname);
                        channelidList.add(channelid);
                        depositacctList.add(depositacct);
                        transactionaccountidList.add(transactionaccountid);
                        moneyaccountList.add(moneyaccount);
                    }

                    // Preselects the last parsed card. After the loop the scalar fields such as
                    // depositacct and channelid also hold that card's values, so the label and the
                    // submitted data agree. The label uses the last four characters of the account
                    // number: an account ending in 1234 gives "(尾号1234)". This needs the account
                    // to have at least four characters.
                    xzyhk.setText(("" + BankInformation.getBankName(channelidList.get(jsonArray.length() - 1)) + "(尾号" + (depositacctList.get(jsonArray.length() - 1)).substring((depositacctList.get(jsonArray.length() - 1)).length() - 4, (depositacctList.get(jsonArray.length() - 1)).length()) + ")"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Starts the asynchronous tier lookup. It does not block setup, so the listeners below may
        // fire before vipStatus is updated.
        initVips();



        //监听选择银行卡,点击进入银行卡界面
        xzyhk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a new bottom-sheet card picker on each tap.
                replace();
            }
        });

        /**
         * 根据输入的金额回显费用
         */
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes fees with whichever fee-type radio is checked. When none is checked,
                // the id is -1, setFee still parses the amount, but no case matches and the fee
                // views are unchanged.
                if (!mEditText.getText().toString().isEmpty()) {
                    //非空
                    int radioButtonId = mRadioGroup.getCheckedRadioButtonId();
                    // setFee parses the whole text with Integer.parseInt, so the field must hold
                    // integer text. A decimal or overlong entry throws NumberFormatException.
                    setFee(radioButtonId);

                    confirm.setBackgroundColor(getResources().getColor(R.color.text_blue));     //修改按钮背景
                    // Confirm is clickable only while the amount is non-empty. Clearing the field
                    // removes the listener again below.
                    confirm.setOnClickListener(PrivateDealBuyActivity.this);                   //修改点击事件

                } else {
                    //空  回显0
                    subscriptionFee.setText("0");
                    payFee.setText("0");
                    wordsAmountFee.setText("");

                    confirm.setBackgroundColor(getResources().getColor(R.color.buttonGrey));    //修改颜色
                    // With no listener set, the greyed confirm button ignores taps, so onViewClick
                    // never sees an empty amount from this button.
                    confirm.setOnClickListener(null);
                }
            }
        });


        /**
         * 选择费率
         */
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the newly checked button id. setFee uses it directly instead of reading the
                // group again.
                if (!mEditText.getText().toString().isEmpty()) {
                    setFee(i);
                } else {
                    subscriptionFee.setText("0");
                    payFee.setText("0");
                    wordsAmountFee.setText("");
                }
            }
        });

        //隐藏一个输入框，不想让它每次点击都调用系统软键盘
        hiddenEditText = (EditText) findViewById(R.id.hy);
        // The hidden input is kept off screen so that tapping does not open the soft keyboard.
        hiddenEditText.setVisibility(View.GONE);
        // The tier group is hidden, but its listener still recalculates whenever its checked
        // button changes.
        mRadioGroup2.setVisibility(View.GONE);
        mRadioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (!mEditText.getText().toString().isEmpty()) {
                    setFee2(i);
                } else {
                    subscriptionFee.setText("0");
                    payFee.setText("0");
                    wordsAmountFee.setText("");
                }
            }
        });


    }

    /**
     * Sets vipStatus from the chosen tier button and then prices with dcthy. The tier must be
     * assigned first, because dcthy switches on vipStatus.
     */
    private void setFee2(int i) {
        // Parses the amount with the same integer rule as setFee.
        account = Integer.parseInt(mEditText.getText().toString());
        switch (i) {
            case R.id.bs://普通客户
                vip_status.setText("普通客户");
                vipStatus = "不是";
                // Each tier case shows a label, stores the matching dcthy switch key, and
                // recomputes.
                dcthy();
                break;
            case R.id.yin://vip银卡
                vip_status.setText("VIP银卡");
                vipStatus = "银卡";
                dcthy();
                break;
            case R.id.jin://vip金卡
                vip_status.setText("VIP金卡");
                vipStatus = "金卡";
                dcthy();
                break;
            case R.id.baijin://vip白金卡
                vip_status.setText("VIP白金卡");
                vipStatus = "白金卡";
                dcthy();
                break;
        }
    }

    /**
     * 用户会员类折
     */
    private void initVips() {
        // Looks up the membership tier by the user's ID card number. It updates vipStatus and the
        // tier label but does not recompute fees already shown.
        Map<String, String> map = new HashMap<>();
        map.put("idcard", App.getContext().getIdCard());
        // OkHttp runs these callbacks off the main thread, so every view update is posted through
        // runOnUiThread.
        OkHttp3Util.doGet2(Url.getVipClass, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initVips", "onFailure");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a string once, here on the callback thread, before the UI
                // work is posted.
                final String json = response.body().string();
                response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null && !json.isEmpty()) {
                            String s = XMLUtils.xmlReturn(json, PrivateDealBuyActivity.this);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String vip = jsonObject.getString("vip");
                                // "Y" takes the server's type as vipStatus, so that value must
                                // equal one of dcthy's case labels for fees to be priced. "N"
                                // resets vipStatus to the standard tier. Any other value changes
                                // nothing.
                                if (vip.equals("Y")) {
                                    vipStatus = jsonObject.getString("type");
                                    vip_status.setText("VIP" + jsonObject.getString("type"));
                                    disMissDialog();
                                } else if (vip.equals("N")) {
                                    vipStatus = "不是";
                                    disMissDialog();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initVips", "onResponse");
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
     * Checks membership with a JSON POST and preselects the fee type. radio2 is checked for a
     * member and radio1 otherwise. Checking a radio fires mRadioGroup's listener, which reprices
     * the fee if an amount is entered.
     */
    private void initVip() {
        showProgressDialog();
        // The request is built and queued on a new thread. Exceptions from building the body are
        // only reported, not shown to the user.
        new Thread() {
            @Override
            public void run() {

                try {
                    JSONObject bodyParams_json = new JSONObject();
                    bodyParams_json.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, bodyParams_json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initVip", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==是否是点财通会员成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a successful HTTP status is parsed. Every path,
                                    // including failure, reaches the dismiss below.
                                    if (response.isSuccessful()) {
                                        try {
                                            String dataXmlReturn = XMLUtils.xmlReturn(json, PrivateDealBuyActivity.this, "2");

                                            com.alibaba.fastjson.JSONObject jsonobject = com.alibaba.fastjson.JSONObject.parseObject(dataXmlReturn);
                                            boolean success = jsonobject.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONArray jsonArray = jsonobject.getJSONArray("data");
                                                if (jsonArray.size() > 0) {
                                                    jsonArray.getJSONObject(0);
                                                    String IsMember = jsonobject.getString("IsMember");
                                                    // IsMember is read from the top-level object, not
                                                    // from the first data element. Only the exact string
                                                    // "true" selects the discounted fee type.
                                                    if (IsMember.equals("true")) {
                                                        radio2.setChecked(true);
                                                        disMissDialog();

                                                    } else if (IsMember.equals("false")) {
                                                        radio1.setChecked(true);
                                                        disMissDialog();
                                                    } else  {
                                                        radio1.setChecked(true);
                                                        disMissDialog();
                                                    }

                                                }
                                            } else {
                                                // When success is false, the server's message is
                                                // shown as a toast and no radio is changed.
                                                String message = jsonobject.getString("message");
                                                showToastCenter(message);
                                            }


                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initVip", "onReponse");
                                        }
                                    }
                                    // This dismiss runs on every response path, so the progress
                                    // dialog closes even after a parse error.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initVip", "error");
                }
            }
        }.start();

    }


    /**
     * Disables each direct child of the group. Buttons nested deeper are not touched.
     */
    public void disableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }


    /**
     * Removes trailing zeros only when a dot appears after the first character. For example,
     * "1.500" becomes "1.5", "2.0" becomes "2", "100" is unchanged, and ".5" is unchanged because
     * its dot is at index 0.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            // Because of the $ anchor, the reluctant 0+? still removes every trailing zero.
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 根据费率不同计算费用
     */
    private void setFee(int i) {
        //获取用户输入的金额
        account = Integer.parseInt(mEditText.getText().toString());
        // By this point account holds the parsed amount, so the cases below only choose the
        // pricing.
        switch (i) {
            // The standard and discounted fee types share dcthy, which prices by vipStatus. The
            // radio choice itself does not change the fee for these two.
            case R.id.radio1://标准费率
                dcthy();
                break;
            case R.id.radio2://优惠费率(点财通会员)
                dcthy();
                break;
            // The fee-waiver option charges no fee, and the payment equals the entered amount.
            case R.id.radio3://免申购
                subscriptionFee.setText("0");
                payFee.setText(account + "");
                wordsAmountFee.setText(NumberToCNUtils.number2CNMontrayUnit(new BigDecimal(payFee.getText().toString())));
                disCount.setVisibility(View.VISIBLE);
                disCountType.setText("vip会员免申购费，已为您节省");
                // The saving is shown in yuan. An account of 100 and a fundRate of 1.2 give 100 ×
                // 1.2 × 100 = 12000.0元.
                disCountNum.setText(account * Double.parseDouble(fundRate) * 100 + "元");//通用
                break;
        }
    }

    /**
     * Prices the fee for the current account and vipStatus. subscriptionFee is shown in yuan with
     * locale grouping. payFee is the amount plus the fee, in ten-thousand-yuan units.
     * wordsAmountFee spells out payFee.
     */
    private void dcthy() {
        // Fee in ten-thousand-yuan units. An account of 100 and a fundRate of 1.2 give 100 × 1.2 ×
        // 0.01 = 1.2.
        double fundRates = account * Double.parseDouble(fundRate) * 0.01;
        // This is the same product as fundRates, so fundRates − msg comes to 0 in the standard
        // case.
        double msg=account * Double.parseDouble(fundRate) * 0.01*1;
        // The default-locale NumberFormat may insert grouping separators, such as "12,000".
        // onViewClick strips commas before it parses subscriptionFee.
        NumberFormat numberFormat = NumberFormat.getInstance();//首先获得一个nf

        // A vipStatus that matches no case leaves every fee view as it was.
        switch (vipStatus) {
            case "不是":
                // Full fee converted to yuan. For example, 1.2 becomes 12000, shown as "12,000".
                subscriptionFee.setText(numberFormat.format(fundRates * 10000));//网络账号后优惠的金额元为单位
                // With the example above, this gives 100 + 1.2 = "101.2".
                payFee.setText((account + account * Double.parseDouble(fundRate) * 0.01 * 1) + "");
                wordsAmountFee.setText(NumberToCNUtils.number2CNMontrayUnit(new BigDecimal(payFee.getText().toString())));
                // The saving row is hidden for the standard tier, so the saving text set below is
                // not shown.
                disCount.setVisibility(View.GONE);
                disCountType.setText("点财通会员三折优惠，已为您节省" + numberFormat.format((fundRates-msg) * 10000) + "元");//通用
                disCountNum.setText((fundRates-msg)  + "万元");
                break;
            case "银卡":
                // The silver tier pays 90% of the fee. With fundRates at 1.2, the fee shows as
                // 10,800 and payFee as 101.08.
                subscriptionFee.setText(numberFormat.format(fundRates * 9 / 10 * 10000));//网络账号后优惠的金额元为单位
                payFee.setText((account + account * Double.parseDouble(fundRate) * 0.01 * 1 * 0.9) + "");
                wordsAmountFee.setText(NumberToCNUtils.number2CNMontrayUnit(new BigDecimal(payFee.getText().toString())));
                // The saving row appears only when the rate is positive. At a zero rate there is
                // nothing to save, so the row is hidden.
                if (Double.parseDouble(fundRate) > 0) {
                    disCount.setVisibility(View.VISIBLE);
                    // The saving is the 10% removed. With fundRates at 1.2, that is 0.12 in
                    // ten-thousand-yuan units, shown as 1,200 yuan.
                    disCountType.setText("已为您节省" + numberFormat.format((fundRates - fundRates * 9 / 10) * 10000) + "元(VIP银卡九折)");
                    disCountNum.setText((fundRates - fundRates * 9 / 10 ) + "万元");
                } else {
                    disCount.setVisibility(View.GONE);
                }
                break;
            case "金卡":
                // The gold tier pays 80% of the fee. With fundRates at 1.2, the fee shows as 9,600
                // yuan.
                subscriptionFee.setText(numberFormat.format(fundRates * 8 / 10 * 10000));//网络账号后优惠的金额元为单位
                payFee.setText((account + account * Double.parseDouble(fundRate) * 0.01 * 1 * 0.8) + "");
                wordsAmountFee.setText(NumberToCNUtils.number2CNMontrayUnit(new BigDecimal(payFee.getText().toString())));
                if (Double.parseDouble(fundRate) > 0) {
                    disCount.setVisibility(View.VISIBLE);
                    disCountType.setText("已为您节省" + numberFormat.format((fundRates - fundRates * 8 / 10) * 10000) + "元(VIP金卡八折)");
                    disCountNum.setText((fundRates - fundRates * 8 / 10 ) + "万元");
                } else {
                    disCount.setVisibility(View.GONE);
                }
                break;
            case "白金卡":
                // The platinum tier pays 70% of the fee. With fundRates at 1.2, the fee shows as
                // 8,400 yuan and the saving as 3,600.
                subscriptionFee.setText(numberFormat.format(fundRates * 7 / 10 * 10000));//网络账号后优惠的金额元为单位
                payFee.setText((account + account * Double.parseDouble(fundRate) * 0.01 * 1 * 0.7) + "");
                wordsAmountFee.setText(NumberToCNUtils.number2CNMontrayUnit(new BigDecimal(payFee.getText().toString())));
                if (Double.parseDouble(fundRate) > 0) {
                    disCount.setVisibility(View.VISIBLE);
                    Log.e("付出钱", "dcthy: " + numberFormat.format((fundRates - fundRates * 7 / 10) * 10000));
                    disCountType.setText("已为您节省" + numberFormat.format((fundRates - fundRates * 7 / 10) * 10000) + "元(VIP白金卡七折)");
                    disCountNum.setText((fundRates - fundRates * 7 / 10 ) + "元");
                } else {
                    disCount.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 按会员等级计算费用，并提示加入点财通后可额外节省的金额
     */
    private void updateJoinVipFee() {
        // Prices the fee like dcthy, and also computes the extra saving if the user joined the
        // membership. That saving is a further 30% off the tier's discounted fee.
        double fundRates = account * Double.parseDouble(fundRate) * 0.01;

        NumberFormat numberFormat = NumberFormat.getInstance();//首先获得一个nf

        switch (vipStatus) {
            case "不是":
                subscriptionFee.setText(numberFormat.format(fundRates * 10000));//网络账号后优惠的金额元为单位
                payFee.setText((account + account * 0.01 * Double.parseDouble(fundRate)) + "");
                wordsAmountFee.setText(NumberToCNUtils.number2CNMontrayUnit(new BigDecimal(payFee.getText().toString())));
                new BigDecimal(Double.toString(account));
                new BigDecimal(Double.toString(Double.parseDouble(fundRate)));
                new BigDecimal(Double.toString(70));
                disCount.setVisibility(View.GONE);
                // For the standard tier, the hint offers 70% of the fee as the saving. With
                // fundRates at 1.2, that is 0.84 in ten-thousand-yuan units, or 8,400 yuan.
                disCountType.setText("加入点财通会员，将为您省下" + numberFormat.format(fundRates * 0.7 * 10000) + "元");//通用
                disCountNum.setText(fundRates * 0.7 + "万元");
                break;
            case "银卡":
                subscriptionFee.setText(numberFormat.format(fundRates * 0.9 * 10000));//网络账号后优惠的金额元为单位
                payFee.setText((account + account * 0.01 * Double.parseDouble(fundRate) * 0.9) + "");
                wordsAmountFee.setText(NumberToCNUtils.number2CNMontrayUnit(new BigDecimal(payFee.getText().toString())));
                disCount.setVisibility(View.VISIBLE);
                // For silver, the saving already given is 10% of the fee. The extra saving from
                // joining is 0.9 − 0.27 = 0.63 of the fee, so 1.2 gives 0.756, shown as 7,560
                // yuan.
                disCountType.setText("已为您节省" + numberFormat.format(fundRates * 0.1 * 10000) + "元，加入点财通，将额外节省" + numberFormat.format((fundRates * 0.9 - fundRates * 0.9 * 0.3) * 10000) + "元");
                disCountNum.setText("加入点财通，将额外节省" + (fundRates * 0.9 - fundRates * 0.9 * 0.3) + "万元");
                break;
            case "金卡":
                subscriptionFee.setText(numberFormat.format(fundRates * 0.8 * 10000));//网络账号后优惠的金额元为单位
                payFee.setText((account + account * 0.01 * Double.parseDouble(fundRate) * 0.8) + "");
                wordsAmountFee.setText(NumberToCNUtils.number2CNMontrayUnit(new BigDecimal(payFee.getText().toString())));
                disCount.setVisibility(View.VISIBLE);
                // For gold, the saving already given is 20% of the fee. The extra saving is 0.8 ×
                // 0.7 = 0.56 of the fee.
                disCountType.setText("已为您节省" + numberFormat.format(fundRates * 0.2 * 10000) + "元，加入点财通，将额外节省" + numberFormat.format((fundRates * 0.8 - 0.3 * (fundRates * 0.8)) * 10000) + "元");
                disCountNum.setText("加入点财通，将额外节省" + (fundRates * 0.8 - 0.3 * (fundRates * 0.8)) + "万元");
                break;
            case "白金卡":
                subscriptionFee.setText(numberFormat.format(fundRates * 0.7 * 10000));//网络账号后优惠的金额元为单位
                payFee.setText((account + account * 0.01 * Double.parseDouble(fundRate) * 0.7) + "");
                wordsAmountFee.setText(NumberToCNUtils.number2CNMontrayUnit(new BigDecimal(payFee.getText().toString())));
                disCount.setVisibility(View.VISIBLE);
                // For platinum, the saving already given is 30% of the fee. The extra saving is
                // 0.7 × 0.7 = 0.49 of the fee.
                disCountType.setText("已为您节省" + numberFormat.format(fundRates * 0.3 * 10000) + "元，加入点财通，将额外节省" + numberFormat.format((fundRates * 0.7 - 0.3 * (fundRates * 0.7)) * 10000) + "元");
                disCountNum.setText("加入点财通，将额外节省" + (fundRates * 0.7 - 0.3 * (fundRates * 0.7)) + "万元");
                break;
        }
    }


    @Override
    protected void onViewClick(View view) {
        // Validates the amount on confirm. A first purchase is checked against the minimum,
        // maximum and step, then continues to ConfirmApplyActivity. An additional purchase is
        // checked against the minimum and maximum, then returns its values to the caller.
        switch (view.getId()) {
            case R.id.confirm:
                //进入确认申购页面
                String amountStr = mEditText.getText().toString();
                String minimumStr = minimumFee.getText().toString();    //起购金额
                // The card check compares against the placeholder text. Any card label from
                // initViews or the picker passes.
                if (xzyhk.getText().toString().equals("请选择银行卡")) {
                    showToast("请选择银行卡");
                } else {

                    // The amount and limits are all in ten-thousand-yuan units here. The minimum
                    // and step are parsed back from their "0.00" display texts.
                    if (flags == 1 && mEditText.getText() != null && !amountStr.isEmpty() && NumericUtils.isNumeric(amountStr)) {
                        // For a valid amount, the distance above the minimum must be a whole
                        // multiple of the step. For example, a minimum of 100, a step of 10 and an
                        // entry of 130 give remainder = 0.
                        double aboveMinimum = (Double.parseDouble(amountStr) - Double.parseDouble(minimumStr));
                        double step = Double.parseDouble(additionalFee.getText().toString());
                        // With a step of 0, the double remainder is NaN rather than an exception.
                        // The step-zero clause below lets such an amount through.
                        double remainder = aboveMinimum % step;
                        Log.e("购买金额", "onViewClick: " + remainder);

                        // The lower bound is inclusive. A first_per_min_22 of 1000000 means any
                        // entry of 100 or more passes.
                        if (Integer.parseInt(amountStr) > (Double.parseDouble(first_per_min_22) / 10000) || (Integer.parseInt(amountStr) == (Double.parseDouble(first_per_min_22) / 10000))) {
                            // The upper bound is also inclusive. Only amounts strictly above
                            // first_per_max_22 / 10000 trigger the dialog.
                            if (Integer.parseInt(amountStr) > (Double.parseDouble(first_per_max_22) / 10000)) {
                                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                                builder.setTitle("");
                                builder.setMessage("请输入" + Double.parseDouble(first_per_max_22) / 10000 + "万元以下金额");
                                builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(android.content.DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            } else if (remainder == 0 && (Double.parseDouble(amountStr) - Double.parseDouble(minimumStr)) >= Double.parseDouble((additionalFee.getText().toString())) || (Double.parseDouble(amountStr) == Double.parseDouble(minimumStr)) || Double.parseDouble(additionalFee.getText().toString()) == 0) {
                                // The amounts are cached app-wide as the texts currently shown, so
                                // later screens see exactly what was displayed here.
                                App.getContext().setPayFeeNum(payFee.getText().toString());      //支付费用
                                App.getContext().setBuyFee(amountStr);                             //缓存认购金额
                                App.getContext().setSubscriptionFee(subscriptionFee.getText().toString());     //缓存认购费
                                // The cached bank label keeps only the last two characters of the
                                // selected account number.
                                App.getContext().setBanklist(channelname + "   ************" + depositacct.substring(depositacct.length() - 2, (depositacct).length()));//缓存用户开户银行与银行卡尾号

                                Intent intent = new Intent(PrivateDealBuyActivity.this, ConfirmApplyActivity.class);
                                intent.putExtra("fundName", getIntent().getStringExtra("fundName"));
                                intent.putExtra("buyFee", amountStr);
                                intent.putExtra("payFeeNum", payFee.getText().toString());
                                // Commas are removed, and the yuan fee is converted back to
                                // ten-thousand-yuan units. For example, "12,000" becomes "1.2".
                                intent.putExtra("subscriptionFee", Double.parseDouble(subscriptionFee.getText().toString().replace(",", "")) / 10000 + "");
                                intent.putExtra("bankName", channelname);
                                intent.putExtra("bankId", depositacct);
                                intent.putExtra("appointbuydate", getIntent().getStringExtra("appointbuydate"));
                                intent.putExtra("fundcode", getIntent().getStringExtra("fundcode"));
                                intent.putExtra("fundtype", getIntent().getStringExtra("fundtype"));
                                intent.putExtra("fundstatus", getIntent().getStringExtra("fundstatus"));
                                intent.putExtra("tano", getIntent().getStringExtra("tano"));
                                intent.putExtra("sharetype", getIntent().getStringExtra("sharetype"));

                                // The certificate number and holder name come from the incoming
                                // intent, not from the parsed card JSON.
                                intent.putExtra("certificateno", getIntent().getStringExtra("certificateno"));
                                intent.putExtra("userNameTxt", getIntent().getStringExtra("userNameTxt"));
                                intent.putExtra("flags", 1);//首次购买
                                intent.putExtra("userrisklevel", getIntent().getStringExtra("userrisklevel"));
                                intent.putExtra("fundrisklevel", getIntent().getStringExtra("fundrisklevel"));
                                intent.putExtra("fundCodeNum", getIntent().getStringExtra("fundCodeNum"));
                                // These four values belong to the currently selected card: the
                                // last parsed card, or the one chosen in the picker.
                                intent.putExtra("moneyaccount", moneyaccount);
                                intent.putExtra("channelid", channelid);
                                intent.putExtra("transactionaccountid", transactionaccountid);
                                intent.putExtra("depositacct", depositacct);
                                intent.putExtra("imageUrl", getIntent().getStringExtra("imageUrl"));
                                startActivity(intent);
                                // finish closes this screen, so going back from the confirm screen
                                // does not return here.
                                finish();
                            }else {
                                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                                builder.setTitle("");
                                builder.setMessage("递增金额为" + additionalFee.getText().toString().trim() + "万元，请输入正确的购买金额");
                                builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(android.content.DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        } else {
                            CustomDialog.Builder builder = new CustomDialog.Builder(this);
                            builder.setTitle("");
                            builder.setMessage("请输入" + Double.parseDouble(first_per_min_22) / 10000 + "万元以上金额");
                            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }

                    }

                    // An additional purchase checks only the minimum and maximum taken from the
                    // con_per values. The step rule is not applied.
                    if (flags == 2 && mEditText.getText() != null && !amountStr.isEmpty() && NumericUtils.isNumeric(amountStr)) {


                        if (Integer.parseInt(amountStr) > (Double.parseDouble(con_per_min_22) / 10000) || Integer.parseInt(amountStr) == (Double.parseDouble(con_per_min_22) / 10000)) {
                            if (Integer.parseInt(amountStr) > (Double.parseDouble(con_per_max_22) / 10000)) {
                                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                                builder.setTitle("");
                                builder.setMessage("请输入" + Double.parseDouble(con_per_max_22) / 10000 + "万元以下金额");
                                builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(android.content.DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            } else {
                                // The values are delivered to the caller's onActivityResult with
                                // result code 100. subscriptionFee is sent as its displayed yuan
                                // text, grouping separators included.
                                Intent intent = new Intent(PrivateDealBuyActivity.this, SiMuAddBuy.class);
                                intent.putExtra("accountNum", amountStr);
                                intent.putExtra("payFeeNum", payFee.getText().toString());
                                intent.putExtra("subscriptionFee", subscriptionFee.getText().toString());
                                setResult(100, intent);
                                finish();
                            }
                        } else {
                            CustomDialog.Builder builder = new CustomDialog.Builder(this);
                            builder.setTitle("");
                            builder.setMessage("请输入" + Double.parseDouble(con_per_min_22) / 10000 + "万元以上金额");
                            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    }
                }
                break;
        }
    }

    //底部弹出对话框
    private void replace() {
        // A new dialog and layout are built on every call. The fields dialog, banklist and
        // selectbank always refer to the latest ones.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        banklist = (ListView) inflate.findViewById(R.id.banklist);
        selectbank = (LinearLayout) inflate.findViewById(R.id.selectbank);
        // 将布局设置给Dialog
        dialog.setContentView(inflate);

        // The sheet is anchored to the bottom and stretched to the full width of the display.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = d.getWidth();
        dialog.getWindow().setAttributes(params);

        dialog.show();//显示
        // The "add card" row closes the sheet and opens the card management screen. Cards added
        // there are not loaded into this screen's lists.
        selectbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(PrivateDealBuyActivity.this, MyBankCard.class));
            }
        });
        // With no parsed cards, the list gets no adapter, and only the add-card row can be used.
        if (list.size() > 0) {
            //设置listview的adapter
            banklist.setAdapter(new BankSearchAdapter());
            Unity.setListViewHeightBasedOnChildren(banklist);
            //给listview设置条目的点击事件
            banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    dialog.dismiss();

                    // Copies index i of every parallel list into the selected-card fields, so the
                    // label and the values sent by onViewClick agree.
                    xzyhk.setText("" + BankInformation.getBankName(channelidList.get(i)) + "(尾号" + depositacctList.get(i).substring(depositacctList.get(i).length() - 4, (depositacctList.get(i)).length()) + ")");
                    channelname = channelnameList.get(i);//开户银行名
                    depositacct = depositacctList.get(i);   //银行卡号明文
                    channelid = channelidList.get(i);   //银行卡id
                    depositacctByConfusion = list.get(i);
                    transactionaccountid = transactionaccountidList.get(i);//交易账号
                    moneyaccount = moneyaccountList.get(i);//资金账号
                }
            });
        }
    }

    /**
     * Rows come from the parallel card lists. list decides the row count, and channelidList and depositacctList are
     * read at the same position.
     */
    class BankSearchAdapter extends BaseAdapter {
        /**
         * The row count comes from list only, so channelidList and depositacctList need at least
         * as many entries.
         */
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row carries its holder in its tag. A new row is inflated and its views
            // are looked up once.
            ViewHolder holder = null;

            if (convertView == null) {
                //引入一个条目布局的id
                convertView = LayoutInflater.from(getApplication()).inflate(R.layout.item_selectbank, null, false);
                holder = new ViewHolder();
                holder.bankname = (TextView) convertView.findViewById(R.id.bankname);
                holder.danbixiee = (TextView) convertView.findViewById(R.id.danbixiee);
                holder.bankico = (TextView) convertView.findViewById(R.id.bankico);
                holder.linearsss = (LinearLayout) convertView.findViewById(R.id.linearsss);
                //将内部类对象压入这个view对象中
                convertView.setTag(holder);
            } else {
                //取出内部类对象
                holder = (ViewHolder) convertView.getTag();
            }
            // The label shows the bank name from the channel id and the last four characters of
            // the account, in the same format as the xzyhk label.
            holder.bankname.setText("" + BankInformation.getBankName(channelidList.get(position)) + "(尾号" + depositacctList.get(position).substring(depositacctList.get(position).length() - 4, (depositacctList.get(position)).length()) + ")");
            holder.danbixiee.setVisibility(View.GONE);
            // Each branch pairs exact matches with one contains match, and each picks an icon
            // drawable. When no branch matches, the background is not changed.
            if (channelidList.get(position).equals("7101") || channelidList.get(position).equals("1102") || channelidList.get(position).contains("7201")) {
                holder.bankico.setBackgroundResource(R.drawable.gsbank);
            } else if (channelidList.get(position).equals("7102") || channelidList.get(position).equals("1103") || channelidList.get(position).contains("7202")) {
                holder.bankico.setBackgroundResource(R.drawable.nybank);
            } else if (channelidList.get(position).equals("7104") || channelidList.get(position).equals("1104") || channelidList.get(position).contains("7203")) {
                holder.bankico.setBackgroundResource(R.drawable.zgbank);
            } else if (channelidList.get(position).equals("7103") || channelidList.get(position).equals("1105") || channelidList.get(position).contains("7204")) {
                holder.bankico.setBackgroundResource(R.drawable.jsbank);
            } else if (channelidList.get(position).equals("7108") || channelidList.get(position).equals("1301") || channelidList.get(position).contains("7205")) {
                holder.bankico.setBackgroundResource(R.drawable.jtbank);
            } else if (channelidList.get(position).equals("7111") || channelidList.get(position).equals("1303") || channelidList.get(position).contains("7207")) {
                holder.bankico.setBackgroundResource(R.drawable.gdbank);
            } else if (channelidList.get(position).equals("7112") || channelidList.get(position).equals("1308") || channelidList.get(position).contains("7211")) {
                holder.bankico.setBackgroundResource(R.drawable.zsbank);
            } else if (channelidList.get(position).equals("7106") || channelidList.get(position).equals("8409") || channelidList.get(position).contains("7212")) {
                holder.bankico.setBackgroundResource(R.drawable.xybank);
            } else if (channelidList.get(position).equals("7107") || channelidList.get(position).equals("1310") || channelidList.get(position).contains("7213")) {
                holder.bankico.setBackgroundResource(R.drawable.pfbank);
            } else if (channelidList.get(position).equals("7109") || channelidList.get(position).equals("1311") || channelidList.get(position).contains("7216")) {
                holder.bankico.setBackgroundResource(R.drawable.yzbank);
            } else if (channelidList.get(position).equals("7105") || channelidList.get(position).equals("1410") || channelidList.get(position).contains("7214")) {
                holder.bankico.setBackgroundResource(R.drawable.pabank);
            } else if (channelidList.get(position).equals("7110") || channelidList.get(position).equals("1318") || channelidList.get(position).contains("7206")) {
                holder.bankico.setBackgroundResource(R.drawable.zxbank);
            } else if (channelidList.get(position).equals("7113") || channelidList.get(position).equals("9016") || channelidList.get(position).equals("0306") || channelidList.get(position).contains("7210")) {
                holder.bankico.setBackgroundResource(R.drawable.gfbank);
            } else if (channelidList.get(position).equals("7114") || channelidList.get(position).equals("9016") || channelidList.get(position).equals("0304") || channelidList.get(position).contains("7208")) {
                holder.bankico.setBackgroundResource(R.drawable.hx_icon);
            }

            // A row view returned here may be passed back later as convertView for another
            // position.
            return convertView;
        }

        /**
         * Caches the row's child views so that a recycled row skips findViewById.
         */
        class ViewHolder {
            TextView bankname;
            TextView danbixiee;
            TextView bankico;
            LinearLayout linearsss;
        }
    }
}
