/*
 * Shows a list of disclosure entries for one fund; tapping a row opens its page in WebActivity.
 * The entries come either from a JSON string passed in the intent, when the boolean "flag" extra
 * is false, or from a GET request keyed by the "fundcode" extra, which pull-to-refresh also
 * repeats. setContentView stores the extras before initViews reads them, and both read "flag" with
 * a default of true, so a missing extra takes the network path. The activity's list is also the
 * adapter's backing list, so fetch results are appended to it in place and the adapter notified.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.publics.Disclosure;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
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

/**
 * 信息披露
 */
public class DisclosureActivity extends BaseActivity {

    /**
     * Shared by reference with MyAdapter; it must be cleared and refilled in place, not
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<Disclosure> list = new ArrayList<>();
    /**
     * Filled from the intent when flag is false, and overwritten with the converted response text
     * after each successful fetch.
     */
    private String xxpl_json;//信息披露数据缓存
    private CustomListView xxpl_list;
    private MyAdapter adapter;
    private String fundcode;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_disclosure);
        boolean flag = getIntent().getBooleanExtra("flag",true);
        if(!flag) xxpl_json = getIntent().getStringExtra("xxpl_json");
        fundcode = getIntent().getStringExtra("fundcode");

    }

    @Override
    protected void initViews() {
        setTitle("产品资料概要");
        xxpl_list = findViewById(R.id.xxpl_list);
        boolean flag = getIntent().getBooleanExtra("flag",true);
        if(flag) {
            // The progress dialog is shown only for the first fetch; refreshes call xxpl directly,
            // and disMissDialog still runs after them.
            showProgressDialog();
            xxpl();
        }else{
            List<Disclosure> data = com.alibaba.fastjson.JSON.parseArray(xxpl_json, Disclosure.class);
            list.addAll(data);
        }
        // The adapter is built after the first request starts; xxpl therefore checks it for null
        // before notifying. The response handler is posted to the UI thread and runs later, after
        // this field is set.
        adapter = new MyAdapter(list);

        xxpl_list.setAdapter(adapter);

        xxpl_list.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                xxpl();
            }
        });
    }

    /**
     * 信息披露
     */
    private void xxpl(){
        // The list is cleared before the request and the adapter, once built, is notified of it.
        list.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundcode);
        // OkHttp calls these callbacks off the UI thread, so every view update is wrapped in
        // runOnUiThread.
        OkHttp3Util.doGet2(Url.selectPdf, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("信息披露22","onFailure: "+e.getMessage());
                        xxpl_list.onRefreshComplete();
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"xxpl","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the network thread, because reading it is blocking I/O.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("信息披露22","onResponse: "+json);
                        try {
                            // On an unsuccessful status the list stays empty, as it was cleared
                            // before the request, but the refresh still ends.
                            if (response.isSuccessful()) {
                                // The raw text is passed through XMLUtils.xmlReturn, and the
                                // result is parsed as a JSON array of Disclosure.
                                xxpl_json = XMLUtils.xmlReturn(json, DisclosureActivity.this);
                                List<Disclosure> data = com.alibaba.fastjson.JSON.parseArray(xxpl_json, Disclosure.class);
                                list.addAll(data);
                                adapter.notifyDataSetChanged();
                            }
                            //停止刷新
                            xxpl_list.setCanLoadMore(false);
                            xxpl_list.onRefreshComplete();
                            disMissDialog();
                        }catch (Exception e){
                            // If parsing throws, the refresh indicator and dialog are closed here,
                            // since the steps that close them come after the parse.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"xxpl","error");
                            xxpl_list.onRefreshComplete();
                            disMissDialog();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onViewClick(View v) {

    }

    public class MyAdapter extends BaseAdapter {

        private List<Disclosure> disclosures;
        /**
         * One holder field is reused by all getView calls and reassigned on each call.
         */
        private MyAdapter.ViewHolder holder;

        public MyAdapter(List<Disclosure> disclosures) {
            this.disclosures = disclosures;
        }

        @Override
        public int getCount() {
            return disclosures.size();
        }

        @Override
        public Object getItem(int position) {
            return disclosures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row stores its holder as a tag, and recycled rows read it back, which
                // avoids repeated findViewById lookups.
                holder = new MyAdapter.ViewHolder();
                convertView = View.inflate(DisclosureActivity.this, R.layout.disclosure_item, null);
                holder.content = (TextView) convertView.findViewById(R.id.content);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                convertView.setTag(holder);
            } else {
                holder = (MyAdapter.ViewHolder) convertView.getTag();
            }
            final Disclosure disclosure = disclosures.get(position);
            holder.content.setText(disclosure.getTitle());
            holder.date.setText(disclosure.getHtmltime());

            // The listener is set again on every bind, so a recycled row opens the URL of the item
            // it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // WebActivity receives the item's URL, empty detail, image, share and picture
                    // extras, and a fixed title.
                    Intent intent = new Intent(DisclosureActivity.this, WebActivity.class);
                    intent.putExtra("Url", disclosure.getHtmlURL());
                    intent.putExtra("Detail", "");
                    intent.putExtra("Image", "");
                    intent.putExtra("ShareURL", "");
                    intent.putExtra("title", "信息披露");
                    intent.putExtra("picturess", "");
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView content, date;
        }
    }
}
