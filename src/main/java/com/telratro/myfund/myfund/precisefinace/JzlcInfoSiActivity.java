/*
 * Shows a detail screen for one private-fund portfolio. It requests three things: the portfolio's
 * value series, a benchmark index series and the product terms. Each series is cut into five
 * trailing windows (year to date, one, three and six months, one year), measured back from its
 * last record, and each window is turned into percentage change from its first point.
 * fillChartData draws the portfolio line and a reference line on one chart, and onReceiveData
 * draws a running drawdown on a second chart. The period buttons (status) and the reference
 * buttons (statu) only pick which shared window fields fillChartData redraws from. A fixed pie
 * allocation comes from the "index" extra, and a two-second timer swaps the loading view for the
 * content.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.GroupSm;
import com.telratro.myfund.myfund.ui_new.YanseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.linechart.MyLineChart;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import org.achartengine.GraphicalView;
import org.achartengine.chart.LineChart;
import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私募精准理财详情
 */

public class JzlcInfoSiActivity extends BaseActivity{

    /**
     * fillChartData reads statu to choose the reference line: "11" takes the portfolio's own
     * accumulate change and "22" takes the index window. Any other value leaves every reference
     * point at zero.
     */
    private String statu="11";//11沪深300，22中证综合债

    /**
     * Started once in setContentView. When it finishes, the loading layout is swapped for the
     * scroll content after two seconds, whether or not any response has arrived.
     */
    private TimeCount timeCount;
    /**
     * 私募组合数据
     */
    List<GroupSm> sm;

    private LineChart xychart;

    private GraphicalView graph;

    /**
     * The reference buttons read this back with Integer.parseInt, so it must stay a digit string
     * from "1" to "5". Any other number matches no case and nothing is redrawn.
     */
    private  String status="1";//1今年以来，2近一个月，3近三个月，4近六个月，5近一年

    //饼状图数据
    private String gupiao;//股票型
    private String zhongxin;//市场中性
    private String taoli;//套利
    private String cta;//cta
    private String xianjing;//现金管理工具
    private String hongguan;//宏观对冲

    //页面数据
    private String[] x, x1;//x轴数据（日期）
    /**
     * Point indexes 0..n-1 are used as x values. The axis formatter maps each one back to the date
     * string at the same position in x or x1.
     */
    private long dx[],dx1[];
    /**
     * For the main chart, udy holds the portfolio line and datax the reference line; udy1 holds
     * the drawdown percentages for the second chart. Each array is reallocated at the length of
     * the series being drawn.
     */
    private float[] datax,datax1,udy,udy1,tdy,tdy1;

    private int mEventStartX, mEventStartY;//手势

    private LinearLayout l,shalou;
    private ScrollView mScrollView,scroll;
    private TextView undity,undity1,thisyear,onemonth,threemonth,sixmonth,oneyear,hushen,zhongzhen;

    private TextView type;

    /**
     * Index series parsed from the GETZZZOUSI reply; its entries are shared by the five index
     * windows below.
     */
    private List<GroupSm> result;
    /**
     * Portfolio series from the GETSMZOUSI reply. results1 to results5 are its year-to-date, one,
     * three, six month and one year windows, kept in reply order.
     */
    private List<GroupSm> results;
    private List<GroupSm> results1;
    private List<GroupSm> results2;
    private List<GroupSm> results3;
    private List<GroupSm> results4;
    private List<GroupSm> results5;

    /**
     * The same five windows cut from the index series. After bucketing, every entry past the first
     * is replaced by a new object that holds only the percent change of the accumulate value.
     */
    private List<GroupSm> results11;
    private List<GroupSm> results22;
    private List<GroupSm> results33;
    private List<GroupSm> results44;
    private List<GroupSm> results55;

    /**
     * Per-window portfolio series handed to fillChartData. The first entry copies the raw values;
     * later entries hold nav and accumulate as percent change from the first entry, formatted to
     * two decimals.
     */
    private List<GroupSm> resultss1;
    private List<GroupSm> resultss2;
    private List<GroupSm> resultss3;
    private List<GroupSm> resultss4;
    private List<GroupSm> resultss5;

    /**
     * tv_chartData_unit shows the portfolio's latest change, tv_chartData_date its date, and
     * tv_chartData_unit1 the latest drawdown.
     */
    private TextView tv_chartData_unit,tv_chartData_date,tv_chartData_unit1;
    /**
     * Lowest drawdown seen so far, in percent. It starts at zero and only moves down, so a later
     * GETSMZOUSI reply cannot raise it.
     */
    private double maxDrawdown =0.00;
    private PieChart mChart;
    /**
     * Two-decimal formatter used by fillChartData and the index conversion. The '0' digits force
     * an integer digit and two decimals, so 0.5 formats as "0.50".
     */
    final DecimalFormat dft = new DecimalFormat("######0.00");
    private String name;//组合名称

    /**
     * tv1 to tv6 are filled from the GETSMINFO reply and tv7/tv8 with fixed texts per allocation.
     * jz shows the last reference value and jz1 the lowest drawdown.
     */
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,jz,jz1;

    private UUID deviceUuid; //设备标识
    private String localHostIp;// 本地设备IP地址
    private TextView updateDate;//更新时间
    /**
     * mMyLineChart draws the portfolio and reference lines and mMyDynamicLineChart the drawdown;
     * initViews disables touch on both.
     */
    private MyLineChart mMyLineChart,mMyDynamicLineChart;

    @Override
    protected void setContentView() {
        // All three requests start here. Their replies are handled in onReceiveData, which writes
        // to views looked up in initViews, so those lookups must be done before any reply is
        // handled.
        setContentView(R.layout.activity_jzlc_si);

        RequestParams requestParams= new RequestParams(this);
        requestParams.put("fundcode", getIntent().getStringExtra("fundcode") );
        // GETSMZOUSI returns the portfolio value series used for both the windows and the
        // drawdown.
        execApi(ApiType.GETSMZOUSI, requestParams);

        RequestParams zXZHParams= new RequestParams(this);
        zXZHParams.put("fundcode", getIntent().getStringExtra("fundcode") );
        // GETZZZOUSI returns the index series. Replies can come in either order, which is why
        // fillChartData accepts a null or short index list.
        execApi(ApiType.GETZZZOUSI, zXZHParams);

        // Reuses the params object that already holds the fund code.
        execApi(ApiType.GETSMINFO, zXZHParams);

        timeCount = new TimeCount(2000, 1000);
        timeCount.start();// 开始计时
    }

