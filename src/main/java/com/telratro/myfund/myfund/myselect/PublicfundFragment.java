/*
 * Lists the user's selected public funds with their unit values and, once the user opts in,
 * estimated values, and opens a fund screen when a row is tapped. onCreateView calls initData once
 * to load holdings and add-position flags. reget fetches the selected list, merges estimate rows
 * into it by fund code and sets which views are visible; onResume, pull-to-refresh, the opt-in
 * button, a successful delete and the timed loop in Autoupdate all call it. Network callbacks
 * switch to the UI thread before they touch the shared lists, so MyAdapter reads optionals,
 * estimates and countList there. The onTop and finish flags tie reget to the timed refresh in
 * Autoupdate and to the spinner polling in delay.
 */
package com.telratro.myfund.myfund.myselect;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.Myselect.GMFundOptionals;
import com.telratro.myfund.beans.Myselect.GetGMFundOptionalNew1;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.beans.mine.FundConfirm;
import com.telratro.myfund.myfund.home.SearchActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.mine.publicassets.SinglePositionActivity;
import com.telratro.myfund.myfund.ui_new.FundSingleRePageActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.sql.Time;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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

public class PublicfundFragment extends BaseFragment {
    /**
     * Last parsed reget response, kept as a field. If a later response fails to parse, reget
     * rebuilds the rows from this earlier result.
     */
    private GetGMFundOptionalNew1 result = new GetGMFundOptionalNew1();
    /**
     * Raw rows from result, replaced on every reget. Each becomes a displayed row with unit-value
     * fields.
     */
    private List<GetGMFundOptionalNew1.FundListBean> fundList = new ArrayList<>();
    /**
     * Raw estimate rows from result, replaced on every reget. They feed pendingEstimates and
     * estimates.
     */
    private List<GetGMFundOptionalNew1.SimilarFundListBean> similarFundList = new ArrayList<>();
    /**
     * Rows the adapter shows. reget clears and refills this same list object in place, because
     * MyAdapter keeps a reference to it.
     */
    private List<GMFundOptionals> optionals = new ArrayList<>();
    /**
     * Estimate rows that have not yet been merged into a row of optionals. Each entry is removed
     * once it has been copied into its matching row.
     */
    private List<GMFundOptionals> pendingEstimates = new ArrayList<>();
    private List<GMFundOptionals> estimates = new ArrayList<>();
    private String mobile;
    private ListView lv_gongmu;//公募自选的列表
    private SwipeRefreshLayout swipeRefresh;//刷新的控件
    private MyAdapter adapter;
    private PopupWindow mPopWindow;
    private LinearLayout update;
    private TextView update_time;
    private TextView data_guzhi, data_jingzhi;
    /**
     * Set by onResume and the opt-in button, and cleared by onPause and by a reget that finds no
     * rows. Autoupdate only schedules its next run while this is true.
     */
    private boolean onTop = false;
    /**
     * Set when a reget finishes, whether it succeeds or fails. delay polls it to know when to stop
     * the pull-to-refresh spinner.
     */
    private boolean finish = false;
    private MySelectActivity activity;
    private PublicfundFragment instance;
    private TextView addfund;
    private LinearLayout ll, no_one;
    private TextView Confirm_opening;
    private LinearLayout Open_valuation;
    /**
     * Fund type of the last tapped row's matching holding in countList. initFundStatus copies it
     * into the bundle for the position screen.
     */
    private String fundtype = "";
    /**
     * Add-position flags recomputed on every row tap from fundsubtraction. A matching entry whose
     * tap contains "1" sets this to 1; any other matching entry sets scale_in2 to 2. Both stay 0
     * when nothing matches.
     */
    private int scale_in = 0;
    private int scale_in2 = 0;
    private JSONArray fund_subtraction;
    /**
     * Holdings parsed from the latest holdings response. They are copied into countList, which is
     * the list the adapter and the tap handler actually scan.
     */
    private List<RedeemSearchResult> positions = new ArrayList<>();
    private List<RedeemSearchResult> countList = new ArrayList<>();
    /**
     * Add-position entries from the confirm request, scanned by fund code on every row tap.
     */
    private List<FundConfirm.FundSubtractionBean> fundsubtraction = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The host must be a MySelectActivity, or this cast throws ClassCastException. Every
        // callback below uses this reference for runOnUiThread and for the progress dialog.
        activity = (MySelectActivity) getActivity();
        mobile = App.getContext().getMobile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the root of the layout file are not
        // applied against the container.
        View view = View.inflate(activity, R.layout.publicfund_fragment, null);
        lv_gongmu = view.findViewById(R.id.lv_gongmu);
        update = view.findViewById(R.id.update);
        update_time = view.findViewById(R.id.update_time);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorBack);
        data_guzhi = view.findViewById(R.id.data_guzhi);
        data_jingzhi = view.findViewById(R.id.data_jingzhi);
        addfund = view.findViewById(R.id.addfund);
        ll = view.findViewById(R.id.ll);
        no_one = view.findViewById(R.id.no_one);
        Open_valuation = view.findViewById(R.id.Open_valuation);
        Confirm_opening = view.findViewById(R.id.Confirm_opening);
        // Starts the holdings and add-position requests once per view creation. Their results
        // arrive asynchronously and refresh the adapter if it already exists.
        initData();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared before reget so that delay waits for this new request, not for the
                // completion of an earlier one that already set finish.
                finish = false;
                reget();
                delay();
            }
        });
        addfund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
            }
        });
        // Saves the opt-in so later reget() calls fill estimates, which turns on the estimate
        // column in the adapter.
        Confirm_opening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.put(activity, "Optional", "Public_offering", true);
                Open_valuation.setVisibility(View.GONE);
                // Set so that the success path of the following reget schedules Autoupdate again.
                onTop = true;
                reget();
            }
        });
        return view;
    }

    private void initData() {
        // The holdings request and the confirm request both send the same session parameter.
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", App.getContext().getSessionid());
        // Holdings request. It fills countList, which drives the hold badge in each row and the
        // fundtype lookup on tap.
        OkHttp3Util.doGet2(Url.GET_FUND_NEW_LIEBIAO, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "GET_FUND_NEW_LIEBIAO.onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread, because reading it may block. Only the
                // resulting string and the status code are handed to the UI thread.
                final String json = response.body().string();
                final int code = response.code();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("资产列表返回数据--", "run: " + json);
                        if (code == 200) {
                            if (json != null && !json.equals("")) {
                                String s = XMLUtils.xmlReturn(json, activity);
                                try {
                                    JSONArray jsonArray = new JSONArray(s);
                                    // The holdings are the first element of the returned array. An
                                    // empty array makes get(0) throw JSONException, which the
                                    // catch below reports, and countList is left unchanged.
                                    positions = JSON.parseArray(jsonArray.get(0).toString(), RedeemSearchResult.class);
                                    // countList is refilled in place. Notifying the adapter
                                    // redraws the rows so their hold badges match the new
                                    // holdings. If the adapter does not exist yet, the first
                                    // getView reads the new list anyway.
                                    countList.clear();
                                    countList.addAll(positions);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "GET_FUND_NEW_LIEBIAO.onResponse");
                                }
                            }
                        }
                        Log.e("资产列表返回数据22", "run: " + com.alibaba.fastjson.JSONArray.toJSONString(countList));
                    }
                });
            }
        });
        // Add-position request. Its entries decide the scale_in flags that a row tap passes to the
        // position screen.
        OkHttp3Util.doGet2(Url.GETFUNDCONFIRM, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike the other callbacks, this failure is reported directly on the network
                // thread.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "GETFUNDCONFIRM.onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("请求数据为", "onResponse: " + json);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String s = XMLUtils.xmlReturn(json, activity);
                                JSONObject jsonObject = new JSONObject(s);
                                // The raw array is kept in the fund_subtraction field. The tap
                                // handler reads the typed list that fastjson parses on the next
                                // lines.
                                fund_subtraction = jsonObject.getJSONArray("fund_subtraction");
                                FundConfirm data = JSON.parseObject(s, FundConfirm.class);
                                List<FundConfirm.FundSubtractionBean> fund_subtraction = data.getFund_subtraction();
                                // Entries are appended to fundsubtraction, not swapped in, so the
                                // list grows each time initData runs.
                                fundsubtraction.addAll(fund_subtraction);
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "GETFUNDCONFIRM.onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before reget so that its success path can schedule Autoupdate. The progress dialog
        // opened below is closed by every outcome of reget.
        onTop = true;
        Log.e("刷新状态", "onResume: " + onTop);
        reget();
        activity.showProgressDialog();
    }


    //重新请求接口方法

    private void reget() {
        // The opt-in flag is read once, when the request is made. A change made while a request is
        // in flight takes effect on the next reget.
        final boolean isOpen = (boolean) SPUtils.get(activity, "Optional", "Public_offering", false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("UserName", mobile);
        params.put("custno", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url_8484.GetGMFundOptionalNew1, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "reget", "onFailure");
                        finish = true;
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
                        // Only HTTP 200 rebuilds the rows. Any other status, and an empty list,
                        // switch the screen to its empty state.
                        if (response.code() == 200) {
                            // The three lists are cleared before parsing so rows never pile up
                            // across calls. If parsing then fails, the rows are rebuilt from the
                            // previous result.
                            optionals.clear();
                            pendingEstimates.clear();
                            estimates.clear();

                            Log.e("公募自选返回数据：", "run: " + json);
                            if (json != null && !json.equals("")) {
                                try {
                                    String s = XMLUtils.xmlReturn(json, getContext());
                                    result = JSON.parseObject(s, GetGMFundOptionalNew1.class);
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "reget", "onResponse");
                                }
                            }
                            // Already on the UI thread here, and Activity.runOnUiThread runs the
                            // action at once in that case, so the date headers update before the
                            // rows are built.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    data_guzhi.setText(result.getSimilarDate());
                                    data_jingzhi.setText(result.getDate());
                                }
                            });
                            fundList = result.getFundList();
                            similarFundList = result.getSimilarFundList();
                            if (fundList != null) {
                                // Each fund row starts with empty estimate fields. The merge loop
                                // below fills them, and if it finds no match the adapter shows its
                                // placeholder.
                                for (int i = 0; i < fundList.size(); i++) {
                                    GMFundOptionals gn = new GMFundOptionals();
                                    GetGMFundOptionalNew1.FundListBean fundListBean = fundList.get(i);
                                    gn.setFundCode(fundListBean.getFundCode());
                                    gn.setFundName(fundListBean.getFundName());
                                    gn.setDayBenefit(fundListBean.getDayBenefit());
                                    gn.setDayBenefit2("");
                                    gn.setDealDate(fundListBean.getDealDate());
                                    gn.setDealDate2("");
                                    gn.setUnitEquity(fundListBean.getUnitEquity());
                                    gn.setUnitEquity2("");
                                    optionals.add(gn);
                                }
                            }
                            // SimilarFundList rows fill only the estimate fields. estimates is
                            // filled only when the user has opted in, so its size doubles as the
                            // "show estimates" switch in getView.
                            if (similarFundList != null) {
                                for (int i = 0; i < similarFundList.size(); i++) {
                                    GetGMFundOptionalNew1.SimilarFundListBean similarFundListBean = similarFundList.get(i);
                                    GMFundOptionals gn = new GMFundOptionals();
                                    gn.setFundCode(similarFundListBean.getFundCode());
                                    gn.setFundName(similarFundListBean.getFundName());
                                    gn.setDayBenefit("");
                                    gn.setDayBenefit2(similarFundListBean.getDayBenefit());
                                    gn.setDealDate("");
                                    gn.setDealDate2(similarFundListBean.getDealDate());
                                    gn.setUnitEquity("");
                                    gn.setUnitEquity2(similarFundListBean.getUnitEquity());
                                    pendingEstimates.add(gn);
                                    if (isOpen) {
                                        estimates.add(gn);
                                    }
                                }
                            }
                            Log.e("返回optionals", "run: " + com.alibaba.fastjson.JSONArray.toJSONString(optionals));
                            Log.e("返回optionals2", "run: " + com.alibaba.fastjson.JSONArray.toJSONString(pendingEstimates));
                            // Merges estimates into rows. For each row, the first pending estimate
                            // whose code matches copies its change, date and value into the row
                            // and is then removed, so it cannot match a later row. Contains plus
                            // equal length together mean an exact string match. Example: rows A
                            // and B with pending estimates B and C; A finds nothing, B takes B's
                            // fields, and C stays pending and is never shown.
                            for (GMFundOptionals op : optionals) {
                                Iterator<GMFundOptionals> iterator = pendingEstimates.iterator();
                                while (iterator.hasNext()) {
                                    GMFundOptionals next = iterator.next();
                                    if (next.getFundCode().contains(op.getFundCode()) && next.getFundCode().length() == op.getFundCode().length()) {
                                        iterator.remove();
                                        op.setDayBenefit2(next.getDayBenefit2());
                                        op.setDealDate2(next.getDealDate2());
                                        op.setUnitEquity2(next.getUnitEquity2());
                                        break;
                                    }
                                }
                            }
                            // Set before the views update, so the next 100 ms poll in delay stops
                            // the spinner.
                            finish = true;
                            if (optionals != null && optionals.size() > 0) {
                                ll.setVisibility(View.VISIBLE);
                                no_one.setVisibility(View.GONE);
                                // The adapter is set up only once. Later responses notify and
                                // recompute the list height, because the adapter already points
                                // at optionals.
                                if (adapter == null) {
                                    adapter = new MyAdapter(optionals);
                                    lv_gongmu.setAdapter(adapter);
                                    Unity.setListViewHeightBasedOnChildren(lv_gongmu);
                                } else {
                                    adapter.notifyDataSetChanged();
                                    Unity.setListViewHeightBasedOnChildren(lv_gongmu);
                                }
                                // Keeps the timed refresh loop going. Autoupdate posts another
                                // reget, and that reget's success calls Autoupdate again.
                                Autoupdate();
                                activity.disMissDialog();
                                // The opt-in banner is shown only while the user has not opted in.
                                // The opt-in button hides it.
                                if (isOpen) {
                                    Open_valuation.setVisibility(View.GONE);
                                } else {
                                    Open_valuation.setVisibility(View.VISIBLE);
                                }
                            } else {
                                activity.disMissDialog();
                                // Clearing onTop means no further timed refresh is scheduled while
                                // the list is empty. The banner is hidden because there is nothing
                                // to estimate.
                                onTop = false;
                                ll.setVisibility(View.GONE);
                                no_one.setVisibility(View.VISIBLE);
                                Open_valuation.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-200 reply is handled like an empty list, and finish is still
                            // set so the refresh spinner stops.
                            finish = true;
                            activity.disMissDialog();
                            onTop = false;
                            ll.setVisibility(View.GONE);
                            no_one.setVisibility(View.VISIBLE);
                            Open_valuation.setVisibility(View.GONE);
                        }
                        // Closes the dialog on every branch, including a failed parse.
                        activity.disMissDialog();
                    }
                });
            }
        });
    }

    //公募界面自选显示弹窗
    private void showWindow(final View v, final String fundname, final String fundcode) {
        // Builds the popup that appears on a long press on a row, offering to remove that fund
        // from the selected list.
        View view = LayoutInflater.from(activity).inflate(R.layout.long_click_event, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Measured with unspecified specs to get the popup's natural size before it is shown,
        // which the position calculation needs.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = view.getMeasuredWidth();
        int popupHeight = view.getMeasuredHeight();

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Centers the popup horizontally over the row and puts the popup's vertical center on the
        // row's top edge. Example: a row at x 0, 1080 wide and at y 500, with a 300 by 200 popup,
        // gives x = 540 - 150 = 390 and y = 500 - 100 = 400.
        mPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, (location[0] + v.getWidth() / 2) - popupWidth / 2, location[1] - popupHeight / 2);
        mPopWindow.update();
        //注册点击事件
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mPopWindow != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("UserName", mobile);
                    params.put("FundCode", fundcode);
                    params.put("FundName", fundname);
                    // The delete request is sent before the popup closes. The progress dialog
                    // shown next is closed by the callback in GET_DELETEMYFUNDCENTER.
                    GET_DELETEMYFUNDCENTER(params);
                    mPopWindow.dismiss();
                    activity.showProgressDialog();
                }

            }
        });

    }

    private void GET_DELETEMYFUNDCENTER(Map<String, String> params) {
        OkHttp3Util.doGet2(Url_8484.GET_DELETEMYFUNDCENTER, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_DELETEMYFUNDCENTER", "onFailure");
                        activity.disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            if (json != null && !json.equals("")) {
                                try {
                                    String s = XMLUtils.xmlReturn(json, getContext());
                                    JSONArray array = new JSONArray(s);
                                    JSONObject jsonObject = array.getJSONObject(0);
                                    // The result code comes from the first object of the returned
                                    // array. A missing key or an empty array throws, and the catch
                                    // below reports it.
                                    int returnResult = jsonObject.getInt("ReturnResult");
                                    System.out.println("returnResult" + returnResult);
                                    switch (returnResult) {
                                        case 1:
                                            activity.showToast("用户名不能为空!");
                                            break;

                                        case 2:
                                            activity.showToast("取消自选成功!");
                                            // Only code 2, removal done, reloads the list through
                                            // reget. Every other code just shows its message.
                                            reget();
                                            break;
                                        case 3:
                                            activity.showToast("系统参数错误!");
                                            break;
                                        case 4:
                                            activity.showToast("未添加过不能删除!");
                                            break;
                                        case 5:
                                            activity.showToast("未添加过不能删除!");
                                            break;
                                        default:
                                            break;
                                    }

                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_DELETEMYFUNDCENTER", "onResponse");
                                }
                            }
                        }
                        // Closes the dialog on every outcome, including non-200 replies and parse
                        // errors.
                        activity.disMissDialog();
                    }
                });
            }
        });
    }


    //下拉刷新的方法
    private void delay() {
        // Checks finish every 100 ms and posts itself again until it is set. This repeats by
        // posting, not by nesting, because each run returns after posting the next.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finish) {
                    // Time of day of the finished refresh, shown in the update banner.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    Time time = new Time(System.currentTimeMillis());
                    update_time.setText(simpleDateFormat.format(time));

                    update.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                    // The update banner is hidden again 2000 ms after it appears.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            update.setVisibility(View.GONE);
                        }
                    }, 2000);
                } else {
                    delay();
                }
            }
        }, 100);
    }


    //页面暂停方法
    @Override
    public void onPause() {
        super.onPause();
        // With onTop cleared, the next reget does not schedule another Autoupdate. A run that
        // Autoupdate already posted still fires after its 60 seconds.
        onTop = false;
    }

    /**
     * Posts one reget 60 seconds ahead, but only if onTop is true at the time of posting. When it
     * fires, it calls reget only if the current time is in 9:30–11:29 or 13:00–14:59, as DateUtil
     * checks them. Each successful reget with rows calls Autoupdate again, which forms the loop.
     */
    private void Autoupdate() {
        if (onTop) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY);
                    int indexWeekOfDate = DateUtil.getIndexWeekOfDate(DateUtil.stringToDate(nowDate, DateUtil.DatePattern.ONLY_DAY));//星期几
                    Log.e("星期：", indexWeekOfDate + "");
                    boolean inEveningTime = DateUtil.isCurrentInTimeScope(9, 30, 11, 29);
                    boolean inMorningTime = DateUtil.isCurrentInTimeScope(13, 0, 14, 59);
                    Log.e("是否在特定时间内：", inEveningTime + "---" + inMorningTime);
                    if (inMorningTime || inEveningTime) {
                        // Day indexes 6 and 7, as returned by DateUtil, skip the refresh. The loop
                        // also stops there, because no reget runs to schedule the next one.
                        if (indexWeekOfDate != 6 && indexWeekOfDate != 7) {
                            reget();
                        }
                    }
                }
            }, 60 * 1000);
        }

    }

    /**
     * Asks the server for the status of the tapped fund and opens one of three screens. The
     * visibility argument is the hold badge's visibility in the tapped row, and fundtype and the
     * scale_in flags come from the tap handler that runs just before.
     */
    private void initFundStatus(final String fundcode, final String fundName, final int visibility) {
        activity.showProgressDialog();
        // The request body is built on a background thread. JSONObject.put can throw
        // JSONException, which the outer catch reports.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("fundcode", fundcode);
                    OkHttp3Util.postJson(Url.GET_ZHUANGTAI1, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initFundStatus", "onFailure");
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
                            Log.e("==判断基金状态成功返回==：", json);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-success body shows the server's message. Any parse
                                    // error is reported, and the dialog is still closed.
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, getContext(), "2"));
                                            boolean success = jsonObject.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                                String code = data.getString("code");
                                                // A held fund, with its badge visible, always opens
                                                // the position screen. Other funds go to a screen
                                                // chosen by the status code.
                                                if (visibility == View.VISIBLE) {
                                                    Intent intent = new Intent(activity, SinglePositionActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("fundcode", fundcode);
                                                    bundle.putString("fundname", fundName);
                                                    bundle.putString("fundtype", fundtype);
                                                    // huobi is true only when fundtype is non-empty,
                                                    // does not contain "null" and contains "2". For
                                                    // example, "2" gives true, while "null" or "" gives
                                                    // false.
                                                    if (fundtype.length() > 0 && !fundtype.contains("null") && fundtype.contains("2")) {
                                                        bundle.putBoolean("huobi", true);
                                                    } else {
                                                        bundle.putBoolean("huobi", false);
                                                    }
                                                    bundle.putInt("scale_in1", scale_in);
                                                    bundle.putInt("scale_in2", scale_in2);
                                                    Log.e("加仓状态", "initViews: " + scale_in);

                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } else {
                                                    // A status code of "1" opens
                                                    // FundSingleRePageActivity. Any other code,
                                                    // including a missing one (which throws and is
                                                    // caught), ends elsewhere: other codes open
                                                    // PublicFundActivity.
                                                    if (code.equals("1")) {
                                                        Intent intent = new Intent(activity, FundSingleRePageActivity.class);
                                                        intent.putExtra("fundName", fundName);
                                                        intent.putExtra("fundCode", fundcode);
                                                        startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(activity, PublicFundActivity.class);
                                                        intent.putExtra("fundName", fundName);
                                                        intent.putExtra("fundCode", fundcode);
                                                        startActivity(intent);
                                                    }
                                                }
                                            } else {
                                                activity.showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initFundStatus", "onResponse");
                                        }
                                    }
                                    // Closes the dialog on every UI-thread outcome of the request.
                                    activity.disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initFundStatus", "error");
                }
            }
        }.start();
    }

    /**
     * Binds rows from the list it was built with, which is the fragment's optionals. It also reads
     * the fragment's estimates, countList and fundsubtraction directly, so changes to them show up
     * after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        List<GMFundOptionals> optionals;

        public MyAdapter(List<GMFundOptionals> optionals) {
            this.optionals = optionals;
        }

        @Override
        public int getCount() {
            // Treats a null list as having no rows.
            return optionals == null ? 0 : optionals.size();
        }

        @Override
        public Object getItem(int position) {
            return optionals.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            // A view is inflated and its children are looked up only when there is no recycled
            // view. A recycled view reuses the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_zixuangongmu, parent, false);
                holder.fundname = convertView.findViewById(R.id.fundname);
                holder.fundcode = convertView.findViewById(R.id.fundcode);
                holder.guzhi = convertView.findViewById(R.id.guzhi);
                holder.data_guzhi = convertView.findViewById(R.id.data_guzhi);
                holder.percent_guzhi = convertView.findViewById(R.id.percent_guzhi);
                holder.jingzhi = convertView.findViewById(R.id.jingzhi);
                holder.data_jingzhi = convertView.findViewById(R.id.data_jingzhi);
                holder.percent_jingzhi = convertView.findViewById(R.id.percent_jingzhi);
                holder.null1 = convertView.findViewById(R.id.null1);
                holder.null2 = convertView.findViewById(R.id.null2);
                holder.item = convertView.findViewById(R.id.item);
                holder.guzhi_ll = convertView.findViewById(R.id.guzhi_ll);
                holder.jingzhi_ll = convertView.findViewById(R.id.jingzhi_ll);
                holder.hold = convertView.findViewById(R.id.hold);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final GMFundOptionals fundOptionals = optionals.get(position);
            // Estimates show only when the user has opted in and at least one estimate row came
            // back. Otherwise every row gets the "--" placeholder.
            if (estimates.size() > 0) {
                double v = 0;
                Log.d("QQQWWWEEE", "涨幅: " + fundOptionals.getDayBenefit2());
                Log.d("QQQWWWEEE", "净值: " + fundOptionals.getUnitEquity());
                Log.d("QQQWWWEEE", "估值: " + fundOptionals.getUnitEquity2());
                try {
                    // Estimate = (1 + change / 100) × unit value, shown with four decimals.
                    // Example: change "1.25%" and unit value "2.0000" give 1.0125 × 2 = 2.0250;
                    // change "-0.50%" and "1.2000" give 0.995 × 1.2 = 1.1940.
                    v = ((1 + Double.parseDouble(fundOptionals.getDayBenefit2().replace("%", "")) / 100) * Double.parseDouble(fundOptionals.getUnitEquity()));
                    DecimalFormat df = new DecimalFormat("0.0000");
                    String format = df.format(Double.parseDouble(v + ""));
                    holder.guzhi.setText(format);
                } catch (NumberFormatException e) {
                    holder.guzhi.setText("");
                }
                // The estimate date is hidden when the merge did not supply one.
                if (TextUtils.isEmpty(fundOptionals.getDealDate2())) {
                    holder.data_guzhi.setVisibility(View.GONE);
                } else {
                    holder.data_guzhi.setVisibility(View.VISIBLE);
                    holder.data_guzhi.setText(fundOptionals.getDealDate2());
                }
                // With no estimate change for this row, the null1 placeholder replaces the
                // estimate block.
                if (TextUtils.isEmpty(fundOptionals.getDayBenefit2())) {
                    holder.guzhi_ll.setVisibility(View.GONE);
                    holder.null1.setVisibility(View.VISIBLE);
                } else {
                    holder.guzhi_ll.setVisibility(View.VISIBLE);
                    holder.percent_guzhi.setVisibility(View.VISIBLE);
                    holder.null1.setVisibility(View.GONE);

                    holder.percent_guzhi.setText(fundOptionals.getDayBenefit2());
                    // Negative changes, detected by a minus sign, get one color and all others
                    // another. The unit-value change below uses the same rule.
                    if (fundOptionals.getDayBenefit2().contains("-")) {
                        holder.percent_guzhi.setTextColor(Color.parseColor("#0ba000"));
                    } else {
                        holder.percent_guzhi.setTextColor(Color.parseColor("#ED0000"));
                    }

                }
            } else {
                // Only the estimate value, date and percent are reset here. guzhi_ll and null1
                // keep whatever state a recycled view had.
                holder.guzhi.setText("--");
                holder.data_guzhi.setVisibility(View.GONE);
                holder.percent_guzhi.setVisibility(View.GONE);
            }
            holder.fundname.setText(fundOptionals.getFundName());
            holder.fundcode.setText(fundOptionals.getFundCode());
            holder.jingzhi.setText(fundOptionals.getUnitEquity());
            holder.percent_jingzhi.setText(fundOptionals.getDayBenefit());
            if (TextUtils.isEmpty(fundOptionals.getDealDate())) {
                holder.data_jingzhi.setVisibility(View.GONE);
            } else {
                holder.data_jingzhi.setVisibility(View.VISIBLE);
                holder.data_jingzhi.setText(fundOptionals.getDealDate());
            }
            // With no unit-value change, the null2 placeholder replaces the unit-value block.
            if (TextUtils.isEmpty(fundOptionals.getDayBenefit())) {
                holder.jingzhi_ll.setVisibility(View.GONE);
                holder.null2.setVisibility(View.VISIBLE);
            } else {
                holder.jingzhi_ll.setVisibility(View.VISIBLE);
                holder.null2.setVisibility(View.GONE);
            }
            // Shows the hold badge when the row's code exactly matches a holding, and stops at the
            // first match. Each non-matching holding checked before that hides the badge.
            for (int index = 0; index < countList.size(); index++) {
                RedeemSearchResult redeemSearchResult = countList.get(index);
                if (fundOptionals.getFundCode().contains(redeemSearchResult.getFundcode()) && fundOptionals.getFundCode().length() == redeemSearchResult.getFundcode().length()) {
                    holder.hold.setVisibility(View.VISIBLE);
                    break;
                } else {
                    holder.hold.setVisibility(View.GONE);
                }
            }
            if (fundOptionals.getDayBenefit().contains("-")) {
                holder.percent_jingzhi.setTextColor(Color.parseColor("#0ba000"));
            } else {
                holder.percent_jingzhi.setTextColor(Color.parseColor("#ED0000"));
            }

            // Final copy of the holder so the click listener can read the hold badge's visibility
            // at tap time.
            final ViewHolder holer = holder;
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Takes fundtype from the first holding whose code exactly matches this row.
                    // If none matches, the value from an earlier tap is kept.
                    for (int index = 0; index < countList.size(); index++) {
                        RedeemSearchResult redeemSearchResult = countList.get(index);
                        if (fundOptionals.getFundCode().contains(redeemSearchResult.getFundcode()) && fundOptionals.getFundCode().length() == redeemSearchResult.getFundcode().length()) {
                            fundtype = redeemSearchResult.getFundtype();
                            break;
                        }
                    }
                    // Both flags are reset on every tap. Several matching entries can set both of
                    // them.
                    scale_in = 0;
                    scale_in2 = 0;
                    for (int i = 0; i < fundsubtraction.size(); i++) {
                        FundConfirm.FundSubtractionBean fundSubtractionBean = fundsubtraction.get(i);
                        String fundcode = fundSubtractionBean.getFundcode();
                        if (fundOptionals.getFundCode().contains(fundcode) && fundOptionals.getFundCode().length() == fundcode.length()) {
                            if (fundSubtractionBean.getTap().contains("1")) {
                                scale_in = 1;
                                Log.e("scale_in111", "goNext: 1");
                            } else {
                                scale_in2 = 2;
                                Log.e("scale_in222", "goNext: 2");
                            }
                        }
                    }
                    // Passing the badge's current visibility is what sends held funds to the
                    // position screen inside initFundStatus.
                    initFundStatus(fundOptionals.getFundCode(), fundOptionals.getFundName(), holer.hold.getVisibility());
                }
            });
            // The long press is anchored on the whole row view, so the popup is placed relative to
            // the row, not to the item child.
            final View finalConvertView = convertView;
            holder.item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showWindow(finalConvertView, fundOptionals.getFundName(), fundOptionals.getFundCode());
                    // Returning true consumes the long press.
                    return true;
                }
            });
            return convertView;
        }

        /**
         * Caches the child lookups for one row view, stored in its tag and reused when the view is
         * recycled.
         */
        class ViewHolder {
            TextView fundname, fundcode, guzhi, jingzhi, data_guzhi, percent_guzhi, data_jingzhi, percent_jingzhi, null1, null2, hold;
            LinearLayout item;
            View guzhi_ll, jingzhi_ll;
        }
    }
}
