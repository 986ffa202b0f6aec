/*
 * Shows the products of one category as a list of a name plus three label/value pairs, and opens
 * SinglePageActivity for the tapped product. setContentView reads the title and image extras;
 * initViews sends POST_CATEGORY with the caller's "param" value and shows a progress dialog.
 * onReceiveData either shows the empty-state layout (raw "[]" or status "400") or parses the
 * "product" array into datas, binds it through the adapter and sets the list's height to fit all
 * of its rows. The click handler reads the same datas list the adapter shows, so positions line
 * up.
 */
package com.telratro.myfund.myfund.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.CateGory;
import com.telratro.myfund.utils.XMLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends BaseActivity {
    private final String mPageName = "CategoryActivity";

    private TextView tv_fund_banner;
    private String image;
    private String title;
    private ListView lv_fund_list;
    private List<Map<String, String>> lt;
    private List<CateGory> datas;
    private String s;
    private LinearLayout tv_gaoqin;

    /**
     * Set to the current screen in setContentView, so it refers to the most recently created
     * CategoryActivity.
     */
    public static CategoryActivity instance;

    @Override
    protected void setContentView() {
        instance = this;
        setContentView(R.layout.activity_category);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        image = intent.getStringExtra("image");
    }

    @Override
    protected void initViews() {
        setTitle(title);
        lv_fund_list = (ListView) findViewById(R.id.lv_fund_list);
        tv_fund_banner = (TextView) findViewById(R.id.tv_fund_banner);
        tv_gaoqin = (LinearLayout) findViewById(R.id.tv_gaoqin);
        // The result is discarded, but a null or non-numeric image extra throws here before the
        // request is sent.
        Integer.parseInt(image);
        RequestParams params = new RequestParams(this);
        // The category is chosen by the caller's "param" extra.
        params.put("productCategoryName", getIntent().getStringExtra("param"));
        params.put("flag", "======>" + "Android");
        execApi(ApiType.POST_CATEGORY.setMethod(ApiType.RequestMethod.POST), params);
        // The dialog is dismissed only in onReceiveData, by the null/empty check or after
        // POST_CATEGORY handling.
        showProgressDialog();
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onReceiveData(ApiType api, String data) {
        // BaseActivity handles the response first, then this screen does its own handling.
        super.onReceiveData(api, data);
        if (data == "" || data == null)
            disMissDialog();
        else {
            if (api == ApiType.POST_CATEGORY) {
                System.out.println("json+++++++++" + data);
                // Checked on the raw response before XML unwrapping. A literal "[]" means no
                // products, and the empty-state layout replaces the list.
                if (data.equals("[]")) {
                    tv_gaoqin.setVisibility(View.VISIBLE);
                    lv_fund_list.setVisibility(View.GONE);
                } else {
                    try {
                        String json = XMLUtils.xmlReturn(data, CategoryActivity.this);
                        JSONObject jsonObject = new JSONObject(json);
                        String status = jsonObject.getString("status");
                        // After unwrapping, status "400" also shows the empty-state layout instead
                        // of the list.
                        if (status.equals("400")) {
                            tv_gaoqin.setVisibility(View.VISIBLE);
                            lv_fund_list.setVisibility(View.GONE);
                        } else {
                            // Each getString below throws if its key is missing. The catch at the
                            // end then skips the adapter and click handler, but the dialog is
                            // still dismissed.
                            JSONArray datas = jsonObject.getJSONArray("product");
                            this.datas = new ArrayList<>();
                            for (int i = 0; i < datas.length(); i++) {
                                JSONObject job = datas.getJSONObject(i);
                                CateGory cg = new CateGory();
                                cg.setProductCode(job.getString("productCode"));
                                cg.setProductName(job.getString("productName"));
                                cg.setFirstName(job.getString("firstName"));
                                cg.setFirstValue(job.getString("firstValue"));
                                cg.setSecondName(job.getString("secondName"));
                                cg.setSecondValue(job.getString("secondValue"));
                                cg.setThirdName(job.getString("thirdName"));
                                // A thirdValue ending in ".0" loses that suffix and gains "元",
                                // e.g. "5.0" becomes "5元". A value shorter than 2 characters is
                                // kept as it is.
                                if (job.getString("thirdValue").endsWith(".0")) {
                                    cg.setThirdValue(job.getString("thirdValue").substring(0, job.getString("thirdValue").length() - 2) + "元");
                                } else
                                    cg.setThirdValue(job.getString("thirdValue"));
                                this.datas.add(cg);
                            }
                            // The adapter and the click handler share this.datas, so a tapped
                            // position indexes the same product the row shows.
                            lv_fund_list.setAdapter(new MyPrivatePurchaseRecordsAdapter(this.datas));
                            // Called after setAdapter because the height is computed from the
                            // adapter's rows.
                            Utility.setListViewHeightBasedOnChildren(lv_fund_list);
                            lv_fund_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(CategoryActivity.this, SinglePageActivity.class);
                                    intent.putExtra("title", title);
                                    intent.putExtra("firstValue", CategoryActivity.this.datas.get(position).getFirstValue());
                                    intent.putExtra("secondValue", CategoryActivity.this.datas.get(position).getSecondValue());
                                    intent.putExtra("thirdValue", CategoryActivity.this.datas.get(position).getThirdValue());
                                    intent.putExtra("productCode", CategoryActivity.this.datas.get(position).getProductCode());
                                    intent.putExtra("productName", CategoryActivity.this.datas.get(position).getProductName());
                                    // The row position is passed as a decimal string, e.g. "0" for
                                    // the first row.
                                    intent.putExtra("tag", position + "");
                                    startActivity(intent);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached both after success and after a caught JSONException for this API. Other
                // APIs leave the dialog showing.
                disMissDialog();
            }
        }
    }

    class MyPrivatePurchaseRecordsAdapter extends BaseAdapter {
        List<CateGory> mList;

        public MyPrivatePurchaseRecordsAdapter(List<CateGory> mList) {
            this.mList = mList;
        }


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Rows are recycled: a new view and holder are made only when none is passed in, and
            // later calls reuse the holder stored in the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(CategoryActivity.this).inflate(R.layout.activity_fixed_item, null);
                holder.tx_fixed_name = (TextView) view.findViewById(R.id.tx_fixed_name);
                holder.tx_fixed_xiane = (TextView) view.findViewById(R.id.tx_fixed_xiane);
                holder.tx_fixed_qixian = (TextView) view.findViewById(R.id.tx_fixed_qixian);
                holder.tx_fixed_shouyi = (TextView) view.findViewById(R.id.tx_fixed_shouyi);
                holder.tv_touzi = (TextView) view.findViewById(R.id.tv_touzi);
                holder.lay_fixed = (LinearLayout) view.findViewById(R.id.lay_fixed);
                holder.tv_touziqixianname = (TextView) view.findViewById(R.id.tv_touziqixianname);
                holder.tv_nianhuaname = (TextView) view.findViewById(R.id.tv_nianhuaname);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            CateGory tips = mList.get(i);
            holder.tv_touzi.setText("投资起点");
            holder.tx_fixed_name.setText((tips.getProductName()));
            // Set on every bind, so recycled rows always get size 20.
            holder.tx_fixed_name.setTextSize(20);
            holder.tx_fixed_xiane.setText(tips.getFirstValue());
            holder.tx_fixed_qixian.setText(tips.getSecondValue());
            holder.tx_fixed_shouyi.setText(tips.getThirdValue());
            // The first name from the data replaces the fixed text set at the start of this
            // method.
            holder.tv_touzi.setText(tips.getFirstName());
            holder.tv_touziqixianname.setText(tips.getSecondName());
            holder.tv_nianhuaname.setText(tips.getThirdName());
            return view;
        }

        class ViewHolder {
            TextView tx_fixed_name;
            TextView tx_fixed_xiane;
            TextView tx_fixed_qixian;
            TextView tx_fixed_shouyi;
            TextView tv_touzi;
            TextView tv_touziqixianname;
            TextView tv_nianhuaname;
            LinearLayout lay_fixed;
        }
    }

    public static class Utility {
        /**
         * Sums the measured height of every row and adds one divider between each pair of rows.
         * For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
         */
        public static void setListViewHeightBasedOnChildren(ListView listView) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }

            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                // Each row is built fresh through the adapter's getView, with no recycled view,
                // only to be measured.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            // Changes the list's existing layout params, so the list must already have them
            // (normally from its parent layout) before this runs.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