    @Override
    protected void initViews() {
        // The ids registered here are the ones handled by the switch in onViewClick.
        findViewAddListener(R.id.chartv);
        shalou=(LinearLayout)findViewById(R.id.shalou);
        scroll=(ScrollView)findViewById(R.id.scroll);
        mChart = (PieChart) findViewById(R.id.chartv);
        mScrollView=(ScrollView)findViewById(R.id.scroll);
        undity=(TextView)findViewById(R.id.undity);
        undity1=(TextView)findViewById(R.id.undity1);
        thisyear = (TextView) findViewById(R.id.thisyear);
        onemonth=(TextView)findViewById(R.id.onemonth);
        threemonth=(TextView)findViewById(R.id.threemonth);
        sixmonth=(TextView)findViewById(R.id.sixmonth);
        oneyear=(TextView)findViewById(R.id.oneyear);
        findViewAddListener(R.id.thisyear);
        findViewAddListener(R.id.onemonth);
        findViewAddListener(R.id.threemonth);
        findViewAddListener(R.id.sixmonth);
        findViewAddListener(R.id.oneyear);

        tv_chartData_unit=(TextView)findViewById(R.id.tv_chartData_unit);
        tv_chartData_date=(TextView)findViewById(R.id.tv_chartData_date);
        tv_chartData_unit1=(TextView)findViewById(R.id.tv_chartData_unit1);

        tv1=(TextView)findViewById(R.id.tv1);
        tv2=(TextView)findViewById(R.id.tv2);
        tv3=(TextView)findViewById(R.id.tv3);
        tv4=(TextView)findViewById(R.id.tv4);
        tv5=(TextView)findViewById(R.id.tv5);
        tv6=(TextView)findViewById(R.id.tv6);
        tv7=(TextView)findViewById(R.id.tv7);
        tv8=(TextView)findViewById(R.id.tv8);

        findViewAddListener(R.id.hushen);
        findViewAddListener(R.id.zhongzhen);
        findViewAddListener(R.id.buyax);
        findViewAddListener(R.id.allyx);


        type=(TextView)findViewById(R.id.type);
        hushen=(TextView)findViewById(R.id.hushen);
        zhongzhen=(TextView)findViewById(R.id.zhongzhen);

        jz=(TextView)findViewById(R.id.jz);
        jz1=(TextView)findViewById(R.id.jz1);

        updateDate=(TextView)findViewById(R.id.updateDate);//更新时间


        mMyLineChart = (MyLineChart)findViewById(R.id.mMyLineChart);
        mMyLineChart.setTouchEnabled(false);//禁止手势

        mMyDynamicLineChart=(MyLineChart)findViewById(R.id.mMyDynamicLineChart);//动态基金回撤
        mMyDynamicLineChart.setTouchEnabled(false);//禁止手势

        // The index extra picks one of five fixed allocations and texts. equals is called on the
        // extra, so it must be present. setData parses all six share strings with Float.valueOf,
        // so each branch must set every one of them, and a value outside "1" to "5" leaves them
        // null.
        if(getIntent().getStringExtra("index").equals("1")){//保守型
            //饼状图数据
            gupiao="24.2";
            zhongxin ="14.15";
            taoli="7.5";
            cta="44.19";
            xianjing="10.51";
            hongguan="0";
            name="私募组合·保守型";
            // tv7 gets a fixed percentage text; tv8 lists two rate tiers on separate lines for
            // this allocation.
            tv7.setText("1.00%");
            tv8.setText("1.00%"+"\t6.0000 月 <X<= 12.0000 月"+"\n0.00%"+"  12.0000 月 <X");

        }else if(getIntent().getStringExtra("index").equals("2")){//稳健型
            gupiao="0";
            zhongxin="0";
            taoli="0";
            cta="0";
            xianjing="47.63";
            hongguan="52.37";
            name="私募组合·稳健型";
            tv7.setText("1.00%");
            tv8.setText("3.00%"+"\tX<= 12.0000 月"+"\n0.00%"+"\t12.0000 月 <X");
        }else if(getIntent().getStringExtra("index").equals("3")){//平衡型
            gupiao="0";
            zhongxin="0";
            taoli="27.04";
            cta="61.63";
            xianjing="11.33";
            hongguan="0";
            name="私募组合·平衡型";
            tv7.setText("1.00%");
            tv8.setText("0.00%"+"\t1.0000 年 <X"+"\n2.00%"+"\tX<= 1.0000 年");
        }else if(getIntent().getStringExtra("index").equals("4")){//成长型
            gupiao="67.42";
            zhongxin="0";
            taoli="16.53";
            cta="13.36";
            xianjing="0";
            hongguan="0";
            name="私募组合·成长型";
            tv8.setText("0.00%"+"\tX>=12月"+"\n3.00%"+"\t6月=<X<=12月");
            tv7.setText("1.00%");
        }else if(getIntent().getStringExtra("index").equals("5")){//进取型
            gupiao="100";
            zhongxin="0";
            taoli="0";
            cta="0";
            xianjing="0";
            hongguan="0";
            name="私募组合·进取型";
            tv7.setText("1.00%");
            tv8.setText("3.00%"+"\t6月=<X<=12月"+"\n0.00%"+"\tX>=12月");
        }


        setTitle(name);

        // The booking branch of onViewClick calls toString on both values, so they must be set
        // before a booking click.
        deviceUuid= Url.getDeviceUuid();
        localHostIp= getLocalHostIp();


        //饼状图
        mChart.setRotationEnabled(true);//图表是否可以旋转
        mChart.animateXY(1000, 1000);
        mChart.setHoleColor(Color.rgb(235, 235, 235));
        mChart.setCenterTextTypeface(Typeface.createFromAsset(
                getAssets(), "OpenSans-Light.ttf"));

        mChart.setHoleRadius(50f);

        Description description =new Description();
        description.setText("");
        mChart.setDescription(description);

        mChart.setDrawHoleEnabled(true);
        mChart.setDrawSliceText(false);
        mChart.setRotationAngle(0f);
        mChart.setDrawCenterText(false);


        Legend mLegend = mChart.getLegend(); // 设置比例图
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER); // 最右边显示
        mLegend.setFormToTextSpace(6f);
        mLegend.setTextSize(14f);
        mChart.setRotationEnabled(true);
        // Values are drawn as given, because the six shares are already percentages and each label
        // carries its own '%' suffix.
        mChart.setUsePercentValues(false);//不使用百分比
        mChart.setTouchEnabled(false);//没触摸效果
        mChart.setDrawCenterText(false);//是否绘制饼状图中间的文字
        mChart.setTransparentCircleRadius(100);
        mChart.setHoleColor(Color.WHITE);
        mChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Builds the six slices from the share fields set above.
        setData(6, 0);
        mChart.setCenterTextSize(0f);

