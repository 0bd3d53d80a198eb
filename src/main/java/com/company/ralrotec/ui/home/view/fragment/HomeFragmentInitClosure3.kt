/*
 * Arranges items in a four-column grid with scrolling disabled horizontally and vertically, so the
 * grid never scrolls its own content.
 */
package com.company.ralrotec.ui.home.view.fragment

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class HomeFragmentInitClosure3 internal constructor(context: Context?) : GridLayoutManager(context, 4) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }
}
