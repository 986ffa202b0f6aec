/*
 * Runs a filter screen with three single-choice groups of buttons: a resume-background group, an
 * education group and a years group. The choice in each group is held as an int index in llbg, xl
 * and nx. On start, getShare restores the indexes from the "ManagerCondition" preferences and show
 * paints each group from them. Each button click runs a setValueN method that stores one index and
 * repaints its whole group. The confirm button saves the indexes and posts a Rankings_manager
 * event through EventBus, the top-left image posts the last saved values instead, and the reset
 * button returns every group to index 0 on screen only.
 */
package com.telratro.myfund.myfund.simu.rankings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Rankings_manager;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

/**
 * ManagerRankings fills in hooks declared in BaseActivity: setContentView picks the layout,
 * initViews builds the screen and onViewClick handles the registered clicks.
 */
public class ManagerRankings extends BaseActivity {

    /**
     * Resume-background buttons, declared in index order: ll_bx selects llbg 0, ll_qs 1, ll_gm 2
     * and so on, up to ll_qt at 10.
     */
    private Button ll_bx,ll_qs,ll_gm,ll_bx2,ll_qh,ll_hw,ll_mj,ll_sy,ll_mt,ll_xz,ll_qt;
    /**
     * Education buttons, declared in index order: xl_bx is xl 0, xl_bsh 1, xl_bs 2, xl_sh 3, and
     * so on up to xl_qt at 8.
     */
    private Button xl_bx,xl_bsh,xl_bs,xl_sh,xl_bk,xl_dz,xl_gz,xl_zz,xl_qt;
    /**
     * Years buttons nx_bx to nx_10s select nx 0 to 5 in this order; sx_sure is the confirm button
     * that saves and posts the current choice.
     */
    private Button nx_bx,nx_1x,nx_13,nx_35,nx_510,nx_10s,sx_sure;

    /**
     * Title-bar button that initView makes visible and labels as reset; its clicks run setValue
     * through the tv_text_main_publish case.
     */
    private Button btn;

    private ImageView image;

