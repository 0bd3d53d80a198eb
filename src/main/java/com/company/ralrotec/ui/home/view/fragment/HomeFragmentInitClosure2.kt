/*
 * Lays out RecyclerView items in one horizontal, non-reversed row and refuses scrolling in both
 * directions, so the RecyclerView never scrolls its own content; a null activity is passed
 * straight to the parent constructor.
 */
package com.company.ralrotec.ui.home.view.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HomeFragmentInitClosure2 internal constructor(activity: FragmentActivity?) : LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) {

    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }
}
