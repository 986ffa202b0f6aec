/*
 * Loads the current customer's records from one of two endpoints, parses them into TcList objects
 * and shows them in one of two ListViews. A popup switches between all records and only those
 * whose status text contains 2 or 6. setContentView reads two intent extras. initViews picks the
 * request by whether transactionaccountid is empty, and the chosen loader fills tcLists and
 * tcLists2 on the UI thread, then binds whichever list the label in select asks for. Popup choices
 * rebind from those stored lists without another request, and tapping a row opens SiloRecordXQ
 * with that record. Each handler leaves exactly one of the two lists and their kong placeholders
 * visible.
 */
package com.telratro.myfund.myfund.mine.group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.TcList;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.Group;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ids registered with findViewAddListener in initViews are the ones onViewClick switches on,
 * and the popup entries also pass this activity as their click listener.
 */
public class SiloRecord extends BaseActivity {

    /**
     * Header row whose click opens the filter popup; it is also the anchor that showAsDropDown
     * places the popup under.
     */
    private LinearLayout linear;
    /**
     * Shown in place of power_message_more when the full list has nothing to show or a load fails.
     */
    private LinearLayout kong;
    /**
     * Paired with power_message_more2, shown when the filtered list is empty.
     */
    private LinearLayout kong2;
    private ListView power_message_more;
    private ListView power_message_more2;
    /**
     * Every record parsed from the response, in the order the server sent them; the popup's first
     * choice binds this list directly.
     */
    private List<TcList> tcLists=new ArrayList<>();
    /**
     * The records of tcLists whose status contains 2 or 6; it holds the same TcList objects, not
     * copies.
     */
    private List<TcList> tcLists2=new ArrayList<>();
    /**
     * Its text decides which list a finished load binds: text containing "全部" means the full list,
     * anything else the filtered one.
     */
    private TextView select;
    /**
     * Recreated on each tap of linear; tv1 and tv2 always point into the newest popup and are only
     * touched by that popup's own click cases.
     */
    private PopupWindow mPopWindow;
    private TextView tv1,tv2;
    /**
     * Stays null when the intent lacks the extra; combinationcode is only sent by
     * getTiaocangState1.
     */
    private String transactionaccountid;

