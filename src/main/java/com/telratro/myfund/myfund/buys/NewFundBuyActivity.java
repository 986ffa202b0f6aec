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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.SingleListView;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.beans.CardCoupon;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.beans.GetFundDetailInfo;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BigDouble;
import com.telratro.myfund.utils.CashierInputFilter;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.nestia.biometriclib.BiometricPromptManager;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.PayLoadResultActivity;
import com.telratro.myfund.adapter.SingleListItemView;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.beans.publics.Disclosure;
import com.telratro.myfund.myfund.Account_opening.ImproveInformationActivity;
import com.telratro.myfund.myfund.Account_opening.UploadCertificateActivity;
import com.telratro.myfund.myfund.Account_opening.UploadIDCardActivity;
import com.telratro.myfund.myfund.home.publicfund.AgainAuthentication;
import com.telratro.myfund.myfund.home.publicfund.DisclosureActivity;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.mine.RemitActivity;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.myfund.precisefinace.RelatedAgreementsActivity;
import com.telratro.myfund.myfund.ui.ApplyAcceptActivity;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui_new.FundFileActivity;
import com.telratro.myfund.myfund.ui_new.HuiKuanActivity;
import com.telratro.myfund.myfund.ui_new.MrxqActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.GloableConfig;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.CustomDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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
import okhttp3.Response;

import org.json.JSONException;

/**
 * 基金交易-买入（基金购买，新增基金申购）
 * Buy screen for one fund. The fund's purchase limits arrive either from the intent bundle or from
 * a search request, and the pay button is enabled only after they are filled in.
 * Loads the bound bank cards and the balance account data from the
 * server, decides which payment method is usable, validates the entered amount against the
 * fund limits, and opens the matching confirmation dialogs.
 */
public class NewFundBuyActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener {

    /**
     * Code of the fund being bought; Okhttp sets it from the intent extras or from the serialized
     * DealSearchResult, and it is sent with the risk-hint, fund-detail, profit and SMS requests
     * and shown next to the name.
     */
    private String fundCode;
    /**
     * Display name of the fund; shown with the code as "name(code)" and passed on to the result,
     * remittance and notification steps.
     */
    private String fundName;
    /**
     * name shows the fund; ye and yuans are blanked when the balance request returns no entries;
     * count and count1 show how many coupons each list holds, written as "共N张".
     */
    private TextView name, ye, count, count1;
    /**
     * Highest usage threshold among the ticked direct-deduction coupons, recomputed on every tap
     * in EntrustSearchAdapter; checkpay refuses a card payment whose amount is below it. It is 0
     * while nothing is ticked, so the threshold check then passes for any non-negative amount.
     */
    private int version = 0;
    /**
     * Starts at 1 so initDialog may offer the fingerprint prompt; it becomes 2 after a fingerprint
     * failure, error or cancel and after a rejected order, which sends later confirmations on this
     * screen to the password sheet.
     */
    private int flagss = 1;
    /**
     * Pay button; dealBuy or Okhttp enable it once the fund limits are known, and the mode
     * switches and card picker enable it again.
     */
    private Button bt_applydeal;
    /**
     * dialog is the card sheet built by dialogshow or dialog2show, dialog1 the balance-account
     * sheet built by dialog1show, and dialog2 the countdown sheet that showDialog creates while an
     * order is in flight and the payment callbacks dismiss.
     */
    private Dialog dialog, dialog1, dialog2;//付款方式，选择代金券
    /**
     * Inline message line under the amount; checkpay and the balance-row click write validation
     * messages here, and most mode switches hide it again.
     */
    private TextView show;
    /**
     * tv_xiee shows the chosen card (or a prompt when none is picked), tv_xiee1 its limits,
     * tv_xiee2 is a tap target whose text decides between the card sheet and adding a card,
     * tv_moneyin names the chosen balance account and tv_hbbmoney shows its available balance.
     */
    private TextView money, yuans, tv_xiee, tv_xiee1, tv_xiee2, tv_moneyin2, tv_hbbmoney;
    // 选中的满减券ID，多个以逗号分隔
    private String id;
    /**
     * Set to 2 by applyDeal when card authentication starts; onActivityResult handles a
     * request-273 result only while it is 2 and then puts it back to 1, so one reauthentication
     * answer is acted on once.
     */
    private int flags;
    private String code;
    /**
     * Last server or error message; dialog and dialogfh build their text from it, so it has to be
     * assigned before either is shown.
     */
    private String msg;
    /**
     * Radio icons of the payment modes: quan is ticked in card mode (s "1"), yuan in balance mode
     * (s "0") and hk when s becomes "2".
     */
    private ImageView quan, yuan, hk;
    /**
     * hbb is the balance option label; GETHBBBANK turns it grey when no balance account comes
     * back.
     */
    private TextView hbb, bank;
    // ly_coupon, ly_coupon1: 点击优惠券的出现与消失
    private LinearLayout ly_hbb, ly_coupon, ly_coupon1,lv_hbb,lv_yhk;
    /**
     * Divider views that showCoupon and the mode clicks show or hide around the two coupon panels;
     * view4 is hidden when the coupon request returns an empty list.
     */
    private View view1, view2, view3, view4;
    /**
     * tv_moneyin describes the chosen balance account; agree holds the agreement text whose
     * document titles are colored in initViews, and tapping it opens RelatedAgreementsActivity.
     */
    private TextView tv_moneyin, agree;
    /**
     * Static handle to the most recently created buy screen, assigned in setContentView.
     */
    public static NewFundBuyActivity instance;
    /**
     * Root view of the card sheet inflated by dialogshow.
     */
    private View inflate;
    /**
     * The "add card" row of a sheet layout; dialogshow and dialog2show send its taps to
     * Open_an_account, and dialog1show hides it.
     */
    private LinearLayout selectbank,checkImg2;
    /**
     * banklist is the list inside the card sheet; lv_coupon lists the direct-deduction coupons
     * held in results.
     */
    private ListView banklist, lv_coupon;
    /**
     * Bound cards parsed by GetMyActiveBankListnew; it stays null until that answer arrives, which
     * is why the card-mode clicks return early on null. showBank picks the default card from it.
     */
    private List<NewBankList.DataBean> bankLists;
    /**
     * Account number of the chosen card; labels show its last four digits, and getAuthentication
     * sends it encrypted.
     */
    private String bankCardCode;
    /**
     * Channel name of the chosen card, passed to authentication and result screens.
     */
    private String channelname;
    /**
     * Balance-account entries from the latest GETHBBBANK answer; showBank1 takes entry 0 as the
     * default, and the balance sheet rows and clicks index into this list.
     */
    private List<RedeemSearchResult> results1;
    /**
     * Fund detail records from initData; only the first one's isHuobi value is read.
     */
    private List<GetFundDetailInfo> fundDetailInfos;
    /**
     * List of threshold coupons held in mjlist, drawn in reverse order by EntrustSearchAdapter1.
     */
    private SingleListView lv_coupon1;
    /**
     * Root of whichever sheet layout was inflated last; inputPassword, showDialog, dialog1show and
     * dialog2show all overwrite it, and KeyClose takes its window token, so it must still point at
     * the password layout when KeyClose runs.
     */
    private View inflate1;
    /**
     * Intent flag read in setContentView; Okhttp treats a value containing "1" as "look the fund
     * up by code" and any other value as "a DealSearchResult is in the extras".
     */
    private String flag;
    /**
     * Fund trading record that supplies limits, status, type, share class and TA code; pay(),
     * purchase, bankPay and applyDealBuy read it, so dealBuy or Okhttp must have filled it before
     * any of them runs.
     */
    private DealSearchResult res;
    private LinearLayout lv_paymoney;//非代金券时，实际支付金额
    /**
     * Current payment mode code: "1" card, "0" balance account, "2" the mode that opens
     * RemitActivity and HuiKuanActivity, "5" set when no card is bound. checkpay, goPay, purchase
     * and onReceiveData branch on it with contains or equals.
     */
    private String s = "1";
    /**
     * Mode most recently chosen by pay() or a sheet row; the row handlers set it and then test it
     * before ticking the radio icons.
     */
    private String status = "1";
    /**
     * Agreement tick icon toggled together with stat.
     */
    private ImageView checkImg;
    /**
     * Intent extras; read at start for the session, flag and fund data, and later reused to carry
     * share type, amount, serial number, liqdate and card data to ApplyAcceptActivity.
     */
    private Bundle bundle;
    /**
     * Shows the payable amount, that is the entered amount minus delete and never below 0. The
     * order steps derive the coupon amount as amount minus this text, so it must always hold a
     * plain number.
     */
    private TextView paymoney;
    /**
     * Transaction account of the chosen balance entry, sent by applyDealBuy.
     */
    private String transactionaccountid;
    /**
     * Comma-prefixed ID list built while scanning ticked direct-deduction coupons; the leading
     * comma is cut off before it goes into id.
     */
    private String tan = "";
    /**
     * Same kind of comma-prefixed list for the threshold coupons, cleared and rebuilt after every
     * tap on that list.
     */
    private String tanmj = "";
    // 纯输入密码框
    private EditText mPassWord;
    // results: 根据输入金额查询的结果
    private List<CardCoupon> results = new ArrayList<>(), mjlist = new ArrayList<>();
    /**
     * Indicator icons of the two coupon panels: jiantou follows the direct-deduction panel,
     * jiantou1 the threshold panel.
     */
    private ImageView jiantou, jiantou1;
    // 抵扣的优惠券金额与总优惠券金额
    private double delete = 0;

