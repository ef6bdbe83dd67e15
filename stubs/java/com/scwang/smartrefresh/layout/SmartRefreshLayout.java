package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout v1's SmartRefreshLayout view, written from this app's callers.
 * A container around the list: autoRefresh calls the refresh listener and shows a header text
 * until finishRefresh; autoLoadMore does the same for load-more with a footer text. There is no
 * pull gesture.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView header;
    private final TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    private final Runnable endRefresh = new Runnable() {
        @Override
        public void run() {
            refreshing = false;
            header.setVisibility(View.GONE);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = indicator(context, "正在刷新...", Gravity.TOP);
        footer = indicator(context, "正在加载...", Gravity.BOTTOM);
    }

    private TextView indicator(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.parseColor("#F2F2F2"));
        view.setPadding(0, 20, 0, 20);
        view.setVisibility(View.GONE);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    // The indicators go in as the last children, so they are drawn over the list.
    private void showIndicator(TextView view) {
        if (view.getParent() == null) {
            addView(view);
        }
        view.bringToFront();
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        showIndicator(header);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /** Starts a load-more and calls the load-more listener, as pulling up at the end would. */
    public void autoLoadMore() {
        if (refreshing || loading || noMoreData) {
            return;
        }
        loading = true;
        showIndicator(footer);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public void finishRefresh() {
        handler.removeCallbacks(endRefresh);
        endRefresh.run();
    }

    @Override
    public void finishRefresh(int delayed) {
        handler.removeCallbacks(endRefresh);
        handler.postDelayed(endRefresh, delayed);
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        footer.setVisibility(View.GONE);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
    }
}
