/*
 * Fetches the customer's card coupons from the server, sorts them into two lists by status and
 * shows one list at a time in a ListView under two tab buttons. initViews binds the views and
 * calls GETCOUPON. GETCOUPON posts the customer number on a background thread. Its OkHttp callback
 * moves to the UI thread, turns each returned record into a CardCoupon and adds it to results or
 * results1. onViewClick switches the adapter between those shared lists and sets flags, which
 * getView reads to choose each row's action label. Other buttons open the instructions screen or
 * the exchange shop.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.CardCoupon;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class MyCardActivity extends BaseActivity {
    private LinearLayout ll_top_layout_right_view;
    ByteArrayInputStream tInputStringStream = null;
    private ListView list_entrustlist;
    private TextView tv_currpoint;
    private RelativeLayout fixed_message_all_relativelayout;
    private TextView fixed_message_all_textview;
    private RelativeLayout fixed_message_ing_relativelayout;
    private TextView fixed_message_ing_textview;
    private String flag;
    /**
     * Starts at 0 and stays 0 until a tab is clicked. It becomes 1 while results is shown and 2
     * while results1 is shown, and EntrustSearchAdapter.getView reads it to choose each row's
     * label.
     */
    private int flags;
    private List<CardCoupon> results = new ArrayList<CardCoupon>();
    private TextView wu;
    private TextView btn;
    private List<CardCoupon> results1 = new ArrayList<CardCoupon>();
    private TextView tv1;
    private TextView tv2;
    private Button tv_text_main_publish;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_card);
    }

    @Override
    protected void initViews() {
        setTitle("卡券");
        list_entrustlist = (ListView) findViewById(R.id.list_entrustlist);
        fixed_message_all_relativelayout = (RelativeLayout) findViewById(R.id.fixed_message_all_relativelayout);
        fixed_message_ing_relativelayout = (RelativeLayout) findViewById(R.id.fixed_message_ing_relativelayout);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        findViewAddListener(R.id.tv1);
        findViewAddListener(R.id.tv2);
        findViewAddListener(R.id.fixed_message_all_relativelayout);
        findViewAddListener(R.id.fixed_message_ing_relativelayout);
        findViewAddListener(R.id.btn);
        fixed_message_all_textview = (TextView) findViewById(R.id.fixed_message_all_textview);
        fixed_message_ing_textview = (TextView) findViewById(R.id.fixed_message_ing_textview);
        wu = (TextView) findViewById(R.id.wu);
        btn = (TextView) findViewById(R.id.btn);
        tv_text_main_publish = (Button) findViewById(R.id.tv_text_main_publish);
        tv_text_main_publish.setText("去兑换");
        tv_text_main_publish.setVisibility(View.VISIBLE);
        findViewAddListener(R.id.tv_text_main_publish);
        // Called after every view is bound, because the response handler writes to
        // list_entrustlist, wu and btn.
        GETCOUPON();
    }

    /**
     * Opens a progress dialog and then sends {"custno": ...} to Url.GETCOUPON from a new thread.
     * Every callback path ends by dismissing the dialog on the UI thread. Parsed cards are
     * appended to results and results1, and those lists are never cleared here.
     */
    private void GETCOUPON() {
        showProgressDialog();
        new Thread() {
            public void run() {

                try {
                    JSONObject json = new JSONObject();
                    json.put("custno", App.getContext().getCustno());
                    // OkHttp delivers both callbacks off the main thread, so each one wraps its
                    // view work in runOnUiThread.
                    OkHttp3Util.postJson(Url.GETCOUPON, json, new Callback() {


                        @Override
                        public void onResponse(Call call, Response response)
                                throws IOException {
                            // The body is read on the callback thread and captured as a final
                            // string so the UI Runnable can parse it.
                            final String json = response.body().string();
                            Log.e("==卡券列表成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // A response that is not successful skips all parsing, and
                                    // only the dismissal at the end runs.
                                    if (response.isSuccessful()) {
                                        try {
                                            // The raw body is passed through XMLUtils.xmlReturn
                                            // with mode "2", and the returned string is parsed as
                                            // fastjson, whose "success" flag picks the branch.
                                            String xmlReturn = XMLUtils.xmlReturn(json,
                                                    MyCardActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonobj = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                            if (jsonobj.getBoolean("success")) {
                                                JSONArray jarr = jsonobj.getJSONArray("data");
                                                for (int i = 0; i < jarr.size(); i++) {
                                                    com.alibaba.fastjson.JSONObject js = jarr.getJSONObject(i);
                                                    CardCoupon card = new CardCoupon();
                                                    card.setStartdate(js.getString("startdate"));
                                                    card.setEnddate(js.getString("enddate"));
                                                    card.setIdcoupons(js.getString("idcoupons"));
                                                    card.setMonetary(js.getString("monetary"));
                                                    card.setID(js.getString("ID"));
                                                    card.setSname(js.getString("sname"));
                                                    card.setVersion(js.getString("version"));
                                                    card.setApplicationamount(js.getString("applicationamount"));
                                                    card.setTicketamount(js.getString("ticketamount"));
                                                    // The status is copied only when it is present and
                                                    // enddate is longer than 10 characters. Otherwise
                                                    // setStatus is never called for this card.
                                                    if (js.getString("status") != null) {
                                                        if (js.getString("enddate").length() > 10) {
                                                            // The first ten characters of enddate are read as
                                                            // YYYY-MM-DD and their digits are joined into
                                                            // YYYYMMDD, which is compared numerically with
                                                            // getTodayData(). A card with the first status code
                                                            // whose end day is before today is relabelled "已过期".
                                                            // A card ending today keeps its code.
                                                            if (js.getString("status").equals("14606837237640115126275948196150")
                                                                    && (Double.parseDouble(js.getString("enddate").substring(0, 4) + js.getString("enddate").substring(5, 7) + js.getString("enddate").substring(8, 10))) < Double.parseDouble(getTodayData())) {
                                                                card.setStatus("已过期");
                                                            } else {
                                                                card.setStatus(js.getString("status"));
                                                            }
                                                        }
                                                    }
                                                    // The routing test checks four cases. A card with
                                                    // the expired label, equal to the second code,
                                                    // containing the third code, or with a blank status
                                                    // goes to results1. Every other card goes to
                                                    // results, including one with the first code that is
                                                    // still in date.
                                                    if (card.getStatus().equals("已过期")
                                                            || card.getStatus().equals("14606836571361999268049020923956")
                                                            || card.getStatus().contains("14606838671752726566960765693855")
                                                            || StringUtils.isTrimEmpty(card.getStatus())) {
                                                        results1.add(card);
                                                    } else {
                                                        results.add(card);
                                                    }
                                                }

                                                Log.i("优惠券个数", "---" + results.size());
                                                if (results.size() == 0) {
                                                    disMissDialog();
                                                    list_entrustlist.setVisibility(View.GONE);
                                                    wu.setVisibility(View.VISIBLE);
                                                    btn.setVisibility(View.VISIBLE);
                                                    wu.setText("暂无可用卡券");
                                                    return;
                                                } else {
                                                    btn.setVisibility(View.GONE);
                                                    // At this point flags is still 0 unless a tab was
                                                    // clicked first, so getView leaves the label text
                                                    // from its flags block unset.
                                                    list_entrustlist.setAdapter(new EntrustSearchAdapter(results));
                                                }
                                            } else {
                                                // When success is false, the server's own message is
                                                // shown as a centred toast.
                                                showToastCenter(jsonobj.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GETCOUPON", "onResponse");
                                        }
                                    }
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GETCOUPON", "onFailure");
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GETCOUPON", "error");
                }
            }
        }.

                start();

    }

    @Override
    protected void onViewClick(View v) {
        // tv1 and tv2 open the instructions screen. The two tab areas swap styling and adapter.
        // btn and the title button both open the shop.
        switch (v.getId()) {

            case R.id.tv1:
            case R.id.tv2:
                startActivity(new Intent(this,CardinstrucActivity.class));
                break;

            // Selecting the first tab swaps styles. It gets the biankuangkajuan background with
            // white text, and the other tab gets biankuangkajuan1 with #1f78d4 text. A new adapter
            // is then set so every row redraws with flags = 1.
            case R.id.fixed_message_all_relativelayout:
                flags = 1;
                fixed_message_all_relativelayout.setBackgroundResource(R.drawable.biankuangkajuan);
                fixed_message_ing_relativelayout.setBackgroundResource(R.drawable.biankuangkajuan1);
                fixed_message_all_textview.setTextColor(Color.WHITE);
                fixed_message_ing_textview.setTextColor(Color.parseColor("#1f78d4"));
                list_entrustlist.setAdapter(new EntrustSearchAdapter(results));
                // The empty state is rebuilt on every click, so moving back from the second tab
                // restores the list or the placeholder correctly.
                if(results.size()==0){
                    list_entrustlist.setVisibility(View.GONE);
                    wu.setVisibility(View.VISIBLE);
                    wu.setText("暂无可用卡券");
                    btn.setVisibility(View.VISIBLE);
                }else{
                    list_entrustlist.setVisibility(View.VISIBLE);
                    wu.setVisibility(View.GONE);
                    btn.setVisibility(View.GONE);
                }

                break;
            // Both exchange buttons open IntegralShopActivity with the extra "vip" set to "true".
            case R.id.btn://去兑换
            case R.id.tv_text_main_publish:
                Intent it = new Intent(this, IntegralShopActivity.class);
                it.putExtra("vip","true");
                startActivity(it);
                break;
            // This case mirrors the first tab but uses results1, flags = 2 and the "暂无失效卡券"
            // placeholder.
            case R.id.fixed_message_ing_relativelayout:
                flags = 2;
                fixed_message_all_relativelayout.setBackgroundResource(R.drawable.biankuangkajuan1);
                fixed_message_ing_relativelayout.setBackgroundResource(R.drawable.biankuangkajuan);
                fixed_message_all_textview.setTextColor(Color.parseColor("#1f78d4"));
                fixed_message_ing_textview.setTextColor(Color.WHITE);
                list_entrustlist.setAdapter(new EntrustSearchAdapter(results1));
                btn.setVisibility(View.GONE);
                if(results1.size()==0){
                    list_entrustlist.setVisibility(View.GONE);
                    wu.setVisibility(View.VISIBLE);
                    wu.setText("暂无失效卡券");
                    btn.setVisibility(View.VISIBLE);
                }else{
                    list_entrustlist.setVisibility(View.VISIBLE);
                    wu.setVisibility(View.GONE);
                    btn.setVisibility(View.GONE);
                }

                break;
            default:
                break;

        }
    }

    private String getTodayData() {
        String year = null, month = null, day=null;
        String[] months_31 = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_30 = {"2", "4", "6", "9", "11"};
        List<String> list_31 = Arrays.asList(months_31);
        List<String> list_30 = Arrays.asList(months_30);
        Calendar cal = Calendar.getInstance();
        year = String.valueOf(cal.get(Calendar.YEAR));//获取年份
        month = String.valueOf(cal.get(Calendar.MONTH) + 1);//获取月份
        day= String.valueOf(cal.get(Calendar.DATE));////获取日
        // The four branches cover each padding case: both parts single-digit, only the month, only
        // the day, or neither. This keeps the result at eight digits.
        if (Integer.parseInt(month) < 10 && Integer.parseInt(day) < 10) {
            return year + "" + 0 + "" + month + "" + 0 + "" + day;
        } else if (Integer.parseInt(month) < 10) {
            return year + "" + 0 + "" + month + "" + day;
        } else if (Integer.parseInt(day) < 10) {
            return year + "" + month + "" + 0 + "" + day;
        } else {
            return year + "" + month + "" + day;
        }
    }

    /*
     * ListView适配器
     */
    class EntrustSearchAdapter extends BaseAdapter {

        /**
         * Holds a reference to the list it was given; each tab click builds a new adapter rather
         * than changing this one.
         */
        private List<CardCoupon> list;

        public EntrustSearchAdapter(List<CardCoupon> list) {
            // 构造函数传入要转换的结果，并赋给类中的变量
            this.list = list;
        }

        public int getCount() {
            // 返回需要显示的列表项的数目
            return list.size();
        }

        public Object getItem(int arg0) {
            // 根据在列表中的位置，获取展示的数据
            return list.get(arg0);
        }

        /**
         * The row position doubles as the item id.
         */
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * A row view is inflated only when none is offered for reuse. Its child views are cached
         * in a ViewHolder stored as the view's tag, so recycled rows skip the findViewById
         * lookups.
         */
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            ViewHolder viewHolder;
            if (arg1 == null) {
                arg1 = LayoutInflater.from(MyCardActivity.this).inflate(
                        R.layout.item_cardcoupon, null);
                viewHolder = new ViewHolder();
                System.out.println("view" + arg1);
                viewHolder.name = (TextView) arg1.findViewById(R.id.name);
                viewHolder.name1 = (TextView) arg1.findViewById(R.id.name1);
                viewHolder.name2 = (TextView) arg1.findViewById(R.id.name2);
                viewHolder.date = (TextView) arg1.findViewById(R.id.date);
                viewHolder.integral = (TextView) arg1.findViewById(R.id.integral);
                viewHolder.lv = (LinearLayout) arg1.findViewById(R.id.lv);
                arg1.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) arg1.getTag();
            }
            final CardCoupon card = list.get(arg0);
            // With flags 1 the label reads "使用". With flags 2 it is derived from the status: blank
            // gives "--", containing "已过期" gives that text, the third code gives "已冻结", and
            // anything else gives "已使用". With flags 0 this block changes nothing.
            if (flags == 1) {
                viewHolder.integral.setText("使用");
            } else if (flags == 2) {
                if (StringUtils.isTrimEmpty(card.getStatus())) {
                    viewHolder.integral.setText("--");
                } else if (card.getStatus().contains("已过期")) {
                    viewHolder.integral.setText("已过期");
                } else if (card.getStatus().equals("14606838671752726566960765693855")) {
                    viewHolder.integral.setText("已冻结");
                } else {
                    viewHolder.integral.setText("已使用");
                }

            }
            // Only a card with the first status code gets a click action on its label. It opens
            // FundSuperMarket with the session id and the extras "index" = "1" and "postion" =
            // "0". The third code greys the label and sets "已冻结" after the flags block. Any other
            // status is only greyed.
            if (card.getStatus().equals("14606837237640115126275948196150")) {
                // Five specific coupon ids set flag to "1" or "2". Any other id leaves flag at
                // whatever the previous row set.
                if (card.getIdcoupons().equals("15005565271195634289814020399000")) {
                    flag = "1";
                } else if (card.getIdcoupons().equals("15005565881935425630120197655637")) {
                    flag = "1";
                } else if (card.getIdcoupons().equals("15005566185192142992161389954422")) {
                    flag = "1";
                } else if (card.getIdcoupons().equals("15005566285192142992161389954456")) {
                    flag = "2";
                } else if (card.getIdcoupons().equals("15005566263192142992161389954433")) {
                    flag = "2";
                }
                viewHolder.integral.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent(getApplicationContext(),FundSuperMarket.class);
                        it.putExtra("sessionId", App.getContext().getSessionid());
                        it.putExtra("index", "1");
                        it.putExtra("postion", "0");
                        startActivity(it);

                    }
                });

            } else if (card.getStatus().equals("14606838671752726566960765693855")) {
                viewHolder.integral.setTextColor(Color.GRAY);
                viewHolder.integral.setBackgroundResource(R.drawable.button_gary);
                viewHolder.integral.setText("已冻结");
            } else {
                viewHolder.integral.setTextColor(Color.GRAY);
                viewHolder.integral.setBackgroundResource(R.drawable.button_gary);
            }

            // A non-empty applicationamount marks a spend-threshold coupon. For example,
            // ticketamount "10" and applicationamount "100" read "10元 满", "100" and "元可用" across
            // the three views. Without it, sname is shown alone and name1 and name2 are hidden.
            if (card.getApplicationamount() != null && !card.getApplicationamount().equals("")) {
                viewHolder.name.setText(card.getTicketamount()
                        + "元 满");
                viewHolder.name1.setVisibility(View.VISIBLE);
                viewHolder.name2.setVisibility(View.VISIBLE);
                viewHolder.name1.setText(card.getApplicationamount());
                viewHolder.name2.setText("元可用");
                // A monetary value of "0" adds an extra note after a carriage return, in name2
                // here and appended to name in the other branch.
                if (card.getMonetary().equals("0")) {
                    viewHolder.name2.setText("元可用 \r（除货币外其他基金通用）");
                }
            } else {
                viewHolder.name.setText(card.getSname());
                viewHolder.name1.setVisibility(View.GONE);
                viewHolder.name2.setVisibility(View.GONE);
                if (card.getMonetary().equals("0")) {
                    viewHolder.name.append("\r（除货币外其他基金通用）");
                }
            }
            // The validity range is built from the first 16 characters of each date joined by "至".
            // It assumes both strings have at least 16 characters.
            viewHolder.date.setText(card.getStartdate()
                    .substring(0, 16)
                    + "至"
                    + card.getEnddate()
                    .substring(0, 16));

            return arg1;
        }

        /**
         * Caches the row's child views so getView looks them up only when a row is first inflated.
         */
        class ViewHolder {
            TextView name, name1, name2, date, integral;
            LinearLayout lv;
        }
    }

}
