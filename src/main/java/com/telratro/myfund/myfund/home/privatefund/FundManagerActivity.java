/*
 * Shows one private fund manager: profile text, a pie chart of the manager's products by strategy
 * and a list of the products held. setContentView, the BaseActivity hook, inflates and binds the
 * layout. When the intent carries "managerCode", it opens a progress dialog and fires two
 * requests, SimuMangerInfo and SimuMangerHold. Both replies arrive in onReceiveData, which tells
 * them apart by type. The info reply fills the text views and passes seven strategy counters to
 * dealPieData, which turns them into rounded shares for initPieChart; the holdings reply fills
 * mListView, and each row opens PrivateFundNewActivity.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.privateplacement.SiMuManagerBean;
import com.telratro.myfund.beans.privateplacement.SimuManagerProductBean;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.ui_new.YanseActivity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.MyListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 基金经理
 *
 */
public class FundManagerActivity extends BaseActivity{

    /**
     * Filled by ButterKnife.bind in setContentView and null before it, so these views may be used
     * only after that call.
     */
    @BindView(R.id.managerName)TextView managerName;
    @BindView(R.id.fundNum)TextView fundNum;
    @BindView(R.id.accrece_Yield)TextView accreceYield;
    @BindView(R.id.year_Yield)TextView yearYield;
    @BindView(R.id.experience)TextView experience;
    @BindView(R.id.company)TextView company;
    @BindView(R.id.position_title)TextView positionTitle;
    @BindView(R.id.education)TextView education;
    @BindView(R.id.school)TextView school;
    @BindView(R.id.personalSummary)TextView personalSummary;
    @BindView(R.id.mPieChart)
    PieChart mPieChart;
    //当前管理产品数
    @BindView(R.id.now_manage_num)TextView nowManageNum ;
    //管理过产品数
    @BindView(R.id.ever_manage_num)TextView everManageNum;
    //产品列表
    @BindView(R.id.mListView)MyListView mListView;

