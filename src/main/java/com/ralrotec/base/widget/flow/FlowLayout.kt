/*
 * Lays out children left to right and wraps to a new line when the next child would exceed the
 * available width. onMeasure measures each visible child with its margins, groups the children
 * into lines and records each kept line's views and height in lines and lineHeights. onLayout
 * places only those recorded children, row by row. When limiting is on, lines beyond
 * limitLineCount are neither sized nor placed. Children need MarginLayoutParams, which the
 * generateLayoutParams overrides supply.
 */
package com.ralrotec.base.widget.flow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.ralrotec.base.R

/**
 * 流式布局：子 View 从左到右排列，一行放不下就换行。
 * 限制行数（app:is_limit、app:limit_line_count）时只显示前几行，超出的部分隐藏，isOverFlow() 为 true。
 */
open class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Read from is_limit and changeable at runtime through setLimit, which triggers a new layout.
     */
    private var limit: Boolean
    /**
     * Defaults to 3 when the attribute is absent.
     */
    private val limitLineCount: Int
    private var overFlow = false

    /** 每行的子 View（只含显示的行） */
    private val lines = ArrayList<List<View>>()
    /**
     * Height of the entry in lines at the same index, including child margins.
     */
    private val lineHeights = ArrayList<Int>()

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.LimitFlowLayout)
        limit = array.getBoolean(R.styleable.LimitFlowLayout_is_limit, false)
        limitLineCount = array.getInt(R.styleable.LimitFlowLayout_limit_line_count, 3)
        array.recycle()
    }

    val isLimit: Boolean
        get() = limit

    /**
     * 是否限制行数
     */
    fun setLimit(limit: Boolean) {
        this.limit = limit
        requestLayout()
    }

    /**
     * 内容的行数是否超过限制的行数
     */
    fun isOverFlow(): Boolean = overFlow

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // An unspecified width means no wrapping; padding is subtracted, so a line's margin-box
        // widths must fit between the paddings.
        val maxLineWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else widthSize - paddingLeft - paddingRight

        // Cleared on every pass because onLayout reads only the latest result.
        lines.clear()
        lineHeights.clear()
        var lineCount = 0
        var line = ArrayList<View>()
        var lineWidth = 0
        var lineHeight = 0
        var contentWidth = 0
        var contentHeight = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                continue
            }
            // Children are measured against the full parent specs with no space marked as used, so
            // a child is never shrunk to fit the rest of its line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // A child wider than maxLineWidth on its own still gets a line, so every child lands
            // somewhere. With width 300 and three 120-wide children, the third gives 360 > 300, so
            // the lines are [120, 120] and [120].
            if (line.isNotEmpty() && lineWidth + childWidth > maxLineWidth) {
                lineCount++
                if (!limit || lineCount <= limitLineCount) {
                    lines.add(line)
                    lineHeights.add(lineHeight)
                    contentWidth = maxOf(contentWidth, lineWidth)
                    contentHeight += lineHeight
                }
                line = ArrayList()
                lineWidth = 0
                lineHeight = 0
            }
            line.add(child)
            lineWidth += childWidth
            lineHeight = maxOf(lineHeight, childHeight)
        }
        if (line.isNotEmpty()) {
            lineCount++
            if (!limit || lineCount <= limitLineCount) {
                lines.add(line)
                lineHeights.add(lineHeight)
                contentWidth = maxOf(contentWidth, lineWidth)
                contentHeight += lineHeight
            }
        }
        // Compares the full line count with limitLineCount whether or not limit is on, so 5 lines
        // against 3 gives true.
        overFlow = lineCount > limitLineCount

        // An exact width is kept; any other mode reports the widest kept line plus horizontal
        // padding.
        val width = if (widthMode == MeasureSpec.EXACTLY) widthSize else contentWidth + paddingLeft + paddingRight
        val height = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            // AT_MOST clamps the content height to the available size.
            MeasureSpec.AT_MOST -> minOf(heightSize, contentHeight + paddingTop + paddingBottom)
            else -> contentHeight + paddingTop + paddingBottom
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Records the placed children so the second loop can find the ones left out.
        val shown = HashSet<View>()
        var top = paddingTop
        for ((index, line) in lines.withIndex()) {
            var left = paddingLeft
            for (child in line) {
                val lp = child.layoutParams as MarginLayoutParams
                val childLeft = left + lp.leftMargin
                val childTop = top + lp.topMargin
                child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
                // Advances by the child's full margin box, so the next child's left margin starts
                // after this child's right margin.
                left += child.measuredWidth + lp.leftMargin + lp.rightMargin
                shown.add(child)
            }
            // The next line starts below the tallest child of this line; shorter children stay
            // top-aligned.
            top += lineHeights[index]
        }
        // 超出限制行数的子 View 不显示
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE && child !in shown) {
                // Zero-size bounds at the origin hide these children without changing their
                // visibility, so they come back once setLimit lifts the limit and layout reruns.
                child.layout(0, 0, 0, 0)
            }
        }
    }

    /**
     * XML attributes become MarginLayoutParams so layout_margin values are read; onMeasure and
     * onLayout cast to this type.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return MarginLayoutParams(p)
    }

    /**
     * Any other params type fails this check, so ViewGroup converts it with
     * generateLayoutParams(p) before adding the child.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }
}
