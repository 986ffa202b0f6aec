/*
 * Lists the user's bound bank cards for the card-switching screen. Each row shows the bank name
 * from BankInformation, the last four digits of the account, a default-card tag, the bank icon,
 * and the per-transaction and per-day limits of the card's first channel. Rows are recycled
 * through a ViewHolder stored in the view tag.
 */
package com.telratro.myfund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.utils.BankInformation;

import java.util.List;

/**
 * 重新调整切换银行卡页面
 */

public class NewBankCardListAdapter extends BaseAdapter {

    private List<NewBankList.DataBean> bankLists;
    Context context;
    private String comparisonValue;
    List<Banks> banks;
    public NewBankCardListAdapter(Context context, List<NewBankList.DataBean> bankLists, List<Banks> banks) {
        this.context = context;
        this.bankLists = bankLists;
        this.banks = banks;
    }

    public void setValue(String comparisonValue) {
        this.comparisonValue = comparisonValue;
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

    class ViewHolder{
        TextView bankname;//银行卡名字
        TextView danbixiee;//显示单笔单日
        TextView bankico;//银行卡图标
        TextView limit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_selectbank, null, false);
            viewHolder = new ViewHolder();
            viewHolder.bankname = convertView.findViewById(R.id.bankname);
            viewHolder.danbixiee = convertView.findViewById(R.id.danbixiee);
            viewHolder.bankico = convertView.findViewById(R.id.bankico);
            viewHolder.limit = convertView.findViewById(R.id.limit);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        /**实体数据设置部分*/
        NewBankList.DataBean bean = bankLists.get(position);

        String singledaylimit = null;//单日限额
        String singledeallimit = null;//单笔限额
        // The flag is trimmed and parsed as an int, so a non-numeric flag throws
        // NumberFormatException. A flag of 0 shows the plain name, and any other number adds the
        // default-card tag.
        if (Integer.parseInt(bean.getFlag().trim()) == 0) {
            // The account number needs at least four characters. For example, "6222000012345678"
            // gives "(尾号5678)".
            viewHolder.bankname.setText(BankInformation.getBankName(bean.getChannelid()) + "(尾号" + bean.getDepositacct().substring(bean.getDepositacct().length() - 4) + ")");
        } else {
            viewHolder.bankname.setText(BankInformation.getBankName(bean.getChannelid()) + "(尾号" + bean.getDepositacct().substring(bean.getDepositacct().length() - 4) + ")【默认卡】");
        }

        // Limits come only from the first entry of the channel list, so that list must not be
        // empty.
        singledaylimit = bean.getChannel().get(0).getSingledaylimit();
        singledeallimit = bean.getChannel().get(0).getSingledeallimit();
          //绑定银行卡logo
        viewHolder.bankico.setBackgroundResource(BankInformation.getBankIcon2(bean.getChannelid()));
        // With a per-transaction limit of "5万" and a per-day limit of "20万", the row reads
        // "单笔5万,单日20万".
        viewHolder.danbixiee.setText("单笔" + singledeallimit + ",单日" + singledaylimit);
        return convertView;
    }

}
