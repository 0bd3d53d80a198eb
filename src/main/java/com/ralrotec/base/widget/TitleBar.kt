/*
 * Builds a title bar by inflating a layout into this frame and applying values from the toolbar
 * styleable: title text, left icon, background and title colour, plus whether the back icon and
 * the bottom divider show. Clicks on the left and right images go to nullable callbacks. Because
 * the click handlers read these fields only when a click happens, the callbacks can be set or
 * replaced at any time. Public setters change the title, colour, background and images after
 * inflation.
 */
package com.ralrotec.base.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralrotec.base.R

class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var leftClickListener: (() -> Unit)? = null
    var rightClickListener: (() -> Unit)? = null

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true)
        // The typed array is read for every attribute below and recycled only after the last one
        // has been applied.
        val array = context.obtainStyledAttributes(attrs, R.styleable.toolbar)
        val title = array.getString(R.styleable.toolbar_toolbarTitle)
        title?.let {
            findViewById<TextView>(R.id.toolbar_title).text = it
        }
        val icLeft = array.getDrawable(R.styleable.toolbar_toolbarIcon)
        icLeft?.let {
            findViewById<ImageView>(R.id.iv_left).setImageDrawable(it)
        }
        val toolBg = array.getDrawable(R.styleable.toolbar_toolbarBg)
        toolBg?.let {
            findViewById<RelativeLayout>(R.id.root_view).background = it
        }
        // Falls back to the color_333333 resource when the attribute is not set.
        var colour = array.getColor(R.styleable.toolbar_toolbarTextColor, ContextCompat.getColor(context, R.color.color_333333))
        findViewById<TextView>(R.id.toolbar_title).setTextColor(colour)
        // The back icon and the divider both default to visible when their attributes are absent.
        var showBack = array.getBoolean(R.styleable.toolbar_toolbarShowBack, true)
        findViewById<ImageView>(R.id.iv_left).visibility = if (showBack) View.VISIBLE else View.GONE

        var isShowDivider = array.getBoolean(R.styleable.toolbar_show_bottom_divider, true)
        findViewById<View>(R.id.view_bottom_divider).visibility = if (isShowDivider) View.VISIBLE else View.GONE
        array.recycle()
        // Each handler invokes the current callback, so a click does nothing while the callback is
        // null.
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            leftClickListener?.invoke()
        }
        findViewById<ImageView>(R.id.iv_right).setOnClickListener {
            rightClickListener?.invoke()
        }
    }

    fun setTitleBarBackground(bg: Drawable?){
        findViewById<RelativeLayout>(R.id.root_view).background = bg
    }
    fun setTitle(text: String) {
        findViewById<TextView>(R.id.toolbar_title).text = text
    }

    fun setTitleColour(colour: Int) {
        findViewById<TextView>(R.id.toolbar_title).setTextColor(colour)
    }

    /**
     * Makes the left image visible again, even if toolbarShowBack hid it during init.
     */
    fun setLeftImageDrawable(drawable: Drawable?) {
        findViewById<ImageView>(R.id.iv_left).setImageDrawable(drawable)
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
    }

    /**
     * Shows both the right image and the right word text view, though only the image's drawable is
     * changed.
     */
    fun setRightImageDrawable(drawable: Drawable?) {
        findViewById<ImageView>(R.id.iv_right).setImageDrawable(drawable)
        findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_right_word).visibility = View.VISIBLE
    }

    fun setOnLeftClickListener(listener: () -> Unit) {
        leftClickListener = listener
    }

    fun setOnRightClickListener(listener: () -> Unit) {
        rightClickListener = listener
    }
}
