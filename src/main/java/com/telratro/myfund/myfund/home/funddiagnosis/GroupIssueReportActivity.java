/*
 * Shows a two-page ViewPager holding a DanZhen fragment and an IssueReport fragment, with two tab
 * TextViews above it that mirror the selected page by swapping text color and background.
 * initViews publishes the activity through the static instance field, looks up the tabs and the
 * back image, then calls initViewPager, which builds the pages, attaches the adapter and wires
 * every listener. Tab clicks, page swipes and the initial setup each apply the same highlight
 * pair, so the tabs stay in step however the page changes. The pager opens on the second page.
 */
package com.telratro.myfund.myfund.home.funddiagnosis;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui_new.IssueReport;

import java.util.ArrayList;

public class GroupIssueReportActivity extends BaseActivity {
    private ImageView left;

    private ViewPager mPager;

    private TextView danzhen;

    private TextView zuzhen;

    private ArrayList<Fragment> mfragmentList;

    /**
     * Set to the most recently created activity in initViews and not cleared in this class.
     */
    public static GroupIssueReportActivity instance;

    public static String issue = "";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_group_issue_report);
    }

    @Override
    protected void initViews() {
        setTitle("");
        instance = this;
        danzhen = findViewById(R.id.danzhen);
        zuzhen = findViewById(R.id.zuzhen);
        left = findViewById(R.id.left);
        findViewAddListener(R.id.danzhen);
        findViewAddListener(R.id.zuzhen);
        findViewAddListener(R.id.left);
        // Must run after the lookups above, because initViewPager dereferences danzhen, zuzhen and
        // left.
        initViewPager();
    }

    private void initViewPager() {
        mPager = (ViewPager) findViewById(R.id.viewpagerjjdy);
        // Asking the parent not to intercept keeps horizontal swipes with the pager when it sits
        // inside another scrolling container; returning false still lets the pager handle the
        // event itself.
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPager.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        DanZhen danZhen = new DanZhen();
        IssueReport issueReport = new IssueReport();
        // Both fragments receive the same empty Bundle instance.
        Bundle args1 = new Bundle();
        danZhen.setArguments(args1);
        issueReport.setArguments(args1);
        mfragmentList = new ArrayList<>();
        mfragmentList.add(danZhen);
        mfragmentList.add(issueReport);
        mPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList));
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, so each page maps to exactly one highlighted tab;
                // the highlighted tab gets the blue text plus its drawable, the other gets white
                // text and no background.
                switch (position) {
                    case 0:
                        danzhen.setTextColor(Color.parseColor("#1f78d4"));
                        zuzhen.setTextColor(Color.WHITE);
                        danzhen.setBackgroundResource(R.drawable.leftjx);
                        zuzhen.setBackground(null);
                        break;
                    case 1:
                        zuzhen.setTextColor(Color.parseColor("#1f78d4"));
                        danzhen.setTextColor(Color.WHITE);
                        zuzhen.setBackgroundResource(R.drawable.rightjx);
                        danzhen.setBackground(null);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Styles the tabs for page 1 directly so they already match the page chosen just below.
        zuzhen.setTextColor(Color.parseColor("#1f78d4"));
        danzhen.setTextColor(Color.WHITE);
        zuzhen.setBackgroundResource(R.drawable.rightjx);
        danzhen.setBackground(null);
        mPager.setCurrentItem(1);
        // Restyles first and then switches page; the page change also fires onPageSelected, which
        // reapplies the same styling, so the two paths cannot disagree.
        danzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                danzhen.setTextColor(Color.parseColor("#1f78d4"));
                zuzhen.setTextColor(Color.WHITE);
                danzhen.setBackgroundResource(R.drawable.leftjx);
                zuzhen.setBackground(null);
                mPager.setCurrentItem(0);
            }
        });
        zuzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zuzhen.setTextColor(Color.parseColor("#1f78d4"));
                danzhen.setTextColor(Color.WHITE);
                zuzhen.setBackgroundResource(R.drawable.rightjx);
                danzhen.setBackground(null);
                mPager.setCurrentItem(1);
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
    }

    /**
     * Serves fragments straight from the list passed in, by index.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of a NullPointerException.
            return list == null ? 0 : list.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is DanZhen and position 1 is IssueReport, following the order they were
            // added.
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page counts as showing the fragment when the view is the fragment's own root view.
            return view == ((Fragment) object).getView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {// 该函数用来得到ViewPager中真正子控件的位置
            return POSITION_NONE;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
