/*
 * Shows one expert's profile and the questions put to that expert, and lets a logged-in user go on
 * to ask a new one. The int extra "type" selects the expert: Information maps it to portrait, name
 * and introduction texts, and the name is also the questioner filter sent to the server. Each
 * onResume refetches the list over HTTP, parses it with Gson on the UI thread and installs a fresh
 * MyAdapter_question. That adapter's rows lay out their image paths through setImage. The ask
 * button checks the stored session and account state before choosing among login, account binding
 * and ExpertActivity2.
 */
package com.telratro.myfund.myfund.issue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mob.pushsdk.MobPush;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.GridAdapter;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Question;
import com.telratro.myfund.beans.diagnos.FundAnalysisQuestionListNew;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.Information;
import com.telratro.myfund.tool.ScreenUtil;
import com.telratro.myfund.utils.MyGridView;
import com.telratro.myfund.view.MyListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 专家在线答疑
 */

public class ExpertActivity extends BaseActivity {
    private MyAdapter_question question;
    private MyListView list_entrustlist;
    private TextView answer_number;
    /**
     * Expert key taken from the intent, 0 when the extra is absent; all the Information lookups
     * and the request filter use it.
     */
    private int type;
    private ImageView icon;
    private TextView name;
    private TextView title;
    private TextView briefIntroduction;
    private TextView put_questions_to;
    private int pageIndex = 0;
    private List<Question> questions = new ArrayList<>();
    private List<Question> questions2 = new ArrayList<>();
    /**
     * Pixel width of one image cell; each setImage call recomputes it and passes it to
     * GridAdapter.
     */
    private int columnWidth;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        ScreenUtil.setWindowStatusBarColor(this, Color.parseColor("#0071DA"));
        setContentView(R.layout.activity_expert);

        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initViews() {
        setTitle("专家在线答疑");
        icon = findViewById(R.id.icon);
        name = findViewById(R.id.name);
        title = findViewById(R.id.title);
        answer_number = (TextView) findViewById(R.id.answer_number);
        briefIntroduction = findViewById(R.id.briefIntroduction);
        list_entrustlist = (MyListView) findViewById(R.id.list_entrustlist);
        put_questions_to = (TextView) findViewById(R.id.put_questions_to);
        // Glide treats an Integer model as a drawable resource id, and shows default_error if that
        // load fails.
        Glide.with(this).load(Integer.valueOf(Information.getHeadPortrait(type))).error(R.mipmap.default_error).into(icon);
        name.setText(Information.getName(type));
        title.setText(Information.getBriefIntroduction3(type));
        briefIntroduction.setText(Information.getBriefIntroduction2(type));
        put_questions_to.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume also refreshes the count and the list when the user returns
        // from ExpertActivity2 or login.
        initQuestionList();
    }

