/*
 * Builds a diagnosis report screen for one fund, whose code arrives as the "fundcode" intent
 * extra. initViews starts several independent HTTP requests through OkHttp3Util.doGet2, and each
 * section of the page is filled or hidden as its own response lands. Most response bodies are
 * unwrapped with XMLUtils.xmlReturn, parsed as JSON and applied to views only after switching back
 * with runOnUiThread. The main diagnosis response fills list1 and beans; these drive the score
 * view, the coloured advice texts and the four detail screens. The question list reloads in
 * onResume and after each submitted question, and sharing draws the whole scroll view into a JPEG
 * that the share dialog's platform buttons send.
 */
package com.telratro.myfund.myfund.issue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.ExpertAdapter;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Informations;
import com.telratro.myfund.beans.diagnos.DiagnosisBean;
import com.telratro.myfund.beans.diagnos.Question;
import com.telratro.myfund.beans.diagnos.Reminder;
import com.telratro.myfund.beans.diagnos.SimilarFund;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.issue.details.DetailsActivity;
import com.telratro.myfund.myfund.simu.GlideCacheUtil;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.Information;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.PermissionsUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.onekeyshare.OnekeyShare;
import com.telratro.myfund.view.TriangleView;
import com.telratro.myfund.view.views.CreditScoreView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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
 * Screen lifecycle hooks come from BaseActivity: setContentView binds the layout, initViews looks
 * up views and starts the requests, and onViewClick switches on the clicked view's id.
 */
public class DiagnosisResultActivity extends BaseActivity {
    /**
     * Score labels filled by initData3: touyanscore and jlscore show only "(score)", while syscore
     * and kfxscore show a text prefix before the score.
     */
    private TextView touyanscore, syscore, jlscore, kfxscore, IntegratedAssess, IntegratedScore, IntegratedScoreAdvice;
    private TextView fundName, fundCode;
    private CreditScoreView creditScoreView;
    /**
     * Container for the fund event list; it is hidden when the event request fails, the body is
     * empty or the server list has no entries.
     */
    private LinearLayout zdsjtx;
    private ListView zdshtx;
    private TextView sybx_tv1, sybx_tv2, kfxx_tv1, kfxx_tv2, glnl_tv1, glnl_tv2, tynl_tv1, tynl_tv2;
    private ImageView imahe;
    private ImageView im_gozj;
    /**
     * Similar-fund list; its enclosing section zcxxjj is shown only when the server returns at
     * least one entry.
     */
    private ListView xsjj;
    private LinearLayout zcxxjj;
    /**
     * Text box for a new question; dj_btn reads it, and it is cleared after any parsable answer
     * from the submit request.
     */
    private EditText tzyh_et;
    private LinearLayout ckgd_lin;
    private LinearLayout ckgd_lin2;
    /**
     * scroller is the page content that is captured for sharing; linears belongs to the share
     * dialog's inflated layout.
     */
    private ScrollView scroller, linears;
    private ListView question_lv;
    /**
     * Permission set checked in showShare before the screenshot is written to external storage.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private TextView gth1, gth2, gth3;
    private List<Informations> information;
    private ListView expert_lv;
    /**
     * Help dialog view, overwritten by every help dialog that is opened, so it only ever refers to
     * the latest one.
     */
    private View inflate1;
    private LinearLayout weChat, pyq, qq, qqkj;
    private ImageView imageView;
    /**
     * The three metric rows; each click opens showDd with that metric's explanation.
     */
    private RelativeLayout rl1, rl2, rl3;
    /**
     * ButterKnife fills these fields only after ButterKnife.bind runs in setContentView. For each
     * metric (bdl, xpl, zdhc), suffixes 1 to 4 are text labels, 11 to 44 are TriangleView markers
     * and 111 to 444 are bars, one per level; process moves the highlight between them.
     */
    @BindView(R.id.tv_xpl)
    TextView tvXpl;
    @BindView(R.id.tv_bdl)
    TextView tv_bdl;
    @BindView(R.id.tv_zdhc)
    TextView tv_zdhc;
    @BindView(R.id.xpbl)
    LinearLayout xpbl;
    @BindView(R.id.zdhc)
    LinearLayout zdhc;
    @BindView(R.id.bdl)
    LinearLayout bdl;
    @BindView(R.id.tv_bdl1)
    TextView tv_bdl1;
    @BindView(R.id.tv_bdl2)
    TextView tv_bdl2;
    @BindView(R.id.tv_bdl3)
    TextView tv_bdl3;
    @BindView(R.id.tv_bdl4)
    TextView tv_bdl4;

    @BindView(R.id.tv_xpl1)
    TextView tv_xpl1;
    @BindView(R.id.tv_xpl2)
    TextView tv_xpl2;
    @BindView(R.id.tv_xpl3)
    TextView tv_xpl3;
    @BindView(R.id.tv_xpl4)
    TextView tv_xpl4;


    @BindView(R.id.tv_zdhc1)
    TextView tv_zdhc1;
    @BindView(R.id.tv_zdhc2)
    TextView tv_zdhc2;
    @BindView(R.id.tv_zdhc3)
    TextView tv_zdhc3;

    @BindView(R.id.tv_zdhc4)
    TextView tv_zdhc4;

    @BindView(R.id.tv_bdl11)
    TriangleView tv_bdl11;
    @BindView(R.id.tv_bdl22)
    TriangleView tv_bdl22;
    @BindView(R.id.tv_bdl33)
    TriangleView tv_bdl33;
    @BindView(R.id.tv_bdl44)
    TriangleView tv_bdl44;


    @BindView(R.id.tv_xpl11)
    TriangleView tv_xpl11;
    @BindView(R.id.tv_xpl22)
    TriangleView tv_xpl22;
    @BindView(R.id.tv_xpl33)
    TriangleView tv_xpl33;
    @BindView(R.id.tv_xpl44)
    TriangleView tv_xpl44;

    @BindView(R.id.tv_zdhc11)
    TriangleView tv_zdhc11;
    @BindView(R.id.tv_zdhc22)
    TriangleView tv_zdhc22;
    @BindView(R.id.tv_zdhc33)
    TriangleView tv_zdhc33;
    @BindView(R.id.tv_zdhc44)
    TriangleView tv_zdhc44;


    @BindView(R.id.tv_bdl111)
    TextView tv_bdl111;
    @BindView(R.id.tv_bdl222)
    TextView tv_bdl222;
    @BindView(R.id.tv_bdl333)
    TextView tv_bdl333;
    @BindView(R.id.tv_bdl444)
    TextView tv_bdl444;


    @BindView(R.id.tv_xpl111)
    TextView tv_xpl111;
    @BindView(R.id.tv_xpl222)
    TextView tv_xpl222;
    @BindView(R.id.tv_xpl333)
    TextView tv_xpl333;
    @BindView(R.id.tv_xpl444)
    TextView tv_xpl444;

