/*
 * Runs a recharge screen for one fixed fund code. The user enters an amount, chooses a bound bank
 * card or the remittance route, may apply discount coupons, ticks the agreement and then confirms
 * by fingerprint or trade password before the order is placed. Loading starts with a profile
 * completeness check; only when that passes does it fetch the supported banks, then the bound
 * cards, and separately the coupon list, and onResume repeats the card and coupon loads. The
 * coupon state lives in the shared fields d, del, delete, ismj and couponIds, which the amount
 * watcher, the click handlers and both adapters read and write to recompute the payable amount.
 * Submission runs checkpay, initDialog, applyDeal, getAuthentication and purchase, then the order
 * reply in onReceiveData, the payment request and, while the payment is still processing, the
 * repeating getHfQuery poll.
 */
package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.PayLoadResultActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.BankCardListAdapter;
import com.telratro.myfund.adapter.SingleListItemView;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.beans.CardCoupon;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.beans.publics.Disclosure;
import com.telratro.myfund.myfund.Account_opening.ImproveInformationActivity;
import com.telratro.myfund.myfund.Account_opening.UploadIDCardActivity;
import com.telratro.myfund.myfund.home.hengbaobao.HbbbugSuccessActivity;
import com.telratro.myfund.myfund.home.publicfund.AgainAuthentication;
import com.telratro.myfund.myfund.home.publicfund.DisclosureActivity;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.mine.RemitActivity;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.myfund.precisefinace.RelatedAgreementsActivity;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.FundFileActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.BigDouble;
import com.telratro.myfund.utils.CashierInputFilter;
import com.telratro.myfund.utils.GloableConfig;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.MyListView;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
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
 * 新恒宝宝充值
 */
public class NewHbbRechargeActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener{

    /**
     * Key passed to MyDES.encrypt for the mobile number sent with the success notice, and for the
     * ID number and card number sent to the card signing check in getAuthentication.
     */
    private static final String DES_KEY = "DES_KEY_PLACEHOLDER";

