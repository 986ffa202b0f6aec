/*
 * Supplies a caller-owned list of fragments to a ViewPager with two fixed tab titles, and lets the
 * caller replace the whole list through notifyStatus. Because getItemPosition always answers
 * POSITION_NONE, each notifyDataSetChanged makes the pager drop every page and request it again
 * from the current list.
 */
package com.telratro.myfund.myfund.buys;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telratro.myfund.base.BaseFragment;

import java.util.List;

public class FragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragmentsList;
    /**
     * Titles are indexed by page position, so the list must hold at most two fragments or
     * getPageTitle throws.
     */
    private String[] mTitles = {"卖出","转换"};

    /**
     * Leaves fragmentsList null, so getCount fails until notifyStatus supplies a list.
     */
    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        fragmentsList = list;
    }


    @Override
    public int getCount() {
        return fragmentsList.size();
    }

    @Override
    public Fragment getItem(int arg0) {
        return fragmentsList.get(arg0);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }


    public void notifyStatus(List<BaseFragment> mPage){
        this.fragmentsList = mPage;
        notifyDataSetChanged();
    }
}
