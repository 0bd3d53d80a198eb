// Replacement for SmartRefreshLayout 1.x (not served by any registry): the members this app calls, written from its callers.
package com.scwang.smartrefresh.layout.listener;

/** Both listeners in one object (NotificationListActivity). */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
