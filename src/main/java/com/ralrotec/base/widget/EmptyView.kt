/*
 * Builds in code a vertical, centered empty-state block: an image above a gray 14 caption, with
 * 40dp top and bottom padding and a 12dp gap between them. The default text and image can be
 * replaced through setters that return the view for chaining.
 */
package com.ralrotec.base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralrotec.base.R
import com.ralrotec.base.utils.DensityUtils

/**
 * 列表空页面：一张图和一行字
 */
class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val ivEmpty = ImageView(context)
    private val tvEmpty = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = DensityUtils.dp2px(context, 40f)
        setPadding(0, padding, 0, padding)

        ivEmpty.setImageResource(R.mipmap.image_empty)
        addView(ivEmpty, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        tvEmpty.text = "暂无数据"
        tvEmpty.setTextColor(Color.parseColor("#999999"))
        // Setting textSize with a plain Float uses scaled-pixel units, so the caption follows the
        // user's font scale.
        tvEmpty.textSize = 14f
        tvEmpty.gravity = Gravity.CENTER
        val textParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textParams.topMargin = DensityUtils.dp2px(context, 12f)
        addView(tvEmpty, textParams)
    }

    fun setEmptyText(text: String): EmptyView {
        tvEmpty.text = text
        return this
    }

    fun setImage(@DrawableRes imageRes: Int): EmptyView {
        ivEmpty.setImageResource(imageRes)
        return this
    }
}
