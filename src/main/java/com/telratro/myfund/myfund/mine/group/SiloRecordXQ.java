/*
 * Shows the detail of one record passed in the launching intent: a header built from that record,
 * then one GET request that fetches the record's sell and buy rows (data1) and its rate rows
 * (data2). initViews fills the header and sets which sections are visible from the record's tap
 * code, then calls getTiaocangIn. That method's callback parses data1 into sells and buys, and
 * data2 into gp, zq, hb and hh. On the UI thread it hands these lists to MyAdapter and MyAdapter2
 * and shows the charge summed from the first sell row and the first buy row.
 */
package com.telratro.myfund.myfund.mine.group;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.TcDetailsSell;
import com.telratro.myfund.beans.group.TcList;
import com.telratro.myfund.beans.group.TheRate;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DataConversion;
import com.telratro.myfund.utils.Group;
import com.telratro.myfund.utils.NoScrollListview;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SiloRecordXQ extends BaseActivity {

    /**
     * Record read from the "TcList" serializable extra; initViews and getTiaocangIn both read it,
     * so it must be set before either runs.
     */
    private TcList tcList;
    /**
     * Shown only in the number label; the request sends the combuyappsheetno held by tcList
     * instead.
     */
    private String combuyappsheetno;

    private TextView name;
    private TextView status;
    private NoScrollListview list_out;
    private NoScrollListview list_purchase;
    private TextView title;
    private TextView release_time;
    private TextView operation_time;
    private ListView equitys;
    private ListView bonds;
    private ListView huobi;
    private ListView hunhe;

    /**
     * Rows from data1: sells gets each row whose sellorbuy lacks "2", and buys gets the rest. Both
     * lists are only appended to, so each fetch adds to whatever earlier fetches stored.
     */
    private List<TcDetailsSell> sells = new ArrayList<>();
    private List<TcDetailsSell> buys = new ArrayList<>();
    /**
     * Rows from data2, split by the first of the digits 1, 2 or 3 found in fundtype or
     * newfundtype; see the second loop in getTiaocangIn.
     */
    private List<TheRate> gp = new ArrayList<>();
    private List<TheRate> zq = new ArrayList<>();
    private List<TheRate> hb = new ArrayList<>();
    private List<TheRate> hh = new ArrayList<>();

    private TextView cost;
    private TextView number;
    /**
     * Sum of the first sell row's charge and the first buy row's charge, set while data1 is parsed
     * and shown in cost; stays 0.0 when data1 is empty.
     */
    private double charge;
    private LinearLayout maichu, mairu, tcfy;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_silo_record_xq);
        // getExtras() must not be null here; both values come from the launching intent.
        tcList = (TcList) getIntent().getExtras().getSerializable("TcList");
        combuyappsheetno = getIntent().getExtras().getString("combuyappsheetno");
    }

    @Override
    protected void initViews() {
        setTitle("记录详情");
        name = (TextView) findViewById(R.id.name);
        status = (TextView) findViewById(R.id.status);
        list_out = (NoScrollListview) findViewById(R.id.list_out);
        list_purchase = (NoScrollListview) findViewById(R.id.list_purchase);
        title = (TextView) findViewById(R.id.title);
        release_time = (TextView) findViewById(R.id.release_time);
        operation_time = (TextView) findViewById(R.id.operation_time);
        equitys = (ListView) findViewById(R.id.equitys);
        bonds = (ListView) findViewById(R.id.bonds);
        huobi = (ListView) findViewById(R.id.huobi);
        hunhe = (ListView) findViewById(R.id.hunhe);
        cost = (TextView) findViewById(R.id.cost);
        number = (TextView) findViewById(R.id.number);
        maichu = (LinearLayout) findViewById(R.id.maichu);
        mairu = (LinearLayout) findViewById(R.id.mairu);
        tcfy = (LinearLayout) findViewById(R.id.tcfy);
        // The code is trimmed before the name lookup, and the title repeats the name label's
        // trimmed text.
        String groupname = Group.getCombinationname(tcList.getCombinationcode().trim());
        name.setText(groupname);
        title.setText(name.getText().toString().trim());
        release_time.setText(tcList.getStorehousedate());
        operation_time.setText(tcList.getTransactiondate());
        number.setText(combuyappsheetno);
        Log.d("wdnmd", tcList.getTap());
        // getTap() must parse as an int, or this throws NumberFormatException. Codes 8, 4 and 5
        // show all three sections, and any other code hides tcfy; 4 and 5 set the same label. The
        // sell and buy sections shown here can still be hidden later if the response has no rows
        // for them.
        switch (Integer.parseInt(tcList.getTap())){
            case 8:
                status.setText("已跟调");
                maichu.setVisibility(View.VISIBLE);
                mairu.setVisibility(View.VISIBLE);
                tcfy.setVisibility(View.VISIBLE);
                break;
            case 4:
                status.setText("已撤单");
                maichu.setVisibility(View.VISIBLE);
                mairu.setVisibility(View.VISIBLE);
                tcfy.setVisibility(View.VISIBLE);
                break;
            case 5:
                status.setText("已撤单");
                maichu.setVisibility(View.VISIBLE);
                mairu.setVisibility(View.VISIBLE);
                tcfy.setVisibility(View.VISIBLE);
                break;
            default:
                status.setText("调仓中");
                maichu.setVisibility(View.VISIBLE);
                mairu.setVisibility(View.VISIBLE);
                tcfy.setVisibility(View.GONE);
                break;
        }
        // Started last, after every view that the callback writes to has been looked up.
        getTiaocangIn();
    }

    private void getTiaocangIn() {
        // The dialog is dismissed on every exit path: in onFailure, after parsing, and on a
        // non-200 code.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("custno", App.getContext().getCustno());
        params.put("combinationcode", tcList.getCombinationcode());
        params.put("transactionaccountid", tcList.getTransactionaccountid());
        params.put("combuyappsheetno", tcList.getCombuyappsheetno());
        // Both callback methods run off the UI thread, so every view change is posted through
        // runOnUiThread.
        OkHttp3Util.doGet2(Url.getTiaocangIn, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                // Inside the anonymous Callback, this.getClass() names the callback class, not the
                // activity.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getTiaocangIn", "onFailure.");
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body and status code are read here, on the callback thread; only these two
                // values are carried into the posted Runnable.
                final String json = response.body().string();
                final int code = response.code();
                Log.e("调仓记录详情返回数据成功", "onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any code other than 200 only closes the dialog and leaves the lists and
                        // adapters untouched.
                        if (code == 200) {
                            // 数据解析
                            String jiexi = XMLUtils.xmlReturn(json, SiloRecordXQ.this);
                            // An empty result from xmlReturn skips all parsing, so the screen
                            // keeps only the header set in initViews.
                            if (!jiexi.equals("")) {
                                try {
                                    JSONObject object = new JSONObject(jiexi);
                                    // Both keys are required: getJSONArray throws if either is
                                    // missing, and the catch below then leaves every list empty.
                                    JSONArray data2 = object.getJSONArray("data2");
                                    JSONArray data1 = object.getJSONArray("data1");
                                    // For any tap code other than 0, the operation time is set
                                    // again from the same transaction date that initViews already
                                    // used.
                                    if(Integer.parseInt(tcList.getTap()) != 0){
                                        operation_time.setText(tcList.getTransactiondate());
                                    }
                                    // 只计入第一笔卖出和第一笔买入的费用
                                    boolean states = true;
                                    // states guards the first sell row and states1 guards the
                                    // first buy row. Each flips to false after adding its charge
                                    // once. Example: rows sell 1.50, sell 2.00, buy 3.00 give sr =
                                    // 1.50 + 3.00 = 4.50.
                                    boolean states1 = true;
                                    BigDecimal sr = new BigDecimal("0");
                                    for (int i = 0; i < data1.length(); i++) {
                                        JSONObject object1 = data1.getJSONObject(i);
                                        TcDetailsSell details = new TcDetailsSell();
                                        details.setFundcode(object1.getString("fundcode"));
                                        details.setSellorbuy(object1.getString("sellorbuy"));
                                        details.setFundname(object1.getString("fundname"));
                                        details.setSellorbuy(object1.getString("sellorbuy"));
                                        details.setAmountorfundvol(object1.getString("amountorfundvol"));
                                        details.setStatus(object1.getString("status"));
                                        details.setCharge(object1.getString("charge"));
                                        details.setFundtype(object1.getString("fundtype"));

                                        // charge must be a numeric string, or the BigDecimal
                                        // constructor throws; the sum stays exact until it is
                                        // turned into the double charge.
                                        BigDecimal shouci = new BigDecimal(object1.getString("charge"));
                                        // Any sellorbuy containing "2" counts as a buy; every
                                        // other value, including an empty one, counts as a sell.
                                        if (details.getSellorbuy().contains("2")) {
                                            if(states1){
                                                sr = sr.add(shouci);
                                                charge = sr.doubleValue();
                                                states1 = false;
                                            }
                                            buys.add(details);
                                        } else {
                                            if(states){
                                                sr = sr.add(shouci);
                                                charge = sr.doubleValue();
                                                states = false;
                                            }
                                            sells.add(details);
                                        }
                                    }
                                    // Rows whose fundcode is "0" are sorted by newfundtype, and
                                    // all others by fundtype. The digits are tested in the order
                                    // 1, 2, 3, so a type of "12" goes to zq, and a type with none
                                    // of them goes to gp. Example: fundcode "0" with newfundtype
                                    // "3" goes to hh.
                                    for (int i = 0; i < data2.length(); i++) {
                                        JSONObject object1 = data2.getJSONObject(i);
                                        Log.d("wdnmd", object1.toString());
                                        TheRate rate = new TheRate();
                                        rate.setFundname(object1.getString("fundname"));
                                        rate.setFundtype(object1.getString("fundtype"));
                                        rate.setNewfundname(object1.getString("newfundname"));
                                        rate.setNewfundtype(object1.getString("newfundtype"));
                                        rate.setNewfundcode(object1.getString("newfundcode"));
                                        rate.setRate(object1.getString("rate"));
                                        rate.setNewrate(object1.getString("newrate"));
                                        rate.setFundcode(object1.getString("fundcode"));
                                        if (rate.getFundcode().equals("0")) {
                                            if (rate.getNewfundtype().contains("1")) {
                                                zq.add(rate);
                                            }else if (rate.getNewfundtype().contains("2")) {
                                                hb.add(rate);
                                            }else if (rate.getNewfundtype().contains("3")) {
                                                hh.add(rate);
                                            }else{
                                                gp.add(rate);
                                            }
                                        } else {
                                            if (rate.getFundtype().contains("1")) {
                                                zq.add(rate);
                                            }else if (rate.getFundtype().contains("2")) {
                                                hb.add(rate);
                                            }else if (rate.getFundtype().contains("3")) {
                                                hh.add(rate);
                                            }else{
                                                gp.add(rate);
                                            }
                                        }
                                    }
                                    // Each section is shown only when it has rows, which overrides
                                    // what the tap code set in initViews.
                                    if(buys.size() > 0){
                                        mairu.setVisibility(View.VISIBLE);
                                        // State 2 makes MyAdapter treat rows as buys (amount with
                                        // 元, amount hidden on 04/05 status); the state 1 used
                                        // below treats rows as sells (amount with 份).
                                        SiloRecordXQ.MyAdapter adapter = new SiloRecordXQ.MyAdapter(buys, 2);
                                        list_purchase.setAdapter(adapter);
                                    } else {
                                        mairu.setVisibility(View.GONE);
                                    }
                                    if(sells.size() > 0){
                                        maichu.setVisibility(View.VISIBLE);
                                        SiloRecordXQ.MyAdapter adapter = new SiloRecordXQ.MyAdapter(sells, 1);
                                        list_out.setAdapter(adapter);
                                    } else {
                                        maichu.setVisibility(View.GONE);
                                    }
                                    // The double is printed as is, so a charge of 4.5 shows as
                                    // "4.5元".
                                    cost.setText(charge+"元");
                                    // All four adapters are set even when their lists are empty,
                                    // which leaves those ListViews with no rows.
                                    SiloRecordXQ.MyAdapter2 adaptergp = new SiloRecordXQ.MyAdapter2(gp);
                                    equitys.setAdapter(adaptergp);

                                    SiloRecordXQ.MyAdapter2 adapterzq = new SiloRecordXQ.MyAdapter2(zq);
                                    bonds.setAdapter(adapterzq);

                                    SiloRecordXQ.MyAdapter2 adapterhb = new SiloRecordXQ.MyAdapter2(hb);
                                    huobi.setAdapter(adapterhb);

                                    SiloRecordXQ.MyAdapter2 adapterhh = new SiloRecordXQ.MyAdapter2(hh);
                                    hunhe.setAdapter(adapterhh);
                                } catch (Exception e) {
                                    // A failure stops parsing at the failing row. Rows added
                                    // before it stay in the lists, but no adapter is set, because
                                    // the adapters are created only after both loops finish.
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getTiaocangIn", "onResponse.");
                                }
                            }
                            disMissDialog();
                        } else {
                            disMissDialog();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Binds TheRate rows into record_item views showing a fund name, a fund code, and the rate and
     * newrate values; one instance is made for each of gp, zq, hb and hh.
     */
    private class MyAdapter2 extends BaseAdapter {
        List<TheRate> mores;

        public MyAdapter2(List<TheRate> mores) {
            this.mores = mores;
        }

        @Override
        public int getCount() {
            return mores.size();
        }

        @Override
        public Object getItem(int position) {
            return mores.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View recycling: the first time, the row is inflated and its views are cached in a
            // ViewHolder kept as the tag; later binds reuse them through getTag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(SiloRecordXQ.this, R.layout.record_item, null);
                holder.fundname = (TextView) convertView.findViewById(R.id.fundname);
                holder.fundcode = (TextView) convertView.findViewById(R.id.fundcode);
                holder.last = (TextView) convertView.findViewById(R.id.last);
                holder.later = (TextView) convertView.findViewById(R.id.later);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TheRate more = mores.get(position);
            // When both the name and the code are "0", the row's new fund code and new fund name
            // are shown instead.
            if(more.getFundname().equals("0") && more.getFundcode().equals("0")){
                holder.fundcode.setText(more.getNewfundcode());
                holder.fundname.setText(more.getNewfundname().trim());
            }else {
                holder.fundcode.setText(more.getFundcode());
                holder.fundname.setText(more.getFundname().trim());
            }
            // Both rate strings must parse as doubles; a NumberFormatException here would escape
            // getView.
            holder.last.setText(DataConversion.getPercentage(Double.parseDouble(more.getRate()), 1));
            holder.later.setText(DataConversion.getPercentage(Double.parseDouble(more.getNewrate()), 1));
            return convertView;
        }


        class ViewHolder {
            public TextView fundname;
            public TextView fundcode;
            public TextView last;
            public TextView later;
        }
    }


    /**
     * Binds sell or buy rows into tc_xq_mm views; state is 1 for the sells list and 2 for the buys
     * list, as passed in getTiaocangIn.
     */
    private class MyAdapter extends BaseAdapter {
        List<TcDetailsSell> detailss;
        private int state;

        public MyAdapter(List<TcDetailsSell> sells, int cc) {
            this.detailss = sells;
            this.state = cc;
        }

        @Override
        public int getCount() {
            return detailss.size();
        }

        @Override
        public Object getItem(int position) {
            return detailss.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(SiloRecordXQ.this, R.layout.tc_xq_mm, null);
                holder.fundName = (TextView) convertView.findViewById(R.id.fundName);
                holder.fundstate = (TextView) convertView.findViewById(R.id.fundstate);
                holder.number = (TextView) convertView.findViewById(R.id.number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TcDetailsSell details = detailss.get(position);
            holder.fundName.setText(details.getFundname());
            holder.number.setVisibility(View.VISIBLE);
            if (state == 1) {
                // The last two characters of amountorfundvol are cut before the unit is added, so
                // "123456" shows as "1234份"; the string must hold at least two characters.
                holder.number.setText(details.getAmountorfundvol().substring(0, details.getAmountorfundvol().length() - 2) + "份");
            } else {
                // Buy rows whose status contains "02" get no amount text set in this bind.
                if(!details.getStatus().contains("02")) {
                    if (state == 2) {
                        holder.number.setText(details.getAmountorfundvol().substring(0, details.getAmountorfundvol().length() - 2) + "元");
                    }
                }
            }
            // The codes are tested in the order 08, 06, 02, then 04 or 05, and the first match
            // sets the label; a status with none of them leaves fundstate as it was.
            if (details.getStatus().contains("08")) {
                holder.fundstate.setText("已确认");
            } else if(details.getStatus().contains("06")){
                holder.fundstate.setText("确认中");
            } else if(details.getStatus().contains("02")){
                holder.fundstate.setText("尚未进行申购");
            } else if (details.getStatus().contains("04") || details.getStatus().contains("05")) {
                holder.fundstate.setText("已撤单");
                if (state == 2) {
                    // The number is made visible again at the top of getView for each row.
                    holder.number.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        class ViewHolder {
            public TextView fundName;
            public TextView fundstate;
            public TextView number;
        }
    }
}
