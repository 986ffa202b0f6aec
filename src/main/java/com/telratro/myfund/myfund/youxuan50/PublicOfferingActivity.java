/*
 * Hosts a fund-picking screen: a ViewPagerSlide holding up to three fragments, with a three-tab
 * bar above it. Which fragments are shown depends on the int extra flag2. setContentView reads the
 * boolean extra flag and flag2. initViews relies on both already being set: it uses flag to hide
 * either the tab bar or the back button, then calls initViewPager to build the page list, the
 * adapter and the tab handlers. Tab colours follow the pager through two routes, the tab clicks
 * and the page-change listener, so a page change made by getSwthch also repaints the tabs.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.SearchActivity;
import com.telratro.myfund.utils.ViewPagerSlide;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PublicOfferingActivity extends BaseActivity {
    private View img_search;
    private View finish;
    private LinearLayout switch_lin;
    private LinearLayout optimization_lin;
    private LinearLayout this_mouth_lin;
    private LinearLayout new_hair_lin;
    private ViewPagerSlide public_50item;
    /**
     * Pages handed to the adapter by reference; the order they are added in fixes which tab index
     * reaches which fragment.
     */
    private ArrayList<Fragment> mfragmentList;
    private View header;
    private int statusBarHeight1;
    private TextView optimization_tv;
    private TextView optimization_tv2;
    private TextView this_mouth_tv;
    private TextView this_mouth_tv2;
    private TextView new_hair_tv;
    private TextView new_hair_tv2;
    /**
     * From the boolean extra "flag", default false: true hides the tab bar, false hides the back
     * button.
     */
    private boolean flag;
    /**
     * From the int extra "flag2", default 0: 0 shows all three pages, 1, 2 or 3 show only the
     * matching page, any other value leaves the pager with no pages.
     */
    private int  flag2;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_publicoffering);
        Log.d("PublicOfferingActivity", "setContentView: 走了吗");
        // Missing extras fall back to false and 0, which gives the full three-page view with the
        // tab bar showing and the back button hidden.
        flag = getIntent().getBooleanExtra("flag", false);
        flag2 = getIntent().getIntExtra("flag2", 0);
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void initViews() {
        Log.d("PublicOfferingActivity", "initViews: 走了吗");
        setTitle("选基指南");

        header = findViewById(R.id.header);
        // Back and search are looked up inside the header view, so these ids resolve within the
        // title bar rather than anywhere in the page.
        img_search = header.findViewById(R.id.ll_top_layout_right_view);
        finish = header.findViewById(R.id.ll_top_layout_left_view);
        switch_lin = findViewById(R.id.switch_lin);
        optimization_tv = findViewById(R.id.optimization_tv);
        optimization_tv2 = findViewById(R.id.optimization_tv2);
        optimization_lin = findViewById(R.id.optimization_lin);
        this_mouth_tv = findViewById(R.id.this_mouth_tv);
        this_mouth_tv2 = findViewById(R.id.this_mouth_tv2);
        this_mouth_lin = findViewById(R.id.this_mouth_lin);
        new_hair_tv = findViewById(R.id.new_hair_tv);
        new_hair_tv2 = findViewById(R.id.new_hair_tv2);
        new_hair_lin = findViewById(R.id.new_hair_lin);
        public_50item = findViewById(R.id.public_50item);

        // ImmersionBar is handed the header as its title bar so the header is laid out clear of
        // the status bar.
        ImmersionBar.with(this).titleBar(header).init();
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublicOfferingActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        // Exactly one of the two controls is hidden in either branch, never both.
        if (flag) {
            // 切换按钮的线性
            switch_lin.setVisibility(View.GONE);
        } else {
            // 左上角的返回按钮
            finish.setVisibility(View.GONE);
        }
        // Must come after the lookups above, since it attaches listeners to the tab views and the
        // pager.
        initViewPager();
    }

    /**
     * Moves the pager from outside this class without repainting the tabs itself; the page-change
     * listener does that when the page really changes. ViewPager clamps an index past the last
     * page, so with one page every call lands on page 0, and with none it does nothing.
     */
    public void getSwthch(int position) {
        public_50item.setCurrentItem(position);
    }

    private void initViewPager() {
        public_50item.setScroll(false);
        // Returns false, so the listener never consumes a touch and the pager's own handling, as
        // configured by setScroll(false), decides what happens.
        public_50item.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // All three fragments are built even when flag2 keeps only one; the ones left out of the
        // list are never handed to a FragmentManager.
        Fragment fragment1 = new OptimizationFragment();
        Fragment fragment2 = new ThematicFundFragment();
        Fragment fragment3 = new NewHair2Fragment();
        mfragmentList = new ArrayList<>();
        Log.d("PublicOfferingActivity", "initViewPager: " + flag2);
        //flag2==0默认上三个fragment，1：优选50，2：主题选基,3:新品推荐
        switch (flag2) {
            // Only this case keeps the search button and the title set in initViews; each
            // single-page case below retitles the screen and hides search.
            case 0:
                mfragmentList.add(fragment1);
                mfragmentList.add(fragment2);
                mfragmentList.add(fragment3);
                img_search.setVisibility(View.VISIBLE);
                break;
            case 1:
                mfragmentList.add(fragment1);
                setTitle("优选50");
                img_search.setVisibility(View.GONE);
                break;
            case 2:
                mfragmentList.add(fragment2);
                setTitle("主题选基");
                img_search.setVisibility(View.GONE);
                break;
            case 3:
                mfragmentList.add(fragment3);
                setTitle("新品推荐");
                img_search.setVisibility(View.GONE);
                break;
            // Adds nothing, so the adapter reports zero pages and the pager stays empty.
            default:
                break;
        }

        // The adapter stores this same list object, so its count and items are whatever
        // mfragmentList holds.
        public_50item.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList));

        public_50item.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int state) {
                switch (state) {
                    case 0:
                        optimization_tv.setTextColor(Color.parseColor("#1f78d4"));
                        optimization_tv2.setBackgroundColor(Color.parseColor("#1f78d4"));
                        this_mouth_tv.setTextColor(Color.parseColor("#000000"));
                        this_mouth_tv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        new_hair_tv.setTextColor(Color.parseColor("#000000"));
                        new_hair_tv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 1:
                        optimization_tv.setTextColor(Color.parseColor("#000000"));
                        optimization_tv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        this_mouth_tv.setTextColor(Color.parseColor("#1f78d4"));
                        this_mouth_tv2.setBackgroundColor(Color.parseColor("#1f78d4"));
                        new_hair_tv.setTextColor(Color.parseColor("#000000"));
                        new_hair_tv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        break;
                    case 2:
                        optimization_tv.setTextColor(Color.parseColor("#000000"));
                        optimization_tv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        this_mouth_tv.setTextColor(Color.parseColor("#000000"));
                        this_mouth_tv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        new_hair_tv.setTextColor(Color.parseColor("#1f78d4"));
                        new_hair_tv2.setBackgroundColor(Color.parseColor("#1f78d4"));
                        break;
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
        // Each tab repaints first and then moves the pager; if the pager is already on that index
        // onPageSelected does not fire, so this repaint is the one that shows. Index 0 is the
        // OptimizationFragment only when flag2 is 0.
        optimization_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optimization_tv.setTextColor(Color.parseColor("#1f78d4"));
                optimization_tv2.setBackgroundColor(Color.parseColor("#1f78d4"));
                this_mouth_tv.setTextColor(Color.parseColor("#000000"));
                this_mouth_tv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                new_hair_tv.setTextColor(Color.parseColor("#000000"));
                new_hair_tv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                public_50item.setCurrentItem(0);
            }
        });
        this_mouth_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optimization_tv.setTextColor(Color.parseColor("#000000"));
                optimization_tv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                this_mouth_tv.setTextColor(Color.parseColor("#1f78d4"));
                this_mouth_tv2.setBackgroundColor(Color.parseColor("#1f78d4"));
                new_hair_tv.setTextColor(Color.parseColor("#000000"));
                new_hair_tv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                public_50item.setCurrentItem(1);
            }
        });
        new_hair_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optimization_tv.setTextColor(Color.parseColor("#000000"));
                optimization_tv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                this_mouth_tv.setTextColor(Color.parseColor("#000000"));
                this_mouth_tv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                new_hair_tv.setTextColor(Color.parseColor("#1f78d4"));
                new_hair_tv2.setBackgroundColor(Color.parseColor("#1f78d4"));
                public_50item.setCurrentItem(2);
            }
        });

    }

    /**
     * Serves fragments from the shared list by position.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages instead of throwing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is the Fragment itself, matched against the view it inflated.
            return view == ((Fragment) o).getView();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * super is not called, so a fragment leaving the offscreen range is never detached and
         * keeps its view.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as gone after notifyDataSetChanged
            // and rebuild each one through instantiateItem.
            return POSITION_NONE;
        }
    }
}
