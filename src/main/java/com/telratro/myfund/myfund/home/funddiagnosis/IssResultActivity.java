/*
 * Shows a fund diagnosis report for the fund code passed in the launching intent. setContentView
 * sends a GETISSUEINFO request and shows a progress dialog, and initViews and findView bind the
 * views. onReceiveData then parses the reply and fills the screen from the first record returned:
 * a four-axis radar chart, rows of yield, drawdown, volatility, manager and company figures,
 * rating icons and five colored summary sentences. The static setColor methods color rating words
 * inside those sentences by character position, so each one depends on the exact wording of the
 * sentence that onReceiveData builds for it. onViewClick opens explanatory dialogs for five info
 * icons.
 */
package com.telratro.myfund.myfund.home.funddiagnosis;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.IssueInfo;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.RadarView1;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Keeps the parsed records, the chart arrays and the bound TextViews as instance state shared by
 * view binding and response handling. onReceiveData writes to the fields that findView binds, so
 * those must be bound before a reply is handled.
 */
public class IssResultActivity extends BaseActivity {

    /**
     * Radar chart, fed from data and data1 once the reply is parsed.
     */
    private RadarView1 chartv;
    /**
     * Parsed reply list; only element 0 is ever read.
     */
    private List<IssueInfo> result;
    /**
     * Axis labels. Their order fixes what indices 0 to 3 of data and data1 mean: company, risk,
     * performance and manager scores.
     */
    private String[] titles = {"基金公司",  "风险波动","业绩表现", "基金经理"};
    /**
     * The four axis scores after the cap at 100 and truncation to an int, e.g. "87.9" becomes
     * 87.0.
     */
    private double[] data = new double[4];
    /**
     * The same four scores as text with the 分 suffix, e.g. "87分". Each entry is also placed at the
     * end of one summary sentence: [2] performance, [1] risk, [3] manager, [0] company.
     */
    private String[] data1 = new String[4];
    /**
     * Filled in onReceiveData. Whatever their names, hs_YieldSAverage, hsYieldSAverage and
     * hsSRanking receive the YTD, six and five BJJZ values, in that order.
     */
    private TextView integratedScore, holdAdvice, riskAssess, fundType, assess, YTD_Yield, YTD_YieldSAverage, YTD_SRanking, YTD_YieldAssess, hs_YieldSAverage, sixYield, sixYieldSAverage, sixSRanking, sixYieldAssess, hsYieldSAverage, fiveYield, fiveYieldSAverage, fiveSRanking, fiveYieldAssess, hsSRanking, YTD_MaxRetracement, YTD_MaxRetracementSAverage;
    private TextView YTD_MaxRetracementSRanking, YTD_MaxRetracementAssess, sixMaxRetracement, sixMaxRetracementSAverage, sixMaxRetracementSRanking, sixMaxRetracementAssess, fiveMaxRetracement, fiveMaxRetracementSAverage, fiveMaxRetracementSRanking, fiveMaxRetracementAssess, sIF_YieldSD, sIF_YieldSDSAverage, sIF_YieldSDSRanking, sIF_YieldSDAssess, manger, stockAbilityScore, timeAbilityScore, experienceScore, profitabilityScore, stockAbilityScoreSAverage, timeAbilityScoreSAverage, experienceScoreSAverage, profitabilityScoreSAverage, stockAbilityScoreSRanking, timeAbilityScoreSAverageSRanking, experienceScoreSAverageSRanking, profitabilityScoreSRanking, stockAbilityScoreAssess, timeAbilityScoreAssess, experienceScoreAssess, profitabilityScoreAssess;
    /**
     * The fields ending in Assessimg are TextViews used only for their background drawable, which
     * is chosen from the text of the matching Assess view.
     */
    private TextView fundCompanyName, yTD_CompanySFundYield, sixCompanySFundYield, fiveCompanySFundYield, yTD_SFundYield, sixSFundYield, fiveSFundYield, yTD_CompanySRanking, sixCompanySRanking, fiveCompanySRanking, yTD_CompanySFundYieldAssess, sixCompanySFundYieldAssess, fiveCompanySFundYieldAssess, yTD_YieldAssessimg, sixYieldAssessimg, fiveYieldAssessimg, yeji, YTD_MaxRetracementAssessimg, sixMaxRetracementAssessimg;
    private TextView fiveMaxRetracementAssessimg, sIF_YieldSDAssessimg, stockAbilityScoreAssessimg, timeAbilityScoreAssessimg, experienceScoreAssessimg, profitabilityScoreAssessimg, yTD_CompanySFundYieldAssessimg, sixCompanySFundYieldAssessimg, fiveCompanySFundYieldAssessimg, riskAdvise, mangeAdvise, mangeCompanyAdvise;

    /**
     * Sets the layout, then at once starts the GETISSUEINFO request for the intent's fundcode. The
     * reply arrives later in onReceiveData, which also closes the progress dialog shown here.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_iss_result);
        RequestParams params = new RequestParams(this);
        // If the intent has no "fundcode" extra, getStringExtra returns null and that null is what
        // gets put into the params.
        params.put("fundcode", getIntent().getStringExtra("fundcode"));
        execApi(ApiType.GETISSUEINFO, params);
        // Dismissed in onReceiveData after an empty reply, or after the GETISSUEINFO branch
        // finishes, even when parsing inside it fails.
        showProgressDialog();
    }

    /**
     * Binds the data views and registers click handling for the five info icons whose dialogs
     * onViewClick builds.
     */
    @Override
    protected void initViews() {
        // The title is two lines, fund name then code. A missing extra shows up as the text "null"
        // because of Java string concatenation.
        setTitle(getIntent().getStringExtra("fundname")+"\n"+getIntent().getStringExtra("fundcode"));
        chartv = findViewById(R.id.chartv);
        findView();

        // These five ids are the ones that onViewClick has cases for.
        findViewAddListener(R.id.tanhao1);
        findViewAddListener(R.id.tanhao2);
        findViewAddListener(R.id.tanhao3);
        findViewAddListener(R.id.tanhao4);
        findViewAddListener(R.id.tanhao5);
    }

