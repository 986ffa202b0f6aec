/*
 * Runs a fourteen-question risk questionnaire as a list and submits the chosen answers to the
 * server. Setup reads the screen width and, unless in competition mode, a birth year from the
 * stored "IDCard" string; initViews then works out an age band and requests the questions.
 * onReceiveData groups the returned option rows by question code into fourteen question objects
 * for RiskSearchAdapter. Each option tap stores that question's answer and point in activity
 * fields, rebuilds resultlist and pointList, widens the progress bar and opens the next row
 * through the shared listview slots. A submit sends both strings, and a reply carrying "custrisk"
 * is saved before the result screen opens.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.NewRiskSearchResult;
import com.telratro.myfund.beans.RiskSearchResult;
import com.telratro.myfund.myfund.mine.risktest.StartTestResult;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The questionnaire state is kept in activity fields, not in the rows, and both the activity and
 * its adapter read and write it. This state is the per-question answers and points, the joined
 * resultlist and pointList, the row views in listview and the shown answers in answerTexts. Rows
 * are rebuilt from these fields whenever the list binds them.
 */
public class StartTestNewActivity2 extends BaseActivity {
    /**
     * Holds "0" or "1" and is switched by a tap on any row's agreement area. Going to "1" turns on
     * a submit button; going back to "0" turns it off. It is one value for the whole activity, not
     * one per row.
     */
    private String check = "0";

    private TextView header;
    private ListView list_riskassessment;
    RadioButton radio;
    Intent intent;
    private Integer cityId;
    private Integer provinceId;
    private String strProvince;
    private String strCity;
    private String strCounty;
    private String str;
    private String type;
    private Dialog dialog1;
    private ArrayAdapter<CharSequence> province_adapter;
    private ArrayAdapter<CharSequence> city_adapter;
    private ArrayAdapter<CharSequence> county_adapter;
    /**
     * Progress bar. Its width is always set as width / 14 * steps, and the integer division runs
     * first. For example, a width of 1080 gives 77 pixels per step, so all fourteen steps come to
     * 1078 pixels.
     */
    private LinearLayout jindutiao;
    private int[] countyOfHongKong = {};
    private int[] countyOfAoMen = {};
    private int[] countyOfTaiWan = {};
    ByteArrayInputStream tInputStringStream = null;

    /**
     * Row views indexed by adapter position. Handlers read the entries at position − 1 and
     * position + 1 from this list to open or close the neighbouring question, so it must hold a
     * view at those indexes when a row is tapped.
     */
    private List<View> listview = new ArrayList<View>(14);

    private List<StartTestResult> list;
    private List<RiskSearchResult> data;
    private List<List<RiskSearchResult>> datas;

    private String status = "1";
    /**
     * Option rows parsed from the question request. Each entry is one answer option of one
     * question, not a whole question.
     */
    private List<RiskSearchResult> results;
    /**
     * The "Setting2" preferences file. It is read for "IDCard" and "sessionid" and written with
     * the risk level after a successful submit.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor edit;
    /**
     * point1..point14 hold the whole-number part of the chosen option's point for each question.
     * They start at 0, so pointList shows 0 for an unanswered question and never contains the text
     * "null".
     */
    private int point1, point2, point3, point4, point5, point6, point7, point8, point9, point10, point11, point12, point13, point14, point15;
    /**
     * Set to 2 for age bands A to D and to 0 for bands E and F.
     */
    private int agePoint;
    /**
     * Point of the most recently tapped option. It is copied into the matching pointN field in the
     * same click.
     */
    private int resultpoint = 0;
    /**
     * getResult value of the most recently tapped option. It is copied into the matching answerN
     * field and shown in that row's answer label.
     */
    private String result;
    private String answer = "undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined|undefined";
    /**
     * Read only by the holder.test toggle. Each handler that touches it sets it back to false.
     */
    private boolean onOff = false;
    /**
     * Stays null until the first option tap. After that it holds the fourteen answers joined with
     * "|", with age_type as the last field. Both submit paths refuse to send while it is null or
     * contains "null".
     */
    private String resultlist;
    /**
     * Fourteen points joined with "|", followed by a fixed last field. It is built in the same
     * click as resultlist and sent URL-encoded with it.
     */
    private String pointList;
    /**
     * answer1..answer14 stay null until their question is answered. While any of them is null,
     * resultlist contains "null" and submission is blocked.
     */
    private String answer1, answer2, answer3, answer4, answer5, answer6, answer7, answer8, answer9, answer10, answer11, answer12, answer13, answer14, answer15;
    /**
     * The answer text each row shows, indexed by position. The 5 is only an initial capacity:
     * initViews fills the list to fourteen entries, and the option handler then replaces entries
     * with set.
     */
    private List<String> answerTexts = new ArrayList<>(5);
    /**
     * Fourteen empty strings. They are copied into answerTexts so that indexes 0..13 exist before
     * any set call.
     */
    private String[] s = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    /**
     * Display width in pixels. It is used for the progress steps and as the width of every radio
     * button.
     */
    private int width;
    /**
     * True only until the first getView call. The row bound by that call opens expanded, and every
     * later bind starts collapsed.
     */
    private Boolean isCkeck = true;
    private int jieguo;
    private int questionNumber;
    /**
     * Stays 0 in competition mode, which pushes the computed age into band F.
     */
    private int birthYear = 0;
    /**
     * Read from the "isCompetitor" intent extra. When the extra is missing it is false, so the
     * ID-based birth year is parsed.
     */
    private Boolean isCompetition = false;
    /**
     * The age band letter, "A" to "F". It is added as the last field of resultlist.
     */
    private String age_type;

