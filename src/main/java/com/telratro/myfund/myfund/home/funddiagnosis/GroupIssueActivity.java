/*
 * Hosts two diagnosis tabs in a ViewPager: DanZhen2 at page 0 and GroupZhen1 at page 1, switched
 * by tapping the danzhen and zuzhen labels or by swiping. initViews finds the labels and back
 * icon, then initViewPager wires the pager, its adapter and the click listeners. The selected
 * label gets blue text and a background drawable, while the other gets white text and no
 * background. Label clicks and onPageSelected apply the same styling, so taps and swipes stay in
 * step. The screen opens on page 1.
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

import java.util.ArrayList;

public class GroupIssueActivity extends BaseActivity {
    private TextView danzhen;
    private TextView zuzhen;
    private ViewPager mPager;
    private ArrayList<Fragment> mfragmentList;
    public static String  issue="";
    private ImageView left;
    public static GroupIssueActivity instance;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_group_issue);
    }

    @Override
    protected void initViews() {
        setTitle("");
        danzhen = (TextView) findViewById(R.id.danzhen);
        zuzhen = (TextView) findViewById(R.id.zuzhen);
        left = (ImageView) findViewById(R.id.left);
        findViewAddListener(R.id.danzhen);
        findViewAddListener(R.id.zuzhen);
        findViewAddListener(R.id.left);
        initViewPager();

    }

    private void initViewPager() {
        mPager = (ViewPager) findViewById(R.id.viewpagerjjdy);
        // Stops parent views from intercepting touches so they cannot take the pager's swipes;
        // returning false lets the pager still handle the event itself.
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mPager.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        DanZhen2 zhen = new DanZhen2();
        GroupZhen1 zhen1 = new GroupZhen1();
        // One empty Bundle is shared as the arguments of both fragments; setArguments must be
        // called before they are added.
        Bundle bundle=new Bundle();
        zhen.setArguments(bundle);
        zhen1.setArguments(bundle);
        mfragmentList = new ArrayList<Fragment>();
        mfragmentList.add(zhen);
        mfragmentList.add(zhen1);
        mPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList));
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        danzhen.setTextColor(Color.parseColor("#1f78d4"));
                        // A color int of -1 is 0xFFFFFFFF, opaque white.
                        zuzhen.setTextColor(-1);
                        danzhen.setBackgroundResource(R.drawable.leftjx);
                        zuzhen.setBackground(null);

                        break;
                    case 1:
                        zuzhen.setTextColor(Color.parseColor("#1f78d4"));
                        danzhen.setTextColor(-1);
                        zuzhen.setBackgroundResource(R.drawable.rightjx);
                        danzhen.setBackground(null);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 1 styling is set by hand before setCurrentItem(1), so the labels match the starting
        // page without depending on onPageSelected firing.
        zuzhen.setTextColor(Color.parseColor("#1f78d4"));
        danzhen.setTextColor(-1);
        zuzhen.setBackgroundResource(R.drawable.rightjx);
        danzhen.setBackground(null);
        mPager.setCurrentItem(1);
        danzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                danzhen.setTextColor(Color.parseColor("#1f78d4"));
                zuzhen.setTextColor(-1);
                danzhen.setBackgroundResource(R.drawable.leftjx);
                zuzhen.setBackground(null);
                mPager.setCurrentItem(0);
            }
        });
        zuzhen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zuzhen.setTextColor(Color.parseColor("#1f78d4"));
                danzhen.setTextColor(-1);
                zuzhen.setBackgroundResource(R.drawable.rightjx);
                danzhen.setBackground(null);
                mPager.setCurrentItem(1);
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupIssueActivity.this.finish();
            }
        });
    }

    @Override
    protected void onViewClick(View view) {

    }

    /**
     * Serves the prebuilt fragment list; getItem returns the same instances each time rather than
     * creating new ones.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }


        @Override
        public int getCount() {
            // A null list yields zero pages.
            return list == null ? 0 : list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Matches a page view to the fragment whose root view it is.
            return arg0 == ((Fragment) arg1).getView();
        }

        /**
         * The empty body means pages moved off screen are not detached, so both fragments keep
         * their views.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager
            // request all items again.
            return POSITION_NONE;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
