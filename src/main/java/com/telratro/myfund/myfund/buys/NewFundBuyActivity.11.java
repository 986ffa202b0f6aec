package com.telratro.myfund.myfund.buys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.SingleListItemView;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.CardCoupon;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.BigDouble;
import java.util.List;

public class NewFundBuyActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener {
    private TextView paymoney;
    private TextView name;
    private EditText ed_deal_jine;
    
    private List<RedeemSearchResult> results1;
    private DealSearchResult res;

    private View view1;
    private View inflate;
    
    private int version=0;
    private String tan="";
    private double delete=0;
    private double del=0;
    private double d=0;
    private String flag;
    
   
    private String fundType;
    private String id;
    

    /**
     * 优惠券适配器
     */
    class EntrustSearchAdapter extends BaseAdapter {
        private List<CardCoupon> list;

        public EntrustSearchAdapter(List<CardCoupon> list) {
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
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(NewFundBuyActivity.this).inflate(R.layout.item_cardcoupon2, null);
                holder = new ViewHolder();
                System.out.println("view" + convertView);
                holder.type = convertView.findViewById(R.id.type);
                holder.name = convertView.findViewById(R.id.name);
                holder.date = convertView.findViewById(R.id.date);
                holder.integral = convertView.findViewById(R.id.integral);
                holder.lv = convertView.findViewById(R.id.lv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
               final CardCoupon res ;
                // Rows are shown in reverse list order: position 0 shows the last coupon. getItem
                // still returns list.get(position), so getItem and the shown row differ for the
                // same position.
                res = list.get(list.size()-1-position);
                // The long strings are matched with contains against status and coupon ids. Only
                // matching coupons get the 40x40 checkbox look and may set flag. Other coupons
                // keep whatever a recycled row last showed.
                if (res.getStatus().contains("14606837237640115126275948196150")) {
                    // If none of the ids match, flag keeps its previous value, which is shared by
                    // every row of the activity.
                    if (res.getIdcoupons().contains("15005565271195634289814020399000")) {
                        flag = "1";
                    } else if (res.getIdcoupons().contains("15005565881935425630120197655637")) {
                        flag = "1";
                    } else if (res.getIdcoupons().contains("15005566185192142992161389954422")) {
                        flag = "1";
                    } else if (res.getIdcoupons().contains("15005566285192142992161389954456")) {
                        flag = "2";
                    } else if (res.getIdcoupons().contains("15005566263192142992161389954433")) {
                        flag = "2";
                    }
                    LinearLayout.LayoutParams vLayoutParams = (LinearLayout.LayoutParams) holder.integral.getLayoutParams();
                    vLayoutParams.width = 40;
                    vLayoutParams.height = 40;
                    holder.integral.setLayoutParams(vLayoutParams);
                    // The integral view is used only as a check mark, so its text is cleared. The
                    // background then shows the selection state read from getSelect.
                    holder.integral.setText("");
                    if (res.getSelect().contains("false")) {
                        holder.integral.setBackgroundResource(R.drawable.youhuiquan_kuang);
                    } else if (res.getSelect().equals("true")) {
                        holder.integral.setBackgroundResource(R.drawable.youhuiquan_dui);
                    }
                }
                holder.lv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Coupons with a nonzero threshold cannot be picked when fundType is "2".
                        // They are forced to "false" and the check mark is not redrawn.
                        if (!res.getVersion().equals("0") && fundType.equals("2")){
                            res.setSelect("false");
                        }else if (res.getSelect().equals("false")) {
                            holder.integral.setBackgroundResource(R.drawable.youhuiquan_dui);
                            res.setSelect("true");
                        } else if (res.getSelect().equals("true")) {
                            holder.integral.setBackgroundResource(R.drawable.youhuiquan_kuang);
                            res.setSelect("false");
                        }
                        // The totals are rebuilt from scratch over the whole list on every click,
                        // so each click leaves d, version and tan matching the current selection
                        // rather than adding to old values.
                        d=0;
                        version = 0;
                        tan ="";
                        String s = "";
                        for (int i=0;i<list.size();i++){
                            if (list.get(i).getSelect().equals("true")){
                                // getVersion must be an integer string or parseInt throws. version
                                // ends as the largest threshold among the selected coupons.
                                int o = Integer.parseInt(list.get(i).getVersion());
                                int u = 0;
                                // Only amounts of exactly "20", "50", "100" or "200" count. Any
                                // other amount adds 0 to d.
                                if (list.get(i).getTicketamount().equals("20")){
                                    u = 20;
                                }else if (list.get(i).getTicketamount().equals("50")){
                                    u = 50;
                                }else if (list.get(i).getTicketamount().equals("100")){
                                    u = 100;
                                }else if (list.get(i).getTicketamount().equals("200")){
                                    u = 200;
                                }
                                d = d+u;
                                if (version<o){
                                    version=o;
                                }
                                // The ids are collected as ",a,b". tan is updated only when a
                                // coupon is selected, so with nothing selected it stays "".
                                s = s+","+list.get(i).getID();
                                tan = s;
                            }
                        }
                        // Strip the leading comma, e.g. ",12,34" becomes "12,34". An empty tan
                        // gives an empty id.
                        if (tan.contains(",")){
                            id=tan.substring(1);
                        }else {
                            id = tan;
                        }
                        // The total discount is del plus the coupon sum, e.g. del 10 and coupons
                        // 20+50 give 80.
                        delete= BigDouble.addDouble(del,d);
                        if (ed_deal_jine.getText().toString().length()>0) {
                            // The amount to pay never goes below zero. Entering 50 with a discount
                            // of 80 shows "0". Non-numeric input makes parseDouble throw.
                            if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                                paymoney.setText((BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete)) + "");
                            } else {
                                paymoney.setText("0");
                            }
                        }else{
                            paymoney.setText("0");
                        }
                    }
                });
                // Version "0" marks a coupon with no threshold, which shows its name and end date.
                // substring(0, 11) needs an end date of at least 11 characters.
                if (res.getVersion().equals("0")) {
                    holder.name.setText(res.getSname());
                    holder.date.setText(res.getEnddate().substring(0, 11) + "到期");
                } else if (!fundType.equals("2")){
                    holder.name.setText("满" + res.getVersion() + "元可用");
                    holder.date.setText("限非货币型基金使用");
                }else {
                    holder.name.setText("满" + res.getVersion() + "元可用");
                    holder.date.setText("限非货币型基金使用");
                    // When fundType is "2", threshold coupons hide their check mark. A recycled
                    // row is not made visible again here.
                    holder.integral.setVisibility(View.GONE);
                }

            return convertView;
        }

        class ViewHolder {
            TextView type;
            TextView name;
            TextView date;
            TextView integral;
            LinearLayout lv;
        }
    }

    /**
     * 优惠券适配器
     */
    class EntrustSearchAdapter1 extends BaseAdapter {
        private List<CardCoupon> list;

        public EntrustSearchAdapter1(List<CardCoupon> list) {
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


            CardCoupon res;

                res = list.get(list.size()-1-position);
                return new SingleListItemView(NewFundBuyActivity.this, null, res,fundType);


        }


    }


    /**
     * 银行卡
     */
    class BankSearchAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return results1.size();
        }

        @Override
        public Object getItem(int position) {
            return results1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so no row is reused.
            convertView = LayoutInflater.from(NewFundBuyActivity.this.getApplication()).inflate(R.layout.item_selectbank, null, false);
            ViewHolder holder;

            holder = new ViewHolder();
            holder.bankname = convertView.findViewById(R.id.bankname);
            holder.danbixiee = convertView.findViewById(R.id.danbixiee);
            holder.bankico = convertView.findViewById(R.id.bankico);

            convertView.setTag(holder);


            int size = results1.size();


            // The label shows the last four characters of the deposit account. An account shorter
            // than 4 characters makes substring throw.
            holder.bankname.setText(BankInformation.getBankName(results1.get(position).getChannelid()) + "(尾号" + results1.get(position).getDepositaccount().substring(results1.get(position).getDepositaccount().length() - 4) + ")");
            holder.danbixiee.setText("可用余额" + results1.get(position).getAvailbal() + "元");
            holder.bankico.setBackgroundResource(R.drawable.moneyicon);


            return convertView;
        }


        class ViewHolder {


            TextView bankname;
            TextView danbixiee;

            TextView bankico;


        }


    }


}
