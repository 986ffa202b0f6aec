package com.telratro.myfund.myfund.buys;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.SingleListItemView;
import com.telratro.myfund.adapter.SingleListView;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.CardCoupon;
import com.telratro.myfund.utils.BigDouble;
import com.telratro.myfund.utils.Unity;
import java.util.ArrayList;
import java.util.List;

public class NewFundBuyActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener {

    /**
     * 点击优惠券的出现与消失
     */
    private LinearLayout ly_coupon, ly_coupon1;
    private ListView lv_coupon;
    private SingleListView lv_coupon1;
    private TextView count, count1;
    private ImageView jiantou, jiantou1;
    private EditText ed_deal_jine;
    private View view1, view2, view3;
    private String s = "1";
    private String tanmj = "";

    private List<CardCoupon> mjlist = new ArrayList<>();

    /**
     * 根据输入金额查询的结果
     */
    private List<CardCoupon> results = new ArrayList<>();

    /**
     * 选中的满减券ID，多个以逗号分隔
     */
    private String id;

    /**
     * 抵扣的优惠券金额与总优惠券金额
     */
    private double delete = 0.00;
    /**
     * 满减券抵扣的金额
     */
    private double del = 0.00;
    /**
     * 红包的优惠券金额
     */
    private double d = 0.00;

    /**
     * 记录优惠券点击状态
     */
    private String yhq = "展开";
    private String yhq1 = "展开";
    private TextView paymoney;
    private String ismj = null;
    /**
     * 记录点击选中满减券的位置
     */
    private int selectPosition = -1;