    /**
     * Looks up every data view by id. If the layout lacks an id, findViewById returns null, and
     * the later setText in onReceiveData throws into its empty catch, stopping all filling from
     * that point on.
     */
    private void findView() {
        integratedScore= findViewById(R.id.integratedScore);
        holdAdvice= findViewById(R.id.holdAdvice);
        riskAssess= findViewById(R.id.riskAssess);
        fundType= findViewById(R.id.fundType);
        assess= findViewById(R.id.assess);
        // Fields whose names start with YTD_ map to ids that start with yTD_.
        YTD_Yield= findViewById(R.id.yTD_Yield);
        YTD_YieldSAverage= findViewById(R.id.yTD_YieldSAverage);
        YTD_SRanking= findViewById(R.id.yTD_SRanking);
        YTD_YieldAssess= findViewById(R.id.yTD_YieldAssess);
        yTD_YieldAssessimg= findViewById(R.id.yTD_YieldAssessimg);
        hs_YieldSAverage= findViewById(R.id.hs_YieldSAverage);
        sixYield= findViewById(R.id.sixYield);
        sixYieldSAverage= findViewById(R.id.sixYieldSAverage);
        sixSRanking= findViewById(R.id.sixSRanking);
        sixYieldAssess= findViewById(R.id.sixYieldAssess);
        sixYieldAssessimg= findViewById(R.id.sixYieldAssessimg);
        hsYieldSAverage= findViewById(R.id.hsYieldSAverage);
        fiveYield= findViewById(R.id.fiveYield);
        fiveYieldSAverage= findViewById(R.id.fiveYieldSAverage);
        fiveSRanking= findViewById(R.id.fiveSRanking);
        fiveYieldAssess= findViewById(R.id.fiveYieldAssess);
        fiveYieldAssessimg= findViewById(R.id.fiveYieldAssessimg);
        yeji= findViewById(R.id.yeji);
        hsSRanking= findViewById(R.id.hsSRanking);
        YTD_MaxRetracement= findViewById(R.id.yTD_MaxRetracement);
        YTD_MaxRetracementSAverage= findViewById(R.id.yTD_MaxRetracementSAverage);
        YTD_MaxRetracementSRanking= findViewById(R.id.yTD_MaxRetracementSRanking);
        YTD_MaxRetracementAssess= findViewById(R.id.yTD_MaxRetracementAssess);
        YTD_MaxRetracementAssessimg= findViewById(R.id.yTD_MaxRetracementAssessimg);
        sixMaxRetracement= findViewById(R.id.sixMaxRetracement);
        sixMaxRetracementSAverage= findViewById(R.id.sixMaxRetracementSAverage);
        sixMaxRetracementSRanking= findViewById(R.id.sixMaxRetracementSRanking);
        sixMaxRetracementAssess= findViewById(R.id.sixMaxRetracementAssess);
        sixMaxRetracementAssessimg= findViewById(R.id.sixMaxRetracementAssessimg);
        fiveMaxRetracement= findViewById(R.id.fiveMaxRetracement);
        fiveMaxRetracementSAverage= findViewById(R.id.fiveMaxRetracementSAverage);
        fiveMaxRetracementSRanking= findViewById(R.id.fiveMaxRetracementSRanking);
        fiveMaxRetracementAssess= findViewById(R.id.fiveMaxRetracementAssess);
        fiveMaxRetracementAssessimg= findViewById(R.id.fiveMaxRetracementAssessimg);
        sIF_YieldSD= findViewById(R.id.sIF_YieldSD);
        sIF_YieldSDSAverage= findViewById(R.id.sIF_YieldSDSAverage);
        sIF_YieldSDSRanking= findViewById(R.id.sIF_YieldSDSRanking);
        sIF_YieldSDAssess= findViewById(R.id.sIF_YieldSDAssess);
        sIF_YieldSDAssessimg= findViewById(R.id.sIF_YieldSDAssessimg);
        manger= findViewById(R.id.manger);
        stockAbilityScore= findViewById(R.id.stockAbilityScore);
        timeAbilityScore= findViewById(R.id.timeAbilityScore);
        experienceScore= findViewById(R.id.experienceScore);
        profitabilityScore= findViewById(R.id.profitabilityScore);
        stockAbilityScoreSAverage= findViewById(R.id.stockAbilityScoreSAverage);
        timeAbilityScoreSAverage= findViewById(R.id.timeAbilityScoreSAverage);
        experienceScoreSAverage= findViewById(R.id.experienceScoreSAverage);
        profitabilityScoreSAverage= findViewById(R.id.profitabilityScoreSAverage);
        stockAbilityScoreSRanking= findViewById(R.id.stockAbilityScoreSRanking);
        timeAbilityScoreSAverageSRanking= findViewById(R.id.timeAbilityScoreSAverageSRanking);
        experienceScoreSAverageSRanking= findViewById(R.id.experienceScoreSAverageSRanking);
        profitabilityScoreSRanking= findViewById(R.id.profitabilityScoreSRanking);
        stockAbilityScoreAssess= findViewById(R.id.stockAbilityScoreAssess);
        timeAbilityScoreAssess= findViewById(R.id.timeAbilityScoreAssess);
        experienceScoreAssess= findViewById(R.id.experienceScoreAssess);
        profitabilityScoreAssess= findViewById(R.id.profitabilityScoreAssess);
        stockAbilityScoreAssessimg= findViewById(R.id.stockAbilityScoreAssessimg);
        timeAbilityScoreAssessimg= findViewById(R.id.timeAbilityScoreAssessimg);
        experienceScoreAssessimg= findViewById(R.id.experienceScoreAssessimg);
        profitabilityScoreAssessimg= findViewById(R.id.profitabilityScoreAssessimg);
        fundCompanyName= findViewById(R.id.fundCompanyName);
        yTD_CompanySFundYield= findViewById(R.id.yTD_CompanySFundYield);
        sixCompanySFundYield= findViewById(R.id.sixCompanySFundYield);
        fiveCompanySFundYield= findViewById(R.id.fiveCompanySFundYield);
        yTD_SFundYield= findViewById(R.id.yTD_SFundYield);
        sixSFundYield= findViewById(R.id.sixSFundYield);
        fiveSFundYield= findViewById(R.id.fiveSFundYield);
        yTD_CompanySRanking= findViewById(R.id.yTD_CompanySRanking);
        sixCompanySRanking= findViewById(R.id.sixCompanySRanking);
        fiveCompanySRanking= findViewById(R.id.fiveCompanySRanking);
        yTD_CompanySFundYieldAssess= findViewById(R.id.yTD_CompanySFundYieldAssess);
        sixCompanySFundYieldAssess= findViewById(R.id.sixCompanySFundYieldAssess);
        fiveCompanySFundYieldAssess= findViewById(R.id.fiveCompanySFundYieldAssess);
        yTD_CompanySFundYieldAssessimg= findViewById(R.id.yTD_CompanySFundYieldAssessimg);
        sixCompanySFundYieldAssessimg= findViewById(R.id.sixCompanySFundYieldAssessimg);
        fiveCompanySFundYieldAssessimg= findViewById(R.id.fiveCompanySFundYieldAssessimg);
        fundType= findViewById(R.id.fundType);
        riskAdvise= findViewById(R.id.riskAdvise);
        mangeAdvise= findViewById(R.id.mangeAdvise);
        mangeCompanyAdvise= findViewById(R.id.mangeCompanyAdvise);
    }

