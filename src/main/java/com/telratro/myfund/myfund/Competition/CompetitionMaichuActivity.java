/*
 * Shows the user's fund holdings that can be sold, and lets a row open the sell screen. Each
 * onResume and each pull-to-refresh sends a GET_DSgetQueryAssets request with the stored session
 * id. onReceiveData passes the reply through XMLUtils.xmlReturn, parses it as a JSON array of
 * Redemption, and then either installs a fresh HoldListAdapter or shows the empty layout. The
 * finish flag ties the refresh gesture to the reply: onRefresh clears it, delay() keeps re-posting
 * until onReceiveData sets it, and only then does the refresh animation stop. A login-expired
 * reply sends the user to CompetitionLoginActivity instead.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Competition.Redemption;
import com.telratro.myfund.utils.XMLUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CompetitionMaichuActivity extends BaseActivity {


    private SharedPreferences preferences;
    private String sessionid;
    /**
     * The list the current HoldListAdapter reads from. Each asset reply replaces it with a new
     * list, so the field and the adapter share one object until then.
     */
    private List<Redemption> chus;
    private SmartRefreshLayout swipeRefresh;
    private LinearLayout kong;
    /**
     * Shared by onRefresh (sets false), onReceiveData (sets true) and the delay() loop (reads it).
     */
    private boolean finish=false;
    private ByteArrayInputStream tInputStringStream;
    private ListView LV;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_competition_maichu);
        preferences = getSharedPreferences("Setting2", Context.MODE_PRIVATE);
        // The session id is read only here, not again in onResume. It is null when "Setting2"
        // holds no "sessionid" key.
        sessionid =preferences.getString("sessionid",null);
    }

    @Override
    protected void initViews() {
        setTitle("卖出");
        swipeRefresh = findViewById(R.id.swipe_refresh);
        kong=findViewById(R.id.kong);


        // Hides the last-update text and time in the pull header.
        swipeRefresh.setRefreshHeader(new ClassicsHeader(this).setLastUpdateText(null).setEnableLastTime(false));
        LV =findViewById(R.id.LV);
        swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                finish=false;
                // Clearing the shared list and notifying the adapter empties the ListView before
                // the new request goes out. The null check covers a refresh made before any reply
                // has arrived.
                if (chus != null) {
                    chus.clear();
                    if (LV.getAdapter() != null) {
                        ((BaseAdapter) LV.getAdapter()).notifyDataSetChanged();
                    }
                }
                RequestParams params=new RequestParams(CompetitionMaichuActivity.this);
                params.put("sessionId",sessionid);
                // tano, fundtype and inputvalue are sent empty, the same as the request in
                // onResume.
                params.put("tano","");
                params.put("fundtype","");
                params.put("inputvalue","");
                execApi(ApiType.GET_DSgetQueryAssets,params);
                // No progress dialog is shown on this path; the refresh header stays up until
                // delay() sees finish.
                delay();
            }
        });
    }
    // 轮询直到数据返回后结束刷新动画
    private void delay(){
        // With a 0 ms delay, each run is queued on the handler's looper. It either ends the
        // refresh or re-posts itself, so checks repeat on every pass of the loop. The loop stops
        // only once finish is true, which happens for a null response or an asset reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(finish){
                    swipeRefresh.finishRefresh();
                }else {
                    delay();
                }
            }
        },0);
    }


    @Override
    public void onReceiveData(ApiType type, String response) {
        super.onReceiveData(type, response);
        // A null response of any type ends the refresh and dismisses the dialog. A non-null reply
        // of another type leaves both untouched.
        if (response==null){
            finish=true;
            disMissDialog();
            return;
        }else if(type==ApiType.GET_DSgetQueryAssets){
            // An empty reply skips parsing, but it still reaches the finish and dismiss steps
            // below.
            if(response!=null&&!response.equals("")){
                String decrypString = XMLUtils.xmlReturn(response, CompetitionMaichuActivity.this);
                try {
                    // This is an exact string match. Any other text, including the same JSON with
                    // different spacing, falls through to parsing. If xmlReturn returns null, the
                    // equals call throws and the catch handles it.
                    if (decrypString.equals("{\"loginflag\":\"false\"}")){
                        showToast("您的账号已过期，请重新登录");
                        Intent intent=new Intent(this,CompetitionLoginActivity.class);
                        intent.putExtra("flags","1");
                        startActivity(intent);
                    }else {
                        // If parseArray throws, the catch skips the adapter and visibility
                        // changes, so LV keeps its previous adapter and list.
                        chus=new ArrayList<>();
                        chus.addAll(JSON.parseArray(decrypString, Redemption.class));
                        // An empty array shows the kong layout and hides the list.
                        if (chus.size()>0){
                            HoldListAdapter picAdapter = new HoldListAdapter(chus);
                            LV.setAdapter(picAdapter);
                            picAdapter.notifyDataSetChanged();
                            kong.setVisibility(View.GONE);
                            LV.setVisibility(View.VISIBLE);
                        }else {
                            kong.setVisibility(View.VISIBLE);
                            LV.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Set after the try block so that even a failed parse stops the refresh loop and
            // closes the dialog.
            finish=true;
            disMissDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from CompetitionSelloutActivity, so the
        // holdings reload after a sell. The progress dialog opened below is closed in
        // onReceiveData.
        RequestParams params=new RequestParams(this);
        params.put("sessionId",sessionid);
        params.put("tano","");
        params.put("fundtype","");
        params.put("inputvalue","");
        execApi(ApiType.GET_DSgetQueryAssets,params);
        showProgressDialog();
    }

    @Override
    protected void onViewClick(View v) {


    }
    /**
     * Binds each Redemption to the zc_item_new2 row. Item ids are simply the positions.
     */
    class HoldListAdapter extends BaseAdapter {
        private List<Redemption> data;
        public HoldListAdapter(List<Redemption> data) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder  finalHolder;
            // Rows are inflated once and then recycled. The ViewHolder stored as the tag saves
            // repeating the findViewById calls on reuse.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.zc_item_new2, null);
                finalHolder=new ViewHolder();
                finalHolder.dj_xxx=convertView.findViewById(R.id.dj_xxx);
                finalHolder.zc_fundname_new=convertView.findViewById(R.id.zc_fundname_new);
                finalHolder.zc_fundcode_new=convertView.findViewById(R.id.zc_fundcode_new);
                finalHolder.zc_dqsz_new=convertView.findViewById(R.id.zc_dqsz_new);
                finalHolder.zc_zsy_new=convertView.findViewById(R.id.zc_zsy_new);
                finalHolder.zc_cysy_new=convertView.findViewById(R.id.zc_cysy_new);
                finalHolder.date_jj=convertView.findViewById(R.id.date_jj);
                finalHolder.jjfe=convertView.findViewById(R.id.jjfe);
                finalHolder.kyfe=convertView.findViewById(R.id.kyfe);


                finalHolder.hbb_click_new=convertView.findViewById(R.id.hbb_click_new);
                finalHolder.re2=convertView.findViewById(R.id.re2);
                finalHolder.re3=convertView.findViewById(R.id.re3);
                finalHolder.re5=convertView.findViewById(R.id.re5);
                finalHolder.re6=convertView.findViewById(R.id.re6);

                convertView.setTag(finalHolder);
            } else {
                finalHolder = (ViewHolder) convertView.getTag();

            }

            final Redemption  redemption=data.get(position);
            // Values always show two decimals. For example, "12.3456" shows as 12.35, "-3.1" as
            // -3.10 and "0" as 0.00. A null or non-numeric field makes parseDouble throw here.
            DecimalFormat df = new DecimalFormat("######0.00");
            finalHolder.jjfe.setText("基金份额");
            finalHolder.kyfe.setText("可用份额");
            finalHolder.zc_fundname_new.setText(redemption.getFundname());
            finalHolder.zc_fundname_new.setTextColor(Color.parseColor("#000000"));
            finalHolder.zc_fundcode_new.setText("("+redemption.getFundcode()+")");
            finalHolder.zc_dqsz_new.setText(df.format(Double.parseDouble(redemption.getFundmarketvalue())));
            finalHolder.zc_zsy_new.setText(df.format(Double.parseDouble(redemption.getLast_fundvol())));
            finalHolder.zc_cysy_new.setText(df.format(Double.parseDouble(redemption.getAvailablevol())));
            // The colour is chosen from the formatted text: a "-" gives green_text and anything
            // else, zero included, gives red_text. The same rule applies to all three value
            // fields.
            if(finalHolder.zc_dqsz_new.getText().toString().contains("-")){
                finalHolder.zc_dqsz_new.setTextColor(getResources().getColor(R.color.green_text));
            }else {
                finalHolder.zc_dqsz_new.setTextColor(getResources().getColor(R.color.red_text));
            }

            if(finalHolder.zc_zsy_new.getText().toString().contains("-")){
                finalHolder.zc_zsy_new.setTextColor(getResources().getColor(R.color.green_text));
            }else {
                finalHolder.zc_zsy_new.setTextColor(getResources().getColor(R.color.red_text));
            }
            if(finalHolder.zc_cysy_new.getText().toString().contains("-")){
                finalHolder.zc_cysy_new.setTextColor(getResources().getColor(R.color.green_text));
            }else {
                finalHolder.zc_cysy_new.setTextColor(getResources().getColor(R.color.red_text));
            }
            finalHolder.date_jj.setText(redemption.getNavdate());

            // Captured per bind, so the click handler uses this row's values even after the view
            // is recycled.
            final String availablevol=redemption.getAvailablevol();
            final String tano=redemption.getTano();
            // The listener is replaced on every bind, so a recycled row never keeps the previous
            // item's handler.
            finalHolder.dj_xxx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CompetitionMaichuActivity.this, CompetitionSelloutActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("FundName", finalHolder.zc_fundname_new.getText().toString().trim());
                    // The code view holds the code wrapped in parentheses, so FundCode is sent as
                    // "(code)". trim only removes whitespace.
                    bundle.putString("FundCode", finalHolder.zc_fundcode_new.getText().toString().trim());
                    bundle.putString("KyMoney", availablevol);
                    bundle.putString("tano", tano);
                    // The whole Redemption goes along as a Serializable, next to the separate
                    // string extras.
                    bundle.putSerializable("Redemption",redemption);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            return convertView;
        }
        class ViewHolder {
            TextView date_jj,zc_fundname_new,zc_fundcode_new,zc_dqsz_new,zc_zsy_new,zc_cysy_new,jjfe,kyfe;
            LinearLayout hbb_click_new;
            LinearLayout dj_xxx;
            RelativeLayout re2,re3,re5,re6;
        }
    }
    /**
     * An alternative row binder for competition_item2 that shows only name and code. It sends the
     * sell screen the same extras as HoldListAdapter.
     */
    private class Adapter extends BaseAdapter {
        List<Redemption> redemptions;
        public Adapter(List<Redemption> redemptions) {
            this.redemptions = redemptions;
        }

        @Override
        public int getCount() {
            return redemptions.size();
        }

        @Override
        public Object getItem(int position) {
            return redemptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder finalHolder;
            if(convertView==null){
                convertView = LayoutInflater.from(CompetitionMaichuActivity.this).inflate(R.layout.competition_item2, parent, false);
                finalHolder=new ViewHolder();
                finalHolder.FundName=convertView.findViewById(R.id.FundName);
                finalHolder.FundCode=convertView.findViewById(R.id.FundCode);
                finalHolder.LvItem=convertView.findViewById(R.id.lv_item);
                convertView.setTag(finalHolder);
            }else {
                finalHolder= (ViewHolder) convertView.getTag();
            }
            final Redemption redemption=redemptions.get(position);
            finalHolder.FundName.setText(redemption.getFundname());
            // Unlike HoldListAdapter, the code is set without parentheses, so FundCode in the
            // bundle is the bare code.
            finalHolder.FundCode.setText(redemption.getFundcode());
            final String availablevol=redemption.getAvailablevol();
            final String tano=redemption.getTano();
            // The whole lv_item row is the click target here, rather than an inner layout.
            finalHolder.LvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CompetitionMaichuActivity.this, CompetitionSelloutActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("FundName", finalHolder.FundName.getText().toString().trim());
                    bundle.putString("FundCode", finalHolder.FundCode.getText().toString().trim());
                    bundle.putString("KyMoney", availablevol);
                    bundle.putString("tano", tano);
                    bundle.putSerializable("Redemption",redemption);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return convertView;
        }
        class ViewHolder{
            TextView FundName;
            TextView FundCode;
            LinearLayout LvItem;
        }
    }
}
