/*
 * Runs the app's search screen. The screen has two parts: a landing page and a results page. The
 * landing page shows saved search history, two hot fund rankings, featured portfolio cards and
 * research cards. The results page is filled by several independent network requests. initViews
 * binds the views, restores history from ListDataSave and starts the video-config, investor-status
 * and two ranking loads. It then wires the click handlers in init and fills the landing cards from
 * the cached H5 config in getLastmsg. search runs one query, whether it was typed, tapped from
 * history or taken from hotWord; it hides the landing block and starts the requests for the result
 * sections. The OkHttp callbacks unwrap each body with XMLUtils.xmlReturn and move view changes
 * onto the UI thread. VIP, videoVip and ZIGE are written by asynchronous replies and read later by
 * click handlers, and urilist holds the feedback dialog's attachments.
 */
package com.telratro.myfund.myfund.home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.HomeVideoConfigBean;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.CommonAdapter1;
import com.telratro.myfund.adapter.SpacesItemDecoration;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Consultation;
import com.telratro.myfund.beans.home.JiangTang;
import com.telratro.myfund.beans.home.ZHViewPoint;
import com.telratro.myfund.beans.hotsearch.FundKeywordMate;
import com.telratro.myfund.beans.hotsearch.MDHot;
import com.telratro.myfund.beans.optimization.HotFund;
import com.telratro.myfund.beans.publics.ManagerInfo;
import com.telratro.myfund.myfund.NewFundDiagnosisWebActivity;
import com.telratro.myfund.myfund.consultation.ConsultationActivity;
import com.telratro.myfund.myfund.home.hengbaobao.HbbActivity;
import com.telratro.myfund.myfund.home.newhome.CertificationActivity3;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.home.publicfund.fund.ManagerInfoNewActivity;
import com.telratro.myfund.myfund.home.publicfund.fund.NewCompanyActivity;
import com.telratro.myfund.myfund.issue.DiagnosisResultActivity;
import com.telratro.myfund.myfund.issue.ZjActivity;
import com.telratro.myfund.myfund.issue.ZnActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.group.FundPortfolioActivity;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.myfund.mine.publicassets.MinePublicAssetsActivity;
import com.telratro.myfund.myfund.mine.publicassets.NewAllFixedActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.FundSingleRePageActivity;
import com.telratro.myfund.myfund.ui_new.MDHotActivity;
import com.telratro.myfund.myfund.ui_new.Zntg2Activity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.GlideEngine;
import com.telratro.myfund.tool.LoginStatus;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.Dialog1;
import com.telratro.myfund.utils.ListDataSave;
import com.telratro.myfund.utils.MyGridView;
import com.telratro.myfund.utils.PermissionsUtils;
import com.telratro.myfund.utils.ResourcesUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.UploadUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.YjDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Activity behind the search screen. Its fields fall into three groups: views bound once in
 * initViews, lists that back the RecyclerView and flow-layout adapters, and flags filled by
 * background replies. Most adapters are created anew inside response callbacks rather than updated
 * in place, so a section shows whatever list contents existed when its adapter was last bound.
 */
public class NewSearchActivity extends BaseActivity {
    private EditText editText;
    private ImageView img_search;
    private TextView sjj;
    private TextView sjl;


    /**
     * The three prompt rows change destination with the label their TextView currently shows, and
     * reload swaps those labels between two sets.
     */
    private RelativeLayout rl_xy1, rl_xy2, rl_xy3, rl_yb;

    private TextView xy1_text, xy2_text, xy3_text;
    private TextView sgs, swz, szb;
    private LinearLayout ll_zc1, ll_zc2, ll_zc3;
    RecyclerView rv_videos;
    LinearLayout ll_videos,  ll_morevideos;
    /**
     * The ss_* blocks are result sections, each shown or hidden by its own response handler or
     * keyword check. ss_first is the landing block that search hides before any request starts.
     */
    private LinearLayout ll_morefunds, ll_cnxy, ll_articles, ss_manager, ll_gotozjzd, ss_zc, ss_dt, ll_dt1, ll_dt2, ss_company, ll_morearticles1, ss_first, ss_zhyx, ss_funds, ss_zd, ll_zd, ll_dt;
    private LinearLayout ll_morezd;
    private RecyclerView rvhot;
    private RecyclerView rv_funds;
    private RecyclerView rv_manager, rv_companys, rv_articles, rv_zd;
    private TextView gyyb, gyyb1, gysp;
    private RelativeLayout reload;
    private TextView rgkf, yjjy, bgyl, gotozd, kf;
    private LinearLayout ll_his;

    private LinearLayout layout_title_search;

    private ImageView del;
    private TextView lr_title1, lr_title2, lr_title3, yb_title1, yb_title2, yb_title3, lr_sy1, lr_sy2, lr_sy3;
    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;
    private TextView tv;

    /**
     * Search history shown as tags. This one list is shared by every TagAdapter and by the tag
     * click handler, and it is saved through listDataSave under the key "history" whenever it
     * changes.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Full hot-fund list from the last getZHYX reply. GMHotlists below keeps only the entries
     * whose names contain the query. Both lists are cleared at the start of each getZHYX call and
     * filled on the OkHttp thread.
     */
    private List<HotFund> GMHotFunds = new ArrayList<>();
    private List<HotFund> GMHotlists = new ArrayList<>();
    private ListDataSave listDataSave;
    /**
     * Static, so these preferences and their editor are shared at class level and are reassigned
     * on each initViews. initlist writes the "mrr" and "dtr" cache keys through the editor.
     */
    public static SharedPreferences sPreferences;
    public static SharedPreferences.Editor editor;
    /**
     * Each of these is replaced by a new CommonAdapter1 in its response handler or in setAdapters.
     * None is notified in place.
     */
    private CommonAdapter1 adapter, adapter1, adapter2, fundadapter, manageradapter, companyadapter, articleadapter, zdadapter;

    /**
     * Holds two marker entries, "dt" and "mr", that decide which ranking card each position of
     * rvhot renders.
     */
    public List<MDHot> list = new ArrayList<>();
    /**
     * Rows for the purchase ranking (mrlist) and the fixed-investment ranking (dtlist). initlist
     * fills each one with five MDHot rows from the cache first and then from the network.
     */
    public List<MDHot> mrlist = new ArrayList<>();
    public List<MDHot> dtlist = new ArrayList<>();
    /**
     * The first five fund matches for the current query, shown in rv_funds.
     */
    private List<FundKeywordMate> mateList = new ArrayList<>();
    /**
     * Gap value passed to SpacesItemDecoration for rvhot.
     */
    private int space = 5;

    private List<ManagerInfo> infos = new ArrayList<>();
    private List<Consultation> consultations = new ArrayList<>();
    List<JiangTang> videolist = new ArrayList<>();
    private ArrayList<ZHViewPoint> zhviewlist = new ArrayList<>();
    /**
     * Checked through PermissionsUtils when the feedback dialog opens.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA};
    private MyGridView zhyx;
    CommonAdapter1 videoadapter;
    /**
     * Set only in getLastmsg, from the config entry whose Title is the hot-word entry.
     */
    private String hotWord;
    /**
     * Attachments for the feedback dialog. After clearDialogData, index 0 holds a null
     * placeholder, which the upload paths strip before sending.
     */
    private List<Uri> urilist = new ArrayList<>();
    private RelativeLayout rl_lr, rl_lr1, rl_lr2, rl_lr3, yb_1, yb_2, yb_3;
    private YjDialog dialog1;
    private Dialog1 dialog2;
    /**
     * Level code for the most recent featured portfolio parsed in getLastmsg. Each card copies it
     * into cardRlv before the next loop pass overwrites it.
     */
    private String rlv;

    /**
     * 1 marks a member and 0 a non-member, set by GET_CHECKCONTRACT. Together with videoVip it
     * gates video playback.
     */
    int VIP = 0;
    /**
     * Set by getVideoConfig. True when the first video config entry is visible, and it then opens
     * video rows regardless of VIP.
     */
    boolean videoVip = false;
    /**
     * Investor qualification from renzheng: 0 means none, 1 comes from flag "1" or "2", and 2
     * comes from any other non-empty flag. judge tests it only against 0.
     */
    int ZIGE = 0;

