/*
 * Shows a fund's fee details. The fund name and estimated purchase rate come straight from Intent
 * extras, while a list of time intervals and their rates is fetched over HTTP. initViews binds the
 * views and then starts the request. The OkHttp callback runs off the UI thread, so each outcome
 * is posted back through runOnUiThread before it touches views or the progress dialog. On a 200
 * response the body goes through XMLUtils.xmlReturn, is parsed as a JSON array of
 * AppJingZhunSHFee, and is shown in the ListView through MyAdapter.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.AppJingZhunSHFee;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//交易费率
public class RateActivity extends BaseActivity {
    private TextView name, fl, tt, glfl;
    private ListView times;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_rate);
    }

    @Override
    protected void initViews() {
        setTitle("交易费率");
        name = (TextView) findViewById(R.id.name);
        name.setText(getIntent().getStringExtra("fundName"));

        fl = (TextView) findViewById(R.id.fl);
        times = (ListView) findViewById(R.id.times);
        glfl = (TextView) findViewById(R.id.glfl);
        tt = (TextView) findViewById(R.id.tt);
        fl.setText("组合预估申购费率：" + getIntent().getStringExtra("purchaseRate"));
        AppJingZhunSHFee();
    }

    /**
     * Sends the "index" extra as the id query parameter. The progress dialog opened here is
     * dismissed in both the failure path and the response path.
     */
    private void AppJingZhunSHFee() {
        showProgressDialog();
        Map<String, String> param = new HashMap<>();
        param.put("id", getIntent().getStringExtra("index"));
        OkHttp3Util.doGet2(Url_8484.AppJingZhunSHFee, param, new Callback() {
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
                // The body is read here, on the callback thread, because reading it can block and
                // an OkHttp body can be consumed only once. Only the resulting string and the
                // status code are captured for the UI runnable.
                String string = response.body().string();
                int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any status other than 200 skips rendering and leaves the list as it was,
                        // but still falls through to dismiss the dialog.
                        if (code == 200) {
                            try {
                                List<AppJingZhunSHFee> fees = JSON.parseArray(XMLUtils.xmlReturn(string, RateActivity.this), AppJingZhunSHFee.class);
                                MyAdapter adapter = new MyAdapter(fees);
                                times.setAdapter(adapter);
                                Unity.setListViewHeightBasedOnChildren(times);
                            } catch (Exception e) {

                            }

                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Wraps the parsed list by reference, so getCount and getItem read it directly. Item ids are
     * simply the row positions.
     */
    private class MyAdapter extends BaseAdapter {
        List<AppJingZhunSHFee> fees;

        public MyAdapter(List<AppJingZhunSHFee> fees) {
            this.fees = fees;
        }

        @Override
        public int getCount() {
            return fees.size();
        }

        @Override
        public Object getItem(int position) {
            return fees.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row layout is inflated and its three views looked up only when no recycled row
            // is passed in. The holder is stored in the row's tag so that a reused row skips
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(RateActivity.this, R.layout.rate_item, null);
                holder.fees = (TextView) convertView.findViewById(R.id.fees);
                holder.times = (TextView) convertView.findViewById(R.id.times);
                holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            AppJingZhunSHFee fee = fees.get(position);
            holder.times.setText(fee.getTimeInterval());
            holder.fees.setText(fee.getShuHuiRate());
            // Rows alternate by position: even positions (0, 2, 4…) are white and odd ones use the
            // light grey, so row 3 gets #F5F5F9. Both branches set a colour because a recycled row
            // would otherwise keep its previous background.
            if (position % 2 == 0) {
                holder.linear.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.linear.setBackgroundColor(Color.parseColor("#F5F5F9"));
            }
            return convertView;
        }

        /**
         * Caches one row's views and is kept in that row's tag.
         */
        class ViewHolder {
            LinearLayout linear;
            TextView times, fees;
        }
    }
}
