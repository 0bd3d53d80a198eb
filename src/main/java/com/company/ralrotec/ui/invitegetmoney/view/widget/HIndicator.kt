/*
 * Draws a rounded track across the whole view and a rounded thumb. The thumb's width is the
 * visible share of a horizontal RecyclerView, and its position follows the list's scroll offset.
 * bindRecyclerView hooks both scrolling and layout changes. Each one recomputes ratio and progress
 * from the list's scroll range, extent and offset, then redraws.
 */
package com.company.ralrotec.ui.invitegetmoney.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 横向列表滚动指示器：底条表示列表全长，滑块表示可见部分及其位置
 * （邀请有礼界面的新人专享商品列表，用法：bindRecyclerView(recyclerView)）
 */
class HIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33FFFFFF }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
    private val rect = RectF()

    // 可见部分占全长的比例
    private var ratio = 1f
    // 已滚动的比例
    private var progress = 0f

    fun bindRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                update(recyclerView)
            }
        })
        // Layout changes also trigger an update, so the thumb matches the list after items load or
        // the list resizes, before any scrolling.
        recyclerView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> update(v as RecyclerView) }
    }

    private fun update(recyclerView: RecyclerView) {
        val range = recyclerView.computeHorizontalScrollRange()
        val extent = recyclerView.computeHorizontalScrollExtent()
        val offset = recyclerView.computeHorizontalScrollOffset()
        // Example: range 3000, extent 1000 and offset 1000 give ratio 1/3 and progress 1000 / 2000
        // = 0.5. An empty range gives a full-width thumb.
        ratio = if (range > 0) (extent.toFloat() / range).coerceIn(0f, 1f) else 1f
        // When everything fits, so that range equals extent, progress stays 0.
        progress = if (range - extent > 0) (offset.toFloat() / (range - extent)).coerceIn(0f, 1f) else 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A radius of half the height gives both the track and the thumb pill-shaped ends.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, bgPaint)
        val barWidth = width * ratio
        // The thumb slides within the free space, so progress 0 is flush left and 1 is flush
        // right. With width 300 and ratio 1/3, progress 0.5 puts its left edge at 100.
        val left = (width - barWidth) * progress
        rect.set(left, 0f, left + barWidth, height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, barPaint)
    }
}
