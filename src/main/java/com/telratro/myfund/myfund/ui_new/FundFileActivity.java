/*
 * Shows a fund's profile as four swipeable fragment pages under a row of four tab labels.
 * setContentView reads the fund code and an initial page flag from the intent. initViews binds the
 * tab containers and labels, then builds the pager, giving every fragment the same Bundle of fund
 * data. Page indices 0 to 3 follow the order of mfragmentList, and the page listener, the tab
 * click handler and the flag all depend on that order. Tab state is a text colour on each label
 * plus a second view that is shown only for the selected page, and both swipes and tab clicks
 * update it.
 */
package com.telratro.myfund.myfund.ui_new;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.util.ArrayList;

/**
 * @description 基金档案
 */
public class FundFileActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, ActionBar.TabListener {

    private ViewPager mPager;       //页卡内容
    /**
     * Holds the pages in index order: 0 GaikuangFragment, 1 ChiCangFragment, 2 FenHongFragment, 3
     * GonggaoFragment. Every hard-coded page index in this class assumes this order.
     */
    private ArrayList<Fragment> mfragmentList;
    private String fundCode;
    /**
     * The plain labels take the selected or unselected text colour, and the matching ...1 views
     * are visible only for the selected page.
     */
    private TextView gaikuang_tv, chicang_tv, fenhomng_tv, gonggao_tv,
            gaikuang_tv1, chicang_tv1, fenhomng_tv1, gonggao_tv1;
    /**
     * Requested start page from the intent, defaulting to 0. Only 2 and 3 move the pager; any
     * other value leaves page 0 showing.
     */
    private int flag;
    private String fundType;
    private String isHuoBi;
    private String fundName;

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void setContentView() {
        setContentView(R.layout.fundfile_activity);
        Intent intent = getIntent();
        fundCode = intent.getStringExtra("fundCode");
        flag = intent.getIntExtra("flag", 0);
        // On API levels above GINGERBREAD, replaces the calling thread's StrictMode policy with
        // one that permits everything, so StrictMode flags nothing on this thread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    @Override
    protected void initViews() {
        setTitle("基金档案");
        findViewAddListener(R.id.gonggao_file);
        findViewAddListener(R.id.gaikuang_file);
        findViewAddListener(R.id.ccfrnxi_file);
        findViewAddListener(R.id.fhpeis_file);
        gonggao_tv = (TextView) findViewById(R.id.gonggao_tv);
        gaikuang_tv = (TextView) findViewById(R.id.gaikuang_tv);
        chicang_tv = (TextView) findViewById(R.id.chicang_tv);
        fenhomng_tv = (TextView) findViewById(R.id.fenhomng_tv);
        gonggao_tv1 = (TextView) findViewById(R.id.gonggao_tv1);
        gaikuang_tv1 = (TextView) findViewById(R.id.gaikuang_tv1);
        chicang_tv1 = (TextView) findViewById(R.id.chicang_tv1);
        fenhomng_tv1 = (TextView) findViewById(R.id.fenhomng_tv1);
        // Must run after the labels are found, because initViewPager may call setCurrentItem,
        // which fires the page listener that writes to these TextViews.
        initViewPager();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        mPager = (ViewPager) findViewById(R.id.viewpager_jjgk);
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting the gesture so horizontal swipes reach the
                // pager. Returning false leaves the event to the pager's normal touch handling.
                mPager.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        GaikuangFragment gaikuangFragment = new GaikuangFragment();
        ChiCangFragment chiCangFragment = new ChiCangFragment();
        FenHongFragment fenHongFragment = new FenHongFragment();
        GonggaoFragment gonggaoFragment = new GonggaoFragment();
        // One Bundle instance is shared by all four fragments, and fundName is put with whatever
        // value the field holds at this point.
        Bundle bundle = new Bundle();
        bundle.putString("fundCode", fundCode);
        bundle.putString("fundName", fundName);
        gaikuangFragment.setArguments(bundle);
        chiCangFragment.setArguments(bundle);
        fenHongFragment.setArguments(bundle);
        gonggaoFragment.setArguments(bundle);
        // 初始化页卡fragment
        mfragmentList = new ArrayList<>();
        mfragmentList.add(gaikuangFragment);
        mfragmentList.add(chiCangFragment);
        mfragmentList.add(fenHongFragment);
        mfragmentList.add(gonggaoFragment);

        mPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList));
        // Repaints the tabs after each page change: the selected label turns #0071DA, the others
        // turn black, and only that page's ...1 view stays visible. Example: swiping from page 0
        // to 1 makes chicang_tv blue and shows chicang_tv1.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        gonggao_tv.setTextColor(Color.BLACK);
                        gaikuang_tv.setTextColor(Color.parseColor("#0071DA"));
                        chicang_tv.setTextColor(Color.BLACK);
                        fenhomng_tv.setTextColor(Color.BLACK);
                        gonggao_tv1.setVisibility(View.GONE);
                        gaikuang_tv1.setVisibility(View.VISIBLE);
                        chicang_tv1.setVisibility(View.GONE);
                        fenhomng_tv1.setVisibility(View.GONE);
                        break;
                    case 1:
                        gonggao_tv.setTextColor(Color.BLACK);
                        gaikuang_tv.setTextColor(Color.BLACK);
                        chicang_tv.setTextColor(Color.parseColor("#0071DA"));
                        fenhomng_tv.setTextColor(Color.BLACK);
                        gonggao_tv1.setVisibility(View.GONE);
                        gaikuang_tv1.setVisibility(View.GONE);
                        chicang_tv1.setVisibility(View.VISIBLE);
                        fenhomng_tv1.setVisibility(View.GONE);
                        break;
                    case 2:
                        gonggao_tv.setTextColor(Color.BLACK);
                        gaikuang_tv.setTextColor(Color.BLACK);
                        chicang_tv.setTextColor(Color.BLACK);
                        fenhomng_tv.setTextColor(Color.parseColor("#0071DA"));
                        gonggao_tv1.setVisibility(View.GONE);
                        gaikuang_tv1.setVisibility(View.GONE);
                        chicang_tv1.setVisibility(View.GONE);
                        fenhomng_tv1.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        gonggao_tv.setTextColor(Color.parseColor("#0071DA"));
                        gaikuang_tv.setTextColor(Color.BLACK);
                        chicang_tv.setTextColor(Color.BLACK);
                        fenhomng_tv.setTextColor(Color.BLACK);
                        gonggao_tv1.setVisibility(View.VISIBLE);
                        gaikuang_tv1.setVisibility(View.GONE);
                        chicang_tv1.setVisibility(View.GONE);
                        fenhomng_tv1.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // 只有 flag 为 2（分红）或 3（公告）时直接跳到对应页卡
        if (flag == 2 || flag == 3) {
            // Example: flag 3 selects GonggaoFragment, and the listener above colours gonggao_tv.
            // When the pager stays on page 0, no change event fires, so the labels keep their
            // state from the layout.
            mPager.setCurrentItem(flag);
        }

    }

    @Override
    protected void onViewClick(View v) {
        // Each tab container maps to a page in mfragmentList order: gaikuang 0, ccfrnxi 1, fhpeis
        // 2, gonggao 3. Labels are set to black or gray here. When setCurrentItem actually changes
        // the page, the page listener then overwrites them with its blue-and-black scheme.
        switch (v.getId()) {
            case R.id.gonggao_file:
                gonggao_tv.setTextColor(Color.BLACK);
                gaikuang_tv.setTextColor(Color.GRAY);
                chicang_tv.setTextColor(Color.GRAY);
                fenhomng_tv.setTextColor(Color.GRAY);
                gonggao_tv1.setVisibility(View.VISIBLE);
                gaikuang_tv1.setVisibility(View.GONE);
                chicang_tv1.setVisibility(View.GONE);
                fenhomng_tv1.setVisibility(View.GONE);
                mPager.setCurrentItem(3);
                break;
            case R.id.gaikuang_file:
                gonggao_tv.setTextColor(Color.GRAY);
                gaikuang_tv.setTextColor(Color.BLACK);
                chicang_tv.setTextColor(Color.GRAY);
                fenhomng_tv.setTextColor(Color.GRAY);
                gonggao_tv1.setVisibility(View.GONE);
                gaikuang_tv1.setVisibility(View.VISIBLE);
                chicang_tv1.setVisibility(View.GONE);
                fenhomng_tv1.setVisibility(View.GONE);
                mPager.setCurrentItem(0);
                break;
            case R.id.ccfrnxi_file:
                gonggao_tv.setTextColor(Color.GRAY);
                gaikuang_tv.setTextColor(Color.GRAY);
                chicang_tv.setTextColor(Color.BLACK);
                fenhomng_tv.setTextColor(Color.GRAY);
                gonggao_tv1.setVisibility(View.GONE);
                gaikuang_tv1.setVisibility(View.GONE);
                chicang_tv1.setVisibility(View.VISIBLE);
                fenhomng_tv1.setVisibility(View.GONE);
                mPager.setCurrentItem(1);
                break;
            case R.id.fhpeis_file:
                gonggao_tv.setTextColor(Color.GRAY);
                gaikuang_tv.setTextColor(Color.GRAY);
                chicang_tv.setTextColor(Color.GRAY);
                fenhomng_tv.setTextColor(Color.BLACK);
                gonggao_tv1.setVisibility(View.GONE);
                gaikuang_tv1.setVisibility(View.GONE);
                chicang_tv1.setVisibility(View.GONE);
                fenhomng_tv1.setVisibility(View.VISIBLE);
                mPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Serves the prebuilt fragments from the list it is given and creates none itself, so getItem
     * returns the same instance for a given position every time.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which gives zero pages.
            return list == null ? 0 : list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // A page view belongs to a fragment only when it is that fragment's own root view.
            return v == ((Fragment) o).getView();
        }

        /**
         * Skips the superclass call, so the fragments of pages that scroll out of range are not
         * detached and keep their views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        // 1.notifyDataSetChanged();
        // 2.FragmentStatePagerAdapter and FragmentPagerAdapter
        // 3.POSITION_NONE
        @Override
        public int getItemPosition(Object object) {
            // On notifyDataSetChanged, the pager treats every current item as changed and destroys
            // and re-instantiates it rather than keeping it in place.
            return POSITION_NONE;
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction arg1) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction arg1) {
        // The tab's tag must be an Integer page index, and a missing tag fails when it is unboxed.
        // The page switches only when the pager already has child views and the index is inside
        // mfragmentList; for example, index 4 with four pages is ignored.
        int index = (Integer) tab.getTag();
        if (mPager != null && mPager.getChildCount() > 0
                && mfragmentList.size() > index) {
            mPager.setCurrentItem(index);
        }
    }

}
