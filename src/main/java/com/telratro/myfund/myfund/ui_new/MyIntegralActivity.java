/*
 * Shows a member's points history: the balance comes from the launching intent, and two requests
 * start when the views are set up. A JSON POST fetches the records, which are parsed on the UI
 * thread into alls and split into incomes and expenditures by whether the change value contains a
 * minus sign. A separate GET fills the label for points expiring within 30 days. Tab clicks go
 * through onViewClick to set, which recolours the headers and puts a new EntrustSearchAdapter over
 * the chosen list, or shows the empty label. Both network callbacks change views only inside
 * runOnUiThread.
 */
package com.telratro.myfund.myfund.ui_new;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Integral;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * setContentView must run before initViews, because initViews reads currpoint and looks up views
 * in the layout that setContentView inflates.
 */
public class MyIntegralActivity extends BaseActivity {

    private ListView list_entrustlist;
    private TextView tv_currpoint;
    /**
     * Balance from the "currpoint" extra. It is null if the extra is absent, and string
     * concatenation then shows the word "null" in the header.
     */
    private String currpoint;
    private TextView all;
    private View all_view;
    private TextView income;
    private View income_view;
    private TextView expenditure;
    private View expenditure_view;
    /**
     * Empty-state label, shown in place of the list whenever the selected list has no entries.
     */
    private TextView kong;
    /**
     * Filled by overdue with the amount expiring within 30 days. It is hidden when the reply code
     * does not contain 0000.
     */
    private  TextView  gotologin;