    /**
     * Sets width, preferences and birthYear. initViews reads all three, so this has to run before
     * it.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.starttextnew_activity);
        WindowManager wm = this.getWindowManager();
        // Must be assigned before the "IDCard" read below and before initViews reads "sessionid".
        preferences = getSharedPreferences("Setting2", Context.MODE_PRIVATE);
        // Width in pixels of the default display. It is the base for every progress-bar step and
        // radio width in this class.
        width = wm.getDefaultDisplay().getWidth();
        isCompetition = getIntent().getBooleanExtra("isCompetitor", false);
        if (!isCompetition) {
            // The four characters at indexes 6 to 9 of the stored "IDCard" string are parsed as a
            // year and kept in birthYear. This throws if the string is shorter than 10 characters
            // or those characters are not digits. In competition mode the step is skipped, so
            // birthYear stays 0.
            birthYear = Integer.parseInt(preferences.getString("IDCard", "").substring(6, 10));
        }
    }

    @Override
    protected void initViews() {
        setTitle("个人风险测试");
        jindutiao = (LinearLayout) findViewById(R.id.jindutiao);
        header = (TextView) findViewById(R.id.header);
        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
        // The bar starts at one step of fourteen, which is 77 pixels when width is 1080.
        LinearParams.width = width / 14 * 1;
        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
        list_riskassessment = (ListView) findViewById(R.id.list_riskassessmentaa);
        // Formats the current time with "yyyy", so str holds only the four-digit year that the age
        // is computed from.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间

        str = simpleDateFormat.format(curDate);

        // A header tap is handled by the header case of onViewClick, which asks before leaving the
        // test.
        header.setOnClickListener(this);
        // The current year minus birthYear gives age, which picks the age band below. In
        // competition mode birthYear is 0, so age equals the full year and always lands in band F.
        int currentYear = Integer.parseInt(str);
        int age = currentYear - birthYear;
        Log.d("TAG", birthYear + "@@@@@@@@@@" + age);
        // Bands are 18..30 → A, 31..40 → B, 41..50 → C, 51..65 → D, under 18 → E, over 65 → F. For
        // example, age = 40 gives B and age = 41 gives C. age_type becomes the fifteenth field of
        // resultlist.
        if (age >= 18 && age <= 30) {
            agePoint = 2;
            age_type = "A";
        } else if (age > 30 && age <= 40) {
            agePoint = 2;
            age_type = "B";
        } else if (age > 40 && age <= 50) {
            agePoint = 2;
            age_type = "C";
        } else if (age > 50 && age <= 65) {
            agePoint = 2;
            age_type = "D";
        } else if (age < 18) {
            agePoint = 0;
            age_type = "E";
        } else if (age > 65) {
            agePoint = 0;
            age_type = "F";
        }
        // answerTexts must hold exactly 14 slots, because the answer handler writes to indexes 0..13.
        Collections.addAll(answerTexts, s);
        // Asks for the question list with empty paper code, points and answer, and invtp "1". The
        // reply arrives in onReceiveData as GET_FXCPTM, where the progress dialog shown next is
        // dismissed.
        RequestParams params = new RequestParams(this);
        params.put("sessionId", preferences.getString("sessionid", ""));
        params.put("papercode", "");
        params.put("pointList", "");
        params.put("iscontinue", "");
        params.put("answer", "");
        params.put("invtp", "1");
        execApi(ApiType.GET_FXCPTM, params);
        showProgressDialog("正在加载");
    }

    //设置点击监听实现逻辑
    @Override
    protected void onViewClick(View v) {
        // Handles the activity-level submit button and the header. The header opens a confirm
        // dialog whose yes button closes the screen and whose no button only dismisses the dialog.
        switch (v.getId()) {
            case R.id.bt_riskassessment_submita:
                // Submission is blocked until resultlist exists and contains no "null", meaning
                // every answer1..answer14 has been set by an option click.
                if (resultlist == null || resultlist.contains("null")) {
                    showToast("请回答全部问题！！");
                } else {
                    System.out.println("pointListpointListpointList" + pointList);
                    // Builds the submit request. pointList and resultlist are URL-encoded with the
                    // one-argument URLEncoder.encode, so each "|" becomes "%7C"; for example "A|B"
                    // is sent as "A%7CB". papercode "001" and iscontinue "1" are fixed. The reply
                    // arrives as GET_FXCPTJ.
                    RequestParams params3 = new RequestParams(this);
                    params3.put("sessionId", preferences.getString("sessionid", ""));
                    params3.put("papercode", "001");
                    params3.put("pointList", URLEncoder.encode(pointList));
                    params3.put("iscontinue", "1");
                    params3.put("answer", URLEncoder.encode(resultlist));
                    params3.put("invtp", "1");
                    execApi(ApiType.GET_FXCPTJ, params3);
                    showProgressDialog("正在提交");
                }
                break;
            case R.id.header:
                // A new dialog object is built on every header tap. dialog1 keeps the latest one
                // so that the no button can dismiss it.
                dialog1 = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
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
                        finish();
                    }
                });
                dialog1.show();
                break;
        }
    }

    @Override
    public void onReceiveData(ApiType apiType, String response) {
        // A null response counts as a network failure. The method returns right after dismissing
        // the dialog here, so the final dismiss at the end is not reached.
        if (response == null) {
            showToast("网络不给力！");
            disMissDialog();
            return;
        }
        if (apiType == ApiType.GET_FXCPTM) {
            // An empty response skips parsing, and the dismiss at the end of the method still
            // runs.
            if (response != null && !response.equals("")) {
                // The text returned by XMLUtils.xmlReturn is parsed with fastjson as a JSON array
                // of RiskSearchResult. Any parse failure is caught by the catch below.
                String xmlReturn = XMLUtils.xmlReturn(response, this);
                try {
                    results = JSON.parseArray(xmlReturn, RiskSearchResult.class);
                    // With no option rows the list gets no adapter and stays empty.
                    if (results.size() == 0) {
                        //为0时
                        disMissDialog();
                        return;
                    }
                    //创建一个数组放置问题
                    List<NewRiskSearchResult> questions = new ArrayList<>();
                    //创建14个新的问题
                    NewRiskSearchResult question01 = new NewRiskSearchResult();
                    NewRiskSearchResult question02 = new NewRiskSearchResult();
                    NewRiskSearchResult question03 = new NewRiskSearchResult();
                    NewRiskSearchResult question04 = new NewRiskSearchResult();
                    NewRiskSearchResult question05 = new NewRiskSearchResult();
                    NewRiskSearchResult question06 = new NewRiskSearchResult();
                    NewRiskSearchResult question07 = new NewRiskSearchResult();
                    NewRiskSearchResult question08 = new NewRiskSearchResult();
                    NewRiskSearchResult question09 = new NewRiskSearchResult();
                    NewRiskSearchResult question10 = new NewRiskSearchResult();
                    NewRiskSearchResult question11= new NewRiskSearchResult();
                    NewRiskSearchResult question12 = new NewRiskSearchResult();
                    NewRiskSearchResult question13 = new NewRiskSearchResult();
                    NewRiskSearchResult question14 = new NewRiskSearchResult();
                    List<String> contents01 = new ArrayList<>();
                    List<String> contents02 = new ArrayList<>();
                    List<String> contents03 = new ArrayList<>();
                    List<String> contents04 = new ArrayList<>();
                    List<String> contents05 = new ArrayList<>();
                    List<String> contents06 = new ArrayList<>();
                    List<String> contents07 = new ArrayList<>();
                    List<String> contents08 = new ArrayList<>();
                    List<String> contents09 = new ArrayList<>();
                    List<String> contents10 = new ArrayList<>();
                    List<String> contents11 = new ArrayList<>();
                    List<String> contents12 = new ArrayList<>();
                    List<String> contents13 = new ArrayList<>();
                    List<String> contents14 = new ArrayList<>();
                    List<String> answers01 = new ArrayList<>();
                    List<String> answers02 = new ArrayList<>();
                    List<String> answers03 = new ArrayList<>();
                    List<String> answers04 = new ArrayList<>();
                    List<String> answers05 = new ArrayList<>();
                    List<String> answers06 = new ArrayList<>();
                    List<String> answers07 = new ArrayList<>();
                    List<String> answers08 = new ArrayList<>();
                    List<String> answers09 = new ArrayList<>();
                    List<String> answers10 = new ArrayList<>();
                    List<String> answers11 = new ArrayList<>();
                    List<String> answers12 = new ArrayList<>();
                    List<String> answers13 = new ArrayList<>();
                    List<String> answers14 = new ArrayList<>();
                    List<String> points01 = new ArrayList<>();
                    List<String> points02 = new ArrayList<>();
                    List<String> points03 = new ArrayList<>();
                    List<String> points04 = new ArrayList<>();
                    List<String> points05 = new ArrayList<>();
                    List<String> points06 = new ArrayList<>();
                    List<String> points07 = new ArrayList<>();
                    List<String> points08 = new ArrayList<>();
                    List<String> points09 = new ArrayList<>();
                    List<String> points10 = new ArrayList<>();
                    List<String> points11 = new ArrayList<>();
                    List<String> points12 = new ArrayList<>();
                    List<String> points13 = new ArrayList<>();
                    List<String> points14 = new ArrayList<>();
                    System.out.println("+++++++++111111111");
                    // Each row is one option. Rows with the same code go into the same bucket in
                    // arrival order, so index j of contents, answers and points always describes
                    // the same option. The question name and code are overwritten by every row of
                    // that code, so the last one wins. Codes other than "01".."14" are dropped. A
                    // null question code throws, which is caught below and leaves the list without
                    // an adapter.
                    for (int k = 0; k < results.size(); k++) {
                        if(results.get(k).getQuestioncode().equals("01")){
                            answers01.add(results.get(k).getResult());
                            question01.setQuestionname(results.get(k).getQuestionname());
                            question01.setQuestioncode(results.get(k).getQuestioncode());
                            points01.add(results.get(k).getResultpoint());
                            contents01.add(results.get(k).getResultcontent());
                            System.out.println("+++++++++5628");
                        } else if (results.get(k).getQuestioncode().equals("02")){
                            answers02.add(results.get(k).getResult());
                            question02.setQuestionname(results.get(k).getQuestionname());
                            question02.setQuestioncode(results.get(k).getQuestioncode());
                            points02.add(results.get(k).getResultpoint());
                            contents02.add(results.get(k).getResultcontent());
                        }else if (results.get(k).getQuestioncode().equals("03")){
                            answers03.add(results.get(k).getResult());
                            question03.setQuestionname(results.get(k).getQuestionname());
                            question03.setQuestioncode(results.get(k).getQuestioncode());
                            points03.add(results.get(k).getResultpoint());
                            contents03.add(results.get(k).getResultcontent());
                        }else if (results.get(k).getQuestioncode().equals("04")){
                            answers04.add(results.get(k).getResult());
                            question04.setQuestionname(results.get(k).getQuestionname());
                            question04.setQuestioncode(results.get(k).getQuestioncode());
                            points04.add(results.get(k).getResultpoint());
                            contents04.add(results.get(k).getResultcontent());
                        }
                        else if (results.get(k).getQuestioncode().equals("05")){
                            answers05.add(results.get(k).getResult());
                            question05.setQuestionname(results.get(k).getQuestionname());
                            question05.setQuestioncode(results.get(k).getQuestioncode());
                            points05.add(results.get(k).getResultpoint());
                            contents05.add(results.get(k).getResultcontent());
                        }
                        else if (results.get(k).getQuestioncode().equals("06")){
                            answers06.add(results.get(k).getResult());
                            question06.setQuestionname(results.get(k).getQuestionname());
                            question06.setQuestioncode(results.get(k).getQuestioncode());
                            points06.add(results.get(k).getResultpoint());
                            contents06.add(results.get(k).getResultcontent());
                        }
                        else if (results.get(k).getQuestioncode().equals("07")){
                            answers07.add(results.get(k).getResult());
                            question07.setQuestionname(results.get(k).getQuestionname());
                            question07.setQuestioncode(results.get(k).getQuestioncode());
                            points07.add(results.get(k).getResultpoint());
                            contents07.add(results.get(k).getResultcontent());
                        }
                        else if (results.get(k).getQuestioncode().equals("08")){
                            answers08.add(results.get(k).getResult());
                            question08.setQuestionname(results.get(k).getQuestionname());
                            question08.setQuestioncode(results.get(k).getQuestioncode());
                            points08.add(results.get(k).getResultpoint());
                            contents08.add(results.get(k).getResultcontent());
                        }
                        else if (results.get(k).getQuestioncode().equals("09")){
                            answers09.add(results.get(k).getResult());
                            question09.setQuestionname(results.get(k).getQuestionname());
                            question09.setQuestioncode(results.get(k).getQuestioncode());
                            points09.add(results.get(k).getResultpoint());
                            contents09.add(results.get(k).getResultcontent());
                        }
                        else if (results.get(k).getQuestioncode().equals("10")){
                            answers10.add(results.get(k).getResult());
                            question10.setQuestionname(results.get(k).getQuestionname());
                            points10.add(results.get(k).getResultpoint());
                            question10.setQuestioncode(results.get(k).getQuestioncode());
                            contents10.add(results.get(k).getResultcontent());
                        }
                        else if (results.get(k).getQuestioncode().equals("11")){
                            answers11.add(results.get(k).getResult());
                            question11.setQuestionname(results.get(k).getQuestionname());
                            points11.add(results.get(k).getResultpoint());
                            question11.setQuestioncode(results.get(k).getQuestioncode());
                            contents11.add(results.get(k).getResultcontent());
                        }
                        else if (results.get(k).getQuestioncode().equals("12")){
                            answers12.add(results.get(k).getResult());
                            question12.setQuestionname(results.get(k).getQuestionname());
                            question12.setQuestioncode(results.get(k).getQuestioncode());
                            points12.add(results.get(k).getResultpoint());
                            contents12.add(results.get(k).getResultcontent());
                        }
                        else if (results.get(k).getQuestioncode().equals("13")){
                            answers13.add(results.get(k).getResult());
                            question13.setQuestionname(results.get(k).getQuestionname());
                            points13.add(results.get(k).getResultpoint());
                            question13.setQuestioncode(results.get(k).getQuestioncode());
                            contents13.add(results.get(k).getResultcontent());
                        }
                        else if (results.get(k).getQuestioncode().equals("14")){
                            answers14.add(results.get(k).getResult());
                            question14.setQuestionname(results.get(k).getQuestionname());
                            question14.setQuestioncode(results.get(k).getQuestioncode());
                            points14.add(results.get(k).getResultpoint());
                            contents14.add(results.get(k).getResultcontent());
                        }
                    }
                    System.out.println("+++++++++1234");

                    // Option texts become the radio button labels in getView.
                    question01.setListresult(contents01);
                    question02.setListresult(contents02);
                    question03.setListresult(contents03);
                    question04.setListresult(contents04);
                    question05.setListresult( contents05);
                    question06.setListresult(contents06);
                    question07.setListresult(contents07);
                    question08.setListresult(contents08);
                    question09.setListresult(contents09);
                    question10.setListresult( contents10);
                    question11.setListresult(contents11);
                    question12.setListresult(contents12);
                    question13.setListresult(contents13);
                    question14.setListresult(contents14);

                    // Answer values are what the option handler copies into answer1..answer14 and
                    // therefore into resultlist.
                    question01.setResult( answers01);
                    question02.setResult(answers02);
                    question03.setResult( answers03);
                    question04.setResult(answers04);
                    question05.setResult(answers05);
                    question06.setResult(answers06);
                    question07.setResult(answers07);
                    question08.setResult(answers08);
                    question09.setResult(answers09);
                    question10.setResult(answers10);
                    question11.setResult(answers11);
                    question12.setResult(answers12);
                    question13.setResult(answers13);
                    question14.setResult(answers14);

                    // Point strings are parsed in the option handler up to their first ".". For
                    // example, "3.00" becomes 3.
                    question01.setListpoint(points01);
                    question02.setListpoint(points02);
                    question03.setListpoint(points03);
                    question04.setListpoint(points04);
                    question05.setListpoint(points05);
                    question06.setListpoint(points06);
                    question07.setListpoint(points07);
                    question08.setListpoint(points08);
                    question09.setListpoint(points09);
                    question10.setListpoint(points10);
                    question11.setListpoint(points11);
                    question12.setListpoint(points12);
                    question13.setListpoint(points13);
                    question14.setListpoint(points14);


                    // The adding order fixes the adapter positions: position p shows code p + 1,
                    // for p from 0 to 13. A code with no rows still takes its position, with a
                    // null name and empty option lists.
                    questions.add(question01);
                    questions.add(question02);
                    questions.add(question03);
                    questions.add(question04);
                    questions.add(question05);
                    questions.add(question06);
                    questions.add(question07);
                    questions.add(question08);
                    questions.add(question09);
                    questions.add(question10);
                    questions.add(question11);
                    questions.add(question12);
                    questions.add(question13);
                    questions.add(question14);

                    // Binding starts here, and the first row bound opens expanded through isCkeck.
                    list_riskassessment.setAdapter(new RiskSearchAdapter(questions));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                disMissDialog();
            }
        } else if (apiType == ApiType.GET_FXCPTJ) {
            String xmlReturn = XMLUtils.xmlReturn(response, this);
            try {
                // Success is decided only by the text "custrisk" appearing anywhere in the reply.
                if (xmlReturn.contains("custrisk")) {
                    try {
                        // The reply must be a JSON object with a "custrisk" key. Otherwise
                        // JSONException is caught, nothing is saved, and the screen stays open.
                        JSONObject jsonObject = new JSONObject(xmlReturn);
                        Log.e("风险提交", "onReceiveData: " + jsonObject.getString("custrisk"));
                        disMissDialog();
                        showToast("提交成功");
                        // Saves the risk level and overwrites "Lastdatem" with a fixed value.
                        // apply() writes in the background, while the later "sessionid" read comes
                        // from the in-memory preferences.
                        edit = preferences.edit();
                        edit.putString("CustomRiskLevel", jsonObject.getString("custrisk"));
                        edit.putString("Lastdatem", "21000101");
                        edit.apply();
                        // The same level is also set on the application object, so other screens
                        // can read it without going to preferences.
                        App.getContext().setRisklevel(jsonObject.getString("custrisk"));
                        // The result screen receives the level and the session id. finish()
                        // removes this screen, so back does not return to the questionnaire.
                        Intent intent = new Intent(StartTestNewActivity2.this, TestResultActivity2.class);
                        intent.putExtra("CustomRiskLevel", jsonObject.getString("custrisk"));
                        intent.putExtra("sessionId", preferences.getString("sessionid", ""));
                        startActivity(intent);
                        finish();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    disMissDialog();
                    Log.e("风险提交", "onReceiveData: 提交失败，请重新提交");
                    showToast("提交失败，请重新提交");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after both reply branches, so the dialog may be dismissed more than once for one
        // reply.
        disMissDialog();
    }

    /**
     * The adapter builds a fresh row view on every call and ignores convertView. Row state lives
     * in listview, answerTexts and the activity fields, not in the row views.
     */
    class RiskSearchAdapter extends BaseAdapter {
        /**
         * The fourteen questions in code order. Position p holds code p + 1.
         */
        private List<NewRiskSearchResult> list;

