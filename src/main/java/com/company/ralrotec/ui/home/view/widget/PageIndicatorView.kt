/*
 * Custom view that draws one dot per page in a row, with the current page in the selected color.
 * setIndicatorCount resets to the first page and hides the view for zero or one page.
 * setCurrentIndicator moves the highlight. onMeasure and onDraw use the same dot geometry.
 */
package com.company.ralrotec.ui.home.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 首页多功能入口（分页菜单）的页码指示器：每页一个圆点，当前页高亮
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = context.resources.displayMetrics.density
    /**
     * Sizes are dp multiplied by density. At density 3, a dot is 18px across and the gap is 18px.
     */
    private val dotRadius = 3 * density
    private val dotSpacing = 6 * density
    private val normalColor = Color.parseColor("#DDDDDD")
    private val selectedColor = Color.parseColor("#0D8BF6")

    // 页数、当前页
    private var count = 0
    private var current = 0

    /**
     * 设置页数（只有一页时不显示）
     */
    fun setIndicatorCount(count: Int) {
        // A negative count becomes 0.
        this.count = count.coerceAtLeast(0)
        current = 0
        visibility = if (this.count > 1) VISIBLE else GONE
        // Both calls are needed: requestLayout because the width depends on count, and invalidate
        // for the redraw.
        requestLayout()
        invalidate()
    }

    /**
     * 设置当前页
     */
    fun setCurrentIndicator(position: Int) {
        // Out-of-range positions are ignored and the old highlight stays. With count 0, every
        // position is out of range.
        if (position < 0 || position >= count) return
        current = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Row width is count diameters plus count - 1 gaps, before padding. For example, 4 pages
        // at density 3 give 4*18 + 3*18 = 126px.
        val width = if (count > 0) {
            (count * dotRadius * 2 + (count - 1) * dotSpacing).toInt()
        } else 0
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((dotRadius * 2).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Dots are centered vertically in whatever height the parent gives.
        val cy = height / 2f
        for (i in 0 until count) {
            paint.color = if (i == current) selectedColor else normalColor
            // Each dot center moves by one diameter plus one gap, starting one radius in from the
            // left padding.
            val cx = paddingLeft + dotRadius + i * (dotRadius * 2 + dotSpacing)
            canvas.drawCircle(cx, cy, dotRadius, paint)
        }
    }
}
