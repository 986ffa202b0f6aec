/*
 * Shows the signed-in user's public fund combinations: header totals, a count of trades awaiting
 * confirmation, and one row per combination that opens a detail screen. initViews first renders
 * the rebalance data and list cached under the per-user FILE_NAME through UserAccounts. It then
 * starts three requests: tcpan loads the tips, getNearlySevenDays loads the rebalance data, and
 * getStaticDataDetail posts a totals request. Once getNearlySevenDays finishes, whether it
 * succeeds or fails, it calls initData to fetch the list. onResume refreshes the confirmation
 * count and header totals each time the screen returns. When a list or confirmation response
 * reports loginflag false, execApi logs in again; onReceiveData then stores the new session and
 * repeats initData.
 */
package com.telratro.myfund.myfund.mine.group;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Tipsinfo;
import com.telratro.myfund.beans.group.FundJu;
import com.telratro.myfund.beans.group.IsWillChangeHold;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.myfund.mine.publicassets.StaticDataTotalBeanType3;
import com.telratro.myfund.myfund.opt.myfound.utils.CommonUtils;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.HelpActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.Group;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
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

/*
*
* 我的基金组合
*
* */
public class FundPortfolioActivity extends BaseActivity {


    /**
     * Holds one row per combination, built by MyAdapter in setGroupList; it is hidden when the
     * server returns an empty list.
     */
    private ListView jjzh_listview;
    /**
     * Header fields filled by getStaticData from the first data entry: market value, yesterday's
     * profit, cumulative profit (sumprofit) and holding profit (phaseprofit).
     */
    private TextView zh_all, zhzrsy_new2, zh_ljsy_new2, zh_cysy_new22;
    /**
     * Assigned on a worker thread in setGroupList and read by row position in both click handlers,
     * so positions must line up with the adapter built from the same list.
     */
    private List<FundJu> results;
    /**
     * Query parameters shared by the GET calls; initData writes the current sessionId into it
     * before each request because onReceiveData may have replaced the session.
     */
    private Map<String, String> map;

    /**
     * Tips from tcpan, empty until that response arrives; IsCanChangeHolds reads it each time a
     * row is bound, so a row's rebalance badge reflects the tips present at that moment.
     */
    private List<Tipsinfo> info = new ArrayList<>();

    /**
     * Shown in place of the list only when the list response is exactly "[]".
     */
    private TextView kong;
    /**
     * Shows the pending-trade count from groupconfirmNumbers, whose container jy_qrz is visible
     * only while that count is above zero.
     */
    private TextView tv_jy;
    private LinearLayout jy_qrz;
    /**
     * Scrolling notice; tapping it opens the same web page as mairu_new_power.
     */
    private TextView tv_Marquee;


    //基金组合文件名
    private String FILE_NAME;

    private DecimalFormat dft;
    /**
     * Banner that the tv_x click hides for the rest of this screen's life.
     */
    private LinearLayout ll_top;
    private Button btn;
    /**
     * Updating is visible, and yesterday_Tv reads as today's in-progress profit, only when the
     * header's navdate comparison returns 3.
     */
    private TextView Updating, yesterday_Tv;
    //存id值
    private List<IsWillChangeHold> holdList = new ArrayList<>();

