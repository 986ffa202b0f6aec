/*
 * Shows research and news articles in three categories chosen by top tabs, whose node IDs are 28,
 * 29 and 30. initData fetches one page of ten items for a category. It parses the response through
 * XMLUtils into a JSON "List" and appends the items to consultations, the same list MyAdapter
 * renders. The fields page, nodeID, consultations and adapter are shared between the tab handlers,
 * the network callbacks and the list's refresh and load-more listeners. Every callback works on
 * the UI thread and drops responses for a category that is no longer selected. Tapping a row opens
 * WebActivity, and the top-right view opens article search.
 */
package com.telratro.myfund.myfund.consultation;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Consultation;
import com.telratro.myfund.myfund.home.SearchArticleActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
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
 * 资讯研报
 */
public class ConsultationActivity extends BaseActivity {
    private TextView zhsj_tv, zhsj_tv2;
    private RelativeLayout zhsj_relative;
    private TextView gmyb_tv, gmyb_tv2;
    private RelativeLayout gmyb_relative;
    private TextView smyb_tv, smyb_tv2;
    private RelativeLayout smyb_relative;
    public CustomListView listview_fundchaoshi;
    /**
     * MyAdapter holds this same list, so clearing it or adding to it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<Consultation> consultations = new ArrayList<Consultation>();
    private MyAdapter adapter;
    /**
     * Zero-based page index sent with each request. Load-more increments it, tab switches and
     * onResponse's refresh listener reset it, and a failed request rolls it back.
     */
    private int page = 0;
    /**
     * The category currently on screen. Callbacks compare their own nodeID with this value to
     * discard stale results.
     */
    private int nodeID = 28;
    /**
     * Comes from the "Flag" extra and defaults to 1. A value of 2 switches to the third tab after
     * the first successful load, then it is set to 0 so that happens only once.
     */
    private int flag = 1;
    private LinearLayout ll_top_layout_right_view;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_consultation);
        flag = getIntent().getIntExtra("Flag", 1);
    }

    @Override
    protected void initViews() {

        setTitle("资讯研报");

        //初始化顶部栏目
        zhsj_tv = ((TextView) findViewById(R.id.zhsj_tv));
        zhsj_tv2 = ((TextView) findViewById(R.id.zhsj_tv2));
        zhsj_relative = ((RelativeLayout) findViewById(R.id.zhsj_relative));
        gmyb_tv = ((TextView) findViewById(R.id.gmyb_tv));
        gmyb_tv2 = ((TextView) findViewById(R.id.gmyb_tv2));
        gmyb_relative = ((RelativeLayout) findViewById(R.id.gmyb_relative));
        smyb_tv = ((TextView) findViewById(R.id.smyb_tv));
        smyb_tv2 = ((TextView) findViewById(R.id.smyb_tv2));
        smyb_relative = ((RelativeLayout) findViewById(R.id.smyb_relative));
        listview_fundchaoshi = ((CustomListView) findViewById(R.id.listview_fundchaoshi));

        ll_top_layout_right_view = (LinearLayout) findViewById(R.id.ll_top_layout_right_view);
        // The view is made visible here, and its id is handled by the search case in onViewClick.
        ll_top_layout_right_view.setVisibility(View.VISIBLE);

        // Each of these tab ids has its own case in onViewClick.
        findViewAddListener(R.id.zhsj_relative);
        findViewAddListener(R.id.gmyb_relative);
        findViewAddListener(R.id.smyb_relative);

        // First load is category 28, page 0. ListViewResh installs a refresh listener that
        // onResponse replaces with its own once a page arrives.
        initData(nodeID);
        ListViewResh();
    }

    private void initData(final int nodeID) {

        // For the first load the query is nodeID=28, pageNum=10, page=0.
        Map<String, String> params = new HashMap<>();
        params.put("nodeID", nodeID + "");
        params.put("pageNum", "10");
        params.put("page", page + "");
        // Captures the page this request asked for, so the failure handler can tell whether page
        // has changed since.
        final int requestedPage = page;
        OkHttp3Util.doGet2(Url_8484.getYanBaoListNew, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the dialog is dismissed, the list's refresh and load-more indicators
                // are completed and the page index goes back so the same page is asked for again.
                disMissDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listview_fundchaoshi.onRefreshComplete();
                        listview_fundchaoshi.onLoadMoreComplete();
                        // Roll back only if the same category and page are still current. For
                        // example, load-more moves page from 1 to 2, the request fails and page
                        // returns to 1, so the next load-more asks for 2 again. A tab switch
                        // meanwhile changes nodeID, so nothing is rolled back.
                        if (nodeID == ConsultationActivity.this.nodeID && page == requestedPage && page > 0) {
                            page--;
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, and only the resulting string is handed
                // to the UI thread.
                final String json = response.body().string();
                Log.d("wdnmd", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the user switched tabs while this request was in flight, the result
                        // belongs to the old category and is dropped. For example, after
                        // requesting 28 and then tapping the second tab, the response for 28 is
                        // ignored.
                        if (nodeID != ConsultationActivity.this.nodeID) {
                            return;
                        }
                        try {
                            listview_fundchaoshi.onRefreshComplete();
                            listview_fundchaoshi.onLoadMoreComplete();
                            // A literal "[]" body counts as an empty page. The indicators stop and
                            // the adapter refreshes, but nothing is appended, page is not rolled
                            // back and the listeners are not reinstalled.
                            if (json.equals("[]")) {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                return;
                            }
                            // The raw body goes through XMLUtils.xmlReturn, and the result must be
                            // a JSON object whose "List" array holds the articles.
                            String result = XMLUtils.xmlReturn(json, ConsultationActivity.this);
                            JSONArray list = new JSONObject(result).getJSONArray("List");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject item = list.getJSONObject(i);
                                Consultation consultation = new Consultation();
                                // getString throws JSONException when a key is missing. That ends
                                // the loop, and items added before the bad one stay in
                                // consultations.
                                consultation.setAddDate(item.getString("AddDate"));
                                consultation.setTitle(item.getString("Title"));
                                consultation.setImageUrl(item.getString("ImageUrl"));
                                consultation.setUrl(item.getString("Url"));
                                consultation.setSummary(item.getString("Summary"));
                                Log.d("wdnmd", item.getString("Summary"));
                                consultations.add(consultation);
                            }
                            // The adapter is created on the first successful page and reused
                            // afterwards, because it already points at consultations.
                            if (adapter == null) {
                                adapter = new MyAdapter(consultations);
                                listview_fundchaoshi.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Listeners are reinstalled on each successful response and capture
                            // this request's nodeID, which the guard above guarantees is current.
                            listview_fundchaoshi.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // 页数加一
                                    page++;
                                    // 去网络获取最新的数据
                                    initData(nodeID);
                                }
                            });
                            listview_fundchaoshi.setOnRefreshListener(new CustomListView.OnRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    // Refresh restarts from page 0 with an empty list, then
                                    // reloads the current category.
                                    page = 0;
                                    consultations.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    initData(nodeID);
                                }
                            });

                            // Runs after the first page has been handled, so the third tab is
                            // selected only once data has arrived.
                            if (flag == 2) {
                                smyb_relative.performClick();
                                flag = 0;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


            }
        });
    }


    /**
     * Installs the refresh listener used before any data arrives. It clears the list, sets page to
     * 1 and requests category 28.
     */
    private void ListViewResh() {
        listview_fundchaoshi.onRefreshComplete();
        listview_fundchaoshi.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 集合数据清空
                consultations.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // 页数初始化为1
                page = 1;
                // 请求网络获取数据
                initData(28);
            }
        });

    }

    @Override
    protected void onViewClick(View v) {

        switch (v.getId()) {

            case (R.id.ll_top_layout_right_view):
                startActivity(new Intent(this, SearchArticleActivity.class));
                break;
            // Each tab case shows its own underline, colours its own label, resets page and
            // nodeID, clears the list and loads its category.
            case R.id.zhsj_relative:
                zhsj_tv2.setVisibility(View.VISIBLE);
                gmyb_tv2.setVisibility(View.GONE);
                smyb_tv2.setVisibility(View.GONE);
                zhsj_tv.setTextColor(getResources().getColor(R.color.time));
                gmyb_tv.setTextColor(getResources().getColor(R.color.text_black));
                smyb_tv.setTextColor(getResources().getColor(R.color.text_black));
                // page and nodeID change before initData, so the new request carries them and late
                // responses for the previous category fail the nodeID check.
                page = 0;
                nodeID = 28;
                consultations.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                initData(28);
                break;
            case R.id.gmyb_relative:
                zhsj_tv2.setVisibility(View.GONE);
                gmyb_tv2.setVisibility(View.VISIBLE);
                smyb_tv2.setVisibility(View.GONE);
                gmyb_tv.setTextColor(getResources().getColor(R.color.time));
                zhsj_tv.setTextColor(getResources().getColor(R.color.text_black));
                smyb_tv.setTextColor(getResources().getColor(R.color.text_black));
                nodeID = 29;
                page = 0;
                consultations.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                initData(29);
                break;
            case R.id.smyb_relative:
                zhsj_tv2.setVisibility(View.GONE);
                gmyb_tv2.setVisibility(View.GONE);
                smyb_tv2.setVisibility(View.VISIBLE);
                smyb_tv.setTextColor(getResources().getColor(R.color.time));
                gmyb_tv.setTextColor(getResources().getColor(R.color.text_black));
                zhsj_tv.setTextColor(getResources().getColor(R.color.text_black));
                nodeID = 30;
                page = 0;
                consultations.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                initData(30);
                break;
            default:
                break;
        }

    }

    /**
     * Renders the shared consultations list. Positions index directly into it, so getItemId is
     * just the position.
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

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated only when no recycled view is offered, and recycled rows reuse
            // the holder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ConsultationActivity.this, R.layout.consultation_item, null);
                holder.image = ((ImageView) convertView.findViewById(R.id.iamge));
                holder.title = ((TextView) convertView.findViewById(R.id.title));
                holder.time = ((TextView) convertView.findViewById(R.id.time));
                holder.software = convertView.findViewById(R.id.software);
                holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                convertView.setTag(holder);
            } else {
                holder = ((ViewHolder) convertView.getTag());
            }
            final Consultation consultation = consultations.get(position);
            holder.time.setText(consultation.getAddDate());

            // Title and summary are joined with a newline. For title "Fund" and summary "Up" the
            // text is "Fund\nUp", with a 14dip dark span over [0,4) and a 12dip light span over
            // [4,7), which includes the newline.
            SpannableString styledText = new SpannableString(consultation.getTitle() + "\n" + consultation.getSummary());
            //字号（单位为dip）
            styledText.setSpan(new AbsoluteSizeSpan(14, true), 0, consultation.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new AbsoluteSizeSpan(12, true), consultation.getTitle().length(), (consultation.getTitle() + "\n" + consultation.getSummary()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //颜色
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, consultation.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#BBBBBB")), consultation.getTitle().length(), (consultation.getTitle() + "\n" + consultation.getSummary()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(styledText);
            // Glide loads the image asynchronously into the row's ImageView.
            Glide.with(ConsultationActivity.this).load(consultation.getImageUrl()).into(holder.image);
            // The separator is hidden only on the last row. It is reset on every bind because a
            // recycled view keeps its old visibility.
            if (position == consultations.size() - 1) {
                holder.software.setVisibility(View.GONE);
            } else {
                holder.software.setVisibility(View.VISIBLE);
            }
            // The listener is set on every bind so it captures this row's consultation, not one
            // from an earlier use of the recycled view.
            holder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ConsultationActivity.this, WebActivity.class);
                    intent.putExtra("title", "资讯研报");
                    intent.putExtra("titles", consultation.getTitle());
                    intent.putExtra("Url", consultation.getUrl());
                    intent.putExtra("picturess", consultation.getImageUrl());
                    // Summaries of 41 or more characters are cut to their first 40, so a
                    // 50-character summary sends 40 and a 40-character one is sent whole.
                    if (consultation.getSummary().length() >= 41) {
                        intent.putExtra("Summary", consultation.getSummary().substring(0, 40));
                    } else {
                        intent.putExtra("Summary", consultation.getSummary());
                    }
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so they are found only once per inflated row.
         */
        class ViewHolder {
            TextView time, title;
            ImageView image;
            View software;
            LinearLayout linear;
        }
    }
}
