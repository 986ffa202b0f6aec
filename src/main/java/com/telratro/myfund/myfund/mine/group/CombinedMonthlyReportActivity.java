/*
 * Lists the monthly reports for one portfolio and opens a detail screen for the report the user
 * taps. initViews binds the views, shows the "fundName" extra, then requests the reports using the
 * "index" extra as the id. OkHttp delivers the reply on a background thread, so every view change
 * is posted through runOnUiThread. A 200 reply with a body is converted by XMLUtils.xmlReturn,
 * parsed into report beans and handed to MyAdapter. A failure, another status or an empty body
 * shows the kong layout in place of the list, and the loading dialog is dismissed on every path.
 */
package com.telratro.myfund.myfund.mine.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.AppJingZhunMonthReport;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 组合月报列表
 */
public class CombinedMonthlyReportActivity extends BaseActivity {

    private ListView lv;
    private LinearLayout kong;
    private TextView name;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_combined_monthly_report);
    }

    @Override
    protected void initViews() {
        setTitle("组合月报");
        name = (TextView) findViewById(R.id.name);
        kong= (LinearLayout) findViewById(R.id.kong);

        name.setText(getIntent().getStringExtra("fundName"));
        lv = (ListView) findViewById(R.id.lv);
        // Must run after lv and kong are bound, since both callbacks change their visibility.
        AppJingZhunMonthReport();
    }
    private void AppJingZhunMonthReport(){
        Map<String, String> map=new HashMap<>();
        map.put("id",getIntent().getStringExtra("index"));
        // Asynchronous: this method returns before any result arrives, and the callbacks below are
        // the only place the list gets filled.
        OkHttp3Util.doGet2(Url_8484.AppJingZhunMonthReport,map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        kong.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread because reading it is blocking I/O;
                // only the resulting string and status code are handed to the UI thread.
                final String json=response.body().string();
                final int code=response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code==200){
                            if (json.length()>0){
                                try {

                                    // The list is shown before conversion and parsing, so if
                                    // either throws, the catch leaves the list visible with no new
                                    // adapter set.
                                    kong.setVisibility(View.GONE);
                                    lv.setVisibility(View.VISIBLE);
                                    String rs=XMLUtils.xmlReturn(json,CombinedMonthlyReportActivity.this);
                                    // The same list object backs both the adapter and the click
                                    // handler, so position i in the ListView indexes the report
                                    // that row displays.
                                    final   List<AppJingZhunMonthReport> reports= JSON.parseArray(rs,AppJingZhunMonthReport.class);
                                    MyAdapter adapter=new MyAdapter(reports);
                                    lv.setAdapter(adapter);
                                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            Intent intent=new Intent(CombinedMonthlyReportActivity.this,CombinedMonthlyReportItemActivity.class);
                                            Bundle bundle=new Bundle();
                                            // The whole bean travels as a Serializable extra under
                                            // the key that CombinedMonthlyReportItemActivity reads
                                            // back.
                                            bundle.putSerializable("AppJingZhunMonthReport",(Serializable) reports.get(i));
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    });
                                }catch (Exception e){

                                }
                            }else {
                                kong.setVisibility(View.VISIBLE);
                                lv.setVisibility(View.GONE);
                            }
                        }else {
                            kong.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        }

                        // Reached for every status and body length, so the dialog closes whether
                        // or not the list was filled.
                        disMissDialog();
                    }
                });
            }
        });

    }
    private class MyAdapter extends BaseAdapter{
        List<AppJingZhunMonthReport> reports;
        public MyAdapter(List<AppJingZhunMonthReport> reports){
            this.reports=reports;
        }

        @Override
        public int getCount() {
            return reports.size();
        }

        @Override
        public Object getItem(int i) {
            return reports.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder=null;
            if (convertView==null){
                holder=new ViewHolder();
                // A new row is inflated only when ListView has no recycled view to pass in; the
                // holder stored in the view's tag spares repeated findViewById calls when the row
                // is reused.
                convertView=View.inflate(CombinedMonthlyReportActivity.this,R.layout.monthly,null);
                holder.name= (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            AppJingZhunMonthReport report=reports.get(i);
            // Every row, new or recycled, has its text reset here, so a reused view never keeps
            // the previous report's title.
            holder.name.setText(report.getTitle());
            return convertView;
        }
        class ViewHolder{
            TextView name;
        }
    }


    @Override
    protected void onViewClick(View v) {

    }
}
