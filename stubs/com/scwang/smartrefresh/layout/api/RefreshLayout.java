// Stands in for SmartRefreshLayout 1.x: the layout handed to refresh callbacks.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
