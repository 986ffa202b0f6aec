/*
 * Shows the questions and answers for one fund, named by the fundName and fundCode extras, and
 * lets the user post a new question about it. initViews fills the header and starts the first page
 * load. initQuestionList requests a page, appends valid entries to questions on the UI thread and
 * sets a load-more listener again, which raises pageIndex and fetches the next page. A click on
 * dj_btn sends the typed text through initQuestion, whose reply clears the input and the list and
 * reloads from page 0, and the header button opens PublicFundActivity for the same fund.
 */
package com.telratro.myfund.myfund.issue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.diagnos.Question;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomListView;

import java.io.IOException;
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
 * 基金诊断页面-问答
 */

public class QuestionActivity2 extends BaseActivity {
    private Button btn;
    /**
     * fundCode is shown in the header and sent as the fundcode parameter of both the list request
     * and the question request.
     */
    private String fundName, fundCode;
    private TextView fundname, fundcode;
    private EditText tzyh_et;
    private CustomListView list_entrustlist;
    /**
     * Created on the first reply and reused after that; it holds the same list object as the
     * questions field.
     */
    private MyAdapter_question question;
    /**
     * Each page is appended here; the list is cleared only after a question is submitted.
     */
    private List<Question> questions = new ArrayList<>();
    /**
     * Zero-based page number sent with each list request.
     */
    private int pageIndex = 0;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_question2);
        fundName = getIntent().getStringExtra("fundName");
        fundCode = getIntent().getStringExtra("fundCode");
    }

    @Override
    protected void initViews() {
        setTitle("基金诊断");
        btn = (Button) findViewById(R.id.tv_text_main_publish);
        fundname = (TextView) findViewById(R.id.fundname);
        fundcode = (TextView) findViewById(R.id.fundcode);
        list_entrustlist = (CustomListView) findViewById(R.id.list_entrustlist);
        tzyh_et = (EditText) findViewById(R.id.tzyh_et);


        btn.setText("详情");
        btn.setVisibility(View.VISIBLE);
        fundname.setText(fundName);
        // A fund code such as 000001 is shown as "(000001)".
        fundcode.setText("(" + fundCode + ")");

        // Both ids are then handled in the switch in onViewClick.
        findViewAddListener(R.id.tv_text_main_publish);
        findViewAddListener(R.id.dj_btn);

        // The dialog is closed by either callback of the first list request.
        showProgressDialog();
        initQuestionList();
    }

    /**
     * 初始化问答列表
     */
    private void initQuestionList() {

        // Sends fundcode, page, a page size of 10 and the customer number; after two load-mores,
        // page is "2".
        Map<String, String> map = new HashMap<>();
        map.put("fundcode", fundCode);
        map.put("page", pageIndex + "");
        map.put("pageCount", "10");
        map.put("userName", App.getContext().getCustno());


        OkHttp3Util.doGet2(Url_8484.getFundAnalysisQuestionList, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the dialog closes, and the list stays as it was.
                QuestionActivity2.this.runOnUiThread(new Runnable() {
                    public void run() {
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the callback thread, because string() reads from the
                // network, and only the string is passed to the UI thread.
                final String json = response.body().string();

                QuestionActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (json != null && !json.equals("")) {
                                // The converted text is a JSON array whose first element holds a
                                // ReturnResult string, which is parsed again into an object with
                                // the List array.
                                String json_result = XMLUtils.xmlReturn(json, QuestionActivity2.this);
                                JSONArray jsonArray1 = new JSONArray(json_result);
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                                Log.e("fanhui zvdsfd;lg", "run: " + jsonObject1);
                                String ReturnResult = jsonObject1.getString("ReturnResult");
                                JSONObject object = new JSONObject(ReturnResult);
                                JSONArray jsonArray = object.getJSONArray("List");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Question question = new Question();
                                        JSONObject temp = jsonArray.getJSONObject(i);
                                        // A missing key makes getString throw JSONException, which
                                        // skips the rest of this page.
                                        question.setFundCode(temp.getString("fundCode"));
                                        question.setFundName(temp.getString("fundName"));
                                        question.setQuestion(temp.getString("Question"));
                                        question.setAnswer(temp.getString("Answer"));
                                        question.setTime(temp.getString("AddDate"));
                                        question.setIsAnswered(temp.getString("IsAnswered"));
                                        question.setUserName(temp.getString("UserName"));

                                        // Questions that are null, empty or the text "null" are
                                        // not added, so a page may add fewer than 10 rows.
                                        if (question.getQuestion() != null && !question.getQuestion().equals("") && !question.getQuestion().equals("null")) {
                                            questions.add(question);
                                        }
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Closed even after a parse error, before the list is refreshed.
                        disMissDialog();
                        if (question == null) {
                            question = new MyAdapter_question(questions);
                            list_entrustlist.setAdapter(question);
                        } else {
                            // The adapter already holds this same list, so notifying it is enough
                            // to show appended rows.
                            question.notifyDataSetChanged();
                        }
                        Unity.getListviewHeight(QuestionActivity2.this, list_entrustlist);

                        // The load-more listener is set again after every reply, whatever the
                        // number of rows it brought.
                        list_entrustlist.onLoadMoreComplete();
                        list_entrustlist.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // The page number is raised before the request is sent.
                                pageIndex++;
                                initQuestionList();
                            }
                        });

                    }
                });

            }

        });
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_text_main_publish:
                // Opens the fund detail page with the session id from App and this page's fund
                // name and code.
                Intent intent = new Intent(QuestionActivity2.this, PublicFundActivity.class);
                intent.putExtra("sessionId", App.getContext().getSessionid());
                intent.putExtra("fundName", fundName);
                intent.putExtra("fundCode", fundCode);
                startActivity(intent);
                break;
            //问答提交
            case R.id.dj_btn:
                // Only a zero-length entry is rejected here; the text is trimmed when it is sent.
                if (tzyh_et.getText().toString().length() == 0) {
                    showToast("请输入你要提问的问题");
                } else {
                    // Hides the keyboard before the request so the list is not covered when it
                    // reloads.
                    hideSoftKeyboard(QuestionActivity2.this);
                    initQuestion();
                }
                break;
        }
    }

    /**
     * 提问题
     */
    private void initQuestion() {

        String question = tzyh_et.getText().toString();
        Map<String, String> map = new HashMap<>();

        map.put("fundcode", fundCode);
        // Sends the fund code and the trimmed question text.
        map.put("question", question.trim());
        // userName is the mobile number only when the stored sessionid is not empty and the id
        // card from App is not null and not equal to "123456"; otherwise it is "匿名". For example,
        // a non-empty session with id card "123456" still sends "匿名".
        SharedPreferences preferences = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        String sessionId = preferences.getString("sessionid", "");
        if (!sessionId.isEmpty()) {
            if (App.getContext().getIdCard() != null) {
                if (App.getContext().getIdCard().equals("123456")) {
                    map.put("userName", "匿名");
                } else {
                    map.put("userName", App.getContext().getMobile());
                }
            } else {
                map.put("userName", "匿名");
            }
        } else {
            map.put("userName", "匿名");
        }

        OkHttp3Util.doGet2(Url_8484.getFundAnalysisQuestion, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only a toast appears; the typed text stays and the list is not
                // reloaded.
                QuestionActivity2.this.runOnUiThread(new Runnable() {
                    public void run() {
                        showToastCenter("提交失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String json = response.body().string();

                QuestionActivity2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("提出的问题返回值", "run: " + json);
                        try {
                            String json_result = XMLUtils.xmlReturn(json, QuestionActivity2.this);
                            JSONArray jsonArray1 = new JSONArray(json_result);
                            String ReturnResult = jsonArray1.getJSONObject(0).getString("ReturnResult");
                            JSONObject object = new JSONObject(ReturnResult);
                            // The toast is shown only when Msg is "OK" and Result is true.
                            String msg = object.getString("Msg");
                            boolean result = object.getBoolean("Result");
                            if (msg.equals("OK") && result) {
                                showToast("您的问题已提交");

                            }
                            // The input is cleared and the list reloaded whether or not the server
                            // accepted the question; a JSONException above skips this reset.
                            tzyh_et.setText("");
                            // The list is emptied and page 0 requested again, so old pages are not
                            // listed twice next to the refreshed first page.
                            questions.clear();
                            pageIndex = 0;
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
     * 问答adapter
     */
    private class MyAdapter_question extends BaseAdapter {
        /**
         * Holds a reference to the activity's list, so clearing or appending there shows up after
         * notifyDataSetChanged.
         */
        List<Question> questions;

        public MyAdapter_question(List<Question> questions) {
            this.questions = questions;
        }

        @Override
        public int getCount() {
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
            ViewHolder viewHolder = null;
            // A row is inflated only when no view can be reused, and its TextViews are kept in a
            // ViewHolder tag for the next bind.
            if (view == null) {
                view = View.inflate(QuestionActivity2.this, R.layout.question_item, null);

                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.question = (TextView) view.findViewById(R.id.question);
                viewHolder.time = (TextView) view.findViewById(R.id.time);
                viewHolder.answer = (TextView) view.findViewById(R.id.answer);
                viewHolder.listv = (RelativeLayout) view.findViewById(R.id.listv);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            Question question = questions.get(i);
            // The fund name field is always hidden, because every row here belongs to the one fund
            // shown in the header.
            viewHolder.name.setVisibility(View.GONE);
            viewHolder.question.setText(question.getQuestion());
            viewHolder.time.setText(question.getTime());
            viewHolder.answer.setText(question.getAnswer());

            // The answer is hidden when it is null, empty or the text "null", and shown again
            // otherwise so that reused rows do not keep the hidden state.
            if (question.getAnswer() == null || question.getAnswer().equals("") || question.getAnswer().equals("null")) {
                viewHolder.answer.setVisibility(View.GONE);
            } else {
                viewHolder.answer.setVisibility(View.VISIBLE);
            }
            return view;
        }

        class ViewHolder {
            TextView name;
            TextView question;
            TextView time;
            TextView answer;
            RelativeLayout listv;
        }

    }

}
