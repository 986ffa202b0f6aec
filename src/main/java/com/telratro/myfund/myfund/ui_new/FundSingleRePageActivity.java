/*
 * Shows the subscription page for a newly issued fund, using a fund name and code taken from plain
 * intent extras or from a push payload's JSON. initViews sends five independent HTTP requests:
 * watchlist state, fund detail, fund profile, subscription period and disclosures. Their OkHttp
 * callbacks read the body on the worker thread, then switch to the UI thread to fill views and
 * fields. The subscription-period response stores the end date in year, month and day and then
 * starts TimeThread, so getTime never runs before those fields are set. TimeThread posts a tick to
 * mHandler every second, and each tick redraws the countdown and sets the buy button's state.
 * Login screens opened for a result come back through onActivityResult, which uses the result code
 * to choose dealBuy, the regular-investment query or addZx.
 */
package com.telratro.myfund.myfund.ui_new;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTSearchResult;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.beans.FundProfile;
import com.telratro.myfund.beans.GetFundDetailInfo;
import com.telratro.myfund.beans.publics.Disclosure;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.buys.FreshNewFundDingTouActivity;
import com.telratro.myfund.myfund.home.publicfund.DealRuleActivity;
import com.telratro.myfund.myfund.home.publicfund.DisclosureActivity;
import com.telratro.myfund.myfund.home.publicfund.fund.JJManagerNewActivity;
import com.telratro.myfund.myfund.home.publicfund.fund.NewCompanyActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新发基金认购页面
 */
public class FundSingleRePageActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, ActionBar.TabListener {
    /**
     * addZx reads zzzzx's text to decide between adding and removing the fund, so every branch
     * that sets this label also sets what the next click will do.
     */
    private TextView zzzzx, zzzzxnosale, zzzzxtopbuy;// 自选按钮文字
    private String fundName;// 基金名称
    private String fundCode;// 基金代码
    /**
     * year, month and day are the "yyyy", "MM" and "dd" parts of ipoenddate, taken as strings.
     * getTime builds the countdown's end time from them, at 15:00:00 on that day.
     */
    private String fundType, year, month, day;// 基金类型、认购截止年月日
    /**
     * xmlReturn holds the disclosure payload from xxpl, which the disclosure row passes on to
     * DisclosureActivity. idCard is captured in dealBuy for the purchase bundle.
     */
    private String idCard, xmlReturn;// 身份证
    private TextView date;// 认购倒计时
    private TextView mujidate;// 基金募集日期
    private TextView rengoudate;// 基金认购日期
    private String companyName, managerName;// 基金公司，基金经理名字;
    private GetFundDetailInfo info;
    private Button fundsingle_buy;
    private TextView fundname, fundcode, jlr, gs;// 基金名称、代码
    private List<DealSearchResult> list;
    private List<FundProfile> profiles;
    private List<GetFundDetailInfo> fundDetailInfos;
    /**
     * dateOneBigger2 is true while the computed cutoff is still later than now, and the buy click
     * calls dealBuy only when it is false. weekend records whether the subscription start date
     * falls on a weekend.
     */
    private boolean dateOneBigger2,weekend;
    private RelativeLayout jjjl_one, jyxz_one, jjgs_one, jjda_one, xxpl_layout;
    /**
     * Cutoff time string from DateUtil.getTodayOrYesterday, moved back from the start date's
     * 15:00:00 by one day, or by three days for a weekend start.
     */
    private String todayOrYesterday;
    /**
     * Message code that TimeThread sends and mHandler checks before it redraws the countdown.
     */
    private static final int msgKey1 = 1;
    /**
     * Holds the most recent countdown thread so onDestroy can interrupt it.
     */
    private TimeThread timeThread;

    @Override
    protected void setContentView() {
        setContentView(R.layout.fundsinglere_activity);

    }

