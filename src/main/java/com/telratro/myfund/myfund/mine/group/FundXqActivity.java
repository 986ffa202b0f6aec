/*
 * Shows the holdings of one fund combination in one transaction account and sets up its sell
 * button. setContentView reads the combination code, the account id, a JSON text holding two
 * arrays and a display name, and maps that name to the screen title. initViews binds the views and
 * calls initData. initData parses the first array into balance records and the second into
 * holdings, and keeps only entries that match both the combination code and the account id. It
 * then colours the sell button by the matching balance and fills the list through MyAdapter.
 */
package com.telratro.myfund.myfund.mine.group;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.FundGroup;
import com.telratro.myfund.beans.group.FundJu;
import com.telratro.myfund.utils.Unity;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FundXqActivity  extends BaseActivity {

    private String combinationcode;
    private String transactionaccountid;
    private String xmlReturn;
    private String zhname;
    private String zhnamea;
    private ArrayList<FundGroup> result1;
    private TextView sell_new_power_new;
    private String staa;
    private String stan;
    private String stac;
    private List<FundGroup> result;
    private List<FundJu> results;
    private TextView buy_new_power_new;
    private String availbal;
    private ListView listview_group;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_fund_xq);

        Bundle b = getIntent().getExtras();
        combinationcode = b.getString("combinationcode");
        transactionaccountid = b.getString("transactionaccountid");
        xmlReturn = b.getString("xmlReturn");
        // The chain below stops at the first keyword found in zhname, so branch order decides the
        // title; a name that matches none of the keywords is used as the title unchanged.
        zhname = b.getString("zhname") ;
        // "风险等级10" also contains "风险等级1", so it must be excluded here
        if(zhname.contains("风险等级1") && !zhname.contains("风险等级10")){
            zhnamea = "精准风险 - 风险等级1";
        }else if (zhname.contains("风险等级2")){
            zhnamea = "精准风险 - 风险等级2";
        }else if(zhname.contains("风险等级3")){
            zhnamea = "精准风险 - 风险等级3";
        }else if(zhname.contains("风险等级4")){
            zhnamea = "精准风险 - 风险等级4";
        }else if(zhname.contains("风险等级5")){
            zhnamea = "精准风险 - 风险等级5";
        }else if(zhname.contains("风险等级6")){
            zhnamea = "精准风险 - 风险等级6";
        }else if(zhname.contains("风险等级7")){
            zhnamea = "精准风险 - 风险等级7";
        }else if(zhname.contains("风险等级8")){
            zhnamea = "精准风险 - 风险等级8";
        }else if(zhname.contains("风险等级9")){
            zhnamea = "精准风险 - 风险等级9";
        }else if(zhname.contains("风险等级10")){
            zhnamea = "精准风险 - 风险等级10";
        }else if(zhname.contains("买车购房")){
            zhnamea = "精准目标 - 购房买车";
        }else if(zhname.contains("子女教育")){
            zhnamea = "精准目标 - 子女教育";
        }else if(zhname.contains("养老储蓄")){
            zhnamea = "精准目标 - 养老储蓄";
        }else if(zhname.contains("热点主题")){
            zhnamea = "精准标的 - 热点主题";
        }else if(zhname.contains("优选资产")){
            zhnamea = "精准标的 - 优选资产";
        }else{
            zhnamea = zhname;
        }
    }


    @Override
    protected void initViews() {
        setTitle(zhnamea);
        findViewAddListener(R.id.buy_new_power_new);
        findViewAddListener(R.id.sell_new_power_new);
        buy_new_power_new = (TextView) findViewById(R.id.buy_new_power_new);
        sell_new_power_new = (TextView) findViewById(R.id.sell_new_power_new);
        listview_group = (ListView) findViewById(R.id.listview_group);
        initData();


    }

    private void initData() {

        try {
            // xmlReturn must be a JSON array with at least two elements; otherwise org.json throws
            // JSONException, which is caught below and leaves the list and sell button
            // unconfigured.
            JSONArray transform = new JSONArray(xmlReturn);
            // Each element is turned back into text and reparsed with fastjson so it can be mapped
            // onto the bean classes.
            String s1= transform.get(0).toString();
            results = JSON.parseArray(s1, FundJu.class);
            String s = transform.get(1).toString();
            result = JSON.parseArray(s, FundGroup.class);
            System.out.println(result.size() + "^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
            if (!result.equals("[]")){

                result1 = new ArrayList<FundGroup>();
                // A holding is kept only when both its combination code and its account id equal
                // the extras; a match on one key alone is dropped.
                for (int z= 0; z< result.size();z++){
                    if(combinationcode.equals(result.get(z).getCombinationcode())&&transactionaccountid.equals(result.get(z).getTransactionaccountid())){
                        result1.add(result.get(z));
                    }
                }

                // The loop does not stop at a match, so when several balance records match,
                // availbal ends up holding the last one's value.
                for (int j = 0; j < results.size(); j++){
                    if(combinationcode.equals(results.get(j).getCombinationcode())&&transactionaccountid.equals(results.get(j).getTransactionaccountid())){
                        availbal = results.get(j).getAvailbal();
                    }
                }

                // availbal remains null when no entry matches, which is treated as no
                // redeemable balance.
                if (availbal == null || Double.parseDouble(availbal)<=0){
                    sell_new_power_new.setBackgroundColor(Color.GRAY);
                    sell_new_power_new.setTextColor(Color.WHITE);
                    // Clickable stays on in the grey state so that a tap still reaches the
                    // listener and shows the no-redeemable-shares toast.
                    sell_new_power_new.setClickable(true);
                    sell_new_power_new.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast("没有可赎回份额！");
                        }
                    });
                }else{
                    sell_new_power_new.setBackgroundColor(Color.WHITE);
                    sell_new_power_new.setTextColor(Color.parseColor("#e2004b"));
                    sell_new_power_new.setClickable(true);
                    for (int k = 0; k < result1.size(); k++){
                        // Only holdings with a positive available balance are appended, each value
                        // prefixed by a comma: holdings with balances 100 and 0 add one entry to
                        // each of stan, staa and stac.
                        if (Double.parseDouble(result1.get(k).getAvailbal())>0){
                            stan += "," + result1.get(k).getFundcode();
                            staa += "," + result1.get(k).getAvailbal();
                            stac += "," + result1.get(k).getTano();
                        }

                    }
                    sell_new_power_new.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                // The adapter receives the filtered holdings, not the full parsed list.
                listview_group.setAdapter(new MyAdapter(result1));
                Unity.setListViewHeightBasedOnChildren(listview_group);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onViewClick(View view) {
        view.getId();
    }
    /**
     * Adapter over the filtered holdings; each row shows name, code, yesterday's profit, market
     * value, rate, share volume and phase profit, with every number formatted to two decimals.
     */
    class MyAdapter extends BaseAdapter {
        private List<FundGroup> data;

        public MyAdapter(List<FundGroup> data) {
            super();
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View reusedView, ViewGroup parent) {
            FundGroup r= data.get(position);

            ViewHolder holder = null;
            // Views are looked up only when a row is first inflated; recycled rows reuse the
            // holder kept in the view's tag.
            if (reusedView == null) {
                reusedView = View.inflate(getApplicationContext(), R.layout.fundgroup_item, null);
                holder = new ViewHolder();
                holder.group_xq = (LinearLayout) reusedView.findViewById(R.id.group_xq);
                holder.fundcodename = (TextView) reusedView.findViewById(R.id.group_fundname);
                holder.fundcode = (TextView) reusedView.findViewById(R.id.group_code);
                holder.nav = (TextView) reusedView.findViewById(R.id.group_nav);
                holder.mktvalue = (TextView) reusedView.findViewById(R.id.group_mktvalue);
                holder.comrate = (TextView) reusedView.findViewById(R.id.group_comrate);
                holder.confirmedvol = (TextView) reusedView.findViewById(R.id.group_confirmedvol);
                holder.profit = (TextView) reusedView.findViewById(R.id.group_profit);

                reusedView.setTag(holder);
            } else {
                holder = (ViewHolder) reusedView.getTag();
            }
            // The pattern gives at least one integer digit and exactly two decimals: 3.456 becomes
            // "3.46" and 0.5 becomes "0.50".
            DecimalFormat df=new DecimalFormat("######0.00");
            // Rows in result1 already passed the same combination-code test in initData, so the
            // group_xq section is visible for them.
            if(combinationcode.equals(r.getCombinationcode())){
                holder.group_xq.setVisibility(View.VISIBLE);

                }else{
                holder.group_xq.setVisibility(View.GONE);
            }

            // Each numeric field is parsed with Double.parseDouble, so a non-numeric or null value
            // throws while the row is being built.
            holder.profit.setText(df.format(Double.parseDouble(r.getPhaseprofit())));
            // The sign is judged from the formatted text. A minus sign keeps the value as it is,
            // in #00a199; anything else gets a "+" prefix in #e2004b. So 1.2 shows "+1.20" and 0
            // shows "+0.00".
            if (holder.profit.getText().toString().contains("-")){
                holder.profit.setText(df.format(Double.parseDouble(r.getPhaseprofit())));
                holder.profit.setTextColor(Color.parseColor("#00a199"));
            }else{
                holder.profit.setText("+"+df.format(Double.parseDouble(r.getPhaseprofit())));
                holder.profit.setTextColor(Color.parseColor("#e2004b"));
            }
            holder.confirmedvol.setText(df.format(Double.parseDouble(r.getFundvol())));
            holder.fundcodename.setText(r.getFundcodename());
            holder.fundcode.setText(r.getFundcode());
            holder.nav.setText(df.format(Double.parseDouble(r.getYestdayprofit())));
            // Yesterday's profit follows the same sign rule as the profit field.
            if (holder.nav.getText().toString().contains("-")){
                holder.nav.setTextColor(Color.parseColor("#00a199"));
                holder.nav.setText(df.format(Double.parseDouble(r.getYestdayprofit())));
            }else{
                holder.nav.setTextColor(Color.parseColor("#e2004b"));
                holder.nav.setText("+"+df.format(Double.parseDouble(r.getYestdayprofit())));
            }
            holder.mktvalue.setText(df.format(Double.parseDouble(r.getMktvalue())));
            // The rate is scaled by 100 before formatting, so 0.1234 is shown as "12.34%".
            holder.comrate.setText(df.format(Double.parseDouble(r.getComrate())*100)+"%");
            // The profit colour is decided once more from its displayed text. This later call is
            // the one that stays, so a non-negative profit ends up in Color.RED.
            if (holder.profit.getText().toString().contains("-")){
                holder.profit.setTextColor(Color.parseColor("#00a199"));
            }else{
                holder.profit.setTextColor(Color.RED);
            }
            return reusedView;
        }

        class ViewHolder {
            LinearLayout group_xq;
            TextView fundcodename,
                    fundcode,
                    nav,
                    mktvalue,
                    comrate,
                    confirmedvol,
                    profit;
        }
    }
}
