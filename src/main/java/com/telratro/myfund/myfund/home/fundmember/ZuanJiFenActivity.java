/*
 * Shows three collapsible sections; clicking a header toggles its detail text and swaps its arrow
 * background. Each section keeps its own string flag, "flase" while collapsed and "true" while
 * expanded, so the sections open and close independently. onViewClick reads and flips the flag
 * that matches the clicked id.
 */
package com.telratro.myfund.myfund.home.fundmember;

import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class ZuanJiFenActivity extends BaseActivity {
    private TextView tv_modeone,tv_modetwo,tv_modethree,textView13,textView23,textView33;
    /**
     * Starts as "flase", so the first click on modeone expands tv_modeone. flag1 and flag2 do the
     * same for the second and third sections.
     */
    private String flag="flase";
    private String flag1="flase";
    private String flag2="flase";
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_zuan_ji_fen);
    }

    @Override
    protected void initViews() {
        setTitle("点财通专享积分获取途径");
        // Only the detail texts and arrow views are looked up here. The clicked ids modeone,
        // modetwo and modethree are matched directly in onViewClick.
        tv_modeone=findViewById(R.id.tv_modeone);
        tv_modetwo=findViewById(R.id.tv_modetwo);
        tv_modethree=findViewById(R.id.tv_modethree);
        textView13=findViewById(R.id.textView13);
        textView23=findViewById(R.id.textView23);
        textView33=findViewById(R.id.textView33);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.modeone:
                // The comparison is equals on the exact text "flase". Any other value, including
                // "true", takes the collapse branch.
                if (flag.equals("flase")) {
                    tv_modeone.setVisibility(View.VISIBLE);
                    // topjiantoun is set while a section is open and downjiantoun while it is
                    // closed, so after a click the arrow matches the flag.
                    textView13.setBackgroundResource(R.drawable.topjiantoun);
                    flag="true";
                } else {
                    textView13.setBackgroundResource(R.drawable.downjiantoun);
                    tv_modeone.setVisibility(View.GONE);
                    flag="flase";
                }
                break;
            case R.id.modetwo:
                if (flag1.equals("flase")) {
                    tv_modetwo.setVisibility(View.VISIBLE);
                    textView23.setBackgroundResource(R.drawable.topjiantoun);
                    flag1="true";
                } else {
                    tv_modetwo.setVisibility(View.GONE);
                    textView23.setBackgroundResource(R.drawable.downjiantoun);
                    flag1="flase";
                }
                break;
            case R.id.modethree:
                if (flag2.equals("flase")) {
                    tv_modethree.setVisibility(View.VISIBLE);
                    textView33.setBackgroundResource(R.drawable.topjiantoun);
                    flag2="true";
                } else {
                    tv_modethree.setVisibility(View.GONE);
                    textView33.setBackgroundResource(R.drawable.downjiantoun);
                    flag2="flase";
                }
        }
    }
}
