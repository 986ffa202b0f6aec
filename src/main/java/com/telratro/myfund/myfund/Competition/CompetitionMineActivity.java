/*
 * Shows the competition account page, built from values stored in the "Setting2" preferences and
 * from four API replies handled in onReceiveData. GET_ZJ supplies the cash figures (moneyAsset,
 * moneyAsset2, moneyFundInFloat), and GET_DSgetFloatSimulation1 supplies totalfundmarketvalue. The
 * replies can arrive in either order, so total assets and cumulative gain are computed by
 * whichever handler finds the other's values already stored. The banner reply sets DasaiStatus,
 * which decides what the trading buttons do in onViewClick. Pull-to-refresh sends the requests
 * again and polls the finish flag until a GET_ZJ reply arrives, and the exit button clears the
 * stored login values.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Competition.AppIndexJiJinDaSaiBanner;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.ui_new.FundSuperMarket;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.onekeyshare.CompetitionDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大赛账号页面
 */

public class CompetitionMineActivity extends BaseActivity {

    /**
     * The refresh header stays open until delay() sees finish set to true.
     */
    private SmartRefreshLayout swipeRefresh;
    /**
     * Raw "moneyasset2" value from GET_ZJ. It is shown in GetZh and subtracted from total assets
     * to give the cumulative gain.
     */
    private String moneyAsset2;

    private LinearLayout MaiRu; //买入

    private LinearLayout MaiChu;  //卖出

    private LinearLayout CheDan; //撤单

    private LinearLayout ZhuanHuan;  //转换

    private LinearLayout QueRen; //确认

    private LinearLayout ChiCang;   //持仓

    private LinearLayout JiLu;  //记录

    private LinearLayout PaiMin;//排名

    private LinearLayout ResetPwd;  //大赛重置密码

    private LinearLayout ResetRisk; //重置风险等级

    /**
     * Available cash from GET_ZJ. The value "--" marks a reply whose bankList was empty, and every
     * total calculation checks for it before parsing.
     */
    private String moneyAsset;

    /**
     * Taken from the first banner entry. The value "0" makes the sell button show dialogfh2
     * instead of opening the sell screen.
     */
    private String isSell;
    private String unSellText;

    /**
     * Stays null until the first GET_DSgetFloatSimulation1 reply, and becomes "0.00" when that
     * reply has no usable value. The GET_ZJ handler uses the null check to decide whether it can
     * compute the totals yet.
     */
    private String totalfundmarketvalue;

    private String moneyAccount;

    /**
     * Kept as a field so the yes listener in dialogfh2 can dismiss it.
     */
    private Dialog2 dialog1;

    private String date;
    /**
     * In-transit cash from GET_ZJ, shown in zaitu and added into total assets.
     */
    private String moneyFundInFloat;

    private TextView content;//滚动内容
    /**
     * Holds "1", "2" or "3" from the first banner entry. It is also written to Setting2 under
     * DasaiStatus.
     */
    private String DasaiStatus;
    /**
     * Both come from the "Setting2" file. The exit handler uses this editor to clear the login
     * values.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    /**
     * 昵称
     */
    private String custname;
    /**
     * Both are read once in setContentView and sent with the GET_ZJ and simulation requests. A
     * login made after this page was created is not picked up by these fields.
     */
    private String sessionid;
    private String custno;
    private TextView UserName;   //昵称

    private ImageView HeaderInfo;    //用户个人信息

    private TextView GetZh;  //获取资金

    private TextView KyAsset;    //可用资金

    private TextView AllAsset;   //总资产

    private TextView Exit;//退出登录

    private LinearLayout LvAll;  //我的资金

    private TextView myRiskLevel;   //风险等级

    private TextView ljsy_z;    //累计收益

    private TextView zong;  //基金市值

    private TextView zaitu; //在途资金

    private TextView ReTest;    //重新测评

    /**
     * Raw stored value of CustomRiskLevel. getRiskLevel parses it as an integer to choose a label.
     */
    private String riskLevel;
    private String riskLevels;

