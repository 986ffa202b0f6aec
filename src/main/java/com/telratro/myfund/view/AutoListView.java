/*
 * Adds no behaviour to ListView; it only defines two single-method callbacks, one for loading more
 * and one for refreshing, for pages to implement.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView 的回调接口（由页面实现）
 */
public class AutoListView extends ListView {

    public AutoListView(Context context) {
        super(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 上拉加载更多 */
    public interface OnLoadListener {
        void onLoad();
    }

    /** 下拉刷新 */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
