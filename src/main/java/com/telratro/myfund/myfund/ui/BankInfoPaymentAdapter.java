/*
 * List adapter showing one row per payment channel: the channel name, marked in blue with
 * "(已设为默认)" when it equals the default payment name given at construction, and the
 * single-transaction and single-day limits. Rows are recycled through a view holder stored in each
 * row's tag.
 */
package com.telratro.myfund.myfund.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.NewBankList;

import java.util.List;

/**
 * 默认支付方式 Adapter
 */

public class BankInfoPaymentAdapter extends BaseAdapter {
    Context context;
    List<NewBankList.DataBean.ChannelBean> banks;
    private String payment;

    /**
     * payment must not be null because getView calls equals on it; the list is kept as passed, so
     * getCount reports its current size.
     */
    public BankInfoPaymentAdapter(Context context, List<NewBankList.DataBean.ChannelBean> banks, String payment) {
        this.context = context;
        this.banks = banks;
        this.payment = payment;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated only when no recycled view is offered; otherwise the holder
        // saved in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_qudao, null, false);
            holder = new ViewHolder();
            holder.qudaoName = (TextView) convertView.findViewById(R.id.bankname);
            holder.limit = (TextView) convertView.findViewById(R.id.danbixiee);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewBankList.DataBean.ChannelBean channelBean = banks.get(position);
        // Matching is by paycentername; the else branch resets the colour to black because a
        // recycled row may still be blue from a default channel.
        if (payment.equals(channelBean.getPaycentername())) {
            holder.qudaoName.setTextColor(Color.parseColor("#0071DA"));
            holder.qudaoName.setText(channelBean.getPaycentername() + "(已设为默认)");
        } else {
            holder.qudaoName.setTextColor(Color.BLACK);
            holder.qudaoName.setText(channelBean.getPaycentername());
        }

        String dayLimit = channelBean.getSingledaylimit();
        String perTimeLimit = channelBean.getSingledeallimit();
        // Builds "单笔" + per-transaction limit + ",单日" + per-day limit; a null limit is printed as
        // "null" by string concatenation.
        holder.limit.setText("单笔" + perTimeLimit + ",单日" + dayLimit);
        return convertView;
    }

    class ViewHolder {
        private TextView qudaoName, limit;
    }
}
