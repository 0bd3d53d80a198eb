/*
 * A square text button that can be dragged inside its parent and slides to the nearer side edge
 * when released. onTouchEvent tells a drag from a tap using the system touch slop, records the
 * start point on ACTION_DOWN and moves the view in later events. A tap goes through performClick
 * to the listener set by addFloatDragView, which also removes older copies and places the new one.
 */
package com.ralrotec.base.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import com.ralrotec.base.utils.DensityUtils
import kotlin.math.abs

/**
 * 可拖动的悬浮按钮（客服）：拖动后贴到最近的左右边缘，轻点时回调点击
 */
class FloatDragView(context: Context) : AppCompatTextView(context) {

    /**
     * The touch slop is the distance a finger must move before a gesture counts as a drag rather
     * than a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val edgeMargin = DensityUtils.dp2px(context, 10f)
    private var downRawX = 0f
    private var downRawY = 0f
    private var startX = 0f
    private var startY = 0f
    private var isDragging = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Dragging needs the parent's size for clamping; without a parent View the default
        // handling is used.
        val parentView = parent as? View ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startX = x
                startY = y
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw screen coordinates are used because the view's own coordinates move along
                // with it during a drag.
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (!isDragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    isDragging = true
                }
                if (isDragging) {
                    // coerceAtLeast(0) keeps the upper bound from dropping below 0 when the view
                    // is larger than its parent, since coerceIn throws when max is below min.
                    x = (startX + dx).coerceIn(0f, (parentView.width - width).coerceAtLeast(0).toFloat())
                    y = (startY + dy).coerceIn(0f, (parentView.height - height).coerceAtLeast(0).toFloat())
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isDragging) {
                    stickToEdge(parentView)
                } else {
                    // Only a gesture that never passed the slop counts as a click; a cancelled
                    // gesture never clicks.
                    performClick()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    stickToEdge(parentView)
                }
            }
        }
        // Returning true for every event keeps the following move and up events coming to this
        // view.
        return true
    }

    private fun stickToEdge(parentView: View) {
        // The view's centre is compared with the parent's midpoint. Example: parent width 1080,
        // view width 150, x 700 gives centre 775, past 540, so the view slides to 1080 - 150 -
        // edgeMargin.
        val targetX = if (x + width / 2f < parentView.width / 2f) {
            edgeMargin.toFloat()
        } else {
            (parentView.width - width - edgeMargin).toFloat()
        }
        animate().x(targetX).setDuration(200).start()
    }

    companion object {

        /**
         * 在 root 上加一个悬浮图标（已有的先移除），初始位置在右侧约 2/3 高处
         */
        fun addFloatDragView(activity: Activity, root: ViewGroup, @DrawableRes icon: Int, onClick: () -> Unit) {
            // Counting down keeps removals from shifting the children that have not been checked
            // yet, so every older FloatDragView is removed.
            for (i in root.childCount - 1 downTo 0) {
                if (root.getChildAt(i) is FloatDragView) {
                    root.removeViewAt(i)
                }
            }
            val view = FloatDragView(activity)
            view.setBackgroundResource(icon)
            view.text = "客服"
            view.gravity = Gravity.CENTER
            view.setTextColor(Color.WHITE)
            view.setOnClickListener { onClick() }
            val size = DensityUtils.dp2px(activity, 50f)
            root.addView(view, ViewGroup.LayoutParams(size, size))
            // Posting waits until root has been laid out, so its width and height are known when
            // the start position is set.
            root.post {
                view.x = (root.width - size - view.edgeMargin).coerceAtLeast(0).toFloat()
                // Integer maths: root height 1800 and size 150 give 1200 - 75 = 1125, so the
                // button's centre sits about two thirds down.
                view.y = (root.height * 2 / 3 - size / 2).coerceAtLeast(0).toFloat()
            }
        }
    }
}
