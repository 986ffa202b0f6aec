/*
 * Adapter that renders PrivateBankResult bank cards. Each row shows a bank name and icon, looked
 * up from the card's channel id through BankInformation, and the last four digits of the card's
 * account.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.myfund.simu.PrivateBankResult;
import com.telratro.myfund.utils.BankInformation;

import java.util.List;

/**
 * 选择银行卡适配器
 */
public class PrivateBankCardListAdapter extends BaseAdapter {

    Context context;
    private List<PrivateBankResult> bankLists;

    public PrivateBankCardListAdapter(Context mContext, List<PrivateBankResult> bankLists) {
        this.context = mContext;
        this.bankLists = bankLists;
    }

    @Override
    public int getCount() {
        // The list passed in must not be null. The constructor stores that same list, so changes
        // made to it appear after notifyDataSetChanged.
        return bankLists.size();
    }

    @Override
    public Object getItem(int position) {
        return bankLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // New rows are inflated once and their views cached in a ViewHolder tag; recycled rows
            // reuse that holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_selectbank, null, false);
            holder = new ViewHolder();
            holder.bankname = (TextView) convertView.findViewById(R.id.bankname);
            holder.danbixiee = (TextView) convertView.findViewById(R.id.danbixiee);
            holder.bankico = (TextView) convertView.findViewById(R.id.bankico);
            holder.limit = (TextView) convertView.findViewById(R.id.limit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PrivateBankResult result = bankLists.get(position);
        // The label is the bank name plus "(尾号", the last four characters of the deposit account
        // and ")", so an account ending in 1234 gives "Name(尾号1234)". An account shorter than four
        // characters makes substring throw.
        holder.bankname.setText(BankInformation.getBankName(result.getChannelid()) + "(尾号"+result.getDepositacct().substring(result.getDepositacct().length()-4)+")");
        holder.bankico.setBackgroundResource(BankInformation.getBankIcon2(result.getChannelid()));
        // The danbixiee view is hidden on every row.
        holder.danbixiee.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView bankname;
        TextView danbixiee;
        TextView bankico;
        TextView limit;
    }

}
