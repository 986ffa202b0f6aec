/*
 * Searches articles by keyword and shows the matches as a paged list whose titles have the keyword
 * highlighted. A search starts from a key passed in the launching intent, the keyboard's search or
 * Enter action, or the search icon. Each search goes through GetArticles, which requests one page
 * of ten results and fills the shared consultations list on the UI thread. The adapter reads that
 * same list. The page field decides whether a response replaces the list or is appended to it, and
 * is changed by new searches, refresh and load-more. Tapping a row opens WebActivity with the
 * article's title and URL.
 */
package com.telratro.myfund.myfund.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Consultation;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.ResourcesUtils;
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
import org.json.JSONObject;

public class SearchArticleActivity extends BaseActivity {

    public CustomListView listview_fundchaoshi;
    private MyAdapter adapter1;
    /**
     * Owned by the activity and handed by reference to MyAdapter, so clearing or adding here is
     * what the list displays once notifyDataSetChanged runs.
     */
    private List<Consultation> consultations = new ArrayList<>();
    private EditText editText;
    private ImageView img_search;
    private LinearLayout layout_title_search;
    /**
     * Zero-based page index sent as the "page" parameter. It must be set before GetArticles is
     * called, because the request and the replace-or-append choice both read it.
     */
    private int page;
    private String key;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_search_article);
    }

    @Override
    protected void initViews() {
        layout_title_search = (LinearLayout) findViewById(R.id.layout_title_search);
        listview_fundchaoshi = (CustomListView) findViewById(R.id.listview_fundchaoshi);
        img_search = (ImageView) findViewById(R.id.img_search);
        editText = (EditText) findViewById(R.id.et_main_search);
        editText.setHint("输入要搜索的内容");
        editText.setTextColor(Color.parseColor("#FFFFFF"));
        // When the launching intent carries a key, the search runs at once with page still at its
        // default of 0, so the first response fills the list.
        key = getIntent().getStringExtra("key");
        if (key != null) {
            editText.setText(key);
            GetArticles(key);
        }
        findViewAddListener(R.id.img_delete);
        findViewAddListener(R.id.img_search);
        layout_title_search.setVisibility(View.VISIBLE);
        // The hide request is issued after the show request, so the keyboard is asked to end up
        // hidden when the screen opens.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                Log.e("当前搜索框状态3", "onEditorAction: " + keyEvent);
                // && binds tighter than ||, so the search runs on the IME search action, or on an
                // Enter key-down event. keyEvent is checked for null because IME actions can
                // arrive without an event.
                if (i == EditorInfo.IME_ACTION_SEARCH || keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    String info = editText.getText().toString().trim();
                    page = 0;
                    GetArticles(info);
                    hideKeyboard();
                }
                // Returning false marks the action as not consumed, so the editor's default
                // handling still runs after the search.
                return false;
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete:
                // Only the text is cleared; the results already shown stay in the list.
                editText.setText("");
                break;
            case R.id.img_search:
                page = 0;
                // Unlike the editor action, this passes the text untrimmed.
                GetArticles(editText.getText().toString());
                break;
        }
    }

    /**
     * Every occurrence of keyword in text gets its own colour span. For example, text "fund report
     * fund" with keyword "fund" gets spans at [0,4) and [12,16).
     */
    public static SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString spannableString = new SpannableString(text);
        // The keyword is user input, so it is matched literally
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Builds the query from msg, the current page and a fixed page size of 10. The callback runs
     * off the UI thread, so every view and list change is posted with runOnUiThread.
     */
    private void GetArticles(final String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("info", msg);
        map.put("page", page + "");
        map.put("pageNum", "10");
        OkHttp3Util.doGet2(Url_8484.getYanBao, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a network failure the dialog is dismissed and the exception message
                        // is shown. page is not rolled back, so a load-more that failed leaves
                        // page already advanced.
                        disMissDialog();
                        showToastCenter(e.getMessage());
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the callback thread before posting, because it can only
                // be consumed once.
                final String json = response.body().string();
                Log.e("文章搜索成功返回", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-success HTTP status shows a failure toast; the list and listeners
                        // are left unchanged.
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                // The refresh and load-more indicators are ended before parsing,
                                // so they stop even when parsing fails.
                                listview_fundchaoshi.onRefreshComplete();
                                listview_fundchaoshi.onLoadMoreComplete();
                                if (adapter1 != null) {
                                    adapter1.notifyDataSetChanged();
                                }
                                try {
                                    // The converted response must be a JSON object with a "List"
                                    // array. Each entry needs "Title" and "Url" strings, otherwise
                                    // the catch below ends the loop.
                                    String xmlReturn = XMLUtils.xmlReturn(json, SearchArticleActivity.this);
                                    JSONObject object = new JSONObject(xmlReturn);
                                    JSONArray array = object.getJSONArray("List");
                                    if (array.length() != 0 || page == 0) {
                                        // The shown list is updated when the page has entries, or
                                        // on page 0 so a search with no match shows nothing. An
                                        // empty later page, or one that fails to parse, leaves the
                                        // previous results on screen. The first page replaces the
                                        // list; later pages are appended to it.
                                        if (page == 0) {
                                            consultations.clear();
                                        }
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject obj = array.getJSONObject(i);
                                            Consultation consultation = new Consultation();
                                            consultation.setTitle(obj.getString("Title"));
                                            consultation.setUrl(obj.getString("Url").replaceAll("\\\\", ""));
                                            consultations.add(consultation);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The adapter is created on the first response and bound to the
                                // same consultations list. Later responses only notify it.
                                if (adapter1 == null) {
                                    adapter1 = new MyAdapter(consultations);
                                    listview_fundchaoshi.setAdapter(adapter1);
                                } else {
                                    adapter1.notifyDataSetChanged();
                                }
                                // Both listeners are registered again on every successful response
                                // and capture msg, so load-more and refresh repeat the query of
                                // the latest response.
                                listview_fundchaoshi.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        // The page number is advanced before the request. It
                                        // starts at 0 as the field default and is reset by a new
                                        // search and by refresh.
                                        page++;
                                        GetArticles(msg);
                                    }
                                });
                                listview_fundchaoshi.setOnRefreshListener(new CustomListView.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        // Refresh restarts from page 0; the list is replaced when
                                        // the first page arrives.
                                        page = 0;
                                        GetArticles(msg);
                                    }
                                });
                            }
                        } else {
                            showToast("提交失败");
                        }
                        // Reached for both the success and failure branches of the status check,
                        // including a response with an empty body.
                        disMissDialog();
                    }
                });

            }
        });
    }

    /**
     * Reads the list it was constructed with, which is the activity's consultations list, so
     * changes to that list show after a notify.
     */
    class MyAdapter extends BaseAdapter {
        List<Consultation> consultations;

        public MyAdapter(List<Consultation> consultations) {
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
            // The id is the row position; there is no separate article id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated only when no recycled view is supplied. The ViewHolder is stored
            // in the tag so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(SearchArticleActivity.this, R.layout.article_item, null);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Consultation consultation = consultations.get(position);
            // The highlight uses the search box's current trimmed text, not the query that fetched
            // the rows, so editing the box changes the highlight on rows that are rebound.
            SpannableString matcherSearchTitle = matcherSearchText(ResourcesUtils.getColor(SearchArticleActivity.this, R.color.blueLine), consultation.getTitle(), editText.getText().toString().trim());
            holder.text.setText(matcherSearchTitle);
            // The click listener is set on every bind, so a recycled row opens the article now
            // bound to it rather than the one it showed before.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SearchArticleActivity.this, WebActivity.class);
                    // WebActivity gets a fixed page title, plus the article title and cleaned URL
                    // under the keys "titles" and "Url".
                    intent.putExtra("title", "资讯研报");
                    intent.putExtra("titles", consultation.getTitle());
                    intent.putExtra("Url", consultation.getUrl());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView text;
            LinearLayout ll;
        }

    }
}
