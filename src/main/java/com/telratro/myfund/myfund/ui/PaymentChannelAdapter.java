/*
 * Same row layout and selection highlighting as the channel picker, but over Banks entries, whose
 * limits come from getSingleDealLimit and getSingleDayLimit. The row whose pay-center name equals
 * the payment string is drawn in blue, and views are recycled through a ViewHolder stored in the
 * tag.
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
import com.telratro.myfund.beans.Banks;

import java.util.List;

public class PaymentChannelAdapter extends BaseAdapter {
    Context context;
    List<Banks> banks;
    /**
     * Name of the selected channel, compared by equals with each row's name, so it must not be
     * null.
     */
    private String payment;

    public PaymentChannelAdapter(Context context, List<Banks> banks, String payment) {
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
        // A row is inflated and its text views looked up only once; later calls take the cached
        // holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_qudao, null, false);
            holder = new ViewHolder();
            holder.qudaoName = (TextView) convertView.findViewById(R.id.bankname);
            holder.limit = (TextView) convertView.findViewById(R.id.danbixiee);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Banks b = banks.get(position);
        // Color is set in both branches so that recycled rows never keep an earlier highlight.
        if (payment.equals(b.getPaycentername())) {
            holder.qudaoName.setTextColor(Color.parseColor("#0071DA"));
            holder.qudaoName.setText(b.getPaycentername());
        } else {
            holder.qudaoName.setTextColor(Color.BLACK);
            holder.qudaoName.setText(b.getPaycentername());
        }
        String singledaylimit = b.getSingleDayLimit();
        String singledeallimit = b.getSingleDealLimit();
        // Text is per-deal limit first, then per-day, with no unit, e.g. "单笔5000,单日20000".
        holder.limit.setText("单笔" + singledeallimit + ",单日" + singledaylimit);
        return convertView;
    }

    class ViewHolder {
        TextView qudaoName;
        TextView limit;
    }
}
