/*
 * Compares a fund composite's stock-leaning or bond-leaning average return with a comparison
 * index, both as four window figures (one, three, six and twelve months) and as a two-line chart.
 * initViews sends three requests at once. onReceiveData parses the fund list into yxAll, pairs
 * each index reply's entries with fund entries by date, cuts the paired lists into windows counted
 * back from their last entry, and rebases each window so its first value is zero. Index replies
 * that arrive before yxAll are stored and run again once it is set. Clicks read statu and the
 * window lists, and updateChart hands addLine two float arrays.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.GetTotalChar;
import com.telratro.myfund.beans.Yx50Info;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.linechart.MyLineChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.LineChart;

/**
 * Stock mode and bond mode share the fund windows yxSeries1 to yxSeries4. Switching mode changes
 * which getter is read from each fund entry (getGdayBenefit or getZdayBenefit) and whether the hs
 * or the zz lists supply the comparison line and figures.
 */
public class Zhaneheng50Activity extends BaseActivity {

    private TextView piangu, pianzhai;
    /**
     * oneMonth, threeMonth, sixMonth and oneYear, with capital letters, are the figure labels:
     * each shows the last value of its window followed by a percent sign. tv_piangu and tv_hs are
     * the two tabs that choose whether those figures come from the fund or from the index.
     */
    private TextView tv_piangu, oneMonth, threeMonth, sixMonth, oneYear;
    /**
     * The lower-case onemonth, threemonth, sixmonth and oneyear are the range buttons. The
     * selected one gets the #1f78d4 background with white text and the others the reverse, and a
     * click redraws the chart with that window.
     */
    private TextView onemonth, threemonth, sixmonth, oneyear;
    private TextView tv_hs;
    /**
     * Tab indicators: a click on tv_piangu shows vi_piangu and hides vi_hs, and a click on tv_hs
     * does the reverse.
     */
    private View vi_piangu,vi_hs;
    /**
     * Gets its data through addLine; touch is turned off in initViews.
     */
    private MyLineChart mMyLineChart;
    private RelativeLayout byLayout;
    private RelativeLayout char_layout;
    private LinearLayout l;
    private GraphicalView graph;
    private LineChart xychart;
    private String status = "1";//1:近一月，2：近三月，3：近六月，4：近一年
    /**
     * Only ever compared with "11", so any other value acts as bond mode: the fund figures and
     * line then come from getZdayBenefit and the comparison from the zz lists.
     */
    private String statu = "11";//11:偏股，22 :偏债
    private int mEventStartX;
    private int mEventStartY;
    private int mEventEndX;
    private int mEventEndY;
    /**
     * The pattern prints at least one integer digit and exactly two decimals, so 0.3 becomes
     * "0.30" and -1.234 becomes "-1.23". Every rebased value goes through it, and the index values
     * are parsed back to float afterwards.
     */
    final DecimalFormat dft = new DecimalFormat("######0.00");//取两位小数
    private List<GetTotalChar> totalCharList;
    /**
     * yxAll is the parsed fund reply. yxSeries4 holds the fund entries whose dates matched an
     * index entry, as the same objects that are in yxAll. yxFiltered1 to yxFiltered3 are its one-,
     * three- and six-month slices, and yxSeries1 to yxSeries3 are rebased copies of those slices.
     * yxFiltered4 receives the same entries as yxSeries4.
     */
    private List<Yx50Info> yxAll, yxSeries1, yxSeries2, yxSeries3, yxSeries4, yxFiltered1, yxFiltered2, yxFiltered3, yxFiltered4;
    /**
     * hsAll is the parsed index reply. hsSeries4 holds the matched entries in step with yxSeries4,
     * one entry per matched pair. hsFiltered1 to hsFiltered3 are its windows and hsSeries1 to
     * hsSeries3 their rebased copies. All of these except hsSeries4 are replaced each time the
     * reply is handled.
     */
    private List<GetTotalChar> hsAll, hsFiltered1, hsSeries1, hsFiltered2, hsSeries2, hsFiltered3, hsSeries3, hsSeries4;
    /**
     * Same roles as the hs lists, but for the bond comparison reply. Here every list, zzSeries4
     * included, is replaced each time the reply is handled, and all of them stay null until then.
     */
    private List<GetTotalChar> zzAll, zzFiltered1, zzSeries1, zzFiltered2, zzSeries2, zzFiltered3, zzSeries3, zzSeries4;
    /**
     * yieldValues holds the fund line's y values and datax the comparison line's. Both are sized
     * to the fund window and rebuilt by updateChart on each draw.
     */
    private float[] benefitValues, yieldValues, datax;
    /**
     * xTitles holds the fund window's date strings, one per x position, and xIndices holds the
     * positions 0 to n-1. The axis formatter in addLine looks labels up in xTitles.
     */
    private String[] xTitles;
    private long[] xIndices;
    /**
     * Each is written when its reply arrives while yxAll is null. It is read only in the
     * GETYX50INFO branch, which passes it back into onReceiveData, and neither is cleared after
     * that.
     */
    private String hsReply, zzReply;//先于基金数据到达的指数回复

    @Override
    protected void setContentView() {
        // These fund lists and hsSeries4 are created once here. The GET_TOTAL_CHAR branch appends
        // to them rather than replacing them, so they must exist before the first reply. This also
        // lets onViewClick and updateChart read them before any data arrives without meeting null.
        setContentView(R.layout.activity_zhaneheng50);
        yxFiltered1 = new ArrayList<Yx50Info>();
        yxFiltered2 = new ArrayList<Yx50Info>();
        yxFiltered3 = new ArrayList<Yx50Info>();
        yxFiltered4 = new ArrayList<Yx50Info>();
        yxSeries1 = new ArrayList<Yx50Info>();
        yxSeries2 = new ArrayList<Yx50Info>();
        yxSeries3 = new ArrayList<Yx50Info>();
        hsSeries4 = new ArrayList<GetTotalChar>();
        yxSeries4 = new ArrayList<Yx50Info>();
    }

