/*
 * Sends GET_ONEMONTH with the session id from initViews and turns each returned entry into a
 * OneMonth with a dashed date and a percentage rate. tv_month shows the average of the rates, and
 * lv_month shows the entries as horizontal bars. onReceiveData sets the shared field max, which
 * DTManageAdapter divides each rate by to size its bar, so the adapter is attached only after max
 * is set.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.OneMonth;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class HbbMonthActivity extends BaseActivity {

    ByteArrayInputStream tInputStringStream = null;
    private List<OneMonth> res;
    private ListView lv_month;
    private TextView tv_month;
    /**
     * m is the running sum of rates for the current response and is reset when each response
     * arrives; s starts at 0, keeps the largest rate seen and is never reset.
     */
    private double s = 0, m;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_hbb_month);
    }

    @Override
    protected void initViews() {
        setTitle("七日年化收益率");
        lv_month = (ListView) findViewById(R.id.lv_month);
        tv_month = (TextView) findViewById(R.id.tv_month);
        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        execApi(ApiType.GET_ONEMONTH, params);
    }


    @Override
    public void onReceiveData(ApiType apiType, String response) {
        super.onReceiveData(apiType, response);
        if (response == null) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (apiType == ApiType.GET_ONEMONTH) {
            // Reset so the average covers only this response's entries.
            m = 0;
            if (response != null && !response.trim().equals("")) {
                try {
                    response = XMLUtils.xmlReturn(response, HbbMonthActivity.this);
                    System.out.println("<><><><><><><><><>"+response);
                    JSONObject json = new JSONObject(response);
                    OneMonth month;
                    res = new ArrayList<>();
                    List<Double> list = new ArrayList<>();
                    JSONArray result = json.getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject item = result.getJSONObject(i);
                        month = new OneMonth();
                        // US symbols keep the decimal separator a dot so Double.parseDouble can
                        // read the formatted text back; "#0.####" keeps at most four decimals,
                        // e.g. a growthrate of "0.0234567" becomes 2.34567 and then 2.3457.
                        DecimalFormat df = new DecimalFormat("#0.####", DecimalFormatSymbols.getInstance(Locale.US));
                        // navdate is taken as eight characters yyyyMMdd and rewritten as
                        // yyyy-MM-dd; a shorter string makes substring throw, which ends in the
                        // catch block.
                        month.setNavdate(item.getString("navdate").substring(0, 4) + "-" + item.getString("navdate").substring(4, 6) + "-" + item.getString("navdate").substring(6, 8));
                        month.setGrowthrate(Double.parseDouble(df.format(Double.parseDouble(item.getString("growthrate")) * 100)));
                        m = m + month.getGrowthrate();
                        if (month.getGrowthrate() > s) {
                            s = month.getGrowthrate();
                        }
                        res.add(month);
                        list.add(Double.parseDouble(df.format(Double.parseDouble(item.getString("growthrate")) * 100)));
                    }
                    // Scaling the top rate by 1.3 keeps the longest bar short of the full width,
                    // since the largest rate gets 1/1.3, about 0.77. An empty result array makes
                    // Collections.max throw NoSuchElementException, which the catch block below
                    // handles.
                    max = Collections.max(list)*1.3;
                    min = Collections.min(list);
                    Log.e("最大数是", "onReceiveData: "+max );
                    Log.e("最小数是", "onReceiveData: "+min );
                    DecimalFormat df = new DecimalFormat("#0.00");//四舍五入 ，格式化double类型数据。
                    // The average of the rates is shown with two decimals, e.g. rates 2.5, 2.6 and
                    // 2.7 sum to 7.8 and give "2.60%".
                    tv_month.setText(df.format(m / result.length()) + "%");
                    lv_month.setAdapter(new DTManageAdapter(res));
                } catch (Exception e) {
                    Log.e("最大数是", "onReceiveData: "+e.getMessage() );
                    return;
                }
            }
            disMissDialog();
        }
    }

    /**
     * Set in onReceiveData before the adapter is created; getView uses max as the denominator for
     * every bar.
     */
    private Double max,min;

    @Override
    protected void onViewClick(View v) {
    }

    /**
     * Feeds the OneMonth list to lv_month, inflating a fresh item_hbbmonth row on each call and
     * sizing the rate label as a bar proportional to its rate.
     */
    class DTManageAdapter extends BaseAdapter {
        private List<OneMonth> list;
        private OneMonth use;

        public DTManageAdapter(List<OneMonth> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(HbbMonthActivity.this).inflate(R.layout.item_hbbmonth, null, false);
            ViewHolder holder = new ViewHolder();
            holder.lv_hbbmonth = (LinearLayout) view.findViewById(R.id.lv_hbbmonth);
            holder.hbb_data = (TextView) view.findViewById(R.id.hbb_data);
            holder.hbb_shouyi = (TextView) view.findViewById(R.id.hbb_shouyi);
            view.setTag(holder);
            use = list.get(position);
            holder.hbb_data.setText(use.getNavdate());
            holder.hbb_shouyi.setText(use.getGrowthrate() + "%");
            // v is the rate as a fraction of max. For example, a top rate of 2.0 gives max 2.6, so
            // that row's v is 0.769, and on a 1080-pixel display its label width becomes (1080 -
            // 80) × 0.769 = 769 pixels.
            double v = use.getGrowthrate() / max;
            int width = getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams layoutParams = holder.hbb_shouyi.getLayoutParams();
            holder.hbb_shouyi.requestLayout();
            int width1 = holder.hbb_data.getMeasuredWidth();
            layoutParams.width = (int) ((width - 80) * v);
            System.out.println("当前宽度为------"+position+"---------"+width1);
            System.out.println("当前宽度为22------"+position+"---------"+((int)((width-160)*v)));
            System.out.println("当前宽度为"+position+"---------"+((int) ((width) * v + 160)));
            holder.hbb_shouyi.setLayoutParams(layoutParams);
            // Only the first row, which holds the response's first entry, gets a red background on
            // both labels.
            if (position == 0) {
                holder.hbb_shouyi.setBackgroundColor(getResources().getColor(R.color.red));
                holder.hbb_data.setBackgroundColor(getResources().getColor(R.color.red));
            }
            return view;
        }

        class ViewHolder {
            LinearLayout lv_hbbmonth;
            TextView hbb_data, hbb_shouyi;
        }
    }
}