    // 满减券抵扣的金额
    private double del = 0;
    /**
     * Share class and fund type copied from res; fundType "2" makes threshold coupons unselectable
     * in EntrustSearchAdapter and is passed to SingleListItemView.
     */
    private String shareType, fundType;
    /**
     * First non-loopback IPv4 address found by getLocalHostIp, or "" when there is none; sent as
     * "address" with the SMS requests.
     */
    private String localHostIp;
    /**
     * Channel of the chosen card or balance entry; a pick in either sheet overwrites it, so it
     * follows the most recent pick and is sent with every order.
     */
    private String channelid;
    /**
     * Customer risk level read from App at start.
     */
    private String risklevel;
    /**
     * Session from App, or from the intent extras when App has none; dealBuy, bankPay and the
     * balance payment send it.
     */
    private String sessionId;
    // 红包的优惠券金额
    private double d = 0;
    /**
     * Prompt that checkpay shows when no card has been picked yet.
     */
    private com.telratro.myfund.utils.Dialog dialog5;
    /**
     * Today's date as yyyyMMdd, computed once in setContentView.
     */
    private String str;
    /**
     * Order serial number returned by the order request; bankPay and the result queries pay and
     * poll with it, and every result screen receives it.
     */
    private String appsheetserialno;
    /**
     * First-purchase minimum as text, copied from res; checkpay parses it after trimming and the
     * balance-row click compares the balance with it.
     */
    private String per_min_22;
    /**
     * First-purchase maximum as text; checkpay refuses a larger amount and quotes this value in
     * the message.
     */
    private String per_max_22;
    /**
     * Amount field; its text is parsed wherever an amount is needed, so most computations depend
     * on it holding a number.
     */
    private EditText ed_deal_jine;
    /**
     * Follow-up purchase limits copied from res alongside the first-purchase ones.
     */
    private String con_per_min_22, con_per_max_22;
    /**
     * Single-payment limit of the chosen card as text, either a plain number or a number followed
     * by "万"; null until a card is picked or showBank runs, and checkpay refuses card payment
     * while it is null.
     */
    private String singleDealLimit2;
    /**
     * ID number from App; getAuthentication sends it encrypted, and the balance payment sends its
     * length as certIdLength.
     */
    private String certificateno;
    /**
     * ID-card section of the profile; setInfo uses its front and back image fields to choose the
     * next screen.
     */
    private JSONObject accountIdcard;
    /**
     * Device UUID from Url; sent as loginip with the order and as groupId with the SMS requests.
     */
    private UUID deviceUuid;
    /**
     * After the password sheet, PassWord holds the URL-encoded ciphertext compared with App's
     * stored value and nPassWord the ciphertext before URL encoding, which the order sends as
     * passwd; a fingerprint success fills nPassWord by URL-decoding the stored value instead.
     */
    private String PassWord, nPassWord;
    /**
     * Biometric prompt manager, rebuilt by initDialog for each confirmation.
     */
    private BiometricPromptManager manager;
    /**
     * moneyin is the available balance of the chosen balance entry, compared with the amount in
     * balance mode; moneyaccount is the chosen card's money account used by card and balance
     * orders; moneyaccount2 is the balance entry's money account used by applyDealBuy.
     */
    private String moneyin, moneyaccount, moneyaccount2;
    /**
     * True while the agreement is ticked; checkpay stops with a toast while it is false.
     */
    private boolean stat = false;
    /**
     * ID validity from the profile, either "长期" or a date that queryAllInfo compares with today;
     * upid hands it to UploadCertificateActivity.
     */
    private String vaild;
    /**
     * Sign result passed along to reauthentication and result screens.
     */
    private String hfsignresult;
    /**
     * Banks from GET_OPENACCOUNTBANKS2, appended on every answer.
     */
    private List<Banks> banks = new ArrayList<>();
    /**
     * Pay center id of the chosen card, sent with payment requests and reauthentication.
     */
    private String paycenterid;
    // 记录优惠券点击状态
    private String yhq = "展开";
    /**
     * Toggle for the threshold panel ly_coupon1, working like yhq: "展开" means the next tap opens
     * the panel, "关闭" that it closes it.
     */
    private String yhq1 = "展开";
    /**
     * Msg value from the RiskHints answer; "0" until that answer arrives.
     */
    private String Msg = "0";
    /**
     * Balance entries received so far, appended on each GETHBBBANK answer; dialog1show attaches
     * rows only when it is non-empty.
     */
    private List<RedeemSearchResult> results2 = new ArrayList<>();
    /**
     * Minimum spend of the chosen threshold coupon as text, or null when none is chosen; the pay
     * button refuses an amount below it before checkpay runs.
     */
    private String ismj = null;
    // 记录点击选中满减券的位置
    private int selectPosition = -1;
    /**
     * Formats coupon amounts with at most two decimals and no trailing zeros: 50.0 becomes "50"
     * and 0.5 becomes "0.5".
     */
    private DecimalFormat df = new DecimalFormat("0.##");
    /**
     * liqdate from the order answer, stored in bundle and sent with the card payment.
     */
    private String liqDate;
    /**
     * Runs on every edit of the amount: trims it to two decimals, refreshes the payable amount
     * and, in card mode, warns when the card's single-payment limit is exceeded.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int length) {
            try {
                // keep at most two decimal places
                if (ed_deal_jine.getText().toString().length() > 0) {
                    show.setVisibility(View.GONE);
                    // For "12.345" the dot is at index 2 and 6 - 3 = 3 > 2, so the text becomes
                    // substring(0, 5) = "12.34"; setText re-enters this watcher with the shortened
                    // text, which then passes.
                    if (ed_deal_jine.getText().toString().contains(".")
                            && ed_deal_jine.getText().toString().length() - 3 > ed_deal_jine.getText().toString().indexOf(".")) {
                        ed_deal_jine.setText(ed_deal_jine.getText().toString()
                                .substring(0, ed_deal_jine.getText().toString().indexOf(".") + 3));
                    }
                }
                // This second pass over a non-empty amount recomputes the payable value shown
                // below the coupons.
                if (ed_deal_jine.getText().toString().length() > 0) {
                    show.setVisibility(View.GONE);
                    // Payable is amount minus delete, floored at 0: amount 100 with delete 30
                    // shows 70, amount 20 with delete 30 shows 0.
                    if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                        paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                    } else {
                        paymoney.setText("0");
                    }
                    // Only card mode checks the card limit while typing, and only with a toast;
                    // checkpay repeats the check before ordering. A null singleDealLimit2, before
                    // a card is known, throws NullPointerException and is caught below.
                    if (s.contains("1")) {
                        try {
                            Log.d("OkhttpError", "checkpay: " + singleDealLimit2);
                            // A limit written with 万 becomes a plain number by dropping the
                            // character and multiplying by 10,000, so "5万" is compared as 50000.
                            if (singleDealLimit2.contains("万")) {
                                if (Double.parseDouble(ed_deal_jine.getText().toString())
                                        > Double.parseDouble(singleDealLimit2.replace("万", "")) * 10000) {
                                    showToast("您输入的金额超过银行卡单笔限额！");
                                }
                            } else if (Double.parseDouble(ed_deal_jine.getText().toString())
                                    > Double.parseDouble(singleDealLimit2)) {
                                showToast("您输入的金额超过银行卡单笔限额！");
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // An empty amount always shows 0 as payable.
                    paymoney.setText("0");
                }
                // The empty-amount text is preloaded while the line stays hidden, so checkpay only
                // needs to make it visible.
                if (ed_deal_jine.getText().toString().length() == 0) {
                    show.setVisibility(View.GONE);
                    show.setText("投资金额为空，请输入购买金额！");
                }
            } catch (NumberFormatException e) {
                // unparsable amount, ignored
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }
    };
    private String isHuoBi = "false";

    /**
     * Sets the layout and reads start-up state from App and the intent; initViews, which starts
     * all loading, relies on bundle and flag being read here.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_new_fund_buy);
        instance = this;
        bundle = getIntent().getExtras();
        // java.sql.Date serves only as a java.util.Date here; the pattern yields today as an
        // eight-digit yyyyMMdd string.
        str = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        sessionId = App.getContext().getSessionid();
        risklevel = App.getContext().getRisklevel();
        certificateno = App.getContext().getIdCard();

        // Falls back to the intent's sessionId when App has no session, so the extras must exist
        // whenever App's session is null or empty.
        if (sessionId == null || sessionId.equals("")) {
            sessionId = bundle.getString("sessionId");
        }

        flag = bundle.getString("flag");
    }

    /**
     * Cancels the requests held by OkHttp3Util when the screen leaves the foreground; onResume
     * issues the bank, balance, fund-detail and coupon requests again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        OkHttp3Util.cancel();
    }

    /**
     * Looks up the fund's trading record by code, sent as condition, copies its type, share class
     * and limits into fields, sets the hint, enables pay and calls pay(). Okhttp calls it only for
     * a flag containing "1"; an answer that contains "loginflag" sends the user to LoginActivity
     * instead.
     */
    private void dealBuy(final String s) {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", sessionId);
        map.put("condition", s);
        // Runs asynchronously; the callback moves its view work onto the UI thread.
        OkHttp3Util.doGet2(Url.GET_DEALSEARCHONENEW, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                // Network failures are reported through SimpleUtil after the progress dialog is
                // closed.
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"dealBuy","onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp thread because it can only be consumed once, then
                // the UI work is posted.
                final String json = response.body().string();
                final int code = response.code();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (response.isSuccessful()) {
                            Log.e("获取基金信息成功", "run: " + json);
                            // XMLUtils unwraps the response body into the JSON text that is parsed
                            // below.
                            String s1 = XMLUtils.xmlReturn(json, NewFundBuyActivity.this);
                            try {
                                // A session-expired answer carries "loginflag" instead of a record
                                // list.
                                if (s1.contains("loginflag")) {
                                    showToast("您的账号已过期,请重新登录");
                                    Intent intent = new Intent(NewFundBuyActivity.this, LoginActivity.class);
                                    startActivityForResult(intent, 1);
                                } else {
                                    List<DealSearchResult> list = JSON.parseArray(s1, DealSearchResult.class);
                                    String s2 = String.valueOf(list);
                                    // Only the first record is used; an empty list leaves the
                                    // limits unset and the button as it was.
                                    if (list.size() > 0 && s2 != null && !s2.equals("") && !s2.contains("[]")) {
                                        res = list.get(0);
                                        fundType = res.getFundType();
                                        shareType = res.getShareclasses();
                                        con_per_min_22 = res.getCon_per_min_22();
                                        con_per_max_22 = res.getCon_per_max_22();
                                        per_max_22 = res.getFirst_per_max_22();
                                        per_min_22 = res.getFirst_per_min_22();
                                        // With a first-purchase minimum of "1000" the hint reads
                                        // "1000元起购".
                                        ed_deal_jine.setHint(per_min_22+"元起购");
                                        Log.d("QWEQAZ", "run: 1");
                                       bt_applydeal.setEnabled(true);
                                        // pay() needs res, so it is called only after the record
                                        // has been stored.
                                        pay();
                                    }
                                }

                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"dealBuy","onResponse");
                            }
                            // Closes the progress dialog shown by Okhttp once the record has been
                            // handled.
                            disMissDialog();
                        } else {
                            Log.e("获取基金信息成功", "run: " + code + "--------" + json);
                        }
                    }
                });
            }
        });
    }




    /**
     * Binds the views, attaches click listeners, caps the amount field and colors the agreement
     * titles, then starts loading with Okhttp and registers this screen with DynamicLinkUtil so
     * the sync answers for orders reach success and error.
     */
    @Override
    protected void initViews() {
        setTitle("基金买入");
        checkImg = (ImageView) findViewById(R.id.checkImg);
        bt_applydeal = (Button) findViewById(R.id.bt_applydeal);
        findViewAddListener(R.id.checkImg);
        yuans = (TextView) findViewById(R.id.yuans);
        ye = (TextView) findViewById(R.id.ye);
        show = (TextView) findViewById(R.id.show);
        name = (TextView) findViewById(R.id.name);
        ed_deal_jine = (EditText) findViewById(R.id.ed_deal_jine);
        // CashierInputFilter caps the amount field at 9999999.99.
        InputFilter[] filters = {new CashierInputFilter(Double.valueOf((Double.parseDouble("9999999.99"))))};
        ed_deal_jine.setFilters(filters);
        tv_moneyin = (TextView) findViewById(R.id.tv_moneyin);
        tv_xiee = (TextView) findViewById(R.id.tv_xiee);
        tv_xiee2 = (TextView) findViewById(R.id.tv_xiee2);
        tv_xiee1 = (TextView) findViewById(R.id.tv_xiee1);
        tv_xiee1.setSelected(true);
        tv_moneyin2 = (TextView) findViewById(R.id.tv_moneyin2);
        tv_hbbmoney = (TextView) findViewById(R.id.tv_hbbmoney);
        ly_coupon1 = (LinearLayout) findViewById(R.id.ly_coupon1);
        ly_coupon = (LinearLayout) findViewById(R.id.ly_coupon);
        lv_yhk = (LinearLayout) findViewById(R.id.lv_yhk);
        lv_hbb = (LinearLayout) findViewById(R.id.lv_hbb);
        lv_coupon = (ListView) findViewById(R.id.lv_coupon);
        lv_coupon1 = (SingleListView) findViewById(R.id.lv_coupon1);
        count = (TextView) findViewById(R.id.count);
        count1 = (TextView) findViewById(R.id.count1);
        jiantou = (ImageView) findViewById(R.id.jiantou);
        jiantou1 = (ImageView) findViewById(R.id.jiantou1);
        paymoney = (TextView) findViewById(R.id.paymoney);
        lv_paymoney = (LinearLayout) findViewById(R.id.lv_paymoney);
        agree = (TextView) findViewById(R.id.agree);
        String txt = agree.getText().toString().trim();
        // The span lengths 32 and 6 are the exact character counts of these two literal phrases
        // (four titles plus three separators make 32), so the layout text must contain both
        // phrases verbatim.
        int ht = txt.indexOf("《产品资料概要》、《 基金合同》、《招募说明书》、《客户维护费》");
        int fxts = txt.indexOf("《风险揭示》");
        SpannableStringBuilder builder = new SpannableStringBuilder(txt);
        // The titles are drawn in the same blue the password sheet uses for its active confirm
        // button.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0071DA"));
        builder.setSpan(colorSpan, ht, ht + 32, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), fxts, fxts + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        agree.setText(builder);
        yuan = (ImageView) findViewById(R.id.yuan);
        quan = (ImageView) findViewById(R.id.quan);
        hk = (ImageView) findViewById(R.id.hk);
        ly_hbb = (LinearLayout) findViewById(R.id.ly_hbb);
        bank = (TextView) findViewById(R.id.bank);
        hbb = (TextView) findViewById(R.id.hbb);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        checkImg2 = (LinearLayout) findViewById(R.id.checkImg2);
        findViewAddListener(R.id.ly_hbb);
        findViewAddListener(R.id.ly_yhk);
        findViewAddListener(R.id.ly_hk);
        findViewAddListener(R.id.agree);
        findViewAddListener(R.id.lv_yhk);
        findViewAddListener(R.id.lv_hbb);
        findViewAddListener(R.id.tv_xiee2);
        findViewAddListener(R.id.tv_moneyin2);
        findViewAddListener(R.id.quan);
        findViewAddListener(R.id.yuan);
        findViewAddListener(R.id.checkImg2);
        bt_applydeal.setOnClickListener(this);
        // The watcher is attached after every view it touches has been bound.
        ed_deal_jine.addTextChangedListener(textWatcher);
        // Loading starts only after all views it writes to exist.
        Okhttp();
        // This screen receives the success or error callback of every DynamicLinkUtil.sync call
        // made by purchase and applyDealBuy.
        DynamicLinkUtil.getInstance().setDynamicLinkListener(this);
    }

    /**
     * Sets the default payment mode from the fund status: a status containing "1" preselects card
     * mode and hides the balance row, one containing "0" keeps the balance row visible without
     * changing the mode, and any other status only shows the balance row. The first two cases also
     * redraw the coupon panels and show the payable line.
     */
    private void pay() {
        // res must be set before this runs; both dealBuy and Okhttp call pay() right after filling
        // it.
        if (res.getStatus().contains("1")) {
            ly_hbb.setVisibility(View.GONE);
            quan.setImageResource(R.drawable.radio_checked);
            hk.setImageResource(R.drawable.radio_unchecked);
            s = "1";
            status = "1";
            showCoupon();
            lv_paymoney.setVisibility(View.VISIBLE);
        } else if (res.getStatus().contains("0")) {
            ly_hbb.setVisibility(View.VISIBLE);
            showCoupon();
            lv_paymoney.setVisibility(View.VISIBLE);
        } else {
            ly_hbb.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Fills the fund fields either by lookup (flag contains "1", with dealBuy finishing later) or
     * at once from the serialized DealSearchResult, reads the device id and IP, and, when a
     * session exists, starts the profile check. Without a session it asks the user to log in
     * again.
     */
    private void Okhttp() {
        Log.d("QWEQAZ", "Okhttp: " + flag);
        if (flag.contains("1")) {
            fundCode = bundle.getString("fundcode");
            fundName = bundle.getString("fundname");
            name.setText(fundName + "(" + fundCode + ")");
            dealBuy(fundCode);

        } else {
            // The non-lookup path expects a DealSearchResult under "DealSearchResult" in the
            // extras.
            res = (DealSearchResult) bundle.getSerializable("DealSearchResult");
            fundCode = res.getFundCode();
            fundName = res.getFundName();
            fundType = res.getFundType();
            shareType = res.getShareclasses();
            con_per_min_22 = res.getCon_per_min_22();
            con_per_max_22 = res.getCon_per_max_22();
            per_max_22 = res.getFirst_per_max_22();
            per_min_22 = res.getFirst_per_min_22();
            Log.d("QWEQAZ", "run: 2");
            bt_applydeal.setEnabled(true);
            name.setText(fundName + "(" + fundCode + ")");
            ed_deal_jine.setHint(per_min_22+"元起购");
            pay();
        }
        // deviceUuid and localHostIp are read once here and reused by every order and SMS request.
        deviceUuid = Url.getDeviceUuid();
        localHostIp = getLocalHostIp();
        System.out.println("localHostIp=====>" + localHostIp);
        if (App.getContext().getSessionid() != null) {
            showProgressDialog("正在加载");
            // The customer number is parsed with Integer.parseInt, so it must be numeric; a value
            // equal to 2403 skips queryAllInfo and goes straight to Request_interface.
            int openday = Integer.parseInt(App.getContext().getCustno());
            if (openday != 2403) {
                queryAllInfo();
            } else {
                Request_interface();
            }
        } else {
            showToast("您的帐号已过期，请重新登录");
            startActivity(new Intent(NewFundBuyActivity.this, LoginActivity.class));
        }

    }


    /*
     * 请求接口
     */
    private void Request_interface() {
        // Starts three independent requests: the balance accounts, the risk hint and the fund
        // detail, the last of which chains into GETCOUPON.
        Map<String, String> params4 = new HashMap<String, String>();
        params4.put("sessionId", App.getContext().getSessionid());

        GETHBBBANK(params4);
        RiskHints();
        initData();

    }

    /**
     * Loads the customer's profile on a background thread and decides whether buying may go on: a
     * failure, a false success or any missing section opens setInfo; a long-term ID or a date
     * comparison other than "2" continues with Request_interface; a comparison result of "2" opens
     * upid.
     */
    private void queryAllInfo() {
        new Thread() {
            public void run() {
                try {
                    org.json.JSONObject info = new org.json.JSONObject();
                    // The profile is looked up by customer number only.
                    info.put("custno", App.getContext().getCustno());

                    OkHttp3Util.postJson(Url.queryAllInfo, info, new Callback() {

                        @Override
                        public void onFailure(Call call, final IOException e) {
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
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==用户完善信息查询成功返回==：", json);
                                            // The "2" variant of xmlReturn is the one used for
                                            // JSON bodies with success, data and message fields
                                            // throughout this screen.
                                            JSONObject jo = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewFundBuyActivity.this, "2"));
                                            if (jo.getBoolean("success")) {
                                                JSONObject data = jo.getJSONObject("data");
                                                JSONObject accountAddress = data.getJSONObject("accountAddress");
                                                JSONObject accountInfo = data.getJSONObject("accountInfo");
                                                JSONObject accountControl = data.getJSONObject("accountControl");
                                                JSONObject accountTax = data.getJSONObject("accountTax");
                                                JSONObject accountBenefit = data.getJSONObject("accountBenefit");
                                                // Stored in a field because setInfo later inspects
                                                // its image fields.
                                                accountIdcard = data.getJSONObject("accountIdcard");
                                                if (accountIdcard != null)
                                                    vaild = accountIdcard.getString("valid");
                                                // All six sections must be present; a single null
                                                // section is enough to require completing the
                                                // profile.
                                                if (accountAddress == null || accountIdcard == null || accountInfo == null || accountControl == null || accountBenefit == null || accountTax == null) {
                                                    setInfo();
                                                    disMissDialog();
                                                } else {
                                                    // A validity of "长期" skips the date comparison.
                                                    if (vaild.equals("长期")) {
                                                        Request_interface();
                                                    } else {
                                                        // DateUtil compares the validity date with today in
                                                        // the ONLY_DAY2 pattern; only a result of "2" routes
                                                        // to upid.
                                                        String days = DateUtil.isDateOneBigger(vaild, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY2);
                                                        if (days.equals("2")) {
                                                            upid();
                                                        } else {
                                                            Request_interface();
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
                                        // An HTTP error also asks for the profile, without closing
                                        // the progress dialog.
                                        setInfo();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Errors while building or sending the request also end in the profile prompt.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "error");
                    setInfo();
                    disMissDialog();
                }
            }

            ;
        }.start();

    }

    /**
     * Blocks buying until the profile is completed: both buttons finish this screen, and "立即补充"
     * first opens UploadIDCardActivity when there is no ID-card data or both image fields are
     * blank, otherwise ImproveInformationActivity.
     */
    private void setInfo() {
        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(NewFundBuyActivity.this, R.style.mystyle2, R.layout.customdialog_personal_data);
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
                // Without ID-card data the user starts at the ID upload.
                if (accountIdcard != null) {
                    String back = accountIdcard.getString("back");
                    String front = accountIdcard.getString("front");
                    String valid = accountIdcard.getString("valid");
                    // An ID card with at least one image already uploaded goes on to the remaining
                    // profile fields.
                    if (StringUtils.isTrimEmpty(back) && StringUtils.isTrimEmpty(front)) {
                        Intent intent = new Intent(NewFundBuyActivity.this, UploadIDCardActivity.class);
                        NewFundBuyActivity.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(NewFundBuyActivity.this, ImproveInformationActivity.class);
                        NewFundBuyActivity.this.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(NewFundBuyActivity.this, UploadIDCardActivity.class);
                    NewFundBuyActivity.this.startActivity(intent);
                }
                dialog.dismiss();
                finish();

            }
        });
        // Tapping outside does not close it, so one of the two buttons must be used.
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();//显示对话框
        } catch (Exception e) {

        }
    }

    /**
     * Asks for a new ID upload; accepting opens UploadCertificateActivity with the current
     * validity, and both buttons finish this screen.
     */
    private void upid() {
        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(NewFundBuyActivity.this, R.style.mystyle2, R.layout.customdialog_personal_data);
        dialog.setTitle("");
        dialog.setMessage("身份证已过期，请重新上传");
        dialog.setNoOnclickListener("暂不", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                finish();

            }
        });
        dialog.setYesOnclickListener("立即上传", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        Intent intent = new Intent(NewFundBuyActivity.this, UploadCertificateActivity.class);
                        intent.putExtra("vailddate", vaild);
                        NewFundBuyActivity.this.startActivityForResult(intent, 1);

                        dialog.dismiss();
                        finish();

                    }
                }

        );
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();//显示对话框

    }

    /**
     * 获取卡卷
     */
    private void GETCOUPON() {
        // Fetches the customer's coupons on a background thread and sorts the usable ones into
        // results (direct-deduction kind) and mjlist (threshold kind), then redraws with
        // showCoupon. initData calls it from every one of its outcomes, so isHuoBi is already
        // settled when the filter below runs.
        new Thread() {
            public void run() {
                try {

                    org.json.JSONObject info = new org.json.JSONObject();

                    info.put("custno", App.getContext().getCustno());
                    // The same status value reappears below when deciding expiry and which list a
                    // coupon joins.
                    info.put("status", "14606837237640115126275948196150");
                    OkHttp3Util.postJson(Url.GETCOUPON, info, new Callback() {

                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCOUPON", "RiskHints.onFailure");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==卡券列表成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    if (response.isSuccessful()) {
                                        try {
                                            // A body that cannot be parsed lands in the catch
                                            // below and leaves the lists untouched.
                                            JSONObject jo = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewFundBuyActivity.this, "2"));
                                            if (jo.getBoolean("success")) {

                                                // Both lists are cleared first, so each answer
                                                // replaces rather than extends them.
                                                mjlist.clear();
                                                results.clear();
                                                JSONArray jsonArray = jo.getJSONArray("data");
                                                // An empty answer hides the divider and still
                                                // redraws, showing both lists as empty.
                                                if (jsonArray.size() == 0) {
                                                    view4.setVisibility(View.GONE);
                                                } else {

                                                    for (int i = 0; i < jsonArray.size(); i++) {
                                                        JSONObject info = jsonArray.getJSONObject(i);
                                                        // When the fund detail reported isHuobi "true",
                                                        // coupons whose monetary field contains "0" are
                                                        // skipped.
                                                        if ((!StringUtils.isTrimEmpty(isHuoBi) && isHuoBi.equalsIgnoreCase("true")) && info.getString("monetary").contains("0")) {

                                                        } else {
                                                            CardCoupon cardCoupon = new CardCoupon();

                                                            cardCoupon.setStartdate(info.getString("startdate"));

                                                            cardCoupon.setEnddate(info.getString("enddate"));

                                                            cardCoupon.setIdcoupons(info.getString("idcoupons"));
                                                            cardCoupon.setVersion(info.getString("version"));
                                                            cardCoupon.setID(info.getString("ID"));
                                                            cardCoupon.setSname(info.getString("sname"));

                                                            // Every coupon starts unticked; taps in the adapters
                                                            // change this flag.
                                                            cardCoupon.setSelect("false");
                                                            cardCoupon.setApplicationamount(info.getString("applicationamount"));
                                                            cardCoupon.setTicketamount(info.getString("ticketamount"));
                                                            if (info.getString("status") != null) {
                                                                // Expiry is checked only for end dates longer than
                                                                // ten characters: characters 0-3, 5-6 and 8-9 are
                                                                // joined into a yyyyMMdd number and compared with
                                                                // getTodayData, so an end date before today marks
                                                                // the coupon "已过期".
                                                                if (info.getString("enddate").length() > 10) {
                                                                    if (info.getString("status").contains("14606837237640115126275948196150") && Double.parseDouble(info.getString("enddate").substring(0, 4) + info.getString("enddate").substring(5, 7) + info.getString("enddate").substring(8, 10)) < Double.parseDouble(getTodayData())) {
                                                                        cardCoupon.setStatus("已过期");
                                                                    } else {
                                                                        cardCoupon.setStatus(info.getString("status"));
                                                                    }
                                                                }

                                                            }
                                                            // Expired coupons and those carrying the other
                                                            // excluded status are dropped. Of the rest, one with
                                                            // the requested status and an sname containing "立减"
                                                            // goes to results; otherwise one whose sname
                                                            // contains "满" goes to mjlist; any other is dropped.
                                                            if (!cardCoupon.getStatus().contains("已过期") && !cardCoupon.getStatus().contains("14606836571361999268049020923956")) {
                                                                if (info.getString("status").equals("14606837237640115126275948196150") && info.getString("sname").contains("立减")) {
                                                                    results.add(cardCoupon);
                                                                } else if (info.getString("sname").contains("满")) {
                                                                    mjlist.add(cardCoupon);
                                                                }


                                                            }
                                                        }
                                                    }

                                                }
                                                // Redraws after a successful answer, whether or not
                                                // coupons were found.
                                                showCoupon();
                                            } else {

                                                showToastCenter(jo.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETCOUPON", "RiskHints.onResponse");
                                        }

                                    } else {
                                        // On an HTTP error only msg is set, depending on whether
                                        // results already holds coupons; nothing is redrawn.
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

            ;
        }.start();

    }

    /**
     * 是否是特定基金风险披露书
     */
    private void RiskHints() {
        // Asks the server about risk-disclosure rules for this fund code on a background thread
        // and stores data.Msg in Msg; a false success shows the server message.
        new Thread() {
            public void run() {
                try {

                    org.json.JSONObject info = new org.json.JSONObject();

                    info.put("FundCode", fundCode);

                    OkHttp3Util.postJson(Url.RiskHints, info, new Callback() {

                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "RiskHints", "RiskHints.onFailure");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==是否是特定基金风险揭示书成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject jo = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewFundBuyActivity.this, "2"));
                                            if (jo.getBoolean("success")) {

                                                JSONObject info = jo.getJSONObject("data");
                                                // Kept in Msg for later steps of the buy flow.
                                                Msg = info.getString("Msg");

                                            } else {
                                                showToastCenter(jo.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "RiskHints", "RiskHints.onResponse");
                                        }

                                    }
                                }
                            });
                        }

                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "RiskHints", "RiskHints.error");
                }
            }

            ;
        }.start();

    }

    /**
     * Loads the customer's active cards. With cards it shows the card row, picks the default
     * through showBank, builds the sheet with dialogshow and caches the raw answer in App and in
     * the "Setting" preferences under "banklistnew". Without cards it hides the card row, sets
     * mode "5" and builds the add-card sheet. Only status 200 is acted on; other codes just close
     * the progress dialog.
     */
    private void GetMyActiveBankListnew(Map<String, String> params) {
        OkHttp3Util.doPost(Url.GetNewMyActiveBankListnew, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                NewFundBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The body is unwrapped before the status check because only the 200
                        // branch uses it.
                        String s = XMLUtils.xmlReturn(json, GloableConfig.getContext());
                        try {
                            switch (response.code()) {
                                case 200:
                                    Log.e("银行卡信息", "run: 3" + json);
                                    try {
                                        // A parse failure inside the 200 branch is reported and
                                        // leaves the previous card state in place.
                                        bankLists = JSON.parseArray(s, NewBankList.DataBean.class);
                                        if (bankLists.size() > 0) {
                                            tv_xiee.setVisibility(View.VISIBLE);
                                            showBank();
                                            dialogshow();
                                            // The raw answer, not the parsed list, is cached.
                                            App.getContext().setBanklistnew(json);
                                            SharedPreferences.Editor sp = getSharedPreferences("Setting", MODE_PRIVATE).edit();
                                            sp.putString("banklistnew", json);
                                            sp.apply();
                                        } else {
                                            lv_yhk.setVisibility(View.GONE);
                                            lv_yhk.setEnabled(false);
                                            tv_xiee.setText("无绑定银行卡");
                                            quan.setImageResource(R.drawable.circular);
                                            // NewFundBuyActivity.this.s is needed because the
                                            // local s shadows the mode field here; "5" makes
                                            // checkpay ask for a payment mode.
                                            NewFundBuyActivity.this.s = "5";
                                            dialog2show();
                                        }
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onResponse");
                                    }
                                    break;
                            }
                        } catch (NullPointerException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "error");
                            showToast("请求失败" + "," + "网络错误");
                        }
                        // The progress dialog is closed whatever the status code was.
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Each time the screen returns, the open-account banks (which chain into the card list), the
     * fund detail with its coupons and the balance accounts are loaded again, so a card added
     * meanwhile appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GET_OPENACCOUNTBANKS2();
        initData();
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        GETHBBBANK(map);
        // yhq reads "关闭" while the direct-deduction panel is open; performClick runs its collapse
        // branch, which clears those coupons and their deduction. The same holds for yhq1 and the
        // threshold panel.
        if (yhq.contains("关闭")) {
            ly_coupon.performClick();
        }
        if (yhq1.contains("关闭")) {
            ly_coupon1.performClick();
        }
    }

    /**
     * Loads the balance accounts. A non-empty bankList fills results1, appends to results2,
     * selects entry 0 through showBank1 and builds the balance sheet; an empty one shows a zero
     * balance in grey and disables the balance option and its rows.
     */
    private void GETHBBBANK(Map<String, String> map) {
        OkHttp3Util.doGet2(Url.GETHBBBANK, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETHBBBANK", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                NewFundBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Empty bodies and HTTP errors change nothing on screen.
                        if (response.isSuccessful() && json != null && !json.equals("")) {
                            String s = XMLUtils.xmlReturn(json, NewFundBuyActivity.this);
                            try {
                                System.out.println("<><><><><><><><><>" + s);
                                org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                                org.json.JSONArray bankList = jsonObject.getJSONArray("bankList");
                                Log.e("恒宝宝数据长度", bankList.length() + "条");
                                if (bankList.length() > 0) {
                                    // results1 is replaced by this answer while results2 keeps
                                    // growing with each one.
                                    results1 = JSON.parseArray(bankList.toString(), RedeemSearchResult.class);
                                    results2.addAll(results1);
                                    showBank1();
                                    tv_moneyin.setVisibility(View.VISIBLE);
                                    dialog1show();
                                } else {
                                    // The balance option can no longer be chosen once these views
                                    // are disabled.
                                    tv_moneyin.setText("可用余额为0.00元");
                                    tv_moneyin.setTextColor(Color.parseColor("#B6B6B6"));
                                    yuans.setText("");
                                    ye.setText("");
                                    yuan.setEnabled(false);
                                    ly_hbb.setEnabled(false);
                                    lv_hbb.setEnabled(false);
                                    tv_moneyin2.setVisibility(View.GONE);
                                    hbb.setTextColor(Color.parseColor("#B6B6B6"));
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETHBBBANK", "onReponse");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the banks open for account opening into banks, then on success requests the customer's
     * active cards; a failed or unparsable answer therefore also skips the card reload.
     */
    private void GET_OPENACCOUNTBANKS2() {
        RequestParams params = new RequestParams(this);
        OkHttp3Util.doPost(Url.GET_OPENACCOUNTBANKS2, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_OPENACCOUNTBANKS2", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                NewFundBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(XMLUtils.xmlReturn(json, NewFundBuyActivity.this, "2"));
                                List<Banks> banksList = JSON.parseArray(jsonObject.getString("data"), Banks.class);
                                banks.addAll(banksList);
                                Map<String, String> map = new HashMap<>();
                                map.put("custno", App.getContext().getCustno());
                                // The card list request is made only from here and after a login
                                // refresh.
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
     * Validates the purchase before confirmation. The agreement must be ticked and a mode chosen.
     * Card mode needs an amount within the first-purchase limits, not below the highest ticked
     * threshold (version) or the deduction, and within the card's single-payment limit, then runs
     * initDialog. Balance mode also needs amount minus deduction to fit the balance; mode "2"
     * checks the fund limits and goes to risk().
     */
    private void checkpay() {
        if (!stat) {
            showToast("请阅读并同意《风险揭示书》和产品相关资料");
            return;
        }
        Log.e("支付方式为：", "onViewClick: " + s);
        // Mode "5" means no card is bound and no other mode was picked.
        if (s.contains("5")) {
            showToast("请选择支付方式");
        } else if (s.contains("1")) {
            // tv_xiee still shows its prompt text when no card has been picked.
            if (tv_xiee.getText().toString().trim().contains("请选择")) {
                dialog5 = new com.telratro.myfund.utils.Dialog(NewFundBuyActivity.this, R.style.mystyle, R.layout.customdialog2);
                dialog5.setTitle("温馨提示");
                dialog5.setMessage("您尚未绑定银行卡，请先绑定");
                dialog5.setYesOnclickListener("确定", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog5.dismiss();
                    }
                });
                dialog5.show();
            } else {
                if (ed_deal_jine.getText().toString().trim().length() == 0) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("投资金额为空，请输入购买金额！");
                } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < Double.parseDouble(per_min_22.trim())) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("低于该基金起购金额");
                } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble(per_max_22.trim())) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("该基金最高可购金额为" + per_max_22.trim() + "元");
                } else {
                    // version is the highest threshold among the ticked direct coupons: threshold
                    // 1000 and amount 800 give 800 - 1000 = -200 < 0, and the coupon is refused.
                    double amountOverThreshold = 0.0;
                    amountOverThreshold = Double.parseDouble(ed_deal_jine.getText().toString()) - version;
                    if (amountOverThreshold < 0) {
                        show.setVisibility(View.GONE);
                        CustomDialog.Builder builder = new CustomDialog.Builder(NewFundBuyActivity.this);
                        builder.setMessage("               优惠券未达到使用要求。\n");
                        builder.setTitle("");
                        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < delete) {
                        // The amount must cover the whole deduction: an amount of 30 with delete
                        // 50 is refused.
                        show.setVisibility(View.GONE);
                        CustomDialog.Builder builder = new CustomDialog.Builder(NewFundBuyActivity.this);
                        builder.setMessage("\n投资金额需大于等于优惠券金额\n");
                        builder.setTitle("温馨提示");
                        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        show.setVisibility(View.GONE);
                        // A null limit means no card data has arrived; the order stops with a
                        // toast.
                        if (singleDealLimit2 != null) {
                            // the card's single-deal limit may be written with "万" (ten thousand)
                            if (singleDealLimit2.contains("万")) {
                                // A limit written with "万" is turned into a plain number by
                                // dropping the character and multiplying by 10,000. "5万" becomes
                                // 50000, and a decimal form such as "1.5万" becomes 15000.
                                double v = Double.parseDouble(singleDealLimit2.replace("万", "")) * 10000;
                                // An amount above the limit is refused with a toast and the inline
                                // message; at or below it, confirmation starts.
                                if (Double.parseDouble(ed_deal_jine.getText().toString()) > v) {
                                    if (s.equals("1")) {
                                        showToast("您输入的金额超过银行卡单笔限额！");
                                        show.setVisibility(View.VISIBLE);
                                        show.setText("您输入的金额超过银行卡单笔限额！");
                                    } else {
                                        initDialog();
                                    }
                                } else {
                                    initDialog();
                                }
                            }
                            // Plain-number limits compare directly: with "20000", 20000.01 is
                            // refused and 20000 passes.
                            if (!singleDealLimit2.contains("万")) {
                                double v = Double.parseDouble(singleDealLimit2);
                                if (Double.parseDouble(ed_deal_jine.getText().toString()) > v) {
                                    if (s.equals("1")) {
                                        showToast("您输入的金额超过银行卡单笔限额！");
                                        show.setVisibility(View.VISIBLE);
                                        show.setText("您输入的金额超过银行卡单笔限额！");
                                    } else {
                                        initDialog();
                                    }
                                } else {
                                    initDialog();
                                }
                            }
                        } else {
                            showToast("无法获取银行卡信息，请联系客服或稍后再试！");
                        }
                    }
                }
            }
        } else {
            // The remaining modes need the fund limits, which stay blank until the fund record is
            // loaded.
            if (StringUtils.isTrimEmpty(per_min_22) || StringUtils.isTrimEmpty(per_max_22)) {
                showToast("网络不好,请稍等一下再试试,或重进一下.");
            } else {
                if (s.contains("0")) {
                    // Share type and amount are written to bundle before validation, so
                    // ApplyAcceptActivity later receives them.
                    bundle.putString("ShareType", shareType);
                    bundle.putString("JinE", ed_deal_jine.getText().toString().trim());

                    if (ed_deal_jine.getText().toString().trim().length() == 0) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("投资金额为空，请输入购买金额！");
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < Double.parseDouble(per_min_22.trim())) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("低于该基金起购金额");
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble(per_max_22.trim())) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("该基金最高可购金额为" + per_max_22.trim() + "元");
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - delete > Double.parseDouble(moneyin)) {
                        // Only the part not covered by coupons must fit the balance: amount 1000,
                        // delete 50 and balance 960 pass, since 950 is not above 960.
                        show.setVisibility(View.VISIBLE);
                        show.setText("恒宝宝账户可用余额不足");
                    } else {
                        show.setVisibility(View.GONE);
                        // A deduction larger than the amount is refused even when the balance
                        // would suffice.
                        if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < delete) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(NewFundBuyActivity.this);
                            builder.setMessage("\n投资金额需大于等于优惠券金额\n");
                            builder.setTitle("温馨提示");
                            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            initDialog();
                        }
                    }
                } else if (s.contains("2")) {
                    // Mode "2" checks only the fund limits; coupons and card limits play no part
                    // before risk() opens RemitActivity.
                    bundle.putString("ShareType", shareType);
                    bundle.putString("JinE", ed_deal_jine.getText().toString().trim());

                    if (ed_deal_jine.getText().toString().trim().length() == 0) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("投资金额为空，请输入购买金额！");
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < Double.parseDouble(per_min_22.trim())) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("低于该基金起购金额");
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble(per_max_22.trim())) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("该基金最高可购金额为" + per_max_22.trim() + "元");
                    } else {
                        show.setVisibility(View.GONE);
                        risk();
                    }
                }
            }
        }
    }

    /**
     * Click handler for the buttons, rows and icons registered in initViews. It first refreshes
     * the payable amount for taps other than pay, the agreement ticks and the agreement text,
     * resetting the amount to "0" if it cannot be parsed, then dispatches by view id to open
     * sheets, switch payment mode, toggle the agreement or submit.
     */
    @Override
    protected void onViewClick(View v) {
        try {
            if (ed_deal_jine.getText().toString().length() > 0 && v.getId() != R.id.bt_applydeal && v.getId() != R.id.checkImg && v.getId() != R.id.checkImg2 && v.getId() != R.id.agree && v.getId() != R.id.lin_agreement) {
                if (Double.parseDouble(ed_deal_jine.getText()
                        .toString()) - delete > 0)
                    paymoney.setText(String.format("%s", BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText()
                            .toString()), delete)));
                else
                    paymoney.setText("0");
            }
        } catch (Exception e) {
            // A parse failure, such as from a lone ".", replaces the amount with "0", which the
            // watcher then shows as payable 0.
            ed_deal_jine.setText("0");
        }
        switch (v.getId()) {


            case R.id.lv_yhk:

                // Opens the card sheet built by dialogshow or dialog2show.
                dialog.show();

                break;

            case R.id.lv_hbb:

                // Opens the balance sheet built by dialog1show.
                dialog1.show();

                break;
            case R.id.agree:
                Intent intents = new Intent(this, RelatedAgreementsActivity.class);
                intents.putExtra("fundcode", fundCode);
                intents.putExtra("fundname", fundName);
                startActivity(intents);

                break;
            case R.id.ly_yhk:


                // bankLists is null until the card request answers; with an empty list the tap
                // opens the add-card sheet instead of switching mode.
                if (bankLists == null) break;
                if (bankLists.size() > 0) {
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    Log.d("QWEQAZ", "run: 5");
                    bt_applydeal.setEnabled(true);
                    yuan.setImageResource(R.drawable.radio_unchecked);
                    quan.setImageResource(R.drawable.radio_checked);
                    hk.setImageResource(R.drawable.radio_unchecked);
                    s = "1";

                    status = "1";
                    showCoupon();
                    show.setVisibility(View.GONE);

                    lv_paymoney.setVisibility(View.VISIBLE);

                } else {
                    dialog.show();

                }

                break;
            // The radio icon behaves like the card row above.
            case R.id.quan:
                if (bankLists == null) break;
                if (bankLists.size() > 0) {
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    Log.d("QWEQAZ", "run: 3");
                    bt_applydeal.setEnabled(true);
                    yuan.setImageResource(R.drawable.radio_unchecked);
                    quan.setImageResource(R.drawable.radio_checked);
                    hk.setImageResource(R.drawable.radio_unchecked);
                    s = "1";
                    status = "1";
                    showCoupon();
                    show.setVisibility(View.GONE);

                    lv_paymoney.setVisibility(View.VISIBLE);
                } else {
                    dialog.show();
                }


                break;
            case R.id.ly_hk:
                Log.d("QWEQAZ", "run: 6");
                bt_applydeal.setEnabled(true);
                // Mode "2" drops the threshold minimum, hides both coupon panels and shows the
                // full amount as payable, so no deduction is displayed.
                ismj = null;
                lv_paymoney.setVisibility(View.GONE);
                yuan.setImageResource(R.drawable.radio_unchecked);
                quan.setImageResource(R.drawable.radio_unchecked);
                hk.setImageResource(R.drawable.radio_checked);
                s = "2";
                ly_coupon.setVisibility(View.GONE);
                lv_coupon.setVisibility(View.GONE);


                paymoney.setText(ed_deal_jine.getText()
                        .toString().trim());
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                ly_coupon1.setVisibility(View.GONE);
                lv_coupon1.setVisibility(View.GONE);
                show.setVisibility(View.GONE);


                break;
            case R.id.yuan:
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                // Picks balance mode directly, without the shortfall check that the balance row
                // performs.
                status = "0";//恒宝宝
                System.out.println("111111111111111111");
                lv_paymoney.setVisibility(View.VISIBLE);
                s = "0";
                showCoupon();

                yuan.setImageResource(R.drawable.radio_checked);
                quan.setImageResource(R.drawable.radio_unchecked);
                hk.setImageResource(R.drawable.radio_unchecked);
                show.setVisibility(View.GONE);
                Log.d("QWEQAZ", "run: 4");
                bt_applydeal.setEnabled(true);

                break;


            case R.id.bt_applydeal:
                //交易
                if (ismj != null) {
                    // ismj is the chosen threshold coupon's minimum spend: with "500" an amount of
                    // 300 is refused before checkpay runs.
                    if (Double.parseDouble(ismj) > Double.parseDouble(ed_deal_jine.getText()
                            .toString().trim()))
                        showToast("优惠卷无法使用，请查看最低使用金额！");
                    else
                        checkpay();
                } else
                    checkpay();


                break;
            //选中图标
            case R.id.checkImg:
            case R.id.checkImg2:
                // Toggles stat, which checkpay requires to be true, and flips the tick icon.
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
            case R.id.tv_xiee2:
                // The label contains "更换" once a card exists, so the tap reopens the card sheet;
                // otherwise it leads to adding a card.
                if (tv_xiee2.getText().toString().trim().contains("更换"))
                    dialog.show();
                else
                    Open_an_account();//去开户

                break;

            case R.id.ly_hbb:
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);

                // An empty amount only reveals the dividers and leaves the mode unchanged.
                if (ed_deal_jine.getText().toString().trim().length() == 0)
                    return;
                else {

                    // Balance mode is selected in every non-empty case, and a shortfall is
                    // reported when the amount exceeds the balance or the balance is below the
                    // fund minimum: balance 2000 with amount 3000 shows the message, and balance
                    // 500 with minimum 1000 shows it for any amount.
                    if (Double.parseDouble(moneyin) >= Double.parseDouble(per_min_22)) {
                        if (Double.parseDouble(ed_deal_jine.getText()
                                .toString().trim()) > Double.parseDouble(moneyin)) {

                            status = "0";
                            showCoupon();
                            lv_paymoney.setVisibility(View.VISIBLE);
                            s = "0";

                            quan.setImageResource(R.drawable.radio_unchecked);
                            hk.setImageResource(R.drawable.radio_unchecked);
                            show.setVisibility(View.VISIBLE);
                            yuan.setImageResource(R.drawable.radio_checked);
                            show.setText("恒宝宝账户可用余额不足");
                            return;
                        } else {

                            status = "0";
                            showCoupon();
                            lv_paymoney.setVisibility(View.VISIBLE);
                            s = "0";

                            quan.setImageResource(R.drawable.radio_unchecked);
                            hk.setImageResource(R.drawable.radio_unchecked);
                            show.setVisibility(View.GONE);
                            yuan.setImageResource(R.drawable.radio_checked);
                            return;
                        }
                    } else if (Double.parseDouble(moneyin) < Double.parseDouble(per_min_22)) {

                        // A balance below the fund minimum is insufficient whatever amount was
                        // entered.
                        status = "0";
                        System.out.println("111111111111111111");

                        showCoupon();

                        lv_paymoney.setVisibility(View.VISIBLE);
                        s = "0";

                        yuan.setImageResource(R.drawable.radio_checked);
                        quan.setImageResource(R.drawable.radio_unchecked);
                        hk.setImageResource(R.drawable.radio_unchecked);
                        show.setVisibility(View.VISIBLE);

                        show.setText("恒宝宝账户可用余额不足");


                    }

                }


                break;


            // The balance label also opens the balance sheet.
            case R.id.tv_moneyin2:

                dialog1.show();
                break;
        }
    }

    private void xxpl() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("fundcode", fundCode);
        OkHttp3Util.doGet2(Url.selectPdf, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("信息披露22", "onFailure: " + e.getMessage());
                        Intent intent = new Intent(NewFundBuyActivity.this, FundFileActivity.class);
                        intent.putExtra("fundName", fundName);
                        intent.putExtra("fundCode", fundCode);
                        startActivity(intent);
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "xxpl", "onFailure");
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("信息披露22", "onResponse: " + json);
                        try {
                            if (response.isSuccessful()) {
                                String xxpl_json = XMLUtils.xmlReturn(json, NewFundBuyActivity.this);
                                final List<Disclosure> list = JSON.parseArray(xxpl_json, Disclosure.class);
                                if (list.size() > 0) {
                                    Intent intent = new Intent(NewFundBuyActivity.this, DisclosureActivity.class);
                                    intent.putExtra("xxpl_json", xxpl_json);
                                    intent.putExtra("flag", true);
                                    intent.putExtra("fundcode", fundCode);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(NewFundBuyActivity.this, FundFileActivity.class);
                                    intent.putExtra("fundName", fundName);
                                    intent.putExtra("fundCode", fundCode);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(NewFundBuyActivity.this, FundFileActivity.class);
                                intent.putExtra("fundName", fundName);
                                intent.putExtra("fundCode", fundCode);
                                startActivity(intent);
                            }
                            disMissDialog();
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "xxpl", "onResponse");
                        }
                    }
                });

            }
        });
    }

    /**
     * Chooses how the trade is confirmed: the fingerprint prompt when the "pay" setting holds
     * "true" and flagss is still 1, otherwise the password sheet.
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
     * Runs biometric confirmation. Success reuses the stored encoded password, URL-decoded into
     * nPassWord, and calls goPay; choosing the password or cancelling opens the password sheet;
     * failure, error and cancel set flagss to 2 so the next initDialog skips the fingerprint.
     * Without enrolled fingerprints it falls back to the password; without hardware it only shows
     * a toast.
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
                        // The stored value is the URL-encoded ciphertext that inputPassword
                        // compares against, so decoding it gives the same form that inputPassword
                        // puts into nPassWord.
                        PassWord = App.getContext().getEncodePassWord();
                        nPassWord = URLDecoder.decode(PassWord);
                        Log.e("指纹验证", "onSucceeded: ");
                        goPay();
                    }

                    @Override
                    public void onFailed() {
                        Log.e("指纹验证", "onFailed: ");
                        // A failed match keeps the prompt's own handling; only later confirmations
                        // switch to the password.
                        flagss = 2;
                    }

                    @Override
                    public void onError(int code, String error) {
                        Log.e("指纹错误", "onError: " + error);
                        flagss = 2;
                    }

                    @Override
                    public void onCancel() {
                        inputPassword();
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
     * Shows a full-width bottom sheet for the trade password. On confirm the entry is encrypted
     * with MyDES and URL-encoded; only a match with App's stored encoded password closes the sheet
     * and calls goPay, while nPassWord keeps the ciphertext before URL encoding for the order.
     */
    private void inputPassword() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        // Overwrites inflate1, which KeyClose uses for its window token while this sheet is open.
        inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_edit_password, null);
        ImageView close = (ImageView) inflate1.findViewById(R.id.close);
        TextView forget = (TextView) inflate1.findViewById(R.id.forget);
        mPassWord = (EditText) inflate1.findViewById(R.id.mPassWord);
        final TextView sure = (TextView) inflate1.findViewById(R.id.sure);
        //将布局设置给Dialog
        dialog.setContentView(inflate1);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The sheet spans the full screen width at the bottom.
        p.width = d.getWidth(); //宽度设置为屏幕
        dialog.getWindow().setAttributes(p);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the sheet's text field receive the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyClose();
                dialog.dismiss();

            }
        });
        // Forgetting the password leaves this screen for ConfirmInformationActivity with "tar" set
        // to "true".
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(NewFundBuyActivity.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
                finish();
            }
        });
        // The confirm button turns blue while the field has text and grey while it is empty; all
        // three callbacks repeat the check.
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
                // An empty field makes the confirm tap do nothing beyond hiding the keyboard.
                if (mPassWord.getText().toString().length() > 0) {
                    try {
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // nPassWord takes the ciphertext before the URL encoding on the next line.
                    nPassWord = PassWord;
                    PassWord = URLEncoder.encode(PassWord);

                    // The check is a string comparison of URL-encoded ciphertexts; a mismatch
                    // keeps the sheet open for another try.
                    if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                        showToastCenter("密码不正确，请重新输入");
                    } else {
                        Log.e("支付方式", "onOK: " + s);
                        dialog.dismiss();

                        // The sheet closes before goPay so the countdown sheet can replace it.
                        goPay();
                    }
                }
            }
        });
        // The keyboard request follows the show call so the field exists on screen when focus is
        // requested.
        dialog.show();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();//弹出软键盘
            }
        });

    }

    /**
     * Routes a confirmed trade by mode and payable amount. In card mode and mode "2", a payable of
     * 0 or more goes through applyDeal, which authenticates the card before purchase. In balance
     * mode a positive payable goes to applyDealBuy, while a payable of 0, where coupons cover
     * everything, goes through applyDeal instead.
     */
    private void goPay() {
        // Reads the displayed payable text, so it must be numeric when the user confirms.
        double parseDouble = Double.parseDouble(paymoney.getText().toString());
        if (s.contains("1") || s.contains("2")) {
            if (parseDouble >= 0) {
                applyDeal(parseDouble);
            } else {
                Log.e(TAG, "onClick: 直接购买");
                purchase();
            }
        } else if (s.contains("0")) {
            if (parseDouble > 0) {
                applyDealBuy();
                Log.e("价格1111", "onClick: 直接购买");
            } else {
                applyDeal(parseDouble);
            }
        }
    }

	/**
	 * Hides the soft keyboard for the window that holds inflate1.
	 */
	private void KeyClose() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		//隐藏软键盘
		imm.showSoftInput(inflate1, InputMethodManager.HIDE_NOT_ALWAYS);

		imm.hideSoftInputFromWindow(inflate1.getWindowToken(), 0);
	}

	/**
	 * 调起软键盘
	 */
	public void showKeyboard() {
		// Focuses the password field and asks the input method to show the keyboard; does nothing
		// before inputPassword has created the field.
		if (null != mPassWord) {
			// 设置可获得焦点
			mPassWord.setFocusable(true);
			mPassWord.setFocusableInTouchMode(true);
			// 请求获得焦点
			mPassWord.requestFocus();
			// 调用系统输入法
			InputMethodManager inputManager = (InputMethodManager) mPassWord
					.getContext().getSystemService(INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mPassWord, 0);
		}
	}

	/**
	 * Marks a card authentication as pending (flags = 2, checked by onActivityResult) and, for any
	 * non-negative amount, runs getAuthentication, whose success calls purchase.
	 */
	void applyDeal(double amount) {

		flags = 2;
		try {
			if (amount >= 0) {
				getAuthentication(NewFundBuyActivity.this, certificateno, bankCardCode);
				Log.e(TAG, "applyDeal: 银行卡鉴权");
			} else {

				purchase();
				Log.e(TAG, "applyDeal: 直接购买");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the countdown sheet and builds the order: password, fund data from res, channel and
	 * money account, ticked coupon ids and paytype "1" for card or balance and "2" for mode "2".
	 * It goes through DynamicLinkUtil under "NewOrderSwicth"; the success or error callback sends
	 * GET_ORDERTWODES4, whose answer arrives in onReceiveData.
	 */
	private void purchase() {
		showDialog();
		RequestParams params = new RequestParams(this);
		params.put("sessionId", App.getContext().getSessionid());
		// Any literal "%2b" in the ciphertext becomes "+" before sending.
		params.put("passwd", nPassWord.replace("%2b", "+").trim());
		params.put("fundcode", res.getFundCode());
		params.put("applicationamount", ed_deal_jine.getText().toString().trim());// 申购金额
		params.put("fundtype", res.getFundType());
		params.put("fundstatus", res.getStatus());
		params.put("tano", res.getTano());
		params.put("sharetype", res.getShareclasses());
		params.put("channelid", channelid);
		params.put("moneyaccount", moneyaccount);
		// id holds the ticked coupon IDs joined by commas, or "" after a panel switch cleared it.
		params.put("ticketids", id);
		params.put("buyflag", "1");
		if (s.contains("1") || s.contains("0")) {
			params.put("paytype", "1");
		} else if (s.contains("2")) {
			params.put("paytype", "2");
		}
		// loginip carries the device UUID.
		params.put("loginip", deviceUuid.toString());
		// The coupon amount is amount minus payable, formatted by df: 1000 - 950 gives "50" and
		// 100 - 99.5 gives "0.5".
		params.put("ticketamount", df.format(Double.parseDouble(ed_deal_jine.getText().toString().trim())
				- Double.parseDouble(paymoney.getText().toString())));
		DynamicLinkUtil.getInstance().sync(true, "NewOrderSwicth", params);
	}

	/**
	 * Pays a placed card order through getHfReadyPay with the serial number and liqdate from
	 * onReceiveData. Code "FS9" or the pending message starts polling with getHfQuery; "2222"
	 * opens AgainAuthentication (0x111, which is 273); "200" shows success, opens MrxqActivity
	 * (0x112, which is 274) and sends the SMS request; anything else shows the server message
	 * through dialogfh.
	 */
	private void bankPay() throws UnsupportedEncodingException {
		final Map<String, String> map = new HashMap<>();
		map.put("sessionId", sessionId);
		map.put("applicationamount", ed_deal_jine.getText().toString().trim());// 申购金额
		map.put("channelid", channelid.trim());
		map.put("fundtype", res.getFundType());// 基金类型
		map.put("fundstatus", res.getStatus());// 基金状态
		map.put("tano", res.getTano());
		map.put("moneyaccount", moneyaccount);
		map.put("paycenterid", paycenterid);
		// This request takes the password from App rather than nPassWord.
		map.put("passwd", App.getContext().getPassword());
		try {
			map.put("liqdate", liqDate);
		} catch (Exception e) {
			map.put("liqdate", liqDate);
		}
		map.put("fundcode", res.getFundCode());
		map.put("appsheetserialno", appsheetserialno);
		// URLEncoder turns spaces into "+", which is then rewritten to "%20": "A B" becomes
		// "A%20B". A literal "+" in the name is already "%2B" at that point and stays as is.
		map.put("fundname", URLEncoder.encode(res.getFundName(), "utf-8").replaceAll("\\+", "%20"));
		map.put("appsheetserialno2", appsheetserialno);
		map.put("token", "");
		try {
			NewChannelTransformationUtil.getInstance().getHfReadyPay(map, new NewChannelTransformationUtil.NewChannelTransformationListener() {
				@Override
				public void error(final String message) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Any error closes the countdown sheet and is reported through
							// SimpleUtil.
							dialog2.dismiss();
							SimpleUtil.getInstance().sendErrorMessageInfo(new Exception(message), getClass().toString(), "bankPay",
									"onFailure");
							Map<String, String> map = new HashMap<>();
							map.put("银行卡支付失败", message);
							jgtj(false, "银行卡买基金", map);
						}
					});
				}

				@Override
				public void success(String message) {
					Log.e("==qweqweqwe==：", "2");
					JSONObject object = JSONObject.parseObject(XMLUtils.xmlReturn(message, NewFundBuyActivity.this, "2"));
					// && binds tighter than ||, so this reads (has code and code is "FS9") or (has
					// message and message is "交易处理中").
					if ((object.containsKey("code")) && (object.getString("code").equals("FS9")) || object.containsKey("message")
							&& object.getString("message").equals("交易处理中")) {
						try {
							// Polling takes over from here; a failure to start it is ignored.
							getHfQuery();
						} catch (Exception ignored) {
						}
						return;
					}

					// "2222" asks for the card to be signed again; the result comes back to
					// onActivityResult under 273.
					if (object.containsKey("code") && object.getString("code").equals("2222")) {// 需要重新鉴权
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialog2.dismiss();
								disMissDialog();
							}
						});
						Intent intent = new Intent(NewFundBuyActivity.this,
								AgainAuthentication.class);
						intent.putExtra("bankCard", bankCardCode);
						intent.putExtra("channelid", channelid);
						intent.putExtra("channelname", channelname);
						intent.putExtra("paycenterid", paycenterid);
						intent.putExtra("limit", "0");
						intent.putExtra("hfsignresult", hfsignresult);
						intent.putExtra("paycenterid", paycenterid);
						startActivityForResult(intent, 0x111);
						Map<String, String> map = new HashMap<>();
						map.put("银行卡支付失败" + appsheetserialno, msg);
						map.put("姓名", App.getContext().getDepositacctName());
						map.put("优惠金额", (Double.parseDouble(ed_deal_jine.getText().toString()
								.trim()) - Double.parseDouble(paymoney.getText().toString())) + "");
						jgtj(true, "银行卡买基金", map);
					} else if (object.getString("code").equals("200")) {
						// Success runs on the UI thread because it updates views and starts
						// screens.
						runOnUiThread(new Runnable() {
							public void run() {
								// When a pending-result screen is reachable through
								// PayLoadResultActivity.install, its text and image switch to
								// success before it is finished below.
								if (null != PayLoadResultActivity.install) {
									PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
									PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
								}
								showToast("支付成功！！");
								Log.e("银行卡支付结果", message);
								dialog2.dismiss();
								Intent intentP = new Intent(NewFundBuyActivity.this, MrxqActivity.class);
								intentP.putExtra("status", "buy");
								intentP.putExtra("fundname", fundName);
								intentP.putExtra("ishbb", "nohbb");
								intentP.putExtra("className", getClass().getName());
								intentP.putExtra("appsheetserialno", appsheetserialno);
								intentP.putExtra("hfsignresult", hfsignresult);
								intentP.putExtra("channelid", channelid);
								intentP.putExtra("channelname", channelname);
								intentP.putExtra("bankcard", bankCardCode);
								selectprofit();
								// A RESULT_OK from this screen under 274 makes onActivityResult
								// finish the buy screen.
								startActivityForResult(intentP, 0x112);
								if (null != PayLoadResultActivity.install) {
									PayLoadResultActivity.install.finish();
								}
								// The SMS request sends the encrypted, URL-encoded mobile number,
								// the card-purchase template id, the device UUID, the local IP,
								// the fund and the amount.
								RequestParams params = new RequestParams(NewFundBuyActivity.this);
								try {
									params.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "YOUR_KEY")));
								} catch (Exception e) {
									SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "bankPay", "mobile");
								}
								params.put("tempid", "buyFundByBankCard_msg");
								params.put("source", "Android基金申购");
								params.put("groupId", deviceUuid.toString());
								params.put("address", localHostIp);
								params.put("step", "4");
								params.put("fundcode", fundCode);
								params.put("fundname", fundName);
								params.put("payAmount", ed_deal_jine.getText().toString());
								// execApi results come back through onReceiveData.
								execApi(ApiType.GET_FUND_JYDX, params);
								Map<String, String> map = new HashMap<>();
								map.put("姓名", App.getContext().getDepositacctName());
								map.put("优惠金额", (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double
										.parseDouble(paymoney.getText().toString())) + "");
								jgtj(true, "银行卡买基金", map);
								// 模拟消息
								String notificationContext = SimulateRequest.getContext(1, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), fundName, ed_deal_jine.getText().toString(), null, null);
								// Posts a local notification built from type 1, today's date, the
								// fund name and the amount.
								SimulateRequest.sendLocalNotification(NewFundBuyActivity.this, notificationContext);
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialog2.dismiss();
								// msg is set before dialogfh, which shows it.
								msg = object.getString("message");
								dialogfh();
								disMissDialog();
							}
						});
						Map<String, String> map = new HashMap<>();
						map.put("银行卡支付失败" + appsheetserialno, msg);
						map.put("姓名", App.getContext().getDepositacctName());
						map.put("优惠金额", (Double.parseDouble(ed_deal_jine.getText().toString()
								.trim()) - Double.parseDouble(paymoney.getText().toString())) + "");
						jgtj(false, "银行卡买基金", map);
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    /**
     * Asks for the result of the card payment with this appsheetserialno and acts on it on the UI
     * thread: success as in bankPay, "FS9" or the pending message schedules another call after
     * 3000 ms and brings PayLoadResultActivity forward, "2222" starts reauthentication, and any
     * other answer shows the failure message. Each pending answer schedules exactly one more call,
     * so polling continues until a final answer.
     */
    private void getHfQuery() {

        try {
            NewChannelTransformationUtil
                    .getInstance()
                    .getHfQuery(appsheetserialno, new NewChannelTransformationUtil.NewChannelTransformationListener() {
                        @Override
                        public void success(final String s) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("==qweqweqwe==：", "3");
                                    disMissDialog();
                                    dialog2.dismiss();
                                    JSONObject json = JSONObject
                                            .parseObject(XMLUtils.xmlReturn(s, NewFundBuyActivity.this, "2"));
                                    // A code of "200" or a true success flag counts as paid;
                                    // getBoolean may return null, which Boolean.TRUE.equals treats
                                    // as not paid.
                                    if (json.containsKey("code") && json.getString("code").equals("200") || Boolean.TRUE.equals(json.getBoolean("success"))) {
                                        if (PayLoadResultActivity.install != null) {
                                            PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
                                            PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
                                        }
                                        showToast("支付成功！！");
                                        Log.e("银行卡支付结果", s);
                                        dialog2.dismiss();
                                        Intent it = new Intent(NewFundBuyActivity.this,
                                                MrxqActivity.class);
                                        it.putExtra("status", "buy");
                                        it.putExtra("fundname", fundName);
                                        it.putExtra("ishbb", "nohbb");
                                        it.putExtra("className", this.getClass().getName());
                                        it.putExtra("appsheetserialno", appsheetserialno);
                                        it.putExtra("hfsignresult", hfsignresult);
                                        it.putExtra("channelid", channelid);
                                        it.putExtra("channelname", channelname);
                                        it.putExtra("bankcard", bankCardCode);
                                        selectprofit();
                                        // Request code 0x112 is 274; onActivityResult finishes
                                        // this screen when that result is RESULT_OK.
                                        startActivityForResult(it, 0x112);

                                        // 关闭支付结果页面
                                        if (PayLoadResultActivity.install != null) {
                                            PayLoadResultActivity.install.finish();
                                        }

                                        RequestParams sms = new RequestParams(NewFundBuyActivity.this);
                                        try {
                                            sms.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "CHANGEME")));
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "bankPay", "mobile");
                                        }
                                        sms.put("tempid", "buyFundByBankCard_msg");
                                        sms.put("source", "Android基金申购");
                                        sms.put("groupId", deviceUuid.toString());
                                        sms.put("address", localHostIp);
                                        sms.put("step", "4");
                                        sms.put("fundcode", fundCode);
                                        sms.put("fundname", fundName);
                                        sms.put("payAmount", ed_deal_jine.getText().toString());
                                        execApi(ApiType.GET_FUND_JYDX, sms);
                                        Map<String, String> param = new HashMap();
                                        param.put("姓名", App.getContext().getDepositacctName());
                                        param.put("优惠金额", (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())) + "");
                                        jgtj(true, "银行卡买基金", param);
                                        String contexts = SimulateRequest.getContext(1, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), fundName, ed_deal_jine.getText().toString(), null, null);
                                        SimulateRequest.sendLocalNotification(NewFundBuyActivity.this, contexts);
                                    } else if (json.containsKey("code") && json.getString("code").equals("FS9") || json.getString("message").equals("交易处理中")) {
                                        // A pending answer keeps the result screen up and polls
                                        // again.
                                        try {
                                            if (PayLoadResultActivity.install != null) {
                                                // With a base text T, each poll appends a dot: T.
                                                // then T.. then T..., which is stripped back to T,
                                                // so the dots cycle.
                                                PayLoadResultActivity.install.activity_applyaccept_result_text.append(".");
                                                if (PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().contains("...")) {
                                                    PayLoadResultActivity.install.activity_applyaccept_result_text.setText(PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().replace("...", ""));
                                                }
                                            }
                                            disMissDialog();
                                            dialog2.dismiss();
                                            TimerTask task = new TimerTask() {
                                                @Override
                                                public void run() {
                                                    getHfQuery();
                                                }
                                            };
                                            // A new Timer runs getHfQuery once after 3000 ms on
                                            // its own thread; the callback posts its view work
                                            // back to the UI thread.
                                            Timer timer = new Timer();
                                            timer.schedule(task, 3000);
                                            Intent intent = new Intent(NewFundBuyActivity.this, PayLoadResultActivity.class);
                                            intent.putExtra("appsheetserialno", appsheetserialno);
                                            intent.putExtra("className", this.getClass().getName());
                                            // CLEAR_TOP together with NEW_TASK brings an existing
                                            // result screen forward, so repeated polls do not
                                            // stack copies of it.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception ignored) {
                                        }
                                    } else if (json.getString("code").equals("2222")) {
                                        // "2222" closes both dialogs before reauthentication
                                        // starts.
                                        runOnUiThread(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              dialog2.dismiss();
                                                              disMissDialog();
                                                          }
                                                      }

                                        );
                                        Intent intent;
                                        intent = new Intent(NewFundBuyActivity.this, AgainAuthentication.class);
                                        intent.putExtra("bankCard", bankCardCode);
                                        intent.putExtra("channelid", channelid);
                                        intent.putExtra("channelname", channelname);
                                        intent.putExtra("paycenterid", paycenterid);
                                        intent.putExtra("limit", "0");
                                        intent.putExtra("hfsignresult", hfsignresult);
                                        intent.putExtra("paycenterid", paycenterid);
                                        // The reauthentication result comes back under 0x111,
                                        // which is 273.
                                        startActivityForResult(intent, 0x111);
                                        final HashMap<String, String> map = new HashMap<>();
                                        map.put("银行卡支付失败" + appsheetserialno, msg);
                                        map.put("姓名", App.getContext().getDepositacctName());
                                        map.put("优惠金额", (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())) + "");
                                        jgtj(true, "银行卡买基金", map);
                                    } else {
                                        // Any other answer is a failure shown on the result
                                        // screen, if one is reachable, and as a toast.
                                        try {
                                            if (PayLoadResultActivity.install != null) {
                                                PayLoadResultActivity.install.activity_applyaccept_result_text.setText(json.getString("message"));
                                                PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_error);
                                            }
                                            msg = json.getString("message");
                                            dialog2.dismiss();
                                            showToast("支付失败！" + json.getString("message"));
                                        } catch (Exception e) {
                                            // A failure while reading the message falls back to
                                            // the exception text in dialogfh.
                                            msg = e.getMessage();
                                            dialogfh();
                                            showToast("支付失败！");
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void error(final String s) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A transport error is shown both in dialogfh and as a toast.
                                    msg = s;
                                    dialogfh();
                                    dialog2.dismiss();
                                    showToast("支付失败！" + s);
                                }
                            });
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the centered, full-width sheet dialog2 with a 13 s countdown. The tick is 1300 ms and
     * the shown value is millisUntilFinished / 1300, so the label starts at about 10 and counts
     * down, each step lasting 1.3 s; at the end the label changes and the title is hidden.
     */
    public void showDialog() {
        dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_dialog2,
                null);
        dialog2.setContentView(inflate1);
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog2.getWindow().setAttributes(p);
        // The sheet is shown before the countdown starts so the first tick already updates visible
        // text.
        dialog2.show();
        final TextView message = (TextView) inflate1.findViewById(R.id.custom_message);
        final TextView title = (TextView) inflate1.findViewById(R.id.custom_title);

        CountDownTimer timer = new CountDownTimer(13000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division: 11700 ms left gives 9, 1200 ms left gives 0.
                long time = millisUntilFinished / 1300;
                Log.e("倒计时为", "还剩" + time + "秒");
                message.setText("倒计时(" + time + "s)");
            }

            @Override
            public void onFinish() {
                Log.e("倒计时为", "倒计时完毕了");
                message.setText("交易即将完成");
                title.setVisibility(View.GONE);

            }
        };
        timer.start();
    }

    // 开放式基金场内转场内（赎回到申购）自动转半接口
    void applyDealBuy() {
        // Builds the balance-mode order, which redeems from a fixed source fund ("162206" with TA
        // "22") into this fund, using the balance entry's money account and transaction account.
        // It is sent through DynamicLinkUtil under "NewSellChangeBuySiwtch", which leads to
        // GET_SELLCHANGEBUY and onReceiveData.
        try {
            // Shows the countdown sheet that the GET_SELLCHANGEBUY handling later dismisses.
            showDialog();
            RequestParams params1 = new RequestParams(NewFundBuyActivity.this);
            params1.put("sessionId", App.getContext().getSessionid());
            params1.put("passwd", nPassWord.replace("%2b", "+").trim());// 交易密码
            params1.put("fundcode", "162206");
            params1.put("applicationamount", ed_deal_jine.getText().toString().trim());// 申请金额
            params1.put("tano", "22");// TA代码
            params1.put("sharetype", res.getShareclasses());// 份额类别
            params1.put("channelid", channelid);// 渠道
            // The balance entry's money account, not the card's, is used here.
            params1.put("moneyaccount", moneyaccount2);// 资金账号
            params1.put("transactionaccountid", transactionaccountid);// 交易账号
            params1.put("vastredeemflag", "1");
            params1.put("targetfundcode", res.getFundCode());// 转入基金代码
            params1.put("targetsharetype", "A");// 转入份额类别
            // The target business code is "20" when the fund status contains "1" and "22"
            // otherwise.
            if (res.getStatus().contains("1")) {
                params1.put("targetbusinesscode", "20");// 目标业务代码
            } else {
                params1.put("targetbusinesscode", "22");// 目标业务代码
            }
            // Coupon amount as amount minus payable, formatted by df: 500 - 480 gives "20".
            params1.put("ticketamount", df.format(Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));// 购物券金额
            Log.d("ticketamount", df.format(Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())) + "  " + Double.parseDouble(paymoney.getText().toString()) + "    " + df.format(Double.parseDouble(ed_deal_jine.getText().toString().trim())));
            params1.put("ticketids", id);// 购物券id
            Log.d("okhttp3AADDD", "applyDealBuy: " + params1.toString());
            DynamicLinkUtil.getInstance().sync(true, "NewSellChangeBuySiwtch", params1);
        } catch (Exception e) {
            // Any failure while building the request is only reported; no request is sent.
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "applyDealBuy", "RequestParams");
        }

    }

    /**
     * Handles execApi answers by type. A null result only closes the dialogs. GET_ORDERTWODES4 is
     * the placed order: without a serial number it fails, otherwise it stores serial number and
     * liqdate and continues by mode. GETHBBBANK refreshes balance entries, GET_SELLCHANGEBUY ends
     * a balance purchase, and GET_DEALLOGINTWODES refreshes login data and reloads the cards.
     */
    @Override
    public void onReceiveData(ApiType type, String result) {

        if (result == null) {
            disMissDialog();
            if (dialog2 != null) {
                dialog2.dismiss();
            }
            return;
        }
        //验证是否为合格投资者
        if (type == ApiType.GET_ORDERTWODES4) {
            // An empty answer for the order is ignored.
            if (!result.equals("")) {
                Log.e("==验证是否为合格投资者成功返回==：", result);
                try {
                    Object stringbuilder1 = XMLUtils.xmlReturn(result, this, "2");
                    com.alibaba.fastjson.JSONObject jsons = JSONObject.parseObject(stringbuilder1.toString());
                    // Either a true success flag or a code of "200" accepts the order.
                    if (jsons.getBoolean("success") || jsons.getString("code").equals("200")) {
                        JSONObject obj = jsons.getJSONObject("data");
                        appsheetserialno = obj.getString("appsheetserialno");
                        // A missing appsheetserialno means the order was not placed: flagss
                        // becomes 2 so the next attempt uses the password, and the toast prefers
                        // data.msg, then the top-level msg.
                        if (appsheetserialno == null) {
                            flagss = 2;
                            msg = jsons.getString("msg");
                            dialog2.dismiss();
                            disMissDialog();
                            if (!StringUtils.isTrimEmpty(obj.getString("msg"))){
                                showToast("购买失败！:" + obj.getString("msg"));
                            } else if (!StringUtils.isTrimEmpty(msg)){
                                showToast("购买失败！:" + msg);
                            }else {
                                showToast("购买失败！:");
                            }

                            Map<String, String> parmas = new HashMap<>();
                            parmas.put("银行卡下单失败" + appsheetserialno, msg);
                            parmas.put("姓名", App.getContext().getDepositacctName());
                            parmas.put("优惠金额", "" + (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));
                            jgtj(false, "银行卡买基金", parmas);
                            return;
                        }
                        // liqdate is needed by bankPay and the balance payment below.
                        liqDate = obj.getString("liqdate");
                        // bundle collects the order data for ApplyAcceptActivity, which the
                        // balance branch opens.
                        bundle.putString("appsheetserialno", appsheetserialno);
                        bundle.putString("liqdate", liqDate);
                        bundle.putString("sessionId", sessionId);
                        bundle.putString("paycenterid", paycenterid);
                        bundle.putString("hfsignresult", hfsignresult);
                        bundle.putString("channelid", channelid);
                        bundle.putString("channelname", channelname);
                        bundle.putString("bankcard", bankCardCode);
                        // Mode "1" pays by card now; mode "2" hands amount, fund name and serial
                        // number to HuiKuanActivity; mode "0" sends the payment request and opens
                        // ApplyAcceptActivity at once, without waiting for the payment answer.
                        if (s.contains("1")) {
                            bankPay();
                        } else if (s.contains("2")) {
                            Intent intent = new Intent(this, HuiKuanActivity.class);
                            intent.putExtra("money", ed_deal_jine.getText().toString().trim());
                            intent.putExtra("fundname", fundName);
                            intent.putExtra("appsheetserialno", appsheetserialno);
                            startActivity(intent);
                        } else if (s.contains("0")) {
                            RequestParams params = new RequestParams(this);
                            params.put("sessionId", sessionId);
                            // certIdLength carries only the length of the ID number.
                            params.put("certIdLength", certificateno.length());
                            params.put("applicationamount", ed_deal_jine.getText().toString().trim());//申购金额
                            params.put("channelid", channelid.trim());// 渠道ID
                            params.put("paycenterid", paycenterid);
                            params.put("passwd", App.getContext().getPassword());
                            params.put("fundtype", res.getFundType());
                            params.put("fundstatus", res.getStatus());
                            params.put("tano", res.getTano());
                            params.put("moneyaccount", moneyaccount);
                            params.put("liqdate", liqDate);
                            params.put("fundcode", res.getFundCode());
                            params.put("appsheetserialno", appsheetserialno);
                            params.put("fundname", res.getFundName());
                            params.put("appsheetserialno2", appsheetserialno);
                            params.put("token", "");
                            try {
                                NewChannelTransformationUtil.getInstance().getHfReadyPay(params, new NewChannelTransformationUtil.NewChannelTransformationListener() {
                                    @Override
                                    public void success(final String resultData) {

                                        Log.d("2022/9/1接口测试", "onReceiveData2: " + hfsignresult);
                                        Log.d("2022/9/1接口测试", "onReceiveData2: " + resultData);
                                        com.alibaba.fastjson.JSONObject body2 = JSONObject.parseObject(XMLUtils.xmlReturn(resultData, NewFundBuyActivity.this, "2"));
                                        // "FS9" or the pending message polls with getHfHBBQuery;
                                        // "200" shows success and opens MrxqActivity under 274;
                                        // "2222" opens reauthentication under 273; anything else
                                        // toasts the server message.
                                        if (body2.containsKey("code") && body2.getString("code").equals("FS9") || (body2.containsKey("message") && body2.getString("message").equals("交易处理中"))) {
                                            try {
                                                //交易处理中，查询交易状态
                                                getHfHBBQuery(hfsignresult);
                                            } catch (Exception e) {
                                            }
                                        } else if (body2.getString("code").equals("200")) {
                                            NewFundBuyActivity.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    if (PayLoadResultActivity.install != null) {
                                                        PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
                                                        PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
                                                    }
                                                    showToast("支付成功！！");
                                                    Log.e("银行卡支付结果", resultData);
                                                    dialog2.dismiss();
                                                    disMissDialog();
                                                    showToast("支付成功！！");
                                                    Intent intent1 = new Intent(NewFundBuyActivity.this, MrxqActivity.class);
                                                    intent1.putExtra("status", "buy");
                                                    intent1.putExtra("fundname", fundName);
                                                    intent1.putExtra("hfsignresult", hfsignresult);
                                                    intent1.putExtra("ishbb", "nohbb");
                                                    intent1.putExtra("className", getClass().getName());
                                                    intent1.putExtra("appsheetserialno", appsheetserialno);
                                                    intent1.putExtra("channelid", channelid);
                                                    intent1.putExtra("channelname", channelname);
                                                    intent1.putExtra("bankcard", bankCardCode);
                                                    selectprofit();
                                                    startActivityForResult(intent1, 274);
                                                    if (PayLoadResultActivity.install != null) {
                                                        PayLoadResultActivity.install.finish();
                                                    }


                                                    RequestParams params = new RequestParams(NewFundBuyActivity.this);
                                                    try {
                                                        params.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "XXXXXXXX")));// 手机号码
                                                    } catch (Exception e) {
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_BANKPAYTWO");
                                                    }
                                                    params.put("tempid", "buyFundByBankCard_msg");//短信模板标示
                                                    params.put("source", "Android基金申购");// 渠道来源
                                                    params.put("groupId", deviceUuid.toString());// 设备唯一标示
                                                    params.put("address", localHostIp);// ip地址
                                                    params.put("step", "4");
                                                    params.put("fundcode", fundCode);
                                                    params.put("fundname", fundName);
                                                    params.put("payAmount", ed_deal_jine.getText().toString());
                                                    execApi(ApiType.GET_FUND_JYDX, params);
                                                }
                                            });
                                        } else if (body2.getString("code").equals("2222")) {
                                            NewFundBuyActivity.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    dialog2.dismiss();
                                                    disMissDialog();
                                                }
                                            });

                                            Intent intent = new Intent(NewFundBuyActivity.this, AgainAuthentication.class);
                                            intent.putExtra("bankCard", bankCardCode);
                                            intent.putExtra("channelid", channelid);
                                            intent.putExtra("channelname", channelname);
                                            intent.putExtra("paycenterid", paycenterid);
                                            intent.putExtra("limit", "0");
                                            intent.putExtra("hfsignresult", hfsignresult);
                                            intent.putExtra("paycenterid", paycenterid);
                                            // 273 is the request code onActivityResult checks for
                                            // reauthentication, and flags is 2 only after
                                            // applyDeal.
                                            startActivityForResult(intent, 273);
                                            Map<String, String> parmas = new HashMap<>();
                                            parmas.put("银行卡支付失败" + appsheetserialno, msg);
                                            parmas.put("姓名", App.getContext().getDepositacctName());
                                            parmas.put("优惠金额", "" + (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));
                                            jgtj(true, "银行卡买基金", parmas);

                                        } else {
                                            msg = body2.getString("message");
                                            NewFundBuyActivity.this.runOnUiThread(new Runnable() {
                                                public void run() {
                                                    disMissDialog();
                                                    showToast(msg);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void error(final String message) {
                                        NewFundBuyActivity.this.runOnUiThread(new Runnable() {
                                            public void run() {
                                                SimpleUtil.getInstance().sendErrorMessageInfo(
                                                        new Exception(message), this.getClass().toString(), "bankPay", "onFailure");

                                            }
                                        });
                                    }
                                });

                            } catch (Exception e) {
                            }
                            // Started right after the payment request is issued, while its answer
                            // is still pending.
                            Intent intent = new Intent(this, ApplyAcceptActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    } else {
                        // A rejected order shows its message through dialog(), whose OK button
                        // reopens initDialog for another try.
                        flagss = 2;
                        dialog2.dismiss();
                        Object stringbuilder2 = XMLUtils.xmlReturn(result, this, "2");
                        org.json.JSONObject jsong = new org.json.JSONObject(stringbuilder2.toString());
                        msg = jsong.getString("message");
                        dialog();
                        disMissDialog();
                        Map<String, String> parmas = new HashMap<>();
                        parmas.put("银行卡下单失败" + appsheetserialno, msg);
                        parmas.put("姓名", App.getContext().getDepositacctName());
                        parmas.put("优惠金额", "" + (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));
                        jgtj(false, "银行卡买基金", parmas);
                    }


                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_ORDERTWODES4.error");
                }

            }
        } else if (type == ApiType.GETHBBBANK) {//查询可用资金
            if (result != null && !result.equals("")) {
                Object stringBuilder = null;
                // Same handling as GETHBBBANK's own callback, for answers that arrive through
                // execApi.
                stringBuilder = XMLUtils.xmlReturn(result, this);
                try {
                    System.out.println("<><><><><><><><><>" + stringBuilder);
                    org.json.JSONObject jsons = new org.json.JSONObject(stringBuilder.toString());
                    org.json.JSONArray obj2 = jsons.getJSONArray("bankList");
                    // An empty bankList disables the balance option and shows a zero balance in
                    // grey.
                    if (obj2.length() > 0) {
                        results1 = JSON.parseArray(obj2.toString(), RedeemSearchResult.class);
                        results2.addAll(results1);
                        showBank1();
                        tv_moneyin.setVisibility(View.VISIBLE);
                        dialog1show();
                    } else {
                        tv_moneyin.setText("可用余额为0.00元");
                        tv_moneyin.setTextColor(Color.parseColor("#B6B6B6"));
                        yuans.setText("");
                        ye.setText("");
                        yuan.setEnabled(false);
                        ly_hbb.setEnabled(false);
                        lv_hbb.setEnabled(false);
                        tv_moneyin2.setVisibility(View.GONE);
                        hbb.setTextColor(Color.parseColor("#B6B6B6"));
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GETHBBBANK.error");
                }
            }
        } else if (type == ApiType.GET_SELLCHANGEBUY1 || type == ApiType.GET_SELLCHANGEBUY) {
            if (result != null && !result.equals("")) {
                Object stringBuilder = null;
                com.alibaba.fastjson.JSONObject jsons = null;
                // 返回数据已解析出data之后才置为true
                boolean parsed = false;
                // parsed turns true only after data has been read; the catch uses it to tell an
                // unreadable body from a later failure, when the top-level message can still be
                // shown.
                try {
                    Log.d("恒宝宝支付返回", result);
                    stringBuilder = XMLUtils.xmlReturn(result, this, "2");
                    jsons = JSONObject.parseObject(stringBuilder.toString());
                    com.alibaba.fastjson.JSONObject obj = jsons.getJSONObject("data");
                    parsed = true;
                    boolean containsKey = obj.containsKey("appsheetserialno");
                    // No appsheetserialno key in data means the balance purchase failed; the
                    // top-level message is shown and flagss becomes 2.
                    if (!containsKey) {
                        flagss = 2;
                        dialog2.dismiss();
                        Object stringbuilder2 = XMLUtils.xmlReturn(result, this, "2");
                        org.json.JSONObject jsong = new org.json.JSONObject(stringbuilder2.toString());
                        msg = jsong.getString("message");
                        showToast(msg);
                        disMissDialog();
                        Map<String, String> parmas = new HashMap<>();
                        parmas.put("恒宝宝下单失败" + appsheetserialno, msg);
                        parmas.put("姓名", App.getContext().getDepositacctName());
                        parmas.put("优惠金额", "" + (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));
                        jgtj(false, "恒宝宝买基金", parmas);
                        return;
                    }
                    org.json.JSONObject obj2 = new org.json.JSONObject(obj);
                    appsheetserialno = obj2.getString("appsheetserialno");
                    System.out.println("appsheetserialno" + appsheetserialno);
                    // A serial number means success: the result screen opens under 274, a
                    // balance-purchase SMS goes out and a local notification of type 5 is posted.
                    if (appsheetserialno != null) {
                        dialog2.dismiss();
                        disMissDialog();
                        showToast("购买成功！！");
                        Intent intent = new Intent(this, MrxqActivity.class);
                        intent.putExtra("status", "buy");
                        intent.putExtra("fundname", fundName);
                        intent.putExtra("ishbb", "hbb");
                        intent.putExtra("className", getClass().getName());
                        intent.putExtra("hfsignresult", hfsignresult);
                        intent.putExtra("appsheetserialno", appsheetserialno);
                        intent.putExtra("channelid", channelid);
                        intent.putExtra("channelname", channelname);
                        intent.putExtra("bankcard", bankCardCode);
                        selectprofit();
                        startActivityForResult(intent, 274);
                        RequestParams params = new RequestParams(this);
                        try {
                            params.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "XXXXXXXX")));// 手机号码
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_SELLCHANGEBUY1.mobile");
                        }
                        // This template differs from the card-purchase one used by bankPay and the
                        // result queries.
                        params.put("tempid", "buyFundByHengbb_msg");//短信模板标示
                        params.put("source", "Android恒宝宝买入");// 渠道来源
                        params.put("groupId", deviceUuid.toString());// 设备唯一标示
                        params.put("address", localHostIp);// ip地址
                        params.put("step", "4");
                        params.put("payAmount", ed_deal_jine.getText().toString());
                        params.put("fundcode", fundCode);
                        params.put("fundname", fundName);
                        Log.i("TAG", res.getFundName() + res.getFundCode());//基金名和fundcode
                        execApi(ApiType.GET_FUND_JYDX, params);
                        Map<String, String> parmas = new HashMap<>();
                        parmas.put("姓名", App.getContext().getDepositacctName());
                        parmas.put("优惠金额", "" + (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));
                        jgtj(true, "恒宝宝买基金", parmas);
                        SimulateRequest.sendLocalNotification(this, SimulateRequest.getContext(5, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), fundName, ed_deal_jine.getText().toString(), null, null));
                        return;

                    } else {
                        // A null serial number is a failure reported with data.msg.
                        flagss = 2;
                        dialog2.dismiss();
                        disMissDialog();
                        msg = obj2.getString("msg");
                        showToast("购买失败！！" + msg);
                        Map<String, String> parmas = new HashMap<>();
                        parmas.put("恒宝宝下单失败" + appsheetserialno, msg);
                        parmas.put("姓名", App.getContext().getDepositacctName());
                        parmas.put("优惠金额", "" + (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double.parseDouble(paymoney.getText().toString())));
                        jgtj(false, "恒宝宝买基金", parmas);
                        return;
                    }
                } catch (Exception e) {
                    // Before parsing succeeded only the exception is reported; afterwards the
                    // server message is shown and the dialogs close.
                    if (!parsed) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_SELLCHANGEBUY1.xmlReturn.error");
                    } else {
                        try {
                            showToast(msg = jsons.getString("message"));
                            dialog2.dismiss();
                            disMissDialog();
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_SELLCHANGEBUY1.error");
                        } catch (Exception e2) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e2, this.getClass().toString(), "onReceiveData", "GET_SELLCHANGEBUY1.xmlReturn.error");
                        }
                    }
                }
            }
        } else if (type == ApiType.GET_DEALLOGINTWODES) {//登陆
            // Login refresh: a "loginflag" of "false" removes the account through
            // AccountManagementActivity.deleteAccount; otherwise the session, risk level, sign
            // date and last date are stored and the card list is loaded again.
            if (result != null && !result.equals("")) {
                String stringBuilder = null;
                stringBuilder = XMLUtils.xmlReturn(result, this);
                try {
                    org.json.JSONObject jsons = new org.json.JSONObject(stringBuilder.toString());
                    if (jsons.has("loginflag") && jsons.getString("loginflag").equals("false")) {
                        Toast.makeText(this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                        AccountManagementActivity.deleteAccount(this, "no");
                        return;
                    }
                    String sessionid = jsons.getString("sessionid");
                    App.getContext().setSessionid(sessionid);
                    String risklevel = jsons.getString("risklevel");
                    String signDate = jsons.getString("signdate");
                    // A blank last date is stored as "0".
                    String lastdate = jsons.getString("lastdate").trim().equals("") ? "0" : jsons.getString("lastdate");
                    App.getContext().setLastdatem(lastdate);
                    App.getContext().setSigndate(signDate);
                    // The risk level is kept both in the "Setting" preferences under
                    // "CustomRiskLevel" and in App.
                    SharedPreferences mPreferences = this.getSharedPreferences(
                            "Setting", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mPreferences.edit();
                    editor.putString("CustomRiskLevel", risklevel);       //存贮客户风险等级
                    editor.apply();
                    App.getContext().setRisklevel(risklevel);

                    Map<String, String> parmas = new HashMap<>();
                    parmas.put("custno", App.getContext().getCustno());
                    GetMyActiveBankListnew(parmas);

                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES.error");
                }
            }
        }
    }

    /**
     * Queries the payment result of a balance-mode order that came back pending. Its branches
     * mirror getHfQuery, and a still-pending answer schedules getHfQuery after 3000 ms, so later
     * polls continue there.
     */
    private void getHfHBBQuery(String hfsignresult){
        try {
        NewChannelTransformationUtil.getInstance().getHfQuery(appsheetserialno, new NewChannelTransformationUtil.NewChannelTransformationListener() {
            @Override
            public void success(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog2.dismiss();
                        disMissDialog();
                        // Both dialogs close before the answer is examined.
                        JSONObject whQueryJson = JSONObject.parseObject(XMLUtils.xmlReturn(message, NewFundBuyActivity.this, "2"));
                        // Either a "code" of "200" or a true "success" flag counts as paid.
                        if (whQueryJson.containsKey("code") && whQueryJson.getString("code").equals("200") || Boolean.TRUE.equals(whQueryJson.getBoolean("success"))) {
                            if (PayLoadResultActivity.install != null) {
                                PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
                                PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
                            }
                            showToast("支付成功！！");
                            Log.e("银行卡支付结果", message);
                            dialog2.dismiss();
                            disMissDialog();
                            showToast("支付成功！！");
                            Intent intent = new Intent(NewFundBuyActivity.this, MrxqActivity.class);
                            intent.putExtra("status", "buy");
                            intent.putExtra("fundname", fundName);
                            intent.putExtra("hfsignresult", hfsignresult);
                            intent.putExtra("ishbb", "nohbb");
                            intent.putExtra("className", getClass().getName());
                            intent.putExtra("appsheetserialno", appsheetserialno);
                            intent.putExtra("channelid", channelid);
                            intent.putExtra("channelname", channelname);
                            intent.putExtra("bankcard", bankCardCode);
                            selectprofit();
                            startActivityForResult(intent, 274);
                            if (PayLoadResultActivity.install != null) {
                                PayLoadResultActivity.install.finish();// 关闭支付结果
                            }
                            RequestParams requestDIS = new RequestParams(NewFundBuyActivity.this);
                            try {
                                requestDIS.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "YOUR_KEY")));
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_BANKPAYTWO");
                            }
                            requestDIS.put("tempid", "buyFundByBankCard_msg");
                            requestDIS.put("source", "Android基金申购");
                            requestDIS.put("groupId", deviceUuid.toString());
                            requestDIS.put("address", localHostIp);
                            requestDIS.put("step", "4");
                            requestDIS.put("fundcode", fundCode);
                            requestDIS.put("fundname", fundName);
                            requestDIS.put("payAmount", ed_deal_jine.getText().toString());
                            execApi(ApiType.GET_FUND_JYDX, requestDIS);
                        } else if (whQueryJson.containsKey("code") && whQueryJson.getString("code").equals("FS9") || whQueryJson.getString("message").equals("交易处理中")) {
                            // Pending: the result screen's dots advance and another query runs
                            // after 3000 ms on a Timer thread.
                            try {
                                if (PayLoadResultActivity.install != null) {
                                    PayLoadResultActivity.install.activity_applyaccept_result_text.append(".");
                                    if (PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().contains("...")) {
                                        PayLoadResultActivity.install.activity_applyaccept_result_text.setText(PayLoadResultActivity.install.activity_applyaccept_result_text.getText().toString().replace("...", ""));
                                    }
                                }
                                disMissDialog();
                                dialog2.dismiss();
                                // 3 秒后再次查询支付结果
                                TimerTask task = new TimerTask() {
                                    public void run() {
                                        getHfQuery();
                                    }
                                };
                                Timer timer = new Timer();
                                timer.schedule(task, 3000);
                                // The result screen opens with CLEAR_TOP and NEW_TASK so repeated
                                // polls reuse it.
                                Intent intent = new Intent(NewFundBuyActivity.this, PayLoadResultActivity.class);
                                intent.putExtra("appsheetserialno", appsheetserialno);
                                intent.putExtra("className", getClass().getName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                NewFundBuyActivity.this.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else {
                            // Any other answer is shown as a failure on the result screen and as a
                            // toast.
                            try {
                                if (PayLoadResultActivity.install != null) {
                                    PayLoadResultActivity.install.activity_applyaccept_result_text.setText(whQueryJson.getString("message"));
                                    PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_error);
                                }
                                msg = whQueryJson.getString("message") ;
                                dialog2.dismiss();
                                showToast("支付失败！" + whQueryJson.getString("message"));
                            } catch (Exception e) {
                                msg = e.getMessage();
                                dialogfh();
                                dialog2.dismiss();
                                showToast("支付失败！");
                            }
                        }
                    }
                });

            }

            @Override
            public void error(String message) {
                // A transport error is shown in dialogfh and as a toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        msg = message;
                        dialogfh();
                        dialog2.dismiss();
                        disMissDialog();
                        showToast("支付失败！" + message);
                    }
                });
            }
        });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Request 274 (0x112) with RESULT_OK comes from the result screen and finishes this one.
     * Request 273 (0x111) with RESULT_OK is handled only while flags is 2: flags goes back to 1,
     * an extra "flags" of 2 means the card was signed again, so the user is told to order again
     * and the screen finishes, while 1 only shows a security-check toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 274) {
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 273 && flags == 2) {
            flags = 1;
            // data is read without a null check, so a 273 result with RESULT_OK must carry an
            // intent.
            int flagresult = data.getIntExtra("flags", 0);
            if (flagresult == 2) {
                showToast("已重新签约,请重新下单");
                finish();
            } else if (flagresult == 1) {
                Toast.makeText(this, "为确保您的交易安全，请您进行安全验证", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Builds the card sheet for a customer without cards: the list is hidden and only the add-card
     * row shows, which opens MyBankCard through Open_an_account.
     */
    private void dialog2show() {
        // Overwrites dialog, so the card-row clicks open this sheet when no card exists.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        findViewAddListener(R.id.lv_select1);
        ListView banklist = (ListView) inflate1.findViewById(R.id.banklist);
        TextView titltext = (TextView) inflate1.findViewById(R.id.takePhoto);
        selectbank = (LinearLayout) inflate1.findViewById(R.id.selectbank);
        selectbank.setVisibility(View.VISIBLE);
        banklist.setVisibility(View.GONE);
        titltext.setText("选择关联银行卡");
        dialog.setContentView(inflate1);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        dialog.getWindow().setAttributes(p); //设置生效
        selectbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Open_an_account();
            }
        });
    }

    /**
     * Builds the balance sheet from BankSearchAdapter1 when results2 is not empty. Picking a row
     * copies that entry's balance, channel, transaction account and money account into the fields,
     * names the bank with the last four account digits and switches to balance mode.
     */
    private void dialog1show() {
        dialog1 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        findViewAddListener(R.id.lv_select1);
        ListView banklist = (ListView) inflate1.findViewById(R.id.banklist);
        TextView titltext = (TextView) inflate1.findViewById(R.id.takePhoto);
        selectbank = (LinearLayout) inflate1.findViewById(R.id.selectbank);
        // The balance sheet has no add-card row.
        selectbank.setVisibility(View.GONE);
        titltext.setText("选择关联银行卡");
        dialog1.setContentView(inflate1);
        dialog1.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog1.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        dialog1.getWindow().setAttributes(p); //设置生效
        if (results2.size() > 0) {
            banklist.setAdapter(new BankSearchAdapter1());
            Unity.setListViewHeightBasedOnChildren(banklist);
            banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    status = "0";
                    // Rows index results1, the latest answer, for both display and selection.
                    tv_hbbmoney.setText(results1.get(position).getAvailbal());
                    // An account ending in 4321 gives a label ending in "(尾号4321),".
                    tv_moneyin.setText(BankInformation.getBankName(results1.get(position).getChannelid()) +
                            "(尾号" + results1.get(position).getDepositaccount().substring(results1.get(position).getDepositaccount().length() - 4) + "),");
                    transactionaccountid = results1.get(position).getTransactionaccountid();
                    channelid = results1.get(position).getChannelid();
                    moneyin = results1.get(position).getAvailbal();
                    moneyaccount2 = results1.get(position).getMoneyaccount();
                    dialog1.dismiss();
                    if (status.contains("0")) {
                        yuan.setImageResource(R.drawable.radio_checked);
                        quan.setImageResource(R.drawable.radio_unchecked);
                        hk.setImageResource(R.drawable.radio_unchecked);
                        s = "0";
                        status = "0";
                        showCoupon();
                        lv_paymoney.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }

    /**
     * Builds the card sheet from bankLists. Picking a row takes the limit text from the row's
     * danbixiee view, keeps the part before the first comma without "单笔" as singleDealLimit2,
     * copies the card's account, channel, pay center, channel name and money account, and switches
     * to card mode.
     */
    private void dialogshow() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        findViewAddListener(R.id.lv_select);
        banklist = (ListView) inflate.findViewById(R.id.banklist);
        selectbank = (LinearLayout) inflate.findViewById(R.id.selectbank);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        dialog.getWindow().setAttributes(p); //设置生效
        if (bankLists.size() > 0) {
            banklist.setAdapter(new NewBankCardListAdapter(this, bankLists));
            selectbank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Open_an_account();
                }
            });
            banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    status = "1";
                    TextView danbixiee = (TextView) view.findViewById(R.id.danbixiee);
                    TextView bankname = (TextView) view.findViewById(R.id.bankname);
                    // A row text such as "单笔5万,单日20万" gives "5万", which checkpay turns into 50000.
                    singleDealLimit2 = danbixiee.getText().toString().split(",")[0].replace("单笔", "");
                    tv_xiee1.setText("," + danbixiee.getText().toString());
                    // The card label drops the default-card marker from the row's bank name.
                    tv_xiee.setText(bankname.getText().toString().replace("【默认卡】", ""));
                    NewBankList.DataBean bankListData = bankLists.get(position);
                    bankCardCode = bankListData.getDepositacct();

                    channelid = bankListData.getChannelid();
                    paycenterid = bankListData.getPaycenterid();
                    channelname = bankListData.getChannelname();
                    moneyaccount = bankListData.getMoneyaccount();

                    dialog.dismiss();
                    show.setVisibility(View.GONE);
                    Log.d("QWEQAZ", "run: 7");
                    bt_applydeal.setEnabled(true);

                    Log.e("支付方式为：", status);
                    if (status.contains("1")) {
                        yuan.setImageResource(R.drawable.radio_unchecked);
                        quan.setImageResource(R.drawable.radio_checked);
                        hk.setImageResource(R.drawable.radio_unchecked);
                        s = "1";
                        showCoupon();
                        lv_paymoney.setVisibility(View.VISIBLE);

                    }
                }
            });

        }


    }

    /**
     * Opens MyBankCard to add a card and closes the card sheet; onResume reloads the cards when
     * the user comes back.
     */
    public void Open_an_account() {
        startActivity(new Intent(NewFundBuyActivity.this, MyBankCard.class));
        dialog.dismiss();
    }

    /**
     * Rebuilds both coupon panels on the UI thread from results (direct deduction) and mjlist
     * (threshold). d is the sum of ticked direct coupons, del the amount of the chosen threshold
     * coupon, and delete the total subtracted from the amount. Opening one panel clears the other
     * kind's choice, and collapsing a panel removes its own share from delete.
     */
    private void showCoupon() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "showCoupon: " + results.size());
                // A new adapter and click listener are attached on every call, and the list starts
                // collapsed.
                if (results.size() > 0) {
                    lv_coupon.setVisibility(View.GONE);
                    ly_coupon.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                    lv_coupon.setAdapter(new EntrustSearchAdapter(results));
                    Unity.setListViewHeightBasedOnChildren(lv_coupon);
                    ly_coupon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Log.d("onActivityResult", "5: " + yhq);
                            // Opening the direct panel drops any threshold choice: del and id
                            // clear, delete falls back to d, visible threshold rows are unticked
                            // and the payable is recomputed.
                            if (yhq.contains("展开")) {
                                lv_coupon.setVisibility(View.VISIBLE);
                                lv_coupon1.setVisibility(View.GONE);
                                view1.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                yhq1 = "展开";
                                jiantou.setImageResource(R.drawable.radio_checked);
                                jiantou1.setImageResource(R.drawable.radio_unchecked);

                                del = 0;
                                id = "";
                                delete = d;
                                ismj = null;
                                if (lv_coupon1.getChildCount() != 0) {

                                    // Only the visible rows are unticked through getChildAt; the
                                    // coupons' own select flags are left as they are.
                                    for (int i = 0; i < mjlist.size(); i++) {
                                        lv_coupon1.setItemChecked(i, false);
                                        ((TextView) ((LinearLayout) lv_coupon1.getChildAt(i)).findViewById(R.id.integral)).setBackgroundResource(R.drawable.youhuiquan_kuang);
                                    }
                                    if (!ed_deal_jine.getText().toString().isEmpty()) {
                                        paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                                    }
                                }
                                yhq = "关闭";
                            } else if (yhq.contains("关闭")) {
                                // Closing the direct panel drops its coupons: d = 0 and delete =
                                // del, so with a threshold coupon of 30 chosen the payable becomes
                                // amount - 30.
                                lv_coupon.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                                view2.setVisibility(View.VISIBLE);
                                d = 0;
                                ismj = null;
                                delete = del;
                                if (!ed_deal_jine.getText().toString().isEmpty()) {
                                    paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                                }
                                if (lv_coupon.getChildCount() != 0) {

                                    for (int i = 0; i < results.size(); i++) {
                                        lv_coupon.setItemChecked(i, false);
                                        ((TextView) ((LinearLayout) lv_coupon.getChildAt(i)).findViewById(R.id.integral)).setBackgroundResource(R.drawable.youhuiquan_kuang);
                                    }
                                }
                                jiantou.setImageResource(R.drawable.radio_unchecked);
                                yhq = "展开";
                            }
                        }
                    });
                } else if (results.size() == 0) {
                    // Without direct coupons the panel and its dividers are hidden.
                    lv_coupon.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    ly_coupon.setVisibility(View.GONE);
                }
                count.setText("共" + results.size() + "张");
                // The threshold panel is rebuilt the same way from mjlist, starting collapsed.
                if (mjlist.size() > 0) {
                    lv_coupon1.setVisibility(View.GONE);
                    ly_coupon1.setVisibility(View.VISIBLE);
                    EntrustSearchAdapter1 adapter = new EntrustSearchAdapter1(mjlist);
                    lv_coupon1.setAdapter(adapter);
                    lv_coupon1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                            Log.d("ASDASDASDASD", "onItemClick");
                            /**
                             * 1、初始状态都为然后根据对应id更改状态
                             * 2、1、点击第一个将id改成true，2、点击的当前位置与上一次位置相同，true变为false
                             * 3、点击的当前位置与上次不同且点击当前上一次为true时12位false,点击当前为false，上一次为true，3位true
                             * 4、点击出现false,则将上一次true变为false
                             */
                            CardCoupon coupon = mjlist.get((mjlist.size() - 1 - position));
                            // The local s builds the comma-prefixed id list and shadows the mode
                            // field inside this handler.
                            String s = "";
                            // Rows are drawn reversed, so row p is mjlist[size-1-p]: with three
                            // coupons row 0 is mjlist[2]. A tap on a new row makes that coupon the
                            // only one selected, sets ismj to its minimum spend and delete = del +
                            // d; a 20 coupon with d = 0 turns payable 100 into 80.
                            if (selectPosition != position){
                                ismj = coupon.getApplicationamount();
                                for (int i = 0 ; i < mjlist.size(); i++) {
                                    mjlist.get(i).setSelect("false");
                                }
                                coupon.setSelect("true");
                                del = Double.parseDouble(coupon.getTicketamount());
                                delete = BigDouble.addDouble(del, d);
                                if (ed_deal_jine.getText().toString().length() > 0) {
                                    if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                                        paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                                    }else {
                                        paymoney.setText("0");
                                    }
                                }else {
                                    paymoney.setText("0");
                                }
                            }else {
                                // A second tap on the same selected row clears every selection;
                                // delete becomes d alone, or 0 when d is 0, and the row's tick is
                                // removed.
                                if (coupon.getSelect().equals("true")) {
                                    for (int i = 0 ; i < mjlist.size(); i++) {
                                        mjlist.get(i).setSelect("false");
                                    }
                                    ismj = null;
                                    tanmj = "";
                                    del = Double.parseDouble(coupon.getTicketamount());
                                    if (d != 0) {
                                        del = 0;
                                        delete = d;
                                        mjlist.get((mjlist.size() - 1 - position)).setSelect("false");
                                        coupon.setSelect("false");
                                    } else {
                                        delete = 0;
                                        mjlist.get((mjlist.size() - 1 - position)).setSelect("false");
                                        coupon.setSelect("false");
                                    }
                                    lv_coupon1.setItemChecked(position,false);
                                    view.findViewById(R.id.integral).setBackgroundResource(R.drawable.youhuiquan_kuang);
                                    if (ed_deal_jine.getText().toString().length() > 0) {
                                        if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                                            paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                                        }else {
                                            paymoney.setText("0");
                                        }
                                    }else {
                                        paymoney.setText("0");
                                    }
                                }else {
                                    // A tap on the same row after it was cleared selects it again,
                                    // with delete = del + d, or del alone when d is 0.
                                    del = Double.parseDouble(coupon.getTicketamount());
                                    ismj = coupon.getApplicationamount();
                                    if (d != 0 && coupon.getSelect().equals("false")) {
                                        delete = BigDouble.addDouble(del, d);
                                        coupon.setSelect("true");
                                        mjlist.get((mjlist.size() - 1 - position)).setSelect("true");
                                    } else {
                                        if (coupon.getSelect().equals("false")) {
                                            delete = del;
                                            coupon.setSelect("true");
                                            mjlist.get((mjlist.size() - 1 - position)).setSelect("true");
                                        } else {
                                            delete = 0;
                                            coupon.setSelect("false");
                                            mjlist.get((mjlist.size() - 1 - position)).setSelect("false");
                                        }
                                    }
                                    if (ed_deal_jine.getText().toString().length() > 0) {
                                        if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                                            paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                                        }else {
                                            paymoney.setText("0");
                                        }
                                    }else {
                                        paymoney.setText("0");
                                    }
                                }
                            }
                            // The id list is rebuilt from the selected coupons after each tap;
                            // with one selected coupon of ID 7, tanmj becomes ",7" and id becomes
                            // "7".
                            selectPosition = position;
                            tanmj="";
                            for (int i = 0; i < mjlist.size(); i++) {
                                if (mjlist.get(i).getSelect().equals("true")) {
                                    s = s + "," + mjlist.get(i).getID();
                                    tanmj = tanmj + s;
                                }
                            }
                            if (tanmj .contains(",")){
                                id=tanmj.substring(1);
                            }else{
                                id=tanmj;
                            }
                        }
                    });
                    Unity.setListViewHeightBasedOnChildren(lv_coupon1);
                    ly_coupon1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening the threshold panel drops the direct coupons: d = 0, delete
                            // = del, id clears and the visible direct rows are unticked.
                            if (yhq1.contains("展开")) {
                                Log.d("ASDASDASDASD", "yhq1: " + "展开");
                                lv_coupon1.setVisibility(View.VISIBLE);
                                lv_coupon.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                jiantou1.setImageResource(R.drawable.radio_checked);
                                jiantou.setImageResource(R.drawable.radio_unchecked);
                                yhq = "展开";
                                d = 0;
                                delete = del;
                                id = "";
                                ismj = null;
                                if (lv_coupon.getChildCount() != 0) {
                                    for (int i = 0; i < results.size(); i++) {
                                        lv_coupon.setItemChecked(i, false);
                                        ((TextView) ((LinearLayout) lv_coupon.getChildAt(i)).findViewById(R.id.integral)).setBackgroundResource(R.drawable.youhuiquan_kuang);
                                    }
                                    if (!ed_deal_jine.getText().toString().isEmpty()) {
                                        paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                                    }
                                }
                                yhq1 = "关闭";
                            } else if (yhq1.contains("关闭")) {
                                Log.d("ASDASDASDASD", "yhq1: " + "关闭");
                                // Closing the threshold panel drops its choice: del = 0, delete =
                                // d, and the payable is recomputed.
                                lv_coupon1.setVisibility(View.GONE);
                                if (results.size() > 0) {
                                    view1.setVisibility(View.VISIBLE);
                                }
                                view2.setVisibility(View.GONE);
                                jiantou1.setImageResource(R.drawable.radio_unchecked);
                                del = 0;
                                ismj = null;

                                delete = d;
                                if (!ed_deal_jine.getText().toString().isEmpty()){
                                    paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                                }
                                if (lv_coupon1.getChildCount() != 0) {

                                    for (int i = 0; i < mjlist.size(); i++) {
                                        lv_coupon1.setItemChecked(i, false);
                                        ((TextView) ((LinearLayout) lv_coupon1.getChildAt(i)).findViewById(R.id.integral)).setBackgroundResource(R.drawable.youhuiquan_kuang);
                                    }

                                }

                                yhq1 = "展开";
                            }
                        }
                    });
                } else {
                    // Without threshold coupons only the divider is hidden.
                    view2.setVisibility(View.GONE);
                }
                count1.setText("共" + mjlist.size() + "张");
            }
        });
    }
    /**
     * Adapter for mjlist that draws rows in reverse order and builds a fresh SingleListItemView
     * for each row, passing fundType along.
     */
    class EntrustSearchAdapter1 extends BaseAdapter {

        private List<CardCoupon> list;

        public EntrustSearchAdapter1 (List<CardCoupon> list) {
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
            // Row p shows list[size-1-p], matching the index mapping in the click handler.
            CardCoupon coupon = list.get((list.size() - 1 - position));
            return new SingleListItemView(NewFundBuyActivity.this, null, coupon, fundType);
        }
    }

    /**
     * Makes the first balance entry the default: available balance, transaction account and money
     * account come from results1[0], and the label shows the bank and the last four account
     * digits.
     */
    private void showBank1() {
        moneyin = results1.get(0).getAvailbal();
        tv_hbbmoney.setText(results1.get(0).getAvailbal());
        tv_moneyin.setText(BankInformation.getBankName(results1.get(0).getChannelid())
                + "(尾号" + results1.get(0).getDepositaccount().substring(results1.get(0).getDepositaccount().length() - 4) + "),");

        transactionaccountid = results1.get(0).getTransactionaccountid();
        moneyaccount2 = results1.get(0).getMoneyaccount();
    }

    /**
     * Picks the default card from bankLists. A card whose flag is "1" wins and ends the loop;
     * every card with another flag makes the loop assign card 0. With flags "0","1" the loop sets
     * card 0, then card 1, and returns; with no "1", card 0 stays. Labels and singleDealLimit2
     * come from the card's first channel.
     */
    private void showBank() {

        for (int i = 0; i < bankLists.size(); i++) {
            if (bankLists.get(i).getFlag().trim().equals("1")) {
                NewBankList.DataBean bean = bankLists.get(i);
                if (Integer.parseInt(bean.getFlag().trim()) == 1) {
                    bankCardCode = bean.getDepositacct();
                    moneyaccount = bean.getMoneyaccount();
                    paycenterid = bean.getPaycenterid();
                    channelid = bean.getChannelid();
                    channelname = bean.getChannelname();
                    // The label is the bank name plus the last four digits of the account number.
                    tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");

                    String singledaylimit = bean.getChannel().get(0).getSingledaylimit();
                    String singledeallimit = bean.getChannel().get(0).getSingledeallimit();
                    singleDealLimit2 = bean.getChannel().get(0).getSingledeallimit();
                    tv_xiee1.setText(",单笔" + singledeallimit + ",单日" + singledaylimit);
                    // Returning here keeps the flagged card from being overwritten by later
                    // iterations.
                    return;
                }
            } else {
                NewBankList.DataBean bean = bankLists.get(0);
                bankCardCode = bean.getDepositacct();
                moneyaccount = bean.getMoneyaccount();
                channelid = bean.getChannelid();
                paycenterid = bean.getPaycenterid();
                channelname = bean.getChannelname();
                tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");

                String singledaylimit = bean.getChannel().get(0).getSingledaylimit();
                String singledeallimit = bean.getChannel().get(0).getSingledeallimit();
                singleDealLimit2 = bean.getChannel().get(0).getSingledeallimit();
                tv_xiee1.setText(",单笔" + singledeallimit + ",单日" + singledaylimit);
            }
        }

    }


    /**
     * 弹框提示
     */
    protected void dialog() {
        // Shows msg in a prompt; the three known wrong-password and lock texts are replaced by one
        // generic wrong-password line. OK closes it and reopens initDialog for another try.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        if (msg.contains("用户不存在或密码输入错误，请重新输入!错误次数[1次] 还可尝试次数[2次]")
                || msg.contains("用户不存在或密码输入错误，请重新输入!错误次数[2次] 还可尝试次数[1次]")
                || msg.contains("您的密码已被锁定，请联系客服!")) {
            builder.setMessage("密码输入错误，请重新输入。");
        } else {
            builder.setMessage(msg);
        }
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                initDialog();
                di.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Shows msg in a notice with only an OK button; the known pending-account-opening text is
     * replaced by a notice to buy after T+1.
     */
    protected void dialogfh() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        if (msg.contains("有未确认的基金账户开户或者账户登记申请，账户开户失败")) {
            builder.setMessage("您绑定的银行卡正在开户审核中，请于T+1日后购买该基金公司旗下产品。");
        } else {
            builder.setMessage(msg);
        }
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
            }
        });

        builder.create().show();
    }


    /**
     * 获取本地ip地址
     */
    public String getLocalHostIp() {
        // Walks the network interfaces and returns the first non-loopback IPv4 address as dotted
        // text; returns "" when none is found or the interfaces cannot be listed.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // ipv4的格式： xxx.xxx.xxx.xxx
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("feige", "获取本地ip地址失败");
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * DynamicLinkUtil callback after a sync: "NewOrderSwicth" sends the order built by purchase as
     * GET_ORDERTWODES4, and "NewSellChangeBuySiwtch" sends the balance order as GET_SELLCHANGEBUY,
     * both as POST.
     */
    @Override
    public void success(String url, RequestParams params) {
        if (url.equals("NewOrderSwicth")) {
            execApi(ApiType.GET_ORDERTWODES4.setMethod(ApiType.RequestMethod.POST), params);
        }
        if (url.equals("NewSellChangeBuySiwtch")) {
            execApi(ApiType.GET_SELLCHANGEBUY.setMethod(ApiType.RequestMethod.POST), params);
        }
    }

    /**
     * Same mapping as success, so the order is sent whichever way the sync ends.
     */
    @Override
    public void error(String url, RequestParams params) {
        if (url.equals("NewOrderSwicth")) {
            execApi(ApiType.GET_ORDERTWODES4.setMethod(ApiType.RequestMethod.POST), params);
        }
        if (url.equals("NewSellChangeBuySiwtch")) {
            execApi(ApiType.GET_SELLCHANGEBUY.setMethod(ApiType.RequestMethod.POST), params);
        }
    }

    /**
     * 获取当天日期（yyyyMMdd）
     */
    private String getTodayData() {
        String[] TdayS = {"1", "3", "5", "7", "8", "10", "12"};
        String[] FdayS = {"2", "4", "6", "9", "11"};
        List<String> tday = Arrays.asList(TdayS);
        List<String> fday = Arrays.asList(FdayS);

        // Builds today's date as yyyyMMdd by zero-padding month and day below 10: month 3 and day
        // 7 give the year followed by "0307", month 11 and day 25 the year followed by "1125".
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);// 年份数值
        int month = ca.get(Calendar.MONTH) + 1;// 月份数值
        int day = ca.get(Calendar.DAY_OF_MONTH);// 获取日份数值
        if (month < 10) {
            if (day < 10) {
                return "" + year + "0" + month + "0" + day + "";
            } else {
                return "" + year + "0" + month + "" + day + "";
            }
        } else {
            if (day < 10) {
                return "" + year + "" + month + "0" + day + "";
            } else {
                return "" + year + "" + month + "" + day + "";
            }
        }
    }


    /**
     * Last step before confirmation for non-card validation: mode "1" runs initDialog, and mode
     * "2" opens RemitActivity with the fund, amount, channel and money account.
     */
    private void risk() {
        if (s.equals("1")) {
            initDialog();
        } else if (s.equals("2")) {
            Intent intent = new Intent(NewFundBuyActivity.this, RemitActivity.class);
            Log.i("传递数据", res.getFundCode() + "----" + res.getFundType());
            intent.putExtra("fundcode", res.getFundCode());
            intent.putExtra("applicationamount", ed_deal_jine.getText().toString().trim());
            intent.putExtra("fundname", fundName);
            intent.putExtra("fundtype", res.getFundType());
            intent.putExtra("fundstatus", res.getStatus());

            intent.putExtra("tano", res.getTano());
            intent.putExtra("sharetype", res.getShareclasses());
            intent.putExtra("channelid", channelid);
            intent.putExtra("moneyaccount", moneyaccount);
            // flag "fund" is passed along with the fund data.
            intent.putExtra("flag", "fund");
            startActivity(intent);
            Log.d("qweqweqwe", "risk: + " + "channelid" + channelid);
        }
    }


    private void sendMessageToService(String error) {
        SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), error);
    }

    /**
     * 获取银行卡是否合法
     */
    private void getAuthentication(final Context context, final String flag, final String depositacct) {
        // Checks on a background thread whether the chosen card is signed for this channel,
        // sending the ID number and card number encrypted with MyDES. Success runs purchase on the
        // UI thread; failure shows the message and opens AgainAuthentication under 273, which
        // onActivityResult handles because applyDeal set flags to 2.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("idcode", MyDES.encrypt(certificateno, "MyFund0k").trim());
                    json.put("depositacct", MyDES.encrypt(bankCardCode, "MyFund0k").trim());
                    json.put("deviceId", App.getContext().getDeviceid());

                    NewChannelTransformationUtil.getInstance().judgeWhetherSignContract(NewFundBuyActivity.this, MyDES.encrypt(certificateno, "MyFund0k").trim(),
                            MyDES.encrypt(bankCardCode, "MyFund0k").trim(), App.getContext().getDeviceid(), channelid, channelname, bankCardCode, new
                                    NewChannelTransformationUtil.NewChannelTransformationListener() {
                                        @Override
                                        public void success(String result) {//验证完成--下单

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    disMissDialog();
                                                    // The order is placed only after the card check
                                                    // succeeds.
                                                    purchase();
                                                }
                                            });
                                        }

                                        @Override
                                        public void error(final String totalMessage) {//验证失败--重新签约

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    disMissDialog();
                                                    showToastCenter(totalMessage);

                                                    Intent intent = new Intent(NewFundBuyActivity.this, AgainAuthentication.class);
                                                    intent.putExtra("bankCard", bankCardCode);
                                                    intent.putExtra("channelid", channelid);
                                                    intent.putExtra("channelname", channelname);
                                                    intent.putExtra("limit", "0");
                                                    intent.putExtra("hfsignresult", hfsignresult);
                                                    intent.putExtra("paycenterid", paycenterid);
                                                    startActivityForResult(intent, 273);
                                                }
                                            });
                                        }
                                    });

                } catch (final Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getAuthentication", "GET_CHECKBANKINFODES.error");
                    Log.e("银行卡鉴权异常", e.toString());
                }
            }
        }.start();
    }

    /**
     * 收益走势
     */
    private void selectprofit() {
        // After a successful purchase, posts the customer number and fund code to the profit
        // endpoint on a background thread; the answer is only logged.
        new Thread() {
            @Override
            public void run() {

                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("custno", App.getContext().getCustno());
                    jsonObject.put("fundcode", res.getFundCode());
                    OkHttp3Util.postJson(Url.selectprofit, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "selectprofit", "selectprofit.onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==收益走势成功返回==：", json);
                                        } catch (NullPointerException e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "selectprofit", "selectprofit.onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "selectprofit", "selectprofit.error");
                }
            }

        }.start();
    }

    private void limit() {
        SharedPreferences.Editor editor = getSharedPreferences("Setting", MODE_PRIVATE).edit();
        editor.putString("isFirstlimit", "1");
        editor.apply();
        App.getContext().setIsFirstlimit("1");
        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle, R.layout.dialog_fundbuy);
        dialog.setTitle("温馨提示");
        dialog.setNoOnclickListener("前往银行卡管理页面", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                startActivity(new Intent(NewFundBuyActivity.this, MyBankCard.class));
            }
        });
        dialog.setYesOnclickListener("我知道了", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void jgtj(boolean b, String s, Map<String, String> hashMap) {

    }

    /**
     * Reads the fund detail to learn isHuobi, then calls GETCOUPON on every outcome (network
     * failure, HTTP error, parse error or success), so coupons load with the flag known or left at
     * its default "false".
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("fundCode", fundCode);

        OkHttp3Util.doGet2(Url_8484.GET_FUND_DETAIL_INFO, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The coupon request runs even when the fund detail could not be fetched.
                GETCOUPON();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String xmlReturn = XMLUtils.xmlReturn(json, NewFundBuyActivity.this);

                                fundDetailInfos = JSON.parseArray(xmlReturn, GetFundDetailInfo.class);
                                if (fundDetailInfos.size() != 0) {
                                    // Only the first detail record sets isHuoBi.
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
     * 优惠券适配器
     */
    class EntrustSearchAdapter extends BaseAdapter {
        /**
         * The list handed in is results itself, so tick changes made through rows land on the same
         * CardCoupon objects that GETCOUPON stored.
         */
        private List<CardCoupon> list;

        public EntrustSearchAdapter(List<CardCoupon> list) {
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
            // Rows are drawn reversed (row p is list[size-1-p]) and recycled through ViewHolder,
            // so each call rebinds every field of the row.
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(NewFundBuyActivity.this).inflate(R.layout.item_cardcoupon2, null);
                holder = new ViewHolder();
                System.out.println("view" + convertView);
                holder.type = convertView.findViewById(R.id.type);
                holder.name = convertView.findViewById(R.id.name);
                holder.date = convertView.findViewById(R.id.date);
                holder.integral = convertView.findViewById(R.id.integral);
                holder.lv = convertView.findViewById(R.id.lv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
               final CardCoupon res ;
                res = list.get(list.size()-1-position);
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
                    // For coupons carrying the requested status the tick box becomes a 40 by 40
                    // pixel square whose background shows the current selection.
                    LinearLayout.LayoutParams vLayoutParams = (LinearLayout.LayoutParams) holder.integral.getLayoutParams();
                    vLayoutParams.width = 40;
                    vLayoutParams.height = 40;
                    holder.integral.setLayoutParams(vLayoutParams);
                    holder.integral.setText("");
                    if (res.getSelect().contains("false")) {
                        holder.integral.setBackgroundResource(R.drawable.youhuiquan_kuang);
                    } else if (res.getSelect().equals("true")) {
                        holder.integral.setBackgroundResource(R.drawable.youhuiquan_dui);
                    }
                }
                // A tap toggles this coupon's selection, then recomputes from all ticked coupons:
                // d sums their amounts, version keeps the highest threshold and id joins their
                // IDs. Ticking coupons of 20 and 50 with thresholds 200 and 500 gives d = 70 and
                // version = 500; with del = 0 the payable for 600 becomes 530.
                holder.lv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For fundType "2", coupons whose version is not "0" stay unticked.
                        if (!res.getVersion().equals("0") && fundType.equals("2")){
                            res.setSelect("false");
                        }else if (res.getSelect().equals("false")) {
                            holder.integral.setBackgroundResource(R.drawable.youhuiquan_dui);
                            res.setSelect("true");
                        } else if (res.getSelect().equals("true")) {
                            holder.integral.setBackgroundResource(R.drawable.youhuiquan_kuang);
                            res.setSelect("false");
                        }
                        d=0;
                        version = 0;
                        tan ="";
                        String s = "";
                        for (int i=0;i<list.size();i++){
                            if (list.get(i).getSelect().equals("true")){
                                // version parses as an integer, so each ticked coupon's version
                                // must be numeric.
                                int threshold = Integer.parseInt(list.get(i).getVersion());
                                // Only ticket amounts "20", "50", "100" and "200" count; any other
                                // text adds 0 to d.
                                int ticketAmount = 0;
                                if (list.get(i).getTicketamount().equals("20")){
                                    ticketAmount = 20;
                                }else if (list.get(i).getTicketamount().equals("50")){
                                    ticketAmount = 50;
                                }else if (list.get(i).getTicketamount().equals("100")){
                                    ticketAmount = 100;
                                }else if (list.get(i).getTicketamount().equals("200")){
                                    ticketAmount = 200;
                                }
                                d = d+ticketAmount;
                                if (version<threshold){
                                    version=threshold;
                                }
                                // With ticked IDs 3 and 5, s ends as ",3,5" and id becomes "3,5".
                                s = s+","+list.get(i).getID();
                                tan = s;
                            }
                        }
                        if (tan.contains(",")){
                            id=tan.substring(1);
                        }else {
                            id = tan;
                        }
                        // The direct coupons add to whatever threshold amount del holds.
                        delete= BigDouble.addDouble(del,d);
                        if (ed_deal_jine.getText().toString().length()>0) {
                            if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                                paymoney.setText((BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete)) + "");
                            } else {
                                paymoney.setText("0");
                            }
                        }else{
                            paymoney.setText("0");
                        }
                    }
                });
                // Version "0" coupons show their name and the first 11 characters of the end date;
                // others show their threshold, and for fundType "2" their tick box is hidden.
                if (res.getVersion().equals("0")) {
                    holder.name.setText(res.getSname());
                    holder.date.setText(res.getEnddate().substring(0, 11) + "到期");
                } else if (!fundType.equals("2")){
                    holder.name.setText("满" + res.getVersion() + "元可用");
                    holder.date.setText("限非货币型基金使用");
                }else {
                    holder.name.setText("满" + res.getVersion() + "元可用");
                    holder.date.setText("限非货币型基金使用");
                    holder.integral.setVisibility(View.GONE);
                }

            return convertView;
        }

        class ViewHolder {
            TextView type;
            TextView name;
            TextView date;
            TextView integral;
            LinearLayout lv;
        }
    }


    /**
     * 银行卡
     */
    class BankSearchAdapter1 extends BaseAdapter {

        /**
         * Adapter over results1 for the balance sheet; each getView inflates a new row with the
         * bank name, the last four account digits and the available balance.
         */
        @Override
        public int getCount() {
            return results1.size();
        }

        @Override
        public Object getItem(int position) {
            return results1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(NewFundBuyActivity.this.getApplication()).inflate(R.layout.item_selectbank, null, false);
            ViewHolder holder;

            holder = new ViewHolder();
            holder.bankname = convertView.findViewById(R.id.bankname);
            holder.danbixiee = convertView.findViewById(R.id.danbixiee);
            holder.bankico = convertView.findViewById(R.id.bankico);

            convertView.setTag(holder);


            int size = results1.size();


            // The last four digits come from substring(length - 4), so the deposit account needs
            // at least four characters.
            holder.bankname.setText(BankInformation.getBankName(results1.get(position).getChannelid()) + "(尾号" + results1.get(position).getDepositaccount().substring(results1.get(position).getDepositaccount().length() - 4) + ")");
            holder.danbixiee.setText("可用余额" + results1.get(position).getAvailbal() + "元");
            holder.bankico.setBackgroundResource(R.drawable.moneyicon);


            return convertView;
        }


        class ViewHolder {


            TextView bankname;
            TextView danbixiee;

            TextView bankico;


        }


    }
}
