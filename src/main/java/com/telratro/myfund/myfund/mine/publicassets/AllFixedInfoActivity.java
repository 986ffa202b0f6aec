/*
 * Shows one fund's regular-investment holdings: summary figures from the Administration extra, the
 * list of investment plans and the list of executed deductions, with actions to add, modify,
 * pause, resume or stop a plan and to buy the fund. Each onResume opens the progress dialog and
 * calls admindetails, which fills admindetails1 and then calls admindetailsTWO from both of its
 * callbacks; that method groups and sorts the plans into admindetailsTwos and closes the dialog.
 * The plans load second because MyAdapter counts each plan's executed periods from admindetails1.
 * initBuy caches the fund status code that the buy button checks, and dealBuy compares the product
 * risk level with the customer's before opening the purchase screen. Successful pause, resume and
 * stop actions end by re-running admindetails so both lists refresh, and every network callback
 * switches to the UI thread before touching views or the shared lists.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTSearchResult;
import com.telratro.myfund.beans.GetFundDetailInfo;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.beans.mine.Admindetails;
import com.telratro.myfund.beans.mine.AdmindetailsTwo;
import com.telratro.myfund.beans.mine.Administration;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.buys.FreshNewFundDingTouActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DataConversion;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.RiskMatchingUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.MyListView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 单只基金全部定投详情
 */
