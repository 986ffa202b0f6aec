/*
 * Shows two swipeable fund-diagnosis pages in a ViewPager with a tab header of two labels, each
 * with an underline view. Page 0 holds a GroupIssueHome fragment and page 1 a DanZhen1 fragment.
 * The header is restyled from two places: onPageSelected after a swipe, and each label's click
 * listener, which also moves the pager. Both paths must use the same index-to-tab mapping.
 */
package com.telratro.myfund.myfund.home.funddiagnosis;

import android.graphics.Color;
import android.os.Bundle;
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

public class IssuseHomeActivity extends BaseActivity {

    private ViewPager mPager;//页卡内容
    private ArrayList<Fragment> mfragmentList;
    private TextView group_diagnose_txt, fund_diagnose_txt;
    private View fund_diagnose_line, group_diagnose_line;
    /**
     * Static, so one value is shared across all instances of this activity and can be read from
     * other classes without a reference to it.
     */
    public static String issue = "";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_issuse_home);

    }

    @Override
    protected void initViews() {
        setTitle("基金诊断");
        fund_diagnose_txt = (TextView) findViewById(R.id.fund_diagnose_txt);
        group_diagnose_txt = (TextView) findViewById(R.id.group_diagnose_txt);
        fund_diagnose_line = findViewById(R.id.fund_diagnose_line);
        group_diagnose_line = findViewById(R.id.group_diagnose_line);
        findViewAddListener(R.id.fund_diagnose_txt);
        findViewAddListener(R.id.group_diagnose_txt);
        initViewPager();

    }

    /**
     * Builds both pages, installs the adapter and wires swipe and click navigation. It must run
     * after the header views are looked up in initViews, because the listeners use those fields.
     */
    private void initViewPager() {
        mPager = (ViewPager) findViewById(R.id.viewpagerjjdy);
         mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //触摸时让父布局不再拦截事件
                mPager.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the pager still handles it and
                // can swipe.
                return false;
            }
        });
        DanZhen1 fragment1 = new DanZhen1();
        GroupIssueHome fragment2 = new GroupIssueHome();
        // The same Bundle instance is passed to both fragments, so they share one arguments
        // object.
        Bundle bundle = new Bundle();
        fragment1.setArguments(bundle);
        fragment2.setArguments(bundle);
        mfragmentList = new ArrayList<>();
        // List order fixes the page indices: index 0 is the group page and index 1 is DanZhen1.
        // The switch cases and setCurrentItem calls below depend on this order.
        mfragmentList.add(fragment2);
        mfragmentList.add(fragment1);
        MyViewPagerAdapter mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList);
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, swiping to position 1 turns the fund label blue, shows its
                // underline and hides the group underline. Position 0 does the reverse.
                switch (position) {
                    case 0:
                        group_diagnose_txt.setTextColor(Color.parseColor("#1f78d4"));
                        fund_diagnose_txt.setTextColor(getResources().getColor(R.color.text_black));
                        fund_diagnose_line.setVisibility(View.INVISIBLE);
                        group_diagnose_line.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        fund_diagnose_txt.setTextColor(Color.parseColor("#1f78d4"));
                        group_diagnose_txt.setTextColor(getResources().getColor(R.color.text_black));
                        fund_diagnose_line.setVisibility(View.VISIBLE);
                        group_diagnose_line.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Restyles the header before moving the pager. When the pager is already on page 1, no
        // selection callback fires, so this styling is what updates the header.
        fund_diagnose_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fund_diagnose_txt.setTextColor(Color.parseColor("#1f78d4"));
                group_diagnose_txt.setTextColor(getResources().getColor(R.color.text_black));
                fund_diagnose_line.setVisibility(View.VISIBLE);
                group_diagnose_line.setVisibility(View.INVISIBLE);
                mPager.setCurrentItem(1);
            }
        });
        group_diagnose_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group_diagnose_txt.setTextColor(Color.parseColor("#1f78d4"));
                fund_diagnose_txt.setTextColor(getResources().getColor(R.color.text_black));
                fund_diagnose_line.setVisibility(View.INVISIBLE);
                group_diagnose_line.setVisibility(View.VISIBLE);
                mPager.setCurrentItem(0);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onViewClick(View view) {

    }
    /**
     * Serves the fixed fragment list to the pager, keeping one instance per page.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so position must lie between 0 and size minus 1.
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page matches when the given view is the fragment's root view.
            return arg0 == ((Fragment) arg1).getView();
        }



        /**
         * Does not call super, so pages that scroll out of range keep their fragments and views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept, never destroyed
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every item as moved, so on notifyDataSetChanged the pager asks the adapter
            // for all pages again.
            return POSITION_NONE;
        }
    }
}
