/*
 * Shows the signed-in user's asset summary: a grand total, yesterday's and holding profit, four
 * asset blocks (the HBB product, portfolio "group" funds, public funds and private funds) and a
 * count of pending buy and sell confirmations. initViews calls GetCumulative and init. When the
 * user has an id card other than the literal "123456" and the eye setting is not "false", init
 * calls reget for the public side and regetSm for the private side. Each side first paints the
 * per-user JSON cached through UserAccounts, then sends network requests. Each response is parsed
 * (often on a worker thread), cached again and copied into shared fields on the UI thread, and the
 * render methods fund, hbb, group and Offline then paint the views. A loginflag of "false" in a
 * public-fund response triggers a re-login through execApi, and onReceiveData stores the new
 * session and calls reget again.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.GsPotion;
import com.telratro.myfund.beans.PrivatePotion;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.home.hengbaobao.HbbActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.PrivateActivity;
import com.telratro.myfund.myfund.mine.group.FundPortfolioActivity;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.myfund.mine.publicassets.MinePublicAssetsActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.CustomDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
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
 * Only three requests come back through onReceiveData: the fund-confirmation counts, the
 * public-fund login and the private-fund login, all sent with execApi. Every other request goes
 * straight through OkHttp3Util callbacks, which switch to the UI thread with runOnUiThread before
 * touching views or the shared totals.
 */
public class MyAssetsActivity extends BaseActivity implements OnDataReceivedListener.OnDataReceivedListener2 {

    /**
     * Each asset block has a pair of figure layouts (…1 and …2) and an alternative layout (…3).
     * setFund, setHbb, setGroup and Offline toggle them as a set, showing the …3 layout when the
     * block's value is zero and the pair otherwise.
     */
    private LinearLayout smjj1, smjj2, smjj3, jzlc1, jzlc2, jzlc3, fund1, fund2, hbb1, hbb2, hbb3, fund3;
    /**
     * These are the tappable headers of the four blocks. The jj and jzzh headers later receive
     * their own anonymous listeners (in initViews and setGroup). setOnClickListener replaces the
     * listener registered earlier, so their onViewClick cases only apply until those listeners are
     * set.
     */
    private LinearLayout hbb_click_new, jzzh_click_new, jj_click_new, sm_click_new;
    /**
     * zc_new2_all shows the grand total, zrsy_new2 the profit extra, ljsy_new2 the server float
     * profit and cysy_new2 the phase profit plus the private holding profit. The hbb_* views hold
     * three figures per block: zzc/zr/lj for HBB, jz/jzzr/jzlj for the group block,
     * fundzc/fundzr/fundlj for public funds and smzc/smzr/smlj for private funds.
     */
    private TextView tv_x, jtfff, cysy_new2, zrsy_new2, hbb_lj_new2, hbb_zr_new2, hbb_jzzr_new2, hbb_jzlj_new2,
            hbb_jz_new2, hbb_zzc_new2, hbb_fundzr_new2, hbb_fundlj_new2, hbb_fundzc_new2, hbb_smzr_new2, hbb_smlj_new2,
            hbb_smzc_new2, zc_new2_all, ljsy_new2;
    /**
     * yincangde is hidden in initViews, on every onResume and when tapped. rl_fundconfirm is shown
     * only when the confirmation count is non-zero.
     */
    private RelativeLayout eye_click, yincangde, rl_fundconfirm;
    ByteArrayInputStream tInputStringStream = null;
    /**
     * lj holds the group block's formatted totalfloatprofit and is passed to FundPortfolioActivity
     * as "lj_zc". alls and profit come from the launching intent and are the base grand total and
     * yesterday's profit. nowDate is today's date, written under the fund block when it has value.
     */
    private String lj, zhall, zhyestday, zhcy, alls, profit, nowDate;
    /**
     * Formatted sum of curramount over the offline private rows, written by setOffline on its
     * worker thread.
     */
    private String smjj_zzc;
    /**
     * Sum of amountvol over the fixed-income rows, set by setGS on the UI thread. SELECTFIXPRO
     * resets it to 0 before each request, and it feeds the private total computed in Offline.
     */
    private double vol = 0.0D;
    /**
     * Sum of curramount over the offline private rows, set by setOffline and reset by
     * GET_PROBATEPOSION. It is one of the three terms of the private total.
     */
    private double curr = 0.0D;
    /**
     * Offline private profit, the sum of curramount minus costamount per row. Offline adds it to
     * doubles for the displayed private holding profit, and its own sign picks the colour and plus
     * sign.
     */
    private double leiji = 0.0D;
    /**
     * The four total* strings come from the GETALLASSET response in initData5. Offline also parses
     * totalphaseprofit, so until that response arrives Offline works with the default "0.00".
     */
    private String totalmktvalue = "0.00";
    private String totalyestdayprofit = "0.00";
    private String totalfloatprofit = "0.00";
    private String totalphaseprofit = "0.00";
    /**
     * Written by setHbb. hbbtotalyestdayprofit holds the raw totalmoneyin text rather than a
     * formatted value, which is why its default has four decimals; hbb() parses and formats it
     * before display.
     */
    private String hbbtotalmktvalue = "0.00";
    private String hbbtotalyestdayprofit = "0.0000";
    private String hbbtotalfloatprofit = "0.00";
    /**
     * Formatted group-block figures written by setGroup and painted by group().
     */
    private String jztotalmktvalue = "0.00";
    private String jztotalyestdayprofit = "0.00";
    private String jztotalphaseprofit = "0.00";
    /**
     * Formatted public-fund figures written by setFund on its worker thread and painted by fund().
     * jjtotalphaseprofit is taken from the first fund row's totalfloatprofit.
     */
    private String jjtotalmktvalue = "0.00";
    private String jjtotalyestdayprofit = "0.00";
    private String jjtotalphaseprofit = "0.00";
    private LinearLayout ll_top;
    /**
     * Pending order counts: index 1 is from fund_confirm, 2 from hbb_confirm and 3 from
     * jjzh_confirm, with buy* read from orderintocount and sell* from orderoutcount. buy1 and
     * sell1 go to MinePublicAssetsActivity; buy3 and sell3 go to FundPortfolioActivity.
     */
    private int buy1 = 0;
    private int buy2 = 0;
    private int buy3 = 0;
    private int sell1 = 0;
    private int sell2 = 0;
    private int sell3 = 0;
    /**
     * Sum of all six counts. Zero hides rl_fundconfirm.
     */
    private int all = 0;
    private Button btn;
    /**
     * The IDCard value read from the "Setting" preferences. It is the file argument of every
     * UserAccounts cache read and write in this class.
     */
    private String FILE_NAME;
    /**
     * Query holding only sessionId, rebuilt in reget and shared by initData through initData4.
     * renzheng also calls initData, which reads this map, so reget must have built it first.
     */
    private Map<String, String> map;
    private TextView yj;
    private TextView tv_fundconfirm, tv_buyconfirm, tv_sellconfirm;
    private List<PrivatePotion> results;
    /**
     * Public-fund rows parsed by setFund from the first element of the fund response.
     */
    private List<RedeemSearchResult> result1;
    /**
     * leiji2 is the online private market value (nav times confirmedvol summed over rows) and
     * doubles is the online float profit. GETSMZCLB2 resets both to 0, and onReceiveData resets
     * them when a result is empty.
     */
    private double leiji2 = 0.0d;
    private double doubles = 0.0d;
    private LinearLayout ll_top_layout_left_view;

    /**
     * Formats with at least one integer digit and exactly two decimals: 1234.5 gives "1234.50",
     * 0.456 gives "0.46" and -3 gives "-3.00". Most of the "0.00" and "-" checks in the render
     * methods test text produced by this format.
     */
    final DecimalFormat dft = new DecimalFormat("######0.00");
    /**
     * Public-fund holding profit: the summed phaseprofit plus cumulative. The result does not
     * depend on which request returns first. With a phaseprofit sum of 120.5 and cumulative of 30,
     * if setFund lands first, chiyou is 120.5 + 0 and GetCumulative then adds 30. If GetCumulative
     * lands first, chiyou is 0 + 30 and setFund then sets it to 120.5 + 30. Either way it ends at
     * 150.5.
     */
    private double chiyou = 0.0;
    private double cumulative = 0.0;//GetCumulative 的累计收益，只在主线程读写
    private TextView tv_Marquee;

    @Override
    protected void setContentView() {
        setContentView(R.layout.myassets_activity);
    }

