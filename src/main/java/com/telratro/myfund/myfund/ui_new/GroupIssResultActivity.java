/*
 * Shows a diagnosis report for one portfolio, picked by the intent's "flag" extra. setContentView
 * sends an ISSUERESULT request keyed by the customer number, and onReceiveData parses the reply
 * into a list of IssueResult and reads the element at `value`. From that element it fills a
 * three-axis radar chart, text fields for returns, index figures and drawdowns, a period image, a
 * five-slice risk pie chart and a holdings list of up to twenty funds. It then sends one
 * GETISSUEINFO request per fund code, and each reply appends one row of per-fund scores to a
 * second list. The four period tabs swap the image only after the first reply has set `result`.
 */
package com.telratro.myfund.myfund.ui_new;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.IssueInfo;
import com.telratro.myfund.beans.IssueResult;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.RadarView1;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupIssResultActivity extends BaseActivity{
	private RadarView1 chartv;
	private String[] titles = {"风险波动","适当性匹配","市场表现"};
	/**
	 * Radar values, one per entry of titles and in the same order, set from the truncated risk,
	 * match and outperform scores.
	 */
	private double[] data = new double[titles.length];
	/**
	 * Radar labels that go with data, each the whole score followed by "分".
	 */
	private String[] data1 = new String[titles.length];
	private TextView integratedScore;//综合评分
	private TextView riskAssess;//风险等级
	private TextView assess;//组合诊断建议
	private TextView tiaoassess;
	private TextView thisYearGroupYield;//组合收益
	private TextView nearYearGroupYield;
	private TextView nearThreeGroupYield;
	private TextView nearFiveGroupYield;
	private TextView thisYearHs;
	private TextView nearYearHs;
	private TextView nearThreeHs;
	private TextView nearFiveHs;
	private TextView thisYearDrawdown;//回撤率
	private TextView nearYearDrawdown;
	private TextView nearThreeDrawdown;
	private TextView nearFiveDrawdown;
	private TextView riskAdvise;//风险评估
	private TextView markeAdvise;//市场评估
	private TextView suitabilityAdvise;//适配评估
	private TextView fundSpecific;//基金经理投资评估
	private TextView investAnswer;//投资评估
	private ImageView markimg;//收益评估图片
	private TextView onemonth;
	private TextView threemonth;
	private TextView sixmonth;
	private TextView oneyear;
	private ListView lv;
	private ListView listview;
	/**
	 * fundCode, fundName, changePositions and groupPositions are parallel: each non-empty fund
	 * slot of the selected result adds one entry to all four at once, so index i means the same
	 * fund in each.
	 */
	private List<String> fundCode;
	/**
	 * riskAssess1, integratedScore1 and the four score lists below are also parallel: each
	 * GETISSUEINFO reply appends one entry to all six, and MyAdapter1 reads row i from them
	 * together with fundName at i.
	 */
	private List<String> riskAssess1;
	private List<String> fundName;
	private List<String> integratedScore1;
	private List<String> changePositions;//参考仓位
	private List<String> groupPositions;//组合比例
	private List<String> fundCompanyScore;//公司
	private List<String> riskScore;//风险
	private List<String> performanceScore;//业绩
	private List<String> managerScore;//经理
	/**
	 * Parsed ISSUERESULT reply; it is null until the first reply arrives, which onViewClick checks
	 * before reading it.
	 */
	private List<IssueResult> result;
	/**
	 * Holds only the latest GETISSUEINFO parse, and only its first element is read.
	 */
	private List<IssueInfo> result1;
	/**
	 * Index of the shown element in result, parsed from the intent's "flag" string extra.
	 */
	private int value;
	
	private PieChart mChart;
	@Override
	protected void setContentView(){
		setContentView(R.layout.activity_group_iss_result);
		// The request goes out as soon as the layout is set, and the progress dialog stays up
		// until onReceiveData dismisses it.
		RequestParams params = new RequestParams(this);
		params.put("mobile", App.getContext().getCustno());
		execApi(ApiType.ISSUERESULT, params);
		showProgressDialog();
	}
	@Override
	protected void initViews(){
		setTitle("诊断报告");
		chartv = (RadarView1) findViewById(R.id.chartv);
		integratedScore = (TextView) findViewById(R.id.integratedScore);//综合评分
		riskAssess = (TextView) findViewById(R.id.riskAssess);//风险等级
		assess = (TextView) findViewById(R.id.assess);//组合诊断建议
		tiaoassess = (TextView) findViewById(R.id.tiaoassess);
		thisYearGroupYield = (TextView) findViewById(R.id.thisYearGroupYield);//组合收益
		nearYearGroupYield = (TextView) findViewById(R.id.nearYearGroupYield);
		nearThreeGroupYield = (TextView) findViewById(R.id.nearThreeGroupYield);
		nearFiveGroupYield = (TextView) findViewById(R.id.nearFiveGroupYield);
		thisYearHs = (TextView) findViewById(R.id.thisYearHs);
		nearYearHs = (TextView) findViewById(R.id.nearYearHs);
		nearThreeHs = (TextView) findViewById(R.id.nearThreeHs);
		nearFiveHs = (TextView) findViewById(R.id.nearFiveHs);
		thisYearDrawdown = (TextView) findViewById(R.id.thisYearDrawdown);//回撤率
		nearYearDrawdown = (TextView) findViewById(R.id.nearYearDrawdown);
		nearThreeDrawdown = (TextView) findViewById(R.id.nearThreeDrawdown);
		nearFiveDrawdown = (TextView) findViewById(R.id.nearFiveDrawdown);
		riskAdvise = (TextView) findViewById(R.id.riskAdvise);//风险评估
		markeAdvise = (TextView) findViewById(R.id.markeAdvise);//市场评估
		suitabilityAdvise = (TextView) findViewById(R.id.suitabilityAdvise);//适配评估
		fundSpecific = (TextView) findViewById(R.id.fundSpecific);//基金经理投资评估
		investAnswer = (TextView) findViewById(R.id.investAnswer);
		markimg = (ImageView) findViewById(R.id.markimg);
		onemonth = (TextView) findViewById(R.id.onemonth);
		threemonth = (TextView) findViewById(R.id.threemonth);
		sixmonth = (TextView) findViewById(R.id.sixmonth);
		oneyear = (TextView) findViewById(R.id.oneyear);
		lv = (ListView) findViewById(R.id.lv);
		listview = (ListView) findViewById(R.id.listview);
		
		// The four period tabs send their clicks to onViewClick.
		findViewAddListener(R.id.onemonth);
		findViewAddListener(R.id.threemonth);
		findViewAddListener(R.id.sixmonth);
		findViewAddListener(R.id.oneyear);
	}
	@Override
	protected void onViewClick(View v){
		String imagageUrl;
		// Before the ISSUERESULT reply is parsed there is no image path to load, so tab taps are
		// ignored.
		if(result == null) return;
		switch(v.getId()){
		// Each case paints the tapped tab "#1f78d4" with white text, resets the other three to
		// white with "#1f78d4" text, then loads that period's image for the selected result.
		case R.id.onemonth:
			onemonth.setBackgroundColor(Color.parseColor("#1f78d4"));
			threemonth.setBackgroundColor(Color.parseColor("#ffffff"));
			sixmonth.setBackgroundColor(Color.parseColor("#ffffff"));
			oneyear.setBackgroundColor(Color.parseColor("#ffffff"));
			onemonth.setTextColor(Color.parseColor("#ffffff"));
			threemonth.setTextColor(Color.parseColor("#1f78d4"));
			sixmonth.setTextColor(Color.parseColor("#1f78d4"));
			oneyear.setTextColor(Color.parseColor("#1f78d4"));
			imagageUrl = "http://images.example" + result.get(value).getOneMonthImg().replace("@", "");
			ImageLoader.getInstance().displayImage(imagageUrl, markimg);
			break;
		case R.id.threemonth:
			onemonth.setBackgroundColor(Color.parseColor("#ffffff"));
			threemonth.setBackgroundColor(Color.parseColor("#1f78d4"));
			sixmonth.setBackgroundColor(Color.parseColor("#ffffff"));
			oneyear.setBackgroundColor(Color.parseColor("#ffffff"));
			onemonth.setTextColor(Color.parseColor("#1f78d4"));
			threemonth.setTextColor(Color.parseColor("#ffffff"));
			sixmonth.setTextColor(Color.parseColor("#1f78d4"));
			oneyear.setTextColor(Color.parseColor("#1f78d4"));
			imagageUrl = "http://images.example" + result.get(value).getThreeMonthImg().replace("@", "");
			ImageLoader.getInstance().displayImage(imagageUrl, markimg);
			break;
		case R.id.sixmonth:
			onemonth.setBackgroundColor(Color.parseColor("#ffffff"));
			threemonth.setBackgroundColor(Color.parseColor("#ffffff"));
			sixmonth.setBackgroundColor(Color.parseColor("#1f78d4"));
			oneyear.setBackgroundColor(Color.parseColor("#ffffff"));
			onemonth.setTextColor(Color.parseColor("#1f78d4"));
			threemonth.setTextColor(Color.parseColor("#1f78d4"));
			sixmonth.setTextColor(Color.parseColor("#ffffff"));
			oneyear.setTextColor(Color.parseColor("#1f78d4"));
			imagageUrl = "http://images.example" + result.get(value).getSixMonthImg().replace("@", "");
			ImageLoader.getInstance().displayImage(imagageUrl, markimg);
			break;
		case R.id.oneyear:
			onemonth.setBackgroundColor(Color.parseColor("#ffffff"));
			threemonth.setBackgroundColor(Color.parseColor("#ffffff"));
			sixmonth.setBackgroundColor(Color.parseColor("#ffffff"));
			oneyear.setBackgroundColor(Color.parseColor("#1f78d4"));
			onemonth.setTextColor(Color.parseColor("#1f78d4"));
			threemonth.setTextColor(Color.parseColor("#1f78d4"));
			sixmonth.setTextColor(Color.parseColor("#1f78d4"));
			oneyear.setTextColor(Color.parseColor("#ffffff"));
			imagageUrl = "http://images.example" + result.get(value).getNearYearImg().replace("@", "");
			ImageLoader.getInstance().displayImage(imagageUrl, markimg);
			break;
		}
	}  
	@Override
	public void onReceiveData(com.telratro.myfund.api.ApiType apiType,String responseInfo){
		super.onReceiveData(apiType, responseInfo);
		
		// A missing or empty body ends here for both request types, so a per-fund request that
		// returns nothing adds no score row.
		if(responseInfo == null || responseInfo.equals("") ){showToast("请求失败");disMissDialog();return;}
		if(apiType == ApiType.ISSUERESULT){
			try{
				// All lists are recreated on each ISSUERESULT reply, so earlier holdings and
				// per-fund scores are dropped before the lists are refilled.
				fundName = new ArrayList<String>();
				changePositions = new ArrayList<String>();
				groupPositions = new ArrayList<String>();
				fundCode = new ArrayList<String>();
				fundCompanyScore=new ArrayList<String>();      
				riskScore=new ArrayList<String>();      
				performanceScore=new ArrayList<String>();      
				managerScore=new ArrayList<String>();
				integratedScore1=new ArrayList<String>();
				riskAssess1=new ArrayList<String>();
				// The body is first passed through XMLUtils.xmlReturn, and the text it returns is
				// parsed as a JSON array.
				responseInfo = XMLUtils.xmlReturn(responseInfo, this);
				result = JSON.parseArray(responseInfo, IssueResult.class);
				// 雷达图
				value = Integer.parseInt(getIntent().getStringExtra("flag"));	//取值
				// Scores are truncated toward zero, e.g. "72.9" gives 72.0 in data and "72分" in
				// data1.
				data[0] =(int) Double.parseDouble(result.get(value).getRiskScore());
				data[1] =(int) Double.parseDouble(result.get(value).getMatchScore());
				data[2] =(int) Double.parseDouble(result.get(value).getOutPerform());
				data1[0] = (int)Double.parseDouble(result.get(value).getRiskScore()) + "分";
				data1[1] = (int)Double.parseDouble(result.get(value).getMatchScore()) + "分";
				data1[2] = (int)Double.parseDouble(result.get(value).getOutPerform()) + "分";
				chartv.setTitles(titles);
				chartv.setData(data);
				chartv.setData1(data1);
				chartv.setTitlesAndRedraw(titles);
				chartv.invalidate();
				// 综合评分
				integratedScore.setText(result.get(value).getAverageScore()+"分");
				// 风险等级
				riskAssess.setText(result.get(value).getRiskLevel());
				// 组合诊断建议
				assess.setText(result.get(value).getMultipleAssess());
				// Fund slots 1 to 20 are read in order and a slot with an empty name is skipped,
				// so the lists hold only filled slots in slot order; e.g. names in slots 1, 2 and
				// 5 give three rows.
				if(!result.get(value).getFundName1().equals("")){
					fundName.add(result.get(value).getFundName1());
					changePositions.add(result.get(value).getChangePositions1());
					groupPositions.add(result.get(value).getGroupPositions1());
					fundCode.add(result.get(value).getFundCode1());
				}
				if(!result.get(value).getFundName2().equals("")){
					fundName.add(result.get(value).getFundName2());
					changePositions.add(result.get(value).getChangePositions2());
					groupPositions.add(result.get(value).getGroupPositions2());
					fundCode.add(result.get(value).getFundCode2());
				}
				if(!result.get(value).getFundName3().equals("")){
					fundName.add(result.get(value).getFundName3());
					changePositions.add(result.get(value).getChangePositions3());
					groupPositions.add(result.get(value).getGroupPositions3());
					fundCode.add(result.get(value).getFundCode3());
				}
				if(!result.get(value).getFundName4().equals("")){
					fundName.add(result.get(value).getFundName4());
					changePositions.add(result.get(value).getChangePositions4());
					groupPositions.add(result.get(value).getGroupPositions4());
					fundCode.add(result.get(value).getFundCode4());
				}
				if(!result.get(value).getFundName5().equals("")){
					fundName.add(result.get(value).getFundName5());
					changePositions.add(result.get(value).getChangePositions5());
					groupPositions.add(result.get(value).getGroupPositions5());
					fundCode.add(result.get(value).getFundCode5());
				}
				if(!result.get(value).getFundName6().equals("")){
					fundName.add(result.get(value).getFundName6());
					changePositions.add(result.get(value).getChangePositions6());
					groupPositions.add(result.get(value).getGroupPositions6());
					fundCode.add(result.get(value).getFundCode6());
				}
				if(!result.get(value).getFundName7().equals("")){
					fundName.add(result.get(value).getFundName7());
					changePositions.add(result.get(value).getChangePositions7());
					groupPositions.add(result.get(value).getGroupPositions7());
					fundCode.add(result.get(value).getFundCode7());
				}
				if(!result.get(value).getFundName8().equals("")){
					fundName.add(result.get(value).getFundName8());
					changePositions.add(result.get(value).getChangePositions8());
					groupPositions.add(result.get(value).getGroupPositions8());
					fundCode.add(result.get(value).getFundCode8());
				}
				if(!result.get(value).getFundName9().equals("")){
					fundName.add(result.get(value).getFundName9());
					changePositions.add(result.get(value).getChangePositions9());
					groupPositions.add(result.get(value).getGroupPositions9());
					fundCode.add(result.get(value).getFundCode9());
				}
				if(!result.get(value).getFundName10().equals("")){
					fundName.add(result.get(value).getFundName10());
					changePositions.add(result.get(value).getChangePositions10());
					groupPositions.add(result.get(value).getGroupPositions10());
					fundCode.add(result.get(value).getFundCode10());
				}
				if(!result.get(value).getFundName11().equals("")){
					fundName.add(result.get(value).getFundName11());
					changePositions.add(result.get(value).getChangePositions11());
					groupPositions.add(result.get(value).getGroupPositions11());
					fundCode.add(result.get(value).getFundCode11());
				}
				if(!result.get(value).getFundName12().equals("")){
					fundName.add(result.get(value).getFundName12());
					changePositions.add(result.get(value).getChangePositions12());
					groupPositions.add(result.get(value).getGroupPositions12());
					fundCode.add(result.get(value).getFundCode12());
				}
				if(!result.get(value).getFundName13().equals("")){
					fundName.add(result.get(value).getFundName13());
					changePositions.add(result.get(value).getChangePositions13());
					groupPositions.add(result.get(value).getGroupPositions13());
					fundCode.add(result.get(value).getFundCode13());
				}
				if(!result.get(value).getFundName14().equals("")){
					fundName.add(result.get(value).getFundName14());
					changePositions.add(result.get(value).getChangePositions14());
					groupPositions.add(result.get(value).getGroupPositions14());
					fundCode.add(result.get(value).getFundCode14());
				}
				if(!result.get(value).getFundName15().equals("")){
					fundName.add(result.get(value).getFundName15());
					changePositions.add(result.get(value).getChangePositions15());
					groupPositions.add(result.get(value).getGroupPositions15());
					fundCode.add(result.get(value).getFundCode15());
				}
				if(!result.get(value).getFundName16().equals("")){
					fundName.add(result.get(value).getFundName16());
					changePositions.add(result.get(value).getChangePositions16());
					groupPositions.add(result.get(value).getGroupPositions16());
					fundCode.add(result.get(value).getFundCode16());
				}
				if(!result.get(value).getFundName17().equals("")){
					fundName.add(result.get(value).getFundName17());
					changePositions.add(result.get(value).getChangePositions17());
					groupPositions.add(result.get(value).getGroupPositions17());
					fundCode.add(result.get(value).getFundCode17());
				}
				if(!result.get(value).getFundName18().equals("")){
					fundName.add(result.get(value).getFundName18());
					changePositions.add(result.get(value).getChangePositions18());
					groupPositions.add(result.get(value).getGroupPositions18());
					fundCode.add(result.get(value).getFundCode18());
				}
				
				if(!result.get(value).getFundName19().equals("")){
					fundName.add(result.get(value).getFundName19());
					changePositions.add(result.get(value).getChangePositions19());
					groupPositions.add(result.get(value).getGroupPositions19());
					fundCode.add(result.get(value).getFundCode19());
				}
				
				if(!result.get(value).getFundName20().equals("")){
					fundName.add(result.get(value).getFundName20());
					changePositions.add(result.get(value).getChangePositions20());
					groupPositions.add(result.get(value).getGroupPositions20());
					fundCode.add(result.get(value).getFundCode20());
				}
				tiaoassess.setText(result.get(value).getChangePositionsAdvise());
				// 组合收益
				thisYearGroupYield.setText(result.get(value).getThisYearGroupYield()+"%");
				nearYearGroupYield.setText(result.get(value).getNearYearGroupYield()+"%");
				nearThreeGroupYield.setText(result.get(value).getNearThreeGroupYield()+"%");
				nearFiveGroupYield.setText(result.get(value).getNearFiveGroupYield()+"%");
				
				thisYearHs.setText(result.get(value).getThisYearHs()+"%");
				nearYearHs.setText(result.get(value).getNearYearHs()+"%");
				nearThreeHs.setText(result.get(value).getNearThreeHs()+"%");
				nearFiveHs.setText(result.get(value).getNearFiveHs()+"%");
				
				//回撤率
				thisYearDrawdown.setText(result.get(value).getThisYearDrawdown()+"%");
				nearYearDrawdown.setText(result.get(value).getNearYearDrawdown()+"%");
				nearThreeDrawdown.setText(result.get(value).getNearThreeDrawdown()+"%");
				nearFiveDrawdown.setText(result.get(value).getNearFiveDrawdown()+"%");
				
				//评估分析
				markeAdvise.setText(result.get(value).getMarkeAdvise());
				riskAdvise.setText(result.get(value).getRiskAdvise());
				fundSpecific.setText(result.get(value).getFundSpecific());
				investAnswer.setText(result.get(value).getInvestAnswer());
				//收益评估
				String imagageUrl = "http://images.example" + result.get(value).getOneMonthImg().replace("@", "");
				ImageLoader.getInstance().displayImage(imagageUrl, markimg);
				//适配评估
				suitabilityAdvise.setText(result.get(value).getSuitabilityAdvise());
				//饼图
				findViewAddListener(R.id.chartv1);
				mChart = (PieChart) findViewById(R.id.chartv1);
				mChart.setRotationEnabled(true);
				mChart.animateXY(1000, 1000);

				// Later calls win here: the hole colour is set again to white further down, and
				// the centre text size of 10 becomes 15 after setData.
				mChart.setHoleColor(Color.rgb(235, 235, 235));

				Typeface face = Typeface.createFromAsset(getAssets(),"OpenSans-Regular.ttf");

				Typeface tf = Typeface.createFromAsset(getAssets(),"OpenSans-Light.ttf");
				mChart.setCenterTextTypeface(tf);
				mChart.setHoleRadius(50f);

				mChart.setDrawCenterText(true);

				mChart.setDrawHoleEnabled(true);

				mChart.setRotationAngle(0);

				// enable rotation of the chart by touch
				mChart.setRotationEnabled(true);

				// With percent values on, each slice shows its share of the five-value total
				// rather than the raw number.
				mChart.setUsePercentValues(true);
				mChart.setTouchEnabled(false);
				mChart.setDrawCenterText(true);
				mChart.setCenterTextSize(10f);

				
				mChart.setTransparentCircleRadius(30f);
				mChart.setHoleColor(Color.WHITE);

				mChart.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						
					}
					
				});

            // setData builds five labels and entries from the selected result element; its arguments are the
            // count and an unused range.
            setData(5, 0);
            mChart.setCenterTextSize(15f);
            mChart.animateXY(2000, 1500);
            mChart.getLegend().setTextSize(10f);
            mChart.setVisibility(View.VISIBLE);
            
				// After the adapter is set, Unity.setListViewHeightBasedOnChildren recomputes the
				// list's height from its rows.
				MyAdapter adapter = new MyAdapter();
				lv.setAdapter(adapter);
				Unity.setListViewHeightBasedOnChildren(lv);
				// One GETISSUEINFO request per fund, sent in fundCode order; each reply is handled
				// by the branch below and adds one score row.
				for(int i=0;i<fundCode.size();i++){
					RequestParams params = new RequestParams(getApplicationContext());
					params.put("fundcode", fundCode.get(i));
					execApi(ApiType.GETISSUEINFO, params);
				}
			}catch(NumberFormatException e){
				
			}
		} else if(apiType == ApiType.GETISSUEINFO){
				if(responseInfo == null || responseInfo.equals("")){}else{
					// An empty JSON array still appends a row of "--" to all six lists, so they
					// stay the same length as each other.
					if(responseInfo.equals("[]")){
						fundCompanyScore.add("--");      
						riskScore.add("--");      
						performanceScore.add("--");    
						managerScore.add("--");   
						integratedScore1.add("--");   
						riskAssess1.add("--");    
						// The adapter is rebuilt after each reply so the list shows every row
						// received so far; row i pairs the i-th received scores with fundName at
						// i, so rows match funds in the order the replies arrive.
						MyAdapter1 adapter = new MyAdapter1();
						listview.setAdapter(adapter);
						Unity.setListViewHeightBasedOnChildren(listview);
					}else{
					try{
						responseInfo = XMLUtils.xmlReturn(responseInfo, this);
						result1 = JSON.parseArray(responseInfo, IssueInfo.class);
						// Scores are cut to whole numbers by the int cast, so "87.6" is shown as
						// "87"; a value that is not numeric is shown as "--".
						fundCompanyScore.add(score(result1.get(0).getFundCompanyScore()));      
						riskScore.add(score(result1.get(0).getRiskScore()));      
						performanceScore.add(score(result1.get(0).getPerformanceScore()));    
						managerScore.add(score(result1.get(0).getManagerScore()));   
						integratedScore1.add(score(result1.get(0).getIntegratedScore()));   
						// The risk text gets "型" appended, and only the first element of the reply
						// is read.
						riskAssess1.add(result1.get(0).getRiskAssess()+"型");    
						MyAdapter1 adapter = new MyAdapter1();
						listview.setAdapter(adapter);
						Unity.setListViewHeightBasedOnChildren(listview);
					}catch(NumberFormatException e){}
					}
				}
		}
		// Reached after every response, including each per-fund reply and after a caught
		// NumberFormatException.
		disMissDialog();
	}
	
	/**
	 * Holdings rows built from the parallel fund lists: the fund name, its group share and its
	 * reference position, both shares shown with "%". Each call inflates a new row view.
	 */
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return fundName.size();
		}

		@Override
		public Object getItem(int position) {
			return fundName.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(GroupIssResultActivity.this);  
			ViewHolder holder = new ViewHolder();  
			convertView = inflater.inflate(R.layout.item_issresult, parent, false);  
			holder.fundname = (TextView) convertView.findViewById(R.id.fundname);
			holder.groupPositions = (TextView) convertView.findViewById(R.id.groupPositions);
			holder.changePositions = (TextView) convertView.findViewById(R.id.changePositions);
			convertView.setTag(holder);
			holder.groupPositions.setText(groupPositions.get(position)+"%");
			holder.fundname.setText(fundName.get(position));
			holder.changePositions.setText(changePositions.get(position)+"%");
			return convertView;
		}
		class ViewHolder {
			TextView fundname;
			TextView changePositions;
			TextView groupPositions;
		}
	}
	
	/**
	 * Score rows. The count follows riskScore, which grows by one entry per GETISSUEINFO reply, so
	 * it can be shorter than the fund list while replies are still pending.
	 */
	private class MyAdapter1 extends BaseAdapter{

		@Override
		public int getCount() {
			return riskScore.size();
		}

		@Override
		public Object getItem(int position) {
			return riskScore.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(GroupIssResultActivity.this);  
			ViewHolder holder = new ViewHolder();  
			convertView = inflater.inflate(R.layout.item_group_list, parent, false);  
			holder.fundname = (TextView) convertView.findViewById(R.id.fundname);
			holder.risk = (TextView) convertView.findViewById(R.id.risk);
			holder.zonghe = (TextView) convertView.findViewById(R.id.zonghe);
			holder.yeji = (TextView) convertView.findViewById(R.id.yeji);
			holder.fengxian = (TextView) convertView.findViewById(R.id.fengxian);
			holder.jingli = (TextView) convertView.findViewById(R.id.jingli);
			holder.gongsi = (TextView) convertView.findViewById(R.id.gongsi);
			convertView.setTag(holder);
			holder.risk.setText(riskAssess1.get(position));
			holder.fundname.setText(fundName.get(position));
			holder.zonghe.setText(integratedScore1.get(position)+"分");
			holder.yeji.setText(performanceScore.get(position));
			holder.fengxian.setText(riskScore.get(position));
			holder.jingli.setText(managerScore.get(position));
			holder.gongsi.setText(fundCompanyScore.get(position));
			
			// Placeholder rows keep the layout's text colour. A numeric score picks a colour by
			// band: 80 and above "#e2004b", 60 to 79 "#f6b53e", below 60 "#00a199"; e.g. "75" gets
			// "#f6b53e".
			if(!integratedScore1.get(position).equals("--")){
				// integratedScore1 holds either the output of score() or "--", so parseInt only
				// sees whole-number text here.
				if(Integer.parseInt(integratedScore1.get(position))>=80){
					holder.zonghe.setTextColor(Color.parseColor("#e2004b"));
				}else if(Integer.parseInt(integratedScore1.get(position))<80 && Integer.parseInt(integratedScore1.get(position))>=60){
					holder.zonghe.setTextColor(Color.parseColor("#f6b53e"));
				}else{
					holder.zonghe.setTextColor(Color.parseColor("#00a199"));
				}
			}
			return convertView;
		}
		class ViewHolder {
			TextView fundname;
			TextView risk;
			TextView zonghe;
			TextView yeji;
			TextView fengxian;
			TextView jingli;
			TextView gongsi;
		}
	}
	/**
	 * Requires count of at least 5, since five labels are written; range is never read. Each label
	 * joins a risk band name to its raw value and "%", e.g. guard "20" gives "低风险20%", and the
	 * same string becomes that slice's value. A non-numeric value makes Float.valueOf throw
	 * NumberFormatException, which onReceiveData catches.
	 */
	private void setData(int count, int range) {

        String[] mParties = new String[count];
        mParties[0] = "低风险"+result.get(value).getGuard()+"%";
        mParties[1] = "中低风险"+result.get(value).getSteady()+"%";
        mParties[2] = "中风险"+result.get(value).getPoise()+"%";
        mParties[3] = "中高风险"+result.get(value).getGrowth()+"%";
        mParties[4] = "高风险"+result.get(value).getSpirit()+"%";

        ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();

        yVals1.add(new PieEntry(Float.valueOf(result.get(value).getGuard()), mParties[0]));
        yVals1.add(new PieEntry(Float.valueOf(result.get(value).getSteady()), mParties[1]));
        yVals1.add(new PieEntry(Float.valueOf(result.get(value).getPoise()), mParties[2]));
        yVals1.add(new PieEntry(Float.valueOf(result.get(value).getGrowth()), mParties[3]));
        yVals1.add(new PieEntry(Float.valueOf(result.get(value).getSpirit()), mParties[4]));

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        mChart.setData(new PieData(dataSet));

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }

	/**
	 * Returns the whole-number part of a numeric string as text, truncating toward zero, e.g.
	 * "-3.9" gives "-3" and "1e2" gives "100"; any other text gives "--".
	 */
	private String score(String text) {
		try {
			return (int) Double.parseDouble(text) + "";
		} catch (NumberFormatException e) {
			return "--";
		}
	}
}