    /**
     * Rebuilds both coupon panels from results (red packets) and mjlist (full-reduction coupons)
     * on the UI thread, attaching fresh adapters and click listeners each time. It can therefore
     * be called after a background query returns.
     */
    private void showCoupon() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "showCoupon: " + results.size());
                if (results.size() > 0) {
                    lv_coupon.setVisibility(View.GONE);
                    ly_coupon.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                    lv_coupon.setAdapter(new EntrustSearchAdapter(results));
                    // The list is given a height that fits all its rows, presumably because it
                    // sits inside a scrolling layout. The reset loops also depend on every row
                    // having a child view.
                    Unity.setListViewHeightBasedOnChildren(lv_coupon);
                    ly_coupon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Log.d("onActivityResult", "5: " + yhq);
                            // yhq and yhq1 hold "展开" (expand) or "关闭" (close) and record which
                            // action the next tap performs. Each branch flips the value at its
                            // end.
                            if (yhq.contains("展开")) {
                                lv_coupon.setVisibility(View.VISIBLE);
                                lv_coupon1.setVisibility(View.GONE);
                                view1.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                yhq1 = "展开";
                                jiantou.setImageResource(R.drawable.radio_checked);
                                jiantou1.setImageResource(R.drawable.radio_unchecked);

                                // Opening the red-packet list drops any full-reduction selection,
                                // so only the red-packet amount d stays deducted. The two kinds
                                // are not combined from this panel.
                                del = 0;
                                id = "";
                                delete = d;
                                ismj = null;
                                // Child views exist only once the list has been laid out.
                                // getChildAt covers only visible rows, so the loop relies on the
                                // list being measured to its full height by
                                // setListViewHeightBasedOnChildren.
                                if (lv_coupon1.getChildCount() != 0) {

                                    for (int i = 0; i < mjlist.size(); i++) {
                                        lv_coupon1.setItemChecked(i, false);
                                        ((TextView) ((LinearLayout) lv_coupon1.getChildAt(i)).findViewById(R.id.integral)).setBackgroundResource(R.drawable.youhuiquan_kuang);
                                    }
                                    // The payable amount is recalculated only when an amount has
                                    // been entered, because parseDouble would throw on an empty
                                    // string. A non-numeric entry would still throw.
                                    if (!ed_deal_jine.getText().toString().isEmpty()) {
                                        paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                                    }
                                }
                                yhq = "关闭";
                            } else if (yhq.contains("关闭")) {
                                lv_coupon.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                                view2.setVisibility(View.VISIBLE);
                                d = 0;
                                ismj = null;
                                delete = del;
                                if (!ed_deal_jine.getText().toString().isEmpty()) {
                                    paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                                }
                                if (lv_coupon.getChildCount() != 0) {

                                    for (int i = 0; i < results.size(); i++) {
                                        lv_coupon.setItemChecked(i, false);
                                        ((TextView) ((LinearLayout) lv_coupon.getChildAt(i)).findViewById(R.id.integral)).setBackgroundResource(R.drawable.youhuiquan_kuang);
                                    }
                                }
                                jiantou.setImageResource(R.drawable.radio_unchecked);
                                yhq = "展开";
                            }
                        }
                    });
                } else if (results.size() == 0) {
                    lv_coupon.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                    ly_coupon.setVisibility(View.GONE);
                }
                // The count shows the number of coupons found even when the panel is hidden,
                // including "共0张".
                count.setText("共" + results.size() + "张");
                // The full-reduction panel is built only when coupons exist. Otherwise view2 is
                // hidden and ly_coupon1 gets no click listener.
                if (mjlist.size() > 0) {
                    lv_coupon1.setVisibility(View.GONE);
                    ly_coupon1.setVisibility(View.VISIBLE);
                    EntrustSearchAdapter1 adapter = new EntrustSearchAdapter1(mjlist);
                    lv_coupon1.setAdapter(adapter);
                    lv_coupon1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                            Log.d("ASDASDASDASD", "onItemClick");
                            /**
                             * 1、初始状态都为然后根据对应id更改状态
                             * 2、1、点击第一个将id改成true，2、点击的当前位置与上一次位置相同，true变为false
                             * 3、点击的当前位置与上次不同且点击当前上一次为true时12位false,点击当前为false，上一次为true，3位true
                             * 4、点击出现false,则将上一次true变为false
                             */
                            CardCoupon coupon = mjlist.get((mjlist.size() - 1 - position));
                            String s = "";
                            // A tap on a new row always selects that coupon alone. Every other
                            // coupon is cleared first, so at most one full-reduction coupon is
                            // "true" at any time.
                            if (selectPosition != position){
                                ismj = coupon.getApplicationamount();
                                for (int i = 0 ; i < mjlist.size(); i++) {
                                    mjlist.get(i).setSelect("false");
                                }
                                coupon.setSelect("true");
                                // delete is the full-reduction amount plus the red-packet amount
                                // d. For example, a ticket of 10 with d = 5 gives delete = 15.
                                // With an input of 12, the payable amount would be negative, so it
                                // is shown as "0" instead.
                                del = Double.parseDouble(coupon.getTicketamount());
                                delete = BigDouble.addDouble(del, d);
                                if (ed_deal_jine.getText().toString().length() > 0) {
                                    if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                                        paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                                    }else {
                                        paymoney.setText("0");
                                    }
                                }else {
                                    paymoney.setText("0");
                                }
                            }else {
                                if (coupon.getSelect().equals("true")) {
                                    for (int i = 0 ; i < mjlist.size(); i++) {
                                        mjlist.get(i).setSelect("false");
                                    }
                                    ismj = null;
                                    tanmj = "";
                                    del = Double.parseDouble(coupon.getTicketamount());
                                    // When a red packet is still applied, only d remains deducted.
                                    // Without one, the deduction drops to zero.
                                    if (d != 0) {
                                        del = 0;
                                        delete = d;
                                        mjlist.get((mjlist.size() - 1 - position)).setSelect("false");
                                        coupon.setSelect("false");
                                    } else {
                                        delete = 0;
                                        mjlist.get((mjlist.size() - 1 - position)).setSelect("false");
                                        coupon.setSelect("false");
                                    }
                                    lv_coupon1.setItemChecked(position,false);
                                    view.findViewById(R.id.integral).setBackgroundResource(R.drawable.youhuiquan_kuang);
                                    if (ed_deal_jine.getText().toString().length() > 0) {
                                        if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                                            paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                                        }else {
                                            paymoney.setText("0");
                                        }
                                    }else {
                                        paymoney.setText("0");
                                    }
                                }else {
                                    del = Double.parseDouble(coupon.getTicketamount());
                                    ismj = coupon.getApplicationamount();
                                    // Re-selecting the same row adds back its ticket amount,
                                    // together with d when a red packet is active.
                                    if (d != 0 && coupon.getSelect().equals("false")) {
                                        delete = BigDouble.addDouble(del, d);
                                        coupon.setSelect("true");
                                        mjlist.get((mjlist.size() - 1 - position)).setSelect("true");
                                    } else {
                                        if (coupon.getSelect().equals("false")) {
                                            delete = del;
                                            coupon.setSelect("true");
                                            mjlist.get((mjlist.size() - 1 - position)).setSelect("true");
                                        } else {
                                            delete = 0;
                                            coupon.setSelect("false");
                                            mjlist.get((mjlist.size() - 1 - position)).setSelect("false");
                                        }
                                    }
                                    if (ed_deal_jine.getText().toString().length() > 0) {
                                        if (Double.parseDouble(ed_deal_jine.getText().toString()) - delete > 0) {
                                            paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                                        }else {
                                            paymoney.setText("0");
                                        }
                                    }else {
                                        paymoney.setText("0");
                                    }
                                }
                            }
                            // Remembering the position is what lets a second tap on the same row
                            // act as a toggle.
                            selectPosition = position;
                            tanmj="";
                            // The ids of the selected coupons are joined, each with a leading
                            // comma, and the first comma is then removed. Because s keeps growing
                            // and is appended to tanmj each time, this matches a plain join only
                            // while a single coupon is selected, which the branches above keep
                            // true.
                            for (int i = 0; i < mjlist.size(); i++) {
                                if (mjlist.get(i).getSelect().equals("true")) {
                                    s = s + "," + mjlist.get(i).getID();
                                    tanmj = tanmj + s;
                                }
                            }
                            if (tanmj .contains(",")){
                                id=tanmj.substring(1);
                            }else{
                                id=tanmj;
                            }
                        }
                    });
                    Unity.setListViewHeightBasedOnChildren(lv_coupon1);
                    ly_coupon1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening the full-reduction panel resets the red-packet state (d = 0,
                            // yhq back to "展开") and collapses that list, so the two panels act as
                            // mutually exclusive choices.
                            if (yhq1.contains("展开")) {
                                Log.d("ASDASDASDASD", "yhq1: " + "展开");
                                lv_coupon1.setVisibility(View.VISIBLE);
                                lv_coupon.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                jiantou1.setImageResource(R.drawable.radio_checked);
                                jiantou.setImageResource(R.drawable.radio_unchecked);
                                yhq = "展开";
                                d = 0;
                                delete = del;
                                id = "";
                                ismj = null;
                                if (lv_coupon.getChildCount() != 0) {
                                    for (int i = 0; i < results.size(); i++) {
                                        lv_coupon.setItemChecked(i, false);
                                        ((TextView) ((LinearLayout) lv_coupon.getChildAt(i)).findViewById(R.id.integral)).setBackgroundResource(R.drawable.youhuiquan_kuang);
                                    }
                                    if (!ed_deal_jine.getText().toString().isEmpty()) {
                                        paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                                    }
                                }
                                yhq1 = "关闭";
                            } else if (yhq1.contains("关闭")) {
                                Log.d("ASDASDASDASD", "yhq1: " + "关闭");
                                lv_coupon1.setVisibility(View.GONE);
                                if (results.size() > 0) {
                                    view1.setVisibility(View.VISIBLE);
                                }
                                view2.setVisibility(View.GONE);
                                jiantou1.setImageResource(R.drawable.radio_unchecked);
                                del = 0;
                                ismj = null;

                                delete = d;
                                if (!ed_deal_jine.getText().toString().isEmpty()){
                                    paymoney.setText("" + BigDouble.subDouble(Double.parseDouble(ed_deal_jine.getText().toString()), delete));
                                }
                                if (lv_coupon1.getChildCount() != 0) {

                                    for (int i = 0; i < mjlist.size(); i++) {
                                        lv_coupon1.setItemChecked(i, false);
                                        ((TextView) ((LinearLayout) lv_coupon1.getChildAt(i)).findViewById(R.id.integral)).setBackgroundResource(R.drawable.youhuiquan_kuang);
                                    }

                                }

                                yhq1 = "展开";
                            }
                        }
                    });
                } else {
                    view2.setVisibility(View.GONE);
                }
                count1.setText("共" + mjlist.size() + "张");
            }
        });
    }
    /**
     * Adapter for the full-reduction coupons. It builds a new row view on every call without
     * reusing convertView, so every row's state comes from the CardCoupon it is given.
     */
    class EntrustSearchAdapter1 extends BaseAdapter {

        private List<CardCoupon> list;

        public EntrustSearchAdapter1 (List<CardCoupon> list) {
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
            // Items are drawn in reverse: row 0 shows the last coupon in the list. The click
            // handler uses the same mjlist.size() - 1 - position mapping, so both must change
            // together or a click will select a different coupon than the one shown.
            CardCoupon coupon = list.get((list.size() - 1 - position));
            return new SingleListItemView(NewFundBuyActivity.this, null, coupon, fundType);
        }
    }
}
