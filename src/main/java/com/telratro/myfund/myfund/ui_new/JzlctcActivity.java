/*
 * Shows a rebalancing screen for one risk level: a chart of simulated yield against risk across
 * numbered points, and four lists of funds with each fund's current share (tcq), target share
 * (tch) and an arrow between them. Loading is a chain. initViews reads the launch intent and calls
 * setinfo and getfilter. getfilter fetches the fund list, merges in the funds already held, then
 * calls getPercents, which fills x, y and sj, draws the chart with addLine and builds the lists
 * with setAdapters. Three seconds later a handler message prints the summed group shares and
 * settles membership through the H5 config or GET_CHECKCONTRACT1, which sets isvip. Dragging on
 * the chart then calls select, which moves the limit lines and, only when isvip is "true",
 * rewrites each attached row's target share for the chosen point; the buy button gathers the
 * attached rows' codes and shares into comma lists and opens FundPortfolioXQActivity.
 */
package com.telratro.myfund.myfund.ui_new;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.CommonAdapter1;
import com.telratro.myfund.adapter.SpacesItemDecoration;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.diagnos.FundZst;
import com.telratro.myfund.beans.group.AppJingZhunCombineConfig;
import com.telratro.myfund.beans.group.ConfigureBean;
import com.telratro.myfund.beans.group.FundGroup;
import com.telratro.myfund.beans.hotsearch.MDHot;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.home.publicfund.LineChartCircleRenderer;
import com.telratro.myfund.myfund.mine.group.FundPortfolioXQActivity;
import com.telratro.myfund.myfund.precisefinace.RateActivity;
import com.telratro.myfund.myfund.precisefinace.SiloActivity;
import com.telratro.myfund.myfund.precisefinace.TimeActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.BigDouble;
import com.telratro.myfund.utils.Group;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.linechart.MyLineChart;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/*
用于展示精准理财调仓机制
 */
public class JzlctcActivity extends BaseActivity {

