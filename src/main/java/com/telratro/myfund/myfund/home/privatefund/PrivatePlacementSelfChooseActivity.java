/*
 * Shows the user's self-chosen private funds. initViews requests them with the mobile and customer
 * number stored in App, and shows a dialog until the reply. onReceiveData parses the whole list in
 * one response, binds it to the list view and opens PrivateFundNewActivity for a tapped fund.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.FundBean;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.MyListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class PrivatePlacementSelfChooseActivity extends BaseActivity {
    private MyListView mAutoListView;
    /**
     * Replaced wholesale by each parsed response; the click handler reads from it by list
     * position.
     */
    private List<FundBean> fundList;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sm_shop);
    }

    @Override
    protected void initViews() {
        setTitle("自选");
        mAutoListView = (MyListView) findViewById(R.id.mAutoListView);
        RequestParams params = new RequestParams(this);
        params.put("Mobile", App.getContext().getMobile());
        params.put("custno", App.getContext().getCustno());
        // The reply arrives in onReceiveData; the progress dialog is shown right after the request
        // and is dismissed there.
        execApi(ApiType.GetSMFundOptional1, params);
        showProgressDialog();
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    public void onReceiveData(ApiType apiType, String json) {
        super.onReceiveData(apiType, json);
        // A null response shows a failure toast and ends the dialog without touching the list.
        if (json == null) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (apiType == ApiType.GetSMFundOptional1) {
            try {
                String xmlReturn = XMLUtils.xmlReturn(json, this);
                fundList = JSON.parseArray(xmlReturn, FundBean.class);
                // A new adapter is built for each response instead of appending, since this screen
                // has no paging.
                mAutoListView.setAdapter(new CommonAdapter<FundBean>(this, R.layout.item_privateplacement_rank, fundList) {
                    @Override
                    protected void convert(ViewHolder viewHolder, FundBean item, int position) {
                        LinearLayout itemView = viewHolder.getView(R.id.itemView);
                        if (position % 2 == 0) {
                            itemView.setBackgroundColor((getResources().getColor(R.color.itemGrey)));
                        } else {
                            itemView.setBackgroundColor((getResources().getColor(R.color.white)));
                        }
                        // The rank column is position + 1, so the first fund reads "1".
                        viewHolder.setText(R.id.textView1, position + 1 + "");
                        viewHolder.setText(R.id.textView2, item.getFull_name());
                        viewHolder.setText(R.id.textView3, item.getUnit_value());
                        viewHolder.setText(R.id.textView4, item.getYield_of_since_establish_date());
                    }
                });
                mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(PrivatePlacementSelfChooseActivity.this, PrivateFundNewActivity.class);
                        // Here the position indexes fundList directly, with no offset.
                        intent.putExtra("fundCode", fundList.get(position).getFundcode());
                        // The short name is passed unless it is null or the placeholder "--"; in
                        // those cases the full name is used.
                        if (fundList.get(position).getShort_name() != null && !fundList.get(position).getShort_name().equals("--")) {
                            intent.putExtra("fundName", fundList.get(position).getShort_name());
                        } else {
                            intent.putExtra("fundName", fundList.get(position).getFull_name());
                        }
                        startActivity(intent);
                    }
                });
            } catch (Exception ex) {

            }
        }
        // Reached after a response of any type or a parse failure, so the dialog always closes.
        disMissDialog();
    }
}
