/*
 * Shows a question-and-answer list in two tabs: all questions for the fund code from the intent,
 * and the current user's own questions. The radio group listener picks the tab, resets the shared
 * questions list and pageIndex when the tab changes, and calls initQuestionList. The callback
 * reads the body on OkHttp's thread and passes it to setListData on the UI thread. setListData
 * parses the reply into questions, creates or refreshes the single MyAdapter_question, toggles the
 * empty-state views and sets a load-more listener that raises pageIndex and fetches again. The
 * type field carries the current tab through all these steps.
 */
package com.telratro.myfund.myfund.issue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Question;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.StringUtils;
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
 * 问答专区详情页面
 */

public class QuestionActivity extends BaseActivity {
    /**
     * Taken from the "fundcode" extra; only the all-questions request sends it, as the fundcode
     * query parameter.
     */
    private String fundcode;
    private RadioGroup radioGroup;
    /**
     * type holds "quession_first" or "quession_my" once set and is null before the first check
     * change; request building and parsing both branch on it. my is the "my" extra, and only the
     * text "true" opens the page on the my tab.
     */
    private String type, my;
    /**
     * pageIndex is the zero-based page sent with the all-questions request; each load-more adds
     * one, and a tab switch sets it back to 0.
     */
    private int pageIndex, pageIndexMy = 0;