    /**
     * Chart that addLine fills with a single line of the yields in y, where point i sits at x = i;
     * select and csselect draw their limit lines on it, and GET_CHECKCONTRACT1 may turn its
     * dragging off.
     */
    private MyLineChart mMyLineChart;
    /**
     * Holds the chart's left axis after a selection; select clears its limit lines and adds one
     * line at the chosen yield each time it runs.
     */
    private YAxis leftAxis;
    /**
     * Set by select and csselect right before they clear and replace the x axis limit lines;
     * addLine works through its own local axis reference instead.
     */
    private XAxis xAxis;
    /**
     * One list per fund group, bound in setAdapters: rv1 to hb, rv2 to gs, rv3 to gp and rv4 to
     * hh. select and the buy button read the rows attached as child views rather than the
     * adapters' data, so they see what the rows currently show.
     */
    private RecyclerView rv1,rv2,rv3,rv4;
    /**
     * Group containers that setAdapters hides when a group is empty: ll_hb for hb, ll_zj for gs,
     * ll_gp for gp and ll_hh for hh; buyax is the buy button.
     */
    private LinearLayout buyax,ll_hb,ll_zj,ll_gp,ll_hh;
    private CommonAdapter1 adapter1,adapter2,adapter3,adapter4;
    /**
     * Filled by getPercents from RiskList and YieldList with the percent signs removed. The same
     * index names one chart point in both arrays, so x[i] is the risk value and y[i] the yield
     * value shown for point i.
     */
    private String[] x,y;
    /**
     * hb_pc, gs_pc, gp_pc and hh_pc show each group's summed target share, or a members-only
     * notice for non-members; syl and hcl show the yield and risk of the chosen point; risklvl
     * shows the label picked by setinfo.
     */
    private TextView hb_pc,gs_pc,gp_pc,hh_pc,syl,hcl,risklvl,gth1,gth2,yg;
    private View v1,v2,v3;
    /**
     * Values read from the launch intent in initViews and forwarded by the buy button; rlv is the
     * risk level that setinfo parses and getfilter sends. tihuan1 holds the fund code the buy
     * button extracts from the row being read.
     */
    private String rlv,tihuan1,fundcodes,combinationcode,xmlReturn,moneyaccount,transactionaccountid,tc_xs,charge;
    private List<ConfigureBean> beans = new ArrayList<>();
    /**
     * Comma list of fund codes built by the buy button and sent as the fclist extra; its entries
     * pair one to one with the shares in bllist.
     */
    private String fundcodess = "";
    /**
     * putarr is the fixed risk configuration sent by getPercents. isvip stays null until the
     * handler or GET_CHECKCONTRACT1 sets it to "true" or "false", and select rewrites rows only
     * for "true".
     */
    private String risk,putarr,index,tznx,isvip,all;
    /**
     * Funds returned by getfilter. Their titles are joined into fundcodes, setAdapters sorts them
     * into the four groups, and the time entry copies them into fundlist.
     */
    private List<MDHot> lists = new ArrayList<>();
    /**
     * Index of the recommended chart point, set by setinfo: 30 for levels 0 and 1, then 40, 50, 60
     * and 70 for levels 2 to 5. It indexes y, x and every fund's proportion array, so each of them
     * must hold more than csd entries; a level outside 0 to 5 leaves it at 0.
     */
    private int csd = 0;
    /**
     * Per-fund rows of DataList from getPercents. Each carries a fund code and a proportion array
     * with one entry per chart point, and is matched to a list row when the row's name contains
     * the code with its spaces removed.
     */
    private List<FundZst> sj = new ArrayList<>();
    /**
     * The four groups, filled first by getfilter with held funds that the fetched list lacks and
     * then by setAdapters with the fetched funds by type. The adapters read them by position,
     * select stores target shares on them, and the buy button forwards them as extras.
     */
    private List<MDHot> hb = new ArrayList<>();
    private List<MDHot> gs = new ArrayList<>();
    private List<MDHot> gp = new ArrayList<>();
    private List<MDHot> hh = new ArrayList<>();
    /**
     * shb_pc, sgs_pc, sgp_pc and shh_pc sum each group's target shares: the row binds add into
     * them, the delayed handler prints them, and select resets and rebuilds them. tihuan is the
     * share of the row the buy button is reading, as a fraction.
     */
    private float shb_pc=0,sgs_pc=0,sgp_pc=0,shh_pc=0,tihuan;
    /**
     * Sent to RateActivity by the fee entry; it stays "0.00%" unless a fee response replaces it.
     */
    private String purchaseRate = "0.00%";
    /**
     * Two decimals with zero padding: 35 formats as "35.00" and 0.35 as "0.35".
     */
    private DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
    private DecimalFormat df1 = new DecimalFormat("0.00");//格式化小数，不足的补0
    /**
     * Comma list of the included rows' shares as two-decimal fractions, for example "0.35,0.65"
     * for rows showing 35.00% and 65.00%, built by the buy button and sent as the bllist extra.
     */
    private String bllist = "";
    /**
     * Negated character class: replaceAll with it deletes every character except digits and the
     * two parenthesis characters, which leaves the code digits of text such as "000123".
     */
    private String REGEX = "[^(0-9)]";
    private List<Float> bl = new ArrayList<>();
    private float tihuan2;
    /**
     * Rebuilt by the time entry from lists, one config bean per fetched fund, and sent as the
     * configLists extra.
     */
    private List<AppJingZhunCombineConfig> fundlist = new ArrayList<>();
    /**
     * Funds the user already holds, received under the "res" extra. Each carries a code, a name, a
     * market value and a type code; getfilter and setAdapters use them to work out current shares.
     */
    private List<FundGroup> list = new ArrayList<FundGroup>();
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_jzlctc);
    }

    @Override
    protected void initViews() {
        setTitle("精准理财调仓");
        mMyLineChart = findViewById(R.id.mMyLineChart);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);
        rv3 = findViewById(R.id.rv3);
        rv4 = findViewById(R.id.rv4);
        rv1.setNestedScrollingEnabled(false);
        rv2.setNestedScrollingEnabled(false);
        rv3.setNestedScrollingEnabled(false);
        rv4.setNestedScrollingEnabled(false);
        hb_pc = findViewById(R.id.hb_pc);
        gs_pc = findViewById(R.id.gs_pc);
        gp_pc = findViewById(R.id.gp_pc);
        hh_pc = findViewById(R.id.hh_pc);
        ll_gp = findViewById(R.id.ll_gp);
        ll_hb = findViewById(R.id.ll_hb);
        ll_hh = findViewById(R.id.ll_hh);
        ll_zj = findViewById(R.id.ll_zj);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v3 = findViewById(R.id.v3);
        syl = findViewById(R.id.syl);
        hcl = findViewById(R.id.hcl);
        gth1 = findViewById(R.id.gth1);
        gth2 = findViewById(R.id.gth2);
        yg = findViewById(R.id.yg);
        buyax = findViewById(R.id.buyax);
        // Each id registered here has a case in onViewClick.
        findViewAddListener(R.id.gth1);
        findViewAddListener(R.id.gth2);
        findViewAddListener(R.id.buyax);
        findViewAddListener(R.id.jyfl);
        findViewAddListener(R.id.time);
        findViewAddListener(R.id.tcsm);
        // Each list gets its own LinearLayoutManager, because a layout manager can be attached to
        // only one RecyclerView at a time.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv1.setLayoutManager(manager);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        rv2.setLayoutManager(manager1);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        rv3.setLayoutManager(manager2);
        LinearLayoutManager manager3 = new LinearLayoutManager(this);
        rv4.setLayoutManager(manager3);
        rlv = getIntent().getStringExtra("rlv");
        // Five weights that sum to 1.0, sent unchanged as riskConfig by getPercents.
        putarr = "0.3,0.3,0.2,0.1,0.1";
        risklvl = findViewById(R.id.risklvl);
        // Unchecked cast of the held funds; getfilter and setAdapters iterate this list when they
        // work out current shares.
        list = (List<FundGroup>) getIntent().getSerializableExtra("res");
        // Total market value as a decimal string. Every current share is a holding's market value
        // divided by this total and multiplied by 100, so it has to parse as a double and must not
        // be zero.
        all = getIntent().getStringExtra("all");
        showProgressDialog("智能定制中");
        combinationcode = getIntent().getStringExtra("code");
        xmlReturn = getIntent().getStringExtra("xmlReturn");
        moneyaccount = getIntent().getStringExtra("moneyaccount");
        transactionaccountid = getIntent().getStringExtra("transactionaccountid");
        tc_xs = getIntent().getStringExtra("tc_xs");
        charge = getIntent().getStringExtra("charge");
        // setinfo fills the label and csd synchronously; getfilter only sends its request, and the
        // rest of the chain runs from its response.
        setinfo();
        getfilter();
    }



    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.gth1:
                showToast("该数据代表投资该组合1年情况下所获收益率的模拟值。");
                break;
            case R.id.gth2:
                showToast("波动率是一个重要的风险指标，数值越大代表您承受的风险越大。");
                break;
            // Does nothing at all when the app holds no session id.
            case R.id.buyax:
                if(App.getContext().getSessionid() != null){
                    // bllist is emptied here, so the first included row below assigns fundcodess
                    // instead of appending to it; that drops any codes left over from an earlier
                    // tap, and beans is cleared for the same reason.
                    bllist = "";
                    beans.clear();
                    // Only rows attached as child views are read, so the shares sent are the ones
                    // on screen, including those select wrote for a chosen chart point.
                    if(rv1.getChildCount() != 0){
                        for(int i=0;i<rv1.getChildCount();i++){
                            TextView fundname =(TextView)rv1.getChildAt(i).findViewById(R.id.fundname);
                            TextView tch = rv1.getChildAt(i).findViewById(R.id.tch);
                            ConfigureBean bean = new ConfigureBean();
                            // Share from text such as "35.00%": tihuan becomes the fraction 0.35
                            // and tihuan2 the rounded whole percent 35. A row whose share rounds
                            // to 0, that is below 0.5%, is left out of every list below.
                            tihuan = Float.parseFloat(tch.getText().toString().replaceAll("%", "")) / 100f;
                            tihuan2 = Math.round(Float.parseFloat(tch.getText().toString().replaceAll("%", "")));
                            bl.add(tihuan2);
                            Pattern pattern = Pattern.compile(REGEX);
                            Matcher matcher = pattern.matcher(fundname.getText().toString().substring(fundname.getText().toString().lastIndexOf(" ") + 1));
                            // Fund code extracted from the displayed "name code" text, after its
                            // last space, so digits inside the fund name are left out.
                            tihuan1 = matcher.replaceAll("").trim();
                            // The first included row starts both comma lists; every later included
                            // row appends to them with a comma.
                            if(bllist.equals("")){
                                if(tihuan2 != 0) {
                                        fundcodess = tihuan1;
                                    // df turns the fraction into two decimals, so 0.35 becomes
                                    // "0.35" and 0.125 becomes "0.12" or "0.13" depending on
                                    // rounding mode.
                                    bllist = String.valueOf(df.format(tihuan));
                                    bean.setFundcode(tihuan1);
                                    // proportion keeps the percent value itself, such as 35.0,
                                    // whereas bllist holds the fraction.
                                    bean.setProportion(Double.parseDouble(tch.getText().toString().replaceAll("%", "")));
                                    bean.setFundName(fundname.getText().toString());
                                    beans.add(bean);
                                }
                            }else{
                                if(tihuan2 != 0) {
                                    if(fundcodess.equals("")){
                                        fundcodess = tihuan1;
                                    }else{
                                        // fundcodess and bllist grow together, so the n-th code
                                        // lines up with the n-th share.
                                        fundcodess = fundcodess + "," + tihuan1;
                                    }
                                    tihuan = Float.parseFloat(tch.getText().toString().replaceAll("%", "")) / 100f;
                                    bean.setFundcode(tihuan1);
                                    bean.setProportion(Double.parseDouble(tch.getText().toString().replaceAll("%", "")));
                                    bean.setFundName(fundname.getText().toString());
                                    beans.add(bean);
                                    bllist = bllist + "," + df.format(tihuan);
                                }
                            }
                        }
                    }
                    // Same steps for rv2; rv3 and rv4 follow. The order rv1, rv2, rv3, rv4 fixes
                    // the order of codes and shares in the two lists.
                    if(rv2.getChildCount() != 0){
                        for(int i=0;i<rv2.getChildCount();i++){
                            TextView fundname =rv2.getChildAt(i).findViewById(R.id.fundname);
                            TextView tch = rv2.getChildAt(i).findViewById(R.id.tch);
                            tihuan = Float.parseFloat(tch.getText().toString().replaceAll("%", "")) / 100f;
                            tihuan2 = Math.round(Float.parseFloat(tch.getText().toString().replaceAll("%", "")));
                            bl.add(tihuan2);
                            Pattern pattern = Pattern.compile(REGEX);
                            Matcher matcher = pattern.matcher(fundname.getText().toString().substring(fundname.getText().toString().lastIndexOf(" ") + 1));
                            tihuan1 = matcher.replaceAll("").trim();
                            ConfigureBean bean = new ConfigureBean();
                            if(bllist.equals("")){
                                if(tihuan2 != 0) {
                                        fundcodess = tihuan1;
                                    bllist = String.valueOf(df.format(tihuan));
                                    bean.setFundcode(tihuan1);
                                    bean.setProportion(Double.parseDouble(tch.getText().toString().replaceAll("%", "")));
                                    bean.setFundName(fundname.getText().toString());
                                    beans.add(bean);
                                }
                            }else{
                                if(tihuan2 != 0) {
                                    if(fundcodess.equals("")){
                                        fundcodess = tihuan1;
                                    }else{
                                        fundcodess = fundcodess + "," + tihuan1;
                                    }
                                    tihuan = Float.parseFloat(tch.getText().toString().replaceAll("%", "")) / 100f;
                                    bean.setFundcode(tihuan1);
                                    bean.setProportion(Double.parseDouble(tch.getText().toString().replaceAll("%", "")));
                                    bean.setFundName(fundname.getText().toString());
                                    beans.add(bean);
                                    bllist = bllist + "," + df.format(tihuan);
                                }
                            }
                        }
                    }
                    if(rv3.getChildCount() !=0){
                        for(int i=0;i<rv3.getChildCount();i++){
                            TextView fundname =rv3.getChildAt(i).findViewById(R.id.fundname);
                            TextView tch = rv3.getChildAt(i).findViewById(R.id.tch);
                            tihuan = Float.parseFloat(tch.getText().toString().replaceAll("%", "")) / 100f;
                            tihuan2 = Math.round(Float.parseFloat(tch.getText().toString().replaceAll("%", "")));
                            bl.add(tihuan2);
                            Pattern pattern = Pattern.compile(REGEX);
                            Matcher matcher = pattern.matcher(fundname.getText().toString().substring(fundname.getText().toString().lastIndexOf(" ") + 1));
                            tihuan1 = matcher.replaceAll("").trim();
                            ConfigureBean bean = new ConfigureBean();
                            if(bllist.equals("")){
                                if(tihuan2 != 0) {
                                        fundcodess = tihuan1;
                                    bllist = String.valueOf(df.format(tihuan));
                                    bean.setFundcode(tihuan1);
                                    bean.setProportion(Double.parseDouble(tch.getText().toString().replaceAll("%", "")));
                                    bean.setFundName(fundname.getText().toString());
                                    beans.add(bean);
                                }
                            }else{
                                if(tihuan2 != 0) {
                                    if(fundcodess.equals("")){
                                        fundcodess = tihuan1;
                                    }else{
                                        fundcodess = fundcodess + "," + tihuan1;
                                    }
                                    tihuan = Float.parseFloat(tch.getText().toString().replaceAll("%", "")) / 100f;
                                    bean.setFundcode(tihuan1);
                                    bean.setProportion(Double.parseDouble(tch.getText().toString().replaceAll("%", "")));
                                    bean.setFundName(fundname.getText().toString());
                                    beans.add(bean);
                                    bllist = bllist + "," + df.format(tihuan);
                                }
                            }
                        }
                    }if(rv4.getChildCount() != 0){
                        for(int i=0;i<rv4.getChildCount();i++){
                            TextView fundname =rv4.getChildAt(i).findViewById(R.id.fundname);
                            TextView tch = rv4.getChildAt(i).findViewById(R.id.tch);
                            tihuan = Float.parseFloat(tch.getText().toString().replaceAll("%", "")) / 100f;
                            tihuan2 = Math.round(Float.parseFloat(tch.getText().toString().replaceAll("%", "")));
                            bl.add(tihuan2);
                            Pattern pattern = Pattern.compile(REGEX);
                            Matcher matcher = pattern.matcher(fundname.getText().toString().substring(fundname.getText().toString().lastIndexOf(" ") + 1));
                            tihuan1 = matcher.replaceAll("").trim();
                            ConfigureBean bean = new ConfigureBean();
                            if(bllist.equals("")){
                                if(tihuan2 != 0) {
                                        fundcodess = tihuan1;
                                    bllist = String.valueOf(df.format(tihuan));
                                    bean.setFundcode(tihuan1);
                                    bean.setProportion(Double.parseDouble(tch.getText().toString().replaceAll("%", "")));
                                    bean.setFundName(fundname.getText().toString());
                                    beans.add(bean);
                                }
                            }else{
                                if(tihuan2 != 0) {
                                    if(fundcodess.equals("")){
                                        fundcodess = tihuan1;
                                    }else{
                                        fundcodess = fundcodess + "," + tihuan1;
                                    }
                                    tihuan = Float.parseFloat(tch.getText().toString().replaceAll("%", "")) / 100f;
                                    bean.setFundcode(tihuan1);
                                    bean.setProportion(Double.parseDouble(tch.getText().toString().replaceAll("%", "")));
                                    bean.setFundName(fundname.getText().toString());
                                    beans.add(bean);
                                    bllist = bllist + "," + df.format(tihuan);
                                }
                            }
                        }
                    }
                    Collections.sort(bl);
                    bl.clear();
                    for(int i=0;i<bl.size();i++){
                        if(bl.get(i) !=0){
                            if(i == (bl.size() - 1)){
                                float remaining = 100;
                                for(int j=0;j<bl.size()-1;j++){
                                    remaining = remaining - bl.get(j);
                                }
                                bl.set(i,remaining);
                            }
                            if(i == 0 && bllist.equals("")){
                                bllist = df.format(bl.get(i));
                            }else{
                                bllist = bllist + "," + df.format(bl.get(i));
                            }
                        }
                    }
                    // Opens the portfolio detail screen with the gathered lists, the four groups
                    // and the values carried in from the launch intent.
                    Intent intent = new Intent(JzlctcActivity.this, FundPortfolioXQActivity.class);
                    intent.putExtra("fundname", risklvl.getText().toString());
                    // Group.getIndex must return text that parses as an int, or parseInt throws
                    // before the screen opens.
                    intent.putExtra("index", Integer.parseInt(Group.getIndex(combinationcode)));//获取当前组合的索引
                    // The four groups are ArrayLists, so the Serializable cast holds; each entry
                    // carries the tch last stored by an adapter bind or by select.
                    intent.putExtra("hb", (Serializable) hb);
                    intent.putExtra("gp", (Serializable) gp);
                    intent.putExtra("gs", (Serializable) gs);
                    intent.putExtra("hh", (Serializable) hh);
                    intent.putExtra("xmlReturn", xmlReturn);
                    intent.putExtra("fclist", fundcodess);
                    intent.putExtra("bllist", bllist);
                    intent.putExtra("fundCode", combinationcode);
                    intent.putExtra("moneyaccount",moneyaccount);
                    intent.putExtra("combinationcode",combinationcode);
                    intent.putExtra("transactionaccountid",transactionaccountid);
                    intent.putExtra("all",all);
                    intent.putExtra("charge",charge);
                    intent.putExtra("tc_xs",tc_xs);
                    startActivity(intent);
                }
                break;
            case R.id.jyfl:
                // Fee entry: passes the risk level rlv as index together with the current
                // purchaseRate.
                Intent intent1 = new Intent(JzlctcActivity.this, RateActivity.class);
                intent1.putExtra("fundName","精准理财");
                intent1.putExtra("index",rlv);
                intent1.putExtra("purchaseRate",purchaseRate);
                startActivity(intent1);
                break;
            case R.id.time:
                Intent intent3 = new Intent(JzlctcActivity.this, TimeActivity.class);
                intent3.putExtra("fundName","精准理财");
                fundlist.clear();
                for(int i=0;i<lists.size();i++){
                    // Each fetched fund becomes a config bean whose code is the MDHot title, the
                    // same value getfilter joins into fundcodes.
                    AppJingZhunCombineConfig bean = new AppJingZhunCombineConfig();
                    bean.setFundName(lists.get(i).getFundName());
                    bean.setFundCode(lists.get(i).getTitle());
                    // fundlist is a field and is cleared before the loop, so each tap on this
                    // entry holds every fund once.
                    fundlist.add(bean);
                }
                intent3.putExtra("configLists",(Serializable)fundlist);
                intent3.putExtra("type","1");
                startActivity(intent3);
                break;
            case R.id.tcsm:
                startActivity(new Intent(JzlctcActivity.this, SiloActivity.class));
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setinfo(){
        // Levels 0 and 1 set identical values; only the order of the assignments differs.
        if(Integer.parseInt(rlv) == 0){
            risklvl.setText("精准理财-C1保守型");
            risk = "1";
            index = "21";
            csd = 30;
        }else if(Integer.parseInt(rlv) == 1){
            risklvl.setText("精准理财-C1保守型");
            risk = "1";
            csd = 30;
            index = "21";
        }
        else if(Integer.parseInt(rlv) == 2){
            risklvl.setText("精准理财-C2稳健型");
            risk = "2";
            csd = 40;
            index = "22";
        }else if(Integer.parseInt(rlv) == 3){
            risklvl.setText("精准理财-C3平衡型");
            risk = "3";
            csd = 50;
            index = "23";
        }else if(Integer.parseInt(rlv) == 4){
            risklvl.setText("精准理财-C4成长型");
            risk = "4";
            csd = 60;
            index = "24";
        }else if(Integer.parseInt(rlv) == 5){
            risklvl.setText("精准理财-C5进取型");
            risk = "5";
            csd = 70;
            index = "25";
        }
    }

    /*
    用于获取收益率
     */
    private void getPercents() {
        // Asks for the yield, risk and per-fund proportion series of the fetched funds under the
        // fixed risk configuration, then builds the chart and lists on the main thread. fundcodes
        // must already be filled, which is why getfilter calls this only after parsing its list.
        Map<String, String> myParams = new HashMap<>();
        myParams.put("command", "GetIntelligenceFundProportion");
        myParams.put("riskConfig", putarr);
        myParams.put("fundCode", fundcodes);
        // Both callbacks hand their work to runOnUiThread before touching any view.
        OkHttp3Util.doGet2(Url.RuiXuan100, myParams, new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                JzlctcActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the dialog is dismissed and the chart and lists stay empty.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getPercents","onFailure");
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, before switching threads; an OkHttp response body can be
                // read only once.
                final String result = response.body().string();
                Log.d("收益率:", result);
                JzlctcActivity.this.runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        try {
                            // XMLUtils.xmlReturn turns the raw response into the JSON text parsed
                            // here; the three arrays sit under Data.
                            JSONObject jsonObject = JSON.parseObject(XMLUtils.xmlReturn(result,JzlctcActivity.this));
                            JSONObject data = jsonObject.getJSONObject("Data");
                            JSONArray yieldList = data.getJSONArray("YieldList");
                            JSONArray riskList = data.getJSONArray("RiskList");
                            JSONArray dataList = data.getJSONArray("DataList");
                            sj = JSON.parseArray(dataList.toJSONString(), FundZst.class);
                            // Percent signs are stripped so addLine can parse y as floats; "4.25%"
                            // becomes "4.25". The arrays take the lengths of their own source
                            // lists, so x and y only line up when the server sends them at equal
                            // length.
                            x = new String[riskList.size()];
                            y = new String[yieldList.size()];
                            for(int i=0;i<yieldList.size();i++){
                                y[i]=yieldList.get(i).toString().replaceAll("%","");
                            }
                            for(int i=0;i<riskList.size();i++){
                                x[i]=riskList.get(i).toString().replaceAll("%","");
                            }
                            // addLine runs first, and its csselect writes syl and hcl for point
                            // csd before setAdapters builds the lists.
                            addLine(x,y);
                            setAdapters();
                            // After three seconds this thread posts message 1; the handler then
                            // prints the totals the row binds have added by that time and starts
                            // the membership check.
                            new Thread(){
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(3000);//线程暂停3秒，单位毫秒
                                        Message message=new Message();
                                        message.what=1;//消息定义
                                        handler.sendMessage(message);//将Message对象发送出去
                                    } catch (InterruptedException e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getPercents","Thread");
                                    }
                                }
                            }.start();
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getPercents","onResponse");
                        }
                    }
                });
            }
        });
    }

    /**
     * Configures the chart and shows yy as one line with point i at x = i; xx only supplies the x
     * axis labels. Selection listeners are set here, and csselect marks the recommended point at
     * the end.
     */
    private void addLine(String[] xx,String[] yy) {// 添加图表数据折线
        mMyLineChart.highlightValue(null);
        //禁止缩放事件
        mMyLineChart.setScaleEnabled(false);
        Legend l = mMyLineChart.getLegend();
        // Legend form NONE leaves no swatch for the single unnamed series.
        l.setForm(Legend.LegendForm.NONE);
        YAxis leftAxis = mMyLineChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.color_fundView_xyTxtColor));
        leftAxis.setTextSize(10f);//字号
        // Forces exactly five evenly spaced labels on the left axis whatever the data range.
        leftAxis.setLabelCount(5, true);
        // Ten percent of the axis range is kept free above the highest yield and below the lowest.
        leftAxis.setSpaceTop(10f);//间隔
        leftAxis.setSpaceBottom(10f);//间隔
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.enableGridDashedLine(5f, 5f, 0f);
        XAxis xAxis = mMyLineChart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);//显示x轴文字
        xAxis.enableGridDashedLine(5f, 5f, 0f);
        YAxis rightAxis = mMyLineChart.getAxisRight();
        // Only the left axis is drawn with labels, so yields are read against one scale.
        rightAxis.setEnabled(false);
        //是否可拖拽
        mMyLineChart.setDragEnabled(true);
        mMyLineChart.setDragDecelerationEnabled(true);
        //自定义y坐标格式，可以设单位
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            private String unit;
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat df = new DecimalFormat("######0.00");
                unit = df.format(value) + "%";
                return unit;
            }
        });

        //自定义x坐标格式，可以设单位
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            private String unit;

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Axis values are point indices, so with xx = {"4.1","5.3","6.0"} the value 2
                // labels as "6.0%" and the value 3 or more gets an empty label.
                if (value < xx.length) {
                    DecimalFormat df = new DecimalFormat("######0.00");
                    unit = xx[(int) value % xx.length] + "%";
                    return unit;
                } else {
                    return "";
                }
            }
        });
        LineDataSet set5 = null;
        // Each yield string must parse as a float. Entry i gets x = i, so chart indices match the
        // slots of x, y and the proportion arrays in sj.
        if (yy != null) {
            ArrayList<Entry> yVals5 = new ArrayList<>();// Y轴的数值集合
            for (int i = 0; i < yy.length; i++) {
                yVals5.add(new Entry(i, Float.parseFloat(yy[i])));
            }
            if (mMyLineChart.getData() != null && mMyLineChart.getData().getDataSetCount() > 1) {
                set5 = (LineDataSet) mMyLineChart.getData().getDataSetByIndex(1);//折线取第二条
                set5.setValues(yVals5);

                mMyLineChart.getData().notifyDataChanged();
                mMyLineChart.notifyDataSetChanged();
            } else {
                // Circles, circle radius and value text are all set to nothing, so only a thin
                // black line is drawn; highlighting stays enabled so a drag still reports a
                // selected point.
                set5 = new LineDataSet(yVals5, "");
                set5.setDrawCircles(false);// 设置折线的小圆点隐藏
                set5.setColor(Color.BLACK);// 线颜色
                set5.setCircleColor(Color.BLACK);// 圆点颜色
                set5.setLineWidth(1f);// 线宽度
                set5.setCircleRadius(0f);// 圆点半径
                set5.setValueTextSize(0f);// 字号
                set5.setHighlightEnabled(true);
                set5.setHighlightLineWidth(0f);
            }
        }
        ArrayList<ILineDataSet> data = new ArrayList<>();// 为图表中加入数据
        if (set5 != null) {
            data.add(set5);
        }
        // A fresh LineData holding only set5 replaces whatever the chart showed before.
        LineData mLineData5 = new LineData(data);// 数据集传入Linedata（MPAndroidChart）
        mMyLineChart.setData(mLineData5);// 把数据放入图表中
        mMyLineChart.invalidate();// 刷新
        // A selected point is handed to select together with the yield array y; clearing the
        // selection changes nothing.
        mMyLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                select(h,y);
            }
            @Override
            public void onNothingSelected() {
            }
        });

        // Each of the eight gesture callbacks only writes a log line; none changes the chart or
        // the lists.
        mMyLineChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                Log.e("点击I失败1", "onNothingSelected: " + "quxiao" + me.getY() + "-------" + me.getX());
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                Log.e("点击I失败2", "onNothingSelected: " + "quxiao");
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                Log.e("点击I失败3", "onNothingSelected: " + "quxiao");
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
                Log.e("点击I失败4", "onNothingSelected: " + "quxiao");
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                Log.e("点击I失败5", "onNothingSelected: " + "quxiao");
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                Log.e("点击I失败6", "onNothingSelected: " + "quxiao");
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                Log.e("点击I失败7", "onNothingSelected: " + "quxiao");
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
                Log.e("点击I失败8", "onNothingSelected: " + "quxiao");
            }
        });
        // Marks the recommended point csd as soon as the chart is drawn, before any selection.
        csselect(y);
    }

    /**
     * Handles a selection at h.getX(): shows that point's yield and risk, puts a grey line at it
     * and a red recommended line at csd on the x axis and a grey line at its yield on the left
     * axis, then, for members only, rewrites every attached row's target share to the chosen point
     * and recomputes the group totals.
     */
    private void select(Highlight h, String[] strings) {
        mMyLineChart.setHighlightPerDragEnabled(true);
        // Points are picked by dragging; tap highlighting is turned off, as csselect also does.
        mMyLineChart.setHighlightPerTapEnabled(false);
        List<Integer> circlePoints = new ArrayList<>();
        circlePoints.add((int)h.getX());
        LineChartCircleRenderer.setCirclePoints(circlePoints);
        // The x value is a float point index; casting it to int gives the array slot, so 42.0
        // reads y[42] and x[42].
        String pointLabel= strings[(int) h.getX()] + "%";
        LimitLine llxAxis = new LimitLine(h.getX(), "");
        syl.setText(strings[(int)h.getX()] + "%");
        hcl.setText(x[(int)h.getX()] + "%");
        llxAxis.setLineColor(Color.GRAY);
        llxAxis.setTextColor(Color.BLUE);
        // The recommended label always shows y[csd], whichever point is chosen.
        String recommendLabel = "推荐点"+strings[csd]+"%";
        LimitLine llx1Axis = new LimitLine(csd, recommendLabel);
        llx1Axis.setLineColor(Color.RED);
        llx1Axis.setTextColor(Color.RED);
        xAxis = mMyLineChart.getXAxis();
        // Clearing first keeps exactly two x lines, the chosen one and the recommended one,
        // instead of piling up lines from earlier selections.
        xAxis.removeAllLimitLines();
        xAxis.addLimitLine(llxAxis);
        xAxis.addLimitLine(llx1Axis);
        //Y坐标限制线
        LimitLine llYAxis = new LimitLine(h.getY(),pointLabel);
        llYAxis.setLineColor(Color.GRAY);
        llYAxis.setTextColor(Color.BLUE);
        leftAxis = mMyLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(llYAxis);
        // Non-members, and a still-undecided isvip, see only the chart and label changes.
        if("true".equals(isvip)){
            if(rv1.getChildCount() != 0){
                // The group total is reset and rebuilt from the chosen point, replacing the sum
                // the adapter binds added.
                shb_pc = 0;
                for(int i=0;i<rv1.getChildCount();i++){
                    TextView fundname =(TextView)rv1.getChildAt(i).findViewById(R.id.fundname);
                    TextView tch = rv1.getChildAt(i).findViewById(R.id.tch);
                    TextView tcq = rv1.getChildAt(i).findViewById(R.id.tcq);
                    ImageView iv = rv1.getChildAt(i).findViewById(R.id.iv);
                    for(int j=0;j<sj.size();j++){
                        // Matching is by containment: a row named "Alpha 000123" matches an sj
                        // code "000 123" once its spaces are removed. The row then shows the share
                        // at the chosen point, while the model keeps the share at csd.
                        if(fundname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ",""))){
                            tch.setText(sj.get(j).getProportion()[(int) h.getX()]);
                            // hb.get(i) takes child i of rv1 to be adapter position i.
                            hb.get(i).setTch(sj.get(j).getProportion()[csd]);
                            shb_pc = shb_pc + Float.parseFloat(sj.get(j).getProportion()[(int) h.getX()].replaceAll("%",""));
                        }
                    }
                    // The arrow compares the current share tcq with the shown target tch: 20.00
                    // against 25.00 gives the up arrow, equal values the unchanged one, and a
                    // higher current share the down arrow. Both texts must parse as numbers once
                    // "%" is removed.
                    if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) > Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                        iv.setImageResource(R.drawable.tc_down);//调减
                    }else if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) == Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                        iv.setImageResource(R.drawable.tc_bb);//不变
                    }else{
                        iv.setImageResource(R.drawable.tc_up);//调增
                    }
                }

                hb_pc.setText(df.format(shb_pc) + "%");
            }

            // Same steps for gs in rv2, adding into sgs_pc.
            if(rv2.getChildCount() != 0){
                sgs_pc = 0;
                for(int i=0;i<rv2.getChildCount();i++){
                    TextView fundname =(TextView)rv2.getChildAt(i).findViewById(R.id.fundname);
                    TextView tch = rv2.getChildAt(i).findViewById(R.id.tch);
                    TextView tcq = rv2.getChildAt(i).findViewById(R.id.tcq);
                    ImageView iv = rv2.getChildAt(i).findViewById(R.id.iv);
                    for(int j=0;j<sj.size();j++){
                        if(fundname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ",""))){
                            tch.setText(sj.get(j).getProportion()[(int) h.getX()]);
                            gs.get(i).setTch(sj.get(j).getProportion()[csd]);
                            sgs_pc = sgs_pc + Float.parseFloat(sj.get(j).getProportion()[(int) h.getX()].replaceAll("%",""));
                        }
                    }

                    if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) > Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                        iv.setImageResource(R.drawable.tc_down);//调减
                    }else if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) == Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                        iv.setImageResource(R.drawable.tc_bb);//不变
                    }else{
                        iv.setImageResource(R.drawable.tc_up);//调增
                    }
                }

                gs_pc.setText(df.format(sgs_pc) + "%");
            }

            // Same steps for gp in rv3, adding into sgp_pc.
            if(rv3.getChildCount() !=0){
                sgp_pc = 0;
                for(int i=0;i<rv3.getChildCount();i++){
                    TextView fundname =(TextView)rv3.getChildAt(i).findViewById(R.id.fundname);
                    TextView tch = rv3.getChildAt(i).findViewById(R.id.tch);
                    TextView tcq = rv3.getChildAt(i).findViewById(R.id.tcq);
                    ImageView iv = rv3.getChildAt(i).findViewById(R.id.iv);
                    for(int j=0;j<sj.size();j++){
                        if(fundname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ",""))){
                            tch.setText(sj.get(j).getProportion()[(int) h.getX()]);
                            gp.get(i).setTch(sj.get(j).getProportion()[csd]);
                            sgp_pc = sgp_pc + Float.parseFloat(sj.get(j).getProportion()[(int) h.getX()].replaceAll("%",""));
                        }
                    }

                    if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) > Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                        iv.setImageResource(R.drawable.tc_down);//调减
                    }else if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) == Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                        iv.setImageResource(R.drawable.tc_bb);//不变
                    }else{
                        iv.setImageResource(R.drawable.tc_up);//调增
                    }
                }
                gp_pc.setText(df.format(sgp_pc) + "%");
            }

            // Same steps for hh in rv4, adding into shh_pc.
            if(rv4.getChildCount() != 0){
                shh_pc = 0;
                for(int i=0;i<rv4.getChildCount();i++){
                    TextView fundname =(TextView)rv4.getChildAt(i).findViewById(R.id.fundname);
                    TextView tch = rv4.getChildAt(i).findViewById(R.id.tch);
                    TextView tcq = rv4.getChildAt(i).findViewById(R.id.tcq);
                    ImageView iv = rv4.getChildAt(i).findViewById(R.id.iv);
                    for(int j=0;j<sj.size();j++){
                        if(fundname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ",""))){
                            tch.setText(sj.get(j).getProportion()[(int) h.getX()]);
                            hh.get(i).setTch(sj.get(j).getProportion()[csd]);
                            shh_pc = shh_pc + Float.parseFloat(sj.get(j).getProportion()[(int) h.getX()].replaceAll("%",""));
                        }
                    }
                    if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) > Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                        iv.setImageResource(R.drawable.tc_down);//调减
                    }else if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) == Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                        iv.setImageResource(R.drawable.tc_bb);//不变
                    }else{
                        iv.setImageResource(R.drawable.tc_up);//调增
                    }
                }
                hh_pc.setText(df.format(shh_pc) + "%");
            }
        }
    }

    /**
     * Sets the first display for point csd: yield and risk labels and one recommended line on the
     * x axis, with tap highlighting off so later selections come from dragging. strings and y are
     * the same array when called from addLine.
     */
    private void csselect(String[] strings) {
        mMyLineChart.setHighlightPerDragEnabled(true);
        mMyLineChart.setHighlightPerTapEnabled(false);
        syl.setText(strings[csd] + "%");
        hcl.setText(x[csd] + "%");
        String recommendValue= y[csd]+ "%";
        String recommendLabel = "推荐点"+recommendValue;
        LimitLine llx1Axis = new LimitLine(csd, recommendLabel);
        llx1Axis.setLineColor(Color.GRAY);
        llx1Axis.setTextColor(Color.RED);
        xAxis = mMyLineChart.getXAxis();
        xAxis.removeAllLimitLines();
        xAxis.addLimitLine(llx1Axis);
    }

    /**
     * Sorts the fetched funds into four groups by type label, hides empty groups, and binds one
     * adapter per group. Each row shows the fund, its current share, its target share at csd and
     * an arrow for the direction of change.
     */
    private void setAdapters(){
        Iterator<FundGroup> iterator = list.iterator();
        for(int i=0;i<lists.size();i++){
            // Labels are tested in a fixed order: bond, then money market, then stock; any other
            // type goes to hh, and a type containing two labels goes to the first one tested.
            if(lists.get(i).getFundType().contains("债券型基金")){
                while(iterator.hasNext()){
                    FundGroup group = iterator.next();
                    if(lists.get(i).getFundName().contains(group.getFundcode())){
                        // For a held fund whose code appears in the fund name, the current share
                        // is market value over all times 100, for example 2500 of 10000 gives 25.
                        lists.get(i).setTcq(BigDouble.mul(BigDouble.div(Double.parseDouble(group.getMktvalue()),Double.parseDouble(all),2),100));
                    }
                }
                gs.add(lists.get(i));
            }else if(lists.get(i).getFundType().contains("货币型基金")){
                while(iterator.hasNext()){
                    FundGroup group = iterator.next();
                    if(lists.get(i).getFundName().contains(group.getFundcode())){
                        lists.get(i).setTcq(BigDouble.mul(BigDouble.div(Double.parseDouble(group.getMktvalue()),Double.parseDouble(all),2),100));
                    }
                }
                hb.add(lists.get(i));
            }else if(lists.get(i).getFundType().contains("股票型基金")){
                while(iterator.hasNext()){
                    FundGroup group = iterator.next();
                    if(lists.get(i).getFundName().contains(group.getFundcode())){
                        lists.get(i).setTcq(BigDouble.mul(BigDouble.div(Double.parseDouble(group.getMktvalue()),Double.parseDouble(all),2),100));
                    }
                }
                gp.add(lists.get(i));
            }else{
                while(iterator.hasNext()){
                    FundGroup group = iterator.next();
                    if(lists.get(i).getFundName().contains(group.getFundcode())){
                        lists.get(i).setTcq(BigDouble.mul(BigDouble.div(Double.parseDouble(group.getMktvalue()),Double.parseDouble(all),2),100));
                    }
                }
                hh.add(lists.get(i));
            }
        }

        // An empty group hides its container together with its separator view; hh has only its
        // container to toggle.
        if(hb.size() == 0){
            ll_hb.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
        }else{
            ll_hb.setVisibility(View.VISIBLE);
            v1.setVisibility(View.VISIBLE);
        }
        if(gs.size() == 0){
            ll_zj.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        }else{
            ll_zj.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
        }
        if(gp.size() == 0){
            ll_gp.setVisibility(View.GONE);
            v3.setVisibility(View.GONE);
        }else{
            ll_gp.setVisibility(View.VISIBLE);
            v3.setVisibility(View.VISIBLE);
        }
        if(hh.size() == 0){
            ll_hh.setVisibility(View.GONE);
        }else{
            ll_hh.setVisibility(View.VISIBLE);
        }

        // Binds one row of hb; the adapters for gs, gp and hh repeat these steps on their own list
        // and total.
        adapter1 = new CommonAdapter1(this,R.layout.jzlctc_item,hb) {
            @Override
            public void convert(CommonAdapter1.MyViewHolder holder, Object o, int position) {
                TextView tname = (TextView)holder.getViewById(R.id.fundname);
                TextView tcq = (TextView)holder.getViewById(R.id.tcq);
                TextView tch = (TextView)holder.getViewById(R.id.tch);
                ImageView imageView = (ImageView)holder.getViewById(R.id.iv);
                // A fetched fund has a title and shows as "name title", with 0.00% when it has no
                // current share; a held-only fund added by getfilter has no title, shows its name
                // alone and starts with a target of 0.00%.
                if(hb.get(position).getTitle() != null){
                    if(hb.get(position).getTcq() != null){
                        tcq.setText(hb.get(position).getTcq() + "%");
                    }else {
                        tcq.setText("0.00%");
                    }
                    tname.setText(hb.get(position).getFundName() + " " + hb.get(position).getTitle());
                }else {
                    tname.setText(hb.get(position).getFundName());
                    tcq.setText(hb.get(position).getTcq() + "%");
                    tch.setText("0.00%");
                }
                // Each match sets the row's target to the share at csd, stores it on the model for
                // the buy button to forward, and adds it to shb_pc, which the handler prints
                // later.
                for(int j=0;j<sj.size();j++){
                    if(tname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ",""))){
                        tch.setText(sj.get(j).getProportion()[csd]);
                        hb.get(position).setTch(sj.get(j).getProportion()[csd]);
                        shb_pc = shb_pc + Float.parseFloat(sj.get(j).getProportion()[csd].replaceAll("%",""));
                    }
                }

                // tc_down when the current share is above the target, tc_bb when they are equal,
                // tc_up otherwise; both texts must parse once "%" is removed.
                if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) > Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                    imageView.setImageResource(R.drawable.tc_down);//调减
                }else if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) == Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                    imageView.setImageResource(R.drawable.tc_bb);//不变
                }else{
                    imageView.setImageResource(R.drawable.tc_up);//调增
                }
            }
        };
        // Same binding for gs, adding matched shares into sgs_pc.
        adapter2 = new CommonAdapter1(this,R.layout.jzlctc_item,gs) {
            @Override
            public void convert(CommonAdapter1.MyViewHolder holder, Object o, int position) {
                TextView tname = (TextView)holder.getViewById(R.id.fundname);
                TextView tcq = (TextView)holder.getViewById(R.id.tcq);
                TextView tch = (TextView)holder.getViewById(R.id.tch);
                ImageView imageView = (ImageView)holder.getViewById(R.id.iv);
                if(gs.get(position).getTitle() != null){
                    if(gs.get(position).getTcq() != null){
                        tcq.setText(gs.get(position).getTcq() + "%");
                    }else {
                        tcq.setText("0.00%");
                    }
                    tname.setText(gs.get(position).getFundName() + " " + gs.get(position).getTitle());
                }else {
                    tname.setText(gs.get(position).getFundName());
                    tcq.setText(gs.get(position).getTcq() + "%");
                    tch.setText("0.00%");
                }

                for(int j=0;j<sj.size();j++){
                    if(tname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ",""))){
                        tch.setText(sj.get(j).getProportion()[csd]);
                        gs.get(position).setTch(sj.get(j).getProportion()[csd]);
                        sgs_pc = sgs_pc + Float.parseFloat(sj.get(j).getProportion()[csd].replaceAll("%",""));
                    }
                }


                if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) > Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                    imageView.setImageResource(R.drawable.tc_down);//调减
                }else if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) == Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                    imageView.setImageResource(R.drawable.tc_bb);//不变
                }else{
                    imageView.setImageResource(R.drawable.tc_up);//调增
                }
            }
        };

        // Same binding for gp, adding matched shares into sgp_pc.
        adapter3 = new CommonAdapter1(this,R.layout.jzlctc_item,gp) {
            @Override
            public void convert(CommonAdapter1.MyViewHolder holder, Object o, int position) {
                TextView tname = (TextView)holder.getViewById(R.id.fundname);
                TextView tcq = (TextView)holder.getViewById(R.id.tcq);
                TextView tch = (TextView)holder.getViewById(R.id.tch);
                ImageView imageView = (ImageView)holder.getViewById(R.id.iv);
                if(gp.get(position).getTitle() != null){
                    if(gp.get(position).getTcq() != null){
                        tcq.setText(gp.get(position).getTcq() + "%");
                    }else {
                        tcq.setText("0.00%");
                    }
                    tname.setText(gp.get(position).getFundName() + " " + gp.get(position).getTitle());
                }else {
                    tname.setText(gp.get(position).getFundName());
                    tcq.setText(gp.get(position).getTcq() + "%");
                    tch.setText("0.00%");
                }

                for(int j=0;j<sj.size();j++){
                    if(tname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ",""))){
                        tch.setText(sj.get(j).getProportion()[csd]);
                        gp.get(position).setTch(sj.get(j).getProportion()[csd]);
                        sgp_pc = sgp_pc + Float.parseFloat(sj.get(j).getProportion()[csd].replaceAll("%",""));
                    }
                }


                if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) > Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                    imageView.setImageResource(R.drawable.tc_down);//调减
                }else if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) == Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                    imageView.setImageResource(R.drawable.tc_bb);//不变
                }else{
                    imageView.setImageResource(R.drawable.tc_up);//调增
                }
            }
        };

        // Same binding for hh, adding matched shares into shh_pc.
        adapter4 = new CommonAdapter1(this,R.layout.jzlctc_item,hh) {
            @Override
            public void convert(CommonAdapter1.MyViewHolder holder, Object o, int position) {
                TextView tname = (TextView)holder.getViewById(R.id.fundname);
                TextView tcq = (TextView)holder.getViewById(R.id.tcq);
                TextView tch = (TextView)holder.getViewById(R.id.tch);
                ImageView imageView = (ImageView)holder.getViewById(R.id.iv);
                if(hh.get(position).getTitle() != null){
                    if(hh.get(position).getTcq() != null){
                        tcq.setText(hh.get(position).getTcq() + "%");
                    }else {
                        tcq.setText("0.00%");
                    }
                    tname.setText(hh.get(position).getFundName() + " " + hh.get(position).getTitle());
                }else {
                    tname.setText(hh.get(position).getFundName());
                    tcq.setText(hh.get(position).getTcq() + "%");
                    tch.setText("0.00%");
                }

                for(int j=0;j<sj.size();j++){
                    if(tname.getText().toString().contains(sj.get(j).getFundCode().replaceAll(" ",""))){
                        tch.setText(sj.get(j).getProportion()[csd]);
                        hh.get(position).setTch(sj.get(j).getProportion()[csd]);
                        shh_pc = shh_pc + Float.parseFloat(sj.get(j).getProportion()[csd].replaceAll("%",""));
                    }
                }

                if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) > Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                    imageView.setImageResource(R.drawable.tc_down);//调减
                }else if(Double.parseDouble(tcq.getText().toString().replaceAll("%","")) == Double.parseDouble(tch.getText().toString().replaceAll("%",""))){
                    imageView.setImageResource(R.drawable.tc_bb);//不变
                }else{
                    imageView.setImageResource(R.drawable.tc_up);//调增
                }
            }
        };

        rv1.addItemDecoration(new SpacesItemDecoration(8));
        rv2.addItemDecoration(new SpacesItemDecoration(8));
        rv3.addItemDecoration(new SpacesItemDecoration(8));
        rv4.addItemDecoration(new SpacesItemDecoration(8));
        // Adapters are attached last, after all four groups have been filled and their containers
        // shown or hidden.
        rv1.setAdapter(adapter1);
        rv2.setAdapter(adapter2);
        rv3.setAdapter(adapter3);
        rv4.setAdapter(adapter4);

    }

    /**
     * Created with the activity on the main thread, so its messages run there and may touch views;
     * msg.what is not checked.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Prints the totals the row binds have added by the time the delayed message arrives.
            gs_pc.setText(df.format(sgs_pc) + "%");
            hb_pc.setText(df.format(shb_pc) + "%");
            gp_pc.setText(df.format(sgp_pc) + "%");
            hh_pc.setText(df.format(shh_pc) + "%");
            // The app's H5 configuration is a JSON array of entries with Title and ConfigUrl; the
            // entry whose Title equals the campaign title compared below decides how membership is
            // settled.
            JSONArray jsonArray = JSONArray.parseArray(App.getContext().getH5config());
            for(int i=0;i<jsonArray.size();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.getString("Title").equals("精准理财免会员活动")){
                    // ConfigUrl "1" treats everyone as a member and skips the server check; any
                    // other value asks the server. Without a matching entry isvip stays null.
                    if(jsonObject.getString("ConfigUrl").equals("1")){
                        disMissDialog();
                        isvip = "true";
                    }else{
                        GET_CHECKCONTRACT1();
                    }
                }
            }
        }
    };

    /*
      获取申购费率接口
     */
    private void AppJingZhunGMFee() {
        Map<String, String> myParams = new HashMap<>();
        myParams.put("id",rlv);
        OkHttp3Util.doGet2(Url_8484.AppJingZhunGMFee, myParams, new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                JzlctcActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"AppJingZhunGMFee","onFailure");
                        yg.setText("申购费用预估" + "0.00%");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String result = response.body().string();
                final int code = response.code();
                Log.e("申购费用预估", "onResponse: " + result);
                JzlctcActivity.this.runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        if (code == 200) {
                            try {
                                org.json.JSONArray jsonArray = new org.json.JSONArray(result);
                                org.json.JSONObject jsonObject = jsonArray.getJSONObject(0);
                                purchaseRate = jsonObject.getString("PurchaseRate");
                                yg.setText("申购费用预估" + purchaseRate);
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"AppJingZhunGMFee","onResponse");
                            }
                        }else{
                            yg.setText("申购费用预估" + "0.00%");
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the fund list for risk level rlv, joins the titles into fundcodes, gives held funds
     * their current shares, files held funds the list lacks into the groups by type code, then
     * calls getPercents.
     */
    private void getfilter() {
        Map<String, String> myParams = new HashMap<>();
        myParams.put("level",rlv);
        OkHttp3Util.doGet2(Url.GET_FUNDFILTER, myParams, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                JzlctcActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getfilter","onFailure");
                        // A failed request dismisses the dialog and stops the chain, so no chart
                        // or list is built.
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String result = response.body().string();
                Log.d("筛选基金接口返回:", result);

                JzlctcActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The response is converted by XMLUtils.xmlReturn with the extra
                            // argument "2"; the funds sit under data.fundList.
                            JSONObject jsonObject = JSON.parseObject(XMLUtils.xmlReturn(result, JzlctcActivity.this,"2"));
                            JSONObject obj = jsonObject.getJSONObject("data");
                            JSONArray jsonArray = obj.getJSONArray("fundList");
                            lists = JSON.parseArray(jsonArray.toJSONString(),MDHot.class);
                            // fundcodes becomes the titles joined with commas, such as
                            // "000001,000002", which getPercents sends as fundCode.
                            for(int i=0;i<lists.size();i++){
                                if(i == 0){
                                    fundcodes = lists.get(i).getTitle();
                                }else{
                                    fundcodes = fundcodes + "," + lists.get(i).getTitle();
                                }
                            }
                            // For each held fund, every fetched fund whose title contains its code
                            // gets a current share; a fetched fund still without one is set to 0
                            // so the adapters print a number.
                            for (int i = 0; i < list.size(); i++) {
                                boolean ishas = false;
                                for (int j = 0; j < lists.size(); j++) {
                                    if (lists.get(j).getTitle().contains(list.get(i).getFundcode())) {
                                        // For example, a market value of 2500 against all of 10000
                                        // gives a current share of 25.
                                        lists.get(j).setTcq(BigDouble.mul(BigDouble.div(Double.parseDouble(list.get(i).getMktvalue()),Double.parseDouble(all),2),100));
                                        ishas = true;
                                    }
                                    if (lists.get(j).getTcq() == null) {
                                        lists.get(j).setTcq(0d);
                                    }
                                    // Type codes map 1 to gs, 0 to gp, 2 to hb and 3 to hh; any
                                    // other code is dropped. These held-only beans are added
                                    // before setAdapters adds the fetched funds, so they come
                                    // first in their groups. With an empty fetched list this inner
                                    // loop never runs, so no held fund is filed.
                                    if (!ishas && j == lists.size() - 1) {//没有找到相同的基金并且已经是最后一个数据,按类型归类
                                        if (list.get(i).getFundtype().equals("1")) {
                                            MDHot bean = new MDHot();
                                            bean.setTcq(BigDouble.mul(BigDouble.div(Double.parseDouble(list.get(i).getMktvalue()),Double.parseDouble(all),2),100));
                                            // Name and code are joined without a space and no
                                            // title is set, so the adapter shows this name alone
                                            // and starts its target at 0.00%.
                                            bean.setFundName(list.get(i).getFundcodename() + list.get(i).getFundcode());
                                            gs.add(bean);
                                        } else if (list.get(i).getFundtype().equals("0")) {
                                            MDHot bean = new MDHot();
                                            bean.setTcq(BigDouble.mul(BigDouble.div(Double.parseDouble(list.get(i).getMktvalue()),Double.parseDouble(all),2),100));
                                            bean.setFundName(list.get(i).getFundcodename() + list.get(i).getFundcode());
                                            gp.add(bean);
                                        } else if (list.get(i).getFundtype().equals("2")) {
                                            MDHot bean = new MDHot();
                                            bean.setTcq(BigDouble.mul(BigDouble.div(Double.parseDouble(list.get(i).getMktvalue()),Double.parseDouble(all),2),100));
                                            bean.setFundName(list.get(i).getFundcodename() + list.get(i).getFundcode());
                                            hb.add(bean);
                                        } else if (list.get(i).getFundtype().equals("3")) {
                                            MDHot bean = new MDHot();
                                            bean.setTcq(BigDouble.mul(BigDouble.div(Double.parseDouble(list.get(i).getMktvalue()),Double.parseDouble(all),2),100));
                                            bean.setFundName(list.get(i).getFundcodename() + list.get(i).getFundcode());
                                            hh.add(bean);
                                        }
                                    }
                                }
                            }
                            // Called only after the list is parsed, because the proportion request
                            // needs fundcodes.
                            getPercents();
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getfilter","onResponse");
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the server, from a new thread, whether the user's ID card holds a membership. The
     * answer either sets isvip or switches the screen to its members-only view.
     */
    private void GET_CHECKCONTRACT1(){
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    // The JSON body holds the single key identify with the ID card number.
                    jsonObject.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            JzlctcActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_CHECKCONTRACT1","onFailure");
                                    disMissDialog();
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            Log.e("==验证银行卡成功返回==：", result + "");
                            disMissDialog();
                            JzlctcActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only 2xx responses are examined; any other status leaves
                                    // isvip null and the screen unchanged.
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject jsonObject2 = JSONObject.parseObject(XMLUtils.xmlReturn(result,JzlctcActivity.this,"2"));
                                            // success false goes to the members-only view below;
                                            // success true with an empty data array changes
                                            // nothing.
                                            if (jsonObject2.getBoolean("success")) {
                                                JSONArray jsonArray = jsonObject2.getJSONArray("data");
                                                if (jsonArray.size() > 0) {
                                                    // IsMember is compared as a string, so anything but
                                                    // "true" counts as a non-member.
                                                    if (jsonArray.getJSONObject(0).getString("IsMember").equals("true")) {
                                                        isvip = "true";
                                                    } else {
                                                        isvip = "false";
                                                        // Non-members lose the fund lists; each group total
                                                        // becomes a members-only notice that opens
                                                        // DCTvipHomeActivity when tapped.
                                                        rv1.setVisibility(View.GONE);
                                                        rv2.setVisibility(View.GONE);
                                                        rv3.setVisibility(View.GONE);
                                                        rv4.setVisibility(View.GONE);
                                                        gs_pc.setText("仅点财通会员可见");
                                                        hb_pc.setText("仅点财通会员可见");
                                                        gp_pc.setText("仅点财通会员可见");
                                                        hh_pc.setText("仅点财通会员可见");
                                                            // One LayoutParams instance with a 600 pixel left
                                                            // margin is shared by all four labels; setMargins
                                                            // takes pixels, so the offset on screen varies with
                                                            // density.
                                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                            layoutParams.setMargins(600, 0, 0, 0);
                                                            hb_pc.setLayoutParams(layoutParams);
                                                            gs_pc.setLayoutParams(layoutParams);
                                                            gp_pc.setLayoutParams(layoutParams);
                                                            hh_pc.setLayoutParams(layoutParams);
                                                            gs_pc.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    Intent intent = new Intent(JzlctcActivity.this, DCTvipHomeActivity.class);
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                            hb_pc.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    Intent intent = new Intent(JzlctcActivity.this, DCTvipHomeActivity.class);
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                            gp_pc.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    Intent intent = new Intent(JzlctcActivity.this, DCTvipHomeActivity.class);
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                            hh_pc.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    Intent intent = new Intent(JzlctcActivity.this, DCTvipHomeActivity.class);
                                                                    startActivity(intent);
                                                                }
                                                            });
                                                    }
                                                }
                                            } else {
                                                // When the server reports no success the same
                                                // members-only view is shown, and chart dragging is
                                                // turned off as well, which also stops drag
                                                // selection.
                                                rv1.setVisibility(View.GONE);
                                                rv2.setVisibility(View.GONE);
                                                rv3.setVisibility(View.GONE);
                                                rv4.setVisibility(View.GONE);
                                                gs_pc.setText("仅点财通会员可见");
                                                hb_pc.setText("仅点财通会员可见");
                                                gp_pc.setText("仅点财通会员可见");
                                                hh_pc.setText("仅点财通会员可见");
                                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                layoutParams.setMargins(600, 0, 0, 0);
                                                hb_pc.setLayoutParams(layoutParams);
                                                gs_pc.setLayoutParams(layoutParams);
                                                gp_pc.setLayoutParams(layoutParams);
                                                hh_pc.setLayoutParams(layoutParams);
                                                gs_pc.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(JzlctcActivity.this, DCTvipHomeActivity.class);
                                                        startActivity(intent);
                                                    }
                                                });
                                                hb_pc.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(JzlctcActivity.this, DCTvipHomeActivity.class);
                                                        startActivity(intent);
                                                    }
                                                });
                                                gp_pc.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(JzlctcActivity.this, DCTvipHomeActivity.class);
                                                        startActivity(intent);
                                                    }
                                                });
                                                hh_pc.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(JzlctcActivity.this, DCTvipHomeActivity.class);
                                                        startActivity(intent);
                                                    }
                                                });
                                                mMyLineChart.setDragEnabled(false);
                                            }
                                        }catch (Exception e){
                                            // Parse errors in the response are reported and leave
                                            // the screen as it was.
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_CHECKCONTRACT1","onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                }catch (Exception e){
                    // Covers failures while building the request body, such as a JSONException
                    // from put.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GET_CHECKCONTRACT1","error");
                }
            }
        };
        thread.start();
    }
}
