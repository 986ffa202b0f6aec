/*
 * Shows one holding's daily profit-and-loss list. onCreate reads the fund code, name, zxdata and
 * huobi from the arguments, so it must run before initView. initView then reads FILE_NAME from
 * preferences and calls selectprofit, which POSTs from a new thread. On a successful response the
 * UI thread parses the data, stores it with UserAccounts and passes it to setZxt. setZxt refills
 * selectprofits and may put a row built from zxdata in front of the server rows. It then binds a
 * new MyAdapter, and huobi decides which figure the middle column shows.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.beans.mine.Selectprofit;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DataConversion;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个持仓  收益统计   每日盈亏
 */
public class ProfitAndLossFragment extends Fragment {


    private SinglePositionActivity activity;
    private MyListView fedj_lv;
    private List<Selectprofit> selectprofitList;
    /**
     * The list the adapter reads. It is created once and setZxt clears and refills it, while
     * selectprofitList holds only the rows last parsed from the server.
     */
    private List<Selectprofit> selectprofits=new ArrayList<>();
    /**
     * zxdata is comma separated. setZxt reads index 0 as a date in the ONLY_DAY2 pattern, then
     * unit income, daily change (may carry a percent sign) and yesterday's profit.
     */
    private String fundcode,fundname,zxdata;
    /**
     * When true the middle column shows fund income per unit with four decimals. Otherwise it
     * shows the daily change as a percentage with two decimals.
     */
    private boolean huobi;
    private LinearLayout title;
    private TextView drzdf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be SinglePositionActivity, since initView and the
        // callbacks use its viewpagerjjdy, runOnUiThread and showToastCenter.
        activity = (SinglePositionActivity) getActivity();
        Bundle bundle = getArguments();
        fundcode=bundle.getString("fundcode");
        fundname=bundle.getString("fundname");
        zxdata=bundle.getString("zxdata");
        // Defaults to false when the argument is absent.
        huobi=bundle.getBoolean("huobi",false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profit_and_loss, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        title = (LinearLayout) v.findViewById(R.id.title);
        drzdf = (TextView) v.findViewById(R.id.drzdf);
        fedj_lv = (MyListView) v.findViewById(R.id.fedj_lv);
        if (huobi){
            drzdf.setText("万分收益");
        }else {
            drzdf.setText("当日涨跌幅");
        }
        activity.viewpagerjjdy.setViewPosition(v,1);
        // Read from the "Setting" preferences under "IDCard", defaulting to "". It must be set
        // before selectprofit starts, because the response handler saves under this name.
        FILE_NAME=(String) SPUtils.get(activity,"Setting","IDCard","");
        selectprofit();
    }