    /**
     * Both permission outcomes clear the same first2 flag on App, so granting or refusing the
     * camera permission has the same effect here.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            App.getContext().setFirst2(false);
        }

        @Override
        public void forbitPermissons() {
            App.getContext().setFirst2(false);
        }
    };

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_new_search);
    }

    @Override
    protected void initViews() {

        editText = findViewById(R.id.et_main_search);
        img_search = findViewById(R.id.img_search);
        sjj = findViewById(R.id.sjj);
        sjl = findViewById(R.id.sjl);

        rl_xy1 = findViewById(R.id.rl_xy1);
        rl_xy2 = findViewById(R.id.rl_xy2);
        rl_xy3 = findViewById(R.id.rl_xy3);

        xy3_text = findViewById(R.id.xy3_text);
        xy2_text = findViewById(R.id.xy2_text);
        xy1_text = findViewById(R.id.xy1_text);
        sgs = findViewById(R.id.sgs);
        swz = findViewById(R.id.swz);
        szb = findViewById(R.id.szb);
        ll_zc1 = findViewById(R.id.ll_zc1);
        ll_zc2 = findViewById(R.id.ll_zc2);
        ll_zc3 = findViewById(R.id.ll_zc3);
        reload = findViewById(R.id.reload);
        rgkf = findViewById(R.id.rgkf);
        yjjy = findViewById(R.id.yjjy);
        ll_his = findViewById(R.id.ll_his);
        bgyl = findViewById(R.id.bgyl);
        gotozd = findViewById(R.id.gotozd);
        kf = findViewById(R.id.kf);
        ll_zd = findViewById(R.id.ll_zd);
        del = findViewById(R.id.iv_del);
        rvhot = findViewById(R.id.rv_hot);
        rv_funds = (RecyclerView) findViewById(R.id.rv_funds);
        rl_lr = findViewById(R.id.rl_lr);
        ll_morezd = findViewById(R.id.ll_morezd);
        rl_yb = findViewById(R.id.rl_yb);
        rv_videos = findViewById(R.id.rv_videos);

        ss_funds = findViewById(R.id.ss_funds);
        ss_manager = findViewById(R.id.ss_manager);
        ll_articles = findViewById(R.id.ll_articles);
        ll_gotozjzd = findViewById(R.id.ll_gotozjzd);
        ss_zc = findViewById(R.id.ss_zc);
        ss_dt = findViewById(R.id.ss_dt);
        ll_dt1 = findViewById(R.id.ll_dt1);
        ll_dt2 = findViewById(R.id.ll_dt2);
        gyyb = findViewById(R.id.gyyb);
        gyyb1 = findViewById(R.id.gyyb1);
        gysp = findViewById(R.id.gysp);
        ss_zhyx = findViewById(R.id.ss_zhyx);
        ss_company = findViewById(R.id.ss_company);
        ll_morearticles1 = findViewById(R.id.ll_morearticles1);
        ll_cnxy = findViewById(R.id.ll_cnxy);


        rl_lr1 = findViewById(R.id.rl_lr1);
        rl_lr2 = findViewById(R.id.rl_lr2);
        rl_lr3 = findViewById(R.id.rl_lr3);

        ss_first = findViewById(R.id.ss_first);
        zhyx = findViewById(R.id.zhyx);


        rl_yb = findViewById(R.id.rl_yb);
        yb_1 = findViewById(R.id.yb_1);
        yb_2 = findViewById(R.id.yb_2);
        yb_3 = findViewById(R.id.yb_3);

        ss_zd = findViewById(R.id.ss_zd);



        lr_title1 = findViewById(R.id.lr_title1);
        lr_title2 = findViewById(R.id.lr_title2);
        lr_title3 = findViewById(R.id.lr_title3);

        yb_title1 = findViewById(R.id.yb_title1);
        yb_title2 = findViewById(R.id.yb_title2);
        yb_title3 = findViewById(R.id.yb_title3);

        lr_sy1 = findViewById(R.id.lr_sy1);
        lr_sy2 = findViewById(R.id.lr_sy2);
        lr_sy3 = findViewById(R.id.lr_sy3);

        rv_manager = findViewById(R.id.rv_manager);

        rv_companys = findViewById(R.id.rv_companys);
        rv_articles = findViewById(R.id.rv_articles);
        ll_articles = findViewById(R.id.ll_articles);
        ll_morefunds = findViewById(R.id.ll_morefunds);
        rv_zd = findViewById(R.id.rv_zd);

        ll_videos = findViewById(R.id.ll_videos);

        ll_morevideos = findViewById(R.id.ll_morevideos);




        ll_dt = findViewById(R.id.ll_dt);

        // ListDataSave is opened with storage name "his". The history list inside it lives under
        // the key "history".
        listDataSave = new ListDataSave(getApplicationContext(), "his");
        // The launching intent must carry extras with a serializable "zhview" list. getLastmsg
        // reads its first three entries for the research cards.
        Bundle bundle = getIntent().getExtras();
        zhviewlist = (ArrayList<ZHViewPoint>) bundle.getSerializable("zhview");

        mInflater = LayoutInflater.from(this);
        layout_title_search=findViewById(R.id.layout_title_search);

        mFlowLayout = findViewById(R.id.id_flowlayout);
        // The same "Setting" file is read again in judge for "sessionid" and written in initlist
        // for the ranking caches.
        sPreferences = getSharedPreferences("Setting", MODE_PRIVATE);
        editor = sPreferences.edit();

        //点击事件初始化
        findViewAddListener(R.id.iv_del);
        findViewAddListener(R.id.img_delete);
        findViewAddListener(R.id.img_search);

        layout_title_search.setVisibility(View.VISIBLE);


        // The color "#AEFFFFFF" is white with alpha 0xAE (174 of 255, about 68%), so the text and
        // hint show as translucent white.
        editText.setTextColor(Color.parseColor("#AEFFFFFF"));
        editText.setHintTextColor(Color.parseColor("#AEFFFFFF"));

        // The hot rankings scroll sideways, one card per marker in list. Nested scrolling is off
        // so the enclosing page handles vertical scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvhot.setLayoutManager(linearLayoutManager);
        rvhot.setHasFixedSize(true);
        rvhot.setNestedScrollingEnabled(false);


        // With no saved history the history block starts hidden. Otherwise strings is replaced by
        // the stored list before init binds the TagAdapter to it, so the adapter sees the restored
        // entries.
        if (listDataSave.getDataList("history") == null || listDataSave.getDataList("history").size() == 0) {
            ll_his.setVisibility(View.GONE);
        } else {
            strings = listDataSave.getDataList("history");
        }
        // The order matters: renzheng and the two initlist calls start network work, init must
        // attach the flow layout adapter to strings before any search, and getLastmsg sets hotWord and
        // the hint.
        initVideoBanner();

        renzheng();

        init();
        initlist("定投热");
        initlist("买入热");

        getLastmsg();


    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            // Clears the history in place, binds an empty adapter and saves the empty list, so the
            // next launch also finds no history and hides ll_his.
            case R.id.iv_del:
                ll_his.setVisibility(View.GONE);
                strings.clear();
                mFlowLayout.setAdapter(new TagAdapter<String>(strings) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        tv = (TextView) mInflater.inflate(R.layout.tv,
                                mFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });
                listDataSave.setDataList("history", strings);
                break;
            case R.id.img_search:
                // Duplicates are checked on the trimmed text. With "基金" already saved, typing "基金
                // " matches after the trim and adds no new tag, while search below still receives
                // the untrimmed box text.
                if (!(editText.getText().toString().equals(""))) {
                    ll_his.setVisibility(View.VISIBLE);

                    String sp = editText.getText().toString().trim();
                    String s = "0";
                    for (int i = 0; i < strings.size(); i++) {
                        if (strings.get(i).equals(sp)) {
                            s = "1";
                        }
                    }
                    if (s.equals("0")) {
                        strings.add(sp);
                        listDataSave.setDataList("history", strings);
                    }


                    // A fresh TagAdapter over the same strings list makes the flow layout redraw
                    // with the new tag. The tag click listener from init keeps reading strings by
                    // position, so positions stay in step.
                    mFlowLayout.setAdapter(new TagAdapter<String>(strings) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            tv = (TextView) mInflater.inflate(R.layout.tv,
                                    mFlowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    });

                    // Only this button path records history. The keyboard search action and
                    // history tag taps call search without touching strings.
                    search(editText.getText().toString());

                } else if (hotWord != null) {
                    // With an empty box, the configured hotWord is searched when it is set.
                    // search calls contains on it, so hotWord must not be null by then.
                    search(hotWord);
                }

                break;
            case R.id.img_delete:
                // Only empties the box. Results and history stay, and a later search-button press
                // with an empty box falls back to hotWord.
                editText.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Runs one query. It hides the landing block, shows the results area, writes the query into
     * the box and starts six independent requests, whose callbacks each show or hide their own
     * section in whatever order the replies arrive. Keyword checks then open or hide three
     * request-free or fixed sections: a query of "定投诊断" shows both the diagnosis and
     * fixed-investment sections and hides the asset section.
     */
    private void search(String sp) {
        ss_first.setVisibility(View.GONE);
        ll_cnxy.setVisibility(View.VISIBLE);
        // Moves the cursor to the end of the text just written, which matters when the query came
        // from a history tag or hotWord rather than from typing.
        editText.setText(sp);
        editText.setSelection(editText.getText().toString().length());
        getManager(sp);
        getFunds(sp);
        getCompanys(sp);
        getArticles(sp);
        getVideos(sp);
        getZHYX(sp);
        if(sp.contains("诊断")){
            getZd();
        }else{
            ss_zd.setVisibility(View.GONE);
        }
        if(sp.contains("定投")){
            getDt();
        }else{
            ss_dt.setVisibility(View.GONE);
        }
        if(sp.contains("资产")){
            getAssest();
        }else{
            ss_zc.setVisibility(View.GONE);
        }

    }

