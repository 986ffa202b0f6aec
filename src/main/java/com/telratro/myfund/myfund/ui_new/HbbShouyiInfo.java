/*
 * Lists settled earnings as rows of date and amount. setContentView sends an
 * ApiType.GET_SHOWMYFAST2 request with the session id and shows a progress dialog. The reply
 * arrives in onReceiveData, which unwraps it with XMLUtils.xmlReturn and reads the "mydetails2"
 * array into HbbShouyi beans. It then sets a new adapter on listView1, which initViews assigns.
 * The dialog is dismissed on every path out of the GET_SHOWMYFAST2 handling.
 */
package com.telratro.myfund.myfund.ui_new;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.HbbShouyi;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已结转收益
 */
public class HbbShouyiInfo extends BaseActivity {

    ByteArrayInputStream tInputStringStream = null;
    private ListView listView1;
    /**
     * Appended to on each reply and shared with the adapter, which reads it directly.
     */
    private List<HbbShouyi> shouyi = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_hbb_shouyi_info);
        // The request goes out as soon as the layout is set; its reply comes back through
        // onReceiveData.
        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        execApi(ApiType.GET_SHOWMYFAST2, params);
        showProgressDialog();
    }

    @Override
    protected void initViews() {
        setTitle("已结转收益明细");

        listView1 = findViewById(R.id.listView1);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onReceiveData(ApiType type, String data) {
        super.onReceiveData(type, data);
        // A null reply ends the wait without touching the list.
        if (data == null) {
            disMissDialog();
            return;
        }
        if (type == ApiType.GET_SHOWMYFAST2) {
            try {
                // Blank data skips parsing and goes straight to the dialog dismissal after the
                // try.
                if (data != null && !data.trim().equals("")) {

                    String returncode = XMLUtils.xmlReturn(data, HbbShouyiInfo.this);

                    // JSON类型的数据先变成JSONObject格式
                    JSONObject json = new JSONObject(returncode);
                    JSONArray JSONArray = json.getJSONArray("mydetails2");
                    for (int i = 0; i < JSONArray.length(); i++) {
                        JSONObject s = JSONArray.getJSONObject(i);

                        HbbShouyi t = new HbbShouyi();
                        // getString throws when a key is missing. Rows parsed before that stay in
                        // shouyi, but the catch below returns before any adapter is set.
                        t.setAmount(s.getString("amount"));
                        t.setTransactiondate(s.getString("transactiondate"));
                        shouyi.add(t);
                    }

                    // A fresh adapter over the shared list is created for each reply.
                    DTManageSearchAdapter adapter = new DTManageSearchAdapter(shouyi);
                    listView1.setAdapter(adapter);
                }

            } catch (Exception e) {
                // A parse failure dismisses the progress dialog before returning.
                disMissDialog();
                return;
            }
            disMissDialog();
        }
    }

    class DTManageSearchAdapter extends BaseAdapter {
        private List<HbbShouyi> list;

        public DTManageSearchAdapter(List<HbbShouyi> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View converView, ViewGroup parent) {
            // converView is not reused here; each call inflates item_hbbshou and fills in the date
            // and amount for that position.
            View view = LayoutInflater.from(HbbShouyiInfo.this).inflate(
                    R.layout.item_hbbshou, null, false);
            ViewHolder vh = new ViewHolder();
            vh.tv_date = view.findViewById(R.id.tv_date);
            vh.tv_shouyi = view.findViewById(R.id.tv_shouyi);

            view.setTag(vh);
            HbbShouyi bean = this.list.get(position);
            vh.tv_date.setText(bean.getTransactiondate());
            vh.tv_shouyi.setText(bean.getAmount());
            return view;
        }

        class ViewHolder {
            TextView tv_date, tv_shouyi;
        }

    }

}
