/*
 * Shows a fund portfolio's holdings next to its standard target weights, measures how far they
 * have drifted, and lets the user confirm a rebalance after entering the trading password. Launch
 * data arrives as intent extras, and initViews picks one of two paths: with no "bllist" extra it
 * loads target weights from the config service into four per-type lists and merges in held weights
 * parsed from the "xmlReturn" extra; otherwise it shows ready-made MDHot lists taken from the
 * intent. Both paths add the positive gaps between held and target percentages into zhcy, which
 * drives the displayed difference and the 5% gate in onViewClick. After the password check, tc or
 * zntc submits the rebalance, and zntc is chosen when a fund-code list was passed in.
 */
package com.telratro.myfund.myfund.mine.group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.FundGroup;
import com.telratro.myfund.beans.group.FundGroups;
import com.telratro.myfund.beans.hotsearch.MDHot;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DataConversion;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.NoScrollListview;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Four NoScrollListviews show stock, bond, money-market and mixed funds, and their pairing with
 * data lists is the same on both paths: item_gp with fundlist1 or gp, item_zq with fundlist2 or
 * gs, item_hb with fundlist3 or hb, and item_hh with fundlist4 or hh.
 */
public class FundPortfolioXQActivity extends BaseActivity {
    private List<FundGroups> fundlist1 = new ArrayList<FundGroups>();//股票型
    private List<FundGroups> fundlist2 = new ArrayList<FundGroups>();//债券型
    private List<FundGroups> fundlist3 = new ArrayList<FundGroups>();//货币型
    private List<FundGroups> fundlist4 = new ArrayList<FundGroups>();//混合型
    /**
     * Filled by getCy; Details_of_position2 removes each entry that matches a target fund, so
     * after merging it holds only funds that are held but absent from the target portfolio.
     */
    private List<FundGroups> fundlist5 = new ArrayList<FundGroups>();//持仓
    /**
     * Rebuilt from the four type lists after merging and used only to sum the drift; addAll stores
     * the same objects, so it shares its entries with the displayed lists.
     */
    private List<FundGroups> fundlist6 = new ArrayList<FundGroups>();//全部

    /**
     * Concatenation of hh, gp, hb and gs, used by setAdapters to sum the drift on the MDHot path.
     */
    private List<MDHot> al = new ArrayList<MDHot>();
    /**
     * Replaced in setContentView by the intent's serialized extras, so these initial empty lists
     * are discarded.
     */
    private List<MDHot> hb = new ArrayList<MDHot>();
    private List<MDHot> gs = new ArrayList<MDHot>();
    private List<MDHot> gp = new ArrayList<MDHot>();
    private List<MDHot> hh = new ArrayList<MDHot>();

