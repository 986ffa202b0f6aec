/*
 * Hosts the 睿选100 screen: a header with a tab row, a search button, an optional close button and a
 * pager holding a single OnlineBuyFragment. setContentView reads the "Flag" extra into flag1, and
 * initViews reads it back to decide whether the close button shows, so the former must run first.
 * The ruixuan100 tab, its underline and its parent are hidden, and the other tab's parent is
 * stretched to full width, leaving one visible tab. The static kind field holds the strategy name
 * that RuiXuanRecommendFragment filters funds by. A touch listener blocks swiping, so pages change
 * only through setCurrentItem.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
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
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseActivity;

import java.util.ArrayList;

public class Ruixuan100Activity extends BaseActivity {
    private LinearLayout header;
    private View head;
    private OnlineBuyFragment onlineBuyFragment;
    private RuixuanFragment ruixuanFragment;
    private MyViewPagerAdapter adapter;
    private ArrayList<Fragment> mfragmentList;
    private boolean flag = false;
    private TextView smzaixian, ruixuan100;
    private View simu_bottom;
    private View ruixuan_bottom;
    private int status = 0;
    public MyViewpage mViewPager;
    private Handler mHandler;
    private int flag1 = 0;
    /**
     * Package-level and static, so every instance shares one value, and RuiXuanRecommendFragment
     * reads it directly when filtering.
     */
    static String kind = "股票策略";
    private LinearLayout finish;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_ruixuan100);
        Log.i(TAG, "setContentView: " + getIntent().getIntExtra("Flag", 0));
        // A missing extra gives 0, and initViews then hides the close button.
        flag1 = getIntent().getIntExtra("Flag", 0);
    }


    @Override
    protected void initViews() {
        setTitle("睿选100");
        header = (LinearLayout) findViewById(R.id.header);
        head = findViewById(R.id.head);
        ImmersionBar.with(this).titleBar(header).init();
        mViewPager = (MyViewpage) findViewById(R.id.mViewPager);
        ruixuan100 = (TextView) findViewById(R.id.ruixuan100);
        smzaixian = (TextView) findViewById(R.id.simuzaixian);
        ruixuan_bottom = findViewById(R.id.ruixuan_bottom);

        ruixuan100.setVisibility(View.GONE);
        ruixuan_bottom.setVisibility(View.GONE);


        ruixuan100.setVisibility(View.GONE);
        ruixuan_bottom.setVisibility(View.GONE);
        ((View) ruixuan100.getParent()).setVisibility(View.GONE);
        View simu2 = (View) smzaixian.getParent();
        // Full-width params let the remaining tab's container fill the row left by the hidden tab.
        simu2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        simu_bottom = findViewById(R.id.simu_bottom);

        finish = (LinearLayout) findViewById(R.id.finish);
        // With Flag 0 the close button is hidden; any other value shows it and makes it finish
        // this activity.
        if (flag1 == 0) {
            finish.setVisibility(View.GONE);
        } else {
            finish.setVisibility(View.VISIBLE);
            finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }


        // The views fetched here are the same ids that onViewClick handles: ruixuan100,
        // simuzaixian and search.
        smzaixian = (TextView) findViewAddListener(R.id.simuzaixian);
        ruixuan100 = (TextView) findViewAddListener(R.id.ruixuan100);

        findViewAddListener(R.id.search);

        initViewPager();

    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            //上排事件
            case R.id.ruixuan100:
                Log.i(TAG, "onViewClick: 2");
                break;
            case R.id.simuzaixian:
                Log.i(TAG, "onViewClick: 1");
                Log.e("Ruixuan100Activity", "mViewPager.getHeight():" + mViewPager.getHeight());
                mViewPager.setCurrentItem(1);
                // The chosen tab turns blue (#0071da) and the other turns grey (#333333), and only
                // the chosen tab's underline stays visible.
                smzaixian.setTextColor(Color.parseColor("#0071da"));
                ruixuan100.setTextColor(Color.parseColor("#333333"));
                simu_bottom.setVisibility(View.VISIBLE);
                ruixuan_bottom.setVisibility(View.GONE);
                break;
            case R.id.search:
                startActivity(new Intent(Ruixuan100Activity.this, PrivatePlacementRankSearchActivity.class));
                break;
        }
    }

    /**
     * 发送消息给客服人员
     */
    private void sendMessageToService(String userType) {


        // Passes the user's mobile number and deposit account name from the app context, together
        // with the given user type.
        SameRequest.sendEmail(App.getContext().getMobile(), App.getContext().getDepositacctName(), userType);
    }

    private void initViewPager() {

        // Returning true consumes every touch event, so the user cannot swipe between pages.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;//表示它只是拦截Touch事件，不向下继续分发
            }
        });

        onlineBuyFragment = new OnlineBuyFragment();
        mfragmentList = new ArrayList<>();
        mfragmentList.add(onlineBuyFragment);
        adapter = new MyViewPagerAdapter(getSupportFragmentManager(), mfragmentList);
        mViewPager.setAdapter(adapter);

        // Sets the initial highlight for page 0 to match the selected page.
        smzaixian.setTextColor(Color.parseColor("#0071da"));
        simu_bottom.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pages are the fragments in the given list, in list order.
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
            return (list == null ? 0 : list.size());
        }

        @Override
        public Fragment getItem(int pos) {
            return list.get(pos);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view belongs to a fragment when it is that fragment's root view.
            return view == ((Fragment) object).getView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every item as changed, so notifyDataSetChanged makes the pager
            // rebuild all pages.
            return POSITION_NONE;
        }
    }
}