    private Intent intent;

    /**
     * Only the element at index 0 is ever read.
     */
    private List<AppIndexJiJinDaSaiBanner> appIndexJiJinDaSaiBanners;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // Loads the layout and reads the stored values. initViews uses custname and riskLevel, so
        // this must run before it.
        setContentView(R.layout.activity_competition_mine);
        preferences = getSharedPreferences("Setting2", MODE_PRIVATE);
        editor = preferences.edit();
        // If the key is missing, riskLevel is null, and initViews then shows the "开始测评" state.
        riskLevel = preferences.getString("CustomRiskLevel", null);
        sessionid = preferences.getString("sessionid", null);
        custno = preferences.getString("custno", null);
        custname = preferences.getString("custname", null);
    }

    @Override
    protected void initViews() {
        setTitle("大赛账号");
        swipeRefresh = findViewById(R.id.swipe_refresh);
        // The classic header is configured to show no last-update time.
        swipeRefresh.setRefreshHeader(new ClassicsHeader(CompetitionMineActivity.this).setLastUpdateText(null).setEnableLastTime(false));
        UserName = findViewById(R.id.userName);
        GetZh = findViewById(R.id.get_zh);
        AllAsset = findViewById(R.id.allAsset);
        KyAsset = findViewById(R.id.ky_Asset);
        ljsy_z = findViewById(R.id.ljsy_z);
        zong = findViewById(R.id.cysy);
        zaitu = findViewById(R.id.ljsy);
        Exit = findViewById(R.id.exit);
        ReTest = findViewById(R.id.ReTest);
        myRiskLevel = findViewById(R.id.myRiskLevel);
        MaiRu = findViewById(R.id.maiRu);

        MaiChu = findViewById(R.id.maichu);

        CheDan = findViewById(R.id.chedan);

        ZhuanHuan = findViewById(R.id.zhuanhuan);

        QueRen = findViewById(R.id.queren);

        ChiCang = findViewById(R.id.chichang);

        JiLu = findViewById(R.id.jilu);

        PaiMin = findViewById(R.id.paiming);

        ResetRisk = findViewById(R.id.test_risk);

        ResetPwd = findViewById(R.id.reset_pwd);

        LvAll = findViewById(R.id.lv_all);

        content = findViewById(R.id.content);

        HeaderInfo = findViewById(R.id.headerInfo);
        Log.e(TAG, "initViews: " + custname);
        UserName.setText(custname);
        // riskLevel is read from preferences with a null default; a missing CustomRiskLevel is
        // treated as no assessment. A length of more than one character is treated as a
        // completed assessment.
        if (riskLevel != null && riskLevel.length() > 1) {
            getRiskLevel();
            myRiskLevel.setText(riskLevels);
            ReTest.setText("重新测评");
        } else {
            myRiskLevel.setVisibility(View.GONE);
            ReTest.setText("开始测评");
        }


        // A pull re-sends the banner, simulation and GET_ZJ requests, but not GetFundRacePush, and
        // shows no progress dialog.
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting finish makes the poll wait for a fresh GET_ZJ reply instead of ending
                // at once on the flag left over from the last load.
                finish = false;
                RequestParams bannerParams = new RequestParams(CompetitionMineActivity.this);
                execApi(ApiType.AppIndexJiJinDaSaiBanner, bannerParams);
                RequestParams requestParams = new RequestParams(CompetitionMineActivity.this);
                requestParams.put("sessionId", sessionid);
                execApi(ApiType.GET_DSgetFloatSimulation1, requestParams);
                RequestParams request = new RequestParams(CompetitionMineActivity.this);
                request.put("sessionId", sessionid);
                request.put("custno", custno);
                execApi(ApiType.GET_ZJ, request);
                // Starts the poll that closes the refresh header.
                delay();
            }
        });


        // The activity itself is the click listener for each of these views, and onViewClick
        // separates them by id.
        MaiRu.setOnClickListener(this);
        Exit.setOnClickListener(this);
        MaiChu.setOnClickListener(this);
        CheDan.setOnClickListener(this);
        QueRen.setOnClickListener(this);
        ChiCang.setOnClickListener(this);
        JiLu.setOnClickListener(this);
        ResetRisk.setOnClickListener(this);
        ResetPwd.setOnClickListener(this);
        LvAll.setOnClickListener(this);
        HeaderInfo.setOnClickListener(this);
        ReTest.setOnClickListener(this);
    }

    // 反复检查，直到资金数据加载完成后结束刷新
    private void delay() {

        // Reposts itself with zero delay, so the flag is re-checked on each pass of the main
        // thread's message loop until the GET_ZJ handler sets finish.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (finish) {
                    swipeRefresh.finishRefresh();
                } else {
                    delay();
                }
            }
        }, 0);
    }

    private ByteArrayInputStream tInputStringStream = null;
    /**
     * Written by the GET_ZJ handler and read by delay(). It is the only signal that ends a
     * pull-to-refresh.
     */
    private boolean finish = false;
    /**
     * Created on the first GET_ZJ reply that has a non-empty bankList. US symbols keep '.' as the
     * decimal separator, which matters because the cumulative-gain step parses AllAsset's
     * formatted text back with Double.parseDouble.
     */
    private DecimalFormat dft;

    /**
     * 处理接口接收到的数据
     *
     * @param apiType
     * @param response
     */
    @Override
    public void onReceiveData(ApiType apiType, String response) {
        // Lets the base class see every reply before the type-specific handling.
        super.onReceiveData(apiType, response);
        if (apiType == ApiType.GET_ZJ) {
            if (response != null && !response.equals("")) {
                // The raw response goes through XMLUtils.xmlReturn, and the result is parsed as a
                // JSON object.
                String xmlReturn = XMLUtils.xmlReturn(response, this);
                // Any exception in this block is swallowed, such as a missing key that makes
                // getString throw or a number that cannot be parsed. In that case the views keep
                // their old text and finish stays false.
                try {
                    JSONObject json;
                    JSONObject json1 = new JSONObject(xmlReturn);
                    if (!json1.equals("{\"loginflag\":\"false\"}")) {
                        json = json1.getJSONObject("bankList");
                        if (json.length() > 0) {
                            // The pattern gives at least one integer digit, exactly two decimals
                            // and no grouping: 1234.5 becomes "1234.50" and 0.456 becomes "0.46".
                            dft = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
                            moneyAsset = json.getString("moneyasset");
                            moneyAsset2 = json.getString("moneyasset2");
                            moneyFundInFloat = json.getString("moneyfundinfloat");
                            Log.e("侧睡", "onReceiveData: 11111111111111111111111+--------------" + moneyFundInFloat);

                            // Empty values become "0.00" so the Double.parseDouble calls below do
                            // not throw.
                            if (moneyAsset != null && !moneyAsset.equals("")) {
                                moneyAsset = json.getString("moneyasset");
                            } else if (moneyAsset == null || moneyAsset.equals("")) {
                                moneyAsset = "0.00";
                            }
                            if (moneyFundInFloat != null && !moneyFundInFloat.equals("")) {
                                moneyFundInFloat = json.getString("moneyfundinfloat");
                                Log.e("侧睡", "onReceiveData: 22222222222222222222222");
                            } else {
                                moneyFundInFloat = "0.00";
                                Log.e("侧睡", "onReceiveData: 11111111111111111111111");
                            }
                            if (moneyAsset2 != null && !moneyAsset2.equals("")) {
                                moneyAsset2 = json.getString("moneyasset2");
                            } else if (moneyAsset2 == null || moneyAsset2.equals("")) {
                                moneyAsset2 = "0.00";
                            }

                            Log.e("返回值", "onReceiveData: ------" + totalfundmarketvalue + "------------" + moneyAsset + "----------" + moneyFundInFloat);
                            // Each figure is redrawn with two decimals. For example, "200" is
                            // shown as "200.00".
                            KyAsset.setText(dft.format(Double.parseDouble(moneyAsset)));
                            GetZh.setText(dft.format(Double.parseDouble(moneyAsset2)));
                            zaitu.setText(dft.format(Double.parseDouble(moneyFundInFloat)));
                            // Total assets is fund market value plus available cash plus
                            // in-transit cash. Example: 1000.00 + 200.00 + 50.00 gives 1250.00.
                            // totalfundmarketvalue comes from GET_DSgetFloatSimulation1; if that
                            // reply has not arrived yet it is null, and the totals are shown when
                            // it arrives.
                            if (totalfundmarketvalue != null) {
                                AllAsset.setText(dft.format(Double.parseDouble(totalfundmarketvalue) + (Double.parseDouble(moneyAsset) + Double.parseDouble(moneyFundInFloat))));
                                // Cumulative gain is the rounded total-assets text minus
                                // moneyAsset2. Example: 1250.00 - 1000.00 gives 250.00.
                                ljsy_z.setText(dft.format(Double.parseDouble(AllAsset.getText().toString().trim()) - Double.parseDouble(moneyAsset2)));
                            }
                        } else {
                            // With an empty bankList, every figure shows "--". Setting moneyAsset
                            // to "--" stops the simulation handler and the lv_all click from
                            // parsing it.
                            moneyAsset = "--";
                            moneyAsset2 = "--";
                            KyAsset.setText("--");
                            AllAsset.setText("--");
                            GetZh.setText("--");
                            zaitu.setText("--");
                            ljsy_z.setText("--");
                            moneyFundInFloat = "--";
                        }
                        // Set even for an empty bankList, so a pull-to-refresh still ends.
                        finish = true;
                    }
                } catch (Exception ignored) {
                }
            }
            disMissDialog();
        } else if (apiType == ApiType.AppIndexJiJinDaSaiBanner) {   //查询大赛状态
            if (response != null && !response.equals("")) {
                try {
                    String xmlReturn = XMLUtils.xmlReturn(response, this);
                    // fastjson maps the array onto AppIndexJiJinDaSaiBanner beans. An empty array
                    // makes get(0) throw, the exception is swallowed, and the previous status
                    // stays in place.
                    appIndexJiJinDaSaiBanners = JSON.parseArray(xmlReturn, AppIndexJiJinDaSaiBanner.class);
                    DasaiStatus = appIndexJiJinDaSaiBanners.get(0).getStatus();
                    isSell = appIndexJiJinDaSaiBanners.get(0).getIsSell();
                    unSellText = appIndexJiJinDaSaiBanners.get(0).getUnSellText();
                    // These locals shadow the fields but open the same "Setting2" file.
                    SharedPreferences preferences = getSharedPreferences("Setting2", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("DasaiStatus", DasaiStatus);
                    editor.apply();
                } catch (Exception ignored) {
                }
            }
        } else if (apiType == ApiType.GET_DSgetFloatSimulation1) {
            if (response != null && !response.equals("")) {
                String xmlReturn = XMLUtils.xmlReturn(response, this);
                try {
                    Log.e("持仓", "onReceiveData: " + xmlReturn);
                    // An exact match on this string means the session has expired. The user is
                    // sent to CompetitionLoginActivity with flags "1", and this page closes.
                    if (xmlReturn.equals("{\"loginflag\":\"false\"}")) {
                        showToast("您的账号已过期，请重新登录");

                        Intent intent = new Intent(CompetitionMineActivity.this, CompetitionLoginActivity.class);
                        intent.putExtra("flags", "1");
                        startActivity(intent);
                        finish();
                    } else {
                        // Only the first element's totalfundmarketvalue is used. An empty array
                        // counts as zero market value.
                        JSONArray array = new JSONArray(xmlReturn);
                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            totalfundmarketvalue = object.getString("totalfundmarketvalue");
                            // Unlike dft, this format uses the default locale's symbols. It only
                            // feeds the zong text and is never parsed back.
                            DecimalFormat fdf = new DecimalFormat("######0.00");
                            if (totalfundmarketvalue == null || totalfundmarketvalue.equals("")) {
                                totalfundmarketvalue = "0.00";
                                zong.setText("0.00");
                            } else {
                                totalfundmarketvalue = object.getString("totalfundmarketvalue");
                                zong.setText(fdf.format(Double.parseDouble(totalfundmarketvalue)));
                            }

                        } else {
                            totalfundmarketvalue = "0.00";
                            zong.setText("0.00");
                        }
                        // Totals are computed here only once a GET_ZJ reply has already produced
                        // numeric cash values. The "--" test excludes the empty-bankList case.
                        if (dft != null && moneyFundInFloat != null && moneyAsset2 != null && !"--".equals(moneyAsset)) {
                            AllAsset.setText(dft.format(Double.parseDouble(totalfundmarketvalue) + (Double.parseDouble(moneyAsset) + Double.parseDouble(moneyFundInFloat))));
                            ljsy_z.setText(dft.format(Double.parseDouble(AllAsset.getText().toString().trim()) - Double.parseDouble(moneyAsset2)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (apiType == ApiType.GetFundRacePush) {
            if (response != null && !response.equals("")) {
                try {
                    // This reply is parsed as JSON directly, without XMLUtils.xmlReturn, and only
                    // its first element is read.
                    JSONArray array = new JSONArray(response);
                    JSONObject object = array.getJSONObject(0);
                    date = object.getString("End_date");
                    String value = object.getString("Value");
                    // When End_date is "2000" or empty, the text is still set but the view is
                    // hidden. Otherwise the message is shown.
                    if (date.equals("2000") || date.equals("")) {
                        content.setText(value);
                        // Selecting the TextView is what lets a marquee-ellipsized text scroll.
                        content.setSelected(true);
                        content.setVisibility(View.GONE);
                    } else {
                        content.setText(value);
                        content.setSelected(true);
                        content.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after every reply type and closes the progress dialog opened in onResume.
        disMissDialog();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    protected void onViewClick(View v) {
        // DasaiStatus is filled only by the AppIndexJiJinDaSaiBanner reply. Before that reply
        // arrives, or after it failed, no status case matches and only the switch below runs.
        switch (DasaiStatus == null ? "" : DasaiStatus) {
            // Before the competition starts, the eight trading and record buttons only show
            // CompetitionDialog. Any other id falls through to the second switch.
            case "1":   //大赛未开始
                if (v.getId() == R.id.maiRu || v.getId() == R.id.maichu || v.getId() == R.id.chedan || v.getId() == R.id.zhuanhuan ||
                        v.getId() == R.id.queren || v.getId() == R.id.chichang || v.getId() == R.id.jilu || v.getId() == R.id.paiming) {

                    new CompetitionDialog(CompetitionMineActivity.this, R.style.mystyle, R.layout.competition_dialog).show();
                }
                break;
            case "2":   //大赛进行中
                switch (v.getId()) {
                    case R.id.maiRu:    //买入
                        // Buying goes through FundSuperMarket with the competitor flag and the
                        // current session id.
                        Intent intent = new Intent(CompetitionMineActivity.this, FundSuperMarket.class);
                        intent.putExtra("isCompetitor", true);
                        intent.putExtra("sessionId", sessionid);
                        intent.putExtra("index", "1");
                        intent.putExtra("postion", "0");
                        startActivity(intent);
                        break;
                    case R.id.maichu:
                        // isSell comes from the banner reply, and "0" shows unSellText in a dialog
                        // instead of the sell screen.
                        if (isSell.equals("0")) {    //当前不可卖出
                            dialogfh2();
                        } else {
                            Intent ii = new Intent(CompetitionMineActivity.this, CompetitionMaichuActivity.class);
                            startActivity(ii);
                        }
                        break;
                    case R.id.chedan:   //撤单
                        Intent j = new Intent(CompetitionMineActivity.this, CompetitionChedanActivity.class);
                        startActivity(j);
                        break;
                    case R.id.zhuanhuan:    //转换
                        Intent i1 = new Intent(CompetitionMineActivity.this, CompetitionConvertActivity.class);
                        startActivity(i1);
                        break;
                    case R.id.queren:   //确认
                        Intent i2 = new Intent(CompetitionMineActivity.this, CompetitionQuerenActivity.class);
                        startActivity(i2);
                        break;
                    case R.id.chichang:   //持仓
                        Intent i3 = new Intent(CompetitionMineActivity.this, HoldthepositionActivity.class);
                        startActivity(i3);
                        break;
                    case R.id.jilu:   //记录
                        Intent i4 = new Intent(CompetitionMineActivity.this, CompetitionRecordActivity.class);
                        startActivity(i4);
                        break;
                    case R.id.paiming:  //排名
                        Intent i5 = new Intent(CompetitionMineActivity.this, CompetitionRankingActivity.class);
                        startActivity(i5);
                        break;
                }
                break;
            case "3":   //大赛已结束
                // After the competition ends, the same eight buttons only show a toast.
                if (v.getId() == R.id.maiRu || v.getId() == R.id.maichu || v.getId() == R.id.chedan || v.getId() == R.id.zhuanhuan ||
                        v.getId() == R.id.queren || v.getId() == R.id.chichang || v.getId() == R.id.jilu || v.getId() == R.id.paiming) {

                    showToast("比赛已经结束");
                }
                break;

        }
        // This switch runs for every status and handles the account-level buttons.
        switch (v.getId()) {
            case R.id.headerInfo:
                Intent intent = new Intent(CompetitionMineActivity.this, CompetitorInfoActivity.class);
                // Passes whatever GetZh currently shows, which can be "--" or the layout's initial
                // text if GET_ZJ has not replied yet.
                intent.putExtra("GetZh", GetZh.getText().toString());
                startActivity(intent);
                break;
            case R.id.exit:
                // Clears the stored login and profile values. apply() writes them asynchronously,
                // and the fields of this activity keep their old values until it closes.
                editor.putString("EncodePassWord", null);
                editor.putString("IDCard", null);
                editor.putString("CustomRiskLevel", null);
                editor.putString("DepositacctName", null);
                editor.putString("sessionid", null);
                editor.putString("signdate", null); //注册日期
                editor.putString("lastdate", null); //登录日期
                editor.putString("custname", null); //昵称
                editor.putString("custno", null); //客户号
                editor.putString("custno", null); //客户号
                editor.putBoolean("CompetitionLogin", false);    //是否已经登录过大赛账号
                editor.apply();
                // When the page was opened with flags "5", it returns to MyActivityGroup with Flag
                // "0". Otherwise it just closes.
                if ("5".equals(getIntent().getStringExtra("flags"))) {
                    finish();
                    Intent intent1 = new Intent(CompetitionMineActivity.this, MyActivityGroup.class);
                    intent1.putExtra("Flag", "0");
                    startActivity(intent1);
                } else {
                    finish();
                }
                break;
            case R.id.lv_all:
                Intent intent1 = new Intent(CompetitionMineActivity.this, CompetitionMyZhActivity.class);
                // This repeats the total-assets sum from the GET_ZJ handler. dft and all four
                // strings must already be numeric; until then the tap is ignored.
                if (dft == null || totalfundmarketvalue == null || moneyFundInFloat == null || moneyAsset2 == null || "--".equals(moneyAsset)) {
                    break;
                }
                // The next screen receives the same two-decimal figures this page displays,
                // including the recomputed total.
                intent1.putExtra("AllAsset", dft.format(Double.parseDouble(totalfundmarketvalue) + (Double.parseDouble(moneyAsset) + Double.parseDouble(moneyFundInFloat))));
                intent1.putExtra("moneyFundInFloat", dft.format(Double.parseDouble(moneyFundInFloat)));
                intent1.putExtra("moneyAsset", dft.format(Double.parseDouble(moneyAsset)));
                intent1.putExtra("totalmoney", dft.format(Double.parseDouble(totalfundmarketvalue)));
                intent1.putExtra("moneyAsset2", dft.format(Double.parseDouble(moneyAsset2)));
                startActivity(intent1);
                break;
            case R.id.reset_pwd:
                Intent intent2 = new Intent(CompetitionMineActivity.this, CompetitionResetPWDActivity.class);
                // Opens the password reset with flag "2" and closes this page.
                intent2.putExtra("flag", "2");
                startActivity(intent2);
                finish();
                break;
            case R.id.test_risk:
                // Uses the same completed-assessment test as initViews. A completed assessment
                // opens the result screen with the stored level and session id, and otherwise a
                // new assessment starts.
                if (riskLevel != null && riskLevel.length() > 1) {
                    Intent intent3 = new Intent(CompetitionMineActivity.this, TestResultActivity2.class);
                    intent3.putExtra("CustomRiskLevel", riskLevel);
                    intent3.putExtra("sessionId", sessionid);
                    startActivity(intent3);
                } else {
                    Intent intent5 = new Intent(CompetitionMineActivity.this, com.telratro.myfund.myfund.Competition.StartTestNewActivity2.class);
                    intent5.putExtra("isCompetitor", true);
                    startActivity(intent5);
                }
                break;
            case R.id.ReTest:
                // Always starts a new assessment in competitor mode, whatever the stored level is.
                Intent intent4 = new Intent(CompetitionMineActivity.this, StartTestNewActivity2.class);
                intent4.putExtra("isCompetitor", true);
                startActivity(intent4);
                break;
        }

    }

    /**
     * Parses riskLevel as an int, so "03" gives 3 and the label 平衡型. Levels 1 to 5 get a label and
     * 0 gives an empty string. Any other number leaves riskLevels unchanged, and text that is not
     * numeric throws NumberFormatException.
     */
    private void getRiskLevel() {
        switch (Integer.parseInt(riskLevel)) {
            case 0:
                riskLevels = "";
                break;
            case 1:
                riskLevels = "保守型";
                break;
            case 2:
                riskLevels = "稳健型";
                break;
            case 3:
                riskLevels = "平衡型";
                break;
            case 4:
                riskLevels = "成长型";
                break;
            case 5:
                riskLevels = "进取型";
                break;
        }
    }

    @Override
    protected void onResume() {
        // The page re-requests everything each time it comes to the front, including on return
        // from a child screen, so figures changed there are refreshed.
        super.onResume();

        RequestParams bannerParams = new RequestParams(CompetitionMineActivity.this);
        execApi(ApiType.AppIndexJiJinDaSaiBanner, bannerParams);
        RequestParams request = new RequestParams(CompetitionMineActivity.this);
        request.put("sessionId", sessionid);
        execApi(ApiType.GET_DSgetFloatSimulation1, request);
        RequestParams requests = new RequestParams(CompetitionMineActivity.this);
        requests.put("sessionId", sessionid);
        requests.put("custno", custno);
        execApi(ApiType.GET_ZJ, requests);
        RequestParams requestParams = new RequestParams(CompetitionMineActivity.this);
        execApi(ApiType.GetFundRacePush, requestParams);
        // The dialog is closed in onReceiveData when a reply arrives.
        showProgressDialog();
    }


    private void dialogfh2() {
        // Builds the "cannot sell now" notice with an empty title, showing unSellText as the
        // message.
        dialog1 = new Dialog2(CompetitionMineActivity.this, R.style.mystyle, R.layout.customdialog10);
        dialog1.setTitle("");
        dialog1.setMessage(unSellText);
        // The no button gets an empty label and a listener that does nothing. Only the yes button
        // closes the dialog.
        dialog1.setNoOnclickListener("", new Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {

            }
        });
        dialog1.setYesOnclickListener("我知道了", new Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }
}
