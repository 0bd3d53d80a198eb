/*
 * Caps a NestedScrollView's measured height at the maxHeight attribute by rewriting the height
 * spec before the normal measure. A value of 0 or less leaves measuring unchanged.
 */
package com.ralrotec.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.ralrotec.base.R

/**
 * 可限制最大高度的 NestedScrollView（app:maxHeight）
 */
class MaxHeightNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private val maxHeight: Int

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView)
        maxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightView_maxHeight, 0)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, limitHeight(heightMeasureSpec))
    }

    private fun limitHeight(heightMeasureSpec: Int): Int {
        if (maxHeight <= 0) {
            return heightMeasureSpec
        }
        val size = MeasureSpec.getSize(heightMeasureSpec)
        // An unspecified parent gets maxHeight; otherwise the smaller of the parent size and the
        // cap is used, so 800 px available with a 500 px cap gives AT_MOST 500, and shorter
        // content can stay short.
        val limit = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxHeight else minOf(size, maxHeight)
        return MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST)
    }
}
