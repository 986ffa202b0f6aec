/*
 * Runs a fifteen-question risk questionnaire. It loads option rows from the server, groups them
 * into one entry per question and shows them in a ListView in which one question at a time is
 * normally expanded. Choosing an option records its answer code and score in per-question fields,
 * widens a progress bar and opens the next row by reaching into views kept in listview. Submitting
 * sends the joined answers and scores. onReceiveData then either goes straight to the result
 * screen and saves the result on a background thread, or first asks for a signed document through
 * initData. The birth year read in setContentView feeds the age band that initViews derives and
 * that ends the submitted strings.
 */
package com.telratro.myfund.myfund.mine.risktest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.NewRiskSearchResult;
import com.telratro.myfund.beans.RiskSearchResult;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.ui.TestResultActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all state lives in activity fields that the adapter's listeners, onViewClick and
 * onReceiveData share, so a click in one row changes what other rows and the submit code later
 * read.
 */
public class StartTestNewActivity extends BaseActivity {
	private TextView header; 
	/**
	 * results holds the option rows parsed from the question reply, one row per option of any
	 * question, before they are grouped by question code.
	 */
	private List<RiskSearchResult> results,data;
	private ListView list_riskassessment;
	RadioButton radio;
	/**
	 * Answer code of the option last clicked; the radio listener copies it into the answerN field
	 * of that option's question.
	 */
	private String result;
	/**
	 * "0" or "1" state of the agreement box. One value is shared by every row, and it decides
	 * whether the row's submit button gets a working listener.
	 */
	private String check="0";
	/**
	 * Fifteen answer codes plus age_type, joined with "|". It stays null until the first option
	 * click, and it contains "null" while any question is unanswered; both states block
	 * submitting.
	 */
	private String resultlist;
	/**
	 * point1 to point15 hold the integer score of each question's chosen option. They start at 0,
	 * so an unanswered question adds nothing to pointList2.
	 */
	private int point1;
	private int point2;
	private int point3;
	private int point4;
	private int point5;
	private int point6;
	private int point7;
	private int point8;
	private int point9;
	private int point10;
	private int point11;
	private int point12;
	private int point13;
	private int point14;
	private int point15;
	/**
	 * Score taken from the age band: 2 for ages 18 to 80, 0 otherwise. It is appended to pointList
	 * as a sixteenth entry but left out of the pointList2 sum.
	 */
	private int point6vv;
	/**
	 * answer1 to answer15 hold option codes. Each stays null until answered, and Java string
	 * concatenation writes a null as "null", which the submit checks look for.
	 */
	private String answer1;private String answer2;private String answer3;
	private String answer4;private String answer5;private String answer6;
	private String answer7;private String answer8;private String answer9;
	private String answer10;private String answer11;private String answer12;
	private String answer13;private String answer14;private String answer15;
	private List<List<RiskSearchResult>> datas;
	private Dialog dialog1;
	/**
	 * Sum of the fifteen question scores as a decimal string. initData and saveRiskInfo send it as
	 * riskPoint.
	 */
	private String pointList2;

	private int jieguo;
	private Integer cityId;
	private Integer provinceId;
	private ArrayAdapter<CharSequence> province_adapter;
	private ArrayAdapter<CharSequence> city_adapter;
	private ArrayAdapter<CharSequence> county_adapter;