public class AllFixedInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView total_assets;                  //总资产
    private TextView Days;                          //持有天数
    private TextView cost;                          //参考成本
    private TextView profit;                        //累计参考收益
    private TextView new_FixedInvestment;           //新增定投

    private TextView plan_count;                    //定投计划多少个
    private MyListView plan_lv;                     //定投计划列表数据

    private TextView buy;                           //去购买
    private TextView Deduction_succeeded;           //扣款成功多少期
    private LinearLayout dtmx_lin;
    private MyListView detailed_lv;                 //定投明细列表数据

    /**
     * Holding summary passed in by the caller under the key "Administration". It supplies the fund
     * code and fund name that every request and every outgoing intent uses, so nearly every method
     * dereferences it.
     */
    private Administration administration;
    private List<Admindetails> admindetails1 = new ArrayList<>();                  //定投明细列表数据
    private List<AdmindetailsTwo> admindetailsTwos = new ArrayList<>();            //定投计划列表数据
    /**
     * These four buckets are filled by admindetailsTWO from each plan's periodremark and are then
     * concatenated into admindetailsTwos in weekly, biweekly, monthly, daily order. Each load
     * clears them first.
     */
    private List<AdmindetailsTwo> admindetailsTwos1 = new ArrayList<>();           //每周
    private List<AdmindetailsTwo> admindetailsTwos2 = new ArrayList<>();           //每双周
    private List<AdmindetailsTwo> admindetailsTwos3 = new ArrayList<>();           //每月
    private List<AdmindetailsTwo> admindetailsTwos4 = new ArrayList<>();           //每日

    private Button tv_text_main_publish;
    /**
     * Set by caxq from the matched holding's fund type: true only when that type is non-empty,
     * does not contain "null" and contains "2". It is forwarded unchanged to
     * SinglePositionActivity.
     */
    private boolean huobi;
    /**
     * Error text from a rejected stop request. It is kept in a field so the failure dialog built
     * after the parse attempt can read it.
     */
    private String msg;

    /**
     * Written only by initBuy's response handler on the UI thread and read by the buy click
     * handler. Until that response arrives it stays null.
     */
    private String code;               //基金状态码
    /**
     * First search result from initDataFixed. It is forwarded to either the add-plan screen or the
     * modify-plan screen.
     */
    private DTSearchResult ress;
    /**
     * Customer risk level read from the App context in initViews. dealBuy parses it as an integer,
     * so "02" becomes 2, and a null value sends the user to the risk test instead.
     */
    private String risklevel;
    /**
     * Product risk level worked out in dealBuy. It defaults to "1" when the fund detail carries no
     * usable level, and it must parse as an integer.
     */
    private String level3;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // The Administration extra is read here because initViews dereferences administration
        // straight away. The extras bundle must exist and must hold that key.
        setContentView(R.layout.activity_all_fixed_info);
        administration = (Administration) getIntent().getExtras().getSerializable("Administration");
    }

    @Override
    protected void initViews() {
        // Depends on administration having been read in setContentView; the same object fills the
        // summary figures below.
        setTitle(administration.getFundname());
        tv_text_main_publish = findViewById(R.id.tv_text_main_publish);
        tv_text_main_publish.setText("持仓详情");

        total_assets = findViewById(R.id.total_assets);
        Days = findViewById(R.id.Days);
        cost = findViewById(R.id.cost);
        profit = findViewById(R.id.profit);
        new_FixedInvestment = (TextView) findViewAddListener(R.id.new_FixedInvestment);

        plan_count = findViewById(R.id.plan_count);
        plan_lv = findViewById(R.id.plan_lv);

        buy = (TextView) findViewAddListener(R.id.buy);
        Deduction_succeeded = findViewById(R.id.Deduction_succeeded);
        dtmx_lin = findViewById(R.id.detailed_lin);
        detailed_lv = findViewById(R.id.detailed_lv);

        // Each summary figure arrives as a numeric string and is shown rounded to two places, so
        // "1234.5" displays as 1234.50. A null or non-numeric value makes parseDouble throw.
        total_assets.setText(String.format("%.2f", Double.parseDouble(administration.getPoperty())));
        Days.setText(administration.getDay());
        cost.setText(String.format("%.2f", Double.parseDouble(administration.getCostmoney())));
        profit.setText(String.format("%.2f", Double.parseDouble(administration.getProfit())));
        // risklevel is read only here, so dealBuy works with the level as it stood when initViews
        // ran.
        risklevel = App.getContext().getRisklevel();
        // caxq decides whether the position-detail entry is shown and wires its click. initBuy
        // starts fetching the status code that the buy button needs, so an early tap may still see
        // a null code.
        caxq();
        initBuy();

        findViewById(R.id.iv_mainactivity_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 定投计划列表
     */
    private void admindetailsTWO() {
        // All five lists are cleared before the request, so a repeated call rebuilds the plan list
        // rather than appending to it. This clearing happens on the UI thread, before the network
        // call.
        admindetailsTwos.clear();
        admindetailsTwos1.clear();
        admindetailsTwos2.clear();
        admindetailsTwos3.clear();
        admindetailsTwos4.clear();
        Map<String, String> map = new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        map.put("fundcode", administration.getFundcode());
        // Sends the customer number and fund code as query parameters. The body is decoded by
        // XMLUtils.xmlReturn before it is parsed as JSON.
        OkHttp3Util.doGet2(Url.admindetailsTWO, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                getClass().toString(), "admindetailsTWO", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("请求数据为", "onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            String s = XMLUtils.xmlReturn(json, AllFixedInfoActivity.this);
                            try {
                                JSONObject succesBean = JSONObject.parseObject(s);
                                // Expects an object whose details array holds the plans. A missing
                                // array or malformed entry throws, and the catch below only
                                // reports the error.
                                List<AdmindetailsTwo> listIndexData = JSONObject.parseArray(succesBean.getJSONArray("details").toJSONString(), AdmindetailsTwo.class);
                                for (int i = 0; i < listIndexData.size(); i++) {
                                    String periodremark = listIndexData.get(i).getPeriodremark();
                                    // Plans are bucketed by a literal substring test. 每双周 does not
                                    // contain 每周, because 双 sits between the two characters, so
                                    // biweekly plans are not caught by the weekly test. contains
                                    // treats 每[1]天 literally, brackets included. A remark matching
                                    // none of the four patterns is left out of the list entirely.
                                    if (periodremark.contains("每周")) {
                                        admindetailsTwos1.add(listIndexData.get(i));
                                    } else if (periodremark.contains("每双周")) {
                                        admindetailsTwos2.add(listIndexData.get(i));
                                    } else if (periodremark.contains("每月")) {
                                        admindetailsTwos3.add(listIndexData.get(i));
                                    } else if (periodremark.contains("每[1]天")) {
                                        admindetailsTwos4.add(listIndexData.get(i));
                                    }
                                }
                                // Weekly plans sort by the number left after the prefix is
                                // removed: 每周星期5 gives 5 and 每周星期2 gives 2, so the plan with 2
                                // comes first. Any other leftover text makes parseInt throw into
                                // the catch.
                                Collections.sort(admindetailsTwos1, new Comparator<AdmindetailsTwo>() {
                                    @Override
                                    public int compare(AdmindetailsTwo onlyFundBean, AdmindetailsTwo t1) {
                                        int second = Integer.parseInt(t1.getPeriodremark().replace("每周星期", ""));
                                        int first = Integer.parseInt(onlyFundBean.getPeriodremark().replace("每周星期", ""));
                                        Integer a1 = new Integer(first);
                                        return a1.compareTo(new Integer(second));
                                    }
                                });

                                // Biweekly plans use the same numeric ordering after their own
                                // prefix is removed, so 每双周星期1 sorts before 每双周星期4.
                                Collections.sort(admindetailsTwos2, new Comparator<AdmindetailsTwo>() {
                                    @Override
                                    public int compare(AdmindetailsTwo onlyFundBean, AdmindetailsTwo t1) {
                                        int second = Integer.parseInt(t1.getPeriodremark().replace("每双周星期", ""));
                                        int first = Integer.parseInt(onlyFundBean.getPeriodremark().replace("每双周星期", ""));
                                        Integer a1 = new Integer(first);
                                        return a1.compareTo(new Integer(second));
                                    }
                                });
                                // Monthly remarks such as 每月15号 reduce to 15 once both 每月 and 号
                                // are removed. The comparison is therefore numeric, so 每月5号 sorts
                                // before 每月15号, which a text comparison would reverse.
                                Collections.sort(admindetailsTwos3, new Comparator<AdmindetailsTwo>() {
                                    @Override
                                    public int compare(AdmindetailsTwo onlyFundBean, AdmindetailsTwo t1) {
                                        int second = Integer.parseInt(t1.getPeriodremark().replace("每月", "").replace("号", ""));
                                        int first = Integer.parseInt(onlyFundBean.getPeriodremark().replace("每月", "").replace("号", ""));
                                        Integer a1 = new Integer(first);
                                        return a1.compareTo(new Integer(second));
                                    }
                                });

                                // The concatenation fixes the display order as weekly, biweekly,
                                // monthly, then daily. Daily plans are not sorted and keep their
                                // server order.
                                admindetailsTwos.addAll(admindetailsTwos1);
                                admindetailsTwos.addAll(admindetailsTwos2);
                                admindetailsTwos.addAll(admindetailsTwos3);
                                admindetailsTwos.addAll(admindetailsTwos4);
                                // A new adapter is set on each load. It reads admindetailsTwos and
                                // admindetails1 directly, so both must be filled before rows are
                                // drawn.
                                MyAdapter myAdapter = new MyAdapter();
                                plan_lv.setAdapter(myAdapter);
                                myAdapter.notifyDataSetChanged();
                                // The heading counts plans after bucketing, so remarks that
                                // matched no pattern are not counted. For example, three weekly
                                // and one monthly plan show 共4个.
                                plan_count.setText("定投计划（共" + admindetailsTwos.size() + "个）");
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                        getClass().toString(), "admindetailsTWO", "error");
                            }
                        }
                        // Runs whether the response succeeded or parsing failed, closing the
                        // dialog opened by onResume or by an action method.
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * 判断该基金是否在持仓中，决定是否显示持仓详情入口
     */
    private void caxq() {
        // MinePublicAssetsActivity.xmlReturn1 is a static string shared with that screen. It must
        // be a JSON array whose first element is itself the array of holdings; a parse failure is
        // only reported.
        try {
            JSONArray object = null;
            object = new JSONArray(MinePublicAssetsActivity.xmlReturn1);
            // The substring test on the whole text is a quick pre-check. The loop below still
            // requires an exact fund-code match before it shows the entry.
            if (object.length() > 0 && MinePublicAssetsActivity.xmlReturn1.contains(administration.getFundcode())) {
                RedeemSearchResult res = null;
                List<RedeemSearchResult> list = JSON.parseArray(object.get(0).toString(), RedeemSearchResult.class);
                for (int i = 0; i < list.size(); i++) {
                    res = list.get(i);
                    String fundcode = res.getFundcode();
                    // contains plus equal length amounts to equality. For example, 000001 lies
                    // inside 0000012 and passes contains, but the lengths 6 and 7 differ, so it is
                    // skipped.
                    if (fundcode.contains(administration.getFundcode()) && fundcode.length() == administration.getFundcode().length()) {
                        tv_text_main_publish.setVisibility(View.VISIBLE);
                        tv_text_main_publish.setOnClickListener(this);
                        // The first exact match sets huobi and stops the loop via break, so later
                        // duplicates of the same code are ignored.
                        if (res.getFundtype().length() > 0 && !res.getFundtype().contains("null") && res.getFundtype().contains("2")) {
                            huobi = true;
                        } else {
                            huobi = false;
                        }
                        break;
                    }
                }
            } else {
                // When the code is absent from the shared text, the entry is hidden. If the
                // pre-check passes but no element matches exactly, visibility stays as the layout
                // set it and no listener is attached.
                tv_text_main_publish.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e,
                    getClass().toString(), "caxq", "error");
        }
    }

    /**
     * 定投明细
     */
    private void admindetails() {
        // The list is cleared on the UI thread before the request. Records are added back only
        // inside the UI-thread callback, so adapters never see a half-filled list from another
        // thread.
        admindetails1.clear();
        // The JSON body is built and posted from a new thread. Both callbacks return to the UI
        // thread before touching any view.
        new Thread() {
            public void run() {
                try {
                    org.json.JSONObject object = new org.json.JSONObject();
                    object.put("custno", App.getContext().getCustno());
                    object.put("fundcode", administration.getFundcode());
                    // Both callbacks go on to call admindetailsTWO, so the plan list is always
                    // requested after this one. That ordering lets the plan adapter read fresh
                    // executed-period data.
                    OkHttp3Util.postJson(Url.admindetails, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                            getClass().toString(), "admindetails", "onFailure");
                                    disMissDialog();
                                    // On failure the details section is hidden, but the plans are
                                    // still requested.
                                    dtmx_lin.setVisibility(View.GONE);
                                    detailed_lv.setVisibility(View.GONE);
                                    admindetailsTWO();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==单只基金定投明细成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // Decoded with xmlReturn's three-argument form. The
                                            // result is treated as an envelope with a success flag
                                            // and either data.details or a top-level details
                                            // array.
                                            JSONObject succesBean = JSONObject.parseObject(XMLUtils.xmlReturn(json, AllFixedInfoActivity.this, "2"));
                                            // A null success value is treated like false and falls
                                            // through to the top-level details branch.
                                            if (succesBean.getBoolean("success") != null && succesBean.getBoolean("success")) {
                                                try {
                                                    JSONObject object = succesBean.getJSONObject("data");
                                                    com.alibaba.fastjson.JSONArray array = object.getJSONArray("details");
                                                    List<Admindetails> listIndexData = JSONObject.parseArray(array.toJSONString(), Admindetails.class);
                                                    admindetails1.addAll(listIndexData);
                                                    // The section is shown only when at least one record
                                                    // arrived; an empty array hides it.
                                                    if (admindetails1.size() > 0) {
                                                        dtmx_lin.setVisibility(View.VISIBLE);
                                                        detailed_lv.setVisibility(View.VISIBLE);
                                                    } else {
                                                        dtmx_lin.setVisibility(View.GONE);
                                                        detailed_lv.setVisibility(View.GONE);
                                                    }
                                                    //  降序排序
                                                    Collections.sort(admindetails1, new Comparator<Admindetails>() {
                                                        @Override
                                                        public int compare(Admindetails onlyFundBean, Admindetails t1) {
                                                            // The comparator compares t1 with the first
                                                            // argument, which reverses the natural date order so
                                                            // the newest transaction comes first. Dates are
                                                            // parsed with the ONLY_DAY2 pattern, the same one
                                                            // the Detailed adapter reads.
                                                            return DateUtil.stringToDate(t1.getTransactiondate(),
                                                                    DateUtil.DatePattern.ONLY_DAY2).compareTo(DateUtil.stringToDate(onlyFundBean.getTransactiondate(),
                                                                    DateUtil.DatePattern.ONLY_DAY2));
                                                        }
                                                    });
                                                    Detailed detailed = new Detailed();
                                                    detailed_lv.setAdapter(detailed);
                                                    detailed.notifyDataSetChanged();
                                                    // The deduction count shown is simply the number of
                                                    // detail records, so five records display as 5期.
                                                    Deduction_succeeded.setText(admindetails1.size() + "期");
                                                } catch (Exception e) {
                                                    Log.e("定投明细返回错误", "run: " + e.getMessage());
                                                    dtmx_lin.setVisibility(View.GONE);
                                                    detailed_lv.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // A response without success may still carry a
                                                // top-level details array, and it is handled exactly
                                                // like the data.details case. With no details, the
                                                // server's message is shown instead.
                                                if (succesBean.getJSONArray("details").size() > 0) {
                                                    try {
                                                        List<Admindetails> listIndexData = JSONObject.parseArray(succesBean.getJSONArray("details").toJSONString(), Admindetails.class);
                                                        admindetails1.addAll(listIndexData);
                                                        if (admindetails1.size() > 0) {
                                                            dtmx_lin.setVisibility(View.VISIBLE);
                                                            detailed_lv.setVisibility(View.VISIBLE);
                                                        } else {
                                                            dtmx_lin.setVisibility(View.GONE);
                                                            detailed_lv.setVisibility(View.GONE);
                                                        }
                                                        //  降序排序
                                                        Collections.sort(admindetails1, new Comparator<Admindetails>() {
                                                            @Override
                                                            public int compare(Admindetails onlyFundBean, Admindetails t1) {
                                                                return DateUtil.stringToDate(t1.getTransactiondate(),
                                                                        DateUtil.DatePattern.ONLY_DAY2).compareTo(DateUtil.stringToDate(onlyFundBean.getTransactiondate(),
                                                                        DateUtil.DatePattern.ONLY_DAY2));
                                                            }
                                                        });
                                                        Detailed detailed = new Detailed();
                                                        detailed_lv.setAdapter(detailed);
                                                        detailed.notifyDataSetChanged();
                                                        Deduction_succeeded.setText(admindetails1.size() + "期");
                                                    } catch (Exception e) {
                                                        dtmx_lin.setVisibility(View.GONE);
                                                        detailed_lv.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    showToastCenter(succesBean.getString("message"));
                                                }
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                                    getClass().toString(), "admindetails", "onResponse");
                                        }
                                    }
                                    // Placed after the parse so MyAdapter can look up each plan's
                                    // executed-period count in admindetails1 when it builds rows.
                                    // Loading plans first would show 0期 for every plan.
                                    admindetailsTWO();
                                    // This dismissal can run before the plan request returns.
                                    // admindetailsTWO dismisses again once its response is
                                    // handled.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Reached only if building the body or posting throws on the worker thread.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,
                            getClass().toString(), "admindetails", "error");
                }
            }
        }.start();
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists are reloaded every time the screen comes back to the foreground, which is how
        // changes made on the buy, add or modify screens show up here.
        showProgressDialog();
        admindetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_FixedInvestment:              //新增定投
                // true selects the add-plan flow; null is passed because there is no existing plan
                // to modify.
                initDataFixed(true, null);
                break;
            case R.id.buy:                              //购买
                // 状态码尚未取到时按未开放处理
                switch (code == null ? "" : code) {
                    // These codes lead to the risk check and purchase. The second group is
                    // reported as suspended, and any other code, including an empty one, is
                    // reported as not open for purchase.
                    case "0":
                    case "1":
                    case "6":
                    case "7":
                    case "8":
                    case "b":
                        // The progress dialog opened here is closed by dealBuy on its error paths,
                        // or by gotoBuy when purchase proceeds.
                        showProgressDialog();
                        dealBuy();
                        break;
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "9":
                    case "a":
                        showToast("此基金暂停申购！");
                        break;
                    default:
                        showToast("此基金没有开放购买！");
                        break;
                }
                break;
            case R.id.tv_text_main_publish:
                // Opens the single-position screen with scale_in fixed at 0 and the huobi flag
                // from caxq. This view only gets this listener when caxq found an exact fund
                // match.
                Intent intent = new Intent(AllFixedInfoActivity.this, SinglePositionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fundcode", administration.getFundcode());
                bundle.putString("fundname", administration.getFundname());
                bundle.putBoolean("huobi", huobi);
                bundle.putInt("scale_in", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * 新增或修改定投
     */
    private void initDataFixed(final boolean flag, final AdmindetailsTwo admindetailsTwo) {
        // Looks up the fund's regular-investment terms by fund code and session id. The same
        // lookup serves adding (flag true) and modifying (flag false, with the chosen plan).
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("condition", administration.getFundcode());
        map.put("sessionId", App.getContext().getSessionid());
        OkHttp3Util.doGet2(Url.GET_DTSEARCHTWO, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disMissDialog();
                                showToast("您好，本只基金不支持定投");
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                        getClass().toString(), "initDataFixed", "onFailure");
                            }
                        });

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body returns early, before any parsing.
                        if (json == null || json.equals("")) {
                            return;
                        }
                        String s = XMLUtils.xmlReturn(json, AllFixedInfoActivity.this);
                        try {
                            System.out.println("<><><><><><><><><>" + s);
                            Log.i("TAG", "******************" + s);
                            // A decoded result of [] means the fund has no terms. The toast
                            // wording depends on flag.
                            if (s.equals("[]")) {
                                if (flag) {
                                    showToast("您好，本只基金不支持定投");
                                } else {
                                    showToast("您好，本只基金暂不支持修改定投");
                                }
                            } else {
                                // Only the first search result is used. An empty parsed list
                                // throws on get(0) and lands in the catch, which shows the same
                                // not-supported message.
                                List<DTSearchResult> jsData = JSON.parseArray(s, DTSearchResult.class);
                                ress = jsData.get(0);
                                if (flag) {
                                    // For adding, the customer risk level cached in initViews goes
                                    // along with the session id and an empty flag string.
                                    Intent intent = new Intent(AllFixedInfoActivity.this, FreshNewFundDingTouActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("sessionId", App.getContext().getSessionid());
                                    bundle.putSerializable("DTSearchResult", ress);
                                    bundle.putString("CustomRiskLevel", risklevel);
                                    bundle.putString("flag", "");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    // For modifying, the selected plan is passed under the key
                                    // Admindetails together with type true.
                                    Intent intent = new Intent(AllFixedInfoActivity.this, ModifyFixedInvestmentActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("DTSearchResult", ress);
                                    bundle.putSerializable("Admindetails", admindetailsTwo);
                                    bundle.putBoolean("type", true);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            if (flag) {
                                showToast("您好，本只基金不支持定投");
                            } else {
                                showToast("您好，本只基金暂不支持修改定投");
                            }
                        }
                        // Runs after every outcome of the parse, including the catch.
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * 判断基金状态码
     */
    private void initBuy() {
        // Posts the fund code from a worker thread. code is set only when the UI-thread callback
        // reads a successful envelope; on every other outcome it stays as it was.
        new Thread() {
            public void run() {
                try {
                    org.json.JSONObject object = new org.json.JSONObject();
                    object.put("fundcode", administration.getFundcode());
                    OkHttp3Util.postJson(Url.GET_ZHUANGTAI1, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                            getClass().toString(), "initBuy", "onFailure");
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
                                            JSONObject succesBean = JSONObject.parseObject(XMLUtils.xmlReturn(json, AllFixedInfoActivity.this, "2"));
                                            if (succesBean.getBoolean("success")) {
                                                JSONObject data = succesBean.getJSONObject("data");
                                                // This status string drives the buy button switch in
                                                // onClick.
                                                code = data.getString("code");
                                            } else {
                                                showToastCenter(succesBean.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                                    getClass().toString(), "initBuy", "onResponse");
                                        }
                                    }
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,
                            getClass().toString(), "initBuy", "error");
                }
            }
        }.start();
    }

    /**
     * 购买
     */
    private void dealBuy() {
        // Fetches the fund detail from Url_8484 by fundCode. An empty result or an unsuccessful
        // response is shown as the fund not being on sale.
        Map<String, String> map = new HashMap<>();
        map.put("fundCode", administration.getFundcode());
        OkHttp3Util.doGet2(Url_8484.GET_FUND_DETAIL_INFO, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                getClass().toString(), "dealBuy", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("请求数据为", "onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String s1 = XMLUtils.xmlReturn(json, AllFixedInfoActivity.this);
                                List<GetFundDetailInfo> data = JSON.parseArray(s1, GetFundDetailInfo.class);
                                if (data.size() > 0) {
                                    // The product risk level comes from the first record. When it
                                    // is missing, blank or contains null, it defaults to "1";
                                    // otherwise RiskMatchingUtils.riskLevel3 converts it, and the
                                    // result must parse as an integer.
                                    String riskLevel = data.get(0).getRiskLevel();
                                    if (data.get(0).getRiskLevel() != null && !riskLevel.contains("null") && data.get(0).getRiskLevel().trim().length() > 0) {
                                        level3 = RiskMatchingUtils.riskLevel3(data.get(0).getRiskLevel());
                                    } else {
                                        level3 = "1";
                                    }
                                    // A customer level of "01" (the lowest) cannot confirm a
                                    // higher-risk purchase; the dialog offers only cancel or
                                    // retest. Higher customer levels may continue after
                                    // confirming. A customer with no risk level is sent to the
                                    // risk test.
                                    if (risklevel == null) {
                                        // Closes the progress dialog first, so only the risk test
                                        // screen remains in view.
                                        disMissDialog();
                                        Intent intent = new Intent(AllFixedInfoActivity.this, PersonalRiskTestFirstActivity.class);
                                        intent.putExtra("name", "");
                                        startActivity(intent);
                                    } else if (risklevel.equals("01") && (Integer.parseInt(level3) > Integer.parseInt(risklevel))) {
                                        // Example: customer "01" parses to 1 and a product level3
                                        // of "3" parses to 3; since 3 > 1, this dialog appears
                                        // with no way to continue. The message names both levels
                                        // via RiskMatchingUtils.
                                        CustomDialog.Builder dialog = new CustomDialog.Builder(AllFixedInfoActivity.this);
                                        dialog.setMessage("\n" + "经核实，您申请购买的产品风险等级为" + RiskMatchingUtils.riskLevel(level3) + "，您当前的风险等级为" + RiskMatchingUtils.riskleve() + "，适合您投资的产品风险等级为低风险。根据适当性匹配原则，该产品高于您的风险承受能力。" + "\n");
                                        dialog.setTitle("风险提示");
                                        // This button is labelled cancel and also closes the
                                        // progress dialog left open since the buy tap.
                                        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                disMissDialog();
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(AllFixedInfoActivity.this, PersonalRiskTestFirstActivity.class);
                                                intent.putExtra("name", "");
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.create().show();
                                    } else if (Integer.parseInt(level3) > Integer.parseInt(risklevel) && risklevel != null) {
                                        // Example: customer "03" parses to 3 and a product "4"
                                        // parses to 4; since 4 > 3, the user may acknowledge the
                                        // risk and continue to gotoBuy, or cancel.
                                        CustomDialog.Builder dialog = new CustomDialog.Builder(AllFixedInfoActivity.this);
                                        dialog.setMessage("\n" + "经核实，您申请购买的产品风险等级为" + RiskMatchingUtils.riskLevel(level3) + "，您当前的风险等级为" + RiskMatchingUtils.riskleve() + "，适合您投资的产品风险等级为" + RiskMatchingUtils.riskLevel2(risklevel) + "。根据适当性匹配原则，该产品高于您的风险承受能力。继续购买代表您已完全知悉该产品的风险并自愿承担后续决策风险。购买过程中销售机构未对您进行主动推介，特此确认。" + "\n");
                                        dialog.setTitle("风险提示");
                                        dialog.setPositiveButton("继续购买", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                gotoBuy();
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.setNegativeButton("取消购买", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.create().show();
                                    } else if (Integer.parseInt(level3) <= Integer.parseInt(risklevel)) {
                                        // A product level at or below the customer's, such as 2
                                        // against "03", goes straight to the purchase screen with
                                        // no prompt.
                                        gotoBuy();
                                    }
                                } else {
                                    // An empty detail list is treated as not for sale.
                                    disMissDialog();
                                    showToast("该基金暂不销售");
                                }
                            } catch (Exception e) {
                                // Any parse failure, including a non-numeric risk level, closes
                                // the dialog and reports the error.
                                disMissDialog();
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                        getClass().toString(), "dealBuy", "onResponse");
                            }
                        } else {
                            disMissDialog();
                            showToast("该基金暂不销售");
                        }
                    }
                });
            }
        });
    }

    /**
     * Shared exit of dealBuy whenever purchase is allowed. It closes the progress dialog and opens
     * the purchase screen with the fund code, fund name and flag "1".
     */
    private void gotoBuy() {
        disMissDialog();
        Intent intent = new Intent(AllFixedInfoActivity.this, NewFundBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("fundcode", administration.getFundcode());
        bundle.putSerializable("fundname", administration.getFundname());
        bundle.putString("flag", "1");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 定投恢复
     */
    private void periodicPaymentStart(final AdmindetailsTwo admindetailsTwo1) {
        // Resumes one paused plan, identified by its buyplanno and the customer number, by posting
        // from a worker thread.
        showProgressDialog();
        new Thread() {
            public void run() {
                try {
                    org.json.JSONObject object = new org.json.JSONObject();
                    object.put("custno", App.getContext().getCustno());
                    object.put("buyplanno", admindetailsTwo1.getBuyplanno());
                    OkHttp3Util.postJson(Url.periodicPaymentStart, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                            getClass().toString(), "periodicPaymentStart", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==定投恢复成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject succesBean = JSONObject.parseObject(XMLUtils.xmlReturn(json, AllFixedInfoActivity.this, "2"));
                                            // Success needs both the envelope flag and a data
                                            // message containing the exact resume confirmation
                                            // text. Any other text is shown centred as an error
                                            // and closes the progress dialog.
                                            if (succesBean.getBoolean("success")) {
                                                JSONObject object = succesBean.getJSONObject("data");
                                                String message1 = object.getString("message");
                                                if (message1.contains("该定投协议恢复!")) {
                                                    showToast(message1);
                                                    // On success the progress dialog stays open, because
                                                    // admindetails and the plan load it chains close it
                                                    // after both lists refresh.
                                                    admindetails();
                                                    // Builds the local notification text with
                                                    // SimulateRequest.getContext from the argument 19,
                                                    // today's date in the ONLY_DAY4 pattern and the fund
                                                    // name.
                                                    String s = SimulateRequest.getContext(19, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4),
                                                            administration.getFundname(), null, null, null);
                                                    SimulateRequest.sendLocalNotification(AllFixedInfoActivity.this, s);
                                                } else {
                                                    disMissDialog();
                                                    showToastCenter(message1);
                                                }
                                            } else {
                                                disMissDialog();
                                                showToastCenter(succesBean.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            disMissDialog();
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                                    getClass().toString(), "periodicPaymentStart", "onResponse");
                                        }
                                    } else {
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,
                            getClass().toString(), "periodicPaymentStart", "error");
                }
            }
        }.start();
    }

    /**
     * 定投暂停
     */
    private void periodicPaymentPause(final AdmindetailsTwo admindetailsTwo1) {
        // Pauses one running plan. It mirrors periodicPaymentStart with the same request fields,
        // but uses a different endpoint, confirmation text and notification argument.
        showProgressDialog();
        new Thread() {
            public void run() {
                try {
                    org.json.JSONObject object = new org.json.JSONObject();
                    object.put("custno", App.getContext().getCustno());
                    object.put("buyplanno", admindetailsTwo1.getBuyplanno());
                    OkHttp3Util.postJson(Url.periodicPaymentPause, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                            getClass().toString(), "periodicPaymentPause", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==定投暂停成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject succesBean = JSONObject.parseObject(XMLUtils.xmlReturn(json, AllFixedInfoActivity.this, "2"));
                                            if (succesBean.getBoolean("success")) {
                                                JSONObject object = succesBean.getJSONObject("data");
                                                String message1 = object.getString("message");
                                                // Only this exact confirmation text counts as
                                                // success; on success the notification uses the
                                                // argument 18. Other texts are shown as errors.
                                                if (message1.contains("该定投协议已暂停!")) {
                                                    showToast(message1);
                                                    admindetails();
                                                    String s = SimulateRequest.getContext(18, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4),
                                                            administration.getFundname(), null, null, null);
                                                    SimulateRequest.sendLocalNotification(AllFixedInfoActivity.this, s);
                                                } else {
                                                    disMissDialog();
                                                    showToastCenter(message1);
                                                }
                                            } else {
                                                disMissDialog();
                                                showToastCenter(succesBean.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            disMissDialog();
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                                    getClass().toString(), "periodicPaymentPause", "onResponse");
                                        }
                                    } else {
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,
                            getClass().toString(), "periodicPaymentPause", "error");
                }
            }
        }.start();
    }

    /**
     * 终止弹框
     */
    private void initZZs(final AdmindetailsTwo admindetailsTwo1) {
        // Confirmation sheet shown before stopping a plan. continues just closes it, while sure
        // closes it and sends the stop request for the captured plan.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.allfixed, null);
        TextView sure = view.findViewById(R.id.sure);
        TextView continues = view.findViewById(R.id.continues);
        //将布局设置给Dialog
        dialog.setContentView(view);//设置弹出框加载的布局
        dialog.getWindow().setGravity(Gravity.CENTER);
        Display d = getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参值
        // The window attributes are copied, widened to the display width and written back with
        // setAttributes, so the sheet spans the screen.
        p.width = d.getWidth(); //宽度设置为全屏
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.show();

        continues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The listeners are attached after show; they only act on later taps, so this order has no
        // effect.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                initZZ(admindetailsTwo1);
            }
        });
    }

    /**
     * 终止定投
     */
    private void initZZ(AdmindetailsTwo admindetailsTwo) {

        // Sends the stop request with the plan's number as saveplanno, its transaction account,
        // deposit account, branch code and channel id, plus direction B and the session id.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("saveplanno", admindetailsTwo.getBuyplanno());
        map.put("transactionaccountid", admindetailsTwo.getTransactionaccountid1());
        map.put("depositacct", admindetailsTwo.getDepositacct());
        map.put("direction", "B");
        map.put("branchcode", admindetailsTwo.getBranchcode());
        map.put("channelid", admindetailsTwo.getChannelid());
        OkHttp3Util.doGet2(Url.GET_DTSTOPTWO, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                getClass().toString(), "initZZ", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    private ByteArrayInputStream tInputStringStream;

                    @Override
                    public void run() {
                        if (json == null || json.equals("")) {
                            return;
                        }
                        String s = XMLUtils.xmlReturn(json, AllFixedInfoActivity.this);
                        try {
                            System.out.println("<><><><><><><><><>" + s);
                            // A response that mentions appsheetserialno counts as accepted. The
                            // progress dialog then stays open until the success sheet's button
                            // triggers admindetails, whose chain closes it.
                            if (s.contains("appsheetserialno")) {
                                // 提示,终止成功
                                initZZs2();
                            } else {
                                disMissDialog();
                                try {
                                    // On rejection, msg takes the server's msg field. If that
                                    // parse fails, msg keeps whatever value it held before, null
                                    // on the first failure, and the dialog shows that.
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                                    msg = jsonObject.getString("msg");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(AllFixedInfoActivity.this, R.style.mystyle, R.layout.customdialog2);
                                dialog.setTitle("申请失败");
                                dialog.setMessage(msg);
                                // The no button gets an empty label and an empty handler; only the
                                // confirm button dismisses this dialog.
                                dialog.setNoOnclickListener("", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {

                                    }
                                });
                                dialog.setYesOnclickListener("确定", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,
                                    getClass().toString(), "initZZ", "onResponse");
                        }
                    }
                });
            }
        });
    }

    /**
     * 终止成功页面
     */
    private void initZZs2() {
        // Success sheet shown after a stop. Tapping sure reloads both lists through admindetails
        // and posts a local notification built from the argument 11, today's date and the fund
        // name.
        final Dialog dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View view = LayoutInflater.from(this).inflate(R.layout.allfixed2, null);
        //初始化控件
        TextView sure = view.findViewById(R.id.sure);
        //将布局设置给Dialog
        dialog2.setContentView(view);//设置弹出框加载的布局
        dialog2.getWindow().setGravity(Gravity.CENTER);
        Display d = getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();  //获取对话框当前的参值
        // Sized like the confirmation sheet: full display width and centred.
        p.width = d.getWidth(); //宽度设置为全屏
        dialog2.getWindow().setAttributes(p);     //设置生效
        dialog2.show();

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                admindetails();
                String s = SimulateRequest.getContext(11, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), administration.getFundname(), null, null, null);
                SimulateRequest.sendLocalNotification(AllFixedInfoActivity.this, s);
            }
        });
    }

    /**
     * Plan-list adapter over admindetailsTwos. Each row shows the cycle and amount, status,
     * executed periods and debit card, and wires stop, pause or resume, and modify actions to that
     * row's plan.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return admindetailsTwos.size();
        }

        @Override
        public Object getItem(int position) {
            return admindetailsTwos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their views are cached in a ViewHolder stored as the tag.
            // Recycled rows reuse those views and get their contents set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(AllFixedInfoActivity.this).inflate(R.layout.all_fixed_item2, null, false);
                holder = new ViewHolder();

                holder.mode = convertView.findViewById(R.id.mode);
                holder.status = convertView.findViewById(R.id.status);
                holder.Invested = convertView.findViewById(R.id.Invested);
                holder.bank = convertView.findViewById(R.id.bank);
                holder.termination = convertView.findViewById(R.id.termination);
                holder.modify = convertView.findViewById(R.id.modify);
                holder.suspend = convertView.findViewById(R.id.suspend);
                holder.bottom = convertView.findViewById(R.id.bottom);
                holder.view = convertView.findViewById(R.id.view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The plan is captured as final, so the click listeners below act on this row's plan
            // object.
            final AdmindetailsTwo admindetailsTwo = admindetailsTwos.get(position);
            String periodremark = admindetailsTwo.getPeriodremark();
            // Rewrites weekday numbers as short names, so 每双周星期3 becomes 每双周周三. Both the 1 and 01
            // forms are covered for 1 to 5, and 每[1]天 becomes 每日. The 星期1 replacement cannot hit
            // 星期01, because 0 sits between 星期 and 1.
            String replace = periodremark.replace("星期1", "周一").replace("星期2", "周二").replace("星期3", "周三")
                    .replace("星期4", "周四").replace("星期5", "周五").replace("星期01", "周一").replace("星期02", "周二").replace("星期03", "周三")
                    .replace("星期04", "周四").replace("星期05", "周五").replace("每[1]天", "每日");
            // Example: remark 每月15号 with a first amount of "500" shows 每月15号定投500.00元.
            holder.mode.setText(replace + "定投" + String.format("%.2f", Double.parseDouble(admindetailsTwo.getFirstinvestamount())) + "元");

            // A status containing N is shown as running and one containing P as paused; anything
            // else is shown as stopped. The suspend button's label follows the same test.
            if (admindetailsTwo.getStatus().contains("N")) {       //执行中
                holder.status.setText("进行中");
                holder.status.setBackgroundColor(Color.parseColor("#E5F1FB"));
                holder.status.setTextColor(Color.parseColor("#0071DA"));

                holder.suspend.setText("暂停");
                holder.suspend.setTextColor(Color.parseColor("#0071DA"));
            } else if (admindetailsTwo.getStatus().contains("P")) {  //暂停中
                holder.status.setText("暂停中");
                holder.status.setBackgroundColor(Color.parseColor("#E5E5E5"));
                holder.status.setTextColor(Color.parseColor("#666666"));

                holder.suspend.setText("恢复");
                holder.suspend.setTextColor(Color.parseColor("#ED0000"));
            } else {
                holder.status.setText("已终止");
                holder.status.setBackgroundColor(Color.parseColor("#E5E5E5"));
                holder.status.setTextColor(Color.parseColor("#666666"));
            }

            //定投了多少期
            if (admindetails1.size() > 0) {
                // Looks for the detail record whose buyplanno equals this plan's (substring plus
                // equal length) and shows its count. Each non-matching record sets 0期 first, so a
                // plan without a record ends at 0期; this is why admindetails must load before the
                // plan list.
                for (int i = 0; i < admindetails1.size(); i++) {
                    Admindetails details = admindetails1.get(i);
                    if (admindetailsTwo.getBuyplanno().contains(details.getBuyplanno()) && details.getBuyplanno().length() == admindetailsTwo.getBuyplanno().length()) {
                        holder.Invested.setText(details.getCount() + "期");
                        break;
                    } else {
                        holder.Invested.setText("0期");
                    }
                }
            } else {
                holder.Invested.setText("0期");
            }

            // Shows the last four characters of depositacct, so that value must be at least four
            // characters long. The bank name is looked up from the channel id.
            String bankNumber = admindetailsTwo.getDepositacct().substring(admindetailsTwo.getDepositacct().length() - 4);        //银行卡号后四位
            holder.bank.setText(BankInformation.getBankName(admindetailsTwo.getChannelid()) + "[" + bankNumber + "]");      //扣款银行卡

            holder.termination.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initZZs(admindetailsTwo);
                }
            });
            // The status is re-read when the button is clicked: running plans are paused, paused
            // plans are resumed, and stopped plans get a message.
            holder.suspend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (admindetailsTwo.getStatus().contains("N")) {       //执行中
                        periodicPaymentPause(admindetailsTwo);
                    } else if (admindetailsTwo.getStatus().contains("P")) {  //暂停中
                        periodicPaymentStart(admindetailsTwo);
                    } else {
                        showToastCenter("该定投计划已终止");
                    }
                }
            });
            // false selects the modify flow in initDataFixed, carrying this row's plan.
            holder.modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDataFixed(false, admindetailsTwo);
                }
            });

            return convertView;
        }

        /**
         * Holds a row's looked-up views so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView mode;                  //定投周期及金额
            TextView status;                //状态
            TextView Invested;              //已定投期数
            TextView bank;                  //扣款银行
            TextView termination;           //终止
            TextView modify;                //变更
            TextView suspend;               //暂停/恢复
            LinearLayout bottom;
            View view;
        }
    }

    /**
     * Adapter for the executed deductions in admindetails1, which admindetails has already sorted
     * newest first.
     */
    private class Detailed extends BaseAdapter {

        @Override
        public int getCount() {
            return admindetails1.size();
        }

        @Override
        public Object getItem(int position) {
            return admindetails1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(AllFixedInfoActivity.this).inflate(R.layout.all_fixed_item3, null, false);

                holder = new ViewHolder();
                holder.linear = convertView.findViewById(R.id.linear);
                holder.date = convertView.findViewById(R.id.date);
                holder.money = convertView.findViewById(R.id.money);
                holder.networth = convertView.findViewById(R.id.networth);
                holder.share = convertView.findViewById(R.id.share);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Alternates row shading: even positions are white and odd positions light grey, so
            // position 3 gets #F7F7F7.
            if (position % 2 == 0) {
                holder.linear.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.linear.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }

            Admindetails admindetails = admindetails1.get(position);

            String date = admindetails.getTransactiondate();
            // Dates arrive in the ONLY_DAY2 pattern, the same one the sort parses, and are
            // displayed in the ONLY_DAY pattern.
            String transactiondate = DateUtil.dateToString(DateUtil.stringToDate(date, DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY);
            holder.date.setText(transactiondate);
            // The amount and share use two decimals and the net value uses four, all via
            // DataConversion.getDecimal3. Each string must be numeric or parseDouble throws.
            holder.money.setText(DataConversion.getDecimal3("%.2f", Double.parseDouble(admindetails.getConfirmedamount())));
            if (Double.parseDouble(admindetails.getNav()) == 0) {
                holder.networth.setText("--");     //进行中的没有净值
            } else {
                holder.networth.setText(DataConversion.getDecimal3("%.4f", Double.parseDouble(admindetails.getNav())));
            }
            if (Double.parseDouble(admindetails.getConfirmedvol()) == 0) {
                holder.share.setText("--");       //进行中的没有份额
            } else {
                holder.share.setText(DataConversion.getDecimal3("%.2f", Double.parseDouble(admindetails.getConfirmedvol())));
            }
            return convertView;
        }

        /**
         * Caches the shaded container and the four text cells of a deduction row.
         */
        class ViewHolder {
            LinearLayout linear;
            TextView date;          //日期
            TextView money;         //金额
            TextView networth;      //净值
            TextView share;         //份额
        }
    }
}
