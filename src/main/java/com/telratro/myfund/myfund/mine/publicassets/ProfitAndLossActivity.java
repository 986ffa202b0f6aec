/*
 * Lists a fund's daily profit and loss rows in a table. initViews reads the fund code, name, a
 * comma-separated latest-day summary and a money-fund flag from the launching Intent, then
 * selectprofit posts the customer and fund code from a background thread. A successful reply is
 * handed on the UI thread to setZxt, which refills the shared selectprofits list, may put a row
 * built from the summary on top, and binds a fresh MyAdapter; the same data is also saved under a
 * key made from the fund code. The money-fund flag switches the column header and each row's value
 * between per-unit income and daily percentage change.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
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
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfitAndLossActivity extends BaseActivity {

    private MyListView fedj_lv;
    private List<Selectprofit> selectprofitList;
    /**
     * Backing list for MyAdapter; setZxt clears and refills it, so the adapter reads the latest
     * reply plus any prepended row.
     */
    private List<Selectprofit> selectprofits = new ArrayList<>();
    private String fundname;
    /**
     * zxdata holds the summary as date, unit income, percent change and previous-day profit, in
     * that order, separated by commas; setZxt reads the parts by index.
     */
    private String fundcode, zxdata;
    private LinearLayout title;
    /**
     * File name for saved replies, read from the Setting preferences in initViews with an empty
     * string passed as the default.
     */
    private String FILE_NAME;
    /**
     * True switches the display to per-unit income with four decimals; false shows the daily
     * change as a percentage.
     */
    private boolean huobi;
    private TextView drzdf;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_profit_and_loss);
    }

    @Override
    protected void initViews() {
        setTitle("每日盈亏");
        Bundle extras = getIntent().getExtras();
        fundcode = extras.getString("fundcode");
        fundname = extras.getString("fundname");
        zxdata = extras.getString("zxdata");
        huobi = extras.getBoolean("huobi", false);
        title = findViewById(R.id.title);
        drzdf = findViewById(R.id.drzdf);
        fedj_lv = findViewById(R.id.fedj_lv);
        if (huobi) {
            drzdf.setText("万分收益");
        } else {
            drzdf.setText("当日涨跌幅");
        }
        // Read before selectprofit starts, since its reply handler uses it as the file to save
        // into.
        FILE_NAME = (String) SPUtils.get(this, "Setting", "IDCard", "");
        selectprofit();
    }

    @Override
    protected void onViewClick(View view) {

    }

    /**
     * 每日盈亏
     */
    private void selectprofit() {
        // The request is started from a new thread, and the callbacks hop to the UI thread with
        // runOnUiThread before touching any view.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("custno", App.getContext().getCustno());
                    json.put("fundcode", fundcode);
                    OkHttp3Util.postJson(Url.selectprofit, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Only reported; the list stays as it was and no message is shown.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"selectprofit","onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // Read before switching threads, because string() consumes the body
                            // stream with blocking I/O that must stay off the UI thread.
                            final String json = response.body().string();
                            ProfitAndLossActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx response is dropped silently, with nothing
                                    // displayed or saved.
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==每日盈亏成功返回==：", json);
                                            // The raw body passes through XMLUtils.xmlReturn
                                            // first, and the JSON is parsed from what it returns.
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, ProfitAndLossActivity.this, "2"));
                                            Boolean aBoolean = jsonObject.getBoolean("success");
                                            // True renders and saves the data, false shows the
                                            // server's message in a toast; a missing success field
                                            // unboxes null and lands in the outer catch.
                                            if (aBoolean) {
                                                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                                try {
                                                    // Rendering comes before saving, so a JSONException
                                                    // from setZxt skips the save as well.
                                                    setZxt(data.toJSONString());
                                                    //数据存储
                                                    UserAccounts.SaveAccount(ProfitAndLossActivity.this, FILE_NAME,
                                                            fundcode + "selectprofit", data.toJSONString());
                                                } catch (JSONException e) {
                                                    // this.getClass() here names the anonymous Runnable,
                                                    // not the activity.
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"selectprofit","JSONObject.onResponse");
                                                }
                                            } else {
                                                String message = jsonObject.getString("message");
                                                showToastCenter(message);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"selectprofit","onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"selectprofit","error");
                }
            }
        }.start();
    }

    @SuppressLint("SetTextI18n")
    private void setZxt(String json) throws JSONException {
        // Cleared first so repeated replies do not pile up rows.
        selectprofits.clear();
        JSONObject JSONObject1 = new JSONObject(json);
        JSONArray jsonArray = JSONObject1.getJSONArray("profit");
        selectprofitList = JSON.parseArray(jsonArray.toString(), Selectprofit.class);
        selectprofits.addAll(selectprofitList);
        // Expected parts: [0] date, [1] unit income, [2] percent change with a % sign, [3]
        // previous-day profit.
        String[] split = zxdata.split(",");

        String data = split[0];
        // The summary date is converted from the ONLY_DAY2 pattern to ONLY_DAY, so both sides of
        // the comparison below are parsed with the ONLY_DAY pattern.
        String date1 = DateUtil.dateToString(DateUtil.stringToDate(data, DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY);

        Log.e("当日盈亏3333", "run: " + selectprofits.size());
        // With no server rows the header is hidden and the summary row is not added either, so the
        // list stays empty.
        if (selectprofits.size() > 0) {
            // The summary date is compared with the first server row's date; only a result
            // containing "1" adds the summary as a new top row, otherwise the list shows the
            // server rows alone.
            String contrast = DateUtil.isDateOneBigger(date1, selectprofits.get(0).getData(), DateUtil.DatePattern.ONLY_DAY);
            if (contrast.contains("1")) {
                Selectprofit selectprofit = new Selectprofit();
                selectprofit.setData(date1);
                try {
                    // Each summary field that fails to parse falls back to 0.0 rather than
                    // dropping the row.
                    selectprofit.setFundincomeunit(Double.parseDouble(split[1]));
                } catch (NumberFormatException e) {
                    selectprofit.setFundincomeunit(0.0);
                }
                try {
                    // The % sign is stripped before parsing and the value is stored as a fraction,
                    // like the server's rows. For example, "1.25%" becomes 0.0125.
                    selectprofit.setDailyincreases(Double.parseDouble(split[2].replace("%", "")) / 100);
                } catch (NumberFormatException e) {
                    selectprofit.setDailyincreases(0.0);
                }
                try {
                    selectprofit.setYestdayprofit(Double.parseDouble(split[3]));
                } catch (NumberFormatException e) {
                    selectprofit.setYestdayprofit(0.0);
                }
                selectprofit.setCustno(App.getContext().getCustno());
                selectprofit.setFundcode(fundcode);
                selectprofit.setFundcodename(fundname);
                // Inserted at index 0 so it shows as the first row, ahead of the server's rows.
                selectprofits.add(0, selectprofit);
                Log.e("当日盈亏1111", "run: " + selectprofits.size());
            } else {
                Log.e("当日盈亏2222", "run: " + selectprofits.size());
            }
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        // A new adapter is bound on every reply, reading selectprofits directly.
        MyAdapter myAdapter = new MyAdapter();
        fedj_lv.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Reads selectprofits live, so the list and the adapter share one source; the list is only
     * changed from setZxt, which runs on the UI thread.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return selectprofits.size();
        }

        @Override
        public Object getItem(int i) {
            return selectprofits.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only once
            // per inflated row.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(ProfitAndLossActivity.this, R.layout.fedj_item, null);
                viewHolder.linear = view.findViewById(R.id.linear);
                viewHolder.dateText = view.findViewById(R.id.lx);
                viewHolder.incomeText = view.findViewById(R.id.jz);
                viewHolder.yesterdayProfitText = view.findViewById(R.id.bd);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Stripes by position: even rows white, odd rows light grey, so rows 0 and 2 are white
            // and row 1 is grey.
            if (i % 2 == 0) {
                viewHolder.linear.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                viewHolder.linear.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }
            Selectprofit bean = selectprofits.get(i);
            viewHolder.dateText.setText(bean.getData());
            // Colour follows the sign of the daily change even in money-fund mode, where the unit
            // income is what is shown; zero counts as positive and shows red.
            if (bean.getDailyincreases() >= 0) {
                viewHolder.incomeText.setTextColor(Color.parseColor("#ED0000"));
            } else {
                viewHolder.incomeText.setTextColor(Color.parseColor("#04A000"));
            }
            if (huobi) {
                // The column header is reset on every bound row, to the same text initViews set.
                drzdf.setText("万分收益");
                viewHolder.incomeText.setText(DataConversion.getDecimal3("%.4f", bean.getFundincomeunit()));
            } else {
                drzdf.setText("当日涨跌幅");
                // The stored fraction is scaled back to a percentage, so 0.0125 is formatted with
                // the %.2f pattern and shows as 1.25%.
                viewHolder.incomeText.setText(DataConversion.getDecimal3("%.2f", bean.getDailyincreases() * 100) + "%");
            }
            viewHolder.yesterdayProfitText.setText(DataConversion.getDecimal3("%.2f", bean.getYestdayprofit()));
            // Zero and positive previous-day profit show red, negative shows green.
            if (bean.getYestdayprofit() >= 0) {
                viewHolder.yesterdayProfitText.setTextColor(Color.parseColor("#ED0000"));
            } else {
                viewHolder.yesterdayProfitText.setTextColor(Color.parseColor("#04A000"));
            }
            return view;
        }

        /**
         * Holds one row's views so that binding skips repeated lookups.
         */
        class ViewHolder {
            LinearLayout linear;
            TextView dateText;
            TextView incomeText;
            TextView yesterdayProfitText;
        }
    }
}
