/*
 * Lists the user's bank-card change records. The request is sent by session id as soon as the
 * layout is set. onReceiveData parses the bankList array into ChangeBankBean objects and shows
 * them through the inner BankSearchAdapter. An empty list shows the "no" text instead. Tapping a
 * row opens ChangeBankInfoActivity with that record's fields. The adapter shows each record as old
 * and new bank with the last four digits of each account, plus a status label mapped from a code.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.ChangeBankBean;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 换卡记录
 */
public class ChangeBankActivity extends BaseActivity {
    /**
     * Holds the parsed records; it is shared by the adapter and the item click handler, so a click
     * position indexes the same list the row was drawn from.
     */
    private List<ChangeBankBean> results;
    ByteArrayInputStream tInputStringStream = null;
    private ListView listview;
    private TextView no;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change_bank);
        RequestParams params = new RequestParams(ChangeBankActivity.this);
        params.put("sessionId", App.getContext().getSessionid());
        // Fired before initViews binds the list views; the reply is handled in onReceiveData.
        execApi(ApiType.GETCHANGEBANKMESSAGE, params);
    }

    @Override
    protected void initViews() {
        setTitle("换卡记录");
        listview = (ListView) findViewById(R.id.listview);
        no = (TextView) findViewById(R.id.no);

    }

    @Override
    public void onReceiveData(ApiType apiType, String response) {
        super.onReceiveData(apiType, response);
        // A missing reply shows a failure toast and removes the dialog without touching the list.
        if (response == "" || response == null) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (response != null && !response.equals("")) {
            String xmlStr = XMLUtils.xmlReturn(response, this);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(xmlStr);
                JSONArray jsonArray = jsonObject.getJSONArray("bankList");
                // Concatenating with "" turns the org.json array into its JSON text so that
                // fastjson can map it to beans.
                results = JSON.parseArray("" +
                        jsonArray, ChangeBankBean.class);
                // An empty result swaps the list for the "no" message; the adapter below is still
                // attached, with zero rows.
                if (results.size() == 0) {
                    no.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }
                listview.setAdapter(new BankSearchAdapter(results));
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        // Passes the record's old account, new account, channel, status code and
                        // transaction account id so the detail screen can show the same record.
                        Intent intent = new Intent(getApplicationContext(), ChangeBankInfoActivity.class);
                        intent.putExtra("specification", results.get(position).getSpecification());
                        intent.putExtra("depositacct", results.get(position).getDepositacct());
                        intent.putExtra("channelid", results.get(position).getChannelid());
                        intent.putExtra("status", results.get(position).getStatus());
                        intent.putExtra("transactionaccountid", results.get(position).getTransactionaccountid());
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after a parse error, because the catch block is above it, so the dialog
            // closes once any non-empty reply arrives.
            disMissDialog();
        }

    }

    class BankSearchAdapter extends BaseAdapter {
        private List<ChangeBankBean> list;

        public BankSearchAdapter(List<ChangeBankBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and filled from the record at this position.
            View view = LayoutInflater.from(ChangeBankActivity.this).inflate(R.layout.item_changebank, null, false);
            ViewHolder holder = new ViewHolder();

            holder.leftbank = (TextView) view.findViewById(R.id.leftbank);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.rightbank = (TextView) view.findViewById(R.id.rightbank);
            view.setTag(holder);
            ChangeBankBean changeBankBean = list.get(position);
            // Bank name from the channel id, then the last four characters of the old account. For
            // example, specification "6222021234" has length 10, so substring(6, 10) gives "1234".
            // A value shorter than four characters makes substring throw.
            holder.leftbank.setText(BankInformation.getBankName(changeBankBean.getChannelid()) + "|" + changeBankBean.getSpecification().substring(changeBankBean.getSpecification().length() - 4, changeBankBean.getSpecification().length()));
            // Same format as the left side, but built from depositacct, the account being changed
            // to.
            holder.rightbank.setText(BankInformation.getBankName(changeBankBean.getChannelid()) + "|" + changeBankBean.getDepositacct().substring(changeBankBean.getDepositacct().length() - 4, changeBankBean.getDepositacct().length()));
            // Codes are tested with contains in order 00 to 08, and the first match sets the
            // label, for example "07" shows "已确认". A status matching none of them keeps whatever
            // text the row layout starts with.
            if (changeBankBean.getStatus().contains("00")) {
                holder.status.setText("待复核");
            } else if (changeBankBean.getStatus().contains("01")) {
                holder.status.setText("未勾对");
            } else if (changeBankBean.getStatus().contains("02")) {
                holder.status.setText("未报");
            } else if (changeBankBean.getStatus().contains("03")) {
                holder.status.setText("待撤");
            } else if (changeBankBean.getStatus().contains("04")) {
                holder.status.setText("废单");
            } else if (changeBankBean.getStatus().contains("05")) {
                holder.status.setText("已撤");
            } else if (changeBankBean.getStatus().contains("06")) {
                holder.status.setText("已报");
            } else if (changeBankBean.getStatus().contains("07")) {
                holder.status.setText("已确认");
            } else if (changeBankBean.getStatus().contains("08")) {
                holder.status.setText("已结束");
            }
            return view;
        }

        /**
         * Holds the row's three text views; it is stored as the row's tag.
         */
        class ViewHolder {
            TextView leftbank;
            TextView status;
            TextView rightbank;

        }
    }

    @Override
    protected void onViewClick(View v) {

    }
}