    /**
     * Binds the history flow layout and attaches every click handler that init owns. It must run
     * after strings is restored in initViews and before any search, because the tag click listener
     * reads strings by position.
     */
    private void init() {
        mFlowLayout.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                tv = (TextView) mInflater.inflate(R.layout.tv,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        // Tapping a tag re-runs that history entry. Returning true marks the tap as handled.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                search(strings.get(position));
                return true;
            }
        });

        // The keyboard's search action hides the keyboard and runs the typed text, or hotWord when
        // the box is empty. Returning true consumes the action, and every other action returns
        // false so the default handling still runs.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /*隐藏软键盘*/
                    hideSoftKeyboard(NewSearchActivity.this);
                    if (!(editText.getText().toString() == null) && !editText.getText().toString().equals("")) {
                        search(editText.getText().toString());
                    } else {
                        search(hotWord);

                    }
                    return true;
                }
                return false;
            }
        });



        // Passes the box text as "key" so SearchActivity can continue the query with paging. sjj
        // opens the same screen without a key.
        ll_morefunds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSearchActivity.this, SearchActivity.class);
                intent.putExtra("key",editText.getText().toString());
                startActivity(intent);
            }
        });


        // ll_zd and gotozd open the same page: index 3 of the dynamic URL names, shown in
        // WebActivity under the diagnosis title.
        ll_zd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSearchActivity.this, WebActivity.class);
                intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[3]);
                intent.putExtra("title", "基金诊断");
                startActivity(intent);
            }
        });

        // Opens ZnActivity directly, the same screen the first prompt set's rl_xy1 and rl_xy2 rows
        // lead to.
        ll_morezd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSearchActivity.this, ZnActivity.class);
                startActivity(intent);
            }
        });

        // Opens ZjActivity, the destination of the manual-diagnosis prompt in rl_xy3.
        ll_gotozjzd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSearchActivity.this, ZjActivity.class);
                startActivity(intent);
            }
        });


        // The service-hours dialog. The positive button is labeled 取消 and only dismisses. The
        // negative button is labeled 拨打: a true result from havePermission opens the dialer
        // through ACTION_DIAL, which prefills the number without placing the call, and a false
        // result only requests READ_PHONE_STATE and does not dial on this tap.
        rgkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder customBuilder = new CustomDialog.Builder(NewSearchActivity.this);
                customBuilder.setTitle("服务时间");
                customBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                customBuilder.setNegativeButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        boolean needRequestPermission = PermissionsUtils.havePermission(NewSearchActivity.this, "android.permission.READ_PHONE_STATE");
                        if (needRequestPermission) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:400-000-0000"));
                            startActivity(intent);
                        } else {
                            // This request code goes to the permission-result callback, not to
                            // onActivityResult, so it does not collide with the picker's result
                            // code 1.
                            ActivityCompat.requestPermissions(NewSearchActivity.this, new String[]{"android.permission.READ_PHONE_STATE"}, 1);
                        }

                    }
                });
                customBuilder.create().show();
            }
        });

        // Same dialog and dial flow as rgkf, attached to the second service link.
        kf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder customBuilder = new CustomDialog.Builder(NewSearchActivity.this);
                customBuilder.setTitle("服务时间");
                customBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                customBuilder.setNegativeButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        boolean needRequestPermission = PermissionsUtils.havePermission(NewSearchActivity.this, "android.permission.READ_PHONE_STATE");
                        if (needRequestPermission) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:400-000-0000"));
                            startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions(NewSearchActivity.this, new String[]{"android.permission.READ_PHONE_STATE"}, 1);
                        }

                    }
                });
                customBuilder.create().show();
            }
        });

        gotozd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSearchActivity.this, WebActivity.class);
                intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[3]);
                intent.putExtra("title", "基金诊断");
                startActivity(intent);
            }
        });

        // Opens index 1 of the dynamic URL names in WebActivity, titled as the sample diagnosis
        // report.
        bgyl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSearchActivity.this, WebActivity.class);
                intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[1]);
                intent.putExtra("title", "诊断报告样例");
                startActivity(intent);
            }
        });


        // sjj, sjl, sgs, swz and szb are shortcuts to the full search screens: funds for sjj,
        // articles for sjl, sgs and swz, and videos for szb. None of them passes the current
        // query.
        sjj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSearchActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        sjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSearchActivity.this, SearchArticleActivity.class);
                startActivity(intent);
            }
        });

        sgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSearchActivity.this, SearchArticleActivity.class);
                startActivity(intent);
            }
        });

        swz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSearchActivity.this, SearchArticleActivity.class);
                startActivity(intent);
            }
        });

        szb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSearchActivity.this, SearchVideoActivity.class);
                startActivity(intent);
            }
        });



        // Feedback flow. A YjDialog collects text and images. Submitting non-empty text opens a
        // Dialog1 that asks whether a follow-up call is accepted, and each answer uploads the same
        // data on a worker thread with a different suffix. The reply is parsed for a code and
        // reported with a toast on the main thread, and clearDialogData resets the attachments
        // whatever the outcome.
        yjjy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // urilist is handed to the dialog here and handed again through dialog1.add after
                // each image pick, so the dialog and the upload code both work from this list.
                dialog1 = YjDialog.getInstance(NewSearchActivity.this, R.style.bind_email, R.layout.customdialog7, urilist);
                dialog1.setYesOnclickListener("提交", new YjDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {


                        // With nothing entered, only a toast appears and no second dialog opens.
                        if (!dialog1.isempty()) {
                            dialog2 = new Dialog1(NewSearchActivity.this, R.style.mystyle, R.layout.customdialog8);
                            dialog2.setTitle("是否接受客服回访");
                            dialog2.setNoOnclickListener("不接受直接提交", new Dialog1.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    // The upload runs on a new thread so building the request does
                                    // not block the UI thread; the reply arrives later on the
                                    // Callback.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {

                                                List<Uri> uploadUris = new ArrayList<>();
                                                // Strips the null placeholder left by
                                                // clearDialogData. [null, a, b] uploads as [a, b],
                                                // while [a, b] from a first-time pick goes up
                                                // unchanged.
                                                if (urilist.size() > 0 && urilist.get(0) == null) {
                                                    uploadUris.addAll(urilist);
                                                    uploadUris.remove(0);
                                                } else {
                                                    uploadUris.addAll(urilist);
                                                }
                                                // The second dialog's message gets a suffix
                                                // recording that the follow-up call was declined,
                                                // and dialog1.getstr supplies the typed feedback.
                                                UploadUtil.getInstance().uploadgg(NewSearchActivity.this, Url.POSTFEEDBACK, uploadUris, dialog1.getstr(), dialog2.getMessage() + "不接受回访", new Callback() {
                                                    @Override
                                                    public void onFailure(Call call, IOException e) {
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "init", "onYesClick.不接受直接提交.onFailure");
                                                    }

                                                    @Override
                                                    public void onResponse(Call call, Response response) throws IOException {

                                                        String strs = response.body().string();
                                                        Log.d("wdnmd", strs);
                                                        try {
                                                            // The code value is compared with the String "200",
                                                            // so only a textual code matches. A numeric 200
                                                            // would parse as an Integer and land in the failure
                                                            // branch.
                                                            String json = XMLUtils.xmlReturn(strs, NewSearchActivity.this, "2");
                                                            JSONObject jsonObject = JSONObject.parseObject(json);
                                                            Object code = jsonObject.get("code");
                                                            if (code.equals("200")) {
                                                                // The callback runs off the UI thread, so the reset
                                                                // and the toast are posted to the main looper.
                                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        clearDialogData();
                                                                        Toast.makeText(NewSearchActivity.this, "我们已接受到您的反馈，相关意见和建议会尽快处理。祝您投资愉快！", Toast.LENGTH_SHORT).show();


                                                                    }
                                                                });

                                                            } else {
                                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        clearDialogData();
                                                                        Toast.makeText(NewSearchActivity.this, "反馈失败，请用其他方式进行反馈！谢谢", Toast.LENGTH_SHORT).show();


                                                                    }
                                                                });

                                                            }
                                                        } catch (Exception e) {
                                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "init", "onYesClick.onResponse");
                                                        }

                                                    }
                                                });

                                            } catch (IOException e) {
                                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "init", "onNoClick.Url.POSTFEEDBACK");
                                            }
                                            dialog2.dismiss();
                                            dialog1.dismiss();

                                        }
                                    }).start();

                                }
                            });
                            // Same upload as the decline branch, but the suffix records that a
                            // follow-up call is accepted, and the list of non-null attachments is
                            // built into li.
                            dialog2.setYesOnclickListener("接受回访", new Dialog1.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {

                                                List<Uri> li = new ArrayList<>();
                                                if (urilist.size() > 0 && urilist.get(0) == null) {
                                                    li.addAll(urilist);
                                                    li.remove(0);
                                                } else {
                                                    li.addAll(urilist);
                                                }
                                                UploadUtil.getInstance().uploadgg(NewSearchActivity.this, Url.POSTFEEDBACK, li, dialog1.getstr(), dialog2.getMessage() + "接受回访", new Callback() {
                                                    @Override
                                                    public void onFailure(Call call, IOException e) {
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "init", "onYesClick.onFailure");
                                                    }

                                                    @Override
                                                    public void onResponse(Call call, Response response) throws IOException {
                                                        String strs = response.body().string();
                                                        Log.d("wdnmd", strs);
                                                        try {
                                                        String json = XMLUtils.xmlReturn(strs, NewSearchActivity.this, "2");
                                                        JSONObject jsonObject = JSONObject.parseObject(json);
                                                        Object code = jsonObject.get("code");
                                                        // As in the other branch, a parse or null failure
                                                        // is caught and logged below.
                                                        if (code.equals("200")) {
                                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    clearDialogData();
                                                                    Toast.makeText(NewSearchActivity.this, "我们已接受到您的反馈，相关意见和建议会尽快处理。祝您投资愉快！", Toast.LENGTH_SHORT).show();


                                                                }
                                                            });

                                                        } else {
                                                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    clearDialogData();
                                                                    Toast.makeText(NewSearchActivity.this, "反馈失败，请用其他方式进行反馈！谢谢", Toast.LENGTH_SHORT).show();


                                                                }
                                                            });

                                                        }
                                                        } catch (Exception e) {
                                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "init", "onYesClick.onResponse");
                                                        }
                                                    }
                                                });

                                            } catch (Exception e) {
                                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "init", "onYesClick.Url.POSTFEEDBACK");
                                            }

                                        }
                                    }).start();
                                    // In this branch both dialogs close on the UI thread right
                                    // after the worker thread starts, without waiting for the
                                    // upload reply.
                                    dialog2.dismiss();
                                    dialog1.dismiss();

                                }
                            });
                            // A login status of 2 only triggers a debug log, and nothing from this
                            // check is sent with the feedback.
                            if (LoginStatus.getLoginStatus(NewSearchActivity.this) == 2) {
                                Log.d("wdnmd", App.getContext().getUserName() + App.getContext().getMobile());

                            }
                            dialog2.show();
                        } else {
                            Toast.makeText(NewSearchActivity.this, "请填写意见后再提交！", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
                // The add button opens the Matisse picker, and its result comes back through
                // onActivityResult with request code 1.
                dialog1.setOnAddListener(new YjDialog.onAddListener() {
                    @Override
                    public void onAddClick() {
                        selectPic();

                    }
                });
                dialog1.setOnCloseListener(new YjDialog.onCloseListener() {
                    @Override
                    public void onCloseClick() {
                        dialog1.dismiss();
                    }
                });
                dialog1.setOnClose1Listener(new YjDialog.onClose1Listener() {
                    @Override
                    public void onClose1Click() {
                        dialog1.dismiss();
                    }
                });
                dialog1.show();
                dialog1.displaytitle();
                // The camera permission check runs after the dialog is shown. Both outcomes go to
                // permissionsResult, which clears the same App flag either way.
                PermissionsUtils.getInstance().chekPermissions(NewSearchActivity.this, permissions, permissionsResult);

            }
        });


        // The destination follows the current label. With the first prompt set showing, the row
        // opens ZnActivity; otherwise it opens the precise-finance page at URL index 4, the same
        // one rl_lr opens.
        rl_xy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xy1_text.getText().toString().contains("解答我的投资疑惑")) {

                    Intent intent = new Intent(NewSearchActivity.this, ZnActivity.class);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(NewSearchActivity.this, WebActivity.class);
                    intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[4]);
                    intent.putExtra("title", "精准理财");
                    startActivity(intent);
                }
            }
        });

        // The first prompt set opens ZnActivity. The second set opens the purchase ranking in
        // MDHotActivity with title 买入热.
        rl_xy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xy2_text.getText().toString().contains("免费基金诊断")) {
                    Intent intent = new Intent(NewSearchActivity.this, ZnActivity.class);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(NewSearchActivity.this, MDHotActivity.class);
                    intent.putExtra("title", "买入热");
                    startActivity(intent);

                }
            }
        });

        // The first prompt set opens ZjActivity for manual diagnosis. The second set opens the
        // fixed-investment ranking with title 定投热.
        rl_xy3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xy3_text.getText().toString().contains("人工组合诊断，一对一投顾服务")) {
                    Intent intent = new Intent(NewSearchActivity.this, ZjActivity.class);
                    startActivity(intent);

                } else {

                    Intent intent = new Intent(NewSearchActivity.this, MDHotActivity.class);
                    intent.putExtra("title", "定投热");
                    startActivity(intent);
                }
            }
        });


        // Swaps all three labels between two sets, and xy1_text alone decides which set is
        // showing. The rl_xy handlers branch on these exact strings, so any wording change must be
        // made in both places.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xy1_text.getText().toString().contains("解答我的投资疑惑")) {

                    xy1_text.setText("帮我定制投资组合");
                    xy2_text.setText("哪些基金最受欢迎");
                    xy3_text.setText("定投最多的基金");
                } else {

                    xy1_text.setText("解答我的投资疑惑");
                    xy2_text.setText("免费基金诊断");
                    xy3_text.setText("人工组合诊断，一对一投顾服务");
                }
            }
        });

        // The featured-portfolio header opens the precise-finance page at URL index 4, while the
        // three cards inside it open Zntg2Activity.
        rl_lr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSearchActivity.this, WebActivity.class);
                intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[4]);
                intent.putExtra("title", "精准理财");
                startActivity(intent);
            }
        });



        // The research block header opens ConsultationActivity, and the three cards inside open
        // single articles.
        rl_yb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NewSearchActivity.this, ConsultationActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 1 && resultCode == RESULT_OK) {

            List<Uri> uris = Matisse.obtainResult(data);
            Log.d("wdnmd", "nimna" + uris.size());
            // The limit of 7 counts the whole list, including any null placeholder at index 0.
            // With [null, a, b, c] (size 4), picking 3 gives 7 and is accepted, while picking 4
            // gives 8 and shows the six-image toast without adding anything.
            if (urilist.size() > 7||uris.size()>6||urilist.size()+uris.size()>7) {
                Toast.makeText(NewSearchActivity.this, "最多添加6张图片", Toast.LENGTH_LONG).show();
            } else {
                urilist.addAll(uris);
                Log.d("wdnmd", "nimna" + list.size());
                // The dialog receives the whole list again, not just the new picks.
                dialog1.add(urilist);

            }

        }
    }
    /**
     * Resets after each upload reply. urilist becomes a single null at index 0, which the upload
     * branches strip and onActivityResult counts toward its limit. dialog1.setstr is then called
     * on the feedback dialog.
     */
    private void clearDialogData() {
        urilist.clear();
        urilist.add(0, null);
        dialog1.setstr();
    }

    /**
     * Builds the pair of ranking cards in rvhot. list receives two marker entries, "dt" then "mr",
     * so the fixed-investment card comes first. Each card's convert creates a nested vertical
     * adapter over dtlist or mrlist. It is called from the 定投热 reply in initlist, so it runs after
     * that reply has been parsed.
     */
    private void setAdapters() {

        MDHot hot2 = new MDHot();
        hot2.setTitle("mr");
        MDHot hot1 = new MDHot();
        hot1.setTitle("dt");
        // The insertion order here fixes the card order: position 0 is "dt" and position 1 is
        // "mr".
        list.add(hot1);
        list.add(hot2);

        adapter = new CommonAdapter1(this, R.layout.hot_item, list) {
            @Override
            public void convert(MyViewHolder holder, Object o, int position) {
                TextView title = holder.getViewById(R.id.title);
                ImageView iv_hot = holder.getViewById(R.id.iv_hot);
                ImageView iv_next = holder.getViewById(R.id.iv_next);
                RecyclerView rv_lb = holder.getViewById(R.id.rv_lb);
                RelativeLayout rl_bc = holder.getViewById(R.id.rl_bc);
                // The marker title picks the card style. "mr" gets the purple header, the purchase
                // icons and its own background; any other marker is drawn as the fixed-investment
                // card.
                if (list.get(position).getTitle().equals("mr")) {
                    title.setText("近一月买入热");
                    title.setTextColor(Color.parseColor("#676CC2"));
                    iv_hot.setImageResource(R.drawable.scmr_hot);
                    iv_next.setImageResource(R.drawable.scmr_next);

                    rl_bc.setBackgroundResource(R.drawable.scmr_bc);
                    rl_bc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(NewSearchActivity.this, MDHotActivity.class);
                            intent.putExtra("title", "买入热");
                            startActivity(intent);
                        }
                    });

                    // A new nested adapter is made each time the card binds, so its rows read
                    // mrlist as it stands at bind time.
                    adapter1 = new CommonAdapter1(NewSearchActivity.this, R.layout.hot_xq_item, mrlist) {
                        @Override
                        public void convert(MyViewHolder holder, Object o, int position1) {
                            RelativeLayout ll = (RelativeLayout) holder.getViewById(R.id.ll);
                            TextView num = (TextView) holder.getViewById(R.id.num);
                            TextView fundname = (TextView) holder.getViewById(R.id.fundname);
                            TextView fundcode = (TextView) holder.getViewById(R.id.fundcode);
                            TextView percent = (TextView) holder.getViewById(R.id.percent);
                            // Rank numbers are 1-based: position 0 shows "1".
                            num.setText((position1 + 1) + "");
                            fundname.setText(mrlist.get(position1).getFundName());
                            fundcode.setText(mrlist.get(position1).getTitle());
                            String str = mrlist.get(position1).getOneYearRedound();
                            percent.setText(str + "%");
                            try {
                                // Positive returns are red and all others green. "3.21" turns red,
                                // "-0.8" and "0" turn green, and a non-number such as "--" throws
                                // NumberFormatException and is also shown red.
                                if (Double.parseDouble(str) > 0) {
                                    percent.setTextColor(0xFFFF0000);
                                } else {
                                    percent.setTextColor(Color.parseColor("#22A28E"));
                                }
                            } catch (NumberFormatException e) {
                                percent.setTextColor(0xFFFF0000);
                            }

                            ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A row tap passes the fund's name and code (stored in the
                                    // MDHot title) to initFundStatus, which asks the server which
                                    // detail screen applies.
                                    initFundStatus(mrlist.get(position1).getFundName(), mrlist.get(position1).getTitle());
                                }
                            });

                        }
                    };

                    rv_lb.setLayoutManager(new LinearLayoutManager(NewSearchActivity.this));
                    rv_lb.setAdapter(adapter1);
                } else {
                    // This branch sets no title color or card background, so it keeps whatever the
                    // hot_item layout defines.
                    title.setText("近一月定投热");

                    iv_hot.setImageResource(R.drawable.scdt_hot);
                    iv_next.setImageResource(R.drawable.scdt_next);

                    rl_bc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(NewSearchActivity.this, MDHotActivity.class);
                            intent.putExtra("title", "定投热");
                            startActivity(intent);
                        }
                    });

                    adapter2 = new CommonAdapter1(NewSearchActivity.this, R.layout.hot_xq_item, dtlist) {
                        @Override
                        public void convert(MyViewHolder holder, Object o, int position2) {
                            RelativeLayout ll = (RelativeLayout) holder.getViewById(R.id.ll);
                            TextView num = (TextView) holder.getViewById(R.id.num);
                            TextView fundname = (TextView) holder.getViewById(R.id.fundname);
                            TextView fundcode = (TextView) holder.getViewById(R.id.fundcode);
                            TextView percent = (TextView) holder.getViewById(R.id.percent);

                            num.setText((position2 + 1) + "");
                            fundname.setText(dtlist.get(position2).getFundName());
                            fundcode.setText(dtlist.get(position2).getTitle());
                            Log.d("QQWWEE", "convert: " + mrlist.size());
                            // The percent column of the fixed-investment list is read from dtlist
                            // at the same index.
                            if (dtlist.size() > position2) {
                                String str = dtlist.get(position2).getOneYearRedound();
                                percent.setText(str + "%");
                                try {
                                    if (Double.parseDouble(str) > 0) {
                                        percent.setTextColor(0xFFFF0000);
                                    } else {
                                        percent.setTextColor(Color.parseColor("#22A28E"));
                                    }

                                } catch (NumberFormatException e) {
                                    percent.setTextColor(0xFFFF0000);
                                }
                            }

                            ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same routing as the purchase rows, but read from dtlist at
                                    // the tapped position.
                                    initFundStatus(dtlist.get(position2).getFundName(), dtlist.get(position2).getTitle());
                                }
                            });

                        }
                    };
                    rv_lb.setLayoutManager(new LinearLayoutManager(NewSearchActivity.this));
                    rv_lb.setAdapter(adapter2);
                }
            }
        };

        rvhot.addItemDecoration(new SpacesItemDecoration(space));

        rvhot.setAdapter(adapter);
    }

    /**
     * Loads one ranking: type "2" (买入热) fills mrlist and type "1" (定投热) fills dtlist. A cached
     * body from App fills the list at once. A GETBEST request then replaces the list and refreshes
     * both the App cache and the "Setting" preferences on a 2xx reply. The two calls from
     * initViews run concurrently, and only the 定投热 reply builds the cards.
     */
    private void initlist(String title) {

        RequestParams params = new RequestParams(NewSearchActivity.this);

        if (title.equals("买入热")) {
            params.put("type", "2");
            if (App.getContext().getMrr() != null && !App.getContext().getMrr().equals("")) {
                try {
                    // The cached body is unwrapped and its first five data rows are loaded before
                    // any network reply, so the card has content at once. A parse failure here is
                    // only logged, and the network request still goes out.
                    String json = XMLUtils.xmlReturn(App.getContext().getMrr(), this, "2");
                    JSONObject obj = JSON.parseObject(json);
                    JSONArray resJ = obj.getJSONArray("data");
                    Log.d("买入热缓存:", App.getContext().getMrr());
                    if (resJ != null) {
                        for (int i = 0; i < 5; i++) {
                            MDHot model = new MDHot();
                            JSONObject lObj = resJ.getJSONObject(i);
                            model.setFundName(lObj.getString("fundName"));
                            model.setTitle(lObj.getString("title"));
                            model.setOneYearRedound(lObj.getString("oneYearRedound"));

                            mrlist.add(model);
                        }
                    } else {
                        // A cached body without a data array shows a progress dialog, which the
                        // network callbacks below dismiss.
                        showProgressDialog("加载中");
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initlist", "App.getContext().getMrr()");
                }
            }
        } else {
            params.put("type", "1");
            if (App.getContext().getDtr() != null && !App.getContext().getDtr().equals("")) {
                try {
                    String json = XMLUtils.xmlReturn(App.getContext().getDtr(), this, "2");
                    JSONObject obj = JSON.parseObject(json);
                    JSONArray resJ = obj.getJSONArray("data");

                    if (resJ != null) {
                        for (int i = 0; i < 5; i++) {
                            MDHot model = new MDHot();
                            JSONObject lObj = resJ.getJSONObject(i);
                            model.setFundName(lObj.getString("fundName"));
                            model.setTitle(lObj.getString("title"));
                            model.setOneYearRedound(lObj.getString("oneYearRedound"));
                            dtlist.add(model);
                        }
                    } else {
                        showProgressDialog("加载中");

                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initlist", "App.getContext().getDtr()");
                }
            }
        }

        // The callbacks arrive off the UI thread, so every list and view change below is posted
        // with runOnUiThread.
        OkHttp3Util.doPost(Url.GETBEST, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e("==失败返回==：", "" + e.toString());
                runOnUiThread(new Runnable() {
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initlist", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                disMissDialog();
                final String json = response.body().string();
                Log.e("买入热请求数据为", "onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only 2xx replies are parsed. Other statuses leave the cached rows in
                        // place.
                        if (response.isSuccessful()) {

                            try {
                                JSONObject obj = JSON.parseObject(XMLUtils.xmlReturn(json, NewSearchActivity.this, "2"));
                                JSONArray resJ = obj.getJSONArray("data");
                                if (title.equals("买入热")) {
                                    // The raw body, before xmlReturn, is what gets cached in App
                                    // and under "mrr", which is why the cache path at the top of
                                    // initlist runs xmlReturn on it again.
                                    App.getContext().setMrr(json);
                                    editor.putString("mrr", json);
                                    editor.apply();
                                    // The list is cleared before the refill so the reply replaces
                                    // the cached rows instead of adding five more.
                                    mrlist.clear();
                                } else {
                                    App.getContext().setDtr(json);
                                    editor.putString("dtr", json);
                                    editor.apply();
                                    dtlist.clear();
                                }
                                if (resJ != null) {
                                    for (int i = 0; i < 5; i++) {
                                        MDHot model = new MDHot();


                                        JSONObject lObj = resJ.getJSONObject(i);
                                        model.setFundName(lObj.getString("fundName"));
                                        model.setTitle(lObj.getString("title"));
                                        model.setOneYearRedound(lObj.getString("oneYearRedound"));
                                        if (title.equals("买入热")) {
                                            mrlist.add(model);
                                        } else {
                                            dtlist.add(model);
                                        }

                                    }
                                } else {
                                    // A reply without a data array shows the server's message, and
                                    // the list stays empty after the clear above.
                                    showToast(obj.getString("message"));
                                }
                                // setAdapters builds both cards, so it waits for the 定投热 reply.
                                // mrlist then holds whatever the cache or an earlier 买入热 reply put
                                // there.
                                if (title.equals("定投热")) {
                                    setAdapters();
                                }


                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initlist", "onResponse");
                            }

                        }

                    }
                });
            }
        });
    }

    /**
     * Asks the server which detail screen fits a fund, by posting its code to GET_ZHUANGTAI1, and
     * then starts that screen with the session id, fund name and fund code. It is shared by the
     * ranking rows and the fund search rows.
     */
    private void initFundStatus(final String fundname, final String fundcode) {
        new Thread() {
            public void run() {
                try {
                    org.json.JSONObject body = new org.json.JSONObject();
                    body.put("fundcode", fundcode);
                    OkHttp3Util.postJson(Url.GET_ZHUANGTAI1, body, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initFundStatus", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==判断基金状态成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject obj = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewSearchActivity.this, "2"));
                                            if (obj.getBoolean("success")) {
                                                // data.code "1" routes to FundSingleRePageActivity,
                                                // and any other code routes to PublicFundActivity.
                                                if (!obj.getJSONObject("data").getString("code").equals("1")) {
                                                    Intent newintent = new Intent(NewSearchActivity.this, PublicFundActivity.class);
                                                    newintent.putExtra("sessionId", App.getContext().getSessionid());
                                                    newintent.putExtra("fundName", fundname);
                                                    newintent.putExtra("fundCode", fundcode);
                                                    startActivity(newintent);
                                                } else {
                                                    Intent newintent = new Intent(NewSearchActivity.this, FundSingleRePageActivity.class);
                                                    newintent.putExtra("sessionId", App.getContext().getSessionid());
                                                    newintent.putExtra("fundName", fundname);
                                                    newintent.putExtra("fundCode", fundcode);
                                                    startActivity(newintent);
                                                }
                                            } else {
                                                // success=false shows the server message centered
                                                // and opens no screen.
                                                showToastCenter(obj.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initFundStatus", "onResponse");
                                        }
                                    }
                                    // Runs whether or not the reply was 2xx, so a non-2xx reply
                                    // skips parsing and only dismisses the dialog.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initFundStatus", "error");
                }
            }
        }.start();
    }




    /**
     * Fills the landing page from the cached H5 config and from the intent's zhview list. All of
     * the work sits in one try block, so a parse failure in the config also skips the research
     * cards set up after it.
     */
    private void getLastmsg() {
        try {
            final String json = App.getContext().getH5config();
            Log.d("h5网址配置", json);

            if (json != null && !json.equals("")) {

                // The config is a JSON array of entries carrying Title and ConfigUrl, and each
                // entry is matched by its exact Title.
                JSONArray array = JSONArray.parseArray(XMLUtils.xmlReturn(json, this));


                for (int i = 0; i < array.size(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // The hot word is kept in hotWord. An empty search box then searches hotWord, so if the
                    // config has no such entry, hotWord stays null.
                    if (obj.getString("Title").equals("智能搜索热词")) {
                        hotWord = obj.getString("ConfigUrl");
                        editText.setHint("试着搜索:" + hotWord);
                    }
                    if (obj.getString("Title").equals("重点宣传的单个组合")) {
                        // For this entry, ConfigUrl is itself a JSON array of portfolio objects
                        // carrying groupcode, message and Yield.
                        JSONArray lArray = JSONArray.parseArray(obj.getString("ConfigUrl"));
                        for (int j = 0; j < lArray.size(); j++) {
                            JSONObject lobj = (JSONObject) lArray.get(j);
                            // Each group code maps to an rlv level, and any unknown code maps to
                            // "5". Each card's click handler keeps the value for its own group.
                            if (lobj.getString("groupcode").equals("ZH0016")) {
                                rlv = "3";
                            } else if (lobj.getString("groupcode").equals("ZH0014")) {
                                rlv = "1";
                            } else if (lobj.getString("groupcode").equals("ZH0015")) {
                                rlv = "2";
                            } else if (lobj.getString("groupcode").equals("ZH0017")) {
                                rlv = "4";
                            } else {
                                rlv = "5";
                            }
                            // For the array [ZH0015, ZH0099], the first card sends rlv "2" and the
                            // second sends "5".
                            final String cardRlv = rlv;
                            // Entries 0 to 2 fill the three cards. A fourth or later entry still
                            // sets rlv but matches no case, so it is not shown.
                            switch (j) {
                                case 0:

                                    // The regex removes every backslash, so the text a\/b becomes
                                    // a/b before it is displayed.
                                    lr_title1.setText(lobj.getString("message").replaceAll("\\\\", ""));
                                    lr_sy1.setText(lobj.getString("Yield").replaceAll("\\\\", ""));
                                    rl_lr1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(NewSearchActivity.this, Zntg2Activity.class);
                                            intent.putExtra("tznx", "1");

                                            intent.putExtra("rlv", cardRlv);
                                            startActivity(intent);
                                        }
                                    });
                                    break;
                                case 1:

                                    lr_title2.setText(lobj.getString("message").replaceAll("\\\\", ""));
                                    lr_sy2.setText(lobj.getString("Yield").replaceAll("\\\\", ""));
                                    rl_lr2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(NewSearchActivity.this, Zntg2Activity.class);
                                            intent.putExtra("tznx", "1");

                                            intent.putExtra("rlv", cardRlv);
                                            startActivity(intent);
                                        }
                                    });
                                    break;
                                case 2:
                                    lr_title3.setText(lobj.getString("message").replaceAll("\\\\", ""));
                                    lr_sy3.setText(lobj.getString("Yield").replaceAll("\\\\", ""));
                                    rl_lr3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(NewSearchActivity.this, Zntg2Activity.class);
                                            intent.putExtra("tznx", "1");
                                            intent.putExtra("rlv", cardRlv);

                                            startActivity(intent);
                                        }
                                    });
                                    break;

                            }
                        }
                    }

                }
            }
            // zhviewlist must hold at least three items. With fewer, get throws, the catch below
            // logs it, and the remaining cards keep no text or listener.
            yb_title1.setText(zhviewlist.get(0).getTitle());
            yb_title2.setText(zhviewlist.get(1).getTitle());
            yb_title3.setText(zhviewlist.get(2).getTitle());

            // Each card opens its article in WebActivity with its title, link, image and summary,
            // and the listeners read zhviewlist at tap time.
            yb_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewSearchActivity.this, WebActivity.class);
                    intent.putExtra("title", zhviewlist.get(0).getTitle());
                    intent.putExtra("Url", zhviewlist.get(0).getArticleLink());
                    intent.putExtra("picturess", zhviewlist.get(0).getImageUrl());
                    intent.putExtra("Summary", zhviewlist.get(0).getSummary());
                    startActivity(intent);
                }
            });
            yb_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewSearchActivity.this, WebActivity.class);
                    intent.putExtra("title", zhviewlist.get(1).getTitle());
                    intent.putExtra("Url", zhviewlist.get(1).getArticleLink());
                    intent.putExtra("picturess", zhviewlist.get(1).getImageUrl());
                    intent.putExtra("Summary", zhviewlist.get(1).getSummary());
                    startActivity(intent);
                }
            });
            yb_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewSearchActivity.this, WebActivity.class);
                    intent.putExtra("title", zhviewlist.get(2).getTitle());
                    intent.putExtra("Url", zhviewlist.get(2).getArticleLink());
                    intent.putExtra("picturess", zhviewlist.get(2).getImageUrl());
                    intent.putExtra("Summary", zhviewlist.get(2).getSummary());

                    startActivity(intent);
                }
            });

        }catch(Exception e){
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getLastmsg", "error");
        }
    }

    /**
     * Searches fund managers for sp and shows them in rv_manager. Each row opens
     * ManagerInfoNewActivity with the manager id, and the link under the section opens the article
     * search with the same key.
     */
    private void getManager(String sp) {
        // Sets the label of the link under the manager section before the reply arrives.
        gyyb1.setText("查看更多关于" + sp + "的研报文章");
        // infos is emptied when the request starts, so the reply's managers are added to an empty
        // list.
        infos.clear();

        Map<String, String> params = new HashMap<>();
        params.put("info", sp);

        OkHttp3Util.doGet2(Url_8484.getFundManagerSearch, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        showToastCenter(e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getManager", "onFailure");

                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();

                Log.e("经理搜索成功返回", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                if (json != null && !json.equals("")) {
                                    JSONObject object = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewSearchActivity.this, "2"));
                                    String managerListJson = object.getString("ManagerList");
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<ArrayList<ManagerInfo>>() {
                                    }.getType();
                                    List<ManagerInfo> managers = gson.fromJson(managerListJson, type);
                                    // If ManagerList is missing, managers is null and addAll throws.
                                    // The catch then leaves the section's visibility unchanged.
                                    infos.addAll(managers);
                                    // An empty ManagerList hides the section. Otherwise a new
                                    // adapter is bound over infos.
                                    if (infos.size() > 0) {
                                        ss_manager.setVisibility(View.VISIBLE);


                                        manageradapter = new CommonAdapter1(NewSearchActivity.this, R.layout.manager_item1, infos) {
                                            @Override
                                            public void convert(MyViewHolder holder, Object o, int position) {
                                                ManagerInfo info = infos.get(position);
                                                LinearLayout ll = holder.getViewById(R.id.ll_manager);
                                                TextView name = holder.getViewById(R.id.name);
                                                TextView jj = holder.getViewById(R.id.jj);
                                                name.setText(info.getManagerName());
                                                jj.setText(info.getResumes());

                                                ll.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(NewSearchActivity.this, ManagerInfoNewActivity.class);
                                                        intent.putExtra("id", info.getManagerID());
                                                        startActivity(intent);
                                                    }
                                                });

                                            }
                                        };
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(NewSearchActivity.this);
                                        rv_manager.setLayoutManager(layoutManager);
                                        rv_manager.setAdapter(manageradapter);
                                        rv_manager.setHasFixedSize(true);
                                        rv_manager.setNestedScrollingEnabled(false);
                                        ll_morearticles1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(NewSearchActivity.this, SearchArticleActivity.class);
                                                intent.putExtra("key", sp);
                                                startActivity(intent);
                                            }
                                        });

                                    } else {
                                        ss_manager.setVisibility(View.GONE);
                                    }
                                }

                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getManager", "onResponse");
                            }

                        } else {
                            // A non-2xx reply shows a toast and leaves the section as it was.
                            showToast("提交失败");
                        }
                        // Runs after both the parsed path and the non-2xx path.
                        disMissDialog();

                    }
                });
            }
        });
    }

    /**
     * Requests keyword fund matches for sp at page 0 and shows up to five in rv_funds. Unlike the
     * manager, company and article sections, a non-2xx reply is ignored without a toast.
     */
    private void getFunds(String sp) {
        Map<String, String> params = new HashMap<>();
        params.put("InputFundPartValue", sp);
        params.put("pageNum", "0");
        OkHttp3Util.doGet2(Url_8484.GetFundKeywordMate_New, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFunds", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("获取基金返回:", "onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // Uses the two-argument xmlReturn, and the unwrapped body must be
                                // a JSON array of FundKeywordMate objects.
                                List<FundKeywordMate> funds = JSON.parseArray(XMLUtils.xmlReturn(json, NewSearchActivity.this), FundKeywordMate.class);
                                if (funds.size() > 0) {
                                    mateList.clear();
                                    // Eight matches keep indices 0 to 4, while three matches are
                                    // all kept.
                                    if (funds.size() > 5) {
                                        for (int i = 0; i < 5; i++) {
                                            mateList.add(funds.get(i));
                                        }
                                    } else {
                                        mateList.addAll(funds);
                                    }
                                    ss_funds.setVisibility(View.VISIBLE);
                                } else {
                                    ss_funds.setVisibility(View.GONE);
                                }

                                // The adapter is rebuilt whenever the parse succeeds, including
                                // when the section was just hidden.
                                fundadapter = new CommonAdapter1(NewSearchActivity.this, R.layout.funds_item, mateList) {
                                    @Override
                                    public void convert(MyViewHolder holder, Object o, int position) {

                                        FundKeywordMate info = mateList.get(position);
                                        RelativeLayout rl = holder.getViewById(R.id.rl);
                                        TextView fundCode = holder.getViewById(R.id.fundcode);
                                        TextView fundName = holder.getViewById(R.id.fundname);
                                        TextView isDX = holder.getViewById(R.id.isDX);
                                        TextView zd = holder.getViewById(R.id.zd);
                                        fundCode.setText(info.getFundCode());

                                        // Highlights the trimmed box text inside the fund name.
                                        // Because search wrote sp into the box, this equals the
                                        // query unless the user edits the box before the rows
                                        // bind.
                                        fundName.setText(matcherSearchText(ResourcesUtils.getColor(NewSearchActivity.this, R.color.blueLine), info.getFundName(), editText.getText().toString().trim()));
                                        // Stock, mixed and bond funds get a diagnosis button that
                                        // opens NewFundDiagnosisWebActivity with the user name in
                                        // the query. Other types hide the button.
                                        if (info.getFundType().contains("股票型") || info.getFundType().contains("混合型") || info.getFundType().contains("债券型")) {
                                            zd.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(NewSearchActivity.this, NewFundDiagnosisWebActivity.class);
                                                    intent.putExtra("Url", "https://trade.example/contract/#/woodpecker?userName=" + App.getContext().getUserName());
                                                    startActivity(intent);
                                                }
                                            });
                                        } else {
                                            zd.setVisibility(View.GONE);
                                        }
                                        // "1" shows the badge. "0" hides it but keeps its space
                                        // (INVISIBLE). Any other value leaves the badge as the
                                        // layout or a recycled row left it.
                                        if (info.getIsDX().equals("1")) {
                                            isDX.setVisibility(View.VISIBLE);
                                        } else if (info.getIsDX().equals("0")) {
                                            isDX.setVisibility(View.INVISIBLE);
                                        }

                                        rl.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A row tap routes through initFundStatus, like the
                                                // ranking rows.
                                                initFundStatus(info.getFundName(), info.getFundCode());
                                            }
                                        });
                                    }
                                };
                                LinearLayoutManager layoutManager = new LinearLayoutManager(NewSearchActivity.this);
                                rv_funds.setLayoutManager(layoutManager);
                                rv_funds.setAdapter(fundadapter);
                                rv_funds.setHasFixedSize(true);
                                rv_funds.setNestedScrollingEnabled(false);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFunds", "onResponse");
                            }

                        }
                    }
                });
            }
        });

    }

    /**
     * Searches fund companies for sp and lists them in rv_companys. Each row opens
     * NewCompanyActivity with the company code as "id".
     */
    private void getCompanys(String sp) {
        Map<String, String> params = new HashMap<>();
        params.put("info", sp);
        OkHttp3Util.doGet2(Url_8484.getFundCompanySearch, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        showToastCenter(e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getCompanys", "onFailure");

                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();

                Log.e("公司搜索成功返回", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                if (json != null && !json.equals("")) {
                                    JSONObject obj = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewSearchActivity.this, "2"));
                                    // CompanyList is read as a string and then parsed as an array,
                                    // so the empty check below works on the exact text "[]".
                                    String str = obj.getString("CompanyList");
                                    final JSONArray arr = JSON.parseArray(str);
                                    if (!str.equals("[]")) {
                                        ss_company.setVisibility(View.VISIBLE);
                                        // The adapter is given the fastjson array directly. Each
                                        // row reads CompanyName for display and CompanyCode for
                                        // the click.
                                        companyadapter = new CommonAdapter1(NewSearchActivity.this, R.layout.companys_item, arr) {
                                            @Override
                                            public void convert(MyViewHolder holder, Object o, int position) {
                                                LinearLayout ll_companys = holder.getViewById(R.id.ll_companys);
                                                TextView tv_company = holder.getViewById(R.id.tv_company);
                                                TextView tv_companyjj = holder.getViewById(R.id.tv_companyjj);
                                                final JSONObject object = arr.getJSONObject(position);

                                                tv_company.setText(object.getString("CompanyName"));


                                                ll_companys.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(NewSearchActivity.this, NewCompanyActivity.class);
                                                        intent.putExtra("id", object.getString("CompanyCode"));
                                                        startActivity(intent);
                                                    }
                                                });
                                            }
                                        };
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(NewSearchActivity.this);
                                        rv_companys.setLayoutManager(layoutManager);
                                        rv_companys.setAdapter(companyadapter);
                                        rv_companys.setHasFixedSize(true);
                                        rv_companys.setNestedScrollingEnabled(false);
                                    } else {
                                        ss_company.setVisibility(View.GONE);
                                    }

                                }

                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getCompanys", "onResponse");
                            }

                        } else {
                            showToast("提交失败");
                        }
                        disMissDialog();

                    }
                });
            }
        });
    }

    /**
     * Searches research articles for sp and shows up to five in rv_articles. Tapping the section
     * opens the full article search, and tapping a row opens that article in WebActivity.
     */
    private void getArticles(final String sp) {
        gyyb.setText("查看更多关于" + sp + "的研报文章");
        Map<String, String> params = new HashMap<>();
        params.put("info", sp);
        // Asks for page 0 with ten items per page, but only the first five are read below.
        params.put("page", "0");
        params.put("pageNum", "10");
        OkHttp3Util.doGet2(Url_8484.getYanBao, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        showToastCenter(e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getArticles", "onFailure");

                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();

                Log.e("文章搜索成功返回", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {


                            if (json != null && !json.equals("")) {
                                // consultations is cleared only when the reply has a body, so an
                                // empty body leaves the previous rows in place.
                                consultations.clear();
                                try {
                                    org.json.JSONArray ar;
                                    String returnJson = XMLUtils.xmlReturn(json, NewSearchActivity.this, "2");
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(returnJson);
                                    ar = jsonObject.getJSONArray("List");
                                    if (ar.length() != 0) {
                                        // The loop reads indices 0 to 4. With three entries, index
                                        // 3 throws a JSONException that the catch logs, and the
                                        // three rows already added still show because the size
                                        // check comes after the catch.
                                        for (int i = 0; i < 5; i++) {
                                            org.json.JSONObject object = ar.getJSONObject(i);
                                            Consultation cn = new Consultation();
                                            cn.setTitle(object.getString("Title"));
                                            // Backslashes are stripped from each URL, so a\/b
                                            // becomes a/b before the link is stored.
                                            cn.setUrl(object.getString("Url").replaceAll("\\\\", ""));
                                            consultations.add(cn);
                                        }
                                    } else {
                                        ll_articles.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getArticles", "onResponse");

                                }
                                if (consultations.size() == 0) {
                                    ll_articles.setVisibility(View.GONE);
                                } else {
                                    articleadapter = new CommonAdapter1(NewSearchActivity.this, R.layout.article_item, consultations) {
                                        @Override
                                        public void convert(MyViewHolder holder, Object o, int position) {
                                            final Consultation consultation = consultations.get(position);
                                            LinearLayout layout = (LinearLayout) holder.getViewById(R.id.ll);
                                            TextView textView = (TextView) holder.getViewById(R.id.text);
                                            // Same highlight as the fund rows: the trimmed box
                                            // text is colored inside each title.
                                            textView.setText(matcherSearchText(ResourcesUtils.getColor(NewSearchActivity.this, R.color.blueLine), consultation.getTitle(), editText.getText().toString().trim()));


                                            layout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(NewSearchActivity.this, WebActivity.class);
                                                    intent.putExtra("title", "资讯研报");
                                                    intent.putExtra("titles", consultation.getTitle());
                                                    intent.putExtra("Url", consultation.getUrl());
                                                    startActivity(intent);

                                                }
                                            });
                                        }
                                    };
                                    ll_articles.setVisibility(View.VISIBLE);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(NewSearchActivity.this);
                                    rv_articles.setLayoutManager(layoutManager);
                                    rv_articles.setAdapter(articleadapter);
                                    rv_articles.setHasFixedSize(true);
                                    rv_articles.setNestedScrollingEnabled(false);

                                    // Tapping the section container opens the full article search
                                    // with sp as "key".
                                    ll_articles.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(NewSearchActivity.this, SearchArticleActivity.class);
                                            intent.putExtra("key", sp);
                                            startActivity(intent);
                                        }
                                    });
                                }

                            }

                        } else {
                            showToast("提交失败");
                        }
                        disMissDialog();

                    }
                });
            }
        });
    }

    /**
     * Searches live and recorded videos for sp, keeps at most five and shows them in rv_videos.
     * Playback is gated by videoVip and VIP.
     */
    private void getVideos(final String sp) {
        gysp.setText("查看更多关于" + sp + "的直播视频");
        // Cleared when the request starts, so the reply fills an empty list.
        videolist.clear();
        Map<String, String> params = new HashMap<>();
        params.put("info", sp);
        params.put("page", "0");
        params.put("pageNum", "10");

        OkHttp3Util.doGet2(Url_8484.getZhiBoSearch, params, new Callback() {
            // A failed request changes nothing, and the video section keeps its previous state.
            @Override
            public void onFailure(Call call, final IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();

                Log.e("视频搜索成功返回", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {


                            if (json != null && !json.equals("")) {

                                try {
                                    String returnJson = XMLUtils.xmlReturn(json, NewSearchActivity.this, "2");

                                    JSONArray jsonArray = JSONArray.parseArray(returnJson);

                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        JiangTang cn = new JiangTang();
                                        String s = (obj.getString("Url").replace("\\u0026amp;", "&"));
                                        cn.setTitle(obj.getString("Title"));
                                        cn.setCopy(obj.getString("Copy"));
                                        cn.setUrl(s);
                                        cn.setCover(obj.getString("Cover"));
                                        cn.setPlay(obj.getInteger("Play"));
                                        cn.setPlaytime(obj.getString("Playtime"));
                                        videolist.add(cn);
                                    }

                                    // With seven videos, indices 6 and then 5 are removed from the
                                    // end, leaving five and showing the more-videos link. With
                                    // exactly five nothing is removed and the link keeps its
                                    // earlier visibility.
                                    if (videolist.size() > 5) {
                                        ll_morevideos.setVisibility(View.VISIBLE);
                                        for (int k = videolist.size() - 1; k >= 5; k--) {
                                            videolist.remove(k);
                                        }

                                    } else if (videolist.size() == 0) {
                                        // No videos hides the header, the list and the more link
                                        // together.
                                        ll_videos.setVisibility(View.GONE);
                                        rv_videos.setVisibility(View.GONE);
                                        ll_morevideos.setVisibility(View.GONE);

                                    }
                                    if (videolist.size() != 0) {
                                        videoadapter = new CommonAdapter1(NewSearchActivity.this, R.layout.video_item, videolist) {
                                            @Override
                                            public void convert(MyViewHolder holder, Object o, int position) {
                                                ImageView iv_dc = holder.getViewById(R.id.iv_dc);
                                                TextView tv_qs = holder.getViewById(R.id.tv_qs);
                                                TextView tv_wz = holder.getViewById(R.id.tv_wz);
                                                TextView tv_dt = holder.getViewById(R.id.tv_dt);
                                                TextView tv_fs = holder.getViewById(R.id.tv_fs);
                                                LinearLayout ll = holder.getViewById(R.id.ll);

                                                // A blank title skips the cover, title and date,
                                                // leaving those views as inflated or recycled. The
                                                // play count and click handler are set either way.
                                                if (!videolist.get(position).getTitle().equals("")) {

                                                    tv_wz.setText(videolist.get(position).getTitle());
                                                    Glide.with(NewSearchActivity.this).load(videolist.get(position).getCover()).placeholder(R.mipmap.dc_none).into(iv_dc);
                                                    tv_qs.setVisibility(View.GONE);
                                                    // Playtimes longer than five characters that contain
                                                    // "-" are shown as a date. ONLY_DAY2 is tried first
                                                    // and ONLY_DAY5 after any exception, both
                                                    // reformatted to ONLY_DAY. Other values show the
                                                    // fixed label "视频".
                                                    if (videolist.get(position).getPlaytime().length() > 5 && videolist.get(position).getPlaytime().contains("-")) {

                                                        try {
                                                            tv_dt.setText("开播时间：" + DateUtil.stringToStringToDate(videolist.get(position).getPlaytime(), DateUtil.DatePattern.ONLY_DAY2, DateUtil.DatePattern.ONLY_DAY));
                                                        } catch (Exception e) {
                                                            tv_dt.setText("开播时间：" + DateUtil.stringToStringToDate(videolist.get(position).getPlaytime(), DateUtil.DatePattern.ONLY_DAY5, DateUtil.DatePattern.ONLY_DAY));
                                                        }
                                                    } else {
                                                        tv_dt.setText("视频");
                                                    }

                                                }
                                                tv_fs.setText(videolist.get(position).getPlay() + "");


                                                ll.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Playback needs videoVip or VIP == 1, and otherwise
                                                        // only a toast appears. Rows with Copy text also
                                                        // send it as Summary, together with a type extra
                                                        // naming XyVideoDetailActivity; rows without Copy
                                                        // send only the title and Url.
                                                        if (videoVip || VIP == 1) {
                                                            if (videolist.get(position).getCopy() == null || videolist.get(position).getCopy().equals("")) {
                                                                Intent intent = new Intent(NewSearchActivity.this, WebActivity.class);
                                                                intent.putExtra("title", videolist.get(position).getTitle());
                                                                intent.putExtra("Url", videolist.get(position).getUrl());
                                                                startActivity(intent);
                                                            } else {
                                                                Intent intent = new Intent(NewSearchActivity.this, WebActivity.class);
                                                                intent.putExtra("title", videolist.get(position).getTitle());
                                                                intent.putExtra("Url", videolist.get(position).getUrl());
                                                                intent.putExtra("Summary", videolist.get(position).getCopy());
                                                                intent.putExtra("type", "XyVideoDetailActivity");

                                                                startActivity(intent);
                                                            }
                                                        } else {
                                                            Toast.makeText(NewSearchActivity.this, "暂无权限", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });

                                            }
                                        };
                                        ll_videos.setVisibility(View.VISIBLE);
                                        rv_videos.setVisibility(View.VISIBLE);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(NewSearchActivity.this);
                                        rv_videos.setLayoutManager(layoutManager);
                                        rv_videos.setAdapter(videoadapter);
                                        rv_videos.setHasFixedSize(true);
                                        rv_videos.setNestedScrollingEnabled(false);

                                        ll_videos.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(NewSearchActivity.this, SearchVideoActivity.class);
                                                intent.putExtra("key", sp);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getVideos", "onResponse");

                                }

                            }

                        }
                    }
                });
            }
        });
    }
    /**
     * Posts the stored ID card number as "identify" and sets VIP from data[0].IsMember: the string
     * "true" gives 1 and anything else gives 0. A transport failure, a non-2xx status or
     * success=false also gives 0, while an empty data array or a parse exception leaves VIP
     * unchanged.
     */
    private void GET_CHECKCONTRACT() {


        new Thread() {
            public void run() {
                try {
                    org.json.JSONObject body = new org.json.JSONObject();
                    body.put("identify",App.getContext().getIdCard());

                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, body, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {

                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_CHECKCONTRACT","onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    disMissDialog();
                                    VIP = 0;
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();

                            Log.e("==是否是点财通会员成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    disMissDialog();
                                    if (response.isSuccessful()) {


                                        try {
                                            JSONObject obj = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewSearchActivity.this, "2"));
                                            if (obj.getBoolean("success")) {

                                                JSONArray array = obj.getJSONArray("data");
                                                // An empty data array leaves VIP as it was.
                                                if(array.size()>0){
                                                    if(array.getJSONObject(0).getString("IsMember").equals("true")){
                                                        VIP=1;

                                                    }else{
                                                        VIP=0;
                                                    }
                                                }
                                            } else {
                                                VIP=0;

                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_CHECKCONTRACT","onResponse");
                                        }
                                    } else {
                                        VIP=0;
                                    }


                                }
                            });
                        }
                    });


                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_CHECKCONTRACT","error");
                }
            }
        }.start();
    }

    /**
     * Shows the diagnosis section before the reply and fills rv_zd with up to three free-diagnosis
     * funds. The request does not carry the query; it runs only because the query contains 诊断.
     */
    private void getZd() {
        ss_zd.setVisibility(View.VISIBLE);
        OkHttp3Util.doGet(Url_8484.GETFREEISSUE, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getZd","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null && !json.equals("")) {
                            Log.i("TAG", json + "*******************json****************");
                            try {
                                String subtowJson = XMLUtils.xmlReturn(json, NewSearchActivity.this);

                                final List<String> FundCode = new ArrayList<>();
                                final List<String> FundName = new ArrayList<>();

                                org.json.JSONArray ar = new org.json.JSONArray(subtowJson);


                                for (int i = 0; i < ar.length(); i++) {
                                    org.json.JSONObject jsonObject = ar.getJSONObject(i);
                                    String fundcode = jsonObject.getString("FundCode");
                                    String fundname = jsonObject.getString("FundName");
                                    // Every entry is read, but only indices 0 to 2 are kept. Five
                                    // entries give three rows, and two entries give two rows.
                                    if (i < 3) {
                                        FundCode.add(fundcode);
                                        FundName.add(fundname);
                                    }
                                }
                                // FundCode and FundName are parallel lists, so the row at position
                                // p shows FundName[p], and its diagnosis button opens
                                // DiagnosisResultActivity with FundCode[p].
                                zdadapter = new CommonAdapter1(NewSearchActivity.this, R.layout.zd_item, FundCode) {
                                    @Override
                                    public void convert(MyViewHolder holder, Object o, final int position) {
                                        TextView fundname = holder.getViewById(R.id.fundname);
                                        TextView zd = holder.getViewById(R.id.zd);
                                        fundname.setText(FundName.get(position));
                                        zd.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(NewSearchActivity.this, DiagnosisResultActivity.class);
                                                intent.putExtra("fundcode", FundCode.get(position));
                                                intent.putExtra("fundname", FundName.get(position));
                                                intent.putExtra("mianfei","mianfei");
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                };

                                LinearLayoutManager layoutManager = new LinearLayoutManager(NewSearchActivity.this);
                                rv_zd.setHasFixedSize(true);
                                rv_zd.setNestedScrollingEnabled(false);
                                rv_zd.setLayoutManager(layoutManager);
                                rv_zd.setAdapter(zdadapter);

                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getZd","error");
                            }
                        }

                    }
                });
            }
        });



    }

    /**
     * Makes no request. It only shows the section and binds its two shortcuts: the 定投热 ranking and
     * NewAllFixedActivity.
     */
    private void getDt() {
        ss_dt.setVisibility(View.VISIBLE);

        ll_dt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NewSearchActivity.this, MDHotActivity.class);
                intent.putExtra("title", "定投热");
                startActivity(intent);
            }
        });

        ll_dt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(NewSearchActivity.this, NewAllFixedActivity.class));
            }
        });
    }

    /**
     * Also makes no request. It shows the asset section and binds its three shortcuts to
     * MinePublicAssetsActivity, FundPortfolioActivity and HbbActivity, rebinding them on every
     * matching search.
     */
    private void getAssest() {

        ss_zc.setVisibility(View.VISIBLE);

        ll_zc1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewSearchActivity.this, MinePublicAssetsActivity.class));
            }
        });
        ll_zc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewSearchActivity.this, FundPortfolioActivity.class));
            }
        });
        ll_zc3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSearchActivity.this, HbbActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Colors every match of keyword inside text and returns the spanned copy. It is static and
     * reads no activity state.
     */
    public static SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString ss = new SpannableString(text);
        // the keyword is user input, so it is matched literally
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(ss);
        // For text "abcab" and keyword "ab", the matcher finds [0,2) and [3,5), and each match
        // gets its own ForegroundColorSpan. EXCLUSIVE_EXCLUSIVE keeps the color from spreading to
        // text inserted at either edge.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            ss.setSpan(new ForegroundColorSpan(color), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Opens the Matisse picker for up to six countable items, in portrait only, with Glide
     * thumbnails at 0.87 scale. It uses request code 1, which onActivityResult matches in order to
     * append the picks to urilist.
     */
    void selectPic() {
        Matisse.from(this)
                .choose(MimeType.ofAll(), false) // 选择 mime 的类型
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(6)
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        return new HashSet<MimeType>() {
                            {
                                add(MimeType.PNG);
                                add(MimeType.JPEG);
                                add(MimeType.MP4);
                            }
                        };
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        try {
                            InputStream inputStream = getContentResolver().openInputStream(item.getContentUri());
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inJustDecodeBounds makes decodeStream fill only outWidth and
                            // outHeight, without allocating the bitmap's pixels.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(inputStream, null, options);
                            int width = options.outWidth;
                            int height = options.outHeight;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // 默认不过滤
                        return null;
                    }
                })
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideEngine())
                .forResult(1);
    }



    /**
     * Returns true only when a non-empty "sessionid" is stored and ZIGE is not 0, so both 1 and 2
     * pass. Otherwise it starts LoginActivity (no session) or CertificationActivity3 carrying the
     * bean's Url and title, and returns false.
     */
    final boolean judge(JiangTang bean) {
        Log.e("是否是合格", "initData4: " + ZIGE);


        boolean iszige = false;
        // Read directly from the "Setting" preferences. A missing value defaults to "", which
        // counts as logged out.
        String s = getSharedPreferences("Setting", MODE_PRIVATE).getString("sessionid", "");

        if (s.isEmpty()) {
            Toast.makeText(NewSearchActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(NewSearchActivity.this, LoginActivity.class));
        } else {
            if (ZIGE == 0) {
                Toast.makeText(NewSearchActivity.this, "请进行合格投资者认证", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(NewSearchActivity.this, CertificationActivity3.class);
                intent.putExtra("Url", bean.getUrl());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("title2", bean.getTitle());
                startActivity(intent);
            } else {
                iszige = true;
            }
        }
        return iszige;
    }

    /**
     * If DynamicLinkUtil already holds the video config, it is applied now. Otherwise a listener
     * applies it once the load succeeds. An error leaves videoVip false, so video rows show the
     * no-permission toast unless VIP is 1.
     */
    private void initVideoBanner() {

        HomeVideoConfigBean[] bean = DynamicLinkUtil.getInstance().getVideoBean();

        if (bean != null) {
            getVideoConfig(bean);
        } else {
            // The listener reads the beans again on success rather than trusting the earlier null,
            // and it ignores a success that still yields no beans.
            DynamicLinkUtil.getInstance().setDynamicLinkListener(new DynamicLinkUtil.DynamicLinkListener() {
                @Override
                public void success(String msg, RequestParams params) {
                    HomeVideoConfigBean[] loaded = DynamicLinkUtil.getInstance().getVideoBean();
                    if (loaded != null) {
                        getVideoConfig(loaded);
                    }
                }

                @Override
                public void error(String s, RequestParams params) {
                }
            });
        }
    }

    /**
     * Only the first config entry decides. A hidden entry keeps videos locked, and a visible one
     * unlocks playback regardless of VIP.
     */
    private void getVideoConfig(HomeVideoConfigBean[] bean) {
        if (viewGone(bean[0])) {
            videoVip = false;
        } else {
            videoVip = true;
        }
    }

    /**
     * Returns true when the config entry counts as hidden. The decision follows the control value
     * and then compares the current minute with the begin and end times, as traced in the branches
     * below.
     */
    private boolean viewGone(HomeVideoConfigBean bean) {
        boolean flag1 = false;
        String timecontrol = bean.getControl();
        String timecontrolBegin = bean.getTimecontrolBegin();
        String timecontrolEnd = bean.getTimecontrolEnd();
        String nowTime = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_MINUTE);
        if (timecontrol.equals("0")) {//00不受时间控制，并且不显示
            flag1 = true;
        } else if (timecontrol.equals("1")) {//01不受时间控制，显示
            flag1 = false;
        } else if (
                (timecontrol.equals("2") && StringUtils.isTrimEmpty(timecontrolBegin) && StringUtils.isTrimEmpty(timecontrolEnd)) ||
                        (timecontrol.equals("2") && (timecontrolBegin.length() != 8 && timecontrolEnd.length() != 8 && timecontrolBegin.length() != 12 && timecontrolEnd.length() != 12))

                        //是2时间不受控制            开始时间，和结束时间为空             或者开始，结束时间长度不合格，不相等
        ) {
            // A "2" entry is hidden here when both times are blank, or when neither time has
            // length 8 or 12. Begin and end both of length 10 are hidden, while begin of length 8
            // with end of length 10 falls through to the time comparisons.
            flag1 = true;
        } else if (!StringUtils.isTrimEmpty(timecontrolBegin) && StringUtils.isTrimEmpty(timecontrolEnd)) {//开始时间不空，结束时间为空
            String beginT = "";
            try {
                // Each time string is parsed with ONLY_DAY2 first, and with ONLY_DAY5 after any
                // exception, then normalized to ONLY_MINUTE for comparison.
                beginT = DateUtil.stringToStringToDate(timecontrolBegin, DateUtil.DatePattern.ONLY_DAY2, DateUtil.DatePattern.ONLY_MINUTE);
            } catch (Exception e) {
                beginT = DateUtil.stringToStringToDate(timecontrolBegin, DateUtil.DatePattern.ONLY_DAY5, DateUtil.DatePattern.ONLY_MINUTE);
            }
            // Begin only: "1" shows the entry, "2" hides it, and any other result leaves flag1
            // false, so the entry is shown.
            String flag = DateUtil.isDateOneBigger(nowTime, beginT, DateUtil.DatePattern.ONLY_MINUTE);
            if (flag.equals("1")) {
                //说明nowTime大于beginT
                flag1 = false;
            } else if (flag.equals("2")) {
                flag1 = true;
            }
        } else if (!StringUtils.isTrimEmpty(timecontrolBegin) && !StringUtils.isTrimEmpty(timecontrolEnd)) {//开始时间和结束时间都不空
            String beginT = "";
            String endT = "";
            try {
                beginT = DateUtil.stringToStringToDate(timecontrolBegin, DateUtil.DatePattern.ONLY_DAY2, DateUtil.DatePattern.ONLY_MINUTE);
            } catch (Exception e) {
                beginT = DateUtil.stringToStringToDate(timecontrolBegin, DateUtil.DatePattern.ONLY_DAY5, DateUtil.DatePattern.ONLY_MINUTE);
            }

            try {
                endT = DateUtil.stringToStringToDate(timecontrolEnd, DateUtil.DatePattern.ONLY_DAY2, DateUtil.DatePattern.ONLY_MINUTE);
            } catch (Exception e) {
                endT = DateUtil.stringToStringToDate(timecontrolEnd, DateUtil.DatePattern.ONLY_DAY5, DateUtil.DatePattern.ONLY_MINUTE);
            }
            String flag = DateUtil.isDateOneBigger(nowTime, beginT, DateUtil.DatePattern.ONLY_MINUTE);
            String flag2 = DateUtil.isDateOneBigger(nowTime, endT, DateUtil.DatePattern.ONLY_MINUTE);
            // flag2 "3" is tested before flag. If neither test matches and flag is "3", flag1
            // keeps its initial false and the entry shows.
            if (flag.equals("1") && flag2.equals("2")) {//代表在开始，结束时间以内 显示
                flag1 = false;
            } else if (flag2.equals("3")) {
                flag1 = true;
            } else if (!flag.equals("3")) {
                flag1 = true;
            }

        } else if (StringUtils.isTrimEmpty(timecontrolBegin) && !StringUtils.isTrimEmpty(timecontrolEnd)) {//开始时间为空，结束时间不空
            // End only: "1" hides the entry, any result other than "2" also hides it, and only "2"
            // leaves it shown.
            String endT = "";
            try {
                endT = DateUtil.stringToStringToDate(timecontrolEnd, DateUtil.DatePattern.ONLY_DAY2, DateUtil.DatePattern.ONLY_MINUTE);
            } catch (Exception e) {
                endT = DateUtil.stringToStringToDate(timecontrolEnd, DateUtil.DatePattern.ONLY_DAY5, DateUtil.DatePattern.ONLY_MINUTE);
            }
            String flag = DateUtil.isDateOneBigger(nowTime, endT, DateUtil.DatePattern.ONLY_MINUTE);
            if (flag.equals("1")) {
                flag1 = true;
            } else if (!flag.equals("2")) {
                flag1 = true;
            }
        }

        // Reaches here false, meaning shown, when no branch set it: for example a blank begin and
        // end with a control value other than "0", "1" or "2".
        return flag1;
    }

    /**
     * Posts the stored ID card number as "certificteno" and maps the returned accreditedflag onto
     * ZIGE for judge. The worker thread only builds and sends the request, and the reply is
     * handled on the UI thread.
     */
    private void renzheng() {


        new Thread() {
            public void run() {
                try {
                    org.json.JSONObject body = new org.json.JSONObject();
                    body.put("certificteno",App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_INVESTOR_STATUS, body, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {

                            Log.e("==失败返回==：", "" + e.toString());
                            // A transport failure only logs, and ZIGE keeps its value, which
                            // starts at 0.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"renzheng","onFailure");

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
                                            JSONObject obj = JSONObject.parseObject(XMLUtils.xmlReturn(json, NewSearchActivity.this, "2"));
                                            if (obj.getBoolean("success")) {
                                                JSONObject object = obj.getJSONObject("data");
                                                // A missing or empty accreditedflag counts as not
                                                // qualified.
                                                if (TextUtils.isEmpty(object.getString("accreditedflag"))) {
                                                    ZIGE = 0;
                                                } else {
                                                    String accreditedflag = object.getString("accreditedflag");
                                                    Log.e("获取到的accreditedflag", accreditedflag);
                                                    // "1" and "2" give ZIGE 1, "0" gives 0, and any
                                                    // other non-empty value gives 2, which judge accepts
                                                    // because it tests only for 0.
                                                    if (accreditedflag.equals("1") || accreditedflag.equals("2")) {
                                                        ZIGE = 1;
                                                    } else if (accreditedflag.equals("0")) {
                                                        ZIGE = 0;
                                                    } else {
                                                        ZIGE = 2;
                                                    }
                                                }
                                            } else {

                                                // success=false shows the server message and keeps
                                                // the previous ZIGE.
                                                showToastCenter(obj.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"renzheng","onResponse");
                                        }
                                    }


                                }
                            });
                        }
                    });


                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"renzheng","error");
                }
            }
        }.start();
    }
    /**
     * Grid adapter for the popular-fund section in zhyx. It shows each HotFund's name and opens
     * PublicFundActivity on a tap. It holds the list passed in and reads it at bind time.
     */
    class MyAdapter extends BaseAdapter {
        List<HotFund> consultations;

        public MyAdapter(List<HotFund> consultations) {

            this.consultations = consultations;
        }

        @Override
        public int getCount() {
            return consultations.size();
        }

        @Override
        public Object getItem(int position) {
            return consultations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through the ViewHolder stored in its tag, so inflation happens only
         * for new cells. The text and the click listener are reset on every bind, so a recycled
         * cell always points at its current position.
         */
        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(NewSearchActivity.this, R.layout.zhyx_item, null);
                vh.ll = convertView.findViewById(R.id.ll);

                vh.title = convertView
                        .findViewById(R.id.title);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.title.setText(consultations.get(pos).getFundName());
            vh.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewSearchActivity.this, PublicFundActivity.class);
                    // The HotFund title carries the fund code, as the MDHot titles do in the
                    // ranking rows.
                    intent.putExtra("fundCode", consultations.get(pos).getTitle());
                    intent.putExtra("fundName", consultations.get(pos).getFundName().toString());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches the two looked-up views for a recycled cell.
         */
        class ViewHolder {
            TextView title;
            LinearLayout ll;
        }

    }

    /**
     * Fetches the whole hot-fund list on every search and keeps the funds whose names contain the
     * query for the zhyx grid. The lists are cleared and filled on the OkHttp thread, and only the
     * visibility change and adapter binding are posted to the UI thread.
     */
    private void getZHYX(final String name){
        GMHotFunds.clear();
        GMHotlists.clear();
        OkHttp3Util.doGet(Url_8484.GMHotFund2, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getZHYX","onFailure");
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();

                Log.e("TAG", json + "*******************GMHotFund****************");

                if (json != null && !json.equals("")) {
                    // The raw body must start with "[" before it is unwrapped. Any other body is
                    // dropped, and the section keeps its earlier visibility.
                    if (json.substring(0, 1).equals("[")) {


                        try {

                            List<HotFund> hotFunds = JSON.parseArray(XMLUtils.xmlReturn(json, NewSearchActivity.this), HotFund.class);
                            GMHotFunds.addAll(hotFunds);

                            for (int i = 0; i < GMHotFunds.size(); i++) {
                                // Keeps funds with a non-empty fund type whose name contains the
                                // query. For the query "医疗", a typed fund whose name contains 医疗
                                // is kept, and one with a null type is dropped.
                                if (GMHotFunds.get(i).getFundType() != null && !GMHotFunds.get(i).getFundType().isEmpty() && GMHotFunds.get(i).getFundName().contains(name)) {
                                    GMHotlists.add(GMHotFunds.get(i));
                                }
                            }
                            // An empty filtered list hides the section. Otherwise a new MyAdapter
                            // is bound over GMHotlists.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(GMHotlists.size()>0) {
                                        ss_zhyx.setVisibility(View.VISIBLE);
                                         zhyx.setAdapter(new MyAdapter(GMHotlists));
                                    }else{
                                        ss_zhyx.setVisibility(View.GONE);
                                    }


                                }
                            });
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getZHYX","onResponse");
                        }

                    }
                }

            }


        });
    }

}