    /**
     * alls is written only in the GETINTEGRAL response. incomes and expenditures hold the same
     * Integral objects split by sign, so all three are filled together. Tapping a tab before the
     * response arrives shows the empty label.
     */
    private List<Integral> alls=new ArrayList<>();
    private List<Integral> incomes=new ArrayList<>();
    private List<Integral> expenditures=new ArrayList<>();


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_integral);
        currpoint = getIntent().getStringExtra("currpoint");

    }

    @Override
    protected void initViews() {
        setTitle("积分明细");
        list_entrustlist = (ListView) findViewById(R.id.list_entrustlist);
        tv_currpoint = (TextView) findViewById(R.id.tv_currpoint);
        all = (TextView) findViewById(R.id.all);
        income = (TextView) findViewById(R.id.income);
        expenditure = (TextView) findViewById(R.id.expenditure);
        kong = (TextView) findViewById(R.id.kong);
        all_view = findViewById(R.id.all_view);
        income_view = findViewById(R.id.income_view);
        expenditure_view = findViewById(R.id.expenditure_view);
        gotologin= (TextView) findViewById(R.id.gotologin);
        tv_currpoint.setText("我的积分：" + currpoint + "积分");

        findViewAddListener(R.id.all);
        findViewAddListener(R.id.income);
        findViewAddListener(R.id.expenditure);

        // The two requests run independently and touch different views, so their responses may
        // arrive in either order.
        GETINTEGRAL();
        overdue();
    }

    /**
     * GETs the expiring-points figure, keyed by the user's ID card number. Non-200 codes leave the
     * label as the layout set it. A 200 body goes through XMLUtils.xmlReturn, and its result is
     * parsed with org.json.
     */
    private void overdue() {
        Map<String, String> map = new HashMap<>();
        map.put("sdzjNumber", App.getContext().getIdCard());

        OkHttp3Util.doGet2(Url.overdue, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"overdue","onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the callback thread, before switching to the UI
                // thread. The closure can only capture final locals.
                final String json = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("30天内即将到期积分：" , "" + code + "------" + json);
                        if (code == 200) {
                            String s = XMLUtils.xmlReturn(json, MyIntegralActivity.this);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String integral1 = jsonObject.getString("code");
                                // The check is contains, not equals, so any code with 0000 inside
                                // it counts as success. The label is made visible before integral
                                // is read, so a missing integral key throws into the catch with
                                // the label already visible and its old text kept.
                                if (integral1.contains("0000")) {
                                    gotologin.setVisibility(View.VISIBLE);
                                    String  integral   =   jsonObject.getString("integral");
                                    gotologin.setText("30天内即将到期" +integral+ "积分");
                                }else {
                                    // The text is reset before hiding. INVISIBLE keeps the label's
                                    // space in the layout.
                                    gotologin.setText("30天内即将到期0积分");
                                    gotologin.setVisibility(View.INVISIBLE);
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "overdue", "error");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the progress dialog, then builds the request on a new thread and POSTs JSON with the
     * ID card and type "0". Both callbacks dismiss the dialog on the UI thread. The outer catch
     * only reports an exception raised while the request is being built.
     */
    private void GETINTEGRAL() {
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("identify", App.getContext().getIdCard());
                    jsonObject.put("type", "0");
                    OkHttp3Util.postJson(Url.GETINTEGRAL, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GETINTEGRAL","onFailure");
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            // A response body can be read only once, so the text is captured
                            // before posting to the UI thread.
                            final String json = response.body().string();
                            Log.e("==会员积分获取记录==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Responses outside 200–299 skip parsing but still reach
                                    // disMissDialog below.
                                    if (response.isSuccessful()) {
                                        try {
                                            String xmlReturn = XMLUtils.xmlReturn(json, MyIntegralActivity.this, "2");
                                            // This result is parsed with fastjson, not org.json.
                                            // If the success key is missing, getBoolean returns
                                            // null, and unboxing it throws into the catch.
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                            boolean success = jsonObject.getBoolean("success");
                                            if (success) {
                                                // 返回成功解析数据
                                                com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("data");
                                                // fastjson maps each element of data onto an
                                                // Integral by property name.
                                                List<Integral> list = JSON.parseArray(jsonArray.toJSONString(), Integral.class);
                                                // alls starts empty, and this is the only place it
                                                // is written.
                                                alls.addAll(list);

                                                if (alls.size() == 0) {
                                                    kong.setVisibility(View.VISIBLE);
                                                    list_entrustlist.setVisibility(View.GONE);
                                                } else {
                                                    kong.setVisibility(View.GONE);
                                                    list_entrustlist.setVisibility(View.VISIBLE);
                                                    for(int i=0;i<alls.size();i++){
                                                        Integral integral=alls.get(i);
                                                        // A pointchg containing '-' anywhere, such as
                                                        // "-20.00", goes to expenditures. Anything else,
                                                        // including "", goes to incomes. A null pointchg
                                                        // throws into the catch, leaving the split partial
                                                        // and no adapter set.
                                                        if(integral.getPointchg().contains("-")){
                                                            expenditures.add(integral);
                                                        }else{
                                                            incomes.add(integral);
                                                        }
                                                    }
                                                    // All is the tab shown first, so its list is set
                                                    // directly without calling set(0), and the header
                                                    // colours stay as the layout defines them.
                                                    list_entrustlist.setAdapter(new EntrustSearchAdapter(alls));
                                                }
                                            } else {
                                                // 返回失败
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GETINTEGRAL","onResponse");
                                        }
                                    }
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GETINTEGRAL","error");
                }
            }
        }.start();

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                set(0);
                break;
            case R.id.income:
                set(1);
                break;
            case R.id.expenditure:
                set(2);
                break;
        }
    }

    /**
     * Indices 0, 1 and 2 select all, income or expenditure. The chosen header gets #0071DA and its
     * underline, and the others get #333333 with their underlines INVISIBLE. Each call builds a
     * new adapter, so switching tabs shows the list from the top. Any other index does nothing.
     */
    private void set(int i) {
        switch (i) {
            case 0:
                all.setTextColor(Color.parseColor("#0071DA"));
                all_view.setVisibility(View.VISIBLE);
                income.setTextColor(Color.parseColor("#333333"));
                income_view.setVisibility(View.INVISIBLE);
                expenditure.setTextColor(Color.parseColor("#333333"));
                expenditure_view.setVisibility(View.INVISIBLE);

                if (alls.size() > 0) {
                    list_entrustlist.setVisibility(View.VISIBLE);
                    kong.setVisibility(View.GONE);
                    list_entrustlist.setAdapter(new EntrustSearchAdapter(alls));
                } else {
                    list_entrustlist.setVisibility(View.GONE);
                    kong.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                all.setTextColor(Color.parseColor("#333333"));
                all_view.setVisibility(View.INVISIBLE);
                income.setTextColor(Color.parseColor("#0071DA"));
                income_view.setVisibility(View.VISIBLE);
                expenditure.setTextColor(Color.parseColor("#333333"));
                expenditure_view.setVisibility(View.INVISIBLE);

                if (incomes.size() > 0) {
                    list_entrustlist.setVisibility(View.VISIBLE);
                    kong.setVisibility(View.GONE);
                    list_entrustlist.setAdapter(new EntrustSearchAdapter(incomes));
                } else {
                    list_entrustlist.setVisibility(View.GONE);
                    kong.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                all.setTextColor(Color.parseColor("#333333"));
                all_view.setVisibility(View.INVISIBLE);
                income.setTextColor(Color.parseColor("#333333"));
                income_view.setVisibility(View.INVISIBLE);
                expenditure.setTextColor(Color.parseColor("#0071DA"));
                expenditure_view.setVisibility(View.VISIBLE);
                if (expenditures.size() > 0) {
                    list_entrustlist.setVisibility(View.VISIBLE);
                    kong.setVisibility(View.GONE);
                    list_entrustlist.setAdapter(new EntrustSearchAdapter(expenditures));
                } else {
                    list_entrustlist.setVisibility(View.GONE);
                    kong.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * 积分明细列表适配器
     */
      class EntrustSearchAdapter extends BaseAdapter {
        /**
         * Keeps the caller's list without copying it, so getView reads the activity's list
         * directly.
         */
        private List<Integral> list;

        public EntrustSearchAdapter(List<Integral> list) {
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
            // The position serves as the id, so ids change if the list order changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: a row is inflated only when no recycled view is given, and its three
            // TextViews are cached in the tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyIntegralActivity.this).inflate(R.layout.item_integral, null);
                holder = new ViewHolder();
                System.out.println("view" + convertView);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.integral = (TextView) convertView.findViewById(R.id.integral);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            Integral integral = list.get(position);
            holder.name.setText(integral.getSname());
            // This keeps the first 11 characters of the date. Dates shorter than 11 characters
            // are shown whole.
            holder.date.setText(integral.getDate().substring(0,Math.min(11,integral.getDate().length())));
            // An empty pointchg is shown as is, with no "+". Otherwise the text is cut at the
            // first '.', and a value without '-' gets a "+" prefix, so "15.50" becomes "+15".
            if(integral.getPointchg().length()>0){
                if(integral.getPointchg().contains("-")){
                    // The fractional part is cut at the first '.', so "-20.00" displays as "-20".
                    // A value with no '.' is shown whole.
                    holder.integral.setText(integral.getPointchg().subSequence(0,integral.getPointchg().indexOf(".") < 0 ? integral.getPointchg().length() : integral.getPointchg().indexOf(".")));
                }else{
                    holder.integral.setText("+"+integral.getPointchg().subSequence(0,integral.getPointchg().indexOf(".") < 0 ? integral.getPointchg().length() : integral.getPointchg().indexOf(".")));
                }

            }else{
                holder.integral.setText(integral.getPointchg());
            }


            // The colour depends on the displayed text, not the raw value. Any '-' gives #00a199,
            // and everything else, including an empty string, gives #e2004b.
            if(holder.integral.getText().toString().contains("-")){
                holder.integral.setTextColor(Color.parseColor("#00a199"));
            }else{
                holder.integral.setTextColor(Color.parseColor("#e2004b"));
            }

            return convertView;
        }


        /**
         * Caches the row's three TextViews so recycled rows skip findViewById.
         */
        class ViewHolder{
            TextView name;
            TextView date;
            TextView integral;
        }
    }
}