    /**
     * Current choices: llbg ranges from 0 to 10, xl from 0 to 8 and nx from 0 to 5, with 0 as the
     * first button of each group. These three values are exactly what is written to preferences
     * and passed to Rankings_manager.
     */
    private int llbg,xl,nx;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // Inflates the filter layout, which must contain every button id looked up in initView.
        setContentView(R.layout.activity_manager_rankings);
    }

    @Override
    protected void initViews() {
        setTitle("筛选");
        // getShare must run before initView, because initView ends by calling show, which paints
        // the groups from the indexes. With the order swapped, the screen would show index 0 in
        // every group while the fields held the restored values.
        getShare();
        initView();
    }

    /**
     * Loads the three indexes that the sx_sure branch of onViewClick saved. The education key acts
     * as the marker for the whole set: when it is missing or empty, all three indexes fall back to
     * 0. When it is present, the year and resume keys are parsed without their own check, so the
     * three keys must always be written together, as sx_sure does. Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private void getShare() {
        SharedPreferences sharedPreferences=getSharedPreferences("ManagerCondition", Context.MODE_PRIVATE);

        if(sharedPreferences.getString("education",null)!=null && !sharedPreferences.getString("education",null).equals("")
                ){
            // Example: stored "2", "3" and "5" for education, year and resume give xl 2, nx 3 and
            // llbg 5, so show selects xl_bs, nx_35 and ll_hw.
            xl=Integer.parseInt(sharedPreferences.getString("education",null));
            nx=Integer.parseInt(sharedPreferences.getString("year",null));
            llbg=Integer.parseInt(sharedPreferences.getString("resume",null));
        }else{
            // With nothing saved yet, every group starts on its first button, the same state the
            // reset button produces.
            xl=0;
            nx=0;
            llbg=0;
        }
    }

    private void initView() {
        // btn is shown and relabeled below as the reset button; both ids are also registered for
        // clicks at the end of this method.
        btn=(Button)findViewById(R.id.tv_text_main_publish);
        image=(ImageView)findViewById(R.id.iv_mainactivity_top_left);
        btn.setVisibility(View.VISIBLE);
        btn.setText("重置");

        // Every button must be looked up before show runs, since each setter writes to all buttons
        // of its group. A lookup left out here would leave that field null, and the first setter
        // to touch it would throw NullPointerException.
        ll_bx=(Button)findViewById(R.id.ll_bx);
        ll_qs=(Button)findViewById(R.id.ll_qs);
        ll_gm=(Button)findViewById(R.id.ll_gm);
        ll_bx2=(Button)findViewById(R.id.ll_bx2);
        ll_qh=(Button)findViewById(R.id.ll_qh);
        ll_hw=(Button)findViewById(R.id.ll_hw);
        ll_mj=(Button)findViewById(R.id.ll_mj);
        ll_sy=(Button)findViewById(R.id.ll_sy);
        ll_mt=(Button)findViewById(R.id.ll_mt);
        ll_xz=(Button)findViewById(R.id.ll_xz);
        ll_qt=(Button)findViewById(R.id.ll_qt);

        xl_bx=(Button)findViewById(R.id.xl_bx);
        xl_bsh=(Button)findViewById(R.id.xl_bsh);
        xl_bs=(Button)findViewById(R.id.xl_bs);
        xl_sh=(Button)findViewById(R.id.xl_sh);
        xl_bk=(Button)findViewById(R.id.xl_bk);
        xl_dz=(Button)findViewById(R.id.xl_dz);
        xl_gz=(Button)findViewById(R.id.xl_gz);
        xl_zz=(Button)findViewById(R.id.xl_zz);
        xl_qt=(Button)findViewById(R.id.xl_qt);

        nx_bx=(Button)findViewById(R.id.nx_bx);
        nx_1x=(Button)findViewById(R.id.nx_1x);
        nx_13=(Button)findViewById(R.id.nx_13);
        nx_35=(Button)findViewById(R.id.nx_35);
        nx_510=(Button)findViewById(R.id.nx_510);
        nx_10s=(Button)findViewById(R.id.nx_10s);
        sx_sure=(Button)findViewById(R.id.sx_sure);

        // Paints the restored choice in each group; it has to follow the lookups above because its
        // setters touch every button of a group.
        show();

        // Each id registered here has a matching case in onViewClick; a new button in the layout
        // needs a lookup above, a registration here and a case there.
        findViewAddListener(R.id.ll_bx);
        findViewAddListener(R.id.ll_qs);
        findViewAddListener(R.id.ll_gm);
        findViewAddListener(R.id.ll_bx2);
        findViewAddListener(R.id.ll_qh);
        findViewAddListener(R.id.ll_hw);
        findViewAddListener(R.id.ll_mj);
        findViewAddListener(R.id.ll_sy);
        findViewAddListener(R.id.ll_mt);
        findViewAddListener(R.id.ll_xz);
        findViewAddListener(R.id.ll_qt);

        findViewAddListener(R.id.xl_bx);
        findViewAddListener(R.id.xl_bsh);
        findViewAddListener(R.id.xl_bs);
        findViewAddListener(R.id.xl_sh);
        findViewAddListener(R.id.xl_bk);
        findViewAddListener(R.id.xl_dz);
        findViewAddListener(R.id.xl_gz);
        findViewAddListener(R.id.xl_zz);
        findViewAddListener(R.id.xl_qt);

        findViewAddListener(R.id.nx_bx);
        findViewAddListener(R.id.nx_1x);
        findViewAddListener(R.id.nx_13);
        findViewAddListener(R.id.nx_35);
        findViewAddListener(R.id.nx_510);
        findViewAddListener(R.id.nx_10s);

        findViewAddListener(R.id.sx_sure);

        // The top-left image and the title button are registered as well; they handle leaving
        // without saving and resetting the screen.
        findViewAddListener(R.id.iv_mainactivity_top_left);
        findViewAddListener(R.id.tv_text_main_publish);
    }

    /**
     * Turns the three indexes into button states by calling the same setters that clicks use, so
     * the screen and the fields agree after a restore. An index outside its range matches no
     * branch: that group stays as the layout drew it, while the field keeps the out-of-range value
     * and will be saved as is on confirm.
     */
    private void show() {


        //履历背景
        if(llbg==0){
            setValue1();
        }else if(llbg==1){
            setValue2();
        }else if(llbg==2){
            setValue3();
        }else if(llbg==3){
            setValue4();
        }else if(llbg==4){
            setValue5();
        }else if(llbg==5){
            setValue6();
        }else if(llbg==6){
            setValue7();
        }else if(llbg==7){
            setValue8();
        }else if(llbg==8){
            setValue9();
        }else if(llbg==9){
            setValue10();
        }else if(llbg==10){
            setValue11();
        }

        //学历
        if(xl==0){
            setValue12();
        }else if(xl==1){
            // In the education group the setter numbers are not in index order: index 1 uses
            // setValue14 (xl_bsh) and index 2 uses setValue13 (xl_bs).
            setValue14();
        }else if(xl==2){
            setValue13();
        }else if(xl==3){
            setValue15();
        }else if(xl==4){
            setValue16();
        }else if(xl==5){
            setValue17();
        }else if(xl==6){
            setValue18();
        }else if(xl==7){
            setValue19();
        }else if(xl==8){
            setValue20();
        }

        //年限
        if(nx==0){
            setValue21();
        }
        // These are plain ifs rather than an else-if chain; nx holds one value, so at most one of
        // them runs and the result matches the chains above.
        if(nx==1){
            setValue22();
        }
        if(nx==2){
            setValue23();
        }
        if(nx==3){
            setValue24();
        }
        if(nx==4){
            setValue25();
        }
        if(nx==5){
            setValue26();
        }

    }

    @Override
    protected void onViewClick(View view) {
        // Dispatches on the clicked view's id. Group buttons only change the on-screen choice and
        // the fields; the top-left, reset and confirm cases decide what leaves the screen.
        switch (view.getId()) {
            case R.id.iv_mainactivity_top_left:
                // Re-reading preferences discards any unconfirmed taps, so the posted event
                // carries the last confirmed filter, or all zeros if nothing was ever saved.
                getShare();
                Rankings_manager rankings=new Rankings_manager(llbg,xl,nx);
                // The event is posted before finish, so subscribers receive it while this screen
                // is closing.
                EventBus.getDefault().post(rankings);
                finish();
                break;

            case R.id.tv_text_main_publish:
                // Resets fields and buttons to index 0 but neither saves nor posts; the cleared
                // filter only takes effect if the user then presses confirm.
                setValue();
                break;

            case R.id.sx_sure:
                // Built from the indexes as they currently stand on screen, in the constructor
                // order llbg, xl, nx, the same order the top-left path uses.
                Rankings_manager rankings_manager=new Rankings_manager(llbg,xl,nx);

                // Values are stored as decimal strings because getShare reads them with getString
                // and Integer.parseInt, so a change of stored type here needs the same change
                // there. Example: xl 4 is saved as "4".
                SharedPreferences.Editor editor=getSharedPreferences("ManagerCondition",Context.MODE_PRIVATE).edit();
                editor.putString("education",""+xl);
                editor.putString("year",""+nx);
                editor.putString("resume",""+llbg);
                // commit writes synchronously, so the new values are persisted before the event is
                // posted and the activity finishes, and the next getShare reads them.
                editor.commit();

                // Subscribers registered for Rankings_manager on the default bus receive the new
                // filter; finish then closes the screen.
                EventBus.getDefault().post(rankings_manager);
                finish();
                break;

         //履历背景
            case R.id.ll_bx:
                // Each group case hands off to the setter for the clicked button; that setter
                // stores the index given in the field comments above and repaints the group.
                setValue1();
                break;

            case R.id.ll_qs:
                setValue2();
                break;

            case R.id.ll_gm:
                setValue3();
                break;

            case R.id.ll_bx2:
                setValue4();
                break;

            case R.id.ll_qh:
                setValue5();
                break;

            case R.id.ll_hw:
                setValue6();
                break;

            case R.id.ll_mj:
                setValue7();
                break;

            case R.id.ll_sy:
                setValue8();
                break;

            case R.id.ll_mt:
                setValue9();
                break;

            case R.id.ll_xz:
                setValue10();
                break;

            case R.id.ll_qt:
                setValue11();
                break;

            //学历
            case R.id.xl_bx:
                // Education cases follow the mapping noted in show: xl_bsh runs setValue14 for
                // index 1, and xl_bs runs setValue13 for index 2.
                setValue12();
                break;

            case R.id.xl_bsh:
                setValue14();
                break;

            case R.id.xl_bs:
                setValue13();
                break;

            case R.id.xl_sh:
                setValue15();
                break;

            case R.id.xl_bk:
                setValue16();
                break;

            case R.id.xl_dz:
                setValue17();
                break;

            case R.id.xl_gz:
                setValue18();
                break;

            case R.id.xl_zz:
                setValue19();
                break;

            case R.id.xl_qt:
                setValue20();
                break;

            //年限
            case R.id.nx_bx:
                // Years cases map nx_bx through nx_10s to setValue21 through setValue26, which
                // store nx 0 through 5.
                setValue21();
                break;

            case R.id.nx_1x:
                setValue22();
                break;

            case R.id.nx_13:
                setValue23();
                break;

            case R.id.nx_35:
                setValue24();
                break;

            case R.id.nx_510:
                setValue25();
                break;

            case R.id.nx_10s:
                setValue26();
                break;

            // Ids without a case above fall through here and change nothing.
            default:
                break;
        }
    }

    /**
     * Selects education index 8, xl_qt. Each education setter repaints all nine buttons: the
     * chosen one gets the duihao3 background with white text, and the rest get duihao2 with dark
     * text #333333. This clears the previous choice without tracking which one it was. A button
     * added to the group must be added to every one of these setters and to setValue.
     */
    private void setValue20() {
        //学历
        xl=8;

        xl_bx.setBackgroundResource(R.drawable.duihao2);
        xl_bs.setBackgroundResource(R.drawable.duihao2);
        xl_bsh.setBackgroundResource(R.drawable.duihao2);
        xl_sh.setBackgroundResource(R.drawable.duihao2);
        xl_bk.setBackgroundResource(R.drawable.duihao2);
        xl_dz.setBackgroundResource(R.drawable.duihao2);
        xl_gz.setBackgroundResource(R.drawable.duihao2);
        xl_zz.setBackgroundResource(R.drawable.duihao2);
        xl_qt.setBackgroundResource(R.drawable.duihao3);

        xl_bx.setTextColor(Color.parseColor("#333333"));
        xl_bs.setTextColor(Color.parseColor("#333333"));
        xl_bsh.setTextColor(Color.parseColor("#333333"));
        xl_sh.setTextColor(Color.parseColor("#333333"));
        xl_bk.setTextColor(Color.parseColor("#333333"));
        xl_dz.setTextColor(Color.parseColor("#333333"));
        xl_gz.setTextColor(Color.parseColor("#333333"));
        xl_zz.setTextColor(Color.parseColor("#333333"));
        xl_qt.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Education index 7: xl_zz gets the selected background and white text, and the other eight
     * return to the unselected look.
     */
    private void setValue19() {
        xl=7;

        xl_bx.setBackgroundResource(R.drawable.duihao2);
        xl_bs.setBackgroundResource(R.drawable.duihao2);
        xl_bsh.setBackgroundResource(R.drawable.duihao2);
        xl_sh.setBackgroundResource(R.drawable.duihao2);
        xl_bk.setBackgroundResource(R.drawable.duihao2);
        xl_dz.setBackgroundResource(R.drawable.duihao2);
        xl_gz.setBackgroundResource(R.drawable.duihao2);
        xl_zz.setBackgroundResource(R.drawable.duihao3);
        xl_qt.setBackgroundResource(R.drawable.duihao2);

        xl_bx.setTextColor(Color.parseColor("#333333"));
        xl_bs.setTextColor(Color.parseColor("#333333"));
        xl_bsh.setTextColor(Color.parseColor("#333333"));
        xl_sh.setTextColor(Color.parseColor("#333333"));
        xl_bk.setTextColor(Color.parseColor("#333333"));
        xl_dz.setTextColor(Color.parseColor("#333333"));
        xl_gz.setTextColor(Color.parseColor("#333333"));
        xl_zz.setTextColor(Color.parseColor("#FFFFFF"));
        xl_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Education index 6: xl_gz is the selected button, and the remaining eight get duihao2 and
     * dark text.
     */
    private void setValue18() {
        xl=6;

        xl_bx.setBackgroundResource(R.drawable.duihao2);
        xl_bs.setBackgroundResource(R.drawable.duihao2);
        xl_bsh.setBackgroundResource(R.drawable.duihao2);
        xl_sh.setBackgroundResource(R.drawable.duihao2);
        xl_bk.setBackgroundResource(R.drawable.duihao2);
        xl_dz.setBackgroundResource(R.drawable.duihao2);
        xl_gz.setBackgroundResource(R.drawable.duihao3);
        xl_zz.setBackgroundResource(R.drawable.duihao2);
        xl_qt.setBackgroundResource(R.drawable.duihao2);

        xl_bx.setTextColor(Color.parseColor("#333333"));
        xl_bs.setTextColor(Color.parseColor("#333333"));
        xl_bsh.setTextColor(Color.parseColor("#333333"));
        xl_sh.setTextColor(Color.parseColor("#333333"));
        xl_bk.setTextColor(Color.parseColor("#333333"));
        xl_dz.setTextColor(Color.parseColor("#333333"));
        xl_gz.setTextColor(Color.parseColor("#FFFFFF"));
        xl_zz.setTextColor(Color.parseColor("#333333"));
        xl_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Education index 5: xl_dz is the selected button, and the remaining eight get duihao2 and
     * dark text.
     */
    private void setValue17() {
        //学历
        xl=5;

        xl_bx.setBackgroundResource(R.drawable.duihao2);
        xl_bs.setBackgroundResource(R.drawable.duihao2);
        xl_bsh.setBackgroundResource(R.drawable.duihao2);
        xl_sh.setBackgroundResource(R.drawable.duihao2);
        xl_bk.setBackgroundResource(R.drawable.duihao2);
        xl_dz.setBackgroundResource(R.drawable.duihao3);
        xl_gz.setBackgroundResource(R.drawable.duihao2);
        xl_zz.setBackgroundResource(R.drawable.duihao2);
        xl_qt.setBackgroundResource(R.drawable.duihao2);

        xl_bx.setTextColor(Color.parseColor("#333333"));
        xl_bs.setTextColor(Color.parseColor("#333333"));
        xl_bsh.setTextColor(Color.parseColor("#333333"));
        xl_sh.setTextColor(Color.parseColor("#333333"));
        xl_bk.setTextColor(Color.parseColor("#333333"));
        xl_dz.setTextColor(Color.parseColor("#FFFFFF"));
        xl_gz.setTextColor(Color.parseColor("#333333"));
        xl_zz.setTextColor(Color.parseColor("#333333"));
        xl_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Education index 4: xl_bk is the selected button, and the remaining eight get duihao2 and
     * dark text.
     */
    private void setValue16() {
        //学历
        xl=4;

        xl_bx.setBackgroundResource(R.drawable.duihao2);
        xl_bs.setBackgroundResource(R.drawable.duihao2);
        xl_bsh.setBackgroundResource(R.drawable.duihao2);
        xl_sh.setBackgroundResource(R.drawable.duihao2);
        xl_bk.setBackgroundResource(R.drawable.duihao3);
        xl_dz.setBackgroundResource(R.drawable.duihao2);
        xl_gz.setBackgroundResource(R.drawable.duihao2);
        xl_zz.setBackgroundResource(R.drawable.duihao2);
        xl_qt.setBackgroundResource(R.drawable.duihao2);

        xl_bx.setTextColor(Color.parseColor("#333333"));
        xl_bs.setTextColor(Color.parseColor("#333333"));
        xl_bsh.setTextColor(Color.parseColor("#333333"));
        xl_sh.setTextColor(Color.parseColor("#333333"));
        xl_bk.setTextColor(Color.parseColor("#FFFFFF"));
        xl_dz.setTextColor(Color.parseColor("#333333"));
        xl_gz.setTextColor(Color.parseColor("#333333"));
        xl_zz.setTextColor(Color.parseColor("#333333"));
        xl_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Education index 3: xl_sh is the selected button, and the remaining eight get duihao2 and
     * dark text.
     */
    private void setValue15() {
        //学历
        xl=3;

        xl_bx.setBackgroundResource(R.drawable.duihao2);
        xl_bs.setBackgroundResource(R.drawable.duihao2);
        xl_bsh.setBackgroundResource(R.drawable.duihao2);
        xl_sh.setBackgroundResource(R.drawable.duihao3);
        xl_bk.setBackgroundResource(R.drawable.duihao2);
        xl_dz.setBackgroundResource(R.drawable.duihao2);
        xl_gz.setBackgroundResource(R.drawable.duihao2);
        xl_zz.setBackgroundResource(R.drawable.duihao2);
        xl_qt.setBackgroundResource(R.drawable.duihao2);

        xl_bx.setTextColor(Color.parseColor("#333333"));
        xl_bs.setTextColor(Color.parseColor("#333333"));
        xl_bsh.setTextColor(Color.parseColor("#333333"));
        xl_sh.setTextColor(Color.parseColor("#FFFFFF"));
        xl_bk.setTextColor(Color.parseColor("#333333"));
        xl_dz.setTextColor(Color.parseColor("#333333"));
        xl_gz.setTextColor(Color.parseColor("#333333"));
        xl_zz.setTextColor(Color.parseColor("#333333"));
        xl_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Education index 1: xl_bsh is the selected button, even though this method's number is higher
     * than setValue13, which stores index 2.
     */
    private void setValue14() {
        //学历
        xl=1;

        xl_bx.setBackgroundResource(R.drawable.duihao2);
        xl_bsh.setBackgroundResource(R.drawable.duihao3);
        xl_bs.setBackgroundResource(R.drawable.duihao2);
        xl_sh.setBackgroundResource(R.drawable.duihao2);
        xl_bk.setBackgroundResource(R.drawable.duihao2);
        xl_dz.setBackgroundResource(R.drawable.duihao2);
        xl_gz.setBackgroundResource(R.drawable.duihao2);
        xl_zz.setBackgroundResource(R.drawable.duihao2);
        xl_qt.setBackgroundResource(R.drawable.duihao2);

        xl_bx.setTextColor(Color.parseColor("#333333"));
        xl_bs.setTextColor(Color.parseColor("#333333"));
        xl_bsh.setTextColor(Color.parseColor("#FFFFFF"));
        xl_sh.setTextColor(Color.parseColor("#333333"));
        xl_bk.setTextColor(Color.parseColor("#333333"));
        xl_dz.setTextColor(Color.parseColor("#333333"));
        xl_gz.setTextColor(Color.parseColor("#333333"));
        xl_zz.setTextColor(Color.parseColor("#333333"));
        xl_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Education index 2: xl_bs is the selected button, and the remaining eight get duihao2 and
     * dark text.
     */
    private void setValue13() {
        xl=2;

        xl_bx.setBackgroundResource(R.drawable.duihao2);
        xl_bsh.setBackgroundResource(R.drawable.duihao2);
        xl_bs.setBackgroundResource(R.drawable.duihao3);
        xl_sh.setBackgroundResource(R.drawable.duihao2);
        xl_bk.setBackgroundResource(R.drawable.duihao2);
        xl_dz.setBackgroundResource(R.drawable.duihao2);
        xl_gz.setBackgroundResource(R.drawable.duihao2);
        xl_zz.setBackgroundResource(R.drawable.duihao2);
        xl_qt.setBackgroundResource(R.drawable.duihao2);

        xl_bx.setTextColor(Color.parseColor("#333333"));
        xl_bs.setTextColor(Color.parseColor("#FFFFFF"));
        xl_bsh.setTextColor(Color.parseColor("#333333"));
        xl_sh.setTextColor(Color.parseColor("#333333"));
        xl_bk.setTextColor(Color.parseColor("#333333"));
        xl_dz.setTextColor(Color.parseColor("#333333"));
        xl_gz.setTextColor(Color.parseColor("#333333"));
        xl_zz.setTextColor(Color.parseColor("#333333"));
        xl_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Education index 0: xl_bx is selected. This is the state used when nothing is saved and after
     * reset.
     */
    private void setValue12() {
        //学历
        xl=0;

        xl_bx.setBackgroundResource(R.drawable.duihao3);
        xl_bs.setBackgroundResource(R.drawable.duihao2);
        xl_bsh.setBackgroundResource(R.drawable.duihao2);
        xl_sh.setBackgroundResource(R.drawable.duihao2);
        xl_bk.setBackgroundResource(R.drawable.duihao2);
        xl_dz.setBackgroundResource(R.drawable.duihao2);
        xl_gz.setBackgroundResource(R.drawable.duihao2);
        xl_zz.setBackgroundResource(R.drawable.duihao2);
        xl_qt.setBackgroundResource(R.drawable.duihao2);

        xl_bx.setTextColor(Color.parseColor("#FFFFFF"));
        xl_bs.setTextColor(Color.parseColor("#333333"));
        xl_bsh.setTextColor(Color.parseColor("#333333"));
        xl_sh.setTextColor(Color.parseColor("#333333"));
        xl_bk.setTextColor(Color.parseColor("#333333"));
        xl_dz.setTextColor(Color.parseColor("#333333"));
        xl_gz.setTextColor(Color.parseColor("#333333"));
        xl_zz.setTextColor(Color.parseColor("#333333"));
        xl_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Selects resume-background index 10, ll_qt. Like the education setters, each resume setter
     * repaints all eleven buttons so exactly one carries duihao3 and white text. Here the index is
     * set first, while setValue1 sets it last; the order makes no difference because nothing reads
     * llbg between the two steps.
     */
    private void setValue11() {
        llbg=10;

        ll_bx.setBackgroundResource(R.drawable.duihao2);
        ll_qs.setBackgroundResource(R.drawable.duihao2);
        ll_gm.setBackgroundResource(R.drawable.duihao2);
        ll_bx2.setBackgroundResource(R.drawable.duihao2);
        ll_qh.setBackgroundResource(R.drawable.duihao2);
        ll_hw.setBackgroundResource(R.drawable.duihao2);
        ll_mj.setBackgroundResource(R.drawable.duihao2);
        ll_sy.setBackgroundResource(R.drawable.duihao2);
        ll_mt.setBackgroundResource(R.drawable.duihao2);
        ll_xz.setBackgroundResource(R.drawable.duihao2);
        ll_qt.setBackgroundResource(R.drawable.duihao3);

        ll_bx.setTextColor(Color.parseColor("#333333"));
        ll_qs.setTextColor(Color.parseColor("#333333"));
        ll_gm.setTextColor(Color.parseColor("#333333"));
        ll_bx2.setTextColor(Color.parseColor("#333333"));
        ll_qh.setTextColor(Color.parseColor("#333333"));
        ll_hw.setTextColor(Color.parseColor("#333333"));
        ll_mj.setTextColor(Color.parseColor("#333333"));
        ll_sy.setTextColor(Color.parseColor("#333333"));
        ll_mt.setTextColor(Color.parseColor("#333333"));
        ll_xz.setTextColor(Color.parseColor("#333333"));
        ll_qt.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Resume index 9: ll_xz gets the selected background and white text, and the other ten return
     * to the unselected look.
     */
    private void setValue10() {
        llbg=9;

        ll_bx.setBackgroundResource(R.drawable.duihao2);
        ll_qs.setBackgroundResource(R.drawable.duihao2);
        ll_gm.setBackgroundResource(R.drawable.duihao2);
        ll_bx2.setBackgroundResource(R.drawable.duihao2);
        ll_qh.setBackgroundResource(R.drawable.duihao2);
        ll_hw.setBackgroundResource(R.drawable.duihao2);
        ll_mj.setBackgroundResource(R.drawable.duihao2);
        ll_sy.setBackgroundResource(R.drawable.duihao2);
        ll_mt.setBackgroundResource(R.drawable.duihao2);
        ll_xz.setBackgroundResource(R.drawable.duihao3);
        ll_qt.setBackgroundResource(R.drawable.duihao2);

        ll_bx.setTextColor(Color.parseColor("#333333"));
        ll_qs.setTextColor(Color.parseColor("#333333"));
        ll_gm.setTextColor(Color.parseColor("#333333"));
        ll_bx2.setTextColor(Color.parseColor("#333333"));
        ll_qh.setTextColor(Color.parseColor("#333333"));
        ll_hw.setTextColor(Color.parseColor("#333333"));
        ll_mj.setTextColor(Color.parseColor("#333333"));
        ll_sy.setTextColor(Color.parseColor("#333333"));
        ll_mt.setTextColor(Color.parseColor("#333333"));
        ll_xz.setTextColor(Color.parseColor("#FFFFFF"));
        ll_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Resume index 8: ll_mt is the selected button, and the other ten get duihao2 and dark text.
     */
    private void setValue9() {
        llbg=8;

        ll_bx.setBackgroundResource(R.drawable.duihao2);
        ll_qs.setBackgroundResource(R.drawable.duihao2);
        ll_gm.setBackgroundResource(R.drawable.duihao2);
        ll_bx2.setBackgroundResource(R.drawable.duihao2);
        ll_qh.setBackgroundResource(R.drawable.duihao2);
        ll_hw.setBackgroundResource(R.drawable.duihao2);
        ll_mj.setBackgroundResource(R.drawable.duihao2);
        ll_sy.setBackgroundResource(R.drawable.duihao2);
        ll_mt.setBackgroundResource(R.drawable.duihao3);
        ll_xz.setBackgroundResource(R.drawable.duihao2);
        ll_qt.setBackgroundResource(R.drawable.duihao2);

        ll_bx.setTextColor(Color.parseColor("#333333"));
        ll_qs.setTextColor(Color.parseColor("#333333"));
        ll_gm.setTextColor(Color.parseColor("#333333"));
        ll_bx2.setTextColor(Color.parseColor("#333333"));
        ll_qh.setTextColor(Color.parseColor("#333333"));
        ll_hw.setTextColor(Color.parseColor("#333333"));
        ll_mj.setTextColor(Color.parseColor("#333333"));
        ll_sy.setTextColor(Color.parseColor("#333333"));
        ll_mt.setTextColor(Color.parseColor("#FFFFFF"));
        ll_xz.setTextColor(Color.parseColor("#333333"));
        ll_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Resume index 7: ll_sy is the selected button, and the other ten get duihao2 and dark text.
     */
    private void setValue8() {
        llbg=7;

        ll_bx.setBackgroundResource(R.drawable.duihao2);
        ll_qs.setBackgroundResource(R.drawable.duihao2);
        ll_gm.setBackgroundResource(R.drawable.duihao2);
        ll_bx2.setBackgroundResource(R.drawable.duihao2);
        ll_qh.setBackgroundResource(R.drawable.duihao2);
        ll_hw.setBackgroundResource(R.drawable.duihao2);
        ll_mj.setBackgroundResource(R.drawable.duihao2);
        ll_sy.setBackgroundResource(R.drawable.duihao3);
        ll_mt.setBackgroundResource(R.drawable.duihao2);
        ll_xz.setBackgroundResource(R.drawable.duihao2);
        ll_qt.setBackgroundResource(R.drawable.duihao2);

        ll_bx.setTextColor(Color.parseColor("#333333"));
        ll_qs.setTextColor(Color.parseColor("#333333"));
        ll_gm.setTextColor(Color.parseColor("#333333"));
        ll_bx2.setTextColor(Color.parseColor("#333333"));
        ll_qh.setTextColor(Color.parseColor("#333333"));
        ll_hw.setTextColor(Color.parseColor("#333333"));
        ll_mj.setTextColor(Color.parseColor("#333333"));
        ll_sy.setTextColor(Color.parseColor("#FFFFFF"));
        ll_mt.setTextColor(Color.parseColor("#333333"));
        ll_xz.setTextColor(Color.parseColor("#333333"));
        ll_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Resume index 6: ll_mj is the selected button, and the other ten get duihao2 and dark text.
     */
    private void setValue7() {
        llbg=6;

        ll_bx.setBackgroundResource(R.drawable.duihao2);
        ll_qs.setBackgroundResource(R.drawable.duihao2);
        ll_gm.setBackgroundResource(R.drawable.duihao2);
        ll_bx2.setBackgroundResource(R.drawable.duihao2);
        ll_qh.setBackgroundResource(R.drawable.duihao2);
        ll_hw.setBackgroundResource(R.drawable.duihao2);
        ll_mj.setBackgroundResource(R.drawable.duihao3);
        ll_sy.setBackgroundResource(R.drawable.duihao2);
        ll_mt.setBackgroundResource(R.drawable.duihao2);
        ll_xz.setBackgroundResource(R.drawable.duihao2);
        ll_qt.setBackgroundResource(R.drawable.duihao2);

        ll_bx.setTextColor(Color.parseColor("#333333"));
        ll_qs.setTextColor(Color.parseColor("#333333"));
        ll_gm.setTextColor(Color.parseColor("#333333"));
        ll_bx2.setTextColor(Color.parseColor("#333333"));
        ll_qh.setTextColor(Color.parseColor("#333333"));
        ll_hw.setTextColor(Color.parseColor("#333333"));
        ll_mj.setTextColor(Color.parseColor("#FFFFFF"));
        ll_sy.setTextColor(Color.parseColor("#333333"));
        ll_mt.setTextColor(Color.parseColor("#333333"));
        ll_xz.setTextColor(Color.parseColor("#333333"));
        ll_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Resume index 5: ll_hw is the selected button, and the other ten get duihao2 and dark text.
     */
    private void setValue6() {
        llbg=5;

        ll_bx.setBackgroundResource(R.drawable.duihao2);
        ll_qs.setBackgroundResource(R.drawable.duihao2);
        ll_gm.setBackgroundResource(R.drawable.duihao2);
        ll_bx2.setBackgroundResource(R.drawable.duihao2);
        ll_qh.setBackgroundResource(R.drawable.duihao2);
        ll_hw.setBackgroundResource(R.drawable.duihao3);
        ll_mj.setBackgroundResource(R.drawable.duihao2);
        ll_sy.setBackgroundResource(R.drawable.duihao2);
        ll_mt.setBackgroundResource(R.drawable.duihao2);
        ll_xz.setBackgroundResource(R.drawable.duihao2);
        ll_qt.setBackgroundResource(R.drawable.duihao2);

        ll_bx.setTextColor(Color.parseColor("#333333"));
        ll_qs.setTextColor(Color.parseColor("#333333"));
        ll_gm.setTextColor(Color.parseColor("#333333"));
        ll_bx2.setTextColor(Color.parseColor("#333333"));
        ll_qh.setTextColor(Color.parseColor("#333333"));
        ll_hw.setTextColor(Color.parseColor("#FFFFFF"));
        ll_mj.setTextColor(Color.parseColor("#333333"));
        ll_sy.setTextColor(Color.parseColor("#333333"));
        ll_mt.setTextColor(Color.parseColor("#333333"));
        ll_xz.setTextColor(Color.parseColor("#333333"));
        ll_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Resume index 4: ll_qh is the selected button, and the other ten get duihao2 and dark text.
     */
    private void setValue5() {
        llbg=4;

        ll_bx.setBackgroundResource(R.drawable.duihao2);
        ll_qs.setBackgroundResource(R.drawable.duihao2);
        ll_gm.setBackgroundResource(R.drawable.duihao2);
        ll_bx2.setBackgroundResource(R.drawable.duihao2);
        ll_qh.setBackgroundResource(R.drawable.duihao3);
        ll_hw.setBackgroundResource(R.drawable.duihao2);
        ll_mj.setBackgroundResource(R.drawable.duihao2);
        ll_sy.setBackgroundResource(R.drawable.duihao2);
        ll_mt.setBackgroundResource(R.drawable.duihao2);
        ll_xz.setBackgroundResource(R.drawable.duihao2);
        ll_qt.setBackgroundResource(R.drawable.duihao2);

        ll_bx.setTextColor(Color.parseColor("#333333"));
        ll_qs.setTextColor(Color.parseColor("#333333"));
        ll_gm.setTextColor(Color.parseColor("#333333"));
        ll_bx2.setTextColor(Color.parseColor("#333333"));
        ll_qh.setTextColor(Color.parseColor("#FFFFFF"));
        ll_hw.setTextColor(Color.parseColor("#333333"));
        ll_mj.setTextColor(Color.parseColor("#333333"));
        ll_sy.setTextColor(Color.parseColor("#333333"));
        ll_mt.setTextColor(Color.parseColor("#333333"));
        ll_xz.setTextColor(Color.parseColor("#333333"));
        ll_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Resume index 3: ll_bx2 is the selected button, and the other ten get duihao2 and dark text.
     */
    private void setValue4() {
        llbg=3;

        ll_bx.setBackgroundResource(R.drawable.duihao2);
        ll_qs.setBackgroundResource(R.drawable.duihao2);
        ll_gm.setBackgroundResource(R.drawable.duihao2);
        ll_bx2.setBackgroundResource(R.drawable.duihao3);
        ll_qh.setBackgroundResource(R.drawable.duihao2);
        ll_hw.setBackgroundResource(R.drawable.duihao2);
        ll_mj.setBackgroundResource(R.drawable.duihao2);
        ll_sy.setBackgroundResource(R.drawable.duihao2);
        ll_mt.setBackgroundResource(R.drawable.duihao2);
        ll_xz.setBackgroundResource(R.drawable.duihao2);
        ll_qt.setBackgroundResource(R.drawable.duihao2);

        ll_bx.setTextColor(Color.parseColor("#333333"));
        ll_qs.setTextColor(Color.parseColor("#333333"));
        ll_gm.setTextColor(Color.parseColor("#333333"));
        ll_bx2.setTextColor(Color.parseColor("#FFFFFF"));
        ll_qh.setTextColor(Color.parseColor("#333333"));
        ll_hw.setTextColor(Color.parseColor("#333333"));
        ll_mj.setTextColor(Color.parseColor("#333333"));
        ll_sy.setTextColor(Color.parseColor("#333333"));
        ll_mt.setTextColor(Color.parseColor("#333333"));
        ll_xz.setTextColor(Color.parseColor("#333333"));
        ll_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Resume index 2: ll_gm is the selected button, and the other ten get duihao2 and dark text.
     */
    private void setValue3() {
        llbg=2;

        ll_bx.setBackgroundResource(R.drawable.duihao2);
        ll_qs.setBackgroundResource(R.drawable.duihao2);
        ll_gm.setBackgroundResource(R.drawable.duihao3);
        ll_bx2.setBackgroundResource(R.drawable.duihao2);
        ll_qh.setBackgroundResource(R.drawable.duihao2);
        ll_hw.setBackgroundResource(R.drawable.duihao2);
        ll_mj.setBackgroundResource(R.drawable.duihao2);
        ll_sy.setBackgroundResource(R.drawable.duihao2);
        ll_mt.setBackgroundResource(R.drawable.duihao2);
        ll_xz.setBackgroundResource(R.drawable.duihao2);
        ll_qt.setBackgroundResource(R.drawable.duihao2);

        ll_bx.setTextColor(Color.parseColor("#333333"));
        ll_qs.setTextColor(Color.parseColor("#333333"));
        ll_gm.setTextColor(Color.parseColor("#FFFFFF"));
        ll_bx2.setTextColor(Color.parseColor("#333333"));
        ll_qh.setTextColor(Color.parseColor("#333333"));
        ll_hw.setTextColor(Color.parseColor("#333333"));
        ll_mj.setTextColor(Color.parseColor("#333333"));
        ll_sy.setTextColor(Color.parseColor("#333333"));
        ll_mt.setTextColor(Color.parseColor("#333333"));
        ll_xz.setTextColor(Color.parseColor("#333333"));
        ll_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Resume index 1: ll_qs is the selected button, and the other ten get duihao2 and dark text.
     */
    private void setValue2() {
        llbg=1;

        ll_bx.setBackgroundResource(R.drawable.duihao2);
        ll_qs.setBackgroundResource(R.drawable.duihao3);
        ll_gm.setBackgroundResource(R.drawable.duihao2);
        ll_bx2.setBackgroundResource(R.drawable.duihao2);
        ll_qh.setBackgroundResource(R.drawable.duihao2);
        ll_hw.setBackgroundResource(R.drawable.duihao2);
        ll_mj.setBackgroundResource(R.drawable.duihao2);
        ll_sy.setBackgroundResource(R.drawable.duihao2);
        ll_mt.setBackgroundResource(R.drawable.duihao2);
        ll_xz.setBackgroundResource(R.drawable.duihao2);
        ll_qt.setBackgroundResource(R.drawable.duihao2);

        ll_bx.setTextColor(Color.parseColor("#333333"));
        ll_qs.setTextColor(Color.parseColor("#FFFFFF"));
        ll_gm.setTextColor(Color.parseColor("#333333"));
        ll_bx2.setTextColor(Color.parseColor("#333333"));
        ll_qh.setTextColor(Color.parseColor("#333333"));
        ll_hw.setTextColor(Color.parseColor("#333333"));
        ll_mj.setTextColor(Color.parseColor("#333333"));
        ll_sy.setTextColor(Color.parseColor("#333333"));
        ll_mt.setTextColor(Color.parseColor("#333333"));
        ll_xz.setTextColor(Color.parseColor("#333333"));
        ll_qt.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Resume index 0: ll_bx is selected. This is the default when nothing is saved and the state
     * after reset.
     */
    private void setValue1() {
        ll_bx.setBackgroundResource(R.drawable.duihao3);
        ll_qs.setBackgroundResource(R.drawable.duihao2);
        ll_gm.setBackgroundResource(R.drawable.duihao2);
        ll_bx2.setBackgroundResource(R.drawable.duihao2);
        ll_qh.setBackgroundResource(R.drawable.duihao2);
        ll_hw.setBackgroundResource(R.drawable.duihao2);
        ll_mj.setBackgroundResource(R.drawable.duihao2);
        ll_sy.setBackgroundResource(R.drawable.duihao2);
        ll_mt.setBackgroundResource(R.drawable.duihao2);
        ll_xz.setBackgroundResource(R.drawable.duihao2);
        ll_qt.setBackgroundResource(R.drawable.duihao2);

        ll_bx.setTextColor(Color.parseColor("#FFFFFF"));
        ll_qs.setTextColor(Color.parseColor("#333333"));
        ll_gm.setTextColor(Color.parseColor("#333333"));
        ll_bx2.setTextColor(Color.parseColor("#333333"));
        ll_qh.setTextColor(Color.parseColor("#333333"));
        ll_hw.setTextColor(Color.parseColor("#333333"));
        ll_mj.setTextColor(Color.parseColor("#333333"));
        ll_sy.setTextColor(Color.parseColor("#333333"));
        ll_mt.setTextColor(Color.parseColor("#333333"));
        ll_xz.setTextColor(Color.parseColor("#333333"));
        ll_qt.setTextColor(Color.parseColor("#333333"));

        llbg=0;
    }



    /**
     * Selects years index 5, nx_10s. The years setters repaint all six years buttons in the same
     * one-selected pattern and store nx only at the end.
     */
    private void setValue26() {
        nx_bx.setBackgroundResource(R.drawable.duihao2);
        nx_1x.setBackgroundResource(R.drawable.duihao2);
        nx_13.setBackgroundResource(R.drawable.duihao2);
        nx_35.setBackgroundResource(R.drawable.duihao2);
        nx_510.setBackgroundResource(R.drawable.duihao2);
        nx_10s.setBackgroundResource(R.drawable.duihao3);

        nx_bx.setTextColor(Color.parseColor("#333333"));
        nx_1x.setTextColor(Color.parseColor("#333333"));
        nx_13.setTextColor(Color.parseColor("#333333"));
        nx_35.setTextColor(Color.parseColor("#333333"));
        nx_510.setTextColor(Color.parseColor("#333333"));
        nx_10s.setTextColor(Color.parseColor("#FFFFFF"));

        nx=5;
    }

    /**
     * Years index 4: nx_510 gets the selected background and white text, and the other five return
     * to the unselected look.
     */
    private void setValue25() {
        nx_bx.setBackgroundResource(R.drawable.duihao2);
        nx_1x.setBackgroundResource(R.drawable.duihao2);
        nx_13.setBackgroundResource(R.drawable.duihao2);
        nx_35.setBackgroundResource(R.drawable.duihao2);
        nx_510.setBackgroundResource(R.drawable.duihao3);
        nx_10s.setBackgroundResource(R.drawable.duihao2);

        nx_bx.setTextColor(Color.parseColor("#333333"));
        nx_1x.setTextColor(Color.parseColor("#333333"));
        nx_13.setTextColor(Color.parseColor("#333333"));
        nx_35.setTextColor(Color.parseColor("#333333"));
        nx_510.setTextColor(Color.parseColor("#FFFFFF"));
        nx_10s.setTextColor(Color.parseColor("#333333"));

        nx=4;
    }

    /**
     * Years index 3: nx_35 is the selected button, and the other five get duihao2 and dark text.
     */
    private void setValue24() {
        nx_bx.setBackgroundResource(R.drawable.duihao2);
        nx_1x.setBackgroundResource(R.drawable.duihao2);
        nx_13.setBackgroundResource(R.drawable.duihao2);
        nx_35.setBackgroundResource(R.drawable.duihao3);
        nx_510.setBackgroundResource(R.drawable.duihao2);
        nx_10s.setBackgroundResource(R.drawable.duihao2);

        nx_bx.setTextColor(Color.parseColor("#333333"));
        nx_1x.setTextColor(Color.parseColor("#333333"));
        nx_13.setTextColor(Color.parseColor("#333333"));
        nx_35.setTextColor(Color.parseColor("#FFFFFF"));
        nx_510.setTextColor(Color.parseColor("#333333"));
        nx_10s.setTextColor(Color.parseColor("#333333"));

        nx=3;
    }

    /**
     * Years index 2: nx_13 is the selected button, and the other five get duihao2 and dark text.
     */
    private void setValue23() {
        nx_bx.setBackgroundResource(R.drawable.duihao2);
        nx_1x.setBackgroundResource(R.drawable.duihao2);
        nx_13.setBackgroundResource(R.drawable.duihao3);
        nx_35.setBackgroundResource(R.drawable.duihao2);
        nx_510.setBackgroundResource(R.drawable.duihao2);
        nx_10s.setBackgroundResource(R.drawable.duihao2);

        nx_bx.setTextColor(Color.parseColor("#333333"));
        nx_1x.setTextColor(Color.parseColor("#333333"));
        nx_13.setTextColor(Color.parseColor("#FFFFFF"));
        nx_35.setTextColor(Color.parseColor("#333333"));
        nx_510.setTextColor(Color.parseColor("#333333"));
        nx_10s.setTextColor(Color.parseColor("#333333"));

        nx=2;
    }

    /**
     * Years index 1: nx_1x is the selected button, and the other five get duihao2 and dark text.
     */
    private void setValue22() {
        nx_bx.setBackgroundResource(R.drawable.duihao2);
        nx_1x.setBackgroundResource(R.drawable.duihao3);
        nx_13.setBackgroundResource(R.drawable.duihao2);
        nx_35.setBackgroundResource(R.drawable.duihao2);
        nx_510.setBackgroundResource(R.drawable.duihao2);
        nx_10s.setBackgroundResource(R.drawable.duihao2);

        nx_bx.setTextColor(Color.parseColor("#333333"));
        nx_1x.setTextColor(Color.parseColor("#FFFFFF"));
        nx_13.setTextColor(Color.parseColor("#333333"));
        nx_35.setTextColor(Color.parseColor("#333333"));
        nx_510.setTextColor(Color.parseColor("#333333"));
        nx_10s.setTextColor(Color.parseColor("#333333"));

        nx=1;
    }

    /**
     * Years index 0: nx_bx is selected. This is the default when nothing is saved and the state
     * after reset.
     */
    private void setValue21() {
        nx_bx.setBackgroundResource(R.drawable.duihao3);
        nx_1x.setBackgroundResource(R.drawable.duihao2);
        nx_13.setBackgroundResource(R.drawable.duihao2);
        nx_35.setBackgroundResource(R.drawable.duihao2);
        nx_510.setBackgroundResource(R.drawable.duihao2);
        nx_10s.setBackgroundResource(R.drawable.duihao2);

        nx_bx.setTextColor(Color.parseColor("#FFFFFF"));
        nx_1x.setTextColor(Color.parseColor("#333333"));
        nx_13.setTextColor(Color.parseColor("#333333"));
        nx_35.setTextColor(Color.parseColor("#333333"));
        nx_510.setTextColor(Color.parseColor("#333333"));
        nx_10s.setTextColor(Color.parseColor("#333333"));

        nx=0;
    }

    /**
     * Resets all three groups at once. It repeats inline the painting done by setValue21,
     * setValue1 and setValue12, then zeroes the indexes. A change to how a selected or unselected
     * button looks must be made here as well as in those setters.
     */
    private void setValue() {
        //年限
        nx_bx.setBackgroundResource(R.drawable.duihao3);
        nx_1x.setBackgroundResource(R.drawable.duihao2);
        nx_13.setBackgroundResource(R.drawable.duihao2);
        nx_35.setBackgroundResource(R.drawable.duihao2);
        nx_510.setBackgroundResource(R.drawable.duihao2);
        nx_10s.setBackgroundResource(R.drawable.duihao2);

        nx_bx.setTextColor(Color.parseColor("#FFFFFF"));
        nx_1x.setTextColor(Color.parseColor("#333333"));
        nx_13.setTextColor(Color.parseColor("#333333"));
        nx_35.setTextColor(Color.parseColor("#333333"));
        nx_510.setTextColor(Color.parseColor("#333333"));
        nx_10s.setTextColor(Color.parseColor("#333333"));

        //履历背景
        ll_bx.setBackgroundResource(R.drawable.duihao3);
        ll_qs.setBackgroundResource(R.drawable.duihao2);
        ll_gm.setBackgroundResource(R.drawable.duihao2);
        ll_bx2.setBackgroundResource(R.drawable.duihao2);
        ll_qh.setBackgroundResource(R.drawable.duihao2);
        ll_hw.setBackgroundResource(R.drawable.duihao2);
        ll_mj.setBackgroundResource(R.drawable.duihao2);
        ll_sy.setBackgroundResource(R.drawable.duihao2);
        ll_mt.setBackgroundResource(R.drawable.duihao2);
        ll_xz.setBackgroundResource(R.drawable.duihao2);
        ll_qt.setBackgroundResource(R.drawable.duihao2);

        ll_bx.setTextColor(Color.parseColor("#FFFFFF"));
        ll_qs.setTextColor(Color.parseColor("#333333"));
        ll_gm.setTextColor(Color.parseColor("#333333"));
        ll_bx2.setTextColor(Color.parseColor("#333333"));
        ll_qh.setTextColor(Color.parseColor("#333333"));
        ll_hw.setTextColor(Color.parseColor("#333333"));
        ll_mj.setTextColor(Color.parseColor("#333333"));
        ll_sy.setTextColor(Color.parseColor("#333333"));
        ll_mt.setTextColor(Color.parseColor("#333333"));
        ll_xz.setTextColor(Color.parseColor("#333333"));
        ll_qt.setTextColor(Color.parseColor("#333333"));

        //学历
        xl_bx.setBackgroundResource(R.drawable.duihao3);
        xl_bs.setBackgroundResource(R.drawable.duihao2);
        xl_bsh.setBackgroundResource(R.drawable.duihao2);
        xl_sh.setBackgroundResource(R.drawable.duihao2);
        xl_bk.setBackgroundResource(R.drawable.duihao2);
        xl_dz.setBackgroundResource(R.drawable.duihao2);
        xl_gz.setBackgroundResource(R.drawable.duihao2);
        xl_zz.setBackgroundResource(R.drawable.duihao2);
        xl_qt.setBackgroundResource(R.drawable.duihao2);

        xl_bx.setTextColor(Color.parseColor("#FFFFFF"));
        xl_bs.setTextColor(Color.parseColor("#333333"));
        xl_bsh.setTextColor(Color.parseColor("#333333"));
        xl_sh.setTextColor(Color.parseColor("#333333"));
        xl_bk.setTextColor(Color.parseColor("#333333"));
        xl_dz.setTextColor(Color.parseColor("#333333"));
        xl_gz.setTextColor(Color.parseColor("#333333"));
        xl_zz.setTextColor(Color.parseColor("#333333"));
        xl_qt.setTextColor(Color.parseColor("#333333"));

        // Only the fields change here; the preferences keep the last confirmed values until
        // sx_sure is pressed, and the top-left path restores those values.
        xl=0;
        llbg=0;
        nx=0;
    }
}
