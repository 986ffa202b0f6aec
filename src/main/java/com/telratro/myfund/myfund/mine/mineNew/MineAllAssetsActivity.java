/*
 * Runs the account screen that shows the user's total assets, yesterday's profit and per-product
 * holdings, along with a profile header, a promotional banner and prompts for binding a card,
 * completing the profile and confirming the risk level. onResume calls onResumes, which reads the
 * saved session from the "Setting" preferences and picks one of three layouts: signed-out, marker
 * ID, or full account. For the chosen layout it starts several OkHttp requests, and each callback
 * returns to the UI thread through runOnUiThread. Shared fields carry results between these
 * callbacks: finish tells pull-to-refresh when to stop, status1 and isbk record whether a bank
 * card is bound, and idResult picks where the profile button leads. Login replies started through
 * execApi arrive in onReceiveData, which stores session IDs and the risk level and then redraws
 * the amounts through setSeeStatus.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.mob.pushsdk.MobPush;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.beans.Tipsinfo;
import com.telratro.myfund.beans.mine.PushItem;
import com.telratro.myfund.myfund.Account_opening.ImproveInformationActivity;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.Account_opening.UploadIDCardActivity;
import com.telratro.myfund.myfund.Competition.CompetitionLoginActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.home.hengbaobao.HbbActivity;
import com.telratro.myfund.myfund.home.privatefund.IdCard;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.issue.DiagnosisResultActivity;
import com.telratro.myfund.myfund.issue.ZjActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.PrivateActivity;
import com.telratro.myfund.myfund.mine.group.FundPortfolioActivity;
import com.telratro.myfund.myfund.mine.publicassets.MinePublicAssetsActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.opt.myfound.utils.CommonUtils;
import com.telratro.myfund.myfund.precisefinace.JzlcActivity;
import com.telratro.myfund.myfund.ui.SelectBankCard;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.ForumActivity;
import com.telratro.myfund.myfund.ui_new.FundSelectActivity;
import com.telratro.myfund.myfund.ui_new.FundSingleRePageActivity;
import com.telratro.myfund.myfund.ui_new.MyCardActivity;
import com.telratro.myfund.myfund.ui_new.IntegralShopActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.test.CalendarActivity;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.LoginStatus;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.GloableConfig;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.AlwaysMarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.io.ByteArrayInputStream;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity hooks: setContentView and initViews for setup, onViewClick for registered
 * clicks, execApi and onReceiveData for login calls, and showProgressDialog and disMissDialog for
 * the spinner. Many requests here can be in flight at once, and every callback calls
 * disMissDialog, so the spinner closes when the first of them finishes.
 */
public class MineAllAssetsActivity extends BaseActivity {

    private TextView Safe_exit, bankCardUnBind;
    private ImageView Unread_quantity, display_eyes, message_iv;
    private TextView allAsset, tv_zndz, profit, profit_describe, fhxs, ljws;
    private TextView fund_zc, fundProfit, private_zc, privateFundProfit, group_zc, fundGroupProfit;
    private TextView hbb_zc, hbbProfit;
    private TextView Earn_points_login, Updating, userName, logintime, bind_card_tv;
    private TextView tv_zc;
    private String fundprofit = "0.00";
    private String hbbprofit = "0.00";
    private String groupFundProfit = "0.00";
    /**
     * Integer parts of the point balance and the point change, set by getUsIntegral. Each becomes
     * "0" when the server value is empty or starts with the digit 0.
     */
    private String currpoint, pointchg;
    private LinearLayout display_eyes_linear, account_linear, member_linear, diagnosis_linear, Card_linear, abouts_linear, logined, infos, Account_opening_process,
            login_linear, unlogin_linear, ll_sh;
    private LinearLayout myFundGroup, myFundGroup2;
    private View myFundGroupView, myFundGroupView2;
    private TextView Improve_information;

