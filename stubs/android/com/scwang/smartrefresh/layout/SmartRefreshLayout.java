// Stand-in for SmartRefreshLayout 1.x: a FrameLayout round its content that refreshes on a pull-down and loads more at the bottom.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loading, noMoreData, autoLoadMore, loadMoreWhenContentNotFull;
    private float downY;

    /**
     * Only the layout-inflation constructor exists in this stub, unlike the library, which can
     * also be built from a Context alone.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildAt(0) instanceof RecyclerView) {
            ((RecyclerView) getChildAt(0)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (autoLoadMore && dy > 0 && !view.canScrollVertically(1)) autoLoadMore();
                }
            });
        }
    }

    /**
     * No header or footer is drawn and nothing moves while pulling, unlike the library. A refresh
     * or load starts only on release: after a pull of more than 80 dp down with the content at its
     * top, or after an upward drag past the touch slop with the content at its bottom.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = getChildAt(0);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && content != null) {
            float dy = event.getY() - downY;
            if (dy > 80 * getResources().getDisplayMetrics().density && !content.canScrollVertically(-1)) {
                refresh();
            } else if (-dy > ViewConfiguration.get(getContext()).getScaledTouchSlop() && !content.canScrollVertically(1)
                    && (loadMoreWhenContentNotFull || content.canScrollVertically(-1))) {
                autoLoadMore();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void refresh() {
        if (refreshing || refreshListener == null) return;
        refreshing = true;
        refreshListener.onRefresh(this);
    }

    public boolean autoLoadMore() {
        if (refreshing || loading || noMoreData || loadMoreListener == null) return false;
        loading = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing) return false;
        post(this::refresh);
        return true;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        refreshing = noMoreData = false;
        return this;
    }

    @Override
    public RefreshLayout finishRefreshWithNoMoreData() {
        refreshing = false;
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }
}
