/*
 * Shows a ranked, paged list of public funds and lets the user change the fund type, the sort
 * period and a purchase filter. Tab clicks and onViewClick write fundtype, orderType and isDX,
 * clear funds and reset pageNum, then call showRequest. showRequest sends those fields with
 * pageNum as a GET_SUPERMARKETNEW request. onReceiveData appends each parsed page to funds, which
 * also backs the adapter, and registers load-more, refresh and item-click listeners. Tab clicks
 * use views that initViews looks up, so initViews must have run before a tab can be clicked.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.MySelectFund;
import com.telratro.myfund.myfund.home.SearchActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FundSuperMarket extends BaseActivity implements OnDataReceivedListener.OnDataReceivedListener2 {

    private List<MySelectFund> mySelectFunds;
    /**
     * One marker view per sort-period option. Each period click shows its own marker and hides the
     * other eight, so at most one is visible after such a click.
     */
    private TextView rizhangfubduihao, oneweekbduihao, onMonthbduihao, threeMonthbduihao, sixMonthbduihao, onYearbduihao,
            jinOneYearbduihao, threeYearbduihao, allOneYearbduihao;
    /**
     * Pull-to-refresh and load-more list. The item click handler subtracts one from the position,
     * so row 0 of the adapter sits at list position 1.
     */
    CustomListView listview;
    /**
     * Tab index as a decimal string, taken from the "postion" extra. Because it is static, every
     * instance shares the value, and it outlives the activity until the next launch overwrites it.
     */
    public static String postion = "0";
    /**
     * The nine children of the type bar, in layout order. The one disabled tab is the current
     * type.
     */
    private TextView[] tabs;
    /**
     * Type labels. The selected one is coloured R.color.time, and each tab case sets the others to
     * black.
     */
    private TextView tv_gp, tv_hh, tv_qdii, tv_zq, tv_hb, tv_zs, tv_lc, tv_ll,tv_fof;
    /**
     * Sort-period code. It is sent to the server and also read at bind time to choose which return
     * field a row shows. Period clicks set "1" to "6", "8", "9" or "10", and initViews starts it
     * at "3".
     */
    private String orderType;
    /**
     * Created on the first non-empty response. It wraps funds itself, so rows appended to funds
     * appear after notifyDataSetChanged with no new adapter.
     */
    private CommonAdapter<MySelectFund> commonAdapter;
    private LinearLayout yaoyincangde, shaixuan, screen, condition;
    private TextView unlimited, purchase, paixu;
    private ImageView iv_top, iv_down;
    private List<MySelectFund> tempList = new ArrayList<MySelectFund>();
    /**
     * Rows of every page loaded so far for the current filters. It is cleared whenever type,
     * period or purchase filter changes, and by the refresh listeners.
     */
    private List<MySelectFund> funds = new ArrayList<MySelectFund>();
    /**
     * Server type code, which is not the tab index. Tabs 0 to 8 map to "1", "2", "3", "5", "7",
     * "4", "6", "8", "9". The default "1" matches the first request made in initViews.
     */
    private String fundtype = "1";
    /**
     * Purchase filter sent as isDX. The purchase button sets "1" and the unlimited button sets
     * "0". Each row shows its own IsDX as "售" or "无".
     */
    private String isDX = "1";
    /**
     * Page index sent with each request. Filter changes and the refresh listener set in
     * onReceiveData reset it to 0, load-more adds one, and the early listener in ListViewResh sets
     * it to 1.
     */
    private int pageNum = 0;
    /**
     * State of the condition panel toggled by the screen button: 1 means hidden (next tap shows
     * it), 2 means shown (next tap hides it).
     */
    private int flag = 1;
    /**
     * Hidden only on the money-market tab and shown again by every other tab.
     */
    private ImageView image;
    /**
     * Shown only when the "index" extra parses to 1.
     */
    private FrameLayout header2;

    /**
     * Raw "index" extra. initViews parses it with Integer.parseInt, so it must be a numeric
     * string, or a NumberFormatException is thrown.
     */
    private String index;
    /**
     * Header of the value column. It reads "万份收益" on the money-market tab and "最新净值" otherwise,
     * and onViewClick tests its text to block the sort panel on that tab.
     */
    private TextView zxjz;

    /**
     * Read from the launching intent and passed on unchanged to SearchActivity and
     * PublicFundActivity.
     */
    private Boolean isCompetitor = false;

    /**
     * Sort panel state: 0 closed, 1 open. Every period click sets it back to 0 because those
     * clicks also close the panel.
     */
    private int flag1 = 0;

    /**
     * Inflates the layout before anything else, because initTabView calls findViewById for the
     * type bar and would get null without the content view.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fund_super_market);
        // The extras are read before the tab bar is built, since initTabView uses postion; a
        // launch without the extra starts on the first tab.
        isCompetitor = getIntent().getBooleanExtra("isCompetitor", false);
        postion = getIntent().getStringExtra("postion");
        if (postion == null) {
            postion = "0";
        }
        // Kept for initViews, which decides from it whether header2 is shown.
        index = getIntent().getStringExtra("index");
        // Built here so the tab matching postion is disabled as soon as the bar exists. The tab
        // click handlers only run later, once initViews has assigned the label and image views
        // they touch.
        initTabView();
    }

    @Override
    protected void initViews() {
        // Title text; the remaining calls look up views and register clicks for the ids that
        // onViewClick switches on.
        setTitle("公募排行");

        // Default sort period, set before the first request so showRequest and the adapter's
        // switch both see "3".
        orderType = "3";
        // 标题布局
        header2 = (FrameLayout) findViewById(R.id.header2);
        iv_top = (ImageView) findViewById(R.id.iv_top);
        iv_down = (ImageView) findViewById(R.id.iv_down);
        iv_down.setBackgroundResource(R.drawable.downjiantouv);
        findViewAddListener(R.id.top);
        findViewAddListener(R.id.down);
        findViewAddListener(R.id.zxjz);
        zxjz = (TextView) findViewById(R.id.zxjz);
        // 基金类型
        tv_gp = (TextView) findViewById(R.id.tv_gp);
        // The stock-type label starts highlighted because the first request below asks for type
        // "1".
        tv_gp.setTextColor(getResources().getColor(R.color.time));
        tv_hh = (TextView) findViewById(R.id.tv_hh);
        tv_qdii = (TextView) findViewById(R.id.tv_qdii);
        tv_zq = (TextView) findViewById(R.id.tv_zq);
        tv_hb = (TextView) findViewById(R.id.tv_hb);
        tv_zs = (TextView) findViewById(R.id.tv_zs);
        tv_lc = (TextView) findViewById(R.id.tv_lc);
        tv_ll = (TextView) findViewById(R.id.tv_ll);
        tv_fof = (TextView) findViewById(R.id.tv_fof);

        findViewAddListener(R.id.rizhangfub);
        findViewAddListener(R.id.oneweekb);
        findViewAddListener(R.id.onMonthb);
        findViewAddListener(R.id.threeMonthb);
        findViewAddListener(R.id.sixMonthb);
        findViewAddListener(R.id.onYearb);
        findViewAddListener(R.id.jinOneYearb);
        findViewAddListener(R.id.yaoyincangde);
        findViewAddListener(R.id.ll_top_layout_right_view);

        findViewAddListener(R.id.threeYearb);
        findViewAddListener(R.id.jinOneYearb);
        findViewAddListener(R.id.allOneYearb);

        // The top-bar right view is made visible as the search entry; tapping it opens
        // SearchActivity with isCompetitor.
        ll_top_layout_right_view = (LinearLayout) findViewById(R.id.ll_top_layout_right_view);
        ll_top_layout_right_view.setVisibility(View.VISIBLE);

        yaoyincangde = (LinearLayout) findViewById(R.id.yaoyincangde);
        // 布局动画
        shaixuan = (LinearLayout) findViewById(R.id.shaixuan);
        //筛选列表
        screen = (LinearLayout) findViewById(R.id.screen);
        condition = (LinearLayout) findViewById(R.id.condition);
        unlimited = (TextView) findViewById(R.id.unlimited);
        purchase = (TextView) findViewById(R.id.purchase);
        image = (ImageView) findViewById(R.id.a);

        findViewAddListener(R.id.sxjiantou1);
        findViewAddListener(R.id.screen);
        findViewAddListener(R.id.unlimited);
        findViewAddListener(R.id.purchase);
        listview = (CustomListView) findViewById(R.id.listview_fundchaoshi);
        rizhangfubduihao = (TextView) findViewById(R.id.rizhangfubduihao);
        oneweekbduihao = (TextView) findViewById(R.id.oneweekbduihao);
        onMonthbduihao = (TextView) findViewById(R.id.onMonthbduihao);
        threeMonthbduihao = (TextView) findViewById(R.id.threeMonthbduihao);
        sixMonthbduihao = (TextView) findViewById(R.id.sixMonthbduihao);
        onYearbduihao = (TextView) findViewById(R.id.onYearbduihao);
        jinOneYearbduihao = (TextView) findViewById(R.id.jinOneYearbduihao);
        threeYearbduihao = (TextView) findViewById(R.id.threeYearbduihao);
        allOneYearbduihao = (TextView) findViewById(R.id.allOneYearbduihao);
        paixu = (TextView) findViewById(R.id.paixu);


        // Both arrows start in their reset images; every period click sets them again to the same
        // pair.
        iv_top.setBackgroundResource(R.drawable.topjiantou);

        // Any value other than 1, such as 0 or 2, hides header2; a null or non-numeric extra
        // throws here.
        if(Integer.parseInt(index)==1) {
            header2.setVisibility(View.VISIBLE);
        }else{
            header2.setVisibility(View.GONE);
        }

        // First page with literal arguments equal to the current state: fundtype "1", orderType
        // "3", isDX "1", and pageNum 0. Later load-more requests built from the fields therefore
        // continue the same query.
        showRequest("1", "3", "1");
        // Closed again in onReceiveData, for both a null response and a GET_SUPERMARKETNEW reply.
        showProgressDialog();
        // Installs a refresh listener that works before any data arrives; onReceiveData replaces
        // it after the first non-empty reply.
        ListViewResh();

    }

    /**
     * 设置基金类型切换
     */
    private void initTabView() {
        // The type bar must have at least nine TextView children; a missing child gives null here
        // and fails at setEnabled, and a non-TextView fails the cast.
        LinearLayout layout_all = (LinearLayout) findViewById(R.id.layout_queryFund_titlev);
        tabs = new TextView[9];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = (TextView) layout_all.getChildAt(i);
            tabs[i].setEnabled(true);
            // The index stored as the tag is how the shared click logic knows which tab was
            // pressed.
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All tabs are re-enabled and then the pressed one is disabled, so exactly one
                    // tab stays disabled after each click.
                    for (int j = 0; j < tabs.length; j++) {
                        tabs[j].setEnabled(true);
                    }
                    int mPosition = (Integer) v.getTag();
                    tabs[mPosition].setEnabled(false);
                    // Each case sets the server type code, empties the loaded rows, resets pageNum
                    // to 0, refreshes the column headers, recolours the labels and requests page 0
                    // of the new type with the current orderType and isDX.
                    switch (mPosition) {
                        case 0: // 股票型
                            Log.i("TAG", "股票");
                            fundtype = "1";
                            // Resets the column headers from orderType, which also replaces the
                            // money-market labels if that tab was shown before.
                            orderTypes();
                            tempList.clear();
                            funds.clear();
                            pageNum = 0;

                            tv_gp.setTextColor(getResources().getColor(R.color.time));
                            tv_hh.setTextColor(getResources().getColor(R.color.black));
                            tv_qdii.setTextColor(getResources().getColor(R.color.black));
                            tv_zq.setTextColor(getResources().getColor(R.color.black));
                            tv_hb.setTextColor(getResources().getColor(R.color.black));
                            tv_zs.setTextColor(getResources().getColor(R.color.black));
                            tv_lc.setTextColor(getResources().getColor(R.color.black));
                            tv_ll.setTextColor(getResources().getColor(R.color.black));
                            // The image is shown again here because the money-market tab hides it.
                            image.setVisibility(View.VISIBLE);

                            showProgressDialog("正在加载...");

                            showRequest("1", orderType, isDX);

                            break;
                        case 1: // 混合型
                            Log.i("TAG", "混合");
                            fundtype = "2";
                            tempList.clear();
                            funds.clear();
                            pageNum = 0;
                            orderTypes();

                            tv_gp.setTextColor(getResources().getColor(R.color.black));
                            tv_hh.setTextColor(getResources().getColor(R.color.time));
                            tv_qdii.setTextColor(getResources().getColor(R.color.black));
                            tv_zq.setTextColor(getResources().getColor(R.color.black));
                            tv_hb.setTextColor(getResources().getColor(R.color.black));
                            tv_zs.setTextColor(getResources().getColor(R.color.black));
                            tv_lc.setTextColor(getResources().getColor(R.color.black));
                            tv_ll.setTextColor(getResources().getColor(R.color.black));
                            image.setVisibility(View.VISIBLE);

                            showRequest("2", orderType, isDX);

                            showProgressDialog("正在加载...");

                            break;

                        case 2: // QDII
                            Log.i("TAG", "QDII");

                            fundtype = "3";
                            tempList.clear();
                            funds.clear();
                            pageNum = 0;
                            orderTypes();

                            tv_gp.setTextColor(getResources().getColor(R.color.black));
                            tv_hh.setTextColor(getResources().getColor(R.color.black));
                            tv_qdii.setTextColor(getResources().getColor(R.color.time));
                            tv_zq.setTextColor(getResources().getColor(R.color.black));
                            tv_hb.setTextColor(getResources().getColor(R.color.black));
                            tv_zs.setTextColor(getResources().getColor(R.color.black));
                            tv_lc.setTextColor(getResources().getColor(R.color.black));
                            tv_ll.setTextColor(getResources().getColor(R.color.black));
                            image.setVisibility(View.VISIBLE);

                            showProgressDialog("正在加载...");
                            showRequest("3", orderType, isDX);

                            break;

                        case 3: // 债券型
                            Log.i("TAG", "债券");

                            fundtype = "5";
                            tempList.clear();
                            funds.clear();
                            pageNum = 0;
                            orderTypes();

                            tv_gp.setTextColor(getResources().getColor(R.color.black));
                            tv_hh.setTextColor(getResources().getColor(R.color.black));
                            tv_qdii.setTextColor(getResources().getColor(R.color.black));
                            tv_zq.setTextColor(getResources().getColor(R.color.time));
                            tv_hb.setTextColor(getResources().getColor(R.color.black));
                            tv_zs.setTextColor(getResources().getColor(R.color.black));
                            tv_lc.setTextColor(getResources().getColor(R.color.black));
                            tv_ll.setTextColor(getResources().getColor(R.color.black));
                            image.setVisibility(View.VISIBLE);

                            showProgressDialog("正在加载...");

                            // This tab sends the current orderType, matching the header set
                            // through orderTypes.
                            showRequest("5", orderType, isDX);

                            break;

                        case 4: // 货币型
                            // The log line runs before the assignment below, so it prints the
                            // previous type code.
                            Log.i("TAG", "货币" + fundtype);

                            // Money-market rows show yield values instead of period returns, so
                            // the headers get fixed texts and orderTypes is not called.
                            fundtype = "7";
                            zxjz.setText("万份收益");
                            paixu.setText("七日年化");
                            tempList.clear();
                            funds.clear();
                            pageNum = 0;

                            tv_gp.setTextColor(getResources().getColor(R.color.black));
                            tv_hh.setTextColor(getResources().getColor(R.color.black));
                            tv_qdii.setTextColor(getResources().getColor(R.color.black));
                            tv_zq.setTextColor(getResources().getColor(R.color.black));
                            tv_hb.setTextColor(getResources().getColor(R.color.time));
                            tv_zs.setTextColor(getResources().getColor(R.color.black));
                            tv_lc.setTextColor(getResources().getColor(R.color.black));
                            tv_ll.setTextColor(getResources().getColor(R.color.black));
                            // Hidden only for this type; every other case makes it visible again.
                            image.setVisibility(View.GONE);


                            showProgressDialog("正在加载...");

                            // The current orderType is still sent, though the adapter shows the
                            // weekly yield for type "7" whatever the order.
                            showRequest("7", orderType, isDX);
                            break;
                        case 5: // 指数型
                            Log.i("TAG", "指数型");

                            // Tab 5 maps to server code "4", not "6"; the code is fixed per case,
                            // not derived from the tab index.
                            fundtype = "4";
                            tempList.clear();
                            funds.clear();
                            pageNum = 0;
                            orderTypes();

                            tv_gp.setTextColor(getResources().getColor(R.color.black));
                            tv_hh.setTextColor(getResources().getColor(R.color.black));
                            tv_qdii.setTextColor(getResources().getColor(R.color.black));
                            tv_zq.setTextColor(getResources().getColor(R.color.black));
                            tv_hb.setTextColor(getResources().getColor(R.color.black));
                            tv_zs.setTextColor(getResources().getColor(R.color.time));
                            tv_lc.setTextColor(getResources().getColor(R.color.black));
                            tv_ll.setTextColor(getResources().getColor(R.color.black));
                            image.setVisibility(View.VISIBLE);

                            showProgressDialog("正在加载...");
                            showRequest("4", orderType, isDX);
                            break;
                        case 6: // 理财型
                            Log.i("TAG", "理财型" + fundtype + "-----");

                            fundtype = "6";
                            tempList.clear();
                            funds.clear();
                            pageNum = 0;
                            orderTypes();

                            tv_gp.setTextColor(getResources().getColor(R.color.black));
                            tv_hh.setTextColor(getResources().getColor(R.color.black));
                            tv_qdii.setTextColor(getResources().getColor(R.color.black));
                            tv_zq.setTextColor(getResources().getColor(R.color.black));
                            tv_hb.setTextColor(getResources().getColor(R.color.black));
                            tv_zs.setTextColor(getResources().getColor(R.color.black));
                            tv_lc.setTextColor(getResources().getColor(R.color.time));
                            tv_ll.setTextColor(getResources().getColor(R.color.black));
                            image.setVisibility(View.VISIBLE);

                            showProgressDialog("正在加载...");

                            showRequest("6", orderType, isDX);
                            break;
                        case 7: // 另类投资型
                            Log.i("TAG", "另类投资型");
                            fundtype = "8";
                            tempList.clear();
                            funds.clear();
                            pageNum = 0;
                            orderTypes();

                            tv_gp.setTextColor(getResources().getColor(R.color.black));
                            tv_hh.setTextColor(getResources().getColor(R.color.black));
                            tv_qdii.setTextColor(getResources().getColor(R.color.black));
                            tv_zq.setTextColor(getResources().getColor(R.color.black));
                            tv_hb.setTextColor(getResources().getColor(R.color.black));
                            tv_zs.setTextColor(getResources().getColor(R.color.black));
                            tv_lc.setTextColor(getResources().getColor(R.color.black));
                            tv_ll.setTextColor(getResources().getColor(R.color.time));
                            image.setVisibility(View.VISIBLE);

                            showProgressDialog("正在加载...");
                            showRequest("8", orderType, isDX);
                            break;
                        case 8: // FOF型
                            Log.i("TAG", "FOF型");
                            fundtype = "9";
                            tempList.clear();
                            funds.clear();
                            pageNum = 0;
                            orderTypes();

                            tv_gp.setTextColor(getResources().getColor(R.color.black));
                            tv_hh.setTextColor(getResources().getColor(R.color.black));
                            tv_qdii.setTextColor(getResources().getColor(R.color.black));
                            tv_zq.setTextColor(getResources().getColor(R.color.black));
                            tv_hb.setTextColor(getResources().getColor(R.color.black));
                            tv_zs.setTextColor(getResources().getColor(R.color.black));
                            tv_lc.setTextColor(getResources().getColor(R.color.black));
                            tv_ll.setTextColor(getResources().getColor(R.color.black));
                            tv_fof.setTextColor(getResources().getColor(R.color.time));
                            image.setVisibility(View.VISIBLE);

                            showProgressDialog("正在加载...");

                            // Sends the field just set to "9", which is the same value as the
                            // literals the other cases use.
                            showRequest(fundtype, orderType, isDX);
                            break;

                        default:
                            break;
                    }

                }
            });
        }

        // The tab named by the incoming "postion" extra starts disabled, which marks it as the
        // current type; this index must be 0 to 8, or parseInt or the array access throws.
        tabs[Integer.parseInt(postion)].setEnabled(false);

        // Black text for the first tab, applied after its enabled state has been set above.
        tabs[0].setTextColor(Color.BLACK);

    }

    /**
     * Maps the current orderType to the period header and resets the value header to "最新净值". For
     * "10", or any code not listed, neither label changes. For example, moving from the
     * money-market tab with orderType "10" keeps "七日年化" and "万份收益".
     */
    private void orderTypes(){
        if (orderType.equals("1")) {
            paixu.setText("日涨跌");
            zxjz.setText("最新净值");
        }
        if (orderType.equals("2")) {
            paixu.setText("近一周");
            zxjz.setText("最新净值");
        }
        if (orderType.equals("3")) {
            paixu.setText("近一月");
            zxjz.setText("最新净值");
        }
        if (orderType.equals("4")) {
            paixu.setText("近三月");
            zxjz.setText("最新净值");
        }
        if (orderType.equals("5")) {
            paixu.setText("近六月");
            zxjz.setText("最新净值");
        }
        if (orderType.equals("6")) {
            paixu.setText("近一年");
            zxjz.setText("最新净值");
        }
        if (orderType.equals("8")) {
            paixu.setText("近三年");
            zxjz.setText("最新净值");
        }
        if (orderType.equals("9")) {
            paixu.setText("今年以来");
            zxjz.setText("最新净值");
        }
    }

    /**
     * Reads pageNum from the field, not from a parameter. The orderType and isDX parameters shadow
     * the fields, so callers may pass literals, as the purchase and unlimited cases do. The reply
     * is matched in onReceiveData by this ApiType.
     */
    private void showRequest(String pageType, String orderType, String isDX) {
        RequestParams params = new RequestParams(this);
        // The parameter pageType travels under the key "fundtype".
        params.put("fundtype", pageType);
        params.put("pageNum", pageNum);
        params.put("orderType", orderType);
        params.put("isDX",isDX);
        execApi(ApiType.GET_SUPERMARKETNEW, params);
    }


    @Override
    protected void onViewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.purchase:
                // The field is set before the request so later load-more pages keep the same
                // filter.
                isDX = "1";
                purchase.setBackgroundColor(getResources().getColor(R.color.time));
                unlimited.setBackgroundColor(getResources().getColor(R.color.hui));
                condition.setVisibility(View.GONE);
                // Rows are cleared and pageNum reset so the reply replaces the list instead of
                // being appended to old rows.
                funds.clear();
                tempList.clear();
                pageNum = 0;
                showRequest(fundtype, orderType, "1");
                break;
            case R.id.screen:
                // Toggles the condition panel. Values other than 1 or 2 would leave it unchanged,
                // but only these two are ever assigned.
                if (flag == 1) {
                    condition.setVisibility(View.VISIBLE);
                    flag = 2;
                } else if (flag == 2) {
                    condition.setVisibility(View.GONE);
                    flag = 1;
                }

                break;
            case R.id.unlimited:
                isDX = "0";
                funds.clear();
                tempList.clear();
                unlimited.setBackgroundColor(getResources().getColor(R.color.time));
                purchase.setBackgroundColor(getResources().getColor(R.color.hui));
                condition.setVisibility(View.GONE);
                pageNum = 0;
                showRequest(fundtype, orderType, "0");
                showProgressDialog("正在加载...");
                break;
            case R.id.sxjiantou1: // 排序点击事件

                // The sort panel opens only while the value header is not "万份收益", which blocks
                // period sorting on the money-market tab.
                if (!zxjz.getText().equals("万份收益")) {
                    if (flag1 == 0) {
                        // Opening the panel shows the overlay and the options and hides the list
                        // until a period is chosen or the overlay is tapped.
                        yaoyincangde.setVisibility(View.VISIBLE);
                        shaixuan.setVisibility(View.VISIBLE);

                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.list_anim);
                        LayoutAnimationController lac = new LayoutAnimationController(animation);
                        lac.setDelay(0.01f);
                        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
                        shaixuan.setLayoutAnimation(lac);
                        // The controller from getListAnim is set last, so it is the one the
                        // options panel uses when it lays out.
                        shaixuan.setLayoutAnimation(getListAnim());
                        listview.setVisibility(View.GONE);

                        flag1 = 1;
                    } else if (flag1 == 1) {

                        flag1 = 0;
                        yaoyincangde.setVisibility(View.GONE);
                        shaixuan.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);

                    }
                }
                break;

            // Period clicks share one sequence: empty the rows, close the panel, set the header,
            // set the order code, restart at page 0, request, then show only this option's marker.
            // This one sends "1", a daily change.
            case R.id.rizhangfub:
                // Cleared before the request so the reply for page 0 does not follow rows sorted
                // by the old period.
                funds.clear();
                flag1 = 0;
                iv_top.setBackgroundResource(R.drawable.topjiantou);
                iv_down.setBackgroundResource(R.drawable.downjiantou);
                yaoyincangde.setVisibility(View.GONE);
                shaixuan.setVisibility(View.GONE);
                paixu.setText("日涨跌");
                orderType = "1";
                listview.setVisibility(View.VISIBLE);
                tempList.clear();
                pageNum = 0;
                showRequest(fundtype, orderType, isDX);

                showProgressDialog("正在加载...");
                rizhangfubduihao.setVisibility(View.VISIBLE);
                oneweekbduihao.setVisibility(View.GONE);
                onMonthbduihao.setVisibility(View.GONE);
                threeMonthbduihao.setVisibility(View.GONE);
                sixMonthbduihao.setVisibility(View.GONE);
                onYearbduihao.setVisibility(View.GONE);
                jinOneYearbduihao.setVisibility(View.GONE);
                threeYearbduihao.setVisibility(View.GONE);
                allOneYearbduihao.setVisibility(View.GONE);

                break;
            case R.id.oneweekb:
                funds.clear();
                tempList.clear();
                flag1 = 0;
                iv_top.setBackgroundResource(R.drawable.topjiantou);
                iv_down.setBackgroundResource(R.drawable.downjiantou);
                yaoyincangde.setVisibility(View.GONE);
                shaixuan.setVisibility(View.GONE);
                paixu.setText("近一周");
                listview.setVisibility(View.VISIBLE);
                // Order code "2" is the one-week return.
                orderType = "2";
                pageNum = 0;
                showRequest(fundtype, orderType, isDX);

                showProgressDialog("正在加载...");
                rizhangfubduihao.setVisibility(View.GONE);
                oneweekbduihao.setVisibility(View.VISIBLE);
                onMonthbduihao.setVisibility(View.GONE);
                threeMonthbduihao.setVisibility(View.GONE);
                sixMonthbduihao.setVisibility(View.GONE);
                onYearbduihao.setVisibility(View.GONE);
                jinOneYearbduihao.setVisibility(View.GONE);
                threeYearbduihao.setVisibility(View.GONE);
                allOneYearbduihao.setVisibility(View.GONE);
                break;
            case R.id.onMonthb:
                funds.clear();
                tempList.clear();
                flag1 = 0;
                iv_top.setBackgroundResource(R.drawable.topjiantou);
                iv_down.setBackgroundResource(R.drawable.downjiantou);
                yaoyincangde.setVisibility(View.GONE);
                shaixuan.setVisibility(View.GONE);
                paixu.setText("近一月");

                listview.setVisibility(View.VISIBLE);
                // Order code "3" is the one-month return, the same as the default set in
                // initViews.
                orderType = "3";
                pageNum = 0;
                showRequest(fundtype, orderType, isDX);

                showProgressDialog("正在加载...");
                rizhangfubduihao.setVisibility(View.GONE);
                oneweekbduihao.setVisibility(View.GONE);
                onMonthbduihao.setVisibility(View.VISIBLE);
                threeMonthbduihao.setVisibility(View.GONE);
                sixMonthbduihao.setVisibility(View.GONE);
                onYearbduihao.setVisibility(View.GONE);
                jinOneYearbduihao.setVisibility(View.GONE);
                threeYearbduihao.setVisibility(View.GONE);
                allOneYearbduihao.setVisibility(View.GONE);
                break;
            case R.id.threeMonthb:
                funds.clear();
                tempList.clear();
                flag1 = 0;
                iv_top.setBackgroundResource(R.drawable.topjiantou);
                iv_down.setBackgroundResource(R.drawable.downjiantou);
                yaoyincangde.setVisibility(View.GONE);
                shaixuan.setVisibility(View.GONE);
                paixu.setText("近三月");

                listview.setVisibility(View.VISIBLE);
                // Order code "4" is the three-month return.
                orderType = "4";
                pageNum = 0;
                showRequest(fundtype, orderType, isDX);

                showProgressDialog("正在加载...");
                rizhangfubduihao.setVisibility(View.GONE);
                oneweekbduihao.setVisibility(View.GONE);
                onMonthbduihao.setVisibility(View.GONE);
                threeMonthbduihao.setVisibility(View.VISIBLE);
                sixMonthbduihao.setVisibility(View.GONE);
                onYearbduihao.setVisibility(View.GONE);
                jinOneYearbduihao.setVisibility(View.GONE);
                threeYearbduihao.setVisibility(View.GONE);
                allOneYearbduihao.setVisibility(View.GONE);
                break;
            case R.id.sixMonthb:
                funds.clear();
                tempList.clear();
                flag1 = 0;
                iv_top.setBackgroundResource(R.drawable.topjiantou);
                iv_down.setBackgroundResource(R.drawable.downjiantou);
                yaoyincangde.setVisibility(View.GONE);
                shaixuan.setVisibility(View.GONE);
                paixu.setText("近六月");

                listview.setVisibility(View.VISIBLE);
                // Order code "5" is the six-month return.
                orderType = "5";
                pageNum = 0;
                showRequest(fundtype, orderType, isDX);

                showProgressDialog("正在加载...");
                rizhangfubduihao.setVisibility(View.GONE);
                oneweekbduihao.setVisibility(View.GONE);
                onMonthbduihao.setVisibility(View.GONE);
                threeMonthbduihao.setVisibility(View.GONE);
                sixMonthbduihao.setVisibility(View.VISIBLE);
                onYearbduihao.setVisibility(View.GONE);
                jinOneYearbduihao.setVisibility(View.GONE);
                threeYearbduihao.setVisibility(View.GONE);
                allOneYearbduihao.setVisibility(View.GONE);
                break;
            case R.id.onYearb:
                funds.clear();
                tempList.clear();
                pageNum = 0;
                flag1 = 0;
                iv_top.setBackgroundResource(R.drawable.topjiantou);
                iv_down.setBackgroundResource(R.drawable.downjiantou);
                yaoyincangde.setVisibility(View.GONE);
                shaixuan.setVisibility(View.GONE);
                paixu.setText("近一年");

                listview.setVisibility(View.VISIBLE);
                // Order code "6" is the one-year return.
                orderType = "6";
                showRequest(fundtype, orderType, isDX);

                showProgressDialog("正在加载...");
                rizhangfubduihao.setVisibility(View.GONE);
                oneweekbduihao.setVisibility(View.GONE);
                onMonthbduihao.setVisibility(View.GONE);
                threeMonthbduihao.setVisibility(View.GONE);
                sixMonthbduihao.setVisibility(View.GONE);
                onYearbduihao.setVisibility(View.VISIBLE);
                jinOneYearbduihao.setVisibility(View.GONE);
                threeYearbduihao.setVisibility(View.GONE);
                allOneYearbduihao.setVisibility(View.GONE);
                break;
            case R.id.jinOneYearb:
                funds.clear();
                tempList.clear();
                pageNum = 0;
                flag1 = 0;
                iv_top.setBackgroundResource(R.drawable.topjiantou);
                iv_down.setBackgroundResource(R.drawable.downjiantou);
                yaoyincangde.setVisibility(View.GONE);
                shaixuan.setVisibility(View.GONE);
                paixu.setText("今年以来");
                listview.setVisibility(View.VISIBLE);
                // This id sends code "9", which the adapter shows as the return for this year so
                // far.
                orderType = "9";
                showRequest(fundtype, orderType, isDX);

                showProgressDialog("正在加载...");
                rizhangfubduihao.setVisibility(View.GONE);
                oneweekbduihao.setVisibility(View.GONE);
                onMonthbduihao.setVisibility(View.GONE);
                threeMonthbduihao.setVisibility(View.GONE);
                sixMonthbduihao.setVisibility(View.GONE);
                onYearbduihao.setVisibility(View.GONE);
                jinOneYearbduihao.setVisibility(View.VISIBLE);
                threeYearbduihao.setVisibility(View.GONE);
                allOneYearbduihao.setVisibility(View.GONE);
                break;
            case R.id.threeYearb:
                funds.clear();
                tempList.clear();
                pageNum = 0;
                flag1 = 0;
                iv_top.setBackgroundResource(R.drawable.topjiantou);
                iv_down.setBackgroundResource(R.drawable.downjiantou);
                yaoyincangde.setVisibility(View.GONE);
                shaixuan.setVisibility(View.GONE);
                paixu.setText("近三年");

                // Code "8" is the three-year return; no period option sends "7".
                orderType = "8";
                listview.setVisibility(View.VISIBLE);
                showRequest(fundtype, orderType, isDX);

                showProgressDialog("正在加载...");
                rizhangfubduihao.setVisibility(View.GONE);
                oneweekbduihao.setVisibility(View.GONE);
                onMonthbduihao.setVisibility(View.GONE);
                threeMonthbduihao.setVisibility(View.GONE);
                sixMonthbduihao.setVisibility(View.GONE);
                onYearbduihao.setVisibility(View.GONE);
                jinOneYearbduihao.setVisibility(View.GONE);
                threeYearbduihao.setVisibility(View.VISIBLE);
                allOneYearbduihao.setVisibility(View.GONE);
                break;
            case R.id.allOneYearb:
                funds.clear();
                tempList.clear();
                pageNum = 0;
                flag1 = 0;
                iv_top.setBackgroundResource(R.drawable.topjiantou);
                iv_down.setBackgroundResource(R.drawable.downjiantou);
                yaoyincangde.setVisibility(View.GONE);
                shaixuan.setVisibility(View.GONE);
                paixu.setText("成立以来");
                // Code "10" is the return since inception; orderTypes has no case for it, so a
                // later type switch keeps this header text.
                orderType = "10";
                listview.setVisibility(View.VISIBLE);
                showRequest(fundtype, orderType, isDX);

                showProgressDialog("正在加载...");
                rizhangfubduihao.setVisibility(View.GONE);
                oneweekbduihao.setVisibility(View.GONE);
                onMonthbduihao.setVisibility(View.GONE);
                threeMonthbduihao.setVisibility(View.GONE);
                sixMonthbduihao.setVisibility(View.GONE);
                onYearbduihao.setVisibility(View.GONE);
                jinOneYearbduihao.setVisibility(View.GONE);
                threeYearbduihao.setVisibility(View.GONE);
                allOneYearbduihao.setVisibility(View.VISIBLE);
                break;
            case R.id.yaoyincangde:
                // Tapping the overlay closes the panel and shows the list again, without changing
                // the sort or the loaded rows.
                yaoyincangde.setVisibility(View.GONE);
                shaixuan.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_top_layout_right_view:
                // Opens search and passes isCompetitor on unchanged.
                intent = new Intent(FundSuperMarket.this, SearchActivity.class);
                intent.putExtra("isCompetitor", isCompetitor);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveData(ApiType apiType, RequestParams requestParams, String response) {
        // A null response is treated as a network failure: a toast is shown and the progress
        // dialog and list loading indicators are closed.
        if (response == null) {
            showToast("网络不给力");
            disMissDialog();
            listview.onRefreshComplete();
            listview.onLoadMoreComplete();
            return;
        }
        if (apiType == ApiType.GET_SUPERMARKETNEW) {
            // The dialog and both list indicators are closed before parsing, so they close even if
            // parsing fails.
            disMissDialog();
            listview.onRefreshComplete();
            listview.onLoadMoreComplete();
            // An empty array adds nothing to funds. After a filter change funds was already
            // cleared, so the notify shows an empty list; after load-more the rows already loaded
            // stay.
            if (response.equals("[]")) {
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                return;
            }
            // Any exception while parsing or building the adapter is caught and dropped. If
            // parseArray throws, funds stays as it was, because addAll has not run.
            try {
                // XMLUtils.xmlReturn turns the response into the JSON array text that fastjson
                // parses below.
                String data = XMLUtils.xmlReturn(response, this);
                // Each page is appended, so with pageNum 2 the list holds pages 0, 1 and 2 in
                // request order.
                funds.addAll(JSON.parseArray(data, MySelectFund.class));
                if (commonAdapter == null) {
                    commonAdapter = new CommonAdapter<MySelectFund>(this, R.layout.supermarket_item, funds) {
                        @Override
                        protected void convert(ViewHolder holder, MySelectFund t, int position) {
                            // The rank is the position plus one, padded to two digits below ten:
                            // position 0 shows "01", 8 shows "09", and 9 shows "10".
                            int count = position + 1;
                            if (count >= 10) {
                                holder.setText(R.id.number, count + "");
                            } else {
                                holder.setText(R.id.number, "0" + count);
                            }
                            // IsDX is compared as a string; values other than "1" and "0" leave
                            // the badge with whatever it already held.
                            if (funds.get(position).IsDX.equals("1")) {
                                holder.setText(R.id.isDX, "售");
                                holder.setTextColor(R.id.isDX, getResources().getColor(R.color.white));
                                holder.setBackgroundColor(R.id.isDX, getResources().getColor(R.color.time));
                            } else if (funds.get(position).IsDX.equals("0")) {
                                holder.setText(R.id.isDX, "无");
                                holder.setTextColor(R.id.isDX, getResources().getColor(R.color.white));
                                holder.setBackgroundColor(R.id.isDX, getResources().getColor(R.color.wu));
                            }
                            // Even positions get the grey background and odd ones white, striping
                            // the rows.
                            if ((position % 2) == 0) {
                                holder.setBackgroundColor(R.id.back, getResources().getColor(R.color.itemGrey));
                            } else {
                                holder.setBackgroundColor(R.id.back, getResources().getColor(R.color.white));
                            }
                            holder.setText(R.id.super_fundname, funds.get(position).getFundName());
                            holder.setText(R.id.super_code, funds.get(position).getFundCode());
                            DecimalFormat  decimalFormat=new DecimalFormat("######0.00");


                            // fundtype and orderType are read each time a row is bound, so rows
                            // bound after a change use the new fields.
                            if (fundtype.equals("7")) {
                                holder.setText(R.id.super_rizhnagfu, funds.get(position).getLatestWeeklyYield());
                                holder.setText(R.id.super_jingzhi, funds.get(position).getUnitEquity());
                            } else {
                                // Only the listed codes set this text; any other code leaves the
                                // view's earlier text in place.
                                switch (orderType) {
                                    case "1":
                                        holder.setText(R.id.super_rizhnagfu, funds.get(position).getDayBenefit());
                                        break;
                                    case "2":
                                        holder.setText(R.id.super_rizhnagfu, funds.get(position).getOneWeekRedound());
                                        break;
                                    case "3":
                                        holder.setText(R.id.super_rizhnagfu, funds.get(position).getOneMonthRedound());
                                        break;
                                    case "4":
                                        holder.setText(R.id.super_rizhnagfu, funds.get(position).getThreeMonthRedound());
                                        break;
                                    case "5":
                                        holder.setText(R.id.super_rizhnagfu, funds.get(position).getSixMonthRedound());
                                        break;
                                    case "6":
                                        holder.setText(R.id.super_rizhnagfu, funds.get(position).getOneyearRedound());
                                        break;
                                    case "8":
                                        holder.setText(R.id.super_rizhnagfu, funds.get(position).getThreeYearRedound());
                                        break;
                                    case "9":
                                        holder.setText(R.id.super_rizhnagfu, funds.get(position).getThisYearRedound());
                                        break;
                                    case "10":
                                        holder.setText(R.id.super_rizhnagfu, funds.get(position).getUpToNowRedound());
                                        break;

                                }
                                holder.setText(R.id.super_jingzhi, funds.get(position).getUnitEquity());
                            }

                            // The text just set is read back from the view to fill placeholders
                            // and choose the colour.
                            TextView super_rizhangfu_text = holder.getView(R.id.super_rizhnagfu);

                            // A null or empty unit value shows "--" instead of a blank cell.
                            if(funds.get(position).getUnitEquity()==null||funds.get(position).getUnitEquity().equals("")){
                                holder.setText(R.id.super_jingzhi,"--");
                            }

                            if(super_rizhangfu_text.getText().toString().equals("")){
                                holder.setText(R.id.super_rizhnagfu,"--");
                            }

                            holder.setText(R.id.super_date, funds.get(position).getDealDate());
                            String rizhangfu = super_rizhangfu_text.getText().toString();
                            // Colour follows the displayed text: "0.00%" is grey, "-1.23%" is
                            // green because it contains a minus sign, and "2.15%" is red.
                            if (rizhangfu.contains("0.00")) {
                                holder.setTextColor(R.id.super_rizhnagfu, Color.parseColor("#878787"));
                            } else {
                                if (rizhangfu.contains("-")) {
                                    holder.setTextColor(R.id.super_rizhnagfu, getResources().getColor(R.color.green_text));
                                } else {
                                    holder.setTextColor(R.id.super_rizhnagfu, getResources().getColor(R.color.red_text));
                                }
                            }

                        }
                    };
                    listview.setAdapter(commonAdapter);
                } else {
                    commonAdapter.notifyDataSetChanged();
                }
                // The listeners are set again on every non-empty reply, each replacing the
                // previous one. Load-more moves to the next page with the current type, period and
                // filter.
                listview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        pageNum++;
                        showRequest(fundtype, orderType, isDX);
                    }
                });
                // Replaces the listener from ListViewResh; this one restarts at page 0 and clears
                // the rows first.
                listview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        pageNum = 0;
                        funds.clear();
                        showRequest(fundtype, orderType, isDX);
                    }
                });

                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                        // 列表项从位置1开始
                                                        if (position > 0) {

                                                            // The list position is offset by one, so position 1
                                                            // opens funds.get(0).
                                                            MySelectFund fund = funds.get(position - 1);
                                                            Intent intent = new Intent(FundSuperMarket.this, PublicFundActivity.class);
                                                            // Name and code are trimmed before being passed; a
                                                            // null name or code would throw here.
                                                            intent.putExtra("fundName", fund.getFundName().trim());
                                                            intent.putExtra("fundCode", fund.getFundCode().trim());
                                                            intent.putExtra("isCompetitor",isCompetitor);
                                                            startActivity(intent);
                                                        }
                                                    }

                                                }

                );

            } catch (Exception e) {
            }
        }
    }

    /**
     * Ends any running refresh and installs a refresh listener for use before data arrives. Unlike
     * the later listener from onReceiveData, it requests pageNum 1.
     */
    private void ListViewResh() {
        listview.onRefreshComplete();
        listview.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                funds.clear();
                pageNum = 1;
                showRequest(fundtype, orderType, isDX);
            }
        });
    }

    /**
     * 获取listview的动画效果
     */
    private LayoutAnimationController getListAnim() {
        // Combined animation with a shared interpolator: a fade to half opacity over 100 ms and a
        // slide down from one own height above over 300 ms.
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 0.5f);
        animation.setDuration(100);
        set.addAnimation(animation);
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f
        );
        animation.setDuration(300);
        set.addAnimation(animation);
        // The 0.2 delay is a fraction of the 300 ms set duration, so each child of the panel
        // starts about 60 ms after the one before it.
        return new LayoutAnimationController(set, 0.2f);
    }

}
