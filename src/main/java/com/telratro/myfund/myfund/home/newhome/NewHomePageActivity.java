/*
 * Drives the home screen: it fetches each home section from HTTP endpoints (banners, new-issue
 * funds, recommended public funds, hot private funds, live rooms, viewpoints and the H5 entry
 * configuration), caches most raw JSON through UserAccounts or SharedPreferences, and draws each
 * section into an adapter or image view. onResume does its work on the main thread and calls
 * denglu first, because LOGIN and ZIGE decide what private-fund rows reveal and which clicks need
 * login or investor certification. Network callbacks read the response body on the OkHttp thread
 * and then switch to the main thread with runOnUiThread before touching views. Every banner click
 * uses the same routing: query parameters of the banner URL pick a native screen, and WebActivity
 * is the fallback. The buy button runs dealBuy, which compares the product and user risk levels
 * before reaching NewFundBuyActivity through initData(DealSearchResult) and startactivity.
 */
package com.telratro.myfund.myfund.home.newhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.mob.pushsdk.MobPushReceiver;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.DirecSeedingRoom;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.RndDataApi;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.beans.GetVersionUpdate;
import com.telratro.myfund.beans.home.JiangTang;
import com.telratro.myfund.beans.home.NewGMHotFund;
import com.telratro.myfund.beans.home.SMHotSellFund;
import com.telratro.myfund.beans.home.ZHViewPoint;
import com.telratro.myfund.beans.newhair.NewHair2;
import com.telratro.myfund.myfund.Account_opening.BindingBankCardActivity1;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.Competition.CompetitionLoginActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.consultation.ConsultationActivity;
import com.telratro.myfund.myfund.home.NewSearchActivity;
import com.telratro.myfund.myfund.home.VersionsUpdateActivity;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.home.hengbaobao.HbbActivity;
import com.telratro.myfund.myfund.home.privatefund.CertificationActivity2;
import com.telratro.myfund.myfund.home.privatefund.PrivatePlacementRankSearchActivity;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.issue.DiagnosisResultActivity;
import com.telratro.myfund.myfund.issue.ZjActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.mine.risktest.StartTestNewActivity;
import com.telratro.myfund.myfund.precisefinace.JzlcActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.ForumActivity;
import com.telratro.myfund.myfund.ui_new.FundSingleRePageActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.myfund.youxuan50.PublicOfferingActivity;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.ScreenUtil;
import com.telratro.myfund.tool.TimeUtil;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.MyScrollView;
import com.telratro.myfund.utils.RiskMatchingUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.mob.PlayloadDelegate;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.MyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Some state is static (activity, sPreferences, editor, picsp, all) so the static
 * checkCanVersionUpdate and other callers can reach it; none of it exists until setContentView has
 * run on an instance.
 */
public class NewHomePageActivity extends BaseActivity {

    private LinearLayout title_home;
    private Banner banner;
    private ImageView banner1, banner3;
    private MyListView rxsm_lv, zbsf_lv, bktj_lv, zbj_lv;
    /**
     * Assigned in setContentView. It is read by the static checkCanVersionUpdate and by the
     * carousel image loader to get the window manager.
     */
    public static NewHomePageActivity activity;
    private LinearLayout zbsf_lin, rxsm_lin, zbj_lin, bktj_lin;
    private RelativeLayout jjzd_rl;
    private VersionsUpdateActivity versionsUpdate;
    /**
     * Both are opened on the Setting file in setContentView. The static editor is also reused by
     * renzheng and GetH5Config, so a pending edit from one of them is written by whichever commit
     * or apply comes next.
     */
    public static SharedPreferences sPreferences;
    public static SharedPreferences.Editor editor;
    public Bitmap bitmap = null;
    private Bitmap banner_bitmap = null;
    private Bitmap dialog_bitmap = null;
    /**
     * Points at the testSP preferences, where getImg stores downloaded images as Base64 strings
     * under the keys image, banner and dialog.
     */
    public static SharedPreferences picsp;
    /**
     * Placeholders decoded from the testSP cache: bannerdrawable for banner1, bannerdrawable1 for
     * carousel pages and dialogdrawable for the popup. Each stays null until
     * getBitmapFromSharedPreferences finds its key.
     */
    private BitmapDrawable bannerdrawable, bannerdrawable1, dialogdrawable;
    /**
     * Holds the raw JSON string last passed to setNewHair; it is kept even when parsing that
     * string fails.
     */
    public static String all;
    private ViewFlipper visual_angle;
    TextView jjzb_ckgd, wenzi, select;
    private PopupWindow popupWindow;
    /**
     * Drops to 0 the first time the popup is shown, so onWindowFocusChanged opens it at most once
     * per activity instance.
     */
    private int isfirst = 1;
    private ImageView zhenduan;
    private Button closezhen;
    private ImageView dialogzhen;
    /**
     * pic_list, url_list, titleList and flags are parallel lists filled entry by entry from key 2
     * of the banner JSON. The carousel click handler indexes all four with one position, so they
     * are always cleared and appended together.
     */
    private List<String> pic_list = new ArrayList<>();
    private List<String> url_list = new ArrayList<>();
    /**
     * Receives a copy of each carousel picture URL in RotationChart.
     */
    private List<String> svurl_list = new ArrayList<>();
    private List<String> share = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<String> flags = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private List<String> hours = new ArrayList<>();
    private List<String> bannerDetail = new ArrayList<>();
    /**
     * LOGIN is 1 when a sessionid is stored and 0 otherwise; ZIGE becomes 1 only in renzheng. Both
     * are read again each time a private-fund row is bound or a gated click is handled, so their
     * values at that moment decide the result.
     */
    int LOGIN = 0, ZIGE = 0;
    /**
     * Width and height of the popup image, read from key 4 of the banner JSON. Both start at 1, so
     * the ratio in initdialog has a non-zero divisor before any data arrives.
     */
    private int w = 1, h = 1;
    /**
     * Holds only new-issue funds flagged for the home page and on sale. setNewHair only appends to
     * it, so each reload clears it first, and onResume reloads it only while it is empty.
     */
    private List<NewHair2> on_sale_list = new ArrayList<>();
    /**
     * Viewpoint items, kept in the same order as the pages initViewflipper adds, so a flipper
     * child index maps straight to an item.
     */
    private List<ZHViewPoint> ZhViewPoints = new ArrayList<>();
    private List<SMHotSellFund> fundList = new ArrayList<>();
    /**
     * Live-room items. initData4 clears this list before each request and refills it from the
     * OkHttp thread.
     */
    List<JiangTang> results3 = new ArrayList<>();
    private MyScrollView myScrollView;
    private String banurl;
    /**
     * ifShow takes the ifshow string from key 4 of the banner JSON, or false when that array is
     * empty. It starts as true, so the popup can open with cached imagery before any banner data
     * is parsed.
     */
    private String dialogurl;
    private String ifShow = "true";
    private String intelligentAdvisorUrl;
    /**
     * Latest vertical scroll offset. RotationChart uses it to reapply the matching title bar alpha
     * after it replaces the title background color.
     */
    private int pro_scrollY;
    /**
     * First DealSearchResult from the latest dealBuy lookup. onReceiveData reads this field, not a
     * parameter, when it continues to the buy screen.
     */
    private DealSearchResult ress;
    private SmartRefreshLayout swipe_refresh;
    /**
     * Set to true only when initData4 has shown a non-empty live-room response; the
     * pull-to-refresh poll in delay waits for it.
     */
    private boolean finish;
    private List<NewGMHotFund> GMHotFunds = new ArrayList<>();
    /**
     * Created once by setBktj and refreshed afterwards with notifyList, which swaps the list
     * reference instead of copying items.
     */
    private Adapter_gmtj adapter_gmtj;
    private adapter_smtj adapterSmtj = null;
    private ImageView banner_default;
    private int scroeHeight;
    private MobPushReceiver receiver;
    private View topbar;

    private List<Bitmap> pic_lists = new ArrayList<>();
    /**
     * Result handler for JPush alias registration. Code 0 only logs. Code 6002, whose log text
     * calls it a timeout, reposts MSG_SET_ALIAS with the same alias after 60 000 ms, so
     * registration retries every minute while that code keeps coming back. Any other code is only
     * logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.e(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.e(TAG, logs);
                    // The alias travels in the message obj, so the retry reuses exactly the string
                    // that failed.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }
    };

    /**
     * Message code whose obj carries the alias string; only mHandler handles it.
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Handler that performs the JPush alias call. denglu sends the first message and
     * mAliasCallback sends any retry, so every attempt comes through here and always passes null
     * tags.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // The cast assumes obj is a String, which holds for both senders shown: denglu
                    // passes the customer number and the retry passes the alias it received.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };


    /**
     * Inflates the layout, publishes the static activity and Setting preferences, and records the
     * start flags. It also requests GET_VERSIONS and parses the first record; any parse problem,
     * including an empty array, is reported through SimpleUtil instead of being thrown.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {

        setContentView(R.layout.activity_new_home_page);

        // Removes the window's default background drawable, so only the layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        activity = this;

        // ADJUST_PAN keeps the layout size fixed when a keyboard opens, and STATE_HIDDEN keeps the
        // keyboard closed when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        versionsUpdate = new VersionsUpdateActivity(false, this);
        sPreferences = getSharedPreferences("Setting", MODE_PRIVATE);
        editor = sPreferences.edit();
        // isFirst is cleared and mainIsStart is set on every start. apply writes in the
        // background, and nothing in this class reads these two keys back.
        editor.putBoolean("isFirst", false);
        editor.putBoolean("mainIsStart", true);
        editor.apply();
        try {
            RndDataApi.executeNetworkApi(ApiType.GET_VERSIONS, null, new OnDataReceivedListener() {
                @Override
                public void onReceiveData(ApiType apiType, String str) {
                    Log.e("返回信息", "onReceiveData: " + str);
                    // A null reply is ignored. Malformed content, or an array with no first
                    // element, throws into the catch and is reported.
                    if (str != null) {
                        try {
                            String jsonData = XMLUtils.xmlReturn(str, NewHomePageActivity.this);
                            GetVersionUpdate getVersionUpdate = JSON.parseArray(jsonData, GetVersionUpdate.class).get(0);
                            Double serviceVersion = Double.parseDouble(getVersionUpdate.getAppMyfundVersion().replace(".", ""));
                            Double currentVersion = Double.parseDouble((versionsUpdate.getVersionName().replace(".", "")));
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_VERSIONS");
                        }
                    }
                }
            });
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "setConentView", "error");
            Log.e("返回错误", "initViews: " + e.getMessage());
        }
    }

    /**
     * Static, so it depends on sPreferences, editor and activity having been set by
     * setContentView. With no active network it only logs. Otherwise it classifies the connection
     * and runs the update check at most once per calendar day.
     */
    public static void checkCanVersionUpdate() {

        Log.d("AAABBBCCC", "onRequestPermissionsResult: 1");
        // i classifies the connection only for the log at the end: -1 means none, 1 Wi-Fi, 3
        // mobile reporting cmnet and 2 any other mobile connection. Other network types stay at
        // -1.
        int i = -1;
        ConnectivityManager connMgr = (ConnectivityManager) App.getContexts()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
        if (netInfo == null) {
            i = -1;
        } else {
            int netType = netInfo.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                // getExtraInfo may be null; an empty string is then compared, so the connection
                // counts as 2.
                String typeName = netInfo.getExtraInfo() == null ? "" : netInfo.getExtraInfo().toLowerCase(); // 获取网络类型
                if (typeName.equals("cmnet")) {
                    i = 3; // cmnet
                } else {
                    i = 2; // cmwap
                }
            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                i = 1;
            }
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, hence the +1. Month and day are padded to two
            // digits so that year, month and day join into a fixed-length number that orders like
            // the date; month index 2 and day 5 become 0305 after the year.
            String month = c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1)
                    : "" + (c.get(Calendar.MONTH) + 1);     //get获取的月份数小一月
            String day = c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + c.get(Calendar.DAY_OF_MONTH)
                    : "" + c.get(Calendar.DAY_OF_MONTH);

