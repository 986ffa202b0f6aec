/*
 * Shows the detail page of one private fund whose code arrives in the "fundCode" intent extra. It
 * fires API requests through execApi and fills the header, basic-info rows, ratio tables and a
 * four-line return chart from the replies handled in onReceiveData. The chart data comes in a
 * chain: the basic-info reply asks for the strategy curve, that reply asks for the whole-market
 * curve, and that one asks for the fund curve. The three JSON strings are cached in fields, so the
 * time-range labels can redraw the chart without new requests. The buy button runs login, identity
 * and risk checks, then the open-date reply, then dealBuy, before it opens PrivateBuyFlowActivity.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.donkingliang.labels.LabelsView;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.beans.privateplacement.FundBasicInfoBean;
import com.telratro.myfund.beans.privateplacement.FundHeaderBean;
import com.telratro.myfund.beans.privateplacement.FundLineValueBean;
import com.telratro.myfund.myfund.Account_opening.BindingAccountActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.FundSelectActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.RiskMatchingUtils;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.ReboundScrollView;
import com.telratro.myfund.view.linechart.MyLineChart;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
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
 * Implements OnDataReceivedListener2 so that execApi calls given this activity as listener deliver
 * their replies to onReceiveData, which branches on the ApiType.
 */
public class PrivateFundActivity extends BaseActivity implements OnDataReceivedListener.OnDataReceivedListener2{

