/*
 * Runs a keyword search for videos against a server and shows the results ten per page in a
 * pull-to-refresh, load-more list. Each result's summary has the search text highlighted. Tapping
 * a row may send the user to login, to certification, to a membership screen or to a web page.
 * When the screen starts, three asynchronous lookups set the flags that tapping and row drawing
 * read. initVideoBanner sets videoVip from the first video config bean. GET_CHECKCONTRACT sets
 * VIP, then calls renzheng, which sets ZIGE and stores it as the "renzheng" preference. MyAdapter
 * reads these fields and the shared result list when a row is drawn or tapped, not when it is
 * created.
 */
package com.telratro.myfund.myfund.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.HomeVideoConfigBean;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.CommonAdapter1;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.home.JiangTang;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.home.newhome.CertificationActivity3;
import com.telratro.myfund.myfund.home.newhome.NewHomePageActivityTest;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.ResourcesUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchVideoActivity extends BaseActivity {
    /**
     * Backing list of results. MyAdapter keeps this same reference, so the clear and add calls in
     * GetVideos change what the list view shows once the adapter is notified.
     */
    private List<JiangTang> list = new ArrayList<>();
    /**
     * Set to 1 only when GET_CHECKCONTRACT gets success with a first data entry whose IsMember is
     * "true". It is set to 0 on a network failure, a non-2xx response or success false, and is
     * left unchanged when data is empty.
     */
    private int VIP = 0 ;
    /**
     * True when viewGone returns false for the first config bean. It stays false while the beans
     * have not loaded, or if loading reports an error.
     */
    private boolean videoVip = false;
    /**
     * Checked by judge, where 0 sends the user to certification, and by the row tag logic.
     * renzheng sets it to 1 or 0; GET_CHECKCONTRACT forces it to 0 when no sessionid is stored.
     */
    private int ZIGE = 0;

    private MyAdapter adapter1;
    private CommonAdapter1 adapter;
    /**
     * Zero-based page index sent with each search. New searches and pull-to-refresh set it to 0,
     * which replaces the list, and load-more increments it, which appends.
     */
    private int page;
    private LinearLayout layout_title_search;
    public CustomListView listview_fundchaoshi;
    private String key;
    private ImageView img_search;
    private EditText editText;
    /**
     * Editor on the "Setting" preferences, the same file that judge and GET_CHECKCONTRACT read
     * sessionid from; renzheng writes through it and commits.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_search_video);
        editor = getSharedPreferences("Setting", MODE_PRIVATE).edit();
    }

    @Override
    protected void initViews() {
        layout_title_search = findViewById(R.id.layout_title_search);
        listview_fundchaoshi = findViewById(R.id.listview_fundchaoshi);
        img_search = findViewById(R.id.img_search);
        editText = findViewById(R.id.et_main_search);
        editText.setHint("输入要搜索的内容");
        editText.setTextColor(Color.parseColor("#FFFFFF"));
        // When the launching intent carries "key", the search runs at once with page still at its
        // default of 0, so the results fill an empty list.
        key = getIntent().getStringExtra("key");
        if (key != null){
        editText.setText(key);
        GetVideos(key);

        }
        findViewAddListener(R.id.img_delete);
        findViewAddListener(R.id.img_search);
        layout_title_search.setVisibility(View.VISIBLE);
        // Searches on the keyboard's search action, or on an Enter key-down event when one is
        // delivered. Returning false leaves the editor's own handling of the action in place.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("当前搜索框状态3", "onEditorAction: "+event );
                //1.点击搜索按钮搜索
                //2.keyCode == KeyEvent.KEYCODE_ENTER搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH || null != event && "" + event.getKeyCode() != null && ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))) {
                    // The text is trimmed here, while the search button path sends it untrimmed
                    // and does not hide the keyboard.
                    String s = editText.getText().toString().trim();
                    // Reset so the response replaces the current results instead of being appended
                    // as a further page.
                    page = 0;
                    GetVideos(s);
                    hideKeyboard();
                }
                return false;
            }
        });
        // Both lookups finish asynchronously, so a tap made before their responses arrive sees the
        // defaults: videoVip false, VIP 0 and ZIGE 0.
        initVideoBanner();
        GET_CHECKCONTRACT();
    }
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete:
                //清除搜索框内容
                editText.setText("");
                break;
            case R.id.img_search:
                String s1 = editText.getText().toString();
                page = 0;
                GetVideos(s1);

                break;
        }
    }

    /**
     * Colors every non-overlapping occurrence of keyword in text. The match is literal and
     * case-sensitive because of Pattern.quote. Example: text "fund a fund", keyword "fund" gives
     * spans 0–4 and 7–11. Each match gets its own ForegroundColorSpan, since one span object can
     * only mark one range.
     */
    public static SpannableString matcherSearchText(final int color, final String text, final String keyword) {
        SpannableString ss = new SpannableString(text);
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Gate for opening a result. It returns true only when a sessionid is stored and ZIGE is not
     * 0. Otherwise it starts LoginActivity, or CertificationActivity3 with the item's Url, title
     * and zbType (empty when null), and returns false so the caller does nothing more.
     */
    private boolean judge(JiangTang jiangtang) {
        boolean flag = false;
        Log.e("是否是合格", "initData4: "+ZIGE );
        SharedPreferences sp_login = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        String sessionid = sp_login.getString("sessionid", "");
        // A missing key reads as the default "", so the user counts as logged out.
        if (sessionid.isEmpty()) {
            Toast.makeText(SearchVideoActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(SearchVideoActivity.this, LoginActivity.class));
        } else {
            if (ZIGE == 0) {
                Toast.makeText(SearchVideoActivity.this, "请进行合格投资者认证", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SearchVideoActivity.this, CertificationActivity3.class);
                intent.putExtra("Url", jiangtang.getUrl());
                intent.putExtra("title", jiangtang.getTitle());
                if (jiangtang.getZbType() != null) {
                    intent.putExtra("title2", jiangtang.getZbType());
                } else {
                    intent.putExtra("title2", "");
                }
                startActivity(intent);
            } else {
                flag = true;
            }

        }
        return flag;
    }

    /**
     * Runs the search for msg. page is not reset here; a new search from the search box and
     * pull-to-refresh set it back to 0 before calling this.
     */
    private void GetVideos(String msg) {
        // Each request sends info, page and pageNum as strings, for example info "abc", page "2",
        // pageNum "10" for the third page.
        Map<String, String> map = new HashMap<>();
        map.put("info", msg);
        map.put("page", "" + page);
        map.put("pageNum", "10");
        OkHttp3Util.doGet2(Url_8484.getZhiBoSearch, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        showToastCenter(e.getMessage());
                        // Inside the Runnable, this is the anonymous Runnable, so its class name
                        // is what gets reported.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GetVideos", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread, before posting, because string()
                // does blocking I/O and can consume the body only once.
                final String string = response.body().string();
                Log.e("视频搜索成功返回", string);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // An empty body skips parsing, the adapter update and the listener
                            // setup, but the dialog is still dismissed below.
                            if (string != null && !string.equals("")) {
                                // Both list indicators are ended before parsing, so a refresh or
                                // load-more spinner stops even when parsing fails.
                                listview_fundchaoshi.onRefreshComplete();
                                listview_fundchaoshi.onLoadMoreComplete();
                                if (adapter1 != null) {
                                    adapter1.notifyDataSetChanged();
                                }

                                try {
                                    // xmlReturn's result is parsed as a JSON object whose "List"
                                    // array holds one object per video.
                                    String s = XMLUtils.xmlReturn(string, SearchVideoActivity.this);
                                    JSONObject jsonObject = new JSONObject(s);
                                    JSONArray array = jsonObject.getJSONArray("List");
                                    // The list is replaced by page 0, even an empty one, so a
                                    // search with no match shows nothing. Later pages are
                                    // appended; an empty one leaves the results on screen.
                                    if (array.length() != 0 || page == 0) {
                                        if (page == 0) {
                                            list.clear();
                                        }
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonObject2 = array.getJSONObject(i);

                                            JiangTang jiangTang = new JiangTang();
                                            // ImageUrl, Mp4Url, Summary and Url are required. A
                                            // missing one throws, ends the loop through the outer
                                            // catch, and keeps the items of this page that were
                                            // already added.
                                            jiangTang.setImageUrl(jsonObject2.getString("ImageUrl"));
                                            jiangTang.setMp4Url(jsonObject2.getString("Mp4Url"));
                                            try {
                                                // NodeID is optional: a missing value becomes "",
                                                // which the row tag logic treats as not "18".
                                                jiangTang.setNodeID(jsonObject2.getString("NodeID"));
                                            } catch (JSONException e) {
                                                jiangTang.setNodeID("");
                                            }
                                            jiangTang.setSummary(jsonObject2.getString("Summary"));
                                            jiangTang.setUrl(jsonObject2.getString("Url").replaceAll("\\\\", ""));
                                            list.add(jiangTang);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Parse errors are only printed; the adapter code below still
                                    // runs, so whatever parsed before the error is shown.
                                    e.printStackTrace();
                                }
                                // The adapter is created once, on the first non-empty response,
                                // and bound to the shared list; later responses only notify it.
                                if (adapter1 == null) {
                                    adapter1 = new MyAdapter(list);
                                    listview_fundchaoshi.setAdapter(adapter1);
                                } else {
                                    adapter1.notifyDataSetChanged();
                                }
                                // Both listeners are registered again on each response and capture
                                // this call's msg. Load-more and refresh therefore repeat the last
                                // searched text, not what is in the box now.
                                listview_fundchaoshi.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        // Load-more moves to the next page and runs the query
                                        // again; the new page is appended to the items shown.
                                        page++;
                                        GetVideos(msg);
                                    }
                                });
                                listview_fundchaoshi.setOnRefreshListener(new CustomListView.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        // The list is emptied and redrawn before the request, so
                                        // the old results vanish while page 0 loads.
                                        page = 0;
                                        list.clear();
                                        // adapter1 is non-null here, because this listener is only
                                        // registered after the adapter has been created above.
                                        adapter1.notifyDataSetChanged();
                                        GetVideos(msg);
                                    }
                                });
                            }

                        } else {
                            showToast("提交失败");
                        }
                        // Runs for both the successful and non-2xx branches.
                        disMissDialog();
                    }
                });
            }
        });
    }


    //判断是否是点财通会员
    private void GET_CHECKCONTRACT() {
        // Builds the request body on a new thread. Every callback switches to the UI thread before
        // it changes VIP, ZIGE or the preferences.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The membership check is keyed by the id card held in App.
                    jsonObject.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, jsonObject, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_CHECKCONTRACT", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    // On network failure only VIP is reset; renzheng is not
                                    // called, so ZIGE keeps its previous value.
                                    VIP = 0;
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String string = response.body().string();
                            Log.e("==是否是点财通会员成功返回==：", string);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {

                                            String s = XMLUtils.xmlReturn(string, SearchVideoActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s);
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONArray array = jsonObject.getJSONArray("data");
                                                // A success with an empty data array leaves VIP as
                                                // it was.
                                                if (array.size() > 0) {
                                                    // With fastjson, a missing IsMember yields null, and
                                                    // equals on it throws. The catch below reports it
                                                    // and leaves VIP unchanged.
                                                    if (array.getJSONObject(0).getString("IsMember").equals("true")) {
                                                        VIP = 1;
                                                    } else {
                                                        VIP = 0;
                                                    }
                                                }
                                            } else {
                                                VIP = 0;
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_CHECKCONTRACT", "onResponse");
                                        }
                                    } else {
                                        VIP = 0;
                                    }
                                    // Runs after every HTTP response, whether or not it was 2xx.
                                    // Without a stored sessionid ZIGE is forced to 0; otherwise
                                    // renzheng decides ZIGE.
                                    SharedPreferences sp_login = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                                    String sessionid = sp_login.getString("sessionid", "");
                                    if (sessionid.isEmpty()) {
                                        ZIGE = 0;
                                    } else {
                                        renzheng();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_CHECKCONTRACT", "error");
                }
            }
        }.start();
    }

    //视频
    private void initVideoBanner() {
        // Uses beans DynamicLinkUtil already holds. Otherwise it waits for the dynamic link
        // listener, whose error callback does nothing, so videoVip then stays false.
        HomeVideoConfigBean[] homeVideoConfigBeans = DynamicLinkUtil.getInstance().getVideoBean();
        if (homeVideoConfigBeans != null) {
            getVideoConfig(homeVideoConfigBeans);
        } else {
            DynamicLinkUtil.getInstance().setDynamicLinkListener(new DynamicLinkUtil.DynamicLinkListener() {
                @Override
                public void success(String tag, RequestParams dynamicLink) {
                    // the beans are only available once the dynamic link has loaded
                    HomeVideoConfigBean[] loadedBeans = DynamicLinkUtil.getInstance().getVideoBean();
                    if (loadedBeans != null) {
                        getVideoConfig(loadedBeans);
                    }
                }

                @Override
                public void error(String tag, RequestParams errorMsg) {

                }
            });
        }
    }
    //视频
    private void getVideoConfig(HomeVideoConfigBean[] beans){
            // Only beans[0] is consulted, so the array must hold at least one bean.
            if (viewGone(beans[0])){
                videoVip = false;
            }else {
                videoVip = true;
            }
    }
    /**
     * Returns true, which makes videoVip false, from control and an optional time window. Control
     * "0" gives true and "1" gives false. For "2", both bounds blank gives true, and so does each
     * bound having a length other than 8 or 12 (for example both of length 10). Other cases fall
     * through to the window checks below.
     */
    private boolean viewGone(HomeVideoConfigBean bean){
        String control = bean.getControl();
        String timecontrolBegin = bean.getTimecontrolBegin();
        String timecontrolEnd = bean.getTimecontrolEnd();
        // The current time uses the ONLY_MINUTE pattern, the same one the bounds are converted to,
        // so isDateOneBigger compares strings in one format.
        String nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_MINUTE);
        if (control.equals("0")) {
            return true;
        } else if (control.equals("1")) {
            return false;
        } else if ((control.equals("2") && StringUtils.isTrimEmpty(timecontrolBegin) && StringUtils.isTrimEmpty(timecontrolEnd))) {
            return true;
        } else if ((control.equals("2") && timecontrolBegin.length() != 8 && timecontrolEnd.length() != 8 && timecontrolBegin.length() != 12 && timecontrolEnd.length() !=12)) {
            return true;
        } else if (!StringUtils.isTrimEmpty(timecontrolBegin) && StringUtils.isTrimEmpty(timecontrolEnd)) {
            String beginDate;
            // The ONLY_DAY2 pattern is tried first, falling back to ONLY_DAY5 when it throws; an
            // exception from the fallback leaves viewGone.
            try {
                beginDate = DateUtil.stringToStringToDate(timecontrolBegin, DateUtil.DatePattern.ONLY_DAY2, DateUtil.DatePattern.ONLY_MINUTE);
            } catch (Exception e) {
                beginDate = DateUtil.stringToStringToDate(timecontrolBegin, DateUtil.DatePattern.ONLY_DAY5, DateUtil.DatePattern.ONLY_MINUTE);
            }
            String status = DateUtil.isDateOneBigger(nowDate, beginDate, DateUtil.DatePattern.ONLY_MINUTE);
            if (status.equals("1")) {
                return false;
            } else if (status.equals("2")) {
                return true;
            } else {
                return false;
            }
        } else if (!StringUtils.isTrimEmpty(timecontrolBegin) && !StringUtils.isTrimEmpty(timecontrolEnd)) {
            String beginDate;
            String endDate;
            try {
                beginDate = DateUtil.stringToStringToDate(timecontrolBegin, DateUtil.DatePattern.ONLY_DAY2, DateUtil.DatePattern.ONLY_MINUTE);
            } catch (Exception e) {
                beginDate = DateUtil.stringToStringToDate(timecontrolBegin, DateUtil.DatePattern.ONLY_DAY5, DateUtil.DatePattern.ONLY_MINUTE);
            }
            try {
                endDate = DateUtil.stringToStringToDate(timecontrolEnd, DateUtil.DatePattern.ONLY_DAY2, DateUtil.DatePattern.ONLY_MINUTE);
            } catch (Exception e) {
                endDate = DateUtil.stringToStringToDate(timecontrolEnd, DateUtil.DatePattern.ONLY_DAY5, DateUtil.DatePattern.ONLY_MINUTE);
            }
            String status1 = DateUtil.isDateOneBigger(nowDate, beginDate, DateUtil.DatePattern.ONLY_MINUTE);
            String status2 = DateUtil.isDateOneBigger(nowDate, endDate, DateUtil.DatePattern.ONLY_MINUTE);
            if (status1.equals("1") && status2.equals("2")) {
                return false;
            } else if (status2.equals("3")) {
                return true;
            } else if (status1.equals("3")) {
                return false;
            } else {
                return true;
            }
        } else if (StringUtils.isTrimEmpty(timecontrolBegin) && !StringUtils.isTrimEmpty(timecontrolEnd)) {
            String endDate;
            try {
                endDate = DateUtil.stringToStringToDate(timecontrolEnd, DateUtil.DatePattern.ONLY_DAY2, DateUtil.DatePattern.ONLY_MINUTE);
            } catch (Exception e) {
                endDate = DateUtil.stringToStringToDate(timecontrolEnd, DateUtil.DatePattern.ONLY_DAY5, DateUtil.DatePattern.ONLY_MINUTE);
            }
            String status = DateUtil.isDateOneBigger(nowDate, endDate, DateUtil.DatePattern.ONLY_MINUTE);
            if (status.equals("1")) {
                return true;
            } else if (status.equals("2")) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Posts the stored mobile number. On success a returnstatus of "用户已存在！" sets ZIGE to 1, unless
     * the id card equals the fixed value checked below. "用户不存在！" sets it to 0, and any other
     * status leaves ZIGE unchanged. Network failure only logs and reports.
     */
    private void renzheng() {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("phone", App.getContext().getMobile());
                    OkHttp3Util.postJson(Url.GET_VERIFY, jsonObject, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "renzheng", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String string = response.body().string();
                            Log.e("==验证是否为合格投资者成功返回==：", string);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {

                                            String s = XMLUtils.xmlReturn(string, SearchVideoActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s);
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                                if (jsonObject1.getString("returnstatus").equals("用户已存在！")) {
                                                    String idCard = App.getContext().getIdCard();
                                                    if (idCard.equals("123456")) {
                                                        editor.putBoolean("renzheng", false);
                                                        ZIGE = 0;
                                                    } else {
                                                        ZIGE = 1;
                                                        editor.putBoolean("renzheng", true);
                                                    }

                                                } else if (jsonObject1.getString("returnstatus").equals("用户不存在！")) {
                                                    editor.putBoolean("renzheng", false);
                                                    ZIGE = 0;
                                                }
                                                // Commits for any returnstatus, including ones that
                                                // put nothing.
                                                editor.commit();
                                            } else {
                                                // On success false the server message is shown, and
                                                // neither ZIGE nor the preferences change.
                                                showToastCenter(jsonObject.getString("message"));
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
     * Reads the activity's list by reference, and also editText, ZIGE, videoVip and VIP, whenever
     * a row is drawn or tapped.
     */
    class MyAdapter extends BaseAdapter {

        List<JiangTang> consultations;

        public MyAdapter(List<JiangTang> consultations) {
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are inflated once per recycled row; their child views are cached in a
            // ViewHolder kept as the row's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(SearchVideoActivity.this, R.layout.video_item, null);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.iv_simu_vip_show = (TextView) convertView.findViewById(R.id.iv_simu_vip_show);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final JiangTang jiangTang = consultations.get(position);
            // Highlights using the current box text, trimmed, which can differ from the searched
            // text if the user edited the box after searching.
            SpannableString matched = matcherSearchText(ResourcesUtils.getColor(SearchVideoActivity.this, R.color.blueLine), jiangTang.getSummary(), editText.getText().toString().trim());
           holder.text.setText(matched);

            // Backslashes are removed from the image URL before PictureStrformat and loading. Both
            // listener methods return false, which lets Glide handle the failure or the result
            // itself.
            Glide.with(SearchVideoActivity.this).load(NewHomePageActivityTest.PictureStrformat(jiangTang.getImageUrl().replaceAll("\\\\", ""))).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(holder.iv);

            // The click first runs judge, which may open login or certification. After that, it
            // opens the membership dialog when videoVip is true and VIP is 0, and otherwise opens
            // WebActivity with the item's Url.
            holder.ll.setOnClickListener(v1 -> {
                // position is captured at bind time, so the tap opens whatever item sits at that
                // index in the list when the tap happens.
                if (judge(consultations.get(position))) {
                    if (videoVip && VIP == 0) {
                        Dialog dialog = new Dialog(SearchVideoActivity.this, R.style.mystyle, R.layout.customdialog5);
                        dialog.setTitle("尊敬的投资者");
                        dialog.setMessage("该视频限点财通会员专享，请开通会员后查看");
                        dialog.setYesOnclickListener("开通会员", new Dialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                dialog.dismiss();
                                Intent intent = new Intent(SearchVideoActivity.this, DCTvipHomeActivity.class);
                                intent.putExtra("vip","false");
                                startActivity(intent);
                            }
                        });
                        dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        Intent intent = new Intent(SearchVideoActivity.this, WebActivity.class);
                        intent.putExtra("Url", consultations.get(position).getUrl());
                        intent.putExtra("title", "基金直播间");
                        if (consultations.get(position).getZbType() != null) {
                            intent.putExtra("title2", consultations.get(position).getZbType());
                        } else {
                            intent.putExtra("title2", "");
                        }
                        startActivity(intent);
                    }

                }
            });
            // Made visible on every bind, because a recycled row may have been hidden by an
            // earlier bind.
            holder.iv_simu_vip_show.setVisibility(View.VISIBLE);
            // Tag choice, where special means NodeID "18" or zbType "私募路演" or "热点解读". With
            // videoVip true and ZIGE not 1, special rows get bottom_tags_simu_vip and others get
            // bottom_video_tags_vip. With ZIGE 1, every row gets bottom_video_tags_vip. With
            // videoVip false, special rows get bottom_tags_sim2 when ZIGE is not 1, and every
            // other row has the tag hidden.
            if (videoVip) {
                if (ZIGE != 1) {
                    // && binds tighter than ||, so each null check guards only the comparison
                    // paired with it.
                    if (consultations.get(position).getNodeID() != null && consultations.get(position).getNodeID().equals("18")||
                            consultations.get(position).getZbType()!=null && consultations.get(position).getZbType().equals("私募路演")||
                            consultations.get(position).getZbType()!=null && consultations.get(position).getZbType().equals("热点解读")){
                        holder.iv_simu_vip_show.setBackgroundResource(R.drawable.bottom_tags_simu_vip);
                    }else {
                        holder.iv_simu_vip_show.setBackgroundResource(R.drawable.bottom_video_tags_vip);
                    }
                } else {
                    if (consultations.get(position).getNodeID() != null && consultations.get(position).getNodeID().equals("18") ||
                            consultations.get(position).getZbType()!=null && consultations.get(position).getZbType().equals("私募路演")||
                            consultations.get(position).getZbType()!=null && consultations.get(position).getZbType().equals("热点解读")) {
                        holder.iv_simu_vip_show.setBackgroundResource(R.drawable.bottom_video_tags_vip);
                    } else {
                        holder.iv_simu_vip_show.setBackgroundResource(R.drawable.bottom_video_tags_vip);
                    }
                }
            } else {
                if (ZIGE != 1) {
                    if (consultations.get(position).getNodeID() != null && consultations.get(position).getNodeID().equals("18") ||
                            consultations.get(position).getZbType()!=null && consultations.get(position).getZbType().equals("私募路演")||
                            consultations.get(position).getZbType()!=null && consultations.get(position).getZbType().equals("热点解读")) {
                        holder.iv_simu_vip_show.setBackgroundResource(R.drawable.bottom_tags_sim2);
                    } else {
                        holder.iv_simu_vip_show.setVisibility(View.GONE);
                    }
                } else {
                    holder.iv_simu_vip_show.setVisibility(View.GONE);
                }

            }
            return convertView;
        }


        /**
         * Holds the four child views looked up once per inflated row.
         */
        class ViewHolder {
            LinearLayout ll;
            TextView text;
            TextView iv_simu_vip_show;
            ImageView iv;
        }
    }
}
