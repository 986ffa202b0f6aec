/*
 * Shows each bank card record as one list row: the bank name with the last four digits of the
 * deposit account, a default-card marker when flagged, the bank icon, and the single-transaction
 * and single-day limits. Rows are reused through a ViewHolder stored in the view tag, so only the
 * text and icon are rebound when a row scrolls back in.
 */
package com.telratro.myfund.myfund.buys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.utils.BankInformation;

import java.util.List;

public class NewBankCardListAdapter extends BaseAdapter {
    /**
     * Held by reference; the adapter reads it on every getCount and getView call.
     */
    List<NewBankList.DataBean> bankLists;
    Context context;

    public NewBankCardListAdapter(Context context, List<NewBankList.DataBean> bankLists) {
        this.context = context;
        this.bankLists = bankLists;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selectbank, null, false);
            viewHolder = new ViewHolder();
            viewHolder.bankname = convertView.findViewById(R.id.bankname);
            viewHolder.danbixiee = convertView.findViewById(R.id.danbixiee);
            viewHolder.bankico = convertView.findViewById(R.id.bankico);
            viewHolder.limit = convertView.findViewById(R.id.limit);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder in the tag, so the view lookups run only
            // once per inflated row.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NewBankList.DataBean bean = bankLists.get(position);
        // The flag is trimmed and parsed as an int: 0 gives the plain label and any other number
        // adds the default-card marker; a null or non-numeric flag throws here.
        if (Integer.parseInt(bean.getFlag().trim()) == 0) {
            // The substring from length minus 4 keeps the last four characters, e.g. account
            // "6222020012345678" shows "5678"; an account shorter than four characters throws
            // StringIndexOutOfBoundsException.
            viewHolder.bankname.setText(BankInformation.getBankName(bean.getChannelid()) + "(尾号" + bean.getDepositacct().substring(bean.getDepositacct().length() - 4) + ")");
        } else {
            viewHolder.bankname.setText(BankInformation.getBankName(bean.getChannelid()) + "(尾号" + bean.getDepositacct().substring(bean.getDepositacct().length() - 4) + ")" + "【默认卡】");
        }
        // Only the first channel entry supplies the limits, so a bean with an empty channel list
        // throws IndexOutOfBoundsException.
        String danrishouquo = bean.getChannel().get(0).getSingledaylimit();
        String danbixiane = bean.getChannel().get(0).getSingledeallimit();
        viewHolder.bankico.setBackgroundResource(BankInformation.getBankIcon2(bean.getChannelid()));
        viewHolder.danbixiee.setText("单笔" + danbixiane + ",单日" + danrishouquo);
        return convertView;
    }

    class ViewHolder {
        TextView bankname;
        TextView limit;
        TextView danbixiee;
        TextView bankico;

    }
}