    @BindView(R.id.iv_mainactivity_top_left)
    ImageView ivMainactivityTopLeft;
    @BindView(R.id.ll_top_layout_left_view)
    LinearLayout llTopLayoutLeftView;
    @BindView(R.id.tv_mainactivity_top_center)
    TextView tvMainactivityTopCenter;
    @BindView(R.id.iv_mainactivity_top_center_img)
    ImageView ivMainactivityTopCenterImg;
    @BindView(R.id.top_layout_center_view)
    LinearLayout topLayoutCenterView;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_text_of_right)
    TextView tvTextOfRight;
    @BindView(R.id.tv_text_main_publish)
    Button tvTextMainPublish;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.et_main_search)
    EditText etMainSearch;
    @BindView(R.id.layout_title_search)
    LinearLayout layoutTitleSearch;
    @BindView(R.id.iv_mainactivity_top_right)
    ImageView ivMainactivityTopRight;
    @BindView(R.id.ll_top_layout_right_view)
    LinearLayout llTopLayoutRightView;
    @BindView(R.id.ll_main_top_layout)
    RelativeLayout llMainTopLayout;
    /**
     * Notice banner; it only becomes visible when getH5Config finds a notice entry keyed by this
     * fund's code.
     */
    @BindView(R.id.fundsingle_activity_linear_layout_notify_private_old)
    LinearLayout fundsingle_activity_linear_layout_notify_private_old;
    @BindView(R.id.fundsingle_activity_text_notify_private_old)
    TextView fundsingle_activity_text_notify_private_old;
    @BindView(R.id.headerFundName)
    TextView headerFundName;
    @BindView(R.id.headerWarnImg)
    ImageView headerWarnImg;
    @BindView(R.id.suriveState)
    TextView suriveState;
    @BindView(R.id.accrece_Yield)
    TextView accreceYield;
    @BindView(R.id.year_Yield)
    TextView yearYield;
    @BindView(R.id.year_rank)
    TextView yearRank;
    @BindView(R.id.newest_netValue)
    TextView newestNetValue;
    /**
     * Header net-value block; tapping it opens PPlaceNetValueActivity for this fund.
     */
    @BindView(R.id.HeaderNetValue)
    LinearLayout HeaderNetValue;
    /**
     * The kumar, sharpe and sortino rows use suffixes 1 to 7 for this year, one month, three
     * months, six months, one year, three years and since establishment, in the order they are
     * filled from the GetIntervalYieldTwoModelList reply.
     */
    @BindView(R.id.kumar_ratio1)
    TextView kumarRatio1;
    @BindView(R.id.kumar_ratio2)
    TextView kumarRatio2;
    @BindView(R.id.kumar_ratio3)
    TextView kumarRatio3;
    @BindView(R.id.kumar_ratio4)
    TextView kumarRatio4;
    @BindView(R.id.kumar_ratio5)
    TextView kumarRatio5;
    @BindView(R.id.kumar_ratio6)
    TextView kumarRatio6;
    @BindView(R.id.kumar_ratio7)
    TextView kumarRatio7;
    @BindView(R.id.sharpe_ratio1)
    TextView sharpeRatio1;
    @BindView(R.id.sharpe_ratio2)
    TextView sharpeRatio2;
    @BindView(R.id.sharpe_ratio3)
    TextView sharpeRatio3;
    @BindView(R.id.sharpe_ratio4)
    TextView sharpeRatio4;
    @BindView(R.id.sharpe_ratio5)
    TextView sharpeRatio5;
    @BindView(R.id.sharpe_ratio6)
    TextView sharpeRatio6;
    @BindView(R.id.sharpe_ratio7)
    TextView sharpeRatio7;
    @BindView(R.id.sortino_ratio1)
    TextView sortinoRatio1;
    @BindView(R.id.sortino_ratio2)
    TextView sortinoRatio2;
    @BindView(R.id.sortino_ratio3)
    TextView sortinoRatio3;
    @BindView(R.id.sortino_ratio4)
    TextView sortinoRatio4;
    @BindView(R.id.sortino_ratio5)
    TextView sortinoRatio5;
    @BindView(R.id.sortino_ratio6)
    TextView sortinoRatio6;
    @BindView(R.id.sortino_ratio7)
    TextView sortinoRatio7;
    @BindView(R.id.structrol_style)
    TextView structrolStyle;
    @BindView(R.id.fundType)
    TextView fundType;
    @BindView(R.id.netUpdateFrequency)
    TextView netUpdateFrequency;
    @BindView(R.id.subscriptionStartPoint)
    TextView subscriptionStartPoint;
    @BindView(R.id.addicationalStartPoint)
    TextView addicationalStartPoint;

    @BindView(R.id.establishDate)
    TextView establishDate;
    /**
     * blueLine1 and blueLine2 underline the manager tab and the company tab; exactly one is
     * visible at a time.
     */
    @BindView(R.id.blueLine1)
    View blueLine1;
    @BindView(R.id.blueLine2)
    View blueLine2;
    @BindView(R.id.fundManagerTxt)
    TextView fundManagerTxt;
    @BindView(R.id.fundCompanyTxt)
    TextView fundCompanyTxt;
    /**
     * Pager holding the manager fragment at position 0 and the company fragment at position 1.
     */
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.fundManager)
    TextView fundManager;
    @BindView(R.id.investManager)
    TextView investManager;
    @BindView(R.id.basicinfo_fundManager)
    TextView basicinfoFundManager;
    @BindView(R.id.titleFundManager)
    LinearLayout titleFundManager;
    @BindView(R.id.fundTrustee)
    TextView fundTrustee;
    @BindView(R.id.manageRate)
    TextView manageRate;
    @BindView(R.id.redemptionRate)
    TextView redemptionRate;
    @BindView(R.id.subscriptionRate)
    TextView subscriptionRate;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.closedPeriod)
    TextView closedPeriod;
    @BindView(R.id.openPeriod)
    TextView openPeriod;
    @BindView(R.id.recordNum)
    TextView recordNum;
    /**
     * Return chart redrawn by addLine; touch is disabled in initViews.
     */
    @BindView(R.id.mMyLineChart)
    MyLineChart mMyLineChart;
    /**
     * Time-range labels whose positions 0 to 5 match the type cases in dealWithTime.
     */
    @BindView(R.id.mLineLableView)
    LabelsView mLineLableView;
    @BindView(R.id.titleFundCompany)
    LinearLayout titleFundCompany;
    @BindView(R.id.fundName)
    TextView fundName;
    @BindView(R.id.investStrategy)
    TextView investStrategy;
    @BindView(R.id.fundstatus)
    TextView fundstatus;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.yuyue)
    TextView yuyue;
    /**
     * The text of this view also holds the favourite state: "加自选" means a tap adds the fund, and
     * any other text means a tap deletes it.
     */
    @BindView(R.id.myfund)
    TextView myfund;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.comfirm)
    TextView comfirm;
    @BindView(R.id.warnImg)
    ImageView warnImg;
    /**
     * Consultation overlay shown by the yuyue button and hidden by cancel or comfirm.
     */
    @BindView(R.id.dialog_consultation)
    RelativeLayout dialogConsultation;
    @BindView(R.id.broker)
    TextView broker;
    @BindView(R.id.scroll)
    ReboundScrollView scroll;
    @BindView(R.id.subscriptionNotice)
    LinearLayout subscriptionNotice;
    @BindView(R.id.biaoti)
    LinearLayout biaoti;
    /**
     * Last trade-search result list parsed from a GET_DEALSEARCHONETHREE reply.
     */
    private List<DealSearchResult> list;
    /**
     * First trade-search result; dealBuy and showWarningDialog read the fund code, type, status,
     * tano, share class, limits and risk level for the buy flow from it. It is created up front,
     * so it is non-null before any search reply arrives.
     */
    private DealSearchResult res = new DealSearchResult();
    /**
     * Fund name from the intent extra, sent as FundName when the fund is added to or removed from
     * favourites.
     */
    private String titleFundName;
    /**
     * Four-character year prefix of the first fund curve point, written by dealWithTime.
     */
    private String substring;
    /**
     * Last code from a GETSMFUNDCENTER reply.
     */
    private int returnResult;

    @Override
    protected void setContentView() {
        // ButterKnife.bind has to come after the layout is set, because it looks the annotated
        // views up in the inflated layout.
        setContentView(R.layout.activity_fund);
        ButterKnife.bind(this);
        // Publishes this activity through the static instance field so other classes can reach the
        // live page.
        instance = this;
    }

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            // Read before the requests and before initViewPager, because both need the code.
            fundCode = getIntent().getStringExtra("fundCode");
            titleFundName = getIntent().getStringExtra("fundName");
            // Logs the fundName TextView field, not the titleFundName extra.
            Log.i(TAG, "initViews: fundcode" + fundCode + "fundName" + fundName);
            setTitle("基金详情");
            showProgressDialog();
            // One params object serves the three requests below, because each needs only the fund
            // code.
            RequestParams requestParams = new RequestParams(this);
            requestParams.put("fundcode", fundCode);
            execApi(ApiType.SimuBasisInfo, requestParams, this);
            execApi(ApiType.SimuFundInfo, requestParams, this);
            // The reply fills the sharpe, sortino and kumar rows.
            execApi(ApiType.GetIntervalYieldTwoModelList, requestParams, this);

            //自选
            RequestParams requestParams2 = new RequestParams(this);
            requestParams2.put("Mobile", App.getContext().getMobile());
            requestParams2.put("fundcode", fundCode);
            requestParams2.put("custno", App.getContext().getCustno());
            execApi(ApiType.GetSMFundOptiona, requestParams2);

            // Built here, after fundCode is known, because both fragments get the code in their
            // argument bundle.
            initViewPager();
            // Selects label 0, which matches the initial timeType of 0, so the first chart covers
            // the full range.
            initLinelable();
        }
        // The chart only displays values; it does not react to gestures.
        mMyLineChart.setTouchEnabled(false);//禁止触摸
        titleFundCompany.setOnClickListener(this);
        titleFundManager.setOnClickListener(this);
        HeaderNetValue.setOnClickListener(this);

        warnImg.setOnClickListener(this);

        buy.setOnClickListener(this);
        yuyue.setOnClickListener(this);
        myfund.setOnClickListener(this);
        headerWarnImg.setOnClickListener(this);
        cancel.setOnClickListener(this);
        comfirm.setOnClickListener(this);
        // Runs on a worker thread and posts back to the UI thread only if a notice for this fund
        // exists.
        getH5Config();
    }

    /**
     * Looks for a private-fund notice for this fund in the H5 configuration. The configuration is
     * a JSON array; the entry titled "私募公告" carries a ConfigUrl string that is itself JSON, keyed
     * by fund code. When a key equals fundCode, the banner is shown in red for dividend-style
     * titles or blue otherwise, and a tap opens its "路径" URL in WebActivity. A config that fails
     * to parse becomes an empty array, so nothing is shown.
     */
    private void getH5Config() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String h5config_tag = App.getContext().getH5config();
                // Falls back to the copy stored in the "Setting" preferences when the in-memory
                // value is blank.
                if (StringUtils.isTrimEmpty(h5config_tag)) {
                    h5config_tag = getSharedPreferences("Setting", MODE_PRIVATE).getString("h5config", "");
                }
                com.alibaba.fastjson.JSONArray json = null;
                try {
                    //防止后台配置信息出错
                    json = com.alibaba.fastjson.JSONArray.parseArray(h5config_tag);
                } catch (com.alibaba.fastjson.JSONException e) {
                    json = new com.alibaba.fastjson.JSONArray();
                }
                // Also covers the parser returning null instead of throwing, which leaves json
                // null.
                if (json != null) {
                    for (int i = 0; i < json.size(); i++) {
                        try {
                            // A malformed entry throws inside this try block and is skipped by the
                            // empty catch, so the loop moves on to the next entry.
                            final com.alibaba.fastjson.JSONObject jsonObject = json.getJSONObject(i);
                            String title = jsonObject.getString("Title");
                            if (!StringUtils.isTrimEmpty(title)) {
                                if (title.equals("私募公告")) {
                                    // ConfigUrl holds a JSON object as a string, so it is parsed
                                    // again to reach the per-fund keys.
                                    final com.alibaba.fastjson.JSONObject pathToPicJson = JSON.parseObject(jsonObject.getString("ConfigUrl"));
                                    Iterator<String> keys = pathToPicJson.keySet().iterator();
                                    while (keys.hasNext()) {//遍历内层Json，拿到特定的值
                                        final String key = keys.next();
                                        // A null fundCode never equals a key, so no banner is
                                        // shown in that case.
                                        if (key.equals(fundCode)) {
                                            // View changes must run on the main thread, and this
                                            // code runs on the worker thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    fundsingle_activity_linear_layout_notify_private_old.setVisibility(View.VISIBLE);
                                                    // This inner json hides the outer array. Its "标题"
                                                    // field picks the colours and its "路径" field is the
                                                    // tap target.
                                                    final com.alibaba.fastjson.JSONObject json = pathToPicJson.getJSONObject(key);
                                                    if (json.getString("标题").contains("分红") || json.getString("标题").contains("收益分配") || json.getString("标题").contains("分红公告")) {
                                                        fundsingle_activity_linear_layout_notify_private_old.setBackgroundColor(Color.parseColor("#FFFEEEEE"));
                                                        fundsingle_activity_text_notify_private_old.setTextColor(Color.parseColor("#FFD81313"));
                                                        Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_gonggao_red);
                                                        // setCompoundDrawables draws the drawable inside its
                                                        // current bounds, so the bounds are set to its
                                                        // minimum size first; otherwise the icon would have
                                                        // no size.
                                                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                                                        fundsingle_activity_text_notify_private_old.setCompoundDrawables(drawableLeft, null, null, null);
                                                    } else {
                                                        fundsingle_activity_linear_layout_notify_private_old.setBackgroundColor(Color.parseColor("#FFE4F2FF"));
                                                        fundsingle_activity_text_notify_private_old.setTextColor(Color.parseColor("#FF0071DA"));
                                                        Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_gonggao_blue);
                                                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                                                        fundsingle_activity_text_notify_private_old.setCompoundDrawables(drawableLeft, null, null, null);
                                                    }
                                                    // The "路径" value is read when the banner is tapped,
                                                    // not when it is shown.
                                                    fundsingle_activity_linear_layout_notify_private_old.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // A blank path shows a toast instead of opening a
                                                            // page.
                                                            String iconUrl = json.getString("路径");
                                                            if (!StringUtils.isTrimEmpty(iconUrl)) {
                                                                Intent intent = new Intent(PrivateFundActivity.this, WebActivity.class);
                                                                // The same URL is passed as the page, the image, the
                                                                // share link and the "picturess" extra.
                                                                intent.putExtra("Url", iconUrl);
                                                                intent.putExtra("Detail", "");
                                                                intent.putExtra("Image", iconUrl);
                                                                intent.putExtra("ShareURL", iconUrl);
                                                                intent.putExtra("title", "公告");
                                                                intent.putExtra("picturess", iconUrl);
                                                                startActivity(intent);
                                                            } else {
                                                                showToast("图片缺失,请稍后再试.");
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                            // Leaves run() as a whole, so only the first matching
                                            // notice is used and later config entries are not
                                            // scanned.
                                            return;
                                        }
                                    }
                                    //没有找到此基金
                                }
                            }
                        } catch (com.alibaba.fastjson.JSONException e) {
                        }
                    }
                }
            }
        }.start();

    }

    /**
     * Sends the text through SameRequest.sendEmail, together with the logged-in user's mobile
     * number and deposit account name taken from App.
     */
    private void sendMessageToService(String message) {
        SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), message);
    }

    /**
     * Sets up the six range labels. A click on a different label stores its position in timeType,
     * clears the cached chart data and rebuilds the chart from the JSON strings cached by
     * onReceiveData.
     */
    private void initLinelable() {
        ArrayList<String> mLinelist = new ArrayList<>();
        mLinelist.add("成立以来");
        mLinelist.add("近1月");
        mLinelist.add("近3月");
        mLinelist.add("近6月");
        mLinelist.add("近1年");
        mLinelist.add("今年以来");
        mLineLableView.setLabels(mLinelist);
        mLineLableView.setSelects(0);
        mLineLableView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
                // Selection is set by hand so the clicked label is highlighted even when its
                // position is unchanged.
                mLineLableView.setSelects(position);
                Log.e("当前是", "onLabelClick: " + position);
                // A click on the label already selected does nothing, which avoids redrawing the
                // same range.
                if (timeType != position) {
                    timeType = position;
                    Log.e("当前是2", "onLabelClick: " + timeType);
                    // addLine appends new sets to dataSets on every call, so without this clear
                    // each range change would stack another four lines on the chart.
                    dataSets.clear();
                    mAllMarketPointValues.clear();
                    mHushenPointValues.clear();
                    mFundPointValues.clear();
                    mSameStrategyPointValues.clear();
                    // Reuses the cached replies; no request is made for a range change.
                    dealWithData(fundJson, strageyJson, allmarketJson);
                }
            }
        });
    }

    /**
     * Fills the pager with the manager and company fragments, which share one bundle holding
     * fundCode. Swipes keep the tab underline and text colours in step with the page shown.
     */
    private void initViewPager() {
        mfragmentList = new ArrayList<Fragment>();
        FundDetailManagerFragment mFundManagerFragment = new FundDetailManagerFragment();
        FundDetailCompanyFragment mFundCompanyFragment = new FundDetailCompanyFragment();
        mfragmentList.add(mFundManagerFragment);
        mfragmentList.add(mFundCompanyFragment);
        Bundle bundle = new Bundle();
        bundle.putString("fundCode", fundCode);
        mFundManagerFragment.setArguments(bundle);
        mFundCompanyFragment.setArguments(bundle);
        // The adapter uses the activity's support FragmentManager, so the fragments follow this
        // activity's lifecycle.
        mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipe changes repeat the same colour and underline changes that onViewClick
                // makes when a tab title is tapped; both places must be kept in step.
                switch (i) {
                    case 0:
                        blueLine1.setVisibility(View.VISIBLE);
                        blueLine2.setVisibility(View.GONE);
                        fundManagerTxt.setTextColor(getResources().getColor(R.color.blueLine));
                        fundCompanyTxt.setTextColor(getResources().getColor(R.color.text_black));
                        break;
                    case 1:
                        blueLine1.setVisibility(View.GONE);
                        blueLine2.setVisibility(View.VISIBLE);
                        fundManagerTxt.setTextColor(getResources().getColor(R.color.text_black));
                        fundCompanyTxt.setTextColor(getResources().getColor(R.color.blueLine));
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.yuyue:
                DialogY();
                break;
            case R.id.cancel:
                dialogConsultation.setVisibility(View.GONE);
                break;
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // no call permission is needed.
            case R.id.comfirm:
                dialogConsultation.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:400-555-0100"));
                startActivity(intent);
                break;
            case R.id.titleFundManager:
                // Changing the page also fires onPageSelected, which applies the same styling that
                // the next lines set directly.
                mViewPager.setCurrentItem(0);
                blueLine1.setVisibility(View.VISIBLE);
                blueLine2.setVisibility(View.GONE);
                fundManagerTxt.setTextColor(getResources().getColor(R.color.blueLine));
                fundCompanyTxt.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case R.id.titleFundCompany:
                mViewPager.setCurrentItem(1);
                blueLine1.setVisibility(View.GONE);
                blueLine2.setVisibility(View.VISIBLE);
                fundManagerTxt.setTextColor(getResources().getColor(R.color.text_black));
                fundCompanyTxt.setTextColor(getResources().getColor(R.color.blueLine));
                break;
            case R.id.HeaderNetValue:
                Intent intent1 = new Intent(this, PPlaceNetValueActivity.class);
                intent1.putExtra("fundCode", fundCode);
                startActivity(intent1);
                break;
            case R.id.warnImg:
                break;
            // Buy path: no sessionid in preferences leads to login; an ID card equal to the fixed
            // value leads to account binding; an empty risk level leads to the risk test;
            // otherwise the online-purchase check request is sent. A null risk level skips the
            // test prompt.
            case R.id.buy:
                SharedPreferences sp = getSharedPreferences("Setting", MODE_PRIVATE);
                String sessionid = sp.getString("sessionid", "");
                if (sessionid.isEmpty()) {
                    //未登录
                    Intent intent3 = new Intent(this, LoginActivity.class);
                    startActivity(intent3);
                } else {
                    // Compares the stored ID card with a fixed placeholder value, and in that case
                    // sends the user to real-name binding instead of buying.
                    if (App.getContext().getIdCard() != null && App.getContext().getIdCard().equals("123456")) {
                        Intent intent0 = new Intent(this, BindingAccountActivity.class);
                        intent0.putExtra("sj", "true");
                        intent0.putExtra("Phone", App.getContext().getMobile());
                        intent0.putExtra("name", "实名认证");
                        startActivity(intent0);
                    } else if (App.getContext().getRisklevel() != null && App.getContext().getRisklevel().equals("")) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setMessage("\n您还没有进行风险承受能力测评，请先进行测评吧。\n");
                        builder.setTitle("尊敬的投资者");
                        // The positive button is labelled cancel and only closes the dialog; the
                        // negative button starts the risk test.
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.setNegativeButton("前往测评", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent02 = new Intent(PrivateFundActivity.this, PersonalRiskTestFirstActivity.class);
                                intent02.putExtra("name", "");
                                startActivity(intent02);
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else if (fundBasicInfoBeen != null && !fundBasicInfoBeen.isEmpty()) {
                        //获取是否支持线上购买
                        RequestParams params = new RequestParams(this.getApplicationContext());
                        // Uses the trade code from the basic info, not the page's fundCode.
                        params.put("fundcode", fundBasicInfoBeen.get(0).getTrade_code());
                        // The reply is handled in the getSiMuOpenDate1 branch of onReceiveData.
                        execApi(ApiType.getSiMuOpenDate1, params, this);
                        showProgressDialog();
                    }
                }
                break;
            case R.id.headerWarnImg:
                Toast.makeText(this, "基金净值仅供参考", Toast.LENGTH_SHORT).show();
                break;
            case R.id.myfund:
                // This checks App's session id for null, while the buy path checks the preferences
                // copy for emptiness, so the two buttons can judge login differently.
                if (App.getContext().getSessionid() != null) {
                    RequestParams params = new RequestParams(this);
                    params.put("UserName", App.getContext().getMobile());
                    params.put("custno", App.getContext().getCustno());
                    params.put("FundCode", fundCode);
                    params.put("FundName", titleFundName);

                    String trim = myfund.getText().toString().trim();
                    // The button's current text decides whether an add or a delete request is
                    // sent.
                    if (trim.equals("加自选")) {
                        execApi(ApiType.AddSMMyFundCenter, params);
                    } else {
                        execApi(ApiType.DeleteSMMyFundCenter, params);
                    }
                } else {
                    Intent intent3 = new Intent(this, LoginActivity.class);
                    startActivity(intent3);
                }
                break;
        }
    }

    /**
     * Runs the online-purchase check directly with OkHttp, with the same handling as the
     * getSiMuOpenDate1 branch of onReceiveData. The callback runs on an OkHttp thread, so the body
     * is read there and all dialogs and view work are posted to the UI thread. A network failure
     * only closes the progress dialog.
     */
    private void getSimuOpenDate() {
        final Map<String, String> map = new HashMap<>();
        map.put("fundcode", fundBasicInfoBeen.get(0).getTrade_code());
        OkHttp3Util.doGet2(Url_8484.getSiMuOpenDate1, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, and it is read here off the main thread.
                String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (json == null || json.equals("")) {
                            return;
                        }
                        String xml = "";
                        try {
                            xml = XMLUtils.xmlReturn(json, PrivateFundActivity.this);
                            JSONArray jsonArray = new JSONArray(xml);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject ob = jsonArray.getJSONObject(i);
                                // With several entries, result keeps the last one's ReturnResult.
                                result = ob.getString("ReturnResult");
                                Log.e("获取私募开放日", result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // "不支持" means online purchase is unavailable and only an info dialog is
                        // shown; any other answer goes on to the account check.
                        if (result.equals("不支持")) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(PrivateFundActivity.this);
                            builder.setMessage("");
                            builder.setTitle("此产品暂不支持线上购买，可点击‘预约咨询’按钮进行咨询");
                            builder.setPositiveButton("确定",
                                    new android.content.DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        } else {
                            // The same fixed ID-card value as in onViewClick leads to the
                            // bank-card binding prompt instead of dealBuy.
                            if (App.getContext().getIdCard().equals("123456")) {
                                CustomDialog.Builder builder = new CustomDialog.Builder(PrivateFundActivity.this);
                                builder.setMessage("请先绑定银行卡，再继续操作。\n");
                                builder.setTitle("");
                                builder.setPositiveButton("绑卡", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Sets FundSelectActivity's static sm flag before it opens
                                        // binding.
                                        FundSelectActivity.sm = "false";
                                        Intent intent = new Intent(PrivateFundActivity.this, BindingAccountActivity.class);
                                        intent.putExtra("sj", "true");
                                        intent.putExtra("Phone", App.getContext().getMobile());
                                        intent.putExtra("name", "实名认证");
                                        startActivity(intent);
                                    }
                                });

                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();

                            } else {
                                dealBuy();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Chart line sets shared across addLine calls; only label changes clear them.
     */
    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    /**
     * These point lists are cleared on label change; addLine builds its own local lists with the
     * same names.
     */
    private List<Entry> mFundPointValues = new ArrayList<>();
    private List<Entry> mHushenPointValues = new ArrayList<>();
    private List<Entry> mSameStrategyPointValues = new ArrayList<Entry>();
    private List<Entry> mAllMarketPointValues = new ArrayList<>();
    /**
     * Index of the selected range label, 0 to 5, passed to dealWithTime as the type.
     */
    private int timeType = 0;

    /**
     * Rebuilds the four chart lines. It pairs fund points with strategy points that have the same
     * end date, and takes the whole-market point at the strategy point's index. After reversal,
     * index 0 is treated as the newest point. dealWithTime picks the oldest index kept. Every
     * series is then expressed as percent change against that oldest kept point and laid out
     * oldest to newest.
     */
    private void dealWithData(String fundData, String strategyData, String allData) {

        List<FundLineValueBean> newList1 = new ArrayList<>();//本基金
        List<FundLineValueBean> newList2 = new ArrayList<>();//同策略
        List<FundLineValueBean> newList3 = new ArrayList<>();//全市场

        // The three cached strings are parsed again on every call, so fundList, strageyList and
        // allmarketList always match the latest cached replies.
        fundList = com.alibaba.fastjson.JSON.parseArray(fundData, FundLineValueBean.class);
        strageyList = com.alibaba.fastjson.JSON.parseArray(strategyData, FundLineValueBean.class);
        allmarketList = com.alibaba.fastjson.JSON.parseArray(allData, FundLineValueBean.class);

        if (fundList != null) {
            Log.e("长度是", "dealWithData: " + fundList.size());
            Log.e("长度是", "dealWithData: " + strageyList.size());
            Log.e("长度是", "dealWithData: " + allmarketList.size());
            for (int i = 0; i < fundList.size(); i++) {
                String dateString3 = fundList.get(i).getEnd_date();
                // The pairing is by exact end-date string; fund points with no matching strategy
                // date are dropped from all three series.
                for (int j = 0; j < strageyList.size(); j++) {
                    if (dateString3.equals(strageyList.get(j).getEnd_date())) {
                        newList1.add(fundList.get(i));
                        newList2.add(strageyList.get(j));
                        // Reads the whole-market list at index j, so that list must be
                        // index-aligned with the strategy list.
                        newList3.add(allmarketList.get(j));
                    }
                }
            }
        }

        //反向数据集
        Collections.reverse(newList1);
        Collections.reverse(newList2);
        Collections.reverse(newList3);

        Calendar calendar = Calendar.getInstance();

        // When no dates line up, addLine is not called and the chart keeps whatever data it held.
        if (newList1.size() > 0) {
            // inDex is the highest index kept, so points 0 to inDex are drawn.
            inDex = dealWithTime(newList1.get(0).getEnd_date(), newList1, timeType);//计算第一条截断的数据
            Log.e("当前时间：", "dealWithData: " + inDex);
            Log.e("当前时间：", "dealWithData: " + newList1.get(0).getEnd_date());
            float rate_net1 = 0f;
            float rate_net11 = 0f;//本基金数据
            float rate_net2 = 0f;
            float rate_net22 = 0f;//沪深300数据
            float rate_net3 = 0f;
            float rate_net33 = 0f;//同策略数据
            float rate_net4 = 0f;
            float rate_net44 = 0f;//全市场数据
            //新组装数据
            float[] rateResult1 = new float[inDex + 1];//收益率1数组
            String[] dateResultString = new String[inDex + 1];//时间格式数组
            for (int i = 0; i < inDex + 1; i++) {
                // "--" counts as 0. A base of 0 makes getRate return -100 for every point of that
                // line.
                if (!newList1.get(i).getYield_of_simaliar_since_established().equals("--")) {
                    rate_net11 = Float.parseFloat(newList1.get(i).getYield_of_simaliar_since_established());
                } else if (newList1.get(i).getYield_of_simaliar_since_established().equals("--")) {
                    rate_net11 = 0.0f;
                }
                // The base is the oldest kept point, inDex; it is the same on every pass of the
                // loop.
                if (!newList1.get(inDex).getYield_of_simaliar_since_established().equals("--")) {
                    rate_net1 = Float.parseFloat(newList1.get(inDex).getYield_of_simaliar_since_established());
                } else if (newList1.get(inDex).getYield_of_simaliar_since_established().equals("--")) {
                    rate_net1 = 0.0f;
                }
                // For example, a point of 1.50 against a base of 1.20 gives 1.25, so 25.0 is
                // plotted.
                rateResult1[inDex - i] = getRate(rate_net11, rate_net1);
                // Keeps only the date part before the first space as the x-axis label.
                String s1[] = newList1.get(i).getEnd_date().split(" ");
                if (s1[0] != null) {
                    dateResultString[inDex - i] = s1[0];
                }

            }
            // Although labelled for the index line, this series comes from the fund list's own
            // since-establishment field, while the fund line above uses the
            // similar-since-established field.
            float[] rateResult2 = new float[inDex + 1];//收益率2数组-沪深300
            String[] dateResultString2 = new String[inDex + 1];//时间格式数组
            for (int i = 0; i < inDex + 1; i++) {
                if (!newList1.get(i).getYield_of_since_establish_date().equals("--")) {
                    rate_net22 = Float.parseFloat(newList1.get(i).getYield_of_since_establish_date());
                } else if (newList1.get(i).getYield_of_since_establish_date().equals("--")) {
                    rate_net22 = 0.0f;
                }
                if (!newList1.get(inDex).getYield_of_since_establish_date().equals("--")) {
                    rate_net2 = Float.parseFloat(newList1.get(inDex).getYield_of_since_establish_date());
                } else if (newList1.get(inDex).getYield_of_since_establish_date().equals("--")) {
                    rate_net2 = 0.0f;
                }
                rateResult2[inDex - i] = getRate(rate_net22, rate_net2);
                String s1[] = newList1.get(i).getEnd_date().split(" ");
                if (s1[0] != null) {
                    dateResultString2[inDex - i] = s1[0];
                }
            }
            // The strategy series uses the strategy points paired with the fund dates.
            float[] rateResult3 = new float[inDex + 1];//收益率3数组
            String[] dateResultString3 = new String[inDex + 1];//时间格式数组
            for (int i = 0; i < inDex + 1; i++) {
                if (!newList2.get(i).getYield_of_since_establish_date().equals("--")) {
                    rate_net33 = Float.parseFloat(newList2.get(i).getYield_of_since_establish_date());
                } else if (newList2.get(i).getYield_of_since_establish_date().equals("--")) {
                    rate_net33 = 0.0f;
                }
                if (!newList2.get(inDex).getYield_of_since_establish_date().equals("--")) {
                    rate_net3 = Float.parseFloat(newList2.get(inDex).getYield_of_since_establish_date());
                } else if (newList2.get(inDex).getYield_of_since_establish_date().equals("--")) {
                    rate_net3 = 0.0f;
                }
                rateResult3[inDex - i] = getRate(rate_net33, rate_net3);
                String s1[] = newList2.get(i).getEnd_date().split(" ");
                if (s1[0] != null) {
                    dateResultString3[inDex - i] = s1[0];
                }
            }
            // The whole-market series uses the market points taken at the paired strategy indices.
            float[] rateResult4 = new float[inDex + 1];//收益率4数组
            String[] dateResultString4 = new String[inDex + 1];//时间格式数组
            for (int i = 0; i < inDex + 1; i++) {
                if (!newList3.get(i).getYield_of_since_establish_date().equals("--")) {
                    rate_net44 = Float.parseFloat(newList3.get(i).getYield_of_since_establish_date());
                } else if (newList3.get(i).getYield_of_since_establish_date().equals("--")) {
                    rate_net44 = 0.0f;
                }
                if (!newList3.get(inDex).getYield_of_since_establish_date().equals("--")) {
                    rate_net4 = Float.parseFloat(newList3.get(inDex).getYield_of_since_establish_date());
                } else if (newList3.get(inDex).getYield_of_since_establish_date().equals("--")) {
                    rate_net4 = 0.0f;
                }
                rateResult4[inDex - i] = getRate(rate_net44, rate_net4);
                String s1[] = newList3.get(i).getEnd_date().split(" ");

                if (s1[0] != null) {
                    dateResultString4[inDex - i] = s1[0];
                }
            }
            // Only the first date array is used for axis labels; all four series share the same x
            // positions.
            addLine(dateResultString, rateResult1, rateResult2, rateResult3, rateResult4);
        }
    }

    /**
     * Returns the percent change of common relative to normal: the ratio is rounded half-up to
     * four decimals, then (ratio - 1) * 100. For example 1.5 / 1.2 = 1.25 gives 25.0, and 1.0 /
     * 1.2 = 0.8333 gives about -16.67. A normal of 0 gives a ratio of 0 and thus -100.
     */
    private float getRate(float common, float normal) {
        float rates = 0f;
        if (normal == 0f) {
            rates = new BigDecimal(0).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
            ;
        } else {
            // The division is done in float before BigDecimal, so the rounding applies to the
            // float quotient.
            BigDecimal rate = new BigDecimal(common / normal).setScale(4, BigDecimal.ROUND_HALF_UP);
            rates = rate.floatValue();
        }
        return (rates - 1) * 100;
    }

    /**
     * Cached strategy-curve reply; it must be set before the fund-curve reply triggers
     * dealWithData.
     */
    private String strageyJson;
    private List<FundLineValueBean> strageyList;
    /**
     * Parsed whole-market points, read by index alongside the strategy points in dealWithData.
     */
    private List<FundLineValueBean> allmarketList;
    /**
     * Number of years the since-establishment range reaches back, set by dealWithTime.
     */
    private int times;
    /**
     * Cached whole-market curve reply, set just before the fund curve is requested.
     */
    private String allmarketJson;
    /**
     * Highest index of the newest-first lists that falls inside the selected range.
     */
    private int inDex;
    /**
     * Cached fund-curve reply; label changes redraw from it.
     */
    private String fundJson;

    //添加曲线
    private void addLine(final String[] xTitle, final float[] value1, final float[] value2, final float[] value3, final float[] value4) {
        mMyLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is cut to an int, and positions past the last date get an empty
                // label.
                return (int) value < xTitle.length ? xTitle[(int) value % xTitle.length] : "";
            }
        });
        if(value1!=null){
            LineDataSet set1;
            List<Entry> mFundPointValues = new ArrayList<>();
            for (int i = 0; i < (value1.length); i++) {
                // Only the fund points carry an empty data object; the other series use plain
                // entries.
                mFundPointValues.add(new Entry(i, value1[i], ""));
            }
            set1 = new LineDataSet(mFundPointValues, "本基金");
            set1.setDrawCircles(false);
            set1.setColor(Color.BLUE);
            set1.setCircleColor(Color.BLUE);
            set1.setLineWidth(2f);
            set1.setCircleRadius(0f);
            set1.setValueTextSize(0f);
            dataSets.add(set1);
        }
        if(value2 !=null){
            LineDataSet set2;
            List<Entry> mHushenPointValues = new ArrayList<>();
            for (int i = 0; i < (value2.length); i++) {
                mHushenPointValues.add(new Entry(i, value2[i]));
            }
            set2 = new LineDataSet(mHushenPointValues, "沪深300");
            set2.setDrawCircles(false);
            set2.setColor(Color.parseColor("#00E4FF"));
            set2.setCircleColor(Color.parseColor("#00E4FF"));
            set2.setLineWidth(1f);
            set2.setCircleRadius(0f);
            set2.setValueTextSize(0f);
            set2.setDrawFilled(false);
            dataSets.add(set2);
        }
        if(value3!=null){
            LineDataSet set3;
            List<Entry> mSameStrategyPointValues = new ArrayList<>();
            for (int i = 0; i < (value3.length); i++) {
                mSameStrategyPointValues.add(new Entry(i, value3[i]));
            }
            set3 = new LineDataSet(mSameStrategyPointValues, "同策略平均");
            set3.setDrawCircles(false);
            set3.setColor(Color.RED);
            set3.setCircleColor(Color.RED);
            set3.setLineWidth(1f);
            set3.setCircleRadius(0f);
            set3.setValueTextSize(0f);
            set3.setDrawFilled(false);
            dataSets.add(set3);
        }
        if(value4!=null){
            LineDataSet set4;
            List<Entry> mAllMarketPointValues = new ArrayList<>();
            for (int i = 0; i < (value4.length); i++) {
                mAllMarketPointValues.add(new Entry(i, value4[i]));
            }
            set4 = new LineDataSet(mAllMarketPointValues, "私募全市场");
            set4.setDrawCircles(false);
            set4.setColor(Color.parseColor("#FECC2F"));
            set4.setCircleColor(Color.parseColor("#FECC2F"));
            set4.setLineWidth(1f);
            set4.setCircleRadius(0f);
            set4.setValueTextSize(0f);
            set4.setDrawFilled(false);
            dataSets.add(set4);
        }
        // Built from the whole dataSets list, so any sets left from before a clear would also be
        // drawn.
        LineData data = new LineData(dataSets);
        mMyLineChart.setData(data); //数据
        // invalidate makes the chart redraw with the new data.
        mMyLineChart.invalidate();
    }

    /**
     * Returns the highest index of the newest-first list that still falls in the range named by
     * type, measured back from lastDate. Cases 0 to 4 subtract a period with Calendar and hand the
     * start date to compareDate. Case 5 scans for the year boundary, and any other type uses one
     * month.
     */
    private int dealWithTime(String lastDate, List<FundLineValueBean> list, int type) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
        Calendar calendar = Calendar.getInstance();
        // Parsed with the legacy Date(String) constructor, so the end-date text must be in a
        // format that constructor accepts, or it throws.
        Date toDate = new Date(lastDate);
        Log.i("查找时间", lastDate);
        // times is the gap between the current calendar year and the year of fundList's first
        // element as served; a gap of zero or less falls back to 3. For example, a first point
        // five years before the current year gives times = 5.
        if (fundList.size() > 0) {
            substring = fundList.get(0).getEnd_date().substring(0, 4);

            if ((calendar.get(Calendar.YEAR) - Integer.parseInt(substring)) > 0) {
                times = calendar.get(Calendar.YEAR) - Integer.parseInt(substring);
            } else {
                times = 3;
            }
        }
        switch (type) {
            case 0:
                //成立以来
                calendar.setTime(toDate);
                // For the since-establishment range the start is times years before the newest
                // point.
                calendar.add(Calendar.YEAR, -times);
                Date yearStart = calendar.getTime();
                Log.e("截取日期", "dealWithTime: " + substring+"--------"+times);
                return compareDate(yearStart, list);
            case 1:
                //近1月
                calendar.setTime(toDate);
                calendar.add(Calendar.MONTH, -1);
                Date monthEnd = calendar.getTime();
                return compareDate(monthEnd, list);
            case 2:
                //近3月
                calendar.setTime(toDate);
                calendar.add(Calendar.MONTH, -3);
                Date monthEnd3 = calendar.getTime();
                return compareDate(monthEnd3, list);
            case 3:
                //近6月
                calendar.setTime(toDate);
                calendar.add(Calendar.MONTH, -6);
                Date monthEnd6 = calendar.getTime();
                return compareDate(monthEnd6, list);
            case 4:
                //近1年
                calendar.setTime(toDate);
                calendar.add(Calendar.YEAR, -1);
                Date monthEnd1 = calendar.getTime();
                return compareDate(monthEnd1, list);
            case 5:
                //今年以来
                if (list != null) {
                    // Only even indices are tested. The result is one less than the first even
                    // index whose year differs from the newest point's year, or the last index if
                    // none differs.
                    for (int i = 0; i < list.size(); i += 2) {
                        String startDate = list.get(i).getEnd_date();
                        Date pointDate = new Date(startDate);
                        Log.e("最后翫天使", "dealWithTime: " + pointDate);
                        boolean sameYear = isSameYear(toDate, pointDate);
                        if (!sameYear) {
                            return i - 1;
                        }
                    }
                    // Every point is in the same year, so the whole list is kept.
                    return list.size() - 1;
                }
            // With a null list, case 5 has no return and falls through into this one-month
            // default.
            default:
                calendar.setTime(toDate);
                calendar.add(Calendar.MONTH, -1);
                Date monthEnd11 = calendar.getTime();
                // The formatted date is only printed; the Date itself is what compareDate uses.
                String globalStartD = sdf.format(monthEnd11);
                System.out.println("过去一个月：" + globalStartD);
                return compareDate(monthEnd11, list);

        }
    }

    /**
     * True when both dates fall in the same calendar year in the default time zone.
     */
    private static boolean isSameYear(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        Log.e("返回时间", "isSameYear: " + cal1.get(Calendar.YEAR) + "-------" + cal2.get(Calendar.YEAR));
        boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        return sameYear;
    }

    /**
     * Expects list sorted newest first. It returns the first i where t lies strictly between the
     * dates at i + 1 and i, or equals the date at i. For dates D0 > D1 > D2 and D2 < t < D1 it
     * returns 1, keeping the points newer than t. If t is older than every point the whole list is
     * kept. A one-element list returns 0.
     */
    public int compareDate(Date t, List<FundLineValueBean> list) {
        String startTime = null;
        String preStartTime = null;
        for (int i = 0; i < list.size() - 1; i++) {
            startTime = list.get(i).getEnd_date();
            Date start = new Date(startTime);
            preStartTime = list.get(i + 1).getEnd_date();
            Date preStart = new Date(preStartTime);
            List<FundLineValueBean> allDate = new ArrayList<>();
            // A t equal to the date at i + 1 is not matched here; it matches on the next pass, so
            // the point on t is included.
            if (t.getTime() > preStart.getTime() && t.getTime() < start.getTime() || (start.getTime() == t.getTime())) {
                return i;
            }
        }
        return list.size() - 1;
    }

    @Override
    public void onReceiveData(ApiType apiType, RequestParams params, String json) {
        if (json == null || json.isEmpty()) {
            disMissDialog();
            return;
        }
        String xml = "";
        if (apiType == ApiType.SimuBasisInfo) {
            xml = XMLUtils.xmlReturn(json, this);
            // Stored in a field because the buy path and dealBuy later read index 0's trade code.
            fundBasicInfoBeen = com.alibaba.fastjson.JSON.parseArray(xml, FundBasicInfoBean.class);
            if (fundBasicInfoBeen != null && fundBasicInfoBeen.size() > 0) {
                fundName.setText(fundBasicInfoBeen.get(0).getShort_name());
                investStrategy.setText(fundBasicInfoBeen.get(0).getClassify_strategy_name());
                RequestParams params2 = new RequestParams(this);
                params2.put("fundcode", fundCode);
                // The strategy name doubles as the type that the SimuMarkZoushi branch uses to
                // tell strategy replies from whole-market replies; this request starts the chart
                // chain.
                params2.put("type", fundBasicInfoBeen.get(0).getClassify_strategy_name());
                execApi(ApiType.SimuMarkZoushi, params2, this);
                fundManager.setText(fundBasicInfoBeen.get(0).getManager_name());//基金管理人
                investManager.setText(fundBasicInfoBeen.get(0).getInvest_advisor_name());//投资顾问
                basicinfoFundManager.setText(fundBasicInfoBeen.get(0).getInvest_manager_name());//投资经理
                fundTrustee.setText(fundBasicInfoBeen.get(0).getTrustee_name());//托管人
                broker.setText(fundBasicInfoBeen.get(0).getStockbroker_name());//经纪商
                structrolStyle.setText(fundBasicInfoBeen.get(0).getClassify_structure_name());
                fundType.setText(fundBasicInfoBeen.get(0).getFund_type());
                netUpdateFrequency.setText(fundBasicInfoBeen.get(0).getNav_published_frequency());
                subscriptionStartPoint.setText(fundBasicInfoBeen.get(0).getLowest_buy_amount());
                addicationalStartPoint.setText(fundBasicInfoBeen.get(0).getLowest_add_buy_amount());
                establishDate.setText(fundBasicInfoBeen.get(0).getEstablish_date());
                subscriptionRate.setText(fundBasicInfoBeen.get(0).getBuy_chage_rate_range());//认购费率
                redemptionRate.setText(fundBasicInfoBeen.get(0).getSell_chage_rate_range());//赎回费率
                manageRate.setText(fundBasicInfoBeen.get(0).getManage_chage_rate_range());//管理费率
                openPeriod.setText(fundBasicInfoBeen.get(0).getOpen_date());
                closedPeriod.setText(fundBasicInfoBeen.get(0).getClose_term_date());//封闭期
                duration.setText(fundBasicInfoBeen.get(0).getDuration());//存续期限
                recordNum.setText(fundBasicInfoBeen.get(0).getXh_fund_code());//协会备案号
                RequestParams requestParams1 = new RequestParams(this.getApplicationContext());
                // The trade search uses the separate sm session id and the trade code, not the
                // fund code.
                requestParams1.put("sessionId", App.getContext().getSmsessionid());
                requestParams1.put("condition", fundBasicInfoBeen.get(0).getTrade_code());
                requestParams1.put("fundType", null);
                requestParams1.put("company", null);
                execApi(ApiType.GET_DEALSEARCHONETHREE, requestParams1, this);
            }
            disMissDialog();
        } else if (apiType == ApiType.SimuFundInfo) {
            xml = XMLUtils.xmlReturn(json, this);
            List<FundHeaderBean> fundHeaderBeen = com.alibaba.fastjson.JSON.parseArray(xml, FundHeaderBean.class);
            if (fundHeaderBeen != null && fundHeaderBeen.size() > 0) {
                // Uses the short name unless it is null, empty or "--"; in every other case the
                // full name is shown.
                if (fundHeaderBeen.get(0).getShort_name() != null && !(fundHeaderBeen.get(0).getShort_name().isEmpty()) && !(fundHeaderBeen.get(0).getShort_name().equals("--"))) {
                    headerFundName.setText(fundHeaderBeen.get(0).getShort_name());
                } else if ("--".equals(fundHeaderBeen.get(0).getShort_name())) {
                    headerFundName.setText(fundHeaderBeen.get(0).getFull_name());
                } else {
                    headerFundName.setText(fundHeaderBeen.get(0).getFull_name());
                }
                suriveState.setText(fundHeaderBeen.get(0).getFund_status());//运行状态

                // Yields arrive as fractions: "0.1234" times 100 is formatted as "12.34" and shown
                // as "12.34%". "--" is shown unchanged.
                DecimalFormat df = new DecimalFormat("######0.00");
                if (!fundHeaderBeen.get(0).getYield_of_since_establish_date().equals("--")) {
                    String str1 = df.format(Double.valueOf(fundHeaderBeen.get(0).getYield_of_since_establish_date()) * 100);
                    accreceYield.setText(str1 + "%");
                } else {
                    accreceYield.setText(fundHeaderBeen.get(0).getYield_of_since_establish_date());
                }
                if (!fundHeaderBeen.get(0).getYield_of_this_year().equals("--")) {
                    String str2 = df.format(Double.valueOf(fundHeaderBeen.get(0).getYield_of_this_year()) * 100);
                    yearYield.setText(str2 + "%");
                } else {
                    yearYield.setText(fundHeaderBeen.get(0).getYield_of_this_year());//今年以来收益率
                }
                yearRank.setText(fundHeaderBeen.get(0).getRank_position() + "/" + fundHeaderBeen.get(0).getRank_total_count());//今年以来排名
                // Takes the date part before the first space, splits it on "/", and appends the
                // second and third parts. For example, unit value 1.0520 with end date "Y/M/D
                // hh:mm" shows "1.0520(M/D)". With fewer than three parts the net value is not
                // updated.
                String[] s1 = fundHeaderBeen.get(0).getEnd_date().split(" ");
                if (s1.length > 0) {
                    String[] ss = s1[0].split("/");
                    if (ss.length > 2) {
                        newestNetValue.setText(fundHeaderBeen.get(0).getUnit_value() + "(" + ss[1] + "/" + ss[2] + ")");//最新净值
                    }
                }
                fundstatus.setText(fundHeaderBeen.get(0).getFund_status());//运行状态
            }
            disMissDialog();
        } else if (apiType == ApiType.SimuFundZoushi) {
            //基金曲线数据
            fundJson = json;
            dealWithData(fundJson, strageyJson, allmarketJson);
            disMissDialog();
        } else if (apiType == ApiType.SimuMarkZoushi) {
                // Relies on the request params coming back with the reply. A strategy whose name
                // is exactly "全市场" would be taken for the market reply, and that request would be
                // skipped.
                if (!params.get("type").equals("全市场")) {
                    //同策略曲线数据
                    strageyJson = json;
                    //私募全市场
                    RequestParams requestParams1 = new RequestParams(this);
                    requestParams1.put("fundcode", fundCode);
                    requestParams1.put("type", "全市场");
                    execApi(ApiType.SimuMarkZoushi, requestParams1, this);
                } else {
                    //全市场曲线数据
                    allmarketJson = json;
                    RequestParams requestParams1 = new RequestParams(this);
                    requestParams1.put("fundcode", fundCode);
                    execApi(ApiType.SimuFundZoushi, requestParams1, this);
                }
                disMissDialog();
        } else if (apiType == ApiType.GetIntervalYieldTwoModelList) {
            // 夏普指数
            try {
                xml = XMLUtils.xmlReturn(json, this);
                JSONArray jsonArray = new JSONArray(xml);
                // Needs more than five entries; entries 1, 3 and 5 fill the sharpe, sortino and
                // kumar rows. An empty value leaves the layout's default text, and a missing key
                // throws and skips the rest.
                if (jsonArray.length() > 5) {
                    JSONObject jsonObjectShape = jsonArray.getJSONObject(1);
                    JSONObject jsonObjectSort = jsonArray.getJSONObject(3);
                    JSONObject jsonObjectKumar = jsonArray.getJSONObject(5);
                    if (!jsonObjectShape.getString("_yield_of_this_year").isEmpty()) {
                        sharpeRatio1.setText(jsonObjectShape.getString("_yield_of_this_year"));
                    }
                    if (!jsonObjectShape.getString("_yield_of_nearly_one_month").isEmpty()) {
                        sharpeRatio2.setText(jsonObjectShape.getString("_yield_of_nearly_one_month"));
                    }
                    if (!jsonObjectShape.getString("_yield_of_nearly_three_months").isEmpty()) {
                        sharpeRatio3.setText(jsonObjectShape.getString("_yield_of_nearly_three_months"));
                    }
                    if (!jsonObjectShape.getString("_yield_of_nearly_six_months").isEmpty()) {
                        sharpeRatio4.setText(jsonObjectShape.getString("_yield_of_nearly_six_months"));
                    }
                    if (!jsonObjectShape.getString("_yield_of_nearly_one_year").isEmpty()) {
                        sharpeRatio5.setText(jsonObjectShape.getString("_yield_of_nearly_one_year"));
                    }
                    if (!jsonObjectShape.getString("_yield_of_nearly_three_year").isEmpty()) {
                        sharpeRatio6.setText(jsonObjectShape.getString("_yield_of_nearly_three_year"));
                    }
                    if (!jsonObjectShape.getString("_yield_of_since_establish_date").isEmpty()) {
                        sharpeRatio7.setText(jsonObjectShape.getString("_yield_of_since_establish_date"));
                    }
                    //索提诺系数
                    if (!jsonObjectSort.getString("_yield_of_this_year").isEmpty()) {
                        sortinoRatio1.setText(jsonObjectSort.getString("_yield_of_this_year"));
                    }
                    if (!jsonObjectSort.getString("_yield_of_nearly_one_month").isEmpty()) {
                        sortinoRatio2.setText(jsonObjectSort.getString("_yield_of_nearly_one_month"));
                    }
                    if (!jsonObjectSort.getString("_yield_of_nearly_three_months").isEmpty()) {
                        sortinoRatio3.setText(jsonObjectSort.getString("_yield_of_nearly_three_months"));
                    }
                    if (!jsonObjectSort.getString("_yield_of_nearly_six_months").isEmpty()) {
                        sortinoRatio4.setText(jsonObjectSort.getString("_yield_of_nearly_six_months"));
                    }
                    if (!jsonObjectSort.getString("_yield_of_nearly_one_year").isEmpty()) {
                        sortinoRatio5.setText(jsonObjectSort.getString("_yield_of_nearly_one_year"));
                    }
                    if (!jsonObjectSort.getString("_yield_of_nearly_three_year").isEmpty()) {
                        sortinoRatio6.setText(jsonObjectSort.getString("_yield_of_nearly_three_year"));
                    }
                    if (!jsonObjectSort.getString("_yield_of_since_establish_date").isEmpty()) {
                        sortinoRatio7.setText(jsonObjectSort.getString("_yield_of_since_establish_date"));
                    }
                    //卡玛比率
                    if (!jsonObjectKumar.getString("_yield_of_this_year").isEmpty()) {
                        kumarRatio1.setText(jsonObjectKumar.getString("_yield_of_this_year"));
                    }
                    if (!jsonObjectKumar.getString("_yield_of_nearly_one_month").isEmpty()) {
                        kumarRatio2.setText(jsonObjectKumar.getString("_yield_of_nearly_one_month"));
                    }
                    if (!jsonObjectKumar.getString("_yield_of_nearly_three_months").isEmpty()) {
                        kumarRatio3.setText(jsonObjectKumar.getString("_yield_of_nearly_three_months"));
                    }
                    if (!jsonObjectKumar.getString("_yield_of_nearly_six_months").isEmpty()) {
                        kumarRatio4.setText(jsonObjectKumar.getString("_yield_of_nearly_six_months"));
                    }
                    if (!jsonObjectKumar.getString("_yield_of_nearly_one_year").isEmpty()) {
                        kumarRatio5.setText(jsonObjectKumar.getString("_yield_of_nearly_one_year"));
                    }
                    if (!jsonObjectKumar.getString("_yield_of_nearly_three_year").isEmpty()) {
                        kumarRatio6.setText(jsonObjectKumar.getString("_yield_of_nearly_three_year"));
                    }
                    if (!jsonObjectKumar.getString("_yield_of_since_establish_date").isEmpty()) {
                        kumarRatio7.setText(jsonObjectKumar.getString("_yield_of_since_establish_date"));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (apiType == ApiType.GetSMFundOptiona) {
            //自选接口
            try {
                xml = XMLUtils.xmlReturn(json, this);
                JSONArray jsonArray = new JSONArray(xml);
                // "1111" means the fund is not in favourites, so the button offers adding; any
                // other code offers deleting. With several entries the last one wins.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json1 = jsonArray.getJSONObject(i);
                    if (json1.getString("ReturnResult").equals("1111")) {
                        myfund.setText("加自选");
                    } else {
                        myfund.setText("删除自选");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (apiType == ApiType.AddSMMyFundCenter) {
            //添加自选
            if (json != null && !json.equals("")) {
                try {
                    xml = XMLUtils.xmlReturn(json, this);
                    JSONArray jsonArray = new JSONArray(xml);
                    JSONObject json1 = jsonArray.getJSONObject(0);
                    int returnResult = json1.getInt("ReturnResult");
                    System.out.println("returnResult" + returnResult);
                    // Codes 2 and 5 both count as a successful add and flip the button to delete;
                    // 1, 3, 4 and 6 only show a toast, and other codes do nothing.
                    switch (returnResult) {
                        case 1:
                            showToast("用户名不能为空!");
                            break;
                        case 2:
                            showToast("添加成功!");
                            myfund.setText("删除自选");
                            break;
                        case 3:
                            showToast("系统参数错误!");
                            break;
                        case 4:
                            showToast("已添加过，不能重复添加");
                            break;
                        case 5:
                            showToast("添加成功!");
                            myfund.setText("删除自选");
                            break;
                        case 6:
                            showToast("添加失败!");
                            break;
                    }

                } catch (Exception e) {
                }
            }
        } else if (apiType == ApiType.DeleteSMMyFundCenter) {
            //删除自选
            if (json != null && !json.equals("")) {
                try {
                    xml = XMLUtils.xmlReturn(json, this);
                    JSONArray jsonArray = new JSONArray(xml);
                    JSONObject json1 = jsonArray.getJSONObject(0);
                    int returnResult = json1.getInt("ReturnResult");
                    System.out.println("returnResult" + returnResult);
                    // Only code 2 flips the button back to add; the other listed codes just show a
                    // toast.
                    switch (returnResult) {
                        case 1:
                            showToast("用户名不能为空!");
                            break;
                        case 2:
                            showToast("已取消自选!");
                            myfund.setText("加自选");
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
                    }

                } catch (Exception e) {
                }
            }

        } else if (apiType == ApiType.GETSMFUNDCENTER) {
            //获取自选信息
            if (json == null) {
                return;
            }
            try {
                xml = XMLUtils.xmlReturn(json, this);
                JSONArray jsonArray = new JSONArray(xml);
                JSONObject json1 = jsonArray.getJSONObject(0);
                // Kept in the field; codes 0 and 3 leave the button offering delete, and the rest
                // set it to add.
                returnResult = json1.getInt("ReturnResult");
                System.out.println("returnResult" + returnResult);
                switch (returnResult) {
                    case 0:
                        showToast("添加成功!");

                        myfund.setText("删除自选");
                        break;
                    case 1:
                        showToast("用户名不能为空!");
                        myfund.setText("加自选");
                        break;
                    case 5:
                        showToast("系统参数错误!");

                        myfund.setText("加自选");
                        break;
                    case 3:
                        showToast("添加成功!");

                        myfund.setText("删除自选");
                        break;
                    case 4:
                        showToast("添加失败!");

                        myfund.setText("加自选");
                        break;
                    case 2:
                        showToast("删除自选!");

                        myfund.setText("加自选");
                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (apiType == ApiType.GET_DEALSEARCHONETHREE) {
            if (json != null && !json.equals("")) {
                xml = XMLUtils.xmlReturn(json, PrivateFundActivity.this);
                try {
                    //判断是否要登录
                    if (xml.contains("loginflag")) {
                        RequestParams params2 = new RequestParams(this.getApplicationContext());
                        try {
                            // "+" is replaced with "%2b" so it reaches the server as a plus sign
                            // in the query string instead of being read as a space.
                            String s = MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY").replace("+", "%2b").trim();
                            params2.put("id", s);
                            params2.put("passwd", App.getContext().getEncodePassWord());
                            Log.e("私募登录地址：", "https://trade.example:9093/appwebsimu/ws/webapp-cxf/validLoginDES");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The reply is handled in the GET_DEALLOGINTWODES2 branch below.
                        execApi(ApiType.GET_DEALLOGINTWODES2, params2);
                    } else {
                        list = com.alibaba.fastjson.JSON.parseArray(xml, DealSearchResult.class);

                        String stringList = String.valueOf(list);
                        // String.valueOf gives "[]" for an empty list, which closes the dialog and
                        // leaves res unchanged.
                        if (stringList.equals("[]") || stringList.equals("") || stringList == null) {
                            disMissDialog();
                            return;
                        }
                        System.out.println("list===========---------->" + list);
                        // Only the first search result is kept for the buy flow.
                        res = list.get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                disMissDialog();
            }
        } else if (apiType == ApiType.getSiMuOpenDate1) {
            if (json == null || json.equals("")) {
                return;
            }
            String xml2 = "";
            try {
                xml2 = XMLUtils.xmlReturn(json, this);
                JSONArray jsonArray = new JSONArray(xml2);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject ob = jsonArray.getJSONObject(i);
                    // Stored in the static result, which dealBuy later passes on as
                    // "appointbuydate".
                    result = ob.getString("ReturnResult");
                    Log.e("获取私募开放日", result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Covers a reply that failed to parse before any result was stored.
            if (result == null) {
                disMissDialog();
                return;
            }
            // "不支持" only shows an info dialog pointing to the consultation button; any other
            // answer continues to the account check.
            if (result.equals("不支持")) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("");
                builder.setTitle("此产品暂不支持线上购买，可点击‘预约咨询’按钮进行咨询");
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            } else {
                // A fixed ID-card value sends the user to bank-card binding; any other value goes
                // on to dealBuy.
                if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("请先绑定银行卡，再继续操作。\n");
                    builder.setTitle("");
                    builder.setPositiveButton("绑卡", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FundSelectActivity.sm = "false";
                            Intent intent = new Intent(PrivateFundActivity.this, BindingAccountActivity.class);
                            intent.putExtra("sj", "true");
                            intent.putExtra("Phone", App.getContext().getMobile());
                            intent.putExtra("name", "实名认证");
                            startActivity(intent);
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                } else {
                    dealBuy();
                }
            }
        }else  if (apiType == ApiType.GET_DEALLOGINTWODES2){
            if (json != null && !json.equals("")) {
                xml = XMLUtils.xmlReturn(json, PrivateFundActivity.this);
                try {
                    // A reply with "certificateno" carries the new sm session id, which is saved
                    // to App and to the "Setting" preferences; commit writes it synchronously.
                    if (xml.contains("certificateno")) {
                        JSONObject jsonObject = new JSONObject(xml);
                        String sessionid1 = jsonObject.getString("sessionid");
                        App.getContext().setSmsessionid(sessionid1);
                        SharedPreferences sp0 = this.getSharedPreferences("Setting", MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = sp0.edit();
                        editor2.putString("smsessionid", sessionid1);
                        editor2.commit();
                    } else {
                        // Without a new session, a logged-in user whose ID card is not the fixed
                        // value gets an online bank info request instead.
                        if (App.getContext().getSessionid() != null && !App.getContext().getIdCard().equals("123456")) {
                            RequestParams params3 = new RequestParams(this);
                            params3.put("sessionId", App.getContext().getSessionid());
                            execApi(ApiType.GET_ONLINEBANKINFORTWO, params3);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Closes the progress dialog for every branch that did not return early.
        disMissDialog();
    }

    /**
     * Fetches the trade record for the fund and decides how the buy flow starts. It must run only
     * after basic info has loaded, because it reads index 0's trade code. An empty reply or list
     * shows a not-open toast. A match compares the user's risk level with the fund's through
     * RiskMatchingUtils: "0" opens PrivateBuyFlowActivity at once, and any other text is shown as
     * a risk warning.
     */
    void dealBuy() {
        showProgressDialog("正在加载");
        String url = Url.GET_DEALSEARCHONETHREE;
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSmsessionid());
        map.put("condition", fundBasicInfoBeen.get(0).getTrade_code());
        map.put("fundType", null);
        map.put("company", null);
        OkHttp3Util.doGet2(url, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the OkHttp thread; everything that touches views is posted to the UI
                // thread below.
                String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw reply is checked for "[]" before unwrapping, and the parsed list
                        // is checked again afterwards.
                        if (json == null || json.equals("") || json.equals("[]")) {
                            showToast("此基金没有开放购买！");
                            disMissDialog();
                            return;
                        }
                        if (!json.equals("")) {
                            Log.i("获取私募信息", "------" + json);
                            String xml = XMLUtils.xmlReturn(json, PrivateFundActivity.this);
                            try {
                                //判断是否要登录
                                if (xml.contains("loginflag")) {

                                } else {
                                    list = JSON.parseArray(xml, DealSearchResult.class);

                                    String stringList = String.valueOf(list);
                                    if (stringList.equals("[]") || stringList.equals("") || stringList == null) {
                                        showToast("此基金没有开放购买！");
                                        disMissDialog();
                                        return;
                                    }
                                    res = list.get(0);
                                    String riskLevel = res.getRisklevel();
                                    // The user's level goes first and the fund's level second; the
                                    // returned text is also the warning message.
                                    String flag = RiskMatchingUtils.getConfirmWords(App.getContext().getRisklevel(), riskLevel);
                                    if (flag != null && flag.equals("0")) {
                                        Intent intent = new Intent(PrivateFundActivity.this, PrivateBuyFlowActivity.class);
                                        intent.putExtra("fundName", fundName.getText().toString());
                                        intent.putExtra("fundcode", res.getFundCode());
                                        intent.putExtra("fundtype", res.getFundType());
                                        intent.putExtra("fundstatus", res.getStatus());
                                        intent.putExtra("tano", res.getTano());
                                        intent.putExtra("sharetype", res.getShareclasses());
                                        intent.putExtra("first_per_min_22", res.getFirst_per_min_22());
                                        intent.putExtra("first_per_max_22", res.getFirst_per_max_22());
                                        intent.putExtra("con_per_min_22", res.getCon_per_min_22());
                                        intent.putExtra("fundCodeNum", fundCode);
                                        intent.putExtra("fundRiskLevel", res.getRisklevel());
                                        // result is the static value from the last open-date
                                        // reply.
                                        intent.putExtra("appointbuydate", result);
                                        //从哪个流程进入
                                        intent.putExtra("setFlow", 1);
                                        startActivity(intent);
                                    } else {
                                        showWarningDialog(flag);
                                    }
                                    ;

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            disMissDialog();
                        }
                    }
                });
            }
        });
    }

    //判断风险等级过后相应的处理
    private void showWarningDialog(String message) {
        // Shows the risk warning text from RiskMatchingUtils. "继续购买" opens the buy flow with
        // riskWarnSign true; unlike the direct path it passes no appointbuydate or setFlow. "重新测评"
        // opens the risk test.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("风险提示");
        builder.setNegativeButton("继续购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PrivateFundActivity.this, PrivateBuyFlowActivity.class);
                intent.putExtra("fundName", fundName.getText().toString());
                intent.putExtra("riskWarnSign", true);
                intent.putExtra("fundCodeNum", fundCode);
                intent.putExtra("fundcode", res.getFundCode());
                intent.putExtra("fundtype", res.getFundType());
                intent.putExtra("fundstatus", res.getStatus());
                intent.putExtra("tano", res.getTano());
                intent.putExtra("sharetype", res.getShareclasses());
                intent.putExtra("first_per_min_22", res.getFirst_per_min_22());
                intent.putExtra("first_per_max_22", res.getFirst_per_max_22());
                intent.putExtra("con_per_min_22", res.getCon_per_min_22());
                intent.putExtra("fundRiskLevel", res.getRisklevel());
                startActivity(intent);
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("重新测评", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PrivateFundActivity.this, PersonalRiskTestFirstActivity.class);
                intent.putExtra("name", "");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Pager adapter over a fixed fragment list. destroyItem is empty, so the superclass never
     * detaches fragments that leave the screen. POSITION_NONE makes a data-set change rebuild
     * every page.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of a crash.
            return list == null ? 0 : list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page belongs to a fragment when it is that fragment's root view.
            return arg0 == ((Fragment) arg1).getView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * 私募基金详情activity
     */
    public static PrivateFundActivity instance;
    /**
     * Basic-info list from the SimuBasisInfo reply; the buy path, getSimuOpenDate and dealBuy read
     * index 0.
     */
    private List<FundBasicInfoBean> fundBasicInfoBeen;
    /**
     * Fund curve points in served order; dealWithTime reads the first element's year from it.
     */
    private List<FundLineValueBean> fundList;
    /**
     * 基金编码
     */
    String fundCode;
    private ArrayList<Fragment> mfragmentList;
    /**
     * Static, so the last open-date answer is kept across instances of this page until another
     * reply replaces it.
     */
    public static String result;

    /**
     * Opens the consultation overlay; the cancel and comfirm taps hide it again.
     */
    private void DialogY() {
        dialogConsultation.setVisibility(View.VISIBLE);
    }

    ByteArrayInputStream tInputStringStream = null;

}
