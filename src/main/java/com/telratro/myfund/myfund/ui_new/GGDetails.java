/*
 * Shows one fund notice in detail and gives shortcuts to dividend, trade-record and notice screens
 * for the same fund. setContentView copies the launch extras into fields. initViews reads those
 * fields, so it relies on setContentView having run first. It binds the views, shows or hides the
 * dividend section according to flag, installs the listeners, and only then requests the notice
 * detail. Both network callbacks read the body on the callback thread and post all view changes
 * and dialog dismissal to the UI thread. The dividend-modify action first fetches the current
 * dividend method and then forwards the cached extras to ABonusActivity.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.publics.NoticeBean;
import com.telratro.myfund.myfund.mine.publicassets.ABonusActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GGDetails extends BaseActivity {
    /**
     * Text views filled from the first record of the notice-detail response.
     */
    private TextView Notice_type, Notice_time, jjglr, jjtur, Notice_content, Notice_title;
    /**
     * Launch extra "flag". When it is true, the dividend shortcuts, the expand arrow and the
     * remind icon are shown and the notice body starts collapsed.
     */
    private boolean flag;
    private LinearLayout ggdeails_linear_layout_dividend_fund_item;
    private LinearLayout ggdeails_linear_layout_down_arrow;
    private LinearLayout ggdeails_text_remind;// 公告提醒

    //基金分红
    private TextView ggdeails_text_dividend_fund_mean;// 基金分红# 文字
    private TextView ggdeails_text_dividend_fund_influence;// 分红影响# 文字
    private TextView ggdeails_text_dividend_fund_modify;// 分红方式修改# 文字

    private TextView ggdeails_text_transaction_record;// 交易记录# 文字
    private TextView ggdeails_text_transaction_notice;// 交易公告# 文字
    private TextView ggdeails_text_dividend_fund_distribution_record;// 基金分红记录# 文字

    /**
     * Starts with the launch extra, but the getSingle response overwrites it before ABonusActivity
     * is opened. dividendmethods is passed through unchanged.
     */
    String dividendmethod;
    String dividendmethods;
    String fundCode;
    String fundName;
    /**
     * Forwarded to ABonusActivity under the key "transactionaccountids", with the trailing s.
     */
    String[] transactionaccountid;
    private String ID;//详情的id
    @Override
    protected void setContentView() {
        setContentView(R.layout.ggdealis_activity);
        // Expects the launching intent to carry extras. A missing string key gives null, and a
        // missing "flag" gives false.
        Bundle extras = getIntent().getExtras();
        fundCode = extras.getString("FundCode");
        ID = extras.getString("ID");
        flag = extras.getBoolean("flag");
        fundName = extras.getString("FundName");
        dividendmethod = extras.getString("dividendmethod");
        dividendmethods = extras.getString("dividendmethods");
        transactionaccountid = extras.getStringArray("transactionaccountid");
    }

    @Override
    protected void initViews() {
        setTitle("基金公告");
        Notice_type = (TextView) findViewById(R.id.Notice_type);//信息类别
        Notice_time = (TextView) findViewById(R.id.Notice_time);//信息时间
        jjglr = (TextView) findViewById(R.id.jjglr);//基金管理人
        jjtur = (TextView) findViewById(R.id.jjtur);//基金托管人
        Notice_content = (TextView) findViewById(R.id.Notice_content);//信息内容
        Notice_title = (TextView) findViewById(R.id.Notice_title);//信息大标题
        ggdeails_linear_layout_dividend_fund_item = (LinearLayout) findViewById(R.id.ggdeails_linear_layout_dividend_fund_item);// 基金分红
        ggdeails_linear_layout_down_arrow = (LinearLayout) findViewById(R.id.ggdeails_linear_layout_down_arrow);//  向下箭头
        ggdeails_text_remind = (LinearLayout) findViewById(R.id.ggdeails_text_remind);// 公告图标
        //基金分红
        ggdeails_text_dividend_fund_mean = (TextView) findViewById(R.id.ggdeails_text_dividend_fund_mean);// 基金分红# 文字
        ggdeails_text_dividend_fund_influence = (TextView) findViewById(R.id.ggdeails_text_dividend_fund_influence);// 分红影响# 文字
        ggdeails_text_dividend_fund_modify = (TextView) findViewById(R.id.ggdeails_text_dividend_fund_modify);// 分红方式修改# 文字
        ggdeails_text_transaction_record = (TextView) findViewById(R.id.ggdeails_text_transaction_record);// 交易记录# 文字
        ggdeails_text_transaction_notice = (TextView) findViewById(R.id.ggdeails_text_transaction_notice);// 交易公告# 文字
        ggdeails_text_dividend_fund_distribution_record = (TextView) findViewById(R.id.ggdeails_text_dividend_fund_distribution_record);// 基金分红记录# 文字

        if (flag) {
            ggdeails_linear_layout_dividend_fund_item.setVisibility(View.VISIBLE);
            ggdeails_linear_layout_down_arrow.setVisibility(View.VISIBLE);
            // In collapsed mode the body is cut to three lines with an ellipsis until the arrow is
            // tapped. When flag is false the body keeps its layout default.
            Notice_content.setMaxLines(3);
            Notice_content.setEllipsize(TextUtils.TruncateAt.END);
            ggdeails_text_remind.setVisibility(View.VISIBLE);
        } else {
            ggdeails_linear_layout_dividend_fund_item.setVisibility(View.GONE);
            ggdeails_linear_layout_down_arrow.setVisibility(View.GONE);
            ggdeails_text_remind.setVisibility(View.GONE);
        }
        // Listeners are attached before the request starts, so the shortcuts work while the detail
        // is still loading.
        setClickListener();
        GET_JJGG_XQ();
    }

    @Override
    protected void onViewClick(View v) {
    }

    private void setClickListener() {
        // Expanding is one-way: MAX_VALUE lines with a null ellipsize removes the truncation, and
        // the arrow is hidden because nothing collapses the text again.
        ggdeails_linear_layout_down_arrow.setOnClickListener(v -> {
            Notice_content.setMaxLines(Integer.MAX_VALUE);
            Notice_content.setEllipsize(null);
            ggdeails_linear_layout_down_arrow.setVisibility(View.GONE);
        });
        // Both explanation links open a fixed article in WebActivity, passing the page address and
        // a screen title.
        ggdeails_text_dividend_fund_mean.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("Url", "https://www.fundportal.example/article/32759.html");
            intent.putExtra("title", "基金分红");
            startActivity(intent);
        });

        ggdeails_text_dividend_fund_influence.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("Url", "https://www.fundportal.example/article/32714.html");
            intent.putExtra("title", "分红影响");
            startActivity(intent);
        });

        ggdeails_text_dividend_fund_modify.setOnClickListener(v -> {
            // The dividend method is fetched fresh using the session id and fund code, instead of
            // relying on the value from the launch extras.
            showProgressDialog();
            Map<String, String> map = new HashMap<>();
            map.put("sessionId", App.getContext().getSessionid());
            map.put("fundcode", fundCode);
            OkHttp3Util.doGet2(Url.getSingle, map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure only the dialog is closed, and the error is reported without
                    // navigating.
                    runOnUiThread(() -> disMissDialog());
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "setClickListener", "onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    runOnUiThread(() -> {
                        if (response.isSuccessful()) {
                            try {
                                // The unwrapped payload is treated as an array of arrays. With two
                                // or more inner arrays the first object of the second one is used;
                                // otherwise the first object of the first. For example, [[a],[b]]
                                // picks b and [[a]] picks a.
                                JSONArray parseArray = JSONArray.parseArray(XMLUtils.xmlReturn(result, GGDetails.this));
                                JSONArray array1 = parseArray.getJSONArray(0);
                                JSONObject object1;
                                if (parseArray.size() >= 2) {
                                    JSONArray array2 = parseArray.getJSONArray(1);
                                    object1 = array2.getJSONObject(0);
                                } else {
                                    object1 = array1.getJSONObject(0);
                                }
                                dividendmethod = object1.getString("dividendmethod");
                                Intent intent = new Intent(GGDetails.this, ABonusActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("dividendmethod", dividendmethod);
                                bundle.putString("dividendmethods", dividendmethods);
                                bundle.putString("fundcode", fundCode);
                                bundle.putString("fundName", fundName);
                                bundle.putStringArray("transactionaccountids", transactionaccountid);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "setClickListener", "onResponse");
                            }
                        }
                        // Reached on every response, successful or not, so the dialog never stays
                        // open after a reply.
                        disMissDialog();
                    });
                }
            });
        });
        ggdeails_text_transaction_record.setOnClickListener(v -> {
            // Only the fund code is passed. The trade-record and notice screens need no session or
            // account data from here.
            Intent intent = new Intent(this, DealRecordActivity.class);
            intent.putExtra("fundcode", fundCode);
            startActivity(intent);
        });
        ggdeails_text_transaction_notice.setOnClickListener(v -> {
            Intent intent = new Intent(this, FundFileActivity.class);
            intent.putExtra("fundCode", fundCode);//基金代码
            intent.putExtra("flag", 3);//3表示交易公告
            startActivity(intent);
        });
        ggdeails_text_dividend_fund_distribution_record.setOnClickListener(v -> {
            Intent intent = new Intent(this, FundFileActivity.class);
            intent.putExtra("fundCode", fundCode);//基金代码
            intent.putExtra("flag", 2);//2表示分红记录
            startActivity(intent);
        });
    }

    /**
     * 获取基金公告详情
     */
    private void GET_JJGG_XQ() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("FundCode", fundCode);
        map.put("ID", ID);

        // Requests the notice by fund code plus the detail ID taken from the launch extras.
        OkHttp3Util.doGet2(Url_8484.GET_JJGG_XQ, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"GET_JJGG_XQ","onFailure");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                // Logs the raw body on every reply, including unsuccessful ones.
                Log.e("公告详情成功", "onFailure: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                List<NoticeBean> beanList = JSON.parseArray(XMLUtils.xmlReturn(json, GGDetails.this), NoticeBean.class);
                                // Only the first record is shown. An empty list leaves every view
                                // at its layout default and the title unchanged.
                                if (beanList.size()>0) {
                                    // Replaces the fixed title set in initViews with the fund name
                                    // from the record.
                                    setTitle(beanList.get(0).getFundName());
                                    Notice_type.setText(beanList.get(0).getMS());//信息类别
                                    Notice_time.setText(beanList.get(0).getXGRQ());//信息时间
                                    Notice_title.setText(beanList.get(0).getInfoTitle());//信息大标题
                                    // The content is trimmed, then every run of four spaces is
                                    // removed. For example, "  A    B " becomes "A    B" and then
                                    // "AB".
                                    Notice_content.setText(beanList.get(0).getContent().trim().replace("    ", ""));//信息详情
                                    jjglr.setText(beanList.get(0).getFundCorp());//基金管理人
                                    jjtur.setText(beanList.get(0).getTrustBank());//基金托管人
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"GET_JJGG_XQ","onResponse");
                            }
                        }
                        // Runs on every response so the dialog closes whether the parse succeeded
                        // or not.
                        disMissDialog();
                    }
                });

            }
        });
    }
}
