/*
 * Shows newly issued funds in two tabs, one for funds raising money now and one for funds not yet
 * open, and lets the user open a fund's detail page or start a purchase. The view first fills two
 * shared lists from the cached JSON array in NewHomePageActivityTest when there is one. It then
 * always posts to Url.newPublishFunds and, on success, saves the fresh array and rebuilds both
 * lists through setNewHair. The flag field records the selected tab so that a refresh or a tab
 * click rebinds the right list. A buy tap runs login and account checks, then dealBuy fetches the
 * fund's trade record and applies the risk-assessment rules before initData opens the purchase
 * screen, first fetching the user's mobile number through onReceiveData when it is missing.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.RndDataApi;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.beans.newhair.NewHair2;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.Competition.StartTestNewActivity2;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.home.newhome.NewHomePageActivityTest;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.mine.risktest.StartTestNewActivity;
import com.telratro.myfund.myfund.ui_new.FundSingleRePageActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.RiskMatchingUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.MyListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setOnClickListener(this) below relies on BaseFragment being a click listener, and clicks on the
 * two tab headers arrive in the onViewClick override.
 */
public class NewHair2Fragment extends BaseFragment {
    /**
     * Host activity, used for dialogs, toasts, UI-thread posting, inflating rows and starting
     * screens; it is set in onCreate, so every method below assumes onCreate has already run.
     */
    private PublicOfferingActivity activity;
    private LinearLayout on_sale_lin;
    private LinearLayout for_sale_lin;
    private TextView on_sale;
    private TextView for_sale;
    private View on_sale_view;
    private View for_sale_view;
    /**
     * Funds whose isSale is 1, sorted by end date. The cache path, setNewHair and the tab clicks
     * all share this list, and a refresh clears it only on success, just before refilling it.
     */
    private List<NewHair2> on_sale_list=new ArrayList<>();
    /**
     * Funds whose isSale is 0, sorted by start date; funds with any other isSale value go into
     * neither list.
     */
    private List<NewHair2> for_sale_list=new ArrayList<>();
    private NewHair2Fragment instance;
    /**
     * True while the on-sale tab is selected and false for the for-sale tab; setNewHair reads it
     * so that a refresh rebinds the list the user is looking at.
     */
    private boolean flag=true;
    /**
     * Empty-state text, shown whenever the bound list has no entries and whenever a refresh
     * reports failure.
     */
    private TextView zanwu;
    private ListView new_hair_list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance=this;
        // The cast means this fragment may only be attached to PublicOfferingActivity; any other
        // host throws ClassCastException here.
        activity=(PublicOfferingActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_hair2, container, false);

        on_sale_lin=(LinearLayout)view.findViewById(R.id.on_sale_lin);
        on_sale=(TextView)view.findViewById(R.id.on_sale);
        on_sale_view=view.findViewById(R.id.on_sale_view);
        for_sale_lin=(LinearLayout)view.findViewById(R.id.for_sale_lin);
        for_sale=(TextView)view.findViewById(R.id.for_sale);
        for_sale_view=view.findViewById(R.id.for_sale_view);
        new_hair_list=(ListView)view.findViewById(R.id.New_hair_list);
        zanwu=(TextView)view.findViewById(R.id.zanwu);

        view.findViewById(R.id.on_sale_lin);

        on_sale_lin.setOnClickListener(this);
        for_sale_lin.setOnClickListener(this);