    private void initQuestionList() {
        showProgressDialog();
        questions.clear();
        Map<String, String> param = new HashMap<>();
        param.put("questioner", Information.getName(type));
        param.put("userName", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url_8484.getFundAnalysisQuestionListNew, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback may run off the main thread, so the dialog is dismissed on the UI
                // thread; on failure the previous list and count stay on screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread because body().string() does
                // blocking I/O and can be consumed only once.
                final String json = response.body().string();
                Log.e("专家列表返回", "onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A non-2xx response leaves the list untouched but still reaches
                            // disMissDialog below.
                            if (response.isSuccessful()) {
                                FundAnalysisQuestionListNew faqln = new Gson().fromJson(json, FundAnalysisQuestionListNew.class);
                                answer_number.setText("已回答 " + faqln.getQuestionedCount() + "个");
                                // Each successful response replaces beans and builds a new adapter
                                // over it, rather than updating the old adapter.
                                beans = faqln.getList();
                                question = new MyAdapter_question(ExpertActivity.this, beans);
                                list_entrustlist.setAdapter(question);
                                question.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    private List<FundAnalysisQuestionListNew.ListBean> beans;

    private void setImage(MyGridView gridView, ArrayList<String> pathsList) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int dpi = getResources().getDisplayMetrics().densityDpi;
        // Integer division of pixels by dots per inch gives the screen width in whole inches,
        // which is raised to at least 3 columns.
        int columnCount = screenWidth / dpi;
        if (columnCount < 3) {
            columnCount = 3;
        }
        gridView.setNumColumns(columnCount);
        // The screen width is shared among the columns after subtracting the space_size gaps
        // between them; for example 1080 px at 420 dpi gives 2 columns, clamped to 3, and with a
        // 10 px gap each column is (1080 - 20) / 3 = 353 px.
        columnWidth = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.space_size) * (columnCount - 1)) / columnCount;
        gridView.setAdapter(new GridAdapter(pathsList, ExpertActivity.this, columnWidth));
    }

    /**
     * 问答适配器
     */
    public class MyAdapter_question extends BaseAdapter {
        Context context;
        List<FundAnalysisQuestionListNew.ListBean> questions;
        /**
         * A new path list is made for each row, so it only holds the images of the row being
         * bound.
         */
        private ArrayList<String> imagePaths = new ArrayList<>();

        public MyAdapter_question(Context context, List<FundAnalysisQuestionListNew.ListBean> questions) {
            this.context = context;
            this.questions = questions;
        }

        @Override
        public int getCount() {
            return questions.size();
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
            ViewHolder viewHolder = null;
            // Each row is inflated once and its child views are cached in a ViewHolder tag;
            // recycled rows reuse it, so every branch below must set each view's visibility and
            // text afresh.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.question_item2, null);
                viewHolder = new ViewHolder();
                viewHolder.name = convertView.findViewById(R.id.name);
                viewHolder.question = (TextView) convertView.findViewById(R.id.question);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.answer = (TextView) convertView.findViewById(R.id.answer);
                viewHolder.answer_linear = convertView.findViewById(R.id.answer_linear);
                viewHolder.gridView = convertView.findViewById(R.id.gridView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            FundAnalysisQuestionListNew.ListBean question1 = questions.get(position);
            String img = question1.getImg();
            imagePaths = new ArrayList<>();
            if (img != null && img.length() > 0) {
                // img holds comma-separated paths, so "a.jpg,b.jpg" gives two paths; a string of
                // only commas splits to an empty array and adds no paths.
                String[] split = img.split(",");
                for (int i1 = 0; i1 < split.length; i1++) {
                    imagePaths.add(split[i1]);
                }
            }
            // The fund-name tag is shown only when the name has non-whitespace text; otherwise it
            // is hidden, so a recycled row does not keep an earlier name.
            if (question1.getFundName() != null && question1.getFundName().trim().length() > 0) {
                viewHolder.name.setVisibility(View.VISIBLE);
                viewHolder.name.setText(question1.getFundName());
                viewHolder.name.setBackgroundResource(R.drawable.question_name);
            } else {
                viewHolder.name.setVisibility(View.GONE);
            }


            // The grid is shown only when at least one path was parsed, and each shown grid gets a
            // new GridAdapter through setImage.
            if (question1.getImg() != null && imagePaths.size() > 0) {
                viewHolder.gridView.setVisibility(View.VISIBLE);
                setImage(viewHolder.gridView, imagePaths);
            } else {
                viewHolder.gridView.setVisibility(View.GONE);
            }
            viewHolder.question.setText(question1.getQuestion());
            viewHolder.time.setText(question1.getAddDate());
            viewHolder.answer.setText(question1.getAnswer());
            // The answer text is already set above, but its section is visible only for a
            // non-blank answer.
            if (question1.getAnswer() != null && question1.getAnswer().trim().length() != 0) {
                viewHolder.answer_linear.setVisibility(View.VISIBLE);
                viewHolder.answer.setText(question1.getAnswer());

            } else {
                viewHolder.answer_linear.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView name, answer;
            TextView question;
            TextView time;
            LinearLayout answer_linear;
            MyGridView gridView;
        }
    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.put_questions_to:
                // An empty or missing sessionid in the Setting preferences means no login, which
                // leads to LoginActivity.
                String sessionid = getSharedPreferences("Setting", MODE_PRIVATE).getString("sessionid", "");
                if (!sessionid.isEmpty()) {
                    // Registers the customer number as the push alias each time a logged-in user
                    // taps ask.
                    MobPush.setAlias(App.getContext().getCustno());

                    // When the id card is null, no screen opens; the fixed value "123456" leads to
                    // NewBindingAccountActivity with type "3", and any other value leads to
                    // ExpertActivity2.
                    if (App.getContext().getIdCard() != null) {
                        if (App.getContext().getIdCard().equals("123456")) {
                            Intent intent = new Intent(ExpertActivity.this, NewBindingAccountActivity.class);
                            intent.putExtra("type", "3");
                            startActivity(intent);
                        } else {
                            Intent intent2 = new Intent(ExpertActivity.this, ExpertActivity2.class);
                            intent2.putExtra("type", type);
                            // Passes on the displayed answer-count text, which holds whatever the
                            // last successful fetch set.
                            intent2.putExtra("answer_number", answer_number.getText().toString());
                            startActivity(intent2);
                        }
                    }
                } else {
                    startActivity(new Intent(ExpertActivity.this, LoginActivity.class));
                }
                break;
        }
    }


}
