/*
 * Supplies one list fragment per tab title to a ViewPager2 and remembers each created fragment by
 * position, so the auto-height pager can reach its view. Item ids come from title hash codes, and
 * containsItem accepts exactly the ids that getItemId hands out.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * 保留缓存
 */
public class FragmentAdapter extends FragmentStateAdapter implements AutoHeightPager {

    private final List<String> tabTitles;
    /**
     * Id per position, taken from the tab title's hash code and built once in the constructor;
     * getItemId and containsItem both read these.
     */
    private final SparseArray<Long> itemIds = new SparseArray<>();
    private final SparseArray<Fragment> fragmentCache = new SparseArray<>();

    public FragmentAdapter(FragmentActivity fragmentActivity, List<String> tabTitles) {
        super(fragmentActivity);
        this.tabTitles = tabTitles;
        for (int i = 0; i < tabTitles.size(); i++) {
            itemIds.put(i, (long) tabTitles.get(i).hashCode());
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = FundListFragment.newInstance(tabTitles.get(position));
        // Keeps the newest fragment for this position so getView can reach its view; a recreated
        // fragment replaces the old entry.
        fragmentCache.put(position, fragment); // 缓存 Fragment
        return fragment;
    }

    @Override
    public int getItemCount() {
        return tabTitles.size();
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // Linear scan over the constructor's ids; an id not found there counts as an item that is
        // no longer present.
        for (int i = 0; i < itemIds.size(); i++) {
            if (itemIds.valueAt(i) == itemId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(int position) {
        // 从缓存中获取 Fragment 的视图
        Fragment fragment = fragmentCache.get(position);
        // Null until createFragment has run for this position and the fragment has built its view,
        // which getViewHeight turns into height 0.
        if (fragment != null && fragment.getView() != null) {
            return fragment.getView();
        }
        return null;
    }
}
