/*
 * Shows the user's simulated fund holdings: two server requests fill a total-market-value header
 * and a list of held funds with their totals. initViews sends both requests with the stored
 * session, and onReceiveData handles each reply by its ApiType. Each reply text is turned into a
 * JSON array through XMLUtils, or the user is sent to the login screen when the session has
 * expired. The holdings reply is parsed into the chiCangs field, which HoldListAdapter renders row
 * by row, and setListViewHeightBasedOnChildren then sizes the list to fit every row. One progress
 * dialog covers both requests.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Competition.ChiCang;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * describe：持仓模块
 * ----持仓界面功能
 */

public class HoldthepositionActivity extends BaseActivity {
    private SharedPreferences preferences;
    private TextView zr_ll,kong,cy_ll,public_fund_zzc;
    private ListView public_fund_listview;
    private List<RedeemSearchResult> results;
    private ByteArrayInputStream tInputStringStream;
    /**
     * Session id and customer number read from the Setting2 preferences; both are null when never
     * stored, and initViews sends them as request parameters.
     */
    private String sessionid,custno;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_holdtheposition);
        // initViews builds its requests from these values, so they must be read before it runs.
        preferences = getSharedPreferences("Setting2", Context.MODE_PRIVATE);
        sessionid = preferences.getString("sessionid", null);
        custno = preferences.getString("custno", null);

    }
    @Override
    protected void initViews() {
        setTitle("持仓");
        public_fund_zzc = (TextView) findViewById(R.id.public_fund_zzc);
        zr_ll= (TextView) findViewById(R.id.zr_ll);
        cy_ll= (TextView) findViewById(R.id.cy_ll);
        kong= (TextView) findViewById(R.id.kong);
        public_fund_listview= (ListView) findViewById(R.id.public_fund_listview);

        // The market-value request needs only the session; its reply fills public_fund_zzc.
        RequestParams params=new RequestParams(this);
        params.put("sessionId",sessionid);
        execApi(ApiType.GET_DSgetFloatSimulation1,params);

        // The holdings request also carries custno; its reply builds the list, the holding count
        // and the total profit.
        RequestParams params1=new RequestParams(this);
        params1.put("sessionId",sessionid);
        params1.put("custno",custno);
        execApi(ApiType.GET_DSgetFloatSimulation,params1);
        // A single dialog covers both requests and every reply branch dismisses it, so it closes
        // when the first reply arrives, possibly before the other has been handled.
        showProgressDialog("正在加载...");
        Log.d("onReceiveData", "-- > onReceiveData: custno ==> " +  custno);


    }

    @Override
    public void onReceiveData(ApiType type, String result) {
        Log.d("onReceiveData",  type.getOpt() + "-- > onReceiveData: ==> " + result);

        // 进行空值判断
        if (result == null || result.equals("")) {
            // An empty reply of either type still closes the dialog so the screen is not left
            // blocked.
            disMissDialog();
            return;
        }
        if (type == ApiType.GET_DSgetFloatSimulation) { //持仓
            if (result == null || result.equals("")) {
                disMissDialog();
                return;
            }
            // xmlReturn yields either the marker string loginflag:false for an expired session or
            // the text of a JSON array.
            String xmlstr = XMLUtils.xmlReturn(result, HoldthepositionActivity.this);

            try {
                //登录已过期
                if (xmlstr.equals("loginflag:false")) {
                    showToast("您的账号已过期，请重新登录");
                    Intent intent = new Intent(HoldthepositionActivity.this, CompetitionLoginActivity.class);
                    // Passes flags 1 to the login screen; this activity is not finished here.
                    intent.putExtra("flags","1");
                    startActivity(intent);
                } else {
                // Element 0 is a summary object with totalmoneybuy and totalfloatprofit; elements
                // 1 onward each describe one held fund.
                JSONArray jsonArray = new JSONArray(xmlstr);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String totalmoneybuy = jsonObject.getString("totalmoneybuy");
                String totalfloatprofit = jsonObject.getString("totalfloatprofit");
                // US symbols force a dot as the decimal separator, so the strings stored in
                // ChiCang parse back with Double.parseDouble in the adapter; e.g. 1234.5 becomes
                // 1234.50.
                DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
                // Both totals must be non-empty; otherwise no rows are built, the count shows 0只,
                // and chiCangs keeps its previous value, which is null on the first reply.
                if (!totalmoneybuy.equals("") && !totalfloatprofit.equals( "")) {
                    cy_ll.setText(df.format(Double.parseDouble(totalfloatprofit)) + "");
                    // A fresh list replaces any earlier one, so a repeated reply does not
                    // duplicate rows.
                    chiCangs = new ArrayList<ChiCang>();
                    for (int i = 1; i < jsonArray.length(); i++) {
                        //如果持仓基金，名称为空 其余项仍正常显示
                        ChiCang data = new ChiCang();
                        // A missing fundname is shown as the literal text null while the row's
                        // other fields still display; any other missing key throws and abandons
                        // the whole reply.
                        if (!jsonArray.getJSONObject(i).has("fundname")) {
                            data.setFundname("null");
                        } else {
                            data.setFundname(jsonArray.getJSONObject(i).getString("fundname"));// 基金名称
                        }
                        data.setFundcode(jsonArray.getJSONObject(i)
                                .getString("fundcode"));// 基金代号
                        // time, shizhi, yesterday and hold are all taken from mktvalue; only
                        // shizhi is rounded to two decimals here.
                        data.setTime(jsonArray.getJSONObject(i)
                                .getString("mktvalue"));// 时间
                        data.setShizhi((df.format(Double.parseDouble(jsonArray
                                .getJSONObject(i).getString("mktvalue")))) + "");// 市值
                        data.setYesterday(jsonArray.getJSONObject(i).getString(
                                "mktvalue"));// 昨日收益
                        data.setHold(jsonArray.getJSONObject(i).getString("mktvalue"));// 持有份额
                        // The purchase total comes from the chushu key.
                        data.setBuymount(jsonArray.getJSONObject(i).getString("chushu"));// 买入总额
                        data.setFloatprofit(jsonArray.getJSONObject(i).getString(
                                "floatprofit"));// 持有收益
                        chiCangs.add(data);
                    }
                    // The count excludes the summary element: an array of 4 entries shows 3只.
                    zr_ll.setText((jsonArray.length() - 1) + "只");// 持有只数
                } else {
                    zr_ll.setText("0只");// 持有只数
                }
                // Null only when no holdings list was ever built; an empty list still shows the
                // ListView with no rows instead of the kong placeholder.
                if (null != chiCangs) {
                    kong.setVisibility(View.GONE);
                    public_fund_listview.setVisibility(View.VISIBLE);
                    public_fund_listview.setAdapter(new HoldListAdapter(chiCangs));
                    // Must run after setAdapter, since it measures the rows through the list's
                    // adapter.
                    setListViewHeightBasedOnChildren(public_fund_listview);
                    Log.e("当前", "onReceiveData: " + chiCangs.size());
                } else {
                    kong.setVisibility(View.VISIBLE);
                    public_fund_listview.setVisibility(View.GONE);
                }
            }
            }catch (Exception e) {
                // Any JSON or number-format error stops the rest of this branch and leaves views
                // already set as they are; the dialog is still dismissed below.
                e.printStackTrace();
            }
            disMissDialog();
        } else if (type == ApiType.GET_DSgetFloatSimulation1) {  //基金市值
            if (result == null || result.equals("")) {
                disMissDialog();
                return;
            }
            String xmlstr = XMLUtils.xmlReturn(result, HoldthepositionActivity.this);
            try {
                if (xmlstr.equals("loginflag:false")) {
                    showToast("您的账号已过期，请重新登录");
                Intent intent =new Intent(HoldthepositionActivity.this,CompetitionLoginActivity.class);
                intent.putExtra("flags","1");
                startActivity(intent);
                } else {
                // Element 0 carries totalfundmarketvalue; any further elements are ignored.
                JSONArray jsonArray = new JSONArray(xmlstr);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String totalfundmarketvalue = jsonObject
                        .getString("totalfundmarketvalue");
                // Uses default-locale symbols; e.g. 12345.678 shows as 12345.68 where the locale
                // uses a dot.
                DecimalFormat df = new DecimalFormat("######0.00");
                if (!totalfundmarketvalue.equals("")) {
                    public_fund_zzc.setText("当前基金市值：" + (df.format(Double.parseDouble(totalfundmarketvalue))) + "元");
                } else {
                    // An empty total shows 0.00 instead of reaching parseDouble, which would
                    // throw.
                    public_fund_zzc.setText("当前基金市值：" + "0.00" + "元");
                }
            }
            }catch (Exception e) {
                e.printStackTrace();
            }
            disMissDialog();
        }
    }
    /**
     * Adapts a list of ChiCang to rows of zc_item_new2; it keeps the list reference it is given,
     * and onReceiveData sets a new adapter for every holdings reply.
     */
    class HoldListAdapter extends BaseAdapter {
        private List<ChiCang> data;
        public HoldListAdapter(List<ChiCang> data) {
            this.data = data;
        }
        @Override
        public int getCount() {
            return data.size();
        }
        @Override
        public Object getItem(int i) {
            return data.get(i);
        }
        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ChiCang chiCang = data.get(i);
            ViewHolder holder;
            // Recycled rows carry their ViewHolder in the tag, so the findViewById lookups run
            // only when a row is first inflated.
            if (view == null) {
                view = View.inflate(getApplicationContext(),
                        R.layout.zc_item_new2, null);
                holder = new ViewHolder();
                holder.dj_xxx = (LinearLayout) view.findViewById(R.id.dj_xxx);
                holder.zc_fundname_new = (TextView) view
                        .findViewById(R.id.zc_fundname_new);
                holder.zc_fundcode_new = (TextView) view
                        .findViewById(R.id.zc_fundcode_new);
                holder.zc_dqsz_new = (TextView) view
                        .findViewById(R.id.zc_dqsz_new);
                holder.zc_zsy_new = (TextView) view
                        .findViewById(R.id.zc_zsy_new);
                holder.zc_cysy_new = (TextView) view
                        .findViewById(R.id.zc_cysy_new);
                holder.date_jj = (TextView) view.findViewById(R.id.date_jj);
                holder.hbb_click_new = (LinearLayout) view
                        .findViewById(R.id.hbb_click_new);
                holder.re2 = (RelativeLayout) view.findViewById(R.id.re2);
                holder.re3 = (RelativeLayout) view.findViewById(R.id.re3);
                holder.re5 = (RelativeLayout) view.findViewById(R.id.re5);
                holder.re6 = (RelativeLayout) view.findViewById(R.id.re6);
                holder.jt = (TextView) view.findViewById(R.id.jt);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Every bound value is set again on each call, since a recycled row still holds the
            // previous fund's text and colours.
            holder.jt.setText("");
            DecimalFormat df = new DecimalFormat("######0.00");
            holder.zc_fundname_new.setText(chiCang.getFundname());
            holder.zc_fundname_new.setTextColor(Color.parseColor("#000000"));
            holder.zc_fundcode_new.setText("(" + chiCang.getFundcode() + ")");
            // Re-parses the stored strings; buymount and floatprofit come straight from the server
            // and are rounded here, e.g. 99.999 shows as 100.00.
            holder.zc_dqsz_new.setText(df.format(Double.parseDouble(chiCang.getShizhi())) + "");
            holder.zc_zsy_new.setText(df.format(Double.parseDouble(chiCang.getBuymount())));
            holder.zc_cysy_new.setText(df.format(Double.parseDouble(chiCang.getFloatprofit())));
            // The sign is read from the formatted text: values containing a minus sign turn green,
            // zero and positive values red.
            if (holder.zc_dqsz_new.getText().toString().contains("-")) {
                holder.zc_dqsz_new.setTextColor(getResources().getColor(
                        R.color.green_text)); // 绿色
            } else {
                holder.zc_dqsz_new.setTextColor(getResources().getColor(
                        R.color.red_text)); // 红色
            }

            if (holder.zc_zsy_new.getText().toString().contains("-")) {
                holder.zc_zsy_new.setTextColor(getResources().getColor(
                        R.color.green_text)); // 绿
            } else {
                holder.zc_zsy_new.setTextColor(getResources().getColor(
                        R.color.red_text)); // 红色
            }
            if (holder.zc_cysy_new.getText().toString().contains("-")) {
                holder.zc_cysy_new.setTextColor(getResources().getColor(
                        R.color.green_text)); // 绿
            } else {
                holder.zc_cysy_new.setTextColor(getResources().getColor(
                        R.color.red_text)); // 红色
            }

            // 显示昨天的日期
            Calendar now = Calendar.getInstance();
            // Every row shows the same date, one day before the device's current date, formatted
            // with a trailing space.
            now.add(Calendar.DAY_OF_MONTH, -1);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
            String str = sdf.format(now.getTime());
            System.out.println(str);
            holder.date_jj.setText(str);
            holder.dj_xxx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            return view;
        }
        /**
         * Holds a row's child views; re2, re3, re5, re6 and hbb_click_new are looked up but never
         * used in getView, and jt is only cleared.
         */
        class ViewHolder {
            LinearLayout hbb_click_new, dj_xxx;
            TextView zc_fundname_new, zc_fundcode_new, zc_dqsz_new,
                    zc_zsy_new, zc_cysy_new, date_jj, jt;
            RelativeLayout re2, re3, re5, re6;
        }
    }

    /**
     * Holdings built by the last holdings reply with non-empty totals; null until then, and handed
     * to each new HoldListAdapter.
     */
    private List<ChiCang> chiCangs;
    /**
     * 根据ListView的所有子项的高度设置ListView的高度
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null makes the adapter inflate a fresh row on each call, so every row is
            // measured once without recycling.
            View listItem = listAdapter.getView(i, null, listView);
            // Zero specs mean MeasureSpec.UNSPECIFIED, letting each row report its natural height
            // whatever the list width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: three rows of 120 px with a 2 px divider
        // give 360 + 4 = 364 px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    protected void onViewClick(View v) {

    }
}
