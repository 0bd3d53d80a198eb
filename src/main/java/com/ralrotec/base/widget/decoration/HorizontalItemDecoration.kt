/*
 * Adds a right gap of space dp after every item except the last in a RecyclerView.
 */
package com.ralrotec.base.widget.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralrotec.base.utils.DensityUtils

/**
 * 横向列表的间距：每两项之间留 space dp
 */
class HorizontalItemDecoration(space: Int, context: Context) : RecyclerView.ItemDecoration() {

    private val spacePx = DensityUtils.dp2px(context, space.toFloat())

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With 4 items, positions 0 to 2 get the gap and 3 does not; views with no adapter
        // position, or a missing adapter, get none.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.right = spacePx
        }
    }
}