    /**
     * The response handlers write to the figure labels and the chart, so every view is looked up
     * before the requests go out.
     */
    @Override
    protected void initViews() {
        setTitle("星辰优选50");
        piangu = (TextView) findViewById(R.id.piangu);
        pianzhai = (TextView) findViewById(R.id.pianzhai);
        onemonth = (TextView) findViewById(R.id.onemonth);
        threemonth = (TextView) findViewById(R.id.threemonth);
        sixmonth = (TextView) findViewById(R.id.sixmonth);
        oneyear = (TextView) findViewById(R.id.oneyear);
        tv_piangu = (TextView) findViewById(R.id.tv_piangu);
        vi_piangu = findViewById(R.id.vi_piangu);
        vi_hs = findViewById(R.id.vi_hs);
        tv_hs = (TextView) findViewById(R.id.tv_hs);
        oneMonth = (TextView) findViewById(R.id.oneMonth);
        threeMonth = (TextView) findViewById(R.id.threeMonth);
        sixMonth = (TextView) findViewById(R.id.sixMonth);
        oneYear = (TextView) findViewById(R.id.oneYear);
        mMyLineChart = (MyLineChart) findViewById(R.id.mMyLineChart);
        // With touch disabled the chart does not react to gestures.
        mMyLineChart.setTouchEnabled(false);

        //调用接口
        RequestParams paramsInfo = new RequestParams(this);
        // Three requests are sent at once. The two index handlers read yxAll from the first; an
        // index response that arrives before it is kept and handled again once yxAll is in.
        execApi(ApiType.GETYX50INFO, paramsInfo);

        // This reply is handled in the GET_TOTAL_CHAR branch and becomes the comparison line and
        // figures in stock mode.
        RequestParams paramsChar = new RequestParams(this);
        paramsChar.put("inputFundValue", "000008");
        paramsChar.put("UnityDate", "6");
        execApi(ApiType.GET_TOTAL_CHAR, paramsChar);

        // This reply is handled in the GetFundDetailInfo22 branch and becomes the comparison line
        // and figures in bond mode; that branch also closes the progress dialog.
        RequestParams paramsCharZZ = new RequestParams(this);
        paramsCharZZ.put("inputFundValue", "519152");
        paramsCharZZ.put("UnityDate", "6");
        execApi(ApiType.GetFundDetailInfo22, paramsCharZZ);

        // The dialog is closed in the GetFundDetailInfo22 handler, or when a response is empty.
        showProgressDialog();
    }

