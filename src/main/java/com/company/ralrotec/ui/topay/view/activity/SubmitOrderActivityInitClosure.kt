/*
 * Vertical, non-reversed linear layout manager for SubmitOrderActivity that turns off scrolling on
 * both axes, so a RecyclerView using it never scrolls by itself.
 */
package com.company.ralrotec.ui.topay.view.activity

import androidx.recyclerview.widget.LinearLayoutManager

class SubmitOrderActivityInitClosure internal constructor(activity: SubmitOrderActivity) :
    LinearLayoutManager(activity, VERTICAL, false) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }
}
