/*
 * Runs a fund diagnosis screen with three flows that share fields and network helpers. Typing in
 * the top search box queries matching funds into a drop-down. Picking a row, or pressing
 * lookresult with a typed code, asks for the fund's details through execApi; onReceiveData then
 * calls DIAGNOSIS only for fund types containing one of three type words, and a non-empty answer
 * opens DiagnosisResultActivity. The question form looks codes up the same way into a second
 * drop-down, checks its fields and the latest search hits, posts the question and reloads the
 * short question list. Each OkHttp response is moved to the UI thread before views or shared
 * fields are touched.
 */
package com.telratro.myfund.myfund.issue;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.GetFundDetailInfo;
import com.telratro.myfund.beans.Informations;
import com.telratro.myfund.beans.Question;
import com.telratro.myfund.beans.Serch;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.ui_new.GroupZhenShuoMingTest;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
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
 * 提问区
 */
public class ZnActivity extends BaseActivity implements OnDataReceivedListener.OnDataReceivedListener2 {

    /**
     * Self-reference that the many anonymous listeners and callbacks use to reach the activity.
     */
    private ZnActivity activity = this;

    /**
     * Fund code box of the question form; each change runs setJijing, and a row picked from its
     * drop-down writes the code back into it.
     */
    private EditText code_edit;
    /**
     * Question text of the form; any edit hides lv_fundinfo2 through textWatcher3.
     */
    private EditText question_edit;
    private Button tw;
    /**
     * Rebuilt on each question list response, holding only entries with real question text;
     * MyAdapter_question shows at most three of them.
     */
    private List<Question> questions;
    private List<Informations> information;
    private MyAdapter_question question;
    private ListView question_lv;
    private ListView expert_lv;
    private ScrollView scrollView;
    /**
     * Top search box; each change runs SEARCH_FUND1, and lookresult reads its text as a fund code.
     */
    private EditText edit_sousuo_new;
    /**
     * Recommendation list filled from the free-issue response with at most three funds.
     */
    private ListView lv_dztuijian;
    /**
     * FundCode and FundName are filled together from the same response, so index i of both names
     * the same fund; MyAdapter reads both by index.
     */
    private List<String> FundCode;
    private List<String> FundName;
    private List<String> Gjc;
    private List<String> Tags;
    private List<String> ThreeYearRedound;
    /**
     * Code of the fund being diagnosed, set by lookresult or a drop-down click; DIAGNOSIS reads it
     * both for its request and for the result intent.
     */
    private String fundcode;
    /**
     * Set on a drop-down click and replaced by the name from the detail response; the lookresult
     * path leaves the old value until that response arrives.
     */
    private String fundname;
    /**
     * First record of the latest detail response for a fund with a non-empty type.
     */
    private GetFundDetailInfo info;
    private TextView lookresult, ckgd;
    private List<GetFundDetailInfo> fundDetailInfos;
    /**
     * Drop-down under the top search box, filled by SEARCH_FUND1 and the SEARCH_FUND1 branch of
     * onReceiveData.
     */
    private ListView lv_fundinfo;
    /**
     * Drop-down under code_edit, filled by setJijing and hidden by most form interactions.
     */
    private ListView lv_fundinfo2;
    private String fundType;
    private LinearLayout linearss;
    /**
     * Looked up in initViews and used only if the layout has it.
     */
    private TextView jijia;
    private TextView wen;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_zn);
    }

    /**
     * Binds views and listeners, then starts the free-issue load and the question list load; both
     * answer asynchronously, so the two lists stay empty until their responses arrive.
     */
    @Override
    protected void initViews() {
        setTitle("智能诊断");
        linearss = findViewById(R.id.linearss);
        edit_sousuo_new = findViewById(R.id.new_sousuo);
        edit_sousuo_new.addTextChangedListener(textWatcher);
        lv_dztuijian = findViewById(R.id.lv_dztuijian);
        lv_fundinfo = (ListView) findViewById(R.id.lv_fundinfo);
        lookresult = findViewById(R.id.lookresult);
        ckgd = findViewById(R.id.ckgd);
        code_edit = findViewById(R.id.code_edit);
        code_edit.addTextChangedListener(textWatcher2);
        code_edit.setTag(textWatcher2);
        lv_fundinfo2 = (ListView) findViewById(R.id.lv_fundinfo2);
        question_edit = findViewById(R.id.question_edit);
        question_edit.addTextChangedListener(textWatcher3);
        findViewAddListener(R.id.question_edit);
        jijia = (TextView) findViewById(R.id.jijia);
        // findViewById returns null when the layout has no such view, so the click handler is
        // attached only when the view exists.
        if (jijia != null) {
            jijia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ZnActivity.this, GroupZhenShuoMingTest.class);
                    startActivity(intent);
                }
            });
        }

        // Losing focus closes the keyboard: the forced show is followed at once by a hide on the
        // same window token, which leaves it closed. Gaining focus hides both search drop-downs.
        question_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(question_edit, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(question_edit.getWindowToken(), 0);
                }else {
                    lv_fundinfo2.setVisibility(View.GONE);
                    lv_fundinfo.setVisibility(View.GONE);
                }
            }
        });


        // Same keyboard handling as question_edit, but gaining focus leaves the drop-downs alone,
        // since typing here is meant to show lv_fundinfo2.
        code_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(code_edit, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(code_edit.getWindowToken(), 0);
                }
            }
        });

        // Focus brings the top drop-down back even after a tap on the form boxes hid it; its
        // contents are whatever the last search of this box left.
        edit_sousuo_new.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lv_fundinfo.setVisibility(View.VISIBLE);
                } else {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edit_sousuo_new, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(edit_sousuo_new.getWindowToken(), 0);
                }
            }
        });
        tw = (Button) findViewById(R.id.tw);
        question_lv = (ListView) findViewById(R.id.question_lv);
        expert_lv = (ListView) findViewById(R.id.expert_lv);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tw.setOnClickListener(this);
        ckgd.setOnClickListener(this);


        scrollView.setOnClickListener(this);
        findViewAddListener(R.id.code_edit);

        // The two loads are independent requests and may answer in either order.
        initData();
        initQuestionList();
        // Length is counted on the untrimmed text but the code is sent trimmed, so "  1234" passes
        // the six-character check and asks for "1234".
        lookresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edit_sousuo_new.getText().length() < 6) {
                    showToast("请输入基金名称/代码");
                } else {
                    fundcode = edit_sousuo_new.getText().toString().trim();
                    RequestParams params = new RequestParams(activity);
                    params.put("fundCode", fundcode);
                    // The answer comes back through onReceiveData under GET_FUND_DETAIL_INFO;
                    // fundname is not set here, so it is taken from that response.
                    activity.execApi(ApiType.GET_FUND_DETAIL_INFO, params, ZnActivity.this);

                }
            }
        });

    }

    /**
     * Loads the free recommended funds with a plain GET; the body is unwrapped with
     * XMLUtils.xmlReturn and read as a JSON array of objects carrying FundCode and FundName.
     */
    private void initData() {

        OkHttp3Util.doGet(Url_8484.GETFREEISSUE,
                new Callback() {


                    @Override
                    public void onFailure(Call call, IOException e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed request only dismisses the progress dialog; the list
                                // keeps whatever it showed before.
                                activity.disMissDialog();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the OkHttp thread, and only the parsed text is
                        // handed to the UI thread.
                        final String json = response.body().string();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty body is ignored and leaves any earlier list in place.
                                if (json != null && !json.equals("")) {
                                    Log.i("TAG", json + "*******************json****************");

                                    String result = "";
                                    try {
                                        // The lists are swapped in before parsing, and MyAdapter
                                        // reads these fields directly, so a parse error midway
                                        // leaves an existing adapter reading the new, partial
                                        // lists.
                                        FundCode = new ArrayList<>();
                                        FundName = new ArrayList<>();
                                        result = XMLUtils.xmlReturn(json, ZnActivity.this);
                                        JSONArray Jsonarray = new JSONArray(result);
                                        // Every entry is read, so a missing key in any of them
                                        // throws and skips the adapter, but only indexes 0 to 2
                                        // are kept: five entries give three rows.
                                        for (int i = 0; i < Jsonarray.length(); i++) {
                                            JSONObject jsonobj = Jsonarray
                                                    .getJSONObject(i);
                                            String fundCode = jsonobj
                                                    .getString("FundCode");
                                            String fundName = jsonobj
                                                    .getString("FundName");

                                            if (i < 3) {
                                                FundCode.add(fundCode);
                                                FundName.add(fundName);
                                            }
                                        }
                                        MyAdapter adapter = new MyAdapter();
                                        lv_dztuijian.setAdapter(adapter);
                                        Unity.setListViewHeightBasedOnChildren(lv_dztuijian);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
                    }
                });
    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tw:

                // Checks run in order and the first failure shows its toast: empty code, code
                // shorter than six characters, empty question, then no hits in result.
                if (code_edit.getText().toString().length() == 0) {
                    activity.showToast("请输入您要提问的基金代码");
                } else if (code_edit.getText().toString().length() < 6) {
                    activity.showToast("请输入正确的基金代码");
                } else if (question_edit.getText().toString().length() == 0) {
                    activity.showToast("请输入你要提问的问题");
                } else if (result == null || result.size()==0) {
                    activity.showToast("请输入正确的基金代码");
                } else {
                    // Closes the keyboard before posting, the same show-then-hide pair used by the
                    // focus listeners.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(code_edit, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(code_edit.getWindowToken(), 0);
                    initQuestion();
                }
                break;

            case R.id.scrollView:
                // A tap on the scroll area closes the keyboard.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(scrollView, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(scrollView.getWindowToken(), 0);
                break;
            // A tap on either form box hides the top drop-down; the code box's own drop-down is
            // driven by its searches.
            case R.id.code_edit:
            case R.id.question_edit:
                lv_fundinfo.setVisibility(View.GONE);
                break;
                case R.id.ckgd:
                    //推荐更多点击监听
                    Intent intent = new Intent(ZnActivity.this, QuestionActivity.class);
                    intent.putExtra("title", "投资解惑区");
                    intent.putExtra("fundcode","all");
                    startActivity(intent);
                    break;
            default:
                break;
        }
    }

    /**
     * Posts the question for the code in code_edit; both values are trimmed here although the
     * checks in onViewClick measured the raw text.
     */
    private void initQuestion() {
        String fundcode = code_edit.getText().toString();
        String question = question_edit.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundcode.trim());
        params.put("question", question.trim());

        // The session id is read from the "Setting" preferences; an empty value means no stored
        // session.
        String sessionid = activity.getSharedPreferences("Setting",
                activity.MODE_PRIVATE).getString("sessionid", "");

        // userName is the user's mobile only when a session id is stored and the id card is set
        // and differs from the literal below; every other case sends "匿名". Example: a session with
        // id card "A1" sends the mobile, while no session sends "匿名".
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
        }else {
            params.put("userName", "匿名");
        }



        // A network failure is ignored: no toast, and both fields keep their text so the question
        // can be sent again.
        OkHttp3Util.doGet2(Url_8484.getFundAnalysisQuestion, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("提出的问题返回值", "run: " + json);
                        try {
                            // The reply nests JSON in a string: the first array element's
                            // ReturnResult field is itself parsed, and its Msg and Result decide
                            // the toast.
                            String jsonString = XMLUtils.xmlReturn(json, ZnActivity.this);
                            JSONArray jsonArray = new JSONArray(jsonString);
                            JSONObject object = jsonArray.getJSONObject(0);
                            String result = object.getString("ReturnResult");
                            JSONObject returnJson = new JSONObject(result);
                            String msg = returnJson.getString("Msg");
                            boolean result1 = returnJson.getBoolean("Result");
                            // Only Msg "OK" with Result true gives the toast; the fields are
                            // cleared and the list reloaded for any reply that parses, and a parse
                            // error skips all three.
                            if (msg.equals("OK") && result1 == true) {
                                activity.showToast("您的问题已提交");
                            }
                            code_edit.setText("");
                            question_edit.setText("");
                            initQuestionList();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


    }

    /**
     * Asks for the first page of up to ten questions across all funds; the adapter then shows at
     * most three of them.
     */
    private void initQuestionList() {
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", "all");
        params.put("page", "0");
        params.put("pageCount", "10");
        // The customer number is sent here, not the mobile that initQuestion uses as userName.
        params.put("userName", App.getContext().getCustno());


        OkHttp3Util.doGet2(Url_8484.getFundAnalysisQuestionList, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is replaced before parsing, so an empty body or a parse error
                        // still installs an adapter, holding the entries read so far.
                        questions = new ArrayList<>();
                        Question q = null;

                        try {
                            if (json != null && !json.equals("")) {
                                Log.e("返回的数据：：：", "run: " + json);
                                String result = XMLUtils.xmlReturn(json, ZnActivity.this);
                                JSONArray jsonArray = new JSONArray(result);
                                JSONObject object = jsonArray.getJSONObject(0);
                                Log.e("fanhui zvdsfd;lg", "run: " + object);
                                String result2 = object.getString("ReturnResult");
                                JSONObject returnJson = new JSONObject(result2);
                                // As in initQuestion, the payload sits in the ReturnResult string
                                // of the first array element, here under "List".
                                JSONArray list = returnJson.getJSONArray("List");
                                if (list.length() > 0) {
                                    for (int i = 0; i < list.length(); i++) {
                                        q = new Question();
                                        JSONObject jsonObject = list.getJSONObject(i);
                                        q.setFundCode(jsonObject.getString("fundCode"));
                                        q.setFundName(jsonObject.getString("fundName"));
                                        q.setQuestion(jsonObject.getString("Question"));
                                        q.setAnswer(jsonObject.getString("Answer"));
                                        q.setTime(jsonObject.getString("AddDate"));
                                        q.setIsAnswered(jsonObject.getString("IsAnswered"));
                                        q.setUserName(jsonObject.getString("UserName"));
                                        // Entries whose question is null, empty or the text "null"
                                        // are dropped; with ten returned and two blank, eight are
                                        // kept and three shown.
                                        if (q.getQuestion() != null && !q.getQuestion().equals("") && !q.getQuestion().equals("null")) {
                                            questions.add(q);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A new adapter is built for every load, so the list always reflects the
                        // latest response.
                        question = new MyAdapter_question(questions);
                        question_lv.setAdapter(question);

                        question.notifyDataSetChanged();
                        Unity.getListviewHeight(activity, question_lv);
                    }
                });
            }
        });
    }

    /**
     * Adapter for the question preview, bound to the list it is given rather than to the questions
     * field.
     */
    private class MyAdapter_question extends BaseAdapter {

        List<Question> questions;

        public MyAdapter_question(List<Question> questions) {

            this.questions = questions;
        }

        @Override
        public int getCount() {
            // Caps the rows at three: a list of eight shows three, a list of two shows two.
            if (questions.size() > 3) {
                return 3;
            } else {
                return questions.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View
                        .inflate(activity, R.layout.question_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.question = (TextView) convertView
                        .findViewById(R.id.question);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.answer = (TextView) convertView.findViewById(R.id.answer);
                holder.listv = (RelativeLayout) convertView.findViewById(R.id.listv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Final so the fund-name click handler below can capture the row's question.
            final Question question = questions.get(position);

            // The fund-name chip is shown only for a real name; the string "null" counts as
            // missing.
            if (question.getFundName() != null && !question.getFundName().equals("null")) {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(question.getFundName());
                holder.name.setBackgroundResource(R.drawable.question_name);
                // Opens PublicFundActivity for that fund, hiding both search drop-downs first.
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity,
                                PublicFundActivity.class);
                        intent.putExtra("fundCode", question.getFundCode());
                        intent.putExtra("fundName", question.getFundName());
                        lv_fundinfo.setVisibility(View.GONE);
                        lv_fundinfo2.setVisibility(View.GONE);
                        startActivity(intent);
                    }
                });

            } else {
                holder.name.setVisibility(View.GONE);
            }

            if (question.getFundName() != null) {
                holder.name.setBackgroundResource(R.drawable.question_name);
            }

            Spanned text1 = Html.fromHtml(question.getQuestion());
            Spanned text2 = Html.fromHtml(question.getAnswer());

            // Views are recycled, so each field is set on every bind, including the answer's
            // visibility below.
            holder.question.setText(question.getQuestion());
            holder.time.setText(question.getTime());
            holder.answer.setText(question.getAnswer());

            // The answer is hidden when null, empty or the text "null", the same test applied to
            // questions when the list is parsed.
            if (question.getAnswer() != null && !question.getAnswer().equals("") && !question.getAnswer().equals("null")) {
                holder.answer.setVisibility(View.VISIBLE);
            } else {
                holder.answer.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView name, question, time, answer;
            RelativeLayout listv;
        }
    }


    /**
     * Runs a new SEARCH_FUND1 on every change to the top box, including deleting it down to empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            SEARCH_FUND1();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Shared by SEARCH_FUND1, setJijing and the SEARCH_FUND1 branch of onReceiveData. Whichever
     * response lands last wins, and some item click handlers read this field at click time, not the
     * list their adapter was built with.
     */
    private List<Serch> result;

    /**
     * Queries matching funds for the top search box and fills lv_fundinfo through MyAdapter1;
     * empty text sends a fixed value in place of an empty one.
     */
    private void SEARCH_FUND1() {

        Map<String, String> params = new HashMap<>();
        if (edit_sousuo_new.getText().length() > 0) {
            params.put("InputFundPartValue", edit_sousuo_new.getText().toString());
        } else {
            params.put("InputFundPartValue", "11111111111");
        }
        // The user's mobile goes with each search, as it does in setJijing.
        params.put("UserName", App.getContext().getMobile());


        // A failed search changes nothing: the drop-down and result keep their last state.
        OkHttp3Util.doGet2(Url_8484.SEARCH_FUND1, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // result is cleared before the body is checked, so an empty body leaves no
                        // hits, and the tw check then refuses any code.
                        result = new ArrayList<>();

                        if (json != null && !json.equals("")) {
                            try {
                                System.out.println("+++++===++++++" + json);

                                String result1 = XMLUtils.xmlReturn(json, ZnActivity.this);

                                // Any exception in unwrapping or parsing is swallowed; result then
                                // stays the empty list set above, and lv_fundinfo keeps its
                                // previous adapter.
                                result = JSON.parseArray(result1, Serch.class);
                                MyAdapter1 adapter = new MyAdapter1(result);
                                lv_fundinfo.setAdapter(adapter);
                                Unity.setListViewHeightBasedOnChildren(lv_fundinfo);
                                // The click reads the row from the adapter it was built with, so a
                                // later code_edit search does not change what is picked here.
                                lv_fundinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Serch picked = (Serch) parent.getItemAtPosition(position);
                                        fundcode = picked.getFundCode();
                                        fundname = picked.getFundName();
                                        RequestParams params = new RequestParams(activity);
                                        params.put("fundCode", fundcode);
                                        activity.execApi(ApiType.GET_FUND_DETAIL_INFO, params, ZnActivity.this);
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs setJijing on every change to code_edit, including the setText made when a drop-down row
     * is picked.
     */
    private TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            setJijing();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Hides the code drop-down at each stage of a question edit.
     */
    private TextWatcher textWatcher3 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lv_fundinfo2.setVisibility(View.GONE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            lv_fundinfo2.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            lv_fundinfo2.setVisibility(View.GONE);
        }
    };

    /**
     * Uses the same endpoint and parameters as SEARCH_FUND1 but reads code_edit; hits go to
     * lv_fundinfo2 through MyAdapter2, and a pick only fills code_edit without asking for details.
     */
    private void setJijing() {
        Map<String, String> params = new HashMap<>();
        if (code_edit.getText().length() > 0) {
            params.put("InputFundPartValue", code_edit.getText().toString());
        } else {
            params.put("InputFundPartValue", "11111111111");
        }
        params.put("UserName", App.getContext().getMobile());

        OkHttp3Util.doGet2(Url_8484.SEARCH_FUND1, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaced on every answer; for example a code with no matching fund
                        // leaves an empty list, and tw then shows "请输入正确的基金代码".
                        result = new ArrayList<>();

                        // An empty body or one that is exactly "[]" hides the drop-down and leaves
                        // result empty.
                        if (json != null && !json.equals("") && (!json.equals("[]"))) {
                            try {
                                // Shown before parsing; a parse failure hides it again in the
                                // catch below.
                                lv_fundinfo2.setVisibility(View.VISIBLE);
                                System.out.println("+++++===++++++" + json);

                                String result1 = XMLUtils.xmlReturn(json, ZnActivity.this);

                                result = JSON.parseArray(result1, Serch.class);
                                Log.e("获取的集合:", result.size() + "");
                                MyAdapter2 adapter = new MyAdapter2(result);
                                lv_fundinfo2.setAdapter(adapter);
                                Unity.setListViewHeightBasedOnChildren(lv_fundinfo2);
                                lv_fundinfo2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The row comes from the adapter it was shown by: the search
                                        // box above replaces the result field with its own hits.
                                        Serch picked = (Serch) parent.getItemAtPosition(position);
                                        fundcode = picked.getFundCode();
                                        fundname = picked.getFundName();
                                        Log.e("点击的代码:", fundcode + fundname);
                                        // setText fires textWatcher2, so a fresh search for the
                                        // picked code starts, and its answer can show the
                                        // drop-down again.
                                        code_edit.setText(fundcode);
                                        lv_fundinfo2.setVisibility(View.GONE);
                                    }
                                });
                            } catch (Exception e) {
                                // result stays the empty list set above, so tw refuses the code
                                // until a later search finds hits.
                                lv_fundinfo2.setVisibility(View.GONE);
                            }
                        }else {
                            lv_fundinfo2.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * The execApi calls in this class all send GET_FUND_DETAIL_INFO; the other branches repeat the
     * handling of the direct OkHttp requests above.
     */
    @Override
    public void onReceiveData(ApiType apiType, RequestParams params,
                              String result) {
        // A null or empty result returns at once, so no branch dismisses the progress dialog for
        // it.
        if (result == null || result.equals("")) {
            return;
        } else if (apiType == ApiType.GETFREEISSUE) {
            if (result != null && !result.equals("")) {
                Log.i("TAG", result + "*******************json****************");

                String result1 = "";
                try {
                    // Same parsing as initData: lists replaced first, every entry read, first
                    // three kept.
                    FundCode = new ArrayList<>();
                    FundName = new ArrayList<>();
                    result1 = XMLUtils.xmlReturn(result, ZnActivity.this);
                    JSONArray Jsonarray = new JSONArray(result1);
                    for (int i = 0; i < Jsonarray.length(); i++) {
                        JSONObject jsonobj = Jsonarray
                                .getJSONObject(i);
                        String fundCode = jsonobj
                                .getString("FundCode");
                        String fundName = jsonobj
                                .getString("FundName");

                        if (i < 3) {
                            FundCode.add(fundCode);
                            FundName.add(fundName);
                        }
                    }
                    MyAdapter adapter = new MyAdapter();
                    lv_dztuijian.setAdapter(adapter);
                    Unity.setListViewHeightBasedOnChildren(lv_dztuijian);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (apiType == ApiType.DIAGNOSIS) {
            if (result != null && !result.equals("")) {
                if (result.equals("[]")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(
                            activity);
                    builder.setMessage("此类型基金暂无诊断\n");
                    builder.setTitle("");
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else {
                    // Both branches start the same screen with the same extras.
                    if (App.getContext().getMobile()!= null ) {
                        Intent intent = new Intent(ZnActivity.this, DiagnosisResultActivity.class);
                        intent.putExtra("fundcode", fundcode);
                        intent.putExtra("fundname", fundname);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ZnActivity.this, DiagnosisResultActivity.class);
                        intent.putExtra("fundcode", fundcode);
                        intent.putExtra("fundname", fundname);
                        startActivity(intent);
                    }
                }
                // Dismissed on both outcomes once the dialog or the new screen is under way.
                activity.disMissDialog();
            }
        } else if (apiType == ApiType.SEARCH_FUND1) {
            // this.result is the shared hit list; the parameter result shadows it as the raw
            // response text.
            this.result = new ArrayList<>();
            if (result != null && !result.equals("")) {
                try {
                    System.out.println("+++++===++++++" + result);

                    String result2 = XMLUtils.xmlReturn(result, ZnActivity.this);

                    this.result = JSON.parseArray(result2, Serch.class);
                    MyAdapter1 adapter = new MyAdapter1(this.result);
                    lv_fundinfo.setAdapter(adapter);
                    Unity.setListViewHeightBasedOnChildren(lv_fundinfo);
                    lv_fundinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            fundcode = ZnActivity.this.result.get(position).getFundCode();
                            fundname = ZnActivity.this.result.get(position).getFundName();
                            RequestParams params = new RequestParams(activity);
                            params.put("fundCode", fundcode);
                            activity.execApi(ApiType.GET_FUND_DETAIL_INFO, params, ZnActivity.this);
                        }
                    });
                } catch (Exception e) {

                }
            }
        } else if (apiType == ApiType.GET_FUND_DETAIL_INFO) {
            try {


                // Any exception in unwrapping, parsing or the checks below is swallowed, leaving
                // the progress dialog up.
                fundDetailInfos = JSON.parseArray(XMLUtils.xmlReturn(result, activity), GetFundDetailInfo.class);
                // Only an empty list or a non-empty FundType reaches the checks and disMissDialog;
                // otherwise nothing is shown and the dialog stays up.
                if (fundDetailInfos.size() == 0 || (fundDetailInfos.get(0).getFundType() != null && !fundDetailInfos.get(0).getFundType().equals(""))) {
                    if (fundDetailInfos.size() == 0) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(
                                activity);
                        builder.setMessage("\n此类型基金暂无诊断\n");
                        builder.setTitle("");
                        builder.setPositiveButton("确定",
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    } else {
                        // Only the first record is used when several come back.
                        info = fundDetailInfos.get(0);
                        // The details are those of the code just asked for, typed or picked, so
                        // the diagnosis is named after that fund.
                        fundname = info.getFundName();
                        DecimalFormat df = new DecimalFormat("#0.##");
                        fundType = info.getFundType();
                        Log.e("基金类型", "onReceiveData: "+fundType );
                        // Only types containing 股票 (stock), 混合 (mixed) or 债券 (bond) go on to
                        // DIAGNOSIS, so "混合型" matches through contains; any other type shows its
                        // own name in a no-diagnosis dialog.
                        if ((fundType.contains("股票")) || (fundType.contains("混合") || (fundType.contains("债券")))) {
                            DIAGNOSIS();
                        } else {
                            CustomDialog.Builder builder = new CustomDialog.Builder(
                                    activity);
                            builder.setMessage("\n" + fundType + "暂无诊断\n");
                            builder.setTitle("");
                            builder.setPositiveButton("确定",
                                    new android.content.DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }

                    }
                    // Runs right after DIAGNOSIS starts, before its answer arrives; DIAGNOSIS
                    // dismisses again when its request ends.
                    activity.disMissDialog();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Asks for the diagnosis of fundcode; the answer decides between a no-diagnosis dialog and
     * DiagnosisResultActivity, which gets fundcode and the fundname set from the detail response.
     */
    private void DIAGNOSIS() {
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundcode);
        OkHttp3Util.doGet2(Url_8484.DIAGNOSIS, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure only dismisses the dialog, with no message to the user.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();


                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body shows nothing and only dismisses the dialog below.
                        if (json != null && !json.equals("")) {
                            if (json.equals("[]")) {
                                CustomDialog.Builder builder = new CustomDialog.Builder(
                                        activity);
                                builder.setMessage("此基金暂无诊断\n");
                                builder.setTitle("");
                                builder.setPositiveButton("确定",
                                        new android.content.DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                builder.create().show();
                            } else {
                                // As in onReceiveData, both branches open the same screen with the
                                // same extras.
                                if (App.getContext().getMobile()!= null) {
                                    Intent intent = new Intent(ZnActivity.this, DiagnosisResultActivity.class);
                                    intent.putExtra("fundcode", fundcode);
                                    intent.putExtra("fundname", fundname);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(ZnActivity.this, DiagnosisResultActivity.class);
                                    intent.putExtra("fundcode", fundcode);
                                    intent.putExtra("fundname", fundname);
                                    startActivity(intent);
                                }
                            }
                        }
                        activity.disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Rows for the recommendation list, read straight from FundCode and FundName by index; both
     * row areas open DiagnosisResultActivity with the extra "mianfei" added, which the search
     * paths do not set.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // FundName is filled alongside FundCode, so it is at least this long.
            return FundCode.size();
        }

        @Override
        public Object getItem(int i) {
            return FundCode.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(ZnActivity.this).inflate(R.layout.item_danzhen, viewGroup, false);
                holder.fundcode = (TextView) view.findViewById(R.id.fundcode);
                holder.fundname = (TextView) view.findViewById(R.id.fundname);
                holder.issue = (LinearLayout) view.findViewById(R.id.issue);
                holder.lv_issue = (LinearLayout) view.findViewById(R.id.lv_issue);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.fundcode.setText(FundCode.get(i));
            holder.fundname.setText(FundName.get(i));
            // The listeners read the code and name from the row's TextViews when clicked, so a
            // recycled row opens the fund it currently shows.
            holder.issue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ZnActivity.this, DiagnosisResultActivity.class);
                    intent.putExtra("fundcode", holder.fundcode.getText().toString());
                    intent.putExtra("fundname", holder.fundname.getText().toString());
                    intent.putExtra("mianfei", "mianfei");
                    startActivity(intent);
                }
            });
            holder.lv_issue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ZnActivity.this, DiagnosisResultActivity.class);
                    intent.putExtra("fundcode", holder.fundcode.getText().toString());
                    intent.putExtra("fundname", holder.fundname.getText().toString());
                    intent.putExtra("mianfei", "mianfei");
                    startActivity(intent);
                }
            });
            return view;
        }

        class ViewHolder {
            TextView fundcode, fundname;
            LinearLayout issue, lv_issue;
        }
    }

    /**
     * Passes the message with the user's mobile and deposit account name to SameRequest.sendEmail.
     */
    private void sendMessageToService(String sendMessage) {
        SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), sendMessage);

    }


    /**
     * Rows for the top search drop-down, bound to the list passed in; res only holds the row bound
     * last.
     */
    private class MyAdapter1 extends BaseAdapter {


        List<Serch> list;
        Serch res;

        public MyAdapter1(List<Serch> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_danzhen1, null);
                holder = new ViewHolder();
                holder.fundcode = (TextView) view.findViewById(R.id.fundcode);
                holder.fundname = (TextView) view.findViewById(R.id.fundname);
                holder.lv_issue = (LinearLayout) view.findViewById(R.id.lv_issue);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Rows are bound by position from the adapter's own list, so a later replacement of
            // the shared result field does not change what is shown.
            res = list.get(i);
            holder.fundcode.setText(res.getFundCode());
            holder.fundname.setText(res.getFundName());
            view.setTag(holder);

            return view;
        }

        class ViewHolder {
            TextView fundcode, fundname;
            LinearLayout lv_issue;
        }
    }

    /**
     * Same row binding as MyAdapter1, used for the code_edit drop-down lv_fundinfo2.
     */
    private class MyAdapter2 extends BaseAdapter {


        List<Serch> list;
        Serch res;

        public MyAdapter2(List<Serch> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_danzhen1, null);
                holder = new ViewHolder();
                holder.fundcode = (TextView) view.findViewById(R.id.fundcode);
                holder.fundname = (TextView) view.findViewById(R.id.fundname);
                holder.lv_issue = (LinearLayout) view.findViewById(R.id.lv_issue);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // As in MyAdapter1, the row comes from the list this adapter was built with.
            res = list.get(i);
            holder.fundcode.setText(res.getFundCode());
            holder.fundname.setText(res.getFundName());
            view.setTag(holder);

            return view;
        }

        class ViewHolder {
            TextView fundcode, fundname;
            LinearLayout lv_issue;
        }
    }
}
