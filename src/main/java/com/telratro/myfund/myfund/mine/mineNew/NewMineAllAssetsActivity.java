/*
 * Builds the account dashboard: total assets, yesterday's and accumulated profit split into fund,
 * hbb, fund-group and private parts, plus points, membership badge, qualified-investor date,
 * bank-card and profile prompts, a redemption notice and the unread-message icon. Every onResume
 * runs onResumes, which picks one of three layouts from the "sessionid" preference and App's id
 * card, then fires independent network requests. Each request callback moves its view work onto
 * the UI thread with runOnUiThread. Fields such as status1, HeGe, idResult and finish carry
 * results from those callbacks to later callbacks, to onViewClick and to the pull-to-refresh
 * poller in delay(). Whether amounts are shown or masked depends on App's eye flag, read by
 * setSeeStatus.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gyf.immersionbar.ImmersionBar;
import com.mob.pushsdk.MobPush;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.InvestorIdentityActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.BankList;
import com.telratro.myfund.beans.mine.PushItem;
import com.telratro.myfund.myfund.Account_opening.ImproveInformationActivity;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.Account_opening.UploadIDCardActivity;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.home.hengbaobao.NewHbbActivity;
import com.telratro.myfund.myfund.home.privatefund.IdCard;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.PrivateActivity;
import com.telratro.myfund.myfund.mine.group.FundPortfolioActivity;
import com.telratro.myfund.myfund.mine.publicassets.NewMinePublicAssetsActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.opt.myfound.utils.CommonUtils;
import com.telratro.myfund.myfund.ui.HeGeWebActivity;
import com.telratro.myfund.myfund.ui.SelectBankCard;
import com.telratro.myfund.myfund.ui_new.FundSelectActivity;
import com.telratro.myfund.myfund.ui_new.MyCardActivity;
import com.telratro.myfund.myfund.ui_new.IntegralShopActivity;
import com.telratro.myfund.myfund.ui_new.NewQualifiedInvestorActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.test.CalendarActivity;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.LoginStatus;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.ButtonDelayUtil;
import com.telratro.myfund.utils.DialogUtil;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.AlwaysMarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity overrides BaseActivity hooks: setContentView and initViews for setup, onViewClick
 * for clicks, and onReceiveData for execApi responses. Most network replies are XML-wrapped and
 * are passed through XMLUtils.xmlReturn before JSON parsing.
 */
public class NewMineAllAssetsActivity extends BaseActivity {

    /**
     * Integer part of the "pointchg" value from getUsIntegral. It is stored only, never displayed
     * here, and is "0" whenever the reply value is empty or starts with "0".
     */
    private String pointchg;
    /**
     * Integer part of "currpoint" from getUsIntegral, derived the same way as pointchg and shown
     * in Available_integral when it parses above zero.
     */
    private String currpoint;
    /**
     * Read from the launching Intent's "Flag" extra in setContentView, defaulting to 1 when the
     * extra is absent.
     */
    private int flag = 1;
    /**
     * "1" once GetMyActiveBankListnew finds at least one bank card, otherwise "0". onResumes
     * resets it to "0" before each request, so until the reply arrives the prompts behave as if no
     * card is bound. queryAllInfo and the bank callback read it to choose the visibility of
     * linear3 and Improve_information_linear.
     */
    private String status1 = "0";
    /**
     * Replaced by the parsed "banklist" array on every successful bank-list reply. Only its size
     * is used, to set status1 and isbk.
     */
    private List<BankList> bankLists = new ArrayList<>();
    TextView Available_integral, fundProfit, fund_zc, sumfundProfit;
    TextView group_zc, privateFundProfit, private_zc, hbbProfit, hbb_zc, sumhbbProfit;
    TextView sumfundGroupProfit, fundGroupProfit, sumprivateFundProfit;
    LinearLayout bankCardUnBind_linear, bind_card_tv_linear, Improve_information_linear;
    Button Improve_information, bankCardUnBind, bind_card_tv;
    /**
     * Set to "1" when the bank-list reply holds no cards and back to "0" when it holds some or
     * when onResumes starts a new request.
     */
    private String isbk = "0";
    /**
     * Name of a preferences file, taken in initViews from the "IDCard" key of the "Setting"
     * preferences. onResumes reads "loginTime" from this file.
     */
    private String FILE_NAME;
    /**
     * True once queryAllInfo received an "accountIdcard" object. The Improve_information click
     * then opens ImproveInformationActivity instead of the ID-card upload screen, so before that
     * reply arrives the upload screen is chosen.
     */
    private boolean idResult;
    /**
     * back, front and vailddate hold the matching fields of the last "accountIdcard" object and
     * are reset to "" when that object is missing.
     */
    private String back="";
    private String front="";
    private String vailddate="";
    ImageView message_iv;
    TextView sumprofit;
    private TextView tv_gm;
    /**
     * Qualified-investor dialog created by the linear8 click when HeGe is 0. getRiskFile dismisses
     * it at the end of the addInverstor → signFile → getRiskFile chain, which can only start from
     * that dialog's positive button.
     */
    private Dialog dialog;
    /**
     * Root view of the last bottom or risk dialog; showZw and fxcp both overwrite it.
     */
    private View inflate1;
    AlwaysMarqueeTextView tv_sh;
    LinearLayout ll_sh;
    /**
     * Investor status from renzheng: 0 means not qualified or unknown, 1 means ordinary or
     * professional qualified, 2 means any other flag value. The linear8 click routes on it, and
     * because it starts at 0, a tap before renzheng answers offers the investor dialog.
     */
    private int HeGe = 0;
    private View header;
    TextView logintime;
    /**
     * Completion flag polled by delay() to end a pull-to-refresh. The refresh listener clears it;
     * branches that have nothing to wait for set it at once, and getStaticData sets it when its
     * request ends either way.
     */
    private boolean finish;