            // On the very first run the key is missing, so today's value is stored and the update
            // check always runs.
            String stringUpdate = sPreferences.getString("Update", null);
            if (stringUpdate == null) {
                editor.putString("Update", "" + year + month + day);
                // commit writes synchronously, so the stored day is on disk before
                // VersionsUpdateActivity starts its check.
                editor.commit();
                new VersionsUpdateActivity(true, activity).getVersion();

            } else {
                stringUpdate = sPreferences.getString("Update", year + month + day);
                // Both sides are parsed as ints. A stored value from an earlier day is lower than
                // today's, so it is rewritten and the check runs; a value equal to today's skips
                // it, which limits checks to one per day.
                if (Integer.parseInt(stringUpdate) < Integer.parseInt(year + month + day) ) {
                    editor.putString("Update", "" + year + month + day);
                    editor.commit();
                    new VersionsUpdateActivity(true, activity).getVersion();
                }
            }
            Log.e("返回时间", "checkCanVersionUpdate: "+stringUpdate+"----"+year + month + day);
        }

        if (i == -1) {
            Log.e("有无网络", "checkCanVersionUpdate: 没有网络");
        } else if (i == 2) {
            Log.e("有无网络", "checkCanVersionUpdate: wap网络");
        } else if (i == 3) {
            Log.e("有无网络", "checkCanVersionUpdate: net网络");
        } else if (i == 1) {
            Log.e("有无网络", "checkCanVersionUpdate: WIFI网络");
        }
    }

    /**
     * Binds views, sets up the fading title bar, pull-to-refresh and click handling, then starts
     * the H5 config request, handles any push payload in the launching intent and registers the
     * close receiver that onDestroy unregisters.
     */
    @Override
    protected void initViews() {
        title_home = findViewById(R.id.title_home);
        myScrollView = findViewById(R.id.myScrollView);
        banner_default = findViewById(R.id.banner_default);

        banner1 = findViewById(R.id.banner1);
        banner = findViewById(R.id.banner);

        zbsf_lin = findViewById(R.id.zbsf_lin);
        zbsf_lv = findViewById(R.id.zbsf_lv);
        bktj_lin = findViewById(R.id.bktj_lin);
        rxsm_lin = findViewById(R.id.rxsm_lin);
        zbj_lin = findViewById(R.id.zbj_lin);
        bktj_lv = findViewById(R.id.bktj_lv);
        rxsm_lv = findViewById(R.id.rxsm_lv);
        zbj_lv = findViewById(R.id.zbj_lv);

        banner3 = findViewById(R.id.banner3);

        jjzd_rl = findViewById(R.id.jjzd_rl);
        jjzb_ckgd = findViewById(R.id.jjzb_ckgd);
        // wenzi and select are kept as TextViews because onViewClick later changes their text.
        wenzi = (TextView) findViewAddListener(R.id.wenzi);

        select = (TextView) findViewAddListener(R.id.select);
        visual_angle = findViewById(R.id.visual_angle);

        // The title bar starts fully transparent. mutate gives this view its own drawable state,
        // so changing its alpha does not affect other users of the same drawable; the scroll
        // listener then raises the alpha.
        title_home.setBackgroundColor(Color.parseColor("#0071DA"));
        Drawable background = title_home.getBackground().mutate();
        background.setAlpha(0);

        swipe_refresh = findViewById(R.id.swipe_refresh);
        // The refresh header shows neither last-update text nor time.
        ClassicsHeader c = new ClassicsHeader(this).setLastUpdateText(null);
        c.setEnableLastTime(false);
        swipe_refresh.setRefreshHeader(c);

        // A pull resets finish, reloads the sections through onResumes, and starts delay, which
        // ends the refresh animation once initData4 sets finish or the network is gone.
        swipe_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                finish = false;
                onResumes();
                delay();
            }
        });
        initListener();

        // ImmersionBar adjusts title_home for the status bar, so the transparent title sits
        // correctly below the system bar.
        ImmersionBar.with(this)
                .titleBar(title_home)    //指定标题栏高度
                .init();

        // The alpha grows linearly over the first 700 scroll units and then stays opaque. In
        // integer arithmetic t = 350 gives 350 * 255 / 700 = 127, and t = 0 gives 0.
        myScrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                pro_scrollY = t;

                if (t < 700) {
                    title_home.getBackground().mutate().setAlpha(t * 255 / 700);
                } else {
                    title_home.getBackground().mutate().setAlpha(255);
                }
            }
        });

        // The progress dialog shown here is closed by disMissDialog calls in the request
        // callbacks; no single request owns it, and several of them close it.
        showProgressDialog();

        GetH5Config();

        // Handles a push payload carried by the launching intent; onNewIntent does the same for
        // intents that arrive later.
        dealPushResponse(getIntent());

        // A broadcast with action close dismisses the popup when ifShow is true. The matching
        // unregisterReceiver is in onDestroy, and it would throw if this registration were
        // removed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close");
        registerReceiver(broadcastReceiver, intentFilter);
        TimeUtil timeUtil=new TimeUtil();
        String time=timeUtil.cir(timeUtil.getNowDayTime(),"10:00:00");
        Log.d("时间", Integer.parseInt(time.replaceAll("-","")) +"  ");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so a later getIntent returns this one and not the
        // intent that first launched the activity.
        setIntent(intent);//must store the new intent unless getIntent() will return the old one
        dealPushResponse(intent);
    }

    /**
     * Passes the intent's extras to PlayloadDelegate. A null intent is skipped, but an intent with
     * no extras still passes a null bundle along.
     */
    @Override
    public void dealPushResponse(Intent intent) {

        if (intent != null) {
            Bundle bundle1 = intent.getExtras();
            new PlayloadDelegate().playload(this, bundle1);
        }
    }

    /**
     * Registers click handling for the shortcut icons and section headers; each id here has a case
     * in onViewClick.
     */
    private void initListener() {

        findViewAddListener(R.id.zbsf_ckgd);
        findViewAddListener(R.id.hbb);
        findViewAddListener(R.id.yx50);
        findViewAddListener(R.id.xptj);
        findViewAddListener(R.id.ztxj);
        findViewAddListener(R.id.jjzd);
        findViewAddListener(R.id.jzlc);
        findViewAddListener(R.id.jjph);
        findViewAddListener(R.id.jjzb);
        findViewAddListener(R.id.jjzx);
        findViewAddListener(R.id.jjzd_rl);
        findViewAddListener(R.id.jjzb_ckgd);
    }

    /**
     * Dispatches clicks by view id. The PublicOfferingActivity shortcuts differ only in flag2 (1,
     * 2 or 3), and zbsf_ckgd and xptj both send 3. Most other ids open fixed screens, and the
     * private search is gated by judge.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.hbb://恒宝宝
            {
                // Login is inferred from a non-empty sessionid in the Setting preferences, the
                // same test denglu uses.
                SharedPreferences sp = getSharedPreferences("Setting", MODE_PRIVATE);
                if (!sp.getString("sessionid", "").isEmpty()) {
                    startActivity(new Intent(this, HbbActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

            }
            break;

            case R.id.zbsf_ckgd: {
                //新品首发
                Intent intent_xpsf = new Intent(NewHomePageActivity.this, PublicOfferingActivity.class);
                // flag is always true for these shortcuts; only flag2 tells the target which list
                // to open.
                intent_xpsf.putExtra("flag", true);
                intent_xpsf.putExtra("flag2", 3);
                startActivity(intent_xpsf);
            }
            break;
            case R.id.yx50: {
                Intent intent5 = new Intent(this, PublicOfferingActivity.class);
                intent5.putExtra("flag", true);
                intent5.putExtra("flag2", 1);
                startActivity(intent5);
            }
            break;
            case R.id.xptj: {

                //新品首发
                Intent intent_xpsf = new Intent(NewHomePageActivity.this, PublicOfferingActivity.class);
                intent_xpsf.putExtra("flag", true);
                intent_xpsf.putExtra("flag2", 3);
                startActivity(intent_xpsf);

            }
            break;
            case R.id.ztxj: {

                Intent intent4 = new Intent(this, PublicOfferingActivity.class);
                intent4.putExtra("flag", true);
                intent4.putExtra("flag2", 2);
                startActivity(intent4);


            }
            break;
            case R.id.jjph: {
                Intent intent3 = new Intent(this, FundRankingActivity.class);
                // The ranking screen receives LOGIN and ZIGE as they stand at click time, as set
                // by the last denglu or renzheng.
                intent3.putExtra("LOGIN", LOGIN);
                intent3.putExtra("ZIGE", ZIGE);
                startActivity(intent3);
            }
            break;

            case R.id.jjzb_ckgd:
            case R.id.jjzb: {
                Intent intent1 = new Intent(this, ForumActivity.class);
                startActivity(intent1);
            }
            break;

            case R.id.jjzx: {

                Intent intent2 = new Intent(this, ConsultationActivity.class);
                startActivity(intent2);

            }
            break;

            case R.id.jjzd:
            case R.id.jjzd_rl: {

                Intent intent = new Intent(this, WebActivity.class);
                // Index 3 of DynamicLinkUtil's URL array is the page for jjzd; the popup image and
                // banner3's extra action open the same index.
                intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[3]);
                intent.putExtra("title", "基金诊断");
                startActivity(intent);
            }
            break;

            case R.id.jzlc: {
                // Scans the H5 config saved by GetH5Config for the entry with the given Title,
                // removes backslashes and appends ifapp=1, using & when a query is already
                // present: a?x=1 becomes a?x=1&ifapp=1 and a becomes a?ifapp=1.
                JSONArray joinongwang = JSONArray.parseArray(App.getContext().getH5config());
                for (int i = 0; i < joinongwang.size(); i++) {
                    JSONObject obj = joinongwang.getJSONObject(i);
                    if (obj.getString("Title").equals("智能投顾H5入口")) {
                        intelligentAdvisorUrl = obj.getString("ConfigUrl");
                        intelligentAdvisorUrl = intelligentAdvisorUrl.replaceAll("\\\\", "");
                        if (intelligentAdvisorUrl.contains("?")) {
                            intelligentAdvisorUrl = intelligentAdvisorUrl + "&ifapp=1";
                        } else {
                            intelligentAdvisorUrl = intelligentAdvisorUrl + "?ifapp=1";
                        }
                    }
                }

                Intent intent = new Intent(this, WebActivity.class);
                // The page comes from index 4 of DynamicLinkUtil's array, the same one that
                // banner1 and carousel clicks open for gotoIntelligentInvestmentConsultant.
                intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[4]);
                intent.putExtra("title", "精准理财");
                startActivity(intent);
            }
            break;

            case R.id.select: {

                // The select label switches between its two values and the search hint changes
                // with it; the wenzi case reads the same label to choose a search screen.
                if (select.getText().toString().trim().equals("公募")) {
                    select.setText("私募");
                    wenzi.setText("搜基金/经理/公司/文章/直播视频");
                } else {
                    select.setText("公募");
                    wenzi.setText("请输入基金代码/简称");
                }

            }
            break;

            case R.id.wenzi: {

                if (select.getText().toString().trim().equals("公募")) {

                    Intent intent = new Intent(this, NewSearchActivity.class);
                    Bundle bundle = new Bundle();
                    // The viewpoints travel as a Serializable extra. ZhViewPoints is an ArrayList,
                    // so the cast holds provided its items serialize too.
                    bundle.putSerializable("zhview", (Serializable) ZhViewPoints);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    // The private search opens only when judge returns true; otherwise judge has
                    // already sent the user to login or certification.
                    if (judge()) {
                        Intent intent = new Intent(this, PrivatePlacementRankSearchActivity.class);
                        startActivity(intent);
                    }
                }

            }
            break;

            case R.id.visual_angle: {

                // Depends on the flipper children being in ZhViewPoints order, which is how
                // initViewflipper adds them.
                int displayedChild = visual_angle.getDisplayedChild();
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", ZhViewPoints.get(displayedChild).getTitle());
                intent.putExtra("Url", ZhViewPoints.get(displayedChild).getArticleLink());
                intent.putExtra("picturess", ZhViewPoints.get(displayedChild).getImageUrl());
                intent.putExtra("Summary", ZhViewPoints.get(displayedChild).getSummary());
                startActivity(intent);

                Log.i(TAG, "onClick: zhsj" + ZhViewPoints.get(displayedChild));
            }
            break;

        }
    }

    /**
     * Polls for refresh completion by posting itself with zero delay. If finish is true the
     * refresh ends; if there is no network it ends with a toast; otherwise it posts itself again,
     * so the check repeats on each pass of the message queue until one of those holds.
     */
    private void delay() {
        // new Handler() binds to the calling thread's looper, the main thread here, so
        // finishRefresh runs on the thread that owns the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (finish) {
                    swipe_refresh.finishRefresh();
                } else {

                    if (!isNetworkConnected(NewHomePageActivity.this)) {
                        showToastLong("请连接网络！");
                        swipe_refresh.finishRefresh();
                    } else {
                        delay();
                    }
                }

            }
        }, 0);
    }

    /**
     * Sends the message with the stored mobile and deposit account name through
     * SameRequest.sendEmail.
     */
    private void sendMessageToService(String message) {
        SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), message);
    }

    /**
     * Returns true only when LOGIN and ZIGE are both non-zero. When it returns false it has
     * already shown a toast and started LoginActivity (not logged in) or CertificationActivity2
     * with type home (logged in but not certified), so callers simply skip their own action.
     */
    boolean judge() {
        boolean flag = false;
        if (LOGIN == 0) {
            Toast.makeText(NewHomePageActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent8 = new Intent(NewHomePageActivity.this, LoginActivity.class);
            startActivity(intent8);
        } else {
            if (ZIGE == 0) {
                Toast.makeText(NewHomePageActivity.this, "请进行合格投资者认证", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, CertificationActivity2.class);
                intent.putExtra("type", "home");
                startActivity(intent);
            } else {
                flag = true;
            }
        }
        return flag;


    }


    /**
     * The new thread only posts back to the main thread, so everything in the block runs there, in
     * order, after onResume returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Because runOnUiThread is called from this background thread, the block is queued, not
        // run at once.
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Runs first because it sets LOGIN and ZIGE, which private-fund rows and
                        // click gates read, and it starts the private-fund and live-room loads.
                        denglu();

                        String account = UserAccounts.getAccount(NewHomePageActivity.this, "picture_new", "picture_new");
                        //顶部轮播图

                        if (!TextUtils.isEmpty(account)) {

                            Log.e(TAG, "run: 存在轮播图");
                            // Draws the cached banner set at once so the header is filled before
                            // the network answers. On the first resume the cached placeholders are
                            // still null here, because getBitmapFromSharedPreferences runs further
                            // down.
                            RotationChart(account);
                        }
                        // Requests fresh banner data; its callback redraws through RotationChart
                        // and refreshes the cached image and JSON.
                        initData();
                        try {
                            // Loads the banner, carousel and popup images that getImg saved on
                            // earlier runs; a NullPointerException from a missing view or value is
                            // printed and skipped.
                            getBitmapFromSharedPreferences();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        //重磅新发
                        if (on_sale_list.size() == 0) {
                            String account2 = UserAccounts.getAccount(NewHomePageActivity.this, "newPublishFunds_new", "newPublishFunds_new");
                            if (!TextUtils.isEmpty(account2)) {
                                setNewHair(account2);
                            }
                            newPublishFunds();
                        }

                        // Viewpoints load only once; initViewflipper appends pages without
                        // removing old ones, so reloading a filled flipper would add every page a
                        // second time.
                        if (ZhViewPoints.size() == 0) {
                            //投资观点
                            visualAngle();
                        }

                        // Recommended public funds are drawn from the rade_new cache on every
                        // resume and then refreshed by initData2.
                        String account3 = UserAccounts.getAccount(NewHomePageActivity.this, "rade_new", "rade_new");
                        if (!TextUtils.isEmpty(account3)) {
                            setBktj(account3);
                        }
                        Log.e("爆款推荐存储数据", "run: " + account3);

                        initData2();


                        // Coupons are requested only when a stored id card value is longer than
                        // seven characters; a six-character value such as 123456 never qualifies.
                        if (App.getContext().getIdCard() != null && App.getContext().getIdCard().length() > 7) {
                            initCoupon();
                        }
                    }
                });
            }
        }.start();

        if (!getSharedPreferences("Setting", MODE_PRIVATE).getString("sessionid", "").isEmpty()) {
            App.getContext().getIdCard();
        }


    }


    /**
     * Requests recommended public funds with an empty JSON body. The body is read on the OkHttp
     * thread because it can be consumed only once and reading it may block; parsing and view
     * changes then happen on the main thread.
     */
    private void initData2() {
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject obj = new org.json.JSONObject();

                    // Any exception while building or sending the request is reported through
                    // SimpleUtil, and the section keeps what it already shows.
                    OkHttp3Util.postJson(Url.rade, obj, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e + "");
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {

                            // response is final so the main-thread block can still test
                            // isSuccessful after the body has been read here.
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==爆款推荐成功返回==：", json);

                                            // The XMLUtils result is parsed as an object with
                                            // success, data and message fields. On success the
                                            // data array is cached under rade_new before setBktj
                                            // draws it, so the next resume can show it straight
                                            // away.
                                            String jsonData = XMLUtils.xmlReturn(json, NewHomePageActivity.this, "2");
                                            JSONObject obj = JSONObject.parseObject(jsonData);
                                            boolean success = obj.getBoolean("success");
                                            if (success) {
                                                JSONArray data = obj.getJSONArray("data");
                                                UserAccounts.SaveAccount(NewHomePageActivity.this, "rade_new", "rade_new", data.toJSONString());
                                                setBktj(data.toJSONString());
                                            } else {

                                                // When success is false, only the server message is
                                                // shown and the rows already on screen stay.
                                                showToastCenter(obj.getString("message"));
                                            }
                                        } catch (Exception e) {


                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "onResponse");
                                        }
                                    }

                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "error");
                }
            }
        }.start();
    }

    /**
     * Parses a JSON array of NewGMHotFund and shows the section only if it has items. Null or
     * empty input returns early and leaves what is displayed. The field list is replaced, not
     * appended, so the cached and fresh calls do not duplicate rows.
     */
    public void setBktj(String jo) {
        try {
            if (jo == null || jo.equals("")) {
                return;
            }
            Type listType3 = new TypeToken<ArrayList<NewGMHotFund>>() {
            }.getType();
            Gson gson = new Gson();
            GMHotFunds = gson.fromJson(jo, listType3);
            // When this is called on the main thread, as from onResume and initData2,
            // runOnUiThread runs the block at once, so its exceptions also reach the catch below.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (GMHotFunds.size() > 0) {
                        bktj_lin.setVisibility(View.VISIBLE);
                        // The adapter is created the first time; later calls hand it the new list
                        // through notifyList.
                        if (adapter_gmtj == null) {
                            adapter_gmtj = new Adapter_gmtj(GMHotFunds);
                            bktj_lv.setAdapter(adapter_gmtj);
                        } else {
                            adapter_gmtj.notifyList(GMHotFunds);
                        }

                    } else {
                        // An empty array hides the whole section, including its header.
                        bktj_lin.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            disMissDialog();
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "setBKtj", "error");
        }
    }

    /**
     * 资讯直播
     */
    private void initData4(int flag) {
        // Loads live rooms and rebuilds the list adapter, passing flag through to
        // DirecSeedingRoom; callers pass 0 when logged out or on refresh, and ZIGE after renzheng.
        // The list is cleared on the calling thread, filled on the OkHttp thread and shown on the
        // main thread.
        results3.clear();
        OkHttp3Util.doGet(Url_8484.AppIndexZhiBo, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                disMissDialog();
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData4", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result3 = response.body().string();
                // An empty body shows nothing and leaves finish false.
                if (result3 == null || result3.equals("")) {

                } else {
                    try {
                        Type listType1 = new TypeToken<ArrayList<JiangTang>>() {
                        }.getType();
                        Gson gson2 = new Gson();
                        // A body that is not a JSON array of JiangTang makes Gson throw into the
                        // catch below, which closes the dialog and reports; finish also stays
                        // false then.
                        List<JiangTang> results = gson2.fromJson(result3, listType1);

                        //直播间展示
                        results3.addAll(results);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (results3.size() > 0) {
                                    zbj_lin.setVisibility(View.VISIBLE);
                                } else {
                                    zbj_lin.setVisibility(View.GONE);
                                }
                                // A new adapter wraps results3 on every response, with flag as its
                                // fourth argument.
                                DirecSeedingRoom direcSeedingRoom = new DirecSeedingRoom(NewHomePageActivity.this, results3, 1, flag, 0, false);
                                zbj_lv.setAdapter(direcSeedingRoom);
                                direcSeedingRoom.notifyDataSetChanged();

                                // The only place finish becomes true, which lets the pending delay
                                // poll end the pull-to-refresh.
                                finish = true;
                            }
                        });
                    } catch (Exception e) {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData4", "onResponse");
                    }
                }
            }

        });

    }

    //重磅新发
    private void newPublishFunds() {
        // Requests new-issue funds with an empty JSON body. When success is true the list is
        // cleared, the raw data is cached under newPublishFunds_new and redrawn through
        // setNewHair; when it is false the section is hidden.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject obj = new org.json.JSONObject();

                    // Build or send failures are reported through SimpleUtil, and the list and its
                    // cache stay unchanged.
                    OkHttp3Util.postJson(Url.newPublishFunds, obj, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e + "");
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "newPublishFunds", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {

                            final String json = response.body().string();
                            Log.e("==重磅首发成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            String jsonData = XMLUtils.xmlReturn(json, NewHomePageActivity.this, "2");
                                            JSONObject obj = JSONObject.parseObject(jsonData);
                                            boolean success = obj.getBoolean("success");
                                            if (success) {
                                                JSONArray data = obj.getJSONArray("data");
                                                // setNewHair only appends, so clearing first keeps
                                                // the cached items added in onResume from appearing
                                                // twice.
                                                on_sale_list.clear();
                                                UserAccounts.SaveAccount(NewHomePageActivity.this, "newPublishFunds_new", "newPublishFunds_new", data.toJSONString());
                                                setNewHair(data.toJSONString());
                                            } else {
                                                showToastCenter(obj.getString("message"));
                                                zbsf_lin.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "newPublishFunds", "onResponse");
                                        }
                                    }
                                }
                            });
                            // Runs for every response received, whatever its status or content,
                            // and on the OkHttp thread just after the main-thread work is queued.
                            disMissDialog();

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "newPublishFunds", "error");
                }


            }
        }.start();
    }

    /**
     * Parses new-issue funds, keeps those whose IsHome contains 1 and whose isSale is 1, appends
     * them to on_sale_list, sorts that list by end date and sets a new MyAdapter. Only
     * NumberFormatException is caught around the parse; other exceptions reach the caller.
     */
    public void setNewHair(String H) {

        Type listType1 = new TypeToken<ArrayList<NewHair2>>() {
        }.getType();
        Gson gson = new Gson();
        try {
            List<NewHair2> newHairList = gson.fromJson(H, listType1);

            all = H;

            for (int i = 0; i < newHairList.size(); i++) {

                NewHair2 newHair = newHairList.get(i);

                // The test is contains, not equals, so an IsHome value such as 1,2 also qualifies,
                // and a null IsHome is skipped.
                if (newHair.getIsHome() != null && newHair.getIsHome().contains("1")) {
                    if (newHair.getIsSale() == 1) {
                        on_sale_list.add(newHair);
                    }
                }
            }

        } catch (NumberFormatException e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "setNewHair", "fromJson");
        }

        // Orders by dateEnd: each value is converted from the ONLY_DAY3 pattern to ONLY_DAY2, and
        // the results are compared as strings, ascending.
        Collections.sort(on_sale_list, new Comparator<NewHair2>() {
            @Override
            public int compare(NewHair2 o1, NewHair2 o2) {
                String data1 = DateUtil.dateToString(DateUtil.stringToDate(o1.getDateEnd(), DateUtil.DatePattern.ONLY_DAY3), DateUtil.DatePattern.ONLY_DAY2);
                String data2 = DateUtil.dateToString(DateUtil.stringToDate(o2.getDateEnd(), DateUtil.DatePattern.ONLY_DAY3), DateUtil.DatePattern.ONLY_DAY2);
                return data1.compareTo(data2);
            }
        });

        // A new adapter is set on every call, so the list always shows the current contents of
        // on_sale_list.
        MyAdapter myAdapter = new MyAdapter(on_sale_list);
        zbsf_lv.setAdapter(myAdapter);
        if (on_sale_list.size() > 0) {
            zbsf_lin.setVisibility(View.VISIBLE);
        } else {
            zbsf_lin.setVisibility(View.GONE);
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Binds new-issue fund rows. It keeps a reference to the list it was given, so it sees later
     * changes made to on_sale_list.
     */
    class MyAdapter extends BaseAdapter {
        class ViewHolder {
            TextView fundname, fundcode, startingpoint, originalFundRate, memberNowRate, buy, sale_time;
            LinearLayout danye;
            TextView comment1, comment2, comment3, comment;
            ImageView risklevel;
        }

        List<NewHair2> on_sale_list;

        public MyAdapter(List<NewHair2> on_sale_list) {
            this.on_sale_list = on_sale_list;
        }

        @Override
        public int getCount() {
            return on_sale_list.size();
        }

        @Override
        public Object getItem(int position) {
            return on_sale_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // View-holder reuse: a row is inflated once and its child views are kept in the tag.
            // Every field below is therefore set on each bind so a recycled row shows no old
            // values.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(NewHomePageActivity.this, R.layout.new_hair_item_home, null);
                holder.fundname = convertView.findViewById(R.id.fundname);
                holder.fundcode = convertView.findViewById(R.id.fundcode);
                holder.startingpoint = convertView.findViewById(R.id.startingpoint);
                holder.originalFundRate = convertView.findViewById(R.id.originalFundRate);
                holder.memberNowRate = convertView.findViewById(R.id.memberNowRate);
                holder.buy = convertView.findViewById(R.id.buy);
                holder.sale_time = convertView.findViewById(R.id.sale_time);
                holder.risklevel = convertView.findViewById(R.id.risklevel);
                holder.danye = convertView.findViewById(R.id.danye);
                holder.comment = convertView.findViewById(R.id.comment);
                holder.comment1 = convertView.findViewById(R.id.comment1);
                holder.comment2 = convertView.findViewById(R.id.comment2);
                holder.comment3 = convertView.findViewById(R.id.comment3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final NewHair2 newHair2 = on_sale_list.get(position);
            final ViewHolder finalHolder = holder;
            holder.sale_time.setText(newHair2.getDateEnd());
            holder.fundname.setText(newHair2.getFundName());
            holder.fundcode.setText(newHair2.getFundCode());
            holder.startingpoint.setText(newHair2.getFirst_per_min());
            // The original rate is drawn struck through, and it is hidden when the member rate
            // equals it.
            holder.originalFundRate.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            double ratevalue = newHair2.getRatevalue();
            double feerate = newHair2.getFeerate();
            // The pattern forces two decimals and at least one integer digit: 1.5 gives 1.50 and
            // 0.15 gives 0.15.
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            String feeratevalue = decimalFormat.format(feerate);
            String f = decimalFormat.format(ratevalue);
            // The rates are compared as exact doubles. Equal rates show only the member rate; any
            // other pair shows both. For example, feerate 1.5 with ratevalue 0.15 shows 1.50%
            // struck through next to 0.15%.
            if (ratevalue == feerate) {
                holder.memberNowRate.setText(f + "%");
                holder.originalFundRate.setVisibility(View.GONE);
            } else if (ratevalue == feerate / 10) {
                holder.originalFundRate.setText(feeratevalue + "%");// 原始费率
                holder.memberNowRate.setText(f + "%");
                holder.originalFundRate.setVisibility(View.VISIBLE);
            } else {
                holder.originalFundRate.setVisibility(View.VISIBLE);
                holder.originalFundRate.setText(feeratevalue + "%");// 原始费率
                holder.memberNowRate.setText(f + "%");
            }

            // Risk codes 01 to 05 each pick their own badge; null or any other code sets no image.
            if (newHair2.getRisklevel() != null) {
                switch (newHair2.getRisklevel()) {
                    case "01":
                        holder.risklevel.setImageResource(R.drawable.lowrisk);
                        break;
                    case "02":
                        holder.risklevel.setImageResource(R.drawable.mediumlowrisk);
                        break;
                    case "03":
                        holder.risklevel.setImageResource(R.drawable.mediumrisk);
                        break;
                    case "04":
                        holder.risklevel.setImageResource(R.drawable.mediumhighrisk);
                        break;
                    case "05":
                        holder.risklevel.setImageResource(R.drawable.highrisk);
                        break;
                }
            }

            // On-sale rows show the buy button and the end date; others hide it and show the start
            // date. setNewHair admits only isSale 1, so rows built from it take the first branch.
            if (newHair2.getIsSale() == 1) {
                holder.buy.setVisibility(View.VISIBLE);
                holder.sale_time.setText(newHair2.getDateEnd());
            } else {
                holder.buy.setVisibility(View.GONE);
                holder.sale_time.setText(newHair2.getDateStart());
            }

            // The comment splits on slashes into up to three tags. A/B fills comment1 and comment2
            // and hides comment3; A/B/C fills all three; four or more parts hide every tag.
            // String.split drops trailing empty parts, so A/B/ counts as two parts and a lone / as
            // none.
            String comment = newHair2.getComment().trim();

            if (comment.length() > 0) {

                String[] splits = comment.split("/");
                if (splits.length == 3) {
                    holder.comment1.setText(splits[0]);
                    holder.comment2.setText(splits[1]);
                    holder.comment3.setText(splits[2]);
                    holder.comment1.setVisibility(View.VISIBLE);
                    holder.comment2.setVisibility(View.VISIBLE);
                    holder.comment3.setVisibility(View.VISIBLE);
                } else if (splits.length == 2) {
                    holder.comment1.setText(splits[0]);
                    holder.comment2.setText(splits[1]);
                    holder.comment1.setVisibility(View.VISIBLE);
                    holder.comment2.setVisibility(View.VISIBLE);
                    holder.comment3.setVisibility(View.GONE);
                } else if (splits.length == 1) {
                    holder.comment1.setText(splits[0]);
                    holder.comment1.setVisibility(View.VISIBLE);
                    holder.comment2.setVisibility(View.GONE);
                    holder.comment3.setVisibility(View.GONE);
                } else {
                    holder.comment1.setVisibility(View.GONE);
                    holder.comment2.setVisibility(View.GONE);
                    holder.comment3.setVisibility(View.GONE);
                }
            } else {
                holder.comment1.setVisibility(View.GONE);
                holder.comment2.setVisibility(View.GONE);
                holder.comment3.setVisibility(View.GONE);
            }

            // comment1 feeds the separate comment view and is shown untrimmed whenever it has
            // non-blank content.
            String comment1 = newHair2.getComment1().trim();
            if (comment1.length() > 0) {
                holder.comment.setText(newHair2.getComment1());
                holder.comment.setVisibility(View.VISIBLE);
            } else {
                holder.comment.setVisibility(View.GONE);
            }

            // When both texts are blank, the tags stay hidden and the comment view is made visible
            // again, still holding the blank comment1 text.
            if (comment.length() == 0 && newHair2.getComment1().trim().length() == 0) {
                holder.comment1.setVisibility(View.GONE);
                holder.comment2.setVisibility(View.GONE);
                holder.comment3.setVisibility(View.GONE);
                holder.comment.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on each bind, so the name and code read back from the
            // holder belong to the row now shown.
            holder.danye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewHomePageActivity.this, FundSingleRePageActivity.class);
                    intent.putExtra("sessionId", App.getContext().getSessionid());
                    intent.putExtra("fundName", finalHolder.fundname.getText().toString().trim());
                    intent.putExtra("fundCode", finalHolder.fundcode.getText().toString().trim());
                    startActivity(intent);
                }
            });

            holder.buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checks run in order: not logged in goes to login; an id card value
                    // containing 123456 gets the account-opening dialog; anything else continues
                    // to dealBuy.
                    if (LOGIN == 0) {
                        Toast.makeText(NewHomePageActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                        Intent intent8 = new Intent(NewHomePageActivity.this, LoginActivity.class);
                        startActivity(intent8);
                    } else if (App.getContext().getIdCard().contains("123456")) {
                        // Confirming in this dialog opens NewBindingAccountActivity with type 3,
                        // and either button dismisses it.
                        final Dialog dialog1 = new Dialog(NewHomePageActivity.this, R.style.mystyle, R.layout.customdialog5);
                        dialog1.setTitle("");
                        dialog1.setMessage("请先开户，再继续操作。");
                        dialog1.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog1.dismiss();
                            }
                        });
                        dialog1.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                Intent intent = new Intent(NewHomePageActivity.this, NewBindingAccountActivity.class);
                                intent.putExtra("type", "3");
                                startActivity(intent);
                                dialog1.dismiss();
                            }
                        });
                        dialog1.show();
                    } else {
                        // Zeros are removed from the product risk code before dealBuy parses it as
                        // an int, so 04 becomes 4; a null code becomes an empty string.
                        dealBuy(finalHolder.fundcode.getText().toString().trim(), newHair2.getRisklevel() == null ? "" : newHair2.getRisklevel().replace("0", ""), finalHolder.fundname.getText().toString().trim());
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 轮播图数据
     */
    private void initData() {
        // Fetches banner data with an empty JSON body. On success RotationChart runs first because
        // it sets banurl, which getImg then downloads into the image cache key; the JSON is then
        // cached under picture_new for the next resume and for pull-to-refresh.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject obj = new org.json.JSONObject();

                    OkHttp3Util.postJson(Url.picture, obj, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e + "");
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {

                            final String json = response.body().string();
                            Log.e("==轮播图成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            String jsonData = XMLUtils.xmlReturn(json, NewHomePageActivity.this, "2");
                                            JSONObject obj = JSONObject.parseObject(jsonData);
                                            boolean success = obj.getBoolean("success");
                                            if (success) {

                                                JSONObject data = obj.getJSONObject("data");

                                                // Draws from the data object directly; the cached
                                                // copy is written only after this call.
                                                RotationChart(data.toJSONString());

                                                getImg(banurl, "image");

                                                // Saved only after a successful draw attempt, so a
                                                // failed reply never overwrites the last good cache.
                                                UserAccounts.SaveAccount(NewHomePageActivity.this, "picture_new", "picture_new", data.toJSONString());

                                            } else {
                                                showToastCenter(obj.getString("message"));

                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                                        }
                                    }

                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "error");
                }
            }
        }.start();
    }

    /**
     * Parses banner JSON with org.json, reading the arrays under keys 1, 2, 3 and 4. Key 1 drives
     * banner1, 2 the carousel, 3 banner3 and 4 the popup. A missing key or field makes its getter
     * throw, and the catch then ends the whole method, so nothing after that point is drawn.
     */
    public void RotationChart(String Json) {
        try {
            Log.e("请求数据为", "onResponse: " + Json);
            org.json.JSONObject json = new org.json.JSONObject(Json);
            Log.e("首页banner", "run: " + JSONObject.toJSONString(json));
            org.json.JSONArray jsonArray = json.getJSONArray("1");
            org.json.JSONArray jsonArray2 = json.getJSONArray("2");//轮播图
            org.json.JSONArray jsonArray4 = json.getJSONArray("3");
            org.json.JSONArray jsonArray5 = json.getJSONArray("4");
            // The four parallel lists are cleared together before refilling, so their indices stay
            // aligned.
            url_list.clear();
            pic_list.clear();
            titleList.clear();
            flags.clear();


            // Only the first popup entry is used. An empty popup array sets ifShow to false, so
            // onWindowFocusChanged does not open the popup.
            if (jsonArray5.length() > 0) {
                org.json.JSONObject jsonObject2 = jsonArray5.getJSONObject(0);
                //全屏弹窗
                if (jsonObject2.getString("PicUrl") != null) {
                    // The popup image is downloaded into the dialog cache key; initdialog uses the
                    // cached bitmap, which is read again in getBitmapFromSharedPreferences after
                    // the download has finished.
                    dialogurl = jsonObject2.getString("PicUrl");
                    getImg(dialogurl, "dialog");
                    ifShow = jsonObject2.getString("ifshow");
                    // w and h are read as ints, and a missing field throws here, before the later
                    // keys are handled.
                    w = jsonObject2.getInt("w");
                    h = jsonObject2.getInt("h");

                    Log.d("wdnmd", w + "    " + h);
                }
            } else {
                ifShow = "false";
            }


            if (jsonArray.length() > 0) {
                org.json.JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                //轮播图1
                if (jsonObject1.getString("BannerPic") != null) {
                    // banurl is stored so that initData can download this picture into the image
                    // cache after RotationChart returns.
                    banurl = jsonObject1.getString("BannerPic");

                    Glide.with(this)
                            .load(jsonObject1.getString("BannerPic"))
                            .placeholder(bannerdrawable)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // A failed load falls back to a bundled drawable as banner1's
                                    // background.
                                    banner1.setBackgroundResource(R.drawable.home_banner1);// 异常处理
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;  // 返回false 会进行 加载 ，true 禁止glide 加载处理
                                }
                            })
                            .into(banner1);
                    // setBackgroundColor installs a new, fully opaque drawable, so the alpha is
                    // worked out again from the saved scroll offset: pro_scrollY 140 gives 140 *
                    // 255 / 700 = 51, and 700 or more gives 255.
                    title_home.setBackgroundColor(Color.parseColor(jsonObject1.getString("color")));
                    if (pro_scrollY < 700) {
                        Drawable background = title_home.getBackground().mutate();
                        background.setAlpha(pro_scrollY * 255 / 700);

                    } else {
                        Drawable background = title_home.getBackground().mutate();
                        background.setAlpha(255);

                    }

                } else {
                    banner1.setBackgroundResource(R.drawable.home_banner1);
                }
                final String picture = jsonObject1.getString("BannerPic");

                // Three known page addresses are swapped for fixed versions that carry ifapp=1
                // plus the user's mobile and session id, or the customer number for the third; any
                // other URL is used unchanged.
                String URl = jsonObject1.getString("BannerURL");
                
                if (URl.contains("https://www.wealthapp.example/activity/2019/competitionentry.html")) {
                    URl = "https://www.wealthapp.example/activity/2019/competitionentry.html?mobile=" + App.getContext().getMobile() + "&ifapp=1&sessionId=" + App.getContext().getSessionid();
                } else if (URl.contains("https://www.wealthapp.example/activity/2019/competition.html")) {
                    URl = "https://www.wealthapp.example/activity/2019/competition.html?mobile=" + App.getContext().getMobile() + "&ifapp=1&sessionId=" + App.getContext().getSessionid();
                } else if (URl.contains("https://www.wealthapp.example/2019annualbill.html")) {
                    URl = "https://www.wealthapp.example/2019annualbill.html?custno=" + App.getContext().getCustno() + "&ifapp=1";
                }

                final String finalUrl = URl;

                String title = jsonObject1.getString("Title");
                String IsPrivate = jsonObject1.getString("IsPrivate");
                // Routing depends on IsPrivate: false or empty follows the public scheme, any
                // value containing true goes through the certification check, and any other value
                // does nothing on click.
                banner1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.e("是否是私募", "onClick: " + IsPrivate);
                        if (IsPrivate.equals("false") || IsPrivate.equals("")) {
                            // Each goto parameter is tested in a fixed order and the first one
                            // equal to 1 wins; gotofundbuy only needs to contain 1, so 10 also
                            // matches. URLs that match nothing open in WebActivity with the banner
                            // title and picture.
                            Uri uri = Uri.parse(finalUrl);
                            String gotonewfunds = uri.getQueryParameter("gotonewfund");
                            String gotogongmu = uri.getQueryParameter("gotofund");
                            String gotosimu = uri.getQueryParameter("gotoprivatefund");
                            String gotofunddiag = uri.getQueryParameter("gotofunddiag");
                            String gotopublicgroup = uri.getQueryParameter("gotofundgroup");
                            String gotodiag = uri.getQueryParameter("gotodiag");
                            String gotovideo = uri.getQueryParameter("gotovideo");
                            String gotovip = uri.getQueryParameter("gotovip");
                            String gotologin = uri.getQueryParameter("gotologin");
                            String gotoyouxuan = uri.getQueryParameter("gotoyouxuan50");
                            String gotomine = uri.getQueryParameter("gotomine");
                            String gotofundbuy = uri.getQueryParameter("gotofundbuy");
                            String gotoIntelligentInvestmentConsultant = uri.getQueryParameter("gotoIntelligentInvestmentConsultant");
                            if (gotonewfunds != null && gotonewfunds.equals("1")) {
                                String code = uri.getQueryParameter("fundcode");
                                String name = uri.getQueryParameter("fundname");
                                Intent mIntent = new Intent(NewHomePageActivity.this, FundSingleRePageActivity.class);
                                mIntent.putExtra("sessionId", App.getContext().getSessionid());
                                mIntent.putExtra("fundName", name);
                                mIntent.putExtra("fundCode", code);
                                startActivity(mIntent);
                            } else if (finalUrl != null && finalUrl.contains("https://trade.wealthapp.example/kfit/page/forumApp/apply.html?login=1")) {
                                Intent intent2 = new Intent(NewHomePageActivity.this, CompetitionLoginActivity.class);
                                intent2.putExtra("flags", "5");
                                startActivity(intent2);
                            } else if (gotogongmu != null && gotogongmu.equals("1")) {
                                String code = uri.getQueryParameter("fundcode");
                                String name = uri.getQueryParameter("fundname");
                                Intent mIntent = new Intent(NewHomePageActivity.this, PublicFundActivity.class);
                                mIntent.putExtra("sessionId", App.getContext().getSessionid());
                                mIntent.putExtra("fundName", name);
                                mIntent.putExtra("fundCode", code);
                                startActivity(mIntent);
                            } else if (gotosimu != null && gotosimu.equals("1")) {
                                String code = uri.getQueryParameter("fundcode");
                                String name = uri.getQueryParameter("fundname");
                                Intent mIntent = new Intent(NewHomePageActivity.this, PrivateFundNewActivity.class);
                                // The private-fund page gets the separate private-fund session id,
                                // not the normal session id.
                                mIntent.putExtra("sessionId", App.getContext().getSmsessionid());
                                mIntent.putExtra("fundName", name);
                                mIntent.putExtra("fundCode", code);
                                startActivity(mIntent);
                            } else if (gotofunddiag != null && gotofunddiag.equals("1")) {
                                String code = uri.getQueryParameter("fundcode");
                                String name = uri.getQueryParameter("fundname");
                                Intent mIntent = new Intent(NewHomePageActivity.this, DiagnosisResultActivity.class);
                                mIntent.putExtra("fundcode", code);
                                mIntent.putExtra("fundname", name);
                                startActivity(mIntent);
                            } else if (gotopublicgroup != null && gotopublicgroup.equals("1")) {
                                String code = uri.getQueryParameter("fundcode");
                                Intent mIntent = new Intent(NewHomePageActivity.this, JzlcActivity.class);
                                startActivity(mIntent);
                            } else if (gotodiag != null && gotodiag.equals("1")) {

                                Intent mIntent = new Intent(NewHomePageActivity.this, ZjActivity.class);
                                startActivity(mIntent);
                            } else if (gotovideo != null && gotovideo.equals("1")) {
                                Intent mIntent = new Intent(NewHomePageActivity.this, ForumActivity.class);
                                startActivity(mIntent);
                            } else if (gotovip != null && gotovip.equals("1")) {
                                Intent mIntent = new Intent(NewHomePageActivity.this, DCTvipHomeActivity.class);
                                startActivity(mIntent);
                            } else if (gotologin != null && gotologin.equals("1")) {
                                Intent mIntent = new Intent(NewHomePageActivity.this, LoginActivity.class);
                                startActivity(mIntent);
                            } else if (gotoyouxuan != null && gotoyouxuan.equals("1")) {
                                Intent mIntent = new Intent(NewHomePageActivity.this, MyActivityGroup.class);
                                mIntent.putExtra("Flag", "1");
                                startActivity(mIntent);
                            } else if (gotomine != null && gotomine.equals("1")) {
                                Intent mIntent = new Intent(NewHomePageActivity.this, MyActivityGroup.class);
                                mIntent.putExtra("Flag", "2");
                                startActivity(mIntent);
                            } else if (finalUrl.contains("https://www.wealthapp.example/mutualFund/")) {
                                // The fund code is whatever is left after removing the fixed
                                // prefix and .html: the prefix followed by 000001.html gives
                                // 000001.
                                String disStr = finalUrl.replace("https://www.wealthapp.example/mutualFund/", "");
                                String tload_url = disStr.replace(".html", "");
                                Intent mIntent = new Intent(NewHomePageActivity.this, PublicFundActivity.class);
                                mIntent.putExtra("sessionId", App.getContext().getSessionid());
                                mIntent.putExtra("fundCode", tload_url);
                                startActivity(mIntent);
                            } else if (finalUrl.contains("mutualFundSingle.html?")) {
                                String fundcode = uri.getQueryParameter("fundcode");
                                Intent mIntent = new Intent(NewHomePageActivity.this, PublicFundActivity.class);
                                mIntent.putExtra("sessionId", App.getContext().getSessionid());
                                mIntent.putExtra("fundCode", fundcode);
                                startActivity(mIntent);
                            } else if (gotofundbuy != null && gotofundbuy.contains("1")) {
                                String code = uri.getQueryParameter("fundcode");
                                String name = uri.getQueryParameter("fundname");
                                Intent intent = new Intent(NewHomePageActivity.this, NewFundBuyActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("sessionId", App.getContext().getSessionid());
                                bundle.putString("fundcode", code);
                                bundle.putString("fundname", name);
                                bundle.putString("flag", "1");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(NewHomePageActivity.this, WebActivity.class);
                                intent.putExtra("Url", finalUrl);
                                intent.putExtra("Detail", "");
                                intent.putExtra("Image", finalUrl);
                                intent.putExtra("ShareURL", "");
                                intent.putExtra("title", title);
                                intent.putExtra("picturess", picture);
                                startActivity(intent);
                            }
                            // This check is separate from the chain above, so a URL that also
                            // carries this flag opens a second page. For example, gotovip=1 plus
                            // this flag starts DCTvipHomeActivity and then the index 4 page on top
                            // of it.
                            if (gotoIntelligentInvestmentConsultant != null && gotoIntelligentInvestmentConsultant.contains("1")) {
                                Intent intent = new Intent(NewHomePageActivity.this, WebActivity.class);
                                intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[4]);
                                intent.putExtra("title", "精准理财");
                                startActivity(intent);
                            }
                        } else if (IsPrivate.contains("true")) {

                            // With ZIGE 0, a user whose id card value equals 123456 goes to
                            // BindingBankCardActivity1, and any other user gets a toast and
                            // CertificationActivity2 with the banner details. With ZIGE not 0 the
                            // page opens directly.
                            if (ZIGE == 0) {
                                if (App.getContext().getIdCard().equals("123456")) {
                                    Intent i = new Intent(NewHomePageActivity.this,
                                            BindingBankCardActivity1.class);
                                    i.putExtra("name", "风险测评");
                                    startActivity(i);
                                } else {
                                    Toast.makeText(NewHomePageActivity.this, "请进行合格投资者认证", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(NewHomePageActivity.this, CertificationActivity2.class);
                                    intent.putExtra("Url", finalUrl);
                                    intent.putExtra("Detail", "");
                                    intent.putExtra("Image", finalUrl);
                                    intent.putExtra("ShareURL", "");
                                    intent.putExtra("title", title);
                                    intent.putExtra("picturess", picture);
                                    intent.putExtra("type", "home");
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(NewHomePageActivity.this, WebActivity.class);
                                intent.putExtra("Url", finalUrl);
                                intent.putExtra("Detail", "");
                                intent.putExtra("Image", finalUrl);
                                intent.putExtra("ShareURL", "");
                                intent.putExtra("title", title);
                                intent.putExtra("picturess", picture);
                                startActivity(intent);
                            }
                        }

                    }

                });
            }
            //轮播图3
            if (jsonArray4.length() > 0) {
                // banner3 uses the same public routing as banner1, but with no IsPrivate check and
                // no URL rewriting.
                banner3.setVisibility(View.VISIBLE);
                org.json.JSONObject jsonObject2 = jsonArray4.getJSONObject(0);
                final String picture = jsonObject2.getString("BannerPic");

                if (jsonObject2.getString("BannerPic") != null) {
                    Glide.with(this).load(picture).into(banner3);
                }
                // These values are captured once here, so later clicks use the URL and title from
                // this parse.
                String bannerUrl = jsonObject2.getString("BannerURL");
                String title = jsonObject2.getString("Title");
                final String others = "";
                banner3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(bannerUrl);
                        String gotonewfunds = uri.getQueryParameter("gotonewfund");
                        String gotogongmu = uri.getQueryParameter("gotofund");
                        String gotosimu = uri.getQueryParameter("gotoprivatefund");
                        String gotofunddiag = uri.getQueryParameter("gotofunddiag");
                        String gotopublicgroup = uri.getQueryParameter("gotofundgroup");
                        String gotodiag = uri.getQueryParameter("gotodiag");
                        String gotovideo = uri.getQueryParameter("gotovideo");
                        String gotovip = uri.getQueryParameter("gotovip");
                        String gotologin = uri.getQueryParameter("gotologin");
                        String gotoyouxuan = uri.getQueryParameter("gotoyouxuan50");
                        String gotomine = uri.getQueryParameter("gotomine");
                        String gotofundbuy = uri.getQueryParameter("gotofundbuy");
                        String gotoIntelligentInvestmentConsultant = uri.getQueryParameter("gotoIntelligentInvestmentConsultant");
                        if (gotonewfunds != null && gotonewfunds.equals("1")) {
                            String code = uri.getQueryParameter("fundcode");
                            String name = uri.getQueryParameter("fundname");
                            Intent mIntent = new Intent(NewHomePageActivity.this, FundSingleRePageActivity.class);
                            mIntent.putExtra("sessionId", App.getContext().getSessionid());
                            mIntent.putExtra("fundName", name);
                            mIntent.putExtra("fundCode", code);
                            startActivity(mIntent);
                        } else if (bannerUrl != null && bannerUrl.contains("https://trade.wealthapp.example/kfit/page/forumApp/apply.html?login=1")) {
                            Intent intent2 = new Intent(NewHomePageActivity.this, CompetitionLoginActivity.class);
                            intent2.putExtra("flags", "5");
                            startActivity(intent2);
                        } else if (gotogongmu != null && gotogongmu.equals("1")) {
                            String code = uri.getQueryParameter("fundcode");
                            String name = uri.getQueryParameter("fundname");
                            Intent mIntent = new Intent(NewHomePageActivity.this, PublicFundActivity.class);
                            mIntent.putExtra("sessionId", App.getContext().getSessionid());
                            mIntent.putExtra("fundName", name);
                            mIntent.putExtra("fundCode", code);
                            startActivity(mIntent);
                        } else if (gotosimu != null && gotosimu.equals("1")) {
                            String code = uri.getQueryParameter("fundcode");
                            String name = uri.getQueryParameter("fundname");
                            Intent mIntent = new Intent(NewHomePageActivity.this, PrivateFundNewActivity.class);
                            mIntent.putExtra("sessionId", App.getContext().getSmsessionid());
                            mIntent.putExtra("fundName", name);
                            mIntent.putExtra("fundCode", code);
                            startActivity(mIntent);
                        } else if (gotofunddiag != null && gotofunddiag.equals("1")) {
                            String code = uri.getQueryParameter("fundcode");
                            String name = uri.getQueryParameter("fundname");

                            Intent mIntent = new Intent(NewHomePageActivity.this, DiagnosisResultActivity.class);
                            mIntent.putExtra("fundcode", code);
                            mIntent.putExtra("fundname", name);
                            startActivity(mIntent);

                        } else if (gotopublicgroup != null && gotopublicgroup.equals("1")) {
                            String code = uri.getQueryParameter("fundcode");
                            Intent mIntent = new Intent(NewHomePageActivity.this, JzlcActivity.class);
                            startActivity(mIntent);
                        } else if (gotodiag != null && gotodiag.equals("1")) {
                            Intent mIntent = new Intent(NewHomePageActivity.this, ZjActivity.class);
                            startActivity(mIntent);
                        } else if (gotovideo != null && gotovideo.equals("1")) {
                            Intent mIntent = new Intent(NewHomePageActivity.this, ForumActivity.class);
                            startActivity(mIntent);
                        } else if (gotovip != null && gotovip.equals("1")) {
                            Intent mIntent = new Intent(NewHomePageActivity.this, DCTvipHomeActivity.class);
                            startActivity(mIntent);
                        } else if (gotologin != null && gotologin.equals("1")) {
                            Intent mIntent = new Intent(NewHomePageActivity.this, LoginActivity.class);
                            startActivity(mIntent);
                        } else if (gotoyouxuan != null && gotoyouxuan.equals("1")) {
                            Intent mIntent = new Intent(NewHomePageActivity.this, MyActivityGroup.class);
                            mIntent.putExtra("Flag", "1");
                            startActivity(mIntent);
                        } else if (gotomine != null && gotomine.equals("1")) {
                            Intent mIntent = new Intent(NewHomePageActivity.this, MyActivityGroup.class);
                            mIntent.putExtra("Flag", "2");
                            startActivity(mIntent);
                        } else if (bannerUrl.contains("https://www.wealthapp.example/mutualFund/")) {
                            String disStr = bannerUrl.replace("https://www.wealthapp.example/mutualFund/", "");
                            String tload_url = disStr.replace(".html", "");
                            Intent mIntent = new Intent(NewHomePageActivity.this, PublicFundActivity.class);
                            mIntent.putExtra("sessionId", App.getContext().getSessionid());
                            mIntent.putExtra("fundCode", tload_url);
                            startActivity(mIntent);
                        } else if (bannerUrl.contains("mutualFundSingle.html?")) {
                            String fundcode = uri.getQueryParameter("fundcode");
                            Intent mIntent = new Intent(NewHomePageActivity.this, PublicFundActivity.class);
                            mIntent.putExtra("sessionId", App.getContext().getSessionid());
                            mIntent.putExtra("fundCode", fundcode);
                            startActivity(mIntent);
                        } else if (gotofundbuy != null && gotofundbuy.contains("1")) {
                            String code = uri.getQueryParameter("fundcode");
                            String name = uri.getQueryParameter("fundname");
                            Intent intent = new Intent(NewHomePageActivity.this, NewFundBuyActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("sessionId", App.getContext().getSessionid());
                            bundle.putString("fundcode", code);
                            bundle.putString("fundname", name);
                            bundle.putString("flag", "1");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Intent intent1 = new Intent(NewHomePageActivity.this, WebActivity.class);
                            intent1.putExtra("Url", bannerUrl);
                            intent1.putExtra("Detail", others);
                            intent1.putExtra("Image", bannerUrl);
                            intent1.putExtra("ShareURL", "");
                            intent1.putExtra("title", title);
                            intent1.putExtra("picturess", picture);
                            startActivity(intent1);
                        }

                        // Unlike banner1 and the carousel, banner3 takes its extra page from index
                        // 3 of DynamicLinkUtil's array.
                        if (gotoIntelligentInvestmentConsultant != null && gotoIntelligentInvestmentConsultant.contains("1")) {
                            Intent intent = new Intent(NewHomePageActivity.this, WebActivity.class);
                            intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[3]);
                            intent.putExtra("title", "基金诊断");
                            startActivity(intent);
                        }

                    }
                });

            } else {
                // An empty array hides banner3 entirely.
                banner3.setVisibility(View.GONE);
            }
            // Each carousel entry adds one element to each parallel list and gets the same URL
            // rewriting as banner1.
            for (int i = 0; i < jsonArray2.length(); i++) {
                org.json.JSONObject jsonObject3 = jsonArray2.getJSONObject(i);
                String PrcireTips = jsonObject3.getString("BannerPic");
                String U = jsonObject3.getString("BannerURL");
                String finalURL1;
                if (U.contains("https://www.wealthapp.example/activity/2019/competitionentry.html")) {
                    finalURL1 = "https://www.wealthapp.example/activity/2019/competitionentry.html?mobile=" + App.getContext().getMobile() + "&ifapp=1&sessionId=" + App.getContext().getSessionid();
                } else if (U.contains("https://www.wealthapp.example/activity/2019/competition.html")) {
                    finalURL1 = "https://www.wealthapp.example/activity/2019/competition.html?mobile=" + App.getContext().getMobile() + "&ifapp=1&sessionId=" + App.getContext().getSessionid();
                } else if (U.contains("https://www.wealthapp.example/2019annualbill.html")) {
                    finalURL1 = "https://www.wealthapp.example/2019annualbill.html?custno=" + App.getContext().getCustno() + "&ifapp=1";
                } else {
                    finalURL1 = U;
                }

                String title = jsonObject3.getString("Title");
                String p = jsonObject3.getString("IsPrivate");
                Log.e("banner地址", "run: " + U);
                // All four appends happen together, keeping position i in each list tied to the
                // same entry.
                url_list.add(finalURL1);
                pic_list.add(PrcireTips);
                svurl_list.add(PrcireTips);
                titleList.add(title);
                flags.add(p);
            }

            // With no carousel items the default image is shown. Otherwise the first picture is
            // downloaded into the banner cache key to serve later as the carousel placeholder, and
            // the carousel is rebuilt.
            if (pic_list.size() == 0) {
                banner_default.setVisibility(View.VISIBLE);
            } else {
                banner_default.setVisibility(View.GONE);
                Log.d("haole", pic_list.get(0));
                getImg(pic_list.get(0), "banner");
                // RotationChart is only called on the main thread in this class, so this runs
                // banners at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        banners();
                    }
                });
            }
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "RotationChart", "error");
        }
    }


    /**
     * base64字符串转换成Bitmap类型
     */
    public static Bitmap base64ToBitmap(String base64String) {
        // Decodes Base64 text to bytes and then to a Bitmap. BitmapFactory returns null when the
        // bytes are not an image, which leads the Adapter_gmtj caller into its
        // NullPointerException catch.
        byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    /**
     * A string containing @ loses every @ and gets the fixed site address put in front, so
     * @/img/a.png becomes that address followed by /img/a.png; other strings come back unchanged.
     */
    public static String PictureStrformat(String PictureString) {
        if (PictureString.contains("@")) {
            PictureString = "https://www.wealthapp.example" + PictureString.replace("@", "");
            return PictureString;
        }
        return PictureString;
    }

    /**
     * 轮播图
     */
    private void banners() {
        // Configures and starts the carousel from pic_list and titleList; clicks route through the
        // same parallel lists by position.
        banner.setImages(pic_list);
        banner.setImageLoader(new ImageLoader() {

            @Override
            public void displayImage(Context context, Object path, final ImageView imageView) {
                // Each page loads into a custom target so the carousel height can be set from the
                // loaded image before the image is shown.
                Glide.with(context)
                        .load((String) path)
                        .placeholder(bannerdrawable1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // dp2px is applied to both dimensions, so the result
                                        // follows their ratio. bannerW holds the formatted height
                                        // and bannerH the width, so the new height is height /
                                        // width * display width: a 375 by 150 image on a
                                        // 1080-pixel display gives 150 / 375 * 1080 = 432.
                                        int DrawableWidth = ScreenUtil.dp2px(resource.getIntrinsicWidth(), NewHomePageActivity.this);
                                        int DrawableHeight = ScreenUtil.dp2px(resource.getIntrinsicHeight(), NewHomePageActivity.this);

                                        Display d = NewHomePageActivity.this.activity.getWindowManager().getDefaultDisplay();
                                        int displayWidth = d.getWidth();

                                        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0

                                        String bannerW = df.format(DrawableHeight);//返回的是String类型

                                        String bannerH = df.format(DrawableWidth);//返回的是String类型

                                        ViewGroup.LayoutParams params = banner.getLayoutParams();
                                        params.height = (int) (Double.parseDouble(bannerW) / Double.parseDouble(bannerH) * displayWidth);
                                        banner.setLayoutParams(params);

                                        imageView.setImageDrawable(resource);

                                    }
                                });


                            }
                        });

            }
        });
        // Pages change every 7000 ms.
        banner.setDelayTime(7000);
        //set is auto play
        banner.isAutoPlay(true);
