/*
 * Shows the trend page for one public fund: it reads the fund's identity and type flags from the
 * fragment arguments, then fills return, peer-average and rank rows and a short net-value list
 * from server responses. Two paths feed it. initEQUITY and initFUNDINFO use OkHttp3Util callbacks
 * started from onCreateView and post their view updates to the UI thread. refreshChar, started
 * from onCreate, goes through activity.execApi, and its answers arrive in onReceiveData with this
 * fragment as the listener. The isHuoBi string steers the layout, the request refreshChar sends
 * and how FiveUnitEquityAdapter renders rows, so onCreate must run first to set it and fundCode.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.Get5unitEquity;
import com.telratro.myfund.beans.GetTotalChar;
import com.telratro.myfund.beans.GetUnitChar;
import com.telratro.myfund.myfund.ui.HistoryEquityActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.AutoListView;
import com.telratro.myfund.view.ReboundScrollView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that acts as the receiver for execApi results and as AutoListView load and refresh
 * listener. It shares the host activity, the fund fields and the view references across both
 * network paths and the inner adapter.
 */
public class FundSingleZoushi extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2,AutoListView.OnLoadListener,AutoListView.OnRefreshListener {

    /**
     * Inflated once and kept across onCreateView calls, so the same view tree is reused when the
     * fragment's view is recreated.
     */
    private View view;
    private LinearLayout l;
    /**
     * Host activity cast from getActivity in onCreate. It is used for dialogs, runOnUiThread,
     * execApi and starting the detail screens.
     */
    private PublicFundActivity activity;