    @SuppressLint("SetTextI18n")
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_new_my_assets);
        // Runs during BaseActivity's setContentView hook, so the extra is read before initViews.
        flag = getIntent().getIntExtra("Flag", 1);
    }

    LinearLayout Card_linear;
    LinearLayout Updating_linear, linear4, linear9;
    ImageView Unread_quantity, display_eyes;
    TextView Updating;
    CardView unlogin_linear;
    TextView Earn_points_login;
    RelativeLayout message;
    LinearLayout linear1;
    CardView linear10;
    CardView linear2, linear3, linear5, linear6, linear7, linear8;
    private TextView tv_simurz;
    TextView userName, allAsset, profit;
    ImageView setting,Gender_portrait,Membership_logo;
    LinearLayout member_linear, diagnosis_linear, account_linear, abouts_linear;
    private View finish1;
    TextView gotoLogin;
    SmartRefreshLayout swipe_refresh;
    LinearLayout logined;
    private View view_unlogin, view_login;
    /**
     * Today's date in the ONLY_DAY2 pattern. It is compared with App's lastdatem in the delayed
     * risk check and refreshed right before that comparison.
     */
    private String nowDate ;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        // Must run before onResumes, which uses FILE_NAME to look up "loginTime".
        FILE_NAME = (String) SPUtils.get(this, "Setting", "IDCard", "");
        header = findViewById(R.id.header);
        finish1 = header.findViewById(R.id.ll_top_layout_left_view);
        // titleBar(header) makes ImmersionBar pad the header view so it sits below the status bar.
        ImmersionBar.with(this).titleBar(header).init();
        // The header's left view is hidden on this screen.
        finish1.setVisibility(View.GONE);
        swipe_refresh = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);
        linear1 = (LinearLayout) findViewById(R.id.linear1);
        logined = (LinearLayout) findViewById(R.id.logined);
        view_unlogin = findViewById(R.id.view_unLogin);
        view_login = findViewById(R.id.view_login);
        linear4 = (LinearLayout) findViewById(R.id.linear4);
        linear9 = (LinearLayout) findViewById(R.id.linear9);
        tv_gm = findViewById(R.id.tv_gongmu);

        account_linear = (LinearLayout) findViewById(R.id.account_linear);
        member_linear = (LinearLayout) findViewById(R.id.member_linear);
        diagnosis_linear = (LinearLayout) findViewById(R.id.diagnosis_linear);
        Card_linear = (LinearLayout) findViewById(R.id.Card_linear);
        abouts_linear = (LinearLayout) findViewById(R.id.abouts_linear);
        linear2 = (CardView) findViewById(R.id.linear2);
        unlogin_linear = (CardView) findViewById(R.id.unlogin_linear);
        linear3 = (CardView) findViewById(R.id.linear3);
        linear5 = (CardView) findViewById(R.id.linear5);
        linear6 = (CardView) findViewById(R.id.linear6);
        linear7 = (CardView) findViewById(R.id.linear7);
        linear8 = (CardView) findViewById(R.id.linear8);
        linear10 = (CardView) findViewById(R.id.linear10);

        tv_simurz = findViewById(R.id.tv_simurz);

        Gender_portrait=findViewById(R.id.Gender_portrait);
        Membership_logo=findViewById(R.id.Membership_logo);

        setting = (ImageView) findViewById(R.id.setting);
        message_iv = (ImageView) findViewById(R.id.message_iv);
        Unread_quantity = (ImageView) findViewById(R.id.Unread_quantity);
        display_eyes = (ImageView) findViewById(R.id.display_eyes);
        message = (RelativeLayout) findViewById(R.id.message);
        bind_card_tv = (Button) findViewById(R.id.bind_card_tv);//绑定银行卡
        Improve_information = (Button) findViewById(R.id.Improve_information);//完善资料
        bankCardUnBind = (Button) findViewById(R.id.bankCardUnBind);
        userName = (TextView) findViewById(R.id.userName);
        Available_integral = (TextView) findViewById(R.id.Available_integral);//可用积分
        Earn_points_login = (TextView) findViewById(R.id.Earn_points_login);
        allAsset = (TextView) findViewById(R.id.allAsset);
        profit = (TextView) findViewById(R.id.profit);
        sumprofit = (TextView) findViewById(R.id.sumprofit);
        gotoLogin = (TextView) findViewById(R.id.gotoLogin);
        fund_zc = findViewById(R.id.fund_zc);

        sumfundProfit = findViewById(R.id.sumfundProfit);
        fundProfit = findViewById(R.id.fundProfit);
        hbb_zc = findViewById(R.id.hbb_zc);

        sumhbbProfit = findViewById(R.id.sumhbbProfit);
        hbbProfit = findViewById(R.id.hbbProfit);
        group_zc = findViewById(R.id.group_zc);

        sumfundGroupProfit = findViewById(R.id.sumfundGroupProfit);
        fundGroupProfit = findViewById(R.id.fundGroupProfit);
        private_zc = findViewById(R.id.private_zc);
        sumprivateFundProfit = findViewById(R.id.sumprivateFundProfit);
        privateFundProfit = findViewById(R.id.privateFundProfit);


        bind_card_tv_linear = findViewById(R.id.bind_card_tv_linear);
        bankCardUnBind_linear = findViewById(R.id.bankCardUnBind_linear);
        Improve_information_linear = findViewById(R.id.Improve_information_linear);
        Updating = findViewById(R.id.Updating);
        Updating_linear = findViewById(R.id.Updating_linear);
        logintime = findViewById(R.id.logintime);
        ll_sh = findViewById(R.id.ll_sh);
        tv_sh = findViewById(R.id.tv_sh);

        nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);
        // The ids registered in initClick are exactly the ones onViewClick's switch handles.
        initClick();


        // LoginStatus 2 is the fully opened account state; the same values route clicks in
        // onViewClick (0 login, 1 open-account dialog, 2 feature). Only in state 2 is
        // pull-to-refresh wired and the delayed risk re-check scheduled.
        if (LoginStatus.getLoginStatus(this) == 2) {
            swipe_refresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A pull clears finish, reruns the whole onResumes flow, then starts delay().
                    // delay() keeps reposting itself until some branch or callback sets finish
                    // back to true.
                    finish = false;
                    onResumes();
                    delay();
                }
            });
            // The 2000 ms wait gives earlier login calls time to fill App's lastdatem. If it is
            // still null, nothing happens, including no redemption-notice refresh.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (App.getContext().getLastdatem() != null) {
                        String lastdatem = App.getContext().getLastdatem().trim();
                        nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);
                        GetredeemNotice();
                        Log.e("到期时间", "onResumes: "+lastdatem );
                        // The risk dialog opens only for a lastdatem longer than one character
                        // when isDateOneBigger's result string has no "1" in it. onReceiveData
                        // stores "0" for a blank lastdate; that value has length 1, so it never
                        // triggers fxcp.
                        if (lastdatem != null && lastdatem.length() > 1
                                && !DateUtil.isDateOneBigger(lastdatem, nowDate, DateUtil.DatePattern.ONLY_DAY2).contains("1")) {
                            fxcp();
                            Log.e("风险测评", "initViews: 进行" );
                        }else {
                            Log.e("风险测评", "initViews: 不进行" );
                        }
                    }


                }
            }, 2000);
        }
        // The listener reacts only to "FundGroup". On success with that link, and on error when a
        // session id and id card both exist, it hides the fund-group card linear7. onResumes also
        // sets linear7 GONE in every branch.
        DynamicLinkUtil.getInstance().setDynamicLinkListener(new DynamicLinkUtil.DynamicLinkListener() {
            @Override
            public void success(String dynamicLink, RequestParams requestParams) {
                // Views are touched only inside runOnUiThread, so the listener can be invoked from
                // any thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dynamicLink.equals("FundGroup")) {
                            linear7.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void error(String s, RequestParams requestParams) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same login test as onResumes: a non-empty "sessionid" in the "Setting"
                        // preferences.
                        SharedPreferences sp = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                        String sessionid = sp.getString("sessionid", "");
                        if (sessionid != null && !sessionid.isEmpty() && App.getContext().getIdCard() != null) {
                            linear7.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });


    }

    /**
     * Fires every refresh request each time the screen returns to the foreground. An exception
     * thrown while starting them only dismisses the progress dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // All six amount labels are empty only before any amount or mask has been written. The
            // spinner therefore shows on the first display, and later resumes refresh behind the
            // existing numbers.
            if (allAsset.getText().toString().length() == 0 && profit.getText().toString().length() == 0 && fund_zc.getText().toString().length() == 0 && hbb_zc.getText().toString().length() == 0 && group_zc.getText().toString().length() == 0 && private_zc.getText().toString().length() == 0) {
                showProgressDialog();
            }
            onResumes();
            if (LoginStatus.getLoginStatus(this) == 2) {
                // Runs in addition to the call inside the delayed risk check of initViews, so both
                // replies write the same tv_gm label.
                GetredeemNotice();
            }
            // The current status is passed, but getLoginShow ignores its argument.
            getLoginShow(LoginStatus.getLoginStatus(this));
            findGroupHide();
            disMissDialog();
        } catch (Exception e) {
            disMissDialog();
        }

    }

    /**
     * Makes the assets card and the five menu entries visible whatever type is given. onResumes
     * calls it with 0, 1 or 2 on every branch.
     */
    private void getLoginShow(int type) {
        linear10.setVisibility(View.VISIBLE);
        account_linear.setVisibility(View.VISIBLE);
        member_linear.setVisibility(View.VISIBLE);
        diagnosis_linear.setVisibility(View.VISIBLE);
        Card_linear.setVisibility(View.VISIBLE);
        abouts_linear.setVisibility(View.VISIBLE);
    }

    /**
     * Decides the layout in three cases. No session gives the logged-out view. A session whose id
     * card equals the value deleteAccount writes gives the bind-card view. A session with any
     * other id card gives the full view, which starts the private-fund login, investor-status,
     * points, membership and asset requests. A session with no id card at all falls back to the
     * logged-out view.
     */
    private void onResumes() {
        // The bank list is only requested for a real id card. The value deleteAccount writes and a
        // missing card skip it here, though the bind-card branch below requests it anyway.
        if (App.getContext().getIdCard() != null && !App.getContext().getIdCard().equals("123456")) {
            if (App.getContext().getBanklistnew() != null) {
                status1 = "0";
                isbk = "0";
                Map<String, String> map = new HashMap<>();
                map.put("custno", App.getContext().getCustno());
                GetMyActiveBankListnew(map);
            } else {
                status1 = "0";
                Map<String, String> map = new HashMap<>();
                map.put("custno", App.getContext().getCustno());
                GetMyActiveBankListnew(map);
            }
        }
        SharedPreferences sp = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        String sessionid = sp.getString("sessionid", "");
        //判断是否登录
        if (sessionid == null || sessionid.isEmpty()) {
            disMissDialog();
            view_login.setVisibility(View.GONE);
            view_unlogin.setVisibility(View.VISIBLE);
            logintime.setVisibility(View.INVISIBLE);
            linear1.setVisibility(View.VISIBLE);
            userName.setText("未登录");
            //会员标识
            Membership_logo.setVisibility(View.GONE);
            //会员小卡片
            linear9.setVisibility(View.GONE);
            //可用积分
            Available_integral.setVisibility(View.GONE);
            Earn_points_login.setVisibility(View.GONE);
            //设置图标
            setting.setVisibility(View.GONE);
            message.setVisibility(View.GONE);

            linear2.setVisibility(View.GONE);
            linear3.setVisibility(View.GONE);
            linear4.setVisibility(View.GONE);
            linear5.setVisibility(View.GONE);
            linear6.setVisibility(View.GONE);
            linear7.setVisibility(View.GONE);
            linear8.setVisibility(View.GONE);
            //未登录时按钮
            unlogin_linear.setVisibility(View.VISIBLE);
            getLoginShow(0);
            finish = true;
        } else {
            if (App.getContext().getIdCard() != null) {
                // The customer number becomes the push alias, so pushes are tied to this customer.
                MobPush.setAlias(App.getContext().getCustno());
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.VISIBLE);
                linear3.setVisibility(View.VISIBLE);
                linear4.setVisibility(View.VISIBLE);
                linear5.setVisibility(View.VISIBLE);
                linear6.setVisibility(View.VISIBLE);
                linear7.setVisibility(View.GONE);
                linear8.setVisibility(View.VISIBLE);
                setting.setVisibility(View.VISIBLE);
                message.setVisibility(View.VISIBLE);
                Available_integral.setVisibility(View.VISIBLE);
                Earn_points_login.setVisibility(View.VISIBLE);
                unlogin_linear.setVisibility(View.GONE);
                String eye = App.getContext().getEye();
                // The eye icon mirrors App's eye flag: "false" shows icon_yin, and setSeeStatus
                // masks amounts whenever the flag does not parse as true.
                if (eye.equals("false")) {
                    display_eyes.setImageResource(R.drawable.icon_yin);
                } else {
                    display_eyes.setImageResource(R.drawable.icon_zong);
                }

                // Bind-card state: no user name or login time, the default avatar, and the
                // unbound-card prompt. setSeeStatus here either writes zeros or masks amounts, and
                // finish is set because this branch does not wait on getStaticData.
                if (App.getContext().getIdCard().equals("123456")) {
                    logintime.setVisibility(View.GONE);
                    disMissDialog();
                    Membership_logo.setVisibility(View.GONE);
                    logined.setVisibility(View.GONE);
                    bankCardUnBind_linear.setVisibility(View.VISIBLE);
                    Gender_portrait.setImageResource(R.drawable.unlogin_icon);
                    getLoginShow(1);
                    finish = true;
                    setSeeStatus();
                    linear3.setVisibility(View.VISIBLE);
                    Map<String, String> map = new HashMap<>();
                    map.put("custno", App.getContext().getCustno());
                    GetMyActiveBankListnew(map);
                    status1 = "0";


                } else {
                    bankCardUnBind_linear.setVisibility(View.GONE);
                    userName.setText(App.getContext().getDepositacctName());
                    logined.setVisibility(View.VISIBLE);
                    // The default built from the current minute is never displayed, because the
                    // label is only shown when the "loginTime" key actually exists.
                    String loginTime = (String) SPUtils.get(this, FILE_NAME, "loginTime", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_MINUTE).replace("-", "/"));
                    if (SPUtils.contains(this, FILE_NAME, "loginTime")) {
                        logintime.setText("上次登录时间 " + loginTime);
                        logintime.setVisibility(View.VISIBLE);
                    } else {
                        logintime.setVisibility(View.INVISIBLE);
                    }
                    getLoginShow(2);
                    // The customer number is restored from preferences before the requests below
                    // run, since getStaticData, pushList and the bank-list call all send App's
                    // custno.
                    if (SPUtils.contains(this, "Setting", "custno")) {
                        String custno = (String) SPUtils.get(this, "Setting", "custno", "");
                        App.getContext().setCustno(custno);
                    }
                    regetSM();
                    renzheng();
                    //积分获取
                    getUsIntegral();
                    //会员
                    member();
                    setData();
                    setSeeStatus();
                    // The first-touch prompt is shown once. The preference flag is cleared here,
                    // while App's in-memory flag is cleared only by a button in showZw.
                    if (App.getContext().isFirstTouch()) {
                        showZw();
                        SharedPreferences sharedPreferences1 = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreferences1.edit();
                        edit.putBoolean("isFirstTouch", false);
                        edit.apply();
                    }
                }
                // The unread-message check runs for both the bind-card and the full-account cases,
                // but not for logged-out users.
                pushList();
                view_login.setVisibility(View.VISIBLE);
                view_unlogin.setVisibility(View.GONE);
            } else {
                disMissDialog();
                view_login.setVisibility(View.GONE);
                view_unlogin.setVisibility(View.VISIBLE);
                logintime.setVisibility(View.INVISIBLE);
                linear1.setVisibility(View.VISIBLE);
                userName.setText("未登录");
                //会员标识
                Membership_logo.setVisibility(View.GONE);
                //会员小卡片
                linear9.setVisibility(View.GONE);
                //可用积分
                Available_integral.setVisibility(View.GONE);
                Earn_points_login.setVisibility(View.GONE);
                //设置图标
                setting.setVisibility(View.GONE);
                message.setVisibility(View.GONE);

                linear2.setVisibility(View.GONE);
                linear3.setVisibility(View.GONE);
                linear4.setVisibility(View.GONE);
                linear5.setVisibility(View.GONE);
                linear6.setVisibility(View.GONE);
                linear7.setVisibility(View.GONE);
                linear8.setVisibility(View.GONE);
                //未登录时按钮
                unlogin_linear.setVisibility(View.VISIBLE);
                getLoginShow(0);
                finish = true;
            }
        }
    }

    /**
     * Requests per-category unread counts for the customer and swaps the message icon. The icon is
     * left untouched on failure or when the reply cannot be parsed.
     */
    private void pushList() {
        Map<String, String> map = new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url.pushList, map, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.e("==失败返回==：", "" + e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "pushList", "onFailure");
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String json = response.body().string();
                Log.e("==未读消息数量成功返回==：", "NewMineAllAssetsActivity  " + json);
                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // The reply is unwrapped by XMLUtils and mapped onto PushItem. A
                                // missing category object throws NullPointerException, which the
                                // catch below reports.
                                PushItem pushItem = JSON.parseObject(XMLUtils.xmlReturn(json, NewMineAllAssetsActivity.this), PushItem.class);
                                PushItem.TransactionBean transaction = pushItem.getTransaction();
                                PushItem.RemindBean remind = pushItem.getRemind();
                                PushItem.InformationBean information = pushItem.getInformation();
                                PushItem.NoticeBean notice = pushItem.getNotice();
                                String num = transaction.getNum();
                                String remindNum = remind.getNum();
                                String infoNum = information.getNum();
                                String sysNum = notice.getNum();
                                // A count counts as "nothing unread" when it contains "|" or
                                // parses to 0. With counts "0", "0", "0", "0" the plain icon
                                // shows; if any one is "2", the new-message icon shows. A blank
                                // count reaches Integer.parseInt and throws, so the icon stays as
                                // it was.
                                if ((!StringUtils.isTrimEmpty(num) && num.contains("|") || Integer.parseInt(num) == 0) && (!StringUtils.isTrimEmpty(remindNum) && remindNum.contains("|") || Integer.parseInt(remindNum) == 0) && (!StringUtils.isTrimEmpty(infoNum) && infoNum.contains("|") || Integer.parseInt(infoNum) == 0) && (!StringUtils.isTrimEmpty(sysNum) && sysNum.contains("|") || Integer.parseInt(sysNum) == 0)) {
                                    message_iv.setImageResource(R.drawable.icon_message);
                                } else {
                                    message_iv.setImageResource(R.drawable.icon_message_new);
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "pushList", "onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Bottom sheet, as wide as the display, offering to change a setting on first use; it cannot
     * be closed by tapping outside. Both buttons clear the "isFirstTouch" preference and App's
     * flag, so onResumes will not show the sheet again.
     */
    private void showZw() {
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.mine_zw_first, null);
        ImageView goSet = inflate1.findViewById(R.id.goset);
        TextView skip = inflate1.findViewById(R.id.skip);
        dialog.setContentView(inflate1);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window work with the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(false);
        goSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Log.e(TAG, "onClick: 去设置页面");
                SharedPreferences sharedPreferences = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("isFirstTouch", false);
                edit.apply();
                App.getContext().setFirstTouch(false);
                // Opens SetingActivity after the flags are cleared, so returning to this screen
                // does not reopen the sheet.
                startActivity(new Intent(NewMineAllAssetsActivity.this, SetingActivity.class));
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("isFirstTouch", false);
                // commit writes synchronously, unlike the apply used by the other button.
                edit.commit();
                App.getContext().setFirstTouch(false);
                // Skipping leads to the follow-up notice from initDialog before the sheet closes.
                NewMineAllAssetsActivity.this.initDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the project's custom dialog with a single message; both buttons only dismiss it.
     */
    private void initDialog() {
        com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle, R.layout.customdialog5);
        dialog.setTitle(null);
        dialog.setMessage("之后如需开启，可在“我的-账户管理”中设置");
        dialog.setYesOnclickListener("确定", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        // getGenderByIdCard's result is checked for "1" and then "2". Any other result leaves the
        // current avatar in place.
        if (IdCard.getGenderByIdCard(App.getContext().getIdCard()).contains("1")) {
            Gender_portrait.setImageResource(R.drawable.touxiang);
        } else if (IdCard.getGenderByIdCard(App.getContext().getIdCard()).contains("2")) {
            Gender_portrait.setImageResource(R.drawable.assets_woman);
        }

        linear1.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the server on a new Thread whether the id card holds a membership, and shows
     * Membership_logo only for an explicit true. A failure, a null parse result or a false flag
     * hide the badge.
     */
    private void member() {
        final Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("identify", App.getContext().getIdCard());
                    Log.d("是否是点财通会员成功返回", App.getContext().getIdCard());
                    // postJson takes a callback, and both callback paths move their view updates
                    // onto the UI thread themselves.
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, jsonObject, new Callback() {
                        @Override
                        public void onFailure(final Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "member", "onFailure");
                                    disMissDialog();
                                    Membership_logo.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            final String s = response.body().string();
                            Log.e("==是否是点财通会员成功返回==：", s);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        try {
                                            linear1.setVisibility(View.VISIBLE);
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(s, NewMineAllAssetsActivity.this, "2"));
                                            if (object == null) {
                                                Membership_logo.setVisibility(View.GONE);
                                                return;
                                            }
                                            if (object.getBoolean("success")) {
                                                JSONArray jsonArray = object.getJSONArray("data");
                                                if (jsonArray.size() > 0) {
                                                    String memberflag = jsonArray.getJSONObject(0).getString("IsMember");
                                                    // Boolean.parseBoolean accepts only "true", ignoring
                                                    // case, so "1", "yes" or a missing field hide the
                                                    // badge. An empty data array leaves the badge as it
                                                    // was.
                                                    if (memberflag != null && Boolean.parseBoolean(memberflag)) {
                                                        Membership_logo.setVisibility(View.VISIBLE);
                                                    } else {
                                                        Membership_logo.setVisibility(View.GONE);
                                                    }
                                                }
                                            } else {
                                                // When the server reports failure, its message is
                                                // shown and the badge is left unchanged.
                                                showToastCenter(object.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "member", "onResponse");
                                        }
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

    //当前持有的积分查询
    private void getUsIntegral() {
        // Queries the held points on a new Thread and writes "可用积分：" plus the integer part, or 0
        // on failure, on a null parse result, or for a non-positive balance.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    Log.d("测试666", App.getContext().getIdCard());
                    jsonObject.put("identify", App.getContext().getIdCard());
                    // type "0" is sent with the id card, and getStaticData sends the same value.
                    jsonObject.put("type", "0");
                    OkHttp3Util.postJson(Url.GETUSINTEGRAL, jsonObject, new Callback() {
                        @Override
                        public void onFailure(final Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getUsintegral", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    Available_integral.setText("可用积分：" + 0);
                                }
                            });
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            final String pointString = response.body().string();
                            Log.e("==当前持有的积分查询成功返回==：", pointString);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        try {
                                            String replace = pointString;
                                            replace = XMLUtils.xmlReturn(replace, NewMineAllAssetsActivity.this, "2");
                                            linear1.setVisibility(View.VISIBLE);
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(replace);
                                            if (object == null) {
                                                Available_integral.setText("可用积分：" + 0);
                                                return;
                                            }
                                            if (object.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonObject = object.getJSONObject("data");
                                                String currpointValue = jsonObject.getString("currpoint");
                                                String pointchgValue = jsonObject.getString("pointchg");
                                                if (currpointValue != null && currpointValue.length() > 0) {
                                                    // Keeps the text before the first dot: "1250.00"
                                                    // becomes "1250". Any value starting with "0"
                                                    // becomes "0". A value without a dot makes substring
                                                    // throw, which the catch reports, and the label
                                                    // keeps its old text.
                                                    if (currpointValue.substring(0, 1).equals("0")) {
                                                        currpoint = "0";
                                                    } else {
                                                        currpoint = currpointValue.substring(0, currpointValue.indexOf("."));
                                                    }
                                                } else {
                                                    currpoint = "0";
                                                }
                                                if (pointchgValue != null && pointchgValue.length() > 0) {
                                                    if (pointchgValue.substring(0, 1).equals("0")) {
                                                        pointchg = "0";
                                                    } else {
                                                        pointchg = pointchgValue.substring(0, pointchgValue.indexOf("."));
                                                    }
                                                } else {
                                                    pointchg = "0";
                                                }
                                                // A negative balance such as "-3.00" yields "-3",
                                                // which is not above zero, so 0 is displayed.
                                                if (Integer.parseInt(currpoint) > 0) {
                                                    Available_integral.setText("可用积分：" + currpoint);
                                                } else {
                                                    Available_integral.setText("可用积分：" + 0);
                                                }
                                            } else {
                                                showToastCenter(object.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getUsintegral", "onResponse");
                                        }
                                    }
                                    // Also runs when the response is unsuccessful, so the spinner
                                    // never outlives this request.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getUsintegral", "error");
                }
            }
        };
        thread.start();
    }

    /**
     * Fetches qualified-investor status on a new Thread, sets HeGe for the linear8 click, and
     * shows tv_simurz with the expiry date only when the flag is "1" or "2" and "accrediteddate"
     * is non-empty.
     */
    private void renzheng() {
        getSharedPreferences("Setting", Context.MODE_PRIVATE).edit();
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("certificteno", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_INVESTOR_STATUS, object, new Callback() {
                        @Override
                        public void onFailure(final Call call, final IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                            Log.e("==失败返回==：", "" + e.toString());
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "onFailure");
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            final String s = response.body().string();
                            Log.e("==验证是否为合格投资者成功返回==：", s);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(s, NewMineAllAssetsActivity.this, "2"));
                                            if (object == null) {
                                                return;
                                            }
                                            if (object.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonObject = object.getJSONObject("data");

                                                // An empty or missing "accreditedflag" is treated
                                                // like not qualified: HeGe becomes 0.
                                                if (TextUtils.isEmpty(jsonObject.getString("accreditedflag"))) {
                                                    //普通，专业，都不是
                                                    HeGe = 0;
                                                    tv_simurz.setVisibility(View.GONE);
                                                } else {
                                                    //accreditedflag  0 非合格投资者 1 普通合格 2 专业合格
                                                    String accreditedflag = jsonObject.getString("accreditedflag");
                                                    if (accreditedflag.equals("1") || accreditedflag.equals("2")) {
                                                        HeGe = 1;
                                                        if (TextUtils.isEmpty(jsonObject.getString("accrediteddate"))) {
                                                            tv_simurz.setVisibility(View.GONE);
                                                        } else {
                                                            tv_simurz.setVisibility(View.VISIBLE);
                                                            String accrediteddate = jsonObject.getString("accrediteddate");
                                                            if (accreditedflag.equals("1")) {
                                                                tv_simurz.setText("普通合格投资者认证有效期至 " + accrediteddate);
                                                            } else {
                                                                //2=专业
                                                                tv_simurz.setText("专业合格投资者认证有效期至 " + accrediteddate);
                                                            }
                                                        }
                                                    } else if (accreditedflag.equals("0")) {
                                                        HeGe = 0;
                                                        tv_simurz.setVisibility(View.GONE);
                                                    } else {
                                                        // Any other flag value routes the linear8 click to
                                                        // NewQualifiedInvestorActivity instead of the
                                                        // investor dialog.
                                                        HeGe = 2;
                                                        //字段非0 非1 非2的其他值
                                                        tv_simurz.setVisibility(View.GONE);
                                                    }

                                                }
                                            } else {
                                                // A failure reply leaves HeGe at its previous value.
                                                showToastCenter(object.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "error");
                }
            }
        };
        thread.start();
    }

    /**
     * Currently only forwards to initLoginSm.
     */
    private void regetSM() {
        initLoginSm();
    }

    /**
     * Starts a second login, for the private-fund service, through execApi. onReceiveData handles
     * the GET_DEALLOGINTWODES2 reply and stores the "smsessionid" that getRiskFile later puts into
     * its page URL.
     */
    private void initLoginSm() {
        try {
            final RequestParams params = new RequestParams(getApplicationContext());
            // The DES output is Base64-like text. Replacing "+" with "%2b" keeps plus signs from
            // turning into spaces when the value travels as a query parameter.
            String idCard = MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY").replace("+", "%2b").trim();
            params.put("id", MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY").replace("+", "%2b").trim());
            params.put("passwd", App.getContext().getEncodePassWord());
            Log.e("私募登录地址：", "https://apptrade.tradeportal.example:9093/appwebsimu/ws/webapp-cxf/validLoginDES?passwd=***&id=" + idCard);
            execApi(ApiType.GET_DEALLOGINTWODES2, params);
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initLoginSm", "error");
        }
    }

    /**
     * Writes all amount labels from the eye flag and the login status. With eye on: status 1
     * writes zeros and sets finish; status 2 leaves finish to getStaticData's callback; other
     * statuses change nothing. With eye off: masks every label and sets finish.
     */
    private void setSeeStatus() {
        if (Boolean.parseBoolean(App.getContext().getEye())) {
            int status = LoginStatus.getLoginStatus(this);
            switch (status) {
                case 1:
                    // Status 1 has no assets to fetch, so zeros are written instead of calling
                    // getStaticData.
                    allAsset.setText("0.00");
                    profit.setText("0.00");
                    fundProfit.setText("0.00");
                    hbbProfit.setText("0.00");
                    fundGroupProfit.setText("0.00");
                    privateFundProfit.setText("0.00");
                    fund_zc.setText("0.00");
                    hbb_zc.setText("0.00");
                    group_zc.setText("0.00");
                    private_zc.setText("0.00");
                    finish = true;
                    break;
                case 2:
                    getStaticData();
                    break;
                default:
                    break;
            }
        } else {
            // Totals get five asterisks and per-product labels four. onViewClick's linear6 case
            // forwards the hbb texts as they stand, masked or not.
            allAsset.setText("*****");
            profit.setText("*****");
            sumprofit.setText("*****");
            fundProfit.setText("****");
            hbbProfit.setText("****");
            fundGroupProfit.setText("****");
            privateFundProfit.setText("****");

            fund_zc.setText("****");
            hbb_zc.setText("****");
            group_zc.setText("****");
            private_zc.setText("****");
            sumfundProfit.setText("****");
            sumhbbProfit.setText("****");
            sumfundGroupProfit.setText("****");
            sumprivateFundProfit.setText("****");

            finish = true;
        }
    }

    /**
     * Loads the asset summary for the customer and fills four product groups (fund, hbb, fund
     * group, private) plus the totals, each field in its own try so one bad value cannot block the
     * others. Only the first element of "data" is used.
     */
    @SuppressLint("SetTextI18n")
    private void getStaticData() {
        Map<String, String> map = new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        map.put("identify", App.getContext().getIdCard());
        map.put("type", "0");
        map.put("fundcode", "");
        OkHttp3Util.doPost(Url.staticDataTotal, map, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // finish is set on failure as well, so a pull-to-refresh stops even when the
                // network call fails.
                finish = true;
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                String string = response.body().string();
                // Set before parsing, so a malformed body still ends the refresh. The parse error
                // itself is only reported.
                finish = true;
                StaticDataTotalBeanType0 staticDataTotalBeanType0;
                try {
                    staticDataTotalBeanType0 = CommonUtils.getGson().fromJson(string, StaticDataTotalBeanType0.class);
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getStaticData", "onResponse");
                    return;
                }
                // An unsuccessful reply or an empty data list leaves every label with its previous
                // text.
                if (staticDataTotalBeanType0 != null && staticDataTotalBeanType0.isSuccess()) {
                    runOnUiThread(() -> {
                        List<StaticDataTotalBeanType0.DataBean> data = staticDataTotalBeanType0.getData();
                        if (data != null && data.size() > 0) {
                            StaticDataTotalBeanType0.DataBean dataBean = data.get(0);
                            // "###0.00" has no grouping and always two decimals: 12345.678 is
                            // shown as "12345.68" and 3 as "3.00".
                            DecimalFormat decimalFormat = new DecimalFormat("###0.00");

                            //总资产
                            try {
                                allAsset.setText(decimalFormat.format(dataBean.getMktvalue()));
                            } catch (Exception exception) {
                                allAsset.setText("0.00");
                            }
                            //昨日收益
                            try {
                                String beforeYieStr = decimalFormat.format(dataBean.getYestdayprofit());
                                // Sign comes from the formatted text, and a "+" is prefixed to
                                // non-negative values. The total row uses one colour for both
                                // signs.
                                if (beforeYieStr.contains("-")) {
                                    profit.setText(beforeYieStr);
                                    profit.setTextColor(Color.parseColor("#333333"));
                                } else {
                                    profit.setText("+" + beforeYieStr);
                                    profit.setTextColor(Color.parseColor("#333333"));
                                }
                                // An exact zero is shown as "0.00" without the "+". A tiny
                                // negative such as -0.001 formats to "-0.00" and is not equal to
                                // 0, so it keeps the "-0.00" text.
                                if (dataBean.getYestdayprofit() == 0) {
                                    profit.setTextColor(Color.parseColor("#333333"));
                                    profit.setText("0.00");
                                }
                            } catch (Exception exception) {

                            }
                            //累计收益
                            try {
                                sumprofit.setText(decimalFormat.format(dataBean.getSumprofit()));
                                sumprofit.setTextColor(Color.parseColor("#333333"));
                            } catch (Exception exception) {
                                sumprofit.setText("0.00");
                            }

                            //---------基金部分，不包括hbb-----------
                            //基金部分总资产
                            try {
                                fund_zc.setText(decimalFormat.format((dataBean.getSingmktvalue())));
                            } catch (Exception exception) {
                                fund_zc.setText("0.00");
                            }
                            //基金部分昨日收益
                            try {
                                String beforeYieStr = decimalFormat.format(dataBean.getSingyestdayprofit());
                                // Product rows use green_text for losses and red_text for gains,
                                // and grey #878787 for zero below.
                                if (beforeYieStr.contains("-")) {
                                    fundProfit.setText(beforeYieStr);
                                    fundProfit.setTextColor(getResources().getColor(R.color.green_text));
                                } else {
                                    fundProfit.setText("+" + beforeYieStr);
                                    fundProfit.setTextColor(getResources().getColor(R.color.red_text));
                                }
                                if (dataBean.getSingyestdayprofit() == 0) {
                                    fundProfit.setText("0.00");
                                    fundProfit.setTextColor(Color.parseColor("#878787"));
                                }
                            } catch (Exception exception) {

                            }
                            //基金部分累计收益
                            try {
                                sumfundProfit.setText(decimalFormat.format(dataBean.getSingsumprofit()));
                                // containsDataToColor colours the accumulated value using the same
                                // sign and zero rules as the yesterday row.
                                containsDataToColor(sumfundProfit);
                            } catch (Exception exception) {
                                sumfundProfit.setText("0.00");
                            }

                            //----------hbb部分-----------
                            //hbb部分总资产
                            try {
                                hbb_zc.setText(decimalFormat.format((dataBean.getHbbmktvalue())));
                            } catch (Exception exception) {
                                hbb_zc.setText("0.00");
                            }
                            //hbb部分昨日收益
                            try {
                                // Same rule as the fund row: "+" and red_text for gains,
                                // green_text for losses, and grey "0.00" for an exact zero.
                                String beforeYieStr = decimalFormat.format(dataBean.getHbbyestdayprofit());
                                if (beforeYieStr.contains("-")) {
                                    hbbProfit.setText(beforeYieStr);
                                    hbbProfit.setTextColor(getResources().getColor(R.color.green_text));
                                } else {

                                    hbbProfit.setText("+" + beforeYieStr);
                                    hbbProfit.setTextColor(getResources().getColor(R.color.red_text));
                                }
                                if (dataBean.getHbbyestdayprofit() == 0) {
                                    hbbProfit.setTextColor(Color.parseColor("#878787"));
                                    hbbProfit.setText("0.00");
                                }
                            } catch (Exception exception) {

                            }
                            //hbb部分累计收益
                            try {
                                sumhbbProfit.setText(decimalFormat.format(dataBean.getHbbsumprofit()));
                                containsDataToColor(sumhbbProfit);
                            } catch (Exception exception) {
                                sumhbbProfit.setText("0.00");
                            }

                            //----------*基金组合*-----------
                            //基金组合部分总资产
                            try {
                                group_zc.setText(decimalFormat.format(dataBean.getCommktvalue()));
                            } catch (Exception exception) {
                                group_zc.setText("0.00");
                            }
                            //基金组合部分昨日收益
                            try {
                                // The fund-group yesterday profit follows the same sign and zero
                                // rules as the fund and hbb rows.
                                String beforeYieStr = decimalFormat.format(dataBean.getComyestdayprofit());
                                if (beforeYieStr.contains("-")) {
                                    fundGroupProfit.setText(beforeYieStr);
                                    fundGroupProfit.setTextColor(getResources().getColor(R.color.green_text));
                                } else {

                                    fundGroupProfit.setText("+" + beforeYieStr);
                                    fundGroupProfit.setTextColor(getResources().getColor(R.color.red_text));
                                }
                                if (dataBean.getComyestdayprofit() == 0) {
                                    fundGroupProfit.setTextColor(Color.parseColor("#878787"));
                                    fundGroupProfit.setText("0.00");
                                }
                            } catch (Exception exception) {

                            }
                            //基金组合部分累计收益
                            try {
                                sumfundGroupProfit.setText(decimalFormat.format(dataBean.getComsumprofit()) + "");
                                containsDataToColor(sumfundGroupProfit);
                            } catch (Exception exception) {
                                sumfundGroupProfit.setText("0.00");
                            }

                            //----------*私募部分*-----------
                            //私募部分总资产
                            try {
                                // The private part has no yesterday figure; its second row shows
                                // the phase profit from getSimuphaseprofit.
                                private_zc.setText(decimalFormat.format(dataBean.getSimumktvalue()) + "");
                            } catch (Exception exception) {
                                private_zc.setText("0.00");
                            }

                            try {
                                privateFundProfit.setText(decimalFormat.format(dataBean.getSimuphaseprofit()));
                                containsDataToColor(privateFundProfit);
                            } catch (Exception e) {
                                privateFundProfit.setText("0.00");
                            }

                            try {
                                sumprivateFundProfit.setText(decimalFormat.format(dataBean.getSimusumprofit()));
                                containsDataToColor(sumprivateFundProfit);
                            } catch (Exception exception) {
                                sumprivateFundProfit.setText("0.00");
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * Colours a label from its own text: a "-" gives green_text, anything else red_text. A value
     * that parses to zero is then rewritten as grey "0.00". For example, "-0.00" parses to -0.0,
     * which equals 0, so it becomes grey "0.00". Masked text such as "****" fails to parse and
     * simply keeps the red colour.
     */
    private void containsDataToColor(TextView textView) {
        try {
            if (textView.getText().toString().contains("-")) {
                textView.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                textView.setTextColor(getResources().getColor(R.color.red_text));
            }
            double v = Double.parseDouble(textView.getText().toString());
            if (v == 0) {
                textView.setTextColor(Color.parseColor("#878787"));
                textView.setText("0.00");
            }
        }catch (Exception e){

        }
    }

    /**
     * Loads the customer's active bank cards, records whether any exist in status1 and isbk, and
     * caches a non-empty list in App and in the "banklistnew" preference. It then decides the
     * profile-completion prompts, either directly from App's cached account sections or by calling
     * queryAllInfo.
     */
    private void GetMyActiveBankListnew(Map<String, String> map) {
        OkHttp3Util.doPost(Url.GetMyActiveBankListnew, map, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onFailure");
            }

            @SuppressLint({"SetTextI18n", "CheckResult"})
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String s1 = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        if (response.isSuccessful()) {
                            if (s1 != null && !s1.equals("")) {
                                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(s1, NewMineAllAssetsActivity.this, "2"));
                                Log.d("银行卡列表返回", s1);
                                try {
                                    // A null parse result makes this line throw
                                    // NullPointerException, which the outer catch turns into a
                                    // network-error toast. Any code other than "200" changes
                                    // nothing.
                                    if (object.getString("code").equals("200")) {
                                        try {
                                            String banklists = object.getJSONObject("data").getString("banklist");
                                            bankLists = JSON.parseArray(banklists, BankList.class);
                                            if (bankLists.size() > 0) {
                                                status1 = "1";
                                                isbk = "0";
                                                // The cache is written only when cards exist, so an
                                                // empty reply keeps whatever list was cached before.
                                                App.getContext().setBanklistnew(object.getJSONObject("data").getString("banklist"));
                                                SharedPreferences.Editor edit = getSharedPreferences("Setting", MODE_PRIVATE).edit();
                                                edit.putString("banklistnew", object.getJSONObject("data").getString("banklist"));
                                                bind_card_tv.setVisibility(View.GONE);
                                                bind_card_tv_linear.setVisibility(View.GONE);
                                                edit.apply();
                                            } else {
                                                bind_card_tv.setVisibility(View.VISIBLE);
                                                bind_card_tv_linear.setVisibility(View.VISIBLE);
                                                isbk = "1";
                                                status1 = "0";
                                            }
                                            //如果没有本地的用户信息
                                            if (!App.getContext().isSaveduserinfo()) {
                                                queryAllInfo();
                                            } else {
                                                // Any empty cached section shows linear3. When all
                                                // six are present, the completion prompt is hidden
                                                // and linear3 shows only while status1 is "0",
                                                // meaning no card is bound.
                                                if (TextUtils.isEmpty(App.getContext().getAccountAddress()) || TextUtils.isEmpty(App.getContext().getAccountIdcard()) || TextUtils.isEmpty(App.getContext().getAccountInfo()) || TextUtils.isEmpty(App.getContext().getAccountControl()) || TextUtils.isEmpty(App.getContext().getAccountBenefit()) || TextUtils.isEmpty(App.getContext().getAccountTax())) {
                                                    linear3.setVisibility(View.VISIBLE);
                                                    Log.e("走这里：", 4 + "");
                                                } else {
                                                    Improve_information_linear.setVisibility(View.GONE);
                                                    Log.e("走这里：", 1 + App.getContext().getAccountAddress() + "  " + App.getContext().getAccountInfo());
                                                    if (status1.equals("0")) {
                                                        linear3.setVisibility(View.VISIBLE);
                                                        Log.e("走这里：", 2 + "");
                                                    } else {
                                                        linear3.setVisibility(View.GONE);
                                                        Log.e("走这里：", 3 + "");
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "bankLists");
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onResponse");
                                    showToast("请求失败,网络错误");
                                }
                                // The spinner is dismissed a second time here, whichever path the
                                // parsing took.
                                disMissDialog();
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Fetches the profile sections on a new Thread and sets idResult and the ID-card fields. Only
     * when all six sections exist does it cache them in "Setting" with "saveduserinfo" true, the
     * same keys deleteAccount clears.
     */
    private void queryAllInfo() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    final JSONObject jo = new JSONObject();
                    jo.put("custno", App.getContext().getCustno());
                    OkHttp3Util.postJson(Url.queryAllInfo, jo, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The failure path runs on the UI thread and posts the
                                    // dismissal once more.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disMissDialog();
                                        }
                                    });
                                    Log.e("==失败返回==：", "" + e.toString());
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String s = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==用户完善信息查询成功返回==：", s);
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(s, NewMineAllAssetsActivity.this, "2"));
                                            if (object == null) {
                                                return;
                                            }
                                            if (object.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonObject = object.getJSONObject("data");
                                                com.alibaba.fastjson.JSONObject accountAddress = jsonObject.getJSONObject("accountAddress");
                                                com.alibaba.fastjson.JSONObject accountInfo = jsonObject.getJSONObject("accountInfo");
                                                com.alibaba.fastjson.JSONObject accountControl = jsonObject.getJSONObject("accountControl");
                                                com.alibaba.fastjson.JSONObject accountTax = jsonObject.getJSONObject("accountTax");
                                                com.alibaba.fastjson.JSONObject accountBenefit = jsonObject.getJSONObject("accountBenefit");
                                                com.alibaba.fastjson.JSONObject accountIdCard = jsonObject.getJSONObject("accountIdcard");
                                                // "account" is read but its value is not kept.
                                                jsonObject.getJSONObject("account");
                                                //验证返回信息
                                                if (accountIdCard == null) {
                                                    idResult = false;
                                                } else {
                                                    idResult = true;
                                                }
                                                if (accountIdCard != null) {
                                                    back = accountIdCard.getString("back");
                                                    front = accountIdCard.getString("front");
                                                    vailddate = accountIdCard.getString("valid");
                                                } else {
                                                    back = "";
                                                    front = "";
                                                    vailddate = "";
                                                }
                                                // All six sections present: the completion prompt is
                                                // hidden, and linear3 stays visible only while no
                                                // bank card is bound.
                                                if (accountAddress != null && accountIdCard != null && accountInfo != null && accountControl != null && accountBenefit != null && accountTax != null) {
                                                    if (status1.equals("0")) {
                                                        linear3.setVisibility(View.VISIBLE);
                                                    } else {
                                                        linear3.setVisibility(View.GONE);
                                                    }
                                                    Improve_information_linear.setVisibility(View.GONE);
                                                    //存用户信息
                                                    SharedPreferences.Editor edit = getSharedPreferences("Setting", MODE_PRIVATE).edit();
                                                    edit.putString("accountAddress", accountAddress.toString());
                                                    edit.putString("accountIdcard", accountIdCard.toString());
                                                    edit.putString("accountInfo", accountInfo.toString());
                                                    edit.putString("accountControl", accountControl.toString());
                                                    edit.putString("accountBenefit", accountBenefit.toString());
                                                    edit.putString("accountTax", accountTax.toString());
                                                    edit.putBoolean("saveduserinfo", true);
                                                    edit.apply();
                                                } else {
                                                    // Some sections missing: the completion button shows
                                                    // only when a card is bound (status1 "1"), and
                                                    // linear3 always shows.
                                                    if (status1.equals("0")) {
                                                        Improve_information_linear.setVisibility(View.GONE);
                                                    } else {
                                                        Improve_information_linear.setVisibility(View.VISIBLE);
                                                    }
                                                    linear3.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                // A failure reply shows the completion prompt,
                                                // linear3 and the server's message.
                                                Improve_information_linear.setVisibility(View.VISIBLE);
                                                showToastCenter(object.getString("message"));
                                                linear3.setVisibility(View.VISIBLE);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "onResponse");
                                        }
                                    } else {
                                        // A non-2xx HTTP status still shows linear3.
                                        linear3.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "error");
                }
            }
        };
        thread.start();
    }

    /**
     * Asks DynamicLinkUtil to sync the "FundGroup" link. The listener registered in initViews is
     * the code that reacts to the result by hiding linear7.
     */
    void findGroupHide() {
        DynamicLinkUtil.getInstance().sync(true, "FundGroup", null);
    }

    /**
     * Each id listed here must have a case in onViewClick, or its click falls into the default
     * branch and does nothing.
     */
    private void initClick() {
        findViewAddListener(R.id.message);
        findViewAddListener(R.id.bind_card_tv);
        findViewAddListener(R.id.Improve_information);
        findViewAddListener(R.id.bankCardUnBind);
        findViewAddListener(R.id.linear2);
        findViewAddListener(R.id.Earn_points_login);
        findViewAddListener(R.id.display_eyes);
        findViewAddListener(R.id.linear5);
        findViewAddListener(R.id.linear6);
        findViewAddListener(R.id.linear7);
        findViewAddListener(R.id.linear8);
        findViewAddListener(R.id.account_linear);
        findViewAddListener(R.id.member_linear);
        findViewAddListener(R.id.diagnosis_linear);
        findViewAddListener(R.id.Card_linear);
        findViewAddListener(R.id.abouts_linear);
        findViewAddListener(R.id.gotoLogin);
        findViewAddListener(R.id.setting);
        findViewAddListener(R.id.Gender_portrait);
        findViewAddListener(R.id.logined);
        findViewAddListener(R.id.bankCardUnBind_linear);
        findViewAddListener(R.id.bind_card_tv_linear);
        findViewAddListener(R.id.Improve_information_linear);
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onViewClick(View view) {
        // A login Intent is built up front because most cases send status-0 users to
        // LoginActivity. Status 1 gets the open-account dialog from isKH, and only status 2
        // reaches the feature screens.
        Intent intent = new Intent(NewMineAllAssetsActivity.this, LoginActivity.class);
        int status = LoginStatus.getLoginStatus(NewMineAllAssetsActivity.this);
        Intent intent1;
        switch (view.getId()) {
            case R.id.bind_card_tv:
            case R.id.bind_card_tv_linear:
                // Any id card other than the value deleteAccount writes goes to bank-card
                // selection with the user's name and id card. Otherwise the account-binding flow
                // opens with type "3", as bankCardUnBind does.
                if (!App.getContext().getIdCard().equals("123456")) {
                    intent1 = new Intent(this, SelectBankCard.class);
                    intent1.putExtra("name", App.getContext().getUserName());
                    intent1.putExtra("idcard", App.getContext().getIdCard());
                    startActivity(intent1);
                } else {
                    intent1 = new Intent(this, NewBindingAccountActivity.class);
                    intent1.putExtra("type", "3");
                    startActivity(intent1);
                }
                break;
            case R.id.bankCardUnBind:
            case R.id.bankCardUnBind_linear:
                intent1 = new Intent(this, NewBindingAccountActivity.class);
                intent1.putExtra("type", "3");
                startActivity(intent1);
                break;
            case R.id.display_eyes:
                SharedPreferences sharedPreferences = getSharedPreferences("Setting", MODE_PRIVATE);
                final SharedPreferences.Editor edit = sharedPreferences.edit();
                // Posted with zero delay, so the toggle runs after the current click finishes.
                // Without a network connection the flag is left as it is and only a toast appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isNetworkConnected(NewMineAllAssetsActivity.this)) {
                            showToastLong("请连接网络！");
                        } else {
                            String eye1 = App.getContext().getEye();
                            // Flips App's eye flag, persists it under "eye" and reruns
                            // setSeeStatus. Turning it on with status 2 re-fetches the amounts
                            // through getStaticData.
                            if (eye1.equals("false")) {
                                display_eyes.setImageResource(R.drawable.icon_zong);
                                App.getContext().setEye("true");
                                edit.putString("eye", "true");
                                edit.apply();
                                setSeeStatus();
                            } else {
                                display_eyes.setImageResource(R.drawable.icon_yin);
                                App.getContext().setEye("false");
                                edit.putString("eye", "false");
                                edit.commit();
                                setSeeStatus();
                            }

                        }
                    }
                }, 0);

                break;
            case R.id.Card_linear:
                if (status == 0) {
                    startActivity(intent);
                } else if (status == 1) {
                    isKH();
                } else if (status == 2) {
                    startActivity(new Intent(NewMineAllAssetsActivity.this, MyCardActivity.class));
                }
                break;
            case R.id.abouts_linear:
                startActivity(new Intent(NewMineAllAssetsActivity.this, AboutUsActivity.class));
                break;
            case R.id.Improve_information:
            case R.id.Improve_information_linear:
                // idResult is false until queryAllInfo has found an ID-card section, so early taps
                // go to the ID-card upload screen with type "3".
                if (idResult) {
                    Log.e(TAG, "onViewClick: "+back);
                    startActivity(new Intent(this, ImproveInformationActivity.class));
                } else {
                    intent1 = new Intent(this, UploadIDCardActivity.class);
                    intent1.putExtra("type", "3");
                    startActivity(intent1);
                }
                break;
            case R.id.linear2: {
                Intent intent2 = new Intent(this, CalendarActivity.class);
                startActivity(intent2);
                break;
            }
            case R.id.linear5:
                switch (status) {
                    case 0:
                        startActivity(intent);
                        break;
                    case 1:
                        isKH();
                        break;
                    case 2:
                        startActivity(new Intent(this, NewMinePublicAssetsActivity.class));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.linear6: {
                if (status == 0) {
                    startActivity(intent);
                } else if (status == 1) {
                    isKH();
                } else if (status == 2) {
                    Intent intent2 = new Intent(this, NewHbbActivity.class);
                    // Forwards the label texts, which may be the masked "****" when the eye flag
                    // is off.
                    intent2.putExtra("hbb_zc", hbb_zc.getText().toString());
                    intent2.putExtra("hbbProfit", hbbProfit.getText().toString());
                    intent2.putExtra("totalfloatprofit", "");
                    startActivity(intent2);
                }
                break;
            }
            case R.id.linear7: {
                if (status == 0) {
                    startActivity(intent);
                } else if (status == 1) {
                    isKH();
                } else if (status == 2) {
                    //基金组合
                    startActivity(new Intent(this, FundPortfolioActivity.class));
                }
                break;
            }
            case R.id.linear8:
                {
                if (status == 0) {
                    startActivity(intent);
                } else if (status == 1) {
                    isKH();
                } else if (status == 2) {
                    // HeGe comes from renzheng. 0 opens the investor dialog, 1 opens
                    // PrivateActivity, and 2 opens NewQualifiedInvestorActivity.
                    if (HeGe==0) {
                        dialog = DialogUtil.myDialogIfDismiss(NewMineAllAssetsActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.positiveButton:
                                        // addInverstor runs only when ButtonDelayUtil.isFastClick
                                        // returns true for this tap.
                                        if (ButtonDelayUtil.isFastClick()) {
                                            addInverstor();
                                        }

                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, false);
                    } else if (HeGe==1) {
                        Intent intent3 = new Intent(this, PrivateActivity.class);
                        // Passes FundSelectActivity.sm through as the "zichan" extra.
                        intent3.putExtra("zichan", FundSelectActivity.sm);
                        startActivity(intent3);
                    } else if (HeGe==2) {
                        startActivity(new Intent(NewMineAllAssetsActivity.this, NewQualifiedInvestorActivity.class));
                    }
                }
                break;
            }
            case R.id.account_linear:
            case R.id.setting:{
                if (status == 0) {
                    startActivity(intent);
                } else if (status == 1 || status == 2) {
                    startActivity(new Intent(NewMineAllAssetsActivity.this, AccountManagementActivity.class));
                }
                break;
            }
            case R.id.member_linear:
                if (status == 0) {
                    startActivity(intent);
                } else if (status == 1) {
                    isKH();
                } else if (status == 2) {
                    startActivity(new Intent(NewMineAllAssetsActivity.this, DCTvipHomeActivity.class));
                }
                break;
            case R.id.Earn_points_login:
                startActivity(new Intent(NewMineAllAssetsActivity.this, IntegralShopActivity.class));
                break;
            case R.id.diagnosis_linear:
                if (status == 0) {
                    startActivity(intent);
                } else if (status == 1) {
                    isKH();
                } else if (status == 2) {
                    startActivity(new Intent(this, MyIssueActivity2.class));
                }
                break;
            case R.id.message:
                startActivity(new Intent(this, MessageCenterActivity.class));
                break;
            case R.id.gotoLogin:
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * First step of the chain addInverstor → signFile → getRiskFile. Each step continues only when
     * the reply's "success" is true, otherwise it toasts the server message. A failed network call
     * stops the chain after reporting the error.
     */
    private void addInverstor() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("idCardNo", App.getContext().getIdCard());
        map.put("userName", App.getContext().getUserName());
        OkHttp3Util.doPost(Url.ADD_INVESTOR, map, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String string = response.body().string();
                Log.e("扯淡返回数据25", "run: " + string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(string, NewMineAllAssetsActivity.this, "2"));
                                // A null parse result throws here, the catch reports it, and the
                                // chain stops.
                                if (object.getBoolean("success")) {
                                    signFile();
                                } else {
                                    Toast.makeText(NewMineAllAssetsActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                            }
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Sends the id card, an empty order number, the "QZSQ" type code and an empty "dataStr"
     * object. On success it continues with getRiskFile.
     */
    private void signFile() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("certificateno", App.getContext().getIdCard());
        jsonObject.put("orderNo", "");
        jsonObject.put("typeCode", "QZSQ");
        JSONObject jo = new JSONObject();
        jsonObject.put("dataStr", jo);
        OkHttp3Util.postJson(Url.SIGN_FILE, jsonObject, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String string = response.body().string();
                Log.e("扯淡返回数据25", "run: " + string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(string, NewMineAllAssetsActivity.this, "2"));
                                if (object.getBoolean("success")) {
                                    getRiskFile();
                                } else {
                                    Toast.makeText(NewMineAllAssetsActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Checks "allState" for the id card. "0" opens the contract-history page in HeGeWebActivity,
     * and any other value opens InvestorIdentityActivity. The investor dialog closes only after
     * one of those screens starts.
     */
    private void getRiskFile() {
        Map<String, String> map = new HashMap<>();
        map.put("certificateno", App.getContext().getIdCard());
        OkHttp3Util.doPost(Url.GET_USERRISK, map, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String string = response.body().string();
                Log.e("扯淡返回数据22", "run: " + string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (string != null && !string.equals("")) {
                                try {
                                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(string, NewMineAllAssetsActivity.this, "2"));
                                    com.alibaba.fastjson.JSONObject jsonObject = object.getJSONObject("data");
                                    String haveContract = jsonObject.getString("allState");
                                    if (haveContract.equals("0")) {
                                        Intent intent = new Intent(NewMineAllAssetsActivity.this, HeGeWebActivity.class);
                                        // The page URL carries the id card and the private-fund
                                        // session id that onReceiveData stored after initLoginSm.
                                        String url = "https://trade.tradeportal.example/contractHistory/HTpactList" + "?certificateno=" + App.getContext().getIdCard() +
                                                "&schedule=" + "1" +
                                                "&sessionId=" + App.getContext().getSmsessionid();
                                        intent.putExtra("Url", url);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(NewMineAllAssetsActivity.this, InvestorIdentityActivity.class);
                                        startActivity(intent);
                                    }
                                    // Reached only from the investor dialog's button, so the field
                                    // has been assigned. A missing "data" or "allState" throws
                                    // first, and the dialog stays open.
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Centered, display-wide prompt for users without an opened account. Confirming dismisses it
     * and opens the account-binding flow with type "3".
     */
    public void isKH() {
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.iskh, null);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView sure = (TextView) inflate.findViewById(R.id.sure);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(NewMineAllAssetsActivity.this, NewBindingAccountActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });

    }

    /**
     * Handles execApi replies. GET_DEALLOGINTWODES2 comes from initLoginSm and stores or clears
     * the private-fund session. GET_DEALLOGINTWODES comes from modification and refreshes the main
     * session, risk level, sign date, custno and lastdate, then re-renders the amounts.
     */
    @Override
    public void onReceiveData(final ApiType type, String data) {
        super.onReceiveData(type, data);

        if (data == null || data.equals("") || data.equals(null)) {
            disMissDialog();
        } else {
            if (data != null && !data.equals("")) {
                if (type == ApiType.GET_DEALLOGINTWODES2) {//私募
                    Log.e("私募登录", "onReceiveData: " + data);
                    if (data != null && !data.equals("")) {
                        String data2 = XMLUtils.xmlReturn(data, this);
                        // A body containing "certificateno" is treated as a successful login and
                        // its "sessionid" is saved. A "loginflag" of "false" clears the saved
                        // private-fund session instead, and any other body leaves it untouched.
                        if (data2.contains("certificateno")) {
                            //保存Sessionid
                            try {
                                JSONObject root = new JSONObject(data2);
                                String sessionId = root.getString("sessionid");
                                App.getContext().setSmsessionid(sessionId);
                                SharedPreferences.Editor edit = getSharedPreferences("Setting", MODE_PRIVATE).edit();
                                edit.putString("smsessionid", sessionId);
                                edit.apply();
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "certificateno.error");
                            }
                        } else {
                            if (data2.contains("\"loginflag\":\"false\"")) {
                                App.getContext().setSmsessionid(null);
                                SharedPreferences.Editor edit = getSharedPreferences("Setting", MODE_PRIVATE).edit();
                                edit.putString("smsessionid", null);
                                edit.apply();
                            }
                        }

                    }
                } else if (type == ApiType.GET_DEALLOGINTWODES) {//公募
                    if (data != null && !data.equals("")) {
                        String replace = data;
                        replace = XMLUtils.xmlReturn(replace, this);
                        System.out.println("<><><><><><><><><>" + replace);
                        try {
                            JSONObject root = new JSONObject(replace);

                            // An expired login is handled by
                            // AccountManagementActivity.deleteAccount with "no", after a toast.
                            // Other replies must contain every key read below, or the
                            // JSONException catch reports the failure and nothing after the
                            // missing key is stored.
                            if (root.has("loginflag") && root.getString("loginflag").equals("false")) {//判断状态是否过期
                                Toast.makeText(NewMineAllAssetsActivity.this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                                AccountManagementActivity.deleteAccount(this, "no");
                            } else {
                                String sessionId = root.getString("sessionid");
                                App.getContext().setSessionid(sessionId);
                                String riskLevel = root.getString("risklevel");
                                String signDate = root.getString("signdate");
                                String custno = root.getString("custno");
                                String lastdatem11 = root.getString("lastdate");
                                // A blank lastdate is stored as "0". Because that is one character
                                // long, the two-second risk check in initViews never opens fxcp
                                // for it.
                                if (lastdatem11.trim().equals("")) {
                                    lastdatem11 = "0";
                                } else {
                                    lastdatem11 = root.getString("lastdate");
                                }
                                App.getContext().setLastdatem(lastdatem11);

                                App.getContext().setSigndate(signDate);
                                SharedPreferences.Editor edit = getSharedPreferences("Setting", MODE_PRIVATE).edit();
                                edit.putString("CustomRiskLevel", riskLevel);
                                edit.apply();
                                App.getContext().setRisklevel(riskLevel);
                                App.getContext().setCustno(custno);
                                // Re-renders amounts with the refreshed custno and session.
                                setSeeStatus();
                            }


                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES.error");
                        }
                    }
                }

            }

        }
    }

    /**
     * Pull-to-refresh poller: reposts itself with no delay until finish is true or the network
     * drops. Each repost goes back through the main message queue, so the runOnUiThread work from
     * network callbacks runs between polls.
     */
    private void delay() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (finish) {
                    swipe_refresh.finishRefresh();
                } else if (!isNetworkConnected(NewMineAllAssetsActivity.this)) {
                    showToastLong("请连接网络！");
                    swipe_refresh.finishRefresh();
                } else {
                    delay();
                }
            }
        }, 0);
    }

    /**
     * Fetches the pending redemption amount using the session id, custno and the URL-decoded
     * stored password. It shows tv_gm only for at least 0.01.
     */
    private void GetredeemNotice() {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("custno", App.getContext().getCustno());
        map.put("passwd", URLDecoder.decode(App.getContext().getEncodePassWord()));
        OkHttp3Util.doPost(Url.GetredeemNotice, map, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetredeemNotice", "onFailure");
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String json = response.body().string();
                Log.d("赎回划款提醒返回", json);
                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        disMissDialog();
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                try {
                                    com.alibaba.fastjson.JSONObject noticeReply = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, NewMineAllAssetsActivity.this, "2"));
                                    if (noticeReply == null) {
                                        return;
                                    }
                                    com.alibaba.fastjson.JSONObject data = noticeReply.getJSONObject("data");
                                    // The spinner is also dismissed on entry; this second call
                                    // runs only after a non-null reply.
                                    disMissDialog();
                                    if (data == null) {
                                        return;
                                    }
                                    String backpaynotice = data.getString("backpaynotice");
                                    double bgp = Double.parseDouble(backpaynotice);
                                    // "#0.##" keeps at most two decimals and drops trailing zeros:
                                    // "2.00" is shown as "2" and "1.50" as "1.5". The formatted
                                    // text is parsed again so that "0.004", which formats to "0",
                                    // is compared as 0 and hidden.
                                    DecimalFormat df = new DecimalFormat("#0.##");
                                    String bgp2 = df.format(bgp);
                                    double bgp1 = Double.parseDouble(bgp2);
                                    if (bgp1 >= 0.01) {
                                        tv_gm.setVisibility(View.VISIBLE);
                                        tv_gm.setText("赎回即将到账：" + bgp2 + "元");
                                    } else {
                                        tv_gm.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetredeemNotice", "onResponse");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Risk re-assessment dialog: close only dismisses, "Re_evaluation" opens the risk test, and
     * "keep" asks the server to extend the current level through modification. It cannot be
     * cancelled by tapping outside.
     */
    private void fxcp() {
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.mine_6_risk, null);
        ImageView close = inflate1.findViewById(R.id.close);
        TextView Re_evaluation = inflate1.findViewById(R.id.Re_evaluation);
        TextView keep = inflate1.findViewById(R.id.keep);
        // setRisk fills the keep-button label before the dialog is shown.
        setRisk(keep);
        dialog.setContentView(inflate1);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(false);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Re_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewMineAllAssetsActivity.this, PersonalRiskTestFirstActivity.class);
                intent.putExtra("name", "");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modification();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Maps the stored risk level 1–5 to the keep-button label. Any other number leaves the
     * layout's text, and a non-numeric level makes Integer.parseInt throw.
     */
    private void setRisk(TextView keep) {
        String level1 = App.getContext().getRisklevel();

        switch (Integer.parseInt(level1)) {
            case 1:
                keep.setText("确认保持“保守型”");
                break;
            case 2:
                keep.setText("确认保持“稳健型”");
                break;
            case 3:
                keep.setText("确认保持“平衡型”");
                break;
            case 4:
                keep.setText("确认保持“成长型”");
                break;
            case 5:
                keep.setText("确认保持“进取型”");
                break;
            default:
                break;


        }
    }

    /**
     * Asks the server to keep the current risk level. If the reply's "data.flag" contains the
     * expected success text, it logs in again with GET_DEALLOGINTWODES so onReceiveData reloads
     * the lastdate and risk level. Otherwise it shows a failure toast.
     */
    private void modification() {
        Map<String, String> map = new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        OkHttp3Util.doPost(Url.modification, map, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "modification", "onFailure");
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String s = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            //重新登陆
                            Log.e("风险等级修改结果", "run: " + s);
                            String s1 = XMLUtils.xmlReturn(s, NewMineAllAssetsActivity.this, "2");
                            try {
                                JSONObject jsonObject = new JSONObject(s1);
                                JSONObject object = jsonObject.getJSONObject("data");
                                // An empty "data" object fails the length check, so the failure
                                // toast appears without reading "flag".
                                if (object.length() > 0 && object.getString("flag").contains("修改风险等级有效日期成功!")) {
                                    showToast("成功沿用风险等级");
                                    RequestParams params = new RequestParams(NewMineAllAssetsActivity.this);
                                    params.put("id", MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY").replace("+", "%2b").trim());
                                    params.put("passwd", App.getContext().getEncodePassWord());
                                    execApi(ApiType.GET_DEALLOGINTWODES, params);
                                } else {
                                    showToast("沿用风险等级失败");
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "modification", "onResponse");
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Logs the user out locally: App gets the same id-card value that onResumes and onViewClick
     * treat as the bind-card state, and session, risk level, custno and saved profile flags are
     * cleared. Clearing uses putString with null, which removes each key. The following onResumes
     * therefore finds no "sessionid" and shows the logged-out layout.
     */
    public void deleteAccount(Context context) {
        App.getContext().setIdCard("123456");
        App.getContext().setSessionid(null);
        App.getContext().setRisklevel(null);
        App.getContext().setGesturespass(null);
        App.getContext().setDepositacctName(null);
        // The eye flag is reset to "true", so amounts are unmasked for the next login.
        App.getContext().setEye("true");
        App.getContext().setCustno(null);
        App.getContext().setSaveduserinfo(false);
        App.getContext().userLevel = -1;
        SharedPreferences.Editor edit1 = getSharedPreferences("Setting", MODE_PRIVATE).edit();
        edit1.putString("EncodePassWord", null);
        edit1.putString("password", null);
        edit1.putString("UserName", null);
        edit1.putString("custno", null);
        edit1.putString("sessionid", null);
        edit1.putString("IDCard", null);
        edit1.putBoolean("renzheng", false);
        edit1.putString("eye", "true");
        edit1.putString("DepositacctName", null);
        edit1.putString("Mobile", null);
        //存完善信息
        edit1.putBoolean("saveduserinfo", false);
        edit1.putString("accountAddress", null);
        edit1.putString("accountIdcard", null);
        edit1.putString("accountInfo", null);
        edit1.putString("accountControl", null);
        edit1.putString("accountBenefit", null);
        edit1.putString("accountTax", null);
        edit1.putString("banklistnew", null);
        edit1.apply();
        ll_sh.setVisibility(View.GONE);
        // Re-renders immediately. The bank-list request is skipped because the id card now equals
        // that value, and the missing session selects the logged-out layout.
        onResumes();
    }
}
