/*
 * Shows a list of fund transaction records handed in by the launching screen and lets the user
 * open a detail screen for one of them. The list arrives as a serialized ArrayList of dealMessage
 * under the intent extra "dealMessage", is stored in message, and initViews wraps it in
 * EntrustSearchAdapter for the ListView. For each row the adapter maps the record's business code
 * to a label, badge colour and amount unit, maps its transaction status to a status text, and
 * formats the operation date. Tapping a row forwards that single record, under the same extra key,
 * to ChangeActivity or FundBuyInfoActivity depending on its business code.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.dealMessage;
import com.telratro.myfund.myfund.mine.ChangeActivity;
import com.telratro.myfund.myfund.mine.FundBuyInfoActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity{

    /**
     * Records passed in by the caller; read in setContentView and consumed by initViews, so
     * initViews relies on that read having run first.
     */
    private ArrayList<dealMessage> message;
    private ListView jyjl_lv;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_more2);
        // The cast expects an ArrayList of dealMessage under this key; getSerializableExtra
        // returns null when the key is absent, and that null is then handed to the adapter.
        message = (ArrayList<dealMessage>)  getIntent().getSerializableExtra("dealMessage");
    }

    @Override
    protected void initViews() {
        setTitle("交易记录");
        jyjl_lv = (ListView) findViewById(R.id.jyjl_lv);
        // The row count comes from message.size(), so a null message makes the first count query
        // throw a NullPointerException.
        jyjl_lv.setAdapter(new EntrustSearchAdapter(message));
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Adapter over the given list: position is both the index into the list and the item id, and
     * each row gets its own click listener bound to the record at that position.
     */
    class EntrustSearchAdapter extends BaseAdapter {
        private  List<dealMessage> list;
        public EntrustSearchAdapter(List<dealMessage> list) {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, so any recycled convertView from the ListView
            // is replaced rather than reused.
            convertView = LayoutInflater.from(MoreActivity.this).inflate(R.layout.item_dealent, null);
            ViewHolder holder =new ViewHolder();
            System.out.println("view" + convertView);
            holder.dl_fundname = (TextView) convertView.findViewById(R.id.dl_fundname);
            holder.panduanjiantou= (TextView) convertView.findViewById(R.id.panduanjiantou);
            holder.dl_status = (TextView) convertView.findViewById(R.id.dl_status);
            holder.dl_datas = (TextView) convertView.findViewById(R.id.dl_datas);
            holder.dl_money= (TextView) convertView.findViewById(R.id.dl_money);
            holder.dl_type= (TextView) convertView.findViewById(R.id.dl_type);
            holder.lv_dl= (LinearLayout) convertView.findViewById(R.id.lv_dl);
            holder.lv_dl2= (RelativeLayout) convertView.findViewById(R.id.lv_dl2);
            holder.lv= (LinearLayout) convertView.findViewById(R.id.lv);
            // The holder is stored as the row's tag, but because the row is always newly inflated
            // the tag is not read back in this method.
            convertView.setTag(holder);

            // Declared final so the click listener below can capture this record.
            final dealMessage deal=list.get(position);
            holder.dl_fundname.setText(deal.getFundname());
            // Operdate must be at least eight characters in a year-month-day digit layout; for
            // "12345678" the cuts at 4, 6 and 8 give "1234-56-78", then two spaces and opertime
            // are appended. A shorter string throws StringIndexOutOfBoundsException.
            holder.dl_datas.setText(deal.getOperdate().substring(0,4)+"-"+deal.getOperdate().substring(4,6)+"-"+deal.getOperdate().substring(6,8)+"  "+deal.getOpertime());


            //判断交易类型
            switch (Integer.parseInt(deal.getBusinesscode())){
                // The business code is parsed as an int, so a non-numeric code throws
                // NumberFormatException and a code such as "020" still matches 20; codes not
                // listed leave the status and amount views as inflated.
                case 20: //买入
                    holder.dl_status.setText("买入");
                    // Transamount is parsed as a double and printed with two decimals, so "1500"
                    // becomes "1500.00元"; a non-numeric amount throws NumberFormatException.
                    holder.dl_money.setText(String.format("%.2f",(Double.parseDouble(deal.getTransamount()))) + "元");
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                break;
                case 22: //买入
                    holder.dl_status.setText("买入");
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_money.setText(String.format("%.2f",Double.parseDouble(deal.getTransamount())) + "元");
                    break;
                case 24: //卖出
                    holder.dl_status.setText("卖出");
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_green);
                    holder.dl_status.setTextColor(Color.parseColor("#00a199"));
                    // Sales show the amount with the 份 (shares) unit and a green badge instead of
                    // the red one used by the other codes.
                    holder.dl_money.setText(String.format("%.2f",Double.parseDouble(deal.getTransamount())) + "份");
                    break;
                case 26: //转托管申请
                    holder.dl_status.setText("转托管申请");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_money.setText(String.format("%.2f",Double.parseDouble(deal.getTransamount())) + "元");
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    break;
                case 29: //设置分红方式
                    // This case sets no amount, so dl_money keeps whatever the inflated layout
                    // holds.
                    holder.dl_status.setText("设置分红方式");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    break;
                case 30: //买入结果
                    holder.dl_status.setText("买入结果");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_money.setText(String.format("%.2f",Double.parseDouble(deal.getTransamount())) + "元");
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    break;
                case 36: //基金转换
                    holder.dl_status.setText("基金转换");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f",Double.parseDouble(deal.getTransamount())) + "元");
                    break;
                case 39: //定投
                    holder.dl_status.setText("定投");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f",Double.parseDouble(deal.getTransamount())) + "元");
                    break;
                case 43: //分红
                    // Both branches set the same label and 元 amount, so the row looks the same
                    // whatever amounttype is; the equals call still requires amounttype to be
                    // non-null.
                    if (deal.getAmounttype().equals("S")) {
                        holder.dl_status.setText("分红");
                        holder.dl_money.setText(String.format("%.2f",Double.parseDouble(deal.getTransamount())) + "元");
                    } else {
                        holder.dl_status.setText("分红");
                        holder.dl_money.setText(String.format("%.2f",Double.parseDouble(deal.getTransamount())) + "元");
                    }
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    break;
                case 59: //定投开通
                    holder.dl_status.setText("定投开通");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f",Double.parseDouble(deal.getTransamount())) + "元");
                    break;
                case 60: //定投撤销
                    holder.dl_status.setText("定投撤销");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f",Double.parseDouble(deal.getTransamount())) + "元");
                    break;
                case 98: //T+0快速赎回
                    holder.dl_status.setText("T+0快速赎回");
                    holder.dl_status.setTextColor(Color.parseColor("#e2004b"));
                    holder.dl_status.setBackgroundResource(R.drawable.background_tv_e2004b);
                    holder.dl_money.setText(String.format("%.2f",Double.parseDouble(deal.getTransamount())) + "元");
                    break;
            }
            // These three views are made visible for every row regardless of the record's codes.
            holder.lv_dl.setVisibility(View.VISIBLE);
            holder.lv_dl2.setVisibility(View.VISIBLE);
            holder.panduanjiantou.setVisibility(View.VISIBLE);
            //状态
            if(deal.getTransstatus().equals("03")){
                // Transstatus is matched as an exact two-character string: 03 confirming, 04
                // acceptance failed, 00 withdrawn, 01 confirmed, 02 confirmation failed, 05
                // awaiting payment, 06 closed; any other value leaves dl_type as inflated.
                holder.dl_type.setTextColor(Color.parseColor("#e2004b"));
                holder.dl_type.setText("确认中");
            }else if(deal.getTransstatus().equals("04")){
                holder.dl_type.setText("受理失败");
                holder.dl_type.setTextColor(Color.parseColor("#9e9e9e"));
            }else if(deal.getTransstatus().equals("00")){
                holder.dl_type.setText("已撤单");
                holder.dl_type.setTextColor(Color.GRAY);
            }else if(deal.getTransstatus().equals("01")){
                holder.dl_type.setText("确认成功");
                holder.dl_type.setTextColor(Color.parseColor("#e2004b"));
            }else if(deal.getTransstatus().equals("02")){
                holder.dl_type.setText("确认失败");
                holder.dl_type.setTextColor(Color.parseColor("#e2004b"));
            }else if(deal.getTransstatus().equals("05")){
                holder.dl_type.setText("待支付");
                holder.dl_type.setTextColor(Color.GRAY);
            }else if(deal.getTransstatus().equals("06")){
                holder.dl_type.setText("交易关闭");
                holder.dl_type.setTextColor(Color.GRAY);
            }
            // Only the lv_dl area reacts to taps; the listener uses the deal captured for this
            // position, so each row opens its own record.
            holder.lv_dl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This compares the raw string rather than the parsed int used by the switch,
                    // so only the exact codes "36" (fund conversion) and "29" (set dividend
                    // method) go to ChangeActivity.
                    if(deal.getBusinesscode().equals("36") || deal.getBusinesscode().equals("29"))
                    {
                        Intent intent=new Intent(MoreActivity.this, ChangeActivity.class);
                        Bundle bundle = new Bundle();     //将对象放在bundle里，在用intent传到另一个界面
                        bundle.putSerializable("dealMessage", deal);    //转换为序列化
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        // Every other code, including buy, sell and dividend records, opens
                        // FundBuyInfoActivity with the record under the same "dealMessage" key.
                        Intent intent=new Intent(MoreActivity.this,FundBuyInfoActivity.class);
                        Bundle bundle = new Bundle();     //将对象放在bundle里，在用intent传到另一个界面
                        bundle.putSerializable("dealMessage", deal);    //转换为序列化
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
            });



            // Returns the newly inflated row with its texts, colours and click listener filled in.
            return convertView;
        }
        /**
         * Holds the row's child views found by id in getView; lv is looked up there but nothing in
         * this method sets anything on it.
         */
        class ViewHolder{
            TextView dl_fundname;
            TextView panduanjiantou;
            TextView dl_status;
            TextView dl_money;
            TextView dl_datas;
            TextView dl_type;
            LinearLayout lv_dl;
            RelativeLayout lv_dl2;
            LinearLayout lv;

        }
    }

}
