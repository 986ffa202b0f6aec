/*
 * Shows a private fund's history of unit and accumulated values. initViews sends an
 * ApiType.SimuFundUnit request with the "fundCode" intent extra. The reply arrives in
 * onReceiveData, where it is unwrapped with XMLUtils.xmlReturn, parsed into HistoryNetValueBean
 * rows and shown in mMyListView through a CommonAdapter.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.privateplacement.HistoryNetValueBean;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.MyListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 私募详情-历史净值明细
 *
 */
public class PPlaceNetValueActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in setContentView.
     */
    @BindView(R.id.mMyListView)
    MyListView mMyListView;
    private String fundCode;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pplace_netvalue);
        // Binding must follow setContentView(int) so the layout's views exist when ButterKnife
        // looks them up.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitle("历史净值明细");
        // Requests data only when a fund code is passed. getStringExtra returns null if the extra
        // is absent, so it is checked for null before isEmpty().
        if (getIntent() != null && getIntent().getStringExtra("fundCode") != null && !getIntent().getStringExtra("fundCode").isEmpty()) {
            // The dialog is shown only when a request is actually sent; with no fund code the
            // screen stays empty.
            showProgressDialog();
            fundCode = getIntent().getStringExtra("fundCode");
            RequestParams params = new RequestParams(this);
            params.put("fundCode", fundCode);
            execApi(ApiType.SimuFundUnit, params);
        }
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onReceiveData(ApiType requestCode, String returnCode) {
        // A null reply is treated as a failed request: a toast is shown and nothing is parsed.
        if (null == returnCode) {
            showToast("获取数据失败");
            disMissDialog();
            return;
        }
        if (requestCode == ApiType.SimuFundUnit) {
            try {
                disMissDialog();
                // Any exception in unwrapping, parsing or binding is swallowed, leaving the list
                // empty.
                final List<HistoryNetValueBean> history = JSON.parseArray(XMLUtils.xmlReturn(returnCode, this), HistoryNetValueBean.class);
                final CommonAdapter adapter = new CommonAdapter<HistoryNetValueBean>(this, R.layout.item_privateplacement_rank, history) {
                    @Override
                    protected void convert(ViewHolder holder, HistoryNetValueBean bean, int position) {
                        LinearLayout layout = (LinearLayout) holder.getView(R.id.itemView);
                        // Rows alternate colours: positions 0, 2 and 4 are grey, and 1, 3 and 5
                        // are white.
                        if (position % 2 == 0) {
                            layout.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                        } else {
                            layout.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        // Keeps only the text before the first space of the end date, dropping any
                        // time part.
                        holder.setText(R.id.textView2, bean.getEnd_date().split(" ")[0]);
                        holder.setText(R.id.textView3, bean.getUnit_value());
                        holder.setText(R.id.textView4, bean.getAccumualte_value());
                        // The rank item layout is reused here with its first column hidden.
                        holder.getView(R.id.textView1).setVisibility(View.GONE);
                    }
                };
                mMyListView.setAdapter(adapter);
            } catch (Exception e) {
            }
        }
        // Dismisses the dialog for every request code, including codes other than SimuFundUnit.
        disMissDialog();
    }
}
