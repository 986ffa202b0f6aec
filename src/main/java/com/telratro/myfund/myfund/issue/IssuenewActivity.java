/*
 * Hosts the fund diagnosis screen: a two-page ViewPager holding the DanZhen2 and GroupZhen
 * fragments under two header tabs. Clicking a tab restyles the headers and switches the page.
 * Swiping restyles them through onPageSelected, which also hides the keyboard. The boolean
 * "morenZhineng" extra picks the opening page by simulating a tab click. The title-bar button
 * opens WebActivity with the fourth name from DynamicLinkUtil, and the jijia text, when the layout
 * has it, opens GroupZhenShuoMingTest.
 */
package com.telratro.myfund.myfund.issue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.funddiagnosis.DanZhen2;
import com.telratro.myfund.myfund.home.funddiagnosis.GroupZhen;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.GroupZhenShuoMingTest;

import java.util.ArrayList;

/**
 * 基金诊断页面
 */
public class IssuenewActivity extends BaseActivity {
    /*单只基金诊断*/
    private LinearLayout fund_diagnose_txt;
    /*专家诊断*/
    private LinearLayout group_diagnose_txt;
    /*单只图片*/
    private TextView img_diss, img_ziss;
    /*单只文字*/
    private TextView text_diss, text_ziss;
    /**
     * Only used for its window token when hiding the soft keyboard.
     */
    private LinearLayout linearsss;
    /*viewpager*/
    public ViewPager mPager;
    public Button buttonRight;
    private TextView jijia;
    /**
     * Set to the latest instance in initViews.
     */
    public static IssuenewActivity issuenewActivity;
    private ArrayList<Fragment> mfragmentList;
    /**
     * Copy of the "morenZhineng" extra. It is false when the extra is absent, which opens page 1.
     */
    public Boolean morenZhineng;

    @Override
    protected void setContentView() {
        // The keyboard starts hidden, and the window resizes when the keyboard opens, so fields
        // inside the pages stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.activity_issuenew);
    }

    @Override
    protected void initViews() {
        setTitle("基金诊断");
        fund_diagnose_txt = (LinearLayout) findViewById(R.id.fund_diagnose_txt);
        group_diagnose_txt = (LinearLayout) findViewById(R.id.group_diagnose_txt);
        img_diss = (TextView) findViewById(R.id.img_diss);
        img_ziss = (TextView) findViewById(R.id.img_ziss);
        text_diss = (TextView) findViewById(R.id.text_diss);
        text_ziss = (TextView) findViewById(R.id.text_ziss);
        buttonRight = (Button) findViewById(R.id.tv_text_main_publish);
        linearsss = (LinearLayout) findViewById(R.id.linearsss);
        jijia = (TextView) findViewById(R.id.jijia);
        // The null check lets this run with layouts that have no jijia view.
        if (null != jijia){
            jijia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IssuenewActivity.this, GroupZhenShuoMingTest.class);
                    startActivity(intent);
                }
            });
        }


        issuenewActivity = this;
        buttonRight.setVisibility(View.VISIBLE);
        buttonRight.setText("详情介绍");
        findViewAddListener(R.id.fund_diagnose_txt);
        findViewAddListener(R.id.group_diagnose_txt);
        findViewAddListener(R.id.tv_text_main_publish);


        initViewPager();

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_text_main_publish:
                /*点击按钮 进入web界面*/
               Intent intent = new Intent(this, WebActivity.class);
                // getUrlNames must hold at least four entries, or this index throws
                // ArrayIndexOutOfBoundsException.
                intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[3]);
                intent.putExtra("classType", "lssuenew");
                startActivity(intent);
                break;
            default:
                break;

        }

    }

    /*viewpager*/
    private void initViewPager() {
        mPager = (ViewPager) findViewById(R.id.viewpagerjjdy);
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting the gesture, so horizontal swipes reach the
                // pager. Returning false lets the pager still handle the touch itself.
                mPager.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });
        /*创建单只fragment*/
        DanZhen2 danZhen = new DanZhen2();
        /*创建专家fragment*/
        GroupZhen groupZhen = new GroupZhen();
        // The same empty Bundle is given to both fragments as their arguments.
        Bundle bundle = new Bundle();
        danZhen.setArguments(bundle);
        groupZhen.setArguments(bundle);
        mfragmentList = new ArrayList<Fragment>();
        mfragmentList.add(danZhen);
        mfragmentList.add(groupZhen);

        /*得到adapter*/
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList);
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 gets the zhineng styling and page 1 the zhuanjia styling. The keyboard is
                // hidden on either page so it does not stay open across pages.
                switch (position) {
                    case 0:
                        //单只所有界面样式
                        zhinengUI();
                        InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm2.hideSoftInputFromWindow(linearsss.getWindowToken(), 0);
                        break;
                    case 1:
                        //专家所有界面样式

                          zhuanjiaUI();

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(linearsss.getWindowToken(), 0);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        fund_diagnose_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第一个页面样式
                zhinengUI();
                mPager.setCurrentItem(0);

            }
        });

        group_diagnose_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第二个页面样式
                zhuanjiaUI();
                mPager.setCurrentItem(1);
            }
        });
        // When true, the first tab is clicked and page 0 opens; when false, the second tab is
        // clicked and page 1 opens. Each click applies the header styling and sets the pager's
        // current page.
        morenZhineng = getIntent().getBooleanExtra("morenZhineng", false);
        if (morenZhineng) {
            fund_diagnose_txt.performClick();
        } else {
            group_diagnose_txt.performClick();
        }
    }

    /**
     * Header styling for page 0: fund_diagnose_txt gets a white background and group_diagnose_txt
     * grey, with the zhineng2 and zhuanjia1 images.
     */
    private void zhinengUI() {
        text_diss.setTextColor(Color.parseColor("#ff888888"));
        text_ziss.setTextColor(Color.parseColor("#0071DA"));
        img_diss.setBackgroundResource(R.drawable.zhineng2);
        img_ziss.setBackgroundResource(R.drawable.zhuanjia1);
        fund_diagnose_txt.setBackgroundColor(Color.parseColor("#ffffff"));
        group_diagnose_txt.setBackgroundColor(Color.parseColor("#ffeeeeee"));
    }

    /**
     * Mirror of zhinengUI for page 1: it swaps the text colors and backgrounds and uses the
     * zhineng1 and zhuanjia2 images.
     */
    private void zhuanjiaUI() {
        text_diss.setTextColor(Color.parseColor("#0071DA"));
        text_ziss.setTextColor(Color.parseColor("#ff888888"));
        img_diss.setBackgroundResource(R.drawable.zhineng1);
        img_ziss.setBackgroundResource(R.drawable.zhuanjia2);
        group_diagnose_txt.setBackgroundColor(Color.parseColor("#ffffff"));
        fund_diagnose_txt.setBackgroundColor(Color.parseColor("#ffeeeeee"));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Serves fragments from the list it is given; a null list counts as zero pages.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Matches a page view to its fragment by identity with the fragment's root view.
            return arg0 == ((Fragment) arg1).getView();
        }

        /**
         * Does not call super, so a fragment is not detached when its page leaves the range the
         * pager keeps.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }
    }


}
