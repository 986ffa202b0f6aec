/*
 * Shows a paged list of messages fetched from the server and opens each one when it is tapped.
 * initData posts the page counter, parses the reply into Message objects and appends them to the
 * messages list. The adapter shares that list by reference, so calling notifyDataSetChanged is
 * enough to show changes. Load-more raises page and fetches again, while pull-to-refresh sets page
 * back to 0 and empties the list first. Tapping a row opens a detail screen or a web page,
 * depending on the message's class name.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Message;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url_8484;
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
import org.json.JSONObject;

/**
 * 真-消息界面
 */

public class MessageActivity extends BaseActivity {
    private CustomListView message_lv;
    private List<Message> messages = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Zero-based page counter sent with every request; load-more, refresh and a failed request are
     * the only places that change it.
     */
    private int page = 0;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void initViews() {
        setTitle("消息");
        message_lv = (CustomListView) findViewById(R.id.message_lv);
        initData();
    }

    /**
     * Loads one page and appends it to messages. A refresh empties the list and resets the page
     * first. A failed request resets the list's loading indicators, steps a load-more's page
     * back and shows a short message.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        // Both values are sent as strings: pageNum is always "10", and page is the current
        // counter.
        map.put("pageNum", 10 + "");
        map.put("page", page + "");
        OkHttp3Util.doPost(Url_8484.MessagePushListnew, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MessageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message_lv.onRefreshComplete();
                        message_lv.onLoadMoreComplete();
                        // Undoing the load-more step makes the next load-more ask for the same
                        // page again. For example, if loading page 2 fails, page drops to 1, and
                        // the next load-more requests 2 again. After a failed refresh, page is
                        // already 0 and is left there.
                        if (page > 0) {
                            page--;
                        }
                        Toast.makeText(MessageActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                Log.d("wdnmd", json);
                MessageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            message_lv.onRefreshComplete();
                            message_lv.onLoadMoreComplete();
                            // A body that is exactly "[]" adds nothing and only refreshes an
                            // existing adapter; the page counter is left as it was.
                            if (json.equals("[]")) {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                try {
                                    // The body goes through XMLUtils.xmlReturn before JSON
                                    // parsing. Each entry under "List" must hold all six keys,
                                    // because getString throws on a missing key; that throw is
                                    // caught by the empty catch below and stops the loop at that
                                    // entry.
                                    String result = XMLUtils.xmlReturn(json, MessageActivity.this);
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONArray jsonArray = jsonObject.getJSONArray("List");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject o = jsonArray.getJSONObject(i);
                                        Message message = new Message();
                                        message.setLastEditDate(o.getString("LastEditDate"));
                                        message.setTitle(o.getString("Title"));
                                        message.setUrl(o.getString("Url"));
                                        message.setContent(o.getString("Content"));
                                        message.setClassName(o.getString("ClassName"));
                                        message.setFenLei(o.getString("FenLei"));
                                        messages.add(message);
                                    }
                                    // The first parsed page creates the adapter over this same
                                    // list object; later pages and refreshes only need
                                    // notifyDataSetChanged.
                                    if (adapter == null) {
                                        adapter = new MyAdapter(messages);
                                        message_lv.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The listeners are attached only after a page has been
                                    // parsed, and each later page replaces them with equal ones.
                                    // Until a page parses, the list has no refresh or load-more
                                    // handler.
                                    message_lv.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                                        @Override
                                        public void onLoadMore() {
                                            // The new page's entries are appended after the
                                            // existing ones when its response arrives.
                                            page++;
                                            initData();
                                        }
                                    });
                                    message_lv.setOnRefreshListener(new CustomListView.OnRefreshListener() {
                                        @Override
                                        public void onRefresh() {
                                            page = 0;
                                            // The list is emptied before the request goes out, so
                                            // the reloaded first page is not added after the old
                                            // entries.
                                            messages.clear();
                                            adapter.notifyDataSetChanged();
                                            initData();
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void onViewClick(View v) {

    }


    /**
     * Binds each Message to a message_item row; the list it holds is the activity's own messages
     * object.
     */
    class MyAdapter extends BaseAdapter {

        private List<Message> messages;

        public MyAdapter(List<Message> messages) {
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int i) {
            return messages.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is simply the position, so ids are not stable across refreshes.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when no recycled view is offered; its child views are
            // cached in a ViewHolder tag so later binds skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(MessageActivity.this, R.layout.message_item, null);

                viewHolder.Label = (TextView) convertView.findViewById(R.id.Label);
                viewHolder.date = (TextView) convertView.findViewById(R.id.date);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.message = (TextView) convertView.findViewById(R.id.message);
                viewHolder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final Message message = messages.get(position);
            viewHolder.Label.setText(message.getFenLei());
            viewHolder.date.setText(message.getLastEditDate());
            viewHolder.title.setText(message.getTitle());
            viewHolder.message.setText(message.getContent());
            // The click listener is set on every bind, because a recycled row may now show a
            // different message.
            viewHolder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "文字通知" opens MessageActivity2 with the Message under the "message" extra,
                    // and "网页" opens WebActivity with its title and Url. Any other class name does
                    // nothing on tap.
                    if (message.getClassName().equals("文字通知")) {
                        Intent intent = new Intent(MessageActivity.this, MessageActivity2.class);
                        intent.putExtra("message", message);
                        startActivity(intent);
                    } else if (message.getClassName().equals("网页")) {
                        Intent intent = new Intent(MessageActivity.this, WebActivity.class);
                        intent.putExtra("title", messages.get(position).getTitle());
                        intent.putExtra("Url", messages.get(position).getUrl());
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView Label;
            TextView date;
            TextView title;
            TextView message;
            LinearLayout linear;
        }
    }


}
