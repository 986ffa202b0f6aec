/*
 * Runs a screen for topping up one fixed fund (code 162206), paid either from a bound bank card or
 * by remittance. Each time the screen resumes it loads bank metadata and then the customer's bound
 * cards, which pick a default card and build the card pickers. It also loads fund detail and then
 * coupons, which feed the coupon sheet. The selected card's identifiers, the coupon deduction
 * total and the payment mode live in shared fields that every later request reads. Submitting runs
 * checkpay, then fingerprint or trade-password entry, applyDeal, a contract check, purchase, the
 * DynamicLinkUtil callback, the order reply in onReceiveData, ready-pay, and finally getHfQuery
 * polling until a final result arrives.
 */
package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.PayLoadResultActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.BankCardListAdapter;
import com.telratro.myfund.adapter.SingleListItemView;
import com.telratro.myfund.adapter.SingleListView;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.beans.CardCoupon;
import com.telratro.myfund.beans.GetFundDetailInfo;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.Account_opening.ImproveInformationActivity;
import com.telratro.myfund.myfund.Account_opening.UploadCertificateActivity;
import com.telratro.myfund.myfund.Account_opening.UploadIDCardActivity;
import com.telratro.myfund.myfund.home.hengbaobao.HbbbugSuccessActivity;
import com.telratro.myfund.myfund.home.publicfund.AgainAuthentication;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.myfund.precisefinace.RelatedAgreementsActivity;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui_new.NewHuiKuanActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DataConversion;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.BigDouble;
import com.telratro.myfund.utils.CashierInputFilter;
import com.telratro.myfund.utils.GloableConfig;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.PrintUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.CustomDialog;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Receives DynamicLinkUtil callbacks through success and error, and both of them forward the
 * purchase parameters to the order API. Everything else runs on the UI thread, in network
 * callbacks marshalled back with runOnUiThread, or on short worker threads.
 */
public class NewActivityHbbRecharge extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener {
    /**
     * Key used with MyDES to encrypt the mobile number, the identity number and the card number
     * before they are sent in payment, notification and contract-check requests.
     */
    private static final String DES_KEY = "DES_KEY_PLACEHOLDER";
    private Bundle bundle;
    private UUID deviceUuid;
    private List<GetFundDetailInfo> fundDetailInfos;
    private CardView youhui;
    private EditText ed_deal_jine;
    /**
     * Views looked up in initViews and setViewListener. paymoney shows the input amount minus the
     * coupon deduction, and show is the inline validation hint that checkpay reveals.
     */
    private TextView bt_applydeal, show, fundname_lv, fundcode_lv, yuans, tv_moneyin2, ye, count, paymoney, tv_moneyin, del_edit, tv_hbbmoney, shouxufei, buy1000, buy2000, buy5000, buy10000, agree, hk, tv_xiee, tv_xiee1, tv_xiee2;
    private LinearLayout ly_coupon12, lv_paymoney, ly_coupon, ly_hbb, selectbank;
    private View view1;
    /**
     * bankCardCode, channelid, paycenterid, channelname and moneyaccount describe the selected
     * card; showBank or a card-picker row fills them, and purchase, ready-pay and
     * re-authentication read them. id holds the comma-joined IDs of the selected coupons, built
     * from tan for instant coupons or tanmj for full-reduction coupons. vaild is the ID-card
     * validity text from queryAllInfo.
     */
    private String fundCode, fundName, fundType = "2", shareType, risklevel, sessionId, liqDate, per_min_22 = "0.01", per_max_22, id, code, flag, msg, tan = "", moneyin, channelname, paycenterid, channelid, appsheetserialno, transactionaccountid, hfsignresult, tanmj = "", moneyaccount, moneyaccount2, certificateno, vaild, bankCardCode, localHostIp;
    /**
     * Payment mode used by checkpay: 1 is bank-card payment, 2 is remittance, and 5 makes checkpay
     * ask the user to choose a card.
     */
    private int pay = 1;
    /**
     * Set to 2 by applyDeal right before the contract check starts.
     */
    private int flags;
    private JSONObject accountIdcard;
    private List<NewBankList.DataBean> bankLists;
    /**
     * results holds instant-deduction coupons and mjlist holds full-reduction coupons. GETCOUPON
     * clears and refills both, and coupon selection is stored on each CardCoupon as the string
     * "true" or "false".
     */
    private List<CardCoupon> results = new ArrayList<>(), mjlist = new ArrayList<>();
    /**
     * dialog is the card-payment card sheet, or the bind-card prompt when no card is bound.
     * dialog3 is the remittance card sheet, and dialogCoupon is the coupon bottom sheet.
     */
    private Dialog dialog, dialog1, dialogCoupon, dialog3;
    private View inflate, inflate1, header;
    private List<RedeemSearchResult> results1;
    private int version = 0;
    /**
     * Fingerprint gate read by initDialog: 1 allows a fingerprint attempt, and a failure, error or
     * cancel sets it to 2 so later submissions go straight to password entry.
     */
    private int flagss = 1;

