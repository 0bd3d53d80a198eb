// Replacement for SmartRefreshLayout 1.x (not served by any registry): the members this app calls, written from its callers.
package com.scwang.smartrefresh.layout.api;

/** What the refresh and load-more listeners receive: the layout whose state they finish. */
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();

    void finishRefreshWithNoMoreData();

    void resetNoMoreData();

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    boolean autoRefresh();
}
