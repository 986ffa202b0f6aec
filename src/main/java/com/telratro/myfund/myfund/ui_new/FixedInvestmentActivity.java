/*
 * Lists funds from the ApiType.MYHOTFUND2 reply for automatic periodic investment (定投) and sends a
 * tapped fund on to the purchase screen. initViews wires four category tabs and the plan-query
 * row, then sends the request. onReceiveData parses the reply into eleven parallel string lists,
 * one entry per fund, and MyAdapter reads them by row position. Tapping a row either asks the user
 * to bind a bank card or sends GET_DTSEARCHTWO for that fund's code; the first DTSearchResult in
 * that reply goes to FreshNewFundDingTouActivity. The tabs only change underline and text colour,
 * so every tab shows the same list.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTSearchResult;
import com.telratro.myfund.myfund.buys.FreshNewFundDingTouActivity;
import com.telratro.myfund.myfund.mine.OpenBankActivity;
import com.telratro.myfund.myfund.ui.DealDTActivity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.ByteArrayInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FixedInvestmentActivity extends BaseActivity {

    private LinearLayout search_purchase;
    /**
     * The four *xx views are underline bars under the four tab labels held in gpx, hhx, zsx and
     * zqx; onViewClick shows exactly one bar at a time.
     */
    private TextView gpxx,hhxx,zsxx,zqxx,//级别线条
    gpx,hhx,zsx,zqx;//级别
    private ListView fixed_item;
    private String sessionid,risklevel;

    @Override
    protected void setContentView() {
        setContentView(R.layout.fixedinvestment_activity);
    }

    @Override
    protected void initViews() {
        setTitle("定投");
        gpxx = (TextView) findViewById(R.id.fixed_gpx_xian);
        hhxx = (TextView) findViewById(R.id.fixed_hhx_xian);
        zsxx = (TextView) findViewById(R.id.fixed_zsx_xian);
        zqxx = (TextView) findViewById(R.id.fixed_zqx_xian);
        gpx = (TextView) findViewById(R.id.fixed_gpx);
        hhx = (TextView) findViewById(R.id.fixed_hhx);
        zsx = (TextView) findViewById(R.id.fixed_zsx);
        zqx = (TextView) findViewById(R.id.fixed_zqx);
        findViewAddListener(R.id.fixed_gpx);//股票型
        findViewAddListener(R.id.fixed_hhx);//混合型
        findViewAddListener(R.id.fixed_zsx);//指数型
        findViewAddListener(R.id.fixed_zqx);//债券型
        fixed_item = (ListView) findViewById(R.id.fixed_item);
        // Session id and risk level are read once here and reused for the query screen and the
        // purchase extras; the per-row search reads the session id from App again.
        sessionid = App.getContext().getSessionid();
        risklevel = App.getContext().getRisklevel();

        search_purchase = (LinearLayout) findViewById(R.id.search_purchase);//定投查询
        findViewAddListener(R.id.search_purchase);

        RequestParams params = new RequestParams(this);
        params.put("flag", "2");

        // The reply arrives in onReceiveData under the same ApiType, and the progress dialog
        // opened next is dismissed there.
        execApi(ApiType.MYHOTFUND2, null);
        showProgressDialog("正在加载");
    }

    @Override
    protected void onViewClick(View view) {
        // Each tab case shows its own underline, hides the other three, colours its label black
        // and the rest gray, so exactly one tab looks selected; no case refilters or reloads the
        // list.
        switch (view.getId()) {
            case R.id.fixed_gpx:
                gpxx.setVisibility(View.VISIBLE);
                hhxx.setVisibility(View.GONE);
                zsxx.setVisibility(View.GONE);
                zqxx.setVisibility(View.GONE);
                gpx.setTextColor(Color.BLACK);
                hhx.setTextColor(Color.GRAY);
                zsx.setTextColor(Color.GRAY);
                zqx.setTextColor(Color.GRAY);
                break;
            case R.id.fixed_hhx:
                gpxx.setVisibility(View.GONE);
                hhxx.setVisibility(View.VISIBLE);
                zsxx.setVisibility(View.GONE);
                zqxx.setVisibility(View.GONE);
                gpx.setTextColor(Color.GRAY);
                hhx.setTextColor(Color.BLACK);
                zsx.setTextColor(Color.GRAY);
                zqx.setTextColor(Color.GRAY);
                break;
            case R.id.fixed_zsx:
                gpxx.setVisibility(View.GONE);
                hhxx.setVisibility(View.GONE);
                zsxx.setVisibility(View.VISIBLE);
                zqxx.setVisibility(View.GONE);
                gpx.setTextColor(Color.GRAY);
                hhx.setTextColor(Color.GRAY);
                zsx.setTextColor(Color.BLACK);
                zqx.setTextColor(Color.GRAY);
                break;
            case R.id.fixed_zqx:
                gpxx.setVisibility(View.GONE);
                hhxx.setVisibility(View.GONE);
                zsxx.setVisibility(View.GONE);
                zqxx.setVisibility(View.VISIBLE);
                gpx.setTextColor(Color.GRAY);
                hhx.setTextColor(Color.GRAY);
                zsx.setTextColor(Color.GRAY);
                zqx.setTextColor(Color.BLACK);
                break;
            case R.id.search_purchase://定投查询
                // Opens the plan-query screen with the session id and risk level captured in
                // initViews.
                Intent intent_search = new Intent(this,DealDTActivity.class);
                intent_search.putExtra("sessionId", sessionid);
                intent_search.putExtra("risklevel", risklevel);
                startActivity(intent_search);
                break;

            default:
                break;
        }
    }
    ByteArrayInputStream tInputStringStream = null;

    @Override
    public void onReceiveData(ApiType type, String result) {
        // A null or empty reply only closes the progress dialog here; execution still continues
        // into the type branches below.
        if (result == null || result.equals("")){
            disMissDialog();
        }

        if (type == ApiType.MYHOTFUND2){

            // Only these six lists are recreated per response. The other five lists are created once
            // with the activity and keep growing, so a second response would leave them out of
            // step with fundkindList.
            fundkindList=new ArrayList<String>();
            fundtypeList=new ArrayList<String>();
            lableoneList=new ArrayList<String>();
            labletwoList=new ArrayList<String>();
            lablethreeList=new ArrayList<String>();
            fundnameList=new ArrayList<String>();
            try {
                result = XMLUtils.xmlReturn(result, this);
                // Each array element must carry all eleven keys: getString throws JSONException on
                // a missing key, which jumps to the catch, skips adapter setup, and leaves any
                // rows already appended in the lists.
                JSONArray array = new JSONArray(result);
                Log.i("TAG", "" + array);
                for (int i = 0; i < array.length(); i++) {
                    String fundkind = array.getJSONObject(i).getString("FundKind");
                    String fundtype = array.getJSONObject(i).getString("Fundtype");
                    String lableone = array.getJSONObject(i).getString("LableOne");
                    String labletwo = array.getJSONObject(i).getString("LableTwo");
                    String lablethree = array.getJSONObject(i).getString("LableThree");
                    String fundname = array.getJSONObject(i).getString("FundName");
                    String period = array.getJSONObject(i).getString("Period");
                    String fundinfo = array.getJSONObject(i).getString("FundInfo");
                    String fundcode = array.getJSONObject(i).getString("FundCode");
                    String title = array.getJSONObject(i).getString("Title");
                    String three = array.getJSONObject(i).getString("Three");

                    fundkindList.add(fundkind);
                    fundtypeList.add(fundtype);
                    lableoneList.add(lableone);
                    labletwoList.add(labletwo);
                    lablethreeList.add(lablethree);
                    fundnameList.add(fundname);
                    periodList.add(period);
                    fundinfoList.add(fundinfo);
                    fundcodeList.add(fundcode);
                    titleList.add(title);
                    rateList.add(three);

                }
                // A new adapter is built per reply; it reads the list fields directly, so it sees
                // whatever those fields hold when rows are drawn.
                MyAdapter adapter = new MyAdapter();
                fixed_item.setAdapter(adapter);
                // Runs after setAdapter because it reads the height from listView.getAdapter() and
                // returns early when no adapter is set.
                setListViewHeightBasedOnChildren(fixed_item);

                fixed_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The branch turns on a substring test of the stored ID card value: when
                        // it matches, the user gets a bind-card dialog and no fund search is sent.
                        if (App.getContext().getIdCard().contains("123456")){
                            CustomDialog.Builder builder = new CustomDialog.Builder(FixedInvestmentActivity.this);
                            builder.setMessage("\n\n请先绑定银行卡，再继续操作。\n");
                            builder.setTitle("");
                            builder.setPositiveButton("绑卡", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The bind button opens OpenBankActivity with the stored
                                    // mobile number and fixed extras; the cancel button only
                                    // closes the dialog.
                                    Intent intent1 = new Intent(FixedInvestmentActivity.this,OpenBankActivity.class);
                                    intent1.putExtra("sj","true");
                                    intent1.putExtra("name","实名认证");
                                    intent1.putExtra("Phone",App.getContext().getMobile());
                                    startActivity(intent1);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }else {
                            // The reply to this search is handled in the GET_DTSEARCHTWO branch
                            // below, which also closes the progress dialog opened after the
                            // request.
                            RequestParams params_search = new RequestParams(getApplicationContext());
                            // The row position indexes fundcodeList, which holds the fund codes in
                            // response order.
                            params_search.put("condition", fundcodeList.get(position));
                            params_search.put("sessionId", App.getContext().getSessionid());
                            execApi(ApiType.GET_DTSEARCHTWO, params_search);
                            showProgressDialog("正在加载");
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs whether parsing succeeded or failed, so the loading dialog never stays open
            // after a MYHOTFUND2 reply.
            disMissDialog();
        }else  if (type == ApiType.GET_DTSEARCHTWO){//定投搜索返回
            if (result != null && !result.equals("")){
                result = XMLUtils.xmlReturn(result, this);
                try {
                    // The contains test matches "[]" anywhere in the unwrapped reply and takes it
                    // to mean no plan is available for the fund, so only a toast is shown.
                    if (result.contains("[]")){
                        showToast("您好，本只基金不支持定投");
                    }else{
                        // Only the first parsed result is forwarded. The empty "flag" extra marks
                        // a new plan, while FixedStopActivity sends "1" together with a
                        // DTManageSearchResult when editing an existing one.
                        searchResults = JSON.parseArray(result,DTSearchResult.class);
                        DTSearchResult res = searchResults.get(0);
                        Intent intent11 = new Intent(this,FreshNewFundDingTouActivity.class);
                        Bundle b = new Bundle();
                        b.putString("sessionId",sessionid);
                        b.putSerializable("DTSearchResult", res);
                        b.putString("CustomRiskLevel",risklevel);
                        b.putString("flag","");
                        intent11.putExtras(b);
                        startActivity(intent11);

                    }

                } catch (Exception e) {
                    // Any parse or indexing failure is only logged; the dialog is still closed on
                    // the next step.
                    e.printStackTrace();
                }
                // The dialog is closed only when the reply is non-empty; an empty reply was
                // already handled by the check at the top.
                disMissDialog();
            }
        }

    }

    /**
     * Sets a ListView's height to the sum of its row heights plus dividers, so every row is laid
     * out at once. Example: three rows measuring 120 px each with a 2 px divider give 360 + 2 × 2
     * = 364 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0 for both axes, so each row
            // reports its natural wrap-content height regardless of the list width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * These lists are parallel: index i in each holds field i of the same JSON element, in reply
     * order, and MyAdapter and the row click read them by row position.
     */
    private List<String> periodList=new ArrayList<>();//tv_market_three
    private List<String> fundinfoList=new ArrayList<>();//tv_market_message
    private List<String> fundcodeList=new ArrayList<>();
    /**
     * Filled from the GET_DTSEARCHTWO reply; only element 0 is used, as the fund to open in the
     * purchase screen.
     */
    private List<DTSearchResult> searchResults;
    private List<String> titleList=new ArrayList<>();

    private List<String> rateList=new ArrayList<>();//收益率
    private List<String> fundtypeList=new ArrayList<>();//基金类型
    private List<String> lableoneList=new ArrayList<>();//标签1
    private List<String> labletwoList=new ArrayList<>();//标签2

    private List<String> fundnameList=new ArrayList<>();// 基金简称
    private List<String> lablethreeList=new ArrayList<>();//标签3
    /**
     * Stays null until the first MYHOTFUND2 reply assigns it, and MyAdapter, whose getCount reads
     * it, is attached only after that assignment.
     */
    private List<String> fundkindList;

    /**
     * Adapter over the parallel lists: each row takes its position as the index into every list.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count comes from fundkindList alone; the others must be at least this long.
            return fundkindList.size();
        }

        @Override
        public Object getItem(int position) {
            return fundkindList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(FixedInvestmentActivity.this);

            ViewHolder holder = null;

            // A row layout is inflated and its TextViews looked up only when there is no recycled
            // view; recycled rows reuse the ViewHolder stored in the view's tag.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.purchase_item, parent, false);
                holder = new ViewHolder();
                holder.tv_market_title2 = (TextView) convertView.findViewById(R.id.tv_market_title2s);
                holder.tv_market_type2 = (TextView) convertView.findViewById(R.id.tv_market_type2s);
                holder.tv_market_text21 = (TextView) convertView.findViewById(R.id.tv_market_text2s);
                holder.tv_market_text22 = (TextView) convertView.findViewById(R.id.tv_market_text22s);
                holder.tv_market_rate = (TextView) convertView.findViewById(R.id.tv_market_rates);

                holder.tv_market_title1 = (TextView) convertView.findViewById(R.id.tv_market_title1s);
                holder.tv_market_message = (TextView) convertView.findViewById(R.id.tv_market_messages);
                holder.tv_market_three = (TextView) convertView.findViewById(R.id.tv_market_threes);
                holder.tv_market_text23 = (TextView) convertView.findViewById(R.id.tv_market_text23s);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            holder.tv_market_title2.setText(fundkindList.get(position));
            holder.tv_market_type2.setText(fundtypeList.get(position));
            holder.tv_market_text21.setText(lableoneList.get(position));
            holder.tv_market_text22.setText(labletwoList.get(position));
            // "#0.##" keeps at least one integer digit and at most two decimals, dropping trailing
            // zeros: "0.456" shows as "0.46%" and "12.50" as "12.5%". A non-numeric rate string
            // makes parseDouble throw NumberFormatException.
            DecimalFormat df = new DecimalFormat("#0.##");
            String rate = df.format(Double.parseDouble(rateList.get(position)));
            holder.tv_market_rate.setText(rate+"%");

            holder.tv_market_title1.setText(fundnameList.get(position));
            holder.tv_market_message.setText(fundinfoList.get(position));
            holder.tv_market_three.setText(periodList.get(position));

            // Both branches set visibility, because a recycled row may arrive with this view
            // hidden from an earlier position; an empty third label hides the tag entirely.
            if (lablethreeList.get(position).isEmpty()){
                holder.tv_market_text23.setVisibility(View.GONE);
            }else {
                holder.tv_market_text23.setVisibility(View.VISIBLE);
                holder.tv_market_text23.setText(lablethreeList.get(position));
            }
            return convertView;

        }
        /**
         * Caches the row's nine TextViews so that findViewById runs only when a row is inflated.
         */
        class ViewHolder {

            TextView tv_market_title2,// 基金种类
                    tv_market_rate, // 收益
                    tv_market_type2,// 基金类型
                    tv_market_text21,// 标签1
                    tv_market_text22,// 标签2
                    tv_market_title1,// 基金简称
                    tv_market_three,// 周期
                    tv_market_message,// 基金信息
                    tv_market_text23;// 标签3


        }
    }

}