    /**
     * 解析返回数据
     */
    @Override
    public void onReceiveData(ApiType apiID, String s) {
        // Base handling runs for every reply before the empty check below.
        super.onReceiveData(apiID, s);
        // A null or empty reply for any API shows a failure toast and closes the progress dialog
        // without touching the views.
        if (s == null || s.equals("")) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        // Only GETISSUEINFO replies fill the screen; a non-empty reply for any other API id
        // changes nothing here.
        if (apiID == ApiType.GETISSUEINFO) {
            if (s == null || s.equals("")) {
                disMissDialog();
                return;
            }
            // All parsing and view filling share one try block. The first exception, e.g. a
            // NumberFormatException from a score that is not numeric or a null field, stops
            // filling at that point and keeps the views already set. The empty catch then swallows
            // it.
            try {
                // The reply text passes through XMLUtils.xmlReturn before being read as a JSON
                // array.
                s = XMLUtils.xmlReturn(s, this);
                // fastjson maps each array element to an IssueInfo; the whole list is kept, but
                // only index 0 is used.
                result = JSON.parseArray(s, IssueInfo.class);
                // A null or empty list leaves every view at its layout default; the dialog is
                // still dismissed below.
                if (result != null && result.size() > 0) {
                    // record is modified in place by the caps below, so every later getter returns
                    // the capped strings.
                    IssueInfo record = result.get(0);
                    // Caps each score at 100. The test truncates first, so "100.7" gives 100 and
                    // is kept unchanged, while "101.2" gives 101 and is replaced with "100".
                    // Either way the integer shown is 100.
                    if ((int) Double.parseDouble(record.getFundCompanyScore())>100){
                        record.setFundCompanyScore("100");
                    }
                    if ((int) Double.parseDouble(record.getRiskScore())>100){
                        record.setRiskScore("100");
                    }
                    if ((int) Double.parseDouble(record.getPerformanceScore())>100){
                        record.setPerformanceScore("100");
                    }
                    if ((int) Double.parseDouble(record.getManagerScore())>100){
                        record.setManagerScore("100");
                    }
                    // The integrated score gets the same cap, because it is shown on its own and
                    // inside the summary sentence.
                    if ((int) Double.parseDouble(record.getIntegratedScore())>100){
                        record.setIntegratedScore("100");
                    }
                    // Axis values are truncated toward zero, e.g. "64.9" gives 64.0 and "-3.5"
                    // gives -3.0. The index order follows titles.
                    data[0] =  ( (int)Double.parseDouble(record.getFundCompanyScore()));
                    data[1] =  ( (int)Double.parseDouble(record.getRiskScore()));//风险波动
                    data[2] =  ( (int)Double.parseDouble(record.getPerformanceScore()));
                    data[3] =  ( (int)Double.parseDouble(record.getManagerScore()));

                    // Labels come from the same truncated values, e.g. "64.9" gives "64分".
                    data1[0] = (int)Double.parseDouble(record.getFundCompanyScore()) +"分";
                    data1[1] = (int)Double.parseDouble(record.getRiskScore()) +"分";//风险波动
                    data1[2] = (int)Double.parseDouble(record.getPerformanceScore()) +"分";
                    data1[3] = (int)Double.parseDouble(record.getManagerScore()) +"分";
                    // Titles and both data arrays are handed to the chart before invalidate asks
                    // for a redraw with the new values.
                    chartv.setTitles(titles);
                    chartv.setData(data);//用以设置当前的值
                    chartv.setData1(data1);
                    chartv.setTitlesAndRedraw(titles);//用以设置除以多少个角和当前的值
                    chartv.invalidate();
                    // Integrated score as a truncated integer with 分, taken after the cap.
                    integratedScore.setText((int)Double.parseDouble(record.getIntegratedScore())+"分");
                    holdAdvice.setText(record.getHoldAdvice());
                    // Risk rating shown with the 型 suffix, e.g. 稳健 becomes "稳健型".
                    riskAssess.setText(record.getRiskAssess()+"型");
                    fundType.setText(record.getFundTyp1());
                    // setColor finds the words to color by searching for 现, 为, 力, 分 and the last
                    // full-width comma, and by the fixed index 28. Any change to this wording or
                    // to the order of its parts must be matched in setColor.
                    String zonghe  = "业绩表现"+record.getPerformanceAssess()+"，风险波动评级为"+record.getRiskAssess()+"型，基金经理投资管理水平"+record.getManagerAssess()+"，基金公司管理实力"+record.getFundCompanyAssess()+"，基金综合得分"+(int)Double.parseDouble(record.getIntegratedScore())+"分，"+record.getHoldAdvice()+"。";
                    // The integrated score is passed without its 分, because setColor extends that
                    // span by one character to cover the 分 that follows the number.
                    assess.setText(setColor(this,zonghe,record.getPerformanceAssess(),record.getRiskAssess(),record.getManagerAssess(),record.getFundCompanyAssess(),""+(int)Double.parseDouble(record.getIntegratedScore()),record.getHoldAdvice()));
                    // dft gives two decimals, e.g. "12.3456" becomes "12.35", then a % sign is
                    // added. Every percentage field below follows this pattern.
                    YTD_Yield.setText(dft.format(Double.parseDouble(record.getYTD_Yield()))+"%");
                    YTD_YieldSAverage.setText(dft.format(Double.parseDouble(record.getYTD_YieldSAverage()))+"%");
                    YTD_SRanking.setText(record.getYTD_SRanking());
                    YTD_YieldAssess.setText(record.getYTD_YieldAssess());
                    // The three hs-named views get the BJJZ values for the YTD, six and five
                    // periods.
                    hs_YieldSAverage.setText(dft.format(Double.parseDouble(record.getYTD_BJJZ()))+"%");
                    hsYieldSAverage.setText(dft.format(Double.parseDouble(record.getSixBJJZ()))+"%");
                    hsSRanking.setText(dft.format(Double.parseDouble(record.getFiveBJJZ()))+"%");
                    sixYield.setText(dft.format(Double.parseDouble(record.getSixYield()))+"%");
                    sixYieldSAverage.setText(dft.format(Double.parseDouble(record.getSixYieldSAverage()))+"%");
                    // Rankings and rating words are shown as received, without any formatting.
                    sixSRanking.setText(record.getSixSRanking());
                    sixYieldAssess.setText(record.getSixYieldAssess());
                    // A value of zero, such as "0" or "0.00", shows "-".
                    if (Double.parseDouble(record.getFiveYield()) == 0){
                        fiveYield.setText("-");
                    }else{
                        fiveYield.setText(dft.format(Double.parseDouble(record.getFiveYield()))+"%");
                    }
                    // Unlike fiveYield, its average is formatted even when it is zero.
                    fiveYieldSAverage.setText(dft.format(Double.parseDouble(record.getFiveYieldSAverage()))+"%");
                    fiveSRanking.setText(record.getFiveSRanking());
                    fiveYieldAssess.setText(record.getFiveYieldAssess());
                    // setColor1 colors this sentence at fixed indices 11, 22 and 33. These hold
                    // only while the text before each rating keeps its exact length and each
                    // rating has two characters.
                    String yeji1 = "业绩回报在2017表现"+record.getYTD_YieldAssess()+"，在2016年表现"+record.getSixYieldAssess()+"，在2015年表现"+record.getFiveYieldAssess()+"，业绩表现得分"+data1[2]+"。";
                    // The last argument, the overall performance rating, decides the color of the
                    // score at the end of the sentence.
                    yeji.setText(setColor1(this,yeji1,record.getYTD_YieldAssess(),record.getSixYieldAssess(),record.getFiveYieldAssess(),data1[2],record.getPerformanceAssess()));
                    YTD_MaxRetracement.setText(dft.format(Double.parseDouble(record.getYTD_MaxRetracement()))+"%");
                    YTD_MaxRetracementSAverage.setText(dft.format(Double.parseDouble(record.getYTD_MaxRetracementSAverage()))+"%");
                    YTD_MaxRetracementSRanking.setText(record.getYTD_MaxRetracementSRanking());
                    YTD_MaxRetracementAssess.setText(record.getYTD_MaxRetracementAssess());
                    sixMaxRetracement.setText(dft.format(Double.parseDouble(record.getSixMaxRetracement()))+"%");
                    sixMaxRetracementSAverage.setText(dft.format(Double.parseDouble(record.getSixMaxRetracementSAverage()))+"%");
                    sixMaxRetracementSRanking.setText(record.getSixMaxRetracementSRanking());
                    sixMaxRetracementAssess.setText(record.getSixMaxRetracementAssess());
                    // Any value containing a minus sign, such as "-8.2", shows "-" instead of a
                    // number. The YTD and six-period drawdowns have no such check.
                    if (record.getFiveMaxRetracement().contains("-")){
                        fiveMaxRetracement.setText("-");
                    }else {
                        fiveMaxRetracement.setText(dft.format(Double.parseDouble(record.getFiveMaxRetracement())) + "%");
                    }
                    // The five-period average is formatted without any check.
                    fiveMaxRetracementSAverage.setText(dft.format(Double.parseDouble(record.getFiveMaxRetracementSAverage()))+"%");
                    fiveMaxRetracementSRanking.setText(record.getFiveMaxRetracementSRanking());
                    fiveMaxRetracementAssess.setText(record.getFiveMaxRetracementAssess());
                    // Since-inception yield standard deviation, with its average, ranking and
                    // rating, in the same four-column pattern as the yields.
                    sIF_YieldSD.setText(dft.format(Double.parseDouble(record.getSIF_YieldSD()))+"%");
                    sIF_YieldSDSAverage.setText(dft.format(Double.parseDouble(record.getSIF_YieldSDSAverage()))+"%");
                    sIF_YieldSDSRanking.setText(record.getSIF_YieldSDSRanking());
                    sIF_YieldSDAssess.setText(record.getSIF_YieldSDAssess());
                    // setColor2 colors this sentence at fixed indices 11, 22, 33 and 48, which
                    // depend on this exact text.
                    String fengxianbodong = "最大回撤在2017表现"+record.getYTD_MaxRetracementAssess()+"，在2016年表现"+record.getSixMaxRetracementAssess()+"，在2015年表现"+record.getFiveMaxRetracementAssess()+"，收益标准差在成立以来表现"+record.getSIF_YieldSDAssess()+"。风险波动得分"+data1[1]+"。";
                    // The last argument is the risk type (稳健, 成长, etc.), and it decides the color
                    // of the score.
                    riskAdvise.setText(setColor2(this,fengxianbodong,record.getYTD_MaxRetracementAssess(),record.getSixMaxRetracementAssess(),record.getFiveMaxRetracementAssess(),record.getSIF_YieldSDAssess(),data1[1],record.getRiskAssess()));
                    // Manager name. The four ability rows below use two decimals with no % sign.
                    manger.setText(record.getManager1());
                    stockAbilityScore.setText(dft.format(Double.parseDouble(record.getStockAbilityScore())));
                    timeAbilityScore.setText(dft.format(Double.parseDouble(record.getTimeAbilityScore())));
                    experienceScore.setText(dft.format(Double.parseDouble(record.getExperienceScore())));
                    profitabilityScore.setText(dft.format(Double.parseDouble(record.getProfitabilityScore())));
                    stockAbilityScoreSAverage.setText(dft.format(Double.parseDouble(record.getStockAbilityScoreSAverage())));
                    timeAbilityScoreSAverage.setText(dft.format(Double.parseDouble(record.getTimeAbilityScoreSAverage())));
                    experienceScoreSAverage.setText(dft.format(Double.parseDouble(record.getExperienceScoreSAverage())));
                    profitabilityScoreSAverage.setText(dft.format(Double.parseDouble(record.getProfitabilityScoreSAverage())));
                    // Rankings and rating words for the four manager abilities are shown as
                    // received.
                    stockAbilityScoreSRanking.setText(record.getStockAbilityScoreSRanking());
                    timeAbilityScoreSAverageSRanking.setText(record.getTimeAbilityScoreSAverageSRanking());
                    experienceScoreSAverageSRanking.setText(record.getExperienceScoreSAverageSRanking());
                    profitabilityScoreSRanking.setText(record.getProfitabilityScoreSRanking());
                    stockAbilityScoreAssess.setText(record.getStockAbilityScoreAssess());
                    timeAbilityScoreAssess.setText(record.getTimeAbilityScoreAssess());
                    experienceScoreAssess.setText(record.getExperienceScoreAssess());
                    profitabilityScoreAssess.setText(record.getProfitabilityScoreAssess());
                    // Company name; the company's per-period yield rows follow.
                    fundCompanyName.setText(record.getFundCompanyName());
                    // setColor3 colors this sentence at fixed indices 8, 15, 21 and 28.
                    String jingli = "基金经理选股能力"+record.getStockAbilityScoreAssess()+"，择时能力"+record.getTimeAbilityScoreAssess()+"，经验值"+record.getExperienceScoreAssess()+"，盈利能力"+record.getProfitabilityScoreAssess()+"，基金经理得分"+data1[3]+"。";
                    // The last argument, the overall manager rating, decides the color of the
                    // score.
                    mangeAdvise.setText(setColor3(this,jingli,record.getStockAbilityScoreAssess(),record.getTimeAbilityScoreAssess(),record.getExperienceScoreAssess(),record.getProfitabilityScoreAssess(),data1[3],record.getManagerAssess()));

                    // For each period, the company's same-type fund yield and the peer yield are
                    // shown as percentages.
                    yTD_CompanySFundYield.setText(dft.format(Double.parseDouble(record.getYTD_CompanySFundYield()))+"%");
                    sixCompanySFundYield.setText(dft.format(Double.parseDouble(record.getSixCompanySFundYield()))+"%");
                    fiveCompanySFundYield.setText(dft.format(Double.parseDouble(record.getFiveCompanySFundYield()))+"%");
                    yTD_SFundYield.setText(dft.format(Double.parseDouble(record.getYTD_SFundYield()))+"%");
                    sixSFundYield.setText(dft.format(Double.parseDouble(record.getSixSFundYield()))+"%");
                    fiveSFundYield.setText(dft.format(Double.parseDouble(record.getFiveSFundYield()))+"%");
                    yTD_CompanySRanking.setText(record.getYTD_CompanySRanking());
                    sixCompanySRanking.setText(record.getSixCompanySRanking());
                    fiveCompanySRanking.setText(record.getFiveCompanySRanking());
                    yTD_CompanySFundYieldAssess.setText(record.getYTD_CompanySFundYieldAssess());
                    sixCompanySFundYieldAssess.setText(record.getSixCompanySFundYieldAssess());
                    fiveCompanySFundYieldAssess.setText(record.getFiveCompanySFundYieldAssess());
                    // The scale is truncated to an int, e.g. "1234.56" becomes "1234亿".
                    String jjgs = "基金公司基金管理规模"+(int)Double.parseDouble(record.getFundCompanyScale())+"亿，同类排名"+record.getFundCompanyScaleSRanking()+"，公司同类基金回报在2017表现"+record.getYTD_CompanySFundYieldAssess()+"，在2016年表现"+record.getSixCompanySFundYieldAssess()+"，在2015年表现"+record.getFiveCompanySFundYieldAssess()+"。基金公司得分"+data1[0]+"。";
                    // The same truncated scale text and the ranking go to setColor4, whose offsets
                    // grow with the length of each. The last argument, the overall company rating,
                    // decides the color of the score.
                    mangeCompanyAdvise.setText(setColor4(this,jjgs,""+(int)Double.parseDouble(record.getFundCompanyScale()),record.getFundCompanyScaleSRanking(),record.getYTD_CompanySFundYieldAssess(),record.getSixCompanySFundYieldAssess(),record.getFiveCompanySFundYieldAssess(),data1[0],record.getFundCompanyAssess()));
                    // Each rating word picks an icon background: 优秀 gives issfour, 良好 gives
                    // issthree, 一般 gives isstwo and 不佳 gives issone. Any other text leaves the
                    // background unchanged. These checks read back the text set above, so they
                    // must stay after those setText calls.
                    if (YTD_YieldAssess.getText().equals("优秀")){
                        yTD_YieldAssessimg.setBackgroundResource(R.drawable.issfour);
                    }else if (YTD_YieldAssess.getText().equals("良好")){
                        yTD_YieldAssessimg.setBackgroundResource(R.drawable.issthree);
                    }else if (YTD_YieldAssess.getText().equals("一般")){
                        yTD_YieldAssessimg.setBackgroundResource(R.drawable.isstwo);
                    }else if (YTD_YieldAssess.getText().equals("不佳")){
                        yTD_YieldAssessimg.setBackgroundResource(R.drawable.issone);
                    }

                    // The six-period yield rating uses the same mapping.
                    if (sixYieldAssess.getText().equals("优秀")){
                        sixYieldAssessimg.setBackgroundResource(R.drawable.issfour);
                    }else if (sixYieldAssess.getText().equals("良好")){
                        sixYieldAssessimg.setBackgroundResource(R.drawable.issthree);
                    }else if (sixYieldAssess.getText().equals("一般")){
                        sixYieldAssessimg.setBackgroundResource(R.drawable.isstwo);
                    }else if (sixYieldAssess.getText().equals("不佳")){
                        sixYieldAssessimg.setBackgroundResource(R.drawable.issone);
                    }

                    if (fiveYieldAssess.getText().equals("优秀")){
                        fiveYieldAssessimg.setBackgroundResource(R.drawable.issfour);
                    }else if (fiveYieldAssess.getText().equals("良好")){
                        fiveYieldAssessimg.setBackgroundResource(R.drawable.issthree);
                    }else if (fiveYieldAssess.getText().equals("一般")){
                        fiveYieldAssessimg.setBackgroundResource(R.drawable.isstwo);
                    }else if (fiveYieldAssess.getText().equals("不佳")){
                        fiveYieldAssessimg.setBackgroundResource(R.drawable.issone);
                    }
                    // Drawdown ratings use the same four-icon mapping as the yields.
                    if (YTD_MaxRetracementAssess.getText().equals("优秀")){
                        YTD_MaxRetracementAssessimg.setBackgroundResource(R.drawable.issfour);
                    }else if (YTD_MaxRetracementAssess.getText().equals("良好")){
                        YTD_MaxRetracementAssessimg.setBackgroundResource(R.drawable.issthree);
                    }else if (YTD_MaxRetracementAssess.getText().equals("一般")){
                        YTD_MaxRetracementAssessimg.setBackgroundResource(R.drawable.isstwo);
                    }else if (YTD_MaxRetracementAssess.getText().equals("不佳")){
                        YTD_MaxRetracementAssessimg.setBackgroundResource(R.drawable.issone);
                    }
                    if (sixMaxRetracementAssess.getText().equals("优秀")){
                        sixMaxRetracementAssessimg.setBackgroundResource(R.drawable.issfour);
                    }else if (sixMaxRetracementAssess.getText().equals("良好")){
                        sixMaxRetracementAssessimg.setBackgroundResource(R.drawable.issthree);
                    }else if (sixMaxRetracementAssess.getText().equals("一般")){
                        sixMaxRetracementAssessimg.setBackgroundResource(R.drawable.isstwo);
                    }else if (sixMaxRetracementAssess.getText().equals("不佳")){
                        sixMaxRetracementAssessimg.setBackgroundResource(R.drawable.issone);
                    }
                    if (fiveMaxRetracementAssess.getText().equals("优秀")){
                        fiveMaxRetracementAssessimg.setBackgroundResource(R.drawable.issfour);
                    }else if (fiveMaxRetracementAssess.getText().equals("良好")){
                        fiveMaxRetracementAssessimg.setBackgroundResource(R.drawable.issthree);
                    }else if (fiveMaxRetracementAssess.getText().equals("一般")){
                        fiveMaxRetracementAssessimg.setBackgroundResource(R.drawable.isstwo);
                    }else if (fiveMaxRetracementAssess.getText().equals("不佳")){
                        fiveMaxRetracementAssessimg.setBackgroundResource(R.drawable.issone);
                    }
                    // The standard deviation rating uses the same mapping.
                    if (sIF_YieldSDAssess.getText().equals("优秀")){
                        sIF_YieldSDAssessimg.setBackgroundResource(R.drawable.issfour);
                    }else if (sIF_YieldSDAssess.getText().equals("良好")){
                        sIF_YieldSDAssessimg.setBackgroundResource(R.drawable.issthree);
                    }else if (sIF_YieldSDAssess.getText().equals("一般")){
                        sIF_YieldSDAssessimg.setBackgroundResource(R.drawable.isstwo);
                    }else if (sIF_YieldSDAssess.getText().equals("不佳")){
                        sIF_YieldSDAssessimg.setBackgroundResource(R.drawable.issone);
                    }
                    // The four manager ability ratings use the same mapping.
                    if (stockAbilityScoreAssess.getText().equals("优秀")){
                        stockAbilityScoreAssessimg.setBackgroundResource(R.drawable.issfour);
                    }else if (stockAbilityScoreAssess.getText().equals("良好")){
                        stockAbilityScoreAssessimg.setBackgroundResource(R.drawable.issthree);
                    }else if (stockAbilityScoreAssess.getText().equals("一般")){
                        stockAbilityScoreAssessimg.setBackgroundResource(R.drawable.isstwo);
                    }else if (stockAbilityScoreAssess.getText().equals("不佳")){
                        stockAbilityScoreAssessimg.setBackgroundResource(R.drawable.issone);
                    }
                    if (timeAbilityScoreAssess.getText().equals("优秀")){
                        timeAbilityScoreAssessimg.setBackgroundResource(R.drawable.issfour);
                    }else if (timeAbilityScoreAssess.getText().equals("良好")){
                        timeAbilityScoreAssessimg.setBackgroundResource(R.drawable.issthree);
                    }else if (timeAbilityScoreAssess.getText().equals("一般")){
                        timeAbilityScoreAssessimg.setBackgroundResource(R.drawable.isstwo);
                    }else if (timeAbilityScoreAssess.getText().equals("不佳")){
                        timeAbilityScoreAssessimg.setBackgroundResource(R.drawable.issone);
                    }
                    if (experienceScoreAssess.getText().equals("优秀")){
                        experienceScoreAssessimg.setBackgroundResource(R.drawable.issfour);
                    }else if (experienceScoreAssess.getText().equals("良好")){
                        experienceScoreAssessimg.setBackgroundResource(R.drawable.issthree);
                    }else if (experienceScoreAssess.getText().equals("一般")){
                        experienceScoreAssessimg.setBackgroundResource(R.drawable.isstwo);
                    }else if (experienceScoreAssess.getText().equals("不佳")){
                        experienceScoreAssessimg.setBackgroundResource(R.drawable.issone);
                    }
                    if (profitabilityScoreAssess.getText().equals("优秀")){
                        profitabilityScoreAssessimg.setBackgroundResource(R.drawable.issfour);
                    }else if (profitabilityScoreAssess.getText().equals("良好")){
                        profitabilityScoreAssessimg.setBackgroundResource(R.drawable.issthree);
                    }else if (profitabilityScoreAssess.getText().equals("一般")){
                        profitabilityScoreAssessimg.setBackgroundResource(R.drawable.isstwo);
                    }else if (profitabilityScoreAssess.getText().equals("不佳")){
                        profitabilityScoreAssessimg.setBackgroundResource(R.drawable.issone);
                    }
                    // Company yield ratings for the three periods use the same mapping.
                    if (yTD_CompanySFundYieldAssess.getText().equals("优秀")){
                        yTD_CompanySFundYieldAssessimg.setBackgroundResource(R.drawable.issfour);
                    }else if (yTD_CompanySFundYieldAssess.getText().equals("良好")){
                        yTD_CompanySFundYieldAssessimg.setBackgroundResource(R.drawable.issthree);
                    }else if (yTD_CompanySFundYieldAssess.getText().equals("一般")){
                        yTD_CompanySFundYieldAssessimg.setBackgroundResource(R.drawable.isstwo);
                    }else if (yTD_CompanySFundYieldAssess.getText().equals("不佳")){
                        yTD_CompanySFundYieldAssessimg.setBackgroundResource(R.drawable.issone);
                    }
                    if (sixCompanySFundYieldAssess.getText().equals("优秀")){
                        sixCompanySFundYieldAssessimg.setBackgroundResource(R.drawable.issfour);
                    }else if (sixCompanySFundYieldAssess.getText().equals("良好")){
                        sixCompanySFundYieldAssessimg.setBackgroundResource(R.drawable.issthree);
                    }else if (sixCompanySFundYieldAssess.getText().equals("一般")){
                        sixCompanySFundYieldAssessimg.setBackgroundResource(R.drawable.isstwo);
                    }else if (sixCompanySFundYieldAssess.getText().equals("不佳")){
                        sixCompanySFundYieldAssessimg.setBackgroundResource(R.drawable.issone);
                    }
                    if (fiveCompanySFundYieldAssess.getText().equals("优秀")){
                        fiveCompanySFundYieldAssessimg.setBackgroundResource(R.drawable.issfour);
                    }else if (fiveCompanySFundYieldAssess.getText().equals("良好")){
                        fiveCompanySFundYieldAssessimg.setBackgroundResource(R.drawable.issthree);
                    }else if (fiveCompanySFundYieldAssess.getText().equals("一般")){
                        fiveCompanySFundYieldAssessimg.setBackgroundResource(R.drawable.isstwo);
                    }else if (fiveCompanySFundYieldAssess.getText().equals("不佳")){
                        fiveCompanySFundYieldAssessimg.setBackgroundResource(R.drawable.issone);
                    }
                }
            } catch (Exception e) {
            }
            // Runs after success, after an empty list and after a swallowed exception, so the
            // progress dialog always closes once a GETISSUEINFO reply is handled.
            disMissDialog();
        }
    }