    /**
     * This field and the next few describe the card currently chosen for payment. They are filled
     * either by showBank for the default card or by a tap in the card picker built by dialogshow,
     * and are read when ordering, when requesting payment, when opening the remittance screen and
     * when re-signing the card.
     */
    private String bankCardCode;
    private String moneyaccount;
    private String depositname;
    private String channelid;
    private String code;
    private String codes;
    /**
     * Banks the server supports, passed together with the bound cards to BankCardListAdapter in
     * dialogshow; GET_OPENACCOUNTBANKS2 replaces it with a new list on each successful load.
     */
    private ArrayList<Banks> banks = new ArrayList<>();
    private EditText et_je;
    private View mView;
    /**
     * Instant-discount coupons shown in mListView through CouponAdapter. GETCOUPON clears and
     * refills it after a successful reply, and the adapter's click handler flips the select flag
     * on its items and sums the selected ones into d.
     */
    private List<CardCoupon> results = new ArrayList<>();
    /**
     * Threshold coupons shown in lv_coupon1 through EntrustSearchAdapter1, filled by GETCOUPON
     * from coupons whose name contains 满. The item click handler in showCoupon keeps at most one
     * of them marked as selected.
     */
    private List<CardCoupon> mjlist = new ArrayList<>();
    private TextView tv_xiee;
    private TextView tv_xiee2;
    private TextView cpzl;
    private TextView tv_xiee1;
    private LinearLayout lv_yhk;
    private LinearLayout ly_yhk;
    private TextView couponCount;
    private TextView show;
    private ImageView jiantou;
    private LinearLayout ly_coupon;
    private View view1;
    private MyListView mListView;
    private TextView paymoney;
    private ImageView quan;
    private ImageView hk;
    private LinearLayout ly_hk;
    private LinearLayout lv_paymoney;
    private View view2;
    private View view3;
    private View view4;
    /**
     * Highest coupon version among the instant coupons selected so far; the CouponAdapter click
     * handler only raises it and never lowers it.
     */
    private int version = 0;
    /**
     * Expand state of the instant coupon section: 展开 means the section is collapsed and the next
     * header click expands it, 关闭 means it is expanded. yhq1 further down plays the same role for
     * the threshold section, and onResume reads both.
     */
    String yhq = "展开";
    /**
     * Payment route read by checkpay: 1 means pay by the chosen bank card with coupons, 2 means
     * remittance without coupons. The radio rows in onViewClick and a card pick in dialogshow set
     * it.
     */
    private int pay = 1;
    /**
     * Fingerprint gate for initDialog, which offers fingerprint only while this is 1. touchId sets
     * it to 2 when the user switches to the password, when matching fails or on an error, so every
     * later submission goes straight to the password sheet.
     */
    private int flagss = 1;
    private LinearLayout checkImg2;
    /**
     * Whether the agreement box is ticked; checkpay refuses to go further while it is false and
     * shows a notice instead.
     */
    private boolean stat = false;
    private ImageView checkImg;
    /**
     * Fund type code passed to the coupon item views and tested in CouponAdapter. No shown code
     * reassigns it, so the branch for value 2 there always applies.
     */
    private String fundType = "2";
    private String flag;
    private Button bt_applydeal;
    List<RedeemSearchResult> results2 = new ArrayList<>();
    /**
     * Minimum purchase amount of the selected threshold coupon as text, or null when none is
     * chosen. The submit button compares it with the entered amount before checkpay runs, and
     * switching sections or routes resets it to null.
     */
    private String ismj = null;
    /**
     * List position of the last tapped threshold coupon. It starts at -1 so the very first tap
     * always takes the branch that selects a coupon.
     */
    private int selectPosition = -1;
    private TextView readTime;
    /**
     * Discount of the selected threshold coupon; it is zeroed whenever the instant section is
     * expanded or the threshold section is collapsed.
     */
    private double del = 0.00;
    /**
     * Keeps the amount to at most two decimals and refreshes the payable amount after every edit
     * of the amount box, using the current total discount in delete.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 金额最多保留两位小数
            if (et_je.getText().toString().length() > 0 && et_je.getText().toString().contains(".")
                    && et_je.getText().toString().length() - 3 > et_je.getText().toString().indexOf(".")) {
                // Example: 12.345 has length 6 and its point at index 2; 6 - 3 = 3 exceeds 2, so
                // the text becomes substring(0, 5), which is 12.34. Calling setText fires this
                // watcher again, and the second pass finds no extra digits.
                et_je.setText(et_je.getText().toString().substring(0, et_je.getText().toString().indexOf(".") + 3));
            }
            if (et_je.getText().toString().length() > 0) {
                // Payable amount is the entered amount minus the total discount, computed through
                // BigDouble; it shows 0 once the discount reaches or passes the amount, e.g. an
                // amount of 30 with a discount of 50 shows 0.
                if (Double.parseDouble(et_je.getText().toString()) - delete > 0) {
                    paymoney.setText(BigDouble.subDouble(Double.parseDouble(et_je.getText().toString()), delete) + "");
                } else {
                    paymoney.setText("0");
                }
            } else {
                paymoney.setText("0");
                // Clearing the amount also hides the validation hint that checkpay may have shown.
                show.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Sum of the selected instant coupons, recomputed from scratch by the CouponAdapter click
     * handler and zeroed when the instant section collapses or the threshold section expands.
     */
    private double d = 0.00;
    /**
     * Total discount subtracted from the amount for paymoney, normally del plus d. Example: a
     * threshold coupon of 20 and instant coupons of 50 give 70, so an amount of 100 shows 30 to
     * pay.
     */
    private double delete = 0.00;
    private ImageView jiantou1;
    private TextView count1;
    private LinearLayout ly_coupon1;
    private ListView lv_coupon1;
    /**
     * Expand state of the threshold coupon section, using the same 展开 and 关闭 values as yhq.
     */
    private String yhq1 = "展开";
    /**
     * Comma lists of selected coupon IDs: tan for the instant list, tanmj for the threshold list.
     * couponIds holds the list built last, without its leading comma, and purchase sends it as
     * ticketids.
     */
    private String tan ="";
    private String tanmj ="";
    private String couponIds;
    /**
     * Device UUID and local IP read from Url in initViews; the UUID is sent as loginip with the
     * order and as groupId in the success notice, the IP as address.
     */
    private String localHostIp;
    private UUID deviceUuid;
    private String sypaw;
    /**
     * Card picker sheet and its inflated layout, rebuilt by dialogshow or dialog2show each time
     * the bound card list loads or the change link is tapped.
     */
    private Dialog dialog;
    private View inflate;
    private ListView banklist;
    private LinearLayout selectbank;
    private View inflate1;
    /**
     * Countdown dialog created by showDialog at the start of purchase. The order and payment
     * handlers call dismiss on it, so they depend on purchase having shown it first.
     */
    private Dialog dialog3;
    private Dialog dialog2;
    /**
     * Password forms kept for the order: PassWord is the URL-encoded DES text compared with the
     * stored one, and nPassWord is the unencoded DES text that purchase sends as passwd.
     */
    private String nPassWord;
    /**
     * Single-transaction limit of the chosen card as text, possibly ending in 万. It stays null
     * until showBank or a picker tap sets it, and checkpay then refuses with a notice.
     */
    private String singleDealLimit2;
    private String PassWord;
    /**
     * Set to 2 by applyDeal before the signing check; onActivityResult acts on the re-signing
     * result only in that state and then sets it back to 1.
     */
    private int flags;
    /**
     * Customer ID number read in setContentView and encrypted for the signing check.
     */
    private String certificateno;
    private WindowManager wm;
    /**
     * Order serial number from the order reply; the payment request, the getHfQuery poll and the
     * result screen all use it.
     */
    private String appsheetserialno;
    private List<NewBankList.DataBean> bankLists;
    /**
     * Liquidation date from the order reply, sent with the payment request and shown on the
     * success screen as the transaction date.
     */
    private String liqDate;
    private String channelname;
    private LinearLayout lin_agreement;//已经阅读
    /**
     * Static reference to the latest instance, assigned in setContentView.
     */
    public static NewHbbRechargeActivity instance;
    /**
     * ID card section of the profile reply; setInfo uses it to choose between the ID upload screen
     * and the profile completion screen.
     */
    private JSONObject accountIdcard;
    private String hfsignresult = "";
    /**
     * Payment centre ID of the chosen card, sent with the payment request and to the re-signing
     * screen.
     */
    private String paycenterid;//网银支付中心ID
    private ByteArrayInputStream tInputStringStream;
    /**
     * Last server message, shown by dialogfh or mapped by dialog().
     */
    private String msg;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_new_hbb_recharge);
        certificateno = App.getContext().getIdCard();
        instance = this;
    }


    /**
     * Starts both independent loads: the bank list chain and the coupon list. It runs once the
     * profile check passes and again from every onResume, so returning to the screen refreshes
     * cards and coupons.
     */
    private void Request_interface(){
        GET_OPENACCOUNTBANKS2();
        GETCOUPON();

    }

    /**
     * Fetches the banks supported for account opening, replaces banks with them on the UI thread
     * and only then requests the bound cards, because the card picker needs both lists. A network
     * failure is only reported, so the bound card request never starts and the card row keeps its
     * old state.
     */
    private void GET_OPENACCOUNTBANKS2() {
        RequestParams requestParams = new RequestParams(this);
        OkHttp3Util.doPost(Url.GET_OPENACCOUNTBANKS2, requestParams,new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTBANKS2", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread, before switching to the UI thread,
                // because OkHttp response bodies are read once and the network callback is not the
                // UI thread.
                final String json = response.body().string();
                NewHbbRechargeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()){
                            banks = new ArrayList<>();
                            try {
                                //获取返回内容的json对象
                                List<Banks> list = JSON.parseArray(JSON.parseObject(XMLUtils.xmlReturn(json, NewHbbRechargeActivity.this, "2")).getString("data"), Banks.class);
                                banks.addAll(list);

                                //查询已绑定的银行卡列表
                                Map<String,String> map = new HashMap<>();
                                map.put("custno",App.getContext().getCustno());
                                GetMyActiveBankListnew(map);

                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTBANKS2", "onResponse");
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the bound cards. A non-empty list selects a default card through showBank, builds the
     * picker and caches the raw reply in App and in the Setting preferences under banklistnew. An
     * empty list resets the card row to a prompt and builds a picker that only offers adding a
     * card. The progress dialog is dismissed on every path.
     */
    private void GetMyActiveBankListnew(final Map<String,String> map){
        OkHttp3Util.doPost(Url.GetNewMyActiveBankListnew, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onFailure");
                runOnUiThread(()->{
                    disMissDialog();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                runOnUiThread(()->{
                    disMissDialog();
                    // Unsuccessful, null or empty replies return at once and leave the card state
                    // as it was.
                    if (!response.isSuccessful() || json == null || json.equals("")) {
                        return;
                    }
                    try {
                        if (response.code() == 200) {
                            String rss = XMLUtils.xmlReturn(json, GloableConfig.getContext());
                            try {
                                bankLists = JSON.parseArray(rss, NewBankList.DataBean.class);
                                // showBank runs before dialogshow so that the default card's
                                // channel, account and limits are already set before the user can
                                // open the picker.
                                if(bankLists.size() > 0){
                                    tv_xiee.setVisibility(View.VISIBLE);
                                    showBank();
                                    dialogshow();

                                    // The screen uses the unwrapped list, but the cached copy is
                                    // the raw reply as received; apply writes the preference in
                                    // the background.
                                    App.getContext().setBanklistnew(json);
                                    SharedPreferences sp = getSharedPreferences("Setting",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("banklistnew", json);
                                    editor.apply();
                                }else {
                                    // No bound card: the card name becomes a prompt, the limit
                                    // text is cleared and the change link hidden. singleDealLimit2
                                    // is not touched here, so checkpay still refuses with its
                                    // no-card message when nothing ever set it.
                                    lv_yhk.setVisibility(View.GONE);
                                    tv_xiee.setText("请选择");
                                    tv_xiee1.setText("");
                                    tv_xiee2.setVisibility(View.GONE);
                                    ly_yhk.setEnabled(true);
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
                    disMissDialog();
                });
            }
        });
    }

    /**
     * Checks on a background thread whether the customer's profile is complete. Only a successful
     * reply whose data holds all six sections starts Request_interface; a missing section, success
     * false or a network failure shows the completion prompt from setInfo instead, which finishes
     * this screen whichever button is pressed.
     */
    private void queryAllInfo() {
        new Thread(){
            @Override
            public void run() {
                try {
                    // The org.json request object is built on this thread and posted as JSON; both
                    // callbacks switch to the UI thread before touching views.
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("custno", App.getContext().getCustno());

                    OkHttp3Util.postJson(Url.queryAllInfo, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：",e.toString()+"");
                            runOnUiThread(()->{
                                setInfo();
                                disMissDialog();
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json2 = response.body().string();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==用户完善信息查询成功返回==：",json2);
                                            JSONObject json = JSONObject.parseObject(XMLUtils.xmlReturn(json2,NewHbbRechargeActivity.this,"2"));
                                            if (json.getBoolean("success")){
                                                JSONObject jsonData = json.getJSONObject("data");
                                                JSONObject jsonAccountAddress = jsonData.getJSONObject("accountAddress");
                                                JSONObject jsonAccountInfo = jsonData.getJSONObject("accountInfo");
                                                JSONObject jsonAccountControl = jsonData.getJSONObject("accountControl");

                                                JSONObject jsonAccountTax = jsonData.getJSONObject("accountTax");
                                                JSONObject jsonaccountBenefit = jsonData.getJSONObject("accountBenefit");
                                                // Kept in a field because the setInfo prompt, shown
                                                // later, reads the ID card images from it.
                                                accountIdcard = jsonData.getJSONObject("accountIdcard");

                                                // All six sections must be present; any single null
                                                // one counts as an incomplete profile.
                                                if (jsonAccountAddress != null && accountIdcard != null && jsonAccountInfo != null
                                                        && jsonAccountControl != null && jsonaccountBenefit != null && jsonAccountTax != null) {
                                                    Request_interface();
                                                } else {
                                                    setInfo();
                                                    disMissDialog();
                                                }

                                            }

                                            else {
                                                setInfo();
                                                disMissDialog();
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "onResponse");
                                        }
                                    }else {
                                        setInfo();
                                    }

                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "error");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setInfo();
                            disMissDialog();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Shows a non-cancellable prompt to complete the profile. Both buttons finish this screen: 暂不
     * just closes it, while 立即补充 first opens the ID card upload when accountIdcard is missing or
     * holds neither image, and otherwise the profile completion screen.
     */
    private void setInfo(){

        com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(NewHbbRechargeActivity.this, R.style.mystyle2, R.layout.customdialog_personal_data);
        dialog.setTitle("");
        dialog.setMessage("请先补充完善个人资料");
        dialog.setNoOnclickListener("暂不", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setYesOnclickListener("立即补充", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // 未上传身份证正反面时先上传身份证
                if (accountIdcard != null) {

                    String back = accountIdcard.getString("back");
                    String front = accountIdcard.getString("front");
                    accountIdcard.getString("valid");

                    // Example: back and front both blank lead to the upload screen; one image
                    // present is enough to go to the completion screen.
                    if (StringUtils.isTrimEmpty(back) && StringUtils.isTrimEmpty(front)) {
                        Intent intent = new Intent(NewHbbRechargeActivity.this, UploadIDCardActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(NewHbbRechargeActivity.this, ImproveInformationActivity.class);
                        startActivity(intent);
                    }
                } else {//上传身份证
                    Intent intent = new Intent(NewHbbRechargeActivity.this, UploadIDCardActivity.class);
                    startActivity(intent);
                }
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Loads the customer's coupons on a background thread and sorts them into instant coupons in
     * results and threshold coupons in mjlist. Coupons whose end date is before today, or whose
     * status equals the second excluded value, are dropped. After filling both lists it sets the
     * instant count and calls showCoupon to rebuild both sections.
     */
    private void GETCOUPON() {

        new Thread(){

            @Override
            public void run() {

                try {
                    final org.json.JSONObject json = new org.json.JSONObject();

                    json.put("custno", App.getContext().getCustno());
                    // Status filter sent with the request; the same value is compared below to
                    // recognise active coupons.
                    json.put("status","14606837237640115126275948196150");

                    OkHttp3Util.postJson(Url.GETCOUPON, json, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：",e.toString()+"");
                            NewHbbRechargeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCOUPON", "onFailure");

                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response Response) throws IOException {
                            final String result = Response.body().string();

                            Log.e("==卡券列表成功返回==：",result);

                            NewHbbRechargeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (Response.isSuccessful()) {
                                        try {
                                            JSONObject json = JSONObject.parseObject(XMLUtils.xmlReturn(result,NewHbbRechargeActivity.this,"2"));
                                            if (json.getBoolean("success")) {
                                                // Both lists are cleared only after a successful
                                                // reply, so a failed reload keeps the coupons
                                                // already on screen.
                                                results.clear();
                                                mjlist.clear();
                                                JSONArray jsonArray = json.getJSONArray("data");
                                                //遍历返回的卡券
                                                for (int i = 0; i < jsonArray.size(); i++) {
                                                    //取出卡券放进bean对象中
                                                    JSONObject list = jsonArray.getJSONObject(i);
                                                    // A coupon is taken only when its monetary text
                                                    // contains no 0 character.
                                                    if (!list.getString("monetary").contains("0")) {
                                                        CardCoupon bean = new CardCoupon();
                                                        bean.setStartdate(list.getString("startdate"));
                                                        bean.setEnddate(list.getString("enddate"));
                                                        bean.setIdcoupons(list.getString("idcoupons"));
                                                        bean.setVersion(list.getString("version"));
                                                        bean.setID(list.getString("ID"));
                                                        bean.setSname(list.getString("sname"));
                                                        bean.setSelect("false");

                                                        bean.setApplicationamount(list.getString("applicationamount"));
                                                        bean.setTicketamount(list.getString("ticketamount"));
                                                        // 根据卡券状态和到期日判断卡券实际状态
                                                        if (list.getString("status") != null && list.getString("enddate").length() > 10) {
                                                            // Characters 0 to 4, 5 to 7 and 8 to 10 of enddate
                                                            // are joined, so text of the form YYYY-MM-DD becomes
                                                            // the number YYYYMMDD, then compared with
                                                            // getTodayData; an active coupon that ends before
                                                            // today is marked expired, while one ending today
                                                            // stays usable.
                                                            if (list.getString("status").equals("14606837237640115126275948196150") && (Double.parseDouble(list.getString("enddate").substring(0, 4) + list.getString("enddate").substring(5, 7) + list.getString("enddate").substring(8, 10)) < Double.parseDouble(getTodayData()))) {
                                                                bean.setStatus("已过期");
                                                            } else {
                                                                bean.setStatus(list.getString("status"));
                                                            }
                                                        }
                                                        //排除已过期及指定状态的卡券
                                                        if (!bean.getStatus().equals("已过期") && !bean.getStatus().equals("14606836571361999268049020923956")) {
                                                            //立减券与满减券分别归类
                                                            if(list.getString("status").equals("14606837237640115126275948196150") && list.getString("sname").contains("立减"))
                                                                results.add(bean);
                                                            else if( list.getString("sname").contains("满"))
                                                                mjlist.add(bean);
                                                        }
                                                    }
                                                }

                                                // This count covers only the instant coupons;
                                                // showCoupon sets the threshold count.
                                                couponCount.setText("共" + results.size() + "张");
                                                showCoupon();
                                            } else {
                                                showToastCenter(json.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCOUPON", "onResponse");
                                        }
                                    }
                                }
                            });

                        }
                    });
                }catch (Exception e){
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCOUPON", "error");
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Request_interface();
        if (yhq.contains("关闭")) {
            ly_coupon.performClick();
        }

        if (yhq1.contains("关闭")) {
            ly_coupon1.performClick();
        }

    }

    @Override
    protected void initViews() {
        setTitle("充值");

        et_je = (EditText) findViewById(R.id.et_je);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new CashierInputFilter(Double.valueOf(Double.parseDouble("9999999.99")));
        et_je.setFilters(filters);//限制输入金额位数
        show = (TextView) findViewById(R.id.show);
        quan = (ImageView) findViewById(R.id.quan);
        tv_xiee = (TextView) findViewById(R.id.tv_xiee);
        tv_xiee1 = (TextView) findViewById(R.id.tv_xiee1);
        tv_xiee1.setSelected(true);
        tv_xiee2 = (TextView) findViewById(R.id.tv_xiee2);
        lv_yhk = (LinearLayout) findViewById(R.id.lv_yhk);
        ly_yhk = (LinearLayout) findViewById(R.id.ly_yhk);
        couponCount = (TextView) findViewById(R.id.couponCount);
        jiantou = (ImageView) findViewById(R.id.jiantou);
        ly_coupon = (LinearLayout) findViewById(R.id.ly_coupon);
        view1 = findViewById(R.id.view1);
        mListView = (MyListView) findViewById(R.id.mListView);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        paymoney = (TextView) findViewById(R.id.paymoney);
        lv_paymoney = (LinearLayout) findViewById(R.id.lv_paymoney);
        checkImg = (ImageView) findViewById(R.id.checkImg);
        readTime = (TextView) findViewById(R.id.readTime);
        cpzl = (TextView) findViewById(R.id.cpzl);
        lin_agreement = (LinearLayout) findViewById(R.id.lin_agreement);
        bt_applydeal = (Button) findViewById(R.id.bt_applydeal);
        checkImg2 = (LinearLayout) findViewById(R.id.checkImg2);
        ly_hk = (LinearLayout) findViewById(R.id.ly_hk);
        hk = (ImageView) findViewById(R.id.hk);
        // InputFilter runs before the text change reaches a TextWatcher, so the watcher only sees
        // input the cashier filter accepted.
        et_je.addTextChangedListener(textWatcher);
        jiantou1 = (ImageView) findViewById(R.id.jiantou1);
        count1 = (TextView) findViewById(R.id.count1);
        ly_coupon1 = (LinearLayout) findViewById(R.id.ly_coupon1);
        lv_coupon1 = (ListView) findViewById(R.id.lv_coupon1);

        // Read once here; purchase and the success notices use them later.
        deviceUuid = Url.getDeviceUuid();
        localHostIp = Url.getLocalHostIp();
        findViewAddListener(R.id.quan);
        findViewAddListener(R.id.bt_applydeal);
        findViewAddListener(R.id.tv_xiee2);
        findViewAddListener(R.id.jiantou);
        findViewAddListener(R.id.jiantou1);
        findViewAddListener(R.id.checkImg);
        findViewAddListener(R.id.checkImg2);
        findViewAddListener(R.id.readTime);
        findViewAddListener(R.id.cpzl);
        findViewAddListener(R.id.lv_yhk);
        findViewAddListener(R.id.ly_yhk);
        findViewAddListener(R.id.ly_hk);
        findViewAddListener(R.id.hk);

        // Both link ranges are found by text search. The four document titles span 8 + 1 + 7 + 1 +
        // 7 + 1 + 7 = 32 characters from start, and the risk title spans 6 from end, so these
        // offsets depend on the layout text containing exactly these strings.
        String xinxi = cpzl.getText().toString().trim();
        int start = xinxi.indexOf("《产品资料概要》、《 基金合同》、《招募说明书》、《客户维护费》");
        int end = xinxi.indexOf("《风险揭示》");
        SpannableStringBuilder builder = new SpannableStringBuilder(xinxi);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#0071DA"));
        builder.setSpan(redSpan, start, start + 32, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), end, end + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        cpzl.setText(builder);

        // The progress shown here is dismissed by the profile check or by the loads it starts.
        showProgressDialog();
        queryAllInfo();

        DynamicLinkUtil.getInstance().setDynamicLinkListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        try {
            if (et_je.getText().toString().length() > 0 && view.getId()!=R.id.bt_applydeal && view.getId() != R.id.checkImg2
                    && view.getId() != R.id.checkImg && view.getId() != R.id.cpzl && view.getId() != R.id.readTime
                    && view.getId() != R.id.lin_agreement) {
                if (Double.parseDouble(et_je.getText().toString()) - delete > 0) {

                    paymoney.setText(String.format("%s", BigDouble.subDouble(Double.parseDouble(et_je.getText().toString()), delete)));
                } else {
                    paymoney.setText("0");
                }
            }
        } catch (Exception e) {
            paymoney.setText("0");
        }
        switch (view.getId()) {
            // Choosing the card route restores pay to 1 and rebuilds both coupon sections from the
            // current lists.
            case R.id.quan:
                pay = 1;
                quan.setImageResource(R.drawable.radio_checked);
                hk.setImageResource(R.drawable.radio_unchecked);

                showCoupon();
                lv_paymoney.setVisibility(View.VISIBLE);

                break;


            case R.id.jiantou:
                ly_coupon.performClick();
                break;
            case R.id.jiantou1:
                ly_coupon1.performClick();
                break;
            // The picker is rebuilt before showing so it lists the latest bankLists; with no cards
            // it only offers adding one.
            case R.id.tv_xiee2:
                if (bankLists != null && bankLists.size()>0){
                    dialogshow();
                }else {
                    dialog2show();
                }
                dialog.show();
                break;
            case R.id.readTime:
                Intent intentRisk = new Intent(this, WebActivity.class);
                intentRisk.putExtra("Url", "https://trade.example/kfit/page/weixin/riskHints.html");
                intentRisk.putExtra("title", "风险提示");
                startActivity(intentRisk);
                break;
            case R.id.cpzl:
                Intent intentPran = new Intent(this, RelatedAgreementsActivity.class);
                intentPran.putExtra("fundcode", "162206");
                intentPran.putExtra("fundname", "恒宝宝");
                startActivity(intentPran);
                break;
            case R.id.checkImg:
            case R.id.checkImg2:
                // Box and row both toggle stat; the button colour is the same in both states, so
                // only stat decides whether checkpay proceeds.
                if (stat) {
                    checkImg.setImageResource(R.drawable.radio_unchecked);
                    stat = false;
                    bt_applydeal.setBackgroundColor(getResources().getColor(R.color.text_blue));

                } else {
                    checkImg.setImageResource(R.drawable.radio_checked);
                    stat = true;
                    bt_applydeal.setBackgroundColor(getResources().getColor(R.color.text_blue));

                }
                break;
            case R.id.bt_applydeal:
                // With a threshold coupon chosen, an amount below its minimum blocks submission;
                // e.g. ismj 100 and an amount of 80 shows the notice and nothing is sent.
                if (ismj != null) {
                    if (Double.parseDouble(ismj) > Double.parseDouble(et_je.getText().toString().trim())) {
                        showToast("优惠卷无法使用，请查看最低使用金额！");
                    } else {

                        checkpay();
                    }
                } else {

                    checkpay();
                }
                break;

            case R.id.lv_yhk:
            case R.id.ly_yhk:
                lv_paymoney.setVisibility(View.VISIBLE);
                pay = 1;
                quan.setImageResource(R.drawable.radio_checked);
                hk.setImageResource(R.drawable.radio_unchecked);
                showCoupon();
                break;
            case R.id.ly_hk:
            // Remittance route: coupons do not apply, so the threshold gate is cleared, every
            // coupon section is hidden and the payable amount becomes the full entered amount.
            // delete and couponIds keep their values.
            case R.id.hk:
                ismj = null;
                pay = 2;
                lv_paymoney.setVisibility(View.GONE);
                paymoney.setText(et_je.getText().toString().trim());
                mListView.setVisibility(View.GONE);
                lv_coupon1.setVisibility(View.GONE);
                ly_coupon.setVisibility(View.GONE);

                view3.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                ly_coupon1.setVisibility(View.GONE);


                hk.setImageResource(R.drawable.radio_checked);
                quan.setImageResource(R.drawable.radio_unchecked);
                break;
        }
    }

    /**
     * Validates before authentication. The agreement must be ticked. For the card route the amount
     * must be present, at least 0.01, not below the total discount and not above the card's
     * single-transaction limit before initDialog starts authentication. For the remittance route
     * the same two amount checks lead to RemitActivity with the fund details instead of an order.
     */
    private void checkpay() {
        if (!stat) {
            showToast("请仔细阅读风险提示与产品资料");
        } else {
            if (pay == 5) {
                showToast("请选择银行卡");
            }
            if (pay == 1) {
                if (et_je.getText().toString().trim().length() == 0) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("请输入充值金额");
                } else if (Double.parseDouble(et_je.getText().toString().trim()) < 0.01) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("最低充值金额为0.01元");

                } else {
                    double select = Double.parseDouble(et_je.getText().toString().trim());
                    // Example: an amount of 30 with a discount of 50 opens the notice dialog
                    // instead of continuing.
                    if (select < delete) {
                        show.setVisibility(View.GONE);
                        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setMessage("\n" + "投资金额需大于等于优惠券金额" + "\n");
                        builder.setTitle("温馨提示");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        show.setVisibility(View.GONE);

                        if (singleDealLimit2 !=null) {
                            // A limit ending in 万 counts in units of ten thousand: the suffix is
                            // removed and the rest multiplied by 10000, so 5万 allows up to 50000.
                            // A plain number such as 5000 is compared directly.
                            if (singleDealLimit2.contains("万")){
                                if (Double.parseDouble(et_je.getText().toString())>Double.parseDouble(singleDealLimit2.replace("万",""))*10000){
                                    showToast("您输入的金额超过银行卡单笔限额！");
                                }else {
                                    initDialog();
                                }
                            }else if(!singleDealLimit2.contains("万")){
                                if (Double.parseDouble(et_je.getText().toString())>Double.parseDouble(singleDealLimit2)){
                                    showToast("您输入的金额超过银行卡单笔限额！");
                                }else {
                                    initDialog();
                                }
                            }
                        }else {
                            // singleDealLimit2 is null until showBank or a picker tap has chosen a
                            // card.
                            showToast("无法获取银行卡信息，请联系客服或稍后再试！");
                        }
                    }
                }
            }else if (pay == 2){
                if (et_je.getText().toString().trim().length() == 0) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("请输入充值金额");
                } else if (Double.parseDouble(et_je.getText().toString().trim()) < 0.01) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("最低充值金额为0.01元");

                } else {
                    // The remittance screen receives the fixed fund details together with the
                    // chosen card's channel and money account; a missing channelid is passed as
                    // null.
                    show.setVisibility(View.GONE);
                    //汇款
                    Intent intent = new Intent(this, RemitActivity.class);
                    intent.putExtra("fundcode","162206");
                    intent.putExtra("applicationamount",et_je.getText().toString().trim());
                    intent.putExtra("sharetype","A");
                    intent.putExtra("channelid",channelid != null ? channelid.trim() : null);
                    intent.putExtra("fundtype","2");
                    intent.putExtra("fundname","恒宝宝");
                    intent.putExtra("fundstatus","0");
                    intent.putExtra("tano","22");
                    intent.putExtra("moneyaccount",moneyaccount);
                    intent.putExtra("flag","hbb");
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * Fetches the disclosure list for the fixed fund code. A non-empty list opens
     * DisclosureActivity with the unwrapped list; an empty list, an unsuccessful reply or a
     * network failure opens FundFileActivity for the same code instead.
     */
    private void xxpl() {
        showProgressDialog();

        Map<String, String> map = new HashMap<>();
        map.put("fundcode", "162206");
        OkHttp3Util.doGet2(Url.selectPdf, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                NewHbbRechargeActivity.this.runOnUiThread(()->{
                    Log.e("信息披露22", "onFailure: " + e.getMessage());
                    Intent intent = new Intent(NewHbbRechargeActivity.this, FundFileActivity.class);
                    intent.putExtra("fundCode", "162206");
                    startActivity(intent);
                    disMissDialog();
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "xxpl", "onFailure");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();

                NewHbbRechargeActivity.this.runOnUiThread(() -> {

                    Log.e("信息披露22", "onResponse: " + result);

                    try {
                        if (response.isSuccessful()) {
                            String xmls = XMLUtils.xmlReturn(result, NewHbbRechargeActivity.this);
                            List<Disclosure> listJson2 = JSON.parseArray(xmls, Disclosure.class);
                            if (listJson2.size() > 0) {
                                Intent intent = new Intent(NewHbbRechargeActivity.this, DisclosureActivity.class);
                                intent.putExtra("xxpl_json", xmls);
                                intent.putExtra("flag", true);
                                intent.putExtra("fundcode", "162206");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(NewHbbRechargeActivity.this, FundFileActivity.class);
                                intent.putExtra("fundCode", "162206");
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(NewHbbRechargeActivity.this, FundFileActivity.class);
                            intent.putExtra("fundCode", "162206");
                            startActivity(intent);
                        }
                        disMissDialog();
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "xxpl", "error");
                    }
                });
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        OkHttp3Util.cancel();
    }

    @Override
    public void onReceiveData(ApiType apiType, String json) {
        super.onReceiveData(apiType, json);
        if (json == null) {
            disMissDialog();
            return;
        }
        if (apiType == ApiType.GET_ORDERTWODES4) {// 申购接口
            if (!json.equals("")) {
                try {
                    JSONObject jsonOr= JSONObject.parseObject(XMLUtils.xmlReturn(
                            json, this,"2"));
                    JSONObject data = jsonOr.getJSONObject("data");
                    // Treated as failure only when success is false and the code is not 200;
                    // success false with code 200 still goes on to read data.
                    if (!jsonOr.getBoolean("success")&&!jsonOr.getString("code").equals("200")) {
                        dialog3.dismiss();
                        msg = jsonOr.getString("message");
                        disMissDialog();
                        if (!StringUtils.isTrimEmpty(jsonOr.getString("message"))) {
                            showToast(msg);
                        } else {
                            showToast("购买失败！！");
                        }
                    } else {
                        try {

                            // A data object without appsheetserialno goes to the else branch,
                            // which shows the message inside data in a dialog.
                            if (data.containsKey("appsheetserialno")){
                                org.json.JSONObject dataJson = new org.json.JSONObject(data);
                                appsheetserialno = dataJson.getString("appsheetserialno");
                                if (appsheetserialno != null){

                                    liqDate = dataJson.getString("liqdate");
                                    // Progress is dismissed before the payment request; from here
                                    // only dialog3 and the result screens show progress.
                                    disMissDialog();

                                    System.out.println("paycenterid--------------------->"+paycenterid);
                                    // Payment request for the placed order, reusing the entered
                                    // amount and the chosen card's channel, money account and
                                    // payment centre ID; the serial number is sent under two keys
                                    // and the token is empty.
                                    RequestParams requestParams = new RequestParams(this);
                                    requestParams.put("sessionId",App.getContext().getSessionid());
                                    requestParams.put("applicationamount", et_je.getText().toString().trim());
                                    requestParams.put("channelid",channelid.trim());
                                    requestParams.put("fundtype", "2");
                                    requestParams.put("fundstatus", "0");
                                    requestParams.put("tano", "22");
                                    requestParams.put("moneyaccount", moneyaccount);
                                    requestParams.put("liqdate",liqDate);
                                    requestParams.put("fundcode","162206");
                                    requestParams.put("appsheetserialno",appsheetserialno);
                                    requestParams.put("fundname","泰达宏利货币");
                                    requestParams.put("appsheetserialno2",appsheetserialno);
                                    requestParams.put("token","");
                                    requestParams.put("paycenterid",paycenterid);

                                    try {
                                        NewChannelTransformationUtil.getInstance().getHfReadyPay(requestParams,new NewChannelTransformationUtil.NewChannelTransformationListener(){

                                            @Override
                                            public void success(final String json) {

                                                final JSONObject jsonOr = JSONObject.parseObject(
                                                        XMLUtils.xmlReturn(json,
                                                                NewHbbRechargeActivity.this,"2"));

                                                // FS9 or the processing message means the payment is
                                                // not settled yet, so getHfQuery starts polling;
                                                // exceptions thrown by that call are ignored.
                                                if (jsonOr.containsKey("code")&& jsonOr.getString("code").equals("FS9")
                                                        ||(jsonOr.containsKey("message")&&jsonOr.getString("message").equals("交易处理中"))){

                                                    try {
                                                        getHfQuery(hfsignresult);
                                                    }catch (Exception e){
                                                    }

                                                }else if (jsonOr.getString("code").equals("200")){

                                                    NewHbbRechargeActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            // PayLoadResultActivity may already be open from an
                                                            // earlier poll, so its static instance is updated to
                                                            // success and later closed once the success screen
                                                            // starts.
                                                            if (PayLoadResultActivity.install!=null){
                                                                PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
                                                                PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
                                                            }

                                                            showToast("支付成功！！");

                                                            Log.e("银行卡支付结果", json);
                                                            // Success notice request: the mobile number is
                                                            // DES-encrypted with DES_KEY and URL-encoded; if
                                                            // encryption fails the request is still sent, only
                                                            // without the phone.
                                                            RequestParams params = new RequestParams(getApplicationContext());
                                                            try {
                                                                String mobile = URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), DES_KEY));
                                                                params.put("phone", mobile);
                                                            } catch (Exception e) {
                                                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_BANKPAYTWO.mobile");
                                                            }
                                                            params.put("tempid", "buyHengbb_msg");
                                                            params.put("source", "Android恒宝宝充值成功");
                                                            params.put("groupId", deviceUuid.toString());
                                                            params.put("address", localHostIp);
                                                            params.put("step", "4");
                                                            params.put("payAmount", et_je.getText().toString());
                                                            execApi(ApiType.GET_HBB_TXDX, params);



                                                            showToast("支付成功！！");
                                                            Intent intent = new Intent(NewHbbRechargeActivity.this, HbbbugSuccessActivity.class);
                                                            intent.putExtra("buymoney", et_je.getText().toString());
                                                            intent.putExtra("transactiondate",liqDate);
                                                            intent.putExtra("hfsignresult",hfsignresult);

                                                            intent.putExtra("channelid", channelid);
                                                            intent.putExtra("channelname",channelname);
                                                            intent.putExtra("bankcard",bankCardCode);

                                                            startActivity(intent);
                                                            if (PayLoadResultActivity.install!=null)
                                                                PayLoadResultActivity.install.finish();

                                                            disMissDialog();
                                                            dialog3.dismiss();
                                                            // finish only schedules destruction, so the local
                                                            // order notification below is still built and posted
                                                            // from this activity.
                                                            finish();
                                                            //本地推送订单信息
                                                            String sendContent9 = SimulateRequest.getContext(14, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4),
                                                                    null, et_je.getText().toString(), null, null);
                                                            SimulateRequest.sendLocalNotification(NewHbbRechargeActivity.this, sendContent9);
                                                        }
                                                    });


                                                }else if (jsonOr.getString("code").equals("2222")){

                                                    NewHbbRechargeActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dialog3.dismiss();
                                                            disMissDialog();
                                                        }
                                                    });


                                                    Intent intent = new Intent(NewHbbRechargeActivity.this, AgainAuthentication.class);
                                                    intent.putExtra("bankCard", bankCardCode);
                                                    intent.putExtra("channelid", channelid);
                                                    intent.putExtra("channelname",channelname);
                                                    intent.putExtra("hfsignresult", hfsignresult);
                                                    intent.putExtra("paycenterid",paycenterid);
                                                    intent.putExtra("limit", "0");
                                                    startActivityForResult(intent, 0x111);

                                                } else {

                                                    // Any other code shows its message through dialogfh.
                                                    NewHbbRechargeActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            msg = jsonOr.getString("message");
                                                            dialog3.dismiss();
                                                            disMissDialog();
                                                            dialogfh();

                                                        }
                                                    });

                                                }
                                            }
                                            @Override
                                            public void error(String error) {
                                                NewHbbRechargeActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Payment request errors are only reported; progress
                                                        // was dismissed before the request, and dialog3
                                                        // closes when its own countdown ends.
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(new Exception(error), getClass().toString(), "bankPay", "onFailure");
                                                    }
                                                });

                                            }
                                        });

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else {
                                    // A null serial number closes both dialogs and shows the
                                    // message only when data holds one.
                                    dialog3.dismiss();
                                    disMissDialog();

                                    msg = jsonOr.getString("message");

                                    if (!StringUtils.isTrimEmpty(dataJson.getString("message")))
                                        showToast(msg);
                                    disMissDialog();
                                }

                            }else {
                                dialog3.dismiss();
                                org.json.JSONObject json1 = new org.json.JSONObject(data);
                                msg = json1.getString("message");
                                dialogfh();
                                disMissDialog();

                            }


                        } catch (NullPointerException e) {
                            dialog3.dismiss();
                            disMissDialog();

                            showToast("购买失败！！"+e.getMessage());
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_ORDERTWODES4.onResponse.NullPointerException");
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_ORDERTWODES4.error.JSONException");
                        }
                    }


                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_ORDERTWODES4.error");
                }
            }
        } else if (apiType == ApiType.GET_DEALLOGINTWODES) {
            // loginflag false means the login has expired: the stored account is removed and
            // nothing else is saved.
            if (!json.equals("")) {
                String jsonReturn = XMLUtils.xmlReturn(json, this);
                try {

                    org.json.JSONObject json1 = new org.json.JSONObject(jsonReturn);
                    if (json1.has("loginflag")) {
                        if (json1.getString("loginflag").equals("false")) {
                            Toast toast = Toast.makeText(this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT);
                            toast.show();
                            AccountManagementActivity.deleteAccount(this, "no");
                            return;
                        }
                    }
                    // The new session ID is stored first, since the order and payment requests
                    // read it from App.
                    String se = json1.getString("sessionid");
                    App.getContext().setSessionid(se);
                    String strRiskLevel = json1.getString("risklevel");// 客户当前的风险承受能力
                    String signdata = json1.getString("signdate");
                    String lastdateme;
                    // A blank lastdate is stored as 0.
                    if (json1.getString("lastdate").trim().equals("")) {
                        lastdateme = "0";
                    } else {
                        lastdateme = json1.getString("lastdate");
                    }
                    App.getContext().setLastdatem(lastdateme);
                    App.getContext().setSigndate(signdata);
                    /**
                     * 记录登录时风险测评等级
                     */
                    SharedPreferences sp = getSharedPreferences("Setting",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("CustomRiskLevel", strRiskLevel);
                    // commit writes the risk level synchronously, unlike the apply used for the
                    // card cache.
                    editor.commit();

                    /**
                     * 记录 当前风险测评等级
                     */
                    App.getContext().setRisklevel(strRiskLevel);
                    Map<String,String> map = new HashMap<>();
                    map.put("custno", App.getContext().getCustno());
                    // With the session renewed, the bound cards are loaded again.
                    GetMyActiveBankListnew(map);

                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES.error");
                }

            }
        }
    }

    /**
     * Builds a full-width bottom sheet for the case of no bound cards: the list stays empty and
     * its only action opens MyBankCard to add a card. It only builds the dialog; tv_xiee2 in
     * onViewClick shows it.
     */
    private void dialog2show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        findViewAddListener(R.id.lv_select);
        banklist = inflate.findViewById(R.id.banklist);
        selectbank = inflate.findViewById(R.id.selectbank);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The window width is set to the display width so the sheet spans the whole screen.
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        selectbank.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewHbbRechargeActivity.this, MyBankCard.class));
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the card picker sheet with BankCardListAdapter over bankLists and banks, sizing the
     * list to show every row. Tapping a row makes that card current: the row's limit text supplies
     * singleDealLimit2 and the limit summary, and the account, channel, money account, payment
     * centre and deposit name are copied from bankLists at that position. Callers must have a
     * non-null bankLists.
     */
    private void dialogshow() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        findViewAddListener(R.id.lv_select);
        banklist = inflate.findViewById(R.id.banklist);
        selectbank = inflate.findViewById(R.id.selectbank);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);

        if (bankLists.size()>0){
            banklist.setAdapter(new BankCardListAdapter(NewHbbRechargeActivity.this, bankLists, banks));
            // The list sits inside the sheet, so its height is set to fit all rows.
            Unity.setListViewHeightBasedOnChildren(banklist);
            selectbank.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(NewHbbRechargeActivity.this, MyBankCard.class));
                    dialog.dismiss();
                }
            });

            banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    TextView danbi = view.findViewById(R.id.danbixiee);
                    TextView banknameview = view.findViewById(R.id.bankname);
                    // Example: a row text of 单笔5万,单日20万 is split at the comma and 单笔 removed,
                    // leaving 5万 for checkpay.
                    singleDealLimit2 = danbi.getText().toString().split(",")[0].replace("单笔", "");
                    tv_xiee1.setText("," + danbi.getText().toString());
                    // The default-card marker is removed from the displayed bank name.
                    tv_xiee.setText(banknameview.getText().toString().replace("【默认卡】", ""));
                    // Picking a card also switches back to the card route.
                    pay = 1;
                    NewBankList.DataBean bankDetail = bankLists.get(position);
                    bankCardCode = bankDetail.getDepositacct();
                    channelid = bankDetail.getChannelid();
                    channelname = bankDetail.getChannelname();
                    moneyaccount = bankDetail.getMoneyaccount();
                    paycenterid = bankDetail.getPaycenterid();
                    Log.d("paycenterid",paycenterid);
                    depositname = bankDetail.getDepositname();
                    dialog.dismiss();
                }

            });
        }

    }

    /**
     * Rebuilds both coupon sections from results and mjlist. Each header toggles its section
     * between expanded and collapsed; expanding one section collapses the other and removes its
     * discount, so only one kind of coupon counts in delete at a time. The threshold list click
     * handler keeps at most one threshold coupon selected and recomputes del, delete, ismj and
     * couponIds.
     */
    private void showCoupon() {
        if (results.size() > 0) {
            mListView.setAdapter(new CouponAdapter(results));
            ly_coupon.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);

            // The header listener is replaced on each call, so it always works on the lists
            // current at that time.
            ly_coupon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Expanding instant coupons drops any threshold choice: del is zeroed, delete
                    // falls back to d, couponIds and ismj are cleared, and rows the threshold list
                    // has created are unticked.
                    if (yhq.equals("展开")) {
                        mListView.setVisibility(View.VISIBLE);
                        lv_coupon1.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);

                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);

                        yhq1 = "展开";
                        jiantou.setImageResource(R.drawable.radio_checked);
                        jiantou1.setImageResource(R.drawable.radio_unchecked);
                        del = 0.00;
                        couponIds="";
                        delete = d;
                        ismj =null;
                        // Rows can only be reset once the list has created child views, hence the
                        // child count check.
                        if (lv_coupon1.getChildCount() != 0) {
                            for (int j = 0; j < mjlist.size(); j++) {
                                lv_coupon1.setItemChecked(j, false);
                                LinearLayout b = (LinearLayout) lv_coupon1.getChildAt(j);
                                TextView tv = (TextView) b.findViewById(R.id.integral);
                                tv.setBackgroundResource(R.drawable.youhuiquan_kuang);
                            }
                            if (!et_je.getText().toString().isEmpty())
                                paymoney.setText(BigDouble.subDouble(Double.parseDouble(et_je.getText().toString()), delete) + "");
                        }


                        yhq = "关闭";
                    } else if (yhq.equals("关闭")) {
                        mListView.setVisibility(View.GONE);

                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.VISIBLE);

                        d = 0.00;
                        ismj =null;
                        delete = del;

                        if (!et_je.getText().toString().isEmpty())
                            paymoney.setText(BigDouble.subDouble(Double.parseDouble(et_je.getText().toString()), delete) + "");
                        if (mListView.getChildCount() != 0) {
                            for (int j = 0; j < results.size(); j++) {
                                mListView.setItemChecked(j, false);
                                LinearLayout b = (LinearLayout) mListView.getChildAt(j);
                                TextView tv = (TextView) b.findViewById(R.id.integral);
                                tv.setBackgroundResource(R.drawable.youhuiquan_kuang);
                            }

                        }
                        jiantou.setImageResource(R.drawable.radio_unchecked);
                        yhq = "展开";
                    }

                }
            });

        } else if (results.size() == 0) {
            // With no instant coupons the section and both dividers are hidden.
            ly_coupon.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }


        if (mjlist.size() > 0) {
            lv_coupon1.setVisibility(View.GONE);
            ly_coupon1.setVisibility(View.VISIBLE);

            lv_coupon1.setAdapter(new EntrustSearchAdapter1(mjlist));

            lv_coupon1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                                            // The adapter shows mjlist in reverse, so a row
                                            // position maps to index size - 1 - position; with
                                            // three coupons the top row, position 0, is mjlist
                                            // index 2.
                                            final CardCoupon bean = mjlist.get(mjlist.size() - 1 - position);
                                            // A tap on a different row than last time selects that
                                            // coupon alone: every flag is cleared, its ticket
                                            // amount becomes del and delete becomes del plus d.
                                            // Example: a ticket amount of 20 with d 50 gives
                                            // delete 70.
                                            if (selectPosition != position) {
                                                ismj = bean.getApplicationamount();
                                                for (int i = 0; i < mjlist.size(); i++) {
                                                    mjlist.get(i).setSelect("false");
                                                } // 单选功能 先把所有flag重置为false
                                                bean.setSelect("true");

                                                del = Integer.parseInt(bean.getTicketamount());
                                                delete = BigDouble.addDouble(del, d);
                                                if (et_je.getText().toString().length() > 0) {
                                                    if (Double.parseDouble(et_je.getText().toString()) - delete > 0) {
                                                        paymoney.setText(BigDouble.subDouble(Double.parseDouble(et_je.getText().toString()), delete) + "");

                                                    } else {
                                                        paymoney.setText("0");
                                                    }
                                                } else {
                                                    paymoney.setText("0");
                                                }

                                            } else {
                                                // A repeat tap on the selected row deselects it; the
                                                // discount falls back to d, or 0 when no instant
                                                // coupon counts, and the row's box is reset.
                                                if (bean.getSelect().equals("true")) {
                                                    ismj = null;
                                                    tanmj = "";
                                                    del = Integer.parseInt(bean.getTicketamount());

                                                    if (d != 0) {
                                                        del = 0.00;
                                                        delete = d;
                                                        bean.setSelect("false");
                                                        mjlist.get(mjlist.size() - 1 - position).setSelect("false");

                                                    } else {
                                                        delete = 0.00;
                                                        bean.setSelect("false");
                                                        mjlist.get(mjlist.size() - 1 - position).setSelect("false");
                                                    }
                                                    lv_coupon1.setItemChecked(position, false);

                                                    Log.d("wdnmd", "优惠金额" + delete);

                                                    view.findViewById(R.id.integral).setBackgroundResource(R.drawable.youhuiquan_kuang);


                                                    if (et_je.getText().toString().length() > 0) {
                                                        if (Double.parseDouble(et_je.getText().toString()) - delete > 0) {
                                                            paymoney.setText(BigDouble.subDouble(Double.parseDouble(et_je.getText().toString()), delete) + "");
                                                        } else {
                                                            paymoney.setText("0");
                                                        }
                                                    } else {
                                                        paymoney.setText("0");
                                                    }

                                                } else {
                                                    // A repeat tap on an unselected row selects it
                                                    // again: with d non-zero delete becomes d + del,
                                                    // otherwise del alone.
                                                    del = Integer.parseInt(bean.getTicketamount());
                                                    ismj = bean.getApplicationamount();
                                                    if (d != 0 && bean.getSelect().equals("false") ) {

                                                        delete = d + del;
                                                        bean.setSelect("true");
                                                    } else if (d != 0 && bean.getSelect().equals("true") ) {
                                                        del = 0.00;
                                                        delete = d;
                                                        bean.setSelect("false");
                                                    }


                                                    else if (bean.getSelect().equals("false")) {
                                                        delete = del;
                                                        bean.setSelect("true");

                                                    } else {
                                                        delete = 0.00;
                                                        bean.setSelect("false");

                                                    }

                                                    Log.d("wdnmd1", "优惠金额1" + delete);
                                                    if (et_je.getText().toString().length() > 0) {
                                                        if (Double.parseDouble(et_je.getText().toString()) - delete > 0) {
                                                            paymoney.setText(BigDouble.subDouble(Double.parseDouble(et_je.getText().toString()), delete) + "");
                                                        } else {
                                                            paymoney.setText("0");
                                                        }
                                                    } else {
                                                        paymoney.setText("0");
                                                    }
                                                }
                                            }

                                            // After every tap the IDs of all selected threshold
                                            // coupons are collected and the leading comma removed,
                                            // e.g. one selected coupon with ID 7 gives ,7 and then
                                            // 7.
                                            selectPosition = position;
                                            tanmj ="";
                                            for(int i =0; i<mjlist.size();i++){
                                                if(mjlist.get(i).getSelect().equals("true")){
                                                    tanmj += "," + mjlist.get(i).getID();
                                                }
                                            }
                                            if (tanmj.contains(",")) {
                                                couponIds = tanmj.substring(1);
                                            } else{
                                                couponIds = tanmj;
                                            }

                                            Log.d("优惠卷id", couponIds);


                }
            });
            // Sized to all rows because the list sits inside the scrolling page.
            Unity.setListViewHeightBasedOnChildren(lv_coupon1);
            ly_coupon1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Expanding the threshold section drops the instant choice: d is zeroed,
                    // delete falls back to del, couponIds and ismj are cleared and the instant
                    // rows are unticked.
                    if (yhq1.contains("展开")) {
                        lv_coupon1.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                        jiantou1.setImageResource(R.drawable.radio_checked);
                        jiantou.setImageResource(R.drawable.radio_unchecked);
                        yhq = "展开";
                        d = 0.00;
                        delete = del;
                        couponIds ="";
                        ismj = null;
                        if (mListView.getChildCount() != 0) {
                            for (int j = 0; j < results.size(); j++) {
                                mListView.setItemChecked(j, false);
                                LinearLayout b = (LinearLayout) mListView.getChildAt(j);
                                TextView tv = (TextView) b.findViewById(R.id.integral);
                                tv.setBackgroundResource(R.drawable.youhuiquan_kuang);
                            }
                            if (!et_je.getText().toString().isEmpty())
                                paymoney.setText(BigDouble.subDouble(Double.parseDouble(et_je.getText().toString()), delete) + "");


                        }
                        yhq1 = "关闭";

                    } else if (yhq1.contains("关闭")) {

                        // Collapsing the threshold section zeroes del, so delete falls back to d,
                        // and unticks its rows; the instant divider comes back only when instant
                        // coupons exist.
                        lv_coupon1.setVisibility(View.GONE);
                        if(results.size()>0)
                            view1.setVisibility(View.VISIBLE);

                        view2.setVisibility(View.GONE);
                        jiantou1.setImageResource(R.drawable.radio_unchecked);

                        del = 0.00;

                        ismj = null;
                        delete = d;
                        if (!et_je.getText().toString().isEmpty())
                            paymoney.setText(BigDouble.subDouble(Double.parseDouble(et_je.getText().toString()), delete) + "");
                        if (lv_coupon1.getChildCount() != 0) {
                            for (int j = 0; j < mjlist.size(); j++) {
                                lv_coupon1.setItemChecked(j, false);
                                LinearLayout b = (LinearLayout) lv_coupon1.getChildAt(j);
                                TextView tv = (TextView) b.findViewById(R.id.integral);
                                tv.setBackgroundResource(R.drawable.youhuiquan_kuang);
                            }

                        }

                        yhq1 = "展开";
                    }

                }
            });


        } else {
            view2.setVisibility(View.GONE);
        }
        // The threshold count is shown even when the section is hidden.
        count1.setText("共" + mjlist.size() + "张");

    }

    /**
     * Picks the card shown by default. The first card whose flag is 1 is copied into the card
     * fields and ends the loop, while every card before it runs the other branch, which copies
     * card 0. Example: flags 0 then 1 first set card 0 and then card 1, so card 1 wins; with no
     * card flagged 1, card 0 remains. The label shows the bank name for the channel ID and the
     * last four account digits, and the limits come from the first channel entry.
     */
    private void showBank(){
        for (int i=0 ;i<bankLists.size();i++){
            if (bankLists.get(i).getFlag().trim().equals("1")){
                NewBankList.DataBean bankDetail = bankLists.get(i);
                if (Integer.parseInt(bankDetail.getFlag().trim()) == 1) {
                    bankCardCode = bankDetail.getDepositacct();
                    moneyaccount = bankDetail.getMoneyaccount();
                    channelid = bankDetail.getChannelid();
                    channelname = bankDetail.getChannelname();

                    paycenterid = bankDetail.getPaycenterid();

                    // Example: an account ending in 1234 is labelled 尾号1234 after the bank name.
                    tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");//截取卡号后四位

                    String singledaylimit = bankDetail.getChannel().get(0).getSingledaylimit();//单日限额
                    String singleDealLimit = bankDetail.getChannel().get(0).getSingledeallimit();//单笔限额
                    singleDealLimit2 = bankDetail.getChannel().get(0).getSingledeallimit();
                    tv_xiee1.setText(",单笔"+singleDealLimit+",单日"+singledaylimit);
                    return;
                }
            }else {
                NewBankList.DataBean bankDetail = bankLists.get(0);
                bankCardCode = bankDetail.getDepositacct();
                moneyaccount = bankDetail.getMoneyaccount();
                channelid = bankDetail.getChannelid();
                channelname = bankDetail.getChannelname();

                paycenterid = bankDetail.getPaycenterid();
                tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");//截取卡号后四位

                String singledaylimit = bankDetail.getChannel().get(0).getSingledaylimit();//单日限额
                String singleDealLimit = bankDetail.getChannel().get(0).getSingledeallimit();//单笔限额
                singleDealLimit2 =bankDetail.getChannel().get(0).getSingledeallimit();
                tv_xiee1.setText(",单笔"+singleDealLimit+",单日"+singledaylimit);

            }
        }
    }

    @Override
    public void success(String event, RequestParams params) {
        if(event.equals("NewOrderSwicth")) {
            execApi(ApiType.GET_ORDERTWODES4.setMethod(ApiType.RequestMethod.POST), params);
        }
    }

    @Override
    public void error(String event, RequestParams params) {
        if(event.equals("NewOrderSwicth")) {
            execApi(ApiType.GET_ORDERTWODES4.setMethod(ApiType.RequestMethod.POST), params);
        }
    }

    /**
     * Shows msg in a one-button dialog, replacing one known account-opening message with a notice
     * to wait before buying. Any exception, for instance from a null msg, is swallowed and no
     * dialog appears.
     */
    protected void dialogfh() {
        try {
            final CustomDialog.Builder builder = new CustomDialog.Builder(this);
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
     * Shows msg, replacing the three password error messages with one short retry text, and starts
     * authentication again through initDialog when confirmed.
     */
    protected void dialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        if (msg.equals("用户不存在或密码输入错误，请重新输入!错误次数[1次] 还可尝试次数[2次]") || msg.equals("用户不存在或密码输入错误，请重新输入!错误次数[2次] 还可尝试次数[1次]") || msg.equals("您的密码已被锁定，请联系客服!")) {
            sypaw = "密码输入错误，请重新输入。";
        }
        if (msg.equals("用户不存在或密码输入错误，请重新输入!错误次数[1次] 还可尝试次数[2次]") || msg.equals("用户不存在或密码输入错误，请重新输入!错误次数[2次] 还可尝试次数[1次]") || msg.equals("您的密码已被锁定，请联系客服!")) {
            builder.setMessage(sypaw);
        } else {
            builder.setMessage(msg);
        }

        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                initDialog();
            }
        });
        builder.create().show();
    }

    /**
     * Biometric prompt helper, created again by every initDialog call.
     */
    private BiometricPromptManager manager;
    /**
     * Chooses the authentication path: fingerprint when the stored pay setting from TouchId
     * contains true and flagss is still 1, otherwise the trade password sheet.
     */
    private void initDialog() {

        manager = BiometricPromptManager.from(NewHbbRechargeActivity.this, "输入交易密码进行交易");
        String touchid = TouchId.getTouchId(NewHbbRechargeActivity.this, "pay");
        if (touchid.contains("true") && flagss == 1) {

            touchId();
        } else {

            inputPassword();

        }

    }

    /**
     * Runs the biometric prompt when the hardware exists and a fingerprint is enrolled; without
     * enrolled fingerprints it falls back to the password sheet, and without hardware it only
     * shows a notice. A match reuses the stored encoded password, so no password is typed.
     */
    private void touchId() {
        if (manager.isHardwareDetected()) {
            if (manager.hasEnrolledFingerprints()) {
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {

                        // Switching to the password also turns fingerprint off for later
                        // submissions.
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                        flagss = 2;
                    }

                    @Override
                    public void onSucceeded() {

                        Log.e("指纹验证", "onSucceeded: ");
                        // PassWord keeps the stored URL-encoded form and nPassWord its decoded
                        // form, the same pair inputPassword produces from typed text.
                        PassWord = App.getContext().getEncodePassWord();

                        nPassWord = URLDecoder.decode(App.getContext().getEncodePassWord());
                        applyDeal();

                    }

                    @Override
                    public void onFailed() {

                        // A failed match ends this attempt; the next submission asks for the
                        // password.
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

                        // Cancelling leaves flagss unchanged, so the next submission offers
                        // fingerprint again.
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


    /**
     * Shows the trade password sheet and checks the password on this device: the text is
     * DES-encrypted with MyDES.PASSWORD_KEY, URL-encoded and compared with the stored encoded
     * password. A mismatch keeps the sheet open with a notice, and a match closes it and calls
     * applyDeal. The forget link opens ConfirmInformationActivity and finishes this screen.
     */
    private void inputPassword() {
        // 交易密码输入框
            final Dialog dialog = new Dialog(this,
                    R.style.ActionSheetDialogStyle);
            inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_edit_password, null);

            View close = inflate1.findViewById(R.id.close);
            TextView forget = inflate1.findViewById(R.id.forget);
            final EditText mPassWord = inflate1.findViewById(R.id.mPassWord);
            final TextView sure = inflate1.findViewById(R.id.sure);
            dialog.setContentView(inflate1);

            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = d.getWidth();
            dialog.getWindow().setAttributes(p);


            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    KeyCloss();
                    dialog.dismiss();
                }
            });
            forget.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(NewHbbRechargeActivity.this,ConfirmInformationActivity.class);
                    intent.putExtra("tar","true");
                    startActivity(intent);
                    finish();
                }
            });

            // The confirm button turns blue once the field has text and grey while it is empty;
            // the same check runs in all three callbacks.
            mPassWord.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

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
            sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    KeyCloss();
                    if (mPassWord.getText().toString().length() > 0) {
                        try {
                            PassWord = MyDES.encrypt(mPassWord.getText().toString(),
                                    MyDES.PASSWORD_KEY);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // nPassWord keeps the unencoded ciphertext for the order, while PassWord
                        // gets the URL-encoded form used for the comparison below.
                        nPassWord = PassWord;
                        PassWord = URLEncoder.encode(PassWord);


                        if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                            showToastCenter("密码不正确，请重新输入");
                            return;
                        }
                        dialog.dismiss();
                        applyDeal();
                    }
                }
            });
            dialog.show();
            // Called on the UI thread, runOnUiThread runs the keyboard request at once, right
            // after the sheet is shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(mPassWord);

                }
            });


    }


    /**
     * 关掉键盘
     */
    private void KeyCloss(){
        // Uses the window token of inflate1, which holds whichever password or countdown layout
        // was inflated last.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(inflate1.getWindowToken(), 0); //强制隐藏键盘
    }
    /**
     * 打开软键盘
     *
     * @param mEditText
     */
    public void showKeyboard(EditText mEditText) {
        // Focus is requested first because showSoftInput only opens the keyboard for a focused
        // field.
        if (mEditText != null) {
            //设置可获得焦点
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            //请求获得焦点
            mEditText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mEditText
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEditText, 0);
        }
    }

    /**
     * Rejects a password equal to the DES text of an empty string; otherwise it sets flags to 2
     * and starts the card signing check, and only a signed card goes on to purchase.
     */
    void applyDeal() {
        try {
            if (PassWord.equals(MyDES.encrypt("", MyDES.PASSWORD_KEY))||PassWord==MyDES.encrypt("", MyDES.PASSWORD_KEY)){
                showToast("密码不能为空，请输入密码！");
                disMissDialog();
            }else {
                flags = 2;

                //查询是否已签约
                getAuthentication(this, certificateno, bankCardCode);
            }
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "applyDeal", "error");
        }
    }


    /**
     * Shows the centred dialog3 with a countdown: a 13000 ms timer ticking every 1300 ms divides
     * the remaining time by 1300, so the label runs from 10 down towards 1 before onFinish
     * dismisses the dialog. The payment handlers may dismiss it earlier.
     */
    public void showDialog() {

        dialog3 = new Dialog(this,
                R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_dialog2, null);

        dialog3.setContentView(inflate1);

        dialog3.getWindow().setGravity(Gravity.CENTER);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog3.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog3.getWindow().setAttributes(p);
        dialog3.show();
        final TextView message = inflate1.findViewById(R.id.custom_message);
        final TextView title = inflate1.findViewById(R.id.custom_title);

        new CountDownTimer(13000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 6500 ms left gives 5, shown as 倒计时(5s).
                long s = millisUntilFinished / 1300;
                Log.e("倒计时为", "还剩" + s + "秒");
                message.setText("倒计时(" + s + "s)");
            }

            @Override
            public void onFinish() {
                Log.e("倒计时为", "倒计时完毕了");
                message.setText("交易即将完成");
                title.setVisibility(View.GONE);
                dialog3.dismiss();
            }
        }.start();


    }

    /**
     * Builds the order request for the fixed fund on the chosen card and hands it to
     * DynamicLinkUtil.sync with the NewOrderSwicth event; the success or error callback above then
     * sends GET_ORDERTWODES4, whose reply onReceiveData handles. dialog3 is shown first so every
     * later handler has a dialog to dismiss.
     */
    private void purchase() {
        showDialog();
        //申购
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("sessionId",App.getContext().getSessionid());
        // Any %2b left in the ciphertext is turned back into + before sending.
        requestParams.put("passwd", nPassWord.replace("%2b", "+").trim());
        requestParams.put("fundcode","162206");
        requestParams.put("applicationamount", et_je.getText().toString());
        requestParams.put("fundtype", "2");
        requestParams.put("fundstatus", "0");
        requestParams.put("tano", "22");
        requestParams.put("sharetype", "A");
        requestParams.put("channelid", channelid);
        requestParams.put("moneyaccount", moneyaccount);

        requestParams.put("buyflag","0");
        requestParams.put("paytype", "1");

        requestParams.put("loginip", deviceUuid.toString());
        // ticketamount is the discount actually applied, derived from the two texts: an amount of
        // 100 with paymoney 30 sends 70.0, and when paymoney was floored at 0 the whole amount is
        // sent.
        requestParams.put("ticketamount", (Double.parseDouble(et_je.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString()) )+ "");
        requestParams.put("ticketids", couponIds);

        DynamicLinkUtil.getInstance().sync(true,"NewOrderSwicth",requestParams);
    }

    /**
     * Returns today's date as an eight-digit yyyyMMdd string by zero-padding a single-digit month
     * or day; for month 3 and day 7 the year is followed by 0307, which makes it comparable with
     * the number built from a coupon end date.
     */
    private String getTodayData() {
        String[] alls = {"1", "3", "5", "7", "8", "10", "12"};
        String[] four_six = {"2", "4", "6", "9", "11"};
        Calendar cale = null;
        cale = Calendar.getInstance();
        int year = cale.get(Calendar.YEAR);
        int month = cale.get(Calendar.MONTH) + 1;
        int day = cale.get(Calendar.DATE);
        String da = null;
        if (month < 10) {// 如果月份是个位数
            if (day < 10) {// 如果是初一到初九加0
                da = year + "0" + month + "0" + day;
            } else {
                da = year + "0" + month + day;
            }
        } else {
            if (day < 10) {// 如果是初一到初九加0
                da = year + "" + month + "0" + day;
            } else {
                da = year + "" + month + day;
            }
        }
        return da;
    }


    /**
     * 查询银行卡签约状态
     * */
    private void getAuthentication(final Context context,final String idcode, final String depositacct){

        // Runs on a new thread while the ID number and card number are DES-encrypted with DES_KEY
        // for the signing check. A signed card continues to purchase on the UI thread; otherwise
        // the error is shown and AgainAuthentication opens with request code 0x111.
        new Thread(){
            @Override
            public void run() {

                try {

                    org.json.JSONObject json = new org.json.JSONObject();

                    json.put("idcode",MyDES.encrypt(idcode,DES_KEY).trim());
                    json.put("depositacct",MyDES.encrypt(depositacct,DES_KEY).trim());


                    NewChannelTransformationUtil.getInstance().judgeWhetherSignContract(NewHbbRechargeActivity.this, MyDES.encrypt(certificateno,DES_KEY).trim(), MyDES.encrypt(bankCardCode,DES_KEY).trim(),
                            App.getContext().getDeviceid(),channelid,channelname,bankCardCode,new NewChannelTransformationUtil.NewChannelTransformationListener() {
                                @Override
                                public void success(String json) {

                                    NewHbbRechargeActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disMissDialog();
                                            // Progress is shown again for the order that purchase
                                            // sends.
                                            showProgressDialog();
                                            purchase();

                                        }
                                    });
                                }

                                @Override
                                public void error(final String error) {

                                    NewHbbRechargeActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disMissDialog();
                                            showToastCenter(error);
                                            Intent intent = new Intent(NewHbbRechargeActivity.this, AgainAuthentication.class);
                                            intent.putExtra("bankCard", bankCardCode);
                                            intent.putExtra("channelid", channelid);
                                            intent.putExtra("hfsignresult", hfsignresult);
                                            intent.putExtra("paycenterid",paycenterid);
                                            intent.putExtra("channelname",channelname);
                                            intent.putExtra("limit", "0");
                                            startActivityForResult(intent, 0x111);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 0x111) {
                switch (flags) {
                    case 1:

                        break;
                    case 2:
                        flags = 1;
                        int flag = data.getIntExtra("flags", 0);
                        if (flag == 2) {
                            showToast("已重新签约,请重新下单");
                            finish();
                        } else if (flag == 1) {
                            Toast.makeText(this, "为确保您的交易安全，请您进行安全验证", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    }

    /**
     * 查询支付结果，处理中时每3秒重查
     */
    private void getHfQuery(final String hfsignresult) {
        // Queries the payment state of appsheetserialno; the hfsignresult argument is only passed
        // on to the success and re-signing screens. Code 200 or success true leads to the success
        // path; FS9 or the processing message queries again after 3000 ms and brings
        // PayLoadResultActivity forward; 2222 opens re-signing; anything else shows the failure on
        // the result screen and in a notice.
        try {
            NewChannelTransformationUtil.getInstance().getHfQuery(appsheetserialno, new NewChannelTransformationUtil.NewChannelTransformationListener() {

                @Override
                public void success(final String json) {
                    NewHbbRechargeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog3.dismiss();
                            disMissDialog();
                            final JSONObject jsonOr = JSONObject.parseObject(
                                    XMLUtils.xmlReturn(json, NewHbbRechargeActivity.this, "2"));

                            // && binds tighter than ||, so either code 200 or success true alone
                            // is enough.
                            if (jsonOr.containsKey("code") && jsonOr.getString("code").equals("200")
                                    || jsonOr.getBoolean("success")) {

                                if (PayLoadResultActivity.install != null) {
                                    PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
                                    PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
                                }

                                showToast("支付成功！！");

                                Log.e("银行卡支付结果", json);
                                RequestParams params = new RequestParams(getApplicationContext());
                                try {
                                    String mobile = URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), DES_KEY));
                                    params.put("phone", mobile);
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_BANKPAYTWO.mobile");
                                }
                                params.put("tempid", "buyHengbb_msg");
                                params.put("source", "Android恒宝宝充值成功");
                                params.put("groupId", deviceUuid.toString());
                                params.put("address", localHostIp);
                                params.put("step", "4");
                                params.put("payAmount", et_je.getText().toString());
                                // The same success notice as after an immediate payment, with the
                                // encrypted phone number.
                                execApi(ApiType.GET_HBB_TXDX, params);

                                showToast("支付成功！！");
                                Intent intent = new Intent(NewHbbRechargeActivity.this, HbbbugSuccessActivity.class);
                                intent.putExtra("buymoney", et_je.getText().toString());
                                intent.putExtra("transactiondate", liqDate);
                                intent.putExtra("hfsignresult", hfsignresult);
                                intent.putExtra("channelid", channelid);
                                intent.putExtra("channelname", channelname);
                                intent.putExtra("bankcard", bankCardCode);
                                startActivity(intent);
                                if (PayLoadResultActivity.install != null)
                                    PayLoadResultActivity.install.finish();

                                disMissDialog();
                                dialog3.dismiss();
                                finish();
                                //本地推送订单信息
                                String sendContent9 = SimulateRequest.getContext(14, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4),
                                        null, et_je.getText().toString(), null, null);
                                SimulateRequest.sendLocalNotification(NewHbbRechargeActivity.this, sendContent9);

                            } else if (jsonOr.containsKey("code") && jsonOr.getString("code").equals("FS9")
                                    || jsonOr.getString("message").equals("交易处理中")) {

                                try {
                                    if (PayLoadResultActivity.install != null) {
                                        // Animates the waiting text one dot per poll: when three
                                        // dots have gathered they are removed, so the text cycles
                                        // through one, two and no dots.
                                        PayLoadResultActivity.install.activity_applyaccept_result_text.append(".");
                                        if (PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().contains("...")) {
                                            PayLoadResultActivity.install.activity_applyaccept_result_text.setText(
                                                    PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().replace("...", ""));
                                        }
                                    }
                                    dialog3.dismiss();
                                    disMissDialog();
                                    TimerTask task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            getHfQuery(hfsignresult);
                                        }
                                    };
                                    // Each poll uses a new Timer; the task calls getHfQuery again,
                                    // whose callbacks return to the UI thread through
                                    // runOnUiThread.
                                    new Timer().schedule(task, 3000);
                                    Intent intent = new Intent(NewHbbRechargeActivity.this, PayLoadResultActivity.class);
                                    intent.putExtra("appsheetserialno", appsheetserialno);
                                    intent.putExtra("className", getClass().getName());
                                    // FLAG_ACTIVITY_CLEAR_TOP clears anything above an existing
                                    // result screen rather than adding another copy on every poll.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }

                            } else if (jsonOr.getString("code").equals("2222")) {

                                dialog3.dismiss();
                                disMissDialog();
                                Intent intent = new Intent(NewHbbRechargeActivity.this, AgainAuthentication.class);
                                intent.putExtra("bankCard", bankCardCode);
                                intent.putExtra("channelid", channelid);
                                intent.putExtra("channelname", channelname);
                                intent.putExtra("hfsignresult", hfsignresult);
                                intent.putExtra("paycenterid", paycenterid);
                                intent.putExtra("limit", "0");
                                startActivityForResult(intent, 0x111);

                            } else {

                                try {
                                    if (PayLoadResultActivity.install != null) {
                                        PayLoadResultActivity.install.activity_applyaccept_result_text.setText(jsonOr.getString("message"));
                                        PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_error);
                                    }
                                    msg = jsonOr.getString("message");
                                    dialog3.dismiss();
                                    showToast("支付失败！" + jsonOr.getString("message"));
                                } catch (Exception e) {
                                    msg = jsonOr.getString("message");
                                    dialogfh();
                                    showToast("支付失败！");
                                }

                            }
                        }
                    });
                }

                @Override
                public void error(final String error) {
                    NewHbbRechargeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed query closes progress and both dialogs and shows the error
                            // text through dialogfh.
                            disMissDialog();
                            dialog3.dismiss();
                            msg = error;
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
     * Adapter for threshold coupons that shows its list in reverse order and builds a new
     * SingleListItemView for every row without reusing convertView; the item click handler in
     * showCoupon applies the same reversal.
     */
    class EntrustSearchAdapter1 extends BaseAdapter {
        private List<CardCoupon> list;


        public EntrustSearchAdapter1(List<CardCoupon> list) {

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
        public View getView(int position, View convertView, ViewGroup parent) {

            // Example: with four coupons, position 0 shows index 3.
            CardCoupon cardCoupon = list.get(list.size() - 1 - position);
            View v = new SingleListItemView(NewHbbRechargeActivity.this, null,
                    cardCoupon, fundType);


            return v;
        }
    }

    /**
     * Adapter for instant coupons, also in reverse order, inflating a new row on every call. Each
     * row's click toggles its coupon, then sums the ticket amounts of all selected coupons into d,
     * collects their IDs into couponIds and recomputes delete and paymoney.
     */
    class CouponAdapter extends BaseAdapter {
        private List<CardCoupon> list;

        public CouponAdapter(List<CardCoupon> list) {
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

        class ViewHolder {
            LinearLayout lv;
            TextView type;
            TextView date;
            TextView name;
            TextView integral;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call, so the holder only groups this row's
            // lookups.
            View view = LayoutInflater.from(NewHbbRechargeActivity.this).inflate(R.layout.item_cardcoupon2, null);

            final ViewHolder holder;
            holder = new ViewHolder();
            System.out.println("view" + view);
            holder.type = view.findViewById(R.id.type);

            holder.name = view.findViewById(R.id.name);
            holder.date = view.findViewById(R.id.date);
            holder.integral = view.findViewById(R.id.integral);
            holder.lv = view.findViewById(R.id.lv);

            view.setTag(holder);
            // Same reversal as the threshold adapter: position 0 shows the last coupon in the
            // list.
            final CardCoupon res = list.get(list.size() - 1 - position);

            // For active coupons the badge is chosen by matching idcoupons against fixed IDs, and
            // the flag field records one of two groups; the check box shows the coupon's select
            // flag.
            if (res.getStatus().equals("14606837237640115126275948196150")) {

                if (res.getIdcoupons().equals("15005565271195634289814020399000")) {
                    holder.type.setBackgroundResource(R.drawable.redtwolj);
                    flag = "1";
                } else if (res.getIdcoupons().equals("15005565881935425630120197655637")) {
                    holder.type.setBackgroundResource(R.drawable.redfievlj);
                    flag = "1";
                } else if (res.getIdcoupons().equals("15005566185192142992161389954422")) {
                    holder.type.setBackgroundResource(R.drawable.redonelj);
                    flag = "1";
                } else if (res.getIdcoupons().equals("15005566285192142992161389954456")) {
                    holder.type.setBackgroundResource(R.drawable.redzd);
                    flag = "2";
                } else if (res.getIdcoupons().equals("15005566263192142992161389954433")) {
                    holder.type.setBackgroundResource(R.drawable.reddct);
                    flag = "2";
                }
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.integral.getLayoutParams();

                // The check box is set to 40 by 40 pixels and its text cleared so only the
                // background image shows.
                linearParams.width = 40;
                linearParams.height = 40;
                holder.integral.setLayoutParams(linearParams);

                holder.integral.setText("");
                if (res.getSelect().equals("false")) {

                    holder.integral.setBackgroundResource(R.drawable.youhuiquan_kuang);
                } else if (res.getSelect().equals("true")) {

                    holder.integral.setBackgroundResource(R.drawable.youhuiquan_dui);
                }


            }

            holder.lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // While fundType is 2, only coupons with version 0 can be toggled; any other
                    // coupon is forced to unselected.
                    if (res.getVersion().equals("0") || (!fundType.equals("2"))) {
                        if (res.getSelect().equals("false")) {
                            holder.integral.setBackgroundResource(R.drawable.youhuiquan_dui);
                            res.setSelect("true");
                        } else if (res.getSelect().equals("true")) {
                            holder.integral.setBackgroundResource(R.drawable.youhuiquan_kuang);
                            res.setSelect("false");
                        }

                    } else {
                        res.setSelect("false");
                    }

                    d = 0.00;
                    // Sums and ID lists are rebuilt from scratch over the whole list on every
                    // click.
                    tan = "";
                    tanmj ="";
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getSelect().equals("true")) {
                            // Only ticket amounts 20, 50, 100 and 200 count, and any other amount
                            // adds 0 to d. Example: selected coupons of 50 and 20 give d 70.
                            int v = Integer.parseInt(list.get(i).getVersion());
                            int ticketAmount = 0;
                            if (list.get(i).getTicketamount().equals("20"))
                                ticketAmount = 20;
                            else if (list.get(i).getTicketamount().equals("50"))
                                ticketAmount = 50;
                            else if (list.get(i).getTicketamount().equals("100"))
                                ticketAmount = 100;
                            else if (list.get(i).getTicketamount().equals("200"))
                                ticketAmount = 200;
                            d += ticketAmount;
                            if (version < v) {
                                version = v;
                            }

                           tan += "," + list.get(i).getID();
                        }
                    }
                    if (tan.contains(",")) {
                        couponIds = tan.substring(1);
                    } else{
                        couponIds = tan;
                    }

                    // delete combines the new d with the threshold discount del; with an empty
                    // amount box paymoney keeps its previous text.
                    delete = BigDouble.addDouble(del, d);
                    if (et_je.getText().toString().length() > 0) {
                        if (Double.parseDouble(et_je.getText().toString()) - delete > 0) {
                            paymoney.setText(BigDouble.subDouble(Double.parseDouble(et_je.getText().toString()), delete) + "");
                        } else {
                            paymoney.setText("0");
                        }
                    }


                }
            });

            // Version 0 coupons show their name and the first 11 characters of the end date; other
            // versions show a minimum-amount line, and while fundType is 2 a grey badge and no
            // check box.
            if (res.getVersion().equals("0")) {

                holder.name.setText(res.getSname());
                holder.date.setText(res.getEnddate().substring(0, 11) + "到期");
            } else {
                if (!fundType.equals("2")) {
                    holder.name.setText("满" + res.getVersion() + "元可用");
                    holder.date.setText("限非货币型基金使用");
                } else {
                    if (res.getIdcoupons().equals("15005565271195634289814020399000")) {
                        holder.type.setBackgroundResource(R.drawable.garytwolj);
                    } else if (res.getIdcoupons().equals("15005565881935425630120197655637")) {
                        holder.type.setBackgroundResource(R.drawable.garyfivelj);
                    } else if (res.getIdcoupons().equals("15005566185192142992161389954422")) {
                        holder.type.setBackgroundResource(R.drawable.grayone);
                    }
                    holder.name.setText("满" + res.getVersion() + "元可用");
                    holder.date.setText("限非货币型基金使用");
                    holder.integral.setVisibility(View.GONE);
                }

            }

            return view;
        }
    }


}