        mChart.animateXY(2000, 1500);
        mChart.setEntryLabelTextSize(14f);
        mChart.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onViewClick(View v) {

        switch (v.getId()){
            case R.id.allyx:
                // Opens SiMuLeiJiActivity for the same fund code; nothing on this screen changes.
                Intent intentNav = new Intent(this,SiMuLeiJiActivity.class);
                intentNav.putExtra("fundcode",getIntent().getStringExtra("fundcode"));
                startActivity(intentNav);
                break;
            case R.id.buyax:
                // The booking request carries the account holder name and mobile from the App
                // context, plus this fund's code and the allocation name.
                RequestParams getBookParams= new RequestParams(this);
                getBookParams.put("UserName", App.getContext().getDepositacctName() );       //客户姓名
                getBookParams.put("FundCode", getIntent().getStringExtra("fundcode") );       //基金代码
                getBookParams.put("FundName", name );       //基金名称
                getBookParams.put("Mobile",  App.getContext().getMobile());    //电话号码
                execApi(ApiType.GET_ONLINE_BOOK, getBookParams);


                //所需上传数据
                RequestParams paramsTwo=new RequestParams(this);


                //手机号码
                String phoneNumber = "13800000000";
                // The phone value is DES-encrypted with MyDES and then URL-encoded. If that
                // throws, the error is only logged and the request goes out without a phone entry.
                try {
                    paramsTwo.put("phone", URLEncoder.encode(MyDES.encrypt(phoneNumber, "CHANGEME")));//手机号码
                } catch (Exception e) {
                    e.printStackTrace();
                }
                paramsTwo.put("tempid","openAcct_msg");//固定参数：openAcct_msg
                paramsTwo.put("source", "Android注册");//固定参数：Android注册
                // Both values are set in initViews. getLocalHostIp returns an empty string rather
                // than null when no address is found.
                paramsTwo.put("groupId",deviceUuid.toString());//设备标识
                paramsTwo.put("address",localHostIp.toString());//本地IP地址
                paramsTwo.put("step", "4");//第几页注册失败

                execApi(ApiType.GET_LOGIN_FK, paramsTwo);

                // The confirmation dialog appears straight after the two requests are sent,
                // without waiting for either reply.
                CustomDialog.Builder builder =new CustomDialog.Builder(this);
                builder.setMessage("\n已为您预约相应的客服人员，将于10分钟内给您回电，为您提供详细说明，请您注意查收，谢谢！\n");
                builder.setTitle("尊敬的客户您好");
                builder.setPositiveButton ("确定", new DialogInterface.OnClickListener (){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
            case R.id.thisyear:
                // Each period button stores its status code, highlights itself, resets the other
                // four, then redraws with the matching portfolio and index windows.
                status="1";
                thisyear.setBackgroundResource(R.drawable.txt_bg_blue);
                onemonth.setBackgroundResource(R.drawable.button_border_bule);
                threemonth.setBackgroundResource(R.drawable.button_border_bule);
                sixmonth.setBackgroundResource(R.drawable.button_border_bule);
                oneyear.setBackgroundResource(R.drawable.button_border_bule);
                thisyear.setTextColor(Color.parseColor("#ffffff"));
                onemonth.setTextColor(Color.parseColor("#1f78d4"));
                threemonth.setTextColor(Color.parseColor("#1f78d4"));
                sixmonth.setTextColor(Color.parseColor("#1f78d4"));
                oneyear.setTextColor(Color.parseColor("#1f78d4"));

                // Windows are paired by number: resultss1 with results11 for year to date, through
                // resultss5 with results55 for one year.
                fillChartData(resultss1,results11);
                break;
            case R.id.onemonth:
                status="2";
                thisyear.setBackgroundResource(R.drawable.button_border_bule);
                onemonth.setBackgroundResource(R.drawable.txt_bg_blue);
                threemonth.setBackgroundResource(R.drawable.button_border_bule);
                sixmonth.setBackgroundResource(R.drawable.button_border_bule);
                oneyear.setBackgroundResource(R.drawable.button_border_bule);
                thisyear.setTextColor(Color.parseColor("#1f78d4"));
                onemonth.setTextColor(Color.parseColor("#ffffff"));
                threemonth.setTextColor(Color.parseColor("#1f78d4"));
                sixmonth.setTextColor(Color.parseColor("#1f78d4"));
                oneyear.setTextColor(Color.parseColor("#1f78d4"));


                fillChartData(resultss2,results22);
                break;
            case R.id.threemonth:
                status="3";
                thisyear.setBackgroundResource(R.drawable.button_border_bule);
                onemonth.setBackgroundResource(R.drawable.button_border_bule);
                threemonth.setBackgroundResource(R.drawable.txt_bg_blue);
                sixmonth.setBackgroundResource(R.drawable.button_border_bule);
                oneyear.setBackgroundResource(R.drawable.button_border_bule);
                thisyear.setTextColor(Color.parseColor("#1f78d4"));
                onemonth.setTextColor(Color.parseColor("#1f78d4"));
                threemonth.setTextColor(Color.parseColor("#ffffff"));
                sixmonth.setTextColor(Color.parseColor("#1f78d4"));
                oneyear.setTextColor(Color.parseColor("#1f78d4"));


                fillChartData(resultss3,results33);

                break;
            case R.id.sixmonth:
                status="4";
                thisyear.setBackgroundResource(R.drawable.button_border_bule);
                onemonth.setBackgroundResource(R.drawable.button_border_bule);
                threemonth.setBackgroundResource(R.drawable.button_border_bule);
                sixmonth.setBackgroundResource(R.drawable.txt_bg_blue);
                oneyear.setBackgroundResource(R.drawable.button_border_bule);
                thisyear.setTextColor(Color.parseColor("#1f78d4"));
                onemonth.setTextColor(Color.parseColor("#1f78d4"));
                threemonth.setTextColor(Color.parseColor("#1f78d4"));
                sixmonth.setTextColor(Color.parseColor("#ffffff"));
                oneyear.setTextColor(Color.parseColor("#1f78d4"));

                fillChartData(resultss4,results44);
                break;
            case R.id.oneyear:
                status="5";
                thisyear.setBackgroundResource(R.drawable.button_border_bule);
                onemonth.setBackgroundResource(R.drawable.button_border_bule);
                threemonth.setBackgroundResource(R.drawable.button_border_bule);
                sixmonth.setBackgroundResource(R.drawable.button_border_bule);
                oneyear.setBackgroundResource(R.drawable.txt_bg_blue);
                thisyear.setTextColor(Color.parseColor("#1f78d4"));
                onemonth.setTextColor(Color.parseColor("#1f78d4"));
                threemonth.setTextColor(Color.parseColor("#1f78d4"));
                sixmonth.setTextColor(Color.parseColor("#1f78d4"));
                oneyear.setTextColor(Color.parseColor("#ffffff"));

                fillChartData(resultss5,results55);

                break;
            case R.id.hushen:
                // The reference buttons keep the period and change only statu. They then redraw
                // the current period so the reference line switches source.
                statu="11";
                type.setText("沪深300");
                hushen.setBackgroundResource(R.drawable.button_blue_two);
                zhongzhen.setBackgroundResource(R.drawable.button_blue_bord_two);
                hushen.setTextColor(Color.parseColor("#ffffff"));
                zhongzhen.setTextColor(Color.parseColor("#1f78d4"));
                // status defaults to "1" and is changed only by the period buttons.
                switch (Integer.parseInt(status)){
                    case 1:
                        fillChartData(resultss1,results11);
                        break;
                    case 2:
                        fillChartData(resultss2,results22);
                        break;
                    case 3:
                        fillChartData(resultss3,results33);

                        break;
                    case 4:
                        fillChartData(resultss4,results44);

                        break;
                    case 5:
                        fillChartData(resultss5,results55);

                        break;

                }
                break;
            case R.id.zhongzhen:
                statu="22";
                type.setText("中证综合债");
                hushen.setBackgroundResource(R.drawable.button_blue_bord_one);
                zhongzhen.setBackgroundResource(R.drawable.button_blue_one);
                hushen.setTextColor(Color.parseColor("#1f78d4"));
                zhongzhen.setTextColor(Color.parseColor("#ffffff"));
                switch (Integer.parseInt(status)){
                    case 1:
                        fillChartData(resultss1,results11);

                        break;
                    case 2:
                        fillChartData(resultss2,results22);

                        break;
                    case 3:
                        fillChartData(resultss3,results33);

                        break;
                    case 4:
                        fillChartData(resultss4,results44);

                        break;
                    case 5:
                        fillChartData(resultss5,results55);

                        break;

                }
                break;
        }

    }
    private void setData(int count, int range) {

        // Each slice label includes its share text and '%'. Float.valueOf throws
        // NumberFormatException on non-numeric text and NullPointerException on null.
        String[] datas=new String[]{" 股票型:"+gupiao+"%",
                "市场中性:"+zhongxin+"%","套利:"+taoli+"%","cta:"+cta+"%",
                "现金管理工具:"+xianjing+"%","宏观对冲:"+hongguan+"%"};
        ArrayList<PieEntry> values =new ArrayList<PieEntry>();
        values.add(new PieEntry(Float.valueOf(gupiao),datas[0]));
        values.add(new PieEntry(Float.valueOf(zhongxin),datas[1]));
        values.add(new PieEntry(Float.valueOf(taoli),datas[2]));
        values.add(new PieEntry(Float.valueOf(cta),datas[3]));
        values.add(new PieEntry(Float.valueOf(xianjing),datas[4]));
        values.add(new PieEntry(Float.valueOf(hongguan),datas[5]));



        ArrayList<String> mlist =new ArrayList<>();
        for (int i = 0; i < count; i++) {
            mlist.add(datas[i % datas.length]);
        }


        PieDataSet dataSet =new PieDataSet(values," ");


        /**
         * 这里设置颜色
         */
        dataSet.setColors(YanseActivity.SiMuPie_COLORS);

        // A fresh PieData replaces any earlier chart data on every call.
        PieData data =new PieData();
        data.setDataSet(dataSet);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);
        mChart.invalidate();


    }

    /**
     * 计时结束后隐藏加载视图并显示内容
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Runs only when the timer finishes; the loading view is hidden even if requests are
            // still pending or have failed.
            shalou.setVisibility(View.GONE);
            scroll.setVisibility(View.VISIBLE);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
        }
    }
    @Override
    public void onReceiveData(ApiType apiType, String result) {

        // super runs first for every reply. A null or empty body then shows the failure toast and
        // falls through to disMissDialog.
        super.onReceiveData(apiType, result);
        if (result != null && !result.equals("") ) {
            if(apiType==ApiType.GETSMZOUSI){


                try {
                    Log.i("获取数据",result+"-----");

                    // xmlReturn extracts the JSON text from the XML reply. That text is parsed
                    // twice: into sm for the drawdown and into results for the windows. The two
                    // lists hold separate objects, so trimming dates in results does not touch sm.
                    String reXml= XMLUtils.xmlReturn(result,this);


                     sm = JSON.parseArray(reXml, GroupSm.class);

                    // The window lists are recreated on each reply, so a repeat reply replaces the
                    // data rather than appending to it.
                    results1=new ArrayList<>();
                    results2=new ArrayList<>();
                    results3=new ArrayList<>();
                    results4=new ArrayList<>();
                    results5=new ArrayList<>();

                    resultss1=new ArrayList<>();
                    resultss2=new ArrayList<>();
                    resultss3=new ArrayList<>();
                    resultss4=new ArrayList<>();
                    resultss5=new ArrayList<>();



                    results = JSON.parseArray(reXml, GroupSm.class);


                     //最后一条数据的日期
                    updateDate.setText("更新时间:"+ results.get(results.size() - 1).getDate().substring(0,results.get(results.size() - 1).getDate().indexOf(" ")));
                    Calendar.getInstance();
                    // Windows are measured back from the last record, which the code treats as the
                    // newest. Its date is re-read on every pass, so it is still untrimmed until
                    // the final pass cuts it.
                    for(int i =0;i<results.size();i++) {
                        //最新数据时间
                        String sysTime = results.get(results.size() - 1).getDate().substring(0,results.get(results.size() - 1).getDate().indexOf(" "));

                        //数据时间
                        String dataTime = results.get(i).getDate().substring(0,results.get(i).getDate().indexOf(" "));
                        // Stores the date-only part, which fillChartData later uses as the axis
                        // label.
                        results.get(i).setDate(dataTime);
                        // Dates are read as year/month/day before a space: the year is the first
                        // four characters, the month the text between the two slashes, the day the
                        // rest. For "…/3/15 h:mm" the month is 3 and the day 15. A missing space
                        // or slash throws and lands in the catch below.
                        int syear = Integer.parseInt(sysTime.substring(0,4));
                        int smonth =Integer.parseInt( sysTime.substring(sysTime.indexOf("/")+1,sysTime.length()).substring(0,sysTime.substring(sysTime.indexOf("/")+1,sysTime.length()).indexOf("/")));
                        int sday =Integer.parseInt( sysTime.substring(sysTime.indexOf("/")+1,sysTime.length()).substring(sysTime.substring(sysTime.indexOf("/")+1,sysTime.length()).indexOf("/")+1,sysTime.substring(sysTime.indexOf("/")+1,sysTime.length()).length()));

                        int dYear = Integer.parseInt(dataTime.substring(0,4));
                        int dMonth =Integer.parseInt(dataTime.substring(dataTime.indexOf("/")+1,dataTime.length()).substring(0,dataTime.substring(dataTime.indexOf("/")+1,dataTime.length()).indexOf("/")));
                        int dDay =Integer.parseInt(dataTime.substring(dataTime.indexOf("/")+1,dataTime.length()).substring(dataTime.substring(dataTime.indexOf("/")+1,dataTime.length()).indexOf("/")+1,dataTime.substring(dataTime.indexOf("/")+1,dataTime.length()).length()));



                        //今年以来
                        if (dYear==syear) {
                            results1.add(results.get(i));
                        }


                        // One-month window: the latest record's own month, or the previous month
                        // on or after the latest day. The else branch covers December into
                        // January. With the latest at month 1 day 20, a prior-year December 25
                        // gives 12-12+1 = 1 and 25 >= 20, so it is kept.
                        if((dYear == syear && dMonth == smonth)||(dYear == syear && dMonth+1 == smonth && dDay >= sday)){//近一个月
                            results2.add(results.get(i));
                        } else {
                            if((dYear+1 == syear && 12-dMonth+smonth<1)||(dYear+1 == syear && 12-dMonth+smonth==1&&dDay>=sday)){
                                results2.add(results.get(i));
                            }
                        }

                        // Same year: kept when less than three months back by month number, or
                        // exactly three back on or after the latest day. With the latest at month
                        // 5 day 10, month 3 passes (6 > 5), month 2 day 15 passes (2+3 = 5 and 15
                        // >= 10), and month 2 day 5 fails.
                        if((dYear == syear && dMonth == smonth)||
                                (dYear == syear && (dMonth + 3 > smonth || dMonth + 3 == smonth && dDay >= sday))){//近三个月
                            results3.add(results.get(i));
                        } else {
                            // Across the year end, 12-dMonth+smonth is the month distance. With
                            // the latest in month 2, a November record gives 3 and is kept when
                            // its day is on or after the latest day; a December record gives 2 and
                            // is always kept.
                            if((dYear+1 == syear && 12-dMonth+smonth<3)||(dYear+1 == syear && 12-dMonth+smonth==3&&dDay>=sday)){
                                results3.add(results.get(i));
                            }
                        }

                        // Same rule with six months. With the latest in month 4, a prior-year
                        // October record has distance 12-10+4 = 6.
                        if((dYear == syear && dMonth == smonth)||
                                (dYear == syear && (dMonth + 6 > smonth || dMonth + 6 == smonth && dDay >= sday))){//近六个月
                            results4.add(results.get(i));
                        } else {
                            if((dYear+1 == syear && 12-dMonth+smonth<6)||(dYear+1 == syear && 12-dMonth+smonth==6&&dDay>=sday)){
                                results4.add(results.get(i));
                            }
                        }

                        // Keeps the whole current year, plus prior-year records from a later
                        // month, or from the same month on or after the latest day. With the
                        // latest at month 6 day 10, prior-year June 10 is kept and June 9 is not.
                        if(dYear == syear ||
                                (dYear+1 == syear && dMonth > smonth) ||
                                (dYear+1 == syear && dMonth == smonth && dDay >= sday)){//近一年
                            results5.add(results.get(i));
                        }

                    }

                    // Turns each window into a change series from its own first point. First nav
                    // 1.25 and later nav 1.30 give 1.30/1.25-1 = 0.04, stored as "4.00".
                    // Accumulate change is rounded half up to two places by BigDecimal before
                    // formatting; nav change is only formatted by DecimalFormat, whose default
                    // rounding is half even.
                    for(int i=0;i<results5.size();i++){
                        DecimalFormat dft = new DecimalFormat("######0.00");

                        Double accumulateChange=new BigDecimal((Double.parseDouble(results5.get(i).getAccumulate_value())/Double.parseDouble(results5.get(0).getAccumulate_value())-1)*100).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

                        Double navChange=Double.parseDouble(results5.get(i).getNav())/Double.parseDouble(results5.get(0).getNav())-1;
                        GroupSm group= new GroupSm();
                        // The first point keeps its raw values. fillChartData draws index 0 as
                        // zero, so those raw numbers are never plotted.
                        if(i>0){

                            group.setAccumulate_value(dft.format(accumulateChange));

                            group.setNav(dft.format(navChange*100));
                            group.setDate(results5.get(i).getDate());
                            // Date and undity are carried over so fillChartData can label the axis
                            // and the undity view.
                            group.setUndity(results5.get(i).getUndity());

                        }else{
                            group.setAccumulate_value(results5.get(i).getAccumulate_value());

                             group.setNav(results5.get(i).getNav());
                            group.setDate(results5.get(i).getDate());
                            group.setUndity(results5.get(i).getUndity());

                        }
                        resultss5.add(group);
                    }

                    // Same conversion for the six-month window.
                    for(int i=0;i<results4.size();i++){
                        DecimalFormat dft = new DecimalFormat("######0.00");

                        Double accumulateChange=new BigDecimal((Double.parseDouble(results4.get(i).getAccumulate_value())/Double.parseDouble(results4.get(0).getAccumulate_value())-1)*100).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

                        Double navChange=Double.parseDouble(results4.get(i).getNav())/Double.parseDouble(results4.get(0).getNav())-1;

                        GroupSm group= new GroupSm();
                        if(i>0){

                            group.setAccumulate_value(dft.format(accumulateChange));

                            group.setNav(dft.format(navChange*100));
                            group.setDate(results4.get(i).getDate());
                            group.setUndity(results4.get(i).getUndity());

                        }else{
                            group.setAccumulate_value(results4.get(i).getAccumulate_value());

                            group.setNav(results4.get(i).getNav());
                            group.setDate(results4.get(i).getDate());
                            group.setUndity(results4.get(i).getUndity());

                        }
                        resultss4.add(group);

                    }

                    // Same conversion for the three-month window.
                    for(int i=0;i<results3.size();i++){
                        DecimalFormat dft = new DecimalFormat("######0.00");

                        Double accumulateChange=new BigDecimal((Double.parseDouble(results3.get(i).getAccumulate_value())/Double.parseDouble(results3.get(0).getAccumulate_value())-1)*100).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                        Double navChange=Double.parseDouble(results3.get(i).getNav())/Double.parseDouble(results3.get(0).getNav())-1;

                        GroupSm group= new GroupSm();
                        if(i>0){

                            group.setAccumulate_value(dft.format(accumulateChange));

                            group.setNav(dft.format(navChange*100));
                            group.setDate(results3.get(i).getDate());
                            group.setUndity(results3.get(i).getUndity());

                        }else{
                            group.setAccumulate_value(results3.get(i).getAccumulate_value());

                            group.setNav(results3.get(i).getNav());
                            group.setDate(results3.get(i).getDate());
                            group.setUndity(results3.get(i).getUndity());

                        }
                        resultss3.add(group);
                    }

                    // Same conversion for the one-month window.
                    for(int i=0;i<results2.size();i++){
                        DecimalFormat dft = new DecimalFormat("######0.00");

                        Double accumulateChange=new BigDecimal((Double.parseDouble(results2.get(i).getAccumulate_value())/Double.parseDouble(results2.get(0).getAccumulate_value())-1)*100).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                        Double navChange=Double.parseDouble(results2.get(i).getNav())/Double.parseDouble(results2.get(0).getNav())-1;

                        GroupSm group= new GroupSm();
                        if(i>0){

                            group.setAccumulate_value(dft.format(accumulateChange));

                            group.setNav(dft.format(navChange*100));
                            group.setDate(results2.get(i).getDate());
                            group.setUndity(results2.get(i).getUndity());

                        }else{
                            group.setAccumulate_value(results2.get(i).getAccumulate_value());

                            group.setNav(results2.get(i).getNav());
                            group.setDate(results2.get(i).getDate());
                            group.setUndity(results2.get(i).getUndity());

                        }
                        resultss2.add(group);

                    }
                    // Same conversion for the year-to-date window, which is the one drawn on first
                    // load.
                    for(int i=0;i<results1.size();i++){
                        DecimalFormat dft = new DecimalFormat("######0.00");
                        Double accumulateChange=new BigDecimal((Double.parseDouble(results1.get(i).getAccumulate_value())/Double.parseDouble(results1.get(0).getAccumulate_value())-1)*100).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                        Double navChange=Double.parseDouble(results1.get(i).getNav())/Double.parseDouble(results1.get(0).getNav())-1;


                        GroupSm group= new GroupSm();
                        if(i>0){

                            group.setAccumulate_value(dft.format(accumulateChange));

                            group.setNav(dft.format(navChange*100));

                            group.setDate(results1.get(i).getDate());
                            group.setUndity(results1.get(i).getUndity());

                        }else{
                            group.setAccumulate_value(results1.get(i).getAccumulate_value());

                            group.setNav(results1.get(i).getNav());
                            group.setDate(results1.get(i).getDate());
                            group.setUndity(results1.get(i).getUndity());

                        }

                        resultss1.add(group);

                    }
                    // Always draws the year-to-date pair here, whatever period was last pressed.
                    // results11 is still null if the index reply has not arrived yet, and
                    // fillChartData allows that.
                    fillChartData(resultss1,results11);


                }catch(NumberFormatException | IndexOutOfBoundsException e){
                    // Any parse or index failure above aborts here. That includes an empty series,
                    // where results.get(-1) throws, and a date without a space or slash. The
                    // drawdown chart is skipped, and the dialog is dismissed before returning.
                    e.printStackTrace();
                    showToast("请求失败");
                    disMissDialog();
                    return;
                }
                //动态的基金回撤数据
                tdy1 = new float[sm.size()];
                // The drawdown uses the separately parsed sm list, with one point per record of
                // the full series.
                x1 = new String[sm.size()];// 日期
                dx1 = new long[sm.size()];
                datax1 = new float[dx.length];
                udy1 = new float[sm.size()];// 回撤
                DecimalFormat dft = new DecimalFormat("######0.00");
                // For each point i, the inner loop finds the lowest nav_i/nav_j - 1 over all
                // earlier points j; starting min at 0 clamps it at zero. That equals the drop from
                // the highest earlier nav. With navs 1.00, 1.20, 0.90, point 2 sees -0.10 and
                // -0.25, so it is -25.00%.
                for (int i = 0; i < sm.size(); i++) {
                    String date = sm.get(i).getDate().substring(
                            0, sm.get(i).getDate().indexOf(" "));
                    x1[i] = date;
                    dx1[i] = i;
                    Double min = 0.0;
                    for(int j=0;j<i;j++){
                        Double data;
                        if(sm.get(j).getNav().equals("0")){
                            // An earlier nav of exactly "0" uses 1 as the divisor. Otherwise the
                            // ratio would be infinite, and new BigDecimal throws
                            // NumberFormatException for non-finite doubles.
                            data=new BigDecimal(Double.parseDouble(sm.get(i).getNav())/Double.parseDouble("1")-1).setScale(4,BigDecimal.ROUND_HALF_UP).doubleValue();
                            if(data<min){
                                min = data;
                            }
                        }else{
                            data = new BigDecimal(Double.parseDouble(sm.get(i).getNav())/Double.parseDouble(sm.get(j).getNav())-1).setScale(4,BigDecimal.ROUND_HALF_UP).doubleValue();
                            if(data<min){
                                min = data;
                            }
                        }
                    }


                    // Formatting and reparsing keeps two decimals in the float; -0.25 becomes
                    // -25.00.
                    udy1[i] = Float.parseFloat(dft.format(min*100));

                    datax1 = new float[dx1.length];
                    datax1[i]=0;


                    // After the example above, maxDrawdown becomes -25.0.
                    if(maxDrawdown>udy1[i]){
                        maxDrawdown=udy1[i];
                    }


                }
                // Both labels show the last point. The list cannot be empty here, because an empty
                // reply already returned from the catch above.
                undity1.setText(x1[sm.size()-1]);

                tv_chartData_unit1.setText(dft.format(udy1[sm.size()-1])+"%");
                jz1.setText(dft.format(maxDrawdown)+"%");

                // Colour rule for the value labels: exactly "0.00%" is grey, text containing a
                // minus sign is green, and anything else is red.
                if(tv_chartData_unit1.getText().toString().equals("0.00%")){
                    tv_chartData_unit1.setTextColor(Color.parseColor("#878787"));

                }else {
                    if (tv_chartData_unit1.getText().toString().contains("-")) {
                        tv_chartData_unit1.setTextColor(getResources().getColor(R.color.green_text));
                    } else {

                        tv_chartData_unit1.setTextColor(getResources().getColor(R.color.red_text));
                    }
                }
                if(jz1.getText().toString().equals("0.00%")){
                    jz1.setTextColor(Color.parseColor("#878787"));

                }else {
                    if (jz1.getText().toString().contains("-")) {
                        jz1.setTextColor(getResources().getColor(R.color.green_text));
                    } else {

                        jz1.setTextColor(getResources().getColor(R.color.red_text));
                    }
                }

                // No reference series is passed, so the drawdown chart has a single line.
                addLine1(x1,dx1,udy1,null);//绘制图表

            }else if(apiType==ApiType.GETZZZOUSI){
                // The index windows are rebuilt on every reply and cut with the same date rules as
                // the portfolio series. This branch does not redraw; the new windows are first
                // used at the next fillChartData call.
                results11=new ArrayList<>();
                results22=new ArrayList<>();
                results33=new ArrayList<>();
                results44=new ArrayList<>();
                results55=new ArrayList<>();


                 // this.result is the list field; the parameter named result is the raw reply
                 // text.
                 this.result = JSON.parseArray(XMLUtils.xmlReturn(result,this), GroupSm.class);

                for(int i =0;i<this.result.size();i++) {
                    // As in the portfolio branch, the last record sets the reference date and each
                    // date is cut to its date part.
                    String sysTime = this.result.get(this.result.size() - 1).getDate().substring(0,this.result.get(this.result.size() - 1).getDate().indexOf(" "));
                    String dataTime = this.result.get(i).getDate().substring(0,this.result.get(i).getDate().indexOf(" "));
                    this.result.get(i).setDate(dataTime);
                    int syear = Integer.parseInt(sysTime.substring(0,4));
                    int smonth =Integer.parseInt( sysTime.substring(sysTime.indexOf("/")+1,sysTime.length()).substring(0,sysTime.substring(sysTime.indexOf("/")+1,sysTime.length()).indexOf("/")));
                    int sday =Integer.parseInt( sysTime.substring(sysTime.indexOf("/")+1,sysTime.length()).substring(sysTime.substring(sysTime.indexOf("/")+1,sysTime.length()).indexOf("/")+1,sysTime.substring(sysTime.indexOf("/")+1,sysTime.length()).length()));

                    int dYear = Integer.parseInt(dataTime.substring(0,4));
                    int dMonth =Integer.parseInt(dataTime.substring(dataTime.indexOf("/")+1,dataTime.length()).substring(0,dataTime.substring(dataTime.indexOf("/")+1,dataTime.length()).indexOf("/")));
                    int dDay =Integer.parseInt(dataTime.substring(dataTime.indexOf("/")+1,dataTime.length()).substring(dataTime.substring(dataTime.indexOf("/")+1,dataTime.length()).indexOf("/")+1,dataTime.substring(dataTime.indexOf("/")+1,dataTime.length()).length()));



                    //今年以来
                    if (dYear==syear) {
                        results11.add(this.result.get(i));
                    }

                    if((dYear == syear && dMonth == smonth) ||
                            (dYear == syear && dMonth + 1 == smonth && dDay >= sday)){//近一个月
                        results22.add(this.result.get(i));
                    } else {
                        if((dYear+1 == syear && 12-dMonth+smonth<1)||(dYear+1 == syear && 12-dMonth+smonth==1&&dDay>=sday)){
                            results22.add(this.result.get(i));
                        }
                    }

                    if((dYear == syear && dMonth == smonth)||
                            (dYear == syear && (dMonth + 3 > smonth || dMonth + 3 == smonth && dDay >= sday))){//近三个月
                        results33.add(this.result.get(i));
                    } else {
                        if((dYear+1 == syear && 12-dMonth+smonth<3)||(dYear+1 == syear && 12-dMonth+smonth==3&&dDay>=sday)){
                            results33.add(this.result.get(i));
                        }
                    }

                    if((dYear == syear && dMonth == smonth) ||
                            (dYear == syear && (dMonth + 6 > smonth || dMonth + 6 == smonth && dDay >= sday))){//近六个月
                        results44.add(this.result.get(i));
                    } else {
                        if((dYear+1 == syear && 12-dMonth+smonth<6)||(dYear+1 == syear && 12-dMonth+smonth==6&&dDay>=sday)){
                            results44.add(this.result.get(i));
                        }
                    }

                    if(dYear == syear ||
                            (dYear+1 == syear && dMonth > smonth) ||
                            (dYear+1 == syear && dMonth == smonth && dDay >= sday)){//近一年
                        results55.add(this.result.get(i));
                    }

                }

                //每个时段都从其第一天算涨跌幅；各时段共用同一批数据，所以换成新的对象而不改原值
                for(List<GroupSm> list:Arrays.asList(results11,results22,results33,results44,results55))
                for(int i=0;i<list.size();i++){

                    // Only the accumulate value is converted: first 2000.0 and later 2100.0 give
                    // (1.05-1)*100 = 5.00. The replacement objects carry no date, nav or undity,
                    // so fillChartData reads only getAccumulate_value from the index list.
                    Double accumulateChange=new BigDecimal((Double.parseDouble(list.get(i).getAccumulate_value())/Double.parseDouble(list.get(0).getAccumulate_value())-1)*100).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

                    if(i>0){
                        GroupSm group= new GroupSm();
                        group.setAccumulate_value(dft.format(accumulateChange));
                        list.set(i,group);
                    }
                }

            }else if(apiType==ApiType.GETSMINFO){
                try {
                    // The reply is a JSON array. Each label shows its named field as text, with
                    // '万元' added to the two amount fields. A missing key makes getString throw
                    // JSONException, which is only logged; labels set before it keep their new
                    // text.
                    String reXml= XMLUtils.xmlReturn(result,this);


                    JSONArray jsonArray = null;

                    jsonArray = new JSONArray(reXml);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Index 0 is read on every pass, so extra elements only repeat the same
                        // assignments, and an empty array sets nothing.
                        JSONObject jo = jsonArray.getJSONObject(0);

                        tv1.setText(jo.getString("Close_term_date"));
                        tv2.setText(jo.getString("Open_date"));
                        tv3.setText(jo.getString("Lowest_buy_amount")+"万元");
                        tv4.setText(jo.getString("Lowest_add_buy_amount")+"万元");
                        tv5.setText(jo.getString("Warning_line"));
                        tv6.setText(jo.getString("Stop_loss_line"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            showToast("请求失败");
        }
        // Reached after every branch except the GETSMZOUSI catch, which dismisses the dialog and
        // returns on its own.
        disMissDialog();
    }
    private void fillChartData(List<GroupSm> groupList,List<GroupSm> indexList) {
        if(groupList==null||groupList.isEmpty()){
            return;//净值还没到（或请求失败），没有可画的
        }
        System.out.println("========>"+groupList.size());
        // Arrays are reallocated per call at the window's length, so switching period shrinks or
        // grows the chart.
        tdy=new float[groupList.size()];
        x=new String[groupList.size()];//日期
        dx=new long[groupList.size()];
        datax = new float[dx.length];// 累积净值
        udy=new float[groupList.size()];//单位净值

        for(int i=0;i<groupList.size();i++){

            String date=groupList.get(i).getDate();
            x[i] = date;
            dx[i] = i;
            // For i > 0, nav is a two-decimal percent change. Index 0 holds the raw nav and is
            // forced to 0, so the line starts at zero.
            float nav = Float.parseFloat(groupList.get(i).getNav());

            if(i==0){
                udy[i]=0.0f;
            }else{
                udy[i]=nav;
            }

        }

        // Under "11" the reference values come from the same portfolio window; under "22" they
        // come from the index window. Index points are paired by position, not by date.
        datax=new float[dx.length];
        for(int i=0;i<groupList.size();i++) {

            if (statu.equals("11")) {
                float accumulateValue = Float.parseFloat(groupList.get(i).getAccumulate_value());
                if (i == 0) {
                    datax[i] = 0.0f;
                } else {
                    datax[i] = accumulateValue;
                }
            }else if(statu.equals("22")){
                if(indexList!=null&&i<indexList.size()) {//债券指数还没到时参考线为0
                    float accumulateValue = Float.parseFloat(indexList.get(i).getAccumulate_value());
                    if (i == 0) {
                        datax[i] = 0.0f;
                    } else {
                        datax[i] = accumulateValue;
                    }
                }
            }

        }

        // The header labels show the last point: udy through dft as a percent, its date, its
        // undity text and the last reference value. jz uses the float's own string form, so 5.0
        // shows as "5.0%".
        tv_chartData_unit.setText(dft.format(udy[groupList.size()-1])+"%");
        tv_chartData_date.setText("净值"+x[groupList.size()-1]);
        undity.setText(groupList.get(groupList.size()-1).getUndity());
        jz.setText(datax[groupList.size()-1]+"%");

        // Same grey, green and red rule as the drawdown labels.
        if(tv_chartData_unit.getText().toString().equals("0.00%")){
            tv_chartData_unit.setTextColor(Color.parseColor("#878787"));

        }else {
            if (tv_chartData_unit.getText().toString().contains("-")) {
                tv_chartData_unit.setTextColor(getResources().getColor(R.color.green_text));
            } else {

                tv_chartData_unit.setTextColor(getResources().getColor(R.color.red_text));
            }
        }
        if(jz.getText().toString().equals("0.00%")){
            jz.setTextColor(Color.parseColor("#878787"));

        }else {
            if (jz.getText().toString().contains("-")) {
                jz.setTextColor(getResources().getColor(R.color.green_text));
            } else {

                jz.setTextColor(getResources().getColor(R.color.red_text));
            }
        }

        // datax is never null here, so addLine always builds both lines, and a newly created
        // portfolio set takes the fundName extra as its legend.
        addLine(x,dx,udy,datax);//绘制图表
    }


    //创建图表
    private void addLine(final String[] xTitle,final long[] ls,float[] val1,float[] val2) {
        //设置X轴
        mMyLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //根据当前的index返回相对应的lable
                if ((int)value < xTitle.length) {
                    // x values are point indexes, so the date is looked up by position, and any
                    // index past the end gets an empty label.
                    return xTitle[((int) value) % xTitle.length];
                } else {
                    return "";
                }
            }
        });

        LineDataSet set1 = null, set2 = null;
        if (val1 != null) {
            List<Entry> in = new ArrayList<>();
            for (int i = 0; i < val1.length; i++) {
                in.add(new Entry(i, val1[i]));
            }

            // If the chart already holds data, the existing set keeps its label and style and only
            // gets new entries. The settings in the else branch apply only to a newly created set.
            if (mMyLineChart.getData() != null && mMyLineChart.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(0);
                set1.setValues(in);
                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                //图例名称
                if(val2 == null){
                    // Legend label is '单位净值' when the line is drawn alone, or the fundName extra
                    // when a reference line is present.
                    set1 = new LineDataSet(in, "单位净值");
                }else {
                    set1 = new LineDataSet(in, getIntent().getStringExtra("fundName"));
                }
                set1.setDrawCircles(false);//是否绘制点间的标示
                set1.setColor(Color.RED);
                set1.setCircleColor(Color.RED);
                set1.setLineWidth(2f);
                set1.setCircleRadius(0f);//原点大小
                set1.setValueTextSize(0f);
                set1.setDrawFilled(false);
            }
        }
        if (val2 != null) {
            List<Entry> in1 = new ArrayList<>();
            for (int i = 0; i < val2.length; i++) {
                in1.add(new Entry(i, val2[i]));
            }
            // Index 1 exists only if an earlier call added a reference set.
            if (mMyLineChart.getData() != null && mMyLineChart.getData().getDataSetCount() > 1) {
                set2 = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(1);
                set2.setValues(in1);
                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                set2 = new LineDataSet(in1, "参考指数");
                set2.setDrawCircles(false);
                set2.setColor(Color.BLUE);
                set2.setCircleColor(Color.BLUE);
                set2.setLineWidth(1f);
                set2.setCircleRadius(0f);
                set2.setValueTextSize(0f);
            }
        }

        //这里可以添加很多ILineDataSet 完成多条线
        List<ILineDataSet> mySet = new ArrayList<>();
        if (set1 != null)
            mySet.add(set1);
        if (set2 != null)
            mySet.add(set2);
        // A new LineData wraps the reused or new sets each time, then invalidate redraws.
        LineData data = new LineData(mySet);
        mMyLineChart.setData(data);
        mMyLineChart.invalidate();

    }

    //创建图表
    private void addLine1(final String[] xTitle,final long[] ls,float[] val1,float[] val2) {
        //设置X轴
        mMyDynamicLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //根据当前的index返回相对应的lable
                if ((int)value < xTitle.length) {
                    return xTitle[((int) value) % xTitle.length];
                } else {
                    return "";
                }
            }
        });

        // Same steps as addLine but with one blue line and an empty legend label; val2 is not
        // read.
        LineDataSet set1 = null;
        if (val1 != null) {
            List<Entry> in = new ArrayList<>();
            for (int i = 0; i < val1.length; i++) {
                in.add(new Entry(i, val1[i]));
            }

            // On later replies the existing set is reused, keeping its empty label and style.
            if (mMyDynamicLineChart.getData() != null && mMyDynamicLineChart.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) mMyDynamicLineChart.getData().getDataSetByIndex(0);
                set1.setValues(in);
                mMyDynamicLineChart.getData().notifyDataChanged();
                mMyDynamicLineChart.notifyDataSetChanged();
            } else {
                set1 = new LineDataSet(in, "");
                set1.setDrawCircles(false);
                set1.setColor(Color.BLUE);
                set1.setCircleColor(Color.BLUE);
                set1.setLineWidth(1f);
                set1.setCircleRadius(0f);
                set1.setValueTextSize(0f);
                set1.setDrawFilled(false);
            }
        }

        //这里可以添加很多ILineDataSet 完成多条线
        List<ILineDataSet> mySet = new ArrayList<>();
        if (set1 != null)
            mySet.add(set1);
        LineData data = new LineData(mySet);
        mMyDynamicLineChart.setData(data);
        mMyDynamicLineChart.invalidate();

    }

    /**
     * Walks the network interfaces and returns the text of the first non-loopback IPv4 address
     * found. Enumeration order decides which address is returned on a device with several. If none
     * exists, or listing throws SocketException, the empty string is returned.
     */
    public String getLocalHostIp() {

        String ipaddress = "";

        try {

            Enumeration<NetworkInterface> en = NetworkInterface

                    .getNetworkInterfaces();

            // 遍历所用的网络接口

            while (en.hasMoreElements()) {

                // 得到每一个网络接口绑定的所有ip

                NetworkInterface nif = en.nextElement();

                Enumeration<InetAddress> inet = nif.getInetAddresses();

                // 遍历每一个接口绑定的所有ip

                while (inet.hasMoreElements()) {

                    InetAddress ip = inet.nextElement();

                    if (!ip.isLoopbackAddress()
                            && InetAddressUtils.isIPv4Address(ip
                            .getHostAddress())) {

                        // Returns at the first match, so later addresses and interfaces are not
                        // examined.
                        return ip.getHostAddress();
                    }

                }

            }

        } catch (SocketException e) {

            Log.e("LocalIp", "获取本地ip地址失败");

            e.printStackTrace();

        }

        return ipaddress;

    }

}