        // With no cached data, nothing is bound until newPublishFunds answers. Otherwise the cache
        // is shown at once and a fresh request follows.
        if (NewHomePageActivityTest.all==null){
            newPublishFunds();
        }else {
            Type type = new TypeToken<ArrayList<NewHair2>>() {
            }.getType();
            // Unlike setNewHair, this cached path does not filter on isHome, so every cached fund
            // with isSale 0 or 1 is listed until the refresh replaces the lists.
            List<NewHair2> all = new Gson().fromJson(NewHomePageActivityTest.all, type);
            Log.e("返回数据", "onCreateView: "+NewHomePageActivityTest.all );

            for (int i=0;i<all.size();i++){
                NewHair2 newHair =all.get(i);
                if (newHair.getIsSale()==1){
                    on_sale_list.add(newHair);

                }else if (newHair.getIsSale()==0){
                    for_sale_list.add(newHair);
                }
            }

            // Each date string is parsed with ONLY_DAY3, reformatted with ONLY_DAY2, and the two
            // results are compared as strings, so the order is lexicographic on the reformatted
            // text. dealBuy feeds ONLY_DAY2 output to Integer.parseInt, so that output is a digit
            // string, and equal-length values sort in numeric order.
            Collections.sort(on_sale_list, new Comparator<NewHair2>() {
                @Override
                public int compare(NewHair2 o1, NewHair2 o2) {

                    return DateUtil.dateToString(DateUtil.stringToDate(o1.getDateEnd(), DateUtil.DatePattern.ONLY_DAY3), DateUtil.DatePattern.ONLY_DAY2).compareTo(DateUtil.dateToString(DateUtil.stringToDate(o2.getDateEnd(), DateUtil.DatePattern.ONLY_DAY3), DateUtil.DatePattern.ONLY_DAY2));
                }
            });

            // Funds not yet open are ordered the same way, but by start date.
            Collections.sort(for_sale_list, new Comparator<NewHair2>() {
                @Override
                public int compare(NewHair2 o1, NewHair2 o2) {

                    return DateUtil.dateToString(DateUtil.stringToDate(o1.getDateStart(), DateUtil.DatePattern.ONLY_DAY3), DateUtil.DatePattern.ONLY_DAY2).compareTo(DateUtil.dateToString(DateUtil.stringToDate(o2.getDateStart(), DateUtil.DatePattern.ONLY_DAY3), DateUtil.DatePattern.ONLY_DAY2));
                }
            });

            // Binds the on-sale list, the tab that flag selects by default.
            MyAdapter myAdapter=new MyAdapter(on_sale_list);
            new_hair_list.setAdapter(myAdapter);

            if (on_sale_list.size()>0){
                new_hair_list.setVisibility(View.VISIBLE);
                zanwu.setVisibility(View.GONE);
            }else {
                new_hair_list.setVisibility(View.GONE);
                zanwu.setVisibility(View.VISIBLE);
            }
            // Closes the host's progress dialog as soon as the cached data is shown, without
            // waiting for the refresh.
            activity.disMissDialog();

            //重新请求最新的首发基金数据
            newPublishFunds();
        }

