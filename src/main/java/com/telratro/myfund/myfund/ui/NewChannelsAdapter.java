/*
 * Feeds the channel picker list: one adapter_qudao row per ChannelNotBean, showing the pay-center
 * name and its per-deal and per-day limits. The row whose name equals the payment string given at
 * construction is drawn in blue, all others in black, and rows are recycled through a ViewHolder
 * kept in the view's tag.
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

public class NewChannelsAdapter extends BaseAdapter {
    Context context;
    List<NewBankList.DataBean.ChannelNotBean> banks;
    /**
     * Name of the currently selected channel; each row compares against it with equals, so it must
     * not be null.
     */
    private  String payment;
    public NewChannelsAdapter(Context context, List<NewBankList.DataBean.ChannelNotBean> banks,String payment) {
        this.context = context;
        this.banks = banks;
        this.payment=payment;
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
        // Only a new row is inflated and looked up; a recycled one reuses the holder stored in its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_qudao, null, false);
            holder = new ViewHolder();
            holder.qudaoName = (TextView) convertView.findViewById(R.id.bankname);
            holder.limit =  (TextView) convertView.findViewById(R.id.danbixiee);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewBankList.DataBean.ChannelNotBean  b = banks.get(position);
        // Both branches set a color, because a recycled row would otherwise keep the blue of an
        // earlier selected row.
        if (payment.equals(b.getPaycentername())) {
            holder.qudaoName.setTextColor(Color.parseColor("#0071DA"));
            holder.qudaoName.setText(b.getPaycentername());
        } else {
            holder.qudaoName.setTextColor(Color.BLACK);
            holder.qudaoName.setText(b.getPaycentername());
        }
        String singledaylimit = b.getSingledaylimit();
        String singledeallimit = b.getSingledeallimit();
        // Limits are joined without a unit, e.g. "单笔5000,单日20000".
        holder.limit.setText("单笔"+singledeallimit+",单日"+singledaylimit );
        return convertView;
    }
    class ViewHolder {
        TextView qudaoName;
        TextView limit;
    }
}