    private RelativeLayout message, toptitle;
    private final DecimalFormat dft = new DecimalFormat("######0.00");
    private double leiji2 = 0.0;
    private double curr = 0.0;
    private double vol = 0.0;
    private double gushouValue = 0.0;
    private double doubles = 0.0;
    private double privteFundProfitValue = 0.0;
    /**
     * Cleared when a pull-to-refresh starts. Set true when the asset request succeeds or fails, or
     * when the chosen layout needs no request. delay() polls this flag to decide when to stop the
     * refresh spinner.
     */
    private boolean finish;
    private SmartRefreshLayout swipe_refresh;
    private ImageView Gender_portrait, Membership_logo;
    private TextView Available_integral;
    private Map<String, String> map1;
    /**
     * Sent to HbbActivity as text through string concatenation. If it holds null, the extra
     * becomes the four characters "null".
     */
    private String totalfloatprofit;
    private Map<String, String> map;
    private AlwaysMarqueeTextView tv_sh;
    /**
     * Decoded reply to the most recent private-fund login. onReceiveData searches it for a
     * certificateno field or a false loginflag.
     */
    private String xmlReturns;
    private String date;
    private View inflate1;
    private String nowDate;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // Both the layout and flag are set here, before initViews runs. flag matters later,
        // because once the banner finishes loading a value of 2 hides the exit button.
        setContentView(R.layout.activity_my_assets);
        // The intent extra "Flag" is read as an int with a default of 1, so callers that leave it
        // out get the normal layout with the exit button.
        flag = getIntent().getIntExtra("Flag", 1);
    }

    @Override
    protected void initViews() {
        // FILE_NAME is the name of another preferences file, read from the IDCard entry in
        // "Setting". onResumes reads loginTime from that file, so each stored ID keeps its own
        // last-login time. If the entry is missing the name is "".
        FILE_NAME = (String) SPUtils.get(this, "Setting", "IDCard", "");

        Safe_exit = findViewById(R.id.Safe_exit);
        toptitle = findViewById(R.id.titles);
        message_iv = findViewById(R.id.message_iv);
        banner = findViewById(R.id.banner);

        Unread_quantity = findViewById(R.id.Unread_quantity);
        message = findViewById(R.id.message);
        tv_zc = findViewById(R.id.tv_zc);
        ll_sh = findViewById(R.id.ll_sh);
        tv_sh = findViewById(R.id.tv_sh);
        Gender_portrait = findViewById(R.id.Gender_portrait);
        Membership_logo = findViewById(R.id.Membership_logo);
        userName = findViewById(R.id.userName);
        Available_integral = findViewById(R.id.Available_integral);
        logined = findViewById(R.id.logined);
        bankCardUnBind = findViewById(R.id.bankCardUnBind);
        Earn_points_login = findViewById(R.id.Earn_points_login);
        ljws = findViewById(R.id.ljws);
        infos = findViewById(R.id.infos);


        display_eyes = findViewById(R.id.display_eyes);
        allAsset = findViewById(R.id.allAsset);
        tv_zndz = findViewById(R.id.tv_zndz);
        profit = findViewById(R.id.profit);
        profit_describe = findViewById(R.id.profit_describe);
        fhxs = findViewById(R.id.fhxs);
        fund_zc = findViewById(R.id.fund_zc);
        fundProfit = findViewById(R.id.fundProfit);
        hbb_zc = findViewById(R.id.hbb_zc);
        hbbProfit = findViewById(R.id.hbbProfit);
        group_zc = findViewById(R.id.group_zc);
        fundGroupProfit = findViewById(R.id.fundGroupProfit);
        private_zc = findViewById(R.id.private_zc);
        privateFundProfit = findViewById(R.id.privateFundProfit);

        account_linear = findViewById(R.id.account_linear);
        member_linear = findViewById(R.id.member_linear);
        diagnosis_linear = findViewById(R.id.diagnosis_linear);
        Card_linear = findViewById(R.id.Card_linear);
        abouts_linear = findViewById(R.id.abouts_linear);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        login_linear = findViewById(R.id.login_linear);
        unlogin_linear = findViewById(R.id.unlogin_linear);
        Updating = findViewById(R.id.Updating);
        logintime = findViewById(R.id.logintime);
        display_eyes_linear = findViewById(R.id.display_eyes_linear);
        Account_opening_process = findViewById(R.id.Account_opening_process);
        bind_card_tv = findViewById(R.id.bind_card_tv);
        Improve_information = findViewById(R.id.Improve_information);
        myFundGroup = findViewById(R.id.myFundGroup);
        myFundGroup2 = findViewById(R.id.myFundGroup2);
        myFundGroupView = findViewById(R.id.myFundGroupView);
        myFundGroupView2 = findViewById(R.id.myFundGroupView2);

        // nowDate is stored in the ONLY_DAY2 pattern because the risk check below compares it with
        // lastdatem using that same pattern.
        nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);

        //设置透明状态下的控件间距
        ImmersionBar.with(this).titleBar(toptitle).init();

        initClick();
        // Only LoginStatus 2, the fully signed-in state, gets the refresh listener and the delayed
        // risk and redemption checks. At other statuses this method never sets a refresh listener.
        if (LoginStatus.getLoginStatus(this) == 2) {
            swipe_refresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Resetting finish first makes delay() keep polling until a request started by
                    // onResumes sets finish back to true.
                    finish = false;
                    // onResumes rebuilds the whole layout and restarts its requests. delay() then
                    // waits for them and closes the refresh indicator.
                    onResumes();
                    delay();
                }
            });
            // Runs on the main thread two seconds later. lastdatem is filled in by the
            // GET_DEALLOGINTWODES reply in onReceiveData; if it is still null at that moment,
            // neither the redemption notice nor the risk check runs on this pass.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (App.getContext().getLastdatem() != null) {
                        String lastdatem = App.getContext().getLastdatem().trim();
                        nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);

                        GetredeemNotice();

                        Log.e("到期时间", "onResumes: " + lastdatem);
                        // The risk dialog opens when isDateOneBigger's result does not contain
                        // "1". The length check skips the placeholder that onReceiveData stores
                        // for a blank server date: lastdate "" becomes "0", which has length 1, so
                        // no prompt appears.
                        if (lastdatem != null && lastdatem.length() > 1 && !DateUtil.isDateOneBigger(lastdatem, nowDate, DateUtil.DatePattern.ONLY_DAY2).contains("1")) {
                            fxcp();

                            Log.e("风险测评", "initViews: 进行");
                        } else {
                            Log.e("风险测评", "initViews: 不进行");
                        }
                    }
                }
            }, 2000);

        }
        //轮播图数据
        String picture_ = UserAccounts.getAccount(MineAllAssetsActivity.this, "picture_new", "picture_new");
        // The cached banner JSON was saved under the account key "picture_new" elsewhere. On this
        // screen it is only read.
        Log.e("==轮播图成功返回==：", picture_);
        try {
            // Banner entries sit in the array under the string key "5". A missing key throws here,
            // still on the UI thread, and the catch below reports it.
            JSONObject object = new JSONObject(picture_);
            JSONArray jsonArray = object.getJSONArray("5");
            // Reading element 0 makes an empty array throw right away, so the catch reports it and
            // the loader thread never starts. The banner stays unconfigured and Safe_exit keeps
            // its layout visibility.
            JSONObject object1 = jsonArray.getJSONObject(0);
            // Parsing and Base64 decoding run on a plain thread. Every change to the Banner is
            // posted back with runOnUiThread, because Android views may only be touched on the
            // main thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        //使用for循环将all中的数据分别分离出来重新组合成一个新的几何
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Each entry must contain BannerPic, Title and BannerURL. getString
                            // throws on a missing key, and the empty catch at the end of run then
                            // drops the rest, so the banner is never started.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String Picurl = jsonObject.getString("BannerPic");
                            String Title = jsonObject.getString("Title");
                            String BannerURL = jsonObject.getString("BannerURL");
                            // The three lists grow together in the same order. The click listener
                            // relies on this and uses one position to index all of them.
                            pic_list.add(Picurl);
                            titleList.add(Title);
                            bannerList.add(BannerURL);
                        }

                        // setImages runs before the image loader and banner.start are set in the
                        // next post. Both posts go to the main looper in order, so the images are
                        // in place before start.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //图片集合传入数据
                                banner.setImages(pic_list);
                            }
                        });

                        //先获取到保存的图片
                        SharedPreferences sp = getSharedPreferences("testSP", MODE_PRIVATE);
                        // The "testSP" preferences may hold a Base64-encoded image under "banner",
                        // used as Glide's placeholder. Without it, bannerdrawable stays null and
                        // Glide shows no placeholder while loading.
                        if (sp.contains("banner")) {
                            //有缓存图片，先获取，再设置
                            String imageBase64 = sp.getString("banner", null);
                            //先解码
                            byte[] byteArray = Base64.decode(imageBase64, Base64.DEFAULT);
                            //再转化为流
                            ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
                            //最后转化为图片
                            banner_bitmap = BitmapFactory.decodeStream(bais);
                            // Wraps the decoded bitmap so Glide can accept it as a placeholder
                            // Drawable. If decoding fails, banner_bitmap is null.
                            bannerdrawable = new BitmapDrawable(banner_bitmap);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                //设置banner样式
                                banner.setImageLoader(new ImageLoader() {
                                            @Override
                                            public void displayImage(Context context, Object path, ImageView imageView) {
                                                // Every path in pic_list is a String URL, so the
                                                // cast is safe for this banner.
                                                // DiskCacheStrategy.ALL keeps both the downloaded
                                                // source and the resized image on disk, so later
                                                // visits load them without the network.
                                                Glide.with(context)
                                                        .load((String) path)
                                                        .placeholder(bannerdrawable)
                                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        .into(imageView);
                                            }
                                        }
                                );
                                //设置轮播时间
                                banner.setDelayTime(4000);
                                //设置是否自动轮播
                                banner.isAutoPlay(true);
                                //设置指示器位置
                                banner.setIndicatorGravity(6);
                                //设置轮播标题
                                banner.setBannerTitles(titleList);
                                //设置轮播的样式
                                banner.setBannerStyle(0);
                                // A click picks a screen by the first matching flag in a fixed
                                // order, so a URL with both gotofund=1 and gotovip=1 opens only
                                // PublicFundActivity. If nothing matches, the URL opens in
                                // WebActivity. The intelligent-consultant check comes after this
                                // chain and is separate from it, so it can open a second page on
                                // top.
                                banner.setOnBannerListener(position -> {

                                    String bannerURL = bannerList.get(position).trim();
                                    String title = titleList.get(position).trim();
                                    String picurl = pic_list.get(position).trim();
                                    // getQueryParameter returns null for a missing parameter,
                                    // which is why every flag below is null-checked before equals.
                                    Uri uri = Uri.parse(bannerURL);
                                    String gotonewfund = uri.getQueryParameter("gotonewfund");
                                    String gotofund = uri.getQueryParameter("gotofund");
                                    String gotoprivatefund = uri.getQueryParameter("gotoprivatefund");
                                    String gotofunddiag = uri.getQueryParameter("gotofunddiag");
                                    String gotofundgroup = uri.getQueryParameter("gotofundgroup");
                                    String gotodiag = uri.getQueryParameter("gotodiag");
                                    String gotovideo = uri.getQueryParameter("gotovideo");
                                    String gotovip = uri.getQueryParameter("gotovip");
                                    String gotologin = uri.getQueryParameter("gotologin");
                                    String gotoyouxuan50 = uri.getQueryParameter("gotoyouxuan50");
                                    String gotomine = uri.getQueryParameter("gotomine");
                                    String gotofundbuy = uri.getQueryParameter("gotofundbuy");
                                    String gotoIntelligentInvestmentConsultant = uri.getQueryParameter("gotoIntelligentInvestmentConsultant");


                                    // New-fund pages get the public-fund sessionid plus fundName
                                    // and fundCode, taken from the same URL's fundname and
                                    // fundcode parameters.
                                    if (gotonewfund != null && gotonewfund.equals("1")) {
                                        String fundcode = uri.getQueryParameter("fundcode");
                                        String fundname = uri.getQueryParameter("fundname");
                                        Intent intent3 = new Intent(MineAllAssetsActivity.this, FundSingleRePageActivity.class);
                                        intent3.putExtra("sessionId", App.getContext().getSessionid());
                                        intent3.putExtra("fundName", fundname);
                                        intent3.putExtra("fundCode", fundcode);
                                        startActivity(intent3);
                                    } else if (bannerURL != null && bannerURL.contains("https://trade.sample-invest.example/kfit/page/forumApp/apply.html?login=1")) {
                                        Intent intent3 = new Intent(MineAllAssetsActivity.this, CompetitionLoginActivity.class);
                                        intent3.putExtra("flags", "5");
                                        startActivity(intent3);
                                    } else if (gotofund != null && gotofund.equals("1")) {
                                        String fundcode = uri.getQueryParameter("fundcode");
                                        String fundname = uri.getQueryParameter("fundname");
                                        Intent intent3 = new Intent(MineAllAssetsActivity.this, PublicFundActivity.class);
                                        intent3.putExtra("sessionId", App.getContext().getSessionid());
                                        intent3.putExtra("fundName", fundname);
                                        intent3.putExtra("fundCode", fundcode);
                                        startActivity(intent3);
                                    } else if (gotoprivatefund != null && gotoprivatefund.equals("1")) {
                                        String fundcode = uri.getQueryParameter("fundcode");
                                        String fundname = uri.getQueryParameter("fundname");
                                        Intent intent3 = new Intent(MineAllAssetsActivity.this, PrivateFundNewActivity.class);
                                        // Private-fund pages use the separate private-fund session
                                        // (smsessionid) stored by the private login in
                                        // onReceiveData, not the public sessionid.
                                        intent3.putExtra("sessionId", App.getContext().getSmsessionid());
                                        intent3.putExtra("fundName", fundname);
                                        intent3.putExtra("fundCode", fundcode);
                                        startActivity(intent3);
                                    } else if (gotofunddiag != null && gotofunddiag.equals("1")) {
                                        String fundcode = uri.getQueryParameter("fundcode");
                                        String fundname = uri.getQueryParameter("fundname");
                                        Intent intent3 = new Intent(MineAllAssetsActivity.this, DiagnosisResultActivity.class);
                                        intent3.putExtra("fundcode", fundcode);
                                        intent3.putExtra("fundname", fundname);
                                        startActivity(intent3);
                                    } else if (gotofundgroup != null && gotofundgroup.equals("1")) {
                                        String fundcode = uri.getQueryParameter("fundcode");
                                        // The portfolio screen opens with no extras, so the fund
                                        // code in the URL has no effect here.
                                        Intent intent3 = new Intent(MineAllAssetsActivity.this, JzlcActivity.class);
                                        startActivity(intent3);
                                    } else if (gotodiag != null && gotodiag.equals("1")) {

                                        Intent intent2 = new Intent(MineAllAssetsActivity.this, ZjActivity.class);
                                        startActivity(intent2);
                                    } else if (gotovideo != null && gotovideo.equals("1")) {

                                        Intent intent2 = new Intent(MineAllAssetsActivity.this, ForumActivity.class);
                                        startActivity(intent2);
                                    } else if (gotovip != null && gotovip.equals("1")) {

                                        Intent intent2 = new Intent(MineAllAssetsActivity.this, DCTvipHomeActivity.class);
                                        startActivity(intent2);
                                    } else if (gotologin != null && gotologin.equals("1")) {

                                        Intent intent2 = new Intent(MineAllAssetsActivity.this, LoginActivity.class);
                                        startActivity(intent2);
                                    } else if (gotoyouxuan50 != null && gotoyouxuan50.equals("1")) {
                                        Intent intent2 = new Intent(MineAllAssetsActivity.this, MyActivityGroup.class);
                                        // Flag is sent as a String, "1" here and "2" for gotomine.
                                        // It is a different extra from the int Flag this activity
                                        // reads in setContentView.
                                        intent2.putExtra("Flag", "1");
                                        startActivity(intent2);
                                    } else if (gotomine != null && gotomine.equals("1")) {
                                        Intent intent2 = new Intent(MineAllAssetsActivity.this, MyActivityGroup.class);
                                        intent2.putExtra("Flag", "2");
                                        startActivity(intent2);
                                    } else if (bannerURL.contains("https://www.sample-invest.example/mutualFund/")) {
                                        String fundCode = bannerURL.replace("https://www.sample-invest.example/mutualFund/", "").replace(".html", "");
                                        Intent intent = new Intent(MineAllAssetsActivity.this, PublicFundActivity.class);
                                        intent.putExtra("sessionId", App.getContext().getSessionid());
                                        intent.putExtra("fundCode", fundCode);
                                        startActivity(intent);
                                    } else if (bannerURL.contains("mutualFundSingle.html?")) {
                                        String fundCode = uri.getQueryParameter("fundcode");
                                        Intent intent = new Intent(MineAllAssetsActivity.this, PublicFundActivity.class);
                                        intent.putExtra("sessionId", App.getContext().getSessionid());
                                        intent.putExtra("fundCode", fundCode);
                                        startActivity(intent);
                                    } else if (gotofundbuy != null && gotofundbuy.contains("1")) {
                                        String fundcode = uri.getQueryParameter("fundcode");
                                        String fundname = uri.getQueryParameter("fundname");
                                        Intent intent = new Intent(MineAllAssetsActivity.this, NewFundBuyActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("sessionId", App.getContext().getSessionid());
                                        bundle.putString("fundcode", fundcode);
                                        bundle.putString("fundname", fundname);
                                        bundle.putString("flag", "1");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {

                                        // Fallback: the banner URL opens in WebActivity and is
                                        // passed as both Url and Image, with the banner title and
                                        // picture for sharing.
                                        Intent intent = new Intent(MineAllAssetsActivity.this, WebActivity.class);
                                        intent.putExtra("Url", bannerURL);
                                        intent.putExtra("Detail", "");
                                        intent.putExtra("Image", bannerURL);
                                        intent.putExtra("ShareURL", "");
                                        intent.putExtra("title", title);
                                        intent.putExtra("picturess", picurl);
                                        startActivity(intent);
                                    }

                                    // Checked after the chain above whatever its result, so a
                                    // banner carrying this flag and another target opens two
                                    // screens. The page address is entry 4 of DynamicLinkUtil's
                                    // URL names.
                                    if (gotoIntelligentInvestmentConsultant != null && gotoIntelligentInvestmentConsultant.contains("1")) {

                                        Intent intent = new Intent(MineAllAssetsActivity.this, WebActivity.class);
                                        intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[4]);
                                        intent.putExtra("title", "精准理财");
                                        startActivity(intent);

                                    }
                                    title.equals("基金诊断报告样例");
                                });
                                //开始进行banner渲染
                                banner.start();
                                // Runs only after the banner loads. If the banner JSON fails to
                                // parse, a flag of 2 never hides the exit button.
                                if (flag == 2)
                                    Safe_exit.setVisibility(View.INVISIBLE);
                            }
                        });

                    } catch (JSONException e) {
                    }
                }
            }.start();

        } catch (JSONException e) {
            // Only failures in reading the stored banner JSON land here. Failures inside the
            // loader thread are caught there and not reported.
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initViews", "error");
        }
        // Results of DynamicLinkUtil.sync, started by findGroupHide, arrive here on another thread
        // and are posted to the UI. A "FundGroup" success hides the portfolio entry and its
        // divider. The placeholder row is set INVISIBLE so it keeps its space in the layout. An
        // error for any code shows the entry again.
        DynamicLinkUtil.getInstance().
                setDynamicLinkListener(new DynamicLinkUtil.DynamicLinkListener() {
                    @Override
                    public void success(String code, RequestParams params) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code.equals("FundGroup")) {
                                    //基金组合入口--隐藏
                                    myFundGroup.setVisibility(View.GONE);
                                    myFundGroup2.setVisibility(View.INVISIBLE);
                                    myFundGroupView.setVisibility(View.GONE);
                                    myFundGroupView2.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    @Override
                    public void error(String code, RequestParams params) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //基金组合入口--显示
                                myFundGroup.setVisibility(View.VISIBLE);
                                myFundGroup2.setVisibility(View.GONE);
                                myFundGroupView.setVisibility(View.VISIBLE);
                                myFundGroupView2.setVisibility(View.GONE);
                            }
                        });
                    }
                });
    }

    /**
     * Called from every onResume, so the portfolio entry's visibility is checked again each time
     * the screen returns.
     */
    void findGroupHide() {
        DynamicLinkUtil.getInstance().sync(true, "FundGroup", null);
    }

    /**
     * Posts custno and ID with type "0" and an empty fundcode, parses the reply with Gson, and
     * draws the first data element into all ten amount views. finish is set on success and on
     * network failure, so pull-to-refresh always ends. If parsing fails, the report is sent and
     * the previous text is kept.
     */
    private void getStaticData() {
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        params.put("identify", App.getContext().getIdCard());
        params.put("type", "0");
        params.put("fundcode", "");
        OkHttp3Util.doPost(Url.staticDataTotal, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish = true;

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread because string() blocks on
                // network IO. Only the finished text is handed to the UI thread.
                String string = response.body().string();
                finish = true;
                StaticDataTotalBeanType0 staticDataTotalBean;
                try {
                    staticDataTotalBean = CommonUtils.getGson().fromJson(string, StaticDataTotalBeanType0.class);
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getStaticData", "onResponse");
                    return;
                }
                if (staticDataTotalBean != null && staticDataTotalBean.isSuccess()) {
                    runOnUiThread(() -> {
                        // An empty or missing data list leaves the views as they were, which can
                        // be asterisks or zeros from an earlier setSeeStatus.
                        if (staticDataTotalBean.getData() != null && staticDataTotalBean.getData().size() > 0) {

                            StaticDataTotalBeanType0.DataBean dataBean = staticDataTotalBean.getData().get(0);

                            // The pattern groups thousands and always shows two decimals:
                            // 1234567.8 becomes "1,234,567.80" and 5 becomes "5.00".
                            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
                            try {
                                // Any exception while formatting, such as a value the formatter
                                // cannot take, falls back to "0.00" for this field only, and the
                                // other fields still draw.
                                allAsset.setText(decimalFormat.format(dataBean.getMktvalue()));
                            } catch (Exception e) {
                                allAsset.setText("0.00");
                            }

                            try {
                                String format = decimalFormat.format(dataBean.getYestdayprofit());
                                // The sign decides the colour: a loss shows its own minus sign in
                                // green, and a gain gets a "+" and red. So 12.5 shows "+12.50" in
                                // red and -3 shows "-3.00" in green.
                                if (format.contains("-")) {
                                    profit.setText(format);
                                    profit.setTextColor(getResources().getColor(R.color.green_text));
                                } else {
                                    profit.setText("+" + format);
                                    profit.setTextColor(getResources().getColor(R.color.red_text));
                                }
                                // This runs after the sign branch and overrides it, so an exact
                                // zero shows as grey "0.00" and not as red "+0.00".
                                if (dataBean.getYestdayprofit() == 0.0) {
                                    profit.setTextColor(Color.parseColor("#878787"));
                                    profit.setText("0.00");
                                }
                            } catch (Exception e) {
                                profit.setText("0.00");
                                profit.setTextColor(Color.parseColor("#878787"));
                            }

                            // 公募基金
                            try {
                                // Public-fund holdings. The sub-totals below follow the same
                                // two-step pattern: market value first, then a coloured
                                // yesterday's profit.
                                fund_zc.setText(decimalFormat.format(dataBean.getSingmktvalue()));
                            } catch (Exception e) {
                                fund_zc.setText("0.00");
                            }

                            // 公募昨日收益
                            try {
                                String format = decimalFormat.format(dataBean.getSingyestdayprofit());
                                Log.d("QWEQWEQWEQWE", "onResponse: " + format);
                                if (format.contains("-")) {
                                    Log.d("QWEQWEQWEQWE", "contains:- "+format);
                                    fundProfit.setText(format);
                                    fundProfit.setTextColor(getResources().getColor(R.color.green_text));
                                } else {
                                    Log.d("QWEQWEQWEQWE", "contains:0.00 "+format);
                                    fundProfit.setText("+" + format);
                                    fundProfit.setTextColor(getResources().getColor(R.color.red_text));
                                }
                                // Same zero override as the total: grey "0.00" replaces the
                                // "+0.00" the sign branch wrote.
                                if (dataBean.getSingyestdayprofit() == 0.0) {
                                    Log.d("QWEQWEQWEQWE", "contains:0.00 "+format);
                                    fundProfit.setText("0.00");
                                    fundProfit.setTextColor(Color.parseColor("#878787"));
                                }
                            } catch (Exception e) {
                                Log.d("QWEQWEQWEQWE", "Exception: "+e.getMessage());
                                fundProfit.setText("0.00");
                                fundProfit.setTextColor(Color.parseColor("#878787"));
                            }

                            try {
                                hbb_zc.setText(decimalFormat.format(dataBean.getHbbmktvalue()));
                            } catch (Exception e) {
                                hbb_zc.setText("0.00");
                            }

                            try {
                                String format = decimalFormat.format(dataBean.getHbbyestdayprofit());
                                if (format.contains("-")) {
                                    hbbProfit.setText(format);
                                    hbbProfit.setTextColor(getResources().getColor(R.color.green_text));
                                } else {
                                    hbbProfit.setText("+" + format);
                                    hbbProfit.setTextColor(getResources().getColor(R.color.red_text));
                                }
                                if (dataBean.getHbbyestdayprofit() == 0.0) {
                                    hbbProfit.setTextColor(Color.parseColor("#878787"));
                                    hbbProfit.setText("0.00");
                                }
                            } catch (Exception e) {
                                hbbProfit.setText("0.00");
                                hbbProfit.setTextColor(Color.parseColor("#878787"));
                            }
                            //基金组合
                            try {
                                group_zc.setText(decimalFormat.format(dataBean.getCommktvalue()));
                            } catch (Exception e) {
                                group_zc.setText("0.00");
                            }

                            try {
                                String format = decimalFormat.format(dataBean.getComyestdayprofit());
                                if (format.contains("-")) {
                                    fundGroupProfit.setText(format);
                                    fundGroupProfit.setTextColor(getResources().getColor(R.color.green_text));
                                } else {
                                    fundGroupProfit.setText("+" + format);
                                    fundGroupProfit.setTextColor(getResources().getColor(R.color.red_text));
                                }
                                if (dataBean.getComyestdayprofit() == 0.0) {
                                    fundGroupProfit.setTextColor(Color.parseColor("#878787"));
                                    fundGroupProfit.setText("0.00");
                                }
                            } catch (Exception e) {
                                fundGroupProfit.setText("0.00");
                                fundGroupProfit.setTextColor(Color.parseColor("#878787"));
                            }

                            // 私募资产
                            try {
                                private_zc.setText(decimalFormat.format(dataBean.getSimumktvalue()));
                            } catch (Exception e) {
                                private_zc.setText("0.00");
                            }

                            try {
                                // The private-fund figure is a profit for the period, not
                                // yesterday's profit. It is shown with no sign and no colour
                                // change, unlike the other profits.
                                privateFundProfit.setText(decimalFormat.format(dataBean.getSimuphaseprofit()));
                            } catch (Exception e) {
                                privateFundProfit.setText("0.00");
                            }
                        }

                    });
                }
            }
        });
    }

    /**
     * These ids are the ones onViewClick switches on. A view added to the layout needs both an
     * entry here and a case there before a click does anything.
     */
    private void initClick() {
        findViewAddListener(R.id.Safe_exit);
        findViewAddListener(R.id.message);
        findViewAddListener(R.id.gotoAssets);
        findViewAddListener(R.id.bankCardUnBind);
        findViewAddListener(R.id.Earn_points_login);
        findViewAddListener(R.id.ljws);
        findViewAddListener(R.id.display_eyes_linear);
        findViewAddListener(R.id.myFund);
        findViewAddListener(R.id.myHbb);
        findViewAddListener(R.id.myFundGroup);
        findViewAddListener(R.id.myPrivateFund);
        findViewAddListener(R.id.account_linear);
        findViewAddListener(R.id.member_linear);
        findViewAddListener(R.id.diagnosis_linear);
        findViewAddListener(R.id.Card_linear);
        findViewAddListener(R.id.abouts_linear);
        findViewAddListener(R.id.gotoLogin);
        findViewAddListener(R.id.bind_card_tv);
        findViewAddListener(R.id.Improve_information);
    }

    @Override
    protected void onViewClick(View view) {

        // Built at the start and reused by every case as the target for signed-out users. Across
        // the cases, status 0 goes to login, status 1 goes to isKH's account prompt, and status 2
        // opens the feature.
        Intent intent = new Intent(this, LoginActivity.class);
        int loginStatus = LoginStatus.getLoginStatus(this);
        switch (view.getId()) {
            case R.id.Card_linear:
                if (loginStatus == 0) {
                    startActivity(intent);
                } else if (loginStatus == 1) {
                    isKH();
                } else if (loginStatus == 2) {
                    startActivity(new Intent(this, MyCardActivity.class));

                }
                break;

            case R.id.gotoLogin:
                startActivity(intent);
                break;

            case R.id.Earn_points_login:
                startActivity(new Intent(this, IntegralShopActivity.class));
                break;

            case R.id.Improve_information:
                Log.d("QWEQWEQWE", "onViewClick: " + App.getContext().getIdCard());
                // idResult is set only by the queryAllInfo reply. Until that reply arrives it
                // stays false, so an early tap opens the ID-card upload screen with type "3".
                if (idResult) {
                    Log.e(TAG, "onViewClick: " + back);
                    startActivity(new Intent(this, ImproveInformationActivity.class));
                } else {
                    Intent intent1 = new Intent(this, UploadIDCardActivity.class);
                    intent1.putExtra("type", "3");
                    startActivity(intent1);
                }
                break;

            case R.id.Safe_exit:
                // Signing out happens only after the user confirms. deleteAccount then clears the
                // session and redraws the screen as signed-out.
                Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
                dialog.setTitle("温馨提示");
                dialog.setMessage("是否确认退出账户");
                dialog.setNoOnclickListener("否", new Dialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener("是", new Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                        deleteAccount(MineAllAssetsActivity.this);
                    }
                });
                dialog.show();
                break;

            case R.id.gotoAssets:
                startActivity(new Intent(this, CalendarActivity.class));
                break;
            case R.id.message:
                startActivity(new Intent(this, MessageCenterActivity.class));
                break;
            // The account page is open to status 1 as well as status 2, unlike the holdings
            // entries, which send status 1 users to isKH.
            case R.id.account_linear:
            case R.id.ljws:
                if (loginStatus == 0) {
                    startActivity(intent);
                } else if (loginStatus == 1 || loginStatus == 2) {
                    startActivity(new Intent(this, AccountManagementActivity.class));
                }
                break;

            case R.id.member_linear:
                if (loginStatus == 0) {
                    startActivity(intent);
                } else if (loginStatus == 1) {
                    isKH();
                } else if (loginStatus == 2) {
                    startActivity(new Intent(this, DCTvipHomeActivity.class));
                }
                break;

            case R.id.diagnosis_linear:
                if (loginStatus == 0) {
                    startActivity(intent);
                } else if (loginStatus == 1) {
                    isKH();
                } else if (loginStatus == 2) {
                    startActivity(new Intent(this, MyIssueActivity2.class));
                }
                break;

            case R.id.abouts_linear:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;

            case R.id.bankCardUnBind: {
                Intent intent1 = new Intent(MineAllAssetsActivity.this, NewBindingAccountActivity.class);
                intent1.putExtra("type", "3");
                startActivity(intent1);
                break;
            }
            case R.id.bind_card_tv: {
                // "123456" is the marker that deleteAccount stores on sign-out. A real ID goes to
                // bank-card selection with the user's name and ID; the marker goes to account
                // binding with type "3".
                if (!App.getContext().getIdCard().equals("123456")) {
                    Intent intent1 = new Intent(MineAllAssetsActivity.this, SelectBankCard.class);
                    intent1.putExtra("name", App.getContext().getUserName());
                    intent1.putExtra("idcard", App.getContext().getIdCard());
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(MineAllAssetsActivity.this, NewBindingAccountActivity.class);
                    intent1.putExtra("type", "3");
                    startActivity(intent1);
                }
            }
            break;
            case R.id.myFund:
                if (loginStatus == 0) {
                    startActivity(intent);
                } else if (loginStatus == 1)
                    isKH();
                else if (loginStatus == 2) {
                    startActivity(new Intent(this, MinePublicAssetsActivity.class));
                }
                break;
            case R.id.myHbb:
                if (loginStatus == 0) {
                    startActivity(intent);
                } else if (loginStatus == 1) {
                    isKH();
                } else if (loginStatus == 2) {
                    Intent intent1 = new Intent(MineAllAssetsActivity.this, HbbActivity.class);
                    // The displayed text is sent, so with amounts hidden HbbActivity receives the
                    // asterisks and not the numbers.
                    intent1.putExtra("hbb_zc", hbb_zc.getText().toString());
                    intent1.putExtra("hbbProfit", hbbProfit.getText().toString());
                    intent1.putExtra("totalfloatprofit", totalfloatprofit + "");
                    startActivity(intent1);
                }
                break;
            case R.id.display_eyes_linear:

                // The editor is created now but used inside the posted runnable. A zero delay
                // makes the toggle run after this click handler returns.
                SharedPreferences.Editor edit = getSharedPreferences("Setting", Context.MODE_PRIVATE).edit();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //如果没有网络连接，先设置网络
                        if (!isNetworkConnected(MineAllAssetsActivity.this)) {
                            showToastLong("请连接网络！");
                            return;
                        }

                        // The eye value "false" means amounts are hidden, so this branch reveals
                        // them. The App field and the saved "eye" preference are changed together
                        // so they stay in agreement. setSeeStatus then redraws from the new value.
                        if (App.getContext().getEye().equals("false")) {
                            display_eyes.setImageResource(R.drawable.eye_open);
                            App.getContext().setEye("true");
                            edit.putString("eye", "true");
                            edit.apply();
                            setSeeStatus();
                        } else {
                            display_eyes.setImageResource(R.drawable.eye_close);
                            App.getContext().setEye("false");
                            edit.putString("eye", "false");
                            edit.commit();
                            setSeeStatus();
                        }
                    }
                }, 0);
                break;
            case R.id.myFundGroup:
                if (loginStatus == 0) {
                    startActivity(intent);
                } else if (loginStatus == 1)
                    isKH();
                else if (loginStatus == 2) {
                    startActivity(new Intent(this, FundPortfolioActivity.class));
                }
                break;
            case R.id.myPrivateFund:
                if (loginStatus == 0) {
                    startActivity(intent);
                } else if (loginStatus == 1)
                    isKH();
                else if (loginStatus == 2) {
                    Intent intent1 = new Intent(this, PrivateActivity.class);
                    // The private-fund screen gets its asset value from FundSelectActivity's
                    // static sm field, not from this screen's own amounts.
                    intent1.putExtra("zichan", FundSelectActivity.sm);
                    startActivity(intent1);
                }
                break;

        }
    }

    /**
     * Clears the session in both App and the "Setting" preferences. It stores the marker ID
     * "123456", resets eye to "true" and userLevel to -1, then reruns onResumes. Writing null with
     * putString removes the key, so onResumes reads the default "" for sessionid and shows the
     * signed-out layout.
     */
    public void deleteAccount(Context context) {

        App.getContext().setIdCard("123456");
        App.getContext().setSessionid(null);
        App.getContext().setMobile(null);
        App.getContext().setOpenDate(null);
        App.getContext().setRisklevel(null);
        App.getContext().setGesturespass(null);
        App.getContext().setDepositacctName(null);
        App.getContext().setEye("true");
        App.getContext().setCustno(null);
        App.getContext().setSaveduserinfo(false);
        App.getContext().userLevel = -1;

        SharedPreferences saveuserInfo = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = saveuserInfo.edit();
        edit.putString("EncodePassWord", null);
        edit.putString("password", null);
        edit.putString("UserName", null);
        edit.putString("custno", null);
        edit.putString("sessionid", null);
        edit.putString("IDCard", null);
        edit.putBoolean("renzheng", false);
        edit.putString("eye", "true");
        edit.putString("DepositacctName", null);
        edit.putString("Mobile", null);
        edit.putBoolean("saveduserinfo", false);
        edit.putString("accountAddress", null);
        edit.putString("accountIdcard", null);
        edit.putString("accountInfo", null);
        edit.putString("accountControl", null);
        edit.putString("accountBenefit", null);
        edit.putString("accountTax", null);
        edit.putString("banklistnew", null);
        edit.apply();
        // Hides the redemption notice before the redraw, because onResumes never touches ll_sh.
        ll_sh.setVisibility(View.GONE);
        onResumes();
    }

    /**
     * Shown when a status 1 user taps a holdings feature. Cancel only closes the dialog; confirm
     * opens account binding with type "3", the same target used by the unbound-card button.
     */
    public void isKH() {

        final android.app.Dialog dialog = new android.app.Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.iskh, null);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView sure = (TextView) inflate.findViewById(R.id.sure);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = this.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // Sets the dialog to the display's full width. The Window's gravity keeps it centred
        // vertically.
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p); //设置生效

        // Clearing FLAG_ALT_FOCUSABLE_IM gives this dialog window the default input-method
        // behaviour.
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
                Intent intent = new Intent(MineAllAssetsActivity.this, NewBindingAccountActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });
    }

    /**
     * Draws the amounts according to the eye setting. Hidden shows five asterisks for the totals
     * and four for each product. Shown with status 1 writes zeros, and with status 2 fetches real
     * figures through getStaticData. Status 0 changes nothing. Every branch except the fetch sets
     * finish at once, because no reply is awaited.
     */
    private void setSeeStatus() {

        // parseBoolean is true only for "true", ignoring case, so any other stored value,
        // including null, counts as hidden.
        if (Boolean.parseBoolean(App.getContext().getEye())) {

            int loginStatus = LoginStatus.getLoginStatus(this);
            if (loginStatus == 1) {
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

            } else if (loginStatus == 2) {
                getStaticData();
            }

        } else {
            allAsset.setText("*****");
            profit.setText("*****");
            fundProfit.setText("****");
            hbbProfit.setText("****");
            fundGroupProfit.setText("****");
            privateFundProfit.setText("****");
            fund_zc.setText("****");
            hbb_zc.setText("****");
            group_zc.setText("****");
            private_zc.setText("****");
            finish = true;
        }
    }

    /**
     * Each run checks finish and, if it is still false, posts itself again to the main looper with
     * no delay. It stops when finish is true or when the network drops, and in that case it shows
     * the connect-to-network toast before closing the indicator.
     */
    private void delay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finish)
                    swipe_refresh.finishRefresh();
                else {
                    if (!isNetworkConnected(MineAllAssetsActivity.this)) {
                        showToastLong("请连接网络！");
                        swipe_refresh.finishRefresh();
                    } else {
                        delay();
                    }
                }
            }
        }, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The spinner appears only when all six amount views are empty, which is the first
            // display. On later resumes the old figures stay on screen while the requests run.
            if (allAsset.getText().toString().length() == 0
                    && profit.getText().toString().length() == 0
                    && fund_zc.getText().toString().length() == 0
                    && hbb_zc.getText().toString().length() == 0
                    && group_zc.getText().toString().length() == 0
                    && private_zc.getText().toString().length() == 0) {
                showProgressDialog();
            }
            // onResumes starts the requests without waiting, so disMissDialog at the end of this
            // block runs before any reply arrives. The callbacks also call disMissDialog.
            onResumes();
            // The redemption notice needs the public session, so it is requested only at status 2.
            if (LoginStatus.getLoginStatus(this) == 2)
                GetredeemNotice();

            getLoginShow(LoginStatus.getLoginStatus(this));
            findGroupHide();
            disMissDialog();
        } catch (Exception e) {

            disMissDialog();
        }

    }

    /**
     * Rebuilds the screen from the stored session. It requests the bank list for any real ID, then
     * branches three ways: no saved sessionid (signed-out), the marker ID (session without an
     * opened account), or a full account that fetches points, membership, qualification and
     * private login. It ends with the unread-message check.
     */
    private void onResumes() {
        //GetNewMyActiveBankListnew   银行卡状态(公用)
        if (App.getContext().getIdCard() != null) {
            if (!App.getContext().getIdCard().equals("123456")) {
                if (App.getContext().getBanklistnew() == null) {
                    // status1 and isbk are reset to "0" before the bank-list request. The reply in
                    // GetMyActiveBankListnew sets them again, and queryAllInfo reads status1
                    // later.
                    status1 = "0";
                    isbk = "0";
                    Map<String, String> params = new HashMap<>();
                    params.put("custno", App.getContext().getCustno());
                    GetMyActiveBankListnew(params);
                } else {
                    status1 = "0";
                    isbk = "0";
                    Map<String, String> params = new HashMap<>();
                    params.put("custno", App.getContext().getCustno());
                    GetMyActiveBankListnew(params);
                }
            }
        }
        SharedPreferences Setting = getSharedPreferences("Setting", Context.MODE_PRIVATE);

        String sessionid = Setting.getString("sessionid", "");

        // A user counts as signed in only when the saved sessionid is non-empty and App holds an
        // ID. The marker ID passes this test and is handled by the branch below.
        if (!sessionid.isEmpty() && App.getContext().getIdCard() != null) {
            // Sets the push alias to the customer number so pushes reach this customer.
            MobPush.setAlias(App.getContext().getCustno());

            Safe_exit.setVisibility(View.VISIBLE);
            login_linear.setVisibility(View.VISIBLE);
            unlogin_linear.setVisibility(View.GONE);
            // Chooses the header eye icon from the eye setting: "false" shows the closed icon.
            if (App.getContext().getEye().equals("false")) {
                display_eyes.setImageResource(R.drawable.assets_close);
            } else {
                display_eyes.setImageResource(R.drawable.assets_open);
            }

            // The marker-ID branch: the user has a session but no opened account. It hides the
            // profile details, shows the bind-card prompt and opening steps, and shows the amounts
            // as zeros through setSeeStatus with status 1.
            if (App.getContext().getIdCard().equals("123456")) {
                logintime.setVisibility(View.GONE);
                disMissDialog();
                Membership_logo.setVisibility(View.GONE);
                logined.setVisibility(View.GONE);
                bankCardUnBind.setVisibility(View.VISIBLE);
                infos.setVisibility(View.GONE);
                Gender_portrait.setImageResource(R.drawable.unlogin_icon);
                getLoginShow(1);
                // Set before setSeeStatus because this branch starts no asset request that could
                // finish a pull-to-refresh.
                finish = true;
                //1  账户信息
                setSeeStatus();
                Account_opening_process.setVisibility(View.VISIBLE);
                //GetNewMyActiveBankListnew   银行卡状态
                Map<String, String> params = new HashMap<>();
                params.put("custno", App.getContext().getCustno());
                GetMyActiveBankListnew(params);
                status1 = "0";
            } else {
                tv_zc.setText("开户");
                bankCardUnBind.setVisibility(View.GONE);
                userName.setText(App.getContext().getDepositacctName());
                logined.setVisibility(View.VISIBLE);
                // Loads the last login time from the per-ID preferences file. The default is the
                // current minute with dashes changed to slashes, but that default is never shown,
                // because the text appears only when the key exists.
                String loginTime = (String) SPUtils.get(this, FILE_NAME, "loginTime", DateUtil.getNowDate(DateUtil.DatePattern.ONLY_MINUTE).replace("-", "/"));//取出登录时间

                if (SPUtils.contains(this, FILE_NAME, "loginTime")) {
                    logintime.setText("上次登录时间 " + loginTime);
                    logintime.setVisibility(View.VISIBLE);
                } else {
                    logintime.setVisibility(View.INVISIBLE);
                }
                getLoginShow(2);
                // Copies the saved customer number into App before the requests below, which send
                // App's custno.
                if (SPUtils.contains(this, "Setting", "custno")) {
                    String custno = (String) SPUtils.get(this, "Setting", "custno", "");
                    App.getContext().setCustno(custno);
                }
                // Starts the private-fund login. Its reply arrives in onReceiveData under
                // GET_DEALLOGINTWODES2.
                regetSM();
                renzheng();
                //4积分
                getUsIntegral();
                //5 点财通
                member();
                setData();
                setSeeStatus();
                // Shows the first-use prompt once. The saved "isFirstTouch" is cleared here, and
                // the dialog buttons also clear the App flag.
                if (App.getContext().isFirstTouch()) {
                    showZw();
                    SharedPreferences.Editor edit = getSharedPreferences("Setting", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("isFirstTouch", false);
                    edit.apply();
                }

            }

            // The unread-message dot is refreshed for both signed-in branches but never for
            // signed-out users.
            pushList();

        } else {
            disMissDialog();
            logintime.setVisibility(View.INVISIBLE);
            Safe_exit.setVisibility(View.GONE);
            infos.setVisibility(View.GONE);
            logined.setVisibility(View.GONE);
            login_linear.setVisibility(View.GONE);
            unlogin_linear.setVisibility(View.VISIBLE);
            getLoginShow(0);
            // No request is started for signed-out users, so finish is set at once and a
            // pull-to-refresh can end.
            finish = true;
        }
    }

    /**
     * Decoded cached banner image, kept only so bannerdrawable can wrap it as Glide's placeholder.
     */
    private Bitmap banner_bitmap;
    //声明一个BitmapDrawable类，再将banner_bitmap转化为该类可以设置到相应的控件中
    private BitmapDrawable bannerdrawable;

    private boolean idResult;//是否已有身份证信息
    /**
     * back, front and vailddate come from the accountIdcard section of the queryAllInfo reply.
     * They are reset to "" when that section is missing.
     */
    private String back = "";
    private String front = "";
    private String vailddate = "";
    private String xmlReturn = "";
    private List<RedeemSearchResult> results = new ArrayList<>();
    private List<NewBankList.DataBean> bankLists = new ArrayList<>();
    /**
     * status1 becomes "1" once the bank-list reply holds at least one card; while it stays "0" the
     * opening-steps panel remains visible. isbk becomes "1" when the list comes back empty.
     */
    private String
            status1 = "0", isbk = "0";
    private int flag = 1;
    /**
     * These three lists are index-aligned banner data: image URL, title, and target URL at the
     * same position.
     */
    private List<String> pic_list = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<String> bannerList = new ArrayList<>();
    private Banner banner;
    private String FILE_NAME;
    private String phaseprofits = "0.00";
    private String totalphaseprofit = "0.00";
    private String totalmktvalue1 = "0.00";
    private String totalmktvalue2 = "0.00";
    private String totalmktvalue3 = "0.00";
    private String totalphaseprofit2 = "0.00";

    /**
     * Fetches unread counts for four categories: transaction, reminder, information and notice.
     * The red dot is hidden only if every count is "0" or contains "|". For example, "0", "0",
     * "0|x", "0" hides it, while any count such as "3" shows it.
     */
    private void pushList() {
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url.pushList, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("==失败返回==：", "" + e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "pushList", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String xmlreturns = response.body().string();
                Log.e("==未读消息数量成功返回==：", "MineAllAssetsActivity:  " + xmlreturns);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx reply leaves the dot as it was.
                        if (response.isSuccessful()) {
                            try {
                                xmlReturn = XMLUtils.xmlReturn(xmlreturns, MineAllAssetsActivity.this);
                                PushItem pushItem = JSON.parseObject(xmlReturn, PushItem.class);
                                PushItem.TransactionBean transaction = pushItem.getTransaction();
                                PushItem.RemindBean remind = pushItem.getRemind();
                                PushItem.InformationBean information = pushItem.getInformation();
                                PushItem.NoticeBean notice = pushItem.getNotice();

                                String transaction1 = transaction.getNum();
                                String remind1 = remind.getNum();
                                String information1 = information.getNum();
                                String notice1 = notice.getNum();
                                // Each test reads: non-blank and containing "|", or parsing to
                                // zero. A blank count reaches parseInt, which throws
                                // NumberFormatException. The catch below reports it and the dot
                                // keeps its previous state. A missing category bean throws the
                                // same way.
                                if ((!StringUtils.isTrimEmpty(transaction1) && transaction1.contains("|") || Integer.parseInt(transaction1) == 0)
                                        && (!StringUtils.isTrimEmpty(remind1) && remind1.contains("|") || Integer.parseInt(remind1) == 0)
                                        && (!StringUtils.isTrimEmpty(information1) && information1.contains("|") || Integer.parseInt(information1) == 0)
                                        && (!StringUtils.isTrimEmpty(notice1) && notice1.contains("|") || Integer.parseInt(notice1) == 0)) {
                                    Unread_quantity.setVisibility(View.GONE);
                                } else {
                                    Unread_quantity.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "pushList", "onResponse");
                                return;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 完善信息查询
     */
    private void queryAllInfo() {
        // The thread only builds the JSON body; postJson's callback runs on OkHttp's own thread.
        // The reply decides idResult and whether the profile counts as complete. It caches all six
        // account sections in "Setting" when they are present, so later bank-list replies can
        // decide without calling here again.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    param.put("custno", App.getContext().getCustno());
                    OkHttp3Util.postJson(Url.queryAllInfo, param, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disMissDialog();
                                        }
                                    });
                                    Log.e("==失败返回==：", "" + e.toString());
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "queryAllInfo", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String string = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==用户完善信息查询成功返回==：", string);
                                            // The extra "2" argument picks the decoding mode that
                                            // GET_VERIFY and the other JSON endpoints here also
                                            // use.
                                            String returnstatus = XMLUtils.xmlReturn(string, MineAllAssetsActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(returnstatus);
                                            // An undecodable reply returns early and leaves
                                            // idResult and the opening panel unchanged.
                                            if (jsonObject1 == null)
                                                return;
                                            if (jsonObject1.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data = jsonObject1.getJSONObject("data");
                                                com.alibaba.fastjson.JSONObject accountAddress = data.getJSONObject("accountAddress");
                                                com.alibaba.fastjson.JSONObject accountInfo = data.getJSONObject("accountInfo");
                                                com.alibaba.fastjson.JSONObject accountControl = data.getJSONObject("accountControl");
                                                com.alibaba.fastjson.JSONObject accountTax = data.getJSONObject("accountTax");
                                                com.alibaba.fastjson.JSONObject accountBenefit = data.getJSONObject("accountBenefit");
                                                com.alibaba.fastjson.JSONObject accountIdcard = data.getJSONObject("accountIdcard");
                                                // idResult follows only the ID-card section, so a
                                                // user with an ID card but other sections missing
                                                // goes to ImproveInformationActivity.
                                                if (accountIdcard == null) {
                                                    idResult = false;
                                                } else {
                                                    idResult = true;
                                                }
                                                if (accountIdcard != null) {
                                                    back = accountIdcard.getString("back");
                                                    front = accountIdcard.getString("front");
                                                    vailddate = accountIdcard.getString("valid");
                                                } else {
                                                    back = "";
                                                    front = "";
                                                    vailddate = "";
                                                }
                                                // The profile counts as complete only when all six
                                                // sections exist. Then the button is greyed and
                                                // disabled and the sections are saved with
                                                // saveduserinfo true. The opening panel still stays
                                                // visible until status1 shows a bound card.
                                                if (accountAddress != null && accountIdcard != null && accountInfo != null && accountControl != null && accountBenefit != null && accountTax != null) {
                                                    // Reads status1 as it is when this reply arrives. It
                                                    // was set by the bank-list reply, which starts this
                                                    // query only after updating status1.
                                                    if (status1.equals("0")) {
                                                        Account_opening_process.setVisibility(View.VISIBLE);
                                                    } else {
                                                        Account_opening_process.setVisibility(View.GONE);
                                                    }

                                                    Improve_information.setBackgroundResource(R.drawable.completed);
                                                    Improve_information.setTextColor(Color.parseColor("#333333"));
                                                    Improve_information.setEnabled(false);
                                                    SharedPreferences Setting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edit = Setting.edit();
                                                    edit.putString("accountAddress", accountAddress.toString());
                                                    edit.putString("accountIdcard", accountIdcard.toString());
                                                    edit.putString("accountInfo", accountInfo.toString());
                                                    edit.putString("accountControl", accountControl.toString());
                                                    edit.putString("accountBenefit", accountBenefit.toString());
                                                    edit.putString("accountTax", accountTax.toString());
                                                    edit.putBoolean("saveduserinfo", true);
                                                    edit.apply();
                                                } else {
                                                    Account_opening_process.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                showToastCenter(jsonObject1.getString("message"));
                                                Account_opening_process.setVisibility(View.VISIBLE);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "queryAllInfo", "onResponse");
                                        }
                                    } else {
                                        Account_opening_process.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "queryAllInfo", "error");
                }
            }
        }.start();
    }

    //点财通会员
    private void member() {
        // Asks whether the ID holds membership and shows the member badge only for an IsMember
        // value of "true", ignoring case. A network failure hides the badge. An empty data array
        // leaves it as it was.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    param.put("identify", App.getContext().getIdCard());
                    Log.d("是否是点财通会员成功返回", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, param, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "member", "onFailure");
                                    disMissDialog();
                                    Membership_logo.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String string = response.body().string();
                            Log.e("==是否是点财通会员成功返回==：", string);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        try {
                                            // The exit button is shown again on every successful
                                            // reply, along with the membership result.
                                            Safe_exit.setVisibility(View.VISIBLE);
                                            String xmlreturns = XMLUtils.xmlReturn(string, MineAllAssetsActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(xmlreturns);
                                            if (jsonObject1 == null) {
                                                Membership_logo.setVisibility(View.GONE);
                                                return;
                                            }
                                            // getBoolean on a missing "success" gives null, and
                                            // unboxing it throws. The catch below reports this.
                                            if (jsonObject1.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONArray data = jsonObject1.getJSONArray("data");
                                                if (data.size() > 0) {
                                                    com.alibaba.fastjson.JSONObject jsonObject2 = data.getJSONObject(0);
                                                    String text = jsonObject2.getString("IsMember");
                                                    if (text != null && Boolean.parseBoolean(text)) {
                                                        Membership_logo.setVisibility(View.VISIBLE);
                                                    } else {
                                                        Membership_logo.setVisibility(View.GONE);
                                                    }
                                                }
                                            } else {
                                                showToastCenter(jsonObject1.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "member", "onResponse");
                                        }

                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "member", "error");
                }

            }
        }.start();
    }

    //获取当前可用积分
    private void getUsIntegral() {
        // Fetches the point balance for the ID with type "0" and shows only its integer part.
        // Failures and undecodable replies show zero points.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    Log.d("测试666", App.getContext().getIdCard());
                    param.put("identify", App.getContext().getIdCard());
                    param.put("type", "0");
                    OkHttp3Util.postJson(Url.GETUSINTEGRAL, param, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getUsintegral", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    Available_integral.setText("可用积分：0");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String string = response.body().string();
                            Log.e("==当前持有的积分查询成功返回==：", string);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        try {
                                            String xmlreturn = XMLUtils.xmlReturn(string, MineAllAssetsActivity.this, "2");
                                            Safe_exit.setVisibility(View.VISIBLE);
                                            com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(xmlreturn);
                                            if (jsonObject1 == null) {
                                                Available_integral.setText("可用积分：0");
                                                return;
                                            }
                                            if (jsonObject1.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data = jsonObject1.getJSONObject("data");
                                                String currpointValue = data.getString("currpoint");
                                                String pointchgValue = data.getString("pointchg");
                                                if (currpointValue != null && currpointValue.length() > 0) {
                                                    // Takes the part before the decimal point: "123.45"
                                                    // becomes "123", and a value starting with "0", such
                                                    // as "0.50", becomes "0". A value with no point
                                                    // makes indexOf return -1. substring then throws,
                                                    // and the catch reports it while leaving the text
                                                    // unchanged.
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
                                                // Only a positive balance is shown as is. "-5.0"
                                                // becomes "-5", which fails this test, so "0" is
                                                // shown.
                                                if (Integer.parseInt(currpoint) > 0) {
                                                    Available_integral.setText("可用积分：" + currpoint);
                                                } else {
                                                    Available_integral.setText("可用积分：0");
                                                }

                                            } else {
                                                showToastCenter(jsonObject1.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getUsintegral", "onResponse");

                                        }

                                    }
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getUsintegral", "error");
                }

            }
        }.start();
    }

    /**
     * The isLogin argument has no effect. Every call sets the five menu entries VISIBLE, whatever
     * the login status.
     */
    private void getLoginShow(int isLogin) {

        int visibility = View.VISIBLE;

        account_linear.setVisibility(visibility);
        member_linear.setVisibility(visibility);
        diagnosis_linear.setVisibility(visibility);
        Card_linear.setVisibility(visibility);
        abouts_linear.setVisibility(visibility);
    }

    //登陆获取私募的sessionid
    private void regetSM() {
        // The private-fund login is asynchronous. Its sessionid is stored in onReceiveData under
        // GET_DEALLOGINTWODES2.
        initLoginSm();
    }


    private void renzheng() {

        // The editor is created on the calling thread and applied in the UI-thread callback, so
        // nothing is saved unless a success reply arrives.
        SharedPreferences.Editor edit = getSharedPreferences("Setting", Context.MODE_PRIVATE).edit();
        // Checks by phone number whether the user is a qualified investor and saves the result as
        // "renzheng". It is true only when the server says the user exists and the stored ID is
        // not the sign-out marker.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    param.put("phone", App.getContext().getMobile());
                    OkHttp3Util.postJson(Url.GET_VERIFY, param, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                            Log.e("==失败返回==：", "" + e.toString());
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "renzheng", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String string = response.body().string();
                            Log.e("==验证是否为合格投资者成功返回==：", string);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        try {
                                            String xmlreturn = XMLUtils.xmlReturn(string, MineAllAssetsActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(xmlreturn);
                                            if (jsonObject1 == null)
                                                return;
                                            if (jsonObject1.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data = jsonObject1.getJSONObject("data");
                                                String returnstatus = data.getString("returnstatus");
                                                // Matches the server's exact status text. Any other
                                                // status applies the editor with no change, so the
                                                // previous "renzheng" value stays. A missing
                                                // returnstatus throws and the catch below reports
                                                // it.
                                                if (returnstatus.equals("用户已存在！")) {
                                                    if (!App.getContext().getIdCard().equals("123456")) {
                                                        edit.putBoolean("renzheng", true);
                                                    } else {
                                                        edit.putBoolean("renzheng", false);
                                                    }
                                                } else if (returnstatus.equals("用户不存在！")) {
                                                    edit.putBoolean("renzheng", false);
                                                }
                                                edit.apply();
                                            } else {
                                                showToastCenter(jsonObject1.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "renzheng", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "renzheng", "error");
                }
            }
        }.start();


    }

    /**
     * Builds the risk-level reminder, which touching outside cannot close. Its keep button,
     * labelled by setRisk, confirms the current level through modification. Re-evaluate opens the
     * risk test with an empty name. Close only dismisses the dialog.
     */
    private void fxcp() {
        android.app.Dialog dialog1 = new android.app.Dialog(this, R.style.ActionSheetDialogStyle);

        inflate1 = LayoutInflater.from(this).inflate(R.layout.mine_6_risk, null);
        ImageView close = (ImageView) inflate1.findViewById(R.id.close);
        TextView Re_evaluation = (TextView) inflate1.findViewById(R.id.Re_evaluation);
        TextView keep = (TextView) inflate1.findViewById(R.id.keep);
        // The label is set before the dialog is shown. setRisk parses the stored risk level as an
        // int, so it needs a numeric value.
        setRisk(keep);
        dialog1.setContentView(inflate1);
        Window dialogWindow = dialog1.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = this.getWindowManager().getDefaultDisplay(); //获取屏幕宽、
        WindowManager.LayoutParams p = dialog1.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        dialog1.getWindow().setAttributes(p); //设置生效

        dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });


        Re_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineAllAssetsActivity.this, PersonalRiskTestFirstActivity.class);
                intent.putExtra("name", "");
                startActivity(intent);
                dialog1.dismiss();
            }
        });

        keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modification();
                dialog1.dismiss();
            }
        });

    }

    /**
     * Asks the server to extend the current risk level. On success it runs the public login again,
     * so onReceiveData refreshes lastdatem and the risk level. A network failure only closes the
     * spinner.
     */
    private void modification() {
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());

        OkHttp3Util.doPost(Url.modification, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "modification", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Log.e("风险等级修改结果", "run: " + string);
                            String xml = XMLUtils.xmlReturn(string, MineAllAssetsActivity.this, "2");
                            try {
                                JSONObject jsonObject = new JSONObject(xml);
                                // This local named flag shadows the int field flag within this
                                // block. Success means the data object's flag text contains the
                                // fixed success message.
                                JSONObject flag = jsonObject.getJSONObject("data");
                                if (flag.length() > 0 && flag.getString("flag").contains("修改风险等级有效日期成功!")) {
                                    showToast("成功沿用风险等级");
                                    RequestParams params = new RequestParams(MineAllAssetsActivity.this);
                                    // Changing "+" in the encrypted ID to "%2b" keeps the plus
                                    // sign from turning into a space when the value is sent as a
                                    // request parameter.
                                    String user = MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY").replace("+", "%2b").trim();
                                    String user2 = App.getContext().getEncodePassWord();
                                    params.put("id", user);
                                    params.put("passwd", user2);
                                    execApi(ApiType.GET_DEALLOGINTWODES, params);
                                } else {
                                    showToast("沿用风险等级失败");
                                }

                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "modification", "onResponse");
                            }
                        }
                    }
                });

            }
        });


    }

    /**
     * Maps the numeric risk level to the keep button's label: 1 conservative, 2 steady, 3
     * balanced, 4 growth, 5 aggressive. Level 0 or any other number keeps the layout's default
     * text.
     */
    private void setRisk(TextView keep) {

        int risklevel = Integer.parseInt(App.getContext().getRisklevel());


        switch (risklevel) {
            case 0:

                break;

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
        }

    }

    /**
     * First-use prompt anchored at the bottom of the screen. Both buttons clear "isFirstTouch" in
     * the preferences and in App so it does not appear again. Settings opens the settings screen;
     * skip shows the hint from initDialog.
     */
    private void showZw() {
        android.app.Dialog dialog1 = new android.app.Dialog(this, R.style.ActionSheetDialogStyle);

        inflate1 = LayoutInflater.from(this).inflate(R.layout.mine_zw_first, null);
        ImageView goset = (ImageView) inflate1.findViewById(R.id.goset);
        TextView skip = (TextView) inflate1.findViewById(R.id.skip);
        dialog1.setContentView(inflate1);
        Window dialogWindow = dialog1.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = this.getWindowManager().getDefaultDisplay(); //获取屏幕宽、
        WindowManager.LayoutParams p = dialog1.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        dialog1.getWindow().setAttributes(p); //设置生效

        dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();


        goset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                Log.e(TAG, "onClick: 去设置页面");
                SharedPreferences.Editor edit = getSharedPreferences("Setting", Context.MODE_PRIVATE).edit();
                edit.putBoolean("isFirstTouch", false);
                edit.apply();
                App.getContext().setFirstTouch(false);
                startActivity(new Intent(MineAllAssetsActivity.this, SetingActivity.class));
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edit = getSharedPreferences("Setting", Context.MODE_PRIVATE).edit();
                edit.putBoolean("isFirstTouch", false);
                edit.commit();
                App.getContext().setFirstTouch(false);
                initDialog();
                dialog1.dismiss();
            }
        });

    }

    /**
     * Hint telling the user where to turn the feature on later. Both buttons only dismiss, and the
     * cancel button's label is set to an empty string.
     */
    private void initDialog() {

        Dialog dialog1 = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
        dialog1.setTitle(null);
        dialog1.setMessage("之后如需开启，可在“我的-账户管理”中设置");
        dialog1.setYesOnclickListener("确定", new Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog1.dismiss();


            }
        });
        dialog1.setNoOnclickListener("", new Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog1.dismiss();

            }
        });
        dialog1.show();


    }

    /**
     * Decides whether the ID-expiry notice infos is shown from selInfo's vailddate. It is hidden
     * when the date is empty, when it is eight characters and not one fixed eight-digit value, or
     * when it contains "长期" (long-term). Otherwise it is shown. So the fixed value itself, or a
     * date of another length, shows the notice.
     */
    private void getAntiMoneySel() {
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url.getAntiMoneySel, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getAntiMoneySel", "onFailure");
                        disMissDialog();
                        Log.e("获取信息失败--", e.getMessage());
                        infos.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                int code = response.code();
                Log.e("获取信息成功--", string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any status other than 200, including other 2xx codes, hides the notice.
                        if (code == 200) {
                            String xml = XMLUtils.xmlReturn(string, MineAllAssetsActivity.this);
                            try {
                                JSONObject jsonObject = new JSONObject(xml);
                                JSONObject selInfo = jsonObject.getJSONObject("selInfo");
                                if (TextUtils.isEmpty(selInfo.getString("vailddate"))) {
                                    infos.setVisibility(View.GONE);
                                } else if ((!selInfo.getString("vailddate").contains("20591231") &&
                                        selInfo.getString("vailddate").length() == 8)
                                        || selInfo.getString("vailddate").contains("长期")) {
                                    infos.setVisibility(View.GONE);
                                } else {
                                    infos.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getAntiMoneySel", "onResponse");
                            }
                        } else {
                            infos.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Picks the header portrait from the gender that IdCard gives for the stored ID. "1" is tested
     * first, so a result containing both digits shows the male image. A result containing neither
     * keeps the current portrait.
     */
    private void setData() {
        String gender = IdCard.getGenderByIdCard(App.getContext().getIdCard());
        if (gender.contains("1")) {
            Gender_portrait.setImageResource(R.drawable.assets_man);
        } else if (gender.contains("2")) {
            Gender_portrait.setImageResource(R.drawable.assets_woman);
        }
        Safe_exit.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the DES-encrypted ID and the stored encoded password as a private-fund login. The ID
     * is encrypted twice in the same way; one copy is only written to the log. The result comes
     * back in onReceiveData under GET_DEALLOGINTWODES2.
     */
    private void initLoginSm() {
        try {
            RequestParams params = new RequestParams(getApplicationContext());
            String code = MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY").replace("+", "%2b").trim();
            String pass = App.getContext().getEncodePassWord();
            String encryptedId = MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY").replace("+", "%2b").trim();
            params.put("id", encryptedId);
            params.put("passwd", pass);
            Log.e("私募登录地址：", "https://apptrade.sample-invest.example:9093/appwebsimu/ws/webapp-cxf/validLoginDES?id=" + code);
            execApi(ApiType.GET_DEALLOGINTWODES2, params);
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initLoginSm", "error");
        }

    }


    /**
     * Reads rebalancing tips for the customer. If any tip has tap "1", tc is set, and on the first
     * such hit while App's first2 flag is still set, it shows the rebalance dialog and dims the
     * window. Clearing first2 stops later tips and later calls from showing it again.
     */
    private void tcpan() {
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());

        OkHttp3Util.doGet2(Url.getTiaocangTips, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("==失败返回==：", "" + e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "tcpan", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Log.e("==判断调仓成功返回==：", string);
                        }
                        try {
                            String xmlreturn1 = XMLUtils.xmlReturn(string, MineAllAssetsActivity.this);
                            Log.e("==判断调仓成功返回==：", xmlreturn1);
                            com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(xmlreturn1);
                            com.alibaba.fastjson.JSONArray tipsInfo = jsonObject1.getJSONArray("tipsInfo");
                            List<Tipsinfo> list = JSON.parseArray(tipsInfo.toJSONString(), Tipsinfo.class);
                            if (list.size() != 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getTap().equals("1")) {
                                        tc = true;
                                        if (tc && App.getContext().isFirst2()) {
                                            showWarningDialog();
                                            Log.d("wdnmd", "runed");
                                            App.getContext().setFirst2(false);
                                            // Dims the window behind the dialog to 0.618 alpha.
                                            // Both dialog buttons reset it to 1.
                                            bgAlpha(0.618f);
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "tcpan", "onResponse");
                        }

                    }
                });
            }
        });
    }

    /**
     * Rebalance prompt that touching outside cannot close. Both buttons restore full window
     * opacity, and "view details" also opens the portfolio screen.
     */
    private void showWarningDialog() {
        Dialog dialog1 = new Dialog(this, R.style.mystyle1, R.layout.customdialog11);
        dialog1.setTitle("调仓提示");
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.setNoOnclickListener("查看详情", new Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog1.dismiss();
                bgAlpha(1f);
                startActivity(new Intent(MineAllAssetsActivity.this, FundPortfolioActivity.class));
            }
        });
        dialog1.setYesOnclickListener("暂不调仓", new Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog1.dismiss();
                bgAlpha(1f);
            }
        });
        dialog1.show();

    }

    /**
     * Set by tcpan once any tip is flagged. It is never cleared here.
     */
    private boolean tc = false;

    /**
     * Changes the window of the parent activity that hosts this one, not this activity's own
     * window. Values run from 0.0 (transparent) to 1.0 (opaque).
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getParent().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getParent().getWindow().setAttributes(lp);
    }


    @Override
    public void onReceiveData(ApiType apiType, String xmlreturn) {
        super.onReceiveData(apiType, xmlreturn);
        // An empty reply closes the spinner and returns before the base class's handling is
        // followed by any login processing.
        if (xmlreturn == null || xmlreturn.equals("") || xmlreturn.equals(null)) {
            disMissDialog();
            return;
        }
        if (xmlreturn != null && !xmlreturn.equals("")) {


            //私募登录2
            if (apiType == ApiType.GET_DEALLOGINTWODES2) {
                Log.e("私募登录", "onReceiveData: " + xmlreturn);
                if (xmlreturn != null && !xmlreturn.equals("")) {
                    xmlReturns = XMLUtils.xmlReturn(xmlreturn, this);
                    // A reply containing certificateno is taken as a successful private login, and
                    // its sessionid is kept in App and saved as "smsessionid". A false loginflag
                    // clears both and resets leiji2. Any other reply changes nothing.
                    if (xmlReturns.contains("certificateno")) {

                        try {
                            JSONObject jsonObject = new JSONObject(xmlReturns);
                            String sessionid = jsonObject.getString("sessionid");
                            App.getContext().setSmsessionid(sessionid);
                            //3.2  保存私募sessionid
                            SharedPreferences Setting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = Setting.edit();
                            editor.putString("smsessionid", sessionid);
                            editor.apply();
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "certificateno.error");
                        }
                    } else if (xmlReturns.contains("\"loginflag\":\"false\"")) {
                        App.getContext().setSmsessionid(null);
                        SharedPreferences Setting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = Setting.edit();
                        editor.putString("smsessionid", null);
                        editor.apply();
                        leiji2 = 0.0;
                    }
                    return;
                }
                return;
            }

            // Public login reply, sent by modification. A false loginflag signs the user out
            // through AccountManagementActivity. Otherwise it stores sessionid, risk level, sign
            // date, customer number and last assessment date, then redraws the amounts.
            if (apiType == ApiType.GET_DEALLOGINTWODES) {
                if (xmlreturn != null && !xmlreturn.equals("")) {
                    //成功则将sessionid取出

                    String xmlReturns = XMLUtils.xmlReturn(xmlreturn, this);
                    System.out.println("<><><><><><><><><>" + xmlReturns);

                    try {
                        JSONObject jsonObject = new JSONObject(xmlReturns);
                        if (jsonObject.has("loginflag")) {
                            if (jsonObject.getString("loginflag").equals("false")) {
                                Toast.makeText(this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                                AccountManagementActivity.deleteAccount(this, "no");
                                return;
                            }
                        }
                        String sessionid = jsonObject.getString("sessionid");
                        App.getContext().setSessionid(sessionid);
                        String risklevel = jsonObject.getString("risklevel");

                        String signdate = jsonObject.getString("signdate");
                        String custno = jsonObject.getString("custno");
                        // A blank lastdate is stored as "0". The delayed check in initViews skips
                        // the risk prompt for values one character long.
                        String lastdate = jsonObject.getString("lastdate").trim().equals("") ? "0" : jsonObject.getString("lastdate");

                        App.getContext().setLastdatem(lastdate);
                        App.getContext().setSigndate(signdate);
                        SharedPreferences Setting = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = Setting.edit();
                        editor.putString("CustomRiskLevel", risklevel);
                        editor.apply();
                        App.getContext().setRisklevel(risklevel);
                        App.getContext().setCustno(custno);
                        // Redrawn after custno is updated, so the status 2 fetch in setSeeStatus
                        // uses the new customer number.
                        setSeeStatus();

                    } catch (JSONException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES.error");
                    }
                }


            }
        }
    }

    /**
     * Loads the customer's active bank cards. A non-empty list marks status1 "1", saves the raw
     * reply as "banklistnew", and greys out the bind button. Afterwards it decides the profile
     * state: it calls queryAllInfo if nothing is cached, and otherwise uses the six sections
     * cached in App. status1 is set before queryAllInfo starts, so that reply sees the current
     * card state.
     */
    private void GetMyActiveBankListnew(Map<String, String> params) {
        OkHttp3Util.doPost(Url.GetNewMyActiveBankListnew, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GetMyActiveBankListnew", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        if (response.isSuccessful()) {
                            if (string != null && !string.equals("")) {
                                String xmlReturn = XMLUtils.xmlReturn(string, GloableConfig.getContext());
                                Log.d("银行卡列表返回", string);
                                try {
                                    if (response.code() == 200) {
                                        //  请求成功
                                        try {
                                            // The decoded reply must be a JSON array of card
                                            // entries. A parse error goes to the inner catch,
                                            // which reports it, and the button and panel are not
                                            // updated.
                                            bankLists = JSON.parseArray(xmlReturn, NewBankList.DataBean.class);
                                            if (bankLists.size() > 0) {
                                                status1 = "1";
                                                isbk = "0";
                                                // The raw reply is cached, not the decoded list.
                                                // Code that reads banklistnew has to decode it
                                                // again.
                                                App.getContext().setBanklistnew(string);
                                                SharedPreferences saveuserInfo = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = saveuserInfo.edit();
                                                edit.putString("banklistnew", string);
                                                bind_card_tv.setBackgroundResource(R.drawable.completed);
                                                bind_card_tv.setTextColor(Color.parseColor("#333333"));
                                                bind_card_tv.setEnabled(false);
                                                edit.apply();

                                            } else {
                                                bind_card_tv.setBackgroundResource(R.drawable.not_finished);
                                                bind_card_tv.setTextColor(Color.parseColor("#FFFFFF"));
                                                bind_card_tv.setEnabled(true);
                                                isbk = "1";
                                                status1 = "0";
                                            }

                                            // Whether the profile is complete is checked only
                                            // after the card state is known, because both branches
                                            // read status1 to decide the opening panel.
                                            if (!App.getContext().isSaveduserinfo()) {
                                                queryAllInfo();
                                            } else {
                                                //有完善的信息 直接进行状态显示
                                                if (App.getContext().getAccountAddress() == null ||
                                                        App.getContext().getAccountIdcard() == null ||
                                                        App.getContext().getAccountInfo() == null ||
                                                        App.getContext().getAccountControl() == null ||
                                                        App.getContext().getAccountBenefit() == null ||
                                                        App.getContext().getAccountTax() == null) {
                                                    Account_opening_process.setVisibility(View.VISIBLE);
                                                } else {
                                                    Improve_information.setBackgroundResource(R.drawable.completed);
                                                    Improve_information.setTextColor(Color.parseColor("#333333"));
                                                    Improve_information.setEnabled(false);
                                                    if (status1.equals("0")) {
                                                        Account_opening_process.setVisibility(View.VISIBLE);
                                                    } else {
                                                        Account_opening_process.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GetMyActiveBankListnew", "bankLists");
                                        }

                                    }
                                } catch (NullPointerException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GetMyActiveBankListnew", "onResponse");

                                    showToast("请求失败,网络错误");
                                }

                                disMissDialog();

                            }
                        }
                    }
                });

            }
        });
    }


    /**
     * 赎回money提现说明通知
     */
    private void GetredeemNotice() {
        // Sends the public session, customer number and URL-decoded password, and receives the
        // outstanding redemption amount that has not yet been paid out.
        Map<String, String> param = new HashMap<>();
        param.put("sessionId", App.getContext().getSessionid());
        param.put("custno", App.getContext().getCustno());
        param.put("passwd", URLDecoder.decode(App.getContext().getEncodePassWord()));
        OkHttp3Util.doPost(Url.GetredeemNotice, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GetredeemNotice", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                Log.d("赎回划款提醒返回", string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        if (response.isSuccessful()) {

                            if (string != null && !string.equals("")) {
                                try {
                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(string, MineAllAssetsActivity.this, "2"));
                                    if (jsonObject == null)
                                        return;
                                    com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                    disMissDialog();
                                    if (data == null)
                                        return;
                                    String gsbackpay = data.getString("backpaynotice");
                                    // The "#0.##" format drops trailing zeros and keeps at most
                                    // two decimals: 12.3 becomes "12.3", 5 becomes "5", and 0.004
                                    // becomes "0". An amount that rounds below 0.01 therefore
                                    // hides the notice. A value that is not a number throws, and
                                    // the catch reports it.
                                    DecimalFormat df = new DecimalFormat("#0.##");
                                    String dq = df.format(Double.parseDouble(gsbackpay));
                                    if (Double.parseDouble(dq) >= 0.01) {
                                        ll_sh.setVisibility(View.VISIBLE);
                                        // Tapping the notice shows a reminder that reconciliation
                                        // lags behind actual receipt. The listener is set again on
                                        // each reply, replacing the earlier one.
                                        ll_sh.setOnClickListener(view ->
                                                new AlertDialog.Builder(MineAllAssetsActivity.this)
                                                        .setTitle("提示")
                                                        .setMessage("系统对账较实际到账时间有延迟，如您已收到赎回款，请忽略该提醒。")
                                                        .setPositiveButton("确认", (di, i) -> di.dismiss())
                                                        .create().show()
                                        );
                                        tv_sh.setText(dq + "元");
                                    } else {
                                        ll_sh.setVisibility(View.INVISIBLE);
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GetredeemNotice", "onResponse");
                                }

                            }
                        }
                    }
                });

            }
        });
    }


}