        return view;
    }

    /**
     * Posts an empty JSON body to Url.newPublishFunds from a new background thread. The callback
     * reads the body on its own thread and then moves all list and view work to the UI thread
     * through runOnUiThread, because the shared lists and the views are touched only there.
     */
    private void newPublishFunds() {
        new Thread(){
            public void run(){
                try {
                    JSONObject jsonObject=new JSONObject();
                    OkHttp3Util.postJson(Url.newPublishFunds, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"newPublishFunds","onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here, before the Runnable, because OkHttp's
                            // string() consumes the response stream and it cannot be read a second
                            // time.
                            final String backMsg=response.body().string();
                            Log.e("==新发重磅首发成功返回==：", backMsg);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()){
                                        try {
                                            // XMLUtils.xmlReturn unwraps the XML reply into JSON
                                            // text. Any exception while unwrapping, parsing or
                                            // rebuilding lands in the catch below and leaves the
                                            // lists and views as they were.
                                            String xmlToJson = XMLUtils.xmlReturn(backMsg, getContext(),"2");
                                            com.alibaba.fastjson.JSONObject jsonObject1= com.alibaba.fastjson.JSONObject.parseObject(xmlToJson);
                                            // A false success flag shows the server's message and
                                            // the empty state but keeps the old list contents in
                                            // memory, so a later tab click can still show them.
                                            if (jsonObject1.getBoolean("success")){
                                                JSONArray jsonArray=jsonObject1.getJSONArray("data");
                                                // The lists are cleared before setNewHair because it
                                                // only appends; without this step every refresh
                                                // would add a second copy of the cached entries.
                                                on_sale_list.clear();
                                                for_sale_list.clear();
                                                //保存
                                                UserAccounts.SaveAccount(activity, "newPublishFunds_new", "newPublishFunds_new", jsonArray.toJSONString());
                                                setNewHair(jsonArray.toJSONString());
                                            }else {
                                                activity.showToastCenter(jsonObject1.getString("message"));
                                                new_hair_list.setVisibility(View.GONE);
                                                zanwu.setVisibility(View.VISIBLE);
                                            }
                                        }catch (Exception e){
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"newPublishFunds","onResponse.xmlReturn");
                                        }
                                    }else {
                                        new_hair_list.setVisibility(View.GONE);
                                        zanwu.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            // This runs right after the Runnable is posted, so the progress dialog
                            // can close before the list is rebound.
                            activity.disMissDialog();
                        }
                    });
                }catch (Exception e){
                    // Only exceptions thrown while building or sending the request reach this
                    // catch; errors inside the callback are reported by the handlers above.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"newPublishFunds","onResponse");
                }
            }
        }.start();
    }

    /**
     * Parses a JSON array into NewHair2 items, keeps those whose isHome text contains "0", splits
     * them by isSale into the two lists, sorts both and rebinds the list of the selected tab. It
     * appends to the existing lists, so a caller must clear them first, as newPublishFunds does.
     */
    public void setNewHair(String newHairData) {
        Type type = new TypeToken<ArrayList<NewHair2>>(){}.getType();
        List<NewHair2> all=new Gson().fromJson(newHairData,type);
        for (int i=0;i<all.size();i++){
            NewHair2 newHair =all.get(i);
            // A null isHome excludes the fund. Because contains is used, a value such as "10" also
            // passes, not only "0".
            if (newHair.getIsHome()!=null&&newHair.getIsHome().contains("0")){
                if (newHair.getIsSale()==1){
                    on_sale_list.add(newHair);

                }else if (newHair.getIsSale()==0){
                    for_sale_list.add(newHair);
                }
            }
        }

        Collections.sort(on_sale_list, new Comparator<NewHair2>() {
            @Override
            public int compare(NewHair2 o1, NewHair2 o2) {

                return DateUtil.dateToString(DateUtil.stringToDate(o1.getDateEnd(), DateUtil.DatePattern.ONLY_DAY3), DateUtil.DatePattern.ONLY_DAY2).compareTo(DateUtil.dateToString(DateUtil.stringToDate(o2.getDateEnd(), DateUtil.DatePattern.ONLY_DAY3), DateUtil.DatePattern.ONLY_DAY2));
            }
        });

        Collections.sort(for_sale_list, new Comparator<NewHair2>() {
            @Override
            public int compare(NewHair2 o1, NewHair2 o2) {

                return DateUtil.dateToString(DateUtil.stringToDate(o1.getDateStart(), DateUtil.DatePattern.ONLY_DAY3), DateUtil.DatePattern.ONLY_DAY2).compareTo(DateUtil.dateToString(DateUtil.stringToDate(o2.getDateStart(), DateUtil.DatePattern.ONLY_DAY3), DateUtil.DatePattern.ONLY_DAY2));
            }
        });
        // flag chooses which list to show; the other list is still rebuilt, so a later tab click
        // needs no request.
        if (flag){
            MyAdapter myAdapter=new MyAdapter(on_sale_list);
            new_hair_list.setAdapter(myAdapter);
            if (on_sale_list.size()>0){
                new_hair_list.setVisibility(View.VISIBLE);
                zanwu.setVisibility(View.GONE);
            }else {
                new_hair_list.setVisibility(View.GONE);
                zanwu.setVisibility(View.VISIBLE);
            }

        }else {
            MyAdapter myAdapter=new MyAdapter(for_sale_list);
            new_hair_list.setAdapter(myAdapter);
            if (for_sale_list.size()>0){
                new_hair_list.setVisibility(View.VISIBLE);
                zanwu.setVisibility(View.GONE);
            }else {
                new_hair_list.setVisibility(View.GONE);
                zanwu.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Parses text in yyyy/MM/dd form. With a ParsePosition, SimpleDateFormat returns null instead
     * of throwing when the text does not match, and it ignores any text after a valid date.
     */
    public static Date stringToDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        ParsePosition pos = new ParsePosition(0);
        return format.parse(date, pos);
    }
    /**
     * Each tab header sets flag, swaps the highlight colours between the two titles and their
     * underline views, and rebinds the list from memory without a network call.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.on_sale_lin:
                flag=true;
                on_sale.setTextColor(Color.parseColor("#0071DA"));
                for_sale.setTextColor(Color.parseColor("#333333"));
                on_sale_view.setBackgroundColor(Color.parseColor("#0071DA"));
                for_sale_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                MyAdapter myAdapter=new MyAdapter(on_sale_list);
                new_hair_list.setAdapter(myAdapter);
                if (on_sale_list.size()>0){
                    new_hair_list.setVisibility(View.VISIBLE);
                    zanwu.setVisibility(View.GONE);
                }else {
                    new_hair_list.setVisibility(View.GONE);
                    zanwu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.for_sale_lin:
                flag=false;
                on_sale.setTextColor(Color.parseColor("#333333"));
                for_sale.setTextColor(Color.parseColor("#0071DA"));
                on_sale_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                for_sale_view.setBackgroundColor(Color.parseColor("#0071DA"));
                MyAdapter myAdapter2=new MyAdapter(for_sale_list);
                new_hair_list.setAdapter(myAdapter2);
                if (for_sale_list.size()>0){
                    new_hair_list.setVisibility(View.VISIBLE);
                    zanwu.setVisibility(View.GONE);
                }else {
                    new_hair_list.setVisibility(View.GONE);
                    zanwu.setVisibility(View.VISIBLE);
                }
        }

    }




    /**
     * Row adapter for either fund list. Its field reuses the name on_sale_list but holds whichever
     * list it was given, and it keeps a reference to that list, not a copy.
     */
    class MyAdapter extends BaseAdapter {
        List<NewHair2> on_sale_list;
        public MyAdapter(List<NewHair2> on_sale_list){
            this.on_sale_list=on_sale_list;
        }
        @Override
        public int getCount() {
            return on_sale_list.size();
        }
        @Override
        public Object getItem(int i) {
            return on_sale_list.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            // A new row is inflated once and its child views are cached in a ViewHolder tag.
            // Recycled rows reuse that holder, so every field set below must be set on every call,
            // or the row shows another fund's data.
            if (view==null){
                holder=new ViewHolder();
                // inflate is a static method of View, so calling it through the null view
                // reference does not throw.
                view=view.inflate(activity,R.layout.new_hair_item,null);

                holder.fundname=(TextView)view.findViewById(R.id.fundname);
                holder.fundcode=(TextView)view.findViewById(R.id.fundcode);
                holder.fundtype=(TextView)view.findViewById(R.id.fundtype);
                holder.startingpoint=(TextView)view.findViewById(R.id.startingpoint);
                holder.originalFundRate=(TextView)view.findViewById(R.id.originalFundRate);
                holder.memberNowRate=(TextView)view.findViewById(R.id.memberNowRate);
                holder.buy=(TextView) view.findViewById(R.id.buy);
                holder.sale_tv=(TextView)view.findViewById(R.id.sale_tv);
                holder.sale_time=(TextView)view.findViewById(R.id.sale_time);
                holder.risklevel=(ImageView)view.findViewById(R.id.risklevel);
                holder.manager_list=(MyListView)view.findViewById(R.id.manager_list);
                holder.danye=(LinearLayout)view.findViewById(R.id.danye);

                view.setTag(holder);
            }else {
                holder=(ViewHolder)view.getTag();
            }
            NewHair2 on_sale_bean=on_sale_list.get(i);
            // A fund raising money shows the buy button and its end date. Any other isSale value
            // is treated as not yet open: the row shows the start date and hides the buy button.
            if (on_sale_bean.getIsSale()==1){
                holder.buy.setVisibility(View.VISIBLE);
                holder.sale_tv.setText("募集截止日");
                holder.sale_time.setText(on_sale_bean.getDateEnd());
            }else {
                holder.buy.setVisibility(View.GONE);
                holder.sale_tv.setText("募集开始日");
                holder.sale_time.setText(on_sale_bean.getDateStart());
            }
            holder.fundname.setText(on_sale_bean.getFundName());
            holder.fundcode.setText(on_sale_bean.getFundCode());
            if (on_sale_bean.getFundtype()!=null){
                // The fund type loses every occurrence of 基金; for example, 股票型基金 becomes 股票型.
                holder.fundtype.setText(on_sale_bean.getFundtype().replace("基金",""));
            }else {
                holder.fundtype.setText("");
            }

            holder.startingpoint.setText(on_sale_bean.getFirst_per_min()+"元");
            // The strike-through flag is set on every row; the original rate is simply hidden when
            // the two rates match.
            holder.originalFundRate.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            double fundRate=on_sale_bean.getRatevalue();
            double originalRate=on_sale_bean.getFeerate();

            // The pattern gives at least one integer digit and exactly two decimals; for example,
            // 1.5 becomes 1.50 and 0.15 stays 0.15.
            DecimalFormat df = new DecimalFormat("######0.00");
            String originalRate_str=df.format(originalRate);
            String fundRate_str=df.format(fundRate);

            // Equal rates show only the current rate. The one-tenth case, for example feerate 1.5
            // with ratevalue 0.15, renders the same as every other difference: the original rate
            // struck through next to the current one. The doubles are compared exactly, so values
            // that differ only by rounding fall into the last branch.
            if (fundRate==originalRate){
                holder.memberNowRate.setText(fundRate_str+"%");
                holder.originalFundRate.setVisibility(View.GONE);
            }else if (fundRate==(originalRate/10.0)){
                holder.originalFundRate.setText(originalRate_str+"%");
                holder.memberNowRate.setText(fundRate_str+"%");
                holder.originalFundRate.setVisibility(View.VISIBLE);
            }else {
                holder.originalFundRate.setVisibility(View.VISIBLE);
                holder.originalFundRate.setText(originalRate_str+"%");
                holder.memberNowRate.setText(fundRate_str+"%");
            }

            // Codes 01 to 05 select the five risk icons; any other value, or null, leaves the
            // image as it was.
            if (on_sale_bean.getRisklevel()!=null){
                String level=on_sale_bean.getRisklevel();
                switch (level){
                    case "01":
                        holder.risklevel.setImageResource(R.drawable.lowrisk);
                        break;
                    case "02":
                        holder.risklevel.setImageResource(R.drawable.mediumlowrisk);
                        break;
                    case "03":
                        holder.risklevel.setImageResource(R.drawable.mediumrisk);
                        break;
                    case "04":
                        holder.risklevel.setImageResource(R.drawable.mediumhighrisk);
                        break;
                    case "05":
                        holder.risklevel.setImageResource(R.drawable.highrisk);
                        break;
                }
            }
            // Each row gets its own nested adapter for its managers; when the manager list is
            // null, the nested view keeps whatever adapter it already had.
            if (on_sale_bean.getListManagerList()!=null){
                MyAdapter2 myAdapter2=new MyAdapter2(on_sale_bean.getListManagerList());
                holder.manager_list.setAdapter(myAdapter2);
                myAdapter2.notifyDataSetChanged();
            }

            // The detail tap reads the name and code back from this row's text views rather than
            // from the bean, and sends them with the app's session id.
            holder.danye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent1 = new Intent(activity,FundSingleRePageActivity.class);
                    intent1.putExtra("sessionId", App.getContext().getSessionid());

                    intent1.putExtra("fundName", holder.fundname.getText().toString().trim());

                    intent1.putExtra("fundCode", holder.fundcode.getText().toString().trim());

                    startActivity(intent1);
                }
            });

            final ViewHolder finalHolder=holder;
            holder.buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A missing or empty sessionid in the Setting preferences counts as logged out
                    // and sends the user to login.
                    String sessionid = getContext().getSharedPreferences("Setting", Context.MODE_PRIVATE).getString("sessionid", "");
                    if (sessionid.isEmpty()) {

                        Toast.makeText(activity,"请先登录",Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(activity,LoginActivity.class);
                        startActivity(intent);
                    } else if(App.getContext().getIdCard().contains("123456")) {
                        final Dialog positiveDialog = new Dialog(activity, R.style.mystyle, R.layout.customdialog5);
                        positiveDialog.setTitle("");
                        positiveDialog.setMessage("请先开户，再继续操作。");
                        //设置关闭点击事件
                        positiveDialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                positiveDialog.dismiss();
                            }
                        });
                        //设置确认点击事件
                        positiveDialog.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                Intent intent = new Intent(activity, NewBindingAccountActivity.class);

                                intent.putExtra("type","3");
                                startActivity(intent);
                                positiveDialog.dismiss();
                            }
                        });
                        //显示对话框
                        positiveDialog.show();
                    }else {

                        // Otherwise dealBuy receives the code and the product risk level with
                        // every 0 removed; for example, "04" becomes "4", and a null level becomes
                        // an empty string.
                        dealBuy(finalHolder.fundcode.getText().toString().trim(),on_sale_bean.getRisklevel()==null?"":on_sale_bean.getRisklevel().replace("0",""));
                    }
                }
            });

            return view;
        }

        class ViewHolder{
            LinearLayout danye;
            TextView fundname;
            TextView fundcode;
            TextView fundtype;
            TextView startingpoint;
            TextView originalFundRate;
            TextView memberNowRate;
            TextView buy;
            TextView sale_tv;
            TextView sale_time;
            ImageView risklevel;
            MyListView manager_list;
        }
    }

    /**
     * Adapter for the nested manager list inside each fund row: one row per manager, showing the
     * name and the profit value.
     */
    class MyAdapter2 extends BaseAdapter{
        List<NewHair2.ListManagerListBean> managerList;
        public MyAdapter2(List<NewHair2.ListManagerListBean> managerList){
            this.managerList=managerList;
        }

        @Override
        public int getCount() {
            Log.d("wwwwww","getCount: "+managerList.size());
            return managerList.size();
        }

        @Override
        public Object getItem(int i) {
            return managerList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder=null;
            if (view==null) {
                holder=new ViewHolder();

                view=view.inflate(activity,R.layout.new_hair_item2,null);
                holder.managername=(TextView)view.findViewById(R.id.managername);
                holder.annualincome=(TextView)view.findViewById(R.id.annualincome);
                view.setTag(holder);
            } else {
                holder=(ViewHolder)view.getTag();
            }
            NewHair2.ListManagerListBean listBean=managerList.get(i);
            Log.d("wwwwww","ListManagerListBean: "+managerList.size());
            holder.managername.setText(listBean.getManager());

            DecimalFormat df2 = new DecimalFormat("######0.00");

            // A value containing -- is shown as given. Any other value must parse as a double and
            // is shown as a percentage with two decimals; for example, 0.1234 becomes 12.34%.
            if (listBean.getManagerProfit().contains("--")){
                holder.annualincome.setText(listBean.getManagerProfit());
            }else {
                holder.annualincome.setText(df2.format((Double.parseDouble(listBean.getManagerProfit()))*100)+
                        "%");
            }

            // The colour follows the raw text: any minus sign, including the -- placeholder, gives
            // green, and everything else gives red.
            String period=""+listBean.getManagerProfit();
            if (period.contains("-")){
                holder.annualincome.setTextColor(Color.parseColor("#008200"));
            }else {
                holder.annualincome.setTextColor(Color.parseColor("#ED0000"));
            }
            return view;
        }

        class ViewHolder {
            TextView managername;
            TextView annualincome;
        }
    }

    /**
     * Looks up the fund's trade record by session id and fund code and stores the first match in
     * ress. It then applies the risk rules in order: assessment expired, no assessment,
     * lowest-level user above their level, any user above their level, or a match. Only the last
     * two can reach initData, and the fourth does so only after the user confirms. Risklevel is
     * the product level with its zeros removed, compared as an integer with the user's level.
     */
    private void dealBuy(String fundcode, String Risklevel) {
        // The user's level is read once, before the request, and compared later inside the
        // callback.
        String Risklevel_me = App.getContext().getRisklevel();
        // The progress dialog opened here is closed by onFailure, or on the success path after the
        // risk checks.
        activity.showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", App.getContext().getSessionid());
        params.put("condition", fundcode);
        OkHttp3Util.doGet2(Url.GET_DEALSEARCHONENEW, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"dealBuy","onFailure");
                activity.disMissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                Log.e("获取基金信息成功", "run: " + json);
                                String xmlResult = XMLUtils.xmlReturn(json, activity);
                                // A reply containing loginflag means the session is no longer
                                // accepted: the user is sent to login with request code 1, and no
                                // risk check runs.
                                if (xmlResult.contains("loginflag")){
                                    activity.showToast("您的账号已过期,请重新登录");
                                    Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);

                                    startActivityForResult(intent, 1);
                                }else {
                                    List<DealSearchResult> dealSearchResults = JSON.parseArray(xmlResult, DealSearchResult.class);
                                    String s = String.valueOf(dealSearchResults);
                                    // An empty result means there is no trade record for the code;
                                    // nothing is shown apart from closing the dialog.
                                    if (dealSearchResults.size() > 0 && s != null && !s.equals("") && !s.equals("[]")) {

                                        // Kept in a field because the continue-buying button and
                                        // onReceiveData run later and need it.
                                        ress = dealSearchResults.get(0);
                                        //风险测评过期
                                        String data = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);
                                        // The assessment counts as expired when lastdatem is below
                                        // today's value or signdate is below the fixed threshold.
                                        // A null lastdatem skips only the first test, and signdate
                                        // must always parse as an integer.
                                        if ((App.getContext().getLastdatem()!=null&&Integer.parseInt(App.getContext().getLastdatem()) < Integer.parseInt(data))||
                                                Integer.parseInt(App.getContext().getSigndate()) < 20170602) {

                                            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                                            builder.setMessage("\n您已很久没有进行风险承受能力评测了，请您重新测评\n");
                                            builder.setTitle("尊敬的投资者");

                                            //风评过期
                                            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    Intent intent = new Intent(activity, PersonalRiskTestFirstActivity.class);
                                                    intent.putExtra("name", "");
                                                    startActivity(intent);
                                                    dialog.dismiss();

                                                }
                                            });
                                            builder.create().show();
                                        } else if (App.getContext().getRisklevel() == null) {
                                            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                                            builder.setMessage("\n您还没有进行风险承受能力评测，请您前去测评\n");

                                            builder.setTitle("尊敬的投资者");
                                            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    Intent intent = new Intent(activity, StartTestNewActivity2.class);
                                                    intent.putExtra("isCompetitor", true);
                                                    startActivity(intent);
                                                    dialog.dismiss();

                                                }
                                            });
                                            builder.create().show();

                                        } else if (Risklevel_me.equals("01") && Integer.parseInt(Risklevel) > Integer.parseInt(Risklevel_me)) {
                                            //低风险用户
                                            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                                            // A user at level 01 facing a higher product level,
                                            // for example product 3 against user 01 parsed as 1,
                                            // can only cancel or retake the assessment; there is
                                            // no option to continue.
                                            builder.setMessage("\n经核实，您申请购买的产品风险等级为" + RiskMatchingUtils.getRiskLivelStr(Risklevel) + "，您当前的风险等级为" + RiskMatchingUtils.getRiskLivelStr(Risklevel_me) + "，适合您投资的产品风险等级为低风险。根据适当性匹配原则，该产品高于您的风险承受能力。\n");
                                            builder.setTitle("风险提示");
                                            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    Intent intent = new Intent(activity, PersonalRiskTestFirstActivity.class);
                                                    intent.putExtra("name", "");
                                                    startActivity(intent);
                                                    dialog.dismiss();

                                                }
                                            });
                                            builder.create().show();

                                        } else if (Integer.parseInt(Risklevel) > Integer.parseInt(Risklevel_me) && Risklevel_me != null) {
                                            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                                            // Any other user below the product level, for example
                                            // product 4 against user 03 parsed as 3, can continue
                                            // after this warning, which calls initData with the
                                            // stored ress, or retake the assessment in
                                            // StartTestNewActivity.
                                            builder.setMessage("\n经核实，您申请购买的产品风险等级为" + RiskMatchingUtils.getRiskLivelStr(Risklevel) + "，您当前的风险等级为" + RiskMatchingUtils.getRiskLivelStr(Risklevel_me) + "，适合您投资的产品风险等级为" + RiskMatchingUtils.getProductRiskLivelStr(Risklevel_me) + "。根据适当性匹配原则，该产品高于您的风险承受能力。继续购买代表您已完全知悉该产品的风险并自愿承担后续决策风险。购买过程中销售机构未对您进行主动推介，特此确认。\n");

                                            builder.setTitle("风险提示");
                                            builder.setPositiveButton("继续购买", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    initData(ress);

                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.setNegativeButton("重新测评", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    Intent intent = new Intent(activity, StartTestNewActivity.class);
                                                    intent.putExtra("name", "");
                                                    startActivity(intent);
                                                    dialog.dismiss();

                                                }
                                            });
                                            builder.create().show();

                                        } else if (Integer.parseInt(Risklevel) <= Integer.parseInt(Risklevel_me)) {
                                            // A product level at or below the user's goes straight
                                            // to initData; for example, product 2 against user 03.
                                            initData(ress);
                                        }
                                    }
                                }
                                // Reached after every branch above unless an exception was thrown;
                                // it closes the progress dialog, while any risk dialog shown above
                                // stays open.
                                activity.disMissDialog();
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"dealBuy","onResponse");
                            }

                        } else {
                            // A non-2xx status is only logged with its code and body.
                            Log.e("获取基金信息成功", "run: " + code + "--------" + json);
                        }
                    }
                });

            }
        });

    }

    /**
     * Opens the purchase screen directly when the mobile number is known. Otherwise, with an ID
     * card on record, it encrypts the ID with MyDES, URL-encodes it and requests
     * GET_IDCRADAUDITUSANMDES. The answer comes back through onReceiveData, which stores the
     * mobile number and then opens the purchase screen with the ress field. With neither value,
     * the user is sent to login.
     */
    private void initData(DealSearchResult ress) {
        if (App.getContext().getMobile() != null) {
            startactivity(ress);
        } else  if (App.getContext().getIdCard() != null) {
            new MyDES();
            try {
                String encryptedIdCard = MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY");
                String encodedIdCard = URLEncoder.encode(encryptedIdCard);
                RequestParams params = new RequestParams(activity);
                params.put("IDcard", encodedIdCard.trim());
                RndDataApi.executeNetworkApi(ApiType.GET_IDCRADAUDITUSANMDES, params, activity);
            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","encrypt.error");
            }

        } else {
            activity.showToast("您的账号已过期，请重新登录");
            Intent intent = new Intent(activity, LoginActivity.class);
            startActivity(intent);
        }
    }


    /**
     * NewFundBuyActivity receives the session id, the trade record as a Serializable under the key
     * DealSearchResult, and a flag holding a single space.
     */
    private void startactivity(DealSearchResult ress) {
        Intent intent = new Intent(activity, NewFundBuyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", App.getContext().getSessionid());
        bundle.putSerializable("DealSearchResult", ress);
        bundle.putString("flag"," ");
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * The last trade record found by dealBuy. onReceiveData reads it, so it must be set before
     * initData's lookup returns, which holds because dealBuy stores it before any path reaches
     * initData.
     */
    private DealSearchResult ress;
    @Override
    public void onReceiveData(ApiType type, String data) {
        if (type==ApiType.GET_IDCRADAUDITUSANMDES){
            try {
                String json = XMLUtils.xmlReturn(data, getContext());
                org.json.JSONArray jsonArray = new org.json.JSONArray(json);
                // An empty array or a missing Mobile throws JSONException, which is reported, and
                // no purchase screen opens.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String mobile = jsonObject.getString("Mobile");
                App.getContext().setMobile(mobile);
                startactivity(ress);
            } catch (JSONException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","GET_IDCRADAUDITUSANMDES.error");

            }


        }
        activity.disMissDialog();
    }
}
