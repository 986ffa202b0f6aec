/*
 * Shows the list of wealth products nearing expiry for one trade account, taken from the launching
 * Intent. initViews first renders any cached copy from a preferences file, then
 * remindProductDetails fetches a fresh list on a background thread. On success the fetch clears
 * the shared list, renders the new data through setlctx and overwrites the cache. setlctx parses
 * the JSON array, sorts entries by their next-day trade date and attaches a new MyAdapter that
 * reads the same list field. Tapping a row opens SingleExpiresActivity for that fund.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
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
import com.telratro.myfund.beans.mine.Expires;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.tool.ScreenUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 理财产品到期提醒列表
 */
public class AllExpiresActivity extends BaseActivity {
    /**
     * Backing list for MyAdapter. setlctx only appends to it, so callers must clear it first when
     * new data should replace old.
     */
    private List<Expires> list = new ArrayList<>();
    private ListView listview;
    private String tradeAccount;//交易账号
    private List<Expires> list1;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        //设置状态栏颜色
        ScreenUtil.setWindowStatusBarColor(this, Color.parseColor("#0071DA"));
        setContentView(R.layout.activity_all_expires);

        Intent intent=getIntent();
        tradeAccount = intent.getStringExtra("tradeAccount");
    }

    @Override
    protected void onViewClick(View v) {
    }

    /**
     * Name of the file that holds the cached list, taken from the IDCard value stored under
     * Setting, so the cache is kept per stored IDCard value.
     */
    private String FILE_NAME;

    @Override
    protected void initViews() {
        setTitle("理财产品到期提醒");
        FILE_NAME = (String) SPUtils.get(this, "Setting", "IDCard", "");
        listview = findViewById(R.id.listview);
        // setlctx dismisses the dialog when cached data is shown, and the network callbacks
        // dismiss it again.
        showProgressDialog();
        String account = UserAccounts.getAccount(this, FILE_NAME, "remindProductDetails");
        // The cached JSON is rendered at once so the list has content while the request is
        // running.
        if(!TextUtils.isEmpty(account)){
            setlctx(account);
        }
        remindProductDetails();
        findViewById(R.id.iv_mainactivity_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void remindProductDetails() {
        // The request starts on a plain thread, and its callbacks also run off the main thread, so
        // each callback posts its UI work through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tradeAccount", tradeAccount);
                    OkHttp3Util.postJson(Url.remindProductDetails, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "remindProductDetails", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    showToastCenter("网络请求失败，请稍后重试");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    if(response.isSuccessful()){
                                        try {
                                            // The body is unwrapped with the extra "2" argument
                                            // and then parsed with fastjson. If success is true,
                                            // the entries are in data; otherwise message is shown.
                                            String xmlReturn = XMLUtils.xmlReturn(json,AllExpiresActivity.this,"2");
                                            Log.e("==所有基金理财到期详情成功返回==：", json);
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                            if (object.getBoolean("success")){
                                                String str=object.getJSONArray("data").toJSONString();
                                                // Cleared here because setlctx appends; without
                                                // this, the cached entries already on screen would
                                                // appear twice.
                                                list.clear();
                                                Log.e("请求数据为", "onResponse: "+str );
                                                setlctx(str);
                                                // Only a successful reply overwrites the cache, so a
                                                // failed request keeps the last good list for the
                                                // next visit.
                                                UserAccounts.SaveAccount(AllExpiresActivity.this, FILE_NAME, "remindProductDetails", str);
                                            }else {
                                                showToastCenter(object.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            // Parse and missing-field errors are only reported,
                                            // not shown, because the dialog was already dismissed
                                            // above.
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "remindProductDetails", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "remindProductDetails", "error");
                }
            }
        }.start();
    }

    /**
     * Parses a JSON array of Expires and appends it to list. It then sorts the whole list
     * ascending by tradeDateNextDay, read with the ONLY_DAY2 pattern, and sets a new adapter so
     * the ListView shows the new order.
     */
    private void setlctx(String lctx) {
        list1 = JSON.parseArray(lctx, Expires.class);
        list.addAll(list1);
        Collections.sort(list, new Comparator<Expires>() {
            @Override
            public int compare(Expires o1, Expires o2) {
                return DateUtil.stringToDate(o1.getTradeDateNextDay(), DateUtil.DatePattern.ONLY_DAY2).compareTo(DateUtil.stringToDate(o2.getTradeDateNextDay(), DateUtil.DatePattern.ONLY_DAY2));
            }
        });

        MyAdapter myAdapter = new MyAdapter();
        listview.setAdapter(myAdapter);
        disMissDialog();
    }

    private class MyAdapter extends BaseAdapter {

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
            ViewHolder viewHolder = null;
            // A new row is inflated and its views are looked up once, then stored in the tag.
            // Reused rows take the views back from the tag.
            if(convertView == null){
                convertView = View.inflate(AllExpiresActivity.this, R.layout.expires_item, null);
                viewHolder = new ViewHolder();
                viewHolder.layout = convertView.findViewById(R.id.layout);
                viewHolder.fundcode = convertView.findViewById(R.id.fundcode);
                viewHolder.fundname = convertView.findViewById(R.id.fundname);
                viewHolder.total_share = convertView.findViewById(R.id.total_share);
                viewHolder.Redeemable_share = convertView.findViewById(R.id.Redeemable_share);
                viewHolder.Redeemable_date = convertView.findViewById(R.id.Redeemable_date);
                convertView.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder) convertView.getTag();
            }
            final Expires redeem = list.get(position);
            viewHolder.fundname.setText(redeem.getFundName());
            viewHolder.fundcode.setText(redeem.getFundCode());

            // Both dates are read with ONLY_DAY2 and re-formatted with ONLY_DAY3 for display.
            String sdate = DateUtil.dateToString(DateUtil.stringToDate(redeem.getTradeDate(), DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY3);
            String day = DateUtil.dateToString(DateUtil.stringToDate(redeem.getTradeDateNextDay(), DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY3);

            // Share strings are parsed as doubles and shown to two decimals, so "1234.5" becomes
            // "1234.50份"; a non-numeric value throws here.
            viewHolder.total_share.setText(String.format("%.2f", Double.parseDouble(redeem.getShareNumTotal()))+"份");
            viewHolder.Redeemable_share.setText(String.format("%.2f", Double.parseDouble(redeem.getShareNUM()))+"份");
            // The window text runs from the next-day date to the trade date, each at 15:00, in
            // that order.
            viewHolder.Redeemable_date.setText(day+" "+"15:00"+"~"+sdate+" "+"15:00");
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(AllExpiresActivity.this, SingleExpiresActivity.class);
                        intent.putExtra("tradeAccount",tradeAccount);
                        intent.putExtra("fundcode",redeem.getFundCode());
                        intent.putExtra("fundname",redeem.getFundName());
                        // kyfe carries the total share count from getShareNumTotal, formatted to
                        // two decimals. Any exception while building or starting the Intent is
                        // only logged.
                        intent.putExtra("kyfe",String.format("%.2f", Double.parseDouble(redeem.getShareNumTotal())));
                        startActivity(intent);
                    }catch (Exception ex){
                        Log.e("返回错误", "onClick: "+ex.getMessage() );
                    }
                }
            });
            return convertView;
        }
        class ViewHolder{
            LinearLayout layout;
            TextView fundcode,fundname,total_share,Redeemable_share,Redeemable_date;
        }
    }
}
