/*
 * Adds pull-to-refresh and load-at-bottom to ListView, using a text header and footer placed as
 * non-selectable list items. onTouchEvent shows the header and calls the refresh listener when a
 * drag passes a threshold, and scrolling that comes to rest at the last row calls the load-more
 * listener. The refreshing and loading flags block repeat calls until the page reports completion,
 * while canLoadMore and footerShown decide what the footer shows.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部加载更多的 ListView
 * 页面在数据回来后调用 onRefreshComplete / onLoadMoreComplete；没有更多数据时调用 nomore 或 setCanLoadMore(false)
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Raw pixels, not density-scaled: a drag must end more than 150 px below its start point to
     * trigger a refresh.
     */
    private static final int REFRESH_DISTANCE = 150;

    private TextView header;
    private TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean canLoadMore = true;
    private boolean loading;
    private boolean refreshing;
    private boolean footerShown = true;
    /**
     * -1 means no drag start is recorded; any non-negative value is the Y where the pull began
     * with the list at the top.
     */
    private float downY = -1;

    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        header = label(context);
        header.setVisibility(GONE);
        footer = label(context);
        // 放在容器里，隐藏时不占位置
        FrameLayout headerBox = new FrameLayout(context);
        headerBox.addView(header);
        FrameLayout footerBox = new FrameLayout(context);
        footerBox.addView(footer);
        addHeaderView(headerBox, null, false);
        addFooterView(footerBox, null, false);
        showFooter("上拉加载更多");
        setOnScrollListener(this);
    }

    private TextView label(Context context) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    private void showFooter(String text) {
        footer.setText(text);
        // footerShown overrides the text: after removeView() the footer stays hidden until a
        // method that sets footerShown back to true runs.
        footer.setVisibility(footerShown ? VISIBLE : GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** 是否还能加载更多 */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // Turning load-more off also hides the footer outright, unlike nomore(), which keeps it
        // visible with a no-more message.
        footerShown = true;
        showFooter(canLoadMore ? "上拉加载更多" : "");
        if (!canLoadMore) {
            footer.setVisibility(GONE);
        }
    }

    /** 已没有更多数据 */
    public void nomore() {
        canLoadMore = false;
        loading = false;
        footerShown = true;
        showFooter("没有更多了");
    }

    /** 去掉底部的加载提示 */
    public void removeView() {
        footerShown = false;
        footer.setVisibility(GONE);
    }

    public void onLoadMoreComplete() {
        loading = false;
        if (canLoadMore) {
            showFooter("上拉加载更多");
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The header and footer count as items, so the last visible position reaches getCount() -
        // 1 only when the footer row is on screen; loading then stays true until
        // onLoadMoreComplete or nomore.
        if (scrollState == SCROLL_STATE_IDLE && canLoadMore && !loading && loadMoreListener != null
                && getLastVisiblePosition() >= getCount() - 1) {
            loading = true;
            footerShown = true;
            showFooter("正在加载...");
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshListener != null && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only a press made while position 0, the header row, is visible starts a pull
                    // at once; otherwise the start waits for a move that reaches the top.
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY < 0 && getFirstVisiblePosition() == 0) {
                        downY = ev.getY();
                    }
                    // A 20 px dead zone keeps small jitters from revealing the header; for
                    // example, down at 100 and moving to 300 gives 200, past 150, so the header
                    // asks the user to release.
                    if (downY >= 0 && ev.getY() - downY > 20) {
                        header.setVisibility(VISIBLE);
                        header.setText(ev.getY() - downY > REFRESH_DISTANCE ? "松开立即刷新" : "下拉刷新");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Refresh fires only on release past the threshold; the header then stays up
                    // showing the refreshing text until onRefreshComplete, and further pulls are
                    // ignored meanwhile.
                    if (downY >= 0 && ev.getY() - downY > REFRESH_DISTANCE) {
                        refreshing = true;
                        header.setText("正在刷新...");
                        refreshListener.onRefresh();
                    } else {
                        header.setVisibility(GONE);
                    }
                    downY = -1;
                    break;
                default:
                    break;
            }
        }
        // The event always reaches ListView as well, so normal scrolling continues during a pull.
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