    /**
     * 综合评价
     */
    public static  CharSequence setColor(final Context context, String string, String string2, String string3, String string4, String string5, String string6, String string7) {
        // Builds the colored summary sentence. The performance rating starts right after the first
        // 现, at index 4, and the risk rating right after the first 为. The manager rating starts at
        // the fixed index 28, and the company rating right after the first 力. Ratings 优秀 and 良好
        // get #e2004b, 一般 gets #f6b53e and 不佳 gets #00a199; any other word stays uncolored.
        SpannableStringBuilder style=new SpannableStringBuilder(string);

        if (string2.equals("优秀")||string2.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),string.indexOf("现")+1,string.indexOf("现")+1+string2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string2.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),string.indexOf("现")+1,string.indexOf("现")+1+string2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string2.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),string.indexOf("现")+1,string.indexOf("现")+1+string2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Risk types use their own scale: 稳健 gets #e2004b, 成长 or 平衡 get #f6b53e, and 进取 gets
        // #00a199.
        if (string3.equals("稳健")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),string.indexOf("为")+1,string.indexOf("为")+1+string3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string3.equals("成长")||string3.equals("平衡")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),string.indexOf("为")+1,string.indexOf("为")+1+string3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string3.equals("进取")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),string.indexOf("为")+1,string.indexOf("为")+1+string3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // How 28 is reached: "业绩表现" (4 chars), a 2-char rating at 4 and 5, "，风险波动评级为" at 6 to 13,
        // a 2-char risk type at 14 and 15, then "型，基金经理投资管理水平" at 16 to 27. The manager rating
        // therefore starts at 28.
        if (string4.equals("优秀")||string4.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),28,28+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string4.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),28,28+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string4.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),28,28+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (string5.equals("优秀")||string5.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),string.indexOf("力")+1,string.indexOf("力")+1+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string5.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),string.indexOf("力")+1,string.indexOf("力")+1+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string5.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),string.indexOf("力")+1,string.indexOf("力")+1+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The hold advice colors both the score and the advice. The score span starts after the
        // first 分, the one in 得分, and covers string6 plus one character, so "85" becomes "85分".
        // The advice span starts after the last full-width comma, so the advice text must not
        // contain one.
        if (string7.equals("建议增持")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),string.indexOf("分")+1,string.indexOf("分")+1+string6.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),string.lastIndexOf("，")+1,string.lastIndexOf("，")+1+string7.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string7.equals("建议持有")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),string.indexOf("分")+1,string.indexOf("分")+1+string6.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),string.lastIndexOf("，")+1,string.lastIndexOf("，")+1+string7.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string7.equals("建议减持")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),string.indexOf("分")+1,string.indexOf("分")+1+string6.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),string.lastIndexOf("，")+1,string.lastIndexOf("，")+1+string7.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * 业绩表现
     */
    public static  CharSequence setColor1(final Context context, String string, String string2, String string3, String string4, String string5, String string6) {
        // "业绩回报在2017表现" is 11 characters, so the first rating starts at 11. With 2-char ratings,
        // each "，在20xx年表现" (9 chars) moves the next rating on by 11, to 22 and then 33. A rating
        // of any other length would shift the later ratings away from these spans.
        SpannableStringBuilder style=new SpannableStringBuilder(string);
        if (string2.equals("优秀")||string2.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),11,11+string2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string2.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),11,11+string2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string2.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),11,11+string2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (string3.equals("优秀")||string3.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),22,22+string3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string3.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),22,22+string3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string3.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),22,22+string3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (string4.equals("优秀")||string4.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),33,33+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string4.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),33,33+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string4.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),33,33+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The score color follows string6, the overall performance rating. The span starts after
        // the first 分 (in 得分) and covers string5, e.g. "72分", which is 3 characters.
        if (string6.equals("优秀")||string6.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),string.indexOf("分")+1,string.indexOf("分")+1+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string6.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),string.indexOf("分")+1,string.indexOf("分")+1+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string6.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),string.indexOf("分")+1,string.indexOf("分")+1+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return style;
    }

    /**
     * 风险波动
     */
    public static  CharSequence setColor2(final Context context, String string, String string2, String string3, String string4, String string5, String string6, String string7) {
        // "最大回撤在2017表现" is also 11 characters, so 11, 22 and 33 match setColor1. After the third
        // rating at 33 and 34, "，收益标准差在成立以来表现" fills 35 to 47, so the deviation rating starts at
        // 48.
        SpannableStringBuilder style=new SpannableStringBuilder(string);
        if (string2.equals("优秀")||string2.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),11,11+string2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string2.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),11,11+string2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string2.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),11,11+string2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (string3.equals("优秀")||string3.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),22,22+string3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string3.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),22,22+string3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string3.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),22,22+string3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (string4.equals("优秀")||string4.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),33,33+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string4.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),33,33+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string4.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),33,33+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (string5.equals("优秀")||string5.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),48,48+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string5.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),48,48+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string5.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),48,48+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The score is colored by the risk type, using the same scale as in setColor.
        if (string7.equals("稳健")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),string.indexOf("分")+1,string.indexOf("分")+1+string6.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string7.equals("成长")||string7.equals("平衡")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),string.indexOf("分")+1,string.indexOf("分")+1+string6.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string7.equals("进取")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),string.indexOf("分")+1,string.indexOf("分")+1+string6.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return style;
    }

    /**
     * 基金经理
     */
    public static  CharSequence setColor3(final Context context, String string, String string2, String string3, String string4, String string5, String string6, String string7) {
        // "基金经理选股能力" is 8 characters, so the first rating starts at 8. Each 2-char rating plus the
        // next label moves on: "，择时能力" (5) gives 15, "，经验值" (4) gives 21, and "，盈利能力" (5) gives
        // 28.
        SpannableStringBuilder style=new SpannableStringBuilder(string);
        if (string2.equals("优秀")||string2.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),8,8+string2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string2.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),8,8+string2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string2.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),8,8+string2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (string3.equals("优秀")||string3.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),15,15+string3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string3.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),15,15+string3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string3.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),15,15+string3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (string4.equals("优秀")||string4.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),21,21+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string4.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),21,21+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string4.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),21,21+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (string5.equals("优秀")||string5.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),28,28+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string5.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),28,28+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string5.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),28,28+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The score is colored by string7, the overall manager rating.
        if (string7.equals("优秀")||string7.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),string.indexOf("分")+1,string.indexOf("分")+1+string6.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string7.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),string.indexOf("分")+1,string.indexOf("分")+1+string6.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string7.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),string.indexOf("分")+1,string.indexOf("分")+1+string6.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * 基金公司
     */
    public static  CharSequence setColor4(final Context context, String string, String string2, String string3,String string4, String string5, String string6, String string7, String string8) {
        // Offsets depend on the lengths of string2 (scale) and string3 (ranking). "基金公司基金管理规模" (10
        // chars) plus the scale, "亿，同类排名" (6) plus the ranking, then "，公司同类基金回报在2017表现" (16) put
        // the first rating at 32 + len(scale) + len(ranking). With scale "1234" and a 5-character
        // ranking that is 41. Each later rating is 11 further on, from 43 to 54.
        SpannableStringBuilder style=new SpannableStringBuilder(string);
        if (string4.equals("优秀")||string4.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),string2.length()+32+string3.length(),string2.length()+32+string3.length()+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string4.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),string2.length()+32+string3.length(),string2.length()+32+string3.length()+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string4.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),string2.length()+32+string3.length(),string2.length()+32+string3.length()+string4.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (string5.equals("优秀")||string5.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),string2.length()+43+string3.length(),string2.length()+43+string3.length()+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string5.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),string2.length()+43+string3.length(),string2.length()+43+string3.length()+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string5.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),string2.length()+43+string3.length(),string2.length()+43+string3.length()+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (string6.equals("优秀")||string6.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),string2.length()+54+string3.length(),string2.length()+54+string3.length()+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string6.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),string2.length()+54+string3.length(),string2.length()+54+string3.length()+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string6.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),string2.length()+54+string3.length(),string2.length()+54+string3.length()+string5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The final span starts after the first 分 in the sentence; its color follows string8, the
        // overall company rating.
        if (string8.equals("优秀")||string8.equals("良好")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#e2004b")),string.indexOf("分")+1,string.indexOf("分")+1+string6.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string8.equals("一般")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#f6b53e")),string.indexOf("分")+1,string.indexOf("分")+1+string6.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (string8.equals("不佳")){
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#00a199")),string.indexOf("分")+1,string.indexOf("分")+1+string6.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * Each info icon opens a CustomDialog that explains the quartile rule for its section: top 25%
     * is 优秀, 25–50% is 良好, 50–75% is 一般 and 75–100% is 不佳. The single button closes the dialog,
     * and clicks on other views fall through the switch with no effect.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.tanhao1:
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                // Yield ranking goes from high to low, so a higher return ranks nearer the top.
                builder.setMessage("  业绩回报的四分位排名根据指标从大到小排列(即业绩回报越高，排名越靠前)，排名前25%为优秀，排名25%-50%为良好，排名50%-75%为一般，排名75%-100%为不佳。 ");
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
            case R.id.tanhao2:
                CustomDialog.Builder builder2 = new CustomDialog.Builder(this);
                // Drawdown ranking goes the other way, from low to high, so a smaller drawdown
                // ranks nearer the top.
                builder2.setMessage("  最大回撤的四分位排名根据指标从小到大排列(即最大回撤越小，排名越靠前)，排名前25%为优秀，排名25%-50%为良好，排名50%-75%为一般，排名75%-100%为不佳。 ");
                builder2.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder2.create().show();
                break;
            case R.id.tanhao3:
                CustomDialog.Builder builder3 = new CustomDialog.Builder(this);
                // Standard deviation also ranks from low to high.
                builder3.setMessage("  收益标准差的四分位排名根据指标从小到大排列(即收益标准差越小，排名越靠前)，排名前25%为优秀，排名25%-50%为良好，排名50%-75%为一般，排名75%-100%为不佳。 ");
                builder3.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder3.create().show();
                break;
            case R.id.tanhao4:
                CustomDialog.Builder builder4 = new CustomDialog.Builder(this);
                // Manager scores rank from high to low.
                builder4.setMessage("  基金经理各指标的四分位排名根据指标从大到小排列(即各指标得分越高，排名越靠前)，排名前25%为优秀，排名25%-50%为良好，排名50%-75%为一般，排名75%-100%为不佳。 ");
                builder4.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder4.create().show();
                break;
            case R.id.tanhao5:
                CustomDialog.Builder builder5 = new CustomDialog.Builder(this);
                // Company same-type fund returns rank from high to low.
                builder5.setMessage("  基金公司同类基金回报指标的四分位排名根据指标从大到小排列(即公司同类基金回报越高，排名越靠前)，排名前25%为优秀，排名25%-50%为良好，排名50%-75%为一般，排名75%-100%为不佳。 ");
                builder5.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder5.create().show();
                break;
        }
    }
    /**
     * Two decimals and at least one integer digit, e.g. 0.5 becomes "0.50" and 12 becomes "12.00".
     * It is an instance field set at construction, so it is ready before onReceiveData even though
     * it is declared last.
     */
    final DecimalFormat dft = new DecimalFormat("######0.00");
}
