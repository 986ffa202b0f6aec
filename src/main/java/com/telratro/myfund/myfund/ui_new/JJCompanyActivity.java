/*
 * Shows the trading fees of one fund. The fund code and name arrive as intent extras. Two GET
 * requests go out with the code as the fundCode query parameter, and each response fills its own
 * group of views. The purchase-info response sets three minimum-amount labels. The trade-info
 * response sets two annual rate labels and fills three fee lists, each through MyAdapter. Each
 * ListView is then stretched to its full content height by setListViewHeightBasedOnChildren. The
 * back icon closes the screen, and one label opens CategoryActivity.
 */
package com.telratro.myfund.myfund.ui_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.ui.CategoryActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JJCompanyActivity extends Activity implements View.OnClickListener {

    private ImageView img_jjcp_back;
    private TextView tv_jjcp_title;
    private String fundcode;
    private String fundName;
    /**
     * Holds only the fundCode query parameter and is shared by both requests started in onCreate.
     */
    private RequestParams params;
    private HttpUtils utils;
    private TextView tv_jjcp_funds,tv_jjcp_money,tv_jjcp_mgs;
    /**
     * Back lv_jjcp_02, lv_jjcp_03 and lv_jjcp_04 in that order; only the trade-info response adds
     * to them.
     */
    private List<JJCPBeans> jjcplist01 = new ArrayList<>();
    private List<JJCPBeans> jjcplist02 = new ArrayList<>();
    private List<JJCPBeans> jjcplist03 = new ArrayList<>();
    private ListView lv_jjcp_02,lv_jjcp_03,lv_jjcp_04;
    private TextView tv_jjfl_412,tv_jjfl_422;
    private TextView tv_jjcp_ktdct,tv_jjcp_bottom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jjcompany);
        //接受fundcode和底布设置
        Intent intent = getIntent();
        // Read once here; a missing fundName extra is concatenated as the text "null" in the title
        // below.
        fundcode = intent.getStringExtra("fundcode");
        fundName= intent.getStringExtra("fundName");
        img_jjcp_back = (ImageView) findViewById(R.id.img_jjcp_back);
        img_jjcp_back.setOnClickListener(this);
        tv_jjcp_title = (TextView) findViewById(R.id.tv_jjcp_title);
        tv_jjcp_title.setText(fundName + "--交易费率");
        tv_jjcp_funds = (TextView) findViewById(R.id.tv_jjcp_funds);
        tv_jjcp_mgs = (TextView) findViewById(R.id.tv_jjcp_mgs);
        tv_jjcp_money = (TextView) findViewById(R.id.tv_jjcp_money);
        tv_jjfl_412 = (TextView) findViewById(R.id.tv_jjfl_412);
        tv_jjfl_422 = (TextView) findViewById(R.id.tv_jjfl_422);
        tv_jjcp_ktdct = (TextView) findViewById(R.id.tv_jjcp_ktdct);
        tv_jjcp_ktdct.setOnClickListener(this);
        tv_jjcp_bottom = (TextView) findViewById(R.id.tv_jjcp_bottom);
       // Needed so that clickable spans set on this text react to taps.
       tv_jjcp_bottom.setMovementMethod(LinkMovementMethod.getInstance());
        lv_jjcp_02 = (ListView) findViewById(R.id.lv_jjcp_02);
        lv_jjcp_03 = (ListView) findViewById(R.id.lv_jjcp_03);
        lv_jjcp_04 = (ListView) findViewById(R.id.lv_jjcp_04);
        utils = new HttpUtils();
        params = new RequestParams();
        params.addQueryStringParameter("fundCode", fundcode);
        // The two requests run back to back and may complete in either order; each response branch
        // touches a separate set of views, so order does not change the result.
        download("http://app.fundservice.example:8484/Service/DemoService.svc/GetFundPurchase", params, "FIRST");
        download("http://app.fundservice.example:8484/Service/DemoService.svc/GetFundTradeInfo", params, "SECOND");
    }

    /**
     * A span that forwards its click to the wrapped listener, so one OnClickListener can serve
     * both views and text spans.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }
    }

    /**
     * Keeps the span's drawing but switches the underline off.
     */
    class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored; the fee-service label opens CategoryActivity with fixed
        // title, image and param extras.
        switch (v.getId()) {
            case R.id.img_jjcp_back:
                finish();
                break;
            case R.id.tv_jjcp_ktdct:
                Intent intent =new Intent(JJCompanyActivity.this, CategoryActivity.class);
                intent.putExtra("title", "特色服务");
                intent.putExtra("image", "1");
                intent.putExtra("param", "VIPservice");
                startActivity(intent);
                break;
        }
    }

    /**
     * typeString only picks which parser runs in onSuccess; "FIRST" is checked before "SECOND".
     */
    private void download(String url, RequestParams params, final String typeString) {
// 发送请求
        utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // Failures are only printed, so the affected views keep whatever the layout gave
                // them.
                System.out.println("222222222222222222");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("11111111"+responseInfo.result);
                if (typeString.contains("FIRST")) {
                    try {
                        JSONArray jsonArray = new JSONArray(responseInfo.result);
                        for (int i = 0; i<jsonArray.length();i++){
                            // From the first array object, FixPurchase goes to tv_jjcp_mgs,
                            // Purchase to tv_jjcp_funds and AddPurchase to tv_jjcp_money, each
                            // with "元" appended.
                            tv_jjcp_mgs.setText(jsonArray.getJSONObject(0).getString("FixPurchase")+"元");
                            tv_jjcp_funds.setText(jsonArray.getJSONObject(0).getString("Purchase")+"元");
                            tv_jjcp_money.setText(jsonArray.getJSONObject(0).getString("AddPurchase")+"元");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (typeString.contains("SECOND")) {
                    try {
                        JSONArray jsonArray = new JSONArray(responseInfo.result);
                        // GlfList is a string that itself holds JSON, so it is parsed a second
                        // time; only its first entry's two fields are used.
                        JSONArray ar =  new JSONArray(jsonArray.getJSONObject(0).getString("GlfList"));
                        String str1 = ar.getJSONObject(0).getString("Chgrf1");
                        String str2 = ar.getJSONObject(0).getString("Chgrf2");
                        // substring(2, length) drops the first two characters, e.g. a
                        // seven-character value keeps characters 2 to 6 before "(每年)" is added.
                        tv_jjfl_412.setText(str1.substring(2,str1.length())+"(每年)");
                        tv_jjfl_422.setText(str2.substring(2,str2.length())+"(每年)");

                        // RgList rows become lv_jjcp_02 items: Chgrf1 is the title and Chgrf2,
                        // minus its first two characters, is the value.
                        JSONArray arr =  new JSONArray(jsonArray.getJSONObject(0).getString("RgList"));
                        for (int i = 0;i<arr.length(); i++){

                            JJCPBeans jjfl = new JJCPBeans();
                            jjfl.setTitle(arr.getJSONObject(i).getString("Chgrf1"));
                            String a = arr.getJSONObject(i).getString("Chgrf2");

                            jjfl.setValue(a.substring(2,a.length()));
                            jjcplist01.add(jjfl);
                        }
                        MyAdapter myAdapter = new MyAdapter(jjcplist01);
                        lv_jjcp_02.setAdapter(myAdapter);
                        // Must follow setAdapter, because the helper measures rows through the
                        // list's current adapter.
                        setListViewHeightBasedOnChildren(lv_jjcp_02);

                        // SgList feeds lv_jjcp_03 the same way as RgList.
                        JSONArray arr1 =  new JSONArray(jsonArray.getJSONObject(0).getString("SgList"));
                        for (int i = 0; i<arr1.length(); i++){
                            JJCPBeans jjfl = new JJCPBeans();
                            jjfl.setTitle(arr1.getJSONObject(i).getString("Chgrf1"));
                            String a = arr1.getJSONObject(i).getString("Chgrf2");
                            jjfl.setValue(a.substring(2,a.length()));
                            jjcplist02.add(jjfl);
                        }
                        MyAdapter myAdapter1 = new MyAdapter(jjcplist02);
                        lv_jjcp_03.setAdapter(myAdapter1);
                        setListViewHeightBasedOnChildren(lv_jjcp_03);

                        JSONArray arr2 =  new JSONArray(jsonArray.getJSONObject(0).getString("ShList"));
                        for (int i = 0; i<arr2.length(); i++){
                            JJCPBeans jjfl = new JJCPBeans();
                            jjfl.setTitle(arr2.getJSONObject(i).getString("Chgrf1"));
                            // Unlike the other two lists, ShList values are kept whole.
                            jjfl.setValue(arr2.getJSONObject(i).getString("Chgrf2"));
                            jjcplist03.add(jjfl);
                        }
                        MyAdapter myAdapter2 = new MyAdapter(jjcplist03);
                        lv_jjcp_04.setAdapter(myAdapter2);
                        setListViewHeightBasedOnChildren(lv_jjcp_04);

                    } catch (JSONException e) {
                        // A JSONException skips every step after the failing one, so lists not yet
                        // reached keep no adapter.
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /*
    * 计算listview的高度*/
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // A list without an adapter keeps its current height.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes MyAdapter inflate a new row for each item just for
            // measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is UNSPECIFIED with size 0, so each row reports its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, e.g. three rows of 40px with 1px dividers
        // give 120 + 2 = 122.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Keeps the list it is given by reference, so items added to that list later show up on the
     * next refresh.
     */
    private class MyAdapter extends BaseAdapter {
        private List<JJCPBeans> itemList;

        public MyAdapter(List<JJCPBeans> list1) {
            this.itemList = list1;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(JJCompanyActivity.this);
            ViewHolder holder;
            // A new row gets its two TextViews looked up once and stored in its tag; a recycled
            // row reuses them from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.jjcp_item, parent, false);
                holder.tv_jjfl_title = (TextView) convertView.findViewById(R.id.tv_jjfl_title);
                holder.tv_jjfl_value = (TextView) convertView.findViewById(R.id.tv_jjfl_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_jjfl_title.setText(itemList.get(position).getTitle());
            // Values containing "元" get "/笔" appended, e.g. "1000元" shows as "1000元/笔"; others are
            // shown as is.
            if (itemList.get(position).getValue().contains("元")) {
                holder.tv_jjfl_value.setText(itemList.get(position).getValue() + "/笔");
            } else {
                holder.tv_jjfl_value.setText(itemList.get(position).getValue());
            }
            return convertView;
        }

        /**
         * Caches a row's title and value TextViews so getView skips findViewById on reused rows.
         */
        class ViewHolder {
            private TextView tv_jjfl_title, tv_jjfl_value;
        }

    }
}