    @BindView(R.id.tv_zdhc111)
    TextView tv_zdhc111;
    @BindView(R.id.tv_zdhc222)
    TextView tv_zdhc222;
    @BindView(R.id.tv_zdhc333)
    TextView tv_zdhc333;
    @BindView(R.id.tv_zdhc444)
    TextView tv_zdhc444;
    /**
     * Collects every parsed DiagnosisBean; a non-empty list means the diagnosis has loaded and
     * gates the four detail screens, which receive it as a parcelable list.
     */
    private ArrayList<DiagnosisBean> beans = new ArrayList<DiagnosisBean>();

    /**
     * Created on the first question-list response and reused afterwards; it wraps the questions
     * list below by reference.
     */
    private MyAdapter_question question;
    /**
     * Holds the four scores handed to creditScoreView, in the order company, performance, manager,
     * risk.
     */
    private List<Float> list = new ArrayList<>();
    /**
     * Shared with the question adapter, so clearing and refilling this list plus
     * notifyDataSetChanged updates the rows without building a new adapter.
     */
    private List<Question> questions = new ArrayList<>();

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // The layout must be set before ButterKnife.bind, because bind looks the annotated views
        // up in the layout that is already inflated.
        setContentView(R.layout.activity_diagnosis_result);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

        setTitle("基金诊断");
        scroller = (ScrollView) findViewById(R.id.scroller);
        fundName = (TextView) findViewById(R.id.fundName);
        fundCode = (TextView) findViewById(R.id.fundCode);
        im_gozj = (ImageView) findViewById(R.id.im_gozj);
        creditScoreView = (CreditScoreView) findViewById(R.id.creditScoreView);
        syscore = (TextView) findViewById(R.id.syscore);
        gth1 = (TextView) findViewById(R.id.gth1);
        gth2 = (TextView) findViewById(R.id.gth2);
        gth3 = (TextView) findViewById(R.id.gth3);
        touyanscore = (TextView) findViewById(R.id.touyanscore);
        kfxscore = (TextView) findViewById(R.id.kfxscore);
        jlscore = (TextView) findViewById(R.id.jlscore);
        IntegratedAssess = (TextView) findViewById(R.id.IntegratedAssess);
        IntegratedScore = (TextView) findViewById(R.id.IntegratedScore);
        IntegratedScoreAdvice = (TextView) findViewById(R.id.IntegratedScoreAdvice);

        zdsjtx = (LinearLayout) findViewById(R.id.zdsjtx);
        zdshtx = (ListView) findViewById(R.id.zdshtx);
        sybx_tv1 = (TextView) findViewById(R.id.sybx_tv1);
        sybx_tv2 = (TextView) findViewById(R.id.sybx_tv2);
        kfxx_tv1 = (TextView) findViewById(R.id.kfxx_tv1);
        kfxx_tv2 = (TextView) findViewById(R.id.kfxx_tv2);
        glnl_tv1 = (TextView) findViewById(R.id.glnl_tv1);
        glnl_tv2 = (TextView) findViewById(R.id.glnl_tv2);
        tynl_tv1 = (TextView) findViewById(R.id.tynl_tv1);
        tynl_tv2 = (TextView) findViewById(R.id.tynl_tv2);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        rl3 = (RelativeLayout) findViewById(R.id.rl3);
        imahe = (ImageView) findViewById(R.id.imahe);

        zcxxjj = (LinearLayout) findViewById(R.id.zcxxjj);
        xsjj = (ListView) findViewById(R.id.xsjj);
        // Keeps the list from taking focus while it sits inside the page's scroll view; the
        // question list gets the same treatment below.
        xsjj.setFocusable(false);
        tzyh_et = (EditText) findViewById(R.id.tzyh_et);
        ckgd_lin = (LinearLayout) findViewById(R.id.ckgd_lin);
        ckgd_lin2 = (LinearLayout) findViewById(R.id.ckgd_lin2);
        question_lv = (ListView) findViewById(R.id.question_lv);
        expert_lv = (ListView) findViewById(R.id.expert_lv);
        question_lv.setFocusable(false);

        // The three metric rows, the header actions, the detail rows, the submit button, the
        // "more" link and the banner image all have their clicks handled by id in onViewClick.
        findViewAddListener(R.id.rl1);
        findViewAddListener(R.id.rl2);
        findViewAddListener(R.id.rl3);
        findViewAddListener(R.id.finish);
        findViewAddListener(R.id.xiangqing);
        findViewAddListener(R.id.fenxiang);
        findViewAddListener(R.id.wenhao);
        findViewAddListener(R.id.sybx_lin);
        findViewAddListener(R.id.kfxx_lin);
        findViewAddListener(R.id.glnl_lin);
        findViewAddListener(R.id.tynl_lin);
        findViewAddListener(R.id.dj_btn);
        findViewAddListener(R.id.ckgd);
        findViewAddListener(R.id.im_gozj);
        findViewAddListener(R.id.gth1);
        findViewAddListener(R.id.gth2);
        findViewAddListener(R.id.gth3);

        // In this class the progress dialog is closed only by initData3's handlers or by
        // GetAppIssueIndex's failure path, so the main diagnosis request decides when it
        // disappears.
        showProgressDialog();
        // The requests below are fired one after another without waiting, and responses can land
        // in any order; each one fills only its own section, so none depends on another.
        initData3();
        //获取基金大事提醒
        initgetFundAnalysisEvent();
        //初始化相似基金
        initXsFund();
        //实现数据的请求
        GetAppIssueIndex();
        // The expert list comes from Information.getInformation, with no network request.
        information = Information.getInformation();
        ExpertAdapter adapter = new ExpertAdapter(this, information);
        expert_lv.setAdapter(adapter);
        Unity.getListviewHeight(DiagnosisResultActivity.this, expert_lv);
        // Loads the banner from the URL held by the App context, with ql_zd as the fallback image
        // when loading fails.
        Glide.with(this)
                .load(App.getContext().getZnzdt())
                .error(R.drawable.ql_zd)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(im_gozj);

