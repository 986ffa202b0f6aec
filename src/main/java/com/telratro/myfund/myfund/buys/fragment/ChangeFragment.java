/*
 * Runs the fund-conversion screen inside a fund change-or-redeem activity. It reads the held fund
 * from the fragment arguments, then loads the minimum convertible share count and the trading days
 * over OkHttp, and lets the user pick a target fund and a source holding. The convert button
 * checks the share amount against that minimum and the available balance, then compares the stored
 * investor risk level with the target fund's level, prompting a risk test where needed. Passing
 * checks lead through fingerprint or a DES-encrypted trade password to zhuanhuan, which sends the
 * request and parses the XML-wrapped JSON reply. Network callbacks move their UI work back onto
 * the activity's main thread.
 */
package com.telratro.myfund.myfund.buys.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fuiou.pay.utils.ToastUtils;
import com.google.gson.Gson;
import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.buys.FundChangeOrRedeemActivity;
import com.telratro.myfund.myfund.buys.NewChangListActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.precisefinace.RelatedAgreementsActivity;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui_new.ConversionActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.CustomDialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.PrintUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.MyListView;
import com.telratro.myfund.view.ViewPagerForScrollView;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Expects its host to be a FundChangeOrRedeemActivity: activity1 is a cast of getActivity() and
 * supplies toasts, progress dialogs, the window manager and the input method service. Much of the
 * state lives in fields that network callbacks fill (change_min, the T/T+1/T+2 strings, the target
 * fund). The convert button checks targetFundCode and change_min before it reads any of them.
 */
public class ChangeFragment extends BaseFragment implements View.OnClickListener,OnDataReceivedListener {

    /**
     * time1 shows the weekday of the T+1 trading day and the net value date; ttdate is T+1
     * rewritten as yyyy-MM-dd so it can be parsed into datet.
     */
    TextView wkzhjj,time1;
    String ttdate;
    private Dialog dialog2;
    private CustomDialog customDialog;
    private TextView bottom_linear_dialog;
    private FundChangeOrRedeemActivity activity1;
    private TextView time;
    TextView bt_changeapply;
    private TextView cpzl;
    private TextView sp_changeapply_spinner;
    /**
     * Identifiers of the current source holding. They start from the argument RedeemSearchResult
     * and are overwritten when another holding is picked in the bottom sheet; fundCode, tano and
     * shareType are what the target-fund list activity receives.
     */
    private String fundCode, fundName, fundType, tano, shareType,channelid;
    private TextView tv_changeapply_range, tv_changeapply_keyongfene, del_edit, show, availbal_bank;
    TextView tv_changeapply_fundcode, tv_changeapply_fundname;
    private LinearLayout llTime;
    /**
     * newzh is an argument flag whose digits select which bundle key holds the holding;
     * transactionaccountid is sent with the conversion request and follows the chosen holding.
     */
    private String sessionId, newzh,transactionaccountid = "";
    private ImageView checkImg;
    /**
     * Every share amount on screen goes through this pattern, giving at least one integer digit
     * and exactly two decimals, e.g. 1234.5 becomes "1234.50".
     */
    DecimalFormat dft = new DecimalFormat("###0.00");
    Bundle bundle;
    EditText ed_changeapply_changefene;
    private EditText mPassWord;
    private View view;
    View inflate2, inflate1;
    /**
     * change_min is the per_min_36 value from initData2 and stays null until that call succeeds;
     * availablevol is the available share balance as a decimal string, used in the range text.
     */
    private String change_min, availablevol;
    /**
     * Target fund state, filled either by initData3 (first target in its list) or by
     * onActivityResult. changeTargetFund has the form "[code]name", and FxDj is the target's
     * numeric risk level that gets compared with risklevel.
     */
    private String changeTargetFund, targetFundCode, targetFundName,FxDj;
    /**
     * Trading-day labels in "MM月dd日" form, built by initHot from T+1, T and T+2.
     */
    String t1date,tdate,t2date;
    /**
     * Raw yyyyMMdd trading-day strings from the trade-day service; they stay empty until initHot's
     * reply arrives.
     */
    String T2 = "";
    String T1 = "";
    String T = "";
    ArrayAdapter<String> adapter;
    /**
     * Error text from the last failed conversion reply, handed to dialog.
     */
    String  msg;
    String[] rilever;
    Date datet;
    /**
     * The holding passed in the arguments. It is the same object held by the bundle, and picking
     * another holding writes the new identifiers into it through its setters.
     */
    RedeemSearchResult res;
    /**
     * Every holding of this fund across channels, listed by BankAdapter; getCount reads its size,
     * so the arguments must carry this list before the holding sheet is opened.
     */
    List<RedeemSearchResult> searchResults;
    private boolean stat = false;
    private Context activity;
    /**
     * today is yyyyMMdd so it can be compared as an integer with the last risk-test date.
     * risklevel is read from App once, when the view is first built, while riskleve reads App
     * again on each call.
     */
    private String today,risklevel;
    /**
     * Created anew by changeConfirm on every confirm and then used by touchIds.
     */
    private BiometricPromptManager manager;//指纹

    private CustomDialog.InputDialogListener inputDialogListener;