//set banner indicator position(left|center|right)
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Log.e("banner返回参数", url_list.get(position));
                // When flags is false or empty, clicks follow the same public routing as banner1.
                // When it is true, a stored sessionid is required first, then the ZIGE check, and
                // only then does the page open. Other flag values do nothing.
                if (flags.get(position).equals("false") || flags.get(position).equals("") || flags.get(position) == null) {
                    Uri uri = Uri.parse(url_list.get(position));
                    String gotonewfunds = uri.getQueryParameter("gotonewfund");
                    String gotogongmu = uri.getQueryParameter("gotofund");
                    String gotosimu = uri.getQueryParameter("gotoprivatefund");
                    String gotofunddiag = uri.getQueryParameter("gotofunddiag");
                    String gotopublicgroup = uri.getQueryParameter("gotofundgroup");
                    String gotodiag = uri.getQueryParameter("gotodiag");
                    String gotovideo = uri.getQueryParameter("gotovideo");
                    String gotovip = uri.getQueryParameter("gotovip");
                    String gotologin = uri.getQueryParameter("gotologin");
                    String gotoyouxuan = uri.getQueryParameter("gotoyouxuan50");
                    String gotomine = uri.getQueryParameter("gotomine");
                    String gotofundbuy = uri.getQueryParameter("gotofundbuy");
                    String gotoIntelligentInvestmentConsultant = uri.getQueryParameter("gotoIntelligentInvestmentConsultant");

                    if (gotonewfunds != null && gotonewfunds.equals("1")) {
                        Log.e("banner返回参数1", url_list.get(position));
                        String code = uri.getQueryParameter("fundcode");
                        String name = uri.getQueryParameter("fundname");
                        Intent mIntent = new Intent(NewHomePageActivity.this, FundSingleRePageActivity.class);
                        mIntent.putExtra("sessionId", App.getContext().getSessionid());
                        mIntent.putExtra("fundName", name);
                        mIntent.putExtra("fundCode", code);
                        startActivity(mIntent);
                    } else if (url_list.get(position) != null && url_list.get(position).contains("https://trade.wealthapp.example/kfit/page/forumApp/apply.html?login=1")) {
                        Log.e("banner返回参数2", url_list.get(position));

                        Intent intent2 = new Intent(NewHomePageActivity.this, CompetitionLoginActivity.class);
                        intent2.putExtra("flags", "5");
                        startActivity(intent2);

                    } else if (gotogongmu != null && gotogongmu.equals("1")) {
                        Log.e("banner返回参数3", url_list.get(position));
                        String code = uri.getQueryParameter("fundcode");
                        String name = uri.getQueryParameter("fundname");
                        Intent mIntent = new Intent(NewHomePageActivity.this, PublicFundActivity.class);
                        mIntent.putExtra("sessionId", App.getContext().getSessionid());
                        mIntent.putExtra("fundName", name);
                        mIntent.putExtra("fundCode", code);
                        startActivity(mIntent);
                    } else if (gotosimu != null && gotosimu.equals("1")) {
                        Log.e("banner返回参数4", url_list.get(position));
                        String code = uri.getQueryParameter("fundcode");
                        String name = uri.getQueryParameter("fundname");
                        Intent mIntent = new Intent(NewHomePageActivity.this, PrivateFundNewActivity.class);
                        mIntent.putExtra("sessionId", App.getContext().getSmsessionid());
                        mIntent.putExtra("fundName", name);
                        mIntent.putExtra("fundCode", code);
                        startActivity(mIntent);
                    } else if (gotofunddiag != null && gotofunddiag.equals("1")) {
                        Log.e("banner返回参数5", url_list.get(position));
                        String code = uri.getQueryParameter("fundcode");
                        String name = uri.getQueryParameter("fundname");
                        Intent mIntent = new Intent(NewHomePageActivity.this, DiagnosisResultActivity.class);
                        mIntent.putExtra("fundcode", code);
                        mIntent.putExtra("fundname", name);
                        startActivity(mIntent);

                    } else if (gotopublicgroup != null && gotopublicgroup.equals("1")) {
                        Log.e("banner返回参数6", url_list.get(position));
                        String code = uri.getQueryParameter("fundcode");
                        Intent mIntent = new Intent(NewHomePageActivity.this, JzlcActivity.class);
                        startActivity(mIntent);
                    } else if (gotodiag != null && gotodiag.equals("1")) {
                        Log.e("banner返回参数7", url_list.get(position));
                        Intent mIntent = new Intent(NewHomePageActivity.this, ZjActivity.class);
                        startActivity(mIntent);
                    } else if (gotovideo != null && gotovideo.equals("1")) {
                        Log.e("banner返回参数8", url_list.get(position));
                        Intent mIntent = new Intent(NewHomePageActivity.this, ForumActivity.class);
                        startActivity(mIntent);
                    } else if (gotovip != null && gotovip.equals("1")) {
                        Log.e("banner返回参数9", url_list.get(position));
                        Intent mIntent = new Intent(NewHomePageActivity.this, DCTvipHomeActivity.class);
                        startActivity(mIntent);
                    } else if (gotologin != null && gotologin.equals("1")) {
                        Log.e("banner返回参数10", url_list.get(position));
                        Intent mIntent = new Intent(NewHomePageActivity.this, LoginActivity.class);
                        startActivity(mIntent);
                    } else if (gotoyouxuan != null && gotoyouxuan.equals("1")) {
                        Log.e("banner返回参数11", url_list.get(position));
                        Intent mIntent = new Intent(NewHomePageActivity.this, MyActivityGroup.class);
                        mIntent.putExtra("Flag", "1");
                        startActivity(mIntent);
                    } else if (gotomine != null && gotomine.equals("1")) {
                        Log.e("banner返回参数12", url_list.get(position));
                        Intent mIntent = new Intent(NewHomePageActivity.this, MyActivityGroup.class);
                        mIntent.putExtra("Flag", "2");
                        startActivity(mIntent);
                    } else if (url_list.get(position).contains("https://www.wealthapp.example/mutualFund/")) {
                        Log.e("banner返回参数13", url_list.get(position));

                        String disStr = url_list.get(position).replace("https://www.wealthapp.example/mutualFund/", "");
                        String tload_url = disStr.replace(".html", "");
                        Intent mIntent = new Intent(NewHomePageActivity.this, PublicFundActivity.class);
                        mIntent.putExtra("sessionId", App.getContext().getSessionid());
                        mIntent.putExtra("fundCode", tload_url);
                        startActivity(mIntent);
                    } else if (url_list.get(position).contains("mutualFundSingle.html?")) {
                        Log.e("banner返回参数14", url_list.get(position));

                        String fundcode = uri.getQueryParameter("fundcode");
                        Intent mIntent = new Intent(NewHomePageActivity.this, PublicFundActivity.class);
                        mIntent.putExtra("sessionId", App.getContext().getSessionid());
                        mIntent.putExtra("fundCode", fundcode);
                        startActivity(mIntent);
                    } else if (gotofundbuy != null && gotofundbuy.contains("1")) {
                        Log.e("banner返回参数15", url_list.get(position));

                        String code = uri.getQueryParameter("fundcode");
                        String name = uri.getQueryParameter("fundname");
                        Intent intent = new Intent(NewHomePageActivity.this, NewFundBuyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("sessionId", App.getContext().getSessionid());
                        bundle.putString("fundcode", code);
                        bundle.putString("fundname", name);
                        bundle.putString("flag", "1");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent1 = new Intent(NewHomePageActivity.this, WebActivity.class);
                        intent1.putExtra("Url", url_list.get(position));
                        intent1.putExtra("Detail", "");
                        intent1.putExtra("Image", url_list.get(position));
                        intent1.putExtra("ShareURL", "");
                        intent1.putExtra("title", titleList.get(position));
                        intent1.putExtra("picturess", pic_list.get(position));
                        startActivity(intent1);
                    }
                    if (gotoIntelligentInvestmentConsultant != null && gotoIntelligentInvestmentConsultant.contains("1")) {
                        Log.e("banner返回参数17", url_list.get(position));

                        Intent intent = new Intent(NewHomePageActivity.this, WebActivity.class);
                        intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[4]);
                        intent.putExtra("title", "精准理财");
                        startActivity(intent);
                    }
                } else if (flags.get(position).equals("true")) {
                    // Unlike banner1's handler, this path checks for a stored session before
                    // looking at certification.
                    if (getSharedPreferences("Setting", MODE_PRIVATE).getString("sessionid", "").isEmpty()) {
                        Log.e("banner返回参数18", url_list.get(position));
                        Toast.makeText(NewHomePageActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                        Intent intent8 = new Intent(NewHomePageActivity.this, LoginActivity.class);
                        startActivity(intent8);
                    } else if (ZIGE == 0) {
                        if (App.getContext().getIdCard().equals("123456")) {
                            Log.e("banner返回参数19", url_list.get(position));

                            Intent i = new Intent(NewHomePageActivity.this,
                                    BindingBankCardActivity1.class);
                            i.putExtra("name", "风险测评");
                            startActivity(i);
                        } else {
                            Log.e("banner返回参数20", url_list.get(position));

                            Toast.makeText(NewHomePageActivity.this, "请进行合格投资者认证", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(NewHomePageActivity.this, CertificationActivity2.class);
                            intent.putExtra("Url", url_list.get(position));
                            intent.putExtra("Detail", "");
                            intent.putExtra("Image", url_list.get(position));
                            intent.putExtra("ShareURL", "");
                            intent.putExtra("title", titleList.get(position));
                            intent.putExtra("picturess", pic_list.get(position));
                            intent.putExtra("type", "home");
                            startActivity(intent);
                        }
                    } else {
                        Log.e("banner返回参数21", url_list.get(position));

                        Intent intent1 = new Intent(NewHomePageActivity.this, WebActivity.class);
                        intent1.putExtra("Url", url_list.get(position));
                        intent1.putExtra("Detail", "");
                        intent1.putExtra("Image", url_list.get(position));
                        intent1.putExtra("ShareURL", "");
                        intent1.putExtra("title", titleList.get(position));
                        intent1.putExtra("picturess", pic_list.get(position));
                        startActivity(intent1);
                    }
                }
            }
        });

        //把标题集合加载进来
        banner.setBannerTitles(titleList);
        banner.setBannerStyle(4);
        // banner_default is hidden again here, since banners is only reached when there is at
        // least one picture.
        banner_default.setVisibility(View.GONE);
        banner.start();
    }


    /**
     * Posts the id card value and customer number to the coupon endpoint. The reply is only
     * logged, and nothing on screen changes.
     */
    private void initCoupon() {
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject obj = new org.json.JSONObject();
                    // Both values come from App at request time; building the JSON can throw, and
                    // the outer catch reports that.
                    obj.put("identify", App.getContext().getIdCard());
                    obj.put("custno", App.getContext().getCustno());

                    OkHttp3Util.postJson(Url.BANKCOUPON, obj, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e + "");
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initCoupon", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {

                            final String json = response.body().string();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Log.e("==返回卡券成功返回==：", json);
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initCoupon", "error");
                }
            }
        }.start();
    }

    /**
     * 投资观点
     */
    private void visualAngle() {

        // Clears the viewpoint list, fetches it again, appends the parsed items on the OkHttp
        // thread and builds the flipper on the main thread. The progress dialog is dismissed on
        // every path, and twice after a parse error.
        ZhViewPoints.clear();

        OkHttp3Util.doGet(Url_8484.ZHViewPoint, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                disMissDialog();
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "visualAngle", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                // An empty body leaves ZhViewPoints empty, so the next onResume asks again.
                if (s == null || s.equals("")) {

                } else {
                    try {
                        Type listType = new TypeToken<ArrayList<ZHViewPoint>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<ZHViewPoint> results5 = gson.fromJson(s, listType);
                        // Items are appended on the OkHttp thread, before the main-thread block
                        // that reads them is queued.
                        ZhViewPoints.addAll(results5);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initViewflipper();
                            }
                        });
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "visualAngle", "onResponse");
                        disMissDialog();
                    }
                }
                disMissDialog();
            }
        });

    }

    private void initViewflipper() {
        // Each flipper page shows item i and the one after it, wrapping at the end: three items
        // give the pages 0-1, 1-2 and 2-0, and a single item pairs with itself.
        for (int i = 0; i < ZhViewPoints.size(); i++) {
            final View root = View.inflate(this, R.layout.view, null);
            TextView textView = root.findViewById(R.id.context);
            TextView textView2 = root.findViewById(R.id.context2);
            textView.setText(ZhViewPoints.get(i).getTitle());

            int id;
            if (i == ZhViewPoints.size() - 1) {
                id = 0;
                textView2.setText(ZhViewPoints.get(0).getTitle());
            } else {
                id = i + 1;
                textView2.setText(ZhViewPoints.get(id).getTitle());
            }
            visual_angle.addView(root);

            // index and id2 are final copies, so each click opens the item shown in that text
            // view, not a later loop value.
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewHomePageActivity.this, WebActivity.class);
                    intent.putExtra("title", ZhViewPoints.get(index).getTitle());
                    intent.putExtra("Url", ZhViewPoints.get(index).getArticleLink());
                    intent.putExtra("picturess", ZhViewPoints.get(index).getImageUrl());
                    intent.putExtra("Summary", ZhViewPoints.get(index).getSummary());
                    startActivity(intent);
                }
            });

            final int id2 = id;
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewHomePageActivity.this, WebActivity.class);
                    intent.putExtra("title", ZhViewPoints.get(id2).getTitle());
                    intent.putExtra("Url", ZhViewPoints.get(id2).getArticleLink());
                    intent.putExtra("picturess", ZhViewPoints.get(id2).getImageUrl());
                    intent.putExtra("Summary", ZhViewPoints.get(id2).getSummary());
                    startActivity(intent);

                }
            });

        }
        // Pages flip every 5000 ms.
        visual_angle.setFlipInterval(5000);
        visual_angle.startFlipping();
    }

    /**
     * Builds a one-line TextView with a white background and vertical centering, ending in an
     * ellipsis when the title is too long.
     */
    private TextView getTextView(String title) {
        TextView view = new TextView(this);
        view.setText(title);
        view.setBackgroundColor(Color.rgb(255, 255, 255));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setMaxLines(1);
        return view;
    }

    /**
     * 登录还是未登录
     */
    private void denglu() {
        // Derives LOGIN from a stored sessionid. Logged-out users get ZIGE 0 and the private-fund
        // and live-room lists at once. Logged-in users go through renzheng, which loads those
        // lists after it has set ZIGE, and their push alias is registered with the customer
        // number.
        SharedPreferences sp = this.getSharedPreferences("Setting", MODE_PRIVATE);
        //判断是否登录
        if (sp.getString("sessionid", "").isEmpty()) {

            LOGIN = 0;
            ZIGE = 0;
            HotPrivatePlacement();

            initData4(0);

        } else {
            LOGIN = 1;

            renzheng();
            // The alias is the customer number; if mAliasCallback gets code 6002 it retries a
            // minute later.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, App.getContext().getCustno()));

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews.
        unregisterReceiver(broadcastReceiver);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when ifShow is true, the same condition under which onWindowFocusChanged
            // creates the popup.
            if (ifShow.equals("true"))
                popupWindow.dismiss();
        }
    };


    /**
     * Asks GET_VERIFY whether the stored phone number belongs to a certified investor, then sets
     * ZIGE and the renzheng preference from returnstatus. Every outcome except an unsuccessful
     * HTTP status goes on to load the private-fund and live-room lists, so they appear even when
     * the check fails, with ZIGE left at its earlier value.
     */
    private void renzheng() {
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject obj = new org.json.JSONObject();

                    obj.put("phone", App.getContext().getMobile());

                    OkHttp3Util.postJson(Url.GET_VERIFY, obj, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                            // On a network failure this runs on the OkHttp thread. Both methods
                            // only clear their lists and start requests; they touch views later
                            // through runOnUiThread.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "onFailure");
                            HotPrivatePlacement();
                            initData4(ZIGE);

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {

                            final String json = response.body().string();
                            Log.e("==验证是否为合格投资者成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (response.isSuccessful()) {

                                        try {

                                            String jsonData = XMLUtils.xmlReturn(json, NewHomePageActivity.this, "2");
                                            JSONObject obj = JSONObject.parseObject(jsonData);
                                            boolean success = obj.getBoolean("success");
                                            if (success) {
                                                JSONObject data = obj.getJSONObject("data");
                                                String returnstatus = data.getString("returnstatus");
                                                // Of the two returnstatus strings handled, the first
                                                // grants ZIGE 1 unless the id card value equals
                                                // 123456, and the second sets 0. Any other status
                                                // leaves ZIGE unchanged but still reaches the
                                                // commit.
                                                if (returnstatus.equals("用户已存在！")) {
                                                    if (App.getContext().getIdCard().equals("123456")) {
                                                        editor.putBoolean("renzheng", false);
                                                        ZIGE = 0;
                                                    } else {
                                                        editor.putBoolean("renzheng", true);
                                                        ZIGE = 1;
                                                    }
                                                } else if (returnstatus.equals("用户不存在！")) {
                                                    editor.putBoolean("renzheng", false);
                                                    ZIGE = 0;
                                                }
                                                // commit saves synchronously through the shared
                                                // static editor, so any pending edit made elsewhere
                                                // in this class is written too.
                                                editor.commit();

                                                HotPrivatePlacement();
                                                initData4(ZIGE);

                                            } else {

                                                showToastCenter(obj.getString("message"));
                                                HotPrivatePlacement();
                                                initData4(ZIGE);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "onResponse");
                                            HotPrivatePlacement();
                                            initData4(ZIGE);
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "error");
                    HotPrivatePlacement();
                    initData4(ZIGE);
                }
            }
        }.start();
    }


    /**
     * 热销私募
     */
    private void HotPrivatePlacement() {
        // Loads hot private funds and shows them through adapter_smtj, whose rows read LOGIN and
        // ZIGE at bind time, which is why callers set those first. A failure only dismisses the
        // dialog.
        fundList.clear();
        OkHttp3Util.doGet(Url_8484.SMHotSellFund, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                disMissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Log.d("热销私募返回", s);

                if (s == null || s.equals("")) {


                } else {
                    try {
                        Type listType1 = new TypeToken<ArrayList<SMHotSellFund>>() {
                        }.getType();
                        Gson gson2 = new Gson();
                        List<SMHotSellFund> results2 = gson2.fromJson(s, listType1);
                        // Cleared again so the list holds only this response's items, even if
                        // another response filled it after the clear at the start.
                        if (fundList.size() > 0) {
                            fundList.clear();
                        }

                        fundList.addAll(results2);


                        // The adapter is created once and updated with notifyList afterwards; the
                        // section is hidden when no items arrive.
                        runOnUiThread(() -> {

                            if (fundList.size() > 0) {
                                rxsm_lin.setVisibility(View.VISIBLE);
                            } else {
                                rxsm_lin.setVisibility(View.GONE);
                            }
                            if (adapterSmtj == null) {
                                adapterSmtj = new adapter_smtj(fundList);
                                rxsm_lv.setAdapter(adapterSmtj);
                            } else {
                                adapterSmtj.notifyList(fundList);
                            }
                        });

                    } catch (Exception e) {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "HotPrivatePlacement", "onResponse");
                    }
                }
            }
        });
    }


    /**
     * Binds hot private-fund rows. Its list is the same object as fundList until notifyList swaps
     * it.
     */
    class adapter_smtj extends BaseAdapter {

        class ViewHolder {
            TextView fundname, strategy, tjly;
            LinearLayout to_danye;
            TextView ljsy, rzkj;
            LinearLayout ljsy_tx;
        }

        private List<SMHotSellFund> fundList;

        adapter_smtj(List<SMHotSellFund> fundList) {
            this.fundList = fundList;
        }

        @Override
        public int getCount() {
            return fundList.size();
        }

        @Override
        public Object getItem(int position) {
            return fundList.get(position);
        }

        /**
         * Replaces the reference and redraws; it does not copy the items.
         */
        void notifyList(List<SMHotSellFund> fundList) {
            this.fundList = fundList;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;
            if (null == convertView) {
                vh = new ViewHolder();
                convertView = View.inflate(NewHomePageActivity.this, R.layout.item_smtj, null);
                vh.fundname = convertView.findViewById(R.id.fundname);
                vh.strategy = convertView.findViewById(R.id.strategy);
                vh.tjly = convertView.findViewById(R.id.tjly);
                vh.to_danye = convertView.findViewById(R.id.to_danye);
                vh.ljsy = convertView.findViewById(R.id.ljsy);
                vh.ljsy_tx = convertView.findViewById(R.id.ljsy_tx);
                vh.rzkj = convertView.findViewById(R.id.rzkj);
                convertView.setTag(vh);

            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            final SMHotSellFund fund = fundList.get(position);
            vh.fundname.setText(fund.getFundname());
            vh.strategy.setText(fund.getFundStrategy());

            vh.ljsy.setText(fund.getSinceEstablishYield());

            // Only the first five characters, the fixed label before the space, are colored; the
            // reason text keeps the default color.
            SpannableStringBuilder style = new SpannableStringBuilder("推荐理由： " + fund.getReason());
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.tjly.setText(style);

            // A minus sign anywhere in the yield turns it green. 04 and 00 are octal literals but
            // equal 4 and 0, giving rgb(4, 160, 0).
            if (fund.getSinceEstablishYield().contains("-")) {
                vh.ljsy.setTextColor(Color.rgb(04, 00 + 160, 00));
            }


            // The yield block is shown only to logged-in, certified users; everyone else sees the
            // rzkj view instead.
            if (LOGIN == 0) {

                vh.ljsy_tx.setVisibility(View.GONE);
                vh.rzkj.setVisibility(View.VISIBLE);

            } else {

                if (ZIGE == 0) {
                    vh.ljsy_tx.setVisibility(View.GONE);
                    vh.rzkj.setVisibility(View.VISIBLE);

                } else {
                    if (LOGIN == 1 && ZIGE == 1) {
                        vh.ljsy_tx.setVisibility(View.VISIBLE);
                        vh.ljsy.setVisibility(View.VISIBLE);
                        vh.rzkj.setVisibility(View.GONE);
                    }

                }
            }

            vh.to_danye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // judge handles the login and certification redirects, so the fund page opens
                    // only for certified users.
                    if (judge()) {
                        Intent intent = new Intent(NewHomePageActivity.this, PrivateFundNewActivity.class);
                        intent.putExtra("fundName", fund.getFundname());
                        intent.putExtra("fundCode", fund.getFundcode());
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }

    }


    /**
     * Looks up the fund record for fundcode, then chooses between a risk-test prompt, a mismatch
     * warning or going straight to the buy screen. risklevel_yuan is the product level with zeros
     * removed and risklevel the user's stored level. Both are parsed as ints when reached, so an
     * empty or non-numeric value throws into the catch, which closes the dialog and reports.
     */
    private void dealBuy(final String fundcode, final String risklevel_yuan, final String buyfundname) {

        // Captured once here; the null test further down reads App again, while the level
        // comparisons use this copy.
        final String risklevel = App.getContext().getRisklevel();

        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", App.getContext().getSessionid());
        params.put("condition", fundcode);

        OkHttp3Util.doGet2(Url.GET_DEALSEARCHONENEW, params, new okhttp3.Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

                disMissDialog();
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "dealBuy", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String json = response.body().string();
                final int code = response.code();
                NewHomePageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            if (response.isSuccessful()) {
                                Log.e("获取基金信息成功", "run: " + json);
                                String jsonData = XMLUtils.xmlReturn(json, NewHomePageActivity.this);

                                // A reply mentioning loginflag is treated as an expired session,
                                // and the login screen opens with request code 1.
                                if (jsonData.contains("loginflag")) {

                                    showToast("您的账号已过期,请重新登录");
                                    Intent intent = new Intent(NewHomePageActivity.this, LoginActivity.class);
                                    startActivityForResult(intent, 1);
                                } else {
                                    List<DealSearchResult> results = JSON.parseArray(jsonData, DealSearchResult.class);
                                    String object1 = String.valueOf(results);

                                    // The string test also rejects an empty list rendered as [].
                                    // ress keeps the first record for initData and onReceiveData.
                                    if (results.size() > 0 && object1 != null && !object1.equals("") && !object1.equals("[]")) {
                                        ress = results.get(0);

                                        String lastdatem = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);

                                        // && binds more tightly than ||, so this reads (lastdatem
                                        // set and lower than today's ONLY_DAY2 value) or (signdate
                                        // set and below a fixed value); either case prompts a new
                                        // risk test.
                                        if (App.getContext().getLastdatem() != null
                                                && Integer.parseInt(App.getContext().getLastdatem()) < Integer.parseInt(lastdatem)
                                                || !TextUtils.isEmpty(App.getContext().getSigndate()) && Integer.parseInt(App.getContext().getSigndate()) < 20170602) {
                                            CustomDialog.Builder builder = new CustomDialog.Builder(NewHomePageActivity.this);
                                            builder.setMessage("\n"
                                                    + ("您还没有进行风险承受能力评测，请您测评\n"));
                                            builder.setTitle("尊敬的投资者");
                                            builder.setPositiveButton("取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            builder.setNegativeButton("测评",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            Intent intent = new Intent(NewHomePageActivity.this,
                                                                    StartTestNewActivity.class);

                                                            intent.putExtra("name", "");
                                                            startActivity(intent);
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            builder.create().show();
                                        } else if (App.getContext().getRisklevel() == null) {
                                            CustomDialog.Builder builder = new CustomDialog.Builder(NewHomePageActivity.this);
                                            builder.setMessage("\n"
                                                    + ("您还没有进行风险承受能力评测，请您前去测评\n"));
                                            builder.setTitle("尊敬的投资者");
                                            builder.setPositiveButton("取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            builder.setNegativeButton("确认",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            Intent intent = new Intent(NewHomePageActivity.this,
                                                                    StartTestNewActivity.class);

                                                            intent.putExtra("isCompetitor", true);
                                                            startActivity(intent);
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            builder.create().show();
                                        } else if (risklevel.equals("01")
                                                && Integer.parseInt(risklevel_yuan) > Integer.parseInt(risklevel)) {
                                            // A user at level 01 facing a riskier product gets a
                                            // warning with only cancel or retest, and no way to
                                            // buy. For example, product 03 becomes 3, which is
                                            // greater than 1.
                                            CustomDialog.Builder builder = new CustomDialog.Builder(NewHomePageActivity.this);
                                            builder.setMessage("\n"
                                                    + ("经核实，您申请购买的产品风险等级为"
                                                    + RiskMatchingUtils.getRiskLivelStr(risklevel_yuan)
                                                    + "，您当前的风险等级为" + RiskMatchingUtils.getRiskLivelStr(risklevel)
                                                    + "，适合您投资的产品风险等级为低风险。根据适当性匹配原则，该产品高于您的风险承受能力。\n"));
                                            builder.setTitle("风险提示");
                                            builder.setPositiveButton("取消",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            builder.setNegativeButton("重新测评",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            Intent intent = new Intent(NewHomePageActivity.this,
                                                                    PersonalRiskTestFirstActivity.class);
                                                            intent.putExtra("name", "");
                                                            startActivity(intent);
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            builder.create().show();
                                        } else if (Integer.parseInt(risklevel_yuan) > Integer.parseInt(risklevel) && risklevel != null) {
                                            // Other users facing a riskier product may still
                                            // continue, for example product 4 against user level
                                            // 03, since 4 is greater than 3.
                                            CustomDialog.Builder builder = new CustomDialog.Builder(NewHomePageActivity.this);
                                            builder.setMessage("\n"
                                                    + ("经核实，您申请购买的产品风险等级为"
                                                    + RiskMatchingUtils.getRiskLivelStr(risklevel_yuan) + "，您当前的风险等级为"
                                                    + RiskMatchingUtils.getRiskLivelStr(risklevel) + "，适合您投资的产品风险等级为"
                                                    + RiskMatchingUtils.getProductRiskLivelStr(risklevel)
                                                    + "。根据适当性匹配原则，该产品高于您的风险承受能力。继续购买代表您已完全知悉该产品的风险并自愿承担后续决策风险。购买过程中销售机构未对您进行主动推介，特此确认。\n"));
                                            builder.setTitle("风险提示");
                                            builder.setPositiveButton("继续购买",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {

                                                            // Continuing here takes the same path as a matching
                                                            // risk level.
                                                            initData(ress);

                                                            dialog.dismiss();
                                                        }
                                                    });
                                            builder.setNegativeButton("重新测评",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {

                                                            Intent intent = new Intent(NewHomePageActivity.this,
                                                                    PersonalRiskTestFirstActivity.class);
                                                            intent.putExtra("name", "");
                                                            startActivity(intent);
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            builder.create().show();
                                        } else if (Integer.parseInt(risklevel_yuan) <= Integer.parseInt(risklevel)) {
                                            // A product level at or below the user's level, for
                                            // example 2 against 03, goes to buying without any
                                            // prompt.
                                            initData(ress);
                                        }
                                    }
                                }
                                // Reached after every branch of the successful path, including the
                                // login redirect, so the dialog closes whether or not a prompt
                                // opened.
                                disMissDialog();


                            } else {
                                // A non-2xx status only logs the code and body and closes the
                                // dialog.
                                Log.e("获取基金信息成功", "run: " + code + "--------" + json);
                                disMissDialog();


                            }

                        } catch (Exception e) {
                            // Closing the dialog is wrapped in its own try, so a second failure is
                            // also reported instead of escaping the main-thread block.
                            try {
                                disMissDialog();
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "dealBuy", "isSuccessful");
                            } catch (Exception e2) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e2, getClass().toString(), "dealBuy", "onResponse");
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * Overload taking a fund record. With a stored mobile it goes straight to the buy screen; with
     * only an id card value it first requests the mobile, and onReceiveData continues from there;
     * with neither, the user is sent to log in.
     */
    private void initData(DealSearchResult ress) {
        if (App.getContext().getMobile() != null) {
            startactivity(ress);
        } else if (App.getContext().getIdCard() != null) {
            MyDES des = new MyDES();
            try {
                // The id card value is DES-encrypted with MyDES and URL-encoded before it is sent
                // as IDcard; any failure is only printed, and the flow stops there.
                String encode = URLEncoder.encode(des.encrypt(App.getContext().getIdCard(), "KEY_HERE"));

                RequestParams params = new RequestParams(this);
                params.put("IDcard", encode.trim());
                // This activity is the listener, so the reply arrives in onReceiveData, which
                // reads ress from the field.
                RndDataApi.executeNetworkApi(ApiType.GET_IDCRADAUDITUSANMDES, params, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Having neither a mobile nor an id card value is treated as an expired login.
            showToast("您的账号已过期，请重新登录");

            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Opens NewFundBuyActivity with the session id, the fund record as a Serializable extra and a
     * flag.
     */
    public void startactivity(DealSearchResult ress) {
        Intent intent = new Intent(this, NewFundBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", App.getContext().getSessionid());
        bundle.putSerializable("DealSearchResult", ress);
        // The flag is a single space here, while banner-driven purchases pass 1.
        bundle.putString("flag", " ");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Handles only GET_IDCRADAUDITUSANMDES: it stores the Mobile of the first record in App and
     * continues to the buy screen with the field ress. Only JSONException is caught here.
     */
    @Override
    public void onReceiveData(ApiType type, String result) {
        if (type == ApiType.GET_IDCRADAUDITUSANMDES) {
            try {
                String jsonString = XMLUtils.xmlReturn(result, NewHomePageActivity.this);
                org.json.JSONArray jsonArray = new org.json.JSONArray(jsonString);
                org.json.JSONObject jsonObject = jsonArray.getJSONObject(0);
                String Mobile = jsonObject.getString("Mobile");
                App.getContext().setMobile(Mobile);
                startactivity(ress);
            } catch (JSONException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_IDCRADAUDITUSANMDES");
            }

        }
        // Runs for every reply type, so any request answered here closes the dialog.
        disMissDialog();
    }


    /**
     * Builds and shows a full-screen popup with the cached dialog image. Tapping the image opens
     * the index 3 page, and the button only closes the popup; both restore the parent window
     * alpha.
     */
    private void initdialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_item, null, false);

        int padding = 10;

        dialogzhen = view.findViewById(R.id.dialog_imageview);

        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(dialogzhen.getLayoutParams());

        int screenWidth = ScreenUtil.getScreenWidth(this);

        float ratio = (float) h / w;

        // The image spans the screen width minus dp2px(10), with dp2px(5) margins on each side and
        // dp2px(100) above it.
        int imageWidth = screenWidth - ScreenUtil.dp2px(padding, this);

        int h = (int) (imageWidth / ratio);

        float margin = 5;

        cp.leftMargin = ScreenUtil.dp2px(margin, this);

        cp.rightMargin = ScreenUtil.dp2px(margin, this);

        cp.topMargin = ScreenUtil.dp2px(100f, this);

        cp.height = h;

        cp.width = imageWidth;

        dialogzhen.setLayoutParams(cp);

        // dialog_bitmap comes from the dialog cache key read in onResume; without it the image
        // view keeps its layout's own content.
        if (dialog_bitmap != null)
            dialogzhen.setImageBitmap(dialog_bitmap);

        // The popup covers the whole display and has a transparent background.
        popupWindow = new PopupWindow(view, getWindow().getWindowManager().getDefaultDisplay().getWidth(), getWindow().getWindowManager().getDefaultDisplay().getHeight());
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置SelectPicPopupWindow弹出窗体可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        closezhen = view.findViewById(R.id.dialog_bt);
        // Both close paths reset the alpha to 1, undoing the 0.618 dimming set when the popup
        // opened.
        closezhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                bgAlpha(1f);
            }
        });


        zhenduan = view.findViewById(R.id.dialog_imageview);
        // zhenduan and dialogzhen refer to the same image view, looked up twice.
        zhenduan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                bgAlpha(1f);

                Intent intent = new Intent(NewHomePageActivity.this, WebActivity.class);
                intent.putExtra("Url",DynamicLinkUtil.getInstance().getUrlNames()[3]);
                intent.putExtra("title", "基金诊断");
                startActivity(intent);
            }
        });
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * Runs at most once: the first time the window gains focus while ifShow contains true. Waiting
     * for focus means the decor view is attached when showAtLocation needs it. The parent window
     * is then dimmed to 0.618 until a popup click restores 1.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isfirst == 1 && ifShow.contains("true")) {
            isfirst = 0;
            initdialog();
            bgAlpha(0.618f);//设置屏幕透明度
        }
    }

    /**
     * Changes the alpha of the parent activity's window, not this one's. getParent is non-null
     * only when this activity is embedded inside another activity.
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams lp = getParent().getWindow().getAttributes();
        lp.alpha = alpha;
        getParent().getWindow().setAttributes(lp);
    }

    /**
     * 请求图片数据的方法
     */
    public void getImg(String url, final String imgName) {
        // Downloads url on a new thread with 5000 ms connect and read timeouts. On HTTP 200 the
        // stream is decoded and saved under imgName in testSP. Other status codes store nothing,
        // and any exception, such as a null url or an image that cannot be decoded, is reported.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL imgurl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) imgurl.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setReadTimeout(5000);
                    conn.setConnectTimeout(5000);
                    int code = conn.getResponseCode();

                    Log.d("tag", "saveBitmap666: 1" + code);
                    // Only status 200 counts as success; a redirect or other 2xx code stores
                    // nothing.
                    if (code == 200) {
                        InputStream is = conn.getInputStream();
                        Log.d("tag", ":saveBitmap 200");
                        Bitmap bitmap = BitmapFactory.decodeStream(is);

                        saveBitmapToSharedPreferences(bitmap, imgName);
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getImg", "error");
                }
            }
        }).start();


    }

    /**
     * Reads the three cached images from testSP: image is shown in banner1 at once and kept as its
     * placeholder, banner becomes the carousel placeholder, and dialog becomes the popup bitmap.
     * Missing keys leave the previous values in place.
     */
    private void getBitmapFromSharedPreferences() {

        picsp = getSharedPreferences("testSP", MODE_PRIVATE);

        // picsp is reassigned on every call to the same testSP file that
        // saveBitmapToSharedPreferences writes.
        if (picsp.contains("image")) {
            byte[] bytes = Base64.decode(picsp.getString("image", null), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));

            bannerdrawable = new BitmapDrawable(bitmap);
            banner1.setImageBitmap(bitmap);
        }

        if (picsp.contains("banner")) {

            byte[] bytes = Base64.decode(picsp.getString("banner", null), Base64.DEFAULT);
            banner_bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));

            bannerdrawable1 = new BitmapDrawable(banner_bitmap);
        }

        if (picsp.contains("dialog")) {

            byte[] bytes = Base64.decode(picsp.getString("dialog", null), Base64.DEFAULT);
            dialog_bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));

            dialogdrawable = new BitmapDrawable(dialog_bitmap);
        }
    }


    /**
     * Bitmap转换成Base64
     */
    private void saveBitmapToSharedPreferences(Bitmap bitmap, String key) {

        // Encodes the bitmap as PNG, a lossless format that ignores the quality argument of 80,
        // then stores it as a Base64 string under key with apply, so the write completes in the
        // background.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
        String imageString = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

        SharedPreferences picsp = getSharedPreferences("testSP", MODE_PRIVATE);
        SharedPreferences.Editor editor = picsp.edit();
        editor.putString(key, imageString);
        editor.apply();
    }


    /**
     * Reload path for pull-to-refresh: it redraws the cached banners, then requests banners,
     * recommended funds, new-issue funds and live rooms again. It does not call denglu, so LOGIN
     * and ZIGE stay as they were.
     */
    private void onResumes() {

        RotationChart(UserAccounts.getAccount(NewHomePageActivity.this, "picture_new", "picture_new"));

        initData();

        initData2();

        newPublishFunds();

        // initData4 always receives 0 here, unlike the login path, which passes ZIGE.
        initData4(0);
    }

    /**
     * Fetches the H5 entry configuration on the OkHttp thread and stores the raw text in App and
     * in the Setting preferences. It then finds four known titles and saves each ConfigUrl with
     * every backslash removed, so a\/b becomes a/b; only the first entry also gets ifapp=1. A
     * failure only closes the progress dialog.
     */
    private void GetH5Config() {
        OkHttp3Util.doGet(Url_8484.h5jk, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                disMissDialog();
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetH5Config", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Log.d("h5网址配置", s);

                // The raw text is saved before the emptiness check, so an empty reply also
                // replaces the stored config that the jzlc case later parses.
                App.getContext().setH5config(s);
                editor.putString("h5config", s);
                editor.apply();
                if (s == null || s.equals("")) {


                } else {
                    try {

                        JSONArray joinongwang = JSONArray.parseArray(s);
                        for (int i = 0; i < joinongwang.size(); i++) {


                            JSONObject obj = joinongwang.getJSONObject(i);

                            if (obj.getString("Title").equals("诊断H5入口页面")) {
                                String url = obj.getString("ConfigUrl");
                                // replaceAll takes a regular expression, so the four-backslash
                                // Java literal is the pattern for a single backslash.
                                url = url.replaceAll("\\\\", "");
                                if (url.contains("?")) {
                                    url = url + "&ifapp=1";
                                } else {
                                    url = url + "?ifapp=1";
                                }

                                App.getContext().setJjzd_h5(url);
                                editor.putString("jjzd_h5", url);
                                editor.apply();
                            }

                            if (obj.getString("Title").equals("选基指南H5入口")) {
                                String url = obj.getString("ConfigUrl");
                                url = url.replaceAll("\\\\", "");
                                App.getContext().setXjzn_h5(url);

                                editor.putString("xjzn_h5", url);
                                editor.apply();
                            }

                            if (obj.getString("Title").equals("智能诊断宣传专家诊断图")) {
                                String znzd = obj.getString("ConfigUrl");
                                znzd = znzd.replaceAll("\\\\", "");

                                App.getContext().setZnzdt(znzd);

                                editor.putString("znzdt", znzd);
                                editor.apply();
                            }
                            if (obj.getString("Title").equals("交易结果宣传专家诊断图")) {
                                String jyjgt = obj.getString("ConfigUrl");
                                jyjgt = jyjgt.replaceAll("\\\\", "");

                                App.getContext().setJyjgt(jyjgt);
                                editor.putString("jyjgt", jyjgt);
                                editor.apply();
                            }
                        }
                    } catch (Exception e) {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetH5Config", "onResponse");
                    }
                }
            }
        });
    }

    /**
     * Binds recommended public funds: score, name, code, yearly return, reason, a trend chart
     * decoded from Base64 and a star rating.
     */
    class Adapter_gmtj extends BaseAdapter {

        private List<NewGMHotFund> GMHotFunds;

        class ViewHolder {
            LinearLayout top_click;
            ImageView Trend_chart;
            TextView fundname, fundcode;
            ImageView star1, star2, star3, star4, star5;
            RatingBar ratingBar;
            TextView tuijianliyou;
            TextView Nearly_a_year;
            TextView zddf;

        }

        Adapter_gmtj(List<NewGMHotFund> GMHotFunds) {
            this.GMHotFunds = GMHotFunds;
        }

        @Override
        public int getCount() {
            return GMHotFunds.size();
        }

        @Override
        public Object getItem(int position) {
            return GMHotFunds.get(position);
        }

        /**
         * Swaps the list reference and redraws; setBktj calls this on every load after the first.
         */
        public void notifyList(List<NewGMHotFund> GMHotFunds) {
            this.GMHotFunds = GMHotFunds;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;
            if (null == convertView) {
                vh = new ViewHolder();
                convertView = View.inflate(NewHomePageActivity.this, R.layout.bktj_item, null);
                vh.top_click = convertView.findViewById(R.id.top_click);
                vh.Trend_chart = convertView.findViewById(R.id.Trend_chart);
                vh.fundname = convertView.findViewById(R.id.fundname);
                vh.fundcode = convertView.findViewById(R.id.fundcode);
                vh.star1 = convertView.findViewById(R.id.star1);
                vh.star2 = convertView.findViewById(R.id.star2);
                vh.star3 = convertView.findViewById(R.id.star3);
                vh.star4 = convertView.findViewById(R.id.star4);
                vh.star5 = convertView.findViewById(R.id.star5);
                vh.ratingBar = convertView.findViewById(R.id.ratingBar);
                vh.tuijianliyou = convertView.findViewById(R.id.tuijianliyou);
                vh.Nearly_a_year = convertView.findViewById(R.id.Nearly_a_year);
                vh.zddf = convertView.findViewById(R.id.zddf);

                convertView.setTag(vh);

            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final NewGMHotFund gmHotFund = GMHotFunds.get(position);

            // An empty score shows a dash placeholder.
            if (gmHotFund.getScore() != null && gmHotFund.getScore().isEmpty()) {
                vh.zddf.setText(" - - ");

            } else {
                vh.zddf.setText(gmHotFund.getScore());
            }
            vh.fundname.setText(gmHotFund.getTitle());
            vh.fundcode.setText("(" + gmHotFund.getFundcode() + ")");
            // A null return concatenates to null%, which the branch below overwrites with 0.00%; a
            // negative value turns green.
            vh.Nearly_a_year.setText(gmHotFund.getThisYearRedound() + "%");

            vh.tuijianliyou.setText(gmHotFund.getRemreason());

            if (gmHotFund.getThisYearRedound() != null && gmHotFund.getThisYearRedound().contains("-")) {
                vh.Nearly_a_year.setTextColor(Color.rgb(04, 00 + 160, 00));
            } else if (gmHotFund.getThisYearRedound() == null) {
                vh.Nearly_a_year.setText("0.00%");
            }
            try {
                // The picture is decoded from Base64 and re-encoded as PNG bytes for Glide. A
                // missing or undecodable picture ends in the NullPointerException catch, and the
                // chart keeps its previous content.
                Bitmap bitmap = NewHomePageActivity.base64ToBitmap(gmHotFund.getPicRoute());
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                byte[] bitmapByte = os.toByteArray();
                Glide.with(NewHomePageActivity.this).load(bitmapByte).into(vh.Trend_chart);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            final ViewHolder finalVh = vh;
            // Opens the diagnosis screen for this fund with mianfei set to true; the name is read
            // back from the row's own TextView.
            vh.zddf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewHomePageActivity.this, DiagnosisResultActivity.class);
                    intent.putExtra("fundcode", gmHotFund.getFundcode());
                    intent.putExtra("fundname", finalVh.fundname.getText().toString());
                    intent.putExtra("mianfei", "true");
                    startActivity(intent);

                }
            });

            vh.top_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(NewHomePageActivity.this, PublicFundActivity.class);
                    intent.putExtra("fundCode", gmHotFund.getFundcode());
                    intent.putExtra("fundName", gmHotFund.getTitle());
                    startActivity(intent);
                }
            });

            // A blank star level is written back to the model as 0 before parsing, so 3.5 shows
            // three and a half stars and a blank value shows none.
            if (gmHotFund.getStarLevel() == null || gmHotFund.getStarLevel().trim().length() == 0) {
                gmHotFund.setStarLevel("0");
            }

            vh.ratingBar.setRating(Float.parseFloat((gmHotFund.getStarLevel())));

            return convertView;
        }
    }
}
