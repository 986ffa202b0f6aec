/*
 * Runs the payment screen for a fund diagnosis purchase, offering three ways to pay chosen by the
 * `way` field: a diagnosis card from the user's coupons ("1"), a bank agreement payment ("0") or
 * the `WxPayActivity` screen ("2", the default). On creation it reads the price, an optional
 * discounted `newprice` and the chosen funds from the intent, and queries `SelectZdVip` for the
 * user's diagnosis cards. The pay button needs the risk-notice checkbox, then a confirmation
 * dialog, then `payYesClick` dispatches on `way`. Server replies come back through `onReceiveData`
 * keyed by `ApiType`; a successful card payment or purchase submits `GETISSUE`, whose "0000" reply
 * opens the success screen and finishes this activity.
 */
package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.BankCardListAdapter;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.beans.Myselect.GMFundOptionals;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.beans.diagnos.CombinedDiagnosis;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.home.publicfund.AgainAuthentication;
import com.telratro.myfund.myfund.issue.IssueSussectActivity;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.ResultDialog;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.touchId.TouchId;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewIsussePayActivity
        extends BaseActivity {

    private ImageView checkImg;
    private Button bt_applydeal;

    private TextView tv_xiee, tv_xiee2, tv_xiee1;
    /**
     * `newprice` of "0" means no discount; any other value is the amount actually charged, while
     * `oldprice` keeps the original `price` for display.
     */
    private String oldprice, newprice = "0";
    private LinearLayout lin_agreement;
    private TextView paymoney;
    private ImageView quan1, quan;
    private TextView readTime;
    private TextView paymode;
    private LinearLayout lv_paymoney;
    private ImageView image_jifen;
    private TextView bank;
    /**
     * These five card fields are filled by `showBank` or a bank list pick in `dialogshow`. They
     * are then read by `GET_BUYISSUE` and by the re-authentication intent.
     */
    private String bankCardCode;
    private String channelId;
    private String paycenterid;
    private String channelName, depositName, risk;
    private LinearLayout ly_yhk, ly_zdk, ly_vx;
    private ByteArrayInputStream tInputStringStream;
    /**
     * "0" bank agreement, "1" diagnosis card, "2" `WxPayActivity`; changed only by the three
     * payment rows in `onViewClick`.
     */
    private String way = "2";
    private TextView realpaymoney;
    private BiometricPromptManager manager;
    private String PassWord;
    private EditText mPassWord;
    private MyDES desEpt;
    private List<NewBankList.DataBean> bankLists;
    private List<Banks> banks = new ArrayList<>();
    /**
     * True once the user has ticked the risk notice; the pay button refuses to continue while it
     * is false.
     */
    private boolean stat;
    private ResultDialog customDialog3;
    private String hfsignresult;
    private List<GMFundOptionals> op = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Both are static, so their values outlive this instance: `count1` becomes "1" in
     * `GET_BUYISSUE` and is copied into `ReturnResult` after each `GETISSUE` request is sent.
     */
    private static String ReturnResult;
    private static String count1;
    private String sub;
    /**
     * Assigned to the current instance in `setContentView`, so it refers to the most recently
     * created screen.
     */
    public static NewIsussePayActivity newIsussePayActivity;
    /**
     * Parallel lists from the `SelectZdVip` reply; they stay null when that reply is empty or
     * "[]". Index 0 of each is the card redeemed, with the name sent as Title and the code as
     * Password.
     */
    private List<String> FundCode;
    private List<String> FundName;
    private String price;
    private String PassWord2;
    private String status;
    private Dialog dialog;
    private View inflate;
    private ListView banklist;
    private LinearLayout selectbank, lv_yhk;
    private TextView exchange;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_new_isussect);
        price = getIntent().getStringExtra("price");
        // A missing "newprice" extra falls back to "0", which selects the undiscounted display and
        // payment paths.
        newprice = getIntent().hasExtra("newprice") ? getIntent().getStringExtra("newprice") : "0";
        oldprice = price;
        risk = App.getContext().getRisklevel();
        newIsussePayActivity = this;
        // Each `list` entry must contain "-", because the issue descriptions keep only the text
        // before the first "-".
        list = getIntent().getStringArrayListExtra("list");
        op = (List<GMFundOptionals>) getIntent().getSerializableExtra("op");


        RequestParams requestParams = new RequestParams(this);
        requestParams.put("mobile", App.getContext().getCustno());
        // The reply is handled in the `SelectZdVip` branch of `onReceiveData`, which fills
        // `FundCode`/`FundName` that the card payment path depends on.
        execApi(ApiType.SelectZdVip, requestParams, this);
    }

    @Override
    protected void initViews() {
        checkImg = findViewById(R.id.checkImg);
        bt_applydeal = findViewById(R.id.bt_applydeal);
        // Field names and view ids are crossed here: `tv_xiee` holds `R.id.tv_xiee1` and
        // `tv_xiee1` holds `R.id.tv_xiee`. Later code writes card limits to `tv_xiee` and the card
        // name to `tv_xiee1`.
        tv_xiee = findViewById(R.id.tv_xiee1);
        tv_xiee2 = findViewById(R.id.tv_xiee2);
        tv_xiee1 = findViewById(R.id.tv_xiee);
        lv_yhk = findViewById(R.id.lv_yhk);
        paymoney = findViewById(R.id.paymoney);
        quan1 = findViewById(R.id.quan1);
        readTime = findViewById(R.id.readTime);
        readTime = findViewById(R.id.readTime);
        paymode = findViewById(R.id.paymode);
        lv_paymoney = findViewById(R.id.lv_paymoney);
        quan = findViewById(R.id.quan);
        image_jifen = findViewById(R.id.image_jifen);
        bank = findViewById(R.id.bank);
        ly_yhk = findViewById(R.id.ly_yhk);
        ly_vx = findViewById(R.id.ly_vx);
        ly_zdk = findViewById(R.id.ly_zdk);
        realpaymoney = findViewById(R.id.realpaymoney);
        // With a discount, e.g. price "99" and newprice "59", the original "99 " is struck through
        // and "59元" is shown as the real amount; without one, the discount row is hidden.
        if (!newprice.equals("0")) {
            paymoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            paymoney.setText(price + " ");
            realpaymoney.setText(newprice + "元");
        } else {
            paymoney.setText(price + "元");
            realpaymoney.setVisibility(View.GONE);
        }

        // Each id registered here routes its clicks to `onViewClick`.
        findViewAddListener(R.id.bt_applydeal);
        findViewAddListener(R.id.quan1);
        findViewAddListener(R.id.quan);
        findViewAddListener(R.id.image_jifen);
        findViewAddListener(R.id.tv_xiee2);
        findViewAddListener(R.id.checkImg);
        findViewAddListener(R.id.readTime);
        findViewAddListener(R.id.exchange);
        findViewAddListener(R.id.bt_applydeal);
        findViewAddListener(R.id.ly_vx);
        findViewAddListener(R.id.ly_yhk);
        findViewAddListener(R.id.ly_zdk);

    }

    @Override
    protected void onViewClick(View view) {
        // Any progress dialog left by the base class is closed before handling the click.
        disMissDialog();
        switch (view.getId()) {
            // Diagnosis card payment needs no amount, so the amount row is hidden and `way`
            // becomes "1".
            case R.id.ly_zdk:
                image_jifen.setImageResource(R.drawable.radio_checked);
                quan.setImageResource(R.drawable.circular);
                quan1.setImageResource(R.drawable.circular);
                lv_paymoney.setVisibility(View.VISIBLE);
                lv_paymoney.setVisibility(View.GONE);
                way = "1";
                break;
            case R.id.ly_yhk:
                quan.setImageResource(R.drawable.radio_checked);
                quan1.setImageResource(R.drawable.circular);
                image_jifen.setImageResource(R.drawable.circular);
                paymode.setText("实付金额:   ");
                if (newprice.equals("0")) {
                    paymoney.setText(oldprice + " ");
                } else {
                    paymoney.setText(oldprice + " ");
                }
                lv_paymoney.setVisibility(View.VISIBLE);
                lv_paymoney.setVisibility(View.VISIBLE);

                way = "0";
                break;
            case R.id.ly_vx:
                quan1.setImageResource(R.drawable.radio_checked);
                quan.setImageResource(R.drawable.circular);
                image_jifen.setImageResource(R.drawable.circular);
                paymode.setText("实付金额:   ");
                if (newprice.equals("0")) {
                    paymoney.setText(oldprice + "元");
                } else {
                    paymoney.setText(oldprice + " ");
                }
                lv_paymoney.setVisibility(View.VISIBLE);
                lv_paymoney.setVisibility(View.VISIBLE);
                way = "2";
                break;
            // Toggles the risk-notice agreement; the icon and `stat` always change together.
            case R.id.checkImg:
                if (stat) {
                    checkImg.setImageResource(R.drawable.radio_unchecked);
                    stat = false;
                } else {
                    checkImg.setImageResource(R.drawable.radio_checked);
                    stat = true;
                }
                break;
            case R.id.exchange:
                startActivity(new Intent(NewIsussePayActivity.this,DCTvipHomeActivity.class));
                break;
            // Payment starts only after agreement and an explicit "是" in the confirmation dialog.
            // That dialog's title shows the discounted amount when `newprice` is set, else the
            // original amount.
            case R.id.bt_applydeal:
                Log.e(TAG, "onViewClick: bt_applydeal");
                if (!stat) {
                    showToast("请仔细阅读风险提示");
                    return;
                }
                com.telratro.myfund.utils.Dialog dialog1 = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle, R.layout.customdialog5);
                dialog1.setTitle("确认支付" + (newprice.equals("0") ? paymoney.getText().toString() : realpaymoney.getText().toString()));
                dialog1.setMessage("支付后不予退款，敬请谅解！");
                dialog1.setNoOnclickListener("否", () -> {
                    dialog1.dismiss();
                });

                dialog1.setYesOnclickListener("是", () -> {
                    payYesClick();
                    dialog1.dismiss();
                });
                dialog1.show();
                break;
            case R.id.tv_xiee2:
                // `dialog` is only built by `dialogshow`, so until then this click does nothing.
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.readTime:
                // The ID number is masked to its first and last character with a fixed run of
                // asterisks between them. This needs a non-empty ID number, or `substring` throws.
                String s = "https://portal.example/kfit/page/weixin/zdAgreement.html?userName=" + App.getContext().getDepositacctName() + "&uId=" + App.getContext().getIdCard().substring(0, 1) + "****************" +
                        App.getContext().getIdCard().substring(App.getContext().getIdCard().length() - 1, App.getContext().getIdCard().length());
                Log.e("地址是", "onViewClick: " + s);
                Intent intent = new Intent(NewIsussePayActivity.this, WebActivity.class);
                intent.putExtra("Url", s);
                intent.putExtra("title", "基金诊断服务协议");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onReceiveData(ApiType type, String json) {
        super.onReceiveData(type, json);
        // Purchase reply. After unwrapping by `XMLUtils`, `returnstatus` decides the branch: the
        // unauthenticated code opens re-authentication with the selected card details; "000000"
        // records the diagnosis issue; anything else is shown to the user.
        if (type == ApiType.GET_BUYISSUE) {
            if (json != null) {
                if (!json.equals("")) {
                    String result = XMLUtils.xmlReturn(json, this);
                    JSONObject json2;
                    try {
                        json2 = new JSONObject(result);
                        String jsonresult = json2.getString("returnstatus");
                        if (jsonresult.contains("9992未鉴权，请与管理员联系！")) {
                            showToast(jsonresult);
                            Intent intent = new Intent(this, AgainAuthentication.class);
                            intent.putExtra("bankCard", bankCardCode);
                            intent.putExtra("channelid", channelId);
                            intent.putExtra("hfsignresult", hfsignresult);
                            intent.putExtra("paycenterid", paycenterid);
                            intent.putExtra("channelname", channelName);
                            startActivity(intent);
                        } else if (jsonresult.contains("000000")) {
                            // Each entry is prepended, so for list ["A-1","B-2"] the description
                            // becomes "A/" and then "B/A/": reversed order with a trailing slash.
                            String description = "";
                            for (int i = 0; i < list.size(); i++)
                                description = list.get(i).substring(0, list.get(i).indexOf("-")) + "/" + description;
                            Date date = new Date();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String addDate = simpleDateFormat.format(date);
                            RequestParams requesparams = new RequestParams(this);
                            requesparams.put("mobile", App.getContext().getCustno());
                            requesparams.put("description", description);
                            requesparams.put("addDate", addDate);
                            requesparams.put("riskLevel", risk);
                            requesparams.put("issueCount", "0");
                            // The value comes from the intent extra spelled "slove" but is sent
                            // under the key "solve".
                            requesparams.put("solve", getIntent().getStringExtra("slove"));
                            execApi(ApiType.GETISSUE, requesparams);
                            ReturnResult = count1;
                        } else {
                            showToastLong(jsonresult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (type == ApiType.GETISSUE) {
            if (json != null && !json.equals("")) {
                try {
                    String result1 = XMLUtils.xmlReturn(json, this);
                    JSONArray jsonArray = new JSONArray(result1);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.getJSONObject(0).getString("ReturnResult").equals("0000")) {
                            Intent intent = new Intent(this, IssueSussectActivity.class);
                            startActivity(intent);
                            // The email notice is sent before `finish`, while this activity can
                            // still supply the request context.
                            sendMessageToService("App专家诊断购买-支付成功");
                            finish();
                        } else {
                            showToast("提交失败");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else if (type == ApiType.GET_MEMDERZDPPAY) {

            try {
                String result1 = XMLUtils.xmlReturn(json, this);
                JSONArray jsonArray = new JSONArray(result1);
                String string = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    string = jsonArray.getJSONObject(i).getString(
                            "ReturnResult");
                }
                // On success the issue is recorded and the same first card (`FundName`/`FundCode`
                // index 0) is sent to `GET_UPADTEZDVIP`. That card was checked to exist in
                // `payYesClick` before this request went out.
                if (string.equals("成功")) {
                    String description = "";
                    for (int i = 0; i < list.size(); i++)
                        description = list.get(i).substring(0, list.get(i).indexOf("-")) + "/" + description;
                    Date date = new Date();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String addDate = simpleDateFormat.format(date);
                    RequestParams requesparams1 = new RequestParams(this);
                    requesparams1.put("mobile", App.getContext().getCustno());
                    requesparams1.put("description", description);
                    requesparams1.put("addDate", addDate);
                    requesparams1.put("riskLevel", risk);
                    requesparams1.put("issueCount", 0);
                    requesparams1.put("solve", getIntent().getStringExtra("slove"));
                    execApi(ApiType.GETISSUE, requesparams1);
                    ReturnResult = count1;
                    RequestParams requestParams = new RequestParams(this);
                    requestParams.put("Title", FundName.get(0));
                    requestParams.put("Password", FundCode.get(0));
                    execApi(ApiType.GET_UPADTEZDVIP, requestParams);
                } else {
                    disMissDialog();
                    showToast(string);
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type == ApiType.SelectZdVip) {
            if (json != null && !json.equals("")) {
                // The raw reply is compared with "[]" before XML unwrapping; in that case and on
                // an empty reply the lists stay null, which `payYesClick` treats as having no
                // card.
                if (!json.equals("[]")) {
                    Log.i("TAG", json + "*******************json****************");
                    try {
                        // Fresh lists are created for each reply, so a repeated query replaces the
                        // cards instead of appending to them.
                        FundCode = new ArrayList<>();
                        FundName = new ArrayList<>();
                        String result2 = XMLUtils.xmlReturn(json, this);
                        JSONArray jsonArray2 = new JSONArray(result2);
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject jsonObject = jsonArray2.getJSONObject(i);
                            String FundCode2 = jsonObject.getString("FundCode");
                            String FundName2 = jsonObject.getString("FundName");
                            FundCode.add(FundCode2);
                            FundName.add(FundName2);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs for every `SelectZdVip` reply, empty or not, closing the progress dialog.
            disMissDialog();
        }
    }


    /**
     * Builds a full-width bottom sheet listing `bankLists` through `BankCardListAdapter`. Picking
     * a row copies that card's account, channel, pay center and holder name into the fields used
     * for purchase. `bankLists` must be set before this is called.
     */
    public void dialogshow() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        findViewAddListener(R.id.ly_yhk);
        banklist = (ListView) inflate.findViewById(R.id.banklist);
        selectbank = (LinearLayout) inflate.findViewById(R.id.selectbank);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
        BankCardListAdapter adapter = new BankCardListAdapter(this, bankLists, banks);
        banklist.setAdapter(adapter);
        // Sets the `ListView` height from its rows so the whole list fits inside the dialog.
        Unity.setListViewHeightBasedOnChildren(banklist);
        selectbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewIsussePayActivity.this, MyBankCard.class));
                dialog.dismiss();
            }
        });

        banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                status = "1";
                TextView danbixiee = view.findViewById(R.id.danbixiee);
                TextView tv_xiee4 = view.findViewById(R.id.bankname);
                tv_xiee.setText("," + danbixiee.getText().toString());
                // The default-card tag is stripped so only the bank name shows in the summary.
                tv_xiee1.setText(tv_xiee4.getText().toString().replace("【默认卡】", ""));
                NewBankList.DataBean bankEntity = bankLists.get(position);
                bankCardCode = bankEntity.getDepositacct();
                channelId = bankEntity.getChannelid();
                paycenterid = bankEntity.getPaycenterid();
                channelName = bankEntity.getChannelname();
                depositName = bankEntity.getDepositacctname();
                dialog.dismiss();
                bt_applydeal.setEnabled(true);
                Log.e("支付方式为：", status);
                if (status.equals("1")) {
                    quan.setImageResource(R.drawable.radio_checked);
                    lv_paymoney.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 发送邮件通知
     */
    private void sendMessageToService(String text) {
        // Sends the notice text by email together with the user's mobile number and account holder
        // name.
        SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), text);
    }

    /**
     * Chooses how to confirm payment: a stored "pay" setting containing "true" selects biometrics,
     * otherwise the password sheet opens.
     */
    private void initDialog() {
        manager = BiometricPromptManager.from(this, "输入交易密码进行交易");
        String on = TouchId.getTouchId(this, "pay");
        if (on.contains("true")) {
            touchId();
        } else {
            inputPassword();
        }
    }

    /**
     * Without sensor hardware only a toast is shown; without enrolled fingerprints it falls back
     * to the password sheet. A successful scan reuses the stored encoded password and starts the
     * purchase, while failure, error and cancel only log.
     */
    private void touchId() {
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
                        PassWord = App.getContext().getEncodePassWord();
                        GET_BUYISSUE();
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
                inputPassword();
            }
        } else {
            showToast("您的手机不支持指纹识别");
        }
    }

    private void inputPassword() {
        /*输入密码*/
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View pay_password = LayoutInflater.from(this).inflate(R.layout.pay_edit_password, null);
        ImageView close = pay_password.findViewById(R.id.close);
        TextView forget = pay_password.findViewById(R.id.forget);
        mPassWord = pay_password.findViewById(R.id.mPassWord);
        TextView sure = pay_password.findViewById(R.id.sure);
        dialog.setContentView(pay_password);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
        // Clearing this flag lets the soft keyboard appear for the `EditText` inside the dialog
        // window.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyClose(pay_password);
                dialog.dismiss();
            }
        });

        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(NewIsussePayActivity.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
                NewIsussePayActivity.this.finish();
            }
        });

        // All three callbacks apply the same color rule. `beforeTextChanged` sees the text before
        // the edit, so the later two callbacks settle the final color: blue when non-empty, grey
        // when empty.
        mPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }
        });


        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyClose(pay_password);
                // Empty input does nothing. Otherwise the password is DES-encrypted with
                // `MyDES.PASSWORD_KEY` and URL-encoded, then compared with the stored encoded
                // password. The comparison only works if both were produced by this same pipeline.
                if (mPassWord.getText().toString().length() > 0) {
                    desEpt = new MyDES();
                    try {
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PassWord = URLEncoder.encode(PassWord);
                    if (!PassWord.equals(App.getContext().getEncodePassWord())) {

                        // A mismatch shows the type-0 result dialog and skips the purchase.
                        initDialog3(0);
                        dialog.dismiss();
                        return;
                    }
                    dialog.dismiss();
                    GET_BUYISSUE();
                }
            }
        });
        dialog.show();
        // The keyboard is requested after `show`, so the password field is attached and can take
        // focus.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }

    /**
     * Sends the purchase request, shows progress, marks `count1`, and starts `WxPayActivity` right
     * away without waiting for the reply. `bankCardCode` must already be set, since it is trimmed
     * here.
     */
    private void GET_BUYISSUE() {
        // applicationamount：购买总金额（分）
        RequestParams params = new RequestParams(getApplication());
        params.put("sessionId", App.getContext().getSessionid());

        // The amount in fen is formed by appending "00" to `price`, e.g. "99" becomes "9900". This
        // holds only for a whole-yuan price.
        params.put("applicationamount", price + "00");
        params.put("depositacctname", depositName);
        params.put("depositacct", bankCardCode.trim());
        params.put("branchcode", channelId);
        execApi(ApiType.GET_BUYISSUE, params);

        count1 = 1 + "";
        showProgressDialog();
        Intent intent = new Intent(this, WxPayActivity.class);
        intent.putStringArrayListExtra("list", list);
        intent.putExtra("price", price);
        intent.putExtra("slove", getIntent().getStringExtra("slove"));
        startActivity(intent);
    }

    /**
     * The window token hide that follows is what closes the keyboard for the given view.
     */
    private void KeyClose(View pay_password) {
        InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        systemService.showSoftInput(pay_password, InputMethodManager.SHOW_FORCED);
        systemService.hideSoftInputFromWindow(pay_password.getWindowToken(), 0);
    }

    /**
     * 强制显示软键盘
     */
    public void showKeyboard() {
        if (mPassWord != null) {
            mPassWord.setFocusable(true);
            mPassWord.setFocusableInTouchMode(true);
            mPassWord.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mPassWord.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mPassWord, 0);
        }
    }

    private void initDialog3(int type) {
        // Type 0 builds the `customdialog3` layout and type 1 `customdialog4`. Any other type
        // reuses the previous `customDialog3`, which is null until one of these has been built.
        if (type == 0) {
            customDialog3 = new ResultDialog(this, R.style.mystyle, R.layout.customdialog3);
        } else if (type == 1) {
            customDialog3 = new ResultDialog(this, R.style.mystyle, R.layout.customdialog4);
        }

        customDialog3.show();
    }

    private void showBank() {
        // Selects a card. A non-default entry makes card 0 the fallback and the loop continues,
        // while the first entry flagged "1" is taken and ends the loop. For flags ["0","1"], card
        // 0 is set first and then replaced by card 1; with no flagged card, card 0 remains.
        for (int i = 0; i < bankLists.size(); i++) {
            String flag = bankLists.get(i).getFlag();
            if (!flag.trim().equals("1")) {
                /*当前卡非默认卡时先取第一张卡*/
                NewBankList.DataBean bankEntity = bankLists.get(0);
                bankCardCode = bankEntity.getDepositacct();
                channelId = bankEntity.getChannelid();
                paycenterid = bankEntity.getPaycenterid();
                channelName = bankEntity.getChannelname();
                depositName = bankEntity.getDepositacctname();
                // The label shows the last four digits of the account number, so the account must
                // be at least four characters long.
                tv_xiee1.setText(BankInformation.getBankName(channelId) + "(" + "尾号" + bankCardCode
                        .substring(bankCardCode.length() - 4) + ")");
                String BankInformation1 = BankInformation.getBankName(channelId);
                for (int i1 = 0; i1 < banks.size(); i1++) {
                    Banks bankEntity1 = banks.get(i1);
                    String BankInformation2 = BankInformation.getBankName(bankEntity1.getChannelid());
                    // `contains` plus equal length amounts to equal bank names. The first bank
                    // with the same name supplies the single-deal and single-day limits.
                    if (BankInformation1.contains(BankInformation2) && BankInformation1.length() == BankInformation2.length()) {
                        String singleDayLimit = bankEntity1.getSingleDayLimit();
                        String singleDealLimit = bankEntity1.getSingleDealLimit();
                        tv_xiee.setText(",单笔" + singleDealLimit + ",单日" + singleDayLimit);
                        break;
                    }
                }
            } else {
                NewBankList.DataBean bankEntity = bankLists.get(i);
                int Toflag = Integer.parseInt(bankEntity.getFlag().trim());
                if (Toflag == 1) {
                    bankCardCode = bankEntity.getDepositacct();
                    channelId = bankEntity.getChannelid();
                    paycenterid = bankEntity.getPaycenterid();
                    channelName = bankEntity.getChannelname();
                    depositName = bankEntity.getDepositacctname();
                    tv_xiee1.setText(BankInformation.getBankName(channelId) + "(" + "尾号" + bankCardCode
                            .substring(bankCardCode.length() - 4) + ")");
                    String BankInformation1 = BankInformation.getBankName(channelId);
                    for (int i1 = 0; i1 < banks.size(); i1++) {
                        Banks bankEntity1 = banks.get(i1);
                        String BankInformation2 = BankInformation.getBankName(bankEntity1.getChannelid());
                        if (BankInformation1.contains(BankInformation2) && BankInformation1.length() == BankInformation2.length()) {
                            String singleDayLimit = bankEntity1.getSingleDayLimit();
                            String singleDealLimit = bankEntity1.getSingleDealLimit();
                            tv_xiee.setText(",单笔" + singleDealLimit + ",单日" + singleDayLimit);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /*按所选支付方式发起支付*/
    private void payYesClick() {
        // Card path: without a card from the `SelectZdVip` reply the user is told none is
        // available and nothing is sent. Otherwise the first card is redeemed and the reply is
        // handled in the `GET_MEMDERZDPPAY` branch.
        if (way.equals("1")) {
            if (FundName == null || FundName.isEmpty()) {
                showToast("您的卡券中没有可用的诊断卡");
                return;
            }
            RequestParams requestParams = new RequestParams(this);
            requestParams.put("Title", FundName.get(0));
            requestParams.put("Password", FundCode.get(0));
            execApi(ApiType.GET_MEMDERZDPPAY, requestParams);

        } else if (way.equals("0")) {

            CombinedDiagnosis wxpayYueBean = new CombinedDiagnosis();
            String description = "";
            for (int i = 0; i < op.size(); i++)
                description = op.get(i).getFundName() + ":" + op.get(i).getFundCode() + ":" + op.get(i).getMoney() + "/" + description;
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String addDate = simpleDateFormat.format(date);
            wxpayYueBean.setMobile(App.getContext().getCustno());
            wxpayYueBean.setDescription(description);
            wxpayYueBean.setAddDate(addDate);
            wxpayYueBean.setRiskLevel(risk);
            wxpayYueBean.setIssueCount("0");
            wxpayYueBean.setSolve(getIntent().getStringExtra("slove"));
            float amount = Float.parseFloat(price);
            // Converts yuan to fen. For price "19.9": float 19.9 gives "19.9"; times 100 is
            // 1990.0; scale 2 rounding down gives "1990.00"; cutting at "." leaves "1990". The
            // string detour avoids the float's binary error.
            String amountText = new BigDecimal(String.valueOf(amount)).multiply(new BigDecimal(100)).setScale(2, RoundingMode.DOWN).toPlainString();
            sub = amountText;
            String fenPrice = amountText.substring(0, amountText.indexOf(".") + 0);
            // With a discount, the charge uses `newprice` with "00" appended instead of the
            // converted `price`.
            if (newprice.equals("0")) {
                FYAgreementPayment.order(this, App.getContext().getCustno(), fenPrice, "基金组合诊断", "1", "", "", wxpayYueBean, description, getIntent().getStringExtra("slove"), App.getContext().getRisklevel());
            } else {
                FYAgreementPayment.order(this, App.getContext().getCustno(), newprice + "00", "基金组合诊断", "1", "", "", wxpayYueBean, description, getIntent().getStringExtra("slove"), App.getContext().getRisklevel());
            }

        } else {
            // Default path: `WxPayActivity` receives the fund list, the amount to charge
            // (`newprice` when discounted, else `price`), the "slove" extra and the option
            // description.
            String description = "";
            for (int i = 0; i < op.size(); i++)
                description = op.get(i).getFundName() + ":" + op.get(i).getFundCode() + ":" + op.get(i).getMoney() + "/" + description;
            Intent intent = new Intent(this, WxPayActivity.class);
            intent.putStringArrayListExtra("list", list);
            if (newprice.equals("0")) {
                intent.putExtra("price", price);
            } else {
                intent.putExtra("price", newprice);
            }
            intent.putExtra("slove", getIntent().getStringExtra("slove"));
            intent.putExtra("description", description);
            startActivity(intent);
        }
    }
}