    /**
     * Taken from the intent; stays null when the extra is missing.
     */
    private String managerCode;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fund_manager);
        // Binding must follow the layout inflation above, since the lookups need the views to
        // exist.
        ButterKnife.bind(this);
        // Without the extra no request is sent and no dialog is shown, so the screen keeps its
        // layout defaults.
        if(getIntent() != null && getIntent().getStringExtra("managerCode")!= null){
            showProgressDialog();
            managerCode = getIntent().getStringExtra("managerCode");
            RequestParams params = new RequestParams(this);
            params.put("managercode",managerCode);
            // Both requests go out together and their replies come back through onReceiveData; the
            // holdings request carries the code under the key "mangercode", spelled differently
            // from this one.
            execApi(ApiType.SimuMangerInfo,params,this);

            RequestParams params1 = new RequestParams(this);
            params1.put("mangercode",managerCode);
            execApi(ApiType.SimuMangerHold,params1,this);
        }
    }

    @Override
    protected void initViews() {
        setTitle("基金经理");
        mListView.setFocusable(false);
    }

    @Override
    protected void onViewClick(View v) {

    }



    @Override
    public void onReceiveData(ApiType type, String xml) {
        // A null reply of either type closes the progress dialog and stops.
        if(xml == null){
            disMissDialog();
            return;
        }

        if(type == ApiType.SimuMangerInfo){
            try {
                // Closed before parsing, so a parse failure still removes the dialog; the holdings
                // branch never closes it.
                disMissDialog();
                List<SiMuManagerBean> siMuManagerBeen = JSON.parseArray(XMLUtils.xmlReturn(xml,this),SiMuManagerBean.class);
                if(siMuManagerBeen != null && siMuManagerBeen.size() >0 ){
                    // Only the first record is used; after the text views are filled, its seven
                    // strategy counters, passed as strings, drive the pie chart.
                    SiMuManagerBean siMuManagerBean = siMuManagerBeen.get(0);
                    managerName.setText(siMuManagerBean.getManager_name());
                    fundNum.setText(siMuManagerBean.getCounter_present()+"只");
                    accreceYield.setText(siMuManagerBean.getManger_yield_establish()+"%");
                    yearYield.setText(siMuManagerBean.getManger_yield_YTD()+"%");
                    positionTitle.setText(siMuManagerBean.getPost());
                    education.setText(siMuManagerBean.getEducation());
                    // The work year is shown raw, without a unit.
                    experience.setText(siMuManagerBean.getWork_year());
                    school.setText(siMuManagerBean.getCollege());
                    company.setText(siMuManagerBean.getOrg_name());
                    personalSummary.setText(siMuManagerBean.getResume());
                    //当前管理产品数
                    nowManageNum.setText(siMuManagerBean.getCounter_present());
                    //管理过产品数
                    everManageNum.setText(siMuManagerBean.getCounter_total());
                    //调用饼图数据处理
                    dealPieData(siMuManagerBean.getCounter_arbitrage(),siMuManagerBean.getCounter_bond(),siMuManagerBean.getCounter_cta(),
                            siMuManagerBean.getCounter_multi(),siMuManagerBean.getCounter_neutrality(),siMuManagerBean.getCounter_stock_shorting(),siMuManagerBean.getCounter_stock_unilateral());
                }
            }catch (Exception e){

            }
        }else if(type == ApiType.SimuMangerHold){
            try{
                final List<SimuManagerProductBean> simuManagerProductBeen= JSON.parseArray(XMLUtils.xmlReturn(xml,this),SimuManagerProductBean.class);
                if(simuManagerProductBeen != null && simuManagerProductBeen.size()>0){
                    // The adapter is built over the parsed list itself, so row positions index
                    // that list directly.
                    mListView.setAdapter(new CommonAdapter<SimuManagerProductBean>(this,R.layout.item_rank_fund,simuManagerProductBeen) {
                        @Override
                        protected void convert(ViewHolder viewHolder, SimuManagerProductBean productBean, int i) {
                            LinearLayout itemView = viewHolder.getView(R.id.itemView);
                            // Rows alternate by position: rows 0, 2, 4 get the itemGrey background
                            // and rows 1, 3, 5 get white.
                            if(i%2 == 0){
                                itemView.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                            }else{
                                itemView.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                            viewHolder.setText(R.id.textView1,productBean.getShort_name());
                            viewHolder.setText(R.id.textView2,productBean.getYield_of_since_establish_date()+"%");
                            viewHolder.setText(R.id.textView3,productBean.getAnnual_yield_of_since_establish_date()+"%");
                        }
                    });

                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent = new Intent(FundManagerActivity.this, PrivateFundNewActivity.class);
                            // The code and short name of the tapped record go out as "fundCode"
                            // and "fundName".
                            intent.putExtra("fundCode",simuManagerProductBeen.get(position).getFund_code());
                            intent.putExtra("fundName",simuManagerProductBeen.get(position).getShort_name());
                            startActivity(intent);
                        }
                    });
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * 处理占比饼图
     * @param counter_arbitrage
     * @param counter_bond
     * @param counter_cta
     * @param counter_multi
     * @param counter_neutrality
     * @param counter_stock_shorting
     * @param counter_stock_unilateral
     */
    private void dealPieData(String counter_arbitrage, String counter_bond, String counter_cta, String counter_multi,
                             String counter_neutrality, String counter_stock_shorting, String counter_stock_unilateral) {
        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        ArrayList<String> legend = new ArrayList<>();


        // Each counter is either "--", meaning no value, or a decimal integer string; "--"
        // counters are left out of both the total and the chart. Example: arbitrage "3", cta "4"
        // and the rest "--" give a total of 7 and two slices, 0.43 and 0.57.
        int totalNum=0;
        int arbitrage =0;
        int bond=0;
        int cta = 0;
        int multi =0;
        int neutrality=0;
        int stockShorting=0;
        int stockUnilateral=0;


        // Integer.parseInt throws on any other text, and a null counter makes equals throw; either
        // exception ends this method and is caught in onReceiveData, so the chart is left as it
        // was.
        if(!counter_arbitrage.equals("--")){
            arbitrage = Integer.parseInt(counter_arbitrage);
            totalNum += arbitrage;
        }
        if(!counter_bond.equals("--")){
            bond=Integer.parseInt(counter_bond);
            totalNum += bond;
        }
        if(!counter_cta.equals("--")){
            cta=Integer.parseInt(counter_cta);
            totalNum += cta;
        }
        if(!counter_multi.equals("--")){
            multi=Integer.parseInt(counter_multi);
            totalNum += multi;
        }
        if(!counter_neutrality.equals("--")){
            neutrality=Integer.parseInt(counter_neutrality);
            totalNum += neutrality;
        }
        if(!counter_stock_shorting.equals("--")){
            stockShorting=Integer.parseInt(counter_stock_shorting);
            totalNum += stockShorting;
        }
        if(!counter_stock_unilateral.equals("--")){
            stockUnilateral=Integer.parseInt(counter_stock_unilateral);
            totalNum += stockUnilateral;
        }

        // With every counter zero or "--", the total is forced to 1, so the divisions below cannot
        // divide by zero and every share comes out 0.
        if(totalNum == 0 ){
            totalNum = 1;
        }

        if(!counter_arbitrage.equals("--")){
            Log.i("获取数据------",counter_arbitrage+"------"+totalNum);
            // Share of the total, rounded half up to two places. Example: 3
            // of 7 gives 0.428..., stored as 0.43 and labelled "43.0%"; float multiplication may
            // add trailing digits.
            float arbitrageShare = (float)(new BigDecimal((float)arbitrage/(float)totalNum).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
            // Each entry carries the rounded share as its value and a label of strategy name plus
            // percentage; the same text goes into the legend list. Rounded shares need not add to
            // 100%: three counters of 1 each give 0.33 apiece, labelled 33.0% three times.
            yVals.add(new PieEntry(arbitrageShare,
                    " 套利策略:"+(arbitrageShare*100)+"%"));
            legend.add(" 套利策略:"+arbitrageShare*100+"%");
        }
        // The remaining strategies repeat the arbitrage step in a fixed order, which is also the
        // order in which slices and colors are assigned.
        if(!counter_bond.equals("--")){
            float bondShare=(float)(new BigDecimal((float)bond/(float)totalNum).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
            yVals.add(new PieEntry(bondShare,
                    " 债券策略:"+(bondShare*100)+"%"));
            legend.add(" 债券策略:"+bondShare*100+"%");
        }
        if(!counter_cta.equals("--")){
            float ctaShare=(float)(new BigDecimal((float)cta/(float)totalNum).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
            yVals.add(new PieEntry(ctaShare,
                    " 管理期货:"+(ctaShare*100)+"%"));
            legend.add(" 管理期货:"+ctaShare*100+"%");
        }
        if(!counter_multi.equals("--")){
            float multiShare=(float)(new BigDecimal((float)multi/(float)totalNum).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
            yVals.add(new PieEntry(multiShare,
                    " 管理多策略:"+(multiShare*100)+"%"));
            legend.add(" 管理多策略:"+multiShare*100+"%");
        }
        if(!counter_neutrality.equals("--")){
            float neutralityShare= (float)(new BigDecimal((float)neutrality/(float)totalNum).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
            yVals.add(new PieEntry(neutralityShare,
                    " 市场中性:"+(neutralityShare*100)+"%"));
            legend.add(" 市场中性:"+neutralityShare*100+"%");
        }
        if(!counter_stock_shorting.equals("--")){
            float stockShortingShare=(float)(new BigDecimal((float)stockShorting/(float)totalNum).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
            yVals.add(new PieEntry(stockShortingShare,
                    " 股票多空:"+(stockShortingShare*100)+"%"));
            legend.add(" 股票多空:"+stockShortingShare*100+"%");
        }
        if(!counter_stock_unilateral.equals("--")){
            float stockUnilateralShare =(float)(new BigDecimal((float)stockUnilateral/(float)totalNum).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
            yVals.add(new PieEntry(stockUnilateralShare,
                    " 股票单边:"+(stockUnilateralShare*100)+"%"));
            legend.add(" 股票单边:"+stockUnilateralShare*100+"%");
        }

        if(totalNum == 0 ){
            mPieChart.setVisibility(View.GONE);
        }else{
            mPieChart.setVisibility(View.VISIBLE);
            initPieChart(yVals,legend);
        }
    }

    /**
     * 初始化饼图
     */
    private void initPieChart(ArrayList<PieEntry> yVals,ArrayList<String> legend) {
        // Several settings are made more than once, and the last call is the one in effect. The
        // hole stays enabled with radius 0 and the center text ends disabled. The legend ends at
        // RIGHT_OF_CHART with text size 10, and touch is disabled further down, so the rotation
        // enabled here cannot be used by gestures.
        mPieChart.setRotationEnabled(true);//设置饼图是否可以手动旋转
        mPieChart.animateXY(1000, 1000);
        mPieChart.setHoleColor(Color.rgb(235, 235, 235));
        // Typeface.createFromAsset needs OpenSans-Light.ttf in the app's assets and throws if the
        // file is absent.
        mPieChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
        //设置中心圆孔半径
        mPieChart.setHoleRadius(0);
        // An empty description stops the chart from drawing its default description text.
        Description description = new Description();
        description.setText("");
        mPieChart.setDescription(description);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setDrawSliceText(false);
        mPieChart.setRotationAngle(0);
        mPieChart.setDrawCenterText(false);
        //设置rignt标示的样式
        Legend mLegend = mPieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        mLegend.setFormToTextSpace(6);// 图例中文字距离图形的距离
        mLegend.setTextSize(14);
        // 设置是否显示饼图中心
        mPieChart.setDrawCenterText(true);
        // 设置是否绘制中心圆孔
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setRotationAngle(0);
        // 不显示百分比
        mPieChart.setUsePercentValues(false);
        // 是否可以点击
        mPieChart.setTouchEnabled(false);
        // 隐藏中间文字
        mPieChart.setDrawCenterText(false);
        // 设置半透明圆环宽度
        mPieChart.setTransparentCircleRadius(0f);

        for (int i = 0; i < yVals.size(); i++) {

        }
        // 设置饼图数据
        PieDataSet set1 = new PieDataSet(yVals, "");

        // 设置饼图颜色
        set1.setColors(YanseActivity.VORDIPLOM_COLORS);

        PieData data = new PieData();
        data.setDataSet(set1);
        // Data is attached before the redraw and the second animation, so both act on these
        // entries.
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
        mPieChart.setCenterTextSize(15f);
        // Animates the loaded entries over 2000 ms horizontally and 1500 ms vertically; the
        // earlier 1000 ms animation ran before any data was set.
        mPieChart.animateXY(2000, 1500);
        Legend legend1 = mPieChart.getLegend();  //获取Lengend的对象
        legend1.setTextSize(10);
        // These two calls override the legend text size and position set earlier and are the final
        // legend settings.
        legend1.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);//设置右侧显示
    }


}
