package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout v1's RefreshLayout, written from this app's callers.
 * The app keeps its refresh containers as this type; the view is
 * com.scwang.smartrefresh.layout.SmartRefreshLayout.
 */
public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Starts a refresh and calls the refresh listener, unless one is already running. */
    void autoRefresh();

    void finishRefresh();

    /** Ends the running refresh after the given delay in milliseconds. */
    void finishRefresh(int delayed);

    void finishLoadMore();

    /** Ends the running load-more and stops further load-more calls. */
    void finishLoadMoreWithNoMoreData();
}