    @Override
    protected void initViews() {
        setTitle("资产");
        // The id card string read here decides which UserAccounts file the cached asset JSON comes
        // from, so it must be read before reget and regetSm run in init.
        FILE_NAME = (String) SPUtils.get(this, "Setting", "IDCard", "");
        findViewAddListener(R.id.jieshi1);//资产说明
        ll_top = findViewById(R.id.ll_top);
        yincangde = findViewById(R.id.yincangde1);
        rl_fundconfirm = findViewById(R.id.rl_fundconfirm);
        tv_fundconfirm = findViewById(R.id.tv_fundconfirm);
        tv_buyconfirm = findViewById(R.id.tv_buyconfirm);
        tv_sellconfirm = findViewById(R.id.tv_sellconfirm);
        tv_Marquee = findViewById(R.id.tv_Marquee);
        // A TextView only runs its marquee scroll while selected, so selecting it here starts the
        // banner moving.
        tv_Marquee.setSelected(true);
        findViewAddListener(R.id.yincangde1);
        findViewAddListener(R.id.rl_fundconfirm);
        findViewAddListener(R.id.tv_Marquee);
        yincangde.setVisibility(View.GONE);
        ll_top_layout_left_view = findViewById(R.id.ll_top_layout_left_view);
        ll_top_layout_left_view.setVisibility(View.VISIBLE);
        // Intent extras supplied by the launching screen. Only alls and profit are shown by the
        // code below.
        zhall = getIntent().getStringExtra("zhall");
        zhyestday = getIntent().getStringExtra("zhyestday");
        zhcy = getIntent().getStringExtra("zhcy");
        alls = getIntent().getStringExtra("all");
        profit = getIntent().getStringExtra("profit");
        // Offline passes alls to Double.parseDouble, which would throw on null or blank, so a
        // missing extra becomes "0.0". For example, a missing "all" extra plus a private total of
        // 500.00 shows as "500.0".
        if (alls == null || "".equals(alls.trim())) {
            alls = "0.0";
        }
        jtfff = findViewById(R.id.jtfff);
        hbb_click_new = findViewById(R.id.hbb_click_new);
        jzzh_click_new = findViewById(R.id.jzzh_click_new);
        tv_x = findViewById(R.id.tv_x);
        jj_click_new = findViewById(R.id.jj_click_new);
        sm_click_new = findViewById(R.id.sm_click_new);


        findViewAddListener(R.id.quzixuankk);
        findViewAddListener(R.id.jtfff);
        findViewAddListener(R.id.tv_x);
        findViewAddListener(R.id.jzzh_click_new);
        findViewAddListener(R.id.jj_click_new);
        findViewAddListener(R.id.sm_click_new);
        findViewAddListener(R.id.hbb_click_new);

        yj = findViewById(R.id.yj);
        eye_click = findViewById(R.id.eye_click);
        findViewAddListener(R.id.eye_click);
        hbb1 = findViewById(R.id.hbb1);
        hbb2 = findViewById(R.id.hbb2);
        hbb3 = findViewById(R.id.hbb3);
        jzlc1 = findViewById(R.id.jzlc1);
        jzlc2 = findViewById(R.id.jzlc2);
        jzlc3 = findViewById(R.id.jzlc3);
        fund1 = findViewById(R.id.fund1);
        fund2 = findViewById(R.id.fund2);
        fund3 = findViewById(R.id.fund3);
        smjj1 = findViewById(R.id.smjj1);
        smjj2 = findViewById(R.id.smjj2);
        smjj3 = findViewById(R.id.smjj3);

        zc_new2_all = findViewById(R.id.zc_new2_all);
        zrsy_new2 = findViewById(R.id.zrsy_new2);
        ljsy_new2 = findViewById(R.id.ljsy_new2);
        cysy_new2 = findViewById(R.id.cysy_new22);
        hbb_zzc_new2 = findViewById(R.id.hbb_zzc_new2);
        hbb_zr_new2 = findViewById(R.id.hbb_zr_new2);
        hbb_lj_new2 = findViewById(R.id.hbb_lj_new2);
        hbb_jz_new2 = findViewById(R.id.hbb_jz_new2);
        hbb_jzzr_new2 = findViewById(R.id.hbb_jzzr_new2);
        hbb_jzlj_new2 = findViewById(R.id.hbb_jzlj_new2);
        hbb_fundzc_new2 = findViewById(R.id.hbb_fundzc_newd2);
        hbb_fundzr_new2 = findViewById(R.id.hbb_fundzr_newd2);
        hbb_fundlj_new2 = findViewById(R.id.hbb_fundlj_newd2);
        hbb_smzc_new2 = findViewById(R.id.hbb_smzc_new2v);
        hbb_smzr_new2 = findViewById(R.id.hbb_smzr_new2v);
        hbb_smlj_new2 = findViewById(R.id.hbb_smlj_new2v);
        btn = findViewById(R.id.tv_text_main_publish);

        // Captured once per screen creation and written into jtfff when setFund finds a non-zero
        // fund value.
        nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);

        // Sends the cumulative-profit request before init starts the asset requests. Either
        // arrival order gives the same chiyou, because both sides add into it.
        GetCumulative();
        // Loads cached assets and sends the network requests only when the user is signed in and
        // values are not masked.
        init();

