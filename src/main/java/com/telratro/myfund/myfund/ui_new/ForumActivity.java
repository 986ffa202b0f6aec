/*
 * Shows lists of broadcast-room entries in two top tabs, one with three sub-tabs and one with two,
 * and marks a sub-tab when it holds an entry added within a few days. Loading runs as a chain:
 * initViews calls GET_CHECKCONTRACT, which sets VIP and then calls either initData directly or
 * renzheng, which sets ZIGE and then calls initData. initData downloads the entries, sorts them
 * into five lists by their zbType label and shows the first list. Every adapter is built from the
 * current ZIGE, VIP and videoVip, so those values must be settled before initData runs. videoVip
 * comes separately from the video configuration read by initVideoBanner.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.HomeVideoConfigBean;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.DirecSeedingRoom;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.home.JiangTang;
import com.telratro.myfund.myfund.home.SearchVideoActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class ForumActivity extends BaseActivity {

    private TextView gongmu, simu;
    private ListView mListView;
    private RelativeLayout gongmu1, gongmu2, gongmu3, simu1, simu2;
    private TextView gongmu1_text, gongmu2_text, gongmu3_text, simu1_text, simu2_text;
    private JiangTang ti;
    private LinearLayout llgongmu, llsimu;
    private SharedPreferences.Editor editor;
    /**
     * Holds the most recent parsed reply from initData; ti is only the loop cursor over it.
     */
    private List<JiangTang> results;
    /**
     * Five bucket lists, one per sub-tab: gm1 to gm3 feed the gongmu sub-tabs and sm1 and sm2 feed
     * the simu sub-tabs. initData adds entries to them, and the click handlers hand them to
     * adapters.
     */
    private List<JiangTang> gm1 = new ArrayList<>();
    private List<JiangTang> gm2 = new ArrayList<>();
    private List<JiangTang> gm3 = new ArrayList<>();
    private List<JiangTang> sm1 = new ArrayList<>();
    private List<JiangTang> sm2 = new ArrayList<>();
    /**
     * Selected top tab: 1 for gongmu, 2 for simu. It starts at 1 to match the gm1 adapter that
     * initData installs first.
     */
    private int gs = 1;
    /**
     * Last selected gongmu sub-tab (1 to 3) and simu sub-tab (1 or 2). They are kept across
     * top-tab switches so that returning to a tab restores its sub-tab.
     */
    private int gmc = 1;
    private int smc = 1;
    /**
     * Markers made visible by initData when a sub-tab has a recent entry. Nothing in this class
     * hides them again.
     */
    private TextView gm_red1, gm_red2, gm_red3, sm_red1, sm_red2;
    /**
     * Read from the launching Intent. A value of 2 makes initData switch to the simu tab once the
     * data arrives, after which it is set to 0 so the switch happens only once.
     */
    private int flag = 1;
    /**
     * 1 when the first record returned by the contract check has IsMember equal to "true",
     * otherwise 0. It is passed to every adapter.
     */
    private int VIP = 0;
    private LinearLayout ll_top_layout_right_view;

    /**
     * 1 or 0, set only by renzheng or forced to 0 in GET_CHECKCONTRACT when no sessionid is
     * stored. Adapters receive it by value, so an adapter keeps the value it was built with.
     */
    private int ZIGE;//基金直播间是否合格
    private boolean videoShow = true;
    /**
     * Set by getVideoConfig from the first configuration entry and passed to every adapter. It
     * stays false if the configuration arrives after the adapter is built.
     */
    private boolean videoVip = false;

    @Override
    protected void setContentView() {
        // The editor is opened here because renzheng later writes the "renzheng" flag through it.
        setContentView(R.layout.activity_forum);
        editor = getSharedPreferences("Setting", MODE_PRIVATE).edit();

        // The default of 1 keeps the gongmu tab when the caller passes no "Flag".
        flag = getIntent().getIntExtra("Flag", 1);
        // The dialog stays up until initData or a failure path calls disMissDialog.
        showProgressDialog();
    }

    @Override
    protected void initViews() {
        mListView = findViewById(R.id.mListView);
        gongmu = findViewById(R.id.gongmu);
        simu = findViewById(R.id.simu);

        gongmu1 = findViewById(R.id.gongmu1);
        gongmu2 = findViewById(R.id.gongmu2);
        gongmu3 = findViewById(R.id.gongmu3);

        simu1 = findViewById(R.id.simu1);
        simu2 = findViewById(R.id.simu2);

        gongmu1_text = findViewById(R.id.gongmu1_text);
        gongmu2_text = findViewById(R.id.gongmu2_text);
        gongmu3_text = findViewById(R.id.gongmu3_text);

        simu1_text = findViewById(R.id.simu1_text);
        simu2_text = findViewById(R.id.simu2_text);

        llgongmu = findViewById(R.id.ll_gongmu);
        llsimu = findViewById(R.id.ll_simu);

        gm_red1 = findViewById(R.id.gm_red1);
        gm_red2 = findViewById(R.id.gm_red2);
        gm_red3 = findViewById(R.id.gm_red3);

        sm_red1 = findViewById(R.id.sm_red1);
        sm_red2 = findViewById(R.id.sm_red2);
        ll_top_layout_right_view = findViewById(R.id.ll_top_layout_right_view);
        // The search entry in the top bar is shown only on this screen and opens
        // SearchVideoActivity through onViewClick.
        ll_top_layout_right_view.setVisibility(View.VISIBLE);
        findViewAddListener(R.id.ll_top_layout_right_view);
        findViewAddListener(R.id.gongmu);
        findViewAddListener(R.id.simu);
        findViewAddListener(R.id.gongmu1);
        findViewAddListener(R.id.gongmu2);
        findViewAddListener(R.id.gongmu3);
        findViewAddListener(R.id.simu1);
        findViewAddListener(R.id.simu2);

        // The video configuration is read first, so that videoVip is already known when the list
        // adapters are built, if the configuration is cached.
        initVideoBanner();
        // Starts the network chain that ends in initData, which fills the list.
        GET_CHECKCONTRACT();
    }

    /**
     * Checks the stored mobile number against the verify endpoint and records the result in ZIGE
     * and in the "renzheng" preference. The request is started from a new Thread, and the reply is
     * handled on the UI thread. It always ends by calling initData, on success and on network
     * failure alike.
     */
    private void renzheng() {
        new Thread() {
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    // The phone number is the only field in the request body.
                    object.put("phone", App.getContext().getMobile());
                    OkHttp3Util.postJson(Url.GET_VERIFY, object, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "onFailure");
                            initData();
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read on the callback thread before switching to the UI
                            // thread, because only the string is needed there.
                            final String json = response.body().string();
                            Log.e("==验证是否为合格投资者成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx reply skips parsing entirely and leaves ZIGE and
                                    // the preference unchanged.
                                    if (response.isSuccessful()) {
                                        try {
                                            // The reply passes through XMLUtils.xmlReturn before
                                            // JSON parsing. A missing "success" key or a null
                                            // parse result throws and is caught below.
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, ForumActivity.this, "2"));
                                            boolean check = jsonObject.getBoolean("success");
                                            if (check) {
                                                String str = jsonObject.getJSONObject("data").getString("returnstatus");
                                                // Only the two returnstatus strings shown change
                                                // state. Any other text still reaches the commit,
                                                // but nothing has been put into the editor.
                                                if (str.equals("用户已存在！")) {
                                                    // An existing user whose stored id card equals the
                                                    // literal "123456" is treated the same as a missing
                                                    // user: ZIGE 0 and the preference set to false.
                                                    if (App.getContext().getIdCard().equals("123456")) {
                                                        editor.putBoolean("renzheng", false);
                                                        ZIGE = 0;
                                                    } else {
                                                        ZIGE = 1;
                                                        editor.putBoolean("renzheng", true);
                                                    }
                                                } else if (str.equals("用户不存在！")) {
                                                    editor.putBoolean("renzheng", false);
                                                    ZIGE = 0;
                                                }
                                                // commit writes synchronously, so the flag is stored
                                                // before initData builds the adapter.
                                                editor.commit();
                                            } else {
                                                // When success is false, the server message is shown
                                                // and ZIGE keeps its previous value.
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "onResponse");
                                        }
                                    }
                                    // initData runs whether or not the check succeeded or parsed,
                                    // and onFailure runs it too. On a failed or unparsable reply,
                                    // ZIGE keeps its previous value (0 on first run).
                                    initData();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "error");
                }
            }
        }.start();
    }

    private void initData() {
        // Downloads the room entries, sorts them into the five bucket lists and installs the gm1
        // adapter. It is reached only through the GET_CHECKCONTRACT or renzheng callbacks, so VIP
        // and ZIGE are already set by then.
        OkHttp3Util.doGet(Url_8484.AppIndexZhiBo, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The day string is taken on the callback thread, before the UI work, in the
                // ONLY_DAY2 pattern. The entry dates are reduced below to the same digits.
                final String result = response.body().string();
                String nowdate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);
                try {
                    Log.d("基金直播间返回:", result);
                    // An empty or failed reply just closes the dialog and leaves the list empty.
                    if (response.isSuccessful() && null != result && !result.equals("")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing and list filling run on the UI thread. A parse error or
                                // a bad date here is not caught by the try below, because that try
                                // only covers scheduling the Runnable.
                                results = JSON.parseArray(result, JiangTang.class);
                                for (int i = 0; i < results.size(); i++) {
                                    ti = results.get(i);
                                    // Backslashes and slashes are stripped so that a slashed date
                                    // becomes a run of digits that Integer.parseInt can read and
                                    // compare with nowdate.
                                    String date = ti.getAddDate().replaceAll("\\\\", "");
                                    date = date.replaceAll("/", "");
                                    // entries added within the last three days mark their tab as new
                                    if (Integer.parseInt(nowdate) - Integer.parseInt(date) <= 3) {
                                        // The five labels map one-to-one onto the five markers. A
                                        // label outside these five marks nothing.
                                        switch (ti.getZbType()) {
                                            case "热点解读":
                                                sm_red1.setVisibility(View.VISIBLE);
                                                break;
                                            case "私募路演":
                                                sm_red2.setVisibility(View.VISIBLE);
                                                break;
                                            case "基金热点解读":
                                                gm_red1.setVisibility(View.VISIBLE);
                                                break;
                                            case "新发基金点评":
                                                gm_red2.setVisibility(View.VISIBLE);
                                                break;
                                            case "基金诊断分析":
                                                gm_red3.setVisibility(View.VISIBLE);
                                                break;
                                        }
                                    }
                                    // The same five labels choose the bucket list. Entries with
                                    // any other zbType are dropped.
                                    if (ti.getZbType().equals("热点解读")) {
                                        sm1.add(ti);
                                    } else if (ti.getZbType().equals("私募路演")) {
                                        sm2.add(ti);
                                    } else if (ti.getZbType().equals("基金热点解读")) {
                                        gm1.add(ti);
                                    } else if (ti.getZbType().equals("新发基金点评")) {
                                        gm2.add(ti);
                                    } else if (ti.getZbType().equals("基金诊断分析")) {
                                        gm3.add(ti);
                                    }
                                }

                                // The gongmu tab with its first sub-tab is the initial view,
                                // matching gs = 1 and gmc = 1. The third argument is always 2 in
                                // this class.
                                DirecSeedingRoom adapter = new DirecSeedingRoom(ForumActivity.this, gm1, 2,
                                        ZIGE, VIP, videoVip);
                                mListView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // The progress dialog is closed only after the adapter is in
                                // place.
                                disMissDialog();
                                if (flag == 2) {
                                    // performClick goes through onViewClick. Since gs is still 1,
                                    // the simu branch runs and shows sm1 or sm2 according to smc.
                                    simu.performClick();
                                    flag = 0;
                                }
                            }
                        });
                    } else {
                        // Covers both a non-2xx reply and an empty body.
                        disMissDialog();
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                    disMissDialog();
                }
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.gongmu:
                // Switching back to gongmu hides the simu sub-tab row, swaps the title sizes (18sp
                // for the selected tab, 13sp for the other) and reloads whichever gongmu sub-tab
                // gmc remembers.
                if (gs != 1) {
                    llsimu.setVisibility(View.GONE);
                    llgongmu.setVisibility(View.VISIBLE);
                    simu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    gongmu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    gs = 1;
                    // gmc only ever holds 1, 2 or 3, so the final else means sub-tab 3.
                    if (gmc == 1) {
                        DirecSeedingRoom adapter = new DirecSeedingRoom(this, gm1, 2,
                                ZIGE, VIP, videoVip);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if (gmc == 2) {
                        DirecSeedingRoom adapter = new DirecSeedingRoom(this, gm2, 2,
                                ZIGE, VIP, videoVip);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        DirecSeedingRoom adapter = new DirecSeedingRoom(this, gm3, 2,
                                ZIGE, VIP, videoVip);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // Opens the search screen; there is no guard and no result handling.
            case R.id.ll_top_layout_right_view:
                Intent intent1 = new Intent(ForumActivity.this, SearchVideoActivity.class);
                startActivity(intent1);
                break;
            // The chosen sub-tab gets the rankings_2 background and white text, and the others are
            // reset to a white background with blue text. gongmu2 and gongmu3 follow the same
            // pattern with their own list.
            case R.id.gongmu1:
                if (gmc != 1) {
                    gongmu1.setBackgroundResource(R.drawable.rankings_2);
                    gongmu1_text.setTextColor(Color.parseColor("#ffffff"));
                    gongmu2.setBackgroundColor(Color.parseColor("#ffffff"));
                    gongmu2_text.setTextColor(Color.parseColor("#1f78d4"));
                    gongmu3.setBackgroundColor(Color.parseColor("#ffffff"));
                    gongmu3_text.setTextColor(Color.parseColor("#1f78d4"));
                    gmc = 1;
                    DirecSeedingRoom adapter = new DirecSeedingRoom(this, gm1, 2,
                            ZIGE, VIP, videoVip);
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.gongmu2:
                if (gmc != 2) {
                    gongmu2.setBackgroundResource(R.drawable.rankings_2);
                    gongmu2_text.setTextColor(Color.parseColor("#ffffff"));
                    gongmu1.setBackgroundColor(Color.parseColor("#ffffff"));
                    gongmu1_text.setTextColor(Color.parseColor("#1f78d4"));
                    gongmu3.setBackgroundColor(Color.parseColor("#ffffff"));
                    gongmu3_text.setTextColor(Color.parseColor("#1f78d4"));
                    gmc = 2;
                    DirecSeedingRoom adapter = new DirecSeedingRoom(this, gm2, 2,
                            ZIGE, VIP, videoVip);
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.gongmu3:
                if (gmc != 3) {
                    gongmu3.setBackgroundResource(R.drawable.rankings_2);
                    gongmu3_text.setTextColor(Color.parseColor("#ffffff"));
                    gongmu1.setBackgroundColor(Color.parseColor("#ffffff"));
                    gongmu1_text.setTextColor(Color.parseColor("#1f78d4"));
                    gongmu2.setBackgroundColor(Color.parseColor("#ffffff"));
                    gongmu2_text.setTextColor(Color.parseColor("#1f78d4"));
                    gmc = 3;
                    DirecSeedingRoom adapter = new DirecSeedingRoom(this, gm3, 2,
                            ZIGE, VIP, videoVip);
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Mirror of the gongmu branch: shows the simu sub-tab row and restores sm1 or sm2
            // according to smc.
            case R.id.simu:
                if (gs != 2) {
                    llsimu.setVisibility(View.VISIBLE);
                    llgongmu.setVisibility(View.GONE);
                    simu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    gongmu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    gs = 2;
                    // smc only holds 1 or 2, so else means sm2.
                    if (smc == 1) {
                        DirecSeedingRoom adapter = new DirecSeedingRoom(this, sm1, 2,
                                ZIGE, VIP, videoVip);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        DirecSeedingRoom adapter = new DirecSeedingRoom(this, sm2, 2,
                                ZIGE, VIP, videoVip);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // The simu sub-tabs restyle only the two simu buttons and never touch gs or the gongmu
            // state.
            case R.id.simu1:
                if (smc != 1) {
                    simu1.setBackgroundResource(R.drawable.rankings_2);
                    simu1_text.setTextColor(Color.parseColor("#ffffff"));
                    simu2.setBackgroundColor(Color.parseColor("#ffffff"));
                    simu2_text.setTextColor(Color.parseColor("#1f78d4"));
                    smc = 1;
                    DirecSeedingRoom adapter = new DirecSeedingRoom(this, sm1, 2,
                            ZIGE, VIP, videoVip);
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.simu2:
                if (smc != 2) {
                    simu2.setBackgroundResource(R.drawable.rankings_2);
                    simu2_text.setTextColor(Color.parseColor("#ffffff"));
                    simu1.setBackgroundColor(Color.parseColor("#ffffff"));
                    simu1_text.setTextColor(Color.parseColor("#1f78d4"));
                    smc = 2;
                    DirecSeedingRoom adapter = new DirecSeedingRoom(this, sm2, 2,
                            ZIGE, VIP, videoVip);
                    mListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Asks the contract endpoint whether the stored id card belongs to a member and stores the
     * answer in VIP. Afterwards it continues the chain: with an empty stored sessionid, ZIGE is
     * forced to 0 and initData runs at once; otherwise renzheng runs first. Whichever path runs,
     * the list is loaded once per call.
     */
    private void GET_CHECKCONTRACT() {//判断是否为点财通会员
        new Thread() {
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    // The stored id card is sent as the identify field.
                    object.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, object, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On network failure the dialog is dismissed, VIP reset and the rooms
                            // load as after a failed reply.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    // VIP is reset before the branch so that the adapters built
                                    // later see 0. ZIGE is left unchanged when renzheng is called.
                                    VIP = 0;
                                    if (getSharedPreferences("Setting", MODE_PRIVATE).getString("sessionid", "").isEmpty()) {
                                        ZIGE = 0;
                                        initData();
                                    } else {
                                        renzheng();
                                    }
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
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, ForumActivity.this, "2"));
                                            boolean check = jsonObject.getBoolean("success");
                                            if (check) {
                                                // Only the first record in data is read. An empty
                                                // array leaves VIP at its current value, which is 0
                                                // on first load.
                                                JSONArray array = jsonObject.getJSONArray("data");
                                                if (array.size() > 0) {
                                                    com.alibaba.fastjson.JSONObject object1 = array.getJSONObject(0);
                                                    // The comparison is with the string "true". A
                                                    // missing IsMember throws, is caught below, and
                                                    // leaves VIP unchanged.
                                                    if (object1.getString("IsMember").equals("true")) {
                                                        VIP = 1;
                                                    } else {
                                                        VIP = 0;
                                                    }
                                                }
                                            } else {
                                                // An unsuccessful reply or a non-2xx response sets
                                                // VIP to 0. A parse exception does not, but the
                                                // chain still continues below.
                                                VIP = 0;
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT", "onResponse");
                                        }
                                    } else {
                                        VIP = 0;
                                    }
                                    // This runs after every reply, whatever the outcome of
                                    // parsing, so the list always loads. The sessionid decides
                                    // whether the verify step runs.
                                    SharedPreferences preferences = getSharedPreferences("Setting", MODE_PRIVATE);
                                    String sessionid = preferences.getString("sessionid", "");
                                    if (sessionid.isEmpty()) {
                                        ZIGE = 0;
                                        initData();
                                    } else {
                                        renzheng();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT", "error");
                }
            }
        }.start();
    }

    /**
     * Uses the cached video configuration when DynamicLinkUtil already holds it, so videoVip is
     * known before GET_CHECKCONTRACT starts.
     */
    private void initVideoBanner() {
        final HomeVideoConfigBean[] homeVideoConfigBeans = DynamicLinkUtil.getInstance().getVideoBean();
        if (homeVideoConfigBeans != null) {
            getVideoConfig(homeVideoConfigBeans);
        } else {
            // Otherwise a listener is registered. The error callback does nothing, so videoShow
            // and videoVip keep their field defaults.
            DynamicLinkUtil.getInstance().setDynamicLinkListener(new DynamicLinkUtil.DynamicLinkListener() {
                @Override
                public void success(String url, RequestParams requestParams) {
                    getVideoConfig(homeVideoConfigBeans);
                }

                @Override
                public void error(String url, RequestParams requestParams) {
                }
            });
        }
    }

    /**
     * Expects at least two entries: index 1 drives videoShow and index 0 drives videoVip. Each is
     * the negation of viewGone for that entry.
     */
    private void getVideoConfig(HomeVideoConfigBean[] homeVideoConfigBeans) {
        if (viewGone(homeVideoConfigBeans[1])) {
            videoShow = false;
        } else {
            videoShow = true;
        }
        if (viewGone(homeVideoConfigBeans[0])) {
            videoVip = false;
        } else {
            videoVip = true;
        }
    }

    /**
     * Returns true when the configured entry should be hidden, based on its control flag and time window.
     */
    private boolean viewGone(HomeVideoConfigBean homeVideoConfigBean) {
        // Decides visibility from control: "0" hides, "1" shows, and the remaining values fall
        // through to the time-window checks below.
        String control = homeVideoConfigBean.getControl();
        String timecontrolBegin = homeVideoConfigBean.getTimecontrolBegin();
        String timecontrolEnd = homeVideoConfigBean.getTimecontrolEnd();
        // The current time is taken in the ONLY_MINUTE pattern, which is the pattern both bounds
        // are converted to before comparison.
        String nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_MINUTE);
        if (control.equals("0")) {
            return true;
        }
        if (control.equals("1")) {
            return false;
        }
        // With control "2" and both bounds blank, there is no window to test, so the entry is
        // hidden.
        if (control.equals("2") && StringUtils.isTrimEmpty(timecontrolBegin) && StringUtils.isTrimEmpty(timecontrolEnd)) {
            return true;
        } else if (control.equals("2") && timecontrolBegin.length() != 8 && timecontrolEnd.length() != 8 && timecontrolBegin.length() != 12 && timecontrolEnd.length() != 12) {
            return true;
        }
        // Begin-only window: the begin is converted to the ONLY_MINUTE pattern before comparing it
        // with now.
        if (!StringUtils.isTrimEmpty(timecontrolBegin) && StringUtils.isTrimEmpty(timecontrolEnd)) {
            try {
                // The bound is parsed as ONLY_DAY2 first; on any exception it is parsed again as
                // ONLY_DAY5, and an exception there is not caught in this method.
                timecontrolBegin = DateUtil.stringToStringToDate(timecontrolBegin,
                        DateUtil.DatePattern.ONLY_DAY2, DateUtil.DatePattern.ONLY_MINUTE);
            } catch (Exception e) {
                timecontrolBegin = DateUtil.stringToStringToDate(timecontrolBegin,
                        DateUtil.DatePattern.ONLY_DAY5, DateUtil.DatePattern.ONLY_MINUTE);
            }
            // Result "1" shows and "2" hides. Any other result leaves this branch and reaches the
            // final return false, so the entry is shown.
            String dateOneBigger = DateUtil.isDateOneBigger(nowDate, timecontrolBegin, DateUtil.DatePattern.ONLY_MINUTE);
            if (dateOneBigger.equals("1")) {
                return false;
            } else if (dateOneBigger.equals("2")) {
                return true;
            }
        } else if (!StringUtils.isTrimEmpty(timecontrolBegin) && !StringUtils.isTrimEmpty(timecontrolEnd)) {
            // Both bounds are present: each is converted the same way, with the ONLY_DAY2 then
            // ONLY_DAY5 fallback, and each is compared with now separately.
            try {
                timecontrolBegin = DateUtil.stringToStringToDate(timecontrolBegin,
                        DateUtil.DatePattern.ONLY_DAY2, DateUtil.DatePattern.ONLY_MINUTE);
            } catch (Exception e) {
                timecontrolBegin = DateUtil.stringToStringToDate(timecontrolBegin,
                        DateUtil.DatePattern.ONLY_DAY5, DateUtil.DatePattern.ONLY_MINUTE);
            }
            try {
                timecontrolEnd = DateUtil.stringToStringToDate(timecontrolEnd,
                        DateUtil.DatePattern.ONLY_DAY2, DateUtil.DatePattern.ONLY_MINUTE);
            } catch (Exception e) {
                timecontrolEnd = DateUtil.stringToStringToDate(timecontrolEnd,
                        DateUtil.DatePattern.ONLY_DAY5, DateUtil.DatePattern.ONLY_MINUTE);
            }
            String dateOneBigger = DateUtil.isDateOneBigger(nowDate, timecontrolBegin, DateUtil.DatePattern.ONLY_MINUTE);
            String dateOneBigger1 = DateUtil.isDateOneBigger(nowDate, timecontrolEnd, DateUtil.DatePattern.ONLY_MINUTE);
            // Shown when begin gives "1" and end gives "2". Otherwise an end result of "3" hides,
            // a begin result of "3" shows, and every other combination hides.
            if (dateOneBigger.equals("1") && dateOneBigger1.equals("2")) {
                return false;
            } else if (dateOneBigger1.equals("3")) {
                return true;
            } else if (dateOneBigger.equals("3")) {
                return false;
            } else {
                return true;
            }
        } else if (StringUtils.isTrimEmpty(timecontrolBegin) && !StringUtils.isTrimEmpty(timecontrolEnd)) {
            // End-only window: only the end bound is converted and compared.
            try {
                timecontrolEnd = DateUtil.stringToStringToDate(timecontrolEnd,
                        DateUtil.DatePattern.ONLY_DAY2, DateUtil.DatePattern.ONLY_MINUTE);
            } catch (Exception e) {
                timecontrolEnd = DateUtil.stringToStringToDate(timecontrolEnd,
                        DateUtil.DatePattern.ONLY_DAY5, DateUtil.DatePattern.ONLY_MINUTE);
            }
            String dateOneBigger1 = DateUtil.isDateOneBigger(nowDate, timecontrolEnd, DateUtil.DatePattern.ONLY_MINUTE);
            // Result "2" shows; "1" and any other result hide.
            if (dateOneBigger1.equals("1")) {
                return true;
            } else if (dateOneBigger1.equals("2")) {
                return false;
            } else {
                return true;
            }
        } else {
            // No bound at all, with control not "2" (for example an unknown control value), means
            // the entry is shown.
            return false;
        }
        // Reached only from the begin-only branch when the comparison result is neither "1" nor
        // "2".
        return false;
    }
}
