/*
 * Shows a one-month ranking of funds whose title comes from the launching intent. initViews binds
 * the views and calls initlist, which picks the request type and posts it through getHotData. The
 * response's data array is split so that the first three entries go to top3list and the rest to
 * list, and setAdapter then fills the three fixed header rows and the RecyclerView. Tapping a
 * header detail link or a list row calls initFundStatus, which asks the server for the fund's
 * status and opens one of two fund pages depending on the returned code.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.CommonAdapter1;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.hotsearch.MDHot;
import com.telratro.myfund.myfund.home.SearchActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MDHotActivity extends BaseActivity {
    /**
     * Static, so every instance shares the same preferences handle and editor; initViews reassigns
     * both to the private "Setting" file each time it runs.
     */
    public static SharedPreferences sPreferences;
    public static SharedPreferences.Editor editor;

    private TextView syl, syl2, syl3, paimin1, paimin2, paimin3, fundcode, fundcode2, fundcode3, ckxq, ckxq2, ckxq3;
    private String title;
    private CommonAdapter1 adapter;
    /**
     * top3list holds at most the first three entries of the latest response and list holds the
     * remaining entries in server order; getHotData clears and refills both together.
     */
    public List<MDHot> top3list = new ArrayList<>();
    public List<MDHot> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private View finish;
    private View img_search;


    private View header;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_m_d_hot);

    }

    @Override
    protected void initViews() {

        syl = (TextView) findViewById(R.id.sly);
        syl2 = (TextView) findViewById(R.id.sly2);
        syl3 = (TextView) findViewById(R.id.sly3);

        paimin1 = (TextView) findViewById(R.id.paimin1);
        paimin2 = (TextView) findViewById(R.id.paimin2);
        paimin3 = (TextView) findViewById(R.id.paimin3);

        fundcode = (TextView) findViewById(R.id.fundcode);
        fundcode2 = (TextView) findViewById(R.id.fundcode2);
        fundcode3 = (TextView) findViewById(R.id.fundcode3);

        ckxq = (TextView) findViewById(R.id.ckxq);
        ckxq2 = (TextView) findViewById(R.id.ckxq2);
        ckxq3 = (TextView) findViewById(R.id.ckxq3);


        // The activity must be started with a "title" extra: it becomes part of the screen title
        // and initlist calls equals on it directly, so the extra cannot be left out.
        title = getIntent().getStringExtra("title");
        setTitle("近一月" + title);
        header = findViewById(R.id.header);
        recyclerView = (RecyclerView) findViewById(R.id.rvlist);
        // Nested scrolling is turned off on the list.
        recyclerView.setNestedScrollingEnabled(false);
        img_search = header.findViewById(R.id.ll_top_layout_right_view);
        finish = header.findViewById(R.id.ll_top_layout_left_view);
        sPreferences = getSharedPreferences("Setting", MODE_PRIVATE);
        editor = sPreferences.edit();
        img_search.setVisibility(View.VISIBLE);


        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  toSignIntent11 = new Intent( MDHotActivity.this, SearchActivity.class);
                startActivity(toSignIntent11);
            }
        });


        // Starts the network request; the header rows and the list stay unfilled until its
        // callback calls setAdapter.
        initlist();

        // Registers the three detail links, whose clicks are handled by the id switch in
        // onViewClick.
        findViewAddListener(R.id.ckxq);
        findViewAddListener(R.id.ckxq2);
        findViewAddListener(R.id.ckxq3);


    }
    /**
     * The title "买入热" sends type "2" and any other title sends type "1"; both branches then make
     * the same getHotData call.
     */
    private void initlist() {

        RequestParams params = new RequestParams(this);

        if (title.equals("买入热")) {
            params.put("type", "2");
            getHotData(params);
        } else {
            params.put("type", "1");
            getHotData(params);
        }

    }

    /**
     * Runs asynchronously: the OkHttp callbacks arrive off the main thread, so every view update
     * and list change is posted through runOnUiThread.
     */
    private void getHotData(RequestParams params) {
        OkHttp3Util.doPost( Url.GETBEST, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e("==失败返回==：", "" + e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initlist","onFailure");
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                disMissDialog();
                // The body is read here, once, on the callback thread, because an OkHttp response
                // body can only be consumed a single time; the UI runnable reuses the captured
                // string.
                final String json = response.body().string();
                Log.e("买入热请求数据为", "onResponse: "+json );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (response.isSuccessful()) {
                            try {

                                // The raw text passes through XMLUtils.xmlReturn before JSON
                                // parsing; any parse failure is caught below and reported instead
                                // of crashing.
                                JSONObject jsonObject1 = JSON.parseObject(XMLUtils.xmlReturn(json, MDHotActivity.this, "2"));
                                JSONArray array = jsonObject1.getJSONArray("data");
                                // Both lists are cleared before refilling, so a repeated request
                                // replaces the earlier results instead of appending to them.
                                top3list.clear();
                                list.clear();
                                if (array != null) {
                                    //前三名单独展示，其余放入列表
                                    for (int i = 0; i < 3 && i < array.size(); i++) {
                                        MDHot beans = new MDHot();
                                        JSONObject object = array.getJSONObject(i);

                                        beans.setFundName(object.getString("fundName"));
                                        beans.setTitle(object.getString("title"));
                                        beans.setOneYearRedound(object.getString("oneYearRedound"));

                                        top3list.add(beans);
                                    }
                                    // Entries from index 3 onward go to the scrolling list. For
                                    // example, a data array of 5 entries gives 3 header rows and 2
                                    // list rows.
                                    for (int i = 3; i < array.size(); i++) {
                                        MDHot beans = new MDHot();
                                        JSONObject object = array.getJSONObject(i);

                                        beans.setFundName(object.getString("fundName"));
                                        beans.setTitle(object.getString("title"));
                                        beans.setOneYearRedound(object.getString("oneYearRedound"));

                                        list.add(beans);
                                    }
                                    // setAdapter runs only when the data array is present; without
                                    // it the lists stay cleared and the server's message is shown
                                    // instead.
                                    setAdapter();
                                } else {
                                    showToast(jsonObject1.getString("message"));
                                }

                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initlist",
                                        "error");
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * Fills the three header rows from top3list and builds a new adapter over list, replacing any
     * adapter set earlier.
     */
    private void setAdapter() {
        if (top3list == null){
            top3list = new ArrayList<>();
        }
        try {
            // Local arrays hold the three views of each header column so that row i can be
            // addressed by index; the syl and fundcode arrays hide the fields of the same name.
            TextView[] paimin= {paimin1,paimin2,paimin3};
            TextView[] syl = {MDHotActivity.this.syl,MDHotActivity.this.syl2,MDHotActivity.this.syl3};
            TextView[] fundcode = {MDHotActivity.this.fundcode,fundcode2,fundcode3};

            // Clamps the number of header rows to fill to three. With two entries, size is 2: rows
            // 0 and 1 are filled and row 2 is hidden.
            int size = Math.min(top3list.size(),3);

            for (int i = 0;i < 3;i++){
                if (i < size){
                    MDHot item = top3list.get(i);
                    paimin[i].setText(item.getFundName());
                    String sylStr = item.getOneYearRedound();
                    // The header shows the server's raw string with "%" appended, without
                    // reformatting, unlike the list rows.
                    syl[i].setText(sylStr+"%");
                    try {
                        double sylDouble = Double.parseDouble(sylStr);
                        // Colour thresholds: "1.2" is 1.2 ≥ 0.01, so red; "-0.3" is below zero, so
                        // #22A28E; "0.005" falls between them, so gray.
                        if (sylDouble >= 0.01){
                            syl[i].setTextColor(Color.RED);
                        }else if (sylDouble < 0.00){
                            syl[i].setTextColor(Color.parseColor("#22A28E"));
                        }else {
                            syl[i].setTextColor(Color.GRAY);
                        }
                    }catch (NumberFormatException e){
                        // Non-numeric values such as "--" keep their text but are shown in gray.
                        syl[i].setTextColor(Color.GRAY);
                    }

                    fundcode[i].setText(item.getTitle());
                }else {
                    // Unfilled rows are hidden rather than cleared. Nothing in the shown code
                    // makes them visible again, so a later response with more entries still leaves
                    // them hidden.
                    paimin[i].setVisibility(View.GONE);
                    syl[i].setVisibility(View.GONE);
                    fundcode[i].setVisibility(View.GONE);
                }
            }
        }catch (NullPointerException e){
            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"setAdapter","error");
        }
        // The adapter holds the list field itself, so each row reads its data from list by
        // position.
        adapter = new CommonAdapter1<MDHot>(App.getContexts(), R.layout.paimin_item, list) {
            @Override
            public void convert(MyViewHolder holder, MDHot mdHot, final int position) {
                LinearLayout ll;
                TextView tvfirst, fundname, fundcode, shouyilv;
                ll = (LinearLayout) holder.getViewById(R.id.ll);

                tvfirst = (TextView) holder.getViewById(R.id.first);
                fundname = (TextView) holder.getViewById(R.id.fundname);
                fundcode = (TextView) holder.getViewById(R.id.fundcode);
                shouyilv = (TextView) holder.getViewById(R.id.annual_income);
                // The header shows ranks 1–3, so list position 0 is labelled 4, position 1 is
                // labelled 5, and so on.
                tvfirst.setText(String.valueOf(position + 4));

                fundname.setText(list.get(position).getFundName());
                fundcode.setText(list.get(position).getTitle());

                double shouyilvDouble;
                String shouyilvStr = list.get(position).getOneYearRedound();
                // A null, blank or "--" value counts as 0, which shows as gray "0.0%"; any other
                // text is parsed as a number.
                if (shouyilvStr == null || shouyilvStr.trim().equals("") || shouyilvStr.trim().equals("--")) {
                    shouyilvDouble = 0;
                } else {
                    shouyilvDouble = Double.parseDouble(shouyilvStr);
                }
                // The pattern keeps one to two decimals: 5 formats as "5.0", 1.2 as "1.2" and
                // 1.234 as "1.23".
                DecimalFormat df = new DecimalFormat("0.0#");

                if (shouyilvDouble >= 0.01) {
                    shouyilv.setTextColor(Color.RED);

                } else if (shouyilvDouble < 0.00) {
                    shouyilv.setTextColor(Color.parseColor("#22A28E"));
                } else {
                    shouyilv.setTextColor(Color.GRAY);
                }
                shouyilv.setText("" + df.format(shouyilvDouble) + "%");

                // The click uses the row's position to look up the fund's name and code in list
                // and checks its status before opening a page.
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initFundStatus(list.get(position).getFundName(), list.get(position).getTitle());
                    }
                });
            }
        };

        // A new layout manager is attached each time setAdapter runs, together with the new
        // adapter.
        LinearLayoutManager linearLayoutou = new LinearLayoutManager(this);
        //设置RecyclerView 布局
        recyclerView.setLayoutManager(linearLayoutou);
        //设置Adapter
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onViewClick(View paramView) {
        // Each detail link sends the name and code currently shown in the header row beside it,
        // that is, whatever setAdapter last wrote there.
        switch (paramView.getId()) {
            case R.id.ckxq:
                initFundStatus(paimin1.getText().toString(), fundcode.getText().toString());
                break;
            case R.id.ckxq2:
                initFundStatus(paimin2.getText().toString(), fundcode2.getText().toString());
                break;
            case R.id.ckxq3:
                initFundStatus(paimin3.getText().toString(), fundcode3.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Looks up a fund's status by code and opens the matching page, passing the session id, fund
     * name and fund code to either screen.
     */
    private void initFundStatus(final String fundname,final String fundcode) {

        // The request is built and posted on a separate thread; its callbacks switch back to the
        // UI thread before touching views or starting activities.
        new Thread(){
            @Override
            public void run() {
                try {
                    // The request body is JSON of the form {"fundcode": <code>}.
                    org.json.JSONObject obj = new org.json.JSONObject();
                    obj.put("fundcode", fundcode);

                    OkHttp3Util.postJson(Url.GET_ZHUANGTAI1, obj, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),
                                            "initFundStatus","onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==判断基金状态成功返回==：", "" + json);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {

                                            JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, MDHotActivity.this, "2"));
                                            // When success is false, the server's message is shown
                                            // as a centred toast and nothing opens.
                                            boolean success = jsonObject.getBoolean("success");
                                            if(success){
                                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                                String code = dataObject.getString("code");
                                                // Any data.code other than "1" opens
                                                // PublicFundActivity, and code "1" opens
                                                // FundSingleRePageActivity.
                                                if(!code.equals("1")){
                                                    Intent intent = new Intent(MDHotActivity.this, PublicFundActivity.class);
                                                    intent.putExtra("sessionId", App.getContext().getSessionid());
                                                    intent.putExtra("fundName",fundname);
                                                    intent.putExtra("fundCode",fundcode);
                                                    startActivity(intent);
                                                }else {
                                                    Intent intent = new Intent(MDHotActivity.this, FundSingleRePageActivity.class);
                                                    intent.putExtra("sessionId", App.getContext().getSessionid());
                                                    intent.putExtra("fundName",fundname);
                                                    intent.putExtra("fundCode",fundcode);
                                                    startActivity(intent);
                                                }
                                            }else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {

                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),
                                                    "initFundStatus","onResponse");
                                        }
                                    }
                                    // This runs after the success check, so the dialog is
                                    // dismissed whether or not the response was successful.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {

                    // Catches exceptions thrown while building or posting the request and reports
                    // them through the same error reporter.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),
                            "initFundStatus","error");
                }

            }
        }.start();
    }

}
