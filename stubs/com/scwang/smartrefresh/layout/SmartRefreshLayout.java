// Replacement for SmartRefreshLayout 1.x (not served by any registry): the members this app calls, written from its callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds its content (the child of the layout: a RecyclerView or a view holding one) and calls the listeners:
 * the refresh listener on autoRefresh() or when the content, already at its top, is pulled down; the load-more
 * listener when the content, already at its bottom, is pulled up. A refresh runs until finishRefresh(), a
 * load-more until finishLoadMore(); neither starts again while one runs. After "no more data" no load-more
 * starts until resetNoMoreData() or a finishRefresh() of a later answer (one of the same turn of the main loop, as
 * when a list's short page says so and then finishes, keeps it). setEnableRefresh/setEnableLoadMore(false) turn each off.
 * No header or footer is drawn.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMoreData;
    private boolean noMoreDataNow;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean pulled;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    /** Starts a refresh and calls the refresh listener; false when refresh is off, running or has no listener. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || refreshListener == null) {
            return false;
        }
        refreshing = true;
        refreshListener.onRefresh(this);
        return true;
    }

    private boolean loadMore() {
        if (!enableLoadMore || noMoreData || refreshing || loadingMore || loadMoreListener == null) {
            return false;
        }
        loadingMore = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        noMoreData &= noMoreDataNow;
    }

    @Override
    public void finishLoadMore() {
        loadingMore = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        noMoreData();
    }

    @Override
    public void finishRefreshWithNoMoreData() {
        refreshing = false;
        noMoreData();
    }

    private void noMoreData() {
        noMoreData = true;
        noMoreDataNow = true;
        post(() -> noMoreDataNow = false);
    }

    @Override
    public void resetNoMoreData() {
        noMoreData = false;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    // The pull: a vertical drag past the touch slop that the content under the finger can't scroll any further.

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pull(ev);
        return true;
    }

    private boolean pull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulled = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!pulled) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && !canScroll(this, downX, downY, -1)) {
                        pulled = autoRefresh();
                    } else if (dy < -touchSlop && !canScroll(this, downX, downY, 1)) {
                        pulled = loadMore();
                    }
                }
                return pulled;
            default:
                return pulled;
        }
    }

    /** Whether a view at (x, y) of the given view (its own coordinates) can still scroll in the direction. */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float px = x + group.getScrollX();
            float py = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE
                        && px >= child.getLeft() && px < child.getRight()
                        && py >= child.getTop() && py < child.getBottom()) {
                    return child.canScrollVertically(direction)
                            || canScroll(child, px - child.getLeft(), py - child.getTop(), direction);
                }
            }
        }
        return false;
    }
}
