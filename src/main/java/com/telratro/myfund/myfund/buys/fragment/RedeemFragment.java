/*
 * Runs the share-redemption screen for one fund holding and walks the user from choosing an amount
 * to a submitted order. setdata reads the RedeemSearchResult and availbal from the arguments and
 * queries the redeem limits, while initHot and getFundFeeRate fetch the trading-day dates and the
 * fee rate; their callbacks fill labels on the UI thread. Taps and the textWatcher check the
 * entered shares against availbal and per_min_24, and the pay field picks the bank-card or hbb
 * route. initDialog gets the password (biometric or typed), then applyRedeem or hbbRedeem hand
 * parameters to DynamicLinkUtil.sync, whose success/error callback fires the real API call that
 * onReceiveData answers.
 */
package com.telratro.myfund.myfund.buys.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.RndDataApi;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.buys.FundChangeOrRedeemActivity;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui_new.MrxqActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DataConversion;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.CashierInputFilter;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.SoftKeyBoardListener;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.MyListView;
import com.telratro.myfund.view.ViewPagerForScrollView;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 基金赎回
public class RedeemFragment extends BaseFragment implements DynamicLinkUtil.DynamicLinkListener {
    /**
     * Rebuilt on every initDialog call and then used by touchId, so touchId must not run before
     * initDialog has assigned it.
     */
    private BiometricPromptManager manager;
    /**
     * Biometric gate: 1 lets initDialog offer the fingerprint prompt, and 2 sends it straight to
     * the typed password. Fallback, failure, error, cancel and failed redeem responses set it to
     * 2, and nothing in this class sets it back to 1.
     */
    private int flagss = 1;
    /**
     * Holdings from the "RedeemSearchResultvs" argument; BankAdapter shows one row per entry, so
     * it has to be non-null before dialog2's list is drawn.
     */
    private List<RedeemSearchResult> searchResults;
    private TextView time1;
    private View view;
    private View mView;
    private View inflate1;
    private View inflate2;
    private EditText ed_deal_jine;
    private ImageView backIcon;
    private TextView bt_applydeal;
    private String encodeIdCard;
    private String encodePassWord;
    private String fundCode;
    /**
     * Weekday source for time1, parsed in setTime from ttdate; if parsing fails it keeps its
     * previous value.
     */
    Date datet;
    /**
     * Live validation of the typed share amount. It compares against "0" + availbal, so ".5"
     * parses as 0.5 and "12.3" becomes "012.3", which is still 12.3. The order is: equal to the
     * holding shows nothing, larger shows the too-large message, and smaller than per_min_24 (once
     * loaded) shows the below-minimum message.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Hides the message first so that on each keystroke only the branch below that matches
            // shows text again.
            show.setVisibility(View.GONE);
            if (ed_deal_jine.getText().toString().length() > 0) {
                // Checked before the minimum on purpose, so redeeming the whole holding passes
                // even when it is under per_min_24. Example: availbal ".50", per_min_24 "1", typed
                // "0.5" gives equal values and no warning.
                if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) == Double.parseDouble("0" + availbal)) {
                } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble("0" + availbal)) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("输入份额大于持有份额，请重新输入");
                } else if (per_min_24 != null && Double.parseDouble(ed_deal_jine.getText().toString().trim()) < Double.parseDouble(per_min_24)) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("输入份额小于可赎回份额，请重新输入,或联系客服");
                }
            }
            // An emptied field shows the fund's minimum redeem amount instead, but only after the
            // GET_DEALSEARCHONETWO reply has set per_min_24.
            if (ed_deal_jine.getText().toString().length() == 0 && per_min_24 != null) {
                show.setVisibility(View.VISIBLE);
                show.setText("本基金最低赎回份额为" + per_min_24.toString().trim() + "份");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextView del_edit;
    private String fundName;
    private String biaoshi;
    private String channelid;
    private String fundType;
    private String tano;
    private String sessionId;
    private WindowManager wm;
    private String availbal;
    private String per_min_24;
    private String per_max_24;
    private TextView availbal_tv;
    private TextView fundname;
    private TextView fundcode;
    private TextView availbal_bank;
    private MyDES desEpt;
    private String PassWord;
    private String PassWord2;
    private String nPassWord;
    private TextView tv_moneyin;
    private ImageView quan;
    private ImageView yuan;
    private LinearLayout ly_hbb;
    private LinearLayout ly_yhk;
    private View inflate3;
    private TextView tv_hbbmoney;
    private TextView yhk_replace;
    private TextView hbb;
    private TextView hbb_replace;
    private LinearLayout lv_hbb;
    private LinearLayout lv_yhk;
    private LinearLayout lv_select;
    private LinearLayout lv_select1;
    private TextView buy14;
    private TextView buyAll;
    private UUID deviceUuid;
    private String localHostIp;
    private String applicationamount;
    private TextView buy13;
    private RedeemSearchResult res;
    private TextView show;
    private LinearLayout show_pay_type;
    private Bundle bundle;
    private TextView show_pay_bank_type;
    private Dialog dialog;
    private TextView date1;
    private TextView date2;
    private TextView buy12;
    private Dialog dialog2;
    private Dialog dialog3;
    private TextView time_show_pay_type;
    /**
     * Sent unchanged as the vastredeemflag parameter by both applyRedeem and hbbRedeem.
     */
    private String vastredeemflag = "1";
    private com.telratro.myfund.utils.CustomDialog.InputDialogListener inputDialogListener2;
    private com.telratro.myfund.utils.CustomDialog customDialogDialog2;
    private String jinzhi;
    EditText mPassWord;
    private LinearLayout llTime;
    private CustomDialog.Builder builder;
    private String msg;
    /**
     * Redeem route: "1" calls hbbRedeem, "2" calls applyRedeem, and onViewClick treats "5" as no
     * choice made. onCreateView overwrites this initial "1" with "2".
     */
    private String pay = "1";
    private String minFundvol;
    private String moneyaccount;
    /**
     * Two fixed decimals with no grouping, e.g. 1234.5 becomes "1234.50"; used for the payAmount
     * parameter and the row share counts.
     */
    private DecimalFormat dft = new DecimalFormat("###0.00");
    private TextView tv_feilv;
    /**
     * Context handed in by onAttach and cleared to null in onDetach.
     */
    private Context activity;

    /**
     * Pager given to the one-argument constructor; onCreateView registers the inflated root with
     * it at position 0 when it is present.
     */
    ViewPagerForScrollView v;
    /**
     * Raw trading-day strings read from the tradeDay reply under the keys "T", "T+1", "T+2",
     * "T+3", "T+4" and "T+9". initHot takes characters 4–5 as the month and the rest as the day.
     */
    String T4="";
    String T9="";
    String T2="";
    String T1="";
    String T3="";
    String T="";

    /**
     * "MM月dd日" label for the T entry, shown in time1 as the day whose net value confirms the
     * order.
     */
    String tdate;

    /**
     * Display labels built from T1..T9 by initHot. setTime and the route buttons choose among them
     * by fundType.
     */
    String t1date;
    String t9date;
    String t2date;
    String t3date;
    String t4date;
    /**
     * T1 rewritten as yyyy-MM-dd so setTime can parse it with SimpleDateFormat.
     */
    String ttdate;
    private TextView tv_title;
    private TextView tv_xiee1;
    private TextView tv_xiee;
    /**
     * Transaction account of the selected holding, set from res in onCreateView and from a
     * BankAdapter row click. Both redeem requests send it.
     */
    private String transactionaccountid="";


