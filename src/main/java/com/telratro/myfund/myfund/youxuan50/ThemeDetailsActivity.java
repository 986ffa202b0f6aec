/*
 * Shows the funds under one theme, filters them to buyable ones, and leads a tapped fund into
 * either its detail screen or a buy flow. One GET request fills four lists: all funds, buyable
 * funds, and a sortable copy of each. The list keeps its original order until the user sorts it by
 * position ratio. The `all` flag chooses which pair the toggle and sort headers use. A buy tap
 * fetches the fund's trade record into `ress`, checks risk assessment and risk match in a fixed
 * order, and may first fetch the user's mobile through `onReceiveData` before opening the purchase
 * screen.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.RndDataApi;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.beans.publics.Themes;
import com.telratro.myfund.myfund.Competition.StartTestNewActivity2;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.RiskMatchingUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
import org.json.JSONObject;

/**
 * Description://主题详情
 */

public class ThemeDetailsActivity extends BaseActivity {
    /**
     * Reads the theme code and name from the launching intent; initViews uses both for the request
     * and the title, so they must be set before it runs.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_theme_details);
        fundStyleCode = getIntent().getStringExtra("FundStyleCode");
        FundStyleName = getIntent().getStringExtra("FundStyleName");
    }

    ListView details_list;
    TextView switchs;
    private TextView name;
    private String fundStyleCode;
    private String FundStyleName;
    /**
     * iv1 and iv2 are the arrow icons of the two column headers; the header that was tapped last
     * gets the blue icon.
     */
    private ImageView iv1, iv2;
    MyAdapter adapter;
    /**
     * Filter state: 0 shows only buyable funds and 1 shows all funds. The switch, header and sort
     * branches all read it.
     */
    private int all = 0;
    /**
     * Every fund in the order the server returned it; the "all" view shows this list unsorted.
     */
    List<Themes> themes = new ArrayList<>();
    /**
     * Holds the same funds as `themes` but is sorted in place by ratio, so `themes` keeps the
     * server order for the income header to restore.
     */
    List<Themes> sortedFunds = new ArrayList<>();
    /**
     * Funds whose buy flag contains "0", in server order.
     */
    List<Themes> buyableFunds = new ArrayList<>();
    /**
     * Copy of `buyableFunds` that sort reorders, kept apart so the unsorted buyable list survives
     * sorting.
     */
    List<Themes> sortedBuyableFunds = new ArrayList<>();

    /**
     * Binds the header views and click targets, then starts the fund request; the list stays empty
     * until the response arrives.
     */
    @Override
    protected void initViews() {
        name = (TextView) findViewById(R.id.name);
        switchs = (TextView) findViewById(R.id.switchs);
        details_list = (ListView) findViewById(R.id.details_list);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        findViewAddListener(R.id.finish);
        findViewAddListener(R.id.switchs);
        findViewAddListener(R.id.Income_since_this_year);
        findViewAddListener(R.id.Latest_position_ratio);
        GetfundRedound();
        name.setText(FundStyleName);
    }