        //统计点击页面
        tongji();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first display, so questions added on another screen
        // appear when the user comes back.
        initQuestionList();
    }

    private void initQuestionList() {
        // Clearing first and notifying the adapter removes old rows at once while the new request
        // is still in flight.
        questions.clear();
        if (question != null) {
            question.notifyDataSetChanged();
        }
        Map<String, String> params = new HashMap<String, String>();
        // Requests the first page of up to ten questions; the adapter shows at most three of them.
        params.put("fundcode", getIntent().getStringExtra("fundcode"));
        params.put("page", "0");
        params.put("pageCount", "10");
        params.put("userName", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url_8484.getFundAnalysisQuestionList, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A failed request hides the whole question section.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ckgd_lin.setVisibility(View.GONE);
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initQuesstionList", "onFailure");

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, and only the finished string is passed
                // to the UI thread.
                final String json = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null && !json.equals("")) {
                            try {
                                Log.e("返回的数据：：：", "run: " + json);
                                // The answer is unwrapped twice: XMLUtils.xmlReturn gives a JSON
                                // array, its first object carries a ReturnResult string, and that
                                // string is parsed again to reach the "List" array.
                                String jsonString = XMLUtils.xmlReturn(json, DiagnosisResultActivity.this);
                                JSONArray array = new JSONArray(jsonString);
                                JSONObject jsonObject = array.getJSONObject(0);
                                Log.e("fanhui zvdsfd;lg", "run: " + jsonObject);
                                String returnResult = jsonObject.getString("ReturnResult");
                                JSONObject jsonObject1 = new JSONObject(returnResult);
                                JSONArray list = jsonObject1.getJSONArray("List");
                                // The section is shown only when the server list is non-empty,
                                // even if every entry is filtered out below.
                                if (list.length() > 0) {
                                    ckgd_lin.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < list.length(); i++) {
                                        Question question = new Question();
                                        JSONObject questionObj = list.getJSONObject(i);
                                        question.setFundCode(questionObj.getString("fundCode"));
                                        question.setFundName(questionObj.getString("fundName"));
                                        question.setQuestion(questionObj.getString("Question"));
                                        question.setAnswer(questionObj.getString("Answer"));
                                        question.setTime(questionObj.getString("AddDate"));
                                        question.setIsAnswered(questionObj.getString("IsAnswered"));
                                        question.setUserName(questionObj.getString("UserName"));
                                        // Entries whose question text is null, empty or the
                                        // literal string "null" are dropped.
                                        if (question.getQuestion() != null && !question.getQuestion().equals("") && !question.getQuestion().equals("null")) {
                                            questions.add(question);
                                        }

                                    }
                                    // The "more" link follows the raw server count before
                                    // filtering. For example, 5 entries with 2 blank questions
                                    // keep 3 rows but still show the link.
                                    if (list.length() > 3) {
                                        ckgd_lin2.setVisibility(View.VISIBLE);
                                    } else {
                                        ckgd_lin2.setVisibility(View.GONE);
                                    }
                                } else {
                                    ckgd_lin.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {

                                // A parse error is reported, and the adapter step below still runs
                                // with whatever entries were added before the error.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initQuesstionList", "onResponse");

                            }
                            // First response: build the adapter over the shared list. Later
                            // responses only notify it.
                            if (question == null) {
                                question = new MyAdapter_question(questions);
                                question_lv.setAdapter(question);
                            } else {
                                question.notifyDataSetChanged();
                            }

                            // Runs after every data change so the list height matches the new row
                            // count inside the scroll view.
                            Unity.getListviewHeight(DiagnosisResultActivity.this, question_lv);


                        }
                    }
                });

            }
        });
    }

    private void initXsFund() {
        // Shared with the item click listener; index 0 is a header row, so server entries start at
        // index 1.
        final List results = new ArrayList();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fundCode", getIntent().getStringExtra("fundcode"));
        OkHttp3Util.doGet2(Url_8484.getSimilarFundList, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zcxxjj.setVisibility(View.GONE);

                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initXsFund", "onFailure");

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                Log.e("返回数据是：", "onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The outer try covers parsing of the envelope; if it fails, the section
                        // keeps whatever visibility it had.
                        try {
                            String jsonString = XMLUtils.xmlReturn(json, DiagnosisResultActivity.this);
                            JSONArray array = new JSONArray(jsonString);
                            JSONObject jsonObject = array.getJSONObject(0);
                            String returnResult = jsonObject.getString("ReturnResult");
                            JSONObject jsonObject1 = new JSONObject(returnResult);

                            JSONArray stockList = jsonObject1.getJSONArray("stockList");
                            // The inner try catches any exception raised while building the rows,
                            // including a missing field, and hides the section.
                            try {
                                if (stockList.length() > 0) {
                                    zcxxjj.setVisibility(View.VISIBLE);
                                    // A header row whose fields hold the column titles instead of
                                    // data; the adapter styles it apart from the data rows.
                                    SimilarFund similarFund1 = new SimilarFund();
                                    similarFund1.setSimFundName("基金简称");
                                    similarFund1.setSimilarCount("相同证券只数");
                                    similarFund1.setSimilarity("相似性");
                                    results.add(similarFund1);
                                    for (int i = 0; i < stockList.length(); i++) {
                                        JSONObject jsonObject2 = stockList.getJSONObject(i);
                                        SimilarFund similarFund = new SimilarFund();
                                        similarFund.setSimilarCount(jsonObject2.getString("SimilarCount"));
                                        similarFund.setSimFundName(jsonObject2.getString("SimFundName"));
                                        // The server value gets a percent sign appended; for
                                        // example "85.3" is shown as "85.3%".
                                        similarFund.setSimilarity(jsonObject2.getString("Similarity") + "%");
                                        similarFund.setSimFundCode(jsonObject2.getString("SimFundCode"));
                                        similarFund.setSimilarName(jsonObject2.getString("SimilarName"));
                                        results.add(similarFund);
                                    }
                                } else {
                                    zcxxjj.setVisibility(View.GONE);
                                }
                                // The adapter is attached even for an empty result, in which case
                                // the list has no rows and its section is already hidden.
                                Myadapter_Xs myadapter_xs = new Myadapter_Xs(results);
                                xsjj.setAdapter(myadapter_xs);
                                Unity.setListViewHeightBasedOnChildren(xsjj);
                                xsjj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Position 0 is the header and ignores clicks. Because the
                                        // header takes index 0, position i maps straight to
                                        // results.get(i); position 1 opens the first server fund.
                                        if (i != 0) {
                                            Intent intent = new Intent(DiagnosisResultActivity.this, PublicFundActivity.class);
                                            intent.putExtra("sessionId", App.getContext().getSessionid());
                                            intent.putExtra("fundName", ((SimilarFund) results.get(i)).getSimFundName());
                                            intent.putExtra("fundCode", ((SimilarFund) results.get(i)).getSimFundCode());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initXsFund", "onResponse.stockList");
                                zcxxjj.setVisibility(View.GONE);
                            }


                        } catch (JSONException e) {

                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initXsFund", "onResponse");

                        }
                    }
                });
            }
        });
    }

    private void initgetFundAnalysisEvent() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("fundcode", getIntent().getStringExtra("fundcode"));
        OkHttp3Util.doGet2(Url_8484.getFundAnalysisEvent, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request hides the event section.
                        zdsjtx.setVisibility(View.GONE);

                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initgetFundAnalysisEvent", "onFailure");
                    }
                });


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                Log.d("基金详情返回", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json != null && !json.equals("")) {
                            // Rows for the event list; index 0 is the header built below.
                            List lists = new ArrayList();
                            try {
                                String jsonString = XMLUtils.xmlReturn(json, DiagnosisResultActivity.this);
                                JSONArray array = new JSONArray(jsonString);
                                JSONObject jsonObject = array.getJSONObject(0);
                                String returnResult = jsonObject.getString("ReturnResult");
                                JSONObject jsonObject1 = new JSONObject(returnResult);
                                JSONArray list = jsonObject1.getJSONArray("List");
                                if (list.length() > 0) {
                                    zdsjtx.setVisibility(View.VISIBLE);
                                    // A header row with fixed titles; the adapter centres it and
                                    // gives it larger text.
                                    Reminder reminder = new Reminder();
                                    reminder.setTitle("重仓证券");
                                    reminder.setSubTitle("");
                                    reminder.setSummary("内容");
                                    reminder.setSource("");
                                    reminder.setAddDate("");
                                    lists.add(reminder);

                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject reminders = list.getJSONObject(i);
                                        Reminder reminder1 = new Reminder();
                                        reminder1.setTitle(reminders.getString("Title"));
                                        reminder1.setSubTitle(reminders.getString("SubTitle"));
                                        reminder1.setSummary(reminders.getString("Summary"));
                                        reminder1.setSource(reminders.getString("Source"));
                                        reminder1.setAddDate(reminders.getString("AddDate"));
                                        // Entries whose summary is null, empty or the literal
                                        // "null" are left out.
                                        if (reminder1.getSummary() != null && !reminder1.getSummary().equals("") && !reminder1.getSummary().equals("null")) {
                                            lists.add(reminder1);
                                        }

                                        // The adapter is rebuilt and the height recalculated on
                                        // every loop pass, so the list ends up with all kept rows
                                        // once the last pass finishes.
                                        Myadapter myadapter = new Myadapter(lists);
                                        zdshtx.setAdapter(myadapter);
                                        myadapter.notifyDataSetChanged();
                                        Unity.setListViewHeightBasedOnChildren(zdshtx);

                                    }
                                } else {
                                    zdsjtx.setVisibility(View.GONE);
                                }
                            } catch (
                                    JSONException e)

                            {

                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initgetFundAnalysisEvent", "onResponse");

                            }

                        } else {

                            // An empty body hides the section, just as a failure does.
                            zdsjtx.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }


    /**
     * Latest parsed diagnosis list, written by initData3 and read by setData; setData is called
     * only after this is assigned.
     */
    private List<DiagnosisBean> list1;

    //获取诊断数据
    private void initData3() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fundcode", getIntent().getStringExtra("fundcode"));
        OkHttp3Util.doGet2(Url_8484.DIAGNOSIS, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // On failure the progress dialog opened in initViews is closed, so the
                        // screen does not stay blocked.
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData3", "onFailure");

                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("诊断信息返回", json);
                        if (json != null && !json.equals("")) {
                            String jsonString = XMLUtils.xmlReturn(json, DiagnosisResultActivity.this);
                            try {
                                // fastjson maps the array to DiagnosisBean objects. Only index 0
                                // is displayed, but every bean is added to beans for the detail
                                // screens.
                                list1 = JSON.parseArray(jsonString, DiagnosisBean.class);
                                beans.addAll(list1);
                                // Any exception from here to the end of the block is handled
                                // by the catch below, which also closes the progress dialog.
                                touyanscore.setText("(" + list1.get(0).getFundCompanyScore() + ")");
                                // Score fields are shown as received, with no parsing; parsing
                                // happens in setData.
                                syscore.setText("收益表现(" + list1.get(0).getPerformanceScore() + ")");
                                jlscore.setText("(" + list1.get(0).getManagerScore() + ")");
                                kfxscore.setText("抗风险性(" + list1.get(0).getRiskScore() + ")");
                                //设置蜘蛛图的数据
                                setData();
                                fundName.setText(list1.get(0).getFundname());
                                // Removes every run of four spaces from the code; for example
                                // "000001    " becomes "000001".
                                fundCode.setText("( " + list1.get(0).getFundcode().replace("    ", "") + " )");
                                IntegratedScore.setText(list1.get(0).getIntegratedScore());
                                IntegratedAssess.setText(list1.get(0).getIntegratedAssess());
                                IntegratedScoreAdvice.setText("持仓建议：" + list1.get(0).getIntegratedScoreAdvice());
                                sybx_tv1.setText("（同类基金排名：" + list1.get(0).getPerformanceRank() + "）");
                                kfxx_tv1.setText("（同类基金排名：" + list1.get(0).getRiskRank() + "）");
                                glnl_tv1.setText("（同类基金排名：" + list1.get(0).getManagerRank() + "）");
                                tynl_tv1.setText("（同类基金排名：" + list1.get(0).getFundCompanyRank() + "）");
                                // The red span starts after the 7-character prefix "该基金业绩表现" and
                                // covers the advice text. Advice "优秀" (2 chars) gives span [7, 9).
                                // A null advice makes toString throw, which lands in the catch
                                // below.
                                SpannableStringBuilder style = new SpannableStringBuilder("该基金业绩表现" + list1.get(0).getPerformanceScoreAdvice());
                                // 设置指定位置颜色
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), 7, list1.get(0).getPerformanceScoreAdvice().toString().length() + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sybx_tv2.setText(style);
                                // The prefix "抗风险能力" is 5 chars and the joiner "，是一只" is 4. With
                                // risk advice "较强" (2 chars), the first span is [5, 7), the joiner
                                // fills 7 to 11, and the second span starts at 2 + 9 = 11 and
                                // covers the risk type.
                                SpannableStringBuilder style1 = new SpannableStringBuilder("抗风险能力" + list1.get(0).getRiskScoreAdvice() + "，是一只" + list1.get(0).getRiskAssess() + "型基金");
                                // 设置指定位置颜色
                                style1.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), 5, list1.get(0).getRiskScoreAdvice().toString().length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style1.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), list1.get(0).getRiskScoreAdvice().toString().length() + 9, list1.get(0).getRiskScoreAdvice().toString().length() + 9 + list1.get(0).getRiskAssess().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                kfxx_tv2.setText(style1);
                                // The prefix "基金经理投资管理水平" is 10 chars and the middle text
                                // "，在全部管理此类型基金的经理中排名" is 17 chars, so the second span starts at 10
                                // + 17 = 27 plus the length of the manager assessment.
                                SpannableStringBuilder style2 = new SpannableStringBuilder("基金经理投资管理水平" + list1.get(0).getManagerAssess() + "，在全部管理此类型基金的经理中排名" + list1.get(0).getManagerScoreAdvice());
                                // 设置指定位置颜色
                                style2.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), 10, list1.get(0).getManagerAssess().toString().length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style2.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), list1.get(0).getManagerAssess().toString().length() + 27, list1.get(0).getManagerAssess().toString().length() + 27 + list1.get(0).getManagerScoreAdvice().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                glnl_tv2.setText(style2);
                                // The prefix "基金公司此类型基金管理规模处于行业" is 17 chars and the middle text
                                // "水平，基金投研能力" is 9 chars, so the second span starts at 17 + 9 = 26
                                // plus the length of the scale assessment.
                                SpannableStringBuilder style3 = new SpannableStringBuilder("基金公司此类型基金管理规模处于行业" + list1.get(0).getFundCompanyScaleSAssess() + "水平，基金投研能力" + list1.get(0).getFundCompanyYieldAssess());
                                // 设置指定位置颜色
                                style3.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), 17, list1.get(0).getFundCompanyScaleSAssess().toString().length() + 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style3.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), list1.get(0).getFundCompanyScaleSAssess().toString().length() + 26, list1.get(0).getFundCompanyScaleSAssess().toString().length() + 26 + list1.get(0).getFundCompanyYieldAssess().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tynl_tv2.setText(style3);
                                // Closed only after every field is set; any exception earlier in
                                // the block goes to the catch, which also closes it.
                                disMissDialog();

                            } catch (Exception e) {

                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData3", "onResponse");
                                disMissDialog();

                            }


                        } else {
                            // An empty body also closes the dialog, so every outcome of this
                            // request ends the progress display.
                            disMissDialog();
                        }
                    }
                });


            }
        });
    }

    private void setData() {
        // The get(0) check only catches a null element. An empty list throws
        // IndexOutOfBoundsException instead, and initData3's catch handles that.
        if (list1 != null && list1.get(0) != null) {
            // Each score must be a numeric string. For example "80", "75", "60" and "90" give fs =
            // {80, 75, 60, 90}. A non-numeric value throws NumberFormatException into initData3's
            // catch before any other field is set.
            list.add(Float.parseFloat(list1.get(0).getFundCompanyScore()));
            list.add(Float.parseFloat(list1.get(0).getPerformanceScore()));
            list.add(Float.parseFloat(list1.get(0).getManagerScore()));
            list.add(Float.parseFloat(list1.get(0).getRiskScore()));
            // CreditScoreView.setNumber takes a primitive float array, so the boxed values are
            // copied one by one.
            float[] fs = new float[list.size()];
            for (int i = 0; i < list.size(); i++) {
                fs[i] = list.get(i);
            }
            creditScoreView.setNumber(fs);

        }

    }

    @Override
    protected void onViewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.finish:

                finish();

                break;
            case R.id.xiangqing://点击跳转到详情
                // Extras are read with lowercase keys ("fundname", "fundcode") and passed on under
                // camel-case keys ("fundName", "fundCode").
                intent = new Intent(this, PublicFundActivity.class);
                intent.putExtra("sessionId", App.getContext().getSessionid());
                intent.putExtra("fundName", getIntent().getStringExtra("fundname"));
                intent.putExtra("fundCode", getIntent().getStringExtra("fundcode"));
                startActivity(intent);
                break;
            case R.id.ckgd:
                intent = new Intent(this, QuestionActivity2.class);
                intent.putExtra("fundName", getIntent().getStringExtra("fundname"));
                intent.putExtra("fundCode", getIntent().getStringExtra("fundcode"));
                startActivity(intent);
                break;
            case R.id.fenxiang:
                //点击分享
                Log.d("QQQQQQ", "onViewClick: ");
                // Glide's disk and memory caches are cleared before the screenshot is taken.
                GlideCacheUtil.getInstance().clearImageAllCache(this);
                GlideCacheUtil.getInstance().clearImageDiskCache(this);
                GlideCacheUtil.getInstance().clearImageMemoryCache(this);
                // imahe is shown only for the capture; showShare hides it again after saving,
                // whether saving worked or failed. The 500 ms delay gives it time to be laid out
                // and drawn before the scroll view is captured.
                imahe.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showShare();
                    }
                }, 500);
                break;
            case R.id.dj_btn:
                // The emptiness check uses the untrimmed text, while initQuestion sends the
                // trimmed text.
                if (tzyh_et.getText().toString().length() == 0) {
                    showToast("请输入你要提问的问题");
                } else {
                    hideSoftKeyboard(this);
                    initQuestion();
                }
                break;
            case R.id.rl1:
                showDd("波动率", "表示收益率变化程度的指标，更直观的表述就是风险。指标越小越好。波动率越大则风险越高。");
                break;
            case R.id.rl2:
                showDd("夏普比率", "表示每承受一单位风险，预期可以拿到多少超额收益。指标越大越好。夏普比率越大则基金性价比越高。");
                break;
            case R.id.rl3:
                showDd("最大回撤", "表示基金净值从最高到最低的下降幅度。指标越小越好。最大回撤越大则风险控制能力越差。");
                break;
            case R.id.im_gozj:
                startActivity(new Intent(this, ZjActivity.class));
                break;
            case R.id.sybx_lin:
                // The four detail rows open DetailsActivity only once beans is non-empty, passing
                // the same list with flag 0, 1, 2 or 3 depending on the row clicked.
                if (beans.size() > 0) {
                    intent = new Intent(this, DetailsActivity.class);
                    intent.putExtra("fundName", getIntent().getStringExtra("fundname"));
                    intent.putExtra("fundCode", getIntent().getStringExtra("fundcode"));
                    intent.putParcelableArrayListExtra("DiagnosisBean", beans);
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                }
                break;
            case R.id.kfxx_lin:
                if (beans.size() > 0) {
                    intent = new Intent(this, DetailsActivity.class);
                    intent.putExtra("fundName", getIntent().getStringExtra("fundname"));
                    intent.putExtra("fundCode", getIntent().getStringExtra("fundcode"));
                    intent.putParcelableArrayListExtra("DiagnosisBean", beans);
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                }
                break;
            case R.id.glnl_lin:
                if (beans.size() > 0) {
                    intent = new Intent(this, DetailsActivity.class);
                    intent.putExtra("fundName", getIntent().getStringExtra("fundname"));
                    intent.putExtra("fundCode", getIntent().getStringExtra("fundcode"));
                    intent.putParcelableArrayListExtra("DiagnosisBean", beans);
                    intent.putExtra("flag", 2);
                    startActivity(intent);
                }
                break;
            case R.id.tynl_lin:
                if (beans.size() > 0) {
                    intent = new Intent(this, DetailsActivity.class);
                    intent.putExtra("fundName", getIntent().getStringExtra("fundname"));
                    intent.putExtra("fundCode", getIntent().getStringExtra("fundcode"));
                    intent.putParcelableArrayListExtra("DiagnosisBean", beans);
                    intent.putExtra("flag", 3);
                    startActivity(intent);
                }
                break;
            case R.id.wenhao:
                // Uses the same help layout as showDd but sets no title or message, so whatever
                // text the layout itself holds is shown.
                final Dialog dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
                inflate1 = LayoutInflater.from(this).inflate(R.layout.diag_help, null);
                ImageView close = inflate1.findViewById(R.id.close);
                dialog2.setContentView(inflate1);
                Window dialogWindow = dialog2.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager wm = getWindowManager();
                Display d = wm.getDefaultDisplay();
                WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
                // The dialog is stretched to the full display width and centred.
                p.width = d.getWidth();
                dialog2.getWindow().setAttributes(p);
                dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog2.show();
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog2.dismiss();
                    }
                });
                break;
        }


    }

    private void initQuestion() {
        String question = tzyh_et.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fundcode", getIntent().getStringExtra("fundcode"));
        params.put("question", question.trim());
        // The user name is the stored mobile number only when a non-empty "sessionid" is saved and
        // the App id card is non-null and not the literal "123456"; in every other case "匿名" is
        // sent.
        SharedPreferences sharedPreferences = getSharedPreferences("Setting", MODE_PRIVATE);
        String sessionid = sharedPreferences.getString("sessionid", "");
        if (!sessionid.isEmpty()) {
            if (App.getContext().getIdCard() != null) {
                if (App.getContext().getIdCard().equals("123456")) {
                    params.put("userName", "匿名");
                } else {
                    params.put("userName", App.getContext().getMobile());
                }
            } else {
                params.put("userName", "匿名");
            }

        } else {
            params.put("userName", "匿名");
        }
        OkHttp3Util.doGet2(Url_8484.getFundAnalysisQuestion, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initQuestion", "onFailure");
                        showToastCenter("提交失败");
                    }
                });


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("提出的问题返回值", "run: " + json);
                        try {
                            String jsonString = XMLUtils.xmlReturn(json, DiagnosisResultActivity.this);
                            JSONArray array = new JSONArray(jsonString);
                            JSONObject jsonObject = array.getJSONObject(0);
                            String returnResult = jsonObject.getString("ReturnResult");
                            JSONObject jsonObject1 = new JSONObject(returnResult);
                            String msg = jsonObject1.getString("Msg");
                            boolean result = jsonObject1.getBoolean("Result");
                            // The success toast needs both Msg equal to "OK" and Result true.
                            if (msg.equals("OK") && result) {
                                showToast("您的问题已提交");

                            }
                            // After any parsable answer, successful or not, the input is cleared
                            // and the question list reloaded.
                            tzyh_et.setText("");
                            initQuestionList();
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initQuestion", "error");
                        }
                    }
                });
            }
        });
    }

    /**
     * The share dialog; the platform listeners set in onClicks dismiss it after opening the share.
     */
    private Dialog dialog;

    private void showShare() {
        Log.d("QQQQQQ", "onViewClick:2 ");
        // The permission check starts here, but the code below does not wait for its result before
        // saving the image.
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.share_item2, null);
        weChat = (LinearLayout) inflate.findViewById(R.id.weChat);
        pyq = (LinearLayout) inflate.findViewById(R.id.pyq);
        qq = (LinearLayout) inflate.findViewById(R.id.qq);
        qqkj = (LinearLayout) inflate.findViewById(R.id.qqkj);
        linears = (ScrollView) inflate.findViewById(R.id.linear);
        imageView = (ImageView) inflate.findViewById(R.id.imageView);
        linears.setVisibility(View.VISIBLE);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        // Touching outside does not close the dialog; a platform button or a save failure closes
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(p);
        dialog.show();
        // Draws scroller, the page content, not the dialog that was just shown.
        Bitmap bitmapByView = getScrollViewBitmap(scroller);
        try {
            // Every share writes the same file name, so each capture replaces the previous one.
            File file = saveFile(bitmapByView, "/chang.jpg");
            imageView.setImageURI(Uri.fromFile(file));
            imahe.setVisibility(View.GONE);
            onClicks(file);
        } catch (IOException e) {
            imahe.setVisibility(View.GONE);
            dialog.dismiss();
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "showShare", "error");
        }

    }

    public File saveFile(Bitmap bitmap, String name) throws IOException {
        // The directory "myfund" sits under the external storage root; mkdir creates only this
        // last level. The name "/chang.jpg" is appended directly, giving "myfund//chang.jpg".
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myfund/";
        File path = new File(filePath);
        if (!path.exists()) {
            path.mkdir();
        }
        File file = new File(filePath + name);
        OutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
        // JPEG at quality 80; the stream is flushed and closed before the file is returned, so the
        // data is on disk when sharing starts.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.flush();
        stream.close();
        return file;

    }

    //点击分享
    private void onClicks(final File file) {
        Log.d("QQQQQQ", "onViewClick:3 ");
        // Each of the four buttons builds a OnekeyShare with the saved image path and a fixed
        // platform, shows it, then closes the choice dialog.
        weChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("QQQQQQ", "onViewClick: 4");
                OnekeyShare oks = new OnekeyShare();
                oks.setImagePath(file.getPath());//确保SDcard下面存在此张图片
                oks.setPlatform(Wechat.NAME);
                oks.setCallback(platformActionListener);
                oks.show(DiagnosisResultActivity.this);
                dialog.dismiss();
            }
        });

        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnekeyShare oks = new OnekeyShare();
                oks.setImagePath(file.getPath());
                oks.setPlatform(WechatMoments.NAME);
                oks.setCallback(platformActionListener);
                oks.show(DiagnosisResultActivity.this);
                dialog.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnekeyShare oks = new OnekeyShare();
                oks.setImagePath(file.getPath());
                oks.setPlatform(QQ.NAME);
                oks.setCallback(platformActionListener);
                oks.show(DiagnosisResultActivity.this);
                dialog.dismiss();
            }
        });
        qqkj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnekeyShare oks = new OnekeyShare();
                oks.setImagePath(file.getPath());
                oks.setPlatform(QZone.NAME);
                oks.setCallback(platformActionListener);
                oks.show(DiagnosisResultActivity.this);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shared by all four share buttons; only completion gives the user feedback.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The toast is posted with runOnUiThread so it shows on the UI thread whichever thread
            // calls back.
            DiagnosisResultActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("分享成功！");
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Share errors are only logged; the user sees no message.
            Log.e("TAG", String.valueOf(throwable.getMessage()));
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    /**
     * Granted or denied, both outcomes set the same flag to false.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            App.getContext().setFirst2(false);
        }

        @Override
        public void forbitPermissons() {
            App.getContext().setFirst2(false);
        }
    };

    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        // Adds up the children's heights to get the full scrolled content height, not just the
        // visible part. For example, a 3000 px child inside a 1200 px screen gives a 3000 px
        // bitmap.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // ARGB_8888 uses 4 bytes per pixel, so 1080 × 3000 takes about 13 MB. createBitmap rejects
        // a zero width or height, so this must run after layout.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // A white fill first, so areas the views leave transparent come out white in the JPEG.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    //实现数据的请求
    private void GetAppIssueIndex() {
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", getIntent().getStringExtra("fundcode"));
        OkHttp3Util.doGet2(Url_8484.GetAppIssueIndex, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e("错误返回", "run: " + e.getMessage());
                disMissDialog();
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetAppIssueIndex", "onFailure");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("特色数据返回:", json);
                        try {
                            String stringData = XMLUtils.xmlReturn(json, DiagnosisResultActivity.this);
                            // This response is parsed as a single JSON object, not the array and
                            // ReturnResult envelope used by the other requests.
                            JSONObject object = new JSONObject(stringData);
                            String MaxRetraceIndex = object.getString("MaxRetraceIndex");
                            String MaxRetraceLevel = object.getString("MaxRetraceLevel");
                            String SharpIndex = object.getString("SharpIndex");
                            String SharpLevel = object.getString("SharpLevel");
                            String VolIndex = object.getString("VolIndex");
                            String VolLevel = object.getString("VolLevel");
                            tv_bdl.setText(VolIndex);
                            // An empty or dash-containing Sharpe level hides the whole row and
                            // leaves tvXpl unset. process still runs with that level, and its else
                            // branch marks bar 4 in the hidden row.
                            if (StringUtils.isTrimEmpty(SharpLevel) || SharpLevel.contains("-")) {
                                xpbl.setVisibility(View.GONE);
                            } else {
                                tvXpl.setText(SharpIndex);
                            }
                            tv_zdhc.setText(MaxRetraceIndex);
                            process(VolLevel, SharpLevel, MaxRetraceLevel);
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetAppIssueIndex", "onResponse");

                        }
                    }
                });

            }
        });
    }

    //设置条状图
    private void process(String Vol, String sharp, String maxretrace) {
        // Level "1" leaves the layout's default state. "2" or "3" moves the label, marker and blue
        // bar to that slot, and any other value, "4" included, goes to slot 4. For example, Vol
        // "3" greys bar 1 and shows tv_bdl3, tv_bdl33 and a blue tv_bdl333.
        if (!Vol.equals("1")) {
            if (Vol.equals("2")) {
                tv_bdl1.setVisibility(View.INVISIBLE);
                tv_bdl11.setVisibility(View.INVISIBLE);
                tv_bdl111.setBackgroundResource(R.drawable.tv_gray);
                tv_bdl2.setVisibility(View.VISIBLE);
                tv_bdl22.setVisibility(View.VISIBLE);
                tv_bdl222.setBackgroundResource(R.drawable.zhuzhuangtu_blue);
            } else if (Vol.equals("3")) {
                tv_bdl1.setVisibility(View.INVISIBLE);
                tv_bdl11.setVisibility(View.INVISIBLE);
                tv_bdl111.setBackgroundResource(R.drawable.tv_gray);
                tv_bdl3.setVisibility(View.VISIBLE);
                tv_bdl33.setVisibility(View.VISIBLE);
                tv_bdl333.setBackgroundResource(R.drawable.zhuzhuangtu_blue);
            } else {
                tv_bdl1.setVisibility(View.INVISIBLE);
                tv_bdl11.setVisibility(View.INVISIBLE);
                tv_bdl111.setBackgroundResource(R.drawable.tv_gray);
                tv_bdl4.setVisibility(View.VISIBLE);
                tv_bdl44.setVisibility(View.VISIBLE);
                tv_bdl444.setBackgroundResource(R.drawable.zhuzhuangtu_blue);
            }
        }
        // Same level rule for the Sharpe ratio row.
        if (!sharp.equals("1")) {
            if (sharp.equals("2")) {
                tv_xpl1.setVisibility(View.INVISIBLE);
                tv_xpl11.setVisibility(View.INVISIBLE);
                tv_xpl111.setBackgroundResource(R.drawable.tv_gray);
                tv_xpl2.setVisibility(View.VISIBLE);
                tv_xpl22.setVisibility(View.VISIBLE);
                tv_xpl222.setBackgroundResource(R.drawable.zhuzhuangtu_blue);
            } else if (sharp.equals("3")) {
                tv_xpl1.setVisibility(View.INVISIBLE);
                tv_xpl11.setVisibility(View.INVISIBLE);
                tv_xpl111.setBackgroundResource(R.drawable.tv_gray);
                tv_xpl3.setVisibility(View.VISIBLE);
                tv_xpl33.setVisibility(View.VISIBLE);
                tv_xpl333.setBackgroundResource(R.drawable.zhuzhuangtu_blue);
            } else {
                tv_xpl1.setVisibility(View.INVISIBLE);
                tv_xpl11.setVisibility(View.INVISIBLE);
                tv_xpl111.setBackgroundResource(R.drawable.tv_gray);
                tv_xpl4.setVisibility(View.VISIBLE);
                tv_xpl44.setVisibility(View.VISIBLE);
                tv_xpl444.setBackgroundResource(R.drawable.zhuzhuangtu_blue);
            }
        }
        // Same level rule for the maximum drawdown row.
        if (!maxretrace.equals("1")) {
            if (maxretrace.equals("2")) {
                tv_zdhc1.setVisibility(View.INVISIBLE);
                tv_zdhc11.setVisibility(View.INVISIBLE);
                tv_zdhc111.setBackgroundResource(R.drawable.tv_gray);
                tv_zdhc2.setVisibility(View.VISIBLE);
                tv_zdhc22.setVisibility(View.VISIBLE);
                tv_zdhc222.setBackgroundResource(R.drawable.zhuzhuangtu_blue);
            } else if (maxretrace.equals("3")) {
                tv_zdhc1.setVisibility(View.INVISIBLE);
                tv_zdhc11.setVisibility(View.INVISIBLE);
                tv_zdhc111.setBackgroundResource(R.drawable.tv_gray);
                tv_zdhc3.setVisibility(View.VISIBLE);
                tv_zdhc33.setVisibility(View.VISIBLE);
                tv_zdhc333.setBackgroundResource(R.drawable.zhuzhuangtu_blue);
            } else {
                tv_zdhc1.setVisibility(View.INVISIBLE);
                tv_zdhc11.setVisibility(View.INVISIBLE);
                tv_zdhc111.setBackgroundResource(R.drawable.tv_gray);
                tv_zdhc4.setVisibility(View.VISIBLE);
                tv_zdhc44.setVisibility(View.VISIBLE);
                tv_zdhc444.setBackgroundResource(R.drawable.zhuzhuangtu_blue);
            }
        }
    }

    /**
     * Centered, full-width help dialog with the given title and message. Each call inflates a new view.
     */
    private void showDd(String title, String message) {
        // Each call builds a new dialog and inflates a new view, so repeated clicks can stack
        // dialogs.
        final Dialog dialog1 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.diag_help, null);
        ImageView close = inflate1.findViewById(R.id.close);
        TextView titleView = (TextView) inflate1.findViewById(R.id.title);
        TextView msgView = (TextView) inflate1.findViewById(R.id.msg);
        titleView.setText(title);
        msgView.setText(message);
        dialog1.setContentView(inflate1);
        Window dialogWindow = dialog1.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog1.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog1.getWindow().setAttributes(p);
        dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog1.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
    }

    //统计点击页面
    private void tongji() {
        // A click statistics call with no return handling; the response is ignored and only
        // failures are reported.
        Map<String, String> tongji = new HashMap<>();
        tongji.put("command", "InsertClickSingleDiagnosisPage");
        tongji.put("userName", App.getContext().getUserName());
        tongji.put("phone", App.getContext().getMobile());
        tongji.put("fundCode", getIntent().getStringExtra("fundcode"));
        tongji.put("fundName", getIntent().getStringExtra("fundname"));
        tongji.put("operate", "APP—Android");
        OkHttp3Util.doGet2(Url.RuiXuan100, tongji, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "tongji", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            }
        });
    }

    /**
     * Similar-fund rows. Index 0 is the header row built in initXsFund and keeps the layout's own
     * styling.
     */
    private class Myadapter_Xs extends BaseAdapter {
        List<SimilarFund> similarFunds;

        public Myadapter_Xs(List<SimilarFund> similarFunds) {
            this.similarFunds = similarFunds;
        }

        @Override
        public int getCount() {

            return similarFunds.size();
        }

        @Override
        public Object getItem(int i) {
            return similarFunds.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(DiagnosisResultActivity.this, R.layout.xsfund, null);
                holder.fundname = (TextView) view.findViewById(R.id.fundname);
                holder.xtzqzs = (TextView) view.findViewById(R.id.xtzqzs);
                holder.xsx = (TextView) view.findViewById(R.id.xsx);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            SimilarFund similarFund = similarFunds.get(i);
            holder.fundname.setText(similarFund.getSimFundName());
            holder.xtzqzs.setText(similarFund.getSimilarCount());
            holder.xsx.setText(similarFund.getSimilarity());
            // Data rows get 12 sp names and a grey background; the header row keeps the layout
            // defaults.
            if (i != 0) {
                holder.fundname.setTextSize(12);
                holder.fundname.setBackgroundColor(Color.parseColor("#F5F5F9"));
                holder.xtzqzs.setBackgroundColor(Color.parseColor("#F5F5F9"));
                holder.xsx.setBackgroundColor(Color.parseColor("#F5F5F9"));
            }

            return view;
        }

        class ViewHolder {
            TextView fundname, xtzqzs, xsx;
        }
    }

    /**
     * Event rows. Index 0 is the header row added in initgetFundAnalysisEvent.
     */
    private class Myadapter extends BaseAdapter {
        List<Reminder> reminders;

        public Myadapter(List<Reminder> reminderList) {

            this.reminders = reminderList;
        }

        @Override
        public int getCount() {

            return reminders.size();
        }

        @Override
        public Object getItem(int i) {
            return reminders.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(DiagnosisResultActivity.this, R.layout.diagnosis_item1, null);
                holder.sflh = view.findViewById(R.id.sflh);
                holder.fundname = (TextView) view.findViewById(R.id.fundname);
                holder.content = (TextView) view.findViewById(R.id.content);
                holder.relative = (RelativeLayout) view.findViewById(R.id.relative);
                view.setTag(holder);//绑定ViewHolder对象
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Padding is reset on every bind, whether the view is new or recycled.
            view.setPadding(0, 0, 0, 0);
            final Reminder reminder = reminders.get(i);

            // The header is centred with 14 sp text; other rows are vertically centred on a grey
            // background.
            if (i == 0) {
                holder.content.setGravity(Gravity.CENTER);
                holder.content.setTextSize(14);
            } else {
                holder.content.setGravity(Gravity.CENTER_VERTICAL);
                holder.relative.setBackgroundColor(Color.parseColor("#F2F2F2"));
                holder.content.setBackgroundColor(Color.parseColor("#F2F2F2"));
            }
            // Source "利好" or "利空" picks one of two icons; a null, empty or "null" source hides the
            // icon.
            if (reminder.getSource() != null && !reminder.getSource().equals("") && !reminder.getSource().equals("null")) {
                if (reminder.getSource().equals("利好")) {
                    holder.sflh.setVisibility(View.VISIBLE);
                    holder.sflh.setImageResource(R.drawable.lh_jjzd);
                } else if (reminder.getSource().equals("利空")) {
                    holder.sflh.setVisibility(View.VISIBLE);
                    holder.sflh.setImageResource(R.drawable.lk_jjzd);
                }
            } else {
                holder.sflh.setVisibility(View.GONE);
            }

            holder.fundname.setText(reminder.getTitle());
            holder.content.setText(reminder.getSummary());
            return view;
        }

        class ViewHolder {
            TextView fundname, content;
            ImageView sflh;
            RelativeLayout relative;
        }
    }

    /**
     * Question rows over the shared questions list, which can hold up to ten entries.
     */
    private class MyAdapter_question extends BaseAdapter {
        List<Question> questions;

        public MyAdapter_question(List<Question> questions) {
            this.questions = questions;
        }

        @Override
        public int getCount() {
            // Shows at most three rows; for example, ten questions still give a count of 3, and
            // the full list opens through the "more" link.
            if (questions.size() > 3) {
                return 3;
            }
            return questions.size();
        }

        @Override
        public Object getItem(int i) {
            return questions.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = View.inflate(DiagnosisResultActivity.this, R.layout.question_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.question = (TextView) view.findViewById(R.id.question);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.answer = (TextView) view.findViewById(R.id.answer);
                // Lets a long answer scroll inside its own TextView.
                holder.answer.setMovementMethod(ScrollingMovementMethod.getInstance());
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Question question = questions.get(i);
            // The name and its background are set only for a non-null fund name.
            if (question.getFundName() != null) {
                holder.name.setText(question.getFundName());
                holder.name.setBackgroundResource(R.drawable.question_name);
            }
            holder.question.setText(question.getQuestion());
            holder.time.setText(question.getTime());
            // The answer is hidden when null, empty or the literal "null"; any other text shows
            // it.
            if (question.getAnswer() == null || question.getAnswer().equals("") || question.getAnswer().equals("null")) {
                holder.answer.setVisibility(View.GONE);
            } else {
                holder.answer.setVisibility(View.VISIBLE);
            }
            holder.answer.setText(question.getAnswer());
            holder.answer.getLineHeight();

            Log.e("当前有多少行", "holder.answer.getLineCount():" + holder.answer.getText().toString().length() + "---------" + question.getAnswer().length());

            return view;
        }

        class ViewHolder {
            TextView name, question, time, answer;
        }

    }
}