	private int[] countyOfHongKong = new int[] {  };
	private int[] countyOfAoMen = new int[] {  };
	private int[] countyOfTaiWan = new int[] {};
	private String age_type;
	private String strProvince;
	private String strCity;
	private String strCounty;
	ByteArrayInputStream tInputStringStream = null;
	Intent intent;
	/**
	 * Row views indexed by adapter position, so one row's listeners can show or hide the controls
	 * of the next or previous question. getView appends twelve entries per call, and a slot holds
	 * its real row only once that position has been bound.
	 */
	private List<View> listview=new ArrayList<View>(15);
	/**
	 * One-based number of the row last bound, shown as "(n/15)" in front of the question text.
	 */
	private int posion;
	/**
	 * Screen width in pixels. The progress bar width is width/15*n, with the division done first.
	 */
	private int width;
	/**
	 * Fifteen question scores plus point6vv, joined with "|". It is URL-encoded when submitted.
	 */
	private String pointList;private String status= "1";
	/**
	 * resultlist2 is resultlist without the trailing age_type. year holds the current year as a
	 * four-digit string.
	 */
	private String resultlist2,year;
	/**
	 * Score of the option last clicked, parsed from the text before the first "." in its score
	 * string.
	 */
	private int resultpoint = 0;
	/**
	 * Progress bar view. Only its width changes between steps; the same colour is set again each
	 * time.
	 */
	private LinearLayout jindutiao;
	/**
	 * Fifteen "undefined" parts joined with "|". onViewClick's submit sends this string as answer,
	 * while the row's own submit button sends resultlist.
	 */
	private String answer="undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined";
	private String type;
	/**
	 * Read by the test row's click listener. Every assignment in this class sets it to false.
	 */
	private boolean onOff=false;
	/**
	 * Answer text shown under each question, indexed by position. initViews fills it with fifteen
	 * blanks so that get(position) and set(0..14) have slots to work on.
	 */
	private List<String> list1=new ArrayList<String>(5);
	private String[] blanks={"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
	private List<StartTestResult> list;
	/**
	 * Stays true until the first getView call. That call expands its row and sets the flag to
	 * false for the rest of the activity's life.
	 */
	private Boolean isCkeck=true;
	/**
	 * Birth year parsed from the ID number. It stays 0 when the "isCompetitor" extra is true.
	 */
	private int pointage=0;
	private Boolean isCompetition=false;

	/**
	 * Fills width and pointage, which initViews reads to size the progress bar and to derive the
	 * age band.
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.starttextnew_activity);
		//申明屏幕宽度
		width= getWindowManager().getDefaultDisplay().getWidth();

		//非isCompetition跳转时从身份证读取出生年份
		isCompetition= getIntent().getBooleanExtra("isCompetitor", false);
		// Characters at indexes 6 to 9 of the ID number are read as the birth year, so
		// "xxxxxx1985xxxxxxxx" gives 1985. An ID shorter than ten characters throws from
		// substring, and non-digits throw from parseInt.
		if(!isCompetition){
			String idCard = App.getContext().getIdCard();
			pointage= Integer.parseInt(idCard.substring(6,10));
		}

	}

	/**
	 * Starts the progress bar at its first step, derives the age band, prepares list1 and requests
	 * the question list. The reply arrives in onReceiveData under GET_RISKQUESTIONTWO_NEW.
	 */
	@Override
	protected void initViews() {
		setTitle("个人风险测试");

		jindutiao=(LinearLayout) findViewById(R.id.jindutiao);
		LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
		// Integer division runs first: a width of 1080 gives 72 per step, and 1000 gives 66, so
		// fifteen steps can fall a few pixels short of the full width.
		param.width=width/15*1;
		header = (TextView) findViewById(R.id.header);//返回
		jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
		list_riskassessment=(ListView) findViewById(R.id.list_riskassessmentaa);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		header.setOnClickListener(this);
		String str = sdf.format(curDate);
		year=str;
		// Age is counted in calendar years only, so someone whose birthday is later in the year is
		// counted a year older. With pointage 0 on the competitor path, the age equals the current
		// year and lands in band F.
		int age=Integer.parseInt(year)-pointage;
		Log.d("TAG",pointage+"@@@@@@@@@@"+age);
		// The bands are 18–30 A, 31–40 B, 41–50 C, 51–80 D, under 18 E and over 80 F, and every
		// int age falls in exactly one. Age 35 gives B with point6vv 2; age 17 gives E with 0.
		if(age >= 18  && age <= 30){
			point6vv=2;
			age_type="A";
		}else if(age > 30  && age <= 40){
			point6vv=2;
			age_type="B";
		}else if(age > 40  && age <= 50){
			point6vv=2;
			age_type="C";
		}else if(age > 50  && age <= 80){
			point6vv=2;
			age_type="D";
		}else if(age < 18){
			point6vv=0;
			age_type="E";
		}else if(age > 80){
			point6vv=0;
			age_type="F";
		}

		//加载占位
		Collections.addAll(list1, blanks);

		// Empty papercode, pointList and answer with invtp "1" ask for the question list. The
		// submit calls send papercode "001" and iscontinue "1" instead.
		RequestParams requestParams = new RequestParams(this);
		requestParams.put("sessionId", App.getContext().getSessionid());
		requestParams.put("papercode", "");
		requestParams.put("pointList", "");
		requestParams.put("iscontinue", "");
		requestParams.put("answer", "");
		requestParams.put("invtp", "1");
		execApi(ApiType.GET_RISKQUESTIONTWO_NEW, requestParams);
		showProgressDialog("正在加载");
	}

	/**
	 * Handles the activity-level clicks: the submit button id and the header, which asks for
	 * confirmation before leaving the test.
	 */
	@Override
	protected void onViewClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_riskassessment_submita) {
			// Unanswered answerN fields show up as "null" inside resultlist, so a string like
			// "A|null|null|…" is refused. A null resultlist means no option has been clicked yet.
			if (resultlist==null||resultlist.contains("null")) {
				showToast("请回答全部问题！！");
			}else {
				System.out.println("pointListpointListpointList"+pointList);
				getIntent();
				RequestParams requestParams = new RequestParams(this);
				requestParams.put("sessionId", App.getContext().getSessionid());
				requestParams.put("papercode", "001");
				// The one-argument URLEncoder.encode uses the platform default charset, and "|"
				// becomes "%7C".
				requestParams.put("pointList", URLEncoder.encode(pointList));
				requestParams.put("iscontinue", "1");
				requestParams.put("answer", URLEncoder.encode(answer));
				requestParams.put("invtp", "1");
				execApi(ApiType.GET_RISKSUBMITTWO_NEW, requestParams);
				showProgressDialog("正在提交");
			}
		} else if (id == R.id.header) {
			// Confirmation dialog: "取消" only closes it; "确定" leaves the test.
			dialog1=new Dialog(StartTestNewActivity.this,R.style.mystyle,R.layout.customdialog5);
			dialog1.setTitle("温馨提示");
			dialog1.setMessage("未完成风险测评将会影响后续基金购买，确定要放弃测评吗？");
			dialog1.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					dialog1.dismiss();
				}
			});
			dialog1.setYesOnclickListener("确定", new Dialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					dialog1.dismiss();
					Intent i=new Intent(StartTestNewActivity.this,MyActivityGroup.class);
					i.putExtra("Flag", "0");
					// With NEW_TASK and CLEAR_TOP, an existing MyActivityGroup in the task is
					// brought forward with the activities above it cleared.
					// overridePendingTransition(0, 0) switches screens without animation.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					StartTestNewActivity.this.finish();
					StartTestNewActivity.this.overridePendingTransition(0, 0);
				}
			});
			dialog1.show();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when its activity is destroyed leaks its window, so it is
		// dismissed here before the reference is dropped.
		if(dialog1!=null&&dialog1.isShowing()) {
			dialog1.dismiss();
		}
		dialog1=null;
	}
	/**
	 * Asks GET_SIGN2 for a signed document on the path for the "私募" extra. When the reply reports
	 * success, it stores the document address, sets the flag and calls sure with the submit reply
	 * jsonObj. Any other outcome only closes the progress dialog.
	 */
	private void initData(String riskLevel2,JSONObject jsonObj) {
		Map<String,String> paraMap = new HashMap<String, String>();
		// Most fields are the placeholder "--". Only the name, the ID number, the summed score,
		// the answers and the risk label carry data.
		paraMap.put("type","7");
		paraMap.put("name",App.getContext().getDepositacctName());
		paraMap.put("sex","--");
		paraMap.put("age","--");
		paraMap.put("country","--");
		paraMap.put("idtype","--");
		paraMap.put("idno",App.getContext().getIdCard());
		paraMap.put("email","--");
		paraMap.put("mobilephone","--");
		paraMap.put("fixedphone","--");
		paraMap.put("job","--");
		paraMap.put("postcode","--");
		paraMap.put("address","--");
		paraMap.put("box1","--");
		paraMap.put("box2","--");
		paraMap.put("box3","--");
		paraMap.put("box4","--");
		// riskPoint here is pointList2, the single summed score, not the per-question list.
		paraMap.put("riskPoint", URLEncoder.encode(pointList2));
		paraMap.put("riskAnswer",resultlist2);
		paraMap.put("riskType",riskLevel2);
		// custRiskLevel uses the new risk level taken from this submit reply.
		paraMap.put("custRiskLevel",riskLevel2);
		paraMap.put("productName","--");
		paraMap.put("fundRiskLevel","--");
		// OkHttp callbacks run on a background thread. Both branches switch with runOnUiThread
		// before they touch dialogs or start activities.
		OkHttp3Util.doGet2(Url.GET_SIGN2, paraMap, new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						disMissDialog();
						//启动对错误信息的收集
						SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
					}});
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read on the callback thread, which keeps network reading off the
				// main thread. An OkHttp body can be read only once.
				final String json = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.e("预览返回2-------", "run: "+json);
						if (json!=null&&!json.equals("")) {
							String s = XMLUtils.xmlReturn(json,StartTestNewActivity.this);
							try {
								// The unwrapped reply is expected to be a JSON array whose first
								// element has "result" and "png" fields. A parse failure is
								// reported and only closes the dialog.
								JSONArray json2 = new JSONArray(s);
								JSONObject js = json2.getJSONObject(0);
								Log.e("是否签章成功", "run: "+js.getString("result"));
								if (js.getString("result").contains("签章成功")) {
									disMissDialog();
									// Every "png" in the returned name is replaced by "pdf", so
									// "abc.png" becomes "abc.pdf". The result is appended to a
									// fixed base address.
									App.getContext().setFxcpaddress("https://app.example:9091/appwebnew/pdf/"+js.getString("png").replace("png", "pdf"));
                                    App.getContext().setFxcp(true);
                                    sure(jsonObj);
								}else {
									disMissDialog();
								}
							}catch (Exception e){
								disMissDialog();
								//启动对错误信息的收集
								SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "error");
							}

						}else {
							disMissDialog();
						}
					}});
			}
		});
	}

	/**
	 * Single entry for both request replies. A null result means the request produced nothing, so
	 * the user is told and the dialog closes.
	 */
	@Override
	public void onReceiveData(ApiType apiType, String result) {
		if (result==null) {
			showToast("网络不给力！");
			disMissDialog();
			return;
		}
		if (apiType==ApiType.GET_RISKQUESTIONTWO_NEW) {
			if (result!=null&&!result.equals("")) {
				// Both branches unwrap the reply with XMLUtils.xmlReturn before parsing it as
				// JSON.
				result = XMLUtils.xmlReturn(result,StartTestNewActivity.this);
				try {
					System.out.println("<><><><><><><><><>"+result);
					// Each parsed row is one option. It carries its questioncode, the question
					// name, the option code (result), the option text (resultcontent) and its
					// score (resultpoint).
					results= JSON.parseArray(result,RiskSearchResult.class);
					// An empty list closes the dialog and stops before any adapter is set.
					if (results.size()==0) {
						disMissDialog();
						return;
					}
					List<NewRiskSearchResult> questions = new ArrayList<NewRiskSearchResult>();
					for (int i = 0; i < questions.size(); i++) {
						new NewRiskSearchResult();
					}
					// One entry is made for each code from "01" to "15". The list always gets
					// fifteen entries, so a code missing from the reply leaves an entry with no
					// name and empty option lists.
					NewRiskSearchResult raw01=new NewRiskSearchResult();
					NewRiskSearchResult raw02=new NewRiskSearchResult();
					NewRiskSearchResult raw03=new NewRiskSearchResult();
					NewRiskSearchResult raw04=new NewRiskSearchResult();
					NewRiskSearchResult raw05=new NewRiskSearchResult();
					NewRiskSearchResult raw06=new NewRiskSearchResult();
					NewRiskSearchResult raw07=new NewRiskSearchResult();
					NewRiskSearchResult raw08=new NewRiskSearchResult();
					NewRiskSearchResult raw09=new NewRiskSearchResult();
					NewRiskSearchResult raw10=new NewRiskSearchResult();
					NewRiskSearchResult raw11=new NewRiskSearchResult();
					NewRiskSearchResult raw12=new NewRiskSearchResult();
					NewRiskSearchResult raw13=new NewRiskSearchResult();
					NewRiskSearchResult raw14=new NewRiskSearchResult();
					NewRiskSearchResult raw15=new NewRiskSearchResult();
					// The content, result and score lists of a question are parallel: index j in
					// each describes the same option. The click listener relies on this when it
					// matches clicked text to a code and a score.
					List<String> content01=new ArrayList<String>();
					List<String> content02=new ArrayList<String>();
					List<String> content03=new ArrayList<String>();
					List<String> content04=new ArrayList<String>();
					List<String> content05=new ArrayList<String>();
					List<String> content06=new ArrayList<String>();
					List<String> content07=new ArrayList<String>();
					List<String> content08=new ArrayList<String>();
					List<String> content09=new ArrayList<String>();
					List<String> content10=new ArrayList<String>();
					List<String> content11=new ArrayList<String>();
					List<String> content12=new ArrayList<String>();
					List<String> content13=new ArrayList<String>();
					List<String> content14=new ArrayList<String>();
					List<String> content15=new ArrayList<String>();
					List<String> result01=new ArrayList<String>();
					List<String> result02=new ArrayList<String>();
					List<String> result03=new ArrayList<String>();
					List<String> result04=new ArrayList<String>();
					List<String> result05=new ArrayList<String>();
					List<String> result06=new ArrayList<String>();
					List<String> result07=new ArrayList<String>();
					List<String> result08=new ArrayList<String>();
					List<String> result09=new ArrayList<String>();
					List<String> result10=new ArrayList<String>();
					List<String> result11=new ArrayList<String>();
					List<String> result12=new ArrayList<String>();
					List<String> result13=new ArrayList<String>();
					List<String> result14=new ArrayList<String>();
					List<String> result15=new ArrayList<String>();
					List<String> score01=new ArrayList<String>();
					List<String> score02=new ArrayList<String>();
					List<String> score03=new ArrayList<String>();
					List<String> score04=new ArrayList<String>();
					List<String> score05=new ArrayList<String>();
					List<String> score06=new ArrayList<String>();
					List<String> score07=new ArrayList<String>();
					List<String> score08=new ArrayList<String>();
					List<String> score09=new ArrayList<String>();
					List<String> score10=new ArrayList<String>();
					List<String> score11=new ArrayList<String>();
					List<String> score12=new ArrayList<String>();
					List<String> score13=new ArrayList<String>();
					List<String> score14=new ArrayList<String>();
					List<String> score15=new ArrayList<String>();
					System.out.println("+++++++++111111111");
					// Rows are assigned in reply order, and codes outside "01" to "15" are
					// skipped. Three rows with code "02" give question 2 three options in that
					// order; the name and code are rewritten from each row.
					for (int i = 0; i < results.size(); i++) {
						if (results.get(i).getQuestioncode().equals("01")) {
							result01.add(results.get(i).getResult());
							raw01.setQuestionname(results.get(i).getQuestionname());
							raw01.setQuestioncode(results.get(i).getQuestioncode());
							score01.add(results.get(i).getResultpoint());
							content01.add(results.get(i).getResultcontent());
							System.out.println("+++++++++5628");
						}else if (results.get(i).getQuestioncode().equals("02")) {
							result02.add(results.get(i).getResult());
							raw02.setQuestionname(results.get(i).getQuestionname());
							raw02.setQuestioncode(results.get(i).getQuestioncode());
							score02.add(results.get(i).getResultpoint());
							content02.add(results.get(i).getResultcontent());
						}else if (results.get(i).getQuestioncode().equals("03")) {
							result03.add(results.get(i).getResult());
							raw03.setQuestionname(results.get(i).getQuestionname());
							raw03.setQuestioncode(results.get(i).getQuestioncode());
							score03.add(results.get(i).getResultpoint());
							content03.add(results.get(i).getResultcontent());
						}else if (results.get(i).getQuestioncode().equals("04")) {
							result04.add(results.get(i).getResult());
							raw04.setQuestionname(results.get(i).getQuestionname());
							raw04.setQuestioncode(results.get(i).getQuestioncode());
							score04.add(results.get(i).getResultpoint());
							content04.add(results.get(i).getResultcontent());
						}else if (results.get(i).getQuestioncode().equals("05")) {
							result05.add(results.get(i).getResult());
							raw05.setQuestionname(results.get(i).getQuestionname());
							raw05.setQuestioncode(results.get(i).getQuestioncode());
							score05.add(results.get(i).getResultpoint());
							content05.add(results.get(i).getResultcontent());
						}else if (results.get(i).getQuestioncode().equals("06")) {
							result06.add(results.get(i).getResult());
							raw06.setQuestionname(results.get(i).getQuestionname());
							raw06.setQuestioncode(results.get(i).getQuestioncode());
							score06.add(results.get(i).getResultpoint());
							content06.add(results.get(i).getResultcontent());
						}else if (results.get(i).getQuestioncode().equals("07")) {
							result07.add(results.get(i).getResult());
							raw07.setQuestionname(results.get(i).getQuestionname());
							raw07.setQuestioncode(results.get(i).getQuestioncode());
							score07.add(results.get(i).getResultpoint());
							content07.add(results.get(i).getResultcontent());
						}else if (results.get(i).getQuestioncode().equals("08")) {
							result08.add(results.get(i).getResult());
							raw08.setQuestionname(results.get(i).getQuestionname());
							raw08.setQuestioncode(results.get(i).getQuestioncode());
							score08.add(results.get(i).getResultpoint());
							content08.add(results.get(i).getResultcontent());
						}else if (results.get(i).getQuestioncode().equals("09")) {
							result09.add(results.get(i).getResult());
							raw09.setQuestionname(results.get(i).getQuestionname());
							raw09.setQuestioncode(results.get(i).getQuestioncode());
							score09.add(results.get(i).getResultpoint());
							content09.add(results.get(i).getResultcontent());
						}else if (results.get(i).getQuestioncode().equals("10")) {
							result10.add(results.get(i).getResult());
							raw10.setQuestionname(results.get(i).getQuestionname());
							score10.add(results.get(i).getResultpoint());
							raw10.setQuestioncode(results.get(i).getQuestioncode());
							content10.add(results.get(i).getResultcontent());
						}else if (results.get(i).getQuestioncode().equals("11")) {
							result11.add(results.get(i).getResult());
							raw11.setQuestionname(results.get(i).getQuestionname());
							score11.add(results.get(i).getResultpoint());
							raw11.setQuestioncode(results.get(i).getQuestioncode());
							content11.add(results.get(i).getResultcontent());
						}else if (results.get(i).getQuestioncode().equals("12")) {
							result12.add(results.get(i).getResult());
							raw12.setQuestionname(results.get(i).getQuestionname());
							raw12.setQuestioncode(results.get(i).getQuestioncode());
							score12.add(results.get(i).getResultpoint());
							content12.add(results.get(i).getResultcontent());
						}else if (results.get(i).getQuestioncode().equals("13")) {
							result13.add(results.get(i).getResult());
							raw13.setQuestionname(results.get(i).getQuestionname());
							score13.add(results.get(i).getResultpoint());
							raw13.setQuestioncode(results.get(i).getQuestioncode());
							content13.add(results.get(i).getResultcontent());
						}else if (results.get(i).getQuestioncode().equals("14")) {
							result14.add(results.get(i).getResult());
							raw14.setQuestionname(results.get(i).getQuestionname());
							raw14.setQuestioncode(results.get(i).getQuestioncode());
							score14.add(results.get(i).getResultpoint());
							content14.add(results.get(i).getResultcontent());
						}else if (results.get(i).getQuestioncode().equals("15")) {
							result15.add(results.get(i).getResult());
							raw15.setQuestionname(results.get(i).getQuestionname());
							score15.add(results.get(i).getResultpoint());
							raw15.setQuestioncode(results.get(i).getQuestioncode());
							content15.add(results.get(i).getResultcontent());
						}
					}
					System.out.println("+++++++++1234");
					raw01.setListresult(content01);
					raw02.setListresult(content02);
					raw03.setListresult(content03);
					raw04.setListresult(content04);
					raw05.setListresult(content05);
					raw06.setListresult(content06);
					raw07.setListresult(content07);
					raw08.setListresult(content08);
					raw09.setListresult(content09);
					raw10.setListresult(content10);
					raw11.setListresult(content11);
					raw12.setListresult(content12);
					raw13.setListresult(content13);
					raw14.setListresult(content14);
					raw15.setListresult(content15);
					raw01.setResult(result01);
					raw02.setResult(result02);
					raw03.setResult(result03);
					raw04.setResult(result04);
					raw05.setResult(result05);
					raw06.setResult(result06);
					raw07.setResult(result07);
					raw08.setResult(result08);
					raw09.setResult(result09);
					raw10.setResult(result10);
					raw11.setResult(result11);
					raw12.setResult(result12);
					raw13.setResult(result13);
					raw14.setResult(result14);
					raw15.setResult(result15);
					raw01.setListpoint(score01);
					raw02.setListpoint(score02);
					raw03.setListpoint(score03);
					raw04.setListpoint(score04);
					raw05.setListpoint(score05);
					raw06.setListpoint(score06);
					raw07.setListpoint(score07);
					raw08.setListpoint(score08);
					raw09.setListpoint(score09);
					raw10.setListpoint(score10);
					raw11.setListpoint(score11);
					raw12.setListpoint(score12);
					raw13.setListpoint(score13);
					raw14.setListpoint(score14);
					raw15.setListpoint(score15);
					questions.add(raw01);
					questions.add(raw02);
					questions.add(raw03);
					questions.add(raw04);
					questions.add(raw05);
					questions.add(raw06);
					questions.add(raw07);
					questions.add(raw08);
					questions.add(raw09);
					questions.add(raw10);
					questions.add(raw11);
					questions.add(raw12);
					questions.add(raw13);
					questions.add(raw14);
					questions.add(raw15);

					// Adapter order is question order: position 0 is code "01" and position n is
					// question n+1, which the row listeners assume when they use position±1.
					list_riskassessment.setAdapter(new RiskSearchAdapter(questions));

				} catch (Exception e) {
					//启动对错误信息的收集
					SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_RISKQUESTIONTWO_NEW.error");
				}
			}
			// Reached after a successful parse and after a caught exception, so the progress
			// dialog closes in both cases.
			disMissDialog();
		}else if (apiType==ApiType.GET_RISKSUBMITTWO_NEW) {
			if (result!=null&&!result.equals("")) {
				JSONObject jsonObj=null;
				result = XMLUtils.xmlReturn(result,StartTestNewActivity.this);
				try {
					System.out.println("<><><><><><><><><>"+result);
					// A reply without "custrisk" counts as a failed submit and asks the user to
					// submit again.
					if(result.contains("custrisk")){
						try {
							jsonObj=new JSONObject(result);
							// When the "私募" extra contains that text, the flow goes through
							// initData, which calls sure only after signing succeeds. Otherwise
							// sure runs at once and saveRiskInfo then posts the result.
							if (getIntent().getStringExtra("私募")!=null&&getIntent().getStringExtra("私募").contains("私募")) {

								// riskLevel2 turns the custrisk code into the label sent as both
								// riskType and custRiskLevel.
								String riskLevel = riskLevel2(jsonObj.getString("custrisk"));
								initData(riskLevel,jsonObj);
							}else {
								disMissDialog();
								sure(jsonObj);
								// sure has already called finish(), but the rest of this block
								// still runs, so the label is computed and saveRiskInfo starts.
								String riskLevel = riskLevel2(jsonObj.getString("custrisk"));
								saveRiskInfo(riskLevel);
							}

						} catch (JSONException e) {
							//启动对错误信息的收集
							SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_RISKSUBMITTWO_NEW.jsonObj.error");
						}
					}else{
						disMissDialog();
						showToast("提交失败，请重新提交");
					}
				} catch (Exception e) {
					//启动对错误信息的收集
					SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_RISKSUBMITTWO_NEW.error");
				}
			}else {
				disMissDialog();
			}
		}

	}

	/**
	 * 将风险评测结果存放进服务器
	 * @param risktype 风险类型
	 */
	private void saveRiskInfo(final String risktype) {
		// Runs on a new thread. postJson's success callback only logs the reply; a failure closes
		// the dialog on the UI thread and reports the error.
		new Thread(){
			@Override
			public void run() {
				String url = Url.saveRiskInfo;
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("name",App.getContext().getDepositacctName());
					jsonObject.put("idcard",App.getContext().getIdCard());
					// Sends the summed score URL-encoded and the fifteen answers without age_type,
					// the same values initData sends.
					jsonObject.put("riskPoint", URLEncoder.encode(pointList2));
					jsonObject.put("riskAnswer",resultlist2);
					jsonObject.put("riskType",risktype);
					OkHttp3Util.postJson(url, jsonObject, new Callback() {
						@Override
						public void onFailure(Call call, final IOException e) {
							Log.e("==失败返回==：", ""+e.toString());
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									disMissDialog();
									//启动对错误信息的收集
									SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveRiskInfo", "onFailure");
								}});
						}

						@Override
						public void onResponse(Call call,Response response) throws IOException {
							String json = response.body().string();
							Log.e("==保存风险测评到服务器成功返回==：", json);
						}
					});
				}catch (Exception e){
					//启动对错误信息的收集
					SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveRiskInfo", "error");
				}

			}
		}.start();
	}

	/**
	 * Shows a toast and stores custrisk both in App and in the "Setting" preferences under
	 * "CustomRiskLevel". It then opens TestResultActivity with that level and the session id, and
	 * finishes. A jsonObj without "custrisk" throws JSONException to the caller.
	 */
	private void sure(JSONObject jsonObj) throws JSONException {

		showToast("提交成功");
		Intent i=new Intent(this,TestResultActivity.class);
		App.getContext().setLastdatem("21000101");
		//用户投资风险承受能力
		App.getContext().setRisklevel(jsonObj.getString("custrisk"));
		SharedPreferences sp=getSharedPreferences("Setting", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("CustomRiskLevel", jsonObj.getString("custrisk"));
		// commit() writes to disk synchronously and returns whether it succeeded; its result is
		// ignored here.
		edit.commit();
		i.putExtra("CustomRiskLevel",jsonObj.getString("custrisk"));
		//传递sessionId
		i.putExtra("sessionId", App.getContext().getSessionid());
		startActivity(i);
		StartTestNewActivity.this.finish();
	}

	/**
	 * Binds one NewRiskSearchResult per row. Each getView call inflates a fresh view without
	 * reusing convertView, and attaches listeners that read and write activity fields and the
	 * neighbouring rows stored in listview.
	 */
	class RiskSearchAdapter extends BaseAdapter{
		private List<NewRiskSearchResult> list;
		public RiskSearchAdapter(List<NewRiskSearchResult> datas) {
			list = datas;
		}
		public int getCount() {
			return list.size();
		}
		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh view per call means a row scrolled back into view loses its visibility
			// state. It is rebuilt from list1, resultlist and isCkeck.
			final View view = LayoutInflater.from(StartTestNewActivity.this).inflate(R.layout.item_riskassessment, null, false);
			// Appending twelve references per call grows listview so that set(position) and
			// get(position±1) find an index: the size is 12 after the first call and 24 after the
			// second, enough for positions up to 15. Slots not yet bound hold some earlier
			// inflated row.
			View[] views = new View[]{view,view,view,view,view,view,view,view,view,view,view,view};
			Collections.addAll(listview, views);
			final ViewHolder holder = new ViewHolder();
			final NewRiskSearchResult res = list.get(position);
			holder.test=(LinearLayout) view.findViewById(R.id.test);
			holder.jt=(TextView) view.findViewById(R.id.jt);
			holder.tv_risklist_questionno = (TextView) view.findViewById(R.id.tv_risklist_questionno);
			holder.tv_risklist_question = (TextView) view.findViewById(R.id.tv_risklist_question);
			holder.syt_click=(TextView) view.findViewById(R.id.syt_click);
			holder.anwsn=(TextView) view.findViewById(R.id.anwsn);
			holder.bt_riskassessment_submita = (Button) view.findViewById(R.id.bt_riskassessment_submita);
			holder.if_checked_text=(LinearLayout) view.findViewById(R.id.if_checked_text);
			province_adapter = ArrayAdapter.createFromResource(
					StartTestNewActivity.this, R.array.province_item,
					android.R.layout.simple_spinner_item);
			province_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			holder.display_edit=(TextView) view.findViewById(R.id.display_edit);
			holder.rp_risk_radioGroup=(RadioGroup) view.findViewById(R.id.rp_risk_radioGroup);
			holder.if_gx=(TextView) view.findViewById(R.id.if_gx);

			// Options start hidden; only the first row bound, chosen below, starts expanded.
			holder.rp_risk_radioGroup.setVisibility(View.GONE);
			holder.test.setVisibility(View.GONE);

			view.setTag(holder);
			// Replaces one of the appended slots so that neighbouring rows reach this row's own
			// views.
			listview.set(position, view);
			// The first row bound after the adapter is set, normally question 1, is expanded.
			// Every later binding, including a rebinding of that same row, starts collapsed.
			if (isCkeck) {
				holder.rp_risk_radioGroup.setVisibility(View.VISIBLE);
				holder.test.setVisibility(View.VISIBLE);
				isCkeck = false;
			}else{
				holder.test.setVisibility(View.GONE);
				holder.rp_risk_radioGroup.setVisibility(View.GONE);
			}
			System.out.println("===================="+listview.size());
			posion = position+1;
			holder.tv_risklist_question.setText("("+posion+"/15)"+ res.getQuestionname());
			// list1 slots start as empty strings, so an unanswered row shows no answer text.
			if (StartTestNewActivity.this.list1.get(position) != null) {
				holder.anwsn.setText(StartTestNewActivity.this.list1.get(position));
			}
			// One RadioButton is added per option, in the order of the parallel lists. RadioGroup
			// gives each child that has no id a generated one, which onCheckedChanged then looks
			// up.
			for (int i = 0; i <res.getListresult().size(); i++) {
				radio = new RadioButton(StartTestNewActivity.this);
				radio.setWidth(width);
				if (resultlist!=null) {
					// A button starts checked when resultlist contains its option text as a
					// substring. Before the first choice resultlist is null, so every button
					// starts unchecked.
					if (resultlist.contains(res.getListresult().get(i))) {
						radio.setChecked(true);
					}else {
						radio.setChecked(false);
					}
				}else {
					radio.setChecked(false);
				}
				radio.setTextSize(15);
				radio.setText(res.getListresult().get(i));
				radio.setTextColor(Color.BLACK);
				holder.rp_risk_radioGroup.addView(radio);
			}
			// Collapses this row and opens the next one. The bar is set to 6/15 whichever row is
			// clicked: 432 pixels at a width of 1080.
			holder.display_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.rp_risk_radioGroup.setVisibility(View.GONE);
					holder.test.setVisibility(View.GONE);
					holder.syt_click.setVisibility(View.GONE);
					RadioGroup radioGroup=(RadioGroup)listview.get((position+1)).findViewById(R.id.rp_risk_radioGroup);
					LinearLayout test =(LinearLayout)listview.get((position+1)).findViewById(R.id.test);
					TextView syt_click =(TextView) listview.get((position+1)).findViewById(R.id.syt_click);
					RelativeLayout city=(RelativeLayout)listview.get((position)).findViewById(R.id.city);

					city.setVisibility(View.GONE);
					radioGroup.setVisibility(View.VISIBLE);
					test.setVisibility(View.VISIBLE);
					syt_click.setVisibility(View.VISIBLE);
					LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
					param.width=(width/15*6);
					jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
				}
			});



			// While onOff is false the group and row are shown. Both branches set onOff back to
			// false.
			holder.test.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (!onOff) {
						holder.rp_risk_radioGroup.setVisibility(View.VISIBLE);
						holder.test.setVisibility(View.VISIBLE);
						onOff = false;
					}else {
						holder.rp_risk_radioGroup.setVisibility(View.GONE);
						holder.test.setVisibility(View.GONE);
						onOff = false;
					}
				}
			});


			/**
			 * 选择题目1-15,判断点击到第多少题
			 */

			holder.rp_risk_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				// Scoring happens in a click listener attached to the checked button, not in this
				// callback. A compound button toggles before it runs its click listener, so a
				// listener set here still handles the click that checked it.
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					final int checkedRadioButtonId = group.getCheckedRadioButtonId();
					// Looks the button up across the whole activity by the id the group assigned
					// it.
					final RadioButton radiobt= (RadioButton) findViewById(checkedRadioButtonId);
					radiobt.setWidth(width);
					radiobt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							for (int j = 0; j < res.getListresult().size(); j++) {
								if (radiobt.getText().equals(res.getListresult().get(j))) {
									// Uses the score text up to the first ".", so "3.00" gives 3.
									// A score without "." makes substring(0, -1) throw. If the
									// text matches no option, result and resultpoint keep their
									// values from the previous click.
									resultpoint = Integer.parseInt(res.getListpoint().get(j).substring(0, res.getListpoint().get(j).indexOf(".")));
									result=res.getResult().get(j);
								}
							}
							System.out.println(result);

							holder.anwsn.setText(result);
							// For each code, the answer, the score and list1 slot code−1 are
							// saved, and the bar widens to one step past the question: code "01"
							// gives 2/15, which is 144 pixels at 1080. Code "15" saves without
							// moving the bar.
							if(res.getQuestioncode().equals("01")){
								answer1=result;
								point1=resultpoint;
								StartTestNewActivity.this.list1.set(0,answer1);
								LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
								param.width=(width/15*2);
								jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							}else if(res.getQuestioncode().equals("02")){
								Log.d("TAG","点击了第2题");
								answer2=result;
								point2=resultpoint;
								StartTestNewActivity.this.list1.set(1,answer2);
								LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
								param.width=(width/15*3);
								jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							}else if(res.getQuestioncode().equals("03")){
								Log.d("TAG","点击了第3题");
								answer3=result;
								point3=resultpoint;
								StartTestNewActivity.this.list1.set(2,answer3);
								LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
								param.width=width/15*4;
								jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							}else if(res.getQuestioncode().equals("04")){
								Log.d("TAG","点击了第4题");
								answer4=result;
								point4=resultpoint;
								StartTestNewActivity.this.list1.set(3,answer4);
								LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
								param.width=(width/15*5);
								jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							}else if(res.getQuestioncode().equals("05")){
								Log.d("TAG","点击了第5题");
								answer5=result;
								point5=resultpoint;
								StartTestNewActivity.this.list1.set(4,answer5);
								LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
								param.width=(width/15*6);
								jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							}else if(res.getQuestioncode().equals("06")){
								answer6=result;
								point6=resultpoint;
								StartTestNewActivity.this.list1.set(5,answer6);
								LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
								param.width=(width/15*7);

								jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							}else if(res.getQuestioncode().equals("07")){
								answer7=result;
								point7=resultpoint;
								StartTestNewActivity.this.list1.set(6,answer7);
								LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
								param.width=(width/15*8);

								jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							}else if(res.getQuestioncode().equals("08")){
								answer8=result;
								point8=resultpoint;

								StartTestNewActivity.this.list1.set(7,answer8);
								LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
								param.width=(width/15*9);
								jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							}else if(res.getQuestioncode().equals("09")){
								answer9=result;
								point9=resultpoint;

								StartTestNewActivity.this.list1.set(8,answer9);
								LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
								param.width=(width/15*10);
								jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							}else if(res.getQuestioncode().equals("10")){
								answer10=result;
								point10=resultpoint;

								StartTestNewActivity.this.list1.set(9,answer10);
								LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
								param.width=(width/15*11);
								jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							}else if(res.getQuestioncode().equals("11")){
								answer11=result;
								point11=resultpoint;
								StartTestNewActivity.this.list1.set(10,answer11);

								LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
								param.width=(width/15*12);
								jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							}else if(res.getQuestioncode().equals("12")){
								answer12=result;
								point12=resultpoint;
								StartTestNewActivity.this.list1.set(11,answer12);

								LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
								param.width=(width/15*13);
								jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							}else if(res.getQuestioncode().equals("13")){
								answer13=result;
								point13=resultpoint;
								StartTestNewActivity.this.list1.set(12,answer13);

								LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
								param.width=(width/15*14);
								jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							}else if(res.getQuestioncode().equals("14")){
								answer14=result;
								point14=resultpoint;
								StartTestNewActivity.this.list1.set(13,answer14);

								LayoutParams param = (LayoutParams) jindutiao.getLayoutParams();
								param.width=(width/15*15);
								jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							}else if(res.getQuestioncode().equals("15")){
								Log.d("TAG","点击了15题");
								answer15=result;
								point15=resultpoint;
								StartTestNewActivity.this.list1.set(14,answer15);
							}

							// Rebuilt from every field on each click. If all fifteen answers are
							// "A" and the age band is B, it is "A|…|A|B", sixteen parts in all.
							resultlist = answer1+"|"+answer2+"|"+answer3+"|"+answer4+"|"+answer5+"|"+answer6+"|"+answer7+"|"+answer8+"|"+answer9+"|"+answer10+"|"+answer11+"|"+answer12+"|"+answer13+"|"+answer14+"|"+answer15+"|"+age_type;
							resultlist2 = answer1+"|"+answer2+"|"+answer3+"|"+answer4+"|"+answer5+"|"+answer6+"|"+answer7+"|"+answer8+"|"+answer9+"|"+answer10+"|"+answer11+"|"+answer12+"|"+answer13+"|"+answer14+"|"+answer15;
							// Sixteen numbers, the last being point6vv. pointList2 sums only the
							// fifteen question scores, so scores of 2 everywhere give "30".
							pointList = point1+"|"+point2+"|"+point3+"|"+point4+"|"+point5+"|"+point6+"|"+point7+"|"+point8+"|"+point9+"|"+point10+"|"+point11+"|"+point12+"|"+point13+"|"+point14+"|"+point15+"|"+point6vv;
							pointList2 = ""+(point1+point2+point3+point4+point5+point6+point7+point8+point9+point10+point11+point12+point13+point14+point15);
							System.out.println("resultlist"+resultlist);
							System.out.println("pointList"+pointList);
							System.out.println("resultlist2"+resultlist2);
							System.out.println("pointList2"+pointList2);
							// Scrolls this row to the top so that the following row is laid out
							// beneath it.
							list_riskassessment.setSelectionFromTop(position, 0);
							// The last question (position 14) stays open so its submit controls
							// remain reachable.
							if(position!=14){
								holder.rp_risk_radioGroup.setVisibility(View.GONE);
								holder.test.setVisibility(View.GONE);
								holder.syt_click.setVisibility(View.GONE);
							}
							onOff = false;
							// This reaches into the view stored for the next position. The list is
							// laid out here with this row at its top, so the next row gets bound and
							// its slot holds its own view, not the padding copy from getView.
							list_riskassessment.measure(View.MeasureSpec.makeMeasureSpec(list_riskassessment.getWidth(), View.MeasureSpec.EXACTLY),
									View.MeasureSpec.makeMeasureSpec(list_riskassessment.getHeight(), View.MeasureSpec.EXACTLY));
							list_riskassessment.layout(list_riskassessment.getLeft(), list_riskassessment.getTop(), list_riskassessment.getRight(), list_riskassessment.getBottom());
							RadioGroup radioGroup=(RadioGroup)listview.get((position+1)).findViewById(R.id.rp_risk_radioGroup);
							LinearLayout test =(LinearLayout)listview.get((position+1)).findViewById(R.id.test);
							TextView syt_click =(TextView) listview.get((position+1)).findViewById(R.id.syt_click);

							//button
							Button button=(Button)listview.get((position+1)).findViewById(R.id.bt_riskassessment_submita);
							//checked
							LinearLayout if_gx=(LinearLayout)listview.get((position+1)).findViewById(R.id.if_checked_text);
							// After position 3 is answered, question 5 opens with its option group
							// hidden; only its test row and back control are shown.
							if(position==3){
								radioGroup.setVisibility(View.GONE);
								test.setVisibility(View.VISIBLE);
								syt_click.setVisibility(View.VISIBLE);
							}
							// After question 14, the question 15 row shows its options, the submit
							// button and the agreement box.
							if(position==13){
								radioGroup.setVisibility(View.VISIBLE);
								test.setVisibility(View.VISIBLE);
								syt_click.setVisibility(View.VISIBLE);
								button.setVisibility(View.VISIBLE);
								if_gx.setVisibility(View.VISIBLE);
								radioGroup.setClickable(false);
								holder.rp_risk_radioGroup.setClickable(false);
							}else if(position==14) {
								radioGroup.setVisibility(View.GONE);
								test.setVisibility(View.GONE);
								syt_click.setVisibility(View.GONE);
								button.setVisibility(View.GONE);
							}else{
								radioGroup.setVisibility(View.VISIBLE);
								test.setVisibility(View.VISIBLE);
								syt_click.setVisibility(View.VISIBLE);
							}
							System.out.println("positionpositionpositionposition"+position);
							System.out.println(resultlist);
							System.out.println(pointList);
							// The controller built from list_anim is replaced two lines later. The
							// getListAnim controller is the one that plays when the group next
							// lays out its buttons.
							Animation ani = AnimationUtils.loadAnimation(StartTestNewActivity.this, R.anim.list_anim);
							LayoutAnimationController controller = new LayoutAnimationController(ani);
							//设置控件显示间隔时间   秒
							controller.setDelay(0.3f);
							//设置控件显示顺序
							controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
							//给下一题的选项组设置动画效果
							radioGroup.setLayoutAnimation(controller);
							radioGroup.setLayoutAnimation(getListAnim());
						}
					});
				}
			});
			// Back: collapses this row, including its submit button and agreement box, and opens
			// the previous row. The bar is set to position/15, the step shown while that earlier
			// question is open, so going back from position 4 (question 5) gives 4/15.
			holder.syt_click.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//返回上一题
					onOff = false;
					Log.i("TAG",position+"第几个");

					holder.rp_risk_radioGroup.setVisibility(View.GONE);
					holder.test.setVisibility(View.GONE);
					holder.syt_click.setVisibility(View.GONE);
					holder.bt_riskassessment_submita.setVisibility(View.GONE);
					holder.if_checked_text.setVisibility(View.GONE);
					RadioGroup radioGroup=(RadioGroup)listview.get((position-1)).findViewById(R.id.rp_risk_radioGroup);
					LinearLayout test =(LinearLayout)listview.get((position-1)).findViewById(R.id.test);
					TextView syt_click =(TextView) listview.get((position-1)).findViewById(R.id.syt_click);
					RelativeLayout citys=(RelativeLayout)listview.get((position-1)).findViewById(R.id.city);
					RelativeLayout city=(RelativeLayout)listview.get(position).findViewById(R.id.city);
					Button button=(Button)listview.get((position-1)).findViewById(R.id.bt_riskassessment_submita);
					LinearLayout if_gx=(LinearLayout)listview.get((position-1)).findViewById(R.id.if_checked_text);
					radioGroup.setVisibility(View.VISIBLE);
					test.setVisibility(View.VISIBLE);
					citys.setVisibility(View.GONE);
					button.setVisibility(View.GONE);
					if_gx.setVisibility(View.GONE);
					// Going back from position 1 opens question 1, which has no earlier question,
					// so its back control is hidden.
					if(position==1){
						syt_click.setVisibility(View.GONE);
						citys.setVisibility(View.GONE);
						button.setVisibility(View.GONE);
						if_gx.setVisibility(View.GONE);
					}else{
						syt_click.setVisibility(View.VISIBLE);
						citys.setVisibility(View.GONE);
						button.setVisibility(View.GONE);
						if_gx.setVisibility(View.GONE);
					}

					// Case n sets the bar to width/15*n. Case 4 hides this row's city view rather
					// than the previous row's; cases 5 and 9 leave the city views as they are.
					switch (position) {
						case 1:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*1);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							citys.setVisibility(View.GONE);
							break;
						case 2:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*2);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							citys.setVisibility(View.GONE);
							break;
						case 3:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*3);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							citys.setVisibility(View.GONE);
							break;
						case 4:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*4);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							city.setVisibility(View.GONE);
							break;
						case 5:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*5);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							break;
						case 6:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*6);
							citys.setVisibility(View.GONE);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							break;
						case 7:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*7);
							citys.setVisibility(View.GONE);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							break;
						case 8:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*8);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							citys.setVisibility(View.GONE);
							break;
						case 9:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*9);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							break;
						case 10:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*10);
							citys.setVisibility(View.GONE);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							break;
						case 11:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*11);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							citys.setVisibility(View.GONE);
							break;
						case 12:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*12);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							citys.setVisibility(View.GONE);
							break;
						case 13:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*13);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							citys.setVisibility(View.GONE);
							break;
						case 14:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*14);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							citys.setVisibility(View.GONE);
							break;
						case 15:
							((LayoutParams) jindutiao.getLayoutParams()).width=(width/15*15);
							jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
							citys.setVisibility(View.GONE);
							break;
					}
				}
			});
			// check is shared by all rows. Each click flips it: "1" shows the ticked drawable and
			// gives the blue submit button a working listener, and "0" gives it an empty listener,
			// so the button does nothing until the box is ticked again.
			holder.if_checked_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(check.equals("0")){
						Log.i("TAG","选中");
						holder.if_gx.setBackgroundResource(R.drawable.yqqhong);
						check="1";
						holder.bt_riskassessment_submita.setBackgroundResource(R.drawable.txt_bg_blue);
						holder.bt_riskassessment_submita.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (resultlist==null||resultlist.contains("null")) {
									showToast("请回答全部问题！！");
								}else {
									System.out.println("pointListpointListpointList"+pointList);
									Log.e("测试aa", "GET_RISKSUBMITTWO_NEW: "+pointList);
									Log.e("测试ss", "GET_RISKSUBMITTWO_NEW: "+resultlist);
									getIntent();
									// Unlike onViewClick, this submits resultlist, with age_type
									// at its end, as the answer value.
									RequestParams requestParams = new RequestParams(getApplicationContext());
									requestParams.put("sessionId", App.getContext().getSessionid());
									requestParams.put("papercode", "001");
									requestParams.put("pointList", URLEncoder.encode(pointList));
									requestParams.put("iscontinue", "1");
									requestParams.put("answer", URLEncoder.encode(resultlist));
									requestParams.put("invtp", "1");
									execApi(ApiType.GET_RISKSUBMITTWO_NEW, requestParams);
									showProgressDialog("正在提交");
								}
							}
						});
					}else if(check.equals("1")) {
						Log.i("TAG","没选中");
						holder.if_gx.setBackgroundResource(R.drawable.yqqbai);
						check = "0";
						holder.bt_riskassessment_submita.setBackgroundResource(R.drawable.button_tc);
						holder.bt_riskassessment_submita.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						});
					}
				}
			});
			return view;
		}
		/**
		 * Holds one row's subviews. It is set as the view's tag, while the listeners use the final
		 * holder captured in getView.
		 */
		class ViewHolder   {
			Button bt_riskassessment_submita;
			TextView tv_risklist_question;
			TextView tv_risklist_questionno;
			RadioGroup rp_risk_radioGroup;
			TextView if_gx;
			LinearLayout test;
			TextView display_edit;
			RadioButton radio;
			TextView anwsn;
			TextView jt;
			TextView syt_click;
			LinearLayout if_checked_text;
		}
	}
	/**
	 * Height is the sum of the rows plus divider*(count−1): fifteen rows of 100 pixels with a
	 * 2-pixel divider give 1528. Calling getView here appends twelve listview entries per row,
	 * overwrites slot i and, on the first call, clears isCkeck.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		RiskSearchAdapter listAdapter = (RiskSearchAdapter) listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes an UNSPECIFIED spec of size 0, so each row reports its natural
			// size.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	/**
	 * Fills the spinner from the string-array resource arry, using the standard spinner item and
	 * drop-down layouts.
	 */
	private void select(final Spinner spiner,
			ArrayAdapter<CharSequence> adapter, int arry) {
		ArrayAdapter<CharSequence> adaper = ArrayAdapter
				.createFromResource(StartTestNewActivity.this , arry,
						android.R.layout.simple_spinner_item);
		adaper.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spiner.setAdapter(adaper);
	}
	//淡入并自上而下滑入的布局动画
	private LayoutAnimationController getListAnim() {
		// The set shares one interpolator. The fade runs for 300 ms while the slide starts one
		// full own height above and settles over 500 ms. The 0.2 passed to the controller is the
		// stagger between children, as a fraction of the duration.
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		set.addAnimation(animation);
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(500);
		set.addAnimation(animation);
		return new LayoutAnimationController(set, 0.2f);
	}

	/**
	 * Checks the digits 1 to 5 in that order with contains, so the first digit present wins. "3"
	 * gives the third investor label, "15" gives the first, and a code containing none of them
	 * gives "".
	 */
	private String riskLevel2(String riskLevel){
		if (riskLevel.contains("1")){
			return "保守型";
		}else if (riskLevel.contains("2")){
			return "稳健型";
		}else if (riskLevel.contains("3")){
			return "平衡型";
		}else if(riskLevel.contains("4")){
			return "成长型";
		}else if(riskLevel.contains("5")){
			return "进取型";
		}else {
			return "";
		}
	}
	/**
	 * Same digit order as riskLevel2, but it maps to the five risk-grade labels from low to high,
	 * and returns "" when none of the digits is present.
	 */
	private String riskLevel(String riskLevel){
		if (riskLevel.contains("1")){
			return "低风险";
		}else if (riskLevel.contains("2")){
			return "中低风险";
		}else if (riskLevel.contains("3")){
			return "中风险";
		}else if(riskLevel.contains("4")){
			return "中高风险";
		}else if(riskLevel.contains("5")){
			return "高风险";
		}else {
			return "";
		}
	}

}
