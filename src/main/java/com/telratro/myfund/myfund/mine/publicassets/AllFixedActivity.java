/*
 * Shows the signed-in customer's fixed-investment plans as a searchable list, with summary figures
 * for the total plan assets and the next deduction. initViews shows a progress dialog and calls
 * initData, which posts the customer number and fills the full list `results`. filterData then
 * copies the matching plans into `resultss` and binds a fresh MyAdapter_a to the list. The `need`
 * string is shared state: tapping a row's detail area sets it to "不需要", so that onResume reloads
 * the list after the user returns. The "banklist" entry of the dynamic config map decides whether
 * the bank-card link is shown.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telratro.myfund.App;
import com.telratro.myfund.ConfigBean;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTManageSearchResult;
import com.telratro.myfund.beans.DTSearchResult;
import com.telratro.myfund.beans.mine.Administration;
import com.telratro.myfund.myfund.buys.FreshNewFundDingTouActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.ui.DealDTActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DataConversion;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.CustomListView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Screen for managing fixed-investment plans. BaseActivity calls setContentView and initViews, and
 * routes clicks on views registered through findViewAddListener to onViewClick.
 */
public class AllFixedActivity extends BaseActivity {


    private List<DTManageSearchResult> result1 = new ArrayList<>();
    private List<DTManageSearchResult> result2 = new ArrayList<>();
    private int pageIndex = 1;

    private ListView list_dtmanage_list1vs;
    private ByteArrayInputStream tInputStringStream;
    private String msg;
    private Dialog dialog;
    private EditText wenzi;
    private TextView no_dtjh;
    private com.telratro.myfund.utils.Dialog dialog1;
    private View inflate1;
    private String sessionId;
    private String risklevel;
    private TextView total_assets, nextinvestday, nextinvesttotalamount;
    private int flag = 1;
    private int flags = 1;
    private Dialog dialog2;
    /**
     * Reload flag compared by string value. "不需要" makes onResume reload the list, and any other
     * value skips the reload. Only the new-plan button puts it back to "需要", so once it is set,
     * every later resume reloads.
     */
    private String need = "需要";
    private List<DTManageSearchResult> results1;
    private CustomListView list_dtmanage_list1vs2;
    /**
     * Full plan list from the last successful load. It is cleared at the start of each initData
     * call and never filtered in place.
     */
    private List<Administration> results = new ArrayList<Administration>();
    /**
     * Subset of `results` that matches the search text. filterData clears it and refills it on
     * every call, and the current adapter holds a reference to it.
     */
    private List<Administration> resultss = new ArrayList<Administration>();
    private MyAdapter_a myAdapter_a;
    /**
     * Plans parsed from the most recent response. They are appended to `results` and otherwise not
     * read.
     */
    private List<Administration> administrations;
    private TextView banklist_show_info;

    /**
     * Dynamic config taken from DynamicLinkUtil at init. Only its "banklist" entry is read here:
     * the share title controls visibility and the remarks text sets the label.
     */
    private Map<String, ConfigBean> getConfigMap;