    private CustomListView list_entrustlist;
    /**
     * Created on the first reply and reused for every later one.
     */
    private MyAdapter_question question;
    /**
     * All-tab pages are appended to this same list, while a my-tab reply replaces it with a new
     * list built by Gson.
     */
    private List<Question> questions = new ArrayList<>();
    private int flag = 0;//2：知牛来的

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_question);
        fundcode = getIntent().getStringExtra("fundcode");
        my = getIntent().getStringExtra("my");
        // Defaults to 0 when the extra is absent; only the value 2 changes anything, in the
        // empty-list finish button.
        flag = getIntent().getIntExtra("Flag", 0);
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        list_entrustlist = findViewById(R.id.list_entrustlist);
        radioGroup = (RadioGroup) findViewById(R.id.activity_quession_radiogroup_title);
        // The listener is not attached yet, so clearing the check here does not start a load.
        radioGroup.clearCheck();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // While type is still unset, as on the check made at the end of initViews, the
                // handler only records quession_first and returns without showing the dialog or
                // requesting data.
                if (type == null || "".equals(type.trim())) {
                    type = "quession_first";
                    return;
                }
                // The dialog is closed either in onFailure or at the end of setListData.
                showProgressDialog("正在加载");
                switch (i) {
                    case R.id.activity_quession_radiogroup_title_radiobutton_first://全部问答
                        // Lists from the two tabs must not mix. Going from "my" to "all" clears
                        // the list and resets pageIndex, so "all" starts again from the first
                        // page.
                        if (type.equals("quession_my")) {
                            if (questions.size() > 0) {
                                questions.clear();
                            }
                            pageIndex = 0;
                        }
                        type = "quession_first";
                        initQuestionList(type);
                        break;
                    case R.id.activity_quession_radiogroup_title_radiobutton_two://我的问答
                        // Switching to my questions clears the list only when it holds items from
                        // the all tab; for example, with 10 all-tab questions loaded, the list is
                        // emptied and pageIndex goes back to 0.
                        if (questions.size() > 0) {
                            if (type.equals("quession_first")) {
                                questions.clear();
                                pageIndex = 0;
                            }
                        }
                        type = "quession_my";
                        initQuestionList(type);
                        break;
                }
            }
        });

        // A null, blank or any other value opens the all-questions tab.
        if (!StringUtils.isTrimEmpty(my) && my.equals("true")) {
            radioGroup.check(R.id.activity_quession_radiogroup_title_radiobutton_two);

        } else {
            radioGroup.check(R.id.activity_quession_radiogroup_title_radiobutton_first);

        }
    }

    /**
     * 初始化问答列表
     */
    private void initQuestionList(String type) {
        // The all tab sends fundcode, page, a page size of 10 and the customer number; after one
        // load-more, page is "1". The my tab sends only the user's mobile number, so it has no
        // paging.
        Map<String, String> map = new HashMap<>();
        String url = "";
        if (type.equals("quession_first")) {
            map.put("fundcode", fundcode);
            map.put("page", pageIndex + "");
            map.put("pageCount", "10");
            map.put("userName", App.getContext().getCustno());

            url = Url_8484.getFundAnalysisQuestionList;
        } else if (type.equals("quession_my")) {
            map.put("userPhone", App.getContext().getMobile());

            url = Url_8484.getFundAnalysisQuestionListMy;
        }

        // OkHttp runs these callbacks off the UI thread, so each branch switches to runOnUiThread
        // before touching the dialog or views.
        OkHttp3Util.doGet2(url, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the dialog closes; the list, pageIndex and the load-more
                // listener stay as they were.
                QuestionActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read here, on the callback thread, because string() reads from the
                // network; it can be read only once.
                final String json = response.body().string();


                QuestionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setListData reads the type field when it runs, so the reply is parsed as
                        // whichever tab is current at that moment.
                        setListData(json);

                    }
                });

            }

        });


    }

    /**
     * 处理返回的数据，并加载到界面上
     */
    private void setListData(String json) {

        // A null or empty reply skips parsing but still refreshes the adapter, the empty-state
        // views and the dialog. On a JSONException, entries added before the failing one stay in
        // the list.
        try {
            if (json != null && !json.equals("")) {
                if (type.equals("quession_first")) {

                    // For this tab the converted text is a JSON array whose first element has a
                    // ReturnResult string, which holds another JSON object with the List array.
                    String json_result = XMLUtils.xmlReturn(json, QuestionActivity.this);

                    JSONArray jsonArray1 = new JSONArray(json_result);

                    String ReturnResult = jsonArray1.getJSONObject(0).getString("ReturnResult");
                    JSONObject object = new JSONObject(ReturnResult);
                    JSONArray jsonArray = object.getJSONArray("List");


                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Question question = new Question();
                            JSONObject temp = jsonArray.getJSONObject(i);
                            // getString throws JSONException when a key is missing, which ends the
                            // loop and leaves later entries out.
                            question.setFundCode(temp.getString("fundCode"));
                            question.setFundName(temp.getString("fundName"));
                            question.setQuestion(temp.getString("Question"));
                            question.setAnswer(temp.getString("Answer"));
                            question.setTime(temp.getString("AddDate"));
                            question.setIsAnswered(temp.getString("IsAnswered"));
                            question.setUserName(temp.getString("UserName"));

                            // Entries whose Question is null, empty or the text "null" are
                            // dropped, so a page of 10 entries can add fewer, for example 8.
                            if (question.getQuestion() != null && !question.getQuestion().equals("") && !question.getQuestion().equals("null")) {
                                questions.add(question);
                            }
                        }
                    }


                } else if (type.equals("quession_my")) {
                    String json_result = XMLUtils.xmlReturn(json, QuestionActivity.this);

                    // The my-tab reply is a JSON object with List at the top level. Gson maps each
                    // element onto Question by field name and builds a new list, which is why the
                    // adapter is handed the list again below.
                    JSONObject jsonObject = new JSONObject(json_result);
                    Gson gson = new Gson();
                    questions = gson.newBuilder().create().fromJson(jsonObject.getJSONArray("List").toString(), new TypeToken<List<Question>>() {
                    }.getType());

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (question == null) {
            question = new MyAdapter_question(questions);
            list_entrustlist.setAdapter(question);
        } else {
            // The list is passed again because the my-tab branch may have replaced the object the
            // adapter holds.
            question.setListData(questions);
            question.notifyDataSetChanged();
        }

        if (questions.size() > 0) {
            findViewById(R.id.activity_quession_button_click_finish).setVisibility(View.GONE);
            findViewById(R.id.add_view_linear).setVisibility(View.GONE);
        } else {
            // With no questions, the finish button is shown; add_view_linear is only hidden in the
            // other branch and is not made visible here.
            findViewById(R.id.activity_quession_button_click_finish).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_quession_button_click_finish).setOnClickListener(v -> {
                // When the page was opened with Flag 2, ZnActivity is started before this screen
                // closes.
                if (flag == 2) {
                    startActivity(new Intent(this, ZnActivity.class));
                }
                finish();
            });

        }


        list_entrustlist.removeView();
        //满一页时才启用加载更多
        if (questions.size() >= 10) {
            // The check uses the total size of the list, not the size of the last page: a first
            // page with 10 valid questions sets the listener, while one with 7 does not, and after
            // two full pages the size is 20.
            list_entrustlist.onLoadMoreComplete();
            list_entrustlist.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    pageIndex++;
                    // Only pageIndex reaches a request, and only for the all tab; the my-tab
                    // request sends no page.
                    pageIndexMy++;
                    initQuestionList(type);
                }
            });
        }

        // Closes the dialog from a tab change only after every view update above has run.
        disMissDialog();
    }

    /**
     * 问答adapter
     */
    public class MyAdapter_question extends BaseAdapter {
        /**
         * Holds a reference to the activity's list, not a copy, so items appended there appear
         * after notifyDataSetChanged; setListData swaps in a different list.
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
            // The row position doubles as the item id.
            return i;
        }

        public void setListData(List<Question> questions) {
            this.questions = questions;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A row layout is inflated only when there is no view to reuse, and its TextViews are
            // kept in a ViewHolder tag. Every field is set again below because a reused row may
            // still show another question's state.
            if (view == null) {
                view = View.inflate(QuestionActivity.this, R.layout.question_item, null);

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

            final Question question = questions.get(i);

            // Compares the "title" extra of the activity's intent on each bind.
            if (getIntent().getStringExtra("title").equals("投资解惑区")) {//只有投资解惑区显示基金名称
                if (question.getFundName() != null && !question.getFundName().equals("null")) {
                    viewHolder.name.setVisibility(View.VISIBLE);
                    viewHolder.name.setText(question.getFundName());
                    viewHolder.name.setBackgroundResource(R.drawable.question_name);

                    // A new listener is set on each bind so that a reused row opens the fund of
                    // the question it now shows.
                    viewHolder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(QuestionActivity.this, PublicFundActivity.class);
                            intent.putExtra("fundCode", question.getFundCode());
                            intent.putExtra("fundName", question.getFundName());
                            startActivity(intent);
                        }
                    });
                } else {
                    viewHolder.name.setVisibility(View.GONE);
                }
            } else {
                viewHolder.name.setVisibility(View.GONE);
            }

            viewHolder.question.setText(question.getQuestion());
            viewHolder.time.setText(question.getTime());
            viewHolder.answer.setText(question.getAnswer());

            // The answer is hidden when it is null, empty or the text "null"; otherwise it is made
            // visible again in case the row was reused from a hidden one.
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

    /**
     * Clicks on this page are handled by the listeners set in initViews and setListData, so this
     * override does nothing.
     */
    @Override
    protected void onViewClick(View v) {

    }

}
