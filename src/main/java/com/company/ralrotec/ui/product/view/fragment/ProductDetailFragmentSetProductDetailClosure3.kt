/*
 * A vertical, non-reversed LinearLayoutManager that reports both axes as unscrollable. A
 * RecyclerView using it stacks its items in one column but never scrolls them itself.
 */
package com.company.ralrotec.ui.product.view.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ProductDetailFragmentSetProductDetailClosure3 (activity: FragmentActivity?): LinearLayoutManager(activity,
    RecyclerView.VERTICAL,false){
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