    @Override
    protected void initViews() {
        // A push-opened intent carries a JSON string under this key. Without it, the plain
        // fundName and fundCode string extras are used.
        Intent intent = getIntent();
        String extra = getIntent().getExtras().getString("cn.jpush.android.EXTRA");
        if (extra == null) {
            fundName = intent.getStringExtra("fundName");
            fundCode = intent.getStringExtra("fundCode");
        } else {
            // The push payload is expected to be a JSON object with fundName and fundCode. On a
            // JSONException the error is only printed, and any field not yet read stays null for
            // every request that follows.
            try {
                JSONObject json = new JSONObject(extra);
                fundName = json.getString("fundName");
                fundCode = json.getString("fundCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        setTitle("认购");
        fundsingle_buy = (Button) findViewById(R.id.fundsingle_buy);
        zzzzx = (TextView) findViewById(R.id.zzzzx);
        jlr = (TextView) findViewById(R.id.jlr);
        gs = (TextView) findViewById(R.id.gs);
        mujidate = (TextView) findViewById(R.id.mujidate);
        rengoudate = (TextView) findViewById(R.id.rengoudate);
        date = (TextView) findViewById(R.id.date);
        fundname = (TextView) findViewById(R.id.fundname);
        fundcode = (TextView) findViewById(R.id.fundcode);
        fundname.setText(fundName);
        // Shows the code followed by the period label, so code 000001 reads "000001认购期".
        fundcode.setText(fundCode + "认购期");
        // onViewClick has cases for these ids, so the buy button and the watchlist button are
        // handled there rather than by inline listeners.
        findViewAddListener(R.id.fundsingle_buy);
        findViewAddListener(R.id.fundsingle_zixuan);
        jjjl_one = (RelativeLayout) findViewById(R.id.jjjl_one);
        jjgs_one = (RelativeLayout) findViewById(R.id.jjgs_one);
        jjda_one = (RelativeLayout) findViewById(R.id.jjda_one);
        jyxz_one = (RelativeLayout) findViewById(R.id.jyxz_one);
        xxpl_layout = (RelativeLayout) findViewById(R.id.xxpl_layout);
        findViewAddListener(R.id.xxpl_layout);
        // The four requests run at the same time and finish in any order, and each one writes only
        // its own fields. A row that needs a field from another request may be tapped before that
        // response arrives, for example jyxz_one reading fundType.
        GET_ZIXUAN();
        GET_FUND_DETAIL_INFO();//单支基金基本数据查询
        GET_FUND_PROFILE();
        GET_SUBSCRIBE();
        jjjl_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager page gets its code under the lowercase key "fundcode", while the
                // other rows use "fundCode".
                Intent i_jj = new Intent(FundSingleRePageActivity.this,
                        JJManagerNewActivity.class);
                i_jj.putExtra("fundcode", fundCode);
                i_jj.putExtra("fundName", fundName);
                startActivity(i_jj);
            }
        });

        jjda_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG", "点击了基金档案");
                Intent i_jjda = new Intent(FundSingleRePageActivity.this, FundFileActivity.class);
                i_jjda.putExtra("fundCode", fundCode);
                startActivity(i_jjda);
            }
        });
        jyxz_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fundType comes from GET_FUND_DETAIL_INFO and is still null if that response has
                // not arrived or failed to parse. The flag and isHuoBi values are passed as fixed
                // strings.
                Intent i_jyxz = new Intent(FundSingleRePageActivity.this,
                        DealRuleActivity.class);
                i_jyxz.putExtra("fundCode", fundCode);
                i_jyxz.putExtra("fundType", fundType);
                i_jyxz.putExtra("flag", "2");
                i_jyxz.putExtra("isHuoBi", "False");
                startActivity(i_jyxz);
            }
        });

        // This progress dialog is closed by the first countdown tick in mHandler, or by a failed
        // GET_SUBSCRIBE request.
        showProgressDialog();
        // Disclosure lookup. It decides whether xxpl_layout is shown and stores the payload that
        // the row passes on when tapped.
        xxpl();
    }

    /**
     * 新发基金认购期信息查询
     */
    private void GET_SUBSCRIBE() {
        // This endpoint takes the code under the lowercase key "fundcode", unlike the Url_8484
        // endpoints, which use "fundCode" or "InputFundValue".
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("fundcode", fundCode);
        OkHttp3Util.doGet2(Url.GET_SUBSCRIBE, paramsMap, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("==失败返回==：", e.toString() + "");
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_SUBSCRIBE", "onFailure");
                disMissDialog();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on OkHttp's background thread, and only the resulting
                // string goes to the UI thread, because views may only be touched there.
                final String json = response.body().string();
                Log.e("==新发基金认购期信息成功返回==：", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // The unwrapped text must be a JSON object whose ipostartdate and
                                // ipoenddate are in yyyyMMdd form. The substrings below take
                                // characters 0-4 as the year, 4-6 as the month and 6-8 as the day,
                                // so a shorter value throws and lands in the catch.
                                String xmlReturn = XMLUtils.xmlReturn(json, FundSingleRePageActivity.this);
                                JSONObject jsonObject = new JSONObject(xmlReturn);
                                String ipostartdate = jsonObject.getString("ipostartdate");
                                String ipoenddate = jsonObject.getString("ipoenddate");
                                year = ipoenddate.substring(0,4);
                                month = ipoenddate.substring(4,6);
                                day = ipoenddate.substring(6,8);
                                // The collection period is shown as "yyyy-MM-dd~yyyy-MM-dd".
                                mujidate.setText(ipostartdate.substring(0,4) + "-" + ipostartdate.substring(4,6) + "-" + ipostartdate.substring(6,8) + "~" + year + "-" + month + "-" + day);
                                // The subscription line uses two-digit years (substring 2-4) with
                                // Chinese year, month and day markers.
                                rengoudate.setText("认购期：" + ipostartdate.substring(2,4) + "年" + ipostartdate.substring(4,6) + "月" + ipostartdate.substring(6,8) + "日-" + ipoenddate.substring(2,4) + "年" + month + "月" + day + "日");
                                // Each successful response starts a new TimeThread. The thread
                                // ticks once a second until the page is destroyed.
                                timeThread = new TimeThread();
                                timeThread.start();
                                Calendar cale = Calendar.getInstance();
                                cale.get(Calendar.YEAR);
                                cale.get(Calendar.MONTH);
                                cale.get(Calendar.DAY_OF_MONTH);
                                // nowDate uses the same "yyyy-MM-dd HH:mm:ss" pattern that
                                // isDateOneBigger parses, so the two strings can be compared.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String nowDate = format.format(new Date());
                                boolean dateOneBigger1;
                                // dateOneBigger1 is true once now is strictly later than 15:00:00
                                // on the start date.
                                dateOneBigger1 = isDateOneBigger(nowDate, ipostartdate.substring(0,4) + "-" + ipostartdate.substring(4,6) + "-" + ipostartdate.substring(6,8) + " " + "15:00:00");
                                String startDate = ipostartdate.substring(0,4) + "-" + ipostartdate.substring(4,6) + "-" + ipostartdate.substring(6,8) + " " + "15:00:00";
                                try {
                                    // If the date does not parse, the exception is swallowed and
                                    // weekend keeps its previous value, which is false on the
                                    // first response.
                                    weekend = DateUtil.isWeekend(ipostartdate.substring(0,4) + "-" + ipostartdate.substring(4,6) + "-" + ipostartdate.substring(6,8));
                                } catch (ParseException e) {
                                }
                                // A weekend start moves the cutoff back three days and a weekday
                                // start moves it back one day, both from the start date's
                                // 15:00:00.
                                if (weekend){
                                    todayOrYesterday = DateUtil.getTodayOrYesterday(startDate,-3);
                                }else {
                                    todayOrYesterday = DateUtil.getTodayOrYesterday(startDate,-1);
                                }
                                Log.e("时间", "onReceiveData: " + todayOrYesterday);
                                // Argument order is cutoff, then now, so the result is true while
                                // the cutoff is still ahead. isDateOneBigger returns false if
                                // either string fails to parse.
                                dateOneBigger2 = isDateOneBigger(todayOrYesterday, nowDate);
                                Log.e("时间", "onReceiveData: " + dateOneBigger2);

                                // After 15:00 on the start day, the button is enabled. Before
                                // that, it is enabled only once the cutoff has passed
                                // (dateOneBigger2 false). Otherwise it is greyed out with the
                                // "暂不出售" label.
                                if (dateOneBigger1) {
                                    fundsingle_buy.setEnabled(true);
                                    fundsingle_buy.setBackgroundColor(Color
                                            .parseColor("#ff1aa1e6"));
                                    fundsingle_buy.setText("买入");
                                } else if (!dateOneBigger2){
                                    fundsingle_buy.setEnabled(true);
                                    fundsingle_buy.setBackgroundColor(Color
                                            .parseColor("#ff1aa1e6"));
                                    fundsingle_buy.setText("买入");
                                }else {
                                    fundsingle_buy.setEnabled(false);
                                    fundsingle_buy.setBackgroundColor(Color
                                            .parseColor("#cccccc"));
                                    fundsingle_buy.setTextColor(Color
                                        .parseColor("#333333"));
                                    fundsingle_buy.setText("暂不出售");
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_SUBSCRIBE", "error");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 基金的概况
     */
    private void GET_FUND_PROFILE() {
        Map<String, String> paramsMap = new HashMap<>();
        // The profile endpoint takes the fund code under the key "InputFundValue".
        paramsMap.put("InputFundValue", fundCode);
        OkHttp3Util.doGet2(Url_8484.GET_FUND_PROFILE, paramsMap, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("==失败返回==：", e.toString() + "");
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_FUND_PROFILE", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("==基金概况成功返回==：", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            String xmlReturn = XMLUtils.xmlReturn(json, FundSingleRePageActivity.this);
                            try {
                                // Only the first FundProfile is used. An empty array throws on
                                // get(0) and is caught, which leaves the manager and company
                                // labels unchanged and the company row without a listener.
                                profiles = JSON
                                        .parseArray(
                                                xmlReturn,
                                                FundProfile.class);
                                // The manager comes from getFundManager and the displayed company
                                // name from getFundSupervise, and companyName is what the company
                                // page receives as "factory".
                                managerName = profiles.get(0).getFundManager();
                                companyName = profiles.get(0).getFundSupervise();
                                // The company row becomes clickable only after the profile has
                                // loaded, because it needs companyName.
                                jjgs_one.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            View v) {
                                        Log.e("TAG", "点击了基金公司");
                                        Intent i_newcomponent = new Intent(FundSingleRePageActivity.this,
                                                NewCompanyActivity.class);
                                        i_newcomponent.putExtra("fundName", fundName);
                                        i_newcomponent.putExtra("fundCode", fundCode);
                                        i_newcomponent.putExtra(
                                                "factory",
                                                companyName);
                                        startActivity(i_newcomponent);
                                    }
                                });
                                jlr.setText(managerName);
                                gs.setText(companyName);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_FUND_PROFILE", "error");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 单只基金基本数据查询
     */
    private void GET_FUND_DETAIL_INFO() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("fundCode", fundCode);
        OkHttp3Util.doGet2(Url_8484.GET_FUND_DETAIL_INFO, paramsMap, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("==失败返回==：", e.toString() + "");
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_FUND_DETAIL_INFO", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("==单只基金基本数据成功返回==：", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String xmlReturn = XMLUtils.xmlReturn(json, FundSingleRePageActivity.this);
                                //解析json
                                fundDetailInfos = JSON.parseArray(xmlReturn, GetFundDetailInfo.class);
                                info = fundDetailInfos.get(0);
                                fundType = info.getFundType();
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_FUND_DETAIL_INFO", "onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 判断自选接口
     */
    private void GET_ZIXUAN() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("fundCode", fundCode);
        // The mobile number and customer number come from the app-wide App context and go out as
        // they are, including when the user is not logged in.
        paramsMap.put("UserName", App.getContext().getMobile());
        paramsMap.put("custno", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url_8484.GET_ZIXUAN, paramsMap, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("==失败返回==：", e.toString() + "");
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_ZIXUAN", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("==判断自选成功返回==：", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String xmlReturn = XMLUtils.xmlReturn(json, FundSingleRePageActivity.this);
                                //解析json
                                JSONArray jsonArray = new JSONArray(xmlReturn);
                                // Every element is applied in turn, so with several elements the
                                // last one decides the labels. An IfOptional value containing "0"
                                // means the fund is not in the watchlist, so the labels offer
                                // "加自选". Any other value offers "取消自选".
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    Log.e("TAG", object + "***************判断自选***************");
                                    String ifOptional = object.getString("IfOptional");
                                    if (ifOptional.contains("0")) {
                                        zzzzx.setText("加自选");
                                        zzzzxtopbuy.setText("加自选");
                                        zzzzxnosale.setText("加自选");
                                    } else {
                                        zzzzx.setText("取消自选");
                                        zzzzxtopbuy.setText("取消自选");
                                        zzzzxnosale.setText("取消自选");
                                    }
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_ZIXUAN", "onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 信息披露
     */
    private void xxpl() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("fundcode", fundCode);
        OkHttp3Util.doGet2(Url.selectPdf, paramsMap, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The failure callback also switches to the UI thread, because it hides a view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("信息披露22", "onFailure: " + e.getMessage());
                        xxpl_layout.setVisibility(View.GONE);
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "xxpl", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("信息披露22", "onResponse: " + json);
                        try {
                            if (response.isSuccessful()) {
                                try {
                                    // The result goes into the field, not a local, so that a later
                                    // tap on xxpl_layout can pass it to DisclosureActivity.
                                    xmlReturn = XMLUtils.xmlReturn(json, FundSingleRePageActivity.this);
                                    List<Disclosure> fundProfile = JSON.parseArray(xmlReturn, Disclosure.class);
                                    // An empty disclosure list hides the row, and a non-empty one
                                    // shows it. Parse errors and non-2xx responses hide it too.
                                    if (fundProfile.size() <= 0) {
                                        xxpl_layout.setVisibility(View.GONE);
                                    } else {
                                        xxpl_layout.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    xxpl_layout.setVisibility(View.GONE);
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "xxpl", "onResponse");
                                }
                            } else {
                                xxpl_layout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "xxpl", "error");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onViewClick(View using) {
        // Clicks registered through findViewAddListener arrive here. The other rows use their own
        // inline listeners set in initViews.
        switch (using.getId()) {
            case R.id.xxpl_layout:
                Intent i = new Intent(FundSingleRePageActivity.this, DisclosureActivity.class);
                // Sends the stored disclosure payload with flag false and the fund code. xmlReturn
                // is still null until xxpl's response has been parsed.
                i.putExtra("xxpl_json", xmlReturn);
                i.putExtra("flag", false);
                i.putExtra("fundcode", fundCode);
                startActivity(i);
                break;
            case R.id.fundsingle_buy://买入
                // Buying needs both a stored ID card and a mobile number. Otherwise login opens
                // with request code 1, and a login result code of 1 later makes onActivityResult
                // call dealBuy.
                if (App.getContext().getIdCard() != null && App.getContext().getMobile() != null) {
                    // When the stored ID card value contains the literal "123456", the user is
                    // asked to bind a bank card first, and dealBuy is not called.
                    if (App.getContext().getIdCard().contains("123456")) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setMessage("\n\n请先绑定银行卡，再继续操作。\n");
                        builder.setTitle("");
                        builder.setPositiveButton("绑卡",
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Intent it_new = new Intent(FundSingleRePageActivity.this, NewBindingAccountActivity.class);
                                        // The binding page is opened with type "3".
                                        it_new.putExtra("type", "3");
                                        startActivity(it_new);
                                    }
                                });

                        builder.setNegativeButton("取消",
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.create().show();
                    }else{
                        // When dateOneBigger2 is true, meaning the cutoff is still in the future,
                        // the click does nothing and shows no message.
                        if (!dateOneBigger2){ // 大于当前时间返回true，小于则返回false
                            dealBuy();
                        }
                    }
                } else {
                    Intent it = new Intent(FundSingleRePageActivity.this, LoginActivity.class);
                    it.putExtra("resultCode", "002");
                    startActivityForResult(it, 1);
                }
                break;
            // All three watchlist buttons share this branch, and each acts on zzzzx's label.
            // Without an ID card, login opens with request code 3, and a result code of 3 later
            // runs addZx.
            case R.id.fundsingle_zixuan://自选
            case R.id.fundsingle_zixuanstopbuy://已终止追加自选
            case R.id.fundsingle_zixuan_nosale://暂不出售自选
                if (App.getContext().getIdCard() == null) {
                    Intent intent = new Intent(FundSingleRePageActivity.this, LoginActivity.class);
                    intent.putExtra("resultCode", "002");
                    startActivityForResult(intent, 3);
                } else {
                    addZx(zzzzx);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击加自选、取消自选
     */
    private void addZx(TextView zx) {
        // Checked again because onActivityResult also calls this method directly. This login is
        // started without the "resultCode" extra used elsewhere.
        if (App.getContext().getIdCard() == null) {
            Intent intent = new Intent(FundSingleRePageActivity.this, LoginActivity.class);
            startActivityForResult(intent, 3);
        } else {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("UserName", App.getContext().getMobile());
            paramsMap.put("custno", App.getContext().getCustno());
            // Both values are trimmed before sending, so each must be non-null here.
            paramsMap.put("FundCode", fundCode.trim() + "");
            paramsMap.put("FundName", fundName.trim() + "");
            // Only the exact label "加自选" triggers an add. Any other text, including the layout's
            // initial text before GET_ZIXUAN replies, triggers a delete.
            String zixuan = zx.getText().toString().trim();
            if (zixuan.equals("加自选")) {
                GET_ADDMYFUNDCENTER(paramsMap);
            } else {
                GET_DELETEMYFUNDCENTER(paramsMap);
            }
        }
    }

    /**
     * 添加自选接口
     *
     * @param paramsMap
     */
    private void GET_ADDMYFUNDCENTER(Map<String, String> paramsMap) {
        OkHttp3Util.doGet2(Url_8484.GET_ADDMYFUNDCENTER, paramsMap, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_ADDMYFUNDCENTER", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                // The status code is captured on the worker thread so the UI-thread runnable can
                // check it without touching the response again.
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            // An empty body with status 200 ends the handling silently, with no
                            // toast and no label change.
                            if (json == null || json.equals("")) {
                                return;
                            }
                            try {
                                String xmlReturn = XMLUtils.xmlReturn(json, FundSingleRePageActivity.this);
                                //解析json
                                JSONArray jsonArray = new JSONArray(xmlReturn);
                                // Only the first element's ReturnResult is read. Codes 2 and 5
                                // both count as success and change the label to "取消自选", so the
                                // next click removes the fund. Codes not listed are ignored.
                                int returnResult = jsonArray.getJSONObject(0).getInt("ReturnResult");
                                System.out.println("returnResult" + returnResult);
                                switch (returnResult) {
                                    case 1:
                                        showToast("用户名不能为空!");
                                        break;
                                    case 2:
                                        showToast("添加成功!");
                                        zzzzx.setText("取消自选");
                                        break;
                                    case 3:
                                        showToast("系统参数错误!");
                                        break;
                                    case 4:
                                        showToast("已添加过，不能重复添加");
                                        break;
                                    case 5:
                                        showToast("添加成功!");
                                        zzzzx.setText("取消自选");
                                        break;
                                    case 6:
                                        showToast("添加失败!");
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_ADDMYFUNDCENTER", "onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 删除自选接口
     *
     * @param paramsMap
     */
    private void GET_DELETEMYFUNDCENTER(Map<String, String> paramsMap) {
        // Mirrors GET_ADDMYFUNDCENTER, with the same status and empty-body handling, against the
        // delete endpoint.
        OkHttp3Util.doGet2(Url_8484.GET_DELETEMYFUNDCENTER, paramsMap, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_DELETEMYFUNDCENTER", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            if (json == null || json.equals("")) {
                                return;
                            }
                            try {
                                String xmlReturn = XMLUtils.xmlReturn(json, FundSingleRePageActivity.this);
                                //解析json
                                JSONArray jsonArray = new JSONArray(xmlReturn);
                                int returnResult = jsonArray.getJSONObject(0)
                                        .getInt("ReturnResult");
                                System.out.println("returnResult" + returnResult);
                                // Only code 2 changes the label back to "加自选". Codes 4 and 5 both
                                // report that the fund was never added.
                                switch (returnResult) {
                                    case 1:
                                        showToast("用户名不能为空!");
                                        break;
                                    case 2:
                                        showToast("已取消自选!");
                                        zzzzx.setText("加自选");
                                        break;
                                    case 3:
                                        showToast("系统参数错误!");
                                        break;
                                    case 4:
                                        showToast("未添加过，不能删除自选");
                                        break;
                                    case 5:
                                        showToast("该基金未添加过");
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_DELETEMYFUNDCENTER", "onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Filled by the GET_DTSEARCHTWO branch of onReceiveData. Only its first entry is used.
     */
    private List<DTSearchResult> searchResults;
    ByteArrayInputStream tInputStringStream = null;

    void dealBuy() {
        // The ID card is read at call time and goes into the purchase bundle as "IDCard".
        idCard = App.getContext().getIdCard();
        // The callback closes this dialog on the early returns for no result and after the parse
        // block.
        showProgressDialog("正在加载");// 等待
        System.out.println("fundCode=====>" + fundCode);
        RequestParams params = new RequestParams(getApplicationContext());
        params.put("sessionId", App.getContext().getSessionid());
        params.put("condition", fundCode);
        // The deal lookup sends the session id and the fund code as "condition", and the response
        // goes to this listener, not to onReceiveData.
        execApi(ApiType.GET_DEALSEARCHONENEW, params, new OnDataReceivedListener() {
            @Override
            public void onReceiveData(ApiType apiType, String json) {
                System.out.println("json==========>" + json);
                // A null body, an empty body or any occurrence of "[]" counts as the fund not
                // being open for purchase.
                if (json == null || json.contains("[]") || json.equals("")) {
                    showToast("此基金没有开放购买！");
                    disMissDialog();
                    return;
                }
                if (!json.equals("")) {
                    String xmlReturn = XMLUtils.xmlReturn(json, FundSingleRePageActivity.this);
                    try {
                        System.out.println("<><><><><><><><><>" + xmlReturn);
                        // A payload containing "loginflag" means the session expired. Login opens
                        // with request code 1, and a result code of 1 from it makes
                        // onActivityResult run dealBuy again.
                        if (xmlReturn.contains("loginflag")) {
                            showToast("您的账号已过期,请重新登录");
                            Intent intent = new Intent(getApplicationContext(),
                                    LoginActivity.class);
                            intent.putExtra("resultCode", "002");
                            startActivityForResult(intent, 1);
                        } else {
                            list = JSON.parseArray(xmlReturn, DealSearchResult.class);
                            // An empty parsed list prints as "[]", so this catches an empty array
                            // that the raw-body check missed.
                            String f = String.valueOf(list);
                            if ((f.contains("[]") || f.equals("")) || f == null) {
                                showToast("此基金没有开放购买！");
                                disMissDialog();
                                return;
                            }
                            System.out.println("list===========---------->"
                                    + String.valueOf(list));
                            // The first DealSearchResult is handed to NewFundBuyActivity with its
                            // risk level under "FUND_FXDJ" and a single-space flag.
                            DealSearchResult dealSearchResult = list.get(0);
                            Intent intent = new Intent(getApplicationContext(),
                                    NewFundBuyActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("IDCard", idCard);
                            bundle.putSerializable("DealSearchResult",
                                    dealSearchResult);
                            bundle.putString("flag", " ");
                            String fxdj = dealSearchResult.getRisklevel();
                            bundle.putString("FUND_FXDJ", fxdj);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "dealBuy", "error");
                    }
                    disMissDialog();
                }
            }
        });
    }

    @Override
    public void onReceiveData(ApiType apiType, String json) {
        // Handles results delivered to the activity itself. GET_DTSEARCHTWO is requested from
        // onActivityResult case 2 with no listener of its own. A null body only closes the
        // progress dialog.
        if (json == null) {
            disMissDialog();
            return;
        } else if (apiType == ApiType.GET_DTSEARCHTWO) {// 定投是否在开放期内
            if (!json.equals("")) {
                String xmlReturn = XMLUtils.xmlReturn(json, FundSingleRePageActivity.this);
                try {
                    // A payload containing "[]" means no regular-investment plan. Otherwise the
                    // first DTSearchResult opens FreshNewFundDingTouActivity with the session id
                    // and the customer's risk level.
                    if (xmlReturn.contains("[]")) {
                        showToast("您好,本只基金不支持定投");
                    } else {
                        searchResults = JSON.parseArray(xmlReturn,DTSearchResult.class);
                        DTSearchResult result = searchResults.get(0);// 将请求到的数据转为bean
                        Intent intent = new Intent(FundSingleRePageActivity.this, FreshNewFundDingTouActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("sessionId", App.getContext().getSessionid());
                        bundle.putSerializable("DTSearchResult", result);
                        bundle.putString("CustomRiskLevel", App.getContext().getRisklevel());
                        bundle.putString("flag", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", " ApiType.GET_DTSEARCHTWO");
                }
                disMissDialog();
            }
        } else if (apiType == ApiType.GET_MY_FUND_CENTER) {// 添加和删除自选基金判断
            if (!json.equals("")) {
                try {
                    String xmlReturn = XMLUtils.xmlReturn(json, FundSingleRePageActivity.this);
                    // 解析json
                    JSONArray jsonArray = new JSONArray(xmlReturn);
                    int returnResult = jsonArray.getJSONObject(0).getInt(
                            "ReturnResult");
                    System.out.println("returnResult" + returnResult);
                    // These ReturnResult codes differ from those of GET_ADDMYFUNDCENTER and
                    // GET_DELETEMYFUNDCENTER. Here 0 and 3 mean added, 2 means removed, 4 means
                    // add failed and 5 means a parameter error. Each state change updates all
                    // three watchlist labels.
                    switch (returnResult) {
                        case 0:
                            showToast("添加自选成功!");
                            zzzzx.setText("取消自选");
                            zzzzxtopbuy.setText("取消自选");
                            zzzzxnosale.setText("取消自选");
                            break;
                        case 1:
                            showToast("用户名不能为空!");
                            break;
                        case 2:
                            showToast("已取消自选!");
                            zzzzx.setText("加自选");
                            zzzzxtopbuy.setText("加自选");
                            zzzzxnosale.setText("加自选");
                            break;
                        case 3:
                            showToast("添加自选成功!");
                            zzzzx.setText("取消自选");
                            zzzzxtopbuy.setText("取消自选");
                            zzzzxnosale.setText("取消自选");
                            break;
                        case 4:
                            showToast("添加失败!");
                            break;
                        case 5:
                            showToast("系统参数错误!");
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", " ApiType.GET_MY_FUND_CENTER");
                }
            }
        }
    }


    /**
     * The empty ViewPager and ActionBar tab callbacks below exist only to satisfy the two listener
     * interfaces this class implements.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab,
                              FragmentTransaction ft) {

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab,
                                FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab,
                                FragmentTransaction ft) {

    }

    // oldDate > newDate
    public static boolean isDateOneBigger(String oldDate, String newDate) {
        // True only when oldDate is strictly later than newDate, and equal times give false. Both
        // strings must match "yyyy-MM-dd HH:mm:ss". If either fails to parse, the exception is
        // printed and false is returned. For example, 13:00:00 against 15:00:00 on the same day
        // gives false.
        boolean isBigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(oldDate);
            dt2 = sdf.parse(newDate);
            if (dt2 != null) {
                if (dt1.getTime() > dt2.getTime()) {
                    isBigger = true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isBigger;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch uses resultCode, not requestCode. Result 1 retries the purchase if a session
        // exists, 2 queries regular investment with a progress dialog, and 3 retries the watchlist
        // toggle. The request codes 1 and 3 are never checked.
        switch (resultCode) {
            case 1:
                if (App.getContext().getSessionid() != null) {
                    // 买入时的弹框
                    dealBuy();
                }
                break;
            case 2:
                RequestParams params = new RequestParams(getApplicationContext());
                params.put("condition", fundCode);
                params.put("sessionId", App.getContext().getSessionid());
                execApi(ApiType.GET_DTSEARCHTWO, params);
                showProgressDialog("正在加载");
                break;
            case 3:
                addZx(zzzzx);
                break;
            default:
                break;
        }
    }

    private String getTime() {
        // Builds the countdown text from now to 15:00:00 on the subscription end date. It needs
        // year, month and day to be set by GET_SUBSCRIBE first.
        String time = "";
        Calendar cal=Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added. The unpadded fields still parse because
        // SimpleDateFormat is lenient by default.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date nowD = null;
        Date endD = null;
        try {
             nowD = simpleDateFormat.parse(year+"-"+month+"-"+day+" "+hour+":"+minute+":"+second);
               System.out.println(year+"-"+month+"-"+day+" "+hour+":"+minute+":"+second);
            // this.year, this.month and this.day are Strings, so adding the '-' char concatenates,
            // giving "yyyy-MM-dd 15:00:00".
            endD = simpleDateFormat.parse(this.year + '-' + this.month + '-' + this.day + " 15:00:00" );
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateUtil.getNowDateData(DateUtil.DatePattern.ALL_TIME);
        long diff = endD.getTime() - nowD.getTime();// 差值为毫秒
        // The difference is split into whole days, hours, minutes and seconds by truncating
        // division. For example, 90,061,000 ms gives 1 day, leaves 3,661,000, gives 1 hour, leaves
        // 61,000, and gives 1 minute and 1 second, shown as "1天1小时1分1秒".
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                * (1000 * 60 * 60))
                / (1000 * 60);
        long seconds = (diff - days * (1000 * 60 * 60 * 24) - hours
                * (1000 * 60 * 60) - minutes * (1000 * 60))
                / 1000;
        // A past end time, or less than one second left, makes every part zero or negative and
        // gives the fixed zero text. mHandler checks for that exact text, so both strings must
        // stay in step.
        if (days <= 0 && hours <= 0 && minutes <= 0 && seconds <= 0) {
            time = "0天00时00分00秒";
        } else {
            time = days + "天" + hours + "小时" + minutes + "分" + seconds + "秒";
        }

        return time;
    }


    /**
     * Created on the main thread with the no-argument constructor, so it uses the main looper, and
     * ticks from TimeThread are handled where views may change.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On each tick the countdown is redrawn. The buy button is disabled in grey once the
            // zero text appears, and enabled in blue otherwise.
            if (msg.what == msgKey1) {
                date.setText(getTime());
                if(date.getText().toString().contains("0天00时00分00秒")){
                    fundsingle_buy.setBackgroundColor(Color
                            .parseColor("#DDDDDD"));
                    fundsingle_buy.setTextColor(Color
                            .parseColor("#FFFFFF"));
                    fundsingle_buy.setEnabled(false);
                } else {
                    fundsingle_buy.setBackgroundColor(Color
                            .parseColor("#ff1aa1e6"));
                    fundsingle_buy.setTextColor(Color
                            .parseColor("#FFFFFF"));
                    fundsingle_buy.setEnabled(true);
                }
            }
            // Runs for every message, so the first tick closes the progress dialog opened in
            // initViews.
            disMissDialog();
        }
    };


    @Override
    protected void onDestroy() {
        // Interrupting wakes the thread from its sleep, and the InterruptedException makes its run
        // method return. Only the thread kept in timeThread is interrupted.
        if (timeThread != null) {
            timeThread.interrupt();
        }
        super.onDestroy();
    }

    /*** 子线程 */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            // Posts one tick per second to mHandler. An interrupt, sent when the page is
            // destroyed, ends it.
            do {
                try {
                    // The thread sleeps before sending, so the first tick arrives about one second
                    // after the subscription response, and the progress dialog stays up until
                    // then.
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = msgKey1;  //发送message
                    // sendMessage is called from this worker thread but queues the message on
                    // mHandler's main-thread looper.
                    mHandler.sendMessage(msg);    //发送消息
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            } while (true);
        }
    }
}