    // 从上个页面传来的
    private String fundCode;
    private String fundName;
    private String mager;//基金经理
    private String factory;//基金管理公司
    /**
     * Compared as text against "True" and "False", not parsed as a boolean. Null or any other
     * value takes the else branches in onCreateView and the adapter, and refreshChar sends no
     * request when it is null.
     */
    private String isHuoBi;
    /**
     * Only checked in refreshChar, where one exact label sends the GetFundDetailInfo22 request
     * instead of GET_TOTAL_CHAR.
     */
    private String fundType;
    private TextView chakangengduo;
    private TextView history;
    private TextView OneWeekRedound;
    private TextView OneMonthRedound;
    private TextView ThreeMonthRedound;
    private TextView SixMonthRedound;
    private TextView OneyearRedound;
    private TextView ThisYearRedound;
    private TextView AveYieldSameKind_OneWeek;
    private TextView AveYieldSameKind_OneMonth;
    private TextView AveYieldSameKind_ThreeMonth;
    private TextView AveYieldSameKind_SixMonth;
    private TextView AveYieldSameKind_OneYear;
    private TextView AveYieldSameKind_ThisYear;
    private TextView OneWeekRedoundSort;
    private TextView OneMonthRedoundSort;
    private TextView ThreeMonthRedoundSort;
    private TextView SixMonthRedoundSort;
    private TextView OneyearRedoundSort;
    private TextView ThisYearRedoundSort;
    private String OneWeek;
    private String OneMonth;
    private String ThreeMonth;
    private String SixMonth;
    private String ThisYear;
    private String OneYear;
    private RelativeLayout kakakak;
    private TextView danye_dwjz;
    private TextView danye_ljjz;
    private ListView lsjz_listview_one_new;
    /**
     * Full list from the latest net-value response. Each response overwrites it, and only its
     * first four entries reach the adapter.
     */
    private List<Get5unitEquity> fiveUnitEquities;
    private RelativeLayout tlpj;
    private RelativeLayout tlpj_jyz;
    private RelativeLayout tlpj_jyy;
    private RelativeLayout tlpj_jsy;
    private RelativeLayout tlpj_jly;
    private TextView lalalal;
    private ReboundScrollView mScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity= (PublicFundActivity) getActivity();
        Bundle arguments = getArguments();
        fundName = arguments.getString("fundName");
        fundCode = arguments.getString("fundCode");
        mager = arguments.getString("mager");
        factory = arguments.getString("factory");
        // The argument key is lower-case "ishuobi", unlike the field name, so a caller writing
        // "isHuoBi" would leave this null.
        isHuoBi = arguments.getString("ishuobi");
        fundType = arguments.getString("fundType");
        // Runs after the arguments are read because refreshChar needs fundCode and isHuoBi. No
        // view exists yet, and the chart branches of onReceiveData only fill arrays.
        refreshChar(1,1);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a second call the cached tree is returned, but the findViewById lookups below still
        // run again, so the fields point at the same widgets.
        if(view==null) {
            // Inflated with no parent and attachToRoot false. The detach step further down handles
            // the case where the cached view still sits in an older container.
            view=inflater.inflate(R.layout.fragmentfqjz, null,false);
        }
        history = (TextView) view.findViewById(R.id.chakangengduo2);
        chakangengduo = (TextView) view.findViewById(R.id.chakangengduo);
        tlpj = (RelativeLayout) view.findViewById(R.id.tlpj);
        tlpj_jyz = (RelativeLayout) view.findViewById(R.id.tlpj_jyz);
        tlpj_jyy = (RelativeLayout) view.findViewById(R.id.tlpj_jyy);
        tlpj_jsy = (RelativeLayout) view.findViewById(R.id.tlpj_jsy);
        tlpj_jly = (RelativeLayout) view.findViewById(R.id.tlpj_jly);
        danye_dwjz = (TextView) view.findViewById(R.id.danye_dwjz);
        danye_ljjz = (TextView) view.findViewById(R.id.danye_ljjz);
        lalalal = (TextView) view.findViewById(R.id.lalalal);
        kakakak = (RelativeLayout) view.findViewById(R.id.kakakak2);
        lsjz_listview_one_new = (ListView) view.findViewById(R.id.lsjz_listview_one_new2);
        OneWeekRedound = (TextView) view.findViewById(R.id.OneWeekRedound);
        OneMonthRedound = (TextView) view.findViewById(R.id.OneMonthRedound);
        ThreeMonthRedound = (TextView) view.findViewById(R.id.ThreeMonthRedound);
        SixMonthRedound = (TextView) view.findViewById(R.id.SixMonthRedound);
        OneyearRedound = (TextView) view.findViewById(R.id.OneyearRedound);
        ThisYearRedound = (TextView) view.findViewById(R.id.ThisYearRedound);
        AveYieldSameKind_OneWeek = (TextView) view.findViewById(R.id.AveYieldSameKind_OneWeek);
        AveYieldSameKind_OneMonth = (TextView) view.findViewById(R.id.AveYieldSameKind_OneMonth);
        AveYieldSameKind_ThreeMonth = (TextView) view.findViewById(R.id.AveYieldSameKind_ThreeMonth);
        AveYieldSameKind_SixMonth = (TextView) view.findViewById(R.id.AveYieldSameKind_SixMonth);
        AveYieldSameKind_OneYear = (TextView) view.findViewById(R.id.AveYieldSameKind_OneYear);
        AveYieldSameKind_ThisYear = (TextView) view.findViewById(R.id.AveYieldSameKind_ThisYear);
        OneWeekRedoundSort = (TextView) view.findViewById(R.id.OneWeekRedoundSort);
        OneMonthRedoundSort = (TextView) view.findViewById(R.id.OneMonthRedoundSort);
        ThreeMonthRedoundSort = (TextView) view.findViewById(R.id.ThreeMonthRedoundSort);
        SixMonthRedoundSort = (TextView) view.findViewById(R.id.SixMonthRedoundSort);
        OneyearRedoundSort = (TextView) view.findViewById(R.id.OneyearRedoundSort);
        ThisYearRedoundSort = (TextView) view.findViewById(R.id.ThisYearRedoundSort);
        // Only the exact text "False" selects the net-value layout. null, "True" or anything else
        // shows the list view and hides the tlpj rows and kakakak.
        if (isHuoBi != null && isHuoBi.equals("False")) {
            //不是货币型基金
            danye_dwjz.setText("单位净值");
            danye_ljjz.setText("累计净值");
            lsjz_listview_one_new.setVisibility(View.GONE);
            kakakak.setVisibility(View.VISIBLE);
            tlpj.setVisibility(View.VISIBLE);
            tlpj_jly.setVisibility(View.VISIBLE);
            tlpj_jsy.setVisibility(View.VISIBLE);
            tlpj_jyy.setVisibility(View.VISIBLE);
            tlpj_jyz.setVisibility(View.VISIBLE);
        } else {
            danye_dwjz.setText("业绩表现");
            danye_ljjz.setText("七日年化");
            kakakak.setVisibility(View.GONE);
            lsjz_listview_one_new.setVisibility(View.VISIBLE);
            tlpj.setVisibility(View.GONE);
            tlpj_jly.setVisibility(View.GONE);
            tlpj_jsy.setVisibility(View.GONE);
            tlpj_jyy.setVisibility(View.GONE);
            tlpj_jyz.setVisibility(View.GONE);
        }
        mScrollView = (ReboundScrollView) view.findViewById(R.id.scrollview_new);
        // The fragment itself is the click listener, and both links are handled in onViewClick by
        // view id.
        chakangengduo.setOnClickListener(this);
        history.setOnClickListener(this);
        // A view can have only one parent, so a cached view still attached to an earlier container
        // is detached before being returned. Otherwise adding it again throws
        // IllegalStateException.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if(viewGroup!=null) {
            viewGroup.removeView(view);
        }
        // This map is only for initFUNDINFO, keyed "fundCode". initEQUITY builds its own map with
        // different keys.
        Map<String, String> params = new HashMap<>();
        params.put("fundCode", fundCode);
        initEQUITY();
        initFUNDINFO(params);
        return view;
    }

    //查询基金历史净值
    private void initEQUITY() {
        Map<String, String> params = new HashMap<>();
        params.put("InputFundValue", fundCode);
        // Ten records are asked for, but the copy loop below keeps no more than the first four.
        params.put("count", 10 + "");
        OkHttp3Util.doGet2(Url_8484.GET_FIVE_UNIT_EQUITY, params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                activity.disMissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, before posting, so the Runnable only parses a finished
                // string and touches views.
                final String json = response.body().string();
                Log.d("wdnmd", json);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<Get5unitEquity> fig = null;
                        try {
                            // XMLUtils.xmlReturn runs before JSON parsing. Any exception from it
                            // or from parseArray falls into the catch, which leaves an empty list.
                            String xmlReturn = XMLUtils.xmlReturn(json, getContext());
                            fiveUnitEquities = JSON.parseArray(xmlReturn, Get5unitEquity.class);
                            fig = new ArrayList<Get5unitEquity>();
                            // Takes the first four in server order. With 10 records, indexes 0 to
                            // 3 are copied into fresh objects. With 3 records, all three are added
                            // as they are.
                            if (fiveUnitEquities.size() >= 4) {
                                for (int i = 0; i < 4; i++) {
                                    Get5unitEquity fiveUnitEquity = new Get5unitEquity();
                                    fiveUnitEquity.setDayBenefit(fiveUnitEquities.get(i).getDayBenefit());
                                    fiveUnitEquity.setDealDate(fiveUnitEquities.get(i).getDealDate());
                                    fiveUnitEquity.setFundCode(fiveUnitEquities.get(i).getFundCode());
                                    fiveUnitEquity.setFundName(fiveUnitEquities.get(i).getFundName());
                                    fiveUnitEquity.setFundType(fiveUnitEquities.get(i).getFundType());
                                    fiveUnitEquity.setTotalEquity(fiveUnitEquities.get(i).getTotalEquity());
                                    fiveUnitEquity.setUnitEquity(fiveUnitEquities.get(i).getUnitEquity());
                                    fig.add(fiveUnitEquity);
                                }
                            } else {
                                fig.addAll(fiveUnitEquities);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            fig = new ArrayList<Get5unitEquity>();
                        }
                        // FiveUnitEquityAdapter calls size() on this list, so a failed parse
                        // leaves it empty rather than null.
                        lsjz_listview_one_new.setAdapter(new FiveUnitEquityAdapter(fig));
                        Unity.setListViewHeightBasedOnChildren(lsjz_listview_one_new);
                    }
                });
            }
        });
    }

    //重点指标
    private void initFUNDINFO(Map<String, String> params) {
        OkHttp3Util.doGet2(Url_8484.GET_FUND_DETAIL_INFO, params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body changes nothing, so the views keep their layout text.
                        if (json == null || json.equals("")) {

                        } else {
                            try {
                                String myfundinfo = XMLUtils.xmlReturn(json, activity);
                                // The response is a JSON array, and every element rewrites the
                                // same eighteen views, so with two elements the second one's
                                // values are what stay on screen.
                                JSONArray jsarray = new JSONArray(myfundinfo);
                                JSONObject fundInfo = null;
                                for (int i = 0; i < jsarray.length(); i++) {
                                    fundInfo = jsarray.getJSONObject(i);
                                    // df prints ranks without trailing zeros: 12.0 becomes "12"
                                    // and 3.5 stays "3.5". ddf always keeps two decimals: 0.5
                                    // becomes "0.50" and 3.456 becomes "3.46".
                                    DecimalFormat df = new DecimalFormat("#0.##");
                                    DecimalFormat ddf = new DecimalFormat("######0.00");
                                    // These locals hold the peer-group totals that follow the "/"
                                    // in each rank text. getString throws JSONException when a key
                                    // is absent, which jumps to the outer catch and leaves every
                                    // later view for that element as it was.
                                    String OneWeek = fundInfo.getString("OneWeek");
                                    String OneMonth = fundInfo.getString("OneMonth");
                                    String ThreeMonth = fundInfo.getString("ThreeMonth");
                                    String SixMonth = fundInfo.getString("SixMonth");
                                    String ThisYear = fundInfo.getString("ThisYear");
                                    String OneYear = fundInfo.getString("OneYear");
                                    //一周涨幅 同类涨幅一周
                                    String s1 = fundInfo.getString("AveYieldSameKind_OneWeek");
                                    // An empty string shows "--". A non-numeric value makes
                                    // parseDouble throw NumberFormatException, which also ends
                                    // processing at the outer catch.
                                    if (s1.equals("")) {
                                        AveYieldSameKind_OneWeek.setText("--");
                                    } else {
                                        String oneWeekText = ddf.format(Double.parseDouble(fundInfo.getString("AveYieldSameKind_OneWeek"))) + "%";
                                        AveYieldSameKind_OneWeek.setText(oneWeekText);
                                        // The sign is tested on the formatted text: "-1.20%" turns
                                        // green (rgb 1,153,1), while "0.00%" or "2.50%" turns red.
                                        // The same test repeats for each return view below.
                                        if (oneWeekText.contains("-")) {
                                            AveYieldSameKind_OneWeek.setTextColor(Color.rgb(1, 153, 1));
                                        } else {
                                            AveYieldSameKind_OneWeek.setTextColor(Color.RED);
                                        }
                                    }
                                    //一月涨幅 同类涨幅一月
                                    String s2 = fundInfo.getString("AveYieldSameKind_OneMonth");
                                    if (s2.equals("")) {
                                        AveYieldSameKind_OneMonth.setText("--");
                                    } else {
                                        AveYieldSameKind_OneMonth.setText(ddf.format(Double.parseDouble(fundInfo.getString("AveYieldSameKind_OneMonth"))) + "%");
                                        if (AveYieldSameKind_OneMonth.getText().toString().contains("-")) {
                                            AveYieldSameKind_OneMonth.setTextColor(Color.rgb(1, 153, 1));
                                        } else {
                                            AveYieldSameKind_OneMonth.setTextColor(Color.RED);
                                        }
                                    }
                                    //三个月 同类涨幅3个月
                                    String s3 = fundInfo.getString("AveYieldSameKind_ThreeMonth");
                                    if (s3.equals("")) {
                                        AveYieldSameKind_ThreeMonth.setText("--");
                                    } else {
                                        AveYieldSameKind_ThreeMonth.setText(ddf.format(Double.parseDouble(fundInfo.getString("AveYieldSameKind_ThreeMonth"))) + "%");
                                        if (AveYieldSameKind_ThreeMonth.getText().toString().contains("-")) {
                                            AveYieldSameKind_ThreeMonth.setTextColor(Color.rgb(1, 153, 1));
                                        } else {
                                            AveYieldSameKind_ThreeMonth.setTextColor(Color.RED);
                                        }
                                    }
                                    //六个月 同类涨幅6个月
                                    String s4 = fundInfo.getString("AveYieldSameKind_SixMonth");
                                    if (s4.equals("")) {
                                        AveYieldSameKind_SixMonth.setText("--");
                                    } else {
                                        AveYieldSameKind_SixMonth.setText(ddf.format(Double.parseDouble(fundInfo.getString("AveYieldSameKind_SixMonth"))) + "%");
                                        if (AveYieldSameKind_SixMonth.getText().toString().contains("-")) {
                                            AveYieldSameKind_SixMonth.setTextColor(Color.rgb(1, 153, 1));
                                        } else {
                                            AveYieldSameKind_SixMonth.setTextColor(Color.RED);
                                        }
                                    }
                                    //一年 同类涨幅一年
                                    String s5 = fundInfo.getString("AveYieldSameKind_OneYear");
                                    if (s5.equals("")) {
                                        AveYieldSameKind_OneYear.setText("--");
                                    } else {
                                        AveYieldSameKind_OneYear.setText(ddf.format(Double.parseDouble(fundInfo.getString("AveYieldSameKind_OneYear"))) + "%");
                                        if (AveYieldSameKind_OneYear.getText().toString().contains("-")) {
                                            AveYieldSameKind_OneYear.setTextColor(Color.rgb(1, 153, 1));
                                        } else {
                                            AveYieldSameKind_OneYear.setTextColor(Color.RED);
                                        }
                                    }
                                    //今年以来 同类涨幅今年
                                    String s6 = fundInfo.getString("AveYieldSameKind_ThisYear");
                                    if (s6.equals("")) {
                                        AveYieldSameKind_ThisYear.setText("--");
                                    } else {
                                        AveYieldSameKind_ThisYear.setText(ddf.format(Double.parseDouble(fundInfo.getString("AveYieldSameKind_ThisYear"))) + "%");
                                        if (AveYieldSameKind_ThisYear.getText().toString().contains("-")) {
                                            AveYieldSameKind_ThisYear.setTextColor(Color.rgb(1, 153, 1));
                                        } else {
                                            AveYieldSameKind_ThisYear.setTextColor(Color.RED);
                                        }
                                    }
                                    //一周涨幅OneWeekRedound
                                    String s7 = fundInfo.getString("OneWeekRedound");
                                    // The fund's own returns below follow the same empty, format
                                    // and colour rules as the peer averages above. Only the JSON
                                    // key and the target view change.
                                    if (s7.equals("")) {
                                        OneWeekRedound.setText("--");
                                    } else {
                                        OneWeekRedound.setText(ddf.format(Double.parseDouble(fundInfo.getString("OneWeekRedound"))) + "%");
                                        if (OneWeekRedound.getText().toString().contains("-")) {
                                            OneWeekRedound.setTextColor(Color.rgb(1, 153, 1));
                                        } else {
                                            OneWeekRedound.setTextColor(Color.RED);
                                        }
                                    }
                                    //一月涨幅 OneMonthRedound
                                    String s8 = fundInfo.getString("OneMonthRedound");
                                    if (s8.equals("")) {
                                        OneMonthRedound.setText("--");
                                    } else {
                                        OneMonthRedound.setText(ddf.format(Double.parseDouble(fundInfo.getString("OneMonthRedound"))) + "%");
                                        if (OneMonthRedound.getText().toString().contains("-")) {
                                            OneMonthRedound.setTextColor(Color.rgb(1, 153, 1));
                                        } else {
                                            OneMonthRedound.setTextColor(Color.RED);
                                        }
                                    }
                                    //三个月涨幅 ThreeMonthRedound
                                    String s9 = fundInfo.getString("ThreeMonthRedound");
                                    if (s9.equals("")) {
                                        ThreeMonthRedound.setText("--");
                                    } else {
                                        ThreeMonthRedound.setText(ddf.format(Double.parseDouble(fundInfo.getString("ThreeMonthRedound"))) + "%");
                                        if (ThreeMonthRedound.getText().toString().contains("-")) {
                                            ThreeMonthRedound.setTextColor(Color.rgb(1, 153, 1));
                                        } else {
                                            ThreeMonthRedound.setTextColor(Color.RED);
                                        }
                                    }
                                    //六个月涨幅 SixMonthRedound
                                    String s10 = fundInfo.getString("SixMonthRedound");
                                    if (s10.equals("")) {
                                        SixMonthRedound.setText("--");
                                    } else {
                                        SixMonthRedound.setText(ddf.format(Double.parseDouble(fundInfo.getString("SixMonthRedound"))) + "%");
                                        if (SixMonthRedound.getText().toString().contains("-")) {
                                            SixMonthRedound.setTextColor(Color.rgb(1, 153, 1));
                                        } else {
                                            SixMonthRedound.setTextColor(Color.RED);
                                        }
                                    }
                                    //一年涨幅 OneyearRedound
                                    String s11 = fundInfo.getString("OneyearRedound");
                                    if (s11.equals("")) {
                                        OneyearRedound.setText("--");
                                    } else {
                                        OneyearRedound.setText(ddf.format(Double.parseDouble(fundInfo.getString("OneyearRedound"))) + "%");
                                        if (OneyearRedound.getText().toString().contains("-")) {
                                            OneyearRedound.setTextColor(Color.rgb(1, 153, 1));
                                        } else {
                                            OneyearRedound.setTextColor(Color.RED);
                                        }
                                    }
                                    //今年以来涨幅 ThisYearRedound
                                    String s12 = fundInfo.getString("ThisYearRedound");
                                    if (s12.equals("")) {
                                        ThisYearRedound.setText("--");
                                    } else {
                                        ThisYearRedound.setText(ddf.format(Double.parseDouble(fundInfo.getString("ThisYearRedound"))) + "%");
                                        if (ThisYearRedound.getText().toString().contains("-")) {
                                            ThisYearRedound.setTextColor(Color.rgb(1, 153, 1));
                                        } else {
                                            ThisYearRedound.setTextColor(Color.RED);
                                        }
                                    }
                                    //一周排名OneWeekRedoundSort
                                    String s13 = fundInfo.getString("OneWeekRedoundSort");
                                    if (s13.equals("")) {
                                        OneWeekRedoundSort.setText("--");
                                    } else {
                                        // A rank of "12.0" with OneWeek "350" gives "12/350". The
                                        // total is appended as raw text without formatting, so it
                                        // shows exactly as the server sent it.
                                        OneWeekRedoundSort.setText(df.format(Double.parseDouble(fundInfo.getString("OneWeekRedoundSort"))) + "/" + OneWeek);
                                    }
                                    //一月排名OneMonthRedoundSort
                                    String s14 = fundInfo.getString("OneMonthRedoundSort");
                                    if (s14.equals("")) {
                                        OneMonthRedoundSort.setText("--");
                                    } else {
                                        OneMonthRedoundSort.setText(df.format(Double.parseDouble(fundInfo.getString("OneMonthRedoundSort"))) + "/" + OneMonth);
                                    }
                                    //三个月排名ThreeMonthRedoundSort
                                    String s15 = fundInfo.getString("ThreeMonthRedoundSort");
                                    if (s15.equals("")) {
                                        ThreeMonthRedoundSort.setText("--");
                                    } else {
                                        ThreeMonthRedoundSort.setText(df.format(Double.parseDouble(fundInfo.getString("ThreeMonthRedoundSort"))) + "/" + ThreeMonth);
                                    }
                                    //六个月排名SixMonthRedoundSort
                                    String s16 = fundInfo.getString("SixMonthRedoundSort");
                                    if (s16.equals("")) {
                                        SixMonthRedoundSort.setText("--");
                                    } else {
                                        SixMonthRedoundSort.setText(df.format(Double.parseDouble(fundInfo.getString("SixMonthRedoundSort"))) + "/" + SixMonth);
                                    }
                                    //一年排名OneyearRedoundSort
                                    String s17 = fundInfo.getString("OneyearRedoundSort");
                                    if (s17.equals("")) {
                                        OneyearRedoundSort.setText("--");
                                    } else {
                                        OneyearRedoundSort.setText(df.format(Double.parseDouble(fundInfo.getString("OneyearRedoundSort"))) + "/" + OneYear);
                                    }
                                    //今年排名ThisYearRedoundSort
                                    String s18 = fundInfo.getString("ThisYearRedoundSort");
                                    if (s18.equals("")) {
                                        ThisYearRedoundSort.setText("--");
                                    } else {
                                        ThisYearRedoundSort.setText(df.format(Double.parseDouble(fundInfo.getString("ThisYearRedoundSort"))) + "/" + ThisYear);
                                    }
                                    // Runs after all six ranks are set. Only a rank of 0 with a
                                    // total of exactly "0" matches "0/0" and is replaced by "--".
                                    // A view already showing "--" is left alone.
                                    if (OneWeekRedoundSort.getText().toString().equals("0/0")) {
                                        OneWeekRedoundSort.setText("--");
                                    }
                                    if (OneMonthRedoundSort.getText().toString().equals("0/0")) {
                                        OneMonthRedoundSort.setText("--");
                                    }
                                    if (ThreeMonthRedoundSort.getText().toString().equals("0/0")) {
                                        ThreeMonthRedoundSort.setText("--");
                                    }
                                    if (SixMonthRedoundSort.getText().toString().equals("0/0")) {
                                        SixMonthRedoundSort.setText("--");
                                    }
                                    if (OneyearRedoundSort.getText().toString().equals("0/0")) {
                                        OneyearRedoundSort.setText("--");
                                    }
                                    if (ThisYearRedoundSort.getText().toString().equals("0/0")) {
                                        ThisYearRedoundSort.setText("--");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * Sends one chart request for the fund, with UnityDate as sent by the caller. "True" asks for
     * GET_UNIT_CHAR. Any other non-null isHuoBi asks for GetFundDetailInfo22 when fundType matches
     * the bond label, and GET_TOTAL_CHAR otherwise. A null isHuoBi sends nothing, so onReceiveData
     * never runs for this call.
     */
    private void refreshChar(int index,int UnityDate) {
        RequestParams params = new RequestParams(activity);
        params.put("inputFundValue",fundCode);
        params.put("UnityDate",UnityDate);
        if(isHuoBi!=null){
            if(isHuoBi.equals("True")){
                activity.execApi(ApiType.GET_UNIT_CHAR,params,this);
            }else{
                if(fundType!=null && fundType.equals("债券型基金")){
                    activity.execApi(ApiType.GetFundDetailInfo22,params,this);
                }else{
                    activity.execApi(ApiType.GET_TOTAL_CHAR,params,this);
                }
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.chakangengduo:
                //查看更多业绩表现
                Intent intent = new Intent(activity, AchievementActivity.class);
                intent.putExtra("FundName", fundName);
                intent.putExtra("InputFundValue", fundCode);
                intent.putExtra("FundType", isHuoBi);
                activity.startActivity(intent);
                break;
            case R.id.chakangengduo2:
                //查看更多历史净值
                Intent intentone = new Intent(activity, HistoryEquityActivity.class);
                intentone.putExtra("FundName", fundName);
                intentone.putExtra("InputFundValue", fundCode);
                intentone.putExtra("FundType", isHuoBi);
                activity.startActivity(intentone);
                break;
        }
    }
    /**
     * Chart buffers filled in onReceiveData. x holds deal dates, dx holds indexes 0 to n-1, udy
     * and tdy hold per-point values, and datax gets the same length as dx but is left at zeros.
     */
    private List<GetUnitChar> unitCharList;
    private List<GetTotalChar>totalCharList;
    /**
     * Each successful chart response replaces all of these arrays together, so their lengths match
     * the latest list. After a parse failure they keep the previous response's contents.
     */
    private String[] x;
    private long[] dx;
    private float[] udy;
    private float[] tdy;
    private double[] datax;

    @Override
    public void onReceiveData(ApiType type, RequestParams param, String result) {
        if (result != null && !result.equals("[]") && !result.equals("")) {
            if(type==ApiType.GET_UNIT_CHAR){
                String json = XMLUtils.xmlReturn(result, getContext());
                try {
                    // For three records the loop gives x = their three DealDate strings, dx = {0,
                    // 1, 2} and udy = their UnitEquity values. tdy is not touched in this branch.
                    unitCharList = JSON.parseArray(json, GetUnitChar.class);
                    x = new String[unitCharList.size()];
                    dx=new long[unitCharList.size()];
                    datax=new double[dx.length];
                    udy = new float[unitCharList.size()];
                    for(int i = 0 ; i< unitCharList.size();i++){
                        GetUnitChar gunitChar = unitCharList.get(i);
                        x[i] = gunitChar.DealDate;
                        Log.i("dealdate", gunitChar.DealDate);
                        dx[i]=i;
                        udy[i] = gunitChar.UnitEquity;
                    }
                } catch (Exception e) {
                }
            }else if(type==ApiType.GET_TOTAL_CHAR){
                String json = XMLUtils.xmlReturn(result, getContext());
                try {
                    // For total charts, udy holds each record's Pchg and tdy its TotalEquity,
                    // indexed the same way as x and dx.
                    totalCharList = JSON.parseArray(json, GetTotalChar.class);
                    x = new String[totalCharList.size()];
                    dx=new long[totalCharList.size()];
                    datax=new double[dx.length];
                    tdy = new float[totalCharList.size()];
                    udy = new float[totalCharList.size()];
                    for(int i = 0 ; i<totalCharList.size();i++){
                        GetTotalChar totalchar = totalCharList.get(i);
                        x[i] = totalchar.getDealDate();
                        dx[i]=i;
                        udy[i] = totalchar.getPchg();
                        tdy[i] = totalchar.getTotalEquity();
                    }
                } catch (Exception e) {
                }
            }else if(type==ApiType.GET_FIVE_UNIT_EQUITY && !activity.isFinishing()){
                List<Get5unitEquity> fig = null;
                try {
                    String xmlReturn = XMLUtils.xmlReturn(result, getContext());
                    fiveUnitEquities = JSON.parseArray(xmlReturn, Get5unitEquity.class);
                    fig = new ArrayList<Get5unitEquity>();
                    if (fiveUnitEquities.size() >= 4) {
                        for (int i = 0; i < 4; i++) {
                            Get5unitEquity fiveUnitEquity = new Get5unitEquity();
                            fiveUnitEquity.setDayBenefit(fiveUnitEquities.get(i).getDayBenefit());
                            fiveUnitEquity.setDealDate(fiveUnitEquities.get(i).getDealDate());
                            fiveUnitEquity.setFundCode(fiveUnitEquities.get(i).getFundCode());
                            fiveUnitEquity.setFundName(fiveUnitEquities.get(i).getFundName());
                            fiveUnitEquity.setFundType(fiveUnitEquities.get(i).getFundType());
                            fiveUnitEquity.setTotalEquity(fiveUnitEquities.get(i).getTotalEquity());
                            fiveUnitEquity.setUnitEquity(fiveUnitEquities.get(i).getUnitEquity());
                            fig.add(fiveUnitEquity);
                        }
                    } else {
                        fig.addAll(fiveUnitEquities);
                    }
                } catch (Exception e) {
                }
                lsjz_listview_one_new.setAdapter(new FiveUnitEquityAdapter(fig));
                Unity.setListViewHeightBasedOnChildren(lsjz_listview_one_new);
            }else if(type==ApiType.GetFundDetailInfo22 && !activity.isFinishing()){
                String json = XMLUtils.xmlReturn(result, getContext());
                try {
                    totalCharList = JSON.parseArray(json, GetTotalChar.class);
                    x = new String[totalCharList.size()];
                    dx=new long[totalCharList.size()];
                    datax=new double[dx.length];
                    tdy = new float[totalCharList.size()];
                    udy = new float[totalCharList.size()];
                    for(int i = 0 ; i<totalCharList.size();i++){
                        GetTotalChar totalchar = totalCharList.get(i);
                        x[i] = totalchar.getDealDate();
                        dx[i]=i;
                        udy[i] = totalchar.getPchg();
                        tdy[i] = totalchar.getTotalEquity();
                    }
                } catch (Exception e) {
                }
            }
        }
        // Reached for every type and for empty results, so the dialog shown for an execApi call is
        // closed whatever the outcome.
        activity.disMissDialog();
    }
    /**
     * Inner adapter for the short net-value list. It reads activity and isHuoBi from the enclosing
     * fragment, so rows render according to the fund's current flag.
     */
    class FiveUnitEquityAdapter extends BaseAdapter {

        /**
         * The adapter keeps the list it was given, and each response builds a new adapter instead
         * of changing this one.
         */
        private List<Get5unitEquity> list;

        public FiveUnitEquityAdapter(List<Get5unitEquity> fig) {
            list = fig;
        }

        @Override
        public int getCount() {
            // Calls size() directly, so the list passed in must not be null.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row for every position rather than reusing convertView. The list
            // holds at most four items.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_jjzsfragment_unitequity, null, false);
            TextView tv_jjzsList_data = (TextView) view.findViewById(R.id.tv_jjzsList_data);//日期
            TextView tv_jjzsList_dayBenefit = (TextView) view.findViewById(R.id.tv_jjzsList_dayBenefit);//收益率
            TextView tv_jjzsList_unitEquity = (TextView) view.findViewById(R.id.tv_jjzsList_unitEquity);//单位净值
            TextView tv_jjzsList_totalEquity = (TextView) view.findViewById(R.id.tv_jjzsList_totalEquity);//累计净值

            Get5unitEquity u = list.get(position);
            tv_jjzsList_data.setText(u.getDealDate());
            tv_jjzsList_unitEquity.setText(u.getUnitEquity());
            tv_jjzsList_totalEquity.setText(u.getTotalEquity());
            // For a "True" fund the total-equity column is shown as a percentage, so "2.35"
            // becomes "2.35%".
            if ("True".equals(isHuoBi)) {
                tv_jjzsList_totalEquity.setText(u.getTotalEquity() + "%");
            }
            // The day-benefit column is visible only when isHuoBi is exactly "False". "True", null
            // and the text "null" all hide it.
            if (isHuoBi != null && !isHuoBi.equals("null") && isHuoBi.equals("False")) {
                tv_jjzsList_dayBenefit.setVisibility(View.VISIBLE);
                tv_jjzsList_dayBenefit.setText(u.getDayBenefit() + "%");
            } else {
                tv_jjzsList_dayBenefit.setVisibility(View.GONE);
            }
            // The colour is chosen from the first character whatever the visibility is. An empty
            // or null DayBenefit picks red.
            String equity = u.getDayBenefit();
            String substring = (equity == null || equity.isEmpty()) ? "" : equity.substring(0, 1);
            if (substring.equals("-")) {
                tv_jjzsList_dayBenefit.setTextColor(Color.rgb(1, 153, 1));//绿
            } else {
                tv_jjzsList_dayBenefit.setTextColor(Color.RED);//红
            }
            return view;
        }
    }
    @Override
    public void onLoad() {
    }

    @Override
    public void onRefresh() {
    }
}