    /**
     * All FundGroup rows parsed from the second element of the xmlReturn array; result1 keeps only
     * those whose combinationcode matches this screen's.
     */
    private List<FundGroup> result = new ArrayList<FundGroup>();
    private List<FundGroup> result1 = new ArrayList<FundGroup>();
    /**
     * JSON array text passed in by the launching screen; getCy reads its element at index 1 as the
     * held positions.
     */
    private String xmlReturn;
    private String combinationcode;
    private String all;//持仓总市值
    private String charge;//手续费
    private String fundCode;//组合代码
    private int isWillChangeHold;//调仓状态
    private String transactionaccountid;//交易账号
    private String moneyaccount;//资金账号
    /**
     * Trading password after encryption and URL encoding, built in the sure-button listener; it is
     * compared against the stored value and then sent by tc.
     */
    private String PassWord;
    /**
     * Rate list extra; its presence selects the MDHot display path, and zntc sends it as ratelist.
     */
    private String bllist;
    /**
     * Fund-code list from the "fclist" extra; when it is non-null, a confirmed password goes to
     * zntc instead of tc.
     */
    private String fundcodes;
    /**
     * Password encrypted separately by zntc for its own request.
     */
    private String tPassWord;
    private TextView feiyong;
    private TextView chicangCY;
    private TextView group_name;
    private NoScrollListview item_gp, item_hh, item_zq, item_hb;
    /**
     * Sum of positive gaps, held minus target in percent points, over every fund. It starts at 0
     * and is only ever added to, and onViewClick compares it against 5.
     */
    private double zhcy = 0;
    /**
     * Two-decimal format used in the under-5% warning text.
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private LinearLayout bottom_lv;
    private TextView tv_cg;
    private LinearLayout tcfy;

    /**
     * Reads all launch extras before initViews runs. The four MDHot lists are unchecked casts of
     * serialized extras, and "tc_xs" defaults to 0, a value that later makes onViewClick show the
     * recent-rebalance warning.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_fund_portfolio_xq);
        xmlReturn = getIntent().getStringExtra("xmlReturn");
        combinationcode = getIntent().getStringExtra("combinationcode");
        all = getIntent().getStringExtra("all");
        charge = getIntent().getStringExtra("charge");
        isWillChangeHold = getIntent().getIntExtra("tc_xs", 0);
        fundCode = getIntent().getStringExtra("fundCode");
        transactionaccountid = getIntent().getStringExtra("transactionaccountid");
        moneyaccount = getIntent().getStringExtra("moneyaccount");
        bllist = getIntent().getStringExtra("bllist");
        fundcodes = getIntent().getStringExtra("fclist");
        // The cast is unchecked, so a wrong element type shows up only later, when setAdapters or
        // myadapter1 read the items as MDHot.
        hb = (List<MDHot>) getIntent().getSerializableExtra("hb");
        hh = (List<MDHot>) getIntent().getSerializableExtra("hh");
        gp = (List<MDHot>) getIntent().getSerializableExtra("gp");
        gs = (List<MDHot>) getIntent().getSerializableExtra("gs");

    }

    /**
     * Binds the views, shows the fee and chooses the data path. The "charge" extra must hold a
     * number string, because Double.parseDouble throws on null or non-numeric text. The progress
     * dialog shown here is closed by whichever path finishes filling the lists.
     */
    @Override
    protected void initViews() {
        setTitle("组合持仓明细");
        item_gp = (NoScrollListview) findViewById(R.id.item_gp);
        item_hh = (NoScrollListview) findViewById(R.id.item_hh);
        item_zq = (NoScrollListview) findViewById(R.id.item_zq);
        item_hb = (NoScrollListview) findViewById(R.id.item_hb);
        group_name = (TextView) findViewById(R.id.group_name);
        bottom_lv = (LinearLayout) findViewById(R.id.bottom_lv);
        tv_cg = (TextView) findViewById(R.id.tv_cg);
        tcfy = (LinearLayout) findViewById(R.id.tcfy);
        chicangCY = (TextView) findViewById(R.id.chicangCY);
        feiyong = (TextView) findViewById(R.id.feiyong_tc);
        findViewAddListener(R.id.zanbu_tc);
        findViewAddListener(R.id.queren_tc);
        group_name.setText(getIntent().getStringExtra("fundname"));
        DecimalFormat df = new DecimalFormat("#0.00");
        feiyong.setText(df.format(Double.parseDouble(charge)));
        showProgressDialog();
        // Network path: the merge in the config request's callback reads fundlist5, so getCy must
        // have filled it before that callback's UI work runs.
        if (bllist == null) {
            AppJingZhunCombineConfig();
            getCy();
        } else {
            // MDHot path: the fee rows are hidden and isWillChangeHold is forced to 1, so
            // confirming skips the recent-rebalance warning.
            feiyong.setVisibility(View.GONE);
            setAdapters();
            tcfy.setVisibility(View.GONE);
            isWillChangeHold = 1;
        }

    }
    /**
     * Displays the intent-supplied MDHot lists and computes drift from them. Each item's tcq is
     * the held percentage as a number and tch is the target as a percent string. A missing tch is
     * set to "0.00%" on the shared object, so the adapters, which hold the same objects, show that
     * value as well.
     */
    private void setAdapters(){
        al.addAll(hh);
        al.addAll(gp);
        al.addAll(hb);
        al.addAll(gs);
        myadapter1 adapter1 = new myadapter1(gp);
        item_gp.setAdapter(adapter1);
        myadapter1 adapter2 = new myadapter1(gs);
        item_zq.setAdapter(adapter2);
        myadapter1 adapter3 = new myadapter1(hb);
        item_hb.setAdapter(adapter3);
        myadapter1 adapter4 = new myadapter1(hh);
        item_hh.setAdapter(adapter4);
        // The progress dialog can close here because this path waits on no network request.
        disMissDialog();
        for (int i = 0; i < al.size(); i++) {
            if (al.get(i).getTch()==null){
                al.get(i).setTch("0.00%");
            }
            // For example, tcq 35.5 against tch "30.00%" adds 5.5 to zhcy, while tcq 20 against
            // "25.00%" adds nothing, because only overweight funds count.
            if (al.get(i).getTcq() > Double.parseDouble(
                    al.get(i).getTch().replace("%", ""))) {
                double dqzh = al.get(i).getTcq();
                double bzzh = Double.parseDouble(
                        al.get(i).getTch().replace("%", ""));
                zhcy += (dqzh - bzzh);
            }
        }
        DecimalFormat df = new DecimalFormat("##0.00");
        Log.e("组合差异是", "run: " + df.format(zhcy));
        // Only the display is capped at 100%; zhcy keeps the full sum for the 5% check in
        // onViewClick.
        if (zhcy > 100) {
            chicangCY.setText("100%");
        } else {
            chicangCY.setText(df.format(zhcy) + "%");
        }
    }
    /**
     * Alternative source of target weights: requests the portfolio's fund list by session and
     * combination code. Each fund goes into a type bucket by the name getFundType derives from its
     * numeric fundtype, and then the same merge, binding and drift sum run as in the config
     * callback.
     */
    private void GET_GROUPFUNDINFO() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", App.getContext().getSessionid());
        params.put("combinationcode", combinationcode);
        OkHttp3Util.doGet2(Url.GET_GROUPFUNDINFO, params, new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        disMissDialog();

                    }
                });
                // Inside the anonymous Callback, this.getClass() names the callback's class, not
                // the activity's, so that is the name the error report carries.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                        "GET_GROUPFUNDINFO", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read on the callback thread, since an OkHttp body can be
                    // consumed only once, and only the string and status code are handed to the UI
                    // thread.
                    final String json = response.body().string();
                    final int code = response.code();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isSuccessful accepts any 2xx code, but this check lets only 200
                            // through; other 2xx replies just close the dialog.
                            if (code == 200) {
                                // XMLUtils.xmlReturn unwraps the response into JSON text, which is
                                // expected to be an array of fund objects with fundtype, fundcode,
                                // fundname and comrate.
                                String json1 = XMLUtils.xmlReturn(json, FundPortfolioXQActivity.this);
                                Log.e("GET_GROUPFUNDINFO-----", json1);
                                try {
                                    JSONArray arr = new JSONArray(json1);
                                    for (int i = 0; i < arr.length(); i++) {
                                        JSONObject item = arr.getJSONObject(i);
                                        // The intermediate numbers only route each type name to
                                        // its list; a name outside the four leaves type at -1, and
                                        // the fund is skipped.
                                        int type = -1;
                                        switch (getFundType(item.getString("fundtype"))) {
                                            case "股票型":
                                                type = 3;
                                                break;
                                            case "债券型":
                                                type = 1;
                                                break;
                                            case "混合型":
                                                type = 2;
                                                break;
                                            case "货币型":
                                                type = 0;
                                                break;
                                        }
                                        switch (type) {
                                            case 3:
                                                Details_of_position1(item, "股票型", fundlist1);
                                                break;
                                            case 1:
                                                Details_of_position1(item, "债券型", fundlist2);
                                                break;
                                            case 0:
                                                Details_of_position1(item, "货币型", fundlist3);
                                                break;
                                            case 2:
                                                Details_of_position1(item, "混合型", fundlist4);
                                                break;
                                        }

                                    }

                                    // Each call moves matching held entries out of fundlist5 into
                                    // the target rows, so a held fund that matches targets in
                                    // several lists is claimed by the first list processed.
                                    Details_of_position2(fundlist1);
                                    Details_of_position2(fundlist2);
                                    Details_of_position2(fundlist3);
                                    Details_of_position2(fundlist4);

                                    // Entries still in fundlist5 are held but not in the target;
                                    // they are appended to their type's list with target "0%", so
                                    // each adds its whole held weight to the drift.
                                    for (int i = 0; i < fundlist5.size(); i++) {
                                        String fundType = fundlist5.get(i).getFundType();
                                        int type = -1;
                                        switch (fundType) {
                                            case "股票型":
                                                type = 0;
                                                break;
                                            case "债券型":
                                                type = 1;
                                                break;
                                            case "混合型":
                                                type = 3;
                                                break;
                                            case "货币型":
                                                type = 2;
                                                break;
                                        }
                                        switch (type) {
                                            case 0:
                                                fundlist1.add(fundlist5.get(i));
                                                break;
                                            case 1:
                                                fundlist2.add(fundlist5.get(i));
                                                break;
                                            case 3:
                                                fundlist4.add(fundlist5.get(i));
                                                break;
                                            case 2:
                                                fundlist3.add(fundlist5.get(i));
                                                break;
                                        }
                                    }

                                    // Adapters are rebuilt rather than notified, because the lists
                                    // were filled after any earlier binding.
                                    myadapter adapter1 = new myadapter(fundlist1);
                                    item_gp.setAdapter(adapter1);
                                    myadapter adapter2 = new myadapter(fundlist2);
                                    item_zq.setAdapter(adapter2);
                                    myadapter adapter3 = new myadapter(fundlist3);
                                    item_hb.setAdapter(adapter3);
                                    myadapter adapter4 = new myadapter(fundlist4);
                                    item_hh.setAdapter(adapter4);
                                    fundlist6.addAll(fundlist1);
                                    fundlist6.addAll(fundlist2);
                                    fundlist6.addAll(fundlist3);
                                    fundlist6.addAll(fundlist4);
                                    // A held "40.0%" against a target "30.0%" adds 10, and an
                                    // underweight fund adds nothing, so zhcy measures only the
                                    // overweight side.
                                    for (int i = 0; i < fundlist6.size(); i++) {
                                        if (Double.parseDouble(fundlist6.get(i).getCyzh().replace("%", "")
                                        ) > Double.parseDouble(fundlist6.get(i).getBzzh().replace("%",
                                                ""))) {
                                            double dqzh = Double.parseDouble(fundlist6.get(i).getCyzh()
                                                    .replace("%", ""));
                                            double bzzh = Double.parseDouble(fundlist6.get(i).getBzzh()
                                                    .replace("%", ""));
                                            zhcy += (dqzh - bzzh);
                                        }
                                    }
                                    DecimalFormat df = new DecimalFormat("##0.00");
                                    Log.e("组合差异是", "run: " + df.format(zhcy));
                                    if (zhcy > 100) {
                                        chicangCY.setText("100%");
                                    } else {
                                        chicangCY.setText(df.format(zhcy) + "%");
                                    }

                                    disMissDialog();
                                } catch (JSONException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                                            "GET_GROUPFUNDINFO", "onResponse");
                                    disMissDialog();

                                }
                            } else {
                                disMissDialog();

                            }
                        }
                    });


                }

            }
        });
    }


    /**
     * Builds one target row from a fund object. comrate is a fraction, so 0.25 becomes 25 after
     * multiplying by 100, and formatting with one decimal gives "25.0%". The held weight starts at
     * "0%" until Details_of_position2 overwrites it. A missing key is reported, and the fund is
     * left out of the list.
     */
    private void Details_of_position1(JSONObject arr, String fundType, List<FundGroups> list1) {
        DecimalFormat df = new DecimalFormat("##0.0");
        FundGroups fund = new FundGroups();
        try {
            fund.setFundcode(arr.getString("fundcode"));
            fund.setFundname(arr.getString("fundname"));
            String comrate = df.format(Double.parseDouble(arr.getString("comrate")) * 100) + "%";
            // Makes sure a decimal point appears before the %, which is the form the adapter later
            // strips for display.
            if (!comrate.contains(".")) {
                fund.setBzzh(comrate.replace("%", ".0%"));
            } else {
                fund.setBzzh(comrate);
            }
            fund.setFundType(fundType);
            fund.setCyzh("0%");
            list1.add(fund);
        } catch (JSONException e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                    "Details_of_position1", "error");
        }

    }

    /**
     * Turns the held positions in the xmlReturn extra into FundGroups rows in fundlist5. Blank
     * input returns early and leaves fundlist5 empty, so every target row keeps a held weight of
     * "0%". The target weight of each held row is set to "0%", so a fund that is held but not in
     * the target shows its full weight as drift.
     */
    private void getCy() {
        try {
            if (StringUtils.isTrimEmpty(xmlReturn)) {
                return;
            }
            Log.d("okHttpException", "getCy: " + xmlReturn);
            JSONArray arr1 = new JSONArray(xmlReturn);
            // Element 0 of the array is not read; element 1 is parsed by fastjson into FundGroup
            // objects.
            result = JSON.parseArray(arr1.get(1).toString(), FundGroup.class);
            if (!result.equals("[]")) {
                int num = result.size();
                for (int i = 0; i < num; i++) {

                    // combinationcode must be non-null here, because equals is called on it.
                    boolean b = combinationcode.equals(result.get(i).getCombinationcode());
                    if (b) {
                        result1.add(result.get(i));
                    }
                }
            }

            for (int i = 0; i < result1.size(); i++) {
                FundGroup f = result1.get(i);
                FundGroups fund = new FundGroups();
                fund.setFundcode(f.getFundcode());
                fund.setFundname(f.getFundcodename());
                fund.setFundType(getFundType(result1.get(i).getFundtype()));
                fund.setBzzh("0%");
                // The held weight is market value over the "all" total: mktvalue 2500 with all
                // 10000 gives 0.25, which goes to DataConversion.getPercentage with 1 as its
                // second argument. A zero total gives Infinity or NaN from double division rather
                // than an exception.
                double cc = Double.parseDouble(f.getMktvalue()) / Double.parseDouble(all);
                fund.setCyzh(DataConversion.getPercentage(cc, 1));

                Log.e(TAG, "getCy: " + f.getMktvalue() + "---------+" + Double.parseDouble(all) + "---------+" + DataConversion.getPercentage(cc, 1));
                fundlist5.add(fund);

            }


        } catch (JSONException e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                    "getCy", "error");
        }

    }

    /**
     * Maps a numeric type code string to a type name: "1" is bond, "2" money-market and "3" mixed,
     * while "0" and any other code stay stock, the starting value. A null argument throws
     * NullPointerException, as any switch on a null String does.
     */
    private static String getFundType(String fundtype) {
        String fundType = "股票型";
        int type = -1;
        switch (fundtype) {
            case "0":
                type = 0;
                break;
            case "1":
                type = 1;
                break;
            case "2":
                type = 2;
                break;
            case "3":
                type = 3;
                break;
        }
        switch (type) {
            case 1:
                fundType = "债券型";
                break;
            case 2:
                fundType = "货币型";
                break;
            case 3:
                fundType = "混合型";
                break;
        }
        return fundType;
    }

    /**
     * Fetches target weights from the config service, using the intent's "index" extra (default 1)
     * as id. The response holds a ConfigList array whose entries carry a Fundtype name and a
     * Fundlist of funds. Each entry goes to its per-type list; then held weights are merged in,
     * the four list views are bound, and the drift is summed and shown.
     */
    private void AppJingZhunCombineConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("id", getIntent().getIntExtra("index", 1) + "");
        OkHttp3Util.doGet2(Url_8484.AppJingZhunCombineConfig, params, new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        disMissDialog();

                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                        "AppJingZhunCombineConfig", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here without checking isSuccessful; a status other than 200 is
                // handled on the UI thread by just closing the dialog.
                final String json = response.body().string();
                final int code = response.code();
                final DecimalFormat df = new DecimalFormat("##0.00");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            try {
                                String json1 = XMLUtils.xmlReturn(json, FundPortfolioXQActivity.this);

                                JSONObject jsonObject = new JSONObject(json1);
                                JSONArray arr = jsonObject.getJSONArray("ConfigList");
                                Log.e("ConfigList-----", "run: " + arr.toString());
                                for (int j = 0; j < arr.length(); j++) {
                                    JSONObject configItem = arr.getJSONObject(j);
                                    JSONArray arr2 = configItem.getJSONArray("Fundlist");
                                    Log.e("返回数据", "run: " + arr2.length());
                                    String FundType = configItem.getString("Fundtype");


                                    // Same routing as in GET_GROUPFUNDINFO, but the type name
                                    // comes straight from the config entry; an unknown name leaves
                                    // that entry's funds out.
                                    int type = -1;
                                    switch (FundType) {
                                        case "股票型":
                                            type = 3;
                                            break;
                                        case "债券型":
                                            type = 1;
                                            break;
                                        case "混合型":
                                            type = 2;
                                            break;
                                        case "货币型":
                                            type = 0;
                                            break;
                                    }
                                    switch (type) {
                                        case 3:
                                            Details_of_position(arr2, "股票型", fundlist1);
                                            break;
                                        case 1:
                                            Details_of_position(arr2, "债券型", fundlist2);
                                            break;
                                        case 0:
                                            Details_of_position(arr2, "货币型", fundlist3);
                                            break;
                                        case 2:
                                            Details_of_position(arr2, "混合型", fundlist4);
                                            break;
                                    }

                                }

                                // Held weights must be merged before binding, so that matched
                                // targets show their held percentage and only unmatched holdings
                                // are appended below.
                                Details_of_position2(fundlist1);
                                Details_of_position2(fundlist2);
                                Details_of_position2(fundlist3);
                                Details_of_position2(fundlist4);
                                // Leftover holdings join their type's list with target "0%", so
                                // they appear after the target funds of that type.
                                for (int j = 0; j < fundlist5.size(); j++) {
                                    String fundType = fundlist5.get(j).getFundType();
                                    int type = -1;
                                    switch (fundType) {
                                        case "股票型":
                                            type = 0;
                                            break;
                                        case "债券型":
                                            type = 1;
                                            break;
                                        case "混合型":
                                            type = 3;
                                            break;
                                        case "货币型":
                                            type = 2;
                                            break;
                                    }
                                    switch (type) {
                                        case 0:
                                            fundlist1.add(fundlist5.get(j));
                                            break;
                                        case 1:
                                            fundlist2.add(fundlist5.get(j));
                                            break;
                                        case 3:
                                            fundlist4.add(fundlist5.get(j));
                                            break;
                                        case 2:
                                            fundlist3.add(fundlist5.get(j));
                                            break;
                                    }
                                }

                                // Each list view gets a fresh adapter over its final type list, in
                                // the pairing listed on the class.
                                myadapter adapter1 = new myadapter(fundlist1);
                                item_gp.setAdapter(adapter1);
                                myadapter adapter2 = new myadapter(fundlist2);
                                item_zq.setAdapter(adapter2);
                                myadapter adapter3 = new myadapter(fundlist3);
                                item_hb.setAdapter(adapter3);
                                myadapter adapter4 = new myadapter(fundlist4);
                                item_hh.setAdapter(adapter4);
                                fundlist6.addAll(fundlist1);
                                fundlist6.addAll(fundlist2);
                                fundlist6.addAll(fundlist3);
                                fundlist6.addAll(fundlist4);
                                // The same drift rule as on the other paths: held "12.0%" against
                                // target "10.0%" adds 2, and any underweight fund adds 0.
                                for (int i = 0; i < fundlist6.size(); i++) {
                                    if (Double.parseDouble(fundlist6.get(i).getCyzh().replace("%", "")
                                    ) > Double.parseDouble(fundlist6.get(i).getBzzh().replace("%", ""))) {
                                        double dqzh = Double.parseDouble(fundlist6.get(i).getCyzh()
                                                .replace("%", ""));
                                        double bzzh = Double.parseDouble(fundlist6.get(i).getBzzh()
                                                .replace("%", ""));
                                        zhcy += (dqzh - bzzh);
                                    }
                                }
                                Log.e("组合差异是", "run: " + df.format(zhcy));
                                if (zhcy > 100) {
                                    chicangCY.setText("100%");
                                } else {
                                    chicangCY.setText(df.format(zhcy) + "%");
                                }

                                disMissDialog();
                            } catch (JSONException e) {
                                disMissDialog();
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                                        "AppJingZhunCombineConfig", "onResponse");
                            }
                        } else {
                            disMissDialog();

                        }
                        disMissDialog();
                    }
                });

            }
        });
    }

    /**
     * Builds target rows from one config Fundlist. FundPro already carries a percent string, and
     * one without a decimal point gets ".0" inserted, so "25%" becomes "25.0%". Any missing key
     * throws JSONException to the caller, which abandons the whole response.
     */
    private void Details_of_position(JSONArray arr2, String fundType, List<FundGroups> list1) throws JSONException {
        for (int i1 = 0; i1 < arr2.length(); i1++) {
            FundGroups fund = new FundGroups();
            fund.setFundcode(arr2.getJSONObject(i1).getString("FundCode"));
            fund.setFundname(arr2.getJSONObject(i1).getString("FundName"));
            if (!arr2.getJSONObject(i1).getString("FundPro").contains(".")) {
                fund.setBzzh(arr2.getJSONObject(i1).getString("FundPro").replace("%", ".0%"));
            } else {
                fund.setBzzh(arr2.getJSONObject(i1).getString("FundPro"));
            }
            fund.setFundType(fundType);
            fund.setCyzh("0%");
            list1.add(fund);
        }

    }

    //把持仓占比写入标准组合中对应的基金，并从持仓列表中移除
    private void Details_of_position2(List<FundGroups> list1) {
        // For each target fund, every held entry whose code contains the target's code is removed
        // from fundlist5, and its held weight is copied over; if several match, the last one
        // copied wins. The explicit Iterator is what allows removal during the loop, since
        // removing through the list itself would throw ConcurrentModificationException.
        for (FundGroups bz : list1) {
            Iterator<FundGroups> cc_iter = fundlist5.iterator();
            while (cc_iter.hasNext()) {
                FundGroups cc = cc_iter.next();
                if (cc.getFundcode().contains((bz.getFundcode()))) {
                    cc_iter.remove();
                    bz.setCyzh(cc.getCyzh());
                }
            }
        }
    }

    /**
     * Not-now closes the screen. Confirm first needs at least 5 percent points of drift: zhcy 3.2
     * shows the no-rebalance message with "3.20%", while 5.0 or more continues. isWillChangeHold 0
     * then shows the recent-rebalance warning, whose continue button opens the password sheet; any
     * other value opens that sheet directly.
     */
    @Override
    protected void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.zanbu_tc://暂不调仓
                finish();
                break;
            case R.id.queren_tc://确认调仓
                if (zhcy < 5) {
                    showWarningDialog("您目前持有的组合与标准组合仓位差异为" + df.format(zhcy) + "%，小于5%，考虑到调仓需要较高的费用，为保护您的基金资产，目前不需要进行调仓操作");
                } else {
                    switch (isWillChangeHold) {
                        case 0://近期已有调仓，先提示

                            showWarningDialog();

                            break;
                        default:

                            initDialog();

                            break;
                    }
                }
                break;
        }
    }

    /**
     * Kept as fields so the listeners, zntc and showKeyboard can reach the password box of the
     * most recently built sheet.
     */
    private EditText mPassWord;
    private View inflate1;

    /**
     * Builds the bottom password sheet. Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside
     * the Dialog bring up the soft keyboard. Close hides the keyboard, forget-password opens
     * ConfirmInformationActivity with "tar" set to "true" and finishes this screen, and the sure
     * button checks the password before submitting.
     */
    private void initDialog() {
        final Dialog dialog1 = new Dialog(this, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        inflate1 = inflater.inflate(R.layout.pay_edit_password, null);
        ImageView close = (ImageView) inflate1.findViewById(R.id.close);
        TextView forget = (TextView) inflate1.findViewById(R.id.forget);
        mPassWord = (EditText) inflate1.findViewById(R.id.mPassWord);
        final TextView sure = (TextView) inflate1.findViewById(R.id.sure);
        dialog1.setContentView(inflate1);
        Window dialogWindow1 = dialog1.getWindow();
        if (dialogWindow1 != null) {
            dialogWindow1.setGravity(Gravity.BOTTOM);
        }
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p1 = dialog1.getWindow().getAttributes(); //获取对话框当前的参数值
        // Setting the width to the screen width makes the sheet span the whole bottom edge.
        p1.width = d.getWidth(); //宽度设置为屏幕宽度
        dialog1.getWindow().setAttributes(p1);
        dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
                    // The keyboard is hidden through the sheet's window token before dismissal, so
                    // it does not stay open over the activity.
                    imm.hideSoftInputFromWindow(inflate1.getWindowToken(), 0);

                }
                dialog1.dismiss();
            }
        });

        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog1.dismiss();

                Intent intent5 = new Intent(FundPortfolioXQActivity.this, ConfirmInformationActivity.class);
                intent5.putExtra("tar", "true");
                FundPortfolioXQActivity.this.startActivity(intent5);
                FundPortfolioXQActivity.this.finish();

            }
        });

        // All three callbacks apply the same rule, so the button colour tracks the box: blue while
        // it has text and grey when it is empty.
        mPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored password from App is compared in encrypted, URL-encoded form, so the
                // entry goes through the same encryption and URLEncoder first.
                if (mPassWord.getText().toString().length() > 0) {


                    try {
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(),
                                MyDES.PASSWORD_KEY);
                        PassWord = URLEncoder.encode(PassWord);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                        showToastCenter("密码不正确，请重新输入");
                    } else {
                        dialog1.dismiss();

                        try {
                            // fundcodes decides the endpoint: without a fund-code list the plain
                            // rebalance tc runs, otherwise zntc also sends the fund and rate
                            // lists.
                            if (fundcodes == null) {
                                tc();
                            } else {
                                zntc();
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                                    "initDialog", "error");
                        }
                    }
                } else {
                    showToastCenter("请输入密码");
                }
            }
        });
        dialog1.show();
        // The keyboard is requested only after show, so the password box is in a visible window
        // when it asks for focus.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });


    }

    /**
     * Submits the rebalance for fundCode with the account ids and the password from the sheet
     * through the getTiaocang API, then shows the server's "msg" text in a dialog. A null reply
     * only closes the progress dialog.
     */
    private void tc() {

        showProgressDialog();
        Toast.makeText(this, "组合调仓进行中，处理时间较长，请耐心等待。", Toast.LENGTH_LONG).show();
        RequestParams params = new RequestParams(this);
        params.put("custno", App.getContext().getCustno());
        params.put("combinationcode", fundCode);
        params.put("transactionaccountid", transactionaccountid);
        params.put("moneyaccount", moneyaccount);
        // Any "+" still in the value is sent as "%2b", so it arrives escaped rather than as a
        // literal plus sign.
        params.put("tpasswd", PassWord.replace("+", "%2b").trim());
        params.put("sessionId", App.getContext().getSessionid());
        execApi(ApiType.getTiaocang, params, new OnDataReceivedListener() {
            @Override
            public void onReceiveData(ApiType apiType, String xmlReturn) {
                Log.e("确认调仓返回数据22", "run: " + xmlReturn);
                disMissDialog();
                if (xmlReturn == null) {
                    return;
                }
                String result = XMLUtils.xmlReturn(xmlReturn, FundPortfolioXQActivity.this);


                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.e("确认调仓返回数据22", "run: " + jsonObject.getString("msg"));
                    showWarningDialog(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                            "tc", "error");
                }

            }

        });
    }

    //智能组合调仓
    private void zntc() {
        // zntc encrypts the raw entry again with its own key instead of reusing PassWord, and
        // sends the result without URL encoding.
        try {
            tPassWord = MyDES.encrypt(mPassWord.getText().toString(), "CHANGEME").trim();
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                    "zntc", "error");
        }
        showProgressDialog();
        Toast.makeText(this, "组合调仓进行中，处理时间较长，请耐心等待。", Toast.LENGTH_LONG).show();
        RequestParams params = new RequestParams(this);
        params.put("custno", App.getContext().getCustno());
        params.put("combinationcode", fundCode);
        params.put("transactionaccountid", transactionaccountid);
        params.put("moneyaccount", moneyaccount);
        params.put("comfundlist", fundcodes);
        params.put("ratelist", bllist);
        params.put("passwd", tPassWord);
        params.put("sessionId", App.getContext().getSessionid());
        // Sends a POST to WAREHOUSEADJUSTMENT with the fund-code and rate lists from the intent.
        // The reply is unwrapped with the XMLUtils variant that takes "2", and its "message" is
        // shown. A message containing "成功" (success) hides the bottom action bar, which removes
        // the confirm buttons, and shows tv_cg.
        execApi(ApiType.WAREHOUSEADJUSTMENT.setMethod(ApiType.RequestMethod.POST), params,
                new OnDataReceivedListener() {
                    @Override
                    public void onReceiveData(ApiType apiType, String xmlReturn) {
                        Log.e("确认调仓返回数据22", "run: " + xmlReturn);
                        disMissDialog();
                        if (xmlReturn == null) {
                            return;
                        }
                        try {
                            String xmlReturn1 = XMLUtils.xmlReturn(xmlReturn, FundPortfolioXQActivity.this, "2");
                            JSONObject jsonObject = new JSONObject(xmlReturn1);
                            Log.e("确认调仓返回数据22", "run: " + jsonObject.getString("message"));
                            showWarningDialog(jsonObject.getString("message"));
                            if (jsonObject.getString("message").contains("成功")) {
                                bottom_lv.setVisibility(View.GONE);
                                tv_cg.setVisibility(View.VISIBLE);

                            }
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                                    "zntc", "WAREHOUSEADJUSTMENT.error");
                        }


                    }

                }

        );
    }


    /**
     * Recent-rebalance warning: continue opens the password sheet through initDialog, and not-now
     * only closes the warning.
     */
    private void showWarningDialog() {
        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle,
                R.layout.customdialog5);
        dialog.setTitle("调仓提示");
        dialog.setMessage("此组合近7个工作日内有新的调仓操作，现在进行调仓可能会面临短期多次调仓，支付较多的费用。");
        dialog.setYesOnclickListener("继续调仓",
                new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                        initDialog();

                    }
                });
        dialog.setNoOnclickListener("暂不调仓",
                new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();

                    }
                });
        dialog.show();
    }

    /**
     * Plain notice with a single confirm button; it closes the progress dialog first, so the
     * message replaces it. The no button gets empty text.
     */
    private void showWarningDialog(String message) {
        disMissDialog();
        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle,
                R.layout.customdialog5);
        dialog.setTitle("温馨提示");
        dialog.setMessage(message);
        dialog.setYesOnclickListener("确定",
                new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();

                    }
                });
        dialog.setNoOnclickListener("",
                new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();

                    }
                });
        dialog.show();
    }

    /**
     * Makes the password box focusable, focuses it and asks the input method to show. It does
     * nothing before initDialog has created mPassWord.
     */
    public void showKeyboard() {
        if (mPassWord != null) {
            //设置可获得焦点
            mPassWord.setFocusable(true);
            mPassWord.setFocusableInTouchMode(true);
            //请求获得焦点
            mPassWord.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager)
                    mPassWord.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.showSoftInput(mPassWord, 0);
        }
    }

    /**
     * Lists FundGroups rows with target and held weights, recycling rows through the ViewHolder
     * stored as each view's tag. String.replace removes every ".0" from the weight strings for
     * display, so "25.0%" shows as "25%".
     */
    private class myadapter extends BaseAdapter {
        private List<FundGroups> results;

        public myadapter(List<FundGroups> results) {
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_portfolio, null);
                vh = new ViewHolder();
                vh.fundname_item = (TextView) convertView.findViewById(R.id.fundname_item);
                vh.fundcode_item = (TextView) convertView.findViewById(R.id.fundcode_item);
                vh.cyzh_item = (TextView) convertView.findViewById(R.id.cyzh_item);
                vh.bzzh_item = (TextView) convertView.findViewById(R.id.bzzh_item);
                vh.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Captured as final so that each row's click listener opens PublicFundActivity for its
            // own fund.
            final FundGroups r = results.get(position);
            vh.fundname_item.setText(r.getFundname());
            vh.fundcode_item.setText(r.getFundcode());
            if (r.getBzzh().contains(".0")) {
                vh.bzzh_item.setText(r.getBzzh().replace(".0", ""));
            } else {
                vh.bzzh_item.setText(r.getBzzh());
            }
            if (r.getCyzh().contains(".0")) {
                vh.cyzh_item.setText(r.getCyzh().replace(".0", ""));
            } else {
                vh.cyzh_item.setText(r.getCyzh());
            }
            vh.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent aIntent = new Intent(FundPortfolioXQActivity.this, PublicFundActivity.class);
                    aIntent.putExtra("fundCode", r.getFundcode());
                    aIntent.putExtra("fundName", r.getFundname());
                    startActivity(aIntent);
                }
            });
            return convertView;
        }


        /**
         * Caches the row's views, so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView fundname_item;
            TextView fundcode_item;
            TextView cyzh_item;
            TextView bzzh_item;
            LinearLayout linear;
        }
    }

    /**
     * Uses the same row layout for MDHot items: the title fills the code column, tcq plus "%" the
     * held column and tch the target column, with "0.00%" when tch is null. Clicking a row opens
     * PublicFundActivity with the title as its fund code.
     */
    private class myadapter1 extends BaseAdapter {
        private List<MDHot> results;

        public myadapter1(List<MDHot> results) {
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_portfolio, null);
                vh = new ViewHolder();
                vh.fundname_item = (TextView) convertView.findViewById(R.id.fundname_item);
                vh.fundcode_item = (TextView) convertView.findViewById(R.id.fundcode_item);
                vh.cyzh_item = (TextView) convertView.findViewById(R.id.cyzh_item);
                vh.bzzh_item = (TextView) convertView.findViewById(R.id.bzzh_item);
                vh.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final MDHot r = results.get(position);
            vh.fundname_item.setText(r.getFundName());
            vh.fundcode_item.setText(r.getTitle());
            vh.cyzh_item.setText(r.getTcq() + "%");
            if (r.getTch()!=null) {
                vh.bzzh_item.setText(r.getTch());
            }else {
                vh.bzzh_item.setText("0.00%");
            }
            vh.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent aIntent = new Intent(FundPortfolioXQActivity.this, PublicFundActivity.class);
                    aIntent.putExtra("fundCode", r.getTitle());
                    aIntent.putExtra("fundName", r.getFundName());
                    startActivity(aIntent);
                }
            });
            return convertView;
        }


        class ViewHolder {
            TextView fundname_item;
            TextView fundcode_item;
            TextView cyzh_item;
            TextView bzzh_item;
            LinearLayout linear;
        }
    }
}