    /**
     * 设置页面layout
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_all_fixed3);
    }

    /**
     * 初始化页面控件
     */
    @Override
    protected void initViews() {
        setTitle("定投管理");
        // Session id and risk level are captured once here and later passed to the new-plan
        // screen. The fund page instead reads the session id again at click time.
        sessionId = App.getContext().getSessionid();
        risklevel = App.getContext().getRisklevel();

        // Can be null. onResume checks for that, while filterData and initData rely on the
        // surrounding try/catch when the map or its "banklist" entry is missing.
        getConfigMap = DynamicLinkUtil.getInstance().getConfigMap();

        list_dtmanage_list1vs = findViewById(R.id.list_dtmanage_list1vs);
        banklist_show_info = findViewById(R.id.banklist_show_info);
        total_assets = findViewById(R.id.total_assets);
        nextinvestday = findViewById(R.id.nextinvestday);
        nextinvesttotalamount = findViewById(R.id.nextinvesttotalamount);

        wenzi = findViewById(R.id.wenzi);
        no_dtjh = findViewById(R.id.no_dtjh);

        findViewAddListener(R.id.tv_text_main_publish);
        findViewAddListener(R.id.stop_manager);
        findViewAddListener(R.id.new_FixedInvestment);
        findViewAddListener(R.id.banklist_show_info);
        // The progress dialog opened here is dismissed from the request callbacks in initData, on
        // success, on failure and on a parse error alike.
        showProgressDialog();
        initData();

        findViewById(R.id.iv_mainactivity_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registered after the load has started. Text typed before the response arrives is still
        // applied, because initData ends by calling filterData with the current search text.
        wenzi.addTextChangedListener(textWatcher);

    }

    /**
     * Filters on both beforeTextChanged and onTextChanged. The first call sees the text before the
     * edit and the second sees the new text, so the list that remains reflects the new text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            filterData(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            filterData(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Rebuilds `resultss` from `results` and rebinds the list. A blank or whitespace-only filter
     * keeps every plan. Otherwise a plan is kept when its fund code or fund name contains the
     * text; the match is case-sensitive, so "001" keeps code "110011". An empty result shows the
     * no-plans message in place of the list.
     */
    public void filterData(String filterStr) {

        resultss.clear();

        if (StringUtils.isTrimEmpty(filterStr)) {
            resultss.addAll(results);
        } else {
            for (int i = 0; i < results.size(); i++) {
                Administration contacts = results.get(i);
                // Assumes every plan has a non-null fund code and name. Otherwise contains throws
                // here, and that exception is not caught inside this method.
                if (contacts.getFundcode().contains(filterStr) || contacts.getFundname().contains(filterStr)) {
                    resultss.add(contacts);
                }
            }
        }

        if (resultss.size() > 0) {
            no_dtjh.setVisibility(View.GONE);
            list_dtmanage_list1vs.setVisibility(View.VISIBLE);
            // A new adapter is created on each keystroke rather than updating the old one.
            // notifyDataSetChanged right after setAdapter only forces a redraw.
            myAdapter_a = new MyAdapter_a(resultss);
            list_dtmanage_list1vs.setAdapter(myAdapter_a);

            myAdapter_a.notifyDataSetChanged();

            try {
                // requireNonNull turns a missing "banklist" entry into an exception, and the catch
                // then hides the link. A present entry with a blank share title leaves the current
                // visibility unchanged.
                if (!StringUtils.isTrimEmpty(Objects.requireNonNull(getConfigMap.get("banklist")).getShareTitle())) {
                    banklist_show_info.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                banklist_show_info.setVisibility(View.GONE);
            }
        } else {
            no_dtjh.setVisibility(View.VISIBLE);
            no_dtjh.setText("暂无定投计划");
            list_dtmanage_list1vs.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Loads the plan list and summary from the administration endpoint. The work starts on a new
     * thread, and every view change happens inside runOnUiThread, because the OkHttp callbacks may
     * arrive off the UI thread.
     */
    private void initData() {
        wenzi.setEnabled(true);
        // Cleared before the request so that a reload from onResume does not append a second copy
        // of the plans. Until the response arrives, the list still shows the old adapter contents.
        results.clear();
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("custno", App.getContext().getCustno());
                    OkHttp3Util.postJson(Url.administration, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                                            "initData", "onFailure");

                                    // A network failure resets the summary to the empty state.
                                    // `results` stays empty because of the clear above.
                                    request_was_aborted();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read on the callback thread before switching to the UI
                            // thread. A response body can be consumed only once, and string()
                            // performs I/O.
                            final String json = response.body().string();
                            Log.e("==定投管理列表成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // The raw body passes through XMLUtils.xmlReturn
                                            // before fastjson parses it. The result must be a JSON
                                            // object with a boolean "success". If that field is
                                            // missing, getBoolean returns null, unboxing throws,
                                            // and the catch below shows the empty state.
                                            String s = XMLUtils.xmlReturn(json, AllFixedActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject j = com.alibaba.fastjson.JSONObject.parseObject(s);
                                            if (j.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data1 = j.getJSONObject("data");
                                                if (data1 != null) {
                                                    JSONArray details = data1.getJSONArray("details");
                                                    administrations = com.alibaba.fastjson.JSONObject.parseArray(details.toJSONString(), Administration.class);

                                                    results.addAll(administrations);

                                                    // Persists the number of loaded plans under the
                                                    // "setting" account store with key "DTCount", so the
                                                    // stored value is 0 when the response has no
                                                    // details.
                                                    UserAccounts.SaveAccount(AllFixedActivity.this, "setting", "DTCount", String.valueOf(results.size()));

                                                    if (results.size() > 0) {

                                                        no_dtjh.setVisibility(View.GONE);
                                                        list_dtmanage_list1vs.setVisibility(View.VISIBLE);
                                                        try {
                                                            // Same "banklist" visibility rule as in filterData.
                                                            // The link is shown only when there are plans and a
                                                            // non-blank share title.
                                                            if (!StringUtils.isTrimEmpty(Objects.requireNonNull(getConfigMap.get("banklist")).getShareTitle())) {
                                                                banklist_show_info.setVisibility(View.VISIBLE);
                                                            }
                                                        } catch (Exception e) {
                                                            banklist_show_info.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        no_dtjh.setVisibility(View.VISIBLE);
                                                        no_dtjh.setText("您没有进行中的定投计划");
                                                        list_dtmanage_list1vs.setVisibility(View.GONE);
                                                    }

                                                    // Bound to the full list first. The filterData call
                                                    // at the end of this block then replaces this
                                                    // adapter with one over the filtered subset.
                                                    myAdapter_a = new MyAdapter_a(results);
                                                    list_dtmanage_list1vs.setAdapter(myAdapter_a);
                                                    myAdapter_a.notifyDataSetChanged();

                                                    disMissDialog();

                                                    // The summary comes from a separate "details2"
                                                    // object. If it is absent, the exception falls to
                                                    // the catch, which calls request_was_aborted and
                                                    // hides the list that was just bound.
                                                    com.alibaba.fastjson.JSONObject details2 = data1.getJSONObject("details2");
                                                    String nextInvestDay = details2.getString("nextinvestday");
                                                    String nextInvestTotalAmount = details2.getString("nextinvesttotalamount");
                                                    String totalPlanProperty = details2.getString("totalplanpoperty");

                                                    Log.e("返回日期为", "run: " + nextInvestDay);

                                                    // Converts the next-investment date between the two
                                                    // DateUtil patterns. The converted value is shown
                                                    // only in the non-placeholder branch below.
                                                    String date2 = DateUtil.dateConvertion(nextInvestDay,
                                                            DateUtil.DatePattern.ONLY_DAY2,
                                                            DateUtil.DatePattern.ONLY_DAY);
                                                    Log.e("返回日期为", "run: " + date2);

                                                    // An all-zero date "00000000" together with the
                                                    // amount "0.000000" means no deduction is scheduled.
                                                    // In that case the day shows "--" and the amount
                                                    // "0.00", while the total assets are still formatted
                                                    // from the response.
                                                    if (nextInvestDay != null && nextInvestDay.equals("00000000") && nextInvestTotalAmount.equals("0.000000")) {
                                                        nextinvestday.setText("--");
                                                        StringUtils.setNotNullText(total_assets, DataConversion.getDecimal4(totalPlanProperty), "0.00");
                                                        nextinvesttotalamount.setText("0.00");
                                                    } else {
                                                        // The third argument of setNotNullText is the
                                                        // fallback text, so a null converted date shows
                                                        // "--".
                                                        StringUtils.setNotNullText(nextinvestday, date2, "--");
                                                        StringUtils.setNotNullText(total_assets, DataConversion.getDecimal4(totalPlanProperty), "0.00");
                                                        StringUtils.setNotNullText(nextinvesttotalamount, DataConversion.getDecimal4(nextInvestTotalAmount), "0.00");
                                                    }

                                                    String s1 = wenzi.getText().toString().trim();
                                                    // Re-applies the current search text to the fresh
                                                    // `results`. As a result, a reload keeps the user's
                                                    // filter.
                                                    filterData(s1);

                                                } else {
                                                    request_was_aborted();
                                                }
                                            } else {
                                                disMissDialog();
                                                showToastCenter(j.getString("message"));

                                                request_was_aborted();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                                                    "initData", "onResponse");
                                            request_was_aborted();
                                        }
                                    } else {
                                        request_was_aborted();
                                    }
                                    // Dismisses the dialog again on every path, including the
                                    // failure branches that did not dismiss it earlier.
                                    disMissDialog();
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    // Catches only errors raised while the request is being built or posted on
                    // this thread. Exceptions inside the callbacks are handled there.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                            "initData", "error");
                }
            }
        }.start();
    }

    /**
     * Puts the summary and list into the no-plans state. It leaves `results` and `resultss`
     * untouched, so a later filterData call can show the list again.
     */
    public void request_was_aborted() {
        nextinvestday.setText("--");
        nextinvesttotalamount.setText("0.00");
        total_assets.setText("0.00");
        no_dtjh.setVisibility(View.VISIBLE);
        no_dtjh.setText("您没有进行中的定投计划");
        list_dtmanage_list1vs.setVisibility(View.GONE);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.banklist_show_info:
                startActivity(new Intent(this, MyBankCard.class));
                break;
            case R.id.new_FixedInvestment:
                // Resetting to "需要" stops onResume from reloading when the user returns from
                // creating a plan.
                need = "需要";
                Intent intent = new Intent(this, DealDTActivity.class);
                intent.putExtra("sessionId", sessionId);
                // Passes the risk level captured in initViews, not a value read again at click
                // time.
                intent.putExtra("CustomRiskLevel", risklevel);
                startActivity(intent);
                break;
            case R.id.stop_manager:
                // Stopped plans are shown on their own screen, so this list is not reloaded after
                // visiting it.
                startActivity(new Intent(this, TerminatedActivity.class));
                break;
        }
    }

    private void initDataFixed(final DTManageSearchResult ress) {
        String notce = ress.getFundcode();

        Map<String, String> map = new HashMap<String, String>();
        map.put("condition", notce);
        String url2 = Url.GET_DTSEARCHTWO;
        map.put("sessionId", App.getContext().getSessionid());
        OkHttp3Util.doGet2(url2, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                                "initDataFixed", "onFailure");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    private List<DTSearchResult> resultss;

                    @Override
                    public void run() {

                        if (json != null && !json.equals("")) {

                            String singleResult = XMLUtils.xmlReturn(json, AllFixedActivity.this);
                            try {
                                System.out.println("<><><><><><><><><>" + singleResult);
                                if (singleResult.equals("[]")) {
                                    showToast("您好，本只基金不支持定投");
                                } else {
                                    resultss = JSON.parseArray(singleResult, DTSearchResult.class);
                                    DTSearchResult DTSearchResult = resultss.get(0);

                                    Intent intent = new Intent(AllFixedActivity.this, FreshNewFundDingTouActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("sessionId", sessionId);
                                    bundle.putSerializable("DTManageSearchResult", ress);
                                    bundle.putSerializable("DTSearchResult", DTSearchResult);
                                    bundle.putString("CustomRiskLevel", App.getContext().getRisklevel());
                                    bundle.putString("flag", "1");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    result2.clear();
                                    need = "不需要";

                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                                        "initDataFixed", "onResponse");
                            }

                            disMissDialog();
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume after creation, `need` is still "需要", so the initial load from
        // initViews is not repeated. After a row's detail page is opened, each later resume shows
        // the dialog and reloads.
        if (need.equals("不需要")) {
            showProgressDialog();
            initData();
        }

        // The link text and visibility are refreshed on every resume. Before the first load
        // finishes, `results` is empty, so the link stays hidden until initData or filterData
        // shows it.
        if (getConfigMap != null && getConfigMap.size() > 0) {
            if (getConfigMap.containsKey("banklist")) {
                ConfigBean cb = getConfigMap.get("banklist");
                if (cb == null) {
                    // A "banklist" key mapped to null leaves the link exactly as it was.
                    return;
                }
                // Non-blank remarks replace the link label. Blank remarks keep the text from the
                // layout.
                if (!StringUtils.isTrimEmpty(cb.getRemarks())) {
                    banklist_show_info.setText(cb.getRemarks());
                }

                // Checks the full list `results` rather than the filtered `resultss`. The link can
                // therefore be visible while the search shows no matches.
                if (results.size() > 0 && !StringUtils.isTrimEmpty(cb.getShareTitle())) {
                    banklist_show_info.setVisibility(View.VISIBLE);
                } else {
                    banklist_show_info.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds plan rows from the list reference it is given, without copying it. Changes to
     * `resultss` made later by filterData are seen by this adapter.
     */
    private class MyAdapter_a extends BaseAdapter {
        private List<Administration> data;

        public MyAdapter_a(List<Administration> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are list positions, so after filtering the ids do not identify a specific
            // plan.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycles row views: a new row is inflated and its child views are looked up only
            // once, and the holder stored in the tag is reused afterwards.
            if (convertView == null) {
                convertView = LayoutInflater.from(AllFixedActivity.this).inflate(R.layout.all_fixed_item, null, false);
                holder = new ViewHolder();

                holder.linear2 = (LinearLayout) convertView.findViewById(R.id.linear2);
                holder.linear1 = (LinearLayout) convertView.findViewById(R.id.linear1);


                holder.fundname = (TextView) convertView.findViewById(R.id.fundname);
                holder.fundcode = (TextView) convertView.findViewById(R.id.fundcode);
                holder.Under_confirmation = (TextView) convertView.findViewById(R.id.Under_confirmation);
                holder.plan = (TextView) convertView.findViewById(R.id.plan);
                holder.Days = (TextView) convertView.findViewById(R.id.Days);
                holder.profit = (TextView) convertView.findViewById(R.id.profit);

                holder.next_linear = (LinearLayout) convertView.findViewById(R.id.next_linear);
                holder.nextinvestamount = (TextView) convertView.findViewById(R.id.nextinvestamount);
                holder.nextinvestday = (TextView) convertView.findViewById(R.id.nextinvestday);


                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Administration administration = data.get(position);

            holder.fundcode.setText(administration.getFundcode());
            holder.fundname.setText(administration.getFundname());
            holder.plan.setText(administration.getCount());
            holder.Days.setText(administration.getDay());
            // Profit must be a numeric string. It is shown with two decimals in the default
            // locale, so "3.1" becomes "3.10".
            holder.profit.setText(String.format("%.2f", Double.parseDouble(administration.getProfit())));

            // Opening the detail page sets `need`, so this screen reloads on return and shows any
            // changes made to the plan there.
            holder.linear2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    need = "不需要";
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Administration", administration);
                    Intent intent = new Intent(AllFixedActivity.this, AllFixedInfoActivity.class);
                    intent.putExtras(bundle);
                    AllFixedActivity.this.startActivity(intent);
                }
            });


            // Opens the fund page using the session id read from the App context at click time,
            // together with this row's fund name and code.
            holder.linear1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AllFixedActivity.this, PublicFundActivity.class);
                    intent.putExtra("sessionId", App.getContext().getSessionid());
                    intent.putExtra("fundName", administration.getFundname());
                    intent.putExtra("fundCode", administration.getFundcode());
                    startActivity(intent);
                }
            });

            // Tt is parsed as an integer count of investments still being confirmed. For example,
            // "2" shows the label with 2 appended, and "0" hides it.
            if (Integer.parseInt(administration.getTt()) > 0) {
                holder.Under_confirmation.setVisibility(View.VISIBLE);
                holder.Under_confirmation.setText("定投确认中" + administration.getTt() + "笔");
            } else {
                holder.Under_confirmation.setVisibility(View.GONE);
            }
            try {
                String nextinvestday = administration.getNextinvestday();
                String nextinvestamount = administration.getNextinvestamount();
                // The next-deduction block is shown only when both the amount and the date parse
                // to positive numbers. The date "00000000" parses to 0 and hides the block. A null
                // or non-numeric value throws, and the catch also hides it.
                if (Double.parseDouble(nextinvestamount) > 0 && Double.parseDouble(nextinvestday) > 0) {
                    holder.next_linear.setVisibility(View.VISIBLE);
                    // The amount goes through DataConversion.getDecimal2, and the date is
                    // converted between the same two DateUtil patterns that are used for the
                    // summary.
                    holder.nextinvestamount.setText("下次扣款金额（元）：" + DataConversion.getDecimal2(Double.parseDouble(nextinvestamount)));
                    holder.nextinvestday.setText("下次扣款时间：" + DateUtil.dateConvertion(nextinvestday,
                            DateUtil.DatePattern.ONLY_DAY2, DateUtil.DatePattern.ONLY_DAY));

                } else {
                    holder.next_linear.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.next_linear.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Caches the child views of one row so that recycled rows skip the findViewById lookups.
         */
        class ViewHolder {

            LinearLayout linear2;
            LinearLayout linear1;


            TextView fundname, fundcode, Under_confirmation, plan, Days, profit;

            LinearLayout next_linear;
            TextView nextinvestamount, nextinvestday;
        }
    }


}
