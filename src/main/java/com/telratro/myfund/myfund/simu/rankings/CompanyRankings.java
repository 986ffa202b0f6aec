/*
 * Lets the user pick one option from each of two groups of controls, a four-way jg group and a
 * six-way nx group, and sends the pair back as a Rankings_company event on the default EventBus.
 * The current pair is held in the fields jg and nx. getShare loads it from the CompanyCondition
 * preferences, show and the setValue methods paint the matching control as selected, and each
 * click overwrites one side of the pair. Confirming saves the pair to preferences before posting
 * it, while the back arrow reloads the saved pair first, so taps that were never confirmed are
 * dropped. Reset changes only the screen and fields until the user confirms.
 */
package com.telratro.myfund.myfund.simu.rankings;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Rankings_company;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

/**
 * The selection state lives only in jg and nx. Each setValue method both repaints its group and
 * writes its field, so the screen and the fields agree as long as every change goes through those
 * methods.
 */
public class CompanyRankings extends BaseActivity {
    private Button btn;
    private ImageView image;
    private TextView jg_bx;
    private TextView jg_gq;
    private TextView jg_qt;
    private TextView jg_tz;
    private Button nx_10s;
    private Button nx_13;
    private Button nx_1x;
    private Button nx_35;
    private Button nx_510;
    private Button nx_bx;
    private Button sx_sure;
    /**
     * Index of the selected jg control: 0 jg_bx, 1 jg_tz, 2 jg_gq, 3 jg_qt, matching setValue1 to
     * setValue4.
     */
    int jg = 0;
    /**
     * Index of the selected nx control: 0 nx_bx, 1 nx_1x, 2 nx_13, 3 nx_35, 4 nx_510, 5 nx_10s,
     * matching setValue5 to setValue10.
     */
    int nx = 0;
    private int flag = 0;

