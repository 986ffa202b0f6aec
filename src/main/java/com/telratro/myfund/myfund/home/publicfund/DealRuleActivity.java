/*
 * Shows a fund's trading rules as two swipeable pages, buy-in and sell-out, with a tab label above
 * each. initViews copies the fund code, type, flag and isHuoBi from the intent into one Bundle
 * given to both fragments. Page swipes and label taps both go through initViewPager, which colours
 * the chosen tab blue and the other black and grey.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.util.ArrayList;

/**
 * 交易规则
 */
public class DealRuleActivity extends BaseActivity {
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.buyinTxt)
    TextView buyinTxt;
    @BindView(R.id.selloutTxt)
    TextView selloutTxt;
    @BindView(R.id.buyinLine)
    View buyinLine;
    @BindView(R.id.selloutLine)
    View selloutLine;
    /**
     * Page 0 is the buy-in fragment and page 1 the sell-out fragment; this order must match the
     * positions used in initViewPager and onViewClick.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();               //ViewPager的数据源
    private String fundCode;//基金代码
    private String fundType;
    private String flag;
    private String isHuoBi;

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.activity_deal_rule);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitle("交易规则");
        // The fields are copied only when the fundCode extra is non-empty; otherwise all four stay
        // null in the bundle.
        if (getIntent() != null && !getIntent().getStringExtra("fundCode").isEmpty()) {
            fundCode = getIntent().getStringExtra("fundCode");
            fundType = getIntent().getStringExtra("fundType");
            flag=getIntent().getStringExtra("flag");
            isHuoBi = getIntent().getStringExtra("isHuoBi");
        }
        Bundle bundle = new Bundle();
        bundle.putString("fundCode", fundCode);
        bundle.putString("fundType", fundType);
        bundle.putString("flag", flag);
        bundle.putString("isHuoBi", isHuoBi);

        BuyInRuleFragment fragment1 = new BuyInRuleFragment();
        SellOutRuleFragment fragment2 = new SellOutRuleFragment();
        fragment1.setArguments(bundle);
        // Both fragments get the same Bundle instance.
        fragment2.setArguments(bundle);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);

        mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                initViewPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Registers the activity itself as the click listener for both tab labels.
        buyinTxt.setOnClickListener(this);
        selloutTxt.setOnClickListener(this);
    }

    /**
     * Only positions 0 and 1 change colours; any other position leaves the tabs as they are.
     */
    private void initViewPager(int position) {
        switch (position) {
            case 0:
                buyinTxt.setTextColor(getResources().getColor(R.color.blue));
                buyinLine.setBackgroundColor(getResources().getColor(R.color.blue));
                selloutTxt.setTextColor(getResources().getColor(R.color.text_black));
                selloutLine.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                break;
            case 1:
                selloutTxt.setTextColor(getResources().getColor(R.color.blue));
                selloutLine.setBackgroundColor(getResources().getColor(R.color.blue));
                buyinTxt.setTextColor(getResources().getColor(R.color.text_black));
                buyinLine.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                break;
        }
    }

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
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // A page view belongs to an item when it is that fragment's root view.
            return view == ((Fragment) obj).getView();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every item as changed whenever the adapter
            // is notified.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不调用父类实现，页面不被销毁
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.buyinTxt:

                mViewPager.setCurrentItem(0);
                // initViewPager is also called directly because setCurrentItem on the page already
                // shown does not fire onPageSelected, so the tab colours would not be refreshed.
                initViewPager(0);
                break;
            case R.id.selloutTxt:
                mViewPager.setCurrentItem(1);
                initViewPager(1);
                break;
        }
    }
}
