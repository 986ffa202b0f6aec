/*
 * A fund lookup screen. On creation it fills a hot-fund list from the server (initHot) and shows
 * it in a panel. Any text change in the search field hides that panel, resets pageNum to 0 and
 * calls search(), which loads matching funds page by page into mateList for MyAdapter to show.
 * Tapping a match records fundCode and fundName and calls initFundStatus, whose server reply picks
 * which detail screen opens. Pressing the keyboard search key opens the only match directly when
 * mateList holds exactly one entry. A row of two buttons to other screens appears only when App
 * has a session id.
 */
package com.telratro.myfund.myfund.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.HotSearch;
import com.telratro.myfund.beans.IfOptional;
import com.telratro.myfund.beans.hotsearch.FundKeywordMate;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.issue.DiagnosisResultActivity;
import com.telratro.myfund.myfund.mine.publicassets.NewMinePublicAssetsActivity;
import com.telratro.myfund.myfund.myselect.NewMySelectActivity;
import com.telratro.myfund.myfund.ui_new.FundSingleRePageActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    /**
     * Search input; every change fires textWatcher, and its raw text is sent as InputFundPartValue
     * on each query.
     */
    private EditText edit_sousuo_new;

    /**
     * Cancel label; onViewClick finishes the activity when it is clicked.
     */
    private TextView searchCancle;

    /**
     * Hot-fund list, filled by initHot through MyAdapters.
     */
    private ListView new_hot;

    /**
     * Matches for the current query, shared with MyAdapter by reference, so changes made in
     * search() show after notifyDataSetChanged; its size also decides what the keyboard search
     * action does.
     */
    private List<FundKeywordMate> mateList = new ArrayList<>();
    /**
     * Hot funds from initHot; MyAdapters and the hot item click handler both index into this same
     * list.
     */
    private List<HotSearch> searchList = new ArrayList<>();

    /**
     * Result list; search() resets its refresh and load-more states and registers a new load
     * listener after each successful response.
     */
    private CustomListView search_lv;
    /**
     * Created on the first successful search response and reused after that, because it already
     * holds the mateList reference.
     */
    private MyAdapter adapter;

    /**
     * Hot panel, visible when the screen opens and hidden on the first text change.
     */
    private LinearLayout sousuo;
    /**
     * Results header, hidden at start and shown together with search_lv once the user types.
     */
    private LinearLayout title;

    // 当前加载的页数
    private int pageNum = 0;

    /**
     * Header view handed to ImmersionBar as the title bar.
     */
    private View head;

    /**
     * Optional "key" extra from the starting intent, used to prefill the search field.
     */
    private String key;

    @Override
    protected void setContentView() {
        setContentView(R.layout.new_search_activity);
    }

    /**
     * The text watcher is attached before the field is prefilled from key, so setText(key) fires
     * it and starts a search at once; initHot runs in parallel with that search.
     */
    @Override
    protected void initViews() {
        setTitle("搜索");

        // The search button's clicks are handled in onViewClick under the sousuo_btn case.
        findViewAddListener(R.id.sousuo_btn);
        search_lv = (CustomListView) findViewById(R.id.new_sousuo);
        head = findViewById(R.id.header);
        // Lets ImmersionBar lay out the header view as the title bar under the status bar.
        ImmersionBar.with(this).titleBar(head).init();

        edit_sousuo_new = (EditText) findViewById(R.id.edit_sousuo_new);

        searchCancle = (TextView) findViewById(R.id.searchCancle);
        new_hot = (ListView) findViewById(R.id.new_hot);
        sousuo = (LinearLayout) findViewById(R.id.sousuo);
        title = (LinearLayout) findViewById(R.id.title);

        // Must come before setText(key) below, or the prefilled text would not trigger a search.
        edit_sousuo_new.addTextChangedListener(textWatcher);
        searchCancle.setOnClickListener(this);
        key = getIntent().getStringExtra("key");

        // Initial state: hot panel shown, results and their header hidden until text changes.
        sousuo.setVisibility(View.VISIBLE);
        search_lv.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        // Asynchronous; the hot list fills in whenever the response arrives.
        initHot();
        edit_sousuo_new
                .setOnEditorActionListener(new EditText.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        Log.e("当前搜索框状态3", "onEditorAction: " + event);
                        // Reacts to the IME search action or a hardware Enter press on key down;
                        // event is null for plain IME actions, hence the null check.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || (event != null
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
                                .getAction() == KeyEvent.ACTION_DOWN)) {
                            String inputName = edit_sousuo_new.getText()
                                    .toString().trim();
                            // mateList reflects the last completed response, so the branch taken
                            // depends on results already received, not on the text just typed.
                            if (mateList.size() > 1) {
                                Log.e("当前搜索框状态1", "onEditorAction: " + inputName);
                                showToastCenter("请从下方列表中选择你要查看的基金");
                                hideKeyboard();
                            } else if (mateList.size() == 1) {
                                Log.e("当前搜索框状态2", "onEditorAction: " + inputName);
                                search2();
                            } else {
                                // With no matches the event is consumed and nothing happens; the
                                // other branches fall through to false, leaving default editor
                                // handling in place.
                                return true;
                            }
                        }
                        return false;
                    }
                });

        // Prefilling here runs textWatcher, which resets pageNum and runs search().
        if (key != null) {
            edit_sousuo_new.setText(key);
        }
        hideKeyboard();
        // The button row's visibility is decided once, from the session id present at creation.
        showButtonView();
    }

    /**
     * 判断基金状态
     */
    private void initFundStatus(final String fundcode) {
        // Empties the hot-fund list shared with MyAdapters and the hot item click handler.
        searchList.clear();
        // The request is started from a new thread; each callback moves its UI work onto the main
        // thread with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Request body is a single field, {"fundcode": <code of the tapped row>}.
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fundcode", fundcode);
                    OkHttp3Util.postJson(Url.GET_ZHUANGTAI1, jsonObject,
                            new Callback() {
                                @Override
                                public void onFailure(Call call, final IOException e) {
                                    // On network failure the progress dialog opened by the row
                                    // click is dismissed and the error is reported.
                                    Log.e("==失败返回==：", "" + e.toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disMissDialog();
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initFundStatus", "onFailure");
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, final Response response)
                                        throws IOException {
                                    // The body is read on the callback thread before posting to
                                    // the UI thread; an OkHttp body can be consumed only once, so
                                    // the string is kept in json.
                                    final String json = response.body().string();
                                    Log.e("==判断基金状态成功返回==：", json);
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (response.isSuccessful()) {
                                                try {
                                                    // The body goes through XMLUtils.xmlReturn with an
                                                    // extra "2" argument, and the result is parsed as a
                                                    // fastjson object expecting a success flag and
                                                    // data.code.
                                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, SearchActivity.this, "2"));

                                                    // getBoolean returns a Boolean, so a missing success
                                                    // key unboxes to null and throws, which the catch
                                                    // below reports.
                                                    if (jsonObject.getBoolean("success")) {
                                                        String code = jsonObject.getJSONObject("data").getString("code");
                                                        // Status code "1" opens FundSingleRePageActivity and
                                                        // any other code opens PublicFundActivity; both get
                                                        // the fundName and fundCode fields set by the row
                                                        // click, not the fundcode parameter.
                                                        if (code.equals("1")) {
                                                            Intent intent2 = new Intent(
                                                                    SearchActivity.this,
                                                                    FundSingleRePageActivity.class);
                                                            intent2.putExtra(
                                                                    "sessionId",
                                                                    App.getContext()
                                                                            .getSessionid());
                                                            intent2.putExtra(
                                                                    "fundName",
                                                                    fundName);
                                                            intent2.putExtra(
                                                                    "fundCode",
                                                                    fundCode);

                                                            startActivity(intent2);
                                                        } else {
                                                            Intent intent2 = new Intent(
                                                                    SearchActivity.this,
                                                                    PublicFundActivity.class);
                                                            intent2.putExtra(
                                                                    "sessionId",
                                                                    App.getContext()
                                                                            .getSessionid());
                                                            intent2.putExtra(
                                                                    "fundName",
                                                                    fundName);
                                                            intent2.putExtra(
                                                                    "fundCode",
                                                                    fundCode);

                                                            startActivity(intent2);
                                                        }
                                                    } else {
                                                        // When success is false the server's message is
                                                        // shown as a centred toast.
                                                        showToastCenter(jsonObject.getString("message"));
                                                    }

                                                } catch (Exception e1) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e1, getClass().toString(), "initFundStatus", "onResponse");
                                                }
                                            }
                                            // Runs whether or not the response was successful or
                                            // parsing threw, so the dialog never stays open after
                                            // a reply.
                                            disMissDialog();
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    // Catches failures while building the JSON body or starting the request.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initFundStatus", "error");
                }
            }

        }.start();

    }

    /**
     * 获取热点
     */
    private void initHot() {
        // Plain GET with no parameters; the reply is a JSON array of hot funds.
        OkHttp3Util.doGet(Url_8484.GET_HOTFUNDLIST, new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initHot", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The body passes through XMLUtils.xmlReturn before being parsed into
                            // HotSearch objects.
                            List<HotSearch> list = com.alibaba.fastjson.JSON.parseArray(XMLUtils.xmlReturn(json, SearchActivity.this), HotSearch.class);

                            // Rows are appended to searchList, not replacing what it already
                            // holds.
                            searchList.addAll(list);
                            // A new adapter is bound on each response, wrapping the same
                            // searchList instance.
                            final MyAdapters adapters = new MyAdapters(searchList);
                            new_hot.setAdapter(adapters);
                            adapters.notifyDataSetChanged();
                            // A hot item opens PublicFundActivity directly, with no status check,
                            // using the tapped position as an index into searchList.
                            new_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(SearchActivity.this, PublicFundActivity.class);
                                    intent.putExtra("sessionId", App.getContext().getSessionid());
                                    intent.putExtra("fundName", searchList.get(position).getFundName());
                                    intent.putExtra("fundCode", searchList.get(position).getFundCode());

                                    startActivity(intent);
                                }
                            });
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initHot", "error");
                        }
                    }
                });
            }
        });
    }

    /**
     * Called once from initViews; a non-null session id counts as logged in.
     */
    private void showButtonView() {
        Log.d("showButtonView", "showButtonView: " + App.getContext().getSessionid());
        // 登录了展示一个 按钮的布局，按钮里面有 myselect 和 mypage,
        if (App.getContext().getSessionid() != null) {
            Log.d("showButtonView", "showButtonView: 1");
            findViewById(R.id.activity_new_search_linear_button_view).setVisibility(View.VISIBLE);
            findViewAddListener(R.id.activity_new_search_button_my_page);
            findViewAddListener(R.id.activity_new_search_button_my_select);
            // 没有登录按钮隐藏
        } else {
            findViewById(R.id.activity_new_search_linear_button_view).setVisibility(View.GONE);
        }

    }

    /**
     * toggleSoftInput flips the keyboard state rather than only hiding it, with no show flags and
     * HIDE_NOT_ALWAYS as the hide flag.
     */
    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Precondition: mateList is not empty; it is only called when mateList holds exactly one
     * match. It opens PublicFundActivity for that match directly, skipping initFundStatus.
     */
    private void search2() {
        // 基金代码
        String fundCode = mateList.get(0).getFundCode();
        // 基金简称
        String fundName = mateList.get(0).getFundName();
        Intent intent2 = new Intent(SearchActivity.this, PublicFundActivity.class);
        intent2.putExtra("sessionId", App.getContext().getSessionid());
        intent2.putExtra("fundName", fundName);
        intent2.putExtra("fundCode", fundCode);
        startActivity(intent2);
    }

    /**
     * Written by a MyAdapter row click and read later by the initFundStatus response, so the most
     * recent click decides what opens; search2 uses locals of the same names that hide these
     * fields.
     */
    private String fundCode;
    private String fundName;

    @Override
    protected void onViewClick(View v) {

        // The search button keeps the current pageNum; text changes reset it to 0 before
        // searching, but this path does not.
        switch (v.getId()) {
            case R.id.searchCancle:
                finish();
                break;
            case R.id.sousuo_btn:
                showProgressDialog("正在搜索");
                search();
                break;
            case R.id.activity_new_search_button_my_page:
                Log.d("showButtonView", "showButtonView: 2");
                // The two account buttons finish this screen after starting the next one, so back
                // does not return here; the select screen also gets show=true.
                startActivity(new Intent(SearchActivity.this, NewMinePublicAssetsActivity.class));
                finish();
                break;
            case R.id.activity_new_search_button_my_select:
                Log.d("showButtonView", "showButtonView: 3");
                Intent intent = new Intent(SearchActivity.this, NewMySelectActivity.class);
                intent.putExtra("show", true);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Fetches one page of matches for the current text and merges it into mateList. Typing "00" on
     * the first page sends InputFundPartValue="00" and pageNum="0"; the text is sent untrimmed.
     */
    private void search() {
        // Clears the list's refresh and load-more states before the new request starts.
        search_lv.onRefreshComplete();
        search_lv.onLoadMoreComplete();
        Map<String, String> map = new HashMap<>();
        map.put("InputFundPartValue", edit_sousuo_new.getText().toString());
        map.put("pageNum", "" + pageNum);
        OkHttp3Util.doGet2(Url_8484.GetFundKeywordMate_New, map, new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "search", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the callback thread because the body can be consumed only once; the
                // string is then handled on the UI thread.
                final String json = response.body().string();
                Log.e("请求数据为", "onResponse: " + json);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only successful HTTP replies are parsed, but the dialog is dismissed in
                        // every case below.
                        if (response.isSuccessful()) {
                            try {
                                final List<FundKeywordMate> mates = com.alibaba.fastjson.JSON.parseArray(XMLUtils.xmlReturn(json, SearchActivity.this), FundKeywordMate.class);
                                // On page 0 the result replaces the previous matches, even when
                                // it is empty, so mateList.size() reflects the current query.
                                if (pageNum == 0) {
                                    mateList.clear();
                                    mateList.addAll(mates);
                                } else {
                                    // Later pages are appended, so page 1 rows follow page 0 rows
                                    // in mateList.
                                    mateList.addAll(mates);
                                }
                                // The adapter holds mateList itself, so after the first bind only
                                // a notify is needed.
                                if (adapter == null) {
                                    adapter = new MyAdapter(mateList);
                                    search_lv.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }

                                // Compares the raw body, before xmlReturn, against "[]"; an empty
                                // first page just shows an empty list, while an empty later page
                                // tells the list there is nothing more.
                                if (json.equals("[]")) {
                                    if (pageNum != 0) {
                                        search_lv.nomore();
                                    }
                                }

                                // The listener is replaced on every response and captures this
                                // response's mates, so load-more depends only on the size of the
                                // most recent page.
                                search_lv.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        // 请求20 条数据
                                        if (mates.size() >= 20) {
                                            // A full page, for example 20 rows on page 0, moves to
                                            // page 1 and fetches again; a short page of, say, 7
                                            // rows only ends the list's loading states.
                                            pageNum++;
                                            search();
                                        } else {
                                            search_lv.onRefreshComplete();
                                            search_lv.onLoadMoreComplete();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "search", "error");
                            }
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * On focus gain it saves the current hint in the view's tag and blanks it; on focus loss it
     * puts the saved hint back. The view must be an EditText.
     */
    public View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText textView = (EditText) v;
            String hint;
            if (!hasFocus) {
                // Assumes focus was gained earlier so the tag holds a hint; a null tag would throw
                // here.
                hint = textView.getTag().toString();
                textView.setHint(hint);
            } else {
                hint = textView.getHint().toString();
                textView.setTag(hint);
                textView.setHint("");
            }
        }
    };
    /**
     * Set from each hot row's favourite reply; one field serves every row, so it holds the value
     * from the most recent reply.
     */
    private String flag1;

    /**
     * Every text change, including the prefill from key, switches to the results view and starts a
     * fresh first-page search.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            sousuo.setVisibility(View.GONE);
            search_lv.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            OkHttp3Util.cancel();
            // Resetting to 0 makes search() take the replace branch, so the new query's matches do
            // not mix with an older query's.
            pageNum = 0;
            search();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Binds mateList rows; each row shows a two-digit number, code, name, an optional diagnose
     * button and the isDX marker, and a row tap starts the status check.
     */
    private class MyAdapter extends BaseAdapter {

        List<FundKeywordMate> list;

        public MyAdapter(List<FundKeywordMate> list) {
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
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchActivity.this)
                        .inflate(R.layout.new_search_item_gm, null);
                holder = new ViewHolder();
                holder.fundcode = (TextView) convertView
                        .findViewById(R.id.fundcode);
                holder.fundname = (TextView) convertView
                        .findViewById(R.id.fundname);
                holder.number = (TextView) convertView.findViewById(R.id.number);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                holder.isDX = (TextView) convertView.findViewById(R.id.isDX);
                holder.zd = (TextView) convertView.findViewById(R.id.zd);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final FundKeywordMate mate = list.get(position);
            // One-based label, zero-padded below 10: position 0 shows "01", position 11 shows
            // "12".
            int i = position + 1;
            if (i >= 10) {
                holder.number.setText(i + "");
            } else {
                holder.number.setText("0" + i);
            }
            // Even positions get itemGrey and odd positions white, so rows alternate in color.
            if(position%2==0){
                holder.layout.setBackgroundColor(getResources().getColor(R.color.itemGrey));
            }else {
                holder.layout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.fundcode.setText(mate.getFundCode());
            holder.fundname.setText(mate.getFundName());

            // The diagnose button appears only when the fund type contains any of the three listed
            // type labels; it opens DiagnosisResultActivity with the code, name and
            // mianfei="true".
            if (mate.getFundType().contains("股票型") || mate.getFundType().contains("混合型") || mate.getFundType().contains("债券型")) {
                holder.zd.setVisibility(View.VISIBLE);
                holder.zd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchActivity.this, DiagnosisResultActivity.class);
                        intent.putExtra("fundcode", mate.getFundCode());
                        intent.putExtra("fundname", mate.getFundName());
                        intent.putExtra("mianfei", "true");
                        startActivity(intent);
                    }
                });
            } else {
                holder.zd.setVisibility(View.GONE);
            }
            // "1" shows the marker and "0" hides it while keeping its space; any other value
            // leaves whatever visibility the recycled view already had.
            if (mate.getIsDX().equals("1")) {
                holder.isDX.setVisibility(View.VISIBLE);
            } else if (mate.getIsDX().equals("0")) {
                holder.isDX.setVisibility(View.INVISIBLE);
            }
            // Stores the tapped fund in the activity fields before the dialog and status request,
            // because the initFundStatus response reads those fields, not this row.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 基金代码
                    fundCode = mate.getFundCode();
                    // 基金简称
                    fundName = mate.getFundName();
                    showProgressDialog();
                    initFundStatus(fundCode);
                }
            });

            return convertView;
        }

        /**
         * Cached child views kept in the row's tag, so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView fundcode;
            TextView fundname;
            TextView zd;
            LinearLayout layout;
            TextView number;
            TextView isDX;
        }
    }

    /**
     * Binds searchList rows with name, code, a favourite icon and alternating background; every
     * bind also asks the server whether that fund is in the user's favourites.
     */
    private class MyAdapters extends BaseAdapter {

        List<HotSearch> list;


        public MyAdapters(List<HotSearch> list) {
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchActivity.this)
                        .inflate(R.layout.new_search_item2, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.fundcode = (TextView) convertView
                        .findViewById(R.id.code);
                holder.flag = (ImageView) convertView.findViewById(R.id.flag);
                holder.itemView = (LinearLayout) convertView.findViewById(R.id.itemView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HotSearch hotSearch = list.get(position);
            holder.name.setText(hotSearch.getFundName());
            holder.fundcode.setText(hotSearch.getFundCode());
            // A new GET_ZIXUAN request goes out on every bind, so scrolling back to a row requests
            // it again; the reply writes into the holder captured at bind time.
            RequestParams params = new RequestParams(SearchActivity.this);
            params.put("UserName", App.getContext().getMobile());
            // The fund code is read back from the text view set just above, so it matches this
            // row's HotSearch.
            params.put("FundCode", holder.fundcode.getText().toString().trim());
            params.put("custno", App.getContext().getCustno());
            execApi(ApiType.GET_ZIXUAN, params, new OnDataReceivedListener() {
                @Override
                public void onReceiveData(ApiType apiType, String response) {

                    // Null or empty replies leave the icon as it was.
                    if (response != null && !response.equals("")) {
                        try {
                            String result = XMLUtils.xmlReturn(response, SearchActivity.this);
                            List<IfOptional> ifOptionals = JSON.parseArray(result, IfOptional.class);
                            // Only the first element is used; "1" shows the shoucang icon and
                            // anything else shows weishoucang. An empty array throws on get(0),
                            // and the empty catch ignores it.
                            String IfOptional = ifOptionals.get(0).getIfOptional();
                            if (IfOptional.equals("1")) {
                                holder.flag.setImageResource(R.drawable.shoucang);
                                flag1 = "取消";
                            } else {
                                holder.flag.setImageResource(R.drawable.weishoucang);
                                flag1 = "添加";
                            }
                        } catch (Exception e) {
                        }
                    }

                }
            });

            // Same alternating background as MyAdapter: itemGrey on even positions, white on odd
            // ones.
            if(position%2==0){
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.itemGrey));
            }else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            return convertView;
        }

        /**
         * Cached row views kept in the tag so recycled rows skip the lookups.
         */
        class ViewHolder {
            TextView fundcode;
            TextView name;
            ImageView flag;
            LinearLayout itemView;

        }
    }

}
