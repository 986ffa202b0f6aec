/*
 * Fills a list view with one row per bank card in bankLists. Each row shows the bank name, the
 * last four digits of the account, a default-card marker, the first channel's per-transaction and
 * daily limits, and a bank icon. The caller passes the label of the chosen card through setValue.
 * getView compares that label with each row's text and shows a check icon on the matching row.
 * Rows are recycled through a ViewHolder stored in each view's tag, so child views are looked up
 * only once per inflated row.
 */
package com.telratro.myfund.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.utils.BankInformation;

import java.util.List;

public class BankCardListAdapter extends BaseAdapter {
    Context context;
    List<Banks> banks;
    private List<NewBankList.DataBean> bankLists;
    /**
     * Label of the chosen card in the form getView builds without the default suffix. When it is
     * null or empty, no row's check icon is touched.
     */
    private String comparisonValue;

    public BankCardListAdapter(Context context, List<NewBankList.DataBean> bankLists, List<Banks> banks) {
        this.context = context;
        this.bankLists = bankLists;
        this.banks = banks;
    }



    /**
     * Takes effect only when rows are next bound, because nothing here calls notifyDataSetChanged.
     */
    public void setValue(String text) {
        this.comparisonValue = text;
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
        ViewHolder holder;

        // Only newly inflated rows look up their children. Recycled rows reuse the holder kept in
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_selectbank,null,false);
            holder = new ViewHolder();
            holder.bankname =(TextView) convertView.findViewById(R.id.bankname);
            holder.ivXuanzhong=(ImageView) convertView.findViewById(R.id.iv_xuanzhong);
            holder.danbixiee=(TextView)convertView.findViewById(R.id.danbixiee);
            holder.bankico=(TextView)convertView.findViewById(R.id.bankico);
            holder.limit=(TextView)convertView.findViewById(R.id.limit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewBankList.DataBean bank = bankLists.get(position);
        // A flag of 0 marks an ordinary card and any other number marks the default card. A flag
        // that is not numeric makes parseInt throw NumberFormatException.
        if (Integer.parseInt(bank.getFlag().trim())==0){
            // The label is the bank name plus the account's last four characters, so an account
            // ending in 1234 gives "name(尾号1234)". An account shorter than four characters makes
            // substring throw.
            holder.bankname.setText(BankInformation.getBankName(bank.getChannelid())+"(尾号"+bank.getDepositacct().substring(bank.getDepositacct().length()-4)+")");
            //判断是否选中已选择的银行卡
            if (!TextUtils.isEmpty(comparisonValue)){
                if (comparisonValue.equals(holder.bankname.getText().toString())){
                    holder.ivXuanzhong.setVisibility(View.VISIBLE);
                }else {
                    holder.ivXuanzhong.setVisibility(View.GONE);
                }
            }
        }else {
            holder.bankname.setText(BankInformation.getBankName(bank.getChannelid())+"(尾号"+bank.getDepositacct().substring(bank.getDepositacct().length()-4)+")【默认卡】");
            //判断是否选中已选择的银行卡
            if (!TextUtils.isEmpty(comparisonValue)){
                // The comparison value never carries the default suffix, so the suffix is appended
                // before comparing against the default card's label.
                if ((comparisonValue+"【默认卡】").equals(holder.bankname.getText().toString())){
                    holder.ivXuanzhong.setVisibility(View.VISIBLE);
                }else {
                    holder.ivXuanzhong.setVisibility(View.GONE);
                }
            }
        }
        // Only the first channel's limits are shown. An empty channel list throws here.
        String singledaylimit = bank.getChannel().get(0).getSingledaylimit();//单日限额
        String singledeallimit = bank.getChannel().get(0).getSingledeallimit();//单笔限额
        holder.bankico.setBackgroundResource(BankInformation.getBankIcon2(bank.getChannelid()));
        holder.danbixiee.setText("单笔"+ singledeallimit+",单日"+singledaylimit);

        return convertView;
    }

    class ViewHolder {
        TextView bankname;
        ImageView ivXuanzhong;
        TextView danbixiee;
        TextView limit;
        TextView bankico;
    }
}
