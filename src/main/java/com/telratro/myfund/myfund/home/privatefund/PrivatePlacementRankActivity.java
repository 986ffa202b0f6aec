/*
 * Hosts a three-page ranking screen for funds, companies and managers in a ViewPager, with three
 * header tabs kept in step with it. Tab clicks and page swipes both go through initIndicatorView,
 * which moves the pager and restyles all three tabs for the chosen index. The back icon resets the
 * stored manager and company filter values to "0" before closing, and the header's right-hand view
 * opens the ranking search screen.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.util.ArrayList;

public class PrivatePlacementRankActivity extends BaseActivity {

    private View header;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mfragmentList;
    private ImageView image;
    private RelativeLayout fund, company, manager;
    private LinearLayout lin;
    private TextView fund_text, company_text, manager_text;
    private View fund_line, company_line, manager_line, view1, view2, search;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_private_placement_rank);
    }

    @Override
    protected void initViews() {
        setTitle("私募排行");
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        image = (ImageView) findViewById(R.id.iv_mainactivity_top_left);
        fund = (RelativeLayout) findViewAddListener(R.id.fund);
        company = (RelativeLayout) findViewAddListener(R.id.company);
        manager = (RelativeLayout) findViewAddListener(R.id.manager);
        lin = (LinearLayout) findViewAddListener(R.id.lin);
        fund_text = (TextView) findViewById(R.id.fund_text);
        company_text = (TextView) findViewById(R.id.company_text);
        manager_text = (TextView) findViewById(R.id.manager_text);
        fund_line = findViewById(R.id.fund_line);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        company_line = findViewById(R.id.company_line);
        manager_line = findViewById(R.id.manager_line);
        header = findViewById(R.id.header);
        // The search view is looked up inside the header layout and made visible; its clicks reach
        // onViewClick because this activity is its listener.
        search = header.findViewById(R.id.ll_top_layout_right_view);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(this);
        findViewAddListener(R.id.iv_mainactivity_top_left);
        initViewPager();
    }

    /**
     * Writes "0" to every filter key in the ManagerCondition and CompanyCondition preference
     * files. commit writes synchronously, so the values are stored before finish runs in
     * onViewClick.
     */
    private void sharePreferences() {
        SharedPreferences sp = getSharedPreferences("ManagerCondition", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("education", "0");
        editor.putString("year", "0");
        editor.putString("resume", "0");
        editor.commit();
        SharedPreferences sp1 = getSharedPreferences("CompanyCondition", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sp1.edit();
        editor1.putString("fund", "0");
        editor1.putString("year", "0");
        editor1.commit();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mainactivity_top_left:
                sharePreferences();
                finish();
                break;
            case R.id.ll_top_layout_right_view:
                startActivity(new Intent(this, PrivatePlacementRankSearchActivity.class));
                break;
            case R.id.fund:
                initIndicatorView(0);
                break;
            case R.id.company:
                initIndicatorView(1);
                break;
            case R.id.manager:
                initIndicatorView(2);
                break;
        }
    }

    private void initViewPager() {
        // Returning false leaves every touch to the ViewPager's own handling, so swiping between
        // pages still works.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // List order fixes the page index: 0 fund, 1 company, 2 manager, the same indices that
        // initIndicatorView styles.
        PrivatePlacementRankFundFragment fundFragment = new PrivatePlacementRankFundFragment();
        PrivatePlacementRankCompanyFragment companyFragment = new PrivatePlacementRankCompanyFragment();
        PrivatePlacementRankManagerFragment managerFragment = new PrivatePlacementRankManagerFragment();
        mfragmentList = new ArrayList<Fragment>();
        mfragmentList.add(fundFragment);
        mfragmentList.add(companyFragment);
        mfragmentList.add(managerFragment);
        mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList));
        // Swipes reach initIndicatorView through onPageSelected, so the tabs follow the page
        // however it was changed.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initIndicatorView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // These listeners are set after initViews registered the same three views, and
        // setOnClickListener keeps only the latest listener; each one restyles the tabs and
        // selects its page.
        fund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initIndicatorView(0);
                mViewPager.setCurrentItem(0);
            }
        });
        company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initIndicatorView(1);
                mViewPager.setCurrentItem(1);
            }
        });
        manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initIndicatorView(2);
                mViewPager.setCurrentItem(2);
            }
        });
    }

    /**
     * Adapter over a fixed list of fragments created in advance; getItem returns them by position
     * rather than building new ones.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        public MyViewPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> list) {
            super(fragmentManager);
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of a NullPointerException.
            return (list == null ? 0 : list.size());
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == ((Fragment) arg1).getView();
        }

        /**
         * Left empty so the base class never detaches a page's fragment when it leaves the
         * offscreen range; all three fragments stay attached once created.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        /**
         * POSITION_NONE reports every page as changed whenever notifyDataSetChanged is called.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    // 点击标题标题项，改变下标指示器
    private void initIndicatorView(int index) {
        mViewPager.setCurrentItem(index);
        switch (index) {
            // Each case makes the chosen tab's text white and the other two #0071DA, and swaps the
            // tab backgrounds to match.
            case 0:
                fund_text.setTextColor(Color.parseColor("#FFFFFF"));
                fund.setBackgroundResource(R.drawable.rankings_2);
                company.setBackgroundColor(Color.parseColor("#FFFFFF"));
                manager.setBackgroundResource(R.drawable.rankings_4);
                company_text.setTextColor(Color.parseColor("#0071DA"));
                manager_text.setTextColor(Color.parseColor("#0071DA"));
                // view1 and view2 depend on the index: 0 shows view2 only, 1 hides both, and 2
                // shows view1 only.
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                lin.setBackgroundResource(R.drawable.rankings_1);
                break;
            case 1:
                company_text.setTextColor(Color.parseColor("#FFFFFF"));
                company.setBackgroundColor(Color.parseColor("#0071DA"));
                manager.setBackgroundResource(R.drawable.rankings_4);
                fund.setBackgroundResource(R.drawable.rankings_5);
                fund_text.setTextColor(Color.parseColor("#0071DA"));
                manager_text.setTextColor(Color.parseColor("#0071DA"));
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                lin.setBackgroundResource(R.drawable.rankings_1);
                break;
            case 2:
                manager_text.setTextColor(Color.parseColor("#FFFFFF"));
                company_text.setTextColor(Color.parseColor("#0071DA"));
                fund_text.setTextColor(Color.parseColor("#0071DA"));
                fund.setBackgroundResource(R.drawable.rankings_5);
                company.setBackgroundColor(Color.parseColor("#FFFFFF"));
                manager.setBackgroundResource(R.drawable.rankings_3);
                lin.setBackgroundResource(R.drawable.rankings_1);
                view2.setVisibility(View.GONE);
                view1.setVisibility(View.VISIBLE);
                break;
        }
    }
}