    private String FILE_NAME;
    //每日盈亏
    private void selectprofit() {
        // The request is started from a new thread. Its callback runs off the UI thread, so all
        // view work below is posted with runOnUiThread.
        new Thread(){
            @Override
            public void run() {
                try {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("custno", App.getContext().getCustno());
                    jsonObject.put("fundcode",fundcode);
                    //数据请求的网络回调函数
                    OkHttp3Util.postJson(Url.selectprofit, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "selectprofit", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read on the callback thread and captured as a final
                            // string for the UI Runnable.
                            final String json =  response.body().string();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Responses that are not successful are dropped without any
                                    // message to the user.
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==每日盈亏成功返回==：",json);
                                            // The body goes through XMLUtils.xmlReturn, and the
                                            // returned string is parsed as an object with success,
                                            // data and message fields.
                                            String jobs= XMLUtils.xmlReturn(json,getContext(),"2");
                                            com.alibaba.fastjson.JSONObject result= com.alibaba.fastjson.JSONObject.parseObject(jobs);
                                            if (result.getBoolean("success")){
                                                com.alibaba.fastjson.JSONObject data=result.getJSONObject("data");
                                                try {
                                                    // setZxt runs before the save, so a JSONException
                                                    // from it skips storing the data.
                                                    setZxt(data.toJSONString());
                                                    //存储每日盈亏数据
                                                    UserAccounts.SaveAccount(activity,FILE_NAME,fundcode+"selectprofit",data.toJSONString());
                                                } catch (org.json.JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }else {
                                                activity.showToastCenter(result.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "selectprofit", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "selectprofit", "error");
                }
            }
        }.start();
    }

    //每日盈亏数据
    private void setZxt(String profit) throws org.json.JSONException {
        selectprofits.clear();
        JSONObject object=new JSONObject(profit);
        selectprofitList= JSON.parseArray(object.getJSONArray("profit").toString(),Selectprofit.class);
        selectprofits.addAll(selectprofitList);
        String[] zx=zxdata.split(",");
        String nowDate= DateUtil.dateToString(DateUtil.stringToDate(zx[0], DateUtil.DatePattern.ONLY_DAY2),DateUtil.DatePattern.ONLY_DAY);
        Log.e("当日盈亏3333", "run: "+selectprofits.size() );
        if(selectprofits.size()>0){
            //上方已有的日期和现在的资讯对比--->下方收益列表的最大日期
            String zt= DateUtil.isDateOneBigger(nowDate,selectprofits.get(0).getData(),DateUtil.DatePattern.ONLY_DAY);
            if(zt.contains("1")){//最新日期大于列表中的最大日期时，补充当日数据
                Selectprofit ranking=new Selectprofit();
                ranking.setData(nowDate);
                try {
                    // Each of the three numbers falls back to 0 when it does not parse. For
                    // example, "--" gives 0 rather than aborting the whole list.
                    ranking.setFundincomeunit(Double.parseDouble(zx[1]));
                } catch (NumberFormatException e) {
                    ranking.setFundincomeunit(0);
                }
                try {
                    // Any "%" is stripped and the value divided by 100, so for example "1.23%" is
                    // stored as 0.0123. The adapter later multiplies by 100 and shows 1.23%.
                    ranking.setDailyincreases(Double.parseDouble(zx[2].replace("%",""))/100);
                } catch (NumberFormatException e) {
                    ranking.setDailyincreases(0);
                }
                try {
                    ranking.setYestdayprofit(Double.parseDouble(zx[3]));
                } catch (NumberFormatException e) {
                    ranking.setYestdayprofit(0);
                }
                ranking.setCustno(App.getContext().getCustno());
                ranking.setFundcode(fundcode);
                ranking.setFundcodename(fundname);
                // Inserted at index 0 so the synthesized latest day appears at the top, above the
                // server rows.
                selectprofits.add(0,ranking);
                Log.e("当日盈亏1111", "run: "+selectprofits.size());
            }else {
                Log.e("当日盈亏2222", "run: "+selectprofits.size());
            }
            // The column header is shown only when there is at least one row, and hidden for an
            // empty list.
            title.setVisibility(View.VISIBLE);
        }else{
            title.setVisibility(View.GONE);
        }
        // A new adapter is built on every call. It reads selectprofits directly, so the rows come
        // from the refilled list.
        MyAdapter adapter=new MyAdapter();
        fedj_lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    class MyAdapter extends BaseAdapter {

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return selectprofits.size();
        }

        @Override
        public Object getItem(int position) {
            return selectprofits.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView= View.inflate(activity, R.layout.fedj_item, null);
                viewHolder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                viewHolder.lx = (TextView) convertView.findViewById(R.id.lx);
                viewHolder.jz = (TextView) convertView.findViewById(R.id.jz);
                viewHolder.bd = (TextView) convertView.findViewById(R.id.bd);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            /**
             * item框 背景色
             */
            if (position % 2 ==0){
                viewHolder.linear.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }else {
                viewHolder.linear.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }
            final Selectprofit item = selectprofits.get(position);
            viewHolder.lx.setText(item.getData());
            // The middle column's colour follows the daily change even when huobi shows unit
            // income instead: red when zero or positive, green when negative.
            if(item.getDailyincreases()>=0){
                viewHolder.jz.setTextColor(Color.parseColor("#ED0000"));
            }else{
                viewHolder.jz.setTextColor(Color.parseColor("#04A000"));
            }

            // The header text is set again on every bind, to the same value initView chose.
            if (huobi){
                drzdf.setText("万分收益");
                viewHolder.jz.setText(DataConversion.getDecimal3("%.4f",item.getFundincomeunit()));
            }else {
                drzdf.setText("当日涨跌幅");
                // Daily change is stored as a fraction, so 0.0123 is multiplied to 1.23 and shown
                // as "1.23%".
                viewHolder.jz.setText(DataConversion.getDecimal3("%.2f",item.getDailyincreases()*100)+"%");
            }
            // Yesterday's profit has two decimals and is coloured by its own sign, separately from
            // the middle column.
            viewHolder.bd.setText(DataConversion.getDecimal3("%.2f",item.getYestdayprofit()));
            if (item.getYestdayprofit()>=0){
                viewHolder.bd.setTextColor(Color.parseColor("#ED0000"));
            }else {
                viewHolder.bd.setTextColor(Color.parseColor("#04A000"));
            }
            return convertView;
        }
        class ViewHolder{
            LinearLayout linear;
            TextView lx;
            TextView jz;
            TextView bd;
        }
    }


}
