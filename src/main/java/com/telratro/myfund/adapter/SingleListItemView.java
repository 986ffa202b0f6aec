/*
 * Builds one coupon row showing a name, a date line and a selection mark, drawn from a CardCoupon.
 * The constructor picks the texts and the first mark from the coupon's version, its select string
 * and the flag. setChecked afterwards only swaps the mark drawable.
 */
package com.telratro.myfund.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.CardCoupon;

/**
 * 列表项封装类
 *
 */
public class SingleListItemView extends LinearLayout implements Checkable {
    private boolean mChecked = false;
    private LinearLayout lv;
    private TextView name;
    private TextView date;
    private TextView integral;
    private CardCoupon res;
    public SingleListItemView(Context context, AttributeSet attrs,CardCoupon res ,String flag) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.item_cardcoupon2, this, true);
        lv = (LinearLayout)view.findViewById(R.id.lv);
        name = (TextView)view.findViewById(R.id.name);
        date = (TextView)view.findViewById(R.id.date);
        integral = (TextView)view.findViewById(R.id.integral);
        this.res = res;
        // The mark is forced to 40 by 40, and because LayoutParams use pixels, its physical size
        // changes with screen density.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) integral.getLayoutParams();
        layoutParams.width=40;
        layoutParams.height=40;
        integral.setLayoutParams(layoutParams);
        integral.setText("");
        // A threshold coupon (version not "0") shown with flag "2" is marked unselected, gets no
        // mark drawable here, and has its mark hidden further down.
        if (!this.res.getVersion().equals("0")&&flag.equals("2")){
            this.res.setSelect("false");
        }else {
            // A select value other than "true" or "false" leaves the mark with no background.
            if (this.res.getSelect().equals("false")){
                integral.setBackgroundResource(R.drawable.weixuanzhong);
            }
            if (this.res.getSelect().equals("true")){
                integral.setBackgroundResource(R.drawable.yixuanzhong);
            }
        }


        if (this.res.getVersion().equals("0")){
            name.setText(this.res.getSname());
            // The end date needs at least 11 characters, and its first 11 are shown followed by
            // "到期".
            date.setText(this.res.getEnddate().substring(0,11)+"到期");
        }else {
            if (flag.equals("2")){
                // The version is used as the spending threshold, so a version of "100" reads
                // "满100元可用".
                name.setText("满"+this.res.getVersion()+"元可用");
                date.setText("限非货币型基金使用");
                integral.setVisibility(View.GONE);
            }else {
                name.setText("满"+this.res.getVersion()+"元可用");
                date.setText("限非货币型基金使用");
            }

        }

    }

    public void setDate(String s) {
        this.date.setText(s);
    }
    public void setName(String s) {
        this.name.setText(s);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only the mark drawable changes here. The coupon's select field stays as it is.
        if (checked ) {
            integral.setBackgroundResource(R.drawable.yixuanzhong);
        }  else {
            integral.setBackgroundResource(R.drawable.weixuanzhong);
        }

    }

    @Override
    public void toggle() {
        setChecked(false);
    }
}
