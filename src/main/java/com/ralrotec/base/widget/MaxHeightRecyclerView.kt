/*
 * Caps a RecyclerView's height at the maxHeight attribute from the same MaxHeightView styleable,
 * and passes the spec through untouched when the cap is 0 or less.
 */
package com.ralrotec.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.ralrotec.base.R

/**
 * 可限制最大高度的 RecyclerView（app:maxHeight）
 */
class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val maxHeight: Int

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView)
        maxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightView_maxHeight, 0)
        array.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        if (maxHeight <= 0) {
            super.onMeasure(widthSpec, heightSpec)
            return
        }
        val size = MeasureSpec.getSize(heightSpec)
        // Same limit rule: an exact 300 px spec with a 400 px cap measures AT_MOST 300, so an
        // exact parent size becomes an upper bound.
        val limit = if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) maxHeight else minOf(size, maxHeight)
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST))
    }
}