    /**
     * Payment-mode string: "1" is card, "2" is remittance and "5" means no card is bound. The text
     * watcher only checks card limits when it contains "1", and the coupon row refuses coupons
     * when it equals "2".
     */
    private String s = "1";
    /**
     * Per-transaction limit text of the selected card, either a plain number or a number with a 万
     * suffix, which the checks scale by 10000 (so "5万" means 50000).
     */
    private String singleDealLimit2;
    private String con_per_min_22, con_per_max_22;
    /**
     * Total deduction subtracted from the input amount to get paymoney. It is always recomputed as
     * del plus d.
     */
    private double delete = 0;
    /**
     * del is the selected full-reduction coupon's amount and d is the sum of the selected instant
     * coupons. For example, d of 20 plus del of 10 gives delete of 30, so an input of 100 shows
     * 70.00 payable.
     */
    private double del = 0, d = 0;
    /**
     * When true, checkpay stops at a reminder to read the risk notes instead of validating.
     */
    private boolean stat = false;
    private List<Banks> banks = new ArrayList<>();
    /**
     * Created in initDialog for each submission and used by touchId.
     */
    private BiometricPromptManager manager;
    private String yhq = "展开",yhq1 = "展开";
    private String Msg = "0";

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // Called by the base activity before initViews. It publishes this instance statically and
        // reads the identity number that getAuthentication later encrypts.
        setContentView(R.layout.new_activity_hbb_recharge);
        instance = this;
        certificateno = App.getContext().getIdCard();
    }

    /**
     * Static handle to the most recently created instance of this screen, so other screens can
     * reach it.
     */
    public static NewActivityHbbRecharge instance;
    private List<RedeemSearchResult> results2 = new ArrayList<>();
    /**
     * Minimum order amount of the selected full-reduction coupon, or null when none is selected.
     * The coupon sheet's confirm button and the submit button both refuse to continue while the
     * input is below it.
     */
    private String ismj = null;
    /**
     * Row index last clicked in the full-reduction list, with -1 meaning none. A second click on
     * the same index toggles that coupon instead of selecting it afresh.
     */
    private int selectPosition = -1;
    private DecimalFormat df = new DecimalFormat("0.##");

    @Override
    protected void initViews() {
        setTitle("恒宝宝充值");
        bt_applydeal = (TextView) findViewById(R.id.bt_applydeal);
        show = (TextView) findViewById(R.id.show);
        fundname_lv = (TextView) findViewById(R.id.fundname);
        header = findViewById(R.id.header);
        youhui = (CardView) findViewById(R.id.card_youhui);
        ImmersionBar.with(this).titleBar(header).init();
        fundcode_lv = (TextView) findViewById(R.id.fundcode);
        shouxufei = (TextView) findViewById(R.id.shouxufei);
        ed_deal_jine = (EditText) findViewById(R.id.ed_deal_jine);
        // CashierInputFilter caps typed amounts at 999999999.99. Truncation to two decimals
        // happens separately in textWatcher.
        InputFilter[] filters = {new CashierInputFilter(Double.valueOf(Double.parseDouble("999999999.99")))};
        ed_deal_jine.setFilters(filters);
        view1 = findViewById(R.id.view1);
        ly_coupon12 = (LinearLayout) findViewById(R.id.ly_coupon);
        tv_moneyin = (TextView) findViewById(R.id.tv_moneyin);
        tv_xiee = (TextView) findViewById(R.id.tv_xiee);
        tv_xiee2 = (TextView) findViewById(R.id.tv_xiee2);
        tv_xiee1 = (TextView) findViewById(R.id.tv_xiee1);
        tv_xiee1.setSelected(true);
        tv_moneyin2 = (TextView) findViewById(R.id.tv_moneyin2);
        tv_hbbmoney = (TextView) findViewById(R.id.tv_hbbmoney);
        yuans = (TextView) findViewById(R.id.yuans);
        ye = (TextView) findViewById(R.id.ye);
        ly_coupon = (LinearLayout) findViewById(R.id.ly_coupon);
        count = (TextView) findViewById(R.id.count);
        paymoney = (TextView) findViewById(R.id.paymoney);
        lv_paymoney = (LinearLayout) findViewById(R.id.lv_paymoney);
        dialogCoupon = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflateCoupon = LayoutInflater.from(this).inflate(R.layout.dialog_layout_coupon, null);
        lv_coupon = (ListView) inflateCoupon.findViewById(R.id.lv_coupon);
        lv_coupon1 = (SingleListView) inflateCoupon.findViewById(R.id.lv_coupon1);
        agree = (TextView) findViewById(R.id.agree);
        String statement = agree.getText().toString().trim();
        // Both phrases must occur in the agreement text, because a missing phrase makes indexOf
        // return -1 and setSpan then receives an invalid start.
        int firstIndex = statement.indexOf("产品资料概要、基金合同、 招募说明书、客户维护费");
        int protocal = statement.indexOf("风险揭示");
        SpannableStringBuilder style = new SpannableStringBuilder(statement);
        // 24 is the character count of the first phrase, including its enumeration commas and the
        // inner space, so the whole phrase turns blue; the second span covers the four characters
        // of 风险揭示.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), firstIndex, firstIndex + 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), protocal, protocal + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        agree.setText(style);
        // The device UUID is sent later as loginip in purchase and as groupId in the success
        // notification.
        deviceUuid = Url.getDeviceUuid();
        hk = (TextView) findViewById(R.id.hk);
        ly_hbb = (LinearLayout) findViewById(R.id.ly_hbb);
        findViewAddListener(R.id.agree);
        findViewAddListener(R.id.hk);
        findViewAddListener(R.id.tv_xiee2);
        bt_applydeal.setOnClickListener(this);
        ed_deal_jine.addTextChangedListener(textWatcher);
        // Registers for the NewOrderSwicth sync that purchase starts, whose result comes back
        // through success or error.
        DynamicLinkUtil.getInstance().setDynamicLinkListener(this);
        setViewListener();
        // OCR全景-监听token是否获取成功
        initAccessToken();
        // Without a session the screen just sends the user to login. With one, a progress dialog
        // opens that the bound-card response later dismisses. Customer number 2403 skips the
        // profile check, and getCustno must parse as an int.
        if (App.getContext().getSessionid() != null) {
            showProgressDialog("正在加载");
            // 客户号2403不查询完善信息
            if (Integer.parseInt(App.getContext().getCustno()) != 2403) {
                queryAllInfo();
            }
        } else {
            showToast("您的帐号已过期，请重新登录");
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    View inflateCoupon;

    /**
     * Rebuilds the coupon bottom sheet at full screen width on each open, reusing the inflated
     * layout from initViews whose lists showCoupon has already filled.
     */
    void dialogCoupon() {
        TextView close = inflateCoupon.findViewById(R.id.close);
        TextView success = inflateCoupon.findViewById(R.id.success);
        dialogCoupon.setContentView(inflateCoupon);
        dialogCoupon.getWindow().setGravity(Gravity.BOTTOM);
        // 获取屏幕尺寸
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogCoupon.getWindow().getAttributes();
        lp.width = d.getWidth();
        dialogCoupon.getWindow().setAttributes(lp);
        dialogCoupon.show();
        // Closing the sheet discards every coupon choice: it clears the IDs, the amounts, the
        // minimum and the selected row, marks all coupons unselected, shows the full input as
        // payable and rebuilds the lists.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = "";
                delete = 0;
                del = 0;
                NewActivityHbbRecharge.this.d = 0;
                ismj = null;
                selectPosition = -1;
                for (CardCoupon coupon : results) {
                    coupon.setSelect("false");
                }
                for (CardCoupon coupon : mjlist) {
                    coupon.setSelect("false");
                }
                // An empty input shows 0.00; otherwise the full amount is formatted to two
                // decimals because no deduction applies after closing.
                if (TextUtils.isEmpty(ed_deal_jine.getText().toString())) {
                    paymoney.setText("0.00");
                } else {
                    paymoney.setText(DataConversion.getDecimal2(Double.parseDouble(ed_deal_jine.getText().toString().trim())));
                }
                showCoupon();
                dialogCoupon.dismiss();
            }
        });
        // Confirming keeps the selection unless a full-reduction minimum (ismj) exceeds the input,
        // for example minimum 100 against input 80. The total is shown as a raw double, so 30
        // appears as 30.0.
        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ismj != null) {
                    if (Double.parseDouble(ismj) > Double.parseDouble(ed_deal_jine.getText().toString().trim())) {
                        showToast("优惠卷无法使用，请查看最低使用金额！");
                    } else {
                        dialogCoupon.dismiss();
                        count.setText("共抵扣" + delete + "元");
                        count.setTextColor(Color.parseColor("#D62323"));
                    }
                } else {
                    dialogCoupon.dismiss();
                    count.setText("共抵扣" + delete + "元");
                    count.setTextColor(Color.parseColor("#D62323"));
                }
            }
        });
    }

    /**
     * 查询用户身份证信息
     */
    private void queryAllInfo() {
        // Fetches the customer's profile on a worker thread and handles the reply on the UI
        // thread. A failure, an unsuccessful reply, or any of the six profile sections missing
        // leads to the complete-profile dialog. A complete profile with a dated ID card is checked
        // for expiry.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("custno", App.getContext().getCustno());

                    OkHttp3Util.postJson(Url.queryAllInfo, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "onFailure");
                                    setInfo();
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the OkHttp callback thread because string()
                            // blocks and the response can only be consumed once; the UI runnable
                            // then uses the captured text.
                            String res = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==用户完善信息查询成功返回==：", res);
                                            // XMLUtils.xmlReturn unwraps the server envelope into
                                            // JSON text before fastjson parses it.
                                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(res, NewActivityHbbRecharge.this, "2"));

                                            if (json.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data = json.getJSONObject("data");
                                                com.alibaba.fastjson.JSONObject accountAddress = data.getJSONObject("accountAddress");
                                                com.alibaba.fastjson.JSONObject accountInfo = data.getJSONObject("accountInfo");
                                                com.alibaba.fastjson.JSONObject accountControl = data.getJSONObject("accountControl");
                                                com.alibaba.fastjson.JSONObject accountTax = data.getJSONObject("accountTax");
                                                com.alibaba.fastjson.JSONObject accountBenefit = data.getJSONObject("accountBenefit");
                                                // Stored in a field so setInfo can later decide
                                                // between the ID-upload screen and the profile
                                                // screen.
                                                accountIdcard = data.getJSONObject("accountIdcard");
                                                if (null != accountIdcard) {
                                                    vaild = accountIdcard.getString("valid");
                                                }
                                                // A null section means the profile is incomplete, so
                                                // the user is asked to finish it and this screen
                                                // closes.
                                                if (null == accountAddress || null == accountIdcard || null == accountInfo || null == accountControl || null == accountBenefit || null == accountTax) {
                                                    setInfo();
                                                    disMissDialog();
                                                } else {
                                                    // A validity of 长期 never expires. Otherwise the date
                                                    // is compared with today in the ONLY_DAY2 pattern,
                                                    // and a result of "2" opens the re-upload dialog.
                                                    if (!vaild.equals("长期")) {
                                                        //判断身份证是否过期
                                                        String isDateOneBigger = DateUtil.isDateOneBigger(vaild, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY2);
                                                        if (isDateOneBigger.equals("2")) {
                                                            upid();
                                                        }
                                                    }
                                                }
                                            } else {
                                                setInfo();
                                                disMissDialog();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "xmlReturn");
                                        }
                                    } else {
                                        setInfo();
                                    }
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "error");
                    setInfo();
                    disMissDialog();
                }

            }
        }.start();
    }

    /**
     * Modal prompt to complete the profile that cannot be cancelled by tapping outside it. Both
     * buttons finish this screen, so recharging only continues after the profile is finished
     * elsewhere.
     */
    private void setInfo() {
        com.telratro.myfund.utils.Dialog dialog1 = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle2, R.layout.customdialog_personal_data);
        dialog1.setTitle("");
        dialog1.setMessage("请先补充完善个人资料");
        dialog1.setNoOnclickListener("暂不", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog1.dismiss();
                finish();
            }
        });
        dialog1.setYesOnclickListener("立即补充", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {

                    // With neither side of the ID card stored, the user goes to upload the ID. If
                    // either side exists, they go to the profile form, and the same upload screen
                    // is used when no ID data was returned at all.
                    if (null != accountIdcard) {
                        String back = accountIdcard.getString("back");//证件反面
                        String front = accountIdcard.getString("front");//证件正面
                        String validDate = accountIdcard.getString("valid");//证件有效期
                        if (StringUtils.isTrimEmpty(back) && StringUtils.isTrimEmpty(front)) {
                            Intent uploadIDCardIntent = new Intent(NewActivityHbbRecharge.this, UploadIDCardActivity.class);
                            startActivity(uploadIDCardIntent);
                        } else {
                            //页面跳转
                            Intent improveInformation = new Intent(NewActivityHbbRecharge.this, ImproveInformationActivity.class);
                            startActivity(improveInformation);
                        }
                    } else {
                        Intent uploadIDCardIntent = new Intent(NewActivityHbbRecharge.this, UploadIDCardActivity.class);
                        startActivity(uploadIDCardIntent);
                    }
                dialog1.dismiss();
                finish();
            }
        });
        // An exception from show is caught and ignored, so the prompt is simply skipped in that
        // case.
        dialog1.setCanceledOnTouchOutside(false);
        try {
            dialog1.show();
        } catch (Exception e) {
        }
    }

    /**
     * Prompt for an expired ID card. Both choices finish this screen, and only the upload choice
     * goes to goCertificate first.
     */
    private void upid() {
        com.telratro.myfund.utils.Dialog dialog1 = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle2, R.layout.customdialog_personal_data);
        dialog1.setTitle("");
        dialog1.setMessage("身份证已过期，请重新上传");
        dialog1.setNoOnclickListener("暂不", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog1.dismiss();
                finish();
            }
        });
        dialog1.setYesOnclickListener("立即上传", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog1.dismiss();
                goCertificate();
                finish();
            }
        });
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
    }

    /**
     * Opens the certificate upload screen only after the OCR token arrives; otherwise
     * checkTokenStatus shows a wait message and nothing opens.
     */
    private void goCertificate() {
        if (!checkTokenStatus()) {
            return;
        }
        //身份证证件有效期：
        Intent uploadCertificateIntent = new Intent(this, UploadCertificateActivity.class);
        // Passes the current validity text, and the show flag "1", to the upload screen.
        uploadCertificateIntent.putExtra("vailddate", vaild);
        uploadCertificateIntent.putExtra("show", "1");
        startActivityForResult(uploadCertificateIntent, 1);
    }

    /**
     * OCR全景-监听token
     */
    private boolean hasGotToken = false;

    /**
     * Requests the OCR SDK access token asynchronously. hasGotToken records the outcome for
     * checkTokenStatus.
     */
    private void initAccessToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                hasGotToken = false;
                Log.e("licence方式获取token失败", error.getMessage());
            }
        }, getApplicationContext());
    }

    /**
     * Returns the token flag and shows a long toast when the token is not ready yet.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "token还未成功获取,请稍等", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    /**
     * Keeps paymoney in step with the typed amount and warns when a card payment exceeds the
     * card's single-transaction limit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            try {
                if (ed_deal_jine.getText().toString().length() > 0) {
                    show.setVisibility(View.GONE);
                    // Cuts input to two decimals. For "12.345", the dot is at index 2 and the
                    // length minus 3 is 3, so the text becomes "12.34"; setting the text re-enters
                    // this watcher, and that pass no longer truncates.
                    if (ed_deal_jine.getText().toString().contains(".") && ed_deal_jine.getText().toString().length() - 3 > ed_deal_jine.getText().toString().indexOf(".")) {
                        ed_deal_jine.setText(ed_deal_jine.getText().toString().substring(0, ed_deal_jine.getText().toString().indexOf(".") + 3));
                    }
                }

                if (ed_deal_jine.getText().toString().length() > 0) {
                    show.setVisibility(View.GONE);

                    // Payable equals the amount minus delete, never below zero. For example, 100
                    // minus 30 shows 70.00, while 20 minus 30 shows 0.00.
                    if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                        paymoney.setText(DataConversion.getDecimal2(BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete)));
                    } else {
                        paymoney.setText("0.00");
                    }
                    // Only card mode checks limits; remittance has no card limit here.
                    if (s.contains("1")) {
                        try {
                            Log.d("OkhttpError", "checkpay: " + singleDealLimit2);
                            if (singleDealLimit2.contains("万")) {
                                // A limit like "5万" becomes 5 × 10000 = 50000, so an input of
                                // 60000 warns. The warning is only a toast, and checkpay enforces
                                // the same rule before paying.
                                if (Double.parseDouble(ed_deal_jine.getText().toString()) > Double.parseDouble(singleDealLimit2.replace("万", "")) * 10000) {
                                    showToast("您输入的金额超过银行卡单笔限额！");
                                }
                            } else {
                                if (Double.parseDouble(ed_deal_jine.getText().toString()) > Double.parseDouble(singleDealLimit2)) {
                                    showToast("您输入的金额超过银行卡单笔限额！");
                                }
                            }
                        } catch (NullPointerException e) {
                            // singleDealLimit2 is null until a card has been loaded or picked, and
                            // that case is only logged.
                            e.printStackTrace();
                        }
                    }
                } else {
                    paymoney.setText("0.00");
                }
                // Unparsable text such as a lone "." throws NumberFormatException, which the
                // surrounding catch ignores.
                if (ed_deal_jine.getText().toString().length() == 0) {
                    show.setVisibility(View.GONE);
                    show.setText("投资金额为空，请输入购买金额！");
                }
            } catch (NumberFormatException e) {

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Wires the clear button, the four preset amount buttons and the two payment-mode rows. Each
     * preset highlights itself, greys the others, and sets the text, which runs textWatcher.
     */
    private void setViewListener() {
        del_edit = (TextView) findViewById(R.id.del_edit);
        // The clear listener refers to the buy buttons assigned further down this method; that
        // works because a click can only arrive after the method has finished.
        del_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_deal_jine.setText("");
                buy1000.setTextColor(Color.parseColor("#FF999999"));
                buy2000.setTextColor(Color.parseColor("#FF999999"));
                buy5000.setTextColor(Color.parseColor("#FF999999"));
                buy10000.setTextColor(Color.parseColor("#FF999999"));
            }
        });
        buy1000 = (TextView) findViewById(R.id.buy1000);
        buy1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy1000.setTextColor(Color.parseColor("#FF218CEF"));
                buy2000.setTextColor(Color.parseColor("#FF999999"));
                buy5000.setTextColor(Color.parseColor("#FF999999"));
                buy10000.setTextColor(Color.parseColor("#FF999999"));
                ed_deal_jine.setText("1000");
            }
        });
        buy2000 = (TextView) findViewById(R.id.buy2000);
        buy2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy2000.setTextColor(Color.parseColor("#FF218CEF"));
                buy1000.setTextColor(Color.parseColor("#FF999999"));
                buy5000.setTextColor(Color.parseColor("#FF999999"));
                buy10000.setTextColor(Color.parseColor("#FF999999"));
                ed_deal_jine.setText("2000");
            }
        });
        buy5000 = (TextView) findViewById(R.id.buy5000);
        buy5000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy5000.setTextColor(Color.parseColor("#FF218CEF"));
                buy2000.setTextColor(Color.parseColor("#FF999999"));
                buy1000.setTextColor(Color.parseColor("#FF999999"));
                buy10000.setTextColor(Color.parseColor("#FF999999"));
                ed_deal_jine.setText("5000");
            }
        });
        buy10000 = (TextView) findViewById(R.id.buy10000);
        buy10000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy10000.setTextColor(Color.parseColor("#FF218CEF"));
                buy2000.setTextColor(Color.parseColor("#FF999999"));
                buy5000.setTextColor(Color.parseColor("#FF999999"));
                buy1000.setTextColor(Color.parseColor("#FF999999"));
                ed_deal_jine.setText("10000");
            }
        });
        hk_bank = (TextView) findViewById(R.id.hk_bank);
        hk_bank2 = (TextView) findViewById(R.id.hk_bank2);
        select_ll2 = (LinearLayout) findViewById(R.id.select_ll2);
        select_ll3 = (LinearLayout) findViewById(R.id.select_ll3);
        select_iv2 = (ImageView) findViewById(R.id.select_iv2);
        select_iv3 = (ImageView) findViewById(R.id.select_iv3);
        // The card-payment row switches all three mode fields to card. With no bound cards it
        // shows dialog, which dialog2show turned into the bind-card prompt. The row still becomes
        // highlighted and the coupon row reappears.
        select_ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bankLists != null && bankLists.size() > 0) {
                    bt_applydeal.setEnabled(true);
                    s = "1";
                    status = "1";
                    pay = 1;
                    show.setVisibility(View.GONE);
                    lv_paymoney.setVisibility(View.VISIBLE);
                } else if (dialog != null) {
                    dialog.show();
                }
                // Exactly one of the two payment rows shows the selected background and tick.
                select_ll2.setBackgroundResource(R.drawable.select_pay_type);
                select_iv2.setVisibility(View.VISIBLE);
                select_ll3.setBackgroundColor(Color.WHITE);
                select_iv3.setVisibility(View.INVISIBLE);
                ly_coupon12.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
            }
        });
        // Remittance clears the full-reduction minimum and shows the full input as payable, since
        // remittance takes no coupons. The coupon row and divider are hidden.
        select_ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_applydeal.setEnabled(true);
                ismj = null;
                s = "2";
                pay = 2;
                if (TextUtils.isEmpty(ed_deal_jine.getText().toString())) {
                    paymoney.setText("0.00");
                } else {
                    paymoney.setText(DataConversion.getDecimal2(Double.parseDouble(ed_deal_jine.getText().toString().trim())));
                }
                show.setVisibility(View.GONE);
                select_ll3.setBackgroundResource(R.drawable.select_pay_type);
                select_iv3.setVisibility(View.VISIBLE);
                ly_coupon12.setVisibility(View.GONE);
                lv_paymoney.setVisibility(View.VISIBLE);
                view1.setVisibility(View.GONE);
                select_ll2.setBackgroundColor(Color.WHITE);
                select_iv2.setVisibility(View.INVISIBLE);
            }
        });
    }

    private TextView hk_bank, hk_bank2;
    LinearLayout select_ll2, select_ll3;
    ImageView select_iv2, select_iv3;

    /**
     * Reloads cards and fund detail on every resume, so a card bound in another screen appears
     * when the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();

        GET_OPENACCOUNTBANKS2();
        initData();
    }

    /**
     * Before handling any click other than submit, checkImg2 or the agreement link, re-derives
     * payable from the input. If parsing fails, the input is reset to "0".
     */
    @Override
    protected void onViewClick(View view) {
        try {
            if (ed_deal_jine.getText().toString().length() > 0 && view.getId() != R.id.bt_applydeal && view.getId() != R.id.checkImg2
                    && view.getId() != R.id.agree) {
                if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                    paymoney.setText(String.format("%.2f", BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete)));
                } else {
                    paymoney.setText("0.00");
                }
            }
        } catch (Exception e) {
            ed_deal_jine.setText("0");
        }
        // Dispatches by view id: agreement page, submit, remittance card change, card-payment
        // selection and card-payment card change.
        switch (view.getId()) {
            case R.id.agree:
                Intent intent = new Intent(this, RelatedAgreementsActivity.class);
                // Opens the agreements page for the same fixed fund code used in all requests
                // here.
                intent.putExtra("fundcode", "162206");
                intent.putExtra("fundname", "恒宝宝");
                startActivity(intent);
                break;
            case R.id.bt_applydeal:
                // A selected full-reduction coupon whose minimum is above the input blocks
                // submission with a toast; otherwise checkpay runs its validations.
                if (ismj != null) {
                    if (Double.parseDouble(ismj) > Double.parseDouble(ed_deal_jine.getText().toString().trim())) {
                        showToast("优惠卷无法使用，请查看最低使用金额！");
                    } else {
                        checkpay();
                    }
                } else {
                    checkpay();
                }
                break;
            // Forces remittance mode. If the label already offers a change (it contains 更换), the
            // remittance card sheet opens; otherwise the user is sent to bind a card.
            case R.id.ly_hk:
            case R.id.hk:
                s = "2";
                if (hk.getText().toString().trim().contains("更换")) {
                    dialog3.show();
                } else {
                    Open_an_account();
                }
                break;
            case R.id.ly_yhk:
                // Mirrors the card-payment row: card mode with coupons refreshed when cards exist,
                // or the bind-card prompt when there are none.
                if (bankLists != null && bankLists.size() > 0) {
                    bt_applydeal.setEnabled(true);
                    s = "1";
                    status = "1";
                    showCoupon();
                    show.setVisibility(View.GONE);
                    lv_paymoney.setVisibility(View.VISIBLE);
                } else if (dialog != null) {
                    dialog.show();
                }
                break;
            // The card-payment label either opens the card sheet or goes to card binding,
            // depending on whether it contains 更换.
            case R.id.tv_xiee2:
                if (tv_xiee2.getText().toString().trim().contains("更换")) {
                    dialog.show();
                } else {
                    Open_an_account();
                }
                break;
        }
    }

    /**
     * Opens the bank-card screen and dismisses dialog, which must already exist; dialogshow or
     * dialog2show creates it once the card list has loaded.
     */
    public void Open_an_account() {
        startActivity(new Intent(this, MyBankCard.class));
        dialog.dismiss();
    }

    /**
     * Set to "1" when a card-payment card is picked and to "2" when a remittance card is picked;
     * the pickers compare it right after setting it.
     */
    private String status = "1";

    ListView lv_coupon;
    private ListView banklist;
    SingleListView lv_coupon1;

    /**
     * Rebuilds both coupon lists on the UI thread and rewires the coupon row. New adapters may
     * clear id through their constructors, and item handlers recompute id, delete and paymoney
     * from the selection flags.
     */
    private void showCoupon() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each tap on the coupon row starts over by clearing the ID strings. The sheet
                // opens only in card mode and only when an amount has been entered.
                ly_coupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        id = "";
                        tan = "";
                        if (s.equals("2")) {
                            PrintUtil.toast(NewActivityHbbRecharge.this, "汇款支付不支持优惠券");
                        } else {
                            if (TextUtils.isEmpty(ed_deal_jine.getText().toString())) {
                                PrintUtil.toast(NewActivityHbbRecharge.this, "请先输入金额再选择优惠券");
                            } else {
                                dialogCoupon();
                            }
                        }
                    }
                });
                // The coupon row is only made visible when instant coupons exist, and it stays
                // hidden in remittance mode.
                if (results.size() > 0) {
                    if (s.equals("2")) {
                        ly_coupon.setVisibility(View.GONE);
                    } else {
                        ly_coupon.setVisibility(View.VISIBLE);
                    }
                    lv_coupon.setAdapter(new EntrustSearchAdapter(results));
                    Unity.setListViewHeightBasedOnChildren(lv_coupon);
                }
                if (mjlist.size() > 0) {
                    EntrustSearchAdapter1 adapter = new EntrustSearchAdapter1(mjlist);
                    lv_coupon1.setAdapter(adapter);
                    // Clicking a full-reduction coupon first drops every instant coupon, so d
                    // becomes 0 and the instant list is redrawn. The two kinds therefore do not
                    // stay combined after a click here.
                    lv_coupon1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                            for (CardCoupon coupon : results) {
                                coupon.setSelect("false");
                            }
                            d = 0;
                            adapter1Result = true;
                            adapterResult = false;
                            EntrustSearchAdapter adapter = new EntrustSearchAdapter(results);
                            lv_coupon.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // The adapters display lists in reverse order, so display position p
                            // maps to index size−1−p. With 3 coupons, position 0 is index 2.
                            CardCoupon coupon = mjlist.get(mjlist.size() - 1 - position);
                            // A different row selects only this coupon. Its minimum goes to ismj
                            // and its amount to del, and delete becomes del+d, which is del
                            // because d was just cleared.
                            if (selectPosition != position) {
                                ismj = coupon.getApplicationamount(); // 保存最低使用金额
                                for (int i = 0; i < mjlist.size(); i++) {
                                    mjlist.get(i).setSelect("false");
                                }
                                coupon.setSelect("true");
                                del = Double.parseDouble(coupon.getTicketamount()); // 满减券金额
                                delete = BigDouble.addDouble(del, d); // 总抵扣金额
                                if (ed_deal_jine.getText().toString().length() > 0) {
                                    if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                                        paymoney.setText(DataConversion.getDecimal2(BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete)));
                                    } else {
                                        paymoney.setText("0.00");
                                    }

                                } else {
                                    paymoney.setText("0.00");
                                }
                            } else {
                                // A second click on the same selected row deselects it and clears
                                // the minimum. delete falls back to d when instant coupons remain,
                                // otherwise to 0, and the row icon is reset by hand.
                                if (coupon.getSelect().equals("true")) {
                                    for (int i = 0; i < mjlist.size(); i++) {
                                        mjlist.get(i).setSelect("false");
                                    }

                                    ismj = null;
                                    tanmj = "";
                                    del = Double.parseDouble(coupon.getTicketamount()); // 满减券金额
                                    if (d != 0) { // 有立减券
                                        del = 0;
                                        delete = d;
                                        mjlist.get(mjlist.size() - 1 - position).setSelect("false");
                                        coupon.setSelect("false");
                                    } else {
                                        delete = 0;
                                        mjlist.get(mjlist.size() - 1 - position).setSelect("false");
                                        coupon.setSelect("false");
                                    }
                                    // The item checked state is cleared and the icon swapped
                                    // directly, because this list view does not rebind the row
                                    // after its data changes.
                                    lv_coupon1.setItemChecked(position, false);
                                    view.findViewById(R.id.integral).setBackgroundResource(R.drawable.weixuanzhong);
                                    if (ed_deal_jine.getText().toString().length() > 0) {
                                        if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                                            paymoney.setText(DataConversion.getDecimal2(BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete)));
                                        } else {
                                            paymoney.setText("0.00");
                                        }
                                    } else {
                                        paymoney.setText("0.00");
                                    }

                                } else {
                                    // A second click on the same row while it is unselected
                                    // selects it again and restores its minimum and amount into
                                    // the totals.
                                    del = Double.parseDouble(coupon.getTicketamount()); // 获取满减券金额
                                    ismj = coupon.getApplicationamount(); // 保存最低使用金额
                                    if (d != 0 && coupon.getSelect().equals("false")) {
                                        delete = BigDouble.addDouble(del, d); // 总抵扣金额
                                        coupon.setSelect("true");
                                        mjlist.get(mjlist.size() - 1 - position).setSelect("true");
                                    } else if (coupon.getSelect().equals("false")) {
                                        delete = del; // 总抵扣金额
                                        coupon.setSelect("true");
                                        mjlist.get(mjlist.size() - 1 - position).setSelect("true");
                                    } else {
                                        delete = 0;
                                        coupon.setSelect("false");
                                        mjlist.get(mjlist.size() - 1 - position).setSelect("false");
                                    }
                                    if (ed_deal_jine.getText().toString().length() > 0) {
                                        if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                                            paymoney.setText(DataConversion.getDecimal2(BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete)));
                                        } else {
                                            paymoney.setText("0.00");
                                        }
                                    } else {
                                        paymoney.setText("0.00");
                                    }
                                }
                            }
                            // Rebuilds id from every selected full-reduction coupon. Selected IDs
                            // 7 and 9 give ",7,9", and dropping the leading comma yields "7,9".
                            selectPosition = position;
                            tanmj = "";
                            for (int i = 0; i < mjlist.size(); i++) {
                                if (mjlist.get(i).getSelect().equals("true")) {
                                    tanmj = tanmj + ("," + mjlist.get(i).getID());
                                }
                            }
                            if (tanmj.contains(",")) {
                                id = tanmj.substring(1);
                            } else {
                                id = tanmj;
                            }
                        }
                    });
                    Unity.setListViewHeightBasedOnChildren(lv_coupon1);
                }
            }
        });
    }

    /**
     * Builds the card-payment sheet at full width from bankLists and the banks metadata. It is
     * rebuilt each time the card list loads and needs a non-null bankLists.
     */
    private void dialogshow() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        banklist = (ListView) inflate.findViewById(R.id.banklist);
        selectbank = (LinearLayout) inflate.findViewById(R.id.selectbank);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 获取屏幕尺寸
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);
        final BankCardListAdapter bankCardListAdapter = new BankCardListAdapter(NewActivityHbbRecharge.this, bankLists, banks);
        if (bankLists.size() > 0) {
            banklist.setAdapter(bankCardListAdapter);
            // The adapter is told which label is current so it can mark the selected card.
            bankCardListAdapter.setValue(tv_xiee.getText().toString());
            selectbank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Open_an_account();
                }
            });
            // Picking a row copies that card's fields into the shared card fields, switches to
            // card mode and refreshes the coupons.
            banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    status = "1";
                    pay = 1;
                    TextView danbi = (TextView) view.findViewById(R.id.danbixiee);
                    TextView bankname = (TextView) view.findViewById(R.id.bankname);
                    // The limit row reads like 单笔5万,单日10万. Splitting on the comma and removing 单笔
                    // leaves 5万 as the per-transaction limit.
                    String[] split = danbi.getText().toString().split(",");

                    singleDealLimit2 = split[0].replace("单笔", "");
                    tv_xiee1.setText("" + danbi.getText().toString());
                    tv_xiee.setText(bankname.getText().toString().replace("【默认卡】", ""));
                    bankCardListAdapter.setValue(tv_xiee.getText().toString());
                    // Card identifiers come from the data list at the same position, while the
                    // labels come from the row views; the two stay aligned because the adapter
                    // lists bankLists in order.
                    NewBankList.DataBean dataBean = bankLists.get(position);
                    bankCardCode = dataBean.getDepositacct();
                    channelid = dataBean.getChannelid();
                    paycenterid = dataBean.getPaycenterid();
                    channelname = dataBean.getChannelname();
                    moneyaccount = dataBean.getMoneyaccount();
                    dialog.dismiss();
                    show.setVisibility(View.GONE);
                    bt_applydeal.setEnabled(true);
                    Log.e("支付方式为：", status);
                    if (status.contains("1")) {
                        s = "1";
                        showCoupon();
                        lv_paymoney.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Fetches fund detail for the fixed code, and GETCOUPON runs after every outcome, so coupons
     * load either way. isHuoBi keeps its default "false" unless a non-empty list arrives.
     */
    private void initData() {

        Map<String, String> map = new HashMap<>();
        map.put("fundCode", "162206");

        OkHttp3Util.doGet2(Url_8484.GET_FUND_DETAIL_INFO, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs on the network thread, which is acceptable here because GETCOUPON
                // starts its own thread.
                GETCOUPON();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String s = XMLUtils.xmlReturn(res, NewActivityHbbRecharge.this);
                                fundDetailInfos = JSON.parseArray(s, GetFundDetailInfo.class);
                                if (fundDetailInfos.size() != 0) {
                                    isHuoBi = fundDetailInfos.get(0).getIsHuobi();
                                }
                                GETCOUPON();
                            } catch (Exception e) {
                                GETCOUPON();
                            }
                        } else {
                            GETCOUPON();
                        }
                    }
                });

            }
        });
    }

    /**
     * Loads bank metadata into banks for the card adapters, then asks for the customer's bound
     * cards. If this request fails or cannot be parsed, the bound-card request is not made.
     */
    private void GET_OPENACCOUNTBANKS2() {
        RequestParams params = new RequestParams(NewActivityHbbRecharge.this);
        OkHttp3Util.doPost(Url.GET_OPENACCOUNTBANKS2, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTBANKS2", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject o = JSON.parseObject(XMLUtils.xmlReturn(res, NewActivityHbbRecharge.this, "2"));
                                String datas = o.getString("data");
                                // New metadata is appended to banks on every resume.
                                List<Banks> banks_ = JSON.parseArray(datas, Banks.class);
                                banks.addAll(banks_);
                                Map<String, String> map = new HashMap<>();
                                map.put("custno", App.getContext().getCustno());
                                GetMyActiveBankListnew(map);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTBANKS2", "onResposne");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads bound cards. A non-empty list picks the default card, builds both card sheets and
     * caches the raw reply in App and in the Setting preferences. An empty list shows no-card
     * labels, sets s to "5" and builds the bind-card prompt.
     */
    private void GetMyActiveBankListnew(Map<String, String> map) {
        OkHttp3Util.doPost(Url.GetNewMyActiveBankListnew, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only HTTP 200 is parsed. Other codes, like parse failures, still
                            // reach the disMissDialog at the end of this runnable.
                            if (response.code() == 200) {
                                String s = XMLUtils.xmlReturn(res, GloableConfig.getContext());
                                Log.e("银行卡信息", "run: 3" + res);

                                try {
                                    bankLists = JSON.parseArray(s, NewBankList.DataBean.class);
                                    if (bankLists.size() > 0) {
                                        tv_xiee.setVisibility(View.VISIBLE);
                                        showBank();
                                        dialogshow();
                                        dialog3show();
                                        // The raw response text is cached, not the parsed list.
                                        App.getContext().setBanklistnew(res);
                                        SharedPreferences pref = getSharedPreferences("Setting", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("banklistnew", res);
                                        editor.apply();
                                    } else {
                                        // Both card labels show the no-card message, and dialog
                                        // becomes the bind-card prompt, so card-payment taps then
                                        // lead to card binding.
                                        tv_xiee.setText("无绑定银行卡");
                                        hk_bank.setText("无绑定银行卡");
                                        NewActivityHbbRecharge.this.s = "5";
                                        dialog2show();
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onResponse");
                                }
                            }
                        } catch (NullPointerException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "error");
                            showToast("请求失败,网络错误");
                        }
                        // Closes the loading dialog opened in initViews or any later one, whatever
                        // the result of this reply.
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Chooses the default card: the first card with flag "1" wins and ends the loop. Each
     * non-default card met before it selects index 0. With flags [0, 1], index 0 is set first and
     * then replaced by index 1. With no flag "1", the result is index 0.
     */
    private void showBank() {
        for (int i = 0; i < bankLists.size(); i++) {
            if (bankLists.get(i).getFlag().trim().equals("1")) {
                NewBankList.DataBean dataBean = bankLists.get(i);
                if (Integer.parseInt(dataBean.getFlag().trim()) == 1) {
                    bankCardCode = dataBean.getDepositacct();
                    moneyaccount = dataBean.getMoneyaccount(); // 交易账户号
                    paycenterid = dataBean.getPaycenterid();
                    channelid = dataBean.getChannelid();
                    channelname = dataBean.getChannelname();
                    // The label uses the bank name for the channel and the last four digits of the
                    // card, so the card number needs at least four characters.
                    tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");
                    hk_bank.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");
                    // Limits come from the card's first channel entry, so getChannel must hold at
                    // least one element.
                    String singledaylimit = dataBean.getChannel().get(0).getSingledaylimit(); // 单日限额
                    String singledeallimit = dataBean.getChannel().get(0).getSingledeallimit();// 单笔限额
                    singleDealLimit2 = dataBean.getChannel().get(0).getSingledeallimit();
                    tv_xiee1.setText("单笔" + singledeallimit + ",单日" + singledaylimit);
                    break;
                }
            } else {
                NewBankList.DataBean dataBean = bankLists.get(0);
                bankCardCode = dataBean.getDepositacct();
                moneyaccount = dataBean.getMoneyaccount(); // 交易账户号
                channelid = dataBean.getChannelid();
                paycenterid = dataBean.getPaycenterid();
                channelname = dataBean.getChannelname();
                tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");
                hk_bank.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");
                String singledaylimit = dataBean.getChannel().get(0).getSingledaylimit(); // 单日限额
                String singledeallimit = dataBean.getChannel().get(0).getSingledeallimit(); // 单笔限额
                singleDealLimit2 = dataBean.getChannel().get(0).getSingledeallimit();
                tv_xiee1.setText("单笔" + singledeallimit + ",单日" + singledaylimit);
            }
        }
    }

    /**
     * Builds the remittance card sheet. Picking a row sets status "2", fills the remittance labels
     * and the shared card fields, and switches s to remittance, while pay is left as it was.
     */
    private void dialog3show() {
        dialog3 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        ListView banklist = (ListView) inflate.findViewById(R.id.banklist);
        selectbank = (LinearLayout) inflate.findViewById(R.id.selectbank);
        dialog3.setContentView(inflate);
        dialog3.getWindow().setGravity(Gravity.BOTTOM);
        // 获取屏幕尺寸
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog3.getWindow().getAttributes();
        lp.width = d.getWidth();
        dialog3.getWindow().setAttributes(lp);
        final BankCardListAdapter bankCardListAdapter = new BankCardListAdapter(NewActivityHbbRecharge.this, bankLists, banks);
        if (bankLists.size() > 0) {
            banklist.setAdapter(bankCardListAdapter);
            selectbank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Open_an_account();
                }
            });
            banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    status = "2";
                    TextView danbi = (TextView) view.findViewById(R.id.danbixiee);
                    TextView bankname = (TextView) view.findViewById(R.id.bankname);
                    String[] split = danbi.getText().toString().split(",");
                    singleDealLimit2 = split[0].replace("单笔", "");
                    // hk_bank2 gets the limit text with a leading comma, so it reads as a
                    // continuation of the bank label beside it.
                    hk_bank2.setText("," + danbi.getText().toString());
                    hk_bank.setText(bankname.getText().toString().replace("【默认卡】", ""));
                    NewBankList.DataBean dataBean = bankLists.get(position);
                    bankCardCode = dataBean.getDepositacct();
                    channelid = dataBean.getChannelid();
                    paycenterid = dataBean.getPaycenterid();
                    channelname = dataBean.getChannelname();
                    moneyaccount = dataBean.getMoneyaccount();
                    dialog3.dismiss();
                    show.setVisibility(View.GONE);
                    bt_applydeal.setEnabled(true);
                    Log.e("支付方式为：", status);
                    if (status.contains("2")) {
                        s = "2";
                        lv_paymoney.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Replaces dialog with a prompt offering only 选择关联银行卡, with the card list hidden; tapping it
     * goes to card binding.
     */
    private void dialog2show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        ListView banklist = (ListView) inflate1.findViewById(R.id.banklist);
        TextView takePhoto = (TextView) inflate1.findViewById(R.id.takePhoto);
        selectbank = (LinearLayout) inflate1.findViewById(R.id.selectbank);
        selectbank.setVisibility(View.VISIBLE);
        banklist.setVisibility(View.GONE);
        takePhoto.setText("选择关联银行卡");
        dialog.setContentView(inflate1);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 获取屏幕尺寸
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);
        selectbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Open_an_account();
            }
        });
    }

    /**
     * Completion callback for the NewOrderSwicth sync started in purchase. The order is posted to
     * GET_ORDERTWODES4 with the parameters handed back, and the reply arrives in onReceiveData.
     */
    @Override
    public void success(String type, RequestParams paramsnew) {
        if (type.equals("NewOrderSwicth")) {
            execApi(ApiType.GET_ORDERTWODES4.setMethod(ApiType.RequestMethod.POST), paramsnew);
        }
    }

    /**
     * The error callback forwards the order exactly as success does, so the order request goes out
     * for this tag either way.
     */
    @Override
    public void error(String type, RequestParams paramsnew) {
        if (type.equals("NewOrderSwicth")) {
            execApi(ApiType.GET_ORDERTWODES4.setMethod(ApiType.RequestMethod.POST), paramsnew);
        }
    }

    /**
     * Draws instant-deduction coupons in reverse order. Row clicks toggle selection and recompute
     * d, id and paymoney. The constructor keeps id only when the last click came from this list,
     * so a rebuild caused by its own click does not lose the selection.
     */
    class EntrustSearchAdapter extends BaseAdapter {
        /**
         * View holder cached in the row tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView type, name, date, integral;
            LinearLayout lv;
        }

        private List<CardCoupon> list;

        public EntrustSearchAdapter(List<CardCoupon> list) {
            if (adapterResult && !adapter1Result) {
            } else {
                id = "";
            }
            this.list = list;
        }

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final View view;
            // Inflates a new row only when no recycled view is available; otherwise it reuses the
            // holder stored in the tag.
            if (convertView == null) {
                view = LayoutInflater.from(NewActivityHbbRecharge.this).inflate(R.layout.item_cardcoupon2, null);
                holder = new ViewHolder();
                System.out.println("view" + view);
                holder.type = (TextView) view.findViewById(R.id.type);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.date = (TextView) view.findViewById(R.id.date);
                holder.integral = (TextView) view.findViewById(R.id.integral);
                holder.lv = (LinearLayout) view.findViewById(R.id.lv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            final CardCoupon res = list.get((list.size() - 1 - position));
            // Only coupons carrying the same status code that GETCOUPON requests get the 40×40
            // selection icon. Certain idcoupons values also set flag to "1" or "2".
            if (res.getStatus().contains("14606837237640115126275948196150")) {
                if (res.getIdcoupons().contains("15005565271195634289814020399000")) {
                    flag = "1";
                } else if (res.getIdcoupons().contains("15005565881935425630120197655637")) {
                    flag = "1";
                } else if (res.getIdcoupons().contains("15005566185192142992161389954422")) {
                    flag = "1";
                } else if (res.getIdcoupons().contains("15005566285192142992161389954456")) {
                    flag = "2";
                } else if (res.getIdcoupons().contains("15005566263192142992161389954433")) {
                    flag = "2";
                }
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.integral.getLayoutParams();
                linearParams.width = 40;
                linearParams.height = 40;
                holder.integral.setLayoutParams(linearParams);
                holder.integral.setText("");
                // The icon follows the coupon's stored select flag, so a redraw shows the current
                // selection.
                if (res.getSelect().contains("false")) {
                    holder.integral.setBackgroundResource(R.drawable.weixuanzhong);
                } else if (res.getSelect().equals("true")) {
                    holder.integral.setBackgroundResource(R.drawable.yixuanzhong);
                }
            }
            // A click first drops any full-reduction choice, clearing del and ismj and redrawing
            // that list. The coupon then toggles only when its version is "0" or the fund type is
            // not "2"; otherwise it is forced off.
            holder.lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (CardCoupon coupon : mjlist) {
                        coupon.setSelect("false");
                    }
                    del = 0;
                    ismj = null;
                    adapterResult = true;
                    adapter1Result = false;
                    EntrustSearchAdapter1 adapter = new EntrustSearchAdapter1(mjlist);
                    lv_coupon1.setAdapter(adapter);
                    // fundType is "2" on this screen, so only coupons with version "0" can
                    // actually be toggled here.
                    if (res.getVersion().equals("0") || !fundType.equals("2")) {
                        if (res.getSelect().equals("false")) {
                            holder.integral.setBackgroundResource(R.drawable.yixuanzhong);
                            res.setSelect("true");
                        } else if (res.getSelect().equals("true")) {
                            holder.integral.setBackgroundResource(R.drawable.weixuanzhong);
                            res.setSelect("false");
                        }
                    } else {
                        res.setSelect("false");
                    }
                    // Recomputes the totals from every selected row. Only the amounts "20", "50",
                    // "100" and "200" are counted and any other value adds 0, so selecting 20 and
                    // 50 gives d = 70 and delete = 0 + 70.
                    d = 0;
                    version = 0;
                    tan = "";
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getSelect().equals("true")) {
                            int version1 = 0;
                            version1 = Integer.parseInt(list.get(j).getVersion());
                            int s = (list.get(j).getTicketamount().equals("20")) ? 20 : (list.get(j).getTicketamount().equals("50")) ? 50 : (list.get(j).getTicketamount().equals("100")) ? 100 : (list.get(j).getTicketamount().equals("200")) ? 200 : 0;
                            d = d + s;
                            // version ends up as the highest version among the selected coupons.
                            if (version < version1) {
                                version = version1;
                            }
                            tan = tan + ("," + list.get(j).getID());
                        }
                    }
                    if (tan.contains(",")) {
                        id = tan.substring(1);
                    } else {
                        id = tan;
                    }
                    delete = BigDouble.addDouble(del, d); // 总抵扣金额
                    if (ed_deal_jine.getText().toString().length() > 0) {
                        if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                            paymoney.setText(DataConversion.getDecimal2(BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete)));
                        } else {
                            paymoney.setText("0.00");
                        }
                    } else {
                        paymoney.setText("0.00");
                    }
                }
            });
            // Version "0" coupons show their name and the first 11 characters of the end date, so
            // enddate must be at least that long. Others show the 满 threshold, and when the fund
            // type is "2" their selection icon is hidden.
            if (res.getVersion().equals("0")) {
                holder.name.setText(res.getSname());
                holder.date.setText(res.getEnddate().substring(0, 11) + "到期");
            } else {
                if (!fundType.equals("2")) {
                    holder.name.setText("满" + res.getVersion() + "元可用");
                    holder.date.setText("限非货币型基金使用");
                } else {
                    holder.name.setText("满" + res.getVersion() + "元可用");
                    holder.date.setText("限非货币型基金使用");
                    holder.integral.setVisibility(View.GONE);
                }
            }
            return view;
        }
    }

    /**
     * Draws full-reduction coupons in reverse order with a new SingleListItemView for every row,
     * without recycling. Click handling lives in showCoupon.
     */
    class EntrustSearchAdapter1 extends BaseAdapter {
        private List<CardCoupon> list;

        public EntrustSearchAdapter1(List<CardCoupon> list) {
            // Clears id whenever either list was clicked last, so id starts empty before
            // showCoupon's handler rebuilds it.
            if (adapter1Result || adapterResult) {
                id = "";
            }
            this.list = list;
        }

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CardCoupon res = list.get((list.size() - 1 - position));
            return new SingleListItemView(NewActivityHbbRecharge.this, null, res, fundType);
        }
    }

    /**
     * adapter1Result marks the full-reduction list and adapterResult the instant list as the
     * source of the last click; each click sets one true and the other false.
     */
    private boolean adapter1Result = false;
    private boolean adapterResult = false;

    /**
     * Set from fund detail. When it is "true", GETCOUPON skips coupons whose monetary field
     * contains "0".
     */
    private String isHuoBi = "false"; // 判断是否为货币基金

    /**
     * Handles API replies. A null reply just closes the dialogs. GET_ORDERTWODES4 carries the
     * order result and drives payment. GET_DEALLOGINTWODES refreshes the session and then reloads
     * the cards.
     */
    @Override
    public void onReceiveData(ApiType apiType, String res) {
        super.onReceiveData(apiType, res);
        if (res == null) {
            disMissDialog();
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        } else if (apiType == ApiType.GET_ORDERTWODES4) {
            // An empty order reply is ignored and the dialogs stay open.
            if (!res.equals("")) {
                Log.e("==验证是否为合格投资者成功返回==：", res);
                try {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(res, NewActivityHbbRecharge.this, "2"));
                    com.alibaba.fastjson.JSONObject data = object.getJSONObject("data");
                    // The order counts as accepted when success is true or when code is "200".
                    if (object.getBoolean("success") || object.getString("code").equals("200")) {
                        try {
                            // An accepted reply without appsheetserialno carries only a message,
                            // which dialogfh shows before the flow stops.
                            if (!data.containsKey("appsheetserialno")) {
                                dialog2.dismiss();
                                dialog3.dismiss();
                                // fastjson's JSONObject implements Map, so org.json can build its
                                // object from it; org.json getString then throws JSONException
                                // when a key is missing.
                                org.json.JSONObject object1 = new org.json.JSONObject(data);
                                msg = object1.getString("message");
                                dialogfh();
                                disMissDialog();
                                return;
                            }
                            org.json.JSONObject object1 = new org.json.JSONObject(data);
                            appsheetserialno = object1.getString("appsheetserialno");
                            if (appsheetserialno != null) {
                                liqDate = object1.getString("liqdate");
                                disMissDialog();
                                System.out.println("paycenterid--------------------->" + paycenterid);
                                // Ready-pay request for the accepted order. It uses the serial
                                // number for both serial fields, the liquidation date from the
                                // reply and the selected card's channel, money account and
                                // pay-center ID.
                                RequestParams params = new RequestParams(NewActivityHbbRecharge.this);
                                params.put("sessionId", App.getContext().getSessionid());
                                params.put("applicationamount", ed_deal_jine.getText().toString().trim());
                                params.put("channelid", channelid.trim());
                                params.put("fundtype", "2");
                                params.put("fundstatus", "0");
                                params.put("tano", "22");
                                params.put("moneyaccount", moneyaccount);
                                params.put("liqdate", liqDate);
                                params.put("fundcode", "162206");
                                params.put("appsheetserialno", appsheetserialno);
                                params.put("fundname", "泰达宏利货币");
                                params.put("appsheetserialno2", appsheetserialno);
                                params.put("token", "");
                                params.put("paycenterid", paycenterid);
                                try {
                                    NewChannelTransformationUtil.getInstance().getHfReadyPay(params, new NewChannelTransformationUtil.NewChannelTransformationListener() {
                                        @Override
                                        public void success(String msgnewa) {
                                            JSONObject bankc = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(msgnewa, NewActivityHbbRecharge.this, "2"));
                                            // code FS9 or the message 交易处理中 means the payment is
                                            // still pending, so polling starts through getHfQuery.
                                            if ((bankc.containsKey("code") && bankc.getString("code").equals("FS9")) || (bankc.containsKey("message") && bankc.getString("message").equals("交易处理中"))) {
                                                try {
                                                    getHfQuery(hfsignresult);
                                                } catch (Exception e) {
                                                }
                                            } else if (bankc.getString("code").equals("200")) {
                                                // Code "200" is an immediate success: it updates any
                                                // open loading page, sends the success message
                                                // request, opens the success screen, closes this one
                                                // and posts a local notification.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (PayLoadResultActivity.install != null) {
                                                            PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
                                                            PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
                                                        }
                                                        dialog2.dismiss();
                                                        disMissDialog();
                                                        showToast("支付成功！！");
                                                        Log.e("银行卡支付结果", msgnewa);
                                                        //成功发送消息提醒
                                                        RequestParams params = new RequestParams(getApplicationContext());
                                                        // The mobile number is DES-encrypted with DES_KEY
                                                        // and then URL-encoded before being sent as the
                                                        // phone parameter.
                                                        try {
                                                            params.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), DES_KEY)));
                                                        } catch (Exception e) {
                                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_BANKPAYTWO.mobile");
                                                        }
                                                        // The tempid and source values select the top-up
                                                        // success message, and step and payAmount describe
                                                        // the paid order.
                                                        params.put("tempid", "buyHengbb_msg");
                                                        params.put("source", "Android恒宝宝充值成功");
                                                        params.put("groupId", deviceUuid.toString());
                                                        params.put("address", localHostIp);
                                                        params.put("step", "4");
                                                        params.put("payAmount", ed_deal_jine.getText().toString());
                                                        execApi(ApiType.GET_HBB_TXDX, params);
                                                        showToast("支付成功！！");
                                                        Intent intent7 = new Intent(NewActivityHbbRecharge.this, HbbbugSuccessActivity.class);
                                                        intent7.putExtra("buymoney", ed_deal_jine.getText().toString());
                                                        intent7.putExtra("transactiondate", liqDate);
                                                        intent7.putExtra("hfsignresult", hfsignresult);
                                                        intent7.putExtra("channelid", channelid);
                                                        intent7.putExtra("channelname", channelname);
                                                        intent7.putExtra("bankcard", bankCardCode);
                                                        intent7.putExtra("appsheetserialno", appsheetserialno);
                                                        startActivity(intent7);
                                                        // Finishes any pending-result page left from
                                                        // polling, so the success screen is not stacked over
                                                        // it.
                                                        if (PayLoadResultActivity.install != null) {
                                                            PayLoadResultActivity.install.finish();
                                                        }
                                                        disMissDialog();
                                                        dialog3.dismiss();
                                                        finish();
                                                        // Builds the notification content with
                                                        // SimulateRequest from today's date and the paid
                                                        // amount, then shows it locally.
                                                        String type = SimulateRequest.getContext(14, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), null, ed_deal_jine.getText().toString(), null, null);
                                                        SimulateRequest.sendLocalNotification(NewActivityHbbRecharge.this, type);
                                                    }
                                                });
                                            } else if (bankc.getString("code").equals("2222")) {
                                                // Code "2222" sends the user to re-authenticate the
                                                // card, with request code 273. The dialogs close on
                                                // the UI thread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog2.dismiss();
                                                        dialog3.dismiss();
                                                        disMissDialog();
                                                    }
                                                });
                                                Intent intent = new Intent(NewActivityHbbRecharge.this, AgainAuthentication.class);
                                                intent.putExtra("bankCard", bankCardCode);
                                                intent.putExtra("channelid", channelid);
                                                intent.putExtra("channelname", channelname);
                                                intent.putExtra("hfsignresult", hfsignresult);
                                                intent.putExtra("paycenterid", paycenterid);
                                                intent.putExtra("limit", "0");
                                                startActivityForResult(intent, 273);
                                            } else {
                                                // Any other code opens the result screen with the
                                                // server message as the Msg extra; this screen stays
                                                // open.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        msg = bankc.getString("message");
                                                        dialog2.dismiss();
                                                        dialog3.dismiss();
                                                        disMissDialog();
                                                        Intent intent7 = new Intent(NewActivityHbbRecharge.this, HbbbugSuccessActivity.class);
                                                        intent7.putExtra("buymoney", ed_deal_jine.getText().toString());
                                                        intent7.putExtra("transactiondate", liqDate);
                                                        intent7.putExtra("hfsignresult", hfsignresult);
                                                        intent7.putExtra("channelid", channelid);
                                                        intent7.putExtra("channelname", channelname);
                                                        intent7.putExtra("bankcard", bankCardCode);
                                                        intent7.putExtra("appsheetserialno", appsheetserialno);
                                                        intent7.putExtra("Msg", msg);
                                                        startActivity(intent7);
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void error(String e) {
                                            // A ready-pay error closes the countdown dialog and
                                            // reports the error, leaving the user on this screen.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialog2.dismiss();
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(new Exception(e), getClass().toString(), "bankPay", "onFailure");
                                                }
                                            });
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A null serial number closes the dialogs and toasts the message,
                                // unless it is blank.
                                dialog2.dismiss();
                                dialog3.dismiss();
                                disMissDialog();
                                msg = object.getString("message");
                                if (StringUtils.isTrimEmpty(object1.getString("message"))) {
                                } else {
                                    showToast(msg);
                                }
                                disMissDialog();
                            }
                        } catch (NullPointerException e) {
                            // A missing field during parsing shows a purchase failure that
                            // includes the exception message.
                            dialog2.dismiss();
                            dialog3.dismiss();
                            disMissDialog();
                            showToast("购买失败！！" + e.getMessage());
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_ORDERTWODES4.onResponse.NullPointerException");
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_ORDERTWODES4.error.JSONException");
                        }
                    } else {
                        // A rejected order closes the dialogs and toasts the server message, or a
                        // generic failure text when the message is blank.
                        dialog2.dismiss();
                        dialog3.dismiss();
                        disMissDialog();
                        msg = object.getString("message");
                        if (StringUtils.isTrimEmpty(object.getString("message"))) {
                            showToast("购买失败！！");
                        } else {
                            showToast(msg);
                        }
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_ORDERTWODES4.error");
                }
            }

        } else if (apiType == ApiType.GET_DEALLOGINTWODES) {
            // loginflag "false" means the session has expired, so the account is removed locally.
            // Otherwise the session ID, risk level, sign date and last date (stored as "0" when
            // blank) are saved and the bound cards are reloaded.
            if (!res.equals("")) {
                String msg = XMLUtils.xmlReturn(res, NewActivityHbbRecharge.this);
                try {
                    org.json.JSONObject jsonObject1 = new org.json.JSONObject(msg);
                    if (jsonObject1.has("loginflag") && jsonObject1.getString("loginflag").equals("false")) {
                        Toast.makeText(NewActivityHbbRecharge.this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                        AccountManagementActivity.deleteAccount(NewActivityHbbRecharge.this, "no");
                    } else {
                        String session = jsonObject1.getString("sessionid");
                        App.getContext().setSessionid(session);
                        String risklevel = jsonObject1.getString("risklevel");
                        String signdate = jsonObject1.getString("signdate");
                        String lastdate;
                        if (!(jsonObject1.getString("lastdate").trim().equals(""))) {
                            lastdate = jsonObject1.getString("lastdate");
                        } else {
                            lastdate = "0";
                        }
                        App.getContext().setLastdatem(lastdate);
                        App.getContext().setSigndate(signdate);
                        // The risk level is written synchronously with commit under
                        // CustomRiskLevel in the Setting preferences.
                        SharedPreferences pref2 = getSharedPreferences("Setting", MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = pref2.edit();
                        editor2.putString("CustomRiskLevel", risklevel);
                        editor2.commit();
                        App.getContext().setRisklevel(risklevel);
                        Map<String, String> map = new HashMap<>();
                        map.put("custno", App.getContext().getCustno());
                        GetMyActiveBankListnew(map);
                    }
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES.error");
                }
            }
        }
    }

    /**
     * Polls the payment status by appsheetserialno. Success finishes like ready-pay success.
     * Pending shows or refreshes the loading page and schedules another poll in 3 s. "2222" leads
     * to re-authentication, and any other result opens the result screen with its message.
     */
    private void getHfQuery(final String hfsignresult) {
        try {
            NewChannelTransformationUtil.getInstance().getHfQuery(appsheetserialno, new NewChannelTransformationUtil.NewChannelTransformationListener() {
                @Override
                public void success(String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog3.dismiss();
                            disMissDialog();
                            JSONObject bankc = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(message, NewActivityHbbRecharge.this, "2"));
                            // Success is code "200" or a success flag of true; Boolean.TRUE.equals
                            // returns false when the flag is absent.
                            if ((bankc.containsKey("code") && bankc.getString("code").equals("200")) || Boolean.TRUE.equals(bankc.getBoolean("success"))) {
                                if (PayLoadResultActivity.install != null) {
                                    PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
                                    PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
                                }
                                dialog2.dismiss();
                                showToast("支付成功！！");
                                Log.e("银行卡支付结果", message);
                                //成功发送消息提醒
                                RequestParams params = new RequestParams(getApplicationContext());
                                try {
                                    params.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), DES_KEY)));
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_BANKPAYTWO.mobile");
                                }
                                params.put("tempid", "buyHengbb_msg");
                                params.put("source", "Android恒宝宝充值成功");
                                params.put("groupId", deviceUuid.toString());
                                params.put("address", localHostIp);
                                params.put("step", "4");
                                params.put("payAmount", ed_deal_jine.getText().toString());
                                execApi(ApiType.GET_HBB_TXDX, params);
                                showToast("支付成功！！");
                                Intent intent7 = new Intent(NewActivityHbbRecharge.this, HbbbugSuccessActivity.class);
                                intent7.putExtra("buymoney", ed_deal_jine.getText().toString());
                                intent7.putExtra("transactiondate", liqDate);
                                intent7.putExtra("hfsignresult", hfsignresult);
                                intent7.putExtra("channelid", channelid);
                                intent7.putExtra("channelname", channelname);
                                intent7.putExtra("bankcard", bankCardCode);
                                intent7.putExtra("appsheetserialno", appsheetserialno);
                                startActivity(intent7);
                                if (PayLoadResultActivity.install != null) {
                                    PayLoadResultActivity.install.finish();
                                }
                                disMissDialog();
                                dialog2.dismiss();
                                dialog3.dismiss();
                                finish();
                                String type = SimulateRequest.getContext(14, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), null, ed_deal_jine.getText().toString(), null, null);
                                SimulateRequest.sendLocalNotification(NewActivityHbbRecharge.this, type);
                            } else {
                                // Pending is code FS9 or the message 交易处理中. The message is read
                                // without a key check, so a reply with neither key falls through
                                // to the later branches.
                                if ((bankc.containsKey("code") && bankc.getString("code").equals("FS9")) || bankc.getString("message").equals("交易处理中")) {

                                    try {
                                        // Animates the loading page text by appending a dot each
                                        // poll. Once it reaches "...", the three dots are removed,
                                        // so the text cycles through one, two and three dots.
                                        if (PayLoadResultActivity.install != null) {
                                            PayLoadResultActivity.install.activity_applyaccept_result_text.append(".");
                                            if (PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().contains("...")) {
                                                PayLoadResultActivity.install.activity_applyaccept_result_text.setText(PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().replace("...", ""));
                                            }
                                        }
                                        dialog3.dismiss();
                                        dialog2.dismiss();
                                        disMissDialog();
                                        // Each pending reply schedules one more query on a new
                                        // Timer 3000 ms later. The Timer thread calls getHfQuery,
                                        // whose callbacks return to the UI thread.
                                        TimerTask task = new TimerTask() {
                                            @Override
                                            public void run() {
                                                getHfQuery(hfsignresult);
                                            }
                                        };
                                        Timer timer = new Timer();
                                        timer.schedule(task, 3000);
                                        // Opens or brings forward the pending-result page with
                                        // NEW_TASK and CLEAR_TOP, passing the serial number and
                                        // this class's name.
                                        Intent intent = new Intent(NewActivityHbbRecharge.this, PayLoadResultActivity.class);
                                        intent.putExtra("appsheetserialno", appsheetserialno);
                                        intent.putExtra("className", getClass().getName());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                    }


                                } else if (bankc.getString("code").equals("2222")) {
                                    // Re-authentication uses the same extras and request code 273
                                    // as the ready-pay path.
                                    dialog3.dismiss();
                                    dialog2.dismiss();
                                    disMissDialog();
                                    Intent intent = new Intent(NewActivityHbbRecharge.this, AgainAuthentication.class);
                                    intent.putExtra("bankCard", bankCardCode);
                                    intent.putExtra("channelid", channelid);
                                    intent.putExtra("channelname", channelname);
                                    intent.putExtra("hfsignresult", hfsignresult);
                                    intent.putExtra("paycenterid", paycenterid);
                                    intent.putExtra("limit", "0");
                                    startActivityForResult(intent, 273);
                                } else {
                                    msg = bankc.getString("message");
                                    dialog2.dismiss();
                                    dialog3.dismiss();
                                    disMissDialog();
                                    Intent intent7 = new Intent(NewActivityHbbRecharge.this, HbbbugSuccessActivity.class);
                                    intent7.putExtra("buymoney", ed_deal_jine.getText().toString());
                                    intent7.putExtra("transactiondate", liqDate);
                                    intent7.putExtra("hfsignresult", hfsignresult);
                                    intent7.putExtra("channelid", channelid);
                                    intent7.putExtra("channelname", channelname);
                                    intent7.putExtra("bankcard", bankCardCode);
                                    intent7.putExtra("appsheetserialno", appsheetserialno);
                                    intent7.putExtra("Msg", msg);
                                    startActivity(intent7);
                                }
                            }
                        }
                    });
                }

                @Override
                public void error(final String e) {
                    // A query error closes all dialogs and shows the error text through dialogfh.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disMissDialog();
                            dialog2.dismiss();
                            dialog3.dismiss();
                            msg = e;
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
     * 显示返回的错误提示
     */
    protected void dialogfh() {
        // Shows msg in a one-button dialog. One specific account-opening failure text is replaced
        // with a note that the card is still under review. Any exception, including a null msg, is
        // caught and nothing is shown.
        try {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            if (msg.equals("有未确认的基金账户开户或者账户登记申请，账户开户失败")) {
                builder.setMessage("您绑定的银行卡正在开户审核中，请于T+1日后购买该基金公司旗下产品。");
            } else {
                builder.setMessage(msg);
            }
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {

        }
    }

    /**
     * Validates before paying. In card mode the order is: empty, below 0.01, below the coupon
     * deduction, a missing limit, then above the limit; only an amount that passes all of them
     * reaches initDialog. Remittance only checks for empty and below 0.01, then opens the
     * remittance screen.
     */
    private void checkpay() {
        if (stat) {
            showToast("请仔细阅读风险提示与产品资料");
        } else {
            if (pay == 5) {
                showToast("请选择银行卡");
            } else if (pay == 1) {
                if (ed_deal_jine.getText().toString().trim().length() == 0) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("请输入充值金额");
                } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < 0.01) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("最低充值金额为0.01元");
                } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < delete) {
                    show.setVisibility(View.GONE);
                    final com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(NewActivityHbbRecharge.this);
                    builder.setMessage("\n投资金额需大于等于优惠券金额\n");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    show.setVisibility(View.GONE);
                    // A limit of "5万" allows up to 50000 and a plain "20000" allows up to 20000.
                    // Equal amounts pass, since only a strictly greater amount is refused.
                    if (singleDealLimit2 != null) {
                        if (singleDealLimit2.contains("万")) {
                            if (Double.parseDouble(ed_deal_jine.getText().toString()) > Double.parseDouble(singleDealLimit2.replace("万", "")) * 10000) {
                                showToast("您输入的金额超过银行卡单笔限额！");
                            } else {
                                initDialog();
                            }
                        } else {
                            if (!singleDealLimit2.contains("万")) {
                                if (Double.parseDouble(ed_deal_jine.getText().toString()) > Double.parseDouble(singleDealLimit2)) {
                                    showToast("您输入的金额超过银行卡单笔限额！");
                                } else {
                                    initDialog();
                                }
                            }
                        }
                    } else {
                        // With no limit loaded yet, the user is told card information is
                        // unavailable and no payment starts.
                        showToast("无法获取银行卡信息，请联系客服或稍后再试！");
                    }
                }
            } else if (pay == 2) {
                if (ed_deal_jine.getText().toString().trim().length() == 0) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("请输入充值金额");
                } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < 0.01) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("最低充值金额为0.01元");
                } else {
                    show.setVisibility(View.GONE);
                    // Remittance hands the amount, the fixed fund fields, the remittance card
                    // label, the channel and the money account to the remittance screen, with flag
                    // "hbb" and no coupon data.
                    Intent intent = new Intent(NewActivityHbbRecharge.this, NewHuiKuanActivity.class);
                    intent.putExtra("fundcode", "162206");
                    intent.putExtra("applicationamount", ed_deal_jine.getText().toString().trim());
                    intent.putExtra("fundname", "恒宝宝");
                    intent.putExtra("bankCard", hk_bank.getText().toString());
                    intent.putExtra("fundtype", "2");
                    intent.putExtra("fundstatus", "0");
                    intent.putExtra("tano", "22");
                    intent.putExtra("sharetype", "A");
                    intent.putExtra("channelid", channelid);
                    intent.putExtra("moneyaccount", moneyaccount);
                    intent.putExtra("flag", "hbb");
                    startActivity(intent);
                    Log.d("qweqweqwe", "risk: + channelid" + channelid);
                }
            }
        }
    }

    /**
     * Uses fingerprint only when the stored pay setting contains "true" and no earlier fingerprint
     * attempt has failed; otherwise it opens password entry.
     */
    private void initDialog() {
        manager = BiometricPromptManager.from(this, "输入交易密码进行交易");
        if (TouchId.getTouchId(this, "pay").contains("true") && flagss == 1) {
            touchId();
        } else {
            inputPassword();
        }
    }

    /**
     * Without fingerprint hardware it only shows a toast and no payment starts. With hardware but
     * no enrolled fingerprint it falls back to password entry.
     */
    private void touchId() {
        if (manager.isHardwareDetected()) {
            if (manager.hasEnrolledFingerprints()) {
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        // 手动输入密码
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                    }

                    @Override
                    public void onSucceeded() {
                        // After a fingerprint match, the stored URL-encoded password is put in
                        // PassWord and its decoded form in nPassWord, which purchase sends.
                        PassWord = App.getContext().getEncodePassWord();
                        nPassWord = URLDecoder.decode(PassWord);

                        Log.e("指纹验证", "onSucceeded: ");
                        applyDeal();
                    }

                    @Override
                    public void onFailed() {
                        Log.e("指纹验证", "onFailed: ");
                        // A failed or erroring attempt sets the gate to 2 without opening password
                        // entry, so the user must submit again, which then goes to password entry.
                        flagss = 2;
                    }

                    @Override
                    public void onError(int code, String reason) {
                        Log.e("指纹错误", "onError: " + reason);
                        flagss = 2;
                    }

                    @Override
                    public void onCancel() {
                        inputPassword();
                        // 手动取消或者不在系统指纹位置点击触发的回调
                        Log.e("指纹错误", "onCancel: ");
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
     * mPassWord is the password field of the latest password dialog. PassWord holds the
     * URL-encoded ciphertext that is compared with the stored value, and nPassWord holds the
     * unencoded ciphertext that purchase sends.
     */
    private EditText mPassWord;
    private String PassWord, nPassWord;

    /**
     * Centered password dialog. The confirm button encrypts the input with MyDES.PASSWORD_KEY,
     * URL-encodes it and compares it with the stored encoded password, and only a match continues
     * to applyDeal.
     */
    private void inputPassword() {
        final Dialog d = new Dialog(NewActivityHbbRecharge.this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(NewActivityHbbRecharge.this).inflate(R.layout.new_pay_password_edit, null);
        ImageView close = (ImageView) inflate1.findViewById(R.id.close);
        TextView forget = (TextView) inflate1.findViewById(R.id.forget);
        mPassWord = (EditText) inflate1.findViewById(R.id.mPassWord);
        TextView sure = (TextView) inflate1.findViewById(R.id.sure);
        d.setContentView(inflate1);
        d.getWindow().setGravity(Gravity.CENTER);
        // 获取屏幕尺寸
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        d.getWindow().setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear over this dialog.
        d.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyClose();
                d.dismiss();
            }
        });
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                Intent intent = new Intent(NewActivityHbbRecharge.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
                finish();
            }
        });
        // The confirm button turns blue while the field has text and grey when it is empty; all
        // three callbacks apply the same rule.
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
                if (mPassWord.getText().toString().length() > 0) {
                    try {
                        // If encryption throws, PassWord keeps its previous value and the
                        // comparison below uses that value.
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nPassWord = PassWord;
                    PassWord = URLEncoder.encode(PassWord);
                    // The encoded form is compared because App stores the password in URL-encoded
                    // form.
                    if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                        showToastCenter("密码不正确，请重新输入");
                    } else {
                        Log.e("支付方式", "onOK: " + s);
                        d.dismiss();
                        applyDeal();
                    }
                }
            }
        });
        d.show();
        // The keyboard is requested after show so the field is attached and can take focus.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });

    }

    /**
     * Hides the soft keyboard using the window token of inflate1, which refers to whichever dialog
     * layout was inflated last.
     */
    private void KeyClose() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(inflate1.getWindowToken(), 0);
    }

    /**
     * 手动打开键盘
     */
    public void showKeyboard() {
        // Makes the password field focusable, focuses it and asks the input method to show the
        // keyboard; it does nothing if no password dialog has been built.
        if (mPassWord != null) {
            //设置可获得焦点
            mPassWord.setFocusable(true);
            mPassWord.setFocusableInTouchMode(true);
            //请求获得焦点
            mPassWord.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mPassWord.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mPassWord, 0);
        }
    }

    /**
     * Refuses a password that matches the encryption of empty text. Otherwise it starts the
     * contract check with the stored identity number and the selected card number.
     */
    void applyDeal() {
        try {
            if (PassWord.equals(MyDES.encrypt("", MyDES.PASSWORD_KEY)) || PassWord == MyDES.encrypt("", MyDES.PASSWORD_KEY)) {
                showToast("密码不能为空，请输入密码！");
                disMissDialog();
            } else {
                flags = 2;
                Log.e("支付方式123", "onOK: " + s);
                getAuthentication(NewActivityHbbRecharge.this, certificateno, bankCardCode);
            }
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "applyDeal", "error");
        }

    }

    /**
     * On a worker thread, encrypts the identity and card numbers and asks whether the card's
     * payment contract is signed. Signed continues to purchase with a progress dialog. Not signed
     * shows the message and opens re-authentication with request code 273.
     */
    private void getAuthentication(final Context context, final String idcode, final String depositacct) {
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("idcode", MyDES.encrypt(idcode, DES_KEY).trim());
                    json.put("depositacct", MyDES.encrypt(depositacct, DES_KEY).trim());
                    NewChannelTransformationUtil.getInstance().judgeWhetherSignContract(NewActivityHbbRecharge.this, MyDES.encrypt(certificateno, DES_KEY).trim(),
                            MyDES.encrypt(bankCardCode, DES_KEY).trim(), App.getContext().getDeviceid(), channelid, channelname, bankCardCode,
                            new NewChannelTransformationUtil.NewChannelTransformationListener() {
                                @Override
                                public void success(String msg) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disMissDialog();
                                            showProgressDialog();
                                            purchase();
                                        }
                                    });
                                }

                                @Override
                                public void error(final String msg) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disMissDialog();
                                            showToastCenter(msg);
                                            Intent intent = new Intent(NewActivityHbbRecharge.this, AgainAuthentication.class);
                                            intent.putExtra("bankCard", bankCardCode);
                                            intent.putExtra("channelid", channelid);
                                            intent.putExtra("hfsignresult", hfsignresult);
                                            intent.putExtra("paycenterid", paycenterid);
                                            intent.putExtra("channelname", channelname);
                                            intent.putExtra("limit", "0");
                                            startActivityForResult(intent, 273);
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getAuthentication", "error");
                }
            }
        }.start();
    }

    /**
     * Builds the order for the fixed fund from the input amount, the selected card and the coupon
     * IDs, then starts the NewOrderSwicth sync whose callback posts it. paymoney must already be
     * current because the coupon amount is derived from it.
     */
    private void purchase() {
        // Shows the countdown dialog (dialog2), which the order and payment handlers close later.
        showDialog();
        RequestParams params = new RequestParams(NewActivityHbbRecharge.this);
        params.put("sessionId", App.getContext().getSessionid());
        // Any literal "%2b" in the ciphertext is replaced with "+" before sending.
        params.put("passwd", nPassWord.replace("%2b", "+").trim());
        params.put("fundcode", "162206");
        params.put("applicationamount", ed_deal_jine.getText().toString());
        params.put("fundtype", "2");
        params.put("fundstatus", "0");
        params.put("tano", "22");
        params.put("sharetype", "A");
        params.put("channelid", channelid);
        params.put("moneyaccount", moneyaccount);
        params.put("buyflag", "0");
        params.put("paytype", "1");
        params.put("loginip", deviceUuid.toString());
        // The coupon amount is the input minus the displayed payable amount. For example, 100
        // minus 70.00 sends "30.0". When the deduction exceeds the input it is capped, because
        // payable is floored at 0.00.
        params.put("ticketamount", String.valueOf((Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString()))));
        // Comma-joined IDs of the coupons selected in either list, or an empty string when none is
        // selected.
        params.put("ticketids", id);
        DynamicLinkUtil.getInstance().sync(true, "NewOrderSwicth", params);
    }

    private Dialog dialog2;

    /**
     * Full-width centered waiting dialog with a 13 s countdown ticking every 1.3 s. When the
     * countdown ends it shows 交易即将完成 and hides the title, but leaves the dialog open.
     */
    public void showDialog() {
        dialog2 = new Dialog(NewActivityHbbRecharge.this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(NewActivityHbbRecharge.this).inflate(R.layout.pay_dialog2, null);
        dialog2.setContentView(inflate1);
        dialog2.getWindow().setGravity(Gravity.CENTER);
        // 获取屏幕尺寸
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog2.getWindow().setAttributes(lp);
        dialog2.show();
        final TextView message = (TextView) inflate1.findViewById(R.id.custom_message);
        final TextView title = (TextView) inflate1.findViewById(R.id.custom_title);
        new CountDownTimer(13000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds divided by 1300 gives the displayed count, so 13000 shows
                // 10 and 11700 shows 9.
                long second = millisUntilFinished / 1300;
                Log.e("倒计时为", "还剩" + second + "秒");
                message.setText("倒计时(" + second + "s)");
            }

            @Override
            public void onFinish() {
                Log.e("倒计时为", "倒计时完毕了");
                message.setText("交易即将完成");
                title.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Returns today's date as yyyyMMdd digits, zero-padding the month and day; month 3 and day 5
     * become "03" and "05". GETCOUPON compares it numerically with coupon end dates.
     */
    private String getTodayData() {
        String[] month6 = {"1", "3", "5", "7", "8", "10", "12"};
        String[] month60 = {"2", "4", "6", "9", "11"};
        List months6 = Arrays.asList(month6);
        List months60 = Arrays.asList(month60);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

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
     * On a worker thread, loads the customer's coupons with the status code sent in the request. A
     * successful reply replaces both coupon lists and calls showCoupon; a failed flag toasts the
     * server message.
     */
    private void GETCOUPON() {
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("custno", App.getContext().getCustno());
                    json.put("status", "14606837237640115126275948196150");
                    OkHttp3Util.postJson(Url.GETCOUPON, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCOUPON", "RiskHints.onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String res1 = response.body().string();
                            Log.e("==卡券列表成功返回==：", "" + res1);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(res1, NewActivityHbbRecharge.this, "2"));
                                            if (json.getBoolean("success")) {
                                                // Both lists are cleared only on a successful reply,
                                                // so a failed reload keeps the previous coupons.
                                                mjlist.clear();
                                                results.clear();
                                                JSONArray jsonArray = json.getJSONArray("data");
                                                if (jsonArray.size() != 0) {
                                                    for (int i = 0; i < jsonArray.size(); i++) {
                                                        com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                        // For a monetary fund, coupons whose monetary field
                                                        // contains "0" are left out.
                                                        if (!StringUtils.isTrimEmpty(isHuoBi) && isHuoBi.equalsIgnoreCase("true") && jsonObject.getString("monetary").contains("0")) {
                                                            continue;
                                                        }
                                                        CardCoupon res = new CardCoupon();
                                                        res.setStartdate(jsonObject.getString("startdate"));
                                                        res.setEnddate(jsonObject.getString("enddate"));
                                                        res.setIdcoupons(jsonObject.getString("idcoupons"));
                                                        res.setVersion(jsonObject.getString("version"));
                                                        res.setID(jsonObject.getString("ID"));
                                                        res.setSname(jsonObject.getString("sname"));
                                                        // New coupons start unselected, so any selection
                                                        // made before the reload is dropped.
                                                        res.setSelect("false");
                                                        res.setApplicationamount(jsonObject.getString("applicationamount"));
                                                        res.setTicketamount(jsonObject.getString("ticketamount"));
                                                        if (jsonObject.getString("status") != null) {
                                                            if (jsonObject.getString("enddate").length() > 10) {
                                                                // End dates longer than 10 characters are reduced to
                                                                // yyyyMMdd by taking characters 0–3, 5–6 and 8–9. A
                                                                // matching-status coupon whose date is before
                                                                // getTodayData is marked 已过期.
                                                                if (jsonObject.getString("status").contains("14606837237640115126275948196150") && (Double.parseDouble(jsonObject.getString("enddate").substring(0, 4) + jsonObject.getString("enddate").substring(5, 7) + jsonObject.getString("enddate").substring(8, 10))) < (Double.parseDouble(getTodayData()))) {
                                                                    res.setStatus("已过期");
                                                                } else {
                                                                    res.setStatus(jsonObject.getString("status"));
                                                                }
                                                            }
                                                        }
                                                        // Expired coupons, and those with the other listed
                                                        // status code, are left out of both lists.
                                                        if (res.getStatus().contains("已过期") || res.getStatus().contains("14606836571361999268049020923956")) {

                                                        } else {
                                                            // Matching-status coupons whose name contains 立减
                                                            // become instant coupons. Otherwise, names
                                                            // containing 满 become full-reduction coupons, and
                                                            // all others are dropped.
                                                            if (jsonObject.getString("status").equals("14606837237640115126275948196150") && jsonObject.getString("sname").contains("立减"))
                                                                results.add(res);
                                                            else if (jsonObject.getString("sname").contains("满")) {
                                                                mjlist.add(res);
                                                                Log.d("QQQWWWEEE", "onItemClick: " + res.getTicketamount());
                                                                Log.d("QQQWWWEEE", "position: " + mjlist.size());
                                                                Log.d("QQQWWWEEE", "getSname: " + res.getSname());
                                                            }
                                                        }
                                                    }
                                                }
                                                showCoupon();
                                            } else {
                                                showToastCenter(json.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCOUPON", "RiskHints.onResponse");
                                        }

                                    } else {
                                        // On an HTTP failure, only msg is set, based on whether
                                        // instant coupons are already loaded; nothing is shown and
                                        // the lists are left unchanged.
                                        if (results.size() > 0) {
                                            msg = "您的卡券中有可用的诊断卡，立即使用";
                                        } else {
                                            msg = "您的卡券中没有可用的诊断卡，立即兑换";
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCOUPON", "RiskHints.error");
                }
            }
        }.start();
    }
}