    String[] changeFundArray, changeTargetFundName, changeTargetFundCode;
    /**
     * After either unlock path, PassWord holds the URL-encoded DES ciphertext (the form App
     * stores) and nPassWord holds the unencoded ciphertext that zhuanhuan sends.
     */
    private String PassWord,nPassWord;
    ViewPagerForScrollView viewPager;
    /**
     * Gson result of initData3; its first entry supplies the default target fund.
     */
    ChangeBean changeBean;
    TextView tv_changeapply_feneDX,tv_changeapply_chiyoufene,tv_changeapply_dongjiefene;
    /**
     * Wraps the reply body while zhuanhuan's XML pull parser reads it; closed when the parse loop
     * reaches END_DOCUMENT.
     */
    ByteArrayInputStream tInputStringStream = null;

    /**
     * Used when the fragment sits in a ViewPagerForScrollView; onCreateView then registers the
     * root view with the pager at position 1.
     */
    public ChangeFragment(ViewPagerForScrollView viewPager){
        this.viewPager=viewPager;
    }
    /**
     * The public no-argument constructor is the one the framework uses to recreate a fragment;
     * viewPager then stays null and the pager registration in onCreateView is skipped.
     */
    public ChangeFragment(){}
    /**
     * Builds and wires the view only once: later calls return the cached root, so field values and
     * listeners survive, but initHot runs on every call and refreshes the trading days. The
     * arguments bundle is required, and a missing "newzh" string or holding makes the first calls
     * throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.new_activity_new_change, container, false);
            risklevel = App.getContext().getRisklevel();
            activity1 = (FundChangeOrRedeemActivity) getActivity();
            // java.sql.Date serves only as a Date here, formatted as yyyyMMdd for the integer
            // comparison with the last test date.
            today = new SimpleDateFormat("yyyyMMdd").format(new java.sql.Date(System.currentTimeMillis()));
            bundle = this.getArguments();
            sessionId = App.getContext().getSessionid();
            newzh = this.bundle.getString("newzh");
            // contains("1") is tested first, so a value holding both digits takes this branch.
            // Only this branch reads an explicit "availablevol"; the others fall back to the
            // holding's own balance below.
            if (newzh.contains("1")){
                res = (RedeemSearchResult)bundle.getSerializable("RedeemSearchResultv");
                availablevol = bundle.getString("availablevol");
            }else  if (newzh.contains("2")){
                res = (RedeemSearchResult)bundle.getSerializable("RedeemSearchResultv");
            }else {
                res = (RedeemSearchResult) bundle.getSerializable("RedeemSearchResult");
            }

            // The fallback keeps availablevol non-null for the parse below and for the range text
            // in initData2.
            if (availablevol == null) availablevol = res.getAvailbal();
            searchResults = (List<RedeemSearchResult>) bundle.getSerializable("RedeemSearchResultvs");
            fundCode = res.getFundcode();
            fundName = bundle.getString("fundname");
            fundType = res.getFundtype();
            tano = res.getTano();
            shareType = res.getSharetype();
            channelid = res.getChannelid();
            bt_changeapply = (TextView) view.findViewById(R.id.bt_changeapply);
            llTime = (LinearLayout) view.findViewById(R.id.ll_time);
            tv_changeapply_fundname = (TextView) view.findViewById(R.id.tv_changeapply_fundname);
            tv_changeapply_fundcode = (TextView) view.findViewById(R.id.tv_changeapply_fundcode);
            sp_changeapply_spinner = (TextView) view.findViewById(R.id.sp_changeapply_spinner);
            bottom_linear_dialog = (TextView) view.findViewById(R.id.bottom_linear_dialog);
            tv_changeapply_range = (TextView) view.findViewById(R.id.tv_changeapply_range);
            tv_changeapply_keyongfene = (TextView) view.findViewById(R.id.tv_changeapply_keyongfene);
            ed_changeapply_changefene = (EditText) view.findViewById(R.id.ed_changeapply_changefene);
            del_edit = (TextView) view.findViewById(R.id.del_edit);
            show = (TextView) view.findViewById(R.id.show);
            cpzl = (TextView) view.findViewById(R.id.cpzl);
            availbal_bank = (TextView) view.findViewById(R.id.availbal_bank);
            time = (TextView) view.findViewById(R.id.time);
            time1 = (TextView) view.findViewById(R.id.time1);
            if (availablevol.substring(0,1).contains(".")){
                tv_changeapply_keyongfene.setText("0"+dft.format(Double.parseDouble(availablevol)));
            }else {
                tv_changeapply_keyongfene.setText(dft.format(Double.parseDouble(availablevol)));
            }
            // The watcher strips a leading decimal point from typed amounts; see textWatcher.
            ed_changeapply_changefene.addTextChangedListener(textWatcher);
            bottom_linear_dialog.setOnClickListener(this);
            sp_changeapply_spinner.setOnClickListener(this);
            availbal_bank.setOnClickListener(this);
            del_edit.setOnClickListener(this);
            bt_changeapply.setOnClickListener(this);
            cpzl.setOnClickListener(this);

            // Loads the minimum convertible amount for the starting fund; its reply fills
            // change_min and the range text and dismisses the host's progress dialog.
            initData2(res.getFundcode());
            // Colours two phrases of the agreement notice blue: the 22-character list of fund
            // documents and the 4-character risk notice. indexOf returns -1 for a phrase that is
            // missing from the layout text, and setSpan rejects a negative start, so the layout
            // string must contain both phrases exactly.
            String color = cpzl.getText().toString().trim();
            String color1 = "风险揭示";
            int fromIndex1 = color.indexOf("资料概要、基金合同、 招募说明书、客户维护费");
            int fromIndex2 = color.indexOf(color1);

            SpannableStringBuilder builder = new SpannableStringBuilder(color);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), fromIndex1, fromIndex1 + 22, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), fromIndex2, fromIndex2 + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            cpzl.setText(builder);


            // The channel id is shown as a bank name; BankAdapter later compares this very text to
            // decide which row gets the check mark.
            availbal_bank.setText(BankInformation.getBankName(res.getChannelid()));
            transactionaccountid= res.getTransactionaccountid();
            tv_changeapply_fundname.setText(res.getFundcodename());
            tv_changeapply_fundcode.setText(res.getFundcode());
            // Only set when the pager constructor was used.
            if(viewPager!=null)
                viewPager.setObjectForPosition(view,1);
        }

        // Sits outside the first-time block, so it repeats whenever the view is requested again.
        initHot();

        return view;
    }

    /**
     * Fetches the current trading days T, T+1 and T+2 as yyyyMMdd strings inside a "data" object.
     * The callback runs on an OkHttp worker thread and writes the fields directly.
     * onActivityResult turns them into the timing row, so that row is only meaningful once this
     * reply has arrived.
     */
    private void initHot(){
        OkHttp3Util.doGet(Url_8484.tradeDay, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A network failure is only reported; the trading-day fields keep their previous
                // values.
                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"initHot","onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once. Only an HTTP 200 reply is parsed; any other code is
                // dropped without a message.
                String json = response.body().string();
                int code = response.code();
                Log.e("返回数据成功22", "onResponse: " + json);
                if (code == 200) {
                    try {
                        // The reply's "data" field is itself JSON text, hence the second
                        // parseObject.
                        JSONObject object1 = JSON.parseObject(JSON.parseObject(json).getString("data"));
                        Log.e("返回数据成功22", "onResponse: " + object1);

//                T+1 当前T+1交易日   T 当前交易日     T+2当前T+2交易日

                        T1 = object1.getString("T+1");
                        T = object1.getString("T");
                        T2 = object1.getString("T+2");
                    // substring(4,6) is the month and substring(6) the day of a yyyyMMdd string,
                    // so "YYYYMMDD" becomes "MM月DD日". A null or shorter string throws, and the
                    // outer catch reports it.
                    t1date = T1.substring(4, 6) + "月" +T1.substring(6) + "日";
                    tdate = T.substring(4, 6) + "月" +T.substring(6) + "日";
                    t2date = T2.substring(4, 6) + "月" +T2.substring(6) + "日";
                    // Rebuilt as yyyy-MM-dd so T+1 can be parsed into datet, whose weekday
                    // onActivityResult displays.
                    ttdate = T1.substring(0,4)+"-"+T1.substring(4, 6)+"-"+T1.substring(6);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            datet = format.parse(ttdate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Log.e("返回数据成功22", "onResponse: " +tdate);

                    } catch (Exception e) {
                        // Any failure here leaves the fields not yet assigned at their earlier
                        // values and only reports the error.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"initHot","error");
                    }
                }
            }
        });
    }


    /**
     * Looks up fund parameters by code (condition) with the session id. XMLUtils.xmlReturn unwraps
     * the reply into JSON array text, and text containing "[]" counts as no data, leaving
     * change_min unchanged. Every non-failed reply, empty or not, dismisses the host's progress
     * dialog.
     */
    private void initData2(String condition) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sessionId", sessionId);
        map.put("condition", condition);
        OkHttp3Util.doGet2(Url.GET_DEALSEARCHONENEW, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Both callbacks switch to the main thread through the host activity because they
                // dismiss dialogs and touch views.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((FundChangeOrRedeemActivity)getActivity()).disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"initData2","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread, since reading it is network I/O that
                // Android does not allow on the main thread; only the resulting string is passed
                // into the Runnable.
                final String json = response.body().string();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null && !json.equals("")) {
                            String s = XMLUtils.xmlReturn(json,getActivity());
                            if (!s.contains("[]")) {
                                try {
                                    JSONArray jsonArray = new JSONArray(s);
                                    org.json.JSONObject jo = jsonArray.getJSONObject(0);
                                    // Only the first array element is used; its per_min_36 value
                                    // becomes the minimum share count checked by the convert
                                    // button.
                                    change_min= jo.getString("per_min_36");
                                    System.out.println("-----------------"+change_min);
                                    // Shows the minimum and the current balance with two decimals;
                                    // e.g. minimum "100" and balance "2500.5" give 100.00 and
                                    // 2500.50.
                                    tv_changeapply_range.setText("本基金转换范围（最低"+dft.format(Double.parseDouble(change_min))+ "份  当前可用"+dft.format(Double.parseDouble(availablevol))+"份）");
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"initData2","onResponse");
                                }
                            }
                            ((FundChangeOrRedeemActivity) getActivity()).disMissDialog();
                        }else {
                            ((FundChangeOrRedeemActivity) getActivity()).disMissDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the funds this holding can convert into, keyed by fund code, registrar code and share
     * class, and preselects the first one. An empty or unsuccessful reply shows the no-target
     * notice and leaves the target fields as they were.
     */
    private void initData3(String fundcode,String tano,String sharetype) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sessionId", sessionId);
        map.put("fundcode",fundcode);
        map.put("tano",tano);
        map.put("sharetype",sharetype);
        OkHttp3Util.doPost(Url.GET_CHANGEFORFUNDTWONEW, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request disables the convert button and greys it, so nothing
                        // can be submitted until the view is rebuilt.
                        bt_changeapply.setEnabled(false);
                        bt_changeapply.setBackgroundColor(-7829368);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null && !json.equals("")) {
                            // The extra "2" selects a different unwrapping mode in XMLUtils; Gson
                            // then parses the result into ChangeBean.
                            String s = XMLUtils.xmlReturn(json, getActivity(), "2");
                            try {
                               changeBean = new Gson().newBuilder().create().fromJson(s, ChangeBean.class);
                                // Short-circuit order matters: null is tested before getData and
                                // isSuccess is tested last. A null data list throws inside the try
                                // and is only reported.
                                if (changeBean == null || changeBean.getData().size() <= 0||!changeBean.isSuccess()){
                                    show.setText("没有可转换的目标基金");
                                    show.setVisibility(View.VISIBLE);
                                    sp_changeapply_spinner.setText("没有可转换的目标基金");
                                }else {
                                    show.setVisibility(View.GONE);
                                    ChangeBean.DataBean dataBean = changeBean.getData().get(0);
                                    // Builds the "[code]name" form that is later passed to the
                                    // result screen as the new fund's name.
                                    changeTargetFund = "[" + dataBean.getTargetfundcode() + "]" + dataBean.getFundname();
                                    targetFundCode = dataBean.getTargetfundcode();
                                    targetFundName = dataBean.getFundname();
                                    FxDj = dataBean.getRisklevel();
                                    sp_changeapply_spinner.setText(dataBean.getFundname());
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"initData","onResponse");
                            }

                        }
                    }
                });
            }
        });
    }



    //    转换确认
    private void changeConfirm() {
        // Picks the unlock method. When the stored "pay" touch-id setting contains "true" the
        // fingerprint prompt is used, otherwise the password dialog. The manager is created first
        // because touchIds depends on it.
        manager= BiometricPromptManager.from(getActivity(),"输入交易密码进行交易");
        String s = TouchId.getTouchId(getActivity(),"pay");
        if (s.contains("true")){
            touchIds();
        }else {
            inputPassword();
        }
    }
    /**
     * Fingerprint path. Without sensor hardware it only shows a toast and goes no further; with
     * hardware but no enrolled fingerprint it falls back to the password dialog.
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
                        // On success it takes the URL-encoded password saved in App and decodes
                        // it, so nPassWord ends up in the same unencoded ciphertext form that the
                        // password dialog produces.
                        PassWord = App.getContext().getEncodePassWord();

                        nPassWord = URLDecoder.decode(PassWord);
                        applyChage();
                    }

                    @Override
                    public void onFailed() {
                        // Failure, error and cancel only log; no conversion is sent from these
                        // callbacks.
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
            activity1.showToast("您的手机不支持指纹识别");
        }
    }
    /**
     * Shows a centred password dialog. Confirm encrypts the typed text with DES, URL-encodes it
     * and compares it with the encoded password stored in App, and only a match dismisses the
     * dialog and starts the conversion. inflate1 and mPassWord are replaced on each call, and they
     * are what KeyClose and showKeyboard act on.
     */
    private void inputPassword() {
        final Dialog dialog = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(getContext()).inflate(R.layout.new_pay_password_edit, null);
        ImageView close = inflate1.findViewById(R.id.close);
        TextView forget = inflate1.findViewById(R.id.forget);
        mPassWord = inflate1.findViewById(R.id.mPassWord);
        final TextView sure = inflate1.findViewById(R.id.sure);
        dialog.setContentView(inflate1);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Display d = activity1.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(p);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText receive the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyClose();
                dialog.dismiss();
            }
        });
        // The forget link dismisses the dialog and opens ConfirmInformationActivity with tar set
        // to "true".
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(activity, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
            }
        });
        // All three callbacks keep the confirm button blue while the field has text and grey while
        // it is empty; beforeTextChanged still sees the old text, so the later two settle the
        // final colour.
        mPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //在修改文字之前的回调,文字内容改变之前
                if (mPassWord.getText().toString().length()>0){
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                }else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mPassWord.getText().toString().length()>0){
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                }else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPassWord.getText().toString().length()>0){
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                }else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyClose();
                // With an empty field a click only hides the keyboard.
                if (mPassWord.getText().toString().length() > 0) {
                    try {
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // nPassWord keeps the raw ciphertext for the request, and PassWord is then
                    // URL-encoded to match the stored form. If encryption throws, the exception is
                    // only printed and PassWord keeps whatever it held before.
                    nPassWord = PassWord;
                    PassWord = URLEncoder.encode(PassWord);
                    // A mismatch keeps the dialog open so the password can be typed again.
                    if (!PassWord.equals(App.getContext().getEncodePassWord())){
                        activity1.showToastCenter("密码不正确，请重新输入");
                        return;
                    }
                    dialog.dismiss();
                    applyChage();
                }
            }
        });
        dialog.show();
        // Called from the main thread, so runOnUiThread runs showKeyboard at once, right after
        // dialog.show().
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }

    /**
     * Makes the password field focusable, focuses it and asks the input method service to show the
     * keyboard; before inputPassword has created the field it does nothing.
     */
    public void showKeyboard() {
        if (mPassWord != null) {
            mPassWord.setFocusable(true);
            mPassWord.setFocusableInTouchMode(true);
            //请求获得焦点
            mPassWord.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager)
                    mPassWord.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mPassWord, 0);
        }
    }

    /**
     * Hides the keyboard using the window token of the password dialog's content view; inflate1
     * has to be set by inputPassword first, as it is on both callers' paths.
     */
    private void KeyClose() {
        InputMethodManager imm = (InputMethodManager) activity1.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(inflate1.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * The single step between the two unlock paths and the request; both go through here.
     */
    void applyChage() {
        zhuanhuan();
    }


    /**
     * Only afterTextChanged does any work, and every edit first hides the error line.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int position, int cout, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int position, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable edt) {
            show.setVisibility(View.GONE);
            // The parentheses group the digit or dot test, which is then combined with the
            // non-empty test, needed because isDigitsOnly returns true for an empty string.
            if ((TextUtils.isDigitsOnly(ed_changeapply_changefene.getText().toString())||ed_changeapply_changefene.getText().toString().contains("."))&&!ed_changeapply_changefene.getText().toString().equals("")) {
                // When the trimmed text does not start with "0", a leading "." is dropped, so ".5"
                // becomes "5". setText fires this watcher again, so "..5" loses one dot per pass
                // and ends as "5".
                if (!ed_changeapply_changefene.getText().toString().trim().substring(0,1).contains("0")){
                    if (ed_changeapply_changefene.getText().toString().substring(0,1).contains(".")){//首位是小数点时去掉
                        ed_changeapply_changefene.setText(ed_changeapply_changefene.getText().toString().substring(1, ed_changeapply_changefene.getText().toString().length()));
                    }
                }
            }
        }
    };

    /**
     * Shows a message in the app's custom dialog with a single button that only closes it;
     * zhuanhuan uses it for the server's error text.
     */
    protected void dialog(String msg) {
        com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(getContext());
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Branches on the clicked view id for the views that onCreateView registered with this
     * listener. The convert branch is the main path: it checks that a target and a minimum exist,
     * validates the share amount, checks the risk-test state and risk levels, and then calls
     * changeConfirm.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.del_edit://清空文字
                ed_changeapply_changefene.setText("");
                break;
            // Both the target label and the prompt below it open the target list, and the reply
            // arrives in onActivityResult under request code 0.
            case R.id.sp_changeapply_spinner://转换目标基金
            case R.id.bottom_linear_dialog: {
                    Intent intent = new Intent(getContext(), NewChangListActivity.class);
                    intent.putExtra("tano", tano);
                    intent.putExtra("fundCode", fundCode);
                    intent.putExtra("shareType", shareType);
                    startActivityForResult(intent, 0);
                break;
            }
            case R.id.availbal_bank://选择转出持仓
                        // bankDialog2 builds a new sheet on each click and assigns it to dialog2
                        // before it is shown.
                        bankDialog2();
                        dialog2.show();
                break;
            case R.id.bt_changeapply:
                // targetFundCode is set only by initData3 or onActivityResult, and change_min only
                // by initData2, so the flow stops here until a target and the minimum are both
                // known.
                if (targetFundCode!=null&&change_min!=null) {
                    // These entries go into the fragment's own arguments bundle before any
                    // validation, so they are stored even when the checks below stop the flow.
                    bundle.putString("ChangeFenE",
                            ed_changeapply_changefene.getText().toString()
                                    .trim());
                    bundle.putString("ChangeTargetFund", changeTargetFund);
                    bundle.putString("TargetFundCode", targetFundCode);
                    bundle.putString("TargetFundName", targetFundName);
                    bundle.putSerializable("RedeemSearchResultCount", res);
                    System.out.println("targetFundCodetargetFundCode" + targetFundCode);
                    // Checks run in order: below the minimum, above the available balance, then
                    // zero. With minimum 100 and available 2500.00, an input of 50 hits the first
                    // branch, 3000 the second, and 100 passes. The upper bound is parsed from the
                    // displayed balance text, which picking a holding updates.
                    if (ed_changeapply_changefene.getText().toString().trim().length() != 0) {//判断份额是否为空
                        if (Double.parseDouble(ed_changeapply_changefene.getText().toString().trim()) < Double
                                .parseDouble(change_min.toString().trim())) {// 转换份额小于多少份时弹出提示信息
                            show.setText("份额输入有误，请重新输入！份额不能小于最低转换份额！");
                            show.setVisibility(View.VISIBLE);
                            PrintUtil.toast(getContext(), "份额输入有误，请重新输入！份额不能小于最低转换份额！");
                            return;
                        } else if (Double.parseDouble(ed_changeapply_changefene.getText()
                                .toString().trim()) > Double
                                .parseDouble(tv_changeapply_keyongfene.getText()
                                        .toString().trim())) {// 转换份额大于可用份额时弹出提示信息
                            show.setText("份额输入有误，请重新输入！份额不能大于可转换基金！");
                            show.setVisibility(View.VISIBLE);
                            PrintUtil.toast(getContext(), "份额输入有误，请重新输入！份额不能大于可转换基金！");
                            return;
                        }else if (Double.parseDouble(ed_changeapply_changefene.getText().toString().trim())==0){
                            show.setText("份额不能为0，请重新输入！");
                            show.setVisibility(View.VISIBLE);
                            return;
                        }
                        // An empty stored risk level means no risk test has been taken; the dialog
                        // offers to start one and nothing else happens.
                        if (risklevel.equals("")){
                            com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(getContext());
                            builder.setMessage("\n您好，您还未进行风险测评，请测评后进行定投\n");
                            builder.setTitle("尊敬的投资者");
                            builder.setPositiveButton("取消",
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0,
                                                            int arg1) {
                                            arg0.dismiss();
                                        }
                                    });
                            builder.setNegativeButton("前往测评",
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            Intent intent = new Intent(activity,
                                                    PersonalRiskTestFirstActivity.class);
                                            intent.putExtra("name", "");
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }

                                    });
                            builder.create().show();
                        }else {
                            // The parses below can throw on malformed or missing values, such as a
                            // null lastdatem, sign date or FxDj. Any such exception lands in the
                            // catch, which shows an error and sends the user to the login screen.
                            try {
                                // Both values are yyyyMMdd, so integer order matches date order; a
                                // lastdatem earlier than today asks for a new test. Each break
                                // inside this try leaves the switch.
                                if (Integer.parseInt(App.getContext().getLastdatem())<Integer.parseInt(today)){
                                    com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(getContext());
                                    builder.setMessage("\n您已经很久没有进行风险承受能力测评了，请您重新测评。\n");
                                    builder.setTitle("尊敬的投资者");
                                    builder.setPositiveButton("取消",
                                            new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface arg0,
                                                                    int arg1) {
                                                    arg0.dismiss();
                                                }
                                            });
                                    builder.setNegativeButton("重新测评",
                                            new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    Intent intent = new Intent(activity,
                                                            PersonalRiskTestFirstActivity.class);
                                                    intent.putExtra("name", "");
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                }

                                            });
                                    builder.create().show();
                                    break;
                                }
                                // A sign date before a fixed yyyyMMdd cutoff also demands a new
                                // risk test.
                                if (Integer.parseInt(App.getContext().getSigndate())<20170602){
                                    com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(getContext());
                                    builder.setMessage("\n您已经很久没有进行风险承受能力测评了，请您重新测评。\n");
                                    builder.setTitle("尊敬的投资者");
                                    builder.setPositiveButton("取消",
                                            new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface arg0,
                                                                    int arg1) {
                                                    arg0.dismiss();
                                                }
                                            });
                                    builder.setNegativeButton("重新测评",
                                            new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(activity,
                                                            PersonalRiskTestFirstActivity.class);
                                                    intent.putExtra("name", "");
                                                    startActivity(intent);
                                                }

                                            });
                                    builder.create().show();
                                    break;
                                }else if (risklevel.contains("01") && Integer.parseInt(FxDj) > 1){
                                    com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(getContext());
                                    builder.setMessage("\n抱歉，该基金风险等级为“"+riskLevel(FxDj)+"”，您是“"+riskleve()+"”投资者，只能转换风险等级为“低风险”的产品。\n");
                                    builder.setTitle("尊敬的投资者");
                                    builder.setPositiveButton("退出",
                                            new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface arg0,
                                                                    int arg1) {
                                                    arg0.dismiss();
                                                }
                                            });
                                    builder.setNegativeButton("重新测评",
                                            new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(activity,
                                                            PersonalRiskTestFirstActivity.class);
                                                    intent.putExtra("name", "");
                                                    startActivity(intent);
                                                }

                                            });
                                    builder.create().show();
                                    break;
                                }else if (Integer.parseInt(FxDj)<=Integer.parseInt(risklevel)){
                                    changeConfirm();
                                    break;
                                }else if (Integer.parseInt(FxDj)>Integer.parseInt(risklevel)) {
                                    com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(getContext());
                                    builder.setMessage("\n该基金风险等级为“" + riskLevel(FxDj) + "”，超出了您“"+riskleve()+"”风险承受能力。转换后可能面临“" + riskLevel(FxDj) + "”基金业绩波动风险。你确定转换吗？\n\n");
                                    builder.setTitle("尊敬的投资者");
                                    builder.setPositiveButton("取消",
                                            new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface arg0,
                                                                    int arg1) {
                                                    arg0.dismiss();
                                                }
                                            });
                                    builder.setNegativeButton("确定转换",
                                            new android.content.DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                    changeConfirm();
                                                }

                                            });
                                    builder.create().show();
                                    break;
                                }
                            } catch (Exception e) {
                                // Forces a fresh login; FLAG_ACTIVITY_CLEAR_TOP together with
                                // FLAG_ACTIVITY_NEW_TASK clears the activities above an existing
                                // login screen.
                                show.setText("登录信息异常,请重新登录");
                                show.setVisibility(View.VISIBLE);
                                Intent intent = new Intent(activity, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    } else {
                        show.setText("份额为空，请输入金额！");
                        show.setVisibility(View.VISIBLE);
                    }
                }else {
                    show.setText("无可转换基金");
                    show.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cpzl:
                // Opens the related agreements for the current source fund; fundCode and fundName
                // follow the last holding picked.
                Intent intents = new Intent(activity, RelatedAgreementsActivity.class);
                intents.putExtra("fundcode",fundCode);
                intents.putExtra("fundname",fundName);
                Log.e("获取到的基金名称以及code:", fundCode+"----"+fundName);
                startActivity(intents);
                break;
            default:
                break;
        }
    }
    /**
     * Takes the target list's reply when the result code is 0 and data is present, without
     * checking requestCode. It copies the target fields, swaps the prompt for the chosen name and
     * shows the timing row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==0) {
            if (data!=null) {
                changeTargetFund = data.getStringExtra("changeTargetFund");
                targetFundCode = data.getStringExtra("targetFundCode");
                targetFundName = data.getStringExtra("targetFundName");
                FxDj = data.getStringExtra("FxDj");
                Log.e("带回来的数据：",changeTargetFund+targetFundCode+targetFundName+FxDj);
                sp_changeapply_spinner.setVisibility(View.VISIBLE);
                sp_changeapply_spinner.setText(targetFundName);
                bottom_linear_dialog.setVisibility(View.GONE);
                llTime.setVisibility(View.VISIBLE);
                // Fund type "6" shows the T+2 date; every other type shows T+1.
                if (fundType.equals("6")){
                    time.setText(t2date);
                }else {
                    time.setText(t1date);
                }
                // The weekday shown is always that of T+1 (datet) and the net value date is T;
                // both come from initHot.
                String s = DateUtil.getWeekOfDate(datet);
                time1.setText(s+"（以"+tdate+"净值确认）");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as the Context used to build Intents in click handlers and dialogs.
        activity = context;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching calls OkHttp3Util.cancel, the same helper that issues every request in this
        // fragment.
        OkHttp3Util.cancel();
    }

    /**
     * Maps a level string to a risk label by substring, testing "1" to "5" in order, and the first
     * hit wins. So "01" gives the low label, "05" the high one, and a string containing none of
     * these digits gives "".
     */
    private String riskLevel(String level){
        return level.contains("1")?"低风险":level.contains("2")?"中低风险":
                level.contains("3")?"中风险":level.contains("4")?"中高风险":
                        level.contains("5")?"高风险":"";
    }
    /**
     * Maps the investor risk type, read again from App, from 1 to 5 onto its type name; other
     * numbers and a null level give "". A non-numeric level throws NumberFormatException, which
     * the convert branch's catch handles.
     */
    private String riskleve(){
        String string = "";
        if (App.getContext().getRisklevel()!=null){
            switch (Integer.parseInt(App.getContext().getRisklevel())){
                case 1:
                    string = "保守型";
                    break;
                case 2:
                    string = "稳健型";
                    break;
                case 3:
                    string = "平衡型";
                    break;
                case 4:
                    string = "成长型";
                    break;
                case 5:
                    string = "进取型";
                    break;
            }
        }else { string = "";}
        return string;
    }

    /**
     * 底部弹窗
     * 可用基金
     */

    private void bankDialog2() {
        // Builds a bottom sheet listing every holding in searchResults so the user can choose the
        // source channel; each open creates a new dialog and adapter.
        dialog2 = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
        inflate2 = LayoutInflater.from(getContext()).inflate(R.layout.single_dialog, null);
        dialog2.setContentView(inflate2);
        dialog2.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
        // The width is set to the display width so the sheet spans the screen.
        p.width = d.getWidth();
        dialog2.getWindow().setAttributes(p);
        dialog2.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog2.show();
        MyListView banklists = inflate2.findViewById(R.id.banklists);
        TextView tv_title = inflate2.findViewById(R.id.tv_title);
        tv_title.setText("选择转换持仓");
        BankAdapter adapter = new BankAdapter();
        banklists.setAdapter(adapter);
    }

    //银行adapter
    private class BankAdapter extends BaseAdapter {

        /**
         * searchResults must be non-null before the sheet opens, because the count is read
         * straight from it.
         */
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

        /**
         * Standard ViewHolder reuse: views are looked up once per inflated row and cached in its
         * tag. Each row shows the channel's icon, its bank name, and the available shares with two
         * decimals.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.single_dialog_item, null);
                viewHolder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                viewHolder.bank_img = (ImageView) convertView.findViewById(R.id.bank_img);
                viewHolder.bankname = (TextView) convertView.findViewById(R.id.bankname);
                viewHolder.available_shares = (TextView) convertView.findViewById(R.id.available_shares);
                viewHolder.ivXuanzhong = (ImageView) convertView.findViewById(R.id.iv_xuanzhong);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final RedeemSearchResult result = searchResults.get(position);
            viewHolder.bank_img.setImageResource(BankInformation.getBankIcon2(result.getChannelid()));
            viewHolder.bankname.setText(BankInformation.getBankName(result.getChannelid()));
            viewHolder.available_shares.setText(dft.format(Double.parseDouble(result.getAvailbal()))+"份");
            // The check mark compares bank names, not identifiers, so every row whose channel maps
            // to the current label is marked.
            if (availbal_bank.getText().toString().equals(BankInformation.getBankName(result.getChannelid()))) {
                viewHolder.ivXuanzhong.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivXuanzhong.setVisibility(View.GONE);
            }
            // Picking a row dismisses the sheet, copies the holding's identifiers into the fields
            // and into res, updates the balance and bank label, and reloads the minimum.
            // availablevol is set before initData2 because that reply prints it in the range text.
            // The chosen target fund is left unchanged.
            viewHolder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                    fundCode = result.getFundcode();
                    fundName = result.getFundcodename();
                    fundType = result.getFundtype();
                    channelid = result.getChannelid();
                    shareType = result.getSharetype();
                    tano = result.getTano();
                    res.setFundcode(fundCode);
                    res.setFundname(fundName);
                    res.setFundtype(fundType);
                    res.setChannelid(channelid);
                    res.setTano(tano);
                    transactionaccountid= result.getTransactionaccountid();
                    res.setSharetype(shareType);
                    availablevol = result.getAvailbal();

                    tv_changeapply_keyongfene.setText(dft.format(Double.parseDouble(result.getAvailbal())));
                    availbal_bank.setText(BankInformation.getBankName(result.getChannelid()));
                    initData2(result.getFundcode());
                }
            });
            return convertView;
        }

        /**
         * Caches a row's views so recycled rows skip findViewById.
         */
        public class ViewHolder {
            LinearLayout linear;
            ImageView bank_img, ivXuanzhong;
            TextView bankname, available_shares;
        }
    }




    /**
     * Sends the conversion: it shows the host's progress dialog, then issues a GET with the
     * session id, the DES-encrypted password, source fund, share amount, target fund, registrar
     * code and transaction account. The reply is XML whose "return" element carries JSON text.
     * Without "appsheetserialno" it is an error whose "msg" is shown; otherwise the serial number
     * opens ConversionActivity and a local notification is posted.
     */
    private void zhuanhuan() {
        activity1.showProgressDialog();
        RequestParams params = new RequestParams(getContext());
        params.put("sessionId", App.getContext().getSessionid());
        // nPassWord is the unencoded ciphertext; any lowercase "%2b" is turned back into "+" and
        // surrounding spaces are trimmed.
        params.put("passwd", nPassWord.replace("%2b","+").trim());
        params.put("fundcode", fundCode);
        // The amount is sent as typed; the convert button validated it before unlocking.
        params.put("applicationamount",ed_changeapply_changefene.getText().toString().trim());
        params.put("targetfundcode", targetFundCode);
        params.put("tano", tano);
        params.put("transactionaccountid", transactionaccountid);

        OkHttp3Util.doGet2(Url.GET_CHANGEFUNDTWODES, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity1.disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"initData","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (json != null && !json.equals("")) {
                                // The body string is turned back into bytes for the pull parser,
                                // which is told to read them as UTF-8.
                                tInputStringStream = new ByteArrayInputStream(json.getBytes());
                                XmlPullParser parser = Xml.newPullParser();
                                try {
                                    parser.setInput(tInputStringStream, "UTF-8");
                                    int eventType = 0;
                                    try {
                                        eventType = parser.getEventType();

                                        // Walks the events until END_DOCUMENT; only a START_TAG
                                        // named "return" is acted on, and its nextText is the JSON
                                        // reply.
                                        while (eventType != XmlPullParser.END_DOCUMENT) {
                                            switch (eventType) {
                                                case XmlPullParser.START_DOCUMENT:
                                                    break;
                                                case XmlPullParser.START_TAG:
                                                    if ("return".equals(parser.getName())) {
                                                        try {
                                                            String rt = parser.nextText();
                                                            System.out.println("<><><><><><><><><>"+rt);
                                                            try {
                                                                // A reply without the serial-number key is an error:
                                                                // its msg goes to dialog, and return leaves run(),
                                                                // ending the parse at that point.
                                                                if (!rt.contains("appsheetserialno")) {
                                                                    org.json.JSONObject jsonObject = new org.json.JSONObject(rt);
                                                                    msg = jsonObject.getString("msg");
                                                                    dialog(msg);
                                                                    activity1.disMissDialog();
                                                                    return;
                                                                } else {
                                                                    // The serial number marks success and is passed to
                                                                    // ConversionActivity together with the session id,
                                                                    // the "[code]name" of the target and the source
                                                                    // fund's name.
                                                                    String appsheetserialno = new org.json.JSONObject(rt).getString("appsheetserialno");
                                                                    activity1.disMissDialog();
                                                                    if (appsheetserialno == null) {
                                                                        ToastUtils.showToast("转换失败！！");
                                                                        return;
                                                                    } else {
                                                                        ToastUtils.showToast("转换成功！！");
                                                                        Intent intent = new Intent(activity1, ConversionActivity.class);
                                                                        intent.putExtra("appsheetserialno",appsheetserialno);
                                                                        intent.putExtra("sessionId",sessionId);
                                                                        intent.putExtra("newfundname",changeTargetFund);
                                                                        intent.putExtra("oldfundname",res.getFundcodename());
                                                                        startActivity(intent);
                                                                        // Builds notification text from type 12, today's
                                                                        // date, the source fund name, the amount and the
                                                                        // target, then posts it locally through
                                                                        // SimulateRequest.
                                                                        String str =SimulateRequest.getContext(12,DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4),res.getFundcodename(),ed_changeapply_changefene.getText().toString().trim(),null,changeTargetFund);
                                                                        SimulateRequest.sendLocalNotification(activity,str);
                                                                    }
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                // START_TAG has no break and falls through to this
                                                // break, which only leaves the switch before
                                                // parser.next.
                                                case XmlPullParser.END_TAG:

                                                    break;
                                            }
                                            try {
                                                eventType = parser.next();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        try {
                                            tInputStringStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (XmlPullParserException e) {
                                        e.printStackTrace();
                                    }
                                } catch (XmlPullParserException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            // Any other exception raised while handling the reply is reported
                            // through SimpleUtil.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"initData","error");
                        }
                    }
                });
            }
        });

    }

}