    /**
     * Fetches the theme's funds and fills all four lists. The lists are appended to and never
     * cleared, so this must run only once per screen or rows would repeat.
     */
    private  void GetfundRedound(){
        showProgressDialog();
        Map<String,String> params =new HashMap<>();
        params.put("FundStyleCode", fundStyleCode);
        // The callbacks run off the main thread, so every view change is posted through
        // runOnUiThread.
        OkHttp3Util.doGet2(Url_8484.GetfundRedound, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GetfundRedound","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the callback thread, and only the finished string is
                // handed to the UI thread.
                final String s = response.body().string();
                runOnUiThread(()->{
                    try {
                        // On a non-success status nothing is parsed, the list stays empty, and the
                        // progress dialog is still dismissed below.
                        if (response.isSuccessful()){
                            Gson gson = new Gson();
                            List<Themes> list = gson.fromJson(s, new TypeToken<ArrayList<Themes>>() {
                            }.getType());
                            // The same Themes objects go into both lists, but the lists keep
                            // separate orders, so sorting one leaves the other as it was.
                            themes.addAll(list);
                            sortedFunds.addAll(list);
                            // A fund counts as buyable only when its buy flag is non-null and
                            // contains "0"; a null flag leaves it out of both buyable lists.
                            for (int i = 0; i < list.size(); i++) {
                                Themes themes=list.get(i);
                                if (themes.getFundIsBuy()!=null){
                                    if (themes.getFundIsBuy().contains("0")){
                                        buyableFunds.add(themes);
                                        sortedBuyableFunds.add(themes);
                                    }
                                }
                            }
                            // The screen opens in the buyable view, which matches `all` starting
                            // at 0.
                            adapter = new MyAdapter(buyableFunds);
                            switchs.setText("可购买");
                            details_list.setAdapter(adapter);
                        }
                        // Dismissed on every path, including a non-success status; the catch below
                        // also dismisses when parsing or binding throws.
                        disMissDialog();
                    }catch (Exception e){
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GetfundRedound","onResponse");
                    }
                });
            }
        });
    }

    /**
     * Handles the filter toggle, the two column headers and the close button, all registered in
     * initViews.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            // Flips between the buyable and the full list. The toggle does not re-sort, so the
            // list shown is always the unsorted one.
            case R.id.switchs: {
                if (all == 0) {
                    switchs.setText("全部");
                    all = 1;
                    adapter = new MyAdapter(themes);
                    details_list.setAdapter(adapter);
                } else {
                    switchs.setText("可购买");
                    all = 0;
                    adapter = new MyAdapter(buyableFunds);
                    details_list.setAdapter(adapter);
                }
            }
            break;
            // Restores server order by showing the unsorted list for the current filter; the
            // sorted copies keep their last order for the next ratio sort.
            case R.id.Income_since_this_year: {
                if (all == 0) {
                    adapter = new MyAdapter(buyableFunds);
                    details_list.setAdapter(adapter);
                } else {
                    adapter = new MyAdapter(themes);
                    details_list.setAdapter(adapter);
                }
                iv1.setImageResource(R.drawable.down_blue);
                iv2.setImageResource(R.drawable.down_ash);
            }
            break;
            // Sorts the copy for the current filter by ratio, highest first, then swaps the arrow
            // icons so this header is marked as active.
            case R.id.Latest_position_ratio: {
                if (all == 0) {
                    sort(sortedBuyableFunds);
                } else {
                    sort(sortedFunds);
                }
                iv1.setImageResource(R.drawable.down_ash);
                iv2.setImageResource(R.drawable.down_blue);
            }
            break;
            case R.id.finish: {
                finish();
            }
            break;
        }
    }

    /**
     * Renders one fund per row. It holds a reference to the list it is given, so sorting that list
     * and then setting a new adapter shows the new order.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * Shadows the activity field of the same name; inside the adapter this is whichever list
         * was passed in.
         */
        List<Themes> themes;

        public MyAdapter(List<Themes> themes) {
            this.themes = themes;
        }

        @Override
        public int getCount() {
            return themes.size();
        }

        @Override
        public Object getItem(int i) {
            return themes.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses row views through a ViewHolder kept in the view tag. Every field and listener is
         * set again on each call, because a recycled row still holds the previous fund's state.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A null view means there is no recycled row, so it inflates details_item and caches
            // the child views once.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(ThemeDetailsActivity.this, R.layout.details_item, null);
                viewHolder.details_lin = view.findViewById(R.id.details_lin);
                viewHolder.fundname = view.findViewById(R.id.fundname);
                viewHolder.fundcode = view.findViewById(R.id.fundcode);
                viewHolder.jnylsy = view.findViewById(R.id.jnylsy);
                viewHolder.zxccb = view.findViewById(R.id.zxccb);
                viewHolder.buy = view.findViewById(R.id.buy);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final Themes themes = this.themes.get(i);
            // Every branch sets the buy button's visibility, so a recycled row never keeps a
            // visible button for a fund that is not buyable. As in the fetch, a null flag or one
            // without "0" hides it.
            if (themes.getFundIsBuy()!=null){
                if (themes.getFundIsBuy().contains("0")){
                    viewHolder.buy.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.buy.setVisibility(View.INVISIBLE);
                }
            }else {
                viewHolder.buy.setVisibility(View.INVISIBLE);
            }
            viewHolder.fundname.setText(themes.getFundName());
            viewHolder.fundcode.setText(themes.getFundCode());
            // A null or empty one-year return is shown as "--".
            if (themes.getOneYearRedound() == null || themes.getOneYearRedound().equals("")) {
                viewHolder.jnylsy.setText(("--"));
            } else {
                viewHolder.jnylsy.setText(themes.getOneYearRedound());
            }
            // A ratio one character long is shown as "--" instead of its text.
            if (themes.getFundRatio().length() == 1) {
                viewHolder.zxccb.setText("--");
            } else {
                viewHolder.zxccb.setText(themes.getFundRatio());
            }
            // Color follows the sign: text with "-" is green, missing is black, anything else is
            // red. For example "-3.2%" shows green and "5.1%" shows red.
            if (themes.getOneYearRedound() != null && themes.getOneYearRedound().contains("-")) {
                viewHolder.jnylsy.setTextColor(Color.parseColor("#008200"));
            } else if (themes.getOneYearRedound() == null || themes.getOneYearRedound().equals("")) {
                viewHolder.jnylsy.setTextColor(Color.parseColor("#000000"));
            } else {
                viewHolder.jnylsy.setTextColor(Color.parseColor("#ED0000"));
            }
            // Opens the fund detail screen with this row's name and code; `themes` is the final
            // local captured for this row.
            viewHolder.details_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ThemeDetailsActivity.this, PublicFundActivity.class);
                    intent.putExtra("fundName", themes.getFundName());
                    intent.putExtra("fundCode", themes.getFundCode());
                    startActivity(intent);
                }
            });
            // Converts the fund's risk level with riskLevel3 and hands it to dealBuy with the fund
            // code.
            viewHolder.buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("该基金风险等级为", "onClick: "+ RiskMatchingUtils.riskLevel3(themes.getRiskLevel()));
                    dealBuy(themes.getFundCode(), RiskMatchingUtils.riskLevel3(themes.getRiskLevel()));
                }
            });
            return view;
        }

        /**
         * Caches a row's child views so findViewById runs only when a row is first inflated.
         */
        class ViewHolder {
            LinearLayout details_lin, buy;
            TextView fundname, fundcode, jnylsy, zxccb;
        }
    }

    /**
     * Sorts the given list in place and rebinds the ListView, so the rows show the new order
     * straight away.
     */
    private void sort(List<Themes> themes) {
        Collections.sort(themes, new Comparator<Themes>() {
            @Override
            public int compare(Themes o1, Themes o2) {
                // The arguments are reversed, so the sort is descending. Given "8.5%" and "12%",
                // 12.0 comes before 8.5.
                return Double.compare(ratioValue(o2.getFundRatio()), ratioValue(o1.getFundRatio()));
            }
        });
        // A new adapter is set rather than notifying the old one, because the old adapter may hold
        // a different list.
        adapter = new MyAdapter(themes);
        details_list.setAdapter(adapter);
    }

    /**
     * Turns a ratio string into a number for sorting. "12.5%" drops the percent sign and trims to
     * give 12.5.
     */
    private static double ratioValue(String s) {
        try {
            return Double.parseDouble(s.replace("%", "").trim());
        } catch (Exception e) {
            // A null or unparseable value becomes negative infinity, so under the descending sort
            // those funds always land last.
            return Double.NEGATIVE_INFINITY;
        }
    }

    /**
     * Trade record of the fund last looked up in dealBuy. It is stored here because the mobile
     * lookup returns later through onReceiveData and needs it to open the purchase screen.
     */
    private DealSearchResult ress;

    /**
     * Looks up the fund's trade record for the current session, then applies the checks in order.
     * First comes a stale assessment, then a missing assessment, then a level-01 user buying above
     * their level (blocked, with only a reassess option), then any user buying above their level
     * (warned, with a continue option). Otherwise the purchase proceeds straight to initData.
     */
    private void dealBuy(String fundcode, final String RiskLevel) {
        // The user's risk level is taken once, when the tap happens, and compared as an integer
        // with the fund level RiskLevel.
        final String risklevel = App.getContext().getRisklevel();
        showProgressDialog();
        Map<String, String> transParams = new HashMap<String, String>();
        transParams.put("sessionId", App.getContext().getSessionid());
        transParams.put("condition", fundcode);
        // As in GetfundRedound, the body is read on the callback thread and all dialogs and
        // navigation happen on the UI thread.
        OkHttp3Util.doGet2(Url.GET_DEALSEARCHONENEW, transParams, new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                runOnUiThread(() -> disMissDialog());
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"dealBuy","onFailure");
            }

            @Override
            public void onResponse(okhttp3.Call call, final Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                Log.e("获取基金信息成功", "run: " + json);
                                String result = XMLUtils.xmlReturn(json, ThemeDetailsActivity.this);
                                // A result containing "loginflag" means the session is not
                                // accepted; the login screen opens and no purchase checks run.
                                if (result.contains("loginflag")) {
                                    showToast("您的账号已过期,请重新登录");
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivityForResult(intent, 1);
                                } else {
                                    List<DealSearchResult> listr = JSON.parseArray(result,
                                            DealSearchResult.class);
                                    final String ReTranFlag = String.valueOf(listr);
                                    // Nothing is offered when the server returns no records; the
                                    // dialog is just dismissed.
                                    if (listr.size() > 0 && ReTranFlag != null && !ReTranFlag.equals("") && !ReTranFlag.equals("[]")) {
                                        // Only the first record is used, and it stays in `ress`
                                        // for initData and onReceiveData.
                                        ress = listr.get(0);
                                        String date = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);
                                        // Asks for reassessment when the stored last-assessment
                                        // day is before today or the sign date is before a fixed
                                        // cutoff. Both sides are compared as integers from the
                                        // day-only date pattern.
                                        if ((App.getContext().getLastdatem() != null && Integer.parseInt(App.getContext().getLastdatem()) < Integer.parseInt(date)) || (Integer.parseInt(App.getContext().getSigndate()) < 20170602)) {
                                            CustomDialog.Builder builder = new CustomDialog.Builder(ThemeDetailsActivity.this);
                                            builder.setMessage("\n您已很久没有进行风险承受能力评测了，请您重新测评\n");
                                            builder.setTitle("尊敬的投资者");
                                            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Reevaluation();
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        } else if (App.getContext().getRisklevel() == null) {
                                            CustomDialog.Builder builder = new CustomDialog.Builder(ThemeDetailsActivity.this);
                                            builder.setMessage("\n您还没有进行风险承受能力评测，请您前去测评\n");
                                            builder.setTitle("尊敬的投资者");
                                            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(ThemeDetailsActivity.this, StartTestNewActivity2.class);
                                                    intent.putExtra("isCompetitor", true);
                                                    startActivity(intent);
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        } else if (risklevel.equals("01") && Integer.parseInt(RiskLevel) > Integer.parseInt(risklevel)) {
                                            CustomDialog.Builder builder = new CustomDialog.Builder(ThemeDetailsActivity.this);
                                            builder.setMessage("\n经核实，您申请购买的产品风险等级为" + RiskMatchingUtils.getRiskLivelStr(RiskLevel) +
                                                    "，您当前的风险等级为" + RiskMatchingUtils.getRiskLivelStr(risklevel) +
                                                    "，适合您投资的产品风险等级为低风险。根据适当性匹配原则，该产品高于您的风险承受能力。\n");
                                            builder.setTitle("风险提示");
                                            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Reevaluation();
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        } else if (Integer.parseInt(RiskLevel) > Integer.parseInt(risklevel) && risklevel != null) {
                                            CustomDialog.Builder builder = new CustomDialog.Builder(ThemeDetailsActivity.this);
                                            builder.setMessage("\n经核实，您申请购买的产品风险等级为" + RiskMatchingUtils.getRiskLivelStr(RiskLevel) +
                                                    "，您当前的风险等级为" + RiskMatchingUtils.getRiskLivelStr(risklevel) +
                                                    "，适合您投资的产品风险等级为" + RiskMatchingUtils.getProductRiskLivelStr(risklevel) + "。根据适当性匹配原则，该产品高于您的风险承受能力。" +
                                                    "继续购买代表您已完全知悉该产品的风险并自愿承担后续决策风险。购买过程中销售机构未对您进行主动推介，特此确认。\n");
                                            builder.setTitle("风险提示");
                                            builder.setNegativeButton("继续购买", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    initData(ress);
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        } else if (Integer.parseInt(RiskLevel) <= Integer.parseInt(risklevel)) {
                                            initData(ress);
                                        }
                                    }
                                }
                                // Covers the no-record and dialog paths. Navigation may start
                                // before the dialog is dismissed, but it is dismissed either way.
                                disMissDialog();
                            } catch (Exception e) {
                                disMissDialog();
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"dealBuy","onResponse");
                            }
                        } else {
                            Log.e("获取基金信息成功", "run: " + code + "--------" + json);
                            disMissDialog();
                            showToast("获取基金信息失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the personal risk test with an empty "name" extra; both the stale-assessment and
     * level-01 dialogs call it.
     */
    public void Reevaluation() {
        Intent intent = new Intent(ThemeDetailsActivity.this, PersonalRiskTestFirstActivity.class);
        intent.putExtra("name", "");
        startActivity(intent);
    }

    /**
     * Makes sure a mobile number is known before buying. If it is already stored, the purchase
     * opens at once. If only an ID card is stored, the mobile is fetched first. If neither is
     * stored, the user is sent to log in.
     */
    private void initData(DealSearchResult ress) {
        if (App.getContext().getMobile() == null) {
            if (App.getContext().getIdCard() != null) {

                // The ID card is DES-encrypted with MyDES and URL-encoded before it is sent as the
                // IDcard parameter.
                MyDES des = new MyDES();
                try {
                    String idcard = URLEncoder
                            .encode(des.encrypt(App.getContext().getIdCard(), "DES_KEY_PLACEHOLDER"));
                    RequestParams params = new RequestParams(ThemeDetailsActivity.this);
                    params.put("IDcard", idcard.trim());
                    // This call returns no answer here; the result comes back through
                    // onReceiveData, which then opens the purchase screen with `ress`.
                    RndDataApi.executeNetworkApi(ApiType.GET_IDCRADAUDITUSANMDES, params,
                            ThemeDetailsActivity.this);
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","encrypt");
                }

            } else {
                showToast("您的账号已过期，请重新登录");
                Intent intent = new Intent(ThemeDetailsActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            startactivity(ress);
        }
    }

    /**
     * Opens the purchase screen with the session id, the serialized trade record and a
     * single-space "flag" extra.
     */
    private void startactivity(DealSearchResult ress) {
        Intent intent = new Intent(getApplicationContext(), NewFundBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", App.getContext().getSessionid());
        bundle.putSerializable("DealSearchResult", ress);
        bundle.putString("flag", " ");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Handles the mobile lookup started in initData: it stores the returned mobile and continues
     * to the purchase screen with the saved `ress`.
     */
    @Override
    public void onReceiveData(ApiType apiType, String result) {
        if (apiType == ApiType.GET_IDCRADAUDITUSANMDES) {
            try {
                result = XMLUtils.xmlReturn(result, ThemeDetailsActivity.this);
                // Expects the unwrapped result to be a JSON array whose first object has "Mobile".
                // An empty array or a missing key throws JSONException, so the purchase screen
                // does not open.
                JSONArray ja = new JSONArray(result);
                JSONObject jo = ja.getJSONObject(0);
                String mobile = jo.getString("Mobile");
                App.getContext().setMobile(mobile);
                // Because the mobile is now stored, later buys skip the lookup and initData opens
                // the purchase screen directly.
                startactivity(ress);
            } catch (JSONException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","GET_IDCRADAUDITUSANMDES.error");
            }
        }
        // Runs for every ApiType, not just the mobile lookup, so any pending progress dialog is
        // closed whenever a result arrives.
        disMissDialog();
    }
}