        public RiskSearchAdapter(List<NewRiskSearchResult> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // Fourteen for the list built in onReceiveData.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on each call, so RiskSearchAdapter never reuses recycled
            // rows.
            View view = LayoutInflater.from(StartTestNewActivity2.this).inflate(R.layout.item_riskassessment, null, false);
            // Pads listview so that set(position) and the neighbouring lookups stay in range
            View[] views = {view, view, view, view, view, view, view, view, view, view, view, view};
            Collections.addAll(listview, views);
            // A new holder is made on each bind and stored as the tag. The listeners below capture
            // this holder and position, so each acts on the views of the bind that created it.
            final ViewHolder holder = new ViewHolder();
            final NewRiskSearchResult res = list.get(position);
            holder.test = (LinearLayout) view.findViewById(R.id.test);
            holder.jt = (TextView) view.findViewById(R.id.jt);
            holder.tv_risklist_questionno = (TextView) view.findViewById(R.id.tv_risklist_questionno);
            holder.tv_risklist_question = (TextView) view.findViewById(R.id.tv_risklist_question);
            holder.syt_click = (TextView) view.findViewById(R.id.syt_click);
            holder.anwsn = (TextView) view.findViewById(R.id.anwsn);
            holder.bt_riskassessment_submita = (Button) view.findViewById(R.id.bt_riskassessment_submita);
            holder.if_checked_text = (LinearLayout) view.findViewById(R.id.if_checked_text);
            province_adapter = ArrayAdapter.createFromResource(StartTestNewActivity2.this, R.array.province_item, android.R.layout.simple_spinner_item);
            province_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.display_edit = (TextView) view.findViewById(R.id.display_edit);
            holder.rp_risk_radioGroup = (RadioGroup) view.findViewById(R.id.rp_risk_radioGroup);
            holder.if_gx = (TextView) view.findViewById(R.id.if_gx);
            // Every row starts with its options and tap area hidden, unless the check below opens
            // it.
            holder.rp_risk_radioGroup.setVisibility(View.GONE);
            holder.test.setVisibility(View.GONE);
            view.setTag(holder);
            // Replaces the padding copy at this position with the row's own view. The list never
            // shrinks: after positions 0..13 are each bound once it holds 168 entries, and the
            // entries past 13 are padding copies of the views that were added with them.
            listview.set(position, view);
            // The first bind since the activity started opens its row, normally position 0. A
            // later rebind of that same row stays collapsed, because the flag is already false.
            if (isCkeck) {
                holder.rp_risk_radioGroup.setVisibility(View.VISIBLE);
                holder.test.setVisibility(View.VISIBLE);
                isCkeck = false;
            } else {
                holder.test.setVisibility(View.GONE);
                holder.rp_risk_radioGroup.setVisibility(View.GONE);
            }
            System.out.println("===================="+listview.size());
            //依次显示问题
            questionNumber = position + 1;
            holder.tv_risklist_question.setText("(" + questionNumber + "/14)" + res.getQuestionname());
            // answerTexts starts with 14 empty strings copied from s, so every row shows an empty answer
            // until one is picked.
            if (answerTexts.get(position) != null) {
                holder.anwsn.setText(answerTexts.get(position));
            }
            //点开后问题的答案
            for (int k = 0; k < res.getListresult().size(); k++) {
                radio = new RadioButton(StartTestNewActivity2.this);
                radio.setWidth(width);
                if (resultlist != null) {
                    if (resultlist.contains(res.getListresult().get(k))) {
                        radio.setChecked(true);
                    } else {
                        radio.setChecked(false);
                    }
                } else {
                    radio.setChecked(false);
                }
                radio.setTextSize(15);
                radio.setText(res.getListresult().get(k));
                radio.setTextColor(Color.BLACK);
                holder.rp_risk_radioGroup.addView(radio);
            }

            // Hides this row's options, tap area and back link and opens row position + 1 taken
            // from listview. It also hides this row's "city" layout and sets the progress bar to a
            // fixed six of fourteen steps, whatever the position.
            holder.display_edit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.rp_risk_radioGroup.setVisibility(View.GONE);
                    holder.test.setVisibility(View.GONE);
                    holder.syt_click.setVisibility(View.GONE);
                    RadioGroup rg = (RadioGroup) listview.get(position + 1).findViewById(R.id.rp_risk_radioGroup);
                    LinearLayout test = (LinearLayout) listview.get(position + 1).findViewById(R.id.test);
                    TextView syt_click = (TextView) listview.get(position + 1).findViewById(R.id.syt_click);
                    RelativeLayout city = (RelativeLayout) listview.get(position).findViewById(R.id.city);
                    city.setVisibility(View.GONE);
                    rg.setVisibility(View.VISIBLE);
                    test.setVisibility(View.VISIBLE);
                    syt_click.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                    LinearParams.width = width / 14 * 6;
                    jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                }
            });
            // Every assignment to onOff in this class writes false, so a tap here takes the first
            // branch and shows this row's options.
            holder.test.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!onOff) {
                        holder.rp_risk_radioGroup.setVisibility(View.VISIBLE);
                        holder.test.setVisibility(View.VISIBLE);
                        onOff = false;
                    } else {
                        holder.rp_risk_radioGroup.setVisibility(View.GONE);
                        holder.test.setVisibility(View.GONE);
                        onOff = false;
                    }
                }
            });
            // Attaches a click listener to the newly checked button, and the answer is recorded in
            // that listener. The buttons have no ids here; RadioGroup gives each child a generated
            // id when it is added, which lets the activity-wide findViewById find the checked
            // button.
            holder.rp_risk_radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    final int radioButtonId = group.getCheckedRadioButtonId();
                    final RadioButton radiobt = (RadioButton) findViewById(radioButtonId);
                    radiobt.setWidth(width);
                    radiobt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finds the tapped option by comparing its label with each option
                            // text, and keeps the point and answer value of the last match. With
                            // no match, resultpoint and result keep their previous values. A point
                            // string without "." makes indexOf return −1, and the substring call
                            // then throws.
                            for (int j = 0; j < res.getListresult().size(); j++) {
                                if (radiobt.getText().equals(res.getListresult().get(j))) {
                                    resultpoint = Integer.parseInt(res.getListpoint().get(j).substring(0, res.getListpoint().get(j).indexOf(".")));
                                    result = res.getResult().get(j);
                                }
                            }
                            System.out.println(result);
                            // The row's label shows the option's answer value (result), not its
                            // option text.
                            holder.anwsn.setText(result);
                            // Each question code stores its answer text, its point and the answerTexts
                            // slot at index code − 1. It also widens the progress bar to (code +
                            // 1)/14. Code "14" updates only the answer and the point.
                            if (res.getQuestioncode().equals("01")) {
                                answer1 = result;
                                point1 = resultpoint;
                                answerTexts.set(0,answer1);
                                LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                                LinearParams.width = width / 14 * 2;
                                jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                            } else if (res.getQuestioncode().equals("02")) {
                                Log.d("TAG","点击了第2题");
                                answer2 = result;
                                point2 = resultpoint;
                                answerTexts.set(1,answer2);
                                LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                                LinearParams.width = width / 14 * 3;
                                jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                            } else if (res.getQuestioncode().equals("03")) {
                                Log.d("TAG","点击了第3题");
                                answer3 = result;
                                point3 = resultpoint;
                                answerTexts.set(2,answer3);
                                LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                                LinearParams.width = width / 14 * 4;
                                jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));

                            } else if(res.getQuestioncode().equals("04")){
                                Log.d("TAG","点击了第4题");
                                answer4=result;
                                point4=resultpoint;
                                answerTexts.set(3,answer4);
                                LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                                LinearParams.width = width / 14 * 5;
                                jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                            }else if(res.getQuestioncode().equals("05")){
                                Log.d("TAG","点击了第5题");
                                answer5 = result;
                                point5 = resultpoint;
                                answerTexts.set(4,answer5);
                                LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                                LinearParams.width = width / 14 * 6;
                                jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                            }
                            else if(res.getQuestioncode().equals("06")){
                                answer6 = result;
                                point6 = resultpoint;
                                answerTexts.set(5,answer6);
                                LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                                LinearParams.width = width / 14 * 7;
                                jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                            }
                            else if(res.getQuestioncode().equals("07")){
                                answer7 = result;
                                point7 = resultpoint;
                                answerTexts.set(6,answer7);
                                LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                                LinearParams.width = width / 14 * 8;
                                jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                            }else if(res.getQuestioncode().equals("08")){
                                answer8 = result;
                                point8 = resultpoint;
                                answerTexts.set(7,answer8);
                                LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                                LinearParams.width = width / 14 * 9;
                                jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                            }
                            else if(res.getQuestioncode().equals("09")){
                                answer9 = result;
                                point9 = resultpoint;
                                answerTexts.set(8,answer9);
                                LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                                LinearParams.width = width / 14 * 10;
                                jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                            }
                            else if(res.getQuestioncode().equals("10")){
                                answer10 = result;
                                point10 = resultpoint;
                                answerTexts.set(9,answer10);
                                LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                                LinearParams.width = width / 14 * 11;
                                jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                            }
                            else if(res.getQuestioncode().equals("11")){
                                answer11 = result;
                                point11 = resultpoint;
                                answerTexts.set(10,answer11);
                                LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                                LinearParams.width = width / 14 * 12;
                                jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                            }
                            else if(res.getQuestioncode().equals("12")){
                                answer12 = result;
                                point12=resultpoint;
                                answerTexts.set(11,answer12);
                                LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                                LinearParams.width = width / 14 * 13;
                                jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                            }
                            else if(res.getQuestioncode().equals("13")){
                                answer13 = result;
                                point13=resultpoint;
                                answerTexts.set(12,answer13);
                                LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                                LinearParams.width = width / 14 * 14;
                                jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                            }
                            else if(res.getQuestioncode().equals("14")){
                                answer14 = result;
                                point14=resultpoint;
                                answerTexts.set(13,answer14);
                            }

                            // The answers are joined in question order, then age_type is added as
                            // a fifteenth field. Java turns a null answer into the text "null", so
                            // any question still unanswered leaves "null" in the string. The
                            // submit checks look for exactly that text.
                            resultlist = answer1 + "|" + answer2 + "|" + answer3+"|"+answer4+"|"+answer5+"|"+answer6+"|"+answer7+"|"+answer8+"|"+answer9
                                    +"|"+answer10+"|"+answer11+"|"+answer12+"|"+answer13+"|"+answer14+"|"+age_type;
                            // Unanswered points show as 0 and the last field is always "2". If
                            // only question 1 is answered with point 3, this gives
                            // "3|0|0|0|0|0|0|0|0|0|0|0|0|0|2".
                            pointList = point1 + "|" + point2+"|"+point3+"|"+point4+"|"+point5+"|"+point6+"|"+point7+"|"+point8+"|"+point9
                                    +"|"+point10+"|"+point11+"|"+point12+"|"+point13+"|"+point14
                                    +"|2";
                            System.out.println("resultlist"+resultlist);
                            System.out.println("pointList"+pointList);
                            // Scrolls the answered row to the top before the forced layout below,
                            // so that the rows after it get bound.
                            list_riskassessment.setSelectionFromTop(position, 0);
                            // The last question (position 13) stays open after an answer. Every
                            // other row collapses.
                            if(position==13){

                            }else{
                                holder.rp_risk_radioGroup.setVisibility(View.GONE);
                                holder.test.setVisibility(View.GONE);
                                holder.syt_click.setVisibility(View.GONE);
                            }
                            onOff = false;
                            // The list is laid out here with this row at its top, so the
                            // next row gets bound and its slot holds its own view instead of a
                            // padding copy of an earlier row. That view is fetched to open the next
                            // question. At position 13 this reads index 14, which only works
                            // because of the padding added in getView.
                            list_riskassessment.measure(View.MeasureSpec.makeMeasureSpec(list_riskassessment.getWidth(), View.MeasureSpec.EXACTLY),
                                    View.MeasureSpec.makeMeasureSpec(list_riskassessment.getHeight(), View.MeasureSpec.EXACTLY));
                            list_riskassessment.layout(list_riskassessment.getLeft(), list_riskassessment.getTop(), list_riskassessment.getRight(), list_riskassessment.getBottom());
                            RadioGroup rg = (RadioGroup) listview.get(position + 1).findViewById(R.id.rp_risk_radioGroup);
                            LinearLayout test = (LinearLayout) listview.get(position + 1).findViewById(R.id.test);
                            TextView syt_click = (TextView) listview.get(position + 1).findViewById(R.id.syt_click);
                            Button bt_riskassessment_submita = (Button) listview.get(position + 1).findViewById(R.id.bt_riskassessment_submita);
                            LinearLayout if_checked_text = (LinearLayout) listview.get(position + 1).findViewById(R.id.if_checked_text);
                            // After question 4 (position 3), the next row opens with its options
                            // hidden and only its tap area and back link shown. A tap on the tap
                            // area then shows the options.
                            if (position == 3) {
                                rg.setVisibility(View.GONE);
                                test.setVisibility(View.VISIBLE);
                                syt_click.setVisibility(View.VISIBLE);
                            }
                            // Answering question 13 opens the last row together with its submit
                            // button and agreement area. Both radio groups are also made
                            // non-clickable.
                            if (position == 12) {
                                rg.setVisibility(View.VISIBLE);
                                test.setVisibility(View.VISIBLE);
                                syt_click.setVisibility(View.VISIBLE);
                                bt_riskassessment_submita.setVisibility(View.VISIBLE);
                                if_checked_text.setVisibility(View.VISIBLE);
                                rg.setClickable(false);
                                holder.rp_risk_radioGroup.setClickable(false);
                            }
                            else if(position==13){
                                rg.setVisibility(View.GONE);
                                test.setVisibility(View.GONE);
                                syt_click.setVisibility(View.GONE);
                                bt_riskassessment_submita.setVisibility(View.GONE);
                            }
                            else {
                                rg.setVisibility(View.VISIBLE);
                                test.setVisibility(View.VISIBLE);
                                syt_click.setVisibility(View.VISIBLE);
                            }
                            System.out.println("positionpositionpositionposition" + position);
                            System.out.println(resultlist);
                            System.out.println(pointList);

                            // Two layout animations are set on the next group one after the other.
                            // The second call replaces the first, so the group keeps the
                            // fade-and-slide from getListAnim.
                            Animation listAnim = AnimationUtils.loadAnimation(StartTestNewActivity2.this, R.anim.list_anim);
                            LayoutAnimationController lp = new LayoutAnimationController(listAnim);
                            lp.setDelay(0.3f);
                            lp.setOrder(LayoutAnimationController.ORDER_NORMAL);
                            rg.setLayoutAnimation(lp);
                            rg.setLayoutAnimation(getListAnim());

                        }
                    });

                }
            });
            // Steps back one question: it closes this row, reopens row position − 1 and sets the
            // progress bar to position steps. The position must be at least 1, because the
            // previous row is read at index position − 1.
            holder.syt_click.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onOff = false;
                    Log.i("TAG", position + "第几个");
                    holder.rp_risk_radioGroup.setVisibility(View.GONE);
                    holder.test.setVisibility(View.GONE);
                    holder.syt_click.setVisibility(View.GONE);
                    holder.bt_riskassessment_submita.setVisibility(View.GONE);
                    holder.if_checked_text.setVisibility(View.GONE);
                    RadioGroup rg = (RadioGroup) listview.get(position - 1).findViewById(R.id.rp_risk_radioGroup);
                    LinearLayout test = (LinearLayout) listview.get(position - 1).findViewById(R.id.test);
                    TextView syt_click = (TextView) listview.get(position - 1).findViewById(R.id.syt_click);
                    RelativeLayout city = (RelativeLayout) listview.get(position - 1).findViewById(R.id.city);
                    RelativeLayout city1 = (RelativeLayout) listview.get(position).findViewById(R.id.city);
                    Button bt_riskassessment_submita = (Button) listview.get(position - 1).findViewById(R.id.bt_riskassessment_submita);
                    LinearLayout if_checked_text = (LinearLayout) listview.get(position - 1).findViewById(R.id.if_checked_text);
                    rg.setVisibility(View.VISIBLE);
                    test.setVisibility(View.VISIBLE);
                    city.setVisibility(View.GONE);
                    bt_riskassessment_submita.setVisibility(View.GONE);
                    if_checked_text.setVisibility(View.GONE);
                    // When the previous row is the first question, its back link stays hidden,
                    // because there is no earlier question to go back to.
                    if (position==1) {
                        syt_click.setVisibility(View.GONE);
                        city.setVisibility(View.GONE);
                        bt_riskassessment_submita.setVisibility(View.GONE);
                        if_checked_text.setVisibility(View.GONE);
                    }else {
                        syt_click.setVisibility(View.VISIBLE);
                        city.setVisibility(View.GONE);
                        bt_riskassessment_submita.setVisibility(View.GONE);
                        if_checked_text.setVisibility(View.GONE);
                    }

                    // The bar width is position steps. For example, going back from position 5
                    // with width 1080 gives 5 × 77 = 385 pixels.
                    if(position==1){
                        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                        LinearParams.width = width / 14 * 1;
                        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                        city.setVisibility(View.GONE);
                    }
                    else if(position==2){
                        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                        LinearParams.width = width / 14 * 2;
                        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                        city.setVisibility(View.GONE);
                    }
                    else if(position==3){
                        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                        LinearParams.width = width /14 * 3;
                        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                        city.setVisibility(View.GONE);
                    }
                    else if(position==4){
                        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                        LinearParams.width = width / 14 * 4;
                        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                        // At position 4 the "city" layout of this row (city1) is hidden, instead
                        // of the previous row's as in the other branches.
                        city1.setVisibility(View.GONE);
                    }
                    else if(position==5){
                        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                        LinearParams.width = width / 14 * 5;
                        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                    }
                    else if(position==6){
                        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                        LinearParams.width = width / 14 * 6;
                        city.setVisibility(View.GONE);
                        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                    }
                    else if(position==7){
                        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                        LinearParams.width = width / 14 * 7;
                        city.setVisibility(View.GONE);
                        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                    }
                    else if(position==8){
                        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                        LinearParams.width = width / 14 * 8;
                        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                        city.setVisibility(View.GONE);
                    }
                    else if(position==9){
                        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                        LinearParams.width = width / 14 * 9;
                        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                    }
                    else if(position==10){
                        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                        LinearParams.width = width / 14 * 10;
                        city.setVisibility(View.GONE);
                        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                    }
                    else if(position==11){
                        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                        LinearParams.width = width / 14 * 11;
                        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                        city.setVisibility(View.GONE);
                    }
                    else if(position==12){
                        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                        LinearParams.width = width / 14 * 12;
                        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                        city.setVisibility(View.GONE);
                    }
                    else if(position==13){
                        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                        LinearParams.width = width / 14 * 13;
                        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                        city.setVisibility(View.GONE);
                    }
                    else if(position==14){
                        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) jindutiao.getLayoutParams();
                        LinearParams.width = width / 14 * 14;
                        jindutiao.setBackgroundColor(Color.parseColor("#ffcc99"));
                        city.setVisibility(View.GONE);
                    }
                }
            });


            // Switches the agreement state in check. Going to "1" shows the checked drawable,
            // turns the submit button blue and gives it the real submit handler. Going to "0"
            // restores the drawables and replaces that handler with one that does nothing.
            holder.if_checked_text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (check.equals("0")) {
                        Log.i("TAG", "选中");
                        holder.if_gx.setBackgroundResource(R.drawable.yqqhong);
                        check = "1";
                        holder.bt_riskassessment_submita.setBackgroundResource(R.drawable.txt_bg_blue);
                        holder.bt_riskassessment_submita.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This is the same completeness test and request as the submit
                                // case in onViewClick. The answer parameter is resultlist.
                                if (resultlist == null || resultlist.contains("null")) {
                                    showToast("请回答全部问题！！");
                                } else {
                                    System.out.println("pointListpointListpointList" + pointList);
                                    RequestParams params3 = new RequestParams(StartTestNewActivity2.this);
                                    params3.put("sessionId", preferences.getString("sessionid", ""));
                                    params3.put("papercode", "001");
                                    params3.put("pointList", URLEncoder.encode(pointList));
                                    params3.put("iscontinue", "1");
                                    params3.put("answer", URLEncoder.encode(resultlist));
                                    params3.put("invtp", "1");
                                    execApi(ApiType.GET_FXCPTJ, params3);
                                    showProgressDialog("正在提交");
                                }
                            }
                        });
                    } else if (check.equals("1")) {
                        Log.i("TAG", "没选中");
                        holder.if_gx.setBackgroundResource(R.drawable.yqqbai);
                        check = "0";
                        holder.bt_riskassessment_submita.setBackgroundResource(R.drawable.button_tc);
                        holder.bt_riskassessment_submita.setOnClickListener(new OnClickListener() {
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
         * Holds one row's views. A new one is made for each bind and is captured by that bind's
         * listeners.
         */
        class ViewHolder {
            LinearLayout test;
            TextView tv_risklist_questionno;
            TextView tv_risklist_question;
            TextView jt;
            TextView syt_click;
            RadioButton radio;
            RadioGroup rp_risk_radioGroup;
            TextView anwsn;
            Button bt_riskassessment_submita;
            LinearLayout if_checked_text;
            TextView display_edit;
            TextView if_gx;
        }
    }

    /**
     * Builds the layout animation for a newly opened option group. Each child fades from
     * transparent to opaque over 300 ms while it slides down from one of its own heights above its
     * place over 500 ms. Children start one after another, each delayed by 0.2 of the animation's
     * duration.
     */
    private LayoutAnimationController getListAnim() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1f);
        animation.setDuration(300);
        set.addAnimation(animation);
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        set.addAnimation(animation);

        return new LayoutAnimationController(set, 0.2f);
    }

    /**
     * Sets the list height to the sum of every row's measured height plus the dividers between
     * them. With fourteen rows of 200 pixels and 2-pixel dividers, that is 2800 + 13 × 2 = 2826. A
     * list whose adapter is not a RiskSearchAdapter makes the cast throw.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        RiskSearchAdapter listAdapter = (RiskSearchAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each getView call here also has the adapter's side effects: it adds twelve more
            // entries to listview, overwrites slot i and may use up the isCkeck first-open flag.
            View listItem = listAdapter.getView(i, null, listView);
            // Measuring with 0, 0 is UNSPECIFIED in both directions, so each row reports its
            // natural height and ignores the list's width.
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


}