    /**
     * Handles three groups of clicks. piangu and pianzhai set statu and return to the one-month
     * window. The four range buttons redraw the chart with the matching window for the current
     * statu. tv_piangu and tv_hs choose whether the figure labels show fund or comparison values.
     * Each figure is the last entry of its window, which after rebasing is the change across that
     * window.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // Stock mode: the range buttons are recoloured to the one-month look, the figures
            // switch to getGdayBenefit, and the one-month window is drawn against the hs index.
            case R.id.piangu:
                piangu.setBackgroundResource(R.drawable.button_blue_two);
                pianzhai.setBackgroundResource(R.drawable.button_blue_bord_two);
                piangu.setTextColor(Color.parseColor("#ffffff"));
                pianzhai.setTextColor(Color.parseColor("#1f78d4"));
                onemonth.setBackgroundColor(Color.parseColor("#1f78d4"));
                threemonth.setBackgroundColor(Color.parseColor("#ffffff"));
                sixmonth.setBackgroundColor(Color.parseColor("#ffffff"));
                oneyear.setBackgroundColor(Color.parseColor("#ffffff"));
                onemonth.setTextColor(Color.parseColor("#ffffff"));
                threemonth.setTextColor(Color.parseColor("#1f78d4"));
                sixmonth.setTextColor(Color.parseColor("#1f78d4"));
                oneyear.setTextColor(Color.parseColor("#1f78d4"));
                statu = "11";
                // The last entry of a rebased window is its change since the window's first date.
                // yxSeries4 is not rebased, so for the one-year figure this is the latest raw
                // value.
                if (yxSeries1 != null && yxSeries1.size() > 0) {
                    oneMonth.setText(yxSeries1.get(yxSeries1.size() - 1).getGdayBenefit() + "%");
                }
                if (yxSeries2 != null && yxSeries2.size() > 0) {
                    threeMonth.setText(yxSeries2.get(yxSeries2.size() - 1).getGdayBenefit() + "%");
                }
                if (yxSeries3 != null && yxSeries3.size() > 0) {
                    sixMonth.setText(yxSeries3.get(yxSeries3.size() - 1).getGdayBenefit() + "%");
                }
                if (yxSeries4 != null && yxSeries4.size() > 0) {
                    oneYear.setText(yxSeries4.get(yxSeries4.size() - 1).getGdayBenefit() + "%");
                }
                tv_piangu.setText("星辰偏股平均");
                tv_hs.setText("沪深300");
                // hsSeries1 is null until the index response has been handled. updateChart then
                // draws the index line at zero.
                updateChart(yxSeries1, hsSeries1);
                break;
            // Bond mode: the same steps as stock mode, except that figures come from
            // getZdayBenefit and the comparison line from zzSeries1.
            case R.id.pianzhai:
                piangu.setBackgroundResource(R.drawable.button_blue_bord_one);
                pianzhai.setBackgroundResource(R.drawable.button_blue_one);
                piangu.setTextColor(Color.parseColor("#1f78d4"));
                pianzhai.setTextColor(Color.parseColor("#ffffff"));
                onemonth.setBackgroundColor(Color.parseColor("#1f78d4"));
                threemonth.setBackgroundColor(Color.parseColor("#ffffff"));
                sixmonth.setBackgroundColor(Color.parseColor("#ffffff"));
                oneyear.setBackgroundColor(Color.parseColor("#ffffff"));
                onemonth.setTextColor(Color.parseColor("#ffffff"));
                threemonth.setTextColor(Color.parseColor("#1f78d4"));
                sixmonth.setTextColor(Color.parseColor("#1f78d4"));
                oneyear.setTextColor(Color.parseColor("#1f78d4"));
                statu = "22";
                if (yxSeries1 != null && yxSeries1.size() > 0) {
                    oneMonth.setText(yxSeries1.get(yxSeries1.size() - 1).getZdayBenefit() + "%");
                }
                if (yxSeries2 != null && yxSeries2.size() > 0) {
                    threeMonth.setText(yxSeries2.get(yxSeries2.size() - 1).getZdayBenefit() + "%");
                }
                if (yxSeries3 != null && yxSeries3.size() > 0) {
                    sixMonth.setText(yxSeries3.get(yxSeries3.size() - 1).getZdayBenefit() + "%");
                }
                if (yxSeries4 != null && yxSeries4.size() > 0) {
                    oneYear.setText(yxSeries4.get(yxSeries4.size() - 1).getZdayBenefit() + "%");
                }
                tv_piangu.setText("星辰偏债平均");
                tv_hs.setText("中证综合债");
                // The bond series stays null until its own response is handled. updateChart then
                // draws its line at zero.
                updateChart(yxSeries1, zzSeries1);
                break;
            // Each range button draws window 1, 2, 3 or 4 of the fund lists against the same
            // window of the hs or zz lists, depending on statu.
            case R.id.onemonth:
                status = "1";
                onemonth.setBackgroundColor(Color.parseColor("#1f78d4"));
                threemonth.setBackgroundColor(Color.parseColor("#ffffff"));
                sixmonth.setBackgroundColor(Color.parseColor("#ffffff"));
                oneyear.setBackgroundColor(Color.parseColor("#ffffff"));
                onemonth.setTextColor(Color.parseColor("#ffffff"));
                threemonth.setTextColor(Color.parseColor("#1f78d4"));
                sixmonth.setTextColor(Color.parseColor("#1f78d4"));
                oneyear.setTextColor(Color.parseColor("#1f78d4"));
                if (statu.equals("11")) {
                    updateChart(yxSeries1, hsSeries1);
                } else {
                    updateChart(yxSeries1, zzSeries1);
                }
                break;
            case R.id.threemonth:
                status = "2";
                onemonth.setBackgroundColor(Color.parseColor("#ffffff"));
                threemonth.setBackgroundColor(Color.parseColor("#1f78d4"));
                sixmonth.setBackgroundColor(Color.parseColor("#ffffff"));
                oneyear.setBackgroundColor(Color.parseColor("#ffffff"));
                onemonth.setTextColor(Color.parseColor("#1f78d4"));
                threemonth.setTextColor(Color.parseColor("#ffffff"));
                sixmonth.setTextColor(Color.parseColor("#1f78d4"));
                oneyear.setTextColor(Color.parseColor("#1f78d4"));
                if (statu.equals("11")) {
                    updateChart(yxSeries2, hsSeries2);
                } else {
                    updateChart(yxSeries2, zzSeries2);
                }
                // Prints the three-month window size before and after rebasing to standard output.
                // The two sizes agree because the rebasing loop copies one point per slice entry.
                System.out.println(yxSeries2.size() + "*****" + yxFiltered2.size());
                break;
            case R.id.sixmonth:
                status = "3";
                onemonth.setBackgroundColor(Color.parseColor("#ffffff"));
                threemonth.setBackgroundColor(Color.parseColor("#ffffff"));
                sixmonth.setBackgroundColor(Color.parseColor("#1f78d4"));
                oneyear.setBackgroundColor(Color.parseColor("#ffffff"));
                onemonth.setTextColor(Color.parseColor("#1f78d4"));
                threemonth.setTextColor(Color.parseColor("#1f78d4"));
                sixmonth.setTextColor(Color.parseColor("#ffffff"));
                oneyear.setTextColor(Color.parseColor("#1f78d4"));
                if (statu.equals("11")) {
                    updateChart(yxSeries3, hsSeries3);
                } else {
                    updateChart(yxSeries3, zzSeries3);
                }
                break;
            // hsSeries4 is created in setContentView, so before the index reply arrives this draws
            // an empty comparison list rather than passing null.
            case R.id.oneyear:
                status = "4";
                onemonth.setBackgroundColor(Color.parseColor("#ffffff"));
                threemonth.setBackgroundColor(Color.parseColor("#ffffff"));
                sixmonth.setBackgroundColor(Color.parseColor("#ffffff"));
                oneyear.setBackgroundColor(Color.parseColor("#1f78d4"));
                onemonth.setTextColor(Color.parseColor("#1f78d4"));
                threemonth.setTextColor(Color.parseColor("#1f78d4"));
                sixmonth.setTextColor(Color.parseColor("#1f78d4"));
                oneyear.setTextColor(Color.parseColor("#ffffff"));
                if (statu.equals("11")) {
                    updateChart(yxSeries4, hsSeries4);
                } else {
                    updateChart(yxSeries4, zzSeries4);
                }
                break;
            // Fund tab: shows the fund window figures for the current statu without touching the
            // chart.
            case R.id.tv_piangu:
                tv_piangu.setTextColor(Color.parseColor("#1f78d4"));
                tv_hs.setTextColor(Color.parseColor("#000000"));
                vi_piangu.setVisibility(View.VISIBLE);
                vi_hs.setVisibility(View.GONE);
                if (statu.equals("11")) {
                    if (yxSeries1 != null && yxSeries1.size() > 0) {
                        oneMonth.setText(yxSeries1.get(yxSeries1.size() - 1).getGdayBenefit() + "%");
                    }
                    if (yxSeries2 != null && yxSeries2.size() > 0) {
                        threeMonth.setText(yxSeries2.get(yxSeries2.size() - 1).getGdayBenefit() + "%");
                    }
                    if (yxSeries3 != null && yxSeries3.size() > 0) {
                        sixMonth.setText(yxSeries3.get(yxSeries3.size() - 1).getGdayBenefit() + "%");
                    }
                    if (yxSeries4 != null && yxSeries4.size() > 0) {
                        oneYear.setText(yxSeries4.get(yxSeries4.size() - 1).getGdayBenefit() + "%");
                    }
                } else {
                    if (yxSeries1 != null && yxSeries1.size() > 0) {
                        oneMonth.setText(yxSeries1.get(yxSeries1.size() - 1).getZdayBenefit() + "%");
                    }
                    if (yxSeries2 != null && yxSeries2.size() > 0) {
                        threeMonth.setText(yxSeries2.get(yxSeries2.size() - 1).getZdayBenefit() + "%");
                    }
                    if (yxSeries3 != null && yxSeries3.size() > 0) {
                        sixMonth.setText(yxSeries3.get(yxSeries3.size() - 1).getZdayBenefit() + "%");
                    }
                    if (yxSeries4 != null && yxSeries4.size() > 0) {
                        oneYear.setText(yxSeries4.get(yxSeries4.size() - 1).getZdayBenefit() + "%");
                    }
                }
                break;
            // Comparison tab: the figures become the last getPchg of each hs or zz window. These
            // lists are null until their reply is handled, and the checks then leave the previous
            // text in place.
            case R.id.tv_hs:
                if (statu.equals("11")) {
                    tv_piangu.setTextColor(Color.parseColor("#000000"));
                    tv_hs.setTextColor(Color.parseColor("#1f78d4"));
                    vi_piangu.setVisibility(View.GONE);
                    vi_hs.setVisibility(View.VISIBLE);
                    if (hsSeries1 != null && hsSeries1.size() > 0) {
                        oneMonth.setText(hsSeries1.get(hsSeries1.size() - 1).getPchg() + "%");
                    }
                    if (hsSeries2 != null && hsSeries2.size() > 0) {
                        threeMonth.setText(hsSeries2.get(hsSeries2.size() - 1).getPchg() + "%");
                    }
                    if (hsSeries3 != null && hsSeries3.size() > 0) {
                        sixMonth.setText(hsSeries3.get(hsSeries3.size() - 1).getPchg() + "%");
                    }
                    if (hsSeries4 != null && hsSeries4.size() > 0) {
                        oneYear.setText(hsSeries4.get(hsSeries4.size() - 1).getPchg() + "%");
                    }

                } else {
                    tv_piangu.setTextColor(Color.parseColor("#000000"));
                    tv_hs.setTextColor(Color.parseColor("#1f78d4"));
                    vi_piangu.setVisibility(View.GONE);
                    vi_hs.setVisibility(View.VISIBLE);
                    if (zzSeries1 != null && zzSeries1.size() > 0) {
                        oneMonth.setText(zzSeries1.get(zzSeries1.size() - 1).getPchg() + "%");
                    }
                    if (zzSeries2 != null && zzSeries2.size() > 0) {
                        threeMonth.setText(zzSeries2.get(zzSeries2.size() - 1).getPchg() + "%");
                    }
                    if (zzSeries3 != null && zzSeries3.size() > 0) {
                        sixMonth.setText(zzSeries3.get(zzSeries3.size() - 1).getPchg() + "%");
                    }
                    if (zzSeries4 != null && zzSeries4.size() > 0) {
                        oneYear.setText(zzSeries4.get(zzSeries4.size() - 1).getPchg() + "%");
                    }
                }
                break;
        }
    }

    /**
     * Dispatches on the request type. A reply that arrives before yxAll is kept, and the
     * GETYX50INFO branch calls this method again with it. An index branch can therefore run twice
     * for one reply, the first time with nothing to match.
     */
    @Override
    public void onReceiveData(ApiType type, String data) {
        super.onReceiveData(type, data);
        // A null or empty reply shows a failure toast and closes the dialog; the click listeners
        // at the end of the method are still attached.
        if (data == null || data.equals("")) {
            showToast("请求失败");
            disMissDialog();
        } else {
            if (type == ApiType.GETYX50INFO) {
                try {
                    Log.i("获取数据-----11111111", data);
                    // XMLUtils.xmlReturn turns the reply into the JSON text that fastjson parses
                    // into Yx50Info objects.
                    String modelJosnStr = XMLUtils.xmlReturn(data, this);
                    // If conversion or parsing throws, the empty catch leaves yxAll as it was,
                    // which is null on the first reply. The replays below then find nothing to
                    // match.
                    yxAll = JSON.parseArray(modelJosnStr, Yx50Info.class);
                } catch (Exception e) {
                }
                // Replays the stored index replies now that yxAll may be set, the stock reply
                // first. Each replay goes through its branch as if the reply had just arrived.
                if (hsReply != null) {
                    onReceiveData(ApiType.GET_TOTAL_CHAR, hsReply);
                }
                if (zzReply != null) {
                    onReceiveData(ApiType.GetFundDetailInfo22, zzReply);
                }
            } else if (type == ApiType.GET_TOTAL_CHAR) {
                Log.i("获取数据-----2222222", data);
                String modelJosnStr = XMLUtils.xmlReturn(data, this);
                try {
                    // These are replaced on every handling, but hsSeries4 and the yx lists are
                    // not. A second handling with yxAll set therefore appends a second set of
                    // matches to them.
                    hsAll = new ArrayList<GetTotalChar>();
                    hsFiltered1 = new ArrayList<GetTotalChar>();
                    hsFiltered2 = new ArrayList<GetTotalChar>();
                    hsFiltered3 = new ArrayList<GetTotalChar>();
                    hsSeries1 = new ArrayList<GetTotalChar>();
                    hsSeries2 = new ArrayList<GetTotalChar>();
                    hsSeries3 = new ArrayList<GetTotalChar>();
                    hsAll = JSON.parseArray(modelJosnStr, GetTotalChar.class);
                    // Matching needs the GETYX50INFO response. If yxAll is still null here, nothing
                    // is matched now and the response is handled again when yxAll arrives.
                    if (yxAll == null) {
                        hsReply = data;
                    }
                    if (yxAll != null && yxAll.size() > 0) {
                        // Every fund entry is checked for each index entry, so the cost is the
                        // product of the two list sizes. The pairs come out in hsAll order.
                        for (int i = 0; i < hsAll.size(); i++) {
                            for (int j = 0; j < yxAll.size(); j++) {
                                // A fund date carries extra text after its first space, and only
                                // the part before that space must equal the index date. A fund
                                // date without a space makes indexOf return -1; substring then
                                // throws and the catch below ends the handler.
                                if (hsAll.get(i).getDealDate().equals(yxAll.get(j).getDealDate().substring(0, yxAll.get(j).getDealDate().indexOf(" ")))) {
                                    // The three lists grow together, so yxSeries4 and hsSeries4
                                    // keep the same length and position k in both has the same
                                    // date. A repeated date adds one pair for each matching
                                    // combination.
                                    yxSeries4.add(yxAll.get(j));
                                    hsSeries4.add(hsAll.get(i));
                                    yxFiltered4.add(yxAll.get(j));
                                }
                            }
                        }
                    }
                    // Windows are measured back from whatever entry is last, so they are right
                    // only when the matched list ends with its latest date.
                    for (int i = 0; i < yxSeries4.size(); i++) {
                        // This reads the last entry before the setDealDate below has stripped it,
                        // including when i is the last index, so its space is still there for
                        // indexOf.
                        String lastDate = yxSeries4.get(yxSeries4.size() - 1).getDealDate().substring(0, yxSeries4.get(yxSeries4.size() - 1).getDealDate().indexOf(" "));
                        String entryDate = yxSeries4.get(i).getDealDate().substring(0, yxSeries4.get(i).getDealDate().indexOf(" "));
                        // Strips the time part in place. These objects are shared with yxAll, so
                        // yxAll's dates lose it too, and the rebased copies and chart labels later
                        // carry the short form.
                        yxSeries4.get(i).setDealDate(entryDate);
                        // The year is read from the first four characters, the month from between
                        // the first and second slash, and the day from after the second slash. For
                        // a tail of "/3/15" that gives m1 = 3 and d1 = 15. A non-numeric part
                        // throws NumberFormatException and ends the handler.
                        int y = Integer.parseInt(lastDate.substring(0, 4));
                        int m1 = Integer.parseInt(lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).substring(0, lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).indexOf("/")));
                        int d1 = Integer.parseInt(lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).substring(lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).indexOf("/") + 1, lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).length()));
                        int y1 = Integer.parseInt(entryDate.substring(0, 4));
                        int m2 = Integer.parseInt(entryDate.substring(entryDate.indexOf("/") + 1, entryDate.length()).substring(0, entryDate.substring(entryDate.indexOf("/") + 1, entryDate.length()).indexOf("/")));
                        int d2 = Integer.parseInt(entryDate.substring(entryDate.indexOf("/") + 1, entryDate.length()).substring(entryDate.substring(entryDate.indexOf("/") + 1, entryDate.length()).indexOf("/") + 1, entryDate.substring(entryDate.indexOf("/") + 1, entryDate.length()).length()));
                        // One-month window within the same year: the whole latest month, plus the
                        // previous month from the latest day on. With a latest date in month 3,
                        // day 15, all month 3 entries count and month 2 entries count from day 15.
                        if (y1 == y && (m2 == m1 || (m2 + 1 == m1 && d2 >= d1))) {
                            yxFiltered1.add(yxSeries4.get(i));
                        } else if (y1 + 1 == y && (12 - m2 + m1 < 1
                                || (12 - m2 + m1 == 1 && d2 >= d1))) {
                            // With months 1 to 12, 12 - m2 + m1 is at least 1, so only the
                            // equality case above can hold. It takes December entries from day d1
                            // on when the latest month is January.
                            yxFiltered1.add(yxSeries4.get(i));
                        }
                        // Three-month window within the same year. m2 + 3 > m1 takes the latest
                        // month and the two before it in full, and m2 + 3 == m1 adds the month
                        // three back from day d1. With a latest date in month 5, day 20, months 3
                        // to 5 count in full and month 2 from day 20.
                        if (y1 == y && (m2 == m1 || m2 + 3 > m1 || (m2 + 3 == m1 && d2 >= d1))) {
                            yxFiltered2.add(yxSeries4.get(i));
                            System.out.println("*****" + yxSeries4.get(i).getDealDate());
                        } else if ((y1 + 1 == y && 12 - m2 + m1 < 3) || (y1 + 1 == y && 12 - m2 + m1 == 3 && d2 >= d1)) {
                            // Across a year end with a latest month of 2: 12 - m2 + 2 < 3 takes
                            // December in full, and the == 3 case takes November from day d1.
                            yxFiltered2.add(yxSeries4.get(i));
                            System.out.println("*****" + yxSeries4.get(i).getDealDate());
                        }
                        System.out.println("*****" + yxFiltered2.size());
                        // Six-month window on the same rule: with a latest date in month 8, day
                        // 10, months 3 to 8 count in full and month 2 from day 10.
                        if (y1 == y && (m2 == m1 || m2 + 6 > m1 || (m2 + 6 == m1 && d2 >= d1))) {
                            yxFiltered3.add(yxSeries4.get(i));
                        } else if (y1 + 1 == y && (12 - m2 + m1 < 6
                                || (12 - m2 + m1 == 6 && d2 >= d1))) {
                            // Across a year end with a latest month of 4: November and December
                            // count in full (12 - m2 + 4 gives 5 and 4) and October from day d1.
                            // Months 1 to 4 come in through the same-year test.
                            yxFiltered3.add(yxSeries4.get(i));
                        }
                    }
                    // Rebases each slice: every point becomes its value minus the slice's first
                    // value, stored as a two-decimal string. Values 3.10, 3.45 and 2.90 become
                    // "0.00", "0.35" and "-0.20". New objects are made, so yxSeries4 keeps its raw
                    // values.
                    for (int i = 0; i < yxFiltered1.size(); i++) {
                        Yx50Info rebasedPoint = new Yx50Info();
                        // Both fund fields are rebased, so the same window serves stock and bond
                        // mode. A value that is not a number makes parseDouble throw and ends the
                        // handler.
                        rebasedPoint.setGdayBenefit(dft.format(Double.parseDouble(yxFiltered1.get(i).getGdayBenefit()) - Double.parseDouble(yxFiltered1.get(0).getGdayBenefit())));
                        rebasedPoint.setZdayBenefit(dft.format(Double.parseDouble(yxFiltered1.get(i).getZdayBenefit()) - Double.parseDouble(yxFiltered1.get(0).getZdayBenefit())));
                        rebasedPoint.setDealDate(yxFiltered1.get(i).getDealDate());
                        yxSeries1.add(rebasedPoint);
                    }
                    for (int i = 0; i < yxFiltered2.size(); i++) {
                        Yx50Info rebasedPoint = new Yx50Info();
                        rebasedPoint.setGdayBenefit(dft.format(Double.parseDouble(yxFiltered2.get(i).getGdayBenefit()) - Double.parseDouble(yxFiltered2.get(0).getGdayBenefit())));
                        rebasedPoint.setZdayBenefit(dft.format(Double.parseDouble(yxFiltered2.get(i).getZdayBenefit()) - Double.parseDouble(yxFiltered2.get(0).getZdayBenefit())));
                        rebasedPoint.setDealDate(yxFiltered2.get(i).getDealDate());
                        yxSeries2.add(rebasedPoint);
                    }
                    for (int i = 0; i < yxFiltered3.size(); i++) {
                        Yx50Info rebasedPoint = new Yx50Info();
                        rebasedPoint.setGdayBenefit(dft.format(Double.parseDouble(yxFiltered3.get(i).getGdayBenefit()) - Double.parseDouble(yxFiltered3.get(0).getGdayBenefit())));
                        rebasedPoint.setZdayBenefit(dft.format(Double.parseDouble(yxFiltered3.get(i).getZdayBenefit()) - Double.parseDouble(yxFiltered3.get(0).getZdayBenefit())));
                        rebasedPoint.setDealDate(yxFiltered3.get(i).getDealDate());
                        yxSeries3.add(rebasedPoint);
                    }

                    // The figure labels start out in stock mode with fund values. A reply handled
                    // while statu is "22" still writes getGdayBenefit values here.
                    if (yxSeries1 != null && yxSeries1.size() > 0) {
                        oneMonth.setText(yxSeries1.get(yxSeries1.size() - 1).getGdayBenefit() + "%");
                    }
                    if (yxSeries2 != null && yxSeries2.size() > 0) {
                        threeMonth.setText(yxSeries2.get(yxSeries2.size() - 1).getGdayBenefit() + "%");
                    }
                    if (yxSeries3 != null && yxSeries3.size() > 0) {
                        sixMonth.setText(yxSeries3.get(yxSeries3.size() - 1).getGdayBenefit() + "%");
                    }
                    if (yxSeries4 != null && yxSeries4.size() > 0) {
                        oneYear.setText(yxSeries4.get(yxSeries4.size() - 1).getGdayBenefit() + "%");
                    }

                    // Same windowing for the index entries. Each hsSeries4 date equals its paired
                    // yxSeries4 date and both lists end with the same pair, so the index slices
                    // pick the same positions as the fund slices and line up with them.
                    for (int i = 0; i < hsSeries4.size(); i++) {
                        String lastDate = hsSeries4.get(hsSeries4.size() - 1).getDealDate();
                        String data1852 = hsSeries4.get(i).getDealDate();
                        hsSeries4.get(i).setDealDate(data1852);
                        int y = Integer.parseInt(lastDate.substring(0, 4));
                        int m1 = Integer.parseInt(lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).substring(0, lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).indexOf("/")));
                        int d1 = Integer.parseInt(lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).substring(lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).indexOf("/") + 1, lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).length()));
                        int y1 = Integer.parseInt(data1852.substring(0, 4));
                        int m2 = Integer.parseInt(data1852.substring(data1852.indexOf("/") + 1, data1852.length()).substring(0, data1852.substring(data1852.indexOf("/") + 1, data1852.length()).indexOf("/")));
                        int d2 = Integer.parseInt(data1852.substring(data1852.indexOf("/") + 1, data1852.length()).substring(data1852.substring(data1852.indexOf("/") + 1, data1852.length()).indexOf("/") + 1, data1852.substring(data1852.indexOf("/") + 1, data1852.length()).length()));
                        if (y1 == y && (m2 == m1 || (m2 + 1 == m1 && d2 >= d1))) {
                            hsFiltered1.add(hsSeries4.get(i));
                        } else if (y1 + 1 == y && (12 - m2 + m1 < 1
                                || (12 - m2 + m1 == 1 && d2 >= d1))) {
                            hsFiltered1.add(hsSeries4.get(i));
                        }
                        // The three-month rule split over four branches; it selects the same
                        // entries as the fund version above.
                        if (y1 == y && m2 == m1) {
                            hsFiltered2.add(hsSeries4.get(i));
                        } else if (y1 == y && (m2 + 3 > m1 || (m2 + 3 == m1 && d2 >= d1))) {
                            hsFiltered2.add(hsSeries4.get(i));
                        } else if (y1 + 1 == y && 12 - m2 + m1 < 3) {
                            hsFiltered2.add(hsSeries4.get(i));
                        } else if (y1 + 1 == y && 12 - m2 + m1 == 3 && d2 >= d1) {
                            hsFiltered2.add(hsSeries4.get(i));
                        }
                        if ((y1 == y && (m2 == m1 || m2 + 6 > m1 || (m2 + 6 == m1 && d2 >= d1))) ||
                                (y1 + 1 == y && (12 - m2 + m1 < 6 || (12 - m2 + m1 == 6 && d2 >= d1)))) {
                            hsFiltered3.add(hsSeries4.get(i));
                        }
                    }
                    // Rebases the index slices the same way. getPchg is a float, so each
                    // difference is formatted to two decimals and parsed back; 1.50 and 2.25
                    // become 0.00 and 0.75.
                    for (int i = 0; i < hsFiltered1.size(); i++) {
                        GetTotalChar rebasedPoint = new GetTotalChar();
                        rebasedPoint.setPchg(Float.parseFloat(dft.format(hsFiltered1.get(i).getPchg() - hsFiltered1.get(0).getPchg())));
                        rebasedPoint.setDealDate(hsFiltered1.get(i).getDealDate());
                        hsSeries1.add(rebasedPoint);
                    }
                    for (int i = 0; i < hsFiltered2.size(); i++) {
                        GetTotalChar rebasedPoint = new GetTotalChar();
                        rebasedPoint.setPchg(Float.parseFloat(dft.format(hsFiltered2.get(i).getPchg() - hsFiltered2.get(0).getPchg())));
                        rebasedPoint.setDealDate(hsFiltered2.get(i).getDealDate());
                        hsSeries2.add(rebasedPoint);
                    }
                    for (int i = 0; i < hsFiltered3.size(); i++) {
                        GetTotalChar rebasedPoint = new GetTotalChar();
                        rebasedPoint.setPchg(Float.parseFloat(dft.format(hsFiltered3.get(i).getPchg() - hsFiltered3.get(0).getPchg())));
                        rebasedPoint.setDealDate(hsFiltered3.get(i).getDealDate());
                        hsSeries3.add(rebasedPoint);
                    }
                    // the one-year series is turned into changes relative to its first entry in place
                    for (int i = 1; i < hsSeries4.size(); i++) {
                        // Starting at 1 leaves entry 0 unchanged, so it stays a fixed baseline for
                        // every later subtraction. updateChart draws the first point at zero
                        // whatever it holds.
                        hsSeries4.get(i).setPchg(Float.parseFloat(dft.format(hsSeries4.get(i).getPchg() - hsSeries4.get(0).getPchg())));
                        hsSeries4.get(i).setDealDate(hsSeries4.get(i).getDealDate());
                    }
                    // Redraws with the one-month fund window and the one-month index window;
                    // updateChart still takes the fund field from statu.
                    updateChart(yxSeries1, hsSeries1);
                } catch (Exception e) {
                }
            } else if (type == ApiType.GetFundDetailInfo22) {
                String modelJosnStr = XMLUtils.xmlReturn(data, this);
                try {
                    zzAll = new ArrayList<GetTotalChar>();
                    zzFiltered1 = new ArrayList<GetTotalChar>();
                    zzFiltered2 = new ArrayList<GetTotalChar>();
                    zzFiltered3 = new ArrayList<GetTotalChar>();
                    zzSeries1 = new ArrayList<GetTotalChar>();
                    zzSeries2 = new ArrayList<GetTotalChar>();
                    zzSeries3 = new ArrayList<GetTotalChar>();
                    zzSeries4 = new ArrayList<GetTotalChar>();
                    zzAll = JSON.parseArray(modelJosnStr, GetTotalChar.class);
                    // Stored for the replay from the GETYX50INFO branch. With yxAll null the loops
                    // below find nothing, the zz lists stay empty, and the dialog is still
                    // dismissed at the end.
                    if (yxAll == null) {
                        zzReply = data;
                    }
                    if (yxAll != null && yxAll.size() > 0) {
                        // zzSeries4 collects bond entries matched to any fund date, in zzAll
                        // order, with no partner list. Its positions line up with the fund windows
                        // only where both index replies matched the same dates.
                        for (int i = 0; i < zzAll.size(); i++) {
                            for (int j = 0; j < yxAll.size(); j++) {
                                // Benefit dates are compared up to the first space, so they match
                                // whether or not the GET_TOTAL_CHAR handler has already stripped
                                // their time part in place. Only the matches drive zzSeries4, and
                                // nothing is appended to the yx lists here.
                                if (zzAll.get(i).getDealDate().equals(yxAll.get(j).getDealDate().split(" ")[0])) {
                                    zzSeries4.add(zzAll.get(i));
                                }
                            }
                        }
                    }
                    // Windows are counted back from zzSeries4's own last entry, on the same rules
                    // as the index branch.
                    for (int i = 0; i < zzSeries4.size(); i++) {
                        String lastDate = zzSeries4.get(zzSeries4.size() - 1).getDealDate();
                        String data1852 = zzSeries4.get(i).getDealDate();
                        zzSeries4.get(i).setDealDate(data1852);
                        int y = Integer.parseInt(lastDate.substring(0, 4));
                        int m1 = Integer.parseInt(lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).substring(0, lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).indexOf("/")));
                        int d1 = Integer.parseInt(lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).substring(lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).indexOf("/") + 1, lastDate.substring(lastDate.indexOf("/") + 1, lastDate.length()).length()));
                        int y1 = Integer.parseInt(data1852.substring(0, 4));
                        int m2 = Integer.parseInt(data1852.substring(data1852.indexOf("/") + 1, data1852.length()).substring(0, data1852.substring(data1852.indexOf("/") + 1, data1852.length()).indexOf("/")));
                        int d2 = Integer.parseInt(data1852.substring(data1852.indexOf("/") + 1, data1852.length()).substring(data1852.substring(data1852.indexOf("/") + 1, data1852.length()).indexOf("/") + 1, data1852.substring(data1852.indexOf("/") + 1, data1852.length()).length()));
                        if (y1 == y && (m2 == m1 || (m2 + 1 == m1 && d2 >= d1))) {
                            zzFiltered1.add(zzSeries4.get(i));
                        } else if (y1 + 1 == y && (12 - m2 + m1 < 1
                                || (12 - m2 + m1 == 1 && d2 >= d1))) {
                            zzFiltered1.add(zzSeries4.get(i));
                        }
                        if (y1 == y && m2 == m1) {
                            zzFiltered2.add(zzSeries4.get(i));
                        } else if (y1 == y && (m2 + 3 > m1 || (m2 + 3 == m1 && d2 >= d1))) {
                            zzFiltered2.add(zzSeries4.get(i));
                        } else if (y1 + 1 == y && 12 - m2 + m1 < 3) {
                            zzFiltered2.add(zzSeries4.get(i));
                        } else if (y1 + 1 == y && 12 - m2 + m1 == 3 && d2 >= d1) {
                            zzFiltered2.add(zzSeries4.get(i));
                        }
                        if ((y1 == y && (m2 == m1 || m2 + 6 > m1 || (m2 + 6 == m1 && d2 >= d1))) ||
                                (y1 + 1 == y && (12 - m2 + m1 < 6 || (12 - m2 + m1 == 6 && d2 >= d1)))) {
                            zzFiltered3.add(zzSeries4.get(i));
                        }
                    }
                    // Rebased like the index slices: 0.80 and 1.05 become 0.00 and 0.25.
                    for (int i = 0; i < zzFiltered1.size(); i++) {
                        GetTotalChar rebasedPoint = new GetTotalChar();
                        rebasedPoint.setPchg(Float.parseFloat(dft.format(zzFiltered1.get(i).getPchg() - zzFiltered1.get(0).getPchg())));
                        rebasedPoint.setDealDate(zzFiltered1.get(i).getDealDate());
                        zzSeries1.add(rebasedPoint);
                    }
                    for (int i = 0; i < zzFiltered2.size(); i++) {
                        GetTotalChar rebasedPoint = new GetTotalChar();
                        rebasedPoint.setPchg(Float.parseFloat(dft.format(zzFiltered2.get(i).getPchg() - zzFiltered2.get(0).getPchg())));
                        rebasedPoint.setDealDate(zzFiltered2.get(i).getDealDate());
                        zzSeries2.add(rebasedPoint);
                    }
                    for (int i = 0; i < zzFiltered3.size(); i++) {
                        GetTotalChar rebasedPoint = new GetTotalChar();
                        rebasedPoint.setPchg(Float.parseFloat(dft.format(zzFiltered3.get(i).getPchg() - zzFiltered3.get(0).getPchg())));
                        rebasedPoint.setDealDate(zzFiltered3.get(i).getDealDate());
                        zzSeries3.add(rebasedPoint);
                    }
                    // the one-year series is turned into changes relative to its first entry in place
                    for (int i = 1; i < zzSeries4.size(); i++) {
                        zzSeries4.get(i).setPchg(Float.parseFloat(dft.format(zzSeries4.get(i).getPchg() - zzSeries4.get(0).getPchg())));
                        zzSeries4.get(i).setDealDate(zzSeries4.get(i).getDealDate());
                    }
                    // The progress dialog is dismissed here after the bond series is built, or on
                    // an empty response. If the parse throws, the dialog stays up.
                    disMissDialog();
                } catch (Exception e) {

                }
            }
        }

        // These run at the end of every call, including empty replies and replays. The ids are the
        // mode, range and tab views handled in onViewClick.
        findViewAddListener(R.id.piangu);
        findViewAddListener(R.id.pianzhai);
        findViewAddListener(R.id.onemonth);
        findViewAddListener(R.id.threemonth);
        findViewAddListener(R.id.sixmonth);
        findViewAddListener(R.id.oneyear);
        findViewAddListener(R.id.tv_piangu);
        findViewAddListener(R.id.tv_hs);
    }

    /**
     * Turns a fund window and a comparison window into two float arrays indexed by position and
     * hands them to addLine. list must not be null; hsList may be. Points are paired by position,
     * not by date.
     */
    private void updateChart(List<Yx50Info> list, List<GetTotalChar> hsList) {
        System.out.println("========>" + list.size());
        benefitValues = new float[list.size()];
        xTitles = new String[list.size()];
        xIndices = new long[list.size()];
        datax = new float[xIndices.length];
        yieldValues = new float[list.size()];
        for(int i = 0; i < list.size(); i++) {
            String dealDate = list.get(i).getDealDate();
            xTitles[i] = dealDate;
            xIndices[i] = i;
            // statu picks the fund field. The string is parsed with Float.parseFloat, so a
            // non-number throws NumberFormatException here.
            float benefit = statu.equals("11") ? Float.parseFloat(list.get(i).getGdayBenefit()) : Float.parseFloat(list.get(i).getZdayBenefit());
            // The first point is drawn at zero. Rebased windows already hold 0.00 there, and for
            // window 4 this replaces the raw first value.
            if (i == 0) {
                yieldValues[i] = 0;
            } else {
                yieldValues[i] = benefit;
            }
        }
        // A fresh array starts at zero, so comparison points beyond hsList's size are drawn at
        // zero.
        datax = new float[xIndices.length];

        // With hsList null the loop does not run and the whole comparison line lies at zero. datax
        // is sized to the fund list, so hsList must be no longer than list or the write runs past
        // the array's end.
        for(int i = 0; hsList != null && i < hsList.size(); i++) {
            float pchg = hsList.get(i).getPchg();
            // As with the fund line, the first point is zero; this hides the unrebased first entry
            // of hsSeries4 and zzSeries4.
            if (i == 0) {
                datax[i] = 0;
            } else {
                datax[i] = pchg;
            }
        }

        // yieldValues becomes data set 0, the red fund line, and datax becomes data set 1, the
        // blue comparison line.
        addLine(xTitles, xIndices, yieldValues, datax);

    }

    /**
     * Builds both data sets from the arrays, replaces the chart's data and labels the x axis from
     * xTitle. A null array leaves its line out, and xIndices is not read.
     */
    private void addLine(final String [] xTitle, long[] xIndices, float[] yieldValue, float[] benefitValue){
        mMyLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated to an index into xTitle. With five titles, a value
                // of 3.7 gives xTitle[3] and 6.0 gives an empty label.
                int v = (int)value;
                if (v < xTitle.length){
                    return xTitle[v % xTitle.length];
                }
                return "";
            }
        });

        LineDataSet yieldDataSet = null;
        LineDataSet benefitDataSet = null;
        // Each entry's x is its array position, which is the label index the formatter uses.
        if (yieldValue != null){
            ArrayList<Entry> yieldItems = new ArrayList<>();
            for(int i = 0; i < yieldValue.length; i++) {
                yieldItems.add(new Entry(i,yieldValue[i]));
            }
            // When the chart already holds data, the old set 0 gets the new values and the chart
            // is notified. A new set is built as well, and that new set is the one that goes into
            // the LineData built below.
            if (mMyLineChart.getData() != null
                    && mMyLineChart.getData().getDataSetCount() > 0) {
                yieldDataSet = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(0);
                yieldDataSet.setValues(yieldItems);

                if (statu.equals("11")) {
                    yieldDataSet = new LineDataSet(yieldItems, "星辰偏股平均");
                } else {
                    yieldDataSet = new LineDataSet(yieldItems, "星辰偏债平均");
                }

                //参数设置
                yieldDataSet.setDrawCircles(false);
                yieldDataSet.setColor(Color.RED);//折线颜色
                yieldDataSet.setCircleColor(Color.RED);
                yieldDataSet.setLineWidth(2f);  //折线宽度
                yieldDataSet.setCircleRadius(0f);
                yieldDataSet.setValueTextSize(0f);
                yieldDataSet.setDrawFilled(false); //是否填充背景

                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                // Without existing data the new set gets the same style: red, width 2, no circles,
                // and zero-size value text so no numbers are drawn on the points.
                if (statu.equals("11")) {
                    yieldDataSet = new LineDataSet(yieldItems, "星辰偏股平均");
                } else {
                    yieldDataSet = new LineDataSet(yieldItems, "星辰偏债平均");
                }

                //参数设置
                yieldDataSet.setDrawCircles(false);
                yieldDataSet.setColor(Color.RED);//折线颜色
                yieldDataSet.setCircleColor(Color.RED);
                yieldDataSet.setLineWidth(2f);  //折线宽度
                yieldDataSet.setCircleRadius(0f);
                yieldDataSet.setValueTextSize(0f);
                yieldDataSet.setDrawFilled(false); //是否填充背景

            }
        }

        // Same steps for the comparison line, checked against data set 1; it is drawn blue and
        // thinner, at width 1.
        if (benefitValue != null){
            ArrayList<Entry> benefitItems = new ArrayList<Entry>();
            for(int i = 0; i < benefitValue.length; i++) {
                benefitItems.add(new Entry(i,benefitValue[i]));
            }
            if (mMyLineChart.getData() != null
                    && mMyLineChart.getData().getDataSetCount() > 1) {
                benefitDataSet = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(1);
                benefitDataSet.setValues(benefitItems);

                if (statu.equals("11")) {
                    benefitDataSet = new LineDataSet(benefitItems, "沪深300");
                } else {
                    benefitDataSet = new LineDataSet(benefitItems, "中证综合债");
                }

                //参数设置
                benefitDataSet.setDrawCircles(false);
                benefitDataSet.setColor(Color.BLUE);
                benefitDataSet.setCircleColor(Color.BLUE);
                benefitDataSet.setLineWidth(1f);  //折线宽度
                benefitDataSet.setCircleRadius(0f);
                benefitDataSet.setValueTextSize(0f);

                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                if (statu.equals("11")) {
                    benefitDataSet = new LineDataSet(benefitItems, "沪深300");
                } else {
                    benefitDataSet = new LineDataSet(benefitItems, "中证综合债");
                }

                //参数设置
                benefitDataSet.setDrawCircles(false);
                benefitDataSet.setColor(Color.BLUE);
                benefitDataSet.setCircleColor(Color.BLUE);
                benefitDataSet.setLineWidth(1f);  //折线宽度
                benefitDataSet.setCircleRadius(0f);
                benefitDataSet.setValueTextSize(0f);

            }
        }

        // The order fixes the indexes: the fund set is 0 and the comparison set is 1, which is
        // what the getDataSetByIndex lookups above expect on the next call. If yieldValue were
        // null, the comparison set would move to index 0.
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        if (yieldDataSet != null) dataSets.add(yieldDataSet);
        if (benefitDataSet != null) dataSets.add(benefitDataSet);

        // setData replaces whatever the chart held, and invalidate asks the view to redraw with
        // it.
        LineData data = new LineData(dataSets);
        mMyLineChart.setData(data);

        mMyLineChart.invalidate();

    }
}
