/*
 * Lays out RecyclerView items top to bottom, not reversed, with the given activity as context, and
 * refuses all scrolling.
 */
package com.company.ralrotec.ui.cutprice.view.activity

import androidx.recyclerview.widget.LinearLayoutManager

// Vertical layout manager with scrolling disabled in both directions
class CutActiveChangeDetailActivityInitClosure internal constructor(activity: CutActiveChangeDetailActivity) :
    LinearLayoutManager(activity, VERTICAL, false) {

    override fun canScrollHorizontally(): Boolean {
        return false
    }

    /**
     * Returning false stops the RecyclerView itself from scrolling on vertical drags or flings.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }

}
