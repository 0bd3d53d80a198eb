/*
 * Vertical LinearLayoutManager, using the activity as its context, whose two scroll checks both
 * report false.
 */
package com.company.ralrotec.ui.groupbuy.view.activity

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Layout manager that never scrolls in either direction.
 */
class GroupBuyDetailActivityInitClosure2 internal constructor(activity: GroupBuyDetailActivity) : LinearLayoutManager(activity) {

    override fun canScrollHorizontally(): Boolean {
        return false
    }

    /**
     * Because this returns false, RecyclerView ignores vertical drags and flings through this
     * manager.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }

}
