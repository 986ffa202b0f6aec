/*
 * Draws one tab of a group list as a name with an underline bar. Its checked state changes only
 * the name's colour and whether the bar is visible. A group whose code is "0", built with flag 0,
 * stays highlighted whatever setChecked receives.
 */
package com.telratro.myfund.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.Groups;

public class SingGroupsItemView extends LinearLayout implements Checkable {
    private boolean mChecked = false;
    private LinearLayout lv;
    private View bootom;
    private TextView groupName;
    private Groups res;
    /**
     * A value of 0 turns on the permanent highlight for the group whose code is "0".
     */
    private int flag;

    public SingGroupsItemView(Context context, AttributeSet attrs, Groups res,int flag ) {
        super(context, attrs);
        this.flag=flag;
        View view = LayoutInflater.from(context).inflate(R.layout.item_top_groups_list, this, true);
        lv = (LinearLayout) view.findViewById(R.id.ll_mySelect);
        groupName = (TextView) view.findViewById(R.id.publicfund);
        bootom = view.findViewById(R.id.publicfund_bottom);
        this.res = res;
        groupName.setText(res.getGroupName());
    }

    @Override
    public void setChecked(boolean checked) {
        // The same check comes up again in the unchecked branch, so group "0" with flag 0 always
        // ends up blue with the bar shown.
        if (res.getGroupCode().equals("0")&&flag==0){
            groupName.setTextColor(Color.parseColor("#267DDE"));
            bootom.setVisibility(VISIBLE);
        }
        if (checked ) {
            groupName.setTextColor(Color.parseColor("#267DDE"));
            bootom.setVisibility(VISIBLE);
        }  else {
            if (res.getGroupCode().equals("0")&&flag==0){
                groupName.setTextColor(Color.parseColor("#267DDE"));
                bootom.setVisibility(VISIBLE);
            }else {
                groupName.setTextColor(Color.parseColor("#666666"));
                bootom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // This always applies the unchecked style, which still highlights group "0" when flag is
        // 0.
        setChecked(false);
    }
}
