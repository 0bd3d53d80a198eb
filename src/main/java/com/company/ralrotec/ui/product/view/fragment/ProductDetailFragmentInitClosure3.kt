/*
 * A LinearLayoutManager with the default vertical, non-reversed layout that reports both axes as
 * unscrollable, so its RecyclerView never scrolls itself.
 */
package com.company.ralrotec.ui.product.view.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

class ProductDetailFragmentInitClosure3(activity:FragmentActivity?): LinearLayoutManager(activity){
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
