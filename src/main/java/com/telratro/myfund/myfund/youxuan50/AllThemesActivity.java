/*
 * Shows fund themes in a list, and a search box switches between a full ranking and the search
 * results for a typed name. GetjjztRedound loads the ranking for all funds over the last year into
 * MyAdapter, and GetjjztYearRedound loads the themes matching a search term into MyAdapter2. Both
 * methods empty the shared themes list, bump requestSeq, then fill the list on the UI thread only
 * if no newer request was started since. The listeners in initData pick which loader runs on
 * typing, IME search, clear and cancel. Tapping a row opens ThemeDetailsActivity with that theme's
 * code and name.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.publics.Theme;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.KeyBoardUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AllThemesActivity extends BaseActivity {

    private EditText edit_sousuo_new;//搜索框
    private TextView searchCancle;//取消
    private LinearLayout delete;//清空搜索框
    private ListView theme;//主题列表
    /**
     * The same list instance is handed to whichever adapter is current, so clearing it and calling
     * notifyDataSetChanged empties the visible rows at once.
     */
    List<Theme> themes = new ArrayList<>();//主题列表
    /**
     * Each load increments this and captures the new value; a response is applied only if its
     * captured value still equals this field, so only the most recently started request can fill
     * the list.
     */
    private int requestSeq;//最新请求序号

    @SuppressLint("ResourceAsColor")
    @SuppressWarnings("NullableProblems")
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_all_themes);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        setTitle("主题筛选");
        edit_sousuo_new = (EditText) findViewById(R.id.edit_sousuo_new);
        searchCancle = (TextView) findViewById(R.id.searchCancle);
        delete = (LinearLayout) findViewById(R.id.delete);
        theme = (ListView) findViewById(R.id.themes);

        // Loads the full ranking first; the listeners that can start other loads are attached only
        // afterwards, in initData.
        GetjjztRedound("全部基金");

        initData();
    }

    //查询
    private void GetjjztYearRedound(String fundStyleName) {
        // Search by theme name. The list is blanked before the network call, so the old rows are
        // never shown next to the new results.
        showProgressDialog();
        themes.clear();
        if (theme.getAdapter() != null) {
            ((BaseAdapter) theme.getAdapter()).notifyDataSetChanged();
        }
        // Example: typing "a" then "ab" starts requests 1 and 2; if the reply to 1 arrives last, 1
        // != 2 and it is ignored.
        final int seq = ++requestSeq;
        Map<String, String> map = new HashMap<>();
        map.put("FundStyleName", fundStyleName);
        OkHttp3Util.doGet2(Url_8484.GetjjztYearRedound, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the dialog is closed, so the list stays empty.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp callback thread, because reading it is
                // network I/O; only the parsed result is handed to the UI thread.
                final String json = response.body().string();
                AllThemesActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful() && seq == requestSeq) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<Theme>>() {
                            }.getType();
                            List<Theme> fromJson = gson.fromJson(json, type);
                            themes.addAll(fromJson);
                            // An adapter is only built when results exist. With zero results the
                            // old adapter stays attached, but it shares the now-empty list, so
                            // nothing is shown.
                            if (themes.size() > 0) {
                                MyAdapter2 adapter2 = new MyAdapter2(themes);
                                theme.setAdapter(adapter2);
                                adapter2.notifyDataSetChanged();
                            }
                        }
                        // The dialog is closed for stale or unsuccessful replies too, because
                        // every call shows it first.
                        disMissDialog();
                    }
                });
            }
        });
    }

    //主题排行查询
    private void GetjjztRedound(String fundStyleName) {
        // Ranking query: always asks for the one-year period ("近1年") and filters by the given
        // style name.
        showProgressDialog();
        themes.clear();
        if (theme.getAdapter() != null) {
            ((BaseAdapter) theme.getAdapter()).notifyDataSetChanged();
        }
        final int seq = ++requestSeq;
        Map<String, String> map = new HashMap<>();
        map.put("qjxz", "近1年");
        map.put("FundStyleName", fundStyleName);
        OkHttp3Util.doGet2(Url_8484.GetjjztRedound, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                AllThemesActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful() && seq == requestSeq) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<Theme>>() {
                            }.getType();
                            List<Theme> fromJson = gson.fromJson(json, type);
                            themes.addAll(fromJson);
                            // Unlike the search path, this path replaces the adapter even when the
                            // result is empty, and MyAdapter shows FundStyleValue instead of
                            // OneYearRedound.
                            MyAdapter adapter = new MyAdapter(themes);
                            theme.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    private void initData() {
        //软键盘监听
        edit_sousuo_new.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                Log.e("当前搜索框状态3", "onEditorAction: " + keyEvent);
                // Fires on the IME search action, or on Enter for hardware keys; checking
                // ACTION_DOWN stops one key press from searching twice.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || keyEvent != null &&
                        keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    //先隐藏键盘
                    String name = edit_sousuo_new.getText().toString().trim();
                    // A blank or all-space entry shows a toast instead of searching, and the
                    // keyboard stays open.
                    if (name.length() > 0) {
                        KeyBoardUtils.closeKeybord(edit_sousuo_new, AllThemesActivity.this);
                        GetjjztYearRedound(name);
                    } else {
                        showToastCenter("请输入主题名称");
                    }
                    // Returning true consumes the action, so the IME does not run its default
                    // handling.
                    return true;
                }
                return false;
            }


        });
        /**
         * 搜索框改变事件
         */
        edit_sousuo_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so each keystroke starts a request; deleting back to blank
                // returns to the full ranking instead of searching for "".
                if (s.toString().trim().length() > 0) {
                    GetjjztYearRedound(s.toString().trim());
                } else {
                    GetjjztRedound("全部基金");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box holds at least one character, trimmed
                // or not.
                if (s.length() >= 1) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }
            }
        });
        //删除搜索框文字
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") already fires onTextChanged and starts the ranking load. The call
                // below starts it again with a higher sequence number, so the first reply is
                // dropped.
                edit_sousuo_new.setText("");
                GetjjztRedound("全部基金");
            }
        });

        searchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is closed before finishing, so it does not stay up over the
                // previous screen.
                KeyBoardUtils.closeKeybord(edit_sousuo_new, AllThemesActivity.this);
                finish();
            }
        });

    }


    @Override
    protected void onViewClick(View view) {
    }

    /**
     * Adapter for ranking rows; the value column shows FundStyleValue.
     */
    class MyAdapter extends BaseAdapter {

        List<Theme> themes;

        public MyAdapter(List<Theme> themes) {
            // Stores the caller's list reference, so later changes to the activity's themes list
            // show here after a notify.
            this.themes = themes;
        }

        @Override
        public int getCount() {
            return themes.size();
        }

        @Override
        public Object getItem(int i) {
            return themes.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position; rows have no separate stable id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Inflates and caches the child views once per recycled row; a reused convertView gets
            // its holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(AllThemesActivity.this, R.layout.theme_item2, null);
                holder.theme_lin = view.findViewById(R.id.theme_lin);
                holder.theme_number = view.findViewById(R.id.theme_number);
                holder.theme_name = view.findViewById(R.id.theme_name);
                holder.theme_proportion = view.findViewById(R.id.theme_proportion);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            final Theme theme = themes.get(position);
            holder.theme_number.setText(theme.getFundStyleCount());
            holder.theme_name.setText(theme.getFundStyleName());
            holder.theme_proportion.setText(theme.getFundStyleValue());
            // Any '-' in the value string, such as "-3.2%", selects the first color, and every
            // other value selects the second.
            if (theme.getFundStyleValue().contains("-")) {
                holder.theme_proportion.setTextColor(Color.parseColor("#008200"));
            } else {
                holder.theme_proportion.setTextColor(Color.parseColor("#ED0000"));
            }

            // Alternating stripes: positions 0, 2, 4 get the fixed gray-tint color, and 1, 3, 5
            // get the white resource.
            if (position % 2 == 0) {
                holder.theme_lin.setBackgroundColor(Color.parseColor("#F7F7F7"));
            } else {
                holder.theme_lin.setBackgroundColor(getResources().getColor(R.color.white));
            }
            // The listener is rebound on every getView, so a recycled row always opens the theme
            // now at this position, not the one it first showed.
            holder.theme_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AllThemesActivity.this, ThemeDetailsActivity.class);
                    intent.putExtra("FundStyleCode", theme.getFundStyleCode());
                    intent.putExtra("FundStyleName", theme.getFundStyleName());
                    startActivity(intent);
                }
            });
            return view;
        }

        class ViewHolder {
            LinearLayout theme_lin;
            TextView theme_number;
            TextView theme_name;
            TextView theme_proportion;
        }
    }

    /**
     * Same row layout and behavior as MyAdapter, but the value column and its sign color come from
     * OneYearRedound.
     */
    class MyAdapter2 extends BaseAdapter {

        List<Theme> themes;

        public MyAdapter2(List<Theme> themes) {
            this.themes = themes;
        }

        @Override
        public int getCount() {
            return themes.size();
        }

        @Override
        public Object getItem(int i) {
            return themes.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            MyAdapter2.ViewHolder holder;
            if (convertView == null) {
                holder = new MyAdapter2.ViewHolder();
                view = View.inflate(AllThemesActivity.this, R.layout.theme_item2, null);
                holder.theme_lin = view.findViewById(R.id.theme_lin);
                holder.theme_number = view.findViewById(R.id.theme_number);
                holder.theme_name = view.findViewById(R.id.theme_name);
                holder.theme_proportion = view.findViewById(R.id.theme_proportion);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (MyAdapter2.ViewHolder) view.getTag();
            }
            final Theme theme = themes.get(position);
            holder.theme_number.setText(theme.getFundStyleCount());
            holder.theme_name.setText(theme.getFundStyleName());
            holder.theme_proportion.setText(theme.getOneYearRedound());
            if (theme.getOneYearRedound().contains("-")) {
                holder.theme_proportion.setTextColor(Color.parseColor("#008200"));
            } else {
                holder.theme_proportion.setTextColor(Color.parseColor("#ED0000"));
            }
            if (position % 2 == 0) {
                holder.theme_lin.setBackgroundColor(Color.parseColor("#F7F7F7"));
            } else {
                holder.theme_lin.setBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.theme_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AllThemesActivity.this, ThemeDetailsActivity.class);
                    intent.putExtra("FundStyleCode", theme.getFundStyleCode());
                    intent.putExtra("FundStyleName", theme.getFundStyleName());
                    startActivity(intent);
                }
            });
            return view;
        }

        class ViewHolder {
            LinearLayout theme_lin;
            TextView theme_number;
            TextView theme_name;
            TextView theme_proportion;
        }
    }
}
