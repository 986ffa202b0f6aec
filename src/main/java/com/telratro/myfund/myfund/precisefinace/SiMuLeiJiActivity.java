/*
 * Requests a private fund's historical net values for the fund code passed in the intent and lists
 * them, one row per record. The request goes out from setContentView, before initViews looks up
 * the ListView. The reply arrives in onReceiveData, which unwraps the XML response, parses a JSON
 * array of GroupSm into the shared results field and then installs MyAdapter1. The adapter reads
 * results each time it is asked, so it is attached only after results is set.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.GroupSm;
import com.telratro.myfund.utils.XMLUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 私募基金历史净值列表
 */
public class SiMuLeiJiActivity extends BaseActivity {
    private ListView listview;
    private List<GroupSm> results;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_si_mu_lei_ji);
        //请求数据
        RequestParams params = new RequestParams(this);
        params.put("fundcode",getIntent().getStringExtra("fundcode"));
        execApi(ApiType.GETSMLJSY, params);

    }
    @Override
    protected void initViews() {
        setTitle("历史净值");
        listview = findViewById(R.id.listview);
    }
    @Override
    public void onReceiveData(ApiType type, String resultStr) {
        // The parent handling runs first; a null or empty body only dismisses the loading dialog,
        // and bodies for other ApiType values are ignored here.
        super.onReceiveData(type, resultStr);
        /**
         * 数据处理
         */
        if(resultStr!=null&&!resultStr.equals("")){
            if(type==ApiType.GETSMLJSY){
                // Any exception from unwrapping or parsing is caught and dropped, so the list then
                // stays without an adapter.
                try {
                    String rep=XMLUtils. xmlReturn(resultStr, SiMuLeiJiActivity.this);
                    results=JSON.parseArray(rep,GroupSm.class);
                    DecimalFormat df = new DecimalFormat("######0.00");
                    listview.setAdapter(new MyAdapter1());
                }catch (Exception e){}
            }
        }else {
            //网络请求错误
            disMissDialog();
        }
    }

    @Override
    protected void onViewClick(View v) {

    }

    class ViewHolder{
        TextView date;
        TextView dwjz;
        TextView ljdwjz;
        TextView fqdwjz;
    }

    private class MyAdapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and tags it with a new holder.
            LayoutInflater inflater= LayoutInflater.from(SiMuLeiJiActivity.this);
            ViewHolder holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_silj,parent,false);
            holder.date = convertView.findViewById(R.id.date);
            holder.dwjz = convertView.findViewById(R.id.dwjz);
            holder.ljdwjz = convertView.findViewById(R.id.ljdwjz);
            holder.fqdwjz = convertView.findViewById(R.id.fqdwjz);
            GroupSm result = results.get(position);
            convertView.setTag(holder);
            // Keeps only the date text before the first space, dropping any time part; this relies
            // on the value containing a space.
            holder.date.setText(result.getDate().substring(0,result.getDate().indexOf(" ")));
            // getUndity fills dwjz, getNav fills ljdwjz and getAccumulate_value fills fqdwjz.
            holder.dwjz.setText(result.getUndity());
            holder.ljdwjz.setText(result.getNav());
            holder.fqdwjz.setText(result.getAccumulate_value());
            return convertView;
        }
    }
}