    /**
     * Inflates the layout and creates the shared parameter map with the current sessionId, so
     * initData2 has a session even if initData has not run yet.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_fund_portfolio);
        dft = new DecimalFormat("######0.00");
        map = new HashMap<String, String>();
        map.put("sessionId", App.getContext().getSessionid());
    }

    /**
     * Sets up the views and click targets, shows the cached data at once, then starts the network
     * refresh; the list request waits for getNearlySevenDays.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void initViews() {
        setTitle("公募组合");
        // Per-user cache name taken from the "IDCard" entry of the "Setting" preferences, falling
        // back to ""; every UserAccounts read and write here goes through it.
        FILE_NAME = (String) SPUtils.get(this, "Setting", "IDCard", "");
        jjzh_listview = (ListView) findViewById(R.id.jjzh_listview);
        zh_all = (TextView) findViewById(R.id.zh_all);
        zhzrsy_new2 = (TextView) findViewById(R.id.zhzrsy_new2);
        zh_ljsy_new2 = (TextView) findViewById(R.id.zh_ljsy_new2);
        zh_cysy_new22 = (TextView) findViewById(R.id.zh_cysy_new22);
        kong = (TextView) findViewById(R.id.kong);
        tv_jy = (TextView) findViewById(R.id.tv_jy);
        jy_qrz = (LinearLayout) findViewById(R.id.jy_qrz);
        tv_Marquee = (TextView) findViewById(R.id.tv_Marquee);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        btn = findViewById(R.id.tv_text_main_publish);
        Updating = findViewById(R.id.Updating);
        yesterday_Tv = findViewById(R.id.yesterday_Tv);

        // A marquee TextView scrolls only while selected or focused, so selecting it starts the
        // scrolling without taking focus.
        tv_Marquee.setSelected(true);


        findViewAddListener(R.id.ll_top);
        findViewAddListener(R.id.tv_Marquee);
        findViewAddListener(R.id.tv_text_main_publish);
        findViewAddListener(R.id.tv_x);

        // The help button in the title bar is shown with a question-mark background; tapping it
        // opens HelpActivity.
        btn.setVisibility(View.VISIBLE);
        btn.setBackgroundResource(R.drawable.wenhaob);
        findViewAddListener(R.id.mairu_new_power);
        findViewAddListener(R.id.jy);
        findViewAddListener(R.id.lv_dqr);


        // These are the raw strings saved after the last successful responses; showing them first
        // gives the screen content before the network returns.
        String GroupTc = UserAccounts.getAccount(this, FILE_NAME, "GroupTc");
        String GroupAccountsList = UserAccounts.getAccount(this, FILE_NAME, "GroupAccountsList");
        // A bad cached string is reported and skipped, so the network calls below still run.
        try {
            if (!TextUtils.isEmpty(GroupTc)) {
                setTc(GroupTc);
            }
            if (!TextUtils.isEmpty(GroupAccountsList)) {
                setGroupList(GroupAccountsList);
            }

        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initViews", "error.");
        }
        tcpan();
        getNearlySevenDays();

        getStaticDataDetail();
    }

    /*
     * 分摊首次获取总资产数据
     * */
    private void getStaticDataDetail() {


        // Same endpoint as getStaticData, but this request asks for type "4".
        Map<String, String> param = new HashMap<>();
        param.put("custno", App.getContext().getCustno());
        param.put("identify", App.getContext().getIdCard());
        param.put("type", "4");
        param.put("fundcode", "");

        OkHttp3Util.doPost(Url.staticDataTotal, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();


            }
        });

    }

    /*
     * 基金组合收益
     * */
    private void getStaticData() {
        // Type "3" asks staticDataTotal for the portfolio-wide totals that fill the header, with
        // fundcode left empty.
        Map<String, String> param = new HashMap<>();
        param.put("custno", App.getContext().getCustno());
        param.put("identify", App.getContext().getIdCard());
        param.put("type", "3");
        param.put("fundcode", "");

        OkHttp3Util.doPost(Url.staticDataTotal, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls this on a background thread, so the body is parsed here and only
                // the view updates are posted to the main thread.
                String res = response.body().string();

                StaticDataTotalBeanType3 staticDataTotalBeanType3;
                try {
                    staticDataTotalBeanType3 = CommonUtils.getGson().fromJson(res, StaticDataTotalBeanType3.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (staticDataTotalBeanType3 != null && staticDataTotalBeanType3.isSuccess()) {
                    runOnUiThread(() -> {
                        try {
                            // Only the first entry is used; an empty data list throws here and is
                            // caught below, so the header stays unchanged.
                            StaticDataTotalBeanType3.DataBean dataBean = staticDataTotalBeanType3.getData().get(0);
                            // Groups thousands with two decimals, for example 12345.6 becomes
                            // "12,345.60", unlike the "######0.00" format the list rows use.
                            DecimalFormat df = new DecimalFormat("#,##0.00");

                            zh_all.setText(df.format(dataBean.getMktvalue()));
                            zhzrsy_new2.setText(df.format(dataBean.getYestdayprofit()));

                            if (
                                    !StringUtils.isEmpty(dataBean.getNavdate())) {


                                // Compares the net-value date with today's date, both in the
                                // ONLY_DAY2 pattern, and gets the result back as a numeric string.
                                String compareResult = DateUtil.isDateOneBigger(dataBean.getNavdate(), DateUtil.getNowDate(
                                        DateUtil.DatePattern.ONLY_DAY2)
                                        , DateUtil.DatePattern.ONLY_DAY2);

                                // A result of 3 switches the label to today's profit and shows the
                                // updating marker. A non-numeric result throws, and the catch
                                // below then skips the holding and cumulative profit fields.
                                if (Integer.parseInt(compareResult) == 3) {
                                    yesterday_Tv.setText("今日收益(更新中)");
                                    Updating.setVisibility(View.VISIBLE);
                                } else {
                                    yesterday_Tv.setText("昨日收益(元)");
                                    Updating.setVisibility(View.GONE);
                                }
                            } else {
                                yesterday_Tv.setText("昨日收益(元)");
                                Updating.setVisibility(View.GONE);
                            }


                            zh_cysy_new22.setText(df.format(dataBean.getPhaseprofit()));
                            zh_ljsy_new2.setText(df.format(dataBean.getSumprofit()));
                        } catch (Exception e) {
                        }


                    });
                }

            }
        });

    }

    /**
     * Runs on every return to this screen, so the pending count and totals also update after
     * trades made elsewhere; the cached count is shown first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String confirmNumbers = UserAccounts.getAccount(this, FILE_NAME, "confirmNumbers");
        try {
            if (!TextUtils.isEmpty(confirmNumbers)) {
                groupconfirmNumbers(confirmNumbers);
            }
            initData2();
            getStaticData();
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onResume", "error.");
        }

    }

    /*
     * 获取组合确认
     * */
    private void initData2() {
        // Fetches the pending-confirmation counts. A non-empty 200 response is unwrapped by
        // XMLUtils.xmlReturn and either starts a new login or updates the badge and the cache.
        OkHttp3Util.doGet2(Url.GETFUNDCONFIRM, map, new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                FundPortfolioActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure only closes the dialog and reports the error, so the
                        // cached count stays on screen.
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "onFailure.");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String repairs = response.body().string();
                final int code = response.code();
                FundPortfolioActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Non-200 or empty responses are ignored and keep the last shown count.
                        if (code == 200) {
                            if (repairs != null && !repairs.equals("")) {
                                String result = XMLUtils.xmlReturn(repairs, FundPortfolioActivity.this);
                                try {
                                    // A plain substring test on the unwrapped text, so it matches
                                    // only this exact spacing of the loginflag pair.
                                    if (result.contains("\"loginflag\":\"false\"")) {
                                        RequestParams params = new RequestParams(FundPortfolioActivity.this);
                                        // The ID card number is encrypted and each '+' is written
                                        // as "%2b", because a bare '+' in a form or query value is
                                        // decoded as a space.
                                        params.put("id", MyDES.encrypt(App.getContext().getIdCard(), "DES_KEY_PLACEHOLDER").replace("+", "%2b").trim());
                                        params.put("passwd", App.getContext().getEncodePassWord());
                                        // The response arrives in onReceiveData, which retries
                                        // initData rather than this method.
                                        execApi(ApiType.GET_DEALLOGINTWODES, params);
                                    } else {
                                        groupconfirmNumbers(result);
                                        // Saved only after groupconfirmNumbers parsed it without
                                        // throwing, so a malformed reply never replaces the cached
                                        // one.
                                        UserAccounts.SaveAccount(FundPortfolioActivity.this, FILE_NAME, "confirmNumbers", result);
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "onResponse.");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /*
     * 解析确认交易
     * */
    private void groupconfirmNumbers(String confirmNumbers) throws JSONException {
        // Expects an object with a "jjzh_confirm" array and reads orderintocount and
        // orderoutcount, which arrive as strings, from element 0. For example "3" and "2" give 5,
        // so the badge shows 5. An empty array leaves both at 0 and hides the badge; non-numeric
        // counts throw NumberFormatException to the caller.
        JSONObject object = new org.json.JSONObject(confirmNumbers);
        JSONArray jsonArray3 = object.getJSONArray("jjzh_confirm");
        int intoconfire = 0;
        int outconfire = 0;
        for (int i = 0; i < jsonArray3.length(); i++) {

            JSONObject jsonObject1 = jsonArray3.getJSONObject(0);
            intoconfire = Integer.parseInt(jsonObject1.getString("orderintocount"));
            outconfire = Integer.parseInt(jsonObject1.getString("orderoutcount"));
        }
        int tjCount = intoconfire + outconfire;
        Log.e("确认中笔数", "run: " + tjCount);


        if (tjCount > 0) {
            jy_qrz.setVisibility(View.VISIBLE);
            tv_jy.setText("" + tjCount);
        } else {
            jy_qrz.setVisibility(View.GONE);
        }

    }

    /*
     * 获取所有组合收益、市值、详情
     * */
    private void initData() {
        // Refreshed each time because a new login in onReceiveData replaces the session in App.
        map.put("sessionId", App.getContext().getSessionid());

        OkHttp3Util.doGet2(Url.FUNDPORTFOLIO, map, new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                FundPortfolioActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String repairs = response.body().string();
                FundPortfolioActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body only closes the dialog; the list and cache keep their
                        // previous content.
                        if (repairs != null && !repairs.equals("")) {
                            String result = XMLUtils.xmlReturn(repairs, FundPortfolioActivity.this);
                            try {
                                System.out.println("<><><><><><><><><>基金组合：-------------" + result);
                                // An empty list is cached too, so the next cold start also opens
                                // on the empty state instead of old rows.
                                if (result.equals("[]")) {
                                    kong.setVisibility(View.VISIBLE);
                                    jjzh_listview.setVisibility(View.GONE);
                                    UserAccounts.SaveAccount(FundPortfolioActivity.this, FILE_NAME, "GroupAccountsList", result);
                                } else if (result.contains("\"loginflag\":\"false\"")) {
                                    try {
                                        RequestParams params = new RequestParams(FundPortfolioActivity.this);
                                        params.put("id", MyDES.encrypt(App.getContext().getIdCard(), "DES_KEY_PLACEHOLDER").replace("+", "%2b").trim());
                                        params.put("passwd", App.getContext().getEncodePassWord());
                                        execApi(ApiType.GET_DEALLOGINTWODES, params);
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse.params");
                                    }
                                } else {
                                    kong.setVisibility(View.GONE);
                                    jjzh_listview.setVisibility(View.VISIBLE);
                                    // Parsing continues asynchronously; the cache is written
                                    // straight away with the raw result, before setGroupList has
                                    // finished.
                                    setGroupList(result);

                                    UserAccounts.SaveAccount(FundPortfolioActivity.this, FILE_NAME, "GroupAccountsList", result);
                                }

                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse.");
                            }
                        } else {
                            disMissDialog();
                        }
                        // The dialog is closed on every path through this callback, including
                        // after the re-login branch.
                        disMissDialog();
                    }
                });
            }
        });
    }

    /*
     * 点击具体详情的方法
     * */
    private void bindListItemClick() {

        // Builds the detail Intent from the tapped row's displayed texts and badge visibilities
        // plus the identifiers in results at that position. The zhxqcount click in getView sends
        // the same extras.
        jjzh_listview.setOnItemClickListener((parent, view, position, id) -> {
            LinearLayout listItem = (LinearLayout) jjzh_listview.getChildAt(position);
            TextView JJZG_tc = (TextView) listItem.findViewById(R.id.JJZG_tc);


            Intent intent = new Intent(FundPortfolioActivity.this, OneProtfolicXQActivity.class);

            View view1 = jjzh_listview.getChildAt(position);
            EditText JJZH_fundname = (EditText) view1.findViewById(R.id.JJZH_fundname);

            TextView JJZH_zc = (TextView) view1.findViewById(R.id.JJZH_zc);

            TextView JJZH_zrsy = (TextView) view1.findViewById(R.id.JJZH_zrsy);

            TextView JJZH_sy = (TextView) view1.findViewById(R.id.JJZH_sy);

            LinearLayout tc_xs = (LinearLayout) view1.findViewById(R.id.tc_xs);


            intent.putExtra("fundname", JJZH_fundname.getText().toString());
            intent.putExtra("zh", JJZH_zc.getText().toString());
            intent.putExtra("zrsy", JJZH_zrsy.getText().toString());
            intent.putExtra("cysy", JJZH_sy.getText().toString());
            // Visibilities are sent as View constants (VISIBLE or GONE), so the detail screen can
            // show or hide its own rebalance marker to match.
            intent.putExtra("tc_xs", tc_xs.getVisibility());
            intent.putExtra("combinationcode", results.get(position).getCombinationcode());
            intent.putExtra("transactionaccountid", results.get(position).getTransactionaccountid());
            intent.putExtra("zhname", results.get(position).getFunddesc());
            intent.putExtra("channelid", results.get(position).getChannelid());
            intent.putExtra("depositaccount", results.get(position).getDepositaccount());
            intent.putExtra("moneyaccount", results.get(position).getMoneyaccount());
            intent.putExtra("totalamount", results.get(position).getMktvalue());
            intent.putExtra("JJZG_tc", JJZG_tc.getVisibility());
            intent.putExtra("navdate", results.get(position).getNavdate());
            startActivity(intent);

        });
    }

    /**
     * The response is a JSON array whose element 0 is the list of combinations. fastjson maps that
     * list to FundJu on a new thread, and then a new adapter, the list height and the click
     * binding are applied on the UI thread. Despite the throws clause, JSON errors happen on the
     * worker thread and are caught there, leaving the previous list on screen. This runs once with
     * cached data and again with each fresh response.
     */
    private void setGroupList(String result) throws JSONException {

        new Thread() {
            @Override
            public void run() {
                super.run();
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(result);
                    //解析第一个数据
                    results = JSON.parseArray(jsonArray.get(0).toString(), FundJu.class);
                    runOnUiThread(() -> {
                        final MyAdapter adapter = new MyAdapter(results);
                        Log.i("TAG", results + "********************公募组合results数据********************");
                        jjzh_listview.setAdapter(adapter);
                        Unity.setListViewHeightBasedOnChildren(jjzh_listview);

                        bindListItemClick();

                    });
                } catch (JSONException e) {
                }
            }
        }.start();
    }

    /**
     * Handles the result of the new login. If loginflag is still false, it clears the stored
     * account and stops. Otherwise it copies the session, risk level, sign date, customer number
     * and last date into App, saves the risk level, and fetches the list again.
     */
    @Override
    public void onReceiveData(ApiType apiType, String result) {
        super.onReceiveData(apiType, result);
        if (apiType == ApiType.GET_DEALLOGINTWODES) {
            if (result != null && !result.equals("")) {
                String returnresult = XMLUtils.xmlReturn(result, this);
                try {
                    JSONObject object = new JSONObject(returnresult);
                    if (object.has("loginflag")) {
                        String loginflag = object.getString("loginflag");
                        if (loginflag.equals("false")) {//需要重新登录
                            Toast.makeText(this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                            AccountManagementActivity.deleteAccount(this, "no");
                            return;
                        }
                    }

                    // Missing keys make getString throw; the error is reported and initData is not
                    // retried.
                    String sessionid = object.getString("sessionid");
                    App.getContext().setSessionid(sessionid);
                    String risklevel = object.getString("risklevel");
                    String signdate = object.getString("signdate");
                    String custno = object.getString("custno");
                    // A blank lastdate is stored as "0"; for example "  " becomes "0", while any
                    // other value is kept untrimmed.
                    String lastdate = object.getString("lastdate").trim().equals("") ? "0" : object.getString("lastdate");
                    App.getContext().setLastdatem(lastdate);
                    App.getContext().setSigndate(signdate);
                    // The risk level is also written to the "Setting" preferences under
                    // CustomRiskLevel; apply() saves it in the background without blocking this
                    // thread.
                    SharedPreferences p = getSharedPreferences("Setting", MODE_PRIVATE);
                    SharedPreferences.Editor editor = p.edit();
                    editor.putString("CustomRiskLevel", risklevel);
                    editor.apply();
                    App.getContext().setRisklevel(risklevel);
                    App.getContext().setCustno(custno);
                    initData();
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES.");
                }
            }
        }
    }

    /**
     * Handles the ids registered through findViewAddListener in initViews; other ids fall through
     * to the default branch.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {

            // The notice and mairu_new_power open the same WebActivity entry from
            // DynamicLinkUtil's list, with the same title.
            case R.id.tv_Marquee:
                Intent intent = new Intent(FundPortfolioActivity.this, WebActivity.class);
                intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[4]);
                intent.putExtra("title", "精准理财");
                startActivity(intent);
                break;
            case R.id.mairu_new_power:
                Intent webIntent = new Intent(FundPortfolioActivity.this, WebActivity.class);
                webIntent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[4]);
                webIntent.putExtra("title", "精准理财");
                startActivity(webIntent);
                break;
            case R.id.jy:
                // The apply code is set on App before PowerMessage2 starts, so it is in place when
                // that screen opens.
                App.getContext().setApplyCode("0000");
                Intent intent1 = new Intent(FundPortfolioActivity.this, PowerMessage2.class);

                startActivity(intent1);
                break;
            case R.id.tv_x:
                ll_top.setVisibility(View.GONE);
                break;
            case R.id.tv_text_main_publish:
                Intent intent2 = new Intent(FundPortfolioActivity.this, HelpActivity.class);
                startActivity(intent2);
                break;

            case R.id.lv_dqr:
                //跳转到等待确认列表
                Intent intent3 = new Intent(FundPortfolioActivity.this, SiloRecord.class);
                // Empty codes are passed instead of a particular row's identifiers.
                intent3.putExtra("transactionaccountid", "");
                intent3.putExtra("combinationcode", "");
                startActivity(intent3);
                break;
            default:
                break;
        }
    }


    /**
     * Requests the rebalance data. On a 200 response it parses the body into holdList and caches
     * it as GroupTc. initData runs afterwards on every path, so the list request always waits for
     * this call to finish.
     */
    private void getNearlySevenDays() {
        OkHttp3Util.doGet(Url_8484.AppJingZhunIsWillChangeHold, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Even after a failure the list is still fetched, using whatever holdList
                        // already holds from the cache.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getNearlySevenDays", "onFailure.");
                        initData();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String getNearlySevenDays = response.body().string();
                final int code = response.code();

                Log.e("是否有调仓", "onResponse: " + getNearlySevenDays);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (code == 200) {
                            setTc(getNearlySevenDays);
                            UserAccounts.SaveAccount(FundPortfolioActivity.this, FILE_NAME, "GroupTc", getNearlySevenDays);
                        }
                        initData();
                    }
                });
            }
        });
    }

    /**
     * A TypeToken carries the generic element type that erasure would otherwise drop, so Gson
     * builds IsWillChangeHold objects instead of plain maps. The parsed entries are appended to
     * holdList.
     */
    private void setTc(String obj) {
        Type listType = new TypeToken<ArrayList<IsWillChangeHold>>() {
        }.getType();
        Gson gson = new Gson();
        List<IsWillChangeHold> holds = gson.fromJson(obj, listType);
        holdList.addAll(holds);
    }

    //调仓
    private void tcpan() {

        Map<String, String> param = new HashMap<String, String>();
        param.put("custno", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url.getTiaocangTips, param, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("==失败返回==：", "" + e.toString());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "tcpan", "onFailure.");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String res = response.body().string();


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                // The HTTP status only controls the log line; parsing is attempted
                                // either way, and any failure is reported while info stays
                                // unchanged.
                                if (response.isSuccessful()) {
                                    Log.e("==判断调仓成功返回wdnm==：", res);
                                }

                                try {
                                    String reply = XMLUtils.xmlReturn(res, FundPortfolioActivity.this);
                                    Log.e("==判断调仓成功返回==：", reply);
                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(reply);
                                    com.alibaba.fastjson.JSONArray tipsArray = jsonObject.getJSONArray("tipsInfo");
                                    info = JSON.parseArray(tipsArray.toJSONString(), Tipsinfo.class);

                                } catch (Exception e) {

                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "tcpan", "onResponse.");
                                }


                            }
                        });
                    }


                }

        );
    }


    /**
     * Binds FundJu entries to jjzh_item rows and reuses inflated rows through a ViewHolder stored
     * in each row's tag.
     */
    class MyAdapter extends BaseAdapter {
        private List<FundJu> data;

        public MyAdapter(List<FundJu> data) {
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
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled convertView already carries its holder, so findViewById runs only for
            // newly inflated rows.
            ViewHolder holder = null;
            final FundJu fundJu = data.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.jjzh_item, null);
                holder.zhxq = (LinearLayout) convertView.findViewById(R.id.zhxq);
                holder.zhxqcount = (LinearLayout) convertView.findViewById(R.id.zhxqcount);
                holder.date_riqi = (TextView) convertView.findViewById(R.id.date_riqi);
                holder.funddesc = (EditText) convertView.findViewById(R.id.JJZH_fundname);
                holder.mktvalue = (TextView) convertView.findViewById(R.id.JJZH_zc);
                holder.profit = (TextView) convertView.findViewById(R.id.JJZH_sy);
                holder.zr = (TextView) convertView.findViewById(R.id.JJZH_zrsy);
                holder.JJZG_tc = (TextView) convertView.findViewById(R.id.JJZG_tc);
                holder.tc_xs = (LinearLayout) convertView.findViewById(R.id.tc_xs);
                holder.yesterday_Tv = (TextView) convertView.findViewById(R.id.yesterday_Tv);
                holder.JJZG_notify = (TextView) convertView.findViewById(R.id.JJZG_notify);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Two fixed decimals with no grouping; for example 1234.5 becomes "1234.50" and -12.5
            // becomes "-12.50".
            DecimalFormat df = new DecimalFormat("######0.00");
            holder.date_riqi.setText(fundJu.getNavdate());

            // The formatted sign chooses the style. "-12.5" is shown as "-12.50" in green, while
            // "3" is shown as "+3.00" in red.
            if (df.format(Double.parseDouble(fundJu.getYestdayprofit())).contains("-")) {
                holder.zr.setText(df.format(Double.parseDouble(fundJu.getYestdayprofit())));
                holder.zr.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                holder.zr.setText("+" + df.format(Double.parseDouble(fundJu.getYestdayprofit())));
                holder.zr.setTextColor(getResources().getColor(R.color.red_text));
            }
            String comCode = fundJu.getCombinationcode().trim();
            // The badge is reset first because a recycled row may still show the previous
            // combination's state; IsCanChangeHolds then decides.
            holder.JJZG_tc.setVisibility(View.GONE);
            // The row title comes from Group.getCombinationname for the trimmed code, not from the
            // server's funddesc.
            holder.funddesc.setText(Group.getCombinationname(fundJu.getCombinationcode().trim()));
            IsCanChangeHolds(comCode, fundJu.getTransactionaccountid().trim(), holder.tc_xs, holder.JJZG_tc);

            holder.mktvalue.setText(df.format(Double.parseDouble(fundJu.getMktvalue())));
            if (df.format(Double.parseDouble(fundJu.getPhaseprofit())).contains("-")) {
                holder.profit.setText(df.format(Double.parseDouble(fundJu.getPhaseprofit())));
            } else {
                holder.profit.setText("+" + df.format(Double.parseDouble(fundJu.getPhaseprofit())));
            }
            // The colour is taken from the text already shown, so a "+" value is red and a "-"
            // value is green.
            if (holder.profit.getText().toString().contains("-")) {
                holder.profit.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                holder.profit.setTextColor(getResources().getColor(R.color.red_text));
            }

            String currnetDate = fundJu.getNavdate();
            String nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);

            // A blank or whitespace-only navdate skips the date comparison and keeps the yesterday
            // label; a result of 3 switches it to today's in-progress label.
            if (!StringUtils.isTrimEmpty(currnetDate)) {

                String compareResult = DateUtil.isDateOneBigger(currnetDate, nowDate
                        , DateUtil.DatePattern.ONLY_DAY2);

                if (Integer.parseInt(compareResult) == 3) {
                    holder.yesterday_Tv.setText("今日收益(更新中)");
                } else {
                    holder.yesterday_Tv.setText("昨日收益");
                }
            } else {
                holder.yesterday_Tv.setText("昨日收益");
            }

            final ViewHolder finalHolder1 = holder;
            // Tapping the notify view makes the name EditText editable.
            holder.JJZG_notify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalHolder1.funddesc.setEnabled(true);
                }
            });
            final ViewHolder finalHolder2 = holder;
            // Sends the same extras as bindListItemClick, but reads the texts from this row's
            // holder and the identifiers from results at this position.
            holder.zhxqcount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FundPortfolioActivity.this, OneProtfolicXQActivity.class);
                    intent.putExtra("fundname", finalHolder2.funddesc.getText().toString());
                    intent.putExtra("zh", finalHolder2.mktvalue.getText().toString());
                    intent.putExtra("zrsy", finalHolder2.zr.getText().toString());
                    intent.putExtra("cysy", finalHolder2.profit.getText().toString());
                    intent.putExtra("tc_xs", finalHolder2.tc_xs.getVisibility());
                    intent.putExtra("combinationcode", results.get(position).getCombinationcode());
                    intent.putExtra("transactionaccountid", results.get(position).getTransactionaccountid());
                    intent.putExtra("zhname", results.get(position).getFunddesc());
                    intent.putExtra("channelid", results.get(position).getChannelid());
                    intent.putExtra("depositaccount", results.get(position).getDepositaccount());
                    intent.putExtra("moneyaccount", results.get(position).getMoneyaccount());
                    intent.putExtra("totalamount", results.get(position).getMktvalue());
                    intent.putExtra("JJZG_tc", finalHolder2.JJZG_tc.getVisibility());
                    intent.putExtra("navdate", results.get(position).getNavdate());
                    startActivity(intent);
                }
            });

            return convertView;

        }

        /**
         * Caches each row's views so rebinding does not search the layout again.
         */
        class ViewHolder {
            LinearLayout zhxq, zhxqcount;
            EditText funddesc;
            TextView mktvalue, profit, date_riqi, yesterday_Tv;
            TextView zr, JJZG_tc, JJZG_notify;
            LinearLayout tc_xs;
        }

        /**
         * Looks for a tip whose combination code and account id contain the given values as
         * substrings and whose tap contains "1". A match shows both badge views and returns at
         * once; any other entry hides them, so they end up hidden unless a match is found. For
         * example, code "001" matches a tip coded "001" with tap "1". An empty info list hides
         * both.
         */
        private void IsCanChangeHolds(String code, String tranid, LinearLayout tc_xs, TextView textView) {
            if (info.size() > 0) {
                for (int i = 0; i < info.size(); i++) {
                    if (info.get(i).getCombinationcode().contains(code) && info.get(i).getTransactionaccountid().contains(tranid)) {
                        if (info.get(i).getTap().contains("1")) {
                            Log.e("近七日2", "IsWillChangeHolds: " + i + "       " + info.get(i).getCombinationcode() + "-------" + code + "-----" + info.get(i).getTap());
                            tc_xs.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            tc_xs.setVisibility(View.GONE);
                            textView.setVisibility(View.GONE);
                        }
                    } else {
                        tc_xs.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                    }
                }
            } else {
                tc_xs.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }
        }
    }
}
