/*
 * Hosts two tabbed pages for a fund in a ViewPagerForScrollView with a TabLayout: a redeem
 * fragment first and a change fragment second. Both fragments get the launching Intent's extras,
 * and the tabs take their labels from the adapter's fixed titles in list order. The activity
 * publishes itself in a static field and closes itself when a screen started with its class hash
 * as the request code returns RESULT_OK.
 */
package com.telratro.myfund.myfund.buys;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.myfund.buys.fragment.ChangeFragment;
import com.telratro.myfund.myfund.buys.fragment.RedeemFragment;
import com.telratro.myfund.view.ViewPagerForScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FundChangeOrRedeemActivity extends BaseActivity {

    /**
     * Set in setContentView and never cleared here, so it keeps pointing at the most recently
     * created instance.
     */
    public static FundChangeOrRedeemActivity instance;
    TabLayout tabLayout;
    ViewPagerForScrollView viewpager;
    FragmentPagerAdapter myFragmentPagerAdapter;
    List<BaseFragment> fragmentsList;
    private View header;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        instance = this;
        setContentView(R.layout.activity_fund_change_or_redeem);
    }

    @Override
    protected void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        header = findViewById(R.id.title_home);
        ImmersionBar.with(this).titleBar(header).init();
        viewpager = (ViewPagerForScrollView) findViewById(R.id.viewpager);
        initTabLayout();
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // The request code is this class's hashCode, so a screen started with that code that
            // returns RESULT_OK also closes this one.
            if (requestCode == this.getClass().hashCode()) {
                finish();
            }
        }
    }

    private void initTabLayout() {

        // The fragments and the page listener are built only once, so a later call reuses them.
        if (fragmentsList == null) {
            RedeemFragment RedeemFragment = new RedeemFragment(viewpager);
            // Both fragments receive the extras of the launching Intent, and each one is also
            // given the pager.
            RedeemFragment.setArguments(getIntent().getExtras());
            ChangeFragment changeFragment = new ChangeFragment(viewpager);
            changeFragment.setArguments(getIntent().getExtras());

            fragmentsList = new ArrayList<>();
            fragmentsList.add(RedeemFragment);
            fragmentsList.add(changeFragment);
            // Linked before the adapter is set. TabLayout picks up the adapter once it is attached
            // and builds one tab per page from getPageTitle.
            tabLayout.setupWithViewPager(viewpager);
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    Log.d("onPageSelected", "onPageSelected: =====> " + arg0);
                    // On each page selection, the pager is asked to resetHeight for the newly
                    // selected index.
                    viewpager.resetHeight(arg0);
                }

            });
        }
        // The first call creates and attaches the adapter. Later calls hand it the list again
        // through notifyStatus, which makes the pager rebuild every page.
        if (myFragmentPagerAdapter == null) {
            myFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
            viewpager.setAdapter(myFragmentPagerAdapter);
        } else {
            myFragmentPagerAdapter.notifyStatus(fragmentsList);
        }


    }


}