    public CompanyRankings() {
    }

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        this.setContentView(R.layout.activity_company_rankings);
    }

    @Override
    protected void initViews() {
        this.setTitle("筛选");
        // The saved values must be loaded before show runs, so the first paint reflects the last
        // confirmed choice; on first use both fall back to 0.
        this.getShare();
        // btn serves as the reset control; its taps arrive in onViewClick under the id
        // tv_text_main_publish.
        this.btn = (Button)this.findViewById(R.id.tv_text_main_publish);
        this.image = (ImageView)this.findViewById(R.id.iv_mainactivity_top_left);
        this.btn.setVisibility(View.VISIBLE);
        this.btn.setText("重置");
        this.jg_bx = (TextView)this.findViewById(R.id.jg_bx);
        this.jg_tz = (TextView)this.findViewById(R.id.jg_tz);
        this.jg_gq = (TextView)this.findViewById(R.id.jg_gq);
        this.jg_qt = (TextView)this.findViewById(R.id.jg_qt);
        this.nx_bx = (Button)this.findViewById(R.id.nx_bx);
        this.nx_1x = (Button)this.findViewById(R.id.nx_1x);
        this.nx_13 = (Button)this.findViewById(R.id.nx_13);
        this.nx_35 = (Button)this.findViewById(R.id.nx_35);
        this.nx_510 = (Button)this.findViewById(R.id.nx_510);
        this.nx_10s = (Button)this.findViewById(R.id.nx_10s);
        this.sx_sure = (Button)this.findViewById(R.id.sx_sure);
        // show needs every group view found above, so it must stay after these lookups or it would
        // call methods on null fields.
        this.show();
        // The ids registered here are the ones handled in onViewClick; a control left out would
        // not reach that switch.
        this.findViewAddListener(R.id.tv_text_main_publish);
        this.findViewAddListener(R.id.jg_bx);
        this.findViewAddListener(R.id.jg_tz);
        this.findViewAddListener(R.id.jg_gq);
        this.findViewAddListener(R.id.jg_qt);
        this.findViewAddListener(R.id.nx_bx);
        this.findViewAddListener(R.id.nx_1x);
        this.findViewAddListener(R.id.nx_13);
        this.findViewAddListener(R.id.nx_35);
        this.findViewAddListener(R.id.nx_510);
        this.findViewAddListener(R.id.nx_10s);
        this.findViewAddListener(R.id.sx_sure);
        this.findViewAddListener(R.id.iv_mainactivity_top_left);
    }

    /**
     * Repaints both groups from the current jg and nx. A value outside 0..3 or 0..5, for example
     * an unexpected number read from preferences, matches no case, so that group stays unpainted
     * and the field keeps the out-of-range value.
     */
    private void show() {
        switch(this.jg) {
            case 0:
                this.setValue1();
                break;
            case 1:
                this.setValue2();
                break;
            case 2:
                this.setValue3();
                break;
            case 3:
                this.setValue4();
        }

        switch(this.nx) {
            case 0:
                this.setValue5();
                break;
            case 1:
                this.setValue6();
                break;
            case 2:
                this.setValue7();
                break;
            case 3:
                this.setValue8();
                break;
            case 4:
                this.setValue9();
                break;
            case 5:
                this.setValue10();
        }

    }

    @Override
    protected void onViewClick(View view) {
        // Group taps change the selection only in memory; nothing is stored or sent until confirm
        // or back.
        switch(view.getId()) {
            case R.id.iv_mainactivity_top_left:
                // Reloading from preferences discards unconfirmed taps. With a saved fund of "2"
                // and a later tap on jg_bx (jg 0), back still posts jg 2.
                this.getShare();
                Rankings_company backEvent = new Rankings_company(this.jg, this.nx);
                EventBus.getDefault().post(backEvent);
                this.finish();
                break;
            case R.id.jg_bx:
                this.setValue1();
                break;
            case R.id.jg_gq:
                this.setValue3();
                break;
            case R.id.jg_qt:
                this.setValue4();
                break;
            case R.id.jg_tz:
                this.setValue2();
                break;
            case R.id.nx_10s:
                this.setValue10();
                break;
            case R.id.nx_13:
                this.setValue7();
                break;
            case R.id.nx_1x:
                this.setValue6();
                break;
            case R.id.nx_35:
                this.setValue8();
                break;
            case R.id.nx_510:
                this.setValue9();
                break;
            case R.id.nx_bx:
                this.setValue5();
                break;
            case R.id.sx_sure:
                // The values are stored as strings because getShare reads them with getString and
                // parses them, so jg 3 is saved as "3". commit writes synchronously, so the values
                // are persisted before the event is posted and the screen closes.
                Rankings_company sureEvent = new Rankings_company(this.jg, this.nx);
                SharedPreferences preferences = this.getSharedPreferences("CompanyCondition", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("fund", this.jg + "");
                editor.putString("year", this.nx + "");
                editor.commit();
                EventBus.getDefault().post(sureEvent);
                this.finish();
                break;
            case R.id.tv_text_main_publish:
                // Reset paints the defaults and zeros both fields but saves nothing, so leaving by
                // back afterwards restores the saved pair.
                this.setValue();
        }

    }

    /**
     * The confirm branch always writes both keys together, so year is parsed only when fund holds
     * a non-empty value. Otherwise, as before any confirm, both indexes fall back to 0.
     */
    private void getShare() {
        SharedPreferences preferences = this.getSharedPreferences("CompanyCondition", MODE_PRIVATE);
        if (preferences.getString("fund", null) != null && !preferences.getString("fund", null).equals("")) {
            this.jg = Integer.parseInt(preferences.getString("fund", null));
            this.nx = Integer.parseInt(preferences.getString("year", null));
        } else {
            this.jg = 0;
            this.nx = 0;
        }

    }

    /**
     * Each nx setter paints its own control with duihao3 and white text and the other five with
     * duihao2 and #333333, then records its index. This one selects nx_10s as index 5.
     */
    private void setValue10() {
        this.nx_bx.setBackgroundResource(R.drawable.duihao2);
        this.nx_1x.setBackgroundResource(R.drawable.duihao2);
        this.nx_13.setBackgroundResource(R.drawable.duihao2);
        this.nx_35.setBackgroundResource(R.drawable.duihao2);
        this.nx_510.setBackgroundResource(R.drawable.duihao2);
        this.nx_10s.setBackgroundResource(R.drawable.duihao3);
        this.nx_bx.setTextColor(Color.parseColor("#333333"));
        this.nx_1x.setTextColor(Color.parseColor("#333333"));
        this.nx_13.setTextColor(Color.parseColor("#333333"));
        this.nx_35.setTextColor(Color.parseColor("#333333"));
        this.nx_510.setTextColor(Color.parseColor("#333333"));
        this.nx_10s.setTextColor(Color.parseColor("#FFFFFF"));
        this.nx = 5;
    }

    /**
     * Selects nx_510, index 4.
     */
    private void setValue9() {
        this.nx_bx.setBackgroundResource(R.drawable.duihao2);
        this.nx_1x.setBackgroundResource(R.drawable.duihao2);
        this.nx_13.setBackgroundResource(R.drawable.duihao2);
        this.nx_35.setBackgroundResource(R.drawable.duihao2);
        this.nx_510.setBackgroundResource(R.drawable.duihao3);
        this.nx_10s.setBackgroundResource(R.drawable.duihao2);
        this.nx_bx.setTextColor(Color.parseColor("#333333"));
        this.nx_1x.setTextColor(Color.parseColor("#333333"));
        this.nx_13.setTextColor(Color.parseColor("#333333"));
        this.nx_35.setTextColor(Color.parseColor("#333333"));
        this.nx_510.setTextColor(Color.parseColor("#FFFFFF"));
        this.nx_10s.setTextColor(Color.parseColor("#333333"));
        this.nx = 4;
    }

    /**
     * Selects nx_35, index 3. A saved year of "3" reaches here through getShare and show when the
     * screen reopens.
     */
    private void setValue8() {
        this.nx_bx.setBackgroundResource(R.drawable.duihao2);
        this.nx_1x.setBackgroundResource(R.drawable.duihao2);
        this.nx_13.setBackgroundResource(R.drawable.duihao2);
        this.nx_35.setBackgroundResource(R.drawable.duihao3);
        this.nx_510.setBackgroundResource(R.drawable.duihao2);
        this.nx_10s.setBackgroundResource(R.drawable.duihao2);
        this.nx_bx.setTextColor(Color.parseColor("#333333"));
        this.nx_1x.setTextColor(Color.parseColor("#333333"));
        this.nx_13.setTextColor(Color.parseColor("#333333"));
        this.nx_35.setTextColor(Color.parseColor("#FFFFFF"));
        this.nx_510.setTextColor(Color.parseColor("#333333"));
        this.nx_10s.setTextColor(Color.parseColor("#333333"));
        this.nx = 3;
    }

    /**
     * Selects nx_13, index 2.
     */
    private void setValue7() {
        this.nx_bx.setBackgroundResource(R.drawable.duihao2);
        this.nx_1x.setBackgroundResource(R.drawable.duihao2);
        this.nx_13.setBackgroundResource(R.drawable.duihao3);
        this.nx_35.setBackgroundResource(R.drawable.duihao2);
        this.nx_510.setBackgroundResource(R.drawable.duihao2);
        this.nx_10s.setBackgroundResource(R.drawable.duihao2);
        this.nx_bx.setTextColor(Color.parseColor("#333333"));
        this.nx_1x.setTextColor(Color.parseColor("#333333"));
        this.nx_13.setTextColor(Color.parseColor("#FFFFFF"));
        this.nx_35.setTextColor(Color.parseColor("#333333"));
        this.nx_510.setTextColor(Color.parseColor("#333333"));
        this.nx_10s.setTextColor(Color.parseColor("#333333"));
        this.nx = 2;
    }

    /**
     * Selects nx_1x, index 1.
     */
    private void setValue6() {
        this.nx_bx.setBackgroundResource(R.drawable.duihao2);
        this.nx_1x.setBackgroundResource(R.drawable.duihao3);
        this.nx_13.setBackgroundResource(R.drawable.duihao2);
        this.nx_35.setBackgroundResource(R.drawable.duihao2);
        this.nx_510.setBackgroundResource(R.drawable.duihao2);
        this.nx_10s.setBackgroundResource(R.drawable.duihao2);
        this.nx_bx.setTextColor(Color.parseColor("#333333"));
        this.nx_1x.setTextColor(Color.parseColor("#FFFFFF"));
        this.nx_13.setTextColor(Color.parseColor("#333333"));
        this.nx_35.setTextColor(Color.parseColor("#333333"));
        this.nx_510.setTextColor(Color.parseColor("#333333"));
        this.nx_10s.setTextColor(Color.parseColor("#333333"));
        this.nx = 1;
    }

    /**
     * Selects nx_bx, index 0, the default used when nothing is saved.
     */
    private void setValue5() {
        this.nx_bx.setBackgroundResource(R.drawable.duihao3);
        this.nx_1x.setBackgroundResource(R.drawable.duihao2);
        this.nx_13.setBackgroundResource(R.drawable.duihao2);
        this.nx_35.setBackgroundResource(R.drawable.duihao2);
        this.nx_510.setBackgroundResource(R.drawable.duihao2);
        this.nx_10s.setBackgroundResource(R.drawable.duihao2);
        this.nx_bx.setTextColor(Color.parseColor("#FFFFFF"));
        this.nx_1x.setTextColor(Color.parseColor("#333333"));
        this.nx_13.setTextColor(Color.parseColor("#333333"));
        this.nx_35.setTextColor(Color.parseColor("#333333"));
        this.nx_510.setTextColor(Color.parseColor("#333333"));
        this.nx_10s.setTextColor(Color.parseColor("#333333"));
        this.nx = 0;
    }

    /**
     * The jg setters follow the same pattern over four controls; here jg_qt takes drawable duihao
     * with white text, and jg becomes 3.
     */
    private void setValue4() {
        this.jg_bx.setBackgroundResource(R.drawable.duihao2);
        this.jg_tz.setBackgroundResource(R.drawable.duihao2);
        this.jg_gq.setBackgroundResource(R.drawable.duihao2);
        this.jg_qt.setBackgroundResource(R.drawable.duihao);
        this.jg_bx.setTextColor(Color.parseColor("#333333"));
        this.jg_tz.setTextColor(Color.parseColor("#333333"));
        this.jg_gq.setTextColor(Color.parseColor("#333333"));
        this.jg_qt.setTextColor(Color.parseColor("#FFFFFF"));
        this.jg = 3;
    }

    /**
     * Selects jg_gq, index 2, also using duihao for the selected background.
     */
    private void setValue3() {
        this.jg_bx.setBackgroundResource(R.drawable.duihao2);
        this.jg_tz.setBackgroundResource(R.drawable.duihao2);
        this.jg_gq.setBackgroundResource(R.drawable.duihao);
        this.jg_qt.setBackgroundResource(R.drawable.duihao2);
        this.jg_bx.setTextColor(Color.parseColor("#333333"));
        this.jg_tz.setTextColor(Color.parseColor("#333333"));
        this.jg_gq.setTextColor(Color.parseColor("#FFFFFF"));
        this.jg_qt.setTextColor(Color.parseColor("#333333"));
        this.jg = 2;
    }

    /**
     * Selects jg_tz, index 1.
     */
    private void setValue2() {
        this.jg_bx.setBackgroundResource(R.drawable.duihao2);
        this.jg_tz.setBackgroundResource(R.drawable.duihao);
        this.jg_gq.setBackgroundResource(R.drawable.duihao2);
        this.jg_qt.setBackgroundResource(R.drawable.duihao2);
        this.jg_bx.setTextColor(Color.parseColor("#333333"));
        this.jg_tz.setTextColor(Color.parseColor("#FFFFFF"));
        this.jg_gq.setTextColor(Color.parseColor("#333333"));
        this.jg_qt.setTextColor(Color.parseColor("#333333"));
        this.jg = 1;
    }

    /**
     * Selects jg_bx, index 0. Unlike the other jg setters it uses duihao3 for the selected
     * background, the same drawable that reset paints on jg_bx.
     */
    private void setValue1() {
        this.jg_bx.setBackgroundResource(R.drawable.duihao3);
        this.jg_tz.setBackgroundResource(R.drawable.duihao2);
        this.jg_gq.setBackgroundResource(R.drawable.duihao2);
        this.jg_qt.setBackgroundResource(R.drawable.duihao2);
        this.jg_bx.setTextColor(Color.parseColor("#FFFFFF"));
        this.jg_tz.setTextColor(Color.parseColor("#333333"));
        this.jg_gq.setTextColor(Color.parseColor("#333333"));
        this.jg_qt.setTextColor(Color.parseColor("#333333"));
        this.jg = 0;
    }

    /**
     * Reset repeats exactly what setValue1 and setValue5 do together and leaves both groups at
     * index 0, so it must be kept in step if either of those setters changes its look.
     */
    private void setValue() {
        this.jg_bx.setBackgroundResource(R.drawable.duihao3);
        this.jg_tz.setBackgroundResource(R.drawable.duihao2);
        this.jg_gq.setBackgroundResource(R.drawable.duihao2);
        this.jg_qt.setBackgroundResource(R.drawable.duihao2);
        this.nx_bx.setBackgroundResource(R.drawable.duihao3);
        this.nx_1x.setBackgroundResource(R.drawable.duihao2);
        this.nx_13.setBackgroundResource(R.drawable.duihao2);
        this.nx_35.setBackgroundResource(R.drawable.duihao2);
        this.nx_510.setBackgroundResource(R.drawable.duihao2);
        this.nx_10s.setBackgroundResource(R.drawable.duihao2);
        this.jg_bx.setTextColor(Color.parseColor("#FFFFFF"));
        this.jg_tz.setTextColor(Color.parseColor("#333333"));
        this.jg_gq.setTextColor(Color.parseColor("#333333"));
        this.jg_qt.setTextColor(Color.parseColor("#333333"));
        this.nx_bx.setTextColor(Color.parseColor("#FFFFFF"));
        this.nx_1x.setTextColor(Color.parseColor("#333333"));
        this.nx_13.setTextColor(Color.parseColor("#333333"));
        this.nx_35.setTextColor(Color.parseColor("#333333"));
        this.nx_510.setTextColor(Color.parseColor("#333333"));
        this.nx_10s.setTextColor(Color.parseColor("#333333"));
        this.jg = 0;
        this.nx = 0;
    }
}
