/*
 * A horizontal, non-reversed LinearLayoutManager that reports both axes as unscrollable. A
 * RecyclerView using it lays its items out in one row but never scrolls them itself.
 */
package com.company.ralrotec.ui.product.view.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ProductDetailFragmentInitClosure(activity:FragmentActivity?): LinearLayoutManager(activity,
    RecyclerView.HORIZONTAL, false){
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