    private String combinationcode;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_silo_record);
        // The null resets are overwritten at once; getStringExtra itself returns null for a
        // missing extra.
        transactionaccountid = null;
        combinationcode = null;
        transactionaccountid = getIntent().getStringExtra("transactionaccountid");
        combinationcode = getIntent().getStringExtra("combinationcode");

    }

    @Override
    protected void initViews() {
        setTitle("调仓记录");
        power_message_more=(ListView) findViewById(R.id.power_message_more);
        power_message_more2=(ListView) findViewById(R.id.power_message_more2);
        linear=(LinearLayout) findViewById(R.id.linear);
        kong=(LinearLayout) findViewById(R.id.kong);
        kong2=(LinearLayout) findViewById(R.id.kong2);
        select=(TextView) findViewById(R.id.select);

        findViewAddListener(R.id.new_user);
        findViewAddListener(R.id.linear);

        // A null or empty id selects the customer-wide request. For example, an id of "" calls
        // getTiaocangState, while any non-empty id calls getTiaocangState1 with that id and
        // combinationcode.
        if (transactionaccountid != null && !transactionaccountid.equals("")) {
            getTiaocangState1();
        } else {
            getTiaocangState();
        }

    }

    /**
     * Requests one account's records from Url.getRectification and reads the "inInfo" array. Apart
     * from the endpoint, the parameters and the array key, it takes the same steps as
     * getTiaocangState. The progress dialog shown first is dismissed in each UI-thread branch
     * below.
     */
    private void getTiaocangState1() {
        showProgressDialog();
        Map<String,String> map=new HashMap<>();
        // The values go into the map as they are, so combinationcode may be null here if the
        // intent lacked it.
        map.put("custno", App.getContext().getCustno());
        map.put("transactionaccountid", transactionaccountid);
        map.put("combinationcode",combinationcode);
        OkHttp3Util.doGet2(Url.getRectification, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp delivers callbacks off the UI thread, so view changes are posted with
                // runOnUiThread, while the error report below runs on the callback thread itself.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //失败
                        kong.setVisibility(View.VISIBLE);
                        power_message_more.setVisibility(View.GONE);
                        kong2.setVisibility(View.GONE);
                        power_message_more2.setVisibility(View.GONE);
                        Log.e("调仓记录返回数据失败", "run: "+e.getMessage());
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getTiaocangState1","onFailure.");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read here on the callback thread, before posting, because
                    // reading it blocks on the network and an OkHttp body can be consumed only
                    // once.
                    final String json = response.body().string();
                    final int code = response.code();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // isSuccessful accepts any 2xx code, but only 200 is parsed. For
                            // example, a 204 reply falls to the else branch and shows kong.
                            if (code == 200) {
                                // The string returned by xmlReturn is what gets parsed as JSON
                                // below.
                                String bodyStr= XMLUtils.xmlReturn(json,SiloRecord.this);
                                Log.e("调仓记录返回数据成功", "onResponse: "+bodyStr);
                                // This is a substring test, so any "{}" anywhere in the text
                                // selects the empty state and skips parsing, not only a reply that
                                // is wholly an empty object.
                                if (bodyStr.contains("{}")) {
                                    kong.setVisibility(View.VISIBLE);
                                    power_message_more.setVisibility(View.GONE);
                                    kong2.setVisibility(View.GONE);
                                    power_message_more2.setVisibility(View.GONE);
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(bodyStr);
                                        // getJSONArray throws JSONException if "inInfo" is missing
                                        // or is not an array, which lands in the catch with the
                                        // views left as they were.
                                        JSONArray jsonArray = jsonObject.getJSONArray("inInfo");
                                        if(jsonArray.length()>0){
                                            // These visibilities are provisional; the filter
                                            // branch after the loop sets the final state.
                                            kong.setVisibility(View.GONE);
                                            power_message_more.setVisibility(View.VISIBLE);
                                            kong2.setVisibility(View.GONE);
                                            power_message_more2.setVisibility(View.GONE);
                                            // getString throws for any missing field, so one
                                            // incomplete record stops the loop, leaving earlier
                                            // records in the lists but no adapter set.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject json = jsonArray.getJSONObject(i);
                                                TcList tcList=new TcList();
                                                tcList.setCombinationcode(json.getString("combinationcode"));
                                                tcList.setTap(json.getString("status"));
                                                tcList.setTransactiondate(json.getString("operdate"));
                                                tcList.setStorehousedate(json.getString("storehousedate"));//方案发布时间
                                                tcList.setCombuyappsheetno(json.getString("combuyappsheetno"));
                                                tcList.setTransactionaccountid(json.getString("transactionaccountid"));
                                                // Both lists only grow here; nothing in this class
                                                // clears them.
                                                tcLists.add(tcList);
                                                // This is a substring test on the status text, so
                                                // "2" and "6" qualify, as does any longer value
                                                // containing either digit. getView uses the same
                                                // test to label the row.
                                                if (tcList.getTap().contains("2")||tcList.getTap().contains("6")) {//调仓中
                                                    tcLists2.add(tcList);
                                                }
                                            }

                                            //将所有的
                                            if(select.getText().toString().trim().contains("全部")){//全部
                                                kong2.setVisibility(View.GONE);
                                                power_message_more2.setVisibility(View.GONE);
                                                // The array was non-empty in this branch, so tcLists
                                                // has at least one entry here.
                                                if(tcLists.size()>0){
                                                    power_message_more.setVisibility(View.VISIBLE);
                                                    kong.setVisibility(View.GONE);
                                                    MyAdapter myAdapter=new MyAdapter(tcLists);
                                                    power_message_more.setAdapter(myAdapter);
                                                }else{
                                                    kong.setVisibility(View.VISIBLE);
                                                    power_message_more.setVisibility(View.GONE);
                                                }
                                            }else{//调仓中
                                                kong.setVisibility(View.GONE);
                                                power_message_more.setVisibility(View.GONE);
                                                // tcLists2 can be empty even when records arrived,
                                                // for example when every status is 8, and then kong2
                                                // is shown.
                                                if(tcLists2.size()>0){
                                                    power_message_more2.setVisibility(View.VISIBLE);
                                                    kong2.setVisibility(View.GONE);
                                                    MyAdapter myAdapter=new MyAdapter(tcLists2);
                                                    power_message_more2.setAdapter(myAdapter);
                                                }else{
                                                    kong2.setVisibility(View.VISIBLE);
                                                    power_message_more2.setVisibility(View.GONE);
                                                }
                                            }
                                        }else{
                                            kong.setVisibility(View.VISIBLE);
                                            power_message_more.setVisibility(View.GONE);
                                            kong2.setVisibility(View.GONE);
                                            power_message_more2.setVisibility(View.GONE);
                                        }
                                    } catch (JSONException e) {
                                        // The dialog is still dismissed after this catch, because
                                        // disMissDialog follows the try block.
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getTiaocangState1","error.");
                                    }
                                }
                                disMissDialog();
                            } else {//失败
                                kong.setVisibility(View.VISIBLE);
                                power_message_more.setVisibility(View.GONE);
                                kong2.setVisibility(View.GONE);
                                power_message_more2.setVisibility(View.GONE);
                                disMissDialog();
                            }
                        }
                    });

                } else {//失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kong.setVisibility(View.VISIBLE);
                            power_message_more.setVisibility(View.GONE);
                            kong2.setVisibility(View.GONE);
                            power_message_more2.setVisibility(View.GONE);
                            disMissDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * The customer-wide variant sends only custno to Url.getTiaocangState and reads the
     * "stateInfo" array. It then parses, filters and binds exactly as getTiaocangState1 does.
     */
    private void getTiaocangState() {
        showProgressDialog();
        Map<String,String> map=new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url.getTiaocangState, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //失败
                        kong.setVisibility(View.VISIBLE);
                        power_message_more.setVisibility(View.GONE);
                        kong2.setVisibility(View.GONE);
                        power_message_more2.setVisibility(View.GONE);
                        Log.e("调仓记录返回数据失败", "run: "+e.getMessage());
                        disMissDialog();
                    }
                });
                // The method name passed here distinguishes this loader's reports from those of
                // getTiaocangState1.
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getTiaocangState","onFailure.");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String json = response.body().string();
                    final int code = response.code();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 200) {
                                String bodyStr=XMLUtils.xmlReturn(json,SiloRecord.this);
                                Log.e("调仓记录返回数据成功", "onResponse: "+bodyStr);
                                if (bodyStr.contains("{}")) {
                                    kong.setVisibility(View.VISIBLE);
                                    power_message_more.setVisibility(View.GONE);
                                    kong2.setVisibility(View.GONE);
                                    power_message_more2.setVisibility(View.GONE);
                                } else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(bodyStr);
                                        // The array key differs from the other loader's "inInfo";
                                        // a reply without "stateInfo" goes to the catch below.
                                        JSONArray jsonArray = jsonObject.getJSONArray("stateInfo");
                                        if(jsonArray.length()>0){
                                            kong.setVisibility(View.GONE);
                                            power_message_more.setVisibility(View.VISIBLE);
                                            kong2.setVisibility(View.GONE);
                                            power_message_more2.setVisibility(View.GONE);
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject json = jsonArray.getJSONObject(i);
                                                TcList tcList=new TcList();
                                                tcList.setCombinationcode(json.getString("combinationcode"));
                                                tcList.setTap(json.getString("status"));
                                                tcList.setTransactiondate(json.getString("operdate"));
                                                tcList.setStorehousedate(json.getString("storehousedate"));//方案发布时间
                                                tcList.setCombuyappsheetno(json.getString("combuyappsheetno"));
                                                tcList.setTransactionaccountid(json.getString("transactionaccountid"));
                                                tcLists.add(tcList);
                                                if (tcList.getTap().contains("2")||tcList.getTap().contains("6")) {//调仓中
                                                    tcLists2.add(tcList);
                                                }
                                            }

                                            //将所有的
                                            if(select.getText().toString().trim().contains("全部")){//全部
                                                kong2.setVisibility(View.GONE);
                                                power_message_more2.setVisibility(View.GONE);
                                                if(tcLists.size()>0){
                                                    power_message_more.setVisibility(View.VISIBLE);
                                                    kong.setVisibility(View.GONE);
                                                    MyAdapter myAdapter=new MyAdapter(tcLists);
                                                    power_message_more.setAdapter(myAdapter);
                                                }else{
                                                    kong.setVisibility(View.VISIBLE);
                                                    power_message_more.setVisibility(View.GONE);
                                                }
                                            }else{//调仓中
                                                kong.setVisibility(View.GONE);
                                                power_message_more.setVisibility(View.GONE);
                                                if(tcLists2.size()>0){
                                                    power_message_more2.setVisibility(View.VISIBLE);
                                                    kong2.setVisibility(View.GONE);
                                                    MyAdapter myAdapter=new MyAdapter(tcLists2);
                                                    power_message_more2.setAdapter(myAdapter);
                                                }else{
                                                    kong2.setVisibility(View.VISIBLE);
                                                    power_message_more2.setVisibility(View.GONE);
                                                }
                                            }
                                        }else{
                                            kong.setVisibility(View.VISIBLE);
                                            power_message_more.setVisibility(View.GONE);
                                            kong2.setVisibility(View.GONE);
                                            power_message_more2.setVisibility(View.GONE);
                                        }
                                    } catch (JSONException e) {
                                        // The tag "onResponse." differs from the other loader's
                                        // "error.", so the two parse failures can be told apart in
                                        // reports.
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getTiaocangState","onResponse.");
                                    }
                                }
                                disMissDialog();
                            } else {//失败
                                kong.setVisibility(View.VISIBLE);
                                power_message_more.setVisibility(View.GONE);
                                kong2.setVisibility(View.GONE);
                                power_message_more2.setVisibility(View.GONE);
                                disMissDialog();
                            }
                        }
                    });

                } else {//失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kong.setVisibility(View.VISIBLE);
                            power_message_more.setVisibility(View.GONE);
                            kong2.setVisibility(View.GONE);
                            power_message_more2.setVisibility(View.GONE);
                            disMissDialog();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.new_user:
                // Closes this screen.
                finish();
                break;
            case R.id.linear:
                // A new popup is inflated on every tap of linear; passing true as focusable lets
                // it take input focus.
                View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout, null);
                mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mPopWindow.setContentView(contentView);
                tv1 = (TextView) contentView.findViewById(R.id.all);
                tv2 = (TextView) contentView.findViewById(R.id.sure);
                // Replaces the second entry's layout text with the same label that later selects
                // the filtered list.
                tv2.setText("调仓中");
                // Clicks on either entry come back here through the R.id.all and R.id.sure cases.
                tv1.setOnClickListener(this);
                tv2.setOnClickListener(this);
                mPopWindow.showAsDropDown(linear);
                break;
            // Rebinds from data already loaded, without a new request; if no load has filled
            // tcLists yet, kong is shown.
            case R.id.all:
                select.setText("全部");
                // Marks the chosen entry grey in the popup that is about to be dismissed.
                tv1.setBackgroundResource(R.color.gray);
                power_message_more2.setVisibility(View.GONE);
                kong2.setVisibility(View.GONE);
                mPopWindow.dismiss();
                //将所有的
                if(tcLists.size()>0){
                    power_message_more.setVisibility(View.VISIBLE);
                    kong.setVisibility(View.GONE);
                    MyAdapter myAdapter=new MyAdapter(tcLists);
                    power_message_more.setAdapter(myAdapter);
                }else{
                    kong.setVisibility(View.VISIBLE);
                    power_message_more.setVisibility(View.GONE);
                }
                break;
            case R.id.sure:
                select.setText("调仓中");
                // Marks the chosen entry grey before the popup closes, as in the R.id.all case.
                tv2.setBackgroundResource(R.color.gray);
                power_message_more.setVisibility(View.GONE);
                kong.setVisibility(View.GONE);
                mPopWindow.dismiss();
                //将调仓中的
                if(tcLists2.size()>0){
                    power_message_more2.setVisibility(View.VISIBLE);
                    kong2.setVisibility(View.GONE);
                    MyAdapter myAdapter=new MyAdapter(tcLists2);
                    power_message_more2.setAdapter(myAdapter);
                }else{
                    kong2.setVisibility(View.VISIBLE);
                    power_message_more2.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Adapter over the list it is given, used for both tcLists and tcLists2; it keeps a reference,
     * not a copy, and a new instance is made on each bind.
     */
    private class MyAdapter extends BaseAdapter{
        List<TcList> tcLists;

        public MyAdapter(List<TcList> tcLists) {
            this.tcLists = tcLists;
        }

        @Override
        public int getCount() {
            return tcLists.size();
        }

        @Override
        public Object getItem(int i) {
            return tcLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply the position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag and skips inflation and the
            // findViewById calls; a new row inflates silo_record_item and stores its holder.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(SiloRecord.this, R.layout.silo_record_item, null);
                holder.status = (TextView) view.findViewById(R.id.status);
                holder.fundname = (TextView) view.findViewById(R.id.fundname);
                holder.fbsj = (TextView) view.findViewById(R.id.fbsj);
                holder.tcczsj = (TextView) view.findViewById(R.id.tcczsj);
                holder.linear = (LinearLayout) view.findViewById(R.id.linear);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final TcList tcList=tcLists.get(i);
            // The combination code is trimmed of surrounding spaces before the name lookup.
            String combinationname = Group.getCombinationname(tcList.getCombinationcode().trim());
            holder.fundname.setText(combinationname);
            holder.fbsj.setText("方案发布时间："+tcList.getStorehousedate());
            holder.tcczsj.setText("调仓操作时间："+tcList.getTransactiondate());
            // Uses the same substring rule as the loaders: status containing 2 or 6 gives the blue
            // "调仓中" badge, otherwise containing 8 gives green "已跟调", and anything else gray "已撤单".
            // For example, "8" is green and "3" is gray.
            if (tcList.getTap().contains("2")||tcList.getTap().contains("6")) {
                holder.status.setText("调仓中");
                holder.status.setBackgroundResource(R.drawable.silo_blue);
                holder.status.setTextColor(Color.parseColor("#0071DA"));
            } else if(tcList.getTap().contains("8")){
                holder.status.setText("已跟调");
                holder.status.setBackgroundResource(R.drawable.silo_green);
                holder.status.setTextColor(Color.parseColor("#04A000"));
            }else{
                holder.status.setText("已撤单");
                holder.status.setBackgroundResource(R.drawable.silo_gray);
                holder.status.setTextColor(Color.parseColor("#BDBDBD"));
            }

            // The listener is reset on every bind, so a recycled row captures the record now at
            // position i, not the one it showed before.
            holder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(SiloRecord.this, SiloRecordXQ.class);
                    Bundle bundle=new Bundle();
                    // putSerializable requires TcList to be Serializable; the sheet number is also
                    // sent as a separate string extra.
                    bundle.putSerializable("TcList",tcList);
                    bundle.putString("combuyappsheetno",tcList.getCombuyappsheetno());//申请单流水号
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Caches one row's child views; its linear is the row's own layout, not the activity field
         * of the same name.
         */
        class ViewHolder {
            TextView status;
            TextView fundname;
            TextView fbsj;
            TextView tcczsj;
            LinearLayout linear;
        }
    }
}