    /**
     * Keeps the pager so the root view can be registered with it at position 0 after inflation.
     */
    public RedeemFragment(ViewPagerForScrollView mViewPager) {
        v = mViewPager;
    }

    /**
     * Public no-argument constructor that the Android fragment framework needs to re-create the
     * fragment; v stays null, so pager registration is skipped.
     */
    public RedeemFragment() {

    }


    /**
     * Inflates and wires the layout only on the first call, because view is cached. Later calls
     * return the same view and only refresh the fund name and code.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.new_activity_new_fund_redeem, container, false);
            ed_deal_jine = (EditText) view.findViewById(R.id.ed_deal_jine);
            // initHot starts first, but its reply reaches setTime later on the UI thread. By then
            // onCreateView has already assigned the time, time1, date1, date2 and
            // time_show_pay_type views that setTime writes.
            initHot();
            // Must run before any res read below. It fills res, availbal, fundType and channelid
            // from the arguments, and with no bundle res stays null.
            setdata();
            fundname = (TextView) view.findViewById(R.id.name);
            fundcode = (TextView) view.findViewById(R.id.code);
            show_pay_type = (LinearLayout) view.findViewById(R.id.show_pay_type);
            show = (TextView) view.findViewById(R.id.show);
            time1 = (TextView) view.findViewById(R.id.time1);
            tv_feilv = (TextView) view.findViewById(R.id.tv_feilv);
            // Inflates inflate3, the route picker layout, so it has to come before every
            // inflate3.findViewById call that follows.
            bankDialog3();
            backIcon = (ImageView) inflate3.findViewById(R.id.bankIcon);
            yuan = (ImageView) inflate3.findViewById(R.id.yuan);
            yuan.setOnClickListener(this);
            date1 = (TextView) inflate3.findViewById(R.id.date1);
            date2 = (TextView) inflate3.findViewById(R.id.date2);
            backIcon.setBackgroundResource(BankInformation.getBankIcon2(res.getChannelid()));
            tv_moneyin = (TextView) inflate3.findViewById(R.id.tv_moneyin);
            tv_hbbmoney = (TextView) inflate3.findViewById(R.id.tv_hbbmoney);
            hbb_replace = (TextView) inflate3.findViewById(R.id.hbb_replace);
            lv_hbb = (LinearLayout) inflate3.findViewById(R.id.lv_hbb);
            llTime = (LinearLayout) view.findViewById(R.id.ll_time);
            lv_select1 = (LinearLayout) inflate3.findViewById(R.id.lv_select1);
            lv_select1.setOnClickListener(this);
            ly_hbb = (LinearLayout) inflate3.findViewById(R.id.ly_hbb);
            bank = (TextView) inflate3.findViewById(R.id.bank);
            quan = (ImageView) inflate3.findViewById(R.id.quan);
            quan.setOnClickListener(this);
            tv_xiee = (TextView) inflate3.findViewById(R.id.tv_xiee);
            tv_xiee1 = (TextView) inflate3.findViewById(R.id.tv_xiee1);
            yhk_replace = (TextView) inflate3.findViewById(R.id.yhk_replace);
            lv_yhk = (LinearLayout) inflate3.findViewById(R.id.lv_yhk);
            lv_select = (LinearLayout) inflate3.findViewById(R.id.lv_select);
            lv_select.setOnClickListener(this);
            ly_yhk = (LinearLayout) inflate3.findViewById(R.id.ly_yhk);
            time = (TextView) view.findViewById(R.id.time);
            bt_applydeal = (TextView) view.findViewById(R.id.bt_applydeal);
            bt_applydeal.setOnClickListener(this);
            // Caps what can be typed at 999999999.99 through CashierInputFilter.
            InputFilter[] filters = {new CashierInputFilter(Double.valueOf("999999999.99"))};
            ed_deal_jine.setFilters(filters);
            ed_deal_jine.addTextChangedListener(textWatcher);

            availbal_tv = (TextView) view.findViewById(R.id.availbal);
            availbal_bank = (TextView) view.findViewById(R.id.availbal_bank);
            del_edit = (TextView) view.findViewById(R.id.del_edit);
            buy14 = (TextView) view.findViewById(R.id.buy14);
            buyAll = (TextView) view.findViewById(R.id.buyall);
            buy13 = (TextView) view.findViewById(R.id.buy13);
            buy12 = (TextView) view.findViewById(R.id.buy12);
            show_pay_bank_type = (TextView) view.findViewById(R.id.show_pay_bank_type);
            time_show_pay_type = (TextView) view.findViewById(R.id.time_show_pay_type);
            // Builds the holding picker; it reads searchResults through BankAdapter, so it relies
            // on setdata having run.
            bankDialog2();
            availbal_bank.setOnClickListener(this);
            del_edit.setOnClickListener(this);
            buy14.setOnClickListener(this);
            buyAll.setOnClickListener(this);
            buy13.setOnClickListener(this);
            buy12.setOnClickListener(this);
            show_pay_type.setOnClickListener(this);
            show_pay_bank_type.setOnClickListener(this);
            getFundFeeRate();
            Drawable drawable = getResources().getDrawable(R.drawable.pic2_card);
            Log.e("获取到的channelid", "" + res.getChannelid());
            Drawable drawable2 = ContextCompat.getDrawable(getActivity(),R.drawable.icon_xiangqing);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            drawable2.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            availbal_bank.setCompoundDrawables(drawable, null, null, null);
            show_pay_bank_type.setCompoundDrawables(drawable, null, null, null);
            availbal_bank.setText(BankInformation.getBankName(res.getChannelid()));
            transactionaccountid = res.getTransactionaccountid();
            show_pay_bank_type.setText(BankInformation.getBankName(res.getChannelid()));
            // Formats the holding to two decimals, prefixing "0" to values that start with a dot,
            // e.g. ".5" shows "0.50". availbal must be non-empty here or substring fails.
            if (availbal.substring(0, 1).equals(".")) {
                System.out.println("111111111");
                availbal_tv.setText(String.format("%.2f", Double.parseDouble("0" + availbal)) + "");
            } else {
                System.out.println("2222222222");
                availbal_tv.setText(String.format("%.2f", Double.parseDouble(availbal)) + "");
            }
            // Shows the bank name and the last four characters of the deposit account, so the
            // account number needs at least four characters.
            tv_moneyin.setText(BankInformation.getBankName(channelid)+"(尾号"+res.getDepositaccount().substring(res.getDepositaccount().length()-4,res.getDepositaccount().length())+")");
            tv_xiee.setText(BankInformation.getBankName(channelid)+"(尾号"+res.getDepositaccount().substring(res.getDepositaccount().length()-4,res.getDepositaccount().length())+")");
            // On keyboard close, asks for the route again when jinzhi times the typed amount
            // reaches 100000. Example: jinzhi 1.25 and 80000 typed gives exactly 100000 and opens
            // the dialog. The left button sets pay "1" with yuan shown; the right sets pay "2"
            // with quan shown.
            SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {

                }

                @Override
                public void keyBoardHide(int height) {
                    if (jinzhi != null) {
                        if (!ed_deal_jine.getText().toString().equals("")) {
                            if (Double.parseDouble(jinzhi) * Double.parseDouble(ed_deal_jine.getText().toString()) >= 100000) {
                                final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(getActivity(), R.style.mystyle, R.layout.customdialog5);
                                dialog.setMessage("请确认赎回到账方式");
                                dialog.setNoOnclickListener("恒宝宝", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        pay = "1";
                                        yuan.setVisibility(View.VISIBLE);
                                        quan.setVisibility(View.GONE);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setYesOnclickListener("银行卡", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        pay = "2";
                                        yuan.setVisibility(View.GONE);
                                        quan.setVisibility(View.VISIBLE);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                }

            });
            // Registers this fragment for DynamicLinkUtil's success/error callbacks, which
            // continue the redeem flow after sync.
            DynamicLinkUtil.getInstance().setDynamicLinkListener(this);
            // Bank card is the default route, which matches the bank-card arrival date that
            // setTime first puts in time_show_pay_type.
            pay = "2";
            if (v != null) {
                v.setObjectForPosition(view, 0);
            }

        }
        // Runs on every call, including cached ones, so a holding picked in BankAdapter (which
        // changes fundName and fundCode) appears once the view is created again.
        fundname.setText(fundName);
        fundcode.setText(fundCode);
        return view;
    }

    /**
     * 检索赎回该基金的手续费
     */
    private void getFundFeeRate() {
        // Posts fundcode with businesscode "24" to Url.getFundFeeRate from a new thread. The
        // callback reads the body on the calling thread and then switches to the UI thread to
        // touch tv_feilv.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fundcode", fundCode);
                    jsonObject.put("businesscode", "24");
                    OkHttp3Util.postJson(Url.getFundFeeRate, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            // Failures only reach SimpleUtil's error report; tv_feilv keeps its
                            // layout text.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundFeeRate", "onFailure.");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            Log.e("==获取基金交易费率成功返回==：", result);
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // XMLUtils.xmlReturn with "2" turns the body into JSON
                                            // that fastjson parses. It needs success true and a
                                            // data object holding feerate.
                                            String xmlReturn = XMLUtils.xmlReturn(result, getActivity(), "2");
                                            com.alibaba.fastjson.JSONObject jsObject = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                            boolean success = jsObject.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONObject datas = jsObject.getJSONObject("data");
                                                String ratevalue = datas.getString("ratevalue");
                                                String feerate = datas.getString("feerate");
                                                // An exact string match: "0.00" shows a single rate,
                                                // and anything else shows a range from zero.
                                                // Example: feerate "1.50" shows "赎回费率：0.00%-1.50%".
                                                if (feerate.equals("0.00")) {
                                                    tv_feilv.setText("赎回费率：" + "0.00%");
                                                } else {
                                                    tv_feilv.setText("赎回费率：" + "0.00%" + "-" + feerate + "%");
                                                }
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundFeeRate", "onResponse.xmlReturn");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundFeeRate", "onResponse.");
                }
            }
        };
        thread.start();
    }

    /**
     * Fills the date labels once initHot has the trading days. fundType "6" uses T+2 as the order
     * time, T+3 for the hbb route (date1) and T+9 for the bank card (date2). Other types use T+1,
     * T+2 and T+4 for the same slots.
     */
    private void setTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        //使用parse方法进行转换
        try {
            // On a ParseException datet keeps its earlier value, and getWeekOfDate gets that value
            // instead.
            datet = format.parse(ttdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.e("返回数据成功22", "onResponse: " + T4 + T2 + T1 + T3 + T);
        if (fundType.equals("6")){
            time.setText(t2date);
            date2.setText("预计"+t9date+"到账");
            // Starts the route line with the bank-card date because pay defaults to "2".
            time_show_pay_type.setText("预计"+t9date + " " + "到账");
            date1.setText("预计"+t3date+"到账");
        }else {
            time.setText(t1date);
            date2.setText("预计"+t4date+"到账");
            time_show_pay_type.setText("预计"+t4date + " " + "到账");
            date1.setText("预计"+t2date+"到账");

        }
        String weekOfDate = DateUtil.getWeekOfDate(datet);
        // Weekday of T+1 together with the T label that the net value is confirmed on.
        time1.setText(weekOfDate + "（以" + tdate + "净值确认）");
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_11));
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.gray));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(time_show_pay_type.getText().toString());
        // Index math for "预计MM月dd日 到账": index 0 is greyed, 2–7 is the six-character date (colored
        // by the 2..8 span), and 8 is the space (greyed). Month and day must both be two digits
        // for the spans to line up.
        spannableStringBuilder.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span1, 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        time_show_pay_type.setText(spannableStringBuilder);//设置高亮


    }

    /**
     * Reads the arguments into fields and starts the redeem-limit query. When biaoshi is "2" the
     * holding comes from "RedeemSearchResult", otherwise from "RedeemSearchResultv". The progress
     * dialog opened here is dismissed in onReceiveData when GET_DEALSEARCHONETWO answers.
     */
    private void setdata() {
        bundle = getArguments();
        sessionId = App.getContext().getSessionid();
        if (bundle == null) {//参数为空时，提示数值为空
            ((FundChangeOrRedeemActivity) getActivity()).showToast("数值为空");
        } else {
            biaoshi = bundle.getString("biaoshi");
            jinzhi = bundle.getString("jinzhi");
            if (biaoshi.equals("2")) {
                res = (RedeemSearchResult) bundle.getSerializable("RedeemSearchResult");
            } else {
                res = (RedeemSearchResult) bundle.getSerializable("RedeemSearchResultv");
            }
            searchResults = (List<RedeemSearchResult>) bundle.getSerializable("RedeemSearchResultvs");

            availbal = bundle.getString("Availbal");
        }
        fundCode = res.getFundcode();
        fundName = res.getFundcodename();
        fundType = res.getFundtype();

        channelid = res.getChannelid();
        Log.e("获取到的channelid12", "" + channelid);
        tano = res.getTano();
        // Device id and local IPv4 address, kept for the groupId and address parameters of the
        // GET_FUND_JYDX request after a successful redeem.
        deviceUuid = Url.getDeviceUuid();
        localHostIp = getLocalHostIp();
        RequestParams params = new RequestParams(getActivity());
        params.put("sessionId", sessionId);
        // Queries by fund code with null fundType and company. The reply supplies per_min_24,
        // per_max_24, moneyaccount and channelid.
        params.put("condition", fundCode);
        params.put("fundType", null);
        params.put("company", null);
        RndDataApi.executeNetworkApi(ApiType.GET_DEALSEARCHONETWO, params, this);
        ((FundChangeOrRedeemActivity) getActivity()).showProgressDialog("正在加载");
    }

    private void initHot() {
        // GETs Url_8484.tradeDay from a new thread and handles the reply on the UI thread. Only
        // HTTP 200 is parsed; on other codes setTime is not called.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    OkHttp3Util.doGet(Url_8484.tradeDay, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initHot", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string(); // 返回结果
                            final int code = response.code(); // 响应码
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.e("返回数据成功22", "onResponse: " + json);
                                    try {
                                        if (code == 200) {
                                            // Reads "data" as a string and parses it again, so the
                                            // value can arrive either as an embedded object or as
                                            // a JSON-encoded string.
                                            com.alibaba.fastjson.JSONObject jo = JSON.parseObject(com.alibaba.fastjson.JSON.parseObject(json).getString("data"));
                                            Log.e("返回数据成功22", "onResponse: " + jo);
                                             T4 = jo.getString("T+4");
                                             T9 = jo.getString("T+9");
                                             T2 = jo.getString("T+2");
                                             T1 = jo.getString("T+1");
                                             T3 = jo.getString("T+3");
                                             T = jo.getString("T");
                                            // Keys are yyyyMMdd-shaped: characters 4–5 give the
                                            // month and 6 onward the day, forming "MM月dd日". A
                                            // missing key makes substring throw, which the catch
                                            // reports, and setTime is then skipped.
                                            t1date = T1.substring(4,6)+"月"+T1.substring(6)+"日";
                                            t2date = T2.substring(4,6)+"月"+T2.substring(6)+"日";
                                            t3date = T3.substring(4,6)+"月"+T3.substring(6)+"日";
                                            t4date = T4.substring(4,6)+"月"+T4.substring(6)+"日";
                                            t9date = T9.substring(4,6)+"月"+T9.substring(6)+"日";
                                            tdate = T.substring(4,6)+"月"+T.substring(6)+"日";
                                            ttdate = T1.substring(0,4)+"-"+T1.substring(4,6)+"-"+T1.substring(6);
                                            setTime();
                                        }
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initHot", "error");
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "member", "error");
                }
            }
        };
        thread.start();

    }

    /**
     * Central click handler for this screen and for the two dialogs' views registered with this
     * fragment as listener.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_applydeal://手动输入份额申请按钮
                // Submit check in order: the whole holding proceeds, above the holding is
                // rejected, below per_min_24 is rejected, and otherwise it proceeds. Example:
                // availbal "100.00" and per_min_24 "10": 100 opens the password step, 150 is too
                // large, 5 is below the minimum, and 50 proceeds.
                if (ed_deal_jine.getText().toString().length() > 0) {
                    if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) == Double.parseDouble("0" + availbal)) {
                        if (pay.equals("5")) {
                            ((FundChangeOrRedeemActivity) getActivity()).showToast("请选择赎回方式");
                        } else {
                            initDialog();
                        }
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble("0" + availbal)) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("输入份额大于持有份额，请重新输入");
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < Double.parseDouble(per_min_24)) {
                        show.setVisibility(View.VISIBLE);
                        show.setText("输入份额小于最低可赎回份额，请重新输入");
                    } else {
                        if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble(availbal)) {
                            show.setVisibility(View.VISIBLE);
                            show.setText("大于该基金可用份额，请重新输入");
                        } else {
                            if (pay.equals("5")) {
                                ((FundChangeOrRedeemActivity) getActivity()).showToast("请选择赎回方式");
                            } else {
                                initDialog();
                            }
                        }
                    }
                }
                // An empty field never reaches the dialogs and only shows the prompt to enter
                // shares.
                if (ed_deal_jine.getText().toString().length() == 0) {
                    show.setVisibility(View.VISIBLE);
                    show.setText("赎回份额为空，请输入赎回份额");
                }
                break;
            // Opens the holding picker built by bankDialog2.
            case R.id.availbal_bank:
                dialog2.show();
                break;
            // Fills a quarter of the holding, rounded by DataConversion.getDecimal2. A value that
            // fails to parse on its own is retried with a leading "0". The chosen shortcut turns
            // blue and the others grey.
            case R.id.buy14:
                try {
                    ed_deal_jine.setText(DataConversion.getDecimal2(Double.parseDouble(availbal) / 4));
                } catch (NumberFormatException ex) {
                    ed_deal_jine.setText(DataConversion.getDecimal2(Double.parseDouble("0" + availbal) / 4));
                }
                buy14.setTextColor(Color.parseColor("#FF218CEF"));
                buyAll.setTextColor(Color.parseColor("#FF999999"));
                buy13.setTextColor(Color.parseColor("#FF999999"));
                buy12.setTextColor(Color.parseColor("#FF999999"));
                break;
            case R.id.buy12:
                try {
                    ed_deal_jine.setText(DataConversion.getDecimal2(Double.parseDouble(availbal) / 2));
                } catch (NumberFormatException ex) {
                    ed_deal_jine.setText(DataConversion.getDecimal2(Double.parseDouble("0" + availbal) / 2));
                }
                buy12.setTextColor(Color.parseColor("#FF218CEF"));
                buyAll.setTextColor(Color.parseColor("#FF999999"));
                buy14.setTextColor(Color.parseColor("#FF999999"));
                buy13.setTextColor(Color.parseColor("#FF999999"));
                break;
            case R.id.buy13:
                try {
                    ed_deal_jine.setText(DataConversion.getDecimal2(Double.parseDouble(availbal) / 3));
                } catch (NumberFormatException ex) {
                    ed_deal_jine.setText(DataConversion.getDecimal2(Double.parseDouble("0" + availbal) / 3));
                }
                buy13.setTextColor(Color.parseColor("#FF218CEF"));
                buyAll.setTextColor(Color.parseColor("#FF999999"));
                buy14.setTextColor(Color.parseColor("#FF999999"));
                buy12.setTextColor(Color.parseColor("#FF999999"));
                break;
            // Uses Double's own text rather than dft, e.g. "100.5" rather than "100.50", and
            // 12345678 becomes "1.2345678E7".
            case R.id.buyall:
                try {
                    ed_deal_jine.setText(String.valueOf(Double.parseDouble(availbal)));
                } catch (NumberFormatException ex) {
                    ed_deal_jine.setText(String.valueOf(Double.parseDouble("0" + availbal)));
                }
                buyAll.setTextColor(Color.parseColor("#FF218CEF"));
                buy13.setTextColor(Color.parseColor("#FF999999"));
                buy12.setTextColor(Color.parseColor("#FF999999"));
                buy14.setTextColor(Color.parseColor("#FF999999"));
                break;
            // Clearing the field also triggers textWatcher, which shows the minimum message when
            // per_min_24 is known.
            case R.id.del_edit:
                ed_deal_jine.setText("");
                buy12.setTextColor(Color.parseColor("#FF999999"));
                buyAll.setTextColor(Color.parseColor("#FF999999"));
                buy14.setTextColor(Color.parseColor("#FF999999"));
                buy13.setTextColor(Color.parseColor("#FF999999"));
                break;
            // Both the route label and its row open the route picker built by bankDialog3.
            case R.id.show_pay_bank_type:
            case R.id.show_pay_type:
                dialog3.show();
                break;
            // Falls through to yuan on purpose, so tapping the row or the radio icon both select
            // the hbb route.
            case R.id.lv_select1:

            case R.id.yuan://恒宝宝赎回
                // hbb route: the arrival is T+3 for fundType "6" and T+2 otherwise, the same dates
                // as date1.
                pay = "1";//恒宝宝
                if (fundType.equals("6")){
                    time_show_pay_type.setText("预计"+t3date + " " + "到账");
                }else {
                    time_show_pay_type.setText("预计"+t2date + " " + "到账");
                }
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_11));
                ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.gray));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(time_show_pay_type.getText().toString());
                spannableStringBuilder.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(span, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(span1, 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                time_show_pay_type.setText(spannableStringBuilder);//设置高亮
                // yuan and quan act as a radio pair, with exactly one visible after either branch.
                yuan.setVisibility(View.VISIBLE);
                quan.setVisibility(View.GONE);
                dialog3.dismiss();
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.pic1_hengbaobao);
                //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                show_pay_bank_type.setCompoundDrawables(drawable, null, null, null);
                show_pay_bank_type.setText("恒宝宝");
                break;
            // Falls through to quan on purpose, so the row and its icon both select the bank-card
            // route.
            case R.id.lv_select:
            case R.id.quan://银行卡赎回
                // Bank-card route: the arrival is T+9 for fundType "6" and T+4 otherwise, the same
                // dates as date2 and setTime's default.
                pay = "2";//银行卡
                if (fundType.equals("6")){
                    time_show_pay_type.setText("预计"+t9date + " " + "到账");
                }else {
                    time_show_pay_type.setText("预计"+t4date + " " + "到账");
                }
                ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.text_11));
                ForegroundColorSpan span11 = new ForegroundColorSpan(getResources().getColor(R.color.gray));
                SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(time_show_pay_type.getText().toString());
                spannableStringBuilder1.setSpan(span11, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder1.setSpan(span2, 2, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder1.setSpan(span11, 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                time_show_pay_type.setText(spannableStringBuilder1);//设置高亮
                yuan.setVisibility(View.GONE);
                quan.setVisibility(View.VISIBLE);
                dialog3.dismiss();
                Drawable drawable2 = getResources().getDrawable(R.drawable.pic2_card);
                //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                        drawable2.getMinimumHeight());
                show_pay_bank_type.setCompoundDrawables(drawable2, null, null, null);
                // Restores the bank name of the current res, which BankAdapter may have replaced.
                show_pay_bank_type.setText(BankInformation.getBankName(res.getChannelid()));
                Log.e("获取到的channelid1", "" + channelid);
                break;

        }
    }

    private TextView bank;
    private TextView time;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Activity已经与FragmentActivity脱离的时候被调用，也就是说Activity从空间上消除了。
     * (此时Fragment使用getActivity()就出现了空指针错误，即：java.lang.NullPointerException)
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        //取消Fragment中正在进行的网络请求
        OkHttp3Util.cancel();


    }


    /**
     * Bottom sheet as wide as the display listing searchResults through BankAdapter. It is built
     * once in onCreateView and shown by the availbal_bank click.
     */
    private void bankDialog2() {
        dialog2 = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate2 = LayoutInflater.from(getContext()).inflate(R.layout.single_dialog, null);
        dialog2.setContentView(inflate2);
        //将布局设置给Dialog
        dialog2.getWindow().setGravity(Gravity.BOTTOM);//可以设置显示的位置
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog2.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();    //设置宽度
        dialog2.getWindow().setAttributes(attributes);
        // Clearing FLAG_ALT_FOCUSABLE_IM leaves the window's input-method interaction at the
        // default for a focusable dialog.
        dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        MyListView mylistview = (MyListView) inflate2.findViewById(R.id.banklists);
        mylistview.setAdapter(new BankAdapter());

    }

    /**
     * Bottom sheet holding the two route rows. Its inflate3 views are looked up and wired in
     * onCreateView right after this call.
     */
    private void bankDialog3() {
        dialog3 = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate3 = LayoutInflater.from(getContext()).inflate(R.layout.fund_pay_type_select, null);
        dialog3.setContentView(inflate3);
        //将布局设置给Dialog
        dialog3.getWindow().setGravity(Gravity.BOTTOM);//可以设置显示的位置
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog3.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();    //设置宽度
        dialog3.getWindow().setAttributes(attributes);
        dialog3.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    }

    /**
     * 赎回弹框
     */
    private void initDialog() {
        // Chooses how to confirm: the fingerprint prompt when TouchId's "pay" setting contains
        // "true" and flagss is still 1, otherwise the typed password dialog.
        manager = BiometricPromptManager.from(getActivity(),
                "输入交易密码进行交易");
        if (TouchId.getTouchId(getActivity(), "pay").contains("true") && flagss == 1) {
            touchId();
        } else {
            inputPassword();
        }
    }

    /**
     * Without fingerprint hardware it only shows a toast and opens no password dialog. With
     * hardware but no enrolled finger it falls back to inputPassword.
     */
    private void touchId() {
        if (manager.isHardwareDetected()) {
            //判断用户是否添加了指纹
            if (manager.hasEnrolledFingerprints()) {
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        //指纹识别时，点击输入密码
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                        // From here on initDialog skips the biometric prompt.
                        flagss = 2;
                    }

                    @Override
                    public void onSucceeded() {
                        //指纹识别验证成功
                        Log.e("指纹验证", "onSucceeded: ");
                        // Uses the stored encoded password: PassWord stays URL-encoded, and
                        // nPassWord is the decoded form that the requests send.
                        PassWord = App.getContext().getEncodePassWord();
                        nPassWord = URLDecoder.decode(App.getContext().getEncodePassWord());
                        // Same routing as the typed-password path: pay "1" calls hbbRedeem, any
                        // other value calls applyRedeem.
                        if (pay.equals("1")) {
                            hbbRedeem();
                        } else {
                            applyRedeem();
                        }
                    }

                    @Override
                    public void onFailed() {
                        //指纹识别失败，此处执行的是指纹解锁失败的操作
                        Log.e("指纹验证", "onFailed: ");
                        // Sets the flag without opening the password dialog; the next submit goes
                        // to inputPassword.
                        flagss = 2;
                    }

                    @Override
                    public void onError(int code, String reason) {
                        //指纹状态错误
                        Log.e("指纹错误", "onError: " + reason);
                        flagss = 2;
                    }

                    @Override
                    public void onCancel() {
                        /**
                         * 点击取消后的回调
                         * */
                        Log.e("指纹错误", "onCancel: ");
                        flagss = 2;
                    }

                });
            } else {
                inputPassword();
            }
        } else {
            ((FundChangeOrRedeemActivity) getActivity()).showToast("您的手机不支持指纹识别");
        }
    }

    /**
     * Builds a fresh centred dialog on each call. inflate1 is shared with showDialog and Keyclose,
     * so the last inflated layout wins.
     */
    private void inputPassword() {
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate1 = LayoutInflater.from(getActivity()).inflate(R.layout.new_pay_password_edit, null);
        ImageView btn6 = (ImageView) inflate1.findViewById(R.id.close);
        TextView forget = inflate1.findViewById(R.id.forget);
        mPassWord = (EditText) inflate1.findViewById(R.id.mPassWord);
        TextView sure = inflate1.findViewById(R.id.sure);
        //将布局设置给Dialog
        dialog.setContentView(inflate1);
        dialog.getWindow().setGravity(Gravity.CENTER);//可以设置显示的位置
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(attributes);
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Keyclose();
                dialog.dismiss();
            }
        });
        // Sends the user to ConfirmInformationActivity with tar "true" and finishes the host
        // activity, which also ends this redeem screen.
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
                getActivity().finish();
            }
        });
        // The three callbacks apply the same rule: the confirm button is blue when the field has
        // text and grey when empty. beforeTextChanged sees the old text, and the other two see the
        // new text.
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
        //获取相应的控件
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Keyclose();

                // An empty field makes the confirm tap do nothing apart from hiding the keyboard.
                if (mPassWord.getText().toString().length() > 0) {
                    desEpt = new MyDES();
                    try {
                        // DES-encrypts the entry with MyDES.PASSWORD_KEY. nPassWord keeps the raw
                        // cipher text, and PassWord is URL-encoded so it can be compared with
                        // App's stored encoded password.
                        PassWord = desEpt.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nPassWord = PassWord;
                    PassWord = URLEncoder.encode(PassWord);
                    // On a mismatch the dialog stays open for another try; only a match dismisses
                    // it and starts the request for the chosen route.
                    if (!PassWord.equals(App.getContext().getEncodePassWord())) {//密码不正确
                        ((FundChangeOrRedeemActivity) getActivity()).showToastCenter("密码不正确，请重新输入");
                    } else {
                        dialog.dismiss();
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
        // Requests focus and the soft keyboard for mPassWord once the dialog is up. On the UI
        // thread the runnable runs immediately.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard(mPassWord);
            }
        });
    }

    /**
     * Hides the soft keyboard for whatever window inflate1 currently belongs to.
     */
    private void Keyclose() {
        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(inflate1.getWindowToken(), 0);
    }

    /**
     * Makes the field focusable, focuses it, then asks the input method to show the keyboard; a
     * null field is ignored.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) editText
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    /**
     * 交易加载倒计时弹框
     */
    public void showDialog() {
        dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate1 = LayoutInflater.from(getActivity()).inflate(R.layout.pay_dialog2, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate1);
        dialog.getWindow().setGravity(Gravity.CENTER);//可以设置显示的位置
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();    //设置宽度
        dialog.getWindow().setAttributes(attributes);

        dialog.show();
        final TextView message = (TextView) inflate1.findViewById(R.id.custom_message);
        TextView title = (TextView) inflate1.findViewById(R.id.custom_title);

        CountDownTimer timer = new CountDownTimer(13000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Divides by the 1.3 s step, so the display counts ticks rather than real seconds.
                // Example: 11700 ms left shows 9 and 13000 ms shows 10.
                long second = millisUntilFinished / 1300;
                Log.e("倒计时为", "还剩" + second + "秒");
                message.setText("倒计时" + "(" + second + "s)");
            }

            @Override
            public void onFinish() {
                // When the count ends, only the message and title change; the dialog stays open
                // until a reply or null data dismisses it.
                Log.e("倒计时为", "倒计时完毕了");
                message.setText("交易即将完成");
                title.setVisibility(View.GONE);
            }
        };
        timer.start();


    }




    /**
     * Bank-card redeem. It refuses when PassWord equals MyDES's encryption of an empty entry.
     * Otherwise it opens the countdown, builds the parameters and passes them to
     * DynamicLinkUtil.sync under "NewSellFundSiwtch", whose callback issues GET_DEALREDEEMTWODES.
     */
    void applyRedeem() {
        try {
            if (PassWord.equals(MyDES.encrypt("", MyDES.PASSWORD_KEY))
                    || PassWord == MyDES.encrypt("", MyDES.PASSWORD_KEY)) {
                ((FundChangeOrRedeemActivity) getActivity()).showToast("密码不能为空，请输入密码！");
            } else {
                showDialog();
                System.out.println("加密以后的账号和密码" + encodePassWord);
                RequestParams params = new RequestParams(getActivity());
                params.put("sessionId", sessionId);
                // The password form depends on the API opt: when it contains "7103" the raw cipher
                // text nPassWord is sent with "%2b" turned back into "+"; otherwise the
                // URL-encoded PassWord is sent with "+" written as "%2b".
                if (ApiType.GET_DEALREDEEMTWODES.getOpt().contains("7103")) {
                    params.put("passwd", nPassWord.replace("%2b", "+").trim());
                } else {
                    params.put("passwd", PassWord.replace("+", "%2b").trim());
                }
                params.put("fundcode", res.getFundcode());
                // Sends the amount text exactly as typed, so the validation in onViewClick is all
                // that checks it.
                params.put("applicationamount", ed_deal_jine.getText().toString().trim());
                params.put("fundtype", res.getFundtype());
                params.put("fundstatus", res.getStatus());
                params.put("tano", res.getTano());
                params.put("transactionaccountid", transactionaccountid);
                params.put("vastredeemflag", vastredeemflag);

                DynamicLinkUtil.getInstance().sync(true, "NewSellFundSiwtch", params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * hbb-route redeem. It has the same empty-password guard and countdown as applyRedeem but
     * always sends nPassWord, share type A, moneyaccount, channelid and a fixed target fund code.
     * sync runs under "NewSellChangeBuySiwtch", which leads to GET_SELLCHANGEBUY.
     */
    void hbbRedeem() {
        try {
            if (PassWord.equals(MyDES.encrypt("", MyDES.PASSWORD_KEY))
                    || PassWord == MyDES.encrypt("", MyDES.PASSWORD_KEY)) {
                ((FundChangeOrRedeemActivity) getActivity()).showToast("密码不能为空，请输入密码！");
            } else {

                showDialog();
                System.out.println("加密以后的账号和密码" + encodePassWord);
                RequestParams params = new RequestParams(getActivity());
                params.put("sessionId", sessionId);
                params.put("passwd", nPassWord.replace("%2b", "+").trim());
                params.put("fundcode", res.getFundcode());
                params.put("applicationamount", ed_deal_jine.getText().toString().trim());
                params.put("sharetype", "A");
                params.put("moneyaccount", res.getMoneyaccount());
                params.put("tano", res.getTano());
                params.put("transactionaccountid", transactionaccountid);
                params.put("vastredeemflag", vastredeemflag);
                params.put("channelid", res.getChannelid());
                params.put("targetfundcode", "162206");
                params.put("targetsharetype", "A");
                DynamicLinkUtil.getInstance().sync(true, "NewSellChangeBuySiwtch", params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Walks the network interfaces in enumeration order and returns the first non-loopback IPv4
     * address. It returns "" if there is none or if listing interfaces throws SocketException.
     */
    public String getLocalHostIp() {
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                // 得到每一个网络接口绑定的所有ip
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口绑定的所有ip
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        ipaddress = ip.getHostAddress();
                        return ipaddress;
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("feige", "获取本地ip地址失败");
            e.printStackTrace();
        }
        return ipaddress;
    }


    /**
     * Shows the failure text from msg, replacing a few known server messages with friendlier ones.
     * The "密码" test comes first, so a message containing it takes that branch even if another text
     * also matches. msg must be non-null.
     */
    protected void diadefh() {
        builder = new CustomDialog.Builder(getActivity());
        if (msg.contains("密码")) {
            builder.setMessage("密码错误，请重新输入。");
        } else if (msg.contains("产品状态为[停止申购]，禁止操作该业务[22]，请检查!")) {
            builder.setMessage("赎回至恒宝宝业务暂停交易，您可将份额赎回至银行卡！");
        } else if (msg.contains("不支持赎回转认申购业务")) {
            builder.setMessage("该基金暂不支持赎回到恒宝宝业务，请选择赎回到银行卡");
        } else {
            builder.setMessage(msg);
        }
        builder.setTitle("提示");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A password error reopens initDialog on OK. Since failed replies set
                        // flagss to 2 first, this opens the typed-password dialog.
                        if (msg.contains("密码")) {
                            initDialog();
                        } else {
                            dialog.dismiss();
                        }

                    }
                });
        builder.create().show();

    }

    @Override
    public void success(String flagName, RequestParams params) {
        if (flagName.equals("NewSellFundSiwtch")) {
            RndDataApi.executeNetworkApi(ApiType.GET_DEALREDEEMTWODES, params, this);
        }
        if (flagName.equals("NewSellChangeBuySiwtch")) {
            RndDataApi.executeNetworkApi(ApiType.GET_SELLCHANGEBUY.setMethod(ApiType.RequestMethod.POST), params, this);
        }
    }

    @Override
    public void error(String str, RequestParams params) {
        if (str.equals("NewSellFundSiwtch")) {
            RndDataApi.executeNetworkApi(ApiType.GET_DEALREDEEMTWODES.setMethod(ApiType.RequestMethod.POST), params, this);
        }
        if (str.equals("NewSellChangeBuySiwtch")) {
            RndDataApi.executeNetworkApi(ApiType.GET_SELLCHANGEBUY.setMethod(ApiType.RequestMethod.POST), params, this);
        }

    }

    /**
     * 接收服务器返回的信息
     */
    @Override
    public void onReceiveData(ApiType type, String data) {
        // Null data for any type closes the progress overlay and the countdown dialog without
        // parsing.
        super.onReceiveData(type, data);
        if (data == null) {
            ((FundChangeOrRedeemActivity) getActivity()).disMissDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (type == ApiType.GET_DEALSEARCHONETWO) {//查询赎回用户信息
            System.out.println("***********************2");
            // Reads limits from the first array element; channelid from the reply replaces the one
            // taken from res. Any parse error is printed, and the progress overlay is dismissed
            // after the try either way.
            String xml = XMLUtils.xmlReturn(data, getActivity());
            try {
                JSONArray jsonArray = new JSONArray(xml);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                per_min_24 = jsonObject.getString("per_min_24");
                per_max_24 = jsonObject.getString("per_max_24");
                moneyaccount = jsonObject.getString("moneyaccount");
                channelid = jsonObject.getString("channelid");
                System.out.println("***********************" + moneyaccount);
                //当可赎回份额<基金最低赎回份额时候
                if (Double.parseDouble(availbal) < Double.parseDouble(per_min_24.toString().trim())) {
                    if (Double.parseDouble(res.getFundvol()) < Double.parseDouble(per_min_24.toString().trim())) {
                        minFundvol = res.getFundvol();
                    } else {
                        String MaxFundvol = String.format("%.2f", Double.parseDouble(res.getFundvol()));
                        String Min = per_min_24.toString().trim();
                        show.setVisibility(View.VISIBLE);
                        show.setText("本基金赎回范围（" + Min + "~" + MaxFundvol + "）份");
                    }
                } else if (Double.parseDouble(availbal) > Double.parseDouble(per_max_24.toString().trim())) {
                    String Avail = per_max_24.toString().trim();
                    String Min = per_min_24.toString().trim();
                    show.setVisibility(View.VISIBLE);
                    show.setText("本基金赎回范围（" + Min + "~" + Avail + "）份");
                } else {
                    String Avail = String.format("%.2f", Double.parseDouble(availbal));
                    String Min = per_min_24.toString().trim();
                    show.setVisibility(View.VISIBLE);
                    show.setText("本基金赎回范围（" + Min + "~" + Avail + "）份");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            ((FundChangeOrRedeemActivity) getActivity()).disMissDialog();

        } else if (type == ApiType.GET_DEALREDEEMTWODES) {//申请赎回到银行卡
            if (data != null && !data.equals("")) {
                String xml = XMLUtils.xmlReturn(data, getActivity());
                try {
                    // A reply mentioning "appsheetserialno" counts as accepted. Any other reply is
                    // read for "msg", or "message" when "msg" is absent, and shown through
                    // diadefh.
                    if (xml.contains("appsheetserialno")) {
                        //返回appsheetserialno字段，赎回成功，返回提示框
                        JSONObject jsonObject2 = new JSONObject(xml);
                        String appsheetserialno = jsonObject2.getString("appsheetserialno");
                        System.out.println("appsheetserialno" + appsheetserialno);
                        if (appsheetserialno != null) {
                            ((FundChangeOrRedeemActivity) getActivity()).disMissDialog();
                            dialog.dismiss();
                            ((FundChangeOrRedeemActivity) getActivity()).showToast("赎回成功！！");

                            // After success it sends a GET_FUND_JYDX request with the encrypted
                            // URL-encoded mobile, the bank-card template id, device id, local IP
                            // and the amount formatted by dft.
                            RequestParams params2 = new RequestParams(getActivity());
                            try {
                                params2.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "YOUR_KEY")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            params2.put("tempid", "sellFundToBankCard_msg");
                            params2.put("source", "Android基金赎回");
                            params2.put("groupId", deviceUuid.toString());
                            params2.put("address", localHostIp.toString());
                            params2.put("step", "4");
                            params2.put("fundcode", res.getFundcode());
                            params2.put("fundname", res.getFundcodename());
                            params2.put("payAmount", dft.format(Double.parseDouble(ed_deal_jine.getText().toString().trim())));
                            RndDataApi.executeNetworkApi(ApiType.GET_FUND_JYDX, params2, this);
                            Intent intent = new Intent(getActivity(), MrxqActivity.class);
                            intent.putExtra("status", "sell");
                            intent.putExtra("fundname", res.getFundcodename());
                            intent.putExtra("ishbb", "nohbb");
                            intent.putExtra("className", getClass().getName());
                            intent.putExtra("appsheetserialno", appsheetserialno);
                            intent.putExtra("channelid", channelid);
                            intent.putExtra("channelname", BankInformation.getBankName(channelid));
                            intent.putExtra("bankcard", res.getDepositaccount());
                            // Masks the request code to its low 16 bits, which fragment
                            // startActivityForResult requires.
                            startActivityForResult(intent, getClass().hashCode() & 0xffff);
                            // Posts a local notification built by SimulateRequest with type 3 for
                            // the bank-card route.
                            String notifi = SimulateRequest.getContext(3, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), fundName, ed_deal_jine.getText().toString(), null, null);
                            SimulateRequest.sendLocalNotification(getActivity(), notifi);


                        } else {
                            flagss = 2;
                            //appsheetserialno为null时，提示信息
                            dialog.dismiss();
                            ((FundChangeOrRedeemActivity) getActivity()).disMissDialog();
                            ((FundChangeOrRedeemActivity) getActivity()).showToast("赎回失败！！请稍后再次尝试");

                        }

                    } else {
                        // Marks biometric use as spent so diadefh's retry goes to the typed
                        // password.
                        flagss = 2;
                        //不返回appsheetserialno字段时，提示错误原因
                        dialog.dismiss();
                        JSONObject jsonObject2 = new JSONObject(xml);
                        if (jsonObject2.has("msg")) {
                            msg = jsonObject2.getString("msg");
                        } else {
                            msg = jsonObject2.getString("message");
                        }
                        diadefh();
                        ((FundChangeOrRedeemActivity) getActivity()).disMissDialog();
                    }
                } catch (Exception e) {
                    ((FundChangeOrRedeemActivity) getActivity()).showToast("赎回失败！！原因-->" + e.getMessage() + "请稍后再次尝试");
                }
            } else {
                ((FundChangeOrRedeemActivity) getActivity()).showToast("赎回失败！！请稍后再次尝试");
            }
        }else if (type == ApiType.GET_SELLCHANGEBUY) {
            if (data != null && !data.equals("")) {
                // fastjson reply with success, data, message and code. The order counts as
                // accepted only when success is true and data holds appsheetserialno.
                String xmlReturn = XMLUtils.xmlReturn(data, getActivity(), "2");
                com.alibaba.fastjson.JSONObject jsObject = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                com.alibaba.fastjson.JSONObject datas = jsObject.getJSONObject("data");
                Log.d("ServerAsyncRequester", "onReceiveData: " + xmlReturn);
                boolean success = jsObject.getBoolean("success");
                if (success) {
                    try {
                        if (datas.containsKey("appsheetserialno")) {
                            // fastjson's JSONObject is a Map, so org.json builds its object from
                            // that map to read appsheetserialno.
                            JSONObject jsonObject2 = new JSONObject(datas);
                            String appsheetserialno = jsonObject2.getString("appsheetserialno");
                            System.out.println("appsheetserialno" + appsheetserialno);
                            if (appsheetserialno != null) {
                                ((FundChangeOrRedeemActivity) getActivity()).disMissDialog();
                                dialog.dismiss();
                                ((FundChangeOrRedeemActivity) getActivity()).showToast("赎回成功！！");

                                RequestParams params2 = new RequestParams(getActivity());
                                try {
                                    params2.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "YOUR_KEY")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Same notification request as the bank-card path, but with the
                                // hbb template id and source. MrxqActivity also gets buymoney and
                                // ishbb "hbb".
                                params2.put("tempid", "sellFundToHengbb_msg");
                                params2.put("source", "Android赎回到恒宝宝");
                                params2.put("groupId", deviceUuid.toString());
                                params2.put("address", localHostIp.toString());
                                params2.put("step", "4");
                                params2.put("fundcode", res.getFundcode());
                                params2.put("fundname", res.getFundcodename());
                                params2.put("payAmount", dft.format(Double.parseDouble(ed_deal_jine.getText().toString().trim())));
                                RndDataApi.executeNetworkApi(ApiType.GET_FUND_JYDX, params2, this);
                                Intent intent = new Intent(getActivity(), MrxqActivity.class);
                                intent.putExtra("status", "sell");
                                intent.putExtra("buymoney", ed_deal_jine.getText().toString().trim());
                                intent.putExtra("fundname", res.getFundcodename());
                                intent.putExtra("className", getClass().getName());
                                intent.putExtra("ishbb", "hbb");
                                intent.putExtra("appsheetserialno", appsheetserialno);
                                intent.putExtra("channelid", channelid);
                                intent.putExtra("channelname", BankInformation.getBankName(channelid));
                                intent.putExtra("bankcard", res.getDepositaccount());
                                startActivityForResult(intent, getClass().hashCode() & 0xffff);
                                // Local notification type 7 marks the hbb route.
                                String notifi = SimulateRequest.getContext(7, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), fundName, ed_deal_jine.getText().toString(), null, null);
                                SimulateRequest.sendLocalNotification(getActivity(), notifi);
                                } else {
                                    flagss = 2;
                                    //appsheetserialno为null时，提示信息
                                    dialog.dismiss();
                                    ((FundChangeOrRedeemActivity) getActivity()).disMissDialog();
                                    ((FundChangeOrRedeemActivity) getActivity()).showToast("赎回失败！！,请稍后再次尝试");

                                }

                            } else {
                                flagss = 2;
                                //不返回appsheetserialno字段时，提示错误原因
                                dialog.dismiss();
                                msg = datas.getString("msg");
                                diadefh();
                                ((FundChangeOrRedeemActivity) getActivity()).disMissDialog();
                            }

                        } catch (JSONException e) {
                            dialog.dismiss();
                            ((FundChangeOrRedeemActivity) getActivity()).showToast("赎回失败!" + e.getMessage() + ",请稍后再次尝试");
                        }
                    } else {
                    dialog.dismiss();
                    // When success is false, message and code are joined into a single toast and
                    // no retry dialog is shown.
                    msg = jsObject.getString("message")+jsObject.getString("code");
                    ((FundChangeOrRedeemActivity) getActivity()).showToast(msg);
                    }
                } else {
                ((FundChangeOrRedeemActivity) getActivity()).showToast("赎回失败!,请稍后再次尝试");
                }
        }
    }

    /**
     * Rows for the holding picker, one per searchResults entry. Tapping a row switches every field
     * the redeem request reads to that holding.
     */
    private class BankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return searchResults.size();
        }

        @Override
        public Object getItem(int position) {
            return searchResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int postion, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            View view = null;
            // Reuses recycled rows through the ViewHolder stored in the tag, inflating only when
            // there is no convertView.
            if (convertView == null) {
                viewholder = new ViewHolder();
                view = View.inflate(getActivity(), R.layout.single_dialog_item, null);
                viewholder.linear = (LinearLayout) view.findViewById(R.id.linear);
                viewholder.bank_img = (ImageView) view.findViewById(R.id.bank_img);
                viewholder.bankname = (TextView) view.findViewById(R.id.bankname);
                viewholder.ivXuanzhong = (ImageView) view.findViewById(R.id.iv_xuanzhong);
                viewholder.available_shares = (TextView) view.findViewById(R.id.available_shares);
                view.setTag(viewholder);
            } else {
                view = convertView;
                viewholder = (ViewHolder) view.getTag();
            }
            final RedeemSearchResult result = searchResults.get(postion);
            viewholder.bank_img.setImageResource(BankInformation.getBankIcon2(result.getChannelid()));
            // Bank name, the last four characters of the deposit account, and shares to two
            // decimals, e.g. availbal "12.5" shows "12.50份".
            viewholder.bankname.setText(BankInformation.getBankName(result.getChannelid())+"(尾号"+result.getDepositaccount().substring(result.getDepositaccount().length()-4)+")");
            viewholder.available_shares.setText(dft.format(Double.parseDouble(result.getAvailbal())) + "份");
            // The check mark compares bank names only, so every row whose channelid maps to the
            // shown name gets it.
            if (availbal_bank.getText().toString().equals(BankInformation.getBankName(result.getChannelid())) ){
                viewholder.ivXuanzhong.setVisibility(View.VISIBLE);
            }else {
                viewholder.ivXuanzhong.setVisibility(View.GONE);
            }
            viewholder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                    // Replaces res and the fields taken from it. per_min_24 and per_max_24 are not
                    // queried again, and the typed amount is kept, so the watcher checks it
                    // against the new availbal only on the next edit.
                    res = result;
                    fundCode = result.getFundcode();
                    fundName = result.getFundcodename();
                    fundType = result.getFundtype();
                    channelid = result.getChannelid();
                    Log.e("获取到的channelid13", "" + channelid);
                    tano = result.getTano();
                    availbal = result.getAvailbal();
                    // Same leading-dot handling as onCreateView; the hint also shows the new
                    // holding to two decimals.
                    if (availbal.substring(0, 1).equals(".")) {
                        System.out.println("111111111");
                        ed_deal_jine.setHint("可用份额" + String.format("%.2f", Double.parseDouble("0" + availbal)) + "份");
                        availbal_tv.setText(String.format("%.2f", Double.parseDouble("0" + availbal)) + "");
                    } else {
                        System.out.println("2222222222");
                        ed_deal_jine.setHint("可用份额" + String.format("%.2f", Double.parseDouble(availbal)) + "份");
                        availbal_tv.setText(String.format("%.2f", Double.parseDouble(availbal)) + "");
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.pic2_card);
                    Drawable drawable2 = ContextCompat.getDrawable(getActivity(),R.drawable.icon_xiangqing);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    drawable2.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    availbal_bank.setCompoundDrawables(drawable, null, null, null);
                    availbal_bank.setText(BankInformation.getBankName(result.getChannelid()));
                    show_pay_bank_type.setCompoundDrawables(drawable, null, null, null);
                    show_pay_bank_type.setText(BankInformation.getBankName(result.getChannelid()));
                    tv_moneyin.setText("("+BankInformation.getBankName(channelid)+"尾号"+result.getDepositaccount().substring(result.getDepositaccount().length()-4,result.getDepositaccount().length())+")");
                    tv_xiee.setText(BankInformation.getBankName(channelid)+"(尾号"+result.getDepositaccount().substring(result.getDepositaccount().length()-4,result.getDepositaccount().length())+")");
                    // Updates the account that both redeem requests send.
                    transactionaccountid = result.getTransactionaccountid();
                }
            });
            return view;
        }

        /**
         * Holds one row's views so getView avoids findViewById when a row is recycled.
         */
        public class ViewHolder {
            ImageView bank_img;
            TextView bankname;
            TextView available_shares;
            LinearLayout linear;
            ImageView ivXuanzhong;
        }
    }
}