        findViewAddListener(R.id.tv_text_main_publish);
        // The question-mark button in the title bar opens HelpActivity through onViewClick.
        btn.setVisibility(View.VISIBLE);
        btn.setBackgroundResource(R.drawable.wenhaob);
        //基金下面的点击事件
        jj_click_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null id card means nobody is signed in, so the user goes to login. Otherwise
                // the public-asset screen opens with the fund buy and sell counts as strings; buy1
                // of 2 is sent as "2".
                if (App.getContext().getIdCard() == null) {//没有账号密码 去登陆
                    Intent intent = new Intent(MyAssetsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyAssetsActivity.this, MinePublicAssetsActivity.class);
                    intent.putExtra("buy", buy1 + "");
                    intent.putExtra("sell", sell1 + "");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Routes clicks for views registered with findViewAddListener. jj_click_new is handled by its
     * own listener, and jzzh_click_new too once setGroup has run.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.jieshi1:
                showAssetsTip();
                break;
            case R.id.quzixuankk: //直接查看我的自选
                // Opens the tab host with Flag "1".
                Intent intent = new Intent(this, MyActivityGroup.class);
                intent.putExtra("Flag", "1");
                startActivity(intent);
                break;
            //点击x 上面的消息框就消失了
            case R.id.tv_x:
                // Hides the top message bar. Only this tap hides it, and nothing here shows it
                // again.
                ll_top.setVisibility(View.GONE);
                break;
            //---------------------基金资产中的点击事件------------------------------------
            case R.id.hbb_click_new://点击恒宝宝进去恒宝宝界面
                startActivity(new Intent(this, HbbActivity.class));
                break;
            case R.id.jzzh_click_new://点击进去等于进入组合界面
                // An id card equal to the literal "123456" opens the tab host with Flag "6"
                // instead of the portfolio screen.
                if ("123456".equals(App.getContext().getIdCard())) {
                    Intent intent2 = new Intent(getApplicationContext(), MyActivityGroup.class);
                    intent2.putExtra("Flag", "6");
                    startActivity(intent2);
                } else {
                    startActivity(new Intent(this, FundPortfolioActivity.class));
                }

                break;

            case R.id.tv_text_main_publish:
                Intent intent4 = new Intent(MyAssetsActivity.this, HelpActivity.class);
                startActivity(intent4);
                break;

            case R.id.yincangde1:
                yincangde.setVisibility(View.GONE);
                break;
            case R.id.rl_fundconfirm:
                startActivity(new Intent(this, ConfirmInfoActivity.class));
                break;
            case R.id.tv_Marquee:
                Intent intent1 = new Intent(this, WebActivity.class);
                // The banner opens a web page whose address is element 4 of DynamicLinkUtil's URL
                // list.
                intent1.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[4]);
                intent1.putExtra("title", "精准理财");
                startActivity(intent1);
                break;
            case R.id.sm_click_new:
                if (App.getContext().getIdCard() == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // The text compared is what Offline last wrote. Exactly "0.00" means no
                    // private holdings, so renzheng asks the server whether the user already
                    // exists. Any other text, including the masked "****", opens PrivateActivity
                    // with that text as "zichan".
                    if (hbb_smzc_new2.getText().toString().equals("0.00")) {//如果点击之后是0.00 去验证接口里跳转
                        renzheng();
                    } else {//私募有资产 直接进去
                        Intent intent22 = new Intent(this, PrivateActivity.class);
                        intent22.putExtra("zichan", hbb_smzc_new2.getText().toString().trim());
                        startActivity(intent22);
                    }
                }
                break;
        }
    }

    //判断是否是合格投资者
    private void renzheng() {
        // Posts the user's phone number on a new thread. The response handler runs on the UI
        // thread: "用户已存在！" opens PrivateActivity, "用户不存在！" opens CertificationActivity with type
        // "first", and a false success flag shows the server message. After any HTTP response,
        // successful or not, initData reloads the public-fund list.
        new Thread() {
            @Override
            public void run() {
                try {
                    final JSONObject object = new JSONObject();
                    object.put("phone", App.getContext().getMobile());
                    OkHttp3Util.postJson(Url.GET_VERIFY, object, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            // Logs the raw verification response before any parsing.
                            Log.e("==验证是否为合格投资者成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx response skips the status handling but still
                                    // reaches initData below.
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject response1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, MyAssetsActivity.this, "2"));
                                            boolean success = response1.getBoolean("success");
                                            if (success) {
                                                String status = response1.getJSONObject("data").getString("returnstatus");
                                                // The status text is compared exactly. Any other
                                                // status opens nothing and only refreshes the fund
                                                // list.
                                                if (status.equals("用户已存在！")) { //去私募界面
                                                    startActivity(new Intent(MyAssetsActivity.this, PrivateActivity.class));
                                                } else if (status.equals("用户不存在！")) {//去认证界面
                                                    Intent intent = new Intent(MyAssetsActivity.this, CertificationActivity.class);
                                                    intent.putExtra("type", "first");
                                                    startActivity(intent);
                                                }
                                            } else {
                                                // success false shows the server's message instead
                                                // of navigating.
                                                showToastCenter(response1.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "onResponse");
                                        }
                                    }
                                    // Reuses the map built by reget, so this refresh depends on
                                    // reget having run earlier in the session.
                                    initData();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "error");
                }
            }
        }.start();
    }

    /**
     * Explains the figures: the total includes private-fund assets, and yesterday's profit does
     * not. This matches Offline, which adds the private total into zc_new2_all but never changes
     * zrsy_new2.
     */
    private void showAssetsTip() {
        Log.i("TAG", "走了这里dialogss");
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("    我的总资产，是所有资产的总和包含私募基金资产。" + "\n    昨日收益不包含私募基金信息。");
        builder.setTitle("提示");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * Handles execApi results for three request types. Each branch converts the XML reply with
     * XMLUtils.xmlReturn before reading JSON. Every path that does not return early ends in
     * disMissDialog.
     */
    @Override
    public void onReceiveData(ApiType type, RequestParams params, String resultData) {

        // A local formatter with the same pattern as the field dft.
        DecimalFormat dft = new DecimalFormat("######0.00");
        // An empty or null result clears the online private value and float profit. This does not
        // repaint; the zeros show the next time Offline runs.
        if (resultData == null || resultData.equals("")) {
            doubles = 0;//持有收益
            leiji2 = 0;
        } else {
            // Same parsing as initData4. The three arrays must all be present, or getJSONArray
            // throws and the catch leaves the previous counts on screen.
            if (type == ApiType.GETFUNDCONFIRM) {
                if (resultData == null || resultData.equals("")) {
                    return;
                } else {
                    resultData = XMLUtils.xmlReturn(resultData, this);
                    try {
                        JSONObject object = new JSONObject(resultData);
                        JSONArray jsonArray = object.getJSONArray("fund_confirm");

                        JSONArray jsonArray1 = object.getJSONArray("hbb_confirm");

                        JSONArray jsonArray2 = object.getJSONArray("jjzh_confirm");


                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // Counts arrive as strings. Integer.parseInt throws on non-numeric
                            // text, which ends the whole branch in the catch.
                            buy1 = Integer.parseInt(jsonObject.getString("orderintocount"));
                            sell1 = Integer.parseInt(jsonObject.getString("orderoutcount"));
                        }

                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject = jsonArray1.getJSONObject(0);
                            buy2 = Integer.parseInt(jsonObject.getString("orderintocount"));
                            sell2 = Integer.parseInt(jsonObject.getString("orderoutcount"));
                        }

                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject jsonObject = jsonArray2.getJSONObject(0);
                            buy3 = Integer.parseInt(jsonObject.getString("orderintocount"));
                            sell3 = Integer.parseInt(jsonObject.getString("orderoutcount"));
                        }
                        // With buys 1, 0, 2 and sells 0, 1, 0, all is 4, the badge shows "4", the
                        // buy view "3" and the sell view "1".
                        all = buy1 + buy2 + buy3 + sell1 + sell2 + sell3;
                        if (all == 0) {
                            rl_fundconfirm.setVisibility(View.GONE);
                        } else {
                            rl_fundconfirm.setVisibility(View.VISIBLE);
                            tv_fundconfirm.setText(all + "");
                            tv_buyconfirm.setText((buy1 + buy2 + buy3) + "");
                            tv_sellconfirm.setText((sell1 + sell2 + sell3) + "");
                        }
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GETFUNDCONFIRM.error");
                    }
                }
            } else if (type == ApiType.GET_DEALLOGINTWODES) {//公募登陆
                if (resultData == null || resultData.equals("")) {
                    return;
                } else {
                    resultData = XMLUtils.xmlReturn(resultData, this);
                    System.out.println("<><><><><><><><><>" + resultData);
                    try {
                        JSONObject object = new JSONObject(resultData);
                        // A "false" loginflag means stored credentials no longer work. The account
                        // is removed, a toast is shown and the method returns before storing
                        // anything.
                        if (object.has("loginflag")) {
                            if (object.getString("loginflag").equals("false")) {
                                Toast.makeText(this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                                AccountManagementActivity.deleteAccount(this, "no");
                                return;
                            }
                        }
                        // Every later public request reads the session from App, so it is stored
                        // before reget rebuilds the query map.
                        String sessionid = object.getString("sessionid");
                        App.getContext().setSessionid(sessionid);
                        String risklevel = object.getString("risklevel");
                        String signdate = object.getString("signdate");
                        String custno = object.getString("custno");
                        String lastdate = object.getString("lastdate");
                        // A blank lastdate is stored as "0".
                        if (lastdate.trim().equals("")) {
                            lastdate = "0";
                        } else {
                            lastdate = object.getString("lastdate");
                        }
                        App.getContext().setLastdatem(lastdate);

                        App.getContext().setSigndate(signdate);
                        // The risk level is also persisted under CustomRiskLevel. apply() writes
                        // to disk asynchronously; the in-memory copy is updated at once.
                        SharedPreferences settings = this.getSharedPreferences("Setting", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("CustomRiskLevel", risklevel);
                        editor.apply();
                        App.getContext().setRisklevel(risklevel);
                        App.getContext().setCustno(custno);
                        // Rebuilds the map with the new session and resends all four public
                        // requests. It also repaints the cached blocks first.
                        reget();
                    } catch (JSONException jsonException) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(jsonException, getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES.error");
                    }
                }
            } else if (type == ApiType.GET_DEALLOGINTWODES2) { //私募登陆
                Log.e("私募登录", "onReceiveData: " + resultData);
                if (resultData == null || resultData.equals("")) {
                    return;
                } else {
                    resultData = XMLUtils.xmlReturn(resultData, MyAssetsActivity.this);
                    // A successful login is detected by the substring "certificateno" anywhere in
                    // the converted text, before any JSON parsing.
                    if (resultData.contains("certificateno")) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(resultData);
                            String sesid = object.getString("sessionid");
                            App.getContext().setSmsessionid(sesid);
                            SharedPreferences sp = MyAssetsActivity.this.getSharedPreferences("Setting", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // commit() writes synchronously, so the private session is on disk
                            // before GETSMZCLB2 is sent.
                            editor.putString("smsessionid", sesid);
                            editor.commit();
                            Map<String, String> querys = new HashMap<String, String>();
                            querys.put("sessionId", sesid);
                            // Requests the online private holdings with the session just issued.
                            GETSMZCLB2(querys);
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES2.error");
                        }

                    } else if (resultData.contains("\"loginflag\":\"false\"")) {

                        App.getContext().setSmsessionid(null);
                        SharedPreferences sp = MyAssetsActivity.this.getSharedPreferences("Setting", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("smsessionid", null);
                        editor.commit();

                        // Only the online market value is cleared here. doubles keeps its value
                        // until GETSMZCLB2 or the empty-result branch resets it.
                        leiji2 = 0;
                    }
                }
            }
        }
        // Closes any progress dialog shown for the execApi request.
        disMissDialog();
    }


    //获取账户总资产
    private void initData5() {

        // The intent values fill the grand total and yesterday's profit until the response
        // arrives.
        zc_new2_all.setText(alls);
        zrsy_new2.setText(profit);

        Map<String, String> queys = new HashMap<>();
        // Uses the current public session from App, not the map field.
        queys.put("sessionId", App.getContext().getSessionid());
        OkHttp3Util.doGet2(Url.GETALLASSET, queys, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData5", "onFailure");
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                disMissDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body leaves the figures painted earlier in place.
                        if (json == null || json.equals("")) {
                            return;
                        }
                        String resultData = XMLUtils.xmlReturn(json, MyAssetsActivity.this);
                        try {
                            JSONArray ar = new JSONArray(resultData);

                            for (int i = 0; i < ar.length(); i++) {
                                JSONArray object1 = ar.getJSONArray(i);
                                for (int j = 0; j < object1.length(); j++) {
                                    JSONObject object = object1.getJSONObject(i);
                                    // The server total is combined with the three private terms.
                                    // For example, 5000 + curr 300 + vol 1000 + leiji2 200 gives
                                    // "6500.00".
                                    totalmktvalue = "" + dft.format(Double.parseDouble(object.getString("totalmktvalue")) + curr + vol + leiji2);
                                    totalyestdayprofit = dft.format(Double.parseDouble(object.getString("totalyestdayprofit")));
                                    totalfloatprofit = dft.format(Double.parseDouble(object.getString("totalfloatprofit")));
                                    totalphaseprofit = dft.format(Double.parseDouble(object.getString("totalphaseprofit")));

                                    Log.i("总资产", totalmktvalue);

                                    // Non-null eye "false" masks the four summary figures. Any
                                    // other non-null value shows them with a sign prefix. A null
                                    // eye goes to the else branch.
                                    if (App.getContext().getEye() != null) {
                                        if (App.getContext().getEye().equals("false")) {
                                            zc_new2_all.setText("****");
                                            zrsy_new2.setText("****");
                                            ljsy_new2.setText("****");
                                            cysy_new2.setText("****");
                                        } else {
                                            // The sign is taken from the formatted text: "-12.30"
                                            // is shown as is and "12.30" becomes "+12.30".
                                            if (totalfloatprofit.contains("-")) {
                                                ljsy_new2.setText(totalfloatprofit);
                                            } else {
                                                ljsy_new2.setText("+" + totalfloatprofit);
                                            }
                                            // The private holding profit is read back from its
                                            // view text. A leading "+" written by Offline is
                                            // accepted by Double.parseDouble, so "12.30" plus
                                            // "+5.00" becomes "+17.30". A masked "****" throws and
                                            // ends in the catch below.
                                            if (dft.format(Double.parseDouble(totalphaseprofit) + Double.parseDouble(hbb_smlj_new2.getText().toString())).contains("-")) {
                                                cysy_new2.setText(dft.format(Double.parseDouble(totalphaseprofit) + Double.parseDouble(hbb_smlj_new2.getText().toString())));
                                            } else {
                                                cysy_new2.setText("+" + dft.format(Double.parseDouble(totalphaseprofit) + Double.parseDouble(hbb_smlj_new2.getText().toString())));
                                            }

                                        }
                                    } else {
                                        // In this branch the prefix is chosen from the view's
                                        // previous text, before the new value replaces it.
                                        if (ljsy_new2.getText().toString().contains("-")) {
                                            ljsy_new2.setText(dft.format(Double.parseDouble(object.getString("totalfloatprofit"))));
                                        } else {
                                            ljsy_new2.setText("+" + dft.format(Double.parseDouble(object.getString("totalfloatprofit"))));
                                        }
                                        //累计收益+私募基金累计收益
                                        if (dft.format(Double.parseDouble(object.getString("totalphaseprofit")) + Double.parseDouble(hbb_smlj_new2.getText().toString())).contains("-")) {
                                            cysy_new2.setText(dft.format(Double.parseDouble(object.getString("totalphaseprofit")) + Double.parseDouble(hbb_smlj_new2.getText().toString())));
                                        } else {
                                            cysy_new2.setText("+" + dft.format(Double.parseDouble(object.getString("totalphaseprofit")) + Double.parseDouble(hbb_smlj_new2.getText().toString())));
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // Any parse failure here leaves the figures written by Offline on
                            // screen.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData5", "onResponse");
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onResume() {
        // The hidden layout is hidden again every time the screen returns to the foreground.
        yincangde.setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * Runs only for a signed-in id card other than the literal "123456". When eye is "false" it
     * writes "****" into all sixteen figures and sends no requests, so nothing loads while values
     * are masked.
     */
    private void init() {
        if (App.getContext().getIdCard() != null && !App.getContext().getIdCard().equals("123456")) {
            if (App.getContext().getEye().equals("false")) {
                zc_new2_all.setText("****");
                zrsy_new2.setText("****");
                ljsy_new2.setText("****");
                cysy_new2.setText("****");
                hbb_zzc_new2.setText("****");
                hbb_zr_new2.setText("****");
                hbb_lj_new2.setText("****");
                hbb_jz_new2.setText("****");
                hbb_jzzr_new2.setText("****");
                hbb_jzlj_new2.setText("****");
                hbb_fundzc_new2.setText("****");
                hbb_fundzr_new2.setText("****");
                hbb_fundlj_new2.setText("****");
                hbb_smzc_new2.setText("****");
                hbb_smzr_new2.setText("****");
                hbb_smlj_new2.setText("****");
            } //    呼叫公募接口

            else {
                try {
                    // The public side goes first. A JSONException from reget's synchronous parsing
                    // of cached data skips regetSm as well.
                    reget();
                    regetSm();

                } catch (JSONException jsonException) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(jsonException, getClass().toString(), "init", "error");
                }

            }
        }
    }

    //呼叫私募接口
    private void regetSm() throws JSONException {
        final String GSAssets = UserAccounts.getAccount(this, FILE_NAME, "GSAssets");//固收资产
        final String OfflineAssets = UserAccounts.getAccount(this, FILE_NAME, "OfflineAssets");//线下私募基金资产
        final String OnlineAssets = UserAccounts.getAccount(this, FILE_NAME, "OnlineAssets");//线上私募基金资产
        // Each missing cache entry calls Offline directly, and each call sends an initData5
        // request. With all three entries missing, Offline runs three times before any reply
        // arrives.
        if (!TextUtils.isEmpty(GSAssets)) {
            setGS(GSAssets);
        } else {
            Offline();
        }

        if (!TextUtils.isEmpty(OfflineAssets)) {
            setOffline(OfflineAssets);
        } else {
            Offline();
        }

        if (!TextUtils.isEmpty(OnlineAssets)) {
            setOnline(OnlineAssets);
        } else {
            Offline();
        }
        // The login's online holdings and the two identify-based requests below run concurrently.
        // Their results meet only in the shared fields read by Offline.
        initLoginSm();
        Map<String, String> querys = new HashMap<String, String>();
        querys.put("identify", App.getContext().getIdCard());
        SELECTFIXPRO(querys);
        GET_PROBATEPOSION(querys);
    }

    /**
     * Sends the DES-encrypted id card and the stored encoded password. The reply is handled under
     * GET_DEALLOGINTWODES2 in onReceiveData.
     */
    private void initLoginSm() {
        try {
            RequestParams params = new RequestParams(getApplicationContext());
            // A '+' in the encrypted text is replaced with its percent-escape %2b, so a
            // URL-encoded reader sees a literal plus rather than a space.
            params.put("id", MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY").replace("+", "%2b").trim());
            params.put("passwd", App.getContext().getEncodePassWord());
            Log.e("私募登录地址：", "https://apptrade.example:9093/appwebsimu/ws/webapp-cxf/validLoginDES");
            execApi(ApiType.GET_DEALLOGINTWODES2, params);
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initLoginSm", "error");
        }
    }

    /**
     * Clears the online private value and float profit before the request. If the reply is "[]" or
     * a failed-login body, they stay zero; the zeros appear on screen only when Offline next runs.
     */
    private void GETSMZCLB2(final Map<String, String> queys) {
        leiji2 = 0;
        doubles = 0;
        OkHttp3Util.doGet2(Url.GETSMZCLB2, queys, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETSMZCLB2", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                MyAssetsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The XML-to-JSON conversion runs on the UI thread. Only the summing in
                        // setOnline moves to a worker.
                        final String liebiao = XMLUtils.xmlReturn(json, MyAssetsActivity.this);
                        try {
                            disMissDialog();
                            // An empty list or the exact failed-login body is neither parsed nor
                            // cached. Anything else is summed and saved as the OnlineAssets cache.
                            if (!liebiao.equals("[]")) {
                                if (!liebiao.equals("{\"loginflag\":\"false\"}")) {
                                    setOnline(liebiao);
                                    UserAccounts.SaveAccount(MyAssetsActivity.this, FILE_NAME, "OnlineAssets", liebiao);

                                    Log.e("线上私募资产", "run: " + UserAccounts.getAccount(MyAssetsActivity.this, FILE_NAME, "OnlineAssets"));
                                }
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETSMZCLB2", "onResponse");
                        }
                    }
                });
            }
        });

    }

    /**
     * Parses the online private rows on a new thread and sums the market values and float profits.
     * It publishes both on the UI thread and calls Offline to repaint. A parse failure leaves both
     * fields unchanged and repaints nothing.
     */
    private void setOnline(final String data) throws JSONException {
        new Thread() {
            @Override
            public void run() {
                super.run();
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(data);
                    double sumLeiji2 = 0;
                    double sumDoubles = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // An object whose text is at most two characters long (an empty "{}") ends
                        // the whole run, so the sums gathered so far are dropped and nothing is
                        // posted.
                        if (jsonObject.toString().length() <= 2) {
                            return;
                        }
                        DecimalFormat decimalFormat = new DecimalFormat("#0.##");
                        // The "#0.##" pattern keeps at most two decimals and drops trailing zeros.
                        // nav 1.0523 times 10000 gives "10523", and nav 1.23456 times 1000 gives
                        // "1234.56". The rounded text is parsed back before summing.
                        String bijiaoPast = decimalFormat.format(Double.parseDouble(jsonObject.getString("nav")) * Double.parseDouble(jsonObject.getString("confirmedvol")));
                        sumLeiji2 = Double.parseDouble(bijiaoPast) + sumLeiji2;
                        // Float profits are added without rounding.
                        sumDoubles = Double.parseDouble(jsonObject.getString("floatprofit")) + sumDoubles;
                        Log.e("私募收益------------", sumDoubles + "");
                    }
                    // Final copies let the Runnable publish the sums. The fields are only written
                    // on the UI thread, where Offline reads them.
                    final double newLeiji2 = sumLeiji2;
                    final double newDoubles = sumDoubles;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            leiji2 = newLeiji2;
                            doubles = newDoubles;
                            Offline();
                        }
                    });
                } catch (JSONException e) {
                }
            }
        }.start();
    }

    //线下私募接口
    private void GET_PROBATEPOSION(final Map<String, String> queys) {
        curr = 0;
        leiji = 0;
        try {
            JSONObject object = new JSONObject();
            object.put("identify", App.getContext().getIdCard());
            OkHttp3Util.postJson(Url.GET_PROBATEPOSION, object, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_PROBATEPOSION", "onFailure");
                            disMissDialog();

                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String json = response.body().string();
                    Log.e("成功返回", "onResponse: " + json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The reply is a fastjson object with success, data and message.
                                com.alibaba.fastjson.JSONObject response1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, MyAssetsActivity.this, "2"));
                                boolean success = response1.getBoolean("success");
                                if (success) {
                                    com.alibaba.fastjson.JSONArray jsonArray = response1.getJSONArray("data");
                                    String resultData = jsonArray.toJSONString();
                                    Log.e("成功返回22222", "onResponse: " + resultData);
                                    // An empty data array keeps curr and leiji at the zeros set
                                    // above and does not repaint.
                                    if (!(jsonArray.size() <= 0)) {
                                        setOffline(resultData);
                                        UserAccounts.SaveAccount(MyAssetsActivity.this, FILE_NAME, "OfflineAssets", resultData);
                                        Log.e("线下私募资产", "run: " + UserAccounts.getAccount(MyAssetsActivity.this, FILE_NAME, "OfflineAssets"));
                                    }
                                } else {
                                    // success false shows the server message and leaves the
                                    // cleared values unpainted.
                                    showToastCenter(response1.getString("message"));
                                }

                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_PROBATEPOSION", "onResponse");
                            }
                        }
                    });


                }
            });

        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_PROBATEPOSION", "error");
        }

    }

    /**
     * Sums the offline private rows on a new thread: curramount into curr, and curramount minus
     * costamount into leiji. It then publishes them on the UI thread and repaints through Offline.
     * Rows (1050, 1000) and (480, 500) give curr 1530 and leiji 30.
     */
    private void setOffline(final String data) throws JSONException {
        new Thread() {
            @Override
            public void run() {
                super.run();
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(data);
                    double sumCurr = 0;
                    double sumLeiji = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each row is also copied into a PrivatePotion. A missing key throws
                        // JSONException, which ends the run without posting.
                        PrivatePotion pp = new PrivatePotion();
                        pp.setAmountvol(jsonObject.getString("amountvol"));
                        pp.setCurramount(jsonObject.getString("curramount"));
                        pp.setCurrnav(jsonObject.getString("currnav"));
                        pp.setNavdate(jsonObject.getString("navdate"));
                        pp.setSname(jsonObject.getString("sname"));
                        DecimalFormat dft = new DecimalFormat("######0.00");
                        sumCurr = Double.parseDouble(jsonObject.getString("curramount")) + sumCurr;
                        System.out.println("curcurcurcurcur++++" + sumCurr);
                        sumLeiji = Double.parseDouble(jsonObject.getString("curramount")) - Double.parseDouble(jsonObject.getString("costamount")) + sumLeiji;
                        Log.e("持有收益------------", "onReceiveData: " + sumLeiji);
                    }
                    DecimalFormat dft = new DecimalFormat("######0.00");
                    // Stored as formatted text, for example "1530.00".
                    smjj_zzc = dft.format(sumCurr);
                    final double newCurr = sumCurr;
                    final double newLeiji = sumLeiji;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            curr = newCurr;
                            leiji = newLeiji;
                            Offline();
                        }
                    });
                } catch (JSONException e) {
                }
            }
        }.start();
    }

    //私募基金资产
    private void Offline() {
        if (App.getContext().getEye().equals("false")) {
            hbb_smzc_new2.setText("****");
            hbb_smzr_new2.setText("****");
            hbb_smlj_new2.setText("****");
        } else {

            // With curr 1530, vol 2000 and leiji2 1000 this shows "4530.00". The grand-total line
            // below parses this text back.
            hbb_smzc_new2.setText(dft.format(curr + vol + leiji2));
            Log.e("持有收益------------", "onReceiveData: " + leiji + "----------" + "" + doubles);

            // Colour and plus sign follow leiji alone, while the text is leiji + doubles. With
            // leiji 30 and doubles 20 the text is "+50.00" in the red_text colour.
            if (dft.format(leiji).contains("0.00")) {
                hbb_smlj_new2.setText(dft.format(leiji + doubles));
                hbb_smlj_new2.setTextColor(Color.parseColor("#878787"));
            } else if (dft.format(leiji).contains("-")) {
                hbb_smlj_new2.setText(dft.format(leiji + doubles));
                hbb_smlj_new2.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                hbb_smlj_new2.setText("+" + dft.format(leiji + doubles));
                hbb_smlj_new2.setTextColor(getResources().getColor(R.color.red_text));
            }

            // The sum is joined as a double, not through dft. alls "1000.5" plus "4530.00" shows
            // "5530.5".
            zc_new2_all.setText((Double.parseDouble(alls) + Double.parseDouble(hbb_smzc_new2.getText().toString())) + "");
            // The private holding text may start with "+", which Double.parseDouble accepts. With
            // totalphaseprofit "12.30" and "+50.00" the view shows "62.3".
            cysy_new2.setText((Double.parseDouble(totalphaseprofit) + Double.parseDouble(hbb_smlj_new2.getText().toString())) + "");
        }
        // Runs even when values are masked, so every Offline call sends another GETALLASSET
        // request.
        initData5();
        // Tests the raw sum for exact zero: with curr, vol and leiji2 all 0.0 the empty-state
        // layout smjj3 is shown.
        if ((curr + vol + leiji2) == 0) {
            smjj1.setVisibility(View.GONE);
            smjj2.setVisibility(View.GONE);
            smjj3.setVisibility(View.VISIBLE);

        } else {
            smjj1.setVisibility(View.VISIBLE);
            smjj2.setVisibility(View.VISIBLE);
            smjj3.setVisibility(View.GONE);
        }
    }

    //固收资产
    private void SELECTFIXPRO(final Map<String, String> queys) {
        vol = 0;
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.SELECTFIXPRO, object, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "SELECTFIXPRO", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            MyAssetsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Log.e("==固收资产成功返回==：", json);
                                        com.alibaba.fastjson.JSONObject response1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, MyAssetsActivity.this, "2"));
                                        boolean success = response1.getBoolean("success");
                                        if (success) {
                                            com.alibaba.fastjson.JSONArray jsonArray = response1.getJSONArray("data");
                                            String resultData = jsonArray.toJSONString();

                                            try {
                                                // An empty list keeps vol at the zero set above and
                                                // does not repaint.
                                                if (jsonArray.size() > 0) {
                                                    setGS(resultData);
                                                    UserAccounts.SaveAccount(MyAssetsActivity.this, FILE_NAME, "GSAssets", resultData);
                                                    Log.e("固收资产", "run: " + UserAccounts.getAccount(MyAssetsActivity.this, FILE_NAME, "GSAssets"));

                                                }
                                            } catch (Exception e) {
                                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "SELECTFIXPRO", "onResponse");
                                            }
                                        } else {
                                            showToastCenter(response1.getString("message"));
                                        }
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "SELECTFIXPRO", "onResponse");
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "SELECTFIXPRO", "error");
                }
            }
        }.start();

    }

    /**
     * Sums amountvol over the fixed-income rows on a new thread, then publishes vol on the UI
     * thread and repaints through Offline. Rows of 50000 and 20000 give a vol of 70000. Each row
     * is copied into a GsPotion, and a missing key ends the run without posting.
     */
    private void setGS(final String data) throws JSONException {
        new Thread() {
            @Override
            public void run() {
                super.run();
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(data);
                    double sumVol = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        GsPotion gs = new GsPotion();
                        gs.setAmountvol(jsonObject.getString("amountvol"));
                        gs.setCostamount(jsonObject.getString("costamount"));
                        gs.setSname(jsonObject.getString("sname"));
                        gs.setStartdate(jsonObject.getString("startdate"));
                        gs.setEnddate(jsonObject.getString("enddate"));
                        gs.setPreearning(jsonObject.getString("preearning"));
                        sumVol = Double.parseDouble(jsonObject.getString("amountvol")) + sumVol;
                    }
                    final double newVol = sumVol;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vol = newVol;
                            Offline();
                        }
                    });
                } catch (JSONException e) {
                }
            }
        }.start();
    }

    //呼叫基金和组合接口
    private void reget() throws JSONException {
        final String FundAssets = UserAccounts.getAccount(this, FILE_NAME, "FundAssets");//公募基金
        final String GroupAssets = UserAccounts.getAccount(this, FILE_NAME, "GroupAssets");//组合基金
        final String HbbAssets = UserAccounts.getAccount(this, FILE_NAME, "HbbAssets");//恒宝宝资产

        Log.e("资产", "run: " + FundAssets + "-" + GroupAssets + "-" + HbbAssets);

        // Cached text lets the blocks show the last known figures before any reply arrives.
        if (!TextUtils.isEmpty(FundAssets)) {
            setFund(FundAssets);
        } else {
            fund();
        }
        if (!TextUtils.isEmpty(GroupAssets)) {
            setGroup(GroupAssets);
        } else {
            group();
        }
        if (!TextUtils.isEmpty(HbbAssets)) {
            setHbb(HbbAssets);
        } else {
            hbb();
        }
        // The map is rebuilt each time, so after a re-login the new session is used by all four
        // requests.
        map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        initData();
        initData2();
        initData3();
        initData4();

    }

    //公募基金线上资产列表接口
    private void initData() {

        OkHttp3Util.doGet2(Url.GET_FUND_NEW_LIEBIAO, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json == null || json.equals("")) {
                            return;
                        }
                        String liebiao = XMLUtils.xmlReturn(json, MyAssetsActivity.this);
                        try {
                            // The marker is found by substring, so it is detected before any JSON
                            // parsing.
                            if (liebiao.contains("\"loginflag\":\"false\"")) {
                                try {
                                    RequestParams params = new RequestParams(MyAssetsActivity.this);
                                    params.put("id", MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY").replace("+", "%2b").trim());
                                    params.put("passwd", App.getContext().getEncodePassWord());
                                    execApi(ApiType.GET_DEALLOGINTWODES, params);
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "loginflag");
                                }
                            } else {
                                setFund(liebiao);

                                UserAccounts.SaveAccount(MyAssetsActivity.this, FILE_NAME, "FundAssets", liebiao);

                                Log.e("公募资产", "run: " + UserAccounts.getAccount(MyAssetsActivity.this, FILE_NAME, "FundAssets"));
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                        }
                    }
                });
            }
        });
    }

    /**
     * Expects an array whose first element is the list of fund rows. "[]" returns at once without
     * repainting. The outer array is parsed on the caller's thread, and the worker thread does the
     * summing and posts the visibility change and fund().
     */
    private void setFund(final String liebiao) throws JSONException {
        if (!liebiao.equals("[]")) {
            JSONArray ar = new JSONArray(liebiao);
            Log.e("公募资产为", "setFund: " + liebiao);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // fastjson maps the first element's rows onto RedeemSearchResult.
                        result1 = JSON.parseArray(ar.get(0).toString(), RedeemSearchResult.class);
                        String latestNavdate = null;
                        // Finds the latest non-empty navdate, replacing the current one when
                        // DateUtil.isDateOneBigger returns "1" for the newer date.
                        for (int i = 0; i < result1.size(); i++) {
                            if (!StringUtils.isEmpty(result1.get(i).getNavdate()) && StringUtils.isEmpty(latestNavdate)) {
                                latestNavdate = result1.get(i).getNavdate();
                            } else if (!StringUtils.isEmpty(result1.get(i).getNavdate())) {
                                if (Integer.parseInt(DateUtil.isDateOneBigger(result1.get(i).getNavdate(), latestNavdate, DateUtil.DatePattern.ONLY_DAY2)) == 1) {
                                    latestNavdate = result1.get(i).getNavdate();
                                }
                            }
                        }

                        // Yesterday's profit counts only rows with a navdate. Rows of 1.20 and
                        // 0.80, plus a row of 5 without a navdate, give "2.00".
                        double shouyi = 0;
                        for (int i = 0; i < result1.size(); i++) {
                            if (!StringUtils.isEmpty(result1.get(i).getNavdate())) {
                                shouyi += Double.parseDouble(result1.get(i).getYestdayprofit());
                            }
                        }

                        // Rows with an empty market value are skipped. Others are parsed and
                        // summed, so 100.5 and 200 give "300.50".
                        double zichanzhi = 0;
                        for (int i = 0; i < result1.size(); i++) {
                            if (!StringUtils.isEmpty(result1.get(i).getMktvalue())) {
                                zichanzhi += Double.parseDouble(result1.get(i).getMktvalue());
                            }
                        }

                        jjtotalmktvalue = dft.format(zichanzhi);
                        jjtotalyestdayprofit = dft.format(shouyi);

                        // Unparsable phaseprofit text counts as 0, so one bad row does not end the
                        // sum.
                        double sumChiyou = 0;
                        for (int i = 0; i < result1.size(); i++) {
                            if (!StringUtils.isEmpty(result1.get(i).getPhaseprofit())) {
                                try {
                                    sumChiyou = sumChiyou + Double.parseDouble(result1.get(i).getPhaseprofit());
                                } catch (NumberFormatException e) {
                                    sumChiyou = sumChiyou + 0;
                                }
                            }
                        }
                        final double newChiyou = sumChiyou;
                        // The phase total is the first row's totalfloatprofit. With an empty row
                        // list, get(0) throws and the catch skips the visibility update, but
                        // fund() below still runs.
                        if (result1.get(0).getTotalfloatprofit() != null) {
                            jjtotalphaseprofit = dft.format(Double.parseDouble(result1.get(0).getTotalfloatprofit()));
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Adds whatever cumulative GetCumulative has stored; see the
                                // worked order on chiyou.
                                chiyou = newChiyou + cumulative;
                                // A formatted value of exactly "0.00" shows the empty layout
                                // fund3. Otherwise the figures show with today's date.
                                if (jjtotalmktvalue.equals("0.00")) {
                                    fund1.setVisibility(View.GONE);
                                    fund2.setVisibility(View.GONE);
                                    fund3.setVisibility(View.VISIBLE);
                                } else {
                                    fund1.setVisibility(View.VISIBLE);
                                    fund2.setVisibility(View.VISIBLE);
                                    fund3.setVisibility(View.GONE);
                                    jtfff.setText(nowDate);
                                }
                            }
                        });

                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "setFund", "error");
                    }
                    // Posted after the try, so the fund block repaints even when parsing failed,
                    // using whatever values the fields then hold.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fund();
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Paints the public-fund block from the jj* fields and chiyou, or masks it when eye is
     * "false". Text containing "0.00" gets the #878787 colour, text with "-" gets green_text, and
     * anything else gets red_text. The two profits also get a "+" prefix in that last case; the
     * market value never does.
     */
    private void fund() {
        if (App.getContext().getEye().equals("false")) {
            hbb_fundzc_new2.setText("****");
            hbb_fundzr_new2.setText("****");
            hbb_fundlj_new2.setText("****");
        } else {
            hbb_fundzc_new2.setText(jjtotalmktvalue);
            if (jjtotalmktvalue.contains("0.00")) {
                hbb_fundzc_new2.setTextColor(Color.parseColor("#878787"));
            } else if (jjtotalmktvalue.contains("-")) {
                hbb_fundzc_new2.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                hbb_fundzc_new2.setTextColor(getResources().getColor(R.color.red_text));
            }
            if (jjtotalyestdayprofit.contains("0.00")) {
                hbb_fundzr_new2.setText(jjtotalyestdayprofit);
                hbb_fundzr_new2.setTextColor(Color.parseColor("#878787"));
            } else if (jjtotalyestdayprofit.contains("-")) {
                hbb_fundzr_new2.setText(jjtotalyestdayprofit);
                hbb_fundzr_new2.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                hbb_fundzr_new2.setText("+" + jjtotalyestdayprofit);
                hbb_fundzr_new2.setTextColor(getResources().getColor(R.color.red_text));
            }

            // chiyou is formatted once per check. 150.5 shows as "+150.50" in red_text.
            if (dft.format(chiyou).contains("0.00")) {
                hbb_fundlj_new2.setText(dft.format(chiyou));
                hbb_fundlj_new2.setTextColor(Color.parseColor("#878787"));
            } else if (dft.format(chiyou).contains("-")) {
                hbb_fundlj_new2.setText(dft.format(chiyou));
                hbb_fundlj_new2.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                hbb_fundlj_new2.setText("+" + dft.format(chiyou));
                hbb_fundlj_new2.setTextColor(getResources().getColor(R.color.red_text));
            }
        }
    }

    //累计收益
    private void GetCumulative() {
        Map<String, String> pars = new HashMap<>();
        pars.put("custno", App.getContext().getCustno());
        OkHttp3Util.doPost(Url.GetfundTotalProfit, pars, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetCumulative", "onFailure");
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                Log.e("累计收益:", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                com.alibaba.fastjson.JSONObject response1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, MyAssetsActivity.this, "2"));
                                com.alibaba.fastjson.JSONArray jsonArray = response1.getJSONArray("data");
                                com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(0);
                                // Read before adding, so later setFund runs see the same value
                                // through cumulative.
                                cumulative = Double.parseDouble(jsonObject.getString("totalfloatprofit"));
                                // Adds to whatever setFund already stored. If setFund has not
                                // landed, chiyou becomes cumulative alone.
                                chiyou = chiyou + cumulative;
                                fund();
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetCumulative", "onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    //初始化HBB中的数据列表
    private void initData2() {
        OkHttp3Util.doGet2(Url.GET_HOLD_DETAILFAST, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "onFailure");
                        disMissDialog();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json == null || json.equals("")) {
                            return;
                        }
                        try {
                            String resultData = XMLUtils.xmlReturn(json, MyAssetsActivity.this);
                            if (resultData.contains("\"loginflag\":\"false\"")) {
                                try {
                                    RequestParams params = new RequestParams(MyAssetsActivity.this);
                                    params.put("id", MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY").replace("+", "%2b").trim());
                                    params.put("passwd", App.getContext().getEncodePassWord());
                                    execApi(ApiType.GET_DEALLOGINTWODES, params);
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "loginflag");
                                }
                            } else {
                                setHbb(resultData);
                                UserAccounts.SaveAccount(MyAssetsActivity.this, FILE_NAME, "HbbAssets", resultData);
                                Log.e("恒宝宝资产", "run: " + UserAccounts.getAccount(MyAssetsActivity.this, FILE_NAME, "HbbAssets"));
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "onResponse");
                        }
                    }
                });

            }
        });
    }

    /**
     * Parses the HBB array on a new thread. Each object overwrites the three hbb* fields and posts
     * its own visibility update and hbb() repaint, so with several objects the last one's figures
     * remain. An empty array posts nothing.
     */
    private void setHbb(final String resultData) throws JSONException {
        new Thread() {
            @Override
            public void run() {
                super.run();
                JSONArray array = null;
                try {
                    array = new JSONArray(resultData);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        hbbtotalmktvalue = dft.format(Double.parseDouble(object.getString("mktvalue")));
                        // Kept as the raw string; hbb() formats it, turning "3.456" into "3.46".
                        hbbtotalyestdayprofit = object.getString("totalmoneyin");
                        hbbtotalfloatprofit = dft.format(Double.parseDouble(object.getString("totalfloatprofit")));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A formatted market value of exactly "0.00" swaps in the
                                // empty-state layout hbb3.
                                if (hbbtotalmktvalue.equals("0.00")) {
                                    hbb1.setVisibility(View.GONE);
                                    hbb2.setVisibility(View.GONE);
                                    hbb3.setVisibility(View.VISIBLE);

                                } else {
                                    hbb1.setVisibility(View.VISIBLE);
                                    hbb2.setVisibility(View.VISIBLE);
                                    hbb3.setVisibility(View.GONE);
                                }

                                hbb();
                            }
                        });
                    }
                } catch (JSONException e) {
                }
            }
        }.start();
    }

    /**
     * Paints the HBB block. Masking applies only when eye is non-null and "false". The colour
     * rules match fund(): "0.00" text gets #878787, "-" gets green_text, and other text gets
     * red_text, with "+" added to the two profits.
     */
    private void hbb() {
        if (App.getContext().getEye() != null && App.getContext().getEye().equals("false")) {
            hbb_zzc_new2.setText("****");
            hbb_zr_new2.setText("****");
            hbb_lj_new2.setText("****");
        } else {
            hbb_zzc_new2.setText(hbbtotalmktvalue);
            // The check reads the view's text just written, which equals hbbtotalmktvalue.
            if (hbb_zzc_new2.getText().toString().contains("0.00")) {
                hbb_zzc_new2.setTextColor(Color.parseColor("#878787"));
            } else if (hbb_zzc_new2.getText().toString().contains("-")) {
                hbb_zzc_new2.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                hbb_zzc_new2.setTextColor(getResources().getColor(R.color.red_text));
            }
            if (hbbtotalyestdayprofit.contains("0.00")) {
                // Parsing here throws NumberFormatException if totalmoneyin was not numeric.
                // setHbb would already have failed on such text only if the other fields were bad
                // too.
                hbb_zr_new2.setText(dft.format(Double.parseDouble(hbbtotalyestdayprofit)));
                hbb_zr_new2.setTextColor(Color.parseColor("#878787"));
            } else if (hbbtotalyestdayprofit.contains("-")) {
                hbb_zr_new2.setText(dft.format(Double.parseDouble(hbbtotalyestdayprofit)));
                hbb_zr_new2.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                hbb_zr_new2.setText("+" + dft.format(Double.parseDouble(hbbtotalyestdayprofit)));
                hbb_zr_new2.setTextColor(getResources().getColor(R.color.red_text));
            }

            if (hbbtotalfloatprofit.contains("0.00")) {
                hbb_lj_new2.setText(hbbtotalfloatprofit);
                hbb_lj_new2.setTextColor(Color.parseColor("#878787"));
            } else if (hbbtotalfloatprofit.contains("-")) {
                hbb_lj_new2.setText(hbbtotalfloatprofit);
                hbb_lj_new2.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                hbb_lj_new2.setText("+" + hbbtotalfloatprofit);
                hbb_lj_new2.setTextColor(getResources().getColor(R.color.red_text));
            }
        }
    }

    /**
     * Fetches the group (portfolio) holdings. The failed-login marker triggers the same re-login
     * as initData; anything else goes to setGroup and is cached as GroupAssets.
     */
    private void initData3() {
        OkHttp3Util.doGet2(Url.GETGROUPASSET, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData3", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json == null || json.equals("")) {
                            return;
                        }
                        String resultData = XMLUtils.xmlReturn(json, MyAssetsActivity.this);
                        try {
                            if (resultData.contains("\"loginflag\":\"false\"")) {
                                try {
                                    RequestParams params = new RequestParams(MyAssetsActivity.this);
                                    params.put("id", MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY").replace("+", "%2b").trim());
                                    params.put("passwd", App.getContext().getEncodePassWord());
                                    execApi(ApiType.GET_DEALLOGINTWODES, params);
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData3", "loginflag");
                                }
                            } else {
                                setGroup(resultData);
                                UserAccounts.SaveAccount(MyAssetsActivity.this, FILE_NAME, "GroupAssets", resultData);
                                Log.e("组合资产", "run: " + UserAccounts.getAccount(MyAssetsActivity.this, FILE_NAME, "GroupAssets"));
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData3", "onResponse");
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the caller's thread and expects an array of arrays of objects with totalmktvalue,
     * totalyestdayprofit, totalphaseprofit and totalfloatprofit. Besides the figures, it replaces
     * the group header's click listener, so taps open FundPortfolioActivity with the counts and
     * the texts on screen at tap time.
     */
    private void setGroup(String resultData) throws JSONException {
        JSONArray ar = new JSONArray(resultData);
        for (int i = 0; i < ar.length(); i++) {
            JSONArray object1 = ar.getJSONArray(i);
            for (int j = 0; j < object1.length(); j++) {
                JSONObject object = object1.getJSONObject(i);
                jztotalmktvalue = dft.format(Double.parseDouble(object.getString("totalmktvalue")));
                jztotalyestdayprofit = dft.format(Double.parseDouble(object.getString("totalyestdayprofit")));
                jztotalphaseprofit = dft.format(Double.parseDouble(object.getString("totalphaseprofit")));
                lj = dft.format(Double.parseDouble(object.getString("totalfloatprofit")));
                // A formatted market value of exactly "0.00" swaps in the empty-state layout
                // jzlc3. Both branches install the same header listener.
                if (jztotalmktvalue.equals("0.00")) {
                    jzlc1.setVisibility(View.GONE);
                    jzlc2.setVisibility(View.GONE);
                    jzlc3.setVisibility(View.VISIBLE);
                    jzzh_click_new.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MyAssetsActivity.this, FundPortfolioActivity.class);
                            // Extras are read when tapped: buy3 goes as "buy" and sell3 as
                            // "sell3". The three group texts may be "****" while masked.
                            intent.putExtra("buy", buy3 + "");
                            intent.putExtra("sell3", sell3 + "");
                            System.out.println("##################" + sell3);
                            intent.putExtra("all_zc", hbb_jz_new2.getText().toString());
                            intent.putExtra("zr_zc", hbb_jzzr_new2.getText().toString());
                            intent.putExtra("cy_zc", hbb_jzlj_new2.getText().toString());
                            intent.putExtra("lj_zc", lj);
                            startActivity(intent);
                        }
                    });
                } else {
                    jzlc1.setVisibility(View.VISIBLE);
                    jzlc2.setVisibility(View.VISIBLE);
                    jzlc3.setVisibility(View.GONE);
                    jzzh_click_new.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MyAssetsActivity.this, FundPortfolioActivity.class);
                            intent.putExtra("buy", buy3 + "");
                            intent.putExtra("sell3", sell3 + "");
                            System.out.println("##################" +sell3);
                            intent.putExtra("all_zc", hbb_jz_new2.getText().toString());
                            intent.putExtra("zr_zc", hbb_jzzr_new2.getText().toString());
                            intent.putExtra("cy_zc", hbb_jzlj_new2.getText().toString());
                            intent.putExtra("lj_zc", lj);
                            startActivity(intent);
                        }
                    });
                }
            }
            // Repaints after each outer element, so the last element's values remain on screen.
            group();
        }
    }

    /**
     * Paints the group block from the jz* fields, or masks it when eye is "false". Colour and "+"
     * rules match fund() and hbb().
     */
    private void group() {
        if (App.getContext().getEye().equals("false")) {
            hbb_jz_new2.setText("****");
            hbb_jzzr_new2.setText("****");
            hbb_jzlj_new2.setText("****");
        } else {
            hbb_jz_new2.setText(jztotalmktvalue);
            if (hbb_jz_new2.getText().toString().contains("0.00")) {
                hbb_jz_new2.setTextColor(Color.parseColor("#878787"));
            } else if (hbb_jz_new2.getText().toString().contains("-")) {
                hbb_jz_new2.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                hbb_jz_new2.setTextColor(getResources().getColor(R.color.red_text));
            }
            if (jztotalyestdayprofit.contains("0.00")) {
                hbb_jzzr_new2.setText(jztotalyestdayprofit);
                hbb_jzzr_new2.setTextColor(Color.parseColor("#878787"));
            } else if (jztotalyestdayprofit.contains("-")) {
                hbb_jzzr_new2.setText(jztotalyestdayprofit);
                hbb_jzzr_new2.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                hbb_jzzr_new2.setText("+" + jztotalyestdayprofit);
                hbb_jzzr_new2.setTextColor(getResources().getColor(R.color.red_text));
            }

            if (jztotalphaseprofit.contains("0.00")) {
                hbb_jzlj_new2.setText(jztotalphaseprofit);
                hbb_jzlj_new2.setTextColor(Color.parseColor("#878787"));
            } else if (jztotalphaseprofit.contains("-")) {
                hbb_jzlj_new2.setText(jztotalphaseprofit);
                hbb_jzlj_new2.setTextColor(getResources().getColor(R.color.green_text));
            } else {
                hbb_jzlj_new2.setText("+" + jztotalphaseprofit);
                hbb_jzlj_new2.setTextColor(getResources().getColor(R.color.red_text));
            }
        }
    }

    /**
     * Fetches the pending confirmation counts. It fills the six counters and either hides the
     * badge or shows the total, buy and sell numbers.
     */
    private void initData4() {
        OkHttp3Util.doGet2(Url.GETFUNDCONFIRM, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData4", "onFailure");
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                MyAssetsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json == null || json.equals("")) {
                            return;
                        }
                        // A reply without any one of the three arrays throws, and the catch keeps
                        // the previous counts and badge.
                        String resultData = XMLUtils.xmlReturn(json, MyAssetsActivity.this);
                        try {
                            JSONObject object = new JSONObject(resultData);
                            JSONArray jsonArray = object.getJSONArray("fund_confirm");

                            JSONArray jsonArray1 = object.getJSONArray("hbb_confirm");

                            JSONArray jsonArray2 = object.getJSONArray("jjzh_confirm");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                buy1 = Integer.parseInt(jsonObject.getString("orderintocount"));
                                sell1 = Integer.parseInt(jsonObject.getString("orderoutcount"));
                            }

                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject jsonObject = jsonArray1.getJSONObject(0);
                                buy2 = Integer.parseInt(jsonObject.getString("orderintocount"));
                                sell2 = Integer.parseInt(jsonObject.getString("orderoutcount"));
                            }

                            for (int i = 0; i < jsonArray2.length(); i++) {
                                JSONObject jsonObject = jsonArray2.getJSONObject(0);
                                buy3 = Integer.parseInt(jsonObject.getString("orderintocount"));
                                sell3 = Integer.parseInt(jsonObject.getString("orderoutcount"));
                            }
                            // Same example as the execApi branch: buys 1, 0, 2 and sells 0, 1, 0
                            // give a total of 4 (buys "3", sells "1"). A total of 0 hides
                            // rl_fundconfirm.
                            all = buy1 + buy2 + buy3 + sell1 + sell2 + sell3;
                            if (all == 0) {
                                rl_fundconfirm.setVisibility(View.GONE);
                            } else {
                                rl_fundconfirm.setVisibility(View.VISIBLE);
                                tv_fundconfirm.setText(all + "");
                                tv_buyconfirm.setText((buy1 + buy2 + buy3) + "");
                                tv_sellconfirm.setText((sell1 + sell2 + sell3) + "");
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData4", "onResponse");
                        }
                    }
                });
            }
        });
    }


}
