package com.telratro.myfund.myfund.youxuan50;

import android.view.View;

/**
 * 自动调整高度viewPager、viewPager2 Item
 * 将 getView返回的view 保存为全局变量
 */
public interface AutoHeightPager {

    /**
     * Returns the created view of the page at position, or null if none exists yet. The pager
     * measures it to size its height.
     */
    View getView(int position);
}
